package com.braveto.androidpos.ui.other

import android.app.DatePickerDialog
import android.content.res.Configuration
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.R
import com.braveto.androidpos.sdk.NumberTextWatcher
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.ui.special.NumberPadFrag
import com.braveto.androidpos.ui.special.NumberPadFragCancel
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 멤버십(포인트) 프래그먼트
 */
class MemberFragment : Fragment() {
    private val TAG: String? = MemberFragment::class.java.getSimpleName()
    var main2Activity: Main2Activity? = null
    /**
     * Shared timestamp for the 3-second date-picker throttle.
     */
    private var mLastClickTime: Long = 0
    private var mDate = ""

    /**
     * 0 is the only target on this pad, the amount.
     */
    private var targetNumPad = 0 //0 = 금액
    private var isMoney = false
    private var typed_text_money: String? = ""
    private var mEdtMoneyText: String = ""

    private var btnExit: ImageButton? = null

    /**
     * 거래 취소 부분
     */
    private var targetNumPadCancel = 0 //0 = 금액, 1 = 승인번호, 2 = 거래일자
    private var typed_text_money_cancel: String? = "" //원거래금액
    private var typed_text_aunum_cancel: String? = "" //승인번호
    private var mEdtCancelMoneyText: String = ""
    private var mEdtCancelAunumText: String = ""
    /**
     * The cancel pay button is enabled only when all three flags are true.
     */
    private var isCancelMoney = false
    private var isCancelAunum = false
    private var isCancelAudate = false

    /**
     * Builds the membership screen and wires both number pads. Every input flag and typed buffer
     * is reset here, so re-inflating always starts from an empty amount and today's date.
     */
    private fun initializeUserInterface(): View {

        // Clears any earlier views from the container before a fresh layout is inflated.
        if (container != null)
            container!!.removeAllViewsInLayout()

        // Both orientations inflate the same layout.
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
        targetNumPad = 0
        typed_text_money = ""

        btnExit = m_view.findViewById(R.id.member_btn_exit)

        if (btnExit != null) {
            btnExit?.setOnClickListener {
                if (main2Activity != null) {
                    try {
                        // Failures on back navigation are logged rather than allowed to close the
                        // app.
                        main2Activity!!.onBackPressed()
                    } catch (e: Exception) {
                        Log.d(TAG, e.toString())
                    }
                }
            }
        }

        mLinearFirst = m_view.findViewById(R.id.member_first_layout) as LinearLayout
        mLinearSecond = m_view.findViewById(R.id.member_second_layout) as LinearLayout

        // The first layout is shown and the second hidden until the flow moves on.
        mLinearFirst.visibility = View.VISIBLE
        mLinearSecond.visibility = View.GONE

        //초기 계산기 펼침 뷰 설정
        mLinearnumberPadFrag = m_view.findViewById(R.id.main2_pay_cal_layout) as LinearLayout

        // The sale number pad starts expanded.
        mLinearnumberPadFrag.visibility = View.VISIBLE

        numberPadFrag = m_view.findViewById(R.id.example_keyboard1) as NumberPadFrag

        isMoney = false

        // The pay button stays disabled until a valid amount is confirmed with OK.
        numberPadFrag.payBtnChange(false)

        mEdtMoney = m_view.findViewById(R.id.member_edt_money) as TextView
        mEdtMoney.addTextChangedListener(NumberTextWatcher(mEdtMoney))

        mTvwMoney = m_view.findViewById(R.id.member_tvw_money) as TextView
        mTvwTotalMoney = m_view.findViewById(R.id.member_tvw_totalmoney) as TextView

        mTvwTotalMoney.addTextChangedListener(NumberTextWatcher(mTvwTotalMoney))
        mTvwMoney.addTextChangedListener(NumberTextWatcher(mTvwMoney))

        mLinearMoney = m_view.findViewById(R.id.member_linear_money) as LinearLayout

        // The tax settings are loaded for the terminal ID that matches the device type: CAT_TID
        // for a CAT device, TID otherwise.
        main2Activity!!.mBravetoPosSdk.mTaxSdk.readTaxSettingDB(
            if (Setting.DeviceType(main2Activity!!) == Setting.PayDeviceType.CAT)
                Setting.getPreference(main2Activity, "CAT_TID")
            else
                Setting.getPreference(
                    main2Activity, "TID"
                )
        )

        // This watcher is added after NumberTextWatcher, so ChangeValue runs on every change,
        // including the watcher's own reformatting.
        mEdtMoney.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                ChangeValue()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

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
        typed_text_money_cancel = ""
        typed_text_aunum_cancel = ""

        mLinearnumberCancelPadFrag = m_view.findViewById(R.id.main2_cancel_cal_layout) as LinearLayout
        // The cancel pad starts hidden, matching the hidden cancel view below.
        mLinearnumberCancelPadFrag.visibility = View.GONE

        numberCancelPadFrag = m_view.findViewById(R.id.example_keyboard2) as NumberPadFragCancel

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

        // mDate holds today as six digits, yyMMdd.
        val sdf = SimpleDateFormat("yyMMdd")
        mDate = sdf.format(Date())

        /**
         * 현재 일자 입력
         */
        val sdf2 = SimpleDateFormat("yy.MM.dd")
        mTvwOriAuDate.text = sdf2.format(Date())

        // The date starts as today, so only the amount and the approval number still have to be
        // entered before a cancel.
        isCancelAudate = true

        mTvwOriAuDate.setOnClickListener {
            val elapsedMillis = SystemClock.elapsedRealtime()
            // Ignores taps within 3 seconds of the last picker opening so one burst of taps opens
            // a single dialog. mLastClickTime is shared with onAudatePressed, so either path
            // throttles the other.
            if (elapsedMillis - mLastClickTime >= 3000) {
                mLastClickTime = elapsedMillis

                targetNumPadCancel = 2

                SetPayTypeButtonClickCancel(targetNumPadCancel)

                numberCancelPadFrag.hintChange(targetNumPadCancel, "0")

                val dateString = mTvwOriAuDate.text.toString()
                var yy: String? = null
                var mm: String? = null
                var dd: String? = null
                // The dot is escaped because an unescaped "." regex matches every character. The
                // text must stay in yy.MM.dd form with three parts, or items[2] throws.
                val items = dateString.split("\\.".toRegex())
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                yy = items[0]
                mm = items[1]
                dd = items[2]

                // Choosing a date marks the cancel date as entered, which is one of the three
                // conditions for enabling the cancel pay button.
                val whenPickDate = DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
                    setTextViewDate(mTvwOriAuDate, year, month, dayOfMonth)
                    isCancelAudate = true
                }

                val year = Calendar.getInstance()[Calendar.YEAR]
                val month = Calendar.getInstance()[Calendar.MONTH]
                val day = Calendar.getInstance()[Calendar.DAY_OF_MONTH]

                if (main2Activity != null) {
                    val pickDate = DatePickerDialog(main2Activity!!, whenPickDate, year, month, day)
                    // The dialog starts at today and is then moved to the shown date. The
                    // two-digit year is read as 20yy, so "07" becomes 2007. DatePicker months are
                    // zero-based, so a shown "12" becomes 11.
                    pickDate.updateDate("20$yy".toInt(), mm.toInt() - 1, dd.toInt())
                    pickDate.show()
                }
            }

        }

        mEdtAulMoney.addTextChangedListener(NumberTextWatcher(mEdtAulMoney))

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

        // The search button row starts hidden.
        mLinearBtnSearch.visibility = View.GONE

        mBtnSearch.setOnClickListener {
            openDetails(true)
        }

        mBtnType_redeem = m_view.findViewById(R.id.member_btn_redeem) as Button
        mBtnType_search = m_view.findViewById(R.id.member_btn_search) as Button

        // All four type buttons share one listener class, which tells them apart by view.
        mBtnType_redeem.setOnClickListener(BtnPayTypeListener())
        mBtnType_search.setOnClickListener(BtnPayTypeListener())

        mBtnType_card = m_view.findViewById(R.id.member_btn_point_card) as Button
        mBtnType_barcode = m_view.findViewById(R.id.member_btn_point_barcode) as Button

        mBtnType_card.setOnClickListener(BtnPayTypeListener())
        mBtnType_barcode.setOnClickListener(BtnPayTypeListener())

        mLinearTradeView = m_view.findViewById(R.id.member_trade_view) as LinearLayout
        mLinearCancelView = m_view.findViewById(R.id.member_canceltrade_view) as LinearLayout

        // The screen opens on the trade view, and the cancel view stays hidden.
        mLinearTradeView.visibility = View.VISIBLE
        mLinearCancelView.visibility = View.GONE

        numberPadFrag.init(mEdtMoneyText, "0", "0", "멤버십", object : NumberPadFrag.OnKeyBoard {
            override fun onOnDeletePressed(v: View) {
                deleteText()
            }

            // Clearing the amount also disables the pay button, so the user must confirm a new
            // amount with OK before paying.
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

            // Any digit marks the amount as entered even before OK formats it.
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

            // OK works in two steps. The first press formats the amount and enables the pay
            // button. A press while the button is already enabled runs CheckMoneyCompilete and
            // opens the details only if it passes.
            override fun onOkPressed(v: View) {
                SetPayTypeButtonClick(targetNumPad)

                ChangeValue()

                if (targetNumPad == 0) {
                    try {
                        val money: String

                        // With nothing typed on the pad, the amount already shown is kept as is.
                        // Only when both are empty is the user asked for an amount.
                        if (typed_text_money.isNullOrEmpty() == true) {
                            if (mEdtMoney.text == null || mEdtMoney.text == "") {
                                showDialog("금액을 입력해 주십시오")
                                return
                            } else {
                                money = mEdtMoney.text.toString()
                            }
                        } else {
                            // The typed digits are regrouped for the default locale, so "15000"
                            // shows as "15,000" in a Korean or English locale. Digits beyond the
                            // Int range throw NumberFormatException, which the catch below
                            // handles.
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
                        mEdtMoney.text = "0"
                        showDialog("에러 : $e")
                        isMoney = false
                        numberPadFrag.payBtnChange(false)
                    }

                }
                ChangeValue()
            }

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
            override fun onOnDeletePressed(v: View) {
                deleteTextCancel()
            }

            override fun onOnClearPressed(v: View) {
                clearTextCancel()

                // Clearing the amount or approval number empties its field. Clearing the date only
                // unmarks it and keeps the shown date.
                if (targetNumPadCancel == 0) {
                    mEdtAulMoney.text = ""
                    isCancelMoney = false
                    numberPadFrag.payBtnChange(false)
                } else if (targetNumPadCancel == 1) {
                    mEdtOriAuNo.text = ""
                    isCancelAunum = false
                    numberPadFrag.payBtnChange(false)
                } else if (targetNumPadCancel == 2) {
                    isCancelAudate = false
                    numberPadFrag.payBtnChange(false)
                }

                SetPayTypeButtonClickCancel(targetNumPadCancel)
            }

            // Digits typed while the date is the target are not used, because the date is only set
            // through the picker.
            override fun onKeyPressed(value: Int) {
                appendTextCancel(value.toString())
                if (targetNumPadCancel == 0)
                    isCancelMoney = true
                else if (targetNumPadCancel == 1)
                    isCancelAunum = true
                else if (targetNumPadCancel == 2) {

                }
            }

            // OK on the amount stores it and moves to the approval number. OK on the approval
            // number moves to the date and then either enables the pay button or, if it is already
            // enabled, validates and opens the details.
            override fun onOkPressed(v: View) {
                SetPayTypeButtonClickCancel(targetNumPadCancel)

                if (targetNumPadCancel == 0) {
                    try {
                        if (typed_text_money_cancel.isNullOrEmpty() == true) {
                            if (mEdtAulMoney.text == null || mEdtAulMoney.text == "") {
                                showDialog("금액을 입력해 주십시오")
                                return
                            } else {
                                var user = mEdtAulMoney.text.toString()
                                mEdtAulMoney.text = user

                                isCancelMoney = true

                                targetNumPadCancel = 1

                                numberCancelPadFrag.hintChange(targetNumPadCancel, mEdtOriAuNo.text.toString())

                                SetPayTypeButtonClickCancel(targetNumPadCancel)
                            }
                        } else {
                            // The original amount is regrouped the same way as the sale amount.
                            // Overflow falls into the catch, which resets the field to "0".
                            var user = NumberFormat.getInstance(Locale.getDefault()).format(typed_text_money_cancel.toString().toInt())
                            mEdtAulMoney.text = user

                            isCancelMoney = true

                            targetNumPadCancel = 1

                            numberCancelPadFrag.hintChange(targetNumPadCancel, mEdtOriAuNo.text.toString())

                            SetPayTypeButtonClickCancel(targetNumPadCancel)
                        }

                    } catch (e: Exception) {
                        // A failed amount parse resets the field to "0" and disables the cancel
                        // pay button.
                        mEdtAulMoney.text = "0"
                        showDialog("에러 : $e")
                        isCancelMoney = false
                        numberCancelPadFrag.payBtnChange(false)
                    }

                } else if (targetNumPadCancel == 1) {
                    try {
                        if (typed_text_aunum_cancel.isNullOrEmpty() == true) {
                            if (mEdtOriAuNo.text == null || mEdtOriAuNo.text == "") {
                                showDialog("금액을 입력해 주십시오")
                                return
                            } else {
                                mEdtOriAuNo.text = mEdtOriAuNo.text.toString()
                            }
                        } else {
                            // A typed approval number replaces the shown text unformatted. Leading
                            // zeros are kept because it is not parsed as a number.
                            mEdtOriAuNo.text = typed_text_aunum_cancel
                        }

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
                        // A failed approval number entry clears the field and disables the cancel
                        // pay button.
                        mEdtOriAuNo.text = ""
                        showDialog("에러 : $e")
                        isCancelAunum = false
                        numberCancelPadFrag.payBtnChange(false)
                    }

                } else if (targetNumPadCancel == 2) {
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

            // A press within 3 seconds of the last picker opening only switches the target to the
            // date. It does not open a second dialog.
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

                    val year = Calendar.getInstance()[Calendar.YEAR]
                    val month = Calendar.getInstance()[Calendar.MONTH]
                    val day = Calendar.getInstance()[Calendar.DAY_OF_MONTH]

                    if (main2Activity != null) {
                        val pickDate = DatePickerDialog(main2Activity!!, whenPickANiceDate, year, month, day)
                        // As above, 20yy is used for the year and the month is shifted to
                        // zero-based.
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

}
