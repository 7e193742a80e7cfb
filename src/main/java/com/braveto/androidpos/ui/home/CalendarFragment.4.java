package com.braveto.androidpos.ui.home;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.R;
import com.braveto.androidpos.sdk.CalendarInfo.ProductSales;
import com.braveto.androidpos.sdk.CalendarInfo.Sales;
import com.braveto.androidpos.sdk.ProgressBarDialog;
import com.braveto.androidpos.sdk.db.sqliteDbSdk;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Sales screen with three tabs (transaction calendar, per-payment-method summary, per-product
 * summary) and the date range that drives the trade queries.
 */
public class CalendarFragment extends Fragment {

    private static final String TAG;
    View m_view;
    Sales mSalesClass;
    ProductSales mProductSalesClass;
    Main2Activity main2Activity;
    ProgressBarDialog mProgressBar;

    // 상단 버튼 및 레이아웃
    private Button mBtnCalendar;
    private Button mBtnAnalyze;
    private Button mBtnProductAnalyze;
    private LinearLayout mLinearCalendar;
    private LinearLayout mLnearSummary;
    private LinearLayout sales_layout_method;
    private LinearLayout sales_layout_product;
    private LinearLayout sales_layout_detail_method; // 조회 결제 내역
    private LinearLayout sales_layout_detail_product; // 조회 내역
    private LinearLayout sales_layout_total; // 집계 내역 전체

    // 기간/날자 레이아웃 설정
    private int mPeriod = 1;
    TextView mTvwFromDate; //시작 날자
    TextView mTvwToDate; //종료 날자
    /**
     * Both dates are held as "yyMMdd" so they can be passed to the DB queries and compared as
     * integers. They start empty, so SetCalender must run before setDateTextView parses them.
     */
    String mFromDate = ""; //조회 시작 년월일
    String mToDate = "";   //조회 종료 날자

    /**
     * Any value other than 0 or 1 selects the product tab. All three buttons are first reset to
     * the "_out" drawable so only the chosen one shows as selected. Nothing happens when
     * main2Activity is null.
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
     * Both dates start as today. Period 0 moves the start back to the date of the last stored
     * trade. Period 2 moves it to the first of the current month. Any other period keeps today to
     * today. This does not change mPeriod.
     */
    private void SetCalender(int _SelectPeroid){ //달력 세팅(TextView)

        mTvwFromDate = (TextView)m_view.findViewById(R.id.sales_tvw_startdate);
        mTvwToDate = (TextView)m_view.findViewById(R.id.sales_tvw_enddate);
        mFromDate = new SimpleDateFormat("yyMMdd").format(new Date());
        mToDate = new SimpleDateFormat("yyMMdd").format(new Date());

        String today = new SimpleDateFormat("yy.MM.dd").format(new Date());
        mTvwFromDate.setText(today);
        mTvwToDate.setText(today);

        setTextDate(mTvwFromDate, today);
        setTextDate(mTvwToDate, today);

        ArrayList<sqliteDbSdk.DBTradeResult> list = new ArrayList<>();

        if( _SelectPeroid == 0 ){ //당일 거래
            if( main2Activity.mBravetoPosSdk.getSqliteDB_SelectTradeData() != null ){ //DB 가 있다면
                // With no stored trades, both dates stay at today.
                if(main2Activity.mBravetoPosSdk.getSqliteDB_SelectTradeData().size() < 1){ //DB에 거래 자체가 없다면
                    return;
                }
                ArrayList<sqliteDbSdk.DBTradeResult> DB = main2Activity.mBravetoPosSdk.getSqliteDB_SelectTradeData();

                // Only the first six characters of AuDate are used, read as yyMMdd. For
                // "240105..." the label shown is "24.01.05".
                String strAudate = DB.get( DB.size() - 1 ).getAuDate().substring(0,6);
                String year = strAudate.substring( 0, 2 );
                String month= strAudate.substring( 2, 4 );
                String day = strAudate.substring( 4, 6 );
                String strdate = year + "." + month + "." + day; //yy.MM.dd
                mFromDate = year + month + day; //yyMMdd

                setTextDate(mTvwFromDate, strdate); //시작일자 달력 셋팅
            }
        }

        if( _SelectPeroid == 2){ //월 거래내역
            String from_month_first_day = new SimpleDateFormat("yyMM").format(new Date()) + "01";
            mFromDate = from_month_first_day; // 현재 달의 시작 날짜 저장 YYMM01

            String fromdate = new SimpleDateFormat("yy.MM").format(new Date()) + ".01"; // 현재 날짜 시작 YY.MM.01
            setTextDate(mTvwFromDate, fromdate); //시작일자 달력 셋팅
        }
    }

    /**
     * The text is posted to the UI thread, so it is applied after this returns. A null view or a
     * null activity leaves the text unchanged.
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
     * month is zero-based (as from a date picker) and day is one-based. For example, 2024, 0, 5
     * gives "240105". Comparing these as integers keeps the order only within one century. mPeriod
     * becomes 3 even when the date is rejected.
     */
    private void setDateTextView(TextView tvw, int year, int month, int day)
    {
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
        int date = Integer.parseInt(key);

        // A rejected date leaves the stored range and the label unchanged.
        if(tvw == mTvwFromDate){
            if(date > Integer.parseInt(mToDate)){
              ShowToastBox("조회 시작일이 완료일보다 빠를 수 없습니다");
              return;
            }
            mFromDate = str_year + str_month + str_day;
        }
        else{
            if(date < Integer.parseInt(mFromDate)) {
                ShowToastBox("조회 완료일이 시작일보다 빠를 수 없습니다");
                return;
            }
            mToDate = str_year + str_month + str_day;
        }

        setTextDate(tvw, str_year + "." + str_month + "." + str_day);
    }

    /**
     * Period 0 queries by tid only and ignores the dates. Periods 1 to 3 query the
     * mFromDate..mToDate range. Any other value leaves both lists empty.
     */
    private void getDbData(String _tid) {

        mProgressBar.setText("데이터 조회중");
        mProgressBar.show();

        ArrayList<sqliteDbSdk.DBTradeResult> list = new ArrayList<>();
        ArrayList<sqliteDbSdk.DBTradeResult> oriList = new ArrayList<>();

        switch (mPeriod) {
            case 0:
                list = main2Activity.mBravetoPosSdk.getSqliteDB_SelectTradeData(_tid);
                break;
            case 1:
            case 2:
            case 3:
                list = main2Activity.mBravetoPosSdk.getSqliteDB_SelectTradeListPeriod(_tid,mFromDate,mToDate);
                oriList = main2Activity.mBravetoPosSdk.getSqliteDB_SelectTradeListOriAudateTimePeriod("",mFromDate,mToDate);
                break;
        }

        // Previous totals are cleared first so that repeated queries do not add to each other.
        mSalesClass.Clear();
        mProductSalesClass.Clear();

        getAvarageValue( list ); //결제수단별


        // In period 0 oriList is never filled, so the same trade list is aggregated again by
        // original approval time.
        if( mPeriod != 0 ){
            getAvarageOriAudateTimeValue( oriList ); //원거래 일시 기준
        }else {
            getAvarageOriAudateTimeValue( list );
        }
    }

}
