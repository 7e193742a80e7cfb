/*
 * Tracks the opened USB serial devices and their last replies, and routes commands to them.
 * setDevicePermission opens each attached device that already has permission and asks the user for
 * the rest. Its one-shot listener is told once, either right away or from the permission
 * broadcast. write queues work on a single background thread, sends to each address in turn and
 * posts each reply to the main thread. releaseUsb and Close shut devices and drop their stored
 * replies, while Dispose stops the permission receiver and the sender thread.
 */
package com.braveto.androidpos.sdk.SerialPort;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.braveto.androidpos.sdk.BravetoPosSdk;
import com.braveto.androidpos.sdk.Devices.DevicePermissionInterface;
import com.braveto.androidpos.sdk.KByteArray;
import com.braveto.androidpos.sdk.Setting;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * USB 시리얼 장치 관리 : 권한, 열기/닫기, 명령 전송(한 번에 하나씩, 응답은 메인 스레드로)
 */
public class SerialInterface {
    private static final String TAG = "SerialInterface";
    /**
     * The same action string is used for the PendingIntent and the receiver filter, so the two
     * must match.
     */
    private static final String ACTION_USB_PERMISSION = "com.braveto.androidpos.USB_PERMISSION";

    /** 장치 응답. len 이 -1 이면 응답 시간 초과 */
    public interface DataListener {
        /**
         * On success, len equals data.length.
         */
        void onReceived(byte[] data, int len);
    }

    /** CAT 단말기 결과 (메세지, 결과코드, 데이터) */
    public interface CatPaymentListener {
        void onResult(String _msg, String _code, HashMap<String, String> _data);
    }

    /** 열려 있는 USB 시리얼 장치 */
    public List<FTDISerial> serials = new CopyOnWriteArrayList<>();
    /** 장치별 마지막 응답 */
    public List<KByteArray> mResDatas = new CopyOnWriteArrayList<>();
    /** 광우(CDC) 장치 */
    public FTDISerial mUsbDeviceInfo = null;

    private final BravetoPosSdk mSdk;
    /**
     * A single thread keeps commands in order: one send and receive finishes before the next
     * starts.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * One-shot: notifyPermission clears it before calling it.
     */
    private DevicePermissionInterface.PermissionLinstener mPermissionListener = null;
    /**
     * Registered lazily on the first permission request and unregistered in Dispose.
     */
    private BroadcastReceiver mPermissionReceiver = null;

    public SerialInterface(BravetoPosSdk _sdk) {
        mSdk = _sdk;
    }

    private UsbManager getUsbManager() {
        return (UsbManager) mSdk.context.getSystemService(Context.USB_SERVICE);
    }

    /** 연결된 장치의 권한을 확인(요청)하고 결과를 한 번 알려준다 */
    public void setDevicePermission(DevicePermissionInterface.PermissionLinstener _listener) {
        mPermissionListener = _listener;
        devicePermission(null);
    }

    /** 권한이 있는 장치는 열고 없는 장치는 권한을 요청한다. _device 가 null 이면 연결된 모든 장치 */
    public void devicePermission(UsbDevice _device) {
        UsbManager manager = getUsbManager();
        UsbDevice opened = null;
        boolean requested = false;
        for (UsbDevice device : manager.getDeviceList().values()) {
            if (_device != null && !device.getDeviceName().equals(_device.getDeviceName())) continue;
            if (manager.hasPermission(device)) {
                if (open(device)) opened = device;
            } else {
                requestPermission(manager, device);
                requested = true;
            }
        }
        if (!requested) notifyPermission(opened != null, opened);
    }

    private void requestPermission(UsbManager _manager, UsbDevice _device) {
        Context ctx = mSdk.context;
        if (mPermissionReceiver == null) {
            mPermissionReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    boolean granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                    Log.d(TAG, "USB 권한 " + (granted ? "허용" : "거부"));
                    notifyPermission(granted && device != null && open(device), device);
                }
            };
            // RECEIVER_NOT_EXPORTED, together with setPackage below, keeps the broadcast within
            // this app.
            ContextCompat.registerReceiver(ctx, mPermissionReceiver, new IntentFilter(ACTION_USB_PERMISSION), ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        Intent intent = new Intent(ACTION_USB_PERMISSION).setPackage(ctx.getPackageName());
        // FLAG_MUTABLE lets the system add EXTRA_DEVICE and EXTRA_PERMISSION_GRANTED to the
        // intent.
        _manager.requestPermission(_device, PendingIntent.getBroadcast(ctx, 0, intent, PendingIntent.FLAG_MUTABLE));
    }

    private void notifyPermission(boolean _permission, UsbDevice _device) {
        DevicePermissionInterface.PermissionLinstener listener = mPermissionListener;
        mPermissionListener = null;
        if (listener != null) listener.PermissionSuccess(_permission, _device);
    }

    private boolean open(UsbDevice _device) {
        // A device that is already open counts as success and is not opened again.
        if (getSerial(_device.getDeviceName()) != null) return true;
        FTDISerial serial = new FTDISerial(_device);
        if (!serial.Open(getUsbManager())) return false;
        serials.add(serial);
        if (!serial.isFtdi()) mUsbDeviceInfo = serial;
        return true;
    }

    private FTDISerial getSerial(String _addr) {
        for (FTDISerial serial : serials) {
            if (serial.device.getDeviceName().equals(_addr)) return serial;
        }
        return null;
    }

    /** 장치 연결을 닫는다. _device 가 null 이면 모든 장치 */
    public void releaseUsb(UsbDevice _device) {
        for (FTDISerial serial : serials) {
            String addr = serial.device.getDeviceName();
            if (_device != null && !addr.equals(_device.getDeviceName())) continue;
            serials.remove(serial);
            serial.Close();
            if (serial == mUsbDeviceInfo) mUsbDeviceInfo = null;
            for (KByteArray res : mResDatas) {
                if (res.getDeviceAddress().equals(addr)) mResDatas.remove(res);
            }
        }
    }

    /** 연결된 장치인지 (열려 있고 USB 에 붙어 있음) */
    public boolean isConnected(String _addr) {
        // getDeviceList is keyed by device name, so the address must be a device name.
        return getSerial(_addr) != null && getUsbManager().getDeviceList().containsKey(_addr);
    }

    /** 주소마다 패킷을 보내고 응답을 메인 스레드에서 _listener 로 넘긴다 (null 이면 응답은 버린다) */
    public void write(byte[] _packet, DataListener _listener, String[] _addr) {
        // Each Send blocks for up to getCommandTimeOut() * 1000 ms, for example 30000 ms at the
        // default of 30, and addresses are handled one after another.
        mExecutor.execute(() -> {
            for (String addr : _addr) {
                FTDISerial serial = getSerial(addr);
                // An unknown address yields a null reply, which reaches the listener as (null,
                // -1).
                byte[] res = serial == null ? null : serial.Send(_packet, Setting.getCommandTimeOut() * 1000);
                if (res != null) {
                    for (KByteArray old : mResDatas) {
                        if (old.getDeviceAddress().equals(addr)) mResDatas.remove(old);
                    }
                    mResDatas.add(new KByteArray(res, addr));
                }
                if (_listener != null) mMainHandler.post(() -> _listener.onReceived(res, res == null ? -1 : res.length));
            }
        });
    }

    /** 광우 장치 연결 해제 */
    public void disconnectKWANG() {
        if (mUsbDeviceInfo != null) releaseUsb(mUsbDeviceInfo.device);
    }

    /** 모든 장치 연결 해제 */
    public void Close() {
        releaseUsb(null);
    }

    /** 권한 수신을 멈추고 전송 스레드를 끝낸다 */
    public void Dispose() {
        if (mPermissionReceiver != null) {
            mSdk.context.unregisterReceiver(mPermissionReceiver);
            mPermissionReceiver = null;
        }
        mPermissionListener = null;
        mExecutor.shutdown();
    }
}
