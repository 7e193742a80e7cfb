package com.braveto.androidpos.ui.home;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 매출현황
 */
public class CalendarFragment extends Fragment {
    private static final String TAG = CalendarFragment.class.getSimpleName();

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

    private int mPeriod = 1; // 조회타입(0-전체,1-일,2-월)
    String mFromDate = ""; // 조회 시작일자
    String mToDate = ""; // 조회 종료일자
    TextView mTvwFromDate;
    TextView mTvwToDate;

    private int mApprovalMethod = 0; // 승인조회수단(0-신용,1-현금,2-간편,3-현금IC)
    Button mBtnSearch;

    TermIDSelectDialog mTidDialog; // 단말기선택 dialog
    HashMap<String, String> Hashmap;
    // ==========================================================
    private long mLastClickTime = 0L;
    private int mCalendarCheck = 0;
    Main2Activity main2Activity;
    private ViewGroup container;
    private LayoutInflater inflater;
    // ==========================================================
    private LinearLayout sales_layout_method;
    private LinearLayout sales_layout_product;
    private LinearLayout sales_layout_detail_product;
    private LinearLayout sales_layout_detail_method;
    private LinearLayout sales_layout_total;
    // ==========================================================
    // 요약
    TextView mTvwTotalCount;
    TextView mTvwTotalAmout;
    TextView mTvwTotalCountCard;
    TextView mTvwTotalAmoutCard;
    TextView mTvwTotalCountCash;
    TextView mTvwTotalAmoutCash;

    TextView mTvwTotalCountEasy;
    TextView mTvwTotalAmoutEasy;

    TextView mTvwTotalCountCashIC;
    TextView mTvwTotalAmoutCashIC;

    LinearLayout mLinearTotalCard;
    LinearLayout mLinearTotalCash;
    LinearLayout mLinearTotalEasy;
    LinearLayout mLinearTotalCashIC;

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
    TextView mTvwTotalPercentCash;
    TextView mTvwTotalPercentEasy;
    TextView mTvwTotalPercentCashIC;

    // 캘린더
    private ArrayList<DayInfo> arrayListDayInfo;
    GridView mGridCalendar;
    /**
     * This holds the month the grid shows. The arrows and the picker change it in place, and the
     * today button replaces it.
     */
    Calendar mThisMonthCalendar;
    Button mTxtTitleMonth;
    CalendarAdapter mCalendarAdapter;
    TextView calendar_grid_month_minus;
    TextView calendar_grid_month_plus;

    //매출 분석
    Button mBtnDay;
    Button mBtnMonth;
    Button mBtnAll;

    TextView mTvwSumApprovalCount;
    TextView mTvwSumApprovalMoney;
    TextView mTvwSumCancelCount;
    TextView mTvwSumCancelMoney;

    //일매출
    TextView calendarmTvwDayCount;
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
    Sales mSalesClass;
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
        // container and inflater are kept as fields so they can be used after onCreateView
        // returns.
        this.container = container;
        this.inflater = inflater;
        // Every new view starts on the day query, even if another period was chosen before the
        // view was recreated.
        mPeriod = 1; // 기본일조회
        mCalendarCheck = 0;

        return initializeUserInterface();
    }

    /**
     * 달력 / 매출분석 / 상품분석 탭 전환
     */
    View.OnClickListener BtnCalendarAnalyzeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tab index passed to BtnCalendarAnalyze: 0 is the calendar, 1 is the summary and 2 is
            // the product list.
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
        switch (view.getId()) {
            case R.id.calendar_btn_decimal_date:

                // The today button replaces the calendar instead of moving it. new Date() keeps
                // the current time of day, while a date from the picker is parsed to midnight.
                mThisMonthCalendar = Calendar.getInstance();
                getCalendar(mThisMonthCalendar.getTime());
                selectedDate = new Date();
                mCalendarAdapter.selectedDate = selectedDate;
                // The adapter is refreshed after both the grid month and the selection have
                // changed, so one redraw shows both.
                mCalendarAdapter.notifyDataSetChanged(); // 클릭한 표시를 갱신하기 위해 어댑터 갱신

                ReceiptList();
                ReceiptListToDay();
                break;

            case R.id.calendar_btn_title_previous_month:
                // Calendar.add rolls the year and clamps the day. For example, January moves to
                // December of the previous year, and March 31 becomes the last day of February.
                mThisMonthCalendar.add(Calendar.MONTH, -1);
                getCalendar(mThisMonthCalendar.getTime());
                mCalendarAdapter.notifyDataSetChanged();

                // The month arrows only reload ReceiptList. selectedDate and ReceiptListToDay are
                // left as they were.
                ReceiptList();

                break;

            case R.id.calendar_btn_title_next_month:
                mThisMonthCalendar.add(Calendar.MONTH, 1);
                getCalendar(mThisMonthCalendar.getTime());
                mCalendarAdapter.notifyDataSetChanged(); //그리드 새로고침

                ReceiptList();

                break;

            case R.id.calendar_txt_title_month: // 날짜 선택

                // Only this branch creates the calendar when it is null. The previous and next
                // month cases call add on mThisMonthCalendar directly and need it to be set
                // already.
                if (mThisMonthCalendar == null) {
                    mThisMonthCalendar = Calendar.getInstance();
                }
                DatePickerDialog dialog = new DatePickerDialog(main2Activity, android.R.style.Theme_Holo_Light_Dialog_MinWidth, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                        // The DatePicker year is cut to its last two digits to fit the yyMMdd
                        // pattern of sdfcompare. For example, 2024-03-05 becomes "240305". This
                        // assumes a four-digit year.
                        String year2 = String.valueOf(year).substring(2, 4);
                        // The DatePicker month is zero-based, so one is added before zero-padding.
                        // For example, month 2 becomes "03".
                        String month2 = (month + 1) < 10 ? ("0" + String.valueOf((month + 1))) : String.valueOf((month + 1));
                        String day2 = (dayOfMonth < 10 ? ("0" + dayOfMonth) : dayOfMonth) + "";
                        Date strdate = null;
                        try {
                            String strday = year2 + month2 + day2;
                            strdate = sdfcompare.parse(strday);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // If parsing fails, strdate is still null here, so selectedDate and the
                        // adapter's selectedDate both become null.
                        selectedDate = strdate;

                        // The adapter gets the new selection before getCalendar and
                        // notifyDataSetChanged, so the redraw marks the picked day.
                        mCalendarAdapter.selectedDate = selectedDate;
                        // mThisMonthCalendar에 year 년 month월 dayOfMonth을 적용하고 달력을 불러옴
                        mThisMonthCalendar.set(year, month, dayOfMonth);

                        getCalendar(mThisMonthCalendar.getTime());

                        // 클릭한 표시를 갱신하기 위해 어댑터 갱신
                        mCalendarAdapter.notifyDataSetChanged();

                        ReceiptList();

                        ReceiptListToDay();

                    }
                    // 현재 설정되는 값은 mThisMonthCalendar에서 가져오도록 하였다.
                }, mThisMonthCalendar.get(Calendar.YEAR), mThisMonthCalendar.get(Calendar.MONTH), mThisMonthCalendar.get(Calendar.DAY_OF_MONTH));

                // 달력이 중복으로 겹쳐보이지 않도록
                dialog.getDatePicker().setCalendarViewShown(false);
                // The transparent window background leaves only the picker body visible.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                dialog.show();
                break;
        }
    };
    // -------------------------------------------------------------------------------------------------

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // main2Activity is set on attach and cleared on detach. The click handlers check it for
        // null, so clicks after detach do nothing.
        main2Activity = (Main2Activity) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        main2Activity = null;
    }

    /**
     * 화면 하단 버튼을 선택에 따라 표시
     */
    View.OnClickListener BtnLayoutListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // 예외처리
            try {
                if (main2Activity != null) {
                    // Click handlers already run on the UI thread, so runOnUiThread runs this
                    // block at once.
                    main2Activity.runOnUiThread(new Runnable() {
                        public void run() {
                            // All four summary rows are reset to white first, so only the tapped
                            // method stays highlighted.
                            mLinearTotalCard.setBackgroundResource(R.color.white);
                            mLinearTotalCash.setBackgroundResource(R.color.white);
                            mLinearTotalEasy.setBackgroundResource(R.color.white);
                            mLinearTotalCashIC.setBackgroundResource(R.color.white);
                            switch (v.getId()) {
                                case R.id.sales_btn_card:
                                    // The method code follows the field comment (0 credit, 1 cash,
                                    // 2 easy, 3 cash IC). It is stored before setTextViewValue
                                    // runs.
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
        @Override
        public void onClick(final View v) {
            // 예외처리
            try {
                if (main2Activity != null) {
                    main2Activity.runOnUiThread(new Runnable() {
                        public void run() {
                            // All three segment buttons are reset to their _out drawables first.
                            // Text stays black in both states, so only the background marks the
                            // chosen period.
                            mBtnAll.setBackgroundResource(R.drawable.segmentbtnright_out);
                            mBtnDay.setBackgroundResource(R.drawable.segmentbtnleft_out);
                            mBtnMonth.setBackgroundResource(R.drawable.segmentbtncenter_out);
                            mBtnAll.setTextColor(Color.parseColor("#000000"));
                            mBtnDay.setTextColor(Color.parseColor("#000000"));
                            mBtnMonth.setTextColor(Color.parseColor("#000000"));

                            switch (v.getId()) {
                                case R.id.sales_btn_dateall:
                                    // mPeriod and SetCalender get the same code (0 all, 1 day, 2
                                    // month).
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
            // Taps that come within 500 ms of the last accepted tap are dropped. mLastClickTime is
            // updated only after a tap passes this check, so holding a steady stream of taps still
            // lets one through every 500 ms.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) return;
            mLastClickTime = SystemClock.elapsedRealtime();

            // ================================================================================
            // 기기별 멀티점포 확인
            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                // CAT devices check "CAT_MULTI_STORE" and other devices check "MULTI_STORE". A
                // non-empty value opens the terminal picker, and an empty value queries straight
                // away with getTid().
                if (!Setting.getPreference(main2Activity, "CAT_MULTI_STORE").equals("")) {
                    // 단말기 선택 팝업 열기 (CAT단말기)
                    mTidDialog = new TermIDSelectDialog(main2Activity, true, new TermIDSelectDialog.DialogBoxListener() {
                        @Override
                        public void onClickCancel(String _msg) {
                            ShowToastBox(_msg);
                        }

                        @Override
                        public void onClickConfirm(String _tid, String _storeName, String _storeAddr, String _storeNumber, String _storePhone, String _Owner) {
                            // Spaces are removed from the selected tid before it is used.
                            // onClickAll passes an empty tid instead of a selected one.
                            getDbData(_tid.replace(" ", ""));
                        }

                        @Override
                        public void onClickAll() {
                            getDbData("");
                        }
                    });
                    // In the multi-store case the query runs only from the dialog callbacks.
                    // Cancel shows a message and loads nothing.
                    mTidDialog.show();
                } else {
                    getDbData(getTid());
                }
            } else // 기기별 멀티점포 확인
            {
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


}
