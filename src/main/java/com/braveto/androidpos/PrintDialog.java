/*
 * Shows a non-cancelable message dialog while printing, with an optional countdown of count
 * seconds. If the countdown runs out, the listener receives a timeout message and the dialog
 * closes. If count is zero or negative, the timer text is hidden and no timeout happens.
 * dismissDialog and dismiss both cancel any running timer. The back key is ignored.
 */
package com.braveto.androidpos;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.braveto.androidpos.databinding.CustomPrintBinding;

public class PrintDialog extends Dialog {
    private CustomPrintBinding binding;
    private final String message;
    /**
     * The count is in seconds, and a value of zero or below disables the timer.
     */
    private final int count;
    private CountDownTimer countDownTimer;
    private DialogBoxListener listener;

    public PrintDialog(Context context, String message, int count, DialogBoxListener listener) {
        super(context);
        this.message = message;
        this.count = count;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = CustomPrintBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupDialogWindow();
        setCancelable(false);
        initialize();
    }

    private void setupDialogWindow() {
        if (getWindow() != null) {
            WindowManager.LayoutParams windowLayout = new WindowManager.LayoutParams();
            windowLayout.copyFrom(getWindow().getAttributes());
            windowLayout.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            windowLayout.dimAmount = 0.8f;
            windowLayout.width = dpToPx(350);
            // Unlike PointCodeDialog, this dialog also fixes the height, at 150 dp.
            windowLayout.height = dpToPx(150);
            getWindow().setAttributes(windowLayout);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    private void initialize() {
        binding.txtMsgTxt.setText(message);
        if(count > 0){
            startCountDownTimer();
        }else{
            binding.txtDlgCountTimer.setVisibility(View.GONE);
        }
    }

    private void startCountDownTimer() {
        // count is widened to long before multiplying so that large second counts cannot overflow
        // int. For example, 30 gives 30000 ms with a tick every 1000 ms.
        countDownTimer = new CountDownTimer((long) count * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                binding.txtDlgCountTimer.setVisibility(TextView.VISIBLE);
                // Integer division rounds down, so 4500 ms remaining shows as 4.
                binding.txtDlgCountTimer.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // INVISIBLE keeps the view's layout space, whereas GONE would remove it.
                binding.txtDlgCountTimer.setVisibility(TextView.INVISIBLE);
                binding.txtDlgCountTimer.setText("");

                if (listener != null) {
                    // This is the only place in this code that calls onResult.
                    listener.onResult("타임아웃 오류. 시간 안에 프린트가 완료되지 않았습니다.");
                }

                dismissDialog();
            }
        }.start();
    }

    /**
     * Cancelling here stops onFinish from reporting a timeout once the caller closes the dialog.
     */
    public void dismissDialog() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        dismiss();
    }

    @Override
    public void dismiss() {
        if (binding != null) {
            binding = null;
        }

        // Because the timer is cancelled on every dismiss path, onTick and onFinish, which use the
        // binding, do not run after the binding is cleared.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        super.dismiss();
    }

    public void setListener(DialogBoxListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBackPressed() {
        // The back key is ignored while printing
    }

    public interface DialogBoxListener {
        void onResult(String result);
    }
}
