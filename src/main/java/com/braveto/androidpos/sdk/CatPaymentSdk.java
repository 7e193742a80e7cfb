package com.braveto.androidpos.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.braveto.androidpos.sdk.SerialPort.SerialInterface;
import com.braveto.androidpos.sdk.van.Constants;
import com.braveto.androidpos.ui.product.model.Products;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * CAT 단말기 결제 / 프린트 (TCP). 카드(QR) 읽기와 승인은 단말기가 하고, 앱은 요청을 보내고 결과를 받아 저장한다.
 * 전문 : STX | 길이(4, 길이 다음부터 ETX 까지) | 필드 FS 필드 ... | ETX | LRC (STX 다음부터 ETX 까지 XOR), 문자는 EUC-KR.
 * 첫 필드는 전문구분, 응답은 요청 구분의 끝자리 0 → 5 (A10 → A15).
 *  A10 신용승인 / A20 신용취소 / C10 현금IC구매 / C20 현금IC환불 : 구분, TID, 금액, 부가세, 봉사료, 비과세, 할부, 원승인일자(yyMMdd),
 *      원승인번호, 거래번호, QR번호 (현금IC : 카드없는 환불 1), 부가정보 (간편 : 결제구분, UN 이면 단말기가 읽은 코드로, 현금IC : 0 거래 / 1 잔액조회 / 2 거래조회)
 *      → 구분, TID, 거래일시(yyMMddHHmmss), 응답코드(0000 정상), 메시지, 승인번호, 거래번호, 카드번호(현금IC : 출금계좌), 카드종류 (간편 : 결제구분),
 *        발급사코드, 발급사명, 매입사코드, 매입사명, 가맹점번호, DDCYn, EDCYn, 잔액, 키일자, 가맹점데이터
 *  B10 현금영수증 발급 / B20 취소 : 위와 같고 QR번호 자리에 고객번호 ("" 이면 단말기에서 입력), 부가정보 자리에 발급구분 (1 개인 / 2 사업 / 3 자체 / 4 일반),
 *      이어서 입력구분 (K 직접입력 / S 카드), 취소사유 → 위와 같은 응답 (카드번호 자리에 고객번호)
 *  R10 프린트 : 구분, 내용, 용지절단(1/0) → 구분, 응답코드, 메시지
 *  X10 진행 중인 거래 중지 : 구분 → 구분, 응답코드, 메시지
 */
public class CatPaymentSdk {
    private static final String TAG = "CatPaymentSdk";
    private static final byte STX = 0x02, ETX = 0x03, FS = 0x1C;
    private static final Charset EUC_KR = Charset.forName("EUC-KR");
    private static final String[] RES_KEYS = {"TrdType", "TermID", "TrdDate", "AnsCode", "Message", "AuNo", "TradeNo", "CardNo", "CardKind",
            "OrdCd", "OrdNm", "InpCd", "InpNm", "MchNo", "DDCYn", "EDCYn", "GiftAmt", "Keydate", "MchData"};
    /** 응답 카드종류가 간편결제 구분이면 그 거래명 (그 외는 신용) */
    private static final HashMap<String, String> EASY_TRADE = new HashMap<>();
    static {
        EASY_TRADE.put("Kakao", "간편카카오(CAT)");
        EASY_TRADE.put("Zero_Bar", "간편제로(CAT)");
        EASY_TRADE.put("Zero_Qr", "간편제로(CAT)");
        EASY_TRADE.put("Payco_Coupon", "간편페이코(CAT)");
        EASY_TRADE.put("Payco_Point", "간편페이코(CAT)");
        EASY_TRADE.put("Payco_Credit", "간편페이코(CAT)");
        EASY_TRADE.put("App_Card", "간편앱카드(CAT)");
        EASY_TRADE.put("Ali", "간편알리(CAT)");
        EASY_TRADE.put("Wechat", "간편위챗(CAT)");
        EASY_TRADE.put("Toss", "토스페이(CAT)");
    }

    private final Context mCtx;
    private final Constants.CatPayType mPayType;
    private final SerialInterface.CatPaymentListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Socket mSocket;
    private String mReqType = "";
    /** 중지(취소) 요청 후에는 결과를 알리지 않는다 */
    private boolean mStop = false;

    // 요청 거래 정보 (승인 후 DB 저장에 사용)
    private String mTrdType = "", mMoney = "0", mTax = "0", mSvc = "0", mTxf = "0", mMonth = "0", mOriAuDate = "", mOriAuNo = "",
            mExtra = "", mStoreName = "", mStoreAddr = "", mStoreNumber = "", mStorePhone = "", mStoreOwner = "";
    private ArrayList<Products> mProducts;
    private int mCashTarget = 1;

    public CatPaymentSdk(Context _ctx, Constants.CatPayType _type, SerialInterface.CatPaymentListener _listener) {
        mCtx = _ctx;
        mPayType = _type;
        mListener = _listener;
    }

    /**
     * 신용 승인/취소 (간편결제 포함), _cashIC 이면 현금IC 구매/환불/조회. _cancel : 취소(환불),
     * _qrNo : 간편결제 QR/바코드 ("" 이면 단말기가 읽는다), 현금IC 는 카드없는 환불(1/0). _extra : 간편결제 구분, 현금IC 는 조회구분(0 거래 / 1 잔액 / 2 거래조회)
     */
    public void PayCredit(Context _ctx, String _tid, String _money, String _tax, String _svc, String _txf, String _oriAuDate, String _oriAuNo,
                          String _tradeNo, String _month, boolean _cancel, String _qrNo, String _extra, boolean _cashIC,
                          String _storeName, String _storeAddr, String _storeNumber, String _storePhone, String _storeOwner,
                          ArrayList<Products> _products) {
        SetTrade((_cashIC ? "C" : "A") + (_cancel ? "20" : "10"), _money, _tax, _svc, _txf, _month, _oriAuDate, _oriAuNo, _extra,
                _storeName, _storeAddr, _storeNumber, _storePhone, _storeOwner, _products);
        Request(mTrdType, _tid, _money, _tax, _svc, _txf, _month, _oriAuDate, _oriAuNo, _tradeNo, _qrNo, _extra);
    }

    /** 현금영수증 발급/취소 : _cashTarget 1 개인 / 2 사업 / 3 자체 / 4 일반, _keyYn K 직접입력 / S 카드, _cashAuthNum 고객번호 ("" 이면 단말기에서 입력) */
    public void PayCash(Context _ctx, String _tid, String _money, String _tax, String _svc, String _txf, String _oriAuDate, String _oriAuNo,
                        String _tradeNo, boolean _cancel, String _keyYn, String _cashAuthNum, int _cashTarget, String _cancelReason,
                        String _storeName, String _storeAddr, String _storeNumber, String _storePhone, String _storeOwner,
                        ArrayList<Products> _products) {
        SetTrade(_cancel ? "B20" : "B10", _money, _tax, _svc, _txf, "0", _oriAuDate, _oriAuNo, _keyYn,
                _storeName, _storeAddr, _storeNumber, _storePhone, _storeOwner, _products);
        mCashTarget = _cashTarget;
        Request(mTrdType, _tid, _money, _tax, _svc, _txf, "0", _oriAuDate, _oriAuNo, _tradeNo, _cashAuthNum, String.valueOf(_cashTarget), _keyYn, _cancelReason);
    }

    private void SetTrade(String _trdType, String _money, String _tax, String _svc, String _txf, String _month, String _oriAuDate, String _oriAuNo,
                          String _extra, String _storeName, String _storeAddr, String _storeNumber, String _storePhone,
                          String _storeOwner, ArrayList<Products> _products) {
        mTrdType = _trdType;
        mMoney = _money;
        mTax = _tax;
        mSvc = _svc;
        mTxf = _txf;
        mMonth = _month;
        mOriAuDate = _oriAuDate;
        mOriAuNo = _oriAuNo;
        mExtra = _extra;
        mStoreName = _storeName;
        mStoreAddr = _storeAddr;
        mStoreNumber = _storeNumber;
        mStorePhone = _storePhone;
        mStoreOwner = _storeOwner;
        mProducts = _products;
    }

    /** CAT 프린터로 영수증 출력 (_noCut 이면 용지를 자르지 않는다) */
    public void Print(Context _ctx, String _msg, boolean _noCut) {
        Request("R10", _msg, _noCut ? "0" : "1");
    }

    /** 단말기에서 진행 중인 거래를 중지한다. _notify 가 false 면 그 거래의 결과는 알리지 않는다 */
    public void Cat_SendCancelCommandE(boolean _notify) {
        mStop = !_notify;
        final Socket socket = mSocket;
        if (socket == null || socket.isClosed()) return;
        new Thread(() -> {
            try {
                socket.getOutputStream().write(MakeFrame("X10"));
            } catch (IOException e) {
                Log.d(TAG, "CAT 거래중지 전송 실패 : " + e);
            }
        }).start();
    }

    /** 거래 정보 초기화 */
    public void Clear() {
        mTrdType = mOriAuDate = mOriAuNo = mExtra = "";
        mStoreName = mStoreAddr = mStoreNumber = mStorePhone = mStoreOwner = "";
        mMoney = mTax = mSvc = mTxf = mMonth = "0";
        mProducts = null;
    }

    /** 응답을 기다리는 연결이 있으면 알리지 않고 끊는다 */
    public void Reset() {
        mStop = true;
        Close(mSocket);
        mSocket = null;
    }

    /** 결제(프린트 SDK 는 프린트) 주소로 연결해 요청 하나를 보내고 응답 하나를 받는다. 연결은 BravetoPosSdk.mTcpClient.DisConnectCatServer() 로도 끊긴다 */
    private void Request(String... _fields) {
        final BravetoPosSdk sdk = BravetoPosSdk.getInstance();
        final boolean print = mPayType == Constants.CatPayType.Print;
        final String ip = sdk.getCatIP(print);
        final int port = sdk.getCatPort(print);
        final byte[] req = MakeFrame(_fields);
        Reset();
        mStop = false;
        mReqType = _fields[0];
        final Socket socket = new Socket();
        mSocket = socket;
        sdk.mTcpClient.mCatSocket = socket;
        sdk.cout("[BravetoICApp -> CAT]", Utils.getLogDate(), _fields[0] + " " + ip + ":" + port);
        new Thread(() -> {
            try {
                socket.connect(new InetSocketAddress(ip, port), 10000);
                socket.setSoTimeout((Setting.getTimeOutValue() + 10) * 1000);
                socket.getOutputStream().write(req);
                String[] res = ReadFrame(new DataInputStream(socket.getInputStream()));
                Close(socket);
                if (IsCurrent(sdk, socket)) Result(sdk, res);
            } catch (IOException | RuntimeException e) {
                Close(socket);
                if (IsCurrent(sdk, socket)) Show("CAT 단말기와 통신할 수 없습니다 (" + e.getMessage() + ")");
            }
        }).start();
    }

    /** 취소 / 연결종료 / 새 요청으로 버려진 연결이 아닌지 */
    private boolean IsCurrent(BravetoPosSdk _sdk, Socket _socket) {
        return !mStop && mSocket == _socket && _sdk.mTcpClient.mCatSocket == _socket;
    }

    private void Result(BravetoPosSdk _sdk, String[] _res) {
        _sdk.cout("[CAT -> BravetoICApp]", Utils.getLogDate(), String.join("|", _res));
        if (_res.length < RES_KEYS.length || !_res[0].equals(mReqType.substring(0, 2) + "5")) {
            // 프린트 / 거래중지 응답 (구분, 응답코드, 메시지)
            boolean printed = _res[0].equals("R15") && _res.length >= 3 && _res[1].equals("0000");
            Post(_res.length >= 3 ? _res[2] : "CAT 응답 전문 오류 (" + _res[0] + ")", printed ? "COMPLETE_PRINT" : "SHOW", new HashMap<>());
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < RES_KEYS.length; i++) map.put(RES_KEYS[i], _res[i]);
        if (map.get("AnsCode").equals("0000") && !(mTrdType.startsWith("C") && !mExtra.equals("0"))) {
            try {
                InsertTrade(_sdk, map);
            } catch (Exception e) {
                _sdk.cout("[CAT 거래 저장 실패]", Utils.getLogDate(), e.toString());
            }
        }
        Post(map.get("Message"), "COMPLETE_IC", map);
    }

    /** 승인된 거래와 상품 내역을 저장한다 */
    private void InsertTrade(BravetoPosSdk _sdk, HashMap<String, String> _map) {
        boolean cashIC = mTrdType.startsWith("C"), cash = mTrdType.startsWith("B");
        String cancel = mTrdType.endsWith("20") ? "1" : "0";
        String trade = cashIC ? "현금IC(CAT)" : cash ? "현금(CAT)" : EASY_TRADE.getOrDefault(_map.get("CardKind"), "신용(CAT)");
        String tid = _map.get("TermID");
        String seq = StringUtil.getProductTradeSeq(tid, Setting.getPreference(mCtx, "LOGIN_POS_NO"), _map.get("TrdDate"), _map.get("AuNo"));
        String cardNo = cashIC || cash ? "" : _map.get("CardNo");
        String cashNo = cashIC || cash ? _map.get("CardNo") : "";
        String target = cash ? new String[]{"개인", "사업", "자체", "일반"}[mCashTarget - 1] : "";
        String method = cash ? (mExtra.equals("S") ? "Msr" : "직접입력") : "";
        String id = _sdk.setSqliteDB_InsertTradeData(tid, mStoreName, mStoreAddr, mStoreNumber, mStorePhone, mStoreOwner,
                trade, cancel, Integer.parseInt(mMoney), _map.get("GiftAmt"), Integer.parseInt(mTax), Integer.parseInt(mSvc), Integer.parseInt(mTxf),
                Integer.parseInt(mMonth), target, method, cashNo, cardNo, _map.get("CardKind"), _map.get("InpNm"), _map.get("OrdNm"), _map.get("MchNo"),
                _map.get("TrdDate"), mOriAuDate, _map.get("AuNo"), mOriAuNo, _map.get("TradeNo"), _map.get("Message"),
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                seq, _map.get("DDCYn"), _map.get("EDCYn"), "", "");
        if (mProducts == null) return;
        for (Products p : mProducts) {
            _sdk.setSqliteDB_InsertProductTradeDetail(seq, tid, mStoreName, mStoreAddr, mStoreNumber, mStorePhone, mStoreOwner, trade,
                    p.getmCode(), p.getmName(), p.getmCategory(), p.getmTotalPrice(), String.valueOf(p.getmCount()), cancel, cancel,
                    _map.get("TrdDate"), id);
        }
    }

    private void Show(String _msg) {
        Post(_msg, "SHOW", new HashMap<>());
    }

    private void Post(String _msg, String _code, HashMap<String, String> _map) {
        mHandler.post(() -> mListener.onResult(_msg, _code, _map));
    }

    private static byte[] MakeFrame(String... _fields) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int i = 0; i < _fields.length; i++) {
            if (i > 0) body.write(FS);
            byte[] b = (_fields[i] == null ? "" : _fields[i]).getBytes(EUC_KR);
            body.write(b, 0, b.length);
        }
        body.write(ETX);
        byte[] data = body.toByteArray();
        byte[] frame = new byte[data.length + 6];
        frame[0] = STX;
        System.arraycopy(String.format("%04d", data.length).getBytes(), 0, frame, 1, 4);
        System.arraycopy(data, 0, frame, 5, data.length);
        for (int i = 1; i < frame.length - 1; i++) frame[frame.length - 1] ^= frame[i];
        return frame;
    }

    /** 응답 전문 하나를 읽어 필드로 나눈다 */
    private static String[] ReadFrame(DataInputStream _in) throws IOException {
        while (_in.readByte() != STX) ;
        byte[] len = new byte[4];
        _in.readFully(len);
        byte[] data = new byte[Integer.parseInt(new String(len)) + 1];
        _in.readFully(data);
        byte lrc = 0;
        for (byte b : len) lrc ^= b;
        for (int i = 0; i < data.length - 1; i++) lrc ^= data[i];
        if (data.length < 2 || data[data.length - 2] != ETX || lrc != data[data.length - 1]) throw new IOException("응답 전문 LRC 오류");
        return new String(Arrays.copyOf(data, data.length - 2), EUC_KR).split(String.valueOf((char) FS), -1);
    }

    private static void Close(Socket _socket) {
        try {
            if (_socket != null) _socket.close();
        } catch (IOException e) {
            Log.d(TAG, e.toString());
        }
    }
}
