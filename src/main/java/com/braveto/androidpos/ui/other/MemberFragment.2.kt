package com.braveto.androidpos.ui.other

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.google.zxing.integration.android.IntentIntegrator
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.R
import com.braveto.androidpos.TermIDSelectDialog
import com.braveto.androidpos.sdk.PaymentSdk
import com.braveto.androidpos.sdk.db.sqliteDbSdk
import java.util.ArrayList

class MemberFragment : Fragment() {
    //MEMBER
    //환경변수
    private var main2Activity: Main2Activity? = null
    lateinit var mTidDialog: TermIDSelectDialog
    var btnExit: ImageButton? = null

    lateinit var mLinearCancelView: LinearLayout
    lateinit var mLinearCancelMoney: LinearLayout
    lateinit var mLinearAunum: LinearLayout
    lateinit var mLinearAudate: LinearLayout


    /**
     * 0 shows the trade view and its number pad, 1 shows the cancel view and the cancel pad, and 2
     * shows only the search button. Any other value leaves the panels as the rebuild set them.
     */
    var mPayType: Int = 0
    private var mPointCardOrBarcode: Int = 0 // 0.카드, 1.바코드
    private var targetNumPad: Int = 0
    private var targetNumPadCancel: Int = 0


    var mAutoCount: Int = 0

    //거래시간
    var mDate: String = ""

    //변수들
    private var typed_text_money: String? = null

    private var isMoney: Boolean = false

    private var typed_text_money_cancel: String? = null

    private var typed_text_aunum_cancel: String? = null

    private var isCancelMoney: Boolean = false
    private var isCancelAunum: Boolean = false
    private var isCancelAudate: Boolean = false

    //SDK
    lateinit var mPaySdk: PaymentSdk

    //결과
    var mType: Int = 0

    private var mTrdTypeText: String? = null
    private var mMessageText: String? = null

    private var mEdtMoneyText: String? = null
    private var mMemberResCardNoText: String? = null
    private var mMemberCardTypeText: String? = null
    private var mMemberServiceTypeText: String? = null
    private var mMemberServiceNameText: String? = null
    private var mMemberTradeMoneyText: String? = null

    private var mMemberSaleMoneyText: String? = null

    private var mMemberAfterTradeMoneyText: String? = null
    private var mMemberAfterMemberPointText: String? = null

    private var mMemberOptionCodeText: String? = null

    private var mMemberResAuNoText: String? = null
    private var mMemberStoreNoText: String? = null


    private var mEdtCancelMoneyText: String? = null
    private var mEdtCancelAunumText: String? = null

    //내부DB조회 & 저장

    var mProductData: ArrayList<sqliteDbSdk.DBProductTradeResult> = ArrayList()

    var mQrNo: String = ""
    var mAddr: String = ""

    //바코드 SDK 객체
    lateinit var intentIntegrator: IntentIntegrator

    //METHOD
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments //전달받은 인수를 확인
    }

    override fun onDestroy() {
        // Clearing the arguments means that if the fragment's view is created again, every result
        // field falls back to "".
        if (arguments != null) arguments!!.clear()
        super.onDestroy()
    }

    override fun onDetach() {
        if (arguments != null) arguments!!.clear()
        super.onDetach()
        // main2Activity is non-null only between onAttach and onDetach, so it must not be used
        // after detach.
        main2Activity = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // This throws if the host activity is not a Main2Activity. It stays null only while the
        // fragment has no activity.
        this.main2Activity = activity as Main2Activity?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        //// 프래그먼트에서 자원을 전달받은 경우 처리
        if (arguments != null) {
            // getString returns null for a missing key, and toString() turns that null into the
            // text "null", so the checks below test for both null and "null".
            mTrdTypeText = requireArguments().getString("TrdType").toString()
            mMessageText = requireArguments().getString("Message").toString()

            mEdtMoneyText = requireArguments().getString("EdtMoney").toString()
            mMemberResCardNoText = requireArguments().getString("MemberResCardNo").toString()
            mMemberCardTypeText = requireArguments().getString("MemberCardType").toString()
            mMemberServiceTypeText = requireArguments().getString("MemberServiceType").toString()
            mMemberServiceNameText = requireArguments().getString("MemberServiceName").toString()
            mMemberTradeMoneyText = requireArguments().getString("MemberTradeMoney").toString()
            mMemberSaleMoneyText = requireArguments().getString("MemberSaleMoney").toString()
            mMemberAfterTradeMoneyText = requireArguments().getString("MemberAfterTradeMoney").toString()
            mMemberAfterMemberPointText = requireArguments().getString("MemberAfterMemberPoint").toString()
            mMemberOptionCodeText = requireArguments().getString("MemberOptionCode").toString()
            mMemberResAuNoText = requireArguments().getString("MemberResAuNo").toString()
            mMemberStoreNoText = requireArguments().getString("MemberStoreNo").toString()
        }
        // Each result field is brought down to "" when missing, so none of them is left holding
        // null or the word "null".
        if (mTrdTypeText == null || mTrdTypeText == "null") {
            mTrdTypeText = ""
        }
        if (mMessageText == null || mMessageText == "null") {
            mMessageText = ""
        }

        if (mEdtMoneyText == null || mEdtMoneyText == "null") {
            mEdtMoneyText = ""
        }

        if (mMemberResCardNoText == null || mMemberResCardNoText == "null") {
            mMemberResCardNoText = ""
        }
        if (mMemberCardTypeText == null || mMemberCardTypeText == "null") {
            mMemberCardTypeText = ""
        }
        if (mMemberServiceTypeText == null || mMemberServiceTypeText == "null") {
            mMemberServiceTypeText = ""
        }
        if (mMemberServiceNameText == null || mMemberServiceNameText == "null") {
            mMemberServiceNameText = ""
        }
        if (mMemberTradeMoneyText == null || mMemberTradeMoneyText == "null") {
            mMemberTradeMoneyText = ""
        }

        if (mMemberSaleMoneyText == null || mMemberSaleMoneyText == "null") {
            mMemberSaleMoneyText = ""
        }
        if (mMemberAfterTradeMoneyText == null || mMemberAfterTradeMoneyText == "null") {
            mMemberAfterTradeMoneyText = ""
        }
        if (mMemberAfterMemberPointText == null || mMemberAfterMemberPointText == "null") {
            mMemberAfterMemberPointText = ""
        }
        if (mMemberOptionCodeText == null || mMemberOptionCodeText == "null") {
            mMemberOptionCodeText = ""
        }

        if (mMemberResAuNoText == null || mMemberResAuNoText == "null") {
            mMemberResAuNoText = ""
        }
        if (mMemberStoreNoText == null || mMemberStoreNoText == "null") {
            mMemberStoreNoText = ""
        }

        // This throws if the fragment is created without a parent container. The stored container
        // is where onConfigurationChanged adds the rebuilt view.
        this.container = container!!
        this.inflater = inflater
        return initializeUserInterface()
    }

    /**
     * The current screen state is saved into locals before initializeUserInterface() rebuilds the
     * view, then written back afterwards. Restoring before the rebuild would let the rebuild
     * overwrite it.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // 현재 화면 상태를 보관
        val _mPayType = mPayType
        val _mPointCardOrBarcode = mPointCardOrBarcode
        val _targetNumPad = targetNumPad
        val _typed_text_money = typed_text_money
        val _mEdtMoney = mEdtMoney!!.text
        val _mTvwTotalMoney = mTvwTotalMoney!!.text
        val _mTvwMoney = mTvwMoney!!.text
        val mlinearFirstVisibility = mLinearFirst!!.visibility
        val mLinearSecondVisibility = mLinearSecond!!.visibility

        val _isMoney = isMoney
        val _targetNumPadCancel = targetNumPadCancel
        val _typed_text_money_cancel = typed_text_money_cancel
        val _typed_text_aunum_cancel = typed_text_aunum_cancel

        val _mEdtAulMoney = mEdtAulMoney!!.text
        val _mEdtOriAuNo = mEdtOriAuNo!!.text
        val _mTvwOriAuDate = mTvwOriAuDate!!.text

        val _isCancelMoney = isCancelMoney
        val _isCancelAunum = isCancelAunum
        val _isCancelAudate = isCancelAudate
        val _mEdtCancelMoneyText = mEdtCancelMoneyText
        val _mEdtCancelAunumText = mEdtCancelAunumText

        //UI 새로 그리기
        val changeConfView = initializeUserInterface()

        //rebuild used variables
        mPayType = _mPayType
        mPointCardOrBarcode = _mPointCardOrBarcode
        // All pay-type buttons are reset first, so only the restored mode's button is then given
        // the selected look.
        testResetPayTypeButton()
        when (mPayType) {
            0 -> {
                mBtnType_redeem!!.setBackgroundResource(R.drawable.segmentbtnleft_normal)
                mBtnType_redeem!!.setTextColor(Color.parseColor("#000000"))
                mLinearTradeView!!.visibility = View.VISIBLE
                mLinearCancelView!!.visibility = View.GONE
                mLinearnumberPadFrag!!.visibility = View.VISIBLE
                mLinearnumberCancelPadFrag!!.visibility = View.GONE
                mLinearBtnSearch!!.visibility = View.GONE
            }
            1 -> {
                mLinearTradeView!!.visibility = View.GONE
                mLinearCancelView!!.visibility = View.VISIBLE
                mLinearnumberPadFrag!!.visibility = View.GONE
                mLinearnumberCancelPadFrag!!.visibility = View.VISIBLE
                mLinearBtnSearch!!.visibility = View.GONE
            }
            2 -> {
                mBtnType_search!!.setBackgroundResource(R.drawable.segmentbtnright_normal)
                mBtnType_search!!.setTextColor(Color.parseColor("#000000"))
                mLinearTradeView!!.visibility = View.GONE
                mLinearCancelView!!.visibility = View.GONE
                mLinearnumberPadFrag!!.visibility = View.GONE
                mLinearnumberCancelPadFrag!!.visibility = View.GONE
                mLinearBtnSearch!!.visibility = View.VISIBLE
            }
        }
        // Same order for the card/barcode pair: reset both, then 0 selects card and any other
        // value selects barcode.
        testResetPointCardBarcodeButton()
        if (mPointCardOrBarcode == 0) {
            mBtnType_card!!.setBackgroundResource(R.drawable.segmentbtnleft_normal)
            mBtnType_barcode!!.setBackgroundResource(R.drawable.segmentbtnright_out)
        } else {
            mBtnType_card!!.setBackgroundResource(R.drawable.segmentbtnleft_out)
            mBtnType_barcode!!.setBackgroundResource(R.drawable.segmentbtnright_normal)
        }

        // Panel visibility is copied back as a raw View constant (VISIBLE, GONE and so on).
        mLinearFirst!!.visibility = mlinearFirstVisibility
        mLinearSecond!!.visibility = mLinearSecondVisibility

        targetNumPad = _targetNumPad
        typed_text_money = _typed_text_money

        mEdtMoney!!.text = _mEdtMoney
        mTvwTotalMoney!!.text = _mTvwTotalMoney
        mTvwMoney!!.text = _mTvwMoney

        isMoney = _isMoney

        // The pay button is switched on only when an amount had already been entered. Otherwise it
        // stays as the rebuild left it.
        if (isMoney) {
            numberPadFrag!!.payBtnChange(true)
        }

        // This runs after targetNumPad is restored, so the number pad targets the field that was
        // active before the rotation.
        SetPayTypeButtonClick(targetNumPad)

        targetNumPadCancel = _targetNumPadCancel

        typed_text_money_cancel = _typed_text_money_cancel
        typed_text_aunum_cancel = _typed_text_aunum_cancel

        mEdtAulMoney!!.text = _mEdtAulMoney
        mEdtOriAuNo!!.text = _mEdtOriAuNo
        mTvwOriAuDate!!.text = _mTvwOriAuDate

        isCancelMoney = _isCancelMoney
        isCancelAunum = _isCancelAunum
        isCancelAudate = _isCancelAudate
        mEdtCancelMoneyText = _mEdtCancelMoneyText
        mEdtCancelAunumText = _mEdtCancelAunumText

        // The cancel pay button is enabled only when amount, approval number and approval date
        // were all entered.
        if (isCancelAunum && isCancelMoney && isCancelAudate) {
            numberCancelPadFrag!!.payBtnChange(true)
        }
        // This runs after targetNumPadCancel is restored, for the same reason as the trade pad
        // above.
        SetPayTypeButtonClickCancel(targetNumPadCancel)

        container.addView(changeConfView)

        // super is called last, after the rebuilt view is in place and its state has been
        // restored.
        super.onConfigurationChanged(newConfig)
    }
}
