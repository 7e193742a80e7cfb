package com.braveto.androidpos.ui.receipt

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.fragment.app.Fragment
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.PointLoadingActivity
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.Utils
import com.braveto.androidpos.sdk.db.sqliteDbSdk
import com.braveto.androidpos.ui.product.model.Products
import com.braveto.androidpos.ui.special.BarcodeScanDialogFragment
import com.braveto.androidpos.ui.special.CommonDialog
import java.util.ArrayList
import java.util.HashMap

// This file shows part of the ReceiptPointFragment class: the easy-payment result
// callback, the return-to-caller path, the QR/barcode scan entry point and the
// point-card cancel flow. Members used here but declared in other parts:
//   fun getMTvwStoreNm(): TextView
//   fun getMTvwBusineNumber(): TextView
//   fun getMTvwOwner(): TextView
//   fun getMTvwPhone(): TextView
//   fun getMTvwAddr(): TextView
//   fun getMData(): sqliteDbSdk.DBTradeResult
//   fun setMQrNo(mQrNo: String)
//   fun getMPaySdk(): PaymentSdk
//   fun showToastBox(msg: String)
class ReceiptPointFragment : Fragment() {
    // Activity 관련 변수
    private var main2Activity: Main2Activity? = null

    // 상수 관련 변수
    private val TAG: String
    private val RETURN_CANCEL: Int

    // 데이터 관련 변수
    private var onlyMoney: String
    private var TID: String
    private var mProductData: ArrayList<sqliteDbSdk.DBProductTradeResult>? = null

    // 거래 관련 변수
    private var mQrNo: String? = null

    // 리스너 콜백 구간

    //결제 결과
    @Synchronized
    private fun CallBackReciptResult(
        Msg: String,
        type: String,
        hashMap: HashMap<String, String>
    ) {
        main2Activity?.ReadyDialogHide()
        // Only "COMPLETE_EASY" continues to the cancel. Every other type ends the flow with a
        // cancel dialog.
        if (type == "COMPLETE_EASY") {
            //성공
            val map = HashMap<String, String>()
            // If "Qr" is missing from the result map, Kotlin's toString() on null stores the text
            // "null", not a null reference. CancelPoint then forwards that text as QrNo.
            mQrNo = hashMap["Qr"].toString()
            CancelPoint()
        } else {
            showToastBox(Msg)
            SendreturnData(RETURN_CANCEL, null, Msg)
        }
    }

    // 공통함수 구간
    /**
     * 되돌리기
     * @param _state 상태(UI에서 사용 예정)
     * @param _hashMap 전표 데이터(UI에서 사용 예정)
     * @param _Message 리턴 메세지
     * @return VOID
     */
    private fun SendreturnData(_state: Int, _hashMap: HashMap<*, *>?, _Message: String) {
        //리더기의 NAK 메세지에 대해서는 다른 멘트 송출
        var _Message = _Message
        // Only the dialog text is replaced. The caller may already have shown the original message
        // in a toast.
        if (_Message.contains("NAK")) {    //NAK 리턴 접수
            _Message = "사용이 불가한 장치입니다"
        }

        // Device teardown failures are only logged, so the PaySdk reset and the cancel dialog
        // below still run.
        try {
            if (main2Activity != null) {
                main2Activity?.ReadyDialogHide()
                /* 장치 종료처리 Method */
                main2Activity!!.mBravetoPosSdk.cout(
                    "[BravetoICApp 포인트바코드리딩 종료]",
                    Utils.getLogDate(),
                    "거래종료 후 장치 및 서버초기화"
                )

                //포스기 초기화 : 화면 끝
                when (Setting.g_PayDeviceType) {
                    Setting.PayDeviceType.NONE -> {
                    }

                    Setting.PayDeviceType.BLE -> {
                        try {
                            // 블루투스 상태 확인 후 pos 초기화 동작
                            main2Activity!!.mBravetoPosSdk.BleIsConnected()
                            if (Setting.getBleIsConnected()) {
                                // The reset is posted to run 500 ms later, after this method has
                                // returned.
                                Handler(Looper.getMainLooper()).postDelayed({
                                    main2Activity!!.mBravetoPosSdk.__BLEPosinit("99", null)
                                }, 500)
                            }
                            //소켓 Close
                            try {
                                if (main2Activity!!.mBravetoPosSdk != null) {
                                    if (main2Activity!!.mBravetoPosSdk.mTcpClient != null) {
                                        main2Activity!!.mBravetoPosSdk.mTcpClient.Dispose()
                                    }
                                }
                            } catch (ex: Exception) {
                                Log.d(TAG, ex.toString())
                            }
                        } catch (ex: Exception) {
                            Log.d(TAG, ex.toString())
                        }
                    }

                    Setting.PayDeviceType.CAT -> {
                    }

                    Setting.PayDeviceType.LINES -> {
                        try {
                            Handler(Looper.getMainLooper()).postDelayed({
                                main2Activity!!.mBravetoPosSdk.DeviceReset()
                            }, 500)
                        } catch (ex: Exception) {
                            Log.d(TAG, ex.toString())
                        }
                        //소켓 Close
                        try {
                            if (main2Activity!!.mBravetoPosSdk != null) {
                                if (main2Activity!!.mBravetoPosSdk.mTcpClient != null) {
                                    main2Activity!!.mBravetoPosSdk.mTcpClient.Dispose()
                                }
                            }
                        } catch (ex: Exception) {
                            Log.d(TAG, ex.toString())
                        }
                    }

                    else -> {
                    }
                }
            }
        } catch (e: Exception) {
            Log.d(TAG, e.toString())
        }
        try {
            if (getMPaySdk() != null) {
                getMPaySdk().Clear()
                getMPaySdk().Reset()
            }
        } catch (e: Exception) {
            Log.d(TAG, e.toString())
        }
        val delayHandler = Handler(Looper.getMainLooper())
        // The dialog appears 500 ms later, after the delayed device resets are posted. It is
        // skipped if a dialog is already showing, so dialogs never stack.
        delayHandler.postDelayed({
            // AlertDialog
            if ((main2Activity?.commonDialog == null || !main2Activity?.commonDialog!!.isShowing)) {
// DialogBox 안의 버튼을 클릭했을경우
                main2Activity?.commonDialog = CommonDialog(
                    main2Activity!!, "거래취소",  // title
                    _Message,  // message
                    "확인", "",  // btnConfirm("" 은 1개만 나옴.)
                    SendreturnDataListener()
                )
                main2Activity?.commonDialog!!.show()
            }
        }, 500)
    }

    fun QrScan(cameraID: Int) {
        val timeDuration = Setting.getPreference(context, "BLE_TIME_OUT")
        val barcodeScanDialog = BarcodeScanDialogFragment()

        barcodeScanDialog.setTitle("포인트결제")
        barcodeScanDialog.setMessage("QR코드 또는 바코드를 스캔하세요")
        // Throws if BLE_TIME_OUT is unset or not numeric.
        barcodeScanDialog.setTimerDuration(timeDuration!!.toLong()) // 타이머 시간 설정
        barcodeScanDialog.setRequestedCameraId(cameraID) // 카메라 ID

        barcodeScanDialog.setListener(object : BarcodeScanDialogFragment.BarcodeScanListener {
            // 스캔 결과를 받았을 때 처리
            override fun onBarcodeScanned(result: String) {
                Log.d(TAG, "받은 스캔 결과: $result")
                // The QR number must be stored before CancelPoint runs, because CancelPoint reads
                // mQrNo when building the intent.
                setMQrNo(result)
                CancelPoint()
            }

            // 스캔 작업이 취소되었을 때 처리
            override fun onScanCancelled() {
                // 플래그값 초기화
                Setting.setIsQrScan("")
                Log.d(TAG, "스캔이 취소되었습니다.")
                showToastBox("바코드 스캔이 처리되지 않았습니다")
            }

            // 기기에 요청하신 카메라 ID를 찾지 못한 경우 처리
            override fun onCameraNotFound() {
                // 카메라를 찾지 못한 경우 처리
                Log.d(TAG, "onCameraNotFound.")
                showToastBox("설정된 카메라는 지원하지 않습니다")
            }
        })
        barcodeScanDialog.show(requireActivity().supportFragmentManager, "BarcodeScanDialog")
    }

    // 취소 구간
    /*
     거래 취소구간
     */
    private fun CancelPoint() {
        //화면 이동
        if (main2Activity == null) return
        val checkResult =
            main2Activity!!.mBravetoPosSdk.CreditCashInCheck(main2Activity, "신용")
        // Uses a substring match, so any result containing "TRUE" starts the point app. Anything
        // else falls through to the device setup branch.
        if (checkResult.contains("TRUE")) {
            // Only "포인트적립" and "포인트사용" map to a code. Any other trade sends an empty TrdType.
            val TrdType =
                if (getMData().trade == "포인트적립") "P20" else if (getMData().trade == "포인트사용") "P40" else ""
            //포인트 App연동
            val intent = Intent(main2Activity, PointLoadingActivity::class.java)
            intent.putExtra("receipt", "ReceiptPointFragment")
            intent.putExtra("ID", getMData().getid())
            intent.putExtra("TrdType", TrdType)
            intent.putExtra("TermID", TID) // 터미널값 추가
            // Takes the first six characters of auDate. A null auDate fails the !! check, and one
            // shorter than six characters throws before the activity starts.
            intent.putExtra("AuDate", getMData()!!.auDate!!.substring(0, 6))
            intent.putExtra("AuNo", getMData()!!.auNum)
            // TrdAmt is sent as an Int but TotalAmt as the raw String, so the receiver must read
            // each with the matching type. An empty or non-numeric onlyMoney throws here.
            intent.putExtra("TrdAmt", onlyMoney.toInt())
            intent.putExtra("TaxAmt", 0)
            intent.putExtra("SvcAmt", 0)
            intent.putExtra("TaxFreeAmt", 0)
            intent.putExtra("TotalAmt", onlyMoney)
            intent.putExtra("Month", "0")
            intent.putExtra("TradeNo", "") //포인트 App연동은 거래번호가 없음
            intent.putExtra("DscYn", "1")
            // Keeps the global flag equal to the DscYn extra sent just above.
            Setting.setDscyn("1")
            // Sends "0" only when the preference is exactly "0". A missing or other value sends
            // "1".
            intent.putExtra("FBYn", if (Setting.getPreference(main2Activity, "FALLBACK_USE") == "0") "0" else "1")
            intent.putExtra("TrdCode", "0")
            intent.putExtra("StoreName", getMTvwStoreNm().text.toString())
            intent.putExtra("StoreNumber", getMTvwBusineNumber().text.toString())
            intent.putExtra("StoreAddr", getMTvwAddr().text.toString())
            intent.putExtra("StorePhone", getMTvwPhone().text.toString())
            intent.putExtra("StoreOwner", getMTvwOwner().text.toString())

            //적립시 선택한 매장에 대한 이름과 포인트타입 제출하기 위해 선언함
            var pointInfoName = ""
            var pointInfoCode = ""
            var pointInfoPasswdYN = ""
            // The loop never breaks, so if several entries match the trimmed code, the last one
            // supplies the values. With no match, all three values stay empty strings and are
            // still sent.
            for (i in 0 until main2Activity!!.mBravetoPosSdk.result_point_card.size) {
                if (main2Activity!!.mBravetoPosSdk.result_point_card[i].code.trim()
                        .toString() == getMData().ptPointCode.trim().toString()
                ) {
                    pointInfoName =
                        main2Activity!!.mBravetoPosSdk.result_point_card[i].name
                    pointInfoCode =
                        main2Activity!!.mBravetoPosSdk.result_point_card[i].code
                    pointInfoPasswdYN =
                        main2Activity!!.mBravetoPosSdk.result_point_card[i].passwdYN
                }
            }
            intent.putExtra("PointInfoName", pointInfoName)
            intent.putExtra("PointInfoCode", pointInfoCode)
            intent.putExtra("PointInfoPasswdYN", pointInfoPasswdYN)
            //QR 바코드 추가
            intent.putExtra("QrNo", mQrNo)
            // "Product" and "ProductDetail" are added only for a non-empty product list. Otherwise
            // both keys are absent.
            if (mProductData != null && mProductData!!.size > 0) {
                intent.putExtra("Product", true)
                var mProductDataList = ArrayList<Products>()
                mProductDataList = main2Activity!!.mBravetoPosSdk.CancelProduct_Data(mProductData)
                intent.putExtra("ProductDetail", mProductDataList)
            }
            // Stops the current activity from getting onUserLeaveHint when the point activity
            // opens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
            startActivity(intent)
        } else {
            //결제 수단 세팅
            Setting.g_PayDeviceType = Setting.getPreference(
                main2Activity,
                "APPLICATION_PAYMENT_DEVICE_TYPE"
            )!!.let {
                // A missing preference fails the !! check. An empty value maps to NONE, and any
                // other value must exactly match an enum name or valueOf throws.
                if (it.isEmpty() || it == "") Setting.PayDeviceType.NONE else Setting.PayDeviceType.valueOf(it)
            }
            if (Setting.g_PayDeviceType == Setting.PayDeviceType.BLE) {
                // 블루투스 상태 확인 후 pos 초기화 동작
                main2Activity!!.mBravetoPosSdk.BleIsConnected()
                if (!Setting.getBleIsConnected()) {
                    try {
                        val bleState =
                            main2Activity!!.mBravetoPosSdk.mblsSdk.GetBlueToothAdapter().state
                        if (bleState == BluetoothAdapter.STATE_OFF || bleState == BluetoothAdapter.STATE_TURNING_OFF || bleState == 16) {
                            showToastBox("블루투스, 위치 설정을 사용으로 해 주세요")
                            // Returns with the ready dialog hidden so the screen is not left
                            // waiting.
                            main2Activity!!.ReadyDialogHide()
                            return
                        } else {
                            // A new dialog is created only when none is showing, so repeated
                            // cancel attempts reuse the visible one.
                            if (main2Activity!!.myBleListDialog == null || !main2Activity!!.myBleListDialog.isShowing) {
                                main2Activity!!.myBleListDialog =
                                    CancelPointDialog(
                                        this,
                                        main2Activity
                                    )
                                main2Activity!!.myBleListDialog.show()
                            }
                        }
                    } catch (ex: Exception) {
                        Log.d(TAG, "$ex")
                    }
                }
            } else if (Setting.g_PayDeviceType == Setting.PayDeviceType.LINES) {
            }
        }
    }
}
