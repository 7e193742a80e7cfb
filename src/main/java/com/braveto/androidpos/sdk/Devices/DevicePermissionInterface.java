package com.braveto.androidpos.sdk.Devices;

import android.hardware.usb.UsbDevice;

/**
 * USB 장치 권한 결과 리스너
 */
public class DevicePermissionInterface {
    public interface PermissionLinstener {
        void PermissionSuccess(boolean permission, UsbDevice Device);
    }
}
