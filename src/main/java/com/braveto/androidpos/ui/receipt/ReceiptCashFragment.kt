/*
 * Shows one stored cash-receipt trade as an on-screen receipt and offers three actions on it:
 * refund, print, and save as an image. After inflation, init binds the views and posts initRes,
 * which loads the trade and its product lines into mData, mProductData, TID, onlyMoney and
 * totalMoney. The refund handler and the printing code read those fields, so neither works until
 * initRes has run. Refunds are handed off as intents to a loading activity. Printing builds the
 * whole receipt text in printMsg, sends it over BLE, a CAT terminal or a line device, and reports
 * the answer through toasts and a progress dialog.
 */
package com.braveto.androidpos.ui.receipt

import android.bluetooth.BluetoothAdapter
import android.content.ContentResolver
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
import com.braveto.androidpos.CashICLoadingActivity
import com.braveto.androidpos.CashLoadingActivity
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.PrintDialog
import com.braveto.androidpos.R
import com.braveto.androidpos.sdk.CatPaymentSdk
import com.braveto.androidpos.sdk.Command
import com.braveto.androidpos.sdk.Devices.Devices
import com.braveto.androidpos.sdk.SerialPort.SerialInterface
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.StringUtil
import com.braveto.androidpos.sdk.Utils
import com.braveto.androidpos.sdk.Utils.isNullOrEmpty
import com.braveto.androidpos.sdk.ble.MyBleListDialog
import com.braveto.androidpos.sdk.db.sqliteDbSdk
import com.braveto.androidpos.sdk.van.Constants
import com.braveto.androidpos.sdk.van.Constants.PENTER
import com.braveto.androidpos.sdk.van.Constants.PRINT_LOWLAVEL
import com.braveto.androidpos.sdk.van.Constants.PRINT_LOW_USE
import com.braveto.androidpos.ui.product.model.Products
import com.braveto.androidpos.ui.special.CommonDialog
import com.braveto.androidpos.ui.special.ReceiptParsing
import com.woosim.printer.WoosimCmd
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable
import java.nio.charset.Charset
import java.util.ArrayList
import kotlin.text.Regex

/**
 * Lifecycle order matters here: onAttach sets main2Activity, onCreate reads the arguments, and
 * onCreateView inflates m_view and calls init. Most members dereference main2Activity and m_view
 * with !!, so they must be used only while the fragment is attached and its view exists. The
 * lateinit mData is filled only by initRes.
 */
class ReceiptCashFragment: Fragment() {
    companion object {
        const val KEY_TID = "tid"
        const val KEY_VALUE = "value"

        @JvmStatic
        fun newInstance(_tid: String, _value: String): ReceiptCashFragment {
            return ReceiptCashFragment().apply {
                arguments = Bundle().apply {
                    putString("tid", _tid)
                    putString("value", _value)
                }
            }
        }
    }

    /**
     * Inflated in onCreateView before init runs. Every findViewById in init and initRes goes
     * through it with !!, so those methods throw if they are called before the view exists.
     */
    var m_view: View? = null
    lateinit var mTvwTitle: TextView
    lateinit var mTvwMchNo: TextView
    lateinit var mTvwCustomNum: TextView
    lateinit var mTvwTradeType: TextView
    lateinit var mLinearCancel: LinearLayout
    lateinit var mTvwNo: TextView
    lateinit var mLinearAuNum: LinearLayout
    lateinit var mTvwAuNum: TextView
    lateinit var mTvwTime: TextView
    lateinit var mTvwMoney: TextView
    lateinit var mTvwVat: TextView
    lateinit var mTvwSvc: TextView
    lateinit var mTvwTxf: TextView
    lateinit var mTvwTotalMoney: TextView
    lateinit var mLinearProduct: LinearLayout
    lateinit var mTvwStoreNm: TextView
    lateinit var mTvwOwner: TextView
    lateinit var mTvwBusineNumber: TextView
    lateinit var mTvwAddr: TextView
    lateinit var mTvwPhone: TextView
    lateinit var mTvwTarget: TextView
    lateinit var mBtnCancel: Button
    lateinit var mBtnPrint: Button
    lateinit var mBtnImageSave: Button
    lateinit var mTvwTID: TextView
    lateinit var mTvwMsg: TextView
    lateinit var mLinearProductParent: LinearLayout
    lateinit var mLinearTxf: LinearLayout
    lateinit var mLinearSvc: LinearLayout
    lateinit var mLinearCash: LinearLayout
    /**
     * Timestamp of the last accepted image-save tap, from SystemClock.elapsedRealtime.
     * imgSaveOnClick ignores any tap that comes within 3000 ms of it.
     */
    private var mImgLastClickTime: Long = 0
    /**
     * Timestamp of the last accepted print tap. Print_Receipt applies the same 3000 ms debounce
     * with it. The print and image buttons keep separate timestamps, so one does not block the
     * other.
     */
    private var mPrintLastClickTime: Long = 0
    /**
     * The trade shown on screen. It is assigned only in initRes. Reading it earlier, for example
     * by tapping refund before the 100 ms delayed load has finished, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mData: sqliteDbSdk.DBTradeResult
    /**
     * Assigned only in the CAT branches of PrintReceipt, when a CatPaymentSdk is created for a
     * print job. The dialog result callback reads it to send the cancel command to the CAT device.
     */
    lateinit var mCatSdk: CatPaymentSdk
    /**
     * Set from the host activity in onAttach and cleared in onDetach. Posted callbacks such as
     * showToastBox and the timeout's onFinish test it for null before use.
     */
    var main2Activity: Main2Activity? = null
    lateinit var mLinearCashNum: LinearLayout
    lateinit var mTvwInputType: TextView
    lateinit var mLinearCashBank: LinearLayout
    lateinit var mTxtCashICBank: TextView
    lateinit var mLinearCashAcuire: LinearLayout
    lateinit var mTxtCashICAcuire: TextView
    lateinit var mTvwAuDate: TextView
    lateinit var mTvwAuDateTitle: TextView
    lateinit var mLinearOriNum: LinearLayout
    lateinit var mTvwOriAuNum: TextView
    lateinit var mLinearOriDate: LinearLayout
    lateinit var mTvwOriDate: TextView

    private val TAG: String = "ReceiptCashFragment"
    /**
     * Terminal id for the shown trade. initRes sets it from the stored trade, or from getTid when
     * the stored value is empty. The refund intents and the masked TID line use it.
     */
    var TID: String = ""
    private var tradeType: String = ""
    /**
     * Copy of mData.cancel taken at the end of initRes. PrintReceiptInit checks it for "1" to
     * decide whether to print the original-trade date line.
     */
    private var CancelInfo: String = ""
    private var oriAudate: String = ""
    private var mchNo: String = ""
    /**
     * Receipt total as a decimal string. initRes computes it differently for CAT and non-CAT
     * trades. Every refund path converts it with toInt, so it must hold digits only.
     */
    private var totalMoney: String = ""
    /**
     * The amount shown on the 금액 line. For non-CAT trades it is money minus the tax-free part; for
     * CAT trades it is the stored money as is.
     */
    private var onlyMoney: String = ""
    /**
     * Product lines of the trade. initRes replaces the list only when the trade has a non-empty
     * productNum. Otherwise the previous list, empty at first, stays in place.
     */
    private var mProductData: ArrayList<sqliteDbSdk.DBProductTradeResult> = ArrayList<sqliteDbSdk.DBProductTradeResult>()
    /**
     * Raw "tid" argument read in onCreate and init. The delayed load in init uses it, or getTid
     * when it is empty, to fill mLastTid.
     */
    private var mLastTid_2: String = ""
    /**
     * Raw "value" argument. It is copied into mValue only when non-empty, so an empty argument
     * keeps whatever mValue already holds.
     */
    private var mValue_2:String = ""
    /**
     * TID used when initRes looks up the last trade. setListener can replace it with a caller's
     * value.
     */
    private var mLastTid: String = ""
    /**
     * Selects the receipt source ("last" or a trade id). It also decides the refund button's
     * caption and what the button does.
     */
    private var mValue: String = ""
    /**
     * Accumulates the receipt text, one printParser call per line. Print_Receipt clears it before
     * building, and the print callbacks clear it again once a device answers.
     */
    private var printMsg: String = ""
    lateinit var mLinearTitle: LinearLayout

    // Binds the receipt views, wires the buttons and schedules the first data load.
    fun init() // 초기세팅
    {
        arguments?.let{
            // A missing key gives null, which falls back to an empty string.
            mLastTid_2 = arguments?.getString("tid") ?: ""
            mValue_2 = arguments?.getString("value") ?: ""
        }

        // main2Activity is normally set here, because onAttach runs before onCreateView. The null
        // check below still guards setTopContext.
        val mStaticTopContext = main2Activity

        if(mStaticTopContext != null) {
            Setting.setTopContext(mStaticTopContext)
        }

        // Views are bound once per view creation. initRes binds the title and time views again
        // before writing them.
        mTvwTitle = m_view!!.findViewById(R.id.receiptcash_txt_title)
        mTvwTime = m_view!!.findViewById(R.id.receiptcash_txt_time)
        mTvwStoreNm = m_view!!.findViewById(R.id.receiptcash_txt_storenm)
        mTvwBusineNumber = m_view!!.findViewById(R.id.receiptcash_txt_businesenumber)
        mTvwTID = m_view!!.findViewById(R.id.receiptcash_txt_tid)
        mTvwOwner = m_view!!.findViewById(R.id.receiptcash_txt_owner)
        mTvwPhone = m_view!!.findViewById(R.id.receiptcash_txt_phone)
        mTvwAddr = m_view!!.findViewById(R.id.receiptcash_txt_addr)
        mTvwNo = m_view!!.findViewById(R.id.receiptcash_txt_no)
        mTvwAuDate = m_view!!.findViewById(R.id.receiptcash_txt_date)
        mTvwAuDateTitle = m_view!!.findViewById(R.id.receiptcash_txt_date_title)
        mTxtCashICBank = m_view!!.findViewById(R.id.receiptcash_txt_cashicbank)
        mLinearCashBank = m_view!!.findViewById(R.id.receiptcash_linear_cashicbank)
        mTxtCashICAcuire = m_view!!.findViewById(R.id.receiptcash_txt_Acquirer)
        mLinearCashAcuire = m_view!!.findViewById(R.id.receiptcash_linear_cashicacquire)
        mLinearOriDate = m_view!!.findViewById(R.id.receiptcash_linear_oridate)
        mTvwOriDate = m_view!!.findViewById(R.id.receiptcash_txt_oridate)
        mLinearCashNum = m_view!!.findViewById(R.id.receiptcash_linear_cashnum)
        mLinearAuNum = m_view!!.findViewById(R.id.receiptcash_linear_outhnum)
        mTvwTradeType = m_view!!.findViewById(R.id.receiptcash_txt_tradetype)
        mTvwInputType = m_view!!.findViewById(R.id.receiptcash_txt_inputtype)
        mTvwAuNum = m_view!!.findViewById(R.id.receiptcash_txt_authno)
        mTvwMchNo = m_view!!.findViewById(R.id.receiptcash_txt_mchno)
        mTvwCustomNum = m_view!!.findViewById(R.id.receiptcash_txt_customnum)
        mTvwMoney = m_view!!.findViewById(R.id.receiptcash_txt_orimoney)
        mTvwVat = m_view!!.findViewById(R.id.receiptcash_txt_vat)
        mTvwSvc = m_view!!.findViewById(R.id.receiptcash_txt_svc)
        mTvwTxf = m_view!!.findViewById(R.id.receiptcash_txt_txf)
        mTvwTotalMoney = m_view!!.findViewById(R.id.receiptcash_txt_totalmoney)
        mTvwMsg = m_view!!.findViewById(R.id.receiptcash_txt_msg)

        mLinearSvc = m_view!!.findViewById(R.id.receiptcash_linear_svc)
        mLinearTxf = m_view!!.findViewById(R.id.receiptcash_linear_txf)
        mLinearCash = m_view!!.findViewById(R.id.receiptcash)

        mBtnPrint = m_view!!.findViewById(R.id.receiptcash_btn_print)
        // Printing goes through Print_Receipt, which applies its own 3000 ms debounce and device
        // checks before it builds any text.
        mBtnPrint.setOnClickListener {
            Print_Receipt()
        }

        // The print button is shown only when the PRINT_CUSTOMER preference holds the constant's
        // own value. Print_Receipt repeats this check for BLE printing, because the button's state
        // is fixed at init.
        if(Setting.getPreference(mStaticTopContext, Constants.PRINT_CUSTOMER) !=
            Constants.PRINT_CUSTOMER)
        {
            mBtnPrint.visibility = View.GONE
        } else {
            mBtnPrint.visibility = View.VISIBLE
        }

        mBtnImageSave = m_view!!.findViewById(R.id.receiptcash_btn_imagesave)
        mBtnImageSave.setOnClickListener {
            imgSaveOnClick()
        }

        mBtnCancel = m_view!!.findViewById(R.id.receiptcash_btn_cancel)

        mLinearProduct = m_view!!.findViewById(R.id.receiptcash_list_product_detail)
        mLinearProductParent = m_view!!.findViewById(R.id.receiptcash_list_product)

        // Local to this init call and captured by the listener below. Each new view creation
        // starts a fresh 3000 ms debounce for the refund button.
        var lastClickTime: Long = 0

        // The refund button has three outcomes. In "last" mode it only closes the screen. For a
        // trade that is already a cancellation (it has an original date and number) it also only
        // closes. Otherwise it builds a cancel intent and starts a loading activity, with a prompt
        // or a BLE dialog on the way in some cases.
        mBtnCancel.setOnClickListener {
            // Two taps 2500 ms apart: the second is dropped, because 2500 < 3000. A tap 3200 ms
            // after the last accepted one is handled and becomes the new reference time.
            if (SystemClock.elapsedRealtime() - lastClickTime < 3000){
                return@setOnClickListener
            }
            lastClickTime = SystemClock.elapsedRealtime()

            // Key-in flag sent as "KeyYn". It starts as "K" and becomes "S" for magnetic-stripe
            // ("Msr") input.
            var touchKeyIn: String
            // 마지막거래조회 취소
            if(mValue.equals("last")) {

                // In "last" mode the home menu item is retitled "종료" before leaving. initRes had
                // set it to "Home" while this screen was shown.
                val menuItem = main2Activity!!.bottomNavigationView
                        .menu.findItem(R.id.home)
                val title = "종료"
                menuItem.title = title

                // UISetting restores the orientation policy from preferences. initRes locked it in
                // "last" mode, and this undoes that lock before popping back.
                UISetting()
                main2Activity!!.onBackPressed()
            }
            else if(!Utils.isNullOrEmpty(mData!!.oriAuDate)
                && !Utils.isNullOrEmpty(mData!!.oriAuNum)) {

                UISetting()
                main2Activity!!.onBackPressed()
            }
            else {
                // The default target for a cash-receipt cancel. The 현금IC(CAT) branch below
                // replaces this intent with one for CashICLoadingActivity.
                var intent = Intent(main2Activity, CashLoadingActivity::class.java)
                intent.putExtra("receipt", "ReceiptCashFragment")
                // The local trade row id is passed along with the intent.
                intent.putExtra("ID", mData!!.getid())

                touchKeyIn = "K"

                val strInputMethod = mData!!.cashMethod // 발급수단
                val strTarget = mData!!.cashTarget
                val strtrade = mData!!.trade

                // For "Msr" trades the SDK is asked whether card input is available. When the
                // answer lacks "TRUE", the handler works out the payment device and, for an
                // unconnected BLE reader, offers the device list. It then returns without starting
                // any cancel.
                if(strInputMethod.equals("Msr")){
                    val cashInCheck = main2Activity!!.mBravetoPosSdk.CreditCashInCheck(main2Activity, "신용")
                    if(!cashInCheck.contains("TRUE")){
                        // An empty preference maps to PayDeviceType.NONE. Any other text goes
                        // through Enum.valueOf, which throws IllegalArgumentException for a name
                        // that is not a PayDeviceType constant.
                        val Store = Setting.getPreference(main2Activity, "APPLICATION_PAYMENT_DEVICE_TYPE")
                        if (Store!!.isEmpty() || Store == "")
                        { Setting.g_PayDeviceType = Setting.PayDeviceType.NONE }
                        else
                        { Setting.g_PayDeviceType = Setting.PayDeviceType.valueOf(Store) }

                        if(Setting.g_PayDeviceType == Setting.PayDeviceType.BLE) {
                            // Refreshes the connection state that Setting.getBleIsConnected reads
                            // on the next line.
                            main2Activity!!.mBravetoPosSdk.BleIsConnected()

                            if(!Setting.getBleIsConnected()) {
                                try {
                                    val mBluetoothState = main2Activity!!.mBravetoPosSdk.mblsSdk.GetBlueToothAdapter().state
                                    // 16: BLE stack turning off
                                    if(mBluetoothState == BluetoothAdapter.STATE_OFF || mBluetoothState == BluetoothAdapter.STATE_TURNING_OFF
                                        || mBluetoothState == 16) {
                                        showToastBox("블루투스, 위치 설정을 사용으로 해 주세요")
                                        main2Activity!!.ReadyDialogHide()
                                        return@setOnClickListener
                                    }

                                    // Returns if the device-list dialog is already on screen, so a
                                    // second tap does not stack another one.
                                    if(main2Activity?.myBleListDialog != null) {
                                        if(main2Activity!!.myBleListDialog.isShowing) {
                                            return@setOnClickListener
                                        }
                                    }

                                    // The dialog receives this fragment and the activity, and it
                                    // is stored on the activity so the showing check above can see
                                    // it next time.
                                    main2Activity!!.myBleListDialog = ReceiptCashInitBleDialog(this, main2Activity!!)
                                    main2Activity!!.myBleListDialog.show()
                                }  catch (e: Exception) {
                                    Log.d(TAG,e.toString())
                                }
                            }
                        } else if(Setting.g_PayDeviceType == Setting.PayDeviceType.LINES) {

                        }
                        // Reached for every device type in this branch, LINES and NONE included,
                        // so the cancel intent is never started while the input check fails.
                        return@setOnClickListener
                    }
                }
                // A 현금IC(CAT) refund needs the global payment device to be CAT. Otherwise the user
                // gets a toast and nothing is started.
                if(strtrade == "현금IC(CAT)") {
                    if(Setting.g_PayDeviceType != Setting.PayDeviceType.CAT){
                        showToastBox("CAT 장치가 설정되지 않았습니다")
                        return@setOnClickListener
                    }

                    intent = Intent(main2Activity, CashICLoadingActivity::class.java)
                    intent.putExtra("receipt", "ReceiptCashFragment")
                    intent.putExtra("ID", mData!!.getid())

                    // Trade-type code sent to CashICLoadingActivity for this cancel.
                    val type = "C20"
                    intent.putExtra("TrdType",type)

                    // Spaces are stripped from the TID. The B20 path further down sends TID
                    // unchanged.
                    val strTradeNo = TID!!.replace(" ","")
                    intent.putExtra("TermID",strTradeNo)

                    // totalMoney was computed by initRes. toInt throws NumberFormatException if it
                    // is empty or holds anything but an integer.
                    val strTotal = totalMoney!!.toInt()
                    intent.putExtra("TrdAmt",strTotal)

                    // Tax, service and tax-free amounts go out as 0, and the whole total is sent
                    // as TrdAmt. The same total also goes as the string TotalAmt.
                    intent.putExtra("TaxAmt",0)
                    intent.putExtra("SvcAmt",0)
                    intent.putExtra("TaxFreeAmt",0)

                    intent.putExtra("TotalAmt",totalMoney)

                    var dateOri = mData!!.auDate
                    // Keeps only the first six characters of the approval date, the same YYMMDD
                    // slice CashMsCancel uses. substring throws if auDate is shorter than six
                    // characters.
                    dateOri = dateOri.substring(0,6)
                    intent.putExtra("AuDate",dateOri)

                    val strOriAuNo = mData!!.auNum
                    intent.putExtra("AuNo",strOriAuNo)

                    intent.putExtra("DirectTrade","0")
                    intent.putExtra("CardInfo","0")
                    // Marks this IC request as a cancellation rather than a new purchase.
                    intent.putExtra("Cancel",true)

                    intent.putExtra("StoreName", mTvwStoreNm.text.toString())
                    intent.putExtra("StoreNumber", mTvwBusineNumber.text.toString())
                    intent.putExtra("StoreAddr", mTvwAddr.text.toString())
                    // removePrefix strips the "Tel: " label that initRes put in front of the phone
                    // number. Spaces are kept on this path.
                    intent.putExtra("StorePhone", mTvwPhone.text.toString().removePrefix("Tel: "))
                    intent.putExtra("StoreOwner", mTvwOwner.text.toString())

                    // When the trade has product lines, the SDK turns them into a Products list,
                    // which is attached as a Serializable extra next to the "Product" flag.
                    if(mProductData != null && mProductData!!.isNotEmpty()) {
                        intent.putExtra("Product",true)
                        var mSdkPayData = ArrayList<Products>()
                        mSdkPayData = main2Activity!!.mBravetoPosSdk.CancelProduct_Data(mProductData)
                        intent.putExtra("ProductDetail", mSdkPayData as Serializable)
                    }

                    // FLAG_ACTIVITY_NO_USER_ACTION keeps the launch from counting as a
                    // user-initiated leave, so the current activity gets no onUserLeaveHint.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                    startActivity(intent)
                    return@setOnClickListener
                }
                var strAuth = ""

                // A self-issued target ("자체") gets a fixed auth string. A non-empty strAuth also
                // skips the customer-number prompt below.
                if(strTarget == "자체") {
                    strAuth = "0100001234"
                }

                if(strInputMethod == "Msr") {
                    touchKeyIn = "S"
                }

                // A directly entered receipt for a target other than "일반" with no fixed auth needs
                // the customer number typed again. The dialog opens 500 ms later, and the cancel
                // starts only after the user confirms.
                if(strInputMethod == "직접입력" && strTarget != "일반" && strAuth == "") {
                    Handler(Looper.getMainLooper()).postDelayed({
                        // Handler를 사용함으로써 특정 Activity의 특정 함수를 Delay한다.
                        if (main2Activity?.commonDialog != null) {
                            if (main2Activity!!.commonDialog.isShowing) {
                                return@postDelayed
                            }
                        }

                        main2Activity?.commonDialog = CommonDialog(main2Activity!!, "고객번호",
                            "고객번호를 입력해 주세요", "확인", "취소", true,
                            object : CommonDialog.CommonDialogBoxListener {
                                // The typed number goes out as "keyinauth" together with CloseTab
                                // = 1. This intent has none of the B20 extras that the else branch
                                // adds.
                                override fun onClickEditConfirm(editText: String?) {
                                    intent.putExtra("keyinauth", editText)
                                    intent.putExtra("CloseTab", 1)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                                    startActivity(intent)
                                }

                                // Cancelling the prompt starts nothing, and no activity is opened.
                                override fun onClickCancel() {
                                    return
                                }
                            })
                        main2Activity!!.commonDialog.show()
                    }, 500L)
                    return@setOnClickListener
                }
                else {
                    // Builds the same B20 cancel request that CashMsCancel builds, inline, from
                    // the fields initRes filled.
                    intent.putExtra("TrdType","B20")
                    intent.putExtra("TermID",TID)
                    intent.putExtra("Auth", strAuth)
                    // Target codes: 일반 → 4, 개인 → 1, 사업 → 2, 자체 → 3. Any other text also sends 1.
                    intent.putExtra("CashTarget",
                        when(mData!!.cashTarget) {	//발급대상
                            "일반" -> 4
                            "개인" -> 1
                            "사업" -> 2
                            "자체" -> 3
                            else -> 1
                        })
                    intent.putExtra("VAT",0)
                    intent.putExtra("SVC",0)
                    // Both branches put the same three extras, so CAT and non-CAT trades send the
                    // full totalMoney as Money with TXF 0.
                    if(!strtrade.contains("(CAT)"))
                    {
                        val strMoney = totalMoney!!.toInt()
                        intent.putExtra("Money",strMoney)
                        intent.putExtra("TXF",0)

                        intent.putExtra("TotalAmt",totalMoney)
                    }
                    else{
                        val strMoney = totalMoney!!.toInt()
                        intent.putExtra("Money",strMoney)
                        intent.putExtra("TXF",0)
                        intent.putExtra("TotalAmt",totalMoney)
                    }

                    intent.putExtra("OriAuNo", mData!!.auNum)
                    intent.putExtra("CancelReason","1")

                    var dateOri = mData!!.auDate
                    dateOri = dateOri.substring(0,6)
                    // Same six-character date slice as the IC path, sent here as the original
                    // approval date.
                    intent.putExtra("OriAuDate",dateOri)
                    intent.putExtra("TradeNo", mData!!.tradeNo)
                    intent.putExtra("TrdCode","0")
                    intent.putExtra("KeyYn",touchKeyIn)
                    intent.putExtra("CashInputMethod", strInputMethod)
                    // The store fields are sent with every space removed. The phone also loses its
                    // "Tel: " label first.
                    intent.putExtra("StoreName",
                        mTvwStoreNm.text.toString().replace(" ",""))
                    intent.putExtra("StoreNumber",
                        mTvwBusineNumber.text.toString().replace(" ",""))
                    intent.putExtra("StoreAddr",
                        mTvwAddr.text.toString().replace(" ",""))
                    intent.putExtra("StorePhone",
                        mTvwPhone.text.toString().removePrefix("Tel: ").replace(" ",""))
                    intent.putExtra("StoreOwner",
                        mTvwOwner.text.toString().replace(" ",""))

                    // Product detail is attached the same way as on the IC path.
                    if(mProductData != null && mProductData!!.isNotEmpty()) {
                        intent.putExtra("Product",true)
                        var mSdkPayData = ArrayList<Products>()
                        mSdkPayData = main2Activity!!.mBravetoPosSdk.CancelProduct_Data(mProductData)
                        intent.putExtra("ProductDetail", mSdkPayData as Serializable)
                    }

                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                    startActivity(intent)
                }
            }
        } /* btncancle_click */

        // The first data load is posted 100 ms later on the main looper. Any exception from it,
        // such as an empty or non-numeric trade id reaching toInt, is caught and logged, and the
        // layout keeps its inflated text.
        Handler(Looper.getMainLooper()).postDelayed({
            // Handler를 사용함으로써 특정 Activity의 특정 함수를 Delay한다.
            try {
                // An empty tid argument falls back to getTid, which reads the configured terminal
                // id from preferences.
                mLastTid = if(mLastTid_2 == "") { getTid() }
                else { mLastTid_2.toString() }

                // mValue takes the argument only when one was given. Otherwise it keeps its
                // current value, which is empty for a new instance.
                if(mValue_2 != "") {
                    mValue = mValue_2.toString()
                }

                initRes(mValue)
            } catch (e: Exception) {
                Log.d(TAG,e.toString())
            }
        }, 100L)


    }

    override fun onDetach() {
        // Arguments are wiped on detach, so an init() on this same instance afterwards would set
        // both fields to empty strings.
        arguments?.clear()
        super.onDetach()
        // Cleared after super.onDetach. Callbacks that run later find null; the ones that test for
        // it then do nothing.
        main2Activity = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe-typed cast still throws ClassCastException if the host is a non-null activity
        // of another class.
        main2Activity = activity as Main2Activity?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Does nothing. The reads below handle a missing bundle through the safe calls.
        arguments?.let { }
        try {
            // Same read as init(). A missing "tid" or "value" leaves an empty string in the field
            // instead of throwing.
            mLastTid_2 = arguments?.getString("tid") ?: ""
            mValue_2 = arguments?.getString("value") ?: ""
        } catch (e: Exception) {
            Log.d(TAG, "arguments fail = $e")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        m_view = inflater.inflate(R.layout.fragment_receipt_cash, container, false)
        // init needs m_view, so the inflate must come first. Views are not attached to the
        // container here; the fragment manager adds the returned view.
        init()
        return m_view
    }

    /**
     * Loads one trade and fills every receipt view from it. idx "last" selects the newest trade
     * for mLastTid, and any other idx is parsed as a row id. It also computes TID, onlyMoney and
     * totalMoney and sets the refund button caption, which the refund and print code depend on. It
     * can run again through setListener, so every view it touches is rewritten.
     */
    fun initRes(idx: String) {
        val nCurrentOrientation = resources.configuration.orientation
        // The landscape width dimension is applied only in "last" mode, when the device is in
        // landscape, to centre a narrower receipt.
        val nWidth = main2Activity!!.resources.getDimension(R.dimen.receipt_layout_landscape).toInt()
        val mLayout = m_view!!.findViewById<View>(R.id.receiptcash_layout) as FrameLayout
        if (idx == "last") {
            // locks the screen to its current orientation
            main2Activity!!.requestedOrientation = 14
            if (nCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                val param = FrameLayout.LayoutParams(nWidth, FrameLayout.LayoutParams.MATCH_PARENT)
                param.gravity = Gravity.CENTER
                mLayout.layoutParams = param
            }
            // Restores the home item's title. The refund button in "last" mode changes it to "종료"
            // just before leaving.
            main2Activity!!.bottomNavigationView.menu.findItem(R.id.home).title = "Home"
        } else {
            // A normal receipt fills the whole frame in both orientations.
            val param = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            param.gravity = Gravity.CENTER
            mLayout.layoutParams = param
        }
        // For a non-"last" idx, toInt throws NumberFormatException on an empty or non-numeric
        // value, before mData is assigned.
        mData = if (idx == "last") main2Activity!!.mBravetoPosSdk.getSqliteDB_SelectTradeLastData(mLastTid) else main2Activity!!.mBravetoPosSdk.getSqliteDB_SelectTradeData(idx.toInt())
        // Product lines are fetched only when the trade references a product number. Otherwise
        // mProductData keeps its earlier contents.
        if (mData.productNum != "") {
            val mTradeProductDetailinfo = main2Activity!!.mBravetoPosSdk.getSqliteDB_SelectProductDetailTradeData(mData.productNum)
            mProductData = mTradeProductDetailinfo
        }
        mTvwTitle = m_view!!.findViewById<View>(R.id.receiptcash_txt_title) as TextView
        mTvwTime = m_view!!.findViewById<View>(R.id.receiptcash_txt_time) as TextView
        var szTradetype = ""
        // Title prefix from the trade kind: 현금 and 현금(CAT) both give 현금, and 현금IC(CAT) gives 현금IC.
        // Any other kind leaves the prefix empty.
        when (mData.trade) {
            "현금" -> szTradetype = "현금"
            "현금(CAT)" -> szTradetype = "현금"
            "현금IC(CAT)" -> szTradetype = "현금IC"
        }
        // Example: trade "현금IC(CAT)" with cancel "1" gives the title "현금IC취소". A cancel value
        // other than "0" or "1" adds no suffix.
        if (mData.cancel == "0") szTradetype += "승인" else if (mData.cancel == "1") szTradetype += "취소"
        mTvwTitle.text = szTradetype
        // The time line shows the current clock when the screen is filled, not the trade time. The
        // trade's own date goes to mTvwAuDate below.
        mTvwTime.text = Utils.getDate("yy/MM/dd HH:mm:ss")
        if (mData.tid == "") TID = getTid() else TID = mData.tid
        // Only the first three characters are masked, so "1234567890" shows as "TID: ***4567890".
        // substring(3) throws if TID is shorter than three characters.
        mTvwTID.text = "TID: ***" + TID.substring(3)
        // Without stored store info, take it from the settings of the terminal whose TID matches
        if (mData.storeName != null && mData.storeName != "") mTvwStoreNm.text = mData.storeName else {
            // For a CAT device, TID is compared with CAT_TID and then CAT_TID0 to CAT_TID10 in
            // order, and the first match supplies the matching CAT_STORE_NM entry with spaces
            // removed. With no match the stored, empty name stays.
            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                mTvwStoreNm.text = when (TID) {
                    Setting.getPreference(main2Activity, "CAT_TID") -> Setting.getPreference(main2Activity, "CAT_STORE_NM").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID0") -> Setting.getPreference(main2Activity, "CAT_STORE_NM0").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID1") -> Setting.getPreference(main2Activity, "CAT_STORE_NM1").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID2") -> Setting.getPreference(main2Activity, "CAT_STORE_NM2").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID3") -> Setting.getPreference(main2Activity, "CAT_STORE_NM3").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID4") -> Setting.getPreference(main2Activity, "CAT_STORE_NM4").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID5") -> Setting.getPreference(main2Activity, "CAT_STORE_NM5").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID6") -> Setting.getPreference(main2Activity, "CAT_STORE_NM6").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID7") -> Setting.getPreference(main2Activity, "CAT_STORE_NM7").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID8") -> Setting.getPreference(main2Activity, "CAT_STORE_NM8").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID9") -> Setting.getPreference(main2Activity, "CAT_STORE_NM9").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID10") -> Setting.getPreference(main2Activity, "CAT_STORE_NM10").replace(" ".toRegex(), "")
                    else -> mData.storeName.toString()
                }
            } else {
                // Same lookup for other devices, over the TID and TID0 to TID10 preferences with
                // the STORE_NM keys.
                mTvwStoreNm.text = when (TID) {
                    Setting.getPreference(main2Activity, "TID") -> Setting.getPreference(main2Activity, "STORE_NM").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID0") -> Setting.getPreference(main2Activity, "STORE_NM0").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID1") -> Setting.getPreference(main2Activity, "STORE_NM1").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID2") -> Setting.getPreference(main2Activity, "STORE_NM2").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID3") -> Setting.getPreference(main2Activity, "STORE_NM3").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID4") -> Setting.getPreference(main2Activity, "STORE_NM4").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID5") -> Setting.getPreference(main2Activity, "STORE_NM5").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID6") -> Setting.getPreference(main2Activity, "STORE_NM6").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID7") -> Setting.getPreference(main2Activity, "STORE_NM7").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID8") -> Setting.getPreference(main2Activity, "STORE_NM8").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID9") -> Setting.getPreference(main2Activity, "STORE_NM9").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID10") -> Setting.getPreference(main2Activity, "STORE_NM10").replace(" ".toRegex(), "")
                    else -> mData.storeName.toString()
                }
            }
        }
        // Business number comes from the stored trade when present, or else from the STORE_NO (or
        // CAT_STORE_NO) preference whose TID key matches, with spaces removed.
        if (mData.storeNumber != null && mData.storeNumber != "") mTvwBusineNumber.text = mData.storeNumber else {
            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                mTvwBusineNumber.text = when (TID) {
                    Setting.getPreference(main2Activity, "CAT_TID") -> Setting.getPreference(main2Activity, "CAT_STORE_NO").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID0") -> Setting.getPreference(main2Activity, "CAT_STORE_NO0").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID1") -> Setting.getPreference(main2Activity, "CAT_STORE_NO1").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID2") -> Setting.getPreference(main2Activity, "CAT_STORE_NO2").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID3") -> Setting.getPreference(main2Activity, "CAT_STORE_NO3").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID4") -> Setting.getPreference(main2Activity, "CAT_STORE_NO4").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID5") -> Setting.getPreference(main2Activity, "CAT_STORE_NO5").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID6") -> Setting.getPreference(main2Activity, "CAT_STORE_NO6").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID7") -> Setting.getPreference(main2Activity, "CAT_STORE_NO7").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID8") -> Setting.getPreference(main2Activity, "CAT_STORE_NO8").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID9") -> Setting.getPreference(main2Activity, "CAT_STORE_NO9").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID10") -> Setting.getPreference(main2Activity, "CAT_STORE_NO10").replace(" ".toRegex(), "")
                    else -> mData.storeNumber.toString()
                }
            } else {
                mTvwBusineNumber.text = when (TID) {
                    Setting.getPreference(main2Activity, "TID") -> Setting.getPreference(main2Activity, "STORE_NO").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID0") -> Setting.getPreference(main2Activity, "STORE_NO0").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID1") -> Setting.getPreference(main2Activity, "STORE_NO1").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID2") -> Setting.getPreference(main2Activity, "STORE_NO2").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID3") -> Setting.getPreference(main2Activity, "STORE_NO3").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID4") -> Setting.getPreference(main2Activity, "STORE_NO4").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID5") -> Setting.getPreference(main2Activity, "STORE_NO5").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID6") -> Setting.getPreference(main2Activity, "STORE_NO6").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID7") -> Setting.getPreference(main2Activity, "STORE_NO7").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID8") -> Setting.getPreference(main2Activity, "STORE_NO8").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID9") -> Setting.getPreference(main2Activity, "STORE_NO9").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID10") -> Setting.getPreference(main2Activity, "STORE_NO10").replace(" ".toRegex(), "")
                    else -> mData.storeNumber.toString()
                }
            }
        }
        // Owner name follows the same rule with the OWNER_NM keys.
        if (mData.storeOwner != null && mData.storeOwner != "") mTvwOwner.text = mData.storeOwner else {
            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                mTvwOwner.text = when (TID) {
                    Setting.getPreference(main2Activity, "CAT_TID") -> Setting.getPreference(main2Activity, "CAT_OWNER_NM").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID0") -> Setting.getPreference(main2Activity, "CAT_OWNER_NM0").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID1") -> Setting.getPreference(main2Activity, "CAT_OWNER_NM1").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID2") -> Setting.getPreference(main2Activity, "CAT_OWNER_NM2").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID3") -> Setting.getPreference(main2Activity, "CAT_OWNER_NM3").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID4") -> Setting.getPreference(main2Activity, "CAT_OWNER_NM4").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID5") -> Setting.getPreference(main2Activity, "CAT_OWNER_NM5").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID6") -> Setting.getPreference(main2Activity, "CAT_OWNER_NM6").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID7") -> Setting.getPreference(main2Activity, "CAT_OWNER_NM7").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID8") -> Setting.getPreference(main2Activity, "CAT_OWNER_NM8").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID9") -> Setting.getPreference(main2Activity, "CAT_OWNER_NM9").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID10") -> Setting.getPreference(main2Activity, "CAT_OWNER_NM10").replace(" ".toRegex(), "")
                    else -> mData.storeOwner.toString()
                }
            } else {
                mTvwOwner.text = when (TID) {
                    Setting.getPreference(main2Activity, "TID") -> Setting.getPreference(main2Activity, "OWNER_NM").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID0") -> Setting.getPreference(main2Activity, "OWNER_NM0").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID1") -> Setting.getPreference(main2Activity, "OWNER_NM1").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID2") -> Setting.getPreference(main2Activity, "OWNER_NM2").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID3") -> Setting.getPreference(main2Activity, "OWNER_NM3").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID4") -> Setting.getPreference(main2Activity, "OWNER_NM4").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID5") -> Setting.getPreference(main2Activity, "OWNER_NM5").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID6") -> Setting.getPreference(main2Activity, "OWNER_NM6").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID7") -> Setting.getPreference(main2Activity, "OWNER_NM7").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID8") -> Setting.getPreference(main2Activity, "OWNER_NM8").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID9") -> Setting.getPreference(main2Activity, "OWNER_NM9").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID10") -> Setting.getPreference(main2Activity, "OWNER_NM10").replace(" ".toRegex(), "")
                    else -> mData.storeOwner.toString()
                }
            }
        }
        // The phone number always gets a "Tel: " label, whether it comes from the trade or from a
        // STORE_PHONE preference. The refund paths strip that label again.
        if (mData.storePhone != null && mData.storePhone != "") mTvwPhone.text = "Tel: " + mData.storePhone else {
            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                mTvwPhone.text = "Tel: " + when (TID) {
                    Setting.getPreference(main2Activity, "CAT_TID") -> Setting.getPreference(main2Activity, "CAT_STORE_PHONE").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID0") -> Setting.getPreference(main2Activity, "CAT_STORE_PHONE0").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID1") -> Setting.getPreference(main2Activity, "CAT_STORE_PHONE1").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID2") -> Setting.getPreference(main2Activity, "CAT_STORE_PHONE2").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID3") -> Setting.getPreference(main2Activity, "CAT_STORE_PHONE3").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID4") -> Setting.getPreference(main2Activity, "CAT_STORE_PHONE4").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID5") -> Setting.getPreference(main2Activity, "CAT_STORE_PHONE5").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID6") -> Setting.getPreference(main2Activity, "CAT_STORE_PHONE6").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID7") -> Setting.getPreference(main2Activity, "CAT_STORE_PHONE7").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID8") -> Setting.getPreference(main2Activity, "CAT_STORE_PHONE8").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID9") -> Setting.getPreference(main2Activity, "CAT_STORE_PHONE9").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "CAT_TID10") -> Setting.getPreference(main2Activity, "CAT_STORE_PHONE10").replace(" ".toRegex(), "")
                    else -> mData.storePhone.toString()
                }
            } else {
                mTvwPhone.text = "Tel: " + when (TID) {
                    Setting.getPreference(main2Activity, "TID") -> Setting.getPreference(main2Activity, "STORE_PHONE").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID0") -> Setting.getPreference(main2Activity, "STORE_PHONE0").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID1") -> Setting.getPreference(main2Activity, "STORE_PHONE1").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID2") -> Setting.getPreference(main2Activity, "STORE_PHONE2").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID3") -> Setting.getPreference(main2Activity, "STORE_PHONE3").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID4") -> Setting.getPreference(main2Activity, "STORE_PHONE4").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID5") -> Setting.getPreference(main2Activity, "STORE_PHONE5").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID6") -> Setting.getPreference(main2Activity, "STORE_PHONE6").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID7") -> Setting.getPreference(main2Activity, "STORE_PHONE7").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID8") -> Setting.getPreference(main2Activity, "STORE_PHONE8").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID9") -> Setting.getPreference(main2Activity, "STORE_PHONE9").replace(" ".toRegex(), "")
                    Setting.getPreference(main2Activity, "TID10") -> Setting.getPreference(main2Activity, "STORE_PHONE10").replace(" ".toRegex(), "")
                    else -> mData.storePhone.toString()
                }
            }
        }
        // Unlike the other store fields, the address from preferences keeps its spaces, since no
        // replace is applied here.
        if (mData.storeAddr != null && mData.storeAddr != "") mTvwAddr.text = mData.storeAddr else {
            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                mTvwAddr.text = when (TID) {
                    Setting.getPreference(main2Activity, "CAT_TID") -> Setting.getPreference(main2Activity, "CAT_STORE_ADDR")
                    Setting.getPreference(main2Activity, "CAT_TID0") -> Setting.getPreference(main2Activity, "CAT_STORE_ADDR0")
                    Setting.getPreference(main2Activity, "CAT_TID1") -> Setting.getPreference(main2Activity, "CAT_STORE_ADDR1")
                    Setting.getPreference(main2Activity, "CAT_TID2") -> Setting.getPreference(main2Activity, "CAT_STORE_ADDR2")
                    Setting.getPreference(main2Activity, "CAT_TID3") -> Setting.getPreference(main2Activity, "CAT_STORE_ADDR3")
                    Setting.getPreference(main2Activity, "CAT_TID4") -> Setting.getPreference(main2Activity, "CAT_STORE_ADDR4")
                    Setting.getPreference(main2Activity, "CAT_TID5") -> Setting.getPreference(main2Activity, "CAT_STORE_ADDR5")
                    Setting.getPreference(main2Activity, "CAT_TID6") -> Setting.getPreference(main2Activity, "CAT_STORE_ADDR6")
                    Setting.getPreference(main2Activity, "CAT_TID7") -> Setting.getPreference(main2Activity, "CAT_STORE_ADDR7")
                    Setting.getPreference(main2Activity, "CAT_TID8") -> Setting.getPreference(main2Activity, "CAT_STORE_ADDR8")
                    Setting.getPreference(main2Activity, "CAT_TID9") -> Setting.getPreference(main2Activity, "CAT_STORE_ADDR9")
                    Setting.getPreference(main2Activity, "CAT_TID10") -> Setting.getPreference(main2Activity, "CAT_STORE_ADDR10")
                    else -> mData.storeAddr.toString()
                }
            } else {
                mTvwAddr.text = when (TID) {
                    Setting.getPreference(main2Activity, "TID") -> Setting.getPreference(main2Activity, "STORE_ADDR")
                    Setting.getPreference(main2Activity, "TID0") -> Setting.getPreference(main2Activity, "STORE_ADDR0")
                    Setting.getPreference(main2Activity, "TID1") -> Setting.getPreference(main2Activity, "STORE_ADDR1")
                    Setting.getPreference(main2Activity, "TID2") -> Setting.getPreference(main2Activity, "STORE_ADDR2")
                    Setting.getPreference(main2Activity, "TID3") -> Setting.getPreference(main2Activity, "STORE_ADDR3")
                    Setting.getPreference(main2Activity, "TID4") -> Setting.getPreference(main2Activity, "STORE_ADDR4")
                    Setting.getPreference(main2Activity, "TID5") -> Setting.getPreference(main2Activity, "STORE_ADDR5")
                    Setting.getPreference(main2Activity, "TID6") -> Setting.getPreference(main2Activity, "STORE_ADDR6")
                    Setting.getPreference(main2Activity, "TID7") -> Setting.getPreference(main2Activity, "STORE_ADDR7")
                    Setting.getPreference(main2Activity, "TID8") -> Setting.getPreference(main2Activity, "STORE_ADDR8")
                    Setting.getPreference(main2Activity, "TID9") -> Setting.getPreference(main2Activity, "STORE_ADDR9")
                    Setting.getPreference(main2Activity, "TID10") -> Setting.getPreference(main2Activity, "STORE_ADDR10")
                    else -> mData.storeAddr.toString()
                }
            }
        }
        // A second pass for fields that are still empty, such as when a matched preference is
        // itself empty. It puts the trade's stored value back.
        if (mTvwStoreNm.text.toString() == "") mTvwStoreNm.text = mData.storeName.toString()
        if (mTvwBusineNumber.text.toString() == "") mTvwBusineNumber.text = mData.storeNumber.toString()
        if (mTvwOwner.text.toString() == "") mTvwOwner.text = mData.storeOwner.toString()
        if (mTvwPhone.text.toString() == "") mTvwPhone.text = "Tel: " + mData.storePhone
        if (mTvwAddr.text.toString() == "") mTvwAddr.text = mData.storeAddr.toString()
        // The row id is left-padded with zeros to six digits, so id 42 shows as "No. 000042".
        mTvwNo.text = "No. " + StringUtil.leftPad(mData.getid().toString(), "0", 6)
        // The approval date goes through this class's own parsingDate, while the original date
        // below uses ReceiptParsing.parsingDate.
        mTvwAuDate.text = parsingDate(mData.auDate)
        mTvwAuDateTitle.text = "거래일시"
        mTvwOriDate.text = ReceiptParsing.parsingDate(mData.oriAuDate)
        // The original-date row appears only on cancellations (cancel "1").
        if (mData.cancel == "1") mLinearOriDate.visibility = View.VISIBLE else mLinearOriDate.visibility = View.GONE
        // One horizontal row per product, with weights 4:2:1:3 for name, unit price, count and
        // line total.
        if (mProductData != null && mProductData!!.size > 0) {
            mLinearProductParent.visibility = View.VISIBLE
            // Clears rows from an earlier initRes call, for example one triggered by setListener,
            // so products are not listed twice.
            mLinearProduct.removeAllViews()
            val nCnt = mProductData!!.size
            for (i in 0 until nCnt) {
                // Every product row gets the fixed height of this dimension, whatever its text
                // length.
                val nHeight = main2Activity!!.resources.getDimension(R.dimen.email_header_profile_size).toInt()
                val paramLinearList = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nHeight)
                paramLinearList.gravity = Gravity.CENTER
                val mLinearList = LinearLayout(context)
                mLinearList.layoutParams = paramLinearList
                mLinearList.orientation = LinearLayout.HORIZONTAL
                val paramProductTitle = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
                paramProductTitle.weight = 4f
                val mTxtProductTitle = TextView(context)
                mTxtProductTitle.layoutParams = paramProductTitle
                mTxtProductTitle.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                mTxtProductTitle.setTextAppearance(android.R.style.TextAppearance_Medium)
                mTxtProductTitle.text = mProductData!![i].name
                mLinearList.addView(mTxtProductTitle)
                val paramProductPrice = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
                paramProductPrice.weight = 2f
                val mTxtProductPrice = TextView(context)
                mTxtProductPrice.layoutParams = paramProductPrice
                mTxtProductPrice.setTextColor(Color.BLACK)
                // On a cancellation a non-zero unit price is shown negative in the cancel colour.
                // An empty or "0" price shows as a plain zero amount.
                if (mData.cancel == "1") {
                    if (Utils.isNullOrEmpty(mProductData!![i].price) || mProductData!![i].price == "0") {
                        mTxtProductPrice.text = Utils.PrintMoney("0") + "원"
                    } else {
                        mTxtProductPrice.setTextColor(Color.parseColor("#E95117"))
                        mTxtProductPrice.text = "-" + Utils.PrintMoney(mProductData!![i].price) + "원"
                    }
                } else {
                    mTxtProductPrice.text = Utils.PrintMoney(mProductData!![i].price) + "원"
                }
                mTxtProductPrice.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                mTxtProductPrice.setTextAppearance(android.R.style.TextAppearance_Medium)
                mLinearList.addView(mTxtProductPrice)
                val paramProductCount = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
                paramProductCount.weight = 1f
                val mTxtProductCount = TextView(context)
                mTxtProductCount.layoutParams = paramProductCount
                mTxtProductCount.setTextColor(Color.BLACK)
                mTxtProductCount.text = mProductData!![i].count + "개"
                mTxtProductCount.textAlignment = View.TEXT_ALIGNMENT_CENTER
                mTxtProductCount.setTextAppearance(android.R.style.TextAppearance_Medium)
                mLinearList.addView(mTxtProductCount)
                val paramProductPriceTotal = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
                paramProductPriceTotal.weight = 3f
                val mTxtProductPriceTotal = TextView(context)
                mTxtProductPriceTotal.layoutParams = paramProductPriceTotal
                mTxtProductPriceTotal.setTextColor(Color.BLACK)
                // Line total is price times count, for example 1500 × 3 = 4500. An empty or
                // non-numeric price or count counts as 0.
                val price = (mProductData!![i].price.toIntOrNull() ?: 0) * (mProductData!![i].count.toIntOrNull() ?: 0)
                // Line totals follow the same sign rule. A price of "1500" with count "3" on a
                // cancellation shows "-" followed by PrintMoney("4500") and "원".
                if (mData.cancel == "1") {
                    if (Utils.isNullOrEmpty(mProductData!![i].price) || mProductData!![i].price == "0") {
                        mTxtProductPriceTotal.text = Utils.PrintMoney("0") + "원"
                    } else {
                        mTxtProductPriceTotal.setTextColor(Color.parseColor("#E95117"))
                        mTxtProductPriceTotal.text = "-" + Utils.PrintMoney(price.toString()) + "원"
                    }
                } else {
                    mTxtProductPriceTotal.text = Utils.PrintMoney(price.toString()) + "원"
                }
                mTxtProductPriceTotal.textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                mTxtProductPriceTotal.setTextAppearance(android.R.style.TextAppearance_Medium)
                mLinearList.addView(mTxtProductPriceTotal)
                mLinearProduct.addView(mLinearList)
            }
        } else {
            mLinearProductParent.visibility = View.GONE
        }
        mTvwAuNum.text = mData.auNum
        // The merchant number is trimmed before display.
        mTvwMchNo.text = mData.mchNo.trim()
        // Trade-type label: IC trades read 구매 or 구매환불, both cash kinds read 현금승인 or 현금취소, and
        // unknown kinds show nothing.
        when (mData.trade) {
            "현금" -> if (mData.cancel == "1") {
                mTvwTradeType.text = "현금취소"
            } else {
                mTvwTradeType.text = "현금승인"
            }
            "현금IC(CAT)" -> if (mData.cancel == "1") {
                mTvwTradeType.text = "구매환불"
            } else {
                mTvwTradeType.text = "구매"
            }
            "현금(CAT)" -> if (mData.cancel == "1") {
                mTvwTradeType.text = "현금취소"
            } else {
                mTvwTradeType.text = "현금승인"
            }
            else -> mTvwTradeType.text = ""
        }
        mTvwInputType.text = ""
        // The input type shows the trimmed stored value, or stays empty when none is stored.
        if (mData.icInputType == "") {
            mTvwInputType.text = ""
        } else {
            mTvwInputType.text = mData.icInputType.trim()
        }
        // IC trades always show "I", whatever was stored.
        if (mData.trade == "현금IC(CAT)") {
            mTvwInputType.text = "I"
        }
        // IC trades show the withdrawal account with issuing bank and acquirer rows. Other trades
        // show the customer number and hide both rows. Both StringUtil formatters also receive
        // Utils.getBetweenDate of the approval date.
        if (mData.trade == "현금IC(CAT)") {
            mTvwCustomNum.text = "출금계좌 " + StringUtil.getCardNo(mData.cashNum, Utils.getBetweenDate(mData.auDate))
            mTxtCashICBank.text = "발급은행 " + mData.cardIssuer
            mLinearCashBank.visibility = View.VISIBLE
            mTxtCashICAcuire.text = "매입사명 " + mData.cardInpNm
            mLinearCashAcuire.visibility = View.VISIBLE
        } else {
            mTvwCustomNum.text = "고객번호 " + StringUtil.getCashNo(mData.cashNum, Utils.getBetweenDate(mData.auDate))
            mLinearCashBank.visibility = View.GONE
            mTxtCashICAcuire.text = ""
            mLinearCashAcuire.visibility = View.GONE
        }
        // The approval-number and customer-number rows appear only when their values are
        // non-empty.
        if (!Utils.isNullOrEmpty(mData.auNum) && mData.auNum != "") mLinearAuNum!!.visibility = View.VISIBLE else mLinearAuNum!!.visibility = View.GONE
        if (!Utils.isNullOrEmpty(mData.cashNum) && mData.cashNum != "") mLinearCashNum.visibility = View.VISIBLE else mLinearCashNum.visibility = View.GONE
        // For 일반 (general) receipts both rows are hidden, whatever their values.
        if (mData.cashTarget == "일반") {
            mLinearAuNum!!.visibility = View.GONE
            mLinearCashNum.visibility = View.GONE
        }
        // Non-CAT example: money 10000, txf 2000, tax 1000, svc 0 gives onlyMoney 8000 and
        // totalMoney 11000. For a CAT trade the same row gives onlyMoney 10000 and total 13000,
        // because txf is added. Integer.valueOf throws NumberFormatException on an empty amount.
        if (!mData.trade.contains("(CAT)")) {
            onlyMoney = (Integer.valueOf(mData!!.money) - Integer.valueOf(mData!!.txf)).toString()
            totalMoney = (Integer.valueOf(mData!!.money) + Integer.valueOf(mData!!.tax) + Integer.valueOf(mData!!.svc)).toString()
        } else {
            onlyMoney = mData!!.money
            totalMoney = (Integer.valueOf(mData!!.money) + Integer.valueOf(mData!!.tax) + Integer.valueOf(mData!!.svc) + Integer.valueOf(mData!!.txf)).toString()
        }
        // These texts are written again by the cancel/approval block below, which also sets the
        // colours.
        mTvwMoney.text = "금    액 " + Utils.PrintMoney(onlyMoney) + "원"
        mTvwVat.text = "부 가 세 " + Utils.PrintMoney(mData!!.tax) + "원"
        mTvwSvc.text = "봉 사 료 " + Utils.PrintMoney(mData!!.svc) + "원"
        mTvwTxf.text = "비 과 세 " + Utils.PrintMoney(mData!!.txf) + "원"
        mTvwTotalMoney.text = Utils.PrintMoney(totalMoney) + "원"
        var prntlowLevel = ""
        // The low-level message is appended only when PRINT_LOW_USE holds its own value; otherwise
        // the second line is empty.
        if (Setting.getPreference(main2Activity, Constants.PRINT_LOW_USE) == Constants.PRINT_LOW_USE) prntlowLevel = Setting.getPreference(main2Activity, Constants.PRINT_LOWLAVEL)
        mTvwMsg.text = mData!!.message + "\n" + prntlowLevel
        // The service and tax-free rows are hidden when the value is empty or "0".
        if (!Utils.isNullOrEmpty(mData.svc) && mData.svc != "0") mLinearSvc.visibility = View.VISIBLE else mLinearSvc.visibility = View.GONE
        if (!Utils.isNullOrEmpty(mData.txf) && mData.txf != "0") mLinearTxf.visibility = View.VISIBLE else mLinearTxf.visibility = View.GONE
        // On a cancellation, money and VAT get a minus sign only when non-zero, while service,
        // tax-free and total always get one. Service and tax-free lines at zero are hidden anyway.
        if (mData.cancel == "1") {
            if (Utils.isNullOrEmpty(onlyMoney) || onlyMoney == "0") mTvwMoney.text = "금    액 " + Utils.PrintMoney("0") + "원" else mTvwMoney.text = "금    액 -" + Utils.PrintMoney(onlyMoney) + "원"
            if (Utils.isNullOrEmpty(mData.tax) || mData.tax == "0") mTvwVat.text = "부 가 세 " + Utils.PrintMoney("0") + "원" else mTvwVat.text = "부 가 세 -" + Utils.PrintMoney(mData!!.tax) + "원"
            mTvwSvc.text = "봉 사 료 -" + Utils.PrintMoney(mData!!.svc) + "원"
            mTvwTxf.text = "비 과 세 -" + Utils.PrintMoney(mData!!.txf) + "원"
            mTvwTotalMoney.text = "-" + Utils.PrintMoney(totalMoney) + "원"
            mTvwMoney.setTextColor(Color.parseColor("#E95117"))
            mTvwVat.setTextColor(Color.parseColor("#E95117"))
            mTvwSvc.setTextColor(Color.parseColor("#E95117"))
            mTvwTxf.setTextColor(Color.parseColor("#E95117"))
            mTvwTotalMoney.setTextColor(Color.parseColor("#E95117"))
        } else {
            mTvwMoney.text = "금    액 " + Utils.PrintMoney(onlyMoney) + "원"
            mTvwVat.text = "부 가 세 " + Utils.PrintMoney(mData!!.tax) + "원"
            mTvwSvc.text = "봉 사 료 " + Utils.PrintMoney(mData!!.svc) + "원"
            mTvwTxf.text = "비 과 세 " + Utils.PrintMoney(mData!!.txf) + "원"
            mTvwTotalMoney.text = Utils.PrintMoney(totalMoney) + "원"
            mTvwMoney.setTextColor(Color.BLACK)
            mTvwVat.setTextColor(Color.BLACK)
            mTvwSvc.setTextColor(Color.BLACK)
            mTvwTxf.setTextColor(Color.BLACK)
            mTvwTotalMoney.setTextColor(Color.BLACK)
        }
        // Also hides the service and tax-free text views themselves, in addition to their rows.
        if (mData!!.svc == "0" || mData!!.svc == "") mTvwSvc.visibility = View.GONE else mTvwSvc.visibility = View.VISIBLE
        if (mData!!.txf == "0" || mData!!.txf == "") mTvwTxf.visibility = View.GONE else mTvwTxf.visibility = View.VISIBLE
        tradeType = mData!!.trade
        CancelInfo = mData!!.cancel
        // The caption follows the branches of the refund handler: "환불" starts a cancel, and "확인"
        // (for a cancellation row or "last" mode) only closes the screen.
        mBtnCancel.text = "환불"
        if (!Utils.isNullOrEmpty(mData.oriAuDate) && !Utils.isNullOrEmpty(mData.oriAuNum)) mBtnCancel.text = "확인"
        if (mValue == "last") mBtnCancel.text = "확인"
    }

	/**
	 * Builds the same B20 cancel request as the refund button's else branch, using a
	 * caller-supplied intent, auth, key-in flag and input method, and starts it. It reads mData,
	 * TID, totalMoney and the store views, so initRes must have run first.
	 */
	fun CashMsCancel(intent:Intent, _auth: String, _keyYn:String, _CashInputMethod:String) {
		var mIntent = intent
		var mAuth: String = _auth
		var mKeyYn: String = _keyYn
		var mCashInputMethod: String = _CashInputMethod

		mIntent.putExtra("TrdType", "B20") //B20 : 현금영수증 승인 취소, B30 : 현금영수증 Key-in 취소

		mIntent.putExtra("TermID", TID) //가맹점 번호

		mIntent.putExtra("Auth", mAuth) // 0: 무서명, 1:서명

		mIntent.putExtra(
			"CashTarget", when (mData.cashTarget) {
				"개인" -> 1 //그 외 : 개인
				"사업" -> 2 //사업
				"자체" -> 3
				"일반" -> 4
				else -> 1
			}
		) //1:개인(default), 2:사업, 3:자체발행, 4:일반거래

		mIntent.putExtra("VAT", 0)
		mIntent.putExtra("SVC", 0)

		// Both branches send the full totalMoney as Money, with TXF 0, whether or not the trade is
		// a CAT trade.
		if(mData.trade.contains("(CAT)")) {
			mIntent.putExtra("Money", totalMoney.toInt())
			mIntent.putExtra("TXF", 0)
			mIntent.putExtra("TotalAmt", totalMoney)
		} else {
			mIntent.putExtra("Money", totalMoney.toInt())
			mIntent.putExtra("TXF", 0)
			mIntent.putExtra("TotalAmt", totalMoney)
		}

		mIntent.putExtra("OriAuNo", mData.auNum) //원 거래 승인번호

		mIntent.putExtra("CancelReason", "1") //1 : 고객 요구, 2 그 외

		// auDate must be at least six characters long, or substring throws.
		mIntent.putExtra("OriAuDate", mData.auDate.substring(0, 6)) //원 거래 승인 날짜 (YYMMDD)

		mIntent.putExtra("TradeNo", mData.tradeNo) //승인거래번호 (결제 후 응답)

		mIntent.putExtra("TrdCode", "0")

		mIntent.putExtra("KeyYn", mKeyYn)

		mIntent.putExtra("CashInputMethod", mCashInputMethod)

		val mStorNm = mTvwStoreNm.text.toString()
		val mStorNumber = mTvwBusineNumber.text.toString()
		val mAddr = mTvwAddr.text.toString()
		// The phone text is sent with its "Tel:" label and only spaces removed; the refund
		// button's own path strips the label with removePrefix.
		val mPhone = mTvwPhone.text.toString()
		val mOwner = mTvwOwner.text.toString()
		mIntent.putExtra("StoreName", mStorNm.replace(" ", ""))
		mIntent.putExtra("StoreNumber", mStorNumber.replace(" ", ""))
		mIntent.putExtra("StoreAddr", mAddr.replace(" ", ""))
		mIntent.putExtra("StorePhone", mPhone.replace(" ", ""))
		mIntent.putExtra("StoreOwner", mOwner.replace(" ", ""))

		// Product lines are converted by the SDK and attached only when the trade has any.
		if(mProductData != null && mProductData!!.size > 0) {
			mIntent.putExtra("Product", true)

			var mList = ArrayList<Products>()

			mList = main2Activity!!.mBravetoPosSdk.CancelProduct_Data(mProductData)

			mIntent.putExtra("ProductDetail", mList as Serializable)
		}

		mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
		startActivity(mIntent)
	}

	/**
	 * Lets a caller point this fragment at another trade after creation. An empty tid falls back
	 * to getTid. The new value is stored in mValue before initRes reloads every view.
	 */
	fun setListener(_tid:String, _value: String) {
		mLastTid = _tid
		if(mLastTid == "") {
			mLastTid = getTid()
		}

		mValue = _value
		initRes(_value)
	}

	/**
	 * Formats a compact date by byte position, taking pairs 0-1, 2-3 and 4-5 with a separator byte
	 * between them. Input of 10 bytes or more also gets pairs 6-7, 8-9 and 10-11, joined by other
	 * separator bytes. The short form needs at least 6 bytes and the long form at least 12, or
	 * sliceArray throws IndexOutOfBoundsException.
	 */
	fun parsingDate(date: String): String {
		val mData = date.toByteArray()

		if (mData.size > 12) mData.dropLast(mData.size - 12)

		if(mData.size < 10) {
			return String(
				mData.sliceArray(0..1)
					.plus(0x2F.toByte())
					.plus(mData.sliceArray(2..3))
					.plus(0x2F.toByte())
					.plus(mData.sliceArray(4..5)),
				Charset.defaultCharset()
			)
		} else {
			return String(
				mData.sliceArray(0..1)
					.plus(0x2F.toByte())
					.plus(mData.sliceArray(2..3))
					.plus(0x2F.toByte())
					.plus(mData.sliceArray(4..5))
					.plus(0x20.toByte())
					.plus(mData.sliceArray(6..7))
					.plus(0x3A.toByte())
					.plus(mData.sliceArray(8..9))
					.plus(0x3A.toByte())
					.plus(mData.sliceArray(10..11)),
				Charset.defaultCharset()
			)
		}
	}

	/**
	 * For a CAT device this returns CAT_TID, with !! throwing if that preference is null.
	 * Otherwise it returns TID, or Constants.TEST_TID when TID is empty.
	 */
	fun getTid(): String {
		val tidString = if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
			Setting.getPreference(main2Activity, "CAT_TID")!!
		else
			(if (Setting.getPreference(main2Activity, "TID") == "") Constants.TEST_TID else Setting.getPreference(main2Activity, "TID"))!!
		return tidString
	}

	/**
	 * Posts the toast to the main looper, so SDK callbacks on other threads can call it. The
	 * activity is checked when the post runs, so a toast queued just before detach is skipped.
	 */
	fun showToastBox(msg:String) {
		val handler = Handler(Looper.getMainLooper())

		handler.post {
			try {
				if(main2Activity != null) {
					val toast = Toast.makeText(main2Activity, msg, Toast.LENGTH_SHORT)
					toast.show()
				}
			} catch (e:Exception) {
				Log.d(TAG, e.toString())
			}
		}
	}
	/**
	 * Checks that a printer can be used before any text is built. A BLE print device, or a BLE
	 * payment device when the print type is not CAT or LINES, must be connected, have a usable
	 * print device and allow customer printing. CAT and LINES go straight to PrintReceiptInit.
	 */
	fun Print_Receipt() {
		if (SystemClock.elapsedRealtime() - mPrintLastClickTime < 3000) {
			return
		}
		mPrintLastClickTime = SystemClock.elapsedRealtime()

		// Starts from empty text so a failed earlier job's receipt is not printed again.
		printMsg = ""

		// The configured print device is compared with the enum's name string, so the preference
		// must store exactly "BLE", "CAT" or "LINES".
		if (Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE") == Setting.PayDeviceType.BLE.toString()) {
			// Refreshes the BLE connection state before it is read.
			main2Activity!!.mBravetoPosSdk.BleIsConnected()
			if(!Setting.getBleIsConnected()) {
				showToastBox("BLE 리더기가 연결되지 않았습니다")

				try {
					val state = main2Activity!!.mBravetoPosSdk.mblsSdk.GetBlueToothAdapter().state
					// 16: BLE turning off
					if (state == BluetoothAdapter.STATE_OFF || state == BluetoothAdapter.STATE_TURNING_OFF || state == 16) {
						showToastBox("블루투스, 위치 설정을 사용으로 해 주세요")
						main2Activity!!.ReadyDialogHide()
						return
					} else {
						// Does not open a second device dialog while one is showing.
						if (main2Activity!!.myBleListDialog != null && main2Activity!!.myBleListDialog.isShowing) {
							return
						}
						// Offers the printer-selection dialog. This tap then returns without
						// printing.
						main2Activity!!.myBleListDialog = ReceiptCashPrintReceiptBlePrinterDialog(this, main2Activity!!)
						main2Activity!!.myBleListDialog.show()
					}
				} catch (ex:Exception) {
					Log.d(TAG, ex.toString())
				}
				return
			}

			// PrintDeviceCheck reports trouble with a non-empty string; only an empty result lets
			// printing go on.
			if (!Utils.PrintDeviceCheck(main2Activity).isEmpty()) {// 출력 가능한 디바이스 체크
				showToastBox("출력 가능한 장치가 없습니다")
				return
			}

			// Customer printing must be enabled, the same preference that decides the print
			// button's visibility in init.
			if (Setting.getPreference(main2Activity, Constants.PRINT_CUSTOMER) != Constants.PRINT_CUSTOMER) {
				showToastBox("출력 옵션에 출력 가능 옵션(고객용)이 설정되지 않았습니다")
				return
			}
		} else if (Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE") != Setting.PayDeviceType.CAT.toString() && Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE") != Setting.PayDeviceType.LINES.toString()) {
			if (Setting.g_PayDeviceType == Setting.PayDeviceType.LINES) {

			} else if (Setting.g_PayDeviceType == Setting.PayDeviceType.BLE) {
				main2Activity!!.mBravetoPosSdk.BleIsConnected()
				if(!Setting.getBleIsConnected()) {
					showToastBox("BLE 리더기가 연결되지 않았습니다")

					try {

						val state = main2Activity!!.mBravetoPosSdk.mblsSdk.GetBlueToothAdapter().state
						// 16: BLE turning off
						if (state == BluetoothAdapter.STATE_OFF || state == BluetoothAdapter.STATE_TURNING_OFF || state == 16) {
							showToastBox("블루투스, 위치 설정을 사용으로 해 주세요")
							main2Activity!!.ReadyDialogHide()
							return
						} else {
							if (main2Activity!!.myBleListDialog != null && main2Activity!!.myBleListDialog.isShowing) {
								return
							}
							// The reader-selection variant of the dialog, since the BLE device
							// here is the payment reader rather than a dedicated printer.
							main2Activity!!.myBleListDialog = ReceiptCashPrintReceiptBleReaderDialog(this, main2Activity!!)
							main2Activity!!.myBleListDialog.show()
						}
					} catch (ex:Exception) {
						Log.d(TAG, ex.toString())
					}
					return
				}

				if (!Utils.PrintDeviceCheck(main2Activity).isEmpty()) {// 출력 가능한 디바이스 체크
					showToastBox("출력 가능한 장치가 없습니다")
					return
				}

				if (Setting.getPreference(main2Activity, Constants.PRINT_CUSTOMER) != Constants.PRINT_CUSTOMER) {
					showToastBox("출력 옵션에 출력 가능 옵션(고객용)이 설정되지 않았습니다")
					return
				}
			} else if (Setting.g_PayDeviceType == Setting.PayDeviceType.CAT) {

			}
		}

		// Builds printMsg and hands it to PrintReceipt.
		PrintReceiptInit()
	}

    // 현금 영수증 출력 문자열을 한 줄씩 만들어 프린터로 보낸다
    fun PrintReceiptInit() {
        // 거래구분 및 거래일시
        printParser(Utils.PrintCenter(Utils.PrintBold(mTvwTitle.text.toString())) + PENTER)
        // The header pair is the zero-padded row id and the time from mTvwTime, so the printout
        // shows the moment initRes ran.
        printParser(
            Utils.PrintPad(
                "No." + StringUtil.leftPad(mData.getid().toString(), "0", 6),
                mTvwTime.text.toString()
            ) + PENTER
        )
        // A dashed separator line built from "- ".
        printParser(Utils.PrintLine("- ") + PENTER)
        //상호명
        if (Utils.getString_euc_kr(mTvwStoreNm.text.toString()).size >= 28) {
            printParser(mTvwStoreNm.text.toString().trim() + PENTER)
            printParser(mTvwTID.text.toString().trim() + PENTER)

        } else {
            printParser(
                Utils.PrintPad(
                    mTvwStoreNm.text.toString().trim(),
                    mTvwTID.text.toString()
                ) + PENTER
            )
        }
        // An owner name of 18 EUC-KR bytes or more gets its own line, and business number and
        // phone share the next. Shorter names print all three in one three-column line.
        if (Utils.getString_euc_kr(mTvwOwner.text.toString()).size >= 18) {
            printParser(mTvwOwner.text.toString().trim() + PENTER)
            printParser(
                Utils.PrintPad(
                    ReceiptParsing.parsingbsn(mTvwBusineNumber.text.toString().trim()), ReceiptParsing.phoneParser(mTvwPhone.text.toString().trim())
                ) + PENTER
            )
        } else {
            printParser(
                Utils.Print3Pad(
                    mTvwOwner.text.toString().trim(),
                    ReceiptParsing.parsingbsn(mTvwBusineNumber.text.toString().trim()), ReceiptParsing.phoneParser(mTvwPhone.text.toString().trim())
                ) + PENTER
            )
        }

        printParser(mTvwAddr.text.toString().trim() + PENTER)

        printParser(Utils.PrintLine("- ") + PENTER)
        //발급은행
        if (mData.trade == "현금IC(CAT)") {
            val cardIssuer = mData.cardIssuer
            printParser("발급은행 " + cardIssuer.trim() + PENTER)
        }
        //카드번호 일반이 아닌경우 추가
        if (mData.cashTarget != "일반" && !isNullOrEmpty(mData.cashNum) && mData.cashNum != "") {
            printParser(Utils.PrintPad(mTvwCustomNum.text.toString().trim(), mTvwTradeType.text.toString()) + PENTER)
        }
        val s = mTvwAuDateTitle.text.toString()
        val auDate = mData.auDate
        // Uses the on-screen caption "거래일시" with the approval date from ReceiptParsing.
        printParser(Utils.PrintPad(s, ReceiptParsing.parsingDate(auDate)) + PENTER)
        //승인번호 일반이 아닌경우 추가
        if (mData.cashTarget != "일반" && !isNullOrEmpty(mData.auNum) && mData.auNum != "") {
            printParser(
                Utils.PrintCenterBoldPad(
                    "승인번호 ",
                    Utils.PrintBold(mTvwAuNum.text.toString().trim()),
                    mTvwInputType.text.toString()
                ) + PENTER
            )
        }

        //가맹점 번호 추가
        if (mData.mchNo.isNotEmpty() && mData.mchNo != "") {
            printParser(Utils.PrintPad("가맹점No", mData.mchNo.replace(" ", "")) + PENTER)
        }
        //매입사명 추가
        if (mData.trade == "현금IC(CAT)") {
            val cardInpNm = mData.cardInpNm
            printParser("매입사명 " + cardInpNm.trim() + PENTER)
        }
        //원거래일
        if (CancelInfo == "1") {
            val oriAuDate = mData.oriAuDate
            printParser(Utils.PrintPad("원거래일", parsingDate(oriAuDate)) + PENTER)
        }
        printParser(Utils.PrintLine("- ") + PENTER)


        //상품(단가 * 수량)
        if (mProductData != null) {
            if (mProductData!!.size > 0) {
                val productCaption = "단가  수량"
                val money = "금액"

                printParser(
                    Utils.Print3Pad(
                        StringUtil.rightPad("상품", " ", 9),
                        productCaption,
                        money
                    ) + PENTER
                )

                for (i in 0 until mProductData!!.size) {
                    // Bad or empty numbers count as 0. Price "2000" and count "2" give a total of
                    // 4000, printed negative on a cancellation.
                    val price = mProductData!![i].price.toIntOrNull() ?: 0
                    val count = mProductData!![i].count.toIntOrNull() ?: 0
                    val total = price * count

                    val productName =
                        StringUtil.rightPad(mProductData!![i].name.trim(), " ", 9)
                    printParser(productName + PENTER)

                    var productSpec = ""
                    var productTotal = ""
                    if (mData.cancel == "1") {
                        // On a cancellation a zero or empty price prints only "0원", with an empty
                        // total column.
                        if (isNullOrEmpty(mProductData!![i].price) || mProductData!![i].price == "0") {
                            productSpec = Utils.PrintMoney("0") + "원"
                        } else {
                            productSpec =
                                "-" + Utils.PrintMoney(mProductData!![i].price) + "원  " + mProductData!![i].count + "개"
                            productTotal = "-" + Utils.PrintMoney(total.toString()) + "원"
                        }
                    } else {
                        productSpec =
                            Utils.PrintMoney(mProductData!![i].price) + "원  " + mProductData!![i].count + "개"
                        productTotal = Utils.PrintMoney(total.toString()) + "원"
                    }
                    printParser(
                        Utils.Print3Pad(
                            StringUtil.rightPad("", " ", 9),
                            productSpec, productTotal
                        ) + PENTER
                    )
                }

                printParser(Utils.PrintLine("- ") + PENTER)
            }
        }
        //금액 부가세
        var p_onlyMoney = onlyMoney

        if (isNullOrEmpty(onlyMoney) || onlyMoney == "0")
            p_onlyMoney = "0"
        // Cancellation prints amount and VAT with minus signs only when each is non-zero, giving
        // four possible first lines. Non-zero service and tax-free amounts follow, paired when
        // both exist.
        if (mData.cancel == "1") {
            if (!isNullOrEmpty(p_onlyMoney) && p_onlyMoney != "0") {
                if (!isNullOrEmpty(mData.tax) && mData.tax != "0") {
                    printParser(
                        Utils.PrintPad(
                            "금    액 -" + Utils.PrintMoney(p_onlyMoney) + "원",
                            "부 가 세 -" + Utils.PrintMoney(mData.tax) + "원"
                        ) + PENTER
                    )
                } else {
                    printParser(
                        Utils.PrintPad(
                            "금    액 -" + Utils.PrintMoney(p_onlyMoney) + "원",
                            "부 가 세 " + Utils.PrintMoney("0") + "원"
                        ) + PENTER
                    )
                }
            } else {
                if (!isNullOrEmpty(mData.tax) && mData.tax != "0") {
                    printParser(
                        Utils.PrintPad(
                            "금    액 " + Utils.PrintMoney("0") + "원",
                            "부 가 세 -" + Utils.PrintMoney(mData.tax) + "원"
                        ) + PENTER
                    )
                } else {
                    printParser(
                        Utils.PrintPad(
                            "금    액 " + Utils.PrintMoney("0") + "원",
                            "부 가 세 " + Utils.PrintMoney("0") + "원"
                        ) + PENTER
                    )
                }
            }

            if (!isNullOrEmpty(mData.svc) && mData.svc != "0") {
                if (!isNullOrEmpty(mData.txf) && mData.txf != "0")
                    printParser(
                        Utils.PrintPad(
                            "봉 사 료 -" + Utils.PrintMoney(mData.svc) + "원",
                            "비 과 세 -" + Utils.PrintMoney(mData.txf) + "원"
                        ) + PENTER
                    )
                else {
                    printParser(
                        Utils.PrintPad(
                            "봉 사 료 -" + Utils.PrintMoney(mData.svc) + "원",
                            ""
                        ) + PENTER
                    )
                }
            } else {

                if (!isNullOrEmpty(mData.txf) && mData.txf != "0") printParser(
                    Utils.PrintPad(
                        "비 과 세 -" + Utils.PrintMoney(mData.txf) + "원",
                        ""
                    ) + PENTER
                )
            }

        } else {
            // An approval always prints the amount and VAT line. Service and tax-free follow only
            // when non-zero.
            printParser(
                Utils.PrintPad(
                    "금    액 " + Utils.PrintMoney(p_onlyMoney) + "원",
                    "부 가 세 " + Utils.PrintMoney(mData.tax) + "원"
                ) + PENTER
            )
            //봉사료 비과세
            if (!isNullOrEmpty(mData.svc) && mData.svc != "0") {
                if (!isNullOrEmpty(mData.txf) && mData.txf != "0") printParser(
                    Utils.PrintPad(
                        "봉 사 료 " + Utils.PrintMoney(mData.svc) + "원",
                        "비 과 세 " + Utils.PrintMoney(mData.txf) + "원"
                    ) + PENTER
                )
                else printParser(
                    Utils.PrintPad(
                        "봉 사 료 " + Utils.PrintMoney(mData.svc) + "원",
                        ""
                    ) + PENTER
                )
            } else if (!isNullOrEmpty(mData.txf) && mData.txf != "0") printParser(
                Utils.PrintPad(
                    "비 과 세 " + Utils.PrintMoney(mData.txf) + "원",
                    ""
                ) + PENTER
            )
        }


        // 기프트카드잔액
        if (mData.cardType.contains("3") || mData.cardType.contains("4")) {
            val giftAmt = mData.giftAmt
            printParser(
                Utils.PrintPad(
                    "기프트카드잔액",
                    Utils.PrintMoney(
                        Regex("[^0-9]").replace(
                            giftAmt,
                            ""
                        )
                    ) + "원"
                ) + PENTER
            )
        }

        // 결제금액
        if (mData.cancel == "1") {
            printParser(Utils.PrintPad("결제금액", Utils.PrintBold("-" + Utils.PrintMoney(totalMoney) + "원")) + PENTER)
        } else {
            printParser(Utils.PrintPad("결제금액", Utils.PrintBold(Utils.PrintMoney(totalMoney) + "원")) + PENTER)
        }
        printParser(Utils.PrintLine("- ") + PENTER)

        // The trade's message is printed only when non-empty.
        if (mData.message.isNotEmpty() && mData.message != "") {
            printParser("메시지 " + mData.message + PENTER)
        }

        // Appends the low-level text under the same PRINT_LOW_USE rule used on screen.
        if (Setting.getPreference(main2Activity, PRINT_LOW_USE) == PRINT_LOW_USE)
            printParser(Setting.getPreference(main2Activity, PRINT_LOWLAVEL) + PENTER)

        // WSP/WOOSIM 프린터는 빈 줄 두 줄 추가
        if (Setting.getBleName().contains("WSP") || Setting.getBleName().contains("WOOSIM")) {
            printParser(Utils.PrintLine("  ") + PENTER)
            printParser(Utils.PrintLine("  ") + PENTER)
        }

        // The whole receipt goes to PrintReceipt as one string.
        PrintReceipt(printMsg)
    }

    /**
     * Appends one line. Callers add PENTER themselves.
     */
    fun printParser(_msg: String) {
        printMsg = printMsg + _msg
    }

    /**
     * Shows a progress dialog and sends the text by the configured print device: BLE (Woosim
     * packet or plain), CAT, or a line device found by name. When no print device is configured it
     * uses the payment device. The dialog's onResult releases or resets the device that was used.
     */
    fun PrintReceipt(_msg: String) {
        var _msg = _msg
        _msg += ""

        // onResult picks the device to release in the same order as the send below, using the
        // print-device preference first and the global payment device otherwise. BLE disconnects
        // with "99", CAT gets the cancel command, and other devices are reset.
        val mPrintDialog: PrintDialog = PrintDialog(main2Activity!!, "프린트 중입니다.", 30, object : PrintDialog.DialogBoxListener {
            override fun onResult(msg: String) {
                showToastBox(msg)
                printMsg = ""
                if (Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE") == Setting.PayDeviceType.BLE.toString()) {
                    if (Setting.g_PayDeviceType == Setting.PayDeviceType.BLE) {
                        main2Activity!!.mBravetoPosSdk.__BLEDeviceInit(null, "99") //장치 연결해제
                    }
                } else if (Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE") == Setting.PayDeviceType.CAT.toString()) {
                    if (Setting.g_PayDeviceType == Setting.PayDeviceType.CAT) {
                        mCatSdk.Cat_SendCancelCommandE(false)
                    }
                } else if (Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE") == Setting.PayDeviceType.LINES.toString()) {
                    main2Activity!!.mBravetoPosSdk.DeviceReset()
                } else {
                    if (Setting.g_PayDeviceType == Setting.PayDeviceType.BLE) {
                        main2Activity!!.mBravetoPosSdk.__BLEDeviceInit(null, "99") //장치 연결해제
                    } else if (Setting.g_PayDeviceType == Setting.PayDeviceType.CAT) {
                        mCatSdk.Cat_SendCancelCommandE(false)
                    } else {
                        main2Activity!!.mBravetoPosSdk.DeviceReset()
                    }
                }
            }
        })
        mPrintDialog.show()
        if (Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE") == Setting.PayDeviceType.BLE.toString()) {
            // A printer is treated as Woosim if its BLE name contains "WSP" or "WOOSIM". Those
            // printers get Woosim style and print commands wrapped around the body. Other BLE
            // printers go through printFirstStage instead.
            if (Setting.getBleName().contains("WSP") || Setting.getBleName().contains("WOOSIM")) {
                try {
                    // The text is converted to the device's byte form once, before any command
                    // bytes are added.
                    val msg = Command.BLEPrintParser(_msg)

                    val printData = ByteArrayOutputStream()

                    // Woosim setup commands go before the body and WoosimCmd.printData after it,
                    // all gathered in one buffer for a single packet.
                    printData.write(WoosimCmd.setTextStyle(true, true, false, 1, 1))
                    printData.write(WoosimCmd.setTextAlign(0))

                    if (msg != null) {
                        printData.write(msg)
                    }
                    printData.write(WoosimCmd.printData())

                    // A 7-second guard (ticks every 1000 ms, unused). If no print response cancels
                    // it, onFinish disconnects the device with "99" and closes the dialog.
                    var countDownTimer: CountDownTimer? = null

                    countDownTimer = object : CountDownTimer(7000, 1000) {
                        override fun onTick(millisUntilFinished: Long) {

                        }

                        //타임아웃
                        override fun onFinish() {
                            if (main2Activity == null) return
                            //현재 장치 포트 닫기
                            main2Activity!!.mBravetoPosSdk.__BLEDeviceInit(ResponseCallback@{ Response ->
                                printMsg = "" //프린트 메시지 초기화

                                // After a timeout disconnect, an ACK at index 3 gives the "ended"
                                // toast; any other response just closes the dialog.
                                if (Response == null || Response.size < 4) {
                                    showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오")
                                    mPrintDialog.dismissDialog()
                                    return@ResponseCallback
                                }

                                if (Response[3] == Command.ACK) {
                                    showToastBox("프린트를 종료하였습니다")
                                    mPrintDialog.dismissDialog()
                                    return@ResponseCallback
                                }

                                mPrintDialog.dismissDialog()
                            }, "99")
                        }
                    }

                    // Started before the 1000 ms delay, so the real wait for a response is about 6
                    // seconds.
                    countDownTimer!!.start()

                    Handler(Looper.getMainLooper()).postDelayed({ //1초 지연 후 프린트 명령 전송
                        // The Woosim buffer is wrapped with Utils.MakePacket under the
                        // PrintSumsung command before sending.
                        main2Activity!!.mBravetoPosSdk.__Printer(Utils.MakePacket(Command.PrintSumsung, printData.toByteArray()), ResponseCallback@{ Response ->  //타이머 끄고
                            countDownTimer.cancel()

                            // At least four bytes are needed, because index 3 carries the answer
                            // code.
                            if (Response == null || Response.size < 4) {
                                showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오")
                                mPrintDialog.dismissDialog()
                                return@ResponseCallback
                            }

                            if (Response[3] == Command.NAK) {
                                showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 NAK 수신")
                                mPrintDialog.dismissDialog()
                                return@ResponseCallback
                            } else if (Response[3] == Command.ACK) {
                                showToastBox("프린트를 종료하였습니다")
                                mPrintDialog.dismissDialog()
                                return@ResponseCallback
                            }

                            printMsg = ""

                            // Status byte values 48, 49 and 50 map to done, no paper or cover
                            // open, and low battery. Anything else is a general failure.
                            if (Response.get(3) == Command.PrintSumsung) { //프린터 결과 받음. 위에서 타이머가 끝났다면, Response는 NULL이었을거임
                                if (Response.get(4) == 48.toByte()) { //이하 프린트 완료 후 사유에 따라 띄우는 메시지...
                                    showToastBox("프린트를 완료하였습니다")
                                    mPrintDialog.dismissDialog()
                                } else if (Response.get(4) == 49.toByte()) {
                                    showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                    mPrintDialog.dismissDialog()
                                } else if (Response.get(4) == 50.toByte()) {
                                    showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                    mPrintDialog.dismissDialog()
                                } else {
                                    showToastBox("프린트를 실패하였습니다")
                                    mPrintDialog.dismissDialog()
                                }
                                return@ResponseCallback
                            }

                            // Without the PrintSumsung code at index 3, indices 9 and 10 are
                            // checked instead, so the response must be at least 11 bytes long.
                            if (Response.size < 11) {
                                showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오")
                                mPrintDialog.dismissDialog()
                                return@ResponseCallback
                            }

                            if (Response[9] == Command.PrintSumsung) {
                                if (Response[10] == 48.toByte()) { //이하 프린트 완료 후 사유에 따라 띄우는 메시지...
                                    showToastBox("프린트를 완료하였습니다")
                                    mPrintDialog.dismissDialog()
                                } else if (Response[10] == 49.toByte()) {
                                    showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                    mPrintDialog.dismissDialog()
                                } else if (Response[10] == 50.toByte()) {
                                    showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                    mPrintDialog.dismissDialog()
                                } else {
                                    showToastBox("프린트를 실패하였습니다")
                                    mPrintDialog.dismissDialog()
                                }
                                return@ResponseCallback
                            }

                            // Reached when neither position holds the print command code.
                            showToastBox("프린트 완료 데이터 수신 이상. 재연결 후 다시 시도해 주십시오")
                            mPrintDialog.dismissDialog()
                        })
                    }, 1000)
                } catch (e: IOException) {
                    e.printStackTrace()
                    showToastBox("프린트를 실패하였습니다")
                    mPrintDialog.dismissDialog()
                }
            } else {
                // The body is parsed before the disconnect so it is ready for the delayed call.
                // The 1000 ms delay gives the "99" disconnect time to finish before
                // printFirstStage starts.
                val msg = Command.BLEPrintParser(_msg)
                main2Activity!!.mBravetoPosSdk.__BLEDeviceInit(null, "99") //장치 연결해제
                Handler(Looper.getMainLooper()).postDelayed({ printFirstStage(this@ReceiptCashFragment, msg, mPrintDialog) }, 1000) //장치 연결해제 후 1초 뒤부터 동작
            }
        } else if (Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE") == Setting.PayDeviceType.CAT.toString()) {
            //CAT으로 프린트
            mCatSdk = CatPaymentSdk(main2Activity, Constants.CatPayType.Print, SerialInterface.CatPaymentListener { Message, Code, map ->
                if (Code == "SHOW") {
                    showToastBox("$Message\n프린트를 실패하였습니다")
                } else if (Code == "COMPLETE_PRINT") {
                    showToastBox("프린트를 완료하였습니다")
                } else {
                    showToastBox("$Message\n프린트를 실패하였습니다")
                }
                mPrintDialog.dismissDialog()
            })
            mCatSdk.Print(main2Activity, _msg, false)
        } else if (Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE") == Setting.PayDeviceType.LINES.toString()) {
            //LINE 장치로 프린트
            var __address = ""
            for (d in main2Activity!!.mBravetoPosSdk.mDevicesList) {
                if (d.getName().contains("KMP-C102")) {
                    __address = d.getmAddr()
                }
            }
            // An empty, blank or "null" address means no line printer was found, and the dialog is
            // closed.
            if (__address.isEmpty() || __address.isBlank() || __address == "" || __address == "null") {
                showToastBox("프린트 가능한 제품을 찾지 못했습니다")
                mPrintDialog.dismissDialog()
                return
            }
            val msg = Command.BLEPrintParser(_msg)

            // The device is first initialised with "99". If that times out (Mode -1), one retry
            // follows, and handleUsbStageResponse handles its result.
            main2Activity!!.mBravetoPosSdk.__PosInit("99", ResponseCallback@{ Response, Mode ->
                if (Mode == -1) { //초기화 응답 시간 초과 시 다시 시도
                    main2Activity!!.mBravetoPosSdk.__PosInit("99", { Response, Mode ->
                        handleUsbStageResponse(this@ReceiptCashFragment, mPrintDialog, msg, __address, Response, Mode)
                    }, __address)
                    return@ResponseCallback
                }
                // A NAK to the init ends the job. The code passed as (-96).toByte() equals the
                // 0xA0 byte used in handleUsbStageResponse.
                if (Response[3] == Command.NAK) {
                    showToastBox(Command.CommandTIMEOUTNAK((-96).toByte()) + "장치 NAK 수신")
                    mPrintDialog.dismissDialog()
                    return@ResponseCallback
                } else if (Response.get(3) == Command.ACK) {
                    // Only an ACK to the init sends the receipt bytes to the line printer.
                    main2Activity!!.mBravetoPosSdk.__USBPrinter(msg, ResponseCallback@{ Response, Mode ->
                        if (Mode == -1) { //time out 관리
                            showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 응답 시간 초과")
                            mPrintDialog.dismissDialog()
                            main2Activity!!.mBravetoPosSdk.__PosInit("99", ResponseCallback@{ Response, Mode ->
                                if (Mode == -1) {
                                    main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
                                    main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
                                    return@ResponseCallback
                                }
                                if (Response[3] == Command.NAK) {
                                    return@ResponseCallback
                                } else if (Response.get(3) == Command.ACK) {
                                    return@ResponseCallback
                                }
                            }, __address)
                            return@ResponseCallback
                        }

                        printMsg = ""

                        if (Response == null || Response.size < 4) {
                            showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오")
                            mPrintDialog.dismissDialog()
                            return@ResponseCallback
                        }

                        if (Response[3] == Command.NAK) {
                            showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 NAK 수신")
                            mPrintDialog.dismissDialog()
                            return@ResponseCallback
                        } else if (Response.get(3) == Command.PrintSumsung) {
                            if (Response.get(4) == 48.toByte()) { //이하 프린트 완료 후 사유에 따라 띄우는 메시지...
                                showToastBox("프린트를 완료하였습니다")
                                mPrintDialog.dismissDialog()
                            } else if (Response.get(4) == 49.toByte()) {
                                showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                mPrintDialog.dismissDialog()
                            } else if (Response.get(4) == 50.toByte()) {
                                showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                mPrintDialog.dismissDialog()
                            } else {
                                showToastBox("프린트를 실패하였습니다")
                                mPrintDialog.dismissDialog()
                            }
                            main2Activity!!.mBravetoPosSdk.DeviceReset()
                        }
                    }, __address)
                }
            }, __address)
        } else {
            // Used when the print-device preference names none of BLE, CAT or LINES. The global
            // payment device picks the same three paths, with printFallback and
            // handleFallbackStageResponse in place of the print-device helpers.
            if (Setting.g_PayDeviceType == Setting.PayDeviceType.BLE) {
                if (Setting.getBleName().contains("WSP") || Setting.getBleName().contains("WOOSIM")) {
                    try {
                        // Same Woosim packet building as the print-device BLE branch.
                        val msg = Command.BLEPrintParser(_msg)

                        val printData = ByteArrayOutputStream()

                        printData.write(WoosimCmd.setTextStyle(true, true, false, 1, 1))
                        printData.write(WoosimCmd.setTextAlign(0))

                        if (msg != null) {
                            printData.write(msg)
                        }
                        printData.write(WoosimCmd.printData())

                        var countDownTimer: CountDownTimer? = null

                        // The same 7-second timeout as above, disconnecting with "99" in onFinish.
                        countDownTimer = object : CountDownTimer(7000, 1000) {
                            override fun onTick(millisUntilFinished: Long) {

                            }

                            //타임아웃
                            override fun onFinish() {
                                if (main2Activity == null) return
                                //현재 장치 포트 닫기
                                main2Activity!!.mBravetoPosSdk.__BLEDeviceInit(ResponseCallback@{ Response ->
                                    printMsg = "" //프린트 메시지 초기화

                                    if (Response == null || Response.size < 4) {
                                        showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오")
                                        mPrintDialog.dismissDialog()
                                        return@ResponseCallback
                                    }

                                    if (Response[3] == Command.ACK) {
                                        showToastBox("프린트를 종료하였습니다")
                                        mPrintDialog.dismissDialog()
                                        return@ResponseCallback
                                    }

                                    mPrintDialog.dismissDialog()
                                }, "99")
                            }
                        }

                        countDownTimer!!.start()

                        Handler(Looper.getMainLooper()).postDelayed({ //1초 지연 후 프린트 명령 전송
                            // Sent after 1000 ms, with the same response parsing as the
                            // print-device BLE branch.
                            main2Activity!!.mBravetoPosSdk.__Printer(Utils.MakePacket(Command.PrintSumsung, printData.toByteArray()), ResponseCallback@{ Response ->  //타이머 끄고
                                countDownTimer.cancel()

                                if (Response == null || Response.size < 4) {
                                    showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오")
                                    mPrintDialog.dismissDialog()
                                    return@ResponseCallback
                                }

                                if (Response[3] == Command.NAK) {
                                    showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 NAK 수신")
                                    mPrintDialog.dismissDialog()
                                    return@ResponseCallback
                                } else if (Response[3] == Command.ACK) {
                                    showToastBox("프린트를 종료하였습니다")
                                    mPrintDialog.dismissDialog()
                                    return@ResponseCallback
                                }

                                printMsg = ""

                                if (Response.get(3) == Command.PrintSumsung) { //프린터 결과 받음. 위에서 타이머가 끝났다면, Response는 NULL이었을거임
                                    if (Response.get(4) == 48.toByte()) { //이하 프린트 완료 후 사유에 따라 띄우는 메시지...
                                        showToastBox("프린트를 완료하였습니다")
                                        mPrintDialog.dismissDialog()
                                    } else if (Response.get(4) == 49.toByte()) {
                                        showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                        mPrintDialog.dismissDialog()
                                    } else if (Response.get(4) == 50.toByte()) {
                                        showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                        mPrintDialog.dismissDialog()
                                    } else {
                                        showToastBox("프린트를 실패하였습니다")
                                        mPrintDialog.dismissDialog()
                                    }
                                    return@ResponseCallback
                                }

                                if (Response.size < 11) {
                                    showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오")
                                    mPrintDialog.dismissDialog()
                                    return@ResponseCallback
                                }

                                if (Response[9] == Command.PrintSumsung) {
                                    if (Response[10] == 48.toByte()) { //이하 프린트 완료 후 사유에 따라 띄우는 메시지...
                                        showToastBox("프린트를 완료하였습니다")
                                        mPrintDialog.dismissDialog()
                                    } else if (Response[10] == 49.toByte()) {
                                        showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                        mPrintDialog.dismissDialog()
                                    } else if (Response[10] == 50.toByte()) {
                                        showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                        mPrintDialog.dismissDialog()
                                    } else {
                                        showToastBox("프린트를 실패하였습니다")
                                        mPrintDialog.dismissDialog()
                                    }
                                    return@ResponseCallback
                                }

                                showToastBox("프린트 완료 데이터 수신 이상. 재연결 후 다시 시도해 주십시오")
                                mPrintDialog.dismissDialog()
                            })
                        }, 1000)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        showToastBox("프린트를 실패하였습니다")
                        mPrintDialog.dismissDialog()
                    }
                } else {
                    // The body is parsed, the link is disconnected with "99", and
                    // printFallback runs 1000 ms later.
                    val msg = Command.BLEPrintParser(_msg)
                    main2Activity!!.mBravetoPosSdk.__BLEDeviceInit(null, "99") //장치 연결해제
                    Handler(Looper.getMainLooper()).postDelayed({ printFallback(this@ReceiptCashFragment, msg, mPrintDialog) }, 1000) //장치 연결해제 후 1초 뒤부터 동작
                }
            } else if (Setting.g_PayDeviceType == Setting.PayDeviceType.CAT) {
                //CAT으로 프린트
                mCatSdk = CatPaymentSdk(main2Activity, Constants.CatPayType.Print, SerialInterface.CatPaymentListener { Message, Code, map ->
                    if (Code == "SHOW") {
                        showToastBox("$Message\n프린트를 실패하였습니다")
                    } else if (Code == "COMPLETE_PRINT") {
                        showToastBox("프린트를 완료하였습니다")
                    } else {
                        showToastBox("$Message\n프린트를 실패하였습니다")
                    }
                    mPrintDialog.dismissDialog()
                })
                mCatSdk.Print(main2Activity, _msg, false)
            } else {
                //LINE 장치로 프린트
                var __address = ""
                for (d in main2Activity!!.mBravetoPosSdk.mDevicesList) {
                    if (d.getName().contains("KMP-C102")) {
                        __address = d.getmAddr()
                    }
                }
                if (__address.isEmpty() || __address.isBlank() || __address == "" || __address == "null") {
                    showToastBox("프린트 가능한 제품을 찾지 못했습니다")
                    mPrintDialog.dismissDialog()
                    return
                }
                val msg = Command.BLEPrintParser(_msg)

                main2Activity!!.mBravetoPosSdk.__PosInit("99", ResponseCallback@{ Response, Mode ->
                    if (Mode == -1) { //초기화 응답 시간 초과 시 다시 시도
                        // The retry's result goes to handleFallbackStageResponse.
                        main2Activity!!.mBravetoPosSdk.__PosInit("99", { Response, Mode ->
                            handleFallbackStageResponse(this@ReceiptCashFragment, mPrintDialog, msg, __address, Response, Mode)
                        }, __address)
                        return@ResponseCallback
                    }
                    if (Response[3] == Command.NAK) {
                        showToastBox(Command.CommandTIMEOUTNAK((-96).toByte()) + "장치 NAK 수신")
                        mPrintDialog.dismissDialog()
                        return@ResponseCallback
                    } else if (Response.get(3) == Command.ACK) {
                        // The print bytes are sent only after the init ACK. A timeout follows the
                        // same re-init and USB release chain.
                        main2Activity!!.mBravetoPosSdk.__USBPrinter(msg, ResponseCallback@{ Response, Mode ->
                            if (Mode == -1) { //time out 관리
                                showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 응답 시간 초과")
                                mPrintDialog.dismissDialog()
                                main2Activity!!.mBravetoPosSdk.__PosInit("99", ResponseCallback@{ Response, Mode ->
                                    if (Mode == -1) {
                                        main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
                                        main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
                                        return@ResponseCallback
                                    }
                                    if (Response[3] == Command.NAK) {
                                        return@ResponseCallback
                                    } else if (Response.get(3) == Command.ACK) {
                                        return@ResponseCallback
                                    }
                                }, __address)
                                return@ResponseCallback
                            }

                            printMsg = ""

                            if (Response == null || Response.size < 4) {
                                showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오")
                                mPrintDialog.dismissDialog()
                                return@ResponseCallback
                            }

                            if (Response[3] == Command.NAK) {
                                showToastBox(Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 NAK 수신")
                                mPrintDialog.dismissDialog()
                                return@ResponseCallback
                            } else if (Response.get(3) == Command.PrintSumsung) {
                                if (Response.get(4) == 48.toByte()) { //이하 프린트 완료 후 사유에 따라 띄우는 메시지...
                                    showToastBox("프린트를 완료하였습니다")
                                    mPrintDialog.dismissDialog()
                                } else if (Response.get(4) == 49.toByte()) {
                                    showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                    mPrintDialog.dismissDialog()
                                } else if (Response.get(4) == 50.toByte()) {
                                    showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                    mPrintDialog.dismissDialog()
                                } else {
                                    showToastBox("프린트를 실패하였습니다")
                                    mPrintDialog.dismissDialog()
                                }
                                // The device is reset after any status reply.
                                main2Activity!!.mBravetoPosSdk.DeviceReset()
                            }
                        }, __address)
                    }
                }, __address)
            }
        }
    }

    /**
     * Sends the already converted bytes through the SDK's __Printer and maps the reply to a toast.
     * The fragment is passed in explicitly so the posted lambda in PrintReceipt can hand over
     * this@ReceiptCashFragment.
     */
    private fun printFirstStage(reCashFragment: ReceiptCashFragment, inData : ByteArray, mDialogPrint: PrintDialog ) {
        reCashFragment.main2Activity!!.mBravetoPosSdk.__Printer(inData, { outData ->
            /*응답결과 처리부분*/
            if (outData != null && outData!!.size >= 4) {
                if (outData!![3] == Command.NAK) {
                    reCashFragment.showToastBox((Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 NAK 수신"))
                    mDialogPrint.dismissDialog()
                    return@__Printer
                }
                // The stored text is cleared once a non-NAK reply arrives.
                reCashFragment.printMsg = ""
                if (outData!![3] == Command.PrintSumsung) {
                    // Status bytes 0x30, 0x31 and 0x32 are the same values as 48, 49 and 50 in
                    // PrintReceipt.
                    if (outData!![4] == 0x30.toByte()) {
                        reCashFragment.showToastBox("프린트를 완료하였습니다")
                        mDialogPrint.dismissDialog()
                    } else if (outData!![4] == 0x31.toByte()) {
                        reCashFragment.showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                        mDialogPrint.dismissDialog()
                    }else if (outData!![4] == 0x32.toByte()) {
                        reCashFragment.showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                        mDialogPrint.dismissDialog()
                    }
                    else {
                        reCashFragment.showToastBox("프린트를 실패하였습니다")
                        mDialogPrint.dismissDialog()
                    }
                }
            } else {
                reCashFragment.showToastBox((Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오"))
                mDialogPrint.dismissDialog()
            }
        })
    }

    /**
     * Handles the retried init of the line printer. Mode -1 (outDataLen) is a second timeout: it
     * closes the dialog and releases the USB link. NAK stops. ACK sends the receipt bytes and
     * parses their reply as in PrintReceipt.
     */
    private fun handleUsbStageResponse(reCashFragment: ReceiptCashFragment, mDialogPrint: PrintDialog, inData: ByteArray, devaddr : String, outData : ByteArray, outDataLen : Int) {
        /*응답결과 처리부분*/
        if (outDataLen == -1) {
            // 0xA0.toByte() is -96 as a signed byte, the same code PrintReceipt passes for init
            // errors.
            reCashFragment.showToastBox((Command.CommandTIMEOUTNAK(0xA0.toByte()) + "장치 응답 시간 초과"))
            mDialogPrint.dismissDialog()
            reCashFragment.main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
            reCashFragment.main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
            return
        }

        if (outData!![3] == Command.NAK) {
            reCashFragment.showToastBox((Command.CommandTIMEOUTNAK(0xA0.toByte()) + "장치 NAK 수신"))
            mDialogPrint.dismissDialog()
            return
        }
        if (outData!![3] == Command.ACK) {
            // The device address is passed here as a one-element array.
            reCashFragment.main2Activity!!.mBravetoPosSdk.__USBPrinter(inData, { outData, outDataLen ->
                /*응답결과 처리부분*/
                if (outDataLen == -1) {
                    reCashFragment.showToastBox((Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 응답 시간 초과"))
                    mDialogPrint.dismissDialog()
                    // After a print timeout the device is initialised again. Only a further
                    // timeout releases the USB link, and an ACK needs no more action.
                    reCashFragment.main2Activity!!.mBravetoPosSdk.__PosInit("99", { outData, outDataLen ->
                        /*응답결과 처리부분*/
                        if (outDataLen == -1) {
                            reCashFragment.main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
                            reCashFragment.main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
                            return@__PosInit
                        }
                        if (outData!![3] == Command.ACK) {
                            return@__PosInit
                        }
                    }, arrayOf(devaddr))
                    return@__USBPrinter
                }
                reCashFragment.printMsg = ""
                // Reply length is checked only after the timeout case. A short or null reply gives
                // the bad-data toast.
                if (outData != null && outData!!.size >= 4) {
                    if (outData!![3] == Command.NAK) {
                        reCashFragment.showToastBox((Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 NAK 수신"))
                        mDialogPrint.dismissDialog()
                        return@__USBPrinter
                    }
                    if (outData!![3] == Command.PrintSumsung) {
                        if (outData!![4] == 0x30.toByte()) {
                            reCashFragment.showToastBox("프린트를 완료하였습니다")
                            mDialogPrint.dismissDialog()
                        } else if (outData!![4] == 0x31.toByte()) {
                            reCashFragment.showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                            mDialogPrint.dismissDialog()
                        }else if (outData!![4] == 0x32.toByte()) {
                            reCashFragment.showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                            mDialogPrint.dismissDialog()
                        }
                        else {
                            reCashFragment.showToastBox("프린트를 실패하였습니다")
                            mDialogPrint.dismissDialog()
                        }
                        // DeviceReset follows any status reply.
                        reCashFragment.main2Activity!!.mBravetoPosSdk.DeviceReset()
                    }
                } else {
                    reCashFragment.showToastBox((Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오"))
                    mDialogPrint.dismissDialog()
                }
            }, arrayOf(devaddr))
        }
    }

    /**
     * Same reply handling as printFirstStage. It is called from the BLE payment-device branch
     * after its 1000 ms disconnect delay.
     */
    private fun printFallback(reCashFragment: ReceiptCashFragment, inData: ByteArray, mDialogPrint: PrintDialog) {
        reCashFragment.main2Activity!!.mBravetoPosSdk.__Printer(inData, { outData ->
            if (outData != null && outData!!.size >= 4) {
                if (outData!![3] == Command.NAK) {
                    reCashFragment.showToastBox((Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 NAK 수신"))
                    mDialogPrint.dismissDialog()
                    return@__Printer
                }
                reCashFragment.printMsg = ""
                if (outData!![3] == Command.PrintSumsung) {
                    if (outData!![4] == 0x30.toByte()) {
                        reCashFragment.showToastBox("프린트를 완료하였습니다")
                        mDialogPrint.dismissDialog()
                    } else if (outData!![4] == 0x31.toByte()) {
                        reCashFragment.showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                        mDialogPrint.dismissDialog()
                    }else if (outData!![4] == 0x32.toByte()) {
                        reCashFragment.showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                        mDialogPrint.dismissDialog()
                    }
                    else {
                        reCashFragment.showToastBox("프린트를 실패하였습니다")
                        mDialogPrint.dismissDialog()
                    }
                }
            } else {
                reCashFragment.showToastBox((Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오"))
                mDialogPrint.dismissDialog()
            }
        })
    }

    /**
     * Same steps as handleUsbStageResponse, for the retried init in the payment-device LINES
     * branch.
     */
    private fun handleFallbackStageResponse(reCashFragment: ReceiptCashFragment, mDialogPrint: PrintDialog, inData: ByteArray, devaddr : String, outData : ByteArray, outDataLen : Int) {
        /*응답결과 처리부분*/
        if (outDataLen == -1) {
            reCashFragment.showToastBox((Command.CommandTIMEOUTNAK(0xA0.toByte()) + "장치 응답 시간 초과"))
            mDialogPrint.dismissDialog()
            reCashFragment.main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
            reCashFragment.main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
            return
        }
        if (outData!![3] == Command.NAK) {
            reCashFragment.showToastBox((Command.CommandTIMEOUTNAK(0xA0.toByte()) + "장치 NAK 수신"))
            mDialogPrint.dismissDialog()
            return
        }
        if (outData!![3] == Command.ACK) {
            // The receipt bytes are sent only after the init ACK, with the same timeout and status
            // handling as the print-device path.
            reCashFragment.main2Activity!!.mBravetoPosSdk.__USBPrinter(inData, { outData, outDataLen ->
                /*응답결과 처리부분*/
                if (outDataLen == -1) {
                    reCashFragment.showToastBox((Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 응답 시간 초과"))
                    mDialogPrint.dismissDialog()
                    reCashFragment.main2Activity!!.mBravetoPosSdk.__PosInit("99", { outData, outDataLen ->
                        /*응답결과 처리부분*/
                        if (outDataLen == -1) {
                            reCashFragment.main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
                            reCashFragment.main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
                            return@__PosInit
                        }
                        if (outData!![3] == Command.ACK) {
                            return@__PosInit
                        }
                    }, arrayOf(devaddr))
                    return@__USBPrinter
                }
                reCashFragment.printMsg = ""
                if (outData != null && outData!!.size >= 4) {
                    if (outData!![3] == Command.NAK) {
                        reCashFragment.showToastBox((Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 NAK 수신"))
                        mDialogPrint.dismissDialog()
                        return@__USBPrinter
                    }
                    if (outData!![3] == Command.PrintSumsung) {
                        if (outData!![4] == 0x30.toByte()) {
                            reCashFragment.showToastBox("프린트를 완료하였습니다")
                            mDialogPrint.dismissDialog()
                        } else if (outData!![4] == 0x31.toByte()) {
                            reCashFragment.showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                            mDialogPrint.dismissDialog()
                        }else if (outData!![4] == 0x32.toByte()) {
                            reCashFragment.showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                            mDialogPrint.dismissDialog()
                        }
                        else {
                            reCashFragment.showToastBox("프린트를 실패하였습니다")
                            mDialogPrint.dismissDialog()
                        }
                        reCashFragment.main2Activity!!.mBravetoPosSdk.DeviceReset()
                    }
                } else {
                    reCashFragment.showToastBox((Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오"))
                    mDialogPrint.dismissDialog()
                }
            }, arrayOf(devaddr))
        }
    }

    /**
     * Formats a business number by bytes after removing spaces. More than 9 bytes splits the first
     * 10 as 3-2-5, so "1234567890" becomes "123-45-67890", and anything past the tenth byte is
     * dropped. Nine bytes or fewer are returned unchanged, and an empty input gives "".
     */
    fun parsingbsn(bsn: String):String{
        var result: String = ""

        if(bsn == ""){
            return result
        }else{
            var bsn = bsn.replace(" ","")
            var arrByte: ByteArray = bsn.toByteArray()
            if(arrByte.count() > 9){
                result = String(arrByte.sliceArray(0..2))+'-'+String((arrByte.sliceArray(3..4)))+'-'+ String((arrByte.sliceArray(5..9)))
            }else{
                result = bsn
            }
        }
        return result
    }

    /**
     * Formats a phone number by its byte length after removing spaces. 9 bytes → 2-3-4
     * ("123456789" → "12-345-6789"), 10 → 2-4-4, 11 → 3-4-4 ("12345678901" → "123-4567-8901").
     * Other lengths come back without spaces, and empty input gives "".
     */
    fun phoneParser(tel: String):String{
        var result: String = ""
        if(tel == ""){
            return result
        }
        val tel = tel.replace(" ","")
        val arrByte = tel.toByteArray()

        if(arrByte.count() == 9){
            result = String(arrByte.sliceArray(0..1))+'-'+String((arrByte.sliceArray(2..4)))+'-'+ String((arrByte.sliceArray(5..8)))
        }else if(arrByte.count() == 10){
            result = String(arrByte.sliceArray(0..1))+'-'+String((arrByte.sliceArray(2..5)))+'-'+ String((arrByte.sliceArray(6..9)))
        }else if(arrByte.count() == 11){
            result = String(arrByte.sliceArray(0..2))+'-'+String((arrByte.sliceArray(3..6)))+'-'+ String((arrByte.sliceArray(7..10)))
        }else{
            result = tel.replace(" ","")
        }
        return result
    }

    /**
     * Captures the receipt layout as a bitmap and saves it. On Android Q and later it goes through
     * MediaStore. Earlier versions write to shared storage if WRITE_EXTERNAL_STORAGE is granted;
     * otherwise the permission is requested with code 1 and this tap saves nothing, so the user
     * has to tap again after granting.
     */
    fun imgSaveOnClick() {
        if(SystemClock.elapsedRealtime() - mImgLastClickTime < 3000){
            return
        }
        mImgLastClickTime = SystemClock.elapsedRealtime()

        val bitmap: Bitmap? = drawBitmap()

        if (bitmap != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saveImageOnAboveAndroidQ(bitmap);
            } else {
                if (ActivityCompat.checkSelfPermission(main2Activity!!, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    saveImageOnUnderAndroidQ(bitmap);
                } else {
                    ActivityCompat.requestPermissions(
                        main2Activity!!,
                        arrayOf(
                            android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ), 1
                    )
                }
            }
        }
        else{
            showToastBox("비트맵 이미지를 만들지 못했습니다")
        }
    }

    private fun drawBitmap(): Bitmap? {
        mLinearCash!!.isDrawingCacheEnabled = true // View 에 표시된 이미지의 캐시(cache)기능을 가능하게 만듬
        mLinearCash!!.buildDrawingCache() // View.isDrawingCacheEnabled() = true 일 때 수행하므로, 이전 코드가 필수적임
        return getBitmapFromView() // 현재 View에 표시된 이미지의 캡쳐본을 Bitmap 타입으로 반환
    }

    fun getBitmapFromView(): Bitmap { // View 에 있는 위젯들을 Bitmap 으로 변환하여 반환
        val w: Int = mLinearCash.getWidth()
        val h: Int = mLinearCash.getHeight()
        // RGB_565 uses 2 bytes per pixel with no alpha, so a 720×1500 layout takes 2,160,000
        // bytes. createBitmap throws IllegalArgumentException when the layout has not been
        // measured and its width or height is 0.
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        mLinearCash.draw(canvas)
        return bitmap
    }


    /**
     * Inserts a pending MediaStore entry, writes the PNG through its file descriptor, clears the
     * pending flag and opens a share chooser. On any failure the inserted entry is deleted and a
     * failure toast is shown.
     */
    private fun saveImageOnAboveAndroidQ(bitmap: Bitmap) {
        // The current time in milliseconds is the file name, so each save creates a new file.
        val fileName = System.currentTimeMillis().toString() + ".png"

        val contentValues = ContentValues().apply {
            // Saved under DCIM/ImageSave. The pre-Q path uses DCIM/imageSave.
            put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/ImageSave")
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            // IS_PENDING 1 hides the entry from other apps until the write has finished.
            put(MediaStore.Images.Media.IS_PENDING, 1)
        }

        // A detached fragment has no context, so no entry is inserted and saved stays false.
        val contentResolver: ContentResolver? = context?.contentResolver
        var uri = contentResolver?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,contentValues)

        var saved = false
        try {
            uri?.let {

                val image = contentResolver?.openFileDescriptor(it, "w", null)
                image?.let{
                    image.use {
                        FileOutputStream(image.fileDescriptor).use { fos ->
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                        }
                    }

                    // The values are cleared so the update changes only IS_PENDING, which makes
                    // the finished image visible.
                    contentValues.clear()
                    contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                    contentResolver?.update(uri, contentValues, null, null)
                    saved = true

                    // The content Uri is shared directly, so no FileProvider is needed on this
                    // path.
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

        if (saved) {
            showToastBox("이미지 저장이 완료되었습니다")
        } else {
            try {
                // Deletes the half-written pending entry so no empty image is left behind.
                uri?.let { contentResolver?.delete(it, null, null) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            showToastBox("이미지 저장에 실패했습니다")
        }
    }


    /**
     * Wraps a plain file in a FileProvider Uri, using the package name as the authority.
     * getUriForFile throws IllegalArgumentException when no provider with that authority covers
     * the file's path.
     */
    private fun sharedImage(photoURI: File) {
        var share = Intent()
        share.action = Intent.ACTION_SEND

        val providerFile = FileProvider.getUriForFile(main2Activity!!.applicationContext,
            main2Activity!!.applicationContext.packageName, photoURI)

        share.putExtra(Intent.EXTRA_STREAM, providerFile)
        share.type = "image/*"
        // The chooser title comes from the btn_send_receipt string resource.
        startActivity(Intent.createChooser(share, resources.getText(R.string.btn_send_receipt)))
    }

    private fun sharedImage(photoURI: Uri) {
        var share = Intent()
        share.action = Intent.ACTION_SEND

        share.putExtra(Intent.EXTRA_STREAM, photoURI)
        share.type = "image/*"
        startActivity(Intent.createChooser(share, resources.getText(R.string.btn_send_receipt)))
    }


    /**
     * Writes the PNG to DCIM/imageSave on external storage, creating the folder if needed. It then
     * asks the media scanner to index the file and opens the share chooser.
     */
    private fun saveImageOnUnderAndroidQ(bitmap: Bitmap) {
        var path = Environment.getExternalStorageDirectory().absolutePath + "/DCIM/imageSave"
        val fileName = System.currentTimeMillis().toString() + ".png"

        val dir = File(path)
        if (dir?.exists() == false) {
            dir.mkdirs()
        }

        var saved = false
        try {

            val fileItem = File("$dir/$fileName")
            // createNewFile returns false without throwing if the file already exists; the stream
            // below writes it either way.
            fileItem.createNewFile()

            FileOutputStream(fileItem).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            }

            // The scan broadcast lets gallery apps list the new file.
            context?.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(fileItem)))

            // Sharing runs before saved is set, so an exception from FileProvider makes the toast
            // report failure even though the file was written.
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
     * Resets the requested orientation from the PRODUCT_COMMON_APPTOAPP preference. "PRODUCT_UI"
     * forces sensor landscape, and any other value allows user rotation. It returns early when the
     * fragment is detached.
     */
    private fun UISetting(){
        if (main2Activity == null) return
        if(Setting.getPreference(main2Activity as Context, "PRODUCT_COMMON_APPTOAPP") == "PRODUCT_UI"){
            main2Activity!!.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
        }else if(Setting.getPreference(main2Activity as Context, "PRODUCT_COMMON_APPTOAPP") == "APPTOAPP_UI"){
            main2Activity!!.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER)
        }else{
            main2Activity!!.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER)
        }
    }
}
