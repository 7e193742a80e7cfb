/*
 * Drives cash IC trades, which only run on CAT devices: purchase, refund, balance, and purchase or
 * refund inquiries. A switch flips between a purchase view and a refund view. Both views share the
 * typed array and targetNumPad, with the slot meanings given in the comment below, and each flip
 * clears them. Purchases go through the tax SDK for the VAT, service and tax-free parts, while
 * refunds use the raw amount, the approval number and the date in mDate. Every trade passes
 * SelectTid, which throttles taps, checks the CAT setting and picks the TID; CashIC then starts
 * CashICLoadingActivity with the extras.
 */
package com.braveto.androidpos.ui.other

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.braveto.androidpos.CashICLoadingActivity
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.TermIDSelectDialog
import com.braveto.androidpos.databinding.FragmentCashIcBinding
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.ui.special.CommonDialog
import com.braveto.androidpos.ui.special.NumberPadFrag
import com.braveto.androidpos.ui.special.NumberPadFragCancel
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 현금IC (CAT 전용) : 구매, 환불 (카드 없는 환불 포함), 잔액조회, 구매조회, 환불조회. 거래는 CashICLoadingActivity 가 한다.
 */
class CashIcFragment : Fragment() {
    val TAG = "CashIcFragment"

    private var _binding: FragmentCashIcBinding? = null
    private val binding get() = _binding!!
    var main2Activity: Main2Activity? = null

    /** 구매 : 0 금액, 1 비과세, 2 봉사료 / 환불 : 0 금액, 1 승인번호, 2 승인일자 */
    private var targetNumPad = 0
    /**
     * Digit strings per slot; in refund mode slot 2 is never typed, because the date comes from
     * the picker into mDate.
     */
    private val typed = arrayOf("", "", "")
    /**
     * Approval date as yyMMdd, today by default; SetTradeView does not reset it.
     */
    private var mDate = SimpleDateFormat("yyMMdd").format(Date())
    private var taxvalue = HashMap<String, Int>()
    /**
     * Time of the last accepted trade tap, used by SelectTid's 3 second throttle.
     */
    private var mLastClickTime = 0L

    override fun onAttach(context: Context) {
        super.onAttach(context)
        main2Activity = activity as Main2Activity?
    }

    override fun onDetach() {
        super.onDetach()
        main2Activity = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCashIcBinding.inflate(inflater, container, false)
        // Passes the activity to Setting.setTopContext and sets the foreground flag to 1 when the
        // view is created.
        if (main2Activity != null) Setting.setTopContext(main2Activity)
        Setting.setIsAppForeGround(1)

        binding.cashicBtnExit.setOnClickListener { main2Activity?.onBackPressed() }
        // Unchecking the switch returns to the purchase view through the switch's listener.
        binding.cashicBtnBuy.setOnClickListener { binding.cashicSwtTrade.isChecked = false }
        binding.cashicSwtTrade.setOnCheckedChangeListener { _, refund -> SetTradeView(refund) }
        binding.cashicBtnCashicpay.setOnClickListener { Buy() }
        binding.cashicBtnCashicpay2.setOnClickListener { Refund() }
        // Balance inquiry sends C10 with amount 0 and CardInfo 1, which CashIC treats as not a
        // purchase, so no tax amounts are sent.
        binding.cashicBtnBalance.setOnClickListener { SelectTid("C10", 0, "", "", "0", "1") }
        binding.cashicBtnBuyinquiry.setOnClickListener { Inquiry("C10") }
        binding.cashicBtnRefundinquiry.setOnClickListener { Inquiry("C20") }
        binding.cashicTvwDate.text = SimpleDateFormat("yy.MM.dd").format(Date())
        binding.cashicTvwDate.setOnClickListener { OpenDate() }

        binding.exampleKeyboard1.init("", "", "", "현금IC", object : NumberPadFrag.OnKeyBoard {
            override fun onKeyPressed(keycode: Int) = Append(keycode.toString())
            override fun onOnClearPressed(v: View) = Clear()
            override fun onOnDeletePressed(v: View) = Delete()
            override fun onOkPressed(v: View) = Ok()
            override fun onMoneyPressed(v: View) = Target(0)
            override fun onTxfPressed(v: View) = Target(1)
            override fun onSvcPressed(v: View) = Target(2)
            override fun onInstPressed(v: View) {}
        })
        binding.exampleKeyboard2.init("", "", "", "현금IC", object : NumberPadFragCancel.OnKeyBoard {
            override fun onKeyPressed(primaryCode: Int) = Append(primaryCode.toString())
            override fun onOnClearPressed(v: View) = Clear()
            override fun onOnDeletePressed(v: View) = Delete()
            override fun onOkPressed(v: View) = Ok()
            override fun onMoneyPressed(v: View) = Target(0)
            override fun onAunumPressed(v: View) = Target(1)
            override fun onAudatePressed(v: View) = OpenDate()
        })
        // Runs before the restore below because it clears typed.
        SetTradeView(false)

        // 로딩 화면에서 돌아온 입력값과 결과(에러) 메시지
        val args = arguments
        // Only purchases carry typed values back; CashIC sends empty ones for every other trade.
        if (args != null && args.getString("TrdType", "") == "C10") {
            typed[0] = args.getString("EdtMoney", "")
            typed[1] = args.getString("EdtTxf", "")
            typed[2] = args.getString("EdtSvc", "")
            ChangeValue()
        }
        val errMsg = args?.getString("ErrMsg", "") ?: ""
        if (errMsg != "") {
            Handler(Looper.getMainLooper()).postDelayed({
                // Skips when detached or when another common dialog is already showing; the dialog
                // is shown 500 ms later.
                if (main2Activity == null || main2Activity?.commonDialog?.isShowing == true) return@postDelayed
                main2Activity!!.commonDialog = CommonDialog(main2Activity!!, "현금IC", errMsg, "확인", "", CashIcBuyDialogListener(this))
                main2Activity!!.commonDialog.show()
            }, 500)
        }
        return binding.root
    }

    /** 구매 / 환불 화면 전환 */
    private fun SetTradeView(_refund: Boolean) {
        val buy = if (_refund) View.GONE else View.VISIBLE
        val refund = if (_refund) View.VISIBLE else View.GONE
        for (v in arrayOf(binding.cashicFirstLayout, binding.main2PayCalLayout, binding.exampleKeyboard1, binding.cashicTradeView,
                binding.cashicLinearMoney, binding.cashicLinearTxf, binding.cashicLinearSvcManual, binding.cashicBtnCashicpay)) v.visibility = buy
        for (v in arrayOf(binding.cashicSecondLayout, binding.main2CancelCalLayout, binding.exampleKeyboard2, binding.cashicCanceltradeView,
                binding.cashicCancelLinearMoney, binding.cashicCancelLinearAunum, binding.cashicCancelLinearAudate, binding.cashicNocardView,
                binding.cashicSwtNocard, binding.cashicCancelLinearCashicpay2, binding.cashicBtnCashicpay2)) v.visibility = refund
        // Clearing matters because slot 1 holds the tax-free amount in one view and the approval
        // number in the other.
        typed.fill("")
        targetNumPad = 0
        binding.exampleKeyboard1.payBtnChange(false)
        binding.exampleKeyboard2.payBtnChange(false)
        binding.cashicEdtCancelmoney.text = ""
        binding.cashicEdtAuno.text = ""
        ChangeValue()
    }

    /**
     * The switch's checked state is the only record of which mode is active.
     */
    private fun Refunding() = binding.cashicSwtTrade.isChecked

    private fun Target(_num: Int) {
        targetNumPad = _num
        if (Refunding()) binding.exampleKeyboard2.hintChange(_num, typed[_num])
        else binding.exampleKeyboard1.hintChange(_num, typed[_num])
    }

    private fun Append(_key: String) {
        // In refund mode slot 2 is the date, which is set only through OpenDate.
        if (Refunding() && targetNumPad == 2) return
        typed[targetNumPad] += _key
        ChangeValue()
    }

    private fun Delete() {
        // Deleting from an empty slot leaves it empty.
        if (typed[targetNumPad].isNotEmpty()) typed[targetNumPad] = typed[targetNumPad].dropLast(1)
        ChangeValue()
    }

    private fun Clear() {
        typed[targetNumPad] = ""
        // Also takes the pad out of its pay state, so the next OK moves focus again.
        if (Refunding()) binding.exampleKeyboard2.payBtnChange(false) else binding.exampleKeyboard1.payBtnChange(false)
        ChangeValue()
    }

    /** 입력 → 다음 칸, 금액(환불은 승인번호까지)이 있으면 결제 버튼. 결제 버튼 상태에서 누르면 거래 */
    private fun Ok() {
        val pad = if (Refunding()) binding.exampleKeyboard2.payBtnCheck() else binding.exampleKeyboard1.payBtnCheck()
        if (pad) {
            if (Refunding()) Refund() else Buy()
            return
        }
        if (typed[0] == "") {
            showDialog("금액을 입력해 주십시오")
            return
        }
        // For example, a purchase with an amount typed at slot 0 moves to slot 1 and turns on the
        // pay state, and the next OK buys. A refund with no approval number only moves focus.
        if (targetNumPad < 2) Target(targetNumPad + 1)
        if (Refunding() && typed[1] == "") return   // 환불은 승인번호를 입력한 뒤 결제 버튼 (결제 버튼이면 키패드 입력이 막힌다)
        if (Refunding()) binding.exampleKeyboard2.payBtnChange(true) else binding.exampleKeyboard1.payBtnChange(true)
    }

    /** 입력값 표시 (CAT 은 부가세를 금액에 포함하지 않고 나눈다) */
    private fun ChangeValue() {
        // Blank or unparsable slots count as 0.
        val n = typed.map { it.toIntOrNull() ?: 0 }
        if (Refunding()) {
            binding.cashicEdtCancelmoney.text = Money(n[0])
            binding.cashicEdtAuno.text = typed[1]
            return
        }
        binding.cashicEdtMoney.text = Money(n[0])
        binding.cashicEdtTxf.text = Money(n[1])
        binding.cashicEdtSvc.text = Money(n[2])
        // The results are read with !!, so TaxCalc must return Money, VAT, SVC and TXF.
        taxvalue = main2Activity!!.mBravetoPosSdk.mTaxSdk.TaxCalc(n[0], n[1], n[2], false)
        binding.cashicTvwMoney.text = Money(taxvalue["Money"]!!)
        binding.cashicTvwVat.text = Money(taxvalue["VAT"]!!)
        binding.cashicTvwSvc.text = Money(taxvalue["SVC"]!!)
        binding.cashicTvwTotalmoney.text = Money(Total())
    }

    /**
     * The purchase total includes the tax-free part.
     */
    private fun Total() = taxvalue["Money"]!! + taxvalue["VAT"]!! + taxvalue["SVC"]!! + taxvalue["TXF"]!!

    private fun Money(_n: Int) = NumberFormat.getInstance(Locale.getDefault()).format(_n)

    private fun OpenDate() {
        targetNumPad = 2
        val c = Calendar.getInstance()
        // The picker's month is zero-based, hence the +1, and the year keeps only its last two
        // digits to fit yyMMdd.
        DatePickerDialog(requireContext(), { _, year, month, day ->
            mDate = String.format("%02d%02d%02d", year % 100, month + 1, day)
            binding.cashicTvwDate.text = String.format("%02d.%02d.%02d", year % 100, month + 1, day)
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show()
    }

    private fun Buy() {
        // Checks the computed total, not the raw amount slot.
        if (Total() <= 0) {
            showDialog("금액을 입력해 주십시오")
            return
        }
        // TrdAmt for a purchase is the Money part from TaxCalc, not the typed amount.
        SelectTid("C10", taxvalue["Money"]!!, "", "", "0", "0")
    }

    private fun Refund() {
        val money = typed[0].toIntOrNull() ?: 0
        // The amount must be positive and the approval number 1 to 10 characters long; the date is
        // not checked.
        if (money <= 0) {
            showDialog("취소금액을 입력해 주세요")
        } else if (typed[1].length !in 1..10) {
            showDialog("정확한 승인 번호가 필요 합니다")
        } else {
            // The no-card switch sets DirectTrade to 1.
            SelectTid("C20", money, mDate, typed[1], if (binding.cashicSwtNocard.isChecked) "1" else "0", "0")
        }
    }

    /** 구매조회 / 환불조회 : 환불 화면의 승인일자와 승인번호로 찾는다 */
    private fun Inquiry(_trdType: String) {
        // Without refund mode or an approval number, this flips to the refund view, which clears
        // typed, and asks for the date and number.
        if (!Refunding() || typed[1] == "") {
            binding.cashicSwtTrade.isChecked = true
            showDialog("승인일자와 승인번호를 입력해 주세요")
            return
        }
        // CardInfo 2 marks an inquiry, and the amount is 0.
        SelectTid(_trdType, 0, mDate, typed[1], "0", "2")
    }

    /** 다중가맹점이면 TID 를 고른 뒤 거래 */
    private fun SelectTid(_trdType: String, _money: Int, _auDate: String, _auNo: String, _direct: String, _cardInfo: String) {
        // Throttles taps within 3 seconds, counting even taps that the checks below reject.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) return
        mLastClickTime = SystemClock.elapsedRealtime()
        // Any device other than CAT is refused.
        if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT) {
            showDialog("CAT 단말기 사용시 거래 가능")
            return
        }
        // An empty CAT_MULTI_STORE means a single store, whose CAT_ fields are used directly.
        if (Setting.getPreference(main2Activity, "CAT_MULTI_STORE") == "") {
            CashIC(_trdType, _money, _auDate, _auNo, _direct, _cardInfo, Setting.getPreference(main2Activity, "CAT_TID"),
                Setting.getPreference(main2Activity, "CAT_STORE_NM"), Setting.getPreference(main2Activity, "CAT_STORE_ADDR"),
                Setting.getPreference(main2Activity, "CAT_STORE_NO"), Setting.getPreference(main2Activity, "CAT_STORE_PHONE"),
                Setting.getPreference(main2Activity, "CAT_OWNER_NM"))
            return
        }
        TermIDSelectDialog(main2Activity!!, false, object : TermIDSelectDialog.DialogBoxListener {
            override fun onClickCancel(_msg: String) = showDialog(_msg)
            // Spaces are stripped from every field except the store address.
            override fun onClickConfirm(_tid: String, _storeName: String, _storeAddr: String, _storeNumber: String, _storePhone: String, _storeOwner: String) =
                CashIC(_trdType, _money, _auDate, _auNo, _direct, _cardInfo, _tid.replace(" ", ""), _storeName.replace(" ", ""), _storeAddr,
                    _storeNumber.replace(" ", ""), _storePhone.replace(" ", ""), _storeOwner.replace(" ", ""))
            override fun onClickAll() {}
        }).show()
    }

    private fun CashIC(_trdType: String, _money: Int, _auDate: String, _auNo: String, _direct: String, _cardInfo: String, _tid: String,
                       _storeName: String, _storeAddr: String, _storeNumber: String, _storePhone: String, _storeOwner: String) {
        // Only a plain purchase (C10 with CardInfo 0) sends the tax parts, the computed total and
        // the typed strings; balance and inquiries send the given amount as the total.
        val buy = _trdType == "C10" && _cardInfo == "0"
        val intent = Intent(main2Activity, CashICLoadingActivity::class.java)
        intent.putExtra("PreviewActivity", "CashIcFragment")
        intent.putExtra("TrdType", _trdType)
        intent.putExtra("TermID", _tid)
        intent.putExtra("TrdAmt", _money)
        intent.putExtra("TaxAmt", if (buy) taxvalue["VAT"]!! else 0)
        intent.putExtra("SvcAmt", if (buy) taxvalue["SVC"]!! else 0)
        intent.putExtra("TaxFreeAmt", if (buy) taxvalue["TXF"]!! else 0)
        // TotalAmt is a String extra, while the other amounts are Int.
        intent.putExtra("TotalAmt", (if (buy) Total() else _money).toString())
        intent.putExtra("AuDate", _auDate)
        intent.putExtra("AuNo", _auNo)
        intent.putExtra("DirectTrade", _direct)
        intent.putExtra("CardInfo", _cardInfo)
        // Cancel is true only for C20 trades.
        intent.putExtra("Cancel", _trdType == "C20")
        intent.putExtra("StoreName", _storeName)
        intent.putExtra("StoreNumber", _storeNumber)
        intent.putExtra("StoreAddr", _storeAddr)
        intent.putExtra("StorePhone", _storePhone)
        intent.putExtra("StoreOwner", _storeOwner)
        intent.putExtra("EdtMoney", if (buy) typed[0] else "")
        intent.putExtra("EdtTxf", if (buy) typed[1] else "")
        intent.putExtra("EdtSvc", if (buy) typed[2] else "")
        startActivity(intent)
    }

    fun showDialog(msg: String) {
        try {
            // Shows a short toast on the UI thread, not a dialog.
            main2Activity?.runOnUiThread { Toast.makeText(main2Activity, msg, Toast.LENGTH_SHORT).show() }
        } catch (e: Exception) {
            Log.d(TAG, e.toString())
        }
    }
}
