/*
 * Walks the user through runtime permissions and then USB device readiness before leaving the
 * first screen. A debounced button click starts checkPermission, which, after a short delay,
 * checks permissions one at a time and stops at the first one it has to request. permissionMap
 * records what was handled in the current pass. Once nothing needs requesting, CheckUsb makes sure
 * the host activity holds an SDK instance. It then goes on directly or waits for the serial
 * layer's device permission callback. GoToMain either opens UI selection or hands off to the
 * activity, depending on the stored UI type.
 */
package com.braveto.androidpos.ui.first;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.databinding.FragmentPermissionBinding;
import com.braveto.androidpos.sdk.Devices.DevicePermissionInterface;
import com.braveto.androidpos.sdk.BravetoPosSdk;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.sdk.Utils;

import java.util.HashMap;

public class PermissionFragment extends Fragment {

    private static final String TAG = "TermsFragment";
    private FragmentPermissionBinding binding;
    private Main2Activity main2Activity;
    private final HashMap<String, String> permissionMap = new HashMap<>();
    /**
     * Time of the last accepted click in elapsedRealtime milliseconds; starting at 0 lets the
     * first click through.
     */
    private long mLastClickTime = 0;
    //permission =============================================================================================================================
    DevicePermissionInterface.PermissionLinstener devicePermissionListenear = new DevicePermissionInterface.PermissionLinstener() {
        @Override
        public void PermissionSuccess(boolean permission, UsbDevice Device) {
            GoToMain();
        }
    };

    public static PermissionFragment newInstance() {
        return new PermissionFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host is kept only when it is a Main2Activity; otherwise it stays null and every
        // later step returns early.
        if (context instanceof Main2Activity) {
            main2Activity = (Main2Activity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the delayed permission runnable or the device listener, if it fires after
        // detach, sees null and stops.
        main2Activity = null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPermissionBinding.inflate(inflater, container, false);
        // init reads the button from binding, so it must run after inflation.
        init();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    private void init() {

        binding.btnPermissonCheck.setOnClickListener(view -> {
            // Debounce, for example: an accepted click at 10,000 ms followed by one at 10,300 ms
            // gives 300 < 500, so the second is ignored. The timestamp is not updated, so a click
            // at 10,520 passes.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            checkPermission();
        });
    }


    /**
     * Runs only after every permission check in the pass found nothing left to request.
     */
    private void CheckUsb() {
        if (main2Activity == null) {
            return;
        }
        // With no SDK on the activity, the singleton is reused or a new one is created; either way
        // the activity and its USB serial state listener are registered with it.
        if (main2Activity.mBravetoPosSdk == null) {
            if (BravetoPosSdk.getInstance() == null) {
                //sdk 인스턴스가 없으면 새로 생성한다
                main2Activity.mBravetoPosSdk = new BravetoPosSdk(main2Activity);
                main2Activity.mBravetoPosSdk.setFocusActivity(main2Activity, main2Activity.main2UsbSerialStateListener);
                main2Activity.mBravetoPosSdk.cout("[BravetoICApp]", Utils.getLogDate(), "BravetoPosSDK(앱 시작 시 설정하는 여러정보)가 실행되지 않아서 Main2Activity 에서 생성한다");
            } else {
                //getinstance()값이 존재한다면/
                main2Activity.mBravetoPosSdk = BravetoPosSdk.getInstance();
                main2Activity.mBravetoPosSdk.setFocusActivity(main2Activity, main2Activity.main2UsbSerialStateListener);
            }
        }
        // A non-empty device list goes straight on; otherwise the serial object's device
        // permission step starts with the listener above, which continues on success.
        if (main2Activity.mBravetoPosSdk.mDevicesList != null
                && !main2Activity.mBravetoPosSdk.mDevicesList.isEmpty()
                && main2Activity.mBravetoPosSdk.mDevicesList.size() >= 1) {
            GoToMain();
        } else {
            main2Activity.mBravetoPosSdk.mSerial.setDevicePermission(devicePermissionListenear);
        }
    }

    /**
     * 매니페스트 퍼미션 체크
     */

    //request permission =====================================================================================================================
    private boolean requestPermission(String permission) {
        // A permission already handled in this pass returns false, so the caller's chain moves on
        // to the next one.
        if (permissionMap.containsKey(permission)) return false;
        if (main2Activity == null) {
            return false;
        }
        int result = ContextCompat.checkSelfPermission(main2Activity, permission);
        Log.d(TAG, "Checking permission: " + permission + " Status: " + result);
        // When the permission is not granted, only this one is requested and true is returned, so
        // the caller ends the pass with a single dialog open.
        if (result != PackageManager.PERMISSION_GRANTED) {
            // 권한이 허용되지 않음
            //request permission
            ActivityCompat.requestPermissions(main2Activity, new String[]{permission}, 2345);
            permissionMap.put(permission, "1");
            //권한 재확인
            return true;
        } else {
            //권한이 허용되어있음
            permissionMap.put(permission, "1");
        }
        return false;
    }

    /**
     * Clearing the map makes each call re-check every permission from the start.
     */
    public void checkPermission() {
        permissionMap.clear();
        // Runs 100 ms later on the main thread; the fragment may have detached by then, which the
        // null checks inside cover.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (requestPermission(Manifest.permission.INTERNET)) {
                return;
            }
            if (requestPermission(Manifest.permission.CAMERA)) {
                return;
            }
            if (requestPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                return;
            }
            if (requestPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                return;
            }
            // Applies to API 31 (S) and above. On an API 33 device this block runs and the two
            // blocks below are skipped; on API 30 this block is skipped and both blocks below run.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                if (requestPermission(Manifest.permission.BLUETOOTH_CONNECT)) {
                    return;
                }
                if (requestPermission(Manifest.permission.BLUETOOTH_SCAN)) {
                    return;
                }
                if (requestPermission(Manifest.permission.ACCESS_MEDIA_LOCATION)) {
                    return;
                }
            }
            // The legacy Bluetooth permission is checked only below S.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                if (requestPermission(Manifest.permission.BLUETOOTH)) {
                    return;
                }
            }


            // Storage permissions are checked only below API 33 (TIRAMISU).
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                if (requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    return;
                }
                if (requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    return;
                }
            }

            // Reached only when no request was issued in this pass.
            CheckUsb();
        }, 100);


    }

    private void GoToMain() {
        if (main2Activity == null) {
            return;
        }
        // An SDK instance is required because both branches log through it.
        if (main2Activity.mBravetoPosSdk == null) {
            return;
        }

        //유아이 구분 앱투앱, 커먼, 프로덕트, 공백값은 최초상태..
        String appliedUI = Setting.getPreference(main2Activity, "PRODUCT_COMMON_APPTOAPP");

        //ui설정 값이 공백 일 때만, 아래처럼 영향을 미치게 만들어 놓는다
        if (appliedUI.equals("") == true) {
            // An empty stored UI type is treated as first run.
            Log.d(TAG, "First-time permission check.");
            main2Activity.mBravetoPosSdk.cout("[BravetoICApp PermissionFragment]", Utils.getLogDate(), "앱을 최초 실행 시 퍼미션 확인을 요청한다 정상적으로 설정이 완료되어 UI설정모드로 이동한다");
            // Switches to the activity's UI selection fragment, where the UI type gets stored.
            main2Activity.makeFragment(main2Activity.selectUIFragment, "selectUIFragment"); // 첫 화면에서 UI 선택 화면으로 이동
        } else {
            Log.d(TAG, "Permissions already checked.");
            main2Activity.mBravetoPosSdk.cout("[BravetoICApp PermissionFragment]", Utils.getLogDate(), "앱을 최초 실행 시 퍼미션 확인을 요청한다 정상적으로 설정이 완료되었고 UI설정모드는 이미 설정되어 있다");
            // A UI type is already stored, so control passes to the activity's CheckAppToApp.
            main2Activity.CheckAppToApp();
        }
    }

}
