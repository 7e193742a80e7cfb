/*
 * Dialog that lists Bluetooth devices in a RecyclerView, reports the tapped device to the caller's
 * listener and then closes itself. The list is kept by reference, so the caller can add entries
 * and refresh the adapter while the dialog is open.
 */
package com.braveto.androidpos.newsdk.bluetooth;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braveto.androidpos.R;

import java.util.List;

public class DeviceDialog extends Dialog {
    private final List<BluetoothDevice> deviceList;
    private final DeviceClickListener listener;

    public interface DeviceClickListener {
        void onDeviceClick(BluetoothDevice device);
    }

    public DeviceDialog(Context context, List<BluetoothDevice> deviceList, DeviceClickListener listener) {
        super(context);
        this.deviceList = deviceList;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the recyclerView and closeButton ids used below, or the later
        // calls fail.
        setContentView(R.layout.dialog_device_list);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The listener runs before dismiss, so the caller's action, such as starting a connection,
        // begins before the dialog closes.
        DeviceListAdapter adapter = new DeviceListAdapter(deviceList, device -> {
            listener.onDeviceClick(device);
            dismiss();  // 선택 후 다이얼로그 닫기
        });

        recyclerView.setAdapter(adapter);
        recyclerView.setAdapter(adapter);

        ((Button) findViewById(R.id.closeButton)).setOnClickListener(v -> dismiss());
    }
}
