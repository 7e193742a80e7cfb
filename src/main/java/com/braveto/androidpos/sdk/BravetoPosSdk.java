package com.braveto.androidpos.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.braveto.androidpos.sdk.Devices.Devices;
import com.braveto.androidpos.sdk.SerialPort.FTDISerial;
import com.braveto.androidpos.sdk.SerialPort.SerialInterface;
import com.braveto.androidpos.sdk.van.Constants;

import java.util.ArrayList;
import java.util.List;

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


    // ---------------------------------------------------------------------------------------
    // DB
    // ---------------------------------------------------------------------------------------


    // ---------------------------------------------------------------------------------------
    // VAN 통신
    // ---------------------------------------------------------------------------------------


    // ---------------------------------------------------------------------------------------
    // USB 리더기
    // ---------------------------------------------------------------------------------------
    /** USB 시리얼 장치 */
    public SerialInterface mSerial = new SerialInterface(this);
    /** 장치정보를 받은 USB 장치 (AutoDetectDevices) */
    public List<Devices> mDevicesList = new ArrayList<>();
    private String mICReaderAddr = "";
    private String mMultiReaderAddr = "";

    /** 장치 초기화(0xA0). 응답 ACK/NAK */
    public void __PosInit(String _vancode, SerialInterface.DataListener _listener, String[] _addr) {
        Log.d(TAG, "USB 초기화(0xA0) 전송 밴코드 : " + _vancode);
        mSerial.write(Command.BLEDeviceInit(_vancode), _listener, _addr);
    }

    public void __PosInit(String _vancode, SerialInterface.DataListener _listener, String _addr) {
        __PosInit(_vancode, _listener, new String[]{_addr});
    }

    /** 장치정보 요청(0x58). 응답 'Y' */
    public void __PosInfo(String _date, SerialInterface.DataListener _listener, String[] _addr) {
        Log.d(TAG, "USB 장치정보(0x58) 전송 시간 : " + _date);
        mSerial.write(Command.BLEpos_info(_date), _listener, _addr);
    }

    public void __PosInfo(String _date, SerialInterface.DataListener _listener, String _addr) {
        __PosInfo(_date, _listener, new String[]{_addr});
    }

    /** 프린트(0xC6) : 용지 이송과 커팅을 붙여 보낸다. 응답 0xC6 + 결과 */
    public void __USBPrinter(byte[] _print, SerialInterface.DataListener _listener, String[] _addr) {
        Log.d(TAG, "USB 프린트(0xC6) 전송 길이 : " + _print.length);
        mSerial.write(Utils.MakePacket(Command.PrintSumsung, Constants.MakePrintRequest(_print)), _listener, _addr);
    }

    public void __USBPrinter(byte[] _print, SerialInterface.DataListener _listener, String _addr) {
        __USBPrinter(_print, _listener, new String[]{_addr});
    }

    /** 장치정보로 확인한 시리얼번호를 그 주소의 장치에 기록한다 */
    public void CustomSetUsbDevice(String _serial, String _addr) {
        for (Devices device : mDevicesList) {
            if (device.getmAddr().equals(_addr)) device.setDeviceSerial(_serial);
        }
    }

    /** 주소의 장치가 아직 연결되어 있는지 */
    public boolean CheckConnectedUsbSerialState(String _addr) {
        return mSerial.isConnected(_addr);
    }

    public String getICReaderAddr() { return mICReaderAddr; }
    public void setICReaderAddr(String _addr) { mICReaderAddr = _addr; }
    public String getMultiReaderAddr() { return mMultiReaderAddr; }
    public void setMultiReaderAddr(String _addr) { mMultiReaderAddr = _addr; }

    /** 열려 있는 모든 USB 장치를 초기화(밴코드 99)한다 */
    public void DeviceReset() {
        for (FTDISerial serial : mSerial.serials) {
            mSerial.write(Command.BLEDeviceInit("99"), null, new String[]{serial.device.getDeviceName()});
        }
    }

    /** 열려 있는 USB 장치 수 */
    public int getUsbDevice() {
        return mSerial.serials.size();
    }



    // ---------------------------------------------------------------------------------------
    // BLE 리더기
    // ---------------------------------------------------------------------------------------


    // ---------------------------------------------------------------------------------------
    // CAT
    // ---------------------------------------------------------------------------------------

}
