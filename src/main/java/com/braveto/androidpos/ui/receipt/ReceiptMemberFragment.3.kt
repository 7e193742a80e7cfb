package com.braveto.androidpos.ui.receipt

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.R
import com.braveto.androidpos.sdk.Setting

class ReceiptMemberFragment : Fragment() {

    private var m_view: View? = null
    private var main2Activity: Main2Activity? = null
    private val TAG = ""

    private var mLastTid: String = ""
    private var mLastTid_2: String = ""

    private var mValue: String = ""
    private var mValue_2: String = ""


    inner class BtnPayTypeListener : View.OnClickListener { // member_btn_member_card, member_btn_member_barcode
        override fun onClick(v: View?) {

            // 0 selects card and 1 selects barcode. Any other id is ignored.
            when (v?.id) {
                R.id.member_btn_member_card -> {
                    setMPointCardOrBarcode(0)
                    testResetPointCardBarcodeButton()
                }
                R.id.member_btn_member_barcode -> {
                    setMPointCardOrBarcode(1)
                    testResetPointCardBarcodeButton()
                }
                else -> {
                }
            }
        }
    }

    private fun init(){

        // The top context is set only when the activity reference exists. Otherwise Setting is
        // left unchanged.
        main2Activity?.let { Setting.setTopContext(it) }

        // m_view must already hold the inflated layout. Every lookup below asserts it is non-null
        // and casts to the exact widget type.
        setMTvwTitle(m_view!!.findViewById<View>(R.id.receiptmember_txt_title) as TextView)
        setMTvwTime(m_view!!.findViewById<View>(R.id.receiptmember_txt_time) as TextView)
        setMTvwStoreNm(m_view!!.findViewById<View>(R.id.receiptmember2_txt_storenm) as TextView) // 상점명
        setMTvwBusineNumber(m_view!!.findViewById<View>(R.id.receiptmember_txt_businesenumber) as TextView) // 사업자번호
        setMTvwTID(m_view!!.findViewById<View>(R.id.receiptmember_txt_tid) as TextView) // 단말기 번호
        setMTvwOwner(m_view!!.findViewById<View>(R.id.receiptmember_txt_owner) as TextView) // 점주명
        setMTvwPhone(m_view!!.findViewById<View>(R.id.receiptmember_txt_phone) as TextView) // 전화번호
        setMTvwAddr(m_view!!.findViewById<View>(R.id.receiptmember_txt_addr) as TextView) // 주소
        setMTvwNo(m_view!!.findViewById<View>(R.id.receiptmember_txt_no) as TextView) // 거래번호
        setMTvwCardNum(m_view!!.findViewById<View>(R.id.receiptmember_txt_cardnum) as TextView) // 카드번호
        setMTvwIssuer(m_view!!.findViewById<View>(R.id.receiptmember_txt_issuer) as TextView) // 발급사
        setMTvwServiceName(m_view!!.findViewById<View>(R.id.receiptmember_txt_servicename) as TextView) // 조회서비스명
        setMTvwOptionCode(m_view!!.findViewById<View>(R.id.receiptmember_txt_optioncode) as TextView) // 옵션코드

        setMTvwAuNum(m_view!!.findViewById<View>(R.id.receiptmember_txt_authno) as TextView) // 승인번호
        setMTvwMchNo(m_view!!.findViewById<View>(R.id.receiptmember_txt_mchno) as TextView) // 가맹점번호
        setMTvwAuDate(m_view!!.findViewById<View>(R.id.receiptmember_txt_date) as TextView) // 승인일자
        setMTvwAuDateTitle(m_view!!.findViewById<View>(R.id.receiptmember_txt_date_title) as TextView) // 승인일자

        setMLinearOriDate(m_view!!.findViewById<View>(R.id.receiptmember_linear_oridate) as LinearLayout) // 원거래일자
        setMTvwOriDate(m_view!!.findViewById<View>(R.id.receiptmember_txt_oridate) as TextView) // 원거래일자

        setMLinearMember(m_view!!.findViewById<View>(R.id.receiptmember) as LinearLayout)
        setMBtnPrint(m_view!!.findViewById<View>(R.id.receiptmember_btn_print) as Button)

        setMTvwMoney(m_view!!.findViewById<View>(R.id.receiptmember_txt_orimoney) as TextView) // 총 금액
        setMTvwSaleMoney(m_view!!.findViewById<View>(R.id.receiptmember_txt_salemoney) as TextView) // 총 할인 금액
        setMTvwAfterPoint(m_view!!.findViewById<View>(R.id.receiptmember_txt_afterpoint) as TextView) // 포인트 잔액
        setMTvwAfterMoney(m_view!!.findViewById<View>(R.id.receiptmember_txt_aftermoney) as TextView) // 전자화폐 잔액
        setMTvwMsg(m_view!!.findViewById<View>(R.id.receiptmember_txt_msg) as TextView) // 안내메시지

        setMTvwBraveto(m_view!!.findViewById<View>(R.id.receiptmember_txt_braveto) as TextView) // 한국정보통신
        setMTvwTradeType(m_view!!.findViewById<View>(R.id.receiptmember_txt_tradetype) as TextView) // 거래유형
        setMTvwInputType(m_view!!.findViewById<View>(R.id.receiptmember_txt_inputtype) as TextView) // 입력방식

        setMBtnImageSave(m_view!!.findViewById<View>(R.id.receiptmember_btn_imagesave) as Button) // 이미지 저장

        setMBtnCancel(m_view!!.findViewById<View>(R.id.receiptmember_btn_cancel) as Button) // 회원 탈퇴
        setMLinearCancelMember(m_view!!.findViewById<View>(R.id.member_linear_cancel_select) as LinearLayout) // 회원 탈퇴 버튼 layout
        setMBtnType_card(m_view!!.findViewById<View>(R.id.member_btn_member_card) as Button) // 회원 탈퇴(카드체크) 버튼
        setMBtnType_barcode(m_view!!.findViewById<View>(R.id.member_btn_member_barcode) as Button) // 회원 탈퇴(체크) 버튼

        // The listeners are attached only after both buttons are stored, because the getters read
        // the stored instances. Each button gets its own listener instance, and both route by view
        // id.
        getMBtnType_card().setOnClickListener(BtnPayTypeListener())
        getMBtnType_barcode().setOnClickListener(BtnPayTypeListener())

        setMLinearProduct(m_view!!.findViewById<View>(R.id.receiptmember_list_product_detail) as LinearLayout) // 상품정보 상세 layout
        setMLinearProductParent(m_view!!.findViewById<View>(R.id.receiptmember_list_product) as LinearLayout) // 상품정보 layout

        // Rendering is deferred 100 ms on the main thread, so it runs after init returns. Any
        // exception inside is only logged, which leaves the receipt views unfilled.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            try {
                // A non-empty mLastTid_2 takes priority. Otherwise the TID comes from getTid(),
                // replacing any TID that setListener stored.
                mLastTid = if (mLastTid_2 == "") {
                    getTid()
                } else {
                    mLastTid_2.toString()
                }
                // A non-empty mValue_2 replaces mValue. When it is empty, whatever mValue already
                // holds is rendered, even an empty string.
                if (mValue_2 == "") {
                    // 기존 mValue 를 그대로 사용
                    if (mValue == "") {
                    }
                } else {
                    mValue = mValue_2.toString()
                }
                initRes(mValue) // 결과값 출력
            } catch (e: Exception) {
                Log.d(TAG, e.toString())
            }
        }, 100)
    }


    /**
     * Unlike init, this renders at once on the calling thread. An empty TID falls back to
     * getTid().
     */
    fun setListener(_tid: String, _value: String) {
        mLastTid = _tid
        if (mLastTid == "") {
            mLastTid = getTid()
        }
        mValue = _value
        initRes(_value) // 결과값 출력
    }




}
