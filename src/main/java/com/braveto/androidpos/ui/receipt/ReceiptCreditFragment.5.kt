package com.braveto.androidpos.ui.receipt

import android.util.Log
import androidx.fragment.app.Fragment
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.StringUtil
import com.braveto.androidpos.sdk.Utils
import com.braveto.androidpos.sdk.db.sqliteDbSdk
import com.braveto.androidpos.sdk.van.Constants
import com.braveto.androidpos.ui.special.ReceiptParsing

// Builds the credit card receipt lines and sends them to the printer buffer.
// Members used here but declared elsewhere in this class:
//   fun getMTvwTitle(): TextView
//   fun getMTvwTime(): TextView
//   fun getMTvwStoreNm(): TextView
//   fun getMTvwBusineNumber(): TextView
//   fun getMTvwTID(): TextView
//   fun getMTvwOwner(): TextView
//   fun getMTvwPhone(): TextView
//   fun getMTvwAddr(): TextView
//   fun getMTvwAuDateTitle(): TextView
//   fun getMTvwAuNum(): TextView
//   fun getMTvwCardNum(): TextView
//   fun getMTvwIssuer(): TextView
//   fun getMTvwAcquirer(): TextView
//   fun getMTvwDDC(): TextView
//   fun getMTvwBraveto(): TextView
//   fun getMTvwInputType(): TextView
//   fun getMTvwTradeType(): TextView
//   fun getMInstallment(): TextView
//   private fun PrintReceipt(_msg: String)
class ReceiptCreditFragment : Fragment() {

    private val TAG = this.javaClass.simpleName

    private lateinit var CancelInfo: String
    private lateinit var mchNo: String

    /**
     * Must be set before PrintReceiptInit. Every mData access is force-unwrapped.
     */
    lateinit var mData: sqliteDbSdk.DBTradeResult
    private lateinit var totalMoney: String
    private lateinit var onlyMoney: String


    private lateinit var main2Activity: Main2Activity
    private lateinit var printMsg: String

    private var mProductData: ArrayList<sqliteDbSdk.DBProductTradeResult>? = null

    private fun PrintReceiptInit(){

        try{

            printParser(
                Utils.PrintCenter(Utils.PrintBold(mTvwTitle.text.toString()))
                + Constants.PENTER)

            // The id is zero-padded to six digits, so id 42 prints as "No.000042".
            printParser(Utils.PrintPad("No." +StringUtil.leftPad(mData!!.getid().toString(),"0",6)
                , mTvwTime.text.toString()) + Constants.PENTER)

            printParser(
                Utils.PrintLine("- ")
                + Constants.PENTER)

            // Width is measured in EUC-KR bytes, where each Hangul character takes two. A
            // 10-character Korean name (20 bytes) shares a line with the TID. A 14-character one
            // (28 bytes) is printed on its own line, with the TID on the next.
            if (Utils.getString_euc_kr(mTvwStoreNm.text.toString()).length < 28) {
                printParser(
                    Utils.PrintPad(mTvwStoreNm.text.toString().trim(), mTvwTID.text.toString())
                    + Constants.PENTER)
            } else {
                printParser(mTvwStoreNm.text.toString().trim()
                        + Constants.PENTER)
                printParser(
                    mTvwTID.text.toString().trim() + Constants.PENTER
                )
            }

            // Same byte measure as the store name, but the limit is 18 because owner, business
            // number and phone share one line in three columns.
            if (Utils.getString_euc_kr(mTvwOwner.text.toString()).length < 18) {
                printParser(
                    Utils.Print3Pad(mTvwOwner.text.toString().trim(),
                        ReceiptParsing.parsingbsn(mTvwBusineNumber.text.toString().trim()),
                        ReceiptParsing.phoneParser(mTvwPhone.text.toString().trim()))
                    + Constants.PENTER)
            } else {
                printParser(
                            mTvwOwner.text.toString().trim() + Constants.PENTER)
                printParser(Utils.PrintPad(ReceiptParsing.parsingbsn(mTvwBusineNumber.text.toString().trim()),
                    ReceiptParsing.phoneParser(mTvwPhone.text.toString().trim())) + Constants.PENTER)
            }

            printParser(mTvwAddr.text.toString().trim() + Constants.PENTER)

            printParser(
                Utils.PrintLine("- ")
                + Constants.PENTER)

            // An empty issuer is replaced by a fixed label, keeping the installment column in
            // place.
            if (mTvwIssuer.text.toString() != "") {
                printParser(
                    Utils.PrintPad(mTvwIssuer.text.toString().trim(), mInstallment.text.toString())
                    + Constants.PENTER)
            } else {
                printParser(Utils.PrintPad("카드종류 ", mInstallment.text.toString()) + Constants.PENTER)
            }

            printParser(Utils.PrintPad(mTvwCardNum.text.toString().trim(),
                mTvwTradeType.text.toString()) + Constants.PENTER)

            printParser(Utils.PrintPad(mTvwAuDateTitle.text.toString(), ReceiptParsing.parsingDate(
                mData!!.auDate)) + Constants.PENTER)


            printParser(
                Utils.PrintCenterBoldPad("승인번호 ", Utils.PrintBold(
                    mTvwAuNum.text.toString().trim()), mTvwInputType.text.toString())
                + Constants.PENTER)

            // The merchant number line appears only when mchNo is non-empty, and is printed with
            // all spaces removed.
            if(mData!!.mchNo .length != 0&& mData!!.mchNo  != "") {
                printParser(Utils.PrintPad("가맹점No", mData!!.mchNo.replace(" ","")) +
                        Constants.PENTER)
            }

            printParser(Utils.Print3Pad(mTvwAcquirer.text.toString().trim(),
                mTvwDDC.text.toString(), mTvwBraveto.text.toString()) + Constants.PENTER)

            // CancelInfo "1" adds the original approval date line. CancelInfo must be set before
            // this method runs.
            if (CancelInfo == "1") {
                printParser(
                    Utils.PrintPad("원거래일", ReceiptParsing.parsingDate(
                        mData!!.oriAuDate))
                    + Constants.PENTER)
            }

            printParser(
                Utils.PrintLine("- ")
                + Constants.PENTER)

            // The product section, with its own closing divider, is printed only when the list is
            // non-null and non-empty.
            if (mProductData!= null && mProductData!!.size>0) {
                printParser(Utils.Print3Pad(StringUtil.rightPad("상품", " ", 9),
                    "단가  수량", "금액") + Constants.PENTER)

                for (i in 0 until mProductData!!.size) {
                    // price and count are numeric strings. "1500" and "3" give 4500. A non-numeric
                    // value throws NumberFormatException, which aborts the whole receipt through
                    // the catch. The product is Int, so very large totals wrap.
                    val product_amt: Int =
                        mProductData!![i].price.toInt() * mProductData!![i].count.toInt()
                    val str_name = StringUtil.rightPad(mProductData!![i].name.trim(), " ", 9)
                    var str_m = ""
                    var str_amt = ""

                    printParser(str_name + Constants.PENTER)

                    // cancel "1" marks a cancelled trade. Item lines then carry a leading minus. A
                    // zero or empty price prints "0원" with an empty amount column.
                    if (mData!!.cancel == "1") {
                        if (!Utils.isNullOrEmpty(mProductData!![i].price)
                            && mProductData!![i].price != "0"
                        ) {
                            str_m =
                                "-" + Utils.PrintMoney(mProductData!![i].price) + "원  " + mProductData!![i].count + "개"
                            str_amt =
                                "-" + Utils.PrintMoney(product_amt.toString()) + "원"
                        } else {
                            str_m =
                                Utils.PrintMoney("0") + "원"
                            str_amt = ""
                        }
                    } else {
                        str_m = Utils.PrintMoney(mProductData!![i].price) + "원  " + mProductData!![i].count + "개"
                        str_amt = Utils.PrintMoney(
                            product_amt.toString()
                        ) + "원"
                    }

                    printParser(
                        Utils.Print3Pad(StringUtil.rightPad("", " ", 9), str_m, str_amt) + Constants.PENTER)

                }

                printParser(
                    Utils.PrintLine("- ")
                    + Constants.PENTER)
            }

            // The local copy shadows the field, so mapping null or empty to "0" leaves the stored
            // value unchanged.
            var onlyMoney = this.onlyMoney
            if(Utils.isNullOrEmpty(onlyMoney) || onlyMoney == "0"){
                onlyMoney = "0"
            }

            if (mData!!.cancel == "1") {

                // In a cancellation, a minus sign is added only to non-zero amounts, so zero
                // prints as plain "0원".
                if(!Utils.isNullOrEmpty(onlyMoney) && onlyMoney != "0"){

                    if(!Utils.isNullOrEmpty(mData!!.tax) && mData!!.tax != "0")
                        printParser(Utils.PrintPad("금    액 -" + Utils.PrintMoney(
                            onlyMoney) + "원", "부 가 세 -" + Utils.PrintMoney(
                            mData!!.tax) + "원") + Constants.PENTER)
                    else
                        printParser(Utils.PrintPad("금    액 -" + Utils.PrintMoney(
                            onlyMoney
                        ) + "원", "부 가 세 " + Utils.PrintMoney(
                            "0") + "원") + Constants.PENTER)
                }
                else if(!Utils.isNullOrEmpty(mData!!.tax) && mData!!.tax != "0"){
                    printParser(Utils.PrintPad("금    액 " + Utils.PrintMoney(
                        "0") + "원", "부 가 세 -" + Utils.PrintMoney(
                        mData!!.tax) + "원") + Constants.PENTER)
                }else{
                    printParser(Utils.PrintPad("금    액 " + Utils.PrintMoney(
                        "0") + "원", "부 가 세 " + Utils.PrintMoney(
                        "0") + "원") + Constants.PENTER)
                }

                if(!Utils.isNullOrEmpty(mData!!.svc) && mData!!.svc != "0") {
                    if(!Utils.isNullOrEmpty(mData!!.txf) && mData!!.txf != "0") {
                        printParser(
                            Utils.PrintPad(
                                "봉 사 료 -" + Utils.PrintMoney(
                                    mData!!.svc) + "원",
                                "비 과 세 -" + Utils.PrintMoney(
                                    mData!!.txf) + "원"
                            ) + Constants.PENTER
                        )
                    }else{
                        printParser(
                            Utils.PrintPad(
                                "봉 사 료 -" + Utils.PrintMoney(
                                    mData!!.svc) + "원",
                                ""
                            ) + Constants.PENTER)
                    }
                }
                else if(!Utils.isNullOrEmpty(mData!!.txf) && mData!!.txf != "0") {
                    printParser(Utils.PrintPad("비 과 세 -" + Utils.PrintMoney(
                        mData!!.txf) + "원", "" ) + Constants.PENTER)
                }
            } else {

                printParser(Utils.PrintPad("금    액 " + Utils.PrintMoney(
                    onlyMoney) + "원", "부 가 세 " + Utils.PrintMoney(
                    mData!!.tax) + "원") + Constants.PENTER)

                if(!Utils.isNullOrEmpty(mData!!.svc) && mData!!.svc != "0") {

                    if(!Utils.isNullOrEmpty(mData!!.txf) && mData!!.txf != "0") {
                        printParser(Utils.PrintPad("봉 사 료 " + Utils.PrintMoney(
                            mData!!.svc) + "원", "비 과 세 " + Utils.PrintMoney(
                            mData!!.txf) + "원") + Constants.PENTER)
                    }else{
                        printParser(Utils.PrintPad("봉 사 료 " + Utils.PrintMoney(
                            mData!!.svc) + "원", "" ) + Constants.PENTER)
                    }
                }
                else if(!Utils.isNullOrEmpty(mData!!.txf) && mData!!.txf != "0") {
                    printParser(Utils.PrintPad("비 과 세 " + Utils.PrintMoney(
                        mData!!.txf) + "원", "" ) + Constants.PENTER)
                }

            }

            // For card types containing "3" or "4", the gift balance is printed after every
            // non-digit character is stripped from giftAmt.
            if(mData!!.cardType.contains("3") || mData!!.cardType.contains("4")) {
                printParser(Utils.PrintPad("기프트카드잔액", Utils.PrintMoney(mData!!.giftAmt.replace("[^0-9]".toRegex(), "")) + "원") + Constants.PENTER)
            }
            // A cancelled trade shows the total as a negative amount.
            if (mData!!.cancel == "1") {
                printParser(Utils.PrintPad("결제금액", Utils.PrintBold("-" + Utils.PrintMoney(totalMoney) + "원")) + Constants.PENTER)
            } else {
                printParser(Utils.PrintPad("결제금액", Utils.PrintBold(Utils.PrintMoney(totalMoney) + "원")) + Constants.PENTER)
            }

            printParser(
                Utils.PrintLine("- ")
                + Constants.PENTER)

            if(mData!!.message .length != 0&& mData!!.message  != "") {
                printParser("메시지 " + mData!!.message + Constants.PENTER)
            }

            // The extra line is printed only when the PRINT_LOW_USE preference holds that
            // constant's own value.
            if (Setting.getPreference(main2Activity, Constants.PRINT_LOW_USE) == Constants.PRINT_LOW_USE) {
                printParser(Setting.getPreference(main2Activity, Constants.PRINT_LOWLAVEL) + Constants.PENTER)
            }

            // When the connected printer's name contains either string, two lines of spaces are
            // appended at the end.
            if (Setting.getBleName().contains("WSP") || Setting.getBleName().contains("WOOSIM")) {
                printParser(Utils.PrintLine("  ") + Constants.PENTER)
                printParser(Utils.PrintLine("  ") + Constants.PENTER)
            }

            // The whole receipt is sent in one call, after every line has been collected in
            // printMsg.
            PrintReceipt(printMsg)

        }catch (e:java.lang.Exception){
            // Any failure (a number parse, a `!!` on mData, or an unset lateinit) is only logged.
            // PrintReceipt is the last step, so no partial receipt is ever sent.
            Log.d(TAG, "영수증 출력 처리 실패" + e)
        }
    }

    private fun printParser(_msg: String) {
        // printMsg is lateinit and this only appends. It must be assigned before PrintReceiptInit
        // runs, or the first append throws and the catch below swallows it. Clearing it between
        // receipts is up to the caller.
        printMsg += _msg
    }

}
