/*
 * Shows a dialog that can't be cancelled, listing named Bluetooth devices: first the bonded ones,
 * then those found by a low-energy scan that stops itself after ten seconds. A tap on a row, the
 * cancel button, or a scan hit whose address matches the remembered one each call Finish first and
 * then pass the name and address to the overridable callbacks. Finish sets mDone, stops the scan
 * and dismisses the dialog. By default a selection or a found last device ends in Connect. A
 * cancel ("", "") only hides the waiting dialog when the host is a BaseActivity.
 */
package com.braveto.androidpos.sdk.ble;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;

import com.braveto.androidpos.BaseActivity;
import com.braveto.androidpos.databinding.DialogBlelistBinding;
import com.braveto.androidpos.databinding.PairedDeviceItemBinding;
import com.braveto.androidpos.sdk.BravetoPosSdk;
import com.braveto.androidpos.sdk.Setting;

import java.util.ArrayList;

/**
 * BLE 장치 목록 다이얼로그 : 페어링된 장치와 검색(10초)된 장치를 보여준다.
 * 장치를 고르면 onSelectedBleDevice(이름, 주소), 취소하면 onSelectedBleDevice("", ""),
 * 마지막에 연결했던 장치가 검색되면 바로 onFindLastBleDevice(이름, 주소) 를 부른다.
 * 기본 동작은 그 장치로 연결하고 이름 / 주소를 저장하는 것
 */
@SuppressLint("MissingPermission")
public class MyBleListDialog extends Dialog {
    private static final String TAG = "MyBleListDialog";
    /**
     * Milliseconds the scan runs before the ScanEnd posted on mHandler stops it.
     */
    private static final long SCAN_TIME = 10000;

    private DialogBlelistBinding binding;
    /**
     * Backs the list adapter, holding bonded devices and then scan results; AddDevice keeps out
     * nameless devices and ones already listed.
     */
    private final ArrayList<BluetoothDevice> mDevices = new ArrayList<>();
    /**
     * Holds only the delayed ScanEnd, which StopScan clears so the timeout can't run after a
     * selection.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BluetoothLeScanner mScanner;
    /**
     * Taken from Setting.getBleAddr, or from the BLE_LAST_ADDR preference when that is empty; a
     * scan result with this address ends the dialog at once.
     */
    private String mLastAddr = "";
    /**
     * Set by Finish so that scan results arriving after dismissal are ignored and can't start a
     * second connection.
     */
    private boolean mDone = false;

    public MyBleListDialog(Context context) {
        super(context);
    }

    /** 장치 선택 (이름, 주소가 "" 이면 취소) */
    protected void onSelectedBleDevice(String bleName, String bleAddr) {
        // An empty name or address means cancel: nothing is connected, and a BaseActivity host
        // just hides its waiting dialog.
        if (bleName.equals("") || bleAddr.equals("")) {
            if (getContext() instanceof BaseActivity) ((BaseActivity) getContext()).ReadyDialogHide();
            return;
        }
        Connect(bleName, bleAddr);
    }

    /** 마지막 연결 장치를 찾음 */
    protected void onFindLastBleDevice(String bleName, String bleAddr) {
        Connect(bleName, bleAddr);
    }

    private void Connect(String _name, String _addr) {
        // The waiting dialog is shown before BleConnect starts; the address and name are saved
        // right after, whatever the connection result turns out to be.
        if (getContext() instanceof BaseActivity) ((BaseActivity) getContext()).ReadyDialogShow(getContext(), "장치에 연결중입니다", "", 0);
        BravetoPosSdk.getInstance().BleConnect(getContext(), _addr, _name);
        Setting.setBleAddr(_addr);
        Setting.setBleName(_name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DialogBlelistBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Back can't close the dialog, so every exit goes through Finish and the scan is always
        // stopped.
        setCancelable(false);

        binding.tvTitle.setText("연결할 장치를 선택해 주세요");
        binding.txtSearchBleFail.setVisibility(View.GONE);
        binding.txtSearchBleFind.setVisibility(View.GONE);
        binding.listView.setAdapter(mAdapter);
        binding.listView.setOnItemClickListener((parent, view, position, id) -> {
            BluetoothDevice device = mDevices.get(position);
            // Finish runs before the callback, so scanning has stopped and mDone is set before the
            // connection starts.
            Finish();
            onSelectedBleDevice(Name(device), device.getAddress());
        });
        binding.btnCancel.setOnClickListener(v -> {
            Finish();
            onSelectedBleDevice("", "");
        });

        mLastAddr = Setting.getBleAddr().equals("") ? Setting.getPreference(getContext(), "BLE_LAST_ADDR") : Setting.getBleAddr();
        BluetoothAdapter adapter = ((BluetoothManager) getContext().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        try {
            // Bonded devices go in first, so they head the list. Any exception from the adapter
            // calls, including a null adapter, is caught below and ends the search through
            // ScanEnd.
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                AddDevice(device);
            }
            // This is null when Bluetooth is off; only bonded devices are then listed, and ScanEnd
            // runs at once.
            mScanner = adapter.getBluetoothLeScanner();
            if (mScanner != null) {
                mHandler.postDelayed(this::ScanEnd, SCAN_TIME);
                mScanner.startScan(mScanCallback);
            } else {
                ScanEnd();
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
            ScanEnd();
        }
    }

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            // Nameless results are dropped before the address check, so the remembered device is
            // picked automatically only if it reports a name.
            if (mDone || Name(device).equals("")) return;
            if (device.getAddress().equals(mLastAddr)) {
                Finish();
                onFindLastBleDevice(Name(device), device.getAddress());
                return;
            }
            AddDevice(device);
        }
    };

    private void AddDevice(BluetoothDevice _device) {
        // contains relies on BluetoothDevice.equals, which compares addresses, so a bonded device
        // seen again by the scan is not listed twice.
        if (Name(_device).equals("") || mDevices.contains(_device)) return;
        mDevices.add(_device);
        mAdapter.notifyDataSetChanged();
        binding.txtSearchBleFind.setText("검색된 장치 : " + mDevices.size() + "개");
        binding.txtSearchBleFind.setVisibility(View.VISIBLE);
    }

    private void ScanEnd() {
        StopScan();
        if (binding == null) return;
        binding.progress.setVisibility(View.GONE);
        // The failure message appears only when nothing at all is listed, bonded devices included.
        if (mDevices.isEmpty()) {
            binding.txtSearchBleFail.setText("검색된 장치가 없습니다. 장치 전원을 확인해 주세요");
            binding.txtSearchBleFail.setVisibility(View.VISIBLE);
        }
    }

    private void StopScan() {
        // Passing null removes every pending callback, including the scan timeout. stopScan is
        // wrapped because it can throw when Bluetooth state changes. Nulling mScanner makes a
        // second StopScan do nothing.
        mHandler.removeCallbacksAndMessages(null);
        try {
            if (mScanner != null) mScanner.stopScan(mScanCallback);
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
        mScanner = null;
    }

    private void Finish() {
        mDone = true;
        StopScan();
        dismiss();
    }

    /**
     * Turns a null device name into "", which the rest of this class treats as a device to skip.
     */
    private static String Name(BluetoothDevice _device) {
        String name = _device.getName();
        return name == null ? "" : name;
    }

    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mDevices.size();
        }

        @Override
        public Object getItem(int position) {
            return mDevices.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is rebound with bind instead of being inflated again.
            PairedDeviceItemBinding item = convertView == null ? PairedDeviceItemBinding.inflate(getLayoutInflater(), parent, false)
                    : PairedDeviceItemBinding.bind(convertView);
            item.txtDevice.setText(Name(mDevices.get(position)));
            item.txtAddress.setText(mDevices.get(position).getAddress());
            return item.getRoot();
        }
    };
}
