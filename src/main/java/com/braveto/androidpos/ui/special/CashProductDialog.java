/*
 * A modal dialog that shows a total, lets the user pick a cash-receipt target and enter a customer
 * number, then reports the choice to a listener. The Main2Activity constructor stores the total,
 * title and listener. onCreate sets up the window and calls init, which wires four segment
 * buttons, the MSR switch, the exit button and the NumberPadProductCash keypad. Keypad presses
 * edit mEdtAuth, which is mirrored into mEdtNum. OK checks the input against mCashTarget and the
 * switch, shows the activity's waiting dialog, calls onClickOk and dismisses. mCashTarget is
 * shared by the button handlers, segmentBtnSetting and the OK handler.
 */
package com.braveto.androidpos.ui.special;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.R;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.sdk.Utils;

import java.util.Objects;

public class CashProductDialog extends Dialog {

    /**
     * Only the four-argument constructor sets this. init uses it for the device-type check, the
     * toast and ReadyDialogShow, so the other constructors leave those paths without an activity.
     */
    Main2Activity mCtx;
    String mTitle;
    Button mBtnPrivate;
    Button mBtnBusiness;
    Button mBtnSelf;
    Button mBtnCommon;
    ImageButton mBtn_cancel;
    Switch mSwtMsr;
    LinearLayout mLinearAuthNumber,mLinearSwtMsr;
    TextView mTxt_title;
    TextView mTxt_totalMoney;
    TextView mEdtNum;

    NumberPadProductCash numberPadProductCash;

    /**
     * Total amount, shown once through Utils.PrintMoney when init runs.
     */
    int mTotal = 0;
    /**
     * Selected target: 1 private, 2 business, 3 self, 4 common. It is set by the matching button
     * and passed to onClickOk as type.
     */
    int mCashTarget = 1;
    int targetNumPad = 0;

    String mCancel;

    private DialogBoxListener m_listener;
    /**
     * Digits typed so far. It is mirrored into mEdtNum and sent as the auth argument of onClickOk.
     */
    String mEdtAuth = "";

    public CashProductDialog() {
        super(Setting.getTopContext()); // 맨 위 화면에 띄운다
    }

    public CashProductDialog(Context context) {
        super(context);
    }

    public CashProductDialog(Main2Activity context, int _total, String _title, DialogBoxListener _listener) {
        super(context);
        mCtx = context;
        mTotal = _total;
        mTitle = _title;
        setListener(_listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        // Dims the screen behind the dialog to 80 percent.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.8f;

        getWindow().setAttributes(params);
        // Back presses and outside taps do not close the dialog, so only the exit button or a
        // successful OK dismiss it.
        setCancelable(false);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.cash_product_dialog);
        init();
    }

    private void init() {
        mLinearAuthNumber = findViewById(R.id.cash_linear_customnum);
        mLinearAuthNumber.setBackgroundResource(R.drawable.button_green_outline);
        mLinearAuthNumber.setAlpha(1.0f);

        mLinearSwtMsr = findViewById(R.id.cash_linear_swt_msr);
        mTxt_totalMoney = findViewById(R.id.credit_tvw_totalmoney);
        mTxt_totalMoney.setText(Utils.PrintMoney(String.valueOf(mTotal)));
        mEdtNum = findViewById(R.id.cash_edt_authnum);
        // Entry starts empty and the target starts at private, matching the segmentBtnSetting(1)
        // call below.
        mEdtNum.setText("");
        mEdtAuth = "";
        mCashTarget = 1;

        mTxt_title = findViewById(R.id.cash_title);
        mTxt_title.setText(mTitle);

        mBtnPrivate = findViewById(R.id.cash_btn_private);
        mBtnBusiness = findViewById(R.id.cash_btn_business);
        mBtnSelf = findViewById(R.id.cash_btn_self);
        mBtnCommon = findViewById(R.id.cash_btn_common);

        segmentBtnSetting(1);

        // On a CAT device the common button is hidden, so target 4 can only be chosen on other
        // device types.
        if (Setting.DeviceType(mCtx) == Setting.PayDeviceType.CAT){
            mBtnCommon.setVisibility(View.GONE);
        }else{
            mBtnCommon.setVisibility(View.VISIBLE);
        }

        mBtnPrivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                segmentBtnSetting(1);
                mCashTarget = 1;
                // For private and business, the number row is hidden while the MSR switch is on
                // and shown while it is off.
                if (mSwtMsr.isChecked())
                    mLinearAuthNumber.setVisibility(View.INVISIBLE);
                else
                    mLinearAuthNumber.setVisibility(View.VISIBLE);
                mLinearSwtMsr.setVisibility(View.VISIBLE);
            }
        });
        mBtnBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                segmentBtnSetting(2);
                mCashTarget = 2;
                if (mSwtMsr.isChecked())
                    mLinearAuthNumber.setVisibility(View.INVISIBLE);
                else
                    mLinearAuthNumber.setVisibility(View.VISIBLE);
                mLinearSwtMsr.setVisibility(View.VISIBLE);
            }
        });
        mBtnSelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                segmentBtnSetting(3);
                mCashTarget = 3;
                // Turning the switch off can fire its listener, which shows the number row. The
                // next line then hides it, so these two steps must stay in this order.
                mSwtMsr.setChecked(false);
                mLinearAuthNumber.setVisibility(View.INVISIBLE);
                mLinearSwtMsr.setVisibility(View.INVISIBLE);
            }
        });
        mBtnCommon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                segmentBtnSetting(4);
                mCashTarget = 4;
                mSwtMsr.setChecked(false);
                mLinearAuthNumber.setVisibility(View.INVISIBLE);
                mLinearSwtMsr.setVisibility(View.INVISIBLE);
            }
        });

        mSwtMsr = findViewById(R.id.cash_swt_msr);
        mSwtMsr.setChecked(false);
        // Keeps the number row's visibility the opposite of the switch: on hides it, off shows it.
        mSwtMsr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mLinearAuthNumber.setVisibility(View.INVISIBLE);
                } else {
                    mLinearAuthNumber.setVisibility(View.VISIBLE);
                }
            }
        });

        mBtn_cancel = findViewById(R.id.dialog_exit);
        // The listener is notified before the dialog closes.
        mBtn_cancel.setOnClickListener(view -> {
            if (m_listener != null) {
                m_listener.onClickCancel();
            }
            dismiss();
        });

        numberPadProductCash = findViewById(R.id.example_keyboard);
        // The pay button starts disabled, and deleteText and clearText disable it again.
        numberPadProductCash.payBtnChange(false);
        numberPadProductCash.hintChange(3,"");
        numberPadProductCash.init("현금", new NumberPadProductCash.OnKeyBoard() {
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
                if (mEdtNum.getText() == null || mEdtNum.getText().equals("") || mEdtNum.equals(""))
                    mEdtAuth = "";
                // With the switch on, the auth string is empty. Otherwise, target 3 gets a fixed
                // number string and target 4 gets an empty string. Targets 1 and 2 need a
                // non-empty mEdtNum; if it is empty, a toast is shown and the method returns
                // without notifying the listener or closing the dialog.
                if (mSwtMsr.isChecked()) {
                    mEdtAuth = "";
                } else {
                    if (mCashTarget == 3) {
                        mEdtAuth = "0100001234";
                    } else if (mCashTarget == 4) {
                        mEdtAuth = "";
                    } else {
                        if (mEdtNum.getText() == null || mEdtNum.getText().toString().equals("")) {
                            Toast.makeText(mCtx, "고객번호를 입력해 주세요", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                // The activity's waiting dialog opens before the listener runs, and this dialog
                // closes afterwards.
                mCtx.ReadyDialogShow(mCtx, "잠시만 기다려주세요", "", 0, false);
                if (m_listener != null) {
                    // The third argument reports whether the MSR switch was on.
                    m_listener.onClickOk(mCashTarget, mEdtAuth, mSwtMsr.isChecked());
                }
                dismiss();
            }

            @Override
            public void onAuthPressed(View v) {
                // Copies the current number text into keypad hint slot 3.
                numberPadProductCash.hintChange(3,mEdtNum.getText().toString());
            }
        });
    }

    /**
     * Drops the last typed digit; for example "123" becomes "12". An empty entry stays empty. The
     * field is updated and the pay button is disabled.
     */
    private void deleteText() {
        String buffer = mEdtAuth;
        if ((buffer != null) && (buffer.length() > 0)) {
            buffer = buffer.substring(0, buffer.length() - 1);
        }
        mEdtAuth = buffer;
        try {
            if(mEdtAuth== null ||mEdtAuth.equals("")) {
                mEdtAuth = "";
            }
            mEdtNum.setText(mEdtAuth);
        } catch (Exception e) {
            mEdtAuth = "";
            mEdtNum.setText("");
        }
        numberPadProductCash.payBtnChange(false);
    }

    private void clearText() {
        mEdtAuth = "";
        mEdtNum.setText("");
        numberPadProductCash.payBtnChange(false);
    }

    /**
     * Appends one keypad digit with no length limit; for example "12" plus 3 gives "123", which is
     * then shown in mEdtNum.
     */
    private void appendText(String key) {
        try {
            if (mEdtAuth == null || mEdtAuth.equals("")) {
                mEdtAuth = key;
            } else {
                mEdtAuth += key;
            }
            mEdtNum.setText(mEdtAuth);
        } catch (Exception e) {
            mEdtNum.setText("");
        }
    }

    /**
     * Highlights the chosen button with its _normal drawable and gives the others the _out
     * drawable. Index 0 is treated like 1, and any value above 4 changes nothing. Each case also
     * sets the same row visibility as the matching click handler.
     */
    private void segmentBtnSetting(int _index) {
        try {
            switch (_index) {
                case 1: case 0:
                    mBtnPrivate.setBackgroundResource(R.drawable.segmentbtnleft_normal);
                    mBtnBusiness.setBackgroundResource(R.drawable.segmentbtncenter_out);
                    mBtnSelf.setBackgroundResource(R.drawable.segmentbtnright_out);
                    mBtnPrivate.setTextColor(Color.parseColor("#000000"));
                    mBtnBusiness.setTextColor(Color.parseColor("#000000"));
                    mBtnSelf.setTextColor(Color.parseColor("#000000"));
                    mBtnCommon.setBackgroundResource(R.drawable.segmentbtncenter_out);
                    mBtnCommon.setTextColor(Color.parseColor("#000000"));

                    if (mSwtMsr.isChecked())
                        mLinearAuthNumber.setVisibility(View.INVISIBLE);
                    else
                        mLinearAuthNumber.setVisibility(View.VISIBLE);
                    mLinearSwtMsr.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mBtnPrivate.setBackgroundResource(R.drawable.segmentbtnleft_out);
                    mBtnBusiness.setBackgroundResource(R.drawable.segmentbtncenter_normal);
                    mBtnSelf.setBackgroundResource(R.drawable.segmentbtnright_out);
                    mBtnPrivate.setTextColor(Color.parseColor("#000000"));
                    mBtnBusiness.setTextColor(Color.parseColor("#000000"));
                    mBtnSelf.setTextColor(Color.parseColor("#000000"));
                    mBtnCommon.setBackgroundResource(R.drawable.segmentbtncenter_out);
                    mBtnCommon.setTextColor(Color.parseColor("#000000"));

                    if (mSwtMsr.isChecked())
                        mLinearAuthNumber.setVisibility(View.INVISIBLE);
                    else
                        mLinearAuthNumber.setVisibility(View.VISIBLE);
                    mLinearSwtMsr.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    mBtnPrivate.setBackgroundResource(R.drawable.segmentbtnleft_out);
                    mBtnBusiness.setBackgroundResource(R.drawable.segmentbtncenter_out);
                    mBtnSelf.setBackgroundResource(R.drawable.segmentbtnright_normal);
                    mBtnPrivate.setTextColor(Color.parseColor("#000000"));
                    mBtnBusiness.setTextColor(Color.parseColor("#000000"));
                    mBtnSelf.setTextColor(Color.parseColor("#000000"));
                    mBtnCommon.setBackgroundResource(R.drawable.segmentbtncenter_out);
                    mBtnCommon.setTextColor(Color.parseColor("#000000"));
                    // As in the click handlers, unchecking may fire the switch listener and show
                    // the number row, so the hide must follow it.
                    mSwtMsr.setChecked(false);
                    mLinearAuthNumber.setVisibility(View.INVISIBLE);
                    mLinearSwtMsr.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    mBtnPrivate.setBackgroundResource(R.drawable.segmentbtnleft_out);
                    mBtnBusiness.setBackgroundResource(R.drawable.segmentbtncenter_out);
                    mBtnSelf.setBackgroundResource(R.drawable.segmentbtnright_out);
                    mBtnPrivate.setTextColor(Color.parseColor("#000000"));
                    mBtnBusiness.setTextColor(Color.parseColor("#000000"));
                    mBtnSelf.setTextColor(Color.parseColor("#000000"));
                    mBtnCommon.setBackgroundResource(R.drawable.segmentbtncenter_normal);
                    mBtnCommon.setTextColor(Color.parseColor("#000000"));
                    mSwtMsr.setChecked(false);
                    mLinearAuthNumber.setVisibility(View.INVISIBLE);
                    mLinearSwtMsr.setVisibility(View.INVISIBLE);
                    break;
            }
        }catch (Exception e){
            // Any exception while restyling is logged and swallowed, so the dialog stays open.
            Log.d("CashProductDialog", e.toString());
        }
    }

    /**
     * onClickOk receives the target, the auth string and the switch state. onClickCancel fires
     * from the exit button.
     */
    public interface DialogBoxListener {
        void onClickOk(int type, String auth, boolean mManual);
        void onClickCancel();
    }

    public void setListener(DialogBoxListener listener) {
        this.m_listener = listener;
    }
}
