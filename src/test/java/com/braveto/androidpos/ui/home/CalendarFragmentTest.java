/*
 * Seeds trades into the SDK's SQLite store through a ProductRig, opens the sales calendar from the
 * bottom menu and checks the month totals, today's cell, per-day payment-type sums and the summary
 * search, then that the trade item opens TradeFragment. A second test exercises ProductSales
 * directly, with no activity. Every seeded row shares the same store details; only the trade type,
 * cancel flag, amount, tax, target, original date and approval numbers vary.
 */
package com.braveto.androidpos.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.braveto.androidpos.R;
import com.braveto.androidpos.sdk.BravetoPosSdk;
import com.braveto.androidpos.sdk.CalendarInfo.ProductSales;
import com.braveto.androidpos.sdk.Utils;
import com.braveto.androidpos.ui.secui.ProductRig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 상품 UI 하단 메뉴(거래내역/매출정보) : 매출 달력의 일별 합계, 선택일 내역, 결제수단별 통계 */
@RunWith(RobolectricTestRunner.class)
public class CalendarFragmentTest {
    /**
     * Holds the running activity; set only by tests that need the UI, and stopped after each test.
     */
    private ProductRig mRig;

    @After
    public void tearDown() throws Exception {
        // Null for tests that build no rig, such as freeProductCountsInTotals.
        if (mRig != null) mRig.stop();
    }

    /**
     * Inserts one trade stamped with the current time; _cancel "1" marks a refund, and _oriAuDate
     * and _oriAuNo point at the trade it cancels.
     */
    private static void trade(BravetoPosSdk _sdk, String _trade, String _cancel, int _money, int _tax, String _target, String _oriAuDate, String _auNo, String _oriAuNo) {
        _sdk.setSqliteDB_InsertTradeData("1000000001", "브라베토 테스트상점", "서울시 중구 세종대로 1", "1234567890", "0212345678", "홍길동",
                _trade, _cancel, _money, "0", _tax, 0, 0, 0, _target, "", "", "", "신용", "", "", "", Utils.getDate("yyMMddHHmmss"), _oriAuDate,
                _auNo, _oriAuNo, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
    }

    private static String text(View _root, int _id) {
        return ((TextView) _root.findViewById(_id)).getText().toString();
    }

    @Test
    public void monthDayAndPayTypeTotals() throws Exception {
        mRig = new ProductRig(false);
        BravetoPosSdk sdk = mRig.act.mBravetoPosSdk;
        String today = Utils.getDate("yyMMddHHmmss");
        // Approved totals: 10,000+1,000 credit, 5,000+500 cash and 3,000 credit make 19,500; the
        // last row refunds approval 00000003 for 3,000.
        trade(sdk, "신용", "0", 10000, 1000, "", "", "00000001", "");
        trade(sdk, "현금", "0", 5000, 500, "개인", "", "00000002", "");
        trade(sdk, "신용", "0", 3000, 0, "", "", "00000003", "");
        trade(sdk, "신용", "1", 3000, 0, "", today, "00000004", "00000003");

        assertTrue(mRig.act.binding.bottomNavigationView.getMenu().findItem(R.id.calendar).isVisible());
        mRig.act.binding.bottomNavigationView.setSelectedItemId(R.id.calendar);
        ProductRig.await(() -> mRig.act.calendarFragment != null && mRig.act.calendarFragment.getView() != null);
        View v = mRig.act.calendarFragment.getView();
        // The month sales figure keeps the refunded trade's 3,000 and reports the refund on its
        // own line.
        assertEquals("월 매출금액 : 19,500원", text(v, R.id.calendar_grid_month_plus));
        assertEquals("월 환불금액 : - 3,000원", text(v, R.id.calendar_grid_month_minus));

        GridView grid = v.findViewById(R.id.calendar_grid_view);
        // The date is yyMMddHHmmss, so characters 4 to 6 are the day of the month.
        int day = Integer.parseInt(today.substring(4, 6));
        // Cells before the 1st are padding; finding the index of day 1 puts day d at first + d -
        // 1. For example, if the month starts in the third cell, first is 2 and day 15 is cell 16.
        int first = 0;
        while (!text(grid.getAdapter().getView(first, null, grid), R.id.day_txt_day).equals("1")) first++;
        View cell = grid.getAdapter().getView(first + day - 1, null, grid);
        assertEquals("19,500 - 3,000", text(cell, R.id.day_txt_plus) + " " + text(cell, R.id.day_txt_minus));
        ProductRig.tapRow(grid, day == 1 ? first + 1 : first);   // 거래 없는 다른 날
        // A day with no trades shows zero for both payment types.
        assertEquals("0원 0원", text(v, R.id.calendar_tvw_credit_money) + " " + text(v, R.id.calendar_tvw_cash_money));
        ProductRig.tapRow(grid, first + day - 1);
        // Credit 14,000 is 11,000 + 3,000, the two approved credit trades with the refund not
        // taken off; cash 5,500 is 5,000 + 500.
        assertEquals("14,000원 5,500원", text(v, R.id.calendar_tvw_credit_money) + " " + text(v, R.id.calendar_tvw_cash_money));

        v.findViewById(R.id.sales_btn_summary).performClick();
        v.findViewById(R.id.sales_btn_search).performClick();
        // The condition is never met, so this is used only as a pause for the search results to
        // land.
        ProductRig.await(() -> false);
        // Card 11,000 is 14,000 less the 3,000 refund; cash stays 5,500.
        assertEquals("11,000원 5,500원", text(v, R.id.sales_tvw_card_money) + " " + text(v, R.id.sales_tvw_cash_money));

        assertTrue(mRig.act.binding.bottomNavigationView.getMenu().findItem(R.id.trade).isVisible());
        mRig.act.binding.bottomNavigationView.setSelectedItemId(R.id.trade);
        ProductRig.await(() -> false);
        // Compares the exact class rather than instanceof.
        assertEquals(TradeFragment.class, mRig.act.getSupportFragmentManager().findFragmentById(R.id.frame_layout).getClass());
    }

    /** 환불 없는 0원 상품도 상품별 합계에 든다 */
    @Test
    public void freeProductCountsInTotals() {
        // A product priced at 0 with count 2; setProductAllTotal is called before the totals are
        // read, and the count must still come out as 2.
        ProductSales sales = new ProductSales();
        sales.addProductAllPay("음료", "서비스커피", "P001", 0, 2, "261217120000");
        sales.setProductAllTotal("P001", "261217120000");
        assertEquals(2, sales.getProductAllTotal().get("P001").mCount);
    }
}
