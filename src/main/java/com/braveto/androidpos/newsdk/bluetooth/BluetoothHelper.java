/*
 * Finds, connects to and exchanges bytes with Bluetooth peripherals over either BLE GATT or a
 * classic RFCOMM socket, reporting events to one BluetoothListener. startDiscovery registers a
 * broadcast receiver and starts both a BLE scan and a classic inquiry. Classic devices are kept by
 * name in the receiver, and BLE devices are kept by the service UUIDs in deviceConfigs in the scan
 * callback. connect stops scanning, then either opens a GATT connection, whose callback finds the
 * configured service, stores the TX and RX characteristics and enables notifications, or opens an
 * RFCOMM socket whose streams are stored and read on a background thread. sendDataToBLE and
 * sendDataToClassic rely on those stored fields, so data is only delivered once the matching
 * connection path has completed, and disconnect releases both kinds of connection.
 */
package com.braveto.androidpos.newsdk.bluetooth;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Holds one GATT handle and one classic socket slot shared by the connect, send and disconnect
 * methods. connectToBLE closes any earlier GATT handle before replacing it.
 */
public class BluetoothHelper {
    private static final String TAG = "BluetoothHelper";

    private final BluetoothManager bluetoothManager;
    private final BluetoothAdapter bluetoothAdapter;
    private final Context context;
    private final BluetoothListener listener;
    /**
     * Set by connectToBLE and cleared only by disconnect. sendDataToBLE sends nothing while it is
     * null.
     */
    private BluetoothGatt bluetoothGatt;
    /**
     * Filled in onServicesDiscovered from the configured service. It stays null until discovery
     * succeeds, and until then sendDataToBLE logs an error and sends nothing.
     */
    private BluetoothGattCharacteristic txCharacteristic;
    private BluetoothGattCharacteristic rxCharacteristic;
    /**
     * Chunk size in bytes used by sendDataToBLE. It starts at 20 and is overwritten with the
     * config's sendBufferSize on every connectToBLE.
     */
    private int currentSendBufferSize = 20;

    /**
     * Maps a config key to the UUID set and chunk size for one device family. It is filled once by
     * initDeviceConfigs in the constructor, and no shown code changes it afterwards.
     */
    private Map<String, DeviceConfig> deviceConfigs;

    /**
     * Classic connection state. connectToClassic sets the socket and takes the streams from it
     * once connect succeeds, and sendDataToClassic does nothing while the output stream is null.
     */
    private BluetoothSocket classicSocket;
    private OutputStream classicOutputStream;
    private InputStream classicInputStream;

    private final Handler handler;

    /**
     * Devices accepted by the receiver's ACTION_FOUND branch, passed whole to onDiscoveryFinished.
     * Nothing here clears it, so it keeps every match reported since construction, including
     * repeats of the same device.
     */
    private ArrayList<BluetoothDevice> foundDevices = new ArrayList<>();


    /**
     * The adapter is fetched and the configs are built before the null check, so on hardware
     * without Bluetooth the constructor throws IllegalStateException.
     */
    public BluetoothHelper(Context context, BluetoothListener listener) {
        this.context = context;
        this.bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        this.bluetoothAdapter = bluetoothManager.getAdapter();
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper());

        initDeviceConfigs();

        // Every other method uses bluetoothAdapter without a null check, because construction
        // fails when it is missing.
        if (bluetoothAdapter == null) {
            throw new IllegalStateException("Bluetooth not supported on this device.");
        }
    }

    /**
     * 1. 다양한 블루투스 이벤트를 수신할 브로드캐스트 리시버 등록
     */
    private void registerStateReceiver() {
        // ACTION_CONNECTION_STATE_CHANGED is also registered, but the receiver's switch has no
        // case for it, so that broadcast has no effect.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);    // 블루투스 전원 상태
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);    // 블루투스 연결 상태
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);      // 연결 통신 시작 : 데이터를 주고 받을 수 있는 상태(클레식,BLE 공통)
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);   // 연결 통신 만료 : 데이터를 주고 받을 수 없는 상태(+페어링과 연결해제는 스마트 기기에서 설정창을 이용한다.)(클레식,BLE 공통)
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED); // 페어링 상태: 끊어짐,진행중,완료(클레식,BLE 공통)
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);    // 페어링을 위한 브로드캐스팅 수신(클레식,BLE 공통)
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);  // 블루투스 스캔 시작(BluetoothAdapter.startDiscovery()를 호출할때 한 번 호출 됨)
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED); // 블루투스 스캔 종료
        filter.addAction(BluetoothDevice.ACTION_FOUND);               // 블루투스 탐색 시 하나의 장치를 발견하면 한번씩 호출됨. 발견 했을 때의 정보를 알 수 있음
        // Registered on each startDiscovery call. unregisterStateReceiver releases it, and Android
        // throws IllegalArgumentException when a receiver that isn't registered is unregistered.
        context.registerReceiver(bluetoothStateReceiver, filter);
    }

    /** 브로드 캐스트 리시버 해지. */
    public void unregisterStateReceiver() {
        context.unregisterReceiver(bluetoothStateReceiver);
    }

    /** 다양한 블루투스 이벤트를 수신할 브로드캐스트 리시버 */
    private final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        @Override
        public void onReceive(Context context, Intent intent) {
            // The device-carrying actions read EXTRA_DEVICE and skip the listener when it is
            // missing. The adapter state and discovery start and finish actions carry no device.
            String action = intent.getAction();
            if (action == null) return;


            BluetoothDevice device = null;

            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // ERROR is the fallback when the extra is absent, and
                    // handleBluetoothStateChanged only logs it.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    handleBluetoothStateChanged(state);
                    break;

                // ACL link broadcasts arrive for classic and BLE links alike, and for links made
                // outside this helper. So onConnected and onDisconnected can fire from here as
                // well as from the connection paths.
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    // 데이터를 주고 받을 수 있는 상태
                    device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device != null) {
                        listener.onConnected(device);
                    }
                    break;

                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    // 페어링과 연결해제는 스마트 기기에서 설정창을 이용한다.
                    device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device != null) {
                        listener.onDisconnected(device);
                    }
                    break;

                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                    int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
                    device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device != null) {
                        handleBondStateChanged(device, bondState);
                    }
                    break;

                case BluetoothDevice.ACTION_PAIRING_REQUEST:
                    device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device != null) {
                        listener.onPairingRequest(device);
                    }
                    break;

                case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                    Log.d(TAG,"블루투스 장치 검색 시작");
                    listener.onDiscoveryStarted();
                    break;

                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                    Log.d(TAG,"블루투스 장치 검색 종료");
                    // Hands over the shared list itself, so later ACTION_FOUND events keep adding
                    // to the same list the listener received.
                    listener.onDiscoveryFinished( foundDevices );
                    break;

                case BluetoothDevice.ACTION_FOUND:
                    device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device == null) break;
                    // A missing BLUETOOTH_CONNECT permission returns from onReceive entirely,
                    // because getName below needs it.
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }

                    try {
                        // Only devices whose name contains KRE-C are stored and reported. For
                        // example, a device named KRE-C123 passes, while an unnamed device
                        // (getName returns null) is skipped without reaching the listener.
                        if (device.getName() != null && device.getName().contains("KRE-C")) {
                            foundDevices.add(device);
                            listener.onDeviceFound(device, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    };

    /**
     * 블루투스 상태 변경 처리
     */
    private void handleBluetoothStateChanged(int state) {
        // Only logs. The listener is not told about adapter power changes.
        switch (state) {
            case BluetoothAdapter.STATE_ON:
                Log.d(TAG, "블루투스 활성화");
                break;
            case BluetoothAdapter.STATE_OFF:
                Log.d(TAG, "블루투스 비활성화");
                break;
            default:
                Log.d(TAG, "블루투스 상태 변화: " + state);
                break;
        }
    }

    /**
     * 페어링 상태 변경 처리
     */
    @SuppressLint("MissingPermission")
    private void handleBondStateChanged(BluetoothDevice device, int bondState) {
        // Without BLUETOOTH_CONNECT the change is ignored entirely, since getName needs that
        // permission.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        switch (bondState) {
            case BluetoothDevice.BOND_BONDING:
                Log.d(TAG, "페어링 중: " + device.getName());
                break;
            case BluetoothDevice.BOND_BONDED:
                Log.d(TAG, "페어링 완료: " + device.getName());
                // Only the bonded state reaches the listener. Bonding in progress and bond removal
                // are only logged.
                listener.onPaired(device);
                break;
            case BluetoothDevice.BOND_NONE:
                Log.d(TAG, "페어링 해제: " + device.getName());
                break;
        }
    }

    /**
     * 디바이스 설정 정보 초기화
     */
    private void initDeviceConfigs() {
        // Each entry holds the service UUID, rx characteristic, tx characteristic, notify
        // characteristic and chunk size. KRE-C and C1_KMP_102 share the same UUIDs and differ only
        // in chunk size, 20 versus 80. containsServiceUuid checks the service UUID of every entry,
        // while connectToBLE reads only the KRE-C entry.
        deviceConfigs = new HashMap<>();

        deviceConfigs.put("C1_KRE_NEW", new DeviceConfig(
                UUID.fromString("49324541-5211-FA30-4301-48AFD205E400"),
                UUID.fromString("49324541-5211-FA30-4301-48AFD205E401"),
                UUID.fromString("49324541-5211-FA30-4301-48AFD205E402"),
                UUID.fromString("49324541-5211-FA30-4301-48AFD205E401"),
                20
        ));

        deviceConfigs.put("KRE-C", new DeviceConfig(
                UUID.fromString("49535343-FE7D-4AE5-8FA9-9FAFD205E455"),
                UUID.fromString("49535343-1E4D-4BD9-BA61-23C647249616"),
                UUID.fromString("49535343-1E4D-4BD9-BA61-23C647249616"),
                UUID.fromString("49535343-1E4D-4BD9-BA61-23C647249616"),
                20
        ));

        // ZOA KRE-C
        deviceConfigs.put("ZOA_KRE", new DeviceConfig(
                UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e"),
                UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e"),
                UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e"),
                UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e"),
                80
        ));

        // KM-P(102)
        deviceConfigs.put("C1_KMP_102", new DeviceConfig(
                UUID.fromString("49535343-FE7D-4AE5-8FA9-9FAFD205E455"),
                UUID.fromString("49535343-1E4D-4BD9-BA61-23C647249616"),
                UUID.fromString("49535343-1E4D-4BD9-BA61-23C647249616"),
                UUID.fromString("49535343-1E4D-4BD9-BA61-23C647249616"),
                80
        ));
    }

    /**
     * 2. 블루투스 장비 스캔 (BLE 및 클래식)
     */
    @SuppressLint("MissingPermission")
    public void startDiscovery() {
        // The receiver is registered first so that the discovery-start and ACTION_FOUND broadcasts
        // of the classic inquiry started just after are not missed. Each scan checks its own
        // permission, so a missing permission skips that scan but not the other.
        registerStateReceiver();
        startBLEDiscovery();
        startClassicDiscovery();
        Log.d(TAG, "BLE 및 블루투스 클래식 장치 검색 시작.");
    }

    /** BLE 장비 스캔 시작. */
    @SuppressLint("MissingPermission")
    public void startBLEDiscovery() {
        // Without BLUETOOTH_SCAN the scan is skipped with a log instead of failing with a
        // SecurityException.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
            Log.e(TAG, "BLE 검색 권한이 없습니다.");
            return;
        }

        android.bluetooth.le.BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
        // getBluetoothLeScanner returns null while the adapter is off, so the BLE scan is skipped
        // in that case.
        if (scanner == null) {
            Log.e(TAG, "BLE 스캐너를 사용할 수 없습니다.");
            return;
        }
        // Scans without filters, so every advertising device reaches scanCallback and the
        // filtering happens there.
        scanner.startScan(scanCallback);
        Log.d(TAG, "BLE 장치 검색 시작.");
    }

    /** BLE 장비 스캔 종료. */
    @SuppressLint("MissingPermission")
    public void stopBLEDiscovery() {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
            Log.e(TAG, "BLE 검색 권한이 없습니다.");
            return;
        }

        // Must be passed the same scanCallback instance that startBLEDiscovery used, or the scan
        // keeps running.
        bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
        Log.d(TAG, "BLE 장치 검색 종료.");
    }

    /** 모든 장비 스캔 종료. */
    @SuppressLint("MissingPermission")
    public void stopDiscovery() {
        // Stops both scans. connect calls this first so that no scan keeps running alongside the
        // new connection.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // BLE 스캔 중단
        bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // 블루투스 클래식 장치 검색 중단
        bluetoothAdapter.cancelDiscovery();
        Log.d(TAG, "BLE 및 블루투스 클래식 장치 검색 종료.");
    }


    /** BLE ScanCallback */
    private final ScanCallback scanCallback = new ScanCallback() {
        @SuppressLint("MissingPermission")
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Results are not de-duplicated, so a device that passes the filter is reported again
            // on each result the scanner delivers. getUuids returns the UUIDs cached for the
            // device, not ones parsed from this advertisement.
            BluetoothDevice device  = result.getDevice();

            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED)
                return;

            // A BLE result is reported only when one of the device's cached UUIDs equals the
            // service UUID of a config in deviceConfigs.
            if (device.getUuids() != null && containsServiceUuid(device.getUuids())) {
                    // Passing true marks the device as BLE, so connect takes the GATT path for it.
                    listener.onDeviceFound(device, true);
            }
        }
    };

    /** 블루투스 클래식 장치 검색 시작. */
    @SuppressLint("MissingPermission")
    public void startClassicDiscovery() {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
            Log.e(TAG, "블루투스 클래식 검색 권한이 없습니다.");
            return;
        }

        // startDiscovery returns at once. Results arrive as ACTION_FOUND broadcasts to
        // bluetoothStateReceiver while it is registered.
        bluetoothAdapter.startDiscovery();
        Log.d(TAG, "블루투스 클래식 장치 검색 시작.");
    }

    /** 블루투스 클래식 장치 검색 종료. */
    @SuppressLint("MissingPermission")
    public void stopClassicDiscovery() {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
            Log.e(TAG, "블루투스 클래식 검색 권한이 없습니다.");
            return;
        }

        try {
            // Android throws IllegalArgumentException for a receiver that is not registered. It is
            // caught and logged so that the inquiry is still cancelled below.
            context.unregisterReceiver(classicReceiver);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "클래식 리시버가 등록되지 않았습니다: " + e.getMessage());
        }
        bluetoothAdapter.cancelDiscovery();
        Log.d(TAG, "블루투스 클래식 장치 검색 종료.");
    }

    /**
     * Scanning is stopped first, then isBLE, as reported with the found device, picks the path.
     * The classic path blocks the calling thread until the socket connects or fails, while the BLE
     * path returns immediately and reports through GATT callbacks.
     */
    public void connect(BluetoothDevice device, boolean isBLE) {

        stopDiscovery();

        if( isBLE ) {
            connectToBLE( device );
        } else {
            connectToClassic( device );
        }

    }

    /** 블루투스 클래식 장치 검색(받는곳) */
    private final BroadcastReceiver classicReceiver = new BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unlike bluetoothStateReceiver, this receiver filters by service UUID through
            // containsServiceUuid rather than by name.
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED)
                    return;

                if (device != null && containsServiceUuid(device.getUuids())) {
                        listener.onDeviceFound(device, false);
                }
            }
        }
    };

    /** 장비에 해당 UUID 포함 여부 */
    private boolean containsServiceUuid(android.os.ParcelUuid[] uuids) {
        // Returns true when any device UUID equals the service UUID of any config. For example, a
        // device caching the ZOA_KRE service UUID matches, while one caching only characteristic
        // UUIDs does not. Null input, meaning no cached UUIDs, gives false.
        if (uuids == null) return false;
        for (android.os.ParcelUuid parcelUuid : uuids) {
            for (DeviceConfig config : deviceConfigs.values()) {
                if (config.rxServiceUuid.equals(parcelUuid.getUuid())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 3. 장치와 연결
     */
    @SuppressLint("MissingPermission")
    private void connectToBLE(BluetoothDevice device) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Every BLE connection uses the KRE-C entry. Its chunk size of 20 becomes
        // currentSendBufferSize, and its UUIDs drive discovery and notification for whatever
        // device is passed in.
        DeviceConfig config = deviceConfigs.get("KRE-C");
        currentSendBufferSize = config.sendBufferSize;
        // Closes a previous GATT client before opening a new one, so the earlier client is
        // released rather than left held.
        if (bluetoothGatt != null) bluetoothGatt.close();
        // autoConnect false asks for a direct connection attempt now. The callbacks run on a
        // binder thread, not the main thread.
        bluetoothGatt = device.connectGatt(context, false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }

                switch(newState) {
                    case BluetoothProfile.STATE_CONNECTED:
                        Log.d(TAG, "BLE 장치 연결됨 하지만 아직 GAT 서비스는 활성화 되지 않은 상태(BLE는 이 작업을 해야 데이터를 주고받을 수 있다.클레식은 이런 작업 없이 연결만 되면 데이터를 쓸 수 있다): " + device.getName());
                        // Data can't flow until services are discovered, so discovery starts as
                        // soon as the link is up, and onServicesDiscovered continues the setup.
                        gatt.discoverServices();
                        break;
                    case BluetoothProfile.STATE_DISCONNECTED:
                        Log.d(TAG, "BLE 장치 연결 끊김. 연결해제는 여기로 들어오거나 어디로 들어오건 한번이라도 들어오면 처리한다 : " + device.getName());
                        // Reports the disconnection but leaves bluetoothGatt open. Only disconnect
                        // closes and clears it.
                        listener.onDisconnected(device);
                        break;
                    default:
                        Log.d(TAG, "BLE 상태 변경: " + newState + ", 장치: " + device.getName());
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                if (status == BluetoothGatt.GATT_SUCCESS) {

                    // 서비스(TX, RX)를 찾았다면
                    for (BluetoothGattService service : gatt.getServices()) {
                        // The characteristics are looked up only in a service whose UUID matches
                        // config.rxServiceUuid. onServicesDiscovered(device, true) fires once per
                        // matching service, and if none matches the listener hears nothing on
                        // success.
                        if (config.rxServiceUuid.equals(service.getUuid())) {
                            // For KRE-C both look-ups use the same characteristic UUID, so
                            // txCharacteristic and rxCharacteristic end up as the same
                            // characteristic.
                            txCharacteristic = service.getCharacteristic(config.txCharUuid);
                            rxCharacteristic = service.getCharacteristic(config.rxCharUuid);

                            //RX 특성값이 존재하며 Notify가 가능한 지 체크
                            if( rxCharacteristic != null && (rxCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                                // Notifications are enabled only when the characteristic declares
                                // PROPERTY_NOTIFY. Otherwise no data reaches
                                // onCharacteristicChanged.
                                enableNotification(gatt, rxCharacteristic, config.cccdUuid);
                            }

                            Log.d(TAG, "BLE 서비스와 특성 발견: TX, RX");
                            listener.onServicesDiscovered(device, true);
                        }
                    }

                } else {
                    Log.e(TAG, "BLE 서비스 검색 실패");
                    listener.onServicesDiscovered(device, false);
                }
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                // Only changes to the config's notify characteristic are forwarded, and the bytes
                // reach the listener on the GATT callback thread.
                if (characteristic.getUuid().equals(config.rxNotifyUuid)) {
                    byte[] data = characteristic.getValue();
                    listener.onDataReceived(device, data);
                }
            }
        });
    }

    /**
     * Splits data into chunks of currentSendBufferSize bytes and writes them in order, blocking
     * the caller with Thread.sleep between writes. For 45 bytes at size 20 it sends 20, 20, then 5
     * bytes and calls onDataSent once per chunk. An empty array sends nothing but still logs
     * completion.
     */
    public void sendDataToBLE(byte[] data) {
        if (bluetoothGatt != null && txCharacteristic != null) {
            int totalLength = data.length;
            int offset = 0;

            // 데이터를 여러 청크로 나눠서 전송
            while (offset < totalLength) {
                // The last chunk is the remainder: with 45 bytes and size 20, offset 40 gives
                // min(20, 5) = 5.
                int chunkSize = Math.min(currentSendBufferSize, totalLength - offset); // 청크 크기 계산
                byte[] chunk = new byte[chunkSize];
                System.arraycopy(data, offset, chunk, 0, chunkSize); // 데이터 복사

                boolean success = false;
                int retryCount = 0;

                // 청크 전송 시도 (최대 3회 시도)
                while (retryCount < 3 && !success) {
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    txCharacteristic.setValue(chunk);
                    success = bluetoothGatt.writeCharacteristic(txCharacteristic); // 청크 전송
                    if (!success) {
                        retryCount++;
                        Log.w(TAG, "BLE 데이터 전송 실패 (시도 " + retryCount + "): " + new String(chunk));
                        try {
                            Thread.sleep(10); // 재시도 전 딜레이
                        } catch (InterruptedException e) {
                            Log.e(TAG, "BLE 재시도 딜레이 중 인터럽트 발생: " + e.getMessage());
                            // Restores the interrupt flag, but the loop still goes on with the
                            // remaining attempts.
                            Thread.currentThread().interrupt();
                        }
                    }
                }

                if (success) {
                    Log.d(TAG, "BLE 데이터 전송 성공 (청크): " + new String(chunk));
                    listener.onDataSent(null, chunk); // 성공 시 리스너 호출
                    // offset only advances after a successful write, so a chunk is never skipped.
                    offset += chunkSize; // 다음 청크로 이동

                    try {
                        // A true result only means the write was started. The pause gives the
                        // stack time to finish it before the next chunk is written.
                        Thread.sleep(10); // 다음 전송을 위해 약간의 간격을 둠
                    } catch (InterruptedException e) {
                        Log.e(TAG, "BLE 전송 딜레이 중 인터럽트 발생: " + e.getMessage());
                        Thread.currentThread().interrupt();
                    }
                } else {
                    Log.e(TAG, "BLE 데이터 전송 실패 (최대 시도 초과): " + new String(chunk));
                    // Sending stops at the first chunk that fails 3 times. Earlier chunks were
                    // already sent and reported, so the device may hold only part of the data.
                    listener.onDataSentFailed(null, chunk); // 실패 시 리스너 호출
                    return; // 전송 중단
                }
            }
            Log.d(TAG, "BLE 데이터 전송 완료");
        } else {
            Log.e(TAG, "BLE TX 특성이 설정되지 않았습니다.");
        }
    }

    /** 특성에 대한 Notify 활성화 */
    @SuppressLint("MissingPermission")
    private void enableNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, java.util.UUID cccdUuid) {

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // setCharacteristicNotification only enables delivery on this phone. Writing
        // ENABLE_NOTIFICATION_VALUE to the CCCD tells the device to send notifications. If that
        // descriptor is missing, only the local side is enabled.
        gatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(cccdUuid);
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        }
    }

    private void connectToClassic(BluetoothDevice device) {
        try {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            // Looks up the fixed service UUID on the device through SDP and opens a secure RFCOMM
            // channel to it.
            classicSocket = device.createRfcommSocketToServiceRecord(java.util.UUID.fromString(("00001101-0000-1000-8000-00805F9B34FB")));
            // Cancels any inquiry right before the blocking connect, because a running discovery
            // slows connection setup.
            bluetoothAdapter.cancelDiscovery();
            // Blocks until the socket is connected or throws IOException.
            classicSocket.connect();

            classicOutputStream = classicSocket.getOutputStream();
            classicInputStream = classicSocket.getInputStream();
            // onConnected is called here as well as from the ACL broadcast when that receiver is
            // registered, so a listener can see it twice for one connection.
            listener.onConnected(device);
            // 데이터 수신 처리
            startClassicReadThread(device);

        } catch (IOException e) {
            Log.e(TAG, "블루투스 클래식 연결 실패: " + e.getMessage());
            // On failure the socket is closed and cleared, and the listener gets onDisconnected
            // even though no connection was made.
            if (classicSocket != null) {
                try {
                    classicSocket.close();
                } catch (IOException closeError) {
                    Log.e(TAG, "클래식 블루투스 연결 종료 오류: " + closeError.getMessage());
                }
                classicSocket = null;
            }
            listener.onDisconnected(device);
        }
    }

    /**
     * Writes the whole array in one call, without chunking. With no classic connection it returns
     * without calling the listener.
     */
    public void sendDataToClassic(byte[] data) {
        try {
            if (classicOutputStream != null) {
                classicOutputStream.write(data);
                listener.onDataSent(null, data);
                Log.d(TAG, "블루투스 클래식 데이터 전송 성공");
            }
        } catch (IOException e) {
            Log.e(TAG, "블루투스 클래식 데이터 전송 실패: " + e.getMessage());
            listener.onDataSentFailed(null, data);
        }
    }

    private void startClassicReadThread(BluetoothDevice device) {
        // Listener callbacks from this thread arrive off the main thread.
        new Thread(() -> {
            try {
                // Each read yields up to 1024 bytes and the exact count is copied, so one message
                // from the device may be split over several onDataReceived calls or joined with
                // the next.
                byte[] buffer = new byte[1024];
                int bytes;
                // read blocks until data arrives. Closing the socket makes it throw IOException,
                // which ends the thread and reports onDisconnected. End of stream (-1) ends the
                // loop without notifying the listener.
                while ((bytes = classicInputStream.read(buffer)) != -1) {
                    byte[] data = new byte[bytes];
                    System.arraycopy(buffer, 0, data, 0, bytes);
                    listener.onDataReceived(device, data);
                }
            } catch (IOException e) {
                Log.e(TAG, "블루투스 클래식 데이터 수신 오류: " + e.getMessage());
                listener.onDisconnected(device);
            }
        }).start();
    }

    @SuppressLint("MissingPermission")
    public void disconnect(BluetoothDevice device) {

        // Without BLUETOOTH_CONNECT the method returns here while a GATT handle exists, which
        // leaves the classic socket open and the listener unnotified.
        if (bluetoothGatt != null) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            bluetoothGatt.disconnect();
            // close follows disconnect so the GATT client is released. Clearing the field makes
            // sendDataToBLE stop sending.
            bluetoothGatt.close();
            bluetoothGatt = null;
        }

        if (classicSocket != null) {
            try {
                // If close throws, classicSocket keeps its reference.
                classicSocket.close();
                classicSocket = null;
            } catch (IOException e) {
                Log.e(TAG, "클래식 블루투스 연결 종료 오류: " + e.getMessage());
            }
        }

        // The listener is notified whichever connection existed, so it may also get onDisconnected
        // for the same device from the GATT callback or the read thread.
        listener.onDisconnected(device);
    }


    /**
     * DeviceConfig 클래스: 장치별 설정 정보를 저장하는 데이터 클래스
     */
    private static class DeviceConfig {
        /**
         * rxServiceUuid is the GATT service holding the characteristics, and also the UUID matched
         * during scans. rxNotifyUuid names the characteristic whose notifications are forwarded.
         */
        UUID rxServiceUuid;
        UUID rxCharUuid;
        UUID txCharUuid;
        UUID rxNotifyUuid;
        UUID cccdUuid;
        /**
         * Maximum bytes per BLE write in sendDataToBLE.
         */
        int sendBufferSize;

        /**
         * Argument order is service, rx characteristic, tx characteristic, notify characteristic,
         * then chunk size, matching the entries built in initDeviceConfigs.
         */
        DeviceConfig(UUID rxServiceUuid, UUID rxCharUuid, UUID txCharUuid, UUID rxNotifyUuid, int sendBufferSize) {
            this.rxServiceUuid = rxServiceUuid;
            this.rxCharUuid = rxCharUuid;
            this.txCharUuid = txCharUuid;
            this.rxNotifyUuid = rxNotifyUuid;
            this.cccdUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"); // 공통으로 정의된 CCCD UUID
            this.sendBufferSize = sendBufferSize;
        }

    }
}
