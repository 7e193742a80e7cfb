/*
 * Base class for the loading screens. It provides a blocking wait dialog with an optional
 * countdown and cancel button, an append-only daily log file under the app's external files
 * directory, a callback type for USB serial state codes, and a static slot for the activity that
 * was launched with a "hashMap" extra. ReadyDialogShow hides any earlier dialog and timer first.
 * As a result, mReadyDialog and mReadyTimer hold at most one of each, and ReadyDialogHide clears
 * both.
 */
package com.braveto.androidpos;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.braveto.androidpos.databinding.CustomDialogBinding;
import com.braveto.androidpos.sdk.Utils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 모든 액티비티의 부모 : 대기 다이얼로그, 로그 파일, USB 시리얼 상태 리스너
 */
public class BaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";

    /** USB 시리얼 상태(에러코드 -1 ~ -7, 메세지)를 받는 리스너 */
    public interface AppToAppUsbSerialStateListener {
        void onState(int _code, String _msg);
    }

    private Dialog mReadyDialog;
    private CountDownTimer mReadyTimer;

    /** 다른 앱의 요청(hashMap)으로 시작된 화면 : Main2Activity 가 요청을 읽고 결과를 돌려준다 */
    protected static BaseActivity mAppToAppActivity = null;

    /**
     * Only activities whose intent carries the "hashMap" extra set the static slot. A later such
     * activity overwrites it, and ordinary launches leave it unchanged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().hasExtra("hashMap")) mAppToAppActivity = this;
    }

    public void ReadyDialogShow(Context _ctx, String _title, String _msg, int _timeout) {
        ReadyDialogShow(_ctx, _title, _msg, _timeout, false);
    }

    /**
     * 대기 다이얼로그 표시
     * @param _timeout 0 이면 시간표시 없음, 초 단위
     * @param _cancel 취소 버튼 표시
     */
    public void ReadyDialogShow(Context _ctx, String _title, String _msg, int _timeout, boolean _cancel) {
        // Hiding first stops a second call from leaving the previous dialog on screen with its
        // countdown still running.
        ReadyDialogHide();
        // The dialog attaches to the given context, or to this activity when that is null. The
        // layout is always inflated with this activity's inflater.
        Context ctx = _ctx == null ? this : _ctx;
        CustomDialogBinding binding = CustomDialogBinding.inflate(getLayoutInflater());
        mReadyDialog = new Dialog(ctx);
        mReadyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mReadyDialog.setContentView(binding.getRoot());
        mReadyDialog.setCancelable(false);
        // A null or empty message shows only the title. Otherwise the title and message appear on
        // two lines.
        binding.txtMsgTxt.setText(_msg == null || _msg.equals("") ? _title : _title + "\n" + _msg);
        binding.btnCancelDialog.setVisibility(_cancel ? View.VISIBLE : View.GONE);
        binding.btnCancelDialog.setOnClickListener(v -> ReadyDialogHide());
        binding.txtDlgCountTimer.setVisibility(_timeout > 0 ? View.VISIBLE : View.GONE);
        if (_timeout > 0) {
            // The label shows whole seconds left as _left / 1000 rounded down. For example, 2400
            // ms left shows 2. When the count ends, onFinish closes the dialog.
            mReadyTimer = new CountDownTimer(_timeout * 1000L, 1000) {
                @Override
                public void onTick(long _left) {
                    binding.txtDlgCountTimer.setText(String.valueOf(_left / 1000));
                }

                @Override
                public void onFinish() {
                    ReadyDialogHide();
                }
            }.start();
        }
        // If show() throws, the exception is only logged. The dialog and timer stay referenced, so
        // a later ReadyDialogHide still cancels and clears them.
        try {
            mReadyDialog.show();
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    public void ReadyDialogHide() {
        // Cancelling stops further label updates and keeps onFinish from firing after this hide.
        if (mReadyTimer != null) {
            mReadyTimer.cancel();
            mReadyTimer = null;
        }
        if (mReadyDialog != null) {
            try {
                mReadyDialog.dismiss();
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }
            mReadyDialog = null;
        }
    }

    /** 앱 폴더의 log/yyyyMMdd.txt 에 한 줄 추가 */
    public void WriteLogFile(String _text) {
        // The result of mkdirs is ignored. If the folder cannot be made, the open below throws and
        // the error is only logged.
        File dir = new File(getExternalFilesDir(null), "log");
        dir.mkdirs();
        // The file name comes from today's date, so each day starts a new file. Append mode adds
        // to an existing file, and try-with-resources closes the stream on every path.
        try (FileOutputStream out = new FileOutputStream(new File(dir, Utils.getDate("yyyyMMdd") + ".txt"), true)) {
            // Each entry is a timestamp, a space, the text and a newline, encoded with the
            // platform default charset.
            out.write((Utils.getLogDate() + " " + _text + "\n").getBytes());
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }
}
