/*
 * Drives one reader at a time through BluetoothHelper and reports connection state to a
 * ConnectionListener. Incoming chunks from onDataReceived are added to mRecvBuffer. PutFrames cuts
 * out each complete frame and posts it to the Handler given at construction. Connected becomes
 * true only when service discovery succeeds, and false when the current device disconnects. The
 * constructor stores itself in a static field, so getInstance returns the most recently built
 * object.
 */
package com.braveto.androidpos.sdk.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.braveto.androidpos.newsdk.bluetooth.BluetoothHelper;
import com.braveto.androidpos.newsdk.bluetooth.BluetoothListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * BLE(GATT) 리더기 연결 : 연결 / 해제 / 쓰기는 BluetoothHelper 가 하고, 받은 데이터는 프레임(STX ~ LRC) 단위로
 * 모아 Handler 로 보낸다 (what = BLE_RECEIVE, obj = byte[])
 */
@SuppressLint("MissingPermission")
public class bleSdk implements BluetoothListener {
    private static final String TAG = "bleSdk";
    /** 수신 프레임 메세지 */
    public static final int BLE_RECEIVE = 1;
    /**
     * Null until the first construction; each new bleSdk replaces it.
     */
    private static bleSdk instance;

    private final Context mContext;
    private final bleSdkInterface.ConnectionListener mConnectionListener;
    private final Handler mHandler;
    private final BluetoothHelper mHelper;
    /**
     * Keeps the bytes after the last complete frame. It is locked on itself because data
     * callbacks, writeCancelDevice and onDisconnected all touch it.
     */
    private final ByteArrayOutputStream mRecvBuffer = new ByteArrayOutputStream();
    private BluetoothDevice mDevice;
    private boolean mConnected = false;

    public bleSdk(Context _ctx, bleSdkInterface.ConnectionListener _listener, Handler _handler) {
        // Uses the application context so no activity is held.
        mContext = _ctx.getApplicationContext();
        mConnectionListener = _listener;
        mHandler = _handler;
        mHelper = new BluetoothHelper(mContext, this);
        instance = this;
    }

    public static bleSdk getInstance() {
        return instance;
    }

    public BluetoothAdapter GetBlueToothAdapter() {
        return ((BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    public boolean getConnected() {
        return mConnected;
    }

    /** 연결 시작. 블루투스가 꺼져 있거나 주소가 잘못되면 false, 결과는 ConnectionListener 로 */
    public boolean Connect(String _addr) {
        BluetoothAdapter adapter = GetBlueToothAdapter();
        if (adapter == null || !adapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(_addr)) {
            return false;
        }
        // When the address changes, the old device is disconnected; onDisconnected then ignores
        // its disconnect event because mDevice already points at the new device.
        BluetoothDevice before = mDevice;
        mDevice = adapter.getRemoteDevice(_addr);
        if (before != null && !before.equals(mDevice)) {
            mHelper.disconnect(before);
        }
        mHelper.connect(mDevice, true);
        return true;
    }

    public void DisConnect() {
        if (mDevice != null) {
            mHelper.disconnect(mDevice);
        }
    }

    public void writeDevice(byte[] _data) {
        mHelper.sendDataToBLE(_data);
    }

    /** 리딩 취소 : 받던 데이터를 버리고 그대로 보낸다 */
    public void writeCancelDevice(byte[] _data) {
        // The partial frame from the cancelled read is dropped before sending, so it can't join
        // the next response.
        synchronized (mRecvBuffer) {
            mRecvBuffer.reset();
        }
        mHelper.sendDataToBLE(_data);
    }

    /**
     * 받은 데이터를 버퍼에 붙이고 완성된 프레임을 Handler 로 보낸다.
     * 프레임 (Utils.MakePacket) : STX | 길이 2 (명령+데이터) | 명령 | 데이터 | ETX | LRC
     */
    static void PutFrames(ByteArrayOutputStream _buffer, byte[] _data, Handler _handler) {
        // Frames are gathered under the lock and posted after it is released.
        ArrayList<byte[]> frames = new ArrayList<>();
        synchronized (_buffer) {
            _buffer.write(_data, 0, _data.length);
            byte[] b = _buffer.toByteArray();
            int s = 0;
            while (true) {
                while (s < b.length && b[s] != 0x02) s++;
                // Needs STX plus two length bytes and one more. Example: length bytes 00 03
                // (command plus 2 data bytes) give total 3+5 = 8 bytes: STX, two length bytes,
                // command, two data bytes, ETX and LRC. Bytes before an STX are discarded, and the
                // LRC is not checked here.
                if (b.length - s < 4) break;
                int total = (((b[s + 1] & 0xFF) << 8) | (b[s + 2] & 0xFF)) + 5;
                // An incomplete frame stays in the buffer until more data arrives.
                if (b.length - s < total) break;
                frames.add(Arrays.copyOfRange(b, s, s + total));
                s += total;
            }
            // Only the tail from s is kept; when no STX was found, s equals b.length and the
            // buffer ends empty.
            _buffer.reset();
            _buffer.write(b, s, b.length - s);
        }
        for (byte[] f : frames) {
            _handler.obtainMessage(BLE_RECEIVE, f).sendToTarget();
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothDevice device, boolean success) {
        // Readiness comes from service discovery, not onConnected, which does nothing here.
        mConnected = success;
        Log.d(TAG, "서비스 검색 " + (success ? "성공 : 연결" : "실패"));
        mConnectionListener.onState(success);
    }

    @Override
    public void onDisconnected(BluetoothDevice device) {
        // 이전 장치의 끊김은 무시
        if (mDevice != null && !mDevice.equals(device)) return;
        // Clears state and any partial frame so the next connection starts with an empty buffer.
        mConnected = false;
        mDevice = null;
        synchronized (mRecvBuffer) {
            mRecvBuffer.reset();
        }
        mConnectionListener.onState(false);
    }

    @Override
    public void onDataReceived(BluetoothDevice device, byte[] data) {
        PutFrames(mRecvBuffer, data, mHandler);
    }

    @Override
    public void onDeviceFound(BluetoothDevice device, boolean isBle) {}
    @Override
    public void onConnected(BluetoothDevice device) {}
    @Override
    public void onPairingRequest(BluetoothDevice device) {}
    @Override
    public void onPaired(BluetoothDevice device) {}
    /**
     * A failed connection is ignored here, so this class reports nothing through
     * ConnectionListener for it.
     */
    @Override
    public void onConnectionFailed(BluetoothDevice device) {}
    @Override
    public void onDataSentFailed(BluetoothDevice device, byte[] data) {}
    @Override
    public void onDiscoveryStarted() {}
    @Override
    public void onDiscoveryFinished(ArrayList<BluetoothDevice> deviceList) {}
    @Override
    public void onDataSent(BluetoothDevice device, byte[] data) {}
}
