package com.braveto.androidpos.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

/**
 * Stand-in for the BLE card reader / printer (the host's part, not the app's). Behind Robolectric's
 * Bluetooth shadows it makes the phone's Bluetooth on and a paired, advertising device "STANDIN-BLE"
 * with the "KRE-C" GATT service of newsdk/bluetooth/BluetoothHelper. The frames the app writes to its
 * characteristic go to ReaderStandIn's reply logic; each reply frame comes back as notifications of
 * the same characteristic, 20 bytes at a time, as a reader sends them. Card reads give CARD_NO.
 */
public class BleReaderStandIn {
    public static final String NAME = "STANDIN-BLE";
    public static final String ADDR = "00:11:22:33:44:55";
    private static final UUID SERVICE = UUID.fromString("49535343-FE7D-4AE5-8FA9-9FAFD205E455");
    private static final UUID CHAR = UUID.fromString("49535343-1E4D-4BD9-BA61-23C647249616");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public static final String SERIAL = "KRE0000002";
    public static final String CARD_NO = "9410987654321098";

    /** the USB reader stand-in's reply logic (its constructor and answer() are private to it) */
    public final ReaderStandIn reader = ReflectionHelpers.callConstructor(ReaderStandIn.class,
            ClassParameter.from(String.class, NAME), ClassParameter.from(String.class, SERIAL), ClassParameter.from(String.class, CARD_NO));
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ByteArrayOutputStream mRequest = new ByteArrayOutputStream();

    /** Bluetooth on, the stand-in paired and advertising: the app finds it in its device list */
    public static BleReaderStandIn attach(Context _ctx) {
        BleReaderStandIn standIn = new BleReaderStandIn();
        BluetoothAdapter adapter = ((BluetoothManager) _ctx.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        ShadowBluetoothAdapter shadowAdapter = shadowOf(adapter);
        shadowAdapter.setEnabled(true);
        shadowAdapter.setState(BluetoothAdapter.STATE_ON);
        BluetoothDevice device = adapter.getRemoteDevice(ADDR);
        ShadowBluetoothDevice shadowDevice = shadowOf(device);
        shadowDevice.setName(NAME);
        shadowDevice.setBondState(BluetoothDevice.BOND_BONDED);
        shadowDevice.setGattConnectionInterceptor(standIn::onGatt);
        shadowAdapter.setBondedDevices(Collections.singleton(device));
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -50, 0));
        return standIn;
    }

    /** the app's connectGatt: serve the service, hear its writes, and connect a moment later */
    private void onGatt(BluetoothGatt _gatt) {
        ShadowBluetoothGatt shadowGatt = shadowOf(_gatt);
        BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(CHAR,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE | BluetoothGattCharacteristic.PERMISSION_READ);
        ch.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(ch);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(ch);
        BluetoothGattCallback app = shadowGatt.getGattCallback();
        shadowGatt.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                app.onConnectionStateChange(gatt, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                app.onServicesDiscovered(gatt, status);
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
                byte[] frame = take(c.getValue());
                if (frame != null) mHandler.post(() -> {
                    reader.received.add(frame);
                    send(gatt, c, app, ReflectionHelpers.callInstanceMethod(reader, "answer", ClassParameter.from(byte[].class, frame)));
                });
            }
        });
        mHandler.post(() -> shadowGatt.notifyConnection(ADDR));
    }

    /** the written bytes make up request frames (STX, length 2, code, data, ETX, LRC): a whole one is returned */
    private byte[] take(byte[] _chunk) {
        mRequest.write(_chunk, 0, _chunk.length);
        byte[] b = mRequest.toByteArray();
        int s = 0;
        while (s < b.length && b[s] != 0x02) s++;
        int size = b.length - s < 3 ? Integer.MAX_VALUE : (((b[s + 1] & 0xFF) << 8) | (b[s + 2] & 0xFF)) + 5;
        if (b.length - s < size) return null;
        mRequest.reset();
        return Arrays.copyOfRange(b, s, s + size);
    }

    @SuppressWarnings("deprecation")
    private static void send(BluetoothGatt _gatt, BluetoothGattCharacteristic _ch, BluetoothGattCallback _app, byte[] _reply) {
        for (int i = 0; i < _reply.length; i += 20) {
            _ch.setValue(Arrays.copyOfRange(_reply, i, Math.min(_reply.length, i + 20)));
            _app.onCharacteristicChanged(_gatt, _ch);
        }
    }
}
