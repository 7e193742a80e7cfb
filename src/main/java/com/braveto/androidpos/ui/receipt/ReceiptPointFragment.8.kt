package com.braveto.androidpos.ui.receipt

import android.bluetooth.BluetoothAdapter
import android.os.SystemClock
import android.util.Log
import androidx.fragment.app.Fragment
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.StringUtil
import com.braveto.androidpos.sdk.Utils
import com.braveto.androidpos.sdk.ble.MyBleListDialog
import com.braveto.androidpos.sdk.db.sqliteDbSdk
import com.braveto.androidpos.sdk.van.Constants
import com.braveto.androidpos.ui.special.ReceiptParsing

class ReceiptPointFragment : Fragment() {

    private val TAG = ReceiptPointFragment::class.java.simpleName

    private var main2Activity: Main2Activity? = null
    private var mProductData: ArrayList<sqliteDbSdk.DBProductTradeResult>? = null
    /**
     * "1" adds the original-trade-date line to the printed receipt.
     */
    private var CancelInfo = ""

    /* 출력 시에도 버튼 연속 실행 방지 BEGIN */
    private var mPrintLastClickTime = 0L
    /* 출력 시에도 버튼 연속 실행 방지 END */
    var mchNo = ""
    /**
     * When set to a value other than "0", this replaces the default amount of "0" on the receipt.
     */
    var onlyMoney = ""
    var printMsg = ""

    /** 영수증 출력 시 체크 사항 */
    fun Print_Receipt() {

        // 사용 가능한 프린터가 있는지 체크 처리 필요
        /* 같은 클릭 방지 BEGIN */
        if (SystemClock.elapsedRealtime() - mPrintLastClickTime < 3000) {
            return
        }
        // The timestamp is stored before any check, so an attempt that ends in a toast also blocks
        // retries for 3 s.
        mPrintLastClickTime = SystemClock.elapsedRealtime()
        /* 같은 클릭 방지 END */

        printMsg=""

        if (Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE") == Setting.PayDeviceType.BLE.toString()) {
            // 블루투스가 연결되었는지 체크
            main2Activity!!.mBravetoPosSdk.BleIsConnected()
            if (Setting.getBleIsConnected() == false) {
                /***
                 * 인식된 리더기가 없습니다.
                 */
                showToastBox("BLE 리더기가 연결되지 않았습니다")
                try {
                    val state: Int = main2Activity!!.mBravetoPosSdk.mblsSdk.GetBlueToothAdapter().getState()
                    // 16: BLE 꺼지는 중
                    if (state == BluetoothAdapter.STATE_OFF || state == BluetoothAdapter.STATE_TURNING_OFF || state == 16) {
                        showToastBox("블루투스, 위치 설정을 사용으로 해 주세요")
                        main2Activity!!.ReadyDialogHide()
                        return
                    } else {
                        // If the reader picker is already open, it is left as is and no second
                        // dialog is created.
                        if (main2Activity!!.myBleListDialog != null && main2Activity!!.myBleListDialog.isShowing) {
                            return
                        }
                        main2Activity!!.myBleListDialog = object : MyBleListDialog(main2Activity) {}
                        main2Activity!!.myBleListDialog.show()
                    }
                } catch (e: Exception) {
                    Log.d(TAG, e.toString())
                }
                // Every path where BLE is not connected ends here. Choosing a reader in the dialog
                // does not print in this call; a new tap is needed.
                return
            } else {
                // 프린트 기능이 있는지 확인해야 함
                var PrintDeviceType: String = Utils.PrintDeviceCheck(main2Activity)
                if (PrintDeviceType.length != 0) {
                    showToastBox("출력 가능한 장치가 없습니다")
                    return
                }
                // 프린드 기능 설정 여부 확인
                if (Setting.getPreference(main2Activity, Constants.PRINT_CUSTOMER) != Constants.PRINT_CUSTOMER) {
                    showToastBox("출력 옵션에 출력 가능 옵션(고객용)이 설정되지 않았습니다")
                    return
                }
            }
        } else if (Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE") == Setting.PayDeviceType.CAT.toString() || Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE") == Setting.PayDeviceType.LINES.toString() || Setting.g_PayDeviceType == Setting.PayDeviceType.LINES) {

        } else if (Setting.g_PayDeviceType == Setting.PayDeviceType.BLE) {

            // 블루투스가 연결되었는지 체크
            main2Activity!!.mBravetoPosSdk.BleIsConnected()

            if (Setting.getBleIsConnected() == false) {
                /***
                 * 인식된 리더기가 없습니다.
                 */
                showToastBox("BLE 리더기가 연결되지 않았습니다")
                try {
                    val state: Int = main2Activity!!.mBravetoPosSdk.mblsSdk.GetBlueToothAdapter().getState()
                    // 16: BLE 꺼지는 중
                    if (state == BluetoothAdapter.STATE_OFF || state == BluetoothAdapter.STATE_TURNING_OFF || state == 16) {
                        showToastBox("블루투스, 위치 설정을 사용으로 해 주세요")
                        main2Activity!!.ReadyDialogHide()
                        return
                    } else {
                        if (main2Activity!!.myBleListDialog != null && main2Activity!!.myBleListDialog.isShowing) {
                            return
                        }
                        main2Activity!!.myBleListDialog = object : MyBleListDialog(main2Activity) {}
                        main2Activity!!.myBleListDialog.show()
                    }
                } catch (e: Exception) {
                    Log.d(TAG, e.toString())
                }
                return
            } else {
                // 프린트 기능이 있는지 확인해야 함
                var PrintDeviceType: String = Utils.PrintDeviceCheck(main2Activity)
                if (PrintDeviceType.length != 0) {
                    showToastBox("출력 가능한 장치가 없습니다")
                    return
                }
                // 프린드 기능 설정 여부 확인
                if (Setting.getPreference(main2Activity, Constants.PRINT_CUSTOMER) != Constants.PRINT_CUSTOMER) {
                    showToastBox("출력 옵션에 출력 가능 옵션(고객용)이 설정되지 않았습니다")
                    return
                }
            }

        } else if (Setting.g_PayDeviceType == Setting.PayDeviceType.CAT) {

        }

        // Reached after the BLE checks pass, or directly for CAT/LINES and for unmatched device
        // types, which run no checks.
        PrintReceiptInit()
    }

    fun PrintReceiptInit() {
        var totalFees = "0"

        // Title
        printParser(Utils.PrintCenter(Utils.PrintBold(mTvwTitle.text.toString())) + Constants.PENTER)
        // 영수증번호 + 시간
        val receiptNo = mData.getid().toString()
        // Left-pads the id with "0" to 6 characters, so id 42 prints as "No.000042".
        var no = StringUtil.leftPad(receiptNo, "0", 6)
        printParser(Utils.PrintPad("No." + no, mTvwTime.text.toString()) + Constants.PENTER)
        // Line
        printParser(Utils.PrintLine("- ") + Constants.PENTER)

        // 상호명
        if (Utils.getString_euc_kr(mTvwStoreNm.text.toString()).size >= 28) {
            // At 28 or more EUC-KR bytes the store name takes a line of its own and the TID moves
            // to the next line. Hangul takes 2 bytes per character, so 14 Hangul characters reach
            // the limit.
            printParser(mTvwStoreNm.text.toString().trim() + Constants.PENTER)
            printParser(mTvwTID.text.toString().trim() + Constants.PENTER)
        } else {
            printParser(Utils.PrintPad(mTvwStoreNm.text.toString().trim(), mTvwTID.text.toString()) + Constants.PENTER)
        }

        // 대표자명 + 사업자 번호 + 연락처
        if (Utils.getString_euc_kr(mTvwOwner.text.toString()).size >= 18) {
            // At 18 or more EUC-KR bytes (9 Hangul characters) the owner gets a separate line.
            // Otherwise owner, business number and phone share one three-column line.
            printParser(mTvwOwner.text.toString().trim() + Constants.PENTER)
            printParser(Utils.PrintPad(ReceiptParsing.parsingbsn(mTvwBusineNumber.text.toString().trim()), ReceiptParsing.phoneParser(mTvwPhone.text.toString().trim())) + Constants.PENTER)
        } else {
            printParser(Utils.Print3Pad(mTvwOwner.text.toString().trim(), parsingbsn(mTvwBusineNumber.text.toString().trim()), phoneParser(mTvwPhone.text.toString().trim())) + Constants.PENTER)
        }

        // 상호명 주소 + 연락처
        printParser(mTvwAddr.text.toString().trim() + Constants.PENTER)
        // Line
        printParser(Utils.PrintLine("- ") + Constants.PENTER)
        // 결제수단 (카드명)
        if (mTvwIssuer.text.toString() != "") {
            printParser(mTvwIssuer.text.toString().trim() + Constants.PENTER)
        } else {
            printParser("카드종류 " + Constants.PENTER)
        }

        // 카드번호 + 거래유형
        printParser(Utils.PrintPad(mTvwCardNum.text.toString().trim(), mTvwTradeType.text.toString()) + Constants.PENTER)
        // 거래일시
        printParser(Utils.PrintPad(mTvwAuDateTitle.text.toString(), parsingDate(mData.auDate)) + Constants.PENTER)
        // 승인번호 + 인식방법
        printParser(Utils.PrintCenterBoldPad("승인번호 ", Utils.PrintBold(mTvwAuNum.text.toString().trim()), mTvwInputType.text.toString()) + Constants.PENTER)
        // 가맹점No
        if (mData.mchNo.isNotEmpty() && mData.mchNo != "") {
            // Spaces are removed before printing the merchant number.
            val mchNo = mData.mchNo.replace(" ", "")
            printParser(Utils.PrintPad("가맹점No", mchNo) + Constants.PENTER)
        }
        // 서비스 이름 + 코세스
        printParser(Utils.PrintPad(mTvwServiceName.text.toString().trim(), mTvwBraveto.text.toString()) + Constants.PENTER)

        // The original trade date depends on CancelInfo, while the minus signs below depend on
        // mData.cancel. These are two separate flags.
        if (CancelInfo == "1") {
            // 취소 영수증 일때만 원거래 일자
            printParser(Utils.PrintPad("원거래일", parsingDate(mData.oriAuDate)) + Constants.PENTER)
        }

        // Line
        printParser(Utils.PrintLine("- ") + Constants.PENTER)

        // 결제정보
        /* 물품정보 - 관련 주석 BEGIN */
        if (mProductData != null && mProductData!!.size > 0) {
            // 상품
            printParser(Utils.Print3Pad(StringUtil.rightPad("상품", " ", 9), "단가  수량", "금액") + Constants.PENTER)
            val count = mProductData!!.size
            for (i in 0 until count) {
                val amount1 = mProductData!![i].price.toInt()
                val amount2 = mProductData!![i].count.toInt()
                // String.toInt throws on empty or non-numeric text, and Int multiplication wraps
                // silently past 2147483647. Price "1500" and count "3" give 4500.
                val total = amount1 * amount2


                // 결제정보
                val productName = mProductData!![i].name
                val hours = StringUtil.rightPad(productName.trim(), " ", 9)
                printParser(hours + Constants.PENTER)
                var amount: String
                var total2: String
                if (mData.cancel == "1") {
                    if (!Utils.isNullOrEmpty(mProductData!![i].price) && mProductData!![i].price != "0") {
                        // On cancelled trades, a nonzero price and its line total are printed with
                        // a leading "-". A zero or empty price prints "0원" and leaves the total
                        // column blank.
                        amount = "-" + Utils.PrintMoney(mProductData!![i].price) + "원" + "  " + mProductData!![i].count + "개"
                        total2 = "-" + Utils.PrintMoney(total.toString()) + "원"
                    } else {
                        amount = Utils.PrintMoney("0") + "원"
                        total2 = ""
                    }
                } else {
                    amount = Utils.PrintMoney(mProductData!![i].price) + "원" + "  " + mProductData!![i].count + "개"
                    total2 = Utils.PrintMoney(total.toString()) + "원"
                }
                printParser(Utils.Print3Pad(StringUtil.rightPad("", " ", 9), amount, total2) + Constants.PENTER)
            }

            // Line
            printParser(Utils.PrintLine("- ") + Constants.PENTER)
        }
        /* 물품정보 - 관련 주석 END */

        // 금액
        if (Utils.isNullOrEmpty(onlyMoney) == false && onlyMoney != "0") {
            // The printed amount is not summed from the product lines. It stays "0" unless
            // onlyMoney is non-empty and not "0".
            totalFees = onlyMoney
        }

        if (mData.cancel == "1") {
            // A cancelled trade prints the amount with a leading "-".
            printParser(Utils.PrintPad("금    액 ", "-" + Utils.PrintMoney(totalFees) + "원") + Constants.PENTER)
        } else {
            printParser(Utils.PrintPad("금    액 ", Utils.PrintMoney(totalFees) + "원") + Constants.PENTER)
        }

        // 포인트
        val earnPoint = mData.ptEarnPoint
        printParser(Utils.PrintPad("적립포인트 ", Utils.PrintMoney(earnPoint.trim()) + "P") + Constants.PENTER)
        val usePoint = mData.ptUsePoint
        printParser(Utils.PrintPad("가용포인트 ", Utils.PrintMoney(usePoint.trim()) + "P") + Constants.PENTER)
        val allPoint = mData.ptTotalPoint
        printParser(Utils.PrintPad("누적포인트 ", Utils.PrintMoney(allPoint.trim()) + "P") + Constants.PENTER)

        // Line
        printParser(Utils.PrintLine("- ") + Constants.PENTER)

        // 비고
        if (!Utils.isNullOrEmpty(mData.message!!) && mData.message != "") {
            printParser("메시지 " + mData.message.toString() + Constants.PENTER)
        }

        if (Setting.getPreference(main2Activity, Constants.PRINT_LOW_USE) == Constants.PRINT_LOW_USE) {
            printParser(Setting.getPreference(main2Activity, Constants.PRINT_LOWLAVEL) + Constants.PENTER)
        }
        // For printers whose BLE name contains "WSP" or "WOOSIM", two extra lines of spaces are
        // added at the end.
        if (Setting.getBleName().contains("WSP") || Setting.getBleName().contains("WOOSIM")) {

            printParser(Utils.PrintLine("  ") + Constants.PENTER)
            printParser(Utils.PrintLine("  ") + Constants.PENTER)
        }
        // The whole receipt is sent as one string only after every line has been built.
        PrintReceipt(printMsg)
    }

    // 출력할 문자열을 출력 버퍼에 추가
    fun printParser(_msg: String) {
        // Appends only; callers are responsible for resetting printMsg first.
        printMsg += _msg
    }
}
