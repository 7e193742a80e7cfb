package com.braveto.androidpos.sdk;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.usb.UsbManager;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * 공통 유틸 함수 모음
 */
public class Utils {

    // ---------------------------------------------------------------------------------------
    // 공통 : 날짜, 문자열, 인코딩, 프린트 서식, 네트워크, 이미지
    // ---------------------------------------------------------------------------------------
    private static final String TAG = "Utils";
    /** 영수증 한 줄 폭 (EUC-KR 바이트 = 칸 수, 한글 2칸) */
    public static final int PRINT_WIDTH = 48;
    /** 승인일로부터 이 일수가 지나면 카드번호를 더 가린다 */
    public static final int MASK_DAYS = 30;
    private static final Charset EUC_KR = Charset.forName("EUC-KR");

    /** 로그용 시간 */
    public static String getLogDate() {
        return getDate("yyyy-MM-dd HH:mm:ss.SSS");
    }

    /** 현재 시간을 _pattern 형식으로 (예: yyMMddHHmmss) */
    public static String getDate(String _pattern) {
        return new SimpleDateFormat(_pattern, Locale.KOREA).format(new Date());
    }

    public static boolean isNullOrEmpty(String _str) {
        return _str == null || _str.isEmpty();
    }

    /** 금액 천단위 콤마 (예: 12000 -> 12,000). 숫자가 아니면 그대로 */
    public static String PrintMoney(String _money) {
        if (_money == null) return "";
        try {
            return new DecimalFormat("#,##0").format(Long.parseLong(_money.trim()));
        } catch (NumberFormatException e) {
            return _money;
        }
    }

    /** 프린트 폭(칸). 제어코드(ESC/GS 명령 3바이트, 기타 제어문자)는 0칸 */
    private static int PrintWidth(String _str) {
        String text = _str.replaceAll("(?s)[\u001B\u001D].{0,2}", "").replaceAll("[\u0000-\u001F]", "");
        return getString_euc_kr(text).length;
    }

    private static String Space(int _count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < _count; i++) sb.append(' ');
        return sb.toString();
    }

    /** _left 뒤에 공백을 넣어 _right 가 _width 칸 끝에 오게 한다 (모자라면 공백 1칸) */
    private static String PadTo(String _left, String _right, int _width) {
        return _left + Space(Math.max(_width - PrintWidth(_left) - PrintWidth(_right), 1)) + _right;
    }

    /** 좌측 문자열 + 우측 정렬 문자열 한 줄 */
    public static String PrintPad(String _left, String _right) throws UnsupportedEncodingException {
        return PadTo(_left, _right, PRINT_WIDTH);
    }

    /** 3칸 한 줄 : 좌측, 가운데(2/3 지점에 우측 정렬), 우측 정렬 */
    public static String Print3Pad(String _left, String _center, String _right) {
        return PadTo(PadTo(_left, _center, PRINT_WIDTH * 2 / 3), _right, PRINT_WIDTH);
    }

    /** 가운데 정렬 */
    public static String PrintCenter(String _str) {
        return Space(Math.max((PRINT_WIDTH - PrintWidth(_str)) / 2, 0)) + _str;
    }

    /** 좌측, 가운데(굵게), 우측 정렬 한 줄 */
    public static String PrintCenterBoldPad(String _left, String _center, String _right) {
        int start = (PRINT_WIDTH - PrintWidth(_center)) / 2;
        return PadTo(PadTo(_left, _center, start + PrintWidth(_center)), _right, PRINT_WIDTH);
    }

    /** 굵게 (ESC E 1 ... ESC E 0) */
    public static String PrintBold(String _str) {
        return "\u001BE\u0001" + _str + "\u001BE\u0000";
    }

    /** _pattern 을 한 줄 폭만큼 반복 (예: "- ", "  ") */
    public static String PrintLine(String _pattern) {
        StringBuilder sb = new StringBuilder();
        int w = PrintWidth(_pattern);
        for (int i = w; w > 0 && i <= PRINT_WIDTH; i += w) sb.append(_pattern);
        return sb.toString();
    }

    /**
     * 저장된 프린트 장치(APPLICATION_PRINT_DEVICE_TYPE, 없으면 결제 장치)로 출력 가능한지 확인
     * @return 출력 가능하면 "", 아니면 그 이유
     */
    public static String PrintDeviceCheck(Context _ctx) {
        String type = Setting.getPreference(_ctx, "APPLICATION_PRINT_DEVICE_TYPE");
        if (type.equals("")) type = Setting.g_PayDeviceType.toString();
        if (type.equals(Setting.PayDeviceType.BLE.toString())) {
            return Setting.getBleIsConnected() ? "" : "BLE 장치가 연결되지 않았습니다";
        } else if (type.equals(Setting.PayDeviceType.CAT.toString())) {
            return Setting.getCatPrintIP(_ctx).equals("") || Setting.getCatPrintPORT(_ctx).equals("") ? "CAT 프린트 IP/PORT 설정이 없습니다" : "";
        } else if (type.equals(Setting.PayDeviceType.LINES.toString())) {
            UsbManager usb = (UsbManager) _ctx.getSystemService(Context.USB_SERVICE);
            return usb != null && !usb.getDeviceList().isEmpty() ? "" : "연결된 유선 장치가 없습니다";
        }
        return "설정된 프린트 장치가 없습니다";
    }

    /** 문자열 -> EUC-KR 바이트 */
    public static byte[] getString_euc_kr(String _str) {
        return _str.getBytes(EUC_KR);
    }

    /** EUC-KR 바이트 -> 문자열 */
    public static String getByteToString_euc_kr(byte[] _data) throws UnsupportedEncodingException {
        return _data == null ? "" : new String(_data, EUC_KR);
    }

    public static String ByteArrayToString(byte[] _data) {
        return _data == null ? "" : new String(_data);
    }

    /** 데이터가 없거나 NULL(0x00) 이 들어 있으면 "" */
    public static String ByteArrayToString_IfContains_Null_it_returns_empty(byte[] _data) {
        return ByteArrayToString_IfContains_Null_it_returns_empty(_data, Charset.defaultCharset().name());
    }

    public static String ByteArrayToString_IfContains_Null_it_returns_empty(byte[] _data, String _charset) {
        if (_data == null) return "";
        for (byte b : _data) {
            if (b == 0x00) return "";
        }
        return new String(_data, Charset.forName(_charset));
    }

    /** 단말기 MAC 주소 (XX:XX:XX:XX:XX:XX). 무선랜(wlan0) 우선 */
    public static String getMacAddress(Context _ctx) {
        String mac = "02:00:00:00:00:00";
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] addr = ni.getHardwareAddress();
                if (addr == null || addr.length != 6 || ni.isLoopback()) continue;
                StringBuilder sb = new StringBuilder();
                for (byte b : addr) sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
                mac = sb.toString();
                if (ni.getName().equals("wlan0")) break;
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
        return mac;
    }

    /** 하드웨어 키 : 단말기 고유값(ANDROID_ID[, MAC]) + TID 의 SHA-256 (HEX) */
    @SuppressLint("HardwareIds")
    public static String getHardwareKey(Context _ctx, boolean _bUseMac, String _tid) {
        String src = Settings.Secure.getString(_ctx.getContentResolver(), Settings.Secure.ANDROID_ID) + (_bUseMac ? getMacAddress(_ctx) : "") + _tid;
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(src.getBytes())) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (Exception e) {
            Log.d(TAG, e.toString());
            return "";
        }
    }

    /** 네트워크 상태 : 0 = 연결 없음, 1 = WIFI, 2 = 모바일, 3 = 기타 */
    public static int getNetworkState(Context _ctx) {
        ConnectivityManager cm = (ConnectivityManager) _ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return 0;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return 1;
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }

    /** 요청한 카메라(-1 = 아무 카메라)를 쓸 수 있는지 */
    public static boolean isRequestedCameraAvailable(Context _ctx, int _cameraId) {
        if (!_ctx.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) return false;
        int count = Camera.getNumberOfCameras();
        return _cameraId == -1 ? count > 0 : _cameraId >= 0 && _cameraId < count;
    }

    /** 승인일(yyMMdd...)로부터 MASK_DAYS 일이 지났는지 */
    public static boolean getBetweenDate(String _auDate) {
        if (_auDate == null || _auDate.length() < 6) return false;
        try {
            Date date = new SimpleDateFormat("yyMMdd", Locale.KOREA).parse(_auDate.substring(0, 6));
            return (System.currentTimeMillis() - date.getTime()) / (24L * 60 * 60 * 1000) > MASK_DAYS;
        } catch (ParseException e) {
            return false;
        }
    }

    /** yyMMddHHmmss -> yy/MM/dd HH:mm:ss (형식이 다르면 그대로) */
    public static String parsingDate(String _date) {
        if (_date == null || _date.length() < 12) return _date == null ? "" : _date;
        return _date.substring(0, 2) + "/" + _date.substring(2, 4) + "/" + _date.substring(4, 6) + " "
                + _date.substring(6, 8) + ":" + _date.substring(8, 10) + ":" + _date.substring(10, 12);
    }

    private static PackageInfo getPackageInfo() throws PackageManager.NameNotFoundException {
        Context ctx = Setting.getTopContext();
        return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
    }

    /** 앱 ID (패키지명) */
    public static String getAppID() {
        try {
            return getPackageInfo().packageName;
        } catch (Exception e) {
            Log.d(TAG, e.toString());
            return "";
        }
    }

    /** 앱 날짜 (설치/업데이트일 yyyy.MM.dd) */
    public static String getAppDate() {
        try {
            return new SimpleDateFormat("yyyy.MM.dd", Locale.KOREA).format(new Date(getPackageInfo().lastUpdateTime));
        } catch (Exception e) {
            Log.d(TAG, e.toString());
            return "";
        }
    }

    /** 이미지를 긴 변이 _maxSize 가 되도록 줄여서 읽는다 */
    public static Bitmap resizeBitMap(Context _ctx, Uri _uri, int _maxSize) {
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            try (InputStream in = _ctx.getContentResolver().openInputStream(_uri)) {
                BitmapFactory.decodeStream(in, null, opt);
            }
            int max = Math.max(opt.outWidth, opt.outHeight);
            opt.inSampleSize = 1;
            while (max / (opt.inSampleSize * 2) >= _maxSize) opt.inSampleSize *= 2;
            opt.inJustDecodeBounds = false;
            Bitmap bitmap;
            try (InputStream in = _ctx.getContentResolver().openInputStream(_uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, opt);
            }
            if (bitmap == null) return null;
            float scale = (float) _maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (scale >= 1) return bitmap;
            return Bitmap.createScaledBitmap(bitmap, Math.max(Math.round(bitmap.getWidth() * scale), 1), Math.max(Math.round(bitmap.getHeight() * scale), 1), true);
        } catch (Exception e) {
            Log.d(TAG, e.toString());
            return null;
        }
    }

    /** EXIF 방향값에 맞게 회전/반전 */
    public static Bitmap rotateBitmap(Bitmap _bitmap, int _orientation) {
        Matrix matrix = new Matrix();
        switch (_orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL: matrix.setScale(-1, 1); break;
            case ExifInterface.ORIENTATION_ROTATE_180: matrix.setRotate(180); break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL: matrix.setRotate(180); matrix.postScale(-1, 1); break;
            case ExifInterface.ORIENTATION_TRANSPOSE: matrix.setRotate(90); matrix.postScale(-1, 1); break;
            case ExifInterface.ORIENTATION_ROTATE_90: matrix.setRotate(90); break;
            case ExifInterface.ORIENTATION_TRANSVERSE: matrix.setRotate(-90); matrix.postScale(-1, 1); break;
            case ExifInterface.ORIENTATION_ROTATE_270: matrix.setRotate(-90); break;
            default: return _bitmap;
        }
        if (_bitmap == null) return null;
        Bitmap rotated = Bitmap.createBitmap(_bitmap, 0, 0, _bitmap.getWidth(), _bitmap.getHeight(), matrix, true);
        if (rotated != _bitmap) _bitmap.recycle();
        return rotated;
    }


    // ---------------------------------------------------------------------------------------
    // 장치(리더기) 패킷
    // ---------------------------------------------------------------------------------------

    /** 장치 패킷 : STX | 길이(2, 명령+데이터) | 명령 | 데이터 | ETX | LRC(길이부터 ETX 까지 XOR) */
    public static byte[] MakePacket(byte _command, byte[] _data) {
        int len = _data.length + 1;
        byte[] packet = new byte[len + 5];
        packet[0] = Command.STX;
        packet[1] = (byte) (len >> 8);
        packet[2] = (byte) len;
        packet[3] = _command;
        System.arraycopy(_data, 0, packet, 4, _data.length);
        packet[len + 3] = Command.ETX;
        for (int i = 1; i < len + 4; i++) {
            packet[len + 4] ^= packet[i];
        }
        return packet;
    }


    // ---------------------------------------------------------------------------------------
    // VAN 패킷
    // ---------------------------------------------------------------------------------------

    /**
     * VAN 전문 : STX | 길이(4, 길이 다음부터 ETX 까지) | 전문버전(5) | 거래구분(3) | TID(10) | 거래일시(12)
     * | 필드0 FS 필드1 FS ... | ETX | LRC (STX 다음부터 ETX 까지 XOR)
     */
    private static final String VAN_TELEGRAM_VER = "BV100";
    private static final byte VAN_STX = 0x02, VAN_ETX = 0x03, VAN_FS = 0x1C;
    private static final Charset VAN_CHARSET = Charset.forName("EUC-KR");

    /** VAN 요청 전문을 만든다. 필드는 String(EUC-KR) / byte[] / null(빈 필드) */
    public static byte[] MakeTcpPacket(String _TrdType, String _TermID, String _TrdDate, Object... _fields) {
        VanBuffer body = new VanBuffer();
        body.add(VAN_TELEGRAM_VER + String.format("%-3.3s%-10.10s%-12.12s", _TrdType, _TermID, _TrdDate));
        for (int i = 0; i < _fields.length; i++) {
            if (i > 0) body.add(new byte[]{VAN_FS});
            if (_fields[i] instanceof byte[]) body.add((byte[]) _fields[i]);
            else if (_fields[i] != null) body.add(_fields[i].toString());
        }
        body.add(new byte[]{VAN_ETX});
        byte[] data = body.toByteArray();
        byte[] packet = new byte[data.length + 6];
        packet[0] = VAN_STX;
        System.arraycopy(String.format("%04d", data.length).getBytes(), 0, packet, 1, 4);
        System.arraycopy(data, 0, packet, 5, data.length);
        packet[packet.length - 1] = MakeLRC(packet, 1, packet.length - 1);
        return packet;
    }

    private static class VanBuffer extends java.io.ByteArrayOutputStream {
        void add(byte[] _b) { write(_b, 0, _b.length); }
        void add(String _s) { add(_s.getBytes(VAN_CHARSET)); }
    }

    private static byte MakeLRC(byte[] _data, int _from, int _to) {
        byte lrc = 0;
        for (int i = _from; i < _to; i++) lrc ^= _data[i];
        return lrc;
    }

    /** 길이 필드(ASCII 4자리) 를 숫자로. 숫자가 아니면 0 */
    public static int AsciiArray4ToInt(byte[] _data) {
        try {
            return Integer.parseInt(new String(_data, 0, 4));
        } catch (Exception e) {
            return 0;
        }
    }

    /** STX 로 시작하는 VAN 전문의 LRC 확인 (길이 필드로 전문 끝을 찾는다) */
    public static boolean CheckLRC(byte[] _data) {
        if (_data == null || _data.length < 7 || _data[0] != VAN_STX) return false;
        int end = AsciiArray4ToInt(Arrays.copyOfRange(_data, 1, 5)) + 5;
        if (end < 6 || _data.length <= end || _data[end - 1] != VAN_ETX) return false;
        return MakeLRC(_data, 1, end) == _data[end];
    }

    /** VAN 응답 전문 파싱 */
    public static class CCTcpPacket {
        private String mResponseCode = "";
        private String mTerminalID = "";
        private String mDate = "";
        private final List<byte[]> mResData = new ArrayList<>();

        public CCTcpPacket(byte[] _res) {
            if (!CheckLRC(_res)) return;
            int etx = AsciiArray4ToInt(Arrays.copyOfRange(_res, 1, 5)) + 4;
            if (etx < 35) return;
            mResponseCode = new String(_res, 10, 3);
            mTerminalID = new String(_res, 13, 10);
            mDate = new String(_res, 23, 12);
            int start = 35;
            for (int i = 35; i <= etx; i++) {
                if (i == etx || _res[i] == VAN_FS) {
                    mResData.add(Arrays.copyOfRange(_res, start, i));
                    start = i + 1;
                }
            }
        }

        public String getResponseCode() { return mResponseCode; }
        public String getTerminalID() { return mTerminalID; }
        public String getDate() { return mDate; }
        public List<byte[]> getResData() { return mResData; }

        /** 가맹점 정보/키 다운로드 응답 로그 문자열. _bShowKey 가 false 면 키 필드는 가린다 */
        public String Res_registedShopInfo_KeyDownload(boolean _bShowKey) {
            return ToLogString(_bShowKey ? new int[0] : new int[]{14, 16, 17, 18, 19, 20, 22});
        }

        /** 응답 로그 문자열 */
        public String Res_Dealer_registration() {
            return ToLogString(new int[0]);
        }

        private String ToLogString(int[] _hidden) {
            StringBuilder sb = new StringBuilder("거래구분 : " + mResponseCode + ", TID : " + mTerminalID + ", 일시 : " + mDate);
            for (int i = 0; i < mResData.size(); i++) {
                boolean hide = false;
                for (int h : _hidden) hide |= h == i;
                sb.append("\n[").append(i).append("] ").append(hide ? "****" : new String(mResData.get(i), VAN_CHARSET));
            }
            return sb.toString();
        }
    }

}
