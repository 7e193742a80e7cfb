/*
 * Runs the integrity check on the attached USB card reader and keeps a newest-first log of
 * timestamped results in the single preference INTEGRITY_RESULT, which the screen shows as a list.
 * onCreateView wires the check and back buttons and draws the saved log. Check chooses the reader
 * address, writes the command, and in the serial callback prepends one result line to the log,
 * redraws it with ShowList and shows a toast. onAttach sets the activity reference and onDetach
 * clears it, so a reply that arrives after detach is dropped.
 */
package com.braveto.androidpos.ui.secui;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.R;
import com.braveto.androidpos.databinding.FragmentIntegrityBinding;
import com.braveto.androidpos.sdk.Command;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.sdk.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 환경설정 > 장치 > USB > 무결성 검사 : USB 리더기 무결성 검사(0x50) 를 하고 검사 일시와 결과를 최근 것부터 보여준다.
 * 결과는 설정 INTEGRITY_RESULT 에 한 줄씩 ("yyyy-MM-dd HH:mm:ss 결과") 남긴다
 */
public class IntegrityFragment extends Fragment {
    FragmentIntegrityBinding binding;
    Main2Activity main2Activity;
    /**
     * Time of the last accepted tap in elapsedRealtime milliseconds; a tap less than 500 ms after
     * it is ignored so one press cannot send two checks.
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
        binding = FragmentIntegrityBinding.inflate(inflater, container, false);
        binding.btnFClassfi.setOnClickListener(v -> {
            // 중복 클릭 방지
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) return;
            mLastClickTime = SystemClock.elapsedRealtime();
            Check();
        });
        binding.btnFGotoDevice.setOnClickListener(v -> GoDevice());
        // Drawing the saved log here shows the earlier results before any new check runs.
        ShowList();
        return binding.getRoot();
    }

    /** 장치(USB) 설정 화면으로 돌아간다 */
    public void GoDevice() {
        if (main2Activity == null) return;
        // Puts the activity's shared usbFragment instance back into the detail container under the
        // tag "usbFragment", and leaves showing it to openDetails.
        FragmentTransaction transaction = main2Activity.environmentFragment.getChildFragmentManager().beginTransaction()
                .setReorderingAllowed(true)
                .replace(R.id.detail_container, main2Activity.usbFragment, "usbFragment");
        main2Activity.environmentFragment.openDetails(transaction);
    }

    /** 무결성 검사(0x50) : 응답(0x51) 첫 바이트 '0' 이 정상 */
    private void Check() {
        // The IC reader address is used when it is non-empty; otherwise the multi reader address
        // is used, and that one may also be empty.
        String addr = !main2Activity.mBravetoPosSdk.getICReaderAddr().equals("") ? main2Activity.mBravetoPosSdk.getICReaderAddr()
                : main2Activity.mBravetoPosSdk.getMultiReaderAddr();
        if (addr.equals("") || !main2Activity.mBravetoPosSdk.CheckConnectedUsbSerialState(addr)) {
            ShowDialog("USB 리더기가 연결되지 않았습니다");
            return;
        }
        // The wait dialog stays up until the serial callback hides it, for success and failure
        // alike.
        main2Activity.ReadyDialogShow(main2Activity, "무결성 검사중입니다", "", 0);
        main2Activity.mBravetoPosSdk.mSerial.write(Command.BLEGetVerity(), (data, len) -> {
            // The reply can arrive after the fragment is detached; without this return the code
            // below would use a null activity.
            if (main2Activity == null) return;
            main2Activity.ReadyDialogHide();
            // A length of -1 counts as failure; otherwise byte 3 must be 0x51 and byte 4 the
            // character '0'. For example, a reply with 0x51 at byte 3 and '1' at byte 4 gives 실패.
            String result = len != -1 && data[3] == (byte) 0x51 && data[4] == '0' ? "정상" : "실패";
            String list = Setting.getPreference(main2Activity, "INTEGRITY_RESULT");
            // The new line goes in front so the log stays newest first, and the "\n" is left out
            // when the log is empty so no blank row is stored. For example, with an old log "X"
            // the new value becomes "<now> 정상\nX".
            Setting.setPreference(main2Activity, "INTEGRITY_RESULT", Utils.getDate("yyyy-MM-dd HH:mm:ss") + " " + result + (list.equals("") ? "" : "\n" + list));
            ShowList();
            ShowDialog("무결성 검사 결과 " + result + "입니다");
        }, new String[]{addr});
    }

    private void ShowList() {
        String list = Setting.getPreference(main2Activity, "INTEGRITY_RESULT");
        // An empty preference gives no rows; splitting "" would otherwise give one blank row and a
        // count of 1.
        List<String> rows = list.equals("") ? new ArrayList<>() : Arrays.asList(list.split("\n"));
        binding.listFDate.setAdapter(new ArrayAdapter<>(main2Activity, android.R.layout.simple_list_item_1, rows));
        binding.txtCountNumber.setText("검사 " + rows.size() + "건");
        // Each row is taken to be in the format Check writes: the first 19 characters are the
        // "yyyy-MM-dd HH:mm:ss" stamp, and substring(20) skips the space to reach the result word.
        binding.txtDateNumber.setText(rows.isEmpty() ? "" : "최근 검사 : " + rows.get(0).substring(0, 19));
        binding.txtDateResult.setText(rows.isEmpty() ? "" : "결과 : " + rows.get(0).substring(20));
        binding.txtDateSort.setText("최근 검사순");
    }

    /**
     * Callers include serial callbacks, so the toast is posted to the UI thread, and nothing is
     * shown once the fragment is detached.
     */
    private void ShowDialog(final String _str) {
        if (main2Activity != null) {
            main2Activity.runOnUiThread(() -> Toast.makeText(main2Activity, _str, Toast.LENGTH_SHORT).show());
        }
    }
}
