package com.braveto.androidpos.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.braveto.androidpos.BaseActivity;
import com.braveto.androidpos.sdk.van.NetworkInterface;
import com.braveto.androidpos.sdk.van.TcpClient;
import com.braveto.androidpos.sdk.van.TcpInterface;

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
        // VAN 통신 오류(-2 무응답, -3 LRC, -4 NAK)도 현재 화면으로 전달
        mVanStateListener = _listener == null ? null : (_id, _connect, _errorMsg) -> _listener.onState(_id, _errorMsg);
    }


    // ---------------------------------------------------------------------------------------
    // DB
    // ---------------------------------------------------------------------------------------


    // ---------------------------------------------------------------------------------------
    // VAN 통신
    // ---------------------------------------------------------------------------------------

    /** VAN 통신 오류를 받을 곳 (결제 처리에서 설정) : id = TcpClient.ERR_NO_RESPONSE(-2) / ERR_LRC(-3) / ERR_NAK(-4) */
    public NetworkInterface.ConnectListener mVanStateListener;

    /** VAN 서버 TCP 클라이언트 */
    public TcpClient mTcpClient = new TcpClient((_id, _connect, _errorMsg) -> {
        cout("[VAN -> BravetoICApp]", Utils.getLogDate(), "VAN 통신 오류 (" + _id + ") " + _errorMsg);
        if (mVanStateListener != null) mVanStateListener.onState(_id, _connect, _errorMsg);
    });

    /** VAN 서버 주소 변경 */
    public void resetTcpServerIPPort(String _ip, int _port) {
        mTcpClient.Dispose();
        mTcpClient.SetNetwork(_ip, _port);
    }

    /** 만든 VAN 요청 전문을 환경설정의 VAN 서버(IP/PORT)로 보내고, 응답 전문 전체를 _listener 로 받는다 */
    public void ___VanSend(byte[] _packet, TcpInterface.DataListener _listener) {
        int port = 0;
        try {
            port = Integer.parseInt(Setting.getVanPORT(context));
        } catch (NumberFormatException e) {
            Log.d(TAG, e.toString());
        }
        mTcpClient.SetNetwork(Setting.getIPAddress(context), port);
        cout("[BravetoICApp -> VAN]", Utils.getLogDate(), new String(_packet, 10, 3));
        mTcpClient.Request(_packet, _listener);
    }

    /**
     * 신용/현금영수증/현금IC/간편결제 거래 요청 (A10/A20, B10/B20, C10/C20, K21). 인자 순서가 전문 필드 순서이다.
     * VAN 은 _ResonCancel(원거래정보 : a|0 + 원승인일자(6) + 원승인번호), _CardNum(카드/고객/바코드 번호), _Money 를 읽는다.
     * 응답 : 응답코드, 메시지, 승인번호, 거래번호, 카드번호, -, 카드종류, 발급사코드/명, 매입사코드/명, DDCYn, EDCYn, -, -, 기프트잔액, 가맹점번호, ... 25 키일자, 26 가맹점데이터
     */
    public void ___ictrade(String _TrdType, String _TermID, String _TrdDate, String _PosVer, String _Etc,
                           String _ResonCancel, String _InputType, String _CardNum, String _EncryptInfo, byte[] _Track,
                           String _Money, String _Tax, String _Svc, String _Txf, String _Currency,
                           String _InstallMent, String _PosCertNum, String _TradeType, String _EmvCardKind, String _Etc20,
                           String _Etc21, byte[] _PinBlock, String _Etc23, String _Etc24, String _Etc25,
                           String _Etc26, String _Etc27, String _Etc28, String _Etc29, String _Etc30,
                           String _Etc31, byte[] _EmvData, String _DigSignInfo, String _Etc34, String _Etc35,
                           byte[] _SignData, String _Etc37, String _Etc38, String _TradeNo, String _Etc40,
                           String _MacAddr, String _HardwareKey, TcpInterface.DataListener _listener) {
        ___VanSend(Utils.MakeTcpPacket(_TrdType, _TermID, _TrdDate, _PosVer, _Etc, _ResonCancel, _InputType, _CardNum,
                _EncryptInfo, _Track, _Money, _Tax, _Svc, _Txf, _Currency, _InstallMent, _PosCertNum, _TradeType,
                _EmvCardKind, _Etc20, _Etc21, _PinBlock, _Etc23, _Etc24, _Etc25, _Etc26, _Etc27, _Etc28, _Etc29, _Etc30,
                _Etc31, _EmvData, _DigSignInfo, _Etc34, _Etc35, _SignData, _Etc37, _Etc38, _TradeNo, _Etc40,
                _MacAddr, _HardwareKey), _listener);
    }

    /**
     * 가맹점 정보/키 다운로드 (D10 → D15). 응답 : 0 응답코드 ~ 23 가맹점TID (MethodSetFragment),
     * 24 가맹점명, 25 주소, 26 사업자번호, 27 전화번호, 28 대표자명
     */
    public void ___registedShopInfo_KeyDownload(String _TrdType, String _TermID, String _TrdDate, String _PosVer,
                                                String _Etc, String _KeyCount, String _PosType, String _BsnNo,
                                                String _DeviceSerial, String _Etc10, String _MacAddr,
                                                TcpInterface.DataListener _listener) {
        ___VanSend(Utils.MakeTcpPacket(_TrdType, _TermID, _TrdDate, _PosVer, _Etc, _KeyCount, _PosType, _BsnNo,
                _DeviceSerial, _Etc10, _MacAddr), _listener);
    }

    /** 영수증 광고 다운로드 (D30 → D35) */
    public void ___adDownload(String _TrdType, String _TermID, String _TrdDate, String _PosVer, String _Etc,
                              String _Etc6, String _Etc7, String _Etc8, String _Etc9, String _Etc10,
                              String _Etc11, String _Etc12, String _Etc13, TcpInterface.DataListener _listener) {
        ___VanSend(Utils.MakeTcpPacket(_TrdType, _TermID, _TrdDate, _PosVer, _Etc, _Etc6, _Etc7, _Etc8, _Etc9,
                _Etc10, _Etc11, _Etc12, _Etc13), _listener);
    }


    // ---------------------------------------------------------------------------------------
    // USB 리더기
    // ---------------------------------------------------------------------------------------


    // ---------------------------------------------------------------------------------------
    // BLE 리더기
    // ---------------------------------------------------------------------------------------


    // ---------------------------------------------------------------------------------------
    // CAT
    // ---------------------------------------------------------------------------------------

}
