package com.braveto.androidpos.ui.secui;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.R;
import com.braveto.androidpos.sdk.BravetoPosSdk;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.stubs.VanStandIn;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** 상품 UI 시험 준비 : VAN 스탠드인에 가맹점 다운로드(D10) 후 환경설정 > 상품 에서 POS 번호 로그인(D10) */
public class ProductRig {
    public VanStandIn van;
    public Main2Activity act;

    /**
     * Polls for up to 500 rounds of a 10 ms sleep plus 10 ms of looper time, about 5 s at most,
     * then runs whatever is due. It does not fail on timeout, so callers check the outcome
     * themselves.
     */
    public static void await(BooleanSupplier _done) throws InterruptedException {
        for (int i = 0; i < 500 && !_done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        shadowOf(getMainLooper()).idle();
    }

    /** 손가락 탭 : 목록(그리드)을 _pos 번째 칸까지 넘기고 그 칸의 가운데를 누르고 뗀다 */
    public static void tapRow(AbsListView _list, int _pos) {
        _list.setSelection(_pos);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // Child views cover only the visible rows, so the index is shifted by the first visible
        // position. For _pos 7 with row 4 first on screen, this is child 3.
        View cell = _list.getChildAt(_pos - _list.getFirstVisiblePosition());
        long t = SystemClock.uptimeMillis();
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        // A centre below the list's bottom edge means the row is off screen, so a touch there
        // would hit nothing.
        if (y >= _list.getHeight()) throw new AssertionError("보이지 않는 칸 " + _pos);
        _list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        _list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Gives the click handler time to run before the caller checks the result.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    public static void type(View _root, int _id, String _text) {
        ((EditText) _root.findViewById(_id)).setText(_text);
    }

    /** 마지막 CommonDialog 의 메세지(확인을 눌러 닫는다) */
    public static String dialog() throws InterruptedException {
        BooleanSupplier shown = () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.textMessage) != null;
        await(shown);
        // Returns null, rather than failing here, when no message dialog appears within the wait.
        if (!shown.getAsBoolean()) return null;
        Dialog d = ShadowDialog.getLatestDialog();
        String msg = ((TextView) d.findViewById(R.id.textMessage)).getText().toString();
        d.findViewById(R.id.btn_ok).performClick();
        // Cleared so that the next call cannot return this same dialog again.
        ShadowDialog.reset();
        return msg;
    }

    public String toast(Runnable _act) throws InterruptedException {
        ShadowToast.reset();
        _act.run();
        // Returns null if no toast appears within await's limit.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private void tap(int _id) throws InterruptedException {
        if (_id != 0) act.findViewById(_id).performClick();
        // A fixed 50 rounds, giving 0.5 s of looper time per tap, with no early stop.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** _usb : 꽂힌 리더기를 환경설정 > 장치 > USB 화면으로 설정한다 (아니면 그 결과 설정값만 둔다) */
    public ProductRig(boolean _usb) throws Exception {
        Context ctx = ApplicationProvider.getApplicationContext();
        van = new VanStandIn(new File(VanStandIn.STORES));
        Setting.setIPAddress(ctx, "127.0.0.1");
        Setting.setVanPORT(ctx, String.valueOf(van.start(0)));
        Setting.setPreference(ctx, "APP_PERMISSION_CHECK", "Y");
        Setting.setPreference(ctx, "PRODUCT_COMMON_APPTOAPP", "PRODUCT_UI");
        // Without the USB screen, the two values that screen would save are written directly.
        if (!_usb) Setting.setPreference(ctx, "APPLICATION_PAYMENT_DEVICE_TYPE", "LINES");
        if (!_usb) Setting.setPreference(ctx, "REGIST_DEVICE_SN", "KRE0000001");
        new BravetoPosSdk(Robolectric.setupActivity(Activity.class));
        act = Robolectric.buildActivity(Main2Activity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        if (_usb) {
            act.binding.bottomNavigationView.setSelectedItemId(R.id.environment);
            tap(0);
            tap(R.id.btn_usb_down);
            tap(R.id.btn_f_recan_device);
            ((Spinner) act.findViewById(R.id.spinner_f_ICType)).setSelection(1);
            tap(R.id.btn_f_connect_ic);
            tap(R.id.btn_f_device_save);
        }
        act.makeFragment(act.storeFragment, "storeFragment");
        shadowOf(getMainLooper()).idle();
        View store = act.storeFragment.getView();
        store.findViewById(R.id.store_btn_down).performClick();
        type(store, R.id.storeinfo_edt_tid, "1000000001");
        type(store, R.id.storeinfo_edt_bsn, "1234567890");
        store.findViewById(R.id.storeinfo_btn_getsrl).performClick();
        // Runs a second of looper time after the serial request, before the register click.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        String got = toast(() -> store.findViewById(R.id.storeinfo_btn_regist).performClick());
        // Any other toast, or null when none came, stops the rig and reports that text.
        if (!"가맹점 등록 완료".equals(got)) throw new IllegalStateException("가맹점 다운로드 : " + got);
    }

    /** VAN 을 끄고, 다음 테스트(새 앱)가 이 앱의 SDK 를 이어 쓰지 않게 한다 */
    public void stop() throws Exception {
        van.stop();
        ReflectionHelpers.setStaticField(BravetoPosSdk.class, "instance", null);
    }

    /** 환경설정 > 상품 화면 */
    public View methodSet() throws InterruptedException {
        act.binding.bottomNavigationView.setSelectedItemId(R.id.environment);
        // The environment fragment and its view can arrive after the tab change, so both are
        // awaited before its product button is clicked.
        await(() -> act.environmentFragment != null && act.environmentFragment.getView() != null);
        act.findViewById(R.id.btn_product_down).performClick();
        await(() -> act.methodSetFragment.getView() != null);
        return act.methodSetFragment.getView();
    }

    /** POS 번호 로그인(D10) */
    public String login(String _pos) throws InterruptedException {
        View v = methodSet();
        type(v, R.id.method_edt_tid, "1000000001");
        type(v, R.id.method_edt_bsn, "1234567890");
        type(v, R.id.method_edt_srl, "KRE0000001");
        type(v, R.id.method_edt_pos, _pos);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.findViewById(R.id.method_btn_store).performClick();
        // Null when no message dialog appears.
        return dialog();
    }
}
