/*
 * Gates the network settings screen behind a password: the view opens on the password layout, and
 * only a matching entry reveals the IP/port fields and the save button. The expected password
 * starts as a built-in default and is replaced by the stored preference whenever that preference
 * is non-empty. The stored preference, the saved IP and the saved port are loaded in init() and
 * again in clear(). Save() validates the fields, persists them through Setting, hands them to the
 * host's SDK TCP connection and closes the environment slide.
 */
package com.braveto.androidpos.ui.secui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.R;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.sdk.van.Constants;

public class NetworkFragment extends Fragment {
    private static final String TAG = NetworkFragment.class.getSimpleName();

    /**
     * Host activity, set in onAttach and nulled in onDetach; every UI update and Setting call is
     * skipped while it is null.
     */
    Main2Activity main2Activity;
    EditText mPasswd;
    EditText m_txt_ip, m_txt_port;
    Button    mbtn_btn_pref_ok,m_btn_save;
    LinearLayout networkLayout, passwordLayout;
    /**
     * Expected password, overwritten by the BRAVETO_PASSWORD preference only when that preference
     * is non-empty.
     */
    private String Passwd = "3415";
    View m_view;
    /**
     * Time of the last accepted OK click in elapsedRealtime milliseconds, used to debounce the
     * password button.
     */
    private long mLastClickTime = 0;

    /**
     * The two parameters are not stored, so the fragment is created with an empty arguments
     * bundle.
     */
    public static NetworkFragment newInstance(String param1, String param2) {
        NetworkFragment fragment = new NetworkFragment();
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
        // The cast throws ClassCastException if the fragment is attached to any activity other
        // than Main2Activity.
        main2Activity = (Main2Activity)getActivity();
    }

    @Override
    public void onDetach() {
        // clear() runs before main2Activity is nulled, because its runnable needs the activity to
        // reload the saved settings.
        clear();
        super.onDetach();
        main2Activity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        m_view = inflater.inflate(R.layout.fragment_network, container, false);
        init();
        return m_view;
    }


    /**
     * Resets the screen to its locked state, showing the password layout and hiding the network
     * fields and save button, then refills the fields from stored settings. It relies on m_view
     * having been inflated by onCreateView.
     */
    public void clear() {
        passwordLayout      = (LinearLayout) m_view.findViewById(R.id.password_layout);
        networkLayout       = (LinearLayout) m_view.findViewById(R.id.net_layout);
        m_btn_save          = (Button) m_view.findViewById(R.id.frag_network_save);

        passwordLayout.setVisibility(View.VISIBLE);
        networkLayout.setVisibility(View.GONE);
        m_btn_save.setVisibility(View.GONE);

        mbtn_btn_pref_ok    = (Button)   m_view.findViewById(R.id.btn_btn_pref_ok);
        mPasswd             = (EditText) m_view.findViewById(R.id.prefpass_inputpasswd);
        m_txt_ip            = (EditText) m_view.findViewById(R.id.frag_network_ip);
        m_txt_port          = (EditText) m_view.findViewById(R.id.frag_network_port);

        try {
            if (main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPasswd.setText("");
                        m_txt_ip.setText(Setting.getIPAddress(main2Activity));
                        m_txt_port.setText(Setting.getVanPORT(main2Activity));
                        // An empty stored password keeps the current Passwd, so the default stays
                        // in force until a preference is set.
                        if(!Setting.getPreference(main2Activity, Constants.BRAVETO_PASSWORD).equals("")) {
                            Passwd = Setting.getPreference(main2Activity, Constants.BRAVETO_PASSWORD);
                        }
                    }
                });

            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        Setting.setTopContext(main2Activity);

        passwordLayout      = (LinearLayout) m_view.findViewById(R.id.password_layout);
        networkLayout       = (LinearLayout) m_view.findViewById(R.id.net_layout);
        m_btn_save          = (Button) m_view.findViewById(R.id.frag_network_save);

        passwordLayout.setVisibility(View.VISIBLE);
        networkLayout.setVisibility(View.GONE);
        m_btn_save.setVisibility(View.GONE);

        mbtn_btn_pref_ok    = (Button)   m_view.findViewById(R.id.btn_btn_pref_ok);
        mPasswd             = (EditText) m_view.findViewById(R.id.prefpass_inputpasswd);
        m_txt_ip            = (EditText) m_view.findViewById(R.id.frag_network_ip);
        m_txt_port          = (EditText) m_view.findViewById(R.id.frag_network_port);

        // Save is hidden until the password matches, so this listener can only fire after
        // unlocking.
        m_btn_save.setOnClickListener(view -> Save());
        mbtn_btn_pref_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (main2Activity != null) {
                        // Clicks arriving within 500 ms of the last accepted one are dropped. For
                        // example, an accepted click at 1000 ms causes a click at 1300 ms to be
                        // ignored, while one at 1600 ms is handled.
                        if ((SystemClock.elapsedRealtime() - mLastClickTime) < 500){
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime();
                        main2Activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A match unlocks the network fields. A mismatch shows a toast and
                                // forces the locked layout again. The input is cleared in both
                                // cases.
                                if(mPasswd.getText().toString().equals(Passwd)) {
                                    mPasswd.setText("");
                                    passwordLayout.setVisibility(View.GONE);
                                    networkLayout.setVisibility(View.VISIBLE);
                                    m_btn_save.setVisibility(View.VISIBLE);
                                } else {
                                    mPasswd.setText("");
                                    ShowDialog("비밀번호를 잘못 입력하였습니다");
                                    passwordLayout.setVisibility(View.VISIBLE);
                                    networkLayout.setVisibility(View.GONE);
                                    m_btn_save.setVisibility(View.GONE);
                                }
                            }
                        });

                    }
                } catch (Exception e) {
                    Log.d(TAG, e.toString());
                }
            }
        });

        try {
            if (main2Activity != null) {
                // Click and lifecycle callbacks already run on the UI thread, so runOnUiThread
                // executes this runnable immediately rather than posting it.
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPasswd.setText("");
                        m_txt_ip.setText(Setting.getIPAddress(main2Activity));
                        m_txt_port.setText(Setting.getVanPORT(main2Activity));
                        if(!Setting.getPreference(main2Activity, Constants.BRAVETO_PASSWORD).equals("")) {
                            Passwd = Setting.getPreference(main2Activity, Constants.BRAVETO_PASSWORD);
                        }
                    }
                });

            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    private void Save() {
        // Single-element arrays let the anonymous Runnable assign results back into these final
        // locals.
        final int[] tmpport = {0};
        final String[] tmpip = {""};
        try {
            if (main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checks run in this order: empty port, non-numeric port, empty IP, then a
                        // zero port. Each failure shows its own toast and stops before anything is
                        // saved.
                        if(!m_txt_port.getText().toString().equals("")) {
                            try {
                                tmpport[0] = Integer.parseInt(m_txt_port.getText().toString());
                            } catch (NumberFormatException e) {
                                ShowDialog("PORT 설정이 잘못되었습니다");
                                return;
                            }
                            if (m_txt_ip.getText().toString().equals("")) {
                                ShowDialog("IP 설정이 잘못되었습니다");
                                return;
                            }
                            tmpip[0] = m_txt_ip.getText().toString();

                            // A port of "0" parses successfully but is rejected here together with
                            // an empty IP.
                            if(tmpip[0].equals("") || tmpport[0] == 0) {
                                ShowDialog("IP/PORT 설정이 잘못되었습니다.");
                            } else {
                                if(main2Activity != null) {
                                    // The port is stored as the raw text, so "08080" is saved as
                                    // typed while the parsed value 8080 goes to the SDK.
                                    Setting.setVanPORT(main2Activity, m_txt_port.getText().toString());
                                    Setting.setIPAddress(main2Activity, tmpip[0]);
                                    // Applies the new address to the live SDK connection, so the
                                    // change takes effect without a restart.
                                    main2Activity.mBravetoPosSdk.resetTcpServerIPPort(tmpip[0], tmpport[0]);
                                }
                                ShowDialog("네트워크 설정을 저장하였습니다.");
                                // After saving, the environment fragment's slide is closed and its
                                // back handling is run to leave the settings screen.
                                main2Activity.environmentFragment.mSlide.close();
                                main2Activity.environmentFragment.onBackPressed();
                            }
                        } else {
                            ShowDialog("PORT 설정이 잘못되었습니다");
                        }
                    }
                });
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Shows the message as a short Toast on the UI thread. Nothing is shown once the fragment is
     * detached.
     */
    private void ShowDialog(String _str) {
        try {
            if (main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(main2Activity, _str, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }
}
