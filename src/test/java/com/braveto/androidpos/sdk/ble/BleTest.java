package com.braveto.androidpos.sdk.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.ListView;

import com.braveto.androidpos.R;
import com.braveto.androidpos.sdk.BlePaymentSdk;
import com.braveto.androidpos.sdk.BravetoPosSdk;
import com.braveto.androidpos.sdk.Command;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.stubs.BleReaderStandIn;
import com.braveto.androidpos.stubs.VanStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;

/** BLE reader jobs against the BLE reader stand-in (Robolectric's Bluetooth shadows) */
@RunWith(RobolectricTestRunner.class)
public class BleTest {
    private Activity mActivity;
    private BravetoPosSdk mSdk;
    private BleReaderStandIn mReader;

    @Before
    public void start() {
        mActivity = Robolectric.setupActivity(Activity.class);
        shadowOf(mActivity.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        mReader = BleReaderStandIn.attach(mActivity);
        mSdk = new BravetoPosSdk(mActivity);
        Setting.setBleAddr("");
        Setting.setBleName("");
    }

    /** the device list (Settings > Device > BLE > 연결) : the reader is picked, connected and remembered */
    @Test
    public void connectFromDeviceList() {
        MyBleListDialog dialog = new MyBleListDialog(mActivity);
        dialog.show();
        ShadowLooper.idleMainLooper();
        ListView list = dialog.findViewById(R.id.list_view);
        shadowOf(list).performItemClick(0);
        ShadowLooper.idleMainLooper();

        assertEquals("리더기에 연결하였습니다", ShadowToast.getTextOfLatestToast());
        assertTrue(mSdk.BleIsConnected());
        assertEquals(BleReaderStandIn.NAME, Setting.getBleName());
        assertEquals(BleReaderStandIn.ADDR, Setting.getPreference(mActivity, "BLE_LAST_ADDR"));
    }

    /** a receipt printed on the BLE reader's printer: init "99", then the print frame; the reader answers C6 '0' */
    @Test
    public void printReceipt() {
        connect();
        byte[][] result = new byte[1][];
        mSdk.__BLEDeviceInit(null, "99");
        mSdk.__Printer(Command.BLEPrintParser("신용 승인\n합계 1,004원\n"), res -> result[0] = res);
        ShadowLooper.idleMainLooper();

        assertEquals((byte) 0xC6, result[0][3]);
        assertEquals('0', result[0][4]);
        assertTrue(mReader.reader.printed.toString().contains("합계 1,004원"));
    }

    /** a BLE credit approval under the no-sign limit : card read, VAN stand-in A10, second EMV step, trade row */
    @Test
    public void creditApproval() throws Exception {
        VanStandIn van = new VanStandIn(new File(VanStandIn.STORES));
        Setting.setIPAddress(mActivity, "127.0.0.1");
        Setting.setVanPORT(mActivity, String.valueOf(van.start(0)));
        Setting.setPreference(mActivity, "TID", "1000000001");
        connect();
        String[] code = new String[1];
        HashMap<String, String> result = new HashMap<>();
        new BlePaymentSdk(1, (msg, c, data) -> {
            result.putAll(data);
            code[0] = c;
        }).CreditIC(mActivity, "1000000001", "1004", 0, 0, 0, "0", "", "", "", "", "", false, "0",
                "브라베토 테스트상점", "서울시 중구 세종대로 1", "1234567890", "0212345678", "홍길동", null);
        for (int i = 0; i < 1000 && code[0] == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        van.stop();

        assertEquals("COMPLETE_IC", code[0]);
        assertEquals("0000", result.get("AnsCode"));
        assertEquals(0x20, mReader.reader.received.get(mReader.reader.received.size() - 1)[3]);
        assertEquals(result.get("AuNo"), mSdk.getSqliteDB_SelectTradeLastData("1000000001").getAuNum());
        assertTrue(result.get("CardNo").endsWith(BleReaderStandIn.CARD_NO.substring(12)));
    }

    private void connect() {
        mSdk.BleConnect(mActivity, BleReaderStandIn.ADDR, BleReaderStandIn.NAME);
        Setting.setBleName(BleReaderStandIn.NAME);
        ShadowLooper.idleMainLooper();
    }
}
