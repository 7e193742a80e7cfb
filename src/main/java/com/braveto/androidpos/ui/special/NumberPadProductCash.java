/*
 * A compound view that inflates a keypad layout and collects a digit string in auth, mirroring it
 * into a text field. Every key reacts on touch: any action other than ACTION_UP shows the pressed
 * drawable, and ACTION_UP restores the normal drawable and runs the key's action. Digit keys go
 * through takeValue, which refuses typed digits once 18 characters are held and reports each
 * appended digit to the OnKeyBoard listener; delete and clear edit the string and report as well.
 * The OK key toggles between an "입력" state, in which digits are accepted, and a "결제" state, in
 * which digits are refused and the next OK press clears the input and calls onOkPressed. Callers
 * must call init to set the listener before a key is released, and call payBtnChange(false) or
 * init to leave the "결제" state.
 */
package com.braveto.androidpos.ui.special;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braveto.androidpos.R;

public class NumberPadProductCash extends RelativeLayout {
    private Context ctx;
    private TextView txt_auth;
    /**
     * Digits entered so far; every method that changes it also writes it to txt_auth, so the
     * display always matches it.
     */
    private String auth = "";
    private Button ok_btn;
    private ImageButton delete_btn;
    private Button clear_btn;
    private Button zero2_btn;
    private Button zero3_btn;
    private Button zero_btn;
    private Button one_btn;
    private Button two_btn;
    private Button three_btn;
    private Button four_btn;
    private Button five_btn;
    private Button six_btn;
    private Button seven_btn;
    private Button eight_btn;
    private Button nine_btn;
    /**
     * Set only by init; the key handlers call it without a null check, so init must run before the
     * user can release a key.
     */
    private OnKeyBoard listener;
    /**
     * Set by hintChange and read only in the "010" key handler.
     */
    private int type = 0;
    /**
     * Payment type chosen by init; it decides what the "010" key appends, and it starts as "현금",
     * so that key appends "010" even before init is called.
     */
    private String mPayType = "현금";

    public NumberPadProductCash(Context context) {
        super(context);
        initializeViews(context);
    }

    public NumberPadProductCash(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public NumberPadProductCash(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeViews(context);
    }

    /**
     * Runs from every constructor: it inflates the layout into this view, looks up the keys,
     * attaches the touch handlers and finally resets the display through hintChange.
     */
    private void initializeViews(Context context) {
        ctx = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.act_frag_numpad_product_credit, this);

        txt_auth = findViewById(R.id.sample_text);

        ok_btn = findViewById(R.id.ok_btn);
        delete_btn = findViewById(R.id.delete_btn);
        clear_btn = findViewById(R.id.clear_btn);
        zero2_btn = findViewById(R.id.zero2_btn);
        zero3_btn = findViewById(R.id.zero3_btn);
        zero_btn = findViewById(R.id.zero_btn);
        one_btn = findViewById(R.id.one_btn);
        two_btn = findViewById(R.id.two_btn);
        three_btn = findViewById(R.id.three_btn);
        four_btn = findViewById(R.id.four_btn);
        five_btn = findViewById(R.id.five_btn);
        six_btn = findViewById(R.id.six_btn);
        seven_btn = findViewById(R.id.seven_btn);
        eight_btn = findViewById(R.id.eight_btn);
        nine_btn = findViewById(R.id.nine_btn);

        // Each key handler follows one pattern: ACTION_UP restores the normal drawable and
        // performs the key's action, while any other action, such as ACTION_DOWN or ACTION_MOVE,
        // shows the pressed drawable.
        findViewById(R.id.one_btn).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    one_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));
                    takeValue("1");
                }
                else {
                    one_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }
                // Returning false leaves the event unconsumed, so the button's own touch handling
                // still runs after this handler.
                return false;
            }
        });

        findViewById(R.id.two_btn).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    two_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));
                    takeValue("2");
                }
                else {
                    two_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }
                return false;
            }
        });

        findViewById(R.id.three_btn).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    three_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));
                    takeValue("3");
                }
                else {
                    three_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }
                return false;
            }
        });

        findViewById(R.id.four_btn).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    four_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));
                    takeValue("4");
                }
                else {
                    four_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }
                return false;
            }
        });

        findViewById(R.id.five_btn).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    five_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));
                    takeValue("5");
                }
                else {
                    five_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }
                return false;
            }
        });

        findViewById(R.id.six_btn).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    six_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));
                    takeValue("6");
                }
                else {
                    six_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }
                return false;
            }
        });

        findViewById(R.id.seven_btn).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    seven_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));
                    takeValue("7");
                }
                else {
                    seven_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }
                return false;
            }
        });

        findViewById(R.id.eight_btn).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    eight_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));
                    takeValue("8");
                }
                else {
                    eight_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }
                return false;
            }
        });

        findViewById(R.id.nine_btn).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    nine_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));
                    takeValue("9");
                }
                else {
                    nine_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }
                return false;
            }
        });

        findViewById(R.id.zero_btn).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    zero_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));
                    takeValue("0");
                }
                else {
                    zero_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }
                return false;
            }
        });

        findViewById(R.id.zero2_btn).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    zero2_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));
                    // Two separate takeValue calls, so the listener gets onKeyPressed(0) twice;
                    // with 17 characters entered, only the first zero is kept, because the
                    // 18-character check runs before each append.
                    takeValue("0");
                    takeValue("0");
                }
                else {
                    zero2_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }
                return false;
            }
        });

        findViewById(R.id.zero3_btn).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    zero3_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));
                    // The key's effect depends on the payment type from init: the three non-cash
                    // types listed append "000", "현금" appends "010", and any other value appends
                    // nothing.
                    switch (mPayType){
                        case "간편":
                        case "신용":
                        case "현금IC":
                            takeValue("0");
                            takeValue("0");
                            takeValue("0");
                            break;
                        case "현금":
                            if(type == 3){
                                takeValue("0");
                                takeValue("1");
                                takeValue("0");
                            }else{
                                takeValue("0");
                                takeValue("1");
                                takeValue("0");
                            }
                            break;
                    }
                }
                else {
                    zero3_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }
                return false;
            }
        });

        findViewById(R.id.delete_btn).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    delete_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_delete, null));
                    // Removes the last character, then notifies the listener even if the input was
                    // already empty.
                    deleteText();
                    listener.onOnDeletePressed(v);
                }
                else {
                    delete_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_delete_selected, null));
                }
                return false;
            }
        });

        findViewById(R.id.clear_btn).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    clear_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_clear, null));
                    // Empties the input and then notifies the listener; this works in both OK
                    // states.
                    clearText();
                    listener.onOnClearPressed(v);
                }
                else {
                    clear_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_clear_selected, null));
                }
                return false;
            }
        });

        findViewById(R.id.ok_btn).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    // The label text is the state flag: "결제" means the input is confirmed, so this
                    // press clears it and hands off to onOkPressed, and the label stays "결제" until
                    // payBtnChange(false) or init resets it.
                    if(ok_btn.getText().toString().equals("결제")) {
                        ok_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_trade, null));
                        clearText();
                        listener.onOkPressed(v);
                    }
                    else {
                        ok_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_ok, null));
                       // Switches to the "결제" state without notifying the listener; the change is
                       // posted, so it lands after this handler returns.
                       payBtnChange(true);
                    }
                }
                else {
                    // The pressed drawable also follows the label: trade style for "결제" and ok
                    // style otherwise.
                    if(ok_btn.getText().toString().equals("결제")) {
                        ok_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_trade_selected, null));
                    }
                    else {
                        ok_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_ok_selected, null));
                    }
                }
                return false;
            }
        });
        // Starts with empty input, type 0, and the key labels and hint set.
        hintChange(0,null);
    }

    /**
     * Stores the listener, empties the input, stores the payment type read by the "010" key and
     * returns the OK key to the "입력" state.
     */
    public void init(String _type,OnKeyBoard onKeyBoard) {
        listener= onKeyBoard;
        clearText();
        mPayType = _type;
        ok_btn.setText("입력");
        ok_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_ok, null));
    }

    /**
     * Sets type and replaces the input with _tmp, or with an empty string when _tmp is null or
     * empty. The preloaded text skips the 18-character check, so a longer value is kept and then
     * blocks further digits until it is shortened.
     */
    public void hintChange(int _num,String _tmp) {
        type = _num;
        zero3_btn.setText("010");
        zero2_btn.setText("00");
        if (_tmp != null && !_tmp.equals(""))
            auth = _tmp;
        else
            auth = "";
        txt_auth.setText(auth);
        zero3_btn.setText("010");
        zero2_btn.setText("00");
        txt_auth.setHint("고객번호를 입력하세요");
    }

    /**
     * Posts the label and drawable change to the main looper, so it can be called from any thread.
     * Because the change runs later, payBtnCheck and takeValue still see the old label until the
     * posted task has run.
     */
    public void payBtnChange(final boolean _ok) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run(){
                if(_ok){
                    ok_btn.setText("결제");
                    ok_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_trade, null));
                }else{
                    ok_btn.setText("입력");
                    ok_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_ok, null));
                }
            }
        });
    }

    /**
     * True while the OK key shows "결제", the state in which digit keys are refused.
     */
    public boolean payBtnCheck() {
        return ok_btn.getText().toString().equals("결제");
    }

    /**
     * Handles one digit. In the "결제" state the digit is only logged; with 18 or more characters it
     * is dropped silently; otherwise it is appended and the listener gets the digit as an int.
     */
    private void takeValue(String num) {
        if(ok_btn.getText().toString().equals("결제")) {
            Log.d("NumberPadFrag", "결제 버튼 대기 중입니다. 더 이상 입력 불가");
        }
        else {
            try {
                // Input is full: ignore the key without notifying the listener
                if(!auth.equals("") && auth.length() >= 18) {
                    return;
                }
                appendValue(num);
            } catch (Exception e) {
                Log.d("NumberPad","에러 : "+e);
            }
            // Also runs after the catch, so a failure while appending still reports the key; num
            // is always a single digit here, so parseInt yields 0 to 9.
            listener.onKeyPressed(Integer.parseInt(num));
        }
    }

    /**
     * Keeps auth and the displayed text in step; it does no length check, which is left to
     * takeValue.
     */
    private void appendValue(String key) {
        auth = auth.concat(key);
        txt_auth.setText(auth);
    }

    private void deleteText() {
        // On empty input nothing is removed, but the display is still rewritten.
        if(auth != null && auth.length() > 0)
            auth = auth.substring(0, auth.length() - 1);
        txt_auth.setText(auth);
    }

    /**
     * Resets the input and the display; used by init, the clear key and the OK key in the "결제"
     * state.
     */
    private void clearText() {
        auth = "";
        txt_auth.setText("");
    }

    /**
     * Callbacks for the host screen: onKeyPressed fires once per appended digit, the clear and
     * delete callbacks fire after the input has changed, and onOkPressed fires after the input is
     * cleared in the "결제" state.
     */
    public interface OnKeyBoard {
        void onKeyPressed(int key);
        void onOnClearPressed(View v);
        void onOnDeletePressed(View v);
        void onOkPressed(View v);
        void onAuthPressed(View v);
    }
}
