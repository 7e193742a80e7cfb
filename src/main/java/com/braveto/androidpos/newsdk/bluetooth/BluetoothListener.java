/*
 * Callback contract for Bluetooth events: devices found during discovery, connection and
 * disconnection, pairing, data sent, received or failed, and service discovery. BluetoothSDK hands
 * an anonymous implementation of it to the BluetoothHelper constructor.
 */
package com.braveto.androidpos.newsdk.bluetooth;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;

public interface BluetoothListener {
    void onDeviceFound(BluetoothDevice device, boolean isBle);
    void onConnected(BluetoothDevice device);
    void onDisconnected(BluetoothDevice device);
    void onDataReceived(BluetoothDevice device, byte[] data);
    void onPairingRequest(BluetoothDevice device);
    void onPaired(BluetoothDevice device);
    void onConnectionFailed(BluetoothDevice device);
    void onDataSentFailed(BluetoothDevice device, byte[] data);
    void onDiscoveryStarted();
    /**
     * BluetoothSDK's implementation ignores this list and keeps its own, filled one device at a
     * time from onDeviceFound.
     */
    void onDiscoveryFinished(ArrayList<BluetoothDevice> deviceList);
    void onDataSent(BluetoothDevice device, byte[] data);
    void onServicesDiscovered(BluetoothDevice device, boolean success);
}
