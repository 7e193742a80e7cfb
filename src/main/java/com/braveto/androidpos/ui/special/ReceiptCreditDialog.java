/*
 * A modal receipt dialog for a credit transaction that dims the screen behind it and cannot be
 * dismissed with back or an outside tap. It renders its content from the dialog_receipt_credit
 * layout when it is created. A listener can be attached, either through the four-argument
 * constructor or through setListener.
 */
package com.braveto.androidpos.ui.special;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.braveto.androidpos.R;
import com.braveto.androidpos.sdk.Setting;

import java.util.Objects;

public class ReceiptCreditDialog extends Dialog {
    private static final String TAG = "ReceiptCreditDialog";
    private DialogBoxListener m_listener;

    TextView mTvwNo;
    TextView mTvwTitle;
    TextView mTvwDDC;
    TextView mTvwVat;
    TextView mTvwTxf;
    TextView mTvwSvc;
    TextView mTvwMsg;
    TextView mTvwMoney;
    TextView mTvwOwner;
    TextView mTvwPhone;
    TextView mTvwCardKind;
    TextView mTvwCardNum;
    TextView mTvwAuDate;
    TextView mTvwAuDateTitle;
    TextView mTvwAuNum;
    TextView mTvwInputType;
    TextView mTvwIssuer;
    TextView mTvwAcquirer;
    TextView mTvwTradeType;
    TextView mTvwBusineNumber;
    TextView mTvwBraveto;
    TextView mTvwStoreNm;
    TextView mTvwMchNo;
    TextView mTvwAddr;
    TextView mTvwTID;
    TextView mTvwTime;
    TextView mTvwOriAuNum;
    TextView mTvwOriDate;
    TextView mTvwTotalMoney;
    TextView mInstallment;

    Button mBtnImageSave;
    Button mBtnPrint;
    Button mBtnCancel;

    public ReceiptCreditDialog() {
        // Shows on whatever context Setting.getTopContext returns.
        super(Setting.getTopContext()); // 맨 위 화면에 띄운다
    }

    public ReceiptCreditDialog(Context context) {
        super(context);
    }

    /**
     * Only the listener is kept from these arguments.
     */
    public ReceiptCreditDialog(Context context, String _tid, String _value, DialogBoxListener _listener){
        super(context);
        setListener(_listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A freshly built LayoutParams replaces the window's attributes, so fields other than the
        // flag and dim amount take that object's defaults.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.8f;
        this.getWindow().setAttributes(params);

        setCancelable(false);
        // A fully transparent background lets the layout's own shape define the visible dialog.
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.dialog_receipt_credit);

        init();
    }

    public void setListener(DialogBoxListener listener) {
        m_listener = listener;
    }

    private void init() {
    }

    public interface DialogBoxListener {
        void onClickCancel();
    }
}
