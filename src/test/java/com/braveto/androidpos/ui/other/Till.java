package com.braveto.androidpos.ui.other;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.R;
import com.braveto.androidpos.sdk.BravetoPosSdk;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.sdk.Devices.AutoDetectDevices;
import com.braveto.androidpos.stubs.ReaderStandIn;
import com.braveto.androidpos.stubs.VanStandIn;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

/** 사용자가 하듯 준비한 매장 : USB 리더기 장치설정, VAN 스탠드인에 가맹점 다운로드(D10), 그리고 화면 조작 */
public class Till {
    public final ReaderStandIn reader;
    public final VanStandIn van;
    public Main2Activity act;

    public Till() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Setting.setPreference(app, "APP_PERMISSION_CHECK", "Y");
        Setting.setPreference(app, "PRODUCT_COMMON_APPTOAPP", "COMMON_UI");
        van = new VanStandIn(new File(VanStandIn.STORES));
        Setting.setIPAddress(app, "127.0.0.1");
        Setting.setVanPORT(app, String.valueOf(van.start(0)));
        reader = ReaderStandIn.attach("KRE-STANDIN", "KRE0000001", "9410123456781234");
        // 장치설정(USB 카드리더기)이 남기는 값과 연결 (UsbFragment 화면은 usbjobs 몫)
        Setting.setPreference(app, "APPLICATION_PAYMENT_DEVICE_TYPE", "LINES");
        Setting.setPreference(app, "SELECTED_CARD_READER_OPTION", "카드리더기");
        Setting.setPreference(app, "REGIST_DEVICE_SN", "KRE0000001");
        Setting.setPreference(app, "USB_TIME_OUT", "30");
        BravetoPosSdk sdk = new BravetoPosSdk(Robolectric.setupActivity(Activity.class));
        new AutoDetectDevices(app, (state, count, evt) -> sdk.setICReaderAddr(sdk.mDevicesList.get(0).getmAddr()));
        for (int i = 0; i < 20 && sdk.getICReaderAddr().equals(""); i++) idle();
        act = Robolectric.buildActivity(Main2Activity.class).setup().get();
        act.makeFragment(act.storeFragment, "storeFragment");
        idle();
        tap(act.findViewById(R.id.store_btn_down));
        ((EditText) act.findViewById(R.id.storeinfo_edt_tid)).setText("1000000001");
        tap(act.findViewById(R.id.storeinfo_btn_getsrl));
        ((EditText) act.findViewById(R.id.storeinfo_edt_bsn)).setText("1234567890");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(act.findViewById(R.id.storeinfo_btn_regist));
        for (int i = 0; i < 100 && Setting.getPreference(app, "TID").equals(""); i++) idle();
    }

    public void stop() throws Exception {
        van.stop();
        reader.detach();
        // 다음 테스트의 앱은 새 SDK 로 (이 SDK 의 VAN 연결은 멈춘 스탠드인 포트를 가리킨다)
        ReflectionHelpers.setStaticField(BravetoPosSdk.class, "instance", null);
    }

    public static void idle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** 누르고(click) 떼기(touch up) : 화면에 따라 둘 중 하나를 듣는다 */
    public static void tap(View _v) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        _v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        if (_v.hasOnClickListeners()) _v.performClick();
        idle();
    }

    /** 기타 화면의 버튼(포인트/멤버십) */
    public void other(int _id) throws InterruptedException {
        act.binding.bottomNavigationView.setSelectedItemId(R.id.home);
        idle();
        tap(act.findViewById(R.id.main2_btn_etcpay));
        tap(act.findViewById(_id));
    }

    /** 떠 있는 다이얼로그의 버튼 */
    public static void dialog(int _id) throws InterruptedException {
        tap(ShadowDialog.getLatestDialog().findViewById(_id));
    }

    public static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textMessage)).getText().toString();
    }

    /** 화면이 띄운 로딩 화면을 끝까지 돌리고, 그 결과로 돌아온 Main2Activity 로 바꾼다 */
    @SuppressWarnings("unchecked")
    public Main2Activity load(Activity _from) throws Exception {
        Intent intent = shadowOf(_from).getNextStartedActivity();
        Activity loading = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        Intent back = null;
        for (int i = 0; i < 100 && back == null; i++) {
            idle();
            back = shadowOf(loading).getNextStartedActivity();
        }
        act = Robolectric.buildActivity(Main2Activity.class, back).setup().get();
        idle();
        return act;
    }
}
