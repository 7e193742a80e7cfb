/*
 * Collects an easy-payment amount, tax-free amount, service charge and installment months as digit
 * strings in mTyped, with mTarget choosing which one the number pad edits. Keypad edits rerun
 * ChangeValue, which asks the tax SDK for the Money, VAT, SVC and TXF parts and sums them into
 * mTotal. Pay checks the device setting, TID and total, then hands the TID and store fields to a
 * TID listener, either directly or through TermIDSelectDialog for multi-store setups. Easy puts
 * the scanned code, the amounts and the raw typed strings into an intent for EasyLoadingActivity.
 * Those strings and ErrMsg come back as the arguments read in onCreateView.
 */
package com.braveto.androidpos.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.braveto.androidpos.EasyLoadingActivity
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.TermIDSelectDialog
import com.braveto.androidpos.databinding.FragmentEasyBinding
import com.braveto.androidpos.sdk.PaymentSdk
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.van.Constants
import com.braveto.androidpos.ui.special.BarcodeScanDialogFragment
import com.braveto.androidpos.ui.special.CommonDialog
import com.braveto.androidpos.ui.special.NumberPadFrag
import java.text.NumberFormat
import java.util.Locale

/**
 * 간편결제 입력 화면 : 금액(비과세, 봉사료, 할부) 입력 → (다중가맹점이면 TID 선택) → QR/바코드 읽기
 * (카메라, USB 리더기/서명패드, CAT 단말기) → EasyLoadingActivity. 실패로 돌아오면 입력값과 ErrMsg 를 보여준다.
 */
class EasyFragment : Fragment() {
    val TAG = "EasyFragment"
    var main2Activity: Main2Activity? = null
    private var _binding: FragmentEasyBinding? = null
    private val binding get() = _binding!!
    lateinit var mPaySdk: PaymentSdk

    var mErrMsg = ""
    var mTid = ""
    var mStoreName = ""
    var mStoreAddr = ""
    var mStoreNumber = ""
    var mStorePhone = ""
    var mStoreOwner = ""

    private var mTarget = 0 // 0 금액, 1 비과세, 2 봉사료, 3 할부
    /**
     * Raw digit strings; an empty string means nothing typed and counts as 0 in ChangeValue.
     */
    private val mTyped = arrayOf("", "", "", "")
    /**
     * Filled by TaxCalc with the keys Money, VAT, SVC and TXF, which ChangeValue and Easy read
     * with 0 as the fallback.
     */
    private var mTaxValue: HashMap<String, Int> = HashMap()
    private var mTotal = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host is not a Main2Activity; onCreateView and the
        // payment steps rely on this reference.
        main2Activity = context as Main2Activity
    }

    override fun onDetach() {
        super.onDetach()
        main2Activity = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEasyBinding.inflate(inflater, container, false)
        val act = main2Activity!!
        val tax = act.mBravetoPosSdk.mTaxSdk
        // Loads the tax settings for the current TID before useVAT, useSVC and sVCMode are read
        // below.
        tax.readTaxSettingDB(getTid())
        binding.easyLinearTxf.visibility = if (tax.useVAT) View.VISIBLE else View.GONE
        binding.easyLinearTxf2.visibility = View.GONE
        binding.easyEdtSvc.visibility = if (tax.useSVC && tax.sVCMode == 1) View.VISIBLE else View.GONE
        if (!tax.useVAT) binding.exampleKeyboard.hideButton("txf")
        if (!(tax.useSVC && tax.sVCMode == 1)) binding.exampleKeyboard.hideButton("svc")
        binding.easyLinearInstallment.visibility = View.GONE

        // 실패로 돌아온 경우의 입력값과 메시지 (없으면 새 거래 : 빈 값)
        (arguments ?: Bundle()).let { args ->
            mTyped[0] = args.getString("EdtMoney") ?: ""
            mTyped[1] = args.getString("EdtTxf") ?: ""
            mTyped[2] = args.getString("EdtSvc") ?: ""
            // An installment of "0" shows as empty, and Easy turns empty back into "0".
            mTyped[3] = (args.getString("Month") ?: "").let { if (it == "0") "" else it }
            mErrMsg = args.getString("ErrMsg") ?: ""
            args.clear()   // 다시 열 때 지난 값을 또 보이지 않도록 (PointFragment 와 같이)
        }
        for (i in 0..3) ShowValue(i)
        // The installment row stays visible only when restored months exist.
        if (mTyped[3] != "") binding.easyLinearInstallment.visibility = View.VISIBLE
        ChangeValue()

        binding.exampleKeyboard.init(mTyped[0], mTyped[1], mTyped[2], "간편", object : NumberPadFrag.OnKeyBoard {
            override fun onKeyPressed(keycode: Int) {
                val next = mTyped[mTarget] + keycode
                // Rejects input that no longer parses as Int, so an amount at Int.MAX_VALUE cannot
                // grow and ShowValue's toInt cannot throw on keypad input.
                if (next.toIntOrNull() == null) return
                mTyped[mTarget] = next
                ShowValue(mTarget)
                ChangeValue()
            }

            override fun onOnClearPressed(v: View) {
                mTyped[mTarget] = ""
                ShowValue(mTarget)
                ChangeValue()
                binding.exampleKeyboard.payBtnChange(false)
            }

            override fun onOnDeletePressed(v: View) {
                mTyped[mTarget] = mTyped[mTarget].dropLast(1)
                ShowValue(mTarget)
                ChangeValue()
                binding.exampleKeyboard.payBtnChange(false)
            }

            override fun onOkPressed(v: View) {
                ChangeValue()
                // A press while the pad is in its pay state pays. Otherwise a positive total
                // switches the pad to the pay state, and a zero total sends focus back to the
                // amount.
                if (binding.exampleKeyboard.payBtnCheck()) Pay() else if (mTotal > 0) binding.exampleKeyboard.payBtnChange(true) else SetTarget(0)
            }

            override fun onMoneyPressed(v: View) = SetTarget(0)
            override fun onTxfPressed(v: View) = SetTarget(1)
            override fun onSvcPressed(v: View) = SetTarget(2)
            override fun onInstPressed(v: View) = SetTarget(3)
        })
        binding.easyBtnExit.setOnClickListener { act.onBackPressed() }
        binding.easyBtnPay.setOnClickListener { Pay() }
        binding.easyBtnInstall.setOnClickListener {
            binding.easyLinearInstallment.visibility = View.VISIBLE
            SetTarget(3)
        }
        binding.easyBtnNoInstall.setOnClickListener {
            binding.easyLinearInstallment.visibility = View.GONE
            mTyped[3] = ""
            ShowValue(3)
            SetTarget(0)
        }

        if (mErrMsg != "") {
            // Shown 100 ms later on the main looper; the dialog listener depends on whether the
            // device is CAT.
            Handler(Looper.getMainLooper()).postDelayed({
                val listener: CommonDialog.CommonDialogBoxListener =
                    if (Setting.g_PayDeviceType == Setting.PayDeviceType.CAT) EasyCatAppDialogListener(this) else EasyInitDialogListener(this)
                main2Activity?.commonDialog = CommonDialog(main2Activity!!, "거래취소", mErrMsg, "확인", "", listener)
                main2Activity?.commonDialog?.show()
            }, 100)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun SetTarget(_target: Int) {
        mTarget = _target
        // Also moves the pad's hint to the chosen field, together with its current value.
        binding.exampleKeyboard.hintChange(_target, mTyped[_target])
    }

    private fun ShowValue(_target: Int) {
        val v = mTyped[_target]
        // Installment months are shown as typed; the other fields get locale grouping, so 1234567
        // shows as 1,234,567 in an English locale.
        val text = if (v == "") "" else if (_target == 3) v else NumberFormat.getInstance(Locale.getDefault()).format(v.toInt())
        when (_target) {
            0 -> binding.easyEdtMoney.text = text
            1 -> {
                binding.easyEdtTxf.text = text
                binding.easyEdtTxf2.text = text
            }
            2 -> binding.easyEdtSvc.text = text
            else -> binding.easyEdtInstallment.text = text
        }
    }

    /** 입력값으로 공급가/부가세/봉사료/합계를 계산한다 (CAT 은 비과세를 합계에 더한다) */
    fun ChangeValue() {
        val money = mTyped[0].toIntOrNull() ?: 0
        val txf = mTyped[1].toIntOrNull() ?: 0
        val svc = mTyped[2].toIntOrNull() ?: 0
        val cat = Setting.g_PayDeviceType == Setting.PayDeviceType.CAT
        mTaxValue = main2Activity!!.mBravetoPosSdk.mTaxSdk.TaxCalc(money, txf, svc, !cat)
        // Only CAT adds TXF to the total, matching the !cat flag passed to TaxCalc. With Money
        // 9091, VAT 909, SVC 0 and TXF 500 from TaxCalc, the total is 10500 on CAT and 10000
        // otherwise.
        mTotal = (mTaxValue["Money"] ?: 0) + (mTaxValue["VAT"] ?: 0) + (mTaxValue["SVC"] ?: 0) + if (cat) mTaxValue["TXF"] ?: 0 else 0
        val won = NumberFormat.getInstance(Locale.getDefault())
        binding.easyTvwMoney.text = won.format(mTaxValue["Money"] ?: 0)
        binding.easyTvwVat.text = won.format(mTaxValue["VAT"] ?: 0)
        binding.easyTvwSvc.text = won.format(mTaxValue["SVC"] ?: 0)
        binding.easyTvwTotalmoney.text = won.format(mTotal)
    }

    /** 결제 : 값 확인 → (다중가맹점) TID 선택 → QR/바코드 읽기 */
    fun Pay() {
        // Recomputes first, so mTotal reflects the current input when Pay comes from the pay
        // button.
        ChangeValue()
        if (Setting.g_PayDeviceType == Setting.PayDeviceType.NONE) {
            showToastBox("환경설정에 장치 설정을 해야 합니다.")
            return
        }
        // CAT devices skip the TID check here.
        if (Setting.g_PayDeviceType != Setting.PayDeviceType.CAT && getTid() == "") {
            showToastBox("가맹점 등록 정보가 없습니다")
            return
        }
        if (mTotal < 1) {
            main2Activity!!.commonDialog = CommonDialog(main2Activity!!, "거래취소", "최저 거래금액 오류", "확인", "", EasySendreturnDialogListener())
            main2Activity!!.commonDialog.show()
            return
        }
        val cat = Setting.g_PayDeviceType == Setting.PayDeviceType.CAT
        val listener = if (cat) EasyTermIdListener(this) else EasyTermIdDeviceListener(this)
        // A non-empty multi-store preference means the user picks the TID. Otherwise the stored
        // TID and store fields go to the listener directly, read from CAT_-prefixed keys on CAT.
        if (Setting.getPreference(main2Activity, if (cat) "CAT_MULTI_STORE" else "MULTI_STORE") != "") {
            TermIDSelectDialog(main2Activity!!, false, listener).show()
        } else {
            val p = if (cat) "CAT_" else ""
            listener.onClickConfirm(getTid(), Setting.getPreference(main2Activity, p + "STORE_NM"), Setting.getPreference(main2Activity, p + "STORE_ADDR"),
                Setting.getPreference(main2Activity, p + "STORE_NO"), Setting.getPreference(main2Activity, p + "STORE_PHONE"),
                Setting.getPreference(main2Activity, p + "OWNER_NM"))
        }
    }

    /** 앱 카메라로 읽기 (0 후면, 1 전면) */
    fun QrScan(cameraID: Int) {
        // Marks a scan in progress as "easy"; each of the three callbacks clears the mark before
        // acting.
        Setting.setIsQrScan("easy")
        val dialog = BarcodeScanDialogFragment()
        dialog.setTitle("간편결제")
        dialog.setMessage("QR코드 또는 바코드를 스캔하세요")
        // Scan timeout comes from BLE_TIME_OUT, or is 30 when the preference is missing or not a
        // number.
        dialog.setTimerDuration(Setting.getPreference(main2Activity, "BLE_TIME_OUT").toLongOrNull() ?: 30)
        dialog.setRequestedCameraId(cameraID)
        dialog.setListener(object : BarcodeScanDialogFragment.BarcodeScanListener {
            override fun onBarcodeScanned(contents: String) {
                Setting.setIsQrScan("")
                Easy(contents)
            }

            override fun onScanCancelled() {
                Setting.setIsQrScan("")
                ShowDialog("QR바코드가 취소되었습니다")
            }

            override fun onCameraNotFound() {
                Setting.setIsQrScan("")
                ShowDialog("설정된 카메라는 지원하지 않습니다")
            }
        })
        dialog.show(main2Activity!!.supportFragmentManager, "BarcodeScanDialog")
    }

    /** USB 리더기(서명패드)로 읽기 */
    fun LineQrReader() {
        val sdk = main2Activity!!.mBravetoPosSdk
        // Prefers the IC reader address and falls back to the multi reader.
        val addr = if (sdk.icReaderAddr != "") sdk.icReaderAddr else sdk.multiReaderAddr
        if (sdk.usbDevice <= 0 || addr == "" || !sdk.CheckConnectedUsbSerialState(addr)) {
            ShowDialog("장치 연결상태 확인 및 장치 재검색 확인")
            return
        }
        // The callback hides the ready dialog first. Only COMPLETE_EASY continues to Easy with the
        // Qr result; anything else shows the message, or a server error text when the message is
        // empty.
        mPaySdk = PaymentSdk(1, false) { msg, code, resultData ->
            main2Activity?.ReadyDialogHide()
            if (code == "COMPLETE_EASY") Easy(resultData["Qr"] ?: "")
            else ShowDialog(if (msg.isNullOrEmpty()) "서버통신 오류" else msg)
        }
        main2Activity!!.ReadyDialogShow(main2Activity, "바코드 또는 QR코드 읽혀주세요", "",
            Setting.getPreference(main2Activity, "USB_TIME_OUT").toIntOrNull() ?: 30, true)
        mPaySdk.BarcodeReader(main2Activity, "간편결제", "금액: " + mTotal + "원", "바코드 또는 QR 코드를 읽혀주세요", 0)
    }

    /** CAT 단말기가 읽는다 */
    fun CatQrReader() {
        // CAT passes an empty code, and Easy lets CAT through without a recognized kind, sending
        // UN as EasyKind.
        Easy("")
    }

    /** 읽은 코드로 간편결제 로딩 화면을 시작한다 (CAT 은 A10, 그 외 K21) */
    private fun Easy(_qr: String) {
        val cat = Setting.g_PayDeviceType == Setting.PayDeviceType.CAT
        val kind = Scan_Data_Parser(_qr)
        // Codes from the camera or USB reader must be recognized; CAT skips this check.
        if (!cat && kind == "") {
            ShowDialog("알 수 없는 정보를 인식하였습니다")
            return
        }
        val intent = Intent(main2Activity, EasyLoadingActivity::class.java)
        intent.putExtra("TrdType", if (cat) "A10" else "K21")
        intent.putExtra("TermID", mTid)
        intent.putExtra("AuDate", "")
        intent.putExtra("AuNo", "")
        intent.putExtra("TrdAmt", mTaxValue["Money"] ?: 0)
        intent.putExtra("TaxAmt", mTaxValue["VAT"] ?: 0)
        intent.putExtra("SvcAmt", mTaxValue["SVC"] ?: 0)
        intent.putExtra("TaxFreeAmt", mTaxValue["TXF"] ?: 0)
        // TotalAmt goes as a String, while the component amounts go as Int extras.
        intent.putExtra("TotalAmt", "$mTotal")
        intent.putExtra("Month", mTyped[3].ifEmpty { "0" })
        intent.putExtra("TradeNo", "")
        intent.putExtra("DscYn", "1")
        Setting.setDscyn("1")
        intent.putExtra("FBYn", "0")
        intent.putExtra("QrNo", _qr)
        intent.putExtra("EasyKind", kind.ifEmpty { "UN" })
        intent.putExtra("StoreName", mStoreName)
        intent.putExtra("StoreNumber", mStoreNumber)
        intent.putExtra("StoreAddr", mStoreAddr)
        intent.putExtra("StorePhone", mStorePhone)
        intent.putExtra("StoreOwner", mStoreOwner)
        // The raw typed strings use the same EdtMoney, EdtTxf and EdtSvc keys that onCreateView
        // reads back.
        intent.putExtra("EdtMoney", mTyped[0])
        intent.putExtra("EdtTxf", mTyped[1])
        intent.putExtra("EdtSvc", mTyped[2])
        intent.putExtra("PreviewActivity", "EasyFragment")
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
        startActivity(intent)
    }

    /** QR/바코드 앞자리로 간편결제 구분 ("" 이면 알 수 없음) */
    private fun Scan_Data_Parser(_qr: String): String {
        // Anything shorter than two characters is unknown, which also keeps the substring(0, 2)
        // calls below in range.
        if (_qr.length < 2) return ""
        return when {
            // Branches are tried in order, so a code starting with 281006 is Kakao even though its
            // first two digits fall in the Ali range.
            _qr.startsWith("hQVDUFY") -> Constants.EasyPayMethod.EMV
            _qr.startsWith("281006") -> Constants.EasyPayMethod.Kakao
            _qr.startsWith("800088") -> Constants.EasyPayMethod.Zero_Bar
            _qr.startsWith("3-") -> Constants.EasyPayMethod.Zero_Qr
            _qr.startsWith("70550001") || _qr.startsWith("70550002") || _qr.startsWith("70550003") -> Constants.EasyPayMethod.Toss
            // Twenty-character codes with 95 at positions 16 and 17 are split by a leading 10 or
            // 20, and a 21-character one is always Payco_Credit. These checks come before the
            // Wechat range, so a matching code starting with 10 is Payco_Coupon.
            _qr.length == 20 && _qr.substring(16, 18) == "95" -> if (_qr.startsWith("10")) Constants.EasyPayMethod.Payco_Coupon
                else if (_qr.startsWith("20")) Constants.EasyPayMethod.Payco_Point else Constants.EasyPayMethod.Payco_Credit
            _qr.length == 21 && _qr.substring(16, 18) == "95" -> Constants.EasyPayMethod.Payco_Credit
            // Any other code of two or more characters falls into the Wechat or Ali range by its
            // first two digits, or else into App_Card.
            _qr.substring(0, 2) in listOf("10", "11", "12", "13", "14", "15") -> Constants.EasyPayMethod.Wechat
            _qr.substring(0, 2) in listOf("25", "26", "27", "28", "29", "30") -> Constants.EasyPayMethod.Ali
            else -> Constants.EasyPayMethod.App_Card
        }.toString()
    }

    /**
     * Reads CAT_TID on CAT devices and TID otherwise; an empty result blocks non-CAT payment in
     * Pay.
     */
    fun getTid(): String = Setting.getPreference(main2Activity, if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) "CAT_TID" else "TID")

    private fun ShowDialog(_msg: String) {
        // Runs on the UI thread so that scanner and PaymentSdk callbacks can call it.
        main2Activity?.runOnUiThread {
            main2Activity?.commonDialog = CommonDialog(main2Activity!!, "간편결제", _msg, "확인", "", EasySendreturnDialogListener())
            main2Activity?.commonDialog?.show()
        }
    }

    fun showToastBox(msg: String) {
        // Posts to the main looper and does nothing once the fragment is detached.
        Handler(Looper.getMainLooper()).post {
            try {
                main2Activity?.let { Toast.makeText(it, msg, Toast.LENGTH_SHORT).show() }
            } catch (e: Exception) {
                Log.d(TAG, e.toString())
            }
        }
    }
}
