/*
 * Builds a dimmed, non-cancelable message dialog whose title, message, OK and cancel buttons,
 * optional text or number field and optional countdown are all set through the constructors.
 * onCreate applies the window settings and then calls init, which binds the views from those
 * fields and wires the buttons. Each button press and the countdown's expiry report to a
 * CommonDialogBoxListener and then dismiss. The OK and cancel buttons share one click timestamp to
 * drop rapid repeat taps, and the countdown is cancelled on any button press and when the dialog
 * leaves the window.
 */
package com.braveto.androidpos.ui.special;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braveto.androidpos.R;
import com.braveto.androidpos.sdk.Setting;

import java.util.Objects;

public class CommonDialog extends Dialog {
    // 리스너 및 context
    private CommonDialogBoxListener m_listener;

    private Context mCtx;
    CountDownTimer countDownTimer;

    // 버튼 및 배경
    private Button mBtn_OK, mBtn_cancel;
    private LinearLayout mBg;

    // 클래스에서 사용할 변수 선언
    private String mTitle, mMsg, mBtnText = "", mBtnCancelText = "";
    /**
     * Message alignment: 0 is start, 1 is centre and 2 is end; any other value keeps the layout's
     * own gravity.
     */
    private int mMsgArray = 1;
    private boolean mEdit = false, mNumber = false;
    /**
     * Countdown length in seconds, where 0 means no timer; onTick decrements it, so during the
     * countdown it holds the seconds left.
     */
    private int mTime = 0;

    // 더블클릭 대응
    private long mLastClickTime = 0;

    // 콜백 리스너
    public interface CommonDialogBoxListener {
        /**
         * Default bodies let a caller override only the callbacks it needs; an expired countdown
         * also reports through onClickCancel.
         */
        default void onClickConfirm() {}

        default void onClickCancel() {}

        /**
         * Called instead of onClickConfirm when the edit field is shown, carrying the field's text
         * as typed.
         */
        default void onClickEditConfirm(String s) {}
    }

    // 타이머 다이얼로그 (버튼 없음, 시간 종료 시 취소 처리)
    public CommonDialog(Context context, String _title, String _msg, int _time,
                 final CommonDialogBoxListener _listener) {
        super(context);
        mCtx = context;
        // Both button texts are empty, so init hides both buttons and only the countdown can close
        // this dialog.
        mBtnText = "";
        mTitle = _title;
        mBtnCancelText = "";
        mTime = _time;
        mMsg = _msg;
        mEdit = false;
        mNumber = false;
        mMsgArray = 1;
        setListener(_listener);
    }

    public CommonDialog(Context context, String _title, String _btnokText, String _btncancelText, int _time,
                 final CommonDialogBoxListener _listener) {
        super(context);
        mCtx = context;
        mBtnText = _btnokText;
        mTitle = _title;
        mBtnCancelText = _btncancelText;
        mTime = _time;
        // With an empty message, init shows the remaining seconds in the message area instead.
        mMsg = "";
        mEdit = false;
        mNumber = false;
        mMsgArray = 1;
        setListener(_listener);
    }

    public CommonDialog(Context context, String _title, String _msg, String _btnokText, String _btncancelText, int _array,
                 final CommonDialogBoxListener _listener) {
        super(context);
        mCtx = context;
        mMsg = _msg;
        mBtnText = _btnokText;
        mTitle = _title;
        mBtnCancelText = _btncancelText;
        mEdit = false;
        mNumber = false;
        mTime = 0;
        // _array sets the message alignment used by the switch in init.
        mMsgArray = _array;
        setListener(_listener);
    }

    // 버튼 2개일 경우
    public CommonDialog(Context context, String _title, String _msg, String _btnokText, String _btncancelText,
                 final CommonDialogBoxListener _listener) {
        super(context);
        mCtx = context;
        mMsg = _msg;
        mBtnText = _btnokText;
        mTitle = _title;
        mBtnCancelText = _btncancelText;
        mEdit = false;
        mNumber = false;
        mTime = 0;
        mMsgArray = 1;
        setListener(_listener);
    }

    // 버튼 2개 및 입력창 사용 여부
    public CommonDialog(Context context, String _title, String _msg, String _btnokText, String _btncancelText,
                 boolean _edit, final CommonDialogBoxListener _listener) {
        super(context);
        mCtx = context;
        mMsg = _msg;
        mBtnText = _btnokText;
        mTitle = _title;
        mBtnCancelText = _btncancelText;
        mEdit = _edit;
        mNumber = false;
        mTime = 0;
        mMsgArray = 1;
        setListener(_listener);
    }

    // 버튼 하나일 때
    public CommonDialog(Context context, String _title, String _msg, String _btnokText, boolean _edit, final CommonDialogBoxListener _listener) {
        super(context);
        mCtx = context;
        mMsg = _msg;
        mBtnText = _btnokText;
        mTitle = _title;
        mEdit = _edit;
        mNumber = false;
        mTime = 0;
        mMsgArray = 1;
        setListener(_listener);
    }

    /**
     * _number only matters when _edit is true: it switches the field to numeric input.
     */
    public CommonDialog(Context context, String _title, String _msg, String _btnokText, boolean _edit, boolean _number,
                 final CommonDialogBoxListener _listener) {
        super(context);
        mCtx = context;
        mMsg = _msg;
        mBtnText = _btnokText;
        mTitle = _title;
        mEdit = _edit;
        mNumber = _number;
        mTime = 0;
        mMsgArray = 1;
        setListener(_listener);
    }

    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog() {
        super(Setting.getTopContext()); // 맨 위 화면에 띄운다
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 다이얼로그 뒤 배경 어둡게 처리
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.8f;
        // Replaces the window attributes with a fresh set that only turns on dimming at 0.8.
        getWindow().setAttributes(params);
        // 터치 및 백 버튼 다이얼로그 동작 취소
        setCancelable(false);
        // 다이얼로그 배경 투명 처리
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 다이얼로그 activity setting
        setContentView(R.layout.activity_dialog_box);
        // 레이아웃 setting
        init();
    }

    // 레이아웃 setting
    private void init() {
        mBg = findViewById(R.id.dialog_background);

        // 제목 및 메시지
        TextView view = findViewById(R.id.textTitle);
        final TextView txMsg = findViewById(R.id.textMessage);

        EditText text = findViewById(R.id.editMessage);
        mBtn_OK = findViewById(R.id.btn_ok);
        mBtn_cancel = findViewById(R.id.btn_cancel);

        if (mEdit) { // 문서 등 키보드로 받아올 때
            text.setVisibility(View.VISIBLE);
            if (mNumber) {
                text.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                text.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        } else { // 일반 버튼
            text.setVisibility(View.GONE);
        }

        view.setText(mTitle);

        // The null test comes first so the later calls cannot throw. A timed dialog with no
        // message starts by showing its seconds; for example, mTime 10 shows "10".
        if (mMsg == null || mMsg.isEmpty() || mMsg.isBlank() || mMsg.equals("")) {
            if (mTime != 0) {
                txMsg.setText(String.valueOf(mTime));
            } else {
                txMsg.setText("");
            }
        } else {
            txMsg.setText(mMsg.trim());
        }

        txMsg.setMovementMethod(new ScrollingMovementMethod());
        mBtn_OK.setText(mBtnText);
        // An empty button text hides that button, which is how the constructors choose between
        // zero, one and two buttons.
        mBtn_OK.setVisibility((mBtnText.equals("")) ? View.GONE : View.VISIBLE);
        mBtn_cancel.setText(mBtnCancelText);
        mBtn_cancel.setVisibility((mBtnCancelText.equals("")) ? View.GONE : View.VISIBLE);

        switch (mMsgArray) {
            case 0:
                txMsg.setGravity(Gravity.START);
                break;
            case 1:
                txMsg.setGravity(Gravity.CENTER);
                break;
            case 2:
                txMsg.setGravity(Gravity.END);
                break;
            default:
                break;
        }

        // 확인 클릭 시 닫기
        mBtn_OK.setOnClickListener(view16 -> {
            // The timer is cancelled before the double-tap check, so even a tap that is then
            // ignored still stops the countdown.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Taps within 500 ms of the last accepted tap are dropped. The timestamp is shared
            // with the cancel button, so a quick OK followed by cancel fires only the OK.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            // In edit mode the typed text goes to onClickEditConfirm and onClickConfirm is not
            // called.
            if (m_listener != null) {
                if (mEdit) { // 문서 등 키보드로 받아올 때
                    m_listener.onClickEditConfirm(text.getText().toString());
                } else {     // 일반 버튼
                    m_listener.onClickConfirm();
                }
            }
            dismiss();
        });

        // 취소 클릭 시 닫기
        mBtn_cancel.setOnClickListener(view14 -> {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            if (m_listener != null) {
                m_listener.onClickCancel();
            }
            dismiss();
        });

        // Stops any countdown already held in the field, so at most one timer is running when a
        // new one starts.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (mTime != 0) {
            txMsg.setGravity(Gravity.CENTER);
            // For example, mTime 5 gives a 5000 ms timer that ticks once per second.
            countDownTimer = new CountDownTimer(mTime * 1000, 1000) {
                public void onTick(long millisUntilFinished) {
                    // The label follows the countdown only when there is no message, matching the
                    // starting text that the check above chose.
                    mTime -= 1;
                    if (mMsg == null || mMsg.isBlank()) {
                        txMsg.setText(String.valueOf(mTime));
                    }
                }

                // Expiry is reported as a cancel and then dismisses; any exception from the
                // listener or dismiss is only logged.
                public void onFinish() {
                    try {
                        if (m_listener != null) {
                            m_listener.onClickCancel();
                        }
                        dismiss();
                    } catch (Exception e) {
                        Log.d("CommonDialog Timer", e.toString());
                    }
                }
            };
            countDownTimer.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here keeps onFinish from calling the listener or dismiss after the dialog has
        // left the window.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void setListener(CommonDialogBoxListener listener) {
        this.m_listener = listener;
    }
}
