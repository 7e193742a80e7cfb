package com.braveto.androidpos

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.braveto.androidpos.sdk.CatPaymentSdk
import com.braveto.androidpos.sdk.Devices.AutoDetectDevices
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.Utils
import com.braveto.androidpos.sdk.van.Constants
import com.braveto.androidpos.ui.product.model.Products

/**
 * Starts the credit payment through the CAT SDK, routes its results back to the screen,
 * and rescans the connected devices before a card connection is attempted.
 */
class CreditEasyLoadingActivity : BaseActivity() {
    private val TAG = CreditEasyLoadingActivity::class.java
            .simpleName
    private val RETURN_CANCEL = 0
    private var mMonth = 0           // 할부개월수
    private var mTrdAmt = 0          // 거래금액

    private var mTaxFreeAmt = 0      // 비과세
    private var mTaxAmt = 0          // VAT
    private var mSvcAmt = 0          // 봉사료

    private var mType = 0            // 디바이스 타입
    private var mTrdCode: String? = null        // 거래구분코드

    private var mAuDate: String = ""         // 원거래일자
    private var mAuNo: String = ""           // 원거래 승인번호

    private var mID : Int = 0
    private var mTradeNo : String = ""

    private var mAutoCount: Int = 0

    private var mTrdType : String? = null       // 거래유형구분
    private var mTermID : String = ""
    private var mEdtMoney: String? = null
    private var mEdtTxf: String? = null
    private var mEdtSvc: String? = null

    private var mStoreName: String = ""
    private var mStoreAddr: String = ""
    private var mStoreNumber: String = ""
    private var mStorePhone: String = ""
    private var mStoreOwner: String = ""
    private var mReceipt : String = ""

    private val ERROR_NODEVICE = ""
    private val ERROR_NOAUDATE = ""

    private var mAddr : String = ""

    private var mPreviewActivity : String? = null

    private var mProductDetail: ArrayList<Products> ?= null

    public fun CatCreditInit(){
        // The callback handles "SHOW" first and always returns afterwards. Every other code goes
        // to CallBackReciptResult.
        setMCatSdk(CatPaymentSdk(this, Constants.CatPayType.Credit) { msg, code, response ->
            if (code == "SHOW") {
                // The SDK message is shown as ErrMsg. A null message is shown as "서버통신 오류"
                // instead.
                if (msg != null) {

                    // A10 sends back the entered amounts, month and type so the screen can be
                    // refilled. Other types send only the receipt and ID.
                    if(mTrdType == "A10"){
                        intent = Intent(this, Main2Activity::class.java)
                        intent.putExtra("EdtMoney", mEdtMoney)
                        intent.putExtra("EdtTxf", mEdtTxf)
                        intent.putExtra("EdtSvc", mEdtSvc)
                        intent.putExtra("Month", mMonth)
                        intent.putExtra("TrdType", mTrdType)
                        intent.putExtra("ErrMsg", msg)
                    } else {
                        intent = Intent(this, Main2Activity::class.java)
                        intent.putExtra("receipt", mReceipt)
                        intent.putExtra("ID", mID)
                        intent.putExtra("ErrMsg", msg)
                    }
                    intent.putExtra("PreviewActivity", mPreviewActivity)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                    startActivity(intent)
                    // Assigning to intent replaces this activity's own intent. It is cleared again
                    // once the screen has been launched.
                    intent = null
                    return@CatPaymentSdk
                } else {
                    if(mTrdType == "A10"){
                        intent = Intent(this, Main2Activity::class.java)
                        intent.putExtra("EdtMoney", mEdtMoney)
                        intent.putExtra("EdtTxf", mEdtTxf)
                        intent.putExtra("EdtSvc", mEdtSvc)
                        intent.putExtra("Month", mMonth)
                        intent.putExtra("TrdType", mTrdType)
                        intent.putExtra("ErrMsg", "서버통신 오류")
                    } else {
                        intent = Intent(this, Main2Activity::class.java)
                        intent.putExtra("receipt", mReceipt)
                        intent.putExtra("ID", mID)
                        intent.putExtra("ErrMsg", "서버통신 오류")
                    }
                    intent.putExtra("PreviewActivity", mPreviewActivity)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                    startActivity(intent)
                    intent = null
                    return@CatPaymentSdk
                }
            }

            if (msg != null) {
                CallBackReciptResult(msg, code, response)
            } else {
                // A null message is passed on as an empty string, so the result handler never sees
                // null.
                CallBackReciptResult("", code, response)
            }
        })

        // CatCredit is posted to the main looper 100 ms after the SDK is set, so it runs on the UI
        // thread after this method returns.
        Handler(Looper.getMainLooper()).postDelayed({
            CatCredit()
        }, 100)


    }

    fun CatCredit() {
        // Only "t" or "T" becomes "a". Anything else, including null, becomes "0".
        if (mTrdCode != "t" && mTrdCode != "T")
            mTrdCode = "0"
        else
            mTrdCode = "a"

        if(mAuDate != "") {
            // Only the first 6 characters are kept, so an 8-character value loses its last 2. A
            // non-empty value shorter than 6 characters throws here.
            mAuDate = mAuDate.substring(0,6)  //앞 6자리만 사용
        }

        if(mAuNo != "") {
            // Only spaces are removed. Tabs and other whitespace stay.
            mAuNo = mAuNo.replace(" ", "")  //승인번호 공백 제거
        }

        // A20 needs both the original date and the approval number. If either is empty, the screen
        // is reopened with ERROR_NOAUDATE and nothing is sent to the SDK.
        if(mTrdType == "A20"){   //간편
            if(mAuDate != "" && mAuNo != "") {   //원거래 정보가 들어왔을 경우

                // Only code "a" passes the trade number. Code "0" sends an empty one.
                if (mTrdCode == "a") {
                    // An empty CAT_MULTI_STORE preference means a single store, so the terminal ID
                    // is blanked before every PayCredit call.
                    if (Setting.getPreference(this, "CAT_MULTI_STORE") == ""){   //단일가맹점인경우 termId값 사용안함
                        mTermID = ""
                    }
                    getMCatSdk().PayCredit(this, mTermID, "$mTrdAmt", "$mTaxAmt", "$mSvcAmt","$mTaxFreeAmt",mAuDate,mAuNo,mTradeNo, "$mMonth", true, "", "", false, mStoreName,mStoreAddr,mStoreNumber,mStorePhone,mStoreOwner ,mProductDetail)
                }else{
                    if (Setting.getPreference(this, "CAT_MULTI_STORE") == ""){   //단일가맹점인경우 termId값 사용안함
                        mTermID = ""
                    }
                    getMCatSdk().PayCredit(this, mTermID, "$mTrdAmt", "$mTaxAmt", "$mSvcAmt","$mTaxFreeAmt",mAuDate,mAuNo,"", "$mMonth", true, "", "", false, mStoreName,mStoreAddr,mStoreNumber,mStorePhone,mStoreOwner, mProductDetail)
                }
            } else {   //원거래 정보 없는경우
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
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                startActivity(intent)
                intent = null
                return
            }
        }else{     //일반
            if (Setting.getPreference(this, "CAT_MULTI_STORE") == ""){   //단일가맹점인경우 termId값 사용안함
                mTermID = ""
            }
            // The general path always sends an empty original date, approval number and trade
            // number, and passes false where A20 passes true.
            getMCatSdk()
                .PayCredit(
                    this,
                    mTermID,
                    "$mTrdAmt",
                    "$mTaxAmt",
                    "$mSvcAmt",
                    "$mTaxFreeAmt",
                    "",
                    "",
                    "",
                    "$mMonth",
                    false,
                    "",
                    "",
                    false,
                    mStoreName,
                    mStoreAddr,
                    mStoreNumber,
                    mStorePhone,
                    mStoreOwner,
                    mProductDetail
                )
        }
    }

    private fun DeviceReScan() {
        getMBravetoSdk().cout("usb장치 재설정(찾기 및 장치정보요청 반복)", Utils.getLogDate(), "usb주소가 틀어지는것을 막기 위해 거래 또는 usb 정보 요청 전에 usb 장치를 찾고 해당장비의 주소와 정보를 재설정한다")
        // mAutoCount grows on every rescan and is never reset here.
        mAutoCount++
        AutoDetectDevices(this) { _, count, _ ->
            try {
                var DeviceList = ""
                for (d in getMBravetoSdk().mDevicesList) {
                    DeviceList += "[" + d.getmAddr() + ", " + d.name + "], "
                }

                var SerialList = ""
                for (ftd in getMBravetoSdk().mSerial.serials) {
                    SerialList += ftd.device.deviceName + ", "
                }

                var SerialList1 = ""
                if (getMBravetoSdk().mSerial.mUsbDeviceInfo != null) {
                    SerialList1 = getMBravetoSdk().mSerial.mUsbDeviceInfo.device.deviceName
                }

                var ResDatas = ""
                for (d in getMBravetoSdk().mSerial.mResDatas) {
                    ResDatas += "${d.deviceAddress}, "
                }

                Log.d(TAG, "DeviceList = $DeviceList")
                Log.d(TAG, "SerialList(일반) = $SerialList")
                Log.d(TAG, "SerialList(광우) = $SerialList1")
                Log.d(TAG, "ResDatas = $ResDatas")

            } catch (e: Exception) {
                Log.d(TAG, e.toString())
            }
            if (count > 0) {
                // Slot 0 stays empty and serials start at index 1, so the array is one longer than
                // the device list.
                var DeviceList = arrayOfNulls<String>(getMBravetoSdk().mDevicesList.size + 1)
                DeviceList[0] = ""
                var I = 1

                for (d in getMBravetoSdk().mDevicesList) {
                    DeviceList[I++] = d.deviceSerial
                }

                if(getMBravetoSdk().mDevicesList != null){
                    var DeviceList = arrayOfNulls<String>(getMBravetoSdk().mDevicesList.size + 1)
                    DeviceList[0] = ""
                    var I = 1

                    for (d in getMBravetoSdk().mDevicesList) {
                        DeviceList[I++] = d.deviceSerial

                        // Type 1 or 4 sets both address and type, and the last match in the list
                        // wins. A serial equal to REGIST_DEVICE_SN overrides the address but keeps
                        // the type.
                        if(d.getmType() == 1){
                            mAddr = d.deviceSerial
                            mType = 1
                        } else if(d.getmType() == 4){
                            mAddr = d.deviceSerial
                            mType = 4
                        }
                        if(Setting.getPreference(getMBravetoSdk().activity, "REGIST_DEVICE_SN") == d.deviceSerial) {  //등록된 장치 SN과 같으면 적용
                            mAddr = d.deviceSerial
                        }
                    }
                    // mAddr is not cleared at the start of a scan, so an address from an earlier
                    // scan still passes this check.
                    if(mAddr != "") {
                        CardConnectCheck(0)
                    } else {
                        SendreturnData(RETURN_CANCEL, null, "$ERROR_NODEVICE 장치주소이상")
                    }
                }else{
                    SendreturnData(RETURN_CANCEL, null, "$ERROR_NODEVICE 디바이스정보이상")
                }
            } else {
                // No device found cancels with RETURN_CANCEL and no data.
                SendreturnData(RETURN_CANCEL, null, "$ERROR_NODEVICE" + "디바이스갯수이상")
            }
        }
    }
}
