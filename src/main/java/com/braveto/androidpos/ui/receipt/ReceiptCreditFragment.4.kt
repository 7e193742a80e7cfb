package com.braveto.androidpos.ui.receipt

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.SystemClock
import android.util.Log
import androidx.fragment.app.Fragment
import com.braveto.androidpos.CreditLoadingActivity
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.Utils
import com.braveto.androidpos.sdk.db.sqliteDbSdk
import com.braveto.androidpos.sdk.van.Constants
import com.braveto.androidpos.ui.product.model.Products
import java.io.Serializable
import java.util.ArrayList

class ReceiptCreditFragment : Fragment() {
    private val TAG = ReceiptCreditFragment::class.java.simpleName
    //거래금액
    private var totalMoney = ""
    private var TID = ""
    private var main2Activity: Main2Activity? = null
    private var mProductData: ArrayList<sqliteDbSdk.DBProductTradeResult>? = null


    //신용 취소
    private fun CancelCredit() {
        //현재 단말기 타입이 무엇인지 선택해 준다.
        if (main2Activity == null) {
            return
        }
        // Cancellation only proceeds when this check's result contains "TRUE". Otherwise the
        // device type is resolved and, for a BLE reader, a list dialog is offered instead.
        val CashCreditYn = main2Activity!!.mBravetoPosSdk.CreditCashInCheck(main2Activity, "신용")
        if (!CashCreditYn.contains("TRUE")) {
            val strPayType = Setting.getPreference(main2Activity, "APPLICATION_PAYMENT_DEVICE_TYPE")

            // Enum valueOf throws for an empty or unknown name, so an empty preference is mapped
            // to NONE before it gets there.
            if (strPayType.isEmpty() || strPayType == "") {
                Setting.g_PayDeviceType = Setting.PayDeviceType.NONE
            } else {
                Setting.g_PayDeviceType = Setting.PayDeviceType.valueOf(strPayType)
            }

            //블루투스 리더인 경우
            if (Setting.g_PayDeviceType == Setting.PayDeviceType.BLE) {
                main2Activity!!.mBravetoPosSdk.BleIsConnected()
                if (false == Setting.getBleIsConnected()) {
                    try {
                        val bluetoothState = main2Activity!!.mBravetoPosSdk.mblsSdk.GetBlueToothAdapter()
                            .state
                        when (bluetoothState) {
                            // 16: BLE 꺼지는 중
                            BluetoothAdapter.STATE_TURNING_OFF, 16, BluetoothAdapter.STATE_OFF -> {
                                showToastBox("블루투스, 위치 설정을 사용으로 해 주세요")
                                main2Activity!!.ReadyDialogHide()
                            }
                            else -> {
                                // If the BLE list dialog is already showing, return rather than
                                // stacking a second one on repeated taps.
                                if (main2Activity!!.myBleListDialog != null) {
                                    if (main2Activity!!.myBleListDialog.isShowing) {
                                        return
                                    }
                                }
                                main2Activity!!.myBleListDialog = CancelCreditListDialog(
                                    this@ReceiptCreditFragment,
                                    main2Activity!!
                                )
                                main2Activity!!.myBleListDialog.show()
                            }
                        }
                    } catch (e: Exception) {
                        Log.d(TAG, e.toString())
                    }
                }
            }
            //VCAT (외부 연동)
            else if (Setting.g_PayDeviceType == Setting.PayDeviceType.LINES) {
            }
            // Every path where the check lacked "TRUE" ends here, so the cancel intent is never
            // built in that case.
            return
        }
        val intent = Intent(main2Activity, CreditLoadingActivity::class.java)
        intent.putExtra("receipt", "ReceiptCreditFragment");
        intent.putExtra("ID", mData.getid());
        intent.putExtra("TrdType", "A20")    // 거래구분
        intent.putExtra("TermID", TID)  //단말기 번호
        // Only the first six characters are sent. A null auDate or one shorter than six characters
        // throws here, before the activity starts.
        val mAudate = mData!!.auDate!!.substring(0, 6)
        intent.putExtra("AuDate", mAudate)//승인시도시의 년월을 가져와야함
        intent.putExtra("AuNo", mData!!.auNum) //승인번호
        intent.putExtra("TaxAmt", 0) // 부가세
        intent.putExtra("SvcAmt", 0) // 봉사료
        if ( mData.trade.contains("(CAT)")) {
            // toInt throws NumberFormatException if totalMoney is empty or not numeric. TrdAmt
            // goes as Int while TotalAmt goes as the raw String.
            intent.putExtra("TrdAmt", totalMoney.toInt()) // 거래금액
            intent.putExtra("TaxFreeAmt", 0) //비과세
            intent.putExtra("TotalAmt", totalMoney) // 총 거래 금액
        } else {
            intent.putExtra("TrdAmt", totalMoney.toInt()) // 거래금액
            intent.putExtra("TaxFreeAmt", 0) //비과세
            intent.putExtra("TotalAmt", totalMoney) // 총 거래 금액
        }
        intent.putExtra("Month", mData!!.inst) // 할부개월
        intent.putExtra("TradeNo", mData!!.tradeNo)
        intent.putExtra("DscYn", "1") //은련 할인적용 유무 0:미적용, 1:적용   취소에서 추가로 들어옴
        // Keeps the global setting in step with the DscYn extra sent above.
        Setting.setDscyn("1")
        val FallBackUse = Setting.getPreference(
            main2Activity,
            "FALLBACK_USE"
        )
        // Only an exact "0" sends FBYn "0". An unset or empty preference sends "1".
        if (FallBackUse == "0") {//거래시
            intent.putExtra("FBYn", "0")   //FallBack(전표) 사용유무 0:일반, 1:FallBack
        } else {
            intent.putExtra("FBYn", "1")   //FallBack(전표) 사용유무 0:일반, 1:FallBack
        }
        intent.putExtra("TrdCode", "0") //  0:신용, 1: 체크
        intent.putExtra("StoreName", mTvwStoreNm.text.toString()) //가맹점사업자상호명
        intent.putExtra("StoreNumber", mTvwBusineNumber.text.toString()) //가맹점사업자등록번호
        intent.putExtra("StoreAddr", mTvwAddr.text.toString()) //가맹점주소
        intent.putExtra("StorePhone", mTvwPhone.text.toString()) // 전화번호
        intent.putExtra("StoreOwner", mTvwOwner.text.toString()) // 대표자
        // Neither "Product" nor "ProductDetail" is added when there are no product rows.
        if (mProductData != null && mProductData!!.size > 0) {
            intent.putExtra("Product", true)
            var products = ArrayList<Products>()
            products = main2Activity!!.mBravetoPosSdk.CancelProduct_Data(mProductData)
            intent.putExtra("ProductDetail", products as Serializable)
        }

        // Stops the current activity from getting onUserLeaveHint when the loading activity opens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
        startActivity(intent)
    }


    private var mPrintLastClickTime: Long = 0
    private var printMsg = ""


    /**
     * 영수증 출력
     */
    private fun Print_Receipt() {

        // Debounce based on elapsedRealtime, which wall-clock changes don't affect. If the last
        // accepted call was at 10000 ms, a call at 12500 is ignored and one at 13000 goes through.
        if (SystemClock.elapsedRealtime() - mPrintLastClickTime < 3000) {
            return
        }
        // The time is stored before any device check, so an attempt that later stops on a toast or
        // dialog still starts the 3 s window.
        mPrintLastClickTime = SystemClock.elapsedRealtime()
        printMsg = ""

        //블루투스 리더인 경우
        if (Setting.getPreference(
                main2Activity,
                "APPLICATION_PRINT_DEVICE_TYPE"
            ) == Setting.PayDeviceType.BLE.toString()
        ) {
            main2Activity!!.mBravetoPosSdk.BleIsConnected()
            if (false == Setting.getBleIsConnected()) {
                showToastBox("BLE 리더기가 연결되지 않았습니다")

                try {
                    val bluetoothState =
                        main2Activity!!.mBravetoPosSdk.mblsSdk.GetBlueToothAdapter().state
                    when (bluetoothState) {
                        // 16: BLE 꺼지는 중
                        BluetoothAdapter.STATE_TURNING_OFF, 16, BluetoothAdapter.STATE_OFF -> {
                            showToastBox("블루투스, 위치 설정을 사용으로 해 주세요")
                            main2Activity!!.ReadyDialogHide()
                        }
                        else -> {
                            if (main2Activity!!.myBleListDialog != null) {
                                if (main2Activity!!.myBleListDialog.isShowing) {
                                    return
                                }
                            }

                            main2Activity!!.myBleListDialog =
                                PrintReceiptBleListDialog(this, main2Activity!!)
                            main2Activity!!.myBleListDialog.show()
                        }
                    }
                } catch (e: Exception) {
                    Log.d(TAG, e.toString())
                }
                // Printing is not done in this call. The user picks a reader in the dialog first.
                return
            } else {
                val printerType = Utils.PrintDeviceCheck(main2Activity)
                if (printerType.isNotEmpty()) {//선택된 프린터가 없음
                    showToastBox("출력 가능한 장치가 없습니다")
                    return
                }
                if (Setting.getPreference(main2Activity, Constants.PRINT_CUSTOMER) != Constants.PRINT_CUSTOMER
                ) {
                    showToastBox("출력 옵션에 출력 가능 옵션(고객용)이 설정되지 않았습니다")
                    return
                }
            }
        }
        //VCAT (외부 연동)
        else if (Setting.getPreference(
                main2Activity,
                "APPLICATION_PRINT_DEVICE_TYPE"
            ) == Setting.PayDeviceType.CAT.toString() || Setting.getPreference(
                main2Activity,
                "APPLICATION_PRINT_DEVICE_TYPE"
            ) == Setting.PayDeviceType.LINES.toString() || Setting.g_PayDeviceType == Setting.PayDeviceType.LINES
        ) {
        } else if (Setting.g_PayDeviceType == Setting.PayDeviceType.BLE) {
            main2Activity!!.mBravetoPosSdk.BleIsConnected()
            if (false == Setting.getBleIsConnected()) {
                showToastBox("BLE 리더기가 연결되지 않았습니다")
                try {
                    val bluetoothState =
                        main2Activity!!.mBravetoPosSdk.mblsSdk.GetBlueToothAdapter().state
                    when (bluetoothState) {
                        // 16: BLE 꺼지는 중
                        BluetoothAdapter.STATE_TURNING_OFF, 16, BluetoothAdapter.STATE_OFF -> {
                            showToastBox("블루투스, 위치 설정을 사용으로 해 주세요")
                            main2Activity!!.ReadyDialogHide()
                        }
                        else -> {
                            if (main2Activity!!.myBleListDialog != null) {
                                if (main2Activity!!.myBleListDialog.isShowing) {
                                    return
                                }
                            }
                            // This path opens the retry dialog, while the print-device BLE path
                            // above opens the list dialog.
                            main2Activity!!.myBleListDialog =
                                PrintReceiptBleRetryDialog(this, main2Activity!!)
                            main2Activity!!.myBleListDialog.show()
                        }
                    }
                } catch (e: Exception) {
                    Log.d(TAG, e.toString())
                }
                return
            } else {
                val printerType = Utils.PrintDeviceCheck(main2Activity)
                if (printerType.isNotEmpty()) {//선택된 프린터가 없음
                    showToastBox("출력 가능한 장치가 없습니다")
                    return
                }
                if (Setting.getPreference(
                        main2Activity,
                        Constants.PRINT_CUSTOMER
                    ) != Constants.PRINT_CUSTOMER
                ) {
                    showToastBox("출력 옵션에 출력 가능 옵션(고객용)이 설정되지 않았습니다")
                    return
                }
            }
        }

        // Reached only when no branch above returned early.
        PrintReceiptInit()
    }
}
