/*
 * Runs the screen that cancels an earlier cash receipt. A custom number pad and a date picker
 * collect four inputs: the amount, the original approval number, the original approval date and
 * the customer number. targetNumPad selects which of the four inputs the pad edits. Raw digit
 * buffers hold what is typed while the TextViews show the formatted text, and the
 * isMoney/isAunum/isAudate/isNum flags decide when the pad's pay button turns on. When a payment
 * is confirmed, openDetails or BtnPayListener picks the terminal and store values, either from
 * preferences or from a TermIDSelectDialog, and passes them to CashCancel. CashCancel validates
 * the inputs and starts CashLoadingActivity with the cancel data as intent extras. onAttach must
 * run before onCreateView, because main2Activity is needed by the dialogs, and onCreateView must
 * store container and inflater before any rebuild.
 */
package com.braveto.androidpos.ui.other

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.DatePicker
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
import com.braveto.androidpos.sdk.BravetoPosSdk
import com.braveto.androidpos.sdk.NumberTextWatcher
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.Setting.PayDeviceType
import com.braveto.androidpos.sdk.Setting.PayDeviceType.BLE
import com.braveto.androidpos.sdk.Setting.PayDeviceType.CAT
import com.braveto.androidpos.sdk.Setting.PayDeviceType.LINES
import com.braveto.androidpos.sdk.Setting.PayDeviceType.NONE
import com.braveto.androidpos.sdk.ble.MyBleListDialog
import com.braveto.androidpos.sdk.db.sqliteDbSdk.DBProductTradeResult
import com.braveto.androidpos.sdk.db.sqliteDbSdk.DBTradeResult
import com.braveto.androidpos.ui.product.model.Products
import com.braveto.androidpos.ui.special.NumberPadFragCancel

import java.io.Serializable
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CashCancelFragment : Fragment() {
    private val TAG = "CashCancelFragment"

    /**
     * Original approval date as six compact digits (two each for year, month and day). It is set
     * to today by initializeUserInterface and changed only through setTextViewDate. CashCancel
     * takes substring(0, 6) of it, so a shorter value would throw there.
     */
    var mDate = ""
    /**
     * Sent as the "CancelReason" extra after toString(); this class only reads it.
     */
    var mCancelReason = 1
    /**
     * One of "개인", "사업", "자체" or "일반". CashCancel maps it to the numbers 1 to 4 and falls back to
     * 1 for anything else. "자체" also removes the need for a typed customer number in CheckValue
     * and CashCancel.
     */
    var mCashTarget = "개인"

    /**
     * Raw digits of the amount, with no grouping separators. appendText adds to it only after the
     * new value formats as an Int. The TextView shows the formatted form.
     */
    private var typed_text_money = ""
    /**
     * Raw digits of the original approval number. Unlike the amount, it is shown unformatted.
     */
    private var typed_text_aunum = ""

    /**
     * Passed as the pad's initial money and approval texts in numberPadFrag.init.
     */
    private var mEdtMoneyText = ""
    private var mEdtAunumText = ""

    /**
     * Holds the stored original trade that CashCancel looks up by date and approval number, so its
     * product lines can be attached to the intent.
     */
    private lateinit var dbTradeResult: DBTradeResult
    /**
     * Raw digit buffer for the customer number, edited when targetNumPad is 3.
     */
    private var mEdtAuth = ""

    /**
     * Product lines of the original trade. CashCancel converts them into Products for the
     * "ProductDetail" extra.
     */
    var mProductData : ArrayList<DBProductTradeResult> = ArrayList<DBProductTradeResult>()

    lateinit var numberPadFrag: NumberPadFragCancel
    lateinit var mLinearMoney: LinearLayout
    lateinit var mLinearAunum: LinearLayout
    lateinit var mLinearAudate: LinearLayout
    lateinit var mLinearInputNum: LinearLayout
    lateinit var mLinearSwtMsr: LinearLayout
    lateinit var mEdtAuNo: TextView
    lateinit var mEdtMoney: TextView
    lateinit var mBtnCashRecipt: Button
    lateinit var mEdtTargetNum: TextView
    lateinit var mBtnPrivate: Button
    lateinit var mBtnBusiness: Button
    lateinit var mBtnSelf: Button
    lateinit var mBtnCommon: Button
    lateinit var mSwtMsr: Switch

    lateinit var mTvwDate: TextView
    var mBloadedCalendar: Boolean = false
    /**
     * One timestamp is shared by the date tap, onAudatePressed, openDetails and BtnPayListener.
     * Any one of them therefore blocks the others for 3000 ms. For example, opening the date
     * picker and then pressing Ok within three seconds makes openDetails return silently.
     */
    private var mLastClickTime: Long = 0

    lateinit var m_view: View
    /**
     * Host activity, set in onAttach and cleared in onDetach. Dialogs, toasts and the SDK calls
     * all go through it.
     */
    var main2Activity: Main2Activity? = null

    /**
     * Kept from onCreateView so that onConfigurationChanged can empty the container and inflate a
     * fresh layout into it.
     */
    lateinit var container: ViewGroup
    lateinit var inflater: LayoutInflater
    /**
     * Active input: 0 is the amount, 1 the approval number, 2 the approval date and 3 the customer
     * number. It decides which buffer the pad keys change, which line SetPayTypeButtonClick
     * highlights, and what Ok, Clear and Delete do.
     */
    private var targetNumPad = 0

    //확인 시 다음 버튼 활성화를 위한 구분자
    private var isMoney = false
    /**
     * Set to true by Ok or by a typed digit. Cleared by Clear, and by Delete when the buffer
     * empties.
     */
    private var isAunum = false
    /**
     * Set to true once the approval number has been confirmed with Ok or typed.
     */
    private var isAudate = false
    /**
     * Starts true because the date is prefilled with today. Only Clear on the date input sets it
     * to false.
     */
    private var isNum = false

    var btnExit: ImageButton? = null

    //세로 화면 레이아웃
    lateinit var mLinearFirst: LinearLayout
    lateinit var mLinearSecond: LinearLayout

    /**
     * A new dialog is created and assigned each time a multi-store terminal choice is needed.
     */
    lateinit var mTidDialog: TermIDSelectDialog


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    /**
     * Drops any arguments before the fragment is destroyed.
     */
    override fun onDestroy() {
        arguments?.clear()
        super.onDestroy()
    }

    /**
     * Rebuilds the layout for the new configuration while keeping what the user has entered.
     * initializeUserInterface resets the buffers, flags, targetNumPad and the date to today. Every
     * value is therefore captured first, the view is rebuilt, and the values are then written back
     * onto the new views. All lateinit views must already exist, so this only works after
     * onCreateView.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {

        // 현재 입력패드 번호 임시 저장
        val target = targetNumPad
        //입력패드 금액 임시 저장
        val money = typed_text_money
        val aunum = typed_text_aunum

        // 결제창 데이터 임시 저장
        val editMoney = mEdtMoney.text
        val editAunum = mEdtAuNo.text
        val tvwDate = mTvwDate.text
        val date = mDate
        val editCustomer = mEdtAuth
        val editTargetNum = mEdtTargetNum.text
        val btnCashTarget = mCashTarget

        // Restoring this value on the new switch fires the checked listener registered in
        // initializeUserInterface whenever it differs. That keeps the customer-number line
        // visibility consistent.
        val swtOnOff = mSwtMsr.isChecked

        //화면 구성 라인 정보 저장
        val originalFirst = mLinearFirst.getVisibility()
        // The first and second layout blocks are forced to VISIBLE and GONE on rebuild, so their
        // previous visibility is saved here.
        val originalSecond = mLinearSecond.getVisibility()

        // 각 입력 파트 입력 완료 여부 저장
        val _bMoney = isMoney
        val _bAunum = isAunum
        val _bAudate = isAudate
        val _bNum = isNum

        // 화면 초기화
        // 컨테이너 영역이 전체 교체 됨
        val view = initializeUserInterface()

        //임시저장 변수 값 일치
        targetNumPad = target
        typed_text_money = money
        typed_text_aunum = aunum

        mEdtMoney.text = editMoney
        mEdtAuNo.text = editAunum
        mTvwDate.text = tvwDate
        mDate = date
        mEdtTargetNum.text = editTargetNum
        mCashTarget = btnCashTarget
        mSwtMsr.isChecked = swtOnOff

        mLinearFirst.setVisibility(originalFirst)
        mLinearSecond.setVisibility(originalSecond)

        mEdtAuth = editCustomer
        isMoney = _bMoney
        isAunum = _bAunum
        isAudate = _bAudate
        isNum = _bNum

        // 화면 패드 조절
        SetPayTypeButtonClick(target)
        // Restores the segment button look. For "일반" and "자체" this also unchecks the MSR switch
        // and hides its line.
        segmentBtnSetting(btnCashTarget)

        // 모두 입력된 경우 결제 버튼 활성화
        if(isAunum && isMoney && isAudate && isNum) {
            numberPadFrag.payBtnChange(true)
        }

        // The layout was inflated with attachToRoot false, so it must be added to the emptied
        // container by hand.
        container.addView(view)
        // Android requires the super call here; the view work above does not depend on it.
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Inflates the layout into the stored container, finds every view, and resets all entry state.
     * The amount becomes the active input, the date becomes today with isAudate true, and the
     * other flags are cleared. It then wires the click listeners, the MSR switch and the number
     * pad callbacks. onCreateView uses it for the first view and onConfigurationChanged uses it
     * for rebuilds.
     */
    private fun initializeUserInterface() : View {

        if(container != null) {
            // Clears the old views so a rebuild does not leave two layouts stacked in the
            // container.
            container.removeAllViewsInLayout()
        }

        // 가로, 세로 화면에 따른 xml 적용
        m_view = if (requireActivity().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            inflater.inflate(R.layout.fragment_cash_cancel, container, false)
        } else {
            inflater.inflate(R.layout.fragment_cash_cancel, container, false)
        }

        if(main2Activity != null) {
            Setting.setTopContext(main2Activity!!)
        }
        Setting.setIsAppForeGround(1)
        //현재 입력 타겟 default 금액으로 설정
        targetNumPad = 0
        typed_text_money = ""
        typed_text_aunum = ""
        mEdtAuth = ""

        //값 초기화
        btnExit = m_view.findViewById(R.id.cashcancel_btn_exit)
        btnExit?.setOnClickListener {
            if(main2Activity != null){
                try{
                    main2Activity!!.onBackPressed()
                }catch (e: Exception){
                    Log.d(TAG, e.toString())
                }
            }
        }

        mLinearFirst = m_view.findViewById(R.id.cash_cancel_first_layout)
        mLinearSecond = m_view.findViewById(R.id.cash_cancel_second_layout)

        mLinearFirst.visibility = View.VISIBLE
        mLinearSecond.visibility = View.GONE

        // The pad is a custom view found in the layout; every key event comes back through the
        // OnKeyBoard callbacks given to init below.
        numberPadFrag = m_view.findViewById(R.id.example_keyboard) //숫자패드 초기값 설정

        isMoney = false
        isAunum = false
        isAudate = false
        isNum = false

        // The pay button starts off and is turned on only by the Ok logic or by a restore.
        numberPadFrag.payBtnChange(false)

        //입력 라인
        mLinearMoney = m_view.findViewById(R.id.cash_cancel_linear_money)
        mLinearAunum = m_view.findViewById(R.id.cash_cancel_linear_aunum)
        mLinearAudate = m_view.findViewById(R.id.cash_cancel_linear_audate)
        mLinearInputNum= m_view.findViewById(R.id.cashcancel_linear_customnum)
        mLinearSwtMsr = m_view.findViewById(R.id.cashcancel_linear_swt_msr)
        mEdtAuNo = m_view.findViewById(R.id.cashcancel_edt_auno)
        mEdtMoney = m_view.findViewById(R.id.cashcancel_edt_money)
        mBtnCashRecipt = m_view.findViewById(R.id.cashcancel_btn_cashpay)
        mEdtTargetNum = m_view.findViewById(R.id.cashcancel_edt_authnum)
        // NumberTextWatcher reformats the amount text on every change; appendText also formats it
        // itself before setting.
        mEdtMoney.addTextChangedListener(NumberTextWatcher(mEdtMoney))
        mTvwDate = m_view.findViewById(R.id.cashcancel_tvw_date)  // 날짜 TextView

        @SuppressLint("SimpleDateFormat")
        val date_n = SimpleDateFormat("yyMMdd").format(Date())
        mDate = date_n
        @SuppressLint("SimpleDateFormat")
        val datetextView = SimpleDateFormat("yy.MM.dd").format(Date())
        mTvwDate.text = datetextView
        // The date counts as entered from the start because it is prefilled with today.
        isAudate = true

        //값 변경 리스너
        mTvwDate.setOnClickListener { //날짜 선택
            // Ignores a repeat tap within 3000 ms of the last recorded click, using the shared
            // mLastClickTime.
            if(SystemClock.elapsedRealtime() - mLastClickTime < 3000) return@setOnClickListener
            mLastClickTime = SystemClock.elapsedRealtime()
            targetNumPad = 2
            SetPayTypeButtonClick(targetNumPad)
            numberPadFrag.hintChange(targetNumPad,"0")
            val txt : String = mTvwDate.text.toString()
            // The shown text is in "yy.MM.dd" form, written either here at init or by
            // setTextViewDate. Splitting on dots yields exactly three parts, and indexing [0..2]
            // would throw on any other form.
            val texts = txt.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val year = texts[0]
            val month= texts[1]
            val day = texts[2]
            if (main2Activity != null) {
                val saveListener =
                    DatePickerDialog.OnDateSetListener { view: DatePicker?, year: Int, month: Int, dayOfMonth: Int ->
                        setTextViewDate(mTvwDate, year, month, dayOfMonth)
                        isAudate = true
                    }
                val dialog = DatePickerDialog(
                    (main2Activity)!!,
                    saveListener,
                    Calendar.getInstance()[Calendar.YEAR],
                    Calendar.getInstance()[Calendar.MONTH],
                    Calendar.getInstance()[Calendar.DAY_OF_MONTH]
                )
                // Moves the picker from today to the date already shown. "20" is prefixed to the
                // two-digit year, and 1 is subtracted from the month because DatePicker months
                // start at 0. For example, a month part of "01" becomes 0.
                dialog.updateDate(
                    ("20" + year).toInt(),
                    month.toInt() - 1,
                    day.toInt()
                )
                dialog.show()
            }
        }

        // Tapping a field makes it the active input, highlights its line and passes its current
        // text to the pad as a hint.
        mEdtMoney.setOnClickListener {
            targetNumPad = 0
            SetPayTypeButtonClick(targetNumPad)
            numberPadFrag.hintChange(targetNumPad,mEdtMoney.text.toString())
        }

        mEdtAuNo.setOnClickListener {
            targetNumPad = 1
            SetPayTypeButtonClick(targetNumPad)
            numberPadFrag.hintChange(targetNumPad,mEdtAuNo.text.toString())
        }
        mEdtTargetNum.setOnClickListener {
            targetNumPad = 3
            SetPayTypeButtonClick(targetNumPad)
            numberPadFrag.hintChange(targetNumPad,mEdtTargetNum.text.toString())
        }

        // Highlights the amount line, since targetNumPad was reset to 0 above.
        SetPayTypeButtonClick(targetNumPad)

        // All three segment buttons share BtnTargetListener, which tells them apart by view id.
        mBtnPrivate = m_view.findViewById(R.id.cashcancel_btn_private)
        mBtnPrivate!!.setOnClickListener(BtnTargetListener())
        mBtnBusiness = m_view.findViewById(R.id.cashcancel_btn_business)
        mBtnBusiness!!.setOnClickListener(BtnTargetListener())
        mBtnSelf = m_view.findViewById(R.id.cashcancel_btn_self)
        mBtnSelf!!.setOnClickListener(BtnTargetListener())

        mSwtMsr= m_view.findViewById(R.id.cashcancel_swt_msr)
        // When the switch is on, the customer number is not typed: CashCancel sends KeyYn "S" and
        // an empty Auth. The input line is then hidden with INVISIBLE, so it keeps its space in
        // the layout.
        mSwtMsr.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                mLinearInputNum.setVisibility(View.INVISIBLE)
            } else if (!isChecked) {
                mLinearInputNum.setVisibility(View.VISIBLE)
            }
        }

        // The receipt button leads to BtnPayListener, which follows the same terminal selection
        // path as openDetails.
        mBtnCashRecipt!!.setOnClickListener(BtnPayListener())

        // Registers the keyboard callbacks. After this, every pad key press goes through the
        // handlers below and changes the buffers, flags and targetNumPad of this fragment.
        numberPadFrag.init(mEdtMoneyText, mEdtAunumText,"", "현금", object : NumberPadFragCancel.OnKeyBoard {
            override fun onOnDeletePressed(v: View) {
                deleteText()
            }

            // clearText empties only the raw buffer. This handler then blanks the matching
            // TextView, resets that input's flag and turns the pay button off. For the date input
            // only the flag changes; the shown date stays.
            override fun onOnClearPressed(v: View) {
                clearText()
                if (targetNumPad == 0) {
                    mEdtMoney.setText("")
                    isMoney = false
                    numberPadFrag.payBtnChange(false)
                } else if (targetNumPad == 1) {
                    mEdtAuNo.setText("")
                    isAunum = false
                    numberPadFrag.payBtnChange(false)
                } else if (targetNumPad == 2) {
                    isAudate = false
                    numberPadFrag.payBtnChange(false)
                } else if (targetNumPad == 3) {
                    mEdtTargetNum.setText("")
                    isNum = false
                    numberPadFrag.payBtnChange(false)
                }
                SetPayTypeButtonClick(targetNumPad)
            }

            // Each digit goes to the active buffer and marks that input as filled. The date input
            // takes no typed digits.
            override fun onKeyPressed(value: Int) {
                appendText(value.toString())

                if (targetNumPad == 0) {
                    isMoney = true
                } else if (targetNumPad == 1) {
                    isAunum = true
                } else if (targetNumPad == 2) {
                    // 날짜는 달력으로 선택
                } else if (targetNumPad == 3) {
                    isNum = true
                }
            }

            // Ok confirms the active input and moves to the next one in the order amount, approval
            // number, date, customer number. Once the last needed input is in, it either starts
            // the cancel or turns the pay button on.
            override fun onOkPressed(v: View) {
                SetPayTypeButtonClick(targetNumPad)

                if (targetNumPad == 0) {
                    try {
                        val money: String
                        // With typed digits, the buffer is formatted with the locale's grouping;
                        // for example "12000" becomes "12,000" where commas group thousands. With
                        // no typed digits, the existing text is kept, such as a value restored
                        // after rotation. An empty text stops here with a toast.
                        money = if (typed_text_money != "") {
                            NumberFormat.getInstance(Locale.getDefault()).format(typed_text_money.toInt())
                        } else {
                            if (mEdtMoney.text == null || mEdtMoney.text == "") {
                                showDialog("금액을 입력해 주세요")
                                return
                            }
                            mEdtMoney.text.toString()
                        }
                        mEdtMoney.text = money
                        isMoney = true
                        // After the amount is confirmed, focus moves to the approval number.
                        targetNumPad = 1
                        numberPadFrag.hintChange(targetNumPad,mEdtAuNo.text.toString())
                        SetPayTypeButtonClick(targetNumPad)
                    } catch (e: Exception) {
                        mEdtMoney.text = "0"
                        showDialog("에러 : $e")
                        isMoney = false
                        numberPadFrag.payBtnChange(false)
                    }
                } else if (targetNumPad == 1) {
                    try {
                        val aunum: String = if (typed_text_aunum != "") {
                            typed_text_aunum
                        } else {
                            if (mEdtAuNo.text == null || mEdtAuNo.text == "") {
                                // Shows the same prompt text as the amount case.
                                showDialog("금액을 입력해 주세요")
                                return
                            }
                            mEdtAuNo.text.toString()
                        }
                        mEdtAuNo.text = aunum
                        isAunum = true
                        targetNumPad = 2
                        SetPayTypeButtonClick(targetNumPad)
                        numberPadFrag.hintChange(targetNumPad,"0")

                        // With the MSR switch on, no customer number is needed, so the entry is
                        // complete at this point. If payBtnCheck() returns true, the cancel starts
                        // at once; otherwise this Ok only turns the pay button on and a later Ok
                        // proceeds.
                        if(mSwtMsr.isChecked){ //MSR 체크가 되어있는 경우 결제진행
                            isNum = true
                            if(numberPadFrag.payBtnCheck()){
                                if(CheckMoneyCompilete()){
                                    openDetails(true)
                                }
                            }else{
                                numberPadFrag.payBtnChange(true)
                            }
                        }

                    } catch (e: Exception) {
                        mEdtAuNo.text = ""
                        showDialog("에러 : $e")
                        isAunum = false
                        numberPadFrag.payBtnChange(false)
                    }
                } else if (targetNumPad == 2) {
                    isAudate = true
                    targetNumPad = 3
                    SetPayTypeButtonClick(targetNumPad)
                    numberPadFrag.hintChange(targetNumPad,mEdtTargetNum.text.toString())

                    if(mSwtMsr.isChecked) { //MSR 체크가 되어있는 경우 결제진행
                        isNum = true
                        if (numberPadFrag.payBtnCheck()) {
                            if (CheckMoneyCompilete()) {
                                openDetails(true)
                            }
                        } else {
                            numberPadFrag.payBtnChange(true)
                        }
                    }
                } else if (targetNumPad == 3) {
                    try {
                        val customer: String
                        // The typed buffer takes priority; otherwise the text already in the field
                        // is used, and an empty field stops with a toast.
                        customer = if (mEdtAuth != "") {
                            mEdtAuth
                        } else {
                            if (mEdtTargetNum.text == null || mEdtTargetNum.text == "") {
                                showDialog("고객번호을 입력해 주십시오")
                                mEdtTargetNum.text = ""
                                mEdtAuth = ""
                                return
                            }
                            mEdtTargetNum.text.toString()
                        }
                        mEdtTargetNum.text  = customer

                        // Focus returns to the first unfinished input, amount before approval
                        // number, before any cancel is tried.
                        if(isMoney == false){
                            targetNumPad = 0
                            numberPadFrag.hintChange(targetNumPad,mEdtMoney.text.toString())
                            SetPayTypeButtonClick(targetNumPad)
                        }else if(isAunum == false){
                            targetNumPad = 1
                            numberPadFrag.hintChange(targetNumPad,mEdtAuNo.text.toString())
                            SetPayTypeButtonClick(targetNumPad)
                        }else{
                            //모든게 작성되어 있는 경우 결제진행
                            if(numberPadFrag.payBtnCheck()){
                                if(CheckMoneyCompilete()){
                                    openDetails(true)
                                }

                            }else{
                                numberPadFrag.payBtnChange(true)
                            }
                        }
                    } catch (e: Exception) {
                        mEdtTargetNum.text = ""
                        mEdtAuth = ""
                        showDialog("에러 : $e")
                    }
                }
            }

            // The pad's own tab keys switch the active input the same way tapping the field does.
            override fun onMoneyPressed(v: View?) {
                targetNumPad = 0
                numberPadFrag.hintChange(targetNumPad,mEdtMoney.text.toString())
                SetPayTypeButtonClick(targetNumPad)
            }

            override fun onAunumPressed(v: View?) {
                targetNumPad = 1
                numberPadFrag.hintChange(targetNumPad,mEdtAuNo.text.toString())
                SetPayTypeButtonClick(targetNumPad)
            }

            // Does the same as tapping the date text, except that the dialog opens on today rather
            // than on the date shown.
            override fun onAudatePressed(v: View?) {
                if(SystemClock.elapsedRealtime() - mLastClickTime < 3000) return
                mLastClickTime = SystemClock.elapsedRealtime()
                targetNumPad = 2
                numberPadFrag.hintChange(targetNumPad,"0")
                SetPayTypeButtonClick(targetNumPad)

                if (main2Activity != null) {
                    val saveListener =
                        DatePickerDialog.OnDateSetListener { view: DatePicker?, year: Int, month: Int, dayOfMonth: Int ->
                            setTextViewDate(mTvwDate, year, month, dayOfMonth)
                            isAudate = true
                        }
                    val dialog = DatePickerDialog(
                        (main2Activity)!!,
                        saveListener,
                        Calendar.getInstance()[Calendar.YEAR],
                        Calendar.getInstance()[Calendar.MONTH],
                        Calendar.getInstance()[Calendar.DAY_OF_MONTH]
                    )
                    dialog.show()
                }
            }})

        return m_view
    }

    /**
     * After this, main2Activity is null: showDialog and HideDialog do nothing, and any code that
     * uses main2Activity!! would throw.
     */
    override fun onDetach() {
        arguments?.clear()
        super.onDetach()
        main2Activity = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe-call cast is not used, so a host that is not a Main2Activity throws
        // ClassCastException here.
        main2Activity = activity as Main2Activity? //activity 를 main2Activity 로 캐스팅
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        arguments?.let { }

        // The container must be non-null, because rebuilds inflate into it and add the new view to
        // it.
        this.container = container!!
        this.inflater = inflater

        return initializeUserInterface()

    }

    /**
     * Checks in order that the approval number, the amount and the date texts are non-empty. It
     * shows a toast for the first one missing and returns false. The customer number is not
     * checked here.
     */
    private fun CheckMoneyCompilete(): Boolean {
        if (mEdtAuNo.text == "" || mEdtAuNo.text == null) {
            showDialog("원승인일자를 입력해 주세요")
            return false
        }
        if (mEdtMoney.text == "" || mEdtMoney.text == null) {
            showDialog("취소금액을 입력해 주세요")
            return false
        }
        if (mTvwDate.text == "" || mTvwDate.text == null) {
            showDialog("원승인날짜를 선택해 주세요")
            return false
        }
        return true
    }

    /**
     * Draws the active input line with a green outline at alpha 1 and the other three grey at
     * alpha 0.5. The branch is chosen from the targetNumPad field, not from _num, so callers set
     * targetNumPad first; a value outside 0 to 3 leaves the styles unchanged.
     */
    private fun SetPayTypeButtonClick(_num: Int) {
        if (targetNumPad == 0) {
            mLinearMoney!!.setBackgroundResource(R.drawable.button_green_outline)
            mLinearAunum!!.setBackgroundResource(R.drawable.button_grey_outline)
            mLinearAudate!!.setBackgroundResource(R.drawable.button_grey_outline)
            mLinearInputNum!!.setBackgroundResource(R.drawable.button_grey_outline)
            mLinearMoney!!.alpha = 1.0f
            mLinearAunum!!.alpha = 0.5f
            mLinearAudate!!.alpha = 0.5f
            mLinearInputNum!!.alpha = 0.5f
        } else if (targetNumPad == 1) {
            mLinearMoney!!.setBackgroundResource(R.drawable.button_grey_outline)
            mLinearAunum!!.setBackgroundResource(R.drawable.button_green_outline)
            mLinearAudate!!.setBackgroundResource(R.drawable.button_grey_outline)
            mLinearInputNum!!.setBackgroundResource(R.drawable.button_grey_outline)
            mLinearMoney!!.alpha = 0.5f
            mLinearAunum!!.alpha = 1.0f
            mLinearAudate!!.alpha = 0.5f
            mLinearInputNum!!.alpha = 0.5f
        } else if (targetNumPad == 2) {

            mLinearMoney!!.setBackgroundResource(R.drawable.button_grey_outline)
            mLinearAunum!!.setBackgroundResource(R.drawable.button_grey_outline)
            mLinearAudate!!.setBackgroundResource(R.drawable.button_green_outline)
            mLinearInputNum!!.setBackgroundResource(R.drawable.button_grey_outline)
            mLinearMoney!!.alpha = 0.5f
            mLinearAunum!!.alpha = 0.5f
            mLinearAudate!!.alpha = 1.0f
            mLinearInputNum!!.alpha = 0.5f

        } else if (targetNumPad == 3) {

            mLinearMoney!!.setBackgroundResource(R.drawable.button_grey_outline)
            mLinearAunum!!.setBackgroundResource(R.drawable.button_grey_outline)
            mLinearAudate!!.setBackgroundResource(R.drawable.button_grey_outline)
            mLinearInputNum!!.setBackgroundResource(R.drawable.button_green_outline)
            mLinearMoney!!.alpha = 0.5f
            mLinearAunum!!.alpha = 0.5f
            mLinearAudate!!.alpha = 0.5f
            mLinearInputNum!!.alpha = 1.0f
        }
    }

    /**
     * Adds one digit to the active buffer. For the amount, the new value is formatted first and
     * the buffer grows only if that succeeds. For example, buffer "214748364" plus "8" exceeds
     * Int.MAX_VALUE, so toInt throws: the text shows "0" and the buffer keeps its nine digits. The
     * approval and customer numbers are shown as plain digits with no size limit. The date input
     * ignores keys.
     */
    private fun appendText(key: String) {
        if(targetNumPad == 0) {
            try {
                val money = NumberFormat.getInstance(Locale.getDefault()).format((typed_text_money + key).toInt())
                mEdtMoney!!.text = money
                typed_text_money+= key
            } catch (e: Exception) {
                mEdtMoney!!.text = "0"
            }
        }
        else if(targetNumPad == 1) {
            try {
                val aunum = typed_text_aunum + key
                mEdtAuNo!!.text = aunum
                typed_text_aunum += key
            } catch (e: Exception) {
                mEdtAuNo.text = ""
            }
        }
        else if(targetNumPad == 3) {
            try {
                val customernum = mEdtAuth + key
                mEdtTargetNum!!.text = customernum
                mEdtAuth += key
            } catch (e: Exception) {
                mEdtTargetNum.text = ""
            }
        }
    }

    /**
     * Removes the last digit of the active buffer and refreshes its text. When a buffer becomes
     * empty, parsing "" throws. For the amount this shows "0" and clears isMoney. For the approval
     * number and the customer number it clears the flag and moves focus back, to the amount and to
     * the approval number respectively. Delete on the date input only moves focus back to the
     * approval number.
     */
    private fun deleteText() {
        if(targetNumPad == 0) {
            // For example, "105" becomes "10", which is shown as "10"; "5" becomes "", which fails
            // toInt and is shown as "0".
            typed_text_money = if (typed_text_money.isNotEmpty()) typed_text_money.substring(0, typed_text_money.length - 1) else ""
            try {
                val money = NumberFormat.getInstance(Locale.getDefault()).format(typed_text_money.toInt())
                mEdtMoney!!.text = money
            } catch (e: Exception) {
                mEdtMoney!!.text = "0"
                isMoney = false
                numberPadFrag.payBtnChange(false)
            }
        }
        else if(targetNumPad == 1) {
            typed_text_aunum = if (typed_text_aunum.isNotEmpty()) typed_text_aunum.substring(0, typed_text_aunum.length - 1) else ""
            try {
                mEdtAuNo!!.text = typed_text_aunum
                // The parse only serves to throw when the buffer cannot be read as a number, for
                // example when it is empty. In that case focus falls back to the money field.
                val aunum = NumberFormat.getInstance(Locale.getDefault()).format(typed_text_aunum.toBigInteger())
            } catch (e: Exception) {
                mEdtAuNo.text = ""
                isAunum = false
                numberPadFrag.payBtnChange(false)
                targetNumPad = 0
                numberPadFrag.hintChange(targetNumPad,mEdtMoney.text.toString())
            }
        }
        else if(targetNumPad == 2){
            numberPadFrag.payBtnChange(false)
            targetNumPad = 1
            numberPadFrag.hintChange(targetNumPad,mEdtAuNo.text.toString())
        }
        else if(targetNumPad == 3) {
            // For example, a buffer of "1" becomes "", toBigInteger throws, and the catch block
            // below moves focus to the approval number instead of the date.
            mEdtAuth = if (mEdtAuth.isNotEmpty()) mEdtAuth.substring(0, mEdtAuth.length - 1) else ""
            try {
                mEdtTargetNum!!.text = mEdtAuth
                val customerNum = NumberFormat.getInstance(Locale.getDefault()).format(mEdtAuth.toBigInteger())
            } catch (e: Exception) {
                mEdtTargetNum.text = ""
                isNum = false
                numberPadFrag.payBtnChange(false)
                targetNumPad = 1
                numberPadFrag.hintChange(targetNumPad,mEdtAuNo.text.toString())
            }
        }
        // Re-highlights because the branches above may have changed targetNumPad.
        SetPayTypeButtonClick(targetNumPad)
    }

    /**
     * Only the raw buffer is emptied; the onOnClearPressed handler blanks the TextView and resets
     * the flag.
     */
    private fun clearText() {
        if (targetNumPad == 0) typed_text_money = ""
        else if(targetNumPad == 1) typed_text_aunum = ""
        else if(targetNumPad == 3) mEdtAuth = ""
    }

    /**
     * Starts the cancel once the entry is complete, after a 3000 ms debounce. With no device set
     * it shows the no-device error. A CAT device goes straight to CashCancel with preference
     * values. For BLE or LINES, a non-empty multi-store preference opens TermIDSelectDialog, using
     * CAT_MULTI_STORE when Setting.DeviceType is CAT and MULTI_STORE otherwise. BtnPayListener
     * repeats the same branching, so both must be changed together. _check is not read.
     */
    private fun openDetails(_check: Boolean) {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) return

        mLastClickTime = SystemClock.elapsedRealtime()

        if(Setting.g_PayDeviceType == NONE || Setting.g_PayDeviceType == null) {
            val err = BravetoPosSdk.getInstance().context.resources.getString(R.string.error_no_device)
            showDialog(err)
        } else if(Setting.g_PayDeviceType == CAT){
            CashCancel(getTid(), getStoreName(), getStoreAddr(), getStoreNumber(), getStorePhone(), getStoreOwner())
        } else if(Setting.g_PayDeviceType == BLE || Setting.g_PayDeviceType == LINES) {
            if(Setting.DeviceType(main2Activity) == CAT){ // CAT 일때 CAT_MULTI_STORE 값이 있을때만 TID 선택
                if(Setting.getPreference(main2Activity,"CAT_MULTI_STORE") != ""){
                    mTidDialog = TermIDSelectDialog(main2Activity!!,false, object : TermIDSelectDialog.DialogBoxListener{
                        override fun onClickCancel(_msg: String) {
                            showDialog(_msg)
                        }

                        override fun onClickConfirm(_tid:String, _storeName:String, _storeAddr:String, _storeNumber:String, _storePhone: String, _storeOwner:String) {
                            // Every space is removed from each chosen value, not only the leading
                            // and trailing ones, before the cancel is built.
                            CashCancel(_tid.replace(" ",""),_storeName.replace(" ",""),_storeAddr.replace(" ",""),_storeNumber.replace(" ",""),_storePhone.replace(" ",""),_storeOwner.replace(" ",""))
                        }
                     // Choosing all terminals does nothing on this screen.
                     override fun onClickAll() {
                        }
                    })
                    mTidDialog.show()
                }else{

                    CashCancel(getTid(), getStoreName(), getStoreAddr(), getStoreNumber(), getStorePhone(), getStoreOwner())
                }

                // CAT 이 아닐때 MULTI_STORE 값이 있을때만 TID 선택
            }else{
                if(Setting.getPreference(main2Activity,"MULTI_STORE") != ""){
                    mTidDialog = TermIDSelectDialog(main2Activity!!,false, object : TermIDSelectDialog.DialogBoxListener{
                        override fun onClickCancel(_msg: String) {
                            showDialog(_msg)
                        }

                        override fun onClickConfirm(_tid:String, _storeName:String, _storeAddr:String, _storeNumber:String, _storePhone: String,_storeOwner:String) {
                            CashCancel(_tid.replace(" ",""),_storeName.replace(" ",""),_storeAddr.replace(" ",""),_storeNumber.replace(" ",""),_storePhone.replace(" ",""),_storeOwner.replace(" ",""))
                        }

                        override fun onClickAll() {
                        }
                    })
                    mTidDialog.show()
                }else{
                    CashCancel(getTid(), getStoreName(), getStoreAddr(), getStoreNumber(), getStorePhone(), getStoreOwner())
                }
            }
        } else {
            val err = BravetoPosSdk.getInstance().context.resources.getString(R.string.error_no_device)
            showDialog(err)
        }
    }

    /**
     * Writes a picked date as "yy.MM.dd" text and yyMMdd digits in mDate, padding month and day to
     * two digits. The month comes 0-based from DatePicker. For example, month 0 and day 9 give
     * "01" and "09". substring(2, 4) keeps the last two digits of a four-digit year.
     */
    fun setTextViewDate(tvw: TextView, year: Int, month: Int, day: Int) {
        var c_year = year.toString().substring(2, 4)
        var c_month = (month + 1).toString()
        var c_day = day.toString()

        if ((month + 1) < 10) {
            c_month = "0" + (month + 1)
        }

        if (day < 10) {
            c_day = "0" + day
        }
        mDate = c_year + c_month + c_day

        tvw.text = "$c_year.$c_month.$c_day"
    }

    /**
     * Selects a cash-receipt target by name and redraws the segment buttons, mainly when state is
     * restored after rotation. "일반" has no button of its own, so all three buttons are drawn
     * unselected. For "개인" and "사업" the customer line follows the MSR switch; for "일반" and "자체"
     * the switch is turned off and both lines are hidden.
     */
    fun segmentBtnSetting(index: String) {
        mCashTarget = index

        if (index == "개인") {
            mBtnPrivate!!.setBackgroundResource(R.drawable.segmentbtnleft_normal)
            mBtnBusiness!!.setBackgroundResource(R.drawable.segmentbtncenter_out)
            mBtnSelf!!.setBackgroundResource(R.drawable.segmentbtnright_out)
            mBtnPrivate!!.setTextColor(Color.parseColor("#000000"))
            mBtnBusiness!!.setTextColor(Color.parseColor("#000000"))
            mBtnSelf!!.setTextColor(Color.parseColor("#000000"))

            if(mSwtMsr.isChecked){
                mLinearInputNum.visibility = View.INVISIBLE
            }else {
                mLinearInputNum.visibility = View.VISIBLE
            }

        } else if (index == "사업") {
            mBtnPrivate!!.setBackgroundResource(R.drawable.segmentbtnleft_out)
            mBtnBusiness!!.setBackgroundResource(R.drawable.segmentbtncenter_normal)
            mBtnSelf!!.setBackgroundResource(R.drawable.segmentbtnright_out)
            mBtnPrivate!!.setTextColor(Color.parseColor("#000000"))
            mBtnBusiness!!.setTextColor(Color.parseColor("#000000"))
            mBtnSelf!!.setTextColor(Color.parseColor("#000000"))

            if(mSwtMsr!!.isChecked){
                mLinearInputNum.visibility = View.INVISIBLE
            }else {
                mLinearInputNum.visibility = View.VISIBLE
            }

        } else if (index == "일반") {
            mBtnPrivate!!.setBackgroundResource(R.drawable.segmentbtnleft_out)
            mBtnBusiness!!.setBackgroundResource(R.drawable.segmentbtncenter_out)
            mBtnSelf!!.setBackgroundResource(R.drawable.segmentbtnright_out)
            mBtnPrivate!!.setTextColor(Color.parseColor("#000000"))
            mBtnBusiness!!.setTextColor(Color.parseColor("#000000"))
            mBtnSelf!!.setTextColor(Color.parseColor("#000000"))
            // Unchecking fires the switch listener, which makes the customer line VISIBLE, so the
            // INVISIBLE assignment must come after it.
            mSwtMsr!!.isChecked = false
            mLinearInputNum.visibility = View.INVISIBLE
            mLinearSwtMsr.visibility = View.INVISIBLE
        } else if (index == "자체") {
            mBtnPrivate!!.setBackgroundResource(R.drawable.segmentbtnleft_out)
            mBtnBusiness!!.setBackgroundResource(R.drawable.segmentbtncenter_out)
            mBtnSelf!!.setBackgroundResource(R.drawable.segmentbtnright_normal)
            mBtnPrivate!!.setTextColor(Color.parseColor("#000000"))
            mBtnBusiness!!.setTextColor(Color.parseColor("#000000"))
            mBtnSelf!!.setTextColor(Color.parseColor("#000000"))
            mSwtMsr!!.isChecked = false
            mLinearInputNum.visibility = View.INVISIBLE
            mLinearSwtMsr.visibility = View.INVISIBLE
        }
    }

    /**
     * Builds and starts the cancel request. CheckValue must pass first. With the MSR switch on,
     * the SDK must report the device ready ("TRUE" in the result); otherwise the device type is
     * reloaded from preferences, a BLE reader is offered for connection, and the method returns.
     * It then fills the intent with the trade data, store values, input method and any product
     * lines of the original trade, and starts CashLoadingActivity.
     */
    @SuppressLint("WrongConstant")
    fun CashCancel(_tid: String, _storeName: String, _storeAddr: String, _storeNumber: String,_storePhone: String, _storeOwner: String) {
        if (!CheckValue()) return
        if (mSwtMsr.isChecked) {
            val r = main2Activity!!.mBravetoPosSdk.CreditCashInCheck(main2Activity, "신용")
            if (!r.contains("TRUE")) {
                val device = Setting.getPreference(main2Activity, "APPLICATION_PAYMENT_DEVICE_TYPE")!!
                // An empty preference means NONE. Any other text must be an exact PayDeviceType
                // constant name, or valueOf throws IllegalArgumentException, which is not caught
                // here.
                Setting.g_PayDeviceType = if (device.length == 0 || device === "") NONE else PayDeviceType.valueOf(device)
                if (Setting.g_PayDeviceType == BLE) {
                    main2Activity!!.mBravetoPosSdk.BleIsConnected()
                    if (Setting.getBleIsConnected() == false) {
                        try {
                            val st = main2Activity!!.mBravetoPosSdk.mblsSdk.GetBlueToothAdapter().state
                            // With Bluetooth off or turning off, the user is asked to enable it
                            // and the ready dialog is hidden.
                            if (st == BluetoothAdapter.STATE_OFF || st == BluetoothAdapter.STATE_TURNING_OFF || st == 16) {
                                showDialog("블루투스, 위치 설정을 사용으로 해 주세요")
                                main2Activity!!.ReadyDialogHide()
                                return
                            }
                            // If the device list dialog is already showing, a second one is not
                            // opened.
                            if (main2Activity!!.myBleListDialog != null)
                            {
                                if (main2Activity!!.myBleListDialog.isShowing) {
                                    return
                                }
                            }
                            main2Activity!!.myBleListDialog = object : MyBleListDialog(main2Activity) {
                            }
                            main2Activity!!.myBleListDialog.show()
                        } catch (e: Exception) {
                            Log.d(TAG, e.toString())
                        }
                    }
                } else if (Setting.g_PayDeviceType === PayDeviceType.LINES) {
                }
                // Without a ready device the cancel is not started; the user retries once the
                // reader is connected.
                return
            }
        }

        val intent = Intent(main2Activity, CashLoadingActivity::class.java)
        intent.putExtra("TrdType", "B20") // B20:현금영수증취소
        intent.putExtra("TermID", _tid)
        // The receipt target goes out as a number: "개인" 1, "사업" 2, "자체" 3, "일반" 4, and anything
        // else 1.
        intent.putExtra("CashTarget", when (mCashTarget) {"개인" -> 1 "사업" -> 2 "자체" -> 3 "일반" -> 4 else -> 1})

        var strAmt = mEdtMoney.getText().toString() // 숫자 제외한 모든 문자열 제거
        // Grouping separators are stripped before parsing; for example "12,000" becomes "12000"
        // and then 12000. CheckValue has already rejected an empty text.
        strAmt = strAmt.replace("[^0-9]".toRegex(), "")
        intent.putExtra("Money", strAmt.toInt())
        intent.putExtra("VAT", 0)
        intent.putExtra("SVC", 0)
        intent.putExtra("TXF", 0)
        intent.putExtra("OriAuNo", mEdtAuNo.getText().toString())
        intent.putExtra("CancelReason", mCancelReason.toString())
        intent.putExtra("TradeNo", "")
        intent.putExtra("TrdCode", "0")
        // The same digits as "Money", but sent as a String instead of an Int.
        intent.putExtra("TotalAmt", mEdtMoney.getText().toString().replace("[^0-9]".toRegex(), ""))

        // The whole six-digit yyMMdd value is used even though the local name is month.
        val month = mDate.substring(0,6)
        intent.putExtra("OriAuDate", month)

        if (mSwtMsr.isChecked) {
            intent.putExtra("Auth", "")
            // Existing comment: S means the number is read by swipe, K means it was keyed in.
            intent.putExtra("KeyYn", "S") // S:Swip K:KeyInput
            intent.putExtra("CashInputMethod", "Msr")
        } else {
            // "자체" sends a fixed Auth value. Every other target needs a typed customer number, and
            // without one the method stops here.
            if (mCashTarget == "자체") {
                intent.putExtra("Auth", "0100001234")
            } else {
                if (mEdtTargetNum.getText().toString().equals("")) {
                    showDialog("고객번호를 입력해 주세요")
                    return
                }
                intent.putExtra("Auth", mEdtTargetNum.getText().toString())
            }
            intent.putExtra("KeyYn", "K")
            intent.putExtra("CashInputMethod", "직접입력")
        }

        intent.putExtra("StoreName", _storeName)
        intent.putExtra("StoreNumber", _storeNumber)
        intent.putExtra("StoreAddr", _storeAddr)
        intent.putExtra("StorePhone", _storePhone)
        intent.putExtra("StoreOwner", _storeOwner)
        intent.putExtra("PreviewActivity", "CashCancel")
        try{
            // The stored trade is looked up by approval date and approval number. When it has
            // product lines, they are converted and attached to the intent. startActivity runs
            // after this try, so a failed lookup is logged and the cancel starts without products.
            dbTradeResult = main2Activity!!.mBravetoPosSdk.getSqliteDB_getTradeProductListOne(month, mEdtAuNo.text.toString())
            if(dbTradeResult.productNum != null && dbTradeResult.productNum != ""){
                mProductData = ArrayList()
                mProductData = main2Activity!!.mBravetoPosSdk.getSqliteDB_SelectProductDetailTradeData(dbTradeResult.productNum)

                if(mProductData != null && mProductData.size > 0){
                    var productList = ArrayList<Products>()
                    productList = main2Activity!!.mBravetoPosSdk.CancelProduct_Data(mProductData)
                    intent.putExtra("Product", true)
                    intent.putExtra("ProductDetail", productList as Serializable)
                }
            }
        }catch (e: Exception)
        {
            Log.d(TAG, e.toString())
        }

        // FLAG_ACTIVITY_NO_USER_ACTION stops this launch from counting as a user action, so the
        // current activity does not receive onUserLeaveHint.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
        startActivity(intent)

    }

    /**
     * Checks are made in order and stop at the first failure, each with a toast: the date, the
     * approval number, the amount, then the customer number. The customer number is required for
     * BLE, and for LINES with sign pad type 3 or 0, unless MSR is on or the target is "자체".
     * Finally a device must be configured, and any non-CAT device needs a non-empty TID.
     */
    fun CheckValue(): Boolean {
        if (mDate == "") {
            val err = BravetoPosSdk.getInstance().context.resources.getString(R.string.error_Check_approval_number_date)
            showDialog(err)
            return false
        }
        if (mEdtAuNo.getText().toString().equals("")) {
            val err = BravetoPosSdk.getInstance().context.resources.getString(R.string.error_Check_approval_number_date)
            showDialog(err)
            return false
        }
        if (mEdtMoney.getText().toString().equals("")) {
            showDialog("금액을 입력해 주세요")
            return false
        }
        if (Setting.g_PayDeviceType == BLE) {
            if (!mSwtMsr.isChecked()) {
                if (mEdtTargetNum.getText().length == 0 && mCashTarget != "자체") {
                    showDialog("고객번호가 입력되지 않았습니다")
                    return false
                }
            }
        } else if (Setting.g_PayDeviceType === PayDeviceType.LINES) {
            if (Setting.getSignPadType(main2Activity) == 3 || Setting.getSignPadType(main2Activity) == 0) {
                if (!mSwtMsr.isChecked()) {
                    if (mEdtTargetNum.getText().length == 0 && mCashTarget != "자체") {
                        showDialog("고객번호가 입력되지 않았습니다")
                        return false
                    }
                }
            }
        }

        if (Setting.g_PayDeviceType == NONE) {
            showDialog("환경설정에 장치 설정을 해야 합니다.")
            return false
        } else if (Setting.g_PayDeviceType !== CAT && getTid() == "") {
            showDialog("가맹점 등록 정보가 없습니다")
            return false
        }

        return true
    }

    /**
     * Reads the CAT_ key when Setting.DeviceType is CAT and the plain key otherwise. The !! throws
     * if the preference comes back null. The store getters below follow the same rule with their
     * own keys.
     */
    fun getTid():String{
        var TID = ""
        TID = if(Setting.DeviceType(main2Activity) == CAT){
            Setting.getPreference(main2Activity,"CAT_TID")!!
        }else{
            Setting.getPreference(main2Activity,"TID")!!
        }
        return TID
    }

    fun getStoreName():String{
        var _StoreName = ""
        _StoreName = if(Setting.DeviceType(main2Activity) == CAT){
            Setting.getPreference(main2Activity,"CAT_STORE_NM")!!
        }else{
            Setting.getPreference(main2Activity,"STORE_NM")!!
        }
        return _StoreName
    }

    fun getStoreNumber():String{
        var _StoreNumber = ""
        _StoreNumber = if(Setting.DeviceType(main2Activity) == CAT){
            Setting.getPreference(main2Activity,"CAT_STORE_NO")!!
        }else{
            Setting.getPreference(main2Activity,"STORE_NO")!!
        }
        return _StoreNumber
    }

    fun getStoreAddr():String{
        var _StoreAddr = ""
        _StoreAddr = if(Setting.DeviceType(main2Activity) == CAT){
            Setting.getPreference(main2Activity,"CAT_STORE_ADDR")!!
        }else{
            Setting.getPreference(main2Activity,"STORE_ADDR")!!
        }
        return _StoreAddr
    }

    fun getStorePhone():String{
        var _StorePhone = ""
        _StorePhone = if(Setting.DeviceType(main2Activity) == CAT){
            Setting.getPreference(main2Activity,"CAT_STORE_PHONE")!!
        }else{
            Setting.getPreference(main2Activity,"STORE_PHONE")!!
        }
        return _StorePhone
    }

    fun getStoreOwner():String{
        var _StoreOwner = ""
        _StoreOwner = if(Setting.DeviceType(main2Activity) == CAT){
            Setting.getPreference(main2Activity,"CAT_OWNER_NM")!!
        }else{
            Setting.getPreference(main2Activity,"OWNER_NM")!!
        }
        return _StoreOwner
    }

    /**
     * Shows a short toast on the UI thread, so it can be called from any thread. It does nothing
     * once the fragment is detached.
     */
    internal fun showDialog(msg: String) {
        try{
            if(main2Activity != null) main2Activity!!.runOnUiThread { Toast.makeText(main2Activity, msg, Toast.LENGTH_SHORT).show() }
        }catch (e: Exception){
            Log.d(TAG, e.toString())
        }
    }

    /**
     * Hides the host's ready dialog on the UI thread. main2Activity is checked again inside the
     * runnable because it may have been cleared before the runnable runs.
     */
    fun HideDialog() {
        try {
            if (main2Activity != null) {
                main2Activity!!.runOnUiThread {
                    if (main2Activity != null) {
                        main2Activity!!.ReadyDialogHide()
                    }
                }
            }
        }catch (e: Exception){
            Log.d(TAG, e.toString())
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            CashCancelFragment().apply {
                arguments = Bundle().apply {}
            }
    }

    // 결제 버튼 클릭 : 결제에 필요한 데이터 전달
    inner class BtnPayListener : View.OnClickListener {
        /**
         * The receipt button's action. It uses the same 3000 ms debounce and the same device and
         * multi-store branching as openDetails, but does not depend on the completion flags.
         * CashCancel's CheckValue still validates the inputs before anything starts.
         */
        override fun onClick(v: View?) {
            if(SystemClock.elapsedRealtime() - mLastClickTime < 3000) return
            mLastClickTime = SystemClock.elapsedRealtime()

            if(Setting.g_PayDeviceType == NONE || Setting.g_PayDeviceType == null) {
                val err = BravetoPosSdk.getInstance().context.resources.getString(R.string.error_no_device)
                showDialog(err)
            } else if(Setting.g_PayDeviceType == CAT){
                CashCancel(getTid(), getStoreName(), getStoreAddr(), getStoreNumber(), getStorePhone(), getStoreOwner())
            } else if(Setting.g_PayDeviceType == BLE || Setting.g_PayDeviceType == LINES) {
                if(Setting.DeviceType(main2Activity) == CAT){ // CAT 일때 CAT_MULTI_STORE 값이 있을때만 TID 선택
                    if(Setting.getPreference(main2Activity,"CAT_MULTI_STORE") != ""){
                        mTidDialog = TermIDSelectDialog(main2Activity!!,false, object : TermIDSelectDialog.DialogBoxListener{
                            override fun onClickCancel(_msg: String) {
                                showDialog(_msg)
                            }

                            override fun onClickConfirm(_tid:String, _storeName:String, _storeAddr:String, _storeNumber:String, _storePhone: String, _storeOwner:String) {
                                CashCancel(_tid.replace(" ",""),_storeName.replace(" ",""),_storeAddr.replace(" ",""),_storeNumber.replace(" ",""),_storePhone.replace(" ",""),_storeOwner.replace(" ",""))
                            }

                            override fun onClickAll() {
                            }
                        })
                        mTidDialog.show()
                    }else{
                        CashCancel(getTid(), getStoreName(), getStoreAddr(), getStoreNumber(), getStorePhone(), getStoreOwner())
                    }

                    // CAT 이 아닐때 MULTI_STORE 값이 있을때만 TID 선택
                }else{
                    if(Setting.getPreference(main2Activity,"MULTI_STORE") != ""){
                        mTidDialog = TermIDSelectDialog(main2Activity!!,false, object : TermIDSelectDialog.DialogBoxListener{
                            override fun onClickCancel(_msg: String) {
                                showDialog(_msg)
                            }

                            override fun onClickConfirm(_tid:String, _storeName:String, _storeAddr:String, _storeNumber:String, _storePhone: String, _storeOwner:String) {
                                CashCancel(_tid.replace(" ",""),_storeName.replace(" ",""),_storeAddr.replace(" ",""),_storeNumber.replace(" ",""),_storePhone.replace(" ",""),_storeOwner.replace(" ",""))
                            }

                            override fun onClickAll() {
                            }
                        })
                        mTidDialog.show()
                    }else{
                        CashCancel(getTid(), getStoreName(), getStoreAddr(), getStoreNumber(), getStorePhone(), getStoreOwner())
                    }
                }
            } else {
                val err = BravetoPosSdk.getInstance().context.resources.getString(R.string.error_no_device)
                showDialog(err)
            }
        }
    }

    //UI 이벤트 함수들 모음
    inner class BtnTargetListener : View.OnClickListener {
        /**
         * Resets all three segment buttons to unselected, then highlights the tapped one and sets
         * mCashTarget. "개인" and "사업" show the MSR line and let the switch decide whether the
         * customer line shows. "자체" turns MSR off and hides both lines.
         */
        override fun onClick(v: View?) {
            mBtnPrivate!!.setBackgroundResource(R.drawable.segmentbtnleft_out)
            mBtnBusiness!!.setBackgroundResource(R.drawable.segmentbtncenter_out)
            mBtnSelf!!.setBackgroundResource(R.drawable.segmentbtnright_out)
            mBtnPrivate!!.setTextColor(Color.parseColor("#000000"))
            mBtnBusiness!!.setTextColor(Color.parseColor("#000000"))
            mBtnSelf!!.setTextColor(Color.parseColor("#000000"))
            when (v?.id) {
                R.id.cashcancel_btn_private -> {
                    mCashTarget = "개인"
                    mBtnPrivate!!.setBackgroundResource(R.drawable.segmentbtnleft_normal)
                    mBtnPrivate!!.setTextColor(Color.parseColor("#000000"))
                    if(mSwtMsr!!.isChecked){
                        mLinearInputNum.visibility = View.INVISIBLE
                    }else {
                        mLinearInputNum!!.visibility = View.VISIBLE
                    }
                    mLinearSwtMsr!!.visibility = View.VISIBLE
                }
                R.id.cashcancel_btn_business -> {
                    mCashTarget = "사업"
                    mBtnBusiness!!.setBackgroundResource(R.drawable.segmentbtncenter_normal)
                    mBtnBusiness!!.setTextColor(Color.parseColor("#000000"))
                    if(mSwtMsr!!.isChecked){
                        mLinearInputNum.visibility = View.INVISIBLE
                    }else {
                        mLinearInputNum!!.visibility = View.VISIBLE
                    }
                    mLinearSwtMsr!!.visibility = View.VISIBLE
                }
                R.id.cashcancel_btn_self -> {
                    mCashTarget = "자체"
                    mBtnSelf!!.setBackgroundResource(R.drawable.segmentbtnright_normal)
                    mBtnSelf!!.setTextColor(Color.parseColor("#000000"))
                    // Unchecking fires the switch listener, which shows the customer line, so the
                    // hide on the next line must come after it.
                    mSwtMsr!!.isChecked = false
                    mLinearInputNum!!.visibility = View.INVISIBLE
                    mLinearSwtMsr!!.visibility = View.INVISIBLE
                }
                else -> {
                    mLinearInputNum!!.visibility = View.VISIBLE
                    mLinearSwtMsr!!.visibility = View.VISIBLE
                }
            }
        }
    }

}
