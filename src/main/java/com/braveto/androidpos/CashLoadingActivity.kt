/*
 * Issues (B10) or cancels (B20) a cash receipt and returns the outcome to Main2Activity.
 * handleIntentData builds the request from the caller's extras, or from the stored trade through
 * CancelFromReceipt for a receipt cancel. It then validates the request, starts the countdown and
 * posts Cash after 100 ms. Cash routes by g_PayDeviceType: CAT uses CatPaymentSdk, while USB and
 * BLE send a typed number to the VAN in VanCash or hand reading to PaymentSdk or BlePaymentSdk.
 * Each path ends in SendreturnData, which uses only the first result, releases the device and
 * starts Main2Activity.
 */
package com.braveto.androidpos

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import com.braveto.androidpos.databinding.ActivityCashLoadingBinding
import com.braveto.androidpos.sdk.BlePaymentSdk
import com.braveto.androidpos.sdk.BravetoPosSdk
import com.braveto.androidpos.sdk.CatPaymentSdk
import com.braveto.androidpos.sdk.PaymentSdk
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.StringUtil
import com.braveto.androidpos.sdk.Utils
import com.braveto.androidpos.sdk.van.Constants
import com.braveto.androidpos.ui.product.model.Products
import java.util.Timer

/**
 * 현금영수증 발행(B10) / 취소(B20). 고객번호를 직접 입력한 거래는 VAN 으로 바로 요청하고 결과를 저장하며,
 * 카드(MSR) 또는 서명패드로 번호를 읽는 거래는 장치 SDK (USB PaymentSdk, BLE BlePaymentSdk), CAT 은 CatPaymentSdk 가 진행한다.
 * 끝나면 Main2Activity 로 : 승인 → 마지막 거래 영수증 (data=last, type=cash), 실패 → ErrMsg 와 입력값 (영수증에서 왔으면 receipt, ID).
 * 제한시간은 CashLoadingStartTimerTask.
 */
class CashLoadingActivity : BaseActivity() {
    val TAG = "CashLoadingActivity"
    /**
     * The lazy delegate fetches the singleton on first read. onCreate and SendreturnData both
     * check getInstance() for null before reading it.
     */
    val mBravetoSdk: BravetoPosSdk by lazy { BravetoPosSdk.getInstance() }
    private lateinit var binding: ActivityCashLoadingBinding
    lateinit var mTvwTimer: TextView
    lateinit var mTvwMessage: TextView
    private var mCountTimer: Timer? = null
    private var mPaySdk: PaymentSdk? = null
    private var mBleSdk: BlePaymentSdk? = null
    private var mCatSdk: CatPaymentSdk? = null
    private val RETURN_OK = 0
    private val RETURN_CANCEL = 1
    private var mDone = false
    private var mLastClickTime: Long = 0

    /**
     * mCount and the two views are public so CashLoadingStartTimerTask, which is scheduled with
     * this activity, can reach them.
     */
    var mCount = 30
    var mCountSign = false
    var mMsbBlack = true
    var mTrdType = ""
    var mTermID = ""
    var mCashTarget = 1     // 1 개인, 2 사업, 3 자체, 4 일반
    var mCashAuthNum = ""   // 고객번호 (비었으면 장치에서 읽는다)
    var mKeyYn = "K"        // K 직접입력, S 카드
    /**
     * Passed through to the stored trade by VanCash. For a receipt cancel it is taken from the
     * stored trade instead.
     */
    var mCashInputMethod = ""
    /**
     * Must be non-empty for B20. CancelFromReceipt always sets it to "1".
     */
    var mCancelReason = ""
    var mMoney = 0
    var mTax = 0
    var mSvc = 0
    var mTxf = 0
    var mTotalAmt = ""
    var mOriAuDate = ""
    var mOriAuNo = ""
    var mTradeNo = ""
    var mTrdCode = ""
    var mStoreName = ""
    var mStoreAddr = ""
    var mStoreNumber = ""
    var mStorePhone = ""
    var mStoreOwner = ""
    var mEdtMoney = ""
    var mEdtTxf = ""
    var mEdtSvc = ""
    var mReceipt = ""
    var mID = 0
    var mPreviewActivity = ""
    private var mProduct = false
    private var mProductDetail: ArrayList<Products>? = null

    private val ERROR_NODEVICE = "장치가 설정 되지 않았습니다."
    private val ERROR_EMPTY_CANCEL_REASON = "취소 구분자가 없습니다."
    private val ERROR_NOAUDATE = "원승인번호 원승인일자가 없습니다."

    // USB 장치/VAN 통신 오류는 취소로 돌려준다
    private val appToAppUsbSerialStateListener = AppToAppUsbSerialStateListener { state, msg ->
        if (state in -7..-1) SendreturnData(RETURN_CANCEL, null, msg ?: "장치 응답 오류")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCashLoadingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mTvwTimer = binding.loadCashTimer
        mTvwMessage = binding.loadCashMessage
        // 뒤로가기 무시
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {}
        })
        // The check calls getInstance() directly so that the lazy property is never read when the
        // singleton is missing.
        if (BravetoPosSdk.getInstance() == null) {
            SendreturnData(RETURN_CANCEL, null, "생성된 앱 환경SDK 가 보이지 않습니다. 다시 시도해 주십시오")
            return
        }
        mBravetoSdk.setFocusActivity(this, appToAppUsbSerialStateListener)
        Setting.setTopContext(this)
        Setting.setIsAppForeGround(1)

        binding.loadCashLinearInputnum.visibility = View.GONE
        binding.loadCashLinearCancelExit.visibility = View.GONE
        binding.loadCashBtnCancel.visibility = View.INVISIBLE
        // The cancel button appears after one second only if no result has been sent by then.
        Handler(Looper.getMainLooper()).postDelayed({ if (!mDone) binding.loadCashBtnCancel.visibility = View.VISIBLE }, 1000)
        binding.loadCashBtnCancel.setOnClickListener {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) return@setOnClickListener
            mLastClickTime = SystemClock.elapsedRealtime()
            // Only the CAT path has a terminal to abort here. For the USB, BLE and VAN paths the
            // tap just reports the cancel, and any reader is reset later in SendreturnData.
            mCatSdk?.Cat_SendCancelCommandE(false)
            SendreturnData(RETURN_CANCEL, null, "사용자가 취소하였습니다")
        }
        handleIntentData()
    }

    override fun onDestroy() {
        // The countdown is cancelled before super.onDestroy, so no tick reaches the activity once
        // teardown starts.
        cancelTimer()
        super.onDestroy()
    }

    private fun handleIntentData() {
        mReceipt = intent.getStringExtra("receipt") ?: ""
        mID = intent.getIntExtra("ID", 0)
        mPreviewActivity = intent.getStringExtra("PreviewActivity") ?: ""
        mProduct = intent.getBooleanExtra("Product", false)
        // Product details are read only when the Product flag is set; otherwise they stay null and
        // Cash uses an empty list. A launch with keyinauth and no TrdType is a receipt-screen
        // cancel. It is rebuilt from the stored trade mID, so ID must be read before this point.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        if (mProduct) mProductDetail = intent.getSerializableExtra("ProductDetail") as ArrayList<Products>?
        if (!intent.hasExtra("TrdType") && intent.hasExtra("keyinauth")) {
            // 영수증에서 고객번호를 입력받은 취소 : 원거래는 저장된 거래에서 읽는다
            CancelFromReceipt(intent.getStringExtra("keyinauth") ?: "")
        } else {
            // Every other launch takes the whole request from the extras, with target 1 and KeyYn
            // "K" as defaults.
            mTrdType = intent.getStringExtra("TrdType") ?: ""
            mTermID = intent.getStringExtra("TermID") ?: ""
            mCashTarget = intent.getIntExtra("CashTarget", 1)
            mMoney = intent.getIntExtra("Money", 0)
            mTax = intent.getIntExtra("VAT", 0)
            mSvc = intent.getIntExtra("SVC", 0)
            mTxf = intent.getIntExtra("TXF", 0)
            mTotalAmt = intent.getStringExtra("TotalAmt") ?: "$mMoney"
            mOriAuDate = intent.getStringExtra("OriAuDate") ?: ""
            // Spaces are stripped from the original approval number before it is checked and sent.
            mOriAuNo = (intent.getStringExtra("OriAuNo") ?: "").replace(" ", "")
            mTradeNo = intent.getStringExtra("TradeNo") ?: ""
            mTrdCode = intent.getStringExtra("TrdCode") ?: ""
            mCashAuthNum = intent.getStringExtra("Auth") ?: ""
            mKeyYn = intent.getStringExtra("KeyYn") ?: "K"
            mCashInputMethod = intent.getStringExtra("CashInputMethod") ?: ""
            mCancelReason = intent.getStringExtra("CancelReason") ?: ""
            mStoreName = intent.getStringExtra("StoreName") ?: ""
            mStoreAddr = intent.getStringExtra("StoreAddr") ?: ""
            mStoreNumber = intent.getStringExtra("StoreNumber") ?: ""
            mStorePhone = intent.getStringExtra("StorePhone") ?: ""
            mStoreOwner = intent.getStringExtra("StoreOwner") ?: ""
            mEdtMoney = intent.getStringExtra("EdtMoney") ?: ""
            mEdtTxf = intent.getStringExtra("EdtTxf") ?: ""
            mEdtSvc = intent.getStringExtra("EdtSvc") ?: ""
        }
        // Any trade type other than B10 or B20, including a missing one, is rejected before a
        // device or timer is touched.
        if (mTrdType != "B10" && mTrdType != "B20") {
            SendreturnData(RETURN_CANCEL, null, "데이터 오류. 다시 거래를 시도해 주세요")
            return
        }
        // An empty TermID falls back to the stored terminal id that getTID picks for the device
        // type.
        if (mTermID == "") mTermID = getTID()
        // A cancel needs both original fields. A receipt cancel whose stored row lacks either of
        // them also stops here.
        if (mTrdType == "B20" && (mOriAuDate == "" || mOriAuNo == "")) {
            SendreturnData(RETURN_CANCEL, null, ERROR_NOAUDATE)
            return
        }
        // The cancel reason is checked only after the original approval fields have passed.
        if (mTrdType == "B20" && mCancelReason == "") {
            SendreturnData(RETURN_CANCEL, null, ERROR_EMPTY_CANCEL_REASON)
            return
        }
        // A cancel shows a leading "- " before the PrintMoney-formatted total.
        binding.loadCashTotal.text = (if (mTrdType == "B20") "- " else "") + Utils.PrintMoney(mTotalAmt)
        // A known customer number, or a typed general-target (4) request, needs no input, so a
        // progress text is shown. Otherwise the screen asks for a card when KeyYn is "S", and for
        // the signature pad in all other cases.
        mTvwMessage.text = if (mCashAuthNum != "" || (mKeyYn == "K" && mCashTarget == 4)) "현금영수증 " + (if (mTrdType == "B20") "취소" else "발행") + " 중입니다"
            else if (mKeyYn == "S") "카드를 읽혀주세요" else "서명패드에 고객번호를 입력해 주세요"

        // The timeout preference depends on g_PayDeviceType. Any other device type returns
        // ERROR_NODEVICE from inside the when, before the countdown starts. A missing or
        // non-numeric value falls back to 30.
        val timeout = when (Setting.g_PayDeviceType) {
            Setting.PayDeviceType.CAT -> Setting.getPreference(this, "CAT_TIME_OUT")
            Setting.PayDeviceType.BLE -> Setting.getPreference(this, "BLE_TIME_OUT")
            Setting.PayDeviceType.LINES -> Setting.getPreference(this, "USB_TIME_OUT")
            else -> {
                SendreturnData(RETURN_CANCEL, null, ERROR_NODEVICE)
                return
            }
        }.toIntOrNull() ?: 30
        Setting.setTimeOutValue(timeout)
        Setting.setCommandTimeOut(timeout)
        mCount = timeout
        mTvwTimer.text = "$mCount"
        // CashLoadingStartTimerTask first runs one second after scheduling and then every second
        // on the Timer's thread.
        mCountTimer = Timer().also { it.schedule(CashLoadingStartTimerTask(this), 1000, 1000) }
        mBravetoSdk.cout("[BravetoICApp 현금영수증 거래 시작]", Utils.getLogDate(), "$mTrdType 금액 $mTotalAmt 발급대상 $mCashTarget 입력 $mKeyYn")
        // Cash is posted 100 ms later and returns at once if a result was already sent during that
        // delay.
        Handler(Looper.getMainLooper()).postDelayed({ Cash() }, 100)
    }

    /** 저장된 현금영수증 거래(mID)의 취소 요청을 만든다 */
    private fun CancelFromReceipt(_auth: String) {
        // Reads the stored trade row whose id came from the ID extra.
        val data = mBravetoSdk.getSqliteDB_SelectTradeData(mID)
        mTrdType = "B20"
        mTermID = data.tid
        // Maps the stored target label back to its code. Any other label becomes 1.
        mCashTarget = when (data.cashTarget) { "사업" -> 2 "자체" -> 3 "일반" -> 4 else -> 1 }
        // For example, money 10000, tax 1000, svc 0 and txf 500 give 11000, or 11500 when the
        // stored trade name contains "(CAT)". Values that do not parse count as 0.
        mMoney = (data.money.toIntOrNull() ?: 0) + (data.tax.toIntOrNull() ?: 0) + (data.svc.toIntOrNull() ?: 0) +
                (if (data.trade.contains("(CAT)")) data.txf.toIntOrNull() ?: 0 else 0)
        mTotalAmt = "$mMoney"
        // A stored date longer than six characters is cut to its first six; a shorter one is sent
        // as is.
        mOriAuDate = if (data.auDate.length > 6) data.auDate.substring(0, 6) else data.auDate
        mOriAuNo = data.auNum.replace(" ", "")
        mTradeNo = data.tradeNo
        // Trade code "0" makes VanCash use the "0" key prefix.
        mTrdCode = "0"
        mCashAuthNum = _auth
        // KeyYn "K" plus the entered number sends this cancel straight to the VAN on USB or BLE. A
        // CAT device still goes through CatPaymentSdk.
        mKeyYn = "K"
        mCashInputMethod = data.cashMethod
        mCancelReason = "1"
        mStoreName = data.storeName
        mStoreAddr = data.storeAddr
        mStoreNumber = data.storeNumber
        mStorePhone = data.storePhone
        mStoreOwner = data.storeOwner
    }

    /** 장치 종류와 입력 방식에 맞게 거래를 보낸다 */
    private fun Cash() {
        if (mDone) return
        // Product details that are null (no Product flag) become an empty list, so the SDK calls
        // and product rows never see null.
        val products = mProductDetail ?: ArrayList()
        when (Setting.g_PayDeviceType) {
            Setting.PayDeviceType.CAT -> {
                mCatSdk = CatPaymentSdk(this, Constants.CatPayType.Credit) { msg, code, map -> DeviceResult(msg, code, map) }
                // When the CAT_MULTI_STORE preference is empty, an empty TermID is sent to the
                // terminal.
                if (Setting.getPreference(this, "CAT_MULTI_STORE") == "") mTermID = ""
                // Trade type B20 becomes the cancel flag. The CAT SDK's callback routes through
                // DeviceResult like the reader SDKs.
                mCatSdk!!.PayCash(this, mTermID, "$mMoney", "$mTax", "$mSvc", "$mTxf", mOriAuDate, mOriAuNo, mTradeNo, mTrdType == "B20",
                    mKeyYn, mCashAuthNum, mCashTarget, mCancelReason, mStoreName, mStoreAddr, mStoreNumber, mStorePhone, mStoreOwner, products)
            }
            Setting.PayDeviceType.LINES, Setting.PayDeviceType.BLE -> {
                // For example, KeyYn "K" with target 4 and no number goes to VanCash, while KeyYn
                // "S" always goes to a reader SDK, whatever the number.
                if (mKeyYn == "K" && (mCashAuthNum != "" || mCashTarget == 4)) {
                    VanCash()
                } else if (Setting.g_PayDeviceType == Setting.PayDeviceType.LINES) {
                    // On USB, PaymentSdk reads the customer number from the card or signature pad
                    // and reports through DeviceResult.
                    mPaySdk = PaymentSdk(1, false) { msg, code, map -> DeviceResult(msg, code, map) }
                    mPaySdk!!.CashRecipt(this, mTrdType, mTermID, "$mMoney", mTax, mSvc, mTxf, mCashTarget, mKeyYn, mCashAuthNum, mOriAuDate,
                        mOriAuNo, mCancelReason, mTradeNo, mStoreName, mStoreAddr, mStoreNumber, mStorePhone, mStoreOwner, products)
                } else if (!Setting.bleisConnected) {
                    // On BLE, a missing connection ends the screen before any SDK is built.
                    SendreturnData(RETURN_CANCEL, null, "블루투스 연결을 확인해 주세요")
                } else {
                    mBleSdk = BlePaymentSdk(1) { msg, code, map -> DeviceResult(msg, code, map) }
                    mBleSdk!!.CashRecipt(this, mTrdType, mTermID, "$mMoney", mTax, mSvc, mTxf, mCashTarget, mKeyYn, mCashAuthNum, mOriAuDate,
                        mOriAuNo, mCancelReason, mTradeNo, mStoreName, mStoreAddr, mStoreNumber, mStorePhone, mStoreOwner, products)
                }
            }
            else -> SendreturnData(RETURN_CANCEL, null, ERROR_NODEVICE)
        }
    }

    /** 장치 SDK 의 결과 : SHOW 는 오류 메시지, COMPLETE_IC 는 거래 결과 (저장은 SDK 가 한다) */
    private fun DeviceResult(_msg: String?, _code: String?, _map: HashMap<String, String>?) {
        // Only COMPLETE_IC with a map is a success. Every other outcome, SHOW included, is a
        // cancel, and an empty message is replaced by a generic server error.
        if (_code == "COMPLETE_IC" && _map != null) SendreturnData(RETURN_OK, _map, "")
        else SendreturnData(RETURN_CANCEL, null, if (_msg.isNullOrEmpty()) "서버통신 오류" else _msg)
    }

    /** 고객번호 직접입력 : VAN 으로 요청하고 승인이면 거래와 상품내역을 저장한다 */
    private fun VanCash() {
        // The trade key is a one-character prefix ("a" for trade code t or T, otherwise "0")
        // followed by the original date and number. For example, code "T", date D and number N
        // give "aDN".
        val trdKey = (if (mTrdCode == "t" || mTrdCode == "T") "a" else "0") + mOriAuDate + mOriAuNo
        mBravetoSdk.___ictrade(mTrdType, mTermID, Utils.getDate("yyMMddHHmmss"), Constants.TEST_SOREWAREVERSION, "", trdKey, mKeyYn,
            mCashAuthNum, "", null, "$mMoney", "$mTax", "$mSvc", "$mTxf", "", "0", "", "$mCashTarget", " ", mCancelReason,
            "", null, "", "", "", "", "", "", "", "", "", null, "", "", "", null, "", "", mTradeNo, "",
            Utils.getMacAddress(this), Utils.getHardwareKey(this, false, mTermID)) { data ->
            val res = VanResult(data)
            // A reply other than "0000" stores nothing. It returns the reply message, or a generic
            // server error when that is empty.
            if (res["AnsCode"] != "0000") {
                SendreturnData(RETURN_CANCEL, null, res["Message"].takeUnless { it.isNullOrEmpty() } ?: "서버통신 오류")
                return@___ictrade
            }
            // The cancel flag is "1" for B20 and is stored on the trade and on each product line.
            val cancel = if (mTrdType == "B20") "1" else "0"
            // This sequence links the trade to its product rows. It is built from TermID without
            // spaces, the POS number preference, and the reply's date and approval number.
            val seq = StringUtil.getProductTradeSeq(mTermID.replace(" ", ""), Setting.getPreference(this, "LOGIN_POS_NO"), res["TrdDate"], res["AuNo"])
            // The reverse of the label-to-code mapping in CancelFromReceipt: 1 and any unknown
            // code are stored as personal.
            val target = when (mCashTarget) { 2 -> "사업" 3 -> "자체" 4 -> "일반" else -> "개인" }
            // The returned row id is written on each product row.
            val id = mBravetoSdk.setSqliteDB_InsertTradeData(mTermID, mStoreName, mStoreAddr, mStoreNumber, mStorePhone, mStoreOwner,
                "현금", cancel, mMoney, res["GiftAmt"], mTax, mSvc, mTxf, 0, target, mCashInputMethod, mCashAuthNum, "", "", "", "",
                res["MchNo"], res["TrdDate"], mOriAuDate, res["AuNo"], mOriAuNo, res["TradeNo"], res["Message"], "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", seq, res["DDCYn"], res["EDCYn"], "", "")
            // A failure while saving product rows is only logged. The trade row is already saved,
            // and the screen still reports success.
            try {
                for (p in mProductDetail ?: ArrayList()) {
                    mBravetoSdk.setSqliteDB_InsertProductTradeDetail(seq, mTermID, mStoreName, mStoreAddr, mStoreNumber, mStorePhone, mStoreOwner,
                        "현금", p.getmCode(), p.getmName(), p.getmCategory(), p.getmTotalPrice().toString(), p.getmCount().toString(), cancel, cancel,
                        res["TrdDate"], id)
                }
            } catch (e: Exception) {
                Log.d(TAG, e.toString())
            }
            // The parsed reply map is returned so that its TermID reaches Main2Activity.
            SendreturnData(RETURN_OK, res, "")
        }
    }

    fun cancelTimer() {
        mCountTimer?.cancel()
        mCountTimer = null
    }

    // 단말기 TID (CAT 은 CAT_TID)
    fun getTID(): String = Setting.getPreference(this, if (Setting.DeviceType(this) == Setting.PayDeviceType.CAT) "CAT_TID" else "TID")

    /** 장치와 SDK 를 정리하고 Main2Activity 로 결과를 돌려준다 */
    fun SendreturnData(_state: Int, _hashMap: HashMap<String, String>?, _Message: String) {
        // Later results from the timer, listener, cancel button or SDK callbacks are ignored once
        // the first one is handled.
        if (mDone) return
        mDone = true
        cancelTimer()
        // When onCreate failed its SDK check, there is no SDK to release and only the screen
        // switch happens.
        if (BravetoPosSdk.getInstance() != null) {
            mBravetoSdk.cout("[BravetoICApp 현금영수증 거래 완료]", Utils.getLogDate(), "데이터 : " + (_hashMap?.filterKeys { it != "CardNo" } ?: _Message))
            val sdk = mBravetoSdk
            // True only when no customer number was given and the request was not a typed
            // general-target one. The USB reset or BLE re-init below runs only in that case.
            val useDevice = mCashAuthNum == "" && !(mKeyYn == "K" && mCashTarget == 4)
            // Device cleanup runs 500 ms later on the main looper, after this activity has already
            // moved on.
            Handler(Looper.getMainLooper()).postDelayed({
                when (Setting.g_PayDeviceType) {
                    Setting.PayDeviceType.CAT -> sdk.mTcpClient.DisConnectCatServer()
                    Setting.PayDeviceType.LINES -> if (useDevice) sdk.DeviceReset()
                    Setting.PayDeviceType.BLE -> if (useDevice && Setting.getBleIsConnected()) sdk.__BLEPosinit("99", null)
                    else -> {}
                }
                // Dispose runs on the TCP client for every device type, after the device-specific
                // step.
                sdk.mTcpClient.Dispose()
            }, 500)
        }
        // Each SDK is cleared and reset immediately. Only the one Cash built is non-null.
        mPaySdk?.let { it.Clear(); it.Reset() }
        mBleSdk?.let { it.Clear(); it.Reset() }
        mCatSdk?.let { it.Clear(); it.Reset() }

        val intent = Intent(this, Main2Activity::class.java)
        if (_state == RETURN_OK && _hashMap != null) {
            intent.putExtra("TermID", _hashMap["TermID"])
            intent.putExtra("data", "last")
            intent.putExtra("type", "cash")
            intent.putExtra("Product", mProduct)
        } else if (mReceipt == "") {
            // A failed request also returns the target and customer number, so the request screen
            // can be filled in with ErrMsg.
            intent.putExtra("EdtMoney", mEdtMoney)
            intent.putExtra("EdtTxf", mEdtTxf)
            intent.putExtra("EdtSvc", mEdtSvc)
            intent.putExtra("CashTarget", mCashTarget)
            intent.putExtra("Auth", mCashAuthNum)
            intent.putExtra("TrdType", mTrdType)
            intent.putExtra("ErrMsg", _Message)
        } else {
            // A request that came from a receipt returns to that receipt by ID with AppToApp 2.
            intent.putExtra("receipt", mReceipt)
            intent.putExtra("ID", mID)
            intent.putExtra("AppToApp", 2)
            intent.putExtra("ErrMsg", _Message)
        }
        intent.putExtra("PreviewActivity", mPreviewActivity)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
        startActivity(intent)
        finish()
    }

    /**
     * VanResult sits in the companion object so that EasyLoadingActivity parses its VAN replies
     * the same way.
     */
    companion object {
        /** VAN 응답 전문의 결과 (0 응답코드, 1 메시지, 2 승인번호, 3 거래번호, 4 카드번호, 6 카드종류, 7~10 발급/매입사, 11 DDC, 12 EDC, 15 잔액, 16 가맹점번호, 25 키일자, 26 가맹점데이터) */
        fun VanResult(_data: ByteArray): HashMap<String, String> {
            // TrdType, TermID and TrdDate come from the packet header. Every other key is read by
            // index from the response fields.
            val packet = Utils.CCTcpPacket(_data)
            val res = packet.getResData()
            // Any index past the end of the fields yields an empty string, so a short reply still
            // fills every key.
            fun field(i: Int) = if (i < res.size) Utils.ByteArrayToString_IfContains_Null_it_returns_empty(res[i]) else ""
            fun name(i: Int) = if (i < res.size) Utils.ByteArrayToString_IfContains_Null_it_returns_empty(res[i], "EUC-KR").replace(" ", "") else ""
            val map = HashMap<String, String>()
            map["TrdType"] = packet.getResponseCode()
            map["TermID"] = packet.getTerminalID()
            map["TrdDate"] = packet.getDate()
            map["AnsCode"] = field(0)
            // The message is decoded as EUC-KR and trimmed.
            map["Message"] = if (res.size > 1) Utils.getByteToString_euc_kr(res[1]).trim() else ""
            // Spaces are stripped from the approval number, matching the stored original numbers.
            map["AuNo"] = field(2).replace(" ", "")
            map["TradeNo"] = field(3)
            map["CardNo"] = field(4)
            map["CardKind"] = field(6)
            map["OrdCd"] = field(7)
            map["OrdNm"] = name(8)
            map["InpCd"] = field(9)
            map["InpNm"] = name(10)
            map["DDCYn"] = field(11)
            map["EDCYn"] = field(12)
            // An empty balance becomes "0" so it can be stored as an amount.
            map["GiftAmt"] = field(15).ifEmpty { "0" }
            map["MchNo"] = field(16)
            map["Keydate"] = field(25)
            map["MchData"] = field(26)
            return map
        }
    }
}
