// Stand-in for the card reader/printer on USB serial (FTDI chip) under Robolectric: answers each frame the app writes with a reply computed from it.
package com.braveto.androidpos.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.IUsbSerialReader;
import android.os.Parcelable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;

/**
 * Frames: STX | LEN(2, code+data) | code | data | ETX | LRC (XOR of LEN..ETX). Replies, as sdk.Command documents them:
 * 0xA0/0x4F/0x30 -> ACK; 0x40 (key update: date 14 + keys) -> 0x41; 0x58 -> 'Y' info; 0x50 -> 0x51 integrity; 0x10 -> 0x11 card data from the given card number;
 * 0x20 -> 0x21 second EMV step; 0xC6 -> 0xC6 '0' (text kept in {@link #printed}); bad frame or other code -> NAK.
 * A code put in {@link #sBarcode} (a barcode/QR shown to the reader) answers the next card read as a barcode ('Q', the code as track data).
 * Tests and the start runner use it with {@code @Config(shadows = ReaderStandIn.Connection.class)}.
 */
public class ReaderStandIn {
    private static final Map<String, ReaderStandIn> sReaders = new ConcurrentHashMap<>();
    private static int sCount = 0;
    /** the barcode/QR code the next card read gives (null: an IC card) */
    public static volatile String sBarcode;
    private static final Charset EUC_KR = Charset.forName("EUC-KR");

    public final UsbDevice device;
    /** every frame the app wrote */
    public final List<byte[]> received = new CopyOnWriteArrayList<>();
    /** text printed so far (EUC-KR decoded, control codes kept) */
    public final StringBuffer printed = new StringBuffer();
    private final String mName, mSerial, mCardNo;
    private final ByteArrayOutputStream mIn = new ByteArrayOutputStream();
    private final ByteArrayOutputStream mOut = new ByteArrayOutputStream();
    private int mAtc = 0;
    private byte[] mArqc = new byte[8];

    private ReaderStandIn(String _name, String _serial, String _cardNo) {
        mName = _name;
        mSerial = _serial;
        mCardNo = _cardNo;
        UsbEndpoint in = new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
        UsbEndpoint out = new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
        UsbInterface intf = new UsbInterface(0, 0, "FT232R", 0xFF, 0xFF, 0xFF);
        intf.setEndpoints(new Parcelable[]{in, out});
        UsbConfiguration config = new UsbConfiguration(1, "", 0x80, 45);
        config.setInterfaces(new Parcelable[]{intf});
        String addr = String.format("/dev/bus/usb/001/%03d", ++sCount + 1);
        device = new UsbDevice.Builder(addr, 0x0403, 0x6001, 0, 0, 0, "FTDI", _name, "6.00",
                new UsbConfiguration[]{config}, _serial, false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override public String getSerial(String _pkg) { return _serial; }
                });
    }

    /** plugs a reader named _name (device info name) with serial _serial (10) in, USB permission granted; card reads give _cardNo */
    public static ReaderStandIn attach(String _name, String _serial, String _cardNo) {
        ReaderStandIn reader = new ReaderStandIn(_name, _serial, _cardNo);
        sReaders.put(reader.device.getDeviceName(), reader);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(UsbManager.class)).addOrUpdateUsbDevice(reader.device, true);
        return reader;
    }

    public void detach() {
        sReaders.remove(device.getDeviceName());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(UsbManager.class)).removeUsbDevice(device);
    }

    private synchronized int write(byte[] _buf, int _off, int _len) {
        mIn.write(_buf, _off, _len);
        byte[] b = mIn.toByteArray();
        while (b.length >= 3 && b.length >= ((b[1] & 0xFF) << 8 | (b[2] & 0xFF)) + 5) {
            int size = ((b[1] & 0xFF) << 8 | (b[2] & 0xFF)) + 5;
            byte[] f = Arrays.copyOf(b, size);
            received.add(f);
            byte[] reply = answer(f);
            mOut.write(reply, 0, reply.length);
            b = Arrays.copyOfRange(b, size, b.length);
        }
        mIn.reset();
        mIn.write(b, 0, b.length);
        notifyAll();
        return _len;
    }

    /** FTDI read: 2 modem status bytes, then up to _len - 2 data bytes */
    private synchronized int read(byte[] _buf, int _off, int _len, int _timeout) {
        if (mOut.size() == 0) {
            try { wait(Math.max(1, _timeout)); } catch (InterruptedException e) { return -1; }
        }
        byte[] out = mOut.toByteArray();
        int n = Math.min(out.length, _len - 2);
        _buf[_off] = 0x01;
        _buf[_off + 1] = 0x60;
        System.arraycopy(out, 0, _buf, _off + 2, n);
        mOut.reset();
        mOut.write(out, n, out.length - n);
        return n + 2;
    }

    private byte[] answer(byte[] _f) {
        int len = (_f[1] & 0xFF) << 8 | (_f[2] & 0xFF);
        byte lrc = 0;
        for (int i = 1; i < len + 4; i++) lrc ^= _f[i];
        if (_f[0] != 0x02 || _f[len + 3] != 0x03 || lrc != _f[len + 4]) return frame(0x15, new byte[0]);
        String data = new String(_f, 4, len - 1, EUC_KR);
        switch (_f[3] & 0xFF) {
            case 0xA0: case 0x4F: case 0x30:
                return frame(0x06, new byte[0]);
            case 0x40:
                if (data.length() <= 14 || !data.substring(0, 14).matches("\\d{14}")) break;
                return frame(0x41, "00".getBytes(EUC_KR));
            case 0x58:
                if (!data.matches("\\d{14}")) break;
                return frame('Y', (pad(mName, 32) + pad(mSerial, 10) + "06.00" + "00" + "11110100").getBytes(EUC_KR));
            case 0x50:
                CRC32 crc = new CRC32();
                crc.update((mName + mSerial).getBytes(EUC_KR));
                return frame(0x51, ("0" + String.format("%08X", crc.getValue())).getBytes(EUC_KR));
            case 0x10:
                return cardRead(data);
            case 0x20:
                return secondStep(data);
            case 0xC6:
                printed.append(data);
                return frame(0xC6, new byte[]{'0'});
        }
        return frame(0x15, new byte[0]);
    }

    /** request: type 2 | money 10 | date yyyyMMddHHmmss 14 | ... */
    private byte[] cardRead(String _req) {
        if (_req.length() < 26 || !_req.substring(2, 26).matches("\\d{24}")) return frame(0x15, new byte[0]);
        String money = _req.substring(2, 12), date = _req.substring(14, 20);
        String code = sBarcode;
        if (code != null) {
            sBarcode = null;
            return frame(0x11, ("00" + "Q" + pad(code, 20) + pad(code, 40) + money + "0000").getBytes(EUC_KR));
        }
        String expiry = String.format("%02d", (Integer.parseInt(date.substring(0, 2)) + 3) % 100) + date.substring(2, 4);
        mAtc++;
        mArqc = Arrays.copyOf(sha(mCardNo + money + date + mAtc), 8);
        ByteArrayOutputStream emv = new ByteArrayOutputStream();
        tlv(emv, 0x5A, bcd(mCardNo));
        tlv(emv, 0x5F24, bcd(expiry + "31"));
        tlv(emv, 0x9F02, bcd("00" + money));
        tlv(emv, 0x9A, bcd(date));
        tlv(emv, 0x9F36, new byte[]{(byte) (mAtc >> 8), (byte) mAtc});
        tlv(emv, 0x9F27, new byte[]{(byte) 0x80});
        tlv(emv, 0x9F26, mArqc);
        String masked = mCardNo.substring(0, 6) + "*".repeat(mCardNo.length() - 10) + mCardNo.substring(mCardNo.length() - 4);
        String head = "00" + "I" + pad(masked, 20) + pad(mCardNo + "=" + expiry + "101", 40) + money + String.format("%04d", emv.size());
        return frame(0x11, concat(head.getBytes(EUC_KR), emv.toByteArray()));
    }

    /** request: date 14 | approved 1 ('0') | ... */
    private byte[] secondStep(String _req) {
        if (_req.length() < 15) return frame(0x15, new byte[0]);
        boolean approved = _req.charAt(14) == '0';
        ByteArrayOutputStream emv = new ByteArrayOutputStream();
        tlv(emv, 0x9F27, new byte[]{(byte) (approved ? 0x40 : 0x00)});
        tlv(emv, 0x9F26, Arrays.copyOf(sha(new String(mArqc, EUC_KR) + approved), 8));
        tlv(emv, 0x9F36, new byte[]{(byte) (mAtc >> 8), (byte) mAtc});
        return frame(0x21, concat(((approved ? "00" : "01") + String.format("%04d", emv.size())).getBytes(EUC_KR), emv.toByteArray()));
    }

    private static byte[] frame(int _code, byte[] _data) {
        byte[] f = new byte[_data.length + 6];
        f[0] = 0x02;
        f[1] = (byte) ((_data.length + 1) >> 8);
        f[2] = (byte) (_data.length + 1);
        f[3] = (byte) _code;
        System.arraycopy(_data, 0, f, 4, _data.length);
        f[f.length - 2] = 0x03;
        for (int i = 1; i < f.length - 1; i++) f[f.length - 1] ^= f[i];
        return f;
    }

    private static String pad(String _s, int _len) {
        return String.format("%-" + _len + "s", _s).substring(0, _len);
    }

    private static byte[] bcd(String _digits) {
        String d = _digits.length() % 2 == 0 ? _digits : _digits + "F";
        byte[] b = new byte[d.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(d.substring(i * 2, i * 2 + 2), 16);
        return b;
    }

    private static void tlv(ByteArrayOutputStream _out, int _tag, byte[] _v) {
        if (_tag > 0xFF) _out.write(_tag >> 8);
        _out.write(_tag);
        _out.write(_v.length);
        _out.write(_v, 0, _v.length);
    }

    private static byte[] concat(byte[] _a, byte[] _b) {
        byte[] r = Arrays.copyOf(_a, _a.length + _b.length);
        System.arraycopy(_b, 0, r, _a.length, _b.length);
        return r;
    }

    private static byte[] sha(String _s) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(_s.getBytes(EUC_KR));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** the USB connection the app opens: bulk transfers go to the stand-in plugged in under the device's name */
    @Implements(UsbDeviceConnection.class)
    public static class Connection {
        @RealObject private UsbDeviceConnection mReal;

        private ReaderStandIn reader() {
            UsbDevice device = ReflectionHelpers.getField(mReal, "mDevice");
            return sReaders.get(device.getDeviceName());
        }

        @Implementation protected boolean claimInterface(UsbInterface _intf, boolean _force) { return reader() != null; }
        /**
         * Always returns true and releases nothing, while Android's releaseInterface can fail.
         */
        @Implementation protected boolean releaseInterface(UsbInterface _intf) { return true; }
        /**
         * Android sends a control request to the device and returns the bytes moved or a negative
         * value on failure; here nothing is sent, so FTDI setup requests have no effect, and the
         * call always returns _len.
         */
        @Implementation protected int controlTransfer(int _type, int _req, int _value, int _index, byte[] _buf, int _len, int _timeout) { return _len; }
        @Implementation protected void close() { }

        @Implementation
        protected int bulkTransfer(UsbEndpoint _ep, byte[] _buf, int _len, int _timeout) {
            return bulkTransfer(_ep, _buf, 0, _len, _timeout);
        }

        @Implementation
        protected int bulkTransfer(UsbEndpoint _ep, byte[] _buf, int _off, int _len, int _timeout) {
            ReaderStandIn reader = reader();
            if (reader == null) return -1;
            return _ep.getDirection() == UsbConstants.USB_DIR_OUT ? reader.write(_buf, _off, _len) : reader.read(_buf, _off, _len, _timeout);
        }
    }
}
