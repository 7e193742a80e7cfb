package com.braveto.androidpos.ui.receipt

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.google.zxing.integration.android.IntentIntegrator
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.R
import com.braveto.androidpos.sdk.CatPaymentSdk
import com.braveto.androidpos.sdk.PaymentSdk
import com.braveto.androidpos.sdk.db.sqliteDbSdk
import java.util.ArrayList

/**
 * Receipt screen built from fragment_receipt_member. The "tid" and "value" arguments are read
 * once, in onCreate.
 */
class ReceiptMemberFragment: Fragment()  {
    private var m_view: View? = null
    private var main2Activity: Main2Activity? = null
    var mAutoCount: Int = 0

    private val TAG: String = "ReceiptMemberFragment"

    lateinit var mLinearOriDate: LinearLayout
    lateinit var mLinearCancel: LinearLayout
    lateinit var mLinearMember: LinearLayout
    lateinit var mLinearCancelMember: LinearLayout
    lateinit var mLinearProduct: LinearLayout
    lateinit var mLinearProductParent: LinearLayout
    lateinit var mBtnPrint: Button
    lateinit var mBtnImageSave: Button
    lateinit var mBtnType_barcode: Button
    lateinit var mBtnType_card: Button
    var mType: Int = 0
    var mPointCardOrBarcode: Int = 0
    var mPrintCount: Int = 0

    lateinit var mData: sqliteDbSdk.DBTradeResult
    lateinit var mPaySdk: PaymentSdk
    lateinit var mCatSdk: CatPaymentSdk
    lateinit var intentIntegrator: IntentIntegrator

    var CancelInfo: String = ""
    var oriAudate: String = ""
    var TID: String = ""
    var BSN: String = ""
    var StoreName: String = ""
    var StorePhone: String = ""
    var StoreOwner: String = ""
    var StoreAddr: String = ""
    var mchNo: String = ""
    var printMsg: String = ""
    var onlyMoney: String = ""
    var tradeType: String = ""
    var mValue: String = ""
    var mLastTid: String = ""
    var mValue_2: String = ""
    var mLastTid_2: String = ""
    var mProductData: ArrayList<sqliteDbSdk.DBProductTradeResult> = ArrayList()
    var mQrNo: String = ""
    var mAddr: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
        try {
            // Kotlin's toString() on a null String? gives the text "null". If there are no
            // arguments, or a key is missing, mLastTid_2 and mValue_2 hold "null", not an empty
            // string.
            mLastTid_2 = getArguments()?.getString("tid").toString()
            mValue_2 = getArguments()?.getString("value").toString()
        } catch (e: Exception) {
            Log.d(TAG, "arguments fail = $e")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        m_view = inflater.inflate(R.layout.fragment_receipt_member, container, false)
        init()
        return m_view
    }

    override fun onDetach() {
        // Clearing the bundle means later reads of arguments find no tid or value.
        arguments?.clear()
        super.onDetach()
        main2Activity = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Hosting this fragment in any activity other than Main2Activity throws ClassCastException
        // here.
        main2Activity = activity as Main2Activity?
    }

}
