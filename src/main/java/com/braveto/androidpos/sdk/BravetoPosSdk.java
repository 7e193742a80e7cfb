package com.braveto.androidpos.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.braveto.androidpos.BaseActivity;

/**
 * 앱 전체에서 하나만 쓰는 결제 SDK : 장치(USB, BLE, CAT), VAN 통신, DB, 상품 데이터를 관리한다
 */
public class BravetoPosSdk {
    private static final String TAG = "BravetoPosSdk";
    private static BravetoPosSdk instance;

    public Activity activity;
    public Context context;

    public BravetoPosSdk(Activity _activity) {
        activity = _activity;
        context = _activity.getApplicationContext();
        instance = this;
    }

    public static BravetoPosSdk getInstance() {
        return instance;
    }

    public Activity getActivity() {
        return activity;
    }

    /** 로그 */
    public void cout(String _title, String _time, String _Contents) {
        Log.d(TAG, "[" + _time + "] " + _title + " : " + _Contents);
    }

    // ---------------------------------------------------------------------------------------
    // 공통 : 화면, 결제 가능 체크, 상품
    // ---------------------------------------------------------------------------------------
    /** USB 시리얼 에러를 받는 현재 화면의 리스너 */
    public BaseActivity.AppToAppUsbSerialStateListener mUsbSerialStateListener;

    /** 현재 화면(최상위)과 그 화면의 USB 상태 리스너 설정 */
    public void setFocusActivity(Activity _activity, BaseActivity.AppToAppUsbSerialStateListener _listener) {
        activity = _activity;
        mUsbSerialStateListener = _listener;
    }


    // ---------------------------------------------------------------------------------------
    // DB
    // ---------------------------------------------------------------------------------------


    // ---------------------------------------------------------------------------------------
    // VAN 통신
    // ---------------------------------------------------------------------------------------


    // ---------------------------------------------------------------------------------------
    // USB 리더기
    // ---------------------------------------------------------------------------------------


    // ---------------------------------------------------------------------------------------
    // BLE 리더기
    // ---------------------------------------------------------------------------------------


    // ---------------------------------------------------------------------------------------
    // CAT
    // ---------------------------------------------------------------------------------------

}
