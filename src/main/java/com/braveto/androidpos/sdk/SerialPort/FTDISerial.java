/*
 * Drives one USB serial device through a fixed call order. Open finds a bulk IN/OUT endpoint pair,
 * claims its interface and sets 115200 baud 8N1, using vendor control requests for FTDI chips and
 * class requests for other devices. Send writes a command packet, then polls the IN endpoint until
 * one length-prefixed reply is complete or the timeout passes. Close releases the interface and
 * drops the connection, after which Send returns null. Open must succeed before Send, because Send
 * reads the endpoints that Open sets.
 */
package com.braveto.androidpos.sdk.SerialPort;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * USB 시리얼 포트 하나 (FTDI 칩, 그 외는 CDC). 명령 패킷을 쓰고 응답 패킷 하나를 읽는다
 */
public class FTDISerial {
    private static final String TAG = "FTDISerial";
    private static final int FTDI_VENDOR_ID = 0x0403;
    private static final int BAUD_RATE = 115200;

    /**
     * Read directly by SerialInterface, which matches devices by their device name.
     */
    public UsbDevice device;
    /**
     * Set by Open and cleared by Close, and Send returns null while it is null.
     */
    private UsbDeviceConnection mConnection;
    private UsbInterface mInterface;
    private UsbEndpoint mEpIn;
    private UsbEndpoint mEpOut;

    public FTDISerial(UsbDevice _device) {
        device = _device;
    }

    public UsbDevice getDevice() {
        return device;
    }

    /** FTDI 칩인지 (아니면 광우 등 CDC 장치) */
    public boolean isFtdi() {
        return device.getVendorId() == FTDI_VENDOR_ID;
    }

    /** 장치를 열고 통신속도 115200, 8N1 로 설정한다 */
    public boolean Open(UsbManager _manager) {
        // Stops at the first interface that has both a bulk IN and a bulk OUT endpoint. Within one
        // interface, the last endpoint found in each direction is the one kept.
        for (int i = 0; i < device.getInterfaceCount() && mEpOut == null; i++) {
            UsbInterface intf = device.getInterface(i);
            UsbEndpoint in = null, out = null;
            for (int e = 0; e < intf.getEndpointCount(); e++) {
                UsbEndpoint ep = intf.getEndpoint(e);
                if (ep.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) continue;
                if (ep.getDirection() == UsbConstants.USB_DIR_IN) in = ep; else out = ep;
            }
            if (in != null && out != null) {
                mInterface = intf;
                mEpIn = in;
                mEpOut = out;
            }
        }
        // With no usable interface, the device is never opened.
        if (mEpOut == null) return false;
        mConnection = _manager.openDevice(device);
        if (mConnection == null || !mConnection.claimInterface(mInterface, true)) {
            Log.d(TAG, "장치 열기 실패 : " + device.getDeviceName());
            Close();
            return false;
        }
        if (isFtdi()) {
            mConnection.controlTransfer(0x40, 0, 0, 0, null, 0, 1000);                  // reset
            // The divisor is 3000000 / 115200 = 26 in integer division.
            mConnection.controlTransfer(0x40, 3, 3000000 / BAUD_RATE, 0, null, 0, 1000); // baud rate
            mConnection.controlTransfer(0x40, 4, 8, 0, null, 0, 1000);                  // 8N1
        } else {
            // The baud rate goes in as little-endian bytes: 115200 = 0x01C200 gives 0x00, 0xC2,
            // 0x01, followed by the remaining line coding bytes.
            byte[] lineCoding = {(byte) BAUD_RATE, (byte) (BAUD_RATE >> 8), (byte) (BAUD_RATE >> 16), 0, 0, 0, 8};
            mConnection.controlTransfer(0x21, 0x20, 0, mInterface.getId(), lineCoding, lineCoding.length, 1000);
            mConnection.controlTransfer(0x21, 0x22, 0x03, mInterface.getId(), null, 0, 1000);
        }
        return true;
    }

    public void Close() {
        if (mConnection != null) {
            if (mInterface != null) mConnection.releaseInterface(mInterface);
            mConnection.close();
            mConnection = null;
        }
    }

    /**
     * 패킷을 보내고 응답 패킷(STX | 길이 2 | 명령 | 데이터 | ETX | LRC) 하나를 받는다
     * @return 응답 패킷, 시간 초과나 장치 오류면 null
     */
    public byte[] Send(byte[] _packet, int _timeoutMs) {
        // The local copy keeps this call on one connection even if Close nulls the field
        // meanwhile. The loop still checks the field, so Close ends the wait.
        UsbDeviceConnection connection = mConnection;
        if (connection == null) return null;
        Log.d(TAG, device.getDeviceName() + " 전송 : " + toHex(_packet));
        // The write has its own fixed 1000 ms timeout, and a short write counts as a failure.
        if (connection.bulkTransfer(mEpOut, _packet, _packet.length, 1000) != _packet.length) return null;
        ByteArrayOutputStream res = new ByteArrayOutputStream();
        byte[] buf = new byte[mEpIn.getMaxPacketSize()];
        // FTDI 칩은 읽은 패킷마다 앞에 모뎀 상태 2바이트가 붙는다
        int skip = isFtdi() ? 2 : 0;
        long end = System.currentTimeMillis() + _timeoutMs;
        // Each read blocks for at most 100 ms, so the deadline is checked roughly every 100 ms
        // even when nothing arrives.
        while (System.currentTimeMillis() < end && mConnection != null) {
            int n = connection.bulkTransfer(mEpIn, buf, buf.length, 100);
            if (n > skip) res.write(buf, skip, n - skip);
            byte[] b = res.toByteArray();
            if (b.length >= 3) {
                // Bytes 1 and 2 form a big-endian length, and the full reply is that length plus
                // 5. For example, length bytes 00 04 give 9 bytes, and copyOf drops any extra
                // bytes already read.
                int size = ((b[1] & 0xFF) << 8 | (b[2] & 0xFF)) + 5;
                if (b.length >= size) {
                    Log.d(TAG, device.getDeviceName() + " 수신 : " + toHex(b));
                    return Arrays.copyOf(b, size);
                }
            }
        }
        Log.d(TAG, device.getDeviceName() + " 응답 시간 초과");
        return null;
    }

    /**
     * Formats each byte as an upper-case hex pair followed by a space, for the logs.
     */
    private static String toHex(byte[] _data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : _data) sb.append(String.format("%02X ", b));
        return sb.toString();
    }
}
