/*
 * A compound keypad view for a payment screen that edits one of four digit strings at a time: the
 * transaction amount, the tax-free amount, the service charge, or an installment or
 * customer-number field, chosen by the integer type. Touch listeners on the digit keys call
 * takeValue, which applies the pay-button lock and the length limits, and then appendValue updates
 * the active string and the one shared TextView. The host must call init to supply the OnKeyBoard
 * listener before any key is released, because the handlers report back through it. hintChange
 * switches the active field and relabels the zero keys, while payBtnChange flips the OK key
 * between its input and pay states, and the pay state blocks further digits.
 */
package com.braveto.androidpos.ui.special;

import android.content.Context;
import android.graphics.Color;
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
 * Inflates its own layout into itself, so it can be placed in XML or built in code with any of the
 * three constructors.
 */
public class NumberPadFrag extends RelativeLayout {

    /**
     * The single display shared by all four fields; it shows whichever string the current type
     * selects, or a hint when that string is empty.
     */
    private TextView txt_money;

    /**
     * Segment buttons that pick the active field; ResetPayTypeButton draws the selected one
     * differently from the other two.
     */
    private Button money_btn, txf_btn, svc_btn;
    /**
     * The zero2 and zero3 labels are rewritten by hintChange, and zero3 reads "010" for the cash
     * customer-number field.
     */
    private Button one_btn, two_btn, three_btn, four_btn, five_btn, six_btn, seven_btn, eight_btn, nine_btn, zero_btn, zero2_btn, zero3_btn;
    private Button clear_btn;
    private ImageButton delete_btn;
    /**
     * Its label doubles as state: the text "결제" means pay mode, which takeValue, payBtnCheck and
     * the OK touch handler all read.
     */
    private Button ok_btn;

    /**
     * Digits only, normalized through Integer.parseInt so it never keeps a leading zero; takeValue
     * stops it at 9 characters.
     */
    private String money = "";
    /**
     * Same rules as money, but init stores the caller's value as given, with no null check.
     */
    private String txf = "";
    /**
     * Same rules as money, but init stores the caller's value as given, with no null check.
     */
    private String svc = "";
    /**
     * Appended without parsing, so leading zeros survive, which the "010" customer-number prefix
     * needs.
     */
    private String inst = "";

    /**
     * 0 selects money, 1 txf, 2 svc, and any other value, hintChange uses 3, selects inst;
     * takeValue, appendValue, deleteText and clearText all branch on it.
     */
    private int type = 0;

    /**
     * Kept for building CommonDialog later from the posted runnable.
     */
    private Context ctx;

    /**
     * Null until init runs; every touch handler that reports a key dereferences it.
     */
    private OnKeyBoard listener;

    /**
     * Holds the last limit dialog so a new one is not stacked while it is still showing.
     */
    private CommonDialog commonDialog;

    /**
     * Compared against fixed payment-type strings in the zero-key handlers, hintChange and
     * takeValue; keeps this default until init replaces it.
     */
    private String mPayType = "신용";

    /**
     * All three constructors funnel into initializeViews, so the view is fully wired whichever one
     * the inflater uses.
     */
    public NumberPadFrag(Context context) {
        super(context);
        initializeViews(context);
    }

    public NumberPadFrag(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public NumberPadFrag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeViews(context);
    }

    /**
     * Inflates the layout, looks up every child, attaches the click and touch handlers, and
     * finishes by selecting the empty amount field.
     */
    private void initializeViews(Context context) {
        ctx = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the children directly, so the findViewById
        // calls below resolve against them.
        inflater.inflate(R.layout.act_frag_numpad, this);

        txt_money = (TextView) findViewById(R.id.sample_text);

        money_btn = (Button) findViewById(R.id.money_btn);
        txf_btn = (Button) findViewById(R.id.txf_btn);
        svc_btn = (Button) findViewById(R.id.svc_btn);
        ok_btn = (Button) findViewById(R.id.ok_btn);

        delete_btn = (ImageButton) findViewById(R.id.delete_btn);
        clear_btn = (Button) findViewById(R.id.clear_btn);

        zero2_btn = (Button) findViewById(R.id.zero2_btn);
        zero3_btn = (Button) findViewById(R.id.zero3_btn);
        zero_btn = (Button) findViewById(R.id.zero_btn);

        one_btn = (Button) findViewById(R.id.one_btn);
        two_btn = (Button) findViewById(R.id.two_btn);
        three_btn = (Button) findViewById(R.id.three_btn);

        four_btn = (Button) findViewById(R.id.four_btn);
        five_btn = (Button) findViewById(R.id.five_btn);
        six_btn = (Button) findViewById(R.id.six_btn);

        seven_btn = (Button) findViewById(R.id.seven_btn);
        eight_btn = (Button) findViewById(R.id.eight_btn);
        nine_btn = (Button) findViewById(R.id.nine_btn);

        // hintChange runs before the listener so the field switch and the displayed value are
        // already in place when the host is told; for example, a stored money of "0" is reset to
        // "" and the hint is shown.
        money_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hintChange(0, money);
                listener.onMoneyPressed(v);
            }
        });

        // A stored txf of "500" is redisplayed as "500"; an empty or "0" value clears txf and
        // shows the tax-free hint.
        txf_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hintChange(1, txf);
                listener.onTxfPressed(v);
            }
        });

        // Like the other segment buttons, this makes svc the active field and redisplays its
        // stored value or its hint.
        svc_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hintChange(2, svc);
                listener.onSvcPressed(v);
            }
        });

        // Each digit key follows the same pattern: any action other than ACTION_UP shows the
        // pressed drawable, and the release restores the normal drawable and enters one digit
        // through takeValue.
        findViewById(R.id.one_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_UP) { // 버튼 뗀 경우
                    one_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));
                    // The digit is entered only on release, so holding the key down enters it
                    // exactly once.
                    takeValue("1");
                } else {
                    one_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }
                return false; // 버튼을 터치한 후에도 해당 액션이 다른 리스너 혹은 다른 클래스로 전달
            }
        });

        findViewById(R.id.two_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_UP) { // 버튼 뗀 경우
                    two_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));
                    takeValue("2");
                } else {
                    two_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }
                return false; // 버튼을 터치한 후에도 해당 액션이 다른 리스너 혹은 다른 클래스로 전달
            }
        });

        findViewById(R.id.three_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_UP) { // 버튼 뗀 경우
                    three_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));
                    takeValue("3");
                } else {
                    three_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }
                return false; // 버튼을 터치한 후에도 해당 액션이 다른 리스너 혹은 다른 클래스로 전달
            }
        });

        findViewById(R.id.four_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_UP) { // 버튼 뗀 경우
                    four_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));
                    takeValue("4");
                } else {
                    four_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }
                return false; // 버튼을 터치한 후에도 해당 액션이 다른 리스너 혹은 다른 클래스로 전달
            }
        });

        findViewById(R.id.five_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_UP) { // 버튼 뗀 경우
                    five_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));
                    takeValue("5");
                } else {
                    five_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }
                return false; // 버튼을 터치한 후에도 해당 액션이 다른 리스너 혹은 다른 클래스로 전달
            }
        });

        findViewById(R.id.six_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_UP) { // 버튼 뗀 경우
                    six_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));
                    takeValue("6");
                } else {
                    six_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }
                return false; // 버튼을 터치한 후에도 해당 액션이 다른 리스너 혹은 다른 클래스로 전달
            }
        });

        findViewById(R.id.seven_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_UP) { // 버튼 뗀 경우
                    seven_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));
                    takeValue("7");
                } else {
                    seven_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }
                return false; // 버튼을 터치한 후에도 해당 액션이 다른 리스너 혹은 다른 클래스로 전달
            }
        });

        findViewById(R.id.eight_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_UP) { // 버튼 뗀 경우
                    eight_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));
                    takeValue("8");
                } else {
                    eight_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }
                return false; // 버튼을 터치한 후에도 해당 액션이 다른 리스너 혹은 다른 클래스로 전달
            }
        });

        findViewById(R.id.nine_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_UP) { // 버튼 뗀 경우
                    nine_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));
                    takeValue("9");
                } else {
                    nine_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }
                return false; // 버튼을 터치한 후에도 해당 액션이 다른 리스너 혹은 다른 클래스로 전달
            }
        });

        // On an empty amount this gives "0", and the next digit replaces it because appendValue
        // parses "0" plus the digit, for example "05" becomes "5".
        findViewById(R.id.zero_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_UP) { // 버튼 뗀 경우
                    zero_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));
                    takeValue("0");
                } else {
                    zero_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }
                return false; // 버튼을 터치한 후에도 해당 액션이 다른 리스너 혹은 다른 클래스로 전달
            }
        });

        // Two separate takeValue calls let each zero pass the length check on its own and send
        // onKeyPressed(0) twice; on an empty amount "0" then "00" parses back to "0", while "12"
        // becomes "1200".
        findViewById(R.id.zero2_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_UP) { // 버튼 뗀 경우
                    // The normal drawable is restored on release even when the pay type is unknown
                    // and nothing is entered.
                    zero2_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));
                    // 알려진 결제 종류인 경우에만 00 입력
                    switch (mPayType) {
                        case "간편":
                        case "신용":
                        case "현금":
                        case "멤버십":
                        case "포인트":
                        case "현금IC":
                            takeValue("0");
                            takeValue("0");
                            break;
                        default:
                            break;
                    }
                } else {
                    zero2_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }
                return false; // 버튼을 터치한 후에도 해당 액션이 다른 리스너 혹은 다른 클래스로 전달
            }
        });

        findViewById(R.id.zero3_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_UP) { // 버튼 뗀 경우
                    zero3_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));
                    // 알려진 결제 종류인 경우에만 0 세 개
                    switch (mPayType) {
                        // 현금의 고객번호 입력인 경우 010 으로 변환한다.
                        case "현금":
                            // Type 3 under cash is the customer-number field, so the key enters 0,
                            // 1, 0 to match the "010" label set by hintChange, and inst keeps the
                            // leading zero because it is never parsed.
                            if(type == 3) {
                                takeValue("0");
                                takeValue("1");
                                takeValue("0");
                            }
                            else {
                                // Under cash, every field other than the customer number gets
                                // three plain zeros.
                                takeValue("0");
                                takeValue("0");
                                takeValue("0");
                            }
                            break;
                        case "간편":
                        case "신용":
                        case "멤버십":
                        case "포인트":
                        case "현금IC":
                            takeValue("0");
                            takeValue("0");
                            takeValue("0");
                            break;
                        default:
                            break;
                    }
                } else {
                    zero3_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }
                return false; // 버튼을 터치한 후에도 해당 액션이 다른 리스너 혹은 다른 클래스로 전달
            }
        });

        // Shortens only the active field by one character, then tells the listener; it uses its
        // own delete drawables.
        findViewById(R.id.delete_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_UP) { // 버튼 뗀 경우
                    delete_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_delete, null));
                    deleteText();
                    listener.onOnDeletePressed(view);
                } else {
                    delete_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_delete_selected, null));
                }
                return false; // 버튼을 터치한 후에도 해당 액션이 다른 리스너 혹은 다른 클래스로 전달
            }
        });

        // Empties only the active field; the other three strings keep their values until they are
        // selected again.
        findViewById(R.id.clear_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_UP) { // 버튼 뗀 경우
                    clear_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_clear, null));
                    clearText();
                    listener.onOnClearPressed(view);
                } else {
                    clear_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_clear_selected, null));
                }
                return false; // 버튼을 터치한 후에도 해당 액션이 다른 리스너 혹은 다른 클래스로 전달
            }
        });

        // The drawable pair is chosen from the current label so the pressed and released looks
        // match the input or pay mode.
        findViewById(R.id.ok_btn).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_UP) { // 버튼 뗀 경우
                    if(ok_btn.getText().toString().equals("결제")) {
                        ok_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_trade, null));
                    } else {
                        ok_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_ok, null));
                    }
                    // The active field and the display are emptied before onOkPressed runs.
                    clearText();
                    listener.onOkPressed(view);
                } else {
                    if(ok_btn.getText().toString().equals("결제")) {
                        ok_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_trade_selected, null));
                    } else {
                        ok_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_ok_selected, null));
                    }
                }
                return false; // 버튼을 터치한 후에도 해당 액션이 다른 리스너 혹은 다른 클래스로 전달
            }
        });

        // Starts on the amount field with an empty display; mPayType still holds its default here
        // because init has not run yet.
        hintChange(0, null);
    }

    /**
     * Stores the listener and the starting values, turning a null money into "". The display is
     * filled only when money is non-empty and not "0", so a zero amount leaves the hint in place.
     */
    public void init(String _money, String _txf, String _svc, String _type, OnKeyBoard onKeyBoard) {
        listener = onKeyBoard;
        money = _money == null ? "" : _money;
        txf = _txf;
        svc = _svc;
        if(_money == null || _money.equals("") || money.equals("0")) {
            // 아무것도 넣지 않음...
        } else {
            txt_money.setText(money);
        }

        // mPayType is set last and hintChange is not called, so the zero-key labels and hint stay
        // as the previous hintChange left them until the next field switch.
        mPayType = _type;
    }

    /**
     * Sets the active field, resets both zero labels, and either clears that field and shows its
     * hint, when _tmp is null, "" or "0", or stores _tmp and shows it. For field 3, the pay type
     * picks the zero3 label and the hint text, and any _num outside 0 to 3 is handled as the
     * amount field.
     */
    public void hintChange(int _num, String _tmp) {
        type = _num;

        zero3_btn.setText("000");
        zero2_btn.setText("00");

        // "0" counts as empty so a zero value shows the hint instead of a literal 0.
        if(_tmp == null || _tmp.equals("") || _tmp.equals("0")) {
            if (_num == 0) {
                money = "";
                txt_money.setText("");
                txt_money.setHint("거래금액을 입력하세요");
            } else if (_num == 1) {
                txf = "";
                txt_money.setText("");
                txt_money.setHint("비과세를 입력하세요");
            } else if (_num == 2) {
                svc = "";
                txt_money.setText("");
                txt_money.setHint("봉사료를 입력하세요");
            } else if (_num == 3) {
                inst = "";
                txt_money.setText("");
                // Only cash relabels zero3 as "010" and asks for a customer number; a pay type
                // outside this list keeps the default labels and the earlier hint.
                switch (mPayType) {
                    case "간편":
                        zero3_btn.setText("000");
                        zero2_btn.setText("00");
                        txt_money.setHint("할부를 입력하세요");
                        break;
                    case "신용":
                        zero3_btn.setText("000");
                        zero2_btn.setText("00");
                        txt_money.setHint("할부를 입력하세요");
                        break;
                    case "현금":
                        zero3_btn.setText("010");
                        zero2_btn.setText("00");
                        txt_money.setHint("고객번호를 입력하세요");
                        break;
                    case "멤버십":
                        zero3_btn.setText("000");
                        zero2_btn.setText("00");
                        txt_money.setHint("할부를 입력하세요");
                        break;
                    case "포인트":
                        zero3_btn.setText("000");
                        zero2_btn.setText("00");
                        txt_money.setHint("할부를 입력하세요");
                        break;
                    case "현금IC":
                        zero3_btn.setText("000");
                        zero2_btn.setText("00");
                        txt_money.setHint("할부를 입력하세요");
                        break;
                }
            } else {
                // An unrecognized _num falls back to the amount field, but type keeps the
                // unrecognized value, so later keys go to inst.
                money = "";
                txt_money.setText("");
                txt_money.setHint("거래금액을 입력하세요");
            }
        } else {
            if(_num == 0) {
                money = _tmp;
                txt_money.setText(_tmp);
            } else if(_num == 1) {
                txf = _tmp;
                txt_money.setText(_tmp);
            } else if(_num == 2) {
                svc = _tmp;
                txt_money.setText(_tmp);
            } else if(_num == 3) {
                // A non-empty value for field 3 is stored as given, without the numeric
                // normalization that appendValue gives the other fields.
                inst = _tmp;
                txt_money.setText(_tmp);
                switch (mPayType) {
                    case "간편":
                        zero3_btn.setText("000");
                        zero2_btn.setText("00");
                        txt_money.setHint("할부를 입력하세요");
                        break;
                    case "신용":
                        zero3_btn.setText("000");
                        zero2_btn.setText("00");
                        txt_money.setHint("할부를 입력하세요");
                        break;
                    case "현금":
                        zero3_btn.setText("010");
                        zero2_btn.setText("00");
                        txt_money.setHint("고객번호를 입력하세요");
                        break;
                    case "멤버십":
                        zero3_btn.setText("000");
                        zero2_btn.setText("00");
                        txt_money.setHint("할부를 입력하세요");
                        break;
                    case "포인트":
                        zero3_btn.setText("000");
                        zero2_btn.setText("00");
                        txt_money.setHint("할부를 입력하세요");
                        break;
                    case "현금IC":
                        zero3_btn.setText("000");
                        zero2_btn.setText("00");
                        txt_money.setHint("할부를 입력하세요");
                        break;
                }
            } else {
                money = _tmp;
                txt_money.setText(_tmp);
            }
        }

        // Runs on both branches so the segment highlight always follows the newly chosen field.
        ResetPayTypeButton(_num);
    }

    /**
     * Posts to the main looper so it can be called from any thread; the label changes only when
     * the runnable runs, so payBtnCheck and takeValue see the new mode after that, not right after
     * this call returns.
     */
    public void payBtnChange(final boolean _ok) {
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(_ok) {
                    ok_btn.setText("결제");
                    ok_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_trade, null));
                } else {
                    ok_btn.setText("입력");
                    ok_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_ok, null));
                }
            }
        });
     }

    /**
     * Reads the mode from the button label, so it reflects the last posted payBtnChange that has
     * already run.
     */
    public boolean payBtnCheck() {
        return ok_btn.getText().toString().equals("결제");
    }

    /**
     * Clears all three segment buttons to the unselected drawable first, then marks the chosen
     * one; type 3 and any other value fall to the default and highlight the amount button. The
     * text color is black in every case.
     */
    private void ResetPayTypeButton(int _num) {
        money_btn.setBackgroundResource(R.drawable.segmentsubbtncenter_out);
        txf_btn.setBackgroundResource(R.drawable.segmentsubbtncenter_out);
        svc_btn.setBackgroundResource(R.drawable.segmentsubbtncenter_out);

        money_btn.setTextColor(Color.parseColor("#000000"));
        txf_btn.setTextColor(Color.parseColor("#000000"));
        svc_btn.setTextColor(Color.parseColor("#000000"));

        switch (_num) {
            case 0:
                money_btn.setBackgroundResource(R.drawable.segmentbtncenter_normal);
                money_btn.setTextColor(Color.parseColor("#000000"));
                break;
            case 1:
                txf_btn.setBackgroundResource(R.drawable.segmentbtncenter_normal);
                txf_btn.setTextColor(Color.parseColor("#000000"));
                break;
            case 2:
                svc_btn.setBackgroundResource(R.drawable.segmentbtncenter_normal);
                svc_btn.setTextColor(Color.parseColor("#000000"));
                break;
            default:
                money_btn.setBackgroundResource(R.drawable.segmentbtncenter_normal);
                money_btn.setTextColor(Color.parseColor("#000000"));
                break;
        }
    }

    /**
     * INVISIBLE keeps the button's layout space, so the others do not shift. An unrecognized
     * string changes nothing, and _type must not be null because a switch on a null String throws
     * NullPointerException.
     */
    public void hideButton(String _type) {
        switch (_type) {
            case "txf": // 비과세
                txf_btn.setVisibility(INVISIBLE);
                break;
            case "svc": // 봉사료
                svc_btn.setVisibility(INVISIBLE);
                break;
        }
    }

    /**
     * Refuses digits in pay mode, checks the active field's current length before appending, and
     * notifies the listener only after a successful append; for example, a money of "123456789"
     * shows the limit dialog and the digit is dropped without a callback.
     */
    private void takeValue(String num) {
        if(ok_btn.getText().toString().equals("결제")) {
            Log.d("NumberPadFrag", "결제 버튼 대기 중입니다. 더 이상 입력 불가");
            return;
        }

        try {
            switch (type) {
                case 0: // 일반금액
                    // The cap of 9 characters keeps the largest value, 999999999, inside the int
                    // range that appendValue parses.
                    if (!money.equals("") && money.length() >= 9) {
                        showDialogBox("금액이 10자리를 넘겼습니다");
                        return;
                    }
                    appendValue(num);
                    break;
                case 1: // 비과세
                    if (!txf.equals("") && txf.length() >= 9) {
                        showDialogBox("비과세이 10자리를 넘겼습니다");
                        return;
                    }
                    appendValue(num);
                    break;
                case 2: // 봉사료
                    if (!svc.equals("") && svc.length() >= 9) {
                        showDialogBox("봉사료이 10자리를 넘겼습니다");
                        return;
                    }
                    appendValue(num);
                    break;
                // The installment field stops at 2 characters for every pay type except cash,
                // where the customer number has no length limit.
                default: // 할부 또는 고객번호
                    // 현금이 아닌 경우 2자리까지만 입력 가능
                    if (!mPayType.equals("현금") && !inst.equals("") && inst.length() >= 2) {
                        return;
                    }
                    appendValue(num);
                    break;
            }
        } catch (Exception e) {
           Log.d("NumberPad", "에러 : " + e);
           return;
        }
        // The listener gets the digit's numeric value, once per digit, so the "00" and "000" keys
        // produce two or three calls.
        listener.onKeyPressed(Integer.parseInt(num));
    }

    /**
     * Posts to the main thread and builds the dialog only when none is showing, so a message
     * raised while one is open is dropped; its three callbacks do nothing.
     */
    private void showDialogBox(final String msg) {
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (commonDialog != null && commonDialog.isShowing()) {

                    } else {
                        commonDialog = new CommonDialog(ctx, "금액초과", msg, "확인", "", new CommonDialog.CommonDialogBoxListener() {
                            @Override
                            public void onClickConfirm() {

                            }

                            @Override
                            public void onClickCancel() {

                            }

                            @Override
                            public void onClickEditConfirm(String _auth) {

                            }
                        });
                        commonDialog.show();
                    }
                } catch (Exception e) {
                    Log.d("NumberPadFrag", e.toString());
                }
            }
        });
    }

    /**
     * The concat-then-parse round trip strips leading zeros from the three amount fields: "0" plus
     * "7" gives "07", stored as "7". inst is appended as is, so "0", "01", "010" stay literal.
     */
    private void appendValue(String key) {
        switch (type) {
            case 0: // 일반금액
                money = money.concat(key);

                money = String.valueOf(Integer.parseInt(money));

                txt_money.setText(money);
                break;
            case 1: // 비과세
                txf = txf.concat(key);

                txf = String.valueOf(Integer.parseInt(txf));

                txt_money.setText(txf);
                break;
            case 2: // 봉사료
                svc = svc.concat(key);

                svc = String.valueOf(Integer.parseInt(svc));

                txt_money.setText(svc);
                break;
            default: // 할부 또는 고객번호
                inst = inst.concat(key);
                txt_money.setText(inst);
                break;
        }
    }

    /**
     * Removes the last character of the active field; an empty string stays empty, and the result
     * is not parsed again, so "120" becomes "12" and "5" becomes "".
     */
    private void deleteText() {
        switch (type) {
            case 0:
                String tmpText1 = money;

                if (tmpText1 != null && tmpText1.length() > 0) {
                    tmpText1 = tmpText1.substring(0, tmpText1.length() - 1);
                }

                money = tmpText1;
                txt_money.setText(tmpText1);
                break;

            case 1:
                String tmpText2 = txf;

                if (tmpText2 != null && tmpText2.length() > 0) {
                    tmpText2 = tmpText2.substring(0, tmpText2.length() - 1);
                }

                txf = tmpText2;
                txt_money.setText(tmpText2);
                break;
            case 2:
                String tmpText3 = svc;

                if (tmpText3 != null && tmpText3.length() > 0) {
                    tmpText3 = tmpText3.substring(0, tmpText3.length() - 1);
                }

                svc = tmpText3;
                txt_money.setText(tmpText3);
                break;
            default: // 할부 또는 고객번호
                String tmpText4 = inst;

                if (tmpText4 != null && tmpText4.length() > 0) {
                    tmpText4 = tmpText4.substring(0, tmpText4.length() - 1);
                }

                inst = tmpText4;
                txt_money.setText(tmpText4);
                break;
        }
    }

    /**
     * Resets only the string that type selects, which is why the OK and clear handlers leave the
     * other fields intact.
     */
    private void clearText() {
        switch (type) {
            case 0: // 일반금액
                money = "";
                txt_money.setText("");
                break;
            case 1: // 비과세
                txf = "";
                txt_money.setText("");
                break;
            case 2: // 봉사료
                svc = "";
                txt_money.setText("");
                break;
            default: // 할부 또는 고객번호
                inst = "";
                txt_money.setText("");
                break;
        }
    }

    /**
     * Callbacks to the host; the keypad calls them from its touch and click handlers after
     * updating its own strings and display.
     */
    public interface OnKeyBoard {
        void onKeyPressed(int keycode);
        void onOnClearPressed(View v);
        void onOnDeletePressed(View v);
        void onOkPressed(View v);
        void onMoneyPressed(View v);
        void onTxfPressed(View v);
        void onSvcPressed(View v);
        void onInstPressed(View v);
    }
}
