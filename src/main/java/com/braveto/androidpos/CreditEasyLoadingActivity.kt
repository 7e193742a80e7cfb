package com.braveto.androidpos

import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.braveto.androidpos.sdk.BlePaymentSdk
import com.braveto.androidpos.sdk.CatPaymentSdk
import com.braveto.androidpos.sdk.EasyPaySdk
import com.braveto.androidpos.sdk.BravetoPosSdk
import com.braveto.androidpos.sdk.PaymentSdk
import com.braveto.androidpos.ui.product.model.Products
import java.util.Timer

class CreditEasyLoadingActivity : BaseActivity() {

    val TAG = "CreditEasyLoadingActivity"
    /**
     * Lazy, so the shared instance is fetched on first use, not when the activity object is built.
     */
    val mBravetoSdk: BravetoPosSdk by lazy {
        BravetoPosSdk.getInstance()
    }

    /**
     * These lateinit fields throw UninitializedPropertyAccessException if read before they are
     * assigned, so each must be set before first use.
     */
    lateinit var mCountTimer: Timer
    lateinit var mPaySdk : PaymentSdk
    lateinit var mBleSdk : BlePaymentSdk
    lateinit var mCatSdk : CatPaymentSdk
    lateinit var mEasySdk : EasyPaySdk
    private var _bleDeviceCheck = 0

    lateinit var barcodeView: DecoratedBarcodeView
    private var requestedCameraId = 0
    private var mType = 0
    private val REQUEST_SIGNPAD = 10001
    private var mEotCancel = 0
    private var mAutoCount = 0
    private var mID = 0

    // variable
    var mSvcAmt = 0
    /**
     * Amounts are held as Int while mTotalAmt is a String, so a value moving between them needs
     * converting.
     */
    var mTrdAmt = 0
    var mTaxAmt = 0
    var mTaxFreeAmt = 0
    var mMonth = 0

    // Flag
    private var mCountSign: Boolean = false

    private var mLastClickTime: Long = 0
    /**
     * Kept distinct from RETURN_CANCEL so a receiver can tell a completed result from a cancelled
     * one.
     */
    private var RETURN_OK: Int = 0
    /**
     * The USB state listener below sends this code for every state from -1 to -7. Any other state
     * sends no result at all.
     */
    private val RETURN_CANCEL: Int = 1

    //-------------------------------------- 전문 변수 처리 ------------------------------
    /**
     * 거래관련 처리할 전문변수 처리.. 필요에 따라 선언해서 쓰시면 됩니다.
     */
    var mCount = 30
    var mTrdType = ""
    var mTermID = ""
    var mStoreName = ""
    var mStoreAddr = ""
    var mStoreNumber = ""
    var mStorePhone = ""
    var mStoreOwner = ""
    var mTrdCode = ""
    var mAuNo = ""
    var mAuDate = ""
    var mTradeNo = ""
    var mDscYn = ""
    var mFBYn = ""
    var mMsbBlack = true
    var mTotalAmt = ""
    private val mMaxinumTime = 1000L
    lateinit var mTvwTimer: TextView
    lateinit var mBtnCancel: Button
    lateinit var mTvwMessage: TextView
    lateinit var mTvwTotal: TextView
    lateinit var mImageView: ImageView
    lateinit var imm: InputMethodManager

    private var mEdtMoney = ""
    private var mEdtTxf = ""
    private var mEdtSvc = ""
    private var mReceipt = ""
    private var mAddr = ""
    private var mProduct = false

    private val mProcMsg1 = "서버로 처리 요청"
    private val ERROR_MCHTID_DIFF = "등록된 TID가 없거나 등록된 TID와 다릅니다."
    private val ERROR_NODEVICE = "장치가 설정 되지 않았습니다."
    private val ERROR_EMPTY_CANCEL_REASON = "취소 구분자가 없습니다."
    private val ERROR_NOSIGNPAD = "고객 번호가 없거나 장치가 연결 되어 있지 않습니다."
    private val ERROR_NOBLEKEYIN = "고객번호가 없습니다. 고객번호를 포함하여 거래하여 주십시오."
    private val ERROR_NOAUDATE = "원승인번호 원승인일자가 없습니다."
    private val ERROR_NODATA = "필요 데이터가 없습니다."
    private val ERROR_NO_NETWORK_SERVICE = "네트워크 연결 상태를 확인 해 주십시요"
    private val ERROR_NO_APP_RUNNING = "앱이 미실행 중입니다."
    private val ERROR_NO_DEVICE_INIT = "장치교체 후 장치설정을 완료하지 않았습니다."
    private val ERROR_SET_ENVIRONMENT = "환경설정에서 장치설정을 해야합니다."
    private val ERROR_NO_BMPDATA = "BMP 데이터가 올바르지 않습니다"

    private var mPreviewActivity: String = ""

    /**
     * Starts empty, and its non-null type lets it be cleared or replaced but never set to null.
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

}
