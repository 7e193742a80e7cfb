package com.braveto.androidpos.ui.other

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.zxing.integration.android.IntentIntegrator
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.TermIDSelectDialog
import com.braveto.androidpos.sdk.PaymentSdk
import com.braveto.androidpos.sdk.db.sqliteDbSdk
import com.braveto.androidpos.ui.special.NumberPadFrag
import com.braveto.androidpos.ui.special.NumberPadFragCancel
import java.util.ArrayList
import java.util.HashMap
import kotlin.jvm.JvmStatic

class MemberFragment : Fragment(){
    /**
     * Reading this or any other lateinit field before it is assigned throws
     * UninitializedPropertyAccessException, so view lookups must run before any handler touches
     * these.
     */
    lateinit var m_view : View

    lateinit  var mLinearTradeView : LinearLayout
    lateinit  var mLinearCancelView : LinearLayout
    lateinit  var mLinearnumberPadFrag : LinearLayout
    lateinit  var mLinearnumberCancelPadFrag : LinearLayout
    lateinit  var mLinearCancelMoney : LinearLayout
    lateinit  var mLinearMoney : LinearLayout
    lateinit  var mLinearAunum : LinearLayout
    lateinit  var mLinearAudate : LinearLayout
    lateinit  var mLinearBtnSearch : LinearLayout

    //메인
    lateinit var mLinearFirst : LinearLayout
    lateinit var mLinearSecond : LinearLayout

    lateinit  var mTvwMoney : TextView
    lateinit  var mTvwTotalMoney : TextView

    lateinit  var mEdtMoney : TextView

    lateinit  var mEdtOriAuNo : TextView

    lateinit  var mEdtAulMoney : TextView

    lateinit var numberPadFrag: NumberPadFrag
    lateinit var numberCancelPadFrag: NumberPadFragCancel

    lateinit var mBtnSearch : Button

    lateinit var mBtnType_card : Button
    lateinit var mBtnType_redeem : Button
    lateinit var mBtnType_barcode : Button
    lateinit var mBtnType_search : Button

    lateinit var mTvwOriAuDate : TextView

    /**
     * Nullable rather than lateinit, so it can be read before assignment and must be checked for
     * null.
     */
    private var btnExit: ImageButton? = null

    var main2Activity: Main2Activity? = null

    lateinit var mPaySdk : PaymentSdk

    var mPointCardOrBarcode : Int = 0

    lateinit var mTidDialog: TermIDSelectDialog

    //금액키패드
    private var targetNumPad: Int = 0    // 지정된 번호판 1부터 시작 - 0 의 경우는 지정자가 없음
    //금액키패드
    private var targetNumPadCancel: Int = 0    // 지정된 번호판 1부터 시작 - 0 의 경우는 지정자가 없음

    lateinit var intentIntegrator: IntentIntegrator
    private val TAG = "MemberFragment"
    private var mLastClickTime: Long = 0
    private var mAutoCount: Int = 0

    private var isMoney: Boolean = false
    private var isCancelMoney: Boolean = false
    private var isCancelAunum: Boolean = false
    private var isCancelAudate: Boolean = false

    private var mMemberType: Int = 0
    private var mPayType: Int = 0
    private var mType: Int = 0
    private var mTotal: Int = 0

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            MemberFragment().apply {
                // arguments is set to an empty, non-null Bundle, so requireArguments() on this
                // instance returns it without throwing.
                arguments = Bundle().apply {
                }
            }
    }

    /**
     * Like the view fields, these lateinit fields throw if read before they are assigned.
     */
    lateinit var container : ViewGroup
    lateinit var inflater : LayoutInflater

    private val RETURN_CANCEL : Int = 1

    private var mDate : String=""

    //결제완료 전송 전편
    private var dbTradeResult: sqliteDbSdk.DBTradeResult? = null

    /**
     * A missing key makes get() return null rather than 0, so callers must handle the absent case.
     */
    private var taxvalue: HashMap<String, Int> = HashMap<String, Int>()

    /**
     * These text fields start as "" rather than null, so string calls on them never need a null
     * check.
     */
    private var typed_text_money: String = ""
    private var mTrdTypeText: String = ""
    private var mMessageText: String = ""
    private var mEdtMoneyText: String = ""
    private var mMemberResCardNoText: String = ""
    private var mMemberCardTypeText: String = ""
    private var mMemberServiceTypeText: String = ""
    private var mMemberServiceNameText: String = ""
    private var mMemberTradeMoneyText: String = ""
    private var mMemberSaleMoneyText: String = ""
    private var mMemberAfterTradeMoneyText: String = ""
    private var mMemberAfterMemberPointText: String = ""
    private var mMemberOptionCodeText: String = ""
    private var mMemberResAuNoText: String = ""
    private var mMemberStoreNoText: String = ""
    private var typed_text_money_cancel: String = ""
    private var typed_text_aunum_cancel: String = ""
    private var mEdtCancelMoneyText: String = ""
    private var mEdtCancelAunumText: String = ""

    /**
     * Starts as an empty list, not null, so it can be iterated before any product is added.
     */
    private var mProductData: ArrayList<sqliteDbSdk.DBProductTradeResult> = ArrayList()

    private var mAddr: String = ""
    private var mQrNo: String = ""

}
