package com.braveto.androidpos.ui.home;

import android.app.DatePickerDialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.R;
import com.braveto.androidpos.sdk.CalendarInfo.ProductSales;
import com.braveto.androidpos.sdk.CalendarInfo.Sales;
import com.braveto.androidpos.sdk.ProgressBarDialog;
import com.braveto.androidpos.sdk.Setting;
import java.util.Calendar;

/**
 * Sales screen with period selection (all, daily, monthly), From/To date pickers, totals per
 * payment method with approval/cancel breakdowns, and switching between calendar, summary and
 * product views. The whole UI is rebuilt by initializeUserInterface, which resets the
 * payment-method selection but keeps the period and view selections.
 */
public class CalendarFragment extends Fragment {
    private final static String TAG = CalendarFragment.class.getSimpleName();
    /** Define Object */
    Main2Activity main2Activity;
    /**
     * container and inflater must be assigned before initializeUserInterface runs. inflater is
     * used without a null check, while container may be null.
     */
    private ViewGroup container;
    private LayoutInflater inflater;

    /** Layout Define */
    View m_view;

    /** Progress bar */
    ProgressBarDialog mProgressBar;
    /** Sales Class */
    Sales mSalesClass;

    /** 매출 통계 Class */
    ProductSales mProductSalesClass;

    /** 기간 */
    Button mBtnAll;
    Button mBtnDay;
    Button mBtnMonth;

    /** 조회 버튼 */
    Button mBtnSearch;

    /** 기간 */
    private int mPeriod = 1;

    /** 합계 */
    TextView mTvwTotalAmout;
    TextView mTvwTotalCount;

    /** 카드 */
    TextView mTvwTotalAmoutCard;
    TextView mTvwTotalCountCard;
    TextView mTvwTotalPercentCard;

    /** 현금 */
    TextView mTvwTotalAmoutCash;
    TextView mTvwTotalCountCash;
    TextView mTvwTotalPercentCash;

    /** 간편결제 */
    TextView mTvwTotalAmoutEasy;
    TextView mTvwTotalCountEasy;
    TextView mTvwTotalPercentEasy;

    /** 현금IC */
    TextView mTvwTotalAmoutCashIC;
    TextView mTvwTotalCountCashIC;
    TextView mTvwTotalPercentCashIC;

    /** 승인/취소 간편결제 보여질 레이아웃 */
    LinearLayout mLinearTotalCard;
    LinearLayout mLinearTotalCash;
    LinearLayout mLinearTotalEasy;
    LinearLayout mLinearTotalCashIC;

    /** 승인/취소 액 */
    TextView mTvwSumApprovalCount;
    TextView mTvwSumApprovalMoney;

    TextView mTvwSumCancelCount;
    TextView mTvwSumCancelMoney;

    /** 카드 */
    TextView mTvwCrdit;
    TextView mTvwCheck;
    TextView mTvwGift;
    TextView mTvwETC;

    TextView mTvwCrditNum;
    TextView mTvwCheckNum;
    TextView mTvwGiftNum;
    TextView mTvwETCNum;

    /** 현금IC */
    TextView mTvwCashIC;
    TextView mTvwCashICNum;

    /** 현금 */
    TextView mTvwPrivate;
    TextView mTvwBusiness;
    TextView mTvwSelf;
    TextView mTvwCommon;

    TextView mTvwPrivateNum;
    TextView mTvwBusinessNum;
    TextView mTvwSelfNum;
    TextView mTvwCommonNum;

    /** 간편결제 */
    TextView mTvwKaKao;
    TextView mTvwZero;
    TextView mTvwApp;
    TextView mTvwBcqr;
    TextView mTvwPayco;
    TextView mTvwToss;

    TextView mTvwKaKaoNum;
    TextView mTvwZeroNum;
    TextView mTvwAppNum;
    TextView mTvwBcqrNum;
    TextView mTvwPaycoNum;
    TextView mTvwTossNum;

    /** 승인 방법 */
    private int mApprovalMethod = 0;

    /** 승인/취소 레이아웃 */
    LinearLayout mLinearApprovalCard;
    LinearLayout mLinearApprovalCash;
    LinearLayout mLinearApprovalEasy;
    LinearLayout mLinearApprovalCashIC;

    LinearLayout mLinearCancelCard;
    LinearLayout mLinearCancelCash;
    LinearLayout mLinearCancelEasy;
    LinearLayout mLinearCancelCashIC;

    /** 카드 */
    TextView mTvwCrditCancel;
    TextView mTvwCheckCancel;
    TextView mTvwGiftCancel;
    TextView mTvwETCCancel;

    TextView mTvwCrditNumCancel;
    TextView mTvwCheckNumCancel;
    TextView mTvwGiftNumCancel;
    TextView mTvwETCNumCancel;

    /** 현금IC */
    TextView mTvwCashICCancel;
    TextView mTvwCashICNumCancel;

    /** 현금 */
    TextView mTvwPrivateCancel;
    TextView mTvwBusinessCancel;
    TextView mTvwSelfCancel;
    TextView mTvwCommonCancel;

    TextView mTvwPrivateNumCancel;
    TextView mTvwBusinessNumCancel;
    TextView mTvwSelfNumCancel;
    TextView mTvwCommonNumCancel;

    /** 간편결제 */
    TextView mTvwKaKaoCancel;
    TextView mTvwZeroCancel;
    TextView mTvwAppCancel;
    TextView mTvwBcqrCancel;
    TextView mTvwPaycoCancel;
    TextView mTvwTossCancel;

    TextView mTvwKaKaoNumCancel;
    TextView mTvwZeroNumCancel;
    TextView mTvwAppNumCancel;
    TextView mTvwBcqrNumCancel;
    TextView mTvwPaycoNumCancel;
    TextView mTvwTossNumCancel;

    /** From 일자 */
    TextView mTvwFromDate;

    /** To 일자 */
    TextView mTvwToDate;

    /** 달력 보여줄 레이아웃 */
    private LinearLayout mLnearSummary;
    private LinearLayout mLinearCalendar;

    /** 달력 */
    private Button mBtnAnalyze;
    private Button mBtnCalendar;

    /** 달력/분석 화면 선택 */
    private int mCalendarCheck = 0;

    private ImageButton calendar_btn_exit;
    private Button mBtnProductAnalyze;

    /** 상품 목록 레이아웃 */
    private LinearLayout mLinearProductList;
    private LinearLayout mLinearProductDetailList;

    private LinearLayout sales_layout_method,
            sales_layout_product,
            sales_layout_detail_product,
            sales_layout_total,
            sales_layout_detail_method;

    /**
     * ------------------- initializeUserInterface ------------------
     * <p>
     * initializeUserInterface( )
     * <p>
     * (1) Layout Define
     * (2) Component Define - Button, TextView, Layout
     * <p>
     * ----------------------------------------------------------------
     */
    public View initializeUserInterface() {

        // ------------------------------------------
        //  (1) Layout Define
        // ------------------------------------------
        // Set layout
        if (container != null) {
            // Clears whatever an earlier build left in the container before inflating again.
            // Inflation below uses attachToRoot false, so the new view is not added here and must
            // be attached by whoever receives the return value.
            container.removeAllViewsInLayout();
        }
        ;

        if (this.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            m_view = inflater.inflate(R.layout.fragment_calendar, container, false);
        else
            m_view = inflater.inflate(R.layout.fragment_calendar, container, false);

        if (main2Activity != null) {
            // Skipped when there is no activity, leaving the previous top context in place.
            Setting.setTopContext(main2Activity);
        }

        /** 매출 */
        mSalesClass = new Sales();
        /** 매츨 통게 */
        mProductSalesClass = new ProductSales();

        /** Progress bar */
        try {
            if (main2Activity != null) {
                // Created only when main2Activity is set. Otherwise, or if construction throws,
                // mProgressBar keeps its previous value, which may be null.
                mProgressBar = new ProgressBarDialog(main2Activity);
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }

        // ------------------------------------------
        //  (2) Component Define - Button, TextView, Layout
        // ------------------------------------------

        /** 기간 */
        mBtnAll = m_view.findViewById(R.id.sales_btn_dateall);
        mBtnDay = m_view.findViewById(R.id.sales_btn_dateday);
        mBtnMonth = m_view.findViewById(R.id.sales_btn_datemonth);

        mBtnAll.setOnClickListener(BtnPeriodListener);
        mBtnDay.setOnClickListener(BtnPeriodListener);
        mBtnMonth.setOnClickListener(BtnPeriodListener);

        /** 조회 버튼 */
        mBtnSearch = m_view.findViewById(R.id.sales_btn_search);
        mBtnSearch.setOnClickListener(BtnSearchListener);

        /** 합계 */
        mTvwTotalAmout = m_view.findViewById(R.id.sales_tvw_total_money);
        mTvwTotalCount = m_view.findViewById(R.id.sales_tvw_total_count);

        /** 카드 */
        mTvwTotalAmoutCard = m_view.findViewById(R.id.sales_tvw_card_money);
        mTvwTotalCountCard = m_view.findViewById(R.id.sales_tvw_card_num);
        mTvwTotalPercentCard = m_view.findViewById(R.id.sales_tvw_card_percent);

        /** 현금 */
        mTvwTotalAmoutCash = m_view.findViewById(R.id.sales_tvw_cash_money);
        mTvwTotalCountCash = m_view.findViewById(R.id.sales_tvw_cash_num);
        mTvwTotalPercentCash = m_view.findViewById(R.id.sales_tvw_cash_percent);

        /** 간편결제 */
        mTvwTotalAmoutEasy = m_view.findViewById(R.id.sales_tvw_easy_money);
        mTvwTotalCountEasy = m_view.findViewById(R.id.sales_tvw_easy_num);
        mTvwTotalPercentEasy = m_view.findViewById(R.id.sales_tvw_easy_percent);

        /** 현금IC */
        mTvwTotalAmoutCashIC = m_view.findViewById(R.id.sales_tvw_totalcashic_money);
        mTvwTotalCountCashIC = m_view.findViewById(R.id.sales_tvw_totalcashic_num);
        mTvwTotalPercentCashIC = m_view.findViewById(R.id.sales_tvw_totalcashic_percent);

        /** 승인/취소 카드 */
        mApprovalMethod = 0;

        mLinearApprovalCard = m_view.findViewById(R.id.sales_layout_approval_card);
        mLinearApprovalCash = m_view.findViewById(R.id.sales_layout_approval_cash);
        mLinearApprovalEasy = m_view.findViewById(R.id.sales_layout_approval_easy);
        mLinearApprovalCashIC = m_view.findViewById(R.id.sales_layout_approval_cashic);

        mLinearCancelCard = m_view.findViewById(R.id.sales_layout_cancel_card);
        mLinearCancelCash = m_view.findViewById(R.id.sales_layout_cancel_cash);
        mLinearCancelEasy = m_view.findViewById(R.id.sales_layout_cancel_easy);
        mLinearCancelCashIC = m_view.findViewById(R.id.sales_layout_cancel_cashic);
        // Only the card approval and cancel panels start visible. The other methods stay GONE
        // until another total tile is chosen.
        mLinearApprovalCard.setVisibility(View.VISIBLE);
        mLinearApprovalCash.setVisibility(View.GONE);
        mLinearApprovalEasy.setVisibility(View.GONE);
        mLinearApprovalCashIC.setVisibility(View.GONE);

        mLinearCancelCard.setVisibility(View.VISIBLE);
        mLinearCancelCash.setVisibility(View.GONE);
        mLinearCancelEasy.setVisibility(View.GONE);
        mLinearCancelCashIC.setVisibility(View.GONE);

        mLinearTotalCard = m_view.findViewById(R.id.sales_btn_card);
        mLinearTotalCash = m_view.findViewById(R.id.sales_btn_cash);
        mLinearTotalEasy = m_view.findViewById(R.id.sales_btn_easy);
        mLinearTotalCashIC = m_view.findViewById(R.id.sales_btn_cashic);

        // Green marks the selected payment-method tile and white marks the rest. Card is selected
        // initially to match mApprovalMethod = 0.
        mLinearTotalCard.setBackgroundResource(R.color.layout_bg_green);
        mLinearTotalCash.setBackgroundResource(R.color.white);
        mLinearTotalEasy.setBackgroundResource(R.color.white);
        mLinearTotalCashIC.setBackgroundResource(R.color.white);

        // All four total tiles share BtnLayoutListener, and all three period buttons share
        // BtnPeriodListener. The listener receives the clicked view, which is how one handler
        // serves several buttons.
        mLinearTotalCard.setOnClickListener(BtnLayoutListener);
        mLinearTotalCash.setOnClickListener(BtnLayoutListener);
        mLinearTotalEasy.setOnClickListener(BtnLayoutListener);
        mLinearTotalCashIC.setOnClickListener(BtnLayoutListener);

        /**  승인/취소 액 */
        mTvwSumApprovalCount = m_view.findViewById(R.id.sales_tvw_approval_sum_num);
        mTvwSumApprovalMoney = m_view.findViewById(R.id.sales_tvw_approval_sum_money);

        mTvwSumCancelCount = m_view.findViewById(R.id.sales_tvw_cancel_sum_num);
        mTvwSumCancelMoney = m_view.findViewById(R.id.sales_tvw_cancel_sum_money);

        /** 카드 */
        mTvwCrdit = m_view.findViewById(R.id.sales_tvw_credit);
        mTvwCheck = m_view.findViewById(R.id.sales_tvw_check);
        mTvwGift = m_view.findViewById(R.id.sales_tvw_gift);
        mTvwETC = m_view.findViewById(R.id.sales_tvw_etc);

        mTvwCrditNum = m_view.findViewById(R.id.sales_tvw_credit_num);
        mTvwCheckNum = m_view.findViewById(R.id.sales_tvw_check_num);
        mTvwGiftNum = m_view.findViewById(R.id.sales_tvw_gift_num);
        mTvwETCNum = m_view.findViewById(R.id.sales_tvw_etc_num);

        /** 현금 */
        mTvwPrivate = m_view.findViewById(R.id.sales_tvw_private);
        mTvwBusiness = m_view.findViewById(R.id.sales_tvw_business);
        mTvwSelf = m_view.findViewById(R.id.sales_tvw_self);
        mTvwCommon = m_view.findViewById(R.id.sales_tvw_common);

        mTvwPrivateNum = m_view.findViewById(R.id.sales_tvw_private_num);
        mTvwBusinessNum = m_view.findViewById(R.id.sales_tvw_business_num);
        mTvwSelfNum = m_view.findViewById(R.id.sales_tvw_self_num);
        mTvwCommonNum = m_view.findViewById(R.id.sales_tvw_common_num);

        /** 간편결제 */
        mTvwKaKao = m_view.findViewById(R.id.sales_tvw_kakao);
        mTvwZero = m_view.findViewById(R.id.sales_tvw_zero);
        mTvwApp = m_view.findViewById(R.id.sales_tvw_app);
        mTvwBcqr = m_view.findViewById(R.id.sales_tvw_bcqr);
        mTvwPayco = m_view.findViewById(R.id.sales_tvw_payco);
        mTvwToss = m_view.findViewById(R.id.sales_tvw_toss);

        mTvwKaKaoNum = m_view.findViewById(R.id.sales_tvw_kakao_num);
        mTvwZeroNum = m_view.findViewById(R.id.sales_tvw_zero_num);
        mTvwAppNum = m_view.findViewById(R.id.sales_tvw_app_num);
        mTvwBcqrNum = m_view.findViewById(R.id.sales_tvw_bcqr_num);
        mTvwPaycoNum = m_view.findViewById(R.id.sales_tvw_payco_num);
        mTvwTossNum = m_view.findViewById(R.id.sales_tvw_toss_num);

        /** 현금IC */
        mTvwCashIC = m_view.findViewById(R.id.sales_tvw_cashic);
        mTvwCashICNum = m_view.findViewById(R.id.sales_tvw_cashic_num);

        /** 카드 */
        mTvwCrditCancel = m_view.findViewById(R.id.sales_tvw_credit_cancel);
        mTvwCheckCancel = m_view.findViewById(R.id.sales_tvw_check_cancel);
        mTvwGiftCancel = m_view.findViewById(R.id.sales_tvw_gift_cancel);
        mTvwETCCancel = m_view.findViewById(R.id.sales_tvw_etc_cancel);

        mTvwCrditNumCancel = m_view.findViewById(R.id.sales_tvw_credit_num_cancel);
        mTvwCheckNumCancel = m_view.findViewById(R.id.sales_tvw_check_num_cancel);
        mTvwGiftNumCancel = m_view.findViewById(R.id.sales_tvw_gift_num_cancel);
        mTvwETCNumCancel = m_view.findViewById(R.id.sales_tvw_etc_num_cancel);

        /** 현금 */
        mTvwPrivateCancel = m_view.findViewById(R.id.sales_tvw_private_cancel);
        mTvwBusinessCancel = m_view.findViewById(R.id.sales_tvw_business_cancel);
        mTvwSelfCancel = m_view.findViewById(R.id.sales_tvw_self_cancel);
        mTvwCommonCancel = m_view.findViewById(R.id.sales_tvw_common_cancel);

        mTvwPrivateNumCancel = m_view.findViewById(R.id.sales_tvw_private_num_cancel);
        mTvwBusinessNumCancel = m_view.findViewById(R.id.sales_tvw_business_num_cancel);
        mTvwSelfNumCancel = m_view.findViewById(R.id.sales_tvw_self_num_cancel);
        mTvwCommonNumCancel = m_view.findViewById(R.id.sales_tvw_common_num_cancel);

        /** 간편결제 */
        mTvwKaKaoCancel = m_view.findViewById(R.id.sales_tvw_kakao_cancel);
        mTvwZeroCancel = m_view.findViewById(R.id.sales_tvw_zero_cancel);
        mTvwAppCancel = m_view.findViewById(R.id.sales_tvw_app_cancel);
        mTvwBcqrCancel = m_view.findViewById(R.id.sales_tvw_bcqr_cancel);
        mTvwPaycoCancel = m_view.findViewById(R.id.sales_tvw_payco_cancel);
        mTvwTossCancel = m_view.findViewById(R.id.sales_tvw_toss_cancel);

        mTvwKaKaoNumCancel = m_view.findViewById(R.id.sales_tvw_kakao_num_cancel);
        mTvwZeroNumCancel = m_view.findViewById(R.id.sales_tvw_zero_num_cancel);
        mTvwAppNumCancel = m_view.findViewById(R.id.sales_tvw_app_num_cancel);
        mTvwBcqrNumCancel = m_view.findViewById(R.id.sales_tvw_bcqr_num_cancel);
        mTvwPaycoNumCancel = m_view.findViewById(R.id.sales_tvw_payco_num_cancel);
        mTvwTossNumCancel = m_view.findViewById(R.id.sales_tvw_toss_num_cancel);

        /** 현금IC */
        mTvwCashICCancel = m_view.findViewById(R.id.sales_tvw_cashic_cancel);
        mTvwCashICNumCancel = m_view.findViewById(R.id.sales_tvw_cashic_num_cancel);

        /** From 일자 */
        mTvwFromDate = (TextView) m_view.findViewById(R.id.sales_tvw_startdate);

        /** To 일자 */
        mTvwToDate = (TextView) m_view.findViewById(R.id.sales_tvw_enddate);

        /** From 일자 Set Click Listener */
        mTvwFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The text is expected as dot-separated two-digit year, month and day, e.g.
                // "24.03.15". Fewer than three parts or non-numeric parts throw inside the
                // runnable below, so the dialog is not shown.
                final String[] _date = mTvwFromDate.getText().toString().split("\\.");

                // Without the activity there is no context for the dialog, so the click is
                // ignored.
                if (main2Activity == null) return;

                /** 달력 Instance 생성 */
                final DatePickerDialog datePickerDialog = new DatePickerDialog(
                        main2Activity,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                                // The month passed on is zero-based as DatePickerDialog supplies
                                // it, so setDateTextView receives 0 for January.
                                setDateTextView(mTvwFromDate, year, month, dayOfMonth);
                            }
                        },
                        Calendar.getInstance().get(Calendar.YEAR),
                        Calendar.getInstance().get(Calendar.MONTH),
                        Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                );

                // 달력 보여주기
                try {
                    if (main2Activity != null) {
                        // The click already arrives on the UI thread, so runOnUiThread runs the
                        // block immediately. A parse exception thrown in it therefore propagates
                        // here and is caught and logged below.
                        main2Activity.runOnUiThread(new Runnable() {
                            public void run() {
                                String year = _date[0];
                                String month = _date[1];
                                String day = _date[2];

                                //현재 달력으로 업데이트 할때
                                datePickerDialog.updateDate(
                                        Integer.parseInt("20" + year),
                                        Integer.parseInt(month) - 1,
                                        Integer.parseInt(day)
                                );
                                datePickerDialog.show();
                            }
                        });
                    }
                } catch (Exception e2) {
                    // Reached when the displayed From date cannot be parsed. The dialog is then
                    // never shown and the click has no visible effect.
                    Log.d(TAG, e2.toString());
                }
            }
        });

        /** To 일자 Set Click Listener */
        mTvwToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (main2Activity == null) return;

                // Unlike the From dialog, this one always opens on today's date, not on the date
                // currently shown in mTvwToDate.
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        main2Activity,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                                setDateTextView(mTvwToDate, year, month, dayOfMonth);
                            }
                        },
                        Calendar.getInstance().get(Calendar.YEAR),
                        Calendar.getInstance().get(Calendar.MONTH),
                        Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                );

                datePickerDialog.show();
            }
        });

        // All three segments are first reset to the unselected "_out" style. The switch below then
        // gives only the chosen one its "_normal" style. Each button keeps its own segment shape
        // (right, left, center) in both styles.
        mBtnAll.setBackgroundResource(R.drawable.segmentbtnright_out);
        mBtnDay.setBackgroundResource(R.drawable.segmentbtnleft_out);
        mBtnMonth.setBackgroundResource(R.drawable.segmentbtncenter_out);

        /** 글자 색상 */
        mBtnAll.setTextColor(Color.parseColor("#000000"));
        mBtnDay.setTextColor(Color.parseColor("#000000"));
        mBtnMonth.setTextColor(Color.parseColor("#000000"));

        // mPeriod starts at 1, so the first build selects the daily period. Any value other than 1
        // or 2 falls to default and is normalised to 0 (all), even though default is listed first.
        switch (mPeriod) {
            default:
                // 전체
                mPeriod = 0;
                SetCalender(0);

                mBtnAll.setBackgroundResource(R.drawable.segmentbtnright_normal);

                /** 글자 색상 */
                mBtnAll.setTextColor(Color.parseColor("#000000"));
                break;

            case 1:
                // 일별
                mPeriod = 1;
                SetCalender(1);

                mBtnDay.setBackgroundResource(R.drawable.segmentbtnleft_normal);

                /** 글자 색상 */
                mBtnDay.setTextColor(Color.parseColor("#000000"));
                break;

            case 2:
                // 월별
                mPeriod = 2;
                SetCalender(2);

                mBtnMonth.setBackgroundResource(R.drawable.segmentbtncenter_normal);

                /** 글자 색상 */
                mBtnMonth.setTextColor(Color.parseColor("#000000"));
                break;
        }

        /** 달력 */
        mBtnCalendar = (Button) m_view.findViewById(R.id.sales_btn_calendar);
        mBtnAnalyze = (Button) m_view.findViewById(R.id.sales_btn_summary);
        mBtnProductAnalyze = (Button) m_view.findViewById(R.id.sales_btn_product);

        mLinearCalendar = (LinearLayout) m_view.findViewById(R.id.sales_layout_calendar);
        mLnearSummary = (LinearLayout) m_view.findViewById(R.id.sales_layout_summary);
        sales_layout_method = m_view.findViewById(R.id.sales_layout_method);
        sales_layout_product = m_view.findViewById(R.id.sales_layout_product);
        sales_layout_detail_product = m_view.findViewById(R.id.sales_layout_detail_product);
        sales_layout_detail_method = m_view.findViewById(R.id.sales_layout_detail_method);
        sales_layout_total = m_view.findViewById(R.id.sales_layout_total);

        mBtnCalendar.setOnClickListener(BtnCalendarAnalyzeListener);
        mBtnAnalyze.setOnClickListener(BtnCalendarAnalyzeListener);
        mBtnProductAnalyze.setOnClickListener(BtnCalendarAnalyzeListener);

        /** 선택된 달력/분석 화면 표시 */
        BtnCalendarAnalyze(mCalendarCheck);

        mLinearProductList = m_view.findViewById(R.id.sales_layout_product_list);
        mLinearProductDetailList = m_view.findViewById(R.id.sales_layout_product_detail_list);

        calendar_btn_exit = (ImageButton) m_view.findViewById(R.id.calendar_btn_exit);
        calendar_btn_exit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The exit button leaves the screen through the activity's back handling rather
                // than removing the fragment directly.
                if (main2Activity == null) return;
                main2Activity.onBackPressed();
            }
        });

        /** Calendar */
        getDbData("");

        initCalendar();

        // View Return
        return m_view;
    }

}
