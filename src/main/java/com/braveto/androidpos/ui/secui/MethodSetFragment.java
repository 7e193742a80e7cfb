/*
 * Runs the POS product-settings screen: saving the POS number, opening the product register and
 * modify screens, exporting the product table to a CSV file and sharing it, importing a CSV to
 * replace that table, reading a Bluetooth reader's serial, and sending a shop key-download
 * request. init() finds the views, attaches every button listener, registers the file-picker
 * result callback and fills the TID and POS labels; clear() later restores the default panels. The
 * CSV import and the POS-number rebuild run on worker threads, which report through
 * progressDoalog, HideProgressBar and the dialog helpers that post to the main thread. State
 * shared between the handlers is the host activity reference (null after detach), the cached form
 * strings and mLastClickTime, which two handlers use to drop repeated taps.
 */
package com.braveto.androidpos.ui.secui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.R;
import com.braveto.androidpos.org.apache.commons.net.ntp.TimeStamp;
import com.braveto.androidpos.sdk.Command;
import com.braveto.androidpos.sdk.KByteArray;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.sdk.StringUtil;
import com.braveto.androidpos.sdk.Utils;
import com.braveto.androidpos.sdk.ble.MyBleListDialog;
import com.braveto.androidpos.sdk.ble.bleSdk;
import com.braveto.androidpos.sdk.db.ApiService;
import com.braveto.androidpos.sdk.db.MemberInfo;
import com.braveto.androidpos.sdk.db.sqliteDbSdk;
import com.braveto.androidpos.sdk.van.Constants;
import com.braveto.androidpos.ui.special.CommonDialog;
import com.opencsv.CSVReader;
import com.opencsv.exceptions.CsvException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Needs a Main2Activity host: onAttach casts getActivity() to it, so attaching this fragment to
 * any other activity throws ClassCastException.
 */
public class MethodSetFragment extends Fragment {
    private static final String TAG = "MethodSetFragment";

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public MethodSetFragment() {
    }

    /**
     * Host activity, set in onAttach and set to null in onDetach. Runnables posted with delays and
     * worker threads can outlive the attachment, which is why most callbacks check it for null
     * before using it.
     */
    Main2Activity main2Activity;
    /**
     * Shared progress dialog. ShowProgressBar replaces it with a horizontal dialog whose max is
     * 100. The import thread and the POS-number rebuild thread call setProgress on it with values
     * capped at 100.
     */
    ProgressDialog progressDoalog;
    View m_view;
    TextView mTxt_ID;
    TextView mTxt_POS;
    TextView mTxt_Title;

    private LinearLayout mLayoutAll;
    public LinearLayout mLayout_common;
    public LinearLayout mLayout_Login;
    private Button mBtnRegist;
    private Button mBtnModify;
    /**
     * Set to true by init and clear. Res_Dealer_registration shows the success dialog and
     * refreshes the labels and products only while it is true.
     */
    private boolean isLogin = true;

    Button mbtn_import;
    Button mbtn_export;
    Button mbtn_login;
    Button mbtn_exit;
    Button mbtn_store;
    private CommonDialog commonDialog;
    Button mbtn_getSerial;
    EditText mEdt_Tid;
    EditText mEdt_Bsn;
    EditText mEdt_Srl;
    EditText mEdt_Pos;

    /**
     * Filled from the four edit fields by CheckCode just before registration reads them.
     * mSerialNumber is also set from a parsed reader reply in BleDeviceInfo.
     */
    private String mSerialNumber;
    private String mPosNumber;
    private String mTid;
    private String mStoreNumber;

    /**
     * Retrofit client and API used by MemberServerRegist and MemberServerLogin. service must be
     * assigned before either method runs, since both call it with no null check.
     */
    private Retrofit retrofit;
    private ApiService service;
    /**
     * Time of the last accepted tap, taken from SystemClock.elapsedRealtime, which is monotonic
     * and does not change when the wall clock is adjusted. getDeviceSerial and registration share
     * it, so a tap on one within 500 ms of an accepted tap on the other is also ignored.
     */
    private long mLastClickTime = 0;
    private final String URL = "http://203.0.113.34:3000";

    public static MethodSetFragment newInstance(String param1, String param2) {
        MethodSetFragment fragment = new MethodSetFragment();
        Bundle args = new Bundle();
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
        // getActivity() is already non-null during onAttach, so main2Activity is available to
        // every later lifecycle step, including init.
        main2Activity = (Main2Activity) getActivity();
    }

    @Override
    public void onDetach() {
        // clear runs while main2Activity is still set, because it posts initsetting through the
        // activity. clear also reads views from m_view, so it depends on onCreateView having run
        // before the fragment detaches.
        clear();
        super.onDetach();
        // After this line, each callback that checks main2Activity for null does nothing, and the
        // progress, dialog and toast helpers return quietly.
        main2Activity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        m_view = inflater.inflate(R.layout.fragment_method_set, container, false);
        // init must run after m_view is inflated and after onAttach, because it finds every view
        // in m_view and hands main2Activity to Setting.
        init();
        return m_view;
    }

    /**
     * Returns the screen to its default state. It re-finds the views in the same m_view, shows the
     * common panel, hides the login panel, resets the store button label and the title, and then
     * refreshes the TID and POS labels. No listeners are attached here, so the ones set in init
     * stay on the same view objects.
     */
    public void clear() {
        mBtnRegist = (Button)m_view.findViewById(R.id.frg_method_btn_product_reg);
        mBtnModify = (Button)m_view.findViewById(R.id.frg_method_btn_product_mod);
        mbtn_export = (Button)m_view.findViewById(R.id.frg_method_btn_product_export);
        mbtn_import = (Button)m_view.findViewById(R.id.frg_method_btn_product_import);
        mLayoutAll = (LinearLayout)m_view.findViewById(R.id.frag_method_all_layout);

        mLayout_common = (LinearLayout)m_view.findViewById(R.id.linear_method_common);
        mLayout_common.setVisibility(View.VISIBLE);
        mLayout_Login = (LinearLayout)m_view.findViewById(R.id.linear_method_login);
        mLayout_Login.setVisibility(View.GONE);

        mEdt_Tid = (EditText) m_view.findViewById(R.id.method_edt_tid);
        mEdt_Bsn = (EditText) m_view.findViewById(R.id.method_edt_bsn);
        mEdt_Srl = (EditText) m_view.findViewById(R.id.method_edt_srl);
        mEdt_Pos = (EditText) m_view.findViewById(R.id.method_edt_pos);

        mbtn_store = (Button) m_view.findViewById(R.id.method_btn_store);
        mbtn_login = (Button) m_view.findViewById(R.id.frg_method_btn_login);
        mbtn_exit = (Button) m_view.findViewById(R.id.method_btn_exit);
        mbtn_getSerial = (Button) m_view.findViewById(R.id.method_btn_getsrl);

        mTxt_ID = (TextView)m_view.findViewById(R.id.method_txt_loginid);
        mTxt_POS = (TextView)m_view.findViewById(R.id.method_txt_loginpos);
        mTxt_Title = (TextView)m_view.findViewById(R.id.title_method);

        isLogin = true;
        mbtn_store.setText("로그인");

        mTxt_Title.setText("상품");

        try {
            if(main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initsetting();
                    }
                });
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Finds the views, attaches a listener to each button, registers the file-picker result
     * launcher and fills the labels. It is reached from onCreateView, before the fragment is
     * started, which is when the AndroidX registerForActivityResult call must be made.
     */
    private void init() {
        Setting.setTopContext(main2Activity);

        mBtnRegist = (Button)m_view.findViewById(R.id.frg_method_btn_product_reg);
        mBtnModify = (Button)m_view.findViewById(R.id.frg_method_btn_product_mod);
        mbtn_export = (Button)m_view.findViewById(R.id.frg_method_btn_product_export);
        mbtn_import = (Button)m_view.findViewById(R.id.frg_method_btn_product_import);
        mLayoutAll = (LinearLayout)m_view.findViewById(R.id.frag_method_all_layout);

        mLayout_common = (LinearLayout)m_view.findViewById(R.id.linear_method_common);
        mLayout_common.setVisibility(View.VISIBLE);
        mLayout_Login = (LinearLayout)m_view.findViewById(R.id.linear_method_login);
        mLayout_Login.setVisibility(View.GONE);

        mEdt_Tid = (EditText) m_view.findViewById(R.id.method_edt_tid);
        mEdt_Bsn = (EditText) m_view.findViewById(R.id.method_edt_bsn);
        mEdt_Srl = (EditText) m_view.findViewById(R.id.method_edt_srl);
        mEdt_Pos = (EditText) m_view.findViewById(R.id.method_edt_pos);

        mTxt_ID = (TextView)m_view.findViewById(R.id.method_txt_loginid);
        mTxt_POS = (TextView)m_view.findViewById(R.id.method_txt_loginpos);
        mTxt_Title = (TextView)m_view.findViewById(R.id.title_method);

        mbtn_store = (Button) m_view.findViewById(R.id.method_btn_store);
        // The store button runs registration, which validates the form fields and then sends the
        // shop key-download request.
        mbtn_store.setOnClickListener(view -> {
            registration();
        });

        mbtn_login = (Button) m_view.findViewById(R.id.frg_method_btn_login);
        // Confirms the POS number shown in mTxt_POS. It needs a stored TID and store number for
        // the current device type and a non-empty number. Only the exact strings "0", "00" and
        // "000" are rejected as zero.
        mbtn_login.setOnClickListener(view -> {
            if(getTid().equals("") || getStoreNumber().equals("")) {
                ShowCommonDialog("등록된 가맹점정보가 없습니다. 먼저 환경설정-가맹점정보를 진행해 주십시오");
                return ;
            }

            if(mTxt_POS.getText().toString().equals("")) {
                ShowCommonDialog("Pos 번호를 입력해 주십시오");
                return ;
            }

            if(mTxt_POS.getText().toString().equals("0") || mTxt_POS.getText().toString().equals("00") || mTxt_POS.getText().toString().equals("000")) {
                ShowCommonDialog("Pos 번호는 0은 입력할 수 없습니다");
                return ;
            }

            try {
                // Saved POS numbers keep only their digits: replaceAll("[^0-9]","") turns "POS 12"
                // into "12". Logging is wrapped in try so a logging failure cannot stop the save.
                String msg = "기존 포스번호 = " + Setting.getPreference(getActivity(), "LOGIN_POS_NO") +", 변경 할 포스번호 = " + mTxt_POS.getText().toString().replaceAll("[^0-9]","") + "로 설정";
                main2Activity.mBravetoPosSdk.cout("[상품설정 포스번호 설정 시작]",Utils.getLogDate(), msg);
            } catch(Exception _e) {
                Log.d(TAG, _e.toString());
            }

            // Compares the saved number with the raw label text, not with its digits-only form. If
            // nothing is saved yet, or the two are equal, the else branch saves at once with no
            // product rebuild. Otherwise, when products exist, the user must confirm before
            // products are re-keyed under the new number.
            if(!Setting.getPreference(getActivity(), "LOGIN_POS_NO").equals("") && !Setting.getPreference(getActivity(), "LOGIN_POS_NO").equals(mTxt_POS.getText().toString())) {
                try {
                    if(main2Activity == null) {
                        return;
                    }

                    ArrayList<sqliteDbSdk.DBProductInfoResult> productList = new ArrayList<>();
                    // Takes a snapshot of every product before the table is dropped. PosNumChange
                    // re-inserts the products from this list, so the list must be read before the
                    // rebuild starts.
                    productList = (ArrayList<sqliteDbSdk.DBProductInfoResult>) main2Activity.mBravetoPosSdk.getSqliteDB_getProductInfoAllList("");

                    // With no products there is nothing to re-key, so the new number is saved and
                    // reported directly.
                    if(productList != null && productList.size() > 0) {
                        ArrayList<sqliteDbSdk.DBProductInfoResult> finalProductList = productList;
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if(main2Activity != null) {
                                    commonDialog = new CommonDialog(main2Activity, "", "등록된 POS번호가 있습니다. 해당 번호를 변경하시겠습니까?", "확인", "취소", new CommonDialog.CommonDialogBoxListener() {
                                        @Override
                                        public void onClickConfirm() {
                                            // This runs on the UI thread, so ShowProgressBar's
                                            // runOnUiThread builds the dialog immediately, and
                                            // progressDoalog already exists when the rebuild
                                            // thread calls setProgress.
                                            ShowProgressBar("상품정보 업데이트", "POS번호 변경으로 상품정보 일괄업데이트 진행 중...");

                                            // Saved before the rebuild starts, because
                                            // PosNumChange reads LOGIN_POS_NO to build each new
                                            // product id and the POS column.
                                            Setting.setPreference(getActivity(), "LOGIN_POS_NO", mTxt_POS.getText().toString().replaceAll("[^0-9]",""));

                                            // The rebuild starts 500 ms later on the main looper,
                                            // and PosNumChange then moves the work onto its own
                                            // thread.
                                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    PosNumChange(finalProductList);
                                                }
                                            }, 500);
                                        }
                                        @Override
                                        public void onClickCancel() {

                                        }
                                        @Override
                                        public void onClickEditConfirm(String _auth) {

                                        }
                                    });
                                    commonDialog.show();
                                }
                            }
                        });
                    }
                    else {
                        Setting.setPreference(getActivity(), "LOGIN_POS_NO", mTxt_POS.getText().toString().replaceAll("[^0-9]",""));
                        ShowCommonDialog("Pos 번호는 " + mTxt_POS.getText().toString().replaceAll("[^0-9]","") + " 설정되었습니다");

                        try {
                            String msg = "포스번호 = " + mTxt_POS.getText().toString().replaceAll("[^0-9]","") + "로 설정";
                            main2Activity.mBravetoPosSdk.cout("[상품설정 포스번호 설정 완료]",Utils.getLogDate(), msg);
                        } catch (Exception _e) {
                            Log.d(TAG, _e.toString());
                        }
                    }
                } catch (Exception _e) {
                    Log.d(TAG, _e.toString());
                }
            }
            else {
                Setting.setPreference(getActivity(), "LOGIN_POS_NO", mTxt_POS.getText().toString().replaceAll("[^0-9]",""));
                ShowCommonDialog("Pos 번호는 " + mTxt_POS.getText().toString().replaceAll("[^0-9]","") + " 설정되었습니다");

                try {
                    String msg = "포스번호 = " + mTxt_POS.getText().toString().replaceAll("[^0-9]","") + "로 설정";
                    main2Activity.mBravetoPosSdk.cout("[상품설정 포스번호 설정 완료]",Utils.getLogDate(), msg);
                } catch (Exception _e) {
                    Log.d(TAG, _e.toString());
                }
            }

        });

        mbtn_exit = (Button) m_view.findViewById(R.id.method_btn_exit);
        // Switches back from the login panel to the common panel without saving anything.
        mbtn_exit.setOnClickListener(view -> {
            mLayout_Login.setVisibility(View.GONE);
            mLayout_common.setVisibility(View.VISIBLE);
        });

        mbtn_getSerial = (Button) m_view.findViewById(R.id.method_btn_getsrl);
        // Reads the serial from a connected Bluetooth reader into mEdt_Srl, or opens the device
        // list when no reader is connected.
        mbtn_getSerial.setOnClickListener(view -> {
            getDeviceSerial();
        });

        isLogin = true;
        mbtn_store.setText("로그인");

        // Opens the product registration screen once a TID, a store number and a POS number are
        // all stored. The fragment instance is kept on the activity and reused each time the
        // screen opens.
        mBtnRegist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getTid().equals("") || getStoreNumber().equals("")) {
                    ShowCommonDialog("등록된 가맹점정보가 없습니다. 먼저 환경설정-가맹점정보를 진행해 주십시오");
                    return ;
                }

                if(Setting.getPreference(getActivity(), "LOGIN_POS_NO").equals("")) {
                    ShowCommonDialog("등록된 POS 번호가 없습니다. POS 번호 입력 후 확인 버튼을 눌러주세요");
                    return ;
                }

                // new Handler() binds to the looper of the calling thread, here the main one,
                // because click listeners run on the UI thread. The fragment switch runs 100 ms
                // later, and any exception it throws is only logged.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try {
                            if(main2Activity == null) return;
                            if(main2Activity.productRegistFragment == null) {
                                main2Activity.productRegistFragment = new ProductRegistFragment();
                            }

                            main2Activity.makeFragment(main2Activity.productRegistFragment, "productRegistFragment");
                        } catch(Exception _e) {
                            Log.d(TAG, "Glide 돌아가지 못함 : ", _e);
                        }
                    }
                }, 100);
            }
        });

        // Same checks and instance reuse as the register button, applied to the product modify
        // screen.
        mBtnModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getTid().equals("") || getStoreNumber().equals("")) {
                    ShowCommonDialog("등록된 가맹점정보가 없습니다. 먼저 환경설정-가맹점정보를 진행해 주십시오");
                    return ;
                }

                if(Setting.getPreference(getActivity(), "LOGIN_POS_NO").equals("")) {
                    ShowCommonDialog("등록된 POS 번호가 없습니다. POS 번호 입력 후 확인 버튼을 눌러주세요");
                    return ;
                }

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try {
                            if(main2Activity == null) return;
                            if(main2Activity.productModifyFragment == null) {
                                main2Activity.productModifyFragment = new ProductModifyFragment();
                            }

                            main2Activity.makeFragment(main2Activity.productModifyFragment, "productModifyFragment");
                        } catch(Exception _e) {
                            Log.d(TAG, "Glide 돌아가지 못함 : ", _e);
                        }
                    }
                }, 100);
            }
        });

        // Exports the product table to a timestamped CSV file and offers to share it. It needs
        // store info, a POS number and at least one product, as counted by
        // setSqliteDB_getCountProduct.
        mbtn_export.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(main2Activity == null) return;

                if(getTid().equals("") || getStoreNumber().equals("")) {
                    ShowCommonDialog("등록된 가맹점정보가 없습니다. 먼저 환경설정-가맹점정보를 진행해 주십시오");
                    return ;
                }

                if(Setting.getPreference(getActivity(), "LOGIN_POS_NO").equals("")) {
                    ShowCommonDialog("등록된 POS 번호가 없습니다. POS 번호 입력 후 확인 버튼을 눌러주세요");
                    return ;
                }

                int count = 0;
                count = main2Activity.mBravetoPosSdk.setSqliteDB_getCountProduct();

                if(count < 1) {
                    ShowCommonDialog("내보낼 상품이 없습니다. 상품을 등록해주십시오");
                    return ;
                }

                // The wait dialog is shown first, and the export is posted 500 ms later on the
                // main looper, so the export and the file write run on the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if(main2Activity != null) {
                            main2Activity.ReadyDialogShow(main2Activity, "잠시만 기다려 주세요", "", 0, false);

                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        main2Activity.mBravetoPosSdk.cout("[환경설정 상품내보내기]",Utils.getLogDate(), "상품 내보내기 시작");
                                    } catch(Exception _e) {
                                        Log.d(TAG, _e.toString());
                                    }

                                    File exportFile = null;

                                    // The import accepts only names containing both
                                    // "braveto_db_product_" and ".csv". Renaming the prefix or the
                                    // extension here would make exported files fail that check.
                                    String fileName = "braveto_db_product_" + Utils.getDate("yyMMddHHmmss") + ".csv";
                                    // Gets the target File for this name from the activity; the
                                    // product table is then written into that file.
                                    exportFile = main2Activity.ExportDbProductFile(fileName);

                                    // If the write throws, the exception text is kept for the log
                                    // and exportFile is cleared. A null exportFile selects the
                                    // failure branch below.
                                    String errorstr = "";
                                    try {
                                        main2Activity.mBravetoPosSdk.setSqliteDB_ExportProductTable(exportFile);
                                    } catch (Exception _e) {
                                        Log.d(TAG, _e.toString());
                                        exportFile = null;
                                        errorstr = _e.toString();
                                    }

                                    // Success path: hide the wait dialog, log the result and ask
                                    // whether to share the file.
                                    if(exportFile != null) {
                                        try {
                                            main2Activity.ReadyDialogHide();

                                            try {
                                                main2Activity.mBravetoPosSdk.cout("[환경설정 상품내보내기]",Utils.getLogDate(), "상품 내보내기 성공");

                                                // Copied into an effectively final local so the
                                                // anonymous runnable below can capture it.
                                                File finalExportFile = exportFile;
                                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if(main2Activity != null) {
                                                            // Confirming opens the system chooser through
                                                            // sharedCsv. A failure there is shown in a dialog
                                                            // and written to the SDK log, and cancelling shows a
                                                            // toast.
                                                            commonDialog = new CommonDialog(main2Activity, "", "상품을 파일로 내보내기에 성공하였습니다\n해당 파일을 공유하시겠습니까?", "확인", "취소", false, new CommonDialog.CommonDialogBoxListener() {
                                                                @Override
                                                                public void onClickConfirm() {
                                                                    try {
                                                                        sharedCsv(finalExportFile);
                                                                    } catch (Exception _e) {
                                                                        Log.d(TAG, _e.toString());
                                                                        ShowCommonDialog("파일 공유에 실패하였습니다");

                                                                        try {
                                                                            String msg = "상품 파일 공유 실패 = " + _e.toString();
                                                                            main2Activity.mBravetoPosSdk.cout("[환경설정 상품내보내기]",Utils.getLogDate(), msg);
                                                                        } catch(Exception _e2) {
                                                                            Log.d(TAG, _e2.toString());
                                                                        }
                                                                    }
                                                                }
                                                                @Override
                                                                public void onClickCancel() {
                                                                    ShowDialog("파일 공유를 취소하였습니다");
                                                                }
                                                                @Override
                                                                public void onClickEditConfirm(String _auth) {

                                                                }
                                                            });
                                                            commonDialog.show();
                                                        }
                                                    }
                                                });
                                            } catch(Exception _e) {
                                                Log.d(TAG, _e.toString());
                                            }
                                        } catch (Exception _e) {
                                            Log.d(TAG, _e.toString());
                                            ShowCommonDialog("파일 공유에 실패하였습니다");

                                            try {
                                                String msg = "상품 파일 공유 실패 = " + _e.toString();
                                                main2Activity.mBravetoPosSdk.cout("[환경설정 상품내보내기]",Utils.getLogDate(), msg);
                                            } catch(Exception _e2) {
                                                Log.d(TAG, _e2.toString());
                                            }
                                        }
                                    }
                                    else {
                                        // Failure path: the wait dialog is closed, and the saved
                                        // error text is written to the log.
                                        main2Activity.ReadyDialogHide();
                                        ShowCommonDialog("파일 내보내기에 실패하였습니다");

                                        try {
                                            String msg = "상품 내보내기 실패 = " + errorstr;
                                            main2Activity.mBravetoPosSdk.cout("[환경설정 상품내보내기]",Utils.getLogDate(), msg);
                                        } catch(Exception _e) {
                                            Log.d(TAG, _e.toString());
                                        }
                                    }
                                }
                            }, 500);
                        }
                    }
                });
            }
        });

        // Replaces the whole product table with a CSV file the user picks. It applies the same
        // store and POS checks, then asks for confirmation before csvIntent opens the picker. The
        // chosen file is handled by csvResultLauncher.
        mbtn_import.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(main2Activity == null) return;

                if(getTid().equals("") || getStoreNumber().equals("")) {
                    ShowCommonDialog("등록된 가맹점정보가 없습니다. 먼저 환경설정-가맹점정보를 진행해 주십시오");
                    return ;
                }

                if(Setting.getPreference(getActivity(), "LOGIN_POS_NO").equals("")) {
                    ShowCommonDialog("등록된 POS 번호가 없습니다. POS 번호 입력 후 확인 버튼을 눌러주세요");
                    return ;
                }

                try {
                    if(main2Activity == null) {
                        return;
                    }

                    if(main2Activity != null) {
                        commonDialog = new CommonDialog(main2Activity, "", "외부 상품을 가져올 시 기존에 등록되어 있던 상품들은 제거됩니다. 실행하시겠습니까?", "확인", "취소", false, new CommonDialog.CommonDialogBoxListener() {
                            @Override
                            public void onClickConfirm() {
                                try {
                                    csvIntent();
                                } catch (Exception _e) {
                                    Log.d(TAG, _e.toString());
                                }
                            }
                            @Override
                            public void onClickCancel() {

                            }
                            @Override
                            public void onClickEditConfirm(String _auth) {

                            }
                        });
                        commonDialog.show();
                    }
                } catch(Exception _e) {
                    Log.d(TAG, _e.toString());
                }
            }
        });

        // Handles the picked file. For an OK result with a uri, it reads the display name, rejects
        // names that lack the product prefix or ".csv", drops and recreates the product table, and
        // then inserts rows on a worker thread. Because the table is cleared before any row is
        // read, only the rows inserted before a later failure remain.
        csvResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if(result.getResultCode() == Activity.RESULT_OK) {
                Uri uri = result.getData().getData();

                if(uri != null) {
                    // Queries the provider for the file's metadata row; its display-name column is
                    // the value the name check below reads.
                    Cursor cursor = main2Activity.getContentResolver().query(uri, null, null, null, null);
                    boolean ret = false;

                    // A cursor with no rows means there is no metadata for the file, and this is
                    // reported as an empty file.
                    if(cursor.getCount() <= 0) {
                        cursor.close();
                        ShowCommonDialog("선택한 파일은 비어있습니다");

                        try {
                            main2Activity.mBravetoPosSdk.cout("[환경설정 상품가져오기]", Utils.getLogDate(), "상품 가져오기 실패 = 선택한 파일은 비어있습니다");
                        } catch(Exception _e) {
                            Log.d(TAG, _e.toString());
                        }
                        return ;
                    }

                    cursor.moveToFirst();
                    String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
                    cursor.close();

                    // Uses contains, not startsWith or endsWith, so both parts may appear anywhere
                    // in the name. For example, a name with the prefix in the middle and
                    // ".csv.bak" at the end still passes.
                    if ((displayName.contains("braveto_db_product_") && displayName.contains(".csv")) == false) {
                        ShowCommonDialog("해당 파일은 braveto db 파일이 아닙니다");


                        try {
                            main2Activity.mBravetoPosSdk.cout("[환경설정 상품가져오기]", Utils.getLogDate(), "상품 가져오기 실패 = 해당 파일은 braveto db 파일이 아닙니다");
                        } catch(Exception _e) {
                            Log.d(TAG, _e.toString());
                        }

                        return ;
                    }

                    ret = false;
                    try {
                        // Existing products are removed before parsing starts. A false return or
                        // an exception stops the import here, before any file content is read.
                        ret = main2Activity.mBravetoPosSdk.setSqliteDB_DropAndCreateProductTable();
                    } catch (Exception _e) {
                        Log.d(TAG, _e.toString());
                    }

                    if(ret == false) {
                        ShowCommonDialog("기존 상품 데이터를 정상적으로 제거하지 못했습니다. 다시 시도해 주십시오");
                        try {
                            main2Activity.mBravetoPosSdk.cout("[환경설정 상품가져오기]", Utils.getLogDate(), "상품 가져오기 실패 = 기존 상품 데이터를 정상적으로 제거하지 못했습니다. 다시 시도해 주십시오");
                        } catch(Exception _e) {
                            Log.d(TAG, _e.toString());
                        }

                        return ;
                    }

                    ShowProgressBar("상품정보 가져오기", "파일을 읽는 중입니다. 잠시만 기다려 주십시오...");

                    // Reads the file twice: the first pass only counts rows to scale the progress
                    // bar, and the second pass inserts them. The stream is reopened between passes
                    // because the first reader consumes it.
                    new Thread() {
                        public void run() {
                            InputStream inputStream = null;
                            try {
                                inputStream = main2Activity.getContentResolver().openInputStream(uri);
                                int lineNum = 0;
                                int startPos = 0;

                                // 1차: 전체 줄 수를 센다
                                if(inputStream != null) {
                                    CSVReader reader = new CSVReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));

                                    String[] line;
                                    while ((line = reader.readNext()) != null) {
                                        lineNum++;
                                        // The first pass moves progress one step per 100 rows,
                                        // capped at 100; 250 rows give 250/100+1 = 3. The final
                                        // startPos is the base the second pass starts from.
                                        startPos = lineNum / 100 + 1;
                                        if(startPos >= 100) startPos = 100;
                                        progressDoalog.setProgress(startPos);
                                    }

                                    // A file with no rows ends the import here, after the product
                                    // table has already been dropped.
                                    if(lineNum < 1) {
                                        HideProgressBar();
                                        ShowCommonDialog("등록 할 상품이 없습니다");

                                        try {
                                            main2Activity.mBravetoPosSdk.cout("[환경설정 상품가져오기]",Utils.getLogDate(), "상품 가져오기 실패 = 파일에 등록 할 상품이 없습니다");
                                        } catch(Exception _e) {
                                            Log.d(TAG, _e.toString());
                                        }
                                        inputStream.close();
                                        return ;
                                    }

                                    inputStream.close();
                                }

                                // 2차: 최대 1000개까지 상품을 등록한다
                                int count = 0;

                                // result keeps only the outcome of the latest insert, while
                                // allInserted records any failed row; the success check after the
                                // loop needs both.
                                boolean result = false;
                                boolean allInserted = true;
                                inputStream = main2Activity.getContentResolver().openInputStream(uri);
                                if (inputStream != null) {
                                    CSVReader reader = new CSVReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));

                                    String[] line;
                                    while ((line = reader.readNext()) != null) {
                                        count++;

                                        // The 1001st row pushes count past 1000 and ends the loop
                                        // without being inserted. count > 1000 afterwards is how
                                        // the limit message is chosen, so a file of exactly 1000
                                        // rows leaves count at 1000 and is reported as a full
                                        // success.
                                        if(count > 1000) break;

                                        // Spreads the rest of the bar over lineNum rows using
                                        // integer division. With lineNum 250 and startPos 3, row
                                        // 100 gives (101*97)/250+3 = 39+3 = 42.
                                        int progress = ((count + 1) * (100 - startPos)) / lineNum + startPos;
                                        if(progress >= 100) progress = 100;
                                        progressDoalog.setProgress(progress);

                                        try {
                                        // The product id joins the TID, the saved POS number
                                        // padded by StringUtil.leftPad to 3, and column 3 padded
                                        // to 5, in that order. Column 3 is also passed as the
                                        // product code.
                                        String id = getTid() + StringUtil.leftPad(Setting.getPreference(main2Activity, "LOGIN_POS_NO"), "0", 3) + StringUtil.leftPad(String.valueOf(line[3]), "0", 5);

                                        // Columns 3 to 23 map by position onto the insert; TID and
                                        // POS come from settings, not from the file.
                                        // Integer.parseInt throws NumberFormatException on a blank
                                        // or non-numeric cell, and a row with fewer than 23
                                        // columns throws ArrayIndexOutOfBoundsException. A row of
                                        // exactly 23 columns gets 1 as the last argument.
                                        result = main2Activity.mBravetoPosSdk.setSqliteDB_InsertProductInfo(getTid(), id, Integer.parseInt(Setting.getPreference(main2Activity, "LOGIN_POS_NO")),
                                                line[3],
                                                line[4],
                                                line[5],
                                                line[6],
                                                line[7],
                                                line[8],
                                                Integer.parseInt(line[9]),
                                                line[10],
                                                line[11],
                                                Integer.parseInt(line[12]),
                                                Integer.parseInt(line[13]),
                                                Integer.parseInt(line[14]),
                                                Integer.parseInt(line[15]),
                                                line[16],
                                                Integer.parseInt(line[17]),
                                                Integer.parseInt(line[18]),
                                                Integer.parseInt(line[19]),
                                                Integer.parseInt(line[20]),
                                                line[21],
                                                line[22],
                                                (line.length < 24 ? 1 :  Integer.parseInt(line[23])));
                                        if(result == false) allInserted = false;
                                        } catch (RuntimeException _e) {
                                            Log.d(TAG, _e.toString());
                                            allInserted = false;
                                        }
                                    }

                                    HideProgressBar();
                                    // result holds the outcome of the last insert, and allInserted is
                                    // false if any row failed.
                                    if(result == true && allInserted) {
                                        // Both outcomes count as success; this branch only picks
                                        // the message for the 1000-row limit.
                                        if(count > 1000) {
                                            ShowCommonDialog("최대 갯수 제한(1000개)으로 더이상 상품 가져오기 불가");
                                            try {
                                                main2Activity.mBravetoPosSdk.cout("[환경설정 상품가져오기]", Utils.getLogDate(), "상품 가져오기 성공. 하지만 최대갯수(1000) 제한으로 더 이상 가져오지 못함");
                                            } catch(Exception _e) {
                                                Log.d(TAG, _e.toString());
                                            }
                                        }
                                        else {
                                            ShowCommonDialog("상품 전체 가져오기 성공");
                                            try {
                                                main2Activity.mBravetoPosSdk.cout("[환경설정 상품가져오기]",Utils.getLogDate(), "상품 가져오기 성공");
                                            } catch(Exception _e) {
                                                Log.d(TAG, _e.toString());
                                            }
                                        }

                                        try {
                                            // Runs only after every row has been inserted, the
                                            // same step PosNumChange takes after a rebuild.
                                            main2Activity.mBravetoPosSdk.ProductUIInit();
                                        } catch (Exception _e) {
                                            Log.d(TAG, _e.toString());
                                        }
                                    }
                                    else {
                                        // A single failed row reports the whole import as a DB
                                        // error, although the rows that were inserted stay in the
                                        // table.
                                        ShowCommonDialog("상품 등록 실패(DB에러)");
                                        try {
                                            main2Activity.mBravetoPosSdk.cout("[환경설정 상품가져오기]", Utils.getLogDate(), "상품 가져오기 실패 = 상품 등록 실패(DB에러)");
                                        } catch(Exception _e) {
                                            Log.d(TAG, _e.toString());
                                        }
                                    }

                                    inputStream.close();
                                }
                            } catch (FileNotFoundException _e) {
                                HideProgressBar();
                                _e.printStackTrace();
                                try {
                                    String msg = "상품 가져오기 실패 = " + _e.toString();
                                    main2Activity.mBravetoPosSdk.cout("[환경설정 상품가져오기]",Utils.getLogDate(), msg);
                                } catch(Exception _e2) {
                                    Log.d(TAG, _e2.toString());
                                }
                            } catch (IOException _e) {
                                HideProgressBar();
                                _e.printStackTrace();
                                try {
                                    String msg = "상품 가져오기 실패 = " + _e.toString();
                                    main2Activity.mBravetoPosSdk.cout("[환경설정 상품가져오기]",Utils.getLogDate(), msg);
                                } catch(Exception _e2) {
                                    Log.d(TAG, _e2.toString());
                                }
                            } catch (CsvException _e) {
                                HideProgressBar();
                                _e.printStackTrace();
                                try {
                                    String msg = "상품 가져오기 실패 = " + _e.toString();
                                    main2Activity.mBravetoPosSdk.cout("[환경설정 상품가져오기]",Utils.getLogDate(), msg);
                                } catch(Exception _e2) {
                                    Log.d(TAG, _e2.toString());
                                }
                            } finally {
                                // Covers exits through the catches; on the normal paths the stream
                                // has already been closed above.
                                if(inputStream != null) {
                                    try {
                                        inputStream.close();
                                    } catch (IOException _e) {
                                        Log.d(TAG, _e.toString());
                                    }
                                }
                            }
                        }
                    }.start();
                }
            }
            else {
                // Any result other than OK, such as the user backing out of the picker, ends here.
                HideProgressBar();
                ShowCommonDialog("파일 선택 취소");

                try {
                    main2Activity.mBravetoPosSdk.cout("[환경설정 상품가져오기]",Utils.getLogDate(), "상품 가져오기 취소 = 파일 선택 취소");
                } catch(Exception _e) {
                    Log.d(TAG, _e.toString());
                }
            }
        });

        initsetting();
    }

    /**
     * Rebuilds the product table under the new POS number on a worker thread. It drops and
     * recreates the table, then re-inserts each product in list order with a new code made from
     * its index by StringUtil.leftPad(…, "0", 5), so the old codes are not kept.
     */
    private void PosNumChange(ArrayList<sqliteDbSdk.DBProductInfoResult> _productList) {
        new Thread() {
            public void run() {
                try {
                    // A drop failure is only logged, and the re-insert still runs.
                    main2Activity.mBravetoPosSdk.setSqliteDB_DropAndCreateProductTable();
                } catch(Exception _e) {
                    Log.d(TAG, _e.toString());
                }

                boolean rebuildFailed = false;
                try {
                    if(_productList != null && _productList.size() > 0) {
                        for(int i = 0; i < _productList.size(); i++) {
                            int startPos = 0;
                            startPos = i + 1;
                            // Progress is the share of items done: item i=2 of 8 gives (3*100)/8 =
                            // 37.
                            startPos = (((startPos * 100) / _productList.size()));
                            if(startPos >= 100) startPos = 100;
                            progressDoalog.setProgress(startPos);

                            String id = getTid() + StringUtil.leftPad(Setting.getPreference(main2Activity, "LOGIN_POS_NO"), "0", 3) + StringUtil.leftPad(String.valueOf(i), "0", 5);

                            // The insert's return value is ignored. Only an exception sets
                            // rebuildFailed, and it also stops the loop at that item, so later
                            // products are not inserted.
                            main2Activity.mBravetoPosSdk.setSqliteDB_InsertProductInfo(getTid(), id, Integer.parseInt(Setting.getPreference(main2Activity, "LOGIN_POS_NO")), StringUtil.leftPad(String.valueOf(i), "0", 5),
                                    _productList.get(i).getName(),
                                    _productList.get(i).getCategory(),
                                    _productList.get(i).getPrice(),
                                    _productList.get(i).getPDate(),
                                    _productList.get(i).getBarcode(),
                                    _productList.get(i).getIsUse(),
                                    _productList.get(i).getImgUrl(),
                                    _productList.get(i).getImgString(),
                                    _productList.get(i).getUseVat(),
                                    _productList.get(i).getAutoVAT(),
                                    _productList.get(i).getIncludeVAT(),
                                    _productList.get(i).getVATRate(),
                                    _productList.get(i).getVATWon(),
                                    _productList.get(i).getUseSVC(),
                                    _productList.get(i).getAutoSVC(),
                                    _productList.get(i).getIncludeSVC(),
                                    _productList.get(i).getSVCRate(),
                                    _productList.get(i).getSVCWon(),
                                    _productList.get(i).getTotalPrice(),
                                    _productList.get(i).getIsImgUse());
                        }
                    }
                } catch (Exception _e) {
                    Log.d(TAG, _e.toString());
                    rebuildFailed = true;
                }

                HideProgressBar();
                // mTxt_POS is read from this worker thread to build the message; the dialog itself
                // is posted to the main looper by ShowCommonDialog.
                ShowCommonDialog(rebuildFailed ? "POS번호는 변경되었으나 상품정보 업데이트 중 오류가 발생하여 일부 상품이 저장되지 않았습니다" : "Pos 번호는 " + mTxt_POS.getText().toString().replaceAll("[^0-9]","") + " 설정되었습니다");

                try {
                    String msg = "포스번호 = " + mTxt_POS.getText().toString().replaceAll("[^0-9]","") + "로 설정";
                    main2Activity.mBravetoPosSdk.cout("[상품설정 포스번호 설정 완료]",Utils.getLogDate(), msg);
                } catch (Exception _e) {
                    Log.d(TAG, _e.toString());
                }

                // Runs whether or not the rebuild failed, so the UI reflects whatever the table
                // now holds.
                try {
                    main2Activity.mBravetoPosSdk.ProductUIInit();
                } catch (Exception _e) {
                    Log.d(TAG, _e.toString());
                }
            }
        }.start();
    }

    /**
     * Assigned in init; csvIntent launches it, so it must not be called before init has run.
     */
    ActivityResultLauncher<Intent> csvResultLauncher;
    /**
     * Writes the start of the import to the log and opens a content picker for any MIME type. On
     * API 29 and later, the intent data is also set to the Downloads collection. The chosen file
     * is returned to csvResultLauncher.
     */
    private void csvIntent() {
        try {
            main2Activity.mBravetoPosSdk.cout("[환경설정 상품가져오기]",Utils.getLogDate(), "상품 가져오기 시작");
        } catch(Exception _e) {
            Log.d(TAG, _e.toString());
        }

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // SDK Version 29 이상
            intent.setDataAndType(MediaStore.Downloads.EXTERNAL_CONTENT_URI, "*/*");
        }
        else {
            // 기타
            intent.setType("*/*");
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        csvResultLauncher.launch(intent);
    }

    /**
     * Shares the exported file with ACTION_SEND through the system chooser.
     * FileProvider.getUriForFile turns the File into a content URI under the given authority; it
     * throws IllegalArgumentException unless a provider with that authority is declared and its
     * paths cover the file. FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the URI.
     */
    private void sharedCsv(File _file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(main2Activity.getApplicationContext(), "com.braveto.androidpos.fileprovider", _file));

        intent.setType("application/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(Intent.createChooser(intent, "파일 전송"));
    }

    /**
     * Shows the TID for the current device type and the saved POS number in the two labels. It is
     * posted to the UI thread so worker threads and network callbacks can call it, and it does
     * nothing once detached.
     */
    private void initsetting() {
        try {
            if(main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String tid = getTid();
                        String posnum = Setting.getPreference(main2Activity, "LOGIN_POS_NO");

                        mTxt_ID.setText(tid);
                        mTxt_POS.setText(posnum);
                    }
                });
            }
        }
        catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Fetches the reader's serial over BLE. The tap is stamped only when accepted, so taps at 0,
     * 400 and 800 ms run at 0 and 800.
     */
    private void getDeviceSerial() {
        if(main2Activity == null) return;

        // 중복 클릭 방지
        if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        // Only the BLE device type can report a serial; CAT, LINES and NONE just show a toast.
        switch(Setting.DeviceType(main2Activity)) {
            case BLE: {
                main2Activity.mBravetoPosSdk.BleIsConnected();

                if(Setting.getBleIsConnected()) {
                    BleDeviceInfo();
                }
                else {
                    // When no reader is connected, the adapter state is checked first; in the
                    // listed states the user is asked to turn Bluetooth and location on.
                    int bleState = (main2Activity.mBravetoPosSdk.mblsSdk.GetBlueToothAdapter().getState());

                    if(bleState == BluetoothAdapter.STATE_OFF || bleState == BluetoothAdapter.STATE_TURNING_OFF || bleState == 16) {
                        ShowDialog("블루투스, 위치 설정을 사용으로 해 주세요");
                        if(main2Activity != null) main2Activity.ReadyDialogHide();
                        return;
                    }

                    try {
                        if(main2Activity != null) {
                            // Returns if the device list is already showing, so repeated taps do
                            // not stack list dialogs.
                            if(main2Activity.myBleListDialog != null) {
                                if(main2Activity.myBleListDialog.isShowing()) {
                                    return;
                                }
                            }

                            main2Activity.myBleListDialog = new MyBleListDialog(main2Activity) {
                                @Override
                                protected void onSelectedBleDevice(String Name, String Addr) {
                                    // An empty name or address is treated as the user cancelling
                                    // the selection.
                                    if (Name.equals("") || Addr.equals("")) {
                                        ShowDialog("연결을 취소하였습니다.");
                                        if(main2Activity != null) {
                                            main2Activity.ReadyDialogHide();
                                        }
                                    } else {
                                        if(main2Activity != null) main2Activity.ReadyDialogShow(main2Activity, "장치에 연결중입니다", "",0);
                                        if (!main2Activity.mBravetoPosSdk.BleConnect(main2Activity, Addr, Name)) {
                                            ShowDialog("리더기 연결 작업을 먼저 진행해야 합니다");
                                        }

                                        // The address and name are saved even when BleConnect
                                        // returns false.
                                        Setting.setBleAddr(Addr);
                                        Setting.setBleName(Name);
                                    }
                                }

                                @Override
                                protected void onFindLastBleDevice(String DeviceName, String Addr) {
                                    if(main2Activity != null) main2Activity.ReadyDialogShow(main2Activity, "장치에 연결중입니다", "",0);
                                    if (!main2Activity.mBravetoPosSdk.BleConnect(main2Activity, Addr, DeviceName)) {
                                        ShowDialog("리더기 연결에 실패하였습니다");
                                    }

                                    Setting.setBleAddr(Addr);
                                    Setting.setBleName(DeviceName);
                                }
                            };
                            main2Activity.myBleListDialog.show();
                        }
                    } catch (Exception e) {
                        Log.d(TAG, e.toString());
                    }
                }
            } break;

            case CAT: {
                ShowDialog("블루투스 리더기만 지원 합니다");
            } break;

            case LINES: {
                ShowDialog("블루투스 리더기만 지원 합니다");
            } break;

            case NONE: {
                ShowDialog("환경설정에서 장치를 설정해 주십시오");
            } break;
        }
    }

    /**
     * Pending-request counter for BleDeviceInfo. Each request adds one, and only a fully parsed
     * reply resets it to 0; the 2-second check treats any value of 1 or more as a timeout.
     */
    int _bleDeviceCheck = 0;
    /**
     * Asks the reader for its info and parses the reply into preferences and mEdt_Srl, with a
     * watchdog that disconnects if no usable reply arrives in time.
     */
    private void BleDeviceInfo() {
        _bleDeviceCheck++;

        main2Activity.mBravetoPosSdk.__BLEPosInfo(Utils.getDate("yyyyMMddHHmmss"), received -> {
            // The wait dialog is hidden and a success toast is shown for any reply, before the
            // reply content is checked.
            if(main2Activity != null) main2Activity.ReadyDialogHide();
            ShowDialog("연결에 성공하였습니다");

            // A NAK at byte 3 ends handling with the counter still set, so the watchdog later
            // reports a communication error.
            if (received[3] == Command.NAK) return;

            // Replies of length 6, or shorter than the 61 bytes cut below, are not parsed and also
            // leave the counter set.
            if (received.length == 6) return;
            if (received.length < 61) return;

            _bleDeviceCheck = 0;

            // Fixed-width fields read in order: 4 header, 32 name, 10 serial, 5 version, 2 key
            // flag, 3 skipped, 1 NFC flag and 4 skipped bytes. That is 61 bytes in all, matching
            // the length check above.
            KByteArray kByteArray = new KByteArray(received);
            String stx = new String(kByteArray.CutToSize(4));

            String DeviceName = new String(kByteArray.CutToSize(32));
            String SN = new String(kByteArray.CutToSize(10));
            String Ver = new String(kByteArray.CutToSize(5));

            String tempHKeyYn = new String(kByteArray.CutToSize(2));

            // 사용하지 않는 1바이트 항목 3개
            new String(kByteArray.CutToSize(1));
            new String(kByteArray.CutToSize(1));
            new String(kByteArray.CutToSize(1));
            String tempNFCUse = new String(kByteArray.CutToSize(1));
            // 사용하지 않는 1바이트 항목 4개
            new String(kByteArray.CutToSize(1));
            new String(kByteArray.CutToSize(1));
            new String(kByteArray.CutToSize(1));
            new String(kByteArray.CutToSize(1));

            // The values are stored as read, with no trimming, so any padding bytes in the
            // fixed-width fields stay in the stored strings.
            Setting.mBleHScrKeyYn = tempHKeyYn;
            Setting.setPreference(main2Activity, "REGIST_DEVICE_NAME", DeviceName);
            Setting.setPreference(main2Activity, "REGIST_DEVICE_VERSION", Ver);
            Setting.setPreference(main2Activity, "REGIST_DEVICE_SN", SN);

            Setting.setPreference(main2Activity, "BLE_NFC_USE", tempNFCUse);

            // Read back from the preference rather than taken from SN, so the field shows exactly
            // what was saved.
            mSerialNumber = Setting.getPreference(main2Activity, "REGIST_DEVICE_SN");
            mEdt_Srl.setText(mSerialNumber);
        });

        // Two seconds after the request, a counter still at 1 or more means no usable reply
        // arrived. The counter is reset, an error toast is shown, and the BLE SDK is disconnected,
        // or a new one is created if it is null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (_bleDeviceCheck >= 1) {
                    _bleDeviceCheck = 0;
                    ShowDialog("블루투스 통신 오류. 다시 시도해 주세요");
                    if(main2Activity != null) {
                        if(main2Activity.mBravetoPosSdk != null) {
                            if (main2Activity.mBravetoPosSdk.mblsSdk != null) {
                                main2Activity.mBravetoPosSdk.mblsSdk.DisConnect();
                            } else {
                                main2Activity.mBravetoPosSdk.mblsSdk = new bleSdk(main2Activity, main2Activity.mBravetoPosSdk.mbleConnectionListener, main2Activity.mBravetoPosSdk.mbleHandler);
                            }
                        }
                    }
                }
            }
        }, 2000);

    }

    /**
     * Validates the form, applies the shared 500 ms tap filter, and 500 ms later sends the
     * key-download request with the TID, store number, serial and MAC address. Because CheckCode
     * runs first, a rejected form does not stamp mLastClickTime.
     */
    private void registration() {
        if(CheckCode() == false) {
            return ;
        }

        if(CheckCode() == false) {
            return ;
        }

        // 중복 클릭 방지
        if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                try {
                    main2Activity.mBravetoPosSdk.___registedShopInfo_KeyDownload("D10",mTid, Utils.getDate("yyMMddHHmmss"),
                            Constants.TEST_SOREWAREVERSION,
                            "","0003","MDO",mStoreNumber,
                            mSerialNumber,"",Utils.getMacAddress(main2Activity), received -> {
                                // On any reply the wait dialog closes and the common panel is
                                // shown again, before the reply is checked.
                                if(main2Activity != null) main2Activity.ReadyDialogHide();
                                mLayout_Login.setVisibility(View.GONE);
                                mLayout_common.setVisibility(View.VISIBLE);

                                Utils.CCTcpPacket cct = new Utils.CCTcpPacket(received);
                                // An empty response code is reported as a server error and nothing
                                // is saved.
                                if(cct.getResponseCode().equals("")) {
                                    ShowCommonDialog("서버 응답 에러. 다시 시도해 주십시오");
                                    return ;
                                }

                                try {
                                    String msg = cct.Res_registedShopInfo_KeyDownload(false);
                                    main2Activity.mBravetoPosSdk.cout("[서버 응답 데이터 파싱]",Utils.getLogDate(), msg);
                                } catch(Exception _e) {
                                    Log.d(TAG, _e.toString());
                                }

                                // Only D15, D16 and D17 are handled; other codes are written to
                                // the SDK log above and show no dialog.
                                switch (cct.getResponseCode()) {
                                    case "D15":
                                    case "D16":
                                    case "D17": {
                                        // Dealer
                                        Res_Dealer_registration(cct.getResData(), cct.getResponseCode());
                                    } break;
                                }
                            });
                } catch(Exception _ex) {
                    Log.d(TAG, _ex.toString());
                }
            }
        }, 500);
    }

    /**
     * Reads the reply fields by position, indexes 0 to 23. On "0000" it saves the POS number typed
     * in the form, with spaces removed, along with the change time; any other code shows the code
     * and message. It is synchronized on the fragment, so two replies cannot run it at the same
     * time.
     */
    private synchronized void Res_Dealer_registration(List<byte[]> _data, String _trdType) {
        String ansCode = new String(_data.get(0));

        try {
            String msg = Utils.getByteToString_euc_kr(_data.get(1));
            byte[] devInfo = _data.get(2);
            String useNfc = Utils.ByteArrayToString(_data.get(3));
            String useIC = Utils.ByteArrayToString(_data.get(4));
            String useMag = Utils.ByteArrayToString(_data.get(5));
            String result = Utils.ByteArrayToString(_data.get(6));
            String masterKeyVer = Utils.ByteArrayToString(_data.get(7));
            String vanStaticIp = Utils.ByteArrayToString(_data.get(8));
            String vanDnsIp = Utils.ByteArrayToString(_data.get(9));
            String vanDnsUrl = Utils.ByteArrayToString(_data.get(10));
            String vanPort = Utils.ByteArrayToString(_data.get(11));

            String vanTid = Utils.getByteToString_euc_kr(_data.get(12));
            String vanKeyStatus = Utils.ByteArrayToString(_data.get(13));
            String masterKey = Utils.getByteToString_euc_kr(_data.get(14));
            String updateUrl = Utils.getByteToString_euc_kr(_data.get(15));

            String tmks = Utils.ByteArrayToString(_data.get(16));
            String tpik = Utils.ByteArrayToString(_data.get(17));
            String tmpik = Utils.ByteArrayToString(_data.get(18));
            String tdek = Utils.ByteArrayToString(_data.get(19));
            String tdmp = Utils.ByteArrayToString(_data.get(20));

            String mFees = Utils.getByteToString_euc_kr(_data.get(21));

            String mDuk = Utils.ByteArrayToString(_data.get(22));
            String mStoreTid = Utils.ByteArrayToString(_data.get(23));

            // The typed POS number is saved only on this answer code; mPosNumber was filled by
            // CheckCode before the request was sent.
            if (ansCode.equals("0000")) {
                if(main2Activity != null) {
                    Setting.setPreference(main2Activity, "LOGIN_POS_NO", mPosNumber.replace(" ",""));
                    Setting.setPreference(main2Activity, "LOGIN_MOD_DATE", Utils.getDate("yyyyMMddHHmmss"));

                    if(isLogin) {
                        ShowCommonDialog("로그인 성공");

                        initsetting();

                        main2Activity.mBravetoPosSdk.ProductUIInit();
                    }
                }
            }
            else {
                ShowCommonDialog("실패\n" + ansCode + ", " + msg);
                initsetting();
            }
        } catch (UnsupportedEncodingException e) {
            Log.d(TAG, e.toString());
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Sends a member record with TID, business number, two timestamps and a stop flag through
     * service. Only those fields are copied; the serial and store detail arguments are not. On a
     * JSON reply with AnsCode "0000", it saves _posNumber as the login POS number. Retrofit on
     * Android delivers these callbacks on the main thread.
     */
    private void MemberServerRegist(String _tid, String _bsn, String _serial, String _storeName, String _storeAddr, String _storePhone, String _storeOwner, String _posNumber, TimeStamp timeStamp, TimeStamp timeStamp1, int _isStop) {
        MemberInfo member = new MemberInfo();
        member.tid = _tid;
        member.bsn = _bsn;
        member.created = timeStamp;
        member.updated = timeStamp1;
        member.isstop = _isStop;

        service.insertMemberRegist(member).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx status is shown as its HTTP code. Malformed JSON or a missing key
                // throws JSONException, which is only printed, so in that case no dialog appears.
                if(response.isSuccessful()) {
                    try {
                        String resp = response.body().string();
                        JSONObject jsonObject = new JSONObject(resp);
                        String anscode = jsonObject.getString("AnsCode");
                        String msg = jsonObject.getString("Message");

                        if(anscode.equals("0000")) {
                            String created = jsonObject.getString("Created");
                            String updated = jsonObject.getString("Updated");
                            int isStop = jsonObject.getInt("IsStop");

                            String tid = jsonObject.getString("Tid");
                            String bsn = jsonObject.getString("Bsn");
                            Setting.setPreference(main2Activity, "LOGIN_POS_NO", _posNumber);

                            ShowCommonDialog(msg);
                        }
                        else {
                            ShowCommonDialog(anscode + "\n" + msg);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    Log.v(TAG, "error = " + String.valueOf(response.code()));
                    ShowCommonDialog("error = " + String.valueOf(response.code()));
                }

                // initsetting runs on every outcome, so the labels show whatever POS number is now
                // saved.
                initsetting();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.v(TAG, "Fail");
                ShowCommonDialog("fail = Response Fail");

                initsetting();
            }
        });
    }

    /**
     * Same record and reply handling as MemberServerRegist, sent through insertMemberLogin
     * instead.
     */
    private void MemberServerLogin(String _tid, String _bsn, String _serial, String _storeName, String _storeAddr, String _storePhone, String _storeOwner, String _posNumber, TimeStamp timeStamp, TimeStamp timeStamp1, int _isStop) {
        MemberInfo member = new MemberInfo();
        member.tid = _tid;
        member.bsn = _bsn;
        member.created = timeStamp;
        member.updated = timeStamp1;
        member.isstop = _isStop;

        service.insertMemberLogin(member).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if(response.isSuccessful()) {
                    try {
                        String resp = response.body().string();
                        JSONObject jsonObject = new JSONObject(resp);
                        String anscode = jsonObject.getString("AnsCode");
                        String msg = jsonObject.getString("Message");

                        if(anscode.equals("0000")) {
                            String created = jsonObject.getString("Created");
                            String updated = jsonObject.getString("Updated");
                            int isStop = jsonObject.getInt("IsStop");

                            String tid = jsonObject.getString("Tid");
                            String bsn = jsonObject.getString("Bsn");
                            Setting.setPreference(main2Activity, "LOGIN_POS_NO", _posNumber);

                            ShowCommonDialog(msg);
                        }
                        else {
                            ShowCommonDialog(anscode + "\n" + msg);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    Log.v(TAG, "error = " + String.valueOf(response.code()));
                    ShowCommonDialog("error = " + String.valueOf(response.code()));
                }

                initsetting();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.v(TAG, "Fail");
                ShowCommonDialog("fail = Response Fail");

                initsetting();
            }
        });
    }

    /**
     * Copies the four fields into the cached strings and checks them in order: TID exactly 10
     * characters, serial exactly 10, POS number 1 to 3. It stops at the first failure with a
     * dialog. The lengths count characters, not digits, so "12 " passes as a POS number.
     */
    private boolean CheckCode() {
        mTid = mEdt_Tid.getText().toString();
        mStoreNumber = mEdt_Bsn.getText().toString();
        mSerialNumber = mEdt_Srl.getText().toString();
        mPosNumber = mEdt_Pos.getText().toString();

        if (mTid.length() != 10) {
            ShowCommonDialog(getResources().getString(R.string.error_store_Tid_number_length_is_not_correct));
            return false;
        }

        if (mSerialNumber.length() != 10) {
            ShowCommonDialog(getResources().getString(R.string.error_store_Serial_number_length_is_not_correct));
            return false;
        }

        if (mSerialNumber.equals("")) {
            ShowCommonDialog("장치 시리얼이 입력 되지 않았습니다");
            return false;
        }

        if (!(mPosNumber.length() >= 1 && mPosNumber.length() <= 3)) {
            ShowCommonDialog(getResources().getString(R.string.error_server_login_number_length_is_not_correct));
            return false;
        }
        return true;
    }

    /**
     * Shows a short toast, not a dialog, posted to the UI thread so worker threads can call it; it
     * does nothing once detached.
     */
    private void ShowDialog(String _str) {
        try {
          if(main2Activity != null) {
              main2Activity.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                      Toast.makeText(main2Activity, _str, Toast.LENGTH_SHORT).show();
                  }
              });
          }
        }
        catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Shows a one-button dialog posted to the main looper, so worker threads and network callbacks
     * can call it. Each call replaces commonDialog with the new dialog, and the confirm button has
     * no further action.
     */
    private void ShowCommonDialog(String _msg) {
        try {
            if(main2Activity == null) {
                return;
            }


            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if(main2Activity != null) {
                        commonDialog = new CommonDialog(main2Activity, "", _msg, "확인", false, new CommonDialog.CommonDialogBoxListener() {
                            @Override
                            public void onClickConfirm() {

                            }

                            @Override
                            public void onClickCancel() {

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

    /**
     * CAT devices keep their TID under a separate key, and every other device type uses "TID". It
     * returns "" when detached, which the button checks treat as missing store info.
     */
    private String getTid() {
        if(main2Activity == null) return "";
        if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
            return Setting.getPreference(main2Activity, "CAT_TID");
        } else {
            return Setting.getPreference(main2Activity, "TID");
        }
    }

    /**
     * Same device-type split as getTid, for the store number.
     */
    private String getStoreNumber() {
        if(main2Activity == null) return "";
        if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
            return Setting.getPreference(main2Activity, "CAT_STORE_NO");
        } else {
            return Setting.getPreference(main2Activity, "STORE_NO");
        }
    }

    /**
     * Closes any current dialog and builds a fresh horizontal dialog with a 0 to 100 range. Both
     * callers run on the UI thread, so runOnUiThread builds it immediately, and progressDoalog is
     * set before the worker threads call setProgress.
     */
    private void ShowProgressBar(String _title, String _msg) {
        try {
            if(main2Activity != null) {
                if(progressDoalog != null) {
                    progressDoalog.dismiss();
                }

                main2Activity.runOnUiThread(new Runnable() {
                    public void run() {
                        progressDoalog = new ProgressDialog(main2Activity);
                        progressDoalog.setMax(100);
                        progressDoalog.setIndeterminate(false);
                        progressDoalog.setCancelable(false);
                        progressDoalog.setMessage(_msg);
                        progressDoalog.setTitle(_title);
                        progressDoalog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDoalog.show();
                    }
                });
            }
        } catch(Exception _e) {
            Log.d(TAG, _e.toString());
        }
    }

    /**
     * Posted to the UI thread so the worker threads can call it directly. It does nothing when no
     * dialog is showing or the fragment is detached.
     */
    public void HideProgressBar() {
        try {
            if(main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    public void run() {
                        if(progressDoalog != null && progressDoalog.isShowing()) {
                            progressDoalog.dismiss();
                        }
                    }
                });
            }
        } catch(Exception _e) {
            Log.d(TAG, _e.toString());
        }
    }
}
