/*
 * A two-digit numeric pad for entering an installment count, built as a RelativeLayout that
 * inflates its own keys and display. Every key works through an ACTION_UP touch handler. The
 * handler updates the shared digit string `inst` through takeValue, deleteText or clearText,
 * mirrors it into `txt_inst`, and then reports to the OnKeyBoard listener. The ok key works in two
 * stages keyed on its own label: the first press switches it to "결제" and locks digit entry, and
 * the second press calls onOkPressed. init must run before the pad is touched, because it supplies
 * the listener and the pay type that the zero3 key depends on.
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

/**
 * 숫자패드 클래스
 */

public class NumberPadProductCredit extends RelativeLayout {
    /**
     * Assigned only in init; the digit, delete, clear and ok handlers call it without a check, so
     * init has to be called before the first touch.
     */
    private OnKeyBoard listener = null;
    private TextView txt_inst;
    private ImageButton delete_btn;
    private Button zero_btn, zero2_btn, zero3_btn, ok_btn, clear_btn;
    private Button one_btn, two_btn, three_btn, four_btn, five_btn, six_btn, seven_btn, eight_btn, nine_btn;
    /**
     * Digits shown in txt_inst. "0" is the placeholder for nothing entered, and deleteText,
     * clearText and hintChange never leave it empty; takeValue stops appending once it holds two
     * characters.
     */
    private String inst = "";

    /**
     * Set by hintChange and read only by the zero3 key while the pay type is "현금".
     */
    private int type = 0;
    /**
     * Chosen by init and switched on by the zero3 key; a value outside its four cases makes that
     * key enter nothing.
     */
    private String mPayType = "신용";

    private Context ctx;

    public NumberPadProductCredit(Context context) {
        super(context);
        initializeViews(context);
    }

    public NumberPadProductCredit(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public NumberPadProductCredit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeViews(context);
    }

    /**
     * Inflates the layout into this view, caches the keys, attaches one touch handler per key, and
     * ends with hintChange(0, null) so the display starts at "0".
     */
    private void initializeViews(Context context) {
        ctx = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.act_frag_numpad_product_credit, this);

        txt_inst = findViewById(R.id.sample_text);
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

        // Digit handlers share one pattern: any action other than ACTION_UP shows the pressed
        // drawable, and ACTION_UP restores it and enters the digit; returning false leaves the
        // event unconsumed, so other touch and click handling on the button still runs.
        findViewById(R.id.one_btn).setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP){
                    one_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));
                    takeValue("1");
                }else{
                    one_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }
                return false;
            }
        });
        findViewById(R.id.two_btn).setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP){
                    two_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));
                    takeValue("2");
                }else{
                    two_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }
                return false;
            }
        });
        findViewById(R.id.three_btn).setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP){
                    three_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));
                    takeValue("3");
                }else{
                    three_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }
                return false;
            }
        });
        findViewById(R.id.four_btn).setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP){
                    four_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));
                    takeValue("4");
                }else{
                    four_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }
                return false;
            }
        });
        findViewById(R.id.five_btn).setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP){
                    five_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));
                    takeValue("5");
                }else{
                    five_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }
                return false;
            }
        });
        findViewById(R.id.six_btn).setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP){
                    six_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));
                    takeValue("6");
                }else{
                    six_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }
                return false;
            }
        });
        findViewById(R.id.seven_btn).setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP){
                    seven_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));
                    takeValue("7");
                }else{
                    seven_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }
                return false;
            }
        });
        findViewById(R.id.eight_btn).setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP){
                    eight_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));
                    takeValue("8");
                }else{
                    eight_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }
                return false;
            }
        });
        findViewById(R.id.nine_btn).setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP){
                    nine_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));
                    takeValue("9");
                }else{
                    nine_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }
                return false;
            }
        });

        findViewById(R.id.zero_btn).setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    zero_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));
                    takeValue("0");
                } else {
                    zero_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }
                return false;
            }
        });

        // Sends two zeros through takeValue, each checked on its own: from "0" both leave "0",
        // while from "1" the first gives "10" and the second is dropped by the two-character
        // limit.
        findViewById(R.id.zero2_btn).setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    zero2_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));
                    takeValue("0");
                    takeValue("0");
                } else {
                    zero2_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }
                return false;
            }
        });

        findViewById(R.id.zero3_btn).setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    zero3_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));

                    // In "현금" mode with type 3 the key feeds 0, 1, 0 instead of three zeros: from
                    // "0" this gives "0", then "1", then "10"; from "5" it gives "50" and the rest
                    // is dropped. An unlisted pay type only restores the background.
                    switch (mPayType) {
                        case "간편":
                        case "신용":
                        case "현금IC":
                            takeValue("0");
                            takeValue("0");
                            takeValue("0");
                            break;
                        case "현금":
                            if(type == 3) {
                                takeValue("0");
                                takeValue("1");
                                takeValue("0");
                            }else{
                                takeValue("0");
                                takeValue("0");
                                takeValue("0");
                            }
                            break;
                    }
                } else {
                    zero3_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }
                return false;
            }
        });


        // Shortens the display first, then notifies the listener.
        findViewById(R.id.delete_btn).setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP){
                    delete_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_delete, null));
                    deleteText();
                    listener.onOnDeletePressed(v);
                }else{
                    delete_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_delete_selected, null));
                }
                return false;
            }
        });

        findViewById(R.id.clear_btn).setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP){
                    clear_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_clear, null));
                    clearText();
                    listener.onOnClearPressed(v);
                }else{
                    clear_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_clear_selected, null));
                }
                return false;
            }
        });

        // The label decides the stage. While it is not "결제", a press calls payBtnChange(true),
        // which also makes takeValue refuse digits. While it is "결제", a press resets the display
        // to "0" and then calls onOkPressed. The label stays "결제" until init or
        // payBtnChange(false).
        findViewById(R.id.ok_btn).setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP){
                    if(ok_btn.getText().toString().equals("결제")){
                        ok_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_trade, null));
                        clearText();
                        listener.onOkPressed(v);
                    }else {
                        ok_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_ok, null));
                        payBtnChange(true);
                    }
                }else{
                    if(ok_btn.getText().toString().equals("결제")){
                        ok_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_trade_selected, null));
                    }else {
                        ok_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_ok_selected, null));
                    }
                }
                return false;
            }
        });

        hintChange(0, null);
    }

    //초기 설정
    public void init(String _type, OnKeyBoard onKeyBoard){
        listener = onKeyBoard;
        clearText();
        mPayType = _type;
        ok_btn.setText("입력");
        ok_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_ok, null));
    }

    /**
     * Null, "" or "0" displays the placeholder "0"; any other text is shown as given without a
     * length check, so a value of two or more characters makes takeValue refuse every digit until
     * it is deleted down.
     */
    public void hintChange(int _num, String _tmp){
        type = _num;
        zero3_btn.setText("000");
        zero2_btn.setText("00");
        if(_tmp == null || _tmp.equals("") || _tmp.equals("0")){
            inst = "0";
        }else{
            inst = _tmp;
        }
        txt_inst.setText(inst);

        zero3_btn.setText("000");
        zero2_btn.setText("00");
        txt_inst.setHint("할부를 입력하세요");

    }

    public void payBtnChange(final boolean _ok){
        // The label change is posted to the main looper, so it runs on a later main-thread pass;
        // it can be requested from a background thread, but payBtnCheck or takeValue called before
        // it runs still see the old label.
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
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
     * True only while the label currently reads "결제", so a payBtnChange still waiting in the queue
     * is not reflected yet.
     */
    public boolean payBtnCheck(){
        if(ok_btn.getText().toString().equals("결제"))
            return true;
        else
            return false;
    }

    /**
     * A rejected digit returns before the listener call, so no onKeyPressed is sent for it. A
     * leading placeholder "0" is dropped so the first digit replaces it: "0" plus "7" gives "7",
     * then "73", and a third digit is refused.
     */
    private void takeValue(String num) {
        if(ok_btn.getText().toString().equals("결제")){
            Log.d("NumberPadFrag", "결제 버튼 대기 중입니다. 더 이상 입력 불가");
            return;
        }
        try {
            if (!inst.equals("") && inst.length() >= 2)
                return;
            if (inst.equals("0")) {
                inst = "";
            }
            appendValue(num);
        } catch (Exception e) {
            Log.d("NumberPad", "에러 : " + e);
        }

        listener.onKeyPressed(Integer.parseInt(num));
    }

    /**
     * Callbacks are delivered after the display change: delete and clear report after inst is
     * updated, and ok reports after inst is reset to "0".
     */
    public interface OnKeyBoard {
        void onKeyPressed(int keyCode);
        void onInstPressed(View view);      // 할부
        void onOkPressed(View view);        // 결제
        void onOnDeletePressed(View view);  // 삭제
        void onOnClearPressed(View view);
    }

    private void appendValue(String key) {
        inst = inst.concat(key);
        txt_inst.setText(inst);
    }

    /**
     * "12" becomes "1"; deleting from "1" empties the string, which is replaced by "0", so
     * deleting from "0" keeps "0".
     */
    private void deleteText() {
        if (inst != null && inst.length() > 0)
            inst = inst.substring(0, inst.length() - 1);
        if(inst.equals("")){
            inst = "0";
        }
        txt_inst.setText(inst);
    }

    /**
     * Resets to the placeholder rather than an empty string, so takeValue's leading-zero
     * replacement applies to the next digit.
     */
    private void clearText() {
        inst = "0";
        txt_inst.setText(inst);
    }
}
