/*
 * Totals the product lines in main2Activity.mBravetoPosSdk.result_products into money, VAT,
 * service and tax-free amounts and shows them. A button press becomes a card, cash, cash IC or QR
 * payment: the fragment starts a loading activity with an Intent that carries those amounts, the
 * store details and the product list. Every payment button first picks a terminal ID and store
 * details, either from a TermIDSelectDialog when a multi-store preference is set or from the
 * single-store preferences, and then calls the matching dialog or payment method. For QR payments
 * it reads the code through an in-app camera dialog or through a wired reader driven by
 * PaymentSdk. If that wired reader is not connected, it rescans USB devices once, repeats the init
 * and info handshake, and retries the read. totalMoneyCalcu fills taxvalueTotal, which the payment
 * methods read later, and the Easy* fields carry the chosen store across asynchronous scan
 * callbacks.
 */
package com.braveto.androidpos.ui.home;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;
import com.braveto.androidpos.CashICLoadingActivity;
import com.braveto.androidpos.CashLoadingActivity;
import com.braveto.androidpos.CategorySelectDialog;
import com.braveto.androidpos.CreditEasyLoadingActivity;
import com.braveto.androidpos.EasyLoadingActivity;
import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.R;
import com.braveto.androidpos.TermIDSelectDialog;
import com.braveto.androidpos.sdk.CatPaymentSdk;
import com.braveto.androidpos.sdk.Command;
import com.braveto.androidpos.sdk.Devices.AutoDetectDeviceInterface;
import com.braveto.androidpos.sdk.Devices.AutoDetectDevices;
import com.braveto.androidpos.sdk.Devices.Devices;
import com.braveto.androidpos.sdk.KByteArray;
import com.braveto.androidpos.sdk.PaymentSdk;
import com.braveto.androidpos.sdk.SerialPort.FTDISerial;
import com.braveto.androidpos.sdk.SerialPort.SerialInterface;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.sdk.Utils;
import com.braveto.androidpos.sdk.ble.MyBleListDialog;
import com.braveto.androidpos.sdk.van.Constants;
import com.braveto.androidpos.ui.product.model.Products;
import com.braveto.androidpos.ui.special.BarcodeScanDialogFragment;
import com.braveto.androidpos.ui.special.CashProductDialog;
import com.braveto.androidpos.ui.special.CommonDialog;
import com.braveto.androidpos.ui.special.CreditProductDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Product payment screen. It shows the totals for mBravetoPosSdk.result_products and starts card,
 * cash, cash IC or easy-pay transactions for them through the loading activities.
 */
public class ProductPayFragment extends Fragment {

    private static final String TAG = "ProductPayFragment";

    /**
     * Root view inflated in onCreateView. init finds every widget through it, so it must be
     * assigned before init runs.
     */
    View m_view;
    /**
     * Host activity, cast in onAttach and cleared in onDetach. Several device and timer callbacks
     * check it for null because they can fire after the fragment has been detached.
     */
    Main2Activity main2Activity;

    /**
     * Written only by totalMoneyCalcu. The payment methods read amounts back from these texts by
     * stripping every non-digit character, so what is displayed here is what gets sent as TotalAmt
     * and the Edt* extras.
     */
    TextView pay_txt_money, pay_txt_vat, pay_txt_totalmoney, pay_txt_svc, pay_txt_txf, pay_txt_sum;
    ImageButton pay_btn_exit, pay_btn_credit, pay_btn_cash, pay_btn_easy, pay_btn_other;

    /**
     * Holds the dialog built by the most recent ShowCommonDialog call. Each call replaces the
     * reference with a new dialog.
     */
    CommonDialog commonDialog;
    /**
     * Terminal and store picker. Each payment button that finds a multi-store preference set
     * builds a new one and stores it here.
     */
    TermIDSelectDialog mTidDialog;
    /**
     * Kept so that a second tap while the category dialog is still showing returns early instead
     * of opening another one.
     */
    private CategorySelectDialog categorySelectDialog;
    /**
     * Kept for the same isShowing guard in CreditDialog, so only one installment dialog is open at
     * a time.
     */
    private CreditProductDialog creditProductDialog;
    /**
     * Kept for the isShowing guard in CashDialog, so only one cash dialog is open at a time.
     */
    private CashProductDialog cashProductDialog;

    /**
     * Built anew on each LineQrReader call. Its callback is the only route by which a wired-reader
     * scan result reaches CallBackReciptResult.
     */
    PaymentSdk mPaySdk;
    CatPaymentSdk mCatSdk;

    /**
     * Summary line showing the number of product rows and the total quantity. It is reset in init
     * and rewritten by totalMoneyCalcu.
     */
    TextView txt_result;
    ResultListAdapter productListAdapter;
    ListView result_view = null;

    /**
     * Per-product result of TaxCalcProduct using the device's tax mode. It is overwritten for each
     * product in the loop; only its four keys are added to the running sums.
     */
    HashMap<String, Integer> taxvalue = new HashMap<>();
    /**
     * Second per-product result, always calculated with the include flag false. Only its "Money"
     * entry is read, to build the untaxed money figure.
     */
    HashMap<String, Integer> taxvalue2 = new HashMap<>();
    /**
     * Sums keyed "Money", "VAT", "SVC" and "TXF", which Cash, CashIC_Buy, Credit and Easy put into
     * their Intents. It stays empty when result_products is null or empty, because setResultUI
     * then skips totalMoneyCalcu.
     */
    HashMap<String, Integer> taxvalueTotal = new HashMap<>();

    /**
     * Registered in init, which runs from onCreateView before the fragment starts.
     * registerForActivityResult must be called before the STARTED state. Its result handler uses
     * the Easy* fields just as the camera dialog does.
     */
    ActivityResultLauncher<ScanOptions> barcodeLauncher;

    /**
     * Shared by all five buttons. A tap within 3000 ms of the last accepted tap on any of them is
     * ignored. elapsedRealtime keeps counting through sleep and does not jump when the wall clock
     * changes.
     */
    private long mLastClickTime = 0;
    private int mTotal = 0;
    /**
     * Counts calls to DeviceReScan. LineQrReader triggers a rescan only while this is 0, and
     * nothing in this class resets it, so each fragment instance gets at most one automatic
     * rescan; later connection failures only show a toast.
     */
    int mAutoCount = 0;
    /**
     * Serial chosen by DeviceReScan. CardConnectCheck runs the handshake only on the device whose
     * serial equals this value.
     */
    String mAddr = "";
    /**
     * Set to 1 or 4 by DeviceReScan, matching the getmType value of the device it last picked.
     */
    int mType = 0;

    private String mParam1;
    private String mParam2;

    /**
     * Saved by EasyCamera before any scanning starts. The camera dialog, the scan launcher and the
     * wired-reader callback all call Easy later with these values rather than with arguments.
     */
    String EasyTid, EasyStoreName, EasyStoreAddr, EasyStoreNumber, EasyStorePhone, EasyStoreOwner, EasyInst;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them after a
     * configuration change or process death.
     */
    public ProductPayFragment() {
    }

    /**
     * Creates the fragment with an empty arguments Bundle, so init finds no "ErrMsg" entry and
     * shows no failure dialog on first display.
     */
    public static ProductPayFragment newInstance(String param1, String param2) {
        ProductPayFragment fragment = new ProductPayFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Caches the host before onCreateView needs it. The cast throws ClassCastException if the
     * fragment is attached to any activity other than Main2Activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        main2Activity = (Main2Activity) getActivity();
    }

    /**
     * Clearing the reference lets late callbacks see null and return, instead of touching an
     * activity that is going away.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        main2Activity = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * UISetting requests the orientation before the layout is inflated. init then needs m_view to
     * be set, so the order of these three calls matters.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        UISetting();

        // Inflate the layout for this fragment
        m_view = inflater.inflate(R.layout.fragment_product_pay, container, false);

        // Looks up the views, wires every button, registers the scan launcher and computes the
        // totals, all from the freshly inflated m_view.
        init();         // 내 초기화 함수

        return m_view;
    }

    // 간편결제 팝업창 (시작)
    private void EasyDialog(String _tid, String _storeName, String _storeAddr, String _storeNumber, String _storePhone, String _storeOwner) {
        // Removes spaces from the terminal ID, store name, number, phone and owner but leaves the
        // address as is, and fixes the installment to "0". A null argument throws in replace; the
        // exception is caught and logged, so no scan or payment starts and the user sees nothing.
        try {
            EasyCamera(_tid.replace(" ",""), _storeName.replace(" ",""), _storeAddr, _storeNumber.replace(" ",""), _storePhone.replace(" ",""), _storeOwner.replace(" ",""), "0");
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }   // 간편결제 팝업창 (끝)

    // 간편결제 카메라 or QrReader (시작)
    private void EasyCamera(String _tid, String _storeName, String _storeAddr, String _storeNumber, String _storePhone, String _storeOwner, String _inst) {
        // The values go into fields first, because every branch below finishes asynchronously, and
        // the result handlers read the store data from these fields rather than from parameters.
        EasyStoreOwner = _storeOwner;
        EasyStorePhone = _storePhone;
        EasyInst = _inst;
        EasyStoreAddr = _storeAddr;
        EasyStoreName = _storeName;
        EasyStoreNumber = _storeNumber;
        EasyTid = _tid;
        // Picks the QR source from the global device type. For a CAT device with the CatReader
        // preference, Easy starts at once with an empty QR string and vanYn true. The parser
        // returns "" for an empty string, so EasyKind becomes "UN" and TrdType becomes A10.
        switch (Setting.g_PayDeviceType) {
            case CAT:
                if (Setting.getPreference(main2Activity, "CAT_QR_READER").equals(Constants.CatQrReader.CatReader.toString())) {
                    Easy(EasyTid, EasyStoreName, EasyStoreAddr, EasyStoreNumber, EasyStorePhone, EasyStoreOwner, EasyInst, "", true);
                } else {
                    AppCameraQrReader();
                }
                break;
            // On a wired device, CardReader or SignPad as LINE_QR_READER routes to the USB reader
            // path. Any other value, including an empty preference, falls back to the phone
            // camera.
            case LINES:
                if (Setting.getPreference(main2Activity, "LINE_QR_READER").equals(Constants.LineQrReader.CardReader.toString()) ||
                        Setting.getPreference(main2Activity, "LINE_QR_READER").equals(Constants.LineQrReader.SignPad.toString())) {
                    LineQrReader();
                } else {
                    AppCameraQrReader();
                }
                break;
            // BLE and every other device type always scan with the in-app camera. The BLE camera
            // choice is made later, inside AppCameraQrReader.
            default:
                AppCameraQrReader();
                break;
        }
    }   // 간편결제 카메라 or QrReader (끝)

    /**
     * Chooses the camera from the QR-reader preference of the current device type: 0 for back, 1
     * for front. A preference value that is neither camera constant keeps 0. The result handler
     * below chooses vanYn from Setting.DeviceType(main2Activity), not from g_PayDeviceType, which
     * this switch uses.
     */
    private void AppCameraQrReader() {
        // 사용자가 설정한 카메라 ID에 따라 결정
        int requestedCameraId = 0; // 기본값: 후면 카메라
        switch (Setting.g_PayDeviceType) {
            case CAT:
                if (Setting.getPreference(main2Activity, "CAT_QR_READER").equals(Constants.CatQrReader.BackCamera.toString())) {
                    requestedCameraId = 0; // 후면 카메라
                } else if (Setting.getPreference(main2Activity, "CAT_QR_READER").equals(Constants.CatQrReader.FrontCamera.toString())) {
                    requestedCameraId = 1; // 전면 카메라
                }
                break;
            case LINES:
                if (Setting.getPreference(main2Activity, "LINE_QR_READER").equals(Constants.LineQrReader.BackCamera.toString())) {
                    requestedCameraId = 0; // 후면 카메라
                } else if (Setting.getPreference(main2Activity, "LINE_QR_READER").equals(Constants.LineQrReader.FrontCamera.toString())) {
                    requestedCameraId = 1; // 전면 카메라
                }
                break;
            case BLE:
                if (Setting.getPreference(main2Activity, "BLE_QR_READER").equals(Constants.BleQrReader.BackCamera.toString())) {
                    requestedCameraId = 0; // 후면 카메라
                } else if (Setting.getPreference(main2Activity, "BLE_QR_READER").equals(Constants.BleQrReader.FrontCamera.toString())) {
                    requestedCameraId = 1; // 전면 카메라
                }
                break;
            default:
                requestedCameraId = 0; // 기본값: 후면 카메라
                break;
        }

        // The waiting dialog is hidden before the scanner appears, so the two do not overlap.
        main2Activity.ReadyDialogHide();

        // Marks a QR scan as running. Every cancel, error or rejected result below sets the mark
        // back to "", but a recognised code leaves it at "easy" while Easy starts the payment.
        Setting.setIsQrScan("easy");

        // BarcodeScanDialogFragment 생성 및 설정
        BarcodeScanDialogFragment dialog = new BarcodeScanDialogFragment();
        dialog.setTitle("간편결제");
        dialog.setMessage("QR코드 또는 바코드를 스캔하세요");
        // BLE_TIME_OUT sets the scanner timer for every device type. A value that is not a number
        // counts as 30.
        dialog.setTimerDuration(Setting.getPreference(main2Activity, "BLE_TIME_OUT").matches("\\d{1,9}") ? Long.parseLong(Setting.getPreference(main2Activity, "BLE_TIME_OUT")) : 30);
        // The camera ID is applied inside the dialog. If that camera does not exist,
        // onCameraNotFound is called instead of a scan result.
        dialog.setRequestedCameraId(requestedCameraId); // 카메라 ID 설정
        dialog.setListener(new BarcodeScanDialogFragment.BarcodeScanListener() {
            @Override
            public void onBarcodeScanned(String contents) {
                // An empty scan is treated the same as a cancel: the flag is reset and the
                // cancellation message is shown.
                if (contents.isEmpty()) {
                    Setting.setIsQrScan("");
                    // Handle the case where the contents are empty
                    ShowCommonDialog("QR바코드가 취소되었습니다");
                } else {
                    // Scan_Data_Parser returns "" only for null, empty or one-character input,
                    // because every other unmatched string becomes App_Card. So the unknown-code
                    // branch here is reached only by very short scans, while EasyPayMethod.Toss
                    // codes are refused outright.
                    String _method = Scan_Data_Parser(contents);
                    if (_method.equals(Constants.EasyPayMethod.Toss.toString())) {
                        Setting.setIsQrScan("");
                        // Handle a not-supported contents scenario
                        ShowCommonDialog("지원하지 않는 거래입니다");
                    } else if (_method.equals("")) {
                        Setting.setIsQrScan("");
                        // Handle a unknown contents scenario
                        ShowCommonDialog("알 수 없는 정보를 인식하였습니다");
                    } else if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                        Easy(EasyTid, EasyStoreName, EasyStoreAddr, EasyStoreNumber, EasyStorePhone, EasyStoreOwner, EasyInst, contents, true);
                    } else {
                        Easy(EasyTid, EasyStoreName, EasyStoreAddr, EasyStoreNumber, EasyStorePhone, EasyStoreOwner, EasyInst, contents, false);
                    }
                }
            }

            // Closing the scanner without a result resets the scan flag and shows the same
            // cancellation message as an empty scan.
            @Override
            public void onScanCancelled() {
                Setting.setIsQrScan("");
                // Handle the case where the scanning is cancelled
                ShowCommonDialog("QR바코드가 취소되었습니다");
            }

            // Reached when the camera ID chosen above is not available on the device. The flag is
            // reset so a later scan starts cleanly.
            @Override
            public void onCameraNotFound() {
                Setting.setIsQrScan("");
                // Handle the case where the configured camera is not found
                ShowCommonDialog("설정된 카메라는 지원하지 않습니다");
            }
        });

        // The dialog is attached to the activity's fragment manager, so it survives this
        // fragment's view being replaced while it is open.
        dialog.show(main2Activity.getSupportFragmentManager(), "BarcodeScanDialog");
    }

    // 간편결제 LineQrReader (시작)
    private void LineQrReader() {
        // Hides any waiting dialog first. Every early return below therefore leaves no dialog on
        // screen, only a toast.
        main2Activity.ReadyDialogHide();
        int mBravetoType = 0;
        // A positive value is required for either reader address to be used; zero or less goes
        // straight to the final else and shows the toast.
        mBravetoType = main2Activity.mBravetoPosSdk.getUsbDevice();
        // The IC reader address is checked first and the multi-reader address only when it is
        // empty. If the chosen port is not connected and no rescan has happened yet, DeviceReScan
        // runs; on success its handshake calls this method again. A second failure only shows a
        // toast. Example: first disconnect → rescan → retry; if still disconnected → toast.
        if (mBravetoType > 0 && !main2Activity.mBravetoPosSdk.getICReaderAddr().equals("")) {
            if (!main2Activity.mBravetoPosSdk.CheckConnectedUsbSerialState(main2Activity.mBravetoPosSdk.getICReaderAddr())) {
                if (mAutoCount == 0) {
                    DeviceReScan();
                    return;
                }
                ShowToastBox("장치 연결상태 확인 및 장치 재검색 확인");
                return;
            }
        } else if (mBravetoType > 0 && !main2Activity.mBravetoPosSdk.getMultiReaderAddr().equals("")) {
            if (!main2Activity.mBravetoPosSdk.CheckConnectedUsbSerialState(main2Activity.mBravetoPosSdk.getMultiReaderAddr())) {
                if (mAutoCount == 0) {
                    DeviceReScan();
                    return;
                }
                ShowToastBox("장치 연결상태 확인 및 장치 재검색 확인");
                return;
            }
        } else {
            ShowToastBox("장치 연결상태 확인 및 장치 재검색 확인");
            return;

        }
        // The callback splits results by code: "SHOW" displays the message, or a server
        // communication error when the message is null. Every other code goes to
        // CallBackReciptResult, with a null message replaced by "" so the dialog there never
        // receives null.
        mPaySdk = new PaymentSdk(1, false, (ResultMsg, ResultCode, resultData) -> {
            if (ResultCode.equals("SHOW")) {
                if (ResultMsg != null) {
                    ShowCommonDialog(ResultMsg);
                } else {
                    ShowCommonDialog("서버통신 오류");
                }
            } else {

                if (ResultMsg != null) {
                    CallBackReciptResult(ResultMsg, ResultCode, resultData);
                } else {
                    CallBackReciptResult("", ResultCode, resultData);
                }
            }
        });
        // The waiting dialog's timeout comes from USB_TIME_OUT; a value that is not a number counts as 30.
        main2Activity.ReadyDialogShow(main2Activity, "바코드 또는 QR코드 읽혀주세요", "", Setting.getPreference(main2Activity, "USB_TIME_OUT").matches("\\d{1,9}") ? Integer.valueOf(Setting.getPreference(main2Activity, "USB_TIME_OUT")) : 30, true);
        // The prompt shows the total with every non-digit removed; a displayed total of 12,000
        // appears as 12000 before the currency suffix. Nothing returns here: the scanned QR comes
        // back through the PaymentSdk callback.
        mPaySdk.BarcodeReader(main2Activity, "간편결제", "금액: " + pay_txt_totalmoney.getText().toString().replaceAll("[^0-9]", "") + "원", "바코드 또는 QR 코드를 읽혀주세요", 0);
    }   // 간편결제 LineQrReader (끝)

    // 간편결제 결과 콜백 수신 (시작)
    private void CallBackReciptResult(String ResultMsg, String ResultCode, HashMap<String, String> resultData) {
        // Only "COMPLETE_EASY" carries a scanned code, under the "Qr" key of resultData. Any other
        // code just shows ResultMsg, which can be the empty string passed in by the caller.
        if (ResultCode.equals("COMPLETE_EASY")) {
            HashMap<String, String> data = new HashMap<>();
            data = resultData;
            // A missing "Qr" entry gives null, which the parser turns into "", so the unknown-code
            // message is shown and no payment starts.
            String _qr = data.get("Qr");
            String _method = Scan_Data_Parser(_qr);
            if (_method.equals(Constants.EasyPayMethod.Toss.toString())) {
                // Handle a not-supported contents scenario
                ShowCommonDialog("지원하지 않는 거래입니다");
            } else if (_method.equals("")) {
                // Handle a unknown contents scenario
                ShowCommonDialog("알 수 없는 정보를 인식하였습니다");
            } else {
                // This path is reached only from the wired reader, so vanYn is always false here
                // and Easy sends TrdType K21.
                Easy(EasyTid, EasyStoreName, EasyStoreAddr, EasyStoreNumber, EasyStorePhone, EasyStoreOwner, EasyInst, _qr, false);
            }
        } else {
            ShowCommonDialog(ResultMsg);
        }
    }   // 간편결제 결과 콜백 수신 (끝)


    // 간편결제 USB 기기 체킹 (시작)
    private void DeviceReScan() {
        // Logs the reason for the rescan. Before a transaction or a USB info request, the device
        // list and addresses are rebuilt so the stored USB address matches the device actually
        // plugged in.
        main2Activity.mBravetoPosSdk.cout("usb장치 재설정(찾기 및 장치정보요청 반복)", Utils.getLogDate(), "usb주소가 틀어지는것을 막기 위해 거래 또는 usb 정보 요청 전에 usb 장치를 찾고 해당장비의 주소와 정보를 재설정한다");
        // The counter goes up before scanning starts. So even if the scan throws or finds nothing,
        // LineQrReader will not trigger a second automatic rescan.
        mAutoCount += 1;
        try {
            // AutoDetectDevices reports through onReceived with the number of devices found. Only
            // that callback continues the flow, through CardConnectCheck.
            new AutoDetectDevices(main2Activity, new AutoDetectDeviceInterface.DataListener() {
                @Override
                public void onReceived(boolean state, int _deviceCount, String _evt) {
                    // Writes the device, serial port and response-buffer lists to the debug log.
                    // The try block keeps a null list or a failed lookup here from stopping the
                    // device selection below.
                    try {
                        String DeviceNames = "";
                        for (Devices n : main2Activity.mBravetoPosSdk.mDevicesList) {
                            DeviceNames += "[" + n.getmAddr() + ", " + n.getName() + "], ";
                        }
                        String SerialNames = "";
                        for (FTDISerial n : main2Activity.mBravetoPosSdk.mSerial.serials) {
                            SerialNames += n.device.getDeviceName() + ", ";
                        }
                        String UsbSerialNames = "";
                        if (main2Activity.mBravetoPosSdk.mSerial.mUsbDeviceInfo != null)
                            UsbSerialNames = main2Activity.mBravetoPosSdk.mSerial.mUsbDeviceInfo.getDevice().getDeviceName();

                        String KByteArrayNames = "";
                        for (KByteArray n : main2Activity.mBravetoPosSdk.mSerial.mResDatas) {
                            KByteArrayNames += n.getDeviceAddress() + ", ";
                        }
                        Log.d(TAG, "DeviceList = " + DeviceNames);
                        Log.d(TAG, "SerialList(일반) = " + SerialNames);
                        Log.d(TAG, "SerialList(광우) = " + UsbSerialNames);
                        Log.d(TAG, "ResDatas = " + KByteArrayNames);

                    } catch (Exception e) {
                        Log.d(TAG, e.toString());
                    }
                    // With zero devices found, the flow stops with a toast, and the rescan counter
                    // is already used up.
                    if (_deviceCount > 0) {
                        if (main2Activity.mBravetoPosSdk.mDevicesList == null) {
                            ShowToastBox("디바이스정보이상");
                            return;
                        }

                        String[] DeviceAddr = new String[main2Activity.mBravetoPosSdk.mDevicesList.size() + 1];
                        DeviceAddr[0] = "";
                        int index = 1;

                        for (Devices n : main2Activity.mBravetoPosSdk.mDevicesList) {
                            DeviceAddr[index] = n.getDeviceSerial();
                            index++;
                        }

                        // Picks mAddr from the device list, starting from its current value, which
                        // is "" on the first run. A device of type 1 or 4 sets mAddr and mType,
                        // and a serial equal to the saved REGIST_DEVICE_SN also sets mAddr, so the
                        // last qualifying device wins. Example: A (type 1, registered) then B
                        // (type 4) ends with B's serial and mType 4.
                        index = 1;
                        for (Devices n : main2Activity.mBravetoPosSdk.mDevicesList) {
                            DeviceAddr[index] = n.getDeviceSerial();
                            if (n.getmType() == 1) {
                                mAddr = n.getDeviceSerial();
                                mType = 1;
                            } else if (n.getmType() == 4) {
                                mAddr = n.getDeviceSerial();
                                mType = 4;
                            }

                            if (Setting.getPreference(main2Activity.mBravetoPosSdk.getActivity(), "REGIST_DEVICE_SN").equals(n.getDeviceSerial())) {
                                mAddr = n.getDeviceSerial();
                            }
                            index += 1;
                        }
                        // No device of type 1 or 4 and none matching the registered serial leaves
                        // mAddr empty, and the handshake is not attempted.
                        if (mAddr.equals("")) {
                            ShowToastBox("장치주소이상");
                            return;
                        }
                        // Passing 0 allows one delayed retry inside CardConnectCheck if the USB
                        // device list is not ready yet.
                        CardConnectCheck(0);
                    } else {
                        ShowToastBox("디바이스갯수이상");
                    }
                }
            });
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }

    }

    /**
     * Runs the init-then-info handshake on the device whose serial equals mAddr, then records what
     * the device reports. The "카드리더기" option registers it as the IC reader with type 1; any other
     * option registers it as the multi-reader with type 4. If no device in the list matches mAddr,
     * nothing is sent and no message is shown.
     */
    private void CardConnectCheck(int _countCheck) {
        // Checked first because the delayed retry below can run after onDetach has cleared the
        // reference.
        if (main2Activity == null) return;

        // Requires a USB device and a built device list. Otherwise the else branch releases USB
        // and either retries once after a delay or shows the no-device message.
        if (main2Activity.mBravetoPosSdk.getUsbDevice() != 0 &&
                main2Activity.mBravetoPosSdk.mDevicesList != null) {
            for (Devices n : main2Activity.mBravetoPosSdk.mDevicesList) {
                if (n.getDeviceSerial().equals(mAddr)) {
                    if (Setting.getPreference(main2Activity.mBravetoPosSdk.getActivity(), "SELECTED_CARD_READER_OPTION").equals("카드리더기")) {
                        // The waiting dialog stays up across both init attempts and is hidden on a
                        // final timeout, on a NAK, or when the info reply arrives.
                        main2Activity.ReadyDialogShow(main2Activity, "장치 정보 확인중입니다", "", 0);
                        // Sends init with "99" to the device's port address. A timeout, reported
                        // as len -1, gets exactly one more init; if the second also times out, USB
                        // is released and its permission reset so the next attempt starts from
                        // scratch.
                        main2Activity.mBravetoPosSdk.__PosInit("99", new SerialInterface.DataListener() {
                            @Override
                            public void onReceived(byte[] rev, int len) {
                                // First init timed out: the same init is sent once more, with its
                                // own timeout, NAK and ACK handling, before giving up.
                                if (len == -1) {
                                    main2Activity.ReadyDialogShow(main2Activity, "장치 정보 확인중입니다", "", 0);
                                    main2Activity.mBravetoPosSdk.__PosInit("99", new SerialInterface.DataListener() {
                                        @Override
                                        public void onReceived(byte[] rev, int len) {
                                            if (len == -1) {
                                                main2Activity.ReadyDialogHide();
                                                // The message prefix comes from
                                                // Command.CommandTIMEOUTNAK for the init command
                                                // byte, followed by the timeout text.
                                                ShowToastBox(Command.CommandTIMEOUTNAK((byte) 0xA0) + "장치 응답 시간 초과");
                                                main2Activity.mBravetoPosSdk.mSerial.releaseUsb(null);
                                                main2Activity.mBravetoPosSdk.mSerial.devicePermission(null);
                                                return;
                                            } else if (rev[3] == Command.NAK) { // NAK
                                                main2Activity.ReadyDialogHide();
                                                ShowToastBox(Command.CommandTIMEOUTNAK((byte) 0xA0) + "장치 NAK 수신");
                                                return;
                                            } else if (rev[3] != Command.ACK) { // ACK 일 때만 장치정보 요청
                                                return;
                                            }
                                            // After an ACK, device info is requested with the
                                            // current time as yyyyMMddHHmmss. Its reply carries
                                            // the name, serial and version that register the
                                            // reader.
                                            main2Activity.mBravetoPosSdk.__PosInfo(Utils.getDate("yyyyMMddHHmmss"), new SerialInterface.DataListener() {
                                                @Override
                                                public void onReceived(byte[] rev, int len) {
                                                    // The info reply can arrive after detach, so the
                                                    // null check comes before the dialog is hidden.
                                                    if (main2Activity == null) return;
                                                    main2Activity.ReadyDialogHide();
                                                    // An info timeout shows a toast and sends one more
                                                    // init. USB is released only if that init also times
                                                    // out; otherwise nothing further happens and the
                                                    // user must try again.
                                                    if (len == -1) {
                                                        ShowToastBox(Command.CommandTIMEOUTNAK((byte) 0x58) + "장치 응답 시간 초과");
                                                        main2Activity.mBravetoPosSdk.__PosInit("99", new SerialInterface.DataListener() {
                                                            @Override
                                                            public void onReceived(byte[] rev, int len) {
                                                                if (len == -1) {
                                                                    main2Activity.ReadyDialogHide();

                                                                    main2Activity.mBravetoPosSdk.mSerial.releaseUsb(null);
                                                                    main2Activity.mBravetoPosSdk.mSerial.devicePermission(null);
                                                                    return;
                                                                }
                                                            }
                                                        }, new String[]{n.getmAddr()});
                                                        return;
                                                    } else if (rev[3] == Command.ACK) { // ACK
                                                        return;
                                                    } else if (rev[3] == Command.NAK) { // NAK
                                                        ShowToastBox(Command.CommandTIMEOUTNAK((byte) 0x58) + "장치 NAK 수신");
                                                        return;
                                                    } else if (rev[3] == 'Y') {
                                                        if (main2Activity == null) return;
                                                        KByteArray data = new KByteArray(rev);
                                                        // Drops the first 4 bytes so the fields start right
                                                        // after the response code. The calls that follow
                                                        // take 32, 10, 5 and 2 bytes, then eight single
                                                        // bytes, which is offsets 4 to 60 of the reply.
                                                        data.CutToSize(4); // index 빼주기

                                                        String _DeviceName = new String(data.CutToSize(32));
                                                        String _mAddr = new String(data.CutToSize(10));
                                                        String _Ver = new String(data.CutToSize(5));
                                                        // The two-byte key flag goes both into a local for
                                                        // setUse and into the global Setting.mLineHScrKeyYn,
                                                        // where other code can read it.
                                                        String _keyYn = Setting.mLineHScrKeyYn = new String(data.CutToSize(2));
                                                        String _UseVal1 = "";
                                                        String _UseVal2 = "";
                                                        String _UseVal3 = "";
                                                        String _UseVal4 = "";
                                                        String _UseVal5 = "";
                                                        String _UseVal6 = "";
                                                        String _UseVal7 = "";
                                                        String _UseVal8 = "";

                                                        // The eight single-byte options are read in their
                                                        // own try block. A failure while reading them is
                                                        // logged, and any option not yet read stays an empty
                                                        // string.
                                                        try {
                                                            _UseVal1 = new String(data.CutToSize(1));
                                                            _UseVal2 = new String(data.CutToSize(1));
                                                            _UseVal3 = new String(data.CutToSize(1));
                                                            _UseVal4 = new String(data.CutToSize(1));
                                                            _UseVal5 = new String(data.CutToSize(1));
                                                            _UseVal6 = new String(data.CutToSize(1));
                                                            _UseVal7 = new String(data.CutToSize(1));
                                                            _UseVal8 = new String(data.CutToSize(1));
                                                        } catch (Exception e) {
                                                            Log.d("LineSeDialog", e.toString());
                                                        }

                                                        // Saving the serial as REGIST_DEVICE_SN makes
                                                        // DeviceReScan prefer this device on a later rescan,
                                                        // even when other type 1 or 4 devices are present.
                                                        Setting.setPreference(main2Activity, "REGIST_DEVICE_SN", _mAddr);

                                                        // The trimmed device name is stored globally as
                                                        // Setting.mAuthNum; the 32-byte field can be
                                                        // space-padded.
                                                        Setting.mAuthNum = _DeviceName.trim();
                                                        // 값 설정
                                                        n.setmType(1);
                                                        n.setName(_DeviceName);
                                                        n.setVersion(_Ver);
                                                        n.setDeviceSerial(_mAddr);
                                                        n.setUse(_UseVal1, _UseVal2, _UseVal3, _UseVal4, _UseVal5, _UseVal6, _UseVal7, _UseVal8, _keyYn);
                                                        // Registers the port address as the IC reader
                                                        // address, which is the first address LineQrReader
                                                        // checks. CustomSetUsbDevice then ties the reported
                                                        // serial to that port.
                                                        main2Activity.mBravetoPosSdk.setICReaderAddr(n.getmAddr());
                                                        main2Activity.mBravetoPosSdk.CustomSetUsbDevice(_mAddr, n.getmAddr());

                                                        // Retries the QR read. mAutoCount is already 1, so
                                                        // if the port still reads as disconnected,
                                                        // LineQrReader shows a toast instead of rescanning
                                                        // again.
                                                        LineQrReader();
                                                    }
                                                }
                                            }, new String[]{n.getmAddr()});
                                        }
                                    }, new String[]{n.getmAddr()});
                                    // The second init's listener now owns the flow, so this first
                                    // listener stops here.
                                    return;
                                } else if (rev[3] == Command.NAK) { // NAK
                                    main2Activity.ReadyDialogHide();
                                    ShowToastBox(Command.CommandTIMEOUTNAK((byte) 0xA0) + "장치 NAK 수신");
                                    return;
                                } else if (rev[3] != Command.ACK) { // ACK 일 때만 장치정보 요청
                                    return;
                                }
                                // First init answered ACK directly, so device info is requested at
                                // once. The reply handling matches the retried branch and also
                                // registers the reader as type 1 with the IC reader address.
                                main2Activity.mBravetoPosSdk.__PosInfo(Utils.getDate("yyyyMMddHHmmss"), new SerialInterface.DataListener() {
                                    @Override
                                    public void onReceived(byte[] rev, int len) {
                                        if (main2Activity == null) return;
                                        main2Activity.ReadyDialogHide();
                                        if (len == -1) {
                                            ShowToastBox(Command.CommandTIMEOUTNAK((byte) 0x58) + "장치 응답 시간 초과");
                                            main2Activity.mBravetoPosSdk.__PosInit("99", new SerialInterface.DataListener() {
                                                @Override
                                                public void onReceived(byte[] rev, int len) {
                                                    if (len == -1) {
                                                        main2Activity.ReadyDialogHide();
                                                        main2Activity.mBravetoPosSdk.mSerial.releaseUsb(null);
                                                        main2Activity.mBravetoPosSdk.mSerial.devicePermission(null);
                                                        return;
                                                    }
                                                }
                                            }, new String[]{n.getmAddr()});
                                            return;
                                        } else if (rev[3] == Command.ACK) { // ACK
                                            return;
                                        } else if (rev[3] == Command.NAK) { // NAK
                                            ShowToastBox(Command.CommandTIMEOUTNAK((byte) 0x58) + "장치 NAK 수신");
                                            return;
                                        } else if (rev[3] == 'Y') {
                                            if (main2Activity == null) return;
                                            KByteArray data = new KByteArray(rev);
                                            data.CutToSize(4); // index 빼주기

                                            String _DeviceName = new String(data.CutToSize(32));
                                            String _mAddr = new String(data.CutToSize(10));
                                            String _Ver = new String(data.CutToSize(5));
                                            String _keyYn = Setting.mLineHScrKeyYn = new String(data.CutToSize(2));
                                            String _UseVal1 = "";
                                            String _UseVal2 = "";
                                            String _UseVal3 = "";
                                            String _UseVal4 = "";
                                            String _UseVal5 = "";
                                            String _UseVal6 = "";
                                            String _UseVal7 = "";
                                            String _UseVal8 = "";

                                            try {
                                                _UseVal1 = new String(data.CutToSize(1));
                                                _UseVal2 = new String(data.CutToSize(1));
                                                _UseVal3 = new String(data.CutToSize(1));
                                                _UseVal4 = new String(data.CutToSize(1));
                                                _UseVal5 = new String(data.CutToSize(1));
                                                _UseVal6 = new String(data.CutToSize(1));
                                                _UseVal7 = new String(data.CutToSize(1));
                                                _UseVal8 = new String(data.CutToSize(1));
                                            } catch (Exception e) {
                                                Log.d("LineSeDialog", e.toString());
                                            }

                                            Setting.setPreference(main2Activity, "REGIST_DEVICE_SN", _mAddr);

                                            Setting.mAuthNum = _DeviceName.trim();
                                            // 값 설정
                                            n.setmType(1);
                                            n.setName(_DeviceName);
                                            n.setVersion(_Ver);
                                            n.setDeviceSerial(_mAddr);
                                            n.setUse(_UseVal1, _UseVal2, _UseVal3, _UseVal4, _UseVal5, _UseVal6, _UseVal7, _UseVal8, _keyYn);
                                            main2Activity.mBravetoPosSdk.setICReaderAddr(n.getmAddr());
                                            main2Activity.mBravetoPosSdk.CustomSetUsbDevice(_mAddr, n.getmAddr());

                                            // The same retry as after the retried init:
                                            // LineQrReader runs once more with the newly
                                            // registered IC reader address.
                                            LineQrReader();
                                        }
                                    }
                                }, new String[]{n.getmAddr()});
                            }
                        }, new String[]{n.getmAddr()});
                    } else {

                        // Not the card-reader option: the same init-then-info handshake runs, but
                        // the result is registered as a type 4 device under the multi-reader
                        // address.
                        main2Activity.ReadyDialogShow(main2Activity, "장치 정보 확인중입니다", "", 0);
                        main2Activity.mBravetoPosSdk.__PosInit("99", new SerialInterface.DataListener() {
                            @Override
                            public void onReceived(byte[] rev, int len) {
                                if (len == -1) {
                                    main2Activity.ReadyDialogShow(main2Activity, "장치 정보 확인중입니다", "", 0);
                                    main2Activity.mBravetoPosSdk.__PosInit("99", new SerialInterface.DataListener() {
                                        @Override
                                        public void onReceived(byte[] rev, int len) {
                                            if (len == -1) {
                                                main2Activity.ReadyDialogHide();
                                                ShowToastBox(Command.CommandTIMEOUTNAK((byte) 0xA0) + "장치 응답 시간 초과");
                                                main2Activity.mBravetoPosSdk.mSerial.releaseUsb(null);
                                                main2Activity.mBravetoPosSdk.mSerial.devicePermission(null);
                                                return;
                                            } else if (rev[3] == Command.NAK) { // NAK
                                                main2Activity.ReadyDialogHide();
                                                ShowToastBox(Command.CommandTIMEOUTNAK((byte) 0xA0) + "장치 NAK 수신");
                                                return;
                                            } else if (rev[3] != Command.ACK) { // ACK 일 때만 장치정보 요청
                                                return;
                                            }
                                            // Info request after the retried init in the
                                            // multi-reader branch. Timeout, ACK, NAK and 'Y' are
                                            // handled exactly as in the card-reader branch.
                                            main2Activity.mBravetoPosSdk.__PosInfo(Utils.getDate("yyyyMMddHHmmss"), new SerialInterface.DataListener() {
                                                @Override
                                                public void onReceived(byte[] rev, int len) {
                                                    if (main2Activity == null) return;
                                                    main2Activity.ReadyDialogHide();
                                                    if (len == -1) {
                                                        ShowToastBox(Command.CommandTIMEOUTNAK((byte) 0x58) + "장치 응답 시간 초과");
                                                        main2Activity.mBravetoPosSdk.__PosInit("99", new SerialInterface.DataListener() {
                                                            @Override
                                                            public void onReceived(byte[] rev, int len) {
                                                                if (len == -1) {
                                                                    main2Activity.ReadyDialogHide();
                                                                    main2Activity.mBravetoPosSdk.mSerial.releaseUsb(null);
                                                                    main2Activity.mBravetoPosSdk.mSerial.devicePermission(null);
                                                                    return;
                                                                }
                                                            }
                                                        }, new String[]{n.getmAddr()});
                                                        return;
                                                    } else if (rev[3] == Command.ACK) { // ACK
                                                        return;
                                                    } else if (rev[3] == Command.NAK) { // NAK
                                                        ShowToastBox(Command.CommandTIMEOUTNAK((byte) 0x58) + "장치 NAK 수신");
                                                        return;
                                                    } else if (rev[3] == 'Y') {
                                                        if (main2Activity == null) return;
                                                        KByteArray data = new KByteArray(rev);
                                                        data.CutToSize(4); // index 빼주기

                                                        String _DeviceName = new String(data.CutToSize(32));
                                                        String _mAddr = new String(data.CutToSize(10));
                                                        String _Ver = new String(data.CutToSize(5));
                                                        String _keyYn = Setting.mLineHScrKeyYn = new String(data.CutToSize(2));
                                                        String _UseVal1 = "";
                                                        String _UseVal2 = "";
                                                        String _UseVal3 = "";
                                                        String _UseVal4 = "";
                                                        String _UseVal5 = "";
                                                        String _UseVal6 = "";
                                                        String _UseVal7 = "";
                                                        String _UseVal8 = "";

                                                        try {
                                                            _UseVal1 = new String(data.CutToSize(1));
                                                            _UseVal2 = new String(data.CutToSize(1));
                                                            _UseVal3 = new String(data.CutToSize(1));
                                                            _UseVal4 = new String(data.CutToSize(1));
                                                            _UseVal5 = new String(data.CutToSize(1));
                                                            _UseVal6 = new String(data.CutToSize(1));
                                                            _UseVal7 = new String(data.CutToSize(1));
                                                            _UseVal8 = new String(data.CutToSize(1));
                                                        } catch (Exception e) {
                                                            Log.d("LineSeDialog", e.toString());
                                                        }

                                                        Setting.setPreference(main2Activity, "REGIST_DEVICE_SN", _mAddr);

                                                        Setting.mAuthNum = _DeviceName.trim();
                                                        // 값 설정
                                                        n.setmType(4);
                                                        n.setName(_DeviceName);
                                                        n.setDeviceSerial(_mAddr);
                                                        n.setVersion(_Ver);
                                                        n.setUse(_UseVal1, _UseVal2, _UseVal3, _UseVal4, _UseVal5, _UseVal6, _UseVal7, _UseVal8, _keyYn);
                                                        // Registers the port as the multi-reader address,
                                                        // which LineQrReader checks only when the IC reader
                                                        // address is empty.
                                                        main2Activity.mBravetoPosSdk.setMultiReaderAddr(n.getmAddr());
                                                        main2Activity.mBravetoPosSdk.CustomSetUsbDevice(_mAddr, n.getmAddr());

                                                        LineQrReader();
                                                    }
                                                }
                                            }, new String[]{n.getmAddr()});
                                        }
                                    }, new String[]{n.getmAddr()});
                                    return;
                                } else if (rev[3] == Command.NAK) { // NAK
                                    main2Activity.ReadyDialogHide();
                                    ShowToastBox(Command.CommandTIMEOUTNAK((byte) 0xA0) + "장치 NAK 수신");
                                    return;
                                } else if (rev[3] != Command.ACK) { // ACK 일 때만 장치정보 요청
                                    return;
                                }
                                // Direct ACK on the first init in the multi-reader branch: the
                                // info request runs without a retry, and a 'Y' reply registers a
                                // type 4 multi-reader.
                                main2Activity.mBravetoPosSdk.__PosInfo(Utils.getDate("yyyyMMddHHmmss"), new SerialInterface.DataListener() {
                                    @Override
                                    public void onReceived(byte[] rev, int len) {
                                        if (main2Activity == null) return;
                                        main2Activity.ReadyDialogHide();
                                        if (len == -1) {
                                            ShowToastBox(Command.CommandTIMEOUTNAK((byte) 0x58) + "장치 응답 시간 초과");
                                            main2Activity.mBravetoPosSdk.__PosInit("99", new SerialInterface.DataListener() {
                                                @Override
                                                public void onReceived(byte[] rev, int len) {
                                                    if (len == -1) {
                                                        main2Activity.ReadyDialogHide();
                                                        main2Activity.mBravetoPosSdk.mSerial.releaseUsb(null);
                                                        main2Activity.mBravetoPosSdk.mSerial.devicePermission(null);
                                                        return;
                                                    }
                                                }
                                            }, new String[]{n.getmAddr()});
                                            return;
                                        } else if (rev[3] == Command.ACK) { // ACK
                                            return;
                                        } else if (rev[3] == Command.NAK) { // NAK
                                            ShowToastBox(Command.CommandTIMEOUTNAK((byte) 0x58) + "장치 NAK 수신");
                                            return;
                                        } else if (rev[3] == 'Y') {
                                            if (main2Activity == null) return;
                                            KByteArray data = new KByteArray(rev);
                                            data.CutToSize(4); // index 빼주기

                                            String _DeviceName = new String(data.CutToSize(32));
                                            String _mAddr = new String(data.CutToSize(10));
                                            String _Ver = new String(data.CutToSize(5));
                                            String _keyYn = Setting.mLineHScrKeyYn = new String(data.CutToSize(2));
                                            String _UseVal1 = "";
                                            String _UseVal2 = "";
                                            String _UseVal3 = "";
                                            String _UseVal4 = "";
                                            String _UseVal5 = "";
                                            String _UseVal6 = "";
                                            String _UseVal7 = "";
                                            String _UseVal8 = "";

                                            try {
                                                _UseVal1 = new String(data.CutToSize(1));
                                                _UseVal2 = new String(data.CutToSize(1));
                                                _UseVal3 = new String(data.CutToSize(1));
                                                _UseVal4 = new String(data.CutToSize(1));
                                                _UseVal5 = new String(data.CutToSize(1));
                                                _UseVal6 = new String(data.CutToSize(1));
                                                _UseVal7 = new String(data.CutToSize(1));
                                                _UseVal8 = new String(data.CutToSize(1));
                                            } catch (Exception e) {
                                                Log.d("LineSeDialog", e.toString());
                                            }

                                            Setting.setPreference(main2Activity, "REGIST_DEVICE_SN", _mAddr);

                                            Setting.mAuthNum = _DeviceName.trim();
                                            // 값 설정
                                            n.setmType(4);
                                            n.setName(_DeviceName);
                                            n.setDeviceSerial(_mAddr);
                                            n.setVersion(_Ver);
                                            n.setUse(_UseVal1, _UseVal2, _UseVal3, _UseVal4, _UseVal5, _UseVal6, _UseVal7, _UseVal8, _keyYn);
                                            main2Activity.mBravetoPosSdk.setMultiReaderAddr(n.getmAddr());
                                            main2Activity.mBravetoPosSdk.CustomSetUsbDevice(_mAddr, n.getmAddr());

                                            LineQrReader();
                                        }
                                    }
                                }, new String[]{n.getmAddr()});
                            }
                        }, new String[]{n.getmAddr()});
                    }
                }
            }
        } else {
            // No USB device or device list. The first call releases USB, resets its permission and
            // tries again after 2000 ms with 1. That second call shows the no-device message
            // instead of looping.
            if (_countCheck == 1) {
                ShowToastBox(getResources().getString(R.string.error_There_are_no_devices_connected_to_this_device));
            } else {
                main2Activity.mBravetoPosSdk.mSerial.releaseUsb(null);
                main2Activity.mBravetoPosSdk.mSerial.devicePermission(null);

                // Posted to the main looper so the retry runs on the UI thread; the null check at
                // the top covers a detach during the 2-second wait.
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CardConnectCheck(1);
                    }
                }, 2000);
            }
        }
    }   // 간편결제 USB 기기 체킹 (끝)

    // 현금결제 팝업창 (시작)
    private void CashDialog(String _tid, String _storeName, String _storeAddr, String _storeNumber, String _storePhone, String _storeOwner) {
        // The total is parsed from the displayed text with non-digits removed. A text without
        // digits makes parseInt("") throw NumberFormatException, which is caught and logged, so no
        // dialog appears.
        try {
            int TotalAmt = Integer.parseInt(pay_txt_totalmoney.getText().toString().replaceAll("[^0-9]", ""));
            if (cashProductDialog != null && cashProductDialog.isShowing()) return;

            // The dialog gets the parsed total. Its OK callback supplies the receipt target, the
            // customer number and whether the card-swipe option was checked.
            cashProductDialog = new CashProductDialog(main2Activity, TotalAmt, "현금결제", new CashProductDialog.DialogBoxListener() {
                @Override
                public void onClickCancel() {
                    Log.d(TAG, "cashProductDialog onClickCancel");
                }

                @Override
                public void onClickOk(int _cashTarget, String _auth, boolean _msrChecked) {
                    // Spaces are stripped again here, so values from preferences and from the
                    // terminal picker reach Cash in the same form.
                    Cash(_tid.replace(" ",""), _storeName.replace(" ",""), _storeAddr, _storeNumber.replace(" ",""), _storePhone.replace(" ",""), _storeOwner.replace(" ",""), _msrChecked, _cashTarget, _auth);
                }
            });
            cashProductDialog.show();
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }   // 현금결제 팝업창 (끝)

    // 현금결제 (시작)
    private void Cash(String _tid, String _storeName, String _storeAddr, String _storeNumber, String _storePhone, String _storeOwner, boolean _msrChecked, int _cashTarget, String _auth) {
        Log.d(TAG, "현금영수증 결제 시작 함수");

        // The connection check runs only when the swipe option is chosen; a keyed-in receipt skips
        // it. If CreditCashInCheck does not report TRUE, the method never starts a payment: it at
        // most opens the BLE device list and returns, so the user must tap again once connected.
        if (_msrChecked) {
            if (!main2Activity.mBravetoPosSdk.CreditCashInCheck(main2Activity, "신용").contains("TRUE")) {
                String Device = Setting.getPreference(main2Activity, "APPLICATION_PAYMENT_DEVICE_TYPE");
                if (!Device.isEmpty() && Device != "") {
                    // Enum.valueOf throws IllegalArgumentException when the stored preference text
                    // is not a PayDeviceType constant name.
                    Setting.g_PayDeviceType = Enum.valueOf(Setting.PayDeviceType.class, Device);
                } else {
                    Setting.g_PayDeviceType = Setting.PayDeviceType.NONE;
                }
                switch (Setting.g_PayDeviceType) {
                    case BLE:
                        main2Activity.mBravetoPosSdk.BleIsConnected();
                        if (!Setting.getBleIsConnected()) {
                            try {
                                int state = main2Activity.mBravetoPosSdk.mblsSdk.GetBlueToothAdapter().getState();
                                // 10 : STATE_OFF, 13 : STATE_TURNING_OFF, 16 : STATE_BLE_TURNING_OFF
                                if (state == BluetoothAdapter.STATE_OFF || state == BluetoothAdapter.STATE_TURNING_OFF || state == 16) {
                                    ShowToastBox("블루투스, 위치 설정을 사용으로 해 주세요");
                                    main2Activity.ReadyDialogHide();
                                    return;
                                }
                                main2Activity.ReadyDialogHide();
                                // An open BLE list dialog means a connection is already being
                                // chosen, so no second list is opened.
                                if (main2Activity.myBleListDialog != null && main2Activity.myBleListDialog.isShowing()) return;
                                main2Activity.myBleListDialog = new MyBleListDialog(main2Activity) {
                                    @Override
                                    protected void onSelectedBleDevice(String _Name, String _Addr) {
                                        // An empty name or address means the user cancelled the
                                        // list. Otherwise the connection is attempted, and the
                                        // address and name are saved even if BleConnect returns
                                        // false.
                                        if (!_Name.equals("") && !_Addr.equals("")) {
                                            main2Activity.ReadyDialogShow(Setting.getTopContext(), "장치에 연결중입니다", "", 0);
                                            if (!main2Activity.mBravetoPosSdk.BleConnect(this.getContext(), _Addr, _Name)) {
                                                ShowToastBox("리더기 연결 작업을 먼저 진행해야 합니다");
                                            }
                                            Setting.setBleAddr(_Addr);
                                            Setting.setBleName(_Name);
                                        } else {
                                            ShowToastBox("연결을 취소하였습니다.");
                                            main2Activity.ReadyDialogHide();
                                        }
                                    }

                                    @Override
                                    protected void onFindLastBleDevice(String _Name, String _Addr) {
                                        main2Activity.ReadyDialogShow(Setting.getTopContext(), "장치에 연결중입니다", "", 0);
                                        if (!main2Activity.mBravetoPosSdk.BleConnect(this.getContext(), _Addr, _Name)) {
                                            ShowToastBox("리더기 연결에 실패하였습니다");
                                        }

                                        Setting.setBleAddr(_Addr);
                                        Setting.setBleName(_Name);
                                    }

                                };
                                main2Activity.myBleListDialog.show();
                            } catch (Exception e) {
                                Log.d(TAG, e.toString());
                            }
                        }
                        break;
                    default:
                        break;
                }
                return;
            }
        }

        // Any waiting dialog is hidden just before the loading activity starts, and only when the
        // device check has passed.
        main2Activity.ReadyDialogHide();
        Intent intent = new Intent(main2Activity, CashLoadingActivity.class);

        // B10 marks the cash receipt request. Money, VAT, SVC and TXF come from taxvalueTotal as
        // Integer extras, while TotalAmt is a digit string taken from the display.
        intent.putExtra("TrdType", "B10");
        intent.putExtra("TermID", _tid);
        intent.putExtra("CashTarget", _cashTarget);
        intent.putExtra("Money", taxvalueTotal.get("Money"));
        intent.putExtra("VAT", taxvalueTotal.get("VAT"));
        intent.putExtra("SVC", taxvalueTotal.get("SVC"));
        intent.putExtra("TXF", taxvalueTotal.get("TXF"));
        intent.putExtra("TotalAmt", pay_txt_totalmoney.getText().toString().replaceAll("[^0-9]", ""));
        intent.putExtra("OriAuDate", "");
        intent.putExtra("OriAuNo", "");
        intent.putExtra("TradeNo", "");
        intent.putExtra("TrdCode", "");
        // Swiped: KeyYn "S" and an empty Auth, since the card supplies the number. Keyed: KeyYn
        // "K". Target 3 sends the fixed Auth value below, target 4 sends an empty Auth, and any
        // other target needs a customer number. Example: target 1 with an empty number shows a
        // toast and starts nothing.
        if (_msrChecked) {
            intent.putExtra("KeyYn", "S");
            intent.putExtra("Auth", "");
            intent.putExtra("CashInputMethod", "Msr");
        } else {
            intent.putExtra("KeyYn", "K");
            if (_cashTarget == 3) {
                intent.putExtra("Auth", "0100001234");
            } else {
                if (_cashTarget == 4) {
                    intent.putExtra("Auth", "");
                } else {
                    if (_auth.equals("")) {
                        ShowToastBox("고객번호를 입력해 주세요");
                        return;
                    }
                    intent.putExtra("Auth", _auth);
                }
            }
            intent.putExtra("CashInputMethod", "직접입력");
        }
        intent.putExtra("CancelReason", "");

        intent.putExtra("StoreName", _storeName); //가매장이름
        intent.putExtra("StoreNumber", _storeNumber); //가매장번호
        intent.putExtra("StoreAddr", _storeAddr); //가매장주소
        intent.putExtra("StorePhone", _storePhone); //가매장전화번호
        intent.putExtra("StoreOwner", _storeOwner); //가매장주인이름

        // These extras repeat the displayed amounts as digit strings for the loading activity.
        // EdtMoney is the untaxed money that totalMoneyCalcu wrote last.
        intent.putExtra("EdtMoney", pay_txt_money.getText().toString().replaceAll("[^0-9]", ""));
        intent.putExtra("EdtTxf", pay_txt_txf.getText().toString().replaceAll("[^0-9]", ""));
        intent.putExtra("EdtSvc", pay_txt_svc.getText().toString().replaceAll("[^0-9]", ""));

        intent.putExtra("Product", true); //상품거래 유무
        // The whole product list travels with the Intent, and "Product" true marks the sale as a
        // product sale.
        intent.putExtra("ProductDetail", main2Activity.mBravetoPosSdk.result_products); //상품거래 list

        // Builds a log entry with the product count and one name per line, for example two lines
        // for a two-product cart, and hands it to the SDK log.
        String cout = "결제상품갯수 : " + main2Activity.mBravetoPosSdk.result_products.size() + "\n";

        for (Products nProduct : main2Activity.mBravetoPosSdk.result_products) {
            cout += "상품명 : " + nProduct.getmName() + "\n";
        }

        main2Activity.mBravetoPosSdk.cout("상품결제 항목 (현금결제)", Utils.getLogDate(), cout);

        startActivity(intent);
    }   // 현금결제 (끝)

    /**
     * Starts a cash IC purchase (C10) directly, without a dialog or device check. The buttons
     * route here only for CAT devices, and PreviewActivity tells the loading activity which screen
     * started it.
     */
    private void CashIC_Buy(String _tid, String _storeName, String _storeAddr, String _storeNumber, String _storePhone, String _storeOwner) {
        Intent intent = new Intent(main2Activity, CashICLoadingActivity.class);
        intent.putExtra("PreviewActivity", "ProductPayFragment");
        intent.putExtra("TrdType", "C10");
        intent.putExtra("TermID", _tid);
        intent.putExtra("TrdAmt", taxvalueTotal.get("Money"));
        intent.putExtra("TaxAmt", taxvalueTotal.get("VAT"));
        intent.putExtra("SvcAmt", taxvalueTotal.get("SVC"));
        intent.putExtra("TaxFreeAmt", taxvalueTotal.get("TXF"));
        intent.putExtra("AuDate", "");
        intent.putExtra("AuNo", "");
        intent.putExtra("TotalAmt", pay_txt_totalmoney.getText().toString().replaceAll("[^0-9]", ""));
        // DirectTrade and CardInfo are sent as "0" and Cancel as false, which marks this as a new
        // sale rather than a cancellation.
        intent.putExtra("DirectTrade", "0");
        intent.putExtra("CardInfo", "0");
        intent.putExtra("Cancel", false);

        intent.putExtra("StoreName", _storeName); //가매장이름
        intent.putExtra("StoreNumber", _storeNumber); //가매장번호
        intent.putExtra("StoreAddr", _storeAddr); //가매장주소
        intent.putExtra("StorePhone", _storePhone); //가매장전화번호
        intent.putExtra("StoreOwner", _storeOwner); //가매장주인이름

        intent.putExtra("EdtMoney", pay_txt_money.getText().toString().replaceAll("[^0-9]", ""));
        intent.putExtra("EdtTxf", pay_txt_txf.getText().toString().replaceAll("[^0-9]", ""));
        intent.putExtra("EdtSvc", pay_txt_svc.getText().toString().replaceAll("[^0-9]", ""));

        intent.putExtra("Product", true); //상품거래 유무
        intent.putExtra("ProductDetail", main2Activity.mBravetoPosSdk.result_products); //상품거래 list

        String cout = "결제상품갯수 : " + main2Activity.mBravetoPosSdk.result_products.size() + "\n";

        for (Products nProduct : main2Activity.mBravetoPosSdk.result_products) {
            cout += "상품명 : " + nProduct.getmName() + "\n";
        }

        main2Activity.mBravetoPosSdk.cout("상품결제 항목 (현금IC)", Utils.getLogDate(), cout);

        startActivity(intent);
    }

    // 신용결제 팝업창 (시작)
    private void CreditDialog(String _tid, String _storeName, String _storeAddr, String _storeNumber, String _storePhone, String _storeOwner) {
        // Reads the installment threshold, defaulting to 50000 when empty. A total below it pays
        // in one go with installment "0"; otherwise the installment dialog opens. Example: 30000
        // pays at once, 60000 shows the dialog. A non-numeric threshold or total throws, and the
        // exception is logged.
        try {
            int INSTALL_SETMONEY = Setting.getPreference(main2Activity, "INSTALL_SETMONEY").equals("") ? 50000 : Integer.parseInt(Setting.getPreference(main2Activity, "INSTALL_SETMONEY"));// 이 금액 이상부터 할부가능
            int TotalAmt = Integer.parseInt(pay_txt_totalmoney.getText().toString().replaceAll("[^0-9]", ""));
            if (TotalAmt < INSTALL_SETMONEY) {
                Credit(_tid.replace(" ",""), _storeName.replace(" ",""), _storeAddr, _storeNumber.replace(" ",""), _storePhone.replace(" ",""), _storeOwner.replace(" ",""), "0");
            } else {
                // Guards against opening a second installment dialog while one is showing.
                if (creditProductDialog != null && creditProductDialog.isShowing()) return;

                creditProductDialog = new CreditProductDialog(main2Activity, TotalAmt, "카드결제", new CreditProductDialog.DialogBoxListener() {
                    @Override
                    public void onClickCancel() {
                        Log.d(TAG, "creditProductDialog onClickCancel");
                    }

                    // 신용결제 (시작)
                    @Override
                    public void onClickOk(String _inst) {
                        Credit(_tid.replace(" ",""),_storeName.replace(" ",""), _storeAddr, _storeNumber.replace(" ",""), _storePhone.replace(" ",""), _storeOwner.replace(" ","") , _inst);
                    }
                    // 신용결제 (끝)
                });
                creditProductDialog.show();
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }   // 신용결제 팝업창 (끝)

    // 신용결제 (시작)
    private void Credit(String _tid, String _storeName, String _storeAddr, String _storeNumber, String _storePhone, String _storeOwner, String _inst) {
        Log.d(TAG, "신용카드 결제 시작 함수");

        // Unlike cash, the credit check always runs. If it does not report TRUE, BLE devices may
        // get the device list and the method returns without starting a payment.
        if (!main2Activity.mBravetoPosSdk.CreditCashInCheck(main2Activity, "신용").contains("TRUE")) {
            String Device = Setting.getPreference(main2Activity, "APPLICATION_PAYMENT_DEVICE_TYPE");
            if (!Device.isEmpty() && Device != "") {
                Setting.g_PayDeviceType = Enum.valueOf(Setting.PayDeviceType.class, Device);
            } else {
                Setting.g_PayDeviceType = Setting.PayDeviceType.NONE;
            }
            switch (Setting.g_PayDeviceType) {
                case BLE:
                    main2Activity.mBravetoPosSdk.BleIsConnected();
                    if (!Setting.getBleIsConnected()) {
                        try {
                            int state = main2Activity.mBravetoPosSdk.mblsSdk.GetBlueToothAdapter().getState();
                            // 10 : STATE_OFF, 13 : STATE_TURNING_OFF, 16 : STATE_BLE_TURNING_OFF
                            if (state == BluetoothAdapter.STATE_OFF || state == BluetoothAdapter.STATE_TURNING_OFF || state == 16) {
                                ShowToastBox("블루투스, 위치 설정을 사용으로 해 주세요");
                                main2Activity.ReadyDialogHide();
                                return;
                            }
                            // Returns early if the BLE list is already showing, so its callbacks
                            // are not registered twice.
                            if (main2Activity.myBleListDialog != null && main2Activity.myBleListDialog.isShowing()) return;
                            main2Activity.myBleListDialog = new MyBleListDialog(main2Activity) {
                                @Override
                                protected void onSelectedBleDevice(String _Name, String _Addr) {
                                    if (!_Name.equals("") && !_Addr.equals("")) {
                                        main2Activity.ReadyDialogShow(Setting.getTopContext(), "장치에 연결중입니다", "", 0);
                                        if (!main2Activity.mBravetoPosSdk.BleConnect(this.getContext(), _Addr, _Name)) {
                                            ShowToastBox("리더기 연결 작업을 먼저 진행해야 합니다");
                                        }
                                        Setting.setBleAddr(_Addr);
                                        Setting.setBleName(_Name);
                                    } else {
                                        ShowToastBox("연결을 취소하였습니다.");
                                        main2Activity.ReadyDialogHide();
                                    }
                                }

                                @Override
                                protected void onFindLastBleDevice(String _Name, String _Addr) {
                                    main2Activity.ReadyDialogShow(Setting.getTopContext(), "장치에 연결중입니다", "", 0);
                                    if (!main2Activity.mBravetoPosSdk.BleConnect(this.getContext(), _Addr, _Name)) {
                                        ShowToastBox("리더기 연결에 실패하였습니다");
                                    }

                                    Setting.setBleAddr(_Addr);
                                    Setting.setBleName(_Name);
                                }

                            };
                            main2Activity.myBleListDialog.show();
                        } catch (Exception e) {
                            Log.d(TAG, e.toString());
                        }
                    }
                    break;
                default:
                    break;
            }
            return;
        }

        // Starts the card sale (A10) with the installment months. getActivity() returns the same
        // host that main2Activity caches.
        Intent intent = new Intent(getActivity(), CreditEasyLoadingActivity.class);

        intent.putExtra("TrdType", "A10"); // 거래구분
        intent.putExtra("TermID", _tid); // 터미널id
        intent.putExtra("AuDate", "");                                                        // 승인일자
        intent.putExtra("AuNo", "");                                                          // 승인번호
        intent.putExtra("TrdAmt", taxvalueTotal.get("Money"));                    // 거래금액
        intent.putExtra("TaxAmt", taxvalueTotal.get("VAT"));                      // 세금
        intent.putExtra("SvcAmt", taxvalueTotal.get("SVC"));                      // 봉사료
        intent.putExtra("TaxFreeAmt", taxvalueTotal.get("TXF"));                  // 비과세
        intent.putExtra("TotalAmt", pay_txt_totalmoney.getText().toString().replaceAll("[^0-9]", ""));                 // 결제받을 총금액
        intent.putExtra("Month", _inst);                                                    // 할부개월
        intent.putExtra("TradeNo", "");                                           // 거래번호
        // The deduction flag is sent as "1" and also stored globally through Setting.setDscyn, so
        // later code reads the same value.
        intent.putExtra("DscYn", "1");                                     // 소득공제 구분
        Setting.setDscyn("1");
        // FALLBACK_USE equal to "0" sends FBYn "0". Any other value, including an empty
        // preference, sends "1".
        if (Setting.getPreference(main2Activity, "FALLBACK_USE").equals("0")) {
            intent.putExtra("FBYn", "0");                                                           // 폴백 구분
        } else {
            intent.putExtra("FBYn", "1");
        }
        intent.putExtra("TrdCode", "");                                                 // 거래코드

        intent.putExtra("StoreName", _storeName); //가매장이름
        intent.putExtra("StoreNumber", _storeNumber); //가매장번호
        intent.putExtra("StoreAddr", _storeAddr); //가매장주소
        intent.putExtra("StorePhone", _storePhone); //가매장전화번호
        intent.putExtra("StoreOwner", _storeOwner); //가매장주인이름

        intent.putExtra("EdtMoney", pay_txt_money.getText().toString().replaceAll("[^0-9]", ""));
        intent.putExtra("EdtTxf", pay_txt_txf.getText().toString().replaceAll("[^0-9]", ""));
        intent.putExtra("EdtSvc", pay_txt_svc.getText().toString().replaceAll("[^0-9]", ""));

        intent.putExtra("Product", true); //상품거래 유무
        intent.putExtra("ProductDetail", main2Activity.mBravetoPosSdk.result_products); //상품거래 list

        String cout = "결제상품갯수 : " + main2Activity.mBravetoPosSdk.result_products.size() + "\n";

        for (Products nProduct : main2Activity.mBravetoPosSdk.result_products) {
            cout += "상품명 : " + nProduct.getmName() + "\n";
        }

        main2Activity.mBravetoPosSdk.cout("상품결제 항목 (신용결제)", Utils.getLogDate(), cout);

        startActivity(intent);
    }   // 신용결제 (끝)

    // 간편결제 (시작)
    private void Easy(String _tid, String _storeName, String _storeAddr, String _storeNumber, String _storePhone, String _storeOwner, String _inst, String QRData, boolean _vanYn) {
        // Builds the easy-pay Intent from taxvalueTotal and the displayed totals. FBYn is always
        // "0", and EasyKind is the parser result or "UN". Example: a code starting with "3-" gives
        // Zero_Qr, and an empty QR from the CAT reader path gives "UN".
        main2Activity.ReadyDialogHide();
        Intent intent = new Intent(getActivity(), EasyLoadingActivity.class);
        intent.putExtra("TermID", _tid); // 터미널id
        intent.putExtra("AuDate", "");                                                        // 승인일자
        intent.putExtra("AuNo", "");                                                          // 승인번호
        intent.putExtra("TrdAmt", taxvalueTotal.get("Money"));                    // 거래금액
        intent.putExtra("TaxAmt", taxvalueTotal.get("VAT"));                      // 세금
        intent.putExtra("SvcAmt", taxvalueTotal.get("SVC"));                      // 봉사료
        intent.putExtra("TaxFreeAmt", taxvalueTotal.get("TXF"));                  // 비과세
        intent.putExtra("TotalAmt", pay_txt_totalmoney.getText().toString().replaceAll("[^0-9]", ""));          // 결제받을 총금액
        intent.putExtra("Month", _inst);                                                    // 할부개월
        intent.putExtra("TradeNo", "");                                           // 거래번호
        intent.putExtra("DscYn", "1");                                     // 소득공제 구분
        Setting.setDscyn("1");
        intent.putExtra("FBYn", "0");
        intent.putExtra("QrNo", QRData);                                                     // QR No Data
        intent.putExtra("SearchNumber", "");                                           // 여부식별 번호
        // The QR is parsed again here, independent of the check the caller already made, so
        // EasyKind always matches the QrNo being sent.
        String _kind = Scan_Data_Parser(QRData);
        intent.putExtra("EasyKind", _kind.equals("") ? "UN" : _kind);                                           // 간편결제 구분 (UN: 미확인)
        intent.putExtra("StoreName", _storeName); //가매장이름
        intent.putExtra("StoreNumber", _storeNumber); //가매장번호
        intent.putExtra("StoreAddr", _storeAddr); //가매장주소
        intent.putExtra("StorePhone", _storePhone); //가매장전화번호
        intent.putExtra("StoreOwner", _storeOwner); //가매장주인이름

        intent.putExtra("EdtMoney", pay_txt_money.getText().toString().replaceAll("[^0-9]", ""));
        intent.putExtra("EdtTxf", pay_txt_txf.getText().toString().replaceAll("[^0-9]", ""));
        intent.putExtra("EdtSvc", pay_txt_svc.getText().toString().replaceAll("[^0-9]", ""));
        // vanYn true (CAT device) sends A10 with Cancel false and an empty Extra. Otherwise K21 is
        // sent and those two extras are not set.
        if (_vanYn) {
            intent.putExtra("TrdType", "A10");
            intent.putExtra("Cancel", false);
            intent.putExtra("Extra", "");
        } else {
            intent.putExtra("TrdType", "K21"); // 거래구분
        }

        intent.putExtra("Product", true); //상품거래 유무
        intent.putExtra("ProductDetail", main2Activity.mBravetoPosSdk.result_products); //상품거래 list

        String cout = "결제상품갯수 : " + main2Activity.mBravetoPosSdk.result_products.size() + "\n";

        for (Products nProduct : main2Activity.mBravetoPosSdk.result_products) {
            cout += "상품명 : " + nProduct.getmName() + "\n";
        }

        main2Activity.mBravetoPosSdk.cout("상품결제 항목 (간편결제)", Utils.getLogDate(), cout);

        startActivity(intent);
    }   // 간편결제 (끝)

    private void init() {
        // (시작)
        txt_result = (TextView) m_view.findViewById(R.id.product_result_trade_txt);
        // The summary starts at zero products and zero quantity, so an empty cart still shows
        // valid text; totalMoneyCalcu overwrites it when there are products.
        txt_result.setText("상 품 : 0개, 합 계 : 0개");

        pay_txt_totalmoney = (TextView) m_view.findViewById(R.id.pay_txt_totalmoney); // 총금액(부가세, 봉사료 포함)
        pay_txt_money = (TextView) m_view.findViewById(R.id.pay_txt_money); // 총금액(부가세, 봉사료 미포함)
        pay_txt_vat = (TextView) m_view.findViewById(R.id.pay_txt_vat); // 부가세
        pay_txt_txf = (TextView) m_view.findViewById(R.id.pay_txt_txf); // 비과세
        pay_txt_svc = (TextView) m_view.findViewById(R.id.pay_txt_svc); // 봉사료
        pay_txt_sum = (TextView) m_view.findViewById(R.id.pay_txt_summoney); // 현급결제 결제금액
        // (끝)

        pay_btn_exit = (ImageButton) m_view.findViewById(R.id.pay_btn_exit);
        // 이전버튼 (시작)
        pay_btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores the tap if any button was accepted in the last 3 seconds, so a double
                // tap cannot leave the screen twice.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if (main2Activity != null) {
                    main2Activity.onBackPressed();
                }
            }
        });
        // 이전버튼 (끝)

        pay_btn_credit = (ImageButton) m_view.findViewById(R.id.pay_btn_credit);
        // 카드결제 버튼(시작)
        pay_btn_credit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same 3-second guard, which also stops a double tap from opening two card dialogs
                // or starting two payments.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // CAT devices use the CAT_MULTI_STORE key and other devices MULTI_STORE. A
                // non-empty value lets the user pick the terminal; otherwise the single-store
                // preferences for that device type are used.
                if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                    if (!Setting.getPreference(main2Activity, "CAT_MULTI_STORE").equals("")) {
                        // The picker returns the chosen terminal and store. A cancel only shows
                        // the message it passes, and onClickAll does nothing here.
                        mTidDialog = new TermIDSelectDialog(main2Activity, false, new TermIDSelectDialog.DialogBoxListener() {
                            @Override
                            public void onClickCancel(String _msg) {
                                ShowToastBox(_msg);
                            }

                            @Override
                            public void onClickConfirm(String _tid, String _storeName, String _storeAddr, String _storeNumber, String _storePhone, String _storeOwner) {
                                // 카드결제 팝업창 호출
                                CreditDialog(_tid.replace(" ",""), _storeName.replace(" ",""), _storeAddr, _storeNumber.replace(" ",""), _storePhone.replace(" ",""), _storeOwner.replace(" ",""));
                            }

                            @Override
                            public void onClickAll() {

                            }

                        });
                        mTidDialog.show();
                    } else {
                        // Single store: each getter reads the CAT_ or plain preference key,
                        // matching the device type checked above.
                        CreditDialog(getTid(), getStoreName(), getStoreAddr(), getStoreNumber(), getStorePhone(), getStoreOwner());
                    }
                } else {
                    if (!Setting.getPreference(main2Activity, "MULTI_STORE").equals("")) {
                        mTidDialog = new TermIDSelectDialog(main2Activity, false, new TermIDSelectDialog.DialogBoxListener() {
                            @Override
                            public void onClickCancel(String _msg) {
                                ShowToastBox(_msg);
                            }

                            @Override
                            public void onClickConfirm(String _tid, String _storeName, String _storeAddr, String _storeNumber, String _storePhone, String _storeOwner) {
                                // 카드결제 팝업창 호출
                                CreditDialog(_tid.replace(" ",""),_storeName.replace(" ",""), _storeAddr, _storeNumber.replace(" ",""), _storePhone.replace(" ",""), _storeOwner.replace(" ","") );
                            }

                            @Override
                            public void onClickAll() {

                            }

                        });
                        mTidDialog.show();
                    } else {
                        CreditDialog(getTid(), getStoreName(), getStoreAddr(), getStoreNumber(), getStorePhone(), getStoreOwner());
                    }
                }
            }
        });
        // 카드결제 버튼(끝)

        pay_btn_cash = (ImageButton) m_view.findViewById(R.id.pay_btn_cash);
        // 현금결제 버튼(시작)
        pay_btn_cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cash button shares the 3-second guard and the same terminal choice as the
                // card button, but ends in CashDialog.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                    if (!Setting.getPreference(main2Activity, "CAT_MULTI_STORE").equals("")) {
                        mTidDialog = new TermIDSelectDialog(main2Activity, false, new TermIDSelectDialog.DialogBoxListener() {
                            @Override
                            public void onClickCancel(String _msg) {
                                ShowToastBox(_msg);
                            }

                            @Override
                            public void onClickConfirm(String _tid, String _storeName, String _storeAddr, String _storeNumber, String _storePhone, String _storeOwner) {
                                // 현금결제 팝업창 호출
                                CashDialog(_tid.replace(" ",""), _storeName.replace(" ",""), _storeAddr, _storeNumber.replace(" ",""), _storePhone.replace(" ",""), _storeOwner.replace(" ",""));
                            }

                            @Override
                            public void onClickAll() {

                            }

                        });
                        mTidDialog.show();
                    } else {
                        CashDialog(getTid(), getStoreName(), getStoreAddr(), getStoreNumber(), getStorePhone(), getStoreOwner());
                    }
                } else {
                    if (!Setting.getPreference(main2Activity, "MULTI_STORE").equals("")) {
                        mTidDialog = new TermIDSelectDialog(main2Activity, false, new TermIDSelectDialog.DialogBoxListener() {
                            @Override
                            public void onClickCancel(String _msg) {
                                ShowToastBox(_msg);
                            }

                            @Override
                            public void onClickConfirm(String _tid, String _storeName, String _storeAddr, String _storeNumber, String _storePhone, String _storeOwner) {
                                // 현금결제 팝업창 호출
                                CashDialog(_tid.replace(" ",""), _storeName.replace(" ",""), _storeAddr, _storeNumber.replace(" ",""), _storePhone.replace(" ",""), _storeOwner.replace(" ",""));
                            }

                            @Override
                            public void onClickAll() {

                            }

                        });
                        mTidDialog.show();
                    } else {
                        CashDialog(getTid(), getStoreName(), getStoreAddr(), getStoreNumber(), getStorePhone(), getStoreOwner());
                    }
                }
            }
        });
        // 현금결제 버튼(끝)

        pay_btn_other = (ImageButton) m_view.findViewById(R.id.pay_btn_other);
        pay_btn_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Guards against stacking a second category dialog.
                if (categorySelectDialog != null && categorySelectDialog.isShowing()) return;
                // 상품 기타 버튼 (시작) 현금IC 간편결제
                List<String> category = new ArrayList<>();
                // Only the cash IC entry is passed in. The easy-pay branch below runs only if the
                // dialog reports "간편결제", and any other answer goes to the cash IC switch.
                category.add("현금IC");
                categorySelectDialog = new CategorySelectDialog(main2Activity, category, false, new CategorySelectDialog.DialogBoxListener() {
                    @Override
                    public void onClickCancel() {
                        Log.d(TAG, "onClickCancel");
                    }

                    @Override
                    public void onClickConfirm(String _category) {
                        Log.d(TAG, _category);
                        if (_category.equals("간편결제")) {
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                                if (!Setting.getPreference(main2Activity, "CAT_MULTI_STORE").equals("")) {
                                    mTidDialog = new TermIDSelectDialog(main2Activity, false, new TermIDSelectDialog.DialogBoxListener() {
                                        @Override
                                        public void onClickCancel(String _msg) {
                                            ShowToastBox(_msg);
                                        }

                                        @Override
                                        public void onClickConfirm(String _tid, String _storeName, String _storeAddr, String _storeNumber, String _storePhone, String _storeOwner) {
                                            // 간편결제 팝업창 호출
                                            EasyDialog(_tid.replace(" ",""), _storeName.replace(" ",""), _storeAddr, _storeNumber.replace(" ",""), _storePhone.replace(" ",""), _storeOwner.replace(" ",""));
                                        }

                                        @Override
                                        public void onClickAll() {

                                        }

                                    });
                                    mTidDialog.show();
                                } else {
                                    EasyDialog(getTid(), getStoreName(), getStoreAddr(), getStoreNumber(), getStorePhone(), getStoreOwner());
                                }
                            } else {
                                if (!Setting.getPreference(main2Activity, "MULTI_STORE").equals("")) {
                                    mTidDialog = new TermIDSelectDialog(main2Activity, false, new TermIDSelectDialog.DialogBoxListener() {
                                        @Override
                                        public void onClickCancel(String _msg) {
                                            ShowToastBox(_msg);
                                        }

                                        @Override
                                        public void onClickConfirm(String _tid, String _storeName, String _storeAddr, String _storeNumber, String _storePhone, String _storeOwner) {
                                            // 간편결제 팝업창 호출
                                            EasyDialog(_tid.replace(" ",""), _storeName.replace(" ",""), _storeAddr, _storeNumber.replace(" ",""), _storePhone.replace(" ",""), _storeOwner.replace(" ","") );
                                        }

                                        @Override
                                        public void onClickAll() {

                                        }

                                    });
                                    mTidDialog.show();
                                } else {
                                    EasyDialog(getTid(), getStoreName(), getStoreAddr(), getStoreNumber(), getStorePhone(), getStoreOwner());
                                }
                            }
                        } else {
                            // Cash IC uses the global g_PayDeviceType, while the other branches
                            // call Setting.DeviceType. Only CAT continues; every other type gets
                            // the CAT-only message.
                            switch (Setting.g_PayDeviceType) {
                                case CAT:
                                    if (!Setting.getPreference(main2Activity, "CAT_MULTI_STORE").equals("")) {
                                        mTidDialog = new TermIDSelectDialog(main2Activity, false, new TermIDSelectDialog.DialogBoxListener() {
                                            @Override
                                            public void onClickCancel(String _msg) {
                                                ShowToastBox(_msg);
                                            }

                                            @Override
                                            public void onClickConfirm(String _tid, String _storeName, String _storeAddr, String _storeNumber, String _storePhone, String _storeOwner) {
                                                CashIC_Buy(_tid.replace(" ",""), _storeName.replace(" ",""), _storeAddr, _storeNumber.replace(" ",""), _storePhone.replace(" ",""), _storeOwner.replace(" ",""));
                                            }

                                            @Override
                                            public void onClickAll() {

                                            }

                                        });
                                        mTidDialog.show();
                                    } else {
                                        CashIC_Buy(getTid(), getStoreName(), getStoreAddr(), getStoreNumber(), getStorePhone(), getStoreOwner());
                                    }
                                    break;
                                default:
                                    ShowCommonDialog("현금IC 는 CAT 에서만 지원합니다");
                                    break;
                            }
                        }
                    }
                });
                categorySelectDialog.show();
            }
        });
        // 상품 기타 버튼 (끝)

        // 간편결제 버튼(시작)
        pay_btn_easy = (ImageButton) m_view.findViewById(R.id.pay_btn_easy);
        pay_btn_easy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The easy-pay button also uses the 3-second guard. It then picks the terminal the
                // same way as the card button and opens EasyDialog.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                    if (!Setting.getPreference(main2Activity, "CAT_MULTI_STORE").equals("")) {
                        mTidDialog = new TermIDSelectDialog(main2Activity, false, new TermIDSelectDialog.DialogBoxListener() {
                            @Override
                            public void onClickCancel(String _msg) {
                                ShowToastBox(_msg);
                            }

                            @Override
                            public void onClickConfirm(String _tid, String _storeName, String _storeAddr, String _storeNumber, String _storePhone, String _storeOwner) {
                                // 간편결제 팝업창 호출
                                EasyDialog(_tid.replace(" ",""), _storeName.replace(" ",""), _storeAddr, _storeNumber.replace(" ",""), _storePhone.replace(" ",""), _storeOwner.replace(" ",""));
                            }

                            @Override
                            public void onClickAll() {

                            }

                        });
                        mTidDialog.show();
                    } else {
                        EasyDialog(getTid(), getStoreName(), getStoreAddr(), getStoreNumber(), getStorePhone(), getStoreOwner());
                    }
                } else {
                    if (!Setting.getPreference(main2Activity, "MULTI_STORE").equals("")) {
                        mTidDialog = new TermIDSelectDialog(main2Activity, false, new TermIDSelectDialog.DialogBoxListener() {
                            @Override
                            public void onClickCancel(String _msg) {
                                ShowToastBox(_msg);
                            }

                            @Override
                            public void onClickConfirm(String _tid, String _storeName, String _storeAddr, String _storeNumber, String _storePhone, String _storeOwner) {
                                // 간편결제 팝업창 호출
                                EasyDialog(_tid.replace(" ",""), _storeName.replace(" ",""), _storeAddr, _storeNumber.replace(" ",""), _storePhone.replace(" ",""), _storeOwner.replace(" ",""));
                            }

                            @Override
                            public void onClickAll() {

                            }

                        });
                        mTidDialog.show();
                    } else {
                        EasyDialog(getTid(), getStoreName(), getStoreAddr(), getStoreNumber(), getStorePhone(), getStoreOwner());
                    }
                }
            }
        });
        // 간편결제 버튼(끝)

        // 간편결제 QRREADERZEBRA BARCODE 인식 (시작)
        barcodeLauncher = registerForActivityResult(new ScanContract(),
                result -> {
                    // Null contents mean the scanner closed without a result. Unlike the camera
                    // dialog path, this handler never changes the IsQrScan flag.
                    if (result.getContents() == null) {
                        ShowCommonDialog("QR바코드가 취소되었습니다");
                    } else {
                        String _method = Scan_Data_Parser(result.getContents());
                        if (_method.equals(Constants.EasyPayMethod.Toss.toString())) {
                            ShowCommonDialog("지원하지 않는 거래입니다");
                        } else if (_method.equals("")) {
                            ShowCommonDialog("알 수 없는 정보를 인식하였습니다");
                        } else if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                            Easy(EasyTid, EasyStoreName, EasyStoreAddr, EasyStoreNumber, EasyStorePhone, EasyStoreOwner, EasyInst, result.getContents(), true);
                        } else {
                            Easy(EasyTid, EasyStoreName, EasyStoreAddr, EasyStoreNumber, EasyStorePhone, EasyStoreOwner, EasyInst, result.getContents(), false);
                        }
                    }
                });

        // 간편결제 QRREADERZEBRA BARCODE 인식 (끝)

        result_view = (ListView) m_view.findViewById(R.id.pay_list_product);

        // The header and footer divider views are added before setAdapter in setResultUI, because
        // older Android versions reject addHeaderView after an adapter is set.
        View header = getLayoutInflater().inflate(R.layout.list_devider_view, null, false);
        View footer = getLayoutInflater().inflate(R.layout.list_devider_view, null, false);

        result_view.addHeaderView(header);
        result_view.addFooterView(footer);

        // Must come after the list view is set up and the header and footer are added, since it
        // may attach the adapter and fill in the totals.
        setResultUI();

        // A failure message passed in the "ErrMsg" argument is shown once. Clearing the arguments
        // keeps a later view recreation from showing it again.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.getString("ErrMsg") != null) {
            String errMsg = requireArguments().getString("ErrMsg").toString();
            setArguments(null);

            // The failure dialog is stored on the activity, so if one is already showing, a new
            // one is not stacked on top.
            if (main2Activity.commonDialog != null && main2Activity.commonDialog.isShowing()) return;

            main2Activity.commonDialog = new CommonDialog(main2Activity, "거래 실패"
                    , errMsg
                    , "확인"
                    , false
                    , false
                    , new CommonDialog.CommonDialogBoxListener() {
                @Override
                public void onClickCancel() { }

                @Override
                public void onClickConfirm() { }

                @Override
                public void onClickEditConfirm(String editText) { }
            }) ;
            main2Activity.commonDialog.show();

        }
    }   // 내 초기화 함수

    /**
     * Classifies a scanned code by prefix and length, in a fixed order. "281006…" matches Kakao
     * before the Ali check for "28", and a 20-character code with "95" at positions 16–17 and a
     * leading "10" is Payco_Coupon, not Wechat. Example: "2912…" gives Ali and "7055…9999" gives
     * App_Card.
     */
    private String Scan_Data_Parser(String QrData) {

        // Null, empty or one-character input returns "". Every later branch reads at least two
        // characters, and every longer unmatched code falls through to App_Card.
        if (QrData == null || QrData.equals("") || QrData.length() < 2) return "";

        // EMV
        if (QrData.length() >= 7 && QrData.substring(0, 7).equals("hQVDUFY")) {
            return Constants.EasyPayMethod.EMV.toString();
            // KA : 카카오
        } else if (QrData.length() >= 6 && QrData.substring(0, 6).equals("281006")) {
            return Constants.EasyPayMethod.Kakao.toString();
            // ZRBAR : 제로코드
        } else if (QrData.length() >= 6 && QrData.substring(0, 6).equals("800088")) {
            return Constants.EasyPayMethod.Zero_Bar.toString();
            // ZRQR : 제로코드
        } else if (QrData.substring(0, 2).equals("3-")) {
            return Constants.EasyPayMethod.Zero_Qr.toString();
            // TS : 토스
        } else if (QrData.length() >= 8 && QrData.substring(0, 8).equals("70550001")) {
            return Constants.EasyPayMethod.Toss.toString();
            // TS : 토스
        } else if (QrData.length() >= 8 && QrData.substring(0, 8).equals("70550002")) {
            return Constants.EasyPayMethod.Toss.toString();
            // TS : 토스
        } else if (QrData.length() >= 8 && QrData.substring(0, 8).equals("70550003")) {
            return Constants.EasyPayMethod.Toss.toString();
            // PC : PAYCO
        } else if (QrData.length() == 20 && QrData.substring(16, 18).equals("95")) {
            if (QrData.substring(0, 2).equals("10")) {
                return Constants.EasyPayMethod.Payco_Coupon.toString();
            } else if (QrData.substring(0, 2).equals("20")) {
                return Constants.EasyPayMethod.Payco_Point.toString();
            }
            return Constants.EasyPayMethod.Payco_Credit.toString();
            // PC : PAYCO
        } else if (QrData.length() == 21 && QrData.substring(16, 18).equals("95")) {
            return Constants.EasyPayMethod.Payco_Credit.toString();
        } else if (QrData.substring(0, 2).equals("11")
                || QrData.substring(0, 2).equals("12")
                || QrData.substring(0, 2).equals("13")
                || QrData.substring(0, 2).equals("14")
                || QrData.substring(0, 2).equals("15")
                || QrData.substring(0, 2).equals("10")) {  // WeChat
            return Constants.EasyPayMethod.Wechat.toString();
        } else if (QrData.substring(0, 2).equals("25")
                || QrData.substring(0, 2).equals("26")
                || QrData.substring(0, 2).equals("27")
                || QrData.substring(0, 2).equals("28")
                || QrData.substring(0, 2).equals("29")
                || QrData.substring(0, 2).equals("30")) {  // AliPay
            return Constants.EasyPayMethod.Ali.toString();
        } else {  // app card
            return Constants.EasyPayMethod.App_Card.toString();
        }
    }

    /**
     * With a null or empty product list, nothing is bound, the totals keep the layout's text, and
     * taxvalueTotal stays empty for the payment methods.
     */
    private void setResultUI() {
        if (main2Activity.mBravetoPosSdk.result_products != null && main2Activity.mBravetoPosSdk.result_products.size() >= 1) {
            // The adapter wraps the SDK's own list, so the rows show exactly what the payment
            // Intents later send as ProductDetail.
            productListAdapter = new ResultListAdapter(main2Activity, R.layout.list_result2_product, main2Activity.mBravetoPosSdk.result_products);

            result_view.setAdapter(productListAdapter);

            // Both scroll callbacks are empty and the item click only logs its position, so the
            // list is display-only.
            result_view.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });

            // 상품 아이템 클릭 시 이벤트
            result_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Log.d(TAG, String.valueOf(i));
                }
            });

            // Totals are computed only after the adapter is attached, and only for a non-empty
            // list.
            totalMoneyCalcu();
        }
    }

    /**
     * Row adapter over the product list. It keeps its own reference so getCount and getItem can
     * handle a null list and out-of-range positions.
     */
    private class ResultListAdapter extends ArrayAdapter<Products> {
        private ArrayList<Products> items;

        public ResultListAdapter(Context context, int textViewResourceId, ArrayList<Products> items) {
            super(context, textViewResourceId, items);
            this.items = items;
        }

        public int getCount() {
            return this.items != null ? this.items.size() : 0;
        }

        public Products getItem(int position) {
            // Out-of-range positions return null instead of throwing, so callers must handle a
            // null item.
            return position >= 0 && position < this.getCount() ? this.items.get(position) : null;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Positions at or past the count get an empty View instead of an exception.
            if (position >= this.getCount()) {
                return new View(this.getContext());
            } else {

                LayoutInflater layoutInflater = (LayoutInflater) main2Activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A new row is inflated on every call and convertView is not reused, so each
                // visible row is rebuilt while the list scrolls.
                View v = layoutInflater.inflate(R.layout.list_result2_product, null);

                Products nProducts = this.items.get(position);
                if (nProducts != null) {
                    TextView txt_result_name = (TextView) v.findViewById(R.id.result_name);
                    TextView txt_result_money = (TextView) v.findViewById(R.id.result_price);
                    TextView txt_result_count = (TextView) v.findViewById(R.id.result_count);

                    txt_result_name.setText(nProducts.getmName());
                    // The row total is the parsed unit total times the quantity. For example,
                    // "1500" with count 3 gives 4500, formatted by PrintMoney with the currency
                    // suffix. A non-numeric price throws NumberFormatException.
                    txt_result_money.setText(Utils.PrintMoney(String.valueOf(Integer.parseInt(nProducts.getmTotalPrice()) * nProducts.getmCount())) + "원");
                    txt_result_count.setText(String.valueOf(nProducts.getmCount()));
                }
                return v;
            }
        }
    }

    private void totalMoneyCalcu() {

        // Both totals are set to 0 first so the screen never shows an old cart's amounts while the
        // loop runs.
        pay_txt_totalmoney.setText(Utils.PrintMoney(String.valueOf(0))); // 총금액(부가세, 봉사료 포함)
        pay_txt_sum.setText(Utils.PrintMoney(String.valueOf(0))); // 현금결제 결제금액

        int sumMoney = 0;
        int sumSvc = 0;
        int sumVat = 0;
        int sumTxf = 0;

        int moneynoTax = 0;
        int product_count = 0;
        int total_count = 0;

        // CAT devices calculate with IncludeTax false and all others with true. The flag comes
        // from the global g_PayDeviceType, not from Setting.DeviceType.
        boolean IncludeTax = true;

        // CAT 일 때는 IncludeTax = false 로 계산
        if (Setting.g_PayDeviceType == Setting.PayDeviceType.CAT) IncludeTax = false;
        else IncludeTax = true;

        taxvalue = new HashMap<>();
        taxvalue2 = new HashMap<>();

        for (Products data : main2Activity.mBravetoPosSdk.result_products) { // 결제할 전체 상품리스트
            // For products where getUseVat is 0, the amount goes in as the first TaxCalcProduct
            // argument and is also calculated untaxed for moneynoTax. Other products pass it as
            // the second argument and add nothing to moneynoTax.
            if (data.getUseVat() == 0) {
                // The line amount is unit price times count. The stored service and VAT amounts
                // are multiplied the same way: price 1000, svc "100" and count 3 give 3000 and
                // "300".
                int Money = data.getmPrice() * data.getmCount();
                int _svc_orign = Integer.parseInt(data.getSvcWon()) * data.getmCount();
                int _vat_orign = Integer.parseInt(data.getVatWon()) * data.getmCount();
                taxvalue = main2Activity.mBravetoPosSdk.mTaxSdk.TaxCalcProduct(Money, 0, String.valueOf(_svc_orign), data.getAutoSVC(), data.getAutoVAT(), data.getSVCRate(),
                        data.getVATRate(), data.getIncludeSVC(), data.getIncludeVAT(), data.getUseSVC(), data.getUseVat(), String.valueOf(_vat_orign), IncludeTax);
                sumMoney += taxvalue.get("Money");
                sumVat += taxvalue.get("VAT");
                sumSvc += taxvalue.get("SVC");
                sumTxf += taxvalue.get("TXF");

                taxvalue2 = main2Activity.mBravetoPosSdk.mTaxSdk.TaxCalcProduct(Money, 0, String.valueOf(_svc_orign), data.getAutoSVC(), data.getAutoVAT(), data.getSVCRate(),
                        data.getVATRate(), data.getIncludeSVC(), data.getIncludeVAT(), data.getUseSVC(), data.getUseVat(), String.valueOf(_vat_orign), false);

                moneynoTax += taxvalue2.get("Money");

            } else {
                int Money = data.getmPrice() * data.getmCount();
                int _svc_orign = Integer.parseInt(data.getSvcWon()) * data.getmCount();
                int _vat_orign = Integer.parseInt(data.getVatWon()) * data.getmCount();
                taxvalue = main2Activity.mBravetoPosSdk.mTaxSdk.TaxCalcProduct(0, Money, String.valueOf(_svc_orign), data.getAutoSVC(), data.getAutoVAT(), data.getSVCRate(),
                        data.getVATRate(), data.getIncludeSVC(), data.getIncludeVAT(), data.getUseSVC(), data.getUseVat(), String.valueOf(_vat_orign), IncludeTax);
                sumMoney += taxvalue.get("Money");
                sumVat += taxvalue.get("VAT");
                sumSvc += taxvalue.get("SVC");
                sumTxf += taxvalue.get("TXF");
            }
            // product_count counts rows and total_count adds up quantities. Rows with counts 2 and
            // 3 give 2 products and a total quantity of 5.
            product_count++;
            total_count = total_count + data.getmCount();
        }

        // At the end of this method the money text is overwritten with moneynoTax, so neither the
        // screen nor the EdtMoney extra ever shows sumMoney.
        pay_txt_money.setText(Utils.PrintMoney(String.valueOf(sumMoney)));
        // VAT, service and tax-free sums are shown as calculated; only the money line is replaced
        // later by the untaxed figure.
        pay_txt_vat.setText(Utils.PrintMoney(String.valueOf(sumVat)));
        pay_txt_svc.setText(Utils.PrintMoney(String.valueOf(sumSvc)));
        pay_txt_txf.setText(Utils.PrintMoney(String.valueOf(sumTxf)));

        // The default total leaves out the tax-free sum. CAT adds it back below. Example: Money
        // 9091, VAT 909, SVC 0 and TXF 500 give 10000, or 10500 on CAT.
        pay_txt_totalmoney.setText(Utils.PrintMoney(String.valueOf(sumMoney + sumVat + sumSvc))); // 총금액(부가세, 봉사료 포함)
        pay_txt_sum.setText(Utils.PrintMoney(String.valueOf(sumMoney + sumVat + sumSvc))); // 현금결제 결제금액

        // A new map replaces the old one, so a recalculation never keeps sums from an earlier
        // cart.
        taxvalueTotal = new HashMap<>();
        taxvalueTotal.put("Money", sumMoney);
        taxvalueTotal.put("VAT", sumVat);
        taxvalueTotal.put("SVC", sumSvc);
        taxvalueTotal.put("TXF", sumTxf);

        int INSTALL_SETMONEY = Setting.getPreference(main2Activity, "INSTALL_SETMONEY").equals("") ? 50000 : Integer.parseInt(Setting.getPreference(main2Activity, "INSTALL_SETMONEY"));// 이 금액 이상부터 할부가능

        // For CAT, the tax-free sum is added to the shown total. CreditDialog and CashDialog parse
        // this text as the amount to charge.
        if (Setting.g_PayDeviceType == Setting.PayDeviceType.CAT) {
            pay_txt_totalmoney.setText(Utils.PrintMoney(String.valueOf(sumMoney + sumVat + sumSvc + sumTxf))); // 총금액(부가세, 봉사료 포함)
            pay_txt_sum.setText(Utils.PrintMoney(String.valueOf(sumMoney + sumVat + sumSvc + sumTxf))); // 현금결제 결제금액
        }

        // 가격금액 출력
        pay_txt_money.setText(Utils.PrintMoney(String.valueOf(moneynoTax))); // 총금액(부가세, 봉사료 미포함)

        // 건수금액 출력
        txt_result.setText("상 품 : " + String.valueOf(product_count) + "개, 합 계 : " + String.valueOf(total_count) + "개");

    }


    /**
     * Does nothing when detached. Every call builds a new confirm-only dialog whose callbacks are
     * empty, and a failure while showing it is logged.
     */
    private void ShowCommonDialog(String msg) {
        try {
            if (main2Activity != null) {
                commonDialog = new CommonDialog(main2Activity, "", msg, "확인", false, new CommonDialog.CommonDialogBoxListener() {
                    @Override
                    public void onClickCancel() {

                    }

                    @Override
                    public void onClickConfirm() {

                    }

                    @Override
                    public void onClickEditConfirm(String editText) {

                    }
                });
                commonDialog.show();
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * runOnUiThread lets device listeners call this from any thread; on the main thread the toast
     * is shown at once.
     */
    private void ShowToastBox(final String msg) {
        try {
            if (main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(main2Activity, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Returns "" when detached. Otherwise it reads CAT_TID for CAT devices and TID for all others;
     * the store getters below follow the same rule.
     */
    private String getTid() {
        if (main2Activity == null) return "";
        if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
            return Setting.getPreference(main2Activity, "CAT_TID");
        } else {
            return Setting.getPreference(main2Activity, "TID");
        }
    }

    private String getStoreName() {
        if (main2Activity == null) return "";
        if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
            return Setting.getPreference(main2Activity, "CAT_STORE_NM");
        } else {
            return Setting.getPreference(main2Activity, "STORE_NM");
        }
    }

    private String getStoreNumber() {
        if (main2Activity == null) return "";
        if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
            return Setting.getPreference(main2Activity, "CAT_STORE_NO");
        } else {
            return Setting.getPreference(main2Activity, "STORE_NO");
        }
    }

    private String getStoreAddr() {
        if (main2Activity == null) return "";
        if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
            return Setting.getPreference(main2Activity, "CAT_STORE_ADDR");
        } else {
            return Setting.getPreference(main2Activity, "STORE_ADDR");
        }
    }

    private String getStorePhone() {
        if (main2Activity == null) return "";
        if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
            return Setting.getPreference(main2Activity, "CAT_STORE_PHONE");
        } else {
            return Setting.getPreference(main2Activity, "STORE_PHONE");
        }
    }

    private String getStoreOwner() {
        if (main2Activity == null) return "";
        if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
            return Setting.getPreference(main2Activity, "CAT_OWNER_NM");
        } else {
            return Setting.getPreference(main2Activity, "OWNER_NM");
        }
    }

    /**
     * The PRODUCT_UI preference locks the screen to sensor landscape. Any other value, including
     * APPTOAPP_UI or an empty one, lets the user's orientation setting apply.
     */
    private void UISetting() {
        if (main2Activity != null) {
            if (Setting.getPreference(main2Activity, "PRODUCT_COMMON_APPTOAPP").equals("PRODUCT_UI")) {
                main2Activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else if (Setting.getPreference(main2Activity, "PRODUCT_COMMON_APPTOAPP").equals("APPTOAPP_UI")) {
                main2Activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            } else {
                main2Activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            }
        }
    }
}
