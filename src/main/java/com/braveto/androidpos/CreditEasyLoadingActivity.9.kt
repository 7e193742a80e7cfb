package com.braveto.androidpos

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.Utils
import java.util.Timer

class CreditEasyLoadingActivity : BaseActivity() {
    private val TAG = javaClass.simpleName

    /**
     * onActivityResult handles only results that come back with this request code.
     */
    private val REQUEST_SIGNPAD  = 10500
    private var RETURN_OK        = 0
    private val RETURN_CANCEL    = 1

    private var mTrdType: String = "" //거래구분
    private var mTermID : String = ""
    private var mEdtMoney : String = ""
    private var mEdtTxf : String = ""
    private var mEdtSvc : String = ""
    private var mMonth : Int = 0
    private var mID : Int = 0
    private var mProduct : Boolean = false
    private var mPreviewActivity : String = ""

    private var mEotCancel = 0
    private var mReceipt : String = ""

    private var mCountSign = false
    lateinit var mCountTimer: Timer




    // IC 거래 결과를 정리해 SendreturnData로 넘긴다
    @Synchronized
    private fun CallBackReciptResult(result: String, ErrCode: String?, resultData: HashMap<String, String>) {
        // Only "COMPLETE_IC" counts as success. Any other code, including null, returns
        // RETURN_CANCEL with the result text as the message.
        if (ErrCode == "COMPLETE_IC") {

            var returnData = HashMap<String, String?>()
            returnData["TrdType"] = resultData["TrdType"]
            returnData["TermID"] = resultData["TermID"]
            returnData["TrdDate"] = resultData["TrdDate"]
            returnData["AnsCode"] = resultData["AnsCode"]
            returnData["Message"] = resultData["Message"]
            returnData["AuNo"] = resultData["AuNo"]
            returnData["TradeNo"] = resultData["TradeNo"]
            var CardNo = resultData["CardNo"]

            returnData["CardNo"] = CardNo
            // Blank the card number in the caller's map once it is copied, so only returnData
            // still holds it.
            resultData["CardNo"] = ""

            returnData["Keydate"] = resultData["Keydate"]
            returnData["MchData"] = resultData["MchData"]
            returnData["CardKind"] = resultData["CardKind"]
            returnData["OrdCd"] = resultData["OrdCd"]


            // A missing OrdNm throws here. Every space is dropped, not just the ends: "AB CD E"
            // becomes "ABCDE".
            var responseValue = resultData["OrdNm"]!!
            var s = responseValue.split(" ")
            var result =""
            for (i in s) {
                result = result+i
            }
            returnData["OrdNm"] = result.toString()

            returnData["InpCd"] = resultData["InpCd"]
           // Same rule as OrdNm. A missing InpNm throws, and every space is removed.
           responseValue = resultData["InpNm"]!!
            s = responseValue.split(" ")
            result =""
            for (i in s) {
                result = result+i
            }
            returnData["InpNm"] = result

            returnData["DDCYn"] = resultData["DDCYn"]
            returnData["EDCYn"] = resultData["EDCYn"]
            returnData["GiftAmt"] = resultData["GiftAmt"]
            returnData["MchNo"] = resultData["MchNo"]
            SendreturnData(RETURN_OK, returnData, "")
        } else {
            SendreturnData(RETURN_CANCEL, null, result)
        }
    }


    /**
     * Resets the shared Setting flags before anything else, so they are cleared whatever the
     * outcome. Device and SDK cleanup follows, and each step is wrapped so that one failure is
     * only logged and navigation still happens.
     */
    fun SendreturnData(_state: Int, _hashMap: HashMap<*, *>?, _Message: String) {
        mEotCancel = 0
        Setting.setDscyn("1")
        Setting.setDscData("")
        Setting.setEasyCheck(false)

        try {
            // With a map the log shows its entries; otherwise it shows the message text. A failure
            // while building the log is only logged.
            val readData = (if (_hashMap != null) "데이터 : " + _hashMap else "데이터 : " + _Message) +
                    "\n" + "==============================";

            mBravetoSdk.cout("[BravetoICApp 신용 거래 완료]", Utils.getLogDate(), readData)

        } catch (e: Exception) {
            Log.d(TAG, e.toString())
        }

        mBravetoSdk.cout("[BravetoICApp 신용 거래 종료]", Utils.getLogDate(), "거래종료 후 장치 및 서버초기화")

        // Device cleanup covers only BLE, CAT and LINES. Any other device type skips straight to
        // the SDK Clear/Reset calls.
        when (Setting.g_PayDeviceType) {

            Setting.PayDeviceType.BLE -> {
                try {
                    mBravetoSdk.BleIsConnected()
                    if (Setting.getBleIsConnected()) {
                        // The reset is posted 500 ms later on the main looper, so it runs after
                        // Main2Activity has already been started below.
                        Handler(Looper.getMainLooper())
                            .postDelayed({ mBravetoSdk.__BLEPosinit("99", null) }, 500)
                    } //BleIsConnected
                    try {
                        if (mBravetoSdk != null) {
                            if (mBravetoSdk.mTcpClient != null) {
                                mBravetoSdk.mTcpClient.Dispose()
                            }
                        }
                    } catch (e: Exception) {
                        Log.d(TAG, "" + e.toString())
                    }
                } catch (e: Exception) {
                    Log.d(TAG, e.toString())
                }
            }
            Setting.PayDeviceType.CAT -> {
                try {
                    Handler(Looper.getMainLooper())
                        .postDelayed({
                            mBravetoSdk.cout(
                                "[CAT -> BravetoICApp]",
                                Utils.getLogDate(),
                                "CAT연결종료"
                            )
                            mBravetoSdk.mTcpClient.DisConnectCatServer()
                        }, 500) //CatDisConnectServer
                } catch (e: Exception) {
                    Log.d(TAG, e.toString())
                }
            }
            Setting.PayDeviceType.LINES -> {
                try {
                    Handler(Looper.getMainLooper())
                        .postDelayed({ mBravetoSdk.DeviceReset() }, 500)
                } catch (e: Exception) {
                    Log.d(TAG, e.toString())
                } //DeviceReset
                try {
                    if (mBravetoSdk != null) {
                        if (mBravetoSdk.mTcpClient != null) {
                            mBravetoSdk.mTcpClient.Dispose()
                        }
                    }
                } catch (e: Exception) {
                    Log.d(TAG, "" + e.toString())
                }
            }
        } //when
        try {
            if (mPaySdk != null) {
                mPaySdk.Clear()
                mPaySdk.Reset()
            }
        } catch (e: Exception) {
            Log.d(TAG, "" + e.toString())
        }

        try {
            if (mCatSdk != null) {
                mCatSdk.Clear()
                mCatSdk.Reset()
            }
        } catch (e: Exception) {
            Log.d(TAG, "" + e.toString())
        }

        try {
            if (mBleSdk != null) {
                mBleSdk.Clear()
                mBleSdk.Reset()
            }
        } catch (e: Exception) {
            Log.d(TAG, "" + e.toString())
        }

        // 1 is RETURN_CANCEL and 0 is RETURN_OK. Every path except a "0000" answer goes back to
        // Main2Activity with an ErrMsg.
        when (_state) {
            1 -> {
                cancelTimer()
                // For A10 the entered amounts and installment month are sent back. Every other
                // type gets the receipt and ID instead.
                if (mTrdType == "A10") {
                    setIntent(Intent(this, Main2Activity::class.java))
                    intent.putExtra("EdtMoney", mEdtMoney)
                    intent.putExtra("EdtTxf", mEdtTxf)
                    intent.putExtra("EdtSvc", mEdtSvc)
                    intent.putExtra("Month", mMonth)
                    intent.putExtra("TrdType", mTrdType)
                    intent.putExtra("ErrMsg", _Message)
                } else {
                    setIntent(Intent(this, Main2Activity::class.java))
                    intent.putExtra("receipt", mReceipt)
                    intent.putExtra("ID", mID)
                    intent.putExtra("ErrMsg", _Message)
                }
                intent.putExtra("PreviewActivity", mPreviewActivity)
                startActivity(intent)
                // The activity's own intent is cleared once the new screen is started.
                setIntent(null)
            }
            0 -> if (_hashMap == null) {
                cancelTimer()
                if (mTrdType == "A10") {
                    setIntent(Intent(this, Main2Activity::class.java))
                    intent.putExtra("EdtMoney", mEdtMoney)
                    intent.putExtra("EdtTxf", mEdtTxf)
                    intent.putExtra("EdtSvc", mEdtSvc)
                    intent.putExtra("Month", mMonth)
                    intent.putExtra("TrdType", mTrdType)
                    intent.putExtra("ErrMsg", _Message)
                } else {
                    setIntent(Intent(this, Main2Activity::class.java))
                    intent.putExtra("receipt", mReceipt)
                    intent.putExtra("ID", mID)
                    intent.putExtra("ErrMsg", _Message)
                }
                intent.putExtra("PreviewActivity", mPreviewActivity)
                startActivity(intent)
                setIntent(null)
                return
            } else if ((_hashMap as HashMap<String, Any?>)["AnsCode"] != "0000") {
                cancelTimer()
                if (mTrdType == "A10") {
                    setIntent(Intent(this, Main2Activity::class.java))
                    intent.putExtra("EdtMoney", mEdtMoney)
                    intent.putExtra("EdtTxf", mEdtTxf)
                    intent.putExtra("EdtSvc", mEdtSvc)
                    intent.putExtra("Month", mMonth)
                    intent.putExtra("TrdType", mTrdType)
                    intent.putExtra("ErrMsg", _hashMap["Message"] as String)
                } else {
                    setIntent(Intent(this, Main2Activity::class.java))
                    intent.putExtra("receipt", mReceipt)
                    intent.putExtra("ID", mID)
                    intent.putExtra("ErrMsg", _hashMap["Message"] as String)
                }
                intent.putExtra("PreviewActivity", mPreviewActivity)
                startActivity(intent)
                setIntent(null)
                return
            } else if ((_hashMap as HashMap<String, Any?>)["AnsCode"] != "0000") {
                cancelTimer()
                if (mTrdType == "A10") {
                    setIntent(Intent(this, Main2Activity::class.java))
                    intent.putExtra("EdtMoney", mEdtMoney)
                    intent.putExtra("EdtTxf", mEdtTxf)
                    intent.putExtra("EdtSvc", mEdtSvc)
                    intent.putExtra("Month", mMonth)
                    intent.putExtra("TrdType", mTrdType)
                    intent.putExtra("ErrMsg", _hashMap["Message"] as String)
                } else {
                    setIntent(Intent(this, Main2Activity::class.java))
                    intent.putExtra("receipt", mReceipt)
                    intent.putExtra("ID", mID)
                    intent.putExtra("ErrMsg", _hashMap["Message"] as String)
                }
                intent.putExtra("PreviewActivity", mPreviewActivity)
                startActivity(intent)
                setIntent(null)
                return
            } else {


                // Only an AnsCode of "0000" reaches this branch. TermID must be a non-null String
                // in the map.
                setIntent(Intent(this, Main2Activity::class.java))
                intent.putExtra("TermID", _hashMap["TermID"] as String)
                intent.putExtra("data", "last")
                intent.putExtra("type", "credit")
                intent.putExtra("Product", mProduct)
                cancelTimer()
                intent.putExtra("PreviewActivity", mPreviewActivity)
                startActivity(intent)
                setIntent(null)
            }
            else -> {
                cancelTimer()
                if (mTrdType == "A10") {
                    setIntent(Intent(this, Main2Activity::class.java))
                    intent.putExtra("EdtMoney", mEdtMoney)
                    intent.putExtra("EdtTxf", mEdtTxf)
                    intent.putExtra("EdtSvc", mEdtSvc)
                    intent.putExtra("Month", mMonth)
                    intent.putExtra("TrdType", mTrdType)
                    intent.putExtra("ErrMsg", _Message)
                } else {
                    setIntent(Intent(this, Main2Activity::class.java))
                    intent.putExtra("receipt", mReceipt)
                    intent.putExtra("ID", mID)
                    intent.putExtra("ErrMsg", _Message)
                }
                intent.putExtra("PreviewActivity", mPreviewActivity)
                startActivity(intent)
                setIntent(null)
            }
        }
    }

    // 메인 스레드에서 토스트 표시
    fun ShowToastBox(_str: String) {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(this, _str, Toast.LENGTH_SHORT).show()
        }
    }

    // 타이머 종료
    fun cancelTimer() {
        // Clears the same Setting flags as SendreturnData, so calling both is harmless.
        mEotCancel = 0
        Setting.setDscyn("1")
        Setting.setDscData("")
        Setting.setEasyCheck(false)
        try {
            mCountTimer!!.cancel()
        } catch (e: UninitializedPropertyAccessException) {
            print(e)
        }

        try {
            mTvwTimer.setText("")
        } catch (e: Exception) {
            print(e)
        }
    }

    // 터미널 아이디 조회
    fun getTID(): String {
        // CAT devices read CAT_TID and all others read TID. The call throws if the chosen
        // preference is null.
        return if (Setting.DeviceType(this@CreditEasyLoadingActivity) == Setting.PayDeviceType.CAT)
            Setting.getPreference(this@CreditEasyLoadingActivity, "CAT_TID")!!
        else Setting.getPreference(this@CreditEasyLoadingActivity, "TID")!!
    }

    //전자서명 결과값 받는 부분
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only sign pad results are handled. Any other request code is passed to super and
        // otherwise ignored.
        if (requestCode == REQUEST_SIGNPAD) {
            // 전자서명 설정
            mCountSign = false
            if (Setting.g_PayDeviceType != Setting.PayDeviceType.BLE) {
                if (resultCode == Activity.RESULT_OK) {
                    // A result that arrives with no Intent throws here. Only a "signresult" of
                    // exactly "OK" sends the credit request.
                    if (data!!.getStringExtra("signresult") == "OK") {
                        // Pad types 0 and 3 take the second branch. Both branches send signdata
                        // with mTermID.
                        if (Setting.getSignPadType(mBravetoSdk.activity) != 0 && Setting.getSignPadType(
                                mBravetoSdk.activity
                            ) != 3
                        ) { //싸인패드
                            var signdata = data.getByteArrayExtra("signdata")
                            var codeNver = data.getStringExtra("codeNver")
                            mPaySdk.Req_tcp_Credit(mTermID, signdata, "", "", "")
                        } else {    //싸인패드X
                            var signdata = data.getByteArrayExtra("signdata")
                            mPaySdk.Req_tcp_Credit(mTermID, signdata, "", "", "")
                        } //전자서명
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // Cancel hides the dialog and resets the device before leaving. SendreturnData
                    // then routes back to Main2Activity with the cancel message.
                    if (data!!.getStringExtra("signresult") == "CANCEL") {
                        ReadyDialogHide()
                        mPaySdk.DeviceReset()
                        SendreturnData(RETURN_CANCEL, null, "서명 입력이 취소되었습니다")
                    }
                }
            } else {            //BLE
                if (requestCode == REQUEST_SIGNPAD) {
                    if (resultCode == Activity.RESULT_OK) {
                        if (data!!.getStringExtra("signresult") == "OK") {    //실제 서명
                            // On BLE the branch is chosen by Dscyn "0", not by the sign pad type
                            // used above.
                            if (Setting.getDscyn() == "0") {    //싸인패드
                                var signdata = data.getByteArrayExtra("signdata")
                                mBleSdk.Req_tcp_Credit(mTermID, signdata, "", "", "") //전자서명
                            } else {    //싸인패드X
                                var signdata = data.getByteArrayExtra("signdata")
                                var codeNver = data.getStringExtra("codeNver")
                                mBleSdk.Req_tcp_Credit(mTermID, signdata, "", "", "") //전자서명
                            }
                        }
                    } else if (resultCode == Activity.RESULT_CANCELED) {
                        if (data!!.getStringExtra("signresult") == "CANCEL") {
                            ReadyDialogHide()
                            mBleSdk.DeviceReset()
                            SendreturnData(RETURN_CANCEL, null, "서명 입력이 취소되었습니다")
                        }
                    }
                }
            } //if
        } //if
    }

    //UI설정
    private fun UISetting() {
        if (Setting.getPreference(
                this@CreditEasyLoadingActivity,
                "PRODUCT_COMMON_APPTOAPP"
            ) == "PRODUCT_UI"
        ) {
        } else if (Setting.getPreference(
                this@CreditEasyLoadingActivity,
                "PRODUCT_COMMON_APPTOAPP"
            ) == "APPTOAPP_UI"
        ) {
        }
        // Keeps whatever orientation is current for the rest of the transaction.
        this@CreditEasyLoadingActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
    }


    // 뒤로가기 키 무시
    override fun onBackPressed() {
    }
}
