/*
 * Shows a sales status screen for a point-of-sale app with three tabs: a month calendar, a
 * per-payment-method analysis and a product analysis. All three live in one layout that
 * initializeUserInterface inflates on creation and again on configuration changes. Trades come
 * from the host activity's SQLite-backed SDK. getDbData loads the period described by mPeriod,
 * mFromDate and mToDate, while ReceiptList and ReceiptListToDay load the shown month and the
 * selected day. Each load clears and refills the shared mSalesClass and mProductSalesClass
 * accumulators, and setTextViewValue or setTextViewValueCalendar then draw them on the UI thread.
 * onAttach must run before the views are built, because most steps read main2Activity.
 */
package com.braveto.androidpos.ui.home;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.style.LineBackgroundSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.R;
import com.braveto.androidpos.TermIDSelectDialog;
import com.braveto.androidpos.sdk.CalendarInfo.CalendarAdapter;
import com.braveto.androidpos.sdk.CalendarInfo.DayInfo;
import com.braveto.androidpos.sdk.CalendarInfo.ProductSales;
import com.braveto.androidpos.sdk.CalendarInfo.Sales;
import com.braveto.androidpos.sdk.ProgressBarDialog;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.sdk.Utils;
import com.braveto.androidpos.sdk.db.sqliteDbSdk;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;



/**
 * 매출현황
 */
public class CalendarFragment extends Fragment {
    /**
     * Also read by the static nested DayDecorator, which can reach this private static field of
     * the outer class.
     */
    private static final String TAG = CalendarFragment.class.getSimpleName();

    /**
     * Root of the inflated layout. initializeUserInterface replaces it on every rebuild, and every
     * findViewById in this class goes through whichever tree it holds at that moment, including
     * the repeated lookups in SetCalender and setTextViewValue.
     */
    View m_view;

    private LinearLayout mLnearSummary;
    private LinearLayout mLinearCalendar;
    private LinearLayout mLinearProductList;
    private LinearLayout mLinearProductDetailList;
    ImageButton mBtnPreviousTitleMonth;
    ImageButton mBtnNextTitleMonth;
    private Button mBtnCalendar;
    private Button mBtnAnalyze;
    Button mBtnToDay;

    private ImageButton calendar_btn_exit;

    /**
     * Besides the three listed values, setDateTextView stores 3 for a hand-picked range. getDbData
     * treats 1, 2 and 3 alike as a from/to range query and 0 as a read with no date bounds.
     * initializeUserInterface turns any value other than 1 or 2 back into 0.
     */
    private int mPeriod = 1; // 조회타입(0-전체,1-일,2-월)
    /**
     * Kept as six-digit yyMMdd strings, for example "240305" for 5 March 2024. setDateTextView
     * compares them with Integer.parseInt and getDbData passes them straight to the range queries,
     * while the text views show the dotted yy.MM.dd form.
     */
    String mFromDate = ""; // 조회 시작일자
    String mToDate = ""; // 조회 종료일자
    TextView mTvwFromDate;
    TextView mTvwToDate;

    /**
     * setTextViewValue uses this value to pick which approval/cancel sum and which detail blocks
     * to show. BtnLayoutListener stores only 0 to 3. onConfigurationChanged also has branches for
     * 4 to 6, which hide every block.
     */
    private int mApprovalMethod = 0; // 승인조회수단(0-신용,1-현금,2-간편,3-현금IC)
    Button mBtnSearch;

    TermIDSelectDialog mTidDialog; // 단말기선택 dialog
    HashMap<String, String> Hashmap;
    // ==========================================================
    private long mLastClickTime = 0L;
    /**
     * Index of the visible tab (0 calendar, 1 payment analysis, 2 product analysis) handed to
     * BtnCalendarAnalyze when the layout is built. onCreateView resets it to 0, and
     * onConfigurationChanged copies it before a rebuild and shows that tab again afterwards.
     */
    private int mCalendarCheck = 0;
    /**
     * Host activity, set in onAttach and cleared in onDetach. Listeners and posted work test it
     * for null because a click or dialog callback can arrive after the fragment detached. It also
     * carries the SDK object through which every database query in this class runs.
     */
    Main2Activity main2Activity;
    /**
     * container and inflater are kept from onCreateView so that onConfigurationChanged can run
     * initializeUserInterface again and attach the new tree by hand.
     */
    private ViewGroup container;
    private LayoutInflater inflater;
    // ==========================================================
    private LinearLayout sales_layout_method;
    /**
     * Sections under the summary. BtnCalendarAnalyze shows method, detail-method and total for tab
     * 1, product and detail-product for tab 2, and hides all five for the calendar tab.
     */
    private LinearLayout sales_layout_product;
    private LinearLayout sales_layout_detail_product;
    private LinearLayout sales_layout_detail_method;
    private LinearLayout sales_layout_total;
    // ==========================================================
    // 요약
    TextView mTvwTotalCount;
    /**
     * Net headline figures. setTextViewValue writes approved minus cancelled amount and count
     * here, so a period with more cancels than approvals shows a negative number.
     */
    TextView mTvwTotalAmout;
    TextView mTvwTotalCountCard;
    TextView mTvwTotalAmoutCard;
    TextView mTvwTotalCountCash;
    TextView mTvwTotalAmoutCash;

    TextView mTvwTotalCountEasy;
    TextView mTvwTotalAmoutEasy;

    TextView mTvwTotalCountCashIC;
    TextView mTvwTotalAmoutCashIC;

    /**
     * Four clickable group tiles in the order card, cash, easy pay, cash IC, matching
     * mApprovalMethod 0 to 3. The selected tile is green and the other three are white.
     */
    LinearLayout mLinearTotalCard;
    LinearLayout mLinearTotalCash;
    LinearLayout mLinearTotalEasy;
    LinearLayout mLinearTotalCashIC;

    /**
     * Approval detail blocks per group, paired with the cancel blocks below. Every branch that
     * sets their visibility shows at most one approval block together with the cancel block of the
     * same group.
     */
    LinearLayout mLinearApprovalCard;
    LinearLayout mLinearApprovalCash;
    LinearLayout mLinearApprovalEasy;
    LinearLayout mLinearApprovalCashIC;

    LinearLayout mLinearCancelCard;
    LinearLayout mLinearCancelCash;
    LinearLayout mLinearCancelEasy;
    LinearLayout mLinearCancelCashIC;
    // ----------------------------------
    TextView mTvwTotalPercentCard;
    /**
     * Share of approved transaction counts per group, written with two decimals and a percent sign
     * by setTextViewValue.
     */
    TextView mTvwTotalPercentCash;
    TextView mTvwTotalPercentEasy;
    TextView mTvwTotalPercentCashIC;

    // 캘린더
    private ArrayList<DayInfo> arrayListDayInfo;
    /**
     * Shows arrayListDayInfo through mCalendarAdapter. getCalendar fills that list with leading
     * days of the previous month, every day of the shown month and trailing days, so the list
     * always holds 28, 35 or 42 cells.
     */
    GridView mGridCalendar;
    /**
     * Month the calendar shows. The arrow buttons and the title date picker move it.
     * setCalendarTitle and ReceiptList read its year and month, and ReceiptList derives the
     * month's first and last day from it.
     */
    Calendar mThisMonthCalendar;
    Button mTxtTitleMonth;
    /**
     * Recreated by every getCalendar call. Its selectedDate and selectDate fields drive the
     * highlighted cell and take effect after notifyDataSetChanged.
     */
    CalendarAdapter mCalendarAdapter;
    /**
     * Month labels written only by ReceiptList. They show the gross approved amount and the gross
     * refunded amount of the shown month, with no netting between them.
     */
    TextView calendar_grid_month_minus;
    TextView calendar_grid_month_plus;

    //매출 분석
    Button mBtnDay;
    /**
     * Period segment buttons. BtnPeriodListener maps them to mPeriod 0, 1 and 2 and restyles all
     * three on each tap.
     */
    Button mBtnMonth;
    Button mBtnAll;

    /**
     * Gross approval and cancel count and amount for the selected group, chosen by the switch on
     * mApprovalMethod in setTextViewValue.
     */
    TextView mTvwSumApprovalCount;
    TextView mTvwSumApprovalMoney;
    TextView mTvwSumCancelCount;
    TextView mTvwSumCancelMoney;

    //일매출
    TextView calendarmTvwDayCount;
    /**
     * Calendar-tab figures. Only setTextViewValueCalendar writes them, so they show whatever month
     * or day the latest calendar pass aggregated into mSalesClass.
     */
    TextView calendarmTvwDayMoney;
    TextView calendarmTvwDayCancelCount;
    TextView calendarmTvwDayCancelMoney;

    //신용
    TextView calendarmTvwCrditCount;
    TextView calendarmTvwCrditMoney;
    TextView calendarmTvwCrditCancelCount;
    TextView calendarmTvwCrditCancelMoney;

    //일매출 합계
    TextView calendarmTvwDaySumCount;
    TextView calendarmTvwDaySumMoney;

    //현금
    TextView calendarmTvwCashCount;
    TextView calendarmTvwCashMoney;
    TextView calendarmTvwCashCancelCount;
    TextView calendarmTvwCashCancelMoney;


    // 간편
    TextView calendarmTvwEasyCount;
    TextView calendarmTvwEasyMoney;
    TextView calendarmTvwEasyCancelCount;
    TextView calendarmTvwEasyCancelMoney;


    // 현금IC
    TextView calendarmTvwCashICCount;
    TextView calendarmTvwCashICMoney;
    TextView calendarmTvwCashICCancelCount;
    TextView calendarmTvwCashICCancelMoney;

    // 캘린더탭 - 승인내역 날짜
    LinearLayout calendar_linear_day;
    /**
     * These and the neighbouring calendar layouts are found in initCalendar. There
     * calendar_linear_day is bound to the calendar_linear_daysum id and calendar_linear_daysum to
     * calendar_linear_daysum_sum, so field names and ids do not pair one to one.
     */
    LinearLayout calendar_linear_day_cancel;
    LinearLayout calendar_linear_daysum;
    LinearLayout calendar_linear_credit;
    LinearLayout calendar_linear_credit_cancel;
    LinearLayout calendar_linear_cash;
    LinearLayout calendar_linear_cash_cancel;
    LinearLayout calendar_linear_easy;
    LinearLayout calendar_linear_easy_cancel;
    LinearLayout calendar_linear_cashic;
    LinearLayout calendar_linear_cashic_cancel;


    /**
     * Per-kind detail views of the analysis tab. Each holds an amount with 원, its Num twin holds a
     * count with 건, and the Cancel twins hold cancelled amounts and counts. onConfigurationChanged
     * copies every one of them across a rebuild.
     */
    TextView mTvwCrdit;
    TextView mTvwCommon;
    TextView mTvwBusiness;
    TextView mTvwCrditNum;//매출
    TextView mTvwCommonNum;
    TextView mTvwCommonNumCancel;
    TextView mTvwBusinessNum;
    TextView mTvwBusinessNumCancel;
    TextView mTvwBusinessCancel;
    TextView mTvwCommonCancel;
    TextView mTvwCrditCancel;
    TextView mTvwCrditNumCancel;
    TextView mTvwCashIC;
    TextView mTvwCashICNum;
    TextView mTvwCashICCancel;
    TextView mTvwCashICNumCancel;

    TextView mTvwSelf;
    TextView mTvwSelfNum;
    TextView mTvwSelfCancel;
    TextView mTvwSelfNumCancel;

    TextView mTvwPrivate;
    TextView mTvwPrivateNum;
    TextView mTvwPrivateCancel;
    TextView mTvwPrivateNumCancel;

    TextView mTvwCheck;
    TextView mTvwCheckNum;
    TextView mTvwCheckCancel;
    TextView mTvwCheckNumCancel;
    //          현금결제
    TextView mTvwZero;
    TextView mTvwZeroNum;
    TextView mTvwZeroCancel;
    TextView mTvwZeroNumCancel;
    //          현금결제
    TextView mTvwPayco;
    TextView mTvwPaycoCancel;
    TextView mTvwPaycoNum;
    TextView mTvwPaycoNumCancel;
    //          간편결제
    TextView mTvwTossNum;
    TextView mTvwTossNumCancel;
    TextView mTvwTossCancel;
    TextView mTvwToss;

    TextView mTvwKaKao;
    TextView mTvwKaKaoCancel;
    TextView mTvwKaKaoNum;
    TextView mTvwKaKaoNumCancel;

    TextView mTvwApp;
    TextView mTvwAppCancel;
    TextView mTvwAppNum;
    TextView mTvwAppNumCancel;

    TextView mTvwBcqr;
    TextView mTvwBcqrCancel;
    TextView mTvwBcqrNum;
    TextView mTvwBcqrNumCancel;

    // 기타
    TextView mTvwETC;
    TextView mTvwETCCancel;
    TextView mTvwETCNum;
    TextView mTvwETCNumCancel;

    TextView mTvwGift;
    TextView mTvwGiftCancel;
    TextView mTvwGiftNum;
    TextView mTvwGiftNumCancel;

    // 선택된 날짜
    Date selectedDate;

    int selectDate;
    // ==========================================================
    // 하단 리스트 변수
    ProgressBarDialog mProgressBar;
    /**
     * Shared running totals. getDbData, ReceiptList and ReceiptListToDay each call Clear on it
     * before aggregating, so whichever ran last decides what a later setTextViewValue or
     * setTextViewValueCalendar shows.
     */
    Sales mSalesClass;
    /**
     * Per-product totals, cleared together with mSalesClass and drawn by setProductListUI.
     */
    ProductSales mProductSalesClass;
    HashMap<String, String> mSwmHashmap;
    // ==========================================================

    // ==========================================================
    // 매출분석
    private Button mBtnProductAnalyze;

    // 선택 날짜 비교용 포맷 (yyMMdd)
    SimpleDateFormat sdfcompare = new SimpleDateFormat("yyMMdd", Locale.getDefault());

    // ==========================================================
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Kept so that initializeUserInterface can inflate into the same parent again when
        // onConfigurationChanged calls it.
        this.container = container;
        this.inflater = inflater;
        // Day period by default. initializeUserInterface then calls SetCalender(1), which sets
        // both dates to today, so its first getDbData call queries today's range.
        mPeriod = 1; // 기본일조회
        mCalendarCheck = 0;

        // Builds the whole screen and also runs the first analysis load and the calendar setup
        // before the view is returned.
        return initializeUserInterface();
    }

    /**
     * 달력 / 매출분석 / 상품분석 탭 전환
     */
    View.OnClickListener BtnCalendarAnalyzeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each tab button maps to the index BtnCalendarAnalyze expects: calendar 0, summary 1,
            // product 2. A view with any other id does nothing here.
            switch (v.getId()) {
                case R.id.sales_btn_calendar:
                    BtnCalendarAnalyze(0);
                    break;

                case R.id.sales_btn_summary:
                    BtnCalendarAnalyze(1);
                    break;

                case R.id.sales_btn_product:
                    BtnCalendarAnalyze(2);
                    break;
            }
        }
    };

    /**
     * 캘린더 날짜 이동 및 선택
     */
    View.OnClickListener onClickListener = view -> {
        // One listener for the four calendar header controls, told apart by view id.
        switch (view.getId()) {
            case R.id.calendar_btn_decimal_date:

                // Today button. A fresh Calendar brings the shown month back to the current one
                // before the grid is rebuilt.
                mThisMonthCalendar = Calendar.getInstance();
                getCalendar(mThisMonthCalendar.getTime());
                selectedDate = new Date();
                // getCalendar above built the adapter with the previous selectedDate, so the new
                // date is pushed into the adapter before the refresh.
                mCalendarAdapter.selectedDate = selectedDate;
                mCalendarAdapter.notifyDataSetChanged(); // 클릭한 표시를 갱신하기 위해 어댑터 갱신

                // ReceiptList fills the month labels first. ReceiptListToDay then clears
                // mSalesClass and refills it with the selected day, so the calendar detail views
                // end on the day while the month labels keep the month. The reverse order would
                // leave month figures in the detail views.
                ReceiptList();
                ReceiptListToDay();
                break;

            case R.id.calendar_btn_title_previous_month:
                // Calendar.add carries the year and clamps the day: 31 March 2024 minus one month
                // gives 29 February 2024, and January 2024 gives December 2023.
                mThisMonthCalendar.add(Calendar.MONTH, -1);
                getCalendar(mThisMonthCalendar.getTime());
                mCalendarAdapter.notifyDataSetChanged();

                // Only the month pass runs here. The calendar detail views therefore show the
                // whole new month until a day is tapped, and selectedDate stays as it was.
                ReceiptList();

                break;

            case R.id.calendar_btn_title_next_month:
                // One month forward. 31 January 2024 becomes 29 February 2024, and December rolls
                // into January of the next year.
                mThisMonthCalendar.add(Calendar.MONTH, 1);
                getCalendar(mThisMonthCalendar.getTime());
                mCalendarAdapter.notifyDataSetChanged(); //그리드 새로고침

                ReceiptList();

                break;

            case R.id.calendar_txt_title_month: // 날짜 선택

                // The null test guards a tap that arrives before initCalendar has set the month.
                if (mThisMonthCalendar == null) {
                    mThisMonthCalendar = Calendar.getInstance();
                }
                // The picker opens on the day held by mThisMonthCalendar, passed as the last three
                // constructor arguments. The month index is 0-based there, as in Calendar.
                DatePickerDialog dialog = new DatePickerDialog(main2Activity, android.R.style.Theme_Holo_Light_Dialog_MinWidth, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                        // The picked date becomes a yyMMdd key. Year 2024, month index 2 and day 5
                        // give "24", "03" and "05", so "240305". substring(2, 4) expects a year of
                        // at least four digits.
                        String year2 = String.valueOf(year).substring(2, 4);
                        String month2 = (month + 1) < 10 ? ("0" + String.valueOf((month + 1))) : String.valueOf((month + 1));
                        String day2 = (dayOfMonth < 10 ? ("0" + dayOfMonth) : dayOfMonth) + "";
                        Date strdate = null;
                        try {
                            String strday = year2 + month2 + day2;
                            // sdfcompare is one shared SimpleDateFormat, which keeps mutable
                            // state, so it must stay on one thread, as these UI callbacks do. A
                            // two-digit year is placed within 80 years before and 20 years after
                            // now. If parsing fails, strdate stays null and selectedDate receives
                            // that null.
                            strdate = sdfcompare.parse(strday);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        selectedDate = strdate;

                        mCalendarAdapter.selectedDate = selectedDate;
                        // mThisMonthCalendar에 year 년 month월 dayOfMonth을 적용하고 달력을 불러옴
                        mThisMonthCalendar.set(year, month, dayOfMonth);

                        // Rebuilds the grid for the picked month. getCalendar reads selectedDate,
                        // already set above, to find the cell to highlight.
                        getCalendar(mThisMonthCalendar.getTime());

                        // 클릭한 표시를 갱신하기 위해 어댑터 갱신
                        mCalendarAdapter.notifyDataSetChanged();

                        // Month totals first, then the picked day, so the calendar detail views
                        // end on the day.
                        ReceiptList();

                        ReceiptListToDay();

                    }
                    // 현재 설정되는 값은 mThisMonthCalendar에서 가져오도록 하였다.
                }, mThisMonthCalendar.get(Calendar.YEAR), mThisMonthCalendar.get(Calendar.MONTH), mThisMonthCalendar.get(Calendar.DAY_OF_MONTH));

                // 달력이 중복으로 겹쳐보이지 않도록
                dialog.getDatePicker().setCalendarViewShown(false);
                // Makes the dialog window background transparent. getWindow is not null here
                // because the dialog is already constructed.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                dialog.show();
                break;
        }
    };
    // -------------------------------------------------------------------------------------------------

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a Main2Activity, or this cast throws ClassCastException. At this point
        // getActivity returns the activity the fragment is being attached to.
        main2Activity = (Main2Activity) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that callbacks arriving after detach see null and return instead of using an
        // activity that is gone.
        main2Activity = null;
    }

    /**
     * 화면 하단 버튼을 선택에 따라 표시
     */
    View.OnClickListener BtnLayoutListener = new View.OnClickListener() {
        // Runs when a group tile is tapped. It only changes mApprovalMethod and redraws from the
        // totals already in mSalesClass; no query runs.
        @Override
        public void onClick(final View v) {
            // 예외처리
            try {
                if (main2Activity != null) {
                    // runOnUiThread runs the Runnable at once when called on the UI thread, which
                    // a click callback is, so the change is immediate.
                    main2Activity.runOnUiThread(new Runnable() {
                        public void run() {
                            // All four tiles go back to white first, so exactly one is highlighted
                            // after the switch.
                            mLinearTotalCard.setBackgroundResource(R.color.white);
                            mLinearTotalCash.setBackgroundResource(R.color.white);
                            mLinearTotalEasy.setBackgroundResource(R.color.white);
                            mLinearTotalCashIC.setBackgroundResource(R.color.white);
                            switch (v.getId()) {
                                case R.id.sales_btn_card:
                                    mApprovalMethod = 0;

                                    mLinearTotalCard.setBackgroundResource(R.color.layout_bg_green);

                                    setTextViewValue(); // 화면 값 출력
                                    break;

                                case R.id.sales_btn_cash:
                                    mApprovalMethod = 1;

                                    mLinearTotalCash.setBackgroundResource(R.color.layout_bg_green);
                                    setTextViewValue(); // 화면 값 출력
                                    break;

                                case R.id.sales_btn_easy:
                                    mApprovalMethod = 2;

                                    mLinearTotalEasy.setBackgroundResource(R.color.layout_bg_green);
                                    setTextViewValue(); // 화면 값 출력
                                    break;

                                case R.id.sales_btn_cashic:
                                    mApprovalMethod = 3;

                                    mLinearTotalCashIC.setBackgroundResource(R.color.layout_bg_green);
                                    setTextViewValue(); // 화면 값 출력
                                    break;
                            }
                        }
                    });
                }
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }

        }
    };

    /**
     * 조회 기간 버튼 선택에 따라 표시
     */
    View.OnClickListener BtnPeriodListener = new View.OnClickListener() {
        // Changing the period only resets the dates through SetCalender and restyles the buttons.
        // The new period is queried when the search button is pressed.
        @Override
        public void onClick(final View v) {
            // 예외처리
            try {
                if (main2Activity != null) {
                    main2Activity.runOnUiThread(new Runnable() {
                        public void run() {
                            // All three segments are drawn unselected before the chosen one gets
                            // its selected drawable.
                            mBtnAll.setBackgroundResource(R.drawable.segmentbtnright_out);
                            mBtnDay.setBackgroundResource(R.drawable.segmentbtnleft_out);
                            mBtnMonth.setBackgroundResource(R.drawable.segmentbtncenter_out);
                            mBtnAll.setTextColor(Color.parseColor("#000000"));
                            mBtnDay.setTextColor(Color.parseColor("#000000"));
                            mBtnMonth.setTextColor(Color.parseColor("#000000"));

                            switch (v.getId()) {
                                case R.id.sales_btn_dateall:
                                    // Whole-history period. SetCalender(0) moves the start date to
                                    // the date found in the last row that
                                    // getSqliteDB_SelectTradeData returns.
                                    mPeriod = 0;
                                    SetCalender(0);
                                    mBtnAll.setBackgroundResource(R.drawable.segmentbtnright_normal);
                                    mBtnAll.setTextColor(Color.parseColor("#000000"));
                                    break;

                                case R.id.sales_btn_dateday:
                                    mPeriod = 1;
                                    SetCalender(1);
                                    mBtnDay.setBackgroundResource(R.drawable.segmentbtnleft_normal);
                                    mBtnDay.setTextColor(Color.parseColor("#000000"));
                                    break;

                                case R.id.sales_btn_datemonth:
                                    // Month period. SetCalender(2) sets the start to the first of
                                    // the current month and leaves the end at today.
                                    mPeriod = 2;
                                    SetCalender(2);
                                    mBtnMonth.setBackgroundResource(R.drawable.segmentbtncenter_normal);
                                    mBtnMonth.setTextColor(Color.parseColor("#000000"));

                                    break;
                            }
                        }
                    });
                }
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }

        }
    };

    /**
     * 조회 버튼 클릭 이벤트
     */
    View.OnClickListener BtnSearchListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            /////////////////////////////////////////////////////////////////////////////////
            // 예외처리
            if (main2Activity == null) return;
            // Taps closer than 500 ms are dropped. A tap at 10,000 ms after one at 9,700 ms
            // returns here, while one at 10,300 ms goes through and becomes the new reference.
            // elapsedRealtime keeps counting in deep sleep and ignores wall-clock changes.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) return;
            mLastClickTime = SystemClock.elapsedRealtime();

            // ================================================================================
            // 기기별 멀티점포 확인
            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                // A CAT device reads the CAT_MULTI_STORE preference. A non-empty value opens
                // TermIDSelectDialog so the user picks a terminal; otherwise the single tid from
                // getTid is queried directly.
                if (!Setting.getPreference(main2Activity, "CAT_MULTI_STORE").equals("")) {
                    // 단말기 선택 팝업 열기 (CAT단말기)
                    mTidDialog = new TermIDSelectDialog(main2Activity, true, new TermIDSelectDialog.DialogBoxListener() {
                        @Override
                        public void onClickCancel(String _msg) {
                            // Cancelling the dialog only shows its message. No query runs and the
                            // shown totals stay.
                            ShowToastBox(_msg);
                        }

                        @Override
                        public void onClickConfirm(String _tid, String _storeName, String _storeAddr, String _storeNumber, String _storePhone, String _Owner) {
                            // Spaces are removed from the chosen terminal id, so "1234 5678" is
                            // queried as "12345678".
                            getDbData(_tid.replace(" ", ""));
                        }

                        @Override
                        public void onClickAll() {
                            // Passes an empty tid, the same value initializeUserInterface uses for
                            // its first load.
                            getDbData("");
                        }
                    });
                    mTidDialog.show();
                } else {
                    getDbData(getTid());
                }
            } else // 기기별 멀티점포 확인
            {
                // Same flow as the CAT branch, keyed on the MULTI_STORE preference and ending in
                // the TID preference when it is empty.
                if (!Setting.getPreference(main2Activity, "MULTI_STORE").equals("")) {
                    // 단말기 선택 팝업 열기 (안드로이드 자체)
                    mTidDialog = new TermIDSelectDialog(main2Activity, true, new TermIDSelectDialog.DialogBoxListener() {
                        @Override
                        public void onClickCancel(String _msg) {
                            ShowToastBox(_msg);
                        }

                        @Override
                        public void onClickConfirm(String _tid, String _storeName, String _storeAddr, String _storeNumber, String _storePhone, String _Owner) {
                            getDbData(_tid.replace(" ", ""));
                        }

                        @Override
                        public void onClickAll() {
                            getDbData("");
                        }
                    });
                    mTidDialog.show();
                } else {
                    getDbData(getTid());
                }
            }
        }
    };

    /**
     * Android calls this only when the host activity handles the configuration change itself
     * instead of being recreated. The method copies every shown figure, rebuilds the layout with
     * initializeUserInterface, writes the copies into the new views and attaches the new tree to
     * container.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        int mPeriod1 = 0;
        mPeriod1 = mPeriod;
        String mFromDate1, mToDate1;
        // Texts are read before the rebuild because initializeUserInterface rebinds every view
        // field to the new tree and its getDbData call rewrites the texts.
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
        int mCalendarCheck1 = 0;
        mCalendarCheck1 = mCalendarCheck;

        // initializeUserInterface resets mApprovalMethod to 0, so the chosen group is saved before
        // the call.
        int savedApprovalMethod = mApprovalMethod;
        // Inflates a new tree, reruns getDbData("") and initCalendar, and rebinds all view fields,
        // so every field use below reaches the new views.
        View v = initializeUserInterface();
        // A custom range (3) falls to the default branch of the restore switch below and becomes
        // 0. The from/to strings restored after that switch still hold the picked range.
        int tmpPeriod = mPeriod1;

        try{
            if (main2Activity != null) {
                // Each value is copied into a local assigned once, so the anonymous Runnable can
                // capture it. Locals such as mFromDate2 and mCalendarCheck1 are assigned twice and
                // could not be captured directly.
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


                // Already on the UI thread, so runOnUiThread runs the restore at once, before
                // container.addView below.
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

                        // Same tile reset as BtnLayoutListener. The saved group is then
                        // highlighted and its approval and cancel blocks shown.
                        mLinearTotalCard.setBackgroundResource(R.color.white);
                        mLinearTotalCash.setBackgroundResource(R.color.white);
                        mLinearTotalEasy.setBackgroundResource(R.color.white);
                        mLinearTotalCashIC.setBackgroundResource(R.color.white);

                        mApprovalMethod = savedApprovalMethod;
                        int approvalMethod = mApprovalMethod;
                        // Branches 4 to 6 hide every approval and cancel block and highlight no
                        // tile. The listeners in this class only store 0 to 3.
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


                        mBtnAll.setBackgroundResource(R.drawable.segmentbtnright_out);
                        mBtnDay.setBackgroundResource(R.drawable.segmentbtnleft_out);
                        mBtnMonth.setBackgroundResource(R.drawable.segmentbtncenter_out);
                        mBtnAll.setTextColor(Color.parseColor("#000000"));
                        mBtnDay.setTextColor(Color.parseColor("#000000"));
                        mBtnMonth.setTextColor(Color.parseColor("#000000"));

                        // SetCalender rewrites mFromDate, mToDate and both date texts, so the
                        // saved dates are put back after this switch, not before it.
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

                        // Restores the yyMMdd keys and the dotted texts saved before the rebuild,
                        // for example "240301" and "24.03.01".
                        mFromDate = finalMFromDate1;
                        mToDate = finalMToDate1;
                        mTvwFromDate.setText(finalMFromDate);
                        mTvwToDate.setText(finalMToDate);
                        // Shows the tab that was visible before the change.
                        BtnCalendarAnalyze(finalMCalendarCheck);
                    }
                });
            }

        }catch (Exception e){
            Log.d(TAG, e.toString());
        }

        // The new tree was inflated with attachToRoot false and the old one removed from
        // container, so it is added here by hand.
        container.addView(v);
        // The superclass call comes last, after the new tree is in place.
        super.onConfigurationChanged(newConfig);
    }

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
            // Drops the previous tree before a rebuild. removeAllViewsInLayout skips the layout
            // request that removeAllViews would make.
            container.removeAllViewsInLayout();
        }
        ;

        // Both branches inflate R.layout.fragment_calendar; the orientation test does not change
        // the resource id.
        if (this.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            m_view = inflater.inflate(R.layout.fragment_calendar, container, false);
        else
            m_view = inflater.inflate(R.layout.fragment_calendar, container, false);

        // The rebuild also creates new accumulators just below. Totals from before a configuration
        // change are therefore lost, and onConfigurationChanged brings back only the texts.
        if (main2Activity != null) {
            Setting.setTopContext(main2Activity);
        }

        /** 매출 */
        mSalesClass = new Sales();
        /** 매츨 통게 */
        mProductSalesClass = new ProductSales();

        /** Progress bar */
        try {
            if (main2Activity != null) {
                // mProgressBar is created only while main2Activity is set. getDbData, ReceiptList
                // and ReceiptListToDay call it without a null test, and the aggregation methods
                // dismiss it on both the empty and the filled path.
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

        // mApprovalMethod was just reset to 0 (the card group). The card approval and cancel
        // blocks are made visible below to match, and onConfigurationChanged puts the saved group
        // back.
        mLinearApprovalCard = m_view.findViewById(R.id.sales_layout_approval_card);
        mLinearApprovalCash = m_view.findViewById(R.id.sales_layout_approval_cash);
        mLinearApprovalEasy = m_view.findViewById(R.id.sales_layout_approval_easy);
        mLinearApprovalCashIC = m_view.findViewById(R.id.sales_layout_approval_cashic);

        mLinearCancelCard = m_view.findViewById(R.id.sales_layout_cancel_card);
        mLinearCancelCash = m_view.findViewById(R.id.sales_layout_cancel_cash);
        mLinearCancelEasy = m_view.findViewById(R.id.sales_layout_cancel_easy);
        mLinearCancelCashIC = m_view.findViewById(R.id.sales_layout_cancel_cashic);
        mLinearApprovalCard.setVisibility(View.VISIBLE);
        mLinearApprovalCash.setVisibility(View.GONE);
        mLinearApprovalEasy.setVisibility(View.GONE);
        mLinearApprovalCashIC.setVisibility(View.GONE);

        mLinearCancelCard.setVisibility(View.VISIBLE);
        mLinearCancelCash.setVisibility(View.GONE);
        mLinearCancelEasy.setVisibility(View.GONE);
        mLinearCancelCashIC.setVisibility(View.GONE);

        // The tiles are LinearLayouts whose ids carry the sales_btn_ prefix. BtnLayoutListener
        // switches on these same ids.
        mLinearTotalCard = m_view.findViewById(R.id.sales_btn_card);
        mLinearTotalCash = m_view.findViewById(R.id.sales_btn_cash);
        mLinearTotalEasy = m_view.findViewById(R.id.sales_btn_easy);
        mLinearTotalCashIC = m_view.findViewById(R.id.sales_btn_cashic);

        mLinearTotalCard.setBackgroundResource(R.color.layout_bg_green);
        mLinearTotalCash.setBackgroundResource(R.color.white);
        mLinearTotalEasy.setBackgroundResource(R.color.white);
        mLinearTotalCashIC.setBackgroundResource(R.color.white);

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

                // The start-date text is split on literal dots; the escape is needed because a
                // bare dot in a regex matches any character. "24.03.05" gives "24", "03" and "05",
                // which the Runnable below reads.
                final String[] _date = mTvwFromDate.getText().toString().split("\\.");

                if (main2Activity == null) return;

                /** 달력 Instance 생성 */
                final DatePickerDialog datePickerDialog = new DatePickerDialog(
                        main2Activity,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                                // setDateTextView checks the pick against the current end date
                                // before storing it.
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
                        // The click arrives on the UI thread, so this Runnable runs at once inside
                        // the try. An ArrayIndexOutOfBoundsException or NumberFormatException from
                        // a text not in yy.MM.dd form is therefore caught and logged, and the
                        // picker does not open.
                        main2Activity.runOnUiThread(new Runnable() {
                            public void run() {
                                // "20" plus "24" gives year 2024, and "03" minus 1 gives
                                // Calendar's 0-based month 2, so the picker opens on the shown
                                // start date.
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
                    Log.d(TAG, e2.toString());
                }
            }
        });

        /** To 일자 Set Click Listener */
        mTvwToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (main2Activity == null) return;

                // Unlike the start-date picker, this one opens on today, not on the shown end
                // date.
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        main2Activity,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                                // setDateTextView refuses an end date earlier than the current
                                // start.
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

        mBtnAll.setBackgroundResource(R.drawable.segmentbtnright_out);
        mBtnDay.setBackgroundResource(R.drawable.segmentbtnleft_out);
        mBtnMonth.setBackgroundResource(R.drawable.segmentbtncenter_out);

        /** 글자 색상 */
        mBtnAll.setTextColor(Color.parseColor("#000000"));
        mBtnDay.setTextColor(Color.parseColor("#000000"));
        mBtnMonth.setTextColor(Color.parseColor("#000000"));

        // default is written first but matches only values other than 1 and 2. So 0 and a custom
        // range of 3 both land there and become the whole-history period.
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

        // Tab buttons are wired before BtnCalendarAnalyze(mCalendarCheck) shows the stored tab,
        // which needs these three buttons and the five sections found above.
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
                if (main2Activity == null) return;
                main2Activity.onBackPressed();
            }
        });

        /** Calendar */
        getDbData("");

        // getDbData("") just above loaded and drew the analysis. initCalendar then runs the month
        // and day passes, which clear and refill mSalesClass. After setup the accumulator
        // therefore holds the calendar's data, while the analysis texts keep what getDbData wrote.
        initCalendar();

        // View Return
        return m_view;
    }

    /**
     * Any value other than 0 or 1 selects the product tab, so 2 and, for example, 5 show the same
     * view. The work is posted through main2Activity, so nothing changes while detached.
     */
    private void BtnCalendarAnalyze(int _cal) { //거래 내역 조회창
        final int cal = _cal;

        try {
            if (main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    public void run() {
                        mBtnCalendar.setBackgroundResource(R.drawable.segmentbtnleft_out);
                        mBtnAnalyze.setBackgroundResource(R.drawable.segmentbtncenter_out);
                        mBtnProductAnalyze.setBackgroundResource(R.drawable.segmentbtnright_out);

                        mBtnCalendar.setTextColor(Color.parseColor("#000000"));
                        mBtnAnalyze.setTextColor(Color.parseColor("#000000"));
                        mBtnProductAnalyze.setTextColor(Color.parseColor("#000000"));

                        // Each branch first restyles its own segment as selected and then sets all
                        // seven section visibilities, so no section keeps a state from the
                        // previous tab.
                        if(cal == 0){ //거래 내역 조회
                            mBtnCalendar.setBackgroundResource(R.drawable.segmentbtnleft_normal);
                            mBtnCalendar.setTextColor(Color.parseColor("#000000"));

                            mLinearCalendar.setVisibility(View.VISIBLE);
                            mLnearSummary.setVisibility(View.GONE);
                            sales_layout_method.setVisibility(View.GONE);
                            sales_layout_product.setVisibility(View.GONE);
                            sales_layout_detail_method.setVisibility(View.GONE);
                            sales_layout_detail_product.setVisibility(View.GONE);
                            sales_layout_total.setVisibility(View.GONE);
                        }
                        else if(cal == 1){
                            mBtnAnalyze.setBackgroundResource(R.drawable.segmentbtncenter_normal);
                            mBtnAnalyze.setTextColor(Color.parseColor("#000000"));

                            mLinearCalendar.setVisibility(View.GONE);
                            mLnearSummary.setVisibility(View.VISIBLE);
                            sales_layout_method.setVisibility(View.VISIBLE); // 결제수단별 그래프 화면
                            sales_layout_product.setVisibility(View.GONE);
                            sales_layout_detail_method.setVisibility(View.VISIBLE); //조회결제내역 세부내역
                            sales_layout_detail_product.setVisibility(View.GONE);
                            sales_layout_total.setVisibility(View.VISIBLE); // 집계 내역 전체
                        }
                        else {
                            mBtnProductAnalyze.setBackgroundResource(R.drawable.segmentbtnright_normal);
                            mBtnProductAnalyze.setTextColor(Color.parseColor("#000000"));

                            mLinearCalendar.setVisibility(View.GONE);
                            mLnearSummary.setVisibility(View.VISIBLE);
                            sales_layout_method.setVisibility(View.GONE); // 결제수단별 그래프 화면
                            sales_layout_product.setVisibility(View.VISIBLE);
                            sales_layout_detail_method.setVisibility(View.GONE); //조회결제내역 세부내역
                            sales_layout_detail_product.setVisibility(View.VISIBLE);
                            sales_layout_total.setVisibility(View.GONE); // 집계 내역 전체
                        }
                    }
                });
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Resets both dates to today, then moves the start for period 0 or 2; periods 1 and 3 keep
     * today to today. It updates fields and texts only and does not query.
     */
    private void SetCalender(int _SelectPeroid){ //달력 세팅(TextView)

        mTvwFromDate = (TextView)m_view.findViewById(R.id.sales_tvw_startdate);
        mTvwToDate = (TextView)m_view.findViewById(R.id.sales_tvw_enddate);
        // Today as a yyMMdd key, for example "240315" on 15 March 2024, with the dotted form
        // "24.03.15" used for the texts.
        mFromDate = new SimpleDateFormat("yyMMdd").format(new Date());
        mToDate = new SimpleDateFormat("yyMMdd").format(new Date());

        String today = new SimpleDateFormat("yy.MM.dd").format(new Date());
        mTvwFromDate.setText(today);
        mTvwToDate.setText(today);

        setTextDate(mTvwFromDate, today);
        setTextDate(mTvwToDate, today);

        ArrayList<sqliteDbSdk.DBTradeResult> list = new ArrayList<>();

        // Whole-history period. The start date comes from the last element of the full trade list,
        // and an empty or null list leaves both dates at today. The size check and the read each
        // request the list again.
        if( _SelectPeroid == 0 ){ //당일 거래
            if( main2Activity.mBravetoPosSdk.getSqliteDB_SelectTradeData() != null ){ //DB 가 있다면
                if(main2Activity.mBravetoPosSdk.getSqliteDB_SelectTradeData().size() < 1){ //DB에 거래 자체가 없다면
                    return;
                }
                ArrayList<sqliteDbSdk.DBTradeResult> DB = main2Activity.mBravetoPosSdk.getSqliteDB_SelectTradeData();

                // The first six characters of that trade's AuDate are read as yy, MM and dd. An
                // AuDate starting "240101" gives the text "24.01.01" and the key "240101"; the end
                // key stays today.
                String strAudate = DB.get( DB.size() - 1 ).getAuDate().substring(0,6);
                String year = strAudate.substring( 0, 2 );
                String month= strAudate.substring( 2, 4 );
                String day = strAudate.substring( 4, 6 );
                String strdate = year + "." + month + "." + day; //yy.MM.dd
                mFromDate = year + month + day; //yyMMdd

                setTextDate(mTvwFromDate, strdate); //시작일자 달력 셋팅
            }
        }

        // Month period. The start becomes the first of the current month, "yyMM" plus "01". On 15
        // March 2024 that is "240301" and "24.03.01", with the end still "240315".
        if( _SelectPeroid == 2){ //월 거래내역
            String from_month_first_day = new SimpleDateFormat("yyMM").format(new Date()) + "01";
            mFromDate = from_month_first_day; // 현재 달의 시작 날짜 저장 YYMM01

            String fromdate = new SimpleDateFormat("yy.MM").format(new Date()) + ".01"; // 현재 날짜 시작 YY.MM.01
            setTextDate(mTvwFromDate, fromdate); //시작일자 달력 셋팅
        }
    }

    /**
     * Sets a date text through runOnUiThread. A null view or a detached fragment leaves the text
     * unchanged.
     */
    private void setTextDate(TextView tvw, String _msg) //달력 세팅 (TextView, "yy.MM.dd")
    {
        final String msg = _msg;
        final TextView txt = tvw;

        if(txt == null) return;
        try
        {
            if(main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    public void run() {
                        txt.setText(msg);
                    }
                });
            }
        }
        catch (Exception e)
        {
            Log.d(TAG,e.toString());
        };
    }

    /**
     * Checks and stores a date picked for the start or end field. Which key changes depends on
     * comparing tvw with the mTvwFromDate field by reference, so callers must pass that field
     * itself.
     */
    private void setDateTextView(TextView tvw, int year, int month, int day)
    {
        // The period becomes 3, a custom range, before the checks below. A refused date still
        // switches getDbData to a range query over the current keys.
        mPeriod = 3;

        String str_year = String.valueOf(year).substring(2,4);
        String str_month;
        String str_day;

        if(month + 1 < 10){
            str_month = "0" + String.valueOf(month + 1);
        }else{
            str_month = String.valueOf(month + 1);
        }

        if(day < 10){
            str_day = "0" + String.valueOf(day);
        }else{
            str_day = String.valueOf(day);
        }

        String key = str_year + str_month + str_day;
        // Six-digit keys compare correctly as ints within one century: 240305 is less than 240310.
        // Only the last two year digits are kept.
        int date = Integer.parseInt(key);

        if(tvw == mTvwFromDate){
            // A start after the current end is refused with a toast, and the key and text stay as
            // they were. For example, picking 10 March while the end is 240305 gives 240310 >
            // 240305.
            if(date > Integer.parseInt(mToDate)){
              ShowToastBox("조회 시작일이 완료일보다 빠를 수 없습니다");
              return;
            }
            mFromDate = str_year + str_month + str_day;
        }
        else{
            // Mirror check for the end field. An end before the current start is refused and
            // mToDate stays unchanged.
            if(date < Integer.parseInt(mFromDate)) {
                ShowToastBox("조회 완료일이 시작일보다 빠를 수 없습니다");
                return;
            }
            mToDate = str_year + str_month + str_day;
        }

        // The text changes only after the checks pass, so the shown date and the stored key stay
        // in step.
        setTextDate(tvw, str_year + "." + str_month + "." + str_day);
    }

    /**
     * Runs one search for terminal _tid. It picks the queries by mPeriod, clears both
     * accumulators, then runs getAvarageValue and after it getAvarageOriAudateTimeValue into the
     * same totals.
     */
    private void getDbData(String _tid) {

        // Needs mProgressBar, which exists only if initializeUserInterface ran while attached. The
        // two aggregation methods close it.
        mProgressBar.setText("데이터 조회중");
        mProgressBar.show();

        ArrayList<sqliteDbSdk.DBTradeResult> list = new ArrayList<>();
        ArrayList<sqliteDbSdk.DBTradeResult> oriList = new ArrayList<>();

        // A period outside 0 to 3 runs no query, both lists stay empty, and the "no data" toast
        // follows.
        switch (mPeriod) {
            case 0:
                // Period 0 reads every trade for _tid with no date bounds.
                list = main2Activity.mBravetoPosSdk.getSqliteDB_SelectTradeData(_tid);
                break;
            case 1:
            case 2:
            case 3:
                // Periods 1 to 3 read the yyMMdd range for _tid. The second query, by original
                // approval date, always gets an empty tid, so the chosen terminal does not narrow
                // it.
                list = main2Activity.mBravetoPosSdk.getSqliteDB_SelectTradeListPeriod(_tid,mFromDate,mToDate);
                oriList = main2Activity.mBravetoPosSdk.getSqliteDB_SelectTradeListOriAudateTimePeriod("",mFromDate,mToDate);
                break;
        }

        // Cleared here rather than inside the aggregators so both passes below add into the same
        // totals. Without the clear, a second search would pile onto the first.
        mSalesClass.Clear();
        mProductSalesClass.Clear();

        getAvarageValue( list ); //결제수단별


        // Period 0 has no second query, so the full list also goes through the second pass. That
        // pass only acts on rows whose cancel flag is "1".
        if( mPeriod != 0 ){
            getAvarageOriAudateTimeValue( oriList ); //원거래 일시 기준
        }else {
            getAvarageOriAudateTimeValue( list );
        }
    }

    private void getAvarageValue(ArrayList<sqliteDbSdk.DBTradeResult> _data){
        // Draws the just-cleared totals at once, which stay on screen when _data is empty.
        setTextViewValue();

        if(_data.size() == 0){
            ShowToastBox("해당 데이터가 없습니다");
            mProgressBar.dismiss();
            return;
        }
        // Rows flagged "0" feed the approval counters and rows flagged "1" the cancel counters. A
        // row with any other flag matches neither case and changes nothing.
        for( sqliteDbSdk.DBTradeResult result : _data){
            // trades of the other device type and point/membership trades are skipped without touching the totals
            switch (result.getCancel()) {
                case "0":

                    // getTxf() is added only for "(CAT)" trades on a CAT device. For example, money
                    // 10000, tax 1000 and svc 0 give 11000 before txf. Integer.parseInt throws NumberFormatException on an
                    // empty or non-numeric field, which leaves the method without dismissing the
                    // progress bar. The int sum wraps silently past Integer.MAX_VALUE.
                    int sendAmount = Integer.parseInt(result.getMoney()) + Integer.parseInt(result.getTax()) + Integer.parseInt(result.getSvc());
                    if (result.getTrade().endsWith("(CAT)") && Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                        sendAmount += Integer.parseInt(result.getTxf());
                    }
                    // A trade name matching none of the cases below adds no per-kind count and no
                    // product lines, but it still reaches addpayAmount and addtotalAmount after
                    // the switch.
                    switch (result.getTrade()) {
                        case "현금":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            // A cash approval whose cash target is none of the four values adds no
                            // per-kind count and no product lines, yet its amount still counts in
                            // the pay and total amounts.
                            switch (result.getCashTarget()) {
                                case "자체":
                                    mSalesClass.self(sendAmount);
                                    getProductResult(result);
                                    break;
                                case "일반":
                                    mSalesClass.setCommon(sendAmount);
                                    getProductResult(result);
                                    break;
                                case "사업":
                                    mSalesClass.business(sendAmount);
                                    getProductResult(result);
                                    break;
                                case "개인":
                                    mSalesClass.set_private(sendAmount);
                                    getProductResult(result);
                                    break;
                            }
                            break;
                        case "간편제로(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            mSalesClass.zero(sendAmount);
                            getProductResult(result);
                            break;
                        case "간편카카오(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            mSalesClass.kakao(sendAmount);
                            getProductResult(result);
                            break;
                        case "간편페이코(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            mSalesClass.payco(sendAmount);
                            getProductResult(result);
                            break;
                        case "간편앱카드(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            mSalesClass.appi(sendAmount);
                            getProductResult(result);
                            break;
                        case "신용(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            mSalesClass.credit(sendAmount);
                            getProductResult(result);
                            break;
                        case "토스페이":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            mSalesClass.toss(sendAmount);
                            getProductResult(result);
                            break;
                        case "EmvQr":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            mSalesClass.bcqr(sendAmount);

                            break;
                        case "페이코":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            mSalesClass.payco(sendAmount);
                            getProductResult(result);
                            break;
                        case "카카오":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            mSalesClass.kakao(sendAmount);
                            getProductResult(result);
                            break;
                        case "앱카드":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            mSalesClass.appi(sendAmount);
                            getProductResult(result);
                            break;
                        case "포인트사용":
                            continue;
                        case "포인트적립":
                            continue;
                        case "멤버십":
                            continue;
                        case "제로":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            mSalesClass.zero(sendAmount);
                            getProductResult(result);
                            break;
                        case "신용":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            mSalesClass.credit(sendAmount);
                            getProductResult(result);
                            break;
                        case "현금(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            switch (result.getCashTarget()) {
                                case "자체":
                                    mSalesClass.self(sendAmount);
                                    getProductResult(result);
                                    break;
                                case "일반":
                                    mSalesClass.setCommon(sendAmount);
                                    getProductResult(result);
                                    break;
                                case "사업":
                                    mSalesClass.business(sendAmount);
                                    getProductResult(result);
                                    break;
                                case "개인":
                                    mSalesClass.set_private(sendAmount);
                                    getProductResult(result);
                                    break;
                            }
                            break;
                        case "토스페이(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            mSalesClass.toss(sendAmount);
                            getProductResult(result);
                            break;
                        case "현금IC(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            mSalesClass.cashIC(sendAmount);
                            getProductResult(result);
                            break;

                    }
                    // Pay and total amounts get the same sendAmount. setTextViewValue nets
                    // payAmount against refundAmount for the headline figure.
                    mSalesClass.addpayAmount(sendAmount);

                    mSalesClass.addtotalAmount(sendAmount);


                    break;
                case "1":

                    // The cancel amount starts without txf. The CAT branches below add it, and the
                    // plain branches leave it out.
                    int cancelAmount = Integer.parseInt(result.getMoney()) + Integer.parseInt(result.getTax()) + Integer.parseInt(result.getSvc());
                    switch (result.getTrade()) {
                        case "현금":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            // As on the approval side, a cash target outside the four values adds
                            // no per-kind cancel, but the amount still reaches the refund total
                            // after the switch.
                            switch (result.getCashTarget()) {
                                case "자체":
                                    mSalesClass.selfcancel(cancelAmount);
                                    break;
                                case "일반":
                                    mSalesClass.setCommoncancel(cancelAmount);
                                    break;
                                case "사업":
                                    mSalesClass.businesscancel(cancelAmount);
                                    break;
                                case "개인":
                                    mSalesClass.set_privatecancel(cancelAmount);
                                    break;
                            }
                            break;
                        case "간편제로(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            // Adding txf before the counter call makes the per-kind cancel and the
                            // refund total match. For example, 11000 plus txf 500 records 11500 in
                            // both, as the matching "0" row did.
                            cancelAmount = cancelAmount + Integer.parseInt(result.getTxf());
                            mSalesClass.zerocancel(cancelAmount);
                            break;
                        case "간편카카오(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            cancelAmount = cancelAmount + Integer.parseInt(result.getTxf());
                            mSalesClass.kakaocancel(cancelAmount);
                            break;
                        case "간편페이코(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            cancelAmount = cancelAmount + Integer.parseInt(result.getTxf());
                            mSalesClass.paycocancel(cancelAmount);
                            break;
                        case "간편앱카드(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            cancelAmount = cancelAmount + Integer.parseInt(result.getTxf());
                            mSalesClass.appicancel(cancelAmount);
                            break;
                        case "신용(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            cancelAmount = cancelAmount + Integer.parseInt(result.getTxf());
                            mSalesClass.creditcancel(cancelAmount);
                            break;
                        case "토스페이":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            mSalesClass.tosscancel(cancelAmount);
                            break;
                        case "토스페이(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            cancelAmount = cancelAmount + Integer.parseInt(result.getTxf());
                            mSalesClass.tosscancel(cancelAmount);
                            break;
                        case "EmvQr":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            mSalesClass.bcqrcancel(cancelAmount);
                            break;
                        case "페이코":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            mSalesClass.paycocancel(cancelAmount);
                            break;
                        case "카카오":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            mSalesClass.kakaocancel(cancelAmount);
                            break;
                        case "앱카드":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            mSalesClass.appicancel(cancelAmount);
                            break;
                        case "포인트사용":
                            continue;
                        case "포인트적립":
                            continue;
                        case "멤버십":
                            continue;
                        case "제로":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            mSalesClass.zerocancel(cancelAmount);
                            break;
                        case "신용":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            mSalesClass.creditcancel(cancelAmount);
                            break;
                        case "현금(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            cancelAmount = cancelAmount + Integer.parseInt(result.getTxf());
                            switch (result.getCashTarget()) {
                                case "자체":
                                    mSalesClass.selfcancel(cancelAmount);
                                    break;
                                case "일반":
                                    mSalesClass.setCommoncancel(cancelAmount);
                                    break;
                                case "사업":
                                    mSalesClass.businesscancel(cancelAmount);
                                    break;
                                case "개인":
                                    mSalesClass.set_privatecancel(cancelAmount);
                                    break;
                            }
                            break;
                        case "현금IC(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            cancelAmount = cancelAmount + Integer.parseInt(result.getTxf());
                            mSalesClass.cashICcancel(cancelAmount);
                            break;
                    }
                    // Every counted cancel reaches the refund total, including one whose trade
                    // name matched no case above.
                    mSalesClass.addrefundAmount(cancelAmount);
                    // For cancels, product lines are fetched once after the switch. Approvals
                    // fetch them inside each matching branch instead.
                    getProductResult(result);
                    break;
            }
        }
        // Draws the filled totals, closes the progress bar and shows the completion toast.
        // getAvarageOriAudateTimeValue repeats all three right after.
        setTextViewValue();
        mProgressBar.dismiss();
        ShowToastBox("데이터 조회가 완료 되었습니다");

    }

    /**
     * Second pass over rows found by original approval date. Only rows flagged "1" are handled,
     * and rows whose MineTrade is "2" are skipped. The others go into the same per-kind counters
     * getAvarageValue uses for flag "0", into payAmount, and through getProductOriAuDateResult.
     */
    private void getAvarageOriAudateTimeValue(ArrayList<sqliteDbSdk.DBTradeResult> _data){
        int grandTotal = 0;
        int moeny,tax,svc,txf = 0;

        // Draws the current totals first, so an empty list leaves the figures from the first pass
        // on screen.
        setTextViewValue();

        if(_data.size() == 0){
            ShowToastBox("해당 데이터가 없습니다");
            mProgressBar.dismiss();
            return;
        }

        for (sqliteDbSdk.DBTradeResult data : _data) {
            // The only case is "1", so rows flagged "0" or anything else pass through the loop
            // without effect.
            switch (data.getCancel()) {
                case "1":
                    moeny = Integer.parseInt(data.getMoney());
                    tax = Integer.parseInt(data.getTax());
                    svc = Integer.parseInt(data.getSvc());
                    // grandTotal is reassigned for each row, not accumulated. Money 10000, tax
                    // 1000 and svc 0 give 11000 for that row alone, and a CAT kind adds its txf on
                    // top, for example 500 for 11500.
                    grandTotal = tax+moeny+svc;
                    switch (data.getTrade()) {
                        case "현금":
                            if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
                                continue;
                            switch (data.getCashTarget()){
                                case "개인":
                                    // A MineTrade "2" row continues the loop here, so no per-kind
                                    // counter, no payAmount and no product lines see it.
                                    if(data.getMineTrade().equals("2")){
                                        continue;
                                    }else {
                                        mSalesClass.set_private(grandTotal);
                                    }
                                    break;
                                case "사업":
                                    if(data.getMineTrade().equals("2")){
                                        continue;
                                    }else {
                                        mSalesClass.business(grandTotal);
                                    }
                                    break;
                                case "자체":
                                    if(data.getMineTrade().equals("2")){
                                        continue;
                                    }else {
                                        mSalesClass.self(grandTotal);
                                    }
                                    break;
                                case "일반":
                                    if(data.getMineTrade().equals("2")){
                                        continue;
                                    }else {
                                        mSalesClass.setCommon(grandTotal);;
                                    }
                                    break;
                            }
                            break;
                        case "신용":
                            if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
                                continue;
                            if(data.getMineTrade().equals("2")){
                                continue;
                            }else {
                                mSalesClass.credit(grandTotal);
                            }
                            break;
                        case "제로":
                            if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
                                continue;
                            if(data.getMineTrade().equals("2")){
                                continue;
                            }else {
                                mSalesClass.zero(grandTotal);
                            }
                            break;
                        case "멤버십":
                        case "포인트적립":
                        case "포인트사용":
                            // membership and point trades are not counted
                            continue;
                        case "토스페이":
                            if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
                                continue;
                            if(data.getMineTrade().equals("2")){
                                continue;
                            }else {
                                mSalesClass.toss(grandTotal);
                            }
                            break;
                        case "페이코":
                            if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
                                continue;
                            if(data.getMineTrade().equals("2")){
                                continue;
                            }else {
                                mSalesClass.payco(grandTotal);
                            }
                            break;
                        case "EmvQr":
                            if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
                                continue;
                            if(data.getMineTrade().equals("2")){
                                continue;
                            }else {
                                mSalesClass.bcqr(grandTotal);
                            }
                            break;
                        case "카카오":
                            if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
                                continue;
                            if(data.getMineTrade().equals("2")){
                                continue;
                            }else {
                                mSalesClass.kakao(grandTotal);
                            }
                            break;
                        case "앱카드":
                            if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
                                continue;
                            if(data.getMineTrade().equals("2")){
                                continue;
                            }else {
                                mSalesClass.appi(grandTotal);
                            }
                            break;
                            //CAT
                        case "현금(CAT)":
                            if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
                                continue;
                            // txf is added before the MineTrade test, but a row skipped by that
                            // test uses none of the sum.
                            txf = Integer.parseInt(data.getTxf());
                            grandTotal+=txf;
                            switch (data.getCashTarget()){
                                case "개인":
                                    if(data.getMineTrade().equals("2")){
                                        continue;
                                    }else {
                                        mSalesClass.set_private(grandTotal);
                                    }
                                    break;
                                case "사업":
                                    if(data.getMineTrade().equals("2")){
                                        continue;
                                    }else {
                                        mSalesClass.business(grandTotal);
                                    }
                                    break;
                                case "자체":
                                    if(data.getMineTrade().equals("2")){
                                        continue;
                                    }else {
                                        mSalesClass.self(grandTotal);
                                    }
                                    break;
                                case "일반":
                                    if(data.getMineTrade().equals("2")){
                                        continue;
                                    }else {
                                        mSalesClass.setCommon(grandTotal);;
                                    }
                                    break;
                            }
                            break;
                        case "신용(CAT)":
                            if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
                                continue;
                            txf = Integer.parseInt(data.getTxf());
                            grandTotal+=txf;
                            if(data.getMineTrade().equals("2")){
                                continue;
                            }else {
                                mSalesClass.credit(grandTotal);
                            }
                            break;
                        case "현금IC(CAT)":
                            if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
                                continue;
                            txf = Integer.parseInt(data.getTxf());
                            grandTotal+=txf;
                            if(data.getMineTrade().equals("2")){
                                continue;
                            }else {
                                mSalesClass.cashIC(grandTotal);
                            }
                            break;
                        case "간편카카오(CAT)":
                            if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
                                continue;
                            txf = Integer.parseInt(data.getTxf());
                            grandTotal+=txf;
                            if(data.getMineTrade().equals("2")){
                                continue;
                            }else {
                                mSalesClass.kakao(grandTotal);
                            }
                            break;
                        case "간편제로(CAT)":
                            if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
                                continue;
                            txf = Integer.parseInt(data.getTxf());
                            grandTotal+=txf;
                            if(data.getMineTrade().equals("2")){
                                continue;
                            }else {
                                mSalesClass.zero(grandTotal);
                            }
                            break;
                        case "토스페이(CAT)":
                            if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
                                continue;
                            txf = Integer.parseInt(data.getTxf());
                            grandTotal+=txf;
                            if(data.getMineTrade().equals("2")){
                                continue;
                            }else {
                                mSalesClass.toss(grandTotal);
                            }
                            break;
                        case "간편앱카드(CAT)":
                            if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
                                continue;
                            txf = Integer.parseInt(data.getTxf());
                            grandTotal+=txf;
                            if(data.getMineTrade().equals("2")){
                                continue;
                            }else {
                                mSalesClass.appi(grandTotal);
                            }
                            break;
                        case "간편페이코(CAT)":
                            if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
                                continue;
                            txf = Integer.parseInt(data.getTxf());
                            grandTotal+=txf;
                            if(data.getMineTrade().equals("2")){
                                continue;
                            }else {
                                mSalesClass.payco(grandTotal);
                            }
                            break;
                    }

                    // Repeats the MineTrade test for rows whose trade name matched no case. Those
                    // rows reach payAmount and product lines without any per-kind counter. This
                    // pass never calls addtotalAmount.
                    if(data.getMineTrade().equals("2")){
                        continue;
                    }else {
                        mSalesClass.addpayAmount(grandTotal);;
                        getProductOriAuDateResult(data);
                    }

                    break;
            }
            }
        setTextViewValue();
        mProgressBar.dismiss();
        ShowToastBox("데이터 조회가 완료 되었습니다");
    }

    /**
     * Adds the product lines of one trade to mProductSalesClass. Each line's own isCancel flag
     * decides: "0" counts as payment and "1" as refund, whatever the trade's flag is.
     */
    private void getProductResult(sqliteDbSdk.DBTradeResult _result){
        ArrayList<sqliteDbSdk.DBProductTradeResult> productResult = new ArrayList<>();
        // One query per counted trade, by its product number. An empty result adds nothing.
        productResult = main2Activity.mBravetoPosSdk.getSqliteDB_SelectProductDetailTradeData(_result.getProductNum());

        for(int i=0; i<productResult.size(); i++){
            switch (productResult.get(i).getIsCancel()){
                case "0":
                    // The amount is unit price times count. Price 1500 and count 3 give 4500,
                    // stored with count 3 and the line's AuDate in both the per-date and the
                    // all-dates totals.
                    mProductSalesClass.addProductPay(productResult.get(i).getCategory(),
                            productResult.get(i).getName(),productResult.get(i).getCode(),Integer.parseInt(productResult.get(i).getPrice())*Integer.parseInt(productResult.get(i).getCount()),
                            Integer.parseInt(productResult.get(i).getCount()),productResult.get(i).getAuDate());
                    mProductSalesClass.addProductAllPay(productResult.get(i).getCategory(), productResult.get(i).getName(), productResult.get(i).getCode(),
                            Integer.parseInt(productResult.get(i).getPrice())*Integer.parseInt(productResult.get(i).getCount()), Integer.parseInt(productResult.get(i).getCount()), productResult.get(i).getAuDate());
                    break;
                case "1":
                    mProductSalesClass.addProductRefund(productResult.get(i).getCategory(),
                            productResult.get(i).getName(), productResult.get(i).getCode(),
                            Integer.parseInt(productResult.get(i).getPrice())*Integer.parseInt(productResult.get(i).getCount()),
                            Integer.parseInt(productResult.get(i).getCount()),productResult.get(i).getAuDate());
                    mProductSalesClass.addProductAllRefund(productResult.get(i).getCategory(), productResult.get(i).getName(), productResult.get(i).getCode(),
                            Integer.parseInt(productResult.get(i).getPrice())*Integer.parseInt(productResult.get(i).getCount()), Integer.parseInt(productResult.get(i).getCount()), productResult.get(i).getAuDate());
                    break;
            }
            // Runs for every line, including one whose flag is neither "0" nor "1".
            mProductSalesClass.setProductAllTotal(productResult.get(i).getCode(), productResult.get(i).getAuDate());
        }
    }

    /**
     * Product side of getAvarageOriAudateTimeValue. Only lines flagged "1" are recorded, and they
     * go through the payment methods addProductPay and addProductAllPay, as the trade pass records
     * its amounts on the pay side.
     */
    private void getProductOriAuDateResult(sqliteDbSdk.DBTradeResult _result){
        ArrayList<sqliteDbSdk.DBProductTradeResult> productResult = new ArrayList<>();
        productResult = main2Activity.mBravetoPosSdk.getSqliteDB_SelectProductDetailTradeData(_result.getProductNum());

        for(int i=0; i<productResult.size(); i++){
            switch (productResult.get(i).getIsCancel()) {
                case "0":
                    break;
                case "1":
                    if(_result.getMineTrade().equals("2")){
                        break;
                    }else{
                        mProductSalesClass.addProductPay(productResult.get(i).getCategory(),
                                productResult.get(i).getName(),productResult.get(i).getCode(),
                                Integer.parseInt(productResult.get(i).getPrice()) * Integer.parseInt(productResult.get(i).getCount()),
                                Integer.parseInt(productResult.get(i).getCount()),productResult.get(i).getAuDate());
                        mProductSalesClass.addProductAllPay(productResult.get(i).getCategory(), productResult.get(i).getName(), productResult.get(i).getCode(),
                                Integer.parseInt(productResult.get(i).getPrice()) * Integer.parseInt(productResult.get(i).getCount()), Integer.parseInt(productResult.get(i).getCount()), productResult.get(i).getAuDate());
                    }
                    break;
            }
            // Runs for every line, including flag "0" lines that added nothing above.
            mProductSalesClass.setProductAllTotal(productResult.get(i).getCode(), productResult.get(i).getAuDate());
        }
    }

    /** 각 합계 금액 및 각 거래 금액 Text set **/
    private void setTextViewValue() {
        // Draws mSalesClass into the analysis views and rebuilds the product lists. A caller on
        // the UI thread has the Runnable run at once, so its exceptions are also caught here and
        // logged.
        try {
            if (main2Activity != null) {

                main2Activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                            // The headline is net. payAmount 50000 and refundAmount 12000 give
                            // 38000, which goes through Utils.PrintMoney before 원 is added. The
                            // count is netted the same way.
                            mTvwTotalAmout.setText(Utils.PrintMoney(String.valueOf(mSalesClass.getpayAmount()- mSalesClass.getrefundAmount())) +"원");
                            mTvwTotalCount.setText(String.valueOf(mSalesClass.getpayCount()- mSalesClass.getrefundCount()) + "건");
                            // The summary views are looked up again in the current m_view before
                            // being written.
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
                            // Card group: four card sub-kinds summed separately for approvals and
                            // cancels. The tile shows approvals minus cancels.
                            int mCreditNum = mSalesClass.creditnum() + mSalesClass.checknum() + mSalesClass.giftnum() + mSalesClass.etcnum();
                            int mCreditCanMoney = mSalesClass.creditcancel() + mSalesClass.checkcancel() + mSalesClass.giftcancel() + mSalesClass.etccancel();
                            int mCreditCanNum = mSalesClass.creditcancelnum() + mSalesClass.checkcancelnum() + mSalesClass.giftcancelnum() +  mSalesClass.etccancelnum();
                            mTvwTotalCountCard.setText(String.valueOf(mCreditNum - mCreditCanNum) + "건");
                            mTvwTotalAmoutCard.setText(Utils.PrintMoney(String.valueOf(mCreditMoney - mCreditCanMoney)) +"원");

                            //현금
                            int mPrivateMoney = mSalesClass.set_private() + mSalesClass.business() + mSalesClass.self() + mSalesClass.getCommon();
                            // Cash group: the four cash-target counters, summed like the card
                            // group.
                            int mPrivateNum = mSalesClass._privatenum() + mSalesClass.businessnum() + mSalesClass.selfnum() + mSalesClass.commonnum();
                            int mPrivateCanMoney = mSalesClass.set_privatecancel() + mSalesClass.businesscancel() + mSalesClass.selfcancel() + mSalesClass.getCommoncancel();
                            int mPrivateCanNum = mSalesClass._privatecancelnum() + mSalesClass.businesscancelnum() + mSalesClass.selfcancelnum() + mSalesClass.commoncancelnum();
                            mTvwTotalCountCash.setText(String.valueOf(mPrivateNum - mPrivateCanNum) + "건");
                            mTvwTotalAmoutCash.setText(Utils.PrintMoney(String.valueOf(mPrivateMoney - mPrivateCanMoney)) +"원");

                            // 간편
                            int mEasyMoney  = mSalesClass.kakao() + 0 + mSalesClass.payco() + mSalesClass.zero() + mSalesClass.appi() + mSalesClass.bcqr() + mSalesClass.toss();
                            // Easy-pay group: six easy-pay counters. The zero term adds nothing.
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
                            // Percentages use approval counts, not net counts. Card 3, cash 1,
                            // easy 0 and cash IC 0 give Sum 4, so 75.00%, 25.00%, 0.00% and 0.00%.
                            // When every count is 0, Sum is 0 and the zero guards give 0 instead
                            // of NaN from 0f/0f.
                            int Sum = (mCreditNum +mPrivateNum +mEasyNum+cashICnum);
                            if(mCreditNum == 0)
                                cardPercent = 0f;
                            else
                                cardPercent = ((float)mCreditNum * 100) / (float)Sum;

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

                                // String.format without a Locale uses the device's default locale,
                                // so the decimal separator follows it; a locale with a comma shows
                                // 75,00%.
                                mTvwTotalPercentCard.setText(String.format("%.2f", cardPercent) + "%");
                                mTvwTotalPercentCash.setText(String.format("%.2f", cashPercent) + "%");
                                mTvwTotalPercentEasy.setText(String.format("%.2f", easyPercent) + "%");
                                mTvwTotalPercentCashIC.setText(String.format("%.2f", cashICPercent) + "%");


                            // The sum rows show gross approvals and gross cancels of the selected
                            // group, not the net tile figures. A value outside 0 to 3 leaves the
                            // sum rows and the detail blocks unchanged.
                            switch (mApprovalMethod) {
                                case 0:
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


                            // Per-kind detail lines. Counts also go through Utils.PrintMoney, so
                            // they get the same formatting as amounts.
                            mTvwCrdit.setText(Utils.PrintMoney(String.valueOf(mSalesClass.credit()))+"원");
                            mTvwCheck.setText(Utils.PrintMoney(String.valueOf(mSalesClass.check()))+"원");
                            mTvwGift.setText(Utils.PrintMoney(String.valueOf(mSalesClass.gift()))+"원");
                            mTvwETC.setText(Utils.PrintMoney(String.valueOf(mSalesClass.etc()))+"원");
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
                            // Both product lists are emptied here and again at the start of
                            // setProductListUI.
                            mLinearProductList.removeAllViews();
                            mLinearProductDetailList.removeAllViews();
                            setProductListUI();


                        }
                    });
            }
        }
        catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Rebuilds the product list and empties the detail list. Both are cleared first so repeated
     * calls do not stack rows. Nothing is shown when mProductSalesClass is null or its all-total
     * map is empty. Product rows come from HashMap copies, so their order is not fixed.
     */
    private void setProductListUI() {
        // Emptied first so repeated calls start from an empty list.
        mLinearProductList.removeAllViews();
        //상세메뉴
        mLinearProductDetailList.removeAllViews();

        if (mProductSalesClass == null) {

        } else {

            if (mProductSalesClass.getProductAllTotal().size() > 0) {

                // Three copies: all-dates totals for the left list, per-date approval totals and
                // per-date refund totals for the detail rows.
                HashMap<String, ProductSales.ProductSalesDetail> listViewKind = new HashMap<>();
                listViewKind.putAll(mProductSalesClass.getProductAllTotal());

                HashMap<String, ProductSales.ProductSalesDetail> listViewKind3 = new HashMap<>();
                listViewKind3.putAll(mProductSalesClass.getProductAddTotal());

                HashMap<String, ProductSales.ProductSalesDetail> listViewKind2 = new HashMap<>();
                listViewKind2.putAll(mProductSalesClass.getProductRefundTotal());

                HashMap<String, LinearLayout> linear_product_left = new HashMap<>();
                //상세메뉴 (와이트 배경으로 채워지는 리스트)
                HashMap<String, LinearLayout> linear_product_right = new HashMap<>();


                // getDimension returns the size in pixels as a float; the cast drops the fraction.
                int height = (int) main2Activity.getResources().getDimension(R.dimen.layout_default_size);

                LinearLayout.LayoutParams mProductLinearParam = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, height);
                mProductLinearParam.gravity = Gravity.CENTER;
                mProductLinearParam.setMargins(0, 0, 0, 0);

                LinearLayout.LayoutParams mProductNameParam = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.MATCH_PARENT);
                mProductNameParam.gravity = Gravity.CENTER;
                mProductNameParam.setMargins(10, 0, 0, 0);
                // Name, count and amount have width 0, so the row width is shared by weight 3, 3
                // and 4, that is 30%, 30% and 40%.
                mProductNameParam.weight = 3;

                LinearLayout.LayoutParams productInfoParam = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.MATCH_PARENT);
                productInfoParam.gravity = Gravity.CENTER;
                productInfoParam.weight = 3;

                LinearLayout.LayoutParams mProductCountParam = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.MATCH_PARENT);
                mProductCountParam.setMargins(0, 0, 10, 0);
                mProductCountParam.gravity = Gravity.CENTER;
                mProductCountParam.weight = 4;

                //구분선 layout 1px
                LinearLayout.LayoutParams grid_line_param = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                // One-pixel divider, full width.
                grid_line_param.gravity = Gravity.CENTER;

                int count = 0;
                for (Map.Entry<String, ProductSales.ProductSalesDetail> entry : listViewKind.entrySet()) {
                    count += entry.getValue().mCount;
                }

                // One row per product in the left list, stored in linear_product_left under mCode
                // so a tap can find the detail rows. Each row is followed by a grey divider.
                for (Map.Entry<String, ProductSales.ProductSalesDetail> entry : listViewKind.entrySet()) {
                    LinearLayout linear_product = new LinearLayout(main2Activity);
                    linear_product.setLayoutParams(mProductLinearParam);
                    linear_product.setGravity(Gravity.CENTER);
                    linear_product.setOrientation(LinearLayout.HORIZONTAL);

                    TextView textView_productName = new TextView(main2Activity);
                    textView_productName.setLayoutParams(mProductNameParam);
                    textView_productName.setGravity(Gravity.CENTER);
                    textView_productName.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);

                    // setTextAppearance(int) needs API level 23 or higher.
                    textView_productName.setTextAppearance(android.R.style.TextAppearance_Medium);
                    textView_productName.setText(entry.getValue().mName);
                    linear_product.addView(textView_productName);

                    TextView textView_productCount = new TextView(main2Activity);
                    textView_productCount.setLayoutParams(productInfoParam);
                    textView_productCount.setGravity(Gravity.CENTER);
                    textView_productCount.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

                    textView_productCount.setTextAppearance(android.R.style.TextAppearance_Medium);
                    textView_productCount.setText(entry.getValue().mCount + "개");
                    linear_product.addView(textView_productCount);

                    TextView textView_productTotal = new TextView(main2Activity);
                    textView_productTotal.setLayoutParams(mProductCountParam);
                    textView_productTotal.setGravity(Gravity.CENTER);
                    textView_productTotal.setText(Utils.PrintMoney(String.valueOf(entry.getValue().mPrice)) + "원");
                    textView_productTotal.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);

                    textView_productTotal.setTextAppearance(android.R.style.TextAppearance_Medium);
                    linear_product.addView(textView_productTotal);

                    linear_product_left.put(entry.getValue().mCode, linear_product);

                    //상품 분류 부분
                    mLinearProductList.addView(linear_product);


                    //구분선 부분
                    View grid_line = new View(main2Activity);
                    // A new divider View is made for each row because a View can have only one
                    // parent.
                    grid_line.setLayoutParams(grid_line_param);
                    grid_line.setBackgroundResource(R.color.grey);
                    mLinearProductList.addView(grid_line);
                }


                // Per-date approval rows. The first column shows the date through
                // Utils.parsingDate instead of the name, and the row is stored under its map key
                // plus "_approval".
                for (Map.Entry<String, ProductSales.ProductSalesDetail> entry : listViewKind3.entrySet()) {
                    LinearLayout linear_product = new LinearLayout(main2Activity);
                    linear_product.setLayoutParams(mProductLinearParam);
                    linear_product.setGravity(Gravity.CENTER);
                    linear_product.setOrientation(LinearLayout.HORIZONTAL);

                    TextView textView_productName = new TextView(main2Activity);
                    textView_productName.setLayoutParams(mProductNameParam);
                    textView_productName.setGravity(Gravity.CENTER);
                    textView_productName.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);

                    textView_productName.setTextAppearance(android.R.style.TextAppearance_Medium);
                    textView_productName.setText(Utils.parsingDate(entry.getValue().mDate));
                    linear_product.addView(textView_productName);

                    TextView textView_productCount = new TextView(main2Activity);
                    textView_productCount.setLayoutParams(productInfoParam);
                    textView_productCount.setGravity(Gravity.CENTER);
                    textView_productCount.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

                    textView_productCount.setTextAppearance(android.R.style.TextAppearance_Medium);
                    textView_productCount.setText(entry.getValue().mCount + "개");
                    linear_product.addView(textView_productCount);

                    TextView textView_productTotal = new TextView(main2Activity);
                    textView_productTotal.setLayoutParams(mProductCountParam);
                    textView_productTotal.setGravity(Gravity.CENTER);
                    textView_productTotal.setText(Utils.PrintMoney(String.valueOf(entry.getValue().mPrice)) + "원");
                    textView_productTotal.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);

                    textView_productTotal.setTextAppearance(android.R.style.TextAppearance_Medium);
                    linear_product.addView(textView_productTotal);

                    linear_product_right.put(entry.getKey() + "_approval", linear_product);
                }

                // Refund rows look the same, but count and amount get a "- " prefix and the key
                // ends in "_cancel".
                for (Map.Entry<String, ProductSales.ProductSalesDetail> entry : listViewKind2.entrySet()) {
                    LinearLayout linear_product = new LinearLayout(main2Activity);
                    linear_product.setLayoutParams(mProductLinearParam);
                    linear_product.setGravity(Gravity.CENTER);
                    linear_product.setOrientation(LinearLayout.HORIZONTAL);

                    TextView textView_productName = new TextView(main2Activity);
                    textView_productName.setLayoutParams(mProductNameParam);
                    textView_productName.setGravity(Gravity.CENTER);
                    textView_productName.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);

                    textView_productName.setTextAppearance(android.R.style.TextAppearance_Medium);
                    textView_productName.setText(Utils.parsingDate(entry.getValue().mDate));
                    linear_product.addView(textView_productName);

                    TextView textView_productCount = new TextView(main2Activity);
                    textView_productCount.setLayoutParams(productInfoParam);
                    textView_productCount.setGravity(Gravity.CENTER);
                    textView_productCount.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

                    textView_productCount.setTextAppearance(android.R.style.TextAppearance_Medium);
                    textView_productCount.setText("- " + entry.getValue().mCount + "개");
                    linear_product.addView(textView_productCount);

                    TextView textView_productTotal = new TextView(main2Activity);
                    textView_productTotal.setLayoutParams(mProductCountParam);
                    textView_productTotal.setGravity(Gravity.CENTER);
                    textView_productTotal.setText("- " + Utils.PrintMoney(String.valueOf(entry.getValue().mPrice)) + "원");
                    textView_productTotal.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);

                    textView_productTotal.setTextAppearance(android.R.style.TextAppearance_Medium);
                    linear_product.addView(textView_productTotal);

                    linear_product_right.put(entry.getKey() + "_cancel", linear_product);
                }

                HashMap<String, LinearLayout> finalLinear_product_right;

                // Two or more detail rows are reordered by descending key through
                // getCompareLinearLayoutList; a single row needs no sorting.
                if (linear_product_right.size() > 1) {
                    finalLinear_product_right = getCompareLinearLayoutList(linear_product_right);
                } else {
                    finalLinear_product_right = linear_product_right;
                }

                for (Map.Entry<String, LinearLayout> linear : linear_product_left.entrySet()) {
                    // A tap highlights the product and shows its detail rows. The rows were built
                    // in advance, so the tap only moves existing views.
                    linear.getValue().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (main2Activity != null) {
                                    // Inside this loop its own linear shadows the captured entry.
                                    // After the loop, linear again means the tapped row's entry.
                                    for (Map.Entry<String, LinearLayout> linear : linear_product_left.entrySet()) {
                                        linear.getValue().setBackgroundResource(R.color.white);
                                    }
                                    linear.getValue().setBackgroundResource(R.color.layout_bg_green);

                                    // The detail list is emptied before rows are added, which also
                                    // detaches them. The same row View is added again on each tap
                                    // of its product, and adding a View that still has a parent
                                    // throws IllegalStateException.
                                    mLinearProductDetailList.removeAllViews();
                                    for (Map.Entry<String, LinearLayout> entry : finalLinear_product_right.entrySet()) {
                                        // A detail key matches when its first five characters
                                        // equal the tapped row's product code. Code "10001" picks
                                        // keys starting "10001" but not "10002", so codes are
                                        // expected to fill those five leading characters. Matches
                                        // keep the descending order from above.
                                        if (entry.getKey().substring(0, 5).equals(linear.getKey())) {
                                            mLinearProductDetailList.addView(entry.getValue());
                                            // A fresh divider per added row, since a View can have
                                            // only one parent.
                                            View grid_line = new View(main2Activity);
                                            grid_line.setLayoutParams(grid_line_param);
                                            grid_line.setBackgroundResource(R.color.grey);
                                            mLinearProductDetailList.addView(grid_line);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                Log.d(TAG, e.toString());
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Single-terminal id from preferences: CAT_TID on a CAT device, TID otherwise, and an empty
     * string while detached.
     */
    private String getTid() {
        if (main2Activity == null) {
            return "";
        }
        Setting.PayDeviceType payDeviceType = Setting.DeviceType(main2Activity);
        if (payDeviceType == Setting.PayDeviceType.CAT) {
            return Setting.getPreference(main2Activity, "CAT_TID");
        } else {
            return Setting.getPreference(main2Activity, "TID");
        }
    }

    /**
     * Posts a short toast on the UI thread; nothing shows while detached. The Runnable can capture
     * msg because the parameter is never reassigned.
     */
    private void ShowToastBox(String msg) {
        try {
            if (main2Activity != null)
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(main2Activity, msg, Toast.LENGTH_SHORT).show();
                    }
                });
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Finds the calendar views, wires the header buttons and grid taps, picks the selected date,
     * builds the grid and runs the month and day passes.
     */
    private void initCalendar() {
        // A list left from an earlier build is reused; getCalendar clears it before filling.
        if (arrayListDayInfo == null || arrayListDayInfo.size() < 1)
            arrayListDayInfo = new ArrayList<>();

        mTxtTitleMonth = m_view.findViewById(R.id.calendar_txt_title_month);
        mBtnPreviousTitleMonth = m_view.findViewById(R.id.calendar_btn_title_previous_month);
        mBtnNextTitleMonth = m_view.findViewById(R.id.calendar_btn_title_next_month);
        mBtnToDay = m_view.findViewById(R.id.calendar_btn_decimal_date);

        mTxtTitleMonth.setOnClickListener(onClickListener);
        mBtnPreviousTitleMonth.setOnClickListener(onClickListener);
        mBtnNextTitleMonth.setOnClickListener(onClickListener);
        mBtnToDay.setOnClickListener(onClickListener);


        calendar_grid_month_plus = m_view.findViewById((R.id.calendar_grid_month_plus));
        calendar_grid_month_minus = m_view.findViewById((R.id.calendar_grid_month_minus));

        //credit
        calendar_linear_credit = m_view.findViewById((R.id.calendar_linear_credit));
        calendarmTvwCrditMoney = m_view.findViewById((R.id.calendar_tvw_credit_money));
        calendarmTvwCrditCount = m_view.findViewById((R.id.calendar_tvw_credit_count));

        calendar_linear_credit_cancel = m_view.findViewById((R.id.calendar_linear_credit_cancel));
        calendarmTvwCrditCancelMoney = m_view.findViewById((R.id.calendar_tvw_creditcancel_money));
        calendarmTvwCrditCancelCount = m_view.findViewById((R.id.calendar_tvw_creditcancel_count));

        //cash
        calendar_linear_cash = m_view.findViewById((R.id.calendar_linear_cash));
        calendarmTvwCashMoney = m_view.findViewById((R.id.calendar_tvw_cash_money));
        calendarmTvwCashCount = m_view.findViewById((R.id.calendar_tvw_cash_count));

        calendar_linear_cash_cancel = m_view.findViewById((R.id.calendar_linear_cash_cancel));
        calendarmTvwCashCancelMoney = m_view.findViewById((R.id.calendar_tvw_cashcancel_money));
        calendarmTvwCashCancelCount = m_view.findViewById((R.id.calendar_tvw_cashcancel_count));

        //easy
        calendar_linear_easy = m_view.findViewById((R.id.calendar_linear_easy));
        calendarmTvwEasyMoney = m_view.findViewById((R.id.calendar_tvw_easy_money));
        calendarmTvwEasyCount = m_view.findViewById((R.id.calendar_tvw_easy_count));

        calendar_linear_easy_cancel = m_view.findViewById((R.id.calendar_linear_easy_cancel));
        calendarmTvwEasyCancelMoney = m_view.findViewById((R.id.calendar_tvw_easycancel_money));
        calendarmTvwEasyCancelCount = m_view.findViewById((R.id.calendar_tvw_easycancel_count));

        // cashic
        calendar_linear_cashic = m_view.findViewById((R.id.calendar_linear_cashic));
        calendarmTvwCashICMoney = m_view.findViewById((R.id.calendar_tvw_cashic_money));
        calendarmTvwCashICCount = m_view.findViewById((R.id.calendar_tvw_cashic_count));

        calendar_linear_cashic_cancel = m_view.findViewById((R.id.calendar_linear_cashic_cancel));
        calendarmTvwCashICCancelMoney = m_view.findViewById((R.id.calendar_tvw_cashiccancel_money));
        calendarmTvwCashICCancelCount = m_view.findViewById((R.id.calendar_tvw_cashiccancel_count));

        //day
        calendar_linear_day = m_view.findViewById((R.id.calendar_linear_daysum));
        calendarmTvwDayMoney = m_view.findViewById((R.id.calendar_tvw_daysum_money));
        calendarmTvwDayCount = m_view.findViewById((R.id.calendar_tvw_daysum_count));

        calendar_linear_day_cancel = m_view.findViewById((R.id.calendar_linear_daysum_cancel));
        calendarmTvwDayCancelMoney = m_view.findViewById((R.id.calendar_tvw_daysumcancel_money));
        calendarmTvwDayCancelCount = m_view.findViewById((R.id.calendar_tvw_daysumcancel_count));

        //sum
        calendar_linear_daysum = m_view.findViewById((R.id.calendar_linear_daysum_sum));
        calendarmTvwDaySumMoney = m_view.findViewById((R.id.calendar_tvw_daysumcal_money));
        calendarmTvwDaySumCount = m_view.findViewById((R.id.calendar_tvw_daysumcal_count));

        mGridCalendar = m_view.findViewById(R.id.calendar_grid_view);
        mGridCalendar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped cell's tag is cast to DayInfo to get its date. setSelectedDate
                // already runs both passes once an adapter exists, and the two calls below run
                // them again.
                setSelectedDate(((DayInfo) view.getTag()).getDate());
                mCalendarAdapter.notifyDataSetChanged();
                ReceiptList();
                ReceiptListToDay();
            }
        });
        // On the first build mCalendarAdapter is still null, so setSelectedDate only stores the
        // date. On a rebuild the old adapter exists, so the two passes also run here, before the
        // grid is rebuilt.
        if (selectedDate == null) {
            setSelectedDate(new Date());
        } else {
            setSelectedDate(selectedDate);
        }

        // The shown month is a field, so it survives rebuilds; only the first build starts at the
        // current month.
        if (mThisMonthCalendar == null) {
            mThisMonthCalendar = Calendar.getInstance();
            getCalendar(mThisMonthCalendar.getTime());
        } else
            getCalendar(mThisMonthCalendar.getTime());

        // Month pass then day pass, so the calendar detail views end on the selected day.
        ReceiptList();
        ReceiptListToDay();
    }

    /**
     * Stores the date and, once an adapter exists, marks its cell. selectDate becomes the index of
     * the grid cell on that day and keeps its old value when the day is not in the grid. Then the
     * month and day passes run.
     */
    public void setSelectedDate(Date _date) {
        selectedDate = _date;
        if (mCalendarAdapter != null) {
            mCalendarAdapter.selectedDate = _date;
            for (int i = 0; i < arrayListDayInfo.size(); i++) {
                if (arrayListDayInfo.get(i).isSameDay(_date)) {
                    mCalendarAdapter.selectDate = i;
                }
            }
            ReceiptList();
            ReceiptListToDay();
        }
    }

    /**
     * Fills arrayListDayInfo with a Sunday-first grid for the month of _time and installs a new
     * adapter.
     */
    private void getCalendar(Date _time) {
        arrayListDayInfo.clear();
        Calendar calendarForMonth = Calendar.getInstance();
        calendarForMonth.setTime(_time);

        // From day 1, Calendar's DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, which gives
        // the weekday the month starts on.
        calendarForMonth.set(Calendar.DAY_OF_MONTH, 1);

        int dayOfWeek = calendarForMonth.get(Calendar.DAY_OF_WEEK);
        Log.d("CalendarTest", "dayOfWeek = " + dayOfWeek);
        // A month starting on Sunday (1) needs no leading cells. Mapping 1 to 8 sends it to the
        // empty branch below.
        if (dayOfWeek == 1) {
            dayOfWeek = 7 + dayOfWeek;
        }
        int lastDay = calendarForMonth.getActualMaximum(Calendar.DAY_OF_MONTH);

        // Reads mThisMonthCalendar rather than _time. Every caller passes that calendar's time, so
        // the title and the grid agree.
        setCalendarTitle();

        //달력 날짜 구하기1
        if (dayOfWeek == 8 || dayOfWeek == 0);
        else {
            // One leading cell per weekday before the first. A Friday start (6) gives 5 cells, so
            // March 2024, which starts on a Friday, is led by 25 to 29 February.
            int start = dayOfWeek - 1;
            //전 달 날짜 로직 처리
            calendarForMonth.add(Calendar.DATE, (-1) * start);    // 달력 앞에 비어있는 LIST를 뺀 만큼 Calendar 변수 Date 에 대입
            for (int j = 0; j < start; j++) {
                DayInfo day_info = new DayInfo();
                Date since_week = calendarForMonth.getTime();           // 달력 앞에 비어있는 날은 LIST 에 저장
                day_info.setDate(since_week);
                day_info.setInMonth(false);
                arrayListDayInfo.add(day_info);
                calendarForMonth.add(Calendar.DATE, 1);
                // 다음 날 1씩 증가 시켜서 TImemillis format 날짜 를 다시 calendar 변수에 대입
            }
        }

        //달력 날짜 구하기2
        for (int i = 1; i <= lastDay; i++) {
            // Every day of the month follows, marked as in the month. For March 2024 that brings
            // the list to 5 + 31 = 36.
            DayInfo day_info = new DayInfo();
            Date current_month = calendarForMonth.getTime();
            day_info.setDate(current_month);
            day_info.setInMonth(true);
            arrayListDayInfo.add(day_info);
            calendarForMonth.add(Calendar.DATE, 1);                 // 다음 날 1씩 증가 시켜서 TImemillis format 날짜 를 다시 calendar 변수에 대입
        }

        //다음 달 날짜를 채울 필요가 있다면
        if (arrayListDayInfo.size() == 28 || arrayListDayInfo.size() == 35 || arrayListDayInfo.size() == 42) ;
        else {
            // Trailing days of the next month pad the list to the next of 28, 35 or 42, that is
            // four, five or six full weeks. March 2024 gets 1 to 6 April, from 36 to 42. A 28-day
            // February that starts on Sunday needs none.
            if (arrayListDayInfo.size() < 28) {
                for (int i = arrayListDayInfo.size(); i < 28; i++) {
                    DayInfo day_info = new DayInfo();
                    Date after_month = calendarForMonth.getTime();
                    day_info.setDate(after_month);
                    day_info.setInMonth(false);
                    arrayListDayInfo.add(day_info);
                    calendarForMonth.add(Calendar.DATE, 1);
                }
            } else if (arrayListDayInfo.size() < 35 && arrayListDayInfo.size() >= 28) {
                for (int i = arrayListDayInfo.size(); i < 35; i++) {
                    DayInfo day_info = new DayInfo();
                    Date after_month = calendarForMonth.getTime();
                    day_info.setDate(after_month);
                    day_info.setInMonth(false);
                    arrayListDayInfo.add(day_info);
                    calendarForMonth.add(Calendar.DATE, 1);
                }
            } else if (arrayListDayInfo.size() < 42 && arrayListDayInfo.size() >= 35) {
                for (int i = arrayListDayInfo.size(); i < 42; i++) {
                    DayInfo day_info = new DayInfo();
                    Date after_month = calendarForMonth.getTime();
                    day_info.setDate(after_month);
                    day_info.setInMonth(false);
                    arrayListDayInfo.add(day_info);
                    calendarForMonth.add(Calendar.DATE, 1);
                }
            }
        }

        // A new adapter on each build takes the current selectedDate. The loop then stores the
        // index of the cell on that day.
        mCalendarAdapter = new CalendarAdapter(arrayListDayInfo, selectedDate, main2Activity);
        mGridCalendar.setAdapter(mCalendarAdapter);
        for (int i = 0; i < arrayListDayInfo.size(); i++) {
            if (arrayListDayInfo.get(i).isSameDay(selectedDate)) {
                mCalendarAdapter.selectDate = i;
            }
        }
    }

    private void setCalendarTitle()
    {
		// Calendar months are 0-based, so March is 2 + 1 and the title reads "2024년 3월".
		int year    = mThisMonthCalendar.get(Calendar.YEAR);
		int month   = mThisMonthCalendar.get(Calendar.MONTH) + 1;

		mTxtTitleMonth.setText(year+"년 "+month+"월");
    }

	// 현재 달력 월의 거래를 집계
	private void ReceiptList() {

		// Aggregates the month shown in the calendar and writes the month labels. It returns
		// early, before the progress bar shows, when the activity or its SDK is missing.
		if(main2Activity == null || main2Activity.mBravetoPosSdk == null)
		{
			return;
		}

		mProgressBar.setText("데이터 조회중");
		mProgressBar.show();

		Calendar firstCalendar = Calendar.getInstance();
		Calendar lastCalendar = Calendar.getInstance();

		//현재 달력의 년 월을 받아옴
		lastCalendar.setTime(mThisMonthCalendar.getTime());
		firstCalendar.setTime(mThisMonthCalendar.getTime());

		// First and last day of the shown month. March 2024 gives "240301" and "240331" through
		// sdfcompare, and getActualMaximum gives 29 for February 2024.
		firstCalendar.set(Calendar.DATE, 1);
		Date strsdate = firstCalendar.getTime();
		lastCalendar.set(Calendar.DAY_OF_MONTH, lastCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		Date strldate = lastCalendar.getTime();

		ArrayList<sqliteDbSdk.DBTradeResult> queryResults = new ArrayList<>();
		ArrayList<sqliteDbSdk.DBTradeResult> queryResults2 = new ArrayList<>();

		// Both queries use an empty tid, the same value as the first analysis load, whatever
		// terminal was chosen for the search button.
		queryResults = this.main2Activity.mBravetoPosSdk.getSqliteDB_SelectTradeListPeriod("",sdfcompare.format(strsdate),sdfcompare.format(strldate));
		queryResults2 = this.main2Activity.mBravetoPosSdk.getSqliteDB_SelectTradeListOriAudateTimePeriod("", sdfcompare.format(strsdate), sdfcompare.format(strldate));

		mSalesClass.Clear();				        //총매출금액클래스 클리어
		mProductSalesClass.Clear();

		// The trade pass runs first, then the original-date pass adds its rows to the same totals;
		// each dismisses the progress bar.
		getAvarageValueCalendar(queryResults);
		getAvarageValueOriAudateTimeCalendar(queryResults2);

		// The labels show gross amounts: payAmount, which also includes rows added by the
		// original-date pass, and refundAmount, with no netting.
		calendar_grid_month_plus.setText("월 매출금액 : " + Utils.PrintMoney(String.valueOf(mSalesClass.getpayAmount())) + "원");
		calendar_grid_month_minus.setText("월 환불금액 : - " + Utils.PrintMoney(String.valueOf(mSalesClass.getrefundAmount())) + "원");

	}

	// 선택한 날짜의 거래를 집계
	private void ReceiptListToDay()
	{
		// Aggregates only selectedDate: both ends of both queries are that day's yyMMdd key. It
		// needs main2Activity, its SDK and a non-null selectedDate to be set.
		mProgressBar.setText("데이터 조회중");
		mProgressBar.show();

		Calendar firstCalendar = Calendar.getInstance();
		Calendar lastCalendar = Calendar.getInstance();

		//현재 달력의 년 월을 받아옴
		lastCalendar.setTime(mThisMonthCalendar.getTime());
		firstCalendar.setTime(mThisMonthCalendar.getTime());

		firstCalendar.set(Calendar.DATE, 1);
		Date strsdate = firstCalendar.getTime();
		lastCalendar.set(Calendar.DAY_OF_MONTH, lastCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		Date strldate = lastCalendar.getTime();

		ArrayList<sqliteDbSdk.DBTradeResult> queryResults = new ArrayList<>();
		ArrayList<sqliteDbSdk.DBTradeResult> queryResults2 = new ArrayList<>();

		queryResults = main2Activity.mBravetoPosSdk.getSqliteDB_SelectTradeListPeriod("", sdfcompare.format(selectedDate), sdfcompare.format(selectedDate));
		queryResults2 = main2Activity.mBravetoPosSdk.getSqliteDB_SelectTradeListOriAudateTimePeriod("", sdfcompare.format(selectedDate), sdfcompare.format(selectedDate));

		// Clearing here drops the month totals; the month labels already written by ReceiptList
		// keep their text.
		mSalesClass.Clear();                            //총매출금액클래스 클리어
		mProductSalesClass.Clear();

		getAvarageValueCalendar(queryResults);
		getAvarageValueOriAudateTimeCalendar(queryResults2);
	}

	// 거래 내역을 결제/취소별, 거래 종류별로 합산 (CAT 거래는 CAT 장치일 때만, 그 외는 CAT 장치가 아닐 때만 집계)
	private void getAvarageValueCalendar(ArrayList<sqliteDbSdk.DBTradeResult> _data) {

		// Calendar form of getAvarageValue, with the same flag and device-type routing. It adds no
		// product lines and shows no toasts, and it adds txf inside each CAT branch for approvals
		// and cancels alike.
		setTextViewValueCalendar();

		if(_data.size() == 0)
		{
			mProgressBar.dismiss();
			return;
		}

		for (sqliteDbSdk.DBTradeResult entryXS1 : _data) {

			switch (entryXS1.getCancel()) {
				case "0":
				{
					// Base amount of one row, for example money 10000, tax 1000 and svc 0 give
					// 11000.
					int money = Integer.parseInt(entryXS1.getMoney()) + Integer.parseInt(entryXS1.getTax()) + Integer.parseInt(entryXS1.getSvc());

					// A trade name matching no case below still reaches addpayAmount and
					// addtotalAmount after the switch.
					switch (entryXS1.getTrade()) {
						case "신용":
						{
							if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
								continue;

							mSalesClass.credit(money);
							break;
						}
						case "신용(CAT)":
						{
							if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
								continue;

							// money grows by txf before the counter call, so the per-kind and pay
							// totals get the same figure: 11000 plus txf 500 records 11500 in
							// both.
							money += Integer.parseInt(entryXS1.getTxf());
							mSalesClass.credit(money);
							break;
						}
						case "현금":
						{
							if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
								continue;

							String cashtarget = entryXS1.getCashTarget();
							switch (cashtarget) {
								case "개인":
									mSalesClass.set_private(money);
									break;
								case "사업":
									mSalesClass.business(money);
									break;
								case "일반":
									mSalesClass.setCommon(money);
									break;
								case "자체":
									mSalesClass.self(money);
									break;
							}
							break;
						}
						case "현금(CAT)":
						{
							if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
								continue;

							money += Integer.parseInt(entryXS1.getTxf());

							String cashtarget = entryXS1.getCashTarget();
							switch (cashtarget) {
								case "개인":
									mSalesClass.set_private(money);
									break;
								case "사업":
									mSalesClass.business(money);
									break;
								case "일반":
									mSalesClass.setCommon(money);
									break;
								case "자체":
									mSalesClass.self(money);
									break;
							}
							break;
						}
						case "제로":
						{
							if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
								continue;

							mSalesClass.zero(money);
							break;
						}
						case "간편제로(CAT)":
						{
							if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
								continue;

							money += Integer.parseInt(entryXS1.getTxf());
							mSalesClass.zero(money);
							break;
						}
						case "페이코":
						{
							if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
								continue;

							mSalesClass.payco(money);
							break;
						}
						case "간편페이코(CAT)":
						{
							if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
								continue;

							money += Integer.parseInt(entryXS1.getTxf());
							mSalesClass.payco(money);
							break;
						}
						case "토스페이":
						{
							if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
								continue;

							mSalesClass.toss(money);
							break;
						}
						case "토스페이(CAT)":
						{
							if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
								continue;

							money += Integer.parseInt(entryXS1.getTxf());
							mSalesClass.toss(money);
							break;
						}
						case "카카오":
						{
							if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
								continue;

							mSalesClass.kakao(money);
							break;
						}
						case "간편카카오(CAT)":
						{
							if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
								continue;

							money += Integer.parseInt(entryXS1.getTxf());
							mSalesClass.kakao(money);
							break;
						}
						case "앱카드":
						{
							if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
								continue;

							mSalesClass.appi(money);
							break;
						}
						case "간편앱카드(CAT)":
						{
							if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
								continue;

							money += Integer.parseInt(entryXS1.getTxf());
							mSalesClass.appi(money);
							break;
						}
						case "현금IC(CAT)":
						{
							if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
								continue;

							money += Integer.parseInt(entryXS1.getTxf());
							mSalesClass.cashIC(money);
							break;
						}
						case "EmvQr":
						{
							if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
								continue;

							mSalesClass.bcqr(money);
							break;
						}
						// These names continue the loop, so they add nothing to any total.
						case "포인트사용":
						case "포인트적립":
						case "멤버십":
							continue;
					}
					mSalesClass.addpayAmount(money);                   //전체금액 결재금액 더하기
					// Pay and total receive the same amount; setTextViewValueCalendar itself reads
					// only the per-kind counters.
					mSalesClass.addtotalAmount(money);

					break;
				}
				case "1":
				{
					int money = Integer.parseInt(entryXS1.getMoney()) + Integer.parseInt(entryXS1.getTax()) + Integer.parseInt(entryXS1.getSvc());

					switch (entryXS1.getTrade()) {
						case "신용":
						{
							if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
								continue;

							mSalesClass.creditcancel(money);
							break;
						}
						case "신용(CAT)":
						{
							if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
								continue;

							money += Integer.parseInt(entryXS1.getTxf());
							mSalesClass.creditcancel(money);
							break;
						}
						case "현금":
						{
							if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
								continue;

							String cashtarget = entryXS1.getCashTarget();
							switch (cashtarget) {
								case "개인":
									mSalesClass.set_privatecancel(money);
									break;
								case "사업":
									mSalesClass.businesscancel(money);
									break;
								case "일반":
									mSalesClass.setCommoncancel(money);
									break;
								case "자체":
									mSalesClass.selfcancel(money);
									break;
							}
							break;
						}
						case "현금(CAT)":
						{
							if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
								continue;

							money += Integer.parseInt(entryXS1.getTxf());

							String cashtarget = entryXS1.getCashTarget();
							switch (cashtarget) {
								case "개인":
									mSalesClass.set_privatecancel(money);
									break;
								case "사업":
									mSalesClass.businesscancel(money);
									break;
								case "일반":
									mSalesClass.setCommoncancel(money);
									break;
								case "자체":
									mSalesClass.selfcancel(money);
									break;
							}
							break;
						}
						case "제로":
						{
							if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
								continue;

							mSalesClass.zerocancel(money);
							break;
						}
						case "간편제로(CAT)":
						{
							if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
								continue;

							money += Integer.parseInt(entryXS1.getTxf());
							mSalesClass.zerocancel(money);
							break;
						}
						case "페이코":
						{
							if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
								continue;

							mSalesClass.paycocancel(money);
							break;
						}
						case "간편페이코(CAT)":
						{
							if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
								continue;

							money += Integer.parseInt(entryXS1.getTxf());
							mSalesClass.paycocancel(money);
							break;
						}
						case "토스페이":
						{
							if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
								continue;

							mSalesClass.tosscancel(money);
							break;
						}
						case "토스페이(CAT)":
						{
							if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
								continue;

							money += Integer.parseInt(entryXS1.getTxf());
							mSalesClass.tosscancel(money);
							break;
						}
						case "카카오":
						{
							if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
								continue;

							mSalesClass.kakaocancel(money);
							break;
						}
						case "간편카카오(CAT)":
						{
							if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
								continue;

							money += Integer.parseInt(entryXS1.getTxf());
							mSalesClass.kakaocancel(money);
							break;
						}
						case "앱카드":
						{
							if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
								continue;

							mSalesClass.appicancel(money);
							break;
						}
						case "간편앱카드(CAT)":
						{
							if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
								continue;

							money += Integer.parseInt(entryXS1.getTxf());
							mSalesClass.appicancel(money);
							break;
						}
						case "현금IC(CAT)":
						{
							if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
								continue;

							money += Integer.parseInt(entryXS1.getTxf());
							mSalesClass.cashICcancel(money);
							break;
						}
						case "EmvQr":
						{
							if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
								continue;

							mSalesClass.bcqrcancel(money);
							break;
						}
						case "포인트사용":
						case "포인트적립":
						case "멤버십":
							continue;
					}
					// Every counted cancel reaches the refund total, which ReceiptList shows in
					// its refund label.
					mSalesClass.addrefundAmount(money);                   //전체금액 환불금액 더하기

					break;
				}
			}
		}

		setTextViewValueCalendar();
		mProgressBar.dismiss();

	}

    //endregion Calendar TextVeiw

    private void getAvarageValueOriAudateTimeCalendar(ArrayList<sqliteDbSdk.DBTradeResult> _data){
        // Calendar form of getAvarageOriAudateTimeCalendar's analysis twin. Flag "0" rows do
        // nothing, flags other than "0" and "1" hit the default continue, and flag "1" rows go
        // into the same per-kind counters as approvals and into payAmount.
        setTextViewValueCalendar();
        if(_data.size() == 0) {
            mProgressBar.dismiss();
            return;
        }

        for (sqliteDbSdk.DBTradeResult result:_data) {
            int cancelMoney;
            switch (result.getCancel()){
                case "0":
                    break;
                case "1":
                    cancelMoney = Integer.parseInt(result.getMoney()) +
                            Integer.parseInt(result.getTax()) +
                            Integer.parseInt(result.getSvc());
                    switch (result.getTrade()){
                        case "현금":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)continue;
                            switch (result.getCashTarget()){
                                case "개인":
                                    // Here a MineTrade "2" row only breaks out of the inner
                                    // switch. The test after the outer switch then continues the
                                    // loop, so the row still never reaches payAmount.
                                    if(result.getMineTrade().equals("2"))break;
                                    mSalesClass.set_private(cancelMoney);
                                    break;
                                case "사업":
                                    if(result.getMineTrade().equals("2"))break;;
                                    mSalesClass.business(cancelMoney);
                                    break;
                                case "자체":
                                    if(result.getMineTrade().equals("2"))break;;
                                    mSalesClass.self(cancelMoney);
                                    break;
                                case "일반":
                                    if(result.getMineTrade().equals("2"))break;;
                                    mSalesClass.setCommon(cancelMoney);
                                    break;
                            }
                            break;
                        case "신용":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)continue;
                            if(result.getMineTrade().equals("2"))break;;
                            mSalesClass.credit(cancelMoney);
                            break;
                        case "제로":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)continue;
                            if(result.getMineTrade().equals("2"))break;;
                            mSalesClass.zero(cancelMoney);
                            break;
                        case "카카오":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)continue;
                            if(result.getMineTrade().equals("2"))break;;
                            mSalesClass.kakao(cancelMoney);
                            break;
                        case "페이코":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)continue;
                            if(result.getMineTrade().equals("2"))break;;
                            mSalesClass.payco(cancelMoney);
                            break;
                        case "앱카드":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)continue;
                            if(result.getMineTrade().equals("2"))break;;
                            mSalesClass.appi(cancelMoney);
                            break;
                        case "EmvQr":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)continue;
                            if(result.getMineTrade().equals("2"))break;;
                            mSalesClass.bcqr(cancelMoney);
                            break;
                        case "토스페이":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)continue;
                            if(result.getMineTrade().equals("2"))break;;
                            mSalesClass.toss(cancelMoney);
                            break;
                        case "포인트사용":
                            continue;
                        case "멤버십":
                            continue;
                        case "포인트적립":
                            continue;

                        case "현금IC(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)continue;
                            // txf is added before the MineTrade test, but a skipped row uses none
                            // of the sum.
                            cancelMoney += Integer.parseInt(result.getTxf());
                            if(result.getMineTrade().equals("2"))break;;
                            mSalesClass.cashIC(cancelMoney);
                            break;
                        case "신용(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)continue;
                            cancelMoney += Integer.parseInt(result.getTxf());

                            if(result.getMineTrade().equals("2"))break;;
                            mSalesClass.credit(cancelMoney);
                            break;
                        case "현금(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)continue;
                             cancelMoney += Integer.parseInt(result.getTxf());
                            switch (result.getCashTarget()){
                                case "개인":
                                    if(result.getMineTrade().equals("2"))break;;
                                    mSalesClass.set_private(cancelMoney);
                                    break;
                                case "사업":
                                    if(result.getMineTrade().equals("2"))break;;
                                    mSalesClass.business(cancelMoney);
                                    break;
                                case "자체":
                                    if(result.getMineTrade().equals("2"))break;;
                                    mSalesClass.self(cancelMoney);
                                    break;
                                case "일반":
                                    if(result.getMineTrade().equals("2"))break;;
                                    mSalesClass.setCommon(cancelMoney);
                                    break;
                            }
                            break;
                        case "토스페이(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)continue;
                            cancelMoney += Integer.parseInt(result.getTxf());
                            if(result.getMineTrade().equals("2"))break;;
                            mSalesClass.toss(cancelMoney);
                            break;

                        case "간편카카오(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)continue;
                            cancelMoney += Integer.parseInt(result.getTxf());;
                            if(result.getMineTrade().equals("2"))break;;
                            mSalesClass.kakao(cancelMoney);
                            break;
                        case "간편제로(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)continue;
                            cancelMoney += Integer.parseInt(result.getTxf());
                            if(result.getMineTrade().equals("2"))break;;
                            mSalesClass.zero(cancelMoney);
                            break;
                        case "간편페이코(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)continue;
                            cancelMoney += Integer.parseInt(result.getTxf());
                            if(result.getMineTrade().equals("2"))break;;
                            mSalesClass.payco(cancelMoney);
                            break;
                        case "간편앱카드(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)continue;
                            cancelMoney += Integer.parseInt(result.getTxf());
                            if(result.getMineTrade().equals("2"))break;;
                            mSalesClass.appi(cancelMoney);
                            break;
                    }
                    // One test covers every kind, including rows whose trade name matched no case,
                    // which otherwise reach payAmount without a per-kind counter.
                    if(result.getMineTrade().equals("2"))continue;;
                    mSalesClass.addpayAmount(cancelMoney);
                    break;
                // Any flag other than "0" and "1" skips the row.
                default:
                    continue;
            }
        }
        setTextViewValueCalendar();
        mProgressBar.dismiss();
    }

    /**
     * Writes the calendar tab figures from mSalesClass. For each group it shows gross approvals
     * and, with a "-" prefix, gross cancels, then the combined gross rows and the net sum.
     */
    private void setTextViewValueCalendar() {
        try {
            if(main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int creditValue;
                        int creditNumValue;
                        int creditCancelValue;
                        int creditCancelNumValue;
                        int cashIntegerVal;
                        int cashNumValue;
                        int cancelCashIntegerVal;
                        int cancelCashCountNumber;
                        int easyIntegerVal;
                        int easyNumValue;
                        int chancleEasyIntegerValue;
                        int easyCalendarCancelCount;
                        int cashICValue;
                        int cashICNumValue;
                        int cashICCancelValue;
                        int cashICCancelNumValue;

                        //region 신용
                        creditValue = mSalesClass.credit() + mSalesClass.check() + mSalesClass.gift() + mSalesClass.etc();
                        // Card group, summed from the four card sub-kinds as in setTextViewValue.
                        creditNumValue = mSalesClass.creditnum() + mSalesClass.checknum() +  mSalesClass.giftnum() +  mSalesClass.etcnum();

                        creditCancelValue = mSalesClass.creditcancel() + mSalesClass.checkcancel() + mSalesClass.giftcancel() + mSalesClass.etccancel();
                        creditCancelNumValue = mSalesClass.creditcancelnum() + mSalesClass.checkcancelnum() +  mSalesClass.giftcancelnum() +  mSalesClass.etccancelnum();


                        calendarmTvwCrditCount.setText(creditNumValue+"건");
                        calendarmTvwCrditCancelCount.setText("-"+creditCancelNumValue+"건");

                        calendarmTvwCrditMoney.setText(Utils.PrintMoney(String.valueOf(creditValue)) + "원");
                        calendarmTvwCrditCancelMoney.setText("-"+Utils.PrintMoney(String.valueOf(creditCancelValue))+"원");
                        //endregion 신용

                        //region 현금
                        cashIntegerVal = 0;
                        cashNumValue = 0;
                        cancelCashIntegerVal = 0;
                        cancelCashCountNumber =0;

                        // Cash group from the four cash-target counters; the variables start at 0,
                        // so += gives the same result as plain assignment.
                        cashIntegerVal += (mSalesClass.set_private()+ mSalesClass.business()+mSalesClass.self()+mSalesClass.getCommon());
                        cashNumValue += (mSalesClass._privatenum()+mSalesClass.businessnum()+mSalesClass.selfnum()+mSalesClass.commonnum());

                        cancelCashIntegerVal += (mSalesClass.set_privatecancel()+ mSalesClass.businesscancel()+mSalesClass.selfcancel() + mSalesClass.getCommoncancel());
                        cancelCashCountNumber += (mSalesClass._privatecancelnum()+mSalesClass.businesscancelnum()+mSalesClass.selfcancelnum()+mSalesClass.commoncancelnum());

                        calendarmTvwCashCount.setText(cashNumValue+"건");
                        calendarmTvwCashCancelCount.setText("-"+cancelCashCountNumber +"건");

                        calendarmTvwCashMoney.setText(Utils.PrintMoney(String.valueOf(cashIntegerVal))+"원");
                        calendarmTvwCashCancelMoney.setText("-"+Utils.PrintMoney(String.valueOf(cancelCashIntegerVal))+"원");
                        //endregion 현금

                        //region 간편
                        easyIntegerVal = (mSalesClass.kakao()+ mSalesClass.payco() + mSalesClass.zero() + mSalesClass.appi() + mSalesClass.bcqr() + mSalesClass.toss());
                        // Easy-pay group from the six easy-pay counters.
                        easyNumValue = (mSalesClass.kakaonum()+ mSalesClass.payconum()+ mSalesClass.zeronum()+ mSalesClass.appinum()+ mSalesClass.bcqrnum() + mSalesClass.tossnum());

                        chancleEasyIntegerValue = (mSalesClass.kakaocancel()+ mSalesClass.paycocancel()+mSalesClass.zerocancel()+mSalesClass.appicancel()+mSalesClass.bcqrcancel()+mSalesClass.tosscancel());
                        easyCalendarCancelCount = (mSalesClass.kakaocancelnum()+ mSalesClass.paycocancelnum()+mSalesClass.zerocancelnum()+mSalesClass.appicancelnum()+mSalesClass.bcqrcancelnum()+mSalesClass.tosscancelnum());

                        calendarmTvwEasyCount.setText(easyNumValue+"건");
                        calendarmTvwEasyCancelCount.setText("-"+easyCalendarCancelCount+"건");

                        calendarmTvwEasyMoney.setText(Utils.PrintMoney(String.valueOf(easyIntegerVal))+"원");
                        calendarmTvwEasyCancelMoney.setText("-"+Utils.PrintMoney(String.valueOf(chancleEasyIntegerValue))+"원");
                        //endregion 간편

                        //region 현금IC
                        cashICValue = mSalesClass.cashIC();
                        cashICNumValue = mSalesClass.cashICnum();
                        cashICCancelValue = mSalesClass.cashICcancel();
                        cashICCancelNumValue = mSalesClass.cashICcancelnum();

                        calendarmTvwCashICCount.setText(cashICNumValue+"건");
                        calendarmTvwCashICCancelCount.setText("-"+cashICCancelNumValue+"건");

                        calendarmTvwCashICMoney.setText(Utils.PrintMoney(String.valueOf(cashICValue))+"원");
                        calendarmTvwCashICCancelMoney.setText("-"+Utils.PrintMoney(String.valueOf(cashICCancelValue))+"원");
                        //endregion 현금IC

                        //region 월일
                        int dayTotalPriceValue = creditValue + cashIntegerVal + easyIntegerVal + cashICValue;
                        // Combined gross approvals of all four groups, then combined cancels
                        // below, then their difference as the net row.
                        int dayTotalNumValue = creditNumValue + cashNumValue + easyNumValue + cashICNumValue;

                        calendarmTvwDayMoney.setText(Utils.PrintMoney(String.valueOf(dayTotalPriceValue)) + "원");
                        calendarmTvwDayCount.setText(dayTotalNumValue + "건");

                        int dayTotalCancelPriceValue = creditCancelValue + cancelCashIntegerVal + chancleEasyIntegerValue + cashICCancelValue;
                        int dayTotalCancelNumValue = creditCancelNumValue + cancelCashCountNumber + easyCalendarCancelCount + cashICCancelNumValue;

                        calendarmTvwDayCancelMoney.setText("-"+ Utils.PrintMoney(String.valueOf(dayTotalCancelPriceValue)) + "원");
                        calendarmTvwDayCancelCount.setText("-"+ dayTotalCancelNumValue + "건");

                        int dayMoneyValue = dayTotalPriceValue - dayTotalCancelPriceValue;
                        int dayCount = dayTotalNumValue - dayTotalCancelNumValue;

                        // A negative net keeps the sign outside the formatting. -5000 becomes
                        // "5000" through substring(1), then "-" is placed before Utils.PrintMoney
                        // of that.
                        if (dayMoneyValue<0){
                            calendarmTvwDaySumMoney.setText("-" + Utils.PrintMoney(String.valueOf(dayMoneyValue).substring(1)) + "원");
                        }else {
                            calendarmTvwDaySumMoney.setText(Utils.PrintMoney(String.valueOf(dayMoneyValue)) + "원");
                        }

                        // Same sign handling for the count: -3 is shown as "-" plus "3" plus 건.
                        if (dayCount<0) {
                            calendarmTvwDaySumCount.setText("-" + String.valueOf(dayCount).substring(1) + "건");
                        }else {
                            calendarmTvwDaySumCount.setText(dayCount + "건");
                        }
                        //endregion 월일
                    }//run()
                });
            }
        }catch (Exception e){
            Log.d(TAG,e.toString());
        }
    }

    /**
     * Returns the same entries in descending key order. A TreeMap with a reversed comparator sorts
     * them, and a LinkedHashMap keeps that order while matching the HashMap return type. Keys
     * A_approval, A_cancel and B_approval come out as B_approval, A_cancel, A_approval.
     */
    public HashMap<String, LinearLayout> getCompareLinearLayoutList(HashMap<String, LinearLayout> _list){
        Map<String, LinearLayout> map = new TreeMap<String, LinearLayout>(new Comparator<String>() {
            @Override
            public int compare(String t1, String t2) {
                // The arguments are swapped to sort descending. "A_cancel" comes before
                // "A_approval" because 'c' is greater than 'a'.
                return t2.compareTo(t1);
            }
        });

        map.putAll(_list);

        HashMap<String,LinearLayout> returnMap = new LinkedHashMap<>();

        returnMap.putAll(map);

        return returnMap;
    }

    /**
     * Line background span that draws a fixed caption under the line it covers instead of filling
     * a background. The caption is built once in the constructor.
     */
    private static class RoundedBackgroundSpan implements LineBackgroundSpan {
        private final String TAG = RoundedBackgroundSpan.class.getSimpleName();
        private final int BG_COLOR =0xFF00FF00;
        private final int RADIUS_X = 20;
        private final int RADIUS_Y = 20;
        private boolean mDisableDraw;
        private boolean mIsTextView;
        private String PlusText;
        private String MinusText;
        private String _text;
        private String AllText;

        RoundedBackgroundSpan(boolean disableDraw, boolean isTextView, String _plusText, String _minusText) {
            PlusText = _plusText;
            MinusText = _minusText;
            // The caption joins the two texts: both empty give "", one empty gives the other, and
            // both set give plus, a newline, then minus, so "1" and "2" give "1\n2". A null text
            // throws NullPointerException at equals.
            if (_plusText.equals("")&&MinusText.equals("")){
                AllText = "";
            }else if (!PlusText.equals("")&&MinusText.equals("")){
                    AllText = PlusText;
            }else if (PlusText.equals("")&&!MinusText.equals("")){
                    AllText = MinusText;
            }else if (!PlusText.equals("")&&!MinusText.equals("")){
                    AllText =  PlusText+"\n"+MinusText;

            }

        }

        /**
         * Draws AllText with the line's paint at x = (left + right) / 4 and 15 pixels below the
         * line's bottom, independent of the span's text and range.
         */
        @Override
        public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom,
                                   CharSequence text, int start, int end, int lineNumber) {
            //draw Text
            canvas.drawText(AllText,(left+right)/4, bottom+15, paint);
        }
    }


    /**
     * Day decorator for the calendar library's day cells. Each decorated day gets the
     * numberpad_selected drawable and a RoundedBackgroundSpan with the captions "1" and "2".
     */
    private static class DayDecorator implements DayViewDecorator{
        private Context mctx;
        private int count = 0;
        private final HashSet<CalendarDay> dates;
        public DayDecorator(Context context, HashSet<CalendarDay> dates){
            mctx = context;
            this.dates = dates;
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // Logs the day's year, month and day and returns true for every day, so the decoration
            // applies to all days. TAG here is the outer class's static TAG.
            String TAG_INFO;
            int year = day.getYear();
            int month = day.getMonth();
            int dayOfMonth = day.getDay();
            Log.i("Year test",""+year);
            Log.i("Month test",""+month);
            Log.i("Day test",""+dayOfMonth);
            TAG_INFO =  year+","+month+","+dayOfMonth;
            Log.d(TAG,TAG_INFO);
            return true;
        }

        @Override
        public void decorate(DayViewFacade view) {
            // ContextCompat.getDrawable loads the drawable for mctx in a way that works across API
            // levels.
            view.setBackgroundDrawable(ContextCompat.getDrawable(mctx,R.drawable.numberpad_selected));

            view.addSpan(
                    new RoundedBackgroundSpan(false, false,"1","2")
            );
            // count rises by one on each decorate call.
            count++;

        }
    }
}
