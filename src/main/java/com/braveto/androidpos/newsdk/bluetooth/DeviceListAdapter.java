/*
 * Binds a list of Bluetooth devices to rows showing each device's name, or its address when the
 * name is null. A tapped row passes its device to OnDeviceClickListener. The adapter keeps the
 * caller's list reference without copying it, so changes to that list appear only after the caller
 * notifies the adapter.
 */
package com.braveto.androidpos.newsdk.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braveto.androidpos.databinding.ItemDeviceBinding;

import java.util.List;

/**
 * 블루투스 장치 목록 (장치 이름, 없으면 주소). 누르면 그 장치를 리스너로 넘긴다
 */
@SuppressLint("MissingPermission")
public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.ViewHolder> {
    /**
     * getItemCount and onBindViewHolder both read this shared list directly, so its size must not
     * change between them without a notify call.
     */
    private final List<BluetoothDevice> deviceList;
    private final OnDeviceClickListener listener;

    public interface OnDeviceClickListener {
        void onDeviceClick(BluetoothDevice device);
    }

    public DeviceListAdapter(List<BluetoothDevice> deviceList, OnDeviceClickListener listener) {
        this.deviceList = deviceList;
        this.listener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemDeviceBinding binding;

        ViewHolder(ItemDeviceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemDeviceBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BluetoothDevice device = deviceList.get(position);
        holder.binding.deviceName.setText(device.getName() != null ? device.getName() : device.getAddress());
        // The click listener is replaced on every bind, so a recycled row reports the device it
        // now shows rather than an earlier one.
        holder.itemView.setOnClickListener(v -> listener.onDeviceClick(device));
    }

    @Override
    public int getItemCount() {
        return deviceList.size();
    }
}
