/*
 * Starts ForecdTerminationService and immediately hands off to Main2Activity, forwarding the
 * AppToApp flag (-1 when absent) and the Transparent flag (0 when absent).
 */
package com.braveto.androidpos;

import android.content.Intent;
import android.os.Bundle;

import com.braveto.androidpos.sdk.ForecdTerminationService;

/**
 * 런처 : 앱 종료 감시 서비스를 시작하고 Main2Activity 로 넘긴다 (AppToApp, Transparent 값 전달)
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        startService(new Intent(this, ForecdTerminationService.class));

        Intent intent = new Intent(this, Main2Activity.class);
        intent.putExtra("AppToApp", getIntent().getIntExtra("AppToApp", -1));
        intent.putExtra("Transparent", getIntent().getIntExtra("Transparent", 0));
        startActivity(intent);
        // Finishing right away removes this activity from the back stack, so back from
        // Main2Activity doesn't land here.
        finish();
    }
}
