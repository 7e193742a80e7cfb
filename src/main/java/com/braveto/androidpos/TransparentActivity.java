/*
 * Works as an invisible relay activity: it hides its layout and reads the "Activity" extra. A
 * caller naming MainActivity gets RESULT_OK back, while a call without that extra relaunches
 * MainActivity with app-to-app extras. Relaunches are throttled through a timestamp kept in
 * Setting.
 */
package com.braveto.androidpos;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.braveto.androidpos.sdk.BravetoPosSdk;
import com.braveto.androidpos.sdk.Setting;

public class TransparentActivity extends BaseActivity {
    private static final String TAG = "TransparentActivity";
    private static Context instance;

    BravetoPosSdk mBravetoPosSdk;
    String mCallAct = "";
    int mAppToapp = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        LinearLayout layout = (LinearLayout) findViewById(R.id.init_set_linearlayout);
        // The main screen's layout is reused but kept invisible, so this activity shows nothing.
        layout.setVisibility(View.INVISIBLE);

        instance = this;

        Intent intent = getIntent();
        try {
            // With no extras at all, getExtras() returns null and the catch sets an empty string,
            // which is non-null. Only extras that lack the "Activity" key yield null from
            // getString and reach the relaunch branch.
            mCallAct = intent.getExtras().getString("Activity");
        } catch (NullPointerException npe) {
            mCallAct = "";
            Log.d(TAG, npe.toString());
        } catch (Exception e) {
            mCallAct = "";
            Log.d(TAG, e.toString());
        }

        try {
            if (mCallAct != null) {
                if (mCallAct.equals("MainActivity")) {
                    Intent intentResult = new Intent(getApplicationContext(), MainActivity.class);
                    setResult(RESULT_OK, intentResult);
                    finish();
                }
            } else {
                // Ignore repeated app-to-app calls arriving within 3 seconds
                if(3000 > (SystemClock.elapsedRealtime() - Setting.getIsmLastAppToAppTime())){
                    finish();
                    return;
                }

                // The timestamp is stored only after the check passes. A call at 12500 ms
                // following one at 10000 ms is dropped without moving the window.
                Setting.setIsmLastAppToAppTime(SystemClock.elapsedRealtime());

                // The two launches differ only in flags and the AppToApp extra. This one sends 1
                // and does not start a new task.
                if(Setting.getIsAppForeGround() == 3){
                    ComponentName cn = new ComponentName("com.braveto.androidpos", "com.braveto.androidpos.MainActivity");

                    Intent intentMain = new Intent(Intent.ACTION_MAIN);
                    intentMain.setFlags(Intent.FLAG_FROM_BACKGROUND);
                    intentMain.addCategory(Intent.CATEGORY_LAUNCHER);
                    intentMain.putExtra("AppToApp", 1);
                    intentMain.putExtra("Transparent", 1);
                    intentMain.setComponent(cn);
                    startActivity(intentMain);
                    finish();

                }else{
                    ComponentName cn = new ComponentName("com.braveto.androidpos", "com.braveto.androidpos.MainActivity");

                    Intent intentMain = new Intent(Intent.ACTION_MAIN);
                    // setFlags replaces any earlier flags, so this intent carries
                    // FLAG_ACTIVITY_NEW_TASK together with FLAG_FROM_BACKGROUND.
                    intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_FROM_BACKGROUND);
                    intentMain.addCategory(Intent.CATEGORY_LAUNCHER);
                    intentMain.putExtra("AppToApp", 0);
                    intentMain.putExtra("Transparent", 1);
                    intentMain.setComponent(cn);
                    startActivity(intentMain);
                    finish();
                }
            }
        } catch (Exception e) {
            // If startActivity throws, finish() is skipped and the activity stays open.
            Log.d(TAG, e.toString());
        }
    }
}
