package com.braveto.androidpos.ui.receipt

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.widget.Button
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

/**
 * 영수증 Print Fragment<p>
 * 영수증을 Print하고, 영수증을 저장한다.
 */
class  ReceiptPointFragment(): Fragment () {
    private var m_view: View? = null
    private var mProductData:ArrayList<sqliteDbSdk.DBProductTradeResult>?=null
    /**
     * TID used to fetch the most recent trade when initRes is called with "last".
     */
    private var mLastTid: String = ""

    private var tradeType: String = ""
    private var CancelInfo: String = ""
    private var onlyMoney: String = ""

    private var mValue: String = ""
    private var TID: String = ""

    /**
     * Point cancel input mode: 0 is card and 1 is barcode/QR. It is read by the segment buttons
     * and by the cancel click.
     */
    private var mPointCardOrBarcode: Int = 0

    private var mQrNo: String = ""

    private var main2Activity: Main2Activity? = null

    companion object {
        @JvmStatic
        fun newInstance(_tid: String, _value: String): ReceiptPointFragment {
            val fragment = ReceiptPointFragment()
            val bundle = Bundle()

            fragment.arguments = bundle

            return fragment
        }
    }

    private var mData: sqliteDbSdk.DBTradeResult? = null
    /**
     * Throws if mData is still null, so call it only after initRes has loaded a trade.
     */
    public fun getMData(): sqliteDbSdk.DBTradeResult {
        return this!!.mData!!
    }

    public fun setMData(mData: sqliteDbSdk.DBTradeResult?) {
        this!!.mData = mData
    }

    private lateinit var mTvwTitle: TextView
    /**
     * This and the other view getters throw if called before the matching setter, because the
     * fields are lateinit.
     */
    public fun getMTvwTitle(): TextView {
        return this!!.mTvwTitle
    }

    public fun setMTvwTitle(mTvwTitle: TextView) {
        this!!.mTvwTitle = mTvwTitle
    }

    private lateinit var mTvwTime: TextView
    public fun getMTvwTime(): TextView {
        return this!!.mTvwTime
    }

    public fun setMTvwTime(mTvwTime: TextView) {
        this!!.mTvwTime = mTvwTime
    }

    private lateinit var mTvwTID: TextView
    public fun getMTvwTID(): TextView {
        return this!!.mTvwTID
    }

    public fun setMTvwTID(mTvwTID: TextView) {
        this!!.mTvwTID = mTvwTID
    }

    private lateinit var mTvwStoreNm: TextView
    public fun getMTvwStoreNm(): TextView {
        return this!!.mTvwStoreNm
    }

    public fun setMTvwStoreNm(mTvwStoreNm: TextView) {
        this!!.mTvwStoreNm = mTvwStoreNm
    }

    private lateinit var mTvwBusineNumber: TextView
    public fun getMTvwBusineNumber(): TextView {
        return this!!.mTvwBusineNumber
    }

    public fun setMTvwBusineNumber(mTvwBusineNumber: TextView) {
        this!!.mTvwBusineNumber = mTvwBusineNumber
    }

    private lateinit var mTvwOwner: TextView
    public fun getMTvwOwner(): TextView {
        return this!!.mTvwOwner
    }

    public fun setMTvwOwner(mTvwOwner: TextView) {
        this!!.mTvwOwner = mTvwOwner
    }

    private lateinit var mTvwPhone: TextView
    public fun getMTvwPhone(): TextView {
        return this!!.mTvwPhone
    }

    public fun setMTvwPhone(mTvwPhone: TextView) {
        this!!.mTvwPhone = mTvwPhone
    }

    private lateinit var mTvwAddr: TextView
    public fun getMTvwAddr(): TextView {
        return this!!.mTvwAddr
    }

    public fun setMTvwAddr(mTvwAddr: TextView) {
        this!!.mTvwAddr = mTvwAddr
    }

    private lateinit var mTvwNo: TextView
    public fun getMTvwNo(): TextView {
        return this!!.mTvwNo
    }

    public fun setMTvwNo(mTvwNo: TextView) {
        this!!.mTvwNo = mTvwNo
    }

    private lateinit var mTvwAuDate: TextView
    public fun getMTvwAuDate(): TextView {
        return this!!.mTvwAuDate
    }

    public fun setMTvwAuDate(mTvwAuDate: TextView) {
        this!!.mTvwAuDate = mTvwAuDate
    }

    private lateinit var mTvwAuDateTitle: TextView
    public fun getMTvwAuDateTitle(): TextView {
        return this!!.mTvwAuDateTitle
    }

    public fun setMTvwAuDateTitle(mTvwAuDateTitle: TextView) {
        this!!.mTvwAuDateTitle = mTvwAuDateTitle
    }

    private lateinit var mTvwOriDate: TextView
    public fun getMTvwOriDate(): TextView {
        return this!!.mTvwOriDate
    }

    public fun setMTvwOriDate(mTvwOriDate: TextView) {
        this!!.mTvwOriDate = mTvwOriDate
    }

    private lateinit var mLinearOriDate: LinearLayout
    public fun getMLinearOriDate(): LinearLayout {
        return this!!.mLinearOriDate
    }

    public fun setMLinearOriDate(mLinearOriDate: LinearLayout) {
        this!!.mLinearOriDate = mLinearOriDate
    }

    private lateinit var mTvwCardNum: TextView
    public fun getMTvwCardNum(): TextView {
        return this!!.mTvwCardNum
    }

    public fun setMTvwCardNum(mTvwCardNum: TextView) {
        this!!.mTvwCardNum = mTvwCardNum
    }

    private lateinit var mTvwAuNum: TextView
    public fun getMTvwAuNum(): TextView {
        return this!!.mTvwAuNum
    }

    public fun setMTvwAuNum(mTvwAuNum: TextView) {
        this!!.mTvwAuNum = mTvwAuNum
    }

    private lateinit var mTvwMchNo: TextView
    public fun getMTvwMchNo(): TextView {
        return this!!.mTvwMchNo
    }

    public fun setMTvwMchNo(mTvwMchNo: TextView) {
        this!!.mTvwMchNo = mTvwMchNo
    }

    private lateinit var mTvwServiceName: TextView
    public fun getMTvwServiceName(): TextView {
        return this!!.mTvwServiceName
    }

    public fun setMTvwServiceName(mTvwServiceName: TextView) {
        this!!.mTvwServiceName = mTvwServiceName
    }

    private lateinit var mTvwIssuer: TextView
    public fun getMTvwIssuer(): TextView {
        return this!!.mTvwIssuer
    }

    public fun setMTvwIssuer(mTvwIssuer: TextView) {
        this!!.mTvwIssuer = mTvwIssuer
    }

    private lateinit var mTvwBraveto: TextView
    public fun getMTvwBraveto(): TextView {
        return this!!.mTvwBraveto
    }

    public fun setMTvwBraveto(mTvwBraveto: TextView) {
        this!!.mTvwBraveto = mTvwBraveto
    }

    private lateinit var mTvwTradeType: TextView
    public fun getMTvwTradeType(): TextView {
        return this!!.mTvwTradeType
    }

    public fun setMTvwTradeType(mTvwTradeType: TextView) {
        this!!.mTvwTradeType = mTvwTradeType
    }

    private lateinit var mTvwInputType: TextView
    public fun getMTvwInputType(): TextView {
        return this!!.mTvwInputType
    }

    public fun setMTvwInputType(mTvwInputType: TextView) {
        this!!.mTvwInputType = mTvwInputType
    }

    private lateinit var mTvwMsg: TextView
    public fun getMTvwMsg(): TextView {
        return this!!.mTvwMsg
    }
    public fun setMTvwMsg(mTvwInputType: TextView) {
        this!!.mTvwMsg = mTvwInputType
    }

    private lateinit var mTvwEarnPoint: TextView
    public fun getMTvwEarnPoint(): TextView {
        return this!!.mTvwEarnPoint
    }

    public fun setMTvwEarnPoint(mTvwEarnPoint: TextView) {
        this!!.mTvwEarnPoint = mTvwEarnPoint
    }

    private lateinit var mTvwUsePoint: TextView
    public fun getMTvwUsePoint(): TextView {
        return this!!.mTvwUsePoint
    }

    public fun setMTvwUsePoint(mTvwUsePoint: TextView) {
        this!!.mTvwUsePoint = mTvwUsePoint
    }

    private lateinit var mTvwTotalPoint: TextView
    public fun getMTvwTotalPoint(): TextView {
        return this!!.mTvwTotalPoint
    }

    public fun setMTvwTotalPoint(mTvwTotalPoint: TextView) {
        this!!.mTvwTotalPoint = mTvwTotalPoint
    }

    private lateinit var mTvwPercentPoint: TextView
    public fun getMTvwPercentPoint(): TextView {
        return this!!.mTvwPercentPoint
    }

    public fun setMTvwPercentPoint(mTvwPercentPoint: TextView) {
        this!!.mTvwPercentPoint = mTvwPercentPoint
    }

    private lateinit var mTvwMoney: TextView
    public fun getMTvwMoney(): TextView {
        return this!!.mTvwMoney
    }

    public fun setMTvwMoney(mTvwMoney: TextView) {
        this!!.mTvwMoney = mTvwMoney
    }

    private lateinit var mBtnPrint: Button
    public fun getMBtnPrint(): Button {
        return this!!.mBtnPrint
    }

    public fun setMBtnPrint(mBtnPrint: Button) {
        this!!.mBtnPrint = mBtnPrint
    }

    private lateinit var mBtnImageSave: Button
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

    private lateinit var mBtnCancel: Button
    public fun getMBtnCancel(): Button {
        return this!!.mBtnCancel
    }

    public fun setMBtnCancel(mBtnCancel: Button) {
        this!!.mBtnCancel = mBtnCancel
    }

    private lateinit var mBtnType_card: Button
    public fun getMBtnType_card(): Button {
        return this!!.mBtnType_card
    }

    public fun setMBtnType_card(mBtnType_card: Button) {
        this!!.mBtnType_card = mBtnType_card
    }

    private lateinit var mBtnType_barcode: Button
    public fun getMBtnType_barcode(): Button {
        return this!!.mBtnType_barcode
    }

    public fun setMBtnType_barcode(mBtnType_barcode: Button) {
        this!!.mBtnType_barcode = mBtnType_barcode
    }

    private lateinit var mLinearCancelPoint: LinearLayout
    public fun getMLinearCancelPoint(): LinearLayout {
        return this!!.mLinearCancelPoint
    }

    public fun setMLinearCancelPoint(mLinearCancelPoint: LinearLayout) {
        this!!.mLinearCancelPoint = mLinearCancelPoint
    }

    private lateinit var mLinearProduct: LinearLayout
    public fun getMLinearProduct(): LinearLayout {
        return this!!.mLinearProduct
    }

    public fun setMLinearProduct(mLinearProduct: LinearLayout) {
        this!!.mLinearProduct = mLinearProduct
    }

    private lateinit var mLinearProductParent: LinearLayout
    public fun getMLinearProductParent(): LinearLayout {
        return this!!.mLinearProductParent
    }

    public fun setMLinearProductParent(mLinearProduct: LinearLayout) {
        this!!.mLinearProductParent = mLinearProduct
    }

    /**
     * Fills the point receipt from one stored trade. idx is either "last", which takes the latest
     * trade for mLastTid, or a numeric row id. A non-numeric value other than "last" makes toInt
     * throw. m_view and main2Activity must already be set, because both are dereferenced with !!.
     */
    private fun initRes(idx: kotlin.String) {
        // The orientation is read before it may be locked below, so the landscape width check sees
        // the orientation the screen had on entry.
        var orientation = this!!.resources.configuration.orientation

        var landscapeWidth = main2Activity!!.resources.getDimension(R.dimen.receipt_layout_landscape).toInt()

        m_view!!.findViewById<FrameLayout>(R.id.receiptpoint_layout).let { frame ->
            if(idx == "last") {
                // The "last" receipt keeps the current orientation. In landscape the frame is
                // narrowed to receipt_layout_landscape and centred. Every other entry uses the
                // full parent size.
                main2Activity!!.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED)

                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    val params = FrameLayout.LayoutParams(landscapeWidth, LinearLayout.LayoutParams.MATCH_PARENT)

                    params.gravity = Gravity.CENTER
                    frame.layoutParams = params
                }

                val menuItemHome = main2Activity!!.bottomNavigationView.menu.findItem(R.id.home)
                menuItemHome.title = "Home"
            } else {
                val params = FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                params.gravity = Gravity.CENTER
                frame.layoutParams = params
            }
        }

        if(idx == "last") {
            // Both lookups replace mData. All getMData() calls below throw if the query returned
            // null.
            setMData(main2Activity!!.mBravetoPosSdk.getSqliteDB_SelectTradeLastData(mLastTid))
        } else {
            setMData(main2Activity!!.mBravetoPosSdk.getSqliteDB_SelectTradeData(idx.toInt()))
        }

        //영수증 내역상세 정보
        if(getMData().getProductNum() != "")
            mProductData = main2Activity!!.mBravetoPosSdk.getSqliteDB_SelectProductDetailTradeData(getMData().getProductNum())
        setMTvwTitle(m_view!!.findViewById<View>(R.id.receiptpoint_txt_title) as TextView)
        setMTvwTime(m_view!!.findViewById<View>(R.id.receiptpoint_txt_time) as TextView)

        // The title is the trade name plus 승인 for cancel "0" or 취소 for cancel "1", e.g. "포인트적립"
        // with "1" gives "포인트적립취소". Another trade value leaves only the suffix, and another cancel
        // value adds none.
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
        getMTvwTime().text = Utils.getDate("yy/MM/dd HH:mm:ss")

        // 거래 데이터에 TID가 없으면 설정의 TID를 사용
        if(getMData().getTid() == "")
            TID = getTid()
        else
            TID = getMData().getTid()

        // Only the first three characters are hidden, e.g. "1234567890" becomes "TID: ***4567890".
        // A TID shorter than three characters makes substring throw.
        getMTvwTID().setText("TID: ***" + TID.substring(3))

        //상호명이 있을때 사용, 없을 경우 설정에서 조회
        if(getMData().getStoreName() != null && getMData().getStoreName() != "") {
            getMTvwStoreNm().text = getMData().getStoreName()
        } else {
            // CAT devices read the CAT_-prefixed keys and other devices the plain ones. The when
            // checks slots in order TID, TID0 … TID10, so if one TID is stored in two slots the
            // earlier slot's value wins. Spaces are removed from the looked-up value.
            if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                getMTvwStoreNm().text = when(TID) {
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
                // With no matching slot, the trade's own store name is used unchanged.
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
            getMTvwStoreNm().text = getMData().getStoreName().toString()
        if(getMTvwBusineNumber().text.toString() == "")
            getMTvwBusineNumber().text = getMData().getStoreNumber().toString()
        if(getMTvwOwner().text.toString() == "")
            getMTvwOwner().text = getMData().getStoreOwner().toString()
        if(getMTvwPhone().text.toString() == "")
            getMTvwPhone().text = "Tel: " + getMData().getStorePhone()
        if(getMTvwAddr().text.toString() == "")
            getMTvwAddr().text = getMData().getStoreAddr().toString()

        // The row id is padded on the left with "0" to six characters, e.g. id 42 gives "No.
        // 000042".
        getMTvwNo().text = "No. " + StringUtil.leftPad(getMData().getid().toString(), "0", 6)

        getMTvwAuDate().text = ReceiptParsing.parsingDate(getMData().getAuDate())

        getMTvwAuDateTitle().text = "거래일시"
        getMTvwOriDate().text = ReceiptParsing.parsingDate(getMData().getOriAuDate())

        // The original approval date row is shown only for cancels.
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
                // Each product row has the fixed height email_header_profile_size and spans the
                // full width.
                var layoutHeight = main2Activity!!.resources.getDimension(R.dimen.email_header_profile_size).toInt()

                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, layoutHeight)
                params.gravity = Gravity.CENTER
                val linearLayout = LinearLayout(context)
                linearLayout.setLayoutParams(params)
                //orientation : vertical 세로, horizontal 가로
                linearLayout.setOrientation(LinearLayout.HORIZONTAL)

                // 구매 이름 구성요소 생성
                val itemNameParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
                // The columns have width 0 and weights 4, 2, 1 and 3 out of 10. That gives name
                // 40%, unit price 20%, count 10% and line total 30% of the row.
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
                // On a cancel, a non-empty, non-"0" price is shown with a leading minus in
                // orange-red. An empty or "0" price is shown as plain 0 with no minus.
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
                // The line total is unit price times count as Int, e.g. price "1500" and count "3"
                // give 4500. Both strings must parse as integers or toInt throws.
                val priceMul = (mProductData!![i].price.toInt() * mProductData!![i].count.toInt())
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

                getMLinearProduct().addView(linearLayout)
            }
        } else {
            getMLinearProductParent().setVisibility(View.GONE)
        }

        getMTvwAuNum().text = getMData().getAuNum()
        getMTvwMchNo().text = getMData().getPtPointStoreNumber().trim()
        getMTvwServiceName().text = "서비스명 " + getMData().getPtServiceName()
        getMTvwIssuer().text = "카드종류 " + getMData().getCardIssuer()

        // The submission label depends on the DDC and EDC flags. DDC "1" wins whatever EDC is. DDC
        // "0" then chooses by EDC "1" or "0". Both empty gives 은행매입불가. Any other combination
        // leaves the text unchanged.
        if(getMData().getDDCYn() == "1") {
            getMTvwBraveto().text = "KOCES제출"
        } else if(getMData().getDDCYn() == "0" && getMData().getEDCYn() == "1") {
            getMTvwBraveto().text = "관계사제출"
        } else if(getMData().getDDCYn() == "0" && getMData().getEDCYn() == "0") {
            getMTvwBraveto().text = "은행제출"
        } else if(getMData().getDDCYn() == "" && getMData().getEDCYn() == "") {
            getMTvwBraveto().text = "은행매입불가"
        }

        // The trade type line uses the same trade names as the title and is left empty for any
        // other trade.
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
        getMTvwInputType().text = ""
        // A non-empty IC input type is trimmed before display.
        if(getMData().getICInputType() == "") {
            getMTvwInputType().text = ""
        } else {
            getMTvwInputType().text = getMData().getICInputType().trim()
        }

        getMTvwCardNum().text = "카드번호 " + StringUtil.getCardNo(getMData().getCardNum(), Utils.getBetweenDate(getMData().getAuDate()))
        var PrintLowMessage : String = ""
        // The low-level print message is appended only when the PRINT_LOW_USE setting holds the
        // constant's own value. Otherwise only the trade message and a newline are shown.
        if (Setting.getPreference(main2Activity, Constants.PRINT_LOW_USE) == Constants.PRINT_LOW_USE)
            PrintLowMessage = Setting.getPreference(main2Activity, Constants.PRINT_LOWLAVEL)
        getMTvwMsg().text = getMData().getMessage() + "\n" + PrintLowMessage

        // Trades whose name contains "(CAT)" also count Txf in the total. For example, money
        // 10000, tax 1000 and svc 0 give 11000, and a CAT trade adds Txf on top.
        if(trade.contains("(CAT)") == false)
            onlyMoney = (getMData().getMoney().toInt() + getMData().getTax().toInt() + getMData().getSvc().toInt()).toString()
        else
            onlyMoney = (getMData().getMoney().toInt() + getMData().getTax().toInt() + getMData().getSvc().toInt() + getMData().getTxf().toInt()) .toString()

        getMTvwMoney().text = Utils.PrintMoney(onlyMoney) + "원"
        // Point values are trimmed before formatting. Earned, used and total points end in "P" and
        // the rate ends in "%".
        getMTvwEarnPoint().text = Utils.PrintMoney(getMData().getPtEarnPoint().trim()) + "P"
        getMTvwUsePoint().text = Utils.PrintMoney(getMData().getPtUsePoint().trim()) + "P"
        getMTvwTotalPoint().text = Utils.PrintMoney(getMData().getPtTotalPoint().trim()) + "P"
        getMTvwPercentPoint().text = Utils.PrintMoney(getMData().getPtPercent().trim()) + "%"

        // On a cancel a non-zero total is shown negative in orange-red. A "0" total shows as plain
        // 0, still in orange-red. Approvals show the total in black.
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

        // Trade type and cancel flag are kept in fields for use after initRes returns.
        tradeType = getMData().getTrade()
        CancelInfo = getMData().getCancel()
        getMBtnPrint().setOnClickListener {
            Print_Receipt()
        }

        // The print button is shown only when the PRINT_CUSTOMER setting holds the constant's own
        // value. Any other value, including unset, hides it.
        if(Setting.getPreference(main2Activity, Constants.PRINT_CUSTOMER) != Constants.PRINT_CUSTOMER) {
            getMBtnPrint().setVisibility(View.GONE)
        } else {
            getMBtnPrint().setVisibility(View.VISIBLE)
        }

        getMBtnImageSave().setOnClickListener {
            imgSaveOnClick()
        }

        // The default label is 환불. It becomes 확인 when the trade holds both an original approval
        // date and number, because the click then only closes the screen.
        getMBtnCancel().text = "환불"

        if(!Utils.isNullOrEmpty(getMData().getOriAuDate()) && !Utils.isNullOrEmpty(getMData().getOriAuNum())) {
            getMBtnCancel().text = "확인"

            getMLinearCancelPoint().setVisibility(View.GONE)
        } else {
            getMLinearCancelPoint().setVisibility(View.VISIBLE)
        }

        if(mValue == "last") {
            getMBtnCancel().text = "확인"

            getMLinearCancelPoint().setVisibility(View.GONE)
        } else {
            getMLinearCancelPoint().setVisibility(View.VISIBLE)
        }

        // The QR number is cleared on every load, so no number read earlier can reach this
        // receipt's cancel.
        mQrNo = ""
        testResetPointCardBarcodeButton()

        // The segment backgrounds show the current mode: 0 highlights the card side, anything else
        // highlights the barcode side.
        if(mPointCardOrBarcode == 0) {
            getMBtnType_card().setBackgroundResource(R.drawable.segmentbtnleft_normal)
            getMBtnType_barcode().setBackgroundResource(R.drawable.segmentbtnright_out)
        } else {
            getMBtnType_card().setBackgroundResource(R.drawable.segmentbtnleft_out)
            getMBtnType_barcode().setBackgroundResource(R.drawable.segmentbtnright_normal)
        }

        // 연속 클릭 방지용 마지막 클릭 시각
        val ls = longArrayOf(0)
        // Double taps are ignored: a click within 3000 ms of the last accepted one returns at
        // once. The time is held in a one-element array so every click of this listener shares it.
        // It starts at 0, so the first click always passes.
        getMBtnCancel().setOnClickListener button@{
            // The time comes from elapsedRealtime, so changing the wall clock cannot shorten or
            // stretch the 3 second window.
            if (SystemClock.elapsedRealtime() - ls[0] < 3000)
                return@button
            ls[0] = SystemClock.elapsedRealtime()

            // 마지막 거래 영수증이면 화면을 닫는다
            if(mValue == "last") {
                // The home menu title becomes "종료" before closing. initRes sets it to "Home" when
                // it opens a "last" receipt.
                val menuItemHome = main2Activity!!.bottomNavigationView.menu.findItem(R.id.home)
                menuItemHome.title = "종료"

                UISetting()

                main2Activity!!.onBackPressed()
            } else {
                // 원거래 정보가 있으면 화면을 닫는다
                if(!Utils.isNullOrEmpty(getMData().getOriAuDate()) && !Utils.isNullOrEmpty(getMData().getOriAuNum())) {
                    UISetting()

                    main2Activity!!.onBackPressed()
                } else {
                    // A value of 1 means the barcode segment is chosen, so the cancel needs a QR
                    // number to be read first. Any other value cancels with the point card
                    // directly.
                    if(mPointCardOrBarcode == 1) {
                        // On LINES devices the "LINE_QR_READER" setting picks the source: back
                        // camera gives QrScan(0), front camera gives QrScan(1), and any other
                        // value uses the reader.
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
                        CancelPoint()
                    }
                }
            }
        }
    }

}
