package com.braveto.androidpos.ui.home;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.braveto.androidpos.CreditEasyLoadingActivity;
import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.R;
import com.braveto.androidpos.sdk.db.sqliteDbSdk;
import com.braveto.androidpos.stubs.ReaderStandIn;
import com.braveto.androidpos.ui.secui.ProductRig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** 상품 UI 홈 : 분류/상품 선택, 장바구니 +/-/삭제, 결제 -> 상품결제 신용(USB 리더기) -> 상품내역이 있는 영수증, 비워진 장바구니 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReaderStandIn.Connection.class)
public class HomeProductFragmentTest {
    private ProductRig mRig;
    private ReaderStandIn mReader;

    /**
     * Both fields may still be null if the test failed before creating them, so each is checked
     * before it is released.
     */
    @After
    public void tearDown() throws Exception {
        if (mRig != null) mRig.stop();
        if (mReader != null) mReader.detach();
    }

    /**
     * Casts whatever view has the id, so a non-TextView id fails here with a ClassCastException
     * rather than in an assertion.
     */
    private static String text(View _root, int _id) {
        return ((TextView) _root.findViewById(_id)).getText().toString();
    }

    @Test
    public void cartThenCreditReceiptWithProducts() throws Exception {
        mReader = ReaderStandIn.attach("KRE-STANDIN", "KRE0000001", "9410123456781234");
        mRig = new ProductRig(true);
        Main2Activity act = mRig.act;
        mRig.login("7");
        // Each row is index, name, category and price. Two rows share the first category, which is
        // why exactly two category buttons are expected below.
        for (String[] p : new String[][]{{"0", "아메리카노", "음료", "3000"}, {"1", "라떼", "음료", "4000"}, {"2", "치즈케이크", "디저트", "5500"}}) {
            // The index is appended to fixed code prefixes, so each product gets a distinct
            // sequence and code. The price string is passed twice, in the price slot and again
            // near the end.
            act.mBravetoPosSdk.setSqliteDB_InsertProductInfo("1000000001", "10000000010070000" + p[0], 7, "0000" + p[0], p[1], p[2], p[3],
                    "2026-12-16 10:00:00", "", 1, "", "", 1, 0, 0, 10, "0", 1, 0, 0, 0, "0", p[3], 0);
        }
        // Runs only after all three inserts, so the product UI is initialised with the full set.
        act.mBravetoPosSdk.ProductUIInit();
        // 상품 화면이 그려지기(100 ms) 전에 거래내역으로 떠났다 돌아온다
        act.binding.bottomNavigationView.setSelectedItemId(R.id.home);
        // Runs the queued main-looper work once so the home fragment is attached before the screen
        // is switched away.
        shadowOf(getMainLooper()).idle();
        act.binding.bottomNavigationView.setSelectedItemId(R.id.trade);
        // The condition never becomes true, so this call only lets real time and the main looper
        // run, giving the trade screen time to settle.
        ProductRig.await(() -> false);
        act.binding.bottomNavigationView.setSelectedItemId(R.id.home);
        ProductRig.await(() -> false);
        View home = act.getSupportFragmentManager().findFragmentById(R.id.frame_layout).getView();
        LinearLayout categories = home.findViewById(R.id.method_LinearLayout_category);
        // Three products but only two distinct categories give two category buttons.
        assertEquals(2, categories.getChildCount());
        GridView grid = home.findViewById(R.id.method_scroll_product);
        // Taps the first two products of the first category (3,000 + 4,000), then the first
        // product of the second category (5,500), for 3,000 + 4,000 + 5,500 = 12,500.
        ProductRig.tapRow(grid, 0);
        ProductRig.tapRow(grid, 1);
        categories.getChildAt(1).performClick();
        ProductRig.tapRow(grid, 0);
        ProductRig.await(() -> false);
        assertEquals("결 제 : 12,500원", text(home, R.id.product_btn_trade));

        ListView cart = home.findViewById(R.id.method_result_product);
        // Plus is pressed with no cart line chosen, and the unchanged 12,500 below shows it adds
        // nothing.
        home.findViewById(R.id.product_btn_plus).performClick();
        assertEquals("결 제 : 12,500원", text(home, R.id.product_btn_trade));
        cart.getAdapter().getView(1, null, cart).findViewById(R.id.result_layout).performClick();
        home.findViewById(R.id.product_btn_minus).performClick();
        cart.getAdapter().getView(0, null, cart).findViewById(R.id.result_layout).performClick();
        home.findViewById(R.id.product_btn_plus).performClick();
        assertEquals("결 제 : 11,500원", text(home, R.id.product_btn_trade));
        assertEquals("상 품 : 2개, 합 계 : 3개", text(home, R.id.product_result_trade_txt));

        home.findViewById(R.id.product_btn_trade).performClick();
        // The pay fragment is created asynchronously, so the test waits for both the field and its
        // view before touching its buttons.
        ProductRig.await(() -> act.productPayFragment != null && act.productPayFragment.getView() != null);
        // Advances the main-looper clock four seconds before the credit button is pressed.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        act.productPayFragment.getView().findViewById(R.id.pay_btn_credit).performClick();
        // Robolectric records started activities instead of launching them, so the loading
        // activity is built by hand from the captured intent.
        Intent pay = shadowOf(act).getNextStartedActivity();
        assertEquals(CreditEasyLoadingActivity.class.getName(), pay.getComponent().getClassName());
        CreditEasyLoadingActivity loading = Robolectric.buildActivity(CreditEasyLoadingActivity.class, pay).setup().get();
        ProductRig.await(() -> shadowOf(loading).peekNextStartedActivity() != null);
        Intent done = shadowOf(loading).getNextStartedActivity();
        // Expects the returned intent to carry data "last" and type "credit". On failure the
        // message shows the whole extras bundle.
        assertEquals(done.getExtras().toString(), "last credit", done.getStringExtra("data") + " " + done.getStringExtra("type"));

        // Building Main2Activity from that intent stands for the return from the loading screen to
        // the receipt.
        Main2Activity receipt = Robolectric.buildActivity(Main2Activity.class, done).setup().get();
        ProductRig.await(() -> false);
        LinearLayout lines = receipt.findViewById(R.id.receiptcredit_list_product_detail);
        // One receipt line per distinct product left in the cart.
        assertEquals(2, lines.getChildCount());
        // A top above 0 shows the second line was laid out below the first rather than on top of
        // it.
        assertTrue("두 번째 상품 줄은 첫 줄 아래", lines.getChildAt(1).getTop() > 0);
        sqliteDbSdk.DBTradeResult row = act.mBravetoPosSdk.getSqliteDB_SelectTradeLastData("1000000001");
        // The stored trade amount matches the 11,500 pay total.
        assertEquals("11500", row.getMoney());
        assertTrue(lines.getChildAt(0).toString(), ((TextView) ((LinearLayout) lines.getChildAt(0)).getChildAt(0)).getText().toString().contains("아메리카노"));

        // 승인된 상품 거래 뒤 장바구니는 비어 다음 거래는 새로 담은 상품만
        receipt.binding.bottomNavigationView.setSelectedItemId(R.id.home);
        ProductRig.await(() -> false);
        View next = receipt.getSupportFragmentManager().findFragmentById(R.id.frame_layout).getView();
        // Taps only the first product, 3,000, so any cart line kept from the paid trade would push
        // the total above 3,000.
        ProductRig.tapRow(next.findViewById(R.id.method_scroll_product), 0);
        ProductRig.await(() -> false);
        assertEquals("결 제 : 3,000원", text(next, R.id.product_btn_trade));
    }
}
