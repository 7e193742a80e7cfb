package com.braveto.androidpos.ui.other

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.fragment.app.Fragment
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.Utils
import com.braveto.androidpos.ui.special.BarcodeScanDialogFragment
import com.braveto.androidpos.ui.special.CommonDialog
import java.util.HashMap

class MemberFragment : Fragment() {
    private var main2Activity: Main2Activity? = null
    private val TAG = ""
    private var mQrNo: String? = null
    private val RETURN_CANCEL = 0
    /**
     * QR 스캔 호출 메서드
     * 바코드와 QR코드 모두 스캔 가능
     */
    fun QrScan(cameraID: Int) {
        // Marks the scan as a member scan; it is cleared again only when a result arrives.
        Setting.setIsQrScan("member")
        val QrTime = Setting.getPreference(context, "BLE_TIME_OUT")

        // BarcodeScanDialogFragment 인스턴스 생성
        val barcodeScanDialog = BarcodeScanDialogFragment()
        barcodeScanDialog.setTitle("멤버십결제")
        // 메시지 설정
        barcodeScanDialog.setMessage("QR코드 또는 바코드를 스캔하세요")
        // The BLE timeout preference must exist and be numeric, or this throws before the dialog
        // is shown.
        barcodeScanDialog.setTimerDuration(QrTime!!.toLong()) // 타이머 시간 설정
        // 요청할 카메라 ID 설정
        barcodeScanDialog.setRequestedCameraId(cameraID)

        // 리스너 설정
        barcodeScanDialog.setListener(object : BarcodeScanDialogFragment.BarcodeScanListener {
            override fun onBarcodeScanned(result: String) {
                Log.d(TAG, "받은 스캔 결과: $result")
                Setting.setIsQrScan("")
                setMQrNo(result)

                // Only BLE and wired devices go on to terminal selection; CAT results are kept in
                // mQrNo but nothing else happens.
                when (Setting.g_PayDeviceType) {
                    Setting.PayDeviceType.BLE, Setting.PayDeviceType.LINES -> {
                        Member_Select_Tid()
                    }

                    Setting.PayDeviceType.CAT -> {

                    }

                    Setting.PayDeviceType.NONE -> {
                        showDialog("환경설정에서 장치설정을 해주십시오")
                    }

                    else -> {
                        showDialog("환경설정에서 장치설정을 해주십시오")
                    }
                }
            }

            override fun onScanCancelled() {
                Log.d(TAG, "스캔이 취소되었습니다.")
                showDialog("바코드 스캔이 처리되지 않았습니다")
            }

            override fun onCameraNotFound() {
                Log.d(TAG, "onCameraNotFound.")
                showDialog("설정된 카메라는 지원하지 않습니다")
            }
        })

        // 다이얼로그 표시
        barcodeScanDialog.show(requireActivity().supportFragmentManager, "BarcodeScanDialog")
    }


    /**
     * 결과 콜백 처리 메서드
     * @param result : 결과 메시지
     * @param code : 결과 코드
     * @param resultData : 결과 데이터
     */
    @Synchronized
    private fun CallBackReciptResult(result: String, code: String?, resultData: HashMap<String, String>) {
        main2Activity?.ReadyDialogHide()

        // 정상 응답 처리
        when (code) {
            "COMPLETE_EASY" -> {
                val hashmap = HashMap<Any, Any?>()
                // If the map has no "Qr" entry, the stored number becomes the text "null", not a
                // Kotlin null.
                mQrNo = resultData["Qr"].toString()
                Member_Select_Tid()
            }

            else -> {
                // The user sees the raw result here, while SendreturnData shows the
                // NAK-substituted text in its own dialog.
                showDialog(result)
                SendreturnData(RETURN_CANCEL, null, result)
            }
        }
    }

    /**
     * 결제 데이터를 처리하는 메서드
     * @param _state : 상태 코드
     * @param _hashMap : 결과 데이터
     * @param _Message : 결과 메시지
     */
    private fun SendreturnData(_state: Int, _hashMap: HashMap<*, *>?, _Message: String) {
        var Message = _Message
        // Any message containing NAK is replaced, so the cancel dialog never shows the device's
        // raw reply.
        if(_Message.contains("NAK")) {
            Message = "사용이 불가한 장치입니다"
        }

        try {
            if (main2Activity != null) {
                main2Activity?.ReadyDialogHide()

                main2Activity!!.mBravetoPosSdk.cout(
                    "[BravetoICApp 멤버십바코드리딩 종료]",
                    Utils.getLogDate(),
                    "거래종료 후 장치 및 서버초기화"
                )
                when (Setting.g_PayDeviceType) {
                    Setting.PayDeviceType.BLE -> {
                        try {
                            // The connection check runs before the flag is read, so the reset is
                            // queued only while connected.
                            main2Activity!!.mBravetoPosSdk.BleIsConnected()
                            if (Setting.getBleIsConnected()) {
                                // The reset runs 500 ms later, after the TCP client below has
                                // already been disposed.
                                Handler(Looper.getMainLooper()).postDelayed({
                                    main2Activity!!.mBravetoPosSdk.__BLEPosinit("99", null)
                                }, 500)
                            }
                            try {
                                if (main2Activity!!.mBravetoPosSdk != null && main2Activity!!.mBravetoPosSdk.mTcpClient != null) main2Activity!!.mBravetoPosSdk.mTcpClient.Dispose()
                            } catch (ex: Exception) {
                                Log.d(TAG, ex.toString())
                            }
                        } catch (ex: Exception) {
                            Log.d(TAG, ex.toString())
                        }
                    }

                    Setting.PayDeviceType.LINES -> {
                        try {
                            Handler(Looper.getMainLooper()).postDelayed({
                                main2Activity!!.mBravetoPosSdk.DeviceReset()
                            }, 500)
                        } catch (ex: Exception) {
                            Log.d(TAG, ex.toString())
                        }
                        try {
                            if (main2Activity!!.mBravetoPosSdk != null && main2Activity!!.mBravetoPosSdk.mTcpClient != null) main2Activity!!.mBravetoPosSdk
                                .mTcpClient.Dispose()
                        } catch (ex: Exception) {
                            Log.d(TAG, ex.toString())
                        }
                    }

                    Setting.PayDeviceType.CAT -> {}
                    Setting.PayDeviceType.NONE -> {}
                    else -> {}
                }
            }
        } catch (ex: Exception) {
            Log.d(TAG, ex.toString())
        }

        // The payment SDK is cleared and reset for every device type, even when main2Activity is
        // null.
        try {
            if (getMPaySdk() != null) {
                getMPaySdk().Clear()
                getMPaySdk().Reset()
            }
        } catch (ex: Exception) {
            Log.d(TAG, ex.toString())
        }

        // This uses the same 500 ms delay as the device reset and is posted after it, so it runs
        // after the reset.
        Handler(Looper.getMainLooper()).postDelayed({
            // While a dialog is already showing, no new one is created and this message is
            // dropped.
            if (main2Activity?.commonDialog == null || !main2Activity?.commonDialog!!.isShowing()) {
                main2Activity?.commonDialog =
                    CommonDialog(main2Activity!!, "거래취소", Message, "확인", "", object : CommonDialog.CommonDialogBoxListener {
                        /**
                         * positive 버튼 클릭 이벤트 처리
                         */
                        override fun positiveClick() {
                            if (main2Activity != null && main2Activity?.commonDialog!!.isShowing()) main2Activity?.commonDialog!!.dismiss()
                        }

                        /**
                         * negative 버튼 클릭 이벤트 처리
                         */
                        override fun negativeClick() {

                        }
                    })
                main2Activity?.commonDialog!!.show()
            }
        }, 500)
    }
}
