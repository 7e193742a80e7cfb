/*
 * Base for tests that need a configured terminal: setUp drives the real screens to pick the USB
 * reader and register the store. Subclasses start on Main2Activity with the ReaderStandIn reader
 * attached, the VanStandIn server running and a stored TID. Every helper advances the main looper
 * in step with real sleeps, so work on other threads and work posted to the main thread both
 * progress. next and started follow launches in order, and Main2Activity is reused through
 * newIntent rather than rebuilt.
 */
package com.braveto.androidpos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.test.core.app.ApplicationProvider;

import com.braveto.androidpos.sdk.BravetoPosSdk;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.stubs.ReaderStandIn;
import com.braveto.androidpos.stubs.VanStandIn;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** 공통 준비 : 리더기 대역을 꽂고 VAN 대역을 켠 뒤 환경설정 > 장치 > USB (재검색, 연결 확인, 저장) 와 가맹점 다운로드(D10) 를 화면으로 마친다 */
@Config(shadows = ReaderStandIn.Connection.class)
public abstract class UsbPosSetup {
    protected ReaderStandIn mReader;
    protected VanStandIn mVan;
    protected ActivityController<Main2Activity> mMain;
    protected Main2Activity mAct;

    @Before
    public void setUp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        mVan = new VanStandIn(new File(VanStandIn.STORES));
        Setting.setIPAddress(app, "127.0.0.1");
        // start(0) picks a free port, and that port becomes the app's VAN port on the loopback
        // address.
        Setting.setVanPORT(app, String.valueOf(mVan.start(0)));
        // These preferences are written before any app activity is created.
        Setting.setPreference(app, "APP_PERMISSION_CHECK", "Y");
        Setting.setPreference(app, "PRODUCT_COMMON_APPTOAPP", "COMMON_UI");
        mReader = ReaderStandIn.attach("KRE-STANDIN", "KRE0000001", "9410123456781234");
        // The SDK is created on a separate plain activity before Main2Activity; tearDown clears
        // its singleton.
        new BravetoPosSdk(Robolectric.setupActivity(Activity.class));
        mMain = Robolectric.buildActivity(Main2Activity.class).setup();
        mAct = mMain.get();
        mAct.binding.bottomNavigationView.setSelectedItemId(R.id.environment);
        // idle(0) only lets the environment screen settle before its buttons are looked up.
        idle(0);
        idle(R.id.btn_usb_down);
        idle(R.id.btn_f_recan_device);
        ((Spinner) mAct.findViewById(R.id.spinner_f_ICType)).setSelection(1);
        idle(R.id.btn_f_connect_ic);
        idle(R.id.btn_f_device_save);

        mAct.makeFragment(mAct.storeFragment, "storeFragment");
        idle(0);
        idle(R.id.store_btn_down);
        ((EditText) mAct.findViewById(R.id.storeinfo_edt_tid)).setText("1000000001");
        idle(R.id.storeinfo_btn_getsrl);
        ((EditText) mAct.findViewById(R.id.storeinfo_edt_bsn)).setText("1234567890");
        // Clearing earlier toasts makes the await below wait for the toast raised by registration.
        ShadowToast.reset();
        idle(R.id.storeinfo_btn_regist);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @After
    public void tearDown() throws Exception {
        mVan.stop();
        mReader.detach();
        // 다음 테스트(새 앱) 가 이 앱의 context 를 쥔 SDK 를 이어 쓰지 않도록
        ReflectionHelpers.setStaticField(BravetoPosSdk.class, "instance", null);
    }

    /** _id 를 누르고 (0 이면 누르지 않고) 0.5 초 흘린다 */
    protected void idle(int _id) throws InterruptedException {
        if (_id != 0) mAct.findViewById(_id).performClick();
        // Real sleeps let other threads run while the looper runs posted main-thread work in
        // matching 10 ms steps.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** 손가락을 댔다 뗀다 (터치 리스너로 받는 버튼) */
    protected void touch(View _v) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        // Down and up at (1, 1) inside the view reach an OnTouchListener, which performClick would
        // not.
        _v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        _v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(0);
    }

    /**
     * Gives up after about ten seconds without failing; callers assert afterwards.
     */
    protected static void await(BooleanSupplier _done) throws InterruptedException {
        for (int i = 0; i < 1000 && !_done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** 숫자 패드로 친다 */
    protected void type(String _digits) throws InterruptedException {
        int[] keys = {R.id.zero_btn, R.id.one_btn, R.id.two_btn, R.id.three_btn, R.id.four_btn, R.id.five_btn,
                R.id.six_btn, R.id.seven_btn, R.id.eight_btn, R.id.nine_btn};
        // c - '0' maps '0' to '9' onto the key array, so only digits are valid input.
        for (char c : _digits.toCharArray()) touch(mAct.findViewById(keys[c - '0']));
    }

    /** 결제 버튼의 3 초 중복 방지를 넘기고 누른다 */
    protected void pay(int _id) throws InterruptedException {
        // Moves the emulated clock forward 3 s without real waiting, then clicks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        idle(_id);
    }

    /** 다음에 띄운 화면의 인텐트 (시작 기록 두 줄을 함께 넘긴다) */
    protected static ShadowActivity.IntentForResult started(Activity _from) throws InterruptedException {
        await(() -> shadowOf(_from).peekNextStartedActivity() != null);
        // Each launch leaves two records; the first is dropped so the next read returns the
        // for-result record, which carries the request code.
        shadowOf(_from).getNextStartedActivity();
        return shadowOf(_from).getNextStartedActivityForResult();
    }

    /** _from 이 띄운 다음 화면을 연다 (Main2Activity 로 돌아오는 것이면 새 인텐트로 넘긴다) */
    protected Activity next(Activity _from) throws Exception {
        Intent intent = started(_from).intent;
        if (intent.getComponent().getClassName().equals(Main2Activity.class.getName())) {
            // A return to Main2Activity goes to the existing controller as a new intent, so mAct
            // stays the live instance.
            mMain.newIntent(intent);
            idle(0);
            return mAct;
        }
        // Any other target is built fresh from its class name and run through setup.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }
}
