/*
 * Runs the membership-points screen of the POS app. The operator types an amount on an on-screen
 * keypad, or for a cancel an amount, an approval number and an original date, picks card or
 * barcode entry, and submits. A submit goes through Member_Check. In barcode mode it first gets a
 * code from a camera scan dialog or from a USB reader driven by PaymentSdk, rescanning and
 * re-initializing that reader once if it is disconnected. Member_Select_Tid then resolves the
 * terminal and store details, through TermIDSelectDialog when a multi-store preference is set, and
 * starts MemberLoadingActivity with trade type M10, M20 or M30. Results arriving as fragment
 * arguments are shown in onCreateView. The keypad callbacks share digit buffers, target indexes
 * and completion flags with the formatting helpers, and initializeUserInterface resets them all,
 * so onConfigurationChanged saves and restores them around each rebuild.
 */
package com.braveto.androidpos.ui.other

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.MemberLoadingActivity
import com.braveto.androidpos.R
import com.braveto.androidpos.TermIDSelectDialog
import com.braveto.androidpos.sdk.Command
import com.braveto.androidpos.sdk.Devices.AutoDetectDevices
import com.braveto.androidpos.sdk.KByteArray
import com.braveto.androidpos.sdk.NumberTextWatcher
import com.braveto.androidpos.sdk.PaymentSdk
import com.braveto.androidpos.sdk.SerialPort.SerialInterface
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.Setting.PayDeviceType
import com.braveto.androidpos.sdk.StringUtil
import com.braveto.androidpos.sdk.Utils
import com.braveto.androidpos.sdk.db.sqliteDbSdk
import com.braveto.androidpos.sdk.db.sqliteDbSdk.DBProductTradeResult
import com.braveto.androidpos.sdk.db.sqliteDbSdk.DBTradeResult
import com.braveto.androidpos.sdk.van.Constants
import com.braveto.androidpos.ui.product.model.Products
import com.braveto.androidpos.ui.special.BarcodeScanDialogFragment
import com.braveto.androidpos.ui.special.CommonDialog
import com.braveto.androidpos.ui.special.NumberPadFrag
import com.braveto.androidpos.ui.special.NumberPadFragCancel
import com.google.zxing.integration.android.IntentIntegrator
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlin.jvm.JvmStatic



/**
 * Must be hosted by a Main2Activity, because onAttach casts the host to that type and nearly every
 * device, dialog and intent path goes through it.
 */
class MemberFragment : Fragment(){
    /**
     * Root view from the latest initializeUserInterface call; it is replaced by a new inflation on
     * every rotation rebuild.
     */
    lateinit var m_view : View

    /**
     * Panels and keypad containers whose visibility follows mPayType; like every view field they
     * are reassigned on each rebuild, so they must not be cached elsewhere.
     */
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

    /**
     * Keypad views found inside the layout; their key callbacks are attached through init in
     * initializeUserInterface.
     */
    lateinit var numberPadFrag: NumberPadFrag
    lateinit var numberCancelPadFrag: NumberPadFragCancel

    lateinit var mBtnSearch : Button

    lateinit var mBtnType_card : Button
    lateinit var mBtnType_redeem : Button
    lateinit var mBtnType_barcode : Button
    lateinit var mBtnType_search : Button

    lateinit var mTvwOriAuDate : TextView

    /**
     * Kept nullable, and the click handler is attached only when the layout provides this button.
     */
    private var btnExit: ImageButton? = null

    /**
     * Host activity, set in onAttach and nulled in onDetach; the !! uses throw after detach, while
     * showDialog and HideDialog check for null first.
     */
    var main2Activity: Main2Activity? = null

    /**
     * Assigned only in LineQrReader, a new instance for every USB barcode read; SendreturnData
     * reads it inside a try because it may never have been assigned.
     */
    lateinit var mPaySdk : PaymentSdk

    /**
     * Entry source: 0 for card, which goes straight to terminal selection, 1 for barcode, which
     * first reads a code (see Member_Check); set by the card and barcode segment buttons.
     */
    var mPointCardOrBarcode : Int = 0

    /**
     * Holds the last store-selection dialog built by Member_Select_Tid.
     */
    lateinit var mTidDialog: TermIDSelectDialog

    //금액키패드
    private var targetNumPad: Int = 0    // 지정된 번호판 1부터 시작 - 0 의 경우는 지정자가 없음
    //금액키패드
    private var targetNumPadCancel: Int = 0    // 지정된 번호판 1부터 시작 - 0 의 경우는 지정자가 없음

    lateinit var intentIntegrator: IntentIntegrator
    private val TAG = "MemberFragment"
    /**
     * Time of the last accepted date-picker open; the date field tap and the keypad date key share
     * it, so one 3 s window covers both.
     */
    private var mLastClickTime: Long = 0
    /**
     * Time of the last accepted Member_Select_Tid call, used for its 3 s repeat guard.
     */
    private var mLastSelectTidTime: Long = 0
    /**
     * Counts automatic USB rescans; it is only ever incremented, so LineQrReader starts at most
     * one rescan per fragment instance.
     */
    private var mAutoCount: Int = 0

    /**
     * True once an amount digit was typed or an amount confirmed; it is restored after rotation to
     * switch the trade pay button back on.
     */
    private var isMoney: Boolean = false
    /**
     * Cancel completion flags for amount, approval number and date; only when all three are true
     * is the cancel pay button switched on at build or rotation time.
     */
    private var isCancelMoney: Boolean = false
    private var isCancelAunum: Boolean = false
    private var isCancelAudate: Boolean = false

    private var mMemberType: Int = 0
    /**
     * 0 redeem, 1 cancel, 2 search, as the branches in Member_Select_Tid show; set by
     * BtnPayTypeListener and carried across rotation.
     */
    private var mPayType: Int = 0
    /**
     * Reader type chosen in DeviceReScan, 1 or 4, the same values CardConnectCheck writes into the
     * device entry.
     */
    private var mType: Int = 0
    /**
     * Plain amount computed by ChangeValue from the entry field; CheckMoneyCompilete refuses
     * anything below 1.
     */
    private var mTotal: Int = 0

    companion object {
        /**
         * Returns a fragment with an empty argument bundle; param1 and param2 are not stored
         * anywhere.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            MemberFragment().apply {
                arguments = Bundle().apply {
                }
            }
    }

    /**
     * Saved from onCreateView so that onConfigurationChanged can re-inflate into, and attach to,
     * the same container.
     */
    lateinit var container : ViewGroup
    lateinit var inflater : LayoutInflater

    /**
     * State code handed to SendreturnData when a barcode read ends with anything other than
     * COMPLETE_EASY.
     */
    private val RETURN_CANCEL : Int = 1

    /**
     * Original trade date as six digits yyMMdd; setTextViewDate keeps it in step with the visible
     * yy.MM.dd text.
     */
    private var mDate : String=""

    //결제완료 전송 전편
    private lateinit var dbTradeResult: DBTradeResult

    private var taxvalue: HashMap<String, Int> = HashMap<String, Int>()

    /**
     * Raw digits typed for the trade amount, with no grouping; appendText and deleteText render it
     * formatted into mEdtMoney.
     */
    private var typed_text_money: String = ""
    /**
     * Copies of incoming arguments read in onCreateView; a missing key ends up as an empty string
     * after the "null" checks there.
     */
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
    /**
     * Raw digit buffers for the cancel amount and the approval number, filled by appendTextCancel
     * and shortened by deleteTextCancel.
     */
    private var typed_text_money_cancel: String = ""
    private var typed_text_aunum_cancel: String = ""
    /**
     * Seed values handed to the cancel keypad in init and carried through rotation.
     */
    private var mEdtCancelMoneyText: String = ""
    private var mEdtCancelAunumText: String = ""

    /**
     * Product lines of the original trade, filled by Member_Redeem_Cancel when the stored trade
     * has a product number.
     */
    private var mProductData: ArrayList<sqliteDbSdk.DBProductTradeResult> = ArrayList()

    /**
     * Serial of the reader picked in DeviceReScan; CardConnectCheck uses it to find the matching
     * device entry.
     */
    private var mAddr: String = ""
    /**
     * Code read by the camera dialog, the USB reader or the ZXing scanner; sent as QrNo with every
     * MemberLoadingActivity request.
     */
    private var mQrNo: String = ""

    //METHOD
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments //전달받은 인수를 확인
    }

    override fun onDestroy() {
        // Clearing the bundle means a later onCreateView on this instance finds no TrdType or
        // ErrMsg and shows nothing again.
        if (arguments != null) arguments!!.clear()
        super.onDestroy()
    }

    /**
     * Also drops the host reference, so showDialog and HideDialog become no-ops for callbacks that
     * arrive after detach.
     */
    override fun onDetach() {
        if (arguments != null) arguments!!.clear()
        super.onDetach()
        main2Activity = null
    }

    /**
     * The cast throws ClassCastException if the host activity is not a Main2Activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        this.main2Activity = activity as Main2Activity?
    }

    /**
     * Copies the result arguments into fields, shows a lookup summary for M30 or an error dialog
     * for ErrMsg, then builds the UI through initializeUserInterface.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        //// 프래그먼트에서 자원을 전달받은 경우 처리
        if (arguments != null) {
            // getString returns null for a missing key, and calling toString() on that nullable
            // String gives the text "null"; that is why each copied value is compared with "null"
            // below.
            mTrdTypeText = (requireArguments().getString("TrdType") as String?).toString()
            mMessageText = (requireArguments().getString("Message") as String?).toString()

            mEdtMoneyText = (requireArguments().getString("EdtMoney") as String?).toString()
            mMemberResCardNoText = (requireArguments().getString("CardNo") as String?).toString()
            mMemberCardTypeText = (requireArguments().getString("MemberCardTypeText") as String?).toString()
            mMemberServiceTypeText = (requireArguments().getString("MemberServiceTypeText") as String?).toString()
            mMemberServiceNameText = (requireArguments().getString("MemberServiceNameText") as String?).toString()
            mMemberTradeMoneyText = (requireArguments().getString("MemberTradeMoneyText") as String?).toString()
            mMemberSaleMoneyText = (requireArguments().getString("MemberSaleMoneyText") as String?).toString()
            mMemberAfterTradeMoneyText = (requireArguments().getString("MemberAfterTradeMoneyText") as String?).toString()
            mMemberAfterMemberPointText = (requireArguments().getString("MemberAfterMemberPointText") as String?).toString()
            mMemberOptionCodeText = (requireArguments().getString("MemberOptionCodeText") as String?).toString()
            mMemberResAuNoText = (requireArguments().getString("AuNo") as String?).toString()
            mMemberStoreNoText = (requireArguments().getString("MemberStoreNoText") as String?).toString()
        }
        // Turns the "null" text from a missing argument back into an empty string, so the M30
        // toast and later extras do not carry the word null.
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
        // 조회(M30) 결과
        if (mTrdTypeText == "M30") showDialog(mMessageText + "\n" + mMemberServiceNameText + "\n카드번호 " + mMemberResCardNoText +
                "\n잔여 포인트 " + mMemberAfterMemberPointText)
        // 실패로 돌아온 거래 : VAN/장치의 사유를 보인다
        val errMsg = arguments?.getString("ErrMsg") ?: ""
        // The error dialog is stored on the activity's commonDialog, so SendreturnData, which
        // checks that field, will not open a second dialog on top of it.
        if (errMsg != "") main2Activity?.let { it.commonDialog = CommonDialog(it, "거래취소", errMsg, "확인", "", MemberSendreturnDialogListener()); it.commonDialog.show() }

        // container!! throws if the fragment is created without a parent container.
        this.container = container!!
        this.inflater = inflater
        return initializeUserInterface()
    }

    /**
     * Rebuilds the layout in place. initializeUserInterface clears the container and resets every
     * keypad flag, buffer and target index, so the current values are first copied into locals.
     * The new view is then built, the saved values and button looks are applied to it, and it is
     * finally added to the container.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // 현재 화면 상태를 보관
        val _mPayType = mPayType
        // These reads must happen before initializeUserInterface, which points every view field at
        // the freshly inflated layout.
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
        // initializeUserInterface leaves mPayType and mPointCardOrBarcode alone, but the new
        // buttons and panels start from layout defaults, so their look and visibility are redrawn
        // from the saved values.
        mPointCardOrBarcode = _mPointCardOrBarcode
        testResetPayTypeButton()
        // Cases 0 and 2 repeat what BtnPayTypeListener does for redeem and search; case 1 shows
        // the cancel panel with the cancel keypad.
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
        testResetPointCardBarcodeButton()
        if (mPointCardOrBarcode == 0) {
            mBtnType_card!!.setBackgroundResource(R.drawable.segmentbtnleft_normal)
            mBtnType_barcode!!.setBackgroundResource(R.drawable.segmentbtnright_out)
        } else {
            mBtnType_card!!.setBackgroundResource(R.drawable.segmentbtnleft_out)
            mBtnType_barcode!!.setBackgroundResource(R.drawable.segmentbtnright_normal)
        }

        // Restores which of the two top-level sections was visible, overriding the VISIBLE and
        // GONE defaults the rebuild gave them.
        mLinearFirst!!.visibility = mlinearFirstVisibility
        mLinearSecond!!.visibility = mLinearSecondVisibility

        targetNumPad = _targetNumPad
        typed_text_money = _typed_text_money

        mEdtMoney!!.text = _mEdtMoney
        mTvwTotalMoney!!.text = _mTvwTotalMoney
        mTvwMoney!!.text = _mTvwMoney

        isMoney = _isMoney

        // The rebuild switched the trade pay button off; it comes back on only when an amount had
        // been entered.
        if (isMoney) {
            numberPadFrag!!.payBtnChange(true)
        }

        // Re-highlights the amount box for the restored targetNumPad.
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

        // The cancel pay button comes back only when all three cancel fields had been filled.
        if (isCancelAunum && isCancelMoney && isCancelAudate) {
            numberCancelPadFrag!!.payBtnChange(true)
        }
        SetPayTypeButtonClickCancel(targetNumPadCancel)

        // inflate ran with attachToRoot false and the old views were removed, so the new view is
        // attached here; without this the screen stays empty after rotation.
        container.addView(changeConfView)

        super.onConfigurationChanged(newConfig)
    }

    /**
     * Inflates the membership layout, binds every view field, resets the keypad state and wires
     * all listeners. The reset puts both keypads on target 0, empties the buffers, lowers the
     * flags, switches the pay buttons off and sets the cancel date to today. It is the only place
     * the lateinit view fields are assigned, so every method touching them depends on it having
     * run.
     */
    private fun initializeUserInterface(): View {

        // Clears whatever the container holds, so a rebuild after rotation does not stack a second
        // layout on top of the first.
        if (container != null)
            container!!.removeAllViewsInLayout()

        // Both orientations inflate the same resource name; the resource system still picks an
        // orientation-specific variant if one exists.
        if (requireActivity().resources.configuration.orientation
            == Configuration.ORIENTATION_PORTRAIT
        ) {
            m_view = inflater.inflate(R.layout.fragment_membership, container, false)

        } else {
            m_view = inflater.inflate(R.layout.fragment_membership, container, false)
        }

        if (main2Activity != null) {
            Setting.setTopContext(main2Activity!!)
        }

        Setting.setIsAppForeGround(1)
        // The trade keypad starts on the amount field with an empty buffer; an amount passed in as
        // EdtMoney reaches the keypad through numberPadFrag.init, not through this buffer.
        targetNumPad = 0
        typed_text_money = ""

        // The exit button delegates to the activity's back handling, and an exception there is
        // only logged.
        btnExit = m_view.findViewById(R.id.member_btn_exit)

        if (btnExit != null) {
            btnExit?.setOnClickListener {
                if (main2Activity != null) {
                    try {
                        main2Activity!!.onBackPressed()
                    } catch (e: Exception) {
                        Log.d(TAG, e.toString())
                    }
                }
            }
        }

        // A fresh build shows only the first section; the rotation path restores whatever
        // visibility both sections had before.
        mLinearFirst = m_view.findViewById(R.id.member_first_layout) as LinearLayout
        mLinearSecond = m_view.findViewById(R.id.member_second_layout) as LinearLayout

        mLinearFirst.visibility = View.VISIBLE
        mLinearSecond.visibility = View.GONE

        //초기 계산기 펼침 뷰 설정
        mLinearnumberPadFrag = m_view.findViewById(R.id.main2_pay_cal_layout) as LinearLayout

        mLinearnumberPadFrag.visibility = View.VISIBLE

        numberPadFrag = m_view.findViewById(R.id.example_keyboard1) as NumberPadFrag

        isMoney = false

        numberPadFrag.payBtnChange(false)

        mEdtMoney = m_view.findViewById(R.id.member_edt_money) as TextView
        // mEdtMoney gets two watchers: NumberTextWatcher here, and below one that calls
        // ChangeValue after every change, so mTvwMoney, mTvwTotalMoney and mTotal follow the
        // displayed amount.
        mEdtMoney.addTextChangedListener(NumberTextWatcher(mEdtMoney))

        mTvwMoney = m_view.findViewById(R.id.member_tvw_money) as TextView
        mTvwTotalMoney = m_view.findViewById(R.id.member_tvw_totalmoney) as TextView

        mTvwTotalMoney.addTextChangedListener(NumberTextWatcher(mTvwTotalMoney))
        mTvwMoney.addTextChangedListener(NumberTextWatcher(mTvwMoney))

        mLinearMoney = m_view.findViewById(R.id.member_linear_money) as LinearLayout

        // Loads tax settings for the terminal ID that matches the device type, CAT_TID for CAT and
        // TID otherwise, the same split getTid uses; main2Activity!! throws if the fragment is not
        // attached.
        main2Activity!!.mBravetoPosSdk.mTaxSdk.readTaxSettingDB(
            if (Setting.DeviceType(main2Activity!!) == Setting.PayDeviceType.CAT)
                Setting.getPreference(main2Activity, "CAT_TID")
            else
                Setting.getPreference(
                    main2Activity, "TID"
                )
        )

        mEdtMoney.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                ChangeValue()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Tapping the amount refocuses the trade keypad on target 0 and hands it the current plain
        // amount as hint.
        mEdtMoney.setOnClickListener {
            targetNumPad = 0

            SetPayTypeButtonClick(targetNumPad)

            numberPadFrag.hintChange(targetNumPad, mTvwMoney.text.toString())
        }

        SetPayTypeButtonClick(targetNumPad)

        /**
         * 거래 취소 부분
         * 승인번호, 원거래금액, 원거래일자 사용
         */
        targetNumPadCancel = 0
        // Cancel inputs start empty, with the cancel amount as the keypad target.
        typed_text_money_cancel = ""
        typed_text_aunum_cancel = ""

        // The cancel keypad starts hidden; it becomes visible only through the mPayType 1 branch
        // of the rotation path.
        mLinearnumberCancelPadFrag = m_view.findViewById(R.id.main2_cancel_cal_layout) as LinearLayout
        mLinearnumberCancelPadFrag.visibility = View.GONE

        numberCancelPadFrag = m_view.findViewById(R.id.example_keyboard2) as NumberPadFragCancel

        // All three cancel flags must be true before the cancel pay button is switched on at the
        // end of this method or after rotation.
        isCancelMoney = false
        isCancelAunum = false
        isCancelAudate = false

        numberCancelPadFrag.payBtnChange(false)

        mLinearCancelMoney = m_view.findViewById(R.id.member_cancel_linear_money) as LinearLayout
        mLinearAunum = m_view.findViewById(R.id.member_cancel_linear_aunum) as LinearLayout
        mLinearAudate = m_view.findViewById(R.id.member_cancel_linear_audate) as LinearLayout

        /**
         * 거래 취소 시 : 금액 처리하는 부분
         */
        mEdtAulMoney = m_view.findViewById(R.id.member_edt_cancelmoney) as TextView

        /**
         * 거래 취소 시 : 승인번호 처리하는 부분
         */
        mEdtOriAuNo = m_view.findViewById(R.id.member_edt_auno) as TextView

        /**
         * 거래 취소 시 : 거래 일자 선택하는 부분
         */
        mTvwOriAuDate = m_view.findViewById(R.id.member_tvw_date) as TextView

        // mDate and the visible text both start at today, in the yyMMdd and yy.MM.dd forms
        // respectively.
        val sdf = SimpleDateFormat("yyMMdd")
        mDate = sdf.format(Date())

        /**
         * 현재 일자 입력
         */
        val sdf2 = SimpleDateFormat("yy.MM.dd")
        mTvwOriAuDate.text = sdf2.format(Date())

        // Because the original date is pre-filled, its flag starts true and only the amount and
        // approval number still have to be entered.
        isCancelAudate = true

        // A tap within 3 s of the previous accepted open is ignored; the keypad date key uses the
        // same mLastClickTime, so the two share one window.
        mTvwOriAuDate.setOnClickListener {
            val elapsedMillis = SystemClock.elapsedRealtime()
            if (elapsedMillis - mLastClickTime >= 3000) {
                mLastClickTime = elapsedMillis

                targetNumPadCancel = 2

                SetPayTypeButtonClickCancel(targetNumPadCancel)

                numberCancelPadFrag.hintChange(targetNumPadCancel, "0")

                val dateString = mTvwOriAuDate.text.toString()
                var yy: String? = null
                var mm: String? = null
                var dd: String? = null
                // The visible text is split on dots, so it must be in the yy.MM.dd form set here
                // or by setTextViewDate; any other text makes items[1] or items[2] fail or toInt
                // throw.
                val items = dateString.split("\\.".toRegex())
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                yy = items[0]
                mm = items[1]
                dd = items[2]

                // Writes the chosen date back through setTextViewDate, which also updates mDate,
                // and marks the date as entered.
                val whenPickDate = DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                    setTextViewDate(mTvwOriAuDate, year, month, dayOfMonth)
                    isCancelAudate = true
                }

                // The picker is built with today and then moved to the shown date: the two-digit
                // year gets a "20" prefix and the month is lowered by one because picker months
                // count from 0, so text month "09" opens at index 8.
                val year = Calendar.getInstance()[Calendar.YEAR]
                val month = Calendar.getInstance()[Calendar.MONTH]
                val day = Calendar.getInstance()[Calendar.DAY_OF_MONTH]

                if (main2Activity != null) {
                    val pickDate = DatePickerDialog(main2Activity!!, whenPickDate, year, month, day)
                    pickDate.updateDate("20$yy".toInt(), mm.toInt() - 1, dd.toInt())
                    pickDate.show()
                }
            }

        }

        // The cancel amount gets only NumberTextWatcher; it does not feed ChangeValue or mTotal.
        mEdtAulMoney.addTextChangedListener(NumberTextWatcher(mEdtAulMoney))

        // Each cancel field tap selects its keypad target, 0 for amount and 1 for approval number,
        // and hands its current text to the keypad as hint.
        mEdtAulMoney.setOnClickListener {
            targetNumPadCancel = 0

            SetPayTypeButtonClickCancel(targetNumPadCancel)

            numberCancelPadFrag.hintChange(targetNumPadCancel, mEdtAulMoney.text.toString())
        }

        mEdtOriAuNo.setOnClickListener {
            targetNumPadCancel = 1

            SetPayTypeButtonClickCancel(targetNumPadCancel)

            numberCancelPadFrag.hintChange(targetNumPadCancel, mEdtOriAuNo.text.toString())
        }

        SetPayTypeButtonClickCancel(targetNumPadCancel)

        /**
         * 조회하는 부분
         */
        mLinearBtnSearch = m_view.findViewById(R.id.member_search_view) as LinearLayout
        mBtnSearch = m_view.findViewById(R.id.member_search) as Button

        mLinearBtnSearch.visibility = View.GONE

        // The search button skips every keypad check and goes straight to Member_Check through
        // openDetails.
        mBtnSearch.setOnClickListener {
            openDetails(true)
        }

        mBtnType_redeem = m_view.findViewById(R.id.member_btn_redeem) as Button
        mBtnType_search = m_view.findViewById(R.id.member_btn_search) as Button

        // One BtnPayTypeListener class serves all four segment buttons and switches on the clicked
        // view's id.
        mBtnType_redeem.setOnClickListener(BtnPayTypeListener())
        mBtnType_search.setOnClickListener(BtnPayTypeListener())

        mBtnType_card = m_view.findViewById(R.id.member_btn_point_card) as Button
        mBtnType_barcode = m_view.findViewById(R.id.member_btn_point_barcode) as Button

        mBtnType_card.setOnClickListener(BtnPayTypeListener())
        mBtnType_barcode.setOnClickListener(BtnPayTypeListener())

        mLinearTradeView = m_view.findViewById(R.id.member_trade_view) as LinearLayout
        mLinearCancelView = m_view.findViewById(R.id.member_canceltrade_view) as LinearLayout

        // Default panel state is the redeem layout: trade panel and trade keypad visible, cancel
        // panel and search button hidden.
        mLinearTradeView.visibility = View.VISIBLE
        mLinearCancelView.visibility = View.GONE

        // Wires the trade keypad: digit keys grow typed_text_money through appendText, delete and
        // clear shrink or empty it, and OK confirms the amount. The tax, service and installment
        // keys have empty handlers.
        numberPadFrag.init(mEdtMoneyText, "0", "0", "멤버십", object : NumberPadFrag.OnKeyBoard {
            override fun onOnDeletePressed(v: View) {
                deleteText()
            }

            // Clear empties the buffer and, for the amount target, blanks the field and switches
            // the pay button off; ChangeValue then turns the empty field into "0" and sets mTotal
            // to 0.
            override fun onOnClearPressed(v: View) {
                clearText()

                if (targetNumPad == 0) {
                    mEdtMoney.text = ""
                    isMoney = false
                    numberPadFrag.payBtnChange(false)
                }

                SetPayTypeButtonClick(targetNumPad)
                ChangeValue()
            }

            // Any digit, even 0, raises isMoney, so the flag can be true while mTotal is 0;
            // CheckMoneyCompilete rejects that case later.
            override fun onKeyPressed(value: Int) {
                appendText(value.toString())
                if (targetNumPad == 0)
                    isMoney = true
            }

            override fun onTxfPressed(v: View?) {

            }

            override fun onSvcPressed(v: View?) {

            }

            override fun onInstPressed(v: View?) {

            }

            // OK is a two-step action for the amount: a press while the pay button is off formats
            // the amount and switches the button on, and a press while it is on runs
            // CheckMoneyCompilete and, if that passes, openDetails. ChangeValue runs before and
            // after, so mTotal reflects the final text.
            override fun onOkPressed(v: View) {
                SetPayTypeButtonClick(targetNumPad)

                ChangeValue()

                if (targetNumPad == 0) {
                    try {
                        val money: String

                        // With an empty buffer the text already in the field is accepted as it is,
                        // such as an amount passed in through EdtMoney; only an empty field is
                        // refused with the enter-an-amount toast.
                        if (typed_text_money.isNullOrEmpty() == true) {
                            if (mEdtMoney.text == null || mEdtMoney.text == "") {
                                showDialog("금액을 입력해 주십시오")
                                return
                            } else {
                                money = mEdtMoney.text.toString()
                            }
                        } else {
                            // Typed digits are reformatted with the default locale's grouping, so
                            // "12000" becomes "12,000" under a comma-grouping locale; a buffer
                            // beyond Int range makes toInt throw into the catch below.
                            money =
                                NumberFormat.getInstance(Locale.getDefault()).format(typed_text_money.toString().toInt())
                        }

                        mEdtMoney.text = money

                        isMoney = true

                        if (numberPadFrag.payBtnCheck() == true) {
                            if (CheckMoneyCompilete())
                                openDetails(true)
                        } else {
                            numberPadFrag.payBtnChange(true)
                        }

                        SetPayTypeButtonClick(targetNumPad)
                    } catch (e: Exception) {
                        // On any failure the amount resets to "0", the exception text is shown and
                        // the pay button goes off, so the amount must be entered again.
                        mEdtMoney.text = "0"
                        showDialog("에러 : $e")
                        isMoney = false
                        numberPadFrag.payBtnChange(false)
                    }

                }
                ChangeValue()
            }

            // The money key refocuses target 0 with the current plain amount as hint.
            override fun onMoneyPressed(v: View?) {
                targetNumPad = 0

                numberPadFrag.hintChange(targetNumPad, mTvwMoney.text.toString())

                SetPayTypeButtonClick(targetNumPad)
            }

        })

        /**
         * 거래 취소 시. 금액, 승인번호, 거래 일자 선택하여 입력하는 부분
         */
        numberCancelPadFrag.init(mEdtCancelMoneyText, mEdtCancelAunumText, "", "멤버십", object : NumberPadFragCancel.OnKeyBoard {
            // The cancel keypad walks through three targets in order: 0 cancel amount, 1 original
            // approval number, 2 original date. Digits go to the buffer of the current target, and
            // OK on one target moves the focus to the next.
            override fun onOnDeletePressed(v: View) {
                deleteTextCancel()
            }

            // Clearing the date target only lowers its flag; the date text stays, since the date
            // is chosen through the picker rather than typed into a buffer.
            override fun onOnClearPressed(v: View) {
                clearTextCancel()

                if (targetNumPadCancel == 0) {
                    mEdtAulMoney.text = ""
                    isCancelMoney = false
                    numberCancelPadFrag.payBtnChange(false)
                } else if (targetNumPadCancel == 1) {
                    mEdtOriAuNo.text = ""
                    isCancelAunum = false
                    numberCancelPadFrag.payBtnChange(false)
                } else if (targetNumPadCancel == 2) {
                    isCancelAudate = false
                    numberCancelPadFrag.payBtnChange(false)
                }

                SetPayTypeButtonClickCancel(targetNumPadCancel)
            }

            // Digits on the date target are dropped: this branch is empty and appendTextCancel has
            // no case for 2.
            override fun onKeyPressed(value: Int) {
                appendTextCancel(value.toString())
                if (targetNumPadCancel == 0)
                    isCancelMoney = true
                else if (targetNumPadCancel == 1)
                    isCancelAunum = true
                else if (targetNumPadCancel == 2) {

                }
            }

            // Targets 0 and 1 confirm their value and advance; only leaving target 1 or pressing
            // OK on target 2 can reach the pay-button check and openDetails.
            override fun onOkPressed(v: View) {
                SetPayTypeButtonClickCancel(targetNumPadCancel)

                if (targetNumPadCancel == 0) {
                    try {
                        if (typed_text_money_cancel.isNullOrEmpty() == true) {
                            if (mEdtAulMoney.text == null || mEdtAulMoney.text == "") {
                                showDialog("금액을 입력해 주십시오")
                                return
                            } else {
                                // With an empty buffer the existing field text is kept, and the
                                // focus moves on to the approval number.
                                var user = mEdtAulMoney.text.toString()
                                mEdtAulMoney.text = user

                                isCancelMoney = true

                                targetNumPadCancel = 1

                                numberCancelPadFrag.hintChange(targetNumPadCancel, mEdtOriAuNo.text.toString())

                                SetPayTypeButtonClickCancel(targetNumPadCancel)
                            }
                        } else {
                            // Formats the typed cancel amount the same way as the trade amount,
                            // for example "5000" to "5,000", then advances to the approval number.
                            var user = NumberFormat.getInstance(Locale.getDefault()).format(typed_text_money_cancel.toString().toInt())
                            mEdtAulMoney.text = user

                            isCancelMoney = true

                            targetNumPadCancel = 1

                            numberCancelPadFrag.hintChange(targetNumPadCancel, mEdtOriAuNo.text.toString())

                            SetPayTypeButtonClickCancel(targetNumPadCancel)
                        }

                    } catch (e: Exception) {
                        // A parse failure resets the cancel amount to "0", lowers its flag and
                        // switches the pay button off.
                        mEdtAulMoney.text = "0"
                        showDialog("에러 : $e")
                        isCancelMoney = false
                        numberCancelPadFrag.payBtnChange(false)
                    }

                } else if (targetNumPadCancel == 1) {
                    try {
                        // The approval number is kept as raw digits with no grouping; an empty
                        // buffer falls back to the field text, and an empty field stops here with
                        // a toast.
                        if (typed_text_aunum_cancel.isNullOrEmpty() == true) {
                            if (mEdtOriAuNo.text == null || mEdtOriAuNo.text == "") {
                                showDialog("금액을 입력해 주십시오")
                                return
                            } else {
                                mEdtOriAuNo.text = mEdtOriAuNo.text.toString()
                            }
                        } else {
                            mEdtOriAuNo.text = typed_text_aunum_cancel
                        }

                        // Confirming the approval number moves the focus to the date. If the pay
                        // button is off it is switched on; if it is already on,
                        // CheckMoneyCompileteCancel runs and, when it passes, openDetails.
                        isCancelAunum = true
                        targetNumPadCancel = 2

                        SetPayTypeButtonClickCancel(targetNumPadCancel)

                        numberCancelPadFrag.hintChange(targetNumPadCancel, "0")

                        if (numberCancelPadFrag.payBtnCheck() == true) {
                            if (CheckMoneyCompileteCancel())
                                openDetails(true)
                        } else {
                            numberCancelPadFrag.payBtnChange(true)
                        }

                    } catch (e: Exception) {
                        // A failure clears the approval number, lowers its flag and switches the
                        // pay button off.
                        mEdtOriAuNo.text = ""
                        showDialog("에러 : $e")
                        isCancelAunum = false
                        numberCancelPadFrag.payBtnChange(false)
                    }

                } else if (targetNumPadCancel == 2) {
                    // On the date target OK follows the same two-step pattern: switch the pay
                    // button on first, then validate and submit on the next press.
                    if (numberCancelPadFrag.payBtnCheck() == true) {
                        if (CheckMoneyCompileteCancel())
                            openDetails(true)
                    } else {
                        numberCancelPadFrag.payBtnChange(true)
                    }
                }
            }

            override fun onMoneyPressed(v: View?) {
                targetNumPadCancel = 0

                numberCancelPadFrag.hintChange(targetNumPadCancel, mEdtAulMoney.text.toString())

                SetPayTypeButtonClickCancel(targetNumPadCancel)
            }

            override fun onAunumPressed(v: View?) {
                targetNumPadCancel = 1

                numberCancelPadFrag.hintChange(targetNumPadCancel, mEdtOriAuNo.text.toString())

                SetPayTypeButtonClickCancel(targetNumPadCancel)
            }

            // The date key always moves the focus to target 2, but the picker opens only when at
            // least 3 s have passed since the last open through this key or through the date field
            // tap.
            override fun onAudatePressed(v: View?) {
                val elapsedMillis = SystemClock.elapsedRealtime()

                if (elapsedMillis - mLastClickTime < 3000) {
                    targetNumPadCancel = 2

                    numberCancelPadFrag.hintChange(targetNumPadCancel, "0")

                    SetPayTypeButtonClickCancel(targetNumPadCancel)
                } else {
                    mLastClickTime = elapsedMillis

                    targetNumPadCancel = 2

                    numberCancelPadFrag.hintChange(targetNumPadCancel, "0")

                    SetPayTypeButtonClickCancel(targetNumPadCancel)

                    val dateString = mTvwOriAuDate.text.toString()
                    var yy: String? = null
                    var mm: String? = null
                    var dd: String? = null
                    val items = dateString.split("\\.".toRegex())
                        .dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    yy = items[0]
                    mm = items[1]
                    dd = items[2]

                    val whenPickANiceDate = DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                        setTextViewDate(mTvwOriAuDate, year, month, dayOfMonth)
                    }

                    // As in the field tap handler, the picker is built with today and then moved
                    // to the date currently shown, parsed from yy.MM.dd with "20" prefixed to the
                    // year.
                    val year = Calendar.getInstance()[Calendar.YEAR]
                    val month = Calendar.getInstance()[Calendar.MONTH]
                    val day = Calendar.getInstance()[Calendar.DAY_OF_MONTH]

                    if (main2Activity != null) {
                        val pickDate = DatePickerDialog(main2Activity!!, whenPickANiceDate, year, month, day)
                        pickDate.updateDate("20$yy".toInt(), mm.toInt() - 1, dd.toInt())
                        pickDate.show()
                    }
                }
            }
        })

        if (isMoney) {
            numberPadFrag.payBtnChange(true)
        }

        if (isCancelAudate == true && isCancelMoney == true && isCancelAunum == true) {
            numberCancelPadFrag.payBtnChange(true)
        }

        return m_view
    }

    /**
     * Passes only when ChangeValue has put a plain amount in mTvwMoney and mTotal is at least 1;
     * an entry of "0" leaves mTotal 0 and shows the enter-trade-amount toast. It reads mTotal as
     * last computed, which is why callers run ChangeValue first.
     */
    private fun CheckMoneyCompilete(): Boolean {
        val _ret : Boolean = true
        if (mTvwMoney.text == "" || mTvwMoney.text == null || mTotal < 1) {
            showDialog("거래금액을 입력해 주세요")
            return false;
        }
        return _ret
    }

    /**
     * Checks the approval number, then the cancel amount, then the date, and stops at the first
     * empty one with its toast; an amount of "0" passes.
     */
    private fun CheckMoneyCompileteCancel(): Boolean {
        val _ret : Boolean = true

        if (mEdtOriAuNo.text == "" || mEdtOriAuNo.text == null) {
            showDialog("원승인일자를 입력해 주세요")
            return false;
        }

        if (mEdtAulMoney.text == "" || mEdtAulMoney.text == null) {
            showDialog("취소금액을 입력해 주세요")
            return false;
        }

        if (mTvwOriAuDate.text == "" || mTvwOriAuDate.text == null) {
            showDialog("원승인날짜를 선택해 주세요")
            return false;
        }

        return _ret
    }

    /**
     * Forwards to Member_Check whatever the value of _check.
     */
    private fun openDetails(_check : Boolean) {
        Member_Check()
    }

    /**
     * Draws the amount box green and opaque for target 0, grey and half transparent for 1 or 2; it
     * reads targetNumPad rather than _num, and every caller passes that same field.
     */
    private fun SetPayTypeButtonClick(_num : Int) {
        when (targetNumPad) {
            0 -> {
                mLinearMoney.setBackgroundResource(R.drawable.button_green_outline)
                mLinearMoney.alpha = 1f //투명하지않음
            }
            1, 2 -> {
                mLinearMoney.setBackgroundResource(R.drawable.button_grey_outline)
                mLinearMoney.alpha = 0.5f //반투명
            }
        }
    }
    /**
     * Moves the green outline to the box of the current targetNumPadCancel and greys the other
     * two; like its trade counterpart it reads the field rather than _num, and values outside 0 to
     * 2 leave the outlines as they are.
     */
    private fun SetPayTypeButtonClickCancel(_num : Int) {
        when(targetNumPadCancel) {
            0 -> {
                mLinearCancelMoney.setBackgroundResource(R.drawable.button_green_outline)
                mLinearAunum.setBackgroundResource(R.drawable.button_grey_outline)
                mLinearAudate.setBackgroundResource(R.drawable.button_grey_outline)
            }
            1 -> {
                mLinearCancelMoney.setBackgroundResource(R.drawable.button_grey_outline)
                mLinearAunum.setBackgroundResource(R.drawable.button_green_outline)
                mLinearAudate.setBackgroundResource(R.drawable.button_grey_outline)
            }
            2 -> {
                mLinearCancelMoney.setBackgroundResource(R.drawable.button_grey_outline)
                mLinearAunum.setBackgroundResource(R.drawable.button_grey_outline)
                mLinearAudate.setBackgroundResource(R.drawable.button_green_outline)
            }
        }
    }
    /**
     * Appends a key to the raw buffer and shows it formatted. The buffer is not shortened on
     * failure, so once it passes Int range, as with "3000000000" against a limit of 2147483647,
     * the field shows "0" until Delete or Clear shortens it.
     */
    private fun appendText(key: String) {
        if(targetNumPad == 0) {
            typed_text_money += key
            try {
                val TotalMoney: String =
                    NumberFormat.getInstance(Locale.getDefault()).format(typed_text_money.toInt())
                mEdtMoney.text = TotalMoney
            } catch (e: Exception) {
                mEdtMoney.text = "0"
            }
        }
    }

    /**
     * Appends to the buffer of the current cancel target: the amount is shown grouped, the
     * approval number raw, and target 2 has no buffer, so keys there are lost.
     */
    private fun appendTextCancel(key: String) {
        when (targetNumPadCancel) {
            0 -> {
                typed_text_money_cancel += key
                try {
                    val TotalMoney: String =
                        NumberFormat.getInstance(Locale.getDefault())
                            .format(typed_text_money_cancel.toInt())
                    mEdtAulMoney.text = TotalMoney
                } catch (e: Exception) {
                    mEdtAulMoney.text = "0"
                }
            }
            1 -> {
                typed_text_aunum_cancel += key
                try {
                    val AuNum: String =
                        typed_text_aunum_cancel
                    mEdtOriAuNo.text = AuNum
                } catch (e: Exception) {
                    mEdtOriAuNo.text = "0"
                }
            }
        }
    }
    /**
     * Removes the last typed digit and re-renders, so "1200" becomes "120". When the buffer
     * becomes empty, "".toInt() throws, so the field shows "0" and the money flag and pay button
     * go off.
     */
    private fun deleteText() {
        if(targetNumPad == 0) {
            if (typed_text_money != null && typed_text_money.length > 0)
                typed_text_money =
                    typed_text_money.substring(0, typed_text_money.length - 1)
            try {
                val TotalMoney: String = NumberFormat.getInstance(Locale.getDefault())
                    .format(typed_text_money.toInt())
                mEdtMoney.text = TotalMoney
            } catch (e: Exception) {
                mEdtMoney.text = "0"
                isMoney = false
                numberPadFrag.payBtnChange(isMoney)
            }
        }
        SetPayTypeButtonClick(targetNumPad)
    }

    /**
     * Delete steps backwards through the cancel targets: emptying the approval number, or pressing
     * Delete on the date, moves the focus one field back, and the pay button goes off whenever a
     * field is emptied or the date target is left.
     */
    private fun deleteTextCancel() {
        when (targetNumPadCancel) {
            0 -> {
                if (typed_text_money_cancel != null && typed_text_money_cancel.length > 0)
                    typed_text_money_cancel =
                        typed_text_money_cancel.substring(0, typed_text_money_cancel.length - 1)
                try {
                    val TotalMoney: String =
                        NumberFormat.getInstance(Locale.getDefault())
                            .format(typed_text_money_cancel.toInt())
                    mEdtAulMoney.text = TotalMoney
                } catch (e: Exception) {
                    mEdtAulMoney.text = "0"
                    isCancelMoney = false
                    numberCancelPadFrag.payBtnChange(isCancelMoney)
                }
            }
            1 -> {
                if (typed_text_aunum_cancel != null && typed_text_aunum_cancel.length > 0)
                    typed_text_aunum_cancel =
                        typed_text_aunum_cancel.substring(
                            0,
                            typed_text_aunum_cancel.length - 1
                        )
                try {
                    mEdtOriAuNo.text = typed_text_aunum_cancel
                    // throws when the approval number is empty, which moves the focus back to the amount
                    if (typed_text_aunum_cancel.isEmpty()) throw IllegalStateException()
                } catch (e: Exception) {
                    mEdtOriAuNo.text = ""
                    isCancelAunum = false
                    numberCancelPadFrag.payBtnChange(isCancelAunum)
                    targetNumPadCancel = 0
                    numberCancelPadFrag.hintChange(targetNumPadCancel , mEdtAulMoney.text.toString())
                }
            }
            // On the date target Delete leaves the date unchanged; it only returns to the approval
            // number and switches the pay button off.
            2 -> {
                numberCancelPadFrag.payBtnChange(false)
                targetNumPadCancel = 1
                numberCancelPadFrag.hintChange(targetNumPadCancel , mEdtOriAuNo.text.toString())
            }

        }
        SetPayTypeButtonClickCancel(targetNumPadCancel)
    }
    /**
     * Clear only empties buffers; the keypad callbacks blank the visible fields themselves.
     */
    private fun clearText() {
        if(targetNumPad == 0) {
            typed_text_money = ""
        }
    }
    /**
     * The date target has no buffer, so clearing it does nothing here.
     */
    private fun clearTextCancel() {
        when (targetNumPadCancel) {
            0 -> {
                typed_text_money_cancel = ""
            }
            1 -> {
                typed_text_aunum_cancel = ""
            }
        }
    }

    /**
     * Formats a picker result as yy.MM.dd for the view and yyMMdd for mDate. It takes the last two
     * digits of a four-digit year, adds one to the zero-based month, and pads month and day to two
     * digits, so month index 8 gives "09" and day 7 gives "07". substring(2,4) needs a year of at
     * least four digits.
     */
    fun setTextViewDate(tvw: TextView, year: Int, month: Int, day: Int) {

        val seldate : String = year.toString().substring(2,4)
        val sel_month: String = if (month + 1 < 10) "0" + (month + 1) else (month + 1).toString()
        val day_of_month: String = if (day < 10) "0$day" else day.toString()

        mDate = seldate + sel_month + day_of_month
        tvw.text = "${seldate}.${sel_month}.${day_of_month}"

    }

    /**
     * Puts both mode segments, redeem and search, back to the unselected look; callers then
     * highlight the chosen one.
     */
    fun testResetPayTypeButton()
    {

        mBtnType_redeem.setBackgroundResource(R.drawable.segmentbtnleft_out)
        mBtnType_search.setBackgroundResource(R.drawable.segmentbtnright_out)
        mBtnType_redeem.setTextColor(Color.parseColor("#000000"))
        mBtnType_search.setTextColor(Color.parseColor("#000000"))

    }


    /**
     * Resets both entry-source segments, then highlights card when mPointCardOrBarcode is 0 and
     * barcode otherwise.
     */
    fun testResetPointCardBarcodeButton()
    {
        mBtnType_card.setBackgroundResource(R.drawable.segmentbtnleft_out)
        mBtnType_barcode.setBackgroundResource(R.drawable.segmentbtnright_out)
        mBtnType_card.setTextColor(Color.parseColor("#000000"))
        mBtnType_barcode.setTextColor(Color.parseColor("#000000"))

        if(mPointCardOrBarcode == 0 )
        {
            mBtnType_card.setBackgroundResource(R.drawable.segmentbtnleft_normal)
            mBtnType_barcode.setBackgroundResource(R.drawable.segmentbtnright_out)
        }
        else {
            mBtnType_card.setBackgroundResource(R.drawable.segmentbtnleft_out)
            mBtnType_barcode.setBackgroundResource(R.drawable.segmentbtnright_normal)
        }
    }


    /**
     * Entry point for a submit: refresh the amount, then after 100 ms on the main thread choose
     * the path. Card mode goes straight to Member_Select_Tid. Barcode mode on a LINES device uses
     * the back or front camera per LINE_QR_READER and the USB reader for any other value. On a BLE
     * device only the two camera settings lead anywhere, and barcode mode on any other device type
     * does nothing.
     */
    fun Member_Check() {
        ChangeValue()

        Handler(Looper.getMainLooper()).postDelayed(
            {
                if(mPointCardOrBarcode == 1) {
                    if (Setting.g_PayDeviceType == Setting.PayDeviceType.LINES) {
                        if(Setting.getPreference(main2Activity, "LINE_QR_READER")
                            == Constants.LineQrReader.BackCamera.toString() ){
                            QrScan(0)
                        }else if(Setting.getPreference(main2Activity, "LINE_QR_READER")
                            == Constants.LineQrReader.FrontCamera.toString()) {
                            QrScan(1)
                        }else {
                            LineQrReader()
                        }
                    }else if (Setting.g_PayDeviceType == Setting.PayDeviceType.BLE) {
                        if(Setting.getPreference(main2Activity, "BLE_QR_READER")
                            == Constants.BleQrReader.BackCamera.toString() ){
                            QrScan(0)
                        }else if(Setting.getPreference(main2Activity, "BLE_QR_READER")
                            == Constants.BleQrReader.FrontCamera.toString()) {
                            QrScan(1)
                        }
                    }
                }else {
                    Member_Select_Tid()
                }

            }, 100
        )

    }

    /**
     * Makes sure a USB reader is present and connected before asking it for a barcode. The IC
     * reader address is checked first and the multi reader address second; with no USB device or
     * neither address, the check-connection toast ends the flow. A disconnected reader starts
     * DeviceReScan only while mAutoCount is 0. The rescan path ends by calling this method again
     * with mAutoCount at 1, so a second failure shows the toast instead of rescanning again.
     */
    fun LineQrReader() {
        val usbCount : Int = main2Activity!!.mBravetoPosSdk.usbDevice
        if (usbCount > 0 && main2Activity!!.mBravetoPosSdk.icReaderAddr != "") {
            if (!main2Activity!!.mBravetoPosSdk.CheckConnectedUsbSerialState(main2Activity!!.mBravetoPosSdk.icReaderAddr)) {
                if(mAutoCount == 0)
                {
                    DeviceReScan()
                    return
                }
                showDialog("장치 연결상태 확인 및 장치 재검색 확인");
                return;
            }
        }else if(usbCount > 0 && main2Activity!!.mBravetoPosSdk.multiReaderAddr != "") {
            if (!main2Activity!!.mBravetoPosSdk.CheckConnectedUsbSerialState(main2Activity!!.mBravetoPosSdk.multiReaderAddr)) {
                if(mAutoCount == 0)
                {
                    DeviceReScan()
                    return
                }
                showDialog("장치 연결상태 확인 및 장치 재검색 확인");
                return;
            }
        }else {
            showDialog("장치 연결상태 확인 및 장치 재검색 확인");
            return;
        }
        // Each read gets a new PaymentSdk. Its callback shows the message for status "SHOW" and
        // passes any other status to CallBackReciptResult, with an empty string in place of a null
        // result.
        mPaySdk = PaymentSdk(5, false) { result, status, resultData ->
            if (status == "SHOW") {
                if (result != null) {
                    showDialog(result)
                } else {
                    showDialog("서버통신 오류")
                }
            } else {
                if (result != null) {
                    CallBackReciptResult(result, status, resultData)
                } else {
                    CallBackReciptResult("", status, resultData)
                }
            }
        }

        val activity : Main2Activity? = main2Activity
        if (activity != null) {
            // A USB_TIME_OUT that is not a number counts as 30.
            val _userTimeout : Int = Setting.getPreference(activity, "USB_TIME_OUT").toIntOrNull() ?: 30

            // The ready dialog stays up until CallBackReciptResult or SendreturnData hides it.
            activity.ReadyDialogShow(activity,"바코드 또는 QR코드 읽혀주세요","Please read the Barcode/QR", _userTimeout, true)
        }
        // Starts the read; the amount text shown with it comes from mTvwTotalMoney, which
        // ChangeValue keeps as a plain number.
        mPaySdk.BarcodeReader(
            main2Activity,
            "멤버십거래","금액: " + mTvwTotalMoney.text + "원",
            "바코드 또는 QR 코드를 읽혀주세요" ,0);

    }

    //장치 재검색
    private fun DeviceReScan() {
        // Looks for USB devices again before a barcode read so that the stored reader address is
        // current. mAutoCount is raised first, so LineQrReader will not start another rescan. The
        // detection callback logs the lists it sees, picks an address and continues with
        // CardConnectCheck(0).
        main2Activity!!.mBravetoPosSdk.cout("usb장치 재설정(찾기 및 장치정보요청 반복)", Utils.getLogDate(),
                "usb주소가 틀어지는것을 막기 위해 거래 또는 usb 정보 요청 전에 usb 장치를 찾고 해당장비의 주소와 정보를 재설정한다")
        mAutoCount += 1
        AutoDetectDevices(main2Activity as Activity?) { flag, AutoCnt, msg ->
            /* 로그데이터 */
            try {
                // The lists are read only for logging; any exception is logged and the selection
                // below still runs.
                var strDeviceList = ""
                val mDevicesList = main2Activity!!.mBravetoPosSdk.mDevicesList
                for (item in mDevicesList) {
                    strDeviceList += "[" + item.getmAddr() + ", " + item.getName() + "], "
                }

                var strSerialList = ""
                val mSerialList = main2Activity!!.mBravetoPosSdk.mSerial.serials
                for (item in mSerialList) {
                    strSerialList += item.device.getDeviceName() + ", "
                }

                var strUsbDeviceInfo = ""
                if (main2Activity!!.mBravetoPosSdk.mSerial.mUsbDeviceInfo != null) {
                    strUsbDeviceInfo = main2Activity!!.mBravetoPosSdk.mSerial.mUsbDeviceInfo.getDevice().getDeviceName()
                }

                var strResDatas = ""
                val mResDatas = main2Activity!!.mBravetoPosSdk.mSerial.mResDatas
                for (item in mResDatas) {
                    strResDatas += item.getDeviceAddress().toString() + ", "
                }

                Log.d(TAG, "DeviceList = $strDeviceList")
                Log.d(TAG, "SerialList(일반) = $strSerialList")
                Log.d(TAG, "SerialList(광우) = $strUsbDeviceInfo")
                Log.d(TAG, "ResDatas = $strResDatas")

            } catch (e2: Exception) {
                Log.d(TAG, e2.toString())
            }
            // With at least one detected device, mAddr becomes the serial of the last device of
            // type 1 or 4, and mType records which. A device whose serial equals the stored
            // REGIST_DEVICE_SN also sets mAddr, and whichever assignment comes later in list order
            // wins. mAddr is not cleared first, so a value from an earlier scan stays when nothing
            // matches.
            if (AutoCnt > 0) {
                val items = arrayOfNulls<String>(main2Activity!!.mBravetoPosSdk.mDevicesList.size + 1)
                items[0] = ""
                var i = 1
                for (item in main2Activity!!.mBravetoPosSdk.mDevicesList) {
                    items[i] = item.getDeviceSerial()
                    i++
                }
                if (main2Activity!!.mBravetoPosSdk.mDevicesList != null) {
                    val items2 = arrayOfNulls<String>(main2Activity!!.mBravetoPosSdk.mDevicesList.size + 1)
                    items2[0] = ""
                    i = 1
                    for (item in main2Activity!!.mBravetoPosSdk.mDevicesList) {
                        items2[i] = item.getDeviceSerial()
                        if (item.getmType() == 1) {
                            mAddr = item.getDeviceSerial()
                            mType = 1
                        } else if (item.getmType() == 4) {
                            mAddr = item.getDeviceSerial()
                            mType = 4
                        }
                        if (Setting.getPreference(main2Activity!!.mBravetoPosSdk.getActivity(), "REGIST_DEVICE_SN") == item.getDeviceSerial()) {
                            mAddr = item.getDeviceSerial()
                        }
                        i += 1
                    }
                    if (mAddr != "") {
                        CardConnectCheck(0)
                        return@AutoDetectDevices
                    } else {
                        showDialog("장치주소이상")
                        return@AutoDetectDevices
                    }
                }
                // These toasts end the flow: one when the device list is null, one when detection
                // reported no devices.
                showDialog("디바이스정보이상")
                return@AutoDetectDevices
            }
            showDialog("디바이스갯수이상")
            return@AutoDetectDevices
        }
    }

    //연결된 리더기를 초기화하고 장치 정보를 받아 등록한다. 장치가 없으면 2초 후 한번 더 확인한다.
    private fun CardConnectCheck(countCheck: Int) {
        // Runs only when the SDK reports a USB device and has a device list, and then acts on the
        // entry whose serial equals mAddr. The card-reader preference value selects the IC reader
        // branch, which sets type 1 and setICReaderAddr; any other value selects the multi-reader
        // branch, which sets type 4 and setMultiReaderAddr. Both branches send an init, retry it
        // once on timeout, request device info after an ACK, register the reply and call
        // LineQrReader again.
        if (main2Activity!!.mBravetoPosSdk.usbDevice != 0 && main2Activity!!.mBravetoPosSdk.mDevicesList != null) {
            for (devices in main2Activity!!.mBravetoPosSdk.mDevicesList) {
                if (devices.deviceSerial == mAddr) {
                    //카드리더기 일 때
                    if (Setting.getPreference(main2Activity!!.mBravetoPosSdk.getActivity(), "SELECTED_CARD_READER_OPTION") == "카드리더기"
                    )
                    {
                        //장치 정보 응답 처리
                        val posInfoListener = SerialInterface.DataListener { data, status ->
                            if(status == -1)
                            {
                                // A timeout on the info request shows a toast carrying a code from
                                // Command.CommandTIMEOUTNAK and sends one more init; if that also
                                // times out, the USB connection is released and permission is
                                // requested again, and any other reply to it is not acted on.
                                showDialog( Command.CommandTIMEOUTNAK(88.toByte()) + "장치 응답 시간 초과")

                                main2Activity!!.mBravetoPosSdk.__PosInit("99", { data, status ->
                                    if(status == -1)
                                    {
                                        main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
                                        main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
                                        return@__PosInit
                                    }
                                    val cCmd: Byte = data[3]
                                    return@__PosInit
                                }, devices.getmAddr())
                                //start reader 재시도
                                return@DataListener
                            }
                            // Byte 3 of each reply is the command byte: NAK shows a toast, ACK is
                            // skipped as a bare acknowledgement, and any command other than 89 is
                            // ignored, so only a command 89 reply is parsed below.
                            val cCmd: Byte = data[3]
                            if (cCmd == Command.NAK) {
                                showDialog( Command.CommandTIMEOUTNAK(88.toByte()) + "장치 NAK 수신")

                                return@DataListener
                            } else if(cCmd == Command.ACK) //카트리더 ACK 확인.
                            {
                                return@DataListener
                            } else if (cCmd != 89.toByte()) //그 외 응답은 무시
                            {
                                return@DataListener
                            }

                            // The reply is read in sequence: 4 header bytes skipped, then 32 bytes
                            // of name, 10 of serial, 5 of version and 2 of keypad flag, 53 bytes
                            // in all, then eight one-byte option flags. If the reply is too short
                            // for the flags, the exception is logged and the remaining flags stay
                            // empty.
                            val array = KByteArray(data)
                            array.CutToSize(4)
                            val deviceName = String(array.CutToSize(32))
                            val deviceSerial = String(array.CutToSize(10))
                            val deviceVersion = String(array.CutToSize(5))
                            val hScrKeyYn = String(array.CutToSize(2))

                            var mBatch = ""
                            var mBizNo = ""
                            var mBranchNo = ""
                            var mValue = ""
                            var mPin = ""
                            var mOnline = ""
                            var mQr = ""
                            var mCTls = ""
                            try {
                                mBatch = String(array.CutToSize(1))
                                mBizNo = String(array.CutToSize(1))
                                mBranchNo = String(array.CutToSize(1))
                                mValue = String(array.CutToSize(1))
                                mPin = String(array.CutToSize(1))
                                mOnline = String(array.CutToSize(1))
                                mQr = String(array.CutToSize(1))
                                mCTls = String(array.CutToSize(1))
                            } catch (e: java.lang.Exception) {
                                Log.d(TAG, e.toString())
                            }
                            // The keypad flag goes to Setting.mLineHScrKeyYn and the serial to the
                            // REGIST_DEVICE_SN preference, which lets DeviceReScan prefer this
                            // reader next time.
                            Setting.mLineHScrKeyYn = hScrKeyYn //메인 패드에 키패드가 있는지 정보

                            Setting.setPreference(
                                main2Activity!!.mBravetoPosSdk.getActivity(),
                                "REGIST_DEVICE_SN",
                                deviceSerial
                            )

                            // Setting.mAuthNum receives the name with spaces and control
                            // characters trimmed at both ends.
                            deviceName.trim { it <= ' ' }
                            //인증번호
                            Setting.mAuthNum = deviceName.trim { it <= ' ' }

                            devices.setmType(1)
                            devices.setName(deviceName)
                            devices.setVersion(deviceVersion)
                            devices.setUse(mBatch, mBizNo, mBranchNo, mValue, mPin, mOnline, mQr, mCTls, hScrKeyYn)
                            if (devices.getmType() != 1 && devices.getmType() != 4)
                            {
                                devices.getmType()
                            }
                            // Registers the address as the IC reader address and passes serial and
                            // address to CustomSetUsbDevice; the LineQrReader call that follows
                            // repeats its connection check and starts the barcode read if it
                            // passes.
                            main2Activity!!.mBravetoPosSdk.setICReaderAddr(devices.getmAddr())
                            main2Activity!!.mBravetoPosSdk.CustomSetUsbDevice(
                                deviceSerial,
                                devices.getmAddr()
                            )
                            //QR 리더기 연결확인
                            LineQrReader()
                            return@DataListener
                        }
                        // Sends init "99"; on a timeout it is sent once more, and a second timeout
                        // shows a toast, releases the USB device and requests permission again. An
                        // ACK to either attempt sends __PosInfo with the current time as
                        // yyyyMMddHHmmss, whose reply goes to posInfoListener; a NAK shows a
                        // toast.
                        main2Activity!!.mBravetoPosSdk.__PosInit("99", { data, status ->
                            if(status == -1)
                            {
                                //응답이 없으면 초기화를 한번 더 시도
                                main2Activity!!.mBravetoPosSdk.__PosInit("99", { data, status ->
                                    if(status == -1)
                                    {
                                        showDialog( Command.CommandTIMEOUTNAK((-96).toByte()) + "장치 응답 시간 초과")

                                        main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
                                        main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
                                        return@__PosInit
                                    }
                                    val cCmd: Byte = data[3]
                                    if (cCmd == Command.NAK) {
                                        showDialog( Command.CommandTIMEOUTNAK((-96).toByte()) + "장치 NAK 수신")

                                        return@__PosInit
                                    } else if (cCmd == Command.ACK) {   //카트리더 ACK 확인.
                                        main2Activity!!.mBravetoPosSdk.__PosInfo(Utils.getDate("yyyyMMddHHmmss"), posInfoListener, devices.getmAddr())
                                    }
                                }, devices.getmAddr())
                                return@__PosInit
                            }
                            val cCmd: Byte = data[3]
                            if (cCmd == Command.NAK) {
                                showDialog( Command.CommandTIMEOUTNAK((-96).toByte()) + "장치 NAK 수신")

                                return@__PosInit
                            } else if (cCmd == Command.ACK) {   //카트리더 ACK 확인.
                                main2Activity!!.mBravetoPosSdk.__PosInfo(Utils.getDate("yyyyMMddHHmmss"), posInfoListener, devices.getmAddr())
                            }
                        }, devices.getmAddr())
                        //카드리더기가 멀티단말기 일 때
                    } else {
                        //장치 정보 응답 처리
                        val posInfoListener2 = SerialInterface.DataListener { data, status ->
                            if(status == -1)
                            {
                                showDialog( Command.CommandTIMEOUTNAK(88.toByte()) + "장치 응답 시간 초과")

                                main2Activity!!.mBravetoPosSdk.__PosInit("99", { data, status ->
                                    if(status == -1)
                                    {
                                        main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
                                        main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
                                        return@__PosInit
                                    }
                                    val cCmd: Byte = data[3]
                                    return@__PosInit
                                }, devices.getmAddr())
                                //start reader 재시도
                                return@DataListener
                            }
                            val cCmd: Byte = data[3]
                            if (cCmd == Command.NAK) {
                                showDialog( Command.CommandTIMEOUTNAK(88.toByte()) + "장치 NAK 수신")

                                return@DataListener
                            } else if(cCmd == Command.ACK) //카트리더 ACK 확인.
                            {
                                return@DataListener
                            } else if (cCmd != 89.toByte()) //그 외 응답은 무시
                            {
                                return@DataListener
                            }

                            val array2 = KByteArray(data)
                            array2.CutToSize(4)
                            val deviceName2 = String(array2.CutToSize(32))
                            val deviceSerial2 = String(array2.CutToSize(10))
                            val deviceVersion2 = String(array2.CutToSize(5))
                            val hScrKeyYn2 = String(array2.CutToSize(2))

                            var mBatch2 = ""
                            var mBizNo2 = ""
                            var mBranchNo2 = ""
                            var mValue2 = ""
                            var mPin2 = ""
                            var mOnline2 = ""
                            var mQr2 = ""
                            var mCTls2 = ""
                            try {
                                mBatch2 = String(array2.CutToSize(1))
                                mBizNo2 = String(array2.CutToSize(1))
                                mBranchNo2 = String(array2.CutToSize(1))
                                mValue2 = String(array2.CutToSize(1))
                                mPin2 = String(array2.CutToSize(1))
                                mOnline2 = String(array2.CutToSize(1))
                                mQr2 = String(array2.CutToSize(1))
                                mCTls2 = String(array2.CutToSize(1))
                            } catch (e: java.lang.Exception) {
                                Log.d(TAG, e.toString())
                            }
                            Setting.mLineHScrKeyYn = hScrKeyYn2 //메인 패드에 키패드가 있는지 정보

                            Setting.setPreference(
                                main2Activity!!.mBravetoPosSdk.getActivity(),
                                "REGIST_DEVICE_SN",
                                deviceSerial2
                            )

                            deviceName2.trim { it <= ' ' }
                            //인증번호
                            Setting.mAuthNum = deviceName2.trim { it <= ' ' }

                            // This branch marks the device as type 4 and registers it through
                            // setMultiReaderAddr, the address LineQrReader checks second; the rest
                            // matches the IC reader branch.
                            devices.setmType(4)
                            devices.setName(deviceName2)
                            devices.setVersion(deviceVersion2)
                            devices.setUse(mBatch2, mBizNo2, mBranchNo2, mValue2, mPin2, mOnline2, mQr2, mCTls2, hScrKeyYn2)
                            if (devices.getmType() != 1 && devices.getmType() != 4)
                            {
                                devices.getmType()
                            }
                            main2Activity!!.mBravetoPosSdk.setMultiReaderAddr(devices.getmAddr())
                            main2Activity!!.mBravetoPosSdk.CustomSetUsbDevice(
                                deviceSerial2,
                                devices.getmAddr()
                            )
                            //QR 리더기 연결확인
                            LineQrReader()
                            return@DataListener
                        }
                        // The same two-attempt init and info request as the IC reader branch, with
                        // replies going to posInfoListener2.
                        main2Activity!!.mBravetoPosSdk.__PosInit("99", { data, status ->
                            if(status == -1)
                            {
                                //응답이 없으면 초기화를 한번 더 시도
                                main2Activity!!.mBravetoPosSdk.__PosInit("99", { data, status ->
                                    if(status == -1)
                                    {
                                        showDialog( Command.CommandTIMEOUTNAK((-96).toByte()) + "장치 응답 시간 초과")

                                        main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
                                        main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
                                        return@__PosInit
                                    }
                                    val cCmd: Byte = data[3]
                                    if (cCmd == Command.NAK) {
                                        showDialog( Command.CommandTIMEOUTNAK((-96).toByte()) + "장치 NAK 수신")

                                        return@__PosInit
                                    } else if (cCmd == Command.ACK) {   //카트리더 ACK 확인.
                                        main2Activity!!.mBravetoPosSdk.__PosInfo(Utils.getDate("yyyyMMddHHmmss"), posInfoListener2, devices.getmAddr())
                                    }
                                }, devices.getmAddr())
                                return@__PosInit
                            }
                            val cCmd: Byte = data[3]
                            if (cCmd == Command.NAK) {
                                showDialog( Command.CommandTIMEOUTNAK((-96).toByte()) + "장치 NAK 수신")

                                return@__PosInit
                            } else if (cCmd == Command.ACK) {   //카트리더 ACK 확인.
                                main2Activity!!.mBravetoPosSdk.__PosInfo(Utils.getDate("yyyyMMddHHmmss"), posInfoListener2, devices.getmAddr())
                            }
                        }, devices.getmAddr())
                    }
                }
            }
        } else {
            // No USB device or list: the first attempt releases USB, requests permission again and
            // retries once after 2 s with countCheck 1; that second attempt gives up with the
            // no-connected-device toast.
            if (countCheck == 1) {
                showDialog("연결된 장치를 찾을 수 없습니다")
            }
            else{
                main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
                main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
                Handler(Looper.getMainLooper()).postDelayed({
                    CardConnectCheck(1)
                }, 2000)
            }
        }
    }

    /**
     * QR 스캔 호출 메서드
     * 바코드와 QR코드 모두 스캔 가능
     */
    fun QrScan(cameraID: Int) {
        // The scan flag is set to "member" before the dialog opens and cleared on a successful
        // scan, here and in onActivityResult.
        Setting.setIsQrScan("member")
        // The same BLE_TIME_OUT preference sets the timer for both BLE and LINES callers; a value
        // that is not a number becomes 30.
        val QrTime = Setting.getPreference(context, "BLE_TIME_OUT")

        // BarcodeScanDialogFragment 인스턴스 생성
        val barcodeScanDialog = BarcodeScanDialogFragment()
        barcodeScanDialog.setTitle("멤버십결제")
        // 메시지 설정
        barcodeScanDialog.setMessage("QR코드 또는 바코드를 스캔하세요")
        barcodeScanDialog.setTimerDuration(QrTime.toLongOrNull() ?: 30) // 타이머 시간 설정
        // 요청할 카메라 ID 설정
        barcodeScanDialog.setRequestedCameraId(cameraID)

        // 리스너 설정
        barcodeScanDialog.setListener(object : BarcodeScanDialogFragment.BarcodeScanListener {
            // A scanned code is stored in mQrNo. On BLE or LINES the flow continues with
            // Member_Select_Tid, on CAT nothing happens, and with no device type or any other type
            // the device-setup toast is shown.
            override fun onBarcodeScanned(result: String) {
                Log.d(TAG, "받은 스캔 결과: $result")
                Setting.setIsQrScan("")
                mQrNo = result

                when (Setting.g_PayDeviceType) {
                    Setting.PayDeviceType.BLE, Setting.PayDeviceType.LINES -> {
                        Member_Select_Tid()
                    }

                    Setting.PayDeviceType.CAT -> {

                    }

                    Setting.PayDeviceType.NONE -> {
                        showDialog("환경설정에서 장치설정을 해주십시오")
                    }

                    else -> {
                        showDialog("환경설정에서 장치설정을 해주십시오")
                    }
                }
            }

            // Cancelling the scan or a missing camera only shows a toast, and the flow ends there.
            override fun onScanCancelled() {
                Log.d(TAG, "스캔이 취소되었습니다.")
                showDialog("바코드 스캔이 처리되지 않았습니다")
            }

            override fun onCameraNotFound() {
                Log.d(TAG, "onCameraNotFound.")
                showDialog("설정된 카메라는 지원하지 않습니다")
            }
        })

        // 다이얼로그 표시
        barcodeScanDialog.show(requireActivity().supportFragmentManager, "BarcodeScanDialog")
    }


    /**
     * 결과 콜백 처리 메서드
     * @param result : 결과 메시지
     * @param code : 결과 코드
     * @param resultData : 결과 데이터
     */
    @Synchronized
    private fun CallBackReciptResult(result: String, code: String?, resultData: HashMap<String, String>) {
        // Synchronized on the fragment, so overlapping reader callbacks run one at a time; the
        // ready dialog is hidden first in every case.
        main2Activity?.ReadyDialogHide()

        // 정상 응답 처리
        when (code) {
            "COMPLETE_EASY" -> {
                val hashmap = HashMap<Any, Any?>()
                // On COMPLETE_EASY the code is taken from the "Qr" entry, and a missing entry
                // stores the text "null" because toString() is called on the null value. The flow
                // then continues to Member_Select_Tid, as after a camera scan.
                mQrNo = resultData["Qr"].toString()
                Member_Select_Tid()
            }

            else -> {
                // Any other code shows the result and hands over to SendreturnData, which tears
                // down the reader session and opens the cancel dialog.
                showDialog(result)
                SendreturnData(RETURN_CANCEL, null, result)
            }
        }
    }

    /**
     * 결제 데이터를 처리하는 메서드
     * @param _state : 상태 코드
     * @param _hashMap : 결과 데이터
     * @param _Message : 결과 메시지
     */
    private fun SendreturnData(_state: Int, _hashMap: HashMap<*, *>?, _Message: String) {
        // Any message containing NAK is replaced by the device-unusable text before it reaches the
        // dialog.
        var Message = _Message
        if(_Message.contains("NAK")) {
            Message = "사용이 불가한 장치입니다"
        }

        // Tears down the device session by g_PayDeviceType; each step has its own try, so a
        // failure in one does not stop the later cleanup.
        try {
            if (main2Activity != null) {
                main2Activity?.ReadyDialogHide()

                main2Activity!!.mBravetoPosSdk.cout(
                    "[BravetoICApp 멤버십바코드리딩 종료]",
                    Utils.getLogDate(),
                    "거래종료 후 장치 및 서버초기화"
                )
                when (Setting.g_PayDeviceType) {
                    // BLE: refresh the connection state, and if still connected send the BLE init
                    // "99" after 500 ms; the TCP client is disposed either way.
                    Setting.PayDeviceType.BLE -> {
                        try {
                            main2Activity!!.mBravetoPosSdk.BleIsConnected()
                            if (Setting.getBleIsConnected()) {
                                Handler(Looper.getMainLooper()).postDelayed({
                                    main2Activity!!.mBravetoPosSdk.__BLEPosinit("99", null)
                                }, 500)
                            }
                            try {
                                if (main2Activity!!.mBravetoPosSdk != null && main2Activity!!.mBravetoPosSdk.mTcpClient != null) main2Activity!!.mBravetoPosSdk.mTcpClient.Dispose()
                            } catch (ex: Exception) {
                                Log.d(TAG, ex.toString())
                            }
                        } catch (ex: Exception) {
                            Log.d(TAG, ex.toString())
                        }
                    }

                    // LINES: reset the device after 500 ms and dispose the TCP client; CAT and
                    // NONE need no cleanup here.
                    Setting.PayDeviceType.LINES -> {
                        try {
                            Handler(Looper.getMainLooper()).postDelayed({
                                main2Activity!!.mBravetoPosSdk.DeviceReset()
                            }, 500)
                        } catch (ex: Exception) {
                            Log.d(TAG, ex.toString())
                        }
                        try {
                            if (main2Activity!!.mBravetoPosSdk != null && main2Activity!!.mBravetoPosSdk.mTcpClient != null) main2Activity!!.mBravetoPosSdk
                                .mTcpClient.Dispose()
                        } catch (ex: Exception) {
                            Log.d(TAG, ex.toString())
                        }
                    }

                    Setting.PayDeviceType.CAT -> {}
                    Setting.PayDeviceType.NONE -> {}
                    else -> {}
                }
            }
        } catch (ex: Exception) {
            Log.d(TAG, ex.toString())
        }

        // mPaySdk is lateinit and assigned only in LineQrReader, so if no USB read happened,
        // reading it throws and the exception is only logged.
        try {
            if (mPaySdk != null) {
                mPaySdk.Clear()
                mPaySdk.Reset()
            }
        } catch (ex: Exception) {
            Log.d(TAG, ex.toString())
        }

        // After 500 ms the cancel dialog with Message opens, unless a commonDialog is already
        // showing, such as the error dialog from onCreateView; confirming only dismisses it.
        Handler(Looper.getMainLooper()).postDelayed({
            if (main2Activity != null && (main2Activity?.commonDialog == null || !main2Activity?.commonDialog!!.isShowing())) {
                main2Activity?.commonDialog =
                    CommonDialog(main2Activity!!, "거래취소", Message, "확인", "", object : CommonDialog.CommonDialogBoxListener {
                        /**
                         * positive 버튼 클릭 이벤트 처리
                         */
                        override fun onClickConfirm() {
                            if (main2Activity != null && main2Activity?.commonDialog!!.isShowing()) main2Activity?.commonDialog!!.dismiss()
                        }

                        /**
                         * negative 버튼 클릭 이벤트 처리
                         */
                        override fun onClickCancel() {

                        }
                    })
                main2Activity?.commonDialog!!.show()
            }
        }, 500)
    }

    // 연속 클릭 방지, SystemClock.elapsedRealtime() 는 부팅 타임 이랑 합칠 수 있기 때문에 더 정확한 시간이 나온다.
    fun Member_Select_Tid() {
        // Calls within 3 s of the last accepted one are ignored, since the camera, USB and search
        // paths can all reach this method. By mPayType it then picks CAT or plain preferences.
        // When the matching multi-store preference is non-empty, TermIDSelectDialog lets the user
        // pick a store, and its values arrive with all spaces removed. Otherwise the single-store
        // values come from the get helpers.
        if ( (SystemClock.elapsedRealtime() - mLastSelectTidTime) < 3000){
            return
        }
        mLastSelectTidTime = SystemClock.elapsedRealtime()

        ChangeValue()

        when (mPayType){
            0 -> { // 승인
                // 멤버십 사용
                ChangeValue()

                if ( Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT ) { // CAT
                    // 복수 가맹점이면 단말기ID 선택
                    if( Setting.getPreference(main2Activity, "CAT_MULTI_STORE") != "" ) {
                        // Cancelling the dialog shows its message, and onClickAll has an empty
                        // body.
                        mTidDialog = TermIDSelectDialog(main2Activity!!, false,
                                object: TermIDSelectDialog.DialogBoxListener {
                                    override fun onClickConfirm(_tid: String, _storeName: String, _storeAddr: String, _storeNumber: String, _storePhone: String, _storeOwner: String) {
                                        Member_Redeem(_tid.replace(" ", ""), _storeName.replace(" ", ""), _storeAddr.replace(" ", ""), _storeNumber.replace(" ", ""), _storePhone.replace(" ", ""), _storeOwner.replace(" ", ""))
                                    }
                                    override fun onClickCancel(_msg: String) {
                                        showDialog(_msg)
                                    }
                                    override fun onClickAll() {
                                    }
                                })
                        mTidDialog.show()
                    } else { // 일반 단말기
                        Member_Redeem(getTid(), getStoreName(), getStoreAddr(), getStoreNumber(), getStorePhone(), getStoreOwner())
                    }
                } else { // RF
                    if( Setting.getPreference(main2Activity, "MULTI_STORE") != "" ) {
                        mTidDialog = TermIDSelectDialog(main2Activity!!, false,
                                object: TermIDSelectDialog.DialogBoxListener {
                                    override fun onClickConfirm(_tid: String, _storeName: String, _storeAddr: String, _storeNumber: String, _storePhone: String, _storeOwner: String) {
                                        Member_Redeem(_tid.replace(" ", ""), _storeName.replace(" ", ""), _storeAddr.replace(" ", ""), _storeNumber.replace(" ", ""), _storePhone.replace(" ", ""), _storeOwner.replace(" ", ""))
                                    }
                                    override fun onClickCancel(_msg: String) {
                                        showDialog(_msg)
                                    }
                                    override fun onClickAll() {
                                    }
                                })
                        mTidDialog.show()
                    } else { // 일반 단말기
                        Member_Redeem(getTid(), getStoreName(), getStoreAddr(), getStoreNumber(), getStorePhone(), getStoreOwner())
                    }
                }
            }
            // Cancel resolves the store the same way and hands off to Member_Redeem_Cancel.
            1 -> { // 취소
                // 멤버십 사용 취소
                if ( Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT ) { // CAT
                    if( Setting.getPreference(main2Activity, "CAT_MULTI_STORE") != "" ) {
                        mTidDialog = TermIDSelectDialog(main2Activity!!, false,
                                object : TermIDSelectDialog.DialogBoxListener {
                                    override fun onClickConfirm(_tid: String, _storeName: String, _storeAddr: String, _storeNumber: String, _storePhone: String, _storeOwner: String) {
                                        Member_Redeem_Cancel(_tid.replace(" ", ""), _storeName.replace(" ", ""), _storeAddr.replace(" ", ""), _storeNumber.replace(" ", ""), _storePhone.replace(" ", ""), _storeOwner.replace(" ", ""))
                                    }

                                    override fun onClickCancel(_msg: String) {
                                        showDialog(_msg)
                                    }

                                    override fun onClickAll() {
                                    }
                                })
                        mTidDialog.show()
                    } else { // 일반 단말기
                        Member_Redeem_Cancel(getTid(), getStoreName(), getStoreAddr(), getStoreNumber(), getStorePhone(), getStoreOwner())
                    }
                } else { // RF
                    if( Setting.getPreference(main2Activity, "MULTI_STORE") != "" ) {
                        mTidDialog = TermIDSelectDialog(main2Activity!!, false,
                                object : TermIDSelectDialog.DialogBoxListener {
                                    override fun onClickConfirm(_tid: String, _storeName: String, _storeAddr: String, _storeNumber: String, _storePhone: String, _storeOwner: String) {
                                        Member_Redeem_Cancel(_tid.replace(" ", ""), _storeName.replace(" ", ""), _storeAddr.replace(" ", ""), _storeNumber.replace(" ", ""), _storePhone.replace(" ", ""), _storeOwner.replace(" ", ""))
                                    }

                                    override fun onClickCancel(_msg: String) {
                                        showDialog(_msg)
                                    }

                                    override fun onClickAll() {
                                    }
                                })
                        mTidDialog.show()
                    } else { // 일반 단말기
                        Member_Redeem_Cancel(getTid(), getStoreName(), getStoreAddr(), getStoreNumber(), getStorePhone(), getStoreOwner())
                    }
                }
            }
            // Search resolves the store the same way and hands off to Member_Search.
            2 -> { // 조회
                if ( Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT ) { // CAT
                    if( Setting.getPreference(main2Activity, "CAT_MULTI_STORE") != "" ) {
                        mTidDialog = TermIDSelectDialog(main2Activity!!, false,
                                object: TermIDSelectDialog.DialogBoxListener {
                                    override fun onClickConfirm(_tid: String, _storeName: String, _storeAddr: String, _storeNumber: String, _storePhone: String, _storeOwner: String) {
                                        Member_Search(_tid.replace(" ", ""), _storeName.replace(" ", ""), _storeAddr.replace(" ", ""), _storeNumber.replace(" ", ""), _storePhone.replace(" ", ""), _storeOwner.replace(" ", ""))
                                    }
                                    override fun onClickCancel(_msg: String) {
                                        showDialog(_msg)
                                    }
                                    override fun onClickAll() {
                                    }
                                })
                        mTidDialog.show()
                    } else { // 일반 단말기
                        Member_Search(getTid(), getStoreName(), getStoreAddr(), getStoreNumber(), getStorePhone(), getStoreOwner())
                    }
                } else { // RF
                    if( Setting.getPreference(main2Activity, "MULTI_STORE") != "" ) {
                        mTidDialog = TermIDSelectDialog(main2Activity!!, false,
                                object: TermIDSelectDialog.DialogBoxListener {
                                    override fun onClickConfirm(_tid: String, _storeName: String, _storeAddr: String, _storeNumber: String, _storePhone: String, _storeOwner: String) {
                                        Member_Search(_tid.replace(" ", ""), _storeName.replace(" ", ""), _storeAddr.replace(" ", ""), _storeNumber.replace(" ", ""), _storePhone.replace(" ", ""), _storeOwner.replace(" ", ""))
                                    }
                                    override fun onClickCancel(_msg: String) {
                                        showDialog(_msg)
                                    }
                                    override fun onClickAll() {
                                    }
                                })
                        mTidDialog.show()
                    } else { // 일반 단말기
                        Member_Search(getTid(), getStoreName(), getStoreAddr(), getStoreNumber(), getStorePhone(), getStoreOwner())
                    }
                }
            }
        }
    }

    // 멤버십 사용
    fun Member_Redeem(_tid: String, _storeName: String, _storeAddr: String, _storeNumber: String, _storePhone: String, _storeOwner: String) {
        // Starts MemberLoadingActivity for a redeem (M10). TrdAmt and TotalAmt both take
        // mTvwTotalMoney with every non-digit removed, so "12,000" becomes "12000"; EdtMoney comes
        // from mEdtMoney the same way, and the approval fields stay empty.
        val Intent           = Intent(main2Activity, MemberLoadingActivity::class.java)
        Intent.putExtra("PreviewActivity", "MemberActivity") // 현재 액티비티
        Intent.putExtra("TrdType"        , "M10"           ) // 거래 구분

        Intent.putExtra("TermID"         , _tid            ) // 단말기ID
        Intent.putExtra("TrdAmt"         , mTvwTotalMoney.text.toString().replace("[^0-9]".toRegex(),"")) // 거래 금액(총 결제금액)
        Intent.putExtra("AuDate"         , ""              ) // 취소시 필요
        Intent.putExtra("AuNo"           , ""              ) // 취소시 필요
        Intent.putExtra("TotalAmt"       , mTvwTotalMoney.text.toString().replace("[^0-9]".toRegex(),"")) // 거래 총 금액
        Intent.putExtra("Cancel"         , false           ) // 취소 여부
        Intent.putExtra("QrNo"           , mQrNo           ) // QR번호 처리
        Intent.putExtra("EdtMoney"       , mEdtMoney.text.toString().replace("[^0-9]".toRegex(),"") ) // 멤버십 사용금액
        Intent.putExtra("StoreName"      , _storeName      ) // 상점명
        Intent.putExtra("StoreNumber"    , _storeNumber    ) // 사업자 번호
        Intent.putExtra("StoreAddr"      , _storeAddr      ) // 상점주소
        Intent.putExtra("StorePhone"     , _storePhone     ) // 상점전화번호
        Intent.putExtra("StoreOwner"     , _storeOwner     ) // 상점대표자
        // FLAG_ACTIVITY_NO_USER_ACTION keeps the current activity from receiving onUserLeaveHint
        // for this switch.
        Intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NO_USER_ACTION)
        startActivity(Intent)
    }

    // 멤버십 조회
    fun Member_Search(_tid: String, _storeName: String, _storeAddr: String, _storeNumber: String, _storePhone: String, _storeOwner: String) {
        // The lookup (M30) sends zero amounts and empty approval fields; only the terminal, store
        // details and mQrNo vary. onCreateView shows an M30 result when it arrives in the
        // arguments.
        val Intent           = Intent(main2Activity, MemberLoadingActivity::class.java)
        Intent.putExtra("PreviewActivity", "MemberActivity") // 현재 액티비티
        Intent.putExtra("TrdType"        , "M30"           ) // 거래 구분

        Intent.putExtra("TermID"         , _tid            ) // 단말기ID
        Intent.putExtra("TrdAmt"         , "0"             ) // 거래 금액(총 결제금액)
        Intent.putExtra("AuDate"         , ""              ) // 취소시 필요
        Intent.putExtra("AuNo"           , ""              ) // 취소시 필요
        Intent.putExtra("TotalAmt"       , "0"             ) // 거래 총 금액
        Intent.putExtra("Cancel"         , false           ) // 취소 여부
        Intent.putExtra("QrNo"           , mQrNo           ) // QR번호 처리
        Intent.putExtra("EdtMoney"       , "0"             ) // 멤버십 사용금액
        Intent.putExtra("StoreName"      , _storeName      ) // 상점명
        Intent.putExtra("StoreNumber"    , _storeNumber    ) // 사업자 번호
        Intent.putExtra("StoreAddr"      , _storeAddr      ) // 상점주소
        Intent.putExtra("StorePhone"     , _storePhone     ) // 상점전화번호
        Intent.putExtra("StoreOwner"     , _storeOwner     ) // 상점대표자
        Intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NO_USER_ACTION)
        startActivity(Intent)
    }

    //endregion

    fun Member_Redeem_Cancel(_tid: String, _storeName: String, _storeAddr: String, _storeNumber: String, _storePhone: String, _storeOwner: String) {

        // Starts MemberLoadingActivity for a cancel (M20) with the original approval data. TrdAmt
        // is sent as an Int, so an empty or non-numeric cancel amount makes toInt throw before the
        // activity starts; TotalAmt goes as the digit string.
        val mIntent = Intent(main2Activity, MemberLoadingActivity::class.java)
        mIntent.putExtra("PreviewActivity", "MemberActivity")
        mIntent.putExtra("TrdType", "M20")
        mIntent.putExtra("TermID", _tid)
        mIntent.putExtra("TrdAmt", mEdtAulMoney.text.toString().replace("[^0-9]".toRegex(), "").toInt())
        mIntent.putExtra("TaxAmt", 0)
        mIntent.putExtra("SvcAmt", 0)
        mIntent.putExtra("TaxFreeAmt", 0)
        // The original date loses its dots, yy.MM.dd becoming yyMMdd, and the approval number goes
        // through StringUtil.rightPad with a space and 13; the same two values are the keys of the
        // stored-trade lookup below.
        mIntent.putExtra("AuDate", mTvwOriAuDate.text.toString().replace(".", ""))
        mIntent.putExtra("AuNo", StringUtil.rightPad(mEdtOriAuNo.text.toString(), " ", 13))
        mIntent.putExtra("TotalAmt", mEdtAulMoney.text.toString().replace("[^0-9]".toRegex(), ""))
        mIntent.putExtra("DirectTrade", "0")
        mIntent.putExtra("Cancel", true)
        mIntent.putExtra("QrNo", mQrNo)
        mIntent.putExtra("EdtMoney", "0")

        mIntent.putExtra("StoreName", _storeName)
        mIntent.putExtra("StoreNumber", _storeNumber)
        mIntent.putExtra("StoreAddr", _storeAddr)
        mIntent.putExtra("StorePhone", _storePhone)
        mIntent.putExtra("StoreOwner", _storeOwner)

        try {
            // Looks up the original trade. When it has a product number, its product lines are
            // loaded, converted by CancelProduct_Data and sent as ProductDetail with Product set
            // to true; without one, the intent carries no product extras.
            val dbTradeResult = main2Activity!!.mBravetoPosSdk.getSqliteDB_getTradeProductListOne(mTvwOriAuDate.text.toString().replace(".", ""), StringUtil.rightPad(mEdtOriAuNo.text.toString(), " ", 13))
            this.dbTradeResult = dbTradeResult
            if (this.dbTradeResult.productNum != null && this.dbTradeResult.productNum != "") {
                mProductData = ArrayList<DBProductTradeResult>()
                mProductData = main2Activity!!.mBravetoPosSdk.getSqliteDB_SelectProductDetailTradeData(this.dbTradeResult.productNum)
                if (mProductData != null && mProductData!!.size > 0) {
                    val list = arrayListOf<Products>()
                    var list_product: ArrayList<Products>
                    list_product = main2Activity!!.mBravetoPosSdk.CancelProduct_Data(mProductData)
                    mIntent.putExtra("Product",true)
                    mIntent.putExtra("ProductDetail", list_product)
                }
            }

        } catch (e: Exception) {
            // A failure in the lookup is only logged, and the cancel goes ahead without product
            // details.
            Log.d(TAG, e.toString())
        }

        mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
        startActivity(mIntent)
    }

    /**
     * Derives the plain amount from the formatted entry: an empty field is first set to "0", then
     * every non-digit is dropped. "12,000" gives mTvwMoney and mTvwTotalMoney "12000" and mTotal
     * 12000, while a value below 1 sets both to "0" and mTotal to 0. Setting the field to "0"
     * fires the mEdtMoney watcher, which runs this method once more.
     */
    fun ChangeValue() {
        if (mEdtMoney.text.toString().length == 0) {
            mEdtMoney.text = "0"
        }

        if (mEdtMoney.text.toString().length > 0) {
            // toInt throws when the digits exceed Int range, and this method has no catch, so the
            // exception reaches the caller.
            var iMoney = mEdtMoney.text.toString().replace("[^0-9]".toRegex(), "").toInt()
            if (iMoney < 1) {
                mTvwMoney.text = "0"
                mTvwTotalMoney.text = "0"
                mTotal = 0
                return
            }

            mTvwMoney.text = iMoney.toString()
            mTvwTotalMoney.text = iMoney.toString()
            mTotal = iMoney
            // Every device-type branch writes the same value, so the result does not depend on
            // g_PayDeviceType.
            when {
                Setting.g_PayDeviceType === PayDeviceType.BLE -> {
                    mTvwMoney.text = iMoney.toString()

                }
                Setting.g_PayDeviceType === PayDeviceType.LINES -> {
                    mTvwMoney.text = iMoney.toString()

                }
                Setting.g_PayDeviceType === PayDeviceType.CAT -> {
                    mTvwMoney.text = iMoney.toString()

                }
                else -> {
                    mTvwMoney.text = iMoney.toString()

                }
            }
        }
    }


    /**
     * This getter and the five after it read the CAT_ prefixed preference for a CAT device and the
     * plain key otherwise, the same split Member_Select_Tid uses; !! throws if a preference comes
     * back null.
     */
    fun getTid(): String {
        return if (Setting.DeviceType(main2Activity) === PayDeviceType.CAT) {
            Setting.getPreference(main2Activity, "CAT_TID")!!
        } else {
            Setting.getPreference(main2Activity, "TID")!!
        }
    }

    fun getStoreName(): String {
        return if (Setting.DeviceType(main2Activity) === PayDeviceType.CAT) {
            Setting.getPreference(main2Activity, "CAT_STORE_NM")!!
        } else {
            Setting.getPreference(main2Activity, "STORE_NM")!!
        }
    }

    fun getStoreNumber(): String {
        return if (Setting.DeviceType(main2Activity) === PayDeviceType.CAT) {
            Setting.getPreference(main2Activity, "CAT_STORE_NO")!!
        } else {
            Setting.getPreference(main2Activity, "STORE_NO")!!
        }
    }

    fun getStoreAddr(): String {
        return if (Setting.DeviceType(main2Activity) === PayDeviceType.CAT) {
            Setting.getPreference(main2Activity, "CAT_STORE_ADDR")!!
        } else {
            Setting.getPreference(main2Activity, "STORE_ADDR")!!
        }
    }

    fun getStorePhone(): String {
        return if (Setting.DeviceType(main2Activity) === PayDeviceType.CAT) {
            Setting.getPreference(main2Activity, "CAT_STORE_PHONE")!!
        } else {
            Setting.getPreference(main2Activity, "STORE_PHONE")!!
        }
    }

    fun getStoreOwner(): String {
        return if (Setting.DeviceType(main2Activity) === PayDeviceType.CAT) {
            Setting.getPreference(main2Activity, "CAT_OWNER_NM")!!
        } else {
            Setting.getPreference(main2Activity, "OWNER_NM")!!
        }
    }

    //region MainActivity UI

    // 메시지를 UI 스레드에서 토스트로 표시
    private fun showDialog(msg: String) {
        // Does nothing once main2Activity has been cleared; posting to the UI thread lets reader
        // callbacks call it from any thread.
        try {
            if (main2Activity != null) {
                main2Activity!!.runOnUiThread {
                    Toast.makeText(main2Activity, msg, Toast.LENGTH_SHORT).show()
                }
            }
        } catch (e: Exception) {
            Log.d(TAG, e.toString())
        }
    }

    fun HideDialog() {
        try {
            if (main2Activity != null) {
                main2Activity!!.runOnUiThread {
                    // main2Activity is checked again inside the posted block because onDetach may
                    // clear it before the block runs.
                    if (main2Activity != null)
                        main2Activity!!.ReadyDialogHide()
                }
            }
        } catch (e: Exception) {
            Log.d(TAG, e.toString())
        }
    }

    //endregion


    //region QR Scanner 사용(Library)
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles results from the ZXing IntentIntegrator scanner. parseActivityResult returns
        // null for request codes that are not its own, and that case also shows the
        // scan-not-processed toast. A non-empty code follows the same device-type dispatch as a
        // scan from QrScan.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result != null) {
            if (result.contents == null || result.contents == "") {
                showDialog("바코드 스캔이 처리되지 않았습니다")
            } else {
                Setting.setIsQrScan("")
                mQrNo = result.contents
                when {
                    Setting.g_PayDeviceType === PayDeviceType.BLE -> Member_Select_Tid()

                    Setting.g_PayDeviceType === PayDeviceType.LINES -> Member_Select_Tid()

                    Setting.g_PayDeviceType === PayDeviceType.CAT -> {
                    }
                    Setting.g_PayDeviceType === PayDeviceType.NONE -> showDialog("환경설정에서 장치설정을 해주십시오")
                    else -> {
                        showDialog("환경설정에서 장치설정을 해주십시오")
                    }
                }
            }
        } else {
            showDialog("바코드 스캔이 처리되지 않았습니다")
        }
    }

    //endregion

    //region Button 필드
    inner class BtnPayTypeListener : View.OnClickListener {
        /**
         * Switches mode or entry source by the clicked id. Redeem sets mPayType 0 and shows the
         * trade panel and keypad; search sets 2 and shows only the search button. Card and barcode
         * set mPointCardOrBarcode to 0 or 1 and redraw their segments. Typed values and flags are
         * kept across these switches.
         */
        override fun onClick(v: View?) {

            when (v?.getId()) {
                R.id.member_btn_redeem -> {
                    testResetPayTypeButton()

                    mPayType = 0

                    mBtnType_redeem.setBackgroundResource(R.drawable.segmentbtnleft_normal)
                    mBtnType_redeem.setTextColor(Color.parseColor("#000000"))

                    mLinearTradeView.setVisibility(View.VISIBLE)
                    mLinearCancelView.setVisibility(View.GONE)

                    mLinearnumberPadFrag.setVisibility(View.VISIBLE)
                    mLinearnumberCancelPadFrag.setVisibility(View.GONE)

                    mLinearBtnSearch.setVisibility(View.GONE)
                }
                R.id.member_btn_search -> {
                    testResetPayTypeButton()

                    mPayType = 2

                    mBtnType_search.setBackgroundResource(R.drawable.segmentbtnright_normal)
                    mBtnType_search.setTextColor(Color.parseColor("#000000"))

                    mLinearTradeView.setVisibility(View.GONE)
                    mLinearCancelView.setVisibility(View.GONE)

                    mLinearnumberPadFrag.setVisibility(View.GONE)
                    mLinearnumberCancelPadFrag.setVisibility(View.GONE)

                    mLinearBtnSearch.setVisibility(View.VISIBLE)

                }
                R.id.member_btn_point_card -> {
                    mPointCardOrBarcode = 0
                    testResetPointCardBarcodeButton()
                }
                R.id.member_btn_point_barcode -> {
                    mPointCardOrBarcode = 1
                    testResetPointCardBarcodeButton()
                }
            }
        }
    }
}
