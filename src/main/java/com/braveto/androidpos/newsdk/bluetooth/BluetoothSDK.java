/*
 * Starts Bluetooth discovery as soon as it is built and collects each newly found device into one
 * shared list. That list goes by reference to DeviceDialog and its adapter, so devices found while
 * the dialog is open appear once the adapter is notified. Tapping a device in the dialog asks
 * BluetoothHelper to connect to it. Most other helper events are only logged.
 */
package com.braveto.androidpos.newsdk.bluetooth;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.braveto.androidpos.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint's permission warning is silenced for the whole class, so each callback that reads a device
 * name checks BLUETOOTH_CONNECT at runtime and returns without logging if it is not granted.
 */
@SuppressLint("MissingPermission")
public class BluetoothSDK {
    private final Context context;
    private final BluetoothHelper bluetoothHelper;
    /**
     * Nothing here clears this list, so repeated discoveries only add to it.
     */
    private final List<BluetoothDevice> deviceList = new ArrayList<>();
    /**
     * Stays null until showDeviceDialog has run; until then addDevice adds devices without
     * notifying anything.
     */
    private DeviceListAdapter deviceListAdapter;

    public BluetoothSDK(Context context) {
        this.context = context;
        this.bluetoothHelper = new BluetoothHelper(context, new BluetoothListener() {
            @Override
            public void onDeviceFound(BluetoothDevice device, boolean isBle) {
                addDevice(device);
            }

            @Override
            public void onConnected(BluetoothDevice device) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                Log.d("BluetoothSDK", "장치 연결됨: " + device.getName());
            }

            @Override
            public void onDisconnected(BluetoothDevice device) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                Log.d("BluetoothSDK", "장치 연결 끊김: " + device.getName());
            }

            @Override
            public void onDataReceived(BluetoothDevice device, byte[] data) {}

            @Override
            public void onPairingRequest(BluetoothDevice device) {}

            @Override
            public void onPaired(BluetoothDevice device) {}

            @Override
            public void onConnectionFailed(BluetoothDevice device) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // Unlike the other callbacks, this one handles a null device and logs a fallback
                // name instead.
                Log.e("BluetoothSDK", "장치 연결 실패: " + (device != null ? device.getName() : "알 수 없음"));
            }

            @Override
            public void onDataSentFailed(BluetoothDevice device, byte[] data) {
            }

            @Override
            public void onDiscoveryStarted(){
                Log.d("BluetoothSDK", "검색 시작");
            }

            @Override
            public void onDiscoveryFinished(ArrayList<BluetoothDevice> deviceList){
                Log.d("BluetoothSDK", "검색 종료");
            }

            @Override
            public void onDataSent(BluetoothDevice device, byte[] data) {
            }

            @Override
            public void onServicesDiscovered(BluetoothDevice device, boolean success) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                Log.d("BluetoothSDK", "서비스 검색 " + (success ? "성공" : "실패") + ": " + device.getName());
            }
        });

        // Devices can pile up in deviceList before any dialog is shown, and the dialog then opens
        // with all of them.
        startDiscovery();
    }

    /**
     * contains relies on BluetoothDevice.equals, which compares hardware addresses; if discovery
     * reports the same device twice, the second report is ignored and the adapter is not
     * refreshed.
     */
    private void addDevice(BluetoothDevice device) {
        // 중복 체크 후 추가
        if (!deviceList.contains(device)) {
            deviceList.add(device);
            if (deviceListAdapter != null) {
                deviceListAdapter.notifyDataSetChanged(); // 어댑터에 변경 알림
            }
        }
    }

    /**
     * The dialog shares deviceList rather than a snapshot. A tap connects through the helper only
     * when BLUETOOTH_CONNECT is granted; otherwise the tap silently does nothing.
     */
    public void showDeviceDialog() {
        DeviceDialog dialog = new DeviceDialog(context,
                deviceList,
                device -> {
                    // 블루투스 권한 확인
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    bluetoothHelper.connect(device, true);
                });
        // show must come first, because Dialog runs onCreate, which inflates the layout and
        // attaches the adapter, during the first show; before that, findViewById would return
        // null.
        dialog.show();
        // 열린 목록이 새로 찾은 장치를 보이도록 다이얼로그의 어댑터에 알린다
        deviceListAdapter = (DeviceListAdapter) ((RecyclerView) dialog.findViewById(R.id.recyclerView)).getAdapter();
    }

    /**
     * Can be called again later to run another scan; results merge into the same deduplicated
     * list.
     */
    public void startDiscovery() {
        bluetoothHelper.startDiscovery();
    }


}
