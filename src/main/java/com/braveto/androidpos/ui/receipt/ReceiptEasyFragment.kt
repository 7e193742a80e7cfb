/*
 * Shows one stored easy-payment trade as an on-screen receipt and offers printing, image save and
 * share, and refund from it. initRes loads the trade from the SDK's SQLite store, by numeric id or
 * as the terminal's last trade when the value is "last" or empty, together with its product lines,
 * fills the layout and keeps the record in mData for the other actions. PrintText turns the
 * visible TextViews back into printer text, and PrintReceipt sends it over a CAT, LINES or BLE
 * path chosen from preferences. CancelEasy builds the A20 cancel Intent from mData. Print, image
 * save and refund share one three-second click guard in mLastClickTime.
 */
package com.braveto.androidpos.ui.receipt

import android.bluetooth.BluetoothAdapter
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.braveto.androidpos.CreditEasyLoadingActivity
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.PrintDialog
import com.braveto.androidpos.R
import com.braveto.androidpos.sdk.CatPaymentSdk
import com.braveto.androidpos.sdk.Command
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.StringUtil
import com.braveto.androidpos.sdk.Utils
import com.braveto.androidpos.sdk.db.sqliteDbSdk
import com.braveto.androidpos.sdk.van.Constants
import com.braveto.androidpos.ui.special.ReceiptParsing
import java.io.Serializable

/**
 * 간편결제 영수증 : 저장된 거래 (value = 거래 id 또는 "last" 이면 tid 의 마지막 거래) 를 보여주고
 * 출력 (BLE / CAT / USB 프린터), 이미지 저장·공유, 환불 (CreditEasyLoadingActivity A20, 원거래 취소) 을 한다.
 */
class ReceiptEasyFragment : Fragment() {
    private val TAG = "ReceiptEasyFragment"
    /**
     * Set in onAttach and cleared in onDetach; the !! uses below throw if they run after detach.
     */
    var main2Activity: Main2Activity? = null
    /**
     * Root view inflated in onCreateView; initRes and the view helpers need it non-null.
     */
    private var m_view: View? = null
    private var mTid = ""
    /**
     * Trade id as a string, or "last" or empty for the terminal's latest trade.
     */
    private var mValue = ""
    /**
     * Record shown by the last initRes; CancelEasy returns at once while it is null.
     */
    private var mData: sqliteDbSdk.DBTradeResult? = null
    /**
     * Product lines of the shown trade; null when the trade has no product number.
     */
    private var mProductData: ArrayList<sqliteDbSdk.DBProductTradeResult>? = null
    /**
     * Holds the CAT SDK created for the most recent CAT print.
     */
    private var mCatSdk: CatPaymentSdk? = null
    /**
     * One timestamp shared by print, image save and refund, so a press of any of them blocks all
     * three for 3 seconds.
     */
    private var mLastClickTime: Long = 0

    companion object {
        @JvmStatic
        fun newInstance(_tid: String, _value: String) = ReceiptEasyFragment().apply {
            arguments = Bundle().apply {
                putString("tid", _tid)
                putString("value", _value)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        main2Activity = context as Main2Activity
    }

    override fun onDetach() {
        super.onDetach()
        main2Activity = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        m_view = inflater.inflate(R.layout.fragment_receipt_easy, container, false)
        mTid = arguments?.getString("tid") ?: ""
        mValue = arguments?.getString("value") ?: ""
        m_view!!.requireViewById<View>(R.id.receipteasy_btn_print).setOnClickListener { Print_Receipt() }
        m_view!!.requireViewById<View>(R.id.receipteasy_btn_imagesave).setOnClickListener { imgSaveOnClick() }
        m_view!!.requireViewById<View>(R.id.receipteasy_btn_cancel).setOnClickListener { CancelEasy() }
        // The print button appears only when the PRINT_CUSTOMER preference holds the same string
        // as the constant itself.
        m_view!!.requireViewById<View>(R.id.receipteasy_btn_print).visibility =
            if (Setting.getPreference(main2Activity, Constants.PRINT_CUSTOMER) == Constants.PRINT_CUSTOMER) View.VISIBLE else View.GONE
        initRes()
        // 실패로 돌아온 환불의 메시지
        arguments?.getString("ErrMsg")?.let { if (it != "") showToastBox(it) }
        return m_view
    }

    /**
     * Before the view exists only the fields change, and onCreateView then overwrites them from
     * the arguments; afterwards the receipt is rebuilt at once.
     */
    fun setListener(_tid: String, _value: String) {
        mTid = _tid
        mValue = _value
        if (m_view != null) initRes()
    }

    private fun text(_id: Int, _text: String) {
        m_view!!.requireViewById<TextView>(_id).text = _text
    }

    /** 금액이 있는 줄만 보인다 */
    private fun row(_linear: Int, _txt: Int, _label: String, _value: String?) {
        // A null, empty or "0" value hides the row, but its text is still filled in, with null
        // printed as "0".
        m_view!!.requireViewById<View>(_linear).visibility = if (_value.isNullOrEmpty() || _value == "0") View.GONE else View.VISIBLE
        text(_txt, "$_label ${Utils.PrintMoney(_value ?: "0")}원")
    }

    private fun initRes() {
        // Does nothing while the fragment is detached.
        val sdk = main2Activity?.mBravetoPosSdk ?: return
        // An empty tid falls back to the preference that getTid chooses by device type.
        if (mTid == "") mTid = getTid()
        // A non-numeric value becomes id 0 rather than failing.
        val data = if (mValue == "last" || mValue == "") sdk.getSqliteDB_SelectTradeLastData(mTid)
            else sdk.getSqliteDB_SelectTradeData(mValue.toIntOrNull() ?: 0)
        mData = data
        // "1" marks a cancel record; a CAT trade is detected by "(CAT)" in the trade name, which
        // is stripped from the title.
        val cancel = data.cancel == "1"
        val cat = data.trade.contains("(CAT)")
        val money = data.money.toIntOrNull() ?: 0
        val tax = data.tax.toIntOrNull() ?: 0
        val svc = data.svc.toIntOrNull() ?: 0
        val txf = data.txf.toIntOrNull() ?: 0
        text(R.id.receipteasy_txt_title, data.trade.replace("(CAT)", "") + if (cancel) " 취소" else " 승인")
        text(R.id.receipteasy_txt_date_title, if (cancel) "취소일시" else "승인일시")
        text(R.id.receipteasy_txt_date, ReceiptParsing.parsingDate(data.auDate))
        text(R.id.receipteasy_txt_storenm, data.storeName)
        text(R.id.receipteasy_txt_owner, "대표자 " + data.storeOwner)
        text(R.id.receipteasy_txt_businesenumber, "사업자번호 " + ReceiptParsing.parsingbsn(data.storeNumber))
        text(R.id.receipteasy_txt_phone, "전화 " + ReceiptParsing.phoneParser(data.storePhone))
        text(R.id.receipteasy_txt_addr, data.storeAddr)
        text(R.id.receipteasy_txt_tid, "TID " + data.tid)
        text(R.id.receipteasy_txt_time, Utils.getDate("yyyy-MM-dd HH:mm:ss"))
        text(R.id.receipteasy_txt_no, "No." + StringUtil.leftPad("${data.getid()}", "0", 6))
        text(R.id.receipteasy_txt_tradetype, "거래구분 " + data.trade)
        text(R.id.receipteasy_txt_cardnum, "카드번호 " + data.cardNum)
        text(R.id.receipteasy_txt_inputtype, if (cat) "CAT" else "QR/바코드")
        text(R.id.receipteasy_txt_inst, if (data.inst == "" || data.inst == "0") "일시불" else "할부 ${data.inst}개월")
        text(R.id.receipteasy_txt_issuer, "발급사 " + data.cardIssuer)
        text(R.id.receipteasy_txt_Acquirer, "매입사 " + data.cardInpNm)
        text(R.id.receipteasy_txt_mchno, "가맹점번호 " + data.mchNo.replace(" ", ""))
        text(R.id.receipteasy_txt_authno, "승인번호 " + data.auNum)
        text(R.id.receipteasy_txt_ddc, if (data.getDDCYn() == "Y") "DDC" else "")
        text(R.id.receipteasy_txt_braveto, "BRAVETO")
        m_view!!.requireViewById<View>(R.id.receipteasy_linear_oridate).visibility = if (cancel) View.VISIBLE else View.GONE
        text(R.id.receipteasy_txt_oridate, "원거래일 " + ReceiptParsing.parsingDate(data.oriAuDate))
        // Non-CAT trades show money minus tax-free here, while the total adds tax-free only for
        // CAT: with money 10000, tax 1000, svc 0 and txf 2000, QR shows 8,000 and a total of
        // 11,000, and CAT shows 10,000 and 13,000.
        text(R.id.receipteasy_txt_orimoney, "금    액 " + Utils.PrintMoney("${if (cat) money else money - txf}") + "원")
        text(R.id.receipteasy_txt_vat, "부 가 세 " + Utils.PrintMoney("$tax") + "원")
        row(R.id.receipteasy_linear_svc, R.id.receipteasy_txt_svc, "봉 사 료", data.svc)
        row(R.id.receipteasy_linear_txf, R.id.receipteasy_txt_txf, "비 과 세", data.txf)
        row(R.id.receipteasy_linear_kakaosale, R.id.receipteasy_txt_kakaosale, "카카오할인", data.kakaoSale)
        row(R.id.receipteasy_linear_kakaoaumoney, R.id.receipteasy_txt_kakaoaumoney, "카카오승인금액", data.kakaoAuMoney)
        row(R.id.receipteasy_linear_pcpoint, R.id.receipteasy_txt_pcpoint, "페이코포인트", data.pcPoint)
        row(R.id.receipteasy_linear_pccoupon, R.id.receipteasy_txt_pccoupon, "페이코쿠폰", data.pcCoupon)
        // Derived only when a point or coupon value is recorded: money plus tax plus service,
        // minus point and coupon, e.g. 10000 + 1000 + 0 − 3000 − 500 = 7500; a non-numeric point
        // or coupon counts as 0.
        row(R.id.receipteasy_linear_pccard, R.id.receipteasy_txt_pccard, "페이코카드",
            if (data.pcPoint == "" && data.pcCoupon == "") "" else "${money + tax + svc - (data.pcPoint.toIntOrNull() ?: 0) - (data.pcCoupon.toIntOrNull() ?: 0)}")
        row(R.id.receipteasy_linear_zerofee, R.id.receipteasy_txt_zerofee, "제로페이 수수료", data.zeroFee)
        row(R.id.receipteasy_linear_zerorefund, R.id.receipteasy_txt_zerorefund, "제로페이 환급", data.zeroRefund)
        // A cancel record gets a leading minus sign on the total.
        text(R.id.receipteasy_txt_totalmoney, "합    계 " + (if (cancel) "-" else "") + Utils.PrintMoney("${money + tax + svc + if (cat) txf else 0}") + "원")
        text(R.id.receipteasy_txt_msg, data.message)

        // 상품 내역
        val list = m_view!!.requireViewById<LinearLayout>(R.id.receipteasy_list_product_detail)
        // Old lines are cleared because initRes runs again whenever setListener switches the
        // trade.
        list.removeAllViews()
        mProductData = if (data.productNum == "") null else sdk.getSqliteDB_SelectProductDetailTradeData(data.productNum)
        for (p in mProductData ?: ArrayList()) {
            list.addView(TextView(context).apply { text = "${p.name}  ${Utils.PrintMoney(p.price)} x ${p.count}" })
        }
        // 취소했거나 취소된 거래, 방금 한 거래(last)는 확인만 (신용 영수증과 같이)
        text(R.id.receipteasy_btn_cancel, if (cancel || data.oriAuNum != "" || mValue == "last") "확인" else "환불")
    }

    /** 환불 : 원거래 취소 (A20) 를 CreditEasyLoadingActivity 로 */
    private fun CancelEasy() {
        val data = mData ?: return
        // Same test as the button label in initRes; when the label is the confirm text, the button
        // only navigates back.
        if (data.cancel == "1" || data.oriAuNum != "" || mValue == "last") {
            main2Activity!!.onBackPressed()
            return
        }
        // The timestamp is taken before the cash-in check, so a refused check still starts the
        // 3-second window.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) return
        mLastClickTime = SystemClock.elapsedRealtime()
        // A result containing "TRUE" allows the refund; any other text is shown as the reason.
        val chk = main2Activity!!.mBravetoPosSdk.CreditCashInCheck(main2Activity, "간편결제")
        if (!chk.contains("TRUE")) {
            showToastBox(chk)
            return
        }
        val intent = Intent(main2Activity, CreditEasyLoadingActivity::class.java)
        intent.putExtra("TrdType", "A20")
        intent.putExtra("TermID", data.tid)
        // Only the first six characters of the approval date are sent, e.g. a 12-character value
        // is cut to its first 6.
        intent.putExtra("AuDate", if (data.auDate.length > 6) data.auDate.substring(0, 6) else data.auDate)
        intent.putExtra("AuNo", data.auNum.replace(" ", ""))
        intent.putExtra("TradeNo", data.tradeNo)
        intent.putExtra("TrdCode", "T")
        // The amounts go as Int extras, while TotalAmt is a string of money + tax + svc without
        // tax-free, e.g. 10000 + 1000 + 500 gives "11500".
        intent.putExtra("TrdAmt", data.money.toIntOrNull() ?: 0)
        intent.putExtra("TaxAmt", data.tax.toIntOrNull() ?: 0)
        intent.putExtra("SvcAmt", data.svc.toIntOrNull() ?: 0)
        intent.putExtra("TaxFreeAmt", data.txf.toIntOrNull() ?: 0)
        intent.putExtra("TotalAmt", "${(data.money.toIntOrNull() ?: 0) + (data.tax.toIntOrNull() ?: 0) + (data.svc.toIntOrNull() ?: 0)}")
        // An empty installment value is sent as "0".
        intent.putExtra("Month", data.inst.ifEmpty { "0" })
        intent.putExtra("DscYn", "1")
        // The DscYn flag is set both in the Intent and in Setting.
        Setting.setDscyn("1")
        intent.putExtra("FBYn", "0")
        intent.putExtra("StoreName", data.storeName)
        intent.putExtra("StoreNumber", data.storeNumber)
        intent.putExtra("StoreAddr", data.storeAddr)
        intent.putExtra("StorePhone", data.storePhone)
        intent.putExtra("StoreOwner", data.storeOwner)
        intent.putExtra("receipt", "ReceiptEasyFragment")
        intent.putExtra("ID", data.getid())
        // Product lines are attached only when present, converted by CancelProduct_Data.
        if (!mProductData.isNullOrEmpty()) {
            intent.putExtra("Product", true)
            intent.putExtra("ProductDetail", main2Activity!!.mBravetoPosSdk.CancelProduct_Data(mProductData) as Serializable)
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
        startActivity(intent)
    }

    /** 출력 장치 확인 후 영수증 출력 (BLE 가 끊겼으면 장치 목록) */
    private fun Print_Receipt() {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) return
        mLastClickTime = SystemClock.elapsedRealtime()
        val act = main2Activity ?: return
        val printType = Setting.getPreference(act, "APPLICATION_PRINT_DEVICE_TYPE")
        // The BLE check runs when the print device preference is BLE, or when it is unset and the
        // payment device is BLE.
        val blePrinter = printType == Setting.PayDeviceType.BLE.toString()
        if (blePrinter || (printType == "" && Setting.g_PayDeviceType == Setting.PayDeviceType.BLE)) {
            act.mBravetoPosSdk.BleIsConnected()
            if (!Setting.getBleIsConnected()) {
                showToastBox("BLE 리더기가 연결되지 않았습니다")
                try {
                    val state = act.mBravetoPosSdk.mblsSdk.GetBlueToothAdapter().state
                    // Bluetooth off or turning off gets an enable prompt; otherwise a device list
                    // opens unless one is already showing, choosing the printer or reader dialog
                    // by the preference. Adapter exceptions are only logged.
                    if (state == BluetoothAdapter.STATE_OFF || state == BluetoothAdapter.STATE_TURNING_OFF || state == 16) {
                        showToastBox("블루투스, 위치 설정을 사용으로 해 주세요")
                    } else if (act.myBleListDialog == null || !act.myBleListDialog.isShowing) {
                        act.myBleListDialog = if (blePrinter) PrintReceiptEasyBlePrinterDialog(this, act) else PrintReceiptEasyBleReaderDialog(this, act)
                        act.myBleListDialog.show()
                    }
                } catch (e: Exception) {
                    Log.d(TAG, e.toString())
                }
                // Printing stops here in every not-connected case; the user prints again once
                // connected.
                return
            }
        }
        // A non-empty result from PrintDeviceCheck means no usable printer.
        if (Utils.PrintDeviceCheck(act).isNotEmpty()) {
            showToastBox("출력 가능한 장치가 없습니다")
            return
        }
        PrintReceipt(PrintText())
    }

    /** 화면의 영수증 내용을 출력 문자열로 */
    private fun PrintText(): String {
        val receipt = m_view!!.requireViewById<LinearLayout>(R.id.receipteasy)
        // The title is printed first, centred and bold, and the walk below skips it so it is not
        // repeated.
        var msg = Utils.PrintCenter(Utils.PrintBold(m_view!!.requireViewById<TextView>(R.id.receipteasy_txt_title).text.toString())) + Constants.PENTER
        msg += Utils.PrintLine("- ") + Constants.PENTER
        // Depth-first walk: a hidden view is skipped with all its children, such as a zero service
        // row, and each visible non-empty TextView adds one trimmed line.
        fun add(v: View) {
            if (v.visibility != View.VISIBLE || v.id == R.id.receipteasy_txt_title) return
            if (v is LinearLayout) for (i in 0 until v.childCount) add(v.getChildAt(i))
            else if (v is TextView && v.text.isNotEmpty()) msg += v.text.toString().trim() + Constants.PENTER
        }
        add(receipt)
        return msg + Utils.PrintLine("- ") + Constants.PENTER
    }

    private fun PrintReceipt(_msg: String) {
        val act = main2Activity ?: return
        val sdk = act.mBravetoPosSdk
        // Every print path ends by dismissing this dialog; its own result goes to a toast.
        val dialog = PrintDialog(act, "프린트 중입니다.", 30, object : PrintDialog.DialogBoxListener {
            override fun onResult(result: String) = showToastBox(result)
        })
        dialog.show()
        // 프린터 응답 : [3] 0xC6 이면 [4] 0x30 완료, 0x31 용지없음, 0x32 배터리부족
        val onPrint = { res: ByteArray? ->
            showToastBox(when {
                // The checks run in order, so a null or short reply is reported before any index
                // is read; an unexpected status byte falls to the generic failure.
                res == null || res.size < 4 -> Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오"
                res[3].toInt() == Command.NAK.toInt() -> Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 NAK 수신"
                res[3].toInt() == Command.PrintSumsung.toInt() && res.size > 4 && res[4].toInt() == 48 -> "프린트를 완료하였습니다"
                res[3].toInt() == Command.PrintSumsung.toInt() && res.size > 4 && res[4].toInt() == 49 -> "용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다"
                res[3].toInt() == Command.PrintSumsung.toInt() && res.size > 4 && res[4].toInt() == 50 -> "배터리 부족으로 프린트를 실패하였습니다"
                else -> "프린트를 실패하였습니다"
            })
            dialog.dismissDialog()
        }
        // The print device preference picks the path, or the payment device type when the
        // preference is unset.
        when (Setting.getPreference(act, "APPLICATION_PRINT_DEVICE_TYPE").ifEmpty { Setting.g_PayDeviceType.toString() }) {
            Setting.PayDeviceType.CAT.toString() -> {
                mCatSdk = CatPaymentSdk(act, Constants.CatPayType.Print) { result, code, _ ->
                    showToastBox(if (code == "COMPLETE_PRINT") "프린트를 완료하였습니다" else "$result\n프린트를 실패하였습니다")
                    dialog.dismissDialog()
                }
                mCatSdk!!.Print(act, _msg, false)
            }
            Setting.PayDeviceType.LINES.toString() -> {
                // The LINES path prints only to the first listed device whose name contains the
                // model string; if none is found, the dialog is closed.
                val addr = sdk.mDevicesList.firstOrNull { it.getName().contains("KMP-C102") }?.getmAddr() ?: ""
                if (addr == "") {
                    showToastBox("프린트 가능한 제품을 찾지 못했습니다")
                    dialog.dismissDialog()
                    return
                }
                // Init with "99" runs first and the print is issued from its callback; code -1 is
                // handled like no reply, and the device is reset after each print result.
                sdk.__PosInit("99", { _, _ -> sdk.__USBPrinter(Command.BLEPrintParser(_msg), { res: ByteArray?, code: Int ->
                    onPrint(if (code == -1) null else res)
                    sdk.DeviceReset()
                }, addr) }, addr)
            }
            else -> {
                // The BLE init is sent, then the print is posted 1 second later on the main looper
                // without waiting for an init reply.
                sdk.__BLEDeviceInit(null, "99")
                Handler(Looper.getMainLooper()).postDelayed({ sdk.__Printer(Command.BLEPrintParser(_msg)) { res -> onPrint(res) } }, 1000)
            }
        }
    }

    /** 영수증 이미지를 저장하고 공유한다 */
    private fun imgSaveOnClick() {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) return
        mLastClickTime = SystemClock.elapsedRealtime()
        val view = m_view!!.requireViewById<View>(R.id.receipteasy)
        // The layout has no size before it is measured, and createBitmap cannot take a zero width
        // or height.
        if (view.width == 0 || view.height == 0) {
            showToastBox("비트맵 이미지를 만들지 못했습니다")
            return
        }
        // RGB_565 has no alpha channel, so the drawn receipt is stored fully opaque.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
        view.draw(Canvas(bitmap))
        val values = ContentValues().apply {
            // RELATIVE_PATH is a MediaStore column that exists from API 29, so this insert relies
            // on that level.
            put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/ImageSave")
            // The millisecond timestamp keeps each saved file name distinct.
            put(MediaStore.Images.Media.DISPLAY_NAME, "${System.currentTimeMillis()}.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        }
        val resolver = requireContext().contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        if (uri == null) {
            showToastBox("비트맵 이미지를 만들지 못했습니다")
            return
        }
        resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        showToastBox("이미지 저장이 완료되었습니다")
        // Shares the same MediaStore URI through the system chooser.
        val intent = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uri).setType("image/*")
        startActivity(Intent.createChooser(intent, resources.getText(R.string.btn_send_receipt)))
    }

    /**
     * CAT devices read CAT_TID; every other type reads TID.
     */
    fun getTid(): String = Setting.getPreference(main2Activity, if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) "CAT_TID" else "TID")

    /**
     * The toast is posted to the main thread, so callers on any thread can use it; it is dropped
     * if the fragment has detached by then.
     */
    fun showToastBox(msg: String) {
        Handler(Looper.getMainLooper()).post {
            main2Activity?.let { Toast.makeText(it, msg, Toast.LENGTH_SHORT).show() }
        }
    }
}
