/*
 * Keeps the POS's local SQLite data in four tables: trades, the product lines of each trade,
 * registered products and tax settings. onCreate builds each table from a column-name array, with
 * every column TEXT defaulting to '' plus an autoincrement id, so these arrays fix both the schema
 * and the argument order of the insert methods. Writes pass their arguments through values(),
 * which turns each into text. Reads go through select(), whose rows are wrapped in Row subclasses
 * that give '' or 0 for absent values. A cancel trade is linked to its original by writing the
 * cancel's date and number into the original row.
 */
package com.braveto.androidpos.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.opencsv.CSVWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

/**
 * 로컬 DB : 거래내역, 거래별 상품내역, 등록상품, 세금설정
 */
public class sqliteDbSdk extends SQLiteOpenHelper {
    private static final String TAG = "sqliteDbSdk";
    private static final String DB_NAME = "braveto_pos.db";
    /**
     * onCreate runs only when the database file does not exist yet. With an existing file, changes
     * to the column arrays reach the schema only through onUpgrade, which SQLiteOpenHelper calls
     * when this number rises.
     */
    private static final int DB_VERSION = 1;

    /**
     * Table names are concatenated straight into SQL text, so they must stay plain identifiers.
     */
    private static final String TB_TRADE = "tb_trade";
    private static final String TB_PRODUCT_TRADE = "tb_product_trade";
    private static final String TB_PRODUCT = "tb_product";
    private static final String TB_TAX = "tb_tax";

    /** 거래 컬럼 : setSqliteDB_InsertTradeData 인자 순서, mineTrade 는 저장시 정한다 */
    private static final String[] TRADE_COLS = {"tid", "storeName", "storeAddr", "storeNumber", "storePhone", "storeOwner",
            "trade", "cancel", "money", "giftAmt", "tax", "svc", "txf", "inst", "cashTarget", "cashMethod", "cashNum",
            "cardNum", "cardType", "cardInpNm", "cardIssuer", "mchNo", "auDate", "oriAuDate", "auNum", "oriAuNum", "tradeNo", "message",
            "icInputType", "ptServiceName", "ptPointCode", "ptEarnPoint", "ptUsePoint", "ptTotalPoint", "ptPercent", "ptPointStoreNumber",
            "memberServiceName", "memberCardType", "memberOptionCode", "memberStoreNo", "memberTradeMoney", "memberSaleMoney",
            "memberAfterTradeMoney", "memberAfterMemberPoint", "kakaoSale", "kakaoAuMoney", "pcPoint", "pcCoupon",
            "productNum", "ddcYn", "edcYn", "zeroFee", "zeroRefund", "mineTrade"};
    /** 거래별 상품 컬럼 : setSqliteDB_InsertProductTradeDetail 인자 순서 */
    private static final String[] PRODUCT_TRADE_COLS = {"productNum", "tid", "storeName", "storeAddr", "storeNumber", "storePhone",
            "storeOwner", "trade", "code", "name", "category", "price", "count", "cancel", "isCancel", "auDate", "tradeSeq"};
    /** 상품 컬럼 : setSqliteDB_InsertProductInfo 인자 순서 = 상품 내보내기 CSV 열 순서 */
    private static final String[] PRODUCT_COLS = {"tid", "productSeq", "tableNo", "code", "name", "category", "price", "pDate",
            "barcode", "isUse", "imgUrl", "imgString", "useVat", "autoVat", "includeVat", "vatRate", "vatWon",
            "useSvc", "autoSvc", "includeSvc", "svcRate", "svcWon", "totalPrice", "isImgUse"};
    /** 세금설정 컬럼 : setSqliteDB_SettingTax 인자 순서 */
    private static final String[] TAX_COLS = {"version", "vatUse", "vatMode", "vatInclude", "vatRate",
            "svcUse", "svcMode", "svcInclude", "svcRate", "installMin", "signMin"};

    /** 간편결제 거래명 */
    private static final String[] EASY_TRADES = {"간편결제", "카카오", "제로", "페이코", "토스페이", "앱카드", "EmvQr",
            "간편카카오(CAT)", "간편제로(CAT)", "간편페이코(CAT)", "간편앱카드(CAT)", "간편알리(CAT)", "간편위챗(CAT)", "토스페이(CAT)"};

    /** TID "" 이면 전체 */
    private static final String TID_WHERE = "(? = '' OR replace(tid, ' ', '') = replace(?, ' ', ''))";

    /**
     * SQLiteOpenHelper opens or creates the file lazily, on the first getReadableDatabase or
     * getWritableDatabase call, not here.
     */
    public sqliteDbSdk(Context _context) {
        super(_context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Because createSql uses IF NOT EXISTS, the same statement is safe to reuse when the product
     * table is rebuilt later.
     */
    @Override
    public void onCreate(SQLiteDatabase _db) {
        _db.execSQL(createSql(TB_TRADE, TRADE_COLS));
        _db.execSQL(createSql(TB_PRODUCT_TRADE, PRODUCT_TRADE_COLS));
        _db.execSQL(createSql(TB_PRODUCT, PRODUCT_COLS));
        _db.execSQL(createSql(TB_TAX, TAX_COLS));
    }

    @Override
    public void onUpgrade(SQLiteDatabase _db, int _oldVersion, int _newVersion) {
    }

    /**
     * For example, createSql("tb_tax", {"version", "vatUse"}) gives "CREATE TABLE IF NOT EXISTS
     * tb_tax (id INTEGER PRIMARY KEY AUTOINCREMENT, version TEXT DEFAULT '', vatUse TEXT DEFAULT
     * '')".
     */
    private static String createSql(String _table, String[] _cols) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + _table + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (String col : _cols) sql.append(", ").append(col).append(" TEXT DEFAULT ''");
        return sql.append(")").toString();
    }

    /**
     * Pairs the i-th column with the i-th value by position, so callers must pass at least as many
     * values as columns and in the same order. Otherwise the index runs past _values, or columns
     * silently receive the wrong data. null becomes '', ints become their decimal text and
     * booleans 'true' or 'false', so every stored value is text.
     */
    private static ContentValues values(String[] _cols, Object... _values) {
        ContentValues cv = new ContentValues();
        for (int i = 0; i < _cols.length; i++) cv.put(_cols[i], _values[i] == null ? "" : String.valueOf(_values[i]));
        return cv;
    }

    /**
     * Runs a raw query and copies every row into a map keyed by column name. The cursor is closed
     * by try-with-resources even if reading throws. A query with no matches yields an empty list
     * rather than null.
     */
    private ArrayList<HashMap<String, String>> select(String _sql, String... _args) {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery(_sql, _args)) {
            while (c.moveToNext()) {
                HashMap<String, String> row = new HashMap<>();
                // getString gives null for a SQL NULL; Row.get later turns that into ''.
                for (int i = 0; i < c.getColumnCount(); i++) row.put(c.getColumnName(i), c.getString(i));
                rows.add(row);
            }
        }
        return rows;
    }

    private static boolean isEmpty(String _s) {
        return _s == null || _s.equals("");
    }

    /** yyMMdd... 의 앞 6자리 */
    private static String date6(String _date) {
        // Takes the yyMMdd part of a longer date string: "123456789" becomes "123456". Strings of
        // six characters or fewer are returned unchanged, and null becomes "".
        return _date == null ? "" : _date.length() > 6 ? _date.substring(0, 6) : _date;
    }

    // ---------------------------------------------------------------------------------------
    // 거래내역
    // ---------------------------------------------------------------------------------------

    /**
     * 거래를 저장하고 새 거래번호(id)를 돌려준다. 취소거래(cancel "1")는 원거래(원승인일자, 원승인번호)를 찾아
     * 원거래의 oriAuDate/oriAuNum 에 취소일자/취소승인번호를 적어 취소된 거래로 표시한다.
     * mineTrade : "0" 승인, "2" 이 단말의 원거래를 취소, "1" 원거래가 없는 취소
     */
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
        SQLiteDatabase db = getWritableDatabase();
        String mineTrade = "0";
        // Only a cancel carrying both an original date and number looks for its original. A cancel
        // lacking either one is stored, like an approval, with mineTrade "0".
        if ("1".equals(_cancel) && !isEmpty(_oriAuDate) && !isEmpty(_oriAuNum)) {
            ContentValues cv = new ContentValues();
            cv.put("oriAuDate", date6(_auDate));
            cv.put("oriAuNum", _auNum == null ? "" : _auNum);
            // The original must still be uncancelled: its cancel is '0' and its oriAuNum is still
            // empty. TIDs are compared with spaces removed, dates on their first six characters,
            // and numbers trimmed. For example, _oriAuDate "123456789" with _oriAuNum " 777"
            // matches a row whose auDate starts "123456" and whose auNum is "777". That row then
            // receives the cancel's own date6(_auDate) and _auNum.
            int marked = db.update(TB_TRADE, cv, "cancel = '0' AND oriAuNum = '' AND replace(tid, ' ', '') = replace(?, ' ', '')"
                    + " AND substr(auDate, 1, 6) = ? AND trim(auNum) = trim(?)", new String[]{_tid == null ? "" : _tid, date6(_oriAuDate), _oriAuNum});
            // update returns the number of rows changed, and every matching row is marked; any
            // non-zero count gives "2".
            mineTrade = marked > 0 ? "2" : "1";
            Log.d(TAG, "취소거래 저장 : 원거래 " + (marked > 0 ? "있음" : "없음"));
        }
        // The arguments must follow TRADE_COLS exactly, with mineTrade last, because values()
        // pairs them by position.
        long id = db.insert(TB_TRADE, null, values(TRADE_COLS, _tid, _storeName, _storeAddr, _storeNumber, _storePhone, _storeOwner,
                _trade, _cancel, _money, _giftAmt, _tax, _svc, _txf, _inst, _cashTarget, _cashMethod, _cashNum, _cardNum, _cardType, _cardInpNm,
                _cardIssuer, _mchNo, _auDate, _oriAuDate, _auNum, _oriAuNum, _tradeNo, _message, _icInputType,
                _ptServiceName, _ptPointCode, _ptEarnPoint, _ptUsePoint, _ptTotalPoint, _ptPercent, _ptPointStoreNumber,
                _memberServiceName, _memberCardType, _memberOptionCode, _memberStoreNo, _memberTradeMoney, _memberSaleMoney,
                _memberAfterTradeMoney, _memberAfterMemberPoint, _kakaoSale, _kakaoAuMoney, _pcPoint, _pcCoupon,
                _productNum, _ddcYn, _edcYn, _zeroFee, _zeroRefund, mineTrade));
        // SQLiteDatabase.insert returns -1 on failure, which comes back here as the text "-1".
        return String.valueOf(id);
    }

    /** 최신 거래부터 */
    private ArrayList<DBTradeResult> selectTrade(String _where, String _limit, String... _args) {
        ArrayList<DBTradeResult> list = new ArrayList<>();
        // _where and _limit are pasted into the SQL, so only fixed fragments built in this class
        // belong there, and values go through _args as ? placeholders. ORDER BY id DESC puts the
        // newest row first, so LIMIT 1 picks the latest match.
        String sql = "SELECT * FROM " + TB_TRADE + (_where == null ? "" : " WHERE " + _where) + " ORDER BY id DESC" + (_limit == null ? "" : " LIMIT " + _limit);
        for (HashMap<String, String> row : select(sql, _args)) list.add(new DBTradeResult(row));
        return list;
    }

    /** 없으면 빈 거래 */
    private static DBTradeResult one(ArrayList<DBTradeResult> _list) {
        // When nothing matched, callers still get an object whose getters return '' and 0 instead
        // of null.
        return _list.isEmpty() ? new DBTradeResult(new HashMap<>()) : _list.get(0);
    }

    /** 결제수단 구분(신용, 현금, 간편결제, 현금IC(CAT), 포인트, 멤버십)의 거래명 */
    private static String[] tradeNames(String _kind) {
        // For example, "신용" gives two names and "간편결제" gives the fourteen EASY_TRADES names. Any
        // other kind, such as "현금IC(CAT)" or "멤버십", is matched as one exact trade name.
        switch (_kind) {
            case "신용": return new String[]{"신용", "신용(CAT)"};
            case "현금": return new String[]{"현금", "현금(CAT)"};
            case "포인트": return new String[]{"포인트적립", "포인트사용"};
            case "간편결제": return EASY_TRADES;
            default: return new String[]{_kind};
        }
    }

    /** 전체 거래 */
    public ArrayList<DBTradeResult> getSqliteDB_SelectTradeData() {
        // No filter and no limit: every trade of every TID, newest first.
        return selectTrade(null, null);
    }

    public ArrayList<DBTradeResult> getSqliteDB_SelectTradeData(String _tid) {
        return getSqliteDB_SelectTradeData(_tid, "", null, null);
    }

    public ArrayList<DBTradeResult> getSqliteDB_SelectTradeData(String _tid, String _kind) {
        return getSqliteDB_SelectTradeData(_tid, _kind, null, null);
    }

    /** TID("" 전체), 결제수단("" 전체), 승인일자 yyMMdd 기간(null 이면 전체) */
    public ArrayList<DBTradeResult> getSqliteDB_SelectTradeData(String _tid, String _kind, String _fromDate, String _toDate) {
        // TID_WHERE uses its argument twice, once for the '' test and once for the comparison, so
        // _tid is bound twice.
        StringBuilder where = new StringBuilder(TID_WHERE);
        ArrayList<String> args = new ArrayList<>(Arrays.asList(_tid, _tid));
        if (!isEmpty(_kind)) {
            String[] names = tradeNames(_kind);
            where.append(" AND trade IN (").append(String.join(", ", Collections.nCopies(names.length, "?"))).append(")");
            args.addAll(Arrays.asList(names));
        }
        // Only _fromDate switches the date filter on, and _toDate is then bound as given. BETWEEN
        // compares text here, so both ends must be six-digit yyMMdd strings for the range to order
        // correctly.
        if (_fromDate != null) {
            where.append(" AND substr(auDate, 1, 6) BETWEEN ? AND ?");
            args.add(_fromDate);
            args.add(_toDate);
        }
        return selectTrade(where.toString(), null, args.toArray(new String[0]));
    }

    /** 거래번호(id)로 한 건 */
    public DBTradeResult getSqliteDB_SelectTradeData(int _id) {
        // The id is bound as text; the INTEGER primary key gives the comparison numeric affinity.
        // With no match, the empty result's getid() returns 0.
        return one(selectTrade("id = ?", "1", String.valueOf(_id)));
    }

    /** TID 의 마지막 거래 */
    public DBTradeResult getSqliteDB_SelectTradeLastData(String _tid) {
        // "Last" means the highest id for that TID, not the latest auDate.
        return one(selectTrade(TID_WHERE, "1", _tid, _tid));
    }

    /** 승인일자 기간 */
    public ArrayList<DBTradeResult> getSqliteDB_SelectTradeListPeriod(String _tid, String _fromDate, String _toDate) {
        return getSqliteDB_SelectTradeData(_tid, "", _fromDate, _toDate);
    }

    /** 원거래 승인일자 기간 */
    public ArrayList<DBTradeResult> getSqliteDB_SelectTradeListOriAudateTimePeriod(String _tid, String _fromDate, String _toDate) {
        // oriAuDate holds the original's date on a cancel row, and the cancel's date on an
        // original that has been marked. So this period query returns both kinds of row.
        return selectTrade(TID_WHERE + " AND substr(oriAuDate, 1, 6) BETWEEN ? AND ?", null, _tid, _tid, _fromDate, _toDate);
    }

    /** 승인일자(yyMMdd)와 승인번호로 취소할 원거래 찾기 */
    public DBTradeResult getSqliteDB_getTradeProductListOne(String _date, String _auNo) {
        // Searches across all TIDs and skips cancel rows. It compares the date on six characters
        // and the number after trimming, and returns the newest match or the empty result.
        return one(selectTrade("cancel = '0' AND substr(auDate, 1, 6) = ? AND trim(auNum) = trim(?)", "1", date6(_date), _auNo));
    }

    // ---------------------------------------------------------------------------------------
    // 거래별 상품내역
    // ---------------------------------------------------------------------------------------

    public void setSqliteDB_InsertProductTradeDetail(String _productNum, String _tid, String _storeName, String _storeAddr, String _storeNumber,
                                                     String _storePhone, String _storeOwner, String _trade, String _code, String _name, String _category,
                                                     String _price, String _count, String _cancel, String _isCancel, String _auDate, String _tradeSeq) {
        // Lines are tied to a trade only through productNum, the same text stored in the trade's
        // productNum column. The argument order must follow PRODUCT_TRADE_COLS.
        getWritableDatabase().insert(TB_PRODUCT_TRADE, null, values(PRODUCT_TRADE_COLS, _productNum, _tid, _storeName, _storeAddr, _storeNumber,
                _storePhone, _storeOwner, _trade, _code, _name, _category, _price, _count, _cancel, _isCancel, _auDate, _tradeSeq));
    }

    public ArrayList<DBProductTradeResult> getSqliteDB_SelectProductDetailTradeData(String _productNum) {
        ArrayList<DBProductTradeResult> list = new ArrayList<>();
        // ORDER BY id returns the lines in the order they were inserted; an unknown productNum
        // gives an empty list.
        for (HashMap<String, String> row : select("SELECT * FROM " + TB_PRODUCT_TRADE + " WHERE productNum = ? ORDER BY id", _productNum))
            list.add(new DBProductTradeResult(row));
        return list;
    }

    // ---------------------------------------------------------------------------------------
    // 등록상품
    // ---------------------------------------------------------------------------------------

    public boolean setSqliteDB_InsertProductInfo(String _tid, String _productSeq, int _tableNo, String _code, String _name, String _category,
                                                 String _price, String _pDate, String _barcode, int _isUse, String _imgUrl, String _imgString,
                                                 int _useVat, int _autoVat, int _includeVat, int _vatRate, String _vatWon,
                                                 int _useSvc, int _autoSvc, int _includeSvc, int _svcRate, String _svcWon, String _totalPrice, int _isImgUse) {
        // Returns true when a row was inserted, since insert returns -1 on failure. The table has
        // no unique key, so the same productSeq can be inserted more than once.
        return getWritableDatabase().insert(TB_PRODUCT, null, values(PRODUCT_COLS, _tid, _productSeq, _tableNo, _code, _name, _category,
                _price, _pDate, _barcode, _isUse, _imgUrl, _imgString, _useVat, _autoVat, _includeVat, _vatRate, _vatWon,
                _useSvc, _autoSvc, _includeSvc, _svcRate, _svcWon, _totalPrice, _isImgUse)) != -1;
    }

    /** 상품고유번호(productSeq)의 상품 수정 */
    public boolean setSqliteDB_UpdateProductInfo(String _tid, String _productSeq, int _tableNo, String _name, String _category,
                                                 String _price, String _pDate, String _barcode, int _isUse, String _imgUrl, String _imgString,
                                                 int _useVat, int _autoVat, int _includeVat, int _vatRate, String _vatWon,
                                                 int _useSvc, int _autoSvc, int _includeSvc, int _svcRate, String _svcWon, String _totalPrice, int _isImgUse) {
        // code is not in this list, so an update never changes a product's code. The values below
        // follow this list's order, not PRODUCT_COLS.
        String[] cols = {"tid", "tableNo", "name", "category", "price", "pDate", "barcode", "isUse", "imgUrl", "imgString",
                "useVat", "autoVat", "includeVat", "vatRate", "vatWon", "useSvc", "autoSvc", "includeSvc", "svcRate", "svcWon", "totalPrice", "isImgUse"};
        // Every row with that productSeq is rewritten, and the result is true if at least one row
        // changed.
        return getWritableDatabase().update(TB_PRODUCT, values(cols, _tid, _tableNo, _name, _category, _price, _pDate, _barcode, _isUse, _imgUrl, _imgString,
                _useVat, _autoVat, _includeVat, _vatRate, _vatWon, _useSvc, _autoSvc, _includeSvc, _svcRate, _svcWon, _totalPrice, _isImgUse),
                "productSeq = ?", new String[]{_productSeq}) > 0;
    }

    /** TID("" 전체)의 등록상품, 등록순 */
    public ArrayList<DBProductInfoResult> getSqliteDB_getProductInfoAllList(String _tid) {
        ArrayList<DBProductInfoResult> list = new ArrayList<>();
        // Passing "" lists the products of all TIDs; the rows come back in insertion order.
        for (HashMap<String, String> row : select("SELECT * FROM " + TB_PRODUCT + " WHERE " + TID_WHERE + " ORDER BY id", _tid, _tid))
            list.add(new DBProductInfoResult(row));
        return list;
    }

    public int setSqliteDB_getCountProduct() {
        // Counts every row of the product table across all TIDs, narrowing queryNumEntries' long
        // to int.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TB_PRODUCT);
    }

    /**
     * Empties the product table by dropping it and rebuilding it from the current PRODUCT_COLS.
     * Returns false if either statement throws SQLException.
     */
    public boolean setSqliteDB_DropAndCreateProductTable() {
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.execSQL("DROP TABLE IF EXISTS " + TB_PRODUCT);
            db.execSQL(createSql(TB_PRODUCT, PRODUCT_COLS));
            return true;
        } catch (SQLException e) {
            Log.d(TAG, e.toString());
            return false;
        }
    }

    /** 상품 내보내기 : 한 줄에 한 상품, 열은 PRODUCT_COLS 순서(머리줄 없음, 상품가져오기와 같은 형식) */
    public void setSqliteDB_ExportProductTable(File _file) throws IOException {
        // FileOutputStream truncates an existing file. The CSVWriter closes the UTF-8 writer and
        // the file stream through try-with-resources, and IOException reaches the caller.
        try (CSVWriter writer = new CSVWriter(new OutputStreamWriter(new FileOutputStream(_file), StandardCharsets.UTF_8))) {
            for (HashMap<String, String> row : select("SELECT * FROM " + TB_PRODUCT + " ORDER BY id")) {
                String[] line = new String[PRODUCT_COLS.length];
                // Columns are read in PRODUCT_COLS order, so id is left out and each line matches
                // the argument order of setSqliteDB_InsertProductInfo.
                for (int i = 0; i < line.length; i++) line[i] = row.get(PRODUCT_COLS[i]);
                writer.writeNext(line);
            }
        }
    }

    // ---------------------------------------------------------------------------------------
    // 세금설정
    // ---------------------------------------------------------------------------------------

    public void setSqliteDB_SettingTax(String _version, boolean _vatUse, int _vatMode, int _vatInclude, int _vatRate,
                                       boolean _svcUse, int _svcMode, int _svcInclude, int _svcRate, int _installMin, int _signMin) {
        SQLiteDatabase db = getWritableDatabase();
        // Deleting the row with the same version before inserting keeps one row per version. The
        // new row gets the highest id, which getSqliteDB_SelectTaxSetting uses as its fallback.
        db.delete(TB_TAX, "version = ?", new String[]{_version});
        // _vatUse and _svcUse are stored as the text "true" or "false", not as 1 or 0.
        db.insert(TB_TAX, null, values(TAX_COLS, _version, _vatUse, _vatMode, _vatInclude, _vatRate,
                _svcUse, _svcMode, _svcInclude, _svcRate, _installMin, _signMin));
    }

    /** 세금설정 : 해당 버전(키)이 없으면 마지막 저장값, 저장된 값이 없으면 빈 값 */
    public HashMap<String, String> getSqliteDB_SelectTaxSetting(String _version) {
        // (version = ?) evaluates to 1 for the matching row and 0 for the others, so DESC puts the
        // match first, and id DESC then prefers the newest. For example, with rows version "A" id
        // 1 and "B" id 2, asking for "A" gives id 1 and asking for "C" gives id 2. An empty table
        // gives an empty map.
        ArrayList<HashMap<String, String>> rows = select("SELECT * FROM " + TB_TAX + " ORDER BY (version = ?) DESC, id DESC LIMIT 1", _version);
        return rows.isEmpty() ? new HashMap<>() : rows.get(0);
    }

    // ---------------------------------------------------------------------------------------
    // 조회 결과
    // ---------------------------------------------------------------------------------------

    static class Row {
        final HashMap<String, String> mRow;

        Row(HashMap<String, String> _row) {
            mRow = _row;
        }

        /**
         * A column that is missing from the row or stored as NULL reads as "".
         */
        String get(String _key) {
            String value = mRow.get(_key);
            return value == null ? "" : value;
        }

        int num(String _key) {
            // Empty text reads as 0. Any other non-integer text, such as "1.5", makes
            // Integer.parseInt throw NumberFormatException.
            return get(_key).equals("") ? 0 : Integer.parseInt(get(_key));
        }
    }

    /** 거래 한 건 */
    public static class DBTradeResult extends Row {
        DBTradeResult(HashMap<String, String> _row) { super(_row); }

        /**
         * The id is read through the text map like every other column, so 0 marks the empty
         * result.
         */
        public int getid() { return num("id"); }
        public String getTid() { return get("tid"); }
        public String getStoreName() { return get("storeName"); }
        public String getStoreAddr() { return get("storeAddr"); }
        public String getStoreNumber() { return get("storeNumber"); }
        public String getStorePhone() { return get("storePhone"); }
        public String getStoreOwner() { return get("storeOwner"); }
        public String getTrade() { return get("trade"); }
        public String getCancel() { return get("cancel"); }
        /**
         * money, tax, svc, txf and inst were stored from ints and come back as their decimal text.
         */
        public String getMoney() { return get("money"); }
        public String getGiftAmt() { return get("giftAmt"); }
        public String getTax() { return get("tax"); }
        public String getSvc() { return get("svc"); }
        public String getTxf() { return get("txf"); }
        public String getInst() { return get("inst"); }
        public String getCashTarget() { return get("cashTarget"); }
        public String getCashMethod() { return get("cashMethod"); }
        public String getCashNum() { return get("cashNum"); }
        public String getCardNum() { return get("cardNum"); }
        public String getCardType() { return get("cardType"); }
        public String getCardInpNm() { return get("cardInpNm"); }
        public String getCardIssuer() { return get("cardIssuer"); }
        public String getMchNo() { return get("mchNo"); }
        public String getAuDate() { return get("auDate"); }
        public String getOriAuDate() { return get("oriAuDate"); }
        public String getAuNum() { return get("auNum"); }
        public String getOriAuNum() { return get("oriAuNum"); }
        public String getTradeNo() { return get("tradeNo"); }
        public String getMessage() { return get("message"); }
        public String getICInputType() { return get("icInputType"); }
        public String getPtServiceName() { return get("ptServiceName"); }
        public String getPtPointCode() { return get("ptPointCode"); }
        public String getPtEarnPoint() { return get("ptEarnPoint"); }
        public String getPtUsePoint() { return get("ptUsePoint"); }
        public String getPtTotalPoint() { return get("ptTotalPoint"); }
        public String getPtPercent() { return get("ptPercent"); }
        public String getPtPointStoreNumber() { return get("ptPointStoreNumber"); }
        public String getMemberServiceName() { return get("memberServiceName"); }
        public String getMemberCardType() { return get("memberCardType"); }
        public String getMemberOptionCode() { return get("memberOptionCode"); }
        public String getMemberStoreNo() { return get("memberStoreNo"); }
        public String getMemberTradeMoney() { return get("memberTradeMoney"); }
        public String getMemberSaleMoney() { return get("memberSaleMoney"); }
        public String getMemberAfterTradeMoney() { return get("memberAfterTradeMoney"); }
        public String getMemberAfterMemberPoint() { return get("memberAfterMemberPoint"); }
        public String getKakaoSale() { return get("kakaoSale"); }
        public String getKakaoAuMoney() { return get("kakaoAuMoney"); }
        public String getPcPoint() { return get("pcPoint"); }
        public String getPcCoupon() { return get("pcCoupon"); }
        public String getProductNum() { return get("productNum"); }
        public String getDDCYn() { return get("ddcYn"); }
        public String getEDCYn() { return get("edcYn"); }
        public String getZeroFee() { return get("zeroFee"); }
        public String getZeroRefund() { return get("zeroRefund"); }
        /**
         * Returns "0", "1" or "2" as decided at insert, or "" on the empty result.
         */
        public String getMineTrade() { return get("mineTrade"); }
    }

    /** 거래의 상품 한 줄 (price 는 부가세 등을 포함한 단가) */
    public static class DBProductTradeResult extends Row {
        DBProductTradeResult(HashMap<String, String> _row) { super(_row); }

        public String getProductNum() { return get("productNum"); }
        public String getCode() { return get("code"); }
        public String getName() { return get("name"); }
        public String getCategory() { return get("category"); }
        public String getPrice() { return get("price"); }
        public String getCount() { return get("count"); }
        public String getIsCancel() { return get("isCancel"); }
        public String getAuDate() { return get("auDate"); }
    }

    /** 등록상품 한 건 */
    public static class DBProductInfoResult extends Row {
        DBProductInfoResult(HashMap<String, String> _row) { super(_row); }

        public int getId() { return num("id"); }
        public String getTid() { return get("tid"); }
        public String getProductSeq() { return get("productSeq"); }
        /**
         * tableNo and the flag and rate getters parse the stored text with num, so an empty column
         * gives 0.
         */
        public int getTableNo() { return num("tableNo"); }
        public String getCode() { return get("code"); }
        public String getName() { return get("name"); }
        public String getCategory() { return get("category"); }
        public String getPrice() { return get("price"); }
        public String getPDate() { return get("pDate"); }
        public String getBarcode() { return get("barcode"); }
        public int getIsUse() { return num("isUse"); }
        public String getImgUrl() { return get("imgUrl"); }
        public String getImgString() { return get("imgString"); }
        public int getUseVat() { return num("useVat"); }
        public int getAutoVAT() { return num("autoVat"); }
        public int getIncludeVAT() { return num("includeVat"); }
        public int getVATRate() { return num("vatRate"); }
        public String getVATWon() { return get("vatWon"); }
        public int getUseSVC() { return num("useSvc"); }
        public int getAutoSVC() { return num("autoSvc"); }
        public int getIncludeSVC() { return num("includeSvc"); }
        public int getSVCRate() { return num("svcRate"); }
        public String getSVCWon() { return get("svcWon"); }
        public String getTotalPrice() { return get("totalPrice"); }
        public int getIsImgUse() { return num("isImgUse"); }
    }
}
