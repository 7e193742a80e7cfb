package com.braveto.androidpos.ui.receipt

import androidx.fragment.app.Fragment
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.StringUtil
import com.braveto.androidpos.sdk.Utils
import com.braveto.androidpos.sdk.Utils.isNullOrEmpty
import com.braveto.androidpos.sdk.db.sqliteDbSdk
import com.braveto.androidpos.sdk.van.Constants.PENTER
import com.braveto.androidpos.sdk.van.Constants.PRINT_LOWLAVEL
import com.braveto.androidpos.sdk.van.Constants.PRINT_LOW_USE
import com.braveto.androidpos.ui.special.ReceiptParsing
import java.util.ArrayList
import kotlin.text.Regex

/**
 * Builds the cash receipt text from the fields already shown on screen and from mData, then sends
 * it to the printer.
 */
class ReceiptCashFragment : Fragment() {
    private var main2Activity: Main2Activity? = null

    private var totalMoney = ""
    private var onlyMoney = ""
    private var printMsg = ""

    private var CancelInfo = ""

    private var mchNo: String = ""

    private var mProductData: ArrayList<sqliteDbSdk.DBProductTradeResult>? = null

    // 현금 영수증 출력 문자열을 한 줄씩 만들어 프린터로 보낸다
    fun PrintReceiptInit() {
        // 거래구분 및 거래일시
        printParser(Utils.PrintCenter(Utils.PrintBold(mTvwTitle.text.toString())) + PENTER)
        // The id is left-padded with zeros to six digits, e.g. 42 becomes "No.000042".
        printParser(
            Utils.PrintPad(
                "No." + StringUtil.leftPad(mData.getid().toString(), "0", 6),
                mTvwTime.text.toString()
            ) + PENTER
        )
        printParser(Utils.PrintLine("- ") + PENTER)
        //상호명
        if (Utils.getString_euc_kr(mTvwStoreNm.text.toString()).size >= 28) {
            printParser(mTvwStoreNm.text.toString().trim() + PENTER)
            printParser(mTvwTID.text.toString().trim() + PENTER)

        } else {
            printParser(
                Utils.PrintPad(
                    mTvwStoreNm.text.toString().trim(),
                    mTvwTID.text.toString()
                ) + PENTER
            )
        }
        // The same byte-width rule with an 18-byte limit. A long owner name goes on its own line,
        // and the business number and phone share the next line.
        if (Utils.getString_euc_kr(mTvwOwner.text.toString()).size >= 18) {
            printParser(mTvwOwner.text.toString().trim() + PENTER)
            printParser(
                Utils.PrintPad(
                    ReceiptParsing.parsingbsn(mTvwBusineNumber.text.toString().trim()), ReceiptParsing.phoneParser(mTvwPhone.text.toString().trim())
                ) + PENTER
            )
        } else {
            printParser(
                Utils.Print3Pad(
                    mTvwOwner.text.toString().trim(),
                    ReceiptParsing.parsingbsn(mTvwBusineNumber.text.toString().trim()), ReceiptParsing.phoneParser(mTvwPhone.text.toString().trim())
                ) + PENTER
            )
        }

        printParser(mTvwAddr.text.toString().trim() + PENTER)

        printParser(Utils.PrintLine("- ") + PENTER)
        //발급은행
        if (mData.trade == "현금IC(CAT)") {
            val cardIssuer = mData.cardIssuer
            printParser("발급은행 " + cardIssuer.trim() + PENTER)
        }
        //카드번호 일반이 아닌경우 추가
        if (mData.cashTarget != "일반" && !isNullOrEmpty(mData.cashNum) && mData.cashNum != "") {
            printParser(Utils.PrintPad(mTvwCustomNum.text.toString().trim(), mTvwTradeType.text.toString()) + PENTER)
        }
        val s = mTvwAuDateTitle.text.toString()
        val auDate = mData.auDate
        printParser(Utils.PrintPad(s, ReceiptParsing.parsingDate(auDate)) + PENTER)
        //승인번호 일반이 아닌경우 추가
        if (mData.cashTarget != "일반" && !isNullOrEmpty(mData.auNum) && mData.auNum != "") {
            printParser(
                Utils.PrintCenterBoldPad(
                    "승인번호 ",
                    Utils.PrintBold(mTvwAuNum.text.toString().trim()),
                    mTvwInputType.text.toString()
                ) + PENTER
            )
        }

        //가맹점 번호 추가
        if (mData.mchNo.isNotEmpty() && mData.mchNo != "") {
            // Spaces are removed from the merchant number before printing.
            printParser(Utils.PrintPad("가맹점No", mData.mchNo.replace(" ", "")) + PENTER)
        }
        //매입사명 추가
        if (mData.trade == "현금IC(CAT)") {
            val cardInpNm = mData.cardInpNm
            printParser("매입사명 " + cardInpNm.trim() + PENTER)
        }
        //원거래일
        if (CancelInfo == "1") {
            val oriAuDate = mData.oriAuDate
            printParser(Utils.PrintPad("원거래일", parsingDate(oriAuDate)) + PENTER)
        }
        printParser(Utils.PrintLine("- ") + PENTER)


        //상품(단가 * 수량)
        if (mProductData != null) {
            if (mProductData!!.size > 0) {
                val productCaption = "단가  수량"
                val money = "금액"

                printParser(
                    Utils.Print3Pad(
                        StringUtil.rightPad("상품", " ", 9),
                        productCaption,
                        money
                    ) + PENTER
                )

                for (i in 0 until mProductData!!.size) {
                    val price = mProductData!![i].price.toInt()
                    val count = mProductData!![i].count.toInt()
                    // The line total is unit price times quantity, e.g. 1500 × 3 = 4500.
                    val total = price * count

                    val productName =
                        StringUtil.rightPad(mProductData!![i].name.trim(), " ", 9)
                    printParser(productName + PENTER)

                    var productSpec = ""
                    var productTotal = ""
                    // On a cancel, a non-zero price and its total get a leading "-". A zero price
                    // prints "0원" with no quantity and an empty total column.
                    if (mData.cancel == "1") {
                        if (isNullOrEmpty(mProductData!![i].price) || mProductData!![i].price == "0") {
                            productSpec = Utils.PrintMoney("0") + "원"
                        } else {
                            productSpec =
                                "-" + Utils.PrintMoney(mProductData!![i].price) + "원  " + mProductData!![i].count + "개"
                            productTotal = "-" + Utils.PrintMoney(total.toString()) + "원"
                        }
                    } else {
                        productSpec =
                            Utils.PrintMoney(mProductData!![i].price) + "원  " + mProductData!![i].count + "개"
                        productTotal = Utils.PrintMoney(total.toString()) + "원"
                    }
                    printParser(
                        Utils.Print3Pad(
                            StringUtil.rightPad("", " ", 9),
                            productSpec, productTotal
                        ) + PENTER
                    )
                }

                printParser(Utils.PrintLine("- ") + PENTER)
            }
        }
        //금액 부가세
        var p_onlyMoney = onlyMoney

        // An empty amount is replaced by "0", so the sign checks below treat it as zero and
        // PrintMoney gets a numeric string.
        if (isNullOrEmpty(onlyMoney) || onlyMoney == "0")
            p_onlyMoney = "0"
        // On a cancel, each non-zero amount gets a "-" prefix and each zero amount prints
        // unsigned, so "-0원" never appears.
        if (mData.cancel == "1") {
            if (!isNullOrEmpty(p_onlyMoney) && p_onlyMoney != "0") {
                if (!isNullOrEmpty(mData.tax) && mData.tax != "0") {
                    printParser(
                        Utils.PrintPad(
                            "금    액 -" + Utils.PrintMoney(p_onlyMoney) + "원",
                            "부 가 세 -" + Utils.PrintMoney(mData.tax) + "원"
                        ) + PENTER
                    )
                } else {
                    printParser(
                        Utils.PrintPad(
                            "금    액 -" + Utils.PrintMoney(p_onlyMoney) + "원",
                            "부 가 세 " + Utils.PrintMoney("0") + "원"
                        ) + PENTER
                    )
                }
            } else {
                if (!isNullOrEmpty(mData.tax) && mData.tax != "0") {
                    printParser(
                        Utils.PrintPad(
                            "금    액 " + Utils.PrintMoney("0") + "원",
                            "부 가 세 -" + Utils.PrintMoney(mData.tax) + "원"
                        ) + PENTER
                    )
                } else {
                    printParser(
                        Utils.PrintPad(
                            "금    액 " + Utils.PrintMoney("0") + "원",
                            "부 가 세 " + Utils.PrintMoney("0") + "원"
                        ) + PENTER
                    )
                }
            }

            // Service charge and tax-free amounts print only when non-zero. When only one of them
            // is present, it takes the left column and the right column stays empty.
            if (!isNullOrEmpty(mData.svc) && mData.svc != "0") {
                if (!isNullOrEmpty(mData.txf) && mData.txf != "0")
                    printParser(
                        Utils.PrintPad(
                            "봉 사 료 -" + Utils.PrintMoney(mData.svc) + "원",
                            "비 과 세 -" + Utils.PrintMoney(mData.txf) + "원"
                        ) + PENTER
                    )
                else {
                    printParser(
                        Utils.PrintPad(
                            "봉 사 료 -" + Utils.PrintMoney(mData.svc) + "원",
                            ""
                        ) + PENTER
                    )
                }
            } else {

                if (!isNullOrEmpty(mData.txf) && mData.txf != "0") printParser(
                    Utils.PrintPad(
                        "비 과 세 -" + Utils.PrintMoney(mData.txf) + "원",
                        ""
                    ) + PENTER
                )
            }

        } else {
            // The normal path prints the VAT as stored, with no zero or empty substitution.
            printParser(
                Utils.PrintPad(
                    "금    액 " + Utils.PrintMoney(p_onlyMoney) + "원",
                    "부 가 세 " + Utils.PrintMoney(mData.tax) + "원"
                ) + PENTER
            )
            //봉사료 비과세
            if (!isNullOrEmpty(mData.svc) && mData.svc != "0") {
                if (!isNullOrEmpty(mData.txf) && mData.txf != "0") printParser(
                    Utils.PrintPad(
                        "봉 사 료 " + Utils.PrintMoney(mData.svc) + "원",
                        "비 과 세 " + Utils.PrintMoney(mData.txf) + "원"
                    ) + PENTER
                )
                else printParser(
                    Utils.PrintPad(
                        "봉 사 료 " + Utils.PrintMoney(mData.svc) + "원",
                        ""
                    ) + PENTER
                )
            } else if (!isNullOrEmpty(mData.txf) && mData.txf != "0") printParser(
                Utils.PrintPad(
                    "비 과 세 " + Utils.PrintMoney(mData.txf) + "원",
                    ""
                ) + PENTER
            )
        }


        // 기프트카드잔액
        if (mData.cardType.contains("3") || mData.cardType.contains("4")) {
            val giftAmt = mData.giftAmt
            printParser(
                Utils.PrintPad(
                    "기프트카드잔액",
                    Utils.PrintMoney(
                        Regex("[^0-9]").replace(
                            giftAmt,
                            ""
                        )
                    ) + "원"
                ) + PENTER
            )
        }

        // 결제금액
        if (mData.cancel == "1") {
            // On a cancel, the total is shown negative and in bold.
            printParser(Utils.PrintPad("결제금액", Utils.PrintBold("-" + Utils.PrintMoney(totalMoney) + "원")) + PENTER)
        } else {
            printParser(Utils.PrintPad("결제금액", Utils.PrintBold(Utils.PrintMoney(totalMoney) + "원")) + PENTER)
        }
        printParser(Utils.PrintLine("- ") + PENTER)

        if (mData.message.isNotEmpty() && mData.message != "") {
            printParser("메시지 " + mData.message + PENTER)
        }

        // The low-level text is appended only when the PRINT_LOW_USE preference holds its own key
        // string as its value.
        if (Setting.getPreference(main2Activity, PRINT_LOW_USE) == PRINT_LOW_USE)
            printParser(Setting.getPreference(main2Activity, PRINT_LOWLAVEL) + PENTER)

        // WSP/WOOSIM 프린터는 빈 줄 두 줄 추가
        if (Setting.getBleName().contains("WSP") || Setting.getBleName().contains("WOOSIM")) {
            printParser(Utils.PrintLine("  ") + PENTER)
            printParser(Utils.PrintLine("  ") + PENTER)
        }

        // The whole accumulated text goes out in one call, so every line above must be appended
        // before this point.
        PrintReceipt(printMsg)
    }

    /**
     * Only appends to printMsg. Nothing reaches the printer until PrintReceipt is called with the
     * whole buffer.
     */
    fun printParser(_msg: String) {
        printMsg = printMsg + _msg
    }
}
