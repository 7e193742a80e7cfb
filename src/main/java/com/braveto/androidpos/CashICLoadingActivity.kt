/*
 * Runs one cash-IC purchase, refund or card query on a CAT terminal and hands the outcome to
 * Main2Activity. onCreate checks the SDK singleton and sets up a debounced cancel button.
 * handleIntentData then copies the extras into fields, validates the device type and the original
 * approval data, starts a one-second countdown and issues PayCredit 100 ms later. The CAT
 * callback, the cancel button and the countdown all end in SendreturnData, as does the USB
 * listener (which reacts only to code -7). Because that method sets mDone, only the first result
 * is used; it logs, releases the CAT link and starts Main2Activity.
 */
package com.braveto.androidpos

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.braveto.androidpos.databinding.ActivityCashLoadingBinding
import com.braveto.androidpos.sdk.BravetoPosSdk
import com.braveto.androidpos.sdk.CatPaymentSdk
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.Utils
import com.braveto.androidpos.sdk.van.Constants
import com.braveto.androidpos.ui.product.model.Products
import java.util.Timer
import kotlin.concurrent.timer

/**
 * 현금IC 구매(C10) / 환불(C20) / 조회를 CAT 단말기로 진행하고, 결과를 Main2Activity 로 돌려준다.
 * 승인 → 영수증 (data=last, type=cashic), 조회 → 결과 메시지, 실패 → ErrMsg 와 입력값.
 */
class CashICLoadingActivity : BaseActivity() {
    private val TAG = CashICLoadingActivity::class.java.simpleName
    private val RETURN_OK = 0
    private val RETURN_CANCEL = 1

    private lateinit var binding: ActivityCashLoadingBinding
    private var mBravetoSdk: BravetoPosSdk? = null
    private var mCatSdk: CatPaymentSdk? = null
    private var mCountTimer: Timer? = null
    /**
     * Seconds left. It is set from CAT_TIME_OUT in handleIntentData and decremented on the UI
     * thread by the countdown.
     */
    internal var mCount = 30
    private var mLastClickTime: Long = 0
    /**
     * The first SendreturnData call sets this. Any later call from the timer, listener, CAT
     * callback or cancel button then returns without effect.
     */
    private var mDone = false

    private var mTrdType = ""
    private var mTermID = ""
    private var mTrdAmt = 0
    private var mTaxAmt = 0
    private var mSvcAmt = 0
    private var mTaxFreeAmt = 0
    private var mAuDate = ""
    private var mAuNo = ""
    private var mDirectTrade = "0"    // 카드없는 환불 1
    private var mCardInfo = "0"       // 0 거래, 1 잔액조회, 2 거래조회
    private var mCancel = false
    private var mStoreName = ""
    private var mStoreAddr = ""
    private var mStoreNumber = ""
    private var mStorePhone = ""
    private var mStoreOwner = ""
    private var mEdtMoney = ""
    private var mEdtTxf = ""
    private var mEdtSvc = ""
    private var mReceipt = ""
    private var mID = 0
    private var mProduct = false
    private var mProductDetail: ArrayList<Products>? = null
    private var mPreviewActivity = ""

    // USB 장치 상태는 CAT 거래와 무관 : 연결 끊김만 취소로 처리
    private val appToAppUsbSerialStateListener = AppToAppUsbSerialStateListener { state, msg ->
        if (state == -7) SendreturnData(RETURN_CANCEL, null, msg ?: "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCashLoadingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 뒤로가기는 무시
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {}
        })

        mBravetoSdk = BravetoPosSdk.getInstance()
        // Without the SDK singleton the screen ends at once with an error, before any extras are
        // read or the countdown starts.
        if (mBravetoSdk == null) {
            SendreturnData(RETURN_CANCEL, null, "생성된 앱 환경SDK 가 보이지 않습니다. 다시 시도해 주십시오")
            return
        }
        // Registering the activity and listener with the SDK is what lets device state codes reach
        // this screen.
        mBravetoSdk!!.setFocusActivity(this, appToAppUsbSerialStateListener)
        Setting.setTopContext(this)
        Setting.setIsAppForeGround(1)

        binding.loadCashLinearInputnum.visibility = View.GONE
        binding.loadCashLinearCancelExit.visibility = View.GONE
        binding.loadCashBtnCancel.visibility = View.INVISIBLE
        // The cancel button stays hidden for one second, so it cannot be tapped before PayCredit,
        // posted at 100 ms, has been issued.
        Handler(Looper.getMainLooper()).postDelayed({ binding.loadCashBtnCancel.visibility = View.VISIBLE }, 1000)
        binding.loadCashBtnCancel.setOnClickListener {
            // A tap less than 500 ms after the last accepted tap is dropped, so a double tap
            // reports only one cancel.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) return@setOnClickListener
            mLastClickTime = SystemClock.elapsedRealtime()
            // The terminal is asked to abort before the cancel is reported. mCatSdk is still null
            // if handleIntentData rejected the request before building it.
            mCatSdk?.Cat_SendCancelCommandE(false)
            SendreturnData(RETURN_CANCEL, null, "사용자가 취소하였습니다")
        }

        handleIntentData()
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelTimer()
    }

    private fun handleIntentData() {
        mTrdType = intent.getStringExtra("TrdType") ?: ""
        mTermID = intent.getStringExtra("TermID") ?: ""
        mTrdAmt = intent.getIntExtra("TrdAmt", 0)
        mTaxAmt = intent.getIntExtra("TaxAmt", 0)
        mSvcAmt = intent.getIntExtra("SvcAmt", 0)
        mTaxFreeAmt = intent.getIntExtra("TaxFreeAmt", 0)
        mAuDate = intent.getStringExtra("AuDate") ?: ""
        // Spaces are stripped from the original approval number before it is checked and sent.
        mAuNo = (intent.getStringExtra("AuNo") ?: "").replace(" ", "")
        mDirectTrade = intent.getStringExtra("DirectTrade") ?: "0"
        mCardInfo = intent.getStringExtra("CardInfo") ?: "0"
        mCancel = intent.getBooleanExtra("Cancel", false)
        mStoreName = intent.getStringExtra("StoreName") ?: ""
        mStoreAddr = intent.getStringExtra("StoreAddr") ?: ""
        mStoreNumber = intent.getStringExtra("StoreNumber") ?: ""
        mStorePhone = intent.getStringExtra("StorePhone") ?: ""
        mStoreOwner = intent.getStringExtra("StoreOwner") ?: ""
        mEdtMoney = intent.getStringExtra("EdtMoney") ?: ""
        mEdtTxf = intent.getStringExtra("EdtTxf") ?: ""
        mEdtSvc = intent.getStringExtra("EdtSvc") ?: ""
        mReceipt = intent.getStringExtra("receipt") ?: ""
        mID = intent.getIntExtra("ID", 0)
        mProduct = intent.getBooleanExtra("Product", false)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        mProductDetail = intent.getSerializableExtra("ProductDetail") as ArrayList<Products>?
        mPreviewActivity = intent.getStringExtra("PreviewActivity") ?: ""

        // Only a CAT device type, read through Setting.DeviceType, can continue. Any other type
        // returns a cancel before the timeout or SDK is set up.
        if (Setting.DeviceType(this) != Setting.PayDeviceType.CAT) {
            SendreturnData(RETURN_CANCEL, null, "CAT 단말기 사용시 거래 가능합니다")
            return
        }
        // A refund needs both the original date and the original number unless DirectTrade is "1".
        // For example, Cancel true with DirectTrade "0" and an empty AuNo fails here, while
        // DirectTrade "1" with both empty passes.
        if (mCancel && mDirectTrade != "1" && (mAuDate == "" || mAuNo == "")) {
            SendreturnData(RETURN_CANCEL, null, "원승인번호 원승인일자가 없습니다.")
            return
        }
        // 단일가맹점이면 단말기의 TID 로 거래
        if (Setting.getPreference(this, "CAT_MULTI_STORE") == "") mTermID = ""

        // A missing or non-numeric CAT_TIME_OUT falls back to 30. The same value feeds the SDK
        // timeout, the command timeout and the on-screen countdown.
        val timeout = Setting.getPreference(this, "CAT_TIME_OUT").toIntOrNull() ?: 30
        Setting.setTimeOutValue(timeout)
        Setting.setCommandTimeOut(timeout)
        mCount = timeout

        // The TotalAmt extra is shown when present; otherwise the trade amount is shown. Either
        // way the value is formatted by PrintMoney with a won suffix.
        binding.loadCashTotal.text = Utils.PrintMoney(intent.getStringExtra("TotalAmt") ?: "$mTrdAmt") + "원"
        // Query kinds are checked before the refund flag, so CardInfo "1" with Cancel true still
        // shows the balance-query text.
        binding.loadCashMessage.text = when {
            mCardInfo == "1" -> "현금IC 잔액조회 중입니다"
            mCardInfo == "2" -> "현금IC 거래조회 중입니다"
            mCancel -> "현금IC 환불 중입니다"
            else -> "현금IC 카드를 CAT 단말기에 넣어주세요"
        }
        startTimer()

        mCatSdk = CatPaymentSdk(this, Constants.CatPayType.Credit) { msg, code, map ->
            if (code == "COMPLETE_IC") {
                // A result counts as success only with COMPLETE_IC, AnsCode "0000" and CardInfo
                // "0". A balance or history query therefore always comes back as a cancel, with
                // its Message passed as ErrMsg.
                if (map["AnsCode"] != "0000" || mCardInfo != "0") SendreturnData(RETURN_CANCEL, null, map["Message"] ?: "")
                else SendreturnData(RETURN_OK, map, "")
            } else {
                // Any callback code other than COMPLETE_IC ends the screen as a cancel, using a
                // generic text when the message is null.
                SendreturnData(RETURN_CANCEL, null, msg ?: "CAT 통신 오류")
            }
        }
        // The start log records the trade type, amount and query kind only.
        mBravetoSdk!!.cout("[BravetoICApp 현금IC 거래 시작]", Utils.getLogDate(), "$mTrdType 금액 $mTrdAmt 조회구분 $mCardInfo")
        // PayCredit receives the amounts as strings, the original approval data, and the refund,
        // DirectTrade and query flags. Its result arrives only through the callback built above.
        Handler(Looper.getMainLooper()).postDelayed({
            mCatSdk?.PayCredit(this, mTermID, "$mTrdAmt", "$mTaxAmt", "$mSvcAmt", "$mTaxFreeAmt", mAuDate, mAuNo, "", "0", mCancel,
                mDirectTrade, mCardInfo, true, mStoreName, mStoreAddr, mStoreNumber, mStorePhone, mStoreOwner, mProductDetail)
        }, 100)
    }

    private fun startTimer() {
        binding.loadCashTimer.text = mCount.toString()
        // kotlin.concurrent.timer runs on a background thread, so each tick switches to the UI
        // thread before touching mCount or views.
        mCountTimer = timer(initialDelay = 1000, period = 1000) {
            runOnUiThread {
                // With a timeout of 30, the label shows 30, then 29 down to 0 over thirty ticks.
                // The next tick, at about 31 s, sends the abort command and reports the timeout.
                if (mCount == 0) {
                    mCatSdk?.Cat_SendCancelCommandE(false)
                    SendreturnData(RETURN_CANCEL, null, "대기시간을 초과하였습니다")
                } else {
                    binding.loadCashTimer.text = (--mCount).toString()
                }
            }
        }
    }

    private fun cancelTimer() {
        // Cancelling stops future ticks. A tick already queued on the UI thread can still run, but
        // mDone makes its SendreturnData return at once.
        mCountTimer?.cancel()
        mCountTimer = null
    }

    /** 결과를 Main2Activity 로 : 승인이면 마지막 거래 영수증, 아니면 메시지와 요청 화면의 입력값 */
    fun SendreturnData(_state: Int, _hashMap: HashMap<String, String>?, _Message: String) {
        if (mDone) return
        mDone = true
        // The countdown is stopped first so it cannot fire while the screen is switching to
        // Main2Activity.
        cancelTimer()
        mBravetoSdk?.let { sdk ->
            sdk.cout("[BravetoICApp 현금IC 거래 완료]", Utils.getLogDate(), "데이터 : " + (_hashMap?.filterKeys { it != "CardNo" } ?: _Message))
            // The CAT connection closes 500 ms later on the main looper, after this activity has
            // already started Main2Activity and called finish.
            Handler(Looper.getMainLooper()).postDelayed({
                sdk.cout("[CAT -> BravetoICApp]", Utils.getLogDate(), "CAT연결종료")
                sdk.mTcpClient.DisConnectCatServer()
            }, 500)
        }
        mCatSdk?.Clear()

        val intent = Intent(this, Main2Activity::class.java)
        if (_state == RETURN_OK && _hashMap != null) {
            // On success only TermID, the "last" and "cashic" markers and the Product flag go
            // back; Main2Activity is not given the amounts.
            intent.putExtra("TermID", _hashMap["TermID"])
            intent.putExtra("data", "last")
            intent.putExtra("type", "cashic")
            intent.putExtra("Product", mProduct)
        } else if (mReceipt == "") {
            // A failed request returns the typed amounts and trade type with ErrMsg, so the
            // request screen can be filled in again.
            intent.putExtra("EdtMoney", mEdtMoney)
            intent.putExtra("EdtTxf", mEdtTxf)
            intent.putExtra("EdtSvc", mEdtSvc)
            intent.putExtra("TrdType", mTrdType)
            intent.putExtra("Product", mProduct)
            intent.putExtra("ErrMsg", _Message)
        } else {
            // A request that came from a receipt returns to that receipt by ID with AppToApp 2,
            // plus the error message.
            intent.putExtra("receipt", mReceipt)
            intent.putExtra("ID", mID)
            intent.putExtra("AppToApp", 2)
            intent.putExtra("ErrMsg", _Message)
        }
        intent.putExtra("PreviewActivity", mPreviewActivity)
        // FLAG_ACTIVITY_NO_USER_ACTION marks this switch as not user-initiated, so the screen
        // being left does not get onUserLeaveHint.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
        startActivity(intent)
        finish()
    }
}
