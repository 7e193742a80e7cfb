/*
 * Handles a request sent from another app. It takes a HashMap from the "hashMap" extra, checks
 * that it holds TrdType, TermID and BsnNo, checks the network state, and then starts MainActivity
 * in a new, cleared task. If any of these three checks fails, it shows a Toast and finishes. The
 * permission result is passed on rather than enforced: isPermission reads a stored flag and then
 * check_permission, and the outcome becomes the "AppToApp" extra of 1 or 0.
 */
package com.braveto.androidpos;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.braveto.androidpos.sdk.BravetoPosSdk;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.sdk.Utils;

import java.io.Serializable;
import java.util.HashMap;

public class AppToAppActivity2  extends BaseActivity {
    private static final String TAG = "AppToAppActivity";

    private HashMap<String, String> receivedData;

    private boolean isUsbConnected = false;
    private boolean isBluetoothConnected = false;

    BravetoPosSdk mPosSdk;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_app_to_app2);

        // EdgeToEdge 적용 (상단 자동 패딩 설정)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Pads all four sides of the root view by the system bar insets. Returning the insets
            // unconsumed lets child views still receive them.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });



        Window w = getWindow();
        // Makes this activity's window ignore touch input, so touches pass to the windows behind
        // it.
        w.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // 인텐트에서 해시맵 데이터 추출
        Intent intent = getIntent();

        // A missing extra gives null, and null fails the instanceof test, so it takes the same
        // error path as a wrong type.
        Serializable extra = intent.getSerializableExtra("hashMap");
        if(!(extra instanceof HashMap<?,?>))
        {
            Toast.makeText(this,"잘못된 요청입니다.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The cast is unchecked: only the map type was verified, so keys and values are assumed to
        // be strings.
        receivedData = (HashMap<String, String>) extra;

        if(!isValid(receivedData))
        {
            Toast.makeText(this,"요청 데이터 무결성 오류", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // A state of zero or less from Utils.getNetworkState is treated as no connection.
        if( Utils.getNetworkState(this) <= 0)
        {
            Toast.makeText(this, "네트워크 연결을 확인해주세요." ,Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        ComponentName cpName = new ComponentName("com.braveto.androidpos", "com.braveto.androidpos.MainActivity");
        Intent act_launch_intent = new Intent(Intent.ACTION_MAIN);
        // NEW_TASK with CLEAR_TASK clears any existing task for MainActivity and starts it as the
        // root of a fresh one.
        act_launch_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_FROM_BACKGROUND);
        act_launch_intent.addCategory(Intent.CATEGORY_LAUNCHER);

        // 인텐트에 AppToApp은 해당 인텐트로 호출되었음을 전달
        // 0: 필수 권한이 없을 경우
        // 1: AppToApp(UI 사용) 호출일 경우

        int onAppToApp =  isPermission() ? 1 : 0;
        act_launch_intent.putExtra("AppToApp",  onAppToApp );
        act_launch_intent.setComponent(cpName);
        startActivity(act_launch_intent);
    }



    // intent로부터 넘어온 요청 파라미터 검증
    private boolean isValid(HashMap<String,String> receivedData)
    {
        // Checks only that the keys are present: a map like {TrdType="", TermID=null, BsnNo="1"}
        // passes, since containsKey ignores values.
        if(receivedData == null) return false;
        if(!receivedData.containsKey("TrdType")) return false;
        if(!receivedData.containsKey("TermID")) return false;
        if(!receivedData.containsKey("BsnNo")) return false;

        return true;
     }





    /**
     * 해당 앱의 필수 권한상태를 확인, 앱 시작 시작업 진행
     */
    private boolean isPermission(){
        // An empty stored value for APP_PERMISSION_CHECK counts as missing permissions, without
        // asking the system.
        if(Setting.getPreference(this, "APP_PERMISSION_CHECK").equals("")){
            Toast.makeText(this, "필수 권한이 없습니다.", Toast.LENGTH_SHORT).show();
            return false;
        }
        else {
            // check_permission returns true when something is not granted, so true here is the
            // failure branch.
            if(check_permission())
            {
                Toast.makeText(this, "필수 권한이 없습니다.", Toast.LENGTH_SHORT).show();
                return false;
            }
             else {
                Setting.setPreference(this, "PRODUCT_COMMON_APPTOAPP", "APPTOAPP_UI");
                return true;
            }
        }
    }

    // 인터넷, 카메라, 위치, 블루투스, 저장소 권한 중 허용되지 않은 것이 있으면 true
    public boolean check_permission() {
        // Returns at the first permission not granted, so later ones are neither checked nor
        // logged in that call.
        if (request_permission(Manifest.permission.INTERNET)) return true;
        if (request_permission(Manifest.permission.CAMERA)) return true;

        if (request_permission(Manifest.permission.ACCESS_COARSE_LOCATION)) return true;
        if (request_permission(Manifest.permission.ACCESS_FINE_LOCATION)) return true;

        // android 12 higher
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            if (request_permission(Manifest.permission.BLUETOOTH_CONNECT)) return true;
            if (request_permission(Manifest.permission.BLUETOOTH_SCAN)) return true;
            if (request_permission(Manifest.permission.ACCESS_MEDIA_LOCATION)) return true;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            if (request_permission(Manifest.permission.BLUETOOTH)) return true;
        }

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
        {
            if (request_permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) return true;
            if (request_permission(Manifest.permission.READ_EXTERNAL_STORAGE)) return true;
        }

        return false;
    }

    /**
     * Only checks and never asks the user. It returns true when the permission is not granted and
     * false when it is, and logs the raw status.
     */
    private boolean request_permission(String sPermission){
        int nStatus;

        nStatus = ContextCompat.checkSelfPermission(this,sPermission);

        Log.d(TAG, "check " + sPermission + " " + nStatus);

        if (nStatus == PackageManager.PERMISSION_GRANTED){
            return false;
        } else {
            return true;
        }
    }
}
