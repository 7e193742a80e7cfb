package com.braveto.androidpos.ui.special;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;

/**
 * Only the two-argument constructor stores mCtx and the listener. The other constructors leave
 * both null.
 */
public class CashICProductDialog extends Dialog {
    Button mBtn_cancel;
    Context mCtx;
    private DialogBoxListener m_listener;

    public CashICProductDialog() {
        super((Context) null);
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
