package com.braveto.androidpos.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.braveto.androidpos.sdk.db.sqliteDbSdk;
import com.braveto.androidpos.ui.product.model.Products;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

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


    // ---------------------------------------------------------------------------------------
    // DB
    // ---------------------------------------------------------------------------------------

    private sqliteDbSdk mSqliteDbSdk;
    /** 세금 계산 */
    public TaxSdk mTaxSdk = new TaxSdk(this);

    sqliteDbSdk getSqliteDb() {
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
        ArrayList<Products> products = new ArrayList<>();
        for (sqliteDbSdk.DBProductTradeResult data : _productData) {
            Products product = new Products();
            product.setmCode(data.getCode());
            product.setmName(data.getName());
            product.setmCategory(data.getCategory());
            product.setmTotalPrice(data.getPrice());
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
