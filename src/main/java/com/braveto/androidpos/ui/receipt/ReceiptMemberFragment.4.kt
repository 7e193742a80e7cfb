package com.braveto.androidpos.ui.receipt

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.R
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.StringUtil
import com.braveto.androidpos.sdk.Utils
import com.braveto.androidpos.sdk.db.sqliteDbSdk
import com.braveto.androidpos.sdk.van.Constants
import com.braveto.androidpos.ui.special.ReceiptParsing
import java.util.ArrayList
import kotlin.jvm.JvmStatic

/**
 * Receipt screen for membership trades. It fills the member receipt layout from the
 * stored trade: the title and time, store details, product rows, amounts, card data,
 * and the buttons for printing, saving and cancelling.
 */
class ReceiptMemberFragment : Fragment() {

    private var m_view: View? = null
    private lateinit var onlyMoney: String
    private lateinit var TID: String
    lateinit var mTvwStoreNm: TextView
    lateinit var mTvwBusineNumber: TextView
    lateinit var mTvwOwner: TextView
    lateinit var mTvwPhone: TextView
    lateinit var mTvwAddr: TextView
    lateinit var mTvwInputType: TextView

    private var mProductData: ArrayList<sqliteDbSdk.DBProductTradeResult>? = null

    /**
     * Selects how a cancel reads its data: 0 uses the card path (CancelMember), and 1 uses the QR
     * or barcode path. The segment buttons and the cancel listener both branch on this value.
     */
    private var mPointCardOrBarcode: Int = 0

    private lateinit var tradeType: String
    private lateinit var CancelInfo: String

    private var main2Activity: Main2Activity? = null

    private var mLastTid: String? = null
    /**
     * When this holds "last", the cancel button only confirms and leaves the screen, and the
     * member cancel area stays hidden.
     */
    private var mValue: String? = null
    private lateinit var mQrNo: String

    /**
     * Fills the whole receipt from one stored trade. idx is either "last", which loads the newest
     * trade for mLastTid and opens the screen in last-trade mode, or a row id in decimal text. Any
     * other text makes idx.toInt() throw NumberFormatException.
     */
    private fun initRes(idx: String) {

        // 화면 전환일때
        var mIsLandscape = resources.configuration.orientation
        var mLandscapeSize = (main2Activity!!.resources.getDimension(R.dimen.receipt_layout_landscape)).toInt()
        var mConstraint = m_view!!.findViewById<FrameLayout>(R.id.receiptmember_layout)

        if (idx == "last")
        {
            // The last-trade view locks the current orientation, so a rotation cannot rebuild the
            // screen while the receipt is on display.
            main2Activity!!.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED)

            // In landscape the receipt is limited to the receipt_layout_landscape width and
            // centred. Portrait keeps the layout's own params.
            if (mIsLandscape == Configuration.ORIENTATION_LANDSCAPE) {
                var mLayoutParams = FrameLayout.LayoutParams(mLandscapeSize, FrameLayout.LayoutParams.MATCH_PARENT)
                mLayoutParams.gravity = Gravity.CENTER
                mConstraint.setLayoutParams(mLayoutParams)
            }

            // The home tab reads "Home" while the last trade is on show. Leaving through the
            // confirm button sets it to "종료" instead.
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
            mData = main2Activity!!.mBravetoPosSdk.getSqliteDB_SelectTradeLastData(mLastTid)
        } else {
            // The id must be plain decimal text, or toInt() throws before any view is filled.
            var mTemp = idx.toInt()
            mData = main2Activity!!.mBravetoPosSdk.getSqliteDB_SelectTradeData(mTemp)
        }

        // DB 에 있는 제품 정보를 불러온다.
        if (mData!!.productNum != "")
            mProductData = main2Activity!!.mBravetoPosSdk.getSqliteDB_SelectProductDetailTradeData(mData!!.productNum)

        mTvwTitle = m_view!!.findViewById<TextView>(R.id.receiptmember_txt_title)
        mTvwTime = m_view!!.findViewById(R.id.receiptmember_txt_time)

        // This local tradeType shadows the field of the same name. The field is set further down
        // through this.tradeType.
        val tradeType = mData!!.trade
        val status = mData!!.cancel
        var mTitle = ""

        // The title is built from two parts: "멤버십사용" plus "승인" for status "0" or "취소" for status
        // "1". Other trade types get only the suffix, and any other status adds none.
        if ( tradeType == "멤버십" )
            mTitle = "멤버십사용"

        if(status == "0")
            mTitle += "승인"
        else if(status == "1")
            mTitle += "취소"

        mTvwTitle.setText(mTitle)
        // This shows the device clock at the moment of display, not a stored value.
        mTvwTime.setText(Utils.getDate("yy/MM/dd HH:mm:ss"))//DB 에 저장된 시간으로 변경하자

        // An empty stored tid falls back to tid.
        TID = if (mData!!.tid == "") tid else mData!!.tid
        // Only the first three characters are masked, so "1234567890" shows as "TID: ***4567890".
        // A TID shorter than three characters makes substring throw.
        mTvwTID.setText("TID: ***" + TID.substring(3))

        // Each store field follows the same order. The value stored with the trade wins when it is
        // non-empty. Otherwise the preference slot whose TID equals this TID is used: the
        // unnumbered key first, then 0 through 10, with CAT_ prefixed keys on CAT devices. If no
        // slot matches, the stored value is used again.
        if (mData!!.storeName == null || mData!!.storeName == "")
        {
            //카드
            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
            {
                // A when branch on a value matches the first equal slot, so if two slots hold the
                // same TID the earlier one supplies the name.
                when (TID) {
                    Setting.getPreference(main2Activity, "CAT_TID") -> {
                        // Spaces are stripped from the name, business number, owner and phone
                        // taken from preferences. The address further down keeps its spaces.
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
                        // This runs only when the stored name is null or empty. A null becomes the
                        // text "null" through toString().
                        mTvwStoreNm.text = mData!!.storeName.toString()
                    }
                }
            }
            else //단말기
            {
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

        if (mData!!.storeNumber == null || mData!!.storeNumber == "") {

            //카드
            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                when (TID) {
                    Setting.getPreference(main2Activity, "CAT_TID") -> {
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
                        mTvwBusineNumber.text = mData!!.storeNumber.toString()
                    }
                }

            } else {
                //단말기
                when (TID) {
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


        if (mData!!.storeOwner == null || mData!!.storeOwner == "") {
            //카드
            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                when (TID) {
                    Setting.getPreference(main2Activity, "CAT_TID") -> {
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

        if (mData!!.storePhone == null || mData!!.storePhone == "") {

            //카드
            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                when (TID) {
                    Setting.getPreference(main2Activity, "CAT_TID") -> {
                        // The "Tel: " prefix is added on every path, so this view's text is never
                        // empty afterwards.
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
                        mTvwPhone.text = "Tel: " + mData!!.storePhone.toString()
                    }
                }
            }
            else
            {
                //단말기
                when (TID) {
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

        if (mData!!.storeAddr == null || mData!!.storeAddr == "") {
            //카드
            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                // Unlike the other store fields, the address is assigned from the when expression
                // itself and is not space-stripped.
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
                        mData!!.storeAddr.toString()
                    }
                }
            }
            else
            {
                //단말기
                mTvwAddr.text = when (TID) {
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


        // This is the last fallback for fields whose lookup produced empty text, for example a
        // matching slot whose preference value is blank.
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

        // The row id is left-padded with "0" to six places, so id 42 reads "No. 000042".
        mTvwNo.text = "No. " + StringUtil.leftPad(mData!!.getid().toString(), "0", 6)

        mTvwAuDate.text = ReceiptParsing.parsingDate(mData!!.auDate)
        mTvwAuDateTitle.text = "거래일시"
        mTvwOriDate.text = ReceiptParsing.parsingDate(mData!!.oriAuDate)

        // The original approval date row is shown only for a cancelled trade.
        if (mData!!.cancel == "1")
            mLinearOriDate.visibility = View.VISIBLE
        else
            mLinearOriDate.visibility = View.GONE

        // The product section appears only when at least one product row was loaded. Otherwise it
        // is hidden.
        if (mProductData != null && mProductData!!.size > 0) {
            // 상품 항목 만들기
            mLinearProductParent.visibility = View.VISIBLE
            // Old rows are cleared first, so filling the screen again does not stack duplicate
            // rows.
            mLinearProduct.removeAllViews()

            val mProductCount = mProductData!!.size

            for (i in 0 until mProductCount) {

                // Each row is a horizontal strip one email_header_profile_size tall. Its four
                // columns use width 0 with weights 4, 2, 1 and 3 out of 10, so name, unit price,
                // count and total take 40%, 20%, 10% and 30% of the width.
                val productLayoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (main2Activity!!.resources.getDimension(R.dimen.email_header_profile_size)).toInt()
                )
                productLayoutParams.gravity = Gravity.CENTER

                val productLayout = LinearLayout(context)
                productLayout.layoutParams = productLayoutParams
                productLayout.orientation = LinearLayout.HORIZONTAL


                val productName = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                productName.weight = 4f
                val productNameForm = TextView(context)
                productNameForm.layoutParams = productName
                productNameForm.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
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

                // A cancelled trade shows a non-zero price negated and in orange. An empty price
                // or "0" shows as an unsigned zero.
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
                // The count is shown as stored, followed by "개".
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

                // Both price and count must be decimal integer text, or parseInt throws
                // NumberFormatException. The product is an Int, so a price of 1500 with a count of
                // 3 gives 4500, and results past 2,147,483,647 wrap around.
                val totalPrice =
                    Integer.parseInt(mProductData!![i].price) * Integer.parseInt(mProductData!![i].count)
                // The same sign and colour rule applies to the line total, keyed on the unit price
                // rather than the total.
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
                productTotalPriceForm.textAlignment = View.TEXT_ALIGNMENT_TEXT_END
                productTotalPriceForm.setTextAppearance(android.R.style.TextAppearance_Medium)
                productLayout.addView(productTotalPriceForm)

                mLinearProduct.addView(productLayout)
            }
        } else mLinearProductParent.visibility = View.GONE

        mTvwAuNum.text = mData!!.auNum
        mTvwMchNo.text = mData!!.memberStoreNo.trim()
        mTvwServiceName.text = "서비스명 " + mData!!.memberServiceName
        mTvwIssuer.text = "카드종류 " + mData!!.memberCardType
        mTvwOptionCode.text = " " + mData!!.memberOptionCode
        // The submission label depends on ddcYn and edcYn. A ddcYn of "1" wins whatever edcYn
        // holds. Any combination not listed here, such as "0" with an empty edcYn, leaves the
        // layout's own text.
        if (mData!!.ddcYn == "1") {
            mTvwBraveto.text = "KOCES제출"
        } else if (mData!!.ddcYn == "0" && mData!!.edcYn == "1") {
            mTvwBraveto.text = "관계사제출"
        } else if (mData!!.ddcYn == "0" && mData!!.edcYn == "0") {
            mTvwBraveto.text = "은행제출"
        } else if (mData!!.ddcYn == "" && mData!!.edcYn == "") {
            mTvwBraveto.text = "은행매입불가"
        }

        // This compares the trade value read above. Non-membership trades get an empty trade-type
        // line.
        if (tradeType == "멤버십") {
            mTvwTradeType.text = if (mData!!.cancel == "1") "멤버십사용취소"
            else "멤버십사용승인"
        } else {
            mTvwTradeType.text = ""
        }

        mTvwInputType.text = ""
        if (mData!!.icInputType == "") mTvwInputType.text =
            "" else mTvwInputType.text =
            mData!!.icInputType.trim()

        // The card number is formatted by StringUtil.getCardNo together with a value that
        // Utils.getBetweenDate derives from the approval date.
        mTvwCardNum.text =
            "카드번호 " + StringUtil.getCardNo(
                mData!!.cardNum,
                Utils.getBetweenDate(mData!!.auDate)
            )

        // The low-level print message is added only when the PRINT_LOW_USE preference holds its
        // own key as its value. The newline is always appended, even when no message follows.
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
        onlyMoney = "${mData!!.memberTradeMoney.toInt()}"

        // The sale amount, remaining points and remaining balance carry the "P" suffix. Only the
        // trade amount carries "원".
        mTvwMoney.text = Utils.PrintMoney(mData!!.memberTradeMoney) + "원"
        mTvwSaleMoney.text = Utils.PrintMoney(mData!!.memberSaleMoney) + "P"
        mTvwAfterPoint.text = "${Utils.PrintMoney(mData!!.memberAfterMemberPoint)}P"
        mTvwAfterMoney.text = Utils.PrintMoney(mData!!.memberAfterTradeMoney) + "P"

        // A cancelled trade shows the amount negated and in orange. An empty or "0" amount is
        // shown as an unsigned zero, still in orange.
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

        // The values are kept in fields so the print, save and cancel actions can read the trade
        // type and cancel flag after this method returns.
        this.tradeType = mData!!.trade
        CancelInfo = mData!!.cancel

        //인쇄
        mBtnPrint.setOnClickListener { Print_Receipt() }

        // The customer print button is shown only when the PRINT_CUSTOMER preference holds its own
        // key as its value.
        if (Setting.getPreference(main2Activity, Constants.PRINT_CUSTOMER) !=
            Constants.PRINT_CUSTOMER
        )
            mBtnPrint.visibility = View.GONE //고객용 영수증 인쇄여부
        else
            mBtnPrint.visibility = View.VISIBLE //고객용 영수증 인쇄여부

        // 이미지 저장 버튼 리스너
        mBtnImageSave.setOnClickListener { imgSaveOnClick() }

        // "환불" is the default label. The checks below turn it into "확인" when this screen should
        // only close.
        mBtnCancel.setText("환불")

        //영수증 보기에서 취소상태일경우 확인모드로 변경한다.
        if (Utils.isNullOrEmpty(mData!!.oriAuDate) == false && Utils.isNullOrEmpty(mData!!.oriAuNum) == false )
        {
            mBtnCancel.setText("확인")
            mLinearCancelMember.visibility = View.GONE
        }
        else
            mLinearCancelMember.visibility = View.VISIBLE

        // A receipt opened as the last trade also only confirms.
        if (mValue == "last")
        {
            mBtnCancel.setText("확인")
            mLinearCancelMember.visibility = View.GONE
        }
        else
            mLinearCancelMember.visibility = View.VISIBLE

        // The QR number is cleared on each fill, so a value from an earlier scan is not reused.
        mQrNo = ""

        testResetPointCardBarcodeButton()

        // The highlighted segment follows mPointCardOrBarcode: the left segment is active for 0,
        // the right segment for any other value.
        if (mPointCardOrBarcode == 0) {
            mBtnType_card.setBackgroundResource(R.drawable.segmentbtnleft_normal);
            mBtnType_barcode.setBackgroundResource(R.drawable.segmentbtnright_out);
        } else {
            mBtnType_card.setBackgroundResource(R.drawable.segmentbtnleft_out);
            mBtnType_barcode.setBackgroundResource(R.drawable.segmentbtnright_normal);
        }

        // A one-element array lets the listener update the last accepted tap time. Taps less than
        // 3000 ms after the last accepted tap are dropped without moving that time forward.
        val ls = longArrayOf(0)
        val clickListener = View.OnClickListener {
            // 중복 터치 방지
            if (SystemClock.elapsedRealtime() - ls[0] < 3000) return@OnClickListener
            ls[0] = SystemClock.elapsedRealtime()

            /*
             * 멤버십 취소
             */
            if (mValue == "last")
            {
                // Leaving the last-trade view sets the home tab title to "종료", replacing the
                // "Home" set when the view opened.
                main2Activity!!.bottomNavigationView.menu.findItem(R.id.home).setTitle("종료")
                UISetting()
                main2Activity!!.onBackPressed()
                return@OnClickListener
            }

            //취소정보가 있는 경우만 return 한다.
            if (Utils.isNullOrEmpty(mData!!.oriAuDate) == false && Utils.isNullOrEmpty(mData!!.oriAuNum) == false )
            {
                UISetting()
                main2Activity!!.onBackPressed()
                return@OnClickListener
            }

            /*
             * QR 멤버십 취소
             */

            if (mPointCardOrBarcode == 1) {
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
                // In card mode the cancel starts directly, with no scan step.
                CancelMember()
            }
        }
        mBtnCancel.run { setOnClickListener(clickListener) }

    }

    companion object {
        @JvmStatic
        fun newInstance(_tid: String, _value: String): ReceiptMemberFragment {
            val fragment = ReceiptMemberFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

}
