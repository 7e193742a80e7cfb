/*
 * Collects a credit-card sale through an on-screen number pad: a sale amount, a tax-free amount, a
 * service charge and installment months. It then launches the payment screen with the computed
 * amounts. Key presses go into a raw digit buffer for the field that targetNumPad selects (0
 * money, 1 tax-free, 2 service charge, 3 months), and the field shows the value with locale
 * grouping. Every change to the three amount fields runs ChangeValue, which asks the tax SDK for
 * money, VAT and service charge, fills the summary labels and shows or hides the installment row
 * against a configured limit. The isMoney/isTxf/isSvc flags mark which fields are done. OK moves
 * focus to the next field that still needs input, and once all are done it validates and picks the
 * device and store before Credit builds the payment Intent. initializeUserInterface builds the
 * view from onCreateView and rebuilds it on a configuration change, with the entered state copied
 * across.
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
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.braveto.androidpos.CreditEasyLoadingActivity
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.R
import com.braveto.androidpos.TermIDSelectDialog
import com.braveto.androidpos.sdk.NumberTextWatcher
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.ble.MyBleListDialog
import com.braveto.androidpos.ui.special.CommonDialog
import com.braveto.androidpos.ui.special.NumberPadFrag

import java.text.NumberFormat
import java.util.HashMap
import java.util.Locale

import kotlin.jvm.JvmStatic

/**
 * Fragment hosted by Main2Activity. main2Activity is set in onAttach and cleared in onDetach, and
 * most methods dereference it with !!, so they are meant to run only while the fragment is
 * attached.
 */
class CreditFragment : Fragment() {
    public var main2Activity: Main2Activity? = null
    /**
     * True once the sale amount has been entered, or counted as entered because its row is hidden.
     * Together with isTxf and isSvc it decides when every field is complete.
     */
    private var isMoney = false
    lateinit var numberPadFrag: NumberPadFrag
    /**
     * True once the tax-free amount is entered, or when its row is not VISIBLE and nothing can be
     * typed there.
     */
    private var isTxf:Boolean = false
    /**
     * Index of the field the number pad edits: 0 sale amount, 1 tax-free amount, 2 service charge,
     * 3 installment months. appendText, deleteText, clearText, the OK handler and
     * SetPayTypeButtonClick all branch on it.
     */
    private var targetNumPad = 0
    /**
     * True once the service charge is entered, or when service charge is off or automatic so
     * nothing is typed for it.
     */
    private var isSvc:Boolean = false
    var btnExit: ImageButton? = null
    /**
     * The amount fields show grouped numbers such as "12,000". The Svc2 and Txf2 views mirror the
     * same value in a second place, and every write to mEdtSvc or mEdtTxf is paired with a write
     * to its twin.
     */
    lateinit var mEdtMoney: TextView
    lateinit var mEdtSvc: TextView
    lateinit var mEdtSvc2: TextView
    lateinit var mEdtTxf: TextView
    lateinit var mEdtTxf2: TextView
    /**
     * Summary labels that ChangeValue fills from the tax calculation. The text of mTvwTotalMoney
     * also drives the installment-limit check in onConfigurationChanged and the TotalAmt extra in
     * Credit.
     */
    lateinit var mTvwMoney: TextView
    lateinit var mTvwSvc: TextView
    lateinit var mTvwVat: TextView
    lateinit var mTvwTotalMoney: TextView

    /**
     * Rows for the automatic service charge, the manual service charge (two rows), the tax-free
     * amount (two rows) and the sale amount. Their visibility comes from the tax settings and
     * decides which fields the pad skips and which flags start as done.
     */
    lateinit var mLinearSvcAuto: LinearLayout
    lateinit var mLinearSvcManual: LinearLayout
    lateinit var mLinearSvcManualAuto: LinearLayout
    lateinit var mLinearTxf: LinearLayout
    lateinit var mLinearTxf2: LinearLayout
    lateinit var mLinearMoney: LinearLayout
    lateinit var mEdtInstallMonth: TextView
    /**
     * m_view, inflater and container are kept from onCreateView so that initializeUserInterface
     * can reinflate into the same parent on a configuration change.
     */
    lateinit var m_view: View
    lateinit var inflater: LayoutInflater
    lateinit var container: ViewGroup
    /**
     * Terminal and store selection dialog, built only when a multi-store preference is set.
     */
    lateinit var mTidDialog: TermIDSelectDialog

    //할부
    lateinit var mBtnCreditPay: Button
    /**
     * Installment segment buttons and the months row. segmentBtnSetting and ChangeValue both
     * change the row's visibility, and several OK branches route focus by that visibility.
     */
    lateinit var mBtnInstall:Button
    lateinit var mBtnNoInstall:Button
    lateinit var mLinearInstallment:LinearLayout

    val TAG = "CreditFragment"
    private val REQUEST_SIGNPAD = 10001
    /**
     * Whether installment is selected. It is changed only through segmentBtnSetting and is copied
     * across configuration changes.
     */
    var mUseInstall = true
    private var taxvalue = hashMapOf<String, Int?>()         //세금계산 결과값(istax==1   tax type 포함)

    /**
     * Total checked by Credit against a minimum of 1. ChangeValue sets it to money+VAT+service
     * charge, adds the tax-free part on CAT devices, and sets it to 0 when the required amount is
     * below 1.
     */
    private var mTotal = 0
    /**
     * mLinearFirst starts VISIBLE and mLinearSecond GONE in initializeUserInterface. Only
     * onConfigurationChanged copies their visibility across a rebuild.
     */
    lateinit var mLinearFirst:LinearLayout
    lateinit var mLinearSecond:LinearLayout

    /**
     * Raw digit buffers without grouping separators, one per field. appendText extends them,
     * deleteText trims the last character, clearText empties them, and the OK handler parses them
     * to reformat the field.
     */
    private var typed_text_money = ""
    private var typed_text_txf = ""
    private var typed_text_svc = ""
    private var typed_text_inst = ""

    /**
     * Prefill values read from the fragment arguments in onCreateView. A non-empty money value
     * makes initializeUserInterface fill every field and mark all three flags done.
     */
    private var mEdtMoneyText: String = ""
    private var mEdtTxfText: String = ""
    private var mEdtSvcText: String = ""
    private var mMonthText: String = ""
    /**
     * Message taken from the arguments. When it is non-empty, initializeUserInterface shows it in
     * the activity's dialog 500 ms after building the view.
     */
    var mErrMsg: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments are read in onCreateView instead of here.
        arguments?.let {
        }
    }

    override fun onDestroy() {
        // Empties the arguments bundle. A later onCreateView on this instance then gets null for
        // every key, which it maps to empty strings.
        arguments?.clear()
        super.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Snapshot of every piece of entry state. initializeUserInterface reinflates the layout
        // and resets buffers, flags and focus, so the state must be captured before that call.
        val numpadpos = targetNumPad
        val money = typed_text_money
        val txf = typed_text_txf
        val svc = typed_text_svc
        val inst = typed_text_inst
        val edtmoney = this.mEdtMoney.text
        val edtsvc = this.mEdtSvc.text
        val edttxf = this.mEdtTxf.text
        val totalmoney = this.mTvwTotalMoney.text
        val tvwmoney = this.mTvwMoney.text
        val tvwvat = this.mTvwVat.text
        val tvwsvc = this.mTvwSvc.text
        val month = this.mEdtInstallMonth.text
        val install = this.mUseInstall
        val isvisiable = this.mLinearFirst.visibility
        val issecond = this.mLinearSecond.visibility
        val tmpIsMoney = this.isMoney
        val tmpIsTxf = this.isTxf
        val tmpIsSvc = this.isSvc

        // The rebuild comes first and the restore second. Setting the amount fields fires their
        // watchers, so ChangeValue runs during the restore, and the summary labels are then
        // overwritten with the saved text.
        val view = initializeUserInterface()
            this.mLinearFirst.visibility = isvisiable
            this.mLinearSecond.visibility = issecond
        this.targetNumPad = numpadpos
            // Highlights the saved focus row again on the new views.
            SetPayTypeButtonClick(targetNumPad)
            this.typed_text_money = money
            this.typed_text_txf = txf
            this.typed_text_svc = svc
            typed_text_inst = inst
            // The Svc2 and Txf2 twins are restored from the main field text, because the snapshot
            // only kept mEdtSvc and mEdtTxf.
            this.mEdtMoney.text = edtmoney
            this.mEdtSvc.text = edtsvc
            this.mEdtSvc2.text = edtsvc
            this.mEdtTxf.text = edttxf
            this.mEdtTxf2.text = edttxf
            this.mTvwTotalMoney.text = totalmoney
            this.mTvwMoney.text = tvwmoney
            this.mTvwVat.text = tvwvat
            this.mTvwSvc.text = tvwsvc
            this.mEdtInstallMonth.text = month
            mUseInstall = install

        // segmentBtnSetting sets the installment row from the saved choice. The limit check below
        // runs afterwards and decides the row's final visibility.
        if(mUseInstall){
            segmentBtnSetting(1)
        }else{
            segmentBtnSetting(0)
        }
        // The flags are put back after the rebuild reset them. They must come after the field
        // restores, whose watcher-driven ChangeValue calls do not touch the flags.
        isMoney = tmpIsMoney
        isTxf = tmpIsTxf
        isSvc = tmpIsSvc

        // When all three fields were done before the change, payBtnChange(true) is called again on
        // the new pad.
        if (isMoney && isTxf && isSvc) {
            numberPadFrag.payBtnChange(true)

        }
        try {
            // The installment limit is the INSTALL_SETMONEY preference, or 50000 when that is
            // empty. The total label, with non-digits stripped, is compared against it. Example:
            // "49,000" becomes 49000, which is below 50000, so the row is made INVISIBLE. An empty
            // total or a non-numeric preference makes parseInt throw, and the catch also hides the
            // row.
            val limit = Integer.parseInt(
                if (Setting.getPreference(
                        main2Activity,
                        "INSTALL_SETMONEY"
                    ) == ""
                ) "50000" else Setting.getPreference(
                    main2Activity,
                    "INSTALL_SETMONEY"
                )
            )
            val value =
                Integer.parseInt(this.mTvwTotalMoney.text.toString().replace("[^0-9]".toRegex(), ""))

            if (value < limit) {
                this.mLinearInstallment.visibility = View.INVISIBLE

            } else {
                this.mLinearInstallment.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            this.mLinearInstallment.visibility = View.INVISIBLE
        }
        // Gives hintChange the current text of the focused field, the same way the end of
        // initializeUserInterface does.
        if (targetNumPad == 0) {
            numberPadFrag.hintChange(targetNumPad, this.mTvwMoney.text.toString())
        } else if (targetNumPad == 1) {
            numberPadFrag.hintChange(targetNumPad, this.mEdtTxf.text.toString())
        } else if (targetNumPad == 2) {
            numberPadFrag.hintChange(targetNumPad, this.mEdtSvc.text.toString())
        }else if(targetNumPad == 3){
            numberPadFrag.hintChange(targetNumPad, this.mEdtInstallMonth.text.toString())
        }



        // The rebuilt view goes into the kept container, whose old children
        // initializeUserInterface removed.
        this.container!!.addView(view)

        // super is called last, after the new view is in place.
        super.onConfigurationChanged(newConfig)
    }

    private fun initializeUserInterface(): View? {
        // Removes the previous layout so that reinflation on a configuration change does not stack
        // views in the container.
        if (container != null) container!!.removeAllViewsInLayout()
        // inflate the layout for this fragment

        val orientation = requireActivity().resources.configuration.orientation

        // Both orientations inflate the same layout.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            m_view = inflater.inflate(R.layout.fragment_credit, container, false)
        } else {
            m_view = inflater.inflate(R.layout.fragment_credit, container, false)
        }
        // Registers the activity with Setting and marks the app as foreground before any widget is
        // looked up.
        if(main2Activity!=null)
            Setting.setTopContext(main2Activity!!)

        Setting.setIsAppForeGround(1)
        // Entry state starts empty here. onConfigurationChanged restores its own copy after this
        // method returns.
        targetNumPad = 0
        typed_text_money = ""
        typed_text_txf = ""
        typed_text_svc = ""
        typed_text_inst = ""
        btnExit = m_view.findViewById<View>(R.id.credit_btn_exit) as ImageButton?
        if (btnExit != null) {
            // The exit button delegates to the activity's back handling. Exceptions are only
            // logged.
            btnExit!!.setOnClickListener {
                if(main2Activity != null){
                    try{
                        main2Activity!!.onBackPressed()
                    }catch (e:Exception){
                        Log.d(TAG, e.toString())
                    }
                }
            }
        }

        mLinearFirst = m_view.findViewById<LinearLayout>(R.id.credit_first_layout)
        mLinearSecond = m_view.findViewById(R.id.credit_second_layout)
        // mLinearFirst and mLinearSecond start on the first layout.
        mLinearFirst.visibility = View.VISIBLE
        mLinearSecond.visibility = View.GONE
        numberPadFrag = m_view.findViewById<View>(R.id.example_keyboard) as NumberPadFrag
        // The flags start false. The tax-setting branches below set some of them true for hidden
        // rows, so the pad never waits for input in a field that is not shown.
        isMoney = false
        isTxf = false
        isSvc = false
        // payBtnChange(false) is called for the fresh pad.
        numberPadFrag.payBtnChange(false)

        mEdtMoney = m_view.findViewById<View>(R.id.credit_edt_money) as TextView
        mEdtSvc = m_view.findViewById<View>(R.id.credit_edt_svc) as TextView
        mEdtSvc2 = m_view.findViewById<View>(R.id.credit_tvw_svc2) as TextView
        mEdtTxf = m_view.findViewById<View>(R.id.credit_edt_txf) as TextView
        mEdtTxf2 = m_view.findViewById<View>(R.id.credit_edt_txf2) as TextView
        // NumberTextWatcher is attached to each amount field and label. Separate watchers added
        // further down run ChangeValue.
        mEdtMoney.addTextChangedListener(NumberTextWatcher(mEdtMoney))
        mEdtSvc.addTextChangedListener(NumberTextWatcher(mEdtSvc))
        mEdtTxf.addTextChangedListener(NumberTextWatcher(mEdtTxf))
        mTvwTotalMoney = m_view.findViewById<View>(R.id.credit_tvw_totalmoney) as TextView
        mTvwMoney = m_view.findViewById<View>(R.id.credit_tvw_money) as TextView
        mTvwVat = m_view.findViewById<View>(R.id.credit_tvw_vat) as TextView
        mTvwSvc = m_view.findViewById<View>(R.id.credit_tvw_svc) as TextView
        mTvwTotalMoney.addTextChangedListener(NumberTextWatcher(mTvwTotalMoney))
        mTvwMoney.addTextChangedListener(NumberTextWatcher(mTvwMoney))
        mTvwVat.addTextChangedListener(NumberTextWatcher(mTvwVat))
        mTvwSvc.addTextChangedListener(NumberTextWatcher(mTvwSvc))
        this.mEdtInstallMonth = m_view.findViewById(R.id.credit_edt_installment)
        mLinearSvcAuto = m_view.findViewById<LinearLayout>(R.id.credit_linear_svc_auto)
        mLinearSvcManual = m_view.findViewById<LinearLayout>(R.id.credit_linear_svc_manual)
        this.mLinearSvcManualAuto =
            m_view.findViewById<LinearLayout>(R.id.credit_linear_svc_manual2)
        mLinearTxf = m_view.findViewById<LinearLayout>(R.id.credit_linear_txf)
        this.mLinearTxf2 = m_view.findViewById<View>(R.id.credit_linear_txf2) as LinearLayout
        this.mLinearMoney = m_view.findViewById<LinearLayout>(R.id.credit_linear_money)
        // Loads the tax settings for the terminal ID of the configured device type (CAT_TID for
        // CAT, otherwise TID). This call comes before every read of useSVC, sVCMode, useVAT and
        // vATMode below.
        main2Activity!!.mBravetoPosSdk.mTaxSdk.readTaxSettingDB(
            if (Setting.DeviceType(main2Activity!!) == Setting.PayDeviceType.CAT) Setting.getPreference(
                main2Activity!!,
                "CAT_TID"
            ) else Setting.getPreference(
                main2Activity!!,
                "TID"
            )
        )

        // Service charge layout. With SVC off, every service charge row is hidden. With SVC on,
        // mode 1 shows the manual rows and any other mode shows only the automatic row. In both
        // cases without manual entry the pad's svc button is hidden and isSvc is set, because no
        // value is typed.
        if (!main2Activity!!.mBravetoPosSdk.mTaxSdk.useSVC) {
            // visibility GONE
            mLinearSvcAuto.visibility = View.GONE
            mLinearSvcManual.visibility = View.GONE
            // Auto mode hides the keypad's svc button, and service charge counts as entered.
            this.mLinearSvcManualAuto.visibility = View.GONE
            numberPadFrag.hideButton("svc")
            isSvc = true
        } else {
            // SVC 사용시 수동,자동 모드 처리
            if (main2Activity!!.mBravetoPosSdk.mTaxSdk.sVCMode == 1) {    // 수동
                mLinearSvcAuto.visibility = View.GONE
                mLinearSvcManual.visibility = View.VISIBLE
                this.mLinearSvcManualAuto.visibility = View.VISIBLE
            } else {                                                                        // 자동
                mLinearSvcAuto.visibility = View.VISIBLE
                mLinearSvcManual.visibility = View.GONE
                this.mLinearSvcManualAuto.visibility = View.GONE
                numberPadFrag.hideButton("svc")
                isSvc = true
            }
        }

        // Tax-free row. With VAT on, vATMode 0 removes it (GONE), 1 shows it, and any other mode
        // keeps its space but hides it (INVISIBLE). With VAT off it is always shown.
        mLinearTxf.visibility = when (main2Activity!!.mBravetoPosSdk.mTaxSdk.useVAT) {
            true -> {
                when (main2Activity!!.mBravetoPosSdk.mTaxSdk.vATMode) {
                    0 -> View.GONE
                    1 -> View.VISIBLE
                    else -> View.INVISIBLE
                }
            }

            false -> View.VISIBLE
        }
        // The second tax-free row follows exactly the same rule, so both rows always share one
        // visibility.
        this.mLinearTxf2.visibility = when (main2Activity!!.mBravetoPosSdk.mTaxSdk.useVAT) {
            true -> {
                when (main2Activity!!.mBravetoPosSdk.mTaxSdk.vATMode) {
                    0 -> View.GONE
                    1 -> View.VISIBLE
                    else -> View.INVISIBLE
                }
            }

            false -> View.VISIBLE
        }

        // Any tax-free row that is not VISIBLE, whether GONE or INVISIBLE, counts as entered and
        // loses its pad button.
        if (mLinearTxf.visibility != View.VISIBLE) {
            numberPadFrag.hideButton("txf")
            isTxf = true
        }
        // The sale amount row exists only with VAT on. Without VAT the money flag is set and focus
        // starts on index 1, so typing goes straight into the tax-free field, which is the amount
        // ChangeValue then requires to be at least 1.
        this.mLinearMoney.visibility = when (main2Activity!!.mBravetoPosSdk.mTaxSdk.useVAT) {
            true -> View.VISIBLE
            false -> View.GONE
        }

        if (this.mLinearMoney.visibility != View.VISIBLE) {
            isMoney = true
            targetNumPad = 1
        }

        // Both segment buttons share one listener class that switches on the view id.
        this.mBtnInstall = m_view.findViewById<View>(R.id.credit_btn_install) as Button
        this.mBtnNoInstall = m_view.findViewById<View>(R.id.credit_btn_no_install) as Button
        mBtnInstall.setOnClickListener(InstallmentButtonListener())
        mBtnNoInstall.setOnClickListener(InstallmentButtonListener())
        this.mLinearInstallment = m_view.findViewById(R.id.credit_linear_installment)


        // The on-screen pay button uses PayButtonListener, while the pad's own flow reaches
        // openDetails through OK.
        mBtnCreditPay =  m_view.findViewById<View>(R.id.credit_btn_pay) as Button

        // These three watchers recompute the summary after every text change of the amount fields.
        // That includes writes made by code, such as appendText, the prefill, the restore and
        // ChangeValue's own "0" fills.
        mEdtMoney.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // do nothing
            }

            override fun afterTextChanged(p0: Editable?) {
                ChangeValue()
            }
        })
        mEdtSvc.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // do nothing
            }

            override fun afterTextChanged(p0: Editable?) {
                ChangeValue()
            }
        })
        mEdtTxf.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // do nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // do nothing
            }

            override fun afterTextChanged(p0: Editable?) {
                ChangeValue()
            }
        })
        // Tapping a field moves pad focus to it. For money and service charge the hint text comes
        // from the computed summary label, not from the field itself.
        mEdtMoney.setOnClickListener() {
            targetNumPad = 0
            SetPayTypeButtonClick(targetNumPad)
            numberPadFrag.hintChange(targetNumPad, (this.mTvwMoney.text.toString()))
        }
        mEdtTxf.setOnClickListener() {
            targetNumPad = 1
            SetPayTypeButtonClick(targetNumPad)
            numberPadFrag.hintChange(
                targetNumPad, (this.mEdtTxf.text.toString())
            )
        }
        mEdtSvc.setOnClickListener() {
            targetNumPad = 2
            SetPayTypeButtonClick(targetNumPad)
            numberPadFrag.hintChange(targetNumPad, (this.mTvwSvc.text.toString()))
        }
        // Months have no text watcher, so tapping or typing here does not run ChangeValue.
        mEdtInstallMonth.setOnClickListener(){
            targetNumPad = 3
            SetPayTypeButtonClick(targetNumPad)
            numberPadFrag.hintChange(targetNumPad, (this.mEdtInstallMonth.text.toString()))
        }

        // Highlights the starting row: 0, or 1 when the sale amount row is hidden.
        SetPayTypeButtonClick(targetNumPad)

        mBtnCreditPay.setOnClickListener(PayButtonListener())


        // Prefill from the arguments: every field and buffer takes the passed values and all three
        // flags are set true, so focus ends on installment further down. With no prefill, every
        // field and label is blanked and the installment row is hidden.
        if (mEdtMoneyText != "") {
            mEdtMoney.text = mEdtMoneyText
            mEdtTxf.text = mEdtTxfText
            mEdtTxf2.text = mEdtTxfText
            mEdtSvc.text = mEdtSvcText
            mEdtSvc2.text = mEdtSvcText
            typed_text_money = mEdtMoneyText
            typed_text_txf = mEdtTxfText
            typed_text_svc = mEdtSvcText
            typed_text_inst = mMonthText
            mEdtInstallMonth.text = mMonthText
            isMoney = true
            isSvc = true
            isTxf = true
            // Computes the summary labels and installment visibility from the prefilled fields.
            ChangeValue()
        } else {
            mEdtMoney.text = ""
            mEdtSvc.text = ""
            mEdtSvc2.text = ""
            mEdtTxf.text = ""
            mEdtTxf2.text = ""
            mEdtInstallMonth.text = ""
            mTvwTotalMoney.text = ""
            mTvwMoney.text = ""
            mTvwVat.text = ""
            mTvwSvc.text = ""
            typed_text_money = ""
            typed_text_txf = ""
            typed_text_svc = ""
            typed_text_inst = ""
            mLinearInstallment.visibility = View.INVISIBLE
        }

        if (mErrMsg != "") {
            // The error message is shown after 500 ms, and the step is skipped when the activity's
            // dialog is already showing, so only one such dialog is up at a time.
            Handler(Looper.getMainLooper()).postDelayed({
                if (main2Activity?.commonDialog != null && main2Activity?.commonDialog!!.isShowing()) {
                    return@postDelayed
                }

                main2Activity?.commonDialog = CommonDialog(
                    main2Activity!!,
                    "거래취소",
                    mErrMsg,"확인", "",
                    object : CommonDialog.CommonDialogBoxListener {
                        override fun onClickConfirm() {
                            main2Activity!!.commonDialog.dismiss()
                        }
                    })
                main2Activity?.commonDialog?.show()

            }, 500)

        }


        // Hands the prefill values and a label string to the pad and wires its callbacks: digit,
        // delete, clear, OK and the four field buttons.
        numberPadFrag.init(mEdtMoneyText, mEdtTxfText, mEdtSvcText, "신용", object :NumberPadFrag.OnKeyBoard{

            override fun onOnDeletePressed(v: View) {

                // deleteText handles buffer trimming, the fallback text and moving focus back.
                deleteText()

            }

            override fun onOnClearPressed(v: View) {
                // clearText resets the buffer and flag of the focused field. Here the field text
                // is then blanked, or set to "0" for months. The ChangeValue that follows turns
                // blank amount fields into "0".
                clearText()
                if (targetNumPad == 0) {
                    mEdtMoney.text = ""
                    this@CreditFragment.isMoney = false
                    numberPadFrag.payBtnChange(false)
                } else if (targetNumPad == 1) {
                    mEdtTxf.text = ""
                    mEdtTxf2.text = ""
                    isTxf = false
                    numberPadFrag.payBtnChange(false)
                } else if (targetNumPad == 2) {
                    mEdtSvc.text = ""
                    mEdtSvc2.text = ""
                    isSvc = false
                    numberPadFrag.payBtnChange(false)
                } else if (targetNumPad == 3) {
                    mEdtInstallMonth.text = "0"
                }
                SetPayTypeButtonClick(targetNumPad)
                ChangeValue()
            }

            override fun onKeyPressed(value: Int) {
                // appendText updates the buffer and the field. The matching flag is then set even
                // if appendText took its overflow path.
                appendText(value.toString())

                if (targetNumPad == 0) {
                    isMoney = true
                } else if (targetNumPad == 1) {
                    isTxf = true
                } else if (targetNumPad == 2) {
                    isSvc = true
                } else if (targetNumPad == 3) {
                    //여기 처리해야함
                }
            }

            // OK reformats the focused field, marks it done and moves focus to the next field that
            // needs input, skipping hidden rows. When every flag is set and the installment row is
            // not shown, it either starts payment (payBtnCheck and CheckMoneyCompilete both true)
            // or calls payBtnChange(true).
            override fun onOkPressed(v: View) {
                SetPayTypeButtonClick(targetNumPad)
                // ChangeValue runs before the branch so that the installment visibility it sets is
                // current when the branches below test it.
                ChangeValue()

                if(targetNumPad == 0){
                    try {
                        // Buffer non-empty: it is formatted with locale grouping, so "15000"
                        // becomes "15,000" in a comma-grouping locale. Buffer empty but field
                        // filled, as after a prefill or restore: the field text is kept. Both
                        // empty: a toast is shown and focus stays.
                        if (typed_text_money != null && typed_text_money != "") {
                            mEdtMoney.text =
                                NumberFormat.getInstance(Locale.getDefault())
                                    .format(Integer.parseInt(typed_text_money))
                        } else if (mEdtMoney.text == null || mEdtMoney.text == "") {
                            this@CreditFragment.showToastBox("금액을 입력해 주십시오")
                            return
                        } else {
                            mEdtMoney.text = mEdtMoney.text.toString()
                        }

                        isMoney = true
                        // Tax-free is next. If its row is visible, focus stays at 1 and none of
                        // the nested checks run.
                        targetNumPad = 1
                        numberPadFrag.hintChange(targetNumPad, (mEdtTxf.text.toString()))
                        if (mLinearTxf.visibility != View.VISIBLE) {
                            isTxf = true
                            targetNumPad = 2
                            numberPadFrag.hintChange(targetNumPad, (mEdtSvc.text.toString()))

                            // Tax-free row hidden. With manual SVC (mode 1) focus stays at 2 for
                            // the service charge. With automatic or no SVC, a visible installment
                            // row takes focus 3. Otherwise the first unset flag, in money,
                            // tax-free, service charge order, takes focus, and if none is unset
                            // payment is attempted.
                            if(main2Activity!!.mBravetoPosSdk.mTaxSdk.useSVC){
                                if(main2Activity!!.mBravetoPosSdk.mTaxSdk.sVCMode != 1){
                                    //자동모드임
                                    if(mLinearInstallment.visibility == View.VISIBLE){
                                        isSvc = true
                                        targetNumPad = 3
                                        numberPadFrag.hintChange(targetNumPad, (mEdtInstallMonth.text.toString()))
                                    }else{
                                        if (isMoney) {
                                            if (isTxf) {
                                                if (isSvc) {
                                                    targetNumPad = 3
                                                    numberPadFrag.hintChange(
                                                        targetNumPad,
                                                        (mEdtInstallMonth.text.toString())
                                                    )
                                                    SetPayTypeButtonClick(targetNumPad)
                                                    // payBtnCheck chooses between starting payment now
                                                    // and calling payBtnChange(true).
                                                    // CheckMoneyCompilete must also pass before
                                                    // openDetails runs.
                                                    if (numberPadFrag.payBtnCheck()) {
                                                        if (CheckMoneyCompilete()) openDetails(true)
                                                    }else {
                                                        numberPadFrag.payBtnChange(true)
                                                    }
                                                } else {
                                                    targetNumPad = 2
                                                    numberPadFrag.hintChange(
                                                        targetNumPad,
                                                        (mEdtSvc.text.toString())
                                                    )
                                                    SetPayTypeButtonClick(targetNumPad)
                                                }
                                            } else {
                                                targetNumPad = 1
                                                numberPadFrag.hintChange(
                                                    targetNumPad,
                                                    (mEdtTxf.text.toString())
                                                )
                                                SetPayTypeButtonClick(targetNumPad)
                                            }
                                        } else {
                                            targetNumPad = 0
                                            numberPadFrag.hintChange(
                                                targetNumPad,
                                                (mTvwMoney.text.toString())
                                            )
                                            SetPayTypeButtonClick(targetNumPad)
                                        }
                                    }
                                }
                            }else{
                                //svc 없음
                                if(mLinearInstallment.visibility == View.VISIBLE){
                                    isSvc = true
                                    targetNumPad = 3
                                    numberPadFrag.hintChange(targetNumPad, (mEdtInstallMonth.text.toString()))
                                }else{
                                    if (isMoney) {
                                        if (isTxf) {
                                            if (isSvc) {
                                                targetNumPad = 3
                                                numberPadFrag.hintChange(
                                                    targetNumPad,
                                                    (mEdtInstallMonth.text.toString())
                                                )
                                                SetPayTypeButtonClick(targetNumPad)
                                                if (numberPadFrag.payBtnCheck()) {
                                                    if (CheckMoneyCompilete()) openDetails(true)
                                                }else {
                                                    numberPadFrag.payBtnChange(true)
                                                }
                                            } else {
                                                targetNumPad = 2
                                                numberPadFrag.hintChange(
                                                    targetNumPad,
                                                    (mEdtSvc.text.toString())
                                                )
                                                SetPayTypeButtonClick(targetNumPad)
                                            }
                                        } else {
                                            targetNumPad = 1
                                            numberPadFrag.hintChange(
                                                targetNumPad,
                                                (mEdtTxf.text.toString())
                                            )
                                            SetPayTypeButtonClick(targetNumPad)
                                        }

                                    } else {
                                        targetNumPad = 0
                                        numberPadFrag.hintChange(
                                            targetNumPad,
                                            (mTvwMoney.text.toString())
                                        )
                                        SetPayTypeButtonClick(targetNumPad)
                                    }
                                }
                            }

                        }

                        // Re-highlights whichever row the branch above left focused.
                        SetPayTypeButtonClick(targetNumPad)

                    }catch (e: Exception){
                        // parseInt throws for a buffer beyond the Int range. The field falls back
                        // to "0", the money flag is cleared and the toast shows the exception
                        // text.
                        mEdtMoney.text = "0"
                        this@CreditFragment.showToastBox("에러 : " + e)
                        this@CreditFragment.isMoney = false
                        numberPadFrag.payBtnChange(false)
                    }

                }else if(targetNumPad == 1){
                    try {
                        // The tax-free value is written to both twin fields.
                        if (typed_text_txf != null && typed_text_txf != "") {
                            mEdtTxf.text =
                                NumberFormat.getInstance(Locale.getDefault())
                                    .format(Integer.parseInt(typed_text_txf))
                            mEdtTxf2.text =
                                NumberFormat.getInstance(Locale.getDefault())
                                    .format(Integer.parseInt(typed_text_txf))
                        } else if (mEdtTxf.text == null || mEdtTxf.text == "") {
                            this@CreditFragment.showToastBox("금액을 입력해 주십시오")
                            return
                        } else {
                            val txfText = mEdtTxf.text.toString()
                            mEdtTxf.text = txfText
                            mEdtTxf2.text = txfText
                        }

                        // Tax-free is done and the service charge is next. With manual SVC (mode
                        // 1) the nested checks are skipped and focus stays at 2.
                        isTxf = true
                        targetNumPad = 2
                        numberPadFrag.hintChange(targetNumPad, (mEdtSvc.text.toString()))

                        if(main2Activity!!.mBravetoPosSdk.mTaxSdk.useSVC){
                            if(main2Activity!!.mBravetoPosSdk.mTaxSdk.sVCMode != 1){
                                //자동모드임
                                if(mLinearInstallment.visibility == View.VISIBLE){
                                    isSvc = true
                                    targetNumPad = 3
                                    numberPadFrag.hintChange(targetNumPad, (mEdtInstallMonth.text.toString()))
                                }else{
                                    if (isMoney) {
                                        if (isTxf) {
                                            if (isSvc) {
                                                targetNumPad = 3
                                                numberPadFrag.hintChange(
                                                    targetNumPad,
                                                    (mEdtInstallMonth.text.toString())
                                                )
                                                SetPayTypeButtonClick(targetNumPad)
                                                if (numberPadFrag.payBtnCheck()) {
                                                    if (CheckMoneyCompilete()) openDetails(true)
                                                }else {
                                                    numberPadFrag.payBtnChange(true)
                                                }
                                            } else {
                                                targetNumPad = 2
                                                numberPadFrag.hintChange(
                                                    targetNumPad,
                                                    (mEdtSvc.text.toString())
                                                )
                                                SetPayTypeButtonClick(targetNumPad)
                                            }
                                        } else {
                                            targetNumPad = 1
                                            numberPadFrag.hintChange(
                                                targetNumPad,
                                                (mEdtTxf.text.toString())
                                            )
                                            SetPayTypeButtonClick(targetNumPad)
                                        }
                                    } else {
                                        targetNumPad = 0
                                        numberPadFrag.hintChange(
                                            targetNumPad,
                                            (mTvwMoney.text.toString())
                                        )
                                        SetPayTypeButtonClick(targetNumPad)
                                    }
                                }
                            }
                        }
                        else    //svc를 사용하지 않을때
                        {
                            //여기서 할부개월수 있는지 체크
                            if(mLinearInstallment.visibility == View.VISIBLE){
                                isSvc = true
                                targetNumPad = 3
                                numberPadFrag.hintChange(targetNumPad, (mEdtInstallMonth.text.toString()))
                            }else{
                                if (isMoney) {
                                    if (isTxf) {
                                        if (isSvc) {
                                            targetNumPad = 3
                                            numberPadFrag.hintChange(
                                                targetNumPad,
                                                (mEdtInstallMonth.text.toString())
                                            )
                                            SetPayTypeButtonClick(targetNumPad)
                                            if (numberPadFrag.payBtnCheck()) {
                                                if (CheckMoneyCompilete()) openDetails(true)
                                            }else {
                                                numberPadFrag.payBtnChange(true)
                                            }
                                        } else {
                                            targetNumPad = 2
                                            numberPadFrag.hintChange(
                                                targetNumPad,
                                                (mEdtSvc.text.toString())
                                            )
                                            SetPayTypeButtonClick(targetNumPad)
                                        }
                                    } else {
                                        targetNumPad = 1
                                        numberPadFrag.hintChange(
                                            targetNumPad,
                                            (mEdtTxf.text.toString())
                                        )
                                        SetPayTypeButtonClick(targetNumPad)
                                    }
                                } else {
                                    targetNumPad = 0
                                    numberPadFrag.hintChange(
                                        targetNumPad,
                                        (mTvwMoney.text.toString())
                                    )
                                    SetPayTypeButtonClick(targetNumPad)
                                }
                            }
                        }
                        // Re-highlights the final focus row of this branch.
                        SetPayTypeButtonClick(targetNumPad)

                    }catch (e: Exception){
                        // On a parse failure both tax-free fields show "0" and the flag is
                        // cleared.
                        mEdtTxf.text = "0"
                        mEdtTxf2.text = "0"
                        this@CreditFragment.showToastBox("에러 : " + e)
                        isTxf = false
                        numberPadFrag.payBtnChange(false)
                    }

                }
                else if(targetNumPad == 2){
                    try {
                        // The service charge value is written to both twin fields.
                        if (typed_text_svc != null && typed_text_svc != "") {
                            mEdtSvc.text =
                                NumberFormat.getInstance(Locale.getDefault())
                                    .format(Integer.parseInt(typed_text_svc))
                            mEdtSvc2.text =
                                NumberFormat.getInstance(Locale.getDefault())
                                    .format(Integer.parseInt(typed_text_svc))
                        } else if (mEdtSvc.text == null || mEdtSvc.text == "") {
                            this@CreditFragment.showToastBox("금액을 입력해 주십시오")
                            return
                        } else {
                            val svcText = mEdtSvc.text.toString()
                            mEdtSvc.text = svcText
                            mEdtSvc2.text = svcText
                        }
                        isSvc = true

                        // After the service charge, a visible installment row takes focus.
                        // Otherwise the done flags choose where focus goes or whether payment
                        // starts.
                        if(mLinearInstallment.visibility == View.VISIBLE) {
                            //할부개월수 있음
                            isSvc = true
                            targetNumPad = 3
                            numberPadFrag.hintChange(targetNumPad, (mEdtInstallMonth.text.toString()))
                        }else{
                            if (isMoney) {
                                if (isTxf) {
                                    if (isSvc) {
                                        targetNumPad = 3
                                        numberPadFrag.hintChange(
                                            targetNumPad,
                                            (mEdtInstallMonth.text.toString())
                                        )
                                        SetPayTypeButtonClick(targetNumPad)
                                        if (numberPadFrag.payBtnCheck()) {
                                            if (CheckMoneyCompilete()) openDetails(true)
                                        }else {
                                            numberPadFrag.payBtnChange(true)
                                        }
                                    } else {
                                        targetNumPad = 2
                                        numberPadFrag.hintChange(
                                            targetNumPad,
                                            (mEdtSvc.text.toString())
                                        )
                                        SetPayTypeButtonClick(targetNumPad)
                                    }
                                } else {
                                    targetNumPad = 1
                                    numberPadFrag.hintChange(
                                        targetNumPad,
                                        (mEdtTxf.text.toString())
                                    )
                                    SetPayTypeButtonClick(targetNumPad)
                                }
                            } else {
                                targetNumPad = 0
                                numberPadFrag.hintChange(
                                    targetNumPad,
                                    (mTvwMoney.text.toString())
                                )
                                SetPayTypeButtonClick(targetNumPad)
                            }
                        }

                        // Re-highlights the final focus row of this branch.
                        SetPayTypeButtonClick(targetNumPad)
                    }catch (e: Exception){
                        // On a parse failure both service charge fields show "0" and the flag is
                        // cleared.
                        mEdtSvc.text = "0"
                        mEdtSvc2.text = "0"
                        this@CreditFragment.showToastBox("에러 : "+e)
                        isSvc = false
                        numberPadFrag.payBtnChange(false)
                    }
                }
                else if(targetNumPad == 3){
                    //할부개월수임
                    try {
                        // Months come from the buffer, grouped by NumberFormat, or else from the
                        // field text. When both are empty a toast is shown, and the field and
                        // buffer are set to "0" before month is written to the field.
                        var month = ""
                        if(typed_text_inst != null && typed_text_inst != ""){
                            month = NumberFormat.getInstance(Locale.getDefault())
                                .format(typed_text_inst.toInt())
                        }else if(mEdtInstallMonth.text != null && mEdtInstallMonth.text != ""){
                            month = mEdtInstallMonth.text.toString()
                        }else{
                            this@CreditFragment.showToastBox("할부개월을 입력해 주십시오")
                            this@CreditFragment.mEdtInstallMonth.text = "0"
                            typed_text_inst = "0"
                        }

                        this@CreditFragment.mEdtInstallMonth.text = month


                        // From the months field, OK always tries to finish. It checks the flags in
                        // money, tax-free, service charge order and sends focus to the first unset
                        // one, or attempts payment when all are set.
                        if(isMoney){
                            if(isTxf){
                                if (isSvc) {
                                    targetNumPad = 3
                                    numberPadFrag.hintChange(
                                        targetNumPad,
                                        (mEdtInstallMonth.text.toString())
                                    )
                                    SetPayTypeButtonClick(targetNumPad)
                                    if (numberPadFrag.payBtnCheck()) {
                                        if (CheckMoneyCompilete()) openDetails(true)
                                    }else {
                                        numberPadFrag.payBtnChange(true)
                                    }
                                } else {
                                    targetNumPad = 2
                                    numberPadFrag.hintChange(
                                        targetNumPad,
                                        (mEdtSvc.text.toString())
                                    )
                                    SetPayTypeButtonClick(targetNumPad)
                                }
                            }else{
                                targetNumPad = 1
                                numberPadFrag.hintChange(targetNumPad, (mEdtTxf.text.toString()))
                                SetPayTypeButtonClick(targetNumPad)
                            }
                        }else{
                            targetNumPad = 0
                            numberPadFrag.hintChange(targetNumPad, (mTvwMoney.text.toString()))
                            SetPayTypeButtonClick(targetNumPad)
                        }
                    }catch (e:Exception){
                        // A non-numeric month buffer makes toInt throw, and the field falls back
                        // to "0".
                        this@CreditFragment.mEdtInstallMonth.text = "0"
                        this@CreditFragment.showToastBox("에러 : " + e)
                    }
                }

                // The summary is recomputed after every OK, whichever branch ran.
                ChangeValue()
            }

            // The pad's field buttons mirror tapping the fields: they move focus, pass the hint
            // text and re-highlight.
            override fun onMoneyPressed(v: View?) {
                targetNumPad = 0
                numberPadFrag.hintChange(targetNumPad, (this@CreditFragment.mTvwMoney.text.toString()))
                SetPayTypeButtonClick(targetNumPad)
            }

            override fun onTxfPressed(v: View?) {
                targetNumPad = 1
                numberPadFrag.hintChange(
                    targetNumPad, (this@CreditFragment.mEdtTxf.text.toString())
                )
                SetPayTypeButtonClick(targetNumPad)
            }

            override fun onSvcPressed(v: View?) {
                targetNumPad = 2
                numberPadFrag.hintChange(targetNumPad, (this@CreditFragment.mTvwSvc.text.toString()))
                SetPayTypeButtonClick(targetNumPad)
            }

            override fun onInstPressed(v: View?) {
                targetNumPad = 3
                numberPadFrag.hintChange(targetNumPad, (this@CreditFragment.mEdtInstallMonth.text.toString()))
                SetPayTypeButtonClick(targetNumPad)
            }
        })


        // When every flag is already set, from a prefill or because every amount is counted as
        // done, focus is put on installment and payBtnChange(true) is called.
        if(isSvc && isMoney && isTxf){
            targetNumPad = 3
            SetPayTypeButtonClick(targetNumPad)
            numberPadFrag.payBtnChange(true)

        }

        // Gives the pad the text of whichever field ended up focused.
        if (targetNumPad == 0) {
            numberPadFrag.hintChange(targetNumPad, this.mTvwMoney.text.toString())
        } else if (targetNumPad == 1) {
            numberPadFrag.hintChange(targetNumPad, this.mEdtTxf.text.toString())
        } else if (targetNumPad == 2) {
            numberPadFrag.hintChange(targetNumPad, this.mEdtSvc.text.toString())
        }else if(targetNumPad == 3){
            numberPadFrag.hintChange(targetNumPad, this.mEdtInstallMonth.text.toString())
        }

        // The built view is both returned to onCreateView and re-added by onConfigurationChanged.
        return m_view

    }

    override fun onDetach() {
        arguments?.clear()
        super.onDetach()
        // main2Activity is cleared after super.onDetach. The null checks in showToastBox and
        // HideDialog cover calls made after this point.
        main2Activity = null

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host activity is not a Main2Activity.
        main2Activity = activity as Main2Activity?

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        arguments?.let {
            // The string templates turn the null of a missing key into the text "null", which the
            // checks below turn back into an empty string.
            mEdtMoneyText = "${requireArguments().getString("EdtMoney")}"
            mEdtTxfText = "${requireArguments().getString("EdtTxf")}"
            mEdtSvcText = "${requireArguments().getString("EdtSvc")}"
            mMonthText = "${requireArguments().getString("Month")}"
            mErrMsg = "${requireArguments().getString("ErrMsg")}"
        }
        if (mEdtMoneyText == null || mEdtMoneyText == "null") {
            mEdtMoneyText = ""
        }
        if (mEdtTxfText == null || mEdtTxfText == "null") {
            mEdtTxfText = ""
        }
        if (mEdtSvcText == null || mEdtSvcText == "null") {
            mEdtSvcText = ""
        }
        if (mMonthText == null || mMonthText == "null") {
            mMonthText = ""
        }
        if (mErrMsg == null || mErrMsg == "null") {
            mErrMsg = ""
        }

        // container!! requires a parent container. It is kept for reinflation in
        // onConfigurationChanged.
        this.container = container!!
        this.inflater = inflater

        val view = initializeUserInterface()

        return view


    }

    companion object {
        /**
         * Returns a fragment with an empty arguments bundle, so onCreateView finds no prefill
         * values and every field starts blank.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            CreditFragment().apply {
                arguments = Bundle().apply {

                }
            }
    }


    /**
     * Checks the required amounts before payment: the sale amount with VAT on, the tax-free field
     * when vATMode is 1, and the service charge label when SVC is on in mode 1. It shows a toast
     * and returns false at the first empty one.
     */
    private fun CheckMoneyCompilete():Boolean{
        if(main2Activity!!.mBravetoPosSdk.mTaxSdk.useVAT){
            if(mTvwMoney.text == ""  || mTvwMoney.text == null){
                showToastBox("거래금액을 입력해 주세요")
                return false
            }else if(main2Activity!!.mBravetoPosSdk.mTaxSdk.vATMode == 1 && (mEdtTxf.text == "" || mEdtTxf.text == null)){
                showToastBox("비과세를 입력해 주세요")
                return false
            }
        }

        if(main2Activity!!.mBravetoPosSdk.mTaxSdk.useSVC){
            if(main2Activity!!.mBravetoPosSdk.mTaxSdk.sVCMode == 1 && (mTvwSvc.text == "" || mTvwSvc.text == null)){
                showToastBox("봉사료를 입력해 주세요")
                return false
            }
        }

        return true
    }

    /**
     * Payment entry reached from the pad's OK flow. It uses the same debounce and CheckValue as
     * PayButtonListener, then either opens terminal selection for multi-store setups or calls
     * Credit with the stored store data.
     */
    private fun openDetails(_check: Boolean) {
        // 3-second debounce shared with PayButtonListener through mLastClickTime. Example: a call
        // at 10000 ms sets the stamp, and a call at 12500 ms gives 2500, which is below 3000, so
        // it is ignored.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
            return
        }
        mLastClickTime = SystemClock.elapsedRealtime()

        if (!CheckValue()) {
            return
        }
        // Only BLE, LINES and CAT devices can pay. Any other type sends the user back through the
        // activity.
        when (Setting.g_PayDeviceType) {
            Setting.PayDeviceType.BLE, Setting.PayDeviceType.LINES, Setting.PayDeviceType.CAT -> {
                if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                    // A CAT device with a non-empty CAT_MULTI_STORE preference must pick a
                    // terminal first. Otherwise the CAT_ preference set is used directly.
                    if (Setting.getPreference(main2Activity, "CAT_MULTI_STORE") != "") {
                        mTidDialog = TermIDSelectDialog(main2Activity!!, false,
                            object : TermIDSelectDialog.DialogBoxListener{
                                override fun onClickCancel(_msg: String) {
                                    // Cancelling here shows the dialog's message as a toast,
                                    // unlike CatTermIdListener, whose cancel does nothing.
                                    this@CreditFragment.showToastBox(_msg)
                                }

                                override fun onClickConfirm(
                                    _tid: String,
                                    _storeName: String,
                                    _storeAddr: String,
                                    _storeNumber: String,
                                    _storePhone: String,
                                    _storeOwner: String
                                ) {
                                    // Spaces are removed from every chosen value except the store
                                    // address before Credit runs.
                                    Credit(
                                        _tid.replace(" ", ""),
                                        _storeName.replace(" ", ""),
                                        _storeAddr,
                                        _storeNumber.replace(" ", ""),
                                        _storePhone.replace(" ", ""),
                                        _storeOwner.replace(" ", ""))
                                }

                                override fun onClickAll() {
                                }
                            }
                        )
                        mTidDialog.show()
                    } else {
                        Credit(getTid(), getStoreName(), getStoreAddr(), getStoreNumber(), getStorePhone(), getStoreOwner());
                    }
                } else {
                    //멀티 가맹점
                    if (Setting.getPreference(main2Activity, "MULTI_STORE") != "") {
                        mTidDialog = TermIDSelectDialog(main2Activity!!, false,
                            object : TermIDSelectDialog.DialogBoxListener{
                                override fun onClickAll() {
                                }

                                override fun onClickConfirm(
                                    _tid: String,
                                    _storeName: String,
                                    _storeAddr: String,
                                    _storeNumber: String,
                                    _storePhone: String,
                                    _storeOwner: String
                                ) {
                                    Credit(
                                        _tid.replace(" ", ""),
                                        _storeName.replace(" ", ""),
                                        _storeAddr,
                                        _storeNumber.replace(" ", ""),
                                        _storePhone.replace(" ", ""),
                                        _storeOwner.replace(" ", ""))
                                }

                                override fun onClickCancel(_msg: String) {
                                    this@CreditFragment.showToastBox(_msg)
                                }
                            }
                        )
                        mTidDialog.show()
                    } else {
                        Credit(getTid(), getStoreName(), getStoreAddr(), getStoreNumber(), getStorePhone(), getStoreOwner());
                    }
                }

            }
            else -> {
                // The null check guards the back call for a detached fragment.
                if (main2Activity != null) main2Activity!!.onBackPressed()
            }
        }
    }

    /**
     * Highlights the focused row with a green outline at full opacity and dims the others to half
     * opacity with a grey outline. It switches on targetNumPad, and every call passes that same
     * value. The service charge highlight uses only the manual row.
     */
    private fun SetPayTypeButtonClick(_num: Int) {
        when(targetNumPad){
            0 ->{
                mLinearMoney.setBackgroundResource(R.drawable.button_green_outline)
                mLinearTxf.setBackgroundResource(R.drawable.button_grey_outline)
                mLinearSvcManual.setBackgroundResource(R.drawable.button_grey_outline)
                mLinearInstallment.setBackgroundResource(R.drawable.button_grey_outline)
                mLinearMoney.alpha = 1.0f
                mLinearTxf.alpha = 0.5f
                mLinearSvcManual.alpha = 0.5f
                mLinearInstallment.alpha = 0.5f
            }
            1 ->{
                mLinearMoney.setBackgroundResource(R.drawable.button_grey_outline)
                mLinearTxf.setBackgroundResource(R.drawable.button_green_outline)
                mLinearSvcManual.setBackgroundResource(R.drawable.button_grey_outline)
                mLinearInstallment.setBackgroundResource(R.drawable.button_grey_outline)
                mLinearMoney.alpha = 0.5f
                mLinearTxf.alpha = 1.0f
                mLinearSvcManual.alpha = 0.5f
                mLinearInstallment.alpha=0.5f
            }
            2 ->{
                mLinearMoney.setBackgroundResource(R.drawable.button_grey_outline)
                mLinearTxf.setBackgroundResource(R.drawable.button_grey_outline)
                mLinearSvcManual.setBackgroundResource(R.drawable.button_green_outline)
                mLinearInstallment.setBackgroundResource(R.drawable.button_grey_outline)
                mLinearMoney.alpha = 0.5f
                mLinearTxf.alpha = 0.5f
                mLinearSvcManual.alpha = 1.0f
                mLinearInstallment.alpha=0.5f
            }
            3 ->{
                mLinearMoney.setBackgroundResource(R.drawable.button_grey_outline)
                mLinearTxf.setBackgroundResource(R.drawable.button_grey_outline)
                mLinearSvcManual.setBackgroundResource(R.drawable.button_grey_outline)
                mLinearInstallment.setBackgroundResource(R.drawable.button_green_outline)
                mLinearMoney.alpha = 0.5f
                mLinearTxf.alpha = 0.5f
                mLinearSvcManual.alpha = 0.5f
                mLinearInstallment.alpha = 1.0f
            }
        }
    }

    /**
     * Parses buffer+key before committing it, so the buffer only grows when the result fits in an
     * Int. Example: "1200" plus "0" gives 12000, shown as "12,000". A buffer of "2147483647" plus
     * any digit fails to parse, so the field shows "0" and the buffer stays unchanged.
     */
    private fun appendText(key: String) {
        if(targetNumPad == 0){
            try {
                val dot = NumberFormat.getInstance(Locale.getDefault())
                    .format(Integer.parseInt(typed_text_money + key))
                mEdtMoney.text = dot
                // The buffer keeps the typed digits as they are, so a leading zero stays in it
                // ("05") while the field shows the parsed value ("5").
                typed_text_money += key
            }catch (e:Exception){
                mEdtMoney.text = "0"
            }
        }else if(targetNumPad == 1){
            try {
                val dot = NumberFormat.getInstance(Locale.getDefault())
                    .format(Integer.parseInt(typed_text_txf + key))
                mEdtTxf.text = dot
                mEdtTxf2.text = dot
                typed_text_txf += key
            }catch (e:Exception){
                mEdtTxf.text = "0"
                mEdtTxf2.text = "0"
            }
        }else if(targetNumPad == 2){
            try {
                val dot = NumberFormat.getInstance(Locale.getDefault())
                    .format(Integer.parseInt(typed_text_svc + key))
                mEdtSvc.text = dot
                mEdtSvc2.text = dot
                typed_text_svc += key
            }catch (e:Exception){
                mEdtSvc.text = "0"
                mEdtSvc2.text = "0"
            }
        }else if(targetNumPad == 3){
            // Months are shown as the raw buffer without grouping. The parse only guards the Int
            // range, and its formatted result is not used.
            try {
                val dot = NumberFormat.getInstance(Locale.getDefault())
                    .format(Integer.parseInt(typed_text_inst + key))
                typed_text_inst += key
                mEdtInstallMonth.text = typed_text_inst.toString()
            }catch (e:Exception){
                mEdtInstallMonth.text = "0"
            }
        }

    }

    /**
     * Removes the last digit of the focused buffer and redraws the field. When the buffer becomes
     * empty, parseInt("") throws, and the catch path shows "0", resets that field's flag and moves
     * focus back toward the previous field.
     */
    private fun deleteText() {
        if(targetNumPad == 0){
            // Deleting from an empty buffer leaves it empty and goes straight to the catch path.
            if (typed_text_money != null && typed_text_money!!.length > 0) {
                typed_text_money = typed_text_money!!.substring(0, typed_text_money!!.length - 1)
            }
            try {
                val dot = NumberFormat.getInstance(Locale.getDefault())
                    .format(Integer.parseInt(typed_text_money))
                mEdtMoney.text = dot
            }catch (e:Exception){
                mEdtMoney.text = "0"
                isMoney = false
                numberPadFrag.payBtnChange(false)
            }
        }else if(targetNumPad == 1){
            if (typed_text_txf != null && typed_text_txf!!.length > 0) {
                typed_text_txf = typed_text_txf!!.substring(0, typed_text_txf!!.length - 1)
            }
            try {
                val dot = NumberFormat.getInstance(Locale.getDefault())
                    .format(Integer.parseInt(typed_text_txf))
                mEdtTxf.text = dot
                mEdtTxf2.text = dot
            }catch (e:Exception){
                mEdtTxf.text = "0"
                mEdtTxf2.text = "0"
                // A hidden tax-free row still counts as done. A visible one has to be entered
                // again.
                if(this.mLinearTxf.visibility != View.VISIBLE){
                    this@CreditFragment.isTxf = true
                }else{
                    this@CreditFragment.isTxf = false
                }
                numberPadFrag.payBtnChange(false)

                // Focus goes back to the sale amount, or stays on tax-free when the sale amount
                // row is hidden (VAT off), in which case money counts as done.
                if(this.mLinearMoney.visibility != View.VISIBLE){
                    isMoney = true
                    targetNumPad = 1
                }else{
                    targetNumPad = 0
                    numberPadFrag.hintChange(
                        targetNumPad,
                        (mEdtMoney.text.toString())
                    )
                }
            }
        }else if(targetNumPad == 2){
            if(typed_text_svc != null && typed_text_svc!!.length > 0){
                typed_text_svc = typed_text_svc!!.substring(0, typed_text_svc!!.length - 1)
            }
            try{
                val dot = NumberFormat.getInstance(Locale.getDefault())
                    .format(Integer.parseInt(typed_text_svc))
                mEdtSvc.text = dot
                mEdtSvc2.text = dot
            }catch (e:Exception){
                mEdtSvc.text = "0"
                mEdtSvc2.text = "0"
                // isSvc stays false only when SVC is on in manual mode (1). Otherwise the service
                // charge still counts as done.
                this@CreditFragment.isSvc = false

                if(!main2Activity!!.mBravetoPosSdk.mTaxSdk.useSVC){
                    this@CreditFragment.isSvc = true
                }else{
                    if(main2Activity!!.mBravetoPosSdk.mTaxSdk.sVCMode != 1){
                        this@CreditFragment.isSvc = true
                    }
                }

                numberPadFrag.payBtnChange(false)
                // Focus goes back to tax-free, or on to the sale amount when the tax-free row is
                // not visible.
                targetNumPad = 1
                numberPadFrag.hintChange(
                    targetNumPad,
                    (mEdtTxf.text.toString())
                )

                if(this.mLinearTxf.visibility != View.VISIBLE){
                    this@CreditFragment.isTxf = true
                    targetNumPad = 0
                    numberPadFrag.hintChange(
                        targetNumPad,
                        (mEdtMoney.text.toString())
                    )
                }
            }
        }else if(targetNumPad == 3){
            if(typed_text_inst != null && typed_text_inst!!.length > 0){
                typed_text_inst = typed_text_inst!!.substring(0, typed_text_inst!!.length - 1)
            }
            try{
                // The field shows the trimmed buffer before the parse. Example: "12" becomes "1".
                // An empty buffer throws and the catch runs.
                this.mEdtInstallMonth.text = typed_text_inst
                val dot = NumberFormat.getInstance(Locale.getDefault())
                    .format(Integer.parseInt(typed_text_inst))
            }catch (e:Exception){
                this.mEdtInstallMonth.text = "0"
                // Focus falls back to the service charge. When SVC is off or automatic it moves on
                // to tax-free, and on to the sale amount if the tax-free row is hidden, marking
                // each skipped field done.
                targetNumPad = 2
                numberPadFrag.hintChange(
                    targetNumPad,
                    (mEdtSvc.text.toString())
                )

                if(!main2Activity!!.mBravetoPosSdk.mTaxSdk.useSVC){
                    this@CreditFragment.isSvc = true
                    targetNumPad = 1
                    numberPadFrag.hintChange(
                        targetNumPad,
                        (mEdtTxf.text.toString())
                    )

                    if(this.mLinearTxf.visibility != View.VISIBLE){
                        this@CreditFragment.isTxf = true
                        targetNumPad = 0
                        numberPadFrag.hintChange(
                            targetNumPad,
                            (mEdtMoney.text.toString())
                        )
                    }
                }else{
                    if(main2Activity!!.mBravetoPosSdk.mTaxSdk.sVCMode != 1){
                        this@CreditFragment.isSvc = true
                        targetNumPad = 1
                        numberPadFrag.hintChange(
                            targetNumPad,
                            (mEdtTxf.text.toString())
                        )

                        if(this.mLinearTxf.visibility != View.VISIBLE){
                            this@CreditFragment.isTxf = true
                            targetNumPad = 0
                            numberPadFrag.hintChange(
                                targetNumPad,
                                (mEdtMoney.text.toString())
                            )
                        }
                    }
                }
                numberPadFrag.payBtnChange(false)
            }
        }

        // Re-highlights the row where focus ended.
        SetPayTypeButtonClick(targetNumPad)

    }

    /**
     * ChangeValue runs first, on the field text from before the clear, and then the focused buffer
     * and flag are reset. The field text itself is reset by the caller.
     */
    private fun clearText() {
        ChangeValue()
        if(targetNumPad == 0){
            typed_text_money = ""
            this@CreditFragment.isMoney = false
            numberPadFrag.payBtnChange(false)
        }else if(targetNumPad == 1){
            typed_text_txf = ""
            this@CreditFragment.isTxf = false
            numberPadFrag.payBtnChange(false)
        }else if(targetNumPad == 2){
            typed_text_svc = ""
            this@CreditFragment.isSvc = false
            numberPadFrag.payBtnChange(false)
        }else if(targetNumPad == 3){
            typed_text_inst = ""
        }
    }


    /**
     * Index 0 selects no installment and any other index selects installment. The buttons'
     * backgrounds flip to show the choice, and the months row is removed (GONE) or shown. Example:
     * segmentBtnSetting(0) sets mUseInstall false and hides the row.
     */
    fun segmentBtnSetting(index:Int) {
        mUseInstall = when (index) {
            0 -> false
            1 -> true
            else->true
        }

        if (!mUseInstall) {
            mBtnNoInstall.setBackgroundResource(R.drawable.segmentbtnleft_normal)
            mBtnInstall.setBackgroundResource(R.drawable.segmentbtnright_out)
            mBtnNoInstall.setTextColor(Color.parseColor("#000000"))
            mBtnInstall.setTextColor(Color.parseColor("#000000"))
            mLinearInstallment.visibility = View.GONE
        } else if (mUseInstall) {
            mBtnNoInstall.setBackgroundResource(R.drawable.segmentbtnleft_out)
            mBtnInstall.setBackgroundResource(R.drawable.segmentbtnright_normal)
            mBtnNoInstall.setTextColor(Color.parseColor("#000000"))
            mBtnInstall.setTextColor(Color.parseColor("#000000"))
            mLinearInstallment.visibility = View.VISIBLE
        }
    }

    /**
     * Time stamp of the last accepted pay attempt, from SystemClock.elapsedRealtime(), shared by
     * openDetails and PayButtonListener.
     */
    private var mLastClickTime: Long = 0

    /**
     * Starts a credit payment for the chosen terminal and store. It recomputes the amounts,
     * rejects totals below 1, checks the device with the SDK and, only when that check passes,
     * starts CreditEasyLoadingActivity with the amounts and store data as extras.
     */
    fun Credit(_tid: String, _storeName: String, _storeAddr: String, _storeNumber:String, _storePhone:String, _storeOwner:String) {
        Log.d(TAG, "신용카드 결제 시작 함수")
        // ChangeValue refreshes taxvalue and mTotal from the current fields before they are
        // checked and sent.
        ChangeValue()

        if (mTotal < 1) {
            // The minimum-amount dialog appears after 500 ms and is skipped if the activity's
            // dialog is already showing. The method returns at once.
            Handler(Looper.getMainLooper()).postDelayed({

                if (main2Activity?.commonDialog != null && main2Activity?.commonDialog?.isShowing!!) {
                    return@postDelayed
                }

                main2Activity?.commonDialog = CommonDialog(
                    main2Activity!!,
                    "거래취소",
                    "최저 거래금액 오류","확인", "",
                    object : CommonDialog.CommonDialogBoxListener {
                        override fun onClickConfirm() {
                            main2Activity!!.commonDialog.dismiss()
                        }
                    })
                main2Activity?.commonDialog?.show()

            }, 500)

            return
        }

        // CreditCashInCheck returns a string. Payment goes ahead only if that string contains
        // "TRUE".
        var jsonData:String = main2Activity!!.mBravetoPosSdk.CreditCashInCheck(main2Activity!!, "신용")
        if(!jsonData.contains("TRUE")) {
            //장치 연결을 확인 하라는 메시지 팝업 필요
            val strPayDevice = Setting.getPreference(
                main2Activity,
                "APPLICATION_PAYMENT_DEVICE_TYPE"
            )
            // The global device type is reloaded from APPLICATION_PAYMENT_DEVICE_TYPE. enumValueOf
            // throws IllegalArgumentException for a stored name that matches no PayDeviceType
            // constant.
            if (strPayDevice.isEmpty() || strPayDevice == "") {
                Setting.g_PayDeviceType = Setting.PayDeviceType.NONE
            } else {
                Setting.g_PayDeviceType = enumValueOf<Setting.PayDeviceType>(strPayDevice)
            }
            when (Setting.g_PayDeviceType) {
                Setting.PayDeviceType.BLE -> {
                    // For BLE, the connection state is refreshed first and then read through
                    // Setting.getBleIsConnected.
                    main2Activity!!.mBravetoPosSdk.BleIsConnected()

                    if (!Setting.getBleIsConnected()) {
                        //미연결일 경우
                        try {
                            // When the adapter is off or turning off, the user is asked by toast
                            // to enable it, and the ready dialog is hidden.
                            val state = main2Activity!!.mBravetoPosSdk.mblsSdk.GetBlueToothAdapter().state
                            if (state == BluetoothAdapter.STATE_OFF
                                || state == BluetoothAdapter.STATE_TURNING_OFF
                                || state == 16
                            ) {
                                showToastBox("블루투스, 위치 설정을 사용으로 해 주세요")
                                main2Activity!!.ReadyDialogHide()
                                return
                            }
                            // Returns if a device list dialog is already open, so only one list
                            // dialog is shown.
                            if (main2Activity!!.myBleListDialog != null && main2Activity!!.myBleListDialog.isShowing) return
                            main2Activity!!.myBleListDialog =
                                object : MyBleListDialog(main2Activity) {
                                }
                            main2Activity!!.myBleListDialog.show()
                        } catch (e: Exception) {
                            Log.d(TAG, e.toString())
                        }
                    }
                }

                Setting.PayDeviceType.LINES -> {
                }
                else -> {}
            }
            // After the device handling the method returns without starting payment, so the user
            // has to press pay again.
            return
        } else {
        // Amounts come from taxvalue, which the ChangeValue call at the top of this method
        // refreshed. TotalAmt is the total label with its separators stripped.
        val intent = Intent(main2Activity, CreditEasyLoadingActivity::class.java)
        intent.putExtra("TrdType", "A10")        //거래구분
        intent.putExtra("TermID", _tid)         //터미널 Id
        intent.putExtra("AuDate", "")      //승인일자
        intent.putExtra("AuNo", "")             //승인번호
        // TrdAmt is the Money from the first TaxCalc result in taxvalue, not from the money label,
        // which ChangeValue sets from a second call with istax false.
        intent.putExtra("TrdAmt", taxvalue.get("Money"))    //거래금액
        intent.putExtra("TaxAmt", taxvalue.get("VAT"))   //세금금액
        intent.putExtra("SvcAmt", taxvalue.get("SVC"))   //봉사료
        intent.putExtra("TaxFreeAmt", taxvalue.get("TXF"))       //비과세
        intent.putExtra("TotalAmt", this.mTvwTotalMoney.text.toString().replace("[^0-9]".toRegex(),""))       //합계금액
        // Month defaults to "0" when the months field is empty.
        if(mEdtInstallMonth.text != null && mEdtInstallMonth.text != "") intent.putExtra("Month", this.mEdtInstallMonth.text.toString())         else intent.putExtra("Month", "0")
        intent.putExtra("TradeNo", "")
        intent.putExtra("DscYn", "1")
        // The DSC flag is also stored globally through Setting, in addition to the extra.
        Setting.setDscyn("1")
        // FBYn is "0" only when FALLBACK_USE is exactly "0". Any other value, including empty,
        // sends "1".
        if(Setting.getPreference(main2Activity, "FALLBACK_USE") == "0") intent.putExtra("FBYn", "0") else intent.putExtra("FBYn", "1")
        intent.putExtra("TrdCode", "")
        intent.putExtra("StoreName", _storeName)
        intent.putExtra("StoreNumber", _storeNumber)
        intent.putExtra("StoreAddr", _storeAddr)
        intent.putExtra("StorePhone", _storePhone)
        intent.putExtra("StoreOwner", _storeOwner)
        // The typed field values are also passed as digits only, for example "15,000" as "15000".
        intent.putExtra("EdtMoney", this.mEdtMoney.text.toString().replace("[^0-9]".toRegex(),""))
        intent.putExtra("EdtTxf", this.mEdtTxf.text.toString().replace("[^0-9]".toRegex(),""))
        intent.putExtra("EdtSvc", this.mEdtSvc.text.toString().replace("[^0-9]".toRegex(),""))
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
        startActivity(intent)
        }
    }

    /**
     * Recomputes the summary from the three amount fields. Blank fields become "0", and the
     * required amount is checked against 1: money+tax-free with VAT on, tax-free alone with VAT
     * off. It then asks TaxCalc for money, VAT and service charge, fills the labels and mTotal,
     * and shows the installment row only when the total reaches the limit.
     */
    fun ChangeValue() {
        // Filling blanks with "0" keeps parseInt from failing. These writes fire the amount
        // watchers and re-enter ChangeValue once, and the inner call finds the fields non-blank.
        if(mEdtMoney.text.toString().length == 0) mEdtMoney.text = "0"
        if(mEdtSvc.text.toString().length == 0) {
            mEdtSvc.text = "0"
            mEdtSvc2.text = "0"
        }
        if(mEdtTxf.text.toString().length == 0) {
            mEdtTxf.text = "0"
            mEdtTxf2.text = "0"
        }
        if(this.mEdtInstallMonth.text.toString().length == 0) this.mEdtInstallMonth.text = "0"

        if(mEdtMoney.text.toString().length > 0 && mEdtSvc.text.toString().length > 0 && mEdtTxf.text.toString().length > 0) {
            // Non-digits are stripped before parsing, so "12,000" becomes 12000.
            val money =
                Integer.parseInt(this.mEdtMoney.text.toString().replace("[^0-9]".toRegex(), ""))
            val svc =
                Integer.parseInt(this.mEdtSvc.text.toString().replace("[^0-9]".toRegex(), ""))
            val txf =
                Integer.parseInt(this.mEdtTxf.text.toString().replace("[^0-9]".toRegex(), ""))
            // Example with VAT on: money 0 and tax-free 0 gives 0, so every label is zeroed,
            // mTotal is 0 and the installment row is hidden. With VAT off, money is ignored in
            // this check.
            if (main2Activity!!.mBravetoPosSdk.mTaxSdk.useVAT) {
                if ((money + txf) < 1) {
                    this.mTvwMoney.text = "0"
                    this.mTvwSvc.text = "0"
                    this.mTvwVat.text = "0"
                    this.mTvwTotalMoney.text = "0"
                    mTotal = 0
                    mLinearInstallment.visibility = View.INVISIBLE
                    return
                }
            } else {
                if (txf < 1) {
                    this.mTvwMoney.text = "0"
                    this.mTvwSvc.text = "0"
                    this.mTvwVat.text = "0"
                    this.mTvwTotalMoney.text = "0"
                    mTotal = 0
                    mLinearInstallment.visibility = View.INVISIBLE
                    return
                }
            }
            // istax is false for CAT devices and true for every other device type.
            val istax =
                if (Setting.g_PayDeviceType == Setting.PayDeviceType.CAT) false else true
            // taxvalue keeps this result for Credit, which reads its Money, VAT, SVC and TXF keys.
            taxvalue =
                main2Activity!!.mBravetoPosSdk.mTaxSdk.TaxCalc(money, txf, svc, istax)
            val _money: Int? = taxvalue["Money"]
            val _vat: Int? = taxvalue["VAT"]
            val _svc: Int? = taxvalue["SVC"]
            val _txf: Int? = taxvalue["TXF"]
            this.mTvwMoney.text = _money.toString()
            this.mTvwVat.text = _vat.toString()
            this.mTvwSvc.text = _svc.toString()
            // Example: if TaxCalc returns Money 9091, VAT 909 and SVC 0, the total label shows
            // 10000 and mTotal is 10000. The !! fails if any of these keys is missing from the
            // map.
            this.mTvwTotalMoney.text = (_money!! + _vat!! + _svc!!).toString()
            mTotal = _money + _vat + _svc

            // The limit is INSTALL_SETMONEY, or 50000 when that is empty. A non-numeric preference
            // makes parseInt throw out of ChangeValue.
            val limit = Integer.parseInt(
                if (Setting.getPreference(
                        main2Activity,
                        "INSTALL_SETMONEY"
                    ) == ""
                ) "50000" else Setting.getPreference(
                    main2Activity,
                    "INSTALL_SETMONEY"
                )
            )
            var totalmoney = (_money + _vat + _svc)
            // CAT devices add the tax-free part to the total. Example: 10000 plus TXF 2000 gives
            // 12000 for the label, the limit check and mTotal.
            if (Setting.g_PayDeviceType == Setting.PayDeviceType.CAT) {
                this.mTvwTotalMoney.text = ((_money + _vat + _svc) + _txf!!).toString()//"거래금액
                totalmoney = (_money + _vat + _svc + _txf)
                this.mTotal = _money + _vat + _svc + _txf
            }
            // Example with the default limit: 49000 is below 50000, so the row is INVISIBLE (space
            // kept), while 50000 or more shows it.
            if (totalmoney < limit) {
                //할부라벨 있음
                mLinearInstallment.visibility = View.INVISIBLE

            } else {
                mLinearInstallment.visibility = View.VISIBLE
            }

            // A second TaxCalc with istax false supplies the Money shown in the money label. This
            // runs after the totals above were built from the first result.
            val taxvalue2: HashMap<String, Int?> = main2Activity!!.mBravetoPosSdk.mTaxSdk.TaxCalc(money, txf, svc, false)
            val _money2: Int? = taxvalue2["Money"]
            this.mTvwMoney.text = _money2.toString()
        }
    }

    /**
     * Pre-payment validation: a device type must be set, the months field must be non-empty and
     * digits only, and non-CAT devices need a stored TID. It shows a toast and returns false at
     * the first failure.
     */
    fun CheckValue(): Boolean {
        //TID체크한다.
        if(Setting.g_PayDeviceType == Setting.PayDeviceType.NONE){
            showToastBox("환경설정에 장치 설정을 해야 합니다.")
            return false
        }
        // Checks each byte of the months text against the ASCII digit range. "12" passes, while
        // "1,2" and "-1" fail.
        val chars: ByteArray = this.mEdtInstallMonth.text.toString().toByteArray()
        for (c in chars) {
            if (c < 48 || c > 57) {
                showToastBox("할부 개월 수는 숫자만 입력 가능 합니다.")
                return false
            }
        }
        // An empty months field is rejected after the digit loop, which accepts an empty array.
        if (chars.size == 0) {
            showToastBox("입력된 숫자가 정상적이지 않습니다. 다시입력해 주세요")
            return false
        }

        // CAT devices skip the TID check here. Every other type needs a non-empty TID from getTid.
        when (Setting.g_PayDeviceType) {
            Setting.PayDeviceType.NONE -> {
                showToastBox("환경설정에 장치 설정을 해야 합니다.")
                return false
            }
            Setting.PayDeviceType.CAT -> {
            }
            else -> {
                if (getTid() == "") {
                    showToastBox("가맹점 등록 정보가 없습니다")
                    return false
                }
            }
        }
        return true
    }

    /**
     * Each store getter reads the CAT_-prefixed preference for a CAT device and the plain key
     * otherwise, matching the terminal ID used for the tax settings.
     */
    fun getTid(): String {
        return if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) Setting.getPreference(
            main2Activity,
            "CAT_TID"
        ) else Setting.getPreference(
            main2Activity, "TID"
        )
    }

    fun getStoreName(): String {
        return if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) Setting.getPreference(
            main2Activity,
            "CAT_STORE_NM"
        ) else Setting.getPreference(
            main2Activity, "STORE_NM"
        )
    }

    fun getStoreNumber(): String {
        return if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) Setting.getPreference(
            main2Activity,
            "CAT_STORE_NO"
        ) else Setting.getPreference(
            main2Activity, "STORE_NO"
        )
    }

    fun getStoreAddr(): String {
        return if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) Setting.getPreference(
            main2Activity,
            "CAT_STORE_ADDR"
        ) else Setting.getPreference(
            main2Activity, "STORE_ADDR"
        )
    }

    fun getStorePhone(): String {
        return if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) Setting.getPreference(
            main2Activity,
            "CAT_STORE_PHONE"
        ) else Setting.getPreference(
            main2Activity, "STORE_PHONE"
        )
    }

    fun getStoreOwner(): String {
        return if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) Setting.getPreference(
            main2Activity,
            "CAT_OWNER_NM"
        ) else Setting.getPreference(
            main2Activity, "OWNER_NM"
        )
    }

    /**
     * Posts the toast to the UI thread, so it can be called from background callbacks. It does
     * nothing when the fragment is detached, and exceptions are only logged.
     */
    fun showToastBox(msg: String) {
        try {
            if (main2Activity != null) {
                main2Activity!!.runOnUiThread { Toast.makeText(main2Activity, msg, Toast.LENGTH_SHORT).show() }
            }
        } catch (e: java.lang.Exception) {
            Log.d(TAG, e.toString())
        }
    }

    /**
     * Hides the activity's ready dialog on the UI thread and checks for null again inside the
     * posted block, because detach can happen before the block runs.
     */
    fun HideDialog() {
        try {
            if (main2Activity != null) {
                main2Activity!!.runOnUiThread { if (main2Activity != null) main2Activity!!.ReadyDialogHide() }
            }
        } catch (e: java.lang.Exception) {
            Log.d(TAG, e.toString())
        }
    }
    /**
     * Maps the clicked segment button to segmentBtnSetting. Any id other than the no-installment
     * button selects installment.
     */
    inner class InstallmentButtonListener : View.OnClickListener{
        override fun onClick(v: View?) {
            when(v?.id){
                R.id.credit_btn_no_install ->{
                    segmentBtnSetting(0)
                }
                R.id.credit_btn_install ->{
                    segmentBtnSetting(1)
                }
                else ->{
                    segmentBtnSetting(1)
                }
            }
        }

    }

    /**
     * Pay button flow. It has the same debounce, CheckValue and device routing as openDetails, but
     * without CheckMoneyCompilete, and it uses the named terminal listeners below.
     */
    inner class PayButtonListener: View.OnClickListener{
        override fun onClick(v: View?) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
                return
            }
            mLastClickTime = SystemClock.elapsedRealtime()

            if (!CheckValue()) {
                return
            }
            when (Setting.g_PayDeviceType) {
                Setting.PayDeviceType.BLE, Setting.PayDeviceType.LINES, Setting.PayDeviceType.CAT -> {
                    if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                        if (Setting.getPreference(main2Activity, "CAT_MULTI_STORE") != "") {
                            mTidDialog = TermIDSelectDialog(main2Activity!!, false,
                                CatTermIdListener()
                            )
                            mTidDialog.show()
                        } else {
                            Credit(getTid(), getStoreName(), getStoreAddr(), getStoreNumber(), getStorePhone(), getStoreOwner());
                        }
                    } else {
                        //멀티 가맹점
                        if (Setting.getPreference(main2Activity, "MULTI_STORE") != "") {
                            mTidDialog = TermIDSelectDialog(main2Activity!!, false,
                                TermIdListener()
                            )
                            mTidDialog.show()
                        } else {
                            Credit(getTid(), getStoreName(), getStoreAddr(), getStoreNumber(), getStorePhone(), getStoreOwner());
                        }
                    }

                }
                else -> {
                    if (main2Activity != null) main2Activity!!.onBackPressed()
                }
            }
        }

    }
    /**
     * Terminal picker listener for CAT multi-store setups. Cancel and select-all do nothing, and
     * confirm strips spaces from everything except the address before calling Credit.
     */
    private inner class CatTermIdListener: TermIDSelectDialog.DialogBoxListener{

        override fun onClickCancel(_msg: String) {
        }

        override fun onClickConfirm(
            _tid: String,
            _storeName: String,
            _storeAddr: String,
            _storeNumber: String,
            _storePhone: String,
            _storeOwner: String
        ) {
            Credit(
                _tid.replace(" ", ""),
                _storeName.replace(" ", ""),
                _storeAddr, _storeNumber.replace(" ", ""),
                _storePhone.replace(" ", ""),
                _storeOwner.replace(" ", ""))
        }

        override fun onClickAll() {
        }

    }
    /**
     * Terminal picker listener for non-CAT multi-store setups. It behaves like CatTermIdListener:
     * confirm calls Credit with spaces removed, and the other callbacks do nothing.
     */
    private inner class TermIdListener: TermIDSelectDialog.DialogBoxListener{

        override fun onClickAll() {
        }

        override fun onClickConfirm(
            _tid: String,
            _storeName: String,
            _storeAddr: String,
            _storeNumber: String,
            _storePhone: String,
            _storeOwner: String
        ) {
            Credit(
                _tid.replace(" ", ""),
                _storeName.replace(" ", ""),
                _storeAddr,
                _storeNumber.replace(" ", ""),
                _storePhone.replace(" ", ""),
                _storeOwner.replace(" ", ""))
        }

        override fun onClickCancel(_msg: String) {
        }

    }
}
