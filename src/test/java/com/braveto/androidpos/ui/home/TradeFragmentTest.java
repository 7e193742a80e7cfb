/*
 * Checks the trade history screen. One credit trade stamped with the current time and one cash
 * trade with a fixed timestamp are inserted, and the test reaches the history screen by a touch-up
 * on the home history button. It then checks which row ids the search shows for different period
 * and pay-type spinner positions, and opens the cash trade's receipt from its row. The search
 * helper turns the table into a list of clickable row ids, and idle lets both the looper and
 * background threads advance between steps.
 */
package com.braveto.androidpos.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.R;
import com.braveto.androidpos.sdk.BravetoPosSdk;
import com.braveto.androidpos.sdk.Utils;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.stubs.VanStandIn;
import com.braveto.androidpos.ui.receipt.ReceiptCreditFragmentTest;
import com.braveto.androidpos.ui.secui.PrintFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** 거래내역 : 저장된 거래 목록, 기간/결제수단 조회, 목록에서 영수증 열기 */
@RunWith(RobolectricTestRunner.class)
public class TradeFragmentTest {
    /**
     * The one activity shared by the helpers and the test.
     */
    private Main2Activity mAct;

    /**
     * Each of 60 rounds sleeps 5 ms of real time and advances the looper 20 ms, about 300 ms of
     * real time and 1.2 s of looper time in all. The sleeps let work on other threads finish.
     */
    private void idle() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** 조회 버튼 뒤 목록에 보이는 거래 행의 id */
    private List<Integer> search(int _period, int _payType) throws InterruptedException {
        ((Spinner) mAct.findViewById(R.id.trade_spinner_date_type)).setSelection(_period);
        ((Spinner) mAct.findViewById(R.id.trade_spinner_pay_type)).setSelection(_payType);
        // Lets the spinner selection listeners run before the search button reads them.
        idle();
        mAct.findViewById(R.id.trade_btn_search).performClick();
        idle();
        List<Integer> ids = new ArrayList<>();
        ViewGroup table = mAct.findViewById(R.id.trade_tbl_layout);
        // Rows without a click listener are left out. The row view ids are used as trade ids,
        // which is why the test can later find a row by a trade's id.
        for (int i = 0; i < table.getChildCount(); i++) if (table.getChildAt(i).hasOnClickListeners()) ids.add(table.getChildAt(i).getId());
        return ids;
    }

    @Test
    public void listFilterAndOpenReceipt() throws Exception {
        Context ctx = ApplicationProvider.getApplicationContext();
        // Set before the activity is built so it starts with these preferences.
        Setting.setPreference(ctx, "APP_PERMISSION_CHECK", "Y");
        Setting.setPreference(ctx, "PRODUCT_COMMON_APPTOAPP", "COMMON_UI");
        new BravetoPosSdk(Robolectric.setupActivity(android.app.Activity.class)); // 앞 시험의 SDK 대신 새 앱의 것
        mAct = Robolectric.buildActivity(Main2Activity.class).setup().visible().get();
        VanStandIn van = PrintFragmentTest.register(mAct);
        van.stop();
        // The credit trade uses the current time, so a shorter period still includes it. The cash
        // trade passes a customer number, so insertTrade stores no card number for it.
        ReceiptCreditFragmentTest.insertTrade(mAct.mBravetoPosSdk, "신용", Utils.getDate("yyMMddHHmmss"), "11111111", "");
        ReceiptCreditFragmentTest.insertTrade(mAct.mBravetoPosSdk, "현금", "241116103000", "22222222", "01012345678");
        // Index 0 holds the cash row and index 1 the credit row, the reverse of insertion order.
        int cash = mAct.mBravetoPosSdk.getSqliteDB_SelectTradeData().get(0).getid();
        int credit = mAct.mBravetoPosSdk.getSqliteDB_SelectTradeData().get(1).getid();

        mAct.binding.bottomNavigationView.setSelectedItemId(R.id.home);
        idle();
        // A single ACTION_UP event at 0,0 is dispatched, so the button's touch handling is what
        // runs rather than performClick.
        mAct.findViewById(R.id.main2_btn_tradelist).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
        // Position 0 of both spinners lists both rows, credit first. Period position 1 keeps only
        // the current credit trade, and pay-type position 2 keeps only the cash trade.
        assertEquals(List.of(credit, cash), search(0, 0));
        assertEquals(List.of(credit), search(1, 0));
        assertEquals(List.of(cash), search(0, 2));

        // The row's view id is the cash trade's id.
        View row = mAct.findViewById(cash);
        row.performClick();
        idle();
        // Opening the row shows the cash receipt with that trade's approval number.
        assertEquals("22222222", ((TextView) mAct.findViewById(R.id.receiptcash_txt_authno)).getText().toString());
    }
}
