/*
 * Runs one membership-card transaction on a USB serial reader or a BLE reader, and then hands the
 * outcome to Main2Activity. onCreate reads the intent and picks a path by Setting.g_PayDeviceType.
 * USB and BLE start a one-second countdown and then memberPay, which builds the matching SDK with
 * a callback. Every result, whether an SDK callback, a serial-state error, a countdown expiry or a
 * user cancel, ends in navigateToFailScreen or navigateToSuccessScreen; sendReturnData is the
 * shared step for most of them. Both screens reset the reader and the server connection before
 * they start Main2Activity and finish. If the USB reader is not connected on the first try, a
 * single rescan re-handshakes the device (init, then info request, then field parsing) and calls
 * memberPay again.
 */
package com.braveto.androidpos

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.braveto.androidpos.sdk.BlePaymentSdk
import com.braveto.androidpos.sdk.Command
import com.braveto.androidpos.sdk.Devices.AutoDetectDevices
import com.braveto.androidpos.sdk.Devices.Devices
import com.braveto.androidpos.sdk.KByteArray
import com.braveto.androidpos.sdk.BravetoPosSdk
import com.braveto.androidpos.sdk.PaymentSdk
import com.braveto.androidpos.sdk.SerialPort.SerialInterface
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.Utils
import com.braveto.androidpos.ui.product.model.Products
import java.util.Timer
import kotlin.concurrent.timer

/**
 * Holds a single transaction per instance: the fields are filled once from the intent in
 * handleIntentData and are only read after that, apart from the countdown and the rescan state.
 */
class MemberLoadingActivity : BaseActivity() {

    private val TAG = MemberLoadingActivity::class.java.simpleName

    private var mBravetoSdk: BravetoPosSdk? = null
    private var mCountTimer: Timer? = null
    /**
     * Reset to 0 in cancelTimer and cleanupResources; it is never read within this class.
     */
    var mEotCancel = 0

    /**
     * Status code that sendReturnData treats as a completed SDK reply whose AnsCode is checked;
     * returnCancel (1) always routes to the fail screen, and any other value gets a generic
     * message.
     */
    private var returnOk: Int = 0
    private val returnCancel = 1

    private val errorNoDevice = "장치가 설정되지 않았습니다."
    private val errorNoAuDate = "원승인번호나 원승인일자가 없습니다."

    /**
     * Counts USB rescans; lineMemberPay allows a rescan only while this is 0, and deviceReScan
     * increments it, so each activity rescans at most once.
     */
    var mAutoCount: Int = 0
    /**
     * Period of the countdown timer in milliseconds, so mCount decreases once per second.
     */
    private val mMaxinumTime: Long = 1000
    /**
     * Time of the last accepted cancel tap, on the elapsedRealtime clock, used for the 500 ms
     * debounce.
     */
    private var mLastClickTime: Long = 0

    //Ble
    private lateinit var mBleSdk: BlePaymentSdk

    //line
    private lateinit var mPaySdk: PaymentSdk

    /**
     * Seconds left on the countdown; handleIntentData replaces the default 30 with the device's
     * timeout preference before startTimer runs.
     */
    internal var mCount = 30
    /**
     * Transaction code from the intent; M10 and M30 send no original-approval data, and every
     * other code requires mAuDate and mAuNo.
     */
    private var mTrdType = ""
    /**
     * Name of the calling screen; navigateToFailScreen uses it to decide which extras to send
     * back.
     */
    private var mPreviewActivity = ""

    private var mTotalAmt = ""
    /**
     * Integer form of mTotalAmt, sent to the SDK as a string.
     */
    private var mTrdAmt: Int = 0
    private var mTermID = ""

    private var mStoreName = ""
    private var mStoreAddr = ""
    private var mStoreNumber = ""
    private var mStorePhone = ""
    private var mStoreOwner = ""

    private var mTrdCode = ""
    /**
     * Original approval number and date, used to build originData for transaction codes other than
     * M10 and M30.
     */
    private var mAuNo = ""
    private var mAuDate = ""

    /**
     * Entered amount, tax-free and service values, passed back to Main2Activity on failure so the
     * caller's inputs can be refilled.
     */
    var mEdtMoney = ""
    var mEdtTxf = "0"
    var mEdtSvc = "0"

    var mReceipt = ""
    var mID: Int = 0

    /**
     * True when the caller passed a product list; only then is mProductDetail replaced from the
     * intent.
     */
    private var mProduct: Boolean = false
    var mProductDetail = ArrayList<Products>()
    /**
     * QR number from the intent, passed unchanged to either SDK's MemberPay.
     */
    var mQrNo: String = ""

    //UI
    private lateinit var mTvwTotal: TextView
    private lateinit var mTvwMessage: TextView
    /**
     * Countdown label; cancelTimer checks isInitialized because onPause can run before
     * initializeResources has reached findViewById.
     */
    internal lateinit var mTvwTimer: TextView
    private lateinit var mBtnCancel: Button
    private lateinit var mImageView : ImageView

    //USB
    var mType = 0
    /**
     * Reader serial chosen by deviceReScan and looked up again in cardConnectCheck; mType records
     * which device type supplied it.
     */
    var mAddr = ""
    private lateinit var imm: InputMethodManager

    /**
     * The order matters: setupUI sizes the layout first, then initializeResources binds the views
     * and, via handleIntentData, starts the transaction within onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_loading)

        // 뒤로가기는 무시
        val callback = object : OnBackPressedCallback(true) {
            // The empty handler swallows every back press, so the only way out is the cancel
            // button, the timeout or an SDK result.
            override fun handleOnBackPressed() {
            }
        }
        this.onBackPressedDispatcher.addCallback(this, callback)

        setupUI()
        initializeResources()
    }

    /**
     * Stops the countdown whenever the activity leaves the foreground, so a paused screen cannot
     * fire the timeout path.
     */
    override fun onPause() {
        super.onPause()
        cancelTimer()
    }

    override fun onDestroy() {
        super.onDestroy()
        cleanupResources()
    }

    private fun setupUI() {
        // Both branches are empty, so this preference currently has no effect on the layout.
        if (Setting.getPreference(this, "PRODUCT_COMMON_APPTOAPP") == "PRODUCT_UI") {
        } else if (Setting.getPreference(this, "PRODUCT_COMMON_APPTOAPP") == "APPTOAPP_UI") {
        }

        // Locks the current orientation so a rotation cannot recreate the activity in the middle
        // of a transaction.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        val config = resources.configuration
        val orientation = config.orientation

        // 가로모드일 경우 화면중간에 작게 표시
        val relativeLayout = findViewById<RelativeLayout>(R.id.point_loading_layout)
        val resource = resources
        // Margin taken from a dimension resource; it is applied to left and right only in
        // landscape, so portrait fills the whole width.
        val leftRight = resource.getDimension(R.dimen.loading_layout_margin_size).toInt()
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT)
        params.gravity = Gravity.CENTER
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.leftMargin = leftRight
            params.rightMargin = leftRight
        }
        relativeLayout.layoutParams = params
    }

    private fun initializeResources() {
        // If the shared SDK instance is missing, the activity goes straight to the fail screen
        // before any view is bound.
        mBravetoSdk = BravetoPosSdk.getInstance()

        if(mBravetoSdk == null ) {
            navigateToFailScreen("생성된 앱 환경SDK 가 보이지 않습니다. 다시 시도해 주십시오")
            return
        }

        // Registers this activity and its serial-state listener with the SDK; the listener is a
        // property initializer, so it already exists when this runs.
        mBravetoSdk?.setFocusActivity(this, appToAppUsbSerialStateListener)

        // Marks this activity as the top context and the app as foreground for Setting-based code
        // elsewhere.
        Setting.setTopContext(this@MemberLoadingActivity)
        Setting.setIsAppForeGround(1)

        imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager

        mTvwTimer = findViewById<TextView>(R.id.load_credit_timer)
        mTvwMessage = findViewById<TextView>(R.id.load_credit_message)
        mTvwTotal = findViewById<TextView>(R.id.load_credit_total)
        mImageView = findViewById<ImageView>(R.id.load_credit_image)
        mBtnCancel = findViewById<Button>(R.id.load_credit_btn_cancel)

        // 취소 버튼은 처음에는 숨김
        mBtnCancel.visibility = View.INVISIBLE

        // 1초 후 승인 진행 중이 아니면 취소 버튼을 표시
        Handler(Looper.getMainLooper()).postDelayed({
            // The message text is checked one second later, so a status written into mTvwMessage
            // during that second decides whether the cancel button stays hidden.
            val deviceMsg = mTvwMessage.text
            if(!deviceMsg.contains("거래 승인")) {
                mBtnCancel.visibility = View.VISIBLE
            }
        }, 1000)
        mBtnCancel.setOnClickListener{
            handleCancelButton()
        }

        // Called last, because it writes into the TextViews bound above and may start the reader
        // at once.
        handleIntentData()
    }

    private fun handleCancelButton() {
        // Debounce: a second tap within 500 ms of the last accepted one is ignored, so a double
        // tap cannot navigate twice.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 500){
            return
        }
        mLastClickTime = SystemClock.elapsedRealtime()
        cancelTimer()
        // Stops the countdown first so the background timer cannot also fire a timeout navigation
        // while this one runs.
        navigateToFailScreen("사용자가 취소하였습니다")
    }

    /**
     * Shared exit for every failure: it resets the reader that matches the configured device type,
     * closes any server client, and then opens Main2Activity with the error text and the extras
     * the calling screen expects.
     */
    internal fun navigateToFailScreen(message: String) {
        mBravetoSdk?.let { sdk ->
            if (Setting.g_PayDeviceType === Setting.PayDeviceType.BLE) {
                if (Setting.getBleIsConnected()) {
                    // For BLE readers whose name contains one of these model strings, the pending
                    // card read is cancelled first and the reader init command is sent from that
                    // call's completion callback; other BLE readers only get the init command.
                    if (Setting.getBleName().contains("KRE-C101") ||
                        Setting.getBleName().contains("KRE-C100") ||
                        Setting.getBleName().contains("KREC")
                    ) {
                        sdk.__BLEReadingCancel { _ ->
                            sdk.__BLEPosinit("99", null)
                        }
                    } else {
                        sdk.__BLEPosinit("99", null)
                    }
                }
            } else if (Setting.g_PayDeviceType === Setting.PayDeviceType.LINES) {
                // USB serial readers are reset directly; CAT and NONE do no device cleanup here.
                sdk.DeviceReset()
            }

            sdk.mTcpClient?.let { client ->
                sdk.cout("[VAN -> BravetoICApp]", Utils.getLogDate(), "VAN서버종료\n==============================")
                // Closes the server connection if one is open, so the next transaction starts a
                // fresh one.
                client.Dispose()
            }
        }

        val intent = Intent(this, Main2Activity::class.java).apply {
            // Member and product screens get their entered amounts back; any other caller gets the
            // receipt, the ID and an AppToApp value of 2.
            if (mPreviewActivity == "MemberActivity") {
                putExtra("EdtMoney", mEdtMoney)
                putExtra("EdtTxf", mEdtTxf)
                putExtra("EdtSvc", mEdtSvc)
            } else if (mPreviewActivity == "ProductPayFragment") {
                putExtra("EdtMoney", mEdtMoney)
                putExtra("EdtTxf", mEdtTxf)
                putExtra("EdtSvc", mEdtSvc)
                putExtra("Product", mProduct)
            } else {
                putExtra("receipt", mReceipt)
                putExtra("ID", mID)
                putExtra("AppToApp", 2)
            }
            putExtra("ErrMsg", message)
            putExtra("PreviewActivity", mPreviewActivity)
        }
        startActivity(intent)
        // finish removes this loading screen, so it does not stay below Main2Activity.
        finish()
    }

    /**
     * Does the same device and server cleanup as the fail path (without the BLE read cancel), then
     * forwards the approved result.
     */
    private fun navigateToSuccessScreen(hashMap: HashMap<*,*>) {
        mBravetoSdk?.let { sdk ->
            if(Setting.g_PayDeviceType === Setting.PayDeviceType.BLE) {
                if(Setting.getBleIsConnected()) {
                    sdk.__BLEPosinit("99", null)
                }
            } else if(Setting.g_PayDeviceType === Setting.PayDeviceType.LINES) {
                sdk.DeviceReset()
            }

            sdk.mTcpClient?.let { client ->
                sdk.cout("[VAN -> BravetoICApp]", Utils.getLogDate(), "VAN서버종료\n==============================")
                client.Dispose()
            }
        }

        val intent = Intent(this, Main2Activity::class.java).apply {
            // An M35 reply is forwarded as TrdType M30 with all the membership result fields; any
            // other reply clears the QR scan flag and only tells Main2Activity to show the last
            // member transaction.
            if (hashMap["TrdType"] == "M35") {
                // These casts expect String values; handlePaymentCallback fills every one of these
                // keys, using "" where the SDK sent none.
                putExtra("TermID", hashMap["TermID"] as String)
                putExtra("TrdType", "M30")
                putExtra("Message", hashMap["Message"] as String)
                putExtra("EdtMoney", mEdtMoney)
                putExtra("MemberCardTypeText", hashMap["MemberCardTypeText"] as String)
                putExtra("MemberServiceTypeText", hashMap["MemberServiceTypeText"] as String)
                putExtra("MemberServiceNameText", hashMap["MemberServiceNameText"] as String)
                putExtra("MemberTradeMoneyText", hashMap["MemberTradeMoneyText"] as String)
                putExtra("MemberSaleMoneyText", hashMap["MemberSaleMoneyText"] as String)
                putExtra("MemberAfterTradeMoneyText", hashMap["MemberAfterTradeMoneyText"] as String)
                putExtra("MemberAfterMemberPointText", hashMap["MemberAfterMemberPointText"] as String)
                putExtra("MemberOptionCodeText", hashMap["MemberOptionCodeText"] as String)
                putExtra("MemberStoreNoText", hashMap["MemberStoreNoText"] as String)
                putExtra("CardNo", hashMap["CardNo"] as String)
                putExtra("AuNo", hashMap["AuNo"] as String)
            } else {
                Setting.setIsQrScan("")
                putExtra("TermID", hashMap["TermID"] as String)
                putExtra("data", "last")
                putExtra("type", "member")
                putExtra("Product", mProduct)
            }
        }
        startActivity(intent)
        finish()
    }

    /**
     * Shows the starting value and then begins the transaction; memberPay is called after the
     * timer starts, so the card wait counts against the same timeout.
     */
    private fun startTimer() {
        mTvwTimer.text = mCount.toString()
        // The timer thread is not the UI thread, so each label update and the timeout navigation
        // are posted with runOnUiThread. Example: with mCount 30, the first tick after 1 s shows
        // 29, the thirtieth shows 0, and the tick after that (about 31 s) goes to the fail screen.
        mCountTimer =  timer(initialDelay = 1000, period = mMaxinumTime) {
            if(mCount <=  0){
                // Cancels the timer from inside its own task so it never fires again, even before
                // the posted UI block runs cancelTimer.
                cancel()
                runOnUiThread {
                    cancelTimer()
                    navigateToFailScreen("대기시간을 초과하였습니다")
                }
            }else {
                runOnUiThread {
                    // The decrement happens on the UI thread; the timer thread's mCount <= 0 check
                    // reads that value on the next tick.
                    mTvwTimer.text = (--mCount).toString()
                }
            }
        }

        memberPay()
    }
    /**
     * Besides stopping the timer, this resets the Setting flags (Dscyn to "1", empty DscData,
     * EasyCheck off); every result path calls it through sendReturnData.
     */
    private fun cancelTimer() {
        mEotCancel = 0
        Setting.setDscyn("1")
        Setting.setDscData("")
        Setting.setEasyCheck(false)

        if(mCountTimer != null) {
            mCountTimer!!.cancel()
        }
        // Nulled after cancel so a later call does nothing and a new startTimer cannot overlap an
        // old timer.
        mCountTimer = null
        if (::mTvwTimer.isInitialized) {
            mTvwTimer.text = ""
        }
    }

    /**
     * Runs in onDestroy; dropping mBravetoSdk means any later navigation skips the device and
     * server cleanup.
     */
    private fun cleanupResources() {
        cancelTimer()
        mBravetoSdk = null
        mEotCancel = 0
        Setting.setDscyn("1")
        Setting.setDscData("")
        Setting.setEasyCheck(false)
        if (::mTvwTimer.isInitialized) {
            mTvwTimer.text = ""
        }
    }

    private fun handleIntentData() {
        intent?.let { intent ->
            mTrdType = intent.getStringExtra("TrdType") ?: ""
            // Without a transaction code nothing can be sent, so it fails at once, before any
            // device work.
            if (mTrdType == "") {
                navigateToFailScreen("데이터 오류. 다시 거래를 시도해 주세요")
                return
            }

            mTermID = intent.getStringExtra("TermID") ?: ""
            // An empty terminal ID falls back to the TID property, which reads the CAT or the
            // general preference.
            if (mTermID == "") {
                mTermID = TID
            }

            mPreviewActivity = intent.getStringExtra("PreviewActivity") ?: ""

            mStoreName = intent.getStringExtra("StoreName") ?: ""
            mStoreAddr = intent.getStringExtra("StoreAddr") ?: ""
            mStoreNumber = intent.getStringExtra("StoreNumber") ?: ""
            mStorePhone = intent.getStringExtra("StorePhone") ?: ""
            mStoreOwner = intent.getStringExtra("StoreOwner") ?: ""

            mAuNo = intent.getStringExtra("AuNo") ?: ""
            mAuDate = intent.getStringExtra("AuDate") ?: ""
            mTrdCode = intent.getStringExtra("TrdCode") ?: ""

            mEdtMoney = intent.getStringExtra("EdtMoney") ?: ""
            mEdtSvc = intent.getStringExtra("EdtSvc") ?: ""
            mEdtTxf = intent.getStringExtra("EdtTxf") ?: ""

            mID = intent.getIntExtra("ID", 0)
            mReceipt = intent.getStringExtra("receipt") ?: ""
            // A missing amount defaults to "0"; toInt expects a plain integer string.
            mTotalAmt = intent.getStringExtra("TotalAmt") ?: "0"
            mTrdAmt = mTotalAmt.toInt()
            // M10 shows the amount, M20 shows it with a leading minus sign, and any other code
            // shows no amount; all three ask for the membership card.
            if (mTrdType == "M10") {
                mTvwTotal.text = Utils.PrintMoney(mTotalAmt)
                mTvwTotal.setTextColor(Color.parseColor("#E95117"))
                mTvwMessage.text = "멤버십카드를 넣어주세요"
            } else if (mTrdType == "M20") {
                // Example: with TotalAmt "5000", M20 shows "- " followed by the amount as
                // Utils.PrintMoney formats it.
                val str = Utils.PrintMoney(mTotalAmt)
                mTvwTotal.text = "- $str"
                mTvwTotal.setTextColor(Color.parseColor("#E95117"))
                mTvwMessage.text = "멤버십카드를 넣어주세요"
            } else {
                mTvwTotal.text = ""
                mTvwMessage.text = "멤버십카드를 넣어주세요"
                mTvwTotal.setTextColor(Color.parseColor("#E95117"))
            }

            mProduct = intent.getBooleanExtra("Product", false)
            if (mProduct) {
                // Only read when the Product flag is true; otherwise mProductDetail stays the
                // empty list that is sent to the SDK.
                mProductDetail = intent.getSerializableExtra("ProductDetail") as ArrayList<Products>
            }

            mQrNo = intent.getStringExtra("QrNo") ?: ""

            // USB and BLE both start the countdown, which in turn starts memberPay. CAT calls
            // memberPay directly, where CAT goes to the fail screen. NONE and any other type fail
            // here.
            when (Setting.g_PayDeviceType) {
                Setting.PayDeviceType.LINES -> {
                    // One preference sets the SDK timeouts and the on-screen countdown, so both
                    // use the same length. A value that is not a number counts as 30.
                    Setting.setTimeOutValue(Setting.getPreference(this, "USB_TIME_OUT").toIntOrNull() ?: 30)
                    Setting.setCommandTimeOut(Setting.getPreference(this, "USB_TIME_OUT").toIntOrNull() ?: 30)

                    // Example: a USB_TIME_OUT of "45" gives a 45-second countdown and SDK timeouts
                    // of 45, while "" or "abc" gives 30 for all three.
                    mCount = Setting.getPreference(this, "USB_TIME_OUT").toIntOrNull() ?: 30

                    mBravetoSdk?.mDevicesList?.forEach { device ->
                        if (device.getmType() == 1 || device.getmType() == 4) {
                            if (device.getNfcUse() == "1") {
                            }
                        }
                    }
                    Glide.with(this)
                        .asGif()
                        .load(R.raw.reader_cash)
                        .diskCacheStrategy(DiskCacheStrategy.NONE) // 캐시 저장 안 함
                        .override(mImageView.width, mImageView.height)
                        .into(mImageView)
                    startTimer()
                }
                Setting.PayDeviceType.BLE -> {
                    Setting.setTimeOutValue(Setting.getPreference(this, "BLE_TIME_OUT").toIntOrNull() ?: 30)
                    Setting.setCommandTimeOut(Setting.getPreference(this, "BLE_TIME_OUT").toIntOrNull() ?: 30)

                    // Same countdown rule as the USB branch, using the BLE_TIME_OUT preference.
                    mCount = Setting.getPreference(this, "BLE_TIME_OUT").toIntOrNull() ?: 30

                    val nfcOpt = Setting.getPreference(this, "BLE_NFC_USE")
                    val isNfc = nfcOpt == "1"
                    Glide.with(this)
                        .asGif()
                        .load(R.raw.reader_cash)
                        .diskCacheStrategy(DiskCacheStrategy.NONE) // 캐시 저장 안 함
                        .override(mImageView.width, mImageView.height)
                        .into(mImageView)
                    startTimer()
                }
                Setting.PayDeviceType.CAT -> {
                    memberPay()
                }
                Setting.PayDeviceType.NONE -> {
                    navigateToFailScreen("장치를 설정해 주십시오")
                }
                else -> {
                    navigateToFailScreen("장치를 설정해 주십시오")
                }
            }
        }
    }

    /**
     * Dispatches on the same device type again, because it is also reached after a USB rescan in
     * processDeviceInfo and not only from startTimer.
     */
    private fun memberPay() {
        when (Setting.g_PayDeviceType) {
            Setting.PayDeviceType.LINES -> lineMemberPay()
            Setting.PayDeviceType.BLE -> bleMemberPay()
            Setting.PayDeviceType.CAT -> {
                navigateToFailScreen("해당거래는 CAT을 지원하지 않습니다")
            }
            Setting.PayDeviceType.NONE -> {
                navigateToFailScreen("장치를 설정해 주십시오")
            }
            else -> {
                navigateToFailScreen("해당거래는 CAT을 지원하지 않습니다")
            }
        }
    }

    /**
     * Needs a live BLE connection; a new BlePaymentSdk is built for each call, and its callback
     * drives the rest of the flow.
     */
    private fun bleMemberPay() {
        if (!Setting.bleisConnected) {
            navigateToFailScreen("블루투스 연결을 확인해 주세요")
            return
        }

        // A "SHOW" callback ends the transaction with the SDK's text, or with a
        // server-communication message if the text is null; every other callback goes to
        // handlePaymentCallback.
        mBleSdk = BlePaymentSdk(1) { state, type, data ->
            when (type) {
                "SHOW" -> {
                    if (state != null) {
                        navigateToFailScreen(state)
                    } else {
                        navigateToFailScreen("서버 통신 오류")
                    }
                }
                else -> {
                    handlePaymentCallback(state ?: "", type, data)
                }
            }
        }

        // originData is a one-character prefix, "a" when mTrdCode is T in either case and "0"
        // otherwise, followed by the original date and approval number. Example: mTrdCode "t",
        // mAuDate "X1", mAuNo "N2" gives "aX1N2".
        val newtOid = if(mTrdCode.equals("T", ignoreCase = true)) "a" else "0"
        val originData = newtOid +  mAuDate + mAuNo

        when (mTrdType) {
            "M10" -> {
                mBleSdk.MemberPay(
                    this@MemberLoadingActivity,
                    mTrdType,
                    mTermID,
                    mTrdAmt.toString(),
                    "",
                    "",
                    "",
                    false,
                    mStoreName,
                    mStoreAddr,
                    mStoreNumber,
                    mStorePhone,
                    mStoreOwner,
                    mProductDetail,
                    mQrNo)
            }
            "M30" -> {
                mBleSdk.MemberPay(
                    this@MemberLoadingActivity,
                    mTrdType,
                    mTermID,
                    mTrdAmt.toString(),
                    "",
                    "",
                    "",
                    false,
                    mStoreName,
                    mStoreAddr,
                    mStoreNumber,
                    mStorePhone,
                    mStoreOwner,
                    mProductDetail,
                    mQrNo)
            }
            else -> {
                // Codes other than M10 and M30 refer to an earlier approval, so both original
                // fields must be present before the SDK is called.
                if(mAuDate == "" || mAuNo == "") {
                    navigateToFailScreen(errorNoAuDate)
                    return
                } else {
                    mBleSdk.MemberPay(
                        this@MemberLoadingActivity,
                        mTrdType,
                        mTermID,
                        mTrdAmt.toString(),
                        mAuDate,
                        originData,
                        "",
                        false,
                        mStoreName,
                        mStoreAddr,
                        mStoreNumber,
                        mStorePhone,
                        mStoreOwner,
                        mProductDetail,
                        mQrNo)
                }
            }
        }
    }

    /**
     * Checks that at least one USB device is present and that a reader address exists; the
     * multi-reader address is used only when the IC reader address is null.
     */
    private fun lineMemberPay() {
        val usbDeviceCount = mBravetoSdk?.getUsbDevice() ?: 0
        val deviceAddress = mBravetoSdk?.getICReaderAddr() ?: mBravetoSdk?.getMultiReaderAddr()

        if (usbDeviceCount <= 0 || deviceAddress.isNullOrEmpty()) {
            navigateToFailScreen(errorNoDevice)
            return
        }

        // A reader that is not connected triggers one rescan, which calls memberPay again after it
        // succeeds; if a rescan was already done, the transaction fails.
        if (!mBravetoSdk!!.CheckConnectedUsbSerialState(deviceAddress)) {
            if (mAutoCount == 0) {
                deviceReScan()
            } else {
                navigateToFailScreen("$errorNoDevice 장치 주소 이상\n장치 연결 확인 및 장치 재검색 요망")
            }
            return
        }

        // The callback contract is the same as in the BLE path: "SHOW" is a final error, and
        // anything else goes to handlePaymentCallback.
        mPaySdk = PaymentSdk(5, false) { state, type, data ->
            when (type) {
                "SHOW" -> {
                    if (state != null) {
                        navigateToFailScreen(state)
                    } else {
                        navigateToFailScreen("서버 통신 오류")
                    }
                }
                else -> {
                    handlePaymentCallback(state ?: "", type, data)
                }
            }
        }

        // The prefix and concatenation rule is the same as in bleMemberPay.
        val newtOid = if(mTrdCode.equals("T", ignoreCase = true)) "a" else "0"
        val originData = newtOid +  mAuDate + mAuNo

        when (mTrdType) {
            "M10" -> {
                mPaySdk.MemberPay(
                    this@MemberLoadingActivity,
                    mTrdType,
                    mTermID,
                    mTrdAmt.toString(),
                    "",
                    "",
                    "",
                    mStoreName,
                    mStoreAddr,
                    mStoreNumber,
                    mStorePhone,
                    mStoreOwner,
                    0,
                    mProductDetail,
                    mQrNo)
            }
            "M30" -> {
                mPaySdk.MemberPay(this@MemberLoadingActivity,
                    mTrdType,
                    mTermID,
                    mTrdAmt.toString(),
                    "",
                    "",
                    "",
                    mStoreName,
                    mStoreAddr,
                    mStoreNumber,
                    mStorePhone,
                    mStoreOwner,
                    0,
                    mProductDetail,
                    mQrNo)
            }
            else -> {
                // Unlike the BLE path there is no return here, but nothing follows this when, so
                // the result is the same.
                if (mAuDate == "" || mAuNo == "") {
                    navigateToFailScreen(errorNoAuDate)
                } else {
                    mPaySdk.MemberPay(this@MemberLoadingActivity,
                        mTrdType,
                        mTermID,
                        mTrdAmt.toString(),
                        mAuDate,
                        originData,
                        "",
                        mStoreName,
                        mStoreAddr,
                        mStoreNumber,
                        mStorePhone,
                        mStoreOwner,
                        0,
                        mProductDetail,
                        mQrNo)
                }
            }
        }
    }

    /**
     * Synchronized so that two SDK callbacks reaching this activity at the same time are handled
     * one after the other.
     */
    @Synchronized
    private fun handlePaymentCallback(state: String, type: String, data: HashMap<String, String>) {
        // Only COMPLETE_IC counts as a finished reply; any other type is treated as a cancel that
        // carries the callback's state text.
        if (type == "COMPLETE_IC") {
            // Copies each expected key, so the result map always has every field that
            // navigateToSuccessScreen casts, with "" for any key the SDK omitted.
            val returnData = HashMap<String, String>().apply {
                put("TrdType", data["TrdType"] ?: "")
                put("TermID", data["TermID"] ?: "")
                put("TrdDate", data["TrdDate"] ?: "")
                put("AnsCode", data["AnsCode"] ?: "")
                put("Message", data["Message"] ?: "")
                put("AuNo", data["AuNo"] ?: "")
                put("TradeNo", data["TradeNo"] ?: "")
                put("CardNo", data["CardNo"] ?: "")
                // Blanks the card number in the SDK's own map once it has been copied, so only
                // returnData keeps it.
                data["CardNo"] = ""
                put("Keydate", data["Keydate"] ?: "")
                put("MchData", data["MchData"] ?: "")
                put("CardKind", data["CardKind"] ?: "")
                put("OrdCd", data["OrdCd"] ?: "")
                put("OrdNm", data["OrdNm"] ?: "")
                put("InpCd", data["InpCd"] ?: "")
                put("InpNm", data["InpNm"] ?: "")
                put("DDCYn", data["DDCYn"] ?: "")
                put("EDCYn", data["EDCYn"] ?: "")
                put("GiftAmt", data["GiftAmt"] ?: "")
                put("MchNo", data["MchNo"] ?: "")
                put("MemberCardTypeText", data["MemberCardTypeText"] ?: "")
                put("MemberServiceTypeText", data["MemberServiceTypeText"] ?: "")
                put("MemberServiceNameText", data["MemberServiceNameText"] ?: "")
                put("MemberTradeMoneyText", data["MemberTradeMoneyText"] ?: "")
                put("MemberSaleMoneyText", data["MemberSaleMoneyText"] ?: "")
                put("MemberAfterTradeMoneyText", data["MemberAfterTradeMoneyText"] ?: "")
                put("MemberAfterMemberPointText", data["MemberAfterMemberPointText"] ?: "")
                put("MemberOptionCodeText", data["MemberOptionCodeText"] ?: "")
                put("MemberStoreNoText", data["MemberStoreNoText"] ?: "")
            }
            sendReturnData(returnOk, returnData, "")
        } else {
            sendReturnData(returnCancel, null, state)
        }
    }

    /**
     * Common ending for SDK results, serial-state errors and device errors: it stops the
     * countdown, writes two log entries, navigates, and then clears and resets both payment SDKs.
     */
    private fun sendReturnData(state: Int, hashMap: HashMap<*, *>?, message: String) {
        cancelTimer()

        try {
            // The card number is filtered out of the log; with no map, the message is logged
            // instead.
            val data = hashMap?.filterKeys { it != "CardNo" }?.toString() ?: message
            mBravetoSdk?.cout(
                "[BravetoICApp 멤버십 거래 완료]",
                Utils.getLogDate(),
                "데이터 : $data\n==============================")
        } catch (e: Exception) {
            Log.d(TAG, e.toString())
        }
        mBravetoSdk?.cout(
            "[BravetoICApp 멤버십 거래 종료]",
            Utils.getLogDate(),
            "거래종료 후 장치 및 서버초기화")
        if (state == returnOk) {
            if (hashMap != null) {
                // An OK reply still needs AnsCode "0000" to count as approved; any other code
                // fails with the reply's Message, or a generic text if there is none.
                if (hashMap["AnsCode"] == "0000") {
                    navigateToSuccessScreen(hashMap)
                } else {
                    navigateToFailScreen(hashMap["Message"] as? String ?: "알 수 없는 오류")
                }
            }
        } else if (state == returnCancel) {
            navigateToFailScreen(message)
        } else {
            navigateToFailScreen("알 수 없는 상태 코드")
        }

        // Only one of mPaySdk and mBleSdk is created per transaction; touching the other lateinit
        // property throws, which this catch and the one below absorb so the remaining cleanup
        // still runs.
        try {
            mPaySdk.Clear()
            mPaySdk.Reset()
        } catch (e: Exception) {
            Log.d(TAG, e.toString())
        }
        try {
            mBleSdk.Clear()
            mBleSdk.Reset()
        } catch (e: Exception) {
            Log.d(TAG, e.toString())
        }
    }

    /**
     * Turns negative serial-state codes from the SDK into cancel results. For -7 the SDK's own
     * message is passed through; -6 to -1 use fixed texts; any other code is ignored.
     */
    private val appToAppUsbSerialStateListener = BaseActivity.AppToAppUsbSerialStateListener { kioskErrorCode, kioskErrorMsg ->
        when (kioskErrorCode) {
            -7 -> {
                sendReturnData(returnCancel, null, kioskErrorMsg)
            }
            -6 -> {
                sendReturnData(returnCancel, null, "연결 중인 USB 장비와 연결불량. 또는 연결해제. 장치를 확인해 주세요")
            }
            -5 -> {
                sendReturnData(returnCancel, null, "카드 대기시간 초과 다시 거래 해주세요")
            }
            -4 -> {
                sendReturnData(returnCancel, null, "서버로부터 NAK 응답. 인터넷 연결을 확인 하십시오")
            }
            -3 -> {
                sendReturnData(returnCancel, null, "거래 중 카드 LRC 장애가 발생하였습니다")
            }
            -2 -> {
                sendReturnData(returnCancel, null, "서버로 부터 아무 응답이 없습니다. 인터넷 연결을 확인 하십시요")
            }
            -1 -> {
                sendReturnData(returnCancel, null, "USB 장치로부터 아무 응답이 없습니다. 계속 발생 시 장치 연결 접촉부 확인 요망")
            }
            else -> {
            }
        }
    }

    /**
     * Fallback terminal ID for handleIntentData: a CAT device reads CAT_TID, and every other type
     * reads TID.
     */
    val TID: String
        get() {
            return if (Setting.DeviceType(this@MemberLoadingActivity) === Setting.PayDeviceType.CAT) {
                Setting.getPreference(this@MemberLoadingActivity, "CAT_TID")
            } else {
                Setting.getPreference(this@MemberLoadingActivity, "TID")
            }
        }

    fun showToastBox(message: String) {
        // Posts to the main looper so the toast can be requested from any thread, including the
        // serial listeners used during a rescan.
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(this@MemberLoadingActivity, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Finds USB readers again and picks a serial for mAddr, then checks the connection with
     * cardConnectCheck; each failure ends the transaction through sendReturnData.
     */
    private fun deviceReScan() {
        mBravetoSdk?.cout("USB 장치 재설정 시작", Utils.getLogDate(), "장치 정보 재설정 및 검색 수행")
        mAutoCount++
        AutoDetectDevices(
            this@MemberLoadingActivity, { _, deviceCnt, _ ->
                if (deviceCnt > 0) {
                    // The device list is read from the SDK inside the detection callback, after
                    // AutoDetectDevices reports its count.
                    val usbList = mBravetoSdk?.mDevicesList

                    usbList?.let { usbDevices ->
                        for (device in usbDevices) {
                            // Within the loop, a later device overwrites an earlier choice.
                            // Example: with a type-1 reader and then a type-4 reader, mAddr ends
                            // as the type-4 serial, unless a later device matches
                            // REGIST_DEVICE_SN.
                            when (device.getmType()) {
                                1 -> {
                                    mAddr = device.deviceSerial
                                    mType = 1
                                }
                                4 -> {
                                    mAddr = device.deviceSerial
                                    mType = 4
                                }
                            }

                            // A serial saved by processDeviceInfo during an earlier handshake
                            // takes priority when the same device is seen again.
                            val preferenceValue = Setting.getPreference(mBravetoSdk?.getActivity(), "REGIST_DEVICE_SN")
                            if (preferenceValue == device.deviceSerial) {
                                mAddr = device.deviceSerial
                            }
                        }

                        if (mAddr.isNotEmpty()) {
                            cardConnectCheck(0)
                        } else {
                            sendReturnData(returnCancel, null, errorNoDevice + " 장치 주소 이상")
                        }
                    } ?: run {
                        sendReturnData(returnCancel, null, errorNoDevice + " 장치 정보 이상")
                    }
                } else {
                    sendReturnData(returnCancel, null, errorNoDevice + " 디바이스 갯수 이상")
                }
            })
    }

    /**
     * countCheck is 0 on the first check and 1 on the single retry that handleRetry schedules.
     */
    private fun cardConnectCheck(countCheck: Int) {
        val cardReaderCount = mBravetoSdk?.usbDevice ?: 0

        if (cardReaderCount > 0) {
            // The reader is matched by the serial that deviceReScan chose; if none matches, it
            // fails without a retry.
            val device = mBravetoSdk?.mDevicesList?.find { it.deviceSerial == mAddr }
            device?.let { initializeDevice(it) } ?: run {
                handleDeviceError("$errorNoDevice: 일치하는 장치 없음")
            }
        } else {
            handleRetry(countCheck)
        }
    }

    /**
     * First step of the handshake: send the init command, and request device info only after an
     * ACK. A gubun of -1 or a NAK fails the transaction; any other reply type is ignored.
     */
    private fun initializeDevice(device: Devices) {
        val posInitListener = SerialInterface.DataListener { rev, gubun ->
            when {
                gubun == -1  -> {
                    handleDeviceError("${Command.CommandTIMEOUTNAK(0xA0.toByte())}장치 응답 시간 초과")
                }
                else -> {
                    // The fourth byte of the reply holds the response type that is compared with
                    // NAK and ACK.
                    val type = rev[3].toInt()
                    when {
                        type == Command.NAK.toInt() -> {   //NAK
                            handleDeviceError("${Command.CommandTIMEOUTNAK(0xA0.toByte())}장치 NAK 수신")
                        }
                        type == Command.ACK.toInt() -> {   //ACK
                            requestDeviceInfo(device)
                        }
                    }
                }
            }
        }

        mBravetoSdk?.__PosInit("99", posInitListener, device.getmAddr())
    }

    /**
     * Second step: asks the reader for its information with the current time formatted
     * yyyyMMddHHmmss, and expects a reply whose fourth byte is 0x59.
     */
    private fun requestDeviceInfo(device: Devices) {
        val tranTime = Utils.getDate("yyyyMMddHHmmss")

        val posInfoListener = SerialInterface.DataListener { rev, gubun ->
            when {
                gubun == -1  -> {
                    handleDeviceError("${Command.CommandTIMEOUTNAK(0x58.toByte())}장치 응답 시간 초과")
                }
                else -> {
                    val type = rev[3].toInt()
                    when {
                        type == Command.NAK.toInt() -> {   //NAK
                            handleDeviceError("${Command.CommandTIMEOUTNAK(0x58.toByte())}장치 NAK 수신")
                        }
                        type == 0x59 -> {   //VERSION ACK
                            processDeviceInfo(rev, device)
                        }
                    }
                }
            }
        }
        mBravetoSdk?.__PosInfo(tranTime, posInfoListener, device.getmAddr())
    }

    /**
     * Stores the parsed reader details in Setting and in the REGIST_DEVICE_SN preference, updates
     * the Devices entry, registers its address with the SDK, and restarts the payment.
     */
    private fun processDeviceInfo(rev: ByteArray, device: Devices) {
        val deviceData = parseDeviceData(rev)

        Setting.mLineHScrKeyYn = deviceData["key"] ?: ""
        Setting.setPreference(this, "REGIST_DEVICE_SN", deviceData["serialNum"] ?: "")
        Setting.mAuthNum = deviceData["authNum"] ?: ""

        // mType becomes 1 when the SELECTED_CARD_READER_OPTION preference equals the card-reader
        // option text, and 4 otherwise.
        val isTcpIpMode = Setting.getPreference(mBravetoSdk?.getActivity(), "SELECTED_CARD_READER_OPTION") == "카드리더기"
        device.apply {
            setmType(if (isTcpIpMode) 1 else 4)
            setName(deviceData["authNum"] ?: "")
            setVersion(deviceData["version"] ?: "")
            setUse(
                deviceData["creditUse"] ?: "",
                deviceData["icUse"] ?: "",
                deviceData["msUse"] ?: "",
                deviceData["nfcUse"] ?: "",
                deviceData["qrUse"] ?: "",
                deviceData["signUse"] ?: "",
                deviceData["keyinUse"] ?: "",
                deviceData["giftUse"] ?: "",
                deviceData["key"] ?: ""
            )
        }

        // Setting the IC reader address here is what lets lineMemberPay pass its address check on
        // the second attempt.
        mBravetoSdk?.apply {
            setICReaderAddr(device.getmAddr())
            CustomSetUsbDevice(deviceData["serialNum"] ?: "", device.getmAddr())
        }

        showToastBox("장치 연결 성공")
        // Re-enters memberPay; mAutoCount is now 1, so if the reader is still not connected, the
        // transaction fails without another rescan.
        memberPay()
    }

    /**
     * The reply is read as fixed-width text fields in this order: 32, 10, 5 and 2 bytes, then
     * eight one-byte flags, so 57 bytes after the 4-byte header; each field is trimmed of padding.
     */
    private fun parseDeviceData(rev: ByteArray): Map<String, String> {
        val kByteData = KByteArray(rev)
        kByteData.CutToSize(4) // 헤더(STX, 길이, 응답코드) 건너뜀
        return mapOf(
            "authNum" to String(kByteData.CutToSize(32)).trim(),
            "serialNum" to String(kByteData.CutToSize(10)).trim(),
            "version" to String(kByteData.CutToSize(5)).trim(),
            "key" to String(kByteData.CutToSize(2)).trim(),
            "creditUse" to String(kByteData.CutToSize(1)).trim(),
            "icUse" to String(kByteData.CutToSize(1)).trim(),
            "msUse" to String(kByteData.CutToSize(1)).trim(),
            "nfcUse" to String(kByteData.CutToSize(1)).trim(),
            "qrUse" to String(kByteData.CutToSize(1)).trim(),
            "signUse" to String(kByteData.CutToSize(1)).trim(),
            "keyinUse" to String(kByteData.CutToSize(1)).trim(),
            "giftUse" to String(kByteData.CutToSize(1)).trim()
        )
    }

    /**
     * On the first miss, the USB connection is released, permission is requested again, and the
     * check runs once more after 2 seconds; a second miss ends the transaction.
     */
    private fun handleRetry(countCheck: Int) {
        if (countCheck == 1) {
            showToastBox("연결된 장치를 찾을 수 없습니다")
            handleDeviceError("연결된 장치를 찾을 수 없습니다")
        } else {
            mBravetoSdk?.mSerial?.releaseUsb(null)
            mBravetoSdk?.mSerial?.devicePermission(null)

            Handler(Looper.getMainLooper()).postDelayed({
                cardConnectCheck(1)
            }, 2000)
        }
    }

    /**
     * Every device-setup failure is reported as a cancel, so it goes through the same logging,
     * navigation and SDK reset as an SDK error.
     */
    private fun handleDeviceError(errorMessage: String) {
        sendReturnData(returnCancel, null, errorMessage)
    }

}
