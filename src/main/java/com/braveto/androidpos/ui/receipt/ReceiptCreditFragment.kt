/*
 * Shows one stored card trade as an on-screen credit receipt, and lets the user print it, save and
 * share it as an image, or start its cancellation. onCreate reads the tid and value arguments,
 * init binds the widgets and posts initRes, and initRes loads the trade: the newest one for a
 * terminal id when value is "last", otherwise a row id. initRes also resolves missing store
 * details from per-terminal preference slots and fills the views and the onlyMoney and totalMoney
 * amounts. Printing goes from Print_Receipt (device checks) to PrintReceiptInit (rebuilds printMsg
 * from the views) to PrintReceipt, which sends the text over BLE, a CAT terminal or a serial
 * printer and closes a PrintDialog when the device replies. Cancelling and image saving read the
 * same filled views and mData, so every action depends on initRes having run and on the host
 * Main2Activity being attached.
 */
package com.braveto.androidpos.ui.receipt

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.annotation.SuppressLint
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
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.braveto.androidpos.CreditEasyLoadingActivity
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.PrintDialog
import com.braveto.androidpos.R
import com.braveto.androidpos.sdk.CatPaymentSdk
import com.braveto.androidpos.sdk.Command
import com.braveto.androidpos.sdk.Devices.Devices
import com.braveto.androidpos.sdk.SerialPort.SerialInterface
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.Setting.PayDeviceType
import com.braveto.androidpos.sdk.StringUtil
import com.braveto.androidpos.sdk.Utils
import com.braveto.androidpos.sdk.db.sqliteDbSdk
import com.braveto.androidpos.sdk.van.Constants
import com.braveto.androidpos.ui.product.model.Products
import com.braveto.androidpos.ui.special.ReceiptParsing
import com.woosim.printer.WoosimCmd
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable
import java.util.ArrayList

/**
 * Receipt screen whose state lives in mutable fields filled by initRes; the host activity must be
 * a Main2Activity, because onAttach casts to it and almost every method reaches the SDK, the
 * preferences context and the navigation menu through it.
 */
class ReceiptCreditFragment : Fragment() {
    private val TAG = "ReceiptCreditFragment"
    /**
     * Overwritten with mData.trade at the end of initRes. A local variable of the same name inside
     * initRes shadows it, so only that final assignment reaches this field.
     */
    var tradeType = ""
    /**
     * Copy of mData.cancel set at the end of initRes; PrintReceiptInit prints the original trade
     * date line only when it is "1".
     */
    var CancelInfo = ""
    var oriAudate = ""
    var giftMoney = ""
    var mchNo = ""
    /**
     * Decimal string computed in initRes from the record's amounts. It feeds the displayed and
     * printed total and is parsed into the Int TrdAmt of the cancel intent, so after initRes it
     * must parse as an Int.
     */
    var totalMoney = ""
    /**
     * Decimal string for the amount line before tax and service charge; initRes sets it, and
     * PrintReceiptInit reads it through a local copy that treats empty as "0".
     */
    var onlyMoney = ""
    /**
     * Terminal id for this receipt: the record's tid, or getTid() when the record has none. It
     * selects which configured store slot supplies missing store details and is sent as TermID
     * when cancelling.
     */
    var TID = ""
    var BSN = ""
    private var StoreAddr = ""
    private var StoreName = ""
    private var StoreOwner = ""
    private var StorePhone = ""
    /**
     * Receipt text buffer that printParser appends to. Print_Receipt empties it before each build
     * and the print callbacks empty it again, so each new build starts from nothing.
     */
    private var printMsg = ""
    /**
     * Raw tid and value from the fragment arguments, captured in onCreate; init's delayed task
     * turns them into mLastTid and mValue.
     */
    private var mLastTid_2 = ""
    private var mValue_2 = ""
    /**
     * Effective terminal id and display mode. mValue "last" means show the newest trade for
     * mLastTid; any other value is parsed by initRes as a database row id.
     */
    private var mLastTid = ""
    private var mValue = ""
    /**
     * Product lines of the shown trade, replaced by initRes only when the record has a productNum;
     * an empty list hides the product table both on screen and on paper.
     */
    private var mProductData = ArrayList<sqliteDbSdk.DBProductTradeResult>()

    /**
     * Host activity, set in onAttach and cleared in onDetach. Posted tasks and device callbacks
     * dereference it with !!, so any of them that runs while it is null throws
     * NullPointerException.
     */
    var main2Activity: Main2Activity? = null

    private var mPrintCount = 0

    lateinit var mBtnPrint: Button
    lateinit var mBtnImageSave: Button
    lateinit var mBtnCancel: Button

    lateinit var mLinearCancel: LinearLayout
    lateinit var mLinearCredit: LinearLayout
    lateinit var mLinearSvc: LinearLayout
    lateinit var mLinearTxf: LinearLayout
    lateinit var mLinearProduct: LinearLayout
    lateinit var mLinearProductParent: LinearLayout
    lateinit var mLinearOriDate: LinearLayout

    lateinit var mTvwTitle: TextView
    lateinit var mTvwBraveto: TextView
    lateinit var mTvwBusineNumber: TextView
    lateinit var mTvwStoreNm: TextView
    lateinit var mTvwAddr: TextView
    lateinit var mTvwOwner: TextView
    lateinit var mTvwPhone: TextView

    lateinit var mTvwTradeType: TextView
    lateinit var mTvwNo: TextView
    lateinit var mTvwCardKind: TextView
    lateinit var mTvwCardNum: TextView
    lateinit var mTvwInputType: TextView
    lateinit var mInstallment: TextView
    lateinit var mTvwIssuer: TextView
    lateinit var mTvwAcquirer: TextView
    lateinit var mTvwMoney: TextView
    lateinit var mTvwTxf: TextView
    lateinit var mTvwSvc: TextView
    lateinit var mTvwTotalMoney: TextView
    lateinit var mTvwAuDate: TextView
    lateinit var mTvwAuDateTitle: TextView
    lateinit var mTvwAuNum: TextView
    lateinit var mTvwDDC: TextView
    lateinit var mTvwMchNo: TextView
    lateinit var mTvwTID: TextView
    lateinit var mTvwTime: TextView
    lateinit var mTvwVat: TextView
    lateinit var mTvwMsg: TextView

    lateinit var mTvwOriDate: TextView
    lateinit var mTvwOriAuNum: TextView

    /**
     * Root view inflated in onCreateView; init and initRes look up every widget through it with
     * !!, so neither may run before inflation.
     */
    var m_view: View? = null
    /**
     * Created only by the CAT branches of PrintReceipt; being lateinit, any read before one of
     * those branches has run throws UninitializedPropertyAccessException.
     */
    lateinit var mCatSdk: CatPaymentSdk
    /**
     * Trade record loaded by initRes. The print, cancel and button handlers all read it, so they
     * only work once initRes has completed.
     */
    lateinit var mData: sqliteDbSdk.DBTradeResult

    /**
     * elapsedRealtime of the last accepted print tap; Print_Receipt ignores taps that come within
     * 3000 ms of it.
     */
    private var mPrintLastClickTime: Long = 0

    /**
     * Same 3000 ms tap guard as the print one, used by imgSaveOnClick for the image save button.
     */
    private var mImgLastClickTime: Long = 0

    companion object {
        /**
         * Argument keys. onCreate reads the same "tid" and "value" strings as literals, so
         * renaming a key means changing both places.
         */
        const val KEY_TID = "tid"
        const val KEY_VALUE = "value"

        @JvmStatic
        fun newInstance(_tid: String, _value: String): ReceiptCreditFragment {
            val receiptCreditFragment = ReceiptCreditFragment()

            val args = Bundle()
            args.putString(KEY_TID, _tid)
            args.putString(KEY_VALUE, _value)
            receiptCreditFragment.setArguments(args)
            return receiptCreditFragment
        }
    }

    /**
     * Inflates the receipt layout and runs init before returning, so the widget fields are bound
     * by the time the view is handed back; init defers the data load itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        m_view = inflater.inflate(R.layout.fragment_receipt_credit, container, false)

        init()
        return m_view
    }

    /**
     * Clears the argument bundle, then drops the activity reference after the superclass call.
     * From then on showToastBox does nothing, and code that uses main2Activity!! throws.
     */
    override fun onDetach() {
        arguments?.clear()
        super.onDetach()
        main2Activity = null
    }

    /**
     * The cast throws ClassCastException if the host activity is not a Main2Activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        main2Activity = activity as Main2Activity?
    }

    /**
     * Runs before onCreateView, so mLastTid_2 and mValue_2 are set by the time init's delayed task
     * reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
        try {
            // If the bundle or the key is missing, these are "", so the empty-string fallback
            // below applies.
            mLastTid_2 = arguments?.getString("tid") ?: ""
            mValue_2 = arguments?.getString("value") ?: ""
        } catch (e: Exception) {
            Log.d(TAG, "arguments fail = " + e)
        }
    }

    /**
     * Binds every widget field, then schedules the first data load. Each findViewById cast throws
     * if the layout lacks the id or holds another view type. All lateinit widgets must be bound
     * here, because initRes and the print code use them without checks.
     */
    @SuppressLint("CutPasteId")
    private fun init() {
        // Registers the host as the SDK's top context before anything else touches Setting;
        // skipped when the fragment is not attached.
        if (main2Activity != null) Setting.setTopContext(main2Activity!!)

        mTvwTitle = m_view!!.findViewById<View>(R.id.receiptcredit_txt_title) as TextView //타이틀
        mTvwTime = m_view!!.findViewById<View>(R.id.receiptcredit_txt_time) as TextView //시간
        mTvwStoreNm = m_view!!.findViewById<View>(R.id.receiptcredit2_txt_storenm) as TextView //가맹점명
        mTvwBusineNumber = m_view!!.findViewById<View>(R.id.receiptcredit_txt_businesenumber) as TextView //사업자번호
        mTvwTID = m_view!!.findViewById<View>(R.id.receiptcredit_txt_tid) as TextView //TID
        mTvwOwner = m_view!!.findViewById<View>(R.id.receiptcredit_txt_owner) as TextView //대표자
        mTvwPhone = m_view!!.findViewById<View>(R.id.receiptcredit_txt_phone) as TextView //전화번호
        mTvwAddr = m_view!!.findViewById<View>(R.id.receiptcredit_txt_addr) as TextView //주소
        mTvwNo = m_view!!.findViewById<View>(R.id.receiptcredit_txt_no) as TextView //승인번호
        mTvwCardNum =
            m_view!!.findViewById<View>(R.id.receiptcredit_txt_cardnum) as TextView //카드번호
        mTvwIssuer = m_view!!.findViewById<View>(R.id.receiptcredit_txt_issuer) as TextView //발급사
        mTvwAcquirer =
            m_view!!.findViewById<View>(R.id.receiptcredit_txt_Acquirer) as TextView //매입사
        mTvwAuNum = m_view!!.findViewById<View>(R.id.receiptcredit_txt_authno) as TextView //승인번호
        mTvwMchNo = m_view!!.findViewById<View>(R.id.receiptcredit_txt_mchno) as TextView //가맹점
        mTvwAuDate = m_view!!.findViewById<View>(R.id.receiptcredit_txt_date) as TextView //승인일자
        mTvwAuDateTitle = m_view!!.findViewById<View>(R.id.receiptcredit_txt_date_title) as TextView //승인일자 타이틀
        mLinearOriDate =
            m_view!!.findViewById<View>(R.id.receiptcredit_linear_oridate) as LinearLayout // 원거래일 레이어
        mTvwOriDate = m_view!!.findViewById<View>(R.id.receiptcredit_txt_oridate) as TextView //거래일자
        // This layout is the area that getBitmapFromView later renders into the saved receipt
        // image.
        mLinearCredit = m_view!!.findViewById<View>(R.id.receiptcredit) as LinearLayout //영수증 레이어
        mBtnPrint = m_view!!.findViewById<View>(R.id.receiptcredit_btn_print) as Button //출력버튼
        mLinearSvc =
            m_view!!.findViewById<View>(R.id.receiptcredit_linear_svc) as LinearLayout //SVC Layout
        mLinearTxf =
            m_view!!.findViewById<View>(R.id.receiptcredit_linear_txf) as LinearLayout //TXF Layout
        mTvwTotalMoney =
            m_view!!.findViewById<View>(R.id.receiptcredit_txt_totalmoney) as TextView //총 금액
        mTvwTxf = m_view!!.findViewById<View>(R.id.receiptcredit_txt_txf) as TextView //세금
        mTvwSvc = m_view!!.findViewById<View>(R.id.receiptcredit_txt_svc) as TextView //봉사료
        mTvwVat = m_view!!.findViewById<View>(R.id.receiptcredit_txt_vat) as TextView //부가세
        mTvwMoney = m_view!!.findViewById<View>(R.id.receiptcredit_txt_orimoney) as TextView //금액
        mTvwMsg = m_view!!.findViewById<View>(R.id.receiptcredit_txt_msg) as TextView //메세지
        mInstallment = m_view!!.findViewById<View>(R.id.receiptcredit_txt_inst) as TextView //할부
        mTvwDDC = m_view!!.findViewById<View>(R.id.receiptcredit_txt_ddc) as TextView //은련 DDC
        mTvwBraveto = m_view!!.findViewById<View>(R.id.receiptcredit_txt_braveto) as TextView //BRAVETO
        mTvwTradeType =
            m_view!!.findViewById<View>(R.id.receiptcredit_txt_tradetype) as TextView //거래종류
        mTvwInputType =
            m_view!!.findViewById<View>(R.id.receiptcredit_txt_inputtype) as TextView //입력구분
        mBtnImageSave =
            m_view!!.findViewById<View>(R.id.receiptcredit_btn_imagesave) as Button //이미지 저장
        mBtnCancel =
            m_view!!.findViewById<View>(R.id.receiptcredit_btn_cancel) as Button
        mLinearProduct =
            m_view!!.findViewById<View>(R.id.receiptcredit_list_product_detail) as LinearLayout
        mLinearProductParent =
            m_view!!.findViewById<View>(R.id.receiptcredit_list_product) as LinearLayout
        // Defers the load by 100 ms on the main thread, so it runs after onCreateView has returned
        // the view. Any exception inside, such as a value that is not a number, is only logged,
        // and the receipt stays unfilled.
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                // An empty tid argument falls back to the configured terminal id from getTid().
                mLastTid = if (mLastTid_2 == "") {
                    getTid()
                } else {
                    mLastTid_2.toString()
                }
                // With an empty value argument mValue keeps its previous content (empty on first
                // use), so initRes receives "" and fails at its integer parse, which the catch
                // below absorbs.
                if (mValue_2 == "") {
                    mValue == ""
                } else {
                    mValue = mValue_2.toString()
                }

                // Loads and renders the record; this is also where the print, image and cancel
                // buttons get their listeners.
                initRes(mValue)

            } catch (e: Exception) {
                Log.d(TAG, e.toString())
            }
        }, 100)

    }

    /**
     * Reloads the receipt for another trade at once, on the caller's thread, without init's delay
     * or exception handling. An empty _tid uses getTid(), and _value follows the same "last" or
     * row-id rule as the arguments; a value that is not a number throws NumberFormatException to
     * the caller.
     */
    fun setListener(_tid: String, _value: String) {
        mLastTid = _tid

        if (_tid == "") mLastTid = getTid()
        mValue = _value
        initRes(_value)
    }

    var mTvwProductName : TextView? = null
    var mTvwProductCnt : TextView? = null
    var mTvwProductPrice : TextView? = null
    var mTvwProductCount : TextView? = null
    var mTvwProductTot : TextView? = null
    var mImagePath : String? = null

    /**
     * Loads one trade and fills the whole receipt: layout width, record fetch, product rows, store
     * details, amounts and button handlers. idx is "last" or a row id. It touches views, so it
     * must run on the main thread after init, and every later action reads the mData, totalMoney,
     * onlyMoney and CancelInfo it leaves behind.
     */
    private fun initRes(idx:String) {

        // flag holds the current orientation; width is the landscape receipt width resource, used
        // only in "last" mode.
        var flag = resources.configuration.orientation
        var width= main2Activity!!.resources.getDimension(R.dimen.receipt_layout_landscape).toInt()
        var layout = m_view!!.findViewById<View>(R.id.receiptcredit_layout) as FrameLayout
        var layoutParam : FrameLayout.LayoutParams?

        if(idx == "last"){
            //화면 고정 설정
            // SENSOR_LANDSCAPE : 가로모드에서만 회전 가능
            // SENSOR_PORTRAIT : 세로모드에서만 회전 가능
            // UNSPECIFIED : 센서의 기본 방향 가능
            // SENSOR : 가로/세로모드 회전 가능, 센서 고려
            main2Activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED

            // In "last" mode the orientation is locked at its current value, and on a landscape
            // screen the receipt gets a fixed width centred in the frame; UISetting releases the
            // lock when the confirm button is pressed.
            if(flag == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParam = FrameLayout.LayoutParams(
                    width,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER)
                layout.layoutParams = layoutParam
            }
            // Relabels the home menu item while the last-trade receipt is shown; the confirm
            // handler sets the label back before leaving.
            main2Activity!!.bottomNavigationView.menu
                .findItem(R.id.home).title = "Home"
        }else{
            // Any other mode fills the frame in both directions, which also undoes a fixed width
            // left by an earlier "last" load.
            layoutParam = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER)
            layout.layoutParams = layoutParam
        }

        // A "last" load fetches the newest trade for mLastTid; otherwise idx must be a decimal row
        // id, since toInt throws NumberFormatException on anything else.
        if(idx == "last"){
            mData = main2Activity!!.mBravetoPosSdk.getSqliteDB_SelectTradeLastData(mLastTid)
        }else{
            mData = main2Activity!!.mBravetoPosSdk.getSqliteDB_SelectTradeData(idx.toInt())
        }

        // Product details are fetched by the record's productNum; when that is empty, mProductData
        // keeps the list it already held, which is empty on the first load.
        if(mData.productNum != ""){
            mProductData = main2Activity!!.mBravetoPosSdk.getSqliteDB_SelectProductDetailTradeData(mData.productNum)
        }

        mTvwTitle = m_view!!.findViewById(R.id.receiptcredit_txt_title)
        mTvwTime = m_view!!.findViewById(R.id.receiptcredit_txt_time)

        // 거래정보
        val trade = mData.trade
        val cancel = mData.cancel

        // 결제파라미터 데이터 셋팅
        var title = ""
        // Builds the title. Credit trades, with or without the "(CAT)" suffix, get the credit word
        // and other trades get nothing; then cancel "0" appends the approval word and "1" the
        // cancel word. For example, trade "신용(CAT)" with cancel "1" gives "신용취소"; any other cancel
        // value leaves only the prefix.
        if(trade == "신용" || trade == "신용(CAT)"){
            title = "신용"
        }else{
            title = ""
        }

        if(cancel == "0"){
            title = title + "승인"
        }else if(cancel == "1"){
            title = title + "취소"
        }

        mTvwTitle.text = title
        // The header time is the device clock at the moment of display, not the trade time; the
        // trade time is shown separately from mData.auDate.
        mTvwTime.text = Utils.getDate("yy/MM/dd HH:mm:ss")
        // Records without a tid fall back to the configured terminal id, which then drives all the
        // store lookups below.
        if(mData.tid == ""){
            TID = getTid()
        }else{
            TID = mData.tid
        }
        // Masks the first three characters: "1234567890" shows as "TID: ***4567890". TID must have
        // at least three characters, or substring throws StringIndexOutOfBoundsException.
        mTvwTID.text = "TID: ***" + TID.substring(3)

        // Store name resolution: a name saved with the trade wins. Otherwise TID is compared with
        // the terminal ids saved in preferences, the unnumbered slot first and then slots 0 to 10,
        // and the name from the first matching slot is used with all spaces removed. CAT devices
        // use the CAT_ prefixed keys. If no slot matches, the empty stored value is used and the
        // backfill below applies.
        if(!mData.storeName.isNullOrEmpty()){
            mTvwStoreNm.text = mData.storeName
        }else{
            if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT){
                mTvwStoreNm.text =
                when(TID){
                Setting.getPreference(main2Activity,"CAT_TID") -> Setting.getPreference(main2Activity,"CAT_STORE_NM").replace(" ","")
                Setting.getPreference(main2Activity,"CAT_TID0") -> Setting.getPreference(main2Activity,"CAT_STORE_NM0").replace(" ","")
                Setting.getPreference(main2Activity,"CAT_TID1") -> Setting.getPreference(main2Activity,"CAT_STORE_NM1").replace(" ","")
                Setting.getPreference(main2Activity,"CAT_TID2") -> Setting.getPreference(main2Activity,"CAT_STORE_NM2").replace(" ","")
                Setting.getPreference(main2Activity,"CAT_TID3") -> Setting.getPreference(main2Activity,"CAT_STORE_NM3").replace(" ","")
                Setting.getPreference(main2Activity,"CAT_TID4") -> Setting.getPreference(main2Activity,"CAT_STORE_NM4").replace(" ","")
                Setting.getPreference(main2Activity,"CAT_TID5") -> Setting.getPreference(main2Activity,"CAT_STORE_NM5").replace(" ","")
                Setting.getPreference(main2Activity,"CAT_TID6") -> Setting.getPreference(main2Activity,"CAT_STORE_NM6").replace(" ","")
                Setting.getPreference(main2Activity,"CAT_TID7") -> Setting.getPreference(main2Activity,"CAT_STORE_NM7").replace(" ","")
                Setting.getPreference(main2Activity,"CAT_TID8") -> Setting.getPreference(main2Activity,"CAT_STORE_NM8").replace(" ","")
                Setting.getPreference(main2Activity,"CAT_TID9") -> Setting.getPreference(main2Activity,"CAT_STORE_NM9").replace(" ","")
                Setting.getPreference(main2Activity,"CAT_TID10") -> Setting.getPreference(main2Activity,"CAT_STORE_NM10").replace(" ","")
                else -> mData.storeName.toString()
                }
            }else {
                mTvwStoreNm.text =
                    when(TID){
                        Setting.getPreference(main2Activity,"TID") -> Setting.getPreference(main2Activity,"STORE_NM").replace(" ","")
                        Setting.getPreference(main2Activity,"TID0") -> Setting.getPreference(main2Activity,"STORE_NM0").replace(" ","")
                        Setting.getPreference(main2Activity,"TID1") -> Setting.getPreference(main2Activity,"STORE_NM1").replace(" ","")
                        Setting.getPreference(main2Activity,"TID2") -> Setting.getPreference(main2Activity,"STORE_NM2").replace(" ","")
                        Setting.getPreference(main2Activity,"TID3") -> Setting.getPreference(main2Activity,"STORE_NM3").replace(" ","")
                        Setting.getPreference(main2Activity,"TID4") -> Setting.getPreference(main2Activity,"STORE_NM4").replace(" ","")
                        Setting.getPreference(main2Activity,"TID5") -> Setting.getPreference(main2Activity,"STORE_NM5").replace(" ","")
                        Setting.getPreference(main2Activity,"TID6") -> Setting.getPreference(main2Activity,"STORE_NM6").replace(" ","")
                        Setting.getPreference(main2Activity,"TID7") -> Setting.getPreference(main2Activity,"STORE_NM7").replace(" ","")
                        Setting.getPreference(main2Activity,"TID8") -> Setting.getPreference(main2Activity,"STORE_NM8").replace(" ","")
                        Setting.getPreference(main2Activity,"TID9") -> Setting.getPreference(main2Activity,"STORE_NM9").replace(" ","")
                        Setting.getPreference(main2Activity,"TID10") -> Setting.getPreference(main2Activity,"STORE_NM10").replace(" ","")
                        else -> mData.storeName.toString()
                    }
            }
        }

        // The business number uses the same slot matching as the store name, with the same
        // first-match order and space removal.
        if(!mData.storeNumber.isNullOrEmpty()){
            mTvwBusineNumber.text = mData.storeNumber
        }else{
            if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT){
            mTvwBusineNumber.text =
                when(TID){
                    Setting.getPreference(main2Activity,"CAT_TID") -> Setting.getPreference(main2Activity,"CAT_STORE_NO").replace(" ","")
                    Setting.getPreference(main2Activity,"CAT_TID0") -> Setting.getPreference(main2Activity,"CAT_STORE_NO0").replace(" ","")
                    Setting.getPreference(main2Activity,"CAT_TID1") -> Setting.getPreference(main2Activity,"CAT_STORE_NO1").replace(" ","")
                    Setting.getPreference(main2Activity,"CAT_TID2") -> Setting.getPreference(main2Activity,"CAT_STORE_NO2").replace(" ","")
                    Setting.getPreference(main2Activity,"CAT_TID3") -> Setting.getPreference(main2Activity,"CAT_STORE_NO3").replace(" ","")
                    Setting.getPreference(main2Activity,"CAT_TID4") -> Setting.getPreference(main2Activity,"CAT_STORE_NO4").replace(" ","")
                    Setting.getPreference(main2Activity,"CAT_TID5") -> Setting.getPreference(main2Activity,"CAT_STORE_NO5").replace(" ","")
                    Setting.getPreference(main2Activity,"CAT_TID6") -> Setting.getPreference(main2Activity,"CAT_STORE_NO6").replace(" ","")
                    Setting.getPreference(main2Activity,"CAT_TID7") -> Setting.getPreference(main2Activity,"CAT_STORE_NO7").replace(" ","")
                    Setting.getPreference(main2Activity,"CAT_TID8") -> Setting.getPreference(main2Activity,"CAT_STORE_NO8").replace(" ","")
                    Setting.getPreference(main2Activity,"CAT_TID9") -> Setting.getPreference(main2Activity,"CAT_STORE_NO9").replace(" ","")
                    Setting.getPreference(main2Activity,"CAT_TID10") -> Setting.getPreference(main2Activity,"CAT_STORE_NO10").replace(" ","")
                    else -> mData.storeNumber.toString()
                }
            }else{
                mTvwBusineNumber.text =
                    when(TID){
                        Setting.getPreference(main2Activity,"TID") -> Setting.getPreference(main2Activity,"STORE_NO").replace(" ","")
                        Setting.getPreference(main2Activity,"TID0") -> Setting.getPreference(main2Activity,"STORE_NO0").replace(" ","")
                        Setting.getPreference(main2Activity,"TID1") -> Setting.getPreference(main2Activity,"STORE_NO1").replace(" ","")
                        Setting.getPreference(main2Activity,"TID2") -> Setting.getPreference(main2Activity,"STORE_NO2").replace(" ","")
                        Setting.getPreference(main2Activity,"TID3") -> Setting.getPreference(main2Activity,"STORE_NO3").replace(" ","")
                        Setting.getPreference(main2Activity,"TID4") -> Setting.getPreference(main2Activity,"STORE_NO4").replace(" ","")
                        Setting.getPreference(main2Activity,"TID5") -> Setting.getPreference(main2Activity,"STORE_NO5").replace(" ","")
                        Setting.getPreference(main2Activity,"TID6") -> Setting.getPreference(main2Activity,"STORE_NO6").replace(" ","")
                        Setting.getPreference(main2Activity,"TID7") -> Setting.getPreference(main2Activity,"STORE_NO7").replace(" ","")
                        Setting.getPreference(main2Activity,"TID8") -> Setting.getPreference(main2Activity,"STORE_NO8").replace(" ","")
                        Setting.getPreference(main2Activity,"TID9") -> Setting.getPreference(main2Activity,"STORE_NO9").replace(" ","")
                        Setting.getPreference(main2Activity,"TID10") -> Setting.getPreference(main2Activity,"STORE_NO10").replace(" ","")
                        else -> mData.storeNumber.toString()
                    }
            }
        }

        // The owner name follows the same slot rules as the store name.
        if(!mData.storeOwner.isNullOrEmpty()){
            mTvwOwner.text = mData.storeOwner
        }else{
            if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT){
            mTvwOwner.text = when(TID){
                Setting.getPreference(main2Activity,"CAT_TID") -> Setting.getPreference(main2Activity,"CAT_OWNER_NM").replace(" ","")
                Setting.getPreference(main2Activity,"CAT_TID0") -> Setting.getPreference(main2Activity,"CAT_OWNER_NM0").replace(" ","")
                Setting.getPreference(main2Activity,"CAT_TID1") -> Setting.getPreference(main2Activity,"CAT_OWNER_NM1").replace(" ","")
                Setting.getPreference(main2Activity,"CAT_TID2") -> Setting.getPreference(main2Activity,"CAT_OWNER_NM2").replace(" ","")
                Setting.getPreference(main2Activity,"CAT_TID3") -> Setting.getPreference(main2Activity,"CAT_OWNER_NM3").replace(" ","")
                Setting.getPreference(main2Activity,"CAT_TID4") -> Setting.getPreference(main2Activity,"CAT_OWNER_NM4").replace(" ","")
                Setting.getPreference(main2Activity,"CAT_TID5") -> Setting.getPreference(main2Activity,"CAT_OWNER_NM5").replace(" ","")
                Setting.getPreference(main2Activity,"CAT_TID6") -> Setting.getPreference(main2Activity,"CAT_OWNER_NM6").replace(" ","")
                Setting.getPreference(main2Activity,"CAT_TID7") -> Setting.getPreference(main2Activity,"CAT_OWNER_NM7").replace(" ","")
                Setting.getPreference(main2Activity,"CAT_TID8") -> Setting.getPreference(main2Activity,"CAT_OWNER_NM8").replace(" ","")
                Setting.getPreference(main2Activity,"CAT_TID9") -> Setting.getPreference(main2Activity,"CAT_OWNER_NM9").replace(" ","")
                Setting.getPreference(main2Activity,"CAT_TID10") -> Setting.getPreference(main2Activity,"CAT_OWNER_NM10").replace(" ","")
                else -> mData.storeOwner.toString()
            }
            }else{
                mTvwOwner.text = when(TID){
                    Setting.getPreference(main2Activity,"TID") -> Setting.getPreference(main2Activity,"OWNER_NM").replace(" ","")
                    Setting.getPreference(main2Activity,"TID0") -> Setting.getPreference(main2Activity,"OWNER_NM0").replace(" ","")
                    Setting.getPreference(main2Activity,"TID1") -> Setting.getPreference(main2Activity,"OWNER_NM1").replace(" ","")
                    Setting.getPreference(main2Activity,"TID2") -> Setting.getPreference(main2Activity,"OWNER_NM2").replace(" ","")
                    Setting.getPreference(main2Activity,"TID3") -> Setting.getPreference(main2Activity,"OWNER_NM3").replace(" ","")
                    Setting.getPreference(main2Activity,"TID4") -> Setting.getPreference(main2Activity,"OWNER_NM4").replace(" ","")
                    Setting.getPreference(main2Activity,"TID5") -> Setting.getPreference(main2Activity,"OWNER_NM5").replace(" ","")
                    Setting.getPreference(main2Activity,"TID6") -> Setting.getPreference(main2Activity,"OWNER_NM6").replace(" ","")
                    Setting.getPreference(main2Activity,"TID7") -> Setting.getPreference(main2Activity,"OWNER_NM7").replace(" ","")
                    Setting.getPreference(main2Activity,"TID8") -> Setting.getPreference(main2Activity,"OWNER_NM8").replace(" ","")
                    Setting.getPreference(main2Activity,"TID9") -> Setting.getPreference(main2Activity,"OWNER_NM9").replace(" ","")
                    Setting.getPreference(main2Activity,"TID10") -> Setting.getPreference(main2Activity,"OWNER_NM10").replace(" ","")
                    else -> mData.storeOwner.toString()
                }
            }
        }

        // The phone number gets the "Tel: " prefix on every branch; CancelCredit strips it again
        // before passing the number on, while the print code hands the prefixed text to
        // phoneParser.
        if(!mData.storePhone.isNullOrEmpty()){
            mTvwPhone.text = "Tel: " + mData.storePhone
        }else{
            if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT){
            mTvwPhone.text = "Tel: " + when(TID){
                Setting.getPreference(main2Activity,"CAT_TID") -> Setting.getPreference(main2Activity,"CAT_STORE_PHONE").replace(" ","")
                Setting.getPreference(main2Activity,"CAT_TID0") -> Setting.getPreference(main2Activity,"CAT_STORE_PHONE0").replace(" ","")
                Setting.getPreference(main2Activity,"CAT_TID1") -> Setting.getPreference(main2Activity,"CAT_STORE_PHONE1").replace(" ","")
                Setting.getPreference(main2Activity,"CAT_TID2") -> Setting.getPreference(main2Activity,"CAT_STORE_PHONE2").replace(" ","")
                Setting.getPreference(main2Activity,"CAT_TID3") -> Setting.getPreference(main2Activity,"CAT_STORE_PHONE3").replace(" ","")
                Setting.getPreference(main2Activity,"CAT_TID4") -> Setting.getPreference(main2Activity,"CAT_STORE_PHONE4").replace(" ","")
                Setting.getPreference(main2Activity,"CAT_TID5") -> Setting.getPreference(main2Activity,"CAT_STORE_PHONE5").replace(" ","")
                Setting.getPreference(main2Activity,"CAT_TID6") -> Setting.getPreference(main2Activity,"CAT_STORE_PHONE6").replace(" ","")
                Setting.getPreference(main2Activity,"CAT_TID7") -> Setting.getPreference(main2Activity,"CAT_STORE_PHONE7").replace(" ","")
                Setting.getPreference(main2Activity,"CAT_TID8") -> Setting.getPreference(main2Activity,"CAT_STORE_PHONE8").replace(" ","")
                Setting.getPreference(main2Activity,"CAT_TID9") -> Setting.getPreference(main2Activity,"CAT_STORE_PHONE9").replace(" ","")
                Setting.getPreference(main2Activity,"CAT_TID10") -> Setting.getPreference(main2Activity,"CAT_STORE_PHONE10").replace(" ","")
                else -> mData.storePhone.toString()
            }
            }else{
                mTvwPhone.text = "Tel: " + when(TID){
                    Setting.getPreference(main2Activity,"TID") -> Setting.getPreference(main2Activity,"STORE_PHONE").replace(" ","")
                    Setting.getPreference(main2Activity,"TID0") -> Setting.getPreference(main2Activity,"STORE_PHONE0").replace(" ","")
                    Setting.getPreference(main2Activity,"TID1") -> Setting.getPreference(main2Activity,"STORE_PHONE1").replace(" ","")
                    Setting.getPreference(main2Activity,"TID2") -> Setting.getPreference(main2Activity,"STORE_PHONE2").replace(" ","")
                    Setting.getPreference(main2Activity,"TID3") -> Setting.getPreference(main2Activity,"STORE_PHONE3").replace(" ","")
                    Setting.getPreference(main2Activity,"TID4") -> Setting.getPreference(main2Activity,"STORE_PHONE4").replace(" ","")
                    Setting.getPreference(main2Activity,"TID5") -> Setting.getPreference(main2Activity,"STORE_PHONE5").replace(" ","")
                    Setting.getPreference(main2Activity,"TID6") -> Setting.getPreference(main2Activity,"STORE_PHONE6").replace(" ","")
                    Setting.getPreference(main2Activity,"TID7") -> Setting.getPreference(main2Activity,"STORE_PHONE7").replace(" ","")
                    Setting.getPreference(main2Activity,"TID8") -> Setting.getPreference(main2Activity,"STORE_PHONE8").replace(" ","")
                    Setting.getPreference(main2Activity,"TID9") -> Setting.getPreference(main2Activity,"STORE_PHONE9").replace(" ","")
                    Setting.getPreference(main2Activity,"TID10") -> Setting.getPreference(main2Activity,"STORE_PHONE10").replace(" ","")
                    else -> mData.storePhone.toString()
                }
            }
        }

        // The address follows the same slot matching, but unlike the other store fields its spaces
        // are kept.
        if(!mData.storeAddr.isNullOrEmpty()){
            mTvwAddr.text = mData.storeAddr
        }else{
            if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT){
            mTvwAddr.text = when(TID){
                Setting.getPreference(main2Activity,"CAT_TID") -> Setting.getPreference(main2Activity,"CAT_STORE_ADDR")
                Setting.getPreference(main2Activity,"CAT_TID0") -> Setting.getPreference(main2Activity,"CAT_STORE_ADDR0")
                Setting.getPreference(main2Activity,"CAT_TID1") -> Setting.getPreference(main2Activity,"CAT_STORE_ADDR1")
                Setting.getPreference(main2Activity,"CAT_TID2") -> Setting.getPreference(main2Activity,"CAT_STORE_ADDR2")
                Setting.getPreference(main2Activity,"CAT_TID3") -> Setting.getPreference(main2Activity,"CAT_STORE_ADDR3")
                Setting.getPreference(main2Activity,"CAT_TID4") -> Setting.getPreference(main2Activity,"CAT_STORE_ADDR4")
                Setting.getPreference(main2Activity,"CAT_TID5") -> Setting.getPreference(main2Activity,"CAT_STORE_ADDR5")
                Setting.getPreference(main2Activity,"CAT_TID6") -> Setting.getPreference(main2Activity,"CAT_STORE_ADDR6")
                Setting.getPreference(main2Activity,"CAT_TID7") -> Setting.getPreference(main2Activity,"CAT_STORE_ADDR7")
                Setting.getPreference(main2Activity,"CAT_TID8") -> Setting.getPreference(main2Activity,"CAT_STORE_ADDR8")
                Setting.getPreference(main2Activity,"CAT_TID9") -> Setting.getPreference(main2Activity,"CAT_STORE_ADDR9")
                Setting.getPreference(main2Activity,"CAT_TID10") -> Setting.getPreference(main2Activity,"CAT_STORE_ADDR10")
                else -> mData.storeAddr.toString()
            }
            }else{
                mTvwAddr.text = when(TID){
                    Setting.getPreference(main2Activity,"TID") -> Setting.getPreference(main2Activity,"STORE_ADDR")
                    Setting.getPreference(main2Activity,"TID0") -> Setting.getPreference(main2Activity,"STORE_ADDR0")
                    Setting.getPreference(main2Activity,"TID1") -> Setting.getPreference(main2Activity,"STORE_ADDR1")
                    Setting.getPreference(main2Activity,"TID2") -> Setting.getPreference(main2Activity,"STORE_ADDR2")
                    Setting.getPreference(main2Activity,"TID3") -> Setting.getPreference(main2Activity,"STORE_ADDR3")
                    Setting.getPreference(main2Activity,"TID4") -> Setting.getPreference(main2Activity,"STORE_ADDR4")
                    Setting.getPreference(main2Activity,"TID5") -> Setting.getPreference(main2Activity,"STORE_ADDR5")
                    Setting.getPreference(main2Activity,"TID6") -> Setting.getPreference(main2Activity,"STORE_ADDR6")
                    Setting.getPreference(main2Activity,"TID7") -> Setting.getPreference(main2Activity,"STORE_ADDR7")
                    Setting.getPreference(main2Activity,"TID8") -> Setting.getPreference(main2Activity,"STORE_ADDR8")
                    Setting.getPreference(main2Activity,"TID9") -> Setting.getPreference(main2Activity,"STORE_ADDR9")
                    Setting.getPreference(main2Activity,"TID10") -> Setting.getPreference(main2Activity,"STORE_ADDR10")
                    else -> mData.storeAddr.toString()
                }
            }
        }

        // Backfill: a matching slot whose stored value is empty would leave the view blank, so
        // each field falls back to the value saved with the trade.
        if(mTvwStoreNm.text.toString() == ""){
            mTvwStoreNm.text = mData.storeName.toString()
        }
        if(mTvwBusineNumber.text.toString() == ""){
            mTvwBusineNumber.text = mData.storeNumber.toString()
        }
        if(mTvwOwner.text.toString() == ""){
            mTvwOwner.text = mData.storeOwner.toString()
        }
        if(mTvwPhone.text.toString() == ""){
            mTvwPhone.text = "Tel: " + mData.storePhone
        }
        if(mTvwAddr.text.toString() == ""){
            mTvwAddr.text = mData.storeAddr.toString()
        }

        // The receipt number is the record id left-padded with zeros to six digits, so id 42 shows
        // as "No. 000042".
        mTvwNo.text = "No. " + StringUtil.leftPad(mData.getid().toString(),"0",6)
        // parsingDate formats the stored approval date for display, and the date title is a fixed
        // label.
        mTvwAuDate.text = ReceiptParsing.parsingDate(mData.auDate)
        mTvwAuDateTitle.text = "거래일시"

        // The original-trade date row is shown only for cancellations (cancel "1"), though its
        // text is filled either way.
        mTvwOriDate.text = ReceiptParsing.parsingDate(mData.oriAuDate)
        if(mData.cancel == "1"){
            mLinearOriDate.visibility = View.VISIBLE
        }else{
            mLinearOriDate.visibility = View.GONE
        }

        // Rebuilds the product table on every load; removeAllViews keeps rows from an earlier load
        // from being duplicated. Each row is a horizontal LinearLayout whose four zero-width cells
        // share the width by weights 4, 2, 1 and 3 for name, unit price, count and line total.
        if(mProductData != null && mProductData!!.size > 0){
            mLinearProductParent.visibility = View.VISIBLE
            mLinearProduct.removeAllViews()

            for(i in 0 until mProductData!!.size){
                val dimensionLayout = main2Activity!!.resources.getDimension(R.dimen.email_header_profile_size).toInt()
                val parentParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    dimensionLayout)
                parentParams.gravity = Gravity.CENTER

                // Views are built with the fragment's context; this code runs only while attached,
                // since main2Activity!! above already requires that.
                var linearLayout = LinearLayout(context)
                linearLayout.layoutParams = parentParams
                linearLayout.orientation = LinearLayout.HORIZONTAL

                var layoutParams1 = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
                layoutParams1.weight = 4F
                var textView1 = TextView(context)
                textView1.layoutParams = layoutParams1
                textView1.setTextAppearance(android.R.style.TextAppearance_Medium)
                textView1.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START)
                textView1.text = mProductData!![i].name
                linearLayout.addView(textView1)

                var layoutParams2 = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
                layoutParams2.weight = 2F
                var textView2 = TextView(context)
                textView2.layoutParams = layoutParams2
                textView2.setTextColor(Color.BLACK)
                // For cancellations a non-zero unit price is shown negative in the highlight
                // colour; an empty or "0" price shows a plain zero instead of a negative zero.
                if(mData.cancel == "1"){
                    if(!Utils.isNullOrEmpty(mProductData!![i].price) && mProductData!![i].price != "0"){
                        textView2.setTextColor(Color.parseColor("#E95117"))
                        textView2.text = "-" + Utils.PrintMoney(mProductData!![i].price) + "원"
                    }else{
                        textView2.text = Utils.PrintMoney("0") + "원"
                    }
                }else{
                    textView2.text = Utils.PrintMoney(mProductData!![i].price) + "원"
                }
                textView2.setTextAppearance(android.R.style.TextAppearance_Medium)
                textView2.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START)
                linearLayout.addView(textView2)

                var layoutParams3 = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
                layoutParams3.weight = 1F
                var textView3 = TextView(context)
                textView3.layoutParams = layoutParams3
                textView3.setTextColor(Color.BLACK)
                // The count is shown as stored with the count unit appended, centred in its narrow
                // cell.
                textView3.text = mProductData!![i].count + "개"
                textView3.setTextAppearance(android.R.style.TextAppearance_Medium)
                textView3.setTextAlignment(View.TEXT_ALIGNMENT_CENTER)
                linearLayout.addView(textView3)

                var layoutParams4 = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
                layoutParams4.weight = 3F
                var textView4 = TextView(context)
                textView4.layoutParams = layoutParams4
                textView4.setTextColor(Color.BLACK)
                // Line total: a price or count that does not parse counts as 0, so price "1500"
                // with count "3" gives 4500, while count "" gives 0. Int multiplication wraps
                // silently on overflow.
                val price = (mProductData!![i].price.toIntOrNull() ?: 0)
                val count = (mProductData!![i].count.toIntOrNull() ?: 0)
                val tprice = price * count
                // The cancel sign and colour follow the unit price rather than the computed total,
                // matching the unit price cell above.
                if(mData.cancel == "1"){
                    if(!Utils.isNullOrEmpty(mProductData!![i].price) && mProductData!![i].price != "0"){
                        textView4.setTextColor(Color.parseColor("#E95117"))
                        textView4.text = "-" + Utils.PrintMoney(tprice.toString()) + "원"
                    }else{
                        textView4.text = Utils.PrintMoney("0") + "원"
                    }
                }else{
                    textView4.text = Utils.PrintMoney(tprice.toString()) + "원"
                }
                textView4.setTextAppearance(android.R.style.TextAppearance_Medium)
                textView4.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END)
                linearLayout.addView(textView4)

                // 새로 만들어진 레이아웃을 메인 레이아웃에 추가
                mLinearProduct.addView(linearLayout)
            }
        }else{
            // With no products the whole product section is hidden.
            mLinearProductParent.visibility = View.GONE
        }

        mTvwAuNum.text = mData.auNum
        // The merchant number is trimmed for display; the printed version removes every space
        // instead.
        mTvwMchNo.text = mData.mchNo.trim()

        mTvwAcquirer.text = "매입사명 " + mData.cardInpNm
        mTvwIssuer.text = "카드종류 " + mData.cardIssuer
        // Submission labels come from the DDC and EDC flags. DDC "1" decides on its own, whatever
        // EDC holds. DDC "0" picks by EDC "1" or "0", and both empty clears both labels. Any other
        // combination, such as DDC "0" with an empty EDC, leaves both views with their previous
        // text.
        if(mData.getDDCYn() == "1"){
            mTvwDDC.text = "DDC매출표"
            mTvwBraveto.text ="KOCES제출"
        }else if(mData.getDDCYn() == "0" && mData.getEDCYn() == "1"){
            mTvwDDC.text =  "EDC매출표"
            mTvwBraveto.text =  "관계사제출"
        }else if(mData.getDDCYn() == "0" && mData.getEDCYn() == "0"){
            mTvwDDC.text =  ""
            mTvwBraveto.text =  "은행제출"
        }else if(mData.getDDCYn() == "" && mData.getEDCYn() == ""){
            mTvwDDC.text =  ""
            mTvwBraveto.text =  ""
        }

        // The trade type is set only for credit trades: an IC cancel label when cancel is "1", an
        // IC approval label otherwise.
        if(trade == "신용" || trade == "신용(CAT)"){
            var tradeType = ""
            if(mData.cancel == "1"){
                tradeType = "IC취소"
            }else{
                tradeType = "IC승인"
            }
            mTvwTradeType.text = tradeType
        }else{
            mTvwTradeType.text = ""
        }
        mTvwInputType.text = ""
        // The input type is copied trimmed; an empty value leaves the view empty.
        if(mData.getICInputType() == ""){
            mTvwInputType.text = ""
        }else{
            mTvwInputType.text = mData.getICInputType().trim()
        }

        // The card number is formatted by StringUtil.getCardNo together with Utils.getBetweenDate
        // of the approval date; the card-number label stays part of the text and is printed with
        // it.
        mTvwCardNum.text = "카드번호 " + StringUtil.getCardNo(mData.cardNum, Utils.getBetweenDate(mData.auDate))
        var installment = ""
        // Installments: "" or "0" means a lump sum; any other value gets the month unit, so "3"
        // shows as "3개월".
        if(mData.inst == "" || mData.inst == "0"){
            installment = "(일시불)"
        }else{
            installment = mData.inst + "개월"
        }
        mInstallment.text = installment

        var message = ""
        // The extra printer message preference is appended under the trade message only when its
        // use flag is set; otherwise the view shows the trade message followed by an empty line.
        if (Setting.getPreference(main2Activity, Constants.PRINT_LOW_USE) == Constants.PRINT_LOW_USE) {
            message = Setting.getPreference(main2Activity, Constants.PRINT_LOWLAVEL)
        }
        mTvwMsg.text = mData.message + "\n" + message

        // The amount split depends on the source. For non-CAT trades the amount line is money
        // minus txf and the total is money + tax + svc. For CAT trades the amount line is money
        // and txf is added to the total. Example with money 11000, tax 1000, svc 0, txf 1000:
        // non-CAT gives 10000 and 12000, CAT gives 11000 and 13000. Empty or non-numeric fields
        // make toInt throw.
        if(!mData.trade.contains("(CAT)")){
            onlyMoney = (mData.money.toInt() - mData.txf.toInt()).toString()
            totalMoney = (mData.money.toInt() + mData.tax.toInt() + mData.svc.toInt()).toString()
        }else{
            onlyMoney = mData.money // 순수결제금액
            totalMoney = (mData.money.toInt() + mData.tax.toInt() + mData.svc.toInt() + mData.txf.toInt()).toString()
        }

        // These are provisional texts; the cancel/approval block below rewrites all five.
        mTvwMoney.text = "금    액 " + Utils.PrintMoney(onlyMoney) + "원"
        mTvwVat.text = "부 가 세 " + Utils.PrintMoney(mData.tax) + "원"
        mTvwSvc.text = "봉 사 료 " + Utils.PrintMoney(mData.svc) + "원"
        mTvwTxf.text = "비 과 세 " + Utils.PrintMoney(mData.txf) + "원" // 비과세

        mTvwTotalMoney.text = Utils.PrintMoney(totalMoney) + "원"

        // The service charge and tax-free rows are hidden when their value is empty or "0", so the
        // cancel block below can prefix those two with "-" without a zero check.
        if(!Utils.isNullOrEmpty(mData.svc) && mData.svc != "0"){
            mLinearSvc.visibility = View.VISIBLE
        }else{
            mLinearSvc.visibility = View.GONE
        }
        if(!Utils.isNullOrEmpty(mData.txf) && mData.txf != "0"){
            mLinearTxf.visibility = View.VISIBLE
        }else{
            mLinearTxf.visibility = View.GONE
        }

        // Cancellations show negative amounts in the highlight colour. Amount and VAT avoid a
        // negative zero by falling back to a plain zero, while service charge, tax-free and total
        // always get the minus sign. Approvals reset every colour to black, which matters when
        // setListener reloads a different trade into the same views.
        if(mData.cancel == "1"){
            if(!Utils.isNullOrEmpty(onlyMoney) && onlyMoney != "0"){
                mTvwMoney.text = "금    액 -" + Utils.PrintMoney(onlyMoney) + "원"
            }else{
                mTvwMoney.text = "금    액 " + Utils.PrintMoney("0") + "원"
            }
            if(!Utils.isNullOrEmpty(mData.tax) && mData.tax != "0"){
                mTvwVat.text = "부 가 세 -" + Utils.PrintMoney(mData.tax) + "원"
            }else{
                mTvwVat.text = "부 가 세 " + Utils.PrintMoney("0") + "원"
            }
            mTvwSvc.text = "봉 사 료 -" + Utils.PrintMoney(mData.svc) + "원"
            mTvwTxf.text = "비 과 세 -" + Utils.PrintMoney(mData.txf) + "원"
            mTvwTotalMoney.text = "-" + Utils.PrintMoney(totalMoney) + "원"
            mTvwMoney.setTextColor(Color.parseColor("#E95117"))
            mTvwVat.setTextColor(Color.parseColor("#E95117"))
            mTvwSvc.setTextColor(Color.parseColor("#E95117"))
            mTvwTxf.setTextColor(Color.parseColor("#E95117"))
            mTvwTotalMoney.setTextColor(Color.parseColor("#E95117"))
        }else{
            mTvwMoney.text = "금    액 " + Utils.PrintMoney(onlyMoney) + "원"
            mTvwVat.text = "부 가 세 " + Utils.PrintMoney(mData.tax) + "원"
            mTvwSvc.text = "봉 사 료 " + Utils.PrintMoney(mData.svc) + "원"
            mTvwTxf.text = "비 과 세 " + Utils.PrintMoney(mData.txf) + "원"
            mTvwTotalMoney.text = Utils.PrintMoney(totalMoney) + "원"
            mTvwMoney.setTextColor(Color.BLACK)
            mTvwVat.setTextColor(Color.BLACK)
            mTvwSvc.setTextColor(Color.BLACK)
            mTvwTxf.setTextColor(Color.BLACK)
            mTvwTotalMoney.setTextColor(Color.BLACK)
        }

        // Publishes the trade kind and cancel flag; PrintReceiptInit reads CancelInfo rather than
        // mData for the original-date line.
        tradeType = mData.trade
        CancelInfo = mData.cancel

        // Registering again on each load replaces the previous listener, so reloads do not stack
        // handlers.
        mBtnPrint.setOnClickListener(View.OnClickListener {
            Print_Receipt()
        })

        // The print button is visible only when the customer print option is set; Print_Receipt
        // repeats this check on its BLE paths.
        if (Setting.getPreference(main2Activity, Constants.PRINT_CUSTOMER) == Constants.PRINT_CUSTOMER) {
            mBtnPrint.visibility = View.VISIBLE
        } else {
            mBtnPrint.visibility = View.GONE
        }

        // 영수증 이미지 저장 버튼
        mBtnImageSave.setOnClickListener {
            imgSaveOnClick()
        }

        // Button label: refund by default, and confirm when the record already carries an original
        // approval date and number, or when the last trade is shown. The click handler below uses
        // the same conditions to choose between cancelling and closing.
        mBtnCancel.text = "환불"

        if(!Utils.isNullOrEmpty(mData.oriAuDate) && !Utils.isNullOrEmpty(mData.oriAuNum)){
            mBtnCancel.text = "확인"
        }

        // 마지막 결제 내역이 넘어왔을때
        if(mValue == "last"){
            mBtnCancel.text = "확인"
        }

        // 더블클릭 방지
        val ls = LongArray(1)
        // A one-slot array captured by the lambda holds its last accepted time; taps within 3000
        // ms of it are ignored, and the first tap always passes because the slot starts at 0.
        mBtnCancel.setOnClickListener {
            if(SystemClock.elapsedRealtime() - ls[0] >= 3000) {
                ls[0] = SystemClock.elapsedRealtime()

                // Last-trade mode never cancels: it restores the home item label, releases the
                // orientation lock through UISetting and leaves the screen.
                if(mValue == "last"){
                    main2Activity!!.bottomNavigationView.menu.findItem(R.id.home).title = "종료"
                    UISetting()
                    main2Activity!!.onBackPressed()
                    return@setOnClickListener
                }

                // A refund is tried only when the original date or number is missing; records that
                // have both just close the screen, as in last mode.
                if(Utils.isNullOrEmpty(mData.oriAuDate) || Utils.isNullOrEmpty(mData.oriAuNum)){
                    CancelCredit()
                }else{
                    UISetting()
                    main2Activity!!.onBackPressed()
                }
            }
        }
    }

    //신용 취소
    private fun CancelCredit() {
        //현재 단말기 타입이 무엇인지 선택해 준다.
        if (main2Activity == null) {
            return
        }
        // Starts a credit cancel for the shown trade. The SDK first reports whether the device is
        // ready for a credit trade, and only a reply containing "TRUE" leads on to the cancel
        // activity. Any other reply goes to the device preparation below and then returns without
        // launching anything.
        val CashCreditYn = main2Activity!!.mBravetoPosSdk.CreditCashInCheck(main2Activity, "신용")
        if (!CashCreditYn.contains("TRUE")) {
            // Refreshes the global payment device type from preferences; valueOf throws
            // IllegalArgumentException for a stored string that names no PayDeviceType, and
            // nothing here catches it.
            val strPayType = Setting.getPreference(main2Activity, "APPLICATION_PAYMENT_DEVICE_TYPE")

            if (strPayType.isEmpty() || strPayType == "") {
                Setting.g_PayDeviceType = Setting.PayDeviceType.NONE
            } else {
                Setting.g_PayDeviceType = Setting.PayDeviceType.valueOf(strPayType)
            }

            //블루투스 리더인 경우
            if (Setting.g_PayDeviceType == Setting.PayDeviceType.BLE) {
                main2Activity!!.mBravetoPosSdk.BleIsConnected()
                // Only a disconnected BLE reader is handled. If the adapter is off or turning off,
                // the user is asked to enable Bluetooth and location; otherwise the reader
                // selection dialog opens, bound to this fragment. A connected reader, or any other
                // device type, reaches the return with nothing done.
                if (false == Setting.getBleIsConnected()) {
                    try {
                        val bluetoothState = main2Activity!!.mBravetoPosSdk.mblsSdk.GetBlueToothAdapter()
                            .state
                        when (bluetoothState) {
                            // 16: BLE 꺼지는 중
                            BluetoothAdapter.STATE_TURNING_OFF, 16, BluetoothAdapter.STATE_OFF -> {
                                showToastBox("블루투스, 위치 설정을 사용으로 해 주세요")
                                main2Activity!!.ReadyDialogHide()
                            }
                            else -> {
                                // Keeps a second selection dialog from being stacked over one that
                                // is already showing.
                                if (main2Activity!!.myBleListDialog != null) {
                                    if (main2Activity!!.myBleListDialog.isShowing) {
                                        return
                                    }
                                }
                                main2Activity!!.myBleListDialog = CancelCreditBleListDialog(
                                    this@ReceiptCreditFragment,
                                    main2Activity!!
                                )
                                main2Activity!!.myBleListDialog.show()
                            }
                        }
                    } catch (e: Exception) {
                        Log.d(TAG, e.toString())
                    }
                }
            }
            //VCAT (외부 연동)
            else if (Setting.g_PayDeviceType == Setting.PayDeviceType.LINES) {
            }
            return
        }
        // Cancel request for CreditEasyLoadingActivity. AuDate is the first six characters of the
        // stored approval date, and substring throws if it is shorter. Tax and service charge are
        // sent as 0 with the whole total as TrdAmt, so a total of "12000" gives TrdAmt 12000.
        // TrdAmt is an Int while TotalAmt carries the same value as a String, so the receiver must
        // read each with the matching getter.
        val intent = Intent(main2Activity, CreditEasyLoadingActivity::class.java)
        intent.putExtra("receipt", "ReceiptCreditFragment");
        intent.putExtra("ID", mData.getid());
        intent.putExtra("TrdType", "A20")    // 거래구분
        intent.putExtra("TermID", TID)  //단말기 번호
        val mAudate = mData!!.auDate!!.substring(0, 6)
        intent.putExtra("AuDate", mAudate)//승인시도시의 년월을 가져와야함
        intent.putExtra("AuNo", mData!!.auNum) //승인번호
        intent.putExtra("TaxAmt", 0) // 부가세
        intent.putExtra("SvcAmt", 0) // 봉사료
        // Both branches send identical amounts; CAT trades differ only in how initRes computed
        // totalMoney.
        if ( mData.trade.contains("(CAT)")) {
            intent.putExtra("TrdAmt", totalMoney.toInt()) // 거래금액
            intent.putExtra("TaxFreeAmt", 0) //비과세
            intent.putExtra("TotalAmt", totalMoney) // 총 거래 금액
        } else {
            intent.putExtra("TrdAmt", totalMoney.toInt()) // 거래금액
            intent.putExtra("TaxFreeAmt", 0) //비과세
            intent.putExtra("TotalAmt", totalMoney) // 총 거래 금액
        }
        intent.putExtra("Month", mData!!.inst) // 할부개월
        intent.putExtra("TradeNo", mData!!.tradeNo)
        // The discount flag is set both in the intent and in the global Setting, so code reading
        // either one sees "1".
        intent.putExtra("DscYn", "1") //은련 할인적용 유무 0:미적용, 1:적용   취소에서 추가로 들어옴
        Setting.setDscyn("1")
        // FALLBACK_USE "0" sends FBYn "0"; any other value, including an unset preference, sends
        // "1".
        val FallBackUse = Setting.getPreference(
            main2Activity,
            "FALLBACK_USE"
        )
        if (FallBackUse == "0") {//거래시
            intent.putExtra("FBYn", "0")   //FallBack(전표) 사용유무 0:일반, 1:FallBack
        } else {
            intent.putExtra("FBYn", "1")   //FallBack(전표) 사용유무 0:일반, 1:FallBack
        }
        intent.putExtra("TrdCode", "0") //  0:신용, 1: 체크
        // Store details are taken from the views rather than from mData, so the cancel carries the
        // same slot-resolved values the receipt shows; the phone loses its display prefix.
        intent.putExtra("StoreName", mTvwStoreNm.text.toString()) //가맹점사업자상호명
        intent.putExtra("StoreNumber", mTvwBusineNumber.text.toString()) //가맹점사업자등록번호
        intent.putExtra("StoreAddr", mTvwAddr.text.toString()) //가맹점주소
        intent.putExtra("StorePhone", mTvwPhone.text.toString().removePrefix("Tel: ")) // 전화번호
        intent.putExtra("StoreOwner", mTvwOwner.text.toString()) // 대표자
        // Product lines are converted by the SDK and attached as a Serializable list only when
        // there are any; otherwise the Product extra is simply absent.
        if (mProductData != null && mProductData!!.size > 0) {
            intent.putExtra("Product", true)
            var products = ArrayList<Products>()
            products = main2Activity!!.mBravetoPosSdk.CancelProduct_Data(mProductData)
            intent.putExtra("ProductDetail", products as Serializable)
        }

        // FLAG_ACTIVITY_NO_USER_ACTION stops the launch from triggering onUserLeaveHint in the
        // activity being left.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
        startActivity(intent)
    }


    /**
     * 영수증 출력
     */
    private fun Print_Receipt() {

        // Print entry point: the 3000 ms guard, then device checks, then PrintReceiptInit, which
        // builds and sends the text.
        if (SystemClock.elapsedRealtime() - mPrintLastClickTime < 3000) {
            return
        }
        mPrintLastClickTime = SystemClock.elapsedRealtime()
        // Starts from an empty buffer, because printParser only appends.
        printMsg = ""

        //블루투스 리더인 경우
        if (Setting.getPreference(
                main2Activity,
                "APPLICATION_PRINT_DEVICE_TYPE"
            ) == Setting.PayDeviceType.BLE.toString()
        ) {
            // When the print device is BLE, the connection state is refreshed first. If it is
            // disconnected, the user is prompted and the printer selection dialog opens, and this
            // call stops without printing.
            main2Activity!!.mBravetoPosSdk.BleIsConnected()
            if (false == Setting.getBleIsConnected()) {
                showToastBox("BLE 리더기가 연결되지 않았습니다")

                try {
                    val bluetoothState =
                        main2Activity!!.mBravetoPosSdk.mblsSdk.GetBlueToothAdapter().state
                    when (bluetoothState) {
                        // 16: BLE 꺼지는 중
                        BluetoothAdapter.STATE_TURNING_OFF, 16, BluetoothAdapter.STATE_OFF -> {
                            showToastBox("블루투스, 위치 설정을 사용으로 해 주세요")
                            main2Activity!!.ReadyDialogHide()
                        }
                        else -> {
                            if (main2Activity!!.myBleListDialog != null) {
                                if (main2Activity!!.myBleListDialog.isShowing) {
                                    return
                                }
                            }

                            main2Activity!!.myBleListDialog =
                                PrintReceiptCreditBlePrinterDialog(this, main2Activity!!)
                            main2Activity!!.myBleListDialog.show()
                        }
                    }
                } catch (e: Exception) {
                    Log.d(TAG, e.toString())
                }
                return
            } else {
                // When connected, printing goes ahead only if Utils.PrintDeviceCheck returns an
                // empty string and the customer print option is set; either failed check shows a
                // toast and stops.
                val printerType = Utils.PrintDeviceCheck(main2Activity)
                if (printerType.isNotEmpty()) {//선택된 프린터가 없음
                    showToastBox("출력 가능한 장치가 없습니다")
                    return
                }
                if (Setting.getPreference(main2Activity, Constants.PRINT_CUSTOMER) != Constants.PRINT_CUSTOMER
                ) {
                    showToastBox("출력 옵션에 출력 가능 옵션(고객용)이 설정되지 않았습니다")
                    return
                }
            }
        }
        //VCAT (외부 연동)
        else if (Setting.getPreference(
                main2Activity,
                "APPLICATION_PRINT_DEVICE_TYPE"
            ) == Setting.PayDeviceType.CAT.toString() || Setting.getPreference(
                main2Activity,
                "APPLICATION_PRINT_DEVICE_TYPE"
            ) == Setting.PayDeviceType.LINES.toString() || Setting.g_PayDeviceType == Setting.PayDeviceType.LINES
        ) {
        } else if (Setting.g_PayDeviceType == Setting.PayDeviceType.BLE) {
            // CAT and LINES print devices skip every check. Otherwise, when the payment device is
            // a BLE reader, the same checks run as for a BLE printer, except that the dialog
            // offered lists readers.
            main2Activity!!.mBravetoPosSdk.BleIsConnected()
            if (false == Setting.getBleIsConnected()) {
                showToastBox("BLE 리더기가 연결되지 않았습니다")
                try {
                    val bluetoothState =
                        main2Activity!!.mBravetoPosSdk.mblsSdk.GetBlueToothAdapter().state
                    when (bluetoothState) {
                        // 16: BLE 꺼지는 중
                        BluetoothAdapter.STATE_TURNING_OFF, 16, BluetoothAdapter.STATE_OFF -> {
                            showToastBox("블루투스, 위치 설정을 사용으로 해 주세요")
                            main2Activity!!.ReadyDialogHide()
                        }
                        else -> {
                            if (main2Activity!!.myBleListDialog != null) {
                                if (main2Activity!!.myBleListDialog.isShowing) {
                                    return
                                }
                            }
                            main2Activity!!.myBleListDialog =
                                PrintReceiptCreditBleReaderDialog(this, main2Activity!!)
                            main2Activity!!.myBleListDialog.show()
                        }
                    }
                } catch (e: Exception) {
                    Log.d(TAG, e.toString())
                }
                return
            } else {
                val printerType = Utils.PrintDeviceCheck(main2Activity)
                if (printerType.isNotEmpty()) {//선택된 프린터가 없음
                    showToastBox("출력 가능한 장치가 없습니다")
                    return
                }
                if (Setting.getPreference(
                        main2Activity,
                        Constants.PRINT_CUSTOMER
                    ) != Constants.PRINT_CUSTOMER
                ) {
                    showToastBox("출력 옵션에 출력 가능 옵션(고객용)이 설정되지 않았습니다")
                    return
                }
            }
        }

        // Reached after the checks pass, directly for CAT or LINES print devices, and when no
        // branch matched.
        PrintReceiptInit()
    }

    /**
     * Builds the receipt text from the on-screen views and mData into printMsg, then hands it to
     * PrintReceipt. Because it reads the views, the paper shows exactly the slot-resolved store
     * details and formatted amounts of the screen, so initRes must have run. Any exception is
     * logged and nothing is printed.
     */
    private fun PrintReceiptInit(){

        try{

            // Every line ends in Constants.PENTER; the Utils centring, bold and padding helpers
            // are applied to the text before the line break.
            printParser(
                Utils.PrintCenter(Utils.PrintBold(mTvwTitle.text.toString()))
                + Constants.PENTER)

            // The receipt number and display time share one line, padded apart to the left and
            // right.
            printParser(Utils.PrintPad("No." +StringUtil.leftPad(mData!!.getid().toString(),"0",6)
                , mTvwTime.text.toString()) + Constants.PENTER)

            // A separator line drawn from the "- " pattern; the same call divides each section
            // below.
            printParser(
                Utils.PrintLine("- ")
                + Constants.PENTER)

            // The store name's length is measured in EUC-KR bytes, where each Hangul syllable
            // takes two. A name under 28 bytes shares a line with the masked TID, and longer names
            // get a line of their own: 10 syllables is 20 bytes and fits, 14 syllables is 28 and
            // splits.
            if (Utils.getString_euc_kr(mTvwStoreNm.text.toString()).size < 28) {
                printParser(
                    Utils.PrintPad(mTvwStoreNm.text.toString().trim(), mTvwTID.text.toString())
                    + Constants.PENTER)
            } else {
                printParser(mTvwStoreNm.text.toString().trim()
                        + Constants.PENTER)
                printParser(
                    mTvwTID.text.toString().trim() + Constants.PENTER
                )
            }

            // Owner, business number and phone fit on one three-column line when the owner is
            // under 18 EUC-KR bytes (8 Hangul syllables is 16, 9 is 18). Otherwise the owner takes
            // its own line and the other two share the next.
            if (Utils.getString_euc_kr(mTvwOwner.text.toString()).size < 18) {
                printParser(
                    Utils.Print3Pad(mTvwOwner.text.toString().trim(),
                        ReceiptParsing.parsingbsn(mTvwBusineNumber.text.toString().trim()),
                        ReceiptParsing.phoneParser(mTvwPhone.text.toString().trim()))
                    + Constants.PENTER)
            } else {
                printParser(
                            mTvwOwner.text.toString().trim() + Constants.PENTER)
                printParser(Utils.PrintPad(ReceiptParsing.parsingbsn(mTvwBusineNumber.text.toString().trim()),
                    ReceiptParsing.phoneParser(mTvwPhone.text.toString().trim())) + Constants.PENTER)
            }

            // The address always prints on a line of its own, trimmed but otherwise as displayed.
            printParser(mTvwAddr.text.toString().trim() + Constants.PENTER)

            printParser(
                Utils.PrintLine("- ")
                + Constants.PENTER)

            // Card kind and installment share a line; the view text already begins with the
            // card-kind label, and the else branch prints that label alone.
            if (mTvwIssuer.text.toString() != "") {
                printParser(
                    Utils.PrintPad(mTvwIssuer.text.toString().trim(), mInstallment.text.toString())
                    + Constants.PENTER)
            } else {
                printParser(Utils.PrintPad("카드종류 ", mInstallment.text.toString()) + Constants.PENTER)
            }

            // The card number is paired with the IC approval or cancel label; for non-credit
            // trades the right side is empty.
            printParser(Utils.PrintPad(mTvwCardNum.text.toString().trim(),
                mTvwTradeType.text.toString()) + Constants.PENTER)

            // Uses the approval date from mData, formatted again by parsingDate, under the title
            // held in mTvwAuDateTitle.
            printParser(Utils.PrintPad(mTvwAuDateTitle.text.toString(), ReceiptParsing.parsingDate(
                mData!!.auDate)) + Constants.PENTER)


            // The approval number is bold, centred between its label and the input type.
            printParser(
                Utils.PrintCenterBoldPad("승인번호 ", Utils.PrintBold(
                    mTvwAuNum.text.toString().trim()), mTvwInputType.text.toString())
                + Constants.PENTER)

            // The merchant number line is printed only when one exists, with all spaces removed.
            if(mData!!.mchNo .length != 0&& mData!!.mchNo  != "") {
                printParser(Utils.PrintPad("가맹점No", mData!!.mchNo.replace(" ","")) +
                        Constants.PENTER)
            }

            // Acquirer, then the two submission labels chosen in initRes from the DDC and EDC
            // flags.
            printParser(Utils.Print3Pad(mTvwAcquirer.text.toString().trim(),
                mTvwDDC.text.toString(), mTvwBraveto.text.toString()) + Constants.PENTER)

            // Cancellations add the original trade date, read from mData.oriAuDate.
            if (CancelInfo == "1") {
                printParser(
                    Utils.PrintPad("원거래일", ReceiptParsing.parsingDate(
                        mData!!.oriAuDate))
                    + Constants.PENTER)
            }

            printParser(
                Utils.PrintLine("- ")
                + Constants.PENTER)

            // Product table: a header row, then for each product a name line followed by a line
            // with a blank indent, unit price with count, and line total. A cancelled non-zero
            // price prints negative, and a zero or empty price prints a plain zero with no total.
            if (mProductData!= null && mProductData!!.size>0) {
                printParser(Utils.Print3Pad(StringUtil.rightPad("상품", " ", 9),
                    "단가  수량", "금액") + Constants.PENTER)

                for (i in 0 until mProductData!!.size) {
                    // Same line-total rule as on screen: a part that does not parse counts as 0.
                    val product_amt: Int =
                        (mProductData!![i].price.toIntOrNull() ?: 0) * (mProductData!![i].count.toIntOrNull() ?: 0)
                    val str_name = StringUtil.rightPad(mProductData!![i].name.trim(), " ", 9)
                    var str_m = ""
                    var str_amt = ""

                    printParser(str_name + Constants.PENTER)

                    if (mData!!.cancel == "1") {
                        if (!Utils.isNullOrEmpty(mProductData!![i].price)
                            && mProductData!![i].price != "0"
                        ) {
                            str_m =
                                "-" + Utils.PrintMoney(mProductData!![i].price) + "원  " + mProductData!![i].count + "개"
                            str_amt =
                                "-" + Utils.PrintMoney(product_amt.toString()) + "원"
                        } else {
                            str_m =
                                Utils.PrintMoney("0") + "원"
                            str_amt = ""
                        }
                    } else {
                        str_m = Utils.PrintMoney(mProductData!![i].price) + "원  " + mProductData!![i].count + "개"
                        str_amt = Utils.PrintMoney(
                            product_amt.toString()
                        ) + "원"
                    }

                    printParser(
                        Utils.Print3Pad(StringUtil.rightPad("", " ", 9), str_m, str_amt) + Constants.PENTER)

                }

                printParser(
                    Utils.PrintLine("- ")
                    + Constants.PENTER)
            }

            // Local copy, so an empty amount prints as zero without changing the field.
            var onlyMoney = this.onlyMoney
            if(Utils.isNullOrEmpty(onlyMoney) || onlyMoney == "0"){
                onlyMoney = "0"
            }

            // Amount and VAT share a line. For a cancel each side gets "-" only when it is
            // non-zero, giving four combinations; approvals print both as stored.
            if (mData!!.cancel == "1") {

                if(!Utils.isNullOrEmpty(onlyMoney) && onlyMoney != "0"){

                    if(!Utils.isNullOrEmpty(mData!!.tax) && mData!!.tax != "0")
                        printParser(Utils.PrintPad("금    액 -" + Utils.PrintMoney(
                            onlyMoney) + "원", "부 가 세 -" + Utils.PrintMoney(
                            mData!!.tax) + "원") + Constants.PENTER)
                    else
                        printParser(Utils.PrintPad("금    액 -" + Utils.PrintMoney(
                            onlyMoney
                        ) + "원", "부 가 세 " + Utils.PrintMoney(
                            "0") + "원") + Constants.PENTER)
                }
                else if(!Utils.isNullOrEmpty(mData!!.tax) && mData!!.tax != "0"){
                    printParser(Utils.PrintPad("금    액 " + Utils.PrintMoney(
                        "0") + "원", "부 가 세 -" + Utils.PrintMoney(
                        mData!!.tax) + "원") + Constants.PENTER)
                }else{
                    printParser(Utils.PrintPad("금    액 " + Utils.PrintMoney(
                        "0") + "원", "부 가 세 " + Utils.PrintMoney(
                        "0") + "원") + Constants.PENTER)
                }

                // Service charge and tax-free amounts: when both are non-zero they share one line,
                // when only one is non-zero it gets a line with an empty right side, and when
                // neither is non-zero nothing prints. Approvals below follow the same pattern
                // without signs.
                if(!Utils.isNullOrEmpty(mData!!.svc) && mData!!.svc != "0") {
                    if(!Utils.isNullOrEmpty(mData!!.txf) && mData!!.txf != "0") {
                        printParser(
                            Utils.PrintPad(
                                "봉 사 료 -" + Utils.PrintMoney(
                                    mData!!.svc) + "원",
                                "비 과 세 -" + Utils.PrintMoney(
                                    mData!!.txf) + "원"
                            ) + Constants.PENTER
                        )
                    }else{
                        printParser(
                            Utils.PrintPad(
                                "봉 사 료 -" + Utils.PrintMoney(
                                    mData!!.svc) + "원",
                                ""
                            ) + Constants.PENTER)
                    }
                }
                else if(!Utils.isNullOrEmpty(mData!!.txf) && mData!!.txf != "0") {
                    printParser(Utils.PrintPad("비 과 세 -" + Utils.PrintMoney(
                        mData!!.txf) + "원", "" ) + Constants.PENTER)
                }
            } else {

                // Approval amounts print unsigned; the VAT is printed as stored even when empty or
                // zero.
                printParser(Utils.PrintPad("금    액 " + Utils.PrintMoney(
                    onlyMoney) + "원", "부 가 세 " + Utils.PrintMoney(
                    mData!!.tax) + "원") + Constants.PENTER)

                if(!Utils.isNullOrEmpty(mData!!.svc) && mData!!.svc != "0") {

                    if(!Utils.isNullOrEmpty(mData!!.txf) && mData!!.txf != "0") {
                        printParser(Utils.PrintPad("봉 사 료 " + Utils.PrintMoney(
                            mData!!.svc) + "원", "비 과 세 " + Utils.PrintMoney(
                            mData!!.txf) + "원") + Constants.PENTER)
                    }else{
                        printParser(Utils.PrintPad("봉 사 료 " + Utils.PrintMoney(
                            mData!!.svc) + "원", "" ) + Constants.PENTER)
                    }
                }
                else if(!Utils.isNullOrEmpty(mData!!.txf) && mData!!.txf != "0") {
                    printParser(Utils.PrintPad("비 과 세 " + Utils.PrintMoney(
                        mData!!.txf) + "원", "" ) + Constants.PENTER)
                }

            }

            // A gift balance line is printed only when cardType contains '3' or '4'; non-digits
            // are stripped from giftAmt first, so "1,500" becomes "1500".
            if(mData!!.cardType.contains("3") || mData!!.cardType.contains("4")) {
                printParser(Utils.PrintPad("기프트카드잔액", Utils.PrintMoney(mData!!.giftAmt.replace("[^0-9]".toRegex(), "")) + "원") + Constants.PENTER)
            }
            // The total line is bold, and negative for cancellations.
            if (mData!!.cancel == "1") {
                printParser(Utils.PrintPad("결제금액", Utils.PrintBold("-" + Utils.PrintMoney(totalMoney) + "원")) + Constants.PENTER)
            } else {
                printParser(Utils.PrintPad("결제금액", Utils.PrintBold(Utils.PrintMoney(totalMoney) + "원")) + Constants.PENTER)
            }

            printParser(
                Utils.PrintLine("- ")
                + Constants.PENTER)

            // The trade message is printed only when one is present.
            if(mData!!.message .length != 0&& mData!!.message  != "") {
                printParser("메시지 " + mData!!.message + Constants.PENTER)
            }

            // The extra printer message prints under the same preference flag that adds it on
            // screen.
            if (Setting.getPreference(main2Activity, Constants.PRINT_LOW_USE) == Constants.PRINT_LOW_USE) {
                printParser(Setting.getPreference(main2Activity, Constants.PRINT_LOWLAVEL) + Constants.PENTER)
            }

            // Printers recognised as Woosim by their BLE device name get two extra padded lines at
            // the end.
            if (Setting.getBleName().contains("WSP") || Setting.getBleName().contains("WOOSIM")) {
                printParser(Utils.PrintLine("  ") + Constants.PENTER)
                printParser(Utils.PrintLine("  ") + Constants.PENTER)
            }

            // Sends the finished buffer; strings are immutable, so clearing printMsg in the
            // callbacks does not change the text being sent.
            PrintReceipt(printMsg)

        }catch (e:java.lang.Exception){
            // On failure printMsg keeps its partial text until the next Print_Receipt empties it;
            // nothing is sent.
            Log.d(TAG, "영수증 출력 처리 실패" + e)
        }
    }

    /**
     * Appends one piece of receipt text; the order of calls is the order on paper.
     */
    private fun printParser(_msg: String) {
        printMsg += _msg
    }

    /**
     * Shows a progress PrintDialog and sends the text to the print device named by
     * APPLICATION_PRINT_DEVICE_TYPE. When that preference names none of BLE, CAT or LINES, the
     * global payment device type decides instead. Each path dismisses the dialog from its response
     * callback, and the dialog's result handler resets the device connection that was used.
     */
    private fun PrintReceipt(msg: String) {
        // 프린트시 프로그래시스 보이기
        var _msg = msg
        _msg = _msg + ""
        // The title and the number 30 are passed to PrintDialog; onResult shows the message,
        // clears printMsg and then resets the device chosen below.
        val printBuilder = PrintDialog(
            main2Activity!!, "프린트 중입니다.", 30,
            object : PrintDialog.DialogBoxListener {
                override fun onResult(_msg: String) {
                    showToastBox(_msg)
                    printMsg = ""

                    // 이전에 사용되었던 통신정보 초기화
                    if (Setting.getPreference(
                            main2Activity,
                            "APPLICATION_PRINT_DEVICE_TYPE"
                        ) == PayDeviceType.BLE.toString()
                    ) {
                        // BLE print device: the BLE link is reinitialised with the argument "99"
                        // only if the payment device is BLE as well.
                        if (Setting.g_PayDeviceType == PayDeviceType.BLE) {
                            main2Activity!!.mBravetoPosSdk.__BLEDeviceInit(null, "99")
                        }
                    } else if (Setting.getPreference(
                            main2Activity,
                            "APPLICATION_PRINT_DEVICE_TYPE"
                        ) == PayDeviceType.CAT.toString()
                    ) {
                        // CAT: sends the CAT cancel command through mCatSdk, which must already
                        // have been created by a CAT print branch.
                        if (Setting.g_PayDeviceType == PayDeviceType.CAT) {
                            mCatSdk.Cat_SendCancelCommandE(false)
                        }
                    } else if (Setting.getPreference(
                            main2Activity,
                            "APPLICATION_PRINT_DEVICE_TYPE"
                        ) == PayDeviceType.LINES.toString()
                    ) {
                        // LINES print device: the SDK resets its device regardless of the payment
                        // device type.
                        main2Activity!!.mBravetoPosSdk.DeviceReset()
                    } else {
                        // No print device preference matched: the reset follows the global payment
                        // device type.
                        if (Setting.g_PayDeviceType == PayDeviceType.BLE) {
                            main2Activity!!.mBravetoPosSdk.__BLEDeviceInit(null, "99")
                        } else if (Setting.g_PayDeviceType == PayDeviceType.CAT) {
                            mCatSdk.Cat_SendCancelCommandE(false)
                        } else {
                            main2Activity!!.mBravetoPosSdk.DeviceReset()
                        }
                    }
                }
            })
        // The dialog is shown before any device work starts, so every failure path below can
        // dismiss it.
        printBuilder.show()

        //-- 프린트 장치 타입 구분해서 진행
        if (Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE") == PayDeviceType.BLE.toString()) {
            // BLE print device of the Woosim kind: the parsed receipt is wrapped in Woosim
            // commands for text style, left alignment and print, then framed with MakePacket
            // before sending.
            if (Setting.getBleName().contains("WSP") || Setting.getBleName().contains("WOOSIM")) {
                // 우심
                try {
                    // BLEPrintParser turns the receipt text into device bytes; a null result is
                    // skipped, which leaves only the Woosim control commands in the stream.
                    val PrintData = Command.BLEPrintParser(_msg)

                    val obs = ByteArrayOutputStream()
                    obs.write(WoosimCmd.setTextStyle(true, true, false, 1, 1))
                    obs.write(WoosimCmd.setTextAlign(0))
                    if (PrintData != null) obs.write(PrintData)
                    obs.write(WoosimCmd.printData())

                    //-- 우심 프린트 타임아웃 처리
                    val timer: CountDownTimer = object : CountDownTimer(7000, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                        }

                        // Timeout: the 7000 ms timer starts before the 1000 ms send delay, so the
                        // printer has about 6 s after sending to answer. If it fires, the BLE link
                        // is reinitialised and the dialog closes whatever the reply; an ACK to
                        // that reinit also shows an end message.
                        override fun onFinish() {
                            if (main2Activity == null) return
                            main2Activity!!.mBravetoPosSdk.__BLEDeviceInit(
                                { result ->
                                    printMsg = ""
                                    if ((result == null) || (result.size < 4)) {
                                        showToastBox(
                                            Command.CommandTIMEOUTNAK(
                                                Command.PrintSumsung
                                            ) + "응답데이터 이상. 연결을 확인해 주십시오"
                                        )
                                        printBuilder.dismissDialog()
                                        return@__BLEDeviceInit
                                    }

                                    val status = result[3].toInt()

                                    if (status == Command.ACK.toInt()) {
                                        showToastBox("프린트를 종료하였습니다")
                                        printBuilder.dismissDialog()
                                    } else {
                                        printBuilder.dismissDialog()
                                    }
                                }, "99"
                            )
                        }
                    }
                    // The timer starts now; the print response callback cancels it.
                    timer.start()

                    // The send runs 1000 ms later on the main thread.
                    Handler(Looper.getMainLooper()).postDelayed(
                        Runnable {
                            val obsData = obs.toByteArray()
                            val obsDataBytes = Utils.MakePacket(
                                Command.PrintSumsung,
                                obsData
                            )

                            // Response handling: byte 3 is the status. NAK means failure and ACK
                            // means the print ended. A print-command echo carries the result in
                            // byte 4: 48 done, 49 no paper or cover open, 50 low battery, anything
                            // else failure. Any other status must be followed by a second frame
                            // whose status and result sit at bytes 9 and 10.
                            main2Activity!!.mBravetoPosSdk.__Printer(
                                obsDataBytes,
                                { result ->
                                    timer.cancel()

                                    if ((result == null) || (result.size < 4)) {
                                        showToastBox(
                                            Command.CommandTIMEOUTNAK(
                                                Command.PrintSumsung
                                            ) + "응답데이터 이상. 연결을 확인해 주십시오"
                                        )
                                        printBuilder.dismissDialog()
                                        return@__Printer
                                    }

                                    val status = result[3].toInt()

                                    if (status == Command.NAK.toInt()) {
                                        showToastBox(
                                            Command.CommandTIMEOUTNAK(
                                                Command.PrintSumsung
                                            ) + "장치 NAK 수신"
                                        )
                                        printBuilder.dismissDialog()
                                        return@__Printer
                                    }

                                    if (status == Command.ACK.toInt()) {
                                        showToastBox("프린트를 종료하였습니다")
                                        printBuilder.dismissDialog()
                                        return@__Printer
                                    }

                                    printMsg = ""
                                    // printMsg is cleared only on the paths that reach this point,
                                    // after NAK and ACK have been ruled out.
                                    if (status == Command.PrintSumsung.toInt()) {
                                        val nSubCmd = result[4].toInt()
                                        if (nSubCmd == 48) {
                                            showToastBox("프린트를 완료하였습니다")
                                            printBuilder.dismissDialog()
                                        } else if (nSubCmd == 49) {
                                            showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                            printBuilder.dismissDialog()
                                        } else if (nSubCmd == 50) {
                                            showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                            printBuilder.dismissDialog()
                                        } else {
                                            showToastBox("프린트를 실패하였습니다")
                                            printBuilder.dismissDialog()
                                        }
                                        return@__Printer
                                    }

                                    // The second frame needs at least 11 bytes, so that indexes 9
                                    // and 10 exist.
                                    if (result.size < 11) {
                                        showToastBox(
                                            Command.CommandTIMEOUTNAK(
                                                Command.PrintSumsung
                                            ) + "응답데이터 이상. 연결을 확인해 주십시오"
                                        )
                                        printBuilder.dismissDialog()
                                        return@__Printer
                                    }

                                    val status2 = result[9].toInt()

                                    if (status2 == Command.PrintSumsung.toInt()) {
                                        val nSubCmd2 = result[10].toInt()
                                        if (nSubCmd2 == 48) {
                                            showToastBox("프린트를 완료하였습니다")
                                            printBuilder.dismissDialog()
                                        } else if (nSubCmd2 == 49) {
                                            showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                            printBuilder.dismissDialog()
                                        } else if (nSubCmd2 == 50) {
                                            showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                            printBuilder.dismissDialog()
                                        } else {
                                            showToastBox("프린트를 실패하였습니다")
                                            printBuilder.dismissDialog()
                                        }
                                    }
                                })
                        }, 1000
                    )
                } catch (e: IOException) {
                    // ByteArrayOutputStream.write(ByteArray) is declared to throw IOException.
                    // This try only covers building the bytes and starting the timer; the delayed
                    // send runs later, outside it.
                    e.printStackTrace()
                    showToastBox("프린트를 실패하였습니다")
                    printBuilder.dismissDialog()
                }
            } else {
                // Other BLE printers: the raw parsed bytes are sent, with the BLE link
                // reinitialised first and the send delayed by 1000 ms. If the fragment has been
                // detached in the meantime, the print is reported as failed.
                val PrintData = Command.BLEPrintParser(_msg)
                // 이전에 사용되었던 통신정보 초기화
                main2Activity!!.mBravetoPosSdk.__BLEDeviceInit(null, "99")
                Handler(Looper.getMainLooper()).postDelayed(
                    Runnable {
                        if (main2Activity == null) {
                            showToastBox("프린트를 실패하였습니다")
                            printBuilder.dismissDialog()
                            return@Runnable
                        }

                        main2Activity!!.mBravetoPosSdk.__Printer(
                            PrintData,
                            { result ->
                                if ((result == null) || (result.size < 4)) {
                                    showToastBox(
                                        Command.CommandTIMEOUTNAK(
                                            Command.PrintSumsung
                                        ) + "응답데이터 이상. 연결을 확인해 주십시오"
                                    )
                                    printBuilder.dismissDialog()
                                    return@__Printer
                                }

                                // Same status byte scheme as the Woosim path, but there is no
                                // second-frame check; an ACK or any other status only clears
                                // printMsg.
                                val status = result[3].toInt()

                                if (status == Command.NAK.toInt()) {
                                    showToastBox(
                                        Command.CommandTIMEOUTNAK(
                                            Command.PrintSumsung
                                        ) + "장치 NAK 수신"
                                    )
                                    printBuilder.dismissDialog()
                                    return@__Printer
                                }

                                printMsg = ""
                                if (status == Command.PrintSumsung.toInt()) {
                                    val nSubCmd = result[4].toInt()
                                    if (nSubCmd == 48) {
                                        showToastBox("프린트를 완료하였습니다")
                                        printBuilder.dismissDialog()
                                    } else if (nSubCmd == 49) {
                                        showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                        printBuilder.dismissDialog()
                                    } else if (nSubCmd == 50) {
                                        showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                        printBuilder.dismissDialog()
                                    } else {
                                        showToastBox("프린트를 실패하였습니다")
                                        printBuilder.dismissDialog()
                                    }
                                }
                            })
                    }, 1000
                )
            }
        } else if (Setting.getPreference(
                main2Activity,
                "APPLICATION_PRINT_DEVICE_TYPE"
            ) == PayDeviceType.CAT.toString()
        ) {
            // CAT print device: a new CatPaymentSdk is made for each print. Its listener treats
            // "COMPLETE_PRINT" as success and every other code, including "SHOW", as failure, and
            // it closes the dialog in every case.
            mCatSdk = CatPaymentSdk(
                main2Activity, Constants.CatPayType.Print,
                SerialInterface.CatPaymentListener { result, code, data ->
                    if (code == "SHOW") {
                        showToastBox(result + "\n프린트를 실패하였습니다")
                    } else if (code == "COMPLETE_PRINT") {
                        showToastBox("프린트를 완료하였습니다")
                    } else {
                        showToastBox(result + "\n프린트를 실패하였습니다")
                    }
                    printBuilder.dismissDialog()
                })

            // Hands the receipt text to the CAT terminal with the flag false.
            mCatSdk.Print(main2Activity, _msg, false)
        } else if (Setting.getPreference(
                main2Activity,
                "APPLICATION_PRINT_DEVICE_TYPE"
            ) == PayDeviceType.LINES.toString()
        ) {
            // LINES print device: the serial printer address comes from the SDK device list by a
            // name match; if several devices match, the last one wins.
            val deviceList = main2Activity!!.mBravetoPosSdk.mDevicesList
            var SerialDevices = ""
            for (item in deviceList) {
                val data = item
                if (data.getName().contains("KMP-C102")) SerialDevices = data.getmAddr()
            }

            // The address counts as missing when it is empty, blank or the literal string "null".
            if (SerialDevices.isEmpty() || SerialDevices.isBlank() || SerialDevices == "" || SerialDevices == "null") {
                showToastBox("프린트 가능한 제품을 찾지 못했습니다")
                printBuilder.dismissDialog()
            } else {
                val PrintData = Command.BLEPrintParser(_msg)
                // Device check with "99". A -1 result is retried up to two more times, and a third
                // -1 ends in a request for USB device permission. Otherwise byte 3 of the reply
                // decides: NAK fails, and ACK sends the receipt with __USBPrinter.
                main2Activity!!.mBravetoPosSdk.__PosInit(
                    "99", { result2, result3 ->
                        if (result3 == -1) {
                            main2Activity!!.mBravetoPosSdk.__PosInit(
                                "99",
                                { result2, result3 ->
                                    if (result3 == -1) {
                                        main2Activity!!.mBravetoPosSdk.__PosInit(
                                            "99", { _, result3 ->
                                        if (result3 == -1) {
                                            main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(
                                                null
                                            )
                                        }
                                    }, SerialDevices
                                        )
                                    }
                                }, SerialDevices
                            )
                        } else {
                            // Reads byte 3 without a length check, so this relies on the SDK
                            // delivering a full reply whenever the code is not -1.
                            val status = result2[3].toInt()
                            if (status == Command.NAK.toInt()) {
                                showToastBox(
                                    Command.CommandTIMEOUTNAK(
                                        Command.PrintSumsung
                                    ) + "장치 NAK 수신"
                                )
                                printBuilder.dismissDialog()
                            } else if (status == Command.ACK.toInt()) {
                                main2Activity!!.mBravetoPosSdk.__USBPrinter(
                                    PrintData, { _result: ByteArray?, code: Int ->
                                        if (code == -1) {
                                            // Send timeout (-1): the dialog closes and the device
                                            // check runs again; if that also returns -1, the USB
                                            // device is released and permission is requested anew.
                                            showToastBox(
                                                Command.CommandTIMEOUTNAK(
                                                    Command.PrintSumsung
                                                ) + "장치 응답 시간 초과"
                                            )
                                            printBuilder.dismissDialog()
                                            main2Activity!!.mBravetoPosSdk.__PosInit(
                                                "99",
                                                { result2, result3 ->
                                                    if (result3 == -1) {
                                                        main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(
                                                            null
                                                        )
                                                        main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(
                                                            null
                                                        )
                                                        return@__PosInit
                                                    }
                                                    val status = result2[3]
                                                }, SerialDevices
                                            )
                                            return@__USBPrinter
                                        }

                                        // On a reply, byte 3 NAK fails; a print echo reads byte 4
                                        // with the same 48, 49 and 50 codes and then resets the
                                        // device. Other statuses are not acted on here.
                                        printMsg = ""
                                        if ((_result == null) || (_result.size < 4)) {
                                            showToastBox(
                                                Command.CommandTIMEOUTNAK(
                                                    Command.PrintSumsung
                                                ) + "응답데이터 이상. 연결을 확인해 주십시오"
                                            )
                                            printBuilder.dismissDialog()
                                            return@__USBPrinter
                                        }

                                        val status = _result[3].toInt()

                                        if (status == Command.NAK.toInt()) {
                                            showToastBox(
                                                Command.CommandTIMEOUTNAK(
                                                    Command.PrintSumsung
                                                ) + "장치 NAK 수신"
                                            )
                                            printBuilder.dismissDialog()
                                        } else if (status == Command.PrintSumsung.toInt()) {
                                            val nSubCmd2 = _result[4].toInt()
                                            if (nSubCmd2 == 48) {
                                                showToastBox("프린트를 완료하였습니다")
                                                printBuilder.dismissDialog()
                                            } else if (nSubCmd2 == 49) {
                                                showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                                printBuilder.dismissDialog()
                                            } else if (nSubCmd2 == 50) {
                                                showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                                printBuilder.dismissDialog()
                                            } else {
                                                showToastBox("프린트를 실패하였습니다")
                                                printBuilder.dismissDialog()
                                            }

                                            // Resets the serial device after a definite print
                                            // result, so the next print starts from a fresh state.
                                            main2Activity!!.mBravetoPosSdk.DeviceReset()
                                        }
                                    }, SerialDevices
                                )
                            }
                        }
                    }, SerialDevices
                )
            }
        } else {
            // No print device preference matched, so dispatch follows the global payment device
            // type over the same three transports. The Woosim path here also reinitialises BLE
            // after a result and reports an unexpected second frame, and the plain BLE path goes
            // through printReceiptBle.
            if (Setting.g_PayDeviceType == PayDeviceType.BLE) {
                if (Setting.getBleName().contains("WSP") || Setting.getBleName().contains("WOOSIM")) {
                    // 우심
                    try {
                        val PrintData = Command.BLEPrintParser(_msg)

                        val obs = ByteArrayOutputStream()
                        obs.write(WoosimCmd.setTextStyle(true, true, false, 1, 1))
                        obs.write(WoosimCmd.setTextAlign(0))
                        if (PrintData != null) obs.write(PrintData)
                        obs.write(WoosimCmd.printData())

                        //-- 우심 프린트 타임아웃 처리
                        val timer: CountDownTimer = object : CountDownTimer(7000, 1000) {
                            override fun onTick(millisUntilFinished: Long) {
                            }

                            override fun onFinish() {
                                if (main2Activity == null) return
                                main2Activity!!.mBravetoPosSdk.__BLEDeviceInit(
                                    { result ->
                                        printMsg = ""
                                        if ((result == null) || (result.size < 4)) {
                                            showToastBox(
                                                Command.CommandTIMEOUTNAK(
                                                    Command.PrintSumsung
                                                ) + "응답데이터 이상. 연결을 확인해 주십시오"
                                            )
                                            printBuilder.dismissDialog()
                                            return@__BLEDeviceInit
                                        }

                                        val status = result[3].toInt()

                                        if (status == Command.ACK.toInt()) {
                                            showToastBox("프린트를 종료하였습니다")
                                            printBuilder.dismissDialog()
                                        } else {
                                            printBuilder.dismissDialog()
                                        }
                                    }, "99"
                                )
                            }
                        }
                        timer.start()

                        Handler(Looper.getMainLooper()).postDelayed(
                            Runnable {
                                val obsData = obs.toByteArray()
                                val obsDataBytes = Utils.MakePacket(
                                    Command.PrintSumsung,
                                    obsData
                                )

                                main2Activity!!.mBravetoPosSdk.__Printer(
                                    obsDataBytes,
                                    { result ->
                                        timer.cancel()

                                        if ((result == null) || (result.size < 4)) {
                                            showToastBox(
                                                Command.CommandTIMEOUTNAK(
                                                    Command.PrintSumsung
                                                ) + "응답데이터 이상. 연결을 확인해 주십시오"
                                            )
                                            printBuilder.dismissDialog()
                                            return@__Printer
                                        }

                                        val status = result[3].toInt()

                                        if (status == Command.NAK.toInt()) {
                                            showToastBox(
                                                Command.CommandTIMEOUTNAK(
                                                    Command.PrintSumsung
                                                ) + "장치 NAK 수신"
                                            )
                                            printBuilder.dismissDialog()
                                            return@__Printer
                                        }

                                        if (status == Command.ACK.toInt()) {
                                            showToastBox("프린트를 종료하였습니다")
                                            printBuilder.dismissDialog()
                                            return@__Printer
                                        }

                                        printMsg = ""
                                        if (status == Command.PrintSumsung.toInt()) {
                                            val nSubCmd = result[4].toInt()
                                            if (nSubCmd == 48) {
                                                showToastBox("프린트를 완료하였습니다")
                                                printBuilder.dismissDialog()
                                            } else if (nSubCmd == 49) {
                                                showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                                printBuilder.dismissDialog()
                                            } else if (nSubCmd == 50) {
                                                showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                                printBuilder.dismissDialog()
                                            } else {
                                                showToastBox("프린트를 실패하였습니다")
                                                printBuilder.dismissDialog()
                                            }

                                            // Unlike the print-device path above, the BLE link is
                                            // reinitialised after a definite print result.
                                            main2Activity!!.mBravetoPosSdk.__BLEDeviceInit(null, "99")
                                            return@__Printer
                                        }

                                        if (result.size < 11) {
                                            showToastBox(
                                                Command.CommandTIMEOUTNAK(
                                                    Command.PrintSumsung
                                                ) + "응답데이터 이상. 연결을 확인해 주십시오"
                                            )
                                            printBuilder.dismissDialog()
                                            return@__Printer
                                        }

                                        val status2 = result[9].toInt()

                                        if (status2 == Command.PrintSumsung.toInt()) {
                                            val nSubCmd2 = result[10].toInt()
                                            if (nSubCmd2 == 48) {
                                                showToastBox("프린트를 완료하였습니다")
                                                printBuilder.dismissDialog()
                                            } else if (nSubCmd2 == 49) {
                                                showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                                printBuilder.dismissDialog()
                                            } else if (nSubCmd2 == 50) {
                                                showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                                printBuilder.dismissDialog()
                                            } else {
                                                showToastBox("프린트를 실패하였습니다")
                                                printBuilder.dismissDialog()
                                            }

                                            main2Activity!!.mBravetoPosSdk.__BLEDeviceInit(null, "99")
                                        } else {
                                            // A second frame is present but is not a print echo.
                                            showToastBox("프린트 완료 데이터 수신 이상. 재연결 후 다시 시도해 주십시오")
                                            printBuilder.dismissDialog()
                                        }
                                    })
                            }, 1000
                        )
                    } catch (e: Exception) {
                        showToastBox("프린트를 실패하였습니다")
                        printBuilder.dismissDialog()

                        e.printStackTrace()
                    }
                } else {
                    // Plain BLE printing through printReceiptBle, after reinitialising the link
                    // and waiting 1000 ms.
                    val PrintData = Command.BLEPrintParser(_msg)
                    // 이전에 사용되었던 통신정보 초기화
                    main2Activity!!.mBravetoPosSdk.__BLEDeviceInit(null, "99")
                    Handler(Looper.getMainLooper()).postDelayed(
                        { printReceiptBle(this, PrintData, printBuilder) }, 1000
                    )
                }
            } else if (Setting.g_PayDeviceType == PayDeviceType.CAT) {
                // CAT payment device: same listener and print call as the CAT print-device branch.
                mCatSdk = CatPaymentSdk(
                    main2Activity, Constants.CatPayType.Print,
                    SerialInterface.CatPaymentListener { result, code, data ->
                        if (code == "SHOW") {
                            showToastBox(result + "\n프린트를 실패하였습니다")
                        } else if (code == "COMPLETE_PRINT") {
                            showToastBox("프린트를 완료하였습니다")
                        } else {
                            showToastBox(result + "\n프린트를 실패하였습니다")
                        }
                        printBuilder.dismissDialog()
                    })

                mCatSdk!!.Print(main2Activity, _msg, false)
            } else {
                // Serial fallback: same address lookup and missing-address rule as the LINES
                // branch above.
                val deviceList = main2Activity!!.mBravetoPosSdk.mDevicesList
                var SerialDevices = ""
                for (item in deviceList) {
                    val data = item
                    if (data.getName().contains("KMP-C102")) SerialDevices = data.getmAddr()
                }

                if (SerialDevices.isEmpty() || SerialDevices.isBlank() || SerialDevices == "" || SerialDevices == "null") {
                    showToastBox("프린트 가능한 제품을 찾지 못했습니다")
                    printBuilder.dismissDialog()
                } else {
                    val PrintData = Command.BLEPrintParser(_msg)
                    main2Activity!!.mBravetoPosSdk.__PosInit(
                        "99", { result2, result3 ->
                            if (result3 == -1) {
                                main2Activity!!.mBravetoPosSdk.__PosInit(
                                    "99",
                                    { result2, result3 ->
                                        if (result3 == -1) {
                                            main2Activity!!.mBravetoPosSdk.__PosInit(
                                                "99",
                                                { _, result3 ->
                                                    if (result3 == -1) {
                                                        main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(
                                                            null
                                                        )
                                                    }
                                                }, SerialDevices
                                            )
                                        }
                                    }, SerialDevices
                                )
                            } else {
                                // Same flow as the LINES path above, except that the NAK message
                                // here builds its prefix from a different command byte.
                                val status = result2[3].toInt()
                                if (status == Command.NAK.toInt()) {
                                    showToastBox(
                                        Command.CommandTIMEOUTNAK(
                                            (-96).toByte()
                                        ) + "장치 NAK 수신"
                                    )
                                    printBuilder.dismissDialog()
                                } else if (status == Command.ACK.toInt()) {
                                    main2Activity!!.mBravetoPosSdk.__USBPrinter(
                                        PrintData,
                                        { _result: ByteArray?, code: Int ->
                                            if (code == -1) {
                                                showToastBox(
                                                    Command.CommandTIMEOUTNAK(
                                                        Command.PrintSumsung
                                                    ) + "장치 응답 시간 초과"
                                                )
                                                printBuilder.dismissDialog()
                                                main2Activity!!.mBravetoPosSdk.__PosInit(
                                                    "99",
                                                    { result2, result3 ->
                                                        if (result3 == -1) {
                                                            main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(
                                                                null
                                                            )
                                                            main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(
                                                                null
                                                            )
                                                            return@__PosInit
                                                        }
                                                        val status = result2[3]
                                                    }, SerialDevices
                                                )
                                                return@__USBPrinter
                                            }

                                            printMsg = ""
                                            if ((_result == null) || (_result.size < 4)) {
                                                showToastBox(
                                                    Command.CommandTIMEOUTNAK(
                                                        Command.PrintSumsung
                                                    ) + "응답데이터 이상. 연결을 확인해 주십시오"
                                                )
                                                printBuilder.dismissDialog()
                                                return@__USBPrinter
                                            }

                                            val status = _result[3].toInt()

                                            if (status == Command.NAK.toInt()) {
                                                showToastBox(
                                                    Command.CommandTIMEOUTNAK(
                                                        Command.PrintSumsung
                                                    ) + "장치 NAK 수신"
                                                )
                                                printBuilder.dismissDialog()
                                            } else if (status == Command.PrintSumsung.toInt()) {
                                                val nSubCmd2 = _result[4].toInt()
                                                if (nSubCmd2 == 48) {
                                                    showToastBox("프린트를 완료하였습니다")
                                                    printBuilder.dismissDialog()
                                                } else if (nSubCmd2 == 49) {
                                                    showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                                    printBuilder.dismissDialog()
                                                } else if (nSubCmd2 == 50) {
                                                    showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                                    printBuilder.dismissDialog()
                                                } else {
                                                    showToastBox("프린트를 실패하였습니다")
                                                    printBuilder.dismissDialog()
                                                }

                                                main2Activity!!.mBravetoPosSdk.DeviceReset()
                                            }
                                        }, SerialDevices
                                    )
                                }
                            }
                        }, SerialDevices
                    )
                }
            }
        }
    }

    /**
     * Configured terminal id: CAT_TID for CAT devices, where a missing preference makes !! throw;
     * otherwise TID, or Constants.TEST_TID when TID is empty.
     */
    fun getTid(): String {
        var tid = ""
        if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
            tid = Setting.getPreference(main2Activity, "CAT_TID")!!
        }
        else {
            tid = if (Setting.getPreference(main2Activity, "TID") == ""
            ) Constants.TEST_TID else Setting.getPreference(main2Activity, "TID")!!
        }
        return tid
    }

    /*
    * 기능 : 메인 스레드에서 토스트 메시지 출력
    * */
    fun showToastBox(msg: String) {
        // Posts to the main looper, so SDK callbacks on other threads can call it. The host is
        // read when the post runs, so a toast queued before detach is dropped silently; exceptions
        // from Toast are logged.
        val mHandlerCat = Handler(Looper.getMainLooper())
        mHandlerCat.post(Runnable {
            try {
                val toast = main2Activity?.let { Toast.makeText(it, msg, Toast.LENGTH_SHORT) }
                toast?.show()
            } catch (e: Exception) {
                Log.d(TAG, e.toString())
            }
        })
    }


    /*
    * 기능 : 장치 확인 응답 후 USB 프린터 출력 및 결과 처리
    * */
    private fun printReceiptLambda12(
        fragment: ReceiptCreditFragment,
        printerReceiptDialog: PrintDialog,
        responseData: ByteArray?,
        addrs: String,
        rp: ByteArray?,
        code: Int
    ) {
        // Handles the device-check reply rp for a USB print whose payload arrives as responseData,
        // with addrs as the serial address. On code -1 the dialog closes, the USB device is
        // released and permission is requested again. Otherwise rp must be non-null with at least
        // four bytes; byte 3 NAK fails, and ACK sends the payload.
        if (code == -1) {
            fragment.showToastBox(Command.CommandTIMEOUTNAK((-96).toByte()) + "장치 응답 시간 초과")
            printerReceiptDialog.dismissDialog()
            fragment.main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
            fragment.main2Activity!!.mBravetoPosSdk.mSerial
                .devicePermission(null)
            return
        }
        val ACK = rp!![3]
        if (ACK == Command.NAK) {
            fragment.showToastBox(Command.CommandTIMEOUTNAK((-96).toByte()) + "장치 NAK 수신")
            printerReceiptDialog.dismissDialog()
        } else if (ACK == Command.ACK) {
            // Inside the send callback, the parameters shadow the outer responseData and code and
            // hold the printer's reply. A -1 code reruns the device check with "99", and a second
            // -1 resets USB access.
            fragment.main2Activity!!.mBravetoPosSdk.__USBPrinter(
                responseData,
                { responseData, code ->
                    if (code == -1) {
                        fragment.showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 응답 시간 초과")
                        printerReceiptDialog.dismissDialog()
                        fragment.main2Activity!!.mBravetoPosSdk.__PosInit("99",
                            { responseData, code ->
                                if (code == -1) {
                                    fragment.main2Activity!!.mBravetoPosSdk.mSerial
                                        .releaseUsb(null)
                                    fragment.main2Activity!!.mBravetoPosSdk.mSerial
                                        .devicePermission(null)
                                } else {
                                    val ACK = responseData!![3]
                                }
                            },
                            addrs)
                        return@__USBPrinter
                    }
                    fragment.printMsg = ""
                    // For a reply of four bytes or more, NAK fails. A print echo reads byte 4:
                    // 0x30 done, 0x31 no paper or cover open, 0x32 low battery, anything else
                    // failure, and the device is then reset. Shorter or null replies are reported
                    // as bad data.
                    if (responseData != null && responseData.size >= 4) {
                        val success = responseData[3]
                        if (success == Command.NAK) {
                            fragment.showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 NAK 수신")
                            printerReceiptDialog.dismissDialog()
                        } else if (success == Command.PrintSumsung) {
                            when (responseData[4]) {
                                0x30.toByte() -> {
                                    fragment.showToastBox("프린트를 완료하였습니다")
                                    printerReceiptDialog.dismissDialog()
                                }
                                0x31.toByte() -> {
                                    fragment.showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                    printerReceiptDialog.dismissDialog()
                                }
                                0x32.toByte() -> {
                                    fragment.showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                    printerReceiptDialog.dismissDialog()
                                }
                                else -> {
                                    fragment.showToastBox("프린트를 실패하였습니다")
                                    printerReceiptDialog.dismissDialog()
                                }
                            }
                            fragment.main2Activity!!.mBravetoPosSdk
                                .DeviceReset()
                        }
                    } else {
                        fragment.showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오")
                        printerReceiptDialog.dismissDialog()
                    }
                },
                addrs)
        }
    }

    /*
    * 기능 : BLE 프린터 출력 및 결과 처리
    * */
    private fun printReceiptBle(fragment: ReceiptCreditFragment, cmd: ByteArray?, printerReceiptDialog: PrintDialog) {
        // Sends cmd to the BLE printer and maps the reply. NAK fails; a print echo reads byte 4
        // with the 0x30 to 0x32 codes and then reinitialises the BLE link. Any other status of
        // four or more bytes only clears printMsg. The fallback BLE branch of PrintReceipt calls
        // it after its 1000 ms delay.
        fragment.main2Activity!!.mBravetoPosSdk.__Printer(cmd,
            { responseData ->
                if (responseData != null && responseData.size >= 4) {
                    val success = responseData[3]
                    if (success == Command.NAK) {
                        fragment.showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 NAK 수신")
                        printerReceiptDialog.dismissDialog()
                    } else {
                        fragment.printMsg = ""
                        if (success == Command.PrintSumsung) {
                            when (responseData[4]) {
                                0x30.toByte() -> {
                                    fragment.showToastBox("프린트를 완료하였습니다")
                                    printerReceiptDialog.dismissDialog()
                                }
                                0x31.toByte() -> {
                                    fragment.showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                    printerReceiptDialog.dismissDialog()
                                }
                                0x32.toByte() -> {
                                    fragment.showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                    printerReceiptDialog.dismissDialog()
                                }
                                else -> {
                                    fragment.showToastBox("프린트를 실패하였습니다")
                                    printerReceiptDialog.dismissDialog()
                                }
                            }
                            fragment.main2Activity!!.mBravetoPosSdk
                                .__BLEDeviceInit(null, "99")
                        }
                    }
                } else {
                    fragment.showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오")
                    printerReceiptDialog.dismissDialog()
                }
            })
    }

    /*
    * 기능 : 장치 확인 응답 후 USB 프린터 출력 및 결과 처리
    * */
    private fun printReceiptLambda23(
        fragment: ReceiptCreditFragment,
        printerReceiptDialog: PrintDialog,
        responseData: ByteArray?,
        addrs: String,
        rp: ByteArray?,
        code: Int
    ) {
        // Its body matches printReceiptLambda12 line for line, so a change to either one has to be
        // made in both to keep the same behaviour.
        if (code == -1) {
            fragment.showToastBox(Command.CommandTIMEOUTNAK((-96).toByte()) + "장치 응답 시간 초과")
            printerReceiptDialog.dismissDialog()
            fragment.main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
            fragment.main2Activity!!.mBravetoPosSdk.mSerial
                .devicePermission(null)
            return
        }
        val ACK = rp!![3]
        if (ACK == Command.NAK) {
            fragment.showToastBox(Command.CommandTIMEOUTNAK((-96).toByte()) + "장치 NAK 수신")
            printerReceiptDialog.dismissDialog()
        } else if (ACK == Command.ACK) {
            fragment.main2Activity!!.mBravetoPosSdk.__USBPrinter(
                responseData,
                { responseData, code ->
                    if (code == -1) {
                        fragment.showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 응답 시간 초과")
                        printerReceiptDialog.dismissDialog()
                        fragment.main2Activity!!.mBravetoPosSdk.__PosInit("99",
                            { responseData, code ->
                                if (code == -1) {
                                    fragment.main2Activity!!.mBravetoPosSdk.mSerial
                                        .releaseUsb(null)
                                    fragment.main2Activity!!.mBravetoPosSdk.mSerial
                                        .devicePermission(null)
                                } else {
                                    val ACK = responseData!![3]
                                }
                            },
                            addrs)
                        return@__USBPrinter
                    }
                    fragment.printMsg = ""
                    if (responseData != null && responseData.size >= 4) {
                        val success = responseData[3]
                        if (success == Command.NAK) {
                            fragment.showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 NAK 수신")
                            printerReceiptDialog.dismissDialog()
                        } else if (success == Command.PrintSumsung) {
                            when (responseData[4]) {
                                0x30.toByte() -> {
                                    fragment.showToastBox("프린트를 완료하였습니다")
                                    printerReceiptDialog.dismissDialog()
                                }
                                0x31.toByte() -> {
                                    fragment.showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                    printerReceiptDialog.dismissDialog()
                                }
                                0x32.toByte() -> {
                                    fragment.showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                    printerReceiptDialog.dismissDialog()
                                }
                                else -> {
                                    fragment.showToastBox("프린트를 실패하였습니다")
                                    printerReceiptDialog.dismissDialog()
                                }
                            }
                            fragment.main2Activity!!.mBravetoPosSdk
                                .DeviceReset()
                        }
                    } else {
                        fragment.showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오")
                        printerReceiptDialog.dismissDialog()
                    }
                },
                addrs)
        }
    }

    /*
    ** 기능 : 영수증이미지 저장 이벤트
    *
     */
    private fun imgSaveOnClick() {
        // Image save: the 3000 ms guard, then the receipt area is rendered and stored, through
        // MediaStore on Android 10 and later, or as a file after a storage permission check on
        // older versions.
        if (SystemClock.elapsedRealtime() - mImgLastClickTime < 3000) {
            return
        }
        mImgLastClickTime = SystemClock.elapsedRealtime()
        val bitmap = drawBitmap()
        if (bitmap != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // 안드로이드 10이상 버전은 MediaStore 로 저장
                saveImageOnAboveAndroidQ(bitmap)
            } else {
                // 안드로이드 9이하 버전은 저장소 권한 확인 후 파일로 저장
                if (ActivityCompat.checkSelfPermission(main2Activity!!,
                        WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    saveImageOnUnderAndroidQ(bitmap)
                } else {
                    // Without the permission only the request is made, with request code 1; this
                    // tap saves nothing.
                    val permissionStorage = arrayOf(READ_EXTERNAL_STORAGE,
                        WRITE_EXTERNAL_STORAGE)
                    ActivityCompat.requestPermissions(main2Activity!!, permissionStorage, 1)
                }
            }
        } else {
            showToastBox("비트맵 이미지를 만들지 못했습니다")
        }
    }

    /*
    ** 호출부 : ReceiptCreditFragment imgSaveOnClick 이미지저장시
    ** 기능 : 저장할 영수증이미지 비트맵 그리기
    *
     */
    private fun drawBitmap(): Bitmap? {
        // Enables and builds the drawing cache, but the bitmap itself comes from
        // getBitmapFromView, which draws the view fresh and does not return null.
        mLinearCredit.setDrawingCacheEnabled(true)
        mLinearCredit.buildDrawingCache()
        return getBitmapFromView()
    }

    /*
    ** 호출부 : ReceiptCreditFragment drawBitmap 이미지그리시
    ** 기능 : 저장할 영수증이미지 디자인
    *
     */
    fun getBitmapFromView(): Bitmap {
        // Bitmap of the receipt layout at its laid-out size; createBitmap throws
        // IllegalArgumentException when the view's width or height is zero, as before layout.
        // RGB_565 stores two bytes per pixel and no alpha.
        val returnedBitmap = Bitmap.createBitmap(mLinearCredit.getWidth(),
            mLinearCredit.getHeight(),
            Bitmap.Config.RGB_565)
        val canvas = Canvas(returnedBitmap)
        mLinearCredit.draw(canvas)
        return returnedBitmap
    }

    /*
    ** 호출부 : ReceiptCreditFragment imgSaveOnClick 이미지저장시
    ** 기능 : 영수증이미지 저장 후 공유 (안드로이드10이상)
    *
     */
    private fun saveImageOnAboveAndroidQ(bitmap: Bitmap) {
        // Writes a PNG named by the current milliseconds into DCIM/ImageSave through MediaStore.
        // IS_PENDING 1 hides the entry from other apps until the bytes are written, then it is set
        // back to 0; if any step fails, the entry is deleted.
        val fileName = System.currentTimeMillis().toString() + ".png"
        val contentValues = ContentValues()
        contentValues.apply {
            put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/ImageSave")
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            put(MediaStore.Images.Media.IS_PENDING, 1)
        }
        val uri = context?.contentResolver?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            contentValues)
        var saved = false
        if (uri != null) {
            try {
                val image = context?.contentResolver?.openFileDescriptor(uri, "w", null)
                if (image != null) {
                    image.use {
                        FileOutputStream(image.fileDescriptor).use { fos ->
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                        }
                    }
                    contentValues.clear()
                    contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                    context?.contentResolver?.update(uri, contentValues, null, null)
                    // saved is set before sharing, so an exception from the share chooser is
                    // caught but the image stays and success is reported.
                    saved = true
                    sharedImage(uri)
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Removes the half-written entry when nothing was saved.
        if (!saved) uri?.let { context?.contentResolver?.delete(it, null, null) }
        showToastBox(if (saved) "이미지 저장이 완료되었습니다" else "이미지 저장에 실패했습니다")
    }

    /*
    * 호출부 : saveImageOnUnderAndroidQ 이미지 저장 공유(안드로이드9이하)
    * file : 접근가능한 파일 형식
    * 기능 : 다른으로 보내기(공유) 이벤트
    */
    private fun sharedImage(file: File) {
        // Shares a file through FileProvider. The authority is the app's package name, so the
        // manifest must declare a provider with exactly that authority and a path that covers
        // DCIM/imageSave, or getUriForFile throws IllegalArgumentException.
        val intent = Intent()
        intent.action = Intent.ACTION_SEND

        val photoURI = FileProvider.getUriForFile(main2Activity!!.applicationContext,
            main2Activity!!.applicationContext.packageName, file)
        intent.putExtra(Intent.EXTRA_STREAM, photoURI)

        intent.type = "image/*"
        startActivity(Intent.createChooser(intent, resources.getText(R.string.btn_send_receipt)))
    }

    /*
   * 호출부 : saveImageOnAboveAndroidQ 이미지 저장 공유(안드로이드10이상)
   * photoURI: 접근가능한 URI 형식
   * 기능 : 다른으로 보내기(공유) 이벤트
   */
    private fun sharedImage(photoURI: Uri) {
        // A MediaStore URI can be sent to other apps as it is, so no FileProvider step is needed.
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_STREAM, photoURI)
        intent.type = "image/*"
        startActivity(Intent.createChooser(intent, resources.getText(R.string.btn_send_receipt)))
    }

    /*
    ** 호출부 : ReceiptCreditFragment imgSaveOnClick 이미지저장시
    ** 기능 : 영수증이미지 저장 후 공유 (안드로이드9이하)
    *
     */
    private fun saveImageOnUnderAndroidQ(bitmap: Bitmap) {
        // Writes the PNG directly to external storage under DCIM/imageSave, creating the folder
        // when needed, then broadcasts a media scan for the new file.
        val fileName = System.currentTimeMillis().toString() + ".png"
        val externalStorage = Environment.getExternalStorageDirectory().absolutePath
        val path = "$externalStorage/DCIM/imageSave"
        val dir = File(path)
        if (dir.exists().not()) {
            dir.mkdirs()
        }
        var saved = false
        try {
            val fileItem = File("$dir/$fileName")
            fileItem.createNewFile()
            FileOutputStream(fileItem).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            }
            context?.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(fileItem)))
            // Here saved is set after sharing, so a sharing failure reports a failed save even
            // though the file was written.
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

    // Sets the screen orientation based on the stored app-to-app UI preference
    private fun UISetting() {
        // Releases the orientation lock that last mode set: the PRODUCT_UI style switches to
        // sensor landscape, and every other value to the user's own orientation setting.
        if (main2Activity == null) return

        if (Setting.getPreference(main2Activity!!, "PRODUCT_COMMON_APPTOAPP")
            == "PRODUCT_UI"
        ) {
            main2Activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else if (Setting.getPreference(main2Activity!!, "PRODUCT_COMMON_APPTOAPP")
            == "APPTOAPP_UI"
        ) {
            main2Activity!!.requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_USER
        } else {
            main2Activity!!.requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_USER
        }
    }
}
