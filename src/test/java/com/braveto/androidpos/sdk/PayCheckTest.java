/*
 * Walks CreditCashInCheck through its refusal order on one SDK. With no device type it returns a
 * setup message and also shows it as a toast. After each preference is added it moves on to the
 * next message: store registration, then a connected device, then a matching serial. It returns
 * "TRUE" only once the connected reader's serial equals REGIST_DEVICE_SN.
 */
package com.braveto.androidpos.sdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.braveto.androidpos.sdk.Devices.Devices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 결제 전 체크 : 장치설정, 가맹점 등록, 연결된 리더기가 장치설정에서 등록한 리더기인지 */
@RunWith(RobolectricTestRunner.class)
public class PayCheckTest {
    @Test
    public void paymentNeedsDeviceStoreAndRegisteredReader() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        BravetoPosSdk sdk = new BravetoPosSdk(act);
        assertEquals("환경설정에서 장치설정을 해야합니다.", sdk.CreditCashInCheck(act, "신용"));
        // The toast is posted to the main looper, so it is run before ShadowToast is read.
        shadowOf(getMainLooper()).idle();
        assertEquals("환경설정에서 장치설정을 해야합니다.", ShadowToast.getTextOfLatestToast());

        Setting.setPreference(act, "APPLICATION_PAYMENT_DEVICE_TYPE", "LINES");
        assertEquals("가맹점 등록 정보가 없습니다", sdk.CreditCashInCheck(act, "신용"));
        Setting.setPreference(act, "TID", "1000000001");
        assertEquals("이 기기에 연결된 장치가 없습니다", sdk.CreditCashInCheck(act, "신용"));

        Setting.setPreference(act, "REGIST_DEVICE_SN", "KRE0000001");
        Devices reader = new Devices("/dev/bus/usb/001/002");
        reader.setDeviceSerial("KRE0000002");
        // The reader is added straight to the SDK's device list. The same Devices object is edited
        // below, and the check reads its serial again on each call.
        sdk.mDevicesList.add(reader);
        assertEquals("장치교체 후 장치설정을 완료하지 않았습니다.", sdk.CreditCashInCheck(act, "신용"));
        reader.setDeviceSerial("KRE0000001");
        assertEquals("TRUE", sdk.CreditCashInCheck(act, "신용"));
    }
}
