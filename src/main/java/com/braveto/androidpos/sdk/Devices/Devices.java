package com.braveto.androidpos.sdk.Devices;

/**
 * 검색된 USB 장치 하나 (주소는 UsbDevice 이름, 나머지는 장치정보(0x58) 응답값)
 */
public class Devices {
    private final String mAddr;
    private String mName = "";
    private String mDeviceSerial = "";
    private String mVersion = "";
    /** 1 : 카드리더기, 4 : 멀티리더기 */
    private int mType = 0;
    private String mNfcUse = "";

    public Devices(String _addr) {
        mAddr = _addr;
    }

    public String getmAddr() { return mAddr; }
    public String getName() { return mName; }
    public void setName(String _name) { mName = _name; }
    public String getDeviceSerial() { return mDeviceSerial; }
    public void setDeviceSerial(String _serial) { mDeviceSerial = _serial; }
    public int getmType() { return mType; }
    public void setmType(int _type) { mType = _type; }
    public void setVersion(String _version) { mVersion = _version; }

    /** 장치정보 응답의 사용여부 8개(VAN, IC, RF, NFC, 서명패드, MSR, WIFI, SAM)와 보안키유무. 앱은 NFC 사용여부만 읽는다 */
    public void setUse(String _van, String _ic, String _rf, String _nfc, String _signPad, String _msr, String _wifi, String _sam, String _keyYn) {
        mNfcUse = _nfc;
    }

    public String getNfcUse() { return mNfcUse; }
}
