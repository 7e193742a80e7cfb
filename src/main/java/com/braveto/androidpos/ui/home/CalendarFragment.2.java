package com.braveto.androidpos.ui.home;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.R;

/**
 * Shows approval and cancellation amounts and counts per payment type, with a period selector and
 * a from/to date range. The on-screen state is carried across configuration changes.
 */
public class CalendarFragment extends Fragment {

    private static final String TAG;
    private ViewGroup container;
    Button mBtnAll;
    Button mBtnDay;
    Button mBtnMonth;
    LinearLayout mLinearApprovalCard;
    LinearLayout mLinearApprovalCash;
    LinearLayout mLinearApprovalCashIC;
    LinearLayout mLinearApprovalEasy;
    LinearLayout mLinearCancelCard;
    LinearLayout mLinearCancelCash;
    LinearLayout mLinearCancelCashIC;
    LinearLayout mLinearCancelEasy;
    LinearLayout mLinearTotalCard;
    LinearLayout mLinearTotalCash;
    LinearLayout mLinearTotalCashIC;
    LinearLayout mLinearTotalEasy;
    TextView mTvwApp;
    TextView mTvwAppCancel;
    TextView mTvwAppNum;
    TextView mTvwAppNumCancel;
    TextView mTvwBcqr;
    TextView mTvwBcqrCancel;
    TextView mTvwBcqrNum;
    TextView mTvwBcqrNumCancel;
    TextView mTvwBusiness;
    TextView mTvwBusinessCancel;
    TextView mTvwBusinessNum;
    TextView mTvwBusinessNumCancel;
    TextView mTvwCashIC;
    TextView mTvwCashICCancel;
    TextView mTvwCashICNum;
    TextView mTvwCashICNumCancel;
    TextView mTvwCheck;
    TextView mTvwCheckCancel;
    TextView mTvwCheckNum;
    TextView mTvwCheckNumCancel;
    TextView mTvwCommon;
    TextView mTvwCommonCancel;
    TextView mTvwCommonNum;
    TextView mTvwCommonNumCancel;
    TextView mTvwCrdit;
    TextView mTvwCrditCancel;
    TextView mTvwCrditNum;
    TextView mTvwCrditNumCancel;
    TextView mTvwETC;
    TextView mTvwETCCancel;
    TextView mTvwETCNum;
    TextView mTvwETCNumCancel;
    TextView mTvwFromDate;
    TextView mTvwGift;
    TextView mTvwGiftCancel;
    TextView mTvwGiftNum;
    TextView mTvwGiftNumCancel;
    TextView mTvwKaKao;
    TextView mTvwKaKaoCancel;
    TextView mTvwKaKaoNum;
    TextView mTvwKaKaoNumCancel;
    TextView mTvwPayco;
    TextView mTvwPaycoCancel;
    TextView mTvwPaycoNum;
    TextView mTvwPaycoNumCancel;
    TextView mTvwPrivate;
    TextView mTvwPrivateCancel;
    TextView mTvwPrivateNum;
    TextView mTvwPrivateNumCancel;
    TextView mTvwSelf;
    TextView mTvwSelfCancel;
    TextView mTvwSelfNum;
    TextView mTvwSelfNumCancel;
    TextView mTvwSumApprovalCount;
    TextView mTvwSumApprovalMoney;
    TextView mTvwSumCancelCount;
    TextView mTvwSumCancelMoney;
    TextView mTvwToDate;
    TextView mTvwToss;
    TextView mTvwTossCancel;
    TextView mTvwTossNum;
    TextView mTvwTossNumCancel;
    TextView mTvwTotalAmout;
    TextView mTvwTotalAmoutCard;
    TextView mTvwTotalAmoutCash;
    TextView mTvwTotalAmoutCashIC;
    TextView mTvwTotalAmoutEasy;
    TextView mTvwTotalCount;
    TextView mTvwTotalCountCard;
    TextView mTvwTotalCountCash;
    TextView mTvwTotalCountCashIC;
    TextView mTvwTotalCountEasy;
    TextView mTvwTotalPercentCard;
    TextView mTvwTotalPercentCash;
    TextView mTvwTotalPercentCashIC;
    TextView mTvwTotalPercentEasy;
    TextView mTvwZero;
    TextView mTvwZeroCancel;
    TextView mTvwZeroNum;
    TextView mTvwZeroNumCancel;
    Main2Activity main2Activity;
    /**
     * 0 = All, 1 = Day, 2 = Month, matching the button chosen in onConfigurationChanged. It starts
     * at 1, the Day button.
     */
    private int mPeriod = 1;        //요청구분
    /**
     * Held apart from the text in mTvwFromDate and mTvwToDate. Both are saved and restored on a
     * configuration change.
     */
    String mFromDate = "";
    String mToDate = "";
    /**
     * 0 card, 1 cash, 2 easy payment and 3 cash IC each pick which detail blocks are visible. 4 to
     * 6 hide all of them.
     */
    private int mApprovalMethod = 0;
    /**
     * Passed to BtnCalendarAnalyze when the screen is rebuilt.
     */
    private int mCalendarCheck = 0;




    /**
     * Rebuilds the screen for the new configuration while keeping what the user saw. It snapshots
     * every figure, the date range, the period and the calendar check, then builds a fresh view.
     * Next it writes the snapshots back and attaches the view. super is called only after the view
     * has been added.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        int mPeriod1 = 0;
        mPeriod1 = mPeriod;
        String mFromDate1, mToDate1;
        // The dates come from what the two date views display. The field values mFromDate and
        // mToDate are saved separately just below.
        mFromDate1 = mTvwFromDate.getText().toString();
        mToDate1 = mTvwToDate.getText().toString();
        String mFromDate2 = "";
        mFromDate2 = mFromDate;
        String mToDate2 = "";
        mToDate2 = mToDate;
        String mTvwTotalAmout1, mTvwTotalCount1;
        mTvwTotalAmout1 = mTvwTotalAmout.getText().toString();
        mTvwTotalCount1 = mTvwTotalCount.getText().toString();
        String mTvwTotalAmoutCard1, mTvwTotalCountCard1, mTvwTotalPercentCard1;
        mTvwTotalAmoutCard1 = mTvwTotalAmoutCard.getText().toString();
        mTvwTotalCountCard1 = mTvwTotalCountCard.getText().toString();
        mTvwTotalPercentCard1 = mTvwTotalPercentCard.getText().toString();
        String mTvwTotalAmoutCash1, mTvwTotalCountCash1, mTvwTotalPercentCash1;
        mTvwTotalAmoutCash1 = mTvwTotalAmoutCash.getText().toString();
        mTvwTotalCountCash1 = mTvwTotalCountCash.getText().toString();
        mTvwTotalPercentCash1 = mTvwTotalPercentCash.getText().toString();
        String mTvwTotalAmoutEasy1, mTvwTotalCountEasy1, mTvwTotalPercentEasy1;
        mTvwTotalAmoutEasy1 = mTvwTotalAmoutEasy.getText().toString();
        mTvwTotalCountEasy1 = mTvwTotalCountEasy.getText().toString();
        mTvwTotalPercentEasy1 = mTvwTotalPercentEasy.getText().toString();
        String mTvwTotalAmoutCashIC1, mTvwTotalCountCashIC1, mTvwTotalPercentCashIC1;
        mTvwTotalAmoutCashIC1 = mTvwTotalAmoutCashIC.getText().toString();
        mTvwTotalCountCashIC1 = mTvwTotalCountCashIC.getText().toString();
        mTvwTotalPercentCashIC1 = mTvwTotalPercentCashIC.getText().toString();
        String mTvwSumApprovalCount1, mTvwSumApprovalMoney1, mTvwSumCancelCount1, mTvwSumCancelMoney1;
        mTvwSumApprovalCount1 = mTvwSumApprovalCount.getText().toString();
        mTvwSumApprovalMoney1 = mTvwSumApprovalMoney.getText().toString();
        mTvwSumCancelCount1 = mTvwSumCancelCount.getText().toString();
        mTvwSumCancelMoney1 = mTvwSumCancelMoney.getText().toString();
        String mTvwCrdit1, mTvwCheck1, mTvwGift1, mTvwETC1, mTvwCrditNum1, mTvwCheckNum1, mTvwGiftNum1, mTvwETCNum1;
        mTvwCrdit1 = mTvwCrdit.getText().toString();
        mTvwCheck1 = mTvwCheck.getText().toString();
        mTvwGift1 = mTvwGift.getText().toString();
        mTvwETC1 = mTvwETC.getText().toString();
        mTvwCrditNum1 = mTvwCrditNum.getText().toString();
        mTvwCheckNum1 = mTvwCheckNum.getText().toString();
        mTvwGiftNum1 = mTvwGiftNum.getText().toString();
        mTvwETCNum1 = mTvwETCNum.getText().toString();
        String mTvwPrivate1, mTvwBusiness1, mTvwSelf1, mTvwCommon1, mTvwPrivateNum1, mTvwBusinessNum1, mTvwSelfNum1, mTvwCommonNum1;
        mTvwPrivate1 = mTvwPrivate.getText().toString();
        mTvwBusiness1 = mTvwBusiness.getText().toString();
        mTvwSelf1 = mTvwSelf.getText().toString();
        mTvwCommon1 = mTvwCommon.getText().toString();
        mTvwPrivateNum1 = mTvwPrivateNum.getText().toString();
        mTvwBusinessNum1 = mTvwBusinessNum.getText().toString();
        mTvwSelfNum1 = mTvwSelfNum.getText().toString();
        mTvwCommonNum1 = mTvwCommonNum.getText().toString();
        String mTvwKaKao1, mTvwZero1, mTvwApp1, mTvwBcqr1, mTvwPayco1, mTvwToss1, mTvwKaKaoNum1, mTvwZeroNum1, mTvwAppNum1, mTvwBcqrNum1, mTvwPaycoNum1, mTvwTossNum1;
        mTvwKaKao1 = mTvwKaKao.getText().toString();
        mTvwZero1 = mTvwZero.getText().toString();
        mTvwApp1 = mTvwApp.getText().toString();
        mTvwBcqr1 = mTvwBcqr.getText().toString();
        mTvwPayco1 = mTvwPayco.getText().toString();
        mTvwToss1 = mTvwToss.getText().toString();
        mTvwKaKaoNum1 = mTvwKaKaoNum.getText().toString();
        mTvwZeroNum1 = mTvwZeroNum.getText().toString();
        mTvwAppNum1 = mTvwAppNum.getText().toString();
        mTvwBcqrNum1 = mTvwBcqrNum.getText().toString();
        mTvwPaycoNum1 = mTvwPaycoNum.getText().toString();
        mTvwTossNum1 = mTvwTossNum.getText().toString();
        String mTvwCashIC1, mTvwCashICNum1;
        mTvwCashIC1 = mTvwCashIC.getText().toString();
        mTvwCashICNum1 = mTvwCashICNum.getText().toString();
//        CANCEL
        String mTvwCrditCancel1, mTvwCheckCancel1, mTvwGiftCancel1, mTvwETCCancel1, mTvwCrditNumCancel1, mTvwCheckNumCancel1, mTvwGiftNumCancel1, mTvwETCNumCancel1;
        mTvwCrditCancel1 = mTvwCrditCancel.getText().toString();
        mTvwCheckCancel1 = mTvwCheckCancel.getText().toString();
        mTvwGiftCancel1 = mTvwGiftCancel.getText().toString();
        mTvwETCCancel1 = mTvwETCCancel.getText().toString();
        mTvwCrditNumCancel1 = mTvwCrditNumCancel.getText().toString();
        mTvwCheckNumCancel1 = mTvwCheckNumCancel.getText().toString();
        mTvwGiftNumCancel1 = mTvwGiftNumCancel.getText().toString();
        mTvwETCNumCancel1 = mTvwETCNumCancel.getText().toString();
        String mTvwPrivateCancel1, mTvwBusinessCancel1, mTvwSelfCancel1, mTvwCommonCancel1, mTvwPrivateNumCancel1, mTvwBusinessNumCancel1, mTvwSelfNumCancel1, mTvwCommonNumCancel1;
        mTvwPrivateCancel1 = mTvwPrivateCancel.getText().toString();
        mTvwBusinessCancel1 = mTvwBusinessCancel.getText().toString();
        mTvwSelfCancel1 = mTvwSelfCancel.getText().toString();
        mTvwCommonCancel1 = mTvwCommonCancel.getText().toString();
        mTvwPrivateNumCancel1 = mTvwPrivateNumCancel.getText().toString();
        mTvwBusinessNumCancel1 = mTvwBusinessNumCancel.getText().toString();
        mTvwSelfNumCancel1 = mTvwSelfNumCancel.getText().toString();
        mTvwCommonNumCancel1 = mTvwCommonNumCancel.getText().toString();
        String mTvwKaKaoCancel1, mTvwZeroCancel1, mTvwAppCancel1, mTvwBcqrCancel1, mTvwPaycoCancel1, mTvwTossCancel1, mTvwKaKaoNumCancel1, mTvwZeroNumCancel1, mTvwAppNumCancel1, mTvwBcqrNumCancel1, mTvwPaycoNumCancel1, mTvwTossNumCancel1;
        mTvwKaKaoCancel1 = mTvwKaKaoCancel.getText().toString();
        mTvwZeroCancel1 = mTvwZeroCancel.getText().toString();
        mTvwAppCancel1 = mTvwAppCancel.getText().toString();
        mTvwBcqrCancel1 = mTvwBcqrCancel.getText().toString();
        mTvwPaycoCancel1 = mTvwPaycoCancel.getText().toString();
        mTvwTossCancel1 = mTvwTossCancel.getText().toString();
        mTvwKaKaoNumCancel1 = mTvwKaKaoNumCancel.getText().toString();
        mTvwZeroNumCancel1 = mTvwZeroNumCancel.getText().toString();
        mTvwAppNumCancel1 = mTvwAppNumCancel.getText().toString();
        mTvwBcqrNumCancel1 = mTvwBcqrNumCancel.getText().toString();
        mTvwPaycoNumCancel1 = mTvwPaycoNumCancel.getText().toString();
        mTvwTossNumCancel1 = mTvwTossNumCancel.getText().toString();
        String mTvwCashICCancel1, mTvwCashICNumCancel1;
        mTvwCashICCancel1 = mTvwCashICCancel.getText().toString();
        mTvwCashICNumCancel1 = mTvwCashICNumCancel.getText().toString();
        // Saved so it can be replayed through BtnCalendarAnalyze once the period and dates are
        // restored.
        int mCalendarCheck1 = 0;
        mCalendarCheck1 = mCalendarCheck;

        // Every value the rebuilt screen needs is captured above, before this call. The runnable
        // therefore writes back that snapshot, not whatever the views and fields hold once
        // initializeUserInterface() has run. Any new on-screen value that must survive a
        // configuration change has to be read before this line and then copied into a final local
        // below.
        View v = initializeUserInterface();
        // A separate copy is needed because mPeriod1 is assigned twice, so the anonymous Runnable
        // cannot capture it.
        int tmpPeriod = mPeriod1;

        // Any exception during the restore is only logged under TAG. The method then carries on
        // and still attaches the view.
        try{
            // With no activity reference the whole restore is skipped. That covers the texts, the
            // approval-method view state, the period buttons, the dates and the calendar check.
            if (main2Activity != null) {
                // Java lets the Runnable capture only effectively final locals, and several
                // snapshots above are assigned twice. Each one gets a single-assignment copy here.
                // Keep these names in step with the setText calls inside run().
                String finalMFromDate = mFromDate1;
                String finalMToDate = mToDate1;
                String finalMFromDate1 = mFromDate2;
                String finalMToDate1 = mToDate2;
                String finalMTvwTotalAmout = mTvwTotalAmout1;
                String finalMTvwTotalCount = mTvwTotalCount1;
                String finalMTvwTotalAmoutCard = mTvwTotalAmoutCard1;
                String finalMTvwTotalCountCard = mTvwTotalCountCard1;
                String finalMTvwTotalPercentCard = mTvwTotalPercentCard1;
                String finalMTvwTotalAmoutCash = mTvwTotalAmoutCash1;
                String finalMTvwTotalCountCash = mTvwTotalCountCash1;
                String finalMTvwTotalPercentCash = mTvwTotalPercentCash1;
                String finalMTvwTotalAmoutEasy = mTvwTotalAmoutEasy1;
                String finalMTvwTotalCountEasy = mTvwTotalCountEasy1;
                String finalMTvwTotalPercentEasy = mTvwTotalPercentEasy1;
                String finalMTvwTotalAmoutCashIC = mTvwTotalAmoutCashIC1;
                String finalMTvwTotalCountCashIC = mTvwTotalCountCashIC1;
                String finalMTvwTotalPercentCashIC = mTvwTotalPercentCashIC1;
                int finalMCalendarCheck = mCalendarCheck1;

                String finalMTvwSumApprovalCount = mTvwSumApprovalCount1;
                String finalMTvwSumApprovalMoney = mTvwSumApprovalMoney1;
                String finalMTvwSumCancelCount = mTvwSumCancelCount1;
                String finalMTvwSumCancelMoney = mTvwSumCancelMoney1;
                String finalMTvwCrdit = mTvwCrdit1;
                String finalMTvwCheck = mTvwCheck1;
                String finalMTvwGift = mTvwGift1;
                String finalMTvwETC = mTvwETC1;
                String finalMTvwCrditNum = mTvwCrditNum1;
                String finalMTvwCheckNum = mTvwCheckNum1;
                String finalMTvwGiftNum = mTvwGiftNum1;
                String finalMTvwETCNum = mTvwETCNum1;
                String finalMTvwPrivate = mTvwPrivate1;
                String finalMTvwBusiness = mTvwBusiness1;
                String finalMTvwSelf = mTvwSelf1;
                String finalMTvwCommon = mTvwCommon1;
                String finalMTvwPrivateNum = mTvwPrivateNum1;
                String finalMTvwBusinessNum = mTvwBusinessNum1;
                String finalMTvwSelfNum = mTvwSelfNum1;
                String finalMTvwCommonNum = mTvwCommonNum1;
                String finalMTvwKaKao = mTvwKaKao1;
                String finalMTvwZero = mTvwZero1;
                String finalMTvwApp = mTvwApp1;
                String finalMTvwBcqr = mTvwBcqr1;
                String finalMTvwPayco = mTvwPayco1;
                String finalMTvwToss = mTvwToss1;
                String finalMTvwKaKaoNum = mTvwKaKaoNum1;
                String finalMTvwZeroNum = mTvwZeroNum1;
                String finalMTvwAppNum = mTvwAppNum1;
                String finalMTvwBcqrNum = mTvwBcqrNum1;
                String finalMTvwPaycoNum = mTvwPaycoNum1;
                String finalMTvwTossNum = mTvwTossNum1;
                String finalMTvwCashIC = mTvwCashIC1;
                String finalMTvwCashICNum = mTvwCashICNum1;

                String finalMTvwCrditCancel = mTvwCrditCancel1;
                String finalMTvwCheckCancel = mTvwCheckCancel1;
                String finalMTvwGiftCancel = mTvwGiftCancel1;
                String finalMTvwETCCancel = mTvwETCCancel1;
                String finalMTvwCrditNumCancel = mTvwCrditNumCancel1;
                String finalMTvwCheckNumCancel = mTvwCheckNumCancel1;
                String finalMTvwGiftNumCancel = mTvwGiftNumCancel1;
                String finalMTvwETCNumCancel = mTvwETCNumCancel1;
                String finalMTvwPrivateCancel = mTvwPrivateCancel1;
                String finalMTvwBusinessCancel = mTvwBusinessCancel1;
                String finalMTvwSelfCancel = mTvwSelfCancel1;
                String finalMTvwCommonCancel = mTvwCommonCancel1;
                String finalMTvwPrivateNumCancel = mTvwPrivateNumCancel1;
                String finalMTvwBusinessNumCancel = mTvwBusinessNumCancel1;
                String finalMTvwSelfNumCancel = mTvwSelfNumCancel1;
                String finalMTvwCommonNumCancel = mTvwCommonNumCancel1;
                String finalMTvwKaKaoCancel = mTvwKaKaoCancel1;
                String finalMTvwZeroCancel = mTvwZeroCancel1;
                String finalMTvwAppCancel = mTvwAppCancel1;
                String finalMTvwBcqrCancel = mTvwBcqrCancel1;
                String finalMTvwPaycoCancel = mTvwPaycoCancel1;
                String finalMTvwTossCancel = mTvwTossCancel1;
                String finalMTvwKaKaoNumCancel = mTvwKaKaoNumCancel1;
                String finalMTvwZeroNumCancel = mTvwZeroNumCancel1;
                String finalMTvwAppNumCancel = mTvwAppNumCancel1;
                String finalMTvwBcqrNumCancel = mTvwBcqrNumCancel1;
                String finalMTvwPaycoNumCancel = mTvwPaycoNumCancel1;
                String finalMTvwTossNumCancel = mTvwTossNumCancel1;
                String finalMTvwCashICCancel = mTvwCashICCancel1;
                String finalMTvwCashICNumCancel = mTvwCashICNumCancel1;


                // onConfigurationChanged runs on the main thread, and runOnUiThread runs the
                // action at once when called from that thread. So all restoring finishes before
                // container.addView(v), and an exception thrown inside run() reaches the
                // surrounding catch.
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTvwTotalAmout.setText(finalMTvwTotalAmout);
                        mTvwTotalCount.setText(finalMTvwTotalCount);
                        mTvwTotalAmoutCard.setText(finalMTvwTotalAmoutCard);
                        mTvwTotalCountCard.setText(finalMTvwTotalCountCard);
                        mTvwTotalPercentCard.setText(finalMTvwTotalPercentCard);
                        mTvwTotalAmoutCash.setText(finalMTvwTotalAmoutCash);
                        mTvwTotalCountCash.setText(finalMTvwTotalCountCash);
                        mTvwTotalPercentCash.setText(finalMTvwTotalPercentCash);
                        mTvwTotalAmoutEasy.setText(finalMTvwTotalAmoutEasy);
                        mTvwTotalCountEasy.setText(finalMTvwTotalCountEasy);
                        mTvwTotalPercentEasy.setText(finalMTvwTotalPercentEasy);
                        mTvwTotalAmoutCashIC.setText(finalMTvwTotalAmoutCashIC);
                        mTvwTotalCountCashIC.setText(finalMTvwTotalCountCashIC);
                        mTvwTotalPercentCashIC.setText(finalMTvwTotalPercentCashIC);

                        // All four total rows are reset to white first, so at most one is green
                        // after the switch.
                        mLinearTotalCard.setBackgroundResource(R.color.white);
                        mLinearTotalCash.setBackgroundResource(R.color.white);
                        mLinearTotalEasy.setBackgroundResource(R.color.white);
                        mLinearTotalCashIC.setBackgroundResource(R.color.white);

                        int approvalMethod = mApprovalMethod;
                        // Each case sets mApprovalMethod to the value it already has, and the line
                        // after the switch puts back the value saved just before it. So this
                        // switch changes only views, never the selected method. Cases 0 to 3
                        // highlight one total row and show its matching approval and cancel
                        // blocks. Cases 4, 5 and 6 hide all eight blocks and highlight nothing.
                        // Any other value leaves block visibility as it was, with all four total
                        // rows white.
                        switch (mApprovalMethod) {
                            //카드 버튼을 클릭했을때
                            case 0:
                                mApprovalMethod = 0;
                                mLinearTotalCard.setBackgroundResource(R.color.layout_bg_green);
                                {
                                    mLinearApprovalCard.setVisibility(View.VISIBLE);    //승인 카드
                                    mLinearApprovalCash.setVisibility(View.GONE);       //승인 현금
                                    mLinearApprovalEasy.setVisibility(View.GONE);       //승인 간편결제
                                    mLinearApprovalCashIC.setVisibility(View.GONE);     //승인 현금IC
                                    mLinearCancelCard.setVisibility(View.VISIBLE);      //취소 카드
                                    mLinearCancelCash.setVisibility(View.GONE);         //취소 현금
                                    mLinearCancelEasy.setVisibility(View.GONE);         //취소 간편
                                    mLinearCancelCashIC.setVisibility(View.GONE);       //취소 현금IC
                                }
                                break;
                            case 1:
                                mApprovalMethod = 1;
                                mLinearTotalCash.setBackgroundResource(R.color.layout_bg_green);
                                {
                                    mLinearApprovalCard.setVisibility(View.GONE);       //승인 카드
                                    mLinearApprovalCash.setVisibility(View.VISIBLE);    //승인 현금
                                    mLinearApprovalEasy.setVisibility(View.GONE);       //승인 간편결제
                                    mLinearApprovalCashIC.setVisibility(View.GONE);     //승인 현금IC
                                    mLinearCancelCard.setVisibility(View.GONE);         //취소 카드
                                    mLinearCancelCash.setVisibility(View.VISIBLE);      //취소 현금
                                    mLinearCancelEasy.setVisibility(View.GONE);         //취소 간편
                                    mLinearCancelCashIC.setVisibility(View.GONE);       //취소 현금IC
                                }
                                break;
                            case 2:
                                mApprovalMethod = 2;
                                mLinearTotalEasy.setBackgroundResource(R.color.layout_bg_green);
                                {
                                    mLinearApprovalCard.setVisibility(View.GONE);       //승인 카드
                                    mLinearApprovalCash.setVisibility(View.GONE);       //승인 현금
                                    mLinearApprovalEasy.setVisibility(View.VISIBLE);    //승인 간편결제
                                    mLinearApprovalCashIC.setVisibility(View.GONE);     //승인 현금IC
                                    mLinearCancelCard.setVisibility(View.GONE);         //취소 카드
                                    mLinearCancelCash.setVisibility(View.GONE);         //취소 현금
                                    mLinearCancelEasy.setVisibility(View.VISIBLE);      //취소 간편
                                    mLinearCancelCashIC.setVisibility(View.GONE);       //취소 현금IC
                                }
                                break;
                            case 3:
                                mApprovalMethod = 3;
                                mLinearTotalCashIC.setBackgroundResource(R.color.layout_bg_green);
                                {
                                    mLinearApprovalCard.setVisibility(View.GONE);       //승인 카드
                                    mLinearApprovalCash.setVisibility(View.GONE);       //승인 현금
                                    mLinearApprovalEasy.setVisibility(View.GONE);       //승인 간편결제
                                    mLinearApprovalCashIC.setVisibility(View.VISIBLE);  //승인 현금IC
                                    mLinearCancelCard.setVisibility(View.GONE);         //취소 카드
                                    mLinearCancelCash.setVisibility(View.GONE);         //취소 현금
                                    mLinearCancelEasy.setVisibility(View.GONE);         //취소 간편
                                    mLinearCancelCashIC.setVisibility(View.VISIBLE);    //취소 현금IC
                                }
                                break;

                            // For 4, 5 and 6 no total row is highlighted and every approval and
                            // cancel block is hidden.
                            case 4:
                                mApprovalMethod = 4;
                                {
                                    mLinearApprovalCard.setVisibility(View.GONE);       //승인 카드
                                    mLinearApprovalCash.setVisibility(View.GONE);       //승인 현금
                                    mLinearApprovalEasy.setVisibility(View.GONE);       //승인 간편결제
                                    mLinearApprovalCashIC.setVisibility(View.GONE);     //승인 현금IC
                                    mLinearCancelCard.setVisibility(View.GONE);         //취소 카드
                                    mLinearCancelCash.setVisibility(View.GONE);         //취소 현금
                                    mLinearCancelEasy.setVisibility(View.GONE);         //취소 간편
                                    mLinearCancelCashIC.setVisibility(View.GONE);       //취소 현금IC
                                }
                                break;


                            case 5:
                                mApprovalMethod = 5;
                                {
                                    mLinearApprovalCard.setVisibility(View.GONE);       //승인 카드
                                    mLinearApprovalCash.setVisibility(View.GONE);       //승인 현금
                                    mLinearApprovalEasy.setVisibility(View.GONE);       //승인 간편결제
                                    mLinearApprovalCashIC.setVisibility(View.GONE);     //승인 현금IC
                                    mLinearCancelCard.setVisibility(View.GONE);         //취소 카드
                                    mLinearCancelCash.setVisibility(View.GONE);         //취소 현금
                                    mLinearCancelEasy.setVisibility(View.GONE);         //취소 간편
                                    mLinearCancelCashIC.setVisibility(View.GONE);       //취소 현금IC
                                }
                                break;

                            case 6:
                                mApprovalMethod = 6;
                                {
                                    mLinearApprovalCard.setVisibility(View.GONE);       //승인 카드
                                    mLinearApprovalCash.setVisibility(View.GONE);       //승인 현금
                                    mLinearApprovalEasy.setVisibility(View.GONE);       //승인 간편결제
                                    mLinearApprovalCashIC.setVisibility(View.GONE);     //승인 현금IC
                                    mLinearCancelCard.setVisibility(View.GONE);         //취소 카드
                                    mLinearCancelCash.setVisibility(View.GONE);         //취소 현금
                                    mLinearCancelEasy.setVisibility(View.GONE);         //취소 간편
                                    mLinearCancelCashIC.setVisibility(View.GONE);       //취소 현금IC
                                }
                                break;
                        }

                        // Puts back the method saved before the switch, so none of the cases can
                        // leave a different value behind.
                        mApprovalMethod = approvalMethod;

                        mTvwSumApprovalCount.setText(finalMTvwSumApprovalCount);
                        mTvwSumApprovalMoney.setText(finalMTvwSumApprovalMoney);
                        mTvwSumCancelCount.setText(finalMTvwSumCancelCount);
                        mTvwSumCancelMoney.setText(finalMTvwSumCancelMoney);
                        mTvwCrdit.setText(finalMTvwCrdit);
                        mTvwCheck.setText(finalMTvwCheck);
                        mTvwGift.setText(finalMTvwGift);
                        mTvwETC.setText(finalMTvwETC);
                        mTvwCrditNum.setText(finalMTvwCrditNum);
                        mTvwCheckNum.setText(finalMTvwCheckNum);
                        mTvwGiftNum.setText(finalMTvwGiftNum);
                        mTvwETCNum.setText(finalMTvwETCNum);
                        mTvwPrivate.setText(finalMTvwPrivate);
                        mTvwBusiness.setText(finalMTvwBusiness);
                        mTvwSelf.setText(finalMTvwSelf);
                        mTvwCommon.setText(finalMTvwCommon);
                        mTvwPrivateNum.setText(finalMTvwPrivateNum);
                        mTvwBusinessNum.setText(finalMTvwBusinessNum);
                        mTvwSelfNum.setText(finalMTvwSelfNum);
                        mTvwCommonNum.setText(finalMTvwCommonNum);
                        mTvwKaKao.setText(finalMTvwKaKao);
                        mTvwZero.setText(finalMTvwZero);
                        mTvwApp.setText(finalMTvwApp);
                        mTvwBcqr.setText(finalMTvwBcqr);
                        mTvwPayco.setText(finalMTvwPayco);
                        mTvwToss.setText(finalMTvwToss);
                        mTvwKaKaoNum.setText(finalMTvwKaKaoNum);
                        mTvwZeroNum.setText(finalMTvwZeroNum);
                        mTvwAppNum.setText(finalMTvwAppNum);
                        mTvwBcqrNum.setText(finalMTvwBcqrNum);
                        mTvwPaycoNum.setText(finalMTvwPaycoNum);
                        mTvwTossNum.setText(finalMTvwTossNum);

                        mTvwCashIC.setText(finalMTvwCashIC);
                        mTvwCashICNum.setText(finalMTvwCashICNum);

                        mTvwCrditCancel.setText(finalMTvwCrditCancel);
                        mTvwCheckCancel.setText(finalMTvwCheckCancel);
                        mTvwGiftCancel.setText(finalMTvwGiftCancel);
                        mTvwETCCancel.setText(finalMTvwETCCancel);
                        mTvwCrditNumCancel.setText(finalMTvwCrditNumCancel);
                        mTvwCheckNumCancel.setText(finalMTvwCheckNumCancel);
                        mTvwGiftNumCancel.setText(finalMTvwGiftNumCancel);
                        mTvwETCNumCancel.setText(finalMTvwETCNumCancel);
                        mTvwPrivateCancel.setText(finalMTvwPrivateCancel);
                        mTvwBusinessCancel.setText(finalMTvwBusinessCancel);
                        mTvwSelfCancel.setText(finalMTvwSelfCancel);
                        mTvwCommonCancel.setText(finalMTvwCommonCancel);
                        mTvwPrivateNumCancel.setText(finalMTvwPrivateNumCancel);
                        mTvwBusinessNumCancel.setText(finalMTvwBusinessNumCancel);
                        mTvwSelfNumCancel.setText(finalMTvwSelfNumCancel);
                        mTvwCommonNumCancel.setText(finalMTvwCommonNumCancel);

                        mTvwKaKaoCancel.setText(finalMTvwKaKaoCancel);
                        mTvwZeroCancel.setText(finalMTvwZeroCancel);
                        mTvwAppCancel.setText(finalMTvwAppCancel);
                        mTvwBcqrCancel.setText(finalMTvwBcqrCancel);
                        mTvwPaycoCancel.setText(finalMTvwPaycoCancel);
                        mTvwTossCancel.setText(finalMTvwTossCancel);
                        mTvwKaKaoNumCancel.setText(finalMTvwKaKaoNumCancel);
                        mTvwZeroNumCancel.setText(finalMTvwZeroNumCancel);
                        mTvwAppNumCancel.setText(finalMTvwAppNumCancel);
                        mTvwBcqrNumCancel.setText(finalMTvwBcqrNumCancel);
                        mTvwPaycoNumCancel.setText(finalMTvwPaycoNumCancel);
                        mTvwTossNumCancel.setText(finalMTvwTossNumCancel);
                        mTvwCashICCancel.setText(finalMTvwCashICCancel);
                        mTvwCashICNumCancel.setText(finalMTvwCashICNumCancel);


                        // All three segment buttons start in their "_out" look. The switch below
                        // then gives only the button for the saved period its "_normal" look. The
                        // text colour is black in every state.
                        mBtnAll.setBackgroundResource(R.drawable.segmentbtnright_out);
                        mBtnDay.setBackgroundResource(R.drawable.segmentbtnleft_out);
                        mBtnMonth.setBackgroundResource(R.drawable.segmentbtncenter_out);
                        mBtnAll.setTextColor(Color.parseColor("#000000"));
                        mBtnDay.setTextColor(Color.parseColor("#000000"));
                        mBtnMonth.setTextColor(Color.parseColor("#000000"));

                        // Uses tmpPeriod, the period read before initializeUserInterface(), not
                        // the field. 1 selects the Day button and 2 the Month button. 0 or any
                        // other value falls back to 0 and the All button, so mPeriod is always 0,
                        // 1 or 2 afterwards.
                        switch (tmpPeriod) {
                            case 1:
                                mPeriod = 1;
                                SetCalender(mPeriod);
                                mBtnDay.setBackgroundResource(R.drawable.segmentbtnleft_normal);
                                mBtnDay.setTextColor(Color.parseColor("#000000"));
                                break;
                            case 2:
                                mPeriod = 2;
                                SetCalender(mPeriod);
                                mBtnMonth.setBackgroundResource(R.drawable.segmentbtncenter_normal);
                                mBtnMonth.setTextColor(Color.parseColor("#000000"));
                                break;
                            case 0:
                            default:
                                mPeriod = 0;
                                SetCalender(mPeriod);
                                mBtnAll.setBackgroundResource(R.drawable.segmentbtnright_normal);
                                mBtnAll.setTextColor(Color.parseColor("#000000"));
                                break;
                        }

                        // Runs after SetCalender, so the saved range overrides anything that call
                        // sets. The fields get the saved field strings and the views get the texts
                        // that were on screen. The two pairs are kept apart and may differ.
                        mFromDate = finalMFromDate1;
                        mToDate = finalMToDate1;
                        mTvwFromDate.setText(finalMFromDate);
                        mTvwToDate.setText(finalMToDate);
                        // Called last, with the check value saved before the rebuild, so it runs
                        // after the period and dates are back in place.
                        BtnCalendarAnalyze(finalMCalendarCheck);
                    }
                });
            }

        }catch (Exception e){
            Log.d(TAG, e.toString());
        }

        // Runs whether or not main2Activity was set and whether or not the restore threw, so the
        // new view is always attached. Without main2Activity it shows none of the saved values.
        // container must be non-null here, because this line is outside the try.
        container.addView(v);
        super.onConfigurationChanged(newConfig);
    }
}
