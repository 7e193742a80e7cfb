/*
 * Shows a privacy screen from the fragment_privacy layout with a single OK button that closes it.
 * Pressing OK closes the hosting environment fragment's slide panel and then calls that fragment's
 * back handling, so the user returns to the previous screen.
 */
package com.braveto.androidpos.ui.secui;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.R;

public class PrivacyFragment extends Fragment {
    private static final String TAG = PrivacyFragment.class.getSimpleName();
    private WebView webView = null;
    View m_view;
    Main2Activity main2Activity;
    private Button mBtn_Ok;
    private long mLastClickTime = 0;

    public static PrivacyFragment newInstance(String param1, String param2) {
        PrivacyFragment fragment = new PrivacyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        m_view = inflater.inflate(R.layout.fragment_privacy, container, false);
        init();

        return m_view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a Main2Activity; the OK handler
        // acts only while this reference is non-null.
        main2Activity = (Main2Activity)getActivity();
    }

    @Override
    public void onDetach() {
        // Calls close() before super.onDetach() and before the activity reference is cleared.
        close();
        super.onDetach();
        main2Activity = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    private void init() {

        mBtn_Ok = (Button)m_view.findViewById(R.id.privacy_btn_ok);

        mBtn_Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Presses less than 500 ms after the last accepted one are dropped. Example:
                    // accepted at 2000 ms, a press at 2400 gives 400 < 500 and returns without
                    // closing anything.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                        return;
                    }

                    mLastClickTime = SystemClock.elapsedRealtime();

                    if(main2Activity != null) {
                        main2Activity.runOnUiThread(new Runnable() {
                            public void run() {
                                // Closes the slide first and then runs the environment fragment's
                                // back handling, the same exit sequence used after a successful
                                // password change.
                                main2Activity.environmentFragment.mSlide.close();
                                main2Activity.environmentFragment.onBackPressed();
                            }
                        });
                    }
                } catch (Exception e){
                    Log.d(TAG, e.toString());
                }
            }
        });

        try {
            if(main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    public void run() {

                    }
                });
            }
        } catch (Exception e){
            Log.d(TAG, e.toString());
        }
    }

    public void close(){

    }
}
