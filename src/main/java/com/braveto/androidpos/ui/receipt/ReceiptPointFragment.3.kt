package com.braveto.androidpos.ui.receipt

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.R
import com.braveto.androidpos.sdk.Setting

// This file holds part of the ReceiptPointFragment class: the view lookup and wiring
// done at setup, the point card and barcode button listener, and the entry point that
// stores the transaction id and value and refreshes the receipt.
//
// Members used here and declared in other parts of the class:
// fun setMTvwTitle(mTvwTitle: TextView)
// fun setMTvwTime(mTvwTime: TextView)
// fun setMTvwStoreNm(mTvwStoreNm: TextView)
// fun setMTvwBusineNumber(mTvwBusineNumber: TextView)
// fun setMTvwTID(mTvwTID: TextView)
// fun setMTvwOwner(mTvwOwner: TextView)
// fun setMTvwPhone(mTvwPhone: TextView)
// fun setMTvwAddr(mTvwAddr: TextView)
// fun setMTvwNo(mTvwNo: TextView)
// fun setMTvwOriDate(mTvwOriDate: TextView)
// fun setMTvwAuDateTitle(mTvwAuDateTitle: TextView)
// fun setMTvwAuDate(mTvwAuDate: TextView)
// fun setMTvwAuNum(mTvwAuNum: TextView)
// fun setMTvwMchNo(mTvwMchNo: TextView)
// fun setMTvwCardNum(mTvwCardNum: TextView)
// fun setMTvwServiceName(mTvwServiceName: TextView)
// fun setMTvwIssuer(mTvwIssuer: TextView)
// fun setMTvwBraveto(mTvwBraveto: TextView)
// fun setMTvwInputType(mTvwInputType: TextView)
// fun setMTvwTradeType(mTvwTradeType: TextView)
// fun setMTvwMoney(mTvwMoney: TextView)
// fun setMTvwEarnPoint(mTvwEarnPoint: TextView)
// fun setMTvwUsePoint(mTvwUsePoint: TextView)
// fun setMTvwTotalPoint(mTvwTotalPoint: TextView)
// fun setMTvwPercentPoint(mTvwPercentPoint: TextView)
// fun setMTvwMsg(mTvwMsg: TextView)
// fun setMBtnCancel(mBtnCancel: Button)
// fun setMBtnPrint(mBtnPrint: Button)
// fun setMBtnImageSave(mBtnImageSave: Button)
// fun setMLinearOriDate(mLinearOriDate: LinearLayout)
// fun setMLinearPoint(mLinearPoint: LinearLayout)
// fun setMLinearProductParent(mLinearProductParent: LinearLayout)
// fun setMLinearProduct(mLinearProduct: LinearLayout)
// fun setMPointCardOrBarcode(mPointCardOrBarcode: Int)
// fun setMLinearCancelPoint(mLinearCancelPoint: LinearLayout)
// fun getMBtnType_card(): Button
// fun setMBtnType_card(mBtnType_card: Button)
// fun getMBtnType_barcode(): Button
// fun setMBtnType_barcode(mBtnType_barcode: Button)
// private fun initRes(idx: String)
// fun testResetPointCardBarcodeButton()
// fun getTid(): String
class ReceiptPointFragment : Fragment() {
    //View
    private var m_view: View? = null
    private val TAG = ""
    /**
     * The _2 fields are overrides for the delayed load in init; an empty string means unset.
     */
    private var mLastTid_2 = ""
    private var mValue_2 = ""
    private var mLastTid = ""
    private var mValue = ""

    private var main2Activity: Main2Activity? = null

    inner class BtnPayTypeListener : View.OnClickListener {
        override fun onClick(v: View?) {
            when (v?.id) {
                // 0 selects point card and 1 selects barcode. The mode is stored before the reset
                // call, so the buttons are redrawn for the new choice.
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
        // The top context is set only when main2Activity is non-null; otherwise Setting keeps
        // whatever context it had.
        main2Activity?.let { Setting.setTopContext(it) }
        // m_view must already be inflated when init runs, or every m_view!! here throws. Each id
        // must exist in that layout, because the setters take non-null views.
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

        // Both buttons need this listener, since it tells them apart by view id and updates the
        // selected mode.
        mBtnType_card.setOnClickListener(BtnPayTypeListener())
        mBtnType_barcode.setOnClickListener(BtnPayTypeListener())
        mLinearProduct = m_view!!.findViewById(R.id.receiptpoint_list_product_detail)
        mLinearProductParent = m_view!!.findViewById(R.id.receiptpoint_list_product)

        // The tid and value are read 100 ms later on the main thread, not during init, so values
        // placed in mLastTid_2 or mValue_2 within that delay are still used. Any exception from
        // getTid or initRes is only logged, leaving the receipt unfilled instead of crashing.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            try {
                // An empty mLastTid_2 means no override, and the tid then comes from getTid().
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

                initRes(mValue)
            } catch (e: Exception) {
                Log.d(TAG, e.toString())
            }
        }, 100)
    }

    /**
     * Unlike the delayed path in init, an empty _value here replaces mValue and is still passed to
     * initRes. Only an empty _tid falls back to getTid().
     */
    fun setListener(_tid: String, _value: String) {
        mLastTid = _tid
        if("" == _tid)
            mLastTid = getTid()
        mValue = _value
        initRes(_value)
    }
}
