/*
 * Keeps the app-wide payment state: the current screen, product and point-company lists, a lazily
 * opened SQLite wrapper, the VAN TCP client, USB serial readers, BLE readers and CAT addresses.
 * The constructor registers itself as the static instance, fills the point-company list and
 * prepares the BLE reader, so getInstance returns null until one has been built. Most DB and VAN
 * methods are thin pass-throughs, and every VAN request goes through ___VanSend, which re-reads
 * the server address from settings. BLE frames arrive on a main-thread handler and go to the last
 * registered listener. Connection changes pass through BleState, which shows toasts, saves the
 * last address and informs the settings screen listener.
 */
package com.braveto.androidpos.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.braveto.androidpos.BaseActivity;
import com.braveto.androidpos.sdk.ble.bleSdk;
import com.braveto.androidpos.sdk.ble.bleSdkInterface;
import com.braveto.androidpos.sdk.ble.bleWoosimSdk;
import com.braveto.androidpos.sdk.command.BravetoBleDataParsing;
import com.braveto.androidpos.R;
import com.braveto.androidpos.sdk.point.PointInfo;
import com.braveto.androidpos.sdk.van.NetworkInterface;
import com.braveto.androidpos.sdk.van.TcpClient;
import com.braveto.androidpos.sdk.van.TcpInterface;
import com.braveto.androidpos.sdk.db.sqliteDbSdk;
import com.braveto.androidpos.ui.product.model.Products;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import com.braveto.androidpos.sdk.Devices.Devices;
import com.braveto.androidpos.sdk.SerialPort.FTDISerial;
import com.braveto.androidpos.sdk.SerialPort.SerialInterface;
import com.braveto.androidpos.sdk.van.Constants;

import java.nio.charset.Charset;
import java.util.List;

/**
 * 앱 전체에서 하나만 쓰는 결제 SDK : 장치(USB, BLE, CAT), VAN 통신, DB, 상품 데이터를 관리한다
 */
public class BravetoPosSdk {
    private static final String TAG = "BravetoPosSdk";
    /**
     * Every constructor call overwrites this, so the most recently created object is the one
     * getInstance returns; nothing here clears it.
     */
    private static BravetoPosSdk instance;

    public Activity activity;
    public Context context;

    public BravetoPosSdk(Activity _activity) {
        activity = _activity;
        // Settings, DB, VAN and BLE use the application context rather than the activity, because
        // setFocusActivity can replace the activity later.
        context = _activity.getApplicationContext();
        instance = this;
        // Adds one PointInfo per POINT_CARDS row, in array order, taking code, name and password
        // flag from columns 0, 1 and 2.
        for (String[] p : POINT_CARDS) {
            PointInfo info = new PointInfo();
            info.code = p[0];
            info.name = p[1];
            info.passwdYN = p[2];
            result_point_card.add(info);
        }
        // Runs after the field initializers, so mbleHandler and mbleConnectionListener already
        // exist when the BLE reader is created.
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
        // This activity is the target for the toasts in CreditCashInCheck and BleState and for
        // ReadyDialogHide.
        activity = _activity;
        mUsbSerialStateListener = _listener;
        // VAN 통신 오류(-2 무응답, -3 LRC, -4 NAK)도 현재 화면으로 전달
        mVanStateListener = _listener == null ? null : (_id, _connect, _errorMsg) -> _listener.onState(_id, _errorMsg);
    }

    /**
     * 결제 가능 체크 : 결제를 시작할 수 있으면 "TRUE", 아니면 그 이유를 현재 화면에 띄우고 돌려준다.
     * 장치설정, 가맹점 등록(CAT 제외)을 확인하고, 카드를 읽는 "신용" 은 리더기 연결과 장치설정에서 등록한 리더기(REGIST_DEVICE_SN)인지도 확인한다.
     */
    public String CreditCashInCheck(Context _ctx, String _kind) {
        // Starts as "TRUE" and is replaced by the first failing check, so at most one reason is
        // reported.
        String result = "TRUE";
        Setting.PayDeviceType type = Setting.DeviceType(_ctx);
        String sn = Setting.getPreference(_ctx, "REGIST_DEVICE_SN");
        // Checks run in order: missing device type, then CAT address, then missing TID, then the
        // reader checks for "신용" only. CAT skips the TID and reader checks altogether.
        if (type == Setting.PayDeviceType.NONE) {
            result = "환경설정에서 장치설정을 해야합니다.";
        } else if (type == Setting.PayDeviceType.CAT) {
            if (Setting.getCatIPAddress(_ctx).equals("") || Setting.getCatVanPORT(_ctx).equals("")) result = "환경설정에서 CAT 장치의 IP, PORT 를 설정해 주십시오";
        } else if (Setting.getPreference(_ctx, "TID").equals("")) {
            result = "가맹점 등록 정보가 없습니다";
        } else if (_kind.equals("신용")) {
            // USB counts as connected when mDevicesList is non-empty, regardless of which device
            // is in it.
            boolean connected = type == Setting.PayDeviceType.BLE ? Setting.getBleIsConnected() : !mDevicesList.isEmpty();
            // BLE 는 장치설정에서 읽은 시리얼이 있어야 하고, USB 는 연결된 리더기 중에 그 시리얼이 있어야 한다
            boolean registed = type == Setting.PayDeviceType.BLE && !sn.equals("");
            // A device matches only when its serial equals a non-empty REGIST_DEVICE_SN. For
            // example, sn "ABC123" with devices "X1" and "ABC123" sets registed to true; an empty
            // sn never matches.
            for (Devices device : mDevicesList) registed |= !sn.equals("") && device.getDeviceSerial().equals(sn);
            if (!connected) result = _ctx.getString(R.string.error_There_are_no_devices_connected_to_this_device);
            else if (!registed) result = "장치교체 후 장치설정을 완료하지 않았습니다.";
        }
        cout("[결제 가능 체크]", Utils.getLogDate(), _kind + " " + type + " : " + result);
        // The toast is posted with runOnUiThread so callers on any thread can use this method.
        // With no activity set, the reason is only returned.
        if (!result.equals("TRUE") && activity != null) {
            final String msg = result;
            activity.runOnUiThread(() -> Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show());
        }
        return result;
    }

    /** 등록상품 (상품 UI) */
    public ArrayList<Products> products = new ArrayList<>();
    /** 등록상품의 분류, 등록순 */
    public ArrayList<String> category = new ArrayList<>();
    /** 결제할 상품 */
    public ArrayList<Products> result_products = new ArrayList<>();
    /** 포인트사 목록 */
    public ArrayList<PointInfo> result_point_card = new ArrayList<>();
    /** 포인트사 : 코드, 명칭, 비밀번호 입력 여부 */
    private static final String[][] POINT_CARDS = {{"01", "통합포인트", "N"}, {"02", "제휴포인트", "Y"}};

    /** 등록상품과 분류를 DB 에서 다시 읽는다 */
    public void ProductUIInit() {
        // This is a full rebuild: both lists are cleared, then every DB row is converted.
        // Categories keep first-seen order without duplicates.
        products.clear();
        category.clear();
        // The raw list is queried with an empty TID, and each element is cast to
        // DBProductInfoResult.
        for (Object row : getSqliteDB_getProductInfoAllList("")) {
            Products product = ToProducts((sqliteDbSdk.DBProductInfoResult) row);
            products.add(product);
            if (!category.contains(product.getmCategory())) category.add(product.getmCategory());
        }
    }

    /** 등록/수정한 상품 하나(상품고유번호)를 DB 에서 다시 읽어 반영한다 */
    public void ProductUIUpdate(String _productSeq) {
        // Every row is read and only those with the given seq are used. Categories are only ever
        // added here, so a category left empty by an edit stays in the list.
        for (Object row : getSqliteDB_getProductInfoAllList("")) {
            if (!((sqliteDbSdk.DBProductInfoResult) row).getProductSeq().equals(_productSeq)) continue;
            Products product = ToProducts((sqliteDbSdk.DBProductInfoResult) row);
            int i = 0;
            while (i < products.size() && !products.get(i).getProductSeq().equals(_productSeq)) i++;
            if (i < products.size()) products.set(i, product);
            else products.add(product);
            if (!category.contains(product.getmCategory())) category.add(product.getmCategory());
        }
    }

    private Products ToProducts(sqliteDbSdk.DBProductInfoResult _row) {
        int price = 0;
        try {
            // A non-numeric price is logged and becomes 0, so one bad row does not stop the list
            // from loading.
            price = Integer.parseInt(_row.getPrice());
        } catch (NumberFormatException e) {
            Log.d(TAG, e.toString());
        }
        Products product = new Products();
        product.setAll(_row.getId(), _row.getTid(), _row.getProductSeq(), String.valueOf(_row.getTableNo()), _row.getCode(),
                _row.getName(), _row.getCategory(), price, _row.getPDate(), _row.getBarcode(), _row.getIsUse(), _row.getImgUrl(), "",
                _row.getImgString(), _row.getUseVat(), _row.getAutoVAT(), _row.getIncludeVAT(), _row.getVATRate(), _row.getVATWon(),
                _row.getUseSVC(), _row.getAutoSVC(), _row.getIncludeSVC(), _row.getSVCRate(), _row.getSVCWon(), _row.getTotalPrice(),
                0, _row.getIsImgUse());
        return product;
    }


    // ---------------------------------------------------------------------------------------
    // DB
    // ---------------------------------------------------------------------------------------

    private sqliteDbSdk mSqliteDbSdk;
    /** 세금 계산 */
    public TaxSdk mTaxSdk = new TaxSdk(this);

    sqliteDbSdk getSqliteDb() {
        // Created on first use and then reused by every DB pass-through below.
        if (mSqliteDbSdk == null) mSqliteDbSdk = new sqliteDbSdk(context);
        return mSqliteDbSdk;
    }

    public String setSqliteDB_InsertTradeData(String _tid, String _storeName, String _storeAddr, String _storeNumber, String _storePhone, String _storeOwner,
                                              String _trade, String _cancel, int _money, String _giftAmt, int _tax, int _svc, int _txf, int _inst,
                                              String _cashTarget, String _cashMethod, String _cashNum, String _cardNum, String _cardType, String _cardInpNm,
                                              String _cardIssuer, String _mchNo, String _auDate, String _oriAuDate, String _auNum, String _oriAuNum,
                                              String _tradeNo, String _message, String _icInputType,
                                              String _ptServiceName, String _ptPointCode, String _ptEarnPoint, String _ptUsePoint, String _ptTotalPoint,
                                              String _ptPercent, String _ptPointStoreNumber,
                                              String _memberServiceName, String _memberCardType, String _memberOptionCode, String _memberStoreNo,
                                              String _memberTradeMoney, String _memberSaleMoney, String _memberAfterTradeMoney, String _memberAfterMemberPoint,
                                              String _kakaoSale, String _kakaoAuMoney, String _pcPoint, String _pcCoupon,
                                              String _productNum, String _ddcYn, String _edcYn, String _zeroFee, String _zeroRefund) {
        return getSqliteDb().setSqliteDB_InsertTradeData(_tid, _storeName, _storeAddr, _storeNumber, _storePhone, _storeOwner,
                _trade, _cancel, _money, _giftAmt, _tax, _svc, _txf, _inst, _cashTarget, _cashMethod, _cashNum, _cardNum, _cardType, _cardInpNm,
                _cardIssuer, _mchNo, _auDate, _oriAuDate, _auNum, _oriAuNum, _tradeNo, _message, _icInputType,
                _ptServiceName, _ptPointCode, _ptEarnPoint, _ptUsePoint, _ptTotalPoint, _ptPercent, _ptPointStoreNumber,
                _memberServiceName, _memberCardType, _memberOptionCode, _memberStoreNo, _memberTradeMoney, _memberSaleMoney,
                _memberAfterTradeMoney, _memberAfterMemberPoint, _kakaoSale, _kakaoAuMoney, _pcPoint, _pcCoupon,
                _productNum, _ddcYn, _edcYn, _zeroFee, _zeroRefund);
    }

    public ArrayList<sqliteDbSdk.DBTradeResult> getSqliteDB_SelectTradeData() {
        return getSqliteDb().getSqliteDB_SelectTradeData();
    }

    public ArrayList<sqliteDbSdk.DBTradeResult> getSqliteDB_SelectTradeData(String _tid) {
        return getSqliteDb().getSqliteDB_SelectTradeData(_tid);
    }

    public ArrayList<sqliteDbSdk.DBTradeResult> getSqliteDB_SelectTradeData(String _tid, String _kind) {
        return getSqliteDb().getSqliteDB_SelectTradeData(_tid, _kind);
    }

    public ArrayList<sqliteDbSdk.DBTradeResult> getSqliteDB_SelectTradeData(String _tid, String _kind, String _fromDate, String _toDate) {
        return getSqliteDb().getSqliteDB_SelectTradeData(_tid, _kind, _fromDate, _toDate);
    }

    public sqliteDbSdk.DBTradeResult getSqliteDB_SelectTradeData(int _id) {
        return getSqliteDb().getSqliteDB_SelectTradeData(_id);
    }

    public sqliteDbSdk.DBTradeResult getSqliteDB_SelectTradeLastData(String _tid) {
        return getSqliteDb().getSqliteDB_SelectTradeLastData(_tid);
    }

    public ArrayList<sqliteDbSdk.DBTradeResult> getSqliteDB_SelectTradeListPeriod(String _tid, String _fromDate, String _toDate) {
        return getSqliteDb().getSqliteDB_SelectTradeListPeriod(_tid, _fromDate, _toDate);
    }

    public ArrayList<sqliteDbSdk.DBTradeResult> getSqliteDB_SelectTradeListOriAudateTimePeriod(String _tid, String _fromDate, String _toDate) {
        return getSqliteDb().getSqliteDB_SelectTradeListOriAudateTimePeriod(_tid, _fromDate, _toDate);
    }

    public sqliteDbSdk.DBTradeResult getSqliteDB_getTradeProductListOne(String _date, String _auNo) {
        return getSqliteDb().getSqliteDB_getTradeProductListOne(_date, _auNo);
    }

    public void setSqliteDB_InsertProductTradeDetail(String _productNum, String _tid, String _storeName, String _storeAddr, String _storeNumber,
                                                     String _storePhone, String _storeOwner, String _trade, String _code, String _name, String _category,
                                                     String _price, String _count, String _cancel, String _isCancel, String _auDate, String _tradeSeq) {
        getSqliteDb().setSqliteDB_InsertProductTradeDetail(_productNum, _tid, _storeName, _storeAddr, _storeNumber, _storePhone, _storeOwner,
                _trade, _code, _name, _category, _price, _count, _cancel, _isCancel, _auDate, _tradeSeq);
    }

    public ArrayList<sqliteDbSdk.DBProductTradeResult> getSqliteDB_SelectProductDetailTradeData(String _productNum) {
        return getSqliteDb().getSqliteDB_SelectProductDetailTradeData(_productNum);
    }

    /** 취소할 거래의 상품내역을 결제 상품으로 */
    public ArrayList<Products> CancelProduct_Data(ArrayList<sqliteDbSdk.DBProductTradeResult> _productData) {
        // This local list shadows the products field; the field itself is not changed.
        ArrayList<Products> products = new ArrayList<>();
        for (sqliteDbSdk.DBProductTradeResult data : _productData) {
            Products product = new Products();
            product.setmCode(data.getCode());
            product.setmName(data.getName());
            product.setmCategory(data.getCategory());
            product.setmTotalPrice(data.getPrice());
            // The price string becomes the total price, and the count is parsed with
            // Integer.parseInt, so a non-numeric count throws NumberFormatException out of this
            // method.
            product.setmCount(Integer.parseInt(data.getCount()));
            products.add(product);
        }
        return products;
    }

    public boolean setSqliteDB_InsertProductInfo(String _tid, String _productSeq, int _tableNo, String _code, String _name, String _category,
                                                 String _price, String _pDate, String _barcode, int _isUse, String _imgUrl, String _imgString,
                                                 int _useVat, int _autoVat, int _includeVat, int _vatRate, String _vatWon,
                                                 int _useSvc, int _autoSvc, int _includeSvc, int _svcRate, String _svcWon, String _totalPrice, int _isImgUse) {
        return getSqliteDb().setSqliteDB_InsertProductInfo(_tid, _productSeq, _tableNo, _code, _name, _category, _price, _pDate, _barcode, _isUse,
                _imgUrl, _imgString, _useVat, _autoVat, _includeVat, _vatRate, _vatWon, _useSvc, _autoSvc, _includeSvc, _svcRate, _svcWon, _totalPrice, _isImgUse);
    }

    public boolean setSqliteDB_UpdateProductInfo(String _tid, String _productSeq, int _tableNo, String _name, String _category,
                                                 String _price, String _pDate, String _barcode, int _isUse, String _imgUrl, String _imgString,
                                                 int _useVat, int _autoVat, int _includeVat, int _vatRate, String _vatWon,
                                                 int _useSvc, int _autoSvc, int _includeSvc, int _svcRate, String _svcWon, String _totalPrice, int _isImgUse) {
        return getSqliteDb().setSqliteDB_UpdateProductInfo(_tid, _productSeq, _tableNo, _name, _category, _price, _pDate, _barcode, _isUse,
                _imgUrl, _imgString, _useVat, _autoVat, _includeVat, _vatRate, _vatWon, _useSvc, _autoSvc, _includeSvc, _svcRate, _svcWon, _totalPrice, _isImgUse);
    }

    /** 등록상품 목록(DBProductInfoResult) */
    @SuppressWarnings("rawtypes")
    public ArrayList getSqliteDB_getProductInfoAllList(String _tid) {
        return getSqliteDb().getSqliteDB_getProductInfoAllList(_tid);
    }

    public int setSqliteDB_getCountProduct() {
        return getSqliteDb().setSqliteDB_getCountProduct();
    }

    public boolean setSqliteDB_DropAndCreateProductTable() {
        return getSqliteDb().setSqliteDB_DropAndCreateProductTable();
    }

    public void setSqliteDB_ExportProductTable(File _file) throws IOException {
        getSqliteDb().setSqliteDB_ExportProductTable(_file);
    }

    public void setSqliteDB_SettingTax(String _version, boolean _vatUse, int _vatMode, int _vatInclude, int _vatRate,
                                       boolean _svcUse, int _svcMode, int _svcInclude, int _svcRate, int _installMin, int _signMin) {
        getSqliteDb().setSqliteDB_SettingTax(_version, _vatUse, _vatMode, _vatInclude, _vatRate, _svcUse, _svcMode, _svcInclude, _svcRate, _installMin, _signMin);
    }


    // ---------------------------------------------------------------------------------------
    // VAN 통신
    // ---------------------------------------------------------------------------------------

    /** VAN 통신 오류를 받을 곳 (결제 처리에서 설정) : id = TcpClient.ERR_NO_RESPONSE(-2) / ERR_LRC(-3) / ERR_NAK(-4) */
    public NetworkInterface.ConnectListener mVanStateListener;

    /** VAN 서버 TCP 클라이언트 */
    public TcpClient mTcpClient = new TcpClient((_id, _connect, _errorMsg) -> {
        // Errors are always logged, then forwarded to the listener that setFocusActivity last
        // installed; if none is set, they are only logged.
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
        // A missing or non-numeric VAN port leaves port at 0, and that value is still passed to
        // SetNetwork.
        int port = 0;
        try {
            port = Integer.parseInt(Setting.getVanPORT(context));
        } catch (NumberFormatException e) {
            Log.d(TAG, e.toString());
        }
        // The address is re-read from settings on every send, so a changed IP or port applies from
        // the next request onward.
        mTcpClient.SetNetwork(Setting.getIPAddress(context), port);
        // Logs the three bytes at offset 10, so the packet must be at least 13 bytes long or new
        // String throws.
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
        // Arguments are passed to MakeTcpPacket by position, so their order decides the field
        // order of the request.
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

    /** 보안키 다운로드 결과 : 리더기에 쓸 키, 실패면 null 과 메세지 */
    public interface KeyListener {
        void onKeys(byte[] _keys, String _error);
    }

    /** 리더기 보안키 다운로드 (D10) : 마스터키(14), TMK/TPK/TMPK/TDK/TDMP(16~20), DUK(22) 를 이어 붙여 돌려준다 */
    public void KeyDownload(Context _ctx, KeyListener _listener) {
        // TID, STORE_NO and REGIST_DEVICE_SN come from the given context's settings; the serial is
        // trimmed so padding spaces are not sent.
        ___registedShopInfo_KeyDownload("D10", Setting.getPreference(_ctx, "TID"), Utils.getDate("yyMMddHHmmss"),
                Constants.TEST_SOREWAREVERSION, "", "0003", "MDO", Setting.getPreference(_ctx, "STORE_NO"),
                Setting.getPreference(_ctx, "REGIST_DEVICE_SN").trim(), "", Utils.getMacAddress(_ctx), received -> {
                    List<byte[]> res = new Utils.CCTcpPacket(received).getResData();
                    // Fails when fewer than 24 fields come back or when field 0 is not "0000". The
                    // error message adds field 1, decoded as EUC-KR, when that field exists.
                    if (res.size() < 24 || !new String(res.get(0)).equals("0000")) {
                        _listener.onKeys(null, "보안키 다운로드 실패" + (res.size() > 1 ? "\n" + new String(res.get(1), Charset.forName("EUC-KR")) : ""));
                        return;
                    }
                    ByteArrayOutputStream keys = new ByteArrayOutputStream();
                    // Fields 14, 16 to 20 and 22 are joined in that order, skipping 15 and 21. The
                    // size check above guarantees that index 22 exists.
                    for (int i : new int[]{14, 16, 17, 18, 19, 20, 22}) keys.write(res.get(i), 0, res.get(i).length);
                    _listener.onKeys(keys.toByteArray(), "");
                });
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
    /** USB 시리얼 장치 */
    public SerialInterface mSerial = new SerialInterface(this);
    /** 장치정보를 받은 USB 장치 (AutoDetectDevices) */
    public List<Devices> mDevicesList = new ArrayList<>();
    /**
     * Empty until another part of the app calls setICReaderAddr or setMultiReaderAddr.
     */
    private String mICReaderAddr = "";
    private String mMultiReaderAddr = "";

    /** 장치 초기화(0xA0). 응답 ACK/NAK */
    public void __PosInit(String _vancode, SerialInterface.DataListener _listener, String[] _addr) {
        Log.d(TAG, "USB 초기화(0xA0) 전송 밴코드 : " + _vancode);
        // USB init uses the same frame builder as BLE init, and _addr selects which serial devices
        // receive it.
        mSerial.write(Command.BLEDeviceInit(_vancode), _listener, _addr);
    }

    public void __PosInit(String _vancode, SerialInterface.DataListener _listener, String _addr) {
        __PosInit(_vancode, _listener, new String[]{_addr});
    }

    /** 장치정보 요청(0x58). 응답 'Y' */
    public void __PosInfo(String _date, SerialInterface.DataListener _listener, String[] _addr) {
        Log.d(TAG, "USB 장치정보(0x58) 전송 시간 : " + _date);
        mSerial.write(Command.BLEpos_info(_date), _listener, _addr);
    }

    public void __PosInfo(String _date, SerialInterface.DataListener _listener, String _addr) {
        __PosInfo(_date, _listener, new String[]{_addr});
    }

    /** 프린트(0xC6) : 용지 이송과 커팅을 붙여 보낸다. 응답 0xC6 + 결과 */
    public void __USBPrinter(byte[] _print, SerialInterface.DataListener _listener, String[] _addr) {
        Log.d(TAG, "USB 프린트(0xC6) 전송 길이 : " + _print.length);
        mSerial.write(Utils.MakePacket(Command.PrintSumsung, Constants.MakePrintRequest(_print)), _listener, _addr);
    }

    public void __USBPrinter(byte[] _print, SerialInterface.DataListener _listener, String _addr) {
        __USBPrinter(_print, _listener, new String[]{_addr});
    }

    /** 장치정보로 확인한 시리얼번호를 그 주소의 장치에 기록한다 */
    public void CustomSetUsbDevice(String _serial, String _addr) {
        for (Devices device : mDevicesList) {
            // Every device whose address matches gets the serial; if none matches, nothing
            // changes.
            if (device.getmAddr().equals(_addr)) device.setDeviceSerial(_serial);
        }
    }

    /** 주소의 장치가 아직 연결되어 있는지 */
    public boolean CheckConnectedUsbSerialState(String _addr) {
        return mSerial.isConnected(_addr);
    }

    public String getICReaderAddr() { return mICReaderAddr; }
    public void setICReaderAddr(String _addr) { mICReaderAddr = _addr; }
    public String getMultiReaderAddr() { return mMultiReaderAddr; }
    public void setMultiReaderAddr(String _addr) { mMultiReaderAddr = _addr; }

    /** 열려 있는 모든 USB 장치를 초기화(밴코드 99)한다 */
    public void DeviceReset() {
        // Sends init with van code "99" to each open serial port and passes no listener, so
        // replies are not handled.
        for (FTDISerial serial : mSerial.serials) {
            mSerial.write(Command.BLEDeviceInit("99"), null, new String[]{serial.device.getDeviceName()});
        }
    }

    /** 열려 있는 USB 장치 수 */
    public int getUsbDevice() {
        // Counts open serial ports, which can differ from mDevicesList.size().
        return mSerial.serials.size();
    }



    // ---------------------------------------------------------------------------------------
    // BLE 리더기
    // ---------------------------------------------------------------------------------------
    /** BLE(GATT) 리더기 */
    public bleSdk mblsSdk;
    /** 클래식 블루투스 장치 (이름에 WSP, WOOSIM, KMR-K) */
    public bleWoosimSdk mbleWoosimSdk;
    /** BLE 명령 전송 */
    public BravetoBleDataParsing mBleDataParsing = new BravetoBleDataParsing();
    /**
     * Only one listener is held at a time. setResDataLinstener replaces it, so each frame goes to
     * whoever registered last.
     */
    private bleSdkInterface.ResDataListener mBleResDataListener;
    private String mBleConnectAddr = "";
    private boolean mBleConnecting = false;
    private boolean mBleConnected = false;

    /** 장치에서 받은 프레임을 마지막으로 설정된 리스너로 보낸다 */
    public Handler mbleHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Ignores every message other than BLE_RECEIVE.
            if (msg.what != bleSdk.BLE_RECEIVE) return;
            byte[] res = (byte[]) msg.obj;
            // The log reads res[3], so a frame shorter than 4 bytes throws here before reaching
            // the listener.
            cout("BLE -> BravetoICApp", Utils.getLogDate(), "수신 (0x" + String.format("%02X", res[3]) + ") " + res.length + " 바이트");
            if (mBleResDataListener != null) {
                mBleResDataListener.OnResult(res);
            }
        }
    };

    /** 연결 상태가 바뀌면 알릴 화면 (환경설정 BLE 화면이 보이는 동안) */
    public bleSdkInterface.ConnectionListener mBleStateListener;

    /** 연결 / 끊김 (장치 스레드에서 올 수 있어 메인으로 넘긴다) */
    public bleSdkInterface.ConnectionListener mbleConnectionListener = _connected -> mbleHandler.post(() -> BleState(_connected));

    /** BLE 장치 준비 */
    private void BleInit() {
        // Any exception while creating the reader is logged and leaves mblsSdk null. BleConnect
        // then returns false for non-classic devices.
        try {
            mblsSdk = new bleSdk(context, mbleConnectionListener, mbleHandler);
        } catch (Exception e) {
            cout("BravetoICApp BLE", Utils.getLogDate(), "블루투스를 사용할 수 없습니다 : " + e);
        }
    }

    private void BleState(boolean _connected) {
        // connected is the live state from mBleDataParsing, while _connected is the event value;
        // the toasts and stored state below use both.
        boolean connected = BleIsConnected();
        cout("BLE -> BravetoICApp", Utils.getLogDate(), _connected ? "연결 : " + mBleConnectAddr : "연결 끊김");
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).ReadyDialogHide();
        }
        // Toast choice: a connect event wins, a disconnect during a pending BleConnect is reported
        // as a failure, and any other disconnect is announced only if the previously recorded
        // state was connected.
        if (_connected) {
            // Saves the address from the last BleConnect call as BLE_LAST_ADDR.
            Setting.setPreference(context, "BLE_LAST_ADDR", mBleConnectAddr);
            Toast.makeText(activity, "리더기에 연결하였습니다", Toast.LENGTH_SHORT).show();
        } else if (mBleConnecting) {
            Toast.makeText(activity, "리더기 연결에 실패하였습니다", Toast.LENGTH_SHORT).show();
        } else if (mBleConnected && !connected) {
            Toast.makeText(activity, "리더기 연결이 끊어졌습니다", Toast.LENGTH_SHORT).show();
        }
        // Clearing the flag means only the first event after BleConnect counts as that attempt's
        // outcome.
        mBleConnecting = false;
        mBleConnected = connected;
        if (mBleStateListener != null) {
            mBleStateListener.onState(connected);
        }
    }

    /**
     * BLE 장치 연결 요청. 이름에 WSP, WOOSIM, KMR-K 가 있으면 클래식, 아니면 BLE.
     * 연결을 시작하지 못하면(블루투스 꺼짐, 잘못된 주소) false, 결과는 mbleConnectionListener 로 온다
     */
    public boolean BleConnect(Context _ctx, String _bleAddr, String _bleName) {
        // The address and connecting flag are set before starting, so BleState can use them when
        // the result arrives.
        mBleConnectAddr = _bleAddr;
        mBleConnecting = true;
        cout("BravetoICApp -> BLE", Utils.getLogDate(), "연결 요청 : " + _bleName + " (" + _bleAddr + ")");
        boolean started;
        // Case-sensitive substring match on the name picks the classic path.
        if (_bleName.contains("WSP") || _bleName.contains("WOOSIM") || _bleName.contains("KMR-K")) {
            if (mbleWoosimSdk == null) {
                // The classic reader is created on the first matching name and then reused for
                // later connections.
                mbleWoosimSdk = new bleWoosimSdk(_ctx, mbleConnectionListener, mbleHandler);
            }
            started = mbleWoosimSdk.Connect(_bleAddr);
        } else {
            // A null mblsSdk, left by a failed BleInit, counts as not started.
            started = mblsSdk != null && mblsSdk.Connect(_bleAddr);
        }
        // 연결을 시작하지 못하면 결과가 오지 않으므로 대기 화면을 닫는다
        if (!started) {
            mBleConnecting = false;
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).ReadyDialogHide();
            }
        }
        return started;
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
        // Same call as __BLEDeviceInit, with the arguments in the other order.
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
        // A null reply is reported with false as the second argument; any reply gives true.
        mBleDataParsing.__BlePrinter(_print, res -> _listener.OnResult(res, res != null));
    }


    // ---------------------------------------------------------------------------------------
    // CAT
    // ---------------------------------------------------------------------------------------
    /** CAT 단말기 결제 / 프린트 주소 (CatPaymentSdk 가 연결에 사용). 지정 전에는 환경설정 값 */
    private String mCatIP, mCatPrintIP;
    private int mCatPort, mCatPrintPort;

    /** CAT 결제 주소 변경 : 연결 중인 CAT 연결은 끊는다 */
    public void resetCatServerIPPort(String _ip, int _port) {
        // From now on getCatIP and getCatPort return these values instead of the settings values.
        mCatIP = _ip;
        mCatPort = _port;
        // Drops the current CAT connection so the next one uses the new address.
        mTcpClient.DisConnectCatServer();
        // 세금설정 화면을 열기 전이면 카드대기시간 기본값 (CreditEasyLoadingActivity 가 숫자로 읽는다)
        if (Setting.getPreference(context, "CAT_TIME_OUT").equals("")) Setting.setPreference(context, "CAT_TIME_OUT", "30");
        cout("[BravetoICApp CAT]", Utils.getLogDate(), "CAT 주소 " + _ip + ":" + _port);
    }

    /** CAT 프린트 주소 변경 */
    public void resetCatPrintIPPort(String _ip, int _port) {
        mCatPrintIP = _ip;
        mCatPrintPort = _port;
        cout("[BravetoICApp CAT]", Utils.getLogDate(), "CAT 프린트 주소 " + _ip + ":" + _port);
    }

    public String getCatIP(boolean _print) {
        // Until resetCatPrintIPPort is called, the print address comes from settings.
        if (_print) return mCatPrintIP != null ? mCatPrintIP : Setting.getCatPrintIP(context);
        return mCatIP != null ? mCatIP : Setting.getCatIPAddress(context);
    }

    public int getCatPort(boolean _print) {
        try {
            // The port follows the IP: once an IP override exists its port is used, otherwise the
            // settings port is parsed.
            if (_print) return mCatPrintIP != null ? mCatPrintPort : Integer.parseInt(Setting.getCatPrintPORT(context));
            return mCatIP != null ? mCatPort : Integer.parseInt(Setting.getCatVanPORT(context));
        } catch (NumberFormatException e) {
            // A non-numeric settings port gives 0.
            return 0;
        }
    }

}
