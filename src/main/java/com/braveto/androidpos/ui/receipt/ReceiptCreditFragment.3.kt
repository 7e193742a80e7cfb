package com.braveto.androidpos.ui.receipt

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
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
import java.util.ArrayList

/**
 * This screen shows one stored credit trade as a receipt and offers print, image save and refund
 * or close actions.
 */
class ReceiptCreditFragment : Fragment() {  // Fragment : 화면의 일부를 나눠서 표현하는 모듈화.

    private var main2Activity : Main2Activity? = null
    private var m_view : View? = null
    private var tradeType : String = ""
    private var CancelInfo : String = ""
    private var onlyMoney : String = ""
    private var totalMoney : String = ""

    lateinit var mTvwTitle : TextView
    lateinit var mTvwTime : TextView
    lateinit var mTvwTID : TextView
    lateinit var mTvwStoreNm : TextView
    lateinit var mTvwBusineNumber : TextView
    lateinit var mTvwOwner : TextView
    lateinit var mTvwPhone : TextView
    lateinit var mTvwAddr : TextView
    lateinit var mTvwNo : TextView
    lateinit var mLinearOriDate : LinearLayout
    lateinit var mLinearProduct : LinearLayout
    lateinit var mTvwOriDate : TextView

    lateinit var mLinearProductParent : LinearLayout
    var mTvwProductName : TextView? = null
    var mTvwProductCnt : TextView? = null
    var mTvwProductPrice : TextView? = null
    var mTvwProductCount : TextView? = null
    var mTvwProductTot : TextView? = null

    lateinit var mTvwAuNum : TextView
    lateinit var mTvwMchNo : TextView

    lateinit var mTvwAcquirer : TextView
    lateinit var mTvwIssuer : TextView
    lateinit var mTvwDDC : TextView
    lateinit var mTvwBraveto : TextView
    lateinit var mTvwTradeType : TextView
    lateinit var mTvwInputType : TextView
    lateinit var mTvwCardNum : TextView
    lateinit var mInstallment : TextView
    lateinit var mTvwMsg : TextView
    lateinit var mTvwMoney : TextView
    lateinit var mTvwVat : TextView
    lateinit var mTvwSvc : TextView
    lateinit var mTvwTxf : TextView
    lateinit var mTvwTotalMoney : TextView
    lateinit var mLinearSvc: LinearLayout
    lateinit var mLinearTxf: LinearLayout
    lateinit var mBtnCancel : Button
    lateinit var mBtnPrint : Button
    lateinit var mBtnImageSave : Button
    var mImagePath : String? = null

    var mProductData : ArrayList<sqliteDbSdk.DBProductTradeResult>? = null
    var TID : String = ""

    /**
     * mData is assigned in initRes before any listener that reads it is attached.
     */
    lateinit var mData : sqliteDbSdk.DBTradeResult
    private var mLastTid : String = ""
    var mValue : String = ""

    /**
     * This fills the credit receipt screen from one stored trade. idx is either "last" or a trade
     * row id given as text. main2Activity and m_view must be set before the call, because both are
     * dereferenced with !!.
     */
    private fun initRes(idx:String) {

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

            // In landscape, the receipt gets a fixed width centered on screen. In portrait, the
            // layout keeps its existing params.
            if(flag == Configuration.ORIENTATION_LANDSCAPE) {
                layoutParam = FrameLayout.LayoutParams(
                    width,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER)
                layout.layoutParams = layoutParam
            }
            // While the last receipt is shown, the home item reads "Home". The cancel button's
            // "last" path sets it back.
            main2Activity!!.bottomNavigationView.menu
                .findItem(R.id.home).title = "Home"
        }else{
            // Receipts opened by row id always fill the whole frame, in either orientation.
            layoutParam = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER)
            layout.layoutParams = layoutParam
        }

        // With "last", the newest trade is loaded through mLastTid. Any other idx must parse as an
        // Int row id, or toInt throws NumberFormatException.
        if(idx == "last"){
            mData = main2Activity!!.mBravetoPosSdk.getSqliteDB_SelectTradeLastData(mLastTid)
        }else{
            mData = main2Activity!!.mBravetoPosSdk.getSqliteDB_SelectTradeData(idx.toInt())
        }

        // Product details load only when the trade has a product number. Otherwise mProductData
        // keeps its earlier value, which is null at first.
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
        // The title combines the trade kind and the state. For example "신용" with cancel "0" gives
        // "신용승인". Other trade kinds leave only "승인" or "취소". A cancel value other than "0" or "1"
        // leaves the prefix alone.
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
        mTvwTime.text = Utils.getDate("yy/MM/dd HH:mm:ss")
        // A trade stored without a TID falls back to the value from getTid().
        if(mData.tid == ""){
            TID = getTid()
        }else{
            TID = mData.tid
        }
        // The TID is shown masked: its first three characters become "***", so "1234567890" prints
        // as "TID: ***4567890". TID must have at least three characters, or substring throws
        // StringIndexOutOfBoundsException.
        mTvwTID.text = "TID: ***" + TID.substring(3)

        // Store fields use the value saved with the trade first. When it is empty, TID is matched
        // against the configured terminal slots: the base key, then 0 to 10, with CAT_ keys on CAT
        // devices. Spaces are removed from the match, and the trade's own value is used when
        // nothing matches. The when branches run in order, so if two slots hold the same TID, the
        // earliest key wins.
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

        // Unlike the other store fields, the address keeps its spaces.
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

        // This is a final fallback for a matched slot whose stored value is empty. The field then
        // shows the trade's own value, which may also be empty.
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

        // The receipt number is the row id left-padded with zeros to six digits. Id 42 prints as
        // "No. 000042".
        mTvwNo.text = "No. " + StringUtil.leftPad(mData.getid().toString(),"0",6)
        mTvwAuDate.text = ReceiptParsing.parsingDate(mData.auDate)
        mTvwAuDateTitle.text = "거래일시"

        mTvwOriDate.text = ReceiptParsing.parsingDate(mData.oriAuDate)
        // The original approval date row is shown only on cancel receipts.
        if(mData.cancel == "1"){
            mLinearOriDate.visibility = View.VISIBLE
        }else{
            mLinearOriDate.visibility = View.GONE
        }

        // The product section appears only when there is at least one product row. Null or empty
        // hides it.
        if(mProductData != null && mProductData!!.size > 0){
            mLinearProductParent.visibility = View.VISIBLE
            // Old rows are cleared first, so loading the screen again does not stack duplicate
            // product rows.
            mLinearProduct.removeAllViews()

            for(i in 0 until mProductData!!.size){
                val dimensionLayout = main2Activity!!.resources.getDimension(R.dimen.email_header_profile_size).toInt()
                val parentParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    dimensionLayout)
                parentParams.gravity = Gravity.CENTER

                var linearLayout = LinearLayout(context)
                linearLayout.layoutParams = parentParams
                linearLayout.orientation = LinearLayout.HORIZONTAL

                var layoutParams1 = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
                // The row columns are weighted 4:2:1:3 out of 10. Name gets 40% of the width, unit
                // price 20%, count 10% and line total 30%.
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
                // On cancel receipts, nonzero unit prices are shown negative in orange-red. Empty
                // or zero prices show a plain 0 with no minus.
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
                // The line total is unit price times count. Example: price "1500", count "3" gives
                // 4500. Both must be numeric strings or toInt throws.
                val price = mProductData!![i].price.toInt()
                val count = mProductData!![i].count.toInt()
                val tprice = price * count
                // Whether the line total is negated depends on the unit price only, the same test
                // as the price column.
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
            mLinearProductParent.visibility = View.GONE
        }

        mTvwAuNum.text = mData.auNum
        // The merchant number is trimmed before display.
        mTvwMchNo.text = mData.mchNo.trim()

        mTvwAcquirer.text = "매입사명 " + mData.cardInpNm
        mTvwIssuer.text = "카드종류 " + mData.cardIssuer
        // This maps the DDC and EDC flags to the sales-slip and submission labels. Flag pairs not
        // listed here, such as DDC "" with EDC "1", leave both texts as they were.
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

        if(trade == "신용" || trade == "신용(CAT)"){
            // This local tradeType hides the field of the same name. The field is only set further
            // down.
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
        if(mData.getICInputType() == ""){
            mTvwInputType.text = ""
        }else{
            mTvwInputType.text = mData.getICInputType().trim()
        }

        mTvwCardNum.text = "카드번호 " + StringUtil.getCardNo(mData.cardNum, Utils.getBetweenDate(mData.auDate))
        var installment = ""
        // An empty or "0" installment count means a lump-sum payment. Otherwise the count is shown
        // in months, so "3" becomes "3개월".
        if(mData.inst == "" || mData.inst == "0"){
            installment = "(일시불)"
        }else{
            installment = mData.inst + "개월"
        }
        mInstallment.text = installment

        var message = ""
        // The low-level message is appended only when the PRINT_LOW_USE preference holds its own
        // key as its value. The newline is added even when no message follows.
        if (Setting.getPreference(main2Activity, Constants.PRINT_LOW_USE) == Constants.PRINT_LOW_USE) {
            message = Setting.getPreference(main2Activity, Constants.PRINT_LOWLAVEL)
        }
        mTvwMsg.text = mData.message + "\n" + message

        // The "(CAT)" suffix in the trade name selects how money, tax-free amount and total
        // relate.
        if(!mData.trade.contains("(CAT)")){
            // In non-CAT records, money already includes the tax-free part, so it is taken out of
            // the net amount and not added to the total. Example: money 10000, txf 1000, tax 900,
            // svc 0 gives net 9000 and total 10900. All amount fields must be numeric strings,
            // because toInt throws on "" or other text.
            onlyMoney = (mData.money.toInt() - mData.txf.toInt()).toString()
            totalMoney = (mData.money.toInt() + mData.tax.toInt() + mData.svc.toInt()).toString()
        }else{
            onlyMoney = mData.money // 순수결제금액
            totalMoney = (mData.money.toInt() + mData.tax.toInt() + mData.svc.toInt() + mData.txf.toInt()).toString()
        }

        mTvwMoney.text = "금    액 " + Utils.PrintMoney(onlyMoney) + "원"
        mTvwVat.text = "부 가 세 " + Utils.PrintMoney(mData.tax) + "원"
        mTvwSvc.text = "봉 사 료 " + Utils.PrintMoney(mData.svc) + "원"
        mTvwTxf.text = "비 과 세 " + Utils.PrintMoney(mData.txf) + "원" // 비과세

        mTvwTotalMoney.text = Utils.PrintMoney(totalMoney) + "원"

        // The service charge row is visible only for a nonempty, nonzero amount. The tax-free row
        // below follows the same rule.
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

        // Every amount text is rewritten here in both branches, so the texts set above are always
        // replaced. For cancels, money and tax get a minus sign only when nonzero. Service and
        // tax-free amounts always get one, but their rows are hidden when the value is empty or
        // "0".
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

        // Trade kind and cancel flag are kept in fields for use outside this method. The tradeType
        // declared inside the credit branch below only shadows this field.
        tradeType = mData.trade
        CancelInfo = mData.cancel

        mBtnPrint.setOnClickListener(View.OnClickListener {
            Print_Receipt()
        })

        // The print button is shown only when the PRINT_CUSTOMER preference holds its own key as
        // its value.
        if (Setting.getPreference(main2Activity, Constants.PRINT_CUSTOMER) == Constants.PRINT_CUSTOMER) {
            mBtnPrint.visibility = View.VISIBLE
        } else {
            mBtnPrint.visibility = View.GONE
        }

        // 영수증 이미지 저장 버튼
        mBtnImageSave.setOnClickListener {
            imgSaveOnClick()
        }

        mBtnCancel.text = "환불"

        // A record with both original approval date and number is a cancel receipt, so the button
        // just closes it instead of refunding.
        if(!Utils.isNullOrEmpty(mData.oriAuDate) && !Utils.isNullOrEmpty(mData.oriAuNum)){
            mBtnCancel.text = "확인"
        }

        // 마지막 결제 내역이 넘어왔을때
        if(mValue == "last"){
            mBtnCancel.text = "확인"
        }

        // 더블클릭 방지
        val ls = LongArray(1)
        mBtnCancel.setOnClickListener {
            // Taps less than 3000 ms after the last accepted tap are ignored. ls is a one-element
            // array so the click lambda can keep the last accepted time between calls. It starts
            // at 0, so the first tap passes once the device has been up for more than three
            // seconds.
            if(SystemClock.elapsedRealtime() - ls[0] >= 3000) {
                ls[0] = SystemClock.elapsedRealtime()

                // For the last-payment view, the home menu title goes back to "종료", undoing the
                // "Home" set when the view opened. Then the screen closes without any refund.
                if(mValue == "last"){
                    main2Activity!!.bottomNavigationView.menu.findItem(R.id.home).title = "종료"
                    UISetting()
                    main2Activity!!.onBackPressed()
                    return@setOnClickListener
                }

                // A refund only starts when the record lacks an original approval date or number.
                // A record that has both is shown as a cancel receipt, and the button only closes
                // it. This matches the button text set above.
                if(Utils.isNullOrEmpty(mData.oriAuDate) || Utils.isNullOrEmpty(mData.oriAuNum)){
                    CancelCredit()
                }else{
                    UISetting()
                    main2Activity!!.onBackPressed()
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(_tid : String, _value : String) =
            ReceiptCreditFragment().apply {
                arguments = Bundle().apply {

                }
            }
    }
}
