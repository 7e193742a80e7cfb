package com.braveto.androidpos.ui.home;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.R;
import com.braveto.androidpos.sdk.CalendarInfo.Sales;
import com.braveto.androidpos.sdk.Utils;

/**
 * Fragment that shows the sales totals held in mSalesClass, split into card, cash, easy payment
 * and cash IC, each with approval and cancellation amounts and counts.
 */
public class CalendarFragment extends Fragment {

    private static final String TAG;

    /**
     * Root view that every findViewById lookup in this class runs against. It must be set before
     * setTextViewValue is called.
     */
    View m_view;
    //이번달 합계
    TextView mTvwTotalAmout;
    TextView mTvwTotalCount;
    //카드 합계
    TextView mTvwTotalAmoutCard;
    TextView mTvwTotalCountCard;
    TextView mTvwTotalPercentCard;
    //현금 합계
    TextView mTvwTotalAmoutCash;
    TextView mTvwTotalCountCash;
    TextView mTvwTotalPercentCash;
    //간편결제 합계
    TextView mTvwTotalAmoutEasy;
    TextView mTvwTotalCountEasy;
    TextView mTvwTotalPercentEasy;
    //현금IC 합계
    TextView mTvwTotalAmoutCashIC;
    TextView mTvwTotalCountCashIC;
    TextView mTvwTotalPercentCashIC;

    // 승인 합계
    TextView mTvwSumApprovalMoney;
    TextView mTvwSumApprovalCount;
    TextView mTvwSumCancelMoney;
    TextView mTvwSumCancelCount;
    //카드별 승인
    TextView mTvwCrdit;// 신용
    TextView mTvwCheck; // 체크
    TextView mTvwGift; // 상품권
    TextView mTvwETC; // 기타
    TextView mTvwCrditNum; //카드 신용건수
    TextView mTvwCheckNum; //카드 체크건수
    TextView mTvwGiftNum; // 상품권 건수
    TextView mTvwETCNum; // 기타 건수
    //현금별 승인
    TextView mTvwPrivate; // 소득공제
    TextView mTvwBusiness; // 사업자
    TextView mTvwSelf;
    TextView mTvwCommon;
    TextView mTvwPrivateNum; // 소득공제 건수
    TextView mTvwBusinessNum; // 사업자 건수
    TextView mTvwSelfNum;
    TextView mTvwCommonNum;
    //간편결제 별
    TextView mTvwKaKao; // 카카오페이
    TextView mTvwPayco; // 페이코
    TextView mTvwZero; // 제로페이
    TextView mTvwKaKaoNum; // 카카오페이 건수
    TextView mTvwPaycoNum; // 페이코 건수
    TextView mTvwZeroNum; // 제로페이 건수
    TextView mTvwApp;
    TextView mTvwBcqr; // 비씨QR
    TextView mTvwToss; // 토스페이
    TextView mTvwAppNum;
    TextView mTvwBcqrNum; // 비씨QR 건수
    TextView mTvwTossNum; // 토스페이 건수
    TextView mTvwCashIC;//현금IC
    TextView mTvwCashICNum;

    //취소별
    TextView mTvwCrditCancel;
    TextView mTvwCheckCancel;
    TextView mTvwGiftCancel;
    TextView mTvwETCCancel;
    TextView mTvwCrditNumCancel;
    TextView mTvwCheckNumCancel;
    TextView mTvwGiftNumCancel;
    TextView mTvwETCNumCancel;

    TextView mTvwPrivateCancel;
    TextView mTvwBusinessCancel;
    TextView mTvwSelfCancel;
    TextView mTvwCommonCancel;
    TextView mTvwPrivateNumCancel;
    TextView mTvwBusinessNumCancel;
    TextView mTvwSelfNumCancel;
    TextView mTvwCommonNumCancel;

    TextView mTvwKaKaoCancel;
    TextView mTvwPaycoCancel;
    TextView mTvwZeroCancel;
    TextView mTvwKaKaoNumCancel;
    TextView mTvwPaycoNumCancel;
    TextView mTvwZeroNumCancel;
    TextView mTvwAppCancel;
    TextView mTvwBcqrCancel;
    TextView mTvwTossCancel;
    TextView mTvwAppNumCancel;
    TextView mTvwBcqrNumCancel;
    TextView mTvwTossNumCancel;
    TextView mTvwCashICCancel;//현금IC
    TextView mTvwCashICNumCancel;

    // 승인/취소 내역 영역
    LinearLayout mLinearApprovalCard;
    LinearLayout mLinearApprovalCash;
    LinearLayout mLinearApprovalEasy;
    LinearLayout mLinearApprovalCashIC;
    LinearLayout mLinearCancelCard;
    LinearLayout mLinearCancelCash;
    LinearLayout mLinearCancelEasy;
    LinearLayout mLinearCancelCashIC;

    // 상품 목록
    private LinearLayout mLinearProductList;
    private LinearLayout mLinearProductDetailList;

    // 매출 정보
    Sales mSalesClass;


    /**
     * setTextViewValue does nothing while this is null.
     */
    Main2Activity main2Activity;
    // 용도선택 (0: 카드, 1: 현금, 2: 간편결제, 3: 현금IC)
    private int mApprovalMethod = 0;





    /** 각 합계 금액 및 각 거래 금액 Text set **/
    private void setTextViewValue() {
        // Requires mSalesClass and all view fields to be set. Calling it again repaints every
        // label from the current mSalesClass values.
        try {
            // With no activity attached nothing is updated and nothing is logged.
            if (main2Activity != null) {

                // Activity.runOnUiThread runs the block at once when the caller is already on the
                // UI thread and posts it otherwise. The surrounding catch only sees exceptions
                // from run() in the first case. When the block is posted, a null mSalesClass or
                // unbound view throws outside this method.
                main2Activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                            // Net totals are paid minus refunded. Example: payAmount 50000 and
                            // refundAmount 10000 pass "40000" to PrintMoney, and "원" is appended.
                            mTvwTotalAmout.setText(Utils.PrintMoney(String.valueOf(mSalesClass.getpayAmount()- mSalesClass.getrefundAmount())) +"원");
                            mTvwTotalCount.setText(String.valueOf(mSalesClass.getpayCount()- mSalesClass.getrefundCount()) + "건");
                            // The per-method total views are looked up again on every call against
                            // m_view, so m_view must already hold the inflated layout. The labels
                            // below write into these fields, so these lookups must come first.
                            mTvwTotalAmoutCard = (TextView) m_view.findViewById(R.id.sales_tvw_card_money);
                            mTvwTotalCountCard = (TextView) m_view.findViewById(R.id.sales_tvw_card_num);
                            mTvwTotalPercentCard = (TextView) m_view.findViewById(R.id.sales_tvw_card_percent);
                            mTvwTotalAmoutCash = (TextView) m_view.findViewById(R.id.sales_tvw_cash_money);
                            mTvwTotalCountCash = (TextView) m_view.findViewById(R.id.sales_tvw_cash_num);
                            mTvwTotalPercentCash = (TextView) m_view.findViewById(R.id.sales_tvw_cash_percent);
                            mTvwTotalAmoutEasy = (TextView) m_view.findViewById(R.id.sales_tvw_easy_money);
                            mTvwTotalCountEasy = (TextView) m_view.findViewById(R.id.sales_tvw_easy_num);
                            mTvwTotalPercentEasy = (TextView) m_view.findViewById(R.id.sales_tvw_easy_percent);
                            mTvwTotalAmoutCashIC = (TextView) m_view.findViewById(R.id.sales_tvw_totalcashic_money);
                            mTvwTotalCountCashIC = (TextView) m_view.findViewById(R.id.sales_tvw_totalcashic_num);
                            mTvwTotalPercentCashIC = (TextView) m_view.findViewById(R.id.sales_tvw_totalcashic_percent);


                            //카드
                            int mCreditMoney = mSalesClass.credit() + mSalesClass.check() + mSalesClass.gift() + mSalesClass.etc();
                            int mCreditNum = mSalesClass.creditnum() + mSalesClass.checknum() + mSalesClass.giftnum() + mSalesClass.etcnum();
                            int mCreditCanMoney = mSalesClass.creditcancel() + mSalesClass.checkcancel() + mSalesClass.giftcancel() + mSalesClass.etccancel();
                            int mCreditCanNum = mSalesClass.creditcancelnum() + mSalesClass.checkcancelnum() + mSalesClass.giftcancelnum() +  mSalesClass.etccancelnum();
                            // The card total shows approvals minus cancellations. The
                            // approval/cancel summary in the switch uses the gross figures
                            // instead.
                            mTvwTotalCountCard.setText(String.valueOf(mCreditNum - mCreditCanNum) + "건");
                            mTvwTotalAmoutCard.setText(Utils.PrintMoney(String.valueOf(mCreditMoney - mCreditCanMoney)) +"원");

                            //현금
                            int mPrivateMoney = mSalesClass.set_private() + mSalesClass.business() + mSalesClass.self() + mSalesClass.getCommon();
                            int mPrivateNum = mSalesClass._privatenum() + mSalesClass.businessnum() + mSalesClass.selfnum() + mSalesClass.commonnum();
                            int mPrivateCanMoney = mSalesClass.set_privatecancel() + mSalesClass.businesscancel() + mSalesClass.selfcancel() + mSalesClass.getCommoncancel();
                            int mPrivateCanNum = mSalesClass._privatecancelnum() + mSalesClass.businesscancelnum() + mSalesClass.selfcancelnum() + mSalesClass.commoncancelnum();
                            mTvwTotalCountCash.setText(String.valueOf(mPrivateNum - mPrivateCanNum) + "건");
                            mTvwTotalAmoutCash.setText(Utils.PrintMoney(String.valueOf(mPrivateMoney - mPrivateCanMoney)) +"원");

                            // 간편
                            int mEasyMoney  = mSalesClass.kakao() + 0 + mSalesClass.payco() + mSalesClass.zero() + mSalesClass.appi() + mSalesClass.bcqr() + mSalesClass.toss();
                            int mEasyNum = mSalesClass.kakaonum() + 0 + mSalesClass.payconum() + mSalesClass.zeronum() + mSalesClass.appinum() + mSalesClass.bcqrnum() + mSalesClass.tossnum();
                            int mEasyCanMoney = mSalesClass.kakaocancel() + 0 + mSalesClass.paycocancel() + mSalesClass.zerocancel() + mSalesClass.appicancel() + mSalesClass.bcqrcancel() + mSalesClass.tosscancel();
                            int mEasyCanNum = mSalesClass.kakaocancelnum() + 0 + mSalesClass.paycocancelnum() + mSalesClass.zerocancelnum() + mSalesClass.appicancelnum() + mSalesClass.bcqrcancelnum() + mSalesClass.tosscancelnum();
                            mTvwTotalCountEasy.setText(String.valueOf(mEasyNum - mEasyCanNum) + "건");
                            mTvwTotalAmoutEasy.setText(Utils.PrintMoney(String.valueOf(mEasyMoney - mEasyCanMoney)) + "원");

                            //현금 IC
                            int cashIC = mSalesClass.cashIC();
                            int cashICnum = mSalesClass.cashICnum();
                            int cashICcancel = mSalesClass.cashICcancel();
                            int cashICcancelnum = mSalesClass.cashICcancelnum();
                            mTvwTotalCountCashIC.setText(String.valueOf(cashICnum - cashICcancelnum) + "건");
                            mTvwTotalAmoutCashIC.setText(Utils.PrintMoney(String.valueOf(cashIC - cashICcancel)) +"원");

                            float cardPercent, cashPercent, easyPercent,cashICPercent;
                            // Sum adds approval counts only, with no cancellations taken off. The
                            // four shares are therefore shares of gross approvals, while the count
                            // labels above show net counts. Example: card 3, cash 1, easy and cash
                            // IC 0 give Sum 4, so card shows 75.00% and cash 25.00%. Whenever Sum
                            // is above zero the four shares add up to 100.
                            int Sum = (mCreditNum +mPrivateNum +mEasyNum+cashICnum);
                            // A share is set to 0 when its own count is 0. Otherwise Sum is at
                            // least that count, so the division never meets a zero Sum as long as
                            // no count is negative.
                            if(mCreditNum == 0)
                                cardPercent = 0f;
                            else
                                cardPercent = ((float)mCreditNum * 100) / (float)Sum;

                            // Cash share counts all four cash kinds together, matching mPrivateNum
                            // above.
                            if(mPrivateNum == 0)
                                cashPercent = 0f;
                            else
                                cashPercent = ((float)mPrivateNum * 100) / (float)Sum;


                            if(mEasyNum == 0)
                                easyPercent = 0f;
                            else
                                easyPercent = ((float)mEasyNum * 100) / (float)Sum;
                            // 현금 IC
                            if(cashICnum == 0)
                                cashICPercent = 0f;
                            else
                                cashICPercent = ((float)cashICnum * 100) / (float)Sum;

                                // String.format without a Locale uses the device default, so the
                                // decimal separator follows the device setting.
                                mTvwTotalPercentCard.setText(String.format("%.2f", cardPercent) + "%");
                                mTvwTotalPercentCash.setText(String.format("%.2f", cashPercent) + "%");
                                mTvwTotalPercentEasy.setText(String.format("%.2f", easyPercent) + "%");
                                mTvwTotalPercentCashIC.setText(String.format("%.2f", cashICPercent) + "%");


                            // mApprovalMethod picks which method fills the approval/cancel summary
                            // and which detail blocks are visible. A value outside 0 to 3 leaves
                            // the summary labels and all eight layouts as they were from the
                            // previous call.
                            switch (mApprovalMethod) {
                                // Every case sets all eight layouts, so exactly one approval block
                                // and one cancel block stay visible. A new method needs its own
                                // case that does the same.
                                case 0:
                                    // Summary counts and amounts here are gross approvals and
                                    // gross cancellations, not net.
                                    mTvwSumApprovalCount.setText(mCreditNum +"건");
                                    mTvwSumApprovalMoney.setText(Utils.PrintMoney(String.valueOf(mCreditMoney))+"원");
                                    mTvwSumCancelCount.setText(mCreditCanNum + "건");
                                    mTvwSumCancelMoney.setText(Utils.PrintMoney(String.valueOf(mCreditCanMoney)) + "원");
                                    //리니어
                                    mLinearApprovalCard.setVisibility(View.VISIBLE);
                                    mLinearApprovalCash.setVisibility(View.GONE);
                                    mLinearApprovalEasy.setVisibility(View.GONE);
                                    mLinearApprovalCashIC.setVisibility(View.GONE);
                                    mLinearCancelCard.setVisibility(View.VISIBLE);
                                    mLinearCancelCash.setVisibility(View.GONE);
                                    mLinearCancelEasy.setVisibility(View.GONE);
                                    mLinearCancelCashIC.setVisibility(View.GONE);
                                    break;
                                case 1:
                                    mTvwSumApprovalCount.setText(mPrivateNum +"건");
                                    mTvwSumApprovalMoney.setText(Utils.PrintMoney(String.valueOf(mPrivateMoney))+"원");
                                    mTvwSumCancelCount.setText(mPrivateCanNum + "건");
                                    mTvwSumCancelMoney.setText(Utils.PrintMoney(String.valueOf(mPrivateCanMoney)) + "원");
                                    //리니어
                                    mLinearApprovalCard.setVisibility(View.GONE);
                                    mLinearApprovalCash.setVisibility(View.VISIBLE);
                                    mLinearApprovalEasy.setVisibility(View.GONE);
                                    mLinearApprovalCashIC.setVisibility(View.GONE);
                                    mLinearCancelCard.setVisibility(View.GONE);
                                    mLinearCancelCash.setVisibility(View.VISIBLE);
                                    mLinearCancelEasy.setVisibility(View.GONE);
                                    mLinearCancelCashIC.setVisibility(View.GONE);

                                    break;
                                case 2:
                                    mTvwSumApprovalCount.setText(mEasyNum +"건");
                                    mTvwSumApprovalMoney.setText(Utils.PrintMoney(String.valueOf(mEasyMoney))+"원");
                                    mTvwSumCancelCount.setText(mEasyCanNum + "건");
                                    mTvwSumCancelMoney.setText(Utils.PrintMoney(String.valueOf(mEasyCanMoney)) + "원");
                                    //리니어
                                    mLinearApprovalCard.setVisibility(View.GONE);
                                    mLinearApprovalCash.setVisibility(View.GONE);
                                    mLinearApprovalEasy.setVisibility(View.VISIBLE);
                                    mLinearApprovalCashIC.setVisibility(View.GONE);
                                    mLinearCancelCard.setVisibility(View.GONE);
                                    mLinearCancelCash.setVisibility(View.GONE);
                                    mLinearCancelEasy.setVisibility(View.VISIBLE);
                                    mLinearCancelCashIC.setVisibility(View.GONE);

                                    break;
                                case 3:
                                    mTvwSumApprovalCount.setText(cashICnum +"건");
                                    mTvwSumApprovalMoney.setText(Utils.PrintMoney(String.valueOf(cashIC))+"원");
                                    mTvwSumCancelCount.setText(cashICcancelnum + "건");
                                    mTvwSumCancelMoney.setText(Utils.PrintMoney(String.valueOf(cashICcancel)) + "원");

                                    //리니어
                                    mLinearApprovalCard.setVisibility(View.GONE);
                                    mLinearApprovalCash.setVisibility(View.GONE);
                                    mLinearApprovalEasy.setVisibility(View.GONE);
                                    mLinearApprovalCashIC.setVisibility(View.VISIBLE);
                                    mLinearCancelCard.setVisibility(View.GONE);
                                    mLinearCancelCash.setVisibility(View.GONE);
                                    mLinearCancelEasy.setVisibility(View.GONE);
                                    mLinearCancelCashIC.setVisibility(View.VISIBLE);
                                    break;
                            }


                            // Per-kind approval figures are shown gross. Their sum is
                            // mCreditMoney, not the net card total.
                            mTvwCrdit.setText(Utils.PrintMoney(String.valueOf(mSalesClass.credit()))+"원");
                            mTvwCheck.setText(Utils.PrintMoney(String.valueOf(mSalesClass.check()))+"원");
                            mTvwGift.setText(Utils.PrintMoney(String.valueOf(mSalesClass.gift()))+"원");
                            mTvwETC.setText(Utils.PrintMoney(String.valueOf(mSalesClass.etc()))+"원");
                            // Counts also pass through PrintMoney, so they get the same number
                            // formatting as amounts, only with "건" appended.
                            mTvwCrditNum.setText(Utils.PrintMoney(String.valueOf(mSalesClass.creditnum()))+"건");
                            mTvwCheckNum.setText(Utils.PrintMoney(String.valueOf(mSalesClass.checknum()))+"건");
                            mTvwGiftNum.setText(Utils.PrintMoney(String.valueOf(mSalesClass.giftnum()))+"건");
                            mTvwETCNum.setText(Utils.PrintMoney(String.valueOf(mSalesClass.etcnum()))+"건");

                            mTvwPrivate.setText(Utils.PrintMoney(String.valueOf(mSalesClass.set_private()))+"원");
                            mTvwBusiness.setText(Utils.PrintMoney(String.valueOf(mSalesClass.business()))+"원");
                            mTvwSelf.setText(Utils.PrintMoney(String.valueOf(mSalesClass.self()))+"원");
                            mTvwCommon.setText(Utils.PrintMoney(String.valueOf(mSalesClass.getCommon()))+"원");
                            mTvwPrivateNum.setText(Utils.PrintMoney(String.valueOf(mSalesClass._privatenum()))+"건");
                            mTvwBusinessNum.setText(Utils.PrintMoney(String.valueOf(mSalesClass.businessnum()))+"건");
                            mTvwSelfNum.setText(Utils.PrintMoney(String.valueOf(mSalesClass.selfnum()))+"건");
                            mTvwCommonNum.setText(Utils.PrintMoney(String.valueOf(mSalesClass.commonnum()))+"건");

                            mTvwKaKao.setText(Utils.PrintMoney(String.valueOf(mSalesClass.kakao()))+"원");
                            mTvwPayco.setText(Utils.PrintMoney(String.valueOf(mSalesClass.payco()))+"원");
                            mTvwZero.setText(Utils.PrintMoney(String.valueOf(mSalesClass.zero()))+"원");
                            mTvwApp.setText(Utils.PrintMoney(String.valueOf(mSalesClass.appi()))+"원");
                            mTvwBcqr.setText(Utils.PrintMoney(String.valueOf(mSalesClass.bcqr()))+"원");
                            mTvwToss.setText(Utils.PrintMoney(String.valueOf(mSalesClass.toss()))+"원");
                            mTvwKaKaoNum.setText(Utils.PrintMoney(String.valueOf(mSalesClass.kakaonum()))+"건");
                            mTvwPaycoNum.setText(Utils.PrintMoney(String.valueOf(mSalesClass.payconum()))+"건");
                            mTvwZeroNum.setText(Utils.PrintMoney(String.valueOf(mSalesClass.zeronum()))+"건");
                            mTvwAppNum.setText(Utils.PrintMoney(String.valueOf(mSalesClass.appinum()))+"건");
                            mTvwBcqrNum .setText(Utils.PrintMoney(String.valueOf(mSalesClass.bcqrnum()))+"건");
                            mTvwTossNum.setText(Utils.PrintMoney(String.valueOf(mSalesClass.tossnum()))+"건");

                            //현금IC
                            mTvwCashIC.setText(Utils.PrintMoney(String.valueOf(mSalesClass.cashIC())) + "원");
                            mTvwCashICNum.setText(Utils.PrintMoney(String.valueOf(mSalesClass.cashICnum())) + "건");


                            // Cancellations get their own labels with the raw cancel values rather
                            // than being subtracted here.
                            mTvwCrditCancel.setText(Utils.PrintMoney(String.valueOf(mSalesClass.creditcancel()))+"원");
                            mTvwCheckCancel.setText(Utils.PrintMoney(String.valueOf(mSalesClass.checkcancel()))+"원");
                            mTvwGiftCancel.setText(Utils.PrintMoney(String.valueOf(mSalesClass.giftcancel()))+"원");
                            mTvwETCCancel.setText(Utils.PrintMoney(String.valueOf(mSalesClass.etccancel()))+"원");
                            mTvwCrditNumCancel.setText(Utils.PrintMoney(String.valueOf(mSalesClass.creditcancelnum()))+"건");
                            mTvwCheckNumCancel.setText(Utils.PrintMoney(String.valueOf(mSalesClass.checkcancelnum()))+"건");
                            mTvwGiftNumCancel.setText(Utils.PrintMoney(String.valueOf(mSalesClass.giftcancelnum()))+"건");
                            mTvwETCNumCancel.setText(Utils.PrintMoney(String.valueOf(mSalesClass.etccancelnum()))+"건");

                            mTvwPrivateCancel.setText(Utils.PrintMoney(String.valueOf(mSalesClass.set_privatecancel()))+"원");
                            mTvwBusinessCancel.setText(Utils.PrintMoney(String.valueOf(mSalesClass.businesscancel()))+"원");
                            mTvwSelfCancel.setText(Utils.PrintMoney(String.valueOf(mSalesClass.selfcancel()))+"원");
                            mTvwCommonCancel.setText(Utils.PrintMoney(String.valueOf(mSalesClass.getCommoncancel()))+"원");
                            mTvwPrivateNumCancel.setText(Utils.PrintMoney(String.valueOf(mSalesClass._privatecancelnum()))+"건");
                            mTvwBusinessNumCancel.setText(Utils.PrintMoney(String.valueOf(mSalesClass.businesscancelnum()))+"건");
                            mTvwSelfNumCancel.setText(Utils.PrintMoney(String.valueOf(mSalesClass.selfcancelnum()))+"건");
                            mTvwCommonNumCancel.setText(Utils.PrintMoney(String.valueOf(mSalesClass.commoncancelnum()))+"건");

                            mTvwKaKaoCancel.setText(Utils.PrintMoney(String.valueOf(mSalesClass.kakaocancel()))+"원");
                            mTvwPaycoCancel.setText(Utils.PrintMoney(String.valueOf(mSalesClass.paycocancel()))+"원");
                            mTvwZeroCancel.setText(Utils.PrintMoney(String.valueOf(mSalesClass.zerocancel()))+"원");
                            mTvwAppCancel.setText(Utils.PrintMoney(String.valueOf(mSalesClass.appicancel()))+"원");
                            mTvwBcqrCancel.setText(Utils.PrintMoney(String.valueOf(mSalesClass.bcqrcancel()))+"원");
                            mTvwTossCancel.setText(Utils.PrintMoney(String.valueOf(mSalesClass.tosscancel()))+"원");
                            mTvwKaKaoNumCancel.setText(Utils.PrintMoney(String.valueOf(mSalesClass.kakaocancelnum()))+"건");
                            mTvwPaycoNumCancel.setText(Utils.PrintMoney(String.valueOf(mSalesClass.paycocancelnum()))+"건");
                            mTvwZeroNumCancel.setText(Utils.PrintMoney(String.valueOf(mSalesClass.zerocancelnum()))+"건");
                            mTvwAppNumCancel.setText(Utils.PrintMoney(String.valueOf(mSalesClass.appicancelnum()))+"건");
                            mTvwBcqrNumCancel.setText(Utils.PrintMoney(String.valueOf(mSalesClass.bcqrcancelnum()))+"건");
                            mTvwTossNumCancel.setText(Utils.PrintMoney(String.valueOf(mSalesClass.tosscancelnum()))+"건");


                            mTvwCashICCancel.setText(Utils.PrintMoney(String.valueOf(mSalesClass.cashICcancel())) + "원");
                            mTvwCashICNumCancel.setText(Utils.PrintMoney(String.valueOf(mSalesClass.cashICcancelnum())) + "건");
                            // Both product lists are emptied before setProductListUI runs.
                            // Whatever it adds then replaces the rows from an earlier call instead
                            // of being appended after them.
                            mLinearProductList.removeAllViews();
                            mLinearProductDetailList.removeAllViews();
                            setProductListUI();


                        }
                    });
            }
        }
        catch (Exception e) {
            // Only the exception text is logged, at debug level. The labels keep whatever they
            // showed before the failure.
            Log.d(TAG, e.toString());
        }
    }

}
