package com.braveto.androidpos

import android.content.Intent
import android.util.Log
import com.braveto.androidpos.sdk.BlePaymentSdk
import com.braveto.androidpos.sdk.KByteArray
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.StringUtil
import com.braveto.androidpos.sdk.Utils
import com.braveto.androidpos.sdk.van.Constants
import com.braveto.androidpos.ui.product.model.Products
import java.io.UnsupportedEncodingException
import java.util.Arrays
import java.util.Random

/**
 * Starts a credit approval or cancellation over BLE, or through the terminal SDK, and sends any
 * failure back to Main2Activity with an ErrMsg extra.
 */
class CreditEasyLoadingActivity : BaseActivity() {

    private var RETURN_OK = 1

    private val TAG = ""

    private var mID = 0
    private lateinit var mStoreName: String
    private lateinit var mStoreAddr: String
    private lateinit var mStoreNumber: String
    private lateinit var mStorePhone: String
    private lateinit var mStoreOwner: String
    private lateinit var mTermID: String
    private var mTrdAmt: Int = 0
    private var mTaxAmt: Int = 0
    private var mSvcAmt: Int = 0
    private var mTaxFreeAmt: Int = 0
    private var mMonth: Int = 0
    private var mTrdCode: String? = null
    private var mAuDate: String? = null
    private var mAuNo: String? = null
    private var mTradeNo: String? = null
    private var mFBYn: String? = null
    private lateinit var mEdtMoney: String
    private lateinit var mEdtTxf: String
    private lateinit var mEdtSvc: String
    private lateinit var mTrdType: String
    private lateinit var mReceipt: String
    private val ERROR_NOAUDATE = "승인번호, 승인일자를 확인해주세요."
    private lateinit var mPreviewActivity: String
    private var mProductDetail: ArrayList<Products>? = null

    /**
     * Routing: no BLE link goes straight back with an error. Code "t"/"T" on A20 cancels through
     * mBravetoSdk.___ictrade. A10 approves through mBleSdk.CreditIC. Every other case cancels
     * through CreditIC using the original approval date and number.
     */
    fun BleCredit() {

        // Checked before any SDK object is built, so an unconnected reader never gets a request.
        if (!Setting.bleisConnected) {


            // A10 returns the entered amounts, installment month and trade type so the entry
            // screen can be refilled. Other types return receipt, ID and AppToApp 2 instead.
            if (mTrdType == "A10") {


                intent = Intent(this, Main2Activity::class.java)
                intent.putExtra("EdtMoney", mEdtMoney)
                intent.putExtra("EdtTxf", mEdtTxf)
                intent.putExtra("EdtSvc", mEdtSvc)
                intent.putExtra("Month", mMonth)
                intent.putExtra("TrdType", mTrdType)
                intent.putExtra("ErrMsg", "블루투스 연결을 확인해 주세요")

            } else {


                intent = Intent(this, Main2Activity::class.java)
                intent.putExtra("receipt", mReceipt)
                intent.putExtra("ID", mID)
                intent.putExtra("AppToApp", 2)
                intent.putExtra("ErrMsg", "블루투스 연결을 확인해 주세요")
            }

            intent.putExtra("PreviewActivity", mPreviewActivity)
            // Stops the current activity from receiving onUserLeaveHint when it is left for
            // Main2Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
            startActivity(intent)
            intent = null

        } else {
            val act = this@CreditEasyLoadingActivity

            // The callback handles two kinds of result. "SHOW" means the request ended in an error
            // screen: resultErr is shown if present, otherwise a generic server-communication
            // message. Every other code goes to CallBackReciptResult, with a null resultErr passed
            // as "".
            mBleSdk = BlePaymentSdk(1) { resultErr, resultCode, resultData ->

                if (resultCode == "SHOW") {
                    if (resultErr != null) {


                        if (mTrdType == "A10") {


                            intent = Intent(act, Main2Activity::class.java)
                            intent.putExtra("EdtMoney", mEdtMoney)
                            intent.putExtra("EdtTxf", mEdtTxf)
                            intent.putExtra("EdtSvc", mEdtSvc)
                            intent.putExtra("Month", mMonth)
                            intent.putExtra("TrdType", mTrdType)
                            intent.putExtra("ErrMsg", resultErr)

                        } else {
                            intent = Intent(act, Main2Activity::class.java)
                            intent.putExtra("receipt", mReceipt)
                            intent.putExtra("ID", mID)
                            intent.putExtra("AppToApp", 2)
                            intent.putExtra("ErrMsg", resultErr)

                        }
                        intent.putExtra("PreviewActivity", mPreviewActivity)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                        startActivity(intent)
                        intent = null

                    } else {

                        if (mTrdType == "A10") {


                            intent = Intent(act, Main2Activity::class.java)
                            intent.putExtra("EdtMoney", mEdtMoney)
                            intent.putExtra("EdtTxf", mEdtTxf)
                            intent.putExtra("EdtSvc", mEdtSvc)
                            intent.putExtra("Month", mMonth)
                            intent.putExtra("TrdType", mTrdType)
                            intent.putExtra("ErrMsg", "서버통신 오류")

                        } else {
                            intent = Intent(act, Main2Activity::class.java)
                            intent.putExtra("receipt", mReceipt)
                            intent.putExtra("ID", mID)
                            intent.putExtra("AppToApp", 2)
                            intent.putExtra("ErrMsg", "서버통신 오류")
                        }
                        intent.putExtra("PreviewActivity", mPreviewActivity)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                        startActivity(intent)
                        intent = null
                    }
                } else {
                    if (resultErr != null) {
                        CallBackReciptResult(resultErr, resultCode, resultData)
                    } else {
                        CallBackReciptResult("", resultCode, resultData)
                    }
                }
            }

            // Only "t" or "T" becomes "a"; anything else, including null, becomes "0". The field
            // itself is overwritten, so a second call on the same instance sees "a" and yields
            // "0".
            mTrdCode =  if (mTrdCode == "t" || mTrdCode == "T") {
                "a"
            } else {
                "0"
            }

            // Built after the rewrite above, so it always begins with "a" or "0". Example:
            // mTrdCode "T", mAuDate "X", mAuNo "Y" gives "aXY".
            var trdKey = mTrdCode + mAuDate + mAuNo

            // Only A20 with code "a" takes the ___ictrade path. A20 with code "0" falls through to
            // the final CreditIC cancellation.
            if (mTrdCode == "a" && mTrdType == "A20") {
                // A cancellation needs both the original approval date and number. Without them
                // the request is never sent and the caller is told to check them.
                if (mAuDate == "" || mAuNo == "") {
                    if (mTrdType == "A10") {
                        intent = Intent(this, Main2Activity::class.java)
                        intent.putExtra("EdtMoney", mEdtMoney)
                        intent.putExtra("EdtTxf", mEdtTxf)
                        intent.putExtra("EdtSvc", mEdtSvc)
                        intent.putExtra("Month", mMonth)
                        intent.putExtra("TrdType", mTrdType)
                        intent.putExtra("ErrMsg", ERROR_NOAUDATE)
                    } else {
                        intent = Intent(this, Main2Activity::class.java)
                        intent.putExtra("receipt", mReceipt)
                        intent.putExtra("ID", mID)
                        intent.putExtra("AppToApp", 2)
                        intent.putExtra("ErrMsg", ERROR_NOAUDATE)
                    }

                    intent.putExtra("PreviewActivity", mPreviewActivity)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                    startActivity(intent)
                    intent = null

                    return
                }

                // Written to the shared setting before the call and also passed as an argument, so
                // both carry "4".
                Setting.g_sDigSignInfo = "4"
                // The date argument is the current time as yyMMddHHmmss, 12 digits. trdKey
                // identifies the original approval being cancelled.
                mBravetoSdk.___ictrade(
                    "A20",
                    mTermID,
                    Utils.getDate("yyMMddHHmmss"),
                    Constants.TEST_SOREWAREVERSION,
                    "",
                    trdKey,
                    "K",
                    "",
                    "",
                    null,
                    mTrdAmt.toString(),
                    mTaxAmt.toString(),
                    mSvcAmt.toString(),
                    mTaxFreeAmt.toString(),
                    "",
                    mMonth.toString(),
                    "",
                    "",
                    " ",
                    "",
                    "",
                    null,
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    null,
                    Setting.g_sDigSignInfo,
                    "",
                    "",
                    null,
                    "",
                    "",
                    mTradeNo,
                    "",
                    Utils.getMacAddress(this),
                    Utils.getHardwareKey(this, false, mTermID)
                ) { data ->

                    // EOT 및 ACK3 결과를 최대 5초간 대기
                    var readStatus = false
                    // 50 polls of 100 ms give the 5 second limit. The loop ends early only when
                    // both the EOT and ACK3 results are non-zero.
                    var timeCount = 0
                    while (!readStatus) {
                        if (Setting.getEOTResult() != 0 && Setting.getAck3Result() != 0) {
                            Log.d("getEOTResult", "getEOTResult : " + Setting.getEOTResult().toString() + "")
                            Log.d("getAck3Result", "getAck3Result : " + Setting.getAck3Result().toString() + "")
                            break
                        }
                        try {
                            Thread.sleep(100)
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }
                        timeCount++
                        if (timeCount >= 50) {
                            // On timeout the response is parsed and returned anyway. Nothing here
                            // checks whether EOT or ACK3 arrived.
                            Log.d("getEOTResult", "getEOTResult : " + Setting.getEOTResult().toString() + "")
                            break
                        }
                    }

                    val byteArray = KByteArray(data)

                    val filed = byteArray.CutToSize(10)
                    val headers = byteArray.CutToSize(3)
                    var jsonData = String(headers)
                    // Response fields are read by index from getResData(): 0 answer code, 1
                    // message, 2 approval number, 3 trade number, 4 card number, 6 card kind, 7–10
                    // issuer and acquirer code and name, 11–12 flags, 15 gift amount, 16 merchant
                    // number, 25 key date, 26 merchant data.
                    val polling = Utils.CCTcpPacket(data)

                    val TrdType = polling.getResponseCode()
                    val TermID = polling.getTerminalID()
                    val TrdDate = polling.getDate()
                    // Read with plain String() rather than the null-trimming helper, so the later
                    // "0000" match depends on the raw four bytes.
                    val AnsCode = String(polling.getResData()[0] as ByteArray)
                    val AuNo = Utils.ByteArrayToString_IfContains_Null_it_returns_empty(polling.getResData()[2] as ByteArray)
                    val TradeNo = Utils.ByteArrayToString_IfContains_Null_it_returns_empty(polling.getResData()[3] as ByteArray)

                    val CardNo = String(polling.getResData()[4] as ByteArray)
                    val CardKind = Utils.ByteArrayToString_IfContains_Null_it_returns_empty(polling.getResData()[6] as ByteArray)
                    val OrdCd = Utils.ByteArrayToString_IfContains_Null_it_returns_empty(polling.getResData()[7] as ByteArray)
                    // Decoded as EUC-KR, then split on spaces and rejoined, which strips every
                    // space. For example "AB CD " becomes "ABCD".
                    val OrdNm = Utils.ByteArrayToString_IfContains_Null_it_returns_empty(polling.getResData()[8] as ByteArray, "EUC-KR").split(" ").toTypedArray()
                    var ordName = ""
                    for (alpa in OrdNm) {
                        ordName += alpa
                    }
                    val InpCd = Utils.ByteArrayToString_IfContains_Null_it_returns_empty(polling.getResData()[9] as ByteArray)
                    val InpNm = Utils.ByteArrayToString_IfContains_Null_it_returns_empty(polling.getResData()[10] as ByteArray, "EUC-KR").split(" ").toTypedArray()
                    var couName = ""
                    for (alpa in InpNm) {
                        couName += alpa
                    }
                    val DDCYn = Utils.ByteArrayToString_IfContains_Null_it_returns_empty(polling.getResData()[11] as ByteArray)
                    val EDCYn = Utils.ByteArrayToString_IfContains_Null_it_returns_empty(polling.getResData()[12] as ByteArray)
                    var GiftAmt = Utils.ByteArrayToString_IfContains_Null_it_returns_empty(polling.getResData()[15] as ByteArray)
                    val MchNo = Utils.ByteArrayToString_IfContains_Null_it_returns_empty(polling.getResData()[16] as ByteArray)
                    val Keydate = Utils.ByteArrayToString_IfContains_Null_it_returns_empty(polling.getResData()[25] as ByteArray)
                    val MchData = Utils.ByteArrayToString_IfContains_Null_it_returns_empty(polling.getResData()[26] as ByteArray)

                    val value2 = HashMap<Any, Any>()
                    value2.put("TrdType", TrdType)
                    value2.put("TermID", TermID)
                    value2.put("TrdDate", TrdDate)
                    value2.put("AnsCode", AnsCode)
                    value2.put("AuNo", AuNo)
                    value2.put("TradeNo", TradeNo)
                    val preIssuesCardNo = false

                    // Only this converted card number is stored in value2 and the database. The
                    // raw CardNo string is not put in either.
                    val cardStr = StringUtil.getCardNo(CardNo, preIssuesCardNo)
                    value2.put("CardNo", cardStr)

                    // 원본 카드번호 데이터를 덮어써서 지움
                    val buffs = ByteArray(cardStr.length)
                    val r = Random()

                    for (i in buffs.indices) {
                        buffs[i] = r.nextInt(0xFF).toByte()
                    }
                    polling.getResData().set(4, buffs)
                    Arrays.fill(buffs, 1.toByte())
                    polling.getResData().set(4, buffs)
                    Arrays.fill(buffs, 0.toByte())
                    polling.getResData().set(4, buffs)

                    value2.put("Keydate", Keydate)
                    value2.put("MchData", MchData)
                    value2.put("CardKind", CardKind)
                    value2.put("OrdCd", OrdCd)


                    value2.put("InpCd", InpCd)
                    value2.put("OrdNm", ordName)
                    value2.put("InpNm", couName)
                    value2.put("DDCYn", DDCYn)
                    value2.put("EDCYn", EDCYn)
                    // An empty gift amount is reported as "0" so the caller always gets a number.
                    if (GiftAmt == "") {

                        GiftAmt = "0"

                    }
                    value2.put("GiftAmt", GiftAmt)
                    value2.put("MchNo", MchNo)


                    // If the message cannot be decoded, "Message" is left out of value2 rather
                    // than set to empty.
                    try {
                        val AnsMessage = Utils.getByteToString_euc_kr(polling.getResData()[1] as ByteArray)
                        value2.put("Message", AnsMessage)
                    } catch (e: UnsupportedEncodingException) {

                    }

                    //전표번호,
                    val termID = mTermID.replace(" ".toRegex(), "")
                    // The POS number comes from the stored "LOGIN_POS_NO" preference.
                    val posNo = Setting.getPreference(mBravetoSdk.getActivity(), "LOGIN_POS_NO")
                    val date = polling.getDate().replace(" ".toRegex(), "")
                    val autoNo = AuNo.replace(" ".toRegex(), "")
                    val sTradeSeq = StringUtil.getProductTradeSeq(termID, posNo, date, autoNo)

                    // Only an answer code of "0000" writes anything to the database. Other codes
                    // are still returned through SendreturnData below.
                    if (AnsCode == "0000") {
                        // For card kinds "3" and "4", the argument that otherwise carries GiftAmt
                        // gets the decoded response message instead.
                        if (CardKind == "3" || CardKind == "4") {
                            val seq = mBravetoSdk.setSqliteDB_InsertTradeData(
                                mTermID,
                                mStoreName,
                                mStoreAddr,
                                mStoreNumber,
                                mStorePhone,
                                mStoreOwner,
                                "신용",
                                "1",
                                mTrdAmt,
                                Utils.getByteToString_euc_kr(polling.getResData()[1] as ByteArray),
                                mTaxAmt,
                                mSvcAmt,
                                mTaxFreeAmt,
                                mMonth,
                                "",
                                "",
                                "",
                                cardStr,
                                CardKind,
                                couName,
                                ordName,
                                MchNo,
                                polling.getDate(),
                                mAuDate,
                                AuNo,
                                mAuNo,
                                TradeNo,
                                Utils.getByteToString_euc_kr(polling.getResData()[1] as ByteArray),
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                sTradeSeq,
                                DDCYn,
                                EDCYn,
                                "",
                                ""
                            )


                            // A product-row failure is only logged. The trade row and any product
                            // rows already inserted stay in place.
                            try {
                                if (mProductDetail != null) {
                                    if (mProductDetail!!.size > 0) {
                                        for (i in mProductDetail!!.indices) {
                                            // Each product row carries both sTradeSeq and the seq
                                            // returned by the trade insert.
                                            mBravetoSdk.setSqliteDB_InsertProductTradeDetail(
                                                sTradeSeq,
                                                mTermID,
                                                mStoreName,
                                                mStoreAddr,
                                                mStoreNumber,
                                                mStorePhone,
                                                mStoreOwner,
                                                "신용",
                                                mProductDetail!!.get(i).getmCode(),
                                                mProductDetail!!.get(i).getmName(),
                                                mProductDetail!!.get(i).getmCategory(),

                                                mProductDetail!!.get(i).getmTotalPrice().toString(),
                                                mProductDetail!!.get(i).getmCount().toString(),
                                                "1",
                                                "1",
                                                polling.getDate(),
                                                seq
                                            )
                                        }
                                    }
                                }
                            } catch (e: java.lang.Exception) {
                                Log.d(TAG, e.toString())
                            }
                        } else {
                            val seq = mBravetoSdk.setSqliteDB_InsertTradeData(
                                mTermID,
                                mStoreName,
                                mStoreAddr,
                                mStoreNumber,
                                mStorePhone,
                                mStoreOwner,
                                "신용",
                                "1",
                                mTrdAmt,
                                GiftAmt,
                                mTaxAmt,
                                mSvcAmt,
                                mTaxFreeAmt,
                                mMonth,
                                "",
                                "",
                                "",
                                cardStr,
                                CardKind,
                                couName,
                                ordName,
                                MchNo,
                                polling.getDate(),
                                mAuDate,
                                AuNo,
                                mAuNo,
                                TradeNo,
                                Utils.getByteToString_euc_kr(polling.getResData()[1] as ByteArray),
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                sTradeSeq,
                                DDCYn,
                                EDCYn,
                                "",
                                ""
                            )


                            // Same handling as above: a failure here leaves the trade row and
                            // earlier product rows in place.
                            try {
                                if (mProductDetail != null) {
                                    if (mProductDetail!!.size > 0) {
                                        for (i in mProductDetail!!.indices) {
                                            mBravetoSdk.setSqliteDB_InsertProductTradeDetail(
                                                sTradeSeq,
                                                mTermID,
                                                mStoreName,
                                                mStoreAddr,
                                                mStoreNumber,
                                                mStorePhone,
                                                mStoreOwner,
                                                "신용",
                                                mProductDetail!!.get(i).getmCode(),
                                                mProductDetail!!.get(i).getmName(),
                                                mProductDetail!!.get(i).getmCategory(),
                                                mProductDetail!!.get(i).getmTotalPrice().toString(),
                                                mProductDetail!!.get(i).getmCount().toString(),
                                                "1",
                                                "1",
                                                polling.getDate(),
                                                seq
                                            )
                                        }
                                    }
                                }
                            } catch (e: java.lang.Exception) {
                                Log.d(TAG, e.toString())
                            }
                        }
                    }
                    // Sent with RETURN_OK for every response, approved or not. The caller has to
                    // read AnsCode in value2 to tell them apart.
                    SendreturnData(RETURN_OK, value2, "")
                }
            } else if (mTrdType == "A10") {
                // An approval has no original trade, so the original-date and key arguments are
                // empty.
                mBleSdk.CreditIC(
                    this, mTermID, mTrdAmt.toString(), mTaxAmt, mSvcAmt, mTaxFreeAmt,
                    mMonth.toString(), "", "", "", mTradeNo, "",
                    false, mFBYn, mStoreName, mStoreAddr,
                    mStoreNumber, mStorePhone, mStoreOwner,
                    mProductDetail
                )
            } else {

                // Same precondition as the ___ictrade cancellation: both the original approval
                // date and number must be non-empty.
                if (mAuDate == "" || mAuNo == "") {
                    if (mTrdType == "A10") {
                        intent = Intent(this, Main2Activity::class.java)
                        intent.putExtra("EdtMoney", mEdtMoney)
                        intent.putExtra("EdtTxf", mEdtTxf)
                        intent.putExtra("EdtSvc", mEdtSvc)
                        intent.putExtra("Month", mMonth)
                        intent.putExtra("TrdType", mTrdType)
                        intent.putExtra("ErrMsg", ERROR_NOAUDATE)
                    } else {
                        intent = Intent(this, Main2Activity::class.java)
                        intent.putExtra("receipt", mReceipt)
                        intent.putExtra("ID", mID)
                        // This error path puts no AppToApp extra.
                        intent.putExtra("ErrMsg", ERROR_NOAUDATE)
                    }
                    intent.putExtra("PreviewActivity", mPreviewActivity)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                    startActivity(intent)
                    intent = null
                    return
                }

                // The cancellation passes the original approval date and trdKey, here beginning
                // with "0".
                mBleSdk.CreditIC(
                    this, mTermID, mTrdAmt.toString(), mTaxAmt, mSvcAmt, mTaxFreeAmt,
                    mMonth.toString(), mAuDate, trdKey, "", mTradeNo, "",
                    false, mFBYn, mStoreName, mStoreAddr,
                    mStoreNumber, mStorePhone, mStoreOwner,
                    mProductDetail
                )
            }
        }
    }
}
