/*
 * Runs a QR or barcode easy payment and returns the outcome to Main2Activity. handleIntentData
 * reads the extras, picks CAT or reader mode from g_PayDeviceType and starts a one-second
 * countdown. CatEasy then hands the trade to CatPaymentSdk, where the terminal can read the code
 * itself, while VanEasy sends K21 with the given QR number to the VAN and saves the approved trade
 * and its product rows. Each path ends in SendreturnData, which uses only the first result, closes
 * the link and starts Main2Activity. The countdown can end only a CAT trade; a VAN trade waits for
 * its reply.
 */
package com.braveto.androidpos

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.braveto.androidpos.databinding.ActivityEasyLoadingBinding
import com.braveto.androidpos.sdk.BravetoPosSdk
import com.braveto.androidpos.sdk.CatPaymentSdk
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.StringUtil
import com.braveto.androidpos.sdk.Utils
import com.braveto.androidpos.sdk.van.Constants
import com.braveto.androidpos.ui.product.model.Products
import java.util.Timer
import kotlin.concurrent.timer

/**
 * 간편결제 (QR / 바코드). 리더기(USB/BLE) 사용 시 K21 로 VAN 에 바로 요청하고 승인이면 거래를 저장한다.
 * CAT 은 A10 으로 CatPaymentSdk 가 진행한다 (QR 이 없으면 단말기가 읽는다).
 * 끝나면 Main2Activity 로 : 승인 → 마지막 거래 영수증 (data=last, type=easy), 실패 → ErrMsg 와 입력값.
 */
class EasyLoadingActivity : BaseActivity() {
    private val TAG = "EasyLoadingActivity"
    private val RETURN_OK = 0
    private val RETURN_CANCEL = 1
    private lateinit var binding: ActivityEasyLoadingBinding
    private var mBravetoSdk: BravetoPosSdk? = null
    private var mCatSdk: CatPaymentSdk? = null
    private var mCountTimer: Timer? = null
    /**
     * Seconds left, set from the device's timeout preference and decremented on the UI thread.
     */
    private var mCount = 30
    private var mDone = false
    private var mLastClickTime: Long = 0

    private var mTrdType = ""
    private var mTermID = ""
    private var mTrdAmt = 0
    private var mTaxAmt = 0
    private var mSvcAmt = 0
    private var mTaxFreeAmt = 0
    private var mTotalAmt = ""
    private var mMonth = "0"
    private var mQrNo = ""
    private var mEasyKind = ""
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

    // USB 장치/VAN 통신 오류는 취소로 돌려준다
    private val appToAppUsbSerialStateListener = AppToAppUsbSerialStateListener { state, msg ->
        if (state in -7..-1) SendreturnData(RETURN_CANCEL, null, msg ?: "서버통신 오류")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEasyLoadingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {}
        })
        mBravetoSdk = BravetoPosSdk.getInstance()
        if (mBravetoSdk == null) {
            SendreturnData(RETURN_CANCEL, null, "생성된 앱 환경SDK 가 보이지 않습니다. 다시 시도해 주십시오")
            return
        }
        mBravetoSdk!!.setFocusActivity(this, appToAppUsbSerialStateListener)
        Setting.setTopContext(this)
        Setting.setIsAppForeGround(1)
        // 취소는 CAT 단말기가 QR 을 기다리는 동안만 (VAN 으로 보낸 승인은 끊지 않는다)
        binding.loadEasyBtnCancel.visibility = View.INVISIBLE
        // A tap less than 500 ms after the last accepted tap is dropped. In reader mode the button
        // is never made visible.
        binding.loadEasyBtnCancel.setOnClickListener {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) return@setOnClickListener
            mLastClickTime = SystemClock.elapsedRealtime()
            // In reader mode mCatSdk is null, so only the local result is sent.
            mCatSdk?.Cat_SendCancelCommandE(false)
            SendreturnData(RETURN_CANCEL, null, "사용자가 취소하였습니다")
        }
        handleIntentData()
    }

    override fun onDestroy() {
        cancelTimer()
        super.onDestroy()
    }

    private fun handleIntentData() {
        mTrdType = intent.getStringExtra("TrdType") ?: ""
        mTermID = intent.getStringExtra("TermID") ?: ""
        mTrdAmt = intent.getIntExtra("TrdAmt", 0)
        mTaxAmt = intent.getIntExtra("TaxAmt", 0)
        mSvcAmt = intent.getIntExtra("SvcAmt", 0)
        mTaxFreeAmt = intent.getIntExtra("TaxFreeAmt", 0)
        mTotalAmt = intent.getStringExtra("TotalAmt") ?: "$mTrdAmt"
        // A missing or empty installment month becomes "0".
        mMonth = (intent.getStringExtra("Month") ?: "0").ifEmpty { "0" }
        mQrNo = intent.getStringExtra("QrNo") ?: ""
        // When EasyKind is absent it defaults to "UN". Any kind that EasyTradeName does not list
        // is stored under the generic name.
        mEasyKind = intent.getStringExtra("EasyKind") ?: "UN"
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
        mPreviewActivity = intent.getStringExtra("PreviewActivity") ?: ""
        mProduct = intent.getBooleanExtra("Product", false)
        // Product details are read only with the Product flag. An empty TermID falls back to
        // CAT_TID or TID, chosen through Setting.DeviceType.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        if (mProduct) mProductDetail = intent.getSerializableExtra("ProductDetail") as ArrayList<Products>?
        if (mTermID == "") mTermID = Setting.getPreference(this, if (Setting.DeviceType(this) == Setting.PayDeviceType.CAT) "CAT_TID" else "TID")
        binding.loadEasyTotal.text = Utils.PrintMoney(mTotalAmt)

        // Mode is chosen from g_PayDeviceType. Only CAT, LINES or BLE can continue.
        val catTrade = Setting.g_PayDeviceType == Setting.PayDeviceType.CAT
        if (!catTrade && Setting.g_PayDeviceType != Setting.PayDeviceType.LINES && Setting.g_PayDeviceType != Setting.PayDeviceType.BLE) {
            SendreturnData(RETURN_CANCEL, null, "장치가 설정 되지 않았습니다.")
            return
        }
        // Reader mode needs a QR number from the caller. CAT mode may leave it empty for the
        // terminal to read.
        if (!catTrade && mQrNo == "") {
            SendreturnData(RETURN_CANCEL, null, "QR바코드가 취소되었습니다")
            return
        }
        // A missing or non-numeric timeout preference falls back to 30 seconds. LINES uses
        // USB_TIME_OUT.
        val timeout = Setting.getPreference(this, when (Setting.g_PayDeviceType) {
            Setting.PayDeviceType.CAT -> "CAT_TIME_OUT"
            Setting.PayDeviceType.BLE -> "BLE_TIME_OUT"
            else -> "USB_TIME_OUT"
        }).toIntOrNull() ?: 30
        Setting.setTimeOutValue(timeout)
        Setting.setCommandTimeOut(timeout)
        mCount = timeout
        binding.loadEasyTimer.text = "$mCount"
        mCountTimer = timer(initialDelay = 1000, period = 1000) {
            runOnUiThread {
                // With a timeout of 30, the label counts 29 down to 0. On the next tick a CAT
                // trade sends the abort command and reports a timeout, while a reader-mode trade
                // stays at 0 and waits for the ___ictrade callback.
                if (mCount <= 0) {
                    // 리더기 거래는 VAN 응답(명령 타임아웃 포함)을 기다린다
                    if (mCatSdk == null) return@runOnUiThread
                    mCatSdk?.Cat_SendCancelCommandE(false)
                    SendreturnData(RETURN_CANCEL, null, "대기시간을 초과하였습니다")
                } else {
                    binding.loadEasyTimer.text = "${--mCount}"
                }
            }
        }
        mBravetoSdk!!.cout("[BravetoICApp 간편결제 거래 시작]", Utils.getLogDate(), "$mTrdType 금액 $mTotalAmt 구분 $mEasyKind")
        // Only CAT mode shows the cancel button, one second later and only if no result has been
        // sent by then.
        if (catTrade) {
            binding.loadEasyMessage.text = if (mQrNo == "") "CAT 단말기에 QR코드 또는 바코드를 읽혀주세요" else "간편결제 승인 중입니다"
            Handler(Looper.getMainLooper()).postDelayed({ if (!mDone) binding.loadEasyBtnCancel.visibility = View.VISIBLE }, 1000)
            CatEasy()
        } else {
            binding.loadEasyMessage.text = "간편결제 거래 승인 중입니다"
            VanEasy()
        }
    }

    /** CAT 단말기로 간편결제 (A10) : 결과 저장은 CatPaymentSdk 가 한다 */
    private fun CatEasy() {
        mCatSdk = CatPaymentSdk(this, Constants.CatPayType.Credit) { msg, code, map ->
            if (code == "COMPLETE_IC" && map != null) {
                // Success needs COMPLETE_IC with a map and AnsCode "0000". A non-"0000" answer
                // returns its Message as ErrMsg.
                if (map["AnsCode"] == "0000") SendreturnData(RETURN_OK, map, "") else SendreturnData(RETURN_CANCEL, null, map["Message"] ?: "")
            } else {
                // Any other code is a cancel, with a generic CAT error text when the message is
                // empty.
                SendreturnData(RETURN_CANCEL, null, if (msg.isNullOrEmpty()) "CAT 통신 오류" else msg)
            }
        }
        // When the CAT_MULTI_STORE preference is empty, an empty TermID goes to the terminal,
        // although mTermID keeps its value.
        val tid = if (Setting.getPreference(this, "CAT_MULTI_STORE") == "") "" else mTermID
        Handler(Looper.getMainLooper()).postDelayed({
            // The original date and number are empty and the cancel flag is false. The installment
            // month, QR number and easy kind fill the remaining request slots.
            mCatSdk?.PayCredit(this, tid, "$mTrdAmt", "$mTaxAmt", "$mSvcAmt", "$mTaxFreeAmt", "", "", "", mMonth, false, mQrNo,
                mEasyKind, false, mStoreName, mStoreAddr, mStoreNumber, mStorePhone, mStoreOwner, mProductDetail)
        }, 100)
    }

    /** 리더기 사용 시 K21 로 VAN 에 요청하고 승인이면 거래와 상품내역을 저장한다 */
    private fun VanEasy() {
        val sdk = mBravetoSdk!!
        // Uses trade type K21 with key "0" and input "K", with the QR number sent in the customer
        // number slot. The month and easy kind travel with the amounts.
        sdk.___ictrade("K21", mTermID, Utils.getDate("yyMMddHHmmss"), Constants.TEST_SOREWAREVERSION, "", "0", "K", mQrNo, "", null,
            "$mTrdAmt", "$mTaxAmt", "$mSvcAmt", "$mTaxFreeAmt", "", mMonth, "", mEasyKind, " ", "", "", null, "", "", "", "", "", "", "",
            "", "", null, "", "", "", null, "", "", "", "", Utils.getMacAddress(this), Utils.getHardwareKey(this, false, mTermID)) { data ->
            val res = CashLoadingActivity.VanResult(data)
            // A reply other than "0000" stores nothing and returns the reply message, or a generic
            // server error when that is empty.
            if (res["AnsCode"] != "0000") {
                SendreturnData(RETURN_CANCEL, null, res["Message"].takeUnless { it.isNullOrEmpty() } ?: "서버통신 오류")
                return@___ictrade
            }
            val trade = EasyTradeName(mEasyKind)
            // This sequence links the trade row to its product rows. It is built from TermID
            // without spaces, the POS number preference, and the reply's date and approval number.
            val seq = StringUtil.getProductTradeSeq(mTermID.replace(" ", ""), Setting.getPreference(this, "LOGIN_POS_NO"), res["TrdDate"], res["AuNo"])
            // Stored with cancel "0". A non-numeric month is stored as 0, and the card number
            // passes through StringUtil.getCardNo before saving.
            val id = sdk.setSqliteDB_InsertTradeData(mTermID, mStoreName, mStoreAddr, mStoreNumber, mStorePhone, mStoreOwner, trade, "0",
                mTrdAmt, res["GiftAmt"], mTaxAmt, mSvcAmt, mTaxFreeAmt, mMonth.toIntOrNull() ?: 0, "", "", "",
                StringUtil.getCardNo(res["CardNo"] ?: "", false), res["CardKind"], res["InpNm"], res["OrdNm"], res["MchNo"], res["TrdDate"], "",
                res["AuNo"], "", res["TradeNo"], res["Message"], "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", seq, res["DDCYn"], res["EDCYn"], "", "")
            // A failure while saving product rows is only logged. The trade row is already saved,
            // and success is still reported.
            try {
                for (p in mProductDetail ?: ArrayList()) {
                    sdk.setSqliteDB_InsertProductTradeDetail(seq, mTermID, mStoreName, mStoreAddr, mStoreNumber, mStorePhone, mStoreOwner, trade,
                        p.getmCode(), p.getmName(), p.getmCategory(), p.getmTotalPrice().toString(), p.getmCount().toString(), "0", "0", res["TrdDate"], id)
                }
            } catch (e: Exception) {
                Log.d(TAG, e.toString())
            }
            SendreturnData(RETURN_OK, res, "")
        }
    }

    /** 간편결제 구분별 거래명 */
    private fun EasyTradeName(_kind: String): String = when (_kind) {
        // Kinds are matched by their enum toString() text. Several Zero and Payco kinds share one
        // name, and anything unlisted falls through to the generic name.
        Constants.EasyPayMethod.Kakao.toString() -> "카카오"
        Constants.EasyPayMethod.Zero_Bar.toString(), Constants.EasyPayMethod.Zero_Qr.toString() -> "제로"
        Constants.EasyPayMethod.Toss.toString() -> "토스페이"
        Constants.EasyPayMethod.App_Card.toString() -> "앱카드"
        Constants.EasyPayMethod.EMV.toString() -> "EmvQr"
        Constants.EasyPayMethod.Payco_Coupon.toString(), Constants.EasyPayMethod.Payco_Point.toString(),
        Constants.EasyPayMethod.Payco_Credit.toString() -> "페이코"
        else -> "간편결제"
    }

    private fun cancelTimer() {
        mCountTimer?.cancel()
        mCountTimer = null
    }

    /** 결과를 Main2Activity 로 : 승인이면 마지막 거래 영수증, 아니면 메시지와 요청 화면의 입력값 */
    private fun SendreturnData(_state: Int, _hashMap: HashMap<String, String>?, _Message: String) {
        // Only the first result is handled. A queued timer tick or a late callback returns here
        // without effect.
        if (mDone) return
        mDone = true
        cancelTimer()
        mBravetoSdk?.let { sdk ->
            sdk.cout("[BravetoICApp 간편결제 거래 완료]", Utils.getLogDate(), "데이터 : " + (_hashMap?.filterKeys { it != "CardNo" } ?: _Message))
            // The link is released 500 ms later on the main looper: CAT disconnects from the
            // terminal server, and other devices dispose of the TCP client.
            Handler(Looper.getMainLooper()).postDelayed({
                if (Setting.g_PayDeviceType == Setting.PayDeviceType.CAT) sdk.mTcpClient.DisConnectCatServer() else sdk.mTcpClient.Dispose()
            }, 500)
        }
        // Only the CAT SDK needs clearing. Reader mode uses the BravetoPosSdk call directly.
        mCatSdk?.let { it.Clear(); it.Reset() }

        val intent = Intent(this, Main2Activity::class.java)
        if (_state == RETURN_OK && _hashMap != null) {
            // On success only TermID, the "last" and "easy" markers and the Product flag go back.
            intent.putExtra("TermID", _hashMap["TermID"])
            intent.putExtra("data", "last")
            intent.putExtra("type", "easy")
            intent.putExtra("Product", mProduct)
        } else if (mReceipt == "") {
            // A failed request returns the typed amounts, the month and the trade type, so the
            // request screen can be filled in with ErrMsg.
            intent.putExtra("EdtMoney", mEdtMoney)
            intent.putExtra("EdtTxf", mEdtTxf)
            intent.putExtra("EdtSvc", mEdtSvc)
            intent.putExtra("Month", mMonth)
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
}
