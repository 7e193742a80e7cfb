/*
 * Issues one cash receipt through PaymentSdk against the ReaderStandIn reader and a local
 * VanStandIn server. It then checks the callback result, the last frame the reader received and
 * the stored trade row. The test attaches the reader, creates the SDK, points it at the server and
 * sets the TID and reader preferences. It waits for auto-detection to record the reader, then
 * calls CashRecipt and polls until the callback reports.
 */
package com.braveto.androidpos.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.braveto.androidpos.sdk.Devices.AutoDetectDevices;
import com.braveto.androidpos.sdk.db.sqliteDbSdk;
import com.braveto.androidpos.stubs.ReaderStandIn;
import com.braveto.androidpos.stubs.VanStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/** USB 현금영수증 발급 (B10) : 리더기 대역에서 카드(MSR) 번호를 읽고 VAN 대역 승인 → "현금" 저장 → COMPLETE_IC */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReaderStandIn.Connection.class)
public class CashReceiptTest {
    private ReaderStandIn mReader;
    private VanStandIn mVan;

    @After
    public void tearDown() throws Exception {
        mVan.stop();
        mReader.detach();
    }

    /**
     * Unlike the idleFor loops in other tests, idle() runs only main-looper tasks already due and
     * does not advance the clock; real 10 ms sleeps let other threads progress, for up to about
     * ten seconds.
     */
    private static void await(BooleanSupplier _done) throws InterruptedException {
        for (int i = 0; i < 1000 && !_done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void swipedCardIssuesAndStores() throws Exception {
        mReader = ReaderStandIn.attach("KRE-STANDIN", "KRE0000001", "9410123456781234");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BravetoPosSdk sdk = new BravetoPosSdk(activity);
        mVan = new VanStandIn(new File(VanStandIn.STORES));
        Setting.setIPAddress(activity, "127.0.0.1");
        // The server's port, chosen by start(0), is stored as the VAN port on the loopback
        // address.
        Setting.setVanPORT(activity, String.valueOf(mVan.start(0)));
        Setting.setPreference(activity, "SELECTED_CARD_READER_OPTION", "카드리더기");
        Setting.setPreference(activity, "REGIST_DEVICE_SN", "KRE0000001");
        Setting.setPreference(activity, "TID", "1000000001");
        // Records the first detected device as the IC reader; await below waits until that address
        // is set.
        new AutoDetectDevices(activity, (state, count, evt) -> sdk.setICReaderAddr(sdk.mDevicesList.get(0).getmAddr()));
        await(() -> !sdk.getICReaderAddr().equals(""));
        String[] code = new String[1];
        HashMap<String, HashMap<String, String>> result = new HashMap<>();
        // The callback overwrites the code and the data map on every call, and polling stops once
        // any code has arrived.
        new PaymentSdk(1, false, (msg, c, data) -> {
            result.put("", data);
            code[0] = c;
        }).CashRecipt(activity, "B10", "1000000001", "11000", 1000, 0, 0, 2, "S", "", "", "", "", "",
                "브라베토 테스트상점", "서울시 중구 세종대로 1", "1234567890", "0212345678", "홍길동", null);
        await(() -> code[0] != null);
        assertEquals("COMPLETE_IC", code[0]);
        // The B10 request comes back with B15 as TrdType in the response data.
        assertEquals("B15", result.get("").get("TrdType"));
        // The reader keeps every frame it receives in order; only the last one is examined here.
        assertEquals('B', mReader.received.get(mReader.received.size() - 1)[4]);
        sqliteDbSdk.DBTradeResult row = sdk.getSqliteDB_SelectTradeLastData("1000000001");
        assertEquals("현금", row.getTrade());
        // The stored approval number must match the one in the callback data.
        assertEquals(result.get("").get("AuNo"), row.getAuNum());
        assertEquals("사업", row.getCashTarget());
        assertEquals("Msr", row.getCashMethod());
        // The stored number keeps the first six and last four digits of the reader's card number
        // and masks the six in between.
        assertEquals("941012******1234", row.getCashNum());
    }
}
