/*
 * Runs point reward, redeem and inquiry requests from a keypad screen. The user picks a trade type
 * and card or barcode input, then types an amount. Point_Check checks the device type, TID and
 * amount, then either opens the point-company picker directly or first reads a code with the
 * camera dialog or the USB reader. The picker stores mPointInfo, Point_Select_Tid resolves the
 * terminal and store fields from a TID dialog or from saved preferences, and StartPoint packs
 * mTrdType, mTyped, mQrNo and mPointInfo into an Intent for PointLoadingActivity. When the
 * fragment is rebuilt with result arguments, onCreateView shows the inquiry result or error once
 * and then clears the arguments.
 */
package com.braveto.androidpos.ui.other

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.PointCodeDialog
import com.braveto.androidpos.PointLoadingActivity
import com.braveto.androidpos.TermIDSelectDialog
import com.braveto.androidpos.databinding.FragmentPointBinding
import com.braveto.androidpos.sdk.PaymentSdk
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.Utils
import com.braveto.androidpos.sdk.point.PointInfo
import com.braveto.androidpos.sdk.van.Constants
import com.braveto.androidpos.ui.special.BarcodeScanDialogFragment
import com.braveto.androidpos.ui.special.CommonDialog
import com.braveto.androidpos.ui.special.NumberPadFrag
import java.text.NumberFormat
import java.util.Locale

/**
 * 기타 > 포인트 : 적립(P10) / 사용(P30) / 조회(P50). 포인트카드(리더기) 또는 바코드(카메라, USB 리더기) → 포인트사 선택
 * (PointCodeDialog) → (다중가맹점이면 TID 선택) → PointLoadingActivity. 실패로 돌아오면 ErrMsg, 조회 결과(TrdType P50)는 결과를 보여준다.
 */
class PointFragment : Fragment() {
    val TAG = "PointFragment"
    var main2Activity: Main2Activity? = null
    /**
     * Holds the binding only between onCreateView and onDestroyView; reading binding outside that
     * window throws.
     */
    private var _binding: FragmentPointBinding? = null
    private val binding get() = _binding!!
    /**
     * Assigned only in LineQrReader, so reading it before a USB read has started throws.
     */
    lateinit var mPaySdk: PaymentSdk

    private var mTrdType = "P10"        // P10 적립, P30 사용, P50 조회
    private var mPointCardOrBarcode = 0 // 0 포인트카드, 1 바코드
    /**
     * Keypad digits kept as a string; onKeyPressed keeps it parseable as Int, and it is sent as
     * both EdtMoney and TotalAmt.
     */
    private var mTyped = ""
    /**
     * Code read by the camera or the USB reader; Point_Check resets it so a card trade sends an
     * empty QrNo.
     */
    private var mQrNo = ""
    /**
     * Company confirmed in PointCodeDialog; while it is null, StartPoint sends empty name, code
     * and password flag.
     */
    private var mPointInfo: PointInfo? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws if the host is not a Main2Activity; every dialog, preference and SDK call below
        // goes through this reference.
        main2Activity = context as Main2Activity
    }

    override fun onDetach() {
        super.onDetach()
        main2Activity = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPointBinding.inflate(inflater, container, false)
        // Cancel-related views in this layout stay hidden; the screen only starts new point
        // trades.
        binding.pointCanceltradeView.visibility = View.GONE
        binding.main2CancelCalLayout.visibility = View.GONE
        binding.exampleKeyboard2.visibility = View.GONE
        binding.pointCancelLinearAudate.visibility = View.GONE
        binding.pointCancelLinearAunum.visibility = View.GONE
        binding.pointCancelLinearMoney.visibility = View.GONE
        binding.pointEdtAuno.visibility = View.GONE
        binding.pointEdtCancelmoney.visibility = View.GONE
        binding.pointTvwDate.text = Utils.getDate("yyyy-MM-dd")

        binding.pointBtnReward.setOnClickListener { SetTradeType("P10") }
        binding.pointBtnRedeem.setOnClickListener { SetTradeType("P30") }
        binding.pointBtnSearch.setOnClickListener { SetTradeType("P50") }
        binding.pointBtnPointCard.setOnClickListener { SetCardOrBarcode(0) }
        binding.pointBtnPointBarcode.setOnClickListener { SetCardOrBarcode(1) }
        binding.pointSearch.setOnClickListener { Point_Check() }
        binding.pointBtnExit.setOnClickListener { main2Activity!!.onBackPressed() }
        val args = arguments
        // An amount passed as EdtMoney pre-fills the keypad; with no arguments the amount starts
        // empty.
        mTyped = args?.getString("EdtMoney") ?: ""
        binding.exampleKeyboard1.init(mTyped, "", "", "포인트", object : NumberPadFrag.OnKeyBoard {
            override fun onKeyPressed(keycode: Int) {
                // A digit is appended only if the result still parses as Int; with "2147483647"
                // typed, any further digit is dropped.
                if ((mTyped + keycode).toIntOrNull() != null) mTyped += keycode
                ShowMoney()
            }

            override fun onOnClearPressed(v: View) {
                mTyped = ""
                ShowMoney()
                // Resetting the pay button means the next OK press asks for confirmation again
                // before trading.
                binding.exampleKeyboard1.payBtnChange(false)
            }

            override fun onOnDeletePressed(v: View) {
                mTyped = mTyped.dropLast(1)
                ShowMoney()
            }

            override fun onOkPressed(v: View) {
                // 첫 입력은 금액 확인(결제 버튼), 다음 입력에 거래. 금액이 없으면 바로 확인 메시지
                if (mTyped == "" || binding.exampleKeyboard1.payBtnCheck()) Point_Check() else binding.exampleKeyboard1.payBtnChange(true)
            }

            override fun onMoneyPressed(v: View) {}
            override fun onTxfPressed(v: View) {}
            override fun onSvcPressed(v: View) {}
            override fun onInstPressed(v: View) {}
        })
        // The "txf" and "svc" keys are hidden, leaving the keypad with a single amount.
        binding.exampleKeyboard1.hideButton("txf")
        binding.exampleKeyboard1.hideButton("svc")

        // Every rebuilt view starts as a reward by point card, whatever was selected before.
        SetTradeType("P10")
        SetCardOrBarcode(0)
        // An inquiry result without an error is shown from the returned name, card number and
        // available points; missing values fall back to empty strings or "0".
        if (args?.getString("TrdType") == "P50" && args.getString("ErrMsg") == null) {
            // 조회 결과
            ShowDialog("포인트 조회", (args.getString("Message") ?: "") + "\n이름 " + (args.getString("PtResUserName") ?: "") +
                    "\n카드번호 " + (args.getString("CardNo") ?: "") + "\n가용포인트 " + Utils.PrintMoney(args.getString("PtResTotalPoint") ?: "0"))
        } else if (!args?.getString("ErrMsg").isNullOrEmpty()) {
            ShowDialog("거래취소", args!!.getString("ErrMsg")!!)
        }
        args?.clear()   // 다시 열 때 지난 결과를 또 보이지 않도록 (MemberFragment 와 같이)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding lets the view hierarchy be collected; later binding reads throw.
        _binding = null
    }

    /**
     * Inquiry (P50) hides the amount row, pay panel and keypad and shows the search button
     * instead; the typed amount is kept and redisplayed, but Point_Check skips the amount check
     * and StartPoint sends TotalAmt "0".
     */
    private fun SetTradeType(_type: String) {
        mTrdType = _type
        val search = _type == "P50"
        binding.pointLinearMoney.visibility = if (search) View.GONE else View.VISIBLE
        binding.main2PayCalLayout.visibility = if (search) View.GONE else View.VISIBLE
        binding.exampleKeyboard1.visibility = if (search) View.GONE else View.VISIBLE
        binding.pointSearchView.visibility = if (search) View.VISIBLE else View.GONE
        binding.pointBtnReward.isSelected = _type == "P10"
        binding.pointBtnRedeem.isSelected = _type == "P30"
        binding.pointBtnSearch.isSelected = search
        ShowMoney()
    }

    private fun SetCardOrBarcode(_num: Int) {
        mPointCardOrBarcode = _num
        binding.pointBtnPointCard.isSelected = _num == 0
        binding.pointBtnPointBarcode.isSelected = _num == 1
    }

    private fun ShowMoney() {
        val money = mTyped.toIntOrNull() ?: 0
        // The edit field stays blank for no input while the summary fields show 0; "12345" is
        // shown grouped by the default locale, e.g. 12,345.
        binding.pointEdtMoney.text = if (mTyped == "") "" else NumberFormat.getInstance(Locale.getDefault()).format(money)
        binding.pointTvwMoney.text = NumberFormat.getInstance(Locale.getDefault()).format(money)
        binding.pointTvwTotalmoney.text = NumberFormat.getInstance(Locale.getDefault()).format(money)
    }

    /** 거래 확인 후 바코드면 먼저 읽는다 */
    fun Point_Check() {
        // Only the LINES and BLE device types may go on; every other type gets the refusal dialog.
        if (Setting.g_PayDeviceType != Setting.PayDeviceType.LINES && Setting.g_PayDeviceType != Setting.PayDeviceType.BLE) {
            ShowDialog("포인트", "CAT 단말기 사용시 거래 불가")
            return
        }
        if (getTid() == "") {
            ShowDialog("포인트", "가맹점 등록 정보가 없습니다")
            return
        }
        // Reward and redeem need at least 1; an empty or non-numeric amount counts as 0 and is
        // refused, while inquiry needs no amount.
        if (mTrdType != "P50" && (mTyped.toIntOrNull() ?: 0) < 1) {
            ShowDialog("거래취소", "최저 거래금액 오류")
            return
        }
        mQrNo = ""
        // A card trade skips code reading and goes straight to the point-company picker.
        if (mPointCardOrBarcode == 0) {
            Point_Select_Code()
            return
        }
        // The reader preference key depends on the device type. A back or front camera setting
        // opens the scan dialog; otherwise only LINES falls back to the USB reader, so BLE without
        // a camera setting does nothing.
        val pref = Setting.getPreference(main2Activity, if (Setting.g_PayDeviceType == Setting.PayDeviceType.LINES) "LINE_QR_READER" else "BLE_QR_READER")
        when {
            pref == Constants.LineQrReader.BackCamera.toString() -> QrScan(0)
            pref == Constants.LineQrReader.FrontCamera.toString() -> QrScan(1)
            Setting.g_PayDeviceType == Setting.PayDeviceType.LINES -> LineQrReader()
        }
    }

    fun QrScan(cameraID: Int) {
        // Marks a point scan as in progress; onBarcodeScanned clears the mark to empty.
        Setting.setIsQrScan("point")
        val dialog = BarcodeScanDialogFragment()
        dialog.setTitle("포인트거래")
        dialog.setMessage("QR코드 또는 바코드를 스캔하세요")
        // Timeout comes from BLE_TIME_OUT, 30 when the value is missing or not a number.
        dialog.setTimerDuration(Setting.getPreference(main2Activity, "BLE_TIME_OUT").toLongOrNull() ?: 30)
        dialog.setRequestedCameraId(cameraID)
        dialog.setListener(object : BarcodeScanDialogFragment.BarcodeScanListener {
            override fun onBarcodeScanned(contents: String) {
                Setting.setIsQrScan("")
                mQrNo = contents
                Point_Select_Code()
            }

            override fun onScanCancelled() = ShowDialog("포인트", "바코드 스캔이 처리되지 않았습니다")
            override fun onCameraNotFound() = ShowDialog("포인트", "설정된 카메라는 지원하지 않습니다")
        })
        dialog.show(main2Activity!!.supportFragmentManager, "BarcodeScanDialog")
    }

    fun LineQrReader() {
        val sdk = main2Activity!!.mBravetoPosSdk
        // The IC reader address is preferred, then the multi-reader address; no USB device, no
        // address or a closed serial port stops here with a connection message.
        val addr = if (sdk.icReaderAddr != "") sdk.icReaderAddr else sdk.multiReaderAddr
        if (sdk.usbDevice <= 0 || addr == "" || !sdk.CheckConnectedUsbSerialState(addr)) {
            ShowDialog("포인트", "장치 연결상태 확인 및 장치 재검색 확인")
            return
        }
        // The callback hides the wait dialog in every case; COMPLETE_EASY carries the read code
        // under "Qr", and any other code shows its message or a generic server error.
        mPaySdk = PaymentSdk(5, false) { msg, code, resultData ->
            main2Activity?.ReadyDialogHide()
            if (code == "COMPLETE_EASY") {
                mQrNo = resultData["Qr"] ?: ""
                Point_Select_Code()
            } else {
                ShowDialog("포인트", if (msg.isNullOrEmpty()) "서버통신 오류" else msg)
            }
        }
        // The wait dialog uses USB_TIME_OUT, 30 when unset, and goes up before BarcodeReader so it
        // covers the read.
        main2Activity!!.ReadyDialogShow(main2Activity, "바코드 또는 QR코드 읽혀주세요", "",
            Setting.getPreference(main2Activity, "USB_TIME_OUT").toIntOrNull() ?: 30, true)
        mPaySdk.BarcodeReader(main2Activity, "포인트거래", "금액: " + (mTyped.toIntOrNull() ?: 0) + "원", "바코드 또는 QR 코드를 읽혀주세요", 0)
    }

    /** 포인트사 선택 */
    private fun Point_Select_Code() {
        // The dialog gets a copy of the list while the confirmed index is looked up in the
        // original, so both must keep the same order.
        val list = main2Activity!!.mBravetoPosSdk.result_point_card
        PointCodeDialog(main2Activity, ArrayList(list), object : PointCodeDialog.DialogBoxListener {
            override fun onClickCancel(message: String) = ShowDialog("포인트", message)
            override fun onClickConfirm(index: Int) {
                mPointInfo = list[index]
                Point_Select_Tid()
            }
        }).show()
    }

    private fun Point_Select_Tid() {
        // A non-empty MULTI_STORE preference lets the user pick a terminal and its store details;
        // otherwise the saved TID and store preferences are used, and onClickAll does nothing.
        if (Setting.getPreference(main2Activity, "MULTI_STORE") != "") {
            TermIDSelectDialog(main2Activity!!, false, object : TermIDSelectDialog.DialogBoxListener {
                override fun onClickCancel(_msg: String) = ShowDialog("포인트", _msg)
                override fun onClickConfirm(_tid: String, _storeName: String, _storeAddr: String, _storeNumber: String, _storePhone: String, _storeOwner: String) =
                    StartPoint(_tid, _storeName, _storeAddr, _storeNumber, _storePhone, _storeOwner)
                override fun onClickAll() {}
            }).show()
        } else {
            StartPoint(getTid(), Setting.getPreference(main2Activity, "STORE_NM"), Setting.getPreference(main2Activity, "STORE_ADDR"),
                Setting.getPreference(main2Activity, "STORE_NO"), Setting.getPreference(main2Activity, "STORE_PHONE"),
                Setting.getPreference(main2Activity, "OWNER_NM"))
        }
    }

    private fun StartPoint(_tid: String, _storeName: String, _storeAddr: String, _storeNumber: String, _storePhone: String, _storeOwner: String) {
        val intent = Intent(main2Activity, PointLoadingActivity::class.java)
        intent.putExtra("TrdType", mTrdType)
        // Spaces are stripped from the terminal ID before it is sent.
        intent.putExtra("TermID", _tid.replace(" ", ""))
        intent.putExtra("PreviewActivity", "PointActivity")
        intent.putExtra("StoreName", _storeName)
        intent.putExtra("StoreAddr", _storeAddr)
        intent.putExtra("StoreNumber", _storeNumber)
        intent.putExtra("StorePhone", _storePhone)
        intent.putExtra("StoreOwner", _storeOwner)
        intent.putExtra("AuNo", "")
        intent.putExtra("AuDate", "")
        intent.putExtra("TrdCode", "")
        intent.putExtra("EdtMoney", mTyped)
        // Inquiry always sends "0"; otherwise the typed amount as a plain number, or 0 if it does
        // not parse.
        intent.putExtra("TotalAmt", if (mTrdType == "P50") "0" else "${mTyped.toIntOrNull() ?: 0}")
        intent.putExtra("QrNo", mQrNo)
        intent.putExtra("PointInfoName", mPointInfo?.name ?: "")
        intent.putExtra("PointInfoCode", mPointInfo?.code ?: "")
        intent.putExtra("PointInfoPasswdYN", mPointInfo?.passwdYN ?: "")
        // FLAG_ACTIVITY_NO_USER_ACTION stops this launch from triggering onUserLeaveHint in the
        // current activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
        startActivity(intent)
    }

    fun getTid(): String = Setting.getPreference(main2Activity, "TID")

    private fun ShowDialog(_title: String, _msg: String) {
        // Posting to the main looper lets SDK and dialog callbacks on other threads show the
        // dialog; if the fragment has been detached by then, the message is dropped, and the
        // dialog is stored as the activity's commonDialog.
        Handler(Looper.getMainLooper()).post {
            val act = main2Activity ?: return@post
            act.commonDialog = CommonDialog(act, _title, _msg, "확인", "", PointSendreturnDialogListener())
            act.commonDialog.show()
        }
    }
}
