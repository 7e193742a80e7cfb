/*
 * Settings screen where the operator picks how receipts are printed (over the BLE reader, through
 * a CAT terminal at an IP and port, or through a wired serial device), sets the customer copy,
 * bottom message and ad text options, and runs a test print. init binds the views and listeners,
 * reloads saved preferences into the segmented buttons and creates the CAT SDK, whose callback
 * ends CAT print jobs. The button handlers only change in-memory choices (printRadioSelect and
 * three boolean flags); Save writes them to preferences and checks the chosen device. testPrint
 * builds a receipt in printMsg, and PrintReceipt sends it to the device named by the stored print
 * device type, or by the global payment device type when none is stored; it shares printDialog and
 * a 7-second timer with the response callbacks. adDownload fetches ad text from the server, and
 * Res_Dealer_registration parses it, stores it as the bottom message and saves.
 */
package com.braveto.androidpos.ui.secui;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.PrintDialog;
import com.braveto.androidpos.R;
import com.braveto.androidpos.sdk.CatPaymentSdk;
import com.braveto.androidpos.sdk.Command;
import com.braveto.androidpos.sdk.Devices.Devices;
import com.braveto.androidpos.sdk.KByteArray;
import com.braveto.androidpos.sdk.SerialPort.SerialInterface;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.sdk.Utils;
import com.braveto.androidpos.sdk.ble.MyBleListDialog;
import com.braveto.androidpos.sdk.ble.bleSdkInterface;
import com.braveto.androidpos.sdk.van.Constants;
import com.braveto.androidpos.ui.special.CommonDialog;
import com.woosim.printer.WoosimCmd;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * Must be hosted by Main2Activity, since nearly every path goes through that activity's SDK
 * object, dialogs and device list; many methods check main2Activity for null because onDetach
 * clears it.
 */
public class PrintFragment extends Fragment {

    private static final String TAG = "PrintFragment";
    /**
     * Host activity, set in onAttach and set to null in onDetach; setText, ShowDialog, the timer
     * and most click handlers return early or skip their work while it is null.
     */
    Main2Activity main2Activity;
    /**
     * Root view inflated in onCreateView; clear and init look up every widget through it, so
     * neither can run before onCreateView.
     */
    View m_view;
    Button m_btn_save;
    EditText m_txt_ip;
    EditText m_txt_port;
    private LinearLayout mBle, mLine;
    /**
     * Written only by SetBleCatButtonClick; Save branches on it, and any value other than 0 or 1
     * takes the wired path there.
     */
    private int printRadioSelect = 0; // 0 : ble, 1 : cat, 2 : line
    private boolean printCustomerSelect = false; // true : 고객용 출력 사용, false : 고객용 출력 미사용
    private boolean printLowLabelSelect = false; // true : 하단 메시지 출력, false : 하단 메시지 미출력
    /**
     * Save stores true as PRINT_AD_AUTO and false as PRINT_AD_NOT_AUTO, and the stored value
     * decides which segment clear and init select.
     */
    private boolean printAdAutoSelect = false; // true : AD 일 경우, false : 직접 입력
    private LinearLayout mCat;
    TextView mTxtBleStatus;
    /**
     * Shows the registered BLE device name, cut to 16 characters by setBleDeviceInfo.
     */
    TextView mTxtProductNum;
    /**
     * Besides showing the wired device name, its text is what Save tests to decide whether a wired
     * printer was found.
     */
    TextView mTxtLineProductNum;
    TextView mTxtPrintUse;
    /**
     * Created in init with the Print pay type and released in onDetach; its callback closes
     * printDialog, so printDialog has to be assigned before mCatPaymentSdk.Print is called.
     */
    CatPaymentSdk mCatPaymentSdk;
    TextView mTxtLinePrintUse;
    /**
     * Progress dialog of the current print job; each PrintReceipt branch replaces it, and the BLE
     * and serial reply listeners, the timer and the CAT callback dismiss whichever dialog is
     * current.
     */
    PrintDialog printDialog;
    /**
     * Receipt text buffer that printParser appends to; testPrint empties it at the start, and the
     * print result callbacks empty it again.
     */
    String printMsg = "";
    /**
     * Segment buttons come as pairs or as a group of three and are styled by the Set...ButtonClick
     * methods; printAdDownload is visible only in AD mode.
     */
    Button printCustomerUse, printCustomerNotUse, printLowLabelUse, printLowLabelNotUse, printAdAutoUse, printAdAutoNotUse, printAdDownload, printTest, printRadioBle, printRadioLINE, printRadioCat;
    EditText printLowLabel;
    /**
     * Panels shown or hidden together with the customer copy option and the bottom message option.
     */
    LinearLayout printUseCheckView, printLowLabelCheckView;
    /**
     * Elapsed-realtime stamp of the last accepted click, shared by the save button and adDownload,
     * so a click on either within 500 ms of an accepted click on the other is also ignored.
     */
    private long mLastClickTime = 0;
    /**
     * At most one timer runs: it is cancelled and set to null before a new one starts and again
     * when a reply arrives, so onFinish only fires when the printer stays silent for the full 7
     * seconds.
     */
    PrintFragmentTimer countDownTimer;

    /**
     * Returns a new fragment whose arguments bundle is empty.
     */
    public static PrintFragment newInstance(String param1, String param2) {
        PrintFragment fragment = new PrintFragment();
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
        // Casts the host, so the fragment can only be attached to a Main2Activity; any other host
        // throws ClassCastException here.
        main2Activity = (Main2Activity) getActivity();
    }

    @Override
    public void onDetach() {
        // clear runs while main2Activity is still set: onDetach runs on the main thread, so the
        // runOnUiThread block inside clear executes at once and can still read the activity before
        // it is set to null below.
        clear();
        super.onDetach();
        // The null check covers a detach that happens before init created the SDK; Clear and Reset
        // are called before the reference is dropped.
        if (mCatPaymentSdk != null) {
            mCatPaymentSdk.Clear();
            mCatPaymentSdk.Reset();
        }
        mCatPaymentSdk = null;
        main2Activity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init reads m_view, so the layout has to be inflated first; main2Activity was already set
        // in onAttach.
        m_view = inflater.inflate(R.layout.fragment_print, container, false);
        init();
        return m_view;
    }

    /**
     * Binds again the same widgets init looks up and reloads the saved settings and device status
     * into them, without registering listeners or creating the CAT SDK. It reads through m_view,
     * so onCreateView must have run first.
     */
    public void clear() {
        m_btn_save = (Button) m_view.findViewById(R.id.frag_print_save);
        m_txt_ip = (EditText) m_view.findViewById(R.id.frag_print_ip);
        m_txt_port = (EditText) m_view.findViewById(R.id.frag_print_port);
        printRadioBle = (Button) m_view.findViewById(R.id.print_radio_ble);
        printRadioLINE = (Button) m_view.findViewById(R.id.print_radio_line);
        printRadioCat = (Button) m_view.findViewById(R.id.print_radio_cat);
        mBle = (LinearLayout) m_view.findViewById(R.id.layout_print_ble);
        mCat = (LinearLayout) m_view.findViewById(R.id.layout_print_cat);
        mLine = (LinearLayout) m_view.findViewById(R.id.layout_print_line);
        mTxtBleStatus = (TextView) m_view.findViewById(R.id.frgBle_txt_status);
        mTxtProductNum = (TextView) m_view.findViewById(R.id.frgble_tvw_product);
        mTxtPrintUse = (TextView) m_view.findViewById(R.id.print_tvw_print);
        mTxtLineProductNum = (TextView) m_view.findViewById(R.id.frgline_tvw_productnumber);
        mTxtLinePrintUse = (TextView) m_view.findViewById(R.id.print_tvw_lineprint);
        printCustomerUse = (Button) m_view.findViewById(R.id.print_radio_print_support);
        printCustomerNotUse = (Button) m_view.findViewById(R.id.print_radio_print_unsupport);
        printLowLabelUse = (Button) m_view.findViewById(R.id.printLowLabelUse);
        printLowLabelNotUse = (Button) m_view.findViewById(R.id.printLowLabelNotUse);
        printAdAutoUse = (Button) m_view.findViewById(R.id.printAdAutoUse);
        printAdAutoNotUse = (Button) m_view.findViewById(R.id.printAdAutoNotUse);
        printAdDownload = (Button) m_view.findViewById(R.id.printAdDownload);
        printTest = (Button) m_view.findViewById(R.id.printTest);
        printLowLabel = (EditText) m_view.findViewById(R.id.printLowLabel);
        printUseCheckView = (LinearLayout) m_view.findViewById(R.id.printUseCheckView);
        printLowLabelCheckView = (LinearLayout) m_view.findViewById(R.id.printLowLabelCheckView);
        try {
            if (main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        m_txt_ip.setText(Setting.getCatPrintIP(main2Activity));
                        m_txt_port.setText(Setting.getCatPrintPORT(main2Activity));
                        // The stored print device type picks the segment: the CAT string selects
                        // 1, the BLE string selects 0, and any other value selects the wired
                        // segment 2.
                        if (Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE").equals(String.valueOf(Setting.PayDeviceType.CAT))) {    // cat
                            SetBleCatButtonClick(1);
                        } else if (Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE").equals(String.valueOf(Setting.PayDeviceType.BLE))) {    // ble
                            SetBleCatButtonClick(0);
                        } else {
                            SetBleCatButtonClick(2);
                        }
                        // An enabled option is stored with its own key name as the value, so
                        // comparing the value with the key tells whether it is on; any other value
                        // selects the 'not used' segment.
                        if (Setting.getPreference(main2Activity, Constants.PRINT_CUSTOMER).equals(Constants.PRINT_CUSTOMER)) {    // 고객용 출력 사용
                            SetPrintSupportButtonClick(0);
                        } else {    // 고객용 출력 미사용
                            SetPrintSupportButtonClick(1);
                        }
                        if (Setting.getPreference(main2Activity, Constants.PRINT_LOW_USE).equals(Constants.PRINT_LOW_USE)) {    // 하단 메시지 출력 사용
                            SetPrintLowLabelButtonClick(0);
                        } else {    // 하단 메시지 출력 미사용
                            SetPrintLowLabelButtonClick(1);
                        }
                        // The index order is reversed here: AD auto maps to 1 and direct entry to
                        // 0, unlike the other two option groups.
                        if (Setting.getPreference(main2Activity, Constants.PRINT_AD_AUTO).equals(Constants.PRINT_AD_AUTO)) {
                            SetPrintLowLabelAutoButtonClick(1);
                        } else {
                            SetPrintLowLabelAutoButtonClick(0);
                        }
                        // Shows the stored bottom message, whether it was typed in or came from
                        // the last ad download.
                        printLowLabel.setText(Setting.getPreference(main2Activity, Constants.PRINT_LOWLAVEL));
                        // Called before Setting.getBleIsConnected is read; Save, testPrint and
                        // PrintReceipt use the same pair of calls.
                        main2Activity.mBravetoPosSdk.BleIsConnected();
                        if (Setting.getBleIsConnected()) {
                            mTxtBleStatus.setText("장치가 연결 되어 있습니다");
                            if (main2Activity != null) {
                                setBleDeviceInfo(Setting.getPreference(main2Activity, "REGIST_DEVICE_NAME"));
                            }
                            // The code treats a non-empty result from Utils.PrintDeviceCheck as
                            // 'cannot print' (프린트 불가) and an empty one as 'can print' (프린트 가능).
                            if (!Utils.PrintDeviceCheck(main2Activity).isEmpty()) {
                                mTxtPrintUse.setText("프린트 불가");
                            } else {
                                mTxtPrintUse.setText("프린트 가능");
                            }
                        } else {
                            mTxtBleStatus.setText("연결된 장치가 없습니다");
                            mTxtPrintUse.setText("프린트 불가");
                        }
                        // The wired status starts as 'no printable device' and changes only if the
                        // SDK device list holds a device whose name contains the fixed model
                        // string; with several matches, the name of the last one is shown.
                        mTxtLineProductNum.setText("");
                        mTxtLinePrintUse.setText("프린트 가능 장치가 없습니다");
                        for (Devices devices : main2Activity.mBravetoPosSdk.mDevicesList) {
                            if (devices.getName().contains("KMP-C102")) {
                                setLineDeviceInfo(devices.getName());
                                mTxtLinePrintUse.setText("프린트 가능");
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Called from onCreateView. It registers the top context, binds every widget, attaches the two
     * click listeners, posts the same preference reload as clear and creates the CAT SDK.
     */
    private void init() {
        // The BLE connect dialogs later pass Setting.getTopContext to ReadyDialogShow to show
        // their waiting dialog.
        Setting.setTopContext(main2Activity);
        m_btn_save = (Button) m_view.findViewById(R.id.frag_print_save);
        m_txt_ip = (EditText) m_view.findViewById(R.id.frag_print_ip);
        m_txt_port = (EditText) m_view.findViewById(R.id.frag_print_port);
        // Only the save button uses BtnOnClickListener; every other button goes to
        // BtnPrintDeviceListener.
        m_btn_save.setOnClickListener(BtnOnClickListener);
        printRadioBle = (Button) m_view.findViewById(R.id.print_radio_ble);
        printRadioLINE = (Button) m_view.findViewById(R.id.print_radio_line);
        printRadioCat = (Button) m_view.findViewById(R.id.print_radio_cat);
        mBle = (LinearLayout) m_view.findViewById(R.id.layout_print_ble);
        mCat = (LinearLayout) m_view.findViewById(R.id.layout_print_cat);
        mLine = (LinearLayout) m_view.findViewById(R.id.layout_print_line);
        mTxtBleStatus = (TextView) m_view.findViewById(R.id.frgBle_txt_status);
        mTxtProductNum = (TextView) m_view.findViewById(R.id.frgble_tvw_product);
        mTxtPrintUse = (TextView) m_view.findViewById(R.id.print_tvw_print);
        mTxtLineProductNum = (TextView) m_view.findViewById(R.id.frgline_tvw_productnumber);
        mTxtLinePrintUse = (TextView) m_view.findViewById(R.id.print_tvw_lineprint);
        printCustomerUse = (Button) m_view.findViewById(R.id.print_radio_print_support);
        printCustomerNotUse = (Button) m_view.findViewById(R.id.print_radio_print_unsupport);
        printLowLabelUse = (Button) m_view.findViewById(R.id.printLowLabelUse);
        printLowLabelNotUse = (Button) m_view.findViewById(R.id.printLowLabelNotUse);
        printAdAutoUse = (Button) m_view.findViewById(R.id.printAdAutoUse);
        printAdAutoNotUse = (Button) m_view.findViewById(R.id.printAdAutoNotUse);
        printAdDownload = (Button) m_view.findViewById(R.id.printAdDownload);
        printTest = (Button) m_view.findViewById(R.id.printTest);
        printLowLabel = (EditText) m_view.findViewById(R.id.printLowLabel);
        printUseCheckView = (LinearLayout) m_view.findViewById(R.id.printUseCheckView);
        printLowLabelCheckView = (LinearLayout) m_view.findViewById(R.id.printLowLabelCheckView);
        printRadioBle.setOnClickListener(BtnPrintDeviceListener);
        printRadioCat.setOnClickListener(BtnPrintDeviceListener);
        printRadioLINE.setOnClickListener(BtnPrintDeviceListener);
        printCustomerUse.setOnClickListener(BtnPrintDeviceListener);
        printCustomerNotUse.setOnClickListener(BtnPrintDeviceListener);
        printLowLabelUse.setOnClickListener(BtnPrintDeviceListener);
        printLowLabelNotUse.setOnClickListener(BtnPrintDeviceListener);
        printAdAutoUse.setOnClickListener(BtnPrintDeviceListener);
        printAdAutoNotUse.setOnClickListener(BtnPrintDeviceListener);
        printAdDownload.setOnClickListener(BtnPrintDeviceListener);
        printTest.setOnClickListener(BtnPrintDeviceListener);
        try {
            if (main2Activity != null) {
                // Unlike clear, the BLE connection is queried here before the UI block is posted
                // rather than inside it.
                main2Activity.mBravetoPosSdk.BleIsConnected();
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        m_txt_ip.setText(Setting.getCatPrintIP(main2Activity));
                        m_txt_port.setText(Setting.getCatPrintPORT(main2Activity));
                        if (Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE").equals(String.valueOf(Setting.PayDeviceType.CAT))) {    // cat
                            SetBleCatButtonClick(1);
                        } else if (Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE").equals(String.valueOf(Setting.PayDeviceType.BLE))) {    // ble
                            SetBleCatButtonClick(0);
                        } else {
                            SetBleCatButtonClick(2);
                        }
                        if (Setting.getPreference(main2Activity, Constants.PRINT_CUSTOMER).equals(Constants.PRINT_CUSTOMER)) {    // 고객용 출력 사용
                            SetPrintSupportButtonClick(0);
                        } else {    // 고객용 출력 미사용
                            SetPrintSupportButtonClick(1);
                        }
                        if (Setting.getPreference(main2Activity, Constants.PRINT_LOW_USE).equals(Constants.PRINT_LOW_USE)) {    // 하단 메시지 출력 사용
                            SetPrintLowLabelButtonClick(0);
                        } else {    // 하단 메시지 출력 미사용
                            SetPrintLowLabelButtonClick(1);
                        }
                        if (Setting.getPreference(main2Activity, Constants.PRINT_AD_AUTO).equals(Constants.PRINT_AD_AUTO)) {
                            SetPrintLowLabelAutoButtonClick(1);
                        } else {
                            SetPrintLowLabelAutoButtonClick(0);
                        }
                        printLowLabel.setText(Setting.getPreference(main2Activity, Constants.PRINT_LOWLAVEL));
                        if (Setting.getBleIsConnected()) {
                            mTxtBleStatus.setText("장치가 연결 되어 있습니다");
                            if (main2Activity != null) {
                                setBleDeviceInfo(Setting.getPreference(main2Activity, "REGIST_DEVICE_NAME"));
                            }
                            if (!Utils.PrintDeviceCheck(main2Activity).isEmpty()) {
                                mTxtPrintUse.setText("프린트 불가");
                            } else {
                                mTxtPrintUse.setText("프린트 가능");
                            }
                        } else {
                            mTxtBleStatus.setText("연결된 장치가 없습니다");
                            mTxtPrintUse.setText("프린트 불가");
                        }
                        mTxtLineProductNum.setText("");
                        mTxtLinePrintUse.setText("프린트 가능 장치가 없습니다");
                        for (Devices devices : main2Activity.mBravetoPosSdk.mDevicesList) {
                            if (devices.getName().contains("KMP-C102")) {
                                setLineDeviceInfo(devices.getName());
                                mTxtLinePrintUse.setText("프린트 가능");
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
        // Ends a CAT print. 'COMPLETE_PRINT' reports success, while 'SHOW' and any other message
        // report failure with the code in front. In every case it then closes printDialog and
        // clears the SDK, so PrintReceipt must assign printDialog before it calls Print.
        mCatPaymentSdk = new CatPaymentSdk(main2Activity, Constants.CatPayType.Print, (code, msg, dialogStatus) -> {
            if (msg.equals("SHOW")) {
                ShowDialog(code + "\n프린트를 실패하였습니다");
            } else if (msg.equals("COMPLETE_PRINT")) {
                ShowDialog("프린트를 완료하였습니다");
            } else {
                ShowDialog(code + "\n프린트를 실패하였습니다");
            }
            printDialog.dismissDialog();
            mCatPaymentSdk.Clear();
        });
    }

    /**
     * Works as a three-way segmented control: all three buttons are first drawn unselected, then
     * the chosen one is drawn selected, its settings panel is shown, the other two are hidden and
     * printRadioSelect is set. 0 is BLE, 1 is CAT, 2 is wired. Nothing is stored until Save.
     */
    private void SetBleCatButtonClick(int _number) {
        printRadioBle.setBackgroundResource(R.drawable.segmentbtnleft_out);
        printRadioCat.setBackgroundResource(R.drawable.segmentbtnright_out);
        printRadioBle.setTextColor(Color.parseColor("#000000"));
        printRadioCat.setTextColor(Color.parseColor("#000000"));
        printRadioLINE.setBackgroundResource(R.drawable.segmentbtncenter_out);
        printRadioLINE.setTextColor(Color.parseColor("#000000"));
        switch (_number) {
            case 0: // BLE CLICK ----------------
            // default shares the BLE case, so an unexpected index such as 5 also ends with
            // printRadioSelect 0 and the BLE panel shown.
            default:
                printRadioBle.setBackgroundResource(R.drawable.segmentbtnleft_normal);
                printRadioBle.setTextColor(Color.parseColor("#000000"));
                printRadioSelect = 0;
                mBle.setVisibility(View.VISIBLE);
                mCat.setVisibility(View.GONE);
                mLine.setVisibility(View.GONE);
                break;
            case 1: // CAT CLICK ----------------
                printRadioCat.setBackgroundResource(R.drawable.segmentbtnright_normal);
                printRadioCat.setTextColor(Color.parseColor("#000000"));
                printRadioSelect = 1;
                mBle.setVisibility(View.GONE);
                mCat.setVisibility(View.VISIBLE);
                mLine.setVisibility(View.GONE);
                break;
            case 2:
                printRadioLINE.setBackgroundResource(R.drawable.segmentbtncenter_normal);
                printRadioLINE.setTextColor(Color.parseColor("#000000"));
                printRadioSelect = 2;
                mBle.setVisibility(View.GONE);
                mCat.setVisibility(View.GONE);
                mLine.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Two-way control for the customer copy option: 0 selects 'use', shows printUseCheckView and
     * sets printCustomerSelect; 1 selects 'not used', hides it and clears the flag. Any other
     * value behaves like 0.
     */
    private void SetPrintSupportButtonClick(int _number) {
        printCustomerUse.setBackgroundResource(R.drawable.segmentbtnleft_out);
        printCustomerNotUse.setBackgroundResource(R.drawable.segmentbtnright_out);
        printCustomerUse.setTextColor(Color.parseColor("#000000"));
        printCustomerNotUse.setTextColor(Color.parseColor("#000000"));
        switch (_number) {
            case 0: // 고객용 출력 사용 ----------------
            default:
                printCustomerUse.setBackgroundResource(R.drawable.segmentbtnleft_normal);
                printCustomerUse.setTextColor(Color.parseColor("#000000"));
                printUseCheckView.setVisibility(View.VISIBLE);
                printCustomerSelect = true;
                break;
            case 1: // 고객용 출력 미사용 ----------------
                printCustomerNotUse.setBackgroundResource(R.drawable.segmentbtnright_normal);
                printCustomerNotUse.setTextColor(Color.parseColor("#000000"));
                printUseCheckView.setVisibility(View.GONE);
                printCustomerSelect = false;
                break;
        }
    }

    /**
     * Same pattern for the bottom message: 0 shows printLowLabelCheckView and sets
     * printLowLabelSelect, 1 hides it and clears the flag, and any other value behaves like 0.
     */
    private void SetPrintLowLabelButtonClick(int _number) {
        printLowLabelUse.setBackgroundResource(R.drawable.segmentbtnleft_out);
        printLowLabelNotUse.setBackgroundResource(R.drawable.segmentbtnright_out);
        printLowLabelUse.setTextColor(Color.parseColor("#000000"));
        printLowLabelNotUse.setTextColor(Color.parseColor("#000000"));
        switch (_number) {
            case 0: // 하단 메시지 사용 ----------------
            default:
                printLowLabelUse.setBackgroundResource(R.drawable.segmentbtnleft_normal);
                printLowLabelUse.setTextColor(Color.parseColor("#000000"));
                printLowLabelCheckView.setVisibility(View.VISIBLE);
                printLowLabelSelect = true;
                break;
            case 1: // 하단 메시지 미사용 ----------------
                printLowLabelNotUse.setBackgroundResource(R.drawable.segmentbtnright_normal);
                printLowLabelNotUse.setTextColor(Color.parseColor("#000000"));
                printLowLabelCheckView.setVisibility(View.GONE);
                printLowLabelSelect = false;
                break;
        }
    }

    /**
     * Chooses between direct entry (0) and ad text (1). In direct mode the download button is
     * hidden and the message field can take focus. In AD mode the download button is shown, the
     * field loses focusability, focus moves to its container and the soft keyboard closes, so the
     * text changes only through adDownload. Direct entry uses the left segment, so the 'NotUse'
     * button gets the left background.
     */
    private void SetPrintLowLabelAutoButtonClick(int _number) {
        printAdAutoNotUse.setBackgroundResource(R.drawable.segmentbtnleft_out);
        printAdAutoUse.setBackgroundResource(R.drawable.segmentbtnright_out);
        printAdAutoUse.setTextColor(Color.parseColor("#000000"));
        printAdAutoNotUse.setTextColor(Color.parseColor("#000000"));
        switch (_number) {
            case 0: // 직접 입력 ----------------
            default:
                printAdAutoNotUse.setBackgroundResource(R.drawable.segmentbtnleft_normal);
                printAdAutoNotUse.setTextColor(Color.parseColor("#000000"));
                printAdDownload.setVisibility(View.GONE);
                printAdAutoSelect = false;
                // Both focus flags are set back so that a touch can focus the field again after AD
                // mode turned them off.
                printLowLabel.setFocusable(true);
                printLowLabel.setFocusableInTouchMode(true);
                printLowLabelCheckView.setFocusable(false);
                printLowLabelCheckView.setFocusableInTouchMode(false);
                break;
            case 1: // AD ----------------
                printAdAutoUse.setBackgroundResource(R.drawable.segmentbtnright_normal);
                printAdAutoUse.setTextColor(Color.parseColor("#000000"));
                printAdDownload.setVisibility(View.VISIBLE);
                printAdAutoSelect = true;
                printLowLabel.setFocusable(false);
                printLowLabel.setFocusableInTouchMode(false);
                printLowLabelCheckView.setFocusable(true);
                printLowLabelCheckView.setFocusableInTouchMode(true);
                // The AD case reads main2Activity without a null check, so the activity must still
                // be attached when this case runs.
                InputMethodManager imm = (InputMethodManager) main2Activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(printLowLabel.getWindowToken(), 0);
                break;
        }
    }

    /**
     * Shared listener for the device segments, option segments, ad download and test print. It
     * switches on the clicked view's id and posts each action to the UI thread through
     * main2Activity, doing nothing once that reference is null.
     */
    View.OnClickListener BtnPrintDeviceListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                // Only changes the shown panel and printRadioSelect; the stored device type
                // changes only in Save.
                case R.id.print_radio_ble: // BLE 연결
                    try {
                        if (main2Activity != null) {
                            main2Activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SetBleCatButtonClick(0);
                                }
                            });
                        }
                    } catch (Exception e) {
                        Log.d(TAG, e.toString());
                    }
                    break;
                case R.id.print_radio_cat: // CAT 연결
                    try {
                        if (main2Activity != null) {
                            main2Activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    SetBleCatButtonClick(1);
                                }
                            });
                        }
                    } catch (Exception e) {
                        Log.d(TAG, e.toString());
                    }
                    break;
                case R.id.print_radio_line:
                    try {
                        if (main2Activity != null) {
                            main2Activity.runOnUiThread(new Runnable() {
                                public void run() {
                                    SetBleCatButtonClick(2);
                                }
                            });
                        }
                    } catch (Exception e) {
                        Log.d(TAG, e.toString());
                    }
                    break;
                // The customer copy and bottom message choices take effect for printing only after
                // Save, because the print paths read the stored preferences.
                case R.id.print_radio_print_support: // 고객용 출력 사용
                    try {
                        if (main2Activity != null) {
                            main2Activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SetPrintSupportButtonClick(0);
                                }
                            });
                        }
                    } catch (Exception e) {
                        Log.d(TAG, e.toString());
                    }
                    break;
                case R.id.print_radio_print_unsupport: // 고객용 출력 미사용
                    try {
                        if (main2Activity != null) {
                            main2Activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SetPrintSupportButtonClick(1);
                                }
                            });
                        }
                    } catch (Exception e) {
                        Log.d(TAG, e.toString());
                    }
                    break;
                case R.id.printLowLabelUse: // 하단 메시지 사용
                    try {
                        if (main2Activity != null) {
                            main2Activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SetPrintLowLabelButtonClick(0);
                                }
                            });
                        }
                    } catch (Exception e) {
                        Log.d(TAG, e.toString());
                    }
                    break;
                case R.id.printLowLabelNotUse: // 하단 메시지 미사용
                    try {
                        if (main2Activity != null) {
                            main2Activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SetPrintLowLabelButtonClick(1);
                                }
                            });
                        }
                    } catch (Exception e) {
                        Log.d(TAG, e.toString());
                    }
                    break;
                // Selecting AD mode locks the message field; the text then comes from the ad
                // download.
                case R.id.printAdAutoUse: // AD
                    try {
                        if (main2Activity != null) {
                            main2Activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SetPrintLowLabelAutoButtonClick(1);
                                }
                            });
                        }
                    } catch (Exception e) {
                        Log.d(TAG, e.toString());
                    }
                    break;
                case R.id.printAdAutoNotUse: // 직접 입력
                    try {
                        if (main2Activity != null) {
                            main2Activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SetPrintLowLabelAutoButtonClick(0);
                                }
                            });
                        }
                    } catch (Exception e) {
                        Log.d(TAG, e.toString());
                    }
                    break;
                // adDownload applies its own 500 ms click guard, shared with the save button.
                case R.id.printAdDownload: // AD 다운로드
                    try {
                        if (main2Activity != null) {
                            main2Activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adDownload();
                                }
                            });
                        }
                    } catch (Exception e) {
                        Log.d(TAG, e.toString());
                    }
                    break;
                // testPrint reads the stored settings, so choices changed on screen but not yet
                // saved are not used.
                case R.id.printTest: // 테스트 출력
                    try {
                        if (main2Activity != null) {
                            main2Activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    testPrint();
                                }
                            });
                        }
                    } catch (Exception e) {
                        Log.d(TAG, e.toString());
                    }
                    break;
            }
        }
    };

    /**
     * Save listener with a 500 ms double-tap guard: for clicks at elapsed times 1000 and 1300 ms,
     * 1300 - 1000 = 300 < 500, so the second click returns before Save.
     */
    View.OnClickListener BtnOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.frag_print_save:
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                        return;
                    }
                    // The stamp is updated only for accepted clicks, so repeated taps inside the
                    // window do not keep extending it.
                    mLastClickTime = SystemClock.elapsedRealtime();
                    Save(); // 저장 버튼 클릭
                    break;
            }
        }
    };

    // 장치명은 최대 16자까지 표시
    private void setBleDeviceInfo(String productNum) {
        // A 20-character name is cut with substring(0, 16) to its first 16 characters; a name of
        // 16 or fewer is shown unchanged, and a null name throws on length().
        if (productNum.length() > 16) {
            setText(mTxtProductNum, productNum.substring(0, 16));
        } else {
            setText(mTxtProductNum, productNum);
        }
    }

    /**
     * Same 16-character limit for the wired device label, which Save later tests to decide whether
     * a wired device exists.
     */
    private void setLineDeviceInfo(String productNum) {
        if (productNum.length() > 16) {
            setText(mTxtLineProductNum, productNum.substring(0, 16));
        } else {
            setText(mTxtLineProductNum, productNum);
        }
    }

    /**
     * Writes the three option flags and the bottom message, then checks and stores the selected
     * print device. Each early return in the device step leaves the options already written but
     * does not store the device type; it shows a toast and keeps the screen open. Only when no
     * branch returns does it show the saved toast and close the settings slide.
     */
    private void Save() {
        try {
            // Each flag is stored either as the key itself or as its 'not' constant, which matches
            // the key-equals-value test in clear and init.
            if (printCustomerSelect) Setting.setPreference(main2Activity, Constants.PRINT_CUSTOMER, Constants.PRINT_CUSTOMER);
            else Setting.setPreference(main2Activity, Constants.PRINT_CUSTOMER, Constants.PRINT_NOT_CUSTOMER);
            if (printLowLabelSelect) Setting.setPreference(main2Activity, Constants.PRINT_LOW_USE, Constants.PRINT_LOW_USE);
            else Setting.setPreference(main2Activity, Constants.PRINT_LOW_USE, Constants.PRINT_LOW_NOT_USE);
            if (printAdAutoSelect) Setting.setPreference(main2Activity, Constants.PRINT_AD_AUTO, Constants.PRINT_AD_AUTO);
            else Setting.setPreference(main2Activity, Constants.PRINT_AD_AUTO, Constants.PRINT_AD_NOT_AUTO);
            // An empty field leaves the previously stored message as it was, so emptying the field
            // does not remove the stored message.
            String lowLabel = printLowLabel.getText().toString();
            if (!lowLabel.equals("") && !lowLabel.isEmpty()) {
                Setting.setPreference(main2Activity, Constants.PRINT_LOWLAVEL, lowLabel);
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
        try {
            // BLE is accepted only while a reader is connected; the type is stored even when
            // PrintDeviceCheck reports the device cannot print, and only the label shows that.
            if (printRadioSelect == 0) { // BLE
                main2Activity.mBravetoPosSdk.BleIsConnected();
                if (Setting.getBleIsConnected()) {
                    setText(mTxtBleStatus, "장치가 연결 되어 있습니다");
                    if (!Utils.PrintDeviceCheck(main2Activity).isEmpty()) {
                        setText(mTxtPrintUse, "프린트 불가");
                    } else {
                        setText(mTxtPrintUse, "프린트 가능");
                    }
                    // The BLE type is stored only after the connection check passes.
                    Setting.setPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE", String.valueOf(Setting.PayDeviceType.BLE));
                } else {
                    setText(mTxtBleStatus, "연결된 장치가 없습니다");
                    setText(mTxtPrintUse, "프린트 불가");
                    ShowDialog("연결된 장치를 확인해 주십시오");
                    return;
                }
            } else if (printRadioSelect == 1) { // CAT
                // Checks run in this order: empty port, empty IP, non-numeric port, then port 0.
                // Port text 'abc' fails parseInt and shows the invalid IP/PORT toast; '0' parses
                // but is rejected by the zero test. No upper bound is checked.
                if (m_txt_port.getText().toString().equals("")) {
                    ShowDialog("PORT를 입력해 주십시오");
                    return;
                } else if (m_txt_ip.getText().toString().equals("")) {
                    ShowDialog("IP를 입력해 주십시오");
                    return;
                }
                int port;
                try {
                    port = Integer.parseInt(m_txt_port.getText().toString());
                } catch (NumberFormatException nfe) {
                    ShowDialog("IP/PORT 입력이 잘못되었습니다");
                    return;
                }
                String ip = m_txt_ip.getText().toString();
                if (ip.equals("") || port == 0) {
                    ShowDialog("IP/PORT 입력이 잘못되었습니다");
                    return;
                }
                if (main2Activity != null) {
                    Setting.setCatPrintPORT(main2Activity, m_txt_port.getText().toString());
                    Setting.setCatPrintIP(main2Activity, m_txt_ip.getText().toString());
                    // Preferences keep the IP and port text as typed, while the SDK gets the
                    // parsed integer; for example '09100' is stored as typed and sent as 9100.
                    main2Activity.mBravetoPosSdk.resetCatPrintIPPort(ip, port);
                    Setting.setPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE", String.valueOf(Setting.PayDeviceType.CAT));
                }
            } else { // LINE
                // The wired label is filled only from the device list at load time, so an empty
                // label means no matching device was found then; the texts 'null' and '없음' (none)
                // are rejected as well.
                if (mTxtLineProductNum.getText().equals("") || mTxtLineProductNum.getText().equals("null") || mTxtLineProductNum.getText().equals("없음")) {
                    ShowDialog("설정 가능한 유선장치가 없습니다");
                    return;
                } else {
                    // No wired address is stored; PrintReceipt looks it up again in the SDK device
                    // list each time it prints.
                    Setting.setPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE", String.valueOf(Setting.PayDeviceType.LINES));
                }
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
        // Reached only when no device branch returned early. It then closes the slide and goes
        // back through the parent settings fragment, so main2Activity.environmentFragment must
        // exist.
        ShowDialog("프린트 설정을 저장하였습니다.");
        main2Activity.environmentFragment.mSlide.close();
        main2Activity.environmentFragment.onBackPressed();
    }

    /**
     * Checks the stored print settings, then builds the test receipt and hands it to PrintReceipt.
     * The checks follow the stored print device type first and the global payment device type
     * second; a BLE target must be connected, able to print, and have the customer copy option
     * saved as on. If the BLE reader is not connected, it opens the device picker and returns
     * without printing, so test print has to be pressed again after connecting.
     */
    private void testPrint() {
        // Emptied so that text from an earlier run cannot end up in this receipt.
        printMsg = "";
        if (Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE").equals(Setting.PayDeviceType.BLE.toString())) { // BLE
            main2Activity.mBravetoPosSdk.BleIsConnected();
            if (Setting.getBleIsConnected()) {
                if (!Utils.PrintDeviceCheck(main2Activity).isEmpty()) {
                    ShowDialog("출력 가능한 장치가 없습니다");
                    return;
                }
                // The customer copy option is read from preferences, so it must have been saved as
                // on, not just selected on screen.
                if (!Setting.getPreference(main2Activity, Constants.PRINT_CUSTOMER).equals(Constants.PRINT_CUSTOMER)) {
                    ShowDialog("출력 옵션에 출력 가능 옵션(고객용)이 설정되지 않았습니다");
                    return;
                }
            } else {
                ShowDialog("BLE 리더기가 연결되지 않았습니다");
                try {
                    // With the adapter off, turning off, or in state 16, the user is asked to turn
                    // on Bluetooth and location; in any other state the device list dialog opens
                    // so a reader can be connected.
                    int blestate = main2Activity.mBravetoPosSdk.mblsSdk.GetBlueToothAdapter().getState();
                    // 블루투스가 꺼져 있거나 꺼지는 중
                    if (blestate == BluetoothAdapter.STATE_OFF || blestate == BluetoothAdapter.STATE_TURNING_OFF || blestate == 16) {
                        ShowDialog("블루투스, 위치 설정을 사용으로 해 주세요");
                        main2Activity.ReadyDialogHide();
                        return;
                    } else {
                        // A new picker is created only when none is showing, so repeated clicks do
                        // not stack dialogs; it is kept in the activity's myBleListDialog field.
                        if (main2Activity.myBleListDialog == null || !main2Activity.myBleListDialog.isShowing()) {
                            main2Activity.myBleListDialog = new MyBleListDialog(main2Activity) {
                                @Override
                                protected void onSelectedBleDevice(String bleName, String bleAddr) {
                                    if (!bleName.equals("") && !bleAddr.equals("")) {
                                        main2Activity.ReadyDialogShow(Setting.getTopContext(), "장치에 연결중입니다", "", 0);
                                        boolean isConnect = main2Activity.mBravetoPosSdk.BleConnect(getContext(), bleAddr, bleName);
                                        if (!isConnect) {
                                            ShowDialog("리더기 연결 작업을 먼저 진행해야 합니다");
                                        }
                                        Setting.setBleAddr(bleAddr);
                                        Setting.setBleName(bleName);
                                    } else {
                                        ShowDialog("연결을 취소하였습니다.");
                                        main2Activity.ReadyDialogHide();
                                    }
                                }

                                @Override
                                protected void onFindLastBleDevice(String bleName, String bleAddr) {
                                    main2Activity.ReadyDialogShow(Setting.getTopContext(), "장치에 연결중입니다", "", 0);
                                    boolean isConnect = main2Activity.mBravetoPosSdk.BleConnect(getContext(), bleAddr, bleName);
                                    if (!isConnect) {
                                        ShowDialog("리더기 연결에 실패하였습니다");
                                    }
                                    Setting.setBleAddr(bleAddr);
                                    Setting.setBleName(bleName);
                                }

                            };
                            main2Activity.myBleListDialog.show();

                        }
                    }
                } catch (Exception e) {
                    Log.d(TAG, e.toString());
                }
                return;
            }
        } else if (Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE").equals(Setting.PayDeviceType.CAT.toString()) || Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE").equals(Setting.PayDeviceType.LINES.toString()) || Setting.g_PayDeviceType == Setting.PayDeviceType.LINES) { // CAT / 유선 : 사전 확인 없음
        } else if (Setting.g_PayDeviceType == Setting.PayDeviceType.BLE) { // BLE
            // Reached only when the stored type is not BLE, CAT or LINES and the global type is
            // not LINES; a global BLE type then gets the same checks as a stored BLE type.
            main2Activity.mBravetoPosSdk.BleIsConnected();
            if (Setting.getBleIsConnected()) {
                if (!Utils.PrintDeviceCheck(main2Activity).isEmpty()) {
                    ShowDialog("출력 가능한 장치가 없습니다");
                    return;
                }
                if (!Setting.getPreference(main2Activity, Constants.PRINT_CUSTOMER).equals(Constants.PRINT_CUSTOMER)) {
                    ShowDialog("출력 옵션에 출력 가능 옵션(고객용)이 설정되지 않았습니다");
                    return;
                }
            } else {
                ShowDialog("BLE 리더기가 연결되지 않았습니다");
                try {
                    int blestate = main2Activity.mBravetoPosSdk.mblsSdk.GetBlueToothAdapter().getState();
                    // 블루투스가 꺼져 있거나 꺼지는 중
                    if (blestate == BluetoothAdapter.STATE_OFF || blestate == BluetoothAdapter.STATE_TURNING_OFF || blestate == 16) {
                        ShowDialog("블루투스, 위치 설정을 사용으로 해 주세요");
                        main2Activity.ReadyDialogHide();
                        return;
                    } else {
                        if (main2Activity.myBleListDialog == null || !main2Activity.myBleListDialog.isShowing()) {
                            main2Activity.myBleListDialog = new MyBleListDialog(main2Activity) {
                                @Override
                                protected void onSelectedBleDevice(String bleName, String bleAddr) {
                                    if (!bleName.equals("") && !bleAddr.equals("")) {
                                        main2Activity.ReadyDialogShow(Setting.getTopContext(), "장치에 연결중입니다", "", 0);
                                        boolean isConnect = main2Activity.mBravetoPosSdk.BleConnect(getContext(), bleAddr, bleName);
                                        if (!isConnect) {
                                            ShowDialog("리더기 연결 작업을 먼저 진행해야 합니다");
                                        }
                                        Setting.setBleAddr(bleAddr);
                                        Setting.setBleName(bleName);
                                    } else {
                                        ShowDialog("연결을 취소하였습니다.");
                                        main2Activity.ReadyDialogHide();
                                    }
                                }

                                @Override
                                protected void onFindLastBleDevice(String bleName, String bleAddr) {
                                    main2Activity.ReadyDialogShow(Setting.getTopContext(), "장치에 연결중입니다", "", 0);
                                    boolean isConnect = main2Activity.mBravetoPosSdk.BleConnect(getContext(), bleAddr, bleName);
                                    if (!isConnect) {
                                        ShowDialog("리더기 연결에 실패하였습니다");
                                    }
                                    Setting.setBleAddr(bleAddr);
                                    Setting.setBleName(bleName);
                                }

                            };
                            main2Activity.myBleListDialog.show();

                        }
                    }
                } catch (Exception e) {
                    Log.d(TAG, e.toString());
                }
                return;
            }
        } else if (Setting.g_PayDeviceType == Setting.PayDeviceType.CAT) { //CAT
        }
        // Receipt layout: bold centred title, dashed line, six store fields, dashed line and, if
        // enabled, the bottom message, with Constants.PENTER ending each line.
        try {
            printParser(Utils.PrintCenter(Utils.PrintBold("프린트테스트")) + Constants.PENTER);
            printParser(Utils.PrintLine("- ") + Constants.PENTER);
            // Store fields come from the CAT_ keys when Setting.DeviceType reports CAT and from
            // the plain keys otherwise, whichever print device was chosen.
            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                printParser(Utils.PrintPad("가맹점명", Setting.getPreference(main2Activity, "CAT_STORE_NM")) + Constants.PENTER);
                printParser(Utils.PrintPad("사업자번호", Setting.getPreference(main2Activity, "CAT_STORE_NO")) + Constants.PENTER);
                printParser(Utils.PrintPad("단말기ID", Setting.getPreference(main2Activity, "CAT_TID")) + Constants.PENTER);
                printParser(Utils.PrintPad("대표자명", Setting.getPreference(main2Activity, "CAT_OWNER_NM")) + Constants.PENTER);
                printParser(Utils.PrintPad("연락처", Setting.getPreference(main2Activity, "CAT_STORE_PHONE")) + Constants.PENTER);
                printParser(Utils.PrintPad("주소  ", Setting.getPreference(main2Activity, "CAT_STORE_ADDR")) + Constants.PENTER);
            } else {
                printParser(Utils.PrintPad("가맹점명", Setting.getPreference(main2Activity, "STORE_NM")) + Constants.PENTER);
                printParser(Utils.PrintPad("사업자번호", Setting.getPreference(main2Activity, "STORE_NO")) + Constants.PENTER);
                printParser(Utils.PrintPad("단말기ID", Setting.getPreference(main2Activity, "TID")) + Constants.PENTER);
                printParser(Utils.PrintPad("대표자명", Setting.getPreference(main2Activity, "OWNER_NM")) + Constants.PENTER);
                printParser(Utils.PrintPad("연락처", Setting.getPreference(main2Activity, "STORE_PHONE")) + Constants.PENTER);
                printParser(Utils.PrintPad("주소  ", Setting.getPreference(main2Activity, "STORE_ADDR")) + Constants.PENTER);
            }
            printParser(Utils.PrintLine("- ") + Constants.PENTER);
            // Prints the stored message, not the text in the field, so an unsaved edit does not
            // appear on the test receipt.
            if (Setting.getPreference(main2Activity, Constants.PRINT_LOW_USE).equals(Constants.PRINT_LOW_USE)) {
                printParser(Setting.getPreference(main2Activity, Constants.PRINT_LOWLAVEL) + Constants.PENTER);
            }
            // An UnsupportedEncodingException raised while building the lines is rethrown as a
            // RuntimeException.
            PrintReceipt(printMsg);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Appends one piece to printMsg; testPrint and the result callbacks empty the buffer again.
     */
    private void printParser(String _msg) {
        printMsg += _msg;
    }

    /**
     * Sends the text to the printer named by the stored print device type (BLE, CAT or wired);
     * with none of these stored it uses the global payment device type, BLE or CAT. Each branch
     * creates printDialog before sending, and the reply listeners dismiss it. The dialog's
     * onResult shows the message it is given, empties printMsg, and then resets the BLE device,
     * sends a CAT cancel or resets the wired device depending on the branch.
     */
    private void PrintReceipt(String _msg) {
        // The local copy gets extra blank lines on the framed BLE path; the caller's string is not
        // changed.
        String receipt = "";
        receipt += _msg;
        if (Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE").equals(Setting.PayDeviceType.BLE.toString())) { // BLE
            main2Activity.mBravetoPosSdk.BleIsConnected();
            if (Setting.getBleIsConnected()) {
                if (!Utils.PrintDeviceCheck(main2Activity).isEmpty()) {
                    ShowDialog("출력 가능한 장치가 없습니다");
                    return;
                }
                if (!Setting.getPreference(main2Activity, Constants.PRINT_CUSTOMER).equals(Constants.PRINT_CUSTOMER)) {
                    ShowDialog("출력 옵션에 출력 가능 옵션(고객용)이 설정되지 않았습니다");
                    return;
                }
                // With the stored type BLE, onResult shows the dialog's message, empties printMsg
                // and, when the global type is BLE too, re-initialises the BLE device.
                printDialog = new PrintDialog(main2Activity, "프린트 중입니다", 30, new PrintDialog.DialogBoxListener() {
                    @Override
                    public void onResult(String _msg) {
                        ShowDialog(_msg);
                        printMsg = "";
                        if (Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE").equals(Setting.PayDeviceType.BLE.toString())) {
                            if (Setting.g_PayDeviceType == Setting.PayDeviceType.BLE) { // BLE
                                main2Activity.mBravetoPosSdk.__BLEDeviceInit(null, "99");
                            } else if (Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE").equals(Setting.PayDeviceType.CAT.toString())) {
                                if (Setting.g_PayDeviceType == Setting.PayDeviceType.CAT) { // CAT
                                    mCatPaymentSdk.Cat_SendCancelCommandE(false);
                                }
                            } else {
                                if (Setting.g_PayDeviceType == Setting.PayDeviceType.BLE) { // BLE
                                    main2Activity.mBravetoPosSdk.__BLEDeviceInit(null, "99");
                                } else if (Setting.g_PayDeviceType == Setting.PayDeviceType.CAT) { //CAT
                                    mCatPaymentSdk.Cat_SendCancelCommandE(false);
                                }
                            }
                        }
                    }
                });
                printDialog.show();
                // Stored device names containing either of the two markers get the framed path:
                // two blank lines are added, and the parsed receipt is placed between a WoosimCmd
                // text style and left alignment prefix and a printData suffix. Utils.MakePacket
                // then frames the bytes with the print command. Other names get the parsed receipt
                // sent as it is.
                if (Setting.getBleName().contains("WSP") || Setting.getBleName().contains("WOOSIM")) {
                    try {
                        receipt += Utils.PrintLine("  ") + Constants.PENTER;
                        receipt += Utils.PrintLine("  ") + Constants.PENTER;
                        byte[] printParser = Command.BLEPrintParser(receipt);
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        outputStream.write(WoosimCmd.setTextStyle(true, true, false, 1, 1));
                        outputStream.write(WoosimCmd.setTextAlign(0));
                        // A null result from BLEPrintParser leaves only the style and print
                        // commands in the packet.
                        if (printParser != null) {
                            outputStream.write(printParser);
                        }
                        outputStream.write(WoosimCmd.printData());
                        // Any earlier timer is cancelled first, so only this job's watchdog (7000
                        // ms, ticking every 1000 ms) can fire.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        countDownTimer = new PrintFragmentTimer(7000, 1000);
                        countDownTimer.start();
                        // The reply listener stops the timer first, so a reply within 7 seconds
                        // keeps PrintFragmentTimer.onFinish from re-initialising the device.
                        main2Activity.mBravetoPosSdk.__Printer(Utils.MakePacket(Command.PrintSumsung, outputStream.toByteArray()), new bleSdkInterface.ResDataListener() {
                            @Override
                            public void OnResult(byte[] res) {
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                    countDownTimer = null;
                                }
                                printMsg = "";
                                // Replies are read by position: byte 3 holds NAK, ACK or the print
                                // command, and for the print command byte 4 is the status. 0x30 is
                                // reported as complete, 0x31 as no paper or cover open, 0x32 as
                                // low battery, and anything else as failure. A 5-byte reply with
                                // the print command at byte 3 and 0x31 at byte 4 shows the paper
                                // message, then re-initialises the BLE device.
                                if (res != null && res.length >= 4) {
                                    if (res[3] == Command.NAK) {
                                        ShowDialog(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 NAK 수신");
                                        printDialog.dismissDialog();
                                    } else if (res[3] == Command.ACK) {
                                        ShowDialog("프린트를 종료하였습니다");
                                        printDialog.dismissDialog();
                                    } else if (res[3] == Command.PrintSumsung && res.length >= 5) {
                                        if (res[4] == 0x30) {
                                            ShowDialog("프린트를 완료하였습니다");
                                            printDialog.dismissDialog();
                                        } else if (res[4] == 0x31) {
                                            ShowDialog("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다");
                                            printDialog.dismissDialog();
                                        } else if (res[4] == 0x32) {
                                            ShowDialog("배터리 부족으로 프린트를 실패하였습니다");
                                            printDialog.dismissDialog();
                                        } else {
                                            ShowDialog("프린트를 실패하였습니다");
                                            printDialog.dismissDialog();
                                        }
                                        main2Activity.mBravetoPosSdk.__BLEDeviceInit(null, "99");
                                    } else if (res.length >= 11) {
                                        if (res[9] == Command.PrintSumsung) {
                                            if (res[10] == 0x30) {
                                                ShowDialog("프린트를 완료하였습니다");
                                                printDialog.dismissDialog();
                                            } else if (res[10] == 0x31) {
                                                ShowDialog("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다");
                                                printDialog.dismissDialog();
                                            } else if (res[10] == 0x32) {
                                                ShowDialog("배터리 부족으로 프린트를 실패하였습니다");
                                                printDialog.dismissDialog();
                                            } else {
                                                ShowDialog("프린트를 실패하였습니다");
                                                printDialog.dismissDialog();
                                            }
                                            main2Activity.mBravetoPosSdk.__BLEDeviceInit(null, "99");
                                        } else {
                                            ShowDialog("프린트 완료 데이터 수신 이상. 재연결 후 다시 시도해 주십시오");
                                            printDialog.dismissDialog();
                                        }
                                    } else {
                                        // Replies of 4 to 10 bytes with an unmatched byte 3 end
                                        // with the response error message.
                                        ShowDialog(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 재연결 후 다시 시도해 주십시오");
                                        printDialog.dismissDialog();
                                    }
                                } else {
                                    ShowDialog(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 재연결 후 다시 시도해 주십시오");
                                    printDialog.dismissDialog();
                                }
                            }
                        });
                    } catch (Exception e) {
                        // A failure while building or sending reports a print failure and closes
                        // the dialog.
                        Log.d(TAG, e.toString());
                        ShowDialog("프린트를 실패하였습니다");
                        printDialog.dismissDialog();
                    }
                } else {
                    // For other printer names the parsed receipt goes to __Printer without
                    // framing, and no watchdog timer is started.
                    try {
                        byte[] printParser = Command.BLEPrintParser(receipt);
                        main2Activity.mBravetoPosSdk.__Printer(printParser, new bleSdkInterface.ResDataListener() {
                            @Override
                            public void OnResult(byte[] res) {
                                printMsg = "";
                                // Only NAK and the print command at byte 3 are handled here; no
                                // branch handles other values of byte 3.
                                if (res != null && res.length >= 4) {
                                    if (res[3] == Command.NAK) {
                                        ShowDialog(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 NAK 수신");
                                        printDialog.dismissDialog();
                                    } else {
                                        if (res[3] == Command.PrintSumsung && res.length >= 5) {
                                            if (res[4] == 0x30) {
                                                ShowDialog("프린트를 완료하였습니다");
                                                printDialog.dismissDialog();
                                            } else if (res[4] == 0x31) {
                                                ShowDialog("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다");
                                                printDialog.dismissDialog();
                                            } else if (res[4] == 0x32) {
                                                ShowDialog("배터리 부족으로 프린트를 실패하였습니다");
                                                printDialog.dismissDialog();
                                            } else {
                                                ShowDialog("프린트를 실패하였습니다");
                                                printDialog.dismissDialog();
                                            }
                                            main2Activity.mBravetoPosSdk.__BLEDeviceInit(null, "99");
                                        }
                                    }
                                } else {
                                    ShowDialog(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 재연결 후 다시 시도해 주십시오");
                                    printDialog.dismissDialog();
                                }
                            }
                        });
                    } catch (Exception e) {
                        Log.d(TAG, e.toString());
                        ShowDialog("프린트를 실패하였습니다");
                        printDialog.dismissDialog();
                    }
                }
            } else {
                // Same not-connected handling as in testPrint: with Bluetooth off the user is
                // asked to turn it on, otherwise the picker opens; nothing is printed.
                ShowDialog("BLE 리더기가 연결되지 않았습니다");
                try {
                    int blestate = main2Activity.mBravetoPosSdk.mblsSdk.GetBlueToothAdapter().getState();
                    // 블루투스가 꺼져 있거나 꺼지는 중
                    if (blestate == BluetoothAdapter.STATE_OFF || blestate == BluetoothAdapter.STATE_TURNING_OFF || blestate == 16) {
                        ShowDialog("블루투스, 위치 설정을 사용으로 해 주세요");
                        main2Activity.ReadyDialogHide();
                        return;
                    } else {
                        if (main2Activity.myBleListDialog == null || !main2Activity.myBleListDialog.isShowing()) {
                            main2Activity.myBleListDialog = new MyBleListDialog(main2Activity) {
                                @Override
                                protected void onSelectedBleDevice(String bleName, String bleAddr) {
                                    if (!bleName.equals("") && !bleAddr.equals("")) {
                                        main2Activity.ReadyDialogShow(Setting.getTopContext(), "장치에 연결중입니다", "", 0);
                                        boolean isConnect = main2Activity.mBravetoPosSdk.BleConnect(getContext(), bleAddr, bleName);
                                        if (!isConnect) {
                                            ShowDialog("리더기 연결 작업을 먼저 진행해야 합니다");
                                        }
                                        Setting.setBleAddr(bleAddr);
                                        Setting.setBleName(bleName);
                                    } else {
                                        ShowDialog("연결을 취소하였습니다.");
                                        main2Activity.ReadyDialogHide();
                                    }
                                }

                                @Override
                                protected void onFindLastBleDevice(String bleName, String bleAddr) {
                                    main2Activity.ReadyDialogShow(Setting.getTopContext(), "장치에 연결중입니다", "", 0);
                                    boolean isConnect = main2Activity.mBravetoPosSdk.BleConnect(getContext(), bleAddr, bleName);
                                    if (!isConnect) {
                                        ShowDialog("리더기 연결에 실패하였습니다");
                                    }
                                    Setting.setBleAddr(bleAddr);
                                    Setting.setBleName(bleName);
                                }

                            };
                            main2Activity.myBleListDialog.show();

                        }
                    }
                } catch (Exception e) {
                    Log.d(TAG, e.toString());
                }
                return;
            }
        } else if (Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE").equals(Setting.PayDeviceType.CAT.toString())) {
            // printDialog is assigned before Print because the CAT SDK callback created in init
            // dismisses it when the terminal answers.
            printDialog = new PrintDialog(main2Activity, "프린트 중입니다", 30, new PrintDialog.DialogBoxListener() {
                @Override
                public void onResult(String _msg) {
                    // The stored type is CAT here, so onResult sends the CAT cancel when the
                    // global type is CAT too.
                    ShowDialog(_msg);
                    printMsg = "";
                    if (Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE").equals(Setting.PayDeviceType.BLE.toString())) {
                        if (Setting.g_PayDeviceType == Setting.PayDeviceType.BLE) { // BLE
                            main2Activity.mBravetoPosSdk.__BLEDeviceInit(null, "99");
                        }
                    } else if (Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE").equals(Setting.PayDeviceType.CAT.toString())) {
                            if (Setting.g_PayDeviceType == Setting.PayDeviceType.CAT) { // CAT
                                mCatPaymentSdk.Cat_SendCancelCommandE(false);
                            }
                        } else {
                            if (Setting.g_PayDeviceType == Setting.PayDeviceType.BLE) { // BLE
                                main2Activity.mBravetoPosSdk.__BLEDeviceInit(null, "99");
                            } else if (Setting.g_PayDeviceType == Setting.PayDeviceType.CAT) { //CAT
                                mCatPaymentSdk.Cat_SendCancelCommandE(false);
                            }
                        }
                }
            });
            printDialog.show();
            // The result comes back through the CAT callback set up in init, which reports success
            // or failure and closes this dialog.
            mCatPaymentSdk.Print(main2Activity, receipt, false);
        } else if (Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE").equals(Setting.PayDeviceType.LINES.toString())) {
            // Address of the wired printer; the loop does not stop at a match, so with several
            // matching devices the last one's address is used.
            String PrintAddr = "";
            for (Devices devices : main2Activity.mBravetoPosSdk.mDevicesList) {
                if (devices.getName().contains("KMP-C102")) {
                    PrintAddr = devices.getmAddr();
                }
            }
            // An empty, blank or 'null' address means no wired printer was found; only a toast is
            // shown and nothing is sent.
            if (PrintAddr.isEmpty() || PrintAddr.isBlank() || PrintAddr.equals("") || PrintAddr.equals("null"))
                ShowDialog("프린트 가능한 제품을 찾지 못했습니다");
            else {
                printDialog = new PrintDialog(main2Activity, "프린트 중입니다", 30, new PrintDialog.DialogBoxListener() {
                    @Override
                    public void onResult(String _msg) {
                        ShowDialog(_msg);
                        printMsg = "";
                        // When the dialog reports a result, the wired device is reset with
                        // DeviceReset.
                        main2Activity.mBravetoPosSdk.DeviceReset();
                    }
                });
                printDialog.show();
                try {
                    // The receipt bytes and the address are worked out once here and captured by
                    // the nested listeners below.
                    final byte[] finalPrtStr = Command.BLEPrintParser(receipt);
                    String final_addr = PrintAddr;
                    // Wired printing is a chain of serial calls to the same address: __PosInit
                    // first, and __USBPrinter only after an ACK at byte 3. A _type of -1 counts as
                    // a timeout: the first init timeout sends one more __PosInit, and a second
                    // timeout reports it, closes the dialog, releases the USB device and asks for
                    // permission again.
                    main2Activity.mBravetoPosSdk.__PosInit("99", new SerialInterface.DataListener() {
                        @Override
                        public void onReceived(byte[] _rev, int _type) {
                            // First init timed out: the retry below uses the same address and the
                            // same reply handling.
                            if (_type == -1) {
                                main2Activity.mBravetoPosSdk.__PosInit("99", new SerialInterface.DataListener() {
                                    @Override
                                    public void onReceived(byte[] _rev, int _type) {
                                        if (_type == -1) {
                                            ShowDialog(Command.CommandTIMEOUTNAK((byte) 0xA0) + "장치 응답 시간 초과");
                                            printDialog.dismissDialog();
                                            main2Activity.mBravetoPosSdk.mSerial.releaseUsb(null);
                                            main2Activity.mBravetoPosSdk.mSerial.devicePermission(null);
                                        } else {
                                            // Reply to the retry: NAK closes the dialog, ACK moves
                                            // on to printing, and any other byte 3 sends nothing
                                            // further.
                                            if (_rev[3] == Command.NAK) {
                                                ShowDialog(Command.CommandTIMEOUTNAK((byte) 0xA0) + "장치 NAK 수신");
                                                printDialog.dismissDialog();
                                            } else {
                                                if (_rev[3] == Command.ACK) {
                                                    main2Activity.mBravetoPosSdk.__USBPrinter(finalPrtStr, new SerialInterface.DataListener() {
                                                        @Override
                                                        public void onReceived(byte[] _rev, int _type) {
                                                            // A printer timeout is reported and another
                                                            // __PosInit is sent; if that one times out too, the
                                                            // USB device is released and permission requested,
                                                            // and a NAK to it closes the dialog.
                                                            if (_type == -1) {
                                                                ShowDialog(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 응답 시간 초과");
                                                                main2Activity.mBravetoPosSdk.__PosInit("99", new SerialInterface.DataListener() {
                                                                    @Override
                                                                    public void onReceived(byte[] _rev, int _type) {
                                                                        if (_type == -1) {
                                                                            main2Activity.mBravetoPosSdk.mSerial.releaseUsb(null);
                                                                            main2Activity.mBravetoPosSdk.mSerial.devicePermission(null);
                                                                        } else {
                                                                            if (_rev[3] == Command.NAK) {
                                                                                printDialog.dismissDialog();
                                                                            }
                                                                        }
                                                                    }
                                                                }, new String[]{final_addr});
                                                            } else {
                                                                // A reply is read as in the BLE case (NAK, or the
                                                                // print command with its status in byte 4), and
                                                                // DeviceReset follows a status reply.
                                                                printMsg = "";
                                                                if (_rev != null && _rev.length >= 4) {
                                                                    if (_rev[3] == Command.NAK) {
                                                                        ShowDialog(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 NAK 수신");
                                                                        printDialog.dismissDialog();
                                                                    } else if (_rev[3] == Command.PrintSumsung) {
                                                                        if (_rev[4] == 0x30) {
                                                                            ShowDialog("프린트를 완료하였습니다");
                                                                            printDialog.dismissDialog();
                                                                        } else if (_rev[4] == 0x31) {
                                                                            ShowDialog("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다");
                                                                            printDialog.dismissDialog();
                                                                        } else if (_rev[4] == 0x32) {
                                                                            ShowDialog("배터리 부족으로 프린트를 실패하였습니다");
                                                                            printDialog.dismissDialog();
                                                                        } else {
                                                                            ShowDialog("프린트를 실패하였습니다");
                                                                            printDialog.dismissDialog();
                                                                        }
                                                                        main2Activity.mBravetoPosSdk.DeviceReset();
                                                                    }
                                                                } else {
                                                                    ShowDialog(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오");
                                                                    printDialog.dismissDialog();
                                                                }
                                                            }
                                                        }
                                                    }, new String[]{final_addr});
                                                }
                                            }
                                        }
                                    }
                                }, new String[]{final_addr});
                            } else {
                                // First init answered: NAK closes the dialog, and ACK sends the
                                // receipt with the same reply handling as the retry path.
                                if (_rev[3] == Command.NAK) {
                                    ShowDialog(Command.CommandTIMEOUTNAK((byte) 0xA0) + "장치 NAK 수신");
                                    printDialog.dismissDialog();
                                } else {
                                    if (_rev[3] == Command.ACK) {
                                        main2Activity.mBravetoPosSdk.__USBPrinter(finalPrtStr, new SerialInterface.DataListener() {
                                            @Override
                                            public void onReceived(byte[] _rev, int _type) {
                                                // Same timeout handling as in the retry path: report
                                                // it, send init again, release USB if that also
                                                // times out.
                                                if (_type == -1) {
                                                    ShowDialog(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 응답 시간 초과");
                                                    main2Activity.mBravetoPosSdk.__PosInit("99", new SerialInterface.DataListener() {
                                                        @Override
                                                        public void onReceived(byte[] _rev, int _type) {
                                                            if (_type == -1) {
                                                                main2Activity.mBravetoPosSdk.mSerial.releaseUsb(null);
                                                                main2Activity.mBravetoPosSdk.mSerial.devicePermission(null);
                                                            } else {
                                                                if (_rev[3] == Command.NAK) {
                                                                    printDialog.dismissDialog();
                                                                }
                                                            }
                                                        }
                                                    }, new String[]{final_addr});
                                                } else {
                                                    // Same reply reading as in the retry path, ending in
                                                    // DeviceReset after a status byte.
                                                    printMsg = "";
                                                    if (_rev != null && _rev.length >= 4) {
                                                        if (_rev[3] == Command.NAK) {
                                                            ShowDialog(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 NAK 수신");
                                                            printDialog.dismissDialog();
                                                        } else if (_rev[3] == Command.PrintSumsung) {
                                                            if (_rev[4] == 0x30) {
                                                                ShowDialog("프린트를 완료하였습니다");
                                                                printDialog.dismissDialog();
                                                            } else if (_rev[4] == 0x31) {
                                                                ShowDialog("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다");
                                                                printDialog.dismissDialog();
                                                            } else if (_rev[4] == 0x32) {
                                                                ShowDialog("배터리 부족으로 프린트를 실패하였습니다");
                                                                printDialog.dismissDialog();
                                                            } else {
                                                                ShowDialog("프린트를 실패하였습니다");
                                                                printDialog.dismissDialog();
                                                            }
                                                            main2Activity.mBravetoPosSdk.DeviceReset();
                                                        }
                                                    } else {
                                                        ShowDialog(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오");
                                                        printDialog.dismissDialog();
                                                    }
                                                }
                                            }
                                        }, new String[]{final_addr});
                                    }
                                }
                            }
                        }

                    }, new String[]{PrintAddr});

                } catch (Exception e) {
                    Log.d(TAG, e.toString());
                    ShowDialog("프린트를 실패하였습니다");
                    printDialog.dismissDialog();
                }
            }
        } else { // 프린트 장치 미설정 : 결제 장치 기준으로 출력
            // No print device stored, so the global payment device decides: BLE repeats the
            // stored-BLE checks and sending, CAT repeats the CAT branch, and any other global type
            // prints nothing.
            if (Setting.g_PayDeviceType == Setting.PayDeviceType.BLE) { // BLE
                main2Activity.mBravetoPosSdk.BleIsConnected();
                if (Setting.getBleIsConnected()) {
                    if (!Utils.PrintDeviceCheck(main2Activity).isEmpty()) {
                        ShowDialog("출력 가능한 장치가 없습니다");
                        return;
                    }
                    if (!Setting.getPreference(main2Activity, Constants.PRINT_CUSTOMER).equals(Constants.PRINT_CUSTOMER)) {
                        ShowDialog("출력 옵션에 출력 가능 옵션(고객용)이 설정되지 않았습니다");
                        printDialog.dismissDialog();
                        return;
                    }
                    printDialog = new PrintDialog(main2Activity, "프린트 중입니다", 30, new PrintDialog.DialogBoxListener() {
                        @Override
                        public void onResult(String _msg) {
                            // Nothing is stored here, so with the global type BLE, onResult ends
                            // in its last branch and re-initialises the BLE device.
                            ShowDialog(_msg);
                            printMsg = "";
                            if (Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE").equals(Setting.PayDeviceType.BLE.toString())) {
                                if (Setting.g_PayDeviceType == Setting.PayDeviceType.BLE) { // BLE
                                    main2Activity.mBravetoPosSdk.__BLEDeviceInit(null, "99");
                                }
                            } else if (Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE").equals(Setting.PayDeviceType.CAT.toString())) {
                                    if (Setting.g_PayDeviceType == Setting.PayDeviceType.CAT) { // CAT
                                        mCatPaymentSdk.Cat_SendCancelCommandE(false);
                                    }
                                } else {
                                    if (Setting.g_PayDeviceType == Setting.PayDeviceType.BLE) { // BLE
                                        main2Activity.mBravetoPosSdk.__BLEDeviceInit(null, "99");
                                    } else if (Setting.g_PayDeviceType == Setting.PayDeviceType.CAT) { //CAT
                                        mCatPaymentSdk.Cat_SendCancelCommandE(false);
                                    }
                            }
                        }
                    });
                    printDialog.show();
                    // Same split by printer name as in the stored BLE branch: framed packet with
                    // watchdog, or the parsed receipt sent as it is.
                    if (Setting.getBleName().contains("WSP") || Setting.getBleName().contains("WOOSIM")) {
                        try {
                            receipt += Utils.PrintLine("  ") + Constants.PENTER;
                            receipt += Utils.PrintLine("  ") + Constants.PENTER;
                            byte[] printParser = Command.BLEPrintParser(receipt);
                            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                            outputStream.write(WoosimCmd.setTextStyle(true, true, false, 1, 1));
                            outputStream.write(WoosimCmd.setTextAlign(0));
                            if (printParser != null) {
                                outputStream.write(printParser);
                            }
                            outputStream.write(WoosimCmd.printData());
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                                countDownTimer = null;
                            }
                            countDownTimer = new PrintFragmentTimer(7000, 1000);
                            countDownTimer.start();
                            main2Activity.mBravetoPosSdk.__Printer(Utils.MakePacket(Command.PrintSumsung, outputStream.toByteArray()), new bleSdkInterface.ResDataListener() {
                                @Override
                                public void OnResult(byte[] res) {
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                        countDownTimer = null;
                                    }
                                    printMsg = "";
                                    if (res != null && res.length >= 4) {
                                        // In this branch ACK is tested first and NAK has no case
                                        // of its own, so a short NAK reply falls to the response
                                        // error message.
                                        if (res[3] == Command.ACK) {
                                            ShowDialog("프린트를 종료하였습니다");
                                            printDialog.dismissDialog();
                                        } else if (res[3] == Command.PrintSumsung && res.length >= 5) {
                                            if (res[4] == 0x30) {
                                                ShowDialog("프린트를 완료하였습니다");
                                                printDialog.dismissDialog();
                                            } else if (res[4] == 0x31) {
                                                ShowDialog("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다");
                                                printDialog.dismissDialog();
                                            } else if (res[4] == 0x32) {
                                                ShowDialog("배터리 부족으로 프린트를 실패하였습니다");
                                                printDialog.dismissDialog();
                                            } else {
                                                ShowDialog("프린트를 실패하였습니다");
                                                printDialog.dismissDialog();
                                            }
                                            main2Activity.mBravetoPosSdk.__BLEDeviceInit(null, "99");
                                        } else if (res != null && res.length >= 11) {
                                            if (res[9] == Command.PrintSumsung) {
                                                if (res[10] == 0x30) {
                                                    ShowDialog("프린트를 완료하였습니다");
                                                    printDialog.dismissDialog();
                                                } else if (res[10] == 0x31) {
                                                    ShowDialog("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다");
                                                    printDialog.dismissDialog();
                                                } else if (res[10] == 0x32) {
                                                    ShowDialog("배터리 부족으로 프린트를 실패하였습니다");
                                                    printDialog.dismissDialog();
                                                } else {
                                                    ShowDialog("프린트를 실패하였습니다");
                                                    printDialog.dismissDialog();
                                                }
                                                main2Activity.mBravetoPosSdk.__BLEDeviceInit(null, "99");
                                            } else {
                                                ShowDialog("프린트 완료 데이터 수신 이상. 재연결 후 다시 시도해 주십시오");
                                                printDialog.dismissDialog();
                                            }
                                        } else {
                                            ShowDialog(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 재연결 후 다시 시도해 주십시오");
                                            printDialog.dismissDialog();
                                        }
                                    } else {
                                        ShowDialog(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 재연결 후 다시 시도해 주십시오");
                                        printDialog.dismissDialog();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            Log.d(TAG, e.toString());
                            ShowDialog("프린트를 실패하였습니다");
                            printDialog.dismissDialog();
                        }
                    } else {
                        try {
                            byte[] printParser = Command.BLEPrintParser(receipt);
                            main2Activity.mBravetoPosSdk.__Printer(printParser, new bleSdkInterface.ResDataListener() {
                                @Override
                                public void OnResult(byte[] res) {
                                    printMsg = "";
                                    // Plain path reply: NAK or the print command at byte 3 are
                                    // handled; other values produce no message.
                                    if (res != null && res.length >= 4) {
                                        if (res[3] == Command.NAK) {
                                            ShowDialog(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 NAK 수신");
                                            printDialog.dismissDialog();
                                        } else if (res[3] == Command.PrintSumsung && res.length >= 5) {
                                            if (res[4] == 0x30) {
                                                ShowDialog("프린트를 완료하였습니다");
                                                printDialog.dismissDialog();
                                            } else if (res[4] == 0x31) {
                                                ShowDialog("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다");
                                                printDialog.dismissDialog();
                                            } else if (res[4] == 0x32) {
                                                ShowDialog("배터리 부족으로 프린트를 실패하였습니다");
                                                printDialog.dismissDialog();
                                            } else {
                                                ShowDialog("프린트를 실패하였습니다");
                                                printDialog.dismissDialog();
                                            }
                                            main2Activity.mBravetoPosSdk.__BLEDeviceInit(null, "99");
                                        }
                                    } else {
                                        ShowDialog(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 재연결 후 다시 시도해 주십시오");
                                        printDialog.dismissDialog();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            Log.d(TAG, e.toString());
                            ShowDialog("프린트를 실패하였습니다");
                            printDialog.dismissDialog();
                        }
                    }
                } else {
                    // Not connected: same Bluetooth state check and device picker as above;
                    // nothing is printed.
                    ShowDialog("BLE 리더기가 연결되지 않았습니다");
                    try {
                        int blestate = main2Activity.mBravetoPosSdk.mblsSdk.GetBlueToothAdapter().getState();
                        // 블루투스가 꺼져 있거나 꺼지는 중
                        if (blestate == BluetoothAdapter.STATE_OFF || blestate == BluetoothAdapter.STATE_TURNING_OFF || blestate == 16) {
                            ShowDialog("블루투스, 위치 설정을 사용으로 해 주세요");
                            main2Activity.ReadyDialogHide();
                            return;
                        } else {
                            if (main2Activity.myBleListDialog == null || !main2Activity.myBleListDialog.isShowing()) {
                                // The same picker, created only when none is showing, with the
                                // same select and last-device handlers.
                                main2Activity.myBleListDialog = new MyBleListDialog(main2Activity) {
                                    @Override
                                    protected void onSelectedBleDevice(String bleName, String bleAddr) {
                                        if (!bleName.equals("") && !bleAddr.equals("")) {
                                            main2Activity.ReadyDialogShow(Setting.getTopContext(), "장치에 연결중입니다", "", 0);
                                            boolean isConnect = main2Activity.mBravetoPosSdk.BleConnect(getContext(), bleAddr, bleName);
                                            if (!isConnect) {
                                                ShowDialog("리더기 연결 작업을 먼저 진행해야 합니다");
                                            }
                                            Setting.setBleAddr(bleAddr);
                                            Setting.setBleName(bleName);
                                        } else {
                                            ShowDialog("연결을 취소하였습니다.");
                                            main2Activity.ReadyDialogHide();
                                        }
                                    }

                                    @Override
                                    protected void onFindLastBleDevice(String bleName, String bleAddr) {
                                        main2Activity.ReadyDialogShow(Setting.getTopContext(), "장치에 연결중입니다", "", 0);
                                        boolean isConnect = main2Activity.mBravetoPosSdk.BleConnect(getContext(), bleAddr, bleName);
                                        if (!isConnect) {
                                            ShowDialog("리더기 연결에 실패하였습니다");
                                        }
                                        Setting.setBleAddr(bleAddr);
                                        Setting.setBleName(bleName);
                                    }

                                };
                                main2Activity.myBleListDialog.show();

                            }
                        }
                    } catch (Exception e) {
                        Log.d(TAG, e.toString());
                    }
                }
            } else if (Setting.g_PayDeviceType == Setting.PayDeviceType.CAT) { //CAT
                // CAT as the global device: same dialog and Print call as the stored CAT branch.
                printDialog = new PrintDialog(main2Activity, "프린트 중입니다", 30, new PrintDialog.DialogBoxListener() {
                    @Override
                    public void onResult(String _msg) {
                        // Nothing is stored here, so onResult falls to its last branch and, with
                        // the global type CAT, sends the CAT cancel.
                        ShowDialog(_msg);
                        printMsg = "";
                        if (Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE").equals(Setting.PayDeviceType.BLE.toString())) {
                            if (Setting.g_PayDeviceType == Setting.PayDeviceType.BLE) { // BLE
                                main2Activity.mBravetoPosSdk.__BLEDeviceInit(null, "99");
                            }
                        } else if (Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE").equals(Setting.PayDeviceType.CAT.toString())) {
                                if (Setting.g_PayDeviceType == Setting.PayDeviceType.CAT) { // CAT
                                    mCatPaymentSdk.Cat_SendCancelCommandE(false);
                                }
                            } else {
                                if (Setting.g_PayDeviceType == Setting.PayDeviceType.BLE) { // BLE
                                    main2Activity.mBravetoPosSdk.__BLEDeviceInit(null, "99");
                                } else if (Setting.g_PayDeviceType == Setting.PayDeviceType.CAT) { //CAT
                                    mCatPaymentSdk.Cat_SendCancelCommandE(false);
                                }
                        }
                    }
                });
                printDialog.show();
                mCatPaymentSdk.Print(main2Activity, receipt, false);
            }
        }
    }

    /**
     * Requests the receipt ad text for this terminal from the server. It shares the 500 ms click
     * guard with Save, takes the terminal ID from CAT_TID when the global payment device is CAT
     * and from TID otherwise, and asks for store registration first when that ID is empty. The
     * reply callback hides the waiting dialog and passes a 'D35' response to
     * Res_Dealer_registration.
     */
    private void adDownload() {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        String _agentID = "";
        if (Setting.g_PayDeviceType == Setting.PayDeviceType.CAT) {
            _agentID = Setting.getPreference(main2Activity, "CAT_TID");
        } else {
            _agentID = Setting.getPreference(main2Activity, "TID");
        }
        if (main2Activity != null) {
            // An empty terminal ID means no store is registered, so only an information dialog is
            // shown, with button handlers that do nothing.
            if (_agentID.equals("")) {
                new CommonDialog(main2Activity, "광고다운로드", "먼저 가맹점 등록을 진행해 주십시오", "확인", false, new CommonDialog.CommonDialogBoxListener() {
                    @Override
                    public void onClickConfirm() {

                    }

                    @Override
                    public void onClickCancel() {

                    }

                    @Override
                    public void onClickEditConfirm(String _auth) {

                    }
                }).show();
            } else {
                try {
                    // A failure to show the waiting dialog is only logged, and the download goes
                    // ahead.
                    main2Activity.ReadyDialogShow(main2Activity, "광고 다운로드 중 입니다", "Download AD", 0);
                } catch (Exception e) {
                    Log.d(TAG, e.toString());
                }
                try {
                    // Twelve digits: two each for year, month, day, hour, minute and second.
                    String now_date = Utils.getDate("yyMMddHHmmss");
                    // Fixed request fields for the 'D30' request; only the terminal ID and the
                    // timestamp change between calls. The lambda receives the raw reply.
                    main2Activity.mBravetoPosSdk.___adDownload("D30", _agentID, now_date, Constants.TEST_SOREWAREVERSION, "", "0", "0", "099", "09", "   ", "0000", "0000", "", _RecvMsg -> {
                        if (main2Activity != null) {
                            main2Activity.ReadyDialogHide();
                        }
                        // An empty response code is treated as a server error, and only a toast is
                        // shown.
                        Utils.CCTcpPacket packet = new Utils.CCTcpPacket(_RecvMsg);
                        if (packet.getResponseCode().equals("")) {
                            ShowDialog("서버 응답 에러. 다시 시도해 주십시오");
                        } else {
                            try {
                                // The parsed reply is only written to the SDK log; a failure here
                                // is logged and the response-code switch still runs.
                                String msg = packet.Res_Dealer_registration();
                                main2Activity.mBravetoPosSdk.cout("[서버 응답 데이터 파싱]", Utils.getLogDate(), msg);
                            } catch (Exception e) {
                                Log.d(TAG, e.toString());
                            }
                            // Only 'D35' is acted on; any other response code is ignored without a
                            // message.
                            switch (packet.getResponseCode()) {
                                case "D35":
                                    Res_Dealer_registration(packet.getResData(), packet.getResponseCode());
                                    break;
                            }
                        }
                    });
                } catch (Exception e) {
                    Log.d(TAG, e.toString());
                }
            }
        }
    }

    /**
     * Handles a D35 reply: element 0 is a four-character result code, element 1 the message and
     * element 2 the ad block. Any code other than '0000' shows the server message in a failure
     * dialog. On success it cuts fixed-width fields from the block, stores the ad text as the
     * bottom message, then fills the field and runs Save on the UI thread. It is synchronized on
     * the fragment, so two replies are never parsed at the same time.
     */
    private synchronized void Res_Dealer_registration(List<byte[]> _data, String _trdType) {
        try {
            String code = "";
            String msg = "";
            try {
                // The code is decoded with the platform default charset, while the message is
                // decoded as EUC-KR.
                code = new String(_data.get(0)).toString();//응답코드 (4)
                msg = Utils.getByteToString_euc_kr(_data.get(1));//응답메시지
                if (!code.equals("0000")) {
                    try {
                        if (main2Activity == null) {
                            return;
                        }
                        if (main2Activity != null) {
                            new CommonDialog(main2Activity, "광고다운로드", "광고 다운로드 실패 : " + msg, "확인", false, new CommonDialog.CommonDialogBoxListener() {
                                @Override
                                public void onClickConfirm() {

                                }

                                @Override
                                public void onClickCancel() {

                                }

                                @Override
                                public void onClickEditConfirm(String _auth) {

                                }
                            }).show();
                        }
                    } catch (Exception e) {
                        Log.d(TAG, e.toString());
                    }
                } else {
                    // Fields are cut one after another with the widths noted on each line, so the
                    // order of these calls must match the block layout.
                    KByteArray kByteArray = new KByteArray();
                    kByteArray.Add(_data.get(2));
                    String Cid = Utils.getByteToString_euc_kr(kByteArray.CutToSize(4)); //캠페인(광고) ID (4)
                    String gid = Utils.getByteToString_euc_kr(kByteArray.value());
                    String adflag = Utils.getByteToString_euc_kr(kByteArray.CutToSize(1));//AD“1”/비AD“0” (1)
                    String stdate = Utils.getByteToString_euc_kr(kByteArray.CutToSize(8));//시작일 (8)
                    String eddate = Utils.getByteToString_euc_kr(kByteArray.CutToSize(8));//종료일 (8)
                    // The length is four digits; for example '0012' parses to 12, and the next 12
                    // bytes become the ad text. A non-numeric length throws NumberFormatException,
                    // which the outer catch only logs, and nothing is stored.
                    String adInfoLength = Utils.getByteToString_euc_kr(kByteArray.CutToSize(4));// 영수증광고 정보 길이 (4) + 길이만큼 추출
                    String adInfoData = Utils.getByteToString_euc_kr(kByteArray.CutToSize(Integer.parseInt(adInfoLength)));// 영수증광고 정보

                    // Two passes shape the ad text for the receipt: every double space becomes a
                    // newline, then doubled newlines are merged. Each replaceAll runs once per
                    // character of the current text, so longer runs collapse fully; for example 'A
                    // B' becomes 'A\n\nB' and then 'A\nB'.
                    int i = 0;
                    for (i = 0; i < adInfoData.length(); i++) {
                        adInfoData = adInfoData.replaceAll("  ", "\n");
                    }
                    for (i = 0; i < adInfoData.length(); i++) {
                        adInfoData = adInfoData.replaceAll("\n\n", "\n");
                    }
                    String hq = "";
                    String hqLength = "";
                    // Any flag other than '0' means another four-digit length and a block of that
                    // length follow; they are read with the same length-then-data pattern.
                    if (!adflag.equals("0")) {
                        hqLength = Utils.getByteToString_euc_kr(kByteArray.CutToSize(4)); // 본사전용 정보 길이 (4) + 길이만큼 추출
                        hq = Utils.getByteToString_euc_kr(kByteArray.CutToSize(Integer.parseInt(hqLength)));// 본사전용 정보 data
                    }
                    // The ad text is stored before the UI step, so it is kept even if Save later
                    // returns early at the device check.
                    Setting.setPreference(main2Activity, Constants.PRINT_LOWLAVEL, adInfoData);
                    try {
                        if (main2Activity == null) {
                            return;
                        }
                        if (main2Activity != null) {
                            String finalAdInfoData = adInfoData;
                            // The field is filled first because Save stores the field's text as
                            // the bottom message; Save then also writes the other on-screen
                            // choices, checks the device and closes the settings slide.
                            main2Activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    printLowLabel.setText(finalAdInfoData);
                                    Save();
                                }
                            });
                        }
                    } catch (Exception e) {
                        Log.d(TAG, e.toString());
                    }
                }
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }


    /**
     * Posts a label change to the UI thread so it can be called from any thread; it does nothing
     * if the activity or the view is missing.
     */
    private void setText(final TextView textView, final String _msg) {
        try {
            if (main2Activity == null) {
                return;
            }
            if (textView == null) {
                return;
            }
            if (main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        textView.setText(_msg);
                    }
                });
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Despite the name, shows a short Toast posted to the UI thread, and does nothing once
     * main2Activity is null.
     */
    private void ShowDialog(String _str) {
        try {
            if (main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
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
     * Watchdog for the framed BLE print: created with 7000 ms and a 1000 ms tick, it only logs the
     * seconds left on each tick. If the reply listener has not cancelled it in time, onFinish
     * re-initialises the BLE device and uses that reply to close printDialog.
     */
    class PrintFragmentTimer extends CountDownTimer {

        public PrintFragmentTimer(long millisInFuture, long countDownInterval) {//7000, 1000
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // millisUntilFinished / 1000 gives whole seconds; 6500 ms logs 6.
            Log.d(TAG, "PrintFragmentTimer : " + millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            Log.d(TAG, "PrintFragmentTimer : onFinish");
            // After detach there is no activity through which to reach the SDK, so the timer just
            // ends.
            if (main2Activity == null) {
                return;
            }
            main2Activity.mBravetoPosSdk.__BLEDeviceInit(new bleSdkInterface.ResDataListener() {
                @Override
                public void OnResult(byte[] res) {
                    // Clears the shared timer reference so the next print starts a fresh one.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    printMsg = "";
                    if (res != null && res.length >= 4) {
                        // ACK reports that printing was stopped, any other reply of 4 bytes or
                        // more only closes the dialog, and shorter or null replies show the
                        // response error.
                        if (res[3] == Command.ACK) {
                            ShowDialog("프린트를 종료하였습니다");
                            printDialog.dismissDialog();
                        } else printDialog.dismissDialog();
                    } else {
                        ShowDialog(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 재연결 후 다시 시도해 주십시오");
                        printDialog.dismissDialog();
                    }
                }
            }, "99");
        }
    }
}
