/*
 * Runs a USB credit sale through ReaderStandIn, which shadows the USB connection, and a VanStandIn
 * TCP server loaded from its STORES file. setUp attaches the reader, points the VAN settings at
 * the server and registers the reader's serial. It then waits until the AutoDetectDevices callback
 * has copied the first detected device's address into the SDK. credit() sets the TID, starts
 * CreditIC and waits until either the listener reports a code or a sign pad is started. An
 * over-limit sale stops at the sign pad until Req_tcp_Credit continues it.
 */
package com.braveto.androidpos.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.braveto.androidpos.SignPadActivity;
import com.braveto.androidpos.sdk.db.sqliteDbSdk;
import com.braveto.androidpos.sdk.Devices.AutoDetectDevices;
import com.braveto.androidpos.stubs.ReaderStandIn;
import com.braveto.androidpos.stubs.VanStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/** USB 신용 결제 : 리더기 대역(카드읽기, 2차 제너레이션) 과 VAN 대역을 거쳐 결과 맵과 거래 DB 까지 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReaderStandIn.Connection.class)
public class PaymentSdkTest {
    private final String[] mCode = new String[1];
    private HashMap<String, String> mResult;
    private Activity mActivity;
    private BravetoPosSdk mSdk;
    private ReaderStandIn mReader;
    private VanStandIn mVan;

    @Before
    public void setUp() throws Exception {
        // The serial given here is the same as REGIST_DEVICE_SN below, so the registered-reader
        // check passes.
        mReader = ReaderStandIn.attach("KRE-STANDIN", "KRE0000001", "9410123456781234");
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        mSdk = new BravetoPosSdk(mActivity);
        mVan = new VanStandIn(new File(VanStandIn.STORES));
        Setting.setIPAddress(mActivity, "127.0.0.1");
        Setting.setVanPORT(mActivity, String.valueOf(mVan.start(0)));
        Setting.setPreference(mActivity, "SELECTED_CARD_READER_OPTION", "카드리더기");
        Setting.setPreference(mActivity, "REGIST_DEVICE_SN", "KRE0000001");
        new AutoDetectDevices(mActivity, (state, count, evt) -> mSdk.setICReaderAddr(mSdk.mDevicesList.get(0).getmAddr()));
        // Until the detect callback runs, getICReaderAddr is empty and no sale could reach the
        // reader.
        await(() -> !mSdk.getICReaderAddr().equals(""));
    }

    @After
    public void tearDown() throws Exception {
        mVan.stop();
        mReader.detach();
    }

    /**
     * Polls up to 1000 times at 10 ms, about 10 s. The main looper is idled between checks so
     * callbacks posted there run.
     */
    private void await(BooleanSupplier _done) throws InterruptedException {
        for (int i = 0; i < 1000 && !_done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private PaymentSdk credit(String _tid, String _money) throws InterruptedException {
        Setting.setPreference(mActivity, "TID", _tid);
        PaymentSdk pay = new PaymentSdk(1, false, (msg, code, data) -> {
            mCode[0] = code;
            mResult = data;
        });
        pay.CreditIC(mActivity, _tid, _money, 0, 0, 0, "0", "", "", "", "", "", "0",
                "브라베토 테스트상점", "서울시 중구 세종대로 1", "1234567890", "0212345678", "홍길동", 0, null, true);
        // There are two exit conditions. A sale needing a signature starts SignPadActivity for a
        // result and calls the listener only after it is continued.
        await(() -> mCode[0] != null || shadowOf(mActivity).peekNextStartedActivityForResult() != null);
        return pay;
    }

    @Test
    public void approvalOverNoSignLimitSignsThenStores() throws Exception {
        PaymentSdk pay = credit("1000000001", "60000");
        // The started activity and its request code show the sale paused for a signature rather
        // than finishing.
        ShadowActivity.IntentForResult sign = shadowOf(mActivity).getNextStartedActivityForResult();
        assertEquals(SignPadActivity.class.getName(), sign.intent.getComponent().getClassName());
        assertEquals(PaymentSdk.REQUEST_SIGNPAD, sign.requestCode);

        // Continues the paused sale with the signature bytes, which sends the VAN request for this
        // TID.
        pay.Req_tcp_Credit("1000000001", new byte[]{'B', 'M'}, "", "", "");
        await(() -> mCode[0] != null);
        assertEquals("COMPLETE_IC", mCode[0]);
        assertEquals("0000", mResult.get("AnsCode"));
        assertEquals("A15", mResult.get("TrdType"));
        // The last frame written to the reader carries 0x20 at index 3, which confirms the step
        // after VAN approval reached the reader.
        assertEquals(0x20, mReader.received.get(mReader.received.size() - 1)[3]);
        sqliteDbSdk.DBTradeResult row = mSdk.getSqliteDB_SelectTradeLastData("1000000001");
        // The saved row's approval number, money and card suffix must match the VAN result.
        assertEquals(mResult.get("AuNo"), row.getAuNum());
        assertEquals("60000", row.getMoney());
        assertTrue(row.getCardNum().endsWith("1234"));
    }

    @Test
    public void unknownTidDeclinedByVan() throws Exception {
        // TID 1000000009 is not in the VAN's store list. The small 1004 amount finishes without a
        // signature.
        credit("1000000009", "1004");
        assertEquals("COMPLETE_IC", mCode[0]);
        // A decline still arrives as COMPLETE_IC, with answer code 7001.
        assertEquals("7001", mResult.get("AnsCode"));
        // A declined sale writes no trade row for that TID.
        assertEquals(0, mSdk.getSqliteDB_SelectTradeData("1000000009").size());
    }
}
