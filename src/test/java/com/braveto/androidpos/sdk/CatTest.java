/*
 * Drives CAT-mode payments end to end against a local CatStandIn server. setUp points both the CAT
 * VAN address and the CAT print address at that server's port and switches the payment device type
 * to CAT. Each test then sends one request through CatPaymentSdk and pumps the main looper until
 * the listener fires. It then checks the listener's code and result map, the trade row saved under
 * CatStandIn's TID, or CatStandIn's own balance and printed text. sdk() clears the shared result
 * slots before every request, so waitFor can treat a non-null code as its finish signal.
 */
package com.braveto.androidpos.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.braveto.androidpos.CashICLoadingActivity;
import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.sdk.db.sqliteDbSdk;
import com.braveto.androidpos.sdk.van.Constants;
import com.braveto.androidpos.stubs.CatStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;

/** CAT 모드 (환경설정 > 장치 > CAT 이 스탠드인을 가리킴) 의 신용 승인/취소, 간편결제, 현금IC 구매, CAT 프린트 */
@RunWith(RobolectricTestRunner.class)
public class CatTest {
    private CatStandIn mCat;
    private Activity mAct;
    private BravetoPosSdk mSdk;
    /**
     * Index 0 holds the listener's message and index 1 its code. The listener writes them and the
     * tests read them after waitFor.
     */
    private final String[] mGot = new String[2];
    private HashMap<String, String> mMap;

    @Before
    public void setUp() throws Exception {
        mAct = Robolectric.buildActivity(Activity.class).setup().get();
        mSdk = new BravetoPosSdk(mAct);
        mCat = new CatStandIn();
        // The port returned by start is the one every CAT setting below must name. A test that
        // skips setUp has no server to reach.
        int port = mCat.start(0);
        // CatFragment 저장과 같은 순서 : 설정값, CAT 주소, 결제장치, 프린트 주소
        Setting.setCatIPAddress(mAct, "127.0.0.1");
        Setting.setCatVanPORT(mAct, String.valueOf(port));
        // Besides the stored preferences, the SDK instance is also given the same host and port
        // directly.
        mSdk.resetCatServerIPPort("127.0.0.1", port);
        Setting.setPreference(mAct, "APPLICATION_PAYMENT_DEVICE_TYPE", "CAT");
        Setting.DeviceType(mAct);
        mSdk.resetCatPrintIPPort("127.0.0.1", port);
    }

    @After
    public void tearDown() throws Exception {
        // Stops CatStandIn so the next test's setUp starts a new server on a new port.
        mCat.stop();
    }

    /**
     * Builds a CatPaymentSdk whose listener copies message, code and map into the fields. Clearing
     * mGot first keeps the previous request's code from ending the next waitFor at once.
     */
    private CatPaymentSdk sdk(Constants.CatPayType _type) {
        mGot[0] = mGot[1] = null;
        return new CatPaymentSdk(mAct, _type, (msg, code, map) -> {
            mGot[0] = msg;
            mGot[1] = code;
            mMap = map;
        });
    }

    /**
     * Polls at most 800 times. Each round sleeps 25 ms of real time, about 20 s in total, and
     * advances the main looper's clock by 100 ms so posted and delayed callbacks run. On timeout
     * it returns quietly, and the assertions that follow fail instead.
     */
    private void waitFor(java.util.function.BooleanSupplier _done) throws Exception {
        for (int i = 0; i < 800 && !_done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Every credit, easy-pay and cancel case goes through PayCredit with the Credit pay type and
     * the same 10000 / 1000 amounts. Only the cancel flag, the original date and number, and the
     * QR code and kind change between calls.
     */
    private void pay(boolean _cancel, String _auDate, String _auNo, String _qr, String _kind) throws Exception {
        CatPaymentSdk cat = sdk(Constants.CatPayType.Credit);
        cat.PayCredit(mAct, "", "10000", "1000", "0", "0", _auDate, _auNo, "", "0", _cancel, _qr, _kind, false,
                "가게", "주소", "1234567890", "0200000000", "대표", null);
        waitFor(() -> mGot[1] != null);
    }

    @Test
    public void creditApprovalThenCancel() throws Exception {
        pay(false, "", "", "", "");
        assertEquals("COMPLETE_IC", mGot[1]);
        assertEquals("0000", mMap.get("AnsCode"));
        sqliteDbSdk.DBTradeResult row = mSdk.getSqliteDB_SelectTradeLastData(mCat.mTid);
        // Four columns are joined so one assertion checks trade label, cancel flag "0", money
        // "10000" and the masked card number together.
        assertEquals("신용(CAT)" + "0" + "10000" + "941012******1234", row.getTrade() + row.getCancel() + row.getMoney() + row.getCardNum());

        // The original approval is identified by the first six characters of TrdDate plus AuNo.
        // Both are passed back as the cancel's original date and number.
        String auDate = mMap.get("TrdDate").substring(0, 6), auNo = mMap.get("AuNo");
        pay(true, auDate, auNo, "", "");
        assertEquals("0000", mMap.get("AnsCode"));
        assertEquals("1" + auNo, mSdk.getSqliteDB_SelectTradeLastData(mCat.mTid).getCancel() + mSdk.getSqliteDB_SelectTradeLastData(mCat.mTid).getOriAuNum());
        // Cancelling the same approval a second time must come back with a non-"0000" answer code.
        pay(true, auDate, auNo, "", "");
        assertNotEquals("0000", mMap.get("AnsCode"));
    }

    @Test
    public void easyPayOnCat() throws Exception {
        // Passing a QR code with kind "Kakao" makes this an easy payment. The stored card number
        // keeps the first 6 and last 4 digits: 281006********9012.
        pay(false, "", "", "281006123456789012", "Kakao");
        assertEquals("0000", mMap.get("AnsCode"));
        sqliteDbSdk.DBTradeResult row = mSdk.getSqliteDB_SelectTradeLastData(mCat.mTid);
        assertEquals("간편카카오(CAT)" + "281006********9012", row.getTrade() + row.getCardNum());
    }

    @Test
    public void cashIcPurchaseThroughLoader() throws Exception {
        // The amounts add up to the total: 9000 trade + 900 tax + 100 tax-free = 10000, the same
        // as TotalAmt and EdtMoney.
        Intent in = new Intent(mAct, CashICLoadingActivity.class).putExtra("PreviewActivity", "ProductPayFragment").putExtra("TrdType", "C10")
                .putExtra("TermID", "").putExtra("TrdAmt", 9000).putExtra("TaxAmt", 900).putExtra("SvcAmt", 0).putExtra("TaxFreeAmt", 100)
                .putExtra("AuDate", "").putExtra("AuNo", "").putExtra("TotalAmt", "10000").putExtra("DirectTrade", "0")
                .putExtra("CardInfo", "0").putExtra("Cancel", false).putExtra("StoreName", "가게").putExtra("EdtMoney", "10000");
        CashICLoadingActivity act = Robolectric.buildActivity(CashICLoadingActivity.class, in).setup().get();
        // The loader finishes by starting another activity, so the wait ends when that start is
        // recorded.
        waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
        // The loader hands Main2Activity data "last", type "cashic" and the CatStandIn TID,
        // checked as one joined string.
        assertEquals("last" + "cashic" + mCat.mTid, next.getStringExtra("data") + next.getStringExtra("type") + next.getStringExtra("TermID"));
        sqliteDbSdk.DBTradeResult row = mSdk.getSqliteDB_SelectTradeLastData(mCat.mTid);
        assertEquals("현금IC(CAT)" + "0" + "100234***8901", row.getTrade() + row.getCancel() + row.getCashNum());
        // A 10000 purchase leaves 490000 in CatStandIn's account.
        assertEquals(490000, mCat.mBalance);
    }

    @Test
    public void receiptPrintedOnCatPrinter() throws Exception {
        // A Print-type CatPaymentSdk sends the text as-is. CatStandIn records it, and the listener
        // reports COMPLETE_PRINT.
        CatPaymentSdk cat = sdk(Constants.CatPayType.Print);
        cat.Print(mAct, "신용승인\n금액 11,000원\n", false);
        waitFor(() -> mGot[1] != null);
        assertEquals("COMPLETE_PRINT", mGot[1]);
        assertEquals("신용승인\n금액 11,000원\n", mCat.mPrinted.get(0));
    }
}
