package com.braveto.androidpos.ui.receipt

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.zxing.integration.android.IntentIntegrator
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.sdk.CatPaymentSdk
import com.braveto.androidpos.sdk.PaymentSdk
import com.braveto.androidpos.sdk.db.sqliteDbSdk
import java.util.ArrayList
import kotlin.jvm.JvmStatic

class ReceiptMemberFragment : Fragment() {

    /* Class */
    var main2Activity: Main2Activity? = null
    private val TAG = "ReceiptMemberFragment"
    /**
     * Reading any lateinit field before it is assigned throws
     * UninitializedPropertyAccessException. These SDK handles and the views below must be set
     * before first use.
     */
    lateinit var mPaySdk: PaymentSdk
    lateinit var mCatSdk: CatPaymentSdk
    lateinit var intentIntegrator: IntentIntegrator      // QR Scaner
    var m_view: View? = null

    private var mAutoCount = 0                           // 프린터 자동 출력 개수
    private var mPrintCount = 0                          // 프린터 출력 횟수
    private var mImgLastClickTime: Long = 0              // 중복 클릭 방지
    private var mPrintLastClickTime: Long = 0            // 중복 클릭 방지


    /* View */
    lateinit var mBtnCancel: Button       // 결제 취소 버튼
    lateinit var mBtnImageSave: Button    // 이미지 저장
    lateinit var mBtnPrint: Button        // 프린터 출력 

    lateinit var mTvwBraveto: TextView           // 결제대행
    lateinit var mTvwTitle: TextView           // Approved Purchase
    lateinit var mTvwTID: TextView             // TID
    lateinit var mTvwNo: TextView              // No :
    lateinit var mTvwCardNum: TextView         // 카드번호
    lateinit var mTvwMoney: TextView           // 승인금액
    lateinit var mTvwAuDate: TextView          // 승인일시
    lateinit var mTvwAuNum: TextView           // 승인번호
    lateinit var mTvwOriAuNum: TextView        // 원거래승인번호
    lateinit var mTvwOriDate: TextView         // 원거래일자
    lateinit var mTvwAuDateTitle: TextView     // 승인일자/거래일자
    lateinit var mTvwBusineNumber: TextView    // 사업자번호
    lateinit var mTvwOwner: TextView           // 대표자
    lateinit var mTvwStoreNm: TextView         // 가맹점명
    lateinit var mTvwPhone: TextView           // 전화번호
    lateinit var mTvwMchNo: TextView           // 가맹점번호
    lateinit var mTvwAddr: TextView            // 주소
    lateinit var mTvwMsg: TextView             // 저장된 무료 쿠폰이 0입니다.
    lateinit var mTvwTime: TextView            // 거래일시
    lateinit var mTvwCardKind: TextView        // 카드 종류

    lateinit var mTvwTradeType: TextView       // 거래유형

    lateinit var mTvwInputType: TextView       // EMV
    lateinit var mTvwOptionCode: TextView       // #
    lateinit var mTvwServiceName: TextView     // Transaction

    lateinit var mTvwIssuer: TextView          // 오른쪽상단 발급사 표시

    lateinit var mBtnType_barcode: Button      // 적립
    lateinit var mBtnType_card: Button         // 결제

    lateinit var mTvwSaleMoney: TextView         // 총 판매금액 x원
    lateinit var mLinearProductParent: LinearLayout
    lateinit var mLinearProduct: LinearLayout
    lateinit var mLinearMember: LinearLayout
    lateinit var mLinearCancel: LinearLayout
    lateinit var mLinearCancelMember: LinearLayout
    lateinit var mLinearOriDate: LinearLayout

    lateinit var mTvwAfterPoint: TextView        // 적립 후 p1 p1원

    lateinit var mTvwAfterMoney: TextView        // 결제 후 전자화폐 p2원

    /**
     * The same lateinit rule applies here: the trade result must be assigned before any receipt
     * text is read from it.
     */
    lateinit var mData: sqliteDbSdk.DBTradeResult

    /* Value */
    val RETURN_CANCEL = 1

    private var mPointCardOrBarcode = 0
    var tradeType = ""
    var CancelInfo = ""
    var oriAudate = ""
    var mchNo = ""
    var onlyMoney = ""
    var TID = ""
    var BSN = ""
    var StoreAddr = ""
    var StoreName = ""
    var StoreOwner = ""
    var StorePhone = ""
    var printMsg = ""

    private var mType = 0
    var mLastTid_2 = ""
    var mValue_2 = ""
    var mLastTid = ""
    var mValue = ""
    var mProductData: ArrayList<sqliteDbSdk.DBProductTradeResult> = ArrayList()

    private val REQUEST_SIGNPAD = 10001

    var mQrNo = ""
    var mAddr = ""

    companion object {
        /**
         * Bundle keys for the TID and value entries.
         */
        const val KEY_TID = "tid"
        const val KEY_VALUE = "value"

        @JvmStatic
        fun newInstance(_tid: String, _value: String): ReceiptMemberFragment {
            // The fragment keeps the no-argument constructor Android needs to recreate it after
            // process or configuration changes. State that must survive that belongs in the
            // arguments Bundle, because plain fields are reset to their defaults on recreation.
            return ReceiptMemberFragment().apply {
                // Arguments start as a fresh, empty Bundle.
                arguments = Bundle()
            }
        }
    }
    
}
