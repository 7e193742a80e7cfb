package com.braveto.androidpos.sdk;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * 리더기(USB, BLE) 명령 패킷을 만든다. 패킷 형식은 Utils.MakePacket : STX | 길이(2, 명령+데이터) | 명령 | 데이터 | ETX | LRC<br>
 * 응답 : 초기화(0xA0), 전원(0x4F), 보안키 준비(0x30) 는 ACK/NAK 6바이트 패킷, 프린트(0xC6) 는 0xC6 + 결과('0' 완료, '1' 용지없음, '2' 배터리부족),
 * 그 외 명령은 명령코드+1 의 응답 패킷 (오류는 NAK)<br>
 * 0x59('Y') 장치정보 : 장치명 32 | 시리얼 10 | 버전 5 | 보안키유무 2 | 사용여부 1 x 8 (VAN, IC, RF, NFC, 서명패드, MSR, WIFI, SAM)<br>
 * 0x51 무결성검사 : 결과 1 ('0' 정상, '1' 실패) | 펌웨어 검사값 8<br>
 * 0x11 카드읽기 : 결과 2 ("00" 정상) | 입력구분 1 ('I' IC, 'M' MS, 'R' RF) | 마스킹 카드번호 20 | Track2 40 | 금액 10 | EMV 길이 4 | EMV 데이터(TLV)<br>
 * 0x21 2차 제너레이션 : 결과 2 ("00" 승인완료, "01" 카드거절) | EMV 길이 4 | EMV 데이터(TLV)
 */
public class Command {
    public static final byte STX = 0x02;
    public static final byte ETX = 0x03;
    public static final byte ACK = 0x06;
    public static final byte NAK = 0x15;
    /** 프린트 명령 */
    public static final byte PrintSumsung = (byte) 0xC6;

    private static final Charset EUC_KR = Charset.forName("EUC-KR");

    /** 장치 오류 메세지 앞에 붙이는 명령코드 */
    public static String CommandTIMEOUTNAK(byte _command) {
        return String.format("[%02X] ", _command & 0xFF);
    }

    /** 영수증 문자열(ESC/POS 제어코드 포함)을 프린트할 바이트로 */
    public static byte[] BLEPrintParser(String _msg) {
        return _msg.getBytes(EUC_KR);
    }

    /** 초기화(0xA0) : 밴코드 2 */
    public static byte[] BLEDeviceInit(String _vancode) {
        return Utils.MakePacket((byte) 0xA0, fix(_vancode, 2, ' ', false));
    }

    /** 장치정보(0x58) : 일시 14 */
    public static byte[] BLEpos_info(String _date) {
        return Utils.MakePacket((byte) 0x58, fix(_date, 14, ' ', false));
    }

    /** 무결성검사(0x50) */
    public static byte[] BLEGetVerity() {
        return Utils.MakePacket((byte) 0x50, new byte[0]);
    }

    /** 상호인증요청(0x52) : 요청구분 (최신펌웨어 or EMV_Key) */
    public static byte[] mutual_authenticatoin_req(String _type) {
        return Utils.MakePacket((byte) 0x52, _type.getBytes(EUC_KR));
    }

    /** 상호인증정보결과요청(0x54) : 인자 순서대로 */
    public static byte[] authenticatoin_result_req(byte[] _date, byte[] _multipadAuth, byte[] _multipadSerial, byte[] _code, byte[] _resMsg, byte[] _key, byte[] _dataCount, byte[] _protocol, byte[] _Addr, byte[] _port, byte[] _id, byte[] _passwd, byte[] _ver, byte[] _verDesc, byte[] _fn, byte[] _fnSize, byte[] _fnCheckType, byte[] _fnChecksum, byte[] _dscrKey) {
        return Utils.MakePacket((byte) 0x54, join(_date, _multipadAuth, _multipadSerial, _code, _resMsg, _key, _dataCount, _protocol, _Addr, _port, _id, _passwd, _ver, _verDesc, _fn, _fnSize, _fnCheckType, _fnChecksum, _dscrKey));
    }

    /** 업데이트파일전송(0x56) : 구분 | 총크기 | 전송크기 | 데이터(_defaultSize 보다 작으면 뒤를 0x00 으로 채움) */
    public static byte[] updatefile_transfer_req(String _type, String _dataLength, String _sendDataSize, int _defaultSize, byte[] _data) {
        byte[] data = new byte[Math.max(_defaultSize, _data.length)];
        System.arraycopy(_data, 0, data, 0, _data.length);
        return Utils.MakePacket((byte) 0x56, join(_type.getBytes(EUC_KR), _dataLength.getBytes(EUC_KR), _sendDataSize.getBytes(EUC_KR), data));
    }

    /** 보안키 갱신 준비(0x30) */
    public static byte[] securityKey_update_ready_req() {
        return Utils.MakePacket((byte) 0x30, new byte[0]);
    }

    /** 보안키 갱신(0x40) : 일시 14 | 키 데이터 */
    public static byte[] securityKey_update_req(String _date, byte[] _data) {
        return Utils.MakePacket((byte) 0x40, join(fix(_date, 14, ' ', false), _data));
    }

    /** 전원 유지 시간(0x4F) : 1 */
    public static byte[] PowerManager(byte _time) {
        return Utils.MakePacket((byte) 0x4F, new byte[]{_time});
    }

    /** 프린트(0xC6) */
    public static byte[] Print(byte[] _print) {
        return Utils.MakePacket(PrintSumsung, _print);
    }

    /**
     * 카드읽기(0x10) : 거래구분 2 | 금액 10 | 일시 14 | 서명패드 1 | 현금IC간소화 1 | 전표출력카운터 2 | 서명치환방식 1 |
     * 비밀번호 최소 2 | 최대 2 | WorkingKeyIndex 2 | WorkingKey 16 | 현금IC난수 16
     */
    public static byte[] IC_trade_req(String _type, String _money, String _date, String _usePad, String _cashIC, String _printCount, String _signType, String _minPasswd, String _MaxPasswd, String _workingKeyIndex, String _workingkey, String _cashICRnd) {
        return Utils.MakePacket((byte) 0x10, join(fix(_type, 2, ' ', false), fix(_money, 10, '0', true), fix(_date, 14, ' ', false),
                fix(_usePad, 1, ' ', false), fix(_cashIC, 1, ' ', false), fix(_printCount, 2, '0', true), fix(_signType, 1, ' ', false),
                fix(_minPasswd, 2, '0', true), fix(_MaxPasswd, 2, '0', true), fix(_workingKeyIndex, 2, '0', true),
                fix(_workingkey, 16, ' ', false), fix(_cashICRnd, 16, ' ', false)));
    }

    /** 2차 제너레이션(0x20) : 일시 14 | 승인여부 1 ('0' 승인, '1' 거절) | 길이 4 + Additional Response Data | 길이 4 + Issuer Authentication Data | 길이 4 + Issuer Script */
    public static byte[] IC_result_req(String _date, byte[] _resData, byte[] _issuer, byte[] _IssuerScript, String _result) {
        return Utils.MakePacket((byte) 0x20, join(fix(_date, 14, ' ', false), fix(_result, 1, ' ', false),
                fix(String.valueOf(_resData.length), 4, '0', true), _resData, fix(String.valueOf(_issuer.length), 4, '0', true), _issuer,
                fix(String.valueOf(_IssuerScript.length), 4, '0', true), _IssuerScript));
    }

    /** 고정길이 필드 : _left 면 앞을, 아니면 뒤를 _pad 로 채우고 길면 자른다 */
    private static byte[] fix(String _value, int _size, char _pad, boolean _left) {
        StringBuilder sb = new StringBuilder(_value == null ? "" : _value.trim());
        while (sb.length() < _size) {
            if (_left) sb.insert(0, _pad); else sb.append(_pad);
        }
        return sb.substring(0, _size).getBytes(EUC_KR);
    }

    private static byte[] join(byte[]... _parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : _parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }
}
