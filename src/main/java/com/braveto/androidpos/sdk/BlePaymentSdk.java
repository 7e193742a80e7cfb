package com.braveto.androidpos.sdk;

import android.app.Activity;

import com.braveto.androidpos.sdk.SerialPort.SerialInterface;
import com.braveto.androidpos.ui.product.model.Products;

import java.util.ArrayList;

/**
 * BLE 리더기 결제 : 유선 PaymentSdk 와 같은 순서 (등록 / 연결 확인 → 카드읽기(0x10) → 서명 → VAN → 2차 제너레이션(0x20) → 저장 → 결과).
 * 리더기와 주고받는 부분만 BLE (BravetoBleDataParsing) 로 바꾸고, 결과는 메인 스레드에서 IPaySdk 로 돌려준다
 */
public class BlePaymentSdk extends PaymentSdk {
    private static final String ERROR_NOBLE = "블루투스 연결을 확인해 주세요";

    /** @param _payType 1 (호출부는 모두 1) */
    public BlePaymentSdk(int _payType, IPaySdk _callback) {
        super(_payType, false, _callback);
    }

    /** 신용 IC : 원승인일자가 없으면 승인(A10), 있으면 취소(A20, _OriTradeKey = a|0 + 원승인일자 + 원승인번호) */
    public void CreditIC(Activity _ctx, String _Tid, String _Money, int _Tax, int _Svc, int _Txf, String _InstallMent,
                         String _OriAuDate, String _OriTradeKey, String _Etc10, String _TradeNo, String _Etc12, boolean _bReserved,
                         String _FBYn, String _StoreName, String _StoreAddr, String _StoreNumber, String _StorePhone, String _StoreOwner,
                         ArrayList<Products> _Products) {
        CreditIC(_ctx, _Tid, _Money, _Tax, _Svc, _Txf, _InstallMent, _OriAuDate, _OriTradeKey, _Etc10, _TradeNo, _Etc12, _FBYn,
                _StoreName, _StoreAddr, _StoreNumber, _StorePhone, _StoreOwner, 0, _Products, true);
    }

    /** 멤버십 (M10 사용, M20 취소, M30 조회). _QrNo 가 있으면 카드를 읽지 않는다 */
    public void MemberPay(Activity _ctx, String _TrdType, String _Tid, String _Money, String _OriAuDate, String _OriData, String _Etc,
                          boolean _bReserved, String _StoreName, String _StoreAddr, String _StoreNumber, String _StorePhone,
                          String _StoreOwner, ArrayList<Products> _Products, String _QrNo) {
        MemberPay(_ctx, _TrdType, _Tid, _Money, _OriAuDate, _OriData, _Etc, _StoreName, _StoreAddr, _StoreNumber, _StorePhone,
                _StoreOwner, 0, _Products, _QrNo);
    }

    /** 포인트 (P10 적립, P20 적립취소, P30 사용, P40 사용취소, P50 조회). _QrNo 가 있으면 카드를 읽지 않는다 */
    public void PointPay(Activity _ctx, String _TrdType, String _Tid, String _Money, String _OriAuDate, String _OriData, String _Etc,
                         String _PointCode, String _PointName, String _PasswdYN, boolean _bReserved,
                         String _StoreName, String _StoreAddr, String _StoreNumber, String _StorePhone, String _StoreOwner,
                         ArrayList<Products> _Products, String _QrNo) {
        PointPay(_ctx, _TrdType, _Tid, _Money, _OriAuDate, _OriData, _Etc, _PointCode, _PointName, _PasswdYN,
                _StoreName, _StoreAddr, _StoreNumber, _StorePhone, _StoreOwner, 0, _Products, _QrNo);
    }

    /** 서명 취소 등으로 거래를 멈출 때 리더기 초기화 */
    @Override
    public void DeviceReset() {
        mBravetoPosSdk.__BLEDeviceInit(null, "99");
    }

    @Override
    protected String DeviceError(Activity _ctx) {
        return mBravetoPosSdk.BleIsConnected() ? "" : ERROR_NOBLE;
    }

    @Override
    protected String Device() {
        return "BLE";
    }

    @Override
    protected void CardReq(String _type, String _money, String _usePad, int _PrintCount, String _minPasswd, String _MaxPasswd,
                           SerialInterface.DataListener _reply) {
        mBravetoPosSdk.mBleDataParsing.__Bleicreq(_type, "", _money, Utils.getDate("yyyyMMddHHmmss"), _usePad, "0",
                String.valueOf(_PrintCount), "0", _minPasswd, _MaxPasswd, "00", "", "", _data -> _reply.onReceived(_data, _data.length));
    }

    /** VAN 응답은 TCP 스레드에서 오므로 메인에서 보낸다 */
    @Override
    protected void EmvComplete(String _result, SerialInterface.DataListener _reply) {
        mBravetoPosSdk.mbleHandler.post(() -> mBravetoPosSdk.mBleDataParsing.__BLEemvComplete(Utils.getDate("yyyyMMddHHmmss"),
                new byte[0], new byte[0], new byte[0], _result, _data -> _reply.onReceived(_data, _data.length)));
    }

    /** 결과는 화면이 바로 다루도록 메인 스레드에서 */
    @Override
    protected void Post(Runnable _result) {
        mBravetoPosSdk.mbleHandler.post(_result);
    }
}
