package com.braveto.androidpos.ui.receipt

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.sdk.CatPaymentSdk
import com.braveto.androidpos.sdk.db.sqliteDbSdk
import java.util.ArrayList

/**
 * Android recreates fragments through the public no-argument constructor, so any state this
 * fragment needs must come from arguments or be rebuilt, not passed to a constructor.
 */
class ReceiptCashFragment: Fragment() {
    companion object {
        const val KEY_TID = "tid"
        const val KEY_VALUE = "value"

        @JvmStatic
        fun newInstance(_tid: String, _value: String): ReceiptCashFragment {
            // Arguments are attached here, before the fragment is added, because a fragment's
            // arguments cannot be set once its state has been saved.
            return ReceiptCashFragment().apply {
                arguments = Bundle().apply {

                }
            }
        }
    }

    var m_view: View? = null
    /**
     * Every lateinit view must be assigned before it is read, otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mTvwTitle: TextView
    lateinit var mTvwMchNo: TextView
    lateinit var mTvwCustomNum: TextView
    lateinit var mTvwTradeType: TextView
    lateinit var mLinearCancel: LinearLayout
    lateinit var mTvwNo: TextView
    lateinit var mLinearAuNum: LinearLayout
    lateinit var mTvwAuNum: TextView
    lateinit var mTvwTime: TextView
    lateinit var mTvwMoney: TextView
    lateinit var mTvwVat: TextView
    lateinit var mTvwSvc: TextView
    lateinit var mTvwTxf: TextView
    lateinit var mTvwTotalMoney: TextView
    lateinit var mLinearProduct: LinearLayout
    lateinit var mTvwStoreNm: TextView
    lateinit var mTvwOwner: TextView
    lateinit var mTvwBusineNumber: TextView
    lateinit var mTvwAddr: TextView
    lateinit var mTvwPhone: TextView
    lateinit var mTvwTarget: TextView
    lateinit var mBtnCancel: Button
    lateinit var mBtnPrint: Button
    lateinit var mBtnImageSave: Button
    lateinit var mTvwTID: TextView
    lateinit var mTvwMsg: TextView
    lateinit var mLinearProductParent: LinearLayout
    lateinit var mLinearTxf: LinearLayout
    lateinit var mLinearSvc: LinearLayout
    lateinit var mLinearCash: LinearLayout
    private var mImgLastClickTime: Long = 0
    private var mPrintLastClickTime: Long = 0
    /**
     * mData and mCatSdk follow the same lateinit rule as the views.
     */
    lateinit var mData: sqliteDbSdk.DBTradeResult
    lateinit var mCatSdk: CatPaymentSdk
    var main2Activity: Main2Activity? = null
    lateinit var mLinearCashNum: LinearLayout
    lateinit var mTvwInputType: TextView
    lateinit var mLinearCashBank: LinearLayout
    lateinit var mTxtCashICBank: TextView
    lateinit var mLinearCashAcuire: LinearLayout
    lateinit var mTxtCashICAcuire: TextView
    lateinit var mTvwAuDate: TextView
    lateinit var mTvwAuDateTitle: TextView
    lateinit var mLinearOriNum: LinearLayout
    lateinit var mTvwOriAuNum: TextView
    lateinit var mLinearOriDate: LinearLayout
    lateinit var mTvwOriDate: TextView

    private val TAG: String = "ReceiptCashFragment"
    /**
     * These strings start empty rather than null, so reads before assignment need no null checks.
     */
    var TID: String = ""
    private var tradeType: String = ""
    private var CancelInfo: String = ""
    private var oriAudate: String = ""
    private var mchNo: String = ""
    private var totalMoney: String = ""
    private var onlyMoney: String = ""
    /**
     * Starts as an empty list, never null.
     */
    private var mProductData: ArrayList<sqliteDbSdk.DBProductTradeResult> = ArrayList<sqliteDbSdk.DBProductTradeResult>()
    private var mLastTid_2: String = ""
    private var mValue_2:String = ""
    private var mLastTid: String = ""
    private var mValue: String = ""
    private var printMsg: String = ""
}
