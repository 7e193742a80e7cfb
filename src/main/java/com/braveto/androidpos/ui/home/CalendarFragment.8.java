package com.braveto.androidpos.ui.home;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;

import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.R;
import com.braveto.androidpos.sdk.CalendarInfo.CalendarAdapter;
import com.braveto.androidpos.sdk.CalendarInfo.DayInfo;
import com.braveto.androidpos.sdk.CalendarInfo.ProductSales;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.sdk.Utils;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows a month calendar grid and, for the selected day, sales totals per payment type and a
 * product sales list with approval and refund details.
 */
public class CalendarFragment extends Fragment {

    private static final String TAG = CalendarFragment.class.getSimpleName();

    View m_view;
    Main2Activity main2Activity;

    //현재 날짜
    Date selectedDate;
    GridView mGridCalendar;
    Button mTxtTitleMonth;
    Button mBtnToDay;

    TextView calendar_grid_month_plus;
    TextView calendar_grid_month_minus;

    //이전, 다음 달로 넘기는 버튼
    ImageButton mBtnPreviousTitleMonth;
    ImageButton mBtnNextTitleMonth;

    LinearLayout calendar_linear_credit;
    LinearLayout calendar_linear_credit_cancel;
    TextView calendarmTvwCrditMoney, calendarmTvwCrditCount, calendarmTvwCrditCancelMoney,calendarmTvwCrditCancelCount;
    LinearLayout calendar_linear_cash;
    LinearLayout calendar_linear_cash_cancel;
    TextView calendarmTvwCashMoney, calendarmTvwCashCount, calendarmTvwCashCancelMoney,calendarmTvwCashCancelCount;
    LinearLayout calendar_linear_easy;
    LinearLayout calendar_linear_easy_cancel;
    TextView calendarmTvwEasyMoney, calendarmTvwEasyCount, calendarmTvwEasyCancelMoney,calendarmTvwEasyCancelCount;
    LinearLayout calendar_linear_cashic;
    LinearLayout calendar_linear_cashic_cancel;
    TextView calendarmTvwCashICMoney, calendarmTvwCashICCount, calendarmTvwCashICCancelMoney,calendarmTvwCashICCancelCount;
    LinearLayout calendar_linear_day;
    LinearLayout calendar_linear_day_cancel;
    TextView calendarmTvwDayMoney, calendarmTvwDayCount, calendarmTvwDayCancelMoney,calendarmTvwDayCancelCount;
    LinearLayout calendar_linear_daysum;
    TextView calendarmTvwDaySumMoney, calendarmTvwDaySumCount;


    //날짜 변수
    Calendar mThisMonthCalendar;
    private ArrayList<DayInfo> arrayListDayInfo;
    CalendarAdapter mCalendarAdapter;

    ProductSales mProductSalesClass;
    private LinearLayout mLinearProductList;
    private LinearLayout mLinearProductDetailList;


    /**
     * Rebuilds the product list and empties the detail list. Both are cleared first so repeated
     * calls do not stack rows. Nothing is shown when mProductSalesClass is null or its all-total
     * map is empty. Rows come from HashMap copies, so their order is not fixed.
     */
    private void setProductListUI() {
        mLinearProductList.removeAllViews();
        //상세메뉴
        mLinearProductDetailList.removeAllViews();

        if (mProductSalesClass == null) {

        } else {

            if (mProductSalesClass.getProductAllTotal().size() > 0) {

                HashMap<String, ProductSales.ProductSalesDetail> listViewKind = new HashMap<>();
                listViewKind.putAll(mProductSalesClass.getProductAllTotal());

                HashMap<String, ProductSales.ProductSalesDetail> listViewKind3 = new HashMap<>();
                listViewKind3.putAll(mProductSalesClass.getProductAddTotal());

                HashMap<String, ProductSales.ProductSalesDetail> listViewKind2 = new HashMap<>();
                listViewKind2.putAll(mProductSalesClass.getProductRefundTotal());

                HashMap<String, LinearLayout> linear_product_left = new HashMap<>();
                //상세메뉴 (와이트 배경으로 채워지는 리스트)
                HashMap<String, LinearLayout> linear_product_right = new HashMap<>();


                // getDimension returns pixels as a float; the cast drops the fraction.
                int height = (int) main2Activity.getResources().getDimension(R.dimen.layout_default_size);

                LinearLayout.LayoutParams mProductLinearParam = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, height);
                mProductLinearParam.gravity = Gravity.CENTER;
                mProductLinearParam.setMargins(0, 0, 0, 0);

                // A width of 0 together with the weights splits each row 3:3:4, giving the name
                // 30%, the count 30% and the total 40% of the width. These params objects are
                // shared by every row built below.
                LinearLayout.LayoutParams mProductNameParam = new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.MATCH_PARENT);
                mProductNameParam.gravity = Gravity.CENTER;
                mProductNameParam.setMargins(10, 0, 0, 0);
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
                grid_line_param.gravity = Gravity.CENTER;

                int count = 0;
                for (Map.Entry<String, ProductSales.ProductSalesDetail> entry : listViewKind.entrySet()) {
                    count += entry.getValue().mCount;
                }

                for (Map.Entry<String, ProductSales.ProductSalesDetail> entry : listViewKind.entrySet()) {
                    LinearLayout linear_product = new LinearLayout(main2Activity);
                    linear_product.setLayoutParams(mProductLinearParam);
                    linear_product.setGravity(Gravity.CENTER);
                    linear_product.setOrientation(LinearLayout.HORIZONTAL);

                    TextView textView_productName = new TextView(main2Activity);
                    textView_productName.setLayoutParams(mProductNameParam);
                    textView_productName.setGravity(Gravity.CENTER);
                    textView_productName.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);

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

                    // Left rows are keyed by product code so a tap can find the detail rows whose
                    // keys start with that code.
                    linear_product_left.put(entry.getValue().mCode, linear_product);

                    //상품 분류 부분
                    mLinearProductList.addView(linear_product);


                    //구분선 부분
                    View grid_line = new View(main2Activity);
                    grid_line.setLayoutParams(grid_line_param);
                    grid_line.setBackgroundResource(R.color.grey);
                    mLinearProductList.addView(grid_line);
                }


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
                    // Approval and refund detail rows show the parsed date in the name column
                    // instead of a product name.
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

                    // The suffix keeps an approval and a refund with the same key as separate
                    // entries in one map. The click handler relies on the first five characters of
                    // the key.
                    linear_product_right.put(entry.getKey() + "_approval", linear_product);
                }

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
                    // Refund rows show both the count and the amount with a leading "- ".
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

                // Assigned exactly once, on either branch below, so the anonymous click listeners
                // can capture it.
                HashMap<String, LinearLayout> finalLinear_product_right;

                // getCompareLinearLayoutList runs only when there are two or more detail rows;
                // with zero or one row the map is used as is.
                if (linear_product_right.size() > 1) {
                    finalLinear_product_right = getCompareLinearLayoutList(linear_product_right);
                } else {
                    finalLinear_product_right = linear_product_right;
                }

                for (Map.Entry<String, LinearLayout> linear : linear_product_left.entrySet()) {
                    linear.getValue().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (main2Activity != null) {
                                    for (Map.Entry<String, LinearLayout> linear : linear_product_left.entrySet()) {
                                        linear.getValue().setBackgroundResource(R.color.white);
                                    }
                                    // The loop variable above is scoped to that loop, so this
                                    // linear is the tapped row captured from the outer loop. Every
                                    // other row is reset to white first, so only one row is ever
                                    // highlighted.
                                    linear.getValue().setBackgroundResource(R.color.layout_bg_green);

                                    // Detail row views are built once and re-added on every tap.
                                    // Clearing here first detaches them from the previous tap,
                                    // because addView throws IllegalStateException for a view that
                                    // still has a parent.
                                    mLinearProductDetailList.removeAllViews();
                                    for (Map.Entry<String, LinearLayout> entry : finalLinear_product_right.entrySet()) {
                                        // The first five characters of each detail key must equal
                                        // the product code that keys the tapped left row. The
                                        // "_approval" or "_cancel" suffix keeps every key at least
                                        // seven characters long, so substring never throws, but a
                                        // product code of any other length never matches and shows
                                        // no detail rows.
                                        if (entry.getKey().substring(0, 5).equals(linear.getKey())) {
                                            mLinearProductDetailList.addView(entry.getValue());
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
     * CAT devices read the "CAT_TID" preference and all other device types read "TID". Returns an
     * empty string while the fragment has no activity.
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
     * Posts to the UI thread so this can be called from any thread. It does nothing without an
     * activity, and any exception is only logged.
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

    private void initCalendar() {
        // A non-empty list is kept as is; getCalendar clears and refills it in either case.
        if (arrayListDayInfo == null || arrayListDayInfo.size() < 1)
            arrayListDayInfo = new ArrayList<>();

        // m_view must already be inflated, and every listener below is attached only after its
        // view is looked up.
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
                // Each grid cell view must carry its DayInfo as its tag, or this cast fails.
                setSelectedDate(((DayInfo) view.getTag()).getDate());
                mCalendarAdapter.notifyDataSetChanged();
                ReceiptList();
                ReceiptListToDay();
            }
        });
        // selectedDate and mThisMonthCalendar are fields, so a recreated view reopens on the
        // previously chosen day and month. Only the first time do both default to today.
        if (selectedDate == null) {
            setSelectedDate(new Date());
        } else {
            setSelectedDate(selectedDate);
        }

        if (mThisMonthCalendar == null) {
            mThisMonthCalendar = Calendar.getInstance();
            getCalendar(mThisMonthCalendar.getTime());
        } else
            getCalendar(mThisMonthCalendar.getTime());

        ReceiptList();
        ReceiptListToDay();
    }

    /**
     * The adapter is updated and receipts are reloaded only once an adapter exists. On the first
     * initCalendar the adapter is still null, so initCalendar reloads the receipts itself
     * afterwards.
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
     * Fills arrayListDayInfo with the month containing _time, padded with previous- and next-month
     * days to whole weeks, then attaches a fresh adapter to the grid.
     */
    private void getCalendar(Date _time) {
        arrayListDayInfo.clear();
        Calendar calendarForMonth = Calendar.getInstance();
        calendarForMonth.setTime(_time);

        calendarForMonth.set(Calendar.DAY_OF_MONTH, 1);

        int dayOfWeek = calendarForMonth.get(Calendar.DAY_OF_WEEK);
        Log.d("CalendarTest", "dayOfWeek = " + dayOfWeek);
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and the grid starts on
        // Sunday. A month starting on Sunday becomes 8 here and gets no leading cells. Otherwise
        // start = dayOfWeek - 1; for example, a month starting on Wednesday (4) gets 3 cells from
        // the previous month.
        if (dayOfWeek == 1) {
            dayOfWeek = 7 + dayOfWeek;
        }
        int lastDay = calendarForMonth.getActualMaximum(Calendar.DAY_OF_MONTH);

        setCalendarTitle();

        //달력 날짜 구하기1
        if (dayOfWeek == 8 || dayOfWeek == 0);
        else {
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

        // A new adapter is built for every shown month and takes the current selectedDate, so
        // setSelectedDate must run before this for the highlight to match.
        mCalendarAdapter = new CalendarAdapter(arrayListDayInfo, selectedDate, main2Activity);
        mGridCalendar.setAdapter(mCalendarAdapter);
        // selectDate is set only when the selected date falls in one of the shown cells,
        // adjacent-month cells included. If no cell matches, the adapter keeps its own value.
        for (int i = 0; i < arrayListDayInfo.size(); i++) {
            if (arrayListDayInfo.get(i).isSameDay(selectedDate)) {
                mCalendarAdapter.selectDate = i;
            }
        }
    }
}
