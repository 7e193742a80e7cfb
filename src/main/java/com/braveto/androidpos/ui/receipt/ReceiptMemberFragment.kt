/*
 * Shows one stored membership-use trade as an on-screen receipt and handles what a user can do
 * from it: print it, save it as an image and share it, or start cancelling the membership use.
 * initRes loads the record through the host Main2Activity's SDK and fills the views; when the
 * record has no store details, it takes them from the settings slot whose TID matches the trade.
 * For printing, PrintReceiptInit builds one text buffer through printParser, and PrintReceipt
 * sends that buffer over Bluetooth, a CAT terminal or a USB printer, depending on settings.
 * Cancelling either goes straight to MemberLoadingActivity or first runs a camera or USB barcode
 * read that fills mQrNo; the USB path can re-detect and re-register the reader before reading.
 * mData, onlyMoney, mQrNo and printMsg are set by initRes, so printing and cancelling only work
 * after it has run.
 */
package com.braveto.androidpos.ui.receipt

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.MemberLoadingActivity
import com.braveto.androidpos.PrintDialog
import com.braveto.androidpos.R
import com.braveto.androidpos.sdk.CatPaymentSdk
import com.braveto.androidpos.sdk.Command
import com.braveto.androidpos.sdk.Devices.AutoDetectDevices
import com.braveto.androidpos.sdk.Devices.Devices
import com.braveto.androidpos.sdk.KByteArray
import com.braveto.androidpos.sdk.PaymentSdk
import com.braveto.androidpos.sdk.SerialPort.SerialInterface
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.Setting.getBleIsConnected
import com.braveto.androidpos.sdk.Setting.getPreference
import com.braveto.androidpos.sdk.StringUtil
import com.braveto.androidpos.sdk.Utils
import com.braveto.androidpos.sdk.Utils.Print3Pad
import com.braveto.androidpos.sdk.Utils.PrintCenter
import com.braveto.androidpos.sdk.Utils.PrintLine
import com.braveto.androidpos.sdk.Utils.PrintMoney
import com.braveto.androidpos.sdk.Utils.PrintPad
import com.braveto.androidpos.sdk.db.sqliteDbSdk
import com.braveto.androidpos.sdk.van.Constants
import com.braveto.androidpos.sdk.van.Constants.PENTER
import com.braveto.androidpos.sdk.van.Constants.PRINT_CUSTOMER
import com.braveto.androidpos.ui.product.model.Products
import com.braveto.androidpos.ui.special.BarcodeScanDialogFragment
import com.braveto.androidpos.ui.special.CommonDialog
import com.braveto.androidpos.ui.special.ReceiptParsing
import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult
import com.woosim.printer.WoosimCmd
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.ArrayList
import kotlin.jvm.JvmStatic

/**
 * Needs a Main2Activity host, because almost every step goes through main2Activity.mBravetoPosSdk
 * for database access, device I/O and dialogs. Create it with newInstance, or call setListener on
 * a live instance. Both paths end in initRes, which can run many times on the same view, so it
 * rebuilds its product rows and rebinds its click listeners on every call.
 */
class ReceiptMemberFragment : Fragment() {

    /* Class */
    var main2Activity: Main2Activity? = null
    private val TAG = "ReceiptMemberFragment"
    /**
     * Created anew by every LineQrReader call, with a callback that routes reader results to
     * CallBackReciptResult. SendreturnData calls Clear and Reset on it inside a try. If
     * LineQrReader has not run yet, that lateinit access throws there and the exception is only
     * logged.
     */
    lateinit var mPaySdk: PaymentSdk
    /**
     * Each CAT print in PrintReceipt assigns a fresh CatPaymentSdk here. The PrintDialog result
     * handler sends Cat_SendCancelCommandE(false) through whichever instance was created last.
     */
    lateinit var mCatSdk: CatPaymentSdk
    lateinit var intentIntegrator: IntentIntegrator      // QR Scaner
    /**
     * Root view inflated in onCreateView. init and initRes reach every widget through it with !!,
     * so neither may run before onCreateView.
     */
    var m_view: View? = null

    /**
     * Only DeviceReScan writes it, adding one per call; LineQrReader reads it and rescans only
     * while it is 0. So within one fragment instance a missing USB reader is rediscovered
     * automatically once, and later failures only show a toast. This also stops the chain
     * LineQrReader, DeviceReScan, CardConnectCheck, LineQrReader from looping.
     */
    private var mAutoCount = 0                           // 프린터 자동 출력 개수
    private var mPrintCount = 0                          // 프린터 출력 횟수
    /**
     * Time of the last accepted image-save tap, from SystemClock.elapsedRealtime(). imgSaveOnClick
     * ignores taps less than 3000 ms after it. Example: after a tap accepted at 10,000 ms, a tap
     * at 12,999 is dropped and one at 13,000 runs.
     */
    private var mImgLastClickTime: Long = 0              // 중복 클릭 방지
    /**
     * The same 3000 ms guard for Print_Receipt. It is kept separate, so a print tap does not block
     * an image save and an image save does not block a print.
     */
    private var mPrintLastClickTime: Long = 0            // 중복 클릭 방지


    /* View */
    lateinit var mBtnCancel: Button       // 결제 취소 버튼
    lateinit var mBtnImageSave: Button    // 이미지 저장
    lateinit var mBtnPrint: Button        // 프린터 출력 

    /**
     * initRes fills it with a submission label chosen from the record's ddcYn and edcYn flags.
     * PrintReceiptInit prints this text on the service-name line.
     */
    lateinit var mTvwBraveto: TextView           // 결제대행
    /**
     * Holds the title that initRes builds from trade and cancel status. PrintReceiptInit prints
     * this displayed text centred and bold, so changing the on-screen title also changes the
     * printout.
     */
    lateinit var mTvwTitle: TextView           // Approved Purchase
    /**
     * Shows the TID with its first three characters replaced by ***. The printout reuses this
     * masked text, not the raw TID.
     */
    lateinit var mTvwTID: TextView             // TID
    lateinit var mTvwNo: TextView              // No :
    lateinit var mTvwCardNum: TextView         // 카드번호
    lateinit var mTvwMoney: TextView           // 승인금액
    lateinit var mTvwAuDate: TextView          // 승인일시
    lateinit var mTvwAuNum: TextView           // 승인번호
    lateinit var mTvwOriAuNum: TextView        // 원거래승인번호
    lateinit var mTvwOriDate: TextView         // 원거래일자
    /**
     * initRes sets it to a fixed label. PrintReceiptInit uses the same label as the left column of
     * the trade-time line.
     */
    lateinit var mTvwAuDateTitle: TextView     // 승인일자/거래일자
    /**
     * The displayed text, after any settings fallback, is what CancelMember sends as StoreNumber
     * and what PrintReceiptInit formats for print.
     */
    lateinit var mTvwBusineNumber: TextView    // 사업자번호
    lateinit var mTvwOwner: TextView           // 대표자
    /**
     * Its byte length in EUC-KR decides the print layout: 28 bytes or more puts the name and the
     * TID on separate lines.
     */
    lateinit var mTvwStoreNm: TextView         // 가맹점명
    /**
     * initRes always adds a "Tel: " prefix here. CancelMember removes that prefix before sending
     * StorePhone.
     */
    lateinit var mTvwPhone: TextView           // 전화번호
    lateinit var mTvwMchNo: TextView           // 가맹점번호
    /**
     * Unlike the other store fields, an address taken from settings is shown without removing its
     * spaces.
     */
    lateinit var mTvwAddr: TextView            // 주소
    /**
     * Shows the record's message, then a newline, then the low-use notice when that print option
     * is on.
     */
    lateinit var mTvwMsg: TextView             // 저장된 무료 쿠폰이 0입니다.
    /**
     * initRes writes the device's current time here as yy/MM/dd HH:mm:ss. The printout places it
     * next to the receipt number.
     */
    lateinit var mTvwTime: TextView            // 거래일시
    lateinit var mTvwCardKind: TextView        // 카드 종류

    lateinit var mTvwTradeType: TextView       // 거래유형

    /**
     * Holds the record's icInputType, trimmed, or empty. It is printed next to the approval
     * number.
     */
    lateinit var mTvwInputType: TextView       // EMV
    lateinit var mTvwOptionCode: TextView       // #
    lateinit var mTvwServiceName: TextView     // Transaction

    /**
     * Shows a card-type label followed by memberCardType. It is printed on the left of the
     * option-code line.
     */
    lateinit var mTvwIssuer: TextView          // 오른쪽상단 발급사 표시

    /**
     * Right half of the card/barcode segment. Tapping it sets mPointCardOrBarcode to 1, so the
     * cancel button starts a barcode read first.
     */
    lateinit var mBtnType_barcode: Button      // 적립
    /**
     * Left half of that segment. Tapping it sets mPointCardOrBarcode to 0, so the cancel button
     * goes straight to CancelMember.
     */
    lateinit var mBtnType_card: Button         // 결제

    /**
     * Shows memberSaleMoney with a P suffix, so the value reads as points rather than won.
     */
    lateinit var mTvwSaleMoney: TextView         // 총 판매금액 x원
    /**
     * Wrapper around the product table. initRes hides it when the record has no product lines.
     */
    lateinit var mLinearProductParent: LinearLayout
    /**
     * Receives one horizontal row per product. initRes clears it before adding rows, so repeated
     * calls do not add duplicate rows.
     */
    lateinit var mLinearProduct: LinearLayout
    /**
     * The whole receipt layout. getBitmapFromView draws this view into the bitmap that
     * imgSaveOnClick saves and shares.
     */
    lateinit var mLinearMember: LinearLayout
    lateinit var mLinearCancel: LinearLayout
    /**
     * The card/barcode segment above the cancel button. Its final visibility is set by the
     * last-trade check near the end of initRes.
     */
    lateinit var mLinearCancelMember: LinearLayout
    /**
     * Row for the original trade date. It is visible only when the record's cancel flag is "1".
     */
    lateinit var mLinearOriDate: LinearLayout

    lateinit var mTvwAfterPoint: TextView        // 적립 후 p1 p1원

    lateinit var mTvwAfterMoney: TextView        // 결제 후 전자화폐 p2원

    /**
     * Trade record loaded in initRes. The print, cancel and display paths all read it, so none of
     * them may run before the first initRes has finished.
     */
    lateinit var mData: sqliteDbSdk.DBTradeResult

    /* Value */
    val RETURN_CANCEL = 1

    /**
     * 0 means card mode and 1 means barcode mode. BtnPayTypeListener sets it. It survives initRes
     * reruns, which only repaint the segment from its value.
     */
    private var mPointCardOrBarcode = 0
    /**
     * Copy of mData.trade, written at the end of initRes. Inside initRes, a local val with the
     * same name hides this field until that final assignment.
     */
    var tradeType = ""
    /**
     * Copy of mData.cancel. PrintReceiptInit adds the original-trade-date line only when it is
     * "1".
     */
    var CancelInfo = ""
    var oriAudate = ""
    var mchNo = ""
    /**
     * Amount string used for display, printing and the cancel request. initRes ends by setting it
     * to memberTradeMoney as a whole number, for example "5000".
     */
    var onlyMoney = ""
    var TID = ""
    var BSN = ""
    var StoreAddr = ""
    var StoreName = ""
    var StoreOwner = ""
    var StorePhone = ""
    /**
     * Receipt text buffer. printParser appends to it, Print_Receipt empties it before each build,
     * and the print reply handlers empty it again once the device answers.
     */
    var printMsg = ""

    private var mType = 0
    /**
     * TID read from the arguments in onCreate. An empty string here means the caller gave none,
     * and init then falls back to getTid().
     */
    var mLastTid_2 = ""
    /**
     * Value argument: "last" for the newest trade, or a record id as text. init copies it into
     * mValue only when it is non-empty.
     */
    var mValue_2 = ""
    /**
     * TID used to find the newest trade when mValue is "last". init and setListener fill it, and
     * both fall back to getTid() when it is empty.
     */
    var mLastTid = ""
    /**
     * Selector passed to initRes: either "last" or a decimal record id. initRes and the cancel
     * button compare it with "last" again later to choose the confirm-only behaviour.
     */
    var mValue = ""
    /**
     * Product lines of the shown trade. initRes replaces the list only when the record has a
     * productNum. The on-screen table, the printout and the cancel intent are all built from it.
     */
    var mProductData: ArrayList<sqliteDbSdk.DBProductTradeResult> = ArrayList()

    /**
     * Request code that onActivityResult treats specially: a result with this code is reported as
     * an unprocessed scan, and its contents are not read.
     */
    private val REQUEST_SIGNPAD = 10001

    /**
     * Barcode or QR text sent as the QrNo extra to MemberLoadingActivity. initRes clears it, so a
     * card-mode cancel sends an empty value.
     */
    var mQrNo = ""
    /**
     * Serial of the reader that DeviceReScan selected. CardConnectCheck initialises only the
     * device whose deviceSerial equals it.
     */
    var mAddr = ""

    companion object {
        /**
         * onCreate reads these arguments through the string literals "tid" and "value". Renaming
         * these constants alone would therefore not change which keys are read.
         */
        const val KEY_TID = "tid"
        const val KEY_VALUE = "value"

        @JvmStatic
        fun newInstance(_tid: String, _value: String): ReceiptMemberFragment {
            return ReceiptMemberFragment().apply {
                arguments = Bundle()
                arguments?.putString(KEY_TID, _tid)
                arguments?.putString(KEY_VALUE, _value)
            }
        }
    }

    /**
     * Copies the two arguments into mLastTid_2 and mValue_2. Resolving empty values into getTid()
     * or the previously set mValue is left to init.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
        try {
            // If there are no arguments, or a key is missing, mLastTid_2 and mValue_2 are empty.
            mLastTid_2 = getArguments()?.getString("tid") ?: ""
            mValue_2 = getArguments()?.getString("value") ?: ""
        } catch (e: Exception) {
            Log.d(TAG, "arguments fail = $e")
        }
    }

    /**
     * Inflates the layout and binds the views synchronously through init. The receipt data appear
     * about 100 ms later, from the handler that init posts.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        m_view = inflater.inflate(R.layout.fragment_receipt_member, container, false)
        init()
        return m_view
    }

    /**
     * Clears the argument bundle and drops the activity reference. From then on showToastBox shows
     * nothing, because it only shows a toast while main2Activity is set.
     */
    override fun onDetach() {
        arguments?.clear()
        super.onDetach()
        main2Activity = null
    }

    /**
     * The cast is `as Main2Activity?`, which still throws ClassCastException for a host of any
     * other type. A null activity just leaves the field null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        main2Activity = activity as Main2Activity?
    }

    /**
     * Two separate instances are attached, one per segment button. They share state only through
     * mPointCardOrBarcode, and each repaints both buttons after a change.
     */
    inner class BtnPayTypeListener : View.OnClickListener { // member_btn_member_card, member_btn_member_barcode
        override fun onClick(v: View?) {

            // Clicks from a null view or any other view id fall into else and change nothing.
            when (v?.id) {
                R.id.member_btn_member_card -> {
                    // Card mode: the next cancel tap calls CancelMember directly, with no barcode
                    // read.
                    mPointCardOrBarcode = 0
                    testResetPointCardBarcodeButton()
                }
                R.id.member_btn_member_barcode -> {
                    // Barcode mode: the next cancel tap first reads a code, by camera or by USB
                    // reader depending on settings.
                    mPointCardOrBarcode = 1
                    testResetPointCardBarcodeButton()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Binds every widget from m_view, then schedules the first data load. The load is posted to
     * the main looper with a 100 ms delay, so initRes runs after onCreateView has returned. Any
     * exception from initRes, such as one caused by a non-numeric mValue, is caught and only
     * logged, and the layout keeps its default texts.
     */
    private fun init(){

        // Registers the host as Setting's top context before any settings are read below.
        main2Activity?.let { Setting.setTopContext(it) }

        mTvwTitle = m_view!!.findViewById<View>(R.id.receiptmember_txt_title) as TextView
        mTvwTime = m_view!!.findViewById<View>(R.id.receiptmember_txt_time) as TextView
        mTvwStoreNm = m_view!!.findViewById<View>(R.id.receiptmember2_txt_storenm) as TextView // 상점명
        mTvwBusineNumber = m_view!!.findViewById<View>(R.id.receiptmember_txt_businesenumber) as TextView // 사업자번호
        mTvwTID = m_view!!.findViewById<View>(R.id.receiptmember_txt_tid) as TextView // 단말기 번호
        mTvwOwner = m_view!!.findViewById<View>(R.id.receiptmember_txt_owner) as TextView // 점주명
        mTvwPhone = m_view!!.findViewById<View>(R.id.receiptmember_txt_phone) as TextView // 전화번호
        mTvwAddr = m_view!!.findViewById<View>(R.id.receiptmember_txt_addr) as TextView // 주소
        mTvwNo = m_view!!.findViewById<View>(R.id.receiptmember_txt_no) as TextView // 거래번호
        mTvwCardNum = m_view!!.findViewById<View>(R.id.receiptmember_txt_cardnum) as TextView // 카드번호
        mTvwIssuer = m_view!!.findViewById<View>(R.id.receiptmember_txt_issuer) as TextView // 발급사
        mTvwServiceName = m_view!!.findViewById<View>(R.id.receiptmember_txt_servicename) as TextView // 조회서비스명
        mTvwOptionCode = m_view!!.findViewById<View>(R.id.receiptmember_txt_optioncode) as TextView // 옵션코드

        mTvwAuNum = m_view!!.findViewById<View>(R.id.receiptmember_txt_authno) as TextView // 승인번호
        mTvwMchNo = m_view!!.findViewById<View>(R.id.receiptmember_txt_mchno) as TextView // 가맹점번호
        mTvwAuDate = m_view!!.findViewById<View>(R.id.receiptmember_txt_date) as TextView // 승인일자
        mTvwAuDateTitle = m_view!!.findViewById<View>(R.id.receiptmember_txt_date_title) as TextView // 승인일자

        mLinearOriDate = m_view!!.findViewById<View>(R.id.receiptmember_linear_oridate) as LinearLayout // 원거래일자
        mTvwOriDate = m_view!!.findViewById<View>(R.id.receiptmember_txt_oridate) as TextView // 원거래일자

        mLinearMember = m_view!!.findViewById<View>(R.id.receiptmember) as LinearLayout
        mBtnPrint = m_view!!.findViewById<View>(R.id.receiptmember_btn_print) as Button

        mTvwMoney = m_view!!.findViewById<View>(R.id.receiptmember_txt_orimoney) as TextView // 총 금액
        mTvwSaleMoney = m_view!!.findViewById<View>(R.id.receiptmember_txt_salemoney) as TextView // 총 할인 금액
        mTvwAfterPoint = m_view!!.findViewById<View>(R.id.receiptmember_txt_afterpoint) as TextView // 포인트 잔액
        mTvwAfterMoney = m_view!!.findViewById<View>(R.id.receiptmember_txt_aftermoney) as TextView // 전자화폐 잔액
        mTvwMsg = m_view!!.findViewById<View>(R.id.receiptmember_txt_msg) as TextView // 안내메시지

        mTvwBraveto = m_view!!.findViewById<View>(R.id.receiptmember_txt_braveto) as TextView // 한국정보통신
        mTvwTradeType = m_view!!.findViewById<View>(R.id.receiptmember_txt_tradetype) as TextView // 거래유형
        mTvwInputType = m_view!!.findViewById<View>(R.id.receiptmember_txt_inputtype) as TextView // 입력방식

        mBtnImageSave = m_view!!.findViewById<View>(R.id.receiptmember_btn_imagesave) as Button // 이미지 저장

        mBtnCancel = m_view!!.findViewById<View>(R.id.receiptmember_btn_cancel) as Button // 회원 탈퇴
        mLinearCancelMember = m_view!!.findViewById<View>(R.id.member_linear_cancel_select) as LinearLayout // 회원 탈퇴 버튼 layout
        mBtnType_card = m_view!!.findViewById<View>(R.id.member_btn_member_card) as Button // 회원 탈퇴(카드체크) 버튼
        mBtnType_barcode = m_view!!.findViewById<View>(R.id.member_btn_member_barcode) as Button // 회원 탈퇴(체크) 버튼

        // Each button gets its own listener object. The listener switches on the id of the clicked
        // view.
        mBtnType_card.setOnClickListener(BtnPayTypeListener())
        mBtnType_barcode.setOnClickListener(BtnPayTypeListener())

        mLinearProduct = m_view!!.findViewById<View>(R.id.receiptmember_list_product_detail) as LinearLayout // 상품정보 상세 layout
        mLinearProductParent = m_view!!.findViewById<View>(R.id.receiptmember_list_product) as LinearLayout // 상품정보 layout

        // Main-looper handler, so the delayed initRes touches views on the UI thread.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            try {
                // Uses the TID argument when one was given; otherwise the TID comes from settings
                // through getTid().
                mLastTid = if (mLastTid_2 == "") {
                    getTid()
                } else {
                    mLastTid_2.toString()
                }
                // An empty value argument keeps whatever mValue already holds, for example a value
                // set earlier by setListener. If that is empty too, initRes receives "" and its
                // toInt call fails inside this try.
                if (mValue_2 == "") {
                    // 기존 mValue 를 그대로 사용
                    if (mValue == "") {
                    }
                } else {
                    mValue = mValue_2.toString()
                }
                // Same entry point that setListener uses, so both paths render the receipt the
                // same way.
                initRes(mValue) // 결과값 출력
            } catch (e: Exception) {
                Log.d(TAG, e.toString())
            }
        }, 100)
    }


    /**
     * Public way to show another receipt on an existing view. It replaces mLastTid and mValue and
     * re-runs initRes at once on the caller's thread, without the try that init wraps around it.
     * An empty _tid falls back to getTid().
     */
    fun setListener(_tid: String, _value: String) {
        mLastTid = _tid
        if (mLastTid == "") {
            mLastTid = getTid()
        }
        mValue = _value
        initRes(_value) // 결과값 출력
    }

    /**
     * Loads one trade and renders it. An idx of "last" picks the newest trade for mLastTid, locks
     * the orientation and narrows a landscape layout; any other idx must parse as an Int record
     * id. It then resolves the store details (from the record first, then from the per-TID
     * settings), builds the product rows, member amounts and labels, and wires the print, image
     * and cancel buttons. Every later action reads the fields set here.
     */
    private fun initRes(idx: String) {

        // 화면 전환일때
        var mIsLandscape = resources.configuration.orientation
        // Fixed width from the receipt_layout_landscape dimension. It is used only for the
        // newest-trade view in landscape.
        var mLandscapeSize = (main2Activity!!.resources.getDimension(R.dimen.receipt_layout_landscape)).toInt()
        var mConstraint = m_view!!.findViewById<FrameLayout>(R.id.receiptmember_layout)

        // Newest-trade view: the orientation is locked so the size set below stays valid.
        // UISetting releases the lock when the user leaves through the cancel button.
        if (idx == "last")
        {
            main2Activity!!.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED)

            // In landscape, the receipt becomes a centred column of that dimension's width instead
            // of filling the screen.
            if (mIsLandscape == Configuration.ORIENTATION_LANDSCAPE) {
                var mLayoutParams = FrameLayout.LayoutParams(mLandscapeSize, FrameLayout.LayoutParams.MATCH_PARENT)
                mLayoutParams.gravity = Gravity.CENTER
                mConstraint.setLayoutParams(mLayoutParams)
            }

            // Renames the home tab while this view is shown. The cancel button's newest-trade
            // branch renames it again before leaving.
            main2Activity!!.bottomNavigationView.menu.findItem(R.id.home).setTitle("Home")
        }
        else
        {
            // 마지막 거래가 아닐 때 전체 크기로 설정
            var mFrameLayout = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            mFrameLayout.gravity = Gravity.CENTER
            mConstraint.setLayoutParams(mFrameLayout)
        }

        // DB 에 있는 정보를 부른다.
        if (idx == "last") {
            // For "last", the newest trade is looked up by mLastTid, so the TID chosen in init or
            // setListener decides which terminal's history is searched.
            mData = main2Activity!!.mBravetoPosSdk.getSqliteDB_SelectTradeLastData(mLastTid)
        } else {
            // Any idx other than "last" must be a decimal Int. For example, "17" loads record 17,
            // while "abc" or "" throws NumberFormatException to the caller.
            var mTemp = idx.toInt()
            mData = main2Activity!!.mBravetoPosSdk.getSqliteDB_SelectTradeData(mTemp)
        }

        // DB 에 있는 제품 정보를 불러온다.
        if (mData!!.productNum != "")
            // Loads the product lines linked to the trade through its productNum.
            mProductData = main2Activity!!.mBravetoPosSdk.getSqliteDB_SelectProductDetailTradeData(mData!!.productNum)

        // These two views are looked up again here, so this method does not depend on init having
        // bound them.
        mTvwTitle = m_view!!.findViewById<TextView>(R.id.receiptmember_txt_title)
        mTvwTime = m_view!!.findViewById(R.id.receiptmember_txt_time)

        // Local copies. This tradeType hides the field of the same name until that field is
        // assigned at the end of the method.
        val tradeType = mData!!.trade
        val status = mData!!.cancel
        var mTitle = ""

        // Builds the title from trade and status. A membership trade with cancel "0" gets the
        // membership-use prefix plus the approval word; with "1" it gets the prefix plus the
        // cancel word. Another trade type gets only the status word, and another status value gets
        // only the prefix.
        if ( tradeType == "멤버십" )
            mTitle = "멤버십사용"

        if(status == "0")
            mTitle += "승인"
        else if(status == "1")
            mTitle += "취소"

        mTvwTitle.setText(mTitle)
        // Shows the device's current time, not a time stored in the record.
        mTvwTime.setText(Utils.getDate("yy/MM/dd HH:mm:ss"))//DB 에 저장된 시간으로 변경하자

        // An empty stored TID falls back to the configured TID, and the resulting value drives
        // every settings lookup below.
        TID = if (mData!!.tid == "") getTid() else mData!!.tid
        // Masks everything before the fourth character. For example, "1234567890" shows as "TID:
        // ***4567890". A TID shorter than three characters makes substring throw.
        mTvwTID.setText("TID: ***" + TID.substring(3))

        // Store name: a non-empty stored value wins. Otherwise the name comes from the settings
        // slot whose TID matches this trade.
        if (mData!!.storeName == null || mData!!.storeName == "")
        {
            //카드
            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
            {
                // when compares TID with the TID stored in each settings slot in order: the
                // unnumbered slot first, then slots 0 to 10. The first equal slot wins, so if two
                // slots hold the same TID, the earlier slot supplies the value. A CAT device reads
                // the CAT_-prefixed keys; every other device type reads the plain keys further
                // below.
                when (TID) {
                    Setting.getPreference(main2Activity, "CAT_TID") -> {
                        // Spaces are removed from names taken from settings; for example, "My
                        // Store" becomes "MyStore".
                        mTvwStoreNm.text = Setting.getPreference(main2Activity, "CAT_STORE_NM").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID0") -> {
                        mTvwStoreNm.text = Setting.getPreference(main2Activity, "CAT_STORE_NM0").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID1") -> {
                        mTvwStoreNm.text = Setting.getPreference(main2Activity, "CAT_STORE_NM1").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID2") -> {
                        mTvwStoreNm.text = Setting.getPreference(main2Activity, "CAT_STORE_NM2").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID3") -> {
                        mTvwStoreNm.text = Setting.getPreference(main2Activity, "CAT_STORE_NM3").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID4") -> {
                        mTvwStoreNm.text = Setting.getPreference(main2Activity, "CAT_STORE_NM4").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID5") -> {
                        mTvwStoreNm.text = Setting.getPreference(main2Activity, "CAT_STORE_NM5").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID6") -> {
                        mTvwStoreNm.text = Setting.getPreference(main2Activity, "CAT_STORE_NM6").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID7") -> {
                        mTvwStoreNm.text = Setting.getPreference(main2Activity, "CAT_STORE_NM7").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID8") -> {
                        mTvwStoreNm.text = Setting.getPreference(main2Activity, "CAT_STORE_NM8").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID9") -> {
                        mTvwStoreNm.text = Setting.getPreference(main2Activity, "CAT_STORE_NM9").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID10") -> {
                        mTvwStoreNm.text = Setting.getPreference(main2Activity, "CAT_STORE_NM10").replace(" ", "")
                    }
                    else -> {
                        // No slot matches this TID, so the record's own field is used. The
                        // empty-text checks after all five sections handle the empty case.
                        mTvwStoreNm.text = mData!!.storeName.toString()
                    }
                }
            }
            else //단말기
            {
                // Same twelve-slot search for non-CAT device types, using the TID and STORE_NM
                // keys.
                when (TID) {
                    Setting.getPreference(main2Activity, "TID") -> {
                        mTvwStoreNm.text = Setting.getPreference(main2Activity, "STORE_NM").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "TID0") -> {
                        mTvwStoreNm.text = Setting.getPreference(main2Activity, "STORE_NM0").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "TID1") -> {
                        mTvwStoreNm.text = Setting.getPreference(main2Activity, "STORE_NM1").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "TID2") -> {
                        mTvwStoreNm.text = Setting.getPreference(main2Activity, "STORE_NM2").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "TID3") -> {
                        mTvwStoreNm.text = Setting.getPreference(main2Activity, "STORE_NM3").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "TID4") -> {
                        mTvwStoreNm.text = Setting.getPreference(main2Activity, "STORE_NM4").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "TID5") -> {
                        mTvwStoreNm.text = Setting.getPreference(main2Activity, "STORE_NM5").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "TID6") -> {
                        mTvwStoreNm.text = Setting.getPreference(main2Activity, "STORE_NM6").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "TID7") -> {
                        mTvwStoreNm.text = Setting.getPreference(main2Activity, "STORE_NM7").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "TID8") -> {
                        mTvwStoreNm.text = Setting.getPreference(main2Activity, "STORE_NM8").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "TID9") -> {
                        mTvwStoreNm.text = Setting.getPreference(main2Activity, "STORE_NM9").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "TID10") -> {
                        mTvwStoreNm.text = Setting.getPreference(main2Activity, "STORE_NM10").replace(" ", "")
                    }
                    else -> {
                        mTvwStoreNm.text = mData!!.storeName.toString()
                    }
                }
            }
        }
        else
            mTvwStoreNm.setText(mData!!.storeName)

        // The business number follows the same rule: stored value first, otherwise the matching
        // settings slot.
        if (mData!!.storeNumber == null || mData!!.storeNumber == "") {

            //카드
            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                when (TID) {
                    Setting.getPreference(main2Activity, "CAT_TID") -> {
                        // Spaces are removed, so "123 45 67890" becomes "1234567890". parsingbsn
                        // can then insert dashes when the number is printed.
                        mTvwBusineNumber.text = Setting.getPreference(main2Activity, "CAT_STORE_NO").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID0") -> {
                        mTvwBusineNumber.text = Setting.getPreference(main2Activity, "CAT_STORE_NO0").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID1") -> {
                        mTvwBusineNumber.text = Setting.getPreference(main2Activity, "CAT_STORE_NO1").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID2") -> {
                        mTvwBusineNumber.text = Setting.getPreference(main2Activity, "CAT_STORE_NO2").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID3") -> {
                        mTvwBusineNumber.text = Setting.getPreference(main2Activity, "CAT_STORE_NO3").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID4") -> {
                        mTvwBusineNumber.text = Setting.getPreference(main2Activity, "CAT_STORE_NO4").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID5") -> {
                        mTvwBusineNumber.text = Setting.getPreference(main2Activity, "CAT_STORE_NO5").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID6") -> {
                        mTvwBusineNumber.text = Setting.getPreference(main2Activity, "CAT_STORE_NO6").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID7") -> {
                        mTvwBusineNumber.text = Setting.getPreference(main2Activity, "CAT_STORE_NO7").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID8") -> {
                        mTvwBusineNumber.text = Setting.getPreference(main2Activity, "CAT_STORE_NO8").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID9") -> {
                        mTvwBusineNumber.text = Setting.getPreference(main2Activity, "CAT_STORE_NO9").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID10") -> {
                        mTvwBusineNumber.text = Setting.getPreference(main2Activity, "CAT_STORE_NO10").replace(" ", "")
                    }
                    else -> {
                        // No slot matches this TID: falls back to the record's own storeNumber.
                        mTvwBusineNumber.text = mData!!.storeNumber.toString()
                    }
                }

            } else {
                //단말기
                when (TID) {
                    // Non-CAT slots use the TID and STORE_NO keys; the first matching slot wins.
                    Setting.getPreference(main2Activity, "TID") -> {
                        mTvwBusineNumber.text = Setting.getPreference(main2Activity, "STORE_NO").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "TID0") -> {
                        mTvwBusineNumber.text = Setting.getPreference(main2Activity, "STORE_NO0").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "TID1") -> {
                        mTvwBusineNumber.text = Setting.getPreference(main2Activity, "STORE_NO1").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "TID2") -> {
                        mTvwBusineNumber.text = Setting.getPreference(main2Activity, "STORE_NO2").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "TID3") -> {
                        mTvwBusineNumber.text = Setting.getPreference(main2Activity, "STORE_NO3").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "TID4") -> {
                        mTvwBusineNumber.text = Setting.getPreference(main2Activity, "STORE_NO4").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "TID5") -> {
                        mTvwBusineNumber.text = Setting.getPreference(main2Activity, "STORE_NO5").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "TID6") -> {
                        mTvwBusineNumber.text = Setting.getPreference(main2Activity, "STORE_NO6").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "TID7") -> {
                        mTvwBusineNumber.text = Setting.getPreference(main2Activity, "STORE_NO7").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "TID8") -> {
                        mTvwBusineNumber.text = Setting.getPreference(main2Activity, "STORE_NO8").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "TID9") -> {
                        mTvwBusineNumber.text = Setting.getPreference(main2Activity, "STORE_NO9").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "TID10") -> {
                        mTvwBusineNumber.text = Setting.getPreference(main2Activity, "STORE_NO10").replace(" ", "")
                    }
                    else -> {
                        mTvwBusineNumber.text = mData!!.storeNumber.toString()
                    }
                }
            }
        }
        else
            mTvwBusineNumber.setText(mData!!.storeNumber)


        // Owner name: stored value first, otherwise the owner from the settings slot whose TID
        // matches.
        if (mData!!.storeOwner == null || mData!!.storeOwner == "") {
            //카드
            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                when (TID) {
                    Setting.getPreference(main2Activity, "CAT_TID") -> {
                        // Owner names lose all their spaces too. Printing then measures the
                        // result's byte length to choose a layout.
                        mTvwOwner.text = Setting.getPreference(main2Activity, "CAT_OWNER_NM").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID0") -> {
                        mTvwOwner.text = Setting.getPreference(main2Activity, "CAT_OWNER_NM0").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID1") -> {
                        mTvwOwner.text = Setting.getPreference(main2Activity, "CAT_OWNER_NM1").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID2") -> {
                        mTvwOwner.text = Setting.getPreference(main2Activity, "CAT_OWNER_NM2").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID3") -> {
                        mTvwOwner.text = Setting.getPreference(main2Activity, "CAT_OWNER_NM3").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID4") -> {
                        mTvwOwner.text = Setting.getPreference(main2Activity, "CAT_OWNER_NM4").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID5") -> {
                        mTvwOwner.text = Setting.getPreference(main2Activity, "CAT_OWNER_NM5").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID6") -> {
                        mTvwOwner.text = Setting.getPreference(main2Activity, "CAT_OWNER_NM6").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID7") -> {
                        mTvwOwner.text = Setting.getPreference(main2Activity, "CAT_OWNER_NM7").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID8") -> {
                        mTvwOwner.text = Setting.getPreference(main2Activity, "CAT_OWNER_NM8").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID9") -> {
                        mTvwOwner.text = Setting.getPreference(main2Activity, "CAT_OWNER_NM9").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID10") -> {
                        mTvwOwner.text = Setting.getPreference(main2Activity, "CAT_OWNER_NM10").replace(" ", "")
                    }
                    else -> {
                        mTvwOwner.text = mData!!.storeOwner.toString()
                    }
                }

            }
            else
            {
                //단말기
                when (TID) {
                    // Non-CAT owner slots use the OWNER_NM keys, in the same slot order.
                    Setting.getPreference(main2Activity, "TID") -> {
                        mTvwOwner.text = Setting.getPreference(main2Activity, "OWNER_NM").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "TID0") -> {
                        mTvwOwner.text = Setting.getPreference(main2Activity, "OWNER_NM0").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "TID1") -> {
                        mTvwOwner.text = Setting.getPreference(main2Activity, "OWNER_NM1").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "TID2") -> {
                        mTvwOwner.text = Setting.getPreference(main2Activity, "OWNER_NM2").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "TID3") -> {
                        mTvwOwner.text = Setting.getPreference(main2Activity, "OWNER_NM3").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "TID4") -> {
                        mTvwOwner.text = Setting.getPreference(main2Activity, "OWNER_NM4").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "TID5") -> {
                        mTvwOwner.text = Setting.getPreference(main2Activity, "OWNER_NM5").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "TID6") -> {
                        mTvwOwner.text = Setting.getPreference(main2Activity, "OWNER_NM6").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "TID7") -> {
                        mTvwOwner.text = Setting.getPreference(main2Activity, "OWNER_NM7").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "TID8") -> {
                        mTvwOwner.text = Setting.getPreference(main2Activity, "OWNER_NM8").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "TID9") -> {
                        mTvwOwner.text = Setting.getPreference(main2Activity, "OWNER_NM9").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "TID10") -> {
                        mTvwOwner.text = Setting.getPreference(main2Activity, "OWNER_NM10").replace(" ", "")
                    }
                    else -> {
                        mTvwOwner.text = mData!!.storeOwner.toString()
                    }
                }
            }
        }
        else
            mTvwOwner.setText(mData!!.storeOwner)

        // Phone: stored value first, otherwise the matching settings slot. Every branch adds the
        // "Tel: " prefix.
        if (mData!!.storePhone == null || mData!!.storePhone == "") {

            //카드
            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                when (TID) {
                    Setting.getPreference(main2Activity, "CAT_TID") -> {
                        // The prefix is added outside the space removal, so "02 123 4567" is shown
                        // as "Tel: 021234567".
                        mTvwPhone.text = "Tel: " + Setting.getPreference(main2Activity, "CAT_STORE_PHONE").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID0") -> {
                        mTvwPhone.text = "Tel: " + Setting.getPreference(main2Activity, "CAT_STORE_PHONE0").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID1") -> {
                        mTvwPhone.text = "Tel: " + Setting.getPreference(main2Activity, "CAT_STORE_PHONE1").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID2") -> {
                        mTvwPhone.text = "Tel: " + Setting.getPreference(main2Activity, "CAT_STORE_PHONE2").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID3") -> {
                        mTvwPhone.text = "Tel: " + Setting.getPreference(main2Activity, "CAT_STORE_PHONE3").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID4") -> {
                        mTvwPhone.text = "Tel: " + Setting.getPreference(main2Activity, "CAT_STORE_PHONE4").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID5") -> {
                        mTvwPhone.text = "Tel: " + Setting.getPreference(main2Activity, "CAT_STORE_PHONE5").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID6") -> {
                        mTvwPhone.text = "Tel: " + Setting.getPreference(main2Activity, "CAT_STORE_PHONE6").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID7") -> {
                        mTvwPhone.text = "Tel: " + Setting.getPreference(main2Activity, "CAT_STORE_PHONE7").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID8") -> {
                        mTvwPhone.text = "Tel: " + Setting.getPreference(main2Activity, "CAT_STORE_PHONE8").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID9") -> {
                        mTvwPhone.text = "Tel: " + Setting.getPreference(main2Activity, "CAT_STORE_PHONE9").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID10") -> {
                        mTvwPhone.text = "Tel: " + Setting.getPreference(main2Activity, "CAT_STORE_PHONE10").replace(" ", "")
                    }
                    else -> {
                        // No slot matches this TID: the record's own phone is shown after the
                        // prefix.
                        mTvwPhone.text = "Tel: " + mData!!.storePhone.toString()
                    }
                }
            }
            else
            {
                //단말기
                when (TID) {
                    // Non-CAT phone slots read the STORE_PHONE keys.
                    Setting.getPreference(main2Activity, "TID") -> {
                        mTvwPhone.text = "Tel: " + Setting.getPreference(main2Activity, "STORE_PHONE").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "TID0") -> {
                        mTvwPhone.text = "Tel: " + Setting.getPreference(main2Activity, "STORE_PHONE0").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "TID1") -> {
                        mTvwPhone.text = "Tel: " + Setting.getPreference(main2Activity, "STORE_PHONE1").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "TID2") -> {
                        mTvwPhone.text = "Tel: " + Setting.getPreference(main2Activity, "STORE_PHONE2").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "TID3") -> {
                        mTvwPhone.text = "Tel: " + Setting.getPreference(main2Activity, "STORE_PHONE3").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "TID4") -> {
                        mTvwPhone.text = "Tel: " + Setting.getPreference(main2Activity, "STORE_PHONE4").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "TID5") -> {
                        mTvwPhone.text = "Tel: " + Setting.getPreference(main2Activity, "STORE_PHONE5").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "TID6") -> {
                        mTvwPhone.text = "Tel: " + Setting.getPreference(main2Activity, "STORE_PHONE6").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "TID7") -> {
                        mTvwPhone.text = "Tel: " + Setting.getPreference(main2Activity, "STORE_PHONE7").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "TID8") -> {
                        mTvwPhone.text = "Tel: " + Setting.getPreference(main2Activity, "STORE_PHONE8").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "TID9") -> {
                        mTvwPhone.text = "Tel: " + Setting.getPreference(main2Activity, "STORE_PHONE9").replace(" ", "")
                    }
                    Setting.getPreference(main2Activity, "TID10") -> {
                        mTvwPhone.text = "Tel: " + Setting.getPreference(main2Activity, "STORE_PHONE10").replace(" ", "")
                    }
                    else -> {
                        mTvwPhone.text = "Tel: " + mData!!.storePhone.toString()
                    }
                }
            }
        }
        else
            mTvwPhone.setText("Tel: " + mData!!.storePhone)

        // Address: stored value first, otherwise the matching settings slot.
        if (mData!!.storeAddr == null || mData!!.storeAddr == "") {
            //카드
            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                // Written as a when expression that returns the address. Addresses from settings
                // keep their spaces, unlike the other store fields.
                mTvwAddr.text = when (TID) {
                    Setting.getPreference(main2Activity, "CAT_TID") -> {
                        Setting.getPreference(main2Activity, "CAT_STORE_ADDR")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID0") -> {
                        Setting.getPreference(main2Activity, "CAT_STORE_ADDR0")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID1") -> {
                        Setting.getPreference(main2Activity, "CAT_STORE_ADDR1")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID2") -> {
                        Setting.getPreference(main2Activity, "CAT_STORE_ADDR2")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID3") -> {
                        Setting.getPreference(main2Activity, "CAT_STORE_ADDR3")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID4") -> {
                        Setting.getPreference(main2Activity, "CAT_STORE_ADDR4")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID5") -> {
                        Setting.getPreference(main2Activity, "CAT_STORE_ADDR5")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID6") -> {
                        Setting.getPreference(main2Activity, "CAT_STORE_ADDR6")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID7") -> {
                        Setting.getPreference(main2Activity, "CAT_STORE_ADDR7")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID8") -> {
                        Setting.getPreference(main2Activity, "CAT_STORE_ADDR8")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID9") -> {
                        Setting.getPreference(main2Activity, "CAT_STORE_ADDR9")
                    }
                    Setting.getPreference(main2Activity, "CAT_TID10") -> {
                        Setting.getPreference(main2Activity, "CAT_STORE_ADDR10")
                    }
                    else -> {
                        // No slot matched, so the record's own address is used.
                        mData!!.storeAddr.toString()
                    }
                }
            }
            else
            {
                //단말기
                mTvwAddr.text = when (TID) {
                    // Non-CAT address slots read the STORE_ADDR keys.
                    Setting.getPreference(main2Activity, "TID") -> {
                        Setting.getPreference(main2Activity, "STORE_ADDR")
                    }
                    Setting.getPreference(main2Activity, "TID0") -> {
                        Setting.getPreference(main2Activity, "STORE_ADDR0")
                    }
                    Setting.getPreference(main2Activity, "TID1") -> {
                        Setting.getPreference(main2Activity, "STORE_ADDR1")
                    }
                    Setting.getPreference(main2Activity, "TID2") -> {
                        Setting.getPreference(main2Activity, "STORE_ADDR2")
                    }
                    Setting.getPreference(main2Activity, "TID3") -> {
                        Setting.getPreference(main2Activity, "STORE_ADDR3")
                    }
                    Setting.getPreference(main2Activity, "TID4") -> {
                        Setting.getPreference(main2Activity, "STORE_ADDR4")
                    }
                    Setting.getPreference(main2Activity, "TID5") -> {
                        Setting.getPreference(main2Activity, "STORE_ADDR5")
                    }
                    Setting.getPreference(main2Activity, "TID6") -> {
                        Setting.getPreference(main2Activity, "STORE_ADDR6")
                    }
                    Setting.getPreference(main2Activity, "TID7") -> {
                        Setting.getPreference(main2Activity, "STORE_ADDR7")
                    }
                    Setting.getPreference(main2Activity, "TID8") -> {
                        Setting.getPreference(main2Activity, "STORE_ADDR8")
                    }
                    Setting.getPreference(main2Activity, "TID9") -> {
                        Setting.getPreference(main2Activity, "STORE_ADDR9")
                    }
                    Setting.getPreference(main2Activity, "TID10") -> {
                        Setting.getPreference(main2Activity, "STORE_ADDR10")
                    }
                    else -> {
                        mData!!.storeAddr.toString()
                    }
                }
            }
        }
        else
            mTvwAddr.setText(mData!!.storeAddr)


        // Last fallback: a matching slot that holds an empty setting leaves empty text, and that
        // empty text is replaced here with the record's own field.
        if (mTvwStoreNm.text.toString() == "") {
            mTvwStoreNm.text = mData!!.storeName.toString()
        }
        if (mTvwBusineNumber.text.toString() == "") {
            mTvwBusineNumber.text = mData!!.storeNumber.toString()
        }
        if (mTvwOwner.text.toString() == "") {
            mTvwOwner.text = mData!!.storeOwner.toString()
        }
        if (mTvwPhone.text.toString() == "") {
            mTvwPhone.text = "Tel: " + mData!!.storePhone
        }
        if (mTvwAddr.text.toString() == "") {
            mTvwAddr.text = mData!!.storeAddr.toString()
        }

        // The receipt number is the record id left-padded with "0" to six characters; for example,
        // id 42 shows "No. 000042". PrintReceiptInit pads the same id again for its header.
        mTvwNo.text = "No. " + StringUtil.leftPad(mData!!.getid().toString(), "0", 6)

        mTvwAuDate.text = ReceiptParsing.parsingDate(mData!!.auDate)
        // Fixed trade-time label. PrintReceiptInit reuses it as the printed label.
        mTvwAuDateTitle.text = "거래일시"
        mTvwOriDate.text = ReceiptParsing.parsingDate(mData!!.oriAuDate)

        // The original-date row appears only for cancel records. This matches the printed
        // original-date line, which depends on CancelInfo.
        if (mData!!.cancel == "1")
            mLinearOriDate.visibility = View.VISIBLE
        else
            mLinearOriDate.visibility = View.GONE

        // Product table: one row per stored product line, hidden when there are none.
        if (mProductData != null && mProductData!!.size > 0) {
            // 상품 항목 만들기
            mLinearProductParent.visibility = View.VISIBLE
            // initRes can run more than once on this view, so old rows are removed before new ones
            // are added.
            mLinearProduct.removeAllViews()

            val mProductCount = mProductData!!.size

            for (i in 0 until mProductCount) {

                // Each row is full width, with a fixed height read from the
                // email_header_profile_size dimension.
                val productLayoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (main2Activity!!.resources.getDimension(R.dimen.email_header_profile_size)).toInt()
                )
                productLayoutParams.gravity = Gravity.CENTER

                val productLayout = LinearLayout(context)
                productLayout.layoutParams = productLayoutParams
                productLayout.orientation = LinearLayout.HORIZONTAL


                // Name, unit price, count and total share the row width by weights 4, 2, 1 and 3.
                // Out of a total weight of 10, the name column gets 40% of the width.
                val productName = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                productName.weight = 4f
                val productNameForm = TextView(context)
                productNameForm.layoutParams = productName
                productNameForm.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                // The name column uses the platform's medium text appearance and aligns to the
                // start.
                productNameForm.setTextAppearance(android.R.style.TextAppearance_Medium)
                productNameForm.text = mProductData!![i].name
                productLayout.addView(productNameForm)

                val productPrice = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                productPrice.weight = 2f
                val productPriceForm = TextView(context)
                productPriceForm.layoutParams = productPrice
                productPriceForm.setTextColor(Color.BLACK)

                // On a cancel record, a non-zero price is shown with a minus sign in orange; for
                // example, price "1500" shows as minus 1500 won. An empty or zero price shows 0
                // won.
                if (mData!!.cancel == "1") {
                    if (!Utils.isNullOrEmpty(mProductData!![i].price) && mProductData!![i].price != "0") {
                        productPriceForm.setTextColor(Color.parseColor("#E95117"));
                        productPriceForm.text = "-" + Utils.PrintMoney(mProductData!![i].price) + "원"
                    } else {
                        productPriceForm.text =
                            Utils.PrintMoney("0") + "원"
                    }
                } else {
                    productPriceForm.text =
                        Utils.PrintMoney(mProductData!![i].price) + "원"
                }
                productPriceForm.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                productPriceForm.setTextAppearance(android.R.style.TextAppearance_Medium)
                productLayout.addView(productPriceForm)

                val productCount =
                    LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                productCount.weight = 1f
                val productCountForm = TextView(context)
                productCountForm.layoutParams = productCount
                productCountForm.setTextColor(Color.BLACK)
                // The count is shown as its stored text followed by the count unit, with no
                // numeric check.
                productCountForm.text = mProductData!![i].count + "개"
                productCountForm.textAlignment = View.TEXT_ALIGNMENT_CENTER
                productCountForm.setTextAppearance(android.R.style.TextAppearance_Medium)
                productLayout.addView(productCountForm)

                val productTotalPrice =
                    LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                productTotalPrice.weight = 3f
                val productTotalPriceForm = TextView(context)
                productTotalPriceForm.layoutParams = productTotalPrice
                productTotalPriceForm.setTextColor(Color.BLACK)

                // Line total is price times count, each parsed as Int, and any non-numeric value
                // counts as 0. For example, "1500" and "3" give 4500, while "1500" and "x" give 0.
                val totalPrice =
                    (mProductData!![i].price.toIntOrNull() ?: 0) * (mProductData!![i].count.toIntOrNull() ?: 0)
                // Cancel records show the total with a minus sign. The zero test looks at the unit
                // price, so a line with a zero price shows 0 whatever its count is.
                if (mData!!.cancel == "1") {
                    if (!Utils.isNullOrEmpty(mProductData!![i].price) && mProductData!![i].price != "0") {
                        productTotalPriceForm.setTextColor(Color.parseColor("#E95117"));
                        productTotalPriceForm.text = "-" + Utils.PrintMoney(totalPrice.toString()) + "원"
                    } else {
                        productTotalPriceForm.text = Utils.PrintMoney("0") + "원"
                    }
                } else {
                    productTotalPriceForm.text =
                    Utils.PrintMoney(totalPrice.toString()) + "원"
                }
                // Totals align to the end, so the amounts line up along the right edge of the
                // rows.
                productTotalPriceForm.textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                productTotalPriceForm.setTextAppearance(android.R.style.TextAppearance_Medium)
                productLayout.addView(productTotalPriceForm)

                // Each finished row is appended below the previous one in product order.
                mLinearProduct.addView(productLayout)
            }
        } else mLinearProductParent.visibility = View.GONE

        // Membership fields come straight from the record: approval number, trimmed member store
        // number, service name, card type and option code.
        mTvwAuNum.text = mData!!.auNum
        mTvwMchNo.text = mData!!.memberStoreNo.trim()
        mTvwServiceName.text = "서비스명 " + mData!!.memberServiceName
        mTvwIssuer.text = "카드종류 " + mData!!.memberCardType
        mTvwOptionCode.text = " " + mData!!.memberOptionCode
        // Submission label: ddcYn "1" picks the first label whatever edcYn is. ddcYn "0" picks by
        // edcYn, "1" or "0". Both flags empty picks the last label. Any other combination leaves
        // the view's previous text.
        if (mData!!.ddcYn == "1") {
            mTvwBraveto.text = "KOCES제출"
        } else if (mData!!.ddcYn == "0" && mData!!.edcYn == "1") {
            mTvwBraveto.text = "관계사제출"
        } else if (mData!!.ddcYn == "0" && mData!!.edcYn == "0") {
            mTvwBraveto.text = "은행제출"
        } else if (mData!!.ddcYn == "" && mData!!.edcYn == "") {
            mTvwBraveto.text = "은행매입불가"
        }

        // Trade-type line: cancel flag "1" gives the cancel text and any other value gives the
        // approval text. Non-membership trades get an empty line.
        if (tradeType == "멤버십") {
            mTvwTradeType.text = if (mData!!.cancel == "1") "멤버십사용취소"
            else "멤버십사용승인"
        } else {
            mTvwTradeType.text = ""
        }

        // Cleared first, then set to the trimmed icInputType when that field has a value.
        mTvwInputType.text = ""
        if (mData!!.icInputType == "") mTvwInputType.text =
            "" else mTvwInputType.text =
            mData!!.icInputType.trim()

        // The card-number text comes from StringUtil.getCardNo, given the stored number and
        // Utils.getBetweenDate of the approval date.
        mTvwCardNum.text =
            "카드번호 " + StringUtil.getCardNo(
                mData!!.cardNum,
                Utils.getBetweenDate(mData!!.auDate)
            )

        // The low-use notice is added only when the PRINT_LOW_USE setting holds its own key name.
        // PrintReceiptInit uses the same on/off convention.
        val message = if (Setting.getPreference(
                main2Activity,
                Constants.PRINT_LOW_USE
            ) == Constants.PRINT_LOW_USE
        ) {
            Setting.getPreference(
                main2Activity,
                Constants.PRINT_LOWLAVEL
            )
        } else {
            ""
        }
        // Message and notice are joined by a newline even when either part is empty.
        mTvwMsg.text = mData!!.message + "\n" + message

        onlyMoney = if (!mData!!.trade.contains("(CAT)")) {
            val intFormatmoney = Integer.parseInt(mData!!.money)
            val amountTax = Integer.parseInt(mData!!.tax)
            val amountSvc = Integer.parseInt(mData!!.svc)
            (intFormatmoney + amountTax + amountSvc).toString()
        } else {
            val intFormatmoney = Integer.parseInt(mData!!.money)
            val amountTax = Integer.parseInt(mData!!.tax)
            val amountSvc = Integer.parseInt(mData!!.svc)
            val amountTxf = Integer.parseInt(mData!!.txf)
            (intFormatmoney + amountTax + amountSvc + amountTxf).toString()
        }
        // onlyMoney ends as memberTradeMoney converted with toInt, so a value that is not an
        // integer throws here; "5000" stays "5000". This is the amount later shown, printed and
        // sent as TrdAmt and TotalAmt.
        onlyMoney = "${mData!!.memberTradeMoney.toInt()}"

        // Amounts are formatted with PrintMoney. Trade money is shown in won; sale, remaining
        // points and post-trade money carry a P suffix.
        mTvwMoney.text = Utils.PrintMoney(mData!!.memberTradeMoney) + "원"
        mTvwSaleMoney.text = Utils.PrintMoney(mData!!.memberSaleMoney) + "P"
        mTvwAfterPoint.text = "${Utils.PrintMoney(mData!!.memberAfterMemberPoint)}P"
        mTvwAfterMoney.text = Utils.PrintMoney(mData!!.memberAfterTradeMoney) + "P"

        // The trade-money view is rewritten from onlyMoney. Cancel records get a minus sign and
        // orange text unless the amount is empty or 0; normal records get black text.
        if (mData!!.cancel == "1") {
            if (!Utils.isNullOrEmpty(onlyMoney) && onlyMoney != "0") {
                mTvwMoney.text = "-" + Utils.PrintMoney(onlyMoney) + "원"
            } else {
                mTvwMoney.text = Utils.PrintMoney("0") + "원"
            }
            mTvwMoney.setTextColor(Color.parseColor("#E95117"))
        } else {
            mTvwMoney.text = Utils.PrintMoney(onlyMoney) + "원"
            mTvwMoney.setTextColor(Color.BLACK)
        }

        // Stored in fields for PrintReceiptInit, which reads CancelInfo rather than mData.cancel
        // for its original-date line.
        this.tradeType = mData!!.trade
        CancelInfo = mData!!.cancel

        //인쇄
        mBtnPrint.setOnClickListener { Print_Receipt() }

        // The print button is shown only when the PRINT_CUSTOMER setting holds its own key name.
        // Print_Receipt checks the same setting again before Bluetooth printing.
        if (Setting.getPreference(main2Activity, Constants.PRINT_CUSTOMER) !=
            Constants.PRINT_CUSTOMER
        )
            mBtnPrint.visibility = View.GONE //고객용 영수증 인쇄여부
        else
            mBtnPrint.visibility = View.VISIBLE //고객용 영수증 인쇄여부

        // 이미지 저장 버튼 리스너
        mBtnImageSave.setOnClickListener { imgSaveOnClick() }

        // The default label is the refund text. The two checks below may switch it to the confirm
        // text.
        mBtnCancel.setText("환불")

        //영수증 보기에서 취소상태일경우 확인모드로 변경한다.
        if (Utils.isNullOrEmpty(mData!!.oriAuDate) == false && Utils.isNullOrEmpty(mData!!.oriAuNum) == false )
        {
            // A record that has both an original approval date and an original approval number is
            // itself a cancellation, so the button only confirms and leaves.
            mBtnCancel.setText("확인")
            mLinearCancelMember.visibility = View.GONE
        }
        else
            mLinearCancelMember.visibility = View.VISIBLE

        // This runs after the check above, so for a receipt that is not "last" this else makes the
        // segment visible whatever that check set. For "last", the button only confirms.
        if (mValue == "last")
        {
            mBtnCancel.setText("확인")
            mLinearCancelMember.visibility = View.GONE
        }
        else
            mLinearCancelMember.visibility = View.VISIBLE

        // Clears any barcode left from a previous receipt, so a card-mode cancel sends an empty
        // QrNo.
        mQrNo = ""

        // Repaints the segment from the mPointCardOrBarcode value kept across reruns.
        testResetPointCardBarcodeButton()

        if (mPointCardOrBarcode == 0) {
            mBtnType_card.setBackgroundResource(R.drawable.segmentbtnleft_normal);
            mBtnType_barcode.setBackgroundResource(R.drawable.segmentbtnright_out);
        } else {
            mBtnType_card.setBackgroundResource(R.drawable.segmentbtnleft_out);
            mBtnType_barcode.setBackgroundResource(R.drawable.segmentbtnright_normal);
        }

        // One-element array used as a mutable capture for the listener's 3000 ms double-tap guard.
        // It is recreated on each initRes, so a rerun resets the guard.
        val ls = longArrayOf(0)
        val clickListener = View.OnClickListener {
            // 중복 터치 방지
            if (SystemClock.elapsedRealtime() - ls[0] < 3000) return@OnClickListener
            // The tap time is recorded before any branch, so even a tap that ends in a toast
            // blocks another tap for 3 seconds.
            ls[0] = SystemClock.elapsedRealtime()

            /*
             * 멤버십 취소
             */
            if (mValue == "last")
            {
                // Newest-trade view: restore the tab title, release the locked orientation and
                // leave. Nothing is cancelled from here.
                main2Activity!!.bottomNavigationView.menu.findItem(R.id.home).setTitle("종료")
                UISetting()
                main2Activity!!.onBackPressed()
                return@OnClickListener
            }

            //취소정보가 있는 경우만 return 한다.
            if (Utils.isNullOrEmpty(mData!!.oriAuDate) == false && Utils.isNullOrEmpty(mData!!.oriAuNum) == false )
            {
                // Cancellation record: restore the orientation and leave without starting another
                // cancel.
                UISetting()
                main2Activity!!.onBackPressed()
                return@OnClickListener
            }

            /*
             * QR 멤버십 취소
             */

            if (mPointCardOrBarcode == 1) {
                // Barcode mode: the reader depends on the payment device type and its QR-reader
                // setting. For USB lines, a back or front camera setting opens the camera scanner
                // with camera 0 or 1, and any other value uses the attached USB reader through
                // LineQrReader. For Bluetooth, only the two camera settings lead anywhere.
                if (Setting.g_PayDeviceType == Setting.PayDeviceType.LINES)
                {
                    if(Setting.getPreference(main2Activity, "LINE_QR_READER") == Constants.LineQrReader.BackCamera.toString()) {
                        QrScan(0)
                    } else if(Setting.getPreference(main2Activity, "LINE_QR_READER") == Constants.LineQrReader.FrontCamera.toString()) {
                        QrScan(1)
                    } else
                        LineQrReader()
                }
                else if(Setting.g_PayDeviceType == Setting.PayDeviceType.BLE)
                {
                    if(Setting.getPreference(main2Activity, "BLE_QR_READER") == Constants.BleQrReader.BackCamera.toString()) {
                        QrScan(0)
                    } else if(Setting.getPreference(main2Activity, "BLE_QR_READER") == Constants.BleQrReader.FrontCamera.toString()) {
                        QrScan(1)
                    }
                }
            } else {
                // Card mode skips barcode reading and starts the cancel with mQrNo empty.
                CancelMember()
            }
        }
        // Rebinds the listener on every initRes, replacing the one from the previous run.
        mBtnCancel.run { setOnClickListener(clickListener) }

    }

    /**
     * Resets both segment buttons to the unselected background and black text. It then marks the
     * side that matches mPointCardOrBarcode: 0 selects the left (card) side, any other value the
     * right (barcode) side.
     */
    fun testResetPointCardBarcodeButton() {
        mBtnType_card!!.setBackgroundResource(R.drawable.segmentbtnleft_out);
        mBtnType_barcode!!.setBackgroundResource(R.drawable.segmentbtnright_out);
        mBtnType_card!!.setTextColor(Color.parseColor("#000000"))
        mBtnType_barcode!!.setTextColor(Color.parseColor("#000000"))
        if (mPointCardOrBarcode == 0) {
            mBtnType_card!!.setBackgroundResource(R.drawable.segmentbtnleft_normal);
            mBtnType_barcode!!.setBackgroundResource(R.drawable.segmentbtnright_out);
        } else {
            mBtnType_card!!.setBackgroundResource(R.drawable.segmentbtnleft_out);
            mBtnType_barcode!!.setBackgroundResource(R.drawable.segmentbtnright_normal);
        }
    }


    /**
     * Reads a barcode through the USB reader for a membership cancel. It first checks that a
     * registered IC reader, or failing that a multi reader, is still connected. If not, the first
     * failure triggers DeviceReScan, which re-registers the reader and calls back into this
     * method; later failures only show a toast. Once a reader is connected it creates mPaySdk,
     * shows the waiting dialog and asks the SDK to read, and the result arrives in
     * CallBackReciptResult.
     */
    fun LineQrReader() {
        // usbDevice is read once here. A value of 0 or less leads to the error toasts below.
        val usbDevice = main2Activity!!.mBravetoPosSdk.usbDevice
        // An IC reader address takes precedence; otherwise the multi reader is checked
        if (usbDevice > 0 && main2Activity!!.mBravetoPosSdk.icReaderAddr != "") {
            // An IC reader address exists but the connection is lost: rescan the first time,
            // otherwise show a toast.
            if (!main2Activity!!.mBravetoPosSdk.CheckConnectedUsbSerialState(main2Activity!!.mBravetoPosSdk.icReaderAddr)) {
                if (mAutoCount == 0) {
                    DeviceReScan()
                } else {
                    showToastBox("장치 연결상태 확인 및 장치 재검색 확인")
                }
                return
            }
        } else {
            // Without an IC reader address, a multi reader must be present, have an address and be
            // connected. Each missing condition ends with the same toast.
            if (usbDevice <= 0) {
                showToastBox("장치 연결상태 확인 및 장치 재검색 확인")
                return
            }
            if (main2Activity!!.mBravetoPosSdk.multiReaderAddr == "") {
                showToastBox("장치 연결상태 확인 및 장치 재검색 확인")
                return
            }
            if (!main2Activity!!.mBravetoPosSdk.CheckConnectedUsbSerialState(main2Activity!!.mBravetoPosSdk.multiReaderAddr)) {
                if (mAutoCount == 0) {
                    DeviceReScan()
                } else {
                    showToastBox("장치 연결상태 확인 및 장치 재검색 확인")
                }
                return
            }
        }

        // Result routing: reqNo "SHOW" only displays the message, or a server-error text when the
        // message is null. Any other reqNo goes to CallBackReciptResult, with a null message
        // passed as "".
        mPaySdk = PaymentSdk(5, false
        ) { res, reqNo, resultDataList ->
            if (reqNo == "SHOW") {
                if (null != res) {
                    showToastBox(res!!)
                } else {
                    showToastBox("서버통신 오류")
                }
            } else {
                if (null != res) {
                    CallBackReciptResult(res, reqNo, resultDataList)
                } else {
                    CallBackReciptResult("", reqNo, resultDataList)
                }
            }
        }

        // Opens the activity's waiting dialog with Korean and English prompts before the read
        // starts. CallBackReciptResult and SendreturnData hide it.
        main2Activity?.let {
            // The timeout comes from the "USB_TIME_OUT" preference; a non-numeric value counts
            // as 30.
            it.ReadyDialogShow(
                it,
                "바코드 또는 QR코드 읽혀주세요",
                "Please read the Barcode/QR",
                Setting.getPreference(it, "USB_TIME_OUT").toIntOrNull() ?: 30,
                true
            )
        }
        // Starts the read with a title, the amount from onlyMoney and a prompt; for example,
        // onlyMoney "5000" shows an amount line ending in 5000 won.
        mPaySdk.BarcodeReader(
            main2Activity,
            "멤버십거래",
            "금액: " + onlyMoney + "원",
            "바코드 또는 QR 코드를 읽혀주세요", 0
        )
    }

    /**
     * Re-detects USB devices and picks the reader to re-register. It logs the reason through cout,
     * counts the attempt in mAutoCount and runs AutoDetectDevices. In its callback it chooses
     * mAddr from the detected list and hands over to CardConnectCheck(0).
     */
    private fun DeviceReScan() {
        main2Activity!!.mBravetoPosSdk.cout(
            "usb장치 재설정(찾기 및 장치정보요청 반복)",
            Utils.getLogDate(),
            "usb주소가 틀어지는것을 막기 위해 거래 또는 usb 정보 요청 전에 usb 장치를 찾고 해당장비의 주소와 정보를 재설정한다"
        )
        mAutoCount = mAutoCount + 1
        // Everything below runs in the detection callback, after the SDK has refreshed
        // mDevicesList and its serial lists.
        AutoDetectDevices(main2Activity, { flag, errCode, data ->
            try {
                var deviceList: String = ""
                // Diagnostic dump of detected devices, serial ports and buffered responses. A
                // failure while building it is logged and does not stop the selection below.
                for (dev in main2Activity!!.mBravetoPosSdk.mDevicesList) {
                    deviceList += "[" + dev.getmAddr() + ", " + dev.name + "], "
                }
                var serialList: String = ""
                for (ftdiSerial in main2Activity!!.mBravetoPosSdk.mSerial.serials) {
                    serialList += ftdiSerial.device.deviceName + ", "
                }
                var serialList2: String = ""
                val device2 = main2Activity!!.mBravetoPosSdk.mSerial.mUsbDeviceInfo
                if (device2 != null) {
                    serialList2 = main2Activity!!.mBravetoPosSdk.mSerial.mUsbDeviceInfo.device.deviceName
                }
                var resDatas = ""
                for (kbuffer in main2Activity!!.mBravetoPosSdk.mSerial.mResDatas) {
                    resDatas += kbuffer.getDeviceAddress().toString() + ", "
                }
                Log.d(TAG, "DeviceList = $deviceList")
                Log.d(TAG, "SerialList(일반) = $serialList")
                Log.d(TAG, "SerialList(광우) = $serialList2")
                Log.d(TAG, "ResDatas = $resDatas")
            } catch (e: java.lang.Exception) {
                Log.d(TAG, e.toString())
            }

            // An errCode above 0 is the success case here; 0 or less ends with a device-count
            // toast.
            if (errCode > 0) {
                val selectableDeviceList = arrayOfNulls<String>(main2Activity!!.mBravetoPosSdk.mDevicesList.size + 1)
                selectableDeviceList[0] = ""
                var j = 1
                for (i in main2Activity!!.mBravetoPosSdk.mDevicesList) {
                    selectableDeviceList[j++] = i.deviceSerial
                }

                if (main2Activity!!.mBravetoPosSdk.mDevicesList != null) {
                    val deviceList = arrayOfNulls<String>(main2Activity!!.mBravetoPosSdk.mDevicesList.size + 1)
                    deviceList[0] = ""

                    var dj = 1
                    // Each device of type 1 or 4 overwrites mAddr, so the last such device in the
                    // list wins. A device whose serial equals the saved REGIST_DEVICE_SN
                    // overwrites mAddr again, so a previously registered reader is preferred when
                    // it is present.
                    for (di in main2Activity!!.mBravetoPosSdk.mDevicesList) {

                        deviceList[dj++] = di.deviceSerial

                        if (di.getmType() == 1) { //IC 리더기 고유번호

                            val deviceSn: String = di.deviceSerial
                            mAddr = deviceSn
                            mType = 1

                        } else if (di.getmType() == 4) { //멀티리더기 고유번호

                            val deviceSn: String = di.deviceSerial
                            mAddr = deviceSn
                            mType = 4

                        } else if (di.getmType() == 5) { //프린터기 고유번호


                        }

                        if (Setting.getPreference(
                                main2Activity!!.mBravetoPosSdk.activity,
                                "REGIST_DEVICE_SN"
                            ) == di.deviceSerial
                        ) {

                            val deviceSn = di.deviceSerial
                            mAddr = deviceSn
                        }
                    }
                    // A chosen serial moves on to initialisation; otherwise an address-error toast
                    // ends the flow.
                    if (mAddr != "") {
                        CardConnectCheck(0)
                    } else {
                        showToastBox("장치주소이상")
                    }
                } else {
                    showToastBox("디바이스정보이상")
                }
            } else {
                showToastBox("디바이스갯수이상")
            }
        })
    }

    /**
     * Initializes the attached reader whose serial matches mAddr, reads its device info and registers it.
     * When no USB device is present the check is retried once after 2 seconds.
     */
    private fun CardConnectCheck(countCheck: Int) {
        // When getUsbDevice() returns 0, the loop is skipped and the delayed retry further down
        // runs instead.
        if (main2Activity!!.mBravetoPosSdk.getUsbDevice() != 0) {
            if (main2Activity!!.mBravetoPosSdk.mDevicesList != null) {
                // Only the device whose serial equals mAddr is initialised.
                for (mDevices in main2Activity!!.mBravetoPosSdk.mDevicesList) {
                    if ((mAddr == mDevices.deviceSerial)) {

                        // The SELECTED_CARD_READER_OPTION setting decides the role. Its
                        // card-reader value registers the device as an IC reader (type 1,
                        // setICReaderAddr); any other value registers it as a multi reader (type
                        // 4, setMultiReaderAddr). The four nested callback trees below differ only
                        // in that role and in whether the first init needed a retry.
                        if (Setting.getPreference(main2Activity!!.mBravetoPosSdk.activity as Context, "SELECTED_CARD_READER_OPTION") == "카드리더기") {

                            // Step 1: __PosInit("99") on the device address. A status of -1 means
                            // no answer and gets exactly one retry; otherwise data[3] holds the
                            // response code.
                            main2Activity!!.mBravetoPosSdk.__PosInit("99", SerialInterface.DataListener { data, status ->
                                if (status == -1) {
                                    // Retry of the init after a first timeout. A second timeout
                                    // gives up: it releases USB and requests permission again.
                                    main2Activity!!.mBravetoPosSdk.__PosInit("99", SerialInterface.DataListener { data, status ->
                                        if (status == -1) {
                                            showToastBox(Command.CommandTIMEOUTNAK((-96).toByte()).toString() + "장치 응답 시간 초과")
                                            // USB is released and permission requested again, so a
                                            // later attempt starts from a fresh USB state.
                                            main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null);
                                            main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null);
                                            return@DataListener
                                        }

                                        // Byte 3 of the reply is the response code. NAK stops with
                                        // a toast, ACK continues to the info request, and anything
                                        // else stops without a message.
                                        val responseCode = data[3].toInt()
                                        if(responseCode == Command.NAK.toInt()) {
                                            showToastBox(Command.CommandTIMEOUTNAK((-96).toByte()).toString() + "장치 NAK 수신")
                                            return@DataListener
                                        } else if(responseCode == Command.ACK.toInt()) {
                                            // Step 2: __PosInfo is sent the current time formatted
                                            // as yyyyMMddHHmmss.
                                            val InfoDate = Utils.getDate("yyyyMMddHHmmss")

                                            main2Activity!!.mBravetoPosSdk.__PosInfo(InfoDate, SerialInterface.DataListener { data, status ->
                                                if (status == -1) {
                                                    // Info timeout: show a toast, then re-init the
                                                    // device. That init's reply is used only to release
                                                    // USB if it also times out.
                                                    showToastBox(Command.CommandTIMEOUTNAK(88.toByte()).toString() + "장치 응답 시간 초과")

                                                    main2Activity!!.mBravetoPosSdk.__PosInit("99", SerialInterface.DataListener { data, status ->
                                                        if (status == -1) {
                                                            main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null);
                                                            main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null);
                                                            return@DataListener
                                                        }

                                                        val responseCode = data[3].toInt()
                                                        if(responseCode == Command.NAK.toInt()) {
                                                            return@DataListener
                                                        }
                                                        else if(responseCode == Command.ACK.toInt()) {
                                                            return@DataListener
                                                        }
                                                        else
                                                        {
                                                            return@DataListener
                                                        }

                                                    }, mDevices.getmAddr())

                                                    return@DataListener
                                                }

                                                // Info reply: NAK shows a toast, ACK alone ends
                                                // without a message, and response code 89 carries
                                                // the device details parsed below.
                                                val responseCode = data[3].toInt()
                                                if(responseCode == Command.NAK.toInt()) {
                                                    showToastBox(Command.CommandTIMEOUTNAK(88.toByte()).toString() + "장치 NAK 수신")
                                                    return@DataListener
                                                } else if(responseCode == Command.ACK.toInt()) {
                                                    return@DataListener
                                                } else if(responseCode == 89) {

                                                    // Read in sequence: the first CutToSize(4) result is
                                                    // discarded, then 32 bytes of name, 10 of serial, 5
                                                    // of version and 2 of a flag follow. Each is decoded
                                                    // as UTF-8 by String(ByteArray).
                                                    val kByteArray = KByteArray(data)
                                                    kByteArray.CutToSize(4)

                                                    val deviceName = String(kByteArray.CutToSize(32))
                                                    val serialNumber = String(kByteArray.CutToSize(10))
                                                    val mVersion = String(kByteArray.CutToSize(5))
                                                    val scrKeyYn = String(kByteArray.CutToSize(2))
                                                    var use1 = ""
                                                    var use2 = ""
                                                    var use3 = ""
                                                    var use4 = ""
                                                    var use5 = ""
                                                    var use6 = ""
                                                    var use7 = ""
                                                    var use8 = ""

                                                    // Up to eight one-byte option flags follow. If
                                                    // reading any of them throws, the exception is
                                                    // logged and the unread flags stay empty strings.
                                                    try {
                                                        use1 = String(kByteArray.CutToSize(1))
                                                        use2 = String(kByteArray.CutToSize(1))
                                                        use3 = String(kByteArray.CutToSize(1))
                                                        use4 = String(kByteArray.CutToSize(1))
                                                        use5 = String(kByteArray.CutToSize(1))
                                                        use6 = String(kByteArray.CutToSize(1))
                                                        use7 = String(kByteArray.CutToSize(1))
                                                        use8 = String(kByteArray.CutToSize(1))
                                                    } catch (e: Exception) {
                                                        Log.d(TAG, e.toString())
                                                    }

                                                    // Publishes the device state globally: the two-byte
                                                    // flag goes to Setting.mLineHScrKeyYn, the serial is
                                                    // saved as REGIST_DEVICE_SN so DeviceReScan prefers
                                                    // this device next time, and the trimmed name goes
                                                    // to Setting.mAuthNum.
                                                    Setting.mLineHScrKeyYn = scrKeyYn
                                                    Setting.setPreference(main2Activity!!.mBravetoPosSdk.activity as Context, "REGIST_DEVICE_SN", serialNumber)
                                                    // trim { it <= ' ' } removes spaces and control
                                                    // characters at both ends, so a name padded with NUL
                                                    // bytes to 32 bytes keeps only its text.
                                                    Setting.mAuthNum = deviceName.trim { it <= ' ' }

                                                    // Marks the list entry as an IC reader and stores
                                                    // the name, version and flags on it.
                                                    mDevices.setmType(1)
                                                    mDevices.setName(deviceName)
                                                    mDevices.setVersion(mVersion)
                                                    mDevices.setUse(
                                                        use1,
                                                        use2,
                                                        use3,
                                                        use4,
                                                        use5,
                                                        use6,
                                                        use7,
                                                        use8,
                                                        scrKeyYn
                                                    )

                                                    if(mDevices.getmType() != 1 && mDevices.getmType() != 4) {
                                                        mDevices.getmType()
                                                    }
                                                    // Registers the IC reader address, and the
                                                    // serial/address pair, with the SDK. These are what
                                                    // LineQrReader checks on its next call.
                                                    main2Activity!!.mBravetoPosSdk.setICReaderAddr(mDevices.getmAddr())
                                                    main2Activity!!.mBravetoPosSdk.CustomSetUsbDevice(serialNumber, mDevices.getmAddr());
                                                    // Returns to LineQrReader. mAutoCount is already
                                                    // above 0, so a reader that is still missing now
                                                    // gets a toast instead of another rescan.
                                                    LineQrReader()
                                                } else {
                                                    return@DataListener
                                                }
                                            }, mDevices.getmAddr())
                                            // ACK handling ends here; the next step continues in
                                            // the info callback above.
                                            return@DataListener
                                        } else {
                                            return@DataListener
                                        }
                                    }, mDevices.getmAddr())
                                    return@DataListener
                                }

                                // Path taken when the first init answered directly: the same ACK
                                // check, info request and parsing as the retry path above.
                                val responseCode = data[3].toInt()
                                if(responseCode == Command.NAK.toInt()) {
                                    showToastBox(Command.CommandTIMEOUTNAK((-96).toByte()).toString() + "장치 NAK 수신")
                                    return@DataListener
                                } else if(responseCode == Command.ACK.toInt()) {
                                    val InfoDate = Utils.getDate("yyyyMMddHHmmss")

                                    // Info request for an IC reader whose first init succeeded.
                                    main2Activity!!.mBravetoPosSdk.__PosInfo(InfoDate, SerialInterface.DataListener { data, status ->
                                        if (status == -1) {
                                            showToastBox(Command.CommandTIMEOUTNAK(88.toByte()).toString() + "장치 응답 시간 초과")
                                            main2Activity!!.mBravetoPosSdk.__PosInit("99", SerialInterface.DataListener { data, status ->
                                                if (status == -1) {
                                                    main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null);
                                                    main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null);
                                                    return@DataListener
                                                }

                                                val responseCode = data[3].toInt()
                                                if(responseCode == Command.NAK.toInt()) {
                                                    return@DataListener
                                                }
                                                else if(responseCode == Command.ACK.toInt()) {
                                                    return@DataListener
                                                }
                                                else
                                                {
                                                    return@DataListener
                                                }

                                            }, mDevices.getmAddr())

                                            return@DataListener
                                        }

                                        val responseCode = data[3].toInt()
                                        if(responseCode == Command.NAK.toInt()) {
                                            showToastBox(Command.CommandTIMEOUTNAK(88.toByte()).toString() + "장치 NAK 수신")
                                            return@DataListener
                                        } else if(responseCode == Command.ACK.toInt()) {
                                            return@DataListener
                                        } else if(responseCode == 89) {
                                            // Same 32/10/5/2-byte layout as the other parsers; the
                                            // entry becomes type 1.
                                            val kByteArray = KByteArray(data)
                                            kByteArray.CutToSize(4)

                                            val deviceName = String(kByteArray.CutToSize(32))
                                            val serialNumber = String(kByteArray.CutToSize(10))
                                            val mVersion = String(kByteArray.CutToSize(5))
                                            val scrKeyYn = String(kByteArray.CutToSize(2))
                                            var use1 = ""
                                            var use2 = ""
                                            var use3 = ""
                                            var use4 = ""
                                            var use5 = ""
                                            var use6 = ""
                                            var use7 = ""
                                            var use8 = ""

                                            try {
                                                use1 = String(kByteArray.CutToSize(1))
                                                use2 = String(kByteArray.CutToSize(1))
                                                use3 = String(kByteArray.CutToSize(1))
                                                use4 = String(kByteArray.CutToSize(1))
                                                use5 = String(kByteArray.CutToSize(1))
                                                use6 = String(kByteArray.CutToSize(1))
                                                use7 = String(kByteArray.CutToSize(1))
                                                use8 = String(kByteArray.CutToSize(1))
                                            } catch (e: Exception) {
                                                Log.d(TAG, e.toString())
                                            }

                                            Setting.mLineHScrKeyYn = scrKeyYn
                                            Setting.setPreference(main2Activity!!.mBravetoPosSdk.activity as Context, "REGIST_DEVICE_SN", serialNumber)
                                            Setting.mAuthNum = deviceName.trim { it <= ' ' }

                                            mDevices.setmType(1)
                                            mDevices.setName(deviceName)
                                            mDevices.setVersion(mVersion)
                                            mDevices.setUse(
                                                use1,
                                                use2,
                                                use3,
                                                use4,
                                                use5,
                                                use6,
                                                use7,
                                                use8,
                                                scrKeyYn
                                            )

                                            if(mDevices.getmType() != 1 && mDevices.getmType() != 4) {
                                                mDevices.getmType()
                                            }
                                            // With the IC reader registered, LineQrReader finds
                                            // icReaderAddr set and can check its connection.
                                            main2Activity!!.mBravetoPosSdk.setICReaderAddr(mDevices.getmAddr())
                                            main2Activity!!.mBravetoPosSdk.CustomSetUsbDevice(serialNumber, mDevices.getmAddr());
                                            LineQrReader()
                                        } else {
                                            return@DataListener
                                        }
                                    }, mDevices.getmAddr())

                                    return@DataListener
                                } else {
                                    return@DataListener
                                }
                            }, mDevices.getmAddr())

                        } else {
                            // Multi-reader role: the same init, retry and info steps, but the
                            // device is registered as type 4 through setMultiReaderAddr.
                            main2Activity!!.mBravetoPosSdk.__PosInit("99", SerialInterface.DataListener { data, status ->
                                if (status == -1) {
                                    // Second init attempt for the multi reader after a first
                                    // timeout.
                                    main2Activity!!.mBravetoPosSdk.__PosInit("99", SerialInterface.DataListener { data, status ->
                                        if (status == -1) {
                                            showToastBox(Command.CommandTIMEOUTNAK((-96).toByte()).toString() + "장치 응답 시간 초과")
                                            main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null);
                                            main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null);
                                            return@DataListener
                                        }

                                        val responseCode = data[3].toInt()
                                        if(responseCode == Command.NAK.toInt()) {
                                            showToastBox(Command.CommandTIMEOUTNAK((-96).toByte()).toString() + "장치 NAK 수신")
                                            return@DataListener
                                        } else if(responseCode == Command.ACK.toInt()) {
                                            val InfoDate = Utils.getDate("yyyyMMddHHmmss")

                                            main2Activity!!.mBravetoPosSdk.__PosInfo(InfoDate, SerialInterface.DataListener { data, status ->
                                                if (status == -1) {
                                                    showToastBox(Command.CommandTIMEOUTNAK(88.toByte()).toString() + "장치 응답 시간 초과")

                                                    main2Activity!!.mBravetoPosSdk.__PosInit("99", SerialInterface.DataListener { data, status ->
                                                        if (status == -1) {
                                                            main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null);
                                                            main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null);
                                                            return@DataListener
                                                        }

                                                        val responseCode = data[3].toInt()
                                                        if(responseCode == Command.NAK.toInt()) {
                                                            return@DataListener
                                                        }
                                                        else if(responseCode == Command.ACK.toInt()) {
                                                            return@DataListener
                                                        }
                                                        else
                                                        {
                                                            return@DataListener
                                                        }

                                                    }, mDevices.getmAddr())

                                                    return@DataListener
                                                }

                                                val responseCode = data[3].toInt()
                                                if(responseCode == Command.NAK.toInt()) {
                                                    showToastBox(Command.CommandTIMEOUTNAK(88.toByte()).toString() + "장치 NAK 수신")
                                                    return@DataListener
                                                } else if(responseCode == Command.ACK.toInt()) {
                                                    return@DataListener
                                                } else if(responseCode == 89) {
                                                    // Parsed like the IC reader reply, but the entry is
                                                    // given type 4 below.
                                                    val kByteArray = KByteArray(data)
                                                    kByteArray.CutToSize(4)

                                                    val deviceName = String(kByteArray.CutToSize(32))
                                                    val serialNumber = String(kByteArray.CutToSize(10))
                                                    val mVersion = String(kByteArray.CutToSize(5))
                                                    val scrKeyYn = String(kByteArray.CutToSize(2))
                                                    var use1 = ""
                                                    var use2 = ""
                                                    var use3 = ""
                                                    var use4 = ""
                                                    var use5 = ""
                                                    var use6 = ""
                                                    var use7 = ""
                                                    var use8 = ""

                                                    try {
                                                        use1 = String(kByteArray.CutToSize(1))
                                                        use2 = String(kByteArray.CutToSize(1))
                                                        use3 = String(kByteArray.CutToSize(1))
                                                        use4 = String(kByteArray.CutToSize(1))
                                                        use5 = String(kByteArray.CutToSize(1))
                                                        use6 = String(kByteArray.CutToSize(1))
                                                        use7 = String(kByteArray.CutToSize(1))
                                                        use8 = String(kByteArray.CutToSize(1))
                                                    } catch (e: Exception) {
                                                        Log.d(TAG, e.toString())
                                                    }

                                                    Setting.mLineHScrKeyYn = scrKeyYn
                                                    Setting.setPreference(main2Activity!!.mBravetoPosSdk.activity as Context, "REGIST_DEVICE_SN", serialNumber)
                                                    Setting.mAuthNum = deviceName.trim { it <= ' ' }

                                                    // Type 4 marks the entry as the multi reader.
                                                    mDevices.setmType(4)
                                                    mDevices.setName(deviceName)
                                                    mDevices.setVersion(mVersion)
                                                    mDevices.setUse(
                                                        use1,
                                                        use2,
                                                        use3,
                                                        use4,
                                                        use5,
                                                        use6,
                                                        use7,
                                                        use8,
                                                        scrKeyYn
                                                    )

                                                    if(mDevices.getmType() != 1 && mDevices.getmType() != 4) {
                                                        mDevices.getmType()
                                                    }
                                                    // Registering the multi-reader address is what lets
                                                    // LineQrReader pass its multi-reader checks on the
                                                    // next call.
                                                    main2Activity!!.mBravetoPosSdk.setMultiReaderAddr(mDevices.getmAddr())
                                                    main2Activity!!.mBravetoPosSdk.CustomSetUsbDevice(serialNumber, mDevices.getmAddr());
                                                    LineQrReader()
                                                } else {
                                                    return@DataListener
                                                }
                                            }, mDevices.getmAddr())
                                            return@DataListener
                                        } else {
                                            return@DataListener
                                        }
                                    }, mDevices.getmAddr())

                                    return@DataListener
                                }

                                // Multi reader whose first init answered directly.
                                val responseCode = data[3].toInt()
                                if(responseCode == Command.NAK.toInt()) {
                                    showToastBox(Command.CommandTIMEOUTNAK((-96).toByte()).toString() + "장치 NAK 수신")
                                    return@DataListener
                                } else if(responseCode == Command.ACK.toInt()) {
                                    val InfoDate = Utils.getDate("yyyyMMddHHmmss")

                                    // Info request for the multi reader. Its reply handling
                                    // mirrors the other three trees.
                                    main2Activity!!.mBravetoPosSdk.__PosInfo(InfoDate, SerialInterface.DataListener { data, status ->
                                        if (status == -1) {
                                            showToastBox(Command.CommandTIMEOUTNAK(88.toByte()).toString() + "장치 응답 시간 초과")
                                            main2Activity!!.mBravetoPosSdk.__PosInit("99", SerialInterface.DataListener { data, status ->
                                                if (status == -1) {
                                                    main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null);
                                                    main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null);
                                                    return@DataListener
                                                }

                                                val responseCode = data[3].toInt()
                                                if(responseCode == Command.NAK.toInt()) {
                                                    return@DataListener
                                                }
                                                else if(responseCode == Command.ACK.toInt()) {
                                                    return@DataListener
                                                }
                                                else
                                                {
                                                    return@DataListener
                                                }

                                            }, mDevices.getmAddr())

                                            return@DataListener
                                        }

                                        val responseCode = data[3].toInt()
                                        if(responseCode == Command.NAK.toInt()) {
                                            showToastBox(Command.CommandTIMEOUTNAK(88.toByte()).toString() + "장치 NAK 수신")
                                            return@DataListener
                                        } else if(responseCode == Command.ACK.toInt()) {
                                            return@DataListener
                                        } else if(responseCode == 89) {
                                            val kByteArray = KByteArray(data)
                                            kByteArray.CutToSize(4)

                                            val deviceName = String(kByteArray.CutToSize(32))
                                            val serialNumber = String(kByteArray.CutToSize(10))
                                            val mVersion = String(kByteArray.CutToSize(5))
                                            val scrKeyYn = String(kByteArray.CutToSize(2))
                                            var use1 = ""
                                            var use2 = ""
                                            var use3 = ""
                                            var use4 = ""
                                            var use5 = ""
                                            var use6 = ""
                                            var use7 = ""
                                            var use8 = ""

                                            try {
                                                use1 = String(kByteArray.CutToSize(1))
                                                use2 = String(kByteArray.CutToSize(1))
                                                use3 = String(kByteArray.CutToSize(1))
                                                use4 = String(kByteArray.CutToSize(1))
                                                use5 = String(kByteArray.CutToSize(1))
                                                use6 = String(kByteArray.CutToSize(1))
                                                use7 = String(kByteArray.CutToSize(1))
                                                use8 = String(kByteArray.CutToSize(1))
                                            } catch (e: Exception) {
                                                Log.d(TAG, e.toString())
                                            }

                                            Setting.mLineHScrKeyYn = scrKeyYn
                                            Setting.setPreference(main2Activity!!.mBravetoPosSdk.activity as Context, "REGIST_DEVICE_SN", serialNumber)
                                            Setting.mAuthNum = deviceName.trim { it <= ' ' }

                                            mDevices.setmType(4)
                                            mDevices.setName(deviceName)
                                            mDevices.setVersion(mVersion)
                                            mDevices.setUse(
                                                use1,
                                                use2,
                                                use3,
                                                use4,
                                                use5,
                                                use6,
                                                use7,
                                                use8,
                                                scrKeyYn
                                            )

                                            if(mDevices.getmType() != 1 && mDevices.getmType() != 4) {
                                                mDevices.getmType()
                                            }
                                            // Registers the multi reader and the serial/address
                                            // pair, then re-enters LineQrReader.
                                            main2Activity!!.mBravetoPosSdk.setMultiReaderAddr(mDevices.getmAddr())
                                            main2Activity!!.mBravetoPosSdk.CustomSetUsbDevice(serialNumber, mDevices.getmAddr());
                                            LineQrReader()
                                        } else {
                                            return@DataListener
                                        }
                                    }, mDevices.getmAddr())

                                    return@DataListener
                                } else {
                                    return@DataListener
                                }
                            }, mDevices.getmAddr())
                        }
                    }
                }
                // Returns whether or not a serial matched, so the delayed retry below applies only
                // when no USB device was counted.
                return
            }
        }

        // countCheck 0 is the first call, from DeviceReScan. 1 is the single delayed retry, after
        // which only a toast remains.
        if(countCheck == 1) {
            showToastBox("연결된 장치를 찾을 수 없습니다")
        } else {
            // Before the retry, USB is released and permission is requested again.
            main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null);
            main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null);
            Handler(Looper.getMainLooper()).postDelayed({ // check once more after 2 seconds
                CardConnectCheck(1)
            }, 2000)
        }
    }

    /**
     * PaySdk와의 통신 콜백
     */
    @Synchronized
    private fun CallBackReciptResult(
        _Msg: String, _Action: String?, _HashResultData: HashMap<String,
                String>
    ) {
        // @Synchronized makes concurrent SDK callbacks take turns on this fragment's monitor. The
        // waiting dialog is closed first in every case.
        main2Activity?.ReadyDialogHide()

        // "COMPLETE_EASY" means a barcode was read: its "Qr" entry becomes mQrNo and the cancel
        // starts. Every other action shows the message and resets the devices through
        // SendreturnData.
        if (_Action == "COMPLETE_EASY") {
            val hr: HashMap<String, String>? = HashMap()
            // The map value is converted with toString(), so a missing "Qr" key gives the text
            // "null".
            mQrNo = _HashResultData["Qr"].toString()
            CancelMember()
        } else {
            // The raw message is shown here; SendreturnData may show it again in rewritten form in
            // its dialog.
            showToastBox(_Msg)
            SendreturnData(RETURN_CANCEL, null, _Msg)
        }
    }

    /**
     * 장치 초기화 후 거래취소 팝업 표시
     *
     * @param _state
     * @param _hashMap
     * @param _Message
     */

    private fun SendreturnData(_state: Int, _hashMap: HashMap<*, *>?, _Message: String) {
        var _Message = _Message
        // Any message that contains "NAK" is replaced by a fixed unusable-device text before it is
        // shown.
        if (_Message.contains("NAK")) {
            _Message = "사용이 불가한 장치입니다"
        }
        try {
            if (main2Activity != null) {
                main2Activity?.ReadyDialogHide()
                val EndTime = Utils.getLogDate()
                // Logs the end of the barcode read with a timestamp, before the devices are reset.
                main2Activity!!.mBravetoPosSdk.cout("[BravetoICApp 포인트바코드리딩 종료]", EndTime, "거래종료 후 장치 및 서버초기화")

                // CAT and NONE need no reset. For BLE, the reader is re-initialised 500 ms later
                // if still connected, and the TCP client is disposed. For USB lines, the device is
                // reset after 500 ms and the TCP client is disposed too. Each step has its own
                // try, so one failure does not skip the next.
                when (Setting.g_PayDeviceType) {
                    Setting.PayDeviceType.NONE, Setting.PayDeviceType.CAT -> {}
                    Setting.PayDeviceType.BLE -> {
                        try {
                            // Called before getBleIsConnected, as everywhere else in this class,
                            // so the check reads a fresh state.
                            main2Activity!!.mBravetoPosSdk.BleIsConnected()
                            if (Setting.getBleIsConnected()) {
                                val mHandler1 = Handler(Looper.getMainLooper())
                                mHandler1.postDelayed(
                                    Runnable { main2Activity!!.mBravetoPosSdk.__BLEPosinit("99", null) },
                                    500
                                )
                            }
                        } catch (e: Exception) {
                            Log.d(TAG, e.toString())
                        }

                        try {
                            if (main2Activity!!.mBravetoPosSdk != null && main2Activity!!.mBravetoPosSdk.mTcpClient != null) {
                                main2Activity!!.mBravetoPosSdk.mTcpClient.Dispose()
                            }
                        } catch (e: Exception) {
                            Log.d(TAG, e.toString())
                        }
                    }
                    Setting.PayDeviceType.LINES -> {
                        try {
                            val mHandler = Handler(Looper.getMainLooper())
                            mHandler.postDelayed(Runnable { main2Activity!!.mBravetoPosSdk.DeviceReset() }, 500)
                        } catch (e: Exception) {
                            Log.d(TAG, e.toString())
                        }
                        try {
                            if (main2Activity!!.mBravetoPosSdk != null && main2Activity!!.mBravetoPosSdk.mTcpClient != null) {
                                main2Activity!!.mBravetoPosSdk.mTcpClient.Dispose()
                            }
                        } catch (e: Exception) {
                            Log.d(TAG, e.toString())
                        }
                    }
                    else -> {}
                }
            }
        } catch (e1: Exception) {
            Log.d(TAG, e1.toString())
        }
        // mPaySdk is lateinit. If LineQrReader never created it, this access throws and the catch
        // logs the exception.
        try {
            if (mPaySdk != null) {
                mPaySdk!!.Clear()
                mPaySdk!!.Reset()
            }
        } catch (e1: Exception) {
            Log.d(TAG, e1.toString())
        }

        // The cancel dialog is shown 500 ms later, after the delayed device resets have been
        // queued. It is not shown at all if the activity's commonDialog is already showing.
        val mHandler = Handler(Looper.getMainLooper())
        mHandler.postDelayed(Runnable {
            if (main2Activity?.commonDialog != null && main2Activity?.commonDialog!!.isShowing) {
                return@Runnable
            }
            if (main2Activity != null) {
                // Both button callbacks are empty. The dialog is stored on the activity so the
                // showing check above can find it.
                main2Activity!!.commonDialog = CommonDialog(
                    main2Activity!!,
                    "거래취소",
                    _Message,
                    "확인",
                    "",
                    object : CommonDialog.CommonDialogBoxListener {
                        override fun onClickConfirm() {

                        }

                        override fun onClickCancel() {

                        }
                    })
            }
            main2Activity?.commonDialog?.show()
        }, 500)


    }


    /**
     * QR Scanning
     *
     * @param cameraID 사용할 카메라 ID
     */
    fun QrScan(cameraID: Int) {

        // A missing or non-numeric BLE_TIME_OUT counts as 30.
        val timerDurationMillis: Long = Setting.getPreference(context, "BLE_TIME_OUT").toLongOrNull() ?: 30

        // Camera scan dialog for the membership cancel: title, prompt, a timeout from settings,
        // and camera index 0 or 1 as chosen from the cancel button's settings.
        val barcodeDialog = BarcodeScanDialogFragment()
        barcodeDialog.setTitle("멤버십결제")
        barcodeDialog.setMessage("QR코드 또는 바코드를 스캔하세요")
        barcodeDialog.setTimerDuration(timerDurationMillis)

        // setRequestedCameraId 메서드를 사용하여 카메라 ID 지정
        barcodeDialog.setRequestedCameraId(cameraID)

        barcodeDialog.setListener(object : BarcodeScanDialogFragment.BarcodeScanListener {
            // A scan result becomes mQrNo and starts CancelMember immediately. The scanned text is
            // not checked for format.
            override fun onBarcodeScanned(result: String) {
                Log.d(TAG, "받은 스캔 결과: $result")
                /**
                 * QR번호 등록
                 */
                mQrNo = result
                CancelMember()
            }

            override fun onScanCancelled() {
                // A cancelled scan clears the global QR-scan marker in Setting and shows a toast.
                Setting.setIsQrScan("")
                Log.d(TAG, "스캔이 취소되었습니다.")
                showToastBox("바코드 스캔이 처리되지 않았습니다")
            }

            override fun onCameraNotFound() {
                Log.d(TAG, "onCameraNotFound.")
                showToastBox("설정된 카메라는 지원하지 않습니다")
            }
        })

        // requireActivity throws IllegalStateException if the fragment is no longer attached.
        barcodeDialog.show(requireActivity().supportFragmentManager, "BarcodeScanDialog")
    }

    //멤버십 카드 취소하기
    private fun CancelMember() {

        // Stops without a message when the fragment has no activity.
        main2Activity ?: return

        // CreditCashInCheck returns a text. Only a text containing "TRUE" lets the cancel go ahead
        // to MemberLoadingActivity. Otherwise the payment device type is reloaded and, for
        // Bluetooth, the user is led to connect.
        val creditYN = main2Activity!!.mBravetoPosSdk.CreditCashInCheck(main2Activity as Context, "신용")

        if (!creditYN.contains("TRUE")) {
            // Reloads g_PayDeviceType from APPLICATION_PAYMENT_DEVICE_TYPE. An empty value means
            // NONE; any other text must be an exact enum name, or valueOf throws
            // IllegalArgumentException.
            val PayDeviceTypeStr = Setting.getPreference(main2Activity as Context, "APPLICATION_PAYMENT_DEVICE_TYPE")
            if (PayDeviceTypeStr!!.isEmpty() || PayDeviceTypeStr == "") {
                Setting.g_PayDeviceType = Setting.PayDeviceType.NONE
            } else {
                Setting.g_PayDeviceType = Setting.PayDeviceType.valueOf(PayDeviceTypeStr)
            }

            when (Setting.g_PayDeviceType) {
                // USB lines and NONE do nothing here, so the cancel does not start.
                Setting.PayDeviceType.LINES -> {}
                Setting.PayDeviceType.BLE -> {

                    // 블루투스 연결 상태 확인
                    main2Activity!!.mBravetoPosSdk.BleIsConnected()

                    // Bluetooth not connected: an adapter that is off or turning off gets a toast.
                    // Otherwise the BLE device list dialog opens, unless one is already showing. A
                    // connected reader also leaves this method without starting the cancel.
                    if (!Setting.getBleIsConnected()) {
                        try {
                            val adapter = main2Activity!!.mBravetoPosSdk.mblsSdk.GetBlueToothAdapter()
                            val bts = adapter.state

                            // 블루투스가 꺼져 있거나 꺼지는 중이면 안내 (16: STATE_BLE_TURNING_OFF)
                            if (bts == BluetoothAdapter.STATE_OFF || bts == BluetoothAdapter.STATE_TURNING_OFF || bts == 16) {
                                showToastBox(
                                    "블루투스, 위치 설정을 사용으로 해 주세요"
                                )
                                main2Activity!!.ReadyDialogHide()
                                return
                            } else {

                                if (main2Activity!!.myBleListDialog != null && main2Activity!!.myBleListDialog.isShowing) {
                                    return
                                }
                                // The dialog is stored on the activity, so the showing check above
                                // catches a second tap.
                                main2Activity!!.myBleListDialog = CancelMemberBleListDialog(
                                    this@ReceiptMemberFragment,
                                    main2Activity!!
                                )
                                main2Activity!!.myBleListDialog.show()
                            }
                        } catch (e: Exception) {
                            Log.d(TAG, e.toString())
                        }
                    }
                }
                Setting.PayDeviceType.NONE -> {}
                else -> {}
            }
        } else {

            // Cancel request: all trade details travel to MemberLoadingActivity as intent extras,
            // and that activity is started with them.
            val intent = Intent(main2Activity as Context, MemberLoadingActivity::class.java)
            intent.putExtra("receipt", "ReceiptMemberFragment")
            // Record id of the shown trade; the "receipt" extra names this fragment as the caller.
            intent.putExtra("ID", mData!!.getid())

            // Trade-type code, followed by TermID, which is the TID resolved in initRes (the
            // stored TID or the configured fallback).
            intent.putExtra("TrdType", "M20")

            /**
             * 명세서용 터미널 ID
             */
            intent.putExtra("TermID", TID)

            // Only the first six characters of the stored approval date are sent. A value shorter
            // than six characters throws from substring.
            val AuDate = mData?.getAuDate()
            val SendAuDate = AuDate!!.substring(0, 6)
            intent.putExtra("AuDate", SendAuDate)
            intent.putExtra("AuNo", mData?.getAuNum())
            // TrdAmt is onlyMoney as an Int, and TotalAmt is the same amount as text; tax, service
            // and tax-free amounts are sent as 0. For example, onlyMoney "5000" sends 5000 and
            // "5000".
            intent.putExtra("TrdAmt", Integer.parseInt(onlyMoney))
            intent.putExtra("TaxAmt", 0)
            intent.putExtra("SvcAmt", 0)
            intent.putExtra("TaxFreeAmt", 0)
            intent.putExtra("TotalAmt", onlyMoney)
            intent.putExtra("Month", "0")
            intent.putExtra("TradeNo", "") //toCenter값 빈거
            // The deduction flag is fixed at "1", both in this extra and in the global
            // Setting.setDscyn call below.
            intent.putExtra("DscYn", "1") //공제1 미공제0

            /**
             * 거래시 공제미공제 설정
             */
            Setting.setDscyn("1")

            // FBYn is "0" only when FALLBACK_USE is exactly "0". Any other value, including an
            // empty one, sends "1".
            if (Setting.getPreference(main2Activity as Context, "FALLBACK_USE") == "0") {
                intent.putExtra("FBYn", "0")
            } else {
                intent.putExtra("FBYn", "1") //사용
            }
            intent.putExtra("TrdCode", "0") //일반거래0

            /**
             * 가맹정보
             */
            intent.putExtra("StoreName", mTvwStoreNm!!.text.toString())
            // Store extras are read from the views, so they carry the settings fallbacks and space
            // removal done in initRes.
            intent.putExtra("StoreNumber", mTvwBusineNumber!!.text.toString())
            intent.putExtra("StoreAddr", mTvwAddr!!.text.toString())
            // removePrefix strips the "Tel: " that initRes added; for example, "Tel: 021234567" is
            // sent as "021234567".
            intent.putExtra("StorePhone", mTvwPhone!!.text.toString().removePrefix("Tel: "))
            intent.putExtra("StoreOwner", mTvwOwner!!.text.toString())

            /**
             * qr번호
             */
            intent.putExtra("QrNo", mQrNo)

            /**
             * 명세서에 구매하신 상품 정보 넣기위해
             */
            if (mProductData != null && mProductData!!.size > 0) {
                // When there are product lines, the list converted by CancelProduct_Data is
                // attached as ProductDetail.
                intent.putExtra("Product", true)
                val mArrayList = ArrayList<Products>()
                val mArrayList_Product =
                    main2Activity!!.mBravetoPosSdk.CancelProduct_Data(mProductData)
                intent.putExtra("ProductDetail", mArrayList_Product)
            }
            // FLAG_ACTIVITY_NO_USER_ACTION suppresses the current activity's onUserLeaveHint for
            // this launch.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
            startActivity(intent)
        }


    }

    /**
     * Handler for the print button. It applies a 3000 ms double-tap guard, empties printMsg,
     * checks that the chosen print device is usable, then builds and sends the receipt through
     * PrintReceiptInit. The print device type setting is checked first; only when it names neither
     * BLE, CAT nor USB lines does the payment device type decide.
     */
    fun Print_Receipt() {
        if (SystemClock.elapsedRealtime() - mPrintLastClickTime < 3000) {
            return
        }
        mPrintLastClickTime = SystemClock.elapsedRealtime()
        // Emptied here because printParser only appends; otherwise leftover text would come before
        // this receipt.
        printMsg = ""
        // Bluetooth printer selected: it must be connected, PrintDeviceCheck must return an empty
        // result, and the customer print option must be on.
        if (getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE")
            == Setting.PayDeviceType.BLE.toString()
        ) {
            // Refreshes the cached connection state before it is read.
            main2Activity!!.mBravetoPosSdk.BleIsConnected()
            if (!getBleIsConnected()) {
                showToastBox("BLE 리더기가 연결되지 않았습니다")
                try {
                    val mbtAdapter = main2Activity!!.mBravetoPosSdk.mblsSdk.GetBlueToothAdapter()
                    val i = mbtAdapter.state
                    // 10: STATE_OFF, 13: STATE_TURNING_OFF, 16: STATE_BLE_TURNING_OFF
                    if (i == BluetoothAdapter.STATE_OFF || i == BluetoothAdapter.STATE_TURNING_OFF || i == 16) {
                        showToastBox("블루투스, 위치 설정을 사용으로 해 주세요")
                        main2Activity!!.ReadyDialogHide()
                        return
                    }
                    // A list dialog that is already showing is left alone, and a second one is not
                    // opened.
                    if (main2Activity!!.myBleListDialog != null && main2Activity!!.myBleListDialog.isShowing)
                        return
                    // Opens the printer connection dialog. This tap ends without printing.
                    main2Activity!!.myBleListDialog = ReceiptMemberPrintReceiptBlePrinterDialog(this, main2Activity!!)
                    main2Activity!!.myBleListDialog.show()
                } catch (e: Exception) {
                    Log.d(TAG, e.toString())
                }
                return
            } else {
                // PrintDeviceCheck reports problems as text, and any non-empty result blocks
                // printing.
                val result = Utils.PrintDeviceCheck(main2Activity)
                if (result.isNotEmpty()) {
                    showToastBox("출력 가능한 장치가 없습니다")
                    return
                }
                if (getPreference(main2Activity, PRINT_CUSTOMER) != PRINT_CUSTOMER) {
                    showToastBox("출력 옵션에 출력 가능 옵션(고객용)이 설정되지 않았습니다")
                    return
                }
            }
        } else if (getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE")
            == Setting.PayDeviceType.CAT.toString()
            || getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE")
            == Setting.PayDeviceType.LINES.toString()
        ) {
        } else if (Setting.g_PayDeviceType == Setting.PayDeviceType.LINES) {
        } else if (Setting.g_PayDeviceType == Setting.PayDeviceType.BLE) {
            // Payment type BLE with no print device type set: the same checks, but the reader
            // connection dialog opens instead of the printer one.
            main2Activity!!.mBravetoPosSdk.BleIsConnected()
            if (!getBleIsConnected()) {
                showToastBox("BLE 리더기가 연결되지 않았습니다")
                try {
                    val mbtAdapter = main2Activity!!.mBravetoPosSdk.mblsSdk.GetBlueToothAdapter()
                    val i = mbtAdapter.state
                    // 10: STATE_OFF, 13: STATE_TURNING_OFF, 16: STATE_BLE_TURNING_OFF
                    if (i == BluetoothAdapter.STATE_OFF || i == BluetoothAdapter.STATE_TURNING_OFF || i == 16) {
                        showToastBox("블루투스, 위치 설정을 사용으로 해 주세요")
                        main2Activity!!.ReadyDialogHide()
                        return
                    }
                    if (main2Activity!!.myBleListDialog != null && main2Activity!!.myBleListDialog.isShowing)
                        return
                    main2Activity!!.myBleListDialog = ReceiptMemberPrintReceiptBleReaderDialog(this, main2Activity!!)
                    main2Activity!!.myBleListDialog.show()
                } catch (e: Exception) {
                    Log.d(TAG, e.toString())
                }
                return
            } else {
                val result = Utils.PrintDeviceCheck(main2Activity)
                if (result.isNotEmpty()) {
                    showToastBox("출력 가능한 장치가 없습니다")
                    return
                }
                if (getPreference(main2Activity, PRINT_CUSTOMER) != PRINT_CUSTOMER) {
                    showToastBox("출력 옵션에 출력 가능 옵션(고객용)이 설정되지 않았습니다")
                    return
                }
            }
        }
        // Reached on every accepted path, including CAT and USB lines, which are not checked in
        // this method.
        PrintReceiptInit()
    }

    /**
     * Builds the whole receipt as text in printMsg, one line at a time through printParser, from
     * the displayed views and mData, then hands it to PrintReceipt. PrintPad, Print3Pad and
     * PrintLine from Utils do the column layout, and PENTER ends each line. Because it reads the
     * view texts, the printout matches what initRes displayed.
     */
    fun PrintReceiptInit() {

        val idx = mData.getid().toString()
        // Same zero padding to six characters as on screen; for example, id 7 prints as No.000007.
        val id = StringUtil.leftPad(idx, "0", 6)

        // The title line is the displayed title, bold and centred.
        printParser(PrintCenter(Utils.PrintBold(mTvwTitle!!.text.toString())) + PENTER)

        // Receipt number on the left, displayed time on the right.
        printParser(PrintPad("No.$id", mTvwTime!!.text.toString()) + PENTER)
        printParser(PrintLine("- ") + PENTER)
        // Byte length from Utils.getString_euc_kr. In EUC-KR each Hangul syllable takes two bytes,
        // so a name of 14 syllables already reaches 28 and is printed on its own line, with the
        // masked TID below. Shorter names share one padded line with the TID.
        if (Utils.getString_euc_kr(mTvwStoreNm!!.text.toString()).size
            >= 28
        ) {
            printParser(mTvwStoreNm!!.text.toString().trim() + PENTER)
            printParser(mTvwTID!!.text.toString().trim() + PENTER)
        } else {
            printParser(
                PrintPad(
                    mTvwStoreNm!!.text.toString().trim(),
                    mTvwTID!!.text.toString()
                ) + PENTER
            )
        }
        // Owner names of 18 bytes or more (9 Hangul syllables) get their own line, with the
        // business number and phone paired below through ReceiptParsing's formatters. Shorter
        // names share a three-column line that uses this fragment's parsingbsn and phoneParser.
        if (Utils.getString_euc_kr(mTvwOwner!!.text.toString()).size
            >= 18
        ) {
            printParser(mTvwOwner!!.text.toString().trim() + PENTER)
            printParser(
                PrintPad(
                    ReceiptParsing.parsingbsn(
                        mTvwBusineNumber!!.text.toString()
                            .trim()), ReceiptParsing.phoneParser(
                        mTvwPhone!!.text.toString().trim())
                ) + PENTER
            )
        } else {
            // phoneParser receives the displayed text together with its "Tel: " prefix.
            printParser(
                Print3Pad(
                    mTvwOwner!!.text.toString().trim(),
                    parsingbsn(mTvwBusineNumber!!.text.toString().trim()),
                    phoneParser(mTvwPhone!!.text.toString().trim())
                ) + PENTER
            )
        }
        // The address is printed as displayed, trimmed.
        printParser(mTvwAddr!!.text.toString().trim() + PENTER)
        printParser(PrintLine("- ") + PENTER)
        // Card type and option-code line. An empty issuer view prints a plain card-type label
        // instead.
        if (mTvwIssuer!!.text.toString() != "") {
            printParser(
                PrintPad(
                    mTvwIssuer!!.text.toString().trim(),
                    mTvwOptionCode!!.text.toString().trim()) + PENTER)
        } else {
            printParser(
                PrintPad(
                    "카드종류 ",
                    mTvwOptionCode!!.text.toString().trim()) + PENTER)
        }
        // Masked card number on the left, trade-type text on the right.
        printParser(
            PrintPad(
                mTvwCardNum!!.text.toString().trim(),
                mTvwTradeType!!.text.toString()) + PENTER)
        // The trade time uses the displayed label and this fragment's parsingDate on the raw
        // auDate.
        val auTitle = mTvwAuDateTitle!!.text.toString()
        val autime = mData.auDate
        printParser(PrintPad(auTitle, parsingDate(autime)) + PENTER)
        // Approval number, printed bold between its label and the input type.
        printParser(
            Utils.PrintCenterBoldPad(
                "승인번호 ",
                Utils.PrintBold(mTvwAuNum!!.text.toString().trim()),
                mTvwInputType!!.text.toString()) + PENTER)
        // A member-store line is printed only when mData.mchNo is non-empty, with its spaces
        // removed. The screen shows memberStoreNo instead.
        if (mData.mchNo.isNotEmpty() && mData.mchNo != "") {
            printParser(
                PrintPad("가맹점No", mData.mchNo.replace(" ", "")) + PENTER
            )
        }

        // Service name on the left and the submission label on the right.
        printParser(
            PrintPad(
                mTvwServiceName!!.text.toString().trim(), mTvwBraveto!!.text.toString()
            ) + PENTER
        )

        // Cancel receipts add the original trade date, formatted by parsingDate.
        if (CancelInfo == "1") {
            val oritime = mData.oriAuDate
            printParser(PrintPad("원거래일", parsingDate(oritime)) + PENTER)
        }

        printParser(PrintLine("- ") + PENTER)
        // Product section: a header row, then for each line the name on its own row, and the
        // price, count and total on the next row.
        if (mProductData != null) {
            if (mProductData!!.size > 0) {
                printParser(
                    Print3Pad(
                        StringUtil.rightPad("상품", " ", 9), "단가  수량", "금액"
                    ) + PENTER
                )
                for (i in mProductData!!.indices) {
                    // Line total as on screen: Int price times Int count, with non-numeric parts
                    // counting as 0.
                    val money = (mProductData!![i].price.toIntOrNull() ?: 0) * (
                        mProductData!![i].count.toIntOrNull() ?: 0
                    )
                    val productName = mProductData!![i].name
                    // Names are right-padded with spaces to at least 9 characters.
                    printParser(StringUtil.rightPad(productName.trim(), " ", 9) + PENTER)
                    val price: String
                    val total: String
                    // Cancel receipts show negative prices and totals. An empty or 0 price prints
                    // 0 won with an empty total.
                    if (mData.cancel == "1") {
                        if (!Utils.isNullOrEmpty(mProductData!![i].price)
                            && mProductData!![i].price != "0"
                        ) {
                            price = "-" + PrintMoney(mProductData!![i].price) + "원  " +
                                    mProductData!![i].count + "개"
                            total = "-" + PrintMoney(money.toString()) + "원"
                        } else {
                            price = PrintMoney("0") + "원"
                            total = ""
                        }
                    } else {
                        price = PrintMoney(mProductData!![i].price) + "원  " +
                                mProductData!![i].count + "개"
                        total = PrintMoney(money.toString()) + "원"
                    }
                    // The second row starts with 9 spaces, so the price and total sit under the
                    // header's columns.
                    printParser(
                        Print3Pad(
                            StringUtil.rightPad("", " ", 9), price, total
                        ) + PENTER
                    )
                }
                // Separator after the last product line.
                printParser(PrintLine("- ") + PENTER)
            }
        }
        // Copy of onlyMoney for printing; an empty value or "0" prints as 0.
        var mOnlyMoney = onlyMoney

        if(Utils.isNullOrEmpty(mOnlyMoney) || mOnlyMoney == "0"){
            mOnlyMoney = "0"
        }

        // Cancel receipts print the amount with a leading minus; for example, 5000 prints as minus
        // 5000 won.
        if (mData.cancel == "1") {
            printParser(
                PrintPad("금    액 ", "-" + PrintMoney(mOnlyMoney) + "원") + PENTER
            )
        } else {
            printParser(
                PrintPad("금    액 ", PrintMoney(mOnlyMoney) + "원") + PENTER
            )
        }
        // Sale, after-trade money and remaining points are printed trimmed, with a P suffix, from
        // the same record fields the screen shows.
        val sale_money = mData.memberSaleMoney
        printParser(
            PrintPad(
                "할인금액 ", PrintMoney(sale_money.trim()) + "P"
            ) + PENTER
        )
        val after_money = mData.memberAfterTradeMoney
        printParser(
            PrintPad(
                "할인후금액 ", PrintMoney(after_money.trim()) + "P"
            ) + PENTER
        )
        val remain_money = mData.memberAfterMemberPoint
        printParser(
            PrintPad(
                "잔여포인트 ", PrintMoney(remain_money.trim()) + "P"
            ) + PENTER
        )
        printParser(PrintLine("- ") + PENTER)
        // Optional message line, then the low-use notice when that option holds its own key name.
        if (mData.message.isNotEmpty()
            && mData.message != ""
        ) {
            printParser("메시지 " + mData.message + PENTER)
        }
        if (Setting.getPreference(main2Activity, Constants.PRINT_LOW_USE) == Constants.PRINT_LOW_USE) {
            printParser(getPreference(main2Activity, Constants.PRINT_LOWLAVEL) + PENTER)
        }

        // For Bluetooth printers whose name contains either fixed printer tag, two more lines of
        // spaces are added at the end. PrintReceipt uses the same tag test to choose its WoosimCmd
        // path.
        if ((Setting.getBleName().contains("WSP")) || (Setting.getBleName()
                .contains("WOOSIM"))
        ) {
            printParser(Utils.PrintLine("  ") + PENTER)
            printParser(Utils.PrintLine("  ") + PENTER)
        }
        // PrintReceipt works on its own local string, so clearing printMsg later does not change a
        // job that is already running.
        PrintReceipt(printMsg)
    }

    /**
     * Appends one formatted line; callers add PENTER themselves.
     */
    fun printParser(_msg: String) {
        printMsg = printMsg + _msg
    }

    /**
     * Sends a receipt text to the printer chosen by settings and tracks the job with a
     * PrintDialog. The APPLICATION_PRINT_DEVICE_TYPE setting picks Bluetooth, CAT or USB lines; if
     * it names none of them, the payment device type picks instead. Each path ends with a toast
     * and closes the dialog on success, failure, NAK or a malformed reply, and it empties printMsg
     * when the device answers.
     */
    fun PrintReceipt(_msg:String) {
        val msg = "" + _msg
        // Called by PrintDialog with a message. It shows a toast, empties printMsg and resets the
        // device path in use (BLE init, a CAT cancel command or a USB DeviceReset), choosing with
        // the same setting order as printing.
        val res = object : PrintDialog.DialogBoxListener {
            override fun onResult(msg: String) {

                showToastBox(msg)
                printMsg = ""
                if (Setting.getPreference(
                        main2Activity,
                        "APPLICATION_PRINT_DEVICE_TYPE"
                    ) == Setting.PayDeviceType.BLE.toString()
                ) {
                    // A BLE print setting resets only when the payment device is also BLE, and a
                    // CAT print setting only when the payment device is CAT.
                    if (Setting.g_PayDeviceType == Setting.PayDeviceType.BLE) {
                        main2Activity!!.mBravetoPosSdk.__BLEDeviceInit(null, "99")
                    }
                } else if (Setting.getPreference(
                        main2Activity,
                        "APPLICATION_PRINT_DEVICE_TYPE"
                    ) == Setting.PayDeviceType.CAT.toString()
                ) {
                    if (Setting.g_PayDeviceType == Setting.PayDeviceType.CAT) {
                        mCatSdk.Cat_SendCancelCommandE(false)
                    }
                } else if (Setting.getPreference(
                        main2Activity,
                        "APPLICATION_PRINT_DEVICE_TYPE"
                    ) == Setting.PayDeviceType.LINES.toString()
                ) {
                    main2Activity!!.mBravetoPosSdk.DeviceReset()
                } else if (Setting.g_PayDeviceType == Setting.PayDeviceType.BLE) {
                    main2Activity!!.mBravetoPosSdk.__BLEDeviceInit(null, "99")
                } else if (Setting.g_PayDeviceType == Setting.PayDeviceType.CAT) {
                    mCatSdk.Cat_SendCancelCommandE(false)
                } else {
                    main2Activity!!.mBravetoPosSdk.DeviceReset()
                }
            }
        }

        // Progress dialog with a count of 30 and the reset listener above.
        val dialog = PrintDialog(
            main2Activity!!,
            "프린트 중입니다.",
            30,
            res
        )

        // Shown before any branch, so every exit below closes it with dismissDialog.
        dialog.show()

        if (Setting.getPreference(
                main2Activity,
                "APPLICATION_PRINT_DEVICE_TYPE"
            ) == Setting.PayDeviceType.BLE.toString()
        ) {
            // Bluetooth with either fixed printer tag in its name: the text is wrapped in
            // WoosimCmd commands and sent raw. Other Bluetooth devices get MakePrintRequest
            // framing.
            if (Setting.getBleName()
                    .contains("WSP") || Setting.getBleName().contains("WOOSIM")
            ) {
                try {

                    //----------------------------------------------------
                    // PRINT REQUEST
                    //----------------------------------------------------
                    val requestData = Command.BLEPrintParser(msg)
                    //----------------------------------------------------

                    val baos = ByteArrayOutputStream()

                    // Byte order matters here: text style, then alignment 0, then the parsed
                    // receipt bytes, with WoosimCmd.printData() last.
                    baos.write(WoosimCmd.setTextStyle(true, true, false, 1, 1))
                    baos.write(WoosimCmd.setTextAlign(0))
                    // BLEPrintParser may return null; then only the style and print commands are
                    // sent.
                    if (requestData != null) baos.write(requestData)
                    baos.write(WoosimCmd.printData())

                    // re-initialises the device if the printer does not answer within 7 seconds
                    val countDownTimer = object : CountDownTimer(7000, 1000) {
                        override fun onTick(millisUntilFinished: Long) {}
                        // If no printer reply arrives within 7000 ms, the device is re-initialised
                        // and the dialog closed. An ACK to that init also shows the
                        // end-of-printing toast.
                        override fun onFinish() {
                            if (main2Activity == null) return
                            main2Activity!!.mBravetoPosSdk.__BLEDeviceInit(
                                { o ->
                                    printMsg = ""
                                    // Replies shorter than 4 bytes are treated as malformed.
                                    if (o != null && o.size >= 4) {
                                        if (o[3] == Command.ACK) {
                                            showToastBox("프린트를 종료하였습니다")
                                            dialog.dismissDialog()
                                        } else {
                                            dialog.dismissDialog()
                                        }
                                    } else {
                                        showToastBox(
                                            Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오"
                                        )
                                        dialog.dismissDialog()
                                    }
                                },
                                "99"
                            )
                        }
                    }
                    // The timer starts before the 1000 ms send delay, so about 6000 ms remain for
                    // the printer's reply.
                    countDownTimer.start()

                    // Printing starts 1000 ms later, and the reply cancels the timer before
                    // anything else.
                    Handler(Looper.getMainLooper()).postDelayed({

                        //------------------------------------------------------------------------
                        // PRINT WOOSIM
                        //------------------------------------------------------------------------
                        main2Activity!!.mBravetoPosSdk.__Printer(
                            Utils.MakePacket(
                                Command.PrintSumsung,
                                baos.toByteArray()

                            )
                        ) { o ->
                            countDownTimer.cancel()
                            // Reply parsing: byte 3 NAK or ACK ends the job. Byte 3 equal to
                            // PrintSumsung puts the status in byte 4. Otherwise at least 11 bytes
                            // are needed, and bytes 9 and 10 hold the print command and the
                            // status.
                            if (o != null && o.size >= 4) {
                                if (o[3] == Command.NAK) {
                                    showToastBox(
                                        Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 NAK 수신"
                                    )
                                    dialog.dismissDialog()
                                    return@__Printer
                                } else if (o[3] == Command.ACK) {
                                    showToastBox("프린트를 종료하였습니다")
                                    dialog.dismissDialog()
                                    return@__Printer
                                }
                                printMsg = ""
                                // The status byte values follow the SUCCESS, PAPER_FAIL and
                                // LOW_BATTERY markers; any other value is a general failure.
                                if (o[3] == Command.PrintSumsung) {
                                    if (o[4] == 0x30.toByte()) {     // SUCCESS
                                        showToastBox("프린트를 완료하였습니다")
                                        dialog.dismissDialog()
                                    } else if (o[4] == 0x31.toByte()) { // PAPER_FAIL
                                        showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                        dialog.dismissDialog()
                                    } else if (o[4] == 0x32.toByte()) { // LOW_BATTERY
                                        showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                        dialog.dismissDialog()
                                    } else {
                                        showToastBox("프린트를 실패하였습니다")
                                        dialog.dismissDialog()
                                    }
                                    return@__Printer
                                }

                                // Replies of 4 to 10 bytes that did not match above are rejected
                                // before bytes 9 and 10 are read.
                                if (o.size < 11) {
                                    showToastBox(
                                        Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오"
                                    )
                                    dialog.dismissDialog()
                                    return@__Printer
                                }

                                if (o[9] == Command.PrintSumsung) {
                                    if (o[10] == 0x30.toByte()) { // SUCCESS
                                        showToastBox("프린트를 완료하였습니다")
                                        dialog.dismissDialog()
                                    } else if (o[10] == 0x31.toByte()) { // PAPER_FAIL
                                        showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                        dialog.dismissDialog()
                                    } else if (o[10] == 0x32.toByte()) { // LOW_BATTERY
                                        showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                        dialog.dismissDialog()
                                    } else {
                                        showToastBox("프린트를 실패하였습니다")
                                        dialog.dismissDialog()
                                    }
                                }

                            } else {
                                showToastBox(
                                    Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오"
                                )
                                dialog.dismissDialog()
                                return@__Printer
                            }
                        }
                    }, 1000)
                } catch (e1: IOException) {
                    // ByteArrayOutputStream.write(ByteArray) declares IOException. A failure while
                    // assembling the bytes closes the dialog with a failure toast.
                    e1.printStackTrace()
                    showToastBox("프린트를 실패하였습니다")
                    dialog.dismissDialog()
                }
            } else {
                //----------------------------------------------------
                // PRINT REQUEST
                //----------------------------------------------------
                val requestData = Command.BLEPrintParser(msg)
                //----------------------------------------------------

                main2Activity!!.mBravetoPosSdk.__BLEDeviceInit(null, "99")

                // Untagged Bluetooth printers: after a BLE init, printing waits 1000 ms. This path
                // starts no 7000 ms watchdog.
                Handler(Looper.getMainLooper()).postDelayed({
                    main2Activity!!.mBravetoPosSdk.__Printer(
                        Utils.MakePacket(
                            Command.PrintSumsung,
                            Constants.MakePrintRequest(requestData)
                        )
                    ) { o ->
                        printMsg = ""
                        // Same reply rules as the tagged path: NAK and ACK end the job, byte 3
                        // PrintSumsung carries the status in byte 4, and otherwise bytes 9 and 10
                        // of a reply of at least 11 bytes decide.
                        if (o != null && o.size >= 4) {
                            if (o[3] == Command.NAK) {
                                showToastBox(
                                    Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 NAK 수신"
                                )

                                dialog.dismissDialog()
                                return@__Printer
                            }

                            if (o[3] == Command.ACK) {
                                showToastBox("프린트를 종료하였습니다")
                                dialog.dismissDialog()
                                return@__Printer
                            }

                            if (o[1] == 0x01.toByte() && o[2] == 0x01.toByte() && o[3] == Command.ACK) {
                                showToastBox("프린트를 종료하였습니다")
                                dialog.dismissDialog()
                                return@__Printer
                            }


                            if (o[3] == Command.PrintSumsung) {
                                if (o[4] == 0x30.toByte()) { // SUCCESS
                                    showToastBox("프린트를 완료하였습니다")
                                    dialog.dismissDialog()
                                } else if (o[4] == 0x31.toByte()) { // PAPER_FAIL
                                    showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                    dialog.dismissDialog()
                                } else if (o[4] == 0x32.toByte()) { // LOW_BATTERY
                                    showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                    dialog.dismissDialog()
                                } else {
                                    showToastBox("프린트를 실패하였습니다")
                                    dialog.dismissDialog()
                                }
                                return@__Printer
                            }

                            if (o.size < 11) {
                                showToastBox(
                                    Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오"
                                )
                                dialog.dismissDialog()
                                return@__Printer
                            }

                            // A long reply whose byte 9 is not the print command counts as
                            // malformed.
                            if (o[9] == Command.PrintSumsung) {
                                if (o[10] == 0x30.toByte()) { // SUCCESS
                                    showToastBox("프린트를 완료하였습니다")
                                    dialog.dismissDialog()
                                } else if (o[10] == 0x31.toByte()) { // PAPER_FAIL
                                    showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                    dialog.dismissDialog()
                                } else if (o[10] == 0x32.toByte()) { // LOW_BATTERY
                                    showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                    dialog.dismissDialog()
                                } else {
                                    showToastBox("프린트를 실패하였습니다")
                                    dialog.dismissDialog()
                                }
                            } else {
                                showToastBox(
                                    Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오"
                                )
                                dialog.dismissDialog()
                            }

                        } else {
                            showToastBox(
                                Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오"
                            )
                            dialog.dismissDialog()
                            return@__Printer
                        }
                    }
                }, 1000)
            }
        } else if (Setting.getPreference(
                main2Activity,
                "APPLICATION_PRINT_DEVICE_TYPE"
            ) == Setting.PayDeviceType.CAT.toString()
        ) {
            // CAT terminal: a print-type CatPaymentSdk is created for each job, and its callback
            // decides the toast. "COMPLETE_PRINT" is success; "SHOW" and any other code show the
            // request text plus a failure note. The dialog closes in every case.
            mCatSdk = CatPaymentSdk(main2Activity, Constants.CatPayType.Print, { request, res, dataMaps ->
                if (res == "SHOW") {
                    showToastBox(request + "\n프린트를 실패하였습니다")
                }else if(res == "COMPLETE_PRINT") {
                    showToastBox("프린트를 완료하였습니다")
                } else {
                    showToastBox(request + "\n프린트를 실패하였습니다")
                }
                dialog.dismissDialog()
            })

            // Sends the receipt text as it is; CAT framing is left to CatPaymentSdk.
            mCatSdk.Print(main2Activity, msg, false)

        } else if (Setting.getPreference(
                main2Activity,
                "APPLICATION_PRINT_DEVICE_TYPE"
            ) == Setting.PayDeviceType.LINES.toString()
        )
        {
            // USB lines: the printer is the last device in mDevicesList whose name contains the
            // fixed model text. Its address is used for every call below.
            var printDevice : String = ""
            for (mDevices in main2Activity!!.mBravetoPosSdk.mDevicesList) {
                val devices = mDevices
                val strName = devices.name
                if (strName.contains("KMP-C102")) {
                    printDevice = devices.getmAddr()
                }
            }

            // An empty or blank address, or the literal "null", means no printer was found, and
            // the job ends before any I/O.
            if(printDevice.isEmpty() || printDevice.isBlank() || printDevice == "" || printDevice == "null") {
                showToastBox("프린트 가능한 제품을 찾지 못했습니다")
                dialog.dismissDialog()
                return
            }

            // The text is parsed to bytes before the init, so the callback can send it at once.
            val requestData = Command.BLEPrintParser(msg)
            // initialise the printer first and print only after it answers with ACK
            main2Activity!!.mBravetoPosSdk.__PosInit("99", { initData, initRes ->
                if (initRes == -1) {
                    // A first init timeout is retried once; a second timeout closes the dialog
                    // with a timeout toast.
                    main2Activity!!.mBravetoPosSdk.__PosInit("99", { retryData, retryRes ->
                        if (retryRes == -1) {
                            showToastBox(Command.CommandTIMEOUTNAK(0xA0.toByte()) + "장치 응답 시간 초과")
                            dialog.dismissDialog()
                        }
                    }, printDevice)
                    return@__PosInit
                }
                // Byte 3 of the init reply: NAK ends the job, and ACK sends the receipt with
                // __USBPrinter.
                if (initData[3] == Command.NAK) {
                    dialog.dismissDialog()
                    showToastBox(Command.CommandTIMEOUTNAK(0xA0.toByte()) + "장치 NAK 수신")
                    return@__PosInit
                }
                if (initData[3] == Command.ACK) {
                    main2Activity!!.mBravetoPosSdk.__USBPrinter(requestData, { o, ret_code ->
                        if (ret_code == -1) {
                            // Print timeout: show a toast and close the dialog, then re-init the
                            // printer. If that also times out, USB is released and permission
                            // requested again.
                            showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 응답 시간 초과")
                            dialog.dismissDialog()

                            main2Activity!!.mBravetoPosSdk.__PosInit("99", { o1, findVendor ->
                                if (findVendor == -1) {
                                    main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
                                    main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
                                } else {
                                    if (o1[3] == Command.ACK) { // ACK

                                    } else { // NAK

                                    }
                                }
                            }, printDevice)
                            return@__USBPrinter
                        }

                        // Any print reply empties printMsg before it is checked.
                        printMsg = ""
                        if (o != null && o.size >= 4) {
                            if (o[3] == Command.NAK) {
                                showToastBox(
                                    Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 NAK 수신"
                                )
                                dialog.dismissDialog()
                                return@__USBPrinter
                            }
                            // PrintSumsung replies carry their status in byte 4. After the toast,
                            // the whole USB device set is reset.
                            if (o[3] == Command.PrintSumsung) {
                                if (o[4] == 0x30.toByte()) { // SUCCESS
                                    showToastBox("프린트를 완료하였습니다")
                                    dialog.dismissDialog()
                                } else if (o[4] == 0x31.toByte()) { // PAPER_FAIL
                                    showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                    dialog.dismissDialog()
                                } else if (o[4] == 0x32.toByte()) { // LOW_BATTERY
                                    showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                    dialog.dismissDialog()
                                } else {
                                    showToastBox("프린트를 실패하였습니다")
                                    dialog.dismissDialog()
                                }

                                main2Activity!!.mBravetoPosSdk.DeviceReset()
                            }
                        } else {
                            showToastBox(
                                Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오"
                            )
                            dialog.dismissDialog()
                            return@__USBPrinter
                        }
                    }, printDevice)
                }
            }, printDevice)
        } else {

            // No print device type set: the payment device type chooses among the same three
            // paths.
            if (Setting.g_PayDeviceType == Setting.PayDeviceType.BLE) {

                // Bluetooth payment device with a tagged printer: the same WoosimCmd sequence and
                // 7000 ms watchdog as above.
                if (Setting.getBleName()
                        .contains("WSP") || Setting.getBleName().contains("WOOSIM")
                ) {

                    try {


                        //----------------------------------------------------
                        // PRINT REQUEST
                        //----------------------------------------------------
                        val requestData = Command.BLEPrintParser(msg)

                        //----------------------------------------------------
                        // PRINT
                        //----------------------------------------------------
                        val baos = ByteArrayOutputStream()

                        baos.write(WoosimCmd.setTextStyle(true, true, false, 1, 1))
                        baos.write(WoosimCmd.setTextAlign(0))


                        if (requestData != null) baos.write(requestData)
                        baos.write(WoosimCmd.printData())


                        // re-initialises the device if the printer does not answer within 7 seconds
                        val countDownTimer = object : CountDownTimer(7000, 1000) {
                            override fun onTick(millisUntilFinished: Long) {}
                            override fun onFinish() {
                                if (main2Activity == null) return
                                main2Activity!!.mBravetoPosSdk.__BLEDeviceInit(
                                    { o ->
                                        printMsg = ""
                                        if (o != null && o.size >= 4) {
                                            if (o[3] == Command.ACK) {
                                                showToastBox("프린트를 종료하였습니다")
                                                dialog.dismissDialog()
                                            } else {
                                                dialog.dismissDialog()
                                            }
                                        } else {
                                            showToastBox(
                                                Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오"
                                            )
                                            dialog.dismissDialog()
                                        }
                                    },
                                    "99"
                                )
                            }
                        }
                        // As in the print-type branch, the watchdog also covers the 1000 ms send
                        // delay.
                        countDownTimer.start()

                        Handler(Looper.getMainLooper()).postDelayed({

                            //------------------------------------------------------------------------
                            // PRINT WOOSIM
                            //------------------------------------------------------------------------
                            main2Activity!!.mBravetoPosSdk.__Printer(
                                Utils.MakePacket(
                                    Command.PrintSumsung,
                                    baos.toByteArray()

                                )
                            ) { o ->
                                countDownTimer.cancel()
                                if (o != null && o.size >= 4) {
                                    // On this path an ACK ends the job, and a NAK goes on to the
                                    // later checks.
                                    if (o[3] == Command.ACK) {
                                        showToastBox("프린트를 종료하였습니다")
                                        dialog.dismissDialog()
                                        return@__Printer
                                    }
                                    printMsg = ""
                                    if (o[3] == Command.PrintSumsung) {
                                        if (o[4] == 0x30.toByte()) { // SUCCESS
                                            showToastBox("프린트를 완료하였습니다")
                                            dialog.dismissDialog()
                                        } else if (o[4] == 0x31.toByte()) { // PAPER_FAIL
                                            showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                            dialog.dismissDialog()
                                        } else if (o[4] == 0x32.toByte()) { // LOW_BATTERY
                                            showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                            dialog.dismissDialog()
                                        } else {
                                            showToastBox("프린트를 실패하였습니다")
                                            dialog.dismissDialog()
                                        }
                                        return@__Printer
                                    }

                                    if (o.size < 11) {
                                        showToastBox(
                                            Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오"
                                        )
                                        dialog.dismissDialog()
                                        return@__Printer
                                    }

                                    if (o[9] == Command.PrintSumsung) {
                                        if (o[10] == 0x30.toByte()) { // SUCCESS
                                            showToastBox("프린트를 완료하였습니다")
                                            dialog.dismissDialog()
                                        } else if (o[10] == 0x31.toByte()) { // PAPER_FAIL
                                            showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                            dialog.dismissDialog()
                                        } else if (o[10] == 0x32.toByte()) { // LOW_BATTERY
                                            showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                            dialog.dismissDialog()
                                        } else {
                                            showToastBox("프린트를 실패하였습니다")
                                            dialog.dismissDialog()
                                        }
                                    } else {
                                        // A reply of at least 11 bytes without the print command
                                        // in byte 9 gets a reconnect prompt here.
                                        showToastBox("프린트 완료 데이터 수신 이상. 재연결 후 다시 시도해 주십시오")
                                        dialog.dismissDialog()
                                    }

                                } else {
                                    showToastBox(
                                        Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오"
                                    )
                                    dialog.dismissDialog()
                                    return@__Printer
                                }
                            }
                        }, 1000)
                    } catch (e1: IOException) {
                        e1.printStackTrace()
                        showToastBox("프린트를 실패하였습니다")
                        dialog.dismissDialog()
                    }
                } else {

                    //----------------------------------------------------
                    // PRINT REQUEST
                    //----------------------------------------------------
                    val requestData = Command.BLEPrintParser(msg)

                    //----------------------------------------------------
                    main2Activity!!.mBravetoPosSdk.__BLEDeviceInit(null, "99")

                    // Untagged Bluetooth printer chosen by payment type: BLE init, then the framed
                    // request 1000 ms later.
                    Handler(Looper.getMainLooper()).postDelayed({
                        main2Activity!!.mBravetoPosSdk.__Printer(
                            Utils.MakePacket(
                                Command.PrintSumsung,
                                Constants.MakePrintRequest(requestData)
                            )
                        ) { o ->
                            printMsg = ""
                            if (o != null && o.size >= 4) {
                                if (o[3] == Command.NAK) {
                                    showToastBox(
                                        Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 NAK 수신"
                                    )
                                    dialog.dismissDialog()
                                    return@__Printer
                                }

                                if (o[3] == Command.ACK) {
                                    showToastBox("프린트를 종료하였습니다")
                                    dialog.dismissDialog()
                                    return@__Printer
                                }

                                if (o[1] == 0x01.toByte() && o[2] == 0x01.toByte() && o[3] == Command.ACK) {
                                    showToastBox("프린트를 종료하였습니다")
                                    dialog.dismissDialog()
                                    return@__Printer
                                }


                                if (o[3] == Command.PrintSumsung) {
                                    if (o[4] == 0x30.toByte()) { // SUCCESS
                                        showToastBox("프린트를 완료하였습니다")
                                        dialog.dismissDialog()
                                    } else if (o[4] == 0x31.toByte()) { // PAPER_FAIL
                                        showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                        dialog.dismissDialog()
                                    } else if (o[4] == 0x32.toByte()) { // LOW_BATTERY
                                        showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                        dialog.dismissDialog()
                                    } else {
                                        showToastBox("프린트를 실패하였습니다")
                                        dialog.dismissDialog()
                                    }
                                    return@__Printer
                                }

                                if (o.size < 11) {
                                    showToastBox(
                                        Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오"
                                    )
                                    dialog.dismissDialog()
                                    return@__Printer
                                }

                                if (o[9] == Command.PrintSumsung) {
                                    if (o[10] == 0x30.toByte()) { // SUCCESS
                                        showToastBox("프린트를 완료하였습니다")
                                        dialog.dismissDialog()
                                    } else if (o[10] == 0x31.toByte()) { // PAPER_FAIL
                                        showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                        dialog.dismissDialog()
                                    } else if (o[10] == 0x32.toByte()) { // LOW_BATTERY
                                        showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                        dialog.dismissDialog()
                                    } else {
                                        showToastBox("프린트를 실패하였습니다")
                                        dialog.dismissDialog()
                                    }
                                } else {
                                    showToastBox(
                                        Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오"
                                    )
                                    dialog.dismissDialog()
                                }

                            } else {
                                showToastBox(
                                    Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오"
                                )
                                dialog.dismissDialog()
                                return@__Printer
                            }
                        }
                    }, 1000)
                }
            } else if(Setting.g_PayDeviceType == Setting.PayDeviceType.CAT){

                // CAT payment device: the same per-job CatPaymentSdk and callback handling as the
                // CAT print type.
                mCatSdk = CatPaymentSdk(main2Activity, Constants.CatPayType.Print, { request, res, dataMaps ->
                    if (res == "SHOW") {
                        showToastBox(request + "\n프린트를 실패하였습니다")
                    } else if (res == "COMPLETE_PRINT") {
                        showToastBox("프린트를 완료하였습니다")
                    } else {
                        showToastBox(request + "\n프린트를 실패하였습니다")
                    }
                    dialog.dismissDialog()
                })

                mCatSdk.Print(main2Activity, msg, false)
            } else {
                // Any other payment type prints to the USB device found by model name, as in the
                // USB-lines branch.
                var printDevice : String = ""
                for (mDevices in main2Activity!!.mBravetoPosSdk.mDevicesList) {
                    val devices = mDevices
                    val strName = devices.name
                    if (strName.contains("KMP-C102")) {
                        printDevice = devices.getmAddr()
                    }
                }

                // No printer found: the job ends before any init is sent.
                if(printDevice.isEmpty() || printDevice.isBlank() || printDevice == "" || printDevice == "null") {
                    showToastBox("프린트 가능한 제품을 찾지 못했습니다")
                    dialog.dismissDialog()
                    return
                }

                val requestData = Command.BLEPrintParser(msg)

                // initialise the printer first and print only after it answers with ACK
                main2Activity!!.mBravetoPosSdk.__PosInit("99", { initData, initRes ->
                    if (initRes == -1) {
                        // Init retry after a first timeout; a second timeout closes the dialog.
                        main2Activity!!.mBravetoPosSdk.__PosInit("99", { retryData, retryRes ->
                            if (retryRes == -1) {
                                showToastBox(Command.CommandTIMEOUTNAK(0xA0.toByte()) + "장치 응답 시간 초과")
                                dialog.dismissDialog()
                            }
                        }, printDevice)
                        return@__PosInit
                    }
                    // NAK to the init ends the job; ACK sends the receipt bytes.
                    if (initData[3] == Command.NAK) {
                        showToastBox(Command.CommandTIMEOUTNAK(0xA0.toByte()) + "장치 NAK 수신")
                        dialog.dismissDialog()
                        return@__PosInit
                    }
                    if (initData[3] == Command.ACK) {
                        main2Activity!!.mBravetoPosSdk.__USBPrinter(requestData, { o, ret_code ->
                            if (ret_code == -1) {
                                showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 응답 시간 초과")
                                dialog.dismissDialog()

                                main2Activity!!.mBravetoPosSdk.__PosInit("99", { o1, findVendor ->
                                    if (findVendor == -1) {
                                        main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
                                        main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
                                    } else {
                                        if (o1[3] == Command.ACK) { // ACK

                                        } else { // NAK

                                        }
                                    }
                                }, printDevice)
                                return@__USBPrinter
                            }

                            // printMsg is emptied as soon as a non-timeout reply arrives.
                            printMsg = ""
                            if (o != null && o.size >= 4) {
                                if (o[3] == Command.NAK) {
                                    showToastBox(
                                        Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 NAK 수신"
                                    )
                                    dialog.dismissDialog()
                                    return@__USBPrinter
                                }
                                if (o[3] == Command.PrintSumsung) {
                                    if (o[4] == 0x30.toByte()) { // SUCCESS
                                        showToastBox("프린트를 완료하였습니다")
                                        dialog.dismissDialog()
                                    } else if (o[4] == 0x31.toByte()) { // PAPER_FAIL
                                        showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                        dialog.dismissDialog()
                                    } else if (o[4] == 0x32.toByte()) { // LOW_BATTERY
                                        showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                        dialog.dismissDialog()
                                    } else {
                                        showToastBox("프린트를 실패하였습니다")
                                        dialog.dismissDialog()
                                    }

                                    // After a status reply, the USB devices are reset for the next
                                    // transaction.
                                    main2Activity!!.mBravetoPosSdk.DeviceReset()
                                }
                            } else {
                                showToastBox(
                                    Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오"
                                )
                                dialog.dismissDialog()
                                return@__USBPrinter
                            }
                        }, printDevice)
                    }
                }, printDevice)
            }
        }


    }

    // 출력 응답 처리 — NAK 검사 후 printMsg 초기화
    private fun printReceiptDirect(fragment: ReceiptMemberFragment, command: ByteArray, mPrintSet: PrintDialog) {
        val act = fragment.main2Activity!!
        act.mBravetoPosSdk.__Printer(command) { rcv ->
            if (rcv == null || rcv.size < 4) {
                fragment.showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오")
                mPrintSet.dismissDialog()
                return@__Printer
            }
            if (rcv[3] == Command.NAK) {
                fragment.showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 NAK 수신")
                mPrintSet.dismissDialog()
                return@__Printer
            }

            fragment.printMsg = ""
            if (rcv[3] == Command.PrintSumsung) {
                if (rcv[4] == 0x30.toByte()) {
                    fragment.showToastBox("프린트를 완료하였습니다")
                    mPrintSet.dismissDialog()
                } else if (rcv[4] == 0x31.toByte()) {
                    fragment.showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                    mPrintSet.dismissDialog()
                } else if (rcv[4] == 0x32.toByte()) {
                    fragment.showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                    mPrintSet.dismissDialog()
                } else {
                    fragment.showToastBox("프린트를 실패하였습니다")
                    mPrintSet.dismissDialog()
                }
            }
        }
    }

    // USB 출력 — 장치 응답 확인 후 출력, 출력 시간 초과 시 장치 재초기화
    private fun printReceiptUsbStep(fragment: ReceiptMemberFragment, mPrintSet: PrintDialog,
                                    command: ByteArray, value: String, rcv: ByteArray?, size: Int) {
        if (size == -1) {
            fragment.showToastBox(Command.CommandTIMEOUTNAK((-96).toByte()) + "장치 응답 시간 초과")
            mPrintSet.dismissDialog()
            fragment.main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
            fragment.main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
        } else if (rcv!![3] == Command.NAK) {
            fragment.showToastBox(Command.CommandTIMEOUTNAK((-96).toByte()) + "장치 NAK 수신")
            mPrintSet.dismissDialog()
        } else if (rcv[3] == Command.ACK) {
            fragment.main2Activity!!.mBravetoPosSdk.__USBPrinter(command, { rcv, size ->
                if (size == -1) {
                    fragment.showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 응답 시간 초과")
                    mPrintSet.dismissDialog()
                    fragment.main2Activity!!.mBravetoPosSdk.__PosInit("99", { rcv, size ->
                        if (size == -1) {
                            fragment.main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
                            fragment.main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
                        } else if (rcv!![3] == Command.NAK) {
                        } else if (rcv[3] == Command.ACK) {
                        }
                    }, arrayOf(value))
                } else {
                    fragment.printMsg = ""
                    if (rcv == null || rcv.size < 4) {
                        fragment.showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오")
                        mPrintSet.dismissDialog()
                        return@__USBPrinter
                    }
                    if (rcv[3] == Command.NAK) {
                        fragment.showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 NAK 수신")
                        mPrintSet.dismissDialog()
                    } else if (rcv[3] == Command.PrintSumsung) {
                        if (rcv[4] == 0x30.toByte()) {
                            fragment.showToastBox("프린트를 완료하였습니다")
                            mPrintSet.dismissDialog()
                        } else if (rcv[4] == 0x31.toByte()) {
                            fragment.showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                            mPrintSet.dismissDialog()
                        } else if (rcv[4] == 0x32.toByte()) {
                            fragment.showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                            mPrintSet.dismissDialog()
                        } else {
                            fragment.showToastBox("프린트를 실패하였습니다")
                            mPrintSet.dismissDialog()
                        }
                        fragment.main2Activity!!.mBravetoPosSdk.DeviceReset()
                    }
                }
            }, arrayOf(value))
        }
    }

    // 출력 응답 처리 — NAK 검사 없이 printMsg 초기화
    private fun printReceiptDirectSimple(fragment: ReceiptMemberFragment, command: ByteArray, mPrintSet: PrintDialog) {
        val act = fragment.main2Activity!!
        act.mBravetoPosSdk.__Printer(command) { rcv ->
            if (rcv == null || rcv.size < 4) {
                fragment.showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오")
                mPrintSet.dismissDialog()
            } else {
                fragment.printMsg = ""
                if (rcv!![3] == Command.PrintSumsung) {
                    if (rcv!![4] == 0x30.toByte()) {
                        fragment.showToastBox("프린트를 완료하였습니다")
                        mPrintSet.dismissDialog()
                    } else if (rcv!![4] == 0x31.toByte()) {
                        fragment.showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                        mPrintSet.dismissDialog()
                    } else if (rcv!![4] == 0x32.toByte()) {
                        fragment.showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                        mPrintSet.dismissDialog()
                    } else {
                        fragment.showToastBox("프린트를 실패하였습니다")
                        mPrintSet.dismissDialog()
                    }
                }
            }
        }
    }

    // USB 출력 — 장치 응답 확인 후 출력, 출력 시간 초과 시 장치 재초기화
    private fun printReceiptUsbStepAlt(fragment: ReceiptMemberFragment, mPrintSet: PrintDialog,
                                       command: ByteArray, value: String, rcv: ByteArray?, size: Int) {
        if (size == -1) {
            fragment.showToastBox(Command.CommandTIMEOUTNAK((-96).toByte()) + "장치 응답 시간 초과")
            mPrintSet.dismissDialog()
            fragment.main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
            fragment.main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
        } else if (rcv!![3] == Command.NAK) {
            fragment.showToastBox(Command.CommandTIMEOUTNAK((-96).toByte()) + "장치 NAK 수신")
            mPrintSet.dismissDialog()
        } else if (rcv[3] == Command.ACK) {
            fragment.main2Activity!!.mBravetoPosSdk.__USBPrinter(command, { rcv, size ->
                if (size == -1) {
                    fragment.showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 응답 시간 초과")
                    mPrintSet.dismissDialog()
                    fragment.main2Activity!!.mBravetoPosSdk.__PosInit("99", { rcv, size ->
                        if (size == -1) {
                            fragment.main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
                            fragment.main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
                        } else if (rcv!![3] == Command.NAK) {
                        } else if (rcv[3] == Command.ACK) {
                        }
                    }, arrayOf(value))
                } else {
                    fragment.printMsg = ""
                    if (rcv == null || rcv.size < 4) {
                        fragment.showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오")
                        mPrintSet.dismissDialog()
                        return@__USBPrinter
                    }
                    if (rcv[3] == Command.NAK) {
                        fragment.showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 NAK 수신")
                        mPrintSet.dismissDialog()
                    } else if (rcv[3] == Command.PrintSumsung) {
                        if (rcv[4] == 0x30.toByte()) {
                            fragment.showToastBox("프린트를 완료하였습니다")
                            mPrintSet.dismissDialog()
                        } else if (rcv[4] == 0x31.toByte()) {
                            fragment.showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                            mPrintSet.dismissDialog()
                        } else if (rcv[4] == 0x32.toByte()) {
                            fragment.showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                            mPrintSet.dismissDialog()
                        } else {
                            fragment.showToastBox("프린트를 실패하였습니다")
                            mPrintSet.dismissDialog()
                        }
                        fragment.main2Activity!!.mBravetoPosSdk.DeviceReset()
                    }
                }
            }, arrayOf(value))
        }
    }

    //사업자번호 포맷 ex) 123-45-67890
    fun parsingbsn(bsn: String): String {
        // Empty input stays empty. Otherwise spaces are removed, and a result longer than 9 bytes
        // is cut into 3, 2 and 5 bytes joined by dashes; only the first ten bytes are used, so
        // "9876543210" becomes "987-65-43210". Nine bytes or fewer are returned as the space-free
        // text.
        if(bsn == ""){
            return ""
        } else{
            val trimmed = bsn.replace(" ", "")
            // Kotlin's toByteArray uses UTF-8, so lengths count bytes, and a non-ASCII character
            // takes several positions.
            val byte = trimmed.toByteArray()
            if(byte.size > 9){
                val byteFormat = byte.sliceArray(0..2) + '-'.code.toByte() + byte.sliceArray(3..4) + '-'.code.toByte() + byte.sliceArray(5..9)
                val mString = Charset.defaultCharset()
                // Decoded back with the default charset, which on Android is UTF-8, matching the
                // encoding above.
                return (mString.decode(ByteBuffer.wrap(byteFormat))).toString()
            }
            return trimmed
        }
    }

    //전화번호 포맷 ex) 010-1234-5678
    fun phoneParser(tel: String): String {
        // Empty input stays empty. After spaces are removed, the UTF-8 byte length alone picks the
        // split: 9 gives 2-3-4, 10 gives 2-4-4 and 11 gives 3-4-4. Any other length returns the
        // space-free text.
        if(tel == ""){
            return ""
        } else{
            val strPhoneNumber = tel
            val bytPhoneNumber: ByteArray
            var stringPhoneNumber = ""
            bytPhoneNumber = strPhoneNumber.replace(" ", "").toByteArray()

            if(bytPhoneNumber.size == 9) {//02-123-1234
                val bytTmpArr = bytPhoneNumber
                // For example, "123456789" becomes "12-345-6789".
                val bytDashPhone = bytTmpArr.sliceArray(0..1) + '-'.code.toByte() + bytTmpArr.sliceArray(2..4) + '-'.code.toByte() + bytTmpArr.sliceArray(5..8)

                val mString = Charset.defaultCharset()
                stringPhoneNumber = (mString.decode(ByteBuffer.wrap(bytDashPhone))).toString()

                return stringPhoneNumber //return

            } else if(bytPhoneNumber.size == 10) {//02-1234-1234
                val bytTempPhone = bytPhoneNumber
                // For example, "1234567890" becomes "12-3456-7890".
                val bytDashPhone = bytTempPhone.sliceArray(0..1) + '-'.code.toByte() + bytTempPhone.sliceArray(2..5) + '-'.code.toByte() + bytTempPhone.sliceArray(6..9)

                val mString = Charset.defaultCharset()
                stringPhoneNumber = (mString.decode(ByteBuffer.wrap(bytDashPhone))).toString()

                return stringPhoneNumber //return
            } else if(bytPhoneNumber.size == 11) {//010-1234-1234
                val bytTmpArr2 = bytPhoneNumber
                // For example, "12345678901" becomes "123-4567-8901".
                val bytDashPhone2 = bytTmpArr2.sliceArray(0..2) + '-'.code.toByte() + bytTmpArr2.sliceArray(3..6) + '-'.code.toByte() + bytTmpArr2.sliceArray(7..10)

                val mString = Charset.defaultCharset()
                stringPhoneNumber = (mString.decode(ByteBuffer.wrap(bytDashPhone2))).toString()

                return stringPhoneNumber //return
            } else {
                // Other lengths return the input without spaces.
                return strPhoneNumber.replace(" ", "")
            }
        }
    }

    // yyMMdd -> yy/MM/dd, yyMMddHHmmss -> yy/MM/dd HH:mm:ss
    fun parsingDate(date: String): String {
        // Empty input gives empty output.
        if (date == "") {
            return ""
        }
        // Works on UTF-8 bytes. Fewer than 10 bytes gives yy/MM/dd from the first six, so at least
        // six are needed. Otherwise the first twelve bytes become yy/MM/dd HH:mm:ss, and bytes
        // after the twelfth are never read by the slices.
        val bytes = date.toByteArray(Charsets.UTF_8)
        if (bytes.size > 12) {
            bytes.dropLast(bytes.size - 12)
        }
        // For example, "123456" gives "12/34/56".
        if (bytes.size < 10) {
            val bs = bytes.sliceArray(0..1) + '/'.code.toByte() +
                    bytes.sliceArray(2..3) + '/'.code.toByte() +
                    bytes.sliceArray(4..5)
            return String(bs, Charset.defaultCharset())
        }
        // For example, "123456789012" gives "12/34/56 78:90:12".
        val bs = bytes.sliceArray(0..1) + '/'.code.toByte() +
                bytes.sliceArray(2..3) + '/'.code.toByte() +
                bytes.sliceArray(4..5) + ' '.code.toByte() +
                bytes.sliceArray(6..7) + ':'.code.toByte() +
                bytes.sliceArray(8..9) + ':'.code.toByte() +
                bytes.sliceArray(10..11)
        return String(bs, Charset.defaultCharset())
    }

    fun getTid(): String {
        // CAT devices use CAT_TID as stored. Other types use TID, or Constants.TEST_TID when TID
        // is empty. The !! throws if the settings call returns null.
        return if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
            Setting.getPreference(main2Activity, "CAT_TID")!!
        } else {
            val tid = if (Setting.getPreference(main2Activity, "TID") == "") {
                Constants.TEST_TID
            } else {
                Setting.getPreference(main2Activity, "TID")
            }
            tid!!
        }
    }

    fun showToastBox(msg: String) {
        // Posted to the main looper, so SDK callbacks on other threads can call it. No toast is
        // shown once main2Activity is null, and any exception is only logged.
        Handler(Looper.getMainLooper()).post {
            try {
                main2Activity?.let {
                    Toast.makeText(it, msg, Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Log.d(TAG, e.toString())
            }
        }
    }

    /**
     * Handles zxing IntentIntegrator results. For any request code except REQUEST_SIGNPAD,
     * non-empty scanned contents become mQrNo and start CancelMember. Every other case, including
     * REQUEST_SIGNPAD, only shows a toast saying the scan was not processed.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // parseActivityResult returns null when the request code is not the integrator's own.
        val result: IntentResult? = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_SIGNPAD) {
            if (result != null) {
                if (result.contents != null && result.contents != "") {
                    mQrNo = result.contents
                    CancelMember()
                    return
                }
                showToastBox("바코드 스캔이 처리되지 않았습니다")
                return
            }
            showToastBox("바코드 스캔이 처리되지 않았습니다")
            return
        }
        showToastBox("바코드 스캔이 처리되지 않았습니다")
    }

    /**
     * Turns on the view's drawing cache, then draws the receipt into a new bitmap through
     * getBitmapFromView. The result is what imgSaveOnClick saves.
     */
    private fun drawBitmap(): Bitmap? {
        mLinearMember.setDrawingCacheEnabled(true)
        mLinearMember.buildDrawingCache()

        return getBitmapFromView()
    }
    fun getBitmapFromView(): Bitmap? {
        // RGB_565 uses 2 bytes per pixel and no alpha, so a 720×1280 layout takes 1,843,200 bytes.
        // Bitmap.createBitmap throws IllegalArgumentException when the view has zero width or
        // height.
        var bitmap = Bitmap.createBitmap(
            mLinearMember.getWidth(),
            mLinearMember.getHeight(),
            Bitmap.Config.RGB_565
        )
        var canvas: Canvas = Canvas(bitmap)
        // draw paints the receipt layout and all its children onto the canvas at the view's
        // current size.
        mLinearMember.draw(canvas)
        return bitmap
    }
     /**
      * Image-save button handler: a 3000 ms double-tap guard, then the receipt is rendered and
      * saved through MediaStore on Android 10 (Q) and later, or to a public folder on older
      * versions.
      */
     fun imgSaveOnClick() {

        if (SystemClock.elapsedRealtime() - mImgLastClickTime < 3000) {
            return
        }
        mImgLastClickTime = SystemClock.elapsedRealtime()

        var bitmap = drawBitmap()

        if (bitmap == null) {
            showToastBox("비트맵 이미지를 만들지 못했습니다")
            return
        }
        // The version check picks the storage path; only the older path needs the storage
        // permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveImageOnAboveAndroidQ(bitmap)
        } else {
            // 안드로이드 버전 Q 미만에서
            // 권환 요청후 사용권한 획득됨
            if (ActivityCompat.checkSelfPermission(
                    main2Activity!!,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                saveImageOnUnderAndroidQ(bitmap)
            } else {
                val permission = arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                // Without write permission, it only asks for READ and WRITE external storage with
                // request code 1, and nothing is saved on this tap.
                ActivityCompat.requestPermissions(main2Activity!!, permission, 1)
            }
        }
    }
    /**
     * Saves into DCIM/ImageSave through MediaStore. The row is inserted with IS_PENDING 1 so other
     * apps do not see a half-written file; the PNG is written through a file descriptor,
     * IS_PENDING is cleared, and the image is shared. If any step fails, the inserted row is
     * deleted, and a toast reports the outcome.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun saveImageOnAboveAndroidQ(bitmap: Bitmap) {
        // The file name is the current epoch time in milliseconds plus .png, for example a
        // 13-digit number followed by .png.
        val fileName = System.currentTimeMillis().toString() + ".png"    //파일명
        val contentValues = ContentValues().apply {
            put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/ImageSave")
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            put(MediaStore.Images.Media.IS_PENDING, 1)
        }
        // insert returns null when the row cannot be created. Nothing is then written, and saved
        // stays false.
        val uri: Uri? = context?.contentResolver?.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            contentValues
        )
        var saved = false
        try {
            uri?.let { it ->
                val image = context?.contentResolver?.openFileDescriptor(it, "w", null)
                image?.let {
                    image.use {
                        FileOutputStream(image.fileDescriptor).use { fos ->
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                        }
                    }
                    // Clearing IS_PENDING publishes the file. The update follows the closing of
                    // the descriptor, which image.use has already done.
                    contentValues.clear()
                    contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                    context?.contentResolver?.update(uri, contentValues, null, null)
                    saved = true
                    // Sharing starts only after the file is published. saved is already true, so a
                    // sharing failure still reports a completed save.
                    sharedImage(uri)
                }
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A failed save removes the pending row, so no empty entry is left behind.
        if (!saved) uri?.let { context?.contentResolver?.delete(it, null, null) }
        showToastBox(if (saved) "이미지 저장이 완료되었습니다" else "이미지 저장에 실패했습니다")
    }

    /**
     * Shares a file through FileProvider. The authority is the application's package name, so the
     * manifest's FileProvider must declare that same authority, or getUriForFile throws
     * IllegalArgumentException.
     */
    private fun sharedImage(file: File) {
        val share = Intent()
        share.action = Intent.ACTION_SEND
        val photoURI: Uri = FileProvider.getUriForFile(
            main2Activity!!.applicationContext,
            main2Activity!!.applicationContext.packageName,
            file
        )
        share.putExtra(Intent.EXTRA_STREAM, photoURI)
        share.type = "image/*"
        // Opens the system chooser, titled with the btn_send_receipt string.
        startActivity(Intent.createChooser(share, resources.getText(R.string.btn_send_receipt)))
    }

    /**
     * Shares a content Uri that MediaStore already provides, so no FileProvider mapping is needed.
     */
    private fun sharedImage(photoURI: Uri) {
        val share = Intent()
        share.action = Intent.ACTION_SEND
        share.putExtra(Intent.EXTRA_STREAM, photoURI)
        share.type = "image/*"
        startActivity(Intent.createChooser(share, resources.getText(R.string.btn_send_receipt)))
    }
    /**
     * Path for versions before Android 10: writes the PNG to DCIM/imageSave on external storage,
     * asks the media scanner to index it, then shares it.
     */
    private fun saveImageOnUnderAndroidQ(bitmap: Bitmap) {
        val fileName = System.currentTimeMillis().toString() + ".png"
        // getExternalStorageDirectory is deprecated from API 29, but imgSaveOnClick calls this
        // method only below Q.
        val externalStorage = Environment.getExternalStorageDirectory().absolutePath
        val path = "$externalStorage/DCIM/imageSave"
        val dir = File(path)

        if (dir.exists().not()) {
            dir.mkdirs()
        }

        var saved = false
        try {
            val fileItem = File("$dir/$fileName")
            // createNewFile returns false when the file already exists; the output stream then
            // overwrites it.
            fileItem.createNewFile()
            FileOutputStream(fileItem).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            }
            // ACTION_MEDIA_SCANNER_SCAN_FILE makes the new file visible to gallery apps on these
            // older versions.
            context?.sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(fileItem)
                )
            )

            // Sharing runs before saved is set, so an exception from sharing reports a failed save
            // even though the file exists.
            sharedImage(fileItem)
            saved = true
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        showToastBox(if (saved) "이미지 저장이 완료되었습니다" else "이미지 저장에 실패했습니다")
    }
    /**
     * Releases the orientation lock that initRes sets for the newest trade. PRODUCT_UI restores
     * sensor landscape; APPTOAPP_UI and any other value restore user orientation. Without an
     * activity it does nothing.
     */
    private fun UISetting() {
        when (main2Activity != null) {
            true -> {
               // The PRODUCT_COMMON_APPTOAPP setting decides which orientation mode the app
               // returns to.
               when(Setting.getPreference(main2Activity, "PRODUCT_COMMON_APPTOAPP")){
                "PRODUCT_UI"->{
                    main2Activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                }
                "APPTOAPP_UI"->{
                    main2Activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
                }
                   else->{main2Activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER}
               }
            }
            false -> {

            }
        }
    }
}
