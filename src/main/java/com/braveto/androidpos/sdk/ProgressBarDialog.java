/*
 * Shows a non-cancelable dialog with a transparent window, one line of text and an OK button that
 * dismisses it. The text may be set before or after the dialog is shown.
 */
package com.braveto.androidpos.sdk;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.braveto.androidpos.databinding.DialogProgressBarBinding;

/**
 * 조회 중 표시하는 진행 다이얼로그
 */
public class ProgressBarDialog extends Dialog {
    private DialogProgressBarBinding mBinding;
    /**
     * Holds the text until onCreate inflates the view, so a setText call made before show still
     * takes effect.
     */
    private String mText = "";

    public ProgressBarDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 터치 및 백 버튼 다이얼로그 동작 취소
        setCancelable(false);
        // 다이얼로그 배경 투명 처리
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mBinding = DialogProgressBarBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.progressTvwText1.setText(mText);
        // Because setCancelable(false) blocks the back key and outside touches, this button is the
        // only user path that closes the dialog.
        mBinding.progressBtnOk.setOnClickListener(v -> dismiss());
    }

    /** 표시할 문구 */
    public void setText(String _text) {
        mText = _text;
        // The binding stays null until onCreate runs, so earlier calls only store the text.
        if (mBinding != null) mBinding.progressTvwText1.setText(_text);
    }
}
