/*
 * A custom RelativeLayout keypad that edits one of four text buffers (money, aunum, audate, inst)
 * at a time and shows the active one in a single TextView. The segment buttons call hintChange to
 * choose the active buffer through type. Digit keys go through takeValue to appendValue and then
 * notify listener.onKeyPressed. Delete, clear and ok change the active buffer first and then call
 * the listener. init must run before any button is used, because the listener is only assigned
 * there. While payBtnChange has set the ok label to "결제", takeValue rejects every digit key.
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
 * The keypad is built in code as a RelativeLayout whose children come from the inflated layout.
 * Its state is the four string buffers plus type and mPayType, which decide where key input goes
 * and how the zero keys behave.
 */
public class NumberPadFragCancel extends RelativeLayout {
    /**
     * Holds the last dialog created by showDialogBox, so repeated overflow presses do not stack a
     * second dialog while one is still showing.
     */
    private CommonDialog commonDialog;
    /**
     * Kept from construction because showDialogBox needs a Context when the dialog is built later,
     * inside a posted Runnable.
     */
    private Context ctx;
    /**
     * A single display shared by all buffers; appendValue, deleteText, clearText and hintChange
     * rewrite it from whichever buffer type selects.
     */
    private TextView txt_money;
    private Button money_btn;    //거래금액 버튼
    private Button aunum_btn;    //원승인번호 버튼
    private Button audate_btn;    //달력 버튼
    private Button ok_btn;    // 결제(입력) 버튼
    private ImageButton delete_btn; // 삭제버튼
    private Button clear_btn; // 클리어 버튼
    private Button zero3_btn; // 000 버튼
    private Button zero2_btn; // 00 버튼
    private Button zero_btn; // 0버튼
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
     * Assigned only in init, and every handler that reports an event calls it without a null
     * check.
     */
    private NumberPadFragCancel.OnKeyBoard listener;
    /**
     * Amount buffer for type 0; takeValue caps it at 9 characters, and init maps a null argument
     * to "".
     */
    private String money = "";
    /**
     * Buffer for type 1; init replaces it with whatever value it is given.
     */
    private String aunum = "";
    /**
     * Buffer for type 2; key presses never build a value here, because appendValue and hintChange
     * empty it.
     */
    private String audate = "";
    /**
     * Buffer for type 3, and for any type outside 0 to 3 in appendValue, deleteText and clearText.
     */
    private String inst = "";
    /**
     * Selects the active buffer: 0 money, 1 aunum, 2 audate, 3 inst. hintChange shows any other
     * value like 0, while the editing methods route it to inst.
     */
    private int type = 0;
    /**
     * Compared against fixed labels in the 00 and 000 handlers and in hintChange mode 3. A value
     * that matches none of them makes those keys enter nothing and leaves the mode 3 hint
     * unchanged.
     */
    private String mPayType = "신용";

    /**
     * All three constructors end in initializeViews, so the pad is set up the same way whether it
     * is built in code or inflated from XML with attributes or a style.
     */
    public NumberPadFragCancel(Context context) {
        super(context);
        initializeViews(context);
    }

    public NumberPadFragCancel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public NumberPadFragCancel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeViews(context);
    }

    /**
     * Finds the child views, attaches every listener and selects the money field. The listener
     * field is still null here, so the handlers only work after init.
     */
    private void initializeViews(Context context) {

        this.ctx = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout as children of this view, which is
        // why the lookups below search the returned view.
        View v = inflater.inflate(R.layout.act_frag_numpad_cancel, this);

        txt_money = v.findViewById(R.id.sample_text);
        money_btn = v.findViewById(R.id.money_btn);
        aunum_btn = v.findViewById(R.id.aunum_btn);
        audate_btn = v.findViewById(R.id.audate_btn);
        ok_btn = v.findViewById(R.id.ok_btn);
        delete_btn = v.findViewById(R.id.delete_btn);
        clear_btn = v.findViewById(R.id.clear_btn);

        zero2_btn = v.findViewById(R.id.zero2_btn);
        zero3_btn = v.findViewById(R.id.zero3_btn);
        zero_btn = v.findViewById(R.id.zero_btn);
        one_btn = v.findViewById(R.id.one_btn);
        two_btn = v.findViewById(R.id.two_btn);
        three_btn = v.findViewById(R.id.three_btn);
        four_btn = v.findViewById(R.id.four_btn);
        five_btn = v.findViewById(R.id.five_btn);
        six_btn = v.findViewById(R.id.six_btn);
        seven_btn = v.findViewById(R.id.seven_btn);
        eight_btn = v.findViewById(R.id.eight_btn);
        nine_btn = v.findViewById(R.id.nine_btn);

        // hintChange runs before the callback, so the active field, the display and the segment
        // highlight are already switched when onMoneyPressed fires.
        money_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing the current buffer redisplays a stored amount. If it is empty or "0",
                // hintChange empties money and shows the prompt hint instead.
                hintChange(0, money);
                listener.onMoneyPressed(v);
            }
        });

        aunum_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same switch for type 1. A stored approval number is reloaded into the
                // display rather than cleared.
                hintChange(1, aunum);
                listener.onAunumPressed(v);
            }
        });

        audate_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // hintChange(2, …) empties audate and the display whatever value is passed, so
                // this button only changes the prompt and the highlight.
                hintChange(2, audate);
                listener.onAudatePressed(v);
            }
        });

        // Any action other than ACTION_UP (down, move, cancel) shows the pressed drawable. On UP
        // the normal drawable is restored and the digit is entered, so one tap enters one digit.
        // Returning false leaves the event unconsumed for the button's own handling.
        v.findViewById(R.id.one_btn).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    one_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));
                    takeValue("1");
                } else {
                    one_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }

                return false;
            }
        });
        v.findViewById(R.id.two_btn).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    two_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));
                    takeValue("2");
                } else {
                    two_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }

                return false;
            }
        });
        v.findViewById(R.id.three_btn).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    three_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));
                    takeValue("3");
                } else {
                    three_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }

                return false;
            }
        });
        v.findViewById(R.id.four_btn).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    four_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));
                    takeValue("4");
                } else {
                    four_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }

                return false;
            }
        });
        v.findViewById(R.id.five_btn).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    five_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));
                    takeValue("5");
                } else {
                    five_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }

                return false;
            }
        });
        v.findViewById(R.id.six_btn).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    six_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));
                    takeValue("6");
                } else {
                    six_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }

                return false;
            }
        });
        v.findViewById(R.id.seven_btn).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    seven_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));
                    takeValue("7");
                } else {
                    seven_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }

                return false;
            }
        });
        v.findViewById(R.id.eight_btn).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    eight_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));
                    takeValue("8");
                } else {
                    eight_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }

                return false;
            }
        });
        v.findViewById(R.id.nine_btn).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    nine_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));
                    takeValue("9");
                } else {
                    nine_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }

                return false;
            }
        });
        // The single 0 key follows the same pattern as the digit keys above and enters one "0" per
        // release.
        v.findViewById(R.id.zero_btn).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    zero_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));
                    takeValue("0");
                } else {
                    zero_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }

                return false;
            }
        });
        v.findViewById(R.id.zero2_btn).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    zero2_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));

                    // 00 is entered as two separate takeValue("0") calls. Each digit passes the
                    // 9-character check on its own and fires onKeyPressed(0) on its own, so with 8
                    // digits in money only the first zero is kept and the second triggers the
                    // overflow dialog.
                    switch (mPayType) {
                        case "신용":
                        case "간편":
                        case "현금":
                        case "포인트":
                        case "현금IC":
                        case "멤버십":
                            takeValue("0");
                            takeValue("0");
                            break;
                    }
                } else {
                    zero2_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_selected, null));
                }

                return false;
            }
        });
        v.findViewById(R.id.zero3_btn).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    zero3_btn.setBackground(getResources().getDrawable(R.drawable.numberpad, null));

                    // 000 enters three zeros for every listed pay type, each checked and reported
                    // separately, just like 00.
                    switch (mPayType) {
                        case "신용":
                        case "간편":
                        case "포인트":
                        case "현금IC":
                        case "멤버십":
                            takeValue("0");
                            takeValue("0");
                            takeValue("0");
                            break;
                        case "현금":
                            // In cash mode with type 3, the key enters "0", "1", "0", which
                            // matches the "010" label hintChange gives it there. For example, inst
                            // "" becomes "010" and onKeyPressed receives 0, 1, 0.
                            if(type == 3) {
                                takeValue("0");
                                takeValue("1");
                                takeValue("0");
                            } else {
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

        v.findViewById(R.id.delete_btn).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    delete_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_delete, null));
                    // The last character is removed and the display refreshed before
                    // onOnDeletePressed, so the callback sees the shortened text on screen.
                    deleteText();

                    listener.onOnDeletePressed(v);
                } else {
                    delete_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_delete_selected, null));
                }

                return false;
            }
        });

        v.findViewById(R.id.clear_btn).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    clear_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_clear, null));
                    // Only the active buffer is emptied; the other buffers keep their values for
                    // when their segment is selected again.
                    clearText();

                    listener.onOnClearPressed(v);
                } else {
                    clear_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_clear_selected, null));
                }

                return false;
            }
        });

        v.findViewById(R.id.ok_btn).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    // The released and pressed drawables are chosen from the current label, so the
                    // button art matches the state set by payBtnChange.
                    if(ok_btn.getText().toString().equals("결제"))
                        ok_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_trade, null));
                    else
                        ok_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_ok, null));

                    // The active buffer and the display are emptied before onOkPressed. The
                    // entered value can no longer be read from this view inside the callback, only
                    // from the digits reported through onKeyPressed.
                    clearText();
                    listener.onOkPressed(v);
                } else {
                    if(ok_btn.getText().toString().equals("결제"))
                        ok_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_trade_selected, null));
                    else
                        ok_btn.setBackground(getResources().getDrawable(R.drawable.numberpad_ok_selected, null));
                }

                return false;
            }
        });

        // Starts on the money field with an empty display and its prompt hint; mPayType is still
        // the default at this point.
        hintChange(0, null);
    }

    /**
     * Wires the listener and loads the starting values. It does not call hintChange, so type stays
     * at the field last selected.
     */
    public void init(String _money, String _aunum, String _audate, String _type, OnKeyBoard _listener) {
        listener = _listener;

        money = _money == null ? "" : _money;
        aunum = _aunum;
        audate = _audate;

        // Null and empty are tested on _money, "0" on the mapped money. Only a real amount
        // replaces the display; otherwise the empty text and hint from the constructor remain.
        if(_money != null && !_money.equals("") && !money.equals("0"))
            txt_money.setText(money);

        // Set last and not applied to the current hint or key labels. It takes effect on the next
        // zero key press or hintChange(3, …).
        mPayType = _type;
    }

    /**
     * Makes _num the active field and then either clears that buffer and shows its prompt (for
     * null, "" or "0") or loads _tmp into it. For example, hintChange(0, "0") leaves money "" with
     * the amount prompt, and hintChange(0, "1500") sets money and the display to "1500".
     */
    public void hintChange(int _num, String _tmp) {
        type = _num;

        // The default labels are restored first, so the "010" label from cash mode 3 does not
        // carry over to another field.
        zero3_btn.setText("000");
        zero2_btn.setText("00");

        if(_tmp == null || _tmp.equals("") || _tmp.equals("0")) {

            if(_num == 0) {
                money = "";
                txt_money.setText("");
                txt_money.setHint("거래금액을 입력하세요");
            } else if(_num == 1) {
                aunum = "";
                txt_money.setText("");
                txt_money.setHint("원승인번호를 입력하세요");
            } else if(_num == 2) {
                audate = "";
                txt_money.setText("");
                txt_money.setHint("달력을 선택하세요");
            } else if(_num == 3) {
                inst = "";
                txt_money.setText("");

                // Mode 3 prompts depend on the pay type: "현금" relabels 000 as "010" and asks for a
                // customer number, and the other listed types ask for installments with the
                // default labels.
                switch (mPayType) {
                    case "포인트":
                    case "신용":
                    case "현금IC":
                    case "멤버십":
                    case "간편":
                        zero3_btn.setText("000");
                        zero2_btn.setText("00");
                        txt_money.setHint("할부를 입력하세요");
                        break;
                    case "현금":
                        zero3_btn.setText("010");
                        zero2_btn.setText("00");
                        txt_money.setHint("고객번호를 입력하세요");
                        break;
                }
            } else {
                money = "";
                txt_money.setText("");
                txt_money.setHint("거래금액을 입력하세요");
            }
        } else {
            if(_num == 0) {
                money = _tmp;
                txt_money.setText(_tmp);
            } else if(_num == 1) {
                aunum = _tmp;
                txt_money.setText(_tmp);
            } else if(_num == 2) {
                // Mode 2 ignores _tmp and empties audate and the display, just as in the
                // empty-value branch.
                audate = "";
                txt_money.setText("");
            } else if(_num == 3) {
                inst = _tmp;
                txt_money.setText(_tmp);

                switch (mPayType) {
                    case "포인트":
                    case "신용":
                    case "현금IC":
                    case "멤버십":
                    case "간편":
                        zero3_btn.setText("000");
                        zero2_btn.setText("00");
                        txt_money.setHint("할부를 입력하세요");
                        break;
                    case "현금":
                        zero3_btn.setText("010");
                        zero2_btn.setText("00");
                        txt_money.setHint("고객번호를 입력하세요");
                        break;
                }
            } else {
                // Any other _num stores _tmp in money, matching the display handling of 0 above.
                money = _tmp;
                txt_money.setText(_tmp);
            }
        }

        // The segment highlight follows the field chosen in this call, so it changes even when
        // only the text was reset.
        ResetPayTypeButton(_num);
    }

    /**
     * payBtnChange 메소드는 결제 버튼의 텍스트와 배경을 결제 가능 여부에 따라 변경하는 역할을 합니다.
     * 결제 가능 여부를 판단하는 매개변수(_ok)를 받아서, 결제 버튼의 텍스트를 "결제" 또는 "입력"으로 변경하고 배경 이미지를 설정합니다.
     *
     * @param _ok 결제 버튼의 텍스트를 변경할지 여부를 나타내는 boolean 값입니다.
     *           true인 경우 "결제"로, false인 경우 "입력"으로 텍스트가 변경됩니다.
     *
     * 이 메소드는 메인 스레드에서 실행되도록 Handler를 사용하여 UI 업데이트를 수행합니다.
     * 결제 버튼의 텍스트와 배경 이미지가 변경됩니다.
     * 텍스트 변경 사항은 결제 가능 여부에 따라 다르게 처리됩니다.
     * 결제 가능 여부는 주어진 매개변수(_ok)로 전달되며, true인 경우 결제 버튼의 텍스트가 "결제"로, false인 경우 "입력"으로 변경됩니다.
     * 배경 이미지는 텍스트와 일치하도록 R.drawable 리소스를 사용하여 변경됩니다.
     */
    public void payBtnChange(boolean _ok) {
        // The change is posted to the main looper, so this can be called from any thread. It takes
        // effect later, so a payBtnCheck from another thread right after the call may still read
        // the old label.
        Handler mainThreadHandler = new Handler(Looper.getMainLooper());
        mainThreadHandler.post(new Runnable() {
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
     * payBtnCheck 메소드는 결제 버튼의 텍스트가 "결제"인지 확인하여 결제 가능 여부를 판단합니다.
     *
     * @return 결제 버튼의 텍스트가 "결제"인 경우 true를 반환하고, 그렇지 않은 경우 false를 반환합니다.
     *
     * 이 메소드는 ok_btn 버튼이 결제 버튼인지 여부를 파악하기 위해 사용됩니다.
     * ok_btn 버튼의 텍스트가 "결제"인 경우, 결제가 가능한 상태임을 의미하므로 true를 반환합니다.
     * 그 외의 경우에는 false를 반환하여 결제 가능 여부를 판단합니다.
     *
     * 이 메소드는 UI 상에서 결제 버튼의 상태를 확인하기 위해 사용될 수 있습니다.
     * 결제 버튼의 텍스트가 "결제"인 경우에만 결제 작업을 수행하거나 해당 버튼을 클릭할 수 있도록 처리할 수 있습니다.
     */
    public boolean payBtnCheck() {
        // The label text is the only payment-ready flag; takeValue and the ok handler compare
        // against the same "결제" string.
        return ok_btn.getText().toString().equals("결제");
    }

    /**
     * ResetPayTypeButton 메소드는 결제 유형 선택 버튼의 스타일을 재설정하는 역할을 합니다.
     * 선택된 결제 유형에 따라 버튼의 스타일을 변경하고 초기화합니다.
     *
     * @param _num 선택된 결제 유형을 나타내는 정수 값입니다.
     *            1은 원승인번호, 2는 달력, 그 외는 기본값으로 처리합니다.
     *
     * 이 메소드는 결제 유형 선택 버튼들의 스타일을 초기화하여 사용자에게 결제 유형을 선택할 수 있도록 도와줍니다.
     * 선택된 결제 유형에 따라 버튼의 배경 이미지와 텍스트 색상이 변경됩니다.
     * 이 메소드를 사용하여 결제 유형 선택 버튼들을 초기화하고 UI 상에서 적절한 스타일을 적용할 수 있습니다.
     */
    private void ResetPayTypeButton(int _num) {
        // All three segments are set to the out drawable first and then exactly one gets the
        // normal drawable. Text stays black in both states, so only the background marks the
        // selection. Types 0, 3 and any other value highlight money_btn.
        money_btn.setBackgroundResource(R.drawable.segmentsubbtncenter_out);
        aunum_btn.setBackgroundResource(R.drawable.segmentsubbtncenter_out);
        audate_btn.setBackgroundResource(R.drawable.segmentsubbtncenter_out);

        money_btn.setTextColor(Color.parseColor("#000000"));
        aunum_btn.setTextColor(Color.parseColor("#000000"));
        audate_btn.setTextColor(Color.parseColor("#000000"));

        switch (_num) {
            case 1:
                aunum_btn.setBackgroundResource(R.drawable.segmentbtncenter_normal);
                aunum_btn.setTextColor(Color.parseColor("#000000"));
                break;
            case 2:
                audate_btn.setBackgroundResource(R.drawable.segmentbtncenter_normal);
                audate_btn.setTextColor(Color.parseColor("#000000"));
                break;
            default:
                money_btn.setBackgroundResource(R.drawable.segmentbtncenter_normal);
                money_btn.setTextColor(Color.parseColor("#000000"));
        }
    }

    /**
     * NumberPadFragCancel 클래스 내부의 private 메소드로, numberpad에서 선택한 키의 값을 받아서 처리합니다.
     *
     * @param num 선택한 키의 값을 문자열로 나타낸 값입니다.
     *
     * 이 메소드는 numberpad에서 선택한 키의 값을 받아서 다양한 작업을 수행합니다.
     * 전달받은 num 문자열은 선택한 키의 값이며, 해당 값에 따라 적절한 처리를 수행합니다.
     * 이 메소드는 값 처리와 관련된 작업을 수행하고, 선택한 키의 값을 외부 리스너에 전달합니다.
     */
    private void takeValue(String num) {

        // 결제버튼을 '입력'으로 사용 중입니다. 결제버튼이 '결제'일 때, 키패드 입력이 불가능합니다.
        if(ok_btn.getText().toString().equals("결제")) {
            Log.d("NumberPadFragCancel", "결제 버튼 대기 중입니다. 더 이상 입력 불가");
            return;
        }

        try {
            switch (type) {
                case 0:
                    // A money buffer of 9 or more characters refuses the key. With "123456789",
                    // the next digit shows the dialog and returns before onKeyPressed, so money
                    // never exceeds 9 digits.
                    if(!money.equals("") && money.length() >= 9) {
                        showDialogBox("금액이 10자리를 넘겼습니다");
                        return;
                    }
                    appendValue(num);
                    break;
                // Types 1, 2, 3 and any other value append with no length limit.
                case 1:
                    appendValue(num);
                    break;
                case 2:
                    appendValue(num);
                    break;
                case 3:
                    appendValue(num);
                    break;
                default:
                    appendValue(num);
                    break;
            }
        } catch (Exception e) {
            Log.d("NumberPad", "에러 : " + e);
            return;
        }

        // Every caller passes a single digit string, so parseInt yields 0 to 9. The 00 and 000
        // keys therefore report one call per digit.
        listener.onKeyPressed(Integer.parseInt(num));
    }

    /**
     * showDialogBox 메서드는 UI 스레드에서 CommonDialog를 생성하고 표시하는 메서드입니다.
     *
     * @param msg 다이얼로그 박스에 표시될 메시지 문자열입니다.
     *
     * 이 메서드는 현재 진행 중인 다른 대화상자가 있는지 확인한 후, 없다면 새로운 대화상자를 표시합니다.
     * 대화상자에는 금액 초과를 확인하는 메시지가 표시되며, "확인" 버튼을 통해 대화상자를 닫을 수 있습니다.
     * 이 메서드는 UI 스레드에서 실행되도록 Handler를 사용하여 작업을 수행합니다.
     */
    private void showDialogBox(String msg) {
        // The dialog is built on the main thread from the stored context. The isShowing check
        // means that holding the overflow condition over several key presses shows one dialog
        // until it is dismissed.
        Handler mainThreadHandler = new Handler(Looper.getMainLooper());
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (commonDialog != null && commonDialog.isShowing()) return;

                    // The fixed title and single confirm button make this a notice only. All three
                    // callbacks are empty, so dismissing it changes no keypad state.
                    commonDialog = new CommonDialog(ctx, "금액초과", msg, "확인", "", new CommonDialog.CommonDialogBoxListener() {
                        @Override
                        public void onClickConfirm() {

                        }

                        @Override
                        public void onClickEditConfirm(String _auth) {

                        }

                        @Override
                        public void onClickCancel() {

                        }

                    });

                    commonDialog.show();
                } catch (Exception e) {
                    Log.d("NumberPadFragCancel", e.toString());
                }
            }
        });
    }

    /**
     * Adds one key to the active buffer and redisplays the whole buffer. Type 2 ignores the key
     * and empties audate and the display, and any type outside 0 to 3 appends to inst.
     */
    private void appendValue(String key) {
        switch (type) {
            case 0:
                money = money.concat(key);
                txt_money.setText(money);
                break;
            case 1:
                aunum = aunum.concat(key);
                txt_money.setText(aunum);
                break;
            case 2:
                audate = "";
                txt_money.setText("");
                break;
            case 3:
                inst = inst.concat(key);
                txt_money.setText(inst);
                break;
            default:
                inst = inst.concat(key);
                txt_money.setText(inst);
                break;
        }
    }

    /**
     * Drops the last character of the active buffer; an empty buffer stays empty and the display
     * is refreshed either way. Types outside 0 to 3 edit inst.
     */
    private void deleteText() {
        switch (type) {
            case 0:
                if(money != null && money.length() > 0)
                    money = money.substring(0, money.length() - 1);

                txt_money.setText(money);
                break;
            case 1:
                if(aunum != null && aunum.length() > 0)
                    aunum = aunum.substring(0, aunum.length() - 1);

                txt_money.setText(aunum);
                break;
            case 2:
                if(audate != null && audate.length() > 0)
                    audate = audate.substring(0, audate.length() - 1);

                txt_money.setText(audate);
                break;
            case 3:
                if(inst != null && inst.length() > 0)
                    inst = inst.substring(0, inst.length() - 1);

                txt_money.setText(inst);
                break;
            default:
                if(inst != null && inst.length() > 0)
                    inst = inst.substring(0, inst.length() - 1);

                txt_money.setText(inst);
                break;
        }
    }

    /**
     * Empties only the active buffer and the display; it is shared by the clear and ok handlers.
     */
    private void clearText() {
        switch (type) {
            case 0:
                money = "";
                txt_money.setText("");
                break;
            case 1:
                aunum = "";
                txt_money.setText("");
                break;
            case 2:
                audate = "";
                txt_money.setText("");
                break;
            case 3:
                inst = "";
                txt_money.setText("");
                break;
            default:
                inst = "";
                txt_money.setText("");
                break;
        }
    }

    /**
     * Callbacks fired after the keypad has updated its own state. onKeyPressed receives one digit
     * per entered character and is not called for keys rejected by the "결제" state or the money
     * length cap.
     */
    public interface OnKeyBoard{
        public void onOkPressed(View v);

        public void onOnDeletePressed(View v);

        public void onOnClearPressed(View v);

        public void onKeyPressed(int primaryCode);

        public void onMoneyPressed(View v);

        public void onAunumPressed(View v);

        public void onAudatePressed(View v);
    }

}
