/*
 * Talks to a VanStandIn over TCP through BravetoPosSdk's VAN requests. call() hands a listener to
 * a request lambda, pumps the main looper until reply bytes arrive, and parses them with
 * CCTcpPacket. field() decodes one reply field as EUC-KR. Tests cover the parser alone, store
 * registration (D10 answered by D15), and credit approval and cancel (A10, and A20 answered by
 * A25), including a repeated cancel. A final test sends a corrupted packet that makes the client
 * report ERR_NAK to mVanStateListener.
 */
package com.braveto.androidpos.sdk.van;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.braveto.androidpos.sdk.BravetoPosSdk;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.sdk.Utils;
import com.braveto.androidpos.stubs.VanStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.Charset;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class VanTest {
    /**
     * Every request and the parser test share this TID and the yyMMddHHmmss timestamp.
     */
    private static final String TID = "1000000001", NOW = "240131235959";
    private VanStandIn mVan;
    private BravetoPosSdk mSdk;

    @Before
    public void setUp() throws Exception {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        mSdk = new BravetoPosSdk(act);
        mVan = new VanStandIn(new File(VanStandIn.STORES));
        Setting.setIPAddress(act, "127.0.0.1");
        Setting.setVanPORT(act, String.valueOf(mVan.start(0)));
    }

    @After
    public void tearDown() throws Exception {
        mVan.stop();
    }

    private Utils.CCTcpPacket call(Consumer<TcpInterface.DataListener> _request) throws Exception {
        byte[][] got = new byte[1][];
        _request.accept(d -> got[0] = d);
        // Waits at most 800 rounds of 25 ms, about 20 s. Idling the main looper lets a reply
        // posted there reach the listener.
        for (int i = 0; i < 800 && got[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return new Utils.CCTcpPacket(got[0]);
    }

    private static String field(Utils.CCTcpPacket _p, int _i) {
        return new String(_p.getResData().get(_i), Charset.forName("EUC-KR"));
    }

    @Test
    public void replyParserSplitsHeaderAndFields() {
        // This reply carries five data fields. The null fourth field parses back as an empty
        // string.
        byte[] p = Utils.MakeTcpPacket("A15", TID, NOW, "0000", "정상승인", "12345678", null, new byte[]{1});
        Utils.CCTcpPacket c = new Utils.CCTcpPacket(p);
        assertEquals("A15" + TID + NOW, c.getResponseCode() + c.getTerminalID() + c.getDate());
        assertEquals(5, c.getResData().size());
        assertEquals("정상승인", field(c, 1));
        assertEquals("", field(c, 3));
        // Flipping one bit at byte 20 leaves the parser with an empty response code.
        p[20] ^= 1;
        assertEquals("", new Utils.CCTcpPacket(p).getResponseCode());
    }

    private Utils.CCTcpPacket register(String _bsn) throws Exception {
        // Registration sends D10 with the given business number and the reader serial KRE0000001.
        return call(l -> mSdk.___registedShopInfo_KeyDownload("D10", TID, NOW, Constants.TEST_SOREWAREVERSION, "",
                "0003", "MDO", _bsn, "KRE0000001", "", "00:00:00:00:00:00", l));
    }

    @Test
    public void storeRegistrationAtVan() throws Exception {
        Utils.CCTcpPacket c = register("1234567890");
        assertEquals("D15", c.getResponseCode());
        assertEquals("0000", field(c, 0));
        // On success, field 23 holds the TID and field 24 the store name from the VAN's store
        // list.
        assertEquals(TID, field(c, 23));
        assertEquals("브라베토 테스트상점", field(c, 24));
        // A business number the VAN does not know is refused.
        assertNotEquals("0000", field(register("9999999999"), 0));
    }

    private Utils.CCTcpPacket ictrade(String _type, String _ori, String _card) throws Exception {
        // Only the trade type, the original-trade string and the card number vary. Amount "1004"
        // and the other fields stay fixed.
        return call(l -> mSdk.___ictrade(_type, TID, NOW, Constants.TEST_SOREWAREVERSION, "",
                _ori, "K", _card, "", null, "1004", "91", "0", "0", "", "0", "", "", " ", "", "", null,
                "", "", "", "", "", "", "", "", "", null, "4", "", "", null, "", "", "", "", "mac", "hw", l));
    }

    @Test
    public void creditApprovalThenCancel() throws Exception {
        Utils.CCTcpPacket ok = ictrade("A10", "", "9410123412341234");
        assertEquals("0000", field(ok, 0));
        // A successful approval leaves EOT result 1.
        assertEquals(1, Setting.getEOTResult());
        // The original-trade key joins "a", the reply date's yyMMdd and the approval number from
        // field 2.
        String ori = "a" + ok.getDate().substring(0, 6) + field(ok, 2);
        Utils.CCTcpPacket cancel = ictrade("A20", ori, "");
        assertEquals("A25", cancel.getResponseCode());
        // The cancel is sent with an empty card, yet its reply returns the original card in field
        // 4.
        assertEquals("0000" + "9410123412341234", field(cancel, 0) + field(cancel, 4));
        // Cancelling the same original twice is refused.
        assertNotEquals("0000", field(ictrade("A20", ori, ""), 0));
    }

    @Test
    public void naksFromVanReportError() throws Exception {
        int[] state = {0};
        mSdk.mVanStateListener = (id, connect, msg) -> state[0] = id;
        byte[] p = Utils.MakeTcpPacket("A10", TID, NOW, "x");
        // Flipping the low bit of the last byte makes the VAN answer with a NAK. The client then
        // passes ERR_NAK as the id to mVanStateListener.
        p[p.length - 1] ^= 1;
        // The data listener sets 1 if an ordinary reply arrives. Either path ends the wait, and
        // only the NAK path passes the assertion.
        mSdk.___VanSend(p, d -> state[0] = 1);
        for (int i = 0; i < 800 && state[0] == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(TcpClient.ERR_NAK, state[0]);
    }
}
