/*
 * Runs the waiting screen for one card credit trade on the configured reader (a CAT terminal, a
 * USB reader or a BLE reader), then hands the outcome to Main2Activity. onCreate locks the
 * orientation, lays out the view and calls initRes, which copies the trade parameters from the
 * launch intent into member fields, picks a timeout and an animation for the device type, and
 * calls ShowStartTimer. ShowStartTimer starts a one-second countdown and then calls Credit, which
 * dispatches to CatCreditInit, LineCredit or BleCredit. Each SDK callback ends in
 * CallBackReciptResult and SendreturnData, which tear down the device and SDK state, stop the
 * countdown and start Main2Activity with either error extras or receipt extras. The cancel button,
 * a barcode scan and the USB state listener release the device through the same device-type
 * branches.
 */
package com.braveto.androidpos

import android.app.Activity
import android.content.Context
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
import android.view.ViewGroup.LayoutParams
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.braveto.androidpos.sdk.BlePaymentSdk
import com.braveto.androidpos.sdk.BravetoPosSdk
import com.braveto.androidpos.sdk.CatPaymentSdk
import com.braveto.androidpos.sdk.Command
import com.braveto.androidpos.sdk.Devices.AutoDetectDevices
import com.braveto.androidpos.sdk.EasyPaySdk
import com.braveto.androidpos.sdk.KByteArray
import com.braveto.androidpos.sdk.PaymentSdk
import com.braveto.androidpos.sdk.SerialPort.SerialInterface
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.StringUtil
import com.braveto.androidpos.sdk.Utils
import com.braveto.androidpos.sdk.van.Constants
import com.braveto.androidpos.ui.product.model.Products
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.Size
import java.io.UnsupportedEncodingException
import java.util.Arrays
import java.util.Random
import java.util.Timer
import kotlin.concurrent.timer

/**
 * All trade state lives in member fields that initRes fills from the launch intent and the
 * device-specific methods then read and sometimes rewrite (mTrdCode, mAuDate, mAuNo, mTermID).
 * Apart from the countdown reaching zero, which calls finish, the screen leaves by starting
 * Main2Activity. Those return intents carry PreviewActivity, and their other extras depend on
 * whether mTrdType is "A10".
 */
class CreditEasyLoadingActivity : BaseActivity() {

    val TAG = "CreditEasyLoadingActivity"
    /**
     * The singleton is resolved on first access. initRes calls BravetoPosSdk.getInstance()
     * directly and returns before the first use of this property when that call yields null.
     */
    val mBravetoSdk: BravetoPosSdk by lazy {
        BravetoPosSdk.getInstance()
    }

    /**
     * Assigned only inside ShowStartTimer's delayed runnable. onDestroy checks isInitialized, and
     * cancelTimer catches UninitializedPropertyAccessException, so both still work when a trade
     * ends before the countdown starts.
     */
    lateinit var mCountTimer: Timer
    /**
     * Each trade assigns at most one of these SDK objects: LineCredit sets mPaySdk, CatCreditInit
     * sets mCatSdk and BleCredit sets mBleSdk. SendreturnData resets all three in separate try
     * blocks, so touching an unassigned one only throws and logs there.
     */
    lateinit var mPaySdk : PaymentSdk
    lateinit var mBleSdk : BlePaymentSdk
    lateinit var mCatSdk : CatPaymentSdk
    lateinit var mEasySdk : EasyPaySdk
    private var _bleDeviceCheck = 0

    /**
     * Bound in initBarcode. onCreate calls initBarcode only when mImageView was assigned, so the
     * camera view may never be initialized, and onResume and onPause check for that.
     */
    lateinit var barcodeView: DecoratedBarcodeView
    var requestedCameraId: Int = -1 // -1 means no preference
    /**
     * Set by DeviceReScan to 1 or 4 according to the type of the last reader of those types in the
     * device list.
     */
    private var mType = 0
    /**
     * Request code that onActivityResult matches before it treats a result as a signature pad
     * answer.
     */
    private val REQUEST_SIGNPAD = 10001
    private var mEotCancel = 0
    /**
     * Counts DeviceReScan calls. LineCredit only rescans while this is 0, so a reader that still
     * fails the connection check after one rescan ends the trade with an error message instead of
     * scanning again.
     */
    private var mAutoCount = 0
    /**
     * Taken from the "ID" extra and echoed back with "receipt" in the non-A10 return intents.
     */
    var mID = 0

    // variable
    var mSvcAmt = 0
    /**
     * The amounts come from int extras that default to 0, and they are passed on to the SDKs as
     * decimal strings; for example, a TrdAmt of 15000 becomes "15000".
     */
    var mTrdAmt = 0
    var mTaxAmt = 0
    var mTaxFreeAmt = 0
    /**
     * Parsed from the string extra "Month" in initRes; it travels back as an int extra in A10
     * return intents and forward as a string to the SDKs.
     */
    var mMonth = 0

    // Flag
    var mCountSign = false

    /**
     * Time of the last accepted cancel tap, in elapsedRealtime milliseconds, used for the 500 ms
     * debounce.
     */
    private var mLastClickTime: Long = 0
    /**
     * SendreturnData branches on the literal values 0 and 1, not on these names, so changing
     * either value changes which branch a call takes.
     */
    private var RETURN_OK: Int = 0
    private val RETURN_CANCEL: Int = 1

    //-------------------------------------- 전문 변수 처리 ------------------------------
    /**
     * 거래관련 처리할 전문변수 처리.. 필요에 따라 선언해서 쓰시면 됩니다.
     */
    var mCount = 30
    /**
     * Compared against "A10" and "A20" throughout. "A10" selects the plain CreditIC calls and the
     * amount-field return extras. "A20" with code "t"/"T" selects the direct original-trade
     * requests on the BLE and USB paths and the original-data checks on the CAT path.
     */
    var mTrdType = ""
    /**
     * Filled from the "TermID" extra or, when that is empty, from getTID. CatCredit blanks it when
     * the CAT_MULTI_STORE preference is empty.
     */
    var mTermID = ""
    var mStoreName = ""
    var mStoreAddr = ""
    var mStoreNumber = ""
    var mStorePhone = ""
    var mStoreOwner = ""
    /**
     * Arrives as "t", "T" or anything else. BleCredit, LineCredit and CatCredit overwrite it with
     * "a" for t/T and "0" for everything else before they use it.
     */
    var mTrdCode = ""
    /**
     * Original approval number and date. Cancel paths return ERROR_NOAUDATE when either one is
     * empty. CatCredit removes spaces from the number and keeps only the first six characters of
     * the date.
     */
    var mAuNo = ""
    var mAuDate = ""
    /**
     * An empty or missing "TradeNo" extra leaves this as "". LineCredit skips its reader check
     * only when this is non-empty and mTrdCode is "T".
     */
    var mTradeNo = ""
    /**
     * Defaults to "1" and is copied into Setting.g_sDigSignInfo. The A20 direct requests overwrite
     * that global with "4" before they call ___ictrade.
     */
    var mDscYn = ""
    var mFBYn = ""
    var mMsbBlack = true
    /**
     * Used only for the total shown on screen, formatted through Utils.PrintMoney.
     */
    var mTotalAmt = ""
    /**
     * Period of the countdown timer in milliseconds. Because it is 1000, mCount counts down in
     * seconds.
     */
    private val mMaxinumTime = 1000L
    lateinit var mTvwTimer: TextView
    lateinit var mBtnCancel: Button
    lateinit var mTvwMessage: TextView
    lateinit var mTvwTotal: TextView
    lateinit var mImageView: ImageView
    lateinit var imm: InputMethodManager

    /**
     * The raw amount texts from the calling screen. They go back unchanged in A10 return intents
     * so Main2Activity can receive the entered values again.
     */
    var mEdtMoney =""
    var mEdtTxf=""
    var mEdtSvc=""
    var mReceipt=""
    /**
     * Serial chosen by DeviceReScan. CardConnectCheck only talks to the list entry whose serial
     * equals this value.
     */
    private var mAddr = ""
    /**
     * When true, initRes reads the "ProductDetail" list, and the success intent passes the flag
     * back as "Product".
     */
    private var mProduct = false

    private val mProcMsg1 = "서버로 처리 요청"
    private val ERROR_MCHTID_DIFF = "등록된 TID가 없거나 등록된 TID와 다릅니다."
    /**
     * Used as a prefix; DeviceReScan and LineCredit append text that tells which check failed,
     * such as the device address or the device count.
     */
    private val ERROR_NODEVICE = "장치가 설정 되지 않았습니다."
    private val ERROR_EMPTY_CANCEL_REASON = "취소 구분자가 없습니다."
    private val ERROR_NOSIGNPAD = "고객 번호가 없거나 장치가 연결 되어 있지 않습니다."
    private val ERROR_NOBLEKEYIN = "고객번호가 없습니다. 고객번호를 포함하여 거래하여 주십시오."
    /**
     * Sent back on cancel paths that lack the original approval date or number.
     */
    private val ERROR_NOAUDATE = "원승인번호 원승인일자가 없습니다."
    private val ERROR_NODATA = "필요 데이터가 없습니다."
    private val ERROR_NO_NETWORK_SERVICE = "네트워크 연결 상태를 확인 해 주십시요"
    private val ERROR_NO_APP_RUNNING = "앱이 미실행 중입니다."
    private val ERROR_NO_DEVICE_INIT = "장치교체 후 장치설정을 완료하지 않았습니다."
    private val ERROR_SET_ENVIRONMENT = "환경설정에서 장치설정을 해야합니다."
    private val ERROR_NO_BMPDATA = "BMP 데이터가 올바르지 않습니다"

    /**
     * Read from the intent in initRes and put back into the return intents.
     */
    var mPreviewActivity = ""

    /**
     * Starts empty and is replaced by the serialized list when "Product" is true. The SQLite steps
     * add one product detail row per entry, and the list is also handed to each SDK's credit call.
     */
    private var mProductDetail: ArrayList<Products> = ArrayList()

    // USB 장치 상태 코드(음수)를 취소 결과 메시지로 돌려준다
    private var appToAppUsbSerialStateListener = BaseActivity.AppToAppUsbSerialStateListener { state, context ->
        when (state) {
            -7 -> SendreturnData(RETURN_CANCEL, null, context!!)
            -6 -> SendreturnData(RETURN_CANCEL, null,"연결 중인 USB 장비와 연결불량. 또는 연결해제. 장치를 확인해 주세요")
            -5 -> SendreturnData(RETURN_CANCEL, null,"카드 대기시간 초과 다시 거래 해주세요")
            -4 -> SendreturnData(RETURN_CANCEL, null,"서버로부터 NAK 응답. 인터넷 연결을 확인 하십시오")
            -3 -> SendreturnData(RETURN_CANCEL, null,"거래 중 카드 LRC 장애가 발생하였습니다")
            -2 -> SendreturnData(RETURN_CANCEL, null,"서버로 부터 아무 응답이 없습니다. 인터넷 연결을 확인 하십시요")
            -1 -> SendreturnData(RETURN_CANCEL, null,"USB 장치로부터 아무 응답이 없습니다. 계속 발생 시 장치 연결 접촉부 확인 요망")
            else -> {}
        }
    }

    /**
     * UISetting runs before super.onCreate so the orientation lock is in place before the window
     * is built. initRes must follow setContentView because it looks up views by id. initRes
     * returns before it assigns mImageView when the SDK singleton is missing, and the
     * isInitialized check then skips barcode setup.
     */
    override fun onCreate(savedInstanceState: Bundle?){
        UISetting()

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_credit_easy_loading)
        val orientation = resources.configuration.orientation
        val RelativeLayout = findViewById<RelativeLayout>(R.id.credit_easy_loading_layout)
        val currentWidth = resources.getDimension(R.dimen.receipt_layout_landscape)
        val layoutMarginSize = resources.getDimension(R.dimen.loading_layout_margin_size).toInt()
        // In landscape the root layout gets left and right margins from
        // loading_layout_margin_size. In portrait it fills the parent with no margins. Both cases
        // center it.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val params = FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            params.leftMargin = layoutMarginSize
            params.rightMargin = layoutMarginSize
            params.gravity = Gravity.CENTER
            RelativeLayout.layoutParams = params
        } else {
            val params = FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            params.gravity = Gravity.CENTER
            RelativeLayout.layoutParams = params
        }

        initRes()
        if (::mImageView.isInitialized) initBarcode()
        // Marks the app as being in the foreground in the shared Setting state.
        Setting.setIsAppForeGround(1)
    }

    override fun onConfigurationChanged(newConfig: Configuration)
    {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Resumes the camera only when it was set up and left visible. initBarcode hides it when the
     * reader itself scans or when the camera is unavailable.
     */
    override fun onResume() {
        super.onResume()
        if (::barcodeView.isInitialized && barcodeView.visibility == View.VISIBLE) {
            barcodeView.resume()
        }
    }

    /**
     * Builds a square scan area from 90% of the shorter screen side. For example, a 1080×2340
     * portrait screen gives 972×972, and the same screen in landscape (2340×1080) also gives
     * 972×972.
     */
    private fun updateFramingRectSize() {
        val metrics = resources.displayMetrics
        val width = metrics.widthPixels
        val height = metrics.heightPixels

        // 세로 모드는 화면 폭의 90%, 가로 모드는 화면 높이의 90%로 영역 크기 설정 (정사각형)
        val size = if (width < height) {
            (width * 0.9f).toInt()
        } else {
            (height * 0.9f).toInt()
        }

        // 동일하게 하여 정사각형 렌더링 유지
        val framingRectSize = Size(size, size)

        // The framing size is set on the inner view of DecoratedBarcodeView, which is the one that
        // draws the scan rectangle.
        barcodeView.barcodeView.framingRectSize = framingRectSize
    }

    /**
     * The camera is paused before super.onPause, and only when initBarcode has bound it.
     */
    override fun onPause() {
        if (::barcodeView.isInitialized) barcodeView.pause()
        super.onPause()
    }

    /**
     * Stops the countdown thread so it cannot update the label or call finish after the activity
     * is destroyed.
     */
    override fun onDestroy() {
        if (::mCountTimer.isInitialized) mCountTimer.cancel()
        super.onDestroy()
    }

    /**
     * decodeSingle delivers at most one scan. The scanned text is only logged, and the callback
     * then sends the same device release as the cancel button (reset, BLE reading cancel plus
     * init, or CAT cancel) without leaving the screen.
     */
    fun initBarcode(){

        barcodeView = findViewById(R.id.barcodeView)
        barcodeView.setStatusText("")

        barcodeView.decodeSingle(object : BarcodeCallback {
            override fun barcodeResult(result: BarcodeResult?) {

                result?.let {
                    Log.d("BarcodeScanDialog", "스캔 결과: ${it.text}")

                    // USB readers are reset. BLE readers get a POS init with "99". CAT terminals
                    // get a cancel command, and the disconnect is logged.
                    if (Setting.g_PayDeviceType == Setting.PayDeviceType.LINES) {
                        mBravetoSdk.DeviceReset()
                    } else if (Setting.g_PayDeviceType == Setting.PayDeviceType.BLE) {
                        // BLE readers whose name contains one of the listed markers first get a
                        // reading cancel and receive the init only from its callback. Other BLE
                        // readers get the init directly.
                        if (
                                Setting.getBleName().contains("KRE-C101") || Setting.getBleName().contains("KRE-C100") || Setting.getBleName()
                                    .contains("KREC")
                            ) {
                            mBravetoSdk.__BLEReadingCancel { bs ->
                                mBravetoSdk.__BLEPosinit("99", null)
                            }
                        } else mBravetoSdk.__BLEPosinit("99", null)
                    } else if (Setting.g_PayDeviceType == Setting.PayDeviceType.CAT) {
                        mCatSdk.Cat_SendCancelCommandE(false)
                        mBravetoSdk.cout("[CAT -> BravetoICApp]", Utils.getLogDate(), "CAT연결종료")
                    }
                }
            }


        })

        // The listener runs on every global layout pass, so the framing square follows size
        // changes such as rotation.
        barcodeView.viewTreeObserver.addOnGlobalLayoutListener {
            updateFramingRectSize() // 동적으로 크기 업데이트
        }

        // 캠 설정
        val barcodeReaderType = when (Setting.g_PayDeviceType) {
            // Maps the device type to a local reader code: 1 CAT, 2 USB, 3 BLE, 4 none. Any other
            // type gives -1, which falls through to the camera branch below.
            Setting.PayDeviceType.CAT -> 1
            Setting.PayDeviceType.LINES -> 2
            Setting.PayDeviceType.BLE -> 3
            Setting.PayDeviceType.NONE -> 4
            else -> -1
        }

        //리더기 바코드만 사용하는경우
        if (barcodeReaderType == 4) {
            // With no payment device configured, the static image is always shown instead of the
            // camera.
            barcodeView.visibility = View.GONE
            mImageView.visibility = View.VISIBLE
        } else if (barcodeReaderType == 3
            && Setting.getPreference(this, "BLE_QR_READER") != Constants.CatQrReader.BackCamera.toString()
            && Setting.getPreference(this, "BLE_QR_READER") != Constants.CatQrReader.FrontCamera.toString()
        ){
            // For BLE, USB and CAT, the camera is used only when that device's QR reader
            // preference names BackCamera or FrontCamera. Any other value keeps the image, which
            // means the reader does the scanning.
            barcodeView.visibility = View.GONE
            mImageView.visibility = View.VISIBLE
        } else if (barcodeReaderType == 2
            && Setting.getPreference(this, "LINE_QR_READER") != Constants.CatQrReader.BackCamera.toString()
            && Setting.getPreference(this, "LINE_QR_READER") != Constants.CatQrReader.FrontCamera.toString()
        ) {
            barcodeView.visibility = View.GONE
            mImageView.visibility = View.VISIBLE
        } else if (barcodeReaderType == 1
            && Setting.getPreference(this, "CAT_QR_READER") != Constants.CatQrReader.BackCamera.toString()
            && Setting.getPreference(this, "CAT_QR_READER") != Constants.CatQrReader.FrontCamera.toString()
        ) {
            barcodeView.visibility = View.GONE
            mImageView.visibility = View.VISIBLE
        }
        else {
            // This branch is reached when the camera preference matched or the device type is
            // outside the four known ones.
            mImageView.visibility = View.GONE
            barcodeView.visibility = View.VISIBLE

            // If the requested camera id is not available, the screen falls back to the image, and
            // the camera is never resumed.
            if (!Utils.isRequestedCameraAvailable(this, requestedCameraId)) {
                barcodeView.visibility = View.GONE
                mImageView.visibility = View.VISIBLE
            } else {
                // -1 leaves the camera choice to the scanner library.
                barcodeView.cameraSettings.setRequestedCameraId(requestedCameraId)

                // 바코드 스캔 시작
                barcodeView.resume()

                // Recomputes the framing square 300 ms after resume, once the view has been
                // measured.
                barcodeView.postDelayed({
                    updateFramingRectSize() // 동적으로 크기 업데이트
                }, 300)
            }
        }
    }

    /**
     * Reads the intent and sets up the screen, handing control to ShowStartTimer only when a
     * TrdType extra exists and the device type is CAT, USB or BLE. Every other exit starts
     * Main2Activity and returns without a countdown.
     */
    fun initRes() {
        // initialize
        Setting.setTopContext(this)

        // The SDK singleton must exist before setFocusActivity. Without it, the trade returns at
        // once with an error message and none of the views below are bound.
        if(BravetoPosSdk.getInstance() == null){
            Log.d(TAG, "생성된 BravetoPosSDK 가 제거되었다. 신용거래 로딩화면(CreditEasyLoadingActivity) 에서 체크하였다")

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
            // FLAG_ACTIVITY_NO_USER_ACTION keeps Android from treating this switch as a
            // user-initiated leave, so onUserLeaveHint is not called on the screen being paused.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
            startActivity(intent)
            // Clears the activity's stored intent after the launch.
            intent=null
            return

        }

        // Registers this activity and the USB state listener with the SDK, so negative USB status
        // codes come back as cancel results through SendreturnData.
        mBravetoSdk!!.setFocusActivity(this, appToAppUsbSerialStateListener)

        imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        mTvwTimer = findViewById<TextView>(R.id.load_credit_timer)
        mTvwMessage = findViewById<TextView>(R.id.load_credit_message)
        mTvwTotal = findViewById<TextView>(R.id.load_credit_total)
        mImageView = findViewById<ImageView>(R.id.load_credit_image)
        mBtnCancel = findViewById<Button>(R.id.load_credit_btn_cancel)
        // The cancel button starts hidden and is revealed by the delayed check below.
        mBtnCancel.visibility =  View.INVISIBLE

        // After one second the cancel button appears unless the status text already shows the
        // server step (CAT) or the approval step (other devices). The texts set in initRes contain
        // neither phrase, so in practice the button appears.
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
            // Any exception during release or navigation is caught below and only logged.
            try {
                // A second tap within 500 ms of the last accepted one is ignored. For example,
                // taps at 10 000 ms and 10 300 ms trigger one cancel.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                    return@setOnClickListener
                }
                mLastClickTime = SystemClock.elapsedRealtime()
                // Stops the countdown first, so the timer thread cannot call finish while the
                // release and navigation below run.
                cancelTimer()
                // relase
                if(Setting.g_PayDeviceType ==  Setting.PayDeviceType.LINES) {
                    // USB reader: reset through the SDK.
                    mBravetoSdk!!.DeviceReset()
                }else if (Setting.g_PayDeviceType ==  Setting.PayDeviceType.BLE) {
                    // BLE readers with one of the listed name markers need a reading cancel before
                    // the init, which is sent from the cancel callback. Other BLE readers get the
                    // init right away.
                    if (Setting.getBleName().contains("KRE-C101") ||  Setting.getBleName().contains("KRE-C100") || Setting.getBleName().contains("KREC")) {
                        mBravetoSdk!!.__BLEReadingCancel { bs -> mBravetoSdk!!.__BLEPosinit("99", null) }
                    } else {
                        mBravetoSdk!!.__BLEPosinit("99", null)
                    }
                }else if (Setting.g_PayDeviceType ==  Setting.PayDeviceType.CAT) {
                    if (mCatSdk != null) mCatSdk!!.Cat_SendCancelCommandE(false)
                    mBravetoSdk!!.cout("[CAT -> BravetoICApp]",Utils.getLogDate(), "CAT연결종료")
                }
                // relase

                if(mTrdType == "A10"){
                    // A10 returns carry the amount fields and the installment months, with a
                    // user-cancel message.
                    intent = Intent(this@CreditEasyLoadingActivity, Main2Activity::class.java)
                    intent.putExtra("EdtMoney", mEdtMoney)
                    intent.putExtra("EdtTxf", mEdtTxf)
                    intent.putExtra("EdtSvc", mEdtSvc)
                    intent.putExtra("Month", mMonth)
                    intent.putExtra("TrdType", mTrdType)
                    intent.putExtra("ErrMsg", "사용자가 취소하였습니다")
                }else{
                    // Other trade types return with receipt, ID and AppToApp 2, plus the same
                    // user-cancel message.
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
                // Per the log text, this covers a cancel that arrives after the loading screen has
                // already moved on.
                Log.d(TAG, "거래 취소 하지만 이미 로딩 화면이 아닐 수 있음 : ", e)
            }
        }

        // 화면 초기데이터 세팅
        if(intent.hasExtra("TrdType")) {
            // The hasExtra check above guards this read. Every later branch depends on this value.
            mTrdType = intent.getStringExtra("TrdType").toString()


            // A missing or empty "TermID" falls back to the stored terminal id from getTID.
            mTermID = (intent.getStringExtra("TermID") ?: "")
            if (mTermID == "") {
                mTermID = getTID()
            }


            // Kotlin's toString on a nullable value yields the text "null" when the extra is
            // absent, not an empty string.
            mPreviewActivity = (intent.getStringExtra("PreviewActivity") as String?).toString()

            mStoreName = (intent.getStringExtra("StoreName") ?: "")
            mStoreAddr = (intent.getStringExtra("StoreAddr") ?: "")
            mStoreNumber = (intent.getStringExtra("StoreNumber") ?: "")
            mStorePhone = (intent.getStringExtra("StorePhone") ?: "")
            mStoreOwner = (intent.getStringExtra("StoreOwner") ?: "")

            // Missing int extras read as 0.
            mTrdAmt = intent.getIntExtra("TrdAmt", 0)// 거래금액
            mTaxAmt = intent.getIntExtra("TaxAmt", 0)// 세금금액
            mSvcAmt = intent.getIntExtra("SvcAmt", 0)// 봉사료
            mTaxFreeAmt = intent.getIntExtra("TaxFreeAmt", 0) // 세금외
            // "Month" arrives as a string. A missing extra parses as 0, and a non-numeric value
            // makes Integer.parseInt throw NumberFormatException here.
            mMonth = Integer.parseInt(intent.getStringExtra("Month") ?: "0")

            mAuNo = (intent.getStringExtra("AuNo") ?: "") // 승인번호
            mAuDate = (intent.getStringExtra("AuDate") ?: "") // 승인일자

            // Both a null and an empty "TradeNo" leave mTradeNo as "".
            mTradeNo = if (!Utils.isNullOrEmpty(intent.getStringExtra("TradeNo") ?: "")) {
                intent.getStringExtra("TradeNo").toString()// 거래고유번호
            } else {
                "" // 거래고유번호
            }
            // Published globally through Setting.g_sDigSignInfo; a missing extra counts as "1".
            mDscYn = intent.getStringExtra("DscYn") ?: "1"
            Setting.g_sDigSignInfo = mDscYn
            // Defaults to "0" and is passed to CreditIC on the BLE and USB paths.
            mFBYn = (intent.getStringExtra("FBYn") ?: "0") // 가맹점 수기 단말기
            // The raw code is kept here. The device methods rewrite it to "a" or "0" just before
            // they use it.
            mTrdCode = (intent.getStringExtra("TrdCode") ?: "") // 결제형태

            mEdtMoney = (intent.getStringExtra("EdtMoney") ?: "")
            mEdtSvc = (intent.getStringExtra("EdtSvc") ?: "")
            mEdtTxf = (intent.getStringExtra("EdtTxf") ?: "")


            // Defaults to 0 and is returned as "ID" in the non-A10 intents.
            mID = intent.getIntExtra("ID", 0)
            mReceipt = (intent.getStringExtra("receipt") ?: "")

            mTotalAmt = (intent.getStringExtra("TotalAmt") ?: "")

            // The amount is shown as given for A10. Other trade types show it with a leading "- ".
            // Both use the same color.
            if(mTrdType == "A10") {
                mTvwTotal.text = Utils.PrintMoney(mTotalAmt)
                mTvwTotal.setTextColor(Color.parseColor("#E95117"))
            }else{
                mTvwTotal.text = "- " + Utils.PrintMoney(mTotalAmt)
                mTvwTotal.setTextColor(Color.parseColor("#E95117"))
            }

            //Products
            mProduct = intent.getBooleanExtra("Product", false)
            // The "ProductDetail" list is read only when the flag is set. Otherwise mProductDetail
            // stays the empty list it was created with.
            if (mProduct == true){
                // The extra is cast unchecked to an ArrayList of Products.
                mProductDetail = intent.getSerializableExtra("ProductDetail") as ArrayList<Products>
            }

            // Each known device type sets the SDK timeouts and the countdown from its own
            // preference, then sets the status text and the animation. An unknown type returns
            // without starting the countdown.
            when (Setting.g_PayDeviceType) {
                Setting.PayDeviceType.CAT -> {
                    // A missing or non-numeric preference gives 30. For example, "45" gives a
                    // 45-second countdown and command timeout, while "" gives 30.
                    val strCAT_TIME_OUT = Setting.getPreference(this, "CAT_TIME_OUT").toIntOrNull() ?: 30
                    Setting.setTimeOutValue(strCAT_TIME_OUT)
                    Setting.setCommandTimeOut(strCAT_TIME_OUT)
                    // mCount is the starting value that ShowStartTimer shows and decrements once
                    // per second.
                    mCount = strCAT_TIME_OUT

                    // The CAT path shows an approval-in-progress text instead of asking for a
                    // card.
                    mTvwMessage.text = "거래 승인 중입니다"
                    // The animated GIF is loaded with no disk cache and sized to the ImageView's
                    // current width and height.
                    Glide.with(this).asGif().load(R.raw.cat_ic).thumbnail(0.3f)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .override(mImageView.width, mImageView.height).into(mImageView)
                }
                Setting.PayDeviceType.LINES -> {
                    // USB reader timeout, with the same fallback to 30 when the preference is
                    // missing or not numeric.
                    val strUSB_TIME_OUT = Setting.getPreference(this, "USB_TIME_OUT").toIntOrNull() ?: 30
                    Setting.setTimeOutValue(strUSB_TIME_OUT)
                    Setting.setCommandTimeOut(strUSB_TIME_OUT)
                    mCount = strUSB_TIME_OUT

                    mTvwMessage.text = "IC카드를 넣어주세요"

                    // 장치 타입 1, 4 중 마지막 장치의 NFC 사용 설정을 따른다
                    var nfc_use = false
                    // Only list entries of type 1 or 4 count. Each match overwrites nfc_use, so
                    // the last such reader decides the animation.
                    for (devices in mBravetoSdk!!.mDevicesList) {
                        if (devices.getmType() != 1 && devices.getmType() != 4) {
                            continue
                        }
                        // NFC counts as enabled only when the reader's nfcUse is exactly "1".
                        nfc_use = devices.nfcUse == "1"
                    }

                    // Without NFC the animation shows IC insertion only; with NFC it also shows
                    // tapping.
                    if (!nfc_use) {
                        Glide.with(this).asGif().load(R.raw.reader_ic1).thumbnail(0.3f)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .override(mImageView.width, mImageView.height).into(mImageView)
                    } else {
                        Glide.with(this).asGif().load(R.raw.reader_ic2_rf).thumbnail(0.3f)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .override(mImageView.width, mImageView.height).into(mImageView)
                    }
                }
                Setting.PayDeviceType.BLE -> {
                    // BLE timeout, with the same fallback to 30.
                    val strBLE_TIME_OUT = Setting.getPreference(this, "BLE_TIME_OUT").toIntOrNull() ?: 30
                    Setting.setTimeOutValue(strBLE_TIME_OUT)
                    Setting.setCommandTimeOut(strBLE_TIME_OUT)
                    mCount = strBLE_TIME_OUT

                    mTvwMessage.text = "IC카드를 넣어주세요"

                    // For BLE the NFC choice comes from the BLE_NFC_USE preference, not from the
                    // device list.
                    val PrefUseNFCString = Setting.getPreference(this, "BLE_NFC_USE")
                    if (PrefUseNFCString != "1") {
                        Glide.with(this).asGif().load(R.raw.reader_ic1).thumbnail(0.3f)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .override(mImageView.width, mImageView.height).into(mImageView)
                    } else {
                        Glide.with(this).asGif().load(R.raw.reader_ic2_rf).thumbnail(0.3f)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .override(mImageView.width, mImageView.height).into(mImageView)
                    }
                }
                else -> {
                    // With no usable device type, the return intent carries no ErrMsg.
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
                    // Returns before ShowStartTimer, so no countdown or payment starts.
                    startActivity(intent)
                    intent=null
                    return
                }
            }

            // Logs the activity the SDK holds and the top context, which were both set earlier in
            // this method.
            Log.d("CreditEasyLoading", mBravetoSdk!!.getActivity().toString())
            Log.d("CreditEasyLoading", Setting.getTopContext().toString())

            // Reached only after all fields are filled and the device type is one of the three
            // known ones.
            ShowStartTimer()
        }else{
            // Launched without a TrdType extra, the screen returns at once with AppToApp 2 and no
            // trade data.
            intent = Intent(this@CreditEasyLoadingActivity, Main2Activity::class.java)
            intent.putExtra("AppToApp", 2)
            intent.putExtra("PreviewActivity", mPreviewActivity)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
            startActivity(intent)
            intent=null

        }

    }

    /**
     * Delays the start by one second, then runs the countdown and the payment together. Credit is
     * called in the same posted runnable, right after the timer is created.
     */
    private fun ShowStartTimer() {
        // The runnable runs on the main looper, so setting the label and starting Credit happen on
        // the UI thread.
        Handler(Looper.getMainLooper()).postDelayed(Runnable {
            mTvwTimer.text = mCount.toString()

            // Kotlin's timer runs the block on its own thread: first 1 s after creation, then
            // every mMaxinumTime ms. Starting at 30, the label reads 29 after one second and
            // reaches 0 after 30 ticks.
            val timer = timer(initialDelay = 1000L, period = mMaxinumTime) {
                --mCount
                // mCount is decremented on the timer thread, but the TextView is only touched
                // through runOnUiThread.
                runOnUiThread { mTvwTimer.text = mCount.toString() } // 화면은 UI 스레드에서

                // At zero the timer cancels itself and finishes the activity, without sending any
                // result to Main2Activity.
                if (mCount <= 0) {
                    mCountTimer.cancel()
                    finish()
                }
            }
            // This assignment happens before the first tick, which comes 1 s later, so the cancel
            // inside the block sees the timer.
            mCountTimer = timer

            // Starts the device-specific payment once the countdown is running.
            Credit()
        }, 1000L)
    }
    /**
     * Dispatches on the global device type. CardConnectCheck calls this again after a successful
     * reader handshake, which re-enters LineCredit.
     */
    fun Credit() {
        // CAT goes through CatCreditInit so the SDK exists before CatCredit runs.
        when (Setting.g_PayDeviceType) {
            Setting.PayDeviceType.CAT -> {CatCreditInit()}
            Setting.PayDeviceType.LINES -> {LineCredit()}
            Setting.PayDeviceType.BLE -> {BleCredit()}
            else -> {
                // 예외처리
                if (mTrdType == "A10") {
                    // Unknown device type: return without an error message. The countdown is not
                    // cancelled here.
                    intent = Intent(this, Main2Activity::class.java)
                    intent.putExtra("EdtMoney", mEdtMoney)
                    intent.putExtra("EdtTxf", mEdtTxf)
                    intent.putExtra("EdtSvc", mEdtSvc)
                    intent.putExtra("Month", mMonth)
                    intent.putExtra("TrdType", mTrdType)
                } else {
                    intent = Intent(this, Main2Activity::class.java)
                    intent.putExtra("receipt", mReceipt)
                    intent.putExtra("ID", mID)
                    intent.putExtra("AppToApp", 2)
                }

                intent.putExtra("PreviewActivity", mPreviewActivity)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                startActivity(intent)
                intent = null
            }
        }
    }

    /**
     * Routing: no BLE link goes straight back with an error. Code "t"/"T" on A20 cancels through
     * mBravetoSdk.___ictrade. A10 approves through mBleSdk.CreditIC. Every other case cancels
     * through CreditIC using the original approval date and number.
     */
    fun BleCredit() {

        // Without a BLE connection, no SDK object is created and the trade returns with a
        // connection error.
        if (!Setting.bleisConnected) {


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
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
            startActivity(intent)
            intent = null

        } else {
            // Kept for the SDK callback, where this refers to the lambda's scope.
            val act = this@CreditEasyLoadingActivity

            // The callback handles results from CreditIC and Req_tcp_Credit. "SHOW" ends the trade
            // on the spot; every other code goes through CallBackReciptResult.
            mBleSdk = BlePaymentSdk(1) { resultErr, resultCode, resultData ->

                if (resultCode == "SHOW") {
                    // With a message, that text becomes ErrMsg. With a null message, a generic
                    // server communication error is used instead.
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
                    // A null error text becomes "", so CallBackReciptResult always gets a non-null
                    // message.
                    if (resultErr != null) {
                        CallBackReciptResult(resultErr, resultCode, resultData)
                    } else {
                        CallBackReciptResult("", resultCode, resultData)
                    }
                }
            }

            // Overwrites the field: "t" or "T" becomes "a", anything else becomes "0".
            mTrdCode =  if (mTrdCode == "t" || mTrdCode == "T") {
                "a"
            } else {
                "0"
            }

            // The original-trade key is the code, the approval date and the approval number joined
            // together. For example, "a" + "123456" + "7890" gives "a1234567890".
            var trdKey = mTrdCode + mAuDate + mAuNo

            // An A20 with code "a" bypasses BlePaymentSdk and sends the request directly through
            // ___ictrade.
            if (mTrdCode == "a" && mTrdType == "A20") {
                // Both original values are needed; otherwise the trade returns with
                // ERROR_NOAUDATE.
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

                // The signature field sent with this request is "4". It is set in the global first
                // and then passed as an argument.
                Setting.g_sDigSignInfo = "4"
                // The values passed include the request type "A20", the terminal id, the current
                // time as yyMMddHHmmss, the original-trade key, the amounts and months as strings,
                // mTradeNo, the device MAC address and the hardware key derived from the terminal
                // id.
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
                    // Polls every 100 ms until both the EOT and ACK3 results are non-zero, giving
                    // up after 50 polls (about 5 s). It then parses the response either way,
                    // blocking the thread that delivers this callback meanwhile.
                    var timeCount = 0
                    while (!readStatus) {
                        // Both flags must be non-zero; one alone keeps the loop waiting.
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
                        // Each pass counts one 100 ms sleep, so 50 passes is about five seconds.
                        timeCount++
                        if (timeCount >= 50) {
                            Log.d("getEOTResult", "getEOTResult : " + Setting.getEOTResult().toString() + "")
                            break
                        }
                    }

                    // KByteArray reads the buffer sequentially: 10 bytes are skipped and the next
                    // 3 are read. CCTcpPacket separately parses the whole response.
                    val byteArray = KByteArray(data)

                    val filed = byteArray.CutToSize(10)
                    val headers = byteArray.CutToSize(3)
                    var jsonData = String(headers)
                    // The getResData indices below (0 answer code, 1 message, 2 approval number, 3
                    // trade number, 4 card number, 6 to 16, 25, 26) are the same as in LineCredit,
                    // so a change to the response layout has to be made in both places.
                    val polling = Utils.CCTcpPacket(data)

                    // The header values come from the packet's accessors; the rest come from its
                    // indexed data fields.
                    val TrdType = polling.getResponseCode()
                    val TermID = polling.getTerminalID()
                    val TrdDate = polling.getDate()
                    // The answer code is decoded without null trimming. SendreturnData compares it
                    // with "0000" to pick success or failure.
                    val AnsCode = String(polling.getResData()[0] as ByteArray)
                    val AuNo = Utils.ByteArrayToString_IfContains_Null_it_returns_empty(polling.getResData()[2] as ByteArray)
                    val TradeNo = Utils.ByteArrayToString_IfContains_Null_it_returns_empty(polling.getResData()[3] as ByteArray)

                    val CardNo = String(polling.getResData()[4] as ByteArray)
                    val CardKind = Utils.ByteArrayToString_IfContains_Null_it_returns_empty(polling.getResData()[6] as ByteArray)
                    val OrdCd = Utils.ByteArrayToString_IfContains_Null_it_returns_empty(polling.getResData()[7] as ByteArray)
                    // Splitting on " " and joining the pieces removes every space. For example,
                    // "AB CD" becomes "ABCD"; couName below is built the same way.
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

                    // This map is what SendreturnData receives; its "AnsCode" and "Message"
                    // entries decide the return path.
                    val value2 = HashMap<Any, Any>()
                    value2.put("TrdType", TrdType)
                    value2.put("TermID", TermID)
                    value2.put("TrdDate", TrdDate)
                    value2.put("AnsCode", AnsCode)
                    value2.put("AuNo", AuNo)
                    value2.put("TradeNo", TradeNo)
                    val preIssuesCardNo = false

                    // The card number is passed through StringUtil.getCardNo with the pre-issue
                    // flag false, and only that result goes into the map and the database.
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
                    // An empty gift amount is stored in the result map as "0".
                    if (GiftAmt == "") {

                        GiftAmt = "0"

                    }
                    value2.put("GiftAmt", GiftAmt)
                    value2.put("MchNo", MchNo)


                    // If EUC-KR decoding throws UnsupportedEncodingException, the map has no
                    // "Message" entry.
                    try {
                        val AnsMessage = Utils.getByteToString_euc_kr(polling.getResData()[1] as ByteArray)
                        value2.put("Message", AnsMessage)
                    } catch (e: UnsupportedEncodingException) {

                    }

                    //전표번호,
                    val termID = mTermID.replace(" ".toRegex(), "")
                    // The POS number comes from the LOGIN_POS_NO preference of the activity the
                    // SDK holds.
                    val posNo = Setting.getPreference(mBravetoSdk.getActivity(), "LOGIN_POS_NO")
                    val date = polling.getDate().replace(" ".toRegex(), "")
                    val autoNo = AuNo.replace(" ".toRegex(), "")
                    // The sequence key is built from the terminal id, POS number, response date
                    // and approval number with spaces removed. It links the trade row to its
                    // product rows.
                    val sTradeSeq = StringUtil.getProductTradeSeq(termID, posNo, date, autoNo)

                    // Only answer code "0000" is written to SQLite. Other answers skip storage and
                    // go straight to SendreturnData.
                    if (AnsCode == "0000") {
                        // Card kinds 3 and 4 store the decoded response message in the tenth
                        // argument. Other kinds store GiftAmt there. The remaining arguments are
                        // the same in both calls.
                        if (CardKind == "3" || CardKind == "4") {
                            // The returned seq is passed to each product detail row together with
                            // sTradeSeq.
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


                            // One product detail row is written per list item. An exception here
                            // is logged and does not stop SendreturnData.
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
                        } else {
                            // Non-3/4 card kinds: same insert, with the gift amount in the tenth
                            // position.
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
                    // Called for every response, approved or not. SendreturnData chooses success
                    // or failure from AnsCode.
                    SendreturnData(RETURN_OK, value2, "")
                }
            } else if (mTrdType == "A10") {
                // A10 approval goes through BlePaymentSdk with empty original date and key. Its
                // result comes back through the callback above.
                mBleSdk.CreditIC(
                    this, mTermID, mTrdAmt.toString(), mTaxAmt, mSvcAmt, mTaxFreeAmt,
                    mMonth.toString(), "", "", "", mTradeNo, "",
                    false, mFBYn, mStoreName, mStoreAddr,
                    mStoreNumber, mStorePhone, mStoreOwner,
                    mProductDetail
                )
            } else {

                // Every other BLE case is a cancel through CreditIC and needs both original
                // values.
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
                        intent.putExtra("ErrMsg", ERROR_NOAUDATE)
                    }
                    intent.putExtra("PreviewActivity", mPreviewActivity)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                    startActivity(intent)
                    intent = null
                    return
                }

                // Passes the original date and the composed trdKey, which CreditIC receives in
                // place of the empty strings used for A10.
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

    /**
     * Creates the CAT SDK, then starts CatCredit 100 ms later on the main looper. The SDK
     * therefore exists before any PayCredit call.
     */
    public fun CatCreditInit(){
        // "SHOW" ends the trade with the message, or with a generic server error when the message
        // is null. Other codes go to CallBackReciptResult.
        mCatSdk = CatPaymentSdk(this, Constants.CatPayType.Credit) { msg, code, response ->
            if (code == "SHOW") {
                // Unlike the BLE and USB callbacks, these CAT return intents do not carry
                // AppToApp.
                if (msg != null) {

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
                    intent = null
                    // Returns from the SDK callback lambda only, so CallBackReciptResult below is
                    // skipped for "SHOW".
                    return@CatPaymentSdk
                } else {
                    // A null message on "SHOW" is reported as a server communication error.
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

            // A null message is passed on as "".
            if (msg != null) {
                CallBackReciptResult(msg, code, response)
            } else {
                CallBackReciptResult("", code, response)
            }
        }

        // The 100 ms post puts the first PayCredit call after this method returns.
        Handler(Looper.getMainLooper()).postDelayed({
            CatCredit()
        }, 100)


    }

    /**
     * Normalizes the trade code and the original-trade fields, then sends one PayCredit. A20
     * requires original data; other trade types send none.
     */
    fun CatCredit() {
        // Same rewrite as the other paths: "t"/"T" becomes "a", anything else becomes "0".
        if (mTrdCode != "t" && mTrdCode != "T")
            mTrdCode = "0"
        else
            mTrdCode = "a"

        // A non-empty date must have at least six characters. For example, "12345678" becomes
        // "123456".
        if(mAuDate != "") {
            mAuDate = mAuDate.substring(0,6)  //앞 6자리만 사용
        }

        // For example, "12 34 56" becomes "123456".
        if(mAuNo != "") {
            mAuNo = mAuNo.replace(" ", "")  //승인번호 공백 제거
        }

        // A20 needs both original values. Without them the trade returns with ERROR_NOAUDATE.
        if(mTrdType == "A20"){   //간편
            if(mAuDate != "" && mAuNo != "") {   //원거래 정보가 들어왔을 경우

                // The two A20 calls differ only in the trade-number argument: mTradeNo for code
                // "a", "" otherwise.
                if (mTrdCode == "a") {
                    // An empty CAT_MULTI_STORE preference clears mTermID before the call, so
                    // PayCredit receives an empty terminal id.
                    if (Setting.getPreference(this, "CAT_MULTI_STORE") == ""){   //단일가맹점인경우 termId값 사용안함
                        mTermID = ""
                    }
                    // The boolean after the month argument is true on both A20 calls and false on
                    // the plain call below.
                    mCatSdk.PayCredit(this, mTermID, "$mTrdAmt", "$mTaxAmt", "$mSvcAmt","$mTaxFreeAmt",mAuDate,mAuNo,mTradeNo, "$mMonth", true, "", "", false, mStoreName,mStoreAddr,mStoreNumber,mStorePhone,mStoreOwner ,mProductDetail)
                }else{
                    if (Setting.getPreference(this, "CAT_MULTI_STORE") == ""){   //단일가맹점인경우 termId값 사용안함
                        mTermID = ""
                    }
                    // Code "0" sends the original date and number without a trade number.
                    mCatSdk.PayCredit(this, mTermID, "$mTrdAmt", "$mTaxAmt", "$mSvcAmt","$mTaxFreeAmt",mAuDate,mAuNo,"", "$mMonth", true, "", "", false, mStoreName,mStoreAddr,mStoreNumber,mStorePhone,mStoreOwner, mProductDetail)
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
            // The same terminal id rule applies to the plain trade.
            if (Setting.getPreference(this, "CAT_MULTI_STORE") == ""){   //단일가맹점인경우 termId값 사용안함
                mTermID = ""
            }
            // The plain trade passes no original date, number or trade number.
            mCatSdk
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

    /**
     * Re-detects USB devices, picks a reader serial into mAddr and hands over to CardConnectCheck.
     * Failures end the trade through SendreturnData.
     */
    private fun DeviceReScan() {
        // Writes an explanation of the rescan to the SDK log.
        mBravetoSdk.cout("usb장치 재설정(찾기 및 장치정보요청 반복)", Utils.getLogDate(), "usb주소가 틀어지는것을 막기 위해 거래 또는 usb 정보 요청 전에 usb 장치를 찾고 해당장비의 주소와 정보를 재설정한다")
        // Incremented before detection, so LineCredit will not rescan again in this activity.
        mAutoCount++
        AutoDetectDevices(this) { _, count, _ ->
            try {
                // The lists built in this try block are logged only; an exception here does not
                // stop the device selection below.
                var DeviceList = ""
                for (d in mBravetoSdk.mDevicesList) {
                    DeviceList += "[" + d.getmAddr() + ", " + d.name + "], "
                }

                var SerialList = ""
                for (ftd in mBravetoSdk.mSerial.serials) {
                    SerialList += ftd.device.deviceName + ", "
                }

                var SerialList1 = ""
                if (mBravetoSdk.mSerial.mUsbDeviceInfo != null) {
                    SerialList1 = mBravetoSdk.mSerial.mUsbDeviceInfo.device.deviceName
                }

                var ResDatas = ""
                for (d in mBravetoSdk.mSerial.mResDatas) {
                    ResDatas += "${d.deviceAddress}, "
                }

                Log.d(TAG, "DeviceList = $DeviceList")
                Log.d(TAG, "SerialList(일반) = $SerialList")
                Log.d(TAG, "SerialList(광우) = $SerialList1")
                Log.d(TAG, "ResDatas = $ResDatas")

            } catch (e: Exception) {
                Log.d(TAG, e.toString())
            }
            // A count of zero or less from AutoDetectDevices ends the trade with a device count
            // error.
            if (count > 0) {
                var DeviceList = arrayOfNulls<String>(mBravetoSdk.mDevicesList.size + 1)
                DeviceList[0] = ""
                var I = 1

                for (d in mBravetoSdk.mDevicesList) {
                    DeviceList[I++] = d.deviceSerial
                }

                // Walks the list once more to choose mAddr.
                if(mBravetoSdk.mDevicesList != null){
                    var DeviceList = arrayOfNulls<String>(mBravetoSdk.mDevicesList.size + 1)
                    DeviceList[0] = ""
                    var I = 1

                    for (d in mBravetoSdk.mDevicesList) {
                        DeviceList[I++] = d.deviceSerial

                        // A type 1 or type 4 entry overwrites mAddr and mType, so the last such
                        // entry wins.
                        if(d.getmType() == 1){
                            mAddr = d.deviceSerial
                            mType = 1
                        } else if(d.getmType() == 4){
                            mAddr = d.deviceSerial
                            mType = 4
                        }
                        // An entry whose serial equals the stored REGIST_DEVICE_SN also sets
                        // mAddr, but a later type 1 or 4 entry still overwrites it. For example,
                        // with entries A (type 1), B (type 4, registered) and C (type 1), mAddr
                        // ends as C.
                        if(Setting.getPreference(mBravetoSdk.activity, "REGIST_DEVICE_SN") == d.deviceSerial) {  //등록된 장치 SN과 같으면 적용
                            mAddr = d.deviceSerial
                        }
                    }
                    // With a serial chosen, the handshake starts with countCheck 0, which allows
                    // one delayed retry.
                    if(mAddr != "") {
                        CardConnectCheck(0)
                    } else {
                        // No entry set mAddr, so the trade ends with an address error.
                        SendreturnData(RETURN_CANCEL, null, "$ERROR_NODEVICE 장치주소이상")
                    }
                }else{
                    SendreturnData(RETURN_CANCEL, null, "$ERROR_NODEVICE 디바이스정보이상")
                }
            } else {
                // The suffix is joined without a space, unlike the other two device errors.
                SendreturnData(RETURN_CANCEL, null, "$ERROR_NODEVICE" + "디바이스갯수이상")
            }
        }
    }

    // Finds the connected reader whose serial matches mAddr and runs the init / info exchange with it.
    // If no USB device is available, the serial port is reset and the check is retried once after 2 seconds.
    private fun CardConnectCheck(countCheck: Int) {
        // A USB device count of 0 or a null device list triggers the release-and-retry path.
        if (mBravetoSdk.getUsbDevice() == 0 || mBravetoSdk.mDevicesList == null) {
            // On the first call, the USB link is released and permission is requested again. The
            // retry uses countCheck 1, so a second failure shows a toast and cancels.
            if (countCheck != 1) {
                mBravetoSdk.mSerial.releaseUsb(null)
                mBravetoSdk.mSerial.devicePermission(null)
                val Main_Handler = Handler(Looper.getMainLooper())
                Main_Handler.postDelayed({
                    CardConnectCheck(1)
                }, 2000L)
                return
            }

            // The toast is posted to the main looper through ShowToastBox, so it can be shown from
            // a non-UI callback.
            ShowToastBox("연결된 장치를 찾을 수 없습니다")
            SendreturnData(RETURN_CANCEL, null, "연결된 장치를 찾을 수 없습니다")
            return
        }

        // Only the entry whose serial equals mAddr is handshaken. If none matches, nothing happens
        // and the countdown keeps running.
        for (devices in mBravetoSdk.mDevicesList) {
            // Both branches below run the same init then info exchange. They differ only in the
            // device type (1 or 4) and the SDK address setter.
            if (devices.getDeviceSerial() == mAddr) {
                // The card-reader option marks the device as type 1 and registers it as the IC
                // reader. Any other option marks it as type 4 and registers it as the multi
                // reader.
                if (Setting.getPreference(mBravetoSdk.activity, "SELECTED_CARD_READER_OPTION") == "카드리더기") {
                    // The reply byte at index 3 decides the step: NAK cancels, ACK moves on to the
                    // info request, and len -1 means no reply at all.
                    mBravetoSdk.__PosInit("99", SerialInterface.DataListener { data, len ->
                        if (len == -1) {
                            // No answer: initialize the reader once more before giving up
                            mBravetoSdk.__PosInit("99", SerialInterface.DataListener { data, len ->
                                if (len == -1) {
                                    // A second timeout releases the USB link and requests
                                    // permission again before cancelling.
                                    mBravetoSdk.mSerial.releaseUsb(null)
                                    mBravetoSdk.mSerial.devicePermission(null)
                                    // Init-stage failures use Command.CommandTIMEOUTNAK(0xA0) as
                                    // the message prefix, and info-stage failures use 0x58, so the
                                    // message shows which step failed.
                                    SendreturnData(RETURN_CANCEL, null, Command.CommandTIMEOUTNAK(0xA0.toByte()) + "장치 응답 시간 초과")
                                    return@DataListener
                                }

                                // The status byte sits at index 3 of the reply frame.
                                val STX = data[3]
                                if (STX == Command.NAK) {
                                    SendreturnData(RETURN_CANCEL, null, Command.CommandTIMEOUTNAK(0xA0.toByte()) + "장치 NAK 수신")
                                    return@DataListener
                                } else if (STX == Command.ACK) {
                                    // The info request carries the current time as yyyyMMddHHmmss.
                                    // Only a 'Y' reply is parsed; a bare ACK ends the callback
                                    // without doing anything.
                                    mBravetoSdk.__PosInfo(Utils.getDate("yyyyMMddHHmmss"), SerialInterface.DataListener { data, len ->
                                        if (len == -1) {
                                            // On an info timeout, init is sent again and the
                                            // cancel is reported right away. The init reply
                                            // handler only releases USB when that reply also times
                                            // out.
                                            mBravetoSdk.__PosInit("99", SerialInterface.DataListener { data, len ->
                                                if (len == -1) {
                                                    mBravetoSdk.mSerial.releaseUsb(null)
                                                    mBravetoSdk.mSerial.devicePermission(null)
                                                    return@DataListener
                                                }

                                                val STX = data[3]
                                            }, devices.getmAddr())
                                            // Sent without waiting for the re-sent init.
                                            SendreturnData(RETURN_CANCEL, null, Command.CommandTIMEOUTNAK(0x58.toByte()) + "장치 응답 시간 초과")
                                            return@DataListener
                                        }

                                        val STX = data[3]
                                        if (STX == Command.NAK) {
                                            SendreturnData(RETURN_CANCEL, null, Command.CommandTIMEOUTNAK(0x58.toByte()) + "장치 NAK 수신")
                                            return@DataListener
                                        } else if (STX == Command.ACK) {
                                            // ACK ends this callback without action; the code
                                            // waits for a 'Y' reply.
                                            return@DataListener
                                        } else if (STX == 'Y'.code.toByte()) {
                                            // Field offsets follow from the cut sizes: 4 header
                                            // bytes, 32 bytes of name (offset 4), 10 of serial
                                            // (36), 5 of version (46), 2 flag bytes (51), then
                                            // eight one-byte flags from 53 to 60.
                                            val kData = KByteArray(data)

                                            // Discards the first four bytes of the reply.
                                            kData.CutToSize(4)
                                            val deviceName = String(kData.CutToSize(0x20))       // data 4
                                            val deviceSerial = String(kData.CutToSize(0x0a))     // data 36
                                            val version = String(kData.CutToSize(0x05))          // data 46
                                            val mLineHScrKeyYn = String(kData.CutToSize(0x02))   // data 51

                                            var mVanUseYn = ""
                                            var mIcUseYn = ""
                                            var mRfUseYn = ""
                                            var mDccUseYn = ""
                                            var mSignPadUseYn = ""
                                            var mMsrUseYn = ""
                                            var mWifiUseYn = ""
                                            var mSamUseYn = ""
                                            // The eight flags are read inside a try, so a shorter
                                            // reply keeps the remaining flags as "" instead of
                                            // failing the handshake.
                                            try {
                                                mVanUseYn = String(kData.CutToSize(0x01))       // data 53
                                                mIcUseYn = String(kData.CutToSize(0x01))        // data 54
                                                mRfUseYn = String(kData.CutToSize(0x01))        // data 55
                                                mDccUseYn = String(kData.CutToSize(0x01))       // data 56
                                                mSignPadUseYn = String(kData.CutToSize(0x01))   // data 57
                                                mMsrUseYn = String(kData.CutToSize(0x01))       // data 58
                                                mWifiUseYn = String(kData.CutToSize(0x01))      // data 59
                                                mSamUseYn = String(kData.CutToSize(0x01))       // data 60
                                            } catch (e: Exception) {
                                                Log.d(TAG, e.toString())
                                            }

                                            // Stored globally from the two-byte field at offset
                                            // 51.
                                            Setting.mLineHScrKeyYn = mLineHScrKeyYn
                                            // Saves the serial as REGIST_DEVICE_SN, which
                                            // DeviceReScan checks when it picks mAddr.
                                            Setting.setPreference(mBravetoSdk.activity, "REGIST_DEVICE_SN", deviceSerial)
                                            val convertData = deviceName.trim { it <= ' ' }
                                            // trim with it <= ' ' removes spaces and control
                                            // characters, including NUL padding, from both ends of
                                            // the 32-byte name.
                                            Setting.mAuthNum = deviceName.trim { it <= ' ' }
                                            // The card-reader branch records the device as type 1.
                                            devices.setmType(1)
                                            devices.setName(deviceName)
                                            devices.setVersion(version)
                                            devices.setUse(mVanUseYn, mIcUseYn, mRfUseYn, mDccUseYn, mSignPadUseYn, mMsrUseYn, mWifiUseYn, mSamUseYn, mLineHScrKeyYn)

                                            if (devices.getmType() != 1 && devices.getmType() != 4) {
                                                devices.getmType()
                                            }
                                            // Registers the address as the IC reader and binds the
                                            // serial to it. LineCredit checks this address on its
                                            // next pass.
                                            mBravetoSdk.setICReaderAddr(devices.getmAddr())
                                            // Binds the reported serial to the device address in
                                            // the SDK.
                                            mBravetoSdk.CustomSetUsbDevice(deviceSerial, devices.getmAddr())
                                            Toast.makeText(this@CreditEasyLoadingActivity, "연결에 성공하였습니다", Toast.LENGTH_SHORT).show()

                                            // Re-enters Credit and so LineCredit. mAutoCount is
                                            // already 1, so a failed connection check now ends
                                            // with an error instead of another rescan.
                                            Credit()
                                        }
                                    }, devices.getmAddr())
                                }
                            }, devices.getmAddr())
                            return@DataListener
                        }

                        // Handles the first init's reply; the steps are the same as in the retry
                        // above.
                        val STX = data[3]
                        if (STX == Command.NAK) {
                            SendreturnData(RETURN_CANCEL, null, Command.CommandTIMEOUTNAK(0xA0.toByte()) + "장치 NAK 수신")
                            return@DataListener
                        } else if (STX == Command.ACK) {
                            // Same info request and 'Y' parsing as in the retry path.
                            mBravetoSdk.__PosInfo(Utils.getDate("yyyyMMddHHmmss"), SerialInterface.DataListener { data, len ->
                                if (len == -1) {
                                    mBravetoSdk.__PosInit("99", SerialInterface.DataListener { data, len ->
                                        if (len == -1) {
                                            mBravetoSdk.mSerial.releaseUsb(null)
                                            mBravetoSdk.mSerial.devicePermission(null)
                                            return@DataListener
                                        }

                                        val STX = data[3]
                                    }, devices.getmAddr())
                                    SendreturnData(RETURN_CANCEL, null, Command.CommandTIMEOUTNAK(0x58.toByte()) + "장치 응답 시간 초과")
                                    return@DataListener
                                }

                                val STX = data[3]
                                if (STX == Command.NAK) {
                                    SendreturnData(RETURN_CANCEL, null, Command.CommandTIMEOUTNAK(0x58.toByte()) + "장치 NAK 수신")
                                    return@DataListener
                                } else if (STX == Command.ACK) {
                                    return@DataListener
                                } else if (STX == 'Y'.code.toByte()) {
                                    val kData = KByteArray(data)

                                    kData.CutToSize(4)
                                    val deviceName = String(kData.CutToSize(0x20))       // data 4
                                    val deviceSerial = String(kData.CutToSize(0x0a))     // data 36
                                    val version = String(kData.CutToSize(0x05))          // data 46
                                    val mLineHScrKeyYn = String(kData.CutToSize(0x02))   // data 51

                                    var mVanUseYn = ""
                                    var mIcUseYn = ""
                                    var mRfUseYn = ""
                                    var mDccUseYn = ""
                                    var mSignPadUseYn = ""
                                    var mMsrUseYn = ""
                                    var mWifiUseYn = ""
                                    var mSamUseYn = ""
                                    try {
                                        mVanUseYn = String(kData.CutToSize(0x01))       // data 53
                                        mIcUseYn = String(kData.CutToSize(0x01))        // data 54
                                        mRfUseYn = String(kData.CutToSize(0x01))        // data 55
                                        mDccUseYn = String(kData.CutToSize(0x01))       // data 56
                                        mSignPadUseYn = String(kData.CutToSize(0x01))   // data 57
                                        mMsrUseYn = String(kData.CutToSize(0x01))       // data 58
                                        mWifiUseYn = String(kData.CutToSize(0x01))      // data 59
                                        mSamUseYn = String(kData.CutToSize(0x01))       // data 60
                                    } catch (e: Exception) {
                                        Log.d(TAG, e.toString())
                                    }

                                    Setting.mLineHScrKeyYn = mLineHScrKeyYn
                                    Setting.setPreference(mBravetoSdk.activity, "REGIST_DEVICE_SN", deviceSerial)
                                    val convertData = deviceName.trim { it <= ' ' }
                                    Setting.mAuthNum = deviceName.trim { it <= ' ' }
                                    devices.setmType(1)
                                    devices.setName(deviceName)
                                    devices.setVersion(version)
                                    devices.setUse(mVanUseYn, mIcUseYn, mRfUseYn, mDccUseYn, mSignPadUseYn, mMsrUseYn, mWifiUseYn, mSamUseYn, mLineHScrKeyYn)

                                    if (devices.getmType() != 1 && devices.getmType() != 4) {
                                        devices.getmType()
                                    }
                                    mBravetoSdk.setICReaderAddr(devices.getmAddr())
                                    mBravetoSdk.CustomSetUsbDevice(deviceSerial, devices.getmAddr())
                                    Toast.makeText(this@CreditEasyLoadingActivity, "연결에 성공하였습니다", Toast.LENGTH_SHORT).show()

                                    Credit()
                                }
                            }, devices.getmAddr())
                        }
                    }, devices.getmAddr())
                } else {
                    // Any option other than the card reader: same exchange, but the device is
                    // recorded as type 4 and registered as the multi reader.
                    mBravetoSdk.__PosInit("99", SerialInterface.DataListener { data, len ->
                        if (len == -1) {
                            // No answer: initialize the reader once more before giving up
                            mBravetoSdk.__PosInit("99", SerialInterface.DataListener { data, len ->
                                if (len == -1) {
                                    mBravetoSdk.mSerial.releaseUsb(null)
                                    mBravetoSdk.mSerial.devicePermission(null)
                                    SendreturnData(RETURN_CANCEL, null, Command.CommandTIMEOUTNAK(0xA0.toByte()) + "장치 응답 시간 초과")
                                    return@DataListener
                                }

                                val STX = data[3]
                                if (STX == Command.NAK) {
                                    SendreturnData(RETURN_CANCEL, null, Command.CommandTIMEOUTNAK(0xA0.toByte()) + "장치 NAK 수신")
                                    return@DataListener
                                } else if (STX == Command.ACK) {
                                    mBravetoSdk.__PosInfo(Utils.getDate("yyyyMMddHHmmss"), SerialInterface.DataListener { data, len ->
                                        if (len == -1) {
                                            mBravetoSdk.__PosInit("99", SerialInterface.DataListener { data, len ->
                                                if (len == -1) {
                                                    mBravetoSdk.mSerial.releaseUsb(null)
                                                    mBravetoSdk.mSerial.devicePermission(null)
                                                    return@DataListener
                                                }

                                                val STX = data[3]
                                            }, devices.getmAddr())

                                            SendreturnData(RETURN_CANCEL, null, Command.CommandTIMEOUTNAK(0x58.toByte()) + "장치 응답 시간 초과")
                                            return@DataListener
                                        }

                                        val STX = data[3]
                                        if (STX == Command.NAK) {
                                            SendreturnData(RETURN_CANCEL, null, Command.CommandTIMEOUTNAK(0x58.toByte()) + "장치 NAK 수신")
                                            return@DataListener
                                        } else if (STX == Command.ACK) {
                                            return@DataListener
                                        } else if (STX == 'Y'.code.toByte()) {
                                            val kData = KByteArray(data)

                                            kData.CutToSize(4)
                                            val deviceName = String(kData.CutToSize(0x20))       // data 4
                                            val deviceSerial = String(kData.CutToSize(0x0a))     // data 36
                                            val version = String(kData.CutToSize(0x05))          // data 46
                                            val mLineHScrKeyYn = String(kData.CutToSize(0x02))   // data 51

                                            var mVanUseYn = ""
                                            var mIcUseYn = ""
                                            var mRfUseYn = ""
                                            var mDccUseYn = ""
                                            var mSignPadUseYn = ""
                                            var mMsrUseYn = ""
                                            var mWifiUseYn = ""
                                            var mSamUseYn = ""

                                            try {
                                                mVanUseYn = String(kData.CutToSize(0x01))       // data 53
                                                mIcUseYn = String(kData.CutToSize(0x01))        // data 54
                                                mRfUseYn = String(kData.CutToSize(0x01))        // data 55
                                                mDccUseYn = String(kData.CutToSize(0x01))       // data 56
                                                mSignPadUseYn = String(kData.CutToSize(0x01))   // data 57
                                                mMsrUseYn = String(kData.CutToSize(0x01))       // data 58
                                                mWifiUseYn = String(kData.CutToSize(0x01))      // data 59
                                                mSamUseYn = String(kData.CutToSize(0x01))       // data 60
                                            } catch (e: Exception) {
                                                Log.d(TAG, e.toString())
                                            }

                                            Setting.mLineHScrKeyYn = mLineHScrKeyYn
                                            Setting.setPreference(mBravetoSdk.activity, "REGIST_DEVICE_SN", deviceSerial)
                                            val convertData = deviceName.trim { it <= ' ' }
                                            Setting.mAuthNum = deviceName.trim { it <= ' ' }
                                            // The non-card-reader branch records the device as
                                            // type 4.
                                            devices.setmType(4)
                                            devices.setName(deviceName)
                                            devices.setVersion(version)
                                            devices.setUse(mVanUseYn, mIcUseYn, mRfUseYn, mDccUseYn, mSignPadUseYn, mMsrUseYn, mWifiUseYn, mSamUseYn, mLineHScrKeyYn)

                                            if (devices.getmType() != 1 && devices.getmType() != 4) {
                                                devices.getmType()
                                            }
                                            // Registers the address as the multi reader.
                                            // LineCredit checks this address when no IC reader
                                            // address is set.
                                            mBravetoSdk.setMultiReaderAddr(devices.getmAddr())
                                            mBravetoSdk.CustomSetUsbDevice(deviceSerial, devices.getmAddr())
                                            Toast.makeText(this@CreditEasyLoadingActivity, "연결에 성공하였습니다", Toast.LENGTH_SHORT).show()

                                            // Re-enters the USB trade after a successful
                                            // handshake, as in the card-reader branch.
                                            Credit()
                                        }
                                    }, devices.getmAddr())
                                }
                            }, devices.getmAddr())
                            return@DataListener
                        }

                        // First init reply of the multi-reader branch; same NAK and ACK handling
                        // as above.
                        val STX = data[3]
                        if (STX == Command.NAK) {
                            SendreturnData(RETURN_CANCEL, null, Command.CommandTIMEOUTNAK(0xA0.toByte()) + "장치 NAK 수신")
                            return@DataListener
                        } else if (STX == Command.ACK) {
                            mBravetoSdk.__PosInfo(Utils.getDate("yyyyMMddHHmmss"), SerialInterface.DataListener { data, len ->
                                if (len == -1) {
                                    mBravetoSdk.__PosInit("99", SerialInterface.DataListener { data, len ->
                                        if (len == -1) {
                                            mBravetoSdk.mSerial.releaseUsb(null)
                                            mBravetoSdk.mSerial.devicePermission(null)
                                            return@DataListener
                                        }

                                        val STX = data[3]
                                    }, devices.getmAddr())

                                    SendreturnData(RETURN_CANCEL, null, Command.CommandTIMEOUTNAK(0x58.toByte()) + "장치 응답 시간 초과")
                                    return@DataListener
                                }

                                val STX = data[3]
                                if (STX == Command.NAK) {
                                    SendreturnData(RETURN_CANCEL, null, Command.CommandTIMEOUTNAK(0x58.toByte()) + "장치 NAK 수신")
                                    return@DataListener
                                } else if (STX == Command.ACK) {
                                    return@DataListener
                                } else if (STX == 'Y'.code.toByte()) {
                                    val kData = KByteArray(data)

                                    kData.CutToSize(4)
                                    val deviceName = String(kData.CutToSize(0x20))       // data 4
                                    val deviceSerial = String(kData.CutToSize(0x0a))     // data 36
                                    val version = String(kData.CutToSize(0x05))          // data 46
                                    val mLineHScrKeyYn = String(kData.CutToSize(0x02))   // data 51

                                    var mVanUseYn = ""
                                    var mIcUseYn = ""
                                    var mRfUseYn = ""
                                    var mDccUseYn = ""
                                    var mSignPadUseYn = ""
                                    var mMsrUseYn = ""
                                    var mWifiUseYn = ""
                                    var mSamUseYn = ""

                                    try {
                                        mVanUseYn = String(kData.CutToSize(0x01))       // data 53
                                        mIcUseYn = String(kData.CutToSize(0x01))        // data 54
                                        mRfUseYn = String(kData.CutToSize(0x01))        // data 55
                                        mDccUseYn = String(kData.CutToSize(0x01))       // data 56
                                        mSignPadUseYn = String(kData.CutToSize(0x01))   // data 57
                                        mMsrUseYn = String(kData.CutToSize(0x01))       // data 58
                                        mWifiUseYn = String(kData.CutToSize(0x01))      // data 59
                                        mSamUseYn = String(kData.CutToSize(0x01))       // data 60
                                    } catch (e: Exception) {
                                        Log.d(TAG, e.toString())
                                    }

                                    Setting.mLineHScrKeyYn = mLineHScrKeyYn
                                    Setting.setPreference(mBravetoSdk.activity, "REGIST_DEVICE_SN", deviceSerial)
                                    val convertData = deviceName.trim { it <= ' ' }
                                    Setting.mAuthNum = deviceName.trim { it <= ' ' }
                                    devices.setmType(4)
                                    devices.setName(deviceName)
                                    devices.setVersion(version)
                                    devices.setUse(mVanUseYn, mIcUseYn, mRfUseYn, mDccUseYn, mSignPadUseYn, mMsrUseYn, mWifiUseYn, mSamUseYn, mLineHScrKeyYn)

                                    if (devices.getmType() != 1 && devices.getmType() != 4) {
                                        devices.getmType()
                                    }
                                    mBravetoSdk.setMultiReaderAddr(devices.getmAddr())
                                    mBravetoSdk.CustomSetUsbDevice(deviceSerial, devices.getmAddr())
                                    Toast.makeText(this@CreditEasyLoadingActivity, "연결에 성공하였습니다", Toast.LENGTH_SHORT).show()

                                    Credit()
                                }
                            }, devices.getmAddr())
                        }
                    }, devices.getmAddr())
                }
            }
        }
    }

    private fun LineCredit() {
        // 단말기 연결 관련 체크 부분
        // 원거래(거래번호 있음)인 경우에는 단말기 체크를 하지 않음
        if (!(mTrdCode == "T" && mTradeNo != "")) {
            // Uses the IC reader address when the device count is positive and the address is set,
            // then the multi reader address. With neither, the trade ends with ERROR_NODEVICE.
            val iReader: Int = mBravetoSdk.getUsbDevice()
            // The check is skipped entirely only when mTrdCode is uppercase "T" and mTradeNo is
            // non-empty. Lowercase "t" still goes through it.
            if (iReader > 0 && mBravetoSdk.getICReaderAddr() != "") {
                if (!mBravetoSdk.CheckConnectedUsbSerialState(mBravetoSdk.getICReaderAddr())) {
                    if (mAutoCount == 0) { // 한번만 단말기 재검색 시도, 재검색 해도 안되면 그냥 오류 리턴 처리
                        DeviceReScan()
                        return
                    } else {
                        // A second failure after one rescan ends the trade with this message.
                        val szMessage =
                            "$ERROR_NODEVICE 장치주소이상\n장치 연결상태 확인 및 장치 재검색 확인"
                        SendreturnData(RETURN_CANCEL, null, szMessage)
                        return
                    }
                }
            } else if (iReader > 0 && mBravetoSdk.getMultiReaderAddr() != "") {
                // Same rule as for the IC reader address, applied to the multi reader address.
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
                // Runs before mTrdCode is rewritten below, so a rescan that calls Credit again
                // sees the original code.
                return
            }
        }

        // Created after the connection check and before the rewrite of mTrdCode. "SHOW" returns to
        // Main2Activity, and other codes go to CallBackReciptResult.
        mPaySdk = PaymentSdk(1, false, object : PaymentSdk.IPaySdk {
            override fun CallBackResult(szResult: String?, Code: String, resultData: HashMap<String, String>) {
                // These return intents are launched without FLAG_ACTIVITY_NO_USER_ACTION.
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
                        // The countdown keeps running on this return path.
                        startActivity(intent)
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
                        // Non-"SHOW" codes go to CallBackReciptResult; a null text becomes "".
                        CallBackReciptResult(szResult, Code, resultData)
                    } else {
                        CallBackReciptResult("", Code, resultData)
                    }
                }
            }
        })

        // "t"/"T" becomes "a", anything else "0". The field is overwritten.
        if (mTrdCode == "t" || mTrdCode == "T") {
            mTrdCode = "a"
        } else {
            mTrdCode = "0"
        }

        // Composed the same way as trdKey in BleCredit.
        val szTranHeader = mTrdCode + mAuDate + mAuNo

        // 원거래 취소인 경우 직접 거래 전문을 요청하는 부분
        if (mTrdCode == "a" && mTrdType == "A20") {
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
                // Same direct request as the BLE path, with the USB terminal id and szTranHeader
                // as the original-trade key.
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
                        // Waits for the EOT and ACK3 results exactly as in BleCredit: 100 ms
                        // polls, up to 50 of them.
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
                            // Fifty polls of 100 ms cap the wait at about five seconds.
                            nDelayCnt++
                            if (nDelayCnt >= 50) { //기다리는 시간(5초동안만기다린다.)
                                Log.d("getEOTResult", "getEOTResult : " + Setting.getEOTResult())
                                break
                            }
                        }
                        // Reads past the first 10 bytes and takes a 3-byte code. CCTcpPacket
                        // parses the whole response independently.
                        val btIndex = KByteArray(responseBytes)
                        btIndex.CutToSize(10)
                        val btTmp = btIndex.CutToSize(3)
                        val szResCode = String(btTmp)
                        // Field indices match the BLE block: 0 answer code, 1 message, 2 approval
                        // number, 3 trade number, 4 card number, then 6 to 16, 25 and 26.
                        val ccPacket = Utils.CCTcpPacket(responseBytes)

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
                        // Joining the split pieces removes every space from the issuer and
                        // acquirer names.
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
                        // Becomes the result map passed to SendreturnData. Answer code and message
                        // decide the return path there.
                        val mHMResult = HashMap<String, String>() //현재 결과값 나타내야되는 결과 저장변수
                        mHMResult.put("TrdType", ccPacket.getResponseCode())
                        mHMResult.put("TermID", ccPacket.getTerminalID())
                        mHMResult.put("TrdDate", ccPacket.getDate())

                        mHMResult.put("AnsCode", szAnsCode)
                        mHMResult.put("AuNo", szAuNo)
                        mHMResult.put("TradeNo", szTradeNo)
                        // 마스킹된 카드번호
                        val szMaskedCardNo = StringUtil.getCardNo(szCardNo, false)
                        // Only the value returned by StringUtil.getCardNo is stored under CardNo.
                        mHMResult.put("CardNo", szMaskedCardNo)
                        mHMResult.put("Keydate", szKeyDate)
                        mHMResult.put("MchData", szMchData)

                        //카드 번호 제거
                        val nCardLen = szMaskedCardNo.length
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
                        // Unlike the BLE block, an empty gift amount stays "" here.
                        mHMResult.put("GiftAmt", szGiftAmt)
                        mHMResult.put("MchNo", szMchNo)
                        // When decoding throws UnsupportedEncodingException, the map has no
                        // "Message" entry.
                        try {
                            mHMResult.put(
                                "Message",
                                Utils.getByteToString_euc_kr(ccPacket.getResData()[1] as ByteArray)
                            )
                        } catch (ex: UnsupportedEncodingException) {
                        }
                        val szTermID = mTermID.replace(" ".toRegex(), "")
                        val szPosNo =
                            Setting.getPreference(mBravetoSdk.getActivity(), "LOGIN_POS_NO")
                        val szDate = ccPacket.getDate().replace(" ".toRegex(), "")
                        val szAuno = szAuNo.replace(" ".toRegex(), "")
                        // The key is built from the terminal id, POS number, response date and
                        // approval number with spaces removed.
                        val szProductTradeSeq =
                            StringUtil.getProductTradeSeq(szTermID, szPosNo, szDate, szAuno)

                        // Only answer code "0000" is written to the local trade tables.
                        if (szAnsCode == "0000") {
                            // 카드종류가 3 또는 4인 경우
                            if (szCardKind == "3" || szCardKind == "4") {
                                // Card kinds 3 and 4 store the decoded message in the tenth
                                // argument; other kinds store szGiftAmt there.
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
                                // One row per product, linked by szProductTradeSeq and the
                                // returned szResult. Errors are logged only.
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

                        // Sent for every answer code; SendreturnData picks the success or failure
                        // path.
                        SendreturnData(RETURN_OK, mHMResult, "")
                    }
                )
            }
        } else {
            // Non-original trades go through PaymentSdk.CreditIC. Results arrive through the
            // PaymentSdk callback above.
            if (mTrdType == "A10") {
                // A10 sends no original date or key. The trailing arguments are 0, the product
                // list and true.
                mPaySdk.CreditIC(
                    this, mTermID, mTrdAmt.toString(), mTaxAmt, mSvcAmt, mTaxFreeAmt,
                    mMonth.toString(), "", "", "",
                    mTradeNo, "", mFBYn, mStoreName, mStoreAddr, mStoreNumber,
                    mStorePhone, mStoreOwner, 0, mProductDetail, true
                )
            } else {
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
                    // A cancel passes the original date and szTranHeader.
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

    // IC 거래 결과를 정리해 SendreturnData로 넘긴다
    @Synchronized
    private fun CallBackReciptResult(result: String, ErrCode: String?, resultData: HashMap<String, String>) {
        // Only "COMPLETE_IC" is treated as a finished trade. Any other code ends the trade as a
        // cancel with the given text. @Synchronized serializes concurrent callbacks on this
        // activity.
        if (ErrCode == "COMPLETE_IC") {

            // Only the listed keys are copied. A key missing from resultData is copied as null.
            var returnData = HashMap<String, String?>()
            returnData["TrdType"] = resultData["TrdType"]
            returnData["TermID"] = resultData["TermID"]
            returnData["TrdDate"] = resultData["TrdDate"]
            returnData["AnsCode"] = resultData["AnsCode"]
            returnData["Message"] = resultData["Message"]
            returnData["AuNo"] = resultData["AuNo"]
            returnData["TradeNo"] = resultData["TradeNo"]
            // Copied before it is cleared, so the value survives only in returnData.
            var CardNo = resultData["CardNo"]

            returnData["CardNo"] = CardNo
            // Blanks the card number in the SDK's map once it has been copied.
            resultData["CardNo"] = ""

            returnData["Keydate"] = resultData["Keydate"]
            returnData["MchData"] = resultData["MchData"]
            returnData["CardKind"] = resultData["CardKind"]
            returnData["OrdCd"] = resultData["OrdCd"]


            // OrdNm and InpNm must be present; the !! throws otherwise. Spaces are removed by
            // splitting and joining, so "A B" becomes "AB".
            var responseValue = resultData["OrdNm"]!!
            var s = responseValue.split(" ")
            var result =""
            for (i in s) {
                result = result+i
            }
            returnData["OrdNm"] = result.toString()

            returnData["InpCd"] = resultData["InpCd"]
           // Same space removal for the acquirer name.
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
            // The result goes to the success-or-failure decision in SendreturnData, which is based
            // on AnsCode.
            SendreturnData(RETURN_OK, returnData, "")
        } else {
            // result here is the method parameter, so the SDK's error text becomes the cancel
            // message.
            SendreturnData(RETURN_CANCEL, null, result)
        }
    }


    /**
     * Final step for every result. It resets the shared flags, logs the result, tears down the
     * device and SDK state, stops the countdown and starts Main2Activity. State 1 is a cancel with
     * _Message. State 0 is success only when the map's AnsCode is "0000".
     */
    fun SendreturnData(_state: Int, _hashMap: HashMap<*, *>?, _Message: String) {
        // Resets the same global flags as cancelTimer.
        mEotCancel = 0
        Setting.setDscyn("1")
        Setting.setDscData("")
        Setting.setEasyCheck(false)

        try {
            // The CardNo key is filtered out, so the card number never reaches this log line.
            // Without a map, the message is logged instead.
            val readData = (if (_hashMap != null) "데이터 : " + _hashMap.filterKeys { it != "CardNo" } else "데이터 : " + _Message) +
                    "\n" + "==============================";

            mBravetoSdk.cout("[BravetoICApp 신용 거래 완료]", Utils.getLogDate(), readData)

        } catch (e: Exception) {
            Log.d(TAG, e.toString())
        }

        // Logs that the trade has ended and that the device and server will be reset.
        mBravetoSdk.cout("[BravetoICApp 신용 거래 종료]", Utils.getLogDate(), "거래종료 후 장치 및 서버초기화")

        // Device teardown. BLE and USB schedule their reset 500 ms later and dispose the TCP
        // client now; CAT schedules its server disconnect 500 ms later.
        when (Setting.g_PayDeviceType) {

            Setting.PayDeviceType.BLE -> {
                try {
                    // Refreshes the connection flag before reading it. The BLE init is sent only
                    // while still connected.
                    mBravetoSdk.BleIsConnected()
                    if (Setting.getBleIsConnected()) {
                        // The init is posted 500 ms after this point on the main looper.
                        Handler(Looper.getMainLooper())
                            .postDelayed({ mBravetoSdk.__BLEPosinit("99", null) }, 500)
                    } //BleIsConnected
                    // The nested try keeps a dispose failure from skipping the rest of the
                    // teardown.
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
                    // The disconnect is logged and sent together, 500 ms later.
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
                    // The USB reset is delayed 500 ms on the main looper.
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
            else -> {}
        } //when
        // Each SDK is cleared and reset in its own try, so one that was never assigned does not
        // stop the others.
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

        // Matches the numeric state. 1 is a cancel, and 0 is checked further against the map. Any
        // other number takes the last branch, which behaves like 1.
        when (_state) {
            // Cancel: the error text is _Message, and the return extras depend on mTrdType as
            // elsewhere.
            1 -> {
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
            // A state 0 with no map is reported as a failure carrying _Message.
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
                // A missing AnsCode is null, which differs from "0000", so it also lands here.
                cancelTimer()
                if (mTrdType == "A10") {
                    setIntent(Intent(this, Main2Activity::class.java))
                    intent.putExtra("EdtMoney", mEdtMoney)
                    intent.putExtra("EdtTxf", mEdtTxf)
                    intent.putExtra("EdtSvc", mEdtSvc)
                    intent.putExtra("Month", mMonth)
                    intent.putExtra("TrdType", mTrdType)
                    // The ErrMsg here comes from the map's "Message" entry, cast to String.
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


                // Success path: the return carries only the terminal id from the result, the
                // markers "last" and "credit", and the Product flag.
                setIntent(Intent(this, Main2Activity::class.java))
                // Taken from the result map, not from mTermID.
                intent.putExtra("TermID", _hashMap["TermID"] as String)
                intent.putExtra("data", "last")
                intent.putExtra("type", "credit")
                intent.putExtra("Product", mProduct)
                // The countdown is stopped before Main2Activity starts.
                cancelTimer()
                intent.putExtra("PreviewActivity", mPreviewActivity)
                startActivity(intent)
                setIntent(null)
            }
            else -> {
                // States other than 0 and 1 are reported like a cancel.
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
        // Posts to the main looper, so callers on serial or timer threads can show a toast.
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(this, _str, Toast.LENGTH_SHORT).show()
        }
    }

    // 타이머 종료
    fun cancelTimer() {
        // Resets the same global flags as SendreturnData, so either call leaves them in the same
        // state.
        mEotCancel = 0
        Setting.setDscyn("1")
        Setting.setDscData("")
        Setting.setEasyCheck(false)
        try {
            // Throws UninitializedPropertyAccessException when the countdown never started; the
            // exception is caught and printed.
            mCountTimer!!.cancel()
        } catch (e: UninitializedPropertyAccessException) {
            print(e)
        }

        try {
            // Clears the countdown label.
            mTvwTimer.setText("")
        } catch (e: Exception) {
            print(e)
        }
    }

    // 터미널 아이디 조회
    fun getTID(): String {
        // CAT devices read CAT_TID; other device types read TID. The !! throws if the preference
        // returns null.
        return if (Setting.DeviceType(this@CreditEasyLoadingActivity) == Setting.PayDeviceType.CAT)
            // Setting.DeviceType is read fresh here, not from g_PayDeviceType.
            Setting.getPreference(this@CreditEasyLoadingActivity, "CAT_TID")!!
        else Setting.getPreference(this@CreditEasyLoadingActivity, "TID")!!
    }

    //전자서명 결과값 받는 부분
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles signature pad results. An accepted signature goes to Req_tcp_Credit on the
        // active SDK, and a cancelled one resets the device and ends the trade as a cancel.
        super.onActivityResult(requestCode, resultCode, data)

        // Results for other request codes are left to super only.
        if (requestCode == REQUEST_SIGNPAD) {
            // 전자서명 설정
            mCountSign = false
            // Non-BLE trades send the signature through mPaySdk; BLE trades use mBleSdk below.
            if (Setting.g_PayDeviceType != Setting.PayDeviceType.BLE) {
                if (resultCode == Activity.RESULT_OK) {
                    // Only "signresult" equal to "OK" continues; other values leave the trade
                    // waiting.
                    if (data!!.getStringExtra("signresult") == "OK") {
                        // Sign pad types 0 and 3 take the else branch. Both branches send the same
                        // arguments to Req_tcp_Credit.
                        if (Setting.getSignPadType(mBravetoSdk.activity) != 0 && Setting.getSignPadType(
                                mBravetoSdk.activity
                            ) != 3
                        ) { //싸인패드
                            var signdata = data.getByteArrayExtra("signdata")
                            var codeNver = data.getStringExtra("codeNver")
                            // Sends the signature bytes with the terminal id.
                            mPaySdk.Req_tcp_Credit(mTermID, signdata, "", "", "")
                        } else {    //싸인패드X
                            var signdata = data.getByteArrayExtra("signdata")
                            mPaySdk.Req_tcp_Credit(mTermID, signdata, "", "", "")
                        } //전자서명
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // Only "signresult" equal to "CANCEL" ends the trade here.
                    if (data!!.getStringExtra("signresult") == "CANCEL") {
                        // Hides the waiting dialog, resets the USB SDK, then ends the trade as a
                        // cancel.
                        ReadyDialogHide()
                        mPaySdk.DeviceReset()
                        SendreturnData(RETURN_CANCEL, null, "서명 입력이 취소되었습니다")
                    }
                }
            } else {            //BLE
                if (requestCode == REQUEST_SIGNPAD) {
                    if (resultCode == Activity.RESULT_OK) {
                        if (data!!.getStringExtra("signresult") == "OK") {    //실제 서명
                            // A Dscyn of "0" and any other value send the same arguments.
                            if (Setting.getDscyn() == "0") {    //싸인패드
                                var signdata = data.getByteArrayExtra("signdata")
                                // The BLE SDK carries the signature request.
                                mBleSdk.Req_tcp_Credit(mTermID, signdata, "", "", "") //전자서명
                            } else {    //싸인패드X
                                var signdata = data.getByteArrayExtra("signdata")
                                var codeNver = data.getStringExtra("codeNver")
                                mBleSdk.Req_tcp_Credit(mTermID, signdata, "", "", "") //전자서명
                            }
                        }
                    } else if (resultCode == Activity.RESULT_CANCELED) {
                        // A BLE cancel resets through mBleSdk before ending the trade.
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
        // Both preference branches are empty, so only the orientation lock below has an effect.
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
        // SCREEN_ORIENTATION_LOCKED keeps whatever orientation the screen has at this moment.
        // onCreate then chooses the landscape margins or the portrait layout from that
        // orientation.
        this@CreditEasyLoadingActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
    }


    // 뒤로가기 키 무시
    override fun onBackPressed() {
    }
}
