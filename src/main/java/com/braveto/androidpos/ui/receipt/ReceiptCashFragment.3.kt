package com.braveto.androidpos.ui.receipt

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.braveto.androidpos.CashICLoadingActivity
import com.braveto.androidpos.CashLoadingActivity
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.R
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.Utils
import com.braveto.androidpos.sdk.db.sqliteDbSdk
import com.braveto.androidpos.sdk.van.Constants
import com.braveto.androidpos.ui.product.model.Products
import com.braveto.androidpos.ui.special.CommonDialog
import java.io.Serializable

class ReceiptCashFragment : Fragment() {
    private val TAG = ""
    private var main2Activity: Main2Activity? = null
    private var m_view: View? = null

    private var mProductData: ArrayList<sqliteDbSdk.DBProductTradeResult>? = null

    private var mLastTid: String? = null
    private var mLastTid_2: String? = null
    private var mValue: String? = null
    private var mValue_2: String? = null

    private var totalMoney: String? = null
    private var TID: String? = null

    // Binds the receipt views, wires the buttons and schedules the first data load.
    fun init() {

        val mStaticTopContext = main2Activity

        if(mStaticTopContext != null) {
            Setting.setTopContext(mStaticTopContext)
        }

        // m_view must already be set before init runs, or each !! lookup throws
        // NullPointerException.
        setMTvwTitle(m_view!!.findViewById(R.id.receiptcash_txt_title))
        setMTvwTime(m_view!!.findViewById(R.id.receiptcash_txt_time))
        setMTvwStoreNm(m_view!!.findViewById(R.id.receiptcash_txt_storenm))
        setMTvwBusineNumber(m_view!!.findViewById(R.id.receiptcash_txt_businesenumber))
        setMTvwTID(m_view!!.findViewById(R.id.receiptcash_txt_tid))
        setMTvwOwner(m_view!!.findViewById(R.id.receiptcash_txt_owner))
        setMTvwPhone(m_view!!.findViewById(R.id.receiptcash_txt_phone))
        setMTvwAddr(m_view!!.findViewById(R.id.receiptcash_txt_addr))
        setMTvwNo(m_view!!.findViewById(R.id.receiptcash_txt_no))
        setMTvwAuDate(m_view!!.findViewById(R.id.receiptcash_txt_date))
        setMTvwAuDateTitle(m_view!!.findViewById(R.id.receiptcash_txt_date_title))
        setMTxtCashICBank(m_view!!.findViewById(R.id.receiptcash_txt_cashicbank))
        setMLinearCashBank(m_view!!.findViewById(R.id.receiptcash_linear_cashicbank))
        setMTxtCashICAcuire(m_view!!.findViewById(R.id.receiptcash_txt_Acquirer))
        setMLinearCashAcuire(m_view!!.findViewById(R.id.receiptcash_linear_cashicacquire))
        setMLinearOriDate(m_view!!.findViewById(R.id.receiptcash_linear_oridate))
        setMTvwOriDate(m_view!!.findViewById(R.id.receiptcash_txt_oridate))
        setMLinearCashNum(m_view!!.findViewById(R.id.receiptcash_linear_cashnum))
        setMLinearAuNum(m_view!!.findViewById(R.id.receiptcash_linear_outhnum))
        setMTvwTradeType(m_view!!.findViewById(R.id.receiptcash_txt_tradetype))
        setMTvwInputType(m_view!!.findViewById(R.id.receiptcash_txt_inputtype))
        setMTvwAuNum(m_view!!.findViewById(R.id.receiptcash_txt_authno))
        setMTvwMchNo(m_view!!.findViewById(R.id.receiptcash_txt_mchno))
        setMTvwCustomNum(m_view!!.findViewById(R.id.receiptcash_txt_customnum))
        setMTvwMoney(m_view!!.findViewById(R.id.receiptcash_txt_orimoney))
        setMTvwVat(m_view!!.findViewById(R.id.receiptcash_txt_vat))
        setMTvwSvc(m_view!!.findViewById(R.id.receiptcash_txt_svc))
        setMTvwTxf(m_view!!.findViewById(R.id.receiptcash_txt_txf))
        setMTvwTotalMoney(m_view!!.findViewById(R.id.receiptcash_txt_totalmoney))
        setMTvwMsg(m_view!!.findViewById(R.id.receiptcash_txt_msg))

        setMLinearSvc(m_view!!.findViewById(R.id.receiptcash_linear_svc))
        setMLinearTxf(m_view!!.findViewById(R.id.receiptcash_linear_txf))
        setMLinearCash(m_view!!.findViewById(R.id.receiptcash))

        setMBtnPrint(m_view!!.findViewById(R.id.receiptcash_btn_print))
        getMBtnPrint().setOnClickListener {
            Print_Receipt()
        }

        // The print button is visible only when the PRINT_CUSTOMER preference holds the constant's
        // own value. Any other stored value, including none, hides it.
        if(Setting.getPreference(mStaticTopContext as Context?, Constants.PRINT_CUSTOMER) !=
            Constants.PRINT_CUSTOMER)
        {
            getMBtnPrint().visibility = View.GONE
        } else {
            getMBtnPrint().visibility = View.VISIBLE
        }

        setMBtnImageSave(m_view!!.findViewById(R.id.receiptcash_btn_imagesave))
        getMBtnImageSave().setOnClickListener {
            imgSaveOnClick()
        }

        setMBtnCancel(m_view!!.findViewById(R.id.receiptcash_btn_cancel))

        setMLinearProduct(m_view!!.findViewById(R.id.receiptcash_list_product_detail))
        setMLinearProductParent(m_view!!.findViewById(R.id.receiptcash_list_product))

        var lastClickTime: Long = 0

        getMBtnCancel().setOnClickListener {
            // Clicks within 3000 ms of the last accepted click are ignored, so a double tap cannot
            // start two cancel flows. lastClickTime lives in init's scope and starts at 0.
            if (SystemClock.elapsedRealtime() - lastClickTime < 3000){
                return@setOnClickListener
            }
            lastClickTime = SystemClock.elapsedRealtime()

            var touchKeyIn: String
            // 마지막거래조회 취소
            if(mValue.equals("last")) {

                val menuItem = main2Activity!!.bottomNavigationView
                        .menu.findItem(R.id.home)
                val title = "종료"
                menuItem.title = title

                UISetting()
                main2Activity!!.onBackPressed()
            }
            else if(!Utils.isNullOrEmpty(getMData()!!.oriAuDate)
                && !Utils.isNullOrEmpty(getMData()!!.oriAuNum)) {

                UISetting()
                main2Activity!!.onBackPressed()
            }
            else {
                var intent = Intent(main2Activity, CashLoadingActivity::class.java)
                intent.putExtra("receipt", "ReceiptCashFragment")
                intent.putExtra("ID", getMData()!!.getid())

                touchKeyIn = "K"

                val strInputMethod = getMData()!!.cashMethod // 발급수단
                val strTarget = getMData()!!.cashTarget
                val strtrade = getMData()!!.trade

                // For Msr issuance the cancel goes ahead only when CreditCashInCheck returns text
                // containing "TRUE". Otherwise the click ends without cancelling, after offering a
                // BLE device picker if that is the device type.
                if(strInputMethod.equals("Msr")){
                    val cashInCheck = main2Activity!!.mBravetoPosSdk.CreditCashInCheck(main2Activity, "신용")
                    if(!cashInCheck.contains("TRUE")){
                        val Store = Setting.getPreference(main2Activity, "APPLICATION_PAYMENT_DEVICE_TYPE")
                        // An empty stored preference maps to NONE. Any other value must match a
                        // PayDeviceType name, or valueOf throws IllegalArgumentException outside
                        // any try.
                        if (Store!!.isEmpty() || Store == "")
                        { Setting.g_PayDeviceType = Setting.PayDeviceType.NONE }
                        else
                        { Setting.g_PayDeviceType = Setting.PayDeviceType.valueOf(Store) }

                        if(Setting.g_PayDeviceType == Setting.PayDeviceType.BLE) {
                            main2Activity!!.mBravetoPosSdk.BleIsConnected()

                            if(!Setting.getBleIsConnected()) {
                                try {
                                    // Errors reading the adapter state are only logged, and the
                                    // click then ends without cancelling.
                                    val mBluetoothState = main2Activity!!.mBravetoPosSdk.mblsSdk.GetBlueToothAdapter().state
                                    // 16: BLE stack turning off
                                    if(mBluetoothState == BluetoothAdapter.STATE_OFF || mBluetoothState == BluetoothAdapter.STATE_TURNING_OFF
                                        || mBluetoothState == 16) {
                                        showToastBox("블루투스, 위치 설정을 사용으로 해 주세요")
                                        main2Activity!!.ReadyDialogHide()
                                        return@setOnClickListener
                                    }

                                    // Returning while the picker is showing keeps repeated taps
                                    // from opening several pickers.
                                    if(main2Activity?.myBleListDialog != null) {
                                        if(main2Activity!!.myBleListDialog.isShowing) {
                                            return@setOnClickListener
                                        }
                                    }

                                    main2Activity!!.myBleListDialog = CashBleListDialog(this, main2Activity)
                                    main2Activity!!.myBleListDialog.show()
                                }  catch (e: Exception) {
                                    Log.d(TAG,e.toString())
                                }
                            }
                        } else if(Setting.g_PayDeviceType == Setting.PayDeviceType.LINES) {

                        }
                        // Every failed check ends the click here, and the LINES branch does
                        // nothing extra.
                        return@setOnClickListener
                    }
                }
                // A "현금IC(CAT)" trade is cancelled through CashICLoadingActivity with type C20,
                // and the KeyYn flag set below is never sent on this path.
                if(strtrade == "현금IC(CAT)") {
                    // g_PayDeviceType is reloaded from preferences only on the Msr path above, so
                    // on other paths this check uses whatever value was last set.
                    if(Setting.g_PayDeviceType != Setting.PayDeviceType.CAT){
                        showToastBox("CAT 장치가 설정되지 않았습니다")
                        return@setOnClickListener
                    }

                    intent = Intent(main2Activity, CashICLoadingActivity::class.java)
                    intent.putExtra("receipt", "ReceiptCashFragment")
                    intent.putExtra("ID", getMData()!!.getid())

                    val type = "C20"
                    intent.putExtra("TrdType",type)

                    // All spaces are stripped, so "12 34" is sent as "1234".
                    val strTradeNo = TID!!.replace(" ","")
                    intent.putExtra("TermID",strTradeNo)

                    // totalMoney must be a plain integer string such as "15000", which becomes
                    // 15000. Commas or an empty string throw NumberFormatException, and null
                    // throws at !!. TotalAmt below is sent as the original String.
                    val strTotal = totalMoney!!.toInt()
                    intent.putExtra("TrdAmt",strTotal)

                    intent.putExtra("TaxAmt",0)
                    intent.putExtra("SvcAmt",0)
                    intent.putExtra("TaxFreeAmt",0)

                    intent.putExtra("TotalAmt",totalMoney)

                    var dateOri = getMData()!!.auDate
                    // auDate must hold at least 6 characters, or substring throws
                    // StringIndexOutOfBoundsException.
                    dateOri = dateOri.substring(0,6)
                    intent.putExtra("AuDate",dateOri)

                    val strOriAuNo = getMData()!!.auNum
                    intent.putExtra("AuNo",strOriAuNo)

                    intent.putExtra("DirectTrade","0")
                    intent.putExtra("CardInfo","0")
                    intent.putExtra("Cancel",true)

                    intent.putExtra("StoreName", getMTvwStoreNm().text.toString())
                    intent.putExtra("StoreNumber", getMTvwBusineNumber().text.toString())
                    intent.putExtra("StoreAddr", getMTvwAddr().text.toString())
                    intent.putExtra("StorePhone", getMTvwPhone().text.toString())
                    intent.putExtra("StoreOwner", getMTvwOwner().text.toString())

                    // Product lines are attached only when the trade has at least one. If the list
                    // is empty or null, no Product extra is sent.
                    if(mProductData != null && mProductData!!.isNotEmpty()) {
                        intent.putExtra("Product",true)
                        var mSdkPayData = ArrayList<Products>()
                        mSdkPayData = main2Activity!!.mBravetoPosSdk.CancelProduct_Data(mProductData)
                        intent.putExtra("ProductDetail", mSdkPayData as Serializable)
                    }

                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                    startActivity(intent)
                    return@setOnClickListener
                }
                var strAuth = ""

                // The "자체" target gets a fixed auth value, and because strAuth is then non-empty
                // it also skips the customer-number prompt below.
                if(strTarget == "자체") {
                    strAuth = "0100001234"
                }

                if(strInputMethod == "Msr") {
                    touchKeyIn = "S"
                }

                // Direct entry (직접입력) with a target other than 일반 and no fixed auth asks for a
                // customer number first. The intent starts only from the dialog's confirm button,
                // and choosing 취소 drops the request.
                if(strInputMethod == "직접입력" && strTarget != "일반" && strAuth == "") {
                    Handler(Looper.getMainLooper()).postDelayed({
                        // Handler를 사용함으로써 특정 Activity의 특정 함수를 Delay한다.
                        if (main2Activity?.commonDialog != null) {
                            // If a dialog is already open, the delayed run returns instead of
                            // stacking a second one.
                            if (main2Activity!!.commonDialog.isShowing) {
                                return@postDelayed
                            }
                        }

                        main2Activity?.commonDialog = CommonDialog(main2Activity!!, "고객번호",
                            "고객번호를 입력해 주세요", "확인", "취소", true,
                            object : CommonDialog.CommonDialogBoxListener {
                                override fun onYesButtonClick(editText: String?) {
                                    intent.putExtra("keyinauth", editText)
                                    intent.putExtra("CloseTab", 1)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                                    startActivity(intent)
                                }

                                override fun onNoButtonClick(editText: String?) {
                                    return
                                }
                            })
                        main2Activity!!.commonDialog.show()
                    }, 500L)
                    return@setOnClickListener
                }
                else {
                    intent.putExtra("TrdType","B20")
                    intent.putExtra("TermID",TID)
                    intent.putExtra("Auth", strAuth)
                    // Any unlisted target falls back to 1, the same code as 개인.
                    intent.putExtra("CashTarget",
                        when(getMData()!!.cashTarget) {	//발급대상
                            "일반" -> 4
                            "개인" -> 1
                            "사업" -> 2
                            "자체" -> 3
                            else -> 1
                        })
                    intent.putExtra("VAT",0)
                    intent.putExtra("SVC",0)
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

                    intent.putExtra("OriAuNo", getMData()!!.auNum)
                    intent.putExtra("CancelReason","1")

                    var dateOri = getMData()!!.auDate
                    dateOri = dateOri.substring(0,6)
                    intent.putExtra("OriAuDate",dateOri)
                    intent.putExtra("TradeNo", getMData()!!.tradeNo)
                    intent.putExtra("TrdCode","0")
                    // KeyYn is "S" for Msr and "K" for every other input method.
                    intent.putExtra("KeyYn",touchKeyIn)
                    intent.putExtra("CashInputMethod", strInputMethod)
                    // On this path store fields have every space removed, while the CAT path sends
                    // the text exactly as shown.
                    intent.putExtra("StoreName",
                        getMTvwStoreNm().text.toString().replace(" ",""))
                    intent.putExtra("StoreNumber",
                        getMTvwBusineNumber().text.toString().replace(" ",""))
                    intent.putExtra("StoreAddr",
                        getMTvwAddr().text.toString().replace(" ",""))
                    intent.putExtra("StorePhone",
                        getMTvwPhone().text.toString().replace(" ",""))
                    intent.putExtra("StoreOwner",
                        getMTvwOwner().text.toString().replace(" ",""))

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

        // The first load runs 100 ms after init returns. Any exception in it is only logged, so
        // init itself never fails on loading.
        Handler(Looper.getMainLooper()).postDelayed({
            // Handler를 사용함으로써 특정 Activity의 특정 함수를 Delay한다.
            try {
                // An empty mLastTid_2 falls back to getTid(), and any other value overrides it.
                // mValue_2 likewise replaces mValue unless it is empty.
                mLastTid = if(mLastTid_2 == "") { getTid() }
                else { mLastTid_2.toString() }

                if(mValue_2 != "") {
                    mValue = mValue_2.toString()
                }

                initRes(mValue)
            } catch (e: Exception) {
                Log.d(TAG,e.toString())
            }
        }, 100L)


    }


}
