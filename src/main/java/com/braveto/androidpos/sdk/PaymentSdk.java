/*
 * Runs one card, membership, point, cash-receipt or barcode transaction at a time against a USB
 * reader and the VAN. Most entry points first call SetTrade, which wipes the previous trade and
 * checks TID and reader registration. CardReq then sends a card-read request, CardData fills the
 * shared card fields, and the VAN request is built from them. The result handlers build a result
 * map, tell an IC reader the outcome, save approved trades and report through Complete or Show,
 * both routed through Post. All trade state lives in instance fields, so a new trade must not
 * start before the previous one has reported.
 */
package com.braveto.androidpos.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.braveto.androidpos.SignPadActivity;
import com.braveto.androidpos.sdk.Devices.Devices;
import com.braveto.androidpos.sdk.SerialPort.SerialInterface;
import com.braveto.androidpos.sdk.van.Constants;
import com.braveto.androidpos.ui.product.model.Products;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 유선(USB) 리더기 결제 (BLE 는 BlePaymentSdk 가 리더기 부분만 바꾼다) : 등록 확인 → 리더기 카드읽기(0x10) → (무서명 한도 초과면 서명 화면) → VAN 요청
 * → 리더기 2차 제너레이션(0x20, IC) → 승인이면 거래 DB 저장 → 결과.<br>
 * 결과는 IPaySdk 로 : "COMPLETE_IC" 결과 맵 (거절도 AnsCode/Message 로), "COMPLETE_EASY" 바코드 ("Qr"), "SHOW" 오류 메세지
 */
public class PaymentSdk {
    private static final String TAG = "PaymentSdk";
    /** 서명 화면 요청코드. 결과는 호출 화면의 onActivityResult 로 가고 화면이 Req_tcp_Credit 로 거래를 잇는다 */
    public static final int REQUEST_SIGNPAD = 10001;
    private static final String ERROR_MCHTID_DIFF = "등록된 TID가 없거나 등록된 TID와 다릅니다.";
    private static final String ERROR_NO_DEVICE_INIT = "장치교체 후 장치설정을 완료하지 않았습니다.";
    private static final String ERROR_NODEVICE = "장치가 설정 되지 않았습니다.";
    /** VAN 응답 필드 5 부터 : 멤버십(M), 포인트(P) 결과 키 */
    private static final String[] MEMBER_KEYS = {"MemberCardTypeText", "MemberServiceTypeText", "MemberServiceNameText", "MemberTradeMoneyText",
            "MemberSaleMoneyText", "MemberAfterTradeMoneyText", "MemberAfterMemberPointText", "MemberOptionCodeText", "MemberStoreNoText"};
    /**
     * Both key lists have nine entries, filled from response fields 5 to 13 in MemberPointResult.
     */
    private static final String[] POINT_KEYS = {"PtResCode", "PtResService", "PtResEarnPoint", "PtResUsePoint", "PtResTotalPoint",
            "PtResPercentPoint", "PtResUserName", "PtResStoreNumber", "WorkingKey"};

    /** 결제 결과 */
    public interface IPaySdk {
        /**
         * For "SHOW" the map is always empty and _result is the message; for "COMPLETE_IC" _result
         * is the VAN message and the map holds the fields gathered in Result.
         */
        void CallBackResult(String _result, String _code, HashMap<String, String> _resultData);
    }

    /**
     * Used only in log lines.
     */
    private final int mPayType;
    private final IPaySdk mCallback;
    protected final BravetoPosSdk mBravetoPosSdk = BravetoPosSdk.getInstance();

    /**
     * Set by SetTrade and used for the signature screen, preference reads and the MAC and
     * hardware-key fields.
     */
    private Activity mActivity;
    private String mTrdType = "";
    private String mTermID = "";
    /**
     * Must hold only digits: it is parsed with Long.parseLong for the signature limit and with
     * Integer.parseInt when the trade is saved.
     */
    private String mMoney = "0";
    private int mTax = 0;
    private int mSvc = 0;
    private int mTxf = 0;
    /**
     * Parsed with Integer.parseInt on save; Reset puts it back to "0", so non-credit trades save
     * zero months.
     */
    private String mInstallMent = "0";
    private String mOriAuDate = "";
    /**
     * InsertTrade stores everything after its first seven characters as the original approval
     * number; shorter keys store "".
     */
    private String mOriTradeKey = "";
    private String mTradeNo = "";
    private String mStoreName = "";
    private String mStoreAddr = "";
    private String mStoreNumber = "";
    private String mStorePhone = "";
    private String mStoreOwner = "";
    private ArrayList<Products> mProducts;
    private String mPointCode = "";
    private String mPointName = "";
    private String mPasswdYN = "";
    /** 카드읽기 결과 : 입력구분 (I IC, M MS, R RF, Q 바코드), 마스킹 카드번호, Track2, EMV 데이터 */
    private String mInputType = "";
    private String mCardNo = "";
    /**
     * Each successful card read replaces these fields; Clear zero-fills them.
     */
    private byte[] mTrack = new byte[0];
    private byte[] mEmvData = new byte[0];

    /**
     * @param _payType 1 신용/간편, 4 포인트 바코드, 5 멤버십/포인트
     * @param _bReserved 호출부는 모두 false
     */
    public PaymentSdk(int _payType, boolean _bReserved, IPaySdk _callback) {
        // _bReserved is not stored.
        mPayType = _payType;
        mCallback = _callback;
    }

    /** 신용 IC : 원승인일자가 없으면 승인(A10), 있으면 취소(A20, _OriTradeKey = a|0 + 원승인일자 + 원승인번호) */
    public void CreditIC(Activity _ctx, String _Tid, String _Money, int _Tax, int _Svc, int _Txf, String _InstallMent,
                         String _OriAuDate, String _OriTradeKey, String _Etc10, String _TradeNo, String _Etc12, String _FBYn,
                         String _StoreName, String _StoreAddr, String _StoreNumber, String _StorePhone, String _StoreOwner,
                         int _PrintCount, ArrayList<Products> _Products, boolean _bSignUse) {
        // A non-empty original approval date makes the trade a cancel (A20); otherwise it is an
        // approval (A10).
        if (!SetTrade(_ctx, _OriAuDate.equals("") ? "A10" : "A20", _Tid, _Money, _OriAuDate, _OriTradeKey,
                _StoreName, _StoreAddr, _StoreNumber, _StorePhone, _StoreOwner, _Products)) return;
        mTax = _Tax;
        mSvc = _Svc;
        mTxf = _Txf;
        mInstallMent = _InstallMent;
        mTradeNo = _TradeNo;
        // Both PIN length limits are "00", so a credit read asks for no PIN.
        CardRead(_PrintCount, "00", "00", () -> {
            // 고객이 내는 합계 (리더기 거래금액에는 비과세가 들어 있다)
            long total = Long.parseLong(mMoney) + mTax + mSvc;
            // Only approvals with signatures enabled can need a signature. The limit is
            // getMinNoSignAmount times 10,000: with 5, a total of 50,000 goes straight to the VAN
            // and 50,001 opens the signature screen. Cancels never ask.
            if (mTrdType.equals("A10") && _bSignUse && total > mBravetoPosSdk.mTaxSdk.getMinNoSignAmount() * 10000L) {
                mBravetoPosSdk.cout("[BravetoICApp]", Utils.getLogDate(), "무서명 한도 초과 : 서명 요청");
                Intent intent = new Intent(mActivity, SignPadActivity.class);
                intent.putExtra("TotalAmt", String.valueOf(total));
                // The flow stops here. The card data stays in the fields until the screen calls
                // Req_tcp_Credit, so starting another trade in between would replace it.
                mActivity.startActivityForResult(intent, REQUEST_SIGNPAD);
            } else {
                // Null signature data makes Req_tcp_Credit send sign info "4".
                Req_tcp_Credit(mTermID, null, "", "", "");
            }
        });
    }

    /** 멤버십 (M10 사용, M20 취소, M30 조회). _QrNo 가 있으면 카드를 읽지 않는다 */
    public void MemberPay(Activity _ctx, String _TrdType, String _Tid, String _Money, String _OriAuDate, String _OriData, String _Etc,
                          String _StoreName, String _StoreAddr, String _StoreNumber, String _StorePhone, String _StoreOwner,
                          int _PrintCount, ArrayList<Products> _Products, String _QrNo) {
        if (!SetTrade(_ctx, _TrdType, _Tid, _Money, _OriAuDate, _OriData, _StoreName, _StoreAddr, _StoreNumber, _StorePhone, _StoreOwner, _Products)) return;
        ReadOrQr(_QrNo, _PrintCount, "00", "00");
    }

    /** 포인트 (P10 적립, P20 적립취소, P30 사용, P40 사용취소, P50 조회). _QrNo 가 있으면 카드를 읽지 않는다 */
    public void PointPay(Activity _ctx, String _TrdType, String _Tid, String _Money, String _OriAuDate, String _OriData, String _Etc,
                         String _PointCode, String _PointName, String _PasswdYN,
                         String _StoreName, String _StoreAddr, String _StoreNumber, String _StorePhone, String _StoreOwner,
                         int _PrintCount, ArrayList<Products> _Products, String _QrNo) {
        if (!SetTrade(_ctx, _TrdType, _Tid, _Money, _OriAuDate, _OriData, _StoreName, _StoreAddr, _StoreNumber, _StorePhone, _StoreOwner, _Products)) return;
        mPointCode = _PointCode;
        mPointName = _PointName;
        mPasswdYN = _PasswdYN;
        // With a PIN the reader is told to accept 4 to 6 digits; without one, both limits are
        // "00".
        boolean passwd = "Y".equals(_PasswdYN);
        ReadOrQr(_QrNo, _PrintCount, passwd ? "04" : "00", passwd ? "06" : "00");
    }

    /**
     * 현금영수증 (B10 발급, B20 취소). _KeyYn K 에 고객번호가 있으면 바로 VAN 으로, 아니면 리더기 카드읽기(0x10, 거래구분 B1/B2) 로
     * 카드(S, MSR) 또는 서명패드 입력(서명패드 1) 의 번호를 읽는다. 승인이면 "현금" 으로 저장 → "COMPLETE_IC", 거절/오류는 "SHOW"
     */
    public void CashRecipt(Activity _ctx, String _TrdType, String _Tid, String _Money, int _Tax, int _Svc, int _Txf, int _CashTarget,
                           String _KeyYn, String _AuthNum, String _OriAuDate, String _OriAuNo, String _CancelReason, String _TradeNo,
                           String _StoreName, String _StoreAddr, String _StoreNumber, String _StorePhone, String _StoreOwner,
                           ArrayList<Products> _Products) {
        // The original trade key is built as "0" + original date + original approval number.
        if (!SetTrade(_ctx, _TrdType, _Tid, _Money, _OriAuDate, "0" + _OriAuDate + _OriAuNo,
                _StoreName, _StoreAddr, _StoreNumber, _StorePhone, _StoreOwner, _Products)) return;
        mTax = _Tax;
        mSvc = _Svc;
        mTxf = _Txf;
        mTradeNo = _TradeNo;
        // The lambda reads mCardNo and mTrack when it runs, so it sees either the number set just
        // below or the one CardData stored. _CashTarget must be 1 to 4, since it picks one of four
        // labels by _CashTarget - 1.
        Runnable request = () -> mBravetoPosSdk.___ictrade(mTrdType, mTermID, Utils.getDate("yyMMddHHmmss"), Constants.TEST_SOREWAREVERSION, "",
                mOriTradeKey, _KeyYn, mCardNo, "", mTrack, mMoney, String.valueOf(mTax), String.valueOf(mSvc), String.valueOf(mTxf), "",
                "0", "", String.valueOf(_CashTarget), " ", _CancelReason, "", null, "", "", "", "", "", "", "", "", "", null, "", "", "",
                null, "", "", mTradeNo, "", Utils.getMacAddress(mActivity), Utils.getHardwareKey(mActivity, false, mTermID),
                _res -> CashResult(_res, new String[]{new String[]{"개인", "사업", "자체", "일반"}[_CashTarget - 1],
                        _KeyYn.equals("S") ? "Msr" : "직접입력", mCardNo}));
        // A keyed-in number skips the reader entirely, and mTrack stays empty.
        if (_KeyYn.equals("K") && !_AuthNum.equals("")) {
            mCardNo = _AuthNum;
            request.run();
            return;
        }
        mBravetoPosSdk.cout("[BravetoICApp -> " + Device() + "]", Utils.getLogDate(), "현금영수증 번호읽기(0x10) 전송 : " + mTrdType + ", 입력 : " + _KeyYn);
        // The reader trade code is the first two characters, "B1" or "B2". The pad flag is "0" for
        // a swiped card (S) and "1" otherwise, so that the sign pad supplies the number.
        CardReq(mTrdType.substring(0, 2), mMoney, _KeyYn.equals("S") ? "0" : "1", 0, "00", "00", (_data, _len) -> {
            if (CardData(_data, _len)) request.run();
        });
    }

    /** 리더기로 바코드/QR 을 읽어 "COMPLETE_EASY" ("Qr") 로 돌려준다. 제목/금액/안내는 로그에 남긴다 */
    public void BarcodeReader(Context _ctx, String _title, String _money, String _msg, int _PrintCount) {
        // Unlike the other entry points this skips SetTrade. Only a reader address is required:
        // there is no TID or serial check, and earlier trade fields stay as they were.
        String addr = ReaderAddr();
        if (addr.equals("")) {
            Show(ERROR_NODEVICE);
            return;
        }
        mBravetoPosSdk.cout("[BravetoICApp -> USB]", Utils.getLogDate(), "바코드 읽기(0x10) 전송 : " + _title + ", " + _money + ", " + _msg);
        CardReq("QR", "0", "0", _PrintCount, "00", "00", (_data, _len) -> {
            if (!CardData(_data, _len)) return;
            // The reader may also return a card; only input type Q counts as a barcode.
            if (!mInputType.equals("Q")) {
                Show("바코드를 읽지 못했습니다");
                return;
            }
            HashMap<String, String> result = new HashMap<>();
            // The barcode text arrives in the Track2 slot.
            result.put("Qr", new String(mTrack).trim());
            mCallback.CallBackResult("", "COMPLETE_EASY", result);
        });
    }

    /** VAN 신용 요청. 서명 화면 결과(서명 BMP) 또는 무서명(null) 으로 부른다 */
    public void Req_tcp_Credit(String _Tid, byte[] _SignData, String _Etc3, String _Etc4, String _Etc5) {
        // 전자서명 정보 : 서명이 없으면 4 (무서명)
        String digSignInfo = _SignData == null ? "4" : Setting.g_sDigSignInfo;
        // Sends the card fields from the last CardData. Here _Tid, not mTermID, goes into the
        // packet and the hardware key. The reply goes to CreditResult.
        mBravetoPosSdk.___ictrade(mTrdType, _Tid, Utils.getDate("yyMMddHHmmss"), Constants.TEST_SOREWAREVERSION, "",
                mOriTradeKey, mInputType, mCardNo, "", mTrack, mMoney, String.valueOf(mTax), String.valueOf(mSvc), String.valueOf(mTxf), "",
                mInstallMent, Setting.mAuthNum, "", "", "", "", null, "", "", "", "", "", "", "", "", "",
                mEmvData, digSignInfo, "", "", _SignData, "", "", mTradeNo, "",
                Utils.getMacAddress(mActivity), Utils.getHardwareKey(mActivity, false, _Tid), this::CreditResult);
    }

    /** 서명 취소 등으로 거래를 멈출 때 리더기 초기화 */
    public void DeviceReset() {
        mBravetoPosSdk.DeviceReset();
    }

    /** 거래 종료 : 카드 데이터를 지운다 */
    public void Clear() {
        // Zero-fills the old arrays before dropping them.
        Arrays.fill(mTrack, (byte) 0);
        Arrays.fill(mEmvData, (byte) 0);
        mTrack = new byte[0];
        mEmvData = new byte[0];
        mCardNo = "";
        mInputType = "";
    }

    /** 거래 정보 초기화 */
    public void Reset() {
        // Store fields, mActivity and card fields are left alone; SetTrade calls Reset and Clear
        // together.
        mTrdType = "";
        mTermID = "";
        mMoney = "0";
        mTax = mSvc = mTxf = 0;
        mInstallMent = "0";
        mOriAuDate = mOriTradeKey = mTradeNo = "";
        mPointCode = mPointName = mPasswdYN = "";
        mProducts = null;
    }

    /** 거래 정보를 받고 가맹점(TID)과 리더기(장치설정 시리얼) 등록을 확인한다. 아니면 "SHOW" */
    private boolean SetTrade(Activity _ctx, String _TrdType, String _Tid, String _Money, String _OriAuDate, String _OriTradeKey,
                             String _StoreName, String _StoreAddr, String _StoreNumber, String _StorePhone, String _StoreOwner,
                             ArrayList<Products> _Products) {
        // Wiping first means a rejected check leaves no data from the last trade.
        Reset();
        Clear();
        mActivity = _ctx;
        mTrdType = _TrdType;
        mTermID = _Tid;
        mMoney = _Money;
        mOriAuDate = _OriAuDate;
        mOriTradeKey = _OriTradeKey;
        mStoreName = _StoreName;
        mStoreAddr = _StoreAddr;
        mStoreNumber = _StoreNumber;
        mStorePhone = _StorePhone;
        mStoreOwner = _StoreOwner;
        mProducts = _Products;
        mBravetoPosSdk.cout("[BravetoICApp 결제(" + mPayType + ") 시작]", Utils.getLogDate(), mTrdType + ", TID : " + mTermID + ", 금액 : " + mMoney);

        // A blank TID never matches. The trimmed TID is compared with the "TID" preference and
        // with "TID0" through "TID10", twelve keys in all; a match on any one, e.g. "TID3",
        // passes.
        boolean registed = !_Tid.trim().equals("") && _Tid.trim().equals(Setting.getPreference(_ctx, "TID").trim());
        for (int i = 0; i <= 10; i++) {
            registed |= !_Tid.trim().equals("") && _Tid.trim().equals(Setting.getPreference(_ctx, "TID" + i).trim());
        }
        if (!registed) {
            Show(ERROR_MCHTID_DIFF);
            return false;
        }
        // Reached only when the TID matched. When SetTrade returns false, every caller returns
        // before sending anything to the reader.
        String error = DeviceError(_ctx);
        if (!error.equals("")) {
            Show(error);
            return false;
        }
        return true;
    }

    /** 리더기 확인 : 장치설정의 리더기가 있고 시리얼이 등록된 것과 같은지. 오류 메세지, 준비되었으면 "" */
    protected String DeviceError(Activity _ctx) {
        String addr = ReaderAddr();
        Devices reader = null;
        for (Devices device : mBravetoPosSdk.mDevicesList) {
            // There is no break: if two entries share the address, the last one is used.
            if (device.getmAddr().equals(addr)) reader = device;
        }
        if (reader == null) {
            return ERROR_NODEVICE;
        }
        String registSn = Setting.getPreference(_ctx, "REGIST_DEVICE_SN").trim();
        // A blank registered serial always fails, so a reader must be registered in device setup
        // before any trade.
        if (registSn.equals("") || !registSn.equals(reader.getDeviceSerial().trim())) {
            return ERROR_NO_DEVICE_INIT;
        }
        return "";
    }

    /** 리더기 이름 (로그) */
    protected String Device() {
        return "USB";
    }

    /** 리더기로 카드읽기(0x10) 요청 : 거래구분, 금액, 서명패드 사용, 출력매수, 비밀번호 최소/최대 자리 */
    protected void CardReq(String _type, String _money, String _usePad, int _PrintCount, String _minPasswd, String _MaxPasswd,
                           SerialInterface.DataListener _reply) {
        // The request goes only to ReaderAddr, with the current time as yyyyMMddHHmmss.
        mBravetoPosSdk.mSerial.write(Command.IC_trade_req(_type, _money, Utils.getDate("yyyyMMddHHmmss"), _usePad, "0",
                String.valueOf(_PrintCount), "0", _minPasswd, _MaxPasswd, "00", "", ""), _reply, new String[]{ReaderAddr()});
    }

    /** 리더기로 2차 제너레이션(0x20) 요청 : VAN 결과 ("0" 승인) */
    protected void EmvComplete(String _result, SerialInterface.DataListener _reply) {
        // The result code is "0" for approval and "1" otherwise, as CreditResult passes it; the
        // three data fields are sent empty.
        mBravetoPosSdk.mSerial.write(Command.IC_result_req(Utils.getDate("yyyyMMddHHmmss"), new byte[0], new byte[0], new byte[0],
                _result), _reply, new String[]{ReaderAddr()});
    }

    /** 결과를 돌려준다 (유선은 부른 스레드에서) */
    protected void Post(Runnable _result) {
        // Runs synchronously here, so callbacks run on whatever thread delivered the reply.
        _result.run();
    }

    /** 카드리더기(없으면 멀티리더기) 주소 */
    private String ReaderAddr() {
        // The IC reader comes first, then the multi-reader; the result is "" when neither is set.
        return !mBravetoPosSdk.getICReaderAddr().equals("") ? mBravetoPosSdk.getICReaderAddr() : mBravetoPosSdk.getMultiReaderAddr();
    }

    private void ReadOrQr(String _QrNo, int _PrintCount, String _minPasswd, String _MaxPasswd) {
        // A QR number stands in for the card: input type Q, no track data and no reader request.
        if (_QrNo != null && !_QrNo.equals("")) {
            mInputType = "Q";
            mCardNo = _QrNo;
            Req_tcp_MemberPoint();
        } else {
            CardRead(_PrintCount, _minPasswd, _MaxPasswd, this::Req_tcp_MemberPoint);
        }
    }

    /** 리더기 카드읽기(0x10). 읽으면 _next */
    private void CardRead(int _PrintCount, String _minPasswd, String _MaxPasswd, Runnable _next) {
        mBravetoPosSdk.cout("[BravetoICApp -> " + Device() + "]", Utils.getLogDate(), "카드읽기(0x10) 전송 : " + mTrdType + ", 금액 : " + mMoney);
        // The trade code is cut to two characters, e.g. "A10" becomes "A1" and "P50" becomes "P5",
        // so mTrdType must be at least two characters long. Pad use is "0".
        CardReq(mTrdType.substring(0, 2), mMoney, "0", _PrintCount, _minPasswd, _MaxPasswd, (_data, _len) -> {
            if (CardData(_data, _len)) _next.run();
        });
    }

    /** 카드읽기 응답(0x11) : 결과 2 | 입력구분 1 | 마스킹 카드번호 20 | Track2 40 | 금액 10 | EMV 길이 4 | EMV. 실패면 "SHOW" */
    private boolean CardData(byte[] _data, int _len) {
        if (!IsAnswer(_data, _len, (byte) 0x10, (byte) 0x11)) return false;
        try {
            // A short reply or a non-numeric EMV length throws and lands in the catch as a data
            // error.
            KByteArray res = new KByteArray(_data);
            res.CutToSize(4);
            String result = new String(res.CutToSize(2));
            if (!result.equals("00")) {
                Show(Command.CommandTIMEOUTNAK((byte) 0x10) + "카드읽기 실패 (" + result + ")");
                return false;
            }
            mInputType = new String(res.CutToSize(1));
            mCardNo = new String(res.CutToSize(20)).trim();
            // Track2 is trimmed, then turned into bytes with the platform default charset.
            mTrack = new String(res.CutToSize(40)).trim().getBytes();
            // Skips the 10-byte amount echoed by the reader.
            res.CutToSize(10);
            // Four ASCII digits give the EMV length, e.g. "0123" cuts 123 bytes.
            mEmvData = res.CutToSize(Integer.parseInt(new String(res.CutToSize(4))));
            mBravetoPosSdk.cout("[" + Device() + " -> BravetoICApp]", Utils.getLogDate(), "카드읽기 완료 : 입력구분 " + mInputType + ", 카드번호 " + mCardNo);
            return true;
        } catch (Exception e) {
            Log.d(TAG, e.toString());
            Show(Command.CommandTIMEOUTNAK((byte) 0x10) + "카드 데이터 오류");
            return false;
        }
    }

    /** 리더기 응답 확인 : 시간 초과, NAK, 다른 응답이면 "SHOW" */
    private boolean IsAnswer(byte[] _data, int _len, byte _command, byte _answer) {
        // -1 is the timeout signal from the serial layer.
        if (_len == -1) {
            Show(Command.CommandTIMEOUTNAK(_command) + "장치 응답 시간 초과");
            return false;
        }
        if (_len < 6 || _data[3] == Command.NAK) {
            Show(Command.CommandTIMEOUTNAK(_command) + "장치 NAK 수신");
            return false;
        }
        // Byte 3 must equal the expected answer code, 0x11 for a card read.
        if (_data[3] != _answer) {
            Show(Command.CommandTIMEOUTNAK(_command) + "장치 응답 오류");
            return false;
        }
        return true;
    }

    /** 신용 응답 (A15/A25) : 2차 제너레이션 → 승인이면 저장 → "COMPLETE_IC" */
    private void CreditResult(byte[] _res) {
        Utils.CCTcpPacket packet = new Utils.CCTcpPacket(_res);
        // An empty response code means no usable reply: nothing is saved and no 0x20 is sent.
        if (packet.getResponseCode().equals("")) {
            Show("서버 응답 에러. 다시 시도해 주십시오");
            return;
        }
        // Credit-only fields sit at response indices 6 to 12, 15, 16, 25 and 26; missing ones
        // become "".
        List<byte[]> data = packet.getResData();
        HashMap<String, String> result = Result(packet);
        result.put("CardKind", Field(data, 6));
        result.put("OrdCd", Field(data, 7));
        result.put("OrdNm", Field(data, 8).replace(" ", ""));
        result.put("InpCd", Field(data, 9));
        result.put("InpNm", Field(data, 10).replace(" ", ""));
        result.put("DDCYn", Field(data, 11));
        result.put("EDCYn", Field(data, 12));
        result.put("GiftAmt", Field(data, 15));
        result.put("MchNo", Field(data, 16));
        result.put("Keydate", Field(data, 25));
        result.put("MchData", Field(data, 26));
        // Only "0000" counts as approval. Any other code is still reported through COMPLETE_IC
        // with its message.
        boolean approved = result.get("AnsCode").equals("0000");
        Runnable complete = () -> {
            if (approved) {
                String kind = result.get("CardKind");
                // Card kinds "3" and "4" store the VAN message in the gift-amount column; other
                // kinds store GiftAmt.
                InsertTrade(result, "신용", kind.equals("3") || kind.equals("4") ? result.get("Message") : result.get("GiftAmt"),
                        result.get("OrdNm"), Blank(3), Blank(7), Blank(8));
            }
            Complete(result);
        };
        // Only IC reads (I) need the second generation; MS, RF and other reads finish at once.
        if (!mInputType.equals("I")) {
            complete.run();
            return;
        }
        // IC 카드는 VAN 결과를 리더기에 알린다 (2차 제너레이션)
        EmvComplete(approved ? "0" : "1", (_data, _len) -> {
            // The reader's answer is only logged: 0x21 replies show their two-character result, -1
            // shows no reply, and anything else shows NAK. The trade is saved and reported
            // whatever the reader answers.
            String res = _len == -1 ? "응답 없음" : _len > 6 && _data[3] == (byte) 0x21 ? new String(_data, 4, 2) : "NAK";
            mBravetoPosSdk.cout("[" + Device() + " -> BravetoICApp]", Utils.getLogDate(), "2차 제너레이션(0x20) 결과 : " + res);
            complete.run();
        });
    }

    /** 현금영수증 응답 (B15/B25) : 승인이면 저장 → "COMPLETE_IC", 거절이면 메시지로 "SHOW". _cash : 발급대상, 발급수단, 고객번호 */
    private void CashResult(byte[] _res, String[] _cash) {
        Utils.CCTcpPacket packet = new Utils.CCTcpPacket(_res);
        if (packet.getResponseCode().equals("")) {
            Show("서버 응답 에러. 다시 시도해 주십시오");
            return;
        }
        HashMap<String, String> result = Result(packet);
        if (!result.get("AnsCode").equals("0000")) {
            Show(result.get("Message"));
            return;
        }
        List<byte[]> data = packet.getResData();
        result.put("DDCYn", Field(data, 11));
        result.put("EDCYn", Field(data, 12));
        result.put("GiftAmt", Field(data, 15));
        result.put("MchNo", Field(data, 16));
        // _cash carries the target, method and customer number; when a number is present, the
        // card-number column is left blank.
        InsertTrade(result, "현금", result.get("GiftAmt"), "", _cash, Blank(7), Blank(8));
        Complete(result);
    }

    /** 멤버십/포인트 VAN 요청. 필드 : 버전, -, 원거래정보, 입력구분, 카드번호, 포인트코드, Track2, 금액, 비밀번호여부, MAC, 하드웨어키 */
    private void Req_tcp_MemberPoint() {
        // Built with mTrack and mPasswdYN from the card-read or QR path; the reply goes to
        // MemberPointResult.
        mBravetoPosSdk.___VanSend(Utils.MakeTcpPacket(mTrdType, mTermID, Utils.getDate("yyMMddHHmmss"), Constants.TEST_SOREWAREVERSION, "",
                mOriTradeKey, mInputType, mCardNo, mPointCode, mTrack, mMoney, mPasswdYN,
                Utils.getMacAddress(mActivity), Utils.getHardwareKey(mActivity, false, mTermID)), this::MemberPointResult);
    }

    /** 멤버십(M..5)/포인트(P..5) 응답 : 필드 5 부터 결과 키. 조회가 아닌 승인이면 저장 → "COMPLETE_IC" */
    private void MemberPointResult(byte[] _res) {
        Utils.CCTcpPacket packet = new Utils.CCTcpPacket(_res);
        if (packet.getResponseCode().equals("")) {
            Show("서버 응답 에러. 다시 시도해 주십시오");
            return;
        }
        HashMap<String, String> result = Result(packet);
        boolean member = mTrdType.startsWith("M");
        String[] keys = member ? MEMBER_KEYS : POINT_KEYS;
        // Response fields 5 to 13 fill the nine keys in order; absent fields become "".
        for (int i = 0; i < keys.length; i++) {
            result.put(keys[i], Field(packet.getResData(), 5 + i));
        }
        // Inquiries M30 and P50 are never saved but still complete with their data.
        if (result.get("AnsCode").equals("0000") && !mTrdType.equals("M30") && !mTrdType.equals("P50")) {
            if (member) {
                InsertTrade(result, "멤버십", "", "", Blank(3), Blank(7), new String[]{result.get("MemberServiceNameText"),
                        result.get("MemberCardTypeText"), result.get("MemberOptionCodeText"), result.get("MemberStoreNoText"),
                        result.get("MemberTradeMoneyText"), result.get("MemberSaleMoneyText"), result.get("MemberAfterTradeMoneyText"),
                        result.get("MemberAfterMemberPointText")});
            } else {
                // P10 and P20 are saved as accrual, and every other point trade (P30, P40) as use.
                InsertTrade(result, mTrdType.equals("P10") || mTrdType.equals("P20") ? "포인트적립" : "포인트사용", "", mPointName, Blank(3),
                        new String[]{result.get("PtResService"), mPointCode, result.get("PtResEarnPoint"), result.get("PtResUsePoint"),
                                result.get("PtResTotalPoint"), result.get("PtResPercentPoint"), result.get("PtResStoreNumber")}, Blank(8));
            }
        }
        Complete(result);
    }

    /** 공통 응답 : 헤더와 필드 0~4 (카드번호는 마스킹). 신용 응답 키는 빈 값으로 둔다 */
    private HashMap<String, String> Result(Utils.CCTcpPacket _packet) {
        List<byte[]> data = _packet.getResData();
        HashMap<String, String> result = new HashMap<>();
        // Pre-filled so that member, point and cash results never return null for these keys;
        // CreditResult overwrites them.
        for (String key : new String[]{"CardKind", "OrdCd", "OrdNm", "InpCd", "InpNm", "DDCYn", "EDCYn", "GiftAmt", "MchNo", "Keydate", "MchData"}) {
            result.put(key, "");
        }
        result.put("TrdType", _packet.getResponseCode());
        result.put("TermID", _packet.getTerminalID());
        result.put("TrdDate", _packet.getDate());
        result.put("AnsCode", Field(data, 0));
        result.put("Message", Field(data, 1));
        result.put("AuNo", Field(data, 2));
        result.put("TradeNo", Field(data, 3));
        result.put("CardNo", StringUtil.getCardNo(Field(data, 4), false));
        return result;
    }

    /**
     * Empty slots for InsertTrade's groups of 3, 7 and 8 values.
     */
    private static String[] Blank(int _count) {
        String[] blank = new String[_count];
        Arrays.fill(blank, "");
        return blank;
    }

    private static String Field(List<byte[]> _data, int _index) {
        // An index past the end gives ""; bytes are decoded as EUC-KR.
        return _index < _data.size() ? Utils.ByteArrayToString_IfContains_Null_it_returns_empty(_data.get(_index), "EUC-KR") : "";
    }

    /** 승인된 거래와 상품내역 저장. _cash : 현금영수증 발급대상, 발급수단, 고객번호, _pt : 포인트 7개, _member : 멤버십 8개 */
    private void InsertTrade(HashMap<String, String> _r, String _trade, String _giftAmt, String _cardIssuer, String[] _cash, String[] _pt, String[] _member) {
        // The cancel flag is "1" for codes ending in 20 (A20, B20, M20, P20) and for P40, and "0"
        // otherwise.
        String cancel = mTrdType.endsWith("20") || mTrdType.equals("P40") ? "1" : "0";
        String oriAuNo = mOriTradeKey.length() > 7 ? mOriTradeKey.substring(7) : "";
        // Maps reader input codes to stored labels; an unknown code stores "".
        String inputType = mInputType.equals("I") ? "IC" : mInputType.equals("M") ? "MS" : mInputType.equals("R") ? "RF" : mInputType.equals("Q") ? "바코드" : "";
        // Built from TID, POS number, trade date and approval number with spaces removed; it links
        // the trade row to its product rows.
        String seq = StringUtil.getProductTradeSeq(mTermID.replace(" ", ""), Setting.getPreference(mActivity, "LOGIN_POS_NO"),
                _r.get("TrdDate").replace(" ", ""), _r.get("AuNo").replace(" ", ""));
        // mMoney and mInstallMent go through Integer.parseInt here, so an amount above
        // 2,147,483,647 throws. The returned id is stored with every product row.
        String id = mBravetoPosSdk.setSqliteDB_InsertTradeData(mTermID, mStoreName, mStoreAddr, mStoreNumber, mStorePhone, mStoreOwner,
                _trade, cancel, Integer.parseInt(mMoney), _giftAmt, mTax, mSvc, mTxf, Integer.parseInt(mInstallMent), _cash[0], _cash[1], _cash[2],
                _cash[2].equals("") ? _r.get("CardNo") : "", _r.get("CardKind"), _r.get("InpNm"), _cardIssuer, _r.get("MchNo"), _r.get("TrdDate"), mOriAuDate, _r.get("AuNo"), oriAuNo, _r.get("TradeNo"),
                _r.get("Message"), inputType, _pt[0], _pt[1], _pt[2], _pt[3], _pt[4], _pt[5], _pt[6],
                _member[0], _member[1], _member[2], _member[3], _member[4], _member[5], _member[6], _member[7], "", "", "", "",
                seq, _r.get("DDCYn"), _r.get("EDCYn"), "", "");
        // Without a product list, only the trade row is written.
        if (mProducts == null) return;
        for (Products product : mProducts) {
            // Each product row repeats the cancel flag in both flag columns.
            mBravetoPosSdk.setSqliteDB_InsertProductTradeDetail(seq, mTermID, mStoreName, mStoreAddr, mStoreNumber, mStorePhone, mStoreOwner,
                    _trade, product.getmCode(), product.getmName(), product.getmCategory(), product.getmTotalPrice(),
                    String.valueOf(product.getmCount()), cancel, cancel, _r.get("TrdDate"), id);
        }
    }

    private void Complete(HashMap<String, String> _result) {
        mBravetoPosSdk.cout("[BravetoICApp 결제(" + mPayType + ") 완료]", Utils.getLogDate(),
                _result.get("TrdType") + ", " + _result.get("AnsCode") + ", " + _result.get("Message"));
        // The VAN message becomes the callback's first argument.
        Post(() -> mCallback.CallBackResult(_result.get("Message"), "COMPLETE_IC", _result));
    }

    private void Show(String _msg) {
        mBravetoPosSdk.cout("[BravetoICApp 결제(" + mPayType + ") 오류]", Utils.getLogDate(), _msg);
        // Errors always carry an empty map.
        Post(() -> mCallback.CallBackResult(_msg, "SHOW", new HashMap<>()));
    }
}
