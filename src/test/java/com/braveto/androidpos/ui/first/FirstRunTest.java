/*
 * Drives a first launch from the launcher activity through the terms, permission and UI-choice
 * screens to the home screen, then checks the bottom menu. firstRun builds MainActivity with a
 * launcher intent and takes the intent it started. It builds Main2Activity from that intent and
 * walks each step, reading which fragment fills R.id.frame_layout through current. Each tap ends
 * in idle, so work posted to the paused main looper runs before the next assertion. The two tests
 * differ in the UI button passed in and in what home and the menu show afterwards.
 */
package com.braveto.androidpos.ui.first;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.MainActivity;
import com.braveto.androidpos.R;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.ui.home.EnvironmentFragment;
import com.braveto.androidpos.ui.home.HomeFragment;
import com.braveto.androidpos.ui.home.HomeProductFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** 첫 실행 : 런처 -> 동의 -> 권한 -> UI 선택 -> 홈, 하단 메뉴 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    /**
     * Advances the paused main looper by one second of fake time, so delayed posts such as
     * fragment transactions run before the caller looks.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Sends a real down and up pair at point (1,1), 50 ms apart, rather than performClick, so
     * handlers that react to touch events see the press; then idles.
     */
    private static void tap(Main2Activity _a, int _id) {
        View v = _a.findViewById(_id);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /**
     * Whichever fragment currently fills the main frame tells the test which step of the flow is
     * showing.
     */
    private static Fragment current(Main2Activity _a) {
        return _a.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    /**
     * Returns the activity right after the UI button is tapped, leaving all checks on the home
     * screen to the caller.
     */
    private Main2Activity firstRun(int _uiButton) {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // The launcher is expected to start Main2Activity, and its intent is reused so
        // Main2Activity is created with whatever the launcher put in it.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        Main2Activity a = Robolectric.buildActivity(Main2Activity.class, next).setup().get();
        idle();
        assertTrue(current(a) instanceof TermsFragment);
        tap(a, R.id.terms_btn_ok);                      // 동의 없이 확인 : 그대로
        assertTrue(current(a) instanceof TermsFragment);
        // Ticking the agreement box is what lets the same OK tap move on to the permission step.
        a.findViewById(R.id.terms_chk_agree).performClick();
        tap(a, R.id.terms_btn_ok);
        assertTrue(current(a) instanceof PermissionFragment);
        // Grants every permission the check looks at before the button is pressed, so the flow can
        // move on to the UI choice.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_MEDIA_LOCATION);
        tap(a, R.id.btn_permisson_check);
        assertTrue(current(a) instanceof SelectUIFragment);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(a, _uiButton);
        return a;
    }

    @Test
    public void commonUiReachesHomeAndMenuSwitches() {
        Main2Activity a = firstRun(R.id.selectui_btn_common);
        // The common button stores "COMMON_UI" under PRODUCT_COMMON_APPTOAPP.
        assertEquals("COMMON_UI", Setting.getPreference(a, "PRODUCT_COMMON_APPTOAPP"));
        assertTrue(current(a) instanceof HomeFragment);
        assertEquals(View.VISIBLE, a.bottomNavigationView.getVisibility());
        // In the common UI the trade item stays hidden.
        assertTrue(!a.bottomNavigationView.getMenu().findItem(R.id.trade).isVisible());
        // Switching to environment and back to home checks that the menu swaps fragments both
        // ways.
        a.bottomNavigationView.setSelectedItemId(R.id.environment);
        idle();
        assertTrue(current(a) instanceof EnvironmentFragment);
        a.bottomNavigationView.setSelectedItemId(R.id.home);
        idle();
        assertTrue(current(a) instanceof HomeFragment);
    }

    @Test
    public void productUiShowsTradeAndCalendar() {
        Main2Activity a = firstRun(R.id.selectui_btn_product);
        // The product button leads to a different home fragment and shows the trade item.
        assertTrue(current(a) instanceof HomeProductFragment);
        assertTrue(a.bottomNavigationView.getMenu().findItem(R.id.trade).isVisible());
        a.bottomNavigationView.setSelectedItemId(R.id.calendar);
        idle();
        // The calendar and trade pages are identified by fragment tag, not by class.
        assertEquals("calendarFragment", current(a).getTag());
        a.bottomNavigationView.setSelectedItemId(R.id.trade);
        idle();
        assertEquals("tradeFragment", current(a).getTag());
    }
}
