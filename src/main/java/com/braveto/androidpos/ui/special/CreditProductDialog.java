/*
 * Shows a non-cancelable, dimmed dialog with a formatted total and an installment-months field
 * that is driven by a NumberPadProductCredit keypad. Keypad callbacks edit the digit string
 * typed_text_inst through appendText, deleteText and clearText, and each of these mirrors the
 * string into mTxt_inst. OK shows a wait dialog on the owning Main2Activity, passes the digit
 * string to DialogBoxListener.onClickOk and dismisses. The exit button calls onClickCancel and
 * dismisses.
 */
package com.braveto.androidpos.ui.special;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.R;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.sdk.Utils;

import java.util.Objects;

public class CreditProductDialog extends Dialog {
    /**
     * Used only to show the wait dialog on OK; it stays null under the other constructors, and
     * then that step is skipped.
     */
    Main2Activity mCtx;
    String mTitle, mCancel;
    NumberPadProductCredit numberPadProductCredit;
    // 콜백 리스너
    private DialogBoxListener m_listener;

    // 버튼 및 배경
    LinearLayout mLinear_inst;

    TextView mTxt_title, mTxt_totalMoney, mTxt_inst;

    // 입력된 할부 개월 텍스트
    String typed_text_inst;
    ImageButton mBtn_cancel;

    /**
     * Amount shown at the top, formatted by Utils.PrintMoney.
     */
    int mTotal = 0;

    public CreditProductDialog(Main2Activity context, int _total, String _title,
                               final DialogBoxListener _listener) {
        super(context);
        mCtx = context;
        mTotal = _total;
        mTitle = _title;
        setListener(_listener);
    }

    public CreditProductDialog(Context context) {
        super(context);
    }

    public CreditProductDialog() {
        super(Setting.getTopContext()); // 맨 위 화면에 띄운다
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 다이얼로그 뒤 배경 어둡게 처리
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.8f;
        getWindow().setAttributes(params);
        // 터치 및 백 버튼 다이얼로그 동작 취소
        setCancelable(false);
        // 다이얼로그 배경 투명 처리
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 다이얼로그 activity setting
        setContentView(R.layout.credit_product_dialog);
        // 레이아웃 setting
        init();
    }

    // 레이아웃 setting
    private void init() {
        mLinear_inst = findViewById(R.id.credit_linear_installment);
        mLinear_inst.setBackgroundResource(R.drawable.button_green_outline);
        mLinear_inst.setAlpha(1.0f);

        mTxt_totalMoney = findViewById(R.id.credit_tvw_totalmoney);
        mTxt_totalMoney.setText(Utils.PrintMoney(String.valueOf(mTotal)));

        mTxt_inst = findViewById(R.id.credit_edt_installment);
        // Starts at "0", which appendText treats as empty, so the first digit replaces it.
        mTxt_inst.setText("0");
        typed_text_inst = "0";


        mTxt_title = findViewById(R.id.credit_title);
        mTxt_title.setText(mTitle);

        // 취소 클릭 시 닫기
        mBtn_cancel = findViewById(R.id.dialog_exit);
        mBtn_cancel.setOnClickListener(view14 -> {
            if (m_listener != null) {
                m_listener.onClickCancel();
            }
            dismiss();
        });

        numberPadProductCredit = findViewById(R.id.example_keyboard);
        numberPadProductCredit.payBtnChange(false);

        numberPadProductCredit.hintChange(3, "0");
        numberPadProductCredit.init("신용", new NumberPadProductCredit.OnKeyBoard() {

            @Override
            public void onOnDeletePressed(View v) {
                deleteText();
            }

            @Override
            public void onOnClearPressed(View v) {
                clearText();
            }

            @Override
            public void onKeyPressed(int value) {
                appendText(String.valueOf(value));
            }

            @Override
            public void onOkPressed(View v) {
                // Falls back to "0" when empty, so the listener never gets an empty string.
                if (mTxt_inst.getText() == null || mTxt_inst.getText().equals("") || typed_text_inst.equals("")) {
                    typed_text_inst = "0";
                }
                if (mCtx != null) {
                    // The wait dialog is shown before the listener runs and before this dialog is
                    // dismissed.
                    mCtx.ReadyDialogShow(mCtx, "잠시만 기다려주세요",
                            "", 0, false);
                }
                if (m_listener != null) {
                    m_listener.onClickOk(typed_text_inst);
                }
                dismiss();
            }

            @Override
            public void onInstPressed(View v) {
                // Passes the currently shown months to the keypad's hint.
                numberPadProductCredit.hintChange(3, mTxt_inst.getText().toString());
            }
        });
    }

    // 텍스트 삭제
    private void deleteText() {
        // Removes the last digit and shows "0" once the string is empty; for example, "36" becomes
        // "3" and then "0".
        String currentText = typed_text_inst;
        if (currentText != null) {
            if (currentText.length() > 0) {
                currentText = currentText.substring(0, currentText.length() - 1);
            }
        }
        typed_text_inst = currentText;
        try {
            if (typed_text_inst == null || typed_text_inst.equals("")) {
                typed_text_inst = "0";
            }
            currentText = typed_text_inst;
            mTxt_inst.setText(currentText);
        } catch (Exception e) {
            typed_text_inst = "0";
            mTxt_inst.setText("0");
        }
        numberPadProductCredit.payBtnChange(false);
    }

    // 텍스트 초기화
    private void clearText() {
        typed_text_inst = "0";
        mTxt_inst.setText("0");
        numberPadProductCredit.payBtnChange(false);
    }

    // 텍스트 추가
    private void appendText(String key) {
        try {
            // A lone "0" is replaced rather than extended: "0" plus key 3 gives "3", and a
            // following 6 gives "36".
            if (typed_text_inst == null || typed_text_inst.equals("") || typed_text_inst.equals("0")) {
                typed_text_inst = key;
            } else {
                typed_text_inst = typed_text_inst + key;
            }
            mTxt_inst.setText(typed_text_inst);
        } catch (Exception e) {
            mTxt_inst.setText("0");
        }
    }

    public void setListener(DialogBoxListener listener) {
        this.m_listener = listener;
    }

    public interface DialogBoxListener {
        /**
         * Receives the installment months as a digit string, "0" when nothing was typed.
         */
        void onClickOk(String s);

        void onClickCancel();
    }
}
