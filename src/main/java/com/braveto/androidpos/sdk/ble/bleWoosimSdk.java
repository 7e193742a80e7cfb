/*
 * Connects to a classic Bluetooth printer or reader through BluetoothHelper and passes connection
 * state and received bytes back to the caller. Connect resolves the address and starts the
 * helper's connect on a new thread. The helper then calls onConnected, onDisconnected and
 * onDataReceived, which update mConnected and mDevice and notify the ConnectionListener. Received
 * bytes go to bleSdk.PutFrames together with the shared mRecvBuffer and the caller's Handler, and
 * writes go out through BleClassicService.
 */
package com.braveto.androidpos.sdk.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;

import com.braveto.androidpos.newsdk.bluetooth.BluetoothHelper;
import com.braveto.androidpos.newsdk.bluetooth.BluetoothListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * 클래식 블루투스(SPP) 장치 연결 : 이름에 WSP, WOOSIM, KMR-K 가 들어간 프린터 / 리더기.
 * 받은 데이터는 bleSdk 와 같이 프레임 단위로 Handler 에 보낸다
 */
@SuppressLint("MissingPermission")
public class bleWoosimSdk implements BluetoothListener {
    private final Context mContext;
    private final bleSdkInterface.ConnectionListener mConnectionListener;
    private final Handler mHandler;
    private final BluetoothHelper mHelper;
    /**
     * Carries bytes between onDataReceived calls for bleSdk.PutFrames. It is reset when the
     * current device disconnects, so leftover bytes do not carry into a later connection.
     */
    private final ByteArrayOutputStream mRecvBuffer = new ByteArrayOutputStream();
    private BluetoothDevice mDevice;
    private boolean mConnected = false;

    /** 클래식 장치 쓰기 */
    public BleClassicService mBleClassicService = new BleClassicService();

    public class BleClassicService {
        public void write(byte[] _data) {
            mHelper.sendDataToClassic(_data);
        }
    }

    public bleWoosimSdk(Context _ctx, bleSdkInterface.ConnectionListener _listener, Handler _handler) {
        mContext = _ctx.getApplicationContext();
        mConnectionListener = _listener;
        mHandler = _handler;
        mHelper = new BluetoothHelper(mContext, this);
    }

    public boolean getConnected() {
        return mConnected;
    }

    /** 연결 시작 (연결은 작업 스레드에서), 결과는 ConnectionListener 로 */
    public boolean Connect(String _addr) {
        BluetoothAdapter adapter = ((BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // Returns false without touching mDevice when there is no adapter, Bluetooth is off, or
        // the address fails checkBluetoothAddress, which wants upper-case hex pairs separated by
        // colons.
        if (adapter == null || !adapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(_addr)) {
            return false;
        }
        BluetoothDevice before = mDevice;
        mDevice = adapter.getRemoteDevice(_addr);
        // Switching to another address first disconnects the old device; connecting again to the
        // same address leaves the existing link alone.
        if (before != null && !before.equals(mDevice)) {
            mHelper.disconnect(before);
        }
        final BluetoothDevice device = mDevice;
        // The connect runs off the caller's thread, so true only means the attempt started; the
        // outcome arrives through the callbacks.
        new Thread(() -> mHelper.connect(device, false)).start();
        return true;
    }

    public void DisConnect() {
        if (mDevice != null) {
            mHelper.disconnect(mDevice);
        }
    }

    @Override
    public void onConnected(BluetoothDevice device) {
        mConnected = true;
        mConnectionListener.onState(true);
    }

    @Override
    public void onDisconnected(BluetoothDevice device) {
        // 이전 장치의 끊김은 무시
        if (mDevice != null && !mDevice.equals(device)) return;
        // Clearing mDevice means a later DisConnect does nothing until Connect picks a device
        // again.
        mConnected = false;
        mDevice = null;
        mRecvBuffer.reset();
        mConnectionListener.onState(false);
    }

    @Override
    public void onDataReceived(BluetoothDevice device, byte[] data) {
        bleSdk.PutFrames(mRecvBuffer, data, mHandler);
    }

    @Override
    public void onDeviceFound(BluetoothDevice device, boolean isBle) {}
    @Override
    public void onPairingRequest(BluetoothDevice device) {}
    @Override
    public void onPaired(BluetoothDevice device) {}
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
    @Override
    public void onServicesDiscovered(BluetoothDevice device, boolean success) {}
}
