/*
 * Runs the waiting screen for a point-card transaction and returns its outcome to Main2Activity.
 * Intent extras are copied into fields, a per-device timeout is read from preferences, and a
 * one-second countdown is started together with pointPay, which hands the request to the BLE SDK
 * or the wired SDK. The SDK callback goes through handlePaymentCallback and sendReturnData, which
 * stop the timer, log, and finish through navigateToSuccessScreen or navigateToFailScreen; both of
 * these reset the reader and close the TCP client before starting Main2Activity. When the wired
 * reader's serial state check fails, one rescan runs (deviceReScan, cardConnectCheck,
 * initializeDevice, requestDeviceInfo, processDeviceInfo) and then calls pointPay again.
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
import com.braveto.androidpos.sdk.Setting.PayDeviceType
import com.braveto.androidpos.sdk.Utils
import com.braveto.androidpos.sdk.point.PointInfo
import com.braveto.androidpos.ui.product.model.Products

import java.util.Timer

import kotlin.concurrent.timer

/**
 * The fields hold one transaction's data, copied from the intent in handleIntentData and used
 * later by the payment calls and by the extras sent back to Main2Activity.
 */
class PointLoadingActivity : BaseActivity() {
    private val TAG = PointLoadingActivity::class.java.simpleName

    /**
     * returnOk (0) and returnCancel (1) are the state codes that sendReturnData branches on; any
     * other value gives the unknown-state failure.
     */
    private var returnOk = 0
    private val returnCancel = 1

    private lateinit var mImageView: ImageView
    private lateinit var mTvwTotal: TextView
    private lateinit var mTvwMessage: TextView
    private lateinit var mBtnCancel: Button
    private var imm: InputMethodManager? = null
    var mEotCancel = 0


    /**
     * errorNoDevice is also the start of several longer messages built in linePointPay and
     * deviceReScan.
     */
    private val errorNoDevice = "장치가 설정되지 않았습니다."
    private val errorNoAuDate = "원승인번호나 원승인일자가 없습니다."

    /**
     * Null when the SDK instance was missing at start and again after cleanupResources, so every
     * use either checks for null or uses a safe call.
     */
    private var mBravetoSdk: BravetoPosSdk? = null // 컨텍스트 Sdk
    /**
     * Only one of the two payment SDKs is assigned per transaction, depending on the device type,
     * so sendReturnData has to survive touching the one that was never set.
     */
    private lateinit var mPaySdk: PaymentSdk // 유선 결제 sdk
    private lateinit var mBleSdk: BlePaymentSdk // BLE 결제 SDK

    private var mTrdType = ""
    private var mTermID = ""

    private var mPreviewActivity = ""
    var mID = 0
    var mReceipt = ""

    private var mStoreName = ""
    private var mStoreAddr = ""
    private var mStoreNumber = ""
    private var mStorePhone = ""
    private var mStoreOwner = ""

    private var mTotalAmt = ""
    /**
     * Numeric form of mTotalAmt, which is what is sent to PointPay; a missing TotalAmt extra
     * defaults to "0" and gives 0.
     */
    private var mTrdAmt = 0

    /**
     * mAuNo and mAuDate must both be non-empty for any trade type other than P10, P30 and P50, or
     * the request is refused with errorNoAuDate.
     */
    private var mAuNo = ""
    private var mAuDate = ""
    /**
     * Only compared to "T", ignoring case, when the original approval number is built in
     * blePointPay and linePointPay.
     */
    private var mTrdCode = ""


    /**
     * Sent back to Main2Activity on failure when the caller was PointActivity or
     * ProductPayFragment; a missing extra overwrites the "0" defaults with "".
     */
    var mEdtMoney = ""
    var mEdtSvc = "0"
    var mEdtTxf = "0"

    private var mProduct = false
    /**
     * Stays empty unless the Product extra is true; it is passed to PointPay in every case.
     */
    var mProductDetail = arrayListOf<Products>()
    var mQrNo = ""

    /**
     * Counts rescans; linePointPay rescans only while it is 0, and deviceReScan raises it before
     * detection starts.
     */
    var mAutoCount = 0
    var mType = 0

    // 장치 시리얼 번호
    var mAddr = ""

    /**
     * Replaced in handleIntentData with a new PointInfo built from the PointInfoName,
     * PointInfoCode and PointInfoPasswdYN extras.
     */
    private var mPointData = PointInfo();


    /**
     * The countdown stops as soon as the screen is paused, and no code in this class starts it
     * again on resume.
     */
    override fun onPause() {
        super.onPause()
        cancelTimer()
    }

    /**
     * Runs after finish() on both the success and the failure paths, so the shared Setting flags
     * and the timer text are reset again there.
     */
    override fun onDestroy() {
        super.onDestroy()
        cleanupResources()
    }

    /**
     * setupUI runs before initializeResources because the latter can start the payment right away
     * through handleIntentData and startTimer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_point_loading)

        // 백키 막기
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() { }
        }
        // Registers an enabled callback with an empty body, tied to this activity's lifecycle, so
        // the back key does nothing while the transaction runs; the Cancel button is the only way
        // to leave.
        this.onBackPressedDispatcher.addCallback(this, callback)

        setupUI()
        initializeResources()
    }

    private fun setupUI() {
        //****************************************************************
        //간편결제 창  생성시 ui 셋팅
        //- poup 호출 ui 관여
        //****************************************************************
        if(Setting.getPreference(this,"PRODUCT_COMMON_APPTOAPP") == "PRODUCT_UI" || Setting.getPreference(this,"PRODUCT_COMMON_APPTOAPP") == "APPTOAPP_UI") { // 간편결제 , AppToApp 일경우
            // Both branches lock the orientation, so the preference check gives the same result
            // either way.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        }
        val orientation = resources.configuration.orientation
        val view = findViewById<RelativeLayout>(R.id.point_loading_layout)
        val screenwidth = resources.getDimension(R.dimen.loading_layout_margin_size).toInt()
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        params.gravity = Gravity.CENTER

        // Side margins from loading_layout_margin_size apply only in landscape; in portrait the
        // layout fills the parent.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.leftMargin = screenwidth
            params.rightMargin = screenwidth
        }
        view.layoutParams = params
    }

    private fun initializeResources() {
        // The timer view is looked up before the SDK check because cancelTimer, which onPause and
        // onDestroy call, writes to it and would fail on an uninitialised lateinit after the early
        // failure return.
        mTvwTimer = findViewById(R.id.load_credit_timer)
        mBravetoSdk = BravetoPosSdk.getInstance()
        if (mBravetoSdk == null) {
            navigateToFailScreen("생성된 앱 환경SDK 가 보이지 않습니다. 다시 시도해 주십시오")
            return
        } else {
            // AppToApp 연결을 위한 설정
            mBravetoSdk!!.setFocusActivity(this, appToAppUsbSerialStateListener) // 현재 화면을 최상위 화면으로 설정
        }

        Setting.setTopContext(this)
        Setting.setIsAppForeGround(1)
        imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager

        mTvwMessage = findViewById(R.id.load_credit_message)
        mTvwTotal = findViewById(R.id.load_credit_total)

        mImageView = findViewById(R.id.load_credit_image)


        mBtnCancel = findViewById(R.id.load_credit_btn_cancel)
        mBtnCancel.visibility = View.INVISIBLE
        // The Cancel button stays hidden for one second and is then shown only if the message text
        // does not contain the approval phrase at that moment.
        Handler(Looper.getMainLooper()).postDelayed({
            if(!mTvwMessage.text.contains("거래 승인")){
                mBtnCancel.visibility = View.VISIBLE
            }
        }, 1000)


        mBtnCancel.setOnClickListener {
            handleCancelButton()
        }

        handleIntentData()
    }

    private var mLastClickTime: Long = 0
    private fun handleCancelButton() {
        // Debounce: a click within 500 ms of the last accepted one is ignored; for example, clicks
        // at 1000 ms and 1300 ms of elapsed time count only once.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 500) return
        mLastClickTime = SystemClock.elapsedRealtime()
        // The countdown is stopped first so it cannot also report a timeout once the fail screen
        // is on its way.
        cancelTimer()
        navigateToFailScreen("사용자가 취소하였습니다")
    }


    /**
     * 리소스 정리
     */
    private fun cleanupResources() {
        // Repeats the flag resets of cancelTimer and also drops the SDK reference, so navigation
        // calls made after this skip all device cleanup.
        cancelTimer()
        mBravetoSdk = null
        mEotCancel = 0
        Setting.setDscyn("1")
        Setting.setDscData("")
        Setting.setEasyCheck(false)
        mTvwTimer.setText("")
    }


    /**
     * 인텐트 데이터 처리
     */
    private fun handleIntentData() {
        // With no intent the method returns without navigating, and no timer or payment is
        // started.
        val intent = intent ?: return

        mTrdType = intent.getStringExtra("TrdType") ?: ""

        // A missing TrdType fails at once, before any other extra is read or any device is
        // touched.
        if (mTrdType == "") {
            navigateToFailScreen("데이터 오류. 다시 거래를 시도해 주세요")
            return
        }

        mTermID = intent.getStringExtra("TermID") ?: ""
        // An empty TermID falls back to the stored TID for the configured device type (see
        // getTID).
        if(mTermID == "") mTermID = getTID()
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

        mTotalAmt = intent.getStringExtra("TotalAmt") ?: "0"
        // TotalAmt is read as a string and converted for the payment request, while the formatted
        // string is what is displayed.
        mTrdAmt = mTotalAmt.toInt()


        // P20 and P40 show the amount with a leading "- ", P10 and P30 show it plain, and any
        // other type (P50 included) shows no amount; the colour and prompt are the same in every
        // case.
        when (mTrdType) {
            "P10" -> {
                val tmpAmt = Utils.PrintMoney(mTotalAmt)
                mTvwTotal.text = tmpAmt
                mTvwTotal.setTextColor(Color.parseColor("#E95117"))
                mTvwMessage.text = "포인트카드를 넣어주세요"
            }

            "P20" -> {
                val tmpAmt = Utils.PrintMoney(mTotalAmt)
                mTvwTotal.text = "- $tmpAmt"
                mTvwTotal.setTextColor(Color.parseColor("#E95117"))
                mTvwMessage.text = "포인트카드를 넣어주세요"
            }

            "P30" -> {
                val tmpAmt = Utils.PrintMoney(mTotalAmt)
                mTvwTotal.text = tmpAmt
                mTvwTotal.setTextColor(Color.parseColor("#E95117"))
                mTvwMessage.text = "포인트카드를 넣어주세요"
            }

            "P40" -> {
                val tmpAmt = Utils.PrintMoney(mTotalAmt)
                mTvwTotal.text = "- $tmpAmt"
                mTvwTotal.setTextColor(Color.parseColor("#E95117"))
                mTvwMessage.text = "포인트카드를 넣어주세요"
            }

            else -> {
                mTvwTotal.text = ""
                mTvwTotal.setTextColor(Color.parseColor("#E95117"))
                mTvwMessage.text = "포인트카드를 넣어주세요"
            }
        }


        mProduct = intent.getBooleanExtra("Product", false)
        if(mProduct)
            // An unchecked cast of the serialised extra, read only when the Product flag is set.
            mProductDetail = intent.getSerializableExtra("ProductDetail") as ArrayList<Products>
        mQrNo = intent.getStringExtra("QrNo") ?: ""

        mPointData = PointInfo()
        mPointData.name = intent.getStringExtra("PointInfoName") ?: ""
        mPointData.code = intent.getStringExtra("PointInfoCode") ?: ""
        mPointData.passwdYN = intent.getStringExtra("PointInfoPasswdYN") ?: ""

        // Each reader type reads its own timeout preference, and a missing or non-numeric value
        // falls back to 30; for example, BLE_TIME_OUT "45" gives a 45-second countdown and the
        // same SDK timeouts, while "" gives 30.
        when (Setting.g_PayDeviceType) {
            PayDeviceType.BLE -> {
                Setting.setTimeOutValue(Setting.getPreference(this, "BLE_TIME_OUT").toIntOrNull() ?: 30)
                Setting.setCommandTimeOut(Setting.getPreference(this, "BLE_TIME_OUT").toIntOrNull() ?: 30)
                mCount = Setting.getPreference(this, "BLE_TIME_OUT").toIntOrNull() ?: 30

                val isBletoothNfcUse = Setting.getPreference(this, "BLE_NFC_USE") == "1"
                // Plays the animated reader GIF without disk caching, sized to the image view's
                // current width and height.
                Glide.with(this).asGif().load(R.raw.reader_cash).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(mImageView.width, mImageView.height)
                    .into(mImageView)


                // startTimer also begins the transaction, so the countdown and the reader request
                // start together.
                startTimer()
            }

            PayDeviceType.LINES -> {
                Setting.setTimeOutValue(Setting.getPreference(this, "USB_TIME_OUT").toIntOrNull() ?: 30)
                Setting.setCommandTimeOut(Setting.getPreference(this, "USB_TIME_OUT").toIntOrNull() ?: 30)
                mCount = Setting.getPreference(this, "USB_TIME_OUT").toIntOrNull() ?: 30

                var isNfc = false
                mBravetoSdk?.mDevicesList?.forEach {
                    // 1 : 카드리더기, 4 : 멀티리더기
                    if (it.getmType() == 1 || it.getmType() == 4) {
                        isNfc = it.nfcUse == "1"
                    }
                }

                Glide.with(this).asGif().load(R.raw.reader_cash).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(mImageView.width, mImageView.height)
                    .into(mImageView)

                startTimer()
            }

            // For CAT no countdown starts and no payment call is made from here.
            PayDeviceType.CAT -> {}

            else -> {
                // Any other device type, including none, fails and returns before a timer is
                // created.
                navigateToFailScreen("장치를 설정해 주십시오")
                return
            }
        }
    }


    /**
     * CommandLine Window 표시시간 타이머
     */
    private val mMaxinumTime: Long = 1000
    /**
     * Seconds left, shown in mTvwTimer; set from the timeout preference before startTimer runs.
     */
    var mCount = 30
    lateinit var mTvwTimer: TextView

    /**
     * Schedules a non-daemon timer that ticks every second after a one-second delay, then calls
     * pointPay. With mCount 30 the view shows 30, each tick lowers it by one on the UI thread, it
     * reaches 0 after 30 ticks, and the next tick reports the timeout.
     */
    private fun startTimer() {
        mTvwTimer.text = mCount.toString()
        mCountTimer = timer(period = mMaxinumTime, initialDelay = 1000, daemon = false) {
            // mCount is read on the timer thread but changed only on the UI thread, so each tick
            // checks the value left by the earlier posted updates.
            if (mCount <= 0) {
                // Inside the timer block cancel() stops the TimerTask; cancelTimer then cancels
                // the Timer itself and clears the reference on the UI thread.
                cancel()
                runOnUiThread {
                    navigateToFailScreen("대기시간을 초과하였습니다")
                    cancelTimer()
                }
            } else {
                runOnUiThread {
                    mCount -= 1
                    mTvwTimer.text = mCount.toString()
                }
            }
        }
        //카드 연결 및 생성
        pointPay()
    }

    /**
     * Null whenever no countdown is running; cancelTimer sets it back to null.
     */
    private var mCountTimer: Timer? = null

    /**
     * 타이머 종료
     */
    private fun cancelTimer() {
        // Calling this more than once is allowed: a later call finds mCountTimer null, and the
        // Setting flags are simply written again.
        mEotCancel = 0
        Setting.setDscyn("1")
        Setting.setDscData("")
        Setting.setEasyCheck(false)
        mCountTimer?.cancel()
        mCountTimer = null
        mTvwTimer.text = ""
    }


    /**
     * Codes -1 to -6 map to fixed messages, -7 passes the SDK's own message through with a
     * non-null assertion, and any other code is ignored.
     */
    private val appToAppUsbSerialStateListener = BaseActivity.AppToAppUsbSerialStateListener { l, errMsg ->
        when (l.toInt()) {
            -1 -> {sendReturnData(returnCancel, null, "USB 장치로부터 아무 응답이 없습니다. 계속 발생 시 장치 연결 접촉부 확인 요망")}
            -2 -> {sendReturnData(returnCancel, null, "서버로 부터 아무 응답이 없습니다. 인터넷 연결을 확인 하십시요")}
            -3 -> {sendReturnData(returnCancel, null, "거래 중 카드 LRC 장애가 발생하였습니다")}
            -4 -> {sendReturnData(returnCancel, null, "서버로부터 NAK 응답. 인터넷 연결을 확인 하십시오")}
            -5 -> {sendReturnData(returnCancel, null, "카드 대기시간 초과 다시 거래 해주세요")}
            -6 -> {sendReturnData(returnCancel, null, "연결 중인 USB 장비와 연결불량. 또는 연결해제. 장치를 확인해 주세요")}
            -7 -> {sendReturnData(returnCancel, null, errMsg!!)}
        }
    }


    /**
     * 전문거래 시작
     */
    private fun pointPay() {
        // NONE gets the setup message, and every type other than BLE and LINES (CAT) is refused
        // because this transaction is not offered there.
        when(Setting.g_PayDeviceType) {
            PayDeviceType.BLE -> { blePointPay() }
            PayDeviceType.LINES -> { linePointPay() }
            PayDeviceType.NONE -> { navigateToFailScreen("장치를 설정해 주십시오")}
            else -> {navigateToFailScreen("해당거래는 CAT을 지원하지 않습니다")}
        }
    }

    /**
     * BLE 전문거래 시작
     */
    private fun blePointPay() {
        // Fails before creating an SDK when the shared BLE connection flag is false.
        if (!Setting.bleisConnected) {
            navigateToFailScreen("블루투스 연결을 확인해 주세요")
            return
        }

        // "SHOW" means the SDK reports a message that ends the transaction; any other code is
        // handed to handlePaymentCallback, and code and resultData must then be non-null.
        mBleSdk = BlePaymentSdk(1) { msg, code, resultData ->
            if(code == "SHOW") {
                if(msg != null) navigateToFailScreen(msg)
                else navigateToFailScreen("서버 통신 오류")
            } else {
                handlePaymentCallback(msg ?: "", code!!, resultData!!)
            }
        }

        // The original approval field is a prefix plus date plus number: with TrdCode "t", AuDate
        // "X" and AuNo "Y" it is "aXY"; with any other TrdCode it is "0XY".
        var authDate = if (mTrdCode.equals("T", ignoreCase = true)) "a" else "0"
        authDate += mAuDate + mAuNo

        // 결제 시작
        when (mTrdType) {
            "P10", "P30", "P50" -> {
                // P10, P30 and P50 are sent with empty original-approval fields; every other trade
                // type goes to the branch below, which needs the original approval data.
                mBleSdk.PointPay(
                    this,
                    mTrdType,
                    mTermID,
                    mTrdAmt.toString(),
                    "", "", "", mPointData.code, mPointData.name, mPointData.passwdYN,
                    false,
                    mStoreName,
                    mStoreAddr,
                    mStoreNumber,
                    mStorePhone,
                    mStoreOwner,mProductDetail,mQrNo
                )
            }

            else -> {
                // 거래 승인취소시 승인번호와, 승인 년월일 데이터 확인
                if (mAuDate == "" || mAuNo == "") {
                    // Both the original date and number are required here; if either is empty the
                    // request is never sent.
                    navigateToFailScreen(errorNoAuDate)
                    return
                }

                // mAuDate is sent on its own and again inside authDate.
                mBleSdk.PointPay(
                    this,
                    mTrdType,
                    mTermID,
                    mTrdAmt.toString(),
                    mAuDate, // 원거래 승인년월일
                    authDate, // 원거래 승인번호, TrdCode 가 T 라면 앞에 a가 붙음
                    "", mPointData.code, mPointData.name, mPointData.passwdYN,
                    false,
                    mStoreName,
                    mStoreAddr,
                    mStoreNumber,
                    mStorePhone,
                    mStoreOwner,mProductDetail,mQrNo
                )
            }
        }
    }

    /**
     * Lines 전문거래 시작
     */
    private fun linePointPay() {
        // A null SDK gives device type 0, and the multi-reader address is tried only when the IC
        // reader address is null, not when it is empty.
        val tmpDeviceType = mBravetoSdk?.getUsbDevice() ?: 0
        var tmpDeviceAddress = mBravetoSdk?.getICReaderAddr()

        if(tmpDeviceAddress == null) {
            tmpDeviceAddress = mBravetoSdk?.getMultiReaderAddr()
        }

        // A missing device type or an empty address fails at once, without a rescan.
        if (tmpDeviceType <= 0 || tmpDeviceAddress.isNullOrEmpty())
            navigateToFailScreen(errorNoDevice)
        else {
            // Only a failed serial state check leads to a rescan; a passing one goes straight to
            // the payment request.
            val tmpCheck = mBravetoSdk!!.CheckConnectedUsbSerialState(tmpDeviceAddress)
            if(tmpCheck) {
                // Callback handling matches blePointPay: "SHOW" ends with the message or a
                // default, and anything else goes to handlePaymentCallback.
                mPaySdk = PaymentSdk(5, false) { msg, code, resultData ->
                    if(code == "SHOW") {
                        if(msg != null) navigateToFailScreen(msg)
                        else navigateToFailScreen("서버 통신 오류")
                    } else {
                        handlePaymentCallback(msg ?: "", code!!, resultData!!)
                    }
                }

                var authDate = if (mTrdCode.equals("T", ignoreCase = true)) "a" else "0"
                authDate += mAuDate + mAuNo

                // 결제 시작
                when (mTrdType) {
                    "P10", "P30", "P50" -> {
                        // The wired PointPay takes an extra integer argument before the product
                        // list and has no boolean flag, so its argument order differs from the BLE
                        // call.
                        mPaySdk.PointPay(
                            this,
                            mTrdType,
                            mTermID,
                            mTrdAmt.toString(),
                            "", "", "",mPointData.code, mPointData.name, mPointData.passwdYN,
                            mStoreName,
                            mStoreAddr,
                            mStoreNumber,
                            mStorePhone,
                            mStoreOwner,
                            0,
                            mProductDetail,
                            mQrNo
                        )
                    }

                    else -> {
                        // 거래 승인취소시 승인번호와, 승인 년월일 데이터 확인
                        if (mAuDate == "" || mAuNo == "") {
                            navigateToFailScreen(errorNoAuDate)
                            return
                        }

                        mPaySdk.PointPay(
                            this,
                            mTrdType,
                            mTermID,
                            mTrdAmt.toString(),
                            mAuDate, // 원거래 승인년월일
                            authDate, // 원거래 승인번호, TrdCode 가 T 라면 앞에 a가 붙음
                            "", mPointData.code, mPointData.name, mPointData.passwdYN,
                            mStoreName,
                            mStoreAddr,
                            mStoreNumber,
                            mStorePhone,
                            mStoreOwner,
                            0,
                            mProductDetail,
                            mQrNo
                        )
                    }
                }
            } else {
                // The first failure rescans; because deviceReScan raises mAutoCount before it ends
                // in pointPay again, a second failed check shows the device address error instead
                // of looping.
                if(mAutoCount == 0) {
                    deviceReScan()
                } else {
                    navigateToFailScreen("$errorNoDevice 장치 주소 이상\n장치 연결 확인 및 장치 재검색 요망")
                }
            }
        }
    }

    /**
     * 결제 거래 완료 시 Response 데이터를 보내주는 Callback 함수
     */
    @Synchronized
    private fun handlePaymentCallback(str: String, code: String, resultData: HashMap<String, String>) {
        // Synchronised on the activity so that overlapping SDK callbacks are handled one at a
        // time; only "COMPLETE_IC" counts as a response, and every other code becomes a cancel
        // carrying str.
        if (code == "COMPLETE_IC") {

            // Every listed key is copied with "" as the default, so the map always holds all these
            // keys as strings, which the casts in navigateToSuccessScreen depend on.
            val map = HashMap<String, String>().apply {
                put("TrdType", resultData["TrdType"] ?: "");
                put("TermID", resultData["TermID"] ?: "");
                put("TrdDate", resultData["TrdDate"] ?: "");
                put("AnsCode", resultData["AnsCode"] ?: "");
                put("Message", resultData["Message"] ?: "");
                put("AuNo", resultData["AuNo"] ?: "");
                put("TradeNo", resultData["TradeNo"] ?: "");
                put("CardNo", resultData["CardNo"] ?: "");
                // resultData here is the SDK's map, not the copy, so the card number is blanked in
                // the SDK's data after it is copied into the result.
                resultData["CardNo"] = ""
                put("Keydate", resultData["Keydate"] ?: "");
                put("MchData", resultData["MchData"] ?: "");
                put("CardKind", resultData["CardKind"] ?: "");
                put("OrdCd", resultData["OrdCd"] ?: "");
                put("OrdNm", resultData["OrdNm"] ?: "");
                put("InpCd", resultData["InpCd"] ?: "");
                put("InpNm", resultData["InpNm"] ?: "");
                put("DDCYn", resultData["DDCYn"] ?: "");
                put("EDCYn", resultData["EDCYn"] ?: "");
                put("GiftAmt", resultData["GiftAmt"] ?: "");
                put("MchNo", resultData["MchNo"] ?: "");

                put("PtResCode", resultData["PtResCode"] ?: "");
                put("PtResService", resultData["PtResService"] ?: "");
                put("PtResEarnPoint", resultData["PtResEarnPoint"] ?: "");
                put("PtResUsePoint", resultData["PtResUsePoint"] ?: "");
                put("PtResTotalPoint", resultData["PtResTotalPoint"] ?: "");
                put("PtResPercentPoint", resultData["PtResPercentPoint"] ?: "");
                put("PtResUserName", resultData["PtResUserName"] ?: "");
                put("PtResStoreNumber", resultData["PtResStoreNumber"] ?: "");

                put("WorkingKey", resultData["WorkingKey"] ?: "");
            }

            // returnOk means only that a response arrived; whether it was approved is decided from
            // AnsCode in sendReturnData.
            sendReturnData(returnOk, map, "");
        } else {
            sendReturnData(returnCancel, null, str);
        }
    }

    /**
     * 거래완료 후
     *
     * @param state 거래 상태
     * @param hashMap 거래 내역 데이터
     * @param msg 리턴 메시지
     */
    private fun sendReturnData(state: Int, hashMap: HashMap<*, *>?, msg: String) {
        // 거래가 종료되었으니 타이머 종료
        cancelTimer() // 타이머 종료

        // log
        try {
            // The logged copy drops CardNo and WorkingKey; when there is no map, only the message
            // is logged.
            val tmpLog = if(hashMap == null) "데이터 : $msg" else "데이터 : ${hashMap.filterKeys { it != "CardNo" && it != "WorkingKey" }}"
            mBravetoSdk?.cout("[BravetoICApp 포인트 거래 완료]", Utils.getLogDate(), "$tmpLog\n==============================")
        }catch (e:Exception){
            Log.d(TAG, e.toString())
        }

        mBravetoSdk?.cout("[BravetoICApp 포인트 거래 종료]", Utils.getLogDate(),"거래종료 후 장치 및 서버초기화")

        // With returnOk, AnsCode "0000" goes to the success screen and any other code to the fail
        // screen with its Message; a returnOk with a null map navigates nowhere.
        when(state) {
            returnOk -> {
                if (hashMap != null) {
                    // 결제가 성공하였으니 화면 종료
                    if ((hashMap["AnsCode"] as? String) == "0000") navigateToSuccessScreen(hashMap)
                    else navigateToFailScreen((hashMap["Message"] as? String) ?: "알 수 없는 오류")
                }
            }
            returnCancel -> navigateToFailScreen(msg)
            else -> navigateToFailScreen("알 수 없는 상태 코드")
        }


        // Runs after navigation because finish() only schedules the close. Resetting an SDK
        // lateinit that was never assigned throws UninitializedPropertyAccessException, which is
        // caught here, so both blocks are tried whichever path was used.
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
     * 실패 화면으로 전환
     *
     * @param msg
     */
    fun navigateToFailScreen(msg: String) {
        // 소켓 연결 끊기
        if (mBravetoSdk != null) {
            // Device cleanup runs only while the SDK reference exists. BLE readers are reset only
            // when connected, and wired readers always get DeviceReset.
            if (Setting.g_PayDeviceType == PayDeviceType.BLE) {
                if(Setting.getBleIsConnected()){
                    // For BLE names containing one of the listed strings, the pending read is
                    // cancelled first and the reset is sent from that call's completion.
                    if(Setting.getBleName().contains("KRE-C101") || Setting.getBleName().contains("KRE-C100") || Setting.getBleName().contains("KREC")){
                        mBravetoSdk!!.let { sdk -> sdk.__BLEReadingCancel { sdk.__BLEPosinit("99", null) } }
                    }else{
                        // ICAT IC App postInit
                        mBravetoSdk!!.__BLEPosinit("99", null)
                    }
                }
            } else if (Setting.g_PayDeviceType == PayDeviceType.LINES) {
                // line postInit
                mBravetoSdk!!.DeviceReset()
            }

            // Any open connection to the VAN server is logged and disposed, so the next
            // transaction starts a fresh one.
            if(mBravetoSdk!!.mTcpClient != null){
                mBravetoSdk!!.cout("[VAN -> BravetoICApp]",Utils.getLogDate(),"VAN서버종료\n==============================")
                mBravetoSdk!!.mTcpClient!!.Dispose()
            }
        }

        // The caller in PreviewActivity decides which extras go back: PointActivity gets the
        // amounts, ProductPayFragment gets the amounts and the Product flag, and any other caller
        // gets the receipt, ID and AppToApp 2. ErrMsg and PreviewActivity are always added.
        val intent = Intent(this@PointLoadingActivity, Main2Activity::class.java)
        if(mPreviewActivity == "PointActivity") {
            intent.putExtra("EdtMoney",mEdtMoney)
            intent.putExtra("EdtTxf",mEdtTxf)
            intent.putExtra("EdtSvc",mEdtSvc)
        }
        else if(mPreviewActivity == "ProductPayFragment") {
            intent.putExtra("EdtMoney",mEdtMoney)
            intent.putExtra("EdtTxf",mEdtTxf)
            intent.putExtra("EdtSvc",mEdtSvc)
            intent.putExtra("Product",mProduct)
        }
        else {
            intent.putExtra("receipt",mReceipt)
            intent.putExtra("ID",mID)
            intent.putExtra("AppToApp",2)
        }
        intent.putExtra("ErrMsg", msg)
        intent.putExtra("PreviewActivity", mPreviewActivity)
        startActivity(intent)
        finish()
    }

    /**
     * 결제완료 시 처리
     *
     * @param hashMap 결제결과
     */
    private fun navigateToSuccessScreen(hashMap: HashMap<*, *>) {
        // Same device and server shutdown as on failure, except that a connected BLE reader is
        // reset directly, with no read cancellation first.
        if (mBravetoSdk != null) {
            if (Setting.g_PayDeviceType == PayDeviceType.BLE) {
                if (Setting.getBleIsConnected()){
                    mBravetoSdk!!.__BLEPosinit("99", null)
                }
            } else if (Setting.g_PayDeviceType == PayDeviceType.LINES) {
                mBravetoSdk!!.DeviceReset()
            }

            if(mBravetoSdk!!.mTcpClient != null){
                mBravetoSdk!!.cout("[VAN -> BravetoICApp]", Utils.getLogDate(),"VAN서버종료\n==============================")
                mBravetoSdk!!.mTcpClient!!.Dispose()
            }
        }

        // main으로 이동
        val intent = Intent(this@PointLoadingActivity, Main2Activity::class.java)
        // A P55 result is passed on as trade type P50 with the point fields, card number and
        // approval number; the casts hold for maps built by handlePaymentCallback, which fills
        // every key.
        if(hashMap["TrdType"] == "P55"){
            intent.putExtra("TermID", hashMap["TermID"] as String)
            intent.putExtra("TrdType", "P50")
            intent.putExtra("Message", hashMap["Message"] as String)
            intent.putExtra("EdtMoney", mEdtMoney)
            intent.putExtra("PtResCode", hashMap["PtResCode"] as String)
            intent.putExtra("PtResService", hashMap["PtResService"] as String)
            intent.putExtra("PtResEarnPoint", hashMap["PtResEarnPoint"] as String)
            intent.putExtra("PtResUsePoint", hashMap["PtResUsePoint"] as String)
            intent.putExtra("PtResTotalPoint", hashMap["PtResTotalPoint"] as String)
            intent.putExtra("PtResPercentPoint", hashMap["PtResPercentPoint"] as String)
            intent.putExtra("PtResUserName", hashMap["PtResUserName"] as String)
            intent.putExtra("PtResStoreNumber", hashMap["PtResStoreNumber"] as String)
            intent.putExtra("CardNo", hashMap["CardNo"] as String)
            intent.putExtra("AuNo", hashMap["AuNo"] as String)
        }
        else {
            // 바코드 번호 초기화
            Setting.setIsQrScan("")
            // Every other type clears the stored QR scan and sends only TermID, the "last"/"point"
            // markers and the Product flag.
            intent.putExtra("TermID", hashMap["TermID"] as String)
            intent.putExtra("data", "last")
            intent.putExtra("type", "point")
            intent.putExtra("Product", mProduct)
        }
        startActivity(intent)
        finish()
    }


    fun showToastBox(message: String) {
        // Posted to the main looper because it is also called from device listener callbacks that
        // may not run on the UI thread.
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * TID 값 가져오기
     *
     * @return TID
     */
    fun getTID(): String {
        // Uses CAT_TID when the configured device type is CAT and TID otherwise; the non-null
        // assertion throws if the preference returns null.
        return if (Setting.DeviceType(this) == PayDeviceType.CAT) Setting.getPreference(this, "CAT_TID")!! else Setting.getPreference(
            this, "TID")!!
    }

    /**
     * Lines 장치 재설정
     * 저장된 장치명과 동일한 장치가 있을때까지 최대 1회 재검색
     */
    private fun deviceReScan(){

        // Logs the rescan before detection so the SDK log shows why the reader was searched for
        // again.
        mBravetoSdk?.cout("USB 장치 재설정 시작", Utils.getLogDate(), "장치 정보 재설정 및 검색 수행")
        // Raised before detection so that the later linePointPay call, reached through
        // processDeviceInfo, does not rescan again.
        mAutoCount += 1
        AutoDetectDevices(this) { callback, nResult, SmartConnectDevice ->
            if (nResult > 0) {
                if (mBravetoSdk?.mDevicesList != null) {
                    // Each type 1 or type 4 device and each device whose serial equals
                    // REGIST_DEVICE_SN overwrites mAddr, so the last such device in list order
                    // decides the address.
                    for (devices in mBravetoSdk!!.mDevicesList) {
                        when (devices.getmType()) {
                            1 -> { // 카드리더기
                                mAddr = devices.getDeviceSerial() // 시리얼 번호
                                mType = 1
                            }
                            4 -> { // 멀티리더기
                                mAddr = devices.getDeviceSerial() // 시리얼 번호
                                mType = 4
                            }
                        }
                        if (Setting.getPreference(mBravetoSdk?.getActivity(), "REGIST_DEVICE_SN") == devices.getDeviceSerial()) {
                            mAddr = devices.getDeviceSerial() // 시리얼 번호
                        }
                    }

                    // An empty address fails here; a found one starts the connection check at
                    // retry count 0.
                    if (mAddr.isNotEmpty()) {
                        cardConnectCheck(0) // 장치 연결 진행
                    } else {
                        sendReturnData(returnCancel, null, "$errorNoDevice 장치 주소 이상")
                    }
                } else {
                    sendReturnData(returnCancel, null, "$errorNoDevice 장치 정보 이상")
                }
            } else {
                sendReturnData(returnCancel, null, "$errorNoDevice 디바이스 갯수 이상")
            }
        }
    }

    /**
     * With a USB device present, the device whose serial equals mAddr is initialised; if none
     * matches, the transaction fails. With no USB device, one delayed retry is allowed through
     * handleRetry.
     */
    private fun cardConnectCheck(countCheck: Int) {
        // usb장치가 있으면
        val mDeviceType = mBravetoSdk?.getUsbDevice() ?: 0
        if (mDeviceType > 0) {
            val device = mBravetoSdk?.mDevicesList?.find { it.deviceSerial == mAddr }
            if (device != null) {
                initializeDevice(device)
            } else {
                handleDeviceError("$errorNoDevice: 일치하는 장치 없음")
            }
        } else {
            handleRetry(countCheck)
        }
    }


    private fun initializeDevice(device: Devices) {
        // len -1 means the reader did not answer in time; otherwise byte 3 of the frame is the
        // response command, where NAK fails, ACK moves on to the info request, and any other byte
        // is ignored.
        val openUsb = SerialInterface.DataListener { rev, len ->
            if (len == -1) {
                handleDeviceError(Command.CommandTIMEOUTNAK(0xA0.toByte()) + "장치 응답 시간 초과")
            } else {
                val recvCmd = rev[3]
                if (recvCmd == Command.NAK) { // NAK
                    handleDeviceError(Command.CommandTIMEOUTNAK(0xA0.toByte()) + "장치 NAK 수신")
                } else if (recvCmd == Command.ACK) { // ACK
                    requestDeviceInfo(device)
                }
            }
        }

        // The info request is sent only after this init is acknowledged, so the two device
        // commands run in order.
        mBravetoSdk?.__PosInit("99", openUsb, device.getmAddr())
    }

    /**
     * 장치 정보 요청 함수
     */
    private fun requestDeviceInfo(device: Devices) {
        // The current time, in yyyyMMddHHmmss form, is sent with the info request.
        val mDate = Utils.getDate("yyyyMMddHHmmss")

        // Same checks as the init listener, except that success is the 0x59 device-info response,
        // whose frame is parsed in processDeviceInfo.
        val openUsbInfo = SerialInterface.DataListener { rev, len ->
            if (len == -1) {
                handleDeviceError(Command.CommandTIMEOUTNAK(0x58.toByte()) + "장치 응답 시간 초과")
            } else {
                val recvCmd = rev[3]
                if (recvCmd == Command.NAK) { // NAK
                    handleDeviceError(Command.CommandTIMEOUTNAK(0x58.toByte()) + "장치 NAK 수신")
                } else if (recvCmd == 0x59.toByte()) { // 장치 정보 응답
                    processDeviceInfo(rev!!, device)
                }
            }
        }

        mBravetoSdk?.__PosInfo(mDate, openUsbInfo, device.getmAddr())
    }


    /**
     * 장치 정보 처리 함수
     */
    private fun processDeviceInfo(rev: ByteArray, device: Devices) {
        // The parsed fields update the shared Setting values and the REGIST_DEVICE_SN preference,
        // so a later rescan prefers this reader's serial.
        val deviceData = parseDeviceData(rev)
        Setting.mLineHScrKeyYn = deviceData["key"] ?: ""
        Setting.setPreference(this@PointLoadingActivity,"REGIST_DEVICE_SN",deviceData["serialNum"]?:"")
        Setting.mAuthNum = deviceData["authNum"] ?: ""

        // 카드리더기 설정
        val selectedLabel =
            Setting.getPreference(mBravetoSdk?.getActivity(), "SELECTED_CARD_READER_OPTION")
        // The stored reader option decides the device type: only the exact card reader label gives
        // type 1, and any other value gives type 4.
        if (selectedLabel == "카드리더기") {
            device.setmType(1)
        } else {
            device.setmType(4)
        }

        // 장치 정보 설정
        device.setName(deviceData["authNum"] ?: "")
        device.setVersion(deviceData["version"] ?: "")
        device.setUse(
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

        // Registers this device as the IC reader, so linePointPay finds its address on the next
        // pass.
        mBravetoSdk?.setICReaderAddr(device.getmAddr())
        mBravetoSdk?.CustomSetUsbDevice(deviceData["serialNum"] ?: "", device.getmAddr())
        showToastBox("장치 연결 성공")

        // 결제프로세스 진행
        pointPay()
    }

    /**
     * 장치 데이터 파싱 함수
     */
    private fun parseDeviceData(rev: ByteArray): Map<String, String> {
        // Fixed-width layout read in order after a 4-byte header: 32 bytes authNum, 10 serialNum,
        // 5 version, 2 key, then eight 1-byte flags, 61 bytes in all. Kotlin evaluates the mapOf
        // pairs left to right, so the entries must stay in this order.
        val kByteArrayResponse = KByteArray(rev)
        kByteArrayResponse.CutToSize(4) // 헤더(STX, 길이, 응답코드) 건너뜀
        return mapOf(
            "authNum" to String(kByteArrayResponse.CutToSize(32)).trim(),
            "serialNum" to String(kByteArrayResponse.CutToSize(10)).trim(),
            "version" to String(kByteArrayResponse.CutToSize(5)).trim(),
            "key" to String(kByteArrayResponse.CutToSize(2)).trim(),
            "creditUse" to String(kByteArrayResponse.CutToSize(1)).trim(),
            "icUse" to String(kByteArrayResponse.CutToSize(1)).trim(),
            "msUse" to String(kByteArrayResponse.CutToSize(1)).trim(),
            "nfcUse" to String(kByteArrayResponse.CutToSize(1)).trim(),
            "qrUse" to String(kByteArrayResponse.CutToSize(1)).trim(),
            "signUse" to String(kByteArrayResponse.CutToSize(1)).trim(),
            "keyinUse" to String(kByteArrayResponse.CutToSize(1)).trim(),
            "giftUse" to String(kByteArrayResponse.CutToSize(1)).trim()
        )
    }


    /**
     * 1회 디바이스 재연결 시도까지는 허용
     */
    private fun handleRetry(countCheck: Int) {
        // Allows one retry: call 0 releases the USB device, asks for permission again and calls
        // back with 1 after two seconds, and call 1 fails with the not-found message.
        if (countCheck == 1) {
            showToastBox("연결된 장치를 찾을 수 없습니다")
            handleDeviceError("연결된 장치를 찾을 수 없습니다")
        } else {
            mBravetoSdk?.mSerial?.releaseUsb(null)
            mBravetoSdk?.mSerial?.devicePermission(null)
            Handler(Looper.getMainLooper()).postDelayed({ cardConnectCheck(1) }, 2000)
        }
    }

    /**
     * 실패 처리 함수
     */
    private fun handleDeviceError(message: String) {
        // Device errors end the transaction through the same cancel path as SDK errors, so the
        // timer is stopped and both SDKs are reset.
        sendReturnData(returnCancel, null, message)
    }
}
