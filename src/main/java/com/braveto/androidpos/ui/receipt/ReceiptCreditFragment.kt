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

/**
 * Receipt screen state. Text fields start as empty strings rather than null, so they can be read
 * before any data is loaded.
 */
class ReceiptCreditFragment : Fragment() {
    private val TAG = "ReceiptCreditFragment"
    var tradeType = ""
    var CancelInfo = ""
    var oriAudate = ""
    var giftMoney = ""
    var mchNo = ""
    var totalMoney = ""
    var onlyMoney = ""
    var TID = ""
    var BSN = ""
    private var StoreAddr = ""
    private var StoreName = ""
    private var StoreOwner = ""
    private var StorePhone = ""
    private var printMsg = ""
    private var mLastTid_2 = ""
    private var mValue_2 = ""
    private var mLastTid = ""
    private var mValue = ""
    /**
     * Starts empty; product rows are appended later.
     */
    private var mProductData = ArrayList<sqliteDbSdk.DBProductTradeResult>()

    var main2Activity: Main2Activity? = null

    /**
     * Counts print runs and starts at 0.
     */
    private var mPrintCount = 0

    /**
     * Reading any lateinit view or SDK field before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBtnPrint: Button
    lateinit var mBtnImageSave: Button
    lateinit var mBtnCancel: Button

    lateinit var mLinearCancel: LinearLayout
    lateinit var mLinearCredit: LinearLayout
    lateinit var mLinearSvc: LinearLayout
    lateinit var mLinearTxf: LinearLayout
    lateinit var mLinearProduct: LinearLayout
    lateinit var mLinearProductParent: LinearLayout
    lateinit var mLinearOriDate: LinearLayout

    lateinit var mTvwTitle: TextView
    lateinit var mTvwBraveto: TextView
    lateinit var mTvwBusineNumber: TextView
    lateinit var mTvwStoreNm: TextView
    lateinit var mTvwAddr: TextView
    lateinit var mTvwOwner: TextView
    lateinit var mTvwPhone: TextView

    lateinit var mTvwTradeType: TextView
    lateinit var mTvwNo: TextView
    lateinit var mTvwCardKind: TextView
    lateinit var mTvwCardNum: TextView
    lateinit var mTvwInputType: TextView
    lateinit var mInstallment: TextView
    lateinit var mTvwIssuer: TextView
    lateinit var mTvwAcquirer: TextView
    lateinit var mTvwMoney: TextView
    lateinit var mTvwTxf: TextView
    lateinit var mTvwSvc: TextView
    lateinit var mTvwTotalMoney: TextView
    lateinit var mTvwAuDate: TextView
    lateinit var mTvwAuDateTitle: TextView
    lateinit var mTvwAuNum: TextView
    lateinit var mTvwDDC: TextView
    lateinit var mTvwMchNo: TextView
    lateinit var mTvwTID: TextView
    lateinit var mTvwTime: TextView
    lateinit var mTvwVat: TextView
    lateinit var mTvwMsg: TextView

    lateinit var mTvwOriDate: TextView
    lateinit var mTvwOriAuNum: TextView

    var m_view: View? = null
    lateinit var mCatSdk: CatPaymentSdk
    lateinit var mData: sqliteDbSdk.DBTradeResult

    /**
     * Time of the last print click; 0 until one is recorded.
     */
    private var mPrintLastClickTime: Long = 0

    private var mImgLastClickTime: Long = 0

    companion object {
        const val KEY_TID = "tid"
        const val KEY_VALUE = "value"

        /**
         * Lets Java callers use ReceiptCreditFragment.newInstance without going through Companion.
         */
        @JvmStatic
        fun newInstance(_tid: String, _value: String): ReceiptCreditFragment {
            val receiptCreditFragment = ReceiptCreditFragment()

            val args = Bundle()
            // Arguments must be set before the fragment is added, because Android rejects
            // setArguments once the fragment's state is saved.
            receiptCreditFragment.setArguments(args)
            return receiptCreditFragment
        }
    }

}
