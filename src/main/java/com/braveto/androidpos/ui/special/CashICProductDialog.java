/*
 * A Dialog shell built on Setting's top context, on a given context, or on a context plus a cancel
 * listener stored through setListener.
 */
package com.braveto.androidpos.ui.special;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;

import com.braveto.androidpos.sdk.Setting;

public class CashICProductDialog extends Dialog {
    Button mBtn_cancel;
    Context mCtx;
    private DialogBoxListener m_listener;

    public CashICProductDialog() {
        // The no-argument form shows on whatever Setting.getTopContext() returns.
        super(Setting.getTopContext()); // 맨 위 화면에 띄운다
    }

    public CashICProductDialog(Context context) {
        super(context);
    }

    public CashICProductDialog(Context context, DialogBoxListener _listener) {
        super(context);
        mCtx = context;
        setListener(_listener);
    }

    public void setListener(DialogBoxListener listener) {
        this.m_listener = listener;
    }

    public interface DialogBoxListener {
        void onClickCancel();
    }
}
