/*
 * Drives a cash-receipt entry screen. A custom number pad fills four fields in turn: amount,
 * tax-free amount, service charge and customer number. After each edit, ChangeValue recomputes tax
 * and total through the host activity's mTaxSdk. receiptCash validates the entry and starts
 * CashLoadingActivity with the amounts and store details as intent extras. The handlers share
 * state held in fields: targetNumPad picks the active field (0 to 3), typed_text_* and mEdtAuth
 * hold the raw input behind the formatted views, and the is* flags mark fields as done or not
 * required. initializeUserInterface must run before any handler, because it inflates the layout,
 * binds the views and reads the tax settings that decide which fields are shown.
 */
package com.braveto.androidpos.ui.home

import android.bluetooth.BluetoothAdapter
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
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.braveto.androidpos.CashLoadingActivity
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.R
import com.braveto.androidpos.TermIDSelectDialog
import com.braveto.androidpos.sdk.NumberTextWatcher
import com.braveto.androidpos.sdk.PaymentSdk
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.ble.MyBleListDialog
import com.braveto.androidpos.ui.special.CommonDialog
import com.braveto.androidpos.ui.special.NumberPadFrag

import java.text.NumberFormat
import java.util.HashMap
import java.util.Locale

import kotlin.jvm.JvmStatic

/**
 * Expects to be attached to a Main2Activity. onAttach casts the host to that type, and most
 * methods dereference main2Activity with !!.
 */
class CashFragment : Fragment() {
    val TAG = "CashFragment"
    /**
     * Set in onAttach and cleared in onDetach and onDestroy. showToastBox, HideDialog and
     * segmentBtnSetting check it for null and do nothing without it. Tax and settings calls use !!
     * and throw an exception when it is null.
     */
    var main2Activity : Main2Activity? = null
    lateinit var numberPadFrag: NumberPadFrag
    lateinit var inflater: LayoutInflater
    lateinit var container: ViewGroup

    lateinit var mBtnPrivate : Button
    lateinit var mBtnBusiness : Button
    lateinit var mBtnSelf : Button
    lateinit var mBtnCommon : Button

    /**
     * Receipt target chosen with the segment buttons. 1 to 4 come from the private, business, self
     * and common buttons, and 0 comes from the fallback branch. It is sent as the CashTarget
     * extra. Targets 3 and 4 hide the customer number row and change which Auth value receiptCash
     * sends.
     */
    var mCashTarget = 1

    lateinit var mLinearTxf2 : LinearLayout
    var btnExit: ImageButton? = null
    lateinit var mEdtMoney : TextView
    lateinit var mEdtSvc : TextView
    lateinit var mEdtSvc2 : TextView
    lateinit var mEdtTxf : TextView
    lateinit var mEdtTxf2 : TextView
    lateinit var mEdtNum : TextView

    lateinit var mTvwTotalMoney : TextView
    lateinit var mTvwMoney : TextView
    lateinit var mTvwVat : TextView
    lateinit var mTvwSvc : TextView

    lateinit var mLinearFirst : LinearLayout
    lateinit var mLinearSecond : LinearLayout
    lateinit var mLinearSvcAuto : LinearLayout
    lateinit var mLinearSvcManual : LinearLayout
    lateinit var mLinearSvcManualAuto : LinearLayout
    lateinit var mLinearTxf : LinearLayout
    lateinit var mLinearMoney : LinearLayout
    lateinit var mLinearSwtMsr : LinearLayout

    lateinit var mLinearAuthNumber : LinearLayout


    lateinit var mSwtMsr : Switch
    lateinit var mBtnCashPay : Button

    /**
     * Root of the latest inflation. initializeUserInterface looks up every view through it and
     * returns it.
     */
    lateinit var m_view : View

    /**
     * elapsedRealtime of the last accepted pay attempt. openDetails and PayButtonListener both use
     * it, so an attempt through either path within 3000 ms of an accepted one is ignored.
     */
    private var mLastClickTime = 0L
    var mPaymentSdk: PaymentSdk? = null

    lateinit var mTidDialog: TermIDSelectDialog
    /**
     * Completion flags for money, service, tax-free and customer number. A field hidden by the tax
     * settings is marked true up front. onOkPressed moves to the first field still false and tries
     * to pay once all four are true.
     */
    private var isMoney: Boolean = false
    private var isSvc: Boolean = false
    private var isTxf: Boolean = false
    private var isNum: Boolean = false

    /**
     * Map from the last TaxCalc call made with the device-dependent flag, keyed Money, VAT, SVC
     * and TXF. receiptCash copies these entries into the intent, which is why it calls ChangeValue
     * before reading them.
     */
    private var taxvalue: HashMap<String, Int> = HashMap()
    /**
     * Total computed by ChangeValue: Money + VAT + SVC, plus TXF on CAT devices. receiptCash
     * refuses to go on when it is below 1.
     */
    private var mTotal: Int = 0

    /**
     * Raw digit strings behind the formatted amount views. appendText and deleteText edit these
     * buffers and reformat them, so the views never have to be parsed back during typing. Example:
     * typing 1, 2, 3, 4 builds "1234" while the view shows it with the default locale's grouping,
     * such as 1,234.
     */
    private var typed_text_money = ""
    private var typed_text_txf = ""
    private var typed_text_svc = ""
    /**
     * Prefill values read from the arguments in onCreateView. initializeUserInterface restores
     * them into the fields, but only when the money value is non-empty.
     */
    private var mEdtMoneyText = ""
    private var mEdtTxfText = ""
    private var mEdtSvcText = ""
    /**
     * Raw customer number typed on the pad for field 3. Unlike the amounts, it is kept as plain
     * text, with no numeric formatting and no Int range.
     */
    private var mEdtAuth = ""
    /**
     * Receipt target from the arguments, as text. An empty value becomes "1" before toInt turns it
     * into mCashTarget.
     */
    private var mEdtCashTarget = ""

    /**
     * Active field for pad input: 0 is money, 1 is tax-free, 2 is service charge and 3 is the
     * customer number. Every pad callback and SetPayTypeButtonClick branch on this value.
     */
    private var targetNumPad = 0
    /**
     * Message from the ErrMsg argument. When it is non-empty, initializeUserInterface shows it in
     * a dialog 500 ms after building the view.
     */
    var mErrMsg = ""


    companion object {
        /**
         * Builds the fragment with an empty arguments bundle. With no keys set, onCreateView reads
         * null for each one and turns it into an empty string, so the form starts blank.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                CashFragment().apply {
                    arguments = Bundle().apply {
                    }
                }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    /**
     * Clears the bundle so that a later onCreateView on this instance finds no keys. getString
     * then returns null, and the stored prefill and error message reset to empty instead of being
     * applied again.
     */
    override fun onDestroy() {
        val bundle = arguments
        bundle?.clear()
        super.onDestroy()
        main2Activity = null
    }

    /**
     * Rebuilds the view for the new configuration and keeps the entry. initializeUserInterface
     * resets the target, raw buffers, flags and texts, so all of that state is captured before the
     * call and written back after it. Without the capture the user would see a blank form after
     * rotating.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        val _targetNumPad = targetNumPad
        val _typed_text_money = typed_text_money
        val _typed_text_txf = typed_text_txf
        val _typed_text_svc = typed_text_svc
        val _mEdtAuth = mEdtAuth
        val tmpEdtMoney = mEdtMoney.text
        val tmpEdtSvc = mEdtSvc.text
        val tmpEdtTxf = mEdtTxf.text
        val tmpTvwTotalMoney = mTvwTotalMoney.text
        val tmpTvwMoney = mTvwMoney.text
        val tmpTvwVat = mTvwVat.text
        val tmpTvwSvc = mTvwSvc.text
        val tmpEdtNum = mEdtNum.text
        val tmpCashTarget = mCashTarget
        val tmpSwtMsr = mSwtMsr.isChecked
        val tmpFirstLayoutVisibility = mLinearFirst.visibility
        val tmpSecondLayoutVisibility = mLinearSecond.visibility
        val tmpIsMoney = isMoney
        val tmpIsTxf = isTxf
        val tmpIsSvc = isSvc
        val tmpIsNum = isNum
        // Also posts the error dialog again when mErrMsg is set. The isShowing check inside that
        // runnable skips it while an earlier dialog is still open.
        val newView = initializeUserInterface()
        // The two panels get back the visibility they had. Apart from this method,
        // initializeUserInterface sets them to VISIBLE and GONE.
        mLinearFirst.visibility = tmpFirstLayoutVisibility
        mLinearSecond.visibility = tmpSecondLayoutVisibility

        // The target is set before SetPayTypeButtonClick, because the highlight follows
        // targetNumPad.
        targetNumPad = _targetNumPad
        SetPayTypeButtonClick(_targetNumPad)
        typed_text_money = _typed_text_money
        typed_text_txf = _typed_text_txf
        typed_text_svc = _typed_text_svc
        mEdtAuth = _mEdtAuth
        // Assigning these texts fires the watchers on mEdtMoney, mEdtSvc and mEdtTxf, so
        // ChangeValue runs during the restore. The computed views are written after it, so the
        // saved values are what remain on screen.
        mEdtMoney.text = tmpEdtMoney
        mEdtSvc.text = tmpEdtSvc
        // The second service and tax-free views mirror the main ones and are not captured
        // separately.
        mEdtSvc2.text = tmpEdtSvc
        mEdtTxf.text = tmpEdtTxf
        mEdtTxf2.text = tmpEdtTxf
        mTvwTotalMoney.text = tmpTvwTotalMoney
        mTvwMoney.text = tmpTvwMoney
        mTvwVat.text = tmpTvwVat
        mTvwSvc.text = tmpTvwSvc
        mEdtNum.text = tmpEdtNum
        mCashTarget = tmpCashTarget
        mSwtMsr.isChecked = tmpSwtMsr

        // 설정해줘야함
        segmentBtnSetting(mCashTarget)
        // Row visibility follows the restored switch. When it is checked the customer number row
        // is hidden, which matches receiptCash sending an empty Auth in that case.
        if (mSwtMsr.isChecked) {
            mLinearAuthNumber.visibility = View.INVISIBLE
        } else if (!mSwtMsr.isChecked) {
            mLinearAuthNumber.visibility = View.VISIBLE
        }

        // Flags are written back after initializeUserInterface reset them. When all four are true,
        // the pay button is enabled again just below.
        this.isMoney = tmpIsMoney
        this.isTxf = tmpIsTxf
        this.isSvc = tmpIsSvc
        this.isNum = tmpIsNum

        if(this.isSvc && this.isMoney && this.isTxf && this.isNum){
            numberPadFrag.payBtnChange(true)
        }

        // Refreshes the pad hint for the restored target. Target 0 uses the computed money view as
        // the hint, not the typed field.
        if (this.targetNumPad == 0) {
            this.numberPadFrag.hintChange(this.targetNumPad, mTvwMoney.text.toString())
        }else if (this.targetNumPad == 1) {
            this.numberPadFrag.hintChange(this.targetNumPad, mEdtTxf.text.toString())
        }else if (this.targetNumPad == 2) {
            this.numberPadFrag.hintChange(this.targetNumPad, mEdtSvc.text.toString())
        }else if (this.targetNumPad == 3) {
            this.numberPadFrag.hintChange(this.targetNumPad, mEdtNum.text.toString())
        }

        // initializeUserInterface inflates with attachToRoot false and removes the container's
        // children, so the new view has to be added here.
        this.container.addView(newView)
        super.onConfigurationChanged(newConfig)
    }

    /**
     * After this, showToastBox, HideDialog and segmentBtnSetting do nothing. The argument bundle
     * is emptied as in onDestroy.
     */
    override fun onDetach() {
        val bundle = arguments
        bundle?.clear()
        super.onDetach()
        main2Activity = null
    }

    /**
     * A host that is not a Main2Activity makes this cast throw ClassCastException. A null activity
     * leaves main2Activity null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        main2Activity = activity as Main2Activity?

    }


    /**
     * Inflates and wires the whole screen, then returns the root view. It needs inflater and
     * container from onCreateView and a non-null main2Activity, because the tax settings are read
     * through it with !!. It resets targetNumPad, the raw buffers and the flags, so a caller that
     * wants to keep the entry must save and restore them around the call, as
     * onConfigurationChanged does.
     */
    private fun initializeUserInterface(): View {
        // Removes the previous view, so a rebuild does not leave two copies in the container.
        if (container != null) container.removeAllViewsInLayout()
        // Both orientation branches inflate the same layout.
        val inflatedView: View = requireActivity().resources.configuration.run {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                inflater.inflate(R.layout.fragment_cash, container, false)
            } else {
                inflater.inflate(R.layout.fragment_cash, container, false)
            }
        }

        m_view = inflatedView

        if (main2Activity != null) {
            // The top context and the foreground flag in Setting are set again on every build,
            // rebuilds included.
            Setting.setTopContext(main2Activity)
        }
        Setting.setIsAppForeGround(1)

        targetNumPad = 0
        typed_text_money = ""
        typed_text_txf = ""
        typed_text_svc = ""
        mEdtAuth = ""

        btnExit = m_view.findViewById(R.id.cash_btn_exit)
        // Passes the tap to the activity's back handling. Exceptions from that call are logged,
        // not propagated.
        btnExit?.setOnClickListener {
            if (main2Activity == null)
                return@setOnClickListener
            try {
                main2Activity!!.onBackPressed()
            } catch (ex: Exception) {
                Log.d(TAG, ex.toString())
            }
        }

        this.mLinearFirst = m_view.findViewById(R.id.cash_first_layout)
        this.mLinearSecond = m_view.findViewById(R.id.cash_second_layout)
        // Every build starts on the first panel with the second one hidden.
        this.mLinearFirst.visibility = View.VISIBLE
        this.mLinearSecond.visibility = View.GONE

        this.numberPadFrag = (m_view.findViewById(R.id.example_keyboard)) as NumberPadFrag
        this.isMoney = false
        this.isSvc = false
        this.isTxf = false
        this.isNum = false
        // All four flags start false and the pay button starts disabled. The tax-setting checks
        // below then mark the hidden fields as done.
        this.numberPadFrag.payBtnChange(false)
        mEdtMoney = m_view.findViewById(R.id.cash_edt_money)
        mEdtSvc = m_view.findViewById(R.id.cash_edt_svc)
        mEdtSvc2 = m_view.findViewById(R.id.cash_tvw_svc2)
        mEdtTxf = m_view.findViewById(R.id.cash_edt_txf)
        mEdtTxf2 = m_view.findViewById(R.id.cash_edt_txf2)
        mEdtNum = m_view.findViewById(R.id.cash_edt_authnum)

        // The NumberTextWatcher instances are registered on these fields before the ChangeValue
        // watchers added further down.
        mEdtMoney.addTextChangedListener(NumberTextWatcher(mEdtMoney))
        mEdtSvc.addTextChangedListener(NumberTextWatcher(mEdtSvc))
        mEdtTxf.addTextChangedListener(NumberTextWatcher(mEdtTxf))

        mTvwTotalMoney = m_view.findViewById(R.id.cash_tvw_totalmoney)
        mTvwMoney = m_view.findViewById(R.id.cash_tvw_money)
        mTvwVat = m_view.findViewById(R.id.cash_tvw_vat)
        mTvwSvc = m_view.findViewById(R.id.cash_tvw_svc)
        mTvwTotalMoney.addTextChangedListener(NumberTextWatcher(mTvwTotalMoney))
        mTvwMoney.addTextChangedListener(NumberTextWatcher(mTvwMoney))
        mTvwVat.addTextChangedListener(NumberTextWatcher(mTvwVat))
        mTvwSvc.addTextChangedListener(NumberTextWatcher(mTvwSvc))

        mLinearAuthNumber = m_view.findViewById(R.id.cash_linear_customnum)
        mLinearSwtMsr = m_view.findViewById(R.id.cash_linear_swt_msr)
        mLinearSvcAuto = m_view.findViewById(R.id.cash_linear_svc_auto)
        mLinearSvcManual = m_view.findViewById(R.id.cash_linear_svc_manual)
        mLinearSvcManualAuto = m_view.findViewById(R.id.cash_linear_svc_manual2)
        mLinearTxf = m_view.findViewById(R.id.cash_linear_txf)
        mLinearTxf2 = m_view.findViewById(R.id.cash_linear_txf2)
        mLinearMoney = m_view.findViewById(R.id.cash_linear_money)


        // Reads the tax setting record for the terminal ID: CAT_TID on CAT devices, TID otherwise.
        // This happens before the getUseVAT, getVATMode, getUseSVC and getSVCMode calls that
        // decide the layout.
        main2Activity!!.mBravetoPosSdk.mTaxSdk.readTaxSettingDB(
            if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) Setting.getPreference(main2Activity,"CAT_TID")
            else Setting.getPreference(main2Activity,"TID")
        )

        // Service charge rows. With the setting off, all three rows are hidden. Mode 1 shows the
        // two manual rows and keeps the svc key on the pad. Any other mode shows the auto row. In
        // the off and auto cases the svc key is removed from the pad and isSvc is set true up
        // front.
        if (!main2Activity!!.mBravetoPosSdk.mTaxSdk.getUseSVC()) {
            mLinearSvcAuto.visibility = View.GONE
            mLinearSvcManual.visibility = View.GONE
            mLinearSvcManualAuto.visibility = View.GONE
            this.numberPadFrag.hideButton("svc")
            isSvc = true
        } else if (main2Activity!!.mBravetoPosSdk.mTaxSdk.getSVCMode() == 1) {
            mLinearSvcAuto.visibility = View.GONE
            mLinearSvcManual.visibility = View.VISIBLE
            mLinearSvcManualAuto.visibility = View.VISIBLE
        } else {
            mLinearSvcAuto.visibility = View.VISIBLE
            mLinearSvcManual.visibility = View.GONE
            mLinearSvcManualAuto.visibility = View.GONE
            this.numberPadFrag.hideButton("svc")
            isSvc = true
        }

        // Tax-free row. With VAT on, mode 0 removes it (GONE), mode 1 shows it, and any other mode
        // keeps its space but hides it (INVISIBLE). With VAT off it is always shown. mLinearTxf2
        // follows the same table.
        mLinearTxf.visibility = when (main2Activity!!.mBravetoPosSdk.mTaxSdk.getUseVAT()) {
            true -> when (main2Activity!!.mBravetoPosSdk.mTaxSdk.getVATMode()) {
                0 -> View.GONE
                1 -> View.VISIBLE
                else -> View.INVISIBLE
            }
            false -> View.VISIBLE
        }

        mLinearTxf2.visibility = when (main2Activity!!.mBravetoPosSdk.mTaxSdk.getUseVAT()) {
            true -> when (main2Activity!!.mBravetoPosSdk.mTaxSdk.getVATMode()) {
                0 -> View.GONE
                1 -> View.VISIBLE
                else -> View.INVISIBLE
            }
            false -> View.VISIBLE
        }

        // Any state other than VISIBLE counts as unused: the txf key is hidden and the field is
        // marked done.
        if(mLinearTxf.visibility != View.VISIBLE) {
            this.numberPadFrag.hideButton("txf")
            isTxf = true
        }

        // The money row is shown only when VAT is on. With VAT off, entry starts on field 1 with
        // money already marked done, and ChangeValue then checks only the tax-free amount against
        // its minimum.
        mLinearMoney.visibility = when(main2Activity!!.mBravetoPosSdk.mTaxSdk.getUseVAT()){
            true -> View.VISIBLE
            else -> View.GONE
        }

        if(mLinearMoney.visibility != View.VISIBLE) {
            this.isMoney = true
            targetNumPad = 1
        }

        mBtnPrivate= m_view.findViewById(R.id.cash_btn_private)
        mBtnBusiness= m_view.findViewById(R.id.cash_btn_business)
        mBtnSelf = m_view.findViewById(R.id.cash_btn_self)
        mBtnCommon = m_view.findViewById(R.id.cash_btn_common)

        // One listener class serves all four segment buttons and tells them apart by view id.
        mBtnPrivate.setOnClickListener(TargetButtonListener())
        mBtnBusiness.setOnClickListener(TargetButtonListener())
        mBtnSelf.setOnClickListener(TargetButtonListener())
        mBtnCommon.setOnClickListener(TargetButtonListener())

        this.mSwtMsr = m_view.findViewById(R.id.cash_swt_msr)
        // The switch starts unchecked. Its listener hides the customer number row while it is
        // checked, using INVISIBLE so the layout keeps its place.
        mSwtMsr.setChecked(false)
        mSwtMsr.setOnCheckedChangeListener { compoundButton, isCheck ->
            if(isCheck){
                this.mLinearAuthNumber.visibility = View.INVISIBLE
            }else if(!isCheck){
                this.mLinearAuthNumber.visibility = View.VISIBLE
            }
        }

        mBtnCashPay = m_view.findViewById(R.id.cash_btn_cashpay)
        mBtnCashPay.setOnClickListener(PayButtonListener())

        // Any change to the money, service or tax-free text recomputes the totals. Restoring or
        // clearing these fields also triggers the recalculation.
        mEdtMoney.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                ChangeValue()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })

        mEdtSvc.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                ChangeValue()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })

        mEdtTxf.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                ChangeValue()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })

        // 텍스트 설정 클릭시 타겟 변경
        mEdtMoney.setOnClickListener {
            // Tapping a field makes it the pad target, highlights its row and refreshes the pad
            // hint. The money and service taps pass the computed views (mTvwMoney, mTvwSvc) as the
            // hint. The tax-free and number taps pass their own text.
            this.targetNumPad = 0
            SetPayTypeButtonClick(this.targetNumPad)
            this.numberPadFrag.hintChange(this.targetNumPad, mTvwMoney.text.toString())
        }

        mEdtTxf.setOnClickListener {
            this.targetNumPad = 1
            SetPayTypeButtonClick(this.targetNumPad)
            this.numberPadFrag.hintChange(this.targetNumPad, mEdtTxf.text.toString())
        }

        mEdtSvc.setOnClickListener {
            this.targetNumPad = 2
            SetPayTypeButtonClick(this.targetNumPad)
            this.numberPadFrag.hintChange(this.targetNumPad, mTvwSvc.text.toString())
        }

        mEdtNum.setOnClickListener {
            this.targetNumPad = 3
            SetPayTypeButtonClick(this.targetNumPad)
            this.numberPadFrag.hintChange(this.targetNumPad, mEdtNum.text.toString())
        }

        // Highlights the starting target. This is 0, or 1 when the money row is hidden.
        SetPayTypeButtonClick(this.targetNumPad)

        // Prefill from the arguments runs only when a money value was passed. It restores the
        // three amounts, their raw buffers, the customer number and the target. A customer number
        // turns the switch on, hides its row and sets isNum. Without one the switch stays off and
        // isNum stays false. The raw buffers must contain digits only, because appendText and
        // onOkPressed parse them with Integer.parseInt.
        if (mEdtMoneyText != "") {
            mEdtMoney.text = mEdtMoneyText
            mEdtTxf.text = mEdtTxfText
            mEdtTxf2.text = mEdtTxfText
            mEdtSvc.text = mEdtSvcText
            mEdtSvc2.text = mEdtSvcText

            typed_text_money = mEdtMoneyText
            typed_text_txf = mEdtTxfText
            typed_text_svc = mEdtSvcText

            if (mEdtAuth != "" && mEdtAuth != "null") mEdtNum.text = mEdtAuth
            else mEdtNum.text = ""

            mSwtMsr.isChecked = (mEdtAuth != "" && mEdtAuth != "null")

            if(mSwtMsr.isChecked){
                mLinearAuthNumber.visibility = View.INVISIBLE
                this.isNum = true
            } else {
                mLinearAuthNumber.visibility = View.VISIBLE
                this.isNum = false
            }

            // A missing target falls back to 1, the same default that mCashTarget has.
            if(mEdtCashTarget == ""){
                mEdtCashTarget = "1"
            }
            mCashTarget = mEdtCashTarget.toInt()

            // 설정해줘야함
            segmentBtnSetting(mCashTarget)

            // Recomputes tax and total from the restored amounts.
            ChangeValue()
        } else {
            // Clearing mEdtMoney, mEdtSvc and mEdtTxf fires their ChangeValue watchers, which
            // write 0 back into any of the three they find empty.
            mEdtMoney.text = ""
            mEdtSvc.text = ""
            mEdtSvc2.text = ""
            mEdtTxf.text = ""
            mEdtTxf2.text = ""
            mTvwTotalMoney.text = ""
            mTvwMoney.text = ""
            mTvwVat.text = ""
            mTvwSvc.text = ""
            mEdtNum.text = ""

            typed_text_money = ""
            typed_text_txf = ""
            typed_text_svc = ""
            mEdtAuth = ""
        }

        // 거래취소 오류메세지 띄움
        if(mErrMsg != ""){
            // Posted on the main looper 500 ms after the build instead of being shown at once. It
            // is skipped if the activity already has a commonDialog showing, and the new dialog is
            // stored on the activity as commonDialog. Both of its listener callbacks are empty.
            Handler(Looper.getMainLooper()).postDelayed({
                if (main2Activity?.commonDialog !=null && main2Activity?.commonDialog!!.isShowing) {
                    return@postDelayed
                }
                main2Activity?.commonDialog = CommonDialog(main2Activity as Context, "거래취소", mErrMsg,"확인", "", (object : CommonDialog.CommonDialogBoxListener {
                    override fun onClickConfirm() {
                    }
                    override fun onClickCancel() {

                    }
                }))

                main2Activity?.commonDialog?.show()
            },500)
        }

        // Connects the pad. Each callback works on the field that targetNumPad names. The three
        // prefill strings and a label are passed to the pad as well.
        this.numberPadFrag.init(mEdtMoneyText, mEdtTxfText, mEdtSvcText, "현금", object : NumberPadFrag.OnKeyBoard{
            override fun onOnDeletePressed(v: View) {
                deleteText()
            }

            // Clears the raw buffer through clearText, then the visible field of the current
            // target. It marks that field not done and disables the pay button, and the target
            // does not change. The ChangeValue call at the end puts 0 back into a cleared amount
            // field.
            override fun onOnClearPressed(v: View) {
                clearText()
                if(targetNumPad == 0){
                    mEdtMoney.text = ""
                    isMoney = false
                    numberPadFrag.payBtnChange(false)
                }else if(targetNumPad == 1){
                    mEdtTxf.text = ""
                    mEdtTxf2.text = ""
                    isTxf = false
                    numberPadFrag.payBtnChange(false)
                }else if(targetNumPad == 2){
                    mEdtSvc.text = ""
                    mEdtSvc2.text = ""
                    isSvc = false
                    numberPadFrag.payBtnChange(false)
                }else if(targetNumPad == 3){
                    mEdtNum.text = ""
                    isNum = false
                    numberPadFrag.payBtnChange(false)
                }
                SetPayTypeButtonClick(targetNumPad)
                ChangeValue()
            }

            // Appends the digit and marks the target field done as soon as a key is pressed,
            // without waiting for OK.
            override fun onKeyPressed(value: Int) {
                appendText(value.toString())
                if(targetNumPad == 0){
                    isMoney = true
                }else if(targetNumPad == 1){
                    isTxf = true
                }else if(targetNumPad == 2){
                    isSvc = true
                }else if(targetNumPad == 3){
                    isNum = true
                }
            }

            // Confirms the current field and moves on. Each amount branch formats its raw buffer.
            // If nothing was typed it keeps the visible text, or stops with a toast when that text
            // is empty. It then marks the field done and picks the next one. When no field is
            // left, the target settles on 3 and the pay step is tried. Any exception resets that
            // field to 0 and marks it not done.
            override fun onOkPressed(v: View) {

                SetPayTypeButtonClick(targetNumPad)

                // Example with VAT on, tax-free mode 0, service off and the switch off. Typing
                // 5000 and pressing OK shows the formatted 5000 and marks money done. The hidden
                // tax-free field and the unused service field are both skipped, and the pad lands
                // on the customer number (target 3).
                if (targetNumPad == 0) {
                    try {
                        val str: String
                        if (typed_text_money != "") {
                            str = NumberFormat.getInstance(Locale.getDefault()).format(Integer.parseInt(typed_text_money))
                        } else {
                            if (mEdtMoney.text == null || mEdtMoney.text == "") {
                                showToastBox("금액을 입력해 주십시오")
                                return
                            } else str = mEdtMoney.text.toString()
                        }

                        mEdtMoney.text = str
                        isMoney = true
                        this@CashFragment.targetNumPad = 1
                        numberPadFrag.hintChange(this@CashFragment.targetNumPad, mEdtTxf.text.toString())

                        // The service step is reached from here only when the tax-free row is
                        // hidden. Otherwise the pad waits on field 1.
                        if (mLinearTxf.visibility != View.VISIBLE) {
                            isTxf = true
                            this@CashFragment.targetNumPad = 2
                            numberPadFrag.hintChange(this@CashFragment.targetNumPad, mEdtSvc.text.toString())

                            if (!main2Activity!!.mBravetoPosSdk.mTaxSdk.getUseSVC()) {
                                // With the switch on, receiptCash sends no typed customer number.
                                // The pad therefore jumps to the first field whose flag is still
                                // false. If none is left, it settles on 3 and tries to pay.
                                if (mSwtMsr.isChecked) {
                                    if (!isMoney) {
                                        this@CashFragment.targetNumPad = 0
                                        numberPadFrag.hintChange(this@CashFragment.targetNumPad, mTvwMoney.text.toString())
                                        SetPayTypeButtonClick(this@CashFragment.targetNumPad)
                                    } else if (!isTxf) {
                                        this@CashFragment.targetNumPad = 1
                                        numberPadFrag.hintChange(this@CashFragment.targetNumPad, mEdtTxf.text.toString())
                                        SetPayTypeButtonClick(this@CashFragment.targetNumPad)
                                    } else if (!isSvc) {
                                        this@CashFragment.targetNumPad = 2
                                        numberPadFrag.hintChange(this@CashFragment.targetNumPad, mEdtSvc.text.toString())
                                        SetPayTypeButtonClick(this@CashFragment.targetNumPad)
                                    } else {
                                        this@CashFragment.targetNumPad = 3
                                        numberPadFrag.hintChange(this@CashFragment.targetNumPad, mEdtNum.text.toString())
                                        SetPayTypeButtonClick(this@CashFragment.targetNumPad)

                                        // payBtnCheck decides between submitting now and calling
                                        // payBtnChange(true). A submission also needs
                                        // CheckMoneyCompilete to pass and is subject to the 3000
                                        // ms debounce in openDetails.
                                        if (numberPadFrag.payBtnCheck()) {
                                            if(CheckMoneyCompilete()){
                                                openDetails(true)
                                            }
                                        } else {
                                            numberPadFrag.payBtnChange(true)
                                        }
                                    }
                                } else {
                                    // With the switch off, the service field counts as done and
                                    // the pad moves to the customer number, which has to be typed
                                    // before paying.
                                    isSvc = true
                                    this@CashFragment.targetNumPad = 3
                                    numberPadFrag.hintChange(this@CashFragment.targetNumPad, mEdtNum.text.toString())
                                }
                            } else {
                                // In service mode 1 the charge has to be typed, so the target
                                // stays on 2. Other modes take the same path as the service-off
                                // case above.
                                if (main2Activity!!.mBravetoPosSdk.mTaxSdk.getSVCMode() != 1) {
                                    if (mSwtMsr.isChecked) {
                                        if (!isMoney) {
                                            this@CashFragment.targetNumPad = 0
                                            numberPadFrag.hintChange(
                                                this@CashFragment.targetNumPad,
                                                mTvwMoney.text.toString()
                                            )
                                            SetPayTypeButtonClick(this@CashFragment.targetNumPad)
                                        } else if (!isTxf) {
                                            this@CashFragment.targetNumPad = 1
                                            numberPadFrag.hintChange(
                                                this@CashFragment.targetNumPad,
                                                mEdtTxf.text.toString()
                                            )
                                            SetPayTypeButtonClick(this@CashFragment.targetNumPad)
                                        } else if (!isSvc) {
                                            this@CashFragment.targetNumPad = 2
                                            numberPadFrag.hintChange(
                                                this@CashFragment.targetNumPad,
                                                mEdtSvc.text.toString()
                                            )
                                            SetPayTypeButtonClick(this@CashFragment.targetNumPad)
                                        } else {
                                            this@CashFragment.targetNumPad = 3
                                            numberPadFrag.hintChange(
                                                this@CashFragment.targetNumPad,
                                                mEdtNum.text.toString()
                                            )
                                            SetPayTypeButtonClick(this@CashFragment.targetNumPad)

                                            if (numberPadFrag.payBtnCheck()) {
                                                if (CheckMoneyCompilete()) {
                                                    openDetails(true)
                                                }
                                            } else {
                                                numberPadFrag.payBtnChange(true)
                                            }
                                        }
                                    } else {
                                        isSvc = true
                                        this@CashFragment.targetNumPad = 3
                                        numberPadFrag.hintChange(
                                            this@CashFragment.targetNumPad,
                                            mEdtNum.text.toString()
                                        )
                                    }
                                }
                            }
                        }
                        // Re-highlights whichever target the branches above settled on.
                        SetPayTypeButtonClick(this@CashFragment.targetNumPad)
                    } catch (ex: Exception) {
                        // Reached by any exception in this branch, for example from
                        // Integer.parseInt or a null main2Activity. The field goes back to 0 and
                        // the pay button is disabled.
                        mEdtMoney.text = "0"
                        showToastBox("에러 : $ex")
                        isMoney = false
                        numberPadFrag.payBtnChange(false)
                    }
                } else if (targetNumPad == 1) {
                    // Tax-free step. It formats like the money branch, mirrors the value into
                    // mEdtTxf2 and then moves to the service field. With service off or in auto
                    // mode, the next field is chosen the same way as in the money branch. In mode
                    // 1 the pad stops on 2.
                    try {
                        val str: String
                        if (typed_text_txf != "") {
                            str = NumberFormat.getInstance(Locale.getDefault())
                                .format(Integer.parseInt(typed_text_txf))
                        } else {
                            if (mEdtTxf.text == null || mEdtTxf.text == "") {
                                showToastBox("금액을 입력해 주십시오")
                                return
                            } else str = mEdtTxf.text.toString()
                        }

                        mEdtTxf.text = str
                        mEdtTxf2.text = str
                        isTxf = true
                        this@CashFragment.targetNumPad = 2
                        numberPadFrag.hintChange(this@CashFragment.targetNumPad, mEdtSvc.text.toString())

                        if (!main2Activity!!.mBravetoPosSdk.mTaxSdk.getUseSVC()) {
                            if (mSwtMsr.isChecked) {
                                if (!isMoney) {
                                    this@CashFragment.targetNumPad = 0
                                    numberPadFrag.hintChange(this@CashFragment.targetNumPad, mTvwMoney.text.toString())
                                    SetPayTypeButtonClick(this@CashFragment.targetNumPad)
                                } else if (!isTxf) {
                                    this@CashFragment.targetNumPad = 1
                                    numberPadFrag.hintChange(this@CashFragment.targetNumPad, mEdtTxf.text.toString())
                                    SetPayTypeButtonClick(this@CashFragment.targetNumPad)
                                } else if (!isSvc) {
                                    this@CashFragment.targetNumPad = 2
                                    numberPadFrag.hintChange(this@CashFragment.targetNumPad, mEdtSvc.text.toString())
                                    SetPayTypeButtonClick(this@CashFragment.targetNumPad)
                                } else {
                                    this@CashFragment.targetNumPad = 3
                                    numberPadFrag.hintChange(this@CashFragment.targetNumPad, mEdtNum.text.toString())
                                    SetPayTypeButtonClick(this@CashFragment.targetNumPad)

                                    if (numberPadFrag.payBtnCheck()) {
                                        if (CheckMoneyCompilete()) {
                                            openDetails(true)
                                        }
                                    } else {
                                        numberPadFrag.payBtnChange(true)
                                    }
                                }
                            } else {
                                isSvc = true
                                this@CashFragment.targetNumPad = 3
                                numberPadFrag.hintChange(this@CashFragment.targetNumPad, mEdtNum.text.toString())
                            }
                        } else {
                            if (main2Activity!!.mBravetoPosSdk.mTaxSdk.getSVCMode() != 1) {
                                if (mSwtMsr.isChecked) {
                                    if (!isMoney) {
                                        this@CashFragment.targetNumPad = 0
                                        numberPadFrag.hintChange(this@CashFragment.targetNumPad, mTvwMoney.text.toString())
                                        SetPayTypeButtonClick(this@CashFragment.targetNumPad)
                                    } else if (!isTxf) {
                                        this@CashFragment.targetNumPad = 1
                                        numberPadFrag.hintChange(this@CashFragment.targetNumPad, mEdtTxf.text.toString())
                                        SetPayTypeButtonClick(this@CashFragment.targetNumPad)
                                    } else if (!isSvc) {
                                        this@CashFragment.targetNumPad = 2
                                        numberPadFrag.hintChange(this@CashFragment.targetNumPad, mEdtSvc.text.toString())
                                        SetPayTypeButtonClick(this@CashFragment.targetNumPad)
                                    } else {
                                        this@CashFragment.targetNumPad = 3
                                        numberPadFrag.hintChange(this@CashFragment.targetNumPad, mEdtNum.text.toString())
                                        SetPayTypeButtonClick(this@CashFragment.targetNumPad)

                                        if (numberPadFrag.payBtnCheck()) {
                                            if (CheckMoneyCompilete()) {
                                                openDetails(true)
                                            }
                                        } else {
                                            numberPadFrag.payBtnChange(true)
                                        }
                                    }
                                } else {
                                    isSvc = true
                                    this@CashFragment.targetNumPad = 3
                                    numberPadFrag.hintChange(this@CashFragment.targetNumPad, mEdtNum.text.toString())
                                }
                            }
                        }

                        SetPayTypeButtonClick(this@CashFragment.targetNumPad)
                    } catch (ex: Exception) {
                        mEdtTxf.text = "0"
                        mEdtTxf2.text = "0"
                        isTxf = false
                        numberPadFrag.payBtnChange(false)
                        showToastBox("에러 : $ex")
                    }
                } else if (targetNumPad == 2) {
                    // Service step. The value is mirrored into mEdtSvc2 and isSvc is set. With the
                    // switch on, the pad moves to the first unfinished field, or tries to pay when
                    // all are done. With the switch off, it moves to the customer number.
                    try {
                        val str: String
                        if (typed_text_svc != "") {
                            str = NumberFormat.getInstance(Locale.getDefault())
                                .format(Integer.parseInt(typed_text_svc))
                        } else {
                            if (mEdtSvc.text == null || mEdtSvc.text == "") {
                                showToastBox("금액을 입력해 주십시오")
                                return
                            } else str = mEdtSvc.text.toString()
                        }

                        mEdtSvc.text = str
                        mEdtSvc2.text = str
                        isSvc = true
                        if (mSwtMsr.isChecked) {
                            if (!isMoney) {
                                this@CashFragment.targetNumPad = 0
                                numberPadFrag.hintChange(this@CashFragment.targetNumPad, mTvwMoney.text.toString())
                                SetPayTypeButtonClick(this@CashFragment.targetNumPad)
                            } else if (!isTxf) {
                                this@CashFragment.targetNumPad = 1
                                numberPadFrag.hintChange(this@CashFragment.targetNumPad, mEdtTxf.text.toString())
                                SetPayTypeButtonClick(this@CashFragment.targetNumPad)
                            } else if (!isSvc) {
                                this@CashFragment.targetNumPad = 2
                                numberPadFrag.hintChange(this@CashFragment.targetNumPad, mEdtSvc.text.toString())
                                SetPayTypeButtonClick(this@CashFragment.targetNumPad)
                            } else {
                                this@CashFragment.targetNumPad = 3
                                numberPadFrag.hintChange(this@CashFragment.targetNumPad, mEdtNum.text.toString())
                                SetPayTypeButtonClick(this@CashFragment.targetNumPad)

                                if (numberPadFrag.payBtnCheck()) {
                                    if (CheckMoneyCompilete()) {
                                        openDetails(true)
                                    }
                                } else {
                                    numberPadFrag.payBtnChange(true)
                                }
                            }
                        } else {
                            isSvc = true
                            this@CashFragment.targetNumPad = 3
                            numberPadFrag.hintChange(this@CashFragment.targetNumPad, mEdtNum.text.toString())
                        }
                        SetPayTypeButtonClick(this@CashFragment.targetNumPad)
                    } catch (ex: Exception) {
                        mEdtSvc.text = "0"
                        mEdtSvc2.text = "0"
                        isSvc = false
                        showToastBox("에러 : $ex")
                        numberPadFrag.payBtnChange(false)
                    }
                } else if (targetNumPad == 3) {
                    // Customer number step. It uses the raw buffer first and the visible text
                    // second. When both are empty it shows a toast, clears them and continues with
                    // an empty value. The pad then jumps to the first incomplete amount field, or
                    // stays on 3 and tries to pay when all are done. isNum is left as onKeyPressed
                    // set it.
                    try {
                        val str: String
                        if (mEdtAuth != "") {
                            str = mEdtAuth
                        } else {
                            if (mEdtNum.text == null || mEdtNum.text == "") {
                                showToastBox("고객번호을 입력해 주십시오")
                                mEdtNum.text = ""
                                mEdtAuth = ""
                                str = ""
                            } else {
                                str = mEdtNum.text.toString()
                            }
                        }

                        mEdtNum.text = str
                        if (!isMoney) {
                            this@CashFragment.targetNumPad = 0
                            numberPadFrag.hintChange(this@CashFragment.targetNumPad, mTvwMoney.text.toString())
                            SetPayTypeButtonClick(this@CashFragment.targetNumPad)
                        } else if (!isTxf) {
                            this@CashFragment.targetNumPad = 1
                            numberPadFrag.hintChange(this@CashFragment.targetNumPad, mEdtTxf.text.toString())
                            SetPayTypeButtonClick(this@CashFragment.targetNumPad)
                        } else if (!isSvc) {
                            this@CashFragment.targetNumPad = 2
                            numberPadFrag.hintChange(this@CashFragment.targetNumPad, mEdtSvc.text.toString())
                            SetPayTypeButtonClick(this@CashFragment.targetNumPad)
                        } else {
                            this@CashFragment.targetNumPad = 3
                            numberPadFrag.hintChange(this@CashFragment.targetNumPad, mEdtNum.text.toString())
                            SetPayTypeButtonClick(this@CashFragment.targetNumPad)

                            if (numberPadFrag.payBtnCheck()) {
                                if (CheckMoneyCompilete()) {
                                    openDetails(true)
                                }
                            } else {
                                numberPadFrag.payBtnChange(true)
                            }
                        }
                    } catch (ex: Exception) {
                        // Clears both the visible number and its raw buffer.
                        mEdtNum.text = ""
                        mEdtAuth = ""
                        showToastBox("에러 : $ex")
                    }
                }
                // Runs after every branch except the empty-amount toasts, which return before
                // reaching this line.
                ChangeValue()
            }

            // These pad shortcut keys jump straight to a field without confirming the current one.
            // That field's flag and raw buffer stay as typed.
            override fun onMoneyPressed(v: View) {
                this@CashFragment.targetNumPad = 0
                numberPadFrag.hintChange(this@CashFragment.targetNumPad, mTvwMoney.text.toString())
                SetPayTypeButtonClick(this@CashFragment.targetNumPad)
            }

            override fun onTxfPressed(v: View) {
                this@CashFragment.targetNumPad = 1
                numberPadFrag.hintChange(this@CashFragment.targetNumPad, mEdtTxf.text.toString())
                SetPayTypeButtonClick(this@CashFragment.targetNumPad)
            }

            // Like the service field tap, this uses the computed service view as the hint.
            override fun onSvcPressed(v: View) {
                this@CashFragment.targetNumPad = 2
                numberPadFrag.hintChange(this@CashFragment.targetNumPad, mTvwSvc.text.toString())
                SetPayTypeButtonClick(this@CashFragment.targetNumPad)
            }

            override fun onInstPressed(v: View) {
                this@CashFragment.targetNumPad = 3
                numberPadFrag.hintChange(this@CashFragment.targetNumPad, mEdtNum.text.toString())
                SetPayTypeButtonClick(this@CashFragment.targetNumPad)
            }
        })

        if(this.isSvc && this.isMoney && this.isTxf && this.isNum){
            this.targetNumPad = 3
            SetPayTypeButtonClick(this.targetNumPad)
            numberPadFrag.payBtnChange(true)
        }

        // Sets the pad hint for the starting target, the same way the field tap handlers do.
        if (this.targetNumPad == 0) {
            this.numberPadFrag.hintChange(this.targetNumPad, mTvwMoney.text.toString())
        }else if (this.targetNumPad == 1) {
            this.numberPadFrag.hintChange(this.targetNumPad, mEdtTxf.text.toString())
        }else if (this.targetNumPad == 2) {
            this.numberPadFrag.hintChange(this.targetNumPad, mEdtSvc.text.toString())
        }else if (this.targetNumPad == 3) {
            this.numberPadFrag.hintChange(this.targetNumPad, mEdtNum.text.toString())
        }

        return m_view
    }

    /**
     * Reads the prefill from the arguments before building the view. getString returns null for a
     * missing key, and calling toString on that null gives the text "null". The checks below turn
     * that text back into an empty string. container is dereferenced with !!, so a null container
     * throws here.
     */
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        if (arguments != null) {
            mEdtMoneyText = (requireArguments().getString("EdtMoney") as String?).toString()
            mEdtTxfText = (requireArguments().getString("EdtTxf") as String?).toString()
            mEdtSvcText = (requireArguments().getString("EdtSvc") as String?).toString()
            mEdtAuth = (requireArguments().getString("Auth") as String?).toString()
            mEdtCashTarget = (requireArguments().getString("CashTarget") as String?).toString()
            mErrMsg = (requireArguments().getString("ErrMsg") as String?).toString()
        }

        if(mEdtMoneyText == "null") mEdtMoneyText = ""
        if(mEdtTxfText == "null") mEdtTxfText = ""
        if(mEdtSvcText == "null") mEdtSvcText = ""
        if(mEdtAuth == "null") mEdtAuth = ""
        if(mEdtCashTarget == "null") mEdtCashTarget = ""
        if(mErrMsg == "null") mErrMsg = ""

        // Kept for initializeUserInterface, which removes and replaces this container's children
        // on every rebuild.
        this.container = container!!
        this.inflater = inflater

        return initializeUserInterface()
    }

    /**
     * Last check before openDetails submits. With VAT on, the computed money must be present, and
     * in VAT mode 1 the tax-free field as well. With service in mode 1, the computed service
     * charge must be present. Each failure shows a toast and returns false.
     */
    private fun CheckMoneyCompilete() : Boolean{
        if (main2Activity!!.mBravetoPosSdk.mTaxSdk.getUseVAT()){
            if (mTvwMoney.text == "" || mTvwMoney.text == null) {
                showToastBox("거래금액을 입력해 주세요")
                return false
            }
            if (main2Activity!!.mBravetoPosSdk.mTaxSdk.getVATMode() == 1) {
                if (mEdtTxf.text == "" || mEdtTxf.text == null) {
                    showToastBox("비과세를 입력해 주세요")
                    return false
                }
            }
        }
        if (main2Activity!!.mBravetoPosSdk.mTaxSdk.getUseSVC()) {
            if (main2Activity!!.mBravetoPosSdk.mTaxSdk.getSVCMode() == 1) {
                if (mTvwSvc.text == "" || mTvwSvc.text == null) {
                    showToastBox("봉사료를 입력해 주세요")
                    return false
                }
            }
        }
        return true
    }

    /**
     * Submission path from the pad's OK key. After the shared debounce it picks the store details.
     * On BLE, CAT or LINES devices, a non-empty multi-store preference (CAT_MULTI_STORE on CAT,
     * MULTI_STORE otherwise) opens a TermIDSelectDialog and passes on the store chosen there.
     * Otherwise the saved store settings are used. Any other device type simply goes back.
     */
    private fun openDetails(_check: Boolean) {
        // Example: a call 1200 ms after an accepted one returns here, while a call 3000 ms or more
        // later goes through. The timestamp changes only when the check passes.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
            return
        }

        mLastClickTime = SystemClock.elapsedRealtime()

        // Setting.g_PayDeviceType decides whether a payment path exists at all.
        // Setting.DeviceType(main2Activity) decides between the CAT and non-CAT preference keys.
        when (Setting.g_PayDeviceType) {
            Setting.PayDeviceType.BLE, Setting.PayDeviceType.CAT, Setting.PayDeviceType.LINES -> {

                if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                    if(Setting.getPreference(main2Activity,"CAT_MULTI_STORE") != ""){
                        mTidDialog = TermIDSelectDialog(main2Activity!!, false, object : TermIDSelectDialog.DialogBoxListener {
                            override fun onClickConfirm(_tid: String?, _storeName: String?, _storeAddr: String?, _storeNumber: String?, _storePhone: String?, _storeOwner: String?) {
                                // Spaces are removed from every dialog value except the address
                                // before it reaches receiptCash.
                                receiptCash(
                                    _tid!!.replace(" ",""),
                                    _storeName!!.replace(" ",""),
                                    _storeAddr!!,
                                    _storeNumber!!.replace(" ",""),
                                    _storePhone!!.replace(" ",""),
                                    _storeOwner!!.replace(" ",""))
                            }

                            override fun onClickAll() {
                            }

                            // A cancel from the dialog shows its message as a toast.
                            override fun onClickCancel(_msg: String?) {
                                showToastBox(_msg)
                            }

                        })

                        mTidDialog.show()
                        // Returns so that the saved-settings path below does not run as well.
                        // receiptCash then runs only from the dialog's confirm.
                        return
                    }
                    receiptCash(
                        getTid(),
                        getStoreName(),
                        getStoreAddr(),
                        getStoreNumber(),
                        getStorePhone(),
                        getStoreOwner()
                    )
                } else {
                    // Same choice as the CAT branch, using the MULTI_STORE preference and the
                    // non-CAT store keys through the get* helpers.
                    if(Setting.getPreference(main2Activity,"MULTI_STORE") != ""){
                        mTidDialog = TermIDSelectDialog(main2Activity!!, false, object : TermIDSelectDialog.DialogBoxListener {
                            override fun onClickConfirm(_tid: String?, _storeName: String?, _storeAddr: String?, _storeNumber: String?, _storePhone: String?, _storeOwner: String?) {
                                receiptCash(
                                    _tid!!.replace(" ",""),
                                    _storeName!!.replace(" ",""),
                                    _storeAddr!!,
                                    _storeNumber!!.replace(" ",""),
                                    _storePhone!!.replace(" ",""),
                                    _storeOwner!!.replace(" ",""))
                            }

                            override fun onClickAll() {
                            }

                            override fun onClickCancel(_msg: String?) {
                                showToastBox(_msg)
                            }

                        })

                        mTidDialog.show()
                        return
                    }
                    receiptCash(
                        getTid(),
                        getStoreName(),
                        getStoreAddr(),
                        getStoreNumber(),
                        getStorePhone(),
                        getStoreOwner()
                    )
                }
            }

            else -> {
                // When no payment device type is set, the OK key leaves the screen through back
                // navigation.
                if (main2Activity == null) return
                main2Activity!!.onBackPressed()
            }
        }
    }

    /**
     * Highlights the active row. The target gets the green outline at full opacity, and the other
     * three get the grey outline at half opacity. The choice follows targetNumPad, so callers set
     * it first. A value outside 0..3 leaves the rows as they were.
     */
    private fun SetPayTypeButtonClick(_num: Int){
        when(targetNumPad){
            0 ->{
                mLinearMoney.setBackgroundResource(R.drawable.button_green_outline)
                mLinearTxf.setBackgroundResource(R.drawable.button_grey_outline)
                mLinearSvcManual.setBackgroundResource(R.drawable.button_grey_outline)
                mLinearAuthNumber.setBackgroundResource(R.drawable.button_grey_outline)

                mLinearMoney.alpha = 1.0f
                mLinearTxf.alpha = 0.5f
                mLinearSvcManual.alpha = 0.5f
                mLinearAuthNumber.alpha = 0.5f
            }
            1 ->{
                mLinearMoney.setBackgroundResource(R.drawable.button_grey_outline)
                mLinearTxf.setBackgroundResource(R.drawable.button_green_outline)
                mLinearSvcManual.setBackgroundResource(R.drawable.button_grey_outline)
                mLinearAuthNumber.setBackgroundResource(R.drawable.button_grey_outline)

                mLinearMoney.alpha = 0.5f
                mLinearTxf.alpha = 1.0f
                mLinearSvcManual.alpha = 0.5f
                mLinearAuthNumber.alpha = 0.5f
            }
            2 ->{
                mLinearMoney.setBackgroundResource(R.drawable.button_grey_outline)
                mLinearTxf.setBackgroundResource(R.drawable.button_grey_outline)
                mLinearSvcManual.setBackgroundResource(R.drawable.button_green_outline)
                mLinearAuthNumber.setBackgroundResource(R.drawable.button_grey_outline)

                mLinearMoney.alpha = 0.5f
                mLinearTxf.alpha = 0.5f
                mLinearSvcManual.alpha = 1.0f
                mLinearAuthNumber.alpha = 0.5f
            }
            3 ->{
                mLinearMoney.setBackgroundResource(R.drawable.button_grey_outline)
                mLinearTxf.setBackgroundResource(R.drawable.button_grey_outline)
                mLinearSvcManual.setBackgroundResource(R.drawable.button_grey_outline)
                mLinearAuthNumber.setBackgroundResource(R.drawable.button_green_outline)

                mLinearMoney.alpha = 0.5f
                mLinearTxf.alpha = 0.5f
                mLinearSvcManual.alpha = 0.5f
                mLinearAuthNumber.alpha = 1.0f
            }
        }
    }

    /**
     * Adds one pad digit to the raw buffer of the current field and shows it again. The amount
     * cases parse buffer plus key as an Int and format it with the default locale's grouping. The
     * buffer takes the key only after the parse succeeds. Example: buffer "99" plus 9 shows 999,
     * and the buffer becomes "999". A result above 2147483647 fails to parse, the view shows 0 and
     * the buffer stays unchanged.
     */
    private fun appendText(key: String) {
        when(targetNumPad) {
            0 -> {
                try {
                    val numStr = NumberFormat.getInstance(Locale.getDefault())
                        .format(Integer.parseInt(typed_text_money + key))
                    mEdtMoney.text = numStr
                    typed_text_money += key
                } catch (ex: Exception) {
                    mEdtMoney.text = "0"
                }
            }
            1 -> {
                try {
                    val numStr = NumberFormat.getInstance(Locale.getDefault())
                        .format(Integer.parseInt(typed_text_txf + key))
                    mEdtTxf.text = numStr
                    mEdtTxf2.text = numStr
                    typed_text_txf += key
                } catch (ex: Exception) {
                    mEdtTxf.text = "0"
                    mEdtTxf2.text = "0"
                }
            }
            2 -> {
                try {
                    val numStr = NumberFormat.getInstance(Locale.getDefault())
                        .format(Integer.parseInt(typed_text_svc + key))
                    mEdtSvc.text = numStr
                    mEdtSvc2.text = numStr
                    typed_text_svc += key
                } catch (ex: Exception) {
                    mEdtSvc.text = "0"
                    mEdtSvc2.text = "0"
                }
            }
            // The customer number is built as plain text, with no numeric parse and no length
            // limit.
            3 -> {
                try {
                    val numStr = mEdtAuth + key
                    mEdtAuth += key
                    mEdtNum.text = numStr
                } catch (ex: Exception) {
                }
            }
        }
    }

    /**
     * Removes the last raw character of the current field and shows the field again. When the
     * buffer becomes empty, parsing it throws, and the catch handles the empty field. It shows 0,
     * marks the field not done unless settings hide it, and for fields 1 to 3 moves the target
     * back toward money. Example: buffer "7" on field 1 becomes "", the view shows 0, and the pad
     * goes back to money, or stays on 1 when money is hidden.
     */
    private fun deleteText() {
        if (targetNumPad == 0) {
            typed_text_money = if (typed_text_money.length > 0)
                typed_text_money.substring(0, typed_text_money.length - 1)
            else
                typed_text_money

            try {
                val numStr = NumberFormat.getInstance(Locale.getDefault())
                    .format(Integer.parseInt(typed_text_money))
                mEdtMoney.text = numStr
            } catch (ex: Exception) {
                mEdtMoney.text = "0"
                // Money is the first field, so the target stays where it is.
                isMoney = false
                numberPadFrag.payBtnChange(false)
            }
        } else if (targetNumPad == 1) {
            // An empty buffer is left as it is, so deleting on an empty field goes straight to the
            // empty-field handling below.
            typed_text_txf = if (typed_text_txf.length > 0)
                typed_text_txf.substring(0, typed_text_txf.length - 1)
            else
                typed_text_txf

            try {
                val numStr = NumberFormat.getInstance(Locale.getDefault())
                    .format(Integer.parseInt(typed_text_txf))

                mEdtTxf.text = numStr
                mEdtTxf2.text = numStr
            } catch (ex: Exception) {
                mEdtTxf.text = "0"
                mEdtTxf2.text = "0"

                // A hidden tax-free field stays done. A visible one is marked incomplete.
                if(mLinearTxf.visibility != View.VISIBLE) isTxf = true
                else isTxf = false
                numberPadFrag.payBtnChange(false)

                if(mLinearMoney.visibility != View.VISIBLE){
                    isMoney = true
                    targetNumPad = 1
                } else {
                    targetNumPad = 0
                    numberPadFrag.hintChange(this@CashFragment.targetNumPad, mEdtMoney.text.toString())
                }
            }
        } else if (targetNumPad == 2) {
            typed_text_svc = if (typed_text_svc.length > 0)
                typed_text_svc.substring(0, typed_text_svc.length - 1)
            else
                typed_text_svc

            try {
                val numStr = NumberFormat.getInstance(Locale.getDefault())
                    .format(Integer.parseInt(typed_text_svc))
                mEdtSvc.text = numStr
                mEdtSvc2.text = numStr
            } catch (ex: Exception) {
                mEdtSvc.text = "0"
                mEdtSvc2.text = "0"
                // The service field goes back to not done only in manual mode 1. With service off
                // or in any other mode it stays done, because its pad key is hidden.
                isSvc = false

                if (!main2Activity!!.mBravetoPosSdk.mTaxSdk.getUseSVC()) {
                    isSvc = true
                } else if (main2Activity!!.mBravetoPosSdk.mTaxSdk.getSVCMode() != 1) {
                    isSvc = true
                }
                numberPadFrag.payBtnChange(false)

                // Steps back to tax-free, or further back to money when the tax-free row is
                // hidden.
                targetNumPad = 1
                numberPadFrag.hintChange(this@CashFragment.targetNumPad, mEdtTxf.text.toString())

                if(mLinearTxf.visibility != View.VISIBLE) {
                    isTxf = true
                    targetNumPad = 0
                    numberPadFrag.hintChange(this@CashFragment.targetNumPad, mEdtMoney.text.toString())
                }
            }
        } else if (targetNumPad == 3) {
            // The customer number is shown unformatted. The toBigInteger call below only tests the
            // buffer.
            mEdtAuth = if (mEdtAuth.length > 0)
                mEdtAuth.substring(0, mEdtAuth.length - 1)
            else
                mEdtAuth
            try {
                mEdtNum.text = mEdtAuth
                // 숫자가 아니거나 비어 있으면 예외로 이전 입력칸으로 이동
                val numStr =
                    NumberFormat.getInstance(Locale.getDefault())
                        .format(mEdtAuth.toBigInteger())
            } catch (ex: Exception) {
                // Steps back to service. When service is off or in auto mode, it steps further to
                // tax-free, and on to money if tax-free is hidden. In manual service mode it stops
                // on 2.
                mEdtNum.text = ""
                targetNumPad = 2
                numberPadFrag.hintChange(this@CashFragment.targetNumPad, mEdtSvc.text.toString())

                if (!main2Activity!!.mBravetoPosSdk.mTaxSdk.getUseSVC()) {
                    isSvc = true

                    targetNumPad = 1
                    numberPadFrag.hintChange(this@CashFragment.targetNumPad, mEdtTxf.text.toString())

                    if(mLinearTxf.visibility != View.VISIBLE) {
                        isTxf = true
                        targetNumPad = 0
                        numberPadFrag.hintChange(this@CashFragment.targetNumPad, mEdtMoney.text.toString())
                    }
                } else if (main2Activity!!.mBravetoPosSdk.mTaxSdk.getSVCMode() != 1) {
                    isSvc = true

                    targetNumPad = 1
                    numberPadFrag.hintChange(this@CashFragment.targetNumPad, mEdtTxf.text.toString())

                    if(mLinearTxf.visibility != View.VISIBLE) {
                        isTxf = true
                        targetNumPad = 0
                        numberPadFrag.hintChange(this@CashFragment.targetNumPad, mEdtMoney.text.toString())
                    }
                }
                numberPadFrag.payBtnChange(false)
            }
        }

        // Re-highlights the target, which the catch branches above may have moved.
        SetPayTypeButtonClick(targetNumPad)
    }

    /**
     * Resets only the raw buffer of the current field. onOnClearPressed clears the visible text
     * and the done flag itself.
     */
    private fun clearText() {
        if (targetNumPad == 0) {
            typed_text_money = ""
        } else if (targetNumPad == 1) {
            typed_text_txf = ""
        } else if (targetNumPad == 2) {
            typed_text_svc = ""
        } else if (targetNumPad == 3) {
            this.mEdtAuth = ""
        }
    }

    /**
     * Shows which receipt target is selected and stores it in mCashTarget. It runs through the
     * activity on the UI thread, so it does nothing while the fragment is detached. Targets 1, 2
     * and 0 (0 looks like 1) keep the switch row visible and hide the customer number row only
     * while the switch is checked. Targets 3 and 4 uncheck the switch and hide both rows. Any
     * other value only updates mCashTarget.
     */
    fun segmentBtnSetting(index : Int) {
        try {
            if(main2Activity != null){
                // Activity.runOnUiThread runs the block immediately when called on the UI thread,
                // so callers on that thread see mCashTarget updated when the call returns.
                main2Activity!!.runOnUiThread {
                    mCashTarget = index
                    when(mCashTarget) {
                        1 -> {
                            mBtnPrivate.setBackgroundResource(R.drawable.segmentbtnleft_normal)
                            mBtnBusiness.setBackgroundResource(R.drawable.segmentbtncenter_out)
                            mBtnSelf.setBackgroundResource(R.drawable.segmentbtnright_out)
                            mBtnPrivate.setTextColor(Color.parseColor("#000000"))
                            mBtnBusiness.setTextColor(Color.parseColor("#000000"))
                            mBtnSelf.setTextColor(Color.parseColor("#000000"))

                            mBtnCommon.setBackgroundResource(R.drawable.segmentbtncenter_out)
                            mBtnCommon.setTextColor(Color.parseColor("#000000"))

                            if(mSwtMsr.isChecked){
                                mLinearAuthNumber.visibility = View.INVISIBLE
                            } else {
                                mLinearAuthNumber.visibility = View.VISIBLE
                            }

                            mLinearSwtMsr.visibility = View.VISIBLE
                        }
                        2 -> {
                            mBtnPrivate.setBackgroundResource(R.drawable.segmentbtnleft_out)
                            mBtnBusiness.setBackgroundResource(R.drawable.segmentbtncenter_normal)
                            mBtnSelf.setBackgroundResource(R.drawable.segmentbtnright_out)
                            mBtnPrivate.setTextColor(Color.parseColor("#000000"))
                            mBtnBusiness.setTextColor(Color.parseColor("#000000"))
                            mBtnSelf.setTextColor(Color.parseColor("#000000"))

                            mBtnCommon.setBackgroundResource(R.drawable.segmentbtncenter_out)
                            mBtnCommon.setTextColor(Color.parseColor("#000000"))

                            if(mSwtMsr.isChecked){
                                mLinearAuthNumber.visibility = View.INVISIBLE
                            } else {
                                mLinearAuthNumber.visibility = View.VISIBLE
                            }

                            mLinearSwtMsr.visibility = View.VISIBLE
                        }
                        3 -> {
                            mBtnPrivate.setBackgroundResource(R.drawable.segmentbtnleft_out)
                            mBtnBusiness.setBackgroundResource(R.drawable.segmentbtncenter_out)
                            mBtnSelf.setBackgroundResource(R.drawable.segmentbtnright_normal)
                            mBtnPrivate.setTextColor(Color.parseColor("#000000"))
                            mBtnBusiness.setTextColor(Color.parseColor("#000000"))
                            mBtnSelf.setTextColor(Color.parseColor("#000000"))

                            mBtnCommon.setBackgroundResource(R.drawable.segmentbtncenter_out)
                            mBtnCommon.setTextColor(Color.parseColor("#000000"))

                            mSwtMsr.isChecked = false
                            mLinearAuthNumber.visibility = View.INVISIBLE
                            mLinearSwtMsr.visibility = View.INVISIBLE
                        }
                        4 -> {
                            mBtnPrivate.setBackgroundResource(R.drawable.segmentbtnleft_out)
                            mBtnBusiness.setBackgroundResource(R.drawable.segmentbtncenter_out)
                            mBtnSelf.setBackgroundResource(R.drawable.segmentbtnright_out)
                            mBtnPrivate.setTextColor(Color.parseColor("#000000"))
                            mBtnBusiness.setTextColor(Color.parseColor("#000000"))
                            mBtnSelf.setTextColor(Color.parseColor("#000000"))

                            mBtnCommon.setBackgroundResource(R.drawable.segmentbtncenter_normal)
                            mBtnCommon.setTextColor(Color.parseColor("#000000"))

                            mSwtMsr.isChecked = false
                            mLinearAuthNumber.visibility = View.INVISIBLE
                            mLinearSwtMsr.visibility = View.INVISIBLE
                        }
                        0 ->{
                            mBtnPrivate.setBackgroundResource(R.drawable.segmentbtnleft_normal)
                            mBtnBusiness.setBackgroundResource(R.drawable.segmentbtncenter_out)
                            mBtnSelf.setBackgroundResource(R.drawable.segmentbtnright_out)
                            mBtnPrivate.setTextColor(Color.parseColor("#000000"))
                            mBtnBusiness.setTextColor(Color.parseColor("#000000"))
                            mBtnSelf.setTextColor(Color.parseColor("#000000"))

                            mBtnCommon.setBackgroundResource(R.drawable.segmentbtncenter_out)
                            mBtnCommon.setTextColor(Color.parseColor("#000000"))

                            if(mSwtMsr.isChecked){
                                mLinearAuthNumber.visibility = View.INVISIBLE
                            } else {
                                mLinearAuthNumber.visibility = View.VISIBLE
                            }

                            mLinearSwtMsr.visibility = View.VISIBLE
                        }
                    }

                }
            }

        } catch (ex: Exception) {
            // Exceptions are logged and not passed on to the caller.
            Log.d(TAG, ex.toString())
        }

    }

    /**
     * Maps each segment button id to a target and applies it. mCashTarget and the row visibility
     * are also set directly here, so the choice holds even when segmentBtnSetting does nothing
     * because main2Activity is null.
     */
    inner class TargetButtonListener : View.OnClickListener {
        override fun onClick(view: View?) {
            when(view?.id){
                R.id.cash_btn_private ->{
                    segmentBtnSetting(1)
                    mCashTarget = 1
                    if(mSwtMsr.isChecked){
                        mLinearAuthNumber.visibility = View.INVISIBLE
                    } else {
                        mLinearAuthNumber.visibility = View.VISIBLE
                    }
                    mLinearSwtMsr.visibility = View.VISIBLE
                }
                R.id.cash_btn_business ->{
                    segmentBtnSetting(2)
                    mCashTarget = 2
                    if(mSwtMsr.isChecked){
                        mLinearAuthNumber.visibility = View.INVISIBLE
                    } else {
                        mLinearAuthNumber.visibility = View.VISIBLE
                    }
                    mLinearSwtMsr.visibility = View.VISIBLE
                }
                R.id.cash_btn_self ->{
                    segmentBtnSetting(3)
                    mCashTarget = 3
                    // Self (3) and common (4) are issued without a typed customer number, so the
                    // switch is unchecked and both rows are hidden. receiptCash sends a fixed Auth
                    // value for 3 and an empty one for 4.
                    mSwtMsr.isChecked = false
                    mLinearAuthNumber.visibility = View.INVISIBLE
                    mLinearSwtMsr.visibility = View.INVISIBLE
                }
                R.id.cash_btn_common ->{
                    segmentBtnSetting(4)
                    mCashTarget = 4
                    mSwtMsr.isChecked = false
                    mLinearAuthNumber.visibility = View.INVISIBLE
                    mLinearSwtMsr.visibility = View.INVISIBLE
                }
                else ->{
                    segmentBtnSetting(0)
                    if(mSwtMsr.isChecked){
                        mLinearAuthNumber.visibility = View.INVISIBLE
                    } else {
                        mLinearAuthNumber.visibility = View.VISIBLE
                    }
                    mLinearSwtMsr.visibility = View.VISIBLE
                }
            }
        }

    }

    /**
     * Handles the on-screen pay button. It uses the same device and store selection and the same
     * debounce timestamp as openDetails. Here the dialog values reach receiptCash unchanged,
     * spaces included, and a cancel shows nothing. CheckMoneyCompilete is not run on this path,
     * but receiptCash still applies its own checks.
     */
    inner class PayButtonListener : View.OnClickListener {
        override fun onClick(view: View?) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
                return
            }

            mLastClickTime = SystemClock.elapsedRealtime()

            when (Setting.g_PayDeviceType) {
                Setting.PayDeviceType.BLE, Setting.PayDeviceType.CAT, Setting.PayDeviceType.LINES -> {
                    if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {

                        if(Setting.getPreference(main2Activity ,"CAT_MULTI_STORE") != ""){
                            mTidDialog = TermIDSelectDialog(main2Activity!!, false, object : TermIDSelectDialog.DialogBoxListener {
                                override fun onClickConfirm(_tid: String?, _storeName: String?, _storeAddr: String?, _storeNumber: String?, _storePhone: String?, _storeOwner: String?) {
                                    receiptCash(
                                        _tid!!,
                                        _storeName!!,
                                        _storeAddr!!,
                                        _storeNumber!!,
                                        _storePhone!!,
                                        _storeOwner!!)
                                }

                                override fun onClickAll() {
                                }

                                // The cancel message is ignored on this path.
                                override fun onClickCancel(_msg: String?) {
                                }

                            })
                            mTidDialog.show()
                            return
                        }
                        receiptCash(
                                getTid(),
                                getStoreName(),
                                getStoreAddr(),
                                getStoreNumber(),
                                getStorePhone(),
                                getStoreOwner()
                        )
                    } else {

                        if(Setting.getPreference(main2Activity ,"MULTI_STORE") != ""){
                            mTidDialog = TermIDSelectDialog(main2Activity!!, false, object : TermIDSelectDialog.DialogBoxListener {
                                override fun onClickConfirm(_tid: String?, _storeName: String?, _storeAddr: String?, _storeNumber: String?, _storePhone: String?, _storeOwner: String?) {
                                    receiptCash(
                                        _tid!!,
                                        _storeName!!,
                                        _storeAddr!!,
                                        _storeNumber!!,
                                        _storePhone!!,
                                        _storeOwner!!)
                                }

                                override fun onClickAll() {
                                }

                                override fun onClickCancel(_msg: String?) {
                                }

                            })
                            mTidDialog.show()
                            return
                        }

                        // Without a multi-store preference, the saved store details for the
                        // non-CAT keys are used.
                        receiptCash(
                                getTid(),
                                getStoreName(),
                                getStoreAddr(),
                                getStoreNumber(),
                                getStorePhone(),
                                getStoreOwner()
                        )
                    }
                }

                else -> {
                    // When no payment device type is set, the pay button leaves the screen through
                    // back navigation.
                    if (main2Activity == null) return
                    main2Activity!!.onBackPressed()
                }
            }
        }
    }


    /**
     * Recomputes the tax split and the total from the three entry fields and writes them to the
     * computed views. Empty entries are set to 0 first. Those writes fire the watchers and call
     * ChangeValue again, but the nested call finds the text non-empty and does not go deeper.
     * Non-digits are stripped before parsing, so "12,500" becomes 12500.
     */
    fun ChangeValue() {
        if (mEdtMoney.text.toString().length == 0) {
            mEdtMoney.text = "0"
        }
        if (mEdtSvc.text.toString().length == 0) {
            mEdtSvc.text = "0"
            mEdtSvc2.text = "0"
        }
        if (mEdtTxf.text.toString().length == 0) {
            mEdtTxf.text = "0"
            mEdtTxf2.text = "0"
        }

        // After the 0 fill above, all three fields are non-empty here.
        if (mEdtMoney.text.toString().length > 0 && mEdtSvc.text.toString().length > 0 && mEdtTxf.text.toString().length > 0) {
            val mMeoney = Integer.parseInt(mEdtMoney.text.toString().replace("[^0-9]".toRegex(), "")) // 거래금액
            val mService = Integer.parseInt(mEdtSvc.text.toString().replace("[^0-9]".toRegex(), "")) // 봉사료
            val mNotax = Integer.parseInt(mEdtTxf.text.toString().replace("[^0-9]".toRegex(), "")) // 비과세금액

            // With VAT on, money plus tax-free below 1 sets every result to zero. With VAT off,
            // only the tax-free amount is checked. Example: with VAT on, money 0 and tax-free 0
            // show 0 everywhere and set mTotal to 0, which receiptCash rejects.
            if (main2Activity!!.mBravetoPosSdk.mTaxSdk.getUseVAT()) {
                if (mMeoney + mNotax < 1) {
                    mTvwMoney.text = "0"
                    mTvwSvc.text = "0"
                    mTvwVat.text = "0"

                    mTvwTotalMoney.text = "0"
                    // mTotal is zeroed as well, because receiptCash reads it right after calling
                    // ChangeValue.
                    mTotal = 0
                    return
                }
            } else {
                if (mNotax < 1) {
                    mTvwMoney.text = "0"
                    mTvwSvc.text = "0"
                    mTvwVat.text = "0"

                    mTvwTotalMoney.text = "0"
                    mTotal = 0
                    return
                }
            }

            // The fourth TaxCalc argument is true on every device type except CAT.
            val vat = Setting.g_PayDeviceType != Setting.PayDeviceType.CAT
            taxvalue = main2Activity!!.mBravetoPosSdk.mTaxSdk.TaxCalc(mMeoney,mNotax,mService, vat)

            // These entries are nullable Ints. The !! on the total line throws if Money, VAT or
            // SVC is missing from the map.
            val nMoney = taxvalue["Money"] // 거래금액
            val nVat = taxvalue["VAT"] //부가세
            val nSvc = taxvalue["SVC"] //봉사료
            val nTxf = taxvalue["TXF"] //비과세

            mTvwMoney.text = nMoney.toString()
            mTvwVat.text = nVat.toString()
            mTvwSvc.text = nSvc.toString()

            // Example: if TaxCalc returns Money 9091, VAT 909 and SVC 0, the total is 10000 on
            // non-CAT devices. On CAT the tax-free amount is added, so TXF 500 makes it 10500.
            mTvwTotalMoney.text = ((nMoney!! + nVat!!) + nSvc!!).toString()
            mTotal = nMoney + nVat + nSvc

            if (Setting.g_PayDeviceType == Setting.PayDeviceType.CAT) {
                mTvwTotalMoney.text = ((nMoney + nVat + nSvc) + nTxf!!).toString()
                mTotal = nMoney + nVat + nSvc + nTxf
            }

            // 화면의 거래금액은 vat 인자를 false로 다시 계산한 값으로 표시
            val vals = main2Activity!!.mBravetoPosSdk.mTaxSdk.TaxCalc(mMeoney,mNotax,mService, false)
            val nMoneyOnly = vals["Money"] // 거래금액
            val nVatOnly = vals["VAT"] //부가세
            val nSvcOnly = vals["SVC"] //봉사료
            val nTxfOnly = vals["TXF"] //비과세

            // Only the money view takes the second result. VAT, SVC, the total, mTotal and
            // taxvalue keep the first calculation, so the intent extras in receiptCash come from
            // that one.
            mTvwMoney.text = nMoneyOnly.toString()
        }
    }

    /**
     * Final validation and hand-off. It checks the device setup and customer number through
     * CheckValue, recomputes the totals, and rejects a total under 1 with a dialog. With the
     * switch on it first asks the SDK's CreditCashInCheck. CashLoadingActivity is started only
     * when all checks pass, with TrdType B10, the tax split from taxvalue, the total as digits
     * only and the store details passed in.
     */
    fun receiptCash(
        _tid: String,
        _storeName: String,
        _storeAddr: String,
        _storeNumber: String,
        _storePhone: String,
        _storeOwner: String
    ) {
        // 현금영수증용 유효성 검사
        if (!CheckValue()) {
            // Nothing is recomputed or started when the pre-checks fail.
            return
        }

        // Recomputes here so that mTotal and taxvalue match the fields at submit time, not only
        // the last edit.
        ChangeValue()

        // The dialog is shown on the UI thread and skipped if the activity already shows a
        // commonDialog. No activity is started.
        if(mTotal < 1){
            try {
                if (main2Activity != null) {
                    main2Activity!!.runOnUiThread {
                        if (main2Activity?.commonDialog != null && main2Activity?.commonDialog!!.isShowing) {
                            return@runOnUiThread
                        }
                        main2Activity?.commonDialog = CommonDialog(main2Activity as Context, "거래취소", "최저 거래금액 오류","확인", "",(object : CommonDialog.CommonDialogBoxListener {
                            override fun onClickConfirm() {
                            }
                            override fun onClickCancel() {
                            }
                        }))
                        main2Activity?.commonDialog!!.show()
                    }
                }

            }catch (ex: Exception) {
                Log.d(TAG, ex.toString())
            }

            return
        }

        // With the switch on, the SDK check result must contain TRUE. If it does not, the device
        // type is reloaded from preferences. For a disconnected BLE device, the user is then
        // either told to turn on Bluetooth and location or offered the BLE device list. In every
        // failing case the method returns without starting the receipt.
        if (mSwtMsr.isChecked) {
            val chk = main2Activity!!.mBravetoPosSdk.CreditCashInCheck(main2Activity, "신용")

            if (!chk.contains("TRUE")) {
                //결제 장치 타입 확인
                val data = Setting.getPreference(main2Activity, "APPLICATION_PAYMENT_DEVICE_TYPE")
                // An empty preference means no device. Any other value must be a PayDeviceType
                // constant name, because valueOf throws IllegalArgumentException otherwise.
                if (data.isEmpty() || data == "") {
                    Setting.g_PayDeviceType = Setting.PayDeviceType.NONE
                } else {
                    Setting.g_PayDeviceType = Setting.PayDeviceType.valueOf(data)
                }

                if (Setting.g_PayDeviceType == Setting.PayDeviceType.BLE) {
                    main2Activity!!.mBravetoPosSdk.BleIsConnected()
                    if (!Setting.getBleIsConnected()) {
                        try {
                            //블루투스 꺼졌는지 확인
                            val blsOff = main2Activity!!.mBravetoPosSdk.mblsSdk.GetBlueToothAdapter()
                            // An adapter that is off or turning off stops here with a toast and
                            // hides the activity's ready dialog.
                            val state = blsOff.state
                            if (state == BluetoothAdapter.STATE_OFF || state == BluetoothAdapter.STATE_TURNING_OFF || state == 16) {
                                showToastBox("블루투스, 위치 설정을 사용으로 해 주세요")
                                main2Activity!!.ReadyDialogHide()
                                return
                            } else {
                                if (main2Activity!!.myBleListDialog == null || !main2Activity!!.myBleListDialog.isShowing) {
                                    // Picking a device hides the ready dialog through HideDialog.
                                    // The list is not created again while one is already showing.
                                    main2Activity!!.myBleListDialog = object : MyBleListDialog(main2Activity) {
                                        override fun onSelectedBleDevice(bleName: String, bleAddr: String) {
                                            HideDialog()
                                        }
                                    }
                                    main2Activity!!.myBleListDialog.show()
                                }
                            }
                        } catch (ex: Exception) {
                            Log.d(TAG, ex.toString())
                        }
                    }
                }

                // Returns after any of the failing cases above, so the switch-on path continues
                // only when the check result contains TRUE.
                return
            }
        }

        // 현금영수증 요청 시작과 함께 클래스 실행
        var intent = Intent(main2Activity, CashLoadingActivity::class.java)
        // Fixed extras for a new receipt. The original approval date and number, trade number,
        // trade code and cancel reason are all empty.
        intent.putExtra("TrdType","B10")
        intent.putExtra("TermID",_tid)
        intent.putExtra("CashTarget",mCashTarget)
        // Money, VAT, SVC and TXF come from taxvalue, the calculation made with the
        // device-dependent flag, not from the money-only recompute shown on screen.
        intent.putExtra("Money",taxvalue["Money"])
        intent.putExtra("VAT",taxvalue["VAT"])
        intent.putExtra("SVC",taxvalue["SVC"])
        intent.putExtra("TXF",taxvalue["TXF"])
        // The total is sent as digits only, taken from the computed total view.
        intent.putExtra("TotalAmt",mTvwTotalMoney.text.toString().replace("[^0-9]".toRegex(), ""))
        intent.putExtra("OriAuDate","")
        intent.putExtra("OriAuNo","")
        intent.putExtra("TradeNo","")
        intent.putExtra("TrdCode","")
        var sKeyYn = ""
        var sMethod = ""
        // Auth source. With the switch on, Auth is empty and KeyYn is S. Otherwise target 3 sends
        // a fixed value, target 4 sends an empty one, and other targets need the typed customer
        // number. All of those are sent with KeyYn K.
        if(mSwtMsr.isChecked){
            intent.putExtra("Auth","")
            sKeyYn = "S"
            sMethod = "Msr"
        } else{
            if (mCashTarget == 3) { // 자진 발급일 때
                intent.putExtra("Auth","0100001234")
            } else if (mCashTarget == 4) {
                intent.putExtra("Auth","")
            } else{
                // CheckValue requires the number only on BLE and on some LINES setups, so this
                // check covers the other device types before anything is started.
                if (mEdtNum.text.toString() == "") {
                    showToastBox("고객번호를 입력해 주세요")
                    return
                }
                intent.putExtra("Auth",mEdtNum.text.toString())
            }

            sKeyYn = "K"
            sMethod = "직접입력"
        }
        intent.putExtra("KeyYn",sKeyYn)
        intent.putExtra("CashInputMethod",sMethod)
        intent.putExtra("CancelReason","")
        intent.putExtra("StoreName",_storeName) // 상호명
        intent.putExtra("StoreNumber",_storeNumber) // 사업자 번호
        intent.putExtra("StoreAddr",_storeAddr) // 사업자 주소
        intent.putExtra("StorePhone",_storePhone) // 사업자 연락처
        intent.putExtra("StoreOwner",_storeOwner) // 사업자 대표
        // The entry fields are sent as digits only, under the same keys onCreateView reads and in
        // the form initializeUserInterface can load into its raw buffers.
        intent.putExtra("EdtMoney",mEdtMoney.text.toString().replace("[^0-9]".toRegex()   , ""))
        intent.putExtra("EdtTxf",mEdtTxf.text.toString().replace("[^0-9]".toRegex()   , ""))
        intent.putExtra("EdtSvc",mEdtSvc.text.toString().replace("[^0-9]".toRegex()   , ""))
        // FLAG_ACTIVITY_NO_USER_ACTION keeps this launch from counting as the user leaving the
        // current activity, so its onUserLeaveHint is not called.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
        startActivity(intent)
    }

    /**
     * Checks made before any amount is looked at. On BLE a customer number is needed unless the
     * switch is on or the target is 3 or 4. On LINES the same rule applies only when
     * getSignPadType is 0 or 3. Any setup without a device type fails, and non-CAT devices also
     * need a stored TID. Each failure shows a toast and returns false.
     */
    fun CheckValue() : Boolean{

        if (Setting.g_PayDeviceType == Setting.PayDeviceType.BLE) {
            if (!mSwtMsr.isChecked && mEdtNum.text.length == 0 && mCashTarget != 3 && mCashTarget != 4) {
                showToastBox("고객번호가 입력되지 않았습니다")
                return false
            }
        } else if (Setting.g_PayDeviceType == Setting.PayDeviceType.LINES) {
            if ((Setting.getSignPadType(main2Activity) == 3 || Setting.getSignPadType(main2Activity) == 0) && !mSwtMsr.isChecked && mEdtNum.text.length == 0 && mCashTarget != 3 && mCashTarget != 4) {
                showToastBox("고객번호가 입력되지 않았습니다")
                return false
            }
        }

        // With the switch on, this gives the same message the general device check below would
        // give.
        if (mSwtMsr.isChecked && Setting.g_PayDeviceType == Setting.PayDeviceType.NONE) {
            showToastBox("환경설정에 장치 설정을 해야 합니다.")
            return false
        }

        //거래 장비가 없는경우
        if (Setting.g_PayDeviceType == Setting.PayDeviceType.NONE) {
            // NONE means no payment device is configured, so no receipt path exists.
            showToastBox("환경설정에 장치 설정을 해야 합니다.")
            return false
        } else if (Setting.g_PayDeviceType != Setting.PayDeviceType.CAT) {
            // CAT devices skip the TID check. Their terminal ID comes from CAT_TID or from the
            // multi-store dialog.
            if (getTid() == "") {
                showToastBox("가맹점 등록 정보가 없습니다")
                return false
            }
        }

        return true
    }

    /**
     * Each get* helper reads one saved store setting. It uses the CAT_ key when the device type is
     * CAT and the plain key otherwise. These helpers supply the store details whenever the
     * multi-store dialog is not shown.
     */
    fun getTid() :String{
        var str = ""
        if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
            str = Setting.getPreference(main2Activity, "CAT_TID")
        } else {
            str = Setting.getPreference(main2Activity, "TID")
        }
        return str
    }

    fun getStoreName() :String{
        var str = ""
        if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
            str = Setting.getPreference(main2Activity, "CAT_STORE_NM")
        } else {
            str = Setting.getPreference(main2Activity, "STORE_NM")
        }
        return str
    }

    fun getStoreNumber() :String{
        var str = ""
        if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
            str = Setting.getPreference(main2Activity, "CAT_STORE_NO")
        } else {
            str = Setting.getPreference(main2Activity, "STORE_NO")
        }
        return str
    }

    fun getStoreAddr() :String{
        var str = ""
        if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
            str = Setting.getPreference(main2Activity, "CAT_STORE_ADDR")
        } else {
            str = Setting.getPreference(main2Activity, "STORE_ADDR")
        }
        return str
    }

    fun getStorePhone() :String{
        var str = ""
        if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
            str = Setting.getPreference(main2Activity, "CAT_STORE_PHONE")
        } else {
            str = Setting.getPreference(main2Activity, "STORE_PHONE")
        }
        return str
    }

    fun getStoreOwner() :String{
        var str = ""
        if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
            str = Setting.getPreference(main2Activity, "CAT_OWNER_NM")
        } else {
            str = Setting.getPreference(main2Activity, "OWNER_NM")
        }
        return str
    }



     /**
      * Posts a short toast on the UI thread, so it can be called from any thread. It does nothing
      * while detached, and errors are logged instead of thrown.
      */
     fun showToastBox(str: String?) {
        try {
            if (main2Activity != null) {
                this.main2Activity!!.runOnUiThread {
                    Toast.makeText(main2Activity, str, Toast.LENGTH_SHORT).show()
                }
            }
        } catch (ex: Exception) {
            Log.d(TAG, ex.toString())
        }
    }

    /**
     * The activity is checked again inside the posted block, because the fragment can detach
     * between posting and running. Used by the BLE list dialog after a device is picked.
     */
    fun HideDialog() {
        try {
            if (main2Activity != null) {
                this.main2Activity!!.runOnUiThread {
                    if (main2Activity != null) {
                        main2Activity!!.ReadyDialogHide()
                    }
                }
            }
        } catch (ex: Exception) {
            Log.d(TAG, ex.toString())
        }
    }
}
