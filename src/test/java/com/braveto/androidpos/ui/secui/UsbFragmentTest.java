package com.braveto.androidpos.ui.secui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.Spinner;

import androidx.test.core.app.ApplicationProvider;

import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.R;
import com.braveto.androidpos.sdk.BravetoPosSdk;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.stubs.ReaderStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** 환경설정 > 장치 > USB : 재검색, 카드리더기 연결 확인, 저장 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReaderStandIn.Connection.class)
public class UsbFragmentTest {

    private static void idle(Main2Activity _activity, int _id) throws InterruptedException {
        if (_id != 0) _activity.findViewById(_id).performClick();
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void rescanConnectThenSaveAsLines() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Setting.setPreference(app, "APP_PERMISSION_CHECK", "Y");
        Setting.setPreference(app, "PRODUCT_COMMON_APPTOAPP", "COMMON_UI");
        ReaderStandIn reader = ReaderStandIn.attach("KRE-STANDIN", "KRE0000001", "9410123456781234");
        new BravetoPosSdk(Robolectric.setupActivity(Activity.class));
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
        activity.binding.bottomNavigationView.setSelectedItemId(R.id.environment);
        idle(activity, 0);
        idle(activity, R.id.btn_usb_down);

        idle(activity, R.id.btn_f_recan_device);
        ((Spinner) activity.findViewById(R.id.spinner_f_ICType)).setSelection(1);
        idle(activity, R.id.btn_f_connect_ic);
        idle(activity, R.id.btn_f_device_save);

        assertEquals("LINES", Setting.getPreference(activity, "APPLICATION_PAYMENT_DEVICE_TYPE"));
        assertEquals("카드리더기", Setting.getPreference(activity, "SELECTED_CARD_READER_OPTION"));
        assertEquals("KRE0000001", Setting.getPreference(activity, "REGIST_DEVICE_SN"));
        assertEquals(reader.device.getDeviceName(), activity.mBravetoPosSdk.getICReaderAddr());
    }
}
