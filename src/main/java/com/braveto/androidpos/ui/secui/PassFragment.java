/*
 * Runs a three-step password change screen. The user types the current password, then a new one of
 * 4 to 8 characters, then the new one again; the next button moves forward and the back button
 * moves backward. The flags isOld, isNew and isNew2 record the current step, and each transition
 * sets them together with the matching LinearLayout visibility, so one input panel shows at a
 * time. The current password is checked against the stored preference when that is non-empty,
 * otherwise against the default in Passwd. A confirmed match stores the new password, resets to
 * step one and closes the hosting environment screen.
 */
package com.braveto.androidpos.ui.secui;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.R;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.sdk.van.Constants;
import com.braveto.androidpos.ui.special.CommonDialog;

public class PassFragment extends Fragment {
    private static final String TAG = PassFragment.class.getSimpleName();
    View m_view;
    Main2Activity main2Activity;
    private CommonDialog commonDialog;
    /**
     * Shared by both buttons, so a back press followed by a next press within 500 ms drops the
     * second press.
     */
    private long mLastClickTime = 0;

    Button mbtn_next;
    Button mbtn_back;

    LinearLayout mLinearOld;
    LinearLayout mLinearNew;
    LinearLayout mLinearNew2;

    /**
     * Step flags: isOld is checking the current password, isNew is entering the new one, isNew2 is
     * confirming it. The handlers branch only on these flags, not on panel visibility.
     */
    boolean isOld = true;
    boolean isNew = false;
    boolean isNew2 = false;

    EditText mOldPasswd;
    EditText mNewPasswd;
    EditText mNewPasswd2;

    /**
     * Expected current password. clear() and init() replace it with the stored preference when
     * that is non-empty, so this value applies only before any password has been saved.
     */
    private String Passwd = "3415";

    /**
     * Both parameters are ignored; the fragment gets an empty argument Bundle.
     */
    public static PassFragment newInstance(String param1, String param2) {
        PassFragment fragment = new PassFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity is not a Main2Activity; every
        // later UI update goes through this reference.
        main2Activity = (Main2Activity)getActivity();
    }

    @Override
    public void onDetach() {
        // Runs before main2Activity is nulled because clear() only posts its reset while
        // main2Activity is non-null. It also reads m_view, so onCreateView must have run first.
        clear();
        super.onDetach();
        main2Activity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        m_view = inflater.inflate(R.layout.fragment_pass, container, false);
        init();
        return m_view;
    }

    /**
     * Looks the views up again from m_view, then returns the screen to step one: inputs emptied,
     * only the old-password panel visible, back hidden, next showing its first-step label, and
     * Passwd reloaded from the preference.
     */
    public void clear() {
        mbtn_next = (Button)m_view.findViewById(R.id.btn_btn_next_ok);
        mbtn_back = (Button)m_view.findViewById(R.id.btn_btn_back_ok);

        mLinearOld = (LinearLayout)m_view.findViewById(R.id.linear_old_pass);
        mLinearNew = (LinearLayout)m_view.findViewById(R.id.linear_new_pass);
        mLinearNew2 = (LinearLayout)m_view.findViewById(R.id.linear_new_pass2);

        mOldPasswd = (EditText)m_view.findViewById(R.id.prefpass_inputpasswd);
        mNewPasswd = (EditText)m_view.findViewById(R.id.prefpass_new_inputpasswd);
        mNewPasswd2 = (EditText)m_view.findViewById(R.id.prefpass_new_inputpasswd2);

        try {
            if(main2Activity != null) {
                // Activity.runOnUiThread runs the Runnable at once when called on the UI thread,
                // so an exception inside it reaches the surrounding catch; from another thread it
                // is queued instead.
                main2Activity.runOnUiThread(new Runnable() {
                    public void run() {
                        mOldPasswd.setText("");
                        mNewPasswd.setText("");
                        mNewPasswd2.setText("");
                        isNew2 = false;
                        mLinearNew2.setVisibility(View.GONE);
                        isNew = false;
                        mLinearNew.setVisibility(View.GONE);
                        mbtn_next.setText("다음");
                        mbtn_back.setVisibility(View.GONE);
                        isOld = true;
                        mLinearOld.setVisibility(View.VISIBLE);

                        // An empty stored value keeps the current Passwd, so until a password is
                        // saved the default stays in force.
                        if(!Setting.getPreference(main2Activity, Constants.BRAVETO_PASSWORD).equals("")) {
                            Passwd = Setting.getPreference(main2Activity, Constants.BRAVETO_PASSWORD);
                        }
                    }
                });
            }
        } catch (Exception e){
            Log.d(TAG, e.toString());
        }
    }

    private void init() {
        Setting.setTopContext(main2Activity);

        mbtn_next = (Button)m_view.findViewById(R.id.btn_btn_next_ok);
        mbtn_back = (Button)m_view.findViewById(R.id.btn_btn_back_ok);

        mLinearOld = (LinearLayout)m_view.findViewById(R.id.linear_old_pass);
        mLinearNew = (LinearLayout)m_view.findViewById(R.id.linear_new_pass);
        mLinearNew2 = (LinearLayout)m_view.findViewById(R.id.linear_new_pass2);

        mOldPasswd = (EditText)m_view.findViewById(R.id.prefpass_inputpasswd);
        mNewPasswd = (EditText)m_view.findViewById(R.id.prefpass_new_inputpasswd);
        mNewPasswd2 = (EditText)m_view.findViewById(R.id.prefpass_new_inputpasswd2);

        mbtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(main2Activity != null) {
                        // Ignores presses less than 500 ms after the last accepted one. Example:
                        // accepted at 10000 ms, pressed again at 10300, 300 < 500 so it returns;
                        // pressed at 10600, 600 >= 500 so it proceeds.
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime();
                    }
                    main2Activity.runOnUiThread(new Runnable() {
                        public void run() {
                            // On step one back is hidden, and if it is pressed anyway nothing
                            // changes because both branches need isOld to be false.
                            if(!isOld){
                                if(isNew){
                                    isNew2 = false;
                                    mLinearNew2.setVisibility(View.GONE);
                                    isNew = false;
                                    mLinearNew.setVisibility(View.GONE);
                                    mbtn_next.setText("다음");
                                    mbtn_back.setVisibility(View.GONE);
                                    isOld = true;
                                    mLinearOld.setVisibility(View.VISIBLE);

                                    HideKeyboard();
                                }else if(isNew2){
                                    isNew2 = false;
                                    mLinearNew2.setVisibility(View.GONE);
                                    isNew = true;
                                    mLinearNew.setVisibility(View.VISIBLE);
                                    mbtn_next.setText("다음");
                                    isOld = false;
                                    mLinearOld.setVisibility(View.GONE);

                                    HideKeyboard();
                                }
                            }
                        }
                    });
                } catch (Exception e){
                    Log.d(TAG, e.toString());
                }
            }
        });

        mbtn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(main2Activity != null) {
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime();

                        main2Activity.runOnUiThread(new Runnable() {
                            public void run() {

                                // Step one: the typed text must equal Passwd exactly (case, spaces
                                // and length all count) before the new-password panel opens.
                                if ( isOld ) {

                                    if ( mOldPasswd.getText().toString().equals(Passwd) ) {
                                        HideKeyboard();
                                        isOld = false;
                                        mLinearOld.setVisibility(View.GONE);
                                        isNew = true;
                                        mLinearNew.setVisibility(View.VISIBLE);
                                        mbtn_back.setVisibility(View.VISIBLE);
                                    } else {
                                        // A wrong current password clears all three inputs and
                                        // stays on step one, showing an error dialog.
                                        mOldPasswd.setText("");
                                        mNewPasswd.setText("");
                                        mNewPasswd2.setText("");

                                        ShowCommonDialog("", "기존 비밀번호를 잘못 입력하였습니다");
                                    }
                                } else if ( isNew ) {
                                    // Empty input is rejected with its own message before the
                                    // length rule is checked.
                                    if ( mNewPasswd.getText() != null && mNewPasswd.getText().toString() != null && !mNewPasswd.getText().toString().equals("") ) {
                                        // Length is counted in Java chars: "123" (3) is rejected,
                                        // "1234" (4) and "12345678" (8) pass, "123456789" (9) is
                                        // rejected and the field is cleared.
                                        if(mNewPasswd.getText().toString().length()>=4 && mNewPasswd.getText().toString().length()<=8) {
                                            HideKeyboard();
                                            isNew = false;
                                            mLinearNew.setVisibility(View.GONE);
                                            isNew2 = true;
                                            mLinearNew2.setVisibility(View.VISIBLE);
                                            // The next button takes its final-step label only
                                            // while the confirm panel shows; every path back
                                            // resets it to the first-step label.
                                            mbtn_next.setText("확인");
                                            isOld = false;
                                            mLinearOld.setVisibility(View.GONE);
                                        }else{
                                            mNewPasswd.setText("");
                                            ShowCommonDialog("", "비밀번호는 4자리 이상 8자리 이하 입력해 주십시오");
                                        }
                                    } else {
                                        mNewPasswd.setText("");
                                        ShowCommonDialog("", "새로운 비밀번호를 입력해 주십시오");
                                    }
                                } else if ( isNew2 ) {
                                    // The confirm input goes through the same emptiness and 4 to 8
                                    // length checks as the new input before the two are compared.
                                    if ( mNewPasswd2.getText() != null && mNewPasswd2.getText().toString() != null && !mNewPasswd2.getText().toString().equals("") ) {
                                        if(mNewPasswd2.getText().toString().length()>=4 && mNewPasswd2.getText().toString().length()<=8) {
                                            // The saved value is mNewPasswd's text, taken only
                                            // when it equals the confirmation exactly; for example
                                            // "1234" against "12345" fails.
                                            if (mNewPasswd.getText().toString().equals(mNewPasswd2.getText().toString())) {
                                                HideKeyboard();
                                                // Persists the new password under BRAVETO_PASSWORD;
                                                // clear() and init() read this key later as the
                                                // expected current password.
                                                Setting.setPreference(main2Activity, Constants.BRAVETO_PASSWORD, mNewPasswd.getText().toString());
                                                mOldPasswd.setText("");
                                                mNewPasswd.setText("");
                                                mNewPasswd2.setText("");

                                                ShowDialog("새로운 비밀번호를 설정하였습니다");

                                                isNew2 = false;
                                                mLinearNew2.setVisibility(View.GONE);
                                                isNew = false;
                                                mLinearNew.setVisibility(View.GONE);
                                                mbtn_next.setText("다음");
                                                mbtn_back.setVisibility(View.GONE);
                                                isOld = true;
                                                mLinearOld.setVisibility(View.VISIBLE);

                                                try {
                                                    if(main2Activity != null) {
                                                        main2Activity.runOnUiThread(new Runnable() {
                                                            public void run() {
                                                                // Closes the environment screen's slide panel and
                                                                // then calls its back handling, so the user leaves
                                                                // this screen after a successful change.
                                                                main2Activity.environmentFragment.mSlide.close();
                                                                main2Activity.environmentFragment.onBackPressed();
                                                            }
                                                        });
                                                    }
                                                }catch (Exception e){}

                                            } else {
                                                // On a mismatch both new-password inputs are cleared
                                                // and the screen returns to the new-password step
                                                // with back still visible; isOld stays false.
                                                HideKeyboard();
                                                mNewPasswd.setText("");
                                                mNewPasswd2.setText("");

                                                ShowCommonDialog("", "새로운 비밀번호가 서로 맞지 않습니다");

                                                isNew2 = false;
                                                mLinearNew2.setVisibility(View.GONE);
                                                isNew = true;
                                                mLinearNew.setVisibility(View.VISIBLE);
                                                mbtn_next.setText("다음");
                                                mbtn_back.setVisibility(View.VISIBLE);
                                            }
                                        }else{
                                            mNewPasswd2.setText("");
                                            ShowCommonDialog("", "비밀번호는 4자리 이상 8자리 이하 입력해 주십시오");
                                        }
                                    } else {
                                        mNewPasswd2.setText("");
                                        ShowCommonDialog("", "한번 더 새비밀번호를 입력해 주십시오");
                                    }
                                }
                            }
                        });
                    }
                } catch(Exception e){
                    Log.d(TAG, e.toString());
                }
            }
        });

        // Same reset as clear(), run once when the view is created, so a new view always starts at
        // step one with Passwd loaded from the preference.
        try {
            if(main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    public void run() {
                        mOldPasswd.setText("");
                        mNewPasswd.setText("");
                        mNewPasswd2.setText("");
                        isNew2 = false;
                        mLinearNew2.setVisibility(View.GONE);
                        isNew = false;
                        mLinearNew.setVisibility(View.GONE);
                        mbtn_next.setText("다음");
                        mbtn_back.setVisibility(View.GONE);
                        isOld = true;
                        mLinearOld.setVisibility(View.VISIBLE);

                        if(!Setting.getPreference(main2Activity, Constants.BRAVETO_PASSWORD).equals("")) {
                            Passwd = Setting.getPreference(main2Activity, Constants.BRAVETO_PASSWORD);
                        }
                    }
                });
            }
        } catch (Exception e){
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Uses the focused view's window token; if nothing has focus or main2Activity is null it does
     * nothing.
     */
    private void HideKeyboard() {
        try {
            if(main2Activity != null && main2Activity.getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(main2Activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e){
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Despite its name it shows a short Toast, not a dialog, posted through the activity.
     */
    private void ShowDialog(String _str)
    {
        try {
            if(main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(main2Activity, _str, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e){
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Shows a message in a CommonDialog with one confirm button; the listener methods are empty,
     * so closing the dialog triggers no further action.
     */
    private void ShowCommonDialog(String _title, String _msg) {
        try {
            if(main2Activity == null) {
                return;
            }

            if (main2Activity != null) {
                commonDialog = new CommonDialog(main2Activity, _title, _msg, "확인", false, new CommonDialog.CommonDialogBoxListener() {
                    @Override
                    public void onClickCancel() {
                    }

                    @Override
                    public void onClickConfirm() {

                    }

                    @Override
                    public void onClickEditConfirm(String _auth) {
                    }
                });
                commonDialog.show();
            }
        } catch (Exception e){
            Log.d(TAG, e.toString());
        }
    }
}
