package com.braveto.androidpos.ui.receipt

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.google.zxing.integration.android.IntentIntegrator
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.R
import com.braveto.androidpos.sdk.CatPaymentSdk
import com.braveto.androidpos.sdk.PaymentSdk
import com.braveto.androidpos.sdk.db.sqliteDbSdk
import java.util.ArrayList

class ReceiptPointFragment : Fragment() {

    private val TAG: String

    var tradeType:String						//거래구분코드
    var CancelInfo:String						//취소 정보
    var oriAudate:String						//원 거래 일자
    var mchNo:String							//가맹점번호
    var onlyMoney:String						//금액
    var TID:String				//터미널 번호
    var BSN:String							//사업자번호
    var StoreAddr:String						//상점 주소
    var StoreName:String						//상점 명
    var StoreOwner:String						//상점 대표자
    var StorePhone:String						//상점 전화번호
    var printMsg:String						//출력 메시지
    var mLastTid_2:String						//전달받은 tid
    var mValue_2:String						//전달받은 value
    var mLastTid:String
    var mValue:String
    var mQrNo:String
    var mAddr:String
    lateinit var mCatSdk:CatPaymentSdk
    lateinit var mPaySdk: PaymentSdk
    lateinit var mData: sqliteDbSdk.DBTradeResult
    lateinit var mLinearProductParent:LinearLayout
    lateinit var mLinearProduct:LinearLayout
    lateinit var mLinearPoint:LinearLayout
    lateinit var mLinearCancelPoint:LinearLayout
    lateinit var mLinearCancel:LinearLayout
    lateinit var mLinearOriDate:LinearLayout
    lateinit var mBtnType_barcode:Button
    lateinit var mBtnType_card:Button
    lateinit var mBtnPrint:Button
    lateinit var mBtnImageSave:Button

    var mPointCardOrBarcode = 0 //포인트 이용 시 카드입력 or 바코드 입력
    var mPrintCount = 0 //인쇄 횟수
    var mAutoCount = 0
    var mType = 0
    var mProductData: ArrayList<sqliteDbSdk.DBProductTradeResult>
    lateinit var intentIntegrator:IntentIntegrator

    private var main2Activity: Main2Activity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
        try{
            // A missing bundle or key does not leave these null: Kotlin's toString() on a null
            // String? gives the text "null", so later checks must compare against "null".
            mLastTid_2 = arguments?.getString("tid").toString()
            mValue_2 = arguments?.getString("value").toString()
        }catch (e:Exception){
            Log.d(TAG, "arguments fail = ${e}")
        }
    }

    private var m_view: View? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        m_view = inflater.inflate(R.layout.fragment_receipt_point, container, false)
        init()

        return m_view
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not Main2Activity throws ClassCastException here; only a null activity
        // yields null.
        main2Activity = activity as Main2Activity?
    }



    override fun onDetach() {
        // Clears the bundle before detaching, so a later onCreate on this same instance reads no
        // "tid" or "value" and stores "null".
        arguments?.clear()
        super.onDetach()
        // Dropped after detach so the fragment keeps no reference to an activity it no longer
        // belongs to.
        main2Activity = null
    }
}
