package com.braveto.androidpos.ui.receipt

import android.os.SystemClock
import android.util.Log
import androidx.fragment.app.Fragment
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.Setting.getBleIsConnected
import com.braveto.androidpos.sdk.Setting.getPreference
import com.braveto.androidpos.sdk.StringUtil
import com.braveto.androidpos.sdk.Utils
import com.braveto.androidpos.sdk.Utils.Print3Pad
import com.braveto.androidpos.sdk.Utils.PrintCenter
import com.braveto.androidpos.sdk.Utils.PrintLine
import com.braveto.androidpos.sdk.Utils.PrintMoney
import com.braveto.androidpos.sdk.Utils.PrintPad
import com.braveto.androidpos.sdk.db.sqliteDbSdk
import com.braveto.androidpos.sdk.van.Constants
import com.braveto.androidpos.sdk.van.Constants.PENTER
import com.braveto.androidpos.sdk.van.Constants.PRINT_CUSTOMER
import com.braveto.androidpos.ui.special.ReceiptParsing
import java.util.ArrayList

class ReceiptMemberFragment : Fragment() {
    private var main2Activity: Main2Activity? = null

    private var printMsg = "" //프린트 명령을 담는 변수
    //프린트관련 ^^

    private val TAG = ""
    private var CancelInfo: String? = null
    private var mProductData: ArrayList<sqliteDbSdk.DBProductTradeResult>? = null
    private var onlyMoney: String? = null
    private var mchNo: String? = null

    /**
     * Checks the print device and its options, then builds and prints the member receipt. Every
     * failed check shows a toast and returns without printing.
     */
    fun Print_Receipt() {
        // Presses within 3000 ms of the last accepted one are ignored. elapsedRealtime is
        // monotonic, so changing the wall clock cannot bypass this.
        if (SystemClock.elapsedRealtime() - mPrintLastClickTime < 3000) {
            return
        }
        mPrintLastClickTime = SystemClock.elapsedRealtime()
        // printParser only appends, so without this reset a second print would repeat the previous
        // receipt.
        printMsg = ""
        // The saved print device preference is checked before Setting.g_PayDeviceType, so it takes
        // precedence. A CAT or LINES preference skips all connection checks.
        if (getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE")
            == Setting.PayDeviceType.BLE.toString()
        ) {
            main2Activity!!.mBravetoPosSdk.BleIsConnected()
            if (!getBleIsConnected()) {
                showToastBox("BLE 리더기가 연결되지 않았습니다")
                try {
                    val mbtAdapter = main2Activity!!.mBravetoPosSdk.mblsSdk.GetBlueToothAdapter()
                    val i = mbtAdapter.state
                    // 10: STATE_OFF, 13: STATE_TURNING_OFF, 16: STATE_BLE_TURNING_OFF
                    if (i == 10 || i == 13 || i == 16) {
                        showToastBox("블루투스, 위치 설정을 사용으로 해 주세요")
                        // The ready dialog is hidden here because printing stops with Bluetooth
                        // off.
                        main2Activity!!.ReadyDialogHide()
                        return
                    }
                    // Keeps a second device list dialog from opening over one that is already
                    // showing.
                    if (main2Activity!!.myBleListDialog != null && main2Activity!!.myBleListDialog.isShowing)
                        return
                    main2Activity!!.myBleListDialog = PrintBleListDialog(this, main2Activity)
                    main2Activity!!.myBleListDialog.show()
                } catch (e: Exception) {
                    Log.d(TAG, e.toString())
                }
                // Printing never continues from this branch. The user must connect first and press
                // print again.
                return
            } else {
                val result = Utils.PrintDeviceCheck(main2Activity)
                // PrintDeviceCheck returns an empty string when a print device is available. Any
                // other text means no device.
                if (result.isNotEmpty()) {
                    showToastBox("출력 가능한 장치가 없습니다")
                    return
                }
                // The customer print option counts as enabled only when the preference holds its
                // own key as its value.
                if (getPreference(main2Activity, PRINT_CUSTOMER) != PRINT_CUSTOMER) {
                    showToastBox("출력 옵션에 출력 가능 옵션(고객용)이 설정되지 않았습니다")
                    return
                }
            }
        } else if (getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE")
            == Setting.PayDeviceType.CAT.toString()
            || getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE")
            == Setting.PayDeviceType.LINES.toString()
        ) {
        } else if (Setting.g_PayDeviceType == Setting.PayDeviceType.LINES) {
        } else if (Setting.g_PayDeviceType == Setting.PayDeviceType.BLE) {
            main2Activity!!.mBravetoPosSdk.BleIsConnected()
            if (!getBleIsConnected()) {
                showToastBox("BLE 리더기가 연결되지 않았습니다")
                try {
                    val mbtAdapter = main2Activity!!.mBravetoPosSdk.mblsSdk.GetBlueToothAdapter()
                    val i = mbtAdapter.state
                    // 10: STATE_OFF, 13: STATE_TURNING_OFF, 16: STATE_BLE_TURNING_OFF
                    if (i == 10 || i == 13 || i == 16) {
                        showToastBox("블루투스, 위치 설정을 사용으로 해 주세요")
                        main2Activity!!.ReadyDialogHide()
                        return
                    }
                    if (main2Activity!!.myBleListDialog != null && main2Activity!!.myBleListDialog.isShowing)
                        return
                    main2Activity!!.myBleListDialog = PrintBleListDialogRetry(this, main2Activity)
                    main2Activity!!.myBleListDialog.show()
                } catch (e: Exception) {
                    Log.d(TAG, e.toString())
                }
                return
            } else {
                val result = Utils.PrintDeviceCheck(main2Activity)
                if (result.isNotEmpty()) {
                    showToastBox("출력 가능한 장치가 없습니다")
                    return
                }
                if (getPreference(main2Activity, PRINT_CUSTOMER) != PRINT_CUSTOMER) {
                    showToastBox("출력 옵션에 출력 가능 옵션(고객용)이 설정되지 않았습니다")
                    return
                }
            }
        }
        // Also reached when neither the preference nor g_PayDeviceType matches any branch, with no
        // device check.
        PrintReceiptInit()
    }

    /**
     * Builds the whole receipt into printMsg line by line, then sends it in one PrintReceipt call.
     */
    fun PrintReceiptInit() {

        val idx = mData.getid().toString()
        // Zero-pads the record id to 6 digits, e.g. 42 -> "000042".
        val id = StringUtil.leftPad(idx, "0", 6)

        printParser(PrintCenter(Utils.PrintBold(mTvwTitle!!.text.toString())) + PENTER)

        printParser(PrintPad("No.$id", mTvwTime!!.text.toString()) + PENTER)
        printParser(PrintLine("- ") + PENTER)
        // Length is measured in EUC-KR bytes, where a Hangul syllable takes 2 bytes, so 14 Hangul
        // characters reach 28. Names that long go on their own line, with the TID below.
        if (Utils.getString_euc_kr(mTvwStoreNm!!.text.toString()).size
            >= 28
        ) {
            printParser(mTvwStoreNm!!.text.toString().trim() + PENTER)
            printParser(mTvwTID!!.text.toString().trim() + PENTER)
        } else {
            printParser(
                PrintPad(
                    mTvwStoreNm!!.text.toString().trim(),
                    mTvwTID!!.text.toString()
                ) + PENTER
            )
        }
        // From 18 EUC-KR bytes the owner gets its own line and the business number and phone share
        // the next one. Shorter owners fit all three in one row.
        if (Utils.getString_euc_kr(mTvwOwner!!.text.toString()).size
            >= 18
        ) {
            printParser(mTvwOwner!!.text.toString().trim() + PENTER)
            printParser(
                PrintPad(
                    ReceiptParsing.parsingbsn(
                        mTvwBusineNumber!!.text.toString()
                            .trim()), ReceiptParsing.phoneParser(
                        mTvwPhone!!.text.toString().trim())
                ) + PENTER
            )
        } else {
            printParser(
                Print3Pad(
                    mTvwOwner!!.text.toString().trim(),
                    parsingbsn(mTvwBusineNumber!!.text.toString().trim()),
                    phoneParser(mTvwPhone!!.text.toString().trim())
                ) + PENTER
            )
        }
        printParser(mTvwAddr!!.text.toString().trim() + PENTER)
        printParser(PrintLine("- ") + PENTER)
        // With no issuer text, a fixed card type label is printed instead.
        if (mTvwIssuer!!.text.toString() != "") {
            printParser(
                PrintPad(
                    mTvwIssuer!!.text.toString().trim(),
                    mTvwOptionCode!!.text.toString().trim()) + PENTER)
        } else {
            printParser(
                PrintPad(
                    "카드종류 ",
                    mTvwOptionCode!!.text.toString().trim()) + PENTER)
        }
        printParser(
            PrintPad(
                mTvwCardNum!!.text.toString().trim(),
                mTvwTradeType!!.text.toString()) + PENTER)
        val auTitle = mTvwAuDateTitle!!.text.toString()
        val autime = mData.auDate
        printParser(PrintPad(auTitle, parsingDate(autime)) + PENTER)
        printParser(
            Utils.PrintCenterBoldPad(
                "승인번호 ",
                Utils.PrintBold(mTvwAuNum!!.text.toString().trim()),
                mTvwInputType!!.text.toString()) + PENTER)
        // The merchant number line appears only when one exists. Its spaces are removed.
        if (mData.mchNo.isNotEmpty() && mData.mchNo != "") {
            printParser(
                PrintPad("가맹점No", mData.mchNo.replace(" ", "")) + PENTER
            )
        }

        printParser(
            PrintPad(
                mTvwServiceName!!.text.toString().trim(), mTvwBraveto!!.text.toString()
            ) + PENTER
        )

        // The original trade date is printed only for the CancelInfo "1" case.
        if (CancelInfo == "1") {
            val oritime = mData.oriAuDate
            printParser(PrintPad("원거래일", parsingDate(oritime)) + PENTER)
        }

        printParser(PrintLine("- ") + PENTER)
        if (mProductData != null) {
            // The product header and its closing separator are printed only when at least one
            // product exists.
            if (mProductData!!.size > 0) {
                printParser(
                    Print3Pad(
                        StringUtil.rightPad("상품", " ", 9), "단가  수량", "금액"
                    ) + PENTER
                )
                for (i in mProductData!!.indices) {
                    // price and count must be integer strings for parseInt. E.g. "1500" x "3"
                    // gives 4500.
                    val money = Integer.parseInt(mProductData!![i].price) * Integer.parseInt(
                        mProductData!![i].count
                    )
                    val productName = mProductData!![i].name
                    printParser(StringUtil.rightPad(productName.trim(), " ", 9) + PENTER)
                    val price: String
                    val total: String
                    // Cancelled trades show negative amounts. A zero-price item prints "0원" with
                    // an empty total.
                    if (mData.cancel == "1") {
                        if (!Utils.isNullOrEmpty(mProductData!![i].price)
                            && mProductData!![i].price != "0"
                        ) {
                            price = "-" + PrintMoney(mProductData!![i].price) + "원  " +
                                    mProductData!![i].count + "개"
                            total = "-" + PrintMoney(money.toString()) + "원"
                        } else {
                            price = PrintMoney("0") + "원"
                            total = ""
                        }
                    } else {
                        price = PrintMoney(mProductData!![i].price) + "원  " +
                                mProductData!![i].count + "개"
                        total = PrintMoney(money.toString()) + "원"
                    }
                    printParser(
                        Print3Pad(
                            StringUtil.rightPad("", " ", 9), price, total
                        ) + PENTER
                    )
                }
                printParser(PrintLine("- ") + PENTER)
            }
        }
        var mOnlyMoney = onlyMoney

        // A missing or empty amount is printed as 0.
        if(Utils.isNullOrEmpty(mOnlyMoney) || mOnlyMoney == "0"){
            mOnlyMoney = "0"
        }

        if (mData.cancel == "1") {
            printParser(
                PrintPad("금    액 ", "-" + PrintMoney(mOnlyMoney) + "원") + PENTER
            )
        } else {
            printParser(
                PrintPad("금    액 ", PrintMoney(mOnlyMoney) + "원") + PENTER
            )
        }
        // Point figures carry a "P" suffix and keep no minus sign on cancellation.
        val sale_money = mData.memberSaleMoney
        printParser(
            PrintPad(
                "할인금액 ", PrintMoney(sale_money.trim()) + "P"
            ) + PENTER
        )
        val after_money = mData.memberAfterTradeMoney
        printParser(
            PrintPad(
                "할인후금액 ", PrintMoney(after_money.trim()) + "P"
            ) + PENTER
        )
        val remain_money = mData.memberAfterMemberPoint
        printParser(
            PrintPad(
                "잔여포인트 ", PrintMoney(remain_money.trim()) + "P"
            ) + PENTER
        )
        printParser(PrintLine("- ") + PENTER)
        if (mData.message.isNotEmpty()
            && mData.message != ""
        ) {
            printParser("메시지 " + mData.message + PENTER)
        }
        // The footer text is added only when PRINT_LOW_USE holds its own key as its value.
        if (Setting.getPreference(main2Activity, Constants.PRINT_LOW_USE) == Constants.PRINT_LOW_USE) {
            printParser(getPreference(main2Activity, Constants.PRINT_LOWLAVEL) + PENTER)
        }

        // Only for BLE devices whose name contains "WSP" or "WOOSIM", two blank lines are appended
        // at the end.
        if ((Setting.getBleName().contains("WSP")) || (Setting.getBleName()
                .contains("WOOSIM"))
        ) {
            printParser(Utils.PrintLine("  ") + PENTER)
            printParser(Utils.PrintLine("  ") + PENTER)
        }
        PrintReceipt(printMsg)
    }

    /**
     * Appends only. Callers must clear printMsg before building a new receipt.
     */
    fun printParser(_msg: String) {
        printMsg = printMsg + _msg
    }

    /**
     * Starting at 0 lets the first press through unless fewer than 3 s have passed since boot.
     */
    private var mPrintLastClickTime: Long =
        0 //프린트버튼 활성화변수
}
