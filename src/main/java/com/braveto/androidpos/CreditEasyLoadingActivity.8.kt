package com.braveto.androidpos

import android.content.Context
import android.content.Intent
import android.util.Log
import com.braveto.androidpos.sdk.KByteArray
import com.braveto.androidpos.sdk.PaymentSdk
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.StringUtil
import com.braveto.androidpos.sdk.Utils
import com.braveto.androidpos.sdk.van.Constants
import com.braveto.androidpos.ui.product.model.Products
import java.io.UnsupportedEncodingException
import java.util.Arrays
import java.util.Random

// This file is an excerpt of CreditEasyLoadingActivity. It holds the credit-card line flow:
// checking the card reader, starting the payment SDK, and building the result for the caller.
// Members declared in other parts that this excerpt uses:
//   val mBravetoSdk: BravetoPosSdk
//   var mPaySdk: PaymentSdk
//   private fun DeviceReScan()
//   @Synchronized private fun CallBackReciptResult(result: String, s: String, resultData: HashMap<String, String>)
//   fun SendreturnData(_state: Int, _hashMap: HashMap<*, *>?, _Message: String)
// The initial values of the properties without an initializer are set in other parts.
class CreditEasyLoadingActivity : BaseActivity() {


    private val TAG: String

    private var mTermID: String = ""
    private var mAuDate = ""
    private var mAuNo = ""
    private var mTradeNo = ""
    /**
     * LineCredit rewrites this to "a" or "0" once the reader check passes, so the value given by
     * the caller is lost after that point.
     */
    private var mTrdCode: String? = null
    private var mFBYn: String? = null

    private var mStoreName: String? = null
    private var mStoreAddr: String? = null
    private var mStoreNumber: String? = null
    private var mStorePhone: String? = null
    private var mStoreOwner: String? = null

    private var mTrdAmt = 0
    private var mTaxAmt = 0
    private var mSvcAmt = 0
    private var mTaxFreeAmt = 0

    private var mTrdType: String? = null
    private var mEdtMoney: String? = null
    private var mEdtSvc: String? = null
    private var mEdtTxf: String? = null
    private var mMonth = 0
    private var mPreviewActivity: String? = null
    private var mReceipt: String? = null
    private var mID = 0
    private var mProductDetail: ArrayList<Products>? = null
    private var RETURN_OK: Int
    private val RETURN_CANCEL: Int
    private val ERROR_NODEVICE: String
    private val ERROR_NOAUDATE: String// 원거래일자 입력오류

    /**
     * Only compared with 0 here: zero allows one rescan, and any other value sends the device
     * error.
     */
    private var mAutoCount = 0

    /**
     * Checks the card reader, unless an original-trade request already carries a trade number. It
     * then builds PaymentSdk and starts either a direct A20 request with an original-trade header
     * or an IC trade through the SDK. Results reach the caller through SendreturnData or
     * Main2Activity.
     */
    private fun LineCredit() {
        // 단말기 연결 관련 체크 부분
        // 원거래(거래번호 있음)인 경우에는 단말기 체크를 하지 않음
        if (!(mTrdCode == "T" && mTradeNo != "")) {
            // The check is skipped only when mTrdCode is exactly uppercase "T" and a trade number
            // is present. Lowercase "t" still goes through the reader check.
            val iReader: Int = mBravetoSdk.getUsbDevice()
            if (iReader > 0 && mBravetoSdk.getICReaderAddr() != "") {
                if (!mBravetoSdk.CheckConnectedUsbSerialState(mBravetoSdk.getICReaderAddr())) {
                    // The first failure triggers one rescan and leaves this method without
                    // starting the payment. Only when mAutoCount is nonzero does the connection
                    // error go back to the caller.
                    if (mAutoCount == 0) { // 한번만 단말기 재검색 시도, 재검색 해도 안되면 그냥 오류 리턴 처리
                        DeviceReScan()
                        return
                    } else {
                        val szMessage =
                            "$ERROR_NODEVICE 장치주소이상\n장치 연결상태 확인 및 장치 재검색 확인"
                        SendreturnData(RETURN_CANCEL, null, szMessage)
                        return
                    }
                }
            } else if (iReader > 0 && mBravetoSdk.getMultiReaderAddr() != "") {
                if (!mBravetoSdk.CheckConnectedUsbSerialState(mBravetoSdk.getMultiReaderAddr())) {
                    if (mAutoCount == 0) { // 한번만 단말기 재검색 시도, 재검색 해도 안되면 그냥 오류 리턴 처리
                        DeviceReScan()
                        return
                    } else {
                        val szMessage =
                            "$ERROR_NODEVICE 장치주소이상\n장치 연결상태 확인 및 장치 재검색 확인"
                        SendreturnData(RETURN_CANCEL, null, szMessage)
                        return
                    }
                }
            } else {
                // usb 단말기 주소 찾기를 못하면 오류 처리
                SendreturnData(RETURN_CANCEL, null, ERROR_NODEVICE)
                // Reached when no USB device is counted, or when neither the IC reader nor the
                // multi reader has an address.
                return
            }
        }

        // "SHOW" results open Main2Activity with the text to display, and a null text is shown as
        // a server communication error. A10 sends back the entered amounts and installment month
        // so that screen can be refilled; other types send the receipt and ID. Any other code goes
        // to CallBackReciptResult.
        mPaySdk = PaymentSdk(1, false, object : PaymentSdk.IPaySdk {
            override fun CallBackResult(szResult: String?, Code: String, resultData: HashMap<String, String>) {
                if (Code == "SHOW") {
                    // 화면출력
                    if (szResult != null) {
                        if (mTrdType == "A10") {
                            intent = Intent(this@CreditEasyLoadingActivity, Main2Activity::class.java)
                            intent.putExtra("EdtMoney", mEdtMoney)
                            intent.putExtra("EdtTxf", mEdtTxf)
                            intent.putExtra("EdtSvc", mEdtSvc)
                            intent.putExtra("Month", mMonth)
                            intent.putExtra("TrdType", mTrdType)
                            intent.putExtra("ErrMsg", szResult)
                        } else {
                            intent = Intent(this@CreditEasyLoadingActivity, Main2Activity::class.java)
                            intent.putExtra("receipt", mReceipt)
                            intent.putExtra("ID", mID)
                            intent.putExtra("ErrMsg", szResult)
                        }
                        intent.putExtra("PreviewActivity", mPreviewActivity)
                        startActivity(intent)
                        // Clears this activity's own intent after launching, so later reads of
                        // intent here see null.
                        intent = null
                    } else { // 오류
                        if (mTrdType == "A10") {
                            intent = Intent(this@CreditEasyLoadingActivity, Main2Activity::class.java)
                            intent.putExtra("EdtMoney", mEdtMoney)
                            intent.putExtra("EdtTxf", mEdtTxf)
                            intent.putExtra("EdtSvc", mEdtSvc)
                            intent.putExtra("Month", mMonth)
                            intent.putExtra("TrdType", mTrdType)
                            intent.putExtra("ErrMsg", "서버통신 오류")
                        } else {
                            intent = Intent(this@CreditEasyLoadingActivity, Main2Activity::class.java)
                            intent.putExtra("receipt", mReceipt)
                            intent.putExtra("ID", mID)
                            intent.putExtra("ErrMsg", "서버통신 오류")
                        }
                        intent.putExtra("PreviewActivity", mPreviewActivity)
                        startActivity(intent)
                        intent = null
                    }
                } else {
                    // 단말기 결과값 콜백 처리
                    if (szResult != null) {
                        CallBackReciptResult(szResult, Code, resultData)
                    } else {
                        // A null result is passed on as an empty string, so CallBackReciptResult
                        // never receives null.
                        CallBackReciptResult("", Code, resultData)
                    }
                }
            }
        })

        // This runs after the reader check, which compares against uppercase "T" only. The early
        // returns above leave mTrdCode untouched, so a retry after DeviceReScan sees the original
        // code. From here on "t" or "T" becomes "a", and every other value, null included, becomes
        // "0".
        if (mTrdCode == "t" || mTrdCode == "T") {
            mTrdCode = "a"
        } else {
            mTrdCode = "0"
        }

        // The header is the code followed by the approval date and approval number. For example,
        // "a" + "111111" + "22222222" gives "a11111122222222". With both fields empty it is just
        // "a" or "0".
        val szTranHeader = mTrdCode + mAuDate + mAuNo

        // 원거래 취소인 경우 직접 거래 전문을 요청하는 부분
        if (mTrdCode == "a" && mTrdType == "A20") {
            // A cancel needs both the original approval date and the approval number. If either is
            // empty, no request is sent and Main2Activity shows ERROR_NOAUDATE.
            if (mAuDate == "" || mAuNo == "") { // 원거래 승인날짜, 승인번호 입력 체크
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
                    intent.putExtra("ErrMsg", ERROR_NOAUDATE)
                }
                intent.putExtra("PreviewActivity", mPreviewActivity)
                startActivity(intent)
                intent = null
            } else {
                // 전자서명 정보 설정
                Setting.g_sDigSignInfo = "4"
                // g_sDigSignInfo is a shared setting. It is set to "4" before this request and
                // stays "4" afterwards for any later reader. Amounts are sent as decimal strings
                // of the Int fields.
                mBravetoSdk.___ictrade(
                    "A20",
                    mTermID,
                    Utils.getDate("yyMMddHHmmss"),
                    Constants.TEST_SOREWAREVERSION,
                    "",
                    szTranHeader,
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
                    Utils.getHardwareKey(
                        this,
                        false,
                        mTermID
                    ),
                    { responseBytes ->
                        var nDelayCnt = 0
                        // Polls every 100 ms until both the EOT and ACK3 results are nonzero, and
                        // gives up after 50 polls (about 5 s). On timeout the response is still
                        // parsed and reported. The thread running this callback is blocked for the
                        // whole wait.
                        while (true) {
                            if (Setting.getEOTResult() != 0 && Setting.getAck3Result() != 0) {
                                Log.d("getEOTResult", "getEOTResult : " + Setting.getEOTResult())
                                Log.d("getAck3Result", "getAck3Result : " + Setting.getAck3Result())
                                break
                            }
                            try {
                                Thread.sleep(100)
                            } catch (e: InterruptedException) {
                                e.printStackTrace()
                            }
                            nDelayCnt++
                            if (nDelayCnt >= 50) { //기다리는 시간(5초동안만기다린다.)
                                Log.d("getEOTResult", "getEOTResult : " + Setting.getEOTResult())
                                break
                            }
                        }
                        val btIndex = KByteArray(responseBytes)
                        btIndex.CutToSize(10)
                        val btTmp = btIndex.CutToSize(3)
                        val szResCode = String(btTmp)
                        // Response fields are read by fixed position: 0 answer code, 1 message, 2
                        // approval number, 3 trade number, 4 card number, 6 card kind, 7 to 12 the
                        // OrdCd, OrdNm, InpCd, InpNm, DDCYn and EDCYn fields, 15 gift amount, 16
                        // merchant number, 25 key date and 26 merchant data. A change in the
                        // packet layout means changing every index here.
                        val ccPacket = Utils.CCTcpPacket(responseBytes)

                        // Decoded with a plain String, unlike the other fields, so any padding or
                        // null bytes stay in the value. The exact "0000" comparison below then
                        // fails.
                        val szAnsCode =
                            String(ccPacket.getResData().get(0) as ByteArray) //응답코드
                        val szAuNo =
                            Utils.ByteArrayToString_IfContains_Null_it_returns_empty(ccPacket.getResData()
                                .get(2) as ByteArray) //승인번호
                        val szTradeNo =
                            Utils.ByteArrayToString_IfContains_Null_it_returns_empty(ccPacket.getResData()
                                .get(3) as ByteArray) //거래번호

                        val szCardNo = String(
                            ccPacket.getResData().get(4) as ByteArray
                        ) // 카드번호

                        val szCardKind =
                            Utils.ByteArrayToString_IfContains_Null_it_returns_empty(ccPacket.getResData()
                                .get(6) as ByteArray) // 카드종류
                        val szOrdCd =
                            Utils.ByteArrayToString_IfContains_Null_it_returns_empty(ccPacket.getResData()
                                .get(7) as ByteArray)
                        var szOrdNm = Utils.ByteArrayToString_IfContains_Null_it_returns_empty(
                            ccPacket.getResData().get(8) as ByteArray,
                            "EUC-KR"
                        )
                        // 공백 제거
                        val ordNmParts = szOrdNm.split(" ").toTypedArray()
                        // Removes every space. For example, "AB CD  E" splits into "AB", "CD", "",
                        // "E" and joins to "ABCDE".
                        szOrdNm = ""
                        for (part in ordNmParts) {
                            szOrdNm += part
                        }
                        val szInpCd =
                            Utils.ByteArrayToString_IfContains_Null_it_returns_empty(ccPacket.getResData()
                                .get(9) as ByteArray)
                        var szInpNm = Utils.ByteArrayToString_IfContains_Null_it_returns_empty(
                            ccPacket.getResData().get(10) as ByteArray,
                            "EUC-KR"
                        )
                        // 공백 제거
                        val inpNmParts = szInpNm.split(" ").toTypedArray()
                        szInpNm = ""
                        for (part in inpNmParts) {
                            szInpNm += part
                        }
                        val szDDCYn =
                            Utils.ByteArrayToString_IfContains_Null_it_returns_empty(ccPacket.getResData()
                                .get(11) as ByteArray)
                        val szEDCYn =
                            Utils.ByteArrayToString_IfContains_Null_it_returns_empty(ccPacket.getResData()
                                .get(12) as ByteArray)
                        val szGiftAmt =
                            Utils.ByteArrayToString_IfContains_Null_it_returns_empty(ccPacket.getResData()
                                .get(15) as ByteArray)
                        val szMchNo =
                            Utils.ByteArrayToString_IfContains_Null_it_returns_empty(ccPacket.getResData()
                                .get(16) as ByteArray)
                        val szKeyDate =
                            Utils.ByteArrayToString_IfContains_Null_it_returns_empty(ccPacket.getResData()
                                .get(25) as ByteArray)
                        val szMchData =
                            Utils.ByteArrayToString_IfContains_Null_it_returns_empty(ccPacket.getResData()
                                .get(26) as ByteArray)
                        val mHMResult = HashMap<String, String>() //현재 결과값 나타내야되는 결과 저장변수
                        mHMResult.put("TrdType", ccPacket.getResponseCode())
                        mHMResult.put("TermID", ccPacket.getTerminalID())
                        mHMResult.put("TrdDate", ccPacket.getDate())

                        mHMResult.put("AnsCode", szAnsCode)
                        mHMResult.put("AuNo", szAuNo)
                        mHMResult.put("TradeNo", szTradeNo)
                        // 마스킹된 카드번호
                        val szMaskedCardNo = StringUtil.getCardNo(szCardNo, false)
                        // Only the masked number goes into the result map and the database; the
                        // raw szCardNo is used nowhere else.
                        mHMResult.put("CardNo", szMaskedCardNo)
                        mHMResult.put("Keydate", szKeyDate)
                        mHMResult.put("MchData", szMchData)

                        //카드 번호 제거
                        val nCardLen = szMaskedCardNo.length
                        // The card number slot of the parsed packet is replaced three times:
                        // random bytes, then all 1s, then all 0s. All three fills use one array,
                        // so the slot ends up holding zeros of the masked number's length. This
                        // must stay after szCardNo and szMaskedCardNo are read from slot 4, or
                        // they would read the replacement bytes. rd.nextInt(0xFF) yields values
                        // from 0 to 254.
                        val byteData =
                            ByteArray(nCardLen) // 카드번호 길이만큼 byte 변수를 초기화한다.
                        val rd = Random()
                        for (i1 in 0 until nCardLen) {
                            byteData[i1] = rd.nextInt(0xFF).toByte() // 카드번호 길이만큼 random값 생성을 하여 byte 변수에 담는다.
                        }
                        ccPacket.getResData()[4] = byteData
                        Arrays.fill(byteData, 1.toByte()) // byte 변수 값을 1로 채운다.
                        ccPacket.getResData()[4] = byteData
                        Arrays.fill(byteData, 0.toByte()) // byte 변수 값을 0로 채운다.
                        ccPacket.getResData()[4] = byteData

                        mHMResult.put("CardKind", szCardKind)
                        mHMResult.put("OrdCd", szOrdCd)
                        mHMResult.put("InpCd", szInpCd)
                        mHMResult.put("OrdNm", szOrdNm)
                        mHMResult.put("InpNm", szInpNm)
                        mHMResult.put("DDCYn", szDDCYn)
                        mHMResult.put("EDCYn", szEDCYn)
                        mHMResult.put("GiftAmt", szGiftAmt)
                        mHMResult.put("MchNo", szMchNo)
                        // If EUC-KR decoding throws, "Message" is left out of the map. The trade
                        // inserts below decode the same field again.
                        try {
                            mHMResult.put(
                                "Message",
                                Utils.getByteToString_euc_kr(ccPacket.getResData()[1] as ByteArray)
                            )
                        } catch (ex: UnsupportedEncodingException) {
                        }
                        // Spaces are stripped from the terminal ID, date and approval number
                        // before building the sequence, so padding in those fields does not change
                        // the key.
                        val szTermID = mTermID.replace(" ".toRegex(), "")
                        val szPosNo =
                            Setting.getPreference(mBravetoSdk.getActivity(), "LOGIN_POS_NO")
                        val szDate = ccPacket.getDate().replace(" ".toRegex(), "")
                        val szAuno = szAuNo.replace(" ".toRegex(), "")
                        val szProductTradeSeq =
                            StringUtil.getProductTradeSeq(szTermID, szPosNo, szDate, szAuno)

                        // Only answer code "0000" writes the trade row and the product rows.
                        if (szAnsCode == "0000") {
                            // 카드종류가 3 또는 4인 경우
                            if (szCardKind == "3" || szCardKind == "4") {
                                // The two inserts differ only in the argument after mTrdAmt. Card
                                // kinds "3" and "4" store the message text from field 1 there;
                                // other kinds store szGiftAmt.
                                val szResult =
                                    mBravetoSdk.setSqliteDB_InsertTradeData(
                                        mTermID,
                                        mStoreName,
                                        mStoreAddr,
                                        mStoreNumber,
                                        mStorePhone,
                                        mStoreOwner,
                                        "신용",
                                        "1",
                                        mTrdAmt,
                                        Utils.getByteToString_euc_kr(ccPacket.getResData()[1] as ByteArray),
                                        mTaxAmt,
                                        mSvcAmt,
                                        mTaxFreeAmt,
                                        mMonth,
                                        "",
                                        "",
                                        "",
                                        szMaskedCardNo,
                                        szCardKind,
                                        szInpNm,
                                        szOrdNm,
                                        szMchNo,
                                        ccPacket.getDate(),
                                        mAuDate,
                                        szAuNo,
                                        mAuNo,
                                        szTradeNo,
                                        Utils.getByteToString_euc_kr(ccPacket.getResData()[1] as ByteArray),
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
                                        szProductTradeSeq,
                                        szDDCYn,
                                        szEDCYn,
                                        "",
                                        ""
                                    )
                                // Each product row is tied to the trade by szProductTradeSeq and
                                // to the trade insert by szResult. The first exception stops the
                                // loop and is only logged. The trade row and any product rows
                                // already written stay.
                                try {
                                    if (mProductDetail != null && mProductDetail!!.size > 0) {
                                        for (i in mProductDetail!!.indices) {
                                            mBravetoSdk
                                                .setSqliteDB_InsertProductTradeDetail(
                                                    szProductTradeSeq,
                                                    mTermID,
                                                    mStoreName,
                                                    mStoreAddr,
                                                    mStoreNumber,
                                                    mStorePhone,
                                                    mStoreOwner,
                                                    "신용",
                                                    mProductDetail!![i].getmCode(),
                                                    mProductDetail!![i].getmName(),
                                                    mProductDetail!![i].getmCategory(),
                                                    mProductDetail!![i].getmTotalPrice().toString(),
                                                    mProductDetail!![i].getmCount().toString(),
                                                    "1",
                                                    "1",
                                                    ccPacket.getDate(), szResult
                                                )
                                        }
                                    }
                                } catch (ex: Exception) {
                                    Log.d(TAG, ex.toString())
                                }
                            } else {
                                // 그 외 카드종류는 기프트 금액을 저장
                                val szResult =
                                    mBravetoSdk.setSqliteDB_InsertTradeData(
                                        mTermID,
                                        mStoreName,
                                        mStoreAddr,
                                        mStoreNumber,
                                        mStorePhone,
                                        mStoreOwner,
                                        "신용",
                                        "1",
                                        mTrdAmt,
                                        szGiftAmt,
                                        mTaxAmt,
                                        mSvcAmt,
                                        mTaxFreeAmt,
                                        mMonth,
                                        "",
                                        "",
                                        "",
                                        szMaskedCardNo,
                                        szCardKind,
                                        szInpNm,
                                        szOrdNm,
                                        szMchNo,
                                        ccPacket.getDate(),
                                        mAuDate,
                                        szAuNo,
                                        mAuNo,
                                        szTradeNo,
                                        Utils.getByteToString_euc_kr(ccPacket.getResData()[1] as ByteArray),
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
                                        szProductTradeSeq,
                                        szDDCYn,
                                        szEDCYn,
                                        "",
                                        ""
                                    )
                                try {
                                    if (mProductDetail != null && mProductDetail!!.size > 0) {
                                        for (i in mProductDetail!!.indices) {
                                            mBravetoSdk
                                                .setSqliteDB_InsertProductTradeDetail(
                                                    szProductTradeSeq,
                                                    mTermID,
                                                    mStoreName,
                                                    mStoreAddr,
                                                    mStoreNumber,
                                                    mStorePhone,
                                                    mStoreOwner,
                                                    "신용",
                                                    mProductDetail!![i].getmCode(),
                                                    mProductDetail!![i].getmName(),
                                                    mProductDetail!![i].getmCategory(),
                                                    mProductDetail!![i].getmTotalPrice().toString(),
                                                    mProductDetail!![i].getmCount().toString(),
                                                    "1",
                                                    "1",
                                                    ccPacket.getDate(), szResult
                                                )
                                        }
                                    }
                                } catch (ex: Exception) {
                                    Log.d(TAG, ex.toString())
                                }
                            }
                        }

                        // Sent with RETURN_OK whatever the answer code, so a declined request also
                        // reaches the caller as OK. The caller has to read "AnsCode" in the map to
                        // tell an approval from a refusal. Nothing is written to the database
                        // unless that code is "0000".
                        SendreturnData(RETURN_OK, mHMResult, "")
                    }
                )
            }
        } else {
            // A10 starts a fresh IC approval with no approval date or header, though mTradeNo is
            // still passed.
            if (mTrdType == "A10") {
                mPaySdk.CreditIC(
                    this, mTermID, mTrdAmt.toString(), mTaxAmt, mSvcAmt, mTaxFreeAmt,
                    mMonth.toString(), "", "", "",
                    mTradeNo, "", mFBYn, mStoreName, mStoreAddr, mStoreNumber,
                    mStorePhone, mStoreOwner, 0, mProductDetail, true
                )
            } else {
                // Every non-A10 trade through the SDK needs the original approval date and number,
                // the same check as on the direct cancel path.
                if (mAuDate == "" || mAuNo == "") { // 원거래 승인날짜, 승인번호 입력 체크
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
                        intent.putExtra("ErrMsg", ERROR_NOAUDATE)
                    }
                    intent.putExtra("PreviewActivity", mPreviewActivity)
                    startActivity(intent)
                    intent = null
                } else {
                    // Passes mAuDate and szTranHeader so the SDK request carries the original
                    // approval.
                    mPaySdk.CreditIC(
                        this, mTermID, mTrdAmt.toString(), mTaxAmt, mSvcAmt,
                        mTaxFreeAmt, mMonth.toString(), mAuDate, szTranHeader, "",
                        mTradeNo, "", mFBYn, mStoreName, mStoreAddr, mStoreNumber,
                        mStorePhone, mStoreOwner, 0, mProductDetail, true
                    )
                }
            }
        }
    }
}
