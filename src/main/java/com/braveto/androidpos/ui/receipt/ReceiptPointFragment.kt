package com.braveto.androidpos.ui.receipt

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.zxing.integration.android.IntentIntegrator
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.sdk.CatPaymentSdk
import com.braveto.androidpos.sdk.PaymentSdk
import com.braveto.androidpos.sdk.db.sqliteDbSdk
import java.util.ArrayList

/**
 * Android re-creates fragments through the no-argument constructor, so anything needed after
 * re-creation has to travel in the arguments bundle rather than in constructor parameters.
 */
class ReceiptPointFragment : Fragment() {
    private val TAG = "ReceiptPointFragment"

    var m_view: View? = null
    /**
     * Reading any lateinit property before it is assigned throws
     * UninitializedPropertyAccessException. The SDKs, views and mData must therefore be set before
     * their first use.
     */
    lateinit var mPaySdk: PaymentSdk
    lateinit var mCatSdk: CatPaymentSdk
    private val RETURN_CANCEL              = 1

    var main2Activity: Main2Activity? = null
    lateinit var intentIntegrator: IntentIntegrator

    lateinit var mLinearProductParent: LinearLayout
    lateinit var mLinearOriDate: LinearLayout
    lateinit var mLinearProduct: LinearLayout
    lateinit var mLinearPoint: LinearLayout
    lateinit var mLinearCancelPoint: LinearLayout
    lateinit var mLinearCancel: LinearLayout

    var tradeType = "";
    var CancelInfo = "";
    var oriAudate = "";
    var mchNo = "";
    var onlyMoney = "";
    var TID = "";
    var BSN = "";
    var StoreAddr = "";
    var StoreName = "";
    var StoreOwner = "";
    var StorePhone = "";

    var printMsg = ""

    var mLastTid_2 = "";
    var mValue_2 = "";

    var mLastTid = "";
    var mValue = "";

    lateinit var mTvwTradeType: TextView
    lateinit var mTvwTID: TextView
    lateinit var mTvwAuNum: TextView
    lateinit var mTvwAuDate: TextView
    lateinit var mTvwCardKind: TextView
    lateinit var mTvwIssuer: TextView
    lateinit var mTvwCardNum: TextView
    lateinit var mTvwInputType: TextView
    lateinit var mTvwOriDate: TextView
    lateinit var mTvwOriAuNum: TextView
    lateinit var mTvwBraveto: TextView
    lateinit var mTvwMoney: TextView
    lateinit var mTvwStoreNm: TextView
    lateinit var mTvwOwner: TextView
    lateinit var mTvwNo: TextView
    lateinit var mTvwBusineNumber: TextView
    lateinit var mTvwAddr: TextView
    lateinit var mTvwPhone: TextView
    lateinit var mTvwAuDateTitle: TextView
    lateinit var mTvwTime: TextView
    lateinit var mTvwServiceName: TextView
    lateinit var mTvwMsg: TextView
    lateinit var mTvwMchNo: TextView
    lateinit var mTvwTitle: TextView

    lateinit var mTvwTotalPoint: TextView
    lateinit var mTvwUsePoint: TextView
    lateinit var mTvwEarnPoint: TextView
    lateinit var mTvwPercentPoint: TextView

    lateinit var mBtnCancel: Button
    lateinit var mBtnPrint: Button

    lateinit var mBtnType_card: Button
    lateinit var mBtnType_barcode: Button

    var mProductData = ArrayList<sqliteDbSdk.DBProductTradeResult>()

    private val REQUEST_SIGNPAD            = 10001
    lateinit var mData: sqliteDbSdk.DBTradeResult

    lateinit var mBtnImageSave: Button



    private var mImgLastClickTime: Long = 0

    private var mPrintLastClickTime: Long = 0
    private var mQrNo = "";
    private var mAddr = "";

    private var mType = 0;
    private var mPrintCount = 0;
    private var mAutoCount = 0;

    var mPointCardOrBarcode = 0;

    companion object {
        /**
         * These are the keys for storing and reading values in the arguments bundle.
         */
        const val KEY_TID = "tid"
        const val KEY_VALUE = "value"

        // Creates the fragment with an empty argument bundle.
        @JvmStatic
        fun newInstance(_tid:String, _value:String): ReceiptPointFragment {
            val frag = ReceiptPointFragment()

            // Arguments must be attached before the fragment is added to a FragmentManager,
            // because setting them after its state is saved throws IllegalStateException.
            frag.arguments = Bundle()

            return frag
        }
    }

}
