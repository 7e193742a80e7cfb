package com.braveto.androidpos.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.braveto.androidpos.BaseActivity;
import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.sdk.ble.bleSdk;
import com.braveto.androidpos.sdk.ble.bleSdkInterface;
import com.braveto.androidpos.sdk.ble.bleWoosimSdk;
import com.braveto.androidpos.sdk.command.BravetoBleDataParsing;

/**
 * 앱 전체에서 하나만 쓰는 결제 SDK : 장치(USB, BLE, CAT), VAN 통신, DB, 상품 데이터를 관리한다
 */
public class BravetoPosSdk {
    private static final String TAG = "BravetoPosSdk";
    private static BravetoPosSdk instance;

    public Activity activity;
    public Context context;

    public BravetoPosSdk(Activity _activity) {
        activity = _activity;
        context = _activity.getApplicationContext();
        instance = this;
        BleInit();
    }

    public static BravetoPosSdk getInstance() {
        return instance;
    }

    public Activity getActivity() {
        return activity;
    }

    /** 로그 */
    public void cout(String _title, String _time, String _Contents) {
        Log.d(TAG, "[" + _time + "] " + _title + " : " + _Contents);
    }

    // ---------------------------------------------------------------------------------------
    // 공통 : 화면, 결제 가능 체크, 상품
    // ---------------------------------------------------------------------------------------
    /** USB 시리얼 에러를 받는 현재 화면의 리스너 */
    public BaseActivity.AppToAppUsbSerialStateListener mUsbSerialStateListener;

    /** 현재 화면(최상위)과 그 화면의 USB 상태 리스너 설정 */
    public void setFocusActivity(Activity _activity, BaseActivity.AppToAppUsbSerialStateListener _listener) {
        activity = _activity;
        mUsbSerialStateListener = _listener;
    }


    // ---------------------------------------------------------------------------------------
    // DB
    // ---------------------------------------------------------------------------------------


    // ---------------------------------------------------------------------------------------
    // VAN 통신
    // ---------------------------------------------------------------------------------------


    // ---------------------------------------------------------------------------------------
    // USB 리더기
    // ---------------------------------------------------------------------------------------


    // ---------------------------------------------------------------------------------------
    // BLE 리더기
    // ---------------------------------------------------------------------------------------
    /** BLE(GATT) 리더기 */
    public bleSdk mblsSdk;
    /** 클래식 블루투스 장치 (이름에 WSP, WOOSIM, KMR-K) */
    public bleWoosimSdk mbleWoosimSdk;
    /** BLE 명령 전송 */
    public BravetoBleDataParsing mBleDataParsing = new BravetoBleDataParsing();
    private bleSdkInterface.ResDataListener mBleResDataListener;
    private String mBleConnectAddr = "";
    private boolean mBleConnecting = false;

    /** 장치에서 받은 프레임을 마지막으로 설정된 리스너로 보낸다 */
    public Handler mbleHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != bleSdk.BLE_RECEIVE) return;
            byte[] res = (byte[]) msg.obj;
            cout("BLE -> BravetoICApp", Utils.getLogDate(), "수신 (0x" + String.format("%02X", res[3]) + ") " + res.length + " 바이트");
            if (mBleResDataListener != null) {
                mBleResDataListener.OnResult(res);
            }
        }
    };

    /** 연결 / 끊김 (장치 스레드에서 올 수 있어 메인으로 넘긴다) */
    public bleSdkInterface.ConnectionListener mbleConnectionListener = _connected -> mbleHandler.post(() -> BleState(_connected));

    /** BLE 장치 준비 */
    private void BleInit() {
        try {
            mblsSdk = new bleSdk(context, mbleConnectionListener, mbleHandler);
        } catch (Exception e) {
            cout("BravetoICApp BLE", Utils.getLogDate(), "블루투스를 사용할 수 없습니다 : " + e);
        }
    }

    private void BleState(boolean _connected) {
        boolean before = Setting.getBleIsConnected();
        boolean connected = BleIsConnected();
        cout("BLE -> BravetoICApp", Utils.getLogDate(), _connected ? "연결 : " + mBleConnectAddr : "연결 끊김");
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).ReadyDialogHide();
        }
        if (_connected) {
            Setting.setPreference(context, "BLE_LAST_ADDR", mBleConnectAddr);
            Toast.makeText(activity, "리더기에 연결하였습니다", Toast.LENGTH_SHORT).show();
        } else if (mBleConnecting) {
            Toast.makeText(activity, "리더기 연결에 실패하였습니다", Toast.LENGTH_SHORT).show();
        } else if (before && !connected) {
            Toast.makeText(activity, "리더기 연결이 끊어졌습니다", Toast.LENGTH_SHORT).show();
        }
        mBleConnecting = false;
        if (activity instanceof Main2Activity) {
            Main2Activity main2Activity = (Main2Activity) activity;
            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.BLE) {
                main2Activity.DeviceBottomNaviIcon(connected);
            }
            if (main2Activity.bleFragment.isAdded()) {
                main2Activity.bleFragment.BleStatus();
            }
        }
    }

    /**
     * BLE 장치 연결 요청. 이름에 WSP, WOOSIM, KMR-K 가 있으면 클래식, 아니면 BLE.
     * 연결을 시작하지 못하면(블루투스 꺼짐, 잘못된 주소) false, 결과는 mbleConnectionListener 로 온다
     */
    public boolean BleConnect(Context _ctx, String _bleAddr, String _bleName) {
        mBleConnectAddr = _bleAddr;
        mBleConnecting = true;
        cout("BravetoICApp -> BLE", Utils.getLogDate(), "연결 요청 : " + _bleName + " (" + _bleAddr + ")");
        if (_bleName.contains("WSP") || _bleName.contains("WOOSIM") || _bleName.contains("KMR-K")) {
            if (mbleWoosimSdk == null) {
                mbleWoosimSdk = new bleWoosimSdk(_ctx, mbleConnectionListener, mbleHandler);
            }
            return mbleWoosimSdk.Connect(_bleAddr);
        }
        if (mblsSdk == null) {
            return false;
        }
        return mblsSdk.Connect(_bleAddr);
    }

    /** 연결 여부 (Setting 의 연결 상태도 갱신) */
    public boolean BleIsConnected() {
        return mBleDataParsing.BleIsConnected();
    }

    /** 다음 장치 응답을 받을 리스너 */
    public void setResDataLinstener(bleSdkInterface.ResDataListener _listener) {
        mBleResDataListener = _listener;
    }

    /** 장치 초기화 (0xA0) */
    public void __BLEDeviceInit(bleSdkInterface.ResDataListener _listener, String _vancode) {
        mBleDataParsing.__BLEDeviceInit(_listener, _vancode);
    }

    /** 장치 초기화 (0xA0) */
    public void __BLEPosinit(String _vancode, bleSdkInterface.ResDataListener _listener) {
        mBleDataParsing.__BLEDeviceInit(_listener, _vancode);
    }

    /** 장치 정보 (0x58) */
    public void __BLEPosInfo(String _date, bleSdkInterface.ResDataListener _listener) {
        mBleDataParsing.__BLEPosInfo(_date, _listener);
    }

    /** 카드 읽기 취소 */
    public void __BLEReadingCancel(bleSdkInterface.ResDataListener _listener) {
        mBleDataParsing.__BLEReadingCancel(_listener);
    }

    /** 프린트 */
    public void __Printer(byte[] _print, bleSdkInterface.ResDataListener _listener) {
        mBleDataParsing.__BlePrinter(_print, _listener);
    }

    /** 프린트 (응답 수신 여부와 함께) */
    public void __BLEPrinter(byte[] _print, bleSdkInterface.ResPrintListener _listener) {
        mBleDataParsing.__BlePrinter(_print, res -> _listener.OnResult(res, res != null));
    }


    // ---------------------------------------------------------------------------------------
    // CAT
    // ---------------------------------------------------------------------------------------

}
