package com.braveto.androidpos.ui.receipt

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.fragment.app.Fragment
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.MemberLoadingActivity
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.Utils
import com.braveto.androidpos.sdk.db.sqliteDbSdk
import com.braveto.androidpos.ui.product.model.Products
import com.braveto.androidpos.ui.special.BarcodeScanDialogFragment
import com.braveto.androidpos.ui.special.CommonDialog

class ReceiptMemberFragment : Fragment() {

    /**
     * Main2 Activity
     **/
    private var main2Activity: Main2Activity? = null

    /**
     * 로그 구분자 TAG
     */
    private val TAG = ""

    /**
     * 거래취소 반환 상태값
     */
    private val RETURN_CANCEL = 0

    /**
     * 결제 금액
     */
    private var onlyMoney: String? = ""

    /**
     * 명세서용 터미널 ID
     */
    private var TID: String? = null

    /**
     * 결제시 보낸 상품정보
     */
    private var mProductData: ArrayList<sqliteDbSdk.DBProductTradeResult>? = null

    /**
     * qr번호
     */
    private var mQrNo: String? = null

    /**
     * PaySdk와의 통신 콜백
     */
    @Synchronized
    private fun CallBackReciptResult(
        _Msg: String, _Action: String?, _HashResultData: HashMap<String,
                String>
    ) {
        main2Activity?.ReadyDialogHide()

        // Only a "COMPLETE_EASY" result goes on to the membership cancel with the returned "Qr"
        // value. Any other action shows the message and runs the cancel-and-reset path.
        if (_Action == "COMPLETE_EASY") {
            val hr: HashMap<String, String>? = HashMap()
            mQrNo = _HashResultData["Qr"].toString()
            CancelMember()
        } else {
            showToastBox(_Msg)
            SendreturnData(RETURN_CANCEL, null, _Msg)
        }
    }

    /**
     * 장치 초기화 후 거래취소 팝업 표시
     *
     * @param _state
     * @param _hashMap
     * @param _Message
     */

    private fun SendreturnData(_state: Int, _hashMap: HashMap<*, *>?, _Message: String) {
        var _Message = _Message
        // Any device reply that contains "NAK" is shown as a fixed "device unusable" text instead
        // of the raw message.
        if (_Message.contains("NAK")) {
            _Message = "사용이 불가한 장치입니다"
        }
        try {
            if (main2Activity != null) {
                main2Activity?.ReadyDialogHide()
                val EndTime = Utils.getLogDate()
                main2Activity!!.mBravetoPosSdk.cout("[BravetoICApp 포인트바코드리딩 종료]", EndTime, "거래종료 후 장치 및 서버초기화")

                // Cleanup depends on the device type. NONE and CAT need none. BLE and LINES queue
                // a device re-init or reset 500 ms later, then dispose the TCP client at once.
                // Each step has its own try so one failure does not skip the next.
                when (Setting.g_PayDeviceType) {
                    Setting.PayDeviceType.NONE, Setting.PayDeviceType.CAT -> {}
                    Setting.PayDeviceType.BLE -> {
                        try {
                            main2Activity!!.mBravetoPosSdk.BleIsConnected()
                            // BleIsConnected refreshes the flag that getBleIsConnected reads, so
                            // it must be called first. Re-init is only queued while still
                            // connected.
                            if (Setting.getBleIsConnected()) {
                                val mHandler1 = Handler(Looper.getMainLooper())
                                mHandler1.postDelayed(
                                    Runnable { main2Activity!!.mBravetoPosSdk.__BLEPosinit("99", null) },
                                    500
                                )
                            }
                        } catch (e: Exception) {
                            Log.d(TAG, e.toString())
                        }

                        try {
                            if (main2Activity!!.mBravetoPosSdk != null && main2Activity!!.mBravetoPosSdk.mTcpClient != null) {
                                main2Activity!!.mBravetoPosSdk.mTcpClient.Dispose()
                            }
                        } catch (e: Exception) {
                            Log.d(TAG, e.toString())
                        }
                    }
                    Setting.PayDeviceType.LINES -> {
                        try {
                            val mHandler = Handler(Looper.getMainLooper())
                            mHandler.postDelayed(Runnable { main2Activity!!.mBravetoPosSdk.DeviceReset() }, 500)
                        } catch (e: Exception) {
                            Log.d(TAG, e.toString())
                        }
                        try {
                            if (main2Activity!!.mBravetoPosSdk != null && main2Activity!!.mBravetoPosSdk.mTcpClient != null) {
                                main2Activity!!.mBravetoPosSdk.mTcpClient.Dispose()
                            }
                        } catch (e: Exception) {
                            Log.d(TAG, e.toString())
                        }
                    }
                    else -> {}
                }
            }
        } catch (e1: Exception) {
            Log.d(TAG, e1.toString())
        }
        // The pay SDK is cleared and reset whether or not the activity is attached.
        try {
            if (mPaySdk != null) {
                mPaySdk!!.Clear()
                mPaySdk!!.Reset()
            }
        } catch (e1: Exception) {
            Log.d(TAG, e1.toString())
        }

        // This is posted after the 500 ms device reset, so the cancel dialog appears after it. If
        // a common dialog is already showing, no second one is stacked.
        val mHandler = Handler(Looper.getMainLooper())
        mHandler.postDelayed(Runnable {
            if (main2Activity?.commonDialog != null && main2Activity?.commonDialog!!.isShowing) {
                return@Runnable
            }
            if (main2Activity != null) {
                main2Activity!!.commonDialog = CommonDialog(
                    main2Activity!! as Context,
                    "거래취소",
                    _Message,
                    "확인",
                    "",
                    object : CommonDialog.CommonDialogBoxListener {
                        override fun onYesBtnClickListener() {

                        }

                        override fun onNoBtnClickListener() {

                        }
                    })
            }
            main2Activity?.commonDialog!!.show()
        }, 500)


    }


    /**
     * QR Scanning
     *
     * @param cameraID 사용할 카메라 ID
     */
    fun QrScan(cameraID: Int) {

        // BLE_TIME_OUT must be stored and numeric. A missing or non-numeric value throws before
        // the dialog is built.
        val timerDurationMillis: Long = Setting.getPreference(context, "BLE_TIME_OUT")!!.toLong()

        val barcodeDialog = BarcodeScanDialogFragment()
        barcodeDialog.setTitle("멤버십결제")
        barcodeDialog.setMessage("QR코드 또는 바코드를 스캔하세요")
        barcodeDialog.setTimerDuration(timerDurationMillis)

        // setRequestedCameraId 메서드를 사용하여 카메라 ID 지정
        barcodeDialog.setRequestedCameraId(cameraID)

        barcodeDialog.setListener(object : BarcodeScanDialogFragment.BarcodeScanListener {
            override fun onBarcodeScanned(result: String) {
                Log.d(TAG, "받은 스캔 결과: $result")
                /**
                 * QR번호 등록
                 */
                setMQrNo(result)
                // The scanned text becomes the QR number, then the cancel flow starts right away.
                CancelMember()
            }

            override fun onScanCancelled() {
                // A cancelled scan clears the stored QR-scan state.
                Setting.setIsQrScan("")
                Log.d(TAG, "스캔이 취소되었습니다.")
                showToastBox("바코드 스캔이 처리되지 않았습니다")
            }

            override fun onCameraNotFound() {
                Log.d(TAG, "onCameraNotFound.")
                showToastBox("설정된 카메라는 지원하지 않습니다")
            }
        })

        // This needs the fragment attached to an activity, otherwise requireActivity throws.
        barcodeDialog.show(requireActivity().supportFragmentManager, "BarcodeScanDialog")
    }

    //멤버십 카드 취소하기
    private fun CancelMember() {

        // Without an attached Main2Activity nothing is done.
        main2Activity ?: return

        val creditYN = main2Activity!!.mBravetoPosSdk.CreditCashInCheck(main2Activity as Context, "신용")

        // If the credit check reply has no "TRUE", the reader must be prepared first and no cancel
        // screen is opened here. Only the BLE type acts, and only when not connected.
        if (!creditYN.contains("TRUE")) {
            val PayDeviceTypeStr = Setting.getPreference(main2Activity as Context, "APPLICATION_PAYMENT_DEVICE_TYPE")
            // An empty setting means NONE. Any other text must exactly match a PayDeviceType name,
            // or valueOf throws.
            if (PayDeviceTypeStr!!.isEmpty() || PayDeviceTypeStr == "") {
                Setting.g_PayDeviceType = Setting.PayDeviceType.NONE
            } else {
                Setting.g_PayDeviceType = Setting.PayDeviceType.valueOf(PayDeviceTypeStr)
            }

            when (Setting.g_PayDeviceType) {
                Setting.PayDeviceType.LINES -> {}
                Setting.PayDeviceType.BLE -> {

                    // 블루투스 연결 상태 확인
                    main2Activity!!.mBravetoPosSdk.BleIsConnected()

                    if (!Setting.getBleIsConnected()) {
                        try {
                            val adapter = main2Activity!!.mBravetoPosSdk.mblsSdk.GetBlueToothAdapter()
                            val bts = adapter.state

                            // 블루투스가 꺼져 있거나 꺼지는 중이면 안내 (16: STATE_BLE_TURNING_OFF)
                            if (bts == BluetoothAdapter.STATE_OFF || bts == BluetoothAdapter.STATE_TURNING_OFF || bts == 16) {
                                showToastBox(
                                    "블루투스, 위치 설정을 사용으로 해 주세요"
                                )
                                main2Activity!!.ReadyDialogHide()
                                return
                            } else {

                                // Only one device list dialog is shown at a time.
                                if (main2Activity!!.myBleListDialog != null && main2Activity!!.myBleListDialog.isShowing) {
                                    return
                                }
                                main2Activity!!.myBleListDialog = CancelMemberBleListDialog(
                                    this@ReceiptMemberFragment,
                                    main2Activity!!
                                )
                                main2Activity!!.myBleListDialog.show()
                            }
                        } catch (e: Exception) {
                            Log.d(TAG, e.toString())
                        }
                    }
                }
                Setting.PayDeviceType.NONE -> {}
                else -> {}
            }
        } else {

            val intent = Intent(main2Activity as Context, MemberLoadingActivity::class.java)
            intent.putExtra("receipt", "ReceiptMemberFragment")
            intent.putExtra("ID", mData!!.getid())

            intent.putExtra("TrdType", "M20")

            /**
             * 명세서용 터미널 ID
             */
            intent.putExtra("TermID", TID)

            val AuDate = mData?.getAuDate()
            // Only the first 6 characters of the approval date are sent, so it must be at least 6
            // long.
            val SendAuDate = AuDate!!.substring(0, 6)
            intent.putExtra("AuDate", SendAuDate)
            intent.putExtra("AuNo", mData?.getAuNum())
            // onlyMoney must hold digits only. For example, "15000" becomes 15000 here, and
            // TotalAmt sends the same text. Tax, service and tax-free amounts are all 0, so the
            // total equals the trade amount.
            intent.putExtra("TrdAmt", Integer.parseInt(onlyMoney))
            intent.putExtra("TaxAmt", 0)
            intent.putExtra("SvcAmt", 0)
            intent.putExtra("TaxFreeAmt", 0)
            intent.putExtra("TotalAmt", onlyMoney)
            intent.putExtra("Month", "0")
            intent.putExtra("TradeNo", "") //toCenter값 빈거
            intent.putExtra("DscYn", "1") //공제1 미공제0

            /**
             * 거래시 공제미공제 설정
             */
            Setting.setDscyn("1")

            // Only an exact "0" turns fallback off. Any other value, including an unset one, sends
            // "1".
            if (Setting.getPreference(main2Activity as Context, "FALLBACK_USE") == "0") {
                intent.putExtra("FBYn", "0")
            } else {
                intent.putExtra("FBYn", "1") //사용
            }
            intent.putExtra("TrdCode", "0") //일반거래0

            /**
             * 가맹정보
             */
            intent.putExtra("StoreName", mTvwStoreNm!!.text.toString())
            intent.putExtra("StoreNumber", mTvwBusineNumber!!.text.toString())
            intent.putExtra("StoreAddr", mTvwAddr!!.text.toString())
            intent.putExtra("StorePhone", mTvwPhone!!.text.toString())
            intent.putExtra("StoreOwner", mTvwOwner!!.text.toString())

            /**
             * qr번호
             */
            intent.putExtra("QrNo", mQrNo)

            /**
             * 명세서에 구매하신 상품 정보 넣기위해
             */
            if (mProductData != null && mProductData!!.size > 0) {
                intent.putExtra("Product", true)
                val mArrayList = ArrayList<Products>()
                val mArrayList_Product =
                    main2Activity!!.mBravetoPosSdk.CancelProduct_Data(mProductData)
                intent.putExtra("ProductDetail", mArrayList_Product)
            }
            // This flag keeps the current activity from getting onUserLeaveHint when the cancel
            // screen opens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
            startActivity(intent)
        }


    }

}
