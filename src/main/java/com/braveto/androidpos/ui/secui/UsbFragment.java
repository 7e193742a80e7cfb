/*
 * Configures wired USB payment devices. It lists the detected devices by serial, checks a chosen
 * device with an init command followed by an info query, assigns it as the IC reader or the multi
 * pad, renews the reader's security keys, and saves the device options to preferences. All buttons
 * share one debounced listener that branches on the view id. clear rebuilds the screen from
 * preferences and the activity's device list, dropping choices that were not saved; Save writes
 * them, sets the pay device type to LINES and leaves the detail pane. Serial callbacks check
 * main2Activity because onDetach sets it to null.
 */
package com.braveto.androidpos.ui.secui;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.R;
import com.braveto.androidpos.databinding.FragmentUsbBinding;
import com.braveto.androidpos.sdk.Command;
import com.braveto.androidpos.sdk.Devices.AutoDetectDevices;
import com.braveto.androidpos.sdk.Devices.Devices;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.sdk.Utils;
import com.braveto.androidpos.sdk.van.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 환경설정 > 장치 > USB : 장치 재검색, 카드리더기/패드 장치 선택과 연결 확인(장치정보), 카드리더기 옵션, 서명패드, QR 리더기,
 * 보안키 갱신, 무결성 검사 화면. 저장하면 결제 장치가 유선(LINES) 이 된다
 */
public class UsbFragment extends Fragment {
    private static final String TAG = "UsbFragment";

    FragmentUsbBinding binding;
    Main2Activity main2Activity;
    /**
     * QR reader type picked in the spinner. clear loads it from LINE_QR_READER, the selection
     * listener updates it, and Save writes it back.
     */
    String mQrReaderType = "";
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
        binding = FragmentUsbBinding.inflate(inflater, container, false);
        init();
        return binding.getRoot();
    }

    View.OnClickListener BtnOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Ignores taps once the fragment is detached, since every branch uses the activity.
            if (main2Activity == null) return;
            // 중복 클릭 방지
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            int id = v.getId();
            if (id == R.id.btn_f_recan_device) {
                ReScan();
            } else if (id == R.id.btn_f_connect_ic) {
                // Passes type 1 for the IC reader button and 4 for the pad button; Connect uses it
                // to pick which address setter runs.
                Connect(binding.spinnerFICType, 1);
            } else if (id == R.id.btn_f_connect_pad) {
                Connect(binding.spinnerFPadType, 4);
            } else if (id == R.id.btn_f_classfi_check) {
                FragmentTransaction transaction = main2Activity.environmentFragment.getChildFragmentManager().beginTransaction()
                        .setReorderingAllowed(true)
                        .replace(R.id.detail_container, new IntegrityFragment(), "integrityFragment");
                main2Activity.environmentFragment.openDetails(transaction);
            } else if (id == R.id.btn_f_keyupdate) {
                KeyUpdate();
            } else if (id == R.id.btn_f_device_save) {
                Save();
            }
        }
    };

    private void init() {
        Setting.setTopContext(main2Activity);

        binding.btnFRecanDevice.setOnClickListener(BtnOnClickListener);
        binding.btnFConnectIc.setOnClickListener(BtnOnClickListener);
        binding.btnFConnectPad.setOnClickListener(BtnOnClickListener);
        binding.btnFClassfiCheck.setOnClickListener(BtnOnClickListener);
        binding.btnFKeyupdate.setOnClickListener(BtnOnClickListener);
        binding.btnFDeviceSave.setOnClickListener(BtnOnClickListener);

        binding.spinnerFQrReader.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position is used as an index into the LineQrReader values, so the
                // spinner entries must follow the enum order.
                mQrReaderType = Constants.LineQrReader.values()[position].toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
        clear();
    }

    /** 저장된 설정과 검색된 장치를 다시 보여준다 (저장하지 않은 선택은 버린다) */
    public void clear() {
        if (main2Activity == null || binding == null) return;
        DeviceList();
        // An unmatched saved option falls back to position 0 through getIndex.
        binding.spinnerFCardReader.setSelection(getIndex(binding.spinnerFCardReader, Setting.getPreference(main2Activity, "SELECTED_CARD_READER_OPTION")));
        binding.spinnerFSignpad.setSelection(Setting.getSignPadType(main2Activity));
        // getIntPreference turns an unset size into 0; a non-numeric stored value would throw
        // NumberFormatException.
        binding.spinnerFSizeSignpad.setSelection(getIntPreference("TOUCH_SIGNPAD_SIZE"));
        mQrReaderType = Setting.getPreference(main2Activity, "LINE_QR_READER");
        binding.spinnerFQrReader.setSelection(getIndex(binding.spinnerFQrReader, mQrReaderType));
        binding.frglineTvwProduct.setText("제품명 : " + Setting.getPreference(main2Activity, "REGIST_DEVICE_NAME").trim());
        binding.frglineTvwSerial.setText("시리얼 : " + Setting.getPreference(main2Activity, "REGIST_DEVICE_SN").trim());
        binding.frglineTvwVer.setText("버전 : " + Setting.getPreference(main2Activity, "REGIST_DEVICE_VERSION").trim());
    }

    private int getIndex(Spinner spinner, String myString) {
        for (int i = 0; i < spinner.getCount(); i++) {
            // Matching ignores case and surrounding spaces, and the first match wins; with no
            // match, position 0 is returned, which in the device spinners is the blank entry.
            if (spinner.getItemAtPosition(i).toString().trim().equalsIgnoreCase(myString.trim())) {
                return i;
            }
        }
        return 0;
    }

    private int getIntPreference(String _key) {
        String value = Setting.getPreference(main2Activity, _key);
        return value.equals("") ? 0 : Integer.parseInt(value);
    }

    /** 검색된 장치 시리얼 목록 (첫 칸은 빈 칸) 을 카드리더기/패드 선택에 넣고 지금 설정된 장치를 고른다 */
    private void DeviceList() {
        List<String> serials = new ArrayList<>();
        // The blank first entry means "no device"; Selected returns null for it.
        serials.add("");
        String ic = "", pad = "";
        for (Devices device : main2Activity.mBravetoPosSdk.mDevicesList) {
            serials.add(device.getDeviceSerial());
            // Records which serial belongs to the current IC or multi address; if none matches,
            // the value stays "" and getIndex selects the blank entry.
            if (device.getmAddr().equals(main2Activity.mBravetoPosSdk.getICReaderAddr())) ic = device.getDeviceSerial();
            if (device.getmAddr().equals(main2Activity.mBravetoPosSdk.getMultiReaderAddr())) pad = device.getDeviceSerial();
        }
        binding.spinnerFICType.setAdapter(new ArrayAdapter<>(main2Activity, android.R.layout.simple_spinner_dropdown_item, serials));
        binding.spinnerFPadType.setAdapter(new ArrayAdapter<>(main2Activity, android.R.layout.simple_spinner_dropdown_item, serials));
        binding.spinnerFICType.setSelection(getIndex(binding.spinnerFICType, ic));
        binding.spinnerFPadType.setSelection(getIndex(binding.spinnerFPadType, pad));
    }

    /** USB 장치를 다시 찾아 장치정보를 받는다 */
    private void ReScan() {
        main2Activity.ReadyDialogShow(main2Activity, "장치를 검색중입니다", "", 0);
        // When detection reports back, the dialog is hidden and both device spinners are rebuilt
        // from the activity's device list.
        new AutoDetectDevices(main2Activity, (state, count, evt) -> {
            if (main2Activity == null) return;
            main2Activity.ReadyDialogHide();
            DeviceList();
            ShowDialog(count > 0 ? count + "개의 장치를 찾았습니다" : "연결된 장치를 찾을 수 없습니다");
        });
    }

    private Devices Selected(Spinner _spinner) {
        Object serial = _spinner.getSelectedItem();
        for (Devices device : main2Activity.mBravetoPosSdk.mDevicesList) {
            // A null or blank selection never matches; otherwise the first listed device whose
            // serial equals the selected text is returned.
            if (serial != null && !serial.toString().equals("") && device.getDeviceSerial().equals(serial.toString())) return device;
        }
        return null;
    }

    /** 선택한 장치 연결 확인 : 초기화(0xA0) 후 장치정보(0x58). 성공하면 카드리더기(1)/멀티패드(4) 로 쓴다 */
    private void Connect(Spinner _spinner, int _type) {
        Devices device = Selected(_spinner);
        // Both a selected device and a connected serial port are required before any command is
        // sent.
        if (device == null || !main2Activity.mBravetoPosSdk.CheckConnectedUsbSerialState(device.getmAddr())) {
            ShowDialog("장치를 선택해 주세요. 장치가 없으면 장치 재검색을 해 주세요");
            return;
        }
        String addr = device.getmAddr();
        // The info query is nested inside the init callback, so it is sent only after the init
        // reply has ACK at byte 3.
        main2Activity.mBravetoPosSdk.__PosInit("99", (data, len) -> {
            if (main2Activity == null) return;
            if (len == -1 || data[3] != Command.ACK) {
                ShowDialog(Command.CommandTIMEOUTNAK((byte) 0xA0) + (len == -1 ? "장치 응답 시간 초과" : "장치 NAK 수신"));
                return;
            }
            main2Activity.mBravetoPosSdk.__PosInfo(Utils.getDate("yyyyMMddHHmmss"), (info, infoLen) -> {
                if (main2Activity == null) return;
                // The reply needs 'Y' at byte 3 and at least 61 bytes; the fields read below end
                // at byte 52, well inside that length.
                if (infoLen == -1 || info[3] != 'Y' || infoLen < 61) {
                    ShowDialog(Command.CommandTIMEOUTNAK((byte) 0x58) + (infoLen == -1 ? "장치 응답 시간 초과" : "장치 응답 오류"));
                    return;
                }
                // Fixed slices: name from bytes 4–35, serial 36–45, version 46–50, then a 2-byte
                // flag at 51–52, all decoded with the platform default charset.
                String name = new String(info, 4, 32), serial = new String(info, 36, 10), version = new String(info, 46, 5);
                Setting.mLineHScrKeyYn = new String(info, 51, 2);
                Setting.mAuthNum = name.trim();
                device.setmType(_type);
                if (_type == 1) {
                    main2Activity.mBravetoPosSdk.setICReaderAddr(addr);
                } else {
                    main2Activity.mBravetoPosSdk.setMultiReaderAddr(addr);
                }
                main2Activity.mBravetoPosSdk.CustomSetUsbDevice(serial, addr);
                // 결제에 쓰는 장치(카드리더기 옵션이면 카드리더기, 아니면 멀티패드)를 등록 장치로 기록
                if ((_type == 1) == binding.spinnerFCardReader.getSelectedItem().toString().equals("카드리더기")) {
                    Setting.setPreference(main2Activity, "REGIST_DEVICE_NAME", name);
                    Setting.setPreference(main2Activity, "REGIST_DEVICE_SN", serial);
                    Setting.setPreference(main2Activity, "REGIST_DEVICE_VERSION", version);
                }
                binding.frglineTvwProduct.setText("제품명 : " + name.trim());
                binding.frglineTvwSerial.setText("시리얼 : " + serial.trim());
                binding.frglineTvwVer.setText("버전 : " + version.trim());
                ShowDialog("연결에 성공하였습니다");
            }, addr);
        }, addr);
    }

    /** 보안키 갱신 : 리더기 갱신 준비(0x30) → VAN 키 다운로드(D10) → 리더기에 키 기록(0x40) */
    private void KeyUpdate() {
        // Uses the IC reader address when it is set, and the multi reader address otherwise.
        String addr = !main2Activity.mBravetoPosSdk.getICReaderAddr().equals("") ? main2Activity.mBravetoPosSdk.getICReaderAddr()
                : main2Activity.mBravetoPosSdk.getMultiReaderAddr();
        if (addr.equals("") || !main2Activity.mBravetoPosSdk.CheckConnectedUsbSerialState(addr)) {
            ShowDialog("USB 리더기가 연결되지 않았습니다");
            return;
        }
        main2Activity.ReadyDialogShow(main2Activity, "보안키 갱신중입니다", "", 0);
        // Three steps in a chain: prepare the reader, download keys, then write them to the
        // reader. Each step runs only after the previous one succeeds, and every path ends in
        // KeyUpdateEnd, which hides the wait dialog.
        main2Activity.mBravetoPosSdk.mSerial.write(Command.securityKey_update_ready_req(), (data, len) -> {
            if (main2Activity == null) return;
            if (len == -1 || data[3] != Command.ACK) {
                KeyUpdateEnd(Command.CommandTIMEOUTNAK((byte) 0x30) + "보안키 갱신 준비 실패");
                return;
            }
            main2Activity.mBravetoPosSdk.KeyDownload(main2Activity, (keys, error) -> {
                if (main2Activity == null) return;
                // Null keys mean the download failed, and the error text from the download is
                // shown.
                if (keys == null) {
                    KeyUpdateEnd(error);
                    return;
                }
                main2Activity.mBravetoPosSdk.mSerial.write(Command.securityKey_update_req(Utils.getDate("yyyyMMddHHmmss"), keys),
                        (keyRes, keyLen) -> KeyUpdateEnd(keyLen != -1 && keyRes[3] != Command.NAK ? "보안키를 갱신하였습니다"
                                : Command.CommandTIMEOUTNAK((byte) 0x40) + "보안키 갱신 실패"), new String[]{addr});
            });
        }, new String[]{addr});
    }

    /**
     * Single exit for key renewal: hides the wait dialog and shows the message, unless the
     * fragment is already detached.
     */
    private void KeyUpdateEnd(String _msg) {
        if (main2Activity == null) return;
        main2Activity.ReadyDialogHide();
        ShowDialog(_msg);
    }

    private void Save() {
        // Only non-null selections change the addresses, so leaving a spinner blank keeps the
        // address that is already set.
        Devices ic = Selected(binding.spinnerFICType), pad = Selected(binding.spinnerFPadType);
        if (ic != null) main2Activity.mBravetoPosSdk.setICReaderAddr(ic.getmAddr());
        if (pad != null) main2Activity.mBravetoPosSdk.setMultiReaderAddr(pad.getmAddr());

        // The static pay device type is updated in memory as well as in preferences.
        Setting.g_PayDeviceType = Setting.PayDeviceType.LINES;
        Setting.setPreference(main2Activity, "APPLICATION_PAYMENT_DEVICE_TYPE", String.valueOf(Setting.g_PayDeviceType));
        Setting.setPreference(main2Activity, "SELECTED_CARD_READER_OPTION", binding.spinnerFCardReader.getSelectedItem().toString());
        Setting.setPreference(main2Activity, "SIGN_PAD_TYPE", String.valueOf(binding.spinnerFSignpad.getSelectedItemPosition()));
        Setting.setPreference(main2Activity, "TOUCH_SIGNPAD_SIZE", String.valueOf(binding.spinnerFSizeSignpad.getSelectedItemPosition()));
        Setting.setPreference(main2Activity, "LINE_QR_READER", mQrReaderType);
        // USB_TIME_OUT defaults to "30" only when unset; an existing value is kept.
        if (Setting.getPreference(main2Activity, "USB_TIME_OUT").equals("")) Setting.setPreference(main2Activity, "USB_TIME_OUT", "30");
        // 프린트 장치가 없으면 USB 로
        String print = Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE");
        // A print device type of BLE, LINES or CAT is kept; any other value, including empty,
        // becomes LINES.
        if (!print.equals(Setting.PayDeviceType.BLE.toString()) && !print.equals(Setting.PayDeviceType.LINES.toString())
                && !print.equals(Setting.PayDeviceType.CAT.toString())) {
            Setting.setPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE", String.valueOf(Setting.PayDeviceType.LINES));
        }

        String addr = !main2Activity.mBravetoPosSdk.getICReaderAddr().equals("") ? main2Activity.mBravetoPosSdk.getICReaderAddr()
                : main2Activity.mBravetoPosSdk.getMultiReaderAddr();
        main2Activity.bottomNavigationView.setVisibility(View.VISIBLE);
        main2Activity.binding.bottomNavigationView.setSelectedItemId(R.id.environment);
        // The bottom icon shows connected only when an address is set and its port reports
        // connected.
        main2Activity.DeviceBottomNaviIcon(!addr.equals("") && main2Activity.mBravetoPosSdk.CheckConnectedUsbSerialState(addr));

        ShowDialog("장치(USB) 설정을 저장하였습니다.");
        // Closes the slide panel, then goes back out of the USB screen.
        main2Activity.environmentFragment.mSlide.close();
        main2Activity.environmentFragment.onBackPressed();
    }

    /**
     * Posts the toast to the UI thread because serial and detection callbacks call this method.
     */
    private void ShowDialog(final String _str) {
        try {
            if (main2Activity != null) {
                main2Activity.runOnUiThread(() -> Toast.makeText(main2Activity, _str, Toast.LENGTH_SHORT).show());
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }
}
