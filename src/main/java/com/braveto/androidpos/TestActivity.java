/*
 * Sets up an invisible, short-lived activity and closes it in onCreate. onCreate sets the screen
 * orientation from a stored preference, gets the BravetoPosSdk singleton or creates it, then calls
 * finish(). Before finishing, it records the launch time in Setting and sets the app-to-app line
 * delay from two things: the stored foreground state and how soon this launch follows the last
 * one. onStart compares against the same stored timestamp and finishes again when a start comes
 * too soon.
 */
package com.braveto.androidpos;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.braveto.androidpos.sdk.BravetoPosSdk;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.sdk.Utils;

public class TestActivity extends BaseActivity {
    private static final String TAG = TestActivity.class.getSimpleName();
    /**
     * Comes from the SDK singleton, or is created here when none exists; cleared in onDestroy.
     */
    private BravetoPosSdk mBravetoPosSdk = null;

    @Override
    protected void onStart() {
        super.onStart();
        
        // Activity 상태 확인
        if (isDestroyed() || isFinishing()) {
            return;
        }

        long currentClickTime = SystemClock.uptimeMillis();
        logAndWrite(Utils.getLogDate(), "USBActivity 현재 getIsAppForeGround() = " + Setting.getIsAppForeGround());

        // The timestamp is the one stored by handleAppForegroundStatus, so a start within
        // Setting's minimum click interval is treated as a duplicate and closed.
        if (isClickTooSoon(currentClickTime, Setting.getIsTestActivityForegroundCheck())) {
            long diffClick = currentClickTime - Setting.getIsTestActivityForegroundCheck();
            logAndWrite(Utils.getLogDate(), "USBActivity 중복 시작: " + diffClick);
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters: the orientation is requested first, the SDK must exist before the
        // timing logic runs, and the activity then ends without showing any UI of its own.
        configureUI();
        initializeSdk();
        handleAppForegroundStatus();
        finish();
    }

    private void initializeSdk() {
        try {
            mBravetoPosSdk = BravetoPosSdk.getInstance();
            if(mBravetoPosSdk == null) {
                // Only reached when getInstance returns null; the new SDK uses this activity as
                // both context and focus activity.
                mBravetoPosSdk = new BravetoPosSdk(this);
                mBravetoPosSdk.setFocusActivity(this, null);
                logAndWrite(Utils.getLogDate(), "BravetoPosSdk 새로 생성.");
            }
        } catch (Exception e) {
            Log.e(TAG, "BravetoPosSdk 초기화 오류: ", e);
        }
    }

    private void handleAppForegroundStatus() {
        long currentClickTime = SystemClock.uptimeMillis();

        // The previous timestamp is read before it is overwritten, so the check below compares
        // against the prior launch. For example, with a previous time of 1000, a current time of
        // 1300 and a minimum of 500, the gap of 300 is below 500, so the delay becomes 5.
        long lastClickTime = Setting.getIsTestActivityForegroundCheck();
        Setting.setIsTestActivityForegroundCheck(currentClickTime);
        int appState = Setting.getIsAppForeGround();

        // States 2 and 3 skip the interval check and always get a delay of 5; any other state
        // depends on the relaunch gap.
        if (appState == 2 || appState == 3) {
            handleBackgroundState();
        } else {
            if (isClickTooSoon(currentClickTime, lastClickTime)) {
                logAndWrite(Utils.getLogDate(), "USBActivity 중복 열림 처리.");
                Setting.setAppToAppLineDelay(5);
            } else {
                logAndWrite(Utils.getLogDate(), "USBActivity 포그라운드 상태 유지.");
                Setting.setAppToAppLineDelay(1);
            }
        }
    }

    private void handleBackgroundState() {
        logAndWrite(Utils.getLogDate(), "USBActivity 백그라운드 상태 진입.");
        Setting.setAppToAppLineDelay(5);
    }

    private boolean isClickTooSoon(long currentClickTime, long lastClickTime) {
        return (currentClickTime - lastClickTime) < Setting.getIsMIN_CLICK_INTERVAL();
    }

    private void configureUI() {
        String uiProduct = Setting.getPreference(this, "PRODUCT_COMMON_APPTOAPP");
        // Only the exact value "PRODUCT_UI" forces sensor landscape; a null or any other value
        // leaves the orientation to the user.
        if ("PRODUCT_UI".equals(uiProduct)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }
    }

    private void logAndWrite(String dateTime, String contents) {
        StringBuilder sb = new StringBuilder();
        // Each entry is a newline, a tag line, an optional bracketed date and optional contents;
        // the same text goes to logcat and to WriteLogFile.
        sb.append("\n").append("<[KocesICApp]>").append("\n");
        if (dateTime != null && !dateTime.isEmpty()) {
            sb.append("[").append(dateTime).append("]").append("  ");
        }
        if (contents != null && !contents.isEmpty()) {
            sb.append(contents);
        }
        sb.append("\n");

        Log.d(TAG, sb.toString());
        WriteLogFile(sb.toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(mBravetoPosSdk != null) {
            // Only drops this activity's reference; the SDK singleton itself is not touched.
            mBravetoPosSdk = null;
        }
    }
}
