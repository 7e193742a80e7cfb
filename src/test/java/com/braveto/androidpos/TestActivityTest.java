/*
 * Resolves the USB-attached action within the app's package and checks that it reaches
 * TestActivity. It then launches TestActivity with no SDK singleton and checks that the activity
 * creates one bound to itself, raises the line delay from 0 to 5 and finishes. The singleton is
 * reset before and after, so no other test sees this instance.
 */
package com.braveto.androidpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.usb.UsbManager;

import androidx.test.core.app.ApplicationProvider;

import com.braveto.androidpos.sdk.BravetoPosSdk;
import com.braveto.androidpos.sdk.Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** USB 장치 연결 알림은 TestActivity 로 가고, 앱이 떠 있지 않으면 SDK 를 만들고 유선 지연값을 정한 뒤 바로 닫힌다 */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
    @Test
    public void usbAttachCreatesSdkAndSetsLineDelay() {
        Intent attached = new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).setPackage(ApplicationProvider.getApplicationContext().getPackageName());
        // setPackage limits resolution to this app, so a handler in another package cannot satisfy
        // the check.
        ResolveInfo target = ApplicationProvider.getApplicationContext().getPackageManager().resolveActivity(attached, 0);
        assertEquals(TestActivity.class.getName(), target.activityInfo.name);

        // Clearing the singleton reproduces the case where no SDK exists yet.
        ReflectionHelpers.setStaticField(BravetoPosSdk.class, "instance", null);
        // Starting from 0 shows that the 5 checked below was set during the launch.
        Setting.setAppToAppLineDelay(0);
        TestActivity activity = Robolectric.buildActivity(TestActivity.class, attached).setup().get();
        assertNotNull(BravetoPosSdk.getInstance());
        assertEquals(activity, BravetoPosSdk.getInstance().activity);
        assertEquals(5, Setting.getAppToAppLineDelay());
        assertTrue(activity.isFinishing());
        ReflectionHelpers.setStaticField(BravetoPosSdk.class, "instance", null);
    }
}
