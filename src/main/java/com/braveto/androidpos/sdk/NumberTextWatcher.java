/*
 * Reformats a number field with thousands separators after each edit, dropping every non-digit
 * character first.
 */
package com.braveto.androidpos.sdk;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * 금액 입력칸에 천단위 콤마를 넣는다 (예: 12000 -> 12,000)
 */
public class NumberTextWatcher implements TextWatcher {
    private final TextView mView;
    /** 콤마를 넣느라 바꾼 글자에 다시 반응하지 않게 한다 */
    private boolean mIsChanging = false;

    public NumberTextWatcher(TextView _view) {
        mView = _view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // setText below fires afterTextChanged again; this flag makes that nested call return at
        // once.
        if (mIsChanging) return;
        String digits = s.toString().replaceAll("[^0-9]", "");
        if (digits.isEmpty()) return;
        String money;
        try {
            // Digits beyond the long range (above 9223372036854775807) throw here, and the text is
            // then left as typed.
            money = new DecimalFormat("#,##0").format(Long.parseLong(digits));
        } catch (NumberFormatException e) {
            return;
        }
        // Text that is already formatted, e.g. "12,000", stops here, so there is no needless
        // setText or cursor move.
        if (money.equals(s.toString())) return;
        mIsChanging = true;
        mView.setText(money);
        // The cursor is moved to the end because setText replaces the whole text.
        if (mView instanceof EditText) ((EditText) mView).setSelection(money.length());
        mIsChanging = false;
    }
}
