/*
 * Runs the screen for cancelling an earlier credit approval. It collects the cancel amount, the
 * original approval number and the original approval date through a custom number pad and a date
 * picker. The field that receives pad input is chosen by targetNumPad: 0 for the amount, 1 for the
 * approval number and 2 for the date. Three completion flags (isMoney, isAunum, isAudate) decide
 * when the pay button is switched on. On submit, openDetails picks the terminal and store values,
 * and Credit validates them and starts CreditEasyLoadingActivity with trade type A20, or begins a
 * BLE reader connection if the reader check fails. onCreateView must store container and inflater
 * before initializeUserInterface runs, because every later rebuild relies on them.
 */
package com.braveto.androidpos.ui.other

import android.app.DatePickerDialog
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.SystemClock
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
import com.braveto.androidpos.sdk.BravetoPosSdk
import com.braveto.androidpos.sdk.NumberTextWatcher
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.ble.MyBleListDialog
import com.braveto.androidpos.sdk.db.sqliteDbSdk
import com.braveto.androidpos.ui.product.model.Products
import com.braveto.androidpos.ui.special.NumberPadFragCancel
import java.io.Serializable
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The fragment holds all entry state in its own fields. initializeUserInterface resets that state
 * each time it runs, so onConfigurationChanged has to copy it aside and write it back.
 */
class CreditCancelFragment : Fragment() {
    /**
     * Holds the original approval date as six digits in yyMMdd form. initializeUserInterface sets
     * it to today, setTextViewDate overwrites it, and Credit sends it as AuDate.
     */
    var mDate: String = ""
    /**
     * Holds the raw digits typed for the amount. appendText and deleteText edit it, and the view
     * shows it parsed as an Int and grouped for the default locale, so typing 1, 2, 0, 0 gives
     * "1200" shown as "1,200" where the locale groups with commas.
     */
    private var typed_text_money = ""
    /**
     * Holds the raw digits typed for the approval number, which are shown as typed with no
     * formatting.
     */
    private var typed_text_aunum = ""
    /**
     * This value and the next one are passed to numberPadFrag.init as starting text. In this class
     * they are reassigned only when onConfigurationChanged restores its own saved copies.
     */
    private var mEdtMoneyText = ""
    private var mEdtAunumText = ""

    /**
     * These view fields are bound in initializeUserInterface, so any use of them before
     * onCreateView has run throws UninitializedPropertyAccessException.
     */
    lateinit var mTvwDate: TextView
    lateinit var mLinearMoney: LinearLayout
    lateinit var mLinearAunum: LinearLayout
    lateinit var mLinearAudate: LinearLayout
    lateinit var medtMoney: TextView
    lateinit var medtAuNo: TextView
    lateinit var mBtnCreditCancel: Button

    /**
     * Holds the terminal and store selection dialog that openDetails creates when a multi-store
     * preference is set.
     */
    lateinit var mTidDialog: TermIDSelectDialog

    /**
     * Set in onAttach and cleared in onDetach. Some code paths check it for null first, while
     * others, mainly in Credit, dereference it with !! and assume the fragment is attached.
     */
    var main2Activity: Main2Activity? = null

    /**
     * Holds the product rows of the original trade. Credit loads them so the cancel screen can
     * receive them as the ProductDetail extra.
     */
    var mProductData = ArrayList<sqliteDbSdk.DBProductTradeResult>()

    /**
     * The safe-typed cast still throws ClassCastException if the host is a non-null activity of
     * any other type.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        main2Activity = activity as Main2Activity?
    }

    /**
     * No argument is read here. newInstance also stores an empty bundle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    /**
     * container and inflater are kept because both the first build and every rotation rebuild
     * inflate from them. container!! throws if the fragment is added without a parent view.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment

        this.container = container!!
        this.inflater = inflater

        return initializeUserInterface()
    }

    /**
     * Clearing main2Activity makes the null checks in showDialog, HideDialog and the click
     * handlers skip their work once the fragment is detached.
     */
    override fun onDetach() {
        arguments?.clear()
        super.onDetach()
        main2Activity = null
    }
    /**
     * Root of the layout most recently inflated by initializeUserInterface.
     */
    lateinit var m_view: View

    /**
     * Rebuilds the layout in place rather than letting the system recreate the fragment. Every
     * piece of entry state is copied first because initializeUserInterface sets all of it back to
     * its starting values.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        val bravetoPayFlag = targetNumPad
        val bravetoTypedMoney = typed_text_money
        val bravetoTypedAunum = typed_text_aunum

        // The displayed CharSequences are captured from the old views before those views are
        // replaced by new ones.
        val bravetoMoneyText = medtMoney.text
        val bravetoAunumText = medtAuNo.text
        val bravetoAunumDateText = mTvwDate.text

            val bravetoIsCompleMoney = isMoney
            val bravetoIsCompleAunum = isAunum
            val bravetoIsCompleDate = isAudate
            val bravetoMEdtMoneyText = mEdtMoneyText
            val bravetoMEdtAunumText = mEdtAunumText
            val bravetoMDate = mDate

            // This call empties the container, rebinds every view field to the new layout, sets
            // the date back to today and initializes the number pad again with mEdtMoneyText and
            // mEdtAunumText.
            val layoutId = initializeUserInterface()


            // Restoring targetNumPad before SetPayTypeButtonClick matters, because that method
            // reads the field and not its argument.
            targetNumPad = bravetoPayFlag
            typed_text_money = bravetoTypedMoney
            typed_text_aunum = bravetoTypedAunum
            medtMoney.text = bravetoMoneyText
            medtAuNo.text = bravetoAunumText
            mTvwDate.text = bravetoAunumDateText


            isMoney = bravetoIsCompleMoney
            isAunum = bravetoIsCompleAunum
            isAudate = bravetoIsCompleDate

            mEdtMoneyText = bravetoMEdtMoneyText
            mEdtAunumText = bravetoMEdtAunumText
            mDate = bravetoMDate

            // The pay button is switched back on only when all three fields were complete before
            // the rebuild.
            if (isAunum && isMoney && isAudate) {
                numberPadFrag.payBtnChange(true)
            }
            SetPayTypeButtonClick(targetNumPad)
            // The new root is inflated with attachToRoot set to false and is not returned through
            // onCreateView, so it has to be added to the container by hand.
            this.container.addView(layoutId)

            super.onConfigurationChanged(newConfig)
        }

    lateinit var container: ViewGroup
    lateinit var inflater: LayoutInflater

    /**
     * Builds the whole screen and returns its root. onCreateView uses it for the first build and
     * onConfigurationChanged uses it for rebuilds, and in both cases it resets focus, typed
     * buffers and completion flags.
     */
    private fun initializeUserInterface(): View? {

        // Removing the old children keeps exactly one copy of the layout in the container after a
        // rebuild.
        if (container != null) {
            container.removeAllViewsInLayout()
        }

        // All three branches inflate the same layout, so the orientation value does not change the
        // result.
        val currentNightMode = requireActivity().resources.configuration.orientation

        m_view = when (currentNightMode) {
            Configuration.ORIENTATION_LANDSCAPE -> inflater.inflate(R.layout.fragment_credit_cancel, container, false)
            Configuration.ORIENTATION_PORTRAIT -> inflater.inflate(R.layout.fragment_credit_cancel, container, false)
            else -> inflater.inflate(R.layout.fragment_credit_cancel, container, false)
        }

        // Registers the host as the top context and marks the app as in the foreground for the
        // shared Setting state.
        if (main2Activity != null) Setting.setTopContext(main2Activity)
        Setting.setIsAppForeGround(1)

        // Focus starts on the amount field.
        targetNumPad = 0

        typed_text_money = ""
        typed_text_aunum = ""

        numberPadFrag = m_view.findViewById(R.id.example_keyboard)

        // All completion flags are cleared and the pay button is switched off. The date flag is
        // set again a few lines below because the date defaults to today.
        this@CreditCancelFragment!!.isMoney = false
        this@CreditCancelFragment.isAunum = false
        this@CreditCancelFragment.isAudate = false

        numberPadFrag.payBtnChange(false)

        btnExit = m_view.findViewById(R.id.creditcancel_btn_exit)

        // The exit button hands control to the activity's back handling and only logs any
        // exception it raises.
        btnExit?.setOnClickListener {
            if (main2Activity != null) {
                try {
                    main2Activity!!.onBackPressed()
                } catch (e: Exception) {
                    Log.d(TAG, e.toString())
                }
            }

        }

        mLinearMoney = m_view.findViewById(R.id.credit_cancel_linear_money)
        mLinearAunum = m_view.findViewById(R.id.credit_cancel_linear_aunum)
        mLinearAudate = m_view.findViewById(R.id.credit_cancel_linear_audate)

        mTvwDate = m_view.findViewById(R.id.creditcancel_tvw_date)

        // mDate and the label are both set to today, in yyMMdd and yy.MM.dd form respectively, so
        // a date always exists even if the picker is never opened.
        mDate = SimpleDateFormat("yyMMdd").format(Date())
        mTvwDate.text = SimpleDateFormat("yy.MM.dd").format(Date())
        isAudate = true

        mTvwDate.setOnClickListener {
            // This 3-second debounce shares mLastClickTime with onAudatePressed and openDetails. A
            // date tap therefore also blocks a submit that follows it within 3 seconds, and the
            // reverse is true as well.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
                return@setOnClickListener
            }

            mLastClickTime = SystemClock.elapsedRealtime()
            targetNumPad = 2
            SetPayTypeButtonClick(2)
            numberPadFrag.hintChange(targetNumPad, "0")
            // Splits the yy.MM.dd label on the escaped dot into year, month and day parts. The
            // indexing below assumes the label keeps exactly that three-part form.
            val split_date = mTvwDate.text.toString().split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()

            val year = split_date[0]
            val month = split_date[1]
            val day = split_date[2]

            // The dialog needs the host activity, so nothing opens while the fragment is detached.
            if (main2Activity == null) return@setOnClickListener
            // The callback passes the picker's zero-based month to setTextViewDate, which adds one
            // and updates both mDate and the label.
            val mDateDialog = DatePickerDialog(
                main2Activity!!,
                { _, year1, monthOfYear, dayOfMonth ->
                    setTextViewDate(this@CreditCancelFragment.mTvwDate, year1, (monthOfYear), dayOfMonth)
                    isAudate = true
                }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(
                    Calendar.DAY_OF_MONTH))


            // Opens the picker on the date currently shown. "20" is put in front of the yy part,
            // so 31 becomes 2031, and one is taken from MM because picker months start at 0, so 01
            // becomes 0.
            mDateDialog.updateDate(("20" + year).toInt(), month.toInt() - 1, day.toInt())
            mDateDialog.show()
        }

        medtAuNo = m_view.findViewById(R.id.creditcancel_edt_auno)
        medtMoney = m_view.findViewById(R.id.creditcancel_edt_money)


        medtMoney.addTextChangedListener(NumberTextWatcher(medtMoney))

        // Tapping a field moves focus to it, and hintChange receives the field's current text.
        medtMoney.setOnClickListener {
            targetNumPad = 0
            SetPayTypeButtonClick(0)
            numberPadFrag.hintChange(targetNumPad, medtMoney.text.toString())
        }
        medtAuNo.setOnClickListener {
            targetNumPad = 1
            SetPayTypeButtonClick(1)
            numberPadFrag.hintChange(targetNumPad, medtAuNo.text.toString())

        }

        SetPayTypeButtonClick(targetNumPad)

        // Connects the pad to this fragment. Each callback works on whichever field targetNumPad
        // currently selects.
        numberPadFrag.init(mEdtMoneyText, mEdtAunumText, "", "신용", object : NumberPadFragCancel.OnKeyBoard {
            override fun onOnDeletePressed(v: View) {
                deleteText()
            }

            // Clear empties only the focused field's raw buffer, text and flag. With the date
            // focused, only isAudate is cleared and the label keeps its text.
            override fun onOnClearPressed(v: View) {
                clearText()
                if (targetNumPad == 0) {
                    medtMoney.text = ""
                    this@CreditCancelFragment!!.isMoney = false
                    numberPadFrag.payBtnChange(false)
                } else if (targetNumPad == 1) {
                    medtAuNo.text = ""
                    this@CreditCancelFragment!!.isAunum = false
                    numberPadFrag.payBtnChange(false)
                } else if (targetNumPad == 2) {
                    this@CreditCancelFragment!!.isAudate = false
                    numberPadFrag.payBtnChange(false)
                }
                SetPayTypeButtonClick(targetNumPad)
            }

            // With the date focused, appendText ignores the key and no flag changes, so date
            // digits cannot be typed.
            override fun onKeyPressed(value: Int) {
                appendText(value.toString())
                if (targetNumPad == 0) {
                    this@CreditCancelFragment!!.isMoney = true
                } else if (targetNumPad == 1) {
                    this@CreditCancelFragment!!.isAunum = true
                } else if (targetNumPad == 2) {
                }
            }

            // OK confirms the focused field and moves focus along the order amount, approval
            // number, date. From the approval number or the date it either submits or switches the
            // pay button on, depending on payBtnCheck().
            override fun onOkPressed(v: View) {
                SetPayTypeButtonClick(targetNumPad)

                if (targetNumPad == 0) {
                    var src = ""
                    try {
                        // The typed buffer is used first. If it is empty, for example after a
                        // restore, the text already shown is kept, and if both are empty a toast
                        // is shown and focus stays where it is.
                        if (typed_text_money != null && typed_text_money != "") {
                            src = NumberFormat.getInstance(Locale.getDefault())
                                .format(Integer.valueOf(Integer.parseInt(typed_text_money)))
                        } else {
                            if (medtMoney.text != null && medtMoney.text != "") {
                                src = medtMoney.text.toString() + ""
                            } else {
                                showDialog("금액을 입력해 주십시오")
                                return
                            }
                        }
                        medtMoney.text = src
                        isMoney = true
                        targetNumPad = 1
                        numberPadFrag.hintChange(targetNumPad, medtAuNo.text.toString())
                        SetPayTypeButtonClick(targetNumPad)
                    } catch (e: java.lang.Exception) {
                        medtMoney.text = "0"
                        showDialog("에러 : $e")
                        isMoney = false
                        numberPadFrag.payBtnChange(false)
                    }
                } else if (targetNumPad == 1) {
                    var src = ""
                    try {
                        // The approval number is passed through as text with no numeric parsing.
                        if (typed_text_aunum != null && typed_text_aunum != "") {
                            src = typed_text_aunum + ""
                        } else {
                            if (medtAuNo.text != null && medtAuNo.text != "") {
                                src = medtAuNo.text.toString() + ""
                            } else {
                                showDialog("금액을 입력해 주십시오")
                                return
                            }
                        }
                        medtAuNo.text = src
                        isAunum = true
                        targetNumPad = 2
                        SetPayTypeButtonClick(targetNumPad)
                        numberPadFrag.hintChange(targetNumPad, "0")
                        // When payBtnCheck() is true, the fields are validated and openDetails may
                        // start the cancel. Otherwise the pay button is switched on, so submitting
                        // takes one more OK press.
                        if (numberPadFrag.payBtnCheck()) {
                            if (CheckMoneyCompilete()) {
                                openDetails()
                            }
                        } else {
                            numberPadFrag.payBtnChange(true)
                        }
                    } catch (e: java.lang.Exception) {
                        medtAuNo.text = ""
                        showDialog("에러 : $e")
                        isAunum = false
                        numberPadFrag.payBtnChange(false)
                    }
                } else if (targetNumPad == 2) {
                    if (numberPadFrag.payBtnCheck()) {
                        if (CheckMoneyCompilete()) {
                            openDetails()
                        }
                    } else {
                        numberPadFrag.payBtnChange(true)
                    }
                }
            }

            // These three buttons only move focus and update highlighting. None of them changes
            // any value.
            override fun onMoneyPressed(v: View) {
                targetNumPad = 0
                numberPadFrag.hintChange(targetNumPad, medtMoney.text.toString())
                SetPayTypeButtonClick(targetNumPad)

            }

            override fun onAunumPressed(v: View) {
                targetNumPad = 1
                numberPadFrag.hintChange(targetNumPad, medtAuNo.text.toString())
                SetPayTypeButtonClick(targetNumPad)

            }

            // Uses the same 3-second debounce as the date label. Unlike the label, this picker
            // opens on today's date and not on the date already shown.
            override fun onAudatePressed(v: View) {

                if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
                    return
                }

                mLastClickTime = SystemClock.elapsedRealtime()
                targetNumPad = 2
                numberPadFrag.hintChange(targetNumPad, "0")
                SetPayTypeButtonClick(targetNumPad)

                if (main2Activity == null) return
                val mDateDialog = DatePickerDialog(main2Activity!!, { _, year, monthOfYear, dayOfMonth ->
                    setTextViewDate(this@CreditCancelFragment.mTvwDate, year, (monthOfYear), dayOfMonth)
                    isAudate = true
                }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(
                    Calendar.DAY_OF_MONTH))
                mDateDialog.show()

            }
        })

        return m_view
    }

    companion object {
        private const val TAG = "CreditCancelFragment"

        /**
         * Both parameters are ignored, and the fragment gets an empty argument bundle.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String): CreditCancelFragment {
            val fragment = CreditCancelFragment()
            val args = Bundle()

            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Click listener that submits straight through openDetails, which applies the same debounce.
     */
    inner class CreditPayListener : View.OnClickListener {
        override fun onClick(v: View) {
            openDetails()
        }
    }

    override fun onDestroy() {
        arguments?.clear()
        super.onDestroy()
    }

    /**
     * Checks only for empty text, in this order: approval number, amount, date. The first empty
     * field shows a toast and returns false. Length limits are checked later in CheckValue.
     */
    private fun CheckMoneyCompilete(): Boolean {
        if (medtAuNo.text == "" || medtAuNo.text == null) {
            showDialog("원승인일자를 입력해 주세요")
            return false
        } else
            if (medtMoney.text == "" || medtMoney.text == null) {
                showDialog("취소금액을 입력해 주세요")
                return false
            } else if (mTvwDate.text == "" || mTvwDate.text == null) {
                showDialog("원승인날짜를 선택해 주세요")
                return false
            } else {
                return true
            }
    }

    /**
     * Reads targetNumPad rather than _num, so callers must set targetNumPad first. The focused
     * field gets a green outline at full opacity and the other two get grey at half opacity. Any
     * value other than 0, 1 or 2 leaves the highlighting as it is.
     */
    private fun SetPayTypeButtonClick(_num: Int) {
        when (targetNumPad) {
            0 -> {
                mLinearMoney.setBackgroundResource(R.drawable.button_green_outline)
                mLinearAunum.setBackgroundResource(R.drawable.button_grey_outline)
                mLinearAudate.setBackgroundResource(R.drawable.button_grey_outline)
                mLinearMoney.alpha = 1.0f
                mLinearAunum.alpha = 0.5f
                mLinearAudate.alpha = 0.5f
            }
            1 -> {
                mLinearMoney.setBackgroundResource(R.drawable.button_grey_outline)
                mLinearAunum.setBackgroundResource(R.drawable.button_green_outline)
                mLinearAudate.setBackgroundResource(R.drawable.button_grey_outline)
                mLinearMoney.alpha = 0.5f
                mLinearAunum.alpha = 1.0f
                mLinearAudate.alpha = 0.5f
            }
            2 -> {
                mLinearMoney.setBackgroundResource(R.drawable.button_grey_outline)
                mLinearAunum.setBackgroundResource(R.drawable.button_grey_outline)
                mLinearAudate.setBackgroundResource(R.drawable.button_green_outline)
                mLinearMoney.alpha = 0.5f
                mLinearAunum.alpha = 0.5f
                mLinearAudate.alpha = 1.0f
            }
        }
    }

    /**
     * Adds one key to the focused field's buffer and refreshes the view. With the date focused,
     * the key is dropped.
     */
    private fun appendText(key: String) {

        if (targetNumPad == 0) {
            typed_text_money += key
            var src = ""
            try {
                // The view shows the parsed number while the buffer keeps every key typed. Typing
                // 0 then 5 stores "05" and shows "5", and Credit later reads the amount from the
                // view text, not from the buffer.
                src = NumberFormat.getInstance(Locale.getDefault())
                    .format(Integer.valueOf(Integer.parseInt(typed_text_money)))

                medtMoney.text = src
            } catch (e: java.lang.Exception) {
                medtMoney.text = "0"
            }
        } else if (targetNumPad == 1) {
            typed_text_aunum += key
            var src = typed_text_aunum
            try {
                medtAuNo.text = src
            } catch (e: java.lang.Exception) {
                medtAuNo.text = "0"
            }
        }
    }

    /**
     * Removes the last typed character from the focused field. Deleting on the date field moves
     * focus back to the approval number instead of changing the date.
     */
    private fun deleteText() {
        if (targetNumPad == 0) {
            if (typed_text_money != null && typed_text_money.length > 0)
                // "1200" becomes "120" and shows "120". "5" becomes an empty string, which fails
                // to parse, so the field shows "0" and loses its completion flag.
                typed_text_money = typed_text_money.substring(0, typed_text_money.length - 1)

            var src = ""
            try {
                src = NumberFormat.getInstance(Locale.getDefault())
                    .format(Integer.valueOf(Integer.parseInt(typed_text_money)))
                medtMoney.text = src
            } catch (e: java.lang.Exception) {
                medtMoney.text = "0"
                isMoney = false
                numberPadFrag.payBtnChange(false)
            }
        } else if (targetNumPad == 1) {
            // The parse below serves only as a check. Any value that does not parse as a number
            // clears the field and moves focus back to the amount.
            if (typed_text_aunum != null && typed_text_aunum.length > 0)
                typed_text_aunum = typed_text_aunum.substring(0, typed_text_aunum.length - 1)

            try {
                medtAuNo.text = typed_text_aunum
                // An empty or non-numeric approval number falls through to the catch block
                NumberFormat.getInstance(Locale.getDefault())
                    .format(typed_text_aunum.toBigInteger())
            } catch (e: java.lang.Exception) {
                medtAuNo.text = ""
                isAunum = false
                numberPadFrag.payBtnChange(false)
                targetNumPad = 0
                numberPadFrag.hintChange(targetNumPad, medtMoney.text.toString())
            }
        } else if (targetNumPad == 2) {
            // The date label keeps its text here. Only the pay button state and the focus change.
            numberPadFrag.payBtnChange(false)
            targetNumPad = 1
            numberPadFrag.hintChange(targetNumPad, medtAuNo.text.toString())
        }
        SetPayTypeButtonClick(targetNumPad)
    }

    /**
     * Empties only the raw buffer. The caller clears the view text and the flag, and on the date
     * field there is no buffer to clear.
     */
    private fun clearText() {
        if (targetNumPad == 0) {
            typed_text_money = ""
        } else if (targetNumPad == 1) {
            typed_text_aunum = ""
        }
    }

    /**
     * Submits after a 3-second debounce. The branch depends on the global device type, and the
     * nested DeviceType check chooses between the CAT_ preference keys and the plain ones.
     */
    private fun openDetails() {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
            return
        }
        mLastClickTime = SystemClock.elapsedRealtime()
        when (Setting.g_PayDeviceType) {
            Setting.PayDeviceType.LINES,
            Setting.PayDeviceType.BLE -> {
                if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                    // When a multi-store preference is set, the user chooses the terminal and
                    // store in TermIDSelectDialog. Otherwise the stored preference values are used
                    // directly.
                    if (Setting.getPreference(main2Activity, "CAT_MULTI_STORE") != "") {
                        mTidDialog = TermIDSelectDialog(
                            main2Activity!!,
                            false,
                            object : TermIDSelectDialog.DialogBoxListener {
                                override fun onClickCancel(_msg: String) {
                                    showDialog(_msg)
                                }

                                override fun onClickConfirm(
                                    _tid: String, _storeName: String, _storeAddr: String,
                                    _storeNumber: String, _storePhone: String, _storeOwner: String
                                ) {
                                    // Every space is removed from each selected value, so a
                                    // terminal ID of "12 34" is sent as "1234".
                                    Credit(
                                        _tid.replace(" ", ""),
                                        _storeName.replace(" ", ""),
                                        _storeAddr.replace(" ", ""),
                                        _storeNumber.replace(" ", ""),
                                        _storePhone.replace(" ", ""),
                                        _storeOwner.replace(" ", "")
                                    )
                                }

                                // Choosing all stores does nothing on this screen.
                                override fun onClickAll() {

                                }
                            })
                        mTidDialog.show()
                    } else {
                        Credit(
                            getTid(),
                            getStoreName(),
                            getStoreAddr(),
                            getStoreNumber(),
                            getStorePhone(),
                            getStoreOwner()
                        )
                    }
                } else {
                    if (Setting.getPreference(main2Activity, "MULTI_STORE") != "") {
                        mTidDialog = TermIDSelectDialog(
                            main2Activity!!,
                            false,
                            object : TermIDSelectDialog.DialogBoxListener {
                                override fun onClickCancel(_msg: String) {
                                    showDialog(_msg)
                                }

                                override fun onClickConfirm(
                                    _tid: String, _storeName: String, _storeAddr: String,
                                    _storeNumber: String, _storePhone: String, _storeOwner: String
                                ) {
                                    Credit(
                                        _tid.replace(" ", ""),
                                        _storeName.replace(" ", ""),
                                        _storeAddr.replace(" ", ""),
                                        _storeNumber.replace(" ", ""),
                                        _storePhone.replace(" ", ""),
                                        _storeOwner.replace(" ", "")
                                    )
                                }

                                override fun onClickAll() {

                                }
                            })
                        mTidDialog.show()
                    } else {
                        Credit(
                            getTid(),
                            getStoreName(),
                            getStoreAddr(),
                            getStoreNumber(),
                            getStorePhone(),
                            getStoreOwner()
                        )
                    }
                }
            }
            // A global CAT device type skips the store selection step and uses the preference
            // values directly.
            Setting.PayDeviceType.CAT -> {
                Credit(
                    getTid(),
                    getStoreName(),
                    getStoreAddr(),
                    getStoreNumber(),
                    getStorePhone(),
                    getStoreOwner()
                )
            }
            else -> {

                // Any other device type, NONE included, only shows the no-device message.
                showDialog(BravetoPosSdk.getInstance().context.resources.getString(R.string.error_no_device))
            }
        }

    }

    /**
     * Writes the same date in two forms: yyMMdd into mDate and yy.MM.dd into the label. The month
     * is taken as zero-based and one is added, both parts are zero-padded, so a month index of 8
     * becomes "09" and a day of 5 becomes "05", and the year keeps its last two digits.
     */
    fun setTextViewDate(tvw: TextView, year: Int, month: Int, day: Int) {
        val sYear = (year).toString().substring(2, 4)
        val sMon: String
        val sDay: String
        val _monP1 = month + 1

        sMon = if (_monP1 < 10)
            "0$_monP1"
        else
            "" + _monP1

        sDay = if (day < 10)
            "0$day"
        else
            "" + day

        mDate = sYear + sMon+sDay
        tvw.text = sYear + "." + sMon + "." + sDay
    }

    /**
     * Validates the fields, then asks the SDK whether the reader is ready. If the result contains
     * "TRUE", it starts the cancel activity with every trade extra. Otherwise it reloads the
     * device type and, for BLE, starts the reader connection.
     */
    fun Credit(
        _tid: String, _storeName: String, _storeAddr: String, _storeNumber: String,
        _storePhone: String, _storeOwner: String
    ) {
        if (!CheckValue()) {
            return
        }
        val ICReadtionsResultDetails =
            main2Activity!!.mBravetoPosSdk.CreditCashInCheck(main2Activity!!, "신용")
        if (ICReadtionsResultDetails.contains("TRUE")) {
            val intent = Intent(main2Activity, CreditEasyLoadingActivity::class.java)

            // A20 is the trade type sent for this cancel. Tax, service and tax-free amounts are
            // zero, and Month is "0".
            intent.putExtra("TrdType", "A20")
            intent.putExtra("TermID", _tid)
            // mDate always holds six digits here, because both yyMMdd formatting and
            // setTextViewDate produce two digits each for year, month and day.
            val _mDate = mDate.substring(0, 6)
            intent.putExtra("AuDate", _mDate)
            intent.putExtra("AuNo", medtAuNo.text.toString())
            // Every non-digit is removed from the shown amount, so "1,200" becomes 1200. TrdAmt is
            // sent as an Int, while TotalAmt below carries the same digits as a String, so the
            // receiver must read each with the matching type.
            intent.putExtra(
                "TrdAmt", Integer.parseInt(
                    medtMoney.text.toString().replace("[^0-9]".toRegex(), "")
                )
            )
            intent.putExtra("TaxAmt", 0)
            intent.putExtra("SvcAmt", 0)
            intent.putExtra("TaxFreeAmt", 0)
            intent.putExtra("TotalAmt", medtMoney.text.toString().replace("[^0-9]".toRegex(), ""))
            intent.putExtra("Month", "0")
            intent.putExtra("TradeNo", "")
            intent.putExtra("DscYn", "1")
            Setting.setDscyn("1")
            // FBYn is "0" only when the preference is exactly "0". Any other value, including an
            // empty one, sends "1".
            if (Setting.getPreference(main2Activity, "FALLBACK_USE") == "0") {
                intent.putExtra("FBYn", "0")
            } else {
                intent.putExtra("FBYn", "1")
            }
            intent.putExtra("TrdCode", "0")
            intent.putExtra("StoreName", _storeName)
            intent.putExtra("StoreNumber", _storeNumber)
            intent.putExtra("StoreAddr", _storeAddr)
            intent.putExtra("StorePhone", _storePhone)
            intent.putExtra("StoreOwner", _storeOwner)
            intent.putExtra("PreviewActivity", "CreditCancel")
            // startActivity runs after this try, so an exception from the product lookup is logged
            // and the activity still starts without the product extras.
            try {
                // Looks up the original trade by date and approval number. If that trade has a
                // product number, its rows are converted and attached as the Product and
                // ProductDetail extras.
                dbTradeResult = main2Activity!!.mBravetoPosSdk.getSqliteDB_getTradeProductListOne(_mDate, medtAuNo.text.toString())

                if (dbTradeResult.productNum == null || dbTradeResult.productNum == "") {
                } else {
                    mProductData = ArrayList()
                    mProductData = main2Activity!!.mBravetoPosSdk.getSqliteDB_SelectProductDetailTradeData(
                        dbTradeResult.productNum)

                    if (mProductData != null && mProductData.size > 0) {
                        val arrayList: ArrayList<Products> = main2Activity!!.mBravetoPosSdk.CancelProduct_Data(mProductData)
                        intent.putExtra("Product", true)
                        intent.putExtra("ProductDetail", arrayList as Serializable)
                    }
                }

            } catch (e: Exception) {
                Log.d(TAG, e.toString())
            }
            startActivity(intent)
        }
        else{
            // The device type is read again from preferences. An empty value becomes NONE, and an
            // unknown name makes valueOf throw IllegalArgumentException, which this method does
            // not catch.
            val paydevicetype = Setting.getPreference(main2Activity, "APPLICATION_PAYMENT_DEVICE_TYPE")
            if (paydevicetype.isEmpty() || paydevicetype == "") {
                Setting.g_PayDeviceType = Setting.PayDeviceType.NONE
            } else {
                Setting.g_PayDeviceType = Setting.PayDeviceType.valueOf(paydevicetype)
            }
            val payDeviceType = Setting.g_PayDeviceType
            if (payDeviceType == Setting.PayDeviceType.BLE) {
                // BleIsConnected is called before the state is read from
                // Setting.getBleIsConnected.
                main2Activity!!.mBravetoPosSdk.BleIsConnected()

                val bleIsConnected = Setting.getBleIsConnected()
                if (!bleIsConnected) {
                    try {
                        // When the adapter is off or turning off, the user is asked to turn
                        // Bluetooth and location on, the ready dialog is hidden, and no device
                        // list opens.
                        val state = main2Activity!!.mBravetoPosSdk.mblsSdk.GetBlueToothAdapter().state
                        when (state) {
                            BluetoothAdapter.STATE_OFF,
                            BluetoothAdapter.STATE_TURNING_OFF,
                            16 -> { // BLE turning off
                                showDialog("블루투스, 위치 설정을 사용으로 해 주세요")
                                main2Activity!!.ReadyDialogHide()
                                return
                            }
                            else -> {
                            }
                        }

                        // Returns early so a second device list never opens over one already
                        // showing.
                        if (main2Activity!!.myBleListDialog != null) {
                            if (main2Activity!!.myBleListDialog.isShowing) {
                                return
                            }
                        }

                        // The device list reports either a device the user picked or the last
                        // device it found. Both paths try BleConnect and then save the address and
                        // name whatever the result was.
                        main2Activity!!.myBleListDialog =
                            object : MyBleListDialog(main2Activity) {
                                override fun onSelectedBleDevice(
                                    bleName: String,
                                    bleAddr: String
                                ) {
                                    // An empty name or address means the selection was cancelled,
                                    // so no connection is attempted.
                                    if (bleName != "" && bleAddr != "") {
                                        main2Activity!!.ReadyDialogShow(
                                            main2Activity,
                                            "장치에 연결중입니다",
                                            "",
                                            0
                                        )
                                        val rst =
                                            main2Activity!!.mBravetoPosSdk.BleConnect(
                                                main2Activity,
                                                bleAddr,
                                                bleName
                                            )
                                        if (!rst) {
                                            showDialog("리더기 연결 작업을 먼저 진행해야 합니다")
                                        }

                                        Setting.setBleAddr(bleAddr)
                                        Setting.setBleName(bleName)
                                    } else {
                                        showDialog("연결을 취소하였습니다")
                                        main2Activity!!.ReadyDialogHide()
                                    }
                                }

                                // Connects to the last device found without asking the user to
                                // pick one.
                                override fun onFindLastBleDevice(
                                    bleName: String,
                                    bleAddr: String
                                ) {
                                    main2Activity!!.ReadyDialogShow(
                                        main2Activity,
                                        "장치에 연결중입니다",
                                        "",
                                        0
                                    )

                                    val rst = main2Activity!!.mBravetoPosSdk.BleConnect(
                                        main2Activity,
                                        bleAddr,
                                        bleName
                                    )
                                    if (!rst) {
                                        showDialog("리더기 연결에 실패하였습니다")
                                    }

                                    Setting.setBleAddr(bleAddr)
                                    Setting.setBleName(bleName)
                                }
                            }

                        main2Activity!!.myBleListDialog.show()
                    } catch (ex: Exception) {
                        Log.d(TAG, ex.toString())
                    }
                }
            }
            else if (payDeviceType == Setting.PayDeviceType.LINES) {
                }
        }
    }

    /**
     * Approval number length must be between 1 and 10, the amount must not be empty, and a device
     * type must be set. Any type other than CAT also needs a non-empty terminal ID. The first
     * failing check shows a toast and returns false.
     */
    fun CheckValue(): Boolean {
        if (medtAuNo.length() == 0 || medtAuNo.length() > 10) {
            showDialog("정확한 승인 번호가 필요 합니다")

            return false
        } else if (medtMoney.length() == 0) {
            showDialog("금액을 입력 해야 합니다")

            return false
        } else if (Setting.g_PayDeviceType == Setting.PayDeviceType.NONE) {
            showDialog("환경설정에 장치 설정을 해야 합니다")

            return false
        } else if (Setting.g_PayDeviceType != Setting.PayDeviceType.CAT && getTid() == "") {
            showDialog("가맹점 등록 정보가 없습니다")
            return false
        }

        return true
    }

    /**
     * Each store getter reads the CAT_ preference key when DeviceType reports CAT and the plain
     * key otherwise. The getters are not affected by the global g_PayDeviceType.
     */
    fun getTid(): String{
        return if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
            Setting.getPreference(main2Activity, "CAT_TID")
        else
            Setting.getPreference(main2Activity, "TID")
    }
    fun getStoreName(): String{
        return if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
            Setting.getPreference(main2Activity, "CAT_STORE_NM")
        else
            Setting.getPreference(main2Activity, "STORE_NM")
    }
    fun getStoreNumber(): String{
        return if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
            Setting.getPreference(main2Activity, "CAT_STORE_NO")
        else
            Setting.getPreference(main2Activity, "STORE_NO")
    }
    fun getStoreAddr(): String{
        return if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
            Setting.getPreference(main2Activity, "CAT_STORE_ADDR")
        else
            Setting.getPreference(main2Activity, "STORE_ADDR")
    }
    fun getStorePhone(): String{
        return if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
            Setting.getPreference(main2Activity, "CAT_STORE_PHONE")
        else
            Setting.getPreference(main2Activity, "STORE_PHONE")
    }
    fun getStoreOwner(): String{
        return if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
            Setting.getPreference(main2Activity, "CAT_OWNER_NM")
        else
            Setting.getPreference(main2Activity, "OWNER_NM")
    }

    /**
     * Assigned only inside Credit's product lookup.
     */
    private lateinit var dbTradeResult: sqliteDbSdk.DBTradeResult
    /**
     * Shared by the date label, onAudatePressed and openDetails, so a click on any of them starts
     * a single 3-second window that blocks all three.
     */
    private var mLastClickTime = 0L
    /**
     * Completion flags for amount, approval number and date, which decide whether the pay button
     * can be switched on.
     */
    private var isMoney = false
    private var isAunum = false
    private var isAudate = false
    var btnExit: ImageButton? = null

    /**
     * The number pad view, found by id on every rebuild.
     */
    lateinit var numberPadFrag: NumberPadFragCancel
    /**
     * 0 selects the amount field, 1 the approval number field and 2 the date field.
     */
    private var targetNumPad = 0

    /**
     * Shows a short toast on the UI thread, so it can be called from SDK or dialog callbacks. It
     * does nothing while the fragment is detached.
     */
    fun showDialog(msg: String) {
        try {
            if (main2Activity != null)
                main2Activity!!.runOnUiThread(Runnable {
                    Toast.makeText(
                        main2Activity,
                        msg,
                        Toast.LENGTH_SHORT
                    ).show()
                })
        } catch (e: java.lang.Exception) {
            Log.d(TAG, e.toString())
        }
    }

    /**
     * Checks the activity again inside the runnable because the fragment may be detached between
     * posting the runnable and running it.
     */
    fun HideDialog() {
        try {
            if (main2Activity != null)
                main2Activity!!.runOnUiThread {
                    if (main2Activity != null)
                        main2Activity!!.ReadyDialogHide()
                }

        } catch (e: java.lang.Exception) {
            Log.d(TAG, e.toString())
        }
    }
}
