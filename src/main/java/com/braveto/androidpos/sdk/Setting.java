/*
 * Holds process-wide static state shared during payment, plus string accessors for one private
 * SharedPreferences file. Static fields start from their defaults each time the process starts;
 * only values written through setPreference persist. Every stored value is a string, and a missing
 * key reads as "".
 */
package com.braveto.androidpos.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 앱 설정(SharedPreferences)과 결제 진행 중 공유하는 상태값
 */
public class Setting {
    private static final String PREF_NAME = "BravetoPos";

    /**
     * Stored in preferences by name, and DeviceType parses it back with valueOf.
     */
    public enum PayDeviceType {
        NONE, LINES, BLE, CAT
    }

    /** 현재 결제 장치 */
    public static PayDeviceType g_PayDeviceType = PayDeviceType.NONE;
    /** 전자서명 정보 */
    public static String g_sDigSignInfo = "";
    /** 장치 인증번호(장치명) */
    public static String mAuthNum = "";
    /** 유선 리더기 보안키 유무 */
    public static String mLineHScrKeyYn = "";
    /** BLE 리더기 보안키 유무 */
    public static String mBleHScrKeyYn = "";
    /** BLE 연결 상태 */
    public static boolean bleisConnected = false;

    private static String mBleName = "";
    private static String mBleAddr = "";
    private static Context mTopContext = null;
    private static int mIsAppForeGround = 0;
    private static long mTestActivityForegroundCheck = 0;
    private static final long MIN_CLICK_INTERVAL = 1000;
    private static long mLastAppToAppTime = 0;
    private static int mAppToAppLineDelay = 1;
    /**
     * The value is in seconds.
     */
    private static int mTimeOutValue = 30;
    /**
     * The value is in seconds; SerialInterface.write multiplies it by 1000, so the default of 30
     * gives 30000 ms.
     */
    private static int mCommandTimeOut = 30;
    private static String mDscyn = "1";
    private static String mDscData = "";
    private static boolean mEasyCheck = false;
    private static String mIsQrScan = "";
    private static int mEOTResult = 0;
    private static int mAck3Result = 0;

    private static SharedPreferences pref(Context _ctx) {
        return _ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** 설정값 읽기. 없으면 "" */
    public static String getPreference(Context _ctx, String _key) {
        return pref(_ctx).getString(_key, "");
    }

    public static void setPreference(Context _ctx, String _key, String _value) {
        // apply updates the in-memory values immediately, so a getPreference right after sees the
        // new value while the disk write finishes later.
        pref(_ctx).edit().putString(_key, _value).apply();
    }

    /** 저장된 결제 장치 종류 */
    public static PayDeviceType DeviceType(Context _ctx) {
        // "" maps to NONE, so "BLE" gives BLE. Any other string that is not an enum name makes
        // valueOf throw IllegalArgumentException.
        String type = getPreference(_ctx, "APPLICATION_PAYMENT_DEVICE_TYPE");
        g_PayDeviceType = type.equals("") ? PayDeviceType.NONE : PayDeviceType.valueOf(type);
        return g_PayDeviceType;
    }

    public static boolean getBleIsConnected() { return bleisConnected; }
    public static void setBleIsConnected(boolean _connected) { bleisConnected = _connected; }
    public static String getBleName() { return mBleName; }
    /**
     * Maps null to "", so getBleName never returns null.
     */
    public static void setBleName(String _name) { mBleName = _name == null ? "" : _name; }
    public static String getBleAddr() { return mBleAddr; }
    /**
     * Maps null to "", so getBleAddr never returns null.
     */
    public static void setBleAddr(String _addr) { mBleAddr = _addr == null ? "" : _addr; }

    public static Context getTopContext() { return mTopContext; }
    public static void setTopContext(Context _ctx) { mTopContext = _ctx; }
    public static int getIsAppForeGround() { return mIsAppForeGround; }
    public static void setIsAppForeGround(int _state) { mIsAppForeGround = _state; }
    public static long getIsTestActivityForegroundCheck() { return mTestActivityForegroundCheck; }
    public static void setIsTestActivityForegroundCheck(long _time) { mTestActivityForegroundCheck = _time; }
    public static long getIsMIN_CLICK_INTERVAL() { return MIN_CLICK_INTERVAL; }
    public static long getIsmLastAppToAppTime() { return mLastAppToAppTime; }
    public static void setIsmLastAppToAppTime(long _time) { mLastAppToAppTime = _time; }
    public static int getAppToAppLineDelay() { return mAppToAppLineDelay; }
    public static void setAppToAppLineDelay(int _delay) { mAppToAppLineDelay = _delay; }

    /** 장치 응답 대기시간(초) */
    public static int getTimeOutValue() { return mTimeOutValue; }
    public static void setTimeOutValue(int _sec) { mTimeOutValue = _sec; }
    /**
     * Read by SerialInterface.write as the reply wait for each device.
     */
    public static int getCommandTimeOut() { return mCommandTimeOut; }
    public static void setCommandTimeOut(int _sec) { mCommandTimeOut = _sec; }

    public static String getDscyn() { return mDscyn; }
    public static void setDscyn(String _dscyn) { mDscyn = _dscyn; }
    public static String getDscData() { return mDscData; }
    public static void setDscData(String _data) { mDscData = _data; }
    public static boolean getEasyCheck() { return mEasyCheck; }
    public static void setEasyCheck(boolean _check) { mEasyCheck = _check; }
    public static String getIsQrScan() { return mIsQrScan; }
    public static void setIsQrScan(String _scan) { mIsQrScan = _scan; }

    /** VAN 서버 EOT / ACK3 수신 결과 (0 = 미수신) */
    public static int getEOTResult() { return mEOTResult; }
    public static void setEOTResult(int _res) { mEOTResult = _res; }
    public static int getAck3Result() { return mAck3Result; }
    public static void setAck3Result(int _res) { mAck3Result = _res; }

    /** 서명패드 종류 (0, 3 = 외부 서명패드 없음) */
    public static int getSignPadType(Context _ctx) {
        String type = getPreference(_ctx, "SIGN_PAD_TYPE");
        // "" gives 0 and "3" gives 3. A non-numeric value throws NumberFormatException.
        return type.equals("") ? 0 : Integer.parseInt(type);
    }

    /**
     * Reads "" when no VAN address has been saved yet.
     */
    public static String getIPAddress(Context _ctx) { return getPreference(_ctx, "VAN_IP"); }
    public static void setIPAddress(Context _ctx, String _ip) { setPreference(_ctx, "VAN_IP", _ip); }
    public static String getVanPORT(Context _ctx) { return getPreference(_ctx, "VAN_PORT"); }
    public static void setVanPORT(Context _ctx, String _port) { setPreference(_ctx, "VAN_PORT", _port); }
    public static String getCatIPAddress(Context _ctx) { return getPreference(_ctx, "CAT_IP"); }
    public static void setCatIPAddress(Context _ctx, String _ip) { setPreference(_ctx, "CAT_IP", _ip); }
    public static String getCatVanPORT(Context _ctx) { return getPreference(_ctx, "CAT_PORT"); }
    public static void setCatVanPORT(Context _ctx, String _port) { setPreference(_ctx, "CAT_PORT", _port); }
    public static String getCatPrintIP(Context _ctx) { return getPreference(_ctx, "CAT_PRINT_IP"); }
    public static void setCatPrintIP(Context _ctx, String _ip) { setPreference(_ctx, "CAT_PRINT_IP", _ip); }
    public static String getCatPrintPORT(Context _ctx) { return getPreference(_ctx, "CAT_PRINT_PORT"); }
    public static void setCatPrintPORT(Context _ctx, String _port) { setPreference(_ctx, "CAT_PRINT_PORT", _port); }
}
