/*
 * Settings screen that edits the CAT payment device's IP address, port and QR reader choice and
 * stores them through Setting. onCreateView inflates the layout and init wires the save button and
 * the reader spinner, then fills the fields from stored preferences; clear repeats that refill
 * when the fragment detaches. A debounced tap on save runs Save on the UI thread, which checks the
 * port and then either hands off to CatSave and resets registered products, or stores the values
 * itself. Saving also points the SDK's server connection (and sometimes the print connection) at
 * the new address, marks CAT as the payment device and closes the environment slide. Every helper
 * depends on main2Activity, which is set in onAttach and cleared in onDetach.
 */
package com.braveto.androidpos.ui.secui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.R;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.sdk.Utils;
import com.braveto.androidpos.sdk.db.sqliteDbSdk;
import com.braveto.androidpos.sdk.van.Constants;
import com.braveto.androidpos.ui.special.CommonDialog;

import java.io.File;
import java.util.ArrayList;

public class CatFragment extends Fragment {
    private static final String TAG = "CatFragment";

    /**
     * Held only while ShowCommonDialog builds and shows its confirm/cancel dialog.
     */
    private CommonDialog commonDialog;

    View m_view;
    EditText m_txt_ip;
    EditText m_txt_port;
    Button m_btn_save;
    Spinner m_cbx_qr_reader;

    /**
     * Reader choice waiting to be saved; set from the preference on load and overwritten by
     * spinner selections, then written back to CAT_QR_READER by both save paths.
     */
    String mQrReaderType = "";

    Main2Activity main2Activity;
    /**
     * Time of the last accepted save tap, on the elapsedRealtime clock, used for the 500 ms
     * debounce.
     */
    private long mLastClickTime = 0;

    /**
     * Both parameters are ignored and the argument bundle stays empty.
     */
    public static CatFragment newInstance(String param1, String param2) {
        CatFragment fragment = new CatFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if this fragment is hosted by any other activity,
        // since every later step uses Main2Activity members.
        main2Activity = (Main2Activity) getActivity();
    }

    @Override
    public void onDetach() {

        // Runs before main2Activity is cleared, so the refill inside clear can still reach the
        // activity.
        clear();

        super.onDetach();
        // After this, ShowDialog, Save and CatSave skip their work because each checks
        // main2Activity for null first.
        main2Activity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        m_view = inflater.inflate(R.layout.fragment_cat, container, false);

        // init needs m_view set, so it must run after inflation.
        init();

        return m_view;
    }

    View.OnClickListener BtnOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (v.getId() == R.id.frag_cat_save) {
                // Taps within 500 ms of the last accepted one are dropped; for example a second
                // tap 300 ms after the first returns here without saving.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // CAT 설정 저장
                Save();
            }
        }
    };

    //region Clear
    public void clear() {

        // Looks the views up again from m_view, so clear also works if the fields have not been
        // set yet; it needs onCreateView to have run, or m_view is null.
        m_btn_save = m_view.findViewById(R.id.frag_cat_save);
        m_txt_ip = m_view.findViewById(R.id.frag_cat_ip);
        m_txt_port = m_view.findViewById(R.id.frag_cat_port);
        m_cbx_qr_reader = m_view.findViewById(R.id.spinner_f_qrReader);

        try {
            if (main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // QR리더기 설정 값
                        mQrReaderType = Setting.getPreference(main2Activity, "CAT_QR_READER");
                        // Restores the stored reader choice and discards any unsaved spinner
                        // change.
                        m_cbx_qr_reader.setSelection(getIndex(m_cbx_qr_reader, mQrReaderType));
                        // 캣 설정 값
                        m_txt_ip.setText(Setting.getCatIPAddress(main2Activity));           // IP 주소
                        m_txt_port.setText(Setting.getCatVanPORT(main2Activity));           // Port 번호
                    }
                });
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }

    }
    //endregion

    //region Init
    private void init() {

        // Registers the host activity with Setting before any preference is read below.
        Setting.setTopContext(main2Activity);

        m_btn_save = m_view.findViewById(R.id.frag_cat_save);
        m_txt_ip = m_view.findViewById(R.id.frag_cat_ip);
        m_txt_port = m_view.findViewById(R.id.frag_cat_port);

        m_btn_save.setOnClickListener(BtnOnClickListener);

        m_cbx_qr_reader = m_view.findViewById(R.id.spinner_f_qrReader);
        // Setting a selection programmatically can also fire this listener, which updates
        // mQrReaderType to match.
        m_cbx_qr_reader.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // view is null when nothing is laid out yet; the text size is applied to the
                // spinner's first child only.
                if (view != null) {
                    ((TextView) parent.getChildAt(0)).setTextSize(14);
                }
                // Positions 0, 1 and 2 map to the back camera, the front camera and the CAT's own
                // reader, so the spinner's entries must keep that order.
                switch (position) {
                    case 0:
                        mQrReaderType = Constants.CatQrReader.BackCamera.toString();
                        break;
                    case 1:
                        mQrReaderType = Constants.CatQrReader.FrontCamera.toString();
                        break;
                    case 2:
                        mQrReaderType = Constants.CatQrReader.CatReader.toString();
                        break;
                    // Any other position leaves the previous reader choice unchanged.
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        try {
            if (main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // QR리더기 설정 값
                        mQrReaderType = Setting.getPreference(main2Activity, "CAT_QR_READER");
                        // getIndex turns the stored text back into a spinner position; an unset or
                        // unknown value falls back to position 0, the back camera.
                        m_cbx_qr_reader.setSelection(getIndex(m_cbx_qr_reader, mQrReaderType));
                        // 캣 설정 값
                        m_txt_ip.setText(Setting.getCatIPAddress(main2Activity));           // IP 주소
                        m_txt_port.setText(Setting.getCatVanPORT(main2Activity));           // Port 번호
                    }
                });
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }
    //endregion

    //region getIndex
    private int getIndex(Spinner spinner, String myString){

        // Compares each entry's text case-insensitively; the first match wins.
        for (int i=0;i<spinner.getCount();i++){
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)){
                return i;
            }
        }
        return 0;
    }
    //endregion

    //region Save
    private void Save() {
        // One-element arrays let the Runnable below write results that a local variable captured
        // by it could not change.
        final String[] tmpip = {""};             // 신용결제장치 설정 IP
        final int[] tmpport = {0};               // 신용결제장치 설정 Port

        try {
            if (main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The parse is only a check: non-numeric text jumps to the catch,
                            // while an empty field skips the check.
                            if(!m_txt_port.getText().toString().equals("")) Integer.parseInt(m_txt_port.getText().toString());
                        } catch (NumberFormatException e) {
                            ShowDialog("PORT 설정이 잘못되었습니다");
                            // Returning here ends the whole save, so nothing is stored after a bad
                            // port.
                            return;
                        }

                        try{
                            // The hand-off applies only when the device type is BLE or LINES,
                            // product mode is PRODUCT_UI and the stored TID differs from CAT_TID.
                            if ((Setting.DeviceType(main2Activity) == Setting.PayDeviceType.BLE || Setting.DeviceType(main2Activity) == Setting.PayDeviceType.LINES)
                                    && Setting.getPreference(main2Activity, "PRODUCT_COMMON_APPTOAPP").equals("PRODUCT_UI") && !Setting.getPreference(main2Activity, "TID").equals(Setting.getPreference(main2Activity, "CAT_TID"))) {

                                ArrayList<sqliteDbSdk.DBProductInfoResult> products = new ArrayList<>();
                                // The empty argument is passed through unchanged; a null or empty
                                // list falls through to the normal save below.
                                products = main2Activity.mBravetoPosSdk.getSqliteDB_getProductInfoAllList("");
                                if (products != null && products.size() > 0) {

                                    // Called from the UI thread, so CatSave's runOnUiThread runs
                                    // its body at once, before the product reset below.
                                    CatSave();

                                    // 등록된 제품 초기화
                                    main2Activity.mBravetoPosSdk.ProductUIInit();

                                    // Skips the normal save, which CatSave has already done.
                                    return;
                                }
                            }
                        }catch (Exception e){
                            Log.d(TAG, e.toString());
                        }

                        // CAT유선 설정
                        if(!m_txt_port.getText().toString().equals("")) {
                            // An empty field leaves its stored value unchanged. Non-numeric text
                            // was refused above, before anything is stored.
                            Setting.setCatVanPORT(main2Activity, m_txt_port.getText().toString());
                            // A port of 0 is stored but leaves tmpport at 0, so the server reset
                            // below is skipped.
                            tmpport[0] = Integer.parseInt(m_txt_port.getText().toString());
                        }
                        if(!m_txt_ip.getText().toString().equals("")) {
                            Setting.setCatIPAddress(main2Activity, m_txt_ip.getText().toString());
                            tmpip[0] = m_txt_ip.getText().toString();
                        }

                        // VAN server IP/PORT
                        if(!tmpip[0].equals("") && tmpport[0] != 0) {
                            main2Activity.mBravetoPosSdk.resetCatServerIPPort(tmpip[0], tmpport[0]);

                            // PRINT 사용하려면
                            try {
                                // The print connection moves to the CAT only when the stored print
                                // device is none of BLE, LINES or CAT, so an existing choice of
                                // one of those is kept.
                                if (!Setting.getPreference(getActivity(), "APPLICATION_PRINT_DEVICE_TYPE").equals(Setting.PayDeviceType.BLE.toString())
                                        && !Setting.getPreference(getActivity(), "APPLICATION_PRINT_DEVICE_TYPE").equals(Setting.PayDeviceType.LINES.toString())
                                        && !Setting.getPreference(getActivity(), "APPLICATION_PRINT_DEVICE_TYPE").equals(Setting.PayDeviceType.CAT.toString())) {
                                    Setting.setPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE", String.valueOf(Setting.PayDeviceType.CAT));
                                    main2Activity.mBravetoPosSdk.resetCatPrintIPPort(tmpip[0], tmpport[0]);       // PRINT IP/PORT
                                    Setting.setCatPrintIP(main2Activity, tmpip[0]);
                                    // Stores the print port as text, so a parsed 5000 is saved as
                                    // the string 5000.
                                    Setting.setCatPrintPORT(main2Activity, String.valueOf(tmpport[0]));
                                }
                            }catch (Exception e){
                                Log.d(TAG, e.toString());
                            }
                        }

                        // 결제 장치 타입 설정
                        Setting.g_PayDeviceType = Setting.PayDeviceType.CAT;
                        // The payment device becomes CAT in memory and in preferences whichever
                        // branch above ran.
                        Setting.setPreference(main2Activity, "APPLICATION_PAYMENT_DEVICE_TYPE", String.valueOf(Setting.g_PayDeviceType));

                        // QR리더기 타입
                        Setting.setPreference(main2Activity, "CAT_QR_READER", mQrReaderType);

                        if (Setting.g_PayDeviceType != Setting.PayDeviceType.NONE) {
                            // Shows the bottom navigation and selects its environment item.
                            main2Activity.bottomNavigationView.setVisibility(View.VISIBLE);
                            main2Activity.binding.bottomNavigationView.setSelectedItemId(R.id.environment);
                        }
                        // Reads the device type back from Setting; only a CAT result switches the
                        // device icon on.
                        switch (Setting.DeviceType(main2Activity)) {
                            case CAT:
                                main2Activity.DeviceBottomNaviIcon(true);
                                break;
                        }

                        ShowDialog("장치(CAT) 설정을 저장하였습니다.");
                        // Closes the slide and steps back out of the environment screen once the
                        // settings are stored.
                        main2Activity.environmentFragment.mSlide.close();
                        main2Activity.environmentFragment.onBackPressed();
                    }
                });
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }
    //endregion

    private void sharedCsv(File file) {
        // Shares the file through a system chooser instead of a fixed target app.
        Intent it = new Intent();
        it.setAction(Intent.ACTION_SEND);
        // FileProvider builds a content URI under the given authority, which must match the
        // provider declared for the app, or getUriForFile throws.
        it.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(main2Activity.getApplicationContext(), "com.braveto.androidpos.fileprovider", file));
        it.setType("application/*");
        // Lets the receiving app read the content URI without holding storage permission.
        it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(it, "파일 전송"));
    }

    /**
     * Repeats the storing half of Save without the port check; it is reached only after Save has
     * already checked the port, so the parse below does not fail on text Save let through.
     */
    private void CatSave() {
        final String[] tmpip = {""};             // 신용결제장치 설정 IP
        final int[] tmpport = {0};               // 신용결제장치 설정 Port

        try {
            if (main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // CAT유선 설정
                        if(!m_txt_port.getText().toString().equals("")) {
                            Setting.setCatVanPORT(main2Activity, m_txt_port.getText().toString());
                            // Same rule as in Save: an empty field keeps the stored port and
                            // leaves tmpport at 0.
                            tmpport[0] = Integer.parseInt(m_txt_port.getText().toString());
                        }
                        if(!m_txt_ip.getText().toString().equals("")) {
                            Setting.setCatIPAddress(main2Activity, m_txt_ip.getText().toString());
                            tmpip[0] = m_txt_ip.getText().toString();
                        }

                        // VAN server IP/PORT
                        if(!tmpip[0].equals("") && tmpport[0] != 0) {
                            // Skipped unless both an IP and a non-zero port were entered in this
                            // save.
                            main2Activity.mBravetoPosSdk.resetCatServerIPPort(tmpip[0], tmpport[0]);

                            // PRINT 사용하려면
                            try {
                                // Same test as in Save: an existing BLE, LINES or CAT print device
                                // is left as it is.
                                if (!Setting.getPreference(getActivity(), "APPLICATION_PRINT_DEVICE_TYPE").equals(Setting.PayDeviceType.BLE.toString())
                                        && !Setting.getPreference(getActivity(), "APPLICATION_PRINT_DEVICE_TYPE").equals(Setting.PayDeviceType.LINES.toString())
                                        && !Setting.getPreference(getActivity(), "APPLICATION_PRINT_DEVICE_TYPE").equals(Setting.PayDeviceType.CAT.toString())) {
                                    Setting.setPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE", String.valueOf(Setting.PayDeviceType.CAT));
                                    main2Activity.mBravetoPosSdk.resetCatPrintIPPort(tmpip[0], tmpport[0]);       // PRINT IP/PORT
                                    Setting.setCatPrintIP(main2Activity, tmpip[0]);
                                    Setting.setCatPrintPORT(main2Activity, String.valueOf(tmpport[0]));
                                }
                            }catch (Exception e){
                                Log.d(TAG, e.toString());
                            }
                        }

                        // 결제 장치 타입 설정
                        Setting.g_PayDeviceType = Setting.PayDeviceType.CAT;
                        // Persists CAT as the payment device so the choice survives a restart.
                        Setting.setPreference(main2Activity, "APPLICATION_PAYMENT_DEVICE_TYPE", String.valueOf(Setting.g_PayDeviceType));

                        // QR리더기 타입
                        Setting.setPreference(main2Activity, "CAT_QR_READER", mQrReaderType);

                        if (Setting.g_PayDeviceType != Setting.PayDeviceType.NONE) {
                            main2Activity.bottomNavigationView.setVisibility(View.VISIBLE);
                            main2Activity.binding.bottomNavigationView.setSelectedItemId(R.id.environment);
                        }
                        switch (Setting.DeviceType(main2Activity)) {
                            case CAT:
                                main2Activity.DeviceBottomNaviIcon(true);
                                break;
                        }

                        // The toast is posted once more to the UI thread and appears while the
                        // slide closes.
                        ShowDialog("장치(CAT) 설정을 저장하였습니다.");
                        main2Activity.environmentFragment.mSlide.close();
                        main2Activity.environmentFragment.onBackPressed();
                    }
                });
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    //region Custom Function
    private void ShowDialog(final String _str) {
        // Silently does nothing once the fragment has detached.
        try {
            if (main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(main2Activity, _str, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Asks the user to confirm exporting the product table; both answers end with the registered
     * products being reset.
     */
    private void ShowCommonDialog(String _msg)
    {
        try{
            if(main2Activity == null){
                return;
            }

            // Posts to the main looper so the dialog can be built from any thread; main2Activity
            // is checked again because it may be cleared before the post runs.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if(main2Activity != null) {
                        commonDialog = new CommonDialog(main2Activity, "", _msg, "확인", "취소", new CommonDialog.CommonDialogBoxListener() {
                            @Override
                            public void onClickConfirm() {

                                // 엑셀 export
                                String fileName = "braveto_db_product_" + Utils.getDate("yyMMddHHmmss") + ".csv";
                                // The file name is the product prefix plus a yyMMddHHmmss time, so
                                // exports made in different seconds do not overwrite each other.
                                File file = main2Activity.ExportDbProductFile(fileName);
                                try {
                                    main2Activity.mBravetoPosSdk.setSqliteDB_ExportProductTable(file);
                                } catch (Exception e) {
                                    Log.d(TAG, e.toString());
                                    // A failed export clears file, which sends the flow to the
                                    // failure branch below.
                                    file = null;
                                }

                                // Products are reset whether or not sharing succeeds; only the
                                // toast differs.
                                if (file != null) {
                                    try {
                                        sharedCsv(file);
                                    } catch (Exception e) {
                                        Log.d(TAG, e.toString());
                                        ShowDialog("파일 공유에 실패하였습니다");
                                    }

                                    // 등록된 제품 초기화
                                    main2Activity.mBravetoPosSdk.ProductUIInit();

                                }else{
                                    // 등록된 제품 초기화
                                    main2Activity.mBravetoPosSdk.ProductUIInit();

                                    // Resets first and then reports the export failure.
                                    ShowDialog("파일 내보내기에 실패하였습니다");
                                }

                            }

                            @Override
                            public void onClickCancel() {
                                // 등록된 제품 초기화
                                main2Activity.mBravetoPosSdk.ProductUIInit();
                            }

                            @Override
                            public void onClickEditConfirm(String _auth) {

                            }
                        });
                        commonDialog.show();
                    }
                }
            });
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }
    //endregion
}
