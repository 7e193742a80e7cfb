package com.braveto.androidpos

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.braveto.androidpos.sdk.BravetoPosSdk
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.Utils
import com.braveto.androidpos.ui.product.model.Products

/**
 * 신용거래 로딩화면
 */


class CreditEasyLoadingActivity : BaseActivity() {
    private val TAG = ""

    private var mTrdType:String? = "" // 거래 구분값

    private var mTermID: String? = "" // 단말기 ID

    private var mEdtMoney:String? ="" // 거래금액
    private var mEdtTxf:String? ="" // 세금금액
    private var mEdtSvc:String? ="" // 봉사료
    private var mTotalAmt:String? ="" // 총금액

    private var mMonth: Int = 0 // 할부개월
    private var mTrdCode:String? = "" // 결제형태

    private var mAuNo : String? = ""
    private var mAuDate:String? = ""
    private var mTradeNo:String? = ""

    private var mTrdAmt = 0
    private var mTaxAmt = 0
    private var mSvcAmt = 0
    private var mTaxFreeAmt = 0

    private var mLastClickTime: Long = 0

    private var mID: Int = 0
    private var mReceipt:String?  = ""

    private var mProduct : Boolean = false // 상품정보 사용여부
    private var mProductDetail: ArrayList<Products>? = null // 상품정보 객체

    private var mDscYn:String? = "" // 서명생략
    private var mFBYn:String? = ""  // 가맹점 수기 단말기

    private var mCount: Int = 0 // 카운트

    private var mPreviewActivity:String? ="" // 미리보기 Activity

    private var mStoreName:String? = "" // 상호명
    private var mStoreAddr:String? = "" // 주소
    private var mStoreNumber:String? = "" // 사업자번호
    private var mStorePhone:String? = ""// 대표전화
    private var mStoreOwner:String? = ""// 대표자

    private var appToAppUsbSerialStateListener: BaseActivity.AppToAppUsbSerialStateListener? = null


    fun initRes() {
        // initialize
        Setting.setTopContext(this)

        // The intent extras are read into the fields only further down, so this branch sees
        // mTrdType and mPreviewActivity as they stand before that reading.
        if(BravetoPosSdk.getInstance() == null){
            mBravetoSdk?.cout("[BravetoICApp]",Utils.getLogDate(), "생성된 BravetoPosSDK 가 제거되었다. 신용거래 로딩화면(CreditEasyLoadingActivity) 에서 체크하였다")

            // A10 sends the entered amounts back so Main2Activity can refill its inputs; every
            // other type sends the receipt and ID with AppToApp 2 instead.
            if(mTrdType == "A10"){

                intent = Intent(this, Main2Activity::class.java)
                intent.putExtra("EdtMoney", mEdtMoney)
                intent.putExtra("EdtTxf", mEdtTxf)
                intent.putExtra("EdtSvc", mEdtSvc)
                intent.putExtra("Month", mMonth)
                intent.putExtra("TrdType", mTrdType)
                intent.putExtra("ErrMsg", "생성된 앱 환경SDK 가 보이지 않습니다. 다시 시도해 주십시오")
            }else{
                intent = Intent(this, Main2Activity::class.java)
                intent.putExtra("receipt", mReceipt)
                intent.putExtra("ID", mID)

                intent.putExtra("AppToApp", 2)
                intent.putExtra("ErrMsg", "생성된 앱 환경SDK 가 보이지 않습니다. 다시 시도해 주십시오")

            }
            intent.putExtra("PreviewActivity", mPreviewActivity)
            // FLAG_ACTIVITY_NO_USER_ACTION stops this launch from calling onUserLeaveHint on the
            // activity being left.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
            startActivity(intent)
            intent=null
            return

        }

        // The SDK is told which activity has focus before any device call is made from this
        // screen.
        mBravetoSdk!!.setFocusActivity(this, appToAppUsbSerialStateListener)

        imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        mTvwTimer = findViewById<TextView>(R.id.load_credit_timer)
        mTvwMessage = findViewById<TextView>(R.id.load_credit_message)
        mTvwTotal = findViewById<TextView>(R.id.load_credit_total)
        mImageView = findViewById<ImageView>(R.id.load_credit_image)
        mBtnCancel = findViewById<Button>(R.id.load_credit_btn_cancel)
        // Cancel starts hidden and is shown after 1000 ms. It stays hidden if the message has
        // already reached the server step (CAT) or the approval step (other devices), so a running
        // approval is not cut off.
        mBtnCancel.visibility =  View.INVISIBLE

        Handler(Looper.getMainLooper()).postDelayed({
            when(Setting.g_PayDeviceType) {
                Setting.PayDeviceType.CAT -> if (!mTvwMessage.text.toString().contains("서버")) {
                    mBtnCancel.visibility =  View.VISIBLE
                }
                else -> if (!mTvwMessage.text.toString().contains("거래 승인")) {
                    mBtnCancel.visibility =  View.VISIBLE
                }
            }
        }, 1000)

        // 취소 버튼 클릭시
        mBtnCancel.setOnClickListener{
            try {
                // Taps within 500 ms of the previous one are ignored, so a double tap cannot run
                // the cancel twice.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                    return@setOnClickListener
                }
                mLastClickTime = SystemClock.elapsedRealtime()
                // The countdown is stopped before the device is released, so it cannot fire during
                // the cancel.
                cancelTimer()
                // relase
                if(Setting.g_PayDeviceType ==  Setting.PayDeviceType.LINES) {
                    mBravetoSdk!!.DeviceReset()
                }else if (Setting.g_PayDeviceType ==  Setting.PayDeviceType.BLE) {
                    // For these BLE reader names, reading is cancelled first and the reset runs in
                    // the cancel's callback, so the two commands are not sent at the same time.
                    if (Setting.getBleName().contains("KRE-C101") ||  Setting.getBleName().contains("KRE-C100") || Setting.getBleName().contains("KREC")) {
                        mBravetoSdk!!.__BLEReadingCancel { bs -> mBravetoSdk!!.__BLEPosinit("99", null) }
                    } else {
                        mBravetoSdk!!.__BLEPosinit("99", null)
                    }
                }else if (Setting.g_PayDeviceType ==  Setting.PayDeviceType.CAT) {
                    // mCatSdk may not exist yet, so the cancel command is sent only if it does.
                    if (mCatSdk != null) mCatSdk!!.Cat_SendCancelCommandE(false)
                    mBravetoSdk!!.cout("[CAT -> BravetoICApp]",Utils.getLogDate(), "CAT연결종료")
                }
                // relase

                if(mTrdType == "A10"){
                    intent = Intent(this@CreditEasyLoadingActivity, Main2Activity::class.java)
                    intent.putExtra("EdtMoney", mEdtMoney)
                    intent.putExtra("EdtTxf", mEdtTxf)
                    intent.putExtra("EdtSvc", mEdtSvc)
                    intent.putExtra("Month", mMonth)
                    intent.putExtra("TrdType", mTrdType)
                    intent.putExtra("ErrMsg", "사용자가 취소하였습니다")
                }else{
                    intent = Intent(this@CreditEasyLoadingActivity, Main2Activity::class.java)
                    intent.putExtra("receipt", mReceipt)
                    intent.putExtra("ID", mID)

                    intent.putExtra("AppToApp", 2)
                    intent.putExtra("ErrMsg", "사용자가 취소하였습니다")
                }
                intent.putExtra("PreviewActivity", mPreviewActivity)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                startActivity(intent)
                intent=null

            } catch (e : Exception){
                Log.d(TAG, "거래 취소 하지만 이미 로딩 화면이 아닐 수 있음 : ", e)
            }
        }

        // 화면 초기데이터 세팅
        if(intent.hasExtra("TrdType")) {
            // toString() on a missing extra gives the text "null", not an empty string. The same
            // holds at 192.
            mTrdType = intent.getStringExtra("TrdType").toString()


            mTermID = (intent.getStringExtra("TermID") ?: "")
            // An empty or missing TermID falls back to getTID().
            if (mTermID == "") {
                mTermID = getTID()
            }


            mPreviewActivity = intent.getStringExtra("PreviewActivity").toString()

            mStoreName = (intent.getStringExtra("StoreName") ?: "")
            mStoreAddr = (intent.getStringExtra("StoreAddr") ?: "")
            mStoreNumber = (intent.getStringExtra("StoreNumber") ?: "")
            mStorePhone = (intent.getStringExtra("StorePhone") ?: "")
            mStoreOwner = (intent.getStringExtra("StoreOwner") ?: "")

            mTrdAmt = intent.getIntExtra("TrdAmt", 0)// 거래금액
            mTaxAmt = intent.getIntExtra("TaxAmt", 0)// 세금금액
            mSvcAmt = intent.getIntExtra("SvcAmt", 0)// 봉사료
            mTaxFreeAmt = intent.getIntExtra("TaxFreeAmt", 0) // 세금외
            // A missing Month counts as 0; a value that is not a number throws
            // NumberFormatException.
            mMonth = Integer.parseInt(intent.getStringExtra("Month") ?: "0")

            mAuNo = (intent.getStringExtra("AuNo") ?: "") // 승인번호
            mAuDate = (intent.getStringExtra("AuDate") ?: "") // 승인일자

            mTradeNo = if (!Utils.isNullOrEmpty(intent.getStringExtra("TradeNo") ?: "")) {
                intent.getStringExtra("TradeNo").toString()// 거래고유번호
            } else {
                "" // 거래고유번호
            }
            // A missing DscYn defaults to "1" and is also stored globally in
            // Setting.g_sDigSignInfo for the signature step.
            mDscYn = intent.getStringExtra("DscYn") ?: "1"
            Setting.g_sDigSignInfo = mDscYn
            mFBYn = (intent.getStringExtra("FBYn") ?: "0") // 가맹점 수기 단말기
            mTrdCode = (intent.getStringExtra("TrdCode") ?: "") // 결제형태

            mEdtMoney = (intent.getStringExtra("EdtMoney") ?: "")
            mEdtSvc = (intent.getStringExtra("EdtSvc") ?: "")
            mEdtTxf = (intent.getStringExtra("EdtTxf") ?: "")


            mID = intent.getIntExtra("ID", 0)
            mReceipt = (intent.getStringExtra("receipt") ?: "")

            mTotalAmt = (intent.getStringExtra("TotalAmt") ?: "")

            // Only A10 shows the total as a positive amount; every other type shows it with a
            // leading "- ".
            if(mTrdType == "A10") {
                mTvwTotal.text = Utils.PrintMoney(mTotalAmt)
                mTvwTotal.setTextColor(Color.parseColor("#E95117"))
            }else{
                mTvwTotal.text = "- " + Utils.PrintMoney(mTotalAmt)
                mTvwTotal.setTextColor(Color.parseColor("#E95117"))
            }

            //Products
            mProduct = intent.getBooleanExtra("Product", false)
            if (mProduct == true){
                // This is an unchecked cast, so a Product flag set without a ProductDetail list
                // throws here.
                mProductDetail = intent.getSerializableExtra("ProductDetail") as ArrayList<Products>
            }

            when (Setting.g_PayDeviceType) {
                Setting.PayDeviceType.CAT -> {
                    // The stored timeout must be numeric, or parseInt throws. One value sets the
                    // read timeout, the command timeout and the starting count of the on-screen
                    // countdown. For example, a stored "30" gives 30 for all three. LINES and BLE
                    // below follow the same rule.
                    val strCAT_TIME_OUT = Integer.parseInt(
                        Setting.getPreference(this, "CAT_TIME_OUT")
                    )
                    Setting.setTimeOutValue(strCAT_TIME_OUT)
                    Setting.setCommandTimeOut(strCAT_TIME_OUT)
                    mCount = strCAT_TIME_OUT

                    mTvwMessage.text = "거래 승인 중입니다"
                    Glide.with(this as FragmentActivity).asGif().load(R.raw.cat_ic).thumbnail(0.3f)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .override(mImageView.width, mImageView.height).into(mImageView)
                }
                Setting.PayDeviceType.LINES -> {
                    val strUSB_TIME_OUT = Integer.parseInt(
                        Setting.getPreference(this, "USB_TIME_OUT")
                    )
                    Setting.setTimeOutValue(strUSB_TIME_OUT)
                    Setting.setCommandTimeOut(strUSB_TIME_OUT)
                    mCount = strUSB_TIME_OUT

                    mTvwMessage.text = "IC카드를 넣어주세요"

                    // 장치 타입 1, 4 중 마지막 장치의 NFC 사용 설정을 따른다
                    var nfc_use = false
                    // Only devices of type 1 or 4 are checked, and the last one found decides.
                    // With none found, the reader image without NFC is shown.
                    for (devices in mBravetoSdk!!.mDevicesList) {
                        if (devices.getmType() != 1 && devices.getmType() != 4) {
                            continue
                        }
                        nfc_use = devices.nfcUse == "1"
                    }

                    if (!nfc_use) {
                        Glide.with(this as FragmentActivity).asGif().load(R.raw.reader_ic1).thumbnail(0.3f)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .override(mImageView.width, mImageView.height).into(mImageView)
                    } else {
                        Glide.with(this as FragmentActivity).asGif().load(R.raw.reader_ic2_rf).thumbnail(0.3f)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .override(mImageView.width, mImageView.height).into(mImageView)
                    }
                }
                Setting.PayDeviceType.BLE -> {
                    val strBLE_TIME_OUT = Integer.parseInt(
                        Setting.getPreference(this, "BLE_TIME_OUT")
                    )
                    Setting.setTimeOutValue(strBLE_TIME_OUT)
                    Setting.setCommandTimeOut(strBLE_TIME_OUT)
                    mCount = strBLE_TIME_OUT

                    mTvwMessage.text = "IC카드를 넣어주세요"

                    // For BLE, the NFC image depends on the stored preference rather than the
                    // device list; only "1" enables it.
                    val PrefUseNFCString = Setting.getPreference(this, "BLE_NFC_USE")
                    if (PrefUseNFCString != "1") {
                        Glide.with(this as FragmentActivity).asGif().load(R.raw.reader_ic1).thumbnail(0.3f)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .override(mImageView.width, mImageView.height).into(mImageView)
                    } else {
                        Glide.with(this as FragmentActivity).asGif().load(R.raw.reader_ic2_rf).thumbnail(0.3f)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .override(mImageView.width, mImageView.height).into(mImageView)
                    }
                }
                else -> {
                    // An unrecognised device type goes straight back without an error message and
                    // without starting the countdown.
                    if(mTrdType == "A10"){
                        intent = Intent(this@CreditEasyLoadingActivity, Main2Activity::class.java)
                        intent.putExtra("EdtMoney", mEdtMoney)
                        intent.putExtra("EdtTxf", mEdtTxf)
                        intent.putExtra("EdtSvc", mEdtSvc)
                        intent.putExtra("Month", mMonth)
                        intent.putExtra("TrdType", mTrdType)
                    }else{
                        intent = Intent(this@CreditEasyLoadingActivity, Main2Activity::class.java)
                        intent.putExtra("receipt", mReceipt)
                        intent.putExtra("ID", mID)

                        intent.putExtra("AppToApp", 2)
                    }
                    intent.putExtra("PreviewActivity", mPreviewActivity)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                    startActivity(intent)
                    intent=null
                    return
                }
            }

            Log.d("CreditEasyLoading", mBravetoSdk!!.getActivity().toString())
            Log.d("CreditEasyLoading", Setting.getTopContext().toString())

            // The countdown starts only after a known device type has set mCount.
            ShowStartTimer()
        }else{
            // Without a TrdType extra, nothing is set up and control returns to Main2Activity as
            // an app-to-app return.
            intent = Intent(this@CreditEasyLoadingActivity, Main2Activity::class.java)
            intent.putExtra("AppToApp", 2)
            intent.putExtra("PreviewActivity", mPreviewActivity)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
            startActivity(intent)
            intent=null

        }

    }


}
