package com.braveto.androidpos.ui.receipt

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.R
import com.braveto.androidpos.sdk.CatPaymentSdk
import com.braveto.androidpos.sdk.db.sqliteDbSdk
import java.util.ArrayList

class ReceiptCashFragment : Fragment(){

    // View Objects
    private var m_view: View? = null

    lateinit var mCatSdk: CatPaymentSdk
    private val TAG: String = this.javaClass.simpleName

    lateinit var mLinearOriDate : LinearLayout //원거래 일자
    lateinit var mLinearOriNum : LinearLayout //원거래 번호
    lateinit var mLinearAuNum : LinearLayout //승인 번호
    lateinit var mLinearProduct : LinearLayout //상품
    lateinit var mLinearProductParent : LinearLayout //상품 상위 리니어 레이아웃
    lateinit var mLinearCash : LinearLayout //공급
    lateinit var mLinearSvc : LinearLayout // 봉사
    lateinit var mLinearTxf : LinearLayout // 세액
    lateinit var mLinearCashNum : LinearLayout // 현금영수증 번호
    lateinit var mLinearCancel : LinearLayout // 취소사유

    lateinit var mBtnPrint : Button // print 버튼
    lateinit var mBtnCancel : Button // 취소 버튼
    lateinit var mBtnImageSave : Button // 이미지 저장 버튼

    private var main2Activity: Main2Activity? = null // MainActivity

    lateinit var mData: sqliteDbSdk.DBTradeResult // 선택 거래 정보

    lateinit var mTvwTotalMoney : TextView // 금액
    lateinit var mTvwSvc : TextView // 봉사료
    lateinit var mTvwVat : TextView // 공급가
    lateinit var mTvwTxf : TextView // 세액

    var tradeType : String = "" // 거래형식 (listener 에서 사용할 거래형식 변수)
    var CancelInfo : String = "" // 취소사유
    var oriAudate : String = "" // 원거래일자
    var mchNo : String = "" // 사업자번호

    var totalMoney: String = "" // 거래금액
    var onlyMoney: String = "" // 공급가액

    var mProductData : ArrayList<sqliteDbSdk.DBProductTradeResult> = ArrayList() // List 상품정보
    var mLastTid_2: String = ""
    var mValue_2: String = ""
    var mLastTid: String = ""
    var mValue: String = ""
    lateinit var mTvwMsg: TextView
    var printMsg: String = ""

    fun init() // 초기세팅
    {
        arguments?.let{
            // A missing key gives null, and toString() on a nullable value turns it into the text
            // "null" rather than an empty string.
            mLastTid_2 = arguments?.getString("tid").toString()
            mValue_2 = arguments?.getString("value").toString()
        }

    }

    override fun onDetach() {
        // Arguments are wiped on detach, so an init() on this same instance afterwards would set
        // both fields to "null".
        arguments?.clear()
        super.onDetach()
        // Drops the activity reference so the detached fragment stops holding it.
        main2Activity = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not Main2Activity throws ClassCastException here. Only a null activity
        // yields null.
        main2Activity = activity as Main2Activity?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { }
        try {
            // Same read as init(). A missing "tid" or "value" leaves the text "null" in the field
            // instead of throwing.
            mLastTid_2 = arguments?.getString("tid").toString()
            mValue_2 = arguments?.getString("value").toString()
        } catch (e: Exception) {
            Log.d(TAG, "arguments fail = $e")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        m_view = inflater.inflate(R.layout.fragment_receipt_cash, container, false)
        // Reads the arguments again, so the tid and value fields match onCreate unless the
        // arguments were cleared in between.
        init()
        return m_view
    }
}
