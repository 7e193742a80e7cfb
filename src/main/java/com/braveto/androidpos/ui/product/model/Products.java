/*
 * Holds one product row for the point-of-sale screens: identity (id, Tid, sequence, table),
 * catalogue data, price and count, VAT and service-charge settings, and an image kept either as a
 * URI string or as Base64 text. setAll fills every field except the modify flag in one call, and
 * single setters change individual fields afterwards. Nothing is cached: getmImage and
 * getImgBitMap parse or decode the stored strings on every call and return null when there is
 * nothing usable.
 */
package com.braveto.androidpos.ui.product.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import java.io.Serializable;

public class Products implements Serializable {

    private static final String TAG = "Products";

    String Code = "";
    String Name = "";
    String Category = "";
    /**
     * Unit price is an int, while TotalPrice, VatWon and SvcWon are kept as strings exactly as
     * supplied, so no arithmetic is done on them here.
     */
    int Price = 0;
    String TotalPrice = "";
    int mCount = 0;
    String mDesc = "";
    String ImgUrl = "";
    /**
     * Set only through setmModify; setAll leaves it untouched, so a refilled object keeps its
     * previous flag.
     */
    boolean mModify = false;
    /**
     * Defaults to 1, as does IsImgUse, so an object built without setAll counts as in use with its
     * image enabled.
     */
    int IsUse = 1;

    /**
     * The VAT and service-charge options are plain ints passed through setAll and read back by the
     * getters; this class never combines them with Price.
     */
    int UseVAT;
    int AutoVAT;
    int IncludeVAT;
    int VATRate;
    String VatWon;

    int UseSVC;
    int AutoSVC;
    int IncludeSVC;
    int SVCRate;
    String SvcWon;
    int id = 0;
    String Tid = "";
    String ProductSeq = "";
    String TableNo = "";
    String Barcode = "";
    String PDate = "";

    /**
     * Base64 text of the image bytes, decoded by StringToBitmap; separate from ImgUrl, which feeds
     * getmImage.
     */
    String ImgString = "";
    int IsImgUse = 1;


    /**
     * Copies all 27 arguments straight into fields with no checks, so nulls are stored as given;
     * later getters return them unchanged.
     */
    public void setAll(int _id, String _tid, String _product_seq, String _table_no, String _pcode, String _pname, String _pcategory,
                       int _price, String _pdate, String _barcode, int _isuse, String _imgUrl, String _desc, String _imgByteString,
                       int _UseVAT, int _AutoVAT, int _IncludeVAT, int _VATRate, String _VatWon,
                       int _UseSVC, int _AutoSVC, int _IncludeSVC, int _SVCRate, String _SvcWon,
                       String _totalPrice, int _count, int _isimguse) {
        id = _id;
        Tid = _tid;
        ProductSeq = _product_seq;
        TableNo = _table_no;
        Code = _pcode;
        Name = _pname;
        Category = _pcategory;
        Price = _price;
        TotalPrice = _totalPrice;
        PDate = _pdate;
        Barcode = _barcode;
        IsUse = _isuse;
        ImgUrl = _imgUrl;
        mDesc = _desc;
        ImgString = _imgByteString;

        UseVAT = _UseVAT;
        AutoVAT = _AutoVAT;
        IncludeVAT = _IncludeVAT;
        VATRate = _VATRate;
        VatWon = _VatWon;

        UseSVC = _UseSVC;
        AutoSVC = _AutoSVC;
        IncludeSVC = _IncludeSVC;
        SVCRate = _SVCRate;
        SvcWon = _SvcWon;

        mCount = _count;

        IsImgUse = _isimguse;
    }

    public int getid() {
        return id;
    }

    public String getTid() {
        return Tid;
    }

    /**
     * Writes the same field as setImgBitmapString, so either setter replaces the Base64 image.
     */
    public void setImgString(String _imgString) {
        ImgString = _imgString;
    }

    public void setmIsUse(int _isuse) {
        IsUse = _isuse;
    }

    public void setmModify(boolean _modify) {
        mModify = _modify;
    }

    public void setmCount(int _count) {
        mCount = _count;
    }

    public void setmCode(String _code) {
        Code = _code;
    }

    public void setmName(String _name) {
        Name = _name;
    }

    public void setmCategory(String _category) {
        Category = _category;
    }

    public void setmPrice(int _price) {
        Price = _price;
    }

    public void setmDesc(String _desc) {
        mDesc = _desc;
    }

    /**
     * Despite taking an image, this stores the URI string in ImgUrl, not the Base64 field.
     */
    public void setmImage(String _image) {
        ImgUrl = _image;
    }

    public String getTableNo() {
        return TableNo;
    }

    public String getmCode() {
        return Code;
    }

    public String getmName() {
        return Name;
    }

    public String getmCategory() {
        return Category;
    }

    public int getmPrice() {
        return Price;
    }

    public String getmDesc() {
        return mDesc;
    }

    /**
     * Parses a new Uri on each call; null when ImgUrl is null or empty.
     */
    public Uri getmImage() {
        return StringToUri();
    }

    /**
     * Decodes the Base64 text on every call, so callers that draw the image repeatedly pay the
     * decode cost each time.
     */
    public Bitmap getImgBitMap() {
        return StringToBitmap();
    }

    public String getImgString() {
        return ImgString;
    }

    public void setImgBitmapString(String _image) {
        ImgString = _image;
    }

    public int getmCount() {
        return mCount;
    }

    public boolean getmModify() {
        return mModify;
    }

    public int getmIsUse() {
        return IsUse;
    }

    //--VatEnable
    public int getUseVat() {
        return UseVAT;
    }

    public int getAutoVAT() {
        return AutoVAT;
    }

    public int getIncludeVAT() {
        return IncludeVAT;
    }

    public int getVATRate() {
        return VATRate;
    }

    //--SvcEnable
    public int getUseSVC() {
        return UseSVC;
    }

    public int getAutoSVC() {
        return AutoSVC;
    }

    public int getIncludeSVC() {
        return IncludeSVC;
    }

    public int getSVCRate() {
        return SVCRate;
    }

    public String getSvcWon() {
        return SvcWon;
    }

    public String getVatWon() {
        return VatWon;
    }

    public void setmTotalPrice(String _totalprice) {
        TotalPrice = _totalprice;
    }

    public String getmTotalPrice() {
        return TotalPrice;
    }

    public String getPDate() {
        return PDate;
    }

    public String getProductSeq() {
        return ProductSeq;
    }

    public int getIsImgUse() {
        return IsImgUse;
    }

    private Uri StringToUri() {
        // The length test adds nothing beyond isEmpty; any non-empty string, even an unparsable
        // one, is handed to Uri.parse.
        if (ImgUrl != null && !ImgUrl.isEmpty() && ImgUrl.length() >= 1) {
            return Uri.parse(ImgUrl);
        } else {
            return null;
        }
    }

    private Bitmap StringToBitmap() {
        if (ImgString != null && !ImgString.isEmpty() && ImgString.length() >= 1) {
            try {
                // Base64.DEFAULT expects standard Base64 with optional line breaks; malformed text
                // throws IllegalArgumentException, caught below.
                byte[] encodeByte = Base64.decode(ImgString, Base64.DEFAULT);
                // BitmapFactory returns null when the bytes are not a known image format, so a
                // non-null result is not promised even when decoding succeeds.
                Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
                return bitmap;
            } catch (Exception e) {
                e.getMessage();
                // Any decode failure yields null, the same result as an empty string, so callers
                // cannot tell the two apart.
                return null;
            }
        } else {
            return null;
        }
    }


}
