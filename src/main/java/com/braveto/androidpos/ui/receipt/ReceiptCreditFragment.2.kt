package com.braveto.androidpos.ui.receipt

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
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
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.db.sqliteDbSdk
import java.util.ArrayList

class ReceiptCreditFragment : Fragment() {
    private var main2Activity: Main2Activity? = null
    private val TAG = this::class.java.simpleName

    private var m_view: View? = null

    var BSN = "" //사업자번호
    var StoreAddr = "" //주소
    var StorePhone = "" //전화번호
    var StoreName = "" //가맹점명
    var StoreOwner = "" //대표

    var printMsg = "" //영수증 문구

    lateinit var mLinearCancel: LinearLayout // Cancel Title 레이어
    lateinit var mLinearCredit: LinearLayout //영수증 레이어
    lateinit var mLinearOriDate: LinearLayout // 원거래일 레이어
    lateinit var mLinearSvc: LinearLayout //봉사료 Layout
    lateinit var mLinearTxf: LinearLayout //세금 Layout
    var mLastTid_2 = ""
    var mValue_2 = ""
    var mLastTid = "" //Tid
    var mValue = "" //Value
    var mPrintCount = 0
    var mProductData = ArrayList<sqliteDbSdk.DBProductTradeResult>()
    lateinit var mLinearProduct: LinearLayout
    lateinit var mLinearProductParent: LinearLayout
    lateinit var mCatSdk: CatPaymentSdk
    lateinit var mData: sqliteDbSdk.DBTradeResult
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        m_view = inflater.inflate(R.layout.fragment_receipt_credit, container, false)

        init()
        return m_view
    }

    /**
     * Clearing the bundle means a later onCreate on this instance reads no tid or value. Both then
     * become the text "null" rather than the previous trade.
     */
    override fun onDetach() {
        arguments?.clear()
        super.onDetach()
        main2Activity = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host activity of another type throws ClassCastException here. A null activity leaves
        // main2Activity null.
        main2Activity = activity as Main2Activity?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
        try {
            // If the bundle or the key is missing, toString() on the null result gives the text
            // "null", not "". The empty-string fallback below then does not apply.
            mLastTid_2 = arguments?.getString("tid").toString()
            mValue_2 = arguments?.getString("value").toString()
        } catch (e: Exception) {
            Log.d(TAG, "arguments fail = " + e)
        }
    }

    @SuppressLint("CutPasteId")
    private fun init() {
        // Skipped when the fragment is not attached, and the top context then keeps its previous
        // value.
        if (main2Activity != null) Setting.setTopContext(main2Activity!!)

        mTvwTitle = m_view!!.findViewById<View>(R.id.receiptcredit_txt_title) as TextView //타이틀
        mTvwTime = m_view!!.findViewById<View>(R.id.receiptcredit_txt_time) as TextView //시간
        mTvwStoreNm = m_view!!.findViewById<View>(R.id.receiptcredit2_txt_storenm) as TextView //가맹점명
        mTvwBusineNumber = m_view!!.findViewById<View>(R.id.receiptcredit_txt_businesenumber) as TextView //사업자번호
        mTvwTID = m_view!!.findViewById<View>(R.id.receiptcredit_txt_tid) as TextView //TID
        mTvwOwner = m_view!!.findViewById<View>(R.id.receiptcredit_txt_owner) as TextView //대표자
        mTvwPhone = m_view!!.findViewById<View>(R.id.receiptcredit_txt_phone) as TextView //전화번호
        mTvwAddr = m_view!!.findViewById<View>(R.id.receiptcredit_txt_addr) as TextView //주소
        mTvwNo = m_view!!.findViewById<View>(R.id.receiptcredit_txt_no) as TextView //승인번호
        mTvwCardNum =
            m_view!!.findViewById<View>(R.id.receiptcredit_txt_cardnum) as TextView //카드번호
        mTvwIssuer = m_view!!.findViewById<View>(R.id.receiptcredit_txt_issuer) as TextView //발급사
        mTvwAcquirer =
            m_view!!.findViewById<View>(R.id.receiptcredit_txt_Acquirer) as TextView //매입사
        mTvwAuNum = m_view!!.findViewById<View>(R.id.receiptcredit_txt_authno) as TextView //승인번호
        mTvwMchNo = m_view!!.findViewById<View>(R.id.receiptcredit_txt_mchno) as TextView //가맹점
        mTvwAuDate = m_view!!.findViewById<View>(R.id.receiptcredit_txt_date) as TextView //승인일자
        mTvwAuDateTitle = m_view!!.findViewById<View>(R.id.receiptcredit_txt_date_title) as TextView //승인일자 타이틀
        mLinearOriDate =
            m_view!!.findViewById<View>(R.id.receiptcredit_linear_oridate) as LinearLayout // 원거래일 레이어
        mTvwOriDate = m_view!!.findViewById<View>(R.id.receiptcredit_txt_oridate) as TextView //거래일자
        mLinearCredit = m_view!!.findViewById<View>(R.id.receiptcredit) as LinearLayout //영수증 레이어
        mBtnPrint = m_view!!.findViewById<View>(R.id.receiptcredit_btn_print) as Button //출력버튼
        mLinearSvc =
            m_view!!.findViewById<View>(R.id.receiptcredit_linear_svc) as LinearLayout //SVC Layout
        mLinearTxf =
            m_view!!.findViewById<View>(R.id.receiptcredit_linear_txf) as LinearLayout //TXF Layout
        mTvwTotalMoney =
            m_view!!.findViewById<View>(R.id.receiptcredit_txt_totalmoney) as TextView //총 금액
        mTvwTxf = m_view!!.findViewById<View>(R.id.receiptcredit_txt_txf) as TextView //세금
        mTvwSvc = m_view!!.findViewById<View>(R.id.receiptcredit_txt_svc) as TextView //봉사료
        mTvwVat = m_view!!.findViewById<View>(R.id.receiptcredit_txt_vat) as TextView //부가세
        mTvwMoney = m_view!!.findViewById<View>(R.id.receiptcredit_txt_orimoney) as TextView //금액
        mTvwMsg = m_view!!.findViewById<View>(R.id.receiptcredit_txt_msg) as TextView //메세지
        mInstallment = m_view!!.findViewById<View>(R.id.receiptcredit_txt_inst) as TextView //할부
        mTvwDDC = m_view!!.findViewById<View>(R.id.receiptcredit_txt_ddc) as TextView //은련 DDC
        mTvwBraveto = m_view!!.findViewById<View>(R.id.receiptcredit_txt_braveto) as TextView //BRAVETO
        mTvwTradeType =
            m_view!!.findViewById<View>(R.id.receiptcredit_txt_tradetype) as TextView //거래종류
        mTvwInputType =
            m_view!!.findViewById<View>(R.id.receiptcredit_txt_inputtype) as TextView //입력구분
        mBtnImageSave =
            m_view!!.findViewById<View>(R.id.receiptcredit_btn_imagesave) as Button //이미지 저장
        mBtnCancel =
            m_view!!.findViewById<View>(R.id.receiptcredit_btn_cancel) as Button
        mLinearProduct =
            m_view!!.findViewById<View>(R.id.receiptcredit_list_product_detail) as LinearLayout
        mLinearProductParent =
            m_view!!.findViewById<View>(R.id.receiptcredit_list_product) as LinearLayout
        // Runs on the main thread 100 ms after init() returns, so after onCreateView has handed
        // back the view. Any exception from initRes is only logged, and the receipt stays
        // unfilled.
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                // An empty tid argument falls back to tid. A non-empty one always replaces
                // mLastTid, including a value already set through setListener.
                mLastTid = if (mLastTid_2 == "") {
                    tid
                } else {
                    mLastTid_2.toString()
                }
                // An empty value argument leaves mValue as it was, so initRes gets "" or whatever
                // setListener stored earlier.
                if (mValue_2 == "") {
                    mValue == ""
                } else {
                    mValue = mValue_2.toString()
                }

                initRes(mValue)

            } catch (e: Exception) {
                Log.d(TAG, e.toString())
            }
        }, 100)

    }

    /**
     * Fills the receipt directly, without the delay. If called within 100 ms of init(), the
     * delayed block later reassigns mLastTid and calls initRes a second time.
     */
    fun setListener(_tid: String, _value: String) {
        mLastTid = _tid

        // Same fallback as the delayed path: an empty tid is replaced by tid. The value is passed
        // on unchanged, even when empty.
        if (_tid == "") mLastTid = tid
        mValue = _value
        initRes(_value)
    }

}
