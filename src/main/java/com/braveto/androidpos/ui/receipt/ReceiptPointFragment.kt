/*
 * Shows one stored point-use or point-earn receipt, approval or cancellation, and lets the user
 * refund, print or save it as an image. A TID and a value arrive through the argument bundle or
 * setListener; initRes then loads mData and mProductData from the SDK database and fills the
 * views, taking missing store details from per-TID preferences. The refund button either closes
 * the screen or reads a barcode by camera or USB reader, reconnecting the reader through
 * DeviceReScan and CardConnectCheck, before CancelPoint starts PointLoadingActivity. Print_Receipt
 * checks the printer link, PrintReceiptInit builds printMsg from the views, and PrintReceipt sends
 * it over BLE, CAT or USB.
 */
package com.braveto.androidpos.ui.receipt

import android.Manifest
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
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.PointLoadingActivity
import com.braveto.androidpos.PrintDialog
import com.braveto.androidpos.R
import com.braveto.androidpos.sdk.CatPaymentSdk
import com.braveto.androidpos.sdk.Command
import com.braveto.androidpos.sdk.Devices.AutoDetectDevices
import com.braveto.androidpos.sdk.Devices.Devices
import com.braveto.androidpos.sdk.KByteArray
import com.braveto.androidpos.sdk.PaymentSdk
import com.braveto.androidpos.sdk.SerialPort.FTDISerial
import com.braveto.androidpos.sdk.SerialPort.SerialInterface
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.StringUtil
import com.braveto.androidpos.sdk.Utils
import com.braveto.androidpos.sdk.ble.MyBleListDialog
import com.braveto.androidpos.sdk.db.sqliteDbSdk
import com.braveto.androidpos.sdk.van.Constants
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
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.HashMap

/**
 * Most fields are written by initRes and then read by the refund, print and image paths, so those
 * paths assume initRes has finished at least once; before that, lateinit fields such as mData
 * throw UninitializedPropertyAccessException when read, and onlyMoney is still empty.
 */
class ReceiptPointFragment : Fragment() {
    private val TAG = "ReceiptPointFragment"

    /**
     * Root view inflated in onCreateView. init and initRes find every child through it with !!, so
     * both must run after inflation; calling setListener before onCreateView throws here.
     */
    var m_view: View? = null
    /**
     * Created anew by LineQrReader for each USB barcode read. SendreturnData clears and resets it;
     * when no USB read has happened yet, reading this lateinit field throws, and SendreturnData's
     * try block absorbs that.
     */
    lateinit var mPaySdk: PaymentSdk
    /**
     * Assigned only when a receipt is printed through a CAT device. The print dialog's result
     * listener sends the cancel command through it, so that CAT branch of the listener relies on a
     * CAT print having assigned it first.
     */
    lateinit var mCatSdk: CatPaymentSdk
    /**
     * State code that CallBackReciptResult passes to SendreturnData for every barcode-read result
     * other than COMPLETE_EASY.
     */
    private val RETURN_CANCEL              = 1

    /**
     * Set in onAttach and cleared in onDetach. Most methods dereference it with !!, so they must
     * run while the fragment is attached; showToastBox and SendreturnData use ?. instead and skip
     * their UI work once it is null.
     */
    var main2Activity: Main2Activity? = null
    lateinit var intentIntegrator: IntentIntegrator

    /**
     * Parent of the product section; initRes shows it only when mProductData has rows and hides it
     * otherwise.
     */
    private lateinit var mLinearProductParent: LinearLayout
    /**
     * Row holding the original approval date; initRes makes it visible only for cancelled trades
     * (cancel flag "1").
     */
    private lateinit var mLinearOriDate: LinearLayout
    /**
     * Cleared and refilled by initRes with one horizontal row per product, each built in code
     * rather than inflated.
     */
    private lateinit var mLinearProduct: LinearLayout
    /**
     * Receipt body that getBitmapFromView draws into the PNG saved by imgSaveOnClick, so the saved
     * image shows exactly what this layout currently shows.
     */
    lateinit var mLinearPoint: LinearLayout
    /**
     * Card/barcode selector; initRes hides it for "last" receipts and shows it for other receipts.
     */
    private lateinit var mLinearCancelPoint: LinearLayout
    lateinit var mLinearCancel: LinearLayout

    /**
     * Copied from mData at the end of initRes so later code can read the trade and cancel flag
     * without going back to mData; PrintReceiptInit reads CancelInfo.
     */
    var tradeType = "";
    var CancelInfo = "";
    var oriAudate = "";
    var mchNo = "";
    /**
     * Receipt total as a decimal string, computed in initRes. CancelPoint parses it with toInt and
     * LineQrReader shows it on the reader, so it must hold a number before a refund starts.
     */
    var onlyMoney = "";
    /**
     * Terminal id used on screen and in the refund intent: the trade row's own TID when present,
     * else the configured one from getTid().
     */
    var TID = "";
    var BSN = "";
    var StoreAddr = "";
    var StoreName = "";
    var StoreOwner = "";
    var StorePhone = "";

    /**
     * Receipt text accumulated by printParser. Print_Receipt and the print result handlers reset
     * it to empty; PrintReceiptInit only appends, so a caller must clear it first.
     */
    var printMsg = ""

    /**
     * Raw values read from the argument bundle in onCreate; init prefers them over mLastTid and
     * mValue when they are not empty.
     */
    var mLastTid_2 = "";
    var mValue_2 = "";

    /**
     * Effective TID and value for loading. mValue is either "last", meaning the newest trade for
     * mLastTid, or a database row id that initRes parses with toInt.
     */
    var mLastTid = "";
    var mValue = "";

    private lateinit var mTvwTradeType: TextView
    private lateinit var mTvwTID: TextView
    private lateinit var mTvwAuNum: TextView
    private lateinit var mTvwAuDate: TextView
    lateinit var mTvwCardKind: TextView
    private lateinit var mTvwIssuer: TextView
    private lateinit var mTvwCardNum: TextView
    private lateinit var mTvwInputType: TextView
    private lateinit var mTvwOriDate: TextView
    lateinit var mTvwOriAuNum: TextView
    private lateinit var mTvwBraveto: TextView
    private lateinit var mTvwMoney: TextView
    private lateinit var mTvwStoreNm: TextView
    private lateinit var mTvwOwner: TextView
    private lateinit var mTvwNo: TextView
    private lateinit var mTvwBusineNumber: TextView
    private lateinit var mTvwAddr: TextView
    private lateinit var mTvwPhone: TextView
    private lateinit var mTvwAuDateTitle: TextView
    private lateinit var mTvwTime: TextView
    private lateinit var mTvwServiceName: TextView
    private lateinit var mTvwMsg: TextView
    private lateinit var mTvwMchNo: TextView
    private lateinit var mTvwTitle: TextView

    private lateinit var mTvwTotalPoint: TextView
    private lateinit var mTvwUsePoint: TextView
    private lateinit var mTvwEarnPoint: TextView
    private lateinit var mTvwPercentPoint: TextView

    private lateinit var mBtnCancel: Button
    private lateinit var mBtnPrint: Button

    private lateinit var mBtnType_card: Button
    private lateinit var mBtnType_barcode: Button

    /**
     * Product rows of the receipt. initRes replaces it only when the trade has a product number,
     * so for a trade without one it keeps whatever an earlier load left, starting as an empty
     * list.
     */
    var mProductData = ArrayList<sqliteDbSdk.DBProductTradeResult>()

    /**
     * Request code that onActivityResult always answers with the scan-not-processed toast.
     */
    private val REQUEST_SIGNPAD            = 10001
    /**
     * Trade row loaded by initRes; the views, the refund intent and PrintReceiptInit all read from
     * it.
     */
    private lateinit var mData: sqliteDbSdk.DBTradeResult

    private lateinit var mBtnImageSave: Button



    /**
     * elapsedRealtime of the last accepted image-save tap; imgSaveOnClick ignores taps within 3000
     * ms of it.
     */
    private var mImgLastClickTime: Long = 0

    /**
     * elapsedRealtime of the last accepted print tap; Print_Receipt ignores taps within 3000 ms of
     * it.
     */
    private var mPrintLastClickTime: Long = 0
    /**
     * Barcode text sent to PointLoadingActivity as QrNo. initRes clears it; the camera, ZXing and
     * USB scan callbacks set it just before calling CancelPoint, and a card refund sends it empty.
     */
    private var mQrNo = "";
    /**
     * Serial of the reader chosen by DeviceReScan; CardConnectCheck looks for the device whose
     * deviceSerial equals it. Nothing in this class clears it between scans.
     */
    private var mAddr = "";

    /**
     * Reader type recorded by DeviceReScan: 1 or 4, depending on the last matching device in the
     * list.
     */
    private var mType = 0;
    private var mPrintCount = 0;
    /**
     * Counts DeviceReScan runs. LineQrReader triggers an automatic rescan only while it is 0, and
     * only DeviceReScan changes it, so a fragment instance rescans at most once and afterwards
     * LineQrReader just shows a toast.
     */
    private var mAutoCount = 0;

    /**
     * 0 selects card, 1 barcode; set by the segment buttons and read by the refund button to
     * choose between calling CancelPoint at once and reading a barcode first.
     */
    var mPointCardOrBarcode = 0;

    companion object {
        /**
         * Bundle keys written by newInstance; onCreate reads the same keys as the literals "tid"
         * and "value", so renaming these constants alone would break loading.
         */
        const val KEY_TID = "tid"
        const val KEY_VALUE = "value"

        // Creates the fragment with the tid and value in its argument bundle.
        @JvmStatic
        fun newInstance(_tid:String, _value:String): ReceiptPointFragment {
            val frag = ReceiptPointFragment()

            frag.arguments = Bundle()
            frag.arguments?.putString(KEY_TID, _tid)
            frag.arguments?.putString(KEY_VALUE, _value)

            return frag
        }
    }

    /**
     * Copies the bundle values into mLastTid_2 and mValue_2; init later uses them in preference to
     * getTid() and the current mValue.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
        try{
            // A missing bundle or key leaves these empty.
            mLastTid_2 = arguments?.getString("tid") ?: ""
            mValue_2 = arguments?.getString("value") ?: ""
        }catch (e:Exception){
            Log.d(TAG, "arguments fail = ${e}")
        }
    }
    /**
     * Inflates the layout and calls init, which binds the views at once but defers loading the
     * trade by 100 ms.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        m_view = inflater.inflate(R.layout.fragment_receipt_point, container, false)
        init()

        return m_view
    }


    /**
     * The cast makes Main2Activity a required host: any other activity type throws
     * ClassCastException here, and a null activity leaves main2Activity null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        main2Activity = activity as Main2Activity?
    }



    override fun onDetach() {
        // Clears the bundle before detaching, so a later onCreate on this same instance reads no
        // "tid" or "value" and stores empty text.
        arguments?.clear()
        super.onDetach()
        // Cleared after super.onDetach, so showToastBox shows nothing afterwards and code that
        // uses main2Activity!! throws if it runs after detach.
        main2Activity = null
    }

    /**
     * Shared by both segment buttons: stores the choice in mPointCardOrBarcode and redraws both
     * buttons through testResetPointCardBarcodeButton; clicks from any other view id are ignored.
     */
    inner class BtnPayTypeListener : View.OnClickListener {
        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.point_btn_point_card -> {
                    mPointCardOrBarcode = 0
                    testResetPointCardBarcodeButton()
                }
                R.id.point_btn_point_barcode -> {
                    mPointCardOrBarcode = 1
                    testResetPointCardBarcodeButton()
                }
            }
        }
    }

    /**
     * 초기화 함수
     */
    private fun init() {
        // Registers the host activity with Setting before any view is bound; skipped when the
        // fragment has no activity yet.
        main2Activity?.let { Setting.setTopContext(it) }
        mTvwTitle = m_view!!.findViewById(R.id.receiptpoint_txt_title)
        mTvwTime = m_view!!.findViewById(R.id.receiptpoint_txt_time)
        mTvwStoreNm = m_view!!.findViewById(R.id.receiptpoint2_txt_storenm)
        mTvwBusineNumber = m_view!!.findViewById(R.id.receiptpoint_txt_businesenumber)
        mTvwTID = m_view!!.findViewById(R.id.receiptpoint_txt_tid)
        mTvwOwner = m_view!!.findViewById(R.id.receiptpoint_txt_owner)
        mTvwPhone = m_view!!.findViewById(R.id.receiptpoint_txt_phone)
        mTvwAddr = m_view!!.findViewById(R.id.receiptpoint_txt_addr)
        mTvwNo = m_view!!.findViewById(R.id.receiptpoint_txt_no)
        mTvwCardNum = m_view!!.findViewById(R.id.receiptpoint_txt_cardnum)
        mTvwIssuer = m_view!!.findViewById(R.id.receiptpoint_txt_issuer)
        mTvwServiceName = m_view!!.findViewById(R.id.receiptpoint_txt_servicename)
        mTvwAuNum = m_view!!.findViewById(R.id.receiptpoint_txt_authno)
        mTvwMchNo = m_view!!.findViewById(R.id.receiptpoint_txt_mchno)
        mTvwAuDate = m_view!!.findViewById(R.id.receiptpoint_txt_date)
        mTvwAuDateTitle = m_view!!.findViewById(R.id.receiptpoint_txt_date_title)
        mLinearOriDate = m_view!!.findViewById(R.id.receiptpoint_linear_oridate)
        mTvwOriDate = m_view!!.findViewById(R.id.receiptpoint_txt_oridate)
        mLinearPoint = m_view!!.findViewById(R.id.receiptpoint)
        mBtnPrint = m_view!!.findViewById(R.id.receiptpoint_btn_print)
        mTvwMoney = m_view!!.findViewById(R.id.receiptpoint_txt_orimoney)
        mTvwEarnPoint = m_view!!.findViewById(R.id.receiptpoint_txt_earnpoint)
        mTvwUsePoint = m_view!!.findViewById(R.id.receiptpoint_txt_usepoint)
        mTvwTotalPoint = m_view!!.findViewById(R.id.receiptpoint_txt_totalpoint)
        mTvwPercentPoint = m_view!!.findViewById(R.id.receiptpoint_txt_percentpoint)
        mTvwMsg = m_view!!.findViewById(R.id.receiptpoint_txt_msg)
        mTvwBraveto = m_view!!.findViewById(R.id.receiptpoint_txt_braveto)
        mTvwTradeType = m_view!!.findViewById(R.id.receiptpoint_txt_tradetype)
        mTvwInputType = m_view!!.findViewById(R.id.receiptpoint_txt_inputtype)
        mBtnImageSave = m_view!!.findViewById(R.id.receiptpoint_btn_imagesave)
        mBtnCancel = m_view!!.findViewById(R.id.receiptpoint_btn_cancel)
        mLinearCancelPoint = m_view!!.findViewById(R.id.point_linear_cancel_select)
        mBtnType_card = m_view!!.findViewById(R.id.point_btn_point_card)
        mBtnType_barcode = m_view!!.findViewById(R.id.point_btn_point_barcode)

        // Each button gets its own listener instance, but the listener holds no state, so both
        // behave as one.
        mBtnType_card.setOnClickListener(BtnPayTypeListener())
        mBtnType_barcode.setOnClickListener(BtnPayTypeListener())
        mLinearProduct = m_view!!.findViewById(R.id.receiptpoint_list_product_detail)
        mLinearProductParent = m_view!!.findViewById(R.id.receiptpoint_list_product)

        // Loads the trade 100 ms later on the main thread, after onCreateView has returned the
        // inflated view. Any exception inside, such as a non-numeric value, is only logged, and
        // the views keep whatever initRes managed to set before failing.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            try {
                // An argument TID wins; without one, the configured terminal TID from getTid() is
                // used, which may be the test TID on non-CAT devices.
                mLastTid = if("" == mLastTid_2)
                    getTid()
                else
                    mLastTid_2.toString()
                // an empty mValue_2 leaves mValue as it is
                if("" == mValue_2) {
                    mValue == ""
                } else {
                    mValue = mValue_2.toString()
                }

                // With no value from the arguments and no earlier setListener call, mValue is
                // empty: initRes sets the frame layout and then throws on toInt, which the catch
                // below logs.
                initRes(mValue)
            } catch (e: Exception) {
                Log.d(TAG, e.toString())
            }
        }, 100)
    }

    /**
     * Second way to load a receipt, without arguments. An empty _tid falls back to getTid(), and
     * initRes runs at once, so the view must already be inflated. If both this and the delayed
     * load in init run, initRes runs twice and the later call's data stays on screen.
     */
    fun setListener(_tid: String, _value: String) {
        mLastTid = _tid
        if("" == _tid)
            mLastTid = getTid()
        mValue = _value
        initRes(_value)
    }

    /**
     * Throws UninitializedPropertyAccessException until initRes has stored a trade through
     * setMData.
     */
    public fun getMData(): sqliteDbSdk.DBTradeResult {
        return this!!.mData!!
    }

    /**
     * A null argument fails on !! before anything is stored, so mData keeps its earlier trade or
     * stays uninitialized.
     */
    public fun setMData(mData: sqliteDbSdk.DBTradeResult?) {
        this!!.mData = mData!!
    }
    /**
     * These accessors wrap the bound views; initRes writes through them, so swapping a view with a
     * setter redirects later initRes writes, while PrintReceiptInit reads the fields directly.
     */
    public fun getMTvwTitle(): TextView {
        return this!!.mTvwTitle
    }

    public fun setMTvwTitle(mTvwTitle: TextView) {
        this!!.mTvwTitle = mTvwTitle
    }
    public fun getMTvwTime(): TextView {
        return this!!.mTvwTime
    }

    public fun setMTvwTime(mTvwTime: TextView) {
        this!!.mTvwTime = mTvwTime
    }
    public fun getMTvwTID(): TextView {
        return this!!.mTvwTID
    }

    public fun setMTvwTID(mTvwTID: TextView) {
        this!!.mTvwTID = mTvwTID
    }
    public fun getMTvwStoreNm(): TextView {
        return this!!.mTvwStoreNm
    }

    public fun setMTvwStoreNm(mTvwStoreNm: TextView) {
        this!!.mTvwStoreNm = mTvwStoreNm
    }
    public fun getMTvwBusineNumber(): TextView {
        return this!!.mTvwBusineNumber
    }

    public fun setMTvwBusineNumber(mTvwBusineNumber: TextView) {
        this!!.mTvwBusineNumber = mTvwBusineNumber
    }
    public fun getMTvwOwner(): TextView {
        return this!!.mTvwOwner
    }

    public fun setMTvwOwner(mTvwOwner: TextView) {
        this!!.mTvwOwner = mTvwOwner
    }
    public fun getMTvwPhone(): TextView {
        return this!!.mTvwPhone
    }

    public fun setMTvwPhone(mTvwPhone: TextView) {
        this!!.mTvwPhone = mTvwPhone
    }
    public fun getMTvwAddr(): TextView {
        return this!!.mTvwAddr
    }

    public fun setMTvwAddr(mTvwAddr: TextView) {
        this!!.mTvwAddr = mTvwAddr
    }
    public fun getMTvwNo(): TextView {
        return this!!.mTvwNo
    }

    public fun setMTvwNo(mTvwNo: TextView) {
        this!!.mTvwNo = mTvwNo
    }
    public fun getMTvwAuDate(): TextView {
        return this!!.mTvwAuDate
    }

    public fun setMTvwAuDate(mTvwAuDate: TextView) {
        this!!.mTvwAuDate = mTvwAuDate
    }
    public fun getMTvwAuDateTitle(): TextView {
        return this!!.mTvwAuDateTitle
    }

    public fun setMTvwAuDateTitle(mTvwAuDateTitle: TextView) {
        this!!.mTvwAuDateTitle = mTvwAuDateTitle
    }
    public fun getMTvwOriDate(): TextView {
        return this!!.mTvwOriDate
    }

    public fun setMTvwOriDate(mTvwOriDate: TextView) {
        this!!.mTvwOriDate = mTvwOriDate
    }
    public fun getMLinearOriDate(): LinearLayout {
        return this!!.mLinearOriDate
    }

    public fun setMLinearOriDate(mLinearOriDate: LinearLayout) {
        this!!.mLinearOriDate = mLinearOriDate
    }
    public fun getMTvwCardNum(): TextView {
        return this!!.mTvwCardNum
    }

    public fun setMTvwCardNum(mTvwCardNum: TextView) {
        this!!.mTvwCardNum = mTvwCardNum
    }
    public fun getMTvwAuNum(): TextView {
        return this!!.mTvwAuNum
    }

    public fun setMTvwAuNum(mTvwAuNum: TextView) {
        this!!.mTvwAuNum = mTvwAuNum
    }
    public fun getMTvwMchNo(): TextView {
        return this!!.mTvwMchNo
    }

    public fun setMTvwMchNo(mTvwMchNo: TextView) {
        this!!.mTvwMchNo = mTvwMchNo
    }
    public fun getMTvwServiceName(): TextView {
        return this!!.mTvwServiceName
    }

    public fun setMTvwServiceName(mTvwServiceName: TextView) {
        this!!.mTvwServiceName = mTvwServiceName
    }
    public fun getMTvwIssuer(): TextView {
        return this!!.mTvwIssuer
    }

    public fun setMTvwIssuer(mTvwIssuer: TextView) {
        this!!.mTvwIssuer = mTvwIssuer
    }
    public fun getMTvwBraveto(): TextView {
        return this!!.mTvwBraveto
    }

    public fun setMTvwBraveto(mTvwBraveto: TextView) {
        this!!.mTvwBraveto = mTvwBraveto
    }
    public fun getMTvwTradeType(): TextView {
        return this!!.mTvwTradeType
    }

    public fun setMTvwTradeType(mTvwTradeType: TextView) {
        this!!.mTvwTradeType = mTvwTradeType
    }
    public fun getMTvwInputType(): TextView {
        return this!!.mTvwInputType
    }

    public fun setMTvwInputType(mTvwInputType: TextView) {
        this!!.mTvwInputType = mTvwInputType
    }
    public fun getMTvwMsg(): TextView {
        return this!!.mTvwMsg
    }
    public fun setMTvwMsg(mTvwInputType: TextView) {
        this!!.mTvwMsg = mTvwInputType
    }
    public fun getMTvwEarnPoint(): TextView {
        return this!!.mTvwEarnPoint
    }

    public fun setMTvwEarnPoint(mTvwEarnPoint: TextView) {
        this!!.mTvwEarnPoint = mTvwEarnPoint
    }
    public fun getMTvwUsePoint(): TextView {
        return this!!.mTvwUsePoint
    }

    public fun setMTvwUsePoint(mTvwUsePoint: TextView) {
        this!!.mTvwUsePoint = mTvwUsePoint
    }
    public fun getMTvwTotalPoint(): TextView {
        return this!!.mTvwTotalPoint
    }

    public fun setMTvwTotalPoint(mTvwTotalPoint: TextView) {
        this!!.mTvwTotalPoint = mTvwTotalPoint
    }
    public fun getMTvwPercentPoint(): TextView {
        return this!!.mTvwPercentPoint
    }

    public fun setMTvwPercentPoint(mTvwPercentPoint: TextView) {
        this!!.mTvwPercentPoint = mTvwPercentPoint
    }
    public fun getMTvwMoney(): TextView {
        return this!!.mTvwMoney
    }

    public fun setMTvwMoney(mTvwMoney: TextView) {
        this!!.mTvwMoney = mTvwMoney
    }
    public fun getMBtnPrint(): Button {
        return this!!.mBtnPrint
    }

    public fun setMBtnPrint(mBtnPrint: Button) {
        this!!.mBtnPrint = mBtnPrint
    }
    public fun getMBtnImageSave(): Button {
        return this!!.mBtnImageSave
    }

    public fun setMBtnImageSave(mBtnImageSave: Button) {
        this!!.mBtnImageSave = mBtnImageSave
    }

    private lateinit var mBtnPreview: Button
    public fun getMBtnPreview(): Button {
        return this!!.mBtnPreview
    }

    public fun setMBtnPreview(mBtnPreview: Button) {
        this!!.mBtnPreview = mBtnPreview
    }
    public fun getMBtnCancel(): Button {
        return this!!.mBtnCancel
    }

    public fun setMBtnCancel(mBtnCancel: Button) {
        this!!.mBtnCancel = mBtnCancel
    }
    public fun getMBtnType_card(): Button {
        return this!!.mBtnType_card
    }

    public fun setMBtnType_card(mBtnType_card: Button) {
        this!!.mBtnType_card = mBtnType_card
    }
    public fun getMBtnType_barcode(): Button {
        return this!!.mBtnType_barcode
    }

    public fun setMBtnType_barcode(mBtnType_barcode: Button) {
        this!!.mBtnType_barcode = mBtnType_barcode
    }
    public fun getMLinearCancelPoint(): LinearLayout {
        return this!!.mLinearCancelPoint
    }

    public fun setMLinearCancelPoint(mLinearCancelPoint: LinearLayout) {
        this!!.mLinearCancelPoint = mLinearCancelPoint
    }
    public fun getMLinearProduct(): LinearLayout {
        return this!!.mLinearProduct
    }

    public fun setMLinearProduct(mLinearProduct: LinearLayout) {
        this!!.mLinearProduct = mLinearProduct
    }
    public fun getMLinearProductParent(): LinearLayout {
        return this!!.mLinearProductParent
    }

    public fun setMLinearProductParent(mLinearProduct: LinearLayout) {
        this!!.mLinearProductParent = mLinearProduct
    }

    /**
     * Loads the trade chosen by idx and renders it: "last" means the newest trade for mLastTid,
     * anything else must be a numeric row id. Steps run in a fixed order: frame layout, data load,
     * title, store block, product rows, amounts and points, then buttons and listeners. A failure
     * part way leaves the earlier views filled and the later ones as they were.
     */
    private fun initRes(idx: kotlin.String) {
        // Current orientation is read once; only the "last" branch uses it, to decide whether to
        // narrow the frame.
        var orientation = this!!.resources.configuration.orientation

        // Fixed receipt width for landscape, taken from the receipt_layout_landscape dimension and
        // truncated to whole pixels.
        var landscapeWidth = main2Activity!!.resources.getDimension(R.dimen.receipt_layout_landscape).toInt()

        m_view!!.findViewById<FrameLayout>(R.id.receiptpoint_layout).let { frame ->
            if(idx == "last") {
                // A "last" receipt locks the current orientation; UISetting releases it when the
                // cancel button leaves the screen.
                main2Activity!!.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED)

                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // In landscape the receipt frame takes the fixed width and full height,
                    // centered; portrait keeps the frame's existing layout params.
                    val params = FrameLayout.LayoutParams(landscapeWidth, LinearLayout.LayoutParams.MATCH_PARENT)

                    params.gravity = Gravity.CENTER
                    frame.layoutParams = params
                }

                // Relabels the home tab while a "last" receipt is shown; the cancel button changes
                // the label again before leaving.
                val menuItemHome = main2Activity!!.bottomNavigationView.menu.findItem(R.id.home)
                menuItemHome.title = "Home"
            } else {
                // Any other receipt fills the parent in both directions, undoing a narrowed frame
                // from an earlier "last" load.
                val params = FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                params.gravity = Gravity.CENTER
                frame.layoutParams = params
            }
        }

        if(idx == "last") {
            // Looks up the newest trade by mLastTid, so init and setListener set mLastTid before
            // calling initRes with "last".
            setMData(main2Activity!!.mBravetoPosSdk.getSqliteDB_SelectTradeLastData(mLastTid))
        } else {
            // A non-numeric idx throws NumberFormatException here, after the frame layout above
            // has already been changed.
            setMData(main2Activity!!.mBravetoPosSdk.getSqliteDB_SelectTradeData(idx.toInt()))
        }

        //영수증 내역상세 정보
        if(getMData().getProductNum() != "")
            // Only a non-empty product number reloads mProductData; for a trade without one, rows
            // from an earlier load stay in the list and are rendered again.
            mProductData = main2Activity!!.mBravetoPosSdk.getSqliteDB_SelectProductDetailTradeData(getMData().getProductNum())
        setMTvwTitle(m_view!!.findViewById<View>(R.id.receiptpoint_txt_title) as TextView)
        setMTvwTime(m_view!!.findViewById<View>(R.id.receiptpoint_txt_time) as TextView)

        // Builds the title from trade and cancel flag: trade "포인트적립" with cancel "1" gives
        // "포인트적립취소". An unknown trade leaves only the suffix, and a cancel value other than "0" or
        // "1" adds none.
        var strTitle = ""
        var trade = getMData().getTrade()
        var cancel = getMData().getCancel()
        if (trade == "포인트사용") {
            strTitle = "포인트사용"
        }
        else if (trade == "포인트적립") {
            strTitle = "포인트적립"
        }
        if (cancel == "0") {
            strTitle += "승인"
        } else if (cancel == "1") {
            strTitle += "취소"
        }
        getMTvwTitle().text = strTitle
        // Shows the time the receipt is displayed, formatted yy/MM/dd HH:mm:ss; the trade's own
        // time goes into mTvwAuDate.
        getMTvwTime().text = Utils.getDate("yy/MM/dd HH:mm:ss")

        // 거래 데이터에 TID가 없으면 설정의 TID를 사용
        if(getMData().getTid() == "")
            // getTid() returns the CAT_TID preference on CAT devices and TID, or the test TID,
            // otherwise.
            TID = getTid()
        else
            TID = getMData().getTid()

        // Masks the first three characters: TID "1234567890" shows as "TID: ***4567890". A TID
        // shorter than three characters makes substring throw and stops initRes here.
        getMTvwTID().setText("TID: ***" + TID.substring(3))

        //상호명이 있을때 사용, 없을 경우 설정에서 조회
        if(getMData().getStoreName() != null && getMData().getStoreName() != "") {
            getMTvwStoreNm().text = getMData().getStoreName()
        } else {
            // The device type from Setting, not the trade, selects which family of preference keys
            // is searched.
            if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                getMTvwStoreNm().text = when(TID) {
                    // when compares TID with each slot in order, so if two slots hold the same TID
                    // the earlier one supplies the store name.
                    Setting.getPreference(main2Activity,"CAT_TID") -> Setting.getPreference(main2Activity,"CAT_STORE_NM").replace(" ", "")
                    Setting.getPreference(main2Activity,"CAT_TID0") -> Setting.getPreference(main2Activity,"CAT_STORE_NM0").replace(" ", "")
                    Setting.getPreference(main2Activity,"CAT_TID1") -> Setting.getPreference(main2Activity,"CAT_STORE_NM1").replace(" ", "")
                    Setting.getPreference(main2Activity,"CAT_TID2") -> Setting.getPreference(main2Activity,"CAT_STORE_NM2").replace(" ", "")
                    Setting.getPreference(main2Activity,"CAT_TID3") -> Setting.getPreference(main2Activity,"CAT_STORE_NM3").replace(" ", "")
                    Setting.getPreference(main2Activity,"CAT_TID4") -> Setting.getPreference(main2Activity,"CAT_STORE_NM4").replace(" ", "")
                    Setting.getPreference(main2Activity,"CAT_TID5") -> Setting.getPreference(main2Activity,"CAT_STORE_NM5").replace(" ", "")
                    Setting.getPreference(main2Activity,"CAT_TID6") -> Setting.getPreference(main2Activity,"CAT_STORE_NM6").replace(" ", "")
                    Setting.getPreference(main2Activity,"CAT_TID7") -> Setting.getPreference(main2Activity,"CAT_STORE_NM7").replace(" ", "")
                    Setting.getPreference(main2Activity,"CAT_TID8") -> Setting.getPreference(main2Activity,"CAT_STORE_NM8").replace(" ", "")
                    Setting.getPreference(main2Activity,"CAT_TID9") -> Setting.getPreference(main2Activity,"CAT_STORE_NM9").replace(" ", "")
                    Setting.getPreference(main2Activity,"CAT_TID10") -> Setting.getPreference(main2Activity,"CAT_STORE_NM10").replace(" ", "")
                    else -> getMData().getStoreName().toString()
                }
            } else {
                // Non-CAT devices search the unprefixed keys TID, TID0 to TID10 and take STORE_NM
                // with the same index.
                getMTvwStoreNm().text = when(TID) {
                    Setting.getPreference(main2Activity,"TID") -> Setting.getPreference(main2Activity,"STORE_NM").replace(" ", "")
                    Setting.getPreference(main2Activity,"TID0") -> Setting.getPreference(main2Activity,"STORE_NM0").replace(" ", "")
                    Setting.getPreference(main2Activity,"TID1") -> Setting.getPreference(main2Activity,"STORE_NM1").replace(" ", "")
                    Setting.getPreference(main2Activity,"TID2") -> Setting.getPreference(main2Activity,"STORE_NM2").replace(" ", "")
                    Setting.getPreference(main2Activity,"TID3") -> Setting.getPreference(main2Activity,"STORE_NM3").replace(" ", "")
                    Setting.getPreference(main2Activity,"TID4") -> Setting.getPreference(main2Activity,"STORE_NM4").replace(" ", "")
                    Setting.getPreference(main2Activity,"TID5") -> Setting.getPreference(main2Activity,"STORE_NM5").replace(" ", "")
                    Setting.getPreference(main2Activity,"TID6") -> Setting.getPreference(main2Activity,"STORE_NM6").replace(" ", "")
                    Setting.getPreference(main2Activity,"TID7") -> Setting.getPreference(main2Activity,"STORE_NM7").replace(" ", "")
                    Setting.getPreference(main2Activity,"TID8") -> Setting.getPreference(main2Activity,"STORE_NM8").replace(" ", "")
                    Setting.getPreference(main2Activity,"TID9") -> Setting.getPreference(main2Activity,"STORE_NM9").replace(" ", "")
                    Setting.getPreference(main2Activity,"TID10") -> Setting.getPreference(main2Activity,"STORE_NM10").replace(" ", "")
                    else -> getMData().getStoreName().toString()
                }
            }
        }

        //사업자번호가 있을때 사용, 없을 경우 설정에서 조회
        if(getMData().getStoreNumber() != null && getMData().getStoreNumber() != "") {
            // Business number uses the same fallback as the store name, with the STORE_NO family
            // of preferences.
            getMTvwBusineNumber().text = getMData().getStoreNumber()
        } else {
            if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                getMTvwBusineNumber().text = when(TID) {
                    Setting.getPreference(main2Activity,"CAT_TID") -> Setting.getPreference(main2Activity,"CAT_STORE_NO").replace(" ", "")
                    Setting.getPreference(main2Activity,"CAT_TID0") -> Setting.getPreference(main2Activity,"CAT_STORE_NO0").replace(" ", "")
                    Setting.getPreference(main2Activity,"CAT_TID1") -> Setting.getPreference(main2Activity,"CAT_STORE_NO1").replace(" ", "")
                    Setting.getPreference(main2Activity,"CAT_TID2") -> Setting.getPreference(main2Activity,"CAT_STORE_NO2").replace(" ", "")
                    Setting.getPreference(main2Activity,"CAT_TID3") -> Setting.getPreference(main2Activity,"CAT_STORE_NO3").replace(" ", "")
                    Setting.getPreference(main2Activity,"CAT_TID4") -> Setting.getPreference(main2Activity,"CAT_STORE_NO4").replace(" ", "")
                    Setting.getPreference(main2Activity,"CAT_TID5") -> Setting.getPreference(main2Activity,"CAT_STORE_NO5").replace(" ", "")
                    Setting.getPreference(main2Activity,"CAT_TID6") -> Setting.getPreference(main2Activity,"CAT_STORE_NO6").replace(" ", "")
                    Setting.getPreference(main2Activity,"CAT_TID7") -> Setting.getPreference(main2Activity,"CAT_STORE_NO7").replace(" ", "")
                    Setting.getPreference(main2Activity,"CAT_TID8") -> Setting.getPreference(main2Activity,"CAT_STORE_NO8").replace(" ", "")
                    Setting.getPreference(main2Activity,"CAT_TID9") -> Setting.getPreference(main2Activity,"CAT_STORE_NO9").replace(" ", "")
                    Setting.getPreference(main2Activity,"CAT_TID10") -> Setting.getPreference(main2Activity,"CAT_STORE_NO10").replace(" ", "")
                    else -> getMData().getStoreNumber().toString()
                }
            } else {
                getMTvwBusineNumber().text = when(TID) {
                    Setting.getPreference(main2Activity,"TID") -> Setting.getPreference(main2Activity,"STORE_NO").replace(" ", "")
                    Setting.getPreference(main2Activity,"TID0") -> Setting.getPreference(main2Activity,"STORE_NO0").replace(" ", "")
                    Setting.getPreference(main2Activity,"TID1") -> Setting.getPreference(main2Activity,"STORE_NO1").replace(" ", "")
                    Setting.getPreference(main2Activity,"TID2") -> Setting.getPreference(main2Activity,"STORE_NO2").replace(" ", "")
                    Setting.getPreference(main2Activity,"TID3") -> Setting.getPreference(main2Activity,"STORE_NO3").replace(" ", "")
                    Setting.getPreference(main2Activity,"TID4") -> Setting.getPreference(main2Activity,"STORE_NO4").replace(" ", "")
                    Setting.getPreference(main2Activity,"TID5") -> Setting.getPreference(main2Activity,"STORE_NO5").replace(" ", "")
                    Setting.getPreference(main2Activity,"TID6") -> Setting.getPreference(main2Activity,"STORE_NO6").replace(" ", "")
                    Setting.getPreference(main2Activity,"TID7") -> Setting.getPreference(main2Activity,"STORE_NO7").replace(" ", "")
                    Setting.getPreference(main2Activity,"TID8") -> Setting.getPreference(main2Activity,"STORE_NO8").replace(" ", "")
                    Setting.getPreference(main2Activity,"TID9") -> Setting.getPreference(main2Activity,"STORE_NO9").replace(" ", "")
                    Setting.getPreference(main2Activity,"TID10") -> Setting.getPreference(main2Activity,"STORE_NO10").replace(" ", "")
                    else -> getMData().getStoreNumber().toString()
                }
            }
        }

        //대표자이름명이 있을때 사용, 없을 경우 설정에서 조회
        if(getMData().getStoreOwner() != null && getMData().getStoreOwner() != "") {
            // Owner name uses the same fallback, with the OWNER_NM family of preferences.
            getMTvwOwner().text = getMData().getStoreOwner()
        } else {
            if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                getMTvwOwner().text = when(TID) {
                    Setting.getPreference(main2Activity,"CAT_TID") -> Setting.getPreference(main2Activity,"CAT_OWNER_NM").replace(" ", "")
                    Setting.getPreference(main2Activity,"CAT_TID0") -> Setting.getPreference(main2Activity,"CAT_OWNER_NM0").replace(" ", "")
                    Setting.getPreference(main2Activity,"CAT_TID1") -> Setting.getPreference(main2Activity,"CAT_OWNER_NM1").replace(" ", "")
                    Setting.getPreference(main2Activity,"CAT_TID2") -> Setting.getPreference(main2Activity,"CAT_OWNER_NM2").replace(" ", "")
                    Setting.getPreference(main2Activity,"CAT_TID3") -> Setting.getPreference(main2Activity,"CAT_OWNER_NM3").replace(" ", "")
                    Setting.getPreference(main2Activity,"CAT_TID4") -> Setting.getPreference(main2Activity,"CAT_OWNER_NM4").replace(" ", "")
                    Setting.getPreference(main2Activity,"CAT_TID5") -> Setting.getPreference(main2Activity,"CAT_OWNER_NM5").replace(" ", "")
                    Setting.getPreference(main2Activity,"CAT_TID6") -> Setting.getPreference(main2Activity,"CAT_OWNER_NM6").replace(" ", "")
                    Setting.getPreference(main2Activity,"CAT_TID7") -> Setting.getPreference(main2Activity,"CAT_OWNER_NM7").replace(" ", "")
                    Setting.getPreference(main2Activity,"CAT_TID8") -> Setting.getPreference(main2Activity,"CAT_OWNER_NM8").replace(" ", "")
                    Setting.getPreference(main2Activity,"CAT_TID9") -> Setting.getPreference(main2Activity,"CAT_OWNER_NM9").replace(" ", "")
                    Setting.getPreference(main2Activity,"CAT_TID10") -> Setting.getPreference(main2Activity,"CAT_OWNER_NM10").replace(" ", "")
                    else -> getMData().getStoreOwner().toString()
                }
            } else {
                getMTvwOwner().text = when(TID) {
                    Setting.getPreference(main2Activity,"TID") -> Setting.getPreference(main2Activity,"OWNER_NM").replace(" ", "")
                    Setting.getPreference(main2Activity,"TID0") -> Setting.getPreference(main2Activity,"OWNER_NM0").replace(" ", "")
                    Setting.getPreference(main2Activity,"TID1") -> Setting.getPreference(main2Activity,"OWNER_NM1").replace(" ", "")
                    Setting.getPreference(main2Activity,"TID2") -> Setting.getPreference(main2Activity,"OWNER_NM2").replace(" ", "")
                    Setting.getPreference(main2Activity,"TID3") -> Setting.getPreference(main2Activity,"OWNER_NM3").replace(" ", "")
                    Setting.getPreference(main2Activity,"TID4") -> Setting.getPreference(main2Activity,"OWNER_NM4").replace(" ", "")
                    Setting.getPreference(main2Activity,"TID5") -> Setting.getPreference(main2Activity,"OWNER_NM5").replace(" ", "")
                    Setting.getPreference(main2Activity,"TID6") -> Setting.getPreference(main2Activity,"OWNER_NM6").replace(" ", "")
                    Setting.getPreference(main2Activity,"TID7") -> Setting.getPreference(main2Activity,"OWNER_NM7").replace(" ", "")
                    Setting.getPreference(main2Activity,"TID8") -> Setting.getPreference(main2Activity,"OWNER_NM8").replace(" ", "")
                    Setting.getPreference(main2Activity,"TID9") -> Setting.getPreference(main2Activity,"OWNER_NM9").replace(" ", "")
                    Setting.getPreference(main2Activity,"TID10") -> Setting.getPreference(main2Activity,"OWNER_NM10").replace(" ", "")
                    else -> getMData().getStoreOwner().toString()
                }
            }
        }

        //전화번호가 있을때 사용, 없을 경우 설정에서 조회
        if(getMData().getStorePhone() != null && getMData().getStorePhone() != "") {
            // The phone text always carries the "Tel: " prefix; CancelPoint strips it with
            // removePrefix before sending the number, and PrintReceiptInit passes it on with the
            // prefix.
            getMTvwPhone().text = "Tel: " + getMData().getStorePhone()
        } else {
            if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                getMTvwPhone().text = "Tel: " + when(TID) {
                    Setting.getPreference(main2Activity,"CAT_TID") -> Setting.getPreference(main2Activity,"CAT_STORE_PHONE").replace(" ", "")
                    Setting.getPreference(main2Activity,"CAT_TID0") -> Setting.getPreference(main2Activity,"CAT_STORE_PHONE0").replace(" ", "")
                    Setting.getPreference(main2Activity,"CAT_TID1") -> Setting.getPreference(main2Activity,"CAT_STORE_PHONE1").replace(" ", "")
                    Setting.getPreference(main2Activity,"CAT_TID2") -> Setting.getPreference(main2Activity,"CAT_STORE_PHONE2").replace(" ", "")
                    Setting.getPreference(main2Activity,"CAT_TID3") -> Setting.getPreference(main2Activity,"CAT_STORE_PHONE3").replace(" ", "")
                    Setting.getPreference(main2Activity,"CAT_TID4") -> Setting.getPreference(main2Activity,"CAT_STORE_PHONE4").replace(" ", "")
                    Setting.getPreference(main2Activity,"CAT_TID5") -> Setting.getPreference(main2Activity,"CAT_STORE_PHONE5").replace(" ", "")
                    Setting.getPreference(main2Activity,"CAT_TID6") -> Setting.getPreference(main2Activity,"CAT_STORE_PHONE6").replace(" ", "")
                    Setting.getPreference(main2Activity,"CAT_TID7") -> Setting.getPreference(main2Activity,"CAT_STORE_PHONE7").replace(" ", "")
                    Setting.getPreference(main2Activity,"CAT_TID8") -> Setting.getPreference(main2Activity,"CAT_STORE_PHONE8").replace(" ", "")
                    Setting.getPreference(main2Activity,"CAT_TID9") -> Setting.getPreference(main2Activity,"CAT_STORE_PHONE9").replace(" ", "")
                    Setting.getPreference(main2Activity,"CAT_TID10") -> Setting.getPreference(main2Activity,"CAT_STORE_PHONE10").replace(" ", "")
                    else -> getMData().getStorePhone().toString()
                }
            } else {
                getMTvwPhone().text = "Tel: " + when(TID) {
                    Setting.getPreference(main2Activity,"TID") -> Setting.getPreference(main2Activity,"STORE_PHONE").replace(" ", "")
                    Setting.getPreference(main2Activity,"TID0") -> Setting.getPreference(main2Activity,"STORE_PHONE0").replace(" ", "")
                    Setting.getPreference(main2Activity,"TID1") -> Setting.getPreference(main2Activity,"STORE_PHONE1").replace(" ", "")
                    Setting.getPreference(main2Activity,"TID2") -> Setting.getPreference(main2Activity,"STORE_PHONE2").replace(" ", "")
                    Setting.getPreference(main2Activity,"TID3") -> Setting.getPreference(main2Activity,"STORE_PHONE3").replace(" ", "")
                    Setting.getPreference(main2Activity,"TID4") -> Setting.getPreference(main2Activity,"STORE_PHONE4").replace(" ", "")
                    Setting.getPreference(main2Activity,"TID5") -> Setting.getPreference(main2Activity,"STORE_PHONE5").replace(" ", "")
                    Setting.getPreference(main2Activity,"TID6") -> Setting.getPreference(main2Activity,"STORE_PHONE6").replace(" ", "")
                    Setting.getPreference(main2Activity,"TID7") -> Setting.getPreference(main2Activity,"STORE_PHONE7").replace(" ", "")
                    Setting.getPreference(main2Activity,"TID8") -> Setting.getPreference(main2Activity,"STORE_PHONE8").replace(" ", "")
                    Setting.getPreference(main2Activity,"TID9") -> Setting.getPreference(main2Activity,"STORE_PHONE9").replace(" ", "")
                    Setting.getPreference(main2Activity,"TID10") -> Setting.getPreference(main2Activity,"STORE_PHONE10").replace(" ", "")
                    else -> getMData().getStorePhone().toString()
                }
            }
        }

        //대표위치가 있을때 사용, 없을 경우 설정에서 조회
        if(getMData().getStoreAddr() != null && getMData().getStoreAddr() != "") {
            // Addresses come from preferences as stored, without removing spaces, unlike the name,
            // number, owner and phone fields.
            getMTvwAddr().text = getMData().getStoreAddr()
        } else {
            if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                getMTvwAddr().text = when(TID) {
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
                    else -> getMData().getStoreAddr().toString()
                }
            } else {
                getMTvwAddr().text = when(TID) {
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
                    else -> getMData().getStoreAddr().toString()
                }
            }
        }

        // 조회 결과가 비어 있으면 거래 데이터의 값으로 표시
        if(getMTvwStoreNm().text.toString() == "")
            // Second fallback: when a preference matched but held an empty value, the trade row's
            // own field is shown after all.
            getMTvwStoreNm().text = getMData().getStoreName().toString()
        if(getMTvwBusineNumber().text.toString() == "")
            getMTvwBusineNumber().text = getMData().getStoreNumber().toString()
        if(getMTvwOwner().text.toString() == "")
            getMTvwOwner().text = getMData().getStoreOwner().toString()
        if(getMTvwPhone().text.toString() == "")
            getMTvwPhone().text = "Tel: " + getMData().getStorePhone()
        if(getMTvwAddr().text.toString() == "")
            getMTvwAddr().text = getMData().getStoreAddr().toString()

        // Receipt number is the row id left-padded with zeros to six places by StringUtil.leftPad,
        // for example id 42 gives "No. 000042".
        getMTvwNo().text = "No. " + StringUtil.leftPad(getMData().getid().toString(), "0", 6)

        // The approval date is formatted by ReceiptParsing.parsingDate, not by this class's
        // parsingDate, which PrintReceiptInit uses instead.
        getMTvwAuDate().text = ReceiptParsing.parsingDate(getMData().getAuDate())

        getMTvwAuDateTitle().text = "거래일시"
        // The original approval date is filled for every trade but stays visible only for
        // cancellations.
        getMTvwOriDate().text = ReceiptParsing.parsingDate(getMData().getOriAuDate())

        if(getMData().getCancel() == "1") {
            getMLinearOriDate().setVisibility(View.VISIBLE)
        } else {
            getMLinearOriDate().setVisibility(View.GONE)
        }

        // DB에 검색결과가 있는경우에만 처리
        if(mProductData != null && mProductData!!.size > 0) {
            // 실제 데이터가 있으면 세부내역 상품 보임
            getMLinearProductParent().setVisibility(View.VISIBLE)
            // 영수증 내역상세 정보 초기화
            getMLinearProduct().removeAllViews()

            // DB에 검색된 결과를 통해 만큼 LinearLayout 구성요소 생성 및 텍스트 세팅 처리
            for (i in 0 until mProductData!!.size) {
                // Every product row has the height of the email_header_profile_size dimension,
                // truncated to whole pixels.
                var layoutHeight = main2Activity!!.resources.getDimension(R.dimen.email_header_profile_size).toInt()

                // Children use width 0 with weights 4, 2, 1 and 3 for name, unit price, count and
                // line total, so the weights alone split the row width into tenths.
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, layoutHeight)
                params.gravity = Gravity.CENTER
                // Rows and their text views are created from the fragment's context, which is the
                // attached activity.
                val linearLayout = LinearLayout(context)
                linearLayout.setLayoutParams(params)
                //orientation : vertical 세로, horizontal 가로
                linearLayout.setOrientation(LinearLayout.HORIZONTAL)

                // 구매 이름 구성요소 생성
                val itemNameParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
                itemNameParams.weight = 4.0f
                val itemName = TextView(context)
                itemName?.setLayoutParams(itemNameParams)
                itemName?.setTextAlignment(TextView.TEXT_ALIGNMENT_TEXT_START)
                itemName?.setTextAppearance(android.R.style.TextAppearance_Medium)
                itemName?.text = mProductData!![i].name
                linearLayout.addView(itemName)

                // 구매 가격 구성요소 생성
                val priceParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
                priceParams.weight = 2.0f
                val price = TextView(context)
                price?.setLayoutParams(priceParams)
                price.setTextColor(Color.BLACK)
                // On a cancellation a non-zero price shows negative in orange, for example price
                // "1500" becomes "-" + PrintMoney("1500") + "원"; an empty or "0" price shows
                // PrintMoney("0") without a sign and in black.
                if(getMData().getCancel() == "1") {
                    if(!Utils.isNullOrEmpty(mProductData!![i].price) && mProductData!![i].price != "0") {
                        price.setTextColor(Color.parseColor("#E95117"))
                        price?.text = "-" + Utils.PrintMoney(mProductData!![i].price) + "원"
                    } else {
                        price?.text = Utils.PrintMoney("0") + "원"
                    }
                } else {
                    price?.text = Utils.PrintMoney(mProductData!![i].price) + "원"
                }
                price?.setTextAlignment(TextView.TEXT_ALIGNMENT_TEXT_START)
                price?.setTextAppearance(android.R.style.TextAppearance_Medium)
                linearLayout.addView(price)

                // 구매 개수 구성요소 생성
                val countParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
                countParams.weight = 1.0f
                val count = TextView(context)
                count?.setLayoutParams(countParams)
                count.setTextColor(Color.BLACK)
                // Count is shown as stored text followed by "개", without parsing.
                count?.text = mProductData!![i].count + "개"
                count?.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER)
                count?.setTextAppearance(android.R.style.TextAppearance_Medium)
                linearLayout.addView(count)

                // 구매 가격, 갯수 곱셈 구성요소 생성
                val mulParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
                mulParams.weight = 3.0f
                val mul = TextView(context)
                mul.setLayoutParams(mulParams)
                mul.setTextColor(Color.BLACK)
                // Line total multiplies the parsed price and count, each non-numeric value
                // counting as 0: price "1500" and count "2" give 3000, count "x" gives 0. The
                // product is an Int, so very large values wrap around.
                val priceMul = ((mProductData!![i].price.toIntOrNull() ?: 0) * (mProductData!![i].count.toIntOrNull() ?: 0))
                // The sign and colour rule matches the unit price above and is decided by the
                // price alone, so a zero price shows a zero total even if the count is non-zero.
                if(getMData().getCancel() == "1") {
                    if(!Utils.isNullOrEmpty(mProductData!![i].price) && mProductData!![i].price != "0") {
                        mul.setTextColor(Color.parseColor("#E95117"))
                        mul?.text = "-" + Utils.PrintMoney(priceMul.toString()) + "원"
                    } else {
                        mul?.text = Utils.PrintMoney("0") + "원"
                    }
                } else {
                    mul?.text = Utils.PrintMoney(priceMul.toString()) + "원"
                }
                mul?.setTextAlignment(TextView.TEXT_ALIGNMENT_TEXT_END)
                mul?.setTextAppearance(android.R.style.TextAppearance_Medium)
                linearLayout.addView(mul)

                // Each finished row is appended in database order under the cleared product
                // container.
                getMLinearProduct().addView(linearLayout)
            }
        } else {
            // With no product rows the whole product section, header included, is hidden.
            getMLinearProductParent().setVisibility(View.GONE)
        }

        // Auth number and point store number are shown as stored, the latter trimmed of
        // surrounding whitespace.
        getMTvwAuNum().text = getMData().getAuNum()
        getMTvwMchNo().text = getMData().getPtPointStoreNumber().trim()
        // Service name and card issuer are shown with fixed Korean labels in front;
        // PrintReceiptInit later prints these view texts as they are.
        getMTvwServiceName().text = "서비스명 " + getMData().getPtServiceName()
        getMTvwIssuer().text = "카드종류 " + getMData().getCardIssuer()

        // The submission label depends on DDCYn first: "1" wins whatever EDCYn holds; "0" picks by
        // EDCYn "1" or "0"; both empty gives the last label. Any other combination, such as DDCYn
        // "0" with EDCYn empty, leaves the text from an earlier load or the layout.
        if(getMData().getDDCYn() == "1") {
            getMTvwBraveto().text = "KOCES제출"
        } else if(getMData().getDDCYn() == "0" && getMData().getEDCYn() == "1") {
            getMTvwBraveto().text = "관계사제출"
        } else if(getMData().getDDCYn() == "0" && getMData().getEDCYn() == "0") {
            getMTvwBraveto().text = "은행제출"
        } else if(getMData().getDDCYn() == "" && getMData().getEDCYn() == "") {
            getMTvwBraveto().text = "은행매입불가"
        }

        // Trade type label combines trade and cancel flag; here only cancel "1" counts as a
        // cancellation, any other value gives the approval label.
        if(trade == "포인트사용") {
            var cancelTag = ""
            cancelTag = if(getMData().getCancel() == "1") {
                "포인트사용취소"
            } else {
                "포인트사용승인"
            }

            getMTvwTradeType().text = cancelTag
        } else if(trade == "포인트적립") {
            var cancelTag = ""
            cancelTag = if(getMData().getCancel() == "1") {
                "포인트적립취소"
            } else {
                "포인트적립승인"
            }
            getMTvwTradeType().text = cancelTag
        } else {
            getMTvwTradeType().text = ""
        }
        // Cleared first, then set to the trimmed IC input type when one is stored.
        getMTvwInputType().text = ""
        if(getMData().getICInputType() == "") {
            getMTvwInputType().text = ""
        } else {
            getMTvwInputType().text = getMData().getICInputType().trim()
        }

        // Card number is formatted by StringUtil.getCardNo together with the value
        // Utils.getBetweenDate computes from the approval date.
        getMTvwCardNum().text = "카드번호 " + StringUtil.getCardNo(getMData().getCardNum(), Utils.getBetweenDate(getMData().getAuDate()))
        var PrintLowMessage : String = ""
        // The extra footer line is added under the trade message only when the PRINT_LOW_USE
        // preference holds its own key string, the same on/off convention PRINT_CUSTOMER uses
        // below.
        if (Setting.getPreference(main2Activity, Constants.PRINT_LOW_USE) == Constants.PRINT_LOW_USE)
            PrintLowMessage = Setting.getPreference(main2Activity, Constants.PRINT_LOWLAVEL)
        // The footer is appended after a line break even when empty, so the message view always
        // ends with a newline.
        getMTvwMsg().text = getMData().getMessage() + "\n" + PrintLowMessage

        // Total is money + tax + service, plus the tax-free amount when the trade name contains
        // "(CAT)": money 1000, tax 100, svc 0 gives "1100". Any non-numeric part throws
        // NumberFormatException and stops initRes before the buttons are set up.
        if(trade.contains("(CAT)") == false)
            onlyMoney = (getMData().getMoney().toInt() + getMData().getTax().toInt() + getMData().getSvc().toInt()).toString()
        else
            onlyMoney = (getMData().getMoney().toInt() + getMData().getTax().toInt() + getMData().getSvc().toInt() + getMData().getTxf().toInt()) .toString()

        getMTvwMoney().text = Utils.PrintMoney(onlyMoney) + "원"
        // Earned, used and total points get a "P" suffix and the percent a "%" suffix, each
        // trimmed and formatted by PrintMoney.
        getMTvwEarnPoint().text = Utils.PrintMoney(getMData().getPtEarnPoint().trim()) + "P"
        getMTvwUsePoint().text = Utils.PrintMoney(getMData().getPtUsePoint().trim()) + "P"
        getMTvwTotalPoint().text = Utils.PrintMoney(getMData().getPtTotalPoint().trim()) + "P"
        getMTvwPercentPoint().text = Utils.PrintMoney(getMData().getPtPercent().trim()) + "%"

        // Final money text: a cancellation shows the total negative in orange unless it is "0" or
        // empty, in which case zero is shown in orange without a sign; an approval shows it in
        // black.
        if(getMData().getCancel() == "1") {
            if(!Utils.isNullOrEmpty(onlyMoney) && onlyMoney != "0") {
                getMTvwMoney().text = "-" + Utils.PrintMoney(onlyMoney) + "원"
            } else {
                getMTvwMoney().text = Utils.PrintMoney("0") + "원"
            }
            getMTvwMoney().setTextColor(Color.parseColor("#E95117"))
        } else {
            getMTvwMoney().text = Utils.PrintMoney(onlyMoney) + "원"
            getMTvwMoney().setTextColor(Color.BLACK)
        }

        // Copied for later use; PrintReceiptInit decides whether to print the original date from
        // CancelInfo rather than from mData.
        tradeType = getMData().getTrade()
        CancelInfo = getMData().getCancel()
        // Reattached on every initRes call; each tap goes through Print_Receipt's 3000 ms guard
        // and device checks.
        getMBtnPrint().setOnClickListener {
            Print_Receipt()
        }

        // The print button is shown only when the PRINT_CUSTOMER preference is switched on, using
        // the same key-equals-value convention as PRINT_LOW_USE.
        if(Setting.getPreference(main2Activity, Constants.PRINT_CUSTOMER) != Constants.PRINT_CUSTOMER) {
            getMBtnPrint().setVisibility(View.GONE)
        } else {
            getMBtnPrint().setVisibility(View.VISIBLE)
        }

        // Saves the rendered receipt as a PNG through imgSaveOnClick, which has its own 3000 ms
        // guard.
        getMBtnImageSave().setOnClickListener {
            imgSaveOnClick()
        }

        // Refund label by default; the checks below may change it to the confirm label, whose
        // click only closes the screen.
        getMBtnCancel().text = "환불"

        // A trade with both an original approval date and number gets the confirm label and loses
        // the selector; the click handler below checks the same two fields to just close the
        // screen.
        if(!Utils.isNullOrEmpty(getMData().getOriAuDate()) && !Utils.isNullOrEmpty(getMData().getOriAuNum())) {
            getMBtnCancel().text = "확인"

            getMLinearCancelPoint().setVisibility(View.GONE)
        } else {
            getMLinearCancelPoint().setVisibility(View.VISIBLE)
        }

        // Runs after the check above, so its visibility wins: for a non-"last" receipt the
        // selector ends up visible even when original approval data exists, while the label keeps
        // any confirm text already set.
        if(mValue == "last") {
            getMBtnCancel().text = "확인"

            getMLinearCancelPoint().setVisibility(View.GONE)
        } else {
            getMLinearCancelPoint().setVisibility(View.VISIBLE)
        }

        // Clears any barcode left from an earlier read, so a card refund sends an empty QrNo.
        mQrNo = ""
        testResetPointCardBarcodeButton()

        // Same highlight as testResetPointCardBarcodeButton just applied: the card button looks
        // selected for 0, the barcode button for any other value.
        if(mPointCardOrBarcode == 0) {
            getMBtnType_card().setBackgroundResource(R.drawable.segmentbtnleft_normal)
            getMBtnType_barcode().setBackgroundResource(R.drawable.segmentbtnright_out)
        } else {
            getMBtnType_card().setBackgroundResource(R.drawable.segmentbtnleft_out)
            getMBtnType_barcode().setBackgroundResource(R.drawable.segmentbtnright_normal)
        }

        // 연속 클릭 방지용 마지막 클릭 시각
        val ls = longArrayOf(0)
        // The last-click time lives in a one-element array captured by this listener; initRes
        // creates a new array each time, so reloading resets the 3000 ms guard.
        getMBtnCancel().setOnClickListener button@{
            if (SystemClock.elapsedRealtime() - ls[0] < 3000)
                return@button
            ls[0] = SystemClock.elapsedRealtime()

            // 마지막 거래 영수증이면 화면을 닫는다
            if(mValue == "last") {
                // Relabels the home tab before leaving, undoing the label set when the "last"
                // receipt was loaded.
                val menuItemHome = main2Activity!!.bottomNavigationView.menu.findItem(R.id.home)
                menuItemHome.title = "종료"

                // Releases the orientation lock taken in initRes before the screen is closed.
                UISetting()

                main2Activity!!.onBackPressed()
            } else {
                // 원거래 정보가 있으면 화면을 닫는다
                if(!Utils.isNullOrEmpty(getMData().getOriAuDate()) && !Utils.isNullOrEmpty(getMData().getOriAuNum())) {
                    // Screens whose trade has original approval data close the same way as "last"
                    // receipts, without starting a refund.
                    UISetting()

                    main2Activity!!.onBackPressed()
                } else {
                    // Barcode mode picks the reader from the device type: LINES uses
                    // LINE_QR_READER (back camera 0, front camera 1, else the USB reader), BLE
                    // uses BLE_QR_READER and does nothing when neither camera is set. Other device
                    // types do nothing in barcode mode.
                    if(mPointCardOrBarcode == 1) {
                        if(Setting.g_PayDeviceType == Setting.PayDeviceType.LINES) {
                            if(Setting.getPreference(main2Activity, "LINE_QR_READER") == Constants.LineQrReader.BackCamera.toString()) {
                                QrScan(0)
                            } else if(Setting.getPreference(main2Activity, "LINE_QR_READER") == Constants.LineQrReader.FrontCamera.toString()) {
                                QrScan(1)
                            } else {
                                // 카메라가 선택되지 않은 경우 리더기로 읽는다
                                LineQrReader()
                            }
                        } else if(Setting.g_PayDeviceType == Setting.PayDeviceType.BLE) {
                            if(Setting.getPreference(main2Activity, "BLE_QR_READER") == Constants.BleQrReader.BackCamera.toString()) {
                                QrScan(0)
                            } else if(Setting.getPreference(main2Activity, "BLE_QR_READER") == Constants.BleQrReader.FrontCamera.toString()) {
                                QrScan(1)
                            }
                        }
                    } else {
                        // Card mode starts the refund at once with mQrNo still empty.
                        CancelPoint()
                    }
                }
            }
        }
    }

    /**
     * Reads a barcode through the USB reader: first makes sure the reader is connected, then
     * creates a PaymentSdk whose callback routes the result to CallBackReciptResult, shows a
     * waiting dialog and starts the read.
     */
    fun LineQrReader() {

        // Number of USB devices currently seen by the SDK; zero or less ends the read with a toast
        // in the branch below.
        var usbDevices = main2Activity!!.mBravetoPosSdk.getUsbDevice()
        // With an IC reader address known, that reader must be connected; without one, a multi
        // reader address must exist and be connected. A disconnected reader triggers one automatic
        // rescan, which calls this method again after reconnecting.
        if (usbDevices > 0 && main2Activity!!.mBravetoPosSdk.getICReaderAddr() != "")
        {
            if (main2Activity!!.mBravetoPosSdk.CheckConnectedUsbSerialState(main2Activity!!.mBravetoPosSdk.getICReaderAddr()) == false)
            {
                // The first failure starts DeviceReScan, which raises mAutoCount; any later
                // failure only shows the connection toast.
                if (mAutoCount == 0) { DeviceReScan() } else { showToastBox("장치 연결상태 확인 및 장치 재검색 확인") }
                return
            }
        }
        else
        {
            // Reached when there is no USB device or no IC reader address, each failing check
            // ending the read with the same toast.
            if (usbDevices <= 0)
            {
                showToastBox("장치 연결상태 확인 및 장치 재검색 확인")
                return
            }
            if (main2Activity!!.mBravetoPosSdk.getMultiReaderAddr() == "")
            {
                showToastBox("장치 연결상태 확인 및 장치 재검색 확인")
                return
            }
            if (main2Activity!!.mBravetoPosSdk.CheckConnectedUsbSerialState(main2Activity!!.mBravetoPosSdk.getMultiReaderAddr()) == false)
            {
                if (mAutoCount == 0) { DeviceReScan() } else { showToastBox("장치 연결상태 확인 및 장치 재검색 확인") }
                return
            }
        }

        var fragment : ReceiptPointFragment = this
        // PaymentSdk is created with 4 and false. In the callback, code "SHOW" is an interim
        // message shown as a toast; any other code is the final result for CallBackReciptResult,
        // with a null message replaced by "서버통신 오류" for SHOW and an empty string otherwise.
        mPaySdk = PaymentSdk(4, false) { result, code, resultData ->
            if (code == "SHOW") {
                if (result != null) fragment.showToastBox(result) else fragment.showToastBox("서버통신 오류")
            } else {
                // 거래 결과 출력
                if (result != null) fragment.CallBackReciptResult(result, code, resultData) else fragment.CallBackReciptResult("", code, resultData)
            }
        }


        if (main2Activity != null) {
            var context: Context = main2Activity!!
            // A USB_TIME_OUT that is not a number counts as 30.
            var time = Setting.getPreference(main2Activity!!, "USB_TIME_OUT").toIntOrNull() ?: 30
            // The dialog is shown on the activity before the read starts, and CallBackReciptResult
            // or SendreturnData hides it.
            main2Activity!!.ReadyDialogShow( context, "바코드 또는 QR코드 읽혀주세요", "Please read the Barcode/QR", time, true )
        }

        // Starts the read; the amount line comes from onlyMoney, so initRes must have run for it
        // to show a real total.
        mPaySdk.BarcodeReader(main2Activity, "포인트거래", "금액: " + onlyMoney + "원", "바코드 또는 QR 코드를 읽혀주세요", 0)
    }

    /**
     * Resets both buttons to the unselected background and black text, then highlights the one
     * matching mPointCardOrBarcode: card for 0, barcode for any other value.
     */
    fun testResetPointCardBarcodeButton() {
        mBtnType_card.setBackgroundResource(R.drawable.segmentbtnleft_out)
        mBtnType_barcode.setBackgroundResource(R.drawable.segmentbtnright_out)
        mBtnType_card.setTextColor(Color.parseColor("#000000"))
        mBtnType_barcode.setTextColor(Color.parseColor("#000000"))

        if (mPointCardOrBarcode == 0) {
            mBtnType_card.setBackgroundResource(R.drawable.segmentbtnleft_normal)
            mBtnType_barcode.setBackgroundResource(R.drawable.segmentbtnright_out)
        } else {
            mBtnType_card.setBackgroundResource(R.drawable.segmentbtnleft_out)
            mBtnType_barcode.setBackgroundResource(R.drawable.segmentbtnright_normal)
        }
    }

    /**
     * Re-detects USB devices, picks the reader to use and hands over to CardConnectCheck(0).
     * mAutoCount is raised before detection, which stops LineQrReader from starting a second
     * rescan.
     */
    private fun DeviceReScan() {

        // Writes a log entry through the SDK's cout before the rescan.
        main2Activity!!.mBravetoPosSdk.cout("usb장치 재설정(찾기 및 장치정보요청 반복)", Utils.getLogDate(), "usb주소가 틀어지는것을 막기 위해 거래 또는 usb 정보 요청 전에 usb 장치를 찾고 해당장비의 주소와 정보를 재설정한다")

        mAutoCount++
        var fragment : ReceiptPointFragment = this
        // AutoDetectDevices reports a status, a device count and the detected list; only count is
        // used to decide what happens next.
        AutoDetectDevices(main2Activity) { status, count, detectList ->
            try {
                // Logging only: lists detected devices, serial ports, the device of mUsbDeviceInfo
                // and pending response buffers. Any failure here is logged and the detection
                // result is still handled below.
                var strDeviceList = ""
                val mBravetoPosSdkMain2ActivityBravetoPosSdkmDevicesList = (main2Activity)!!.mBravetoPosSdk.mDevicesList
                for (device in mBravetoPosSdkMain2ActivityBravetoPosSdkmDevicesList) {
                    strDeviceList += "[" + device.getmAddr() + ", " + device.getName() + "], "
                }
                var strSerialList = ""
                val mBravetoPosSdkMain2ActivityBravetoPosSdkMSerialSerials = (main2Activity)!!.mBravetoPosSdk.mSerial.serials
                for (serial in mBravetoPosSdkMain2ActivityBravetoPosSdkMSerialSerials) {
                    strSerialList += (serial as FTDISerial).device.getDeviceName() + ", "
                }
                var strGwangwooDevice = ""
                if ((main2Activity)!!.mBravetoPosSdk.mSerial.mUsbDeviceInfo != null) {
                    strGwangwooDevice = (main2Activity)!!.mBravetoPosSdk.mSerial.mUsbDeviceInfo.getDevice().getDeviceName()
                }
                var strSerialRes = ""
                val mBravetoPosSdkMain2ActivityBravetoPosSdkMSerialMResDatas = (main2Activity)!!.mBravetoPosSdk.mSerial.mResDatas
                for (resDatas in mBravetoPosSdkMain2ActivityBravetoPosSdkMSerialMResDatas) {
                    strSerialRes += (resDatas as KByteArray).getDeviceAddress() + ", "
                }
                Log.d(TAG, "DeviceList = $strDeviceList")
                Log.d(TAG, "SerialList(일반) = $strSerialList")
                Log.d(TAG, "SerialList(광우) = $strGwangwooDevice")
                Log.d(TAG, "ResDatas = $strSerialRes")
            } catch (e: Exception) {
                Log.d(TAG, e.toString())
            }


            // A count of 0 or less ends with the device-count toast, and no reader is chosen.
            if (count > 0) {

                val arrDevices = arrayOfNulls<String>((main2Activity)!!.mBravetoPosSdk.mDevicesList.size + 1)
                arrDevices[0] = ""


                var index = 1;
                for (device in (main2Activity)!!.mBravetoPosSdk.mDevicesList) {
                    arrDevices[index] = device.getDeviceSerial()
                    index++
                }


                // Picks mAddr by walking the device list: the last device of type 1 or type 4 sets
                // mAddr and mType, and a device whose serial equals the saved REGIST_DEVICE_SN
                // overrides mAddr without changing mType.
                if ((main2Activity)!!.mBravetoPosSdk.mDevicesList != null) {
                    val arrSerials = arrayOfNulls<String>((main2Activity)!!.mBravetoPosSdk.mDevicesList.size + 1)
                    arrSerials[0] = ""
                    var index = 1;


                    val mBravetoPosSdkMain2ActivityBravetoPosSdkmDevicesList = (main2Activity)!!.mBravetoPosSdk.mDevicesList
                    for (device in mBravetoPosSdkMain2ActivityBravetoPosSdkmDevicesList) {
                        arrSerials[index] = device.getDeviceSerial()
                        if (device.getmType() == 1) {
                            mAddr = device.getDeviceSerial()
                            mType = 1
                        } else if (device.getmType() == 4) {
                            mAddr = device.getDeviceSerial()
                            mType = 4
                        }
                        if (Setting.getPreference((main2Activity)!!.mBravetoPosSdk.getActivity(), "REGIST_DEVICE_SN") == device.getDeviceSerial()) {
                            mAddr = device.getDeviceSerial()
                        }
                        index++
                    }
                    // An empty mAddr after the walk means no usable reader, so the connection
                    // check is skipped with the address toast.
                    if (mAddr != "") {
                        fragment.CardConnectCheck(0)
                    } else {
                        fragment.showToastBox("장치주소이상")
                    }
                } else {
                    fragment.showToastBox("디바이스정보이상")
                }
            } else {
                fragment.showToastBox("디바이스갯수이상")
            }
        }
    }

	/**
	 * Wakes the reader at mAddr and refreshes its details, then retries the barcode read. For the
	 * matching device it sends __PosInit("99"), once more on timeout; after an ACK it asks
	 * __PosInfo with the current yyyyMMddHHmmss time, and on the device-info reply stores the
	 * reader's data and calls LineQrReader again. Without a USB device it releases USB, asks
	 * permission and checks again after 2 s.
	 */
	private fun CardConnectCheck(_countCheck: Int) {
		// The return at the end of this block runs whenever the device list exists, matched or
		// not, so the delayed retry below only runs when usbDevice is 0 or the list is null.
		if (main2Activity!!.mBravetoPosSdk.usbDevice != 0) {
			if (main2Activity!!.mBravetoPosSdk.mDevicesList != null) {
				for (devices in main2Activity!!.mBravetoPosSdk.mDevicesList) {
					// Only the device whose serial equals mAddr is initialized; other devices in
					// the list are passed over.
					if (devices.deviceSerial == mAddr) {
						// The card-reader option registers the device as the IC reader (type 1);
						// any other option registers it as the multi reader (type 4). Both
						// branches otherwise send the same command sequence.
						if (Setting.getPreference(main2Activity!!.mBravetoPosSdk.activity, "SELECTED_CARD_READER_OPTION") == "카드리더기") {
							main2Activity!!.mBravetoPosSdk.__PosInit("99", SerialInterface.DataListener { dataBytes, status ->
								if (status == -1) {
									main2Activity!!.mBravetoPosSdk.__PosInit("99", SerialInterface.DataListener { dataBytes, status ->
										if (status == -1) {
											showToastBox(Command.CommandTIMEOUTNAK((0xA0).toByte()) + "장치 응답 시간 초과")
											main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
											main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
											return@DataListener
										}
										// Byte 3 of the reply is the response code compared with
										// NAK and ACK, so the reply must be at least 4 bytes long.
										val commandAck = dataBytes[3]
										when (commandAck.toInt()) {
											// NAK
											Command.NAK.toInt() -> {
												showToastBox(Command.CommandTIMEOUTNAK((0xA0).toByte()) + "장치 NAK 수신")
												return@DataListener
											}
											// ACK
											Command.ACK.toInt() -> {
												// __PosInfo carries the current time formatted
												// yyyyMMddHHmmss.
												main2Activity!!.mBravetoPosSdk.__PosInfo(Utils.getDate("yyyyMMddHHmmss"), SerialInterface.DataListener { dataBytes, status ->
													if (status == -1) {
														// When the info request times out, the POS is
														// initialized again, and if that also times out the
														// USB link is released and permission requested.
														showToastBox(Command.CommandTIMEOUTNAK((0x58).toByte()) + "장치 응답 시간 초과")
														main2Activity!!.mBravetoPosSdk.__PosInit("99", SerialInterface.DataListener { dataBytes, status ->
															if (status == -1) {
																main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
																main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
																return@DataListener
															}
															val commandAck = dataBytes[3]
														}, devices.getmAddr())
														return@DataListener
													}
													val commandAck = dataBytes[3]
													when (commandAck.toInt()) {
														Command.NAK.toInt() -> {
															showToastBox(Command.CommandTIMEOUTNAK((0x58).toByte()) + "장치 NAK 수신")
															return@DataListener
														}
														// A bare ACK ends this callback with no action; only
														// the device-info reply changes state.
														Command.ACK.toInt() -> return@DataListener
														// 장치 정보 응답
														0x59 -> {
															// Fields are read in order by successive CutToSize
															// calls: 4 header bytes, then a 32-byte name, a
															// 10-byte serial, a 5-byte version and a 2-byte key
															// flag, each turned into a String.
															val sb = KByteArray(dataBytes)
															sb.CutToSize(4)
															val device_name: String = String(sb.CutToSize(32))
															val devicesSN: String = String(sb.CutToSize(10))
															val sw_version: String = String(sb.CutToSize(5))
															val lineH_ScrKey: String = String(sb.CutToSize(2))
															var pos_notify = ""
															var auth_notify = ""
															var keep_card_notify = ""
															var timeout_notify = ""
															var retry_notify = ""
															var csrc_notify = ""
															var key_notify = ""
															var ksc_notify = ""

															// Eight one-byte option flags follow; if reading
															// them throws, the flags not yet read stay empty and
															// the exception is only logged, so registration
															// continues.
															try {
																pos_notify = String(sb.CutToSize(1))
																auth_notify = String(sb.CutToSize(1))
																keep_card_notify = String(sb.CutToSize(1))
																timeout_notify = String(sb.CutToSize(1))
																retry_notify = String(sb.CutToSize(1))
																csrc_notify = String(sb.CutToSize(1))
																key_notify = String(sb.CutToSize(1))
																ksc_notify = String(sb.CutToSize(1))
															}catch (e: Exception) {
																Log.d(TAG, e.toString())
															}

															//라인히맨 정보 저장
															Setting.mLineHScrKeyYn = lineH_ScrKey
															// The serial is saved as REGIST_DEVICE_SN, which
															// DeviceReScan prefers when it next chooses mAddr.
															Setting.setPreference(main2Activity!!.mBravetoPosSdk.activity, "REGIST_DEVICE_SN", devicesSN)

															var returnValue = device_name
															var start = 0
															var end = returnValue.length - 1
															var isCharacter = true
															// Trims characters at or below the space character
															// from both ends of device_name: the first pass
															// moves start past leading ones, then the second
															// moves end back past trailing ones.
															while (start <= end) {
																val character = returnValue[if (isCharacter) start else end]
																val isWhitespaceOrControl = character <= ' '
																if (isCharacter) {
																	if (isWhitespaceOrControl) {
																		start++
																	} else {
																		isCharacter = false
																	}
																} else {
																	if (isWhitespaceOrControl) {
																		end--
																	} else {
																		break
																	}
																}
															}
															returnValue.subSequence(start, end + 1).toString()

															//인증번호
															var returnValue1 = device_name
															var start1 = 0
															var end1 = returnValue1.length - 1
															var isCharacter1 = true
															while (start1 <= end1) {
																val character1 = returnValue1[if (isCharacter1) start1 else end1]
																val isWhitespaceOrControl = character1 <= ' '
																if (isCharacter1) {
																	if (isWhitespaceOrControl) {
																		start1++
																	} else {
																		isCharacter1 = false
																	}
																} else {
																	if (isWhitespaceOrControl) {
																		end1--
																	} else {
																		break
																	}
																}
															}
															// The same trim is applied to device_name and the
															// result is stored in Setting.mAuthNum.
															Setting.mAuthNum = returnValue1.subSequence(start1, end1 + 1).toString()

															// The device is marked as type 1 and gets the name,
															// version and option flags read above.
															devices.setmType(1)
															devices.setName(device_name)
															devices.setVersion(sw_version)
															devices.setUse(pos_notify, auth_notify, keep_card_notify, timeout_notify,
																	retry_notify, csrc_notify, key_notify, ksc_notify, lineH_ScrKey)
															when (devices.getmType()) {
																1, 4 -> {}
															}
															// The address is registered as the IC reader and the
															// serial paired with it, so LineQrReader takes its
															// IC reader path on the next call.
															main2Activity!!.mBravetoPosSdk.setICReaderAddr(devices.getmAddr())
															main2Activity!!.mBravetoPosSdk.CustomSetUsbDevice(devicesSN, devices.getmAddr())

															//QR스캐너 실행
															LineQrReader()

														}
													}
												}, devices.getmAddr())
											}
										}
									}, devices.getmAddr())
								} else {
									// The first __PosInit was answered without timeout; the same
									// NAK, ACK and device-info handling as the retry path follows.
									val commandAck = dataBytes[3]
									when (commandAck.toInt()) {
										// NAK
										Command.NAK.toInt() -> {
											showToastBox(Command.CommandTIMEOUTNAK((0xA0).toByte()) + "장치 NAK 수신")
											return@DataListener
										}
										// ACK
										Command.ACK.toInt() -> {
											main2Activity!!.mBravetoPosSdk.__PosInfo(Utils.getDate("yyyyMMddHHmmss"), SerialInterface.DataListener { dataBytes, status ->
												if (status == -1) {
													showToastBox(Command.CommandTIMEOUTNAK((0x58).toByte()) + "장치 응답 시간 초과")
													main2Activity!!.mBravetoPosSdk.__PosInit("99", SerialInterface.DataListener { dataBytes, status ->
														if (status == -1) {
															main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
															main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
															return@DataListener
														}
														val commandAck = dataBytes[3]
													}, devices.getmAddr())
													return@DataListener
												}
												val commandAck = dataBytes[3]
												when (commandAck.toInt()) {
													Command.NAK.toInt() -> {
														showToastBox(Command.CommandTIMEOUTNAK((0x58).toByte()) + "장치 NAK 수신")
														return@DataListener
													}
													Command.ACK.toInt() -> return@DataListener
													// 장치 정보 응답
													0x59 -> {
														val sb = KByteArray(dataBytes)
														sb.CutToSize(4)
														val device_name: String = String(sb.CutToSize(32))
														val devicesSN: String = String(sb.CutToSize(10))
														val sw_version: String = String(sb.CutToSize(5))
														val lineH_ScrKey: String = String(sb.CutToSize(2))
														var pos_notify = ""
														var auth_notify = ""
														var keep_card_notify = ""
														var timeout_notify = ""
														var retry_notify = ""
														var csrc_notify = ""
														var key_notify = ""
														var ksc_notify = ""

														try {
															pos_notify = String(sb.CutToSize(1))
															auth_notify = String(sb.CutToSize(1))
															keep_card_notify = String(sb.CutToSize(1))
															timeout_notify = String(sb.CutToSize(1))
															retry_notify = String(sb.CutToSize(1))
															csrc_notify = String(sb.CutToSize(1))
															key_notify = String(sb.CutToSize(1))
															ksc_notify = String(sb.CutToSize(1))
														}catch (e: Exception) {
															Log.d(TAG, e.toString())
														}

														//라인히맨 정보 저장
														Setting.mLineHScrKeyYn = lineH_ScrKey
														Setting.setPreference(main2Activity!!.mBravetoPosSdk.activity, "REGIST_DEVICE_SN", devicesSN)

														var returnValue = device_name
														var start = 0
														var end = returnValue.length - 1
														var isCharacter = true
														while (start <= end) {
															val character = returnValue[if (isCharacter) start else end]
															val isWhitespaceOrControl = character <= ' '
															if (isCharacter) {
																if (isWhitespaceOrControl) {
																	start++
																} else {
																	isCharacter = false
																}
															} else {
																if (isWhitespaceOrControl) {
																	end--
																} else {
																	break
																}
															}
														}
														returnValue.subSequence(start, end + 1).toString()

														//인증번호
														var returnValue1 = device_name
														var start1 = 0
														var end1 = returnValue1.length - 1
														var isCharacter1 = true
														while (start1 <= end1) {
															val character1 = returnValue1[if (isCharacter1) start1 else end1]
															val isWhitespaceOrControl = character1 <= ' '
															if (isCharacter1) {
																if (isWhitespaceOrControl) {
																	start1++
																} else {
																	isCharacter1 = false
																}
															} else {
																if (isWhitespaceOrControl) {
																	end1--
																} else {
																	break
																}
															}
														}
														Setting.mAuthNum = returnValue1.subSequence(start1, end1 + 1).toString()

														devices.setmType(1)
														devices.setName(device_name)
														devices.setVersion(sw_version)
														devices.setUse(pos_notify, auth_notify, keep_card_notify, timeout_notify,
																retry_notify, csrc_notify, key_notify, ksc_notify, lineH_ScrKey)
														when (devices.getmType()) {
															1, 4 -> {}
														}
														main2Activity!!.mBravetoPosSdk.setICReaderAddr(devices.getmAddr())
														main2Activity!!.mBravetoPosSdk.CustomSetUsbDevice(devicesSN, devices.getmAddr())

														//QR스캐너 실행
														LineQrReader()

													}
												}
											}, devices.getmAddr())
										}
									}
								}
							}, devices.getmAddr())
						}
						else{
							// Multi-reader branch: the same init, info and parsing steps as above,
							// but the device is marked type 4 and registered through
							// setMultiReaderAddr.
							main2Activity!!.mBravetoPosSdk.__PosInit("99", SerialInterface.DataListener { dataBytes, status ->
								if (status == -1) {
									main2Activity!!.mBravetoPosSdk.__PosInit("99", SerialInterface.DataListener { dataBytes, status ->
										if (status == -1) {
											showToastBox(Command.CommandTIMEOUTNAK((0xA0).toByte()) + "장치 응답 시간 초과")
											main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
											main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
											return@DataListener
										}
										val commandAck = dataBytes[3]
										when (commandAck.toInt()) {
											// NAK
											Command.NAK.toInt() -> {
												showToastBox(Command.CommandTIMEOUTNAK((0xA0).toByte()) + "장치 NAK 수신")
												return@DataListener
											}
											// ACK
											Command.ACK.toInt() -> {
												main2Activity!!.mBravetoPosSdk.__PosInfo(Utils.getDate("yyyyMMddHHmmss"), SerialInterface.DataListener { dataBytes, status ->
													if (status == -1) {
														showToastBox(Command.CommandTIMEOUTNAK((0x58).toByte()) + "장치 응답 시간 초과")
														main2Activity!!.mBravetoPosSdk.__PosInit("99", SerialInterface.DataListener { dataBytes, status ->
															if (status == -1) {
																main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
																main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
																return@DataListener
															}
															val commandAck = dataBytes[3]
														}, devices.getmAddr())
														return@DataListener
													}
													val commandAck = dataBytes[3]
													when (commandAck.toInt()) {
														Command.NAK.toInt() -> {
															showToastBox(Command.CommandTIMEOUTNAK((0x58).toByte()) + "장치 NAK 수신")
															return@DataListener
														}
														Command.ACK.toInt() -> return@DataListener
														// 장치 정보 응답
														0x59 -> {
															val sb = KByteArray(dataBytes)
															sb.CutToSize(4)
															val device_name: String = String(sb.CutToSize(32))
															val devicesSN: String = String(sb.CutToSize(10))
															val sw_version: String = String(sb.CutToSize(5))
															val lineH_ScrKey: String = String(sb.CutToSize(2))
															var pos_notify = ""
															var auth_notify = ""
															var keep_card_notify = ""
															var timeout_notify = ""
															var retry_notify = ""
															var csrc_notify = ""
															var key_notify = ""
															var ksc_notify = ""

															try {
																pos_notify = String(sb.CutToSize(1))
																auth_notify = String(sb.CutToSize(1))
																keep_card_notify = String(sb.CutToSize(1))
																timeout_notify = String(sb.CutToSize(1))
																retry_notify = String(sb.CutToSize(1))
																csrc_notify = String(sb.CutToSize(1))
																key_notify = String(sb.CutToSize(1))
																ksc_notify = String(sb.CutToSize(1))
															}catch (e: Exception) {
																Log.d(TAG, e.toString())
															}

															//라인히맨 정보 저장
															Setting.mLineHScrKeyYn = lineH_ScrKey
															Setting.setPreference(main2Activity!!.mBravetoPosSdk.activity, "REGIST_DEVICE_SN", devicesSN)

															var returnValue = device_name
															var start = 0
															var end = returnValue.length - 1
															var isCharacter = true
															while (start <= end) {
																val character = returnValue[if (isCharacter) start else end]
																val isWhitespaceOrControl = character <= ' '
																if (isCharacter) {
																	if (isWhitespaceOrControl) {
																		start++
																	} else {
																		isCharacter = false
																	}
																} else {
																	if (isWhitespaceOrControl) {
																		end--
																	} else {
																		break
																	}
																}
															}
															returnValue.subSequence(start, end + 1).toString()

															//인증번호
															var returnValue1 = device_name
															var start1 = 0
															var end1 = returnValue1.length - 1
															var isCharacter1 = true
															while (start1 <= end1) {
																val character1 = returnValue1[if (isCharacter1) start1 else end1]
																val isWhitespaceOrControl = character1 <= ' '
																if (isCharacter1) {
																	if (isWhitespaceOrControl) {
																		start1++
																	} else {
																		isCharacter1 = false
																	}
																} else {
																	if (isWhitespaceOrControl) {
																		end1--
																	} else {
																		break
																	}
																}
															}
															Setting.mAuthNum = returnValue1.subSequence(start1, end1 + 1).toString()

															// Marked as type 4 before its name, version and
															// option flags are stored.
															devices.setmType(4)
															devices.setName(device_name)
															devices.setVersion(sw_version)
															devices.setUse(pos_notify, auth_notify, keep_card_notify, timeout_notify,
																	retry_notify, csrc_notify, key_notify, ksc_notify, lineH_ScrKey)
															when (devices.getmType()) {
																1, 4 -> {}
															}
															// Registered as the multi reader, so LineQrReader
															// takes its multi reader path on the next call.
															main2Activity!!.mBravetoPosSdk.setMultiReaderAddr(devices.getmAddr())
															main2Activity!!.mBravetoPosSdk.CustomSetUsbDevice(devicesSN, devices.getmAddr())

															//QR스캐너 실행
															LineQrReader()

														}
													}
												}, devices.getmAddr())
											}
										}
									}, devices.getmAddr())
								} else {
									val commandAck = dataBytes[3]
									when (commandAck.toInt()) {
										// NAK
										Command.NAK.toInt() -> {
											showToastBox(Command.CommandTIMEOUTNAK((0xA0).toByte()) + "장치 NAK 수신")
											return@DataListener
										}
										// ACK
										Command.ACK.toInt() -> {
											main2Activity!!.mBravetoPosSdk.__PosInfo(Utils.getDate("yyyyMMddHHmmss"), SerialInterface.DataListener { dataBytes, status ->
												if (status == -1) {
													showToastBox(Command.CommandTIMEOUTNAK((0x58).toByte()) + "장치 응답 시간 초과")
													main2Activity!!.mBravetoPosSdk.__PosInit("99", SerialInterface.DataListener { dataBytes, status ->
														if (status == -1) {
															main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
															main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
															return@DataListener
														}
														val commandAck = dataBytes[3]
													}, devices.getmAddr())
													return@DataListener
												}
												val commandAck = dataBytes[3]
												when (commandAck.toInt()) {
													Command.NAK.toInt() -> {
														showToastBox(Command.CommandTIMEOUTNAK((0x58).toByte()) + "장치 NAK 수신")
														return@DataListener
													}
													Command.ACK.toInt() -> return@DataListener
													// 장치 정보 응답
													0x59 -> {
														val sb = KByteArray(dataBytes)
														sb.CutToSize(4)
														val device_name: String = String(sb.CutToSize(32))
														val devicesSN: String = String(sb.CutToSize(10))
														val sw_version: String = String(sb.CutToSize(5))
														val lineH_ScrKey: String = String(sb.CutToSize(2))
														var pos_notify = ""
														var auth_notify = ""
														var keep_card_notify = ""
														var timeout_notify = ""
														var retry_notify = ""
														var csrc_notify = ""
														var key_notify = ""
														var ksc_notify = ""

														try {
															pos_notify = String(sb.CutToSize(1))
															auth_notify = String(sb.CutToSize(1))
															keep_card_notify = String(sb.CutToSize(1))
															timeout_notify = String(sb.CutToSize(1))
															retry_notify = String(sb.CutToSize(1))
															csrc_notify = String(sb.CutToSize(1))
															key_notify = String(sb.CutToSize(1))
															ksc_notify = String(sb.CutToSize(1))
														}catch (e: Exception) {
															Log.d(TAG, e.toString())
														}

														//라인히맨 정보 저장
														Setting.mLineHScrKeyYn = lineH_ScrKey
														Setting.setPreference(main2Activity!!.mBravetoPosSdk.activity, "REGIST_DEVICE_SN", devicesSN)

														var returnValue = device_name
														var start = 0
														var end = returnValue.length - 1
														var isCharacter = true
														while (start <= end) {
															val character = returnValue[if (isCharacter) start else end]
															val isWhitespaceOrControl = character <= ' '
															if (isCharacter) {
																if (isWhitespaceOrControl) {
																	start++
																} else {
																	isCharacter = false
																}
															} else {
																if (isWhitespaceOrControl) {
																	end--
																} else {
																	break
																}
															}
														}
														returnValue.subSequence(start, end + 1).toString()

														//인증번호
														var returnValue1 = device_name
														var start1 = 0
														var end1 = returnValue1.length - 1
														var isCharacter1 = true
														while (start1 <= end1) {
															val character1 = returnValue1[if (isCharacter1) start1 else end1]
															val isWhitespaceOrControl = character1 <= ' '
															if (isCharacter1) {
																if (isWhitespaceOrControl) {
																	start1++
																} else {
																	isCharacter1 = false
																}
															} else {
																if (isWhitespaceOrControl) {
																	end1--
																} else {
																	break
																}
															}
														}
														Setting.mAuthNum = returnValue1.subSequence(start1, end1 + 1).toString()

														devices.setmType(4)
														devices.setName(device_name)
														devices.setVersion(sw_version)
														devices.setUse(pos_notify, auth_notify, keep_card_notify, timeout_notify,
																retry_notify, csrc_notify, key_notify, ksc_notify, lineH_ScrKey)
														when (devices.getmType()) {
															1, 4 -> {}
														}
														main2Activity!!.mBravetoPosSdk.setMultiReaderAddr(devices.getmAddr())
														main2Activity!!.mBravetoPosSdk.CustomSetUsbDevice(devicesSN, devices.getmAddr())

														//QR스캐너 실행
														LineQrReader()

													}
												}
											}, devices.getmAddr())
										}
									}
								}
							}, devices.getmAddr())
						}
					}
				}
				// Returns whether or not a device matched mAddr; with no match nothing is sent and
				// no toast appears.
				return
			}
		}
		// _countCheck 1 marks the delayed second try, so the search stops here with a toast
		// instead of retrying again.
		if (_countCheck == 1) {
			showToastBox("연결된 장치를 찾을 수 없습니다")
		} else {
			// 장치를 다시 연결한 뒤 2초 후 한 번 더 확인
			main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
			main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
			// Runs on the main thread after 2000 ms with _countCheck 1; if a device list exists by
			// then, the normal path above runs.
			Handler(Looper.getMainLooper()).postDelayed( {
				CardConnectCheck(1)
			}, 2000)
		}
	}

    // 리스너 콜백 구간

    //결제 결과
    @Synchronized
    private fun CallBackReciptResult(
        Msg: String,
        type: String,
        hashMap: HashMap<String, String>
    ) {
        // Called from the PaymentSdk callback; the waiting dialog is hidden first in every case.
        main2Activity?.ReadyDialogHide()
        // COMPLETE_EASY carries the scanned text under the key "Qr"; a missing key gives the
        // string "null" through toString, which CancelPoint still sends as QrNo.
        if (type == "COMPLETE_EASY") {
            //성공
            val map = HashMap<String, String>()
            mQrNo = hashMap["Qr"].toString()
            CancelPoint()
        } else {
            // Any other result type shows its message and ends the read through SendreturnData,
            // which resets the device and opens the cancel dialog.
            showToastBox(Msg)
            SendreturnData(RETURN_CANCEL, null, Msg)
        }
    }

    // 공통함수 구간
    /**
     * 되돌리기
     * @param _state 상태(UI에서 사용 예정)
     * @param _hashMap 전표 데이터(UI에서 사용 예정)
     * @param _Message 리턴 메세지
     * @return VOID
     */
    private fun SendreturnData(_state: Int, _hashMap: HashMap<*, *>?, _Message: String) {
        //리더기의 NAK 메세지에 대해서는 다른 멘트 송출
        var _Message = _Message
        // Any message containing "NAK" is replaced by the unusable-device text before it reaches
        // the dialog.
        if (_Message.contains("NAK")) {    //NAK 리턴 접수
            _Message = "사용이 불가한 장치입니다"
        }

        // Device clean-up follows g_PayDeviceType: BLE re-initializes the reader 500 ms later if
        // still connected and closes the TCP client; LINES resets the device after 500 ms and
        // closes the TCP client; NONE and CAT do nothing.
        try {
            if (main2Activity != null) {
                main2Activity?.ReadyDialogHide()
                /* 장치 종료처리 Method */
                main2Activity!!.mBravetoPosSdk.cout(
                    "[BravetoICApp 포인트바코드리딩 종료]",
                    Utils.getLogDate(),
                    "거래종료 후 장치 및 서버초기화"
                )

                //포스기 초기화 : 화면 끝
                when (Setting.g_PayDeviceType) {
                    Setting.PayDeviceType.NONE -> {
                    }

                    Setting.PayDeviceType.BLE -> {
                        try {
                            // 블루투스 상태 확인 후 pos 초기화 동작
                            main2Activity!!.mBravetoPosSdk.BleIsConnected()
                            // BleIsConnected refreshes the flag that Setting.getBleIsConnected
                            // reads here.
                            if (Setting.getBleIsConnected()) {
                                Handler(Looper.getMainLooper()).postDelayed({
                                    // Runs 500 ms later with "99" and no response listener, so its
                                    // reply is not checked.
                                    main2Activity!!.mBravetoPosSdk.__BLEPosinit("99", null)
                                }, 500)
                            }
                            //소켓 Close
                            try {
                                if (main2Activity!!.mBravetoPosSdk != null) {
                                    if (main2Activity!!.mBravetoPosSdk.mTcpClient != null) {
                                        main2Activity!!.mBravetoPosSdk.mTcpClient.Dispose()
                                    }
                                }
                            } catch (ex: Exception) {
                                Log.d(TAG, ex.toString())
                            }
                        } catch (ex: Exception) {
                            Log.d(TAG, ex.toString())
                        }
                    }

                    Setting.PayDeviceType.CAT -> {
                    }

                    Setting.PayDeviceType.LINES -> {
                        try {
                            Handler(Looper.getMainLooper()).postDelayed({
                                // Device reset is delayed 500 ms on the main thread; closing the
                                // TCP client below happens right away.
                                main2Activity!!.mBravetoPosSdk.DeviceReset()
                            }, 500)
                        } catch (ex: Exception) {
                            Log.d(TAG, ex.toString())
                        }
                        //소켓 Close
                        try {
                            if (main2Activity!!.mBravetoPosSdk != null) {
                                if (main2Activity!!.mBravetoPosSdk.mTcpClient != null) {
                                    main2Activity!!.mBravetoPosSdk.mTcpClient.Dispose()
                                }
                            }
                        } catch (ex: Exception) {
                            Log.d(TAG, ex.toString())
                        }
                    }

                    else -> {
                    }
                }
            }
        } catch (e: Exception) {
            Log.d(TAG, e.toString())
        }
        try {
            // mPaySdk is lateinit: when LineQrReader never created it, reading it throws and the
            // catch logs that, skipping Clear and Reset.
            if (mPaySdk != null) {
                mPaySdk.Clear()
                mPaySdk.Reset()
            }
        } catch (e: Exception) {
            Log.d(TAG, e.toString())
        }
        val delayHandler = Handler(Looper.getMainLooper())
        // The dialog opens 500 ms later and only when no commonDialog is showing, so repeated
        // failures do not stack dialogs; it is stored on the activity as commonDialog.
        delayHandler.postDelayed({
            // AlertDialog
            if ((main2Activity?.commonDialog == null || !main2Activity?.commonDialog!!.isShowing)) {
// DialogBox 안의 버튼을 클릭했을경우
                main2Activity?.commonDialog = CommonDialog(
                    main2Activity!!, "거래취소",  // title
                    _Message,  // message
                    "확인", "",  // btnConfirm("" 은 1개만 나옴.)
                    ReceiptPointSendreturnDialogListener()
                )
                main2Activity?.commonDialog?.show()
            }
        }, 500)
    }

    /**
     * Opens the camera scan dialog with the given camera id: the refund button passes 0 for the
     * back-camera setting and 1 for the front-camera setting. Its timer comes from BLE_TIME_OUT
     * for both LINES and BLE devices.
     */
    fun QrScan(cameraID: Int) {
        val timeDuration = Setting.getPreference(context, "BLE_TIME_OUT")
        val barcodeScanDialog = BarcodeScanDialogFragment()

        barcodeScanDialog.setTitle("포인트결제")
        barcodeScanDialog.setMessage("QR코드 또는 바코드를 스캔하세요")
        // An unset or non-numeric BLE_TIME_OUT counts as 30.
        barcodeScanDialog.setTimerDuration(timeDuration.toLongOrNull() ?: 30) // 타이머 시간 설정
        barcodeScanDialog.setRequestedCameraId(cameraID) // 카메라 ID

        // Only a successful scan continues to CancelPoint; cancel and missing camera end with a
        // toast.
        barcodeScanDialog.setListener(object : BarcodeScanDialogFragment.BarcodeScanListener {
            // 스캔 결과를 받았을 때 처리
            override fun onBarcodeScanned(result: String) {
                Log.d(TAG, "받은 스캔 결과: $result")
                mQrNo = result
                // The scanned text becomes mQrNo before CancelPoint builds the refund intent from
                // it.
                CancelPoint()
            }

            // 스캔 작업이 취소되었을 때 처리
            override fun onScanCancelled() {
                // 플래그값 초기화
                Setting.setIsQrScan("")
                Log.d(TAG, "스캔이 취소되었습니다.")
                showToastBox("바코드 스캔이 처리되지 않았습니다")
            }

            // 기기에 요청하신 카메라 ID를 찾지 못한 경우 처리
            override fun onCameraNotFound() {
                // 카메라를 찾지 못한 경우 처리
                Log.d(TAG, "onCameraNotFound.")
                showToastBox("설정된 카메라는 지원하지 않습니다")
            }
        })
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the scan is started.
        barcodeScanDialog.show(requireActivity().supportFragmentManager, "BarcodeScanDialog")
    }

    // 취소 구간
    /*
     거래 취소구간
     */
    private fun CancelPoint() {
        //화면 이동
        if (main2Activity == null) return
        // CreditCashInCheck decides the route: a result containing "TRUE" starts the point cancel
        // activity at once; anything else reloads the payment device setting and, for a
        // disconnected BLE reader, asks the user to pick one.
        val checkResult =
            main2Activity!!.mBravetoPosSdk.CreditCashInCheck(main2Activity, "신용")
        if (checkResult.contains("TRUE")) {
            // Trade names map to codes: point earn to "P20", point use to "P40", any other trade
            // to an empty code.
            val TrdType =
                if (getMData().trade == "포인트적립") "P20" else if (getMData().trade == "포인트사용") "P40" else ""
            //포인트 App연동
            val intent = Intent(main2Activity, PointLoadingActivity::class.java)
            // The extras name this fragment as the caller and carry the trade row id.
            intent.putExtra("receipt", "ReceiptPointFragment")
            intent.putExtra("ID", getMData().getid())
            intent.putExtra("TrdType", TrdType)
            // Sends the TID chosen in initRes, which may come from preferences rather than the
            // trade row.
            intent.putExtra("TermID", TID) // 터미널값 추가
            // Only the first six characters of the approval date are sent; an approval date
            // shorter than six characters throws StringIndexOutOfBoundsException.
            intent.putExtra("AuDate", getMData()!!.auDate!!.substring(0, 6))
            intent.putExtra("AuNo", getMData()!!.auNum)
            // onlyMoney must be numeric here: TrdAmt is sent as Int and TotalAmt as the same text,
            // while tax, service and tax-free go as 0, so the whole total travels in TrdAmt.
            intent.putExtra("TrdAmt", onlyMoney.toInt())
            intent.putExtra("TaxAmt", 0)
            intent.putExtra("SvcAmt", 0)
            intent.putExtra("TaxFreeAmt", 0)
            intent.putExtra("TotalAmt", onlyMoney)
            intent.putExtra("Month", "0")
            intent.putExtra("TradeNo", "") //포인트 App연동은 거래번호가 없음
            // DscYn is set to "1" both in the intent and globally through Setting.
            intent.putExtra("DscYn", "1")
            Setting.setDscyn("1")
            // FBYn is "0" only when FALLBACK_USE is exactly "0"; any other value, including an
            // unset one, sends "1".
            intent.putExtra("FBYn", if (Setting.getPreference(main2Activity, "FALLBACK_USE") == "0") "0" else "1")
            intent.putExtra("TrdCode", "0")
            // Store details are taken from the views, so the preference fallbacks chosen in
            // initRes go with the request.
            intent.putExtra("StoreName", getMTvwStoreNm().text.toString())
            intent.putExtra("StoreNumber", getMTvwBusineNumber().text.toString())
            intent.putExtra("StoreAddr", getMTvwAddr().text.toString())
            intent.putExtra("StorePhone", getMTvwPhone().text.toString().removePrefix("Tel: "))
            intent.putExtra("StoreOwner", getMTvwOwner().text.toString())

            //적립시 선택한 매장에 대한 이름과 포인트타입 제출하기 위해 선언함
            var pointInfoName = ""
            var pointInfoCode = ""
            var pointInfoPasswdYN = ""
            // Looks for the point card whose trimmed code equals the trade's trimmed point code;
            // if several match, the last one wins, and with none the three values stay empty.
            for (i in 0 until main2Activity!!.mBravetoPosSdk.result_point_card.size) {
                if (main2Activity!!.mBravetoPosSdk.result_point_card[i].code.trim()
                        .toString() == getMData().ptPointCode.trim().toString()
                ) {
                    pointInfoName =
                        main2Activity!!.mBravetoPosSdk.result_point_card[i].name
                    pointInfoCode =
                        main2Activity!!.mBravetoPosSdk.result_point_card[i].code
                    pointInfoPasswdYN =
                        main2Activity!!.mBravetoPosSdk.result_point_card[i].passwdYN
                }
            }
            intent.putExtra("PointInfoName", pointInfoName)
            intent.putExtra("PointInfoCode", pointInfoCode)
            intent.putExtra("PointInfoPasswdYN", pointInfoPasswdYN)
            //QR 바코드 추가
            intent.putExtra("QrNo", mQrNo)
            // Product rows are converted to Products by CancelProduct_Data and sent under
            // ProductDetail together with Product set to true; without rows neither extra is
            // present.
            if (mProductData != null && mProductData!!.size > 0) {
                intent.putExtra("Product", true)
                var mProductDataList = ArrayList<Products>()
                mProductDataList = main2Activity!!.mBravetoPosSdk.CancelProduct_Data(mProductData)
                intent.putExtra("ProductDetail", mProductDataList)
            }
            // FLAG_ACTIVITY_NO_USER_ACTION is added to the launch of the loading screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
            startActivity(intent)
        } else {
            //결제 수단 세팅
            Setting.g_PayDeviceType = Setting.getPreference(
                main2Activity,
                "APPLICATION_PAYMENT_DEVICE_TYPE"
            )!!.let {
                // An empty preference means NONE; any other value must be an exact PayDeviceType
                // constant name or valueOf throws IllegalArgumentException.
                if (it.isEmpty() || it == "") Setting.PayDeviceType.NONE else Setting.PayDeviceType.valueOf(it)
            }
            if (Setting.g_PayDeviceType == Setting.PayDeviceType.BLE) {
                // 블루투스 상태 확인 후 pos 초기화 동작
                main2Activity!!.mBravetoPosSdk.BleIsConnected()
                // Connected BLE readers, and LINES devices, end here with no further action on
                // this path.
                if (!Setting.getBleIsConnected()) {
                    try {
                        val bleState =
                            main2Activity!!.mBravetoPosSdk.mblsSdk.GetBlueToothAdapter().state
                        // An adapter that is off or turning off stops with a toast; state 16 takes
                        // the same path.
                        if (bleState == BluetoothAdapter.STATE_OFF || bleState == BluetoothAdapter.STATE_TURNING_OFF || bleState == 16) {
                            showToastBox("블루투스, 위치 설정을 사용으로 해 주세요")
                            main2Activity!!.ReadyDialogHide()
                            return
                        } else {
                            // A reader picker, built with this fragment and the activity, is shown
                            // only if none is already showing, and it is stored on the activity.
                            if (main2Activity!!.myBleListDialog == null || !main2Activity!!.myBleListDialog.isShowing) {
                                main2Activity!!.myBleListDialog =
                                    CancelPointBleListDialog(
                                        this,
                                        main2Activity!!
                                    )
                                main2Activity!!.myBleListDialog.show()
                            }
                        }
                    } catch (ex: Exception) {
                        Log.d(TAG, "$ex")
                    }
                }
            } else if (Setting.g_PayDeviceType == Setting.PayDeviceType.LINES) {
            }
        }
    }

    /** 영수증 출력 시 체크 사항 */
    fun Print_Receipt() {

        // 사용 가능한 프린터가 있는지 체크 처리 필요
        /* 같은 클릭 방지 BEGIN */
        if (SystemClock.elapsedRealtime() - mPrintLastClickTime < 3000) {
            return
        }
        mPrintLastClickTime = SystemClock.elapsedRealtime()
        /* 같은 클릭 방지 END */

        printMsg=""

        // The path is chosen first by APPLICATION_PRINT_DEVICE_TYPE, then by the payment device: a
        // BLE print device must be connected, pass Utils.PrintDeviceCheck and have customer
        // printing on; CAT or LINES print devices, or a LINES payment device, go straight to
        // building the receipt.
        if (Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE") == Setting.PayDeviceType.BLE.toString()) {
            // 블루투스가 연결되었는지 체크
            main2Activity!!.mBravetoPosSdk.BleIsConnected()
            // BleIsConnected has just refreshed this flag; when it is false, the user is asked to
            // connect a printer and this tap ends without printing.
            if (Setting.getBleIsConnected() == false) {
                /***
                 * 인식된 리더기가 없습니다.
                 */
                showToastBox("BLE 리더기가 연결되지 않았습니다")
                try {
                    // state 16 is handled with the off states, as the comment below notes.
                    val state: Int = main2Activity!!.mBravetoPosSdk.mblsSdk.GetBlueToothAdapter().getState()
                    // 16: BLE 꺼지는 중
                    if (state == BluetoothAdapter.STATE_OFF || state == BluetoothAdapter.STATE_TURNING_OFF || state == 16) {
                        showToastBox("블루투스, 위치 설정을 사용으로 해 주세요")
                        main2Activity!!.ReadyDialogHide()
                        return
                    } else {
                        if (main2Activity!!.myBleListDialog != null && main2Activity!!.myBleListDialog.isShowing) {
                            return
                        }
                        // The picker for a BLE printer is built with this fragment and the
                        // activity and replaces the activity's myBleListDialog; printing does not
                        // continue from this tap.
                        main2Activity!!.myBleListDialog = ReceiptPointPrintReceiptBlePrinterDialog(this, main2Activity!!)
                        main2Activity!!.myBleListDialog.show()
                    }
                } catch (e: Exception) {
                    Log.d(TAG, e.toString())
                }
                return
            } else {
                // 프린트 기능이 있는지 확인해야 함
                var PrintDeviceType: String = Utils.PrintDeviceCheck(main2Activity)
                // PrintDeviceCheck returns an empty string when printing may go on; any other text
                // stops here with a toast.
                if (PrintDeviceType.length != 0) {
                    showToastBox("출력 가능한 장치가 없습니다")
                    return
                }
                // 프린드 기능 설정 여부 확인
                if (Setting.getPreference(main2Activity, Constants.PRINT_CUSTOMER) != Constants.PRINT_CUSTOMER) {
                    showToastBox("출력 옵션에 출력 가능 옵션(고객용)이 설정되지 않았습니다")
                    return
                }
            }
        } else if (Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE") == Setting.PayDeviceType.CAT.toString() || Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE") == Setting.PayDeviceType.LINES.toString() || Setting.g_PayDeviceType == Setting.PayDeviceType.LINES) {

        } else if (Setting.g_PayDeviceType == Setting.PayDeviceType.BLE) {

            // 블루투스가 연결되었는지 체크
            main2Activity!!.mBravetoPosSdk.BleIsConnected()

            // Used when the print device preference is not BLE, CAT or LINES but the payment
            // device is BLE; the checks match the branch above except that a reader picker is
            // shown.
            if (Setting.getBleIsConnected() == false) {
                /***
                 * 인식된 리더기가 없습니다.
                 */
                showToastBox("BLE 리더기가 연결되지 않았습니다")
                try {
                    val state: Int = main2Activity!!.mBravetoPosSdk.mblsSdk.GetBlueToothAdapter().getState()
                    // 16: BLE 꺼지는 중
                    if (state == BluetoothAdapter.STATE_OFF || state == BluetoothAdapter.STATE_TURNING_OFF || state == 16) {
                        showToastBox("블루투스, 위치 설정을 사용으로 해 주세요")
                        main2Activity!!.ReadyDialogHide()
                        return
                    } else {
                        if (main2Activity!!.myBleListDialog != null && main2Activity!!.myBleListDialog.isShowing) {
                            return
                        }
                        // This picker is a different dialog class from the printer picker above,
                        // built the same way.
                        main2Activity!!.myBleListDialog = ReceiptPointPrintReceiptBleReaderDialog(this, main2Activity!!)
                        main2Activity!!.myBleListDialog.show()
                    }
                } catch (e: Exception) {
                    Log.d(TAG, e.toString())
                }
                return
            } else {
                // 프린트 기능이 있는지 확인해야 함
                var PrintDeviceType: String = Utils.PrintDeviceCheck(main2Activity)
                if (PrintDeviceType.length != 0) {
                    showToastBox("출력 가능한 장치가 없습니다")
                    return
                }
                // 프린드 기능 설정 여부 확인
                if (Setting.getPreference(main2Activity, Constants.PRINT_CUSTOMER) != Constants.PRINT_CUSTOMER) {
                    showToastBox("출력 옵션에 출력 가능 옵션(고객용)이 설정되지 않았습니다")
                    return
                }
            }

        } else if (Setting.g_PayDeviceType == Setting.PayDeviceType.CAT) {

        }

        // Reached only when no check above returned, including the CAT payment device and any
        // unknown configuration.
        PrintReceiptInit()
    }

    /**
     * Builds the customer receipt into printMsg from the current view texts and mData, then hands
     * it to PrintReceipt. It appends without clearing printMsg, so callers clear it first, as
     * Print_Receipt does.
     */
    fun PrintReceiptInit() {
        // Stays "0" unless onlyMoney holds a non-zero total.
        var totalFees = "0"

        // Title
        printParser(Utils.PrintCenter(Utils.PrintBold(mTvwTitle.text.toString())) + Constants.PENTER)
        // 영수증번호 + 시간
        val receiptNo = mData.getid().toString()
        // Receipt number padded to six places as on screen, paired with the display time.
        var no = StringUtil.leftPad(receiptNo, "0", 6)
        printParser(Utils.PrintPad("No." + no, mTvwTime.text.toString()) + Constants.PENTER)
        // Line
        printParser(Utils.PrintLine("- ") + Constants.PENTER)

        // 상호명
        if (Utils.getString_euc_kr(mTvwStoreNm.text.toString()).size >= 28) {
            printParser(mTvwStoreNm.text.toString().trim() + Constants.PENTER)
            printParser(mTvwTID.text.toString().trim() + Constants.PENTER)
        } else {
            printParser(Utils.PrintPad(mTvwStoreNm.text.toString().trim(), mTvwTID.text.toString()) + Constants.PENTER)
        }

        // 대표자명 + 사업자 번호 + 연락처
        if (Utils.getString_euc_kr(mTvwOwner.text.toString()).size >= 18) {
            printParser(mTvwOwner.text.toString().trim() + Constants.PENTER)
            printParser(Utils.PrintPad(ReceiptParsing.parsingbsn(mTvwBusineNumber.text.toString().trim()), ReceiptParsing.phoneParser(mTvwPhone.text.toString().trim())) + Constants.PENTER)
        } else {
            // The phone view text still carries its "Tel: " prefix when it is passed to the phone
            // parser.
            printParser(Utils.Print3Pad(mTvwOwner.text.toString().trim(), parsingbsn(mTvwBusineNumber.text.toString().trim()), phoneParser(mTvwPhone.text.toString().trim())) + Constants.PENTER)
        }

        // 상호명 주소 + 연락처
        printParser(mTvwAddr.text.toString().trim() + Constants.PENTER)
        // Line
        printParser(Utils.PrintLine("- ") + Constants.PENTER)
        // 결제수단 (카드명)
        if (mTvwIssuer.text.toString() != "") {
            // The issuer view already starts with its Korean label from initRes, so it is printed
            // as is.
            printParser(mTvwIssuer.text.toString().trim() + Constants.PENTER)
        } else {
            printParser("카드종류 " + Constants.PENTER)
        }

        // 카드번호 + 거래유형
        printParser(Utils.PrintPad(mTvwCardNum.text.toString().trim(), mTvwTradeType.text.toString()) + Constants.PENTER)
        // 거래일시
        printParser(Utils.PrintPad(mTvwAuDateTitle.text.toString(), parsingDate(mData.auDate)) + Constants.PENTER)
        // 승인번호 + 인식방법
        printParser(Utils.PrintCenterBoldPad("승인번호 ", Utils.PrintBold(mTvwAuNum.text.toString().trim()), mTvwInputType.text.toString()) + Constants.PENTER)
        // 가맹점No
        if (mData.mchNo.isNotEmpty() && mData.mchNo != "") {
            val mchNo = mData.mchNo.replace(" ", "")
            printParser(Utils.PrintPad("가맹점No", mchNo) + Constants.PENTER)
        }
        // 서비스 이름 + 코세스
        printParser(Utils.PrintPad(mTvwServiceName.text.toString().trim(), mTvwBraveto.text.toString()) + Constants.PENTER)

        // CancelInfo "1" adds the original approval date line, formatted by parsingDate.
        if (CancelInfo == "1") {
            // 취소 영수증 일때만 원거래 일자
            printParser(Utils.PrintPad("원거래일", parsingDate(mData.oriAuDate)) + Constants.PENTER)
        }

        // Line
        printParser(Utils.PrintLine("- ") + Constants.PENTER)

        // 결제정보
        /* 물품정보 - 관련 주석 BEGIN */
        if (mProductData != null && mProductData!!.size > 0) {
            // 상품
            printParser(Utils.Print3Pad(StringUtil.rightPad("상품", " ", 9), "단가  수량", "금액") + Constants.PENTER)
            // Each product prints two lines: the name padded to 9 characters, then unit price with
            // count and the line total under an empty name column.
            val count = mProductData!!.size
            for (i in 0 until count) {
                // Non-numeric price or count counts as 0 in the total, matching the on-screen
                // rows.
                val price = (mProductData!![i].price.toIntOrNull() ?: 0)
                val quantity = (mProductData!![i].count.toIntOrNull() ?: 0)
                val total = price * quantity


                // 결제정보
                val productName = mProductData!![i].name
                val paddedName = StringUtil.rightPad(productName.trim(), " ", 9)
                printParser(paddedName + Constants.PENTER)
                var amount: String
                var total2: String
                // On a cancellation with a zero or empty price only a zero amount is printed, with
                // an empty total column.
                if (mData.cancel == "1") {
                    if (!Utils.isNullOrEmpty(mProductData!![i].price) && mProductData!![i].price != "0") {
                        amount = "-" + Utils.PrintMoney(mProductData!![i].price) + "원" + "  " + mProductData!![i].count + "개"
                        total2 = "-" + Utils.PrintMoney(total.toString()) + "원"
                    } else {
                        amount = Utils.PrintMoney("0") + "원"
                        total2 = ""
                    }
                } else {
                    amount = Utils.PrintMoney(mProductData!![i].price) + "원" + "  " + mProductData!![i].count + "개"
                    total2 = Utils.PrintMoney(total.toString()) + "원"
                }
                printParser(Utils.Print3Pad(StringUtil.rightPad("", " ", 9), amount, total2) + Constants.PENTER)
            }

            // Line
            printParser(Utils.PrintLine("- ") + Constants.PENTER)
        }
        /* 물품정보 - 관련 주석 END */

        // 금액
        if (Utils.isNullOrEmpty(onlyMoney) == false && onlyMoney != "0") {
            totalFees = onlyMoney
        }

        // On a cancellation the minus sign is printed in front of the total, including a zero
        // total.
        if (mData.cancel == "1") {
            printParser(Utils.PrintPad("금    액 ", "-" + Utils.PrintMoney(totalFees) + "원") + Constants.PENTER)
        } else {
            printParser(Utils.PrintPad("금    액 ", Utils.PrintMoney(totalFees) + "원") + Constants.PENTER)
        }

        // 포인트
        val earnPoint = mData.ptEarnPoint
        // Points are printed from mData with labels for earned, available and accumulated points,
        // each formatted by PrintMoney with a "P" suffix.
        printParser(Utils.PrintPad("적립포인트 ", Utils.PrintMoney(earnPoint.trim()) + "P") + Constants.PENTER)
        val usePoint = mData.ptUsePoint
        printParser(Utils.PrintPad("가용포인트 ", Utils.PrintMoney(usePoint.trim()) + "P") + Constants.PENTER)
        val allPoint = mData.ptTotalPoint
        printParser(Utils.PrintPad("누적포인트 ", Utils.PrintMoney(allPoint.trim()) + "P") + Constants.PENTER)

        // Line
        printParser(Utils.PrintLine("- ") + Constants.PENTER)

        // 비고
        if (!Utils.isNullOrEmpty(mData.message!!) && mData.message != "") {
            // The message line is added only when the trade has message text.
            printParser("메시지 " + mData.message.toString() + Constants.PENTER)
        }

        // The optional footer follows the same PRINT_LOW_USE switch as on screen.
        if (Setting.getPreference(main2Activity, Constants.PRINT_LOW_USE) == Constants.PRINT_LOW_USE) {
            printParser(Setting.getPreference(main2Activity, Constants.PRINT_LOWLAVEL) + Constants.PENTER)
        }
        // BLE printers whose name contains WSP or WOOSIM get two blank padding lines at the end.
        if (Setting.getBleName().contains("WSP") || Setting.getBleName().contains("WOOSIM")) {

            printParser(Utils.PrintLine("  ") + Constants.PENTER)
            printParser(Utils.PrintLine("  ") + Constants.PENTER)
        }
        PrintReceipt(printMsg)
    }

    // 출력할 문자열을 출력 버퍼에 추가
    fun printParser(_msg: String) {
        // Appends as is; line breaks come from the Constants.PENTER the caller adds.
        printMsg += _msg
    }

    // 서브에서 영수증 출력 처리
    fun PrintReceipt(_msg: String) {
        // strMsg keeps this text even after the result callbacks reset printMsg, because Strings
        // are immutable.
        val strMsg = "" + _msg
        // Throws if the fragment is detached, before the dialog is created.
        main2Activity!!.let {
            val tempDialogListener = object :
                PrintDialog.DialogBoxListener {
                // PrintDialog result: shows the message, clears printMsg and resets the device
                // that matches the print device preference, or the payment device when the
                // preference names none of BLE, CAT or LINES.
                override fun onResult(_msg: String) {
                    showToastBox(_msg)
                    printMsg = ""
                    if(Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE") == Setting.PayDeviceType.BLE.toString()){
                        if (Setting.g_PayDeviceType === Setting.PayDeviceType.BLE) {
                            main2Activity!!.mBravetoPosSdk.__BLEDeviceInit(null, "99")
                        }
                    }else if(Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE") == Setting.PayDeviceType.CAT.toString()){
                        if (Setting.g_PayDeviceType === Setting.PayDeviceType.CAT) {
                            mCatSdk!!.Cat_SendCancelCommandE(false)
                        }
                    }else if(Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE") == Setting.PayDeviceType.LINES.toString()) {
                        main2Activity!!.mBravetoPosSdk.DeviceReset()
                    }else{
                        if (Setting.g_PayDeviceType === Setting.PayDeviceType.BLE) {
                            main2Activity!!.mBravetoPosSdk.__BLEDeviceInit(null, "99")
                        } else if (Setting.g_PayDeviceType === Setting.PayDeviceType.CAT) {
                            mCatSdk!!.Cat_SendCancelCommandE(false)
                        } else {
                            main2Activity!!.mBravetoPosSdk.DeviceReset()
                        }
                    }
                }
            }
            // Progress dialog shown while printing; the reply handlers below dismiss it.
            var printSet = PrintDialog(it, "프린트 중입니다.", 30, tempDialogListener)
            printSet.show()
            try {
                if (Setting.getPreference(
                        main2Activity,
                        "APPLICATION_PRINT_DEVICE_TYPE"
                    ) == Setting.PayDeviceType.BLE.toString()
                ) {
                    // Woosim path builds the byte stream in order: text style, left alignment 0,
                    // the parsed receipt, then the print command.
                    if (Setting.getBleName().contains("WSP") || Setting.getBleName().contains("WOOSIM")) {
                        var bsData = Command.BLEPrintParser(strMsg)
                        var bos = ByteArrayOutputStream()
                        bos.write(
                            WoosimCmd.setTextStyle(
                                true,
                                true,
                                false,
                                1, 1
                            )
                        ) //  폰트 크기
                        bos.write(WoosimCmd.setTextAlign(0))
                        bsData?.let {
                            bos.write(bsData)
                        }
                        bos.write(WoosimCmd.printData())
                        // Seven-second fallback: if the printer has not answered, the BLE device
                        // is initialized with "99" and the dialog dismissed on that reply. The
                        // printer reply below cancels the timer.
                        val countDownTimer = object : CountDownTimer(7000, 1000) {
                            override fun onTick(millisUntilFinished: Long) {
                            }

                            override fun onFinish() {
                                if (main2Activity == null) return
                                // Skipped when the fragment has detached in the meantime.
                                main2Activity!!.mBravetoPosSdk.__BLEDeviceInit({ it1 ->
                                    printMsg = ""
                                    if (it1 != null && it1.size >= 4) {
                                        if (it1[3] == Command.ACK) {
                                            showToastBox("프린트를 종료하였습니다")
                                            printSet.dismissDialog()
                                        }else{
                                            printSet.dismissDialog()
                                        }
                                    }else{
                                        showToastBox(
                                            Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오")
                                        printSet.dismissDialog()
                                    }
                                }, "99")
                            }
                        }.start()

                        // Sent 1000 ms later, wrapped by Utils.MakePacket with the PrintSumsung
                        // command.
                        Handler(
                            Looper.getMainLooper()
                        ).postDelayed({
                            main2Activity!!.mBravetoPosSdk.__Printer(
                                Utils.MakePacket(
                                    Command.PrintSumsung,
                                    bos.toByteArray()
                                )
                            ) {
                                countDownTimer.cancel()
                                // Reply byte 3 is the code: NAK or ACK end printing; PrintSumsung
                                // means byte 4 holds the result, '0' done, '1' no paper or cover
                                // open, '2' low battery, anything else failed.
                                if (it != null && it.size >= 4) {
                                    val resCode = it[3]
                                    if (resCode == Command.NAK) {
                                        showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 NAK 수신")
                                        printSet.dismissDialog()
                                    } else if (resCode == Command.ACK) {
                                        showToastBox("프린트를 종료하였습니다")
                                        printSet.dismissDialog()
                                    } else {
                                        printMsg = ""
                                        if (resCode == Command.PrintSumsung) {
                                            val resultCode = it[4]
                                            if (resultCode == '0'.toByte()) {
                                                showToastBox("프린트를 완료하였습니다")
                                                printSet.dismissDialog()
                                            } else if (resultCode == '1'.toByte()) {
                                                showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                                printSet.dismissDialog()
                                            } else if (resultCode == '2'.toByte()) {
                                                showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                                printSet.dismissDialog()
                                            } else {
                                                showToastBox("프린트를 실패하였습니다")
                                                printSet.dismissDialog()
                                            }

                                        } else {
                                            // Other codes at byte 3 are read again at bytes 9 and
                                            // 10, so such replies must be at least 11 bytes long.
                                            if(it.size < 11) {
                                                showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오")
                                                printSet.dismissDialog()
                                                return@__Printer
                                            }
                                            val resCode2 = it[9]
                                            // 일부 NAK+ACK 데이터 수신되는 기기/전문 대응
                                            if (resCode2 == Command.PrintSumsung) {
                                                val resultCode2 = it[10]
                                                if (resultCode2 == '0'.toByte()) {
                                                    showToastBox("프린트를 완료하였습니다")
                                                    printSet.dismissDialog()
                                                } else if (resultCode2 == '1'.toByte()) {
                                                    showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                                    printSet.dismissDialog()
                                                } else if (resultCode2 == '2'.toByte()) {
                                                    showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                                    printSet.dismissDialog()
                                                } else {
                                                    showToastBox("프린트를 실패하였습니다")
                                                    printSet.dismissDialog()
                                                }
                                            }
                                        }

                                    }
                                } else {
                                    showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오")
                                    printSet.dismissDialog()
                                }
                            }
                        }, 1000)
                    } else {
                        // Other BLE printers: the device is initialized with "99", then after 1000
                        // ms the parsed data goes to __BLEPrinter; any non-null reply dismisses
                        // the dialog, and only an ACK shows a toast.
                        var bsData = Command.BLEPrintParser(strMsg)
                        main2Activity!!.mBravetoPosSdk.__BLEDeviceInit(null, "99")
                        Handler(
                            Looper.getMainLooper()
                        ).postDelayed({
                            main2Activity!!.mBravetoPosSdk.__BLEPrinter(bsData) { bs, flag ->
                                bs?.let {
                                    if (it.size >= 4) {
                                        if (it[3] == Command.ACK) {
                                            showToastBox("프린트를 종료하였습니다")
                                        }
                                    }
                                    printSet.dismissDialog()
                                }
                            }
                        }, 1000)
                    }
                } else if(Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE") == Setting.PayDeviceType.CAT.toString()) {
                    // CAT print: COMPLETE_PRINT is the only success type; "SHOW" and any other
                    // type are reported as failures, and every callback dismisses the dialog.
                    mCatSdk = CatPaymentSdk(
                        main2Activity, Constants.CatPayType.Print,
                        SerialInterface.CatPaymentListener { _msg, _type, _ ->
                            if(_type == "SHOW"){
                                showToastBox("$_msg\n프린트를 실패하였습니다")
                            }else if(_type == "COMPLETE_PRINT"){
                                showToastBox("프린트를 완료하였습니다")
                            }else{
                                showToastBox("$_msg\n프린트를 실패하였습니다")
                            }
                            printSet.dismissDialog()
                        })
                    mCatSdk.Print(main2Activity, strMsg, false)

                } else if(Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE") == Setting.PayDeviceType.LINES.toString()) {
                    // Picks the USB printer by a model string in the device name; the last
                    // matching device wins, and no match ends with a toast.
                    var deviceAddr = ""
                    for(n in main2Activity!!.mBravetoPosSdk.mDevicesList){
                        val devices = n
                        if(devices.name.contains("KMP-C102")){
                            deviceAddr = devices.getmAddr()
                        }
                    }

                    // Requires a real address; the text "null" is rejected as well as an empty or
                    // blank one.
                    if(deviceAddr.length > 0 && !deviceAddr.isBlank() && deviceAddr != "" && deviceAddr != "null"){
                        var bsData = Command.BLEPrintParser(strMsg)

                        // The POS is initialized with "99" first; a timeout gets one retry, and
                        // the print is sent only after an ACK.
                        main2Activity!!.mBravetoPosSdk.__PosInit("99", { it1,int1 ->
                            if(int1 == -1){
                                //포스 초기화 우선 진행
                                main2Activity!!.mBravetoPosSdk.__PosInit("99", { it2,int2 ->
                                    //포스 초기화 응답
                                    if(int2 != -1) {
                                        // The retried init's byte 3 decides: ACK prints, NAK
                                        // dismisses with a toast, anything else leaves the dialog
                                        // open until its own time runs out.
                                        var resCode = it2[3]
                                        if (resCode == Command.ACK) {
                                            //usb연결 프린터 프린트 실행
                                            main2Activity!!.mBravetoPosSdk.__USBPrinter(bsData, { bs, flag ->
                                                printMsg = ""
                                                bs?.let {
                                                    if (it.size >= 4) {
                                                        val resCode = it[3]
                                                        if (resCode == Command.NAK) {
                                                            showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 NAK 수신")
                                                            printSet.dismissDialog()
                                                        } else if (resCode == Command.PrintSumsung) {
                                                            val resultCode = it[4]
                                                            if (resultCode == '0'.toByte()) {
                                                                showToastBox("프린트를 완료하였습니다")
                                                                printSet.dismissDialog()
                                                            } else if (resultCode == '1'.toByte()) {
                                                                showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                                                printSet.dismissDialog()
                                                            } else if (resultCode == '2'.toByte()) {
                                                                showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                                                printSet.dismissDialog()
                                                            } else {
                                                                showToastBox("프린트를 실패하였습니다")
                                                                printSet.dismissDialog()
                                                            }
                                                            // The device is reset after every result read from a
                                                            // PrintSumsung reply.
                                                            main2Activity!!.mBravetoPosSdk.DeviceReset()
                                                        }
                                                    } else {
                                                        showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오")
                                                        printSet.dismissDialog()
                                                    }
                                                }
                                            }, deviceAddr)

                                        } else if (resCode == Command.NAK) {

                                            printSet.dismissDialog()
                                            showToastBox(Command.CommandTIMEOUTNAK(0xA0.toByte()) + "장치 NAK 수신")

                                        }
                                    }
                                },deviceAddr)
                            }else {
                                // The first init was answered in time, so its byte 3 decides
                                // directly.
                                var resCode = it1[3]

                                if (resCode == Command.NAK) {
                                    printSet.dismissDialog()
                                    showToastBox(Command.CommandTIMEOUTNAK(0xA0.toByte()) + "장치 NAK 수신")
                                } else if(resCode == Command.ACK) {
                                    //usb연결 프린터 프린트 실행
                                    main2Activity!!.mBravetoPosSdk.__USBPrinter(
                                        bsData,
                                        { bs, flag ->
                                            if(flag == -1){
                                                // -1 timeout 발생 비정상 처리
                                                showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 응답 시간 초과")
                                                // On a print timeout the POS is initialized again,
                                                // and if that also times out the USB link is
                                                // released and permission requested.
                                                printSet.dismissDialog()
                                                main2Activity!!.mBravetoPosSdk.__PosInit("99",{  it,int->
                                                    if(int == -1){
                                                        main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
                                                        main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
                                                    }else{
                                                        var resCode = it[3]
                                                        if(resCode == Command.ACK) {

                                                        }else if(resCode == Command.NAK) {

                                                        }
                                                    }
                                                },deviceAddr)
                                            }else {
                                                printMsg = ""
                                                if (bs != null && bs.size >= 4) {
                                                    var resCode = bs[3]
                                                    if (resCode == Command.NAK) {
                                                        showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 NAK 수신")
                                                        printSet.dismissDialog()
                                                    } else if (bs[3] == Command.PrintSumsung) {
                                                        val resultCode = bs[4]
                                                        if (resultCode == '0'.toByte()) {
                                                            showToastBox("프린트를 완료하였습니다")
                                                            printSet.dismissDialog()
                                                        } else if (resultCode == '1'.toByte()) {
                                                            showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                                            printSet.dismissDialog()
                                                        } else if (resultCode == '2'.toByte()) {
                                                            showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                                            printSet.dismissDialog()
                                                        } else {
                                                            showToastBox("프린트를 실패하였습니다")
                                                            printSet.dismissDialog()
                                                        }
                                                        main2Activity!!.mBravetoPosSdk.DeviceReset()
                                                    }
                                                } else {
                                                    showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오")
                                                    printSet.dismissDialog()
                                                }
                                            }
                                        }, deviceAddr)
                                }
                            }
                        },deviceAddr)
                    }else{
                        showToastBox("프린트 가능한 제품을 찾지 못했습니다")
                        printSet.dismissDialog()
                    }

                }else {
                    // Falls back to the payment device type when the print preference names no
                    // known device: BLE follows the BLE printer steps above, CAT the CAT steps,
                    // anything else the USB printer steps.
                    if (Setting.g_PayDeviceType === Setting.PayDeviceType.BLE) {
                        if (Setting.getBleName().contains("WSP") || Setting.getBleName()
                                .contains("WOOSIM")
                        ) {
                            var bsData = Command.BLEPrintParser(strMsg)
                            var bos = ByteArrayOutputStream()
                            bos.write(
                                WoosimCmd.setTextStyle(
                                    true,
                                    true,
                                    false,
                                    1, 1
                                )
                            ) // 폰트 크기
                            bos.write(WoosimCmd.setTextAlign(0))
                            bsData?.let {
                                bos.write(bsData)
                            }
                            bos.write(WoosimCmd.printData())

                            val countDownTimer = object : CountDownTimer(7000, 1000) {
                                override fun onTick(millisUntilFinished: Long) {
                                }

                                override fun onFinish() {
                                    if (main2Activity == null) return
                                    main2Activity!!.mBravetoPosSdk.__BLEDeviceInit({ it1 ->
                                        printMsg = ""
                                        if (it1 != null && it1.size >= 4) {
                                            if (it1[3] == Command.ACK) {
                                                showToastBox("프린트를 종료하였습니다")
                                                printSet.dismissDialog()
                                            }else{
                                                printSet.dismissDialog()
                                            }
                                        }else{
                                            showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오")
                                            printSet.dismissDialog()
                                        }
                                    }, "99")
                                }
                            }.start()

                            Handler(
                                Looper.getMainLooper()
                            ).postDelayed({
                                main2Activity!!.mBravetoPosSdk.__Printer(
                                    Utils.MakePacket(
                                        Command.PrintSumsung,
                                        bos.toByteArray()
                                    )
                                ) {
                                    countDownTimer.cancel()
                                    if (it != null && it.size >= 4) {
                                        val resCode = it[3]
                                        if (resCode == Command.ACK) {
                                            showToastBox("프린트를 종료하였습니다")
                                            printSet.dismissDialog()
                                        } else {
                                            printMsg = ""
                                            if (resCode == Command.PrintSumsung) {
                                                val resultCode = it[4]
                                                if (resultCode == '0'.toByte()) {
                                                    showToastBox("프린트를 완료하였습니다")
                                                    printSet.dismissDialog()
                                                } else if (resultCode == '1'.toByte()) {
                                                    showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                                    printSet.dismissDialog()
                                                } else if (resultCode == '2'.toByte()) {
                                                    showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                                    printSet.dismissDialog()
                                                } else {
                                                    showToastBox("프린트를 실패하였습니다")
                                                    printSet.dismissDialog()
                                                }

                                            } else {
                                                if(it.size < 11) {
                                                    showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오")
                                                    printSet.dismissDialog()
                                                    return@__Printer
                                                }
                                                val resCode2 = it[9]
                                                // 일부 NAK+ACK 데이터 수신되는 기기/전문 대응
                                                if (resCode2 == Command.PrintSumsung) {
                                                    val resultCode2 = it[10]
                                                    if (resultCode2 == '0'.toByte()) {
                                                        showToastBox("프린트를 완료하였습니다")
                                                        printSet.dismissDialog()
                                                    } else if (resultCode2 == '1'.toByte()) {
                                                        showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                                        printSet.dismissDialog()
                                                    } else if (resultCode2 == '2'.toByte()) {
                                                        showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                                        printSet.dismissDialog()
                                                    } else {
                                                        showToastBox("프린트를 실패하였습니다")
                                                        printSet.dismissDialog()
                                                    }
                                                } else {
                                                    // Unlike the preference-driven BLE copy, this one
                                                    // reports an unexpected code at byte 9 with its own
                                                    // toast.
                                                    showToastBox("프린트 완료 데이터 수신 이상. 재연결 후 다시 시도해 주십시오")
                                                    printSet.dismissDialog()
                                                }
                                            }
                                        }
                                    } else {
                                        showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오")
                                        printSet.dismissDialog()
                                    }
                                }
                            }, 1000)
                        } else {
                            var bsData = Command.BLEPrintParser(strMsg)
                            main2Activity!!.mBravetoPosSdk.__BLEDeviceInit(null, "99")
                            Handler(
                                Looper.getMainLooper()
                            ).postDelayed({
                                main2Activity!!.mBravetoPosSdk.__BLEPrinter(bsData) { bs, flag ->
                                    bs?.let {
                                        if (it.size >= 4) {
                                            if (it[3] == Command.ACK) {
                                                showToastBox("프린트를 종료하였습니다")
                                            }
                                        }
                                        printSet.dismissDialog()
                                    }
                                }
                            }, 1000)
                        }
                    } else if (Setting.g_PayDeviceType === Setting.PayDeviceType.CAT) {
                        mCatSdk = CatPaymentSdk(
                            main2Activity, Constants.CatPayType.Print,
                            SerialInterface.CatPaymentListener { _msg, _type, _ ->
                                if(_type == "SHOW"){
                                    showToastBox("$_msg\n프린트를 실패하였습니다")
                                }else if(_type == "COMPLETE_PRINT"){
                                    showToastBox("프린트를 완료하였습니다")
                                }else{
                                    showToastBox("$_msg\n프린트를 실패하였습니다")
                                }
                                printSet.dismissDialog()
                            })
                        mCatSdk.Print(main2Activity, strMsg, false)

                    } else {
                        var deviceAddr = ""
                        for (n in main2Activity!!.mBravetoPosSdk.mDevicesList) {
                            val devices = n
                            if (devices.name.contains("KMP-C102")) {
                                deviceAddr = devices.getmAddr()
                            }
                        }

                        if (deviceAddr.isNotEmpty() && deviceAddr.isNotBlank() && deviceAddr != "" && deviceAddr != "null") {
                            var bsData = Command.BLEPrintParser(strMsg)

                            main2Activity!!.mBravetoPosSdk.__PosInit("99", { it1, int1 ->
                                if (int1 == -1) {
                                    //포스 초기화 우선 진행
                                    main2Activity!!.mBravetoPosSdk.__PosInit("99", { it2, int2 ->
                                        //포스 초기화 응답
                                        if (int2 != -1) {
                                            var resCode = it2[3]
                                            if (resCode == Command.ACK) {
                                                //usb연결 프린터 프린트 실행
                                                main2Activity!!.mBravetoPosSdk.__USBPrinter(bsData, { bs, flag ->
                                                    printMsg = ""
                                                    bs?.let {
                                                        if (it.size >= 4) {
                                                            val resCode = it[3]
                                                            if (resCode == Command.NAK) {
                                                                showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 NAK 수신")
                                                                printSet.dismissDialog()
                                                            } else if (resCode == Command.PrintSumsung) {
                                                                val resultCode = it[4]
                                                                if (resultCode == '0'.toByte()) {
                                                                    showToastBox("프린트를 완료하였습니다")
                                                                    printSet.dismissDialog()
                                                                } else if (resultCode == '1'.toByte()) {
                                                                    showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                                                    printSet.dismissDialog()
                                                                } else if (resultCode == '2'.toByte()) {
                                                                    showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                                                    printSet.dismissDialog()
                                                                } else {
                                                                    showToastBox("프린트를 실패하였습니다")
                                                                    printSet.dismissDialog()
                                                                }
                                                                main2Activity!!.mBravetoPosSdk.DeviceReset()
                                                            }
                                                        } else {
                                                            showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오")
                                                            printSet.dismissDialog()
                                                        }
                                                    }
                                                }, deviceAddr)

                                            } else if (resCode == Command.NAK) {

                                                printSet.dismissDialog()
                                                showToastBox(Command.CommandTIMEOUTNAK(0xA0.toByte()) + "장치 NAK 수신")

                                            }
                                        }
                                    }, deviceAddr)
                                } else {
                                    var resCode = it1[3]

                                    if (resCode == Command.NAK) {
                                        showToastBox(Command.CommandTIMEOUTNAK(0xA0.toByte()) + "장치 NAK 수신")
                                        printSet.dismissDialog()
                                    } else if (resCode == Command.ACK) {
                                        //usb연결 프린터 프린트 실행
                                        main2Activity!!.mBravetoPosSdk.__USBPrinter(
                                            bsData,
                                            { bs, flag ->
                                                if(flag == -1){
                                                    // -1 timeout 발생 비정상 처리
                                                    showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 응답 시간 초과")
                                                    printSet.dismissDialog()
                                                    main2Activity!!.mBravetoPosSdk.__PosInit("99",{  it,int->
                                                        if(int == -1){
                                                            main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
                                                            main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
                                                        }else{
                                                            var resCode = it[3]
                                                            if(resCode == Command.ACK) {

                                                            }else if(resCode == Command.NAK) {

                                                            }
                                                        }
                                                    },deviceAddr)
                                                }else {
                                                    printMsg = ""
                                                    if (bs != null && bs.size >= 4) {
                                                        var resCode = bs[3]
                                                        if (resCode == Command.NAK) {
                                                            showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 NAK 수신")
                                                            printSet.dismissDialog()
                                                        } else if (bs[3] == Command.PrintSumsung) {
                                                            val resultCode = bs[4]
                                                            if (resultCode == '0'.toByte()) {
                                                                showToastBox("프린트를 완료하였습니다")
                                                                printSet.dismissDialog()
                                                            } else if (resultCode == '1'.toByte()) {
                                                                showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                                                printSet.dismissDialog()
                                                            } else if (resultCode == '2'.toByte()) {
                                                                showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                                                printSet.dismissDialog()
                                                            } else {
                                                                showToastBox("프린트를 실패하였습니다")
                                                                printSet.dismissDialog()
                                                            }
                                                            main2Activity!!.mBravetoPosSdk.DeviceReset()
                                                        }
                                                    } else {
                                                        showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오")
                                                        printSet.dismissDialog()
                                                    }
                                                }
                                            }, deviceAddr)
                                    }
                                }
                            }, deviceAddr)
                        } else {
                            showToastBox("프린트 가능한 제품을 찾지 못했습니다")
                            printSet.dismissDialog()
                        }
                    }
                }
            } catch (ex: IOException) {
                // Only errors thrown while building the byte stream land here; the callbacks run
                // later, outside this try.
                ex.printStackTrace()
                showToastBox("프린트를 실패하였습니다")
                printSet.dismissDialog()
            }
        }
    }

    // 프린터 출력 처리
    private fun onPrinterResult(fragment:ReceiptPointFragment, data: ByteArray, loading: PrintDialog) {

        // Sends data with __Printer and reads the reply like PrintReceipt: NAK at byte 3 fails,
        // PrintSumsung at byte 3 takes the result from byte 4; other codes only clear printMsg.
        fragment.main2Activity!!.mBravetoPosSdk.__Printer(data) {
            // 응답 처리
            if (it != null && it.size >= 4) {
                if (it[3] == Command.NAK) {
                    fragment.showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 NAK 수신")
                    loading.dismissDialog()
                } else {
                    fragment.printMsg = ""
                    if (it[3] == Command.PrintSumsung) {
                        // 에러 구분
                        if (it[4] == '0'.toByte()){
                            fragment.showToastBox("프린트를 완료하였습니다")
                            loading.dismissDialog()
                        } else if (it[4] == '1'.toByte()) {
                            fragment.showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                            loading.dismissDialog()
                        } else if (it[4] == '2'.toByte()) {
                            fragment.showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                            loading.dismissDialog()
                        } else {
                            fragment.showToastBox("프린트를 실패하였습니다")
                            loading.dismissDialog()
                        }
                    }
                }
            } else {
                fragment.showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오")
                loading.dismissDialog()
            }
        }
    }

    // USB연결 프린터 출력 처리
    private fun onUsbPrinterResult(
        fragment:ReceiptPointFragment,
        loading: PrintDialog,
        data: ByteArray,
        port: String,
        bytesData: ByteArray?,
        status: Int,
    ) {
        // Handles the reply to a preceding POS init on port: a timeout releases USB, NAK stops,
        // ACK sends data to __USBPrinter on that port and reads its reply.
        if (status == -1) {
            // (-96).toByte() is the same byte as 0xA0 written elsewhere in this class.
            fragment.showToastBox(Command.CommandTIMEOUTNAK((-96).toByte()) + "장치 응답 시간 초과")
            loading.dismissDialog()
            fragment.main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
            fragment.main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
        } else {
            if (bytesData!![3] == Command.NAK) {
                fragment.showToastBox(Command.CommandTIMEOUTNAK((-96).toByte()) + "장치 NAK 수신")
                loading.dismissDialog()
            } else if (bytesData[3] == Command.ACK) {
                fragment.main2Activity!!.mBravetoPosSdk.__USBPrinter(data, { bs, int ->
                    if (int == -1) {
                        fragment.showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 응답 시간 초과")
                        loading.dismissDialog()

                        // After a print timeout the POS is initialized again, and only that init's
                        // own timeout releases the USB link.
                        fragment.main2Activity!!.mBravetoPosSdk.__PosInit("99", {data: ByteArray, i: Int ->
                            if (i == -1) {
                                fragment.main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
                                fragment.main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
                            } else {
                                data[3]
                            }
                        }, arrayOf(port))
                    } else {
                        // 응답 처리
                        fragment.printMsg = ""
                        // Reply handling matches the USB paths in PrintReceipt, including
                        // DeviceReset after a PrintSumsung result.
                        if (bs != null && bs.size >= 4) {
                            if (bs[3] == Command.NAK) {
                                fragment.showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 NAK 수신")
                                loading.dismissDialog()
                            } else if (bs[3] == Command.PrintSumsung) {
                                // 에러 구분
                                if (bs[4] == '0'.toByte()){
                                    fragment.showToastBox("프린트를 완료하였습니다")
                                    loading.dismissDialog()
                                } else if (bs[4] == '1'.toByte()) {
                                    fragment.showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                    loading.dismissDialog()
                                } else if (bs[4] == '2'.toByte()) {
                                    fragment.showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                    loading.dismissDialog()
                                } else {
                                    fragment.showToastBox("프린트를 실패하였습니다")
                                    loading.dismissDialog()
                                }
                                fragment.main2Activity!!.mBravetoPosSdk.DeviceReset()
                            }
                        } else {
                            fragment.showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오")
                            loading.dismissDialog()
                        }
                    }
                }, arrayOf(port))
            }
        }
    }

    // 프린터 출력 처리(Plain)
    private fun onPrinterResultPlain(fragment:ReceiptPointFragment, data: ByteArray, loading: PrintDialog) {

        // Like onPrinterResult but with no NAK branch: any reply of four or more bytes clears
        // printMsg, and only PrintSumsung at byte 3 produces a toast.
        fragment.main2Activity!!.mBravetoPosSdk.__Printer(data) {
            // 응답 처리
            if (it != null && it.size >= 4) {
                fragment.printMsg = ""
                if (it[3] == Command.PrintSumsung) {
                    // 에러 구분
                    if (it[4] == '0'.toByte()){
                        fragment.showToastBox("프린트를 완료하였습니다")
                        loading.dismissDialog()
                    } else if (it[4] == '1'.toByte()) {
                        fragment.showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                        loading.dismissDialog()
                    } else if (it[4] == '2'.toByte()) {
                        fragment.showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                        loading.dismissDialog()
                    } else {
                        fragment.showToastBox("프린트를 실패하였습니다")
                        loading.dismissDialog()
                    }
                }
            } else {
                fragment.showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오")
                loading.dismissDialog()
            }
        }
    }

    // USB연결 프린터 출력 처리(Plain)
    private fun onUsbPrinterResultPlain(
        fragment:ReceiptPointFragment,
        loading: PrintDialog,
        data: ByteArray,
        port: String,
        bytesData: ByteArray?,
        status: Int
    ) {
        // Follows the same steps as onUsbPrinterResult, timeout, NAK and ACK handling included.
        if (status == -1) {
            fragment.showToastBox(Command.CommandTIMEOUTNAK((-96).toByte()) + "장치 응답 시간 초과")
            loading.dismissDialog()
            fragment.main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
            fragment.main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
        } else {
            if (bytesData!![3] == Command.NAK) {
                fragment.showToastBox(Command.CommandTIMEOUTNAK((-96).toByte()) + "장치 NAK 수신")
                loading.dismissDialog()
            } else if (bytesData[3] == Command.ACK) {
                fragment.main2Activity!!.mBravetoPosSdk.__USBPrinter(data, { bs, int ->
                    if (int == -1) {
                        fragment.showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 응답 시간 초과")
                        loading.dismissDialog()

                        fragment.main2Activity!!.mBravetoPosSdk.__PosInit("99", {data: ByteArray, i: Int ->
                            if (i == -1) {
                                fragment.main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
                                fragment.main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
                            } else {
                                data[3]
                            }
                        }, arrayOf(port))
                    } else {
                        // 응답 처리
                        fragment.printMsg = ""
                        if (bs != null && bs.size >= 4) {
                            if (bs[3] == Command.NAK) {
                                fragment.showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 NAK 수신")
                                loading.dismissDialog()
                            } else if (bs[3] == Command.PrintSumsung) {
                                // 에러 구분
                                if (bs[4] == '0'.toByte()){
                                    fragment.showToastBox("프린트를 완료하였습니다")
                                    loading.dismissDialog()
                                } else if (bs[4] == '1'.toByte()) {
                                    fragment.showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                    loading.dismissDialog()
                                } else if (bs[4] == '2'.toByte()) {
                                    fragment.showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                    loading.dismissDialog()
                                } else {
                                    fragment.showToastBox("프린트를 실패하였습니다")
                                    loading.dismissDialog()
                                }
                                fragment.main2Activity!!.mBravetoPosSdk.DeviceReset()
                            }
                        } else {
                            fragment.showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오")
                            loading.dismissDialog()
                        }
                    }
                }, arrayOf(port))
            }
        }
    }

    // 사업자번호 파서
    fun parsingbsn(bsn: String): String {
        // Formats a business number as 3-2-5 from its first ten bytes once spaces are removed:
        // "12345 67890" becomes "123-45-67890". Nine bytes or fewer come back only without spaces,
        // and bytes after the tenth are dropped.
        return if (bsn != "") {
            val bytes = bsn.replace(" ", "").toByteArray()
            if (bytes.size > 9) {
                val b1 = bytes.sliceArray(0..2)
                val b1a = byteArrayOf('-'.toByte())
                val b2 = bytes.sliceArray(3..4)
                val b2a = byteArrayOf('-'.toByte())
                val b3 = bytes.sliceArray(5..9)
                val result = b1 + b1a + b2 + b2a + b3
                String(result, Charset.defaultCharset())
            } else {
                bsn.replace(" ", "")
            }
        } else {
            ""
        }
    }

    // 전화번호 파서
    fun phoneParser(tel: String): String {
        // Adds dashes by byte length after removing spaces: 9 bytes split 2-3-4, 10 split 2-4-4,
        // 11 split 3-4-4, so "12345678901" becomes "123-4567-8901". Other lengths come back
        // without spaces only; lengths count bytes in the default charset.
        return if (tel != "") {
            val telBytes = tel.replace(" ", "").toByteArray()
            if (telBytes.size == 9) {
                val b1 = telBytes.sliceArray(0..1)
                val b1a = byteArrayOf('-'.toByte())
                val b2 = telBytes.sliceArray(2..4)
                val b2a = byteArrayOf('-'.toByte())
                val b3 = telBytes.sliceArray(5..8)
                val result = b1 + b1a + b2 + b2a + b3
                String(result, Charset.defaultCharset())
            } else if (telBytes.size == 10) {
                val b1 = telBytes.sliceArray(0..1)
                val b1a = byteArrayOf('-'.toByte())
                val b2 = telBytes.sliceArray(2..5)
                val b2a = byteArrayOf('-'.toByte())
                val b3 = telBytes.sliceArray(6..9)
                val result = b1 + b1a + b2 + b2a + b3
                String(result, Charset.defaultCharset())
            } else if (telBytes.size == 11) {
                val b1 = telBytes.sliceArray(0..2)
                val b1a = byteArrayOf('-'.toByte())
                val b2 = telBytes.sliceArray(3..6)
                val b2a = byteArrayOf('-'.toByte())
                val b3 = telBytes.sliceArray(7..10)
                val result = b1 + b1a + b2 + b2a + b3
                String(result, Charset.defaultCharset())
            } else {
                tel.replace(" ", "")
            }
        } else {
            ""
        }
    }

    /**
     * YYMMDDHHMMSS => YY/MM/DD HH:MM:SS
     */
    fun parsingDate(date: String): String {

        // An empty date gives an empty string.
        if (date == "") { return ""                                                             }

        // Works on bytes, so one character is one byte only for ASCII digits.
        var input :ByteArray= date.toByteArray()
        var length = 12 // YYMMDDHHMMSS

        if (input.size > length) {
            input.dropLast(input.size - length)
        }
        var result = input

        // Fewer than 10 bytes is treated as a date alone, which needs at least 6 bytes: "123456"
        // gives "12/34/56".
        if (input.size < 10){ // 날짜만 있는 경우
            result = input.slice(0..1).toByteArray() + '/'.toByte() +
                    input.slice(2..3).toByteArray() + '/'.toByte() + input.slice(4..5).toByteArray()
            return String(result, Charset.defaultCharset())
        }

        //HH:MM:SS
        result = input.slice(0..1).toByteArray() + '/'.toByte()+
                input.slice(2..3).toByteArray() + '/'.toByte() + input.slice(4..5).toByteArray()+' '.toByte()+
                input.slice(6..7).toByteArray()+ ':'.toByte()+ input.slice(8..9).toByteArray()+ ':'.toByte()+input.slice(10..11).toByteArray()
        // The full form takes the first 12 bytes: "123456789012" gives "12/34/56 78:90:12"; an
        // input of 10 or 11 bytes makes slice throw.
        return String(result, Charset.defaultCharset())
    }


    /**
     * CAT devices return CAT_TID as stored; other devices return TID, or Constants.TEST_TID when
     * TID is empty.
     */
    fun getTid(): String {
        return when(Setting.DeviceType(main2Activity)){
            Setting.PayDeviceType.CAT ->{
                Setting.getPreference(main2Activity,"CAT_TID")!!
            }
            else -> {
                if(Setting.getPreference(main2Activity,"TID")==""){
                    Constants.TEST_TID
                }else{
                    Setting.getPreference(main2Activity,"TID")!!
                }
            }
        }
    }



    // 메시지 출력용 토스트 메소드
    fun showToastBox(msg: String) {
        // Posts to the main looper so any thread can call it; the activity is read when the post
        // runs, so after onDetach no toast appears.
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post {
            try {
                val toast = this.main2Activity?.let {
                    Toast.makeText(it, msg, Toast.LENGTH_SHORT)
                }
                toast?.show()
            } catch (e: Exception) {
                Log.d(TAG, e.toString())
            }
        }
    }

    // 바코드 스캔 액티비티 호출후 결과 처리
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // IntentIntegrator.parseActivityResult returns null for request codes it does not own,
        // which ends in the not-processed toast below.
        val result: IntentResult? = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_SIGNPAD -> {
                showToastBox("바코드 스캔이 처리되지 않았습니다")
            }
            else -> {
                if (result != null) {
                    // Empty or missing contents count as a cancelled scan; otherwise the text
                    // becomes mQrNo and the refund starts.
                    if (result.contents == null || result.contents == "") {
                        showToastBox("바코드 스캔이 처리되지 않았습니다")
                    } else {
                        mQrNo = result.contents!!
                        CancelPoint()
                    }

                } else {
                    showToastBox("바코드 스캔이 처리되지 않았습니다")
                }
            }
        }
    }
    fun imgSaveOnClick() {
        // Ignores taps within 3000 ms of the last accepted one.
        if (SystemClock.elapsedRealtime() - mImgLastClickTime < 3000) {
            return
        }
        mImgLastClickTime = SystemClock.elapsedRealtime()

        // Renders mLinearPoint at its current size; the view must already be laid out.
        val b = drawBitmap()

        if (b == null) {
            showToastBox("비트맵 이미지를 만들지 못했습니다")
            return
        }

        // Android 10 (Q) and later save through MediaStore without a storage permission; older
        // versions need WRITE_EXTERNAL_STORAGE first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Q 이상
            saveImageOnAboveAndroidQ(b)
        } else { // Q 미만
            if (ActivityCompat.checkSelfPermission(
                    this.main2Activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                saveImageOnUnderAndroidQ(b)
            } else {
                val permissions = arrayOf<String>(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                // Requests both storage permissions on the activity with request code 1 and
                // returns without saving; the user has to tap again once they are granted.
                ActivityCompat.requestPermissions(this.main2Activity!!, permissions, 1)
            }
        }
    }


    //Convert view to bitmap
    private fun drawBitmap(): Bitmap? {
        // Turns on the drawing cache and builds it, then getBitmapFromView draws mLinearPoint into
        // a fresh bitmap.
        mLinearPoint.isDrawingCacheEnabled = true
        mLinearPoint.buildDrawingCache()
        return getBitmapFromView()
    }

    fun getBitmapFromView(): Bitmap {
        // The bitmap matches the view's current size, so a view not yet laid out has a 0 width or
        // height and createBitmap throws; RGB_565 has no alpha channel.
        val bitmap = Bitmap.createBitmap(
            mLinearPoint.width, mLinearPoint.height,
            Bitmap.Config.RGB_565
        )
        val canvas = Canvas(bitmap)
        mLinearPoint.draw(canvas)
        return bitmap
    }

    @SuppressLint("Recycle")
    private fun saveImageOnAboveAndroidQ(bitmap: Bitmap) {

        // File name is the current epoch milliseconds plus ".png".
        val fileName = System.currentTimeMillis().toString() + ".png"

        val contentValues = ContentValues()
            contentValues.apply {
            put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/ImageSave")
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            // IS_PENDING 1 keeps the entry hidden from other apps while the PNG is written; it is
            // set back to 0 afterwards.
            put(MediaStore.Images.Media.IS_PENDING, 1)
        }


        // insert returns null when no row can be created, and the whole chain is null without a
        // context; then nothing is written and the failure toast shows.
        val uri = context?.contentResolver?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

        var saved = false
        if (uri != null) {
            try {

                val image = context?.contentResolver?.openFileDescriptor(uri, "w", null)

                if (image != null) {
                    image.use {
                        // The PNG is written at quality 100, which PNG ignores as it is lossless;
                        // both the descriptor and the stream are closed by use.
                        FileOutputStream(image.fileDescriptor).use { fos ->
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                        }
                    }

                    contentValues.clear()
                    contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                    context?.contentResolver?.update(uri, contentValues, null, null)

                    // saved is set before sharing, so an error while opening the chooser is caught
                    // but the save still counts as done.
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
        // On failure the MediaStore row created above is deleted.
        if (!saved) uri?.let { context?.contentResolver?.delete(it, null, null) }
        showToastBox(if (saved) "이미지 저장이 완료되었습니다" else "이미지 저장에 실패했습니다")
    }

    private fun sharedImage(file: File){

        val share = Intent()
            share.action= Intent.ACTION_SEND
            // FileProvider authority is the application's package name, so the manifest must
            // declare a provider with exactly that authority covering this path; otherwise
            // getUriForFile throws IllegalArgumentException, which saveImageOnUnderAndroidQ
            // catches.
            val photoURI = FileProvider.getUriForFile(main2Activity!!.applicationContext, (main2Activity!!.applicationContext.getPackageName()), file)

            share.putExtra(Intent.EXTRA_STREAM, photoURI)
            share.type = "image/*"



        // The chooser title comes from the btn_send_receipt string resource.
        startActivity(Intent.createChooser(share, resources.getText(R.string.btn_send_receipt)))
    }

    private fun sharedImage(photoURI: Uri){
        // Shares a MediaStore uri directly, so no FileProvider is needed on this path.
        val share = Intent()
            share.action= Intent.ACTION_SEND

            share.putExtra(Intent.EXTRA_STREAM, photoURI)
            share.type = "image/*"

        startActivity(Intent.createChooser(share, resources.getText(R.string.btn_send_receipt)))
    }

    private fun saveImageOnUnderAndroidQ(bitmap: Bitmap) {
        val fileName = System.currentTimeMillis().toString() + ".png"
        // Writes to DCIM/imageSave under the external storage root, creating the folder if it is
        // missing.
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

            // The media scanner broadcast makes the new file visible to gallery apps.
            context?.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(fileItem)))

            // Sharing runs before saved is set, so a sharing error reports the save as failed even
            // though the file has been written.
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





    // 설정에 따라 화면 방향을 지정하는 메소드
    private fun UISetting() {
        // Releases the orientation lock taken for a "last" receipt: PRODUCT_UI forces sensor
        // landscape, any other value returns to the user setting; nothing happens when detached.
        if(main2Activity != null){
            if (Setting.getPreference(main2Activity, "PRODUCT_COMMON_APPTOAPP") == "PRODUCT_UI") {
                main2Activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            } else if (Setting.getPreference(main2Activity, "PRODUCT_COMMON_APPTOAPP") == "APPTOAPP_UI") {
                main2Activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
            } else {
                main2Activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
            }
        }
    }
}
