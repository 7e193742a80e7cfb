package com.braveto.androidpos.sdk;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 공통 유틸 함수 모음
 */
public class Utils {

    // ---------------------------------------------------------------------------------------
    // 공통 : 날짜, 문자열, 인코딩, 프린트 서식, 네트워크, 이미지
    // ---------------------------------------------------------------------------------------


    // ---------------------------------------------------------------------------------------
    // 장치(리더기) 패킷
    // ---------------------------------------------------------------------------------------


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
