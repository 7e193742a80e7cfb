package com.braveto.androidpos.sdk.van;

/**
 * 설정 키, 프린트 옵션, 거래 관련 상수
 */
public class Constants {
    /** 프린트 줄바꿈 */
    public static final String PENTER = "\n";

    /** 설정 키와 그 사용 값 */
    public static final String PRINT_CUSTOMER = "PRINT_CUSTOMER";
    public static final String PRINT_NOT_CUSTOMER = "PRINT_NOT_CUSTOMER";
    public static final String PRINT_LOW_USE = "PRINT_LOW_USE";
    public static final String PRINT_LOW_NOT_USE = "PRINT_LOW_NOT_USE";
    public static final String PRINT_LOWLAVEL = "PRINT_LOWLAVEL";
    public static final String PRINT_AD_AUTO = "PRINT_AD_AUTO";
    public static final String PRINT_AD_NOT_AUTO = "PRINT_AD_NOT_AUTO";
    public static final String BRAVETO_PASSWORD = "BRAVETO_PASSWORD";

    /** 등록된 TID 가 없을 때 표시하는 TID (등록되지 않은 단말기) */
    public static final String TEST_TID = "0000000000";
    /** VAN 에 보내는 S/W 버전 */
    public static final String TEST_SOREWAREVERSION = "AP0100";

    public enum CatPayType { Credit, Print }

    public enum BleQrReader { BackCamera, FrontCamera }

    public enum LineQrReader { BackCamera, FrontCamera, CardReader, SignPad }

    public enum CatQrReader { BackCamera, FrontCamera, CatReader }

    public enum EasyPayMethod { EMV, Kakao, Zero_Bar, Zero_Qr, Toss, Payco_Coupon, Payco_Point, Payco_Credit, Wechat, Ali, App_Card }

    /** 프린트 데이터 뒤에 용지 이송(3줄)과 용지 커팅(GS V 0)을 붙인다 */
    public static byte[] MakePrintRequest(byte[] _data) {
        byte[] req = new byte[_data.length + 6];
        System.arraycopy(_data, 0, req, 0, _data.length);
        req[_data.length] = 0x0A;
        req[_data.length + 1] = 0x0A;
        req[_data.length + 2] = 0x0A;
        req[_data.length + 3] = 0x1D;
        req[_data.length + 4] = 0x56;
        req[_data.length + 5] = 0x00;
        return req;
    }
}
