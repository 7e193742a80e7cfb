/*
 * Rebuilds the reader list from scratch. Every USB port is closed and reopened, then each open
 * port gets one device-info request stamped with the current time. The per-port callbacks share
 * the found list and a countdown, and each positive reply adds a Devices entry. When the last port
 * has answered or timed out, the list replaces BravetoPosSdk.mDevicesList and the listener gets
 * the count. With no ports open, the empty list is published and the listener is called at once
 * with false.
 */
package com.braveto.androidpos.sdk.Devices;

import android.content.Context;
import android.util.Log;

import com.braveto.androidpos.sdk.BravetoPosSdk;
import com.braveto.androidpos.sdk.Command;
import com.braveto.androidpos.sdk.KByteArray;
import com.braveto.androidpos.sdk.SerialPort.FTDISerial;
import com.braveto.androidpos.sdk.Setting;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 연결된 USB 장치를 다시 열고 각 장치에 장치정보(0x58)를 요청해 리더기 목록(BravetoPosSdk.mDevicesList)을 새로 만든다
 */
public class AutoDetectDevices {
    private static final String TAG = "AutoDetectDevices";

    public AutoDetectDevices(Context _ctx, AutoDetectDeviceInterface.DataListener _listener) {
        BravetoPosSdk sdk = BravetoPosSdk.getInstance();
        // usb 주소가 바뀌었을 수 있으므로 모두 닫고 다시 연다
        sdk.mSerial.releaseUsb(null);
        sdk.mSerial.devicePermission(null);

        // Snapshot of the port list, so the loop and the starting countdown agree on one count.
        List<FTDISerial> serials = new ArrayList<>(sdk.mSerial.serials);
        List<Devices> found = new ArrayList<>();
        if (serials.isEmpty()) {
            sdk.mDevicesList = found;
            _listener.onReceived(false, 0, "연결된 USB 장치가 없습니다");
            return;
        }
        // Every found device gets the same type: 1 when the selected option is the card-reader
        // entry, otherwise 4.
        int type = Setting.getPreference(_ctx, "SELECTED_CARD_READER_OPTION").equals("카드리더기") ? 1 : 4;
        String date = new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA).format(new Date());
        // One-element array because the lambda can only capture effectively final variables. Each
        // callback decrements it once, so with 3 ports the third reply publishes the list.
        int[] remain = {serials.size()};
        for (FTDISerial serial : serials) {
            String addr = serial.device.getDeviceName();
            sdk.mSerial.write(Command.BLEpos_info(date), (data, len) -> {
                // A length of -1 adds no device but still counts down below; byte 3 must be 'Y'
                // for a usable reply.
                if (len != -1 && data[3] == 'Y') {
                    try {
                        KByteArray info = new KByteArray(data);
                        // After 4 header bytes the reply holds a 32-byte name, 10-byte serial,
                        // 5-byte version, 2-byte key flag and eight 1-byte use flags, 61 bytes in
                        // all.
                        info.CutToSize(4);
                        Devices device = new Devices(addr);
                        device.setName(new String(info.CutToSize(32)));
                        device.setDeviceSerial(new String(info.CutToSize(10)));
                        device.setVersion(new String(info.CutToSize(5)));
                        String keyYn = new String(info.CutToSize(2));
                        String[] use = new String[8];
                        for (int i = 0; i < 8; i++) use[i] = new String(info.CutToSize(1));
                        device.setUse(use[0], use[1], use[2], use[3], use[4], use[5], use[6], use[7], keyYn);
                        device.setmType(type);
                        found.add(device);
                    } catch (Exception e) {
                        Log.d(TAG, addr + " 장치정보 이상 : " + e);
                    }
                }
                if (--remain[0] == 0) {
                    sdk.mDevicesList = found;
                    _listener.onReceived(!found.isEmpty(), found.size(), found.isEmpty() ? "장치정보를 받지 못했습니다" : "장치 검색 완료");
                }
            }, new String[]{addr});
        }
    }
}
