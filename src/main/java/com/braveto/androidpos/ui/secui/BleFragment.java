/*
 * Runs the BLE reader settings screen: it connects a reader, shows its state and device info,
 * sends power, integrity-check and key-download commands through main2Activity.mBravetoPosSdk, and
 * saves BLE as the payment device. onAttach caches the activity, onCreateView inflates the binding
 * and init wires one shared click listener and the QR spinner, then clear loads stored values.
 * onResume registers a state listener so BleStatus reruns on connect and disconnect, and onPause
 * removes it. Reader replies arrive in callbacks that first check main2Activity, which onDetach
 * sets to null. Messages go out as toasts posted to the UI thread.
 */
package com.braveto.androidpos.ui.secui;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.R;
import com.braveto.androidpos.databinding.FragmentBleBinding;
import com.braveto.androidpos.sdk.Command;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.sdk.Utils;
import com.braveto.androidpos.sdk.ble.MyBleListDialog;
import com.braveto.androidpos.sdk.van.Constants;

/**
 * 환경설정 > 장치 > BLE : 리더기 연결 / 해제 / 상태, 장치 정보(제품명, 시리얼, 버전), 전원 유지 시간, 무결성 검사,
 * 보안키 다운로드, QR 리더기와 터치 서명패드 크기. 저장하면 결제 장치가 BLE 가 된다
 */
public class BleFragment extends Fragment {
    private static final String TAG = "BleFragment";
    /** 전원 유지 시간 (분) : 항상 켜짐, 5분, 10분, 30분 */
    private static final byte[] POWER_TIME = {0, 5, 10, 30};

    /**
     * Set in onCreateView; every method that touches views depends on it, and clear and BleStatus
     * return early while it is null.
     */
    FragmentBleBinding binding;
    /**
     * Null before onAttach and after onDetach, which is why click handling and SDK callbacks test
     * it before use.
     */
    Main2Activity main2Activity;
    /**
     * Holds the QR camera choice from spinner selection until Save writes it; clear reloads it
     * from the stored preference.
     */
    String mQrReaderType = "";
    /**
     * Shared by all buttons, so a click on any button within 500 ms of a click on another is
     * ignored as well.
     */
    private long mLastClickTime = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        main2Activity = (Main2Activity) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        main2Activity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBleBinding.inflate(inflater, container, false);
        // init uses binding, so it must run after the inflate above.
        init();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The connected flag is ignored; BleStatus reads the state again itself. Clearing the
        // listener in onPause keeps a hidden screen from refreshing its views.
        if (main2Activity != null) main2Activity.mBravetoPosSdk.mBleStateListener = _connected -> BleStatus();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (main2Activity != null) main2Activity.mBravetoPosSdk.mBleStateListener = null;
    }

    View.OnClickListener BtnOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (main2Activity == null) return;
            // 중복 클릭 방지
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            int id = v.getId();
            if (id == R.id.frgBle_Connect) {
                Connect();
            } else if (id == R.id.frgBle_DisConnect) {
                if (main2Activity.mBravetoPosSdk.mblsSdk != null) main2Activity.mBravetoPosSdk.mblsSdk.DisConnect();
                if (main2Activity.mBravetoPosSdk.mbleWoosimSdk != null) main2Activity.mBravetoPosSdk.mbleWoosimSdk.DisConnect();
            } else if (id == R.id.frgBle_power_on) {
                // Forces spinner index 0 before sending, so POWER_TIME[0], the value 0, goes to
                // the reader.
                binding.spinnerFPowerManage.setSelection(0);
                Power();
            } else if (id == R.id.frgBle_power || id == R.id.frgBle_power_off) {
                Power();
            } else if (id == R.id.frgble_btn_verity) {
                Verity();
            } else if (id == R.id.frgble_btn_keydown) {
                KeyDown();
            } else if (id == R.id.frgBle_Save) {
                Save();
            }
        }
    };

    private void init() {
        Setting.setTopContext(main2Activity);

        binding.frgBleConnect.setOnClickListener(BtnOnClickListener);
        binding.frgBleDisConnect.setOnClickListener(BtnOnClickListener);
        binding.frgBlePower.setOnClickListener(BtnOnClickListener);
        binding.frgBlePowerOn.setOnClickListener(BtnOnClickListener);
        binding.frgBlePowerOff.setOnClickListener(BtnOnClickListener);
        binding.frgbleBtnVerity.setOnClickListener(BtnOnClickListener);
        binding.frgbleBtnKeydown.setOnClickListener(BtnOnClickListener);
        binding.frgBleSave.setOnClickListener(BtnOnClickListener);

        binding.spinnerFQrReader.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 maps to the front camera; every other position, including 0, maps to
                // the back camera.
                mQrReaderType = position == 1 ? Constants.BleQrReader.FrontCamera.toString() : Constants.BleQrReader.BackCamera.toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        clear();
    }

    /** 저장하지 않은 변경을 버리고 저장된 설정과 연결 상태를 다시 보여준다 */
    public void clear() {
        if (main2Activity == null || binding == null) return;
        // A stored value that matches no spinner item selects index 0 through getIndex.
        mQrReaderType = Setting.getPreference(main2Activity, "BLE_QR_READER");
        binding.spinnerFQrReader.setSelection(getIndex(binding.spinnerFQrReader, mQrReaderType));
        // getIntPreference turns an empty preference into 0, so the first visit shows the first
        // item.
        binding.spinnerFPowerManage.setSelection(getIntPreference("BLE_POWER_MANAGE"));
        binding.spinnerFSizeSignpad.setSelection(getIntPreference("TOUCH_SIGNPAD_SIZE"));
        BleStatus();
    }

    /**
     * Compares each item's text ignoring case and returns the first match, or 0 when nothing
     * matches.
     */
    private int getIndex(Spinner spinner, String myString) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)) {
                return i;
            }
        }
        return 0;
    }

    private int getIntPreference(String _key) {
        String value = Setting.getPreference(main2Activity, _key);
        // For example "2" gives 2 and "" gives 0; any other non-numeric text would make parseInt
        // throw NumberFormatException.
        return value.equals("") ? 0 : Integer.parseInt(value);
    }

    /** 연결 상태를 표시하고, 연결되어 있으면 장치 정보를 읽는다 (연결 / 끊김 때 다시 부른다) */
    public void BleStatus() {
        if (main2Activity == null || binding == null) return;
        boolean connected = main2Activity.mBravetoPosSdk.BleIsConnected();
        binding.frgBleTxtStatus.setText(connected ? "연결됨 : " + Setting.getBleName() : "연결되지 않음");
        // While connected these labels first show values saved by an earlier DeviceInfo; the fresh
        // reply overwrites them.
        binding.frgbleTvwProduct.setText(connected ? "제품명 : " + Setting.getPreference(main2Activity, "REGIST_DEVICE_NAME").trim() : "");
        binding.frgbleTvwSerial.setText(connected ? "시리얼 : " + Setting.getPreference(main2Activity, "REGIST_DEVICE_SN").trim() : "");
        binding.frgbleTvwVer.setText(connected ? "버전 : " + Setting.getPreference(main2Activity, "REGIST_DEVICE_VERSION").trim() : "");
        // The bottom navigation icon follows the connection only when BLE is the saved payment
        // device.
        if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.BLE) {
            main2Activity.DeviceBottomNaviIcon(connected);
        }
        if (connected) {
            // A new device-info request goes out on every connected refresh, including each state
            // change.
            DeviceInfo();
        }
    }

    /** 장치 정보 (0x58) : 제품명 32, 시리얼 10, 버전 5, 보안키 2, 사용여부 1바이트 8개 */
    private void DeviceInfo() {
        // Sends the current time formatted as yyyyMMddHHmmss with the request.
        main2Activity.mBravetoPosSdk.__BLEPosInfo(Utils.getDate("yyyyMMddHHmmss"), res -> {
            // Byte 3 is the status byte; 57 bytes are required because the last byte read is at
            // index 56. Offsets follow the field sizes: name 4 to 35, serial 36 to 45, version 46
            // to 50, key flag 51 to 52.
            if (main2Activity == null || res.length < 57 || res[3] == Command.NAK) return;
            Setting.mBleHScrKeyYn = new String(res, 51, 2);
            // Preferences keep the untrimmed fields; only the labels below are trimmed.
            Setting.setPreference(main2Activity, "REGIST_DEVICE_NAME", new String(res, 4, 32));
            Setting.setPreference(main2Activity, "REGIST_DEVICE_SN", new String(res, 36, 10));
            Setting.setPreference(main2Activity, "REGIST_DEVICE_VERSION", new String(res, 46, 5));
            // Bytes 53 to 55 are not read.
            Setting.setPreference(main2Activity, "BLE_NFC_USE", new String(res, 56, 1));
            binding.frgbleTvwProduct.setText("제품명 : " + new String(res, 4, 32).trim());
            binding.frgbleTvwSerial.setText("시리얼 : " + new String(res, 36, 10).trim());
            binding.frgbleTvwVer.setText("버전 : " + new String(res, 46, 5).trim());
        });
    }

    private void Connect() {
        try {
            // Any exception from these steps is logged and no list dialog is shown.
            int state = main2Activity.mBravetoPosSdk.mblsSdk.GetBlueToothAdapter().getState();
            if (state == BluetoothAdapter.STATE_OFF || state == BluetoothAdapter.STATE_TURNING_OFF || state == 16) {
                ShowDialog("블루투스, 위치 설정을 사용으로 해 주세요");
                return;
            }
            // Keeps a second device list from opening while one is already showing.
            if (main2Activity.myBleListDialog != null && main2Activity.myBleListDialog.isShowing()) {
                return;
            }
            // The plain base dialog is created and kept on the activity so the check above can
            // find it next time.
            main2Activity.myBleListDialog = new MyBleListDialog(main2Activity);
            main2Activity.myBleListDialog.show();
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /** 전원 유지 시간 설정 (0x4F) */
    private void Power() {
        if (!main2Activity.mBravetoPosSdk.BleIsConnected()) {
            ShowDialog("BLE 리더기가 연결되지 않았습니다");
            return;
        }
        // Captured before sending so the saved preference matches the value sent even if the
        // spinner changes before the reply.
        final int position = binding.spinnerFPowerManage.getSelectedItemPosition();
        main2Activity.mBravetoPosSdk.mBleDataParsing.BlePowerManager(res -> {
            if (main2Activity == null) return;
            // The preference is written only when the reply has a status byte that is not NAK.
            if (res.length >= 4 && res[3] != Command.NAK) {
                Setting.setPreference(main2Activity, "BLE_POWER_MANAGE", String.valueOf(position));
                ShowDialog("전원 유지 시간을 설정하였습니다");
            } else {
                ShowDialog("전원 유지 시간 설정을 실패하였습니다");
            }
        }, POWER_TIME[position]);
    }

    /** 무결성 검사 (0x50) : 응답 데이터 첫 바이트 '0' 이 정상 */
    private void Verity() {
        if (!main2Activity.mBravetoPosSdk.BleIsConnected()) {
            ShowDialog("BLE 리더기가 연결되지 않았습니다");
            return;
        }
        main2Activity.ReadyDialogShow(main2Activity, "무결성 검사중입니다", "", 0);
        main2Activity.mBravetoPosSdk.mBleDataParsing.__BLEGetVerity(res -> {
            if (main2Activity == null) return;
            main2Activity.ReadyDialogHide();
            // Needs more than 6 bytes, a non-NAK status, and '0' as the first data byte at index
            // 4.
            if (res.length > 6 && res[3] != Command.NAK && res[4] == '0') {
                ShowDialog("무결성 검사 결과 정상입니다");
            } else {
                ShowDialog("무결성 검사에 실패하였습니다");
            }
        });
    }

    /** 보안키 다운로드 : 리더기 갱신 준비(0x30) → VAN 키 다운로드(D10) → 리더기에 키 기록(0x40) */
    private void KeyDown() {
        if (!main2Activity.mBravetoPosSdk.BleIsConnected()) {
            ShowDialog("BLE 리더기가 연결되지 않았습니다");
            return;
        }
        main2Activity.ReadyDialogShow(main2Activity, "보안키 갱신중입니다", "", 0);
        // The three steps are chained, each starting inside the previous step's callback, so any
        // failure stops the rest.
        main2Activity.mBravetoPosSdk.mBleDataParsing.__BLESecurityKeyUpdateReady(res -> {
            // Unlike the other commands, this step requires an explicit ACK rather than just the
            // absence of a NAK.
            if (res.length < 4 || res[3] != Command.ACK) {
                KeyDownEnd(Command.CommandTIMEOUTNAK((byte) 0x30) + "보안키 갱신 준비 실패");
                return;
            }
            if (main2Activity == null) return;
            // The callback supplies either the keys or null together with an error message that is
            // shown as is.
            main2Activity.mBravetoPosSdk.KeyDownload(main2Activity, (keys, error) -> {
                if (keys == null) {
                    KeyDownEnd(error);
                    return;
                }
                // A local copy keeps the posted task using the same activity even if the field is
                // cleared afterwards.
                final Main2Activity activity = main2Activity;
                if (activity == null) return;
                // The key write is posted to the UI thread and stamped with the current time; its
                // reply fails on a short reply or NAK.
                activity.runOnUiThread(() -> activity.mBravetoPosSdk.mBleDataParsing.__BLESecurityKeyUpdate(Utils.getDate("yyyyMMddHHmmss"),
                        keys, keyRes -> KeyDownEnd(keyRes.length >= 4 && keyRes[3] != Command.NAK ? "보안키를 갱신하였습니다"
                                : Command.CommandTIMEOUTNAK((byte) 0x40) + "보안키 갱신 실패")));
            });
        });
    }

    private void KeyDownEnd(String _msg) {
        if (main2Activity == null) return;
        // Both hiding the wait dialog and the toast are posted to the UI thread, so SDK callbacks
        // may call this from any thread.
        main2Activity.runOnUiThread(main2Activity::ReadyDialogHide);
        ShowDialog(_msg);
    }

    private void Save() {
        // The in-memory device type is updated along with the stored one, so other code sees BLE
        // at once.
        Setting.g_PayDeviceType = Setting.PayDeviceType.BLE;
        Setting.setPreference(main2Activity, "APPLICATION_PAYMENT_DEVICE_TYPE", String.valueOf(Setting.g_PayDeviceType));
        Setting.setPreference(main2Activity, "BLE_QR_READER", mQrReaderType);
        Setting.setPreference(main2Activity, "TOUCH_SIGNPAD_SIZE", String.valueOf(binding.spinnerFSizeSignpad.getSelectedItemPosition()));
        // Sets 30 only when no timeout is stored; an existing value is kept.
        if (Setting.getPreference(main2Activity, "BLE_TIME_OUT").equals("")) Setting.setPreference(main2Activity, "BLE_TIME_OUT", "30");
        // 프린트 장치가 없으면 BLE 로
        String print = Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE");
        // Any value other than BLE, LINES or CAT, including an empty one, is replaced.
        if (!print.equals(Setting.PayDeviceType.BLE.toString()) && !print.equals(Setting.PayDeviceType.LINES.toString())
                && !print.equals(Setting.PayDeviceType.CAT.toString())) {
            Setting.setPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE", String.valueOf(Setting.PayDeviceType.BLE));
        }

        main2Activity.bottomNavigationView.setVisibility(View.VISIBLE);
        main2Activity.binding.bottomNavigationView.setSelectedItemId(R.id.environment);
        // Refreshes the device icon from the live connection now that BLE is the payment device.
        main2Activity.DeviceBottomNaviIcon(main2Activity.mBravetoPosSdk.BleIsConnected());

        ShowDialog("장치(BLE) 설정을 저장하였습니다.");
        // The slide is closed before going back to the environment screen.
        main2Activity.environmentFragment.mSlide.close();
        main2Activity.environmentFragment.onBackPressed();
    }

    private void ShowDialog(final String _str) {
        if (main2Activity != null) {
            // Posting to the UI thread lets reader callbacks call this from any thread; nothing is
            // shown once detached.
            main2Activity.runOnUiThread(() -> Toast.makeText(main2Activity, _str, Toast.LENGTH_SHORT).show());
        }
    }
}
