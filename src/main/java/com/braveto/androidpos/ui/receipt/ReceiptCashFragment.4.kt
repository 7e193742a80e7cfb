package com.braveto.androidpos.ui.receipt

import android.content.res.Configuration
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.view.View
import androidx.fragment.app.Fragment
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.R
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.StringUtil
import com.braveto.androidpos.sdk.Utils
import com.braveto.androidpos.sdk.db.sqliteDbSdk
import com.braveto.androidpos.sdk.van.Constants
import com.braveto.androidpos.ui.special.ReceiptParsing
import java.util.ArrayList

// Fills the cash receipt screen with trade, store, amount and product details.
class ReceiptCashFragment : Fragment() {
    private lateinit var tradeType: String
    private lateinit var CancelInfo: String
    private lateinit var totalMoney: String
    private lateinit var onlyMoney: String
    lateinit var mTvwTradeType: TextView
    private var mProductData: ArrayList<sqliteDbSdk.DBProductTradeResult>? = null
    lateinit var mTvwNo: TextView
    lateinit var mTvwAuDate: TextView
    lateinit var mTvwAuDateTitle: TextView
    lateinit var mTvwAuNum: TextView
    lateinit var mTvwOriDate: TextView
    lateinit var mTvwMchNo: TextView
    var mLinearAuNum: LinearLayout? = null
    lateinit var mLinearCashNum: LinearLayout
    lateinit var mLinearCashBank: LinearLayout
    lateinit var mLinearCashAcuire: LinearLayout
    lateinit var mTvwTime: TextView
    lateinit var mTvwStoreNm: TextView
    lateinit var mTvwBusineNumber: TextView
    lateinit var mTvwOwner: TextView
    lateinit var mTvwPhone: TextView
    lateinit var mTvwAddr: TextView
    lateinit var mTvwTitle: TextView
    lateinit var mTvwInputType: TextView
    lateinit var mTvwCustomNum: TextView
    lateinit var mTxtCashICBank: TextView
    lateinit var mTxtCashICAcuire: TextView
    lateinit var mTvwSvc: TextView
    lateinit var mLinearSvc: LinearLayout
    lateinit var mTvwTxf: TextView
    lateinit var mLinearTxf: LinearLayout
    lateinit var mTvwMoney: TextView
    lateinit var mTvwVat: TextView
    lateinit var mTvwTotalMoney: TextView
    lateinit var mTvwMsg: TextView
    private var m_view: View? = null
    lateinit var mTvwTID: TextView
    private var main2Activity: Main2Activity? = null
    lateinit var mBtnCancel: TextView
    lateinit var mData: sqliteDbSdk.DBTradeResult
    private lateinit var TID: String
    lateinit var mLinearProductParent: LinearLayout
    lateinit var mLinearProduct: LinearLayout
    lateinit var mLinearOriDate: LinearLayout
    private lateinit var mLastTid: String
    private lateinit var mValue: String
    lateinit var mLinearTitle: LinearLayout
    /**
     * Builds the receipt from one stored trade. An idx of "last" loads the latest trade for
     * mLastTid; any other idx must parse as an Int row id, or toInt throws NumberFormatException.
     * main2Activity and m_view must be non-null here. Apart from title and time, every lateinit
     * view must already be bound, or the first write throws UninitializedPropertyAccessException.
     */
    fun initRes(idx: String) {
        val nCurrentOrientation = resources.configuration.orientation
        val nWidth = main2Activity!!.resources.getDimension(R.dimen.receipt_layout_landscape).toInt()
        val mLayout = m_view!!.findViewById<View>(R.id.receiptcash_layout) as FrameLayout
        // Only the "last" view in landscape gets a fixed width from receipt_layout_landscape,
        // centred; every other case fills the parent.
        if (idx == "last") {
            // locks the screen to its current orientation
            main2Activity!!.requestedOrientation = 14
            if (nCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                val param = FrameLayout.LayoutParams(nWidth, FrameLayout.LayoutParams.MATCH_PARENT)
                param.gravity = Gravity.CENTER
                mLayout.layoutParams = param
            }
            // Renames the home tab for the "last" view only; the else branch leaves it unchanged.
            main2Activity!!.bottomNavigationView.menu.findItem(R.id.home).title = "Home"
        } else {
            val param = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            param.gravity = Gravity.CENTER
            mLayout.layoutParams = param
        }
        mData = if (idx == "last") main2Activity!!.mBravetoPosSdk.getSqliteDB_SelectTradeLastData(mLastTid) else main2Activity!!.mBravetoPosSdk.getSqliteDB_SelectTradeData(idx.toInt())
        // Product details are loaded only when the trade has a product number; otherwise
        // mProductData keeps whatever it held and the product section depends on it.
        if (mData.productNum != "") {
            val mTradeProductDetailinfo = main2Activity!!.mBravetoPosSdk.getSqliteDB_SelectProductDetailTradeData(mData.productNum)
            mProductData = mTradeProductDetailinfo
        }
        mTvwTitle = m_view!!.findViewById<View>(R.id.receiptcash_txt_title) as TextView
        mTvwTime = m_view!!.findViewById<View>(R.id.receiptcash_txt_time) as TextView
        var szTradetype = ""
        // Both plain cash trade kinds share the "현금" title; any other trade value leaves only the
        // approve or cancel suffix.
        when (mData.trade) {
            "현금" -> szTradetype = "현금"
            "현금(CAT)" -> szTradetype = "현금"
            "현금IC(CAT)" -> szTradetype = "현금IC"
        }
        // cancel "0" appends 승인 and "1" appends 취소; any other value leaves the title without a
        // suffix.
        if (mData.cancel == "0") szTradetype += "승인" else if (mData.cancel == "1") szTradetype += "취소"
        mTvwTitle.text = szTradetype
        // The time line comes from Utils.getDate with a format only, not from any mData field.
        mTvwTime.text = Utils.getDate("yy/MM/dd HH:mm:ss")
        // An empty stored TID falls back to tid, and all the store lookups below match against
        // that result.
        if (mData.tid == "") TID = tid else TID = mData.tid
        // Hides the first three characters, e.g. "1234567890" becomes "TID: ***4567890".
        // substring(3) throws if TID has fewer than three characters.
        mTvwTID.text = "TID: ***" + TID.substring(3)
        // Without stored store info, take it from the settings of the terminal whose TID matches
        if (mData.storeName != null && mData.storeName != "") mTvwStoreNm.text = mData.storeName else {
            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                // The first matching key wins in the order CAT_TID, then CAT_TID0 to CAT_TID10, so
                // a TID saved under two keys takes the earlier store name. Regex " " strips only
                // ASCII spaces. If no key matches, the stored value is used, and a null one
                // becomes the text "null".
                mTvwStoreNm.text = when (TID) {
                    Setting.getPreference(main2Activity, "CAT_TID") -> Setting.getPreference(main2Activity, "CAT_STORE_NM").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID0") -> Setting.getPreference(main2Activity, "CAT_STORE_NM0").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID1") -> Setting.getPreference(main2Activity, "CAT_STORE_NM1").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID2") -> Setting.getPreference(main2Activity, "CAT_STORE_NM2").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID3") -> Setting.getPreference(main2Activity, "CAT_STORE_NM3").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID4") -> Setting.getPreference(main2Activity, "CAT_STORE_NM4").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID5") -> Setting.getPreference(main2Activity, "CAT_STORE_NM5").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID6") -> Setting.getPreference(main2Activity, "CAT_STORE_NM6").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID7") -> Setting.getPreference(main2Activity, "CAT_STORE_NM7").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID8") -> Setting.getPreference(main2Activity, "CAT_STORE_NM8").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID9") -> Setting.getPreference(main2Activity, "CAT_STORE_NM9").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID10") -> Setting.getPreference(main2Activity, "CAT_STORE_NM10").replace(" ".toRegex(), "")
                    else -> mData.storeName.toString()
                }
            } else {
                // Same lookup as the CAT branch but over the TID, TID0 to TID10 keys, for non-CAT
                // device types.
                mTvwStoreNm.text = when (TID) {
                    Setting.getPreference(main2Activity, "TID") -> Setting.getPreference(main2Activity, "STORE_NM").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID0") -> Setting.getPreference(main2Activity, "STORE_NM0").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID1") -> Setting.getPreference(main2Activity, "STORE_NM1").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID2") -> Setting.getPreference(main2Activity, "STORE_NM2").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID3") -> Setting.getPreference(main2Activity, "STORE_NM3").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID4") -> Setting.getPreference(main2Activity, "STORE_NM4").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID5") -> Setting.getPreference(main2Activity, "STORE_NM5").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID6") -> Setting.getPreference(main2Activity, "STORE_NM6").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID7") -> Setting.getPreference(main2Activity, "STORE_NM7").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID8") -> Setting.getPreference(main2Activity, "STORE_NM8").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID9") -> Setting.getPreference(main2Activity, "STORE_NM9").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID10") -> Setting.getPreference(main2Activity, "STORE_NM10").replace(" ".toRegex(), "")
                    else -> mData.storeName.toString()
                }
            }
        }
        // Business number follows the same fallback rule as the store name: the stored value
        // first, then the preference paired with the matching TID, with spaces removed.
        if (mData.storeNumber != null && mData.storeNumber != "") mTvwBusineNumber.text = mData.storeNumber else {
            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                mTvwBusineNumber.text = when (TID) {
                    Setting.getPreference(main2Activity, "CAT_TID") -> Setting.getPreference(main2Activity, "CAT_STORE_NO").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID0") -> Setting.getPreference(main2Activity, "CAT_STORE_NO0").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID1") -> Setting.getPreference(main2Activity, "CAT_STORE_NO1").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID2") -> Setting.getPreference(main2Activity, "CAT_STORE_NO2").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID3") -> Setting.getPreference(main2Activity, "CAT_STORE_NO3").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID4") -> Setting.getPreference(main2Activity, "CAT_STORE_NO4").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID5") -> Setting.getPreference(main2Activity, "CAT_STORE_NO5").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID6") -> Setting.getPreference(main2Activity, "CAT_STORE_NO6").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID7") -> Setting.getPreference(main2Activity, "CAT_STORE_NO7").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID8") -> Setting.getPreference(main2Activity, "CAT_STORE_NO8").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID9") -> Setting.getPreference(main2Activity, "CAT_STORE_NO9").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID10") -> Setting.getPreference(main2Activity, "CAT_STORE_NO10").replace(" ".toRegex(), "")
                    else -> mData.storeNumber.toString()
                }
            } else {
                mTvwBusineNumber.text = when (TID) {
                    Setting.getPreference(main2Activity, "TID") -> Setting.getPreference(main2Activity, "STORE_NO").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID0") -> Setting.getPreference(main2Activity, "STORE_NO0").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID1") -> Setting.getPreference(main2Activity, "STORE_NO1").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID2") -> Setting.getPreference(main2Activity, "STORE_NO2").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID3") -> Setting.getPreference(main2Activity, "STORE_NO3").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID4") -> Setting.getPreference(main2Activity, "STORE_NO4").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID5") -> Setting.getPreference(main2Activity, "STORE_NO5").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID6") -> Setting.getPreference(main2Activity, "STORE_NO6").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID7") -> Setting.getPreference(main2Activity, "STORE_NO7").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID8") -> Setting.getPreference(main2Activity, "STORE_NO8").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID9") -> Setting.getPreference(main2Activity, "STORE_NO9").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID10") -> Setting.getPreference(main2Activity, "STORE_NO10").replace(" ".toRegex(), "")
                    else -> mData.storeNumber.toString()
                }
            }
        }
        // Owner name uses the same stored-first, then TID-matched preference fallback.
        if (mData.storeOwner != null && mData.storeOwner != "") mTvwOwner.text = mData.storeOwner else {
            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                mTvwOwner.text = when (TID) {
                    Setting.getPreference(main2Activity, "CAT_TID") -> Setting.getPreference(main2Activity, "CAT_OWNER_NM").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID0") -> Setting.getPreference(main2Activity, "CAT_OWNER_NM0").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID1") -> Setting.getPreference(main2Activity, "CAT_OWNER_NM1").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID2") -> Setting.getPreference(main2Activity, "CAT_OWNER_NM2").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID3") -> Setting.getPreference(main2Activity, "CAT_OWNER_NM3").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID4") -> Setting.getPreference(main2Activity, "CAT_OWNER_NM4").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID5") -> Setting.getPreference(main2Activity, "CAT_OWNER_NM5").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID6") -> Setting.getPreference(main2Activity, "CAT_OWNER_NM6").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID7") -> Setting.getPreference(main2Activity, "CAT_OWNER_NM7").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID8") -> Setting.getPreference(main2Activity, "CAT_OWNER_NM8").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID9") -> Setting.getPreference(main2Activity, "CAT_OWNER_NM9").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID10") -> Setting.getPreference(main2Activity, "CAT_OWNER_NM10").replace(" ".toRegex(), "")
                    else -> mData.storeOwner.toString()
                }
            } else {
                mTvwOwner.text = when (TID) {
                    Setting.getPreference(main2Activity, "TID") -> Setting.getPreference(main2Activity, "OWNER_NM").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID0") -> Setting.getPreference(main2Activity, "OWNER_NM0").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID1") -> Setting.getPreference(main2Activity, "OWNER_NM1").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID2") -> Setting.getPreference(main2Activity, "OWNER_NM2").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID3") -> Setting.getPreference(main2Activity, "OWNER_NM3").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID4") -> Setting.getPreference(main2Activity, "OWNER_NM4").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID5") -> Setting.getPreference(main2Activity, "OWNER_NM5").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID6") -> Setting.getPreference(main2Activity, "OWNER_NM6").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID7") -> Setting.getPreference(main2Activity, "OWNER_NM7").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID8") -> Setting.getPreference(main2Activity, "OWNER_NM8").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID9") -> Setting.getPreference(main2Activity, "OWNER_NM9").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID10") -> Setting.getPreference(main2Activity, "OWNER_NM10").replace(" ".toRegex(), "")
                    else -> mData.storeOwner.toString()
                }
            }
        }
        // "Tel: " is prefixed on every path, including the preference fallback.
        if (mData.storePhone != null && mData.storePhone != "") mTvwPhone.text = "Tel: " + mData.storePhone else {
            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                mTvwPhone.text = "Tel: " + when (TID) {
                    Setting.getPreference(main2Activity, "CAT_TID") -> Setting.getPreference(main2Activity, "CAT_STORE_PHONE").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID0") -> Setting.getPreference(main2Activity, "CAT_STORE_PHONE0").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID1") -> Setting.getPreference(main2Activity, "CAT_STORE_PHONE1").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID2") -> Setting.getPreference(main2Activity, "CAT_STORE_PHONE2").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID3") -> Setting.getPreference(main2Activity, "CAT_STORE_PHONE3").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID4") -> Setting.getPreference(main2Activity, "CAT_STORE_PHONE4").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID5") -> Setting.getPreference(main2Activity, "CAT_STORE_PHONE5").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID6") -> Setting.getPreference(main2Activity, "CAT_STORE_PHONE6").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID7") -> Setting.getPreference(main2Activity, "CAT_STORE_PHONE7").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID8") -> Setting.getPreference(main2Activity, "CAT_STORE_PHONE8").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID9") -> Setting.getPreference(main2Activity, "CAT_STORE_PHONE9").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID10") -> Setting.getPreference(main2Activity, "CAT_STORE_PHONE10").replace(" ".toRegex(), "")
                    else -> mData.storePhone.toString()
                }
            } else {
                mTvwPhone.text = "Tel: " + when (TID) {
                    Setting.getPreference(main2Activity, "TID") -> Setting.getPreference(main2Activity, "STORE_PHONE").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID0") -> Setting.getPreference(main2Activity, "STORE_PHONE0").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID1") -> Setting.getPreference(main2Activity, "STORE_PHONE1").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID2") -> Setting.getPreference(main2Activity, "STORE_PHONE2").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID3") -> Setting.getPreference(main2Activity, "STORE_PHONE3").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID4") -> Setting.getPreference(main2Activity, "STORE_PHONE4").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID5") -> Setting.getPreference(main2Activity, "STORE_PHONE5").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID6") -> Setting.getPreference(main2Activity, "STORE_PHONE6").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID7") -> Setting.getPreference(main2Activity, "STORE_PHONE7").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID8") -> Setting.getPreference(main2Activity, "STORE_PHONE8").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID9") -> Setting.getPreference(main2Activity, "STORE_PHONE9").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID10") -> Setting.getPreference(main2Activity, "STORE_PHONE10").replace(" ".toRegex(), "")
                    else -> mData.storePhone.toString()
                }
            }
        }
        // Address follows the same TID-matched fallback but keeps its spaces, unlike the other
        // store fields.
        if (mData.storeAddr != null && mData.storeAddr != "") mTvwAddr.text = mData.storeAddr else {
            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                mTvwAddr.text = when (TID) {
                    Setting.getPreference(main2Activity, "CAT_TID") -> Setting.getPreference(main2Activity, "CAT_STORE_ADDR")
                    Setting.getPreference(main2Activity, "CAT_TID0") -> Setting.getPreference(main2Activity, "CAT_STORE_ADDR0")
                    Setting.getPreference(main2Activity, "CAT_TID1") -> Setting.getPreference(main2Activity, "CAT_STORE_ADDR1")
                    Setting.getPreference(main2Activity, "CAT_TID2") -> Setting.getPreference(main2Activity, "CAT_STORE_ADDR2")
                    Setting.getPreference(main2Activity, "CAT_TID3") -> Setting.getPreference(main2Activity, "CAT_STORE_ADDR3")
                    Setting.getPreference(main2Activity, "CAT_TID4") -> Setting.getPreference(main2Activity, "CAT_STORE_ADDR4")
                    Setting.getPreference(main2Activity, "CAT_TID5") -> Setting.getPreference(main2Activity, "CAT_STORE_ADDR5")
                    Setting.getPreference(main2Activity, "CAT_TID6") -> Setting.getPreference(main2Activity, "CAT_STORE_ADDR6")
                    Setting.getPreference(main2Activity, "CAT_TID7") -> Setting.getPreference(main2Activity, "CAT_STORE_ADDR7")
                    Setting.getPreference(main2Activity, "CAT_TID8") -> Setting.getPreference(main2Activity, "CAT_STORE_ADDR8")
                    Setting.getPreference(main2Activity, "CAT_TID9") -> Setting.getPreference(main2Activity, "CAT_STORE_ADDR9")
                    Setting.getPreference(main2Activity, "CAT_TID10") -> Setting.getPreference(main2Activity, "CAT_STORE_ADDR10")
                    else -> mData.storeAddr.toString()
                }
            } else {
                mTvwAddr.text = when (TID) {
                    Setting.getPreference(main2Activity, "TID") -> Setting.getPreference(main2Activity, "STORE_ADDR")
                    Setting.getPreference(main2Activity, "TID0") -> Setting.getPreference(main2Activity, "STORE_ADDR0")
                    Setting.getPreference(main2Activity, "TID1") -> Setting.getPreference(main2Activity, "STORE_ADDR1")
                    Setting.getPreference(main2Activity, "TID2") -> Setting.getPreference(main2Activity, "STORE_ADDR2")
                    Setting.getPreference(main2Activity, "TID3") -> Setting.getPreference(main2Activity, "STORE_ADDR3")
                    Setting.getPreference(main2Activity, "TID4") -> Setting.getPreference(main2Activity, "STORE_ADDR4")
                    Setting.getPreference(main2Activity, "TID5") -> Setting.getPreference(main2Activity, "STORE_ADDR5")
                    Setting.getPreference(main2Activity, "TID6") -> Setting.getPreference(main2Activity, "STORE_ADDR6")
                    Setting.getPreference(main2Activity, "TID7") -> Setting.getPreference(main2Activity, "STORE_ADDR7")
                    Setting.getPreference(main2Activity, "TID8") -> Setting.getPreference(main2Activity, "STORE_ADDR8")
                    Setting.getPreference(main2Activity, "TID9") -> Setting.getPreference(main2Activity, "STORE_ADDR9")
                    Setting.getPreference(main2Activity, "TID10") -> Setting.getPreference(main2Activity, "STORE_ADDR10")
                    else -> mData.storeAddr.toString()
                }
            }
        }
        // A matched preference that holds an empty string falls back to the stored field value.
        if (mTvwStoreNm.text.toString() == "") mTvwStoreNm.text = mData.storeName.toString()
        if (mTvwBusineNumber.text.toString() == "") mTvwBusineNumber.text = mData.storeNumber.toString()
        if (mTvwOwner.text.toString() == "") mTvwOwner.text = mData.storeOwner.toString()
        if (mTvwPhone.text.toString() == "") mTvwPhone.text = "Tel: " + mData.storePhone
        if (mTvwAddr.text.toString() == "") mTvwAddr.text = mData.storeAddr.toString()
        // Pads the row id to six digits, e.g. id 42 becomes "No. 000042".
        mTvwNo.text = "No. " + StringUtil.leftPad(mData.getid().toString(), "0", 6)
        mTvwAuDate.text = parsingDate(mData.auDate)
        mTvwAuDateTitle.text = "거래일시"
        mTvwOriDate.text = ReceiptParsing.parsingDate(mData.oriAuDate)
        // The original approval date row appears only for cancellations.
        if (mData.cancel == "1") mLinearOriDate.visibility = View.VISIBLE else mLinearOriDate.visibility = View.GONE
        // Old rows are cleared first so calling initRes again does not stack duplicate product
        // rows.
        if (mProductData != null && mProductData!!.size > 0) {
            mLinearProductParent.visibility = View.VISIBLE
            mLinearProduct.removeAllViews()
            val nCnt = mProductData!!.size
            for (i in 0 until nCnt) {
                val nHeight = main2Activity!!.resources.getDimension(R.dimen.email_header_profile_size).toInt()
                val paramLinearList = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nHeight)
                paramLinearList.gravity = Gravity.CENTER
                val mLinearList = LinearLayout(context)
                mLinearList.layoutParams = paramLinearList
                mLinearList.orientation = LinearLayout.HORIZONTAL
                // Row weights 4:2:1:3 split the width into name 40%, unit price 20%, count 10% and
                // line total 30%.
                val paramProductTitle = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
                paramProductTitle.weight = 4f
                val mTxtProductTitle = TextView(context)
                mTxtProductTitle.layoutParams = paramProductTitle
                mTxtProductTitle.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                mTxtProductTitle.setTextAppearance(android.R.style.TextAppearance_Medium)
                mTxtProductTitle.text = mProductData!![i].name
                mLinearList.addView(mTxtProductTitle)
                val paramProductPrice = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
                paramProductPrice.weight = 2f
                val mTxtProductPrice = TextView(context)
                mTxtProductPrice.layoutParams = paramProductPrice
                mTxtProductPrice.setTextColor(Color.BLACK)
                // On a cancellation, a non-zero price is shown negative in #E95117; an empty or
                // "0" price shows a plain 0 in black.
                if (mData.cancel == "1") {
                    if (Utils.isNullOrEmpty(mProductData!![i].price) || mProductData!![i].price == "0") {
                        mTxtProductPrice.text = Utils.PrintMoney("0") + "원"
                    } else {
                        mTxtProductPrice.setTextColor(Color.parseColor("#E95117"))
                        mTxtProductPrice.text = "-" + Utils.PrintMoney(mProductData!![i].price) + "원"
                    }
                } else {
                    mTxtProductPrice.text = Utils.PrintMoney(mProductData!![i].price) + "원"
                }
                mTxtProductPrice.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                mTxtProductPrice.setTextAppearance(android.R.style.TextAppearance_Medium)
                mLinearList.addView(mTxtProductPrice)
                val paramProductCount = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
                paramProductCount.weight = 1f
                val mTxtProductCount = TextView(context)
                mTxtProductCount.layoutParams = paramProductCount
                mTxtProductCount.setTextColor(Color.BLACK)
                mTxtProductCount.text = mProductData!![i].count + "개"
                mTxtProductCount.textAlignment = View.TEXT_ALIGNMENT_CENTER
                mTxtProductCount.setTextAppearance(android.R.style.TextAppearance_Medium)
                mLinearList.addView(mTxtProductCount)
                val paramProductPriceTotal = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
                paramProductPriceTotal.weight = 3f
                val mTxtProductPriceTotal = TextView(context)
                mTxtProductPriceTotal.layoutParams = paramProductPriceTotal
                mTxtProductPriceTotal.setTextColor(Color.BLACK)
                // Line total is price times count, for example 1500 × 3 = 4500. Integer.valueOf
                // runs before the empty checks below, so price and count must both be numeric
                // strings here.
                val price = Integer.valueOf(mProductData!![i].price) * Integer.valueOf(mProductData!![i].count)
                // Same sign and colour rule as the unit price, keyed on the unit price, not on the
                // computed total.
                if (mData.cancel == "1") {
                    if (Utils.isNullOrEmpty(mProductData!![i].price) || mProductData!![i].price == "0") {
                        mTxtProductPriceTotal.text = Utils.PrintMoney("0") + "원"
                    } else {
                        mTxtProductPriceTotal.setTextColor(Color.parseColor("#E95117"))
                        mTxtProductPriceTotal.text = "-" + Utils.PrintMoney(price.toString()) + "원"
                    }
                } else {
                    mTxtProductPriceTotal.text = Utils.PrintMoney(price.toString()) + "원"
                }
                mTxtProductPriceTotal.textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                mTxtProductPriceTotal.setTextAppearance(android.R.style.TextAppearance_Medium)
                mLinearList.addView(mTxtProductPriceTotal)
                mLinearProduct.addView(mLinearList)
            }
        } else {
            mLinearProductParent.visibility = View.GONE
        }
        mTvwAuNum.text = mData.auNum
        mTvwMchNo.text = mData.mchNo.trim()
        // Cash IC trades use purchase and refund labels instead of cash approve and cancel; any
        // unknown trade leaves the label blank.
        when (mData.trade) {
            "현금" -> if (mData.cancel == "1") {
                mTvwTradeType.text = "현금취소"
            } else {
                mTvwTradeType.text = "현금승인"
            }
            "현금IC(CAT)" -> if (mData.cancel == "1") {
                mTvwTradeType.text = "구매환불"
            } else {
                mTvwTradeType.text = "구매"
            }
            "현금(CAT)" -> if (mData.cancel == "1") {
                mTvwTradeType.text = "현금취소"
            } else {
                mTvwTradeType.text = "현금승인"
            }
            else -> mTvwTradeType.text = ""
        }
        mTvwInputType.text = ""
        if (mData.icInputType == "") {
            mTvwInputType.text = ""
        } else {
            mTvwInputType.text = mData.icInputType.trim()
        }
        // Cash IC trades always show "I", overriding any stored input type.
        if (mData.trade == "현금IC(CAT)") {
            mTvwInputType.text = "I"
        }
        // Cash IC trades show the withdrawal account with issuing bank and acquirer rows. Other
        // trades show a customer number and hide both rows. Both mask cashNum with a value from
        // Utils.getBetweenDate of the approval date.
        if (mData.trade == "현금IC(CAT)") {
            mTvwCustomNum.text = "출금계좌 " + StringUtil.getCardNo(mData.cashNum, Utils.getBetweenDate(mData.auDate))
            mTxtCashICBank.text = "발급은행 " + mData.cardIssuer
            mLinearCashBank.visibility = View.VISIBLE
            mTxtCashICAcuire.text = "매입사명 " + mData.cardInpNm
            mLinearCashAcuire.visibility = View.VISIBLE
        } else {
            mTvwCustomNum.text = "고객번호 " + StringUtil.getCashNo(mData.cashNum, Utils.getBetweenDate(mData.auDate))
            mLinearCashBank.visibility = View.GONE
            mTxtCashICAcuire.text = ""
            mLinearCashAcuire.visibility = View.GONE
        }
        // The approval number and cash number rows each show only when their value is non-empty.
        if (!Utils.isNullOrEmpty(mData.auNum) && mData.auNum != "") mLinearAuNum!!.visibility = View.VISIBLE else mLinearAuNum!!.visibility = View.GONE
        if (!Utils.isNullOrEmpty(mData.cashNum) && mData.cashNum != "") mLinearCashNum.visibility = View.VISIBLE else mLinearCashNum.visibility = View.GONE
        // A cashTarget of "일반" hides both rows even when their values are present, so this check
        // must stay after the two above.
        if (mData.cashTarget == "일반") {
            mLinearAuNum!!.visibility = View.GONE
            mLinearCashNum.visibility = View.GONE
        }
        // Trades without "(CAT)" store money with the tax-free part included, so it is subtracted
        // for the amount line and not added again to the total. Example: money 10000, txf 1000,
        // tax 900, svc 0 gives an amount of 9000 and a total of 10900. Every field must be a
        // numeric string, because Integer.valueOf throws on "" and the Int sums wrap past
        // 2147483647.
        if (!mData.trade.contains("(CAT)")) {
            onlyMoney = (Integer.valueOf(mData!!.money) - Integer.valueOf(mData!!.txf)).toString()
            totalMoney = (Integer.valueOf(mData!!.money) + Integer.valueOf(mData!!.tax) + Integer.valueOf(mData!!.svc)).toString()
        } else {
            // CAT trades store money without the tax-free part, so it is shown as is and txf is
            // added to the total. Example: money 9000, tax 900, svc 0, txf 1000 gives a total of
            // 10900, the same receipt as the non-CAT case.
            onlyMoney = mData!!.money
            totalMoney = (Integer.valueOf(mData!!.money) + Integer.valueOf(mData!!.tax) + Integer.valueOf(mData!!.svc) + Integer.valueOf(mData!!.txf)).toString()
        }
        mTvwMoney.text = "금    액 " + Utils.PrintMoney(onlyMoney) + "원"
        mTvwVat.text = "부 가 세 " + Utils.PrintMoney(mData!!.tax) + "원"
        mTvwSvc.text = "봉 사 료 " + Utils.PrintMoney(mData!!.svc) + "원"
        mTvwTxf.text = "비 과 세 " + Utils.PrintMoney(mData!!.txf) + "원"
        mTvwTotalMoney.text = Utils.PrintMoney(totalMoney) + "원"
        var prntlowLevel = ""
        // The low-level print text is appended only when the PRINT_LOW_USE preference holds the
        // constant itself; otherwise the message is followed by an empty line.
        if (Setting.getPreference(main2Activity, Constants.PRINT_LOW_USE) == Constants.PRINT_LOW_USE) prntlowLevel = Setting.getPreference(main2Activity, Constants.PRINT_LOWLAVEL)
        mTvwMsg.text = mData!!.message + "\n" + prntlowLevel
        // Hides the service and tax-free rows when the value is empty or "0".
        if (!Utils.isNullOrEmpty(mData.svc) && mData.svc != "0") mLinearSvc.visibility = View.VISIBLE else mLinearSvc.visibility = View.GONE
        if (!Utils.isNullOrEmpty(mData.txf) && mData.txf != "0") mLinearTxf.visibility = View.VISIBLE else mLinearTxf.visibility = View.GONE
        // Cancellations show the amount and VAT as negative unless they are empty or "0". Service
        // and tax-free values always get a "-" prefix, and zero rows are hidden below. All five
        // lines turn #E95117; approvals reset them to black, so a reused view does not keep the
        // red.
        if (mData.cancel == "1") {
            if (Utils.isNullOrEmpty(onlyMoney) || onlyMoney == "0") mTvwMoney.text = "금    액 " + Utils.PrintMoney("0") + "원" else mTvwMoney.text = "금    액 -" + Utils.PrintMoney(onlyMoney) + "원"
            if (Utils.isNullOrEmpty(mData.tax) || mData.tax == "0") mTvwVat.text = "부 가 세 " + Utils.PrintMoney("0") + "원" else mTvwVat.text = "부 가 세 -" + Utils.PrintMoney(mData!!.tax) + "원"
            mTvwSvc.text = "봉 사 료 -" + Utils.PrintMoney(mData!!.svc) + "원"
            mTvwTxf.text = "비 과 세 -" + Utils.PrintMoney(mData!!.txf) + "원"
            mTvwTotalMoney.text = "-" + Utils.PrintMoney(totalMoney) + "원"
            mTvwMoney.setTextColor(Color.parseColor("#E95117"))
            mTvwVat.setTextColor(Color.parseColor("#E95117"))
            mTvwSvc.setTextColor(Color.parseColor("#E95117"))
            mTvwTxf.setTextColor(Color.parseColor("#E95117"))
            mTvwTotalMoney.setTextColor(Color.parseColor("#E95117"))
        } else {
            mTvwMoney.text = "금    액 " + Utils.PrintMoney(onlyMoney) + "원"
            mTvwVat.text = "부 가 세 " + Utils.PrintMoney(mData!!.tax) + "원"
            mTvwSvc.text = "봉 사 료 " + Utils.PrintMoney(mData!!.svc) + "원"
            mTvwTxf.text = "비 과 세 " + Utils.PrintMoney(mData!!.txf) + "원"
            mTvwTotalMoney.text = Utils.PrintMoney(totalMoney) + "원"
            mTvwMoney.setTextColor(Color.BLACK)
            mTvwVat.setTextColor(Color.BLACK)
            mTvwSvc.setTextColor(Color.BLACK)
            mTvwTxf.setTextColor(Color.BLACK)
            mTvwTotalMoney.setTextColor(Color.BLACK)
        }
        // The text views are hidden as well as their rows, using "0" or "" as the empty test.
        if (mData!!.svc == "0" || mData!!.svc == "") mTvwSvc.visibility = View.GONE else mTvwSvc.visibility = View.VISIBLE
        if (mData!!.txf == "0" || mData!!.txf == "") mTvwTxf.visibility = View.GONE else mTvwTxf.visibility = View.VISIBLE
        // Trade kind and cancel flag are kept in fields so later handlers can read them after this
        // method returns.
        tradeType = mData!!.trade
        CancelInfo = mData!!.cancel
        // The button reads 환불 by default and 확인 when the trade has both an original approval date
        // and number. It also reads 확인 whenever mValue is "last", and that check runs last, so it
        // wins.
        mBtnCancel.text = "환불"
        if (!Utils.isNullOrEmpty(mData.oriAuDate) && !Utils.isNullOrEmpty(mData.oriAuNum)) mBtnCancel.text = "확인"
        if (mValue == "last") mBtnCancel.text = "확인"
    }

}
