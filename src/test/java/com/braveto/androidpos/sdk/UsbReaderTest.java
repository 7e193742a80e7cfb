package com.braveto.androidpos.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.braveto.androidpos.sdk.Devices.AutoDetectDevices;
import com.braveto.androidpos.sdk.Devices.Devices;
import com.braveto.androidpos.stubs.ReaderStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/** USB 리더기 : 장치 검색, 초기화/장치정보, 프린트가 FTDISerial 을 거쳐 리더기 대역까지 가고 응답이 돌아온다 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReaderStandIn.Connection.class)
public class UsbReaderTest {
    private BravetoPosSdk sdk;
    private ReaderStandIn reader;

    @Before
    public void setUp() {
        reader = ReaderStandIn.attach("KMP-C102", "1234567890", "9410123456781234");
        sdk = new BravetoPosSdk(Robolectric.buildActivity(Activity.class).setup().get());
    }

    private static <T> T await(AtomicReference<T> _res) throws InterruptedException {
        for (int i = 0; i < 1000 && _res.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return _res.get();
    }

    @Test
    public void detectsReaderThenInitAndInfo() throws Exception {
        AtomicReference<Integer> count = new AtomicReference<>();
        new AutoDetectDevices(sdk.activity, (state, n, evt) -> count.set(n));
        assertEquals(1, (int) await(count));
        Devices device = sdk.mDevicesList.get(0);
        assertEquals("1234567890", device.getDeviceSerial());
        assertTrue(device.getName().startsWith("KMP-C102"));
        assertEquals("1", device.getNfcUse());
        assertTrue(sdk.CheckConnectedUsbSerialState(device.getmAddr()));

        AtomicReference<byte[]> init = new AtomicReference<>();
        sdk.__PosInit("99", (data, len) -> init.set(len == -1 ? new byte[5] : data), device.getmAddr());
        assertEquals(Command.ACK, await(init)[3]);

        AtomicReference<byte[]> info = new AtomicReference<>();
        sdk.__PosInfo("20260101120000", (data, len) -> info.set(len == -1 ? new byte[5] : data), new String[]{device.getmAddr()});
        KByteArray data = new KByteArray(await(info));
        assertEquals('Y', new String(data.CutToSize(4)).charAt(3));
        data.CutToSize(32);
        assertEquals("1234567890", new String(data.CutToSize(10)));
    }

    @Test
    public void printReachesReader() throws Exception {
        sdk.mSerial.devicePermission(null);
        AtomicReference<byte[]> res = new AtomicReference<>();
        sdk.__USBPrinter(Command.BLEPrintParser("\u001bE\u0001합계 1,000원\u001bE\u0000\n"), (data, len) -> res.set(len == -1 ? new byte[5] : data), reader.device.getDeviceName());
        byte[] reply = await(res);
        assertEquals(Command.PrintSumsung, reply[3]);
        assertEquals('0', reply[4]);
        assertTrue(reader.printed.toString().contains("합계 1,000원"));
    }
}
