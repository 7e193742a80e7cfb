/*
 * Builds per-product sales sums for reporting. Pay and refund records are summed into separate
 * maps: one pair keyed by product code alone, another keyed by code plus the first six characters
 * of a date string. setProductAllTotal reads the code-keyed pay and refund sums and stores their
 * net in productAllTotal, so it must run after the add calls for that code and again after any
 * later add. Each add replaces the map entry with a fresh ProductSalesDetail instead of changing
 * the old one. Clear, or init, empties every map before a new run.
 */
package com.braveto.androidpos.sdk.CalendarInfo;

import java.util.Comparator;
import java.util.HashMap;
import java.util.TreeMap;

public class ProductSales {

    /**
     * Pay sums keyed by code + "_" + the first six characters of the record's date string;
     * productRefund uses the same key for refunds.
     */
    private HashMap<String, ProductSalesDetail> productPay = new HashMap<>();
    private HashMap<String, ProductSalesDetail> productRefund = new HashMap<>();
    private HashMap<String, ProductSalesDetail> productTotal = new HashMap<>();
    /**
     * Sums keyed by product code alone, across all date strings; productAllRefund holds the refund
     * side.
     */
    private HashMap<String, ProductSalesDetail> productAllPay = new HashMap<>();
    private HashMap<String, ProductSalesDetail> productAllRefund = new HashMap<>();
    private HashMap<String, ProductSalesDetail> productAllTotal = new HashMap<>();

    /**
     * Package-private entry point that just empties the maps.
     */
    void init() { Clear(); }

    /**
     * Adds value and count to the sums held for code, starting from 0 when code is new. Category,
     * name and date come from this call, so the latest call for a code decides them. Example: two
     * calls for code "A1" with 1000/1 and then 500/2 leave mPrice 1500 and mCount 3.
     */
    public void addProductAllPay(String category, String product, String code, int value, int count, String strdate){

        int _price = productAllPay.get(code) == null ? 0 : productAllPay.get(code).mPrice;
        int _count = productAllPay.get(code) == null ? 0 : productAllPay.get(code).mCount;

        _price = _price + value;
        _count = _count + count;

        ProductSalesDetail data = new ProductSalesDetail();
        data.mCategory = category;
        data.mName = product;
        data.mCode = code;
        data.mPrice = _price;
        data.mCount = _count;
        data.mDate = strdate;

        productAllPay.put(code, data);
    }

    /**
     * Same summing as addProductAllPay, into the refund map.
     */
    public void addProductAllRefund(String category, String product, String code, int value, int count, String strdate){

        int _price = productAllRefund.get(code) == null ? 0 : productAllRefund.get(code).mPrice;
        int _count = productAllRefund.get(code) == null ? 0 : productAllRefund.get(code).mCount;

        _price = _price + value;
        _count = _count + count;

        ProductSalesDetail data = new ProductSalesDetail();
        data.mCategory = category;
        data.mName = product;
        data.mCode = code;
        data.mPrice = _price;
        data.mCount = _count;
        data.mDate = strdate;

        productAllRefund.put(code, data);
    }

    /**
     * Stores pay minus refund for goodsCode, for both price and count. Example: pay sums 5000/2
     * and refund sums 2000/1 give mPrice 3000 and mCount 1; a code with only refunds gets negative
     * values. Category and name are read from productAllPay unless the branch below picks the
     * refund entry, so goodsCode needs a pay entry whenever that branch is not taken.
     */
    public void setProductAllTotal(String goodsCode, String aDate){

        int _totalprice = 0;
        int _totalrefundprice = 0;
        int _totalcount = 0;
        int _totalrefundcount = 0;
        int _price;
        int _refundprice;
        int _count;
        int _refundcount;

        _totalprice = (productAllPay.get(goodsCode) == null) ? 0 : productAllPay.get(goodsCode).mPrice;
        _totalrefundprice = (productAllRefund.get(goodsCode) == null) ? 0 : productAllRefund.get(goodsCode).mPrice;

        _price = _totalprice - _totalrefundprice;

        _totalcount = (productAllPay.get(goodsCode) == null) ? 0 : productAllPay.get(goodsCode).mCount;
        _totalrefundcount = (productAllRefund.get(goodsCode) == null) ? 0 : productAllRefund.get(goodsCode).mCount;

        _count = _totalcount - _totalrefundcount;

        ProductSalesDetail data = new ProductSalesDetail();
        // Category and name come from the refund entry whenever the summed pay price is 0 and a
        // refund entry exists. That includes a pay entry whose amounts add up to 0.
        data.mCategory = (_totalprice == 0 && productAllRefund.get(goodsCode) != null) ?  productAllRefund.get(goodsCode).mCategory : productAllPay.get(goodsCode).mCategory ;
        data.mName = (_totalprice == 0 && productAllRefund.get(goodsCode) != null) ?  productAllRefund.get(goodsCode).mName : productAllPay.get(goodsCode).mName;
        data.mCode = goodsCode;
        data.mPrice = _price;
        data.mCount = _count;

        productAllTotal.put(goodsCode, data);
    }

    /**
     * Same summing as addProductAllPay, but the key appends the first six characters of strdate.
     * Records for one code whose date strings share that prefix are summed together, and other
     * prefixes get separate entries. strdate needs at least six characters, or substring throws
     * StringIndexOutOfBoundsException. Example: code "A1" with strdate "abcdefgh" uses key
     * "A1_abcdef".
     */
    public void addProductPay(String category, String product, String code, int value, int count, String strdate){

        int _price = productPay.get(code + "_" + strdate.substring(0, 6)) == null ? 0 : productPay.get(code + "_" + strdate.substring(0, 6)).mPrice;
        int _count = productPay.get(code + "_" + strdate.substring(0, 6)) == null ? 0 : productPay.get(code + "_" + strdate.substring(0, 6)).mCount;

        _price = _price + value;
        _count = _count + count;

        ProductSalesDetail data = new ProductSalesDetail();
        data.mCategory = category;
        data.mName = product;
        data.mCode = code;
        data.mPrice = _price;
        data.mCount = _count;
        data.mDate = strdate;

        productPay.put(code + "_" + strdate.substring(0, 6), data);
    }

    /**
     * Refund counterpart of addProductPay, with the same key rule and the same six-character
     * requirement.
     */
    public void addProductRefund(String category, String product, String code, int value, int count, String strdate){

        int _price = productRefund.get(code + "_" + strdate.substring(0, 6)) == null ? 0 : productRefund.get(code + "_" + strdate.substring(0, 6)).mPrice;
        int _count = productRefund.get(code + "_" + strdate.substring(0, 6)) == null ? 0 : productRefund.get(code + "_" + strdate.substring(0, 6)).mCount;

        _price = _price + value;
        _count = _count + count;

        ProductSalesDetail data = new ProductSalesDetail();
        data.mCategory = category;
        data.mName = product;
        data.mCode = code;
        data.mPrice = _price;
        data.mCount = _count;
        data.mDate = strdate;

        productRefund.put(code + "_" + strdate.substring(0, 6), data);
    }

    /**
     * Copies productTotal through a TreeMap ordered by descending key into a new HashMap. The
     * caller gets its own map, but the ProductSalesDetail objects inside are shared with this
     * instance.
     */
    public HashMap<String, ProductSalesDetail> getProductTotal(){
        TreeMap<String, ProductSalesDetail> treeMap = new TreeMap<>(new Comparator<String>() {

            @Override
            public int compare(String o1, String o2) {
                return o2.compareTo(o1);
            }
        });

        treeMap.putAll(productTotal);

        HashMap<String, ProductSalesDetail> data = new HashMap<>();
        data.putAll(treeMap);

        return data;
    }

    /**
     * Same copy as getProductTotal, taken from the prefix-keyed pay sums.
     */
    public HashMap<String, ProductSalesDetail> getProductAddTotal(){
        TreeMap<String, ProductSalesDetail> treeMap = new TreeMap<>(new Comparator<String>() {

            @Override
            public int compare(String o1, String o2) {
                return o2.compareTo(o1);
            }
        });

        treeMap.putAll(productPay);

        HashMap<String, ProductSalesDetail> data = new HashMap<>();
        data.putAll(treeMap);

        return data;
    }

    /**
     * Same copy, taken from the prefix-keyed refund sums.
     */
    public HashMap<String, ProductSalesDetail> getProductRefundTotal(){
        TreeMap<String, ProductSalesDetail> treeMap = new TreeMap<>(new Comparator<String>() {

            @Override
            public int compare(String o1, String o2) {
                return o2.compareTo(o1);
            }
        });

        treeMap.putAll(productRefund);

        HashMap<String, ProductSalesDetail> data = new HashMap<>();
        data.putAll(treeMap);

        return data;
    }

    /**
     * Returns the live map, not a copy. Caller changes show up here, and later setProductAllTotal
     * calls show up to the caller.
     */
    public HashMap<String, ProductSalesDetail> getProductAllTotal(){

        return productAllTotal;
    }

    /**
     * Empties all six maps, sums and totals alike, so the next run starts from nothing.
     */
    public void Clear(){

        if(productPay != null)
            productPay.clear();

        if(productRefund != null)
            productRefund.clear();

        if(productTotal != null)
            productTotal.clear();

        if(productAllPay != null)
            productAllPay.clear();
        if(productAllRefund != null)
            productAllRefund.clear();
        if(productAllTotal != null)
            productAllTotal.clear();
    }

    /**
     * One product's summed amount (mPrice) and summed count (mCount), with the category, name,
     * code and date string of the latest add call; setProductAllTotal leaves mDate unset. As a
     * non-static inner class, each instance is tied to a ProductSales instance.
     */
    public class ProductSalesDetail{
        public String mCategory;
        public String mName;
        public String mCode;
        public int mPrice;
        public int mCount;
        public String mDate;
    }
}
