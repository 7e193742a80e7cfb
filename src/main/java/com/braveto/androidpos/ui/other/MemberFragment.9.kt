package com.braveto.androidpos.ui.other

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.zxing.integration.android.IntentIntegrator
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.MemberLoadingActivity
import com.braveto.androidpos.R
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.Setting.PayDeviceType
import com.braveto.androidpos.sdk.StringUtil
import com.braveto.androidpos.sdk.db.sqliteDbSdk.DBProductTradeResult
import com.braveto.androidpos.sdk.db.sqliteDbSdk.DBTradeResult
import com.braveto.androidpos.ui.product.model.Products
import kotlin.jvm.JvmStatic

// This file shows part of the MemberFragment class: the member redemption and cancel flow,
// the payment-type and point-card button handling, the store and terminal settings lookups,
// and the scan-result handling. It relies on these members declared elsewhere in the class:
//
// constructor MemberFragment()
// fun getMLinearBtnSearch(): LinearLayout
// fun getMLinearnumberPadFrag(): LinearLayout
// fun getMLinearnumberCancelPadFrag(): LinearLayout
// fun getMBtnType_redeem(): Button
// fun getMBtnType_search(): Button
// fun setMPointCardOrBarcode(mPointCardOrBarcode: Int)
// fun getMEdtMoney(): TextView
// fun getMTvwMoney(): TextView
// fun getMTvwTotalMoney(): TextView
// fun getMTvwOriAuDate(): TextView
// fun getMEdtOriAuNo(): TextView
// fun getMEdtAulMoney(): TextView
// fun getMLinearTradeView(): LinearLayout
// fun getMLinearCancelView(): LinearLayout
// fun setMPayType(mPayType: Int)
// fun testResetPayTypeButton()
// fun testResetPointCardBarcodeButton()
// fun Member_Select_Tid()
class MemberFragment : Fragment() {
    //region Variable Definition
    private val TAG = MemberFragment::class.java.simpleName
    private var main2Activity: Main2Activity? = null
    private var mQrNo: String? = null
    private var mProductData: ArrayList<DBProductTradeResult>? = null

    private lateinit var dbTradeResult: DBTradeResult

    private var mTotal: Int = 0
    //endregion

    fun Member_Redeem_Cancel(_tid: String, _storeName: String, _storeAddr: String, _storeNumber: String, _storePhone: String, _storeOwner: String) {

        val mIntent = Intent(main2Activity, MemberLoadingActivity::class.java)
        mIntent.putExtra("PreviewActivity", "MemberActivity")
        mIntent.putExtra("TrdType", "M20")
        mIntent.putExtra("TermID", _tid)
        // Strips every non-digit before parsing, e.g. "1,500" becomes 1500. This runs outside the
        // try, so text with no digits throws NumberFormatException to the caller.
        mIntent.putExtra("TrdAmt", getMEdtAulMoney().text.toString().replace("[^0-9]".toRegex(), "").toInt())
        mIntent.putExtra("TaxAmt", 0)
        mIntent.putExtra("SvcAmt", 0)
        mIntent.putExtra("TaxFreeAmt", 0)
        // Dots are removed from the original approval date, e.g. "12.34.56" becomes "123456".
        mIntent.putExtra("AuDate", getMTvwOriAuDate().text.toString().replace(".", ""))
        // The approval number is right-padded with spaces to 13 characters. The lookup below uses
        // the same padded value, so both must be built the same way.
        mIntent.putExtra("AuNo", StringUtil.rightPad(getMEdtOriAuNo().text.toString(), " ", 13))
        // Sent as a digit-only String, while TrdAmt above is sent as an Int parsed from the same
        // text.
        mIntent.putExtra("TotalAmt", getMEdtAulMoney().text.toString().replace("[^0-9]".toRegex(), ""))
        mIntent.putExtra("DirectTrade", "0")
        mIntent.putExtra("Cancel", true)
        mIntent.putExtra("QrNo", mQrNo)
        mIntent.putExtra("EdtMoney", "0")

        mIntent.putExtra("StoreName", _storeName)
        mIntent.putExtra("StoreNumber", _storeNumber)
        mIntent.putExtra("StoreAddr", _storeAddr)
        mIntent.putExtra("StorePhone", _storePhone)
        mIntent.putExtra("StoreOwner", _storeOwner)

        try {
            // Finds the stored trade by the same date and padded approval number sent in the
            // intent, so any product details belong to the trade being cancelled.
            val dbTradeResult = main2Activity!!.mBravetoPosSdk.getSqliteDB_getTradeProductListOne(getMTvwOriAuDate().text.toString().replace(".", ""), StringUtil.rightPad(getMEdtOriAuNo().text.toString(), " ", 13))
            this.dbTradeResult = dbTradeResult
            if (this.dbTradeResult.productNum != null || this.dbTradeResult.productNum != "") {
                mProductData = ArrayList<DBProductTradeResult>()
                mProductData = main2Activity!!.mBravetoPosSdk.getSqliteDB_SelectProductDetailTradeData(this.dbTradeResult.productNum)
                if (mProductData != null && mProductData!!.size > 0) {
                    // Set only when product detail rows exist. Otherwise neither "Product" nor
                    // "ProductDetail" is added.
                    mIntent.putExtra("Product",true)

                    val list = arrayListOf<Products>()
                    var list_product: ArrayList<Products>
                    list_product = main2Activity!!.mBravetoPosSdk.CancelProduct_Data(mProductData)
                    mIntent.putExtra("ProductDetail", list_product)
                }
            }

            // FLAG_ACTIVITY_NO_USER_ACTION stops this launch from counting as a user-initiated
            // leave, so onUserLeaveHint is not called on the current activity.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
            startActivity(mIntent)
        } catch (e: Exception) {
            // Any failure in the lookup or launch is only logged, and the loading activity is not
            // started.
            Log.d(TAG, e.toString())
        }
    }

    fun ChangeValue() {
        // Empty input is replaced with "0" so the parse below has a digit to read.
        if (getMEdtMoney().text.toString().length == 0) {
            getMEdtMoney().text = "0"
        }

        if (getMEdtMoney().text.toString().length > 0) {
            // Text made only of non-digit characters still strips to "" and throws here.
            var iMoney = getMEdtMoney().text.toString().replace("[^0-9]".toRegex(), "").toInt()
            // Amounts below 1 reset the shown amounts and mTotal to 0 and skip the rest.
            if (iMoney < 1) {
                getMTvwMoney().text = "0"
                getMTvwTotalMoney().text = "0"
                mTotal = 0
                return
            }

            getMTvwMoney().text = iMoney.toString()
            getMTvwTotalMoney().text = iMoney.toString()
            mTotal = iMoney
            when {
                Setting.g_PayDeviceType === PayDeviceType.BLE -> {
                    getMTvwMoney().text = iMoney.toString()

                }
                Setting.g_PayDeviceType === PayDeviceType.LINES -> {
                    getMTvwMoney().text = iMoney.toString()

                }
                Setting.g_PayDeviceType === PayDeviceType.CAT -> {
                    getMTvwMoney().text = iMoney.toString()

                }
                else -> {
                    getMTvwMoney().text = iMoney.toString()

                }
            }
        }
    }


    fun getTid(): String {
        // CAT devices read the CAT_-prefixed preference keys, and every other device type shares
        // the plain keys. The !! throws if the key has no stored value, and the same holds for
        // each store getter below.
        return if (Setting.DeviceType(main2Activity) === PayDeviceType.CAT) {
            Setting.getPreference(main2Activity, "CAT_TID")!!
        } else {
            Setting.getPreference(main2Activity, "TID")!!
        }
    }

    fun getStoreName(): String {
        return if (Setting.DeviceType(main2Activity) === PayDeviceType.CAT) {
            Setting.getPreference(main2Activity, "CAT_STORE_NM")!!
        } else {
            Setting.getPreference(main2Activity, "STORE_NM")!!
        }
    }

    fun getStoreNumber(): String {
        return if (Setting.DeviceType(main2Activity) === PayDeviceType.CAT) {
            Setting.getPreference(main2Activity, "CAT_STORE_NO")!!
        } else {
            Setting.getPreference(main2Activity, "STORE_NO")!!
        }
    }

    fun getStoreAddr(): String {
        return if (Setting.DeviceType(main2Activity) === PayDeviceType.CAT) {
            Setting.getPreference(main2Activity, "CAT_STORE_ADDR")!!
        } else {
            Setting.getPreference(main2Activity, "STORE_ADDR")!!
        }
    }

    fun getStorePhone(): String {
        return if (Setting.DeviceType(main2Activity) === PayDeviceType.CAT) {
            Setting.getPreference(main2Activity, "CAT_STORE_PHONE")!!
        } else {
            Setting.getPreference(main2Activity, "STORE_PHONE")!!
        }
    }

    fun getStoreOwner(): String {
        return if (Setting.DeviceType(main2Activity) === PayDeviceType.CAT) {
            Setting.getPreference(main2Activity, "CAT_OWNER_NM")!!
        } else {
            Setting.getPreference(main2Activity, "OWNER_NM")!!
        }
    }

    //region MainActivity UI

    // 메시지를 UI 스레드에서 토스트로 표시
    private fun showDialog(msg: String) {
        try {
            if (main2Activity != null) {
                // Toasts are posted to the UI thread so this can be called from background
                // callbacks. Nothing is shown while main2Activity is null.
                main2Activity!!.runOnUiThread {
                    Toast.makeText(main2Activity, msg, Toast.LENGTH_SHORT).show()
                }
            }
        } catch (e: Exception) {
            Log.d(TAG, e.toString())
        }
    }

    fun HideDialog() {
        try {
            if (main2Activity != null) {
                main2Activity!!.runOnUiThread {
                    // Checked again because the runnable runs later, and main2Activity may be null
                    // by then.
                    if (main2Activity != null)
                        main2Activity!!.ReadyDialogHide()
                }
            }
        } catch (e: Exception) {
            Log.d(TAG, e.toString())
        }
    }

    //endregion


    //region QR Scanner 사용(Library)
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returns null when the result is not from the scanner, and that case shows the same "not
        // processed" message.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result != null) {
            // Null or empty contents mean the scan was cancelled or read nothing, so mQrNo keeps
            // its previous value.
            if (result.contents == null || result.contents == "") {
                showDialog("바코드 스캔이 처리되지 않았습니다")
            } else {
                Setting.setIsQrScan("")
                // Kept so a later cancel can send it as the "QrNo" extra.
                mQrNo = result.contents
                when {
                    Setting.g_PayDeviceType === PayDeviceType.BLE -> Member_Select_Tid()

                    Setting.g_PayDeviceType === PayDeviceType.LINES -> Member_Select_Tid()

                    // For CAT the scanned number is stored, but no terminal selection follows.
                    Setting.g_PayDeviceType === PayDeviceType.CAT -> {
                    }
                    Setting.g_PayDeviceType === PayDeviceType.NONE -> showDialog("환경설정에서 장치설정을 해주십시오")
                    else -> {
                        showDialog("환경설정에서 장치설정을 해주십시오")
                    }
                }
            }
        } else {
            showDialog("바코드 스캔이 처리되지 않았습니다")
        }
    }

    //endregion

    //region Button 필드
    inner class BtnPayTypeListener : View.OnClickListener {
        override fun onClick(v: View?) {

            when (v?.getId()) {
                R.id.member_btn_redeem -> {
                    // All pay-type buttons are reset first, then only the chosen one is
                    // highlighted.
                    testResetPayTypeButton()

                    // Pay type 0 is redeem and shows the trade view and number pad.
                    setMPayType(0)

                    getMBtnType_redeem().setBackgroundResource(R.drawable.segmentbtnleft_normal)
                    getMBtnType_redeem().setTextColor(Color.parseColor("#000000"))

                    getMLinearTradeView().setVisibility(View.VISIBLE)
                    getMLinearCancelView().setVisibility(View.GONE)

                    getMLinearnumberPadFrag().setVisibility(View.VISIBLE)
                    getMLinearnumberCancelPadFrag().setVisibility(View.GONE)

                    getMLinearBtnSearch().setVisibility(View.GONE)
                }
                R.id.member_btn_search -> {
                    testResetPayTypeButton()

                    // Pay type 2 is search, which hides the trade and cancel views and both pads
                    // and shows only the search button.
                    setMPayType(2)

                    getMBtnType_search().setBackgroundResource(R.drawable.segmentbtnright_normal)
                    getMBtnType_search().setTextColor(Color.parseColor("#000000"))

                    getMLinearTradeView().setVisibility(View.GONE)
                    getMLinearCancelView().setVisibility(View.GONE)

                    getMLinearnumberPadFrag().setVisibility(View.GONE)
                    getMLinearnumberCancelPadFrag().setVisibility(View.GONE)

                    getMLinearBtnSearch().setVisibility(View.VISIBLE)

                }
                R.id.member_btn_point_card -> {
                    // 0 selects point card and 1 selects barcode, and each is set before the
                    // buttons are reset.
                    setMPointCardOrBarcode(0)
                    testResetPointCardBarcodeButton()
                }
                R.id.member_btn_point_barcode -> {
                    setMPointCardOrBarcode(1)
                    testResetPointCardBarcodeButton()
                }
            }
        }
    }

    //endregion

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String): MemberFragment {
            val fragment = MemberFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
