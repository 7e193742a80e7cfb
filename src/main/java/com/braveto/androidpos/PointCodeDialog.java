/*
 * Shows a non-cancelable dialog that lists up to twenty point options as buttons and reports which
 * one was tapped. onCreate inflates the layout, sizes and dims the window, and then calls init.
 * init hides all twenty buttons, and setupButtons makes one visible for each list entry. Tapping
 * an option passes its list index to the listener, while cancel passes a message. Either action
 * closes the dialog, and dismiss then clears the binding and the listener.
 */
package com.braveto.androidpos;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.braveto.androidpos.databinding.CustomPointCodeSelectBinding;
import com.braveto.androidpos.sdk.point.PointInfo;

import java.util.ArrayList;

public class PointCodeDialog extends Dialog {
    private CustomPointCodeSelectBinding binding;
    private DialogBoxListener listener;
    /**
     * Entries past the twentieth get no button and cannot be chosen.
     */
    private final ArrayList<PointInfo> pointList;

    public PointCodeDialog(Context context, ArrayList<PointInfo> pointList, DialogBoxListener listener) {
        super(context);
        this.pointList = pointList;
        setListener(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The views exist only from here until dismiss sets the binding to null.
        binding = CustomPointCodeSelectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupWindowProperties();
        setCancelable(false);
        init();
    }

    private void setupWindowProperties() {
        if (getWindow() != null) {
            WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
            lpWindow.copyFrom(getWindow().getAttributes());
            // Assigning the flags replaces every flag copied from the current attributes rather
            // than adding to them.
            lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            lpWindow.dimAmount = 0.8f;
            lpWindow.width = dpToPx(350);
            getWindow().setAttributes(lpWindow);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // For example, 350 dp at density 1.5 gives 525 px, and at density 2.0 gives 700 px.
        return Math.round(dp * density);
    }

    private void init() {
        Button[] buttons = {
                binding.btnCode0, binding.btnCode1, binding.btnCode2, binding.btnCode3,
                binding.btnCode4, binding.btnCode5, binding.btnCode6, binding.btnCode7,
                binding.btnCode8, binding.btnCode9, binding.btnCode10, binding.btnCode11,
                binding.btnCode12, binding.btnCode13, binding.btnCode14,
                binding.btnCode15, binding.btnCode16, binding.btnCode17, binding.btnCode18, binding.btnCode19
        };

        // All twenty buttons are hidden first, so any button without a matching list entry stays
        // gone.
        for (int i = 0; i < 20; i++) {
            buttons[i].setVisibility(View.GONE);
        }

        setupButtons(buttons);

        binding.btnCodeCancel.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClickCancel("입력을 취소하였습니다");
            }
            dismiss();
        });
    }

    private void setupButtons(Button[] buttons) {
        // The loop is bounded by both sizes. With 3 points, buttons 0 to 2 become visible. With 25
        // points, only the first 20 are shown.
        for (int i = 0; i < pointList.size() && i < buttons.length; i++) {
            PointInfo info = pointList.get(i);
            Button button = buttons[i];

            button.setVisibility(View.VISIBLE);
            button.setText(info.name);
            // This copy is effectively final so the lambda can capture it, and it equals the
            // entry's position in pointList.
            int index = i;
            button.setOnClickListener(view -> {
                if (listener != null) {
                    // The callback runs before dismiss because dismiss sets the listener to null.
                    listener.onClickConfirm(index);
                }
                dismiss();
            });
        }
    }

    @Override
    public void dismiss() {
        if (binding != null) {
            binding = null;
        }
        // After dismissal, no click can reach a callback unless setListener is called again.
        listener = null;
        super.dismiss();
    }

    public void setListener(DialogBoxListener listener) {
        this.listener = listener;
    }

    public interface DialogBoxListener {
        void onClickCancel(String message);
        void onClickConfirm(int index);
    }


}
