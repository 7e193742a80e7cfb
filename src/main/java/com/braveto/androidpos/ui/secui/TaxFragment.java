/*
 * Presents a settings panel for tax and payment behaviour on the host Main2Activity. It covers VAT
 * and service charge (on or off, auto or manual, included or not, rate), minimum installment and
 * no-signature amounts, card fallback, card and signature wait times, and which of three UI modes
 * the app uses. onCreateView inflates the layout, and init() binds views, attaches listeners and
 * loads stored values from the SDK's tax database and from Setting preferences; clear() reloads
 * the same values when the fragment detaches. Segment-button helpers keep boolean and int fields
 * in step with the highlighted buttons. The save listener validates the text fields, writes those
 * fields back to the database and preferences, reconfigures the host's navigation menu and
 * orientation, and closes the panel. Nearly every UI step goes through main2Activity.runOnUiThread
 * and is skipped when main2Activity is null, so work happens only between onAttach and the end of
 * onDetach.
 */
package com.braveto.androidpos.ui.secui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;

import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.R;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.sdk.Utils;
import com.braveto.androidpos.sdk.van.Constants;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fragment whose fields mirror the on-screen state of the panel: the segment and switch handlers
 * update them and the save listener reads them, so a field and its buttons must always change
 * together. Activity.runOnUiThread runs its action at once when already on the UI thread, as click
 * handlers are, so most helpers here take effect before they return and any exception they throw
 * reaches the caller's catch.
 */
public class TaxFragment extends Fragment {

    /**
     * Log tag for the Log.d calls that each catch block in the class uses to record the exceptions
     * it swallows.
     */
    private static final String TAG = "TaxFragment";

    /**
     * Host activity, set in onAttach and cleared at the end of onDetach; each runOnUiThread helper
     * checks it for null first, which turns those helpers into no-ops outside that window. It
     * supplies the SDK object mBravetoPosSdk, the bottom navigation view and the environment
     * fragment this panel closes into.
     */
    Main2Activity main2Activity = null;
    /**
     * Root view returned by onCreateView; init() and clear() look up every child view through it,
     * so both require onCreateView to have run first.
     */
    View m_view = null;

    /**
     * Builds the fragment with an empty argument bundle.
     */
    public static TaxFragment newInstance(String param1, String param2) {
        TaxFragment fragment = new TaxFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getActivity() is cast directly, so the host must be a Main2Activity or this throws
        // ClassCastException during attach.
        main2Activity = (Main2Activity)getActivity();
    }

    @Override
    public void onDetach() {
        // clear() has to run while main2Activity is still set, because its reload runnable is
        // skipped when main2Activity is null; it re-binds the views and resets them from stored
        // settings, replacing whatever was typed but not saved.
        clear();
        super.onDetach();
        main2Activity = null;
    }

    public TaxFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        m_view = inflater.inflate(R.layout.fragment_tax, container, false);

        // init() must follow the inflate, since it looks up every view through m_view and binds
        // the listeners before the view is handed back to the framework.
        init();

        return m_view;
    }

    /** 설정변수 */
    private int                         mUIUse                      = 0;
    /**
     * Replaced on load by the stored BRAVETO_PASSWORD whenever that is non-empty.
     */
    private String                      Passwd                      = "0000";

    /** 설정클래스/레이아웃 */
    private LinearLayout                taxLayout;
    /**
     * Edit fields for the app-to-app popup count, the signature wait time and the card wait time;
     * the two times are saved as whole seconds between 10 and 99, and the card time is written to
     * all three device timeout keys.
     */
    private EditText                    frgtax_edt_apptoapp_count, frgtax_edt_sign_time, frgtax_edt_card_delay;
    /**
     * Three-way mode segment: common on the left (mUIUse 0), product in the centre (1) and
     * app-to-app on the right (2), matching the stored preference values COMMON_UI, PRODUCT_UI and
     * APPTOAPP_UI.
     */
    private Button                      mBtnProduct;
    private Button                      mBtnCommon;
    private Button                      mBtnAppToApp;
    /**
     * Row holding the app-to-app count field; BtnProductSelect sets it to GONE in all three modes.
     */
    private LinearLayout                frgtax_layout_apptoapp_count;
    private Button                      mbtn_btn_pref_ok;

    /**
     * Password field, emptied each time init() or clear() reloads the panel.
     */
    EditText                            mPasswd;
    private LinearLayout                mLayoutVat;
    private Switch                      mSwtVAT;
    /**
     * VAT enabled flag, driven by the VAT switch and passed as the first VAT argument to
     * setSqliteDB_SettingTax; true also makes the VAT option row visible.
     */
    private boolean                     mvatUse                     = true;
    private Button                      mVatAuto;
    private Button                      mVatManual;
    /**
     * true means automatic VAT and is saved as 0, false means manual and is saved as 1;
     * setRadioButtonVatMode reads 0 back as true, so the two places must keep the same encoding.
     */
    private boolean                     mVatMode                    = true;
    private Button                      mVatInclude;
    private Button                      mVatNotInclude;
    /**
     * true means VAT is included in the price and is saved as 0; false, not included, is saved as
     * 1.
     */
    private boolean                     mvatInclude                 = true;
    private EditText                    mEdtVatRate;
    /**
     * VAT rate in whole percent, default 10; it is only overwritten from the rate field on save
     * and is shown by initsetting when the tax database has no record.
     */
    private int		                    mvatRate                    = 10;

    private LinearLayout                mLayoutSvc;
    private Switch                      mSwtSVC;
    /**
     * Service charge enabled flag, off by default, so initsetting leaves the service option row
     * hidden on a first load.
     */
    private boolean                     mSvcUse                     = false;
    private Button                      mSvcAuto;
    private Button                      mSvcManual;
    /**
     * Service charge auto (true, saved as 0) or manual (false, saved as 1), the same encoding as
     * mVatMode.
     */
    private boolean                     msvcMode                    = true;
    private Button                      mSvcInclude;
    private Button                      mSvcNotInclude;
    /**
     * Service charge included (true, saved as 0) or not included (false, saved as 1), the same
     * encoding as mvatInclude.
     */
    private boolean                     msvcInclude                 = true;
    private EditText                    mEdtSvcRate;
    /**
     * Service charge rate in whole percent, default 0; parsed from mEdtSvcRate only when the save
     * button passes validation.
     */
    private int		                    msvcRate                    = 0;
    private EditText                    mEdtInstallment;
    /**
     * Installment minimum as typed, in units of 10000: the preference INSTALL_SETMONEY receives
     * mInstallMin * 10000, so the default 5 is stored as "50000". Values above 214748 overflow int
     * in that product, for example 214749 * 10000 exceeds 2147483647.
     */
    private int		                    mInstallMin                 = 5;
    private EditText                    mEdtSignMoney;
    /**
     * No-signature minimum in the same units: UNSIGNED_SETMONEY receives mSignMin * 10000, so 5
     * becomes "50000", with the same int overflow above 214748.
     */
    private int		                    mSignMin                    = 5;

    /**
     * Groups shown or hidden by UISetting from mUIUse: the VAT and service groups show only in
     * common mode, and the installment group shows in common and product modes.
     */
    private LinearLayout                mLayoutVatSet, mLayoutSvcSet, mLayoutInstSet;

    private Button                      mFallbackInclude;
    private Button                      mFallbackNotInclude;
    /**
     * true when fallback is allowed, stored as FALLBACK_USE "0", while false is stored as "1". On
     * load only "0" gives true, so a missing or empty preference reads as false.
     */
    private boolean					    mFallbackUse                = true;

    /**
     * Last map read from the tax settings database; only its size is checked, and an empty map
     * sends the load path to initsetting instead.
     */
    HashMap<String, String>             mTaxInfo                    = null;
    private Button                      mBtnSave;

    /** 이벤트변수 */
    private long                        mLastClickTime              = 0;

    /** 폴백 설정 */
    View.OnClickListener                BtnFallbackListener         = new View.OnClickListener() {
        // Shared by both fallback buttons; the clicked view's id picks the new value, and a click
        // from any other view does nothing.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.frgtax_rdb_fallback_include:
                    BtnFallback(true);
                    break;
                case R.id.frgtax_rdb_fallback_notinclude:
                    BtnFallback(false);
                    break;
            }
        }
    };

    /** 부가세설정-자동/수기 */
    View.OnClickListener                BtnVatAutoListener          = new View.OnClickListener() {
        // Shared by the VAT auto and manual buttons; the id of the tapped button picks true or
        // false for BtnVatAuto.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.frgtax_rdb_vat_auto:
                    BtnVatAuto(true);
                    break;
                case R.id.frgtax_rdb_vat_manual:
                    BtnVatAuto(false);
                    break;
            }
        }
    };

    /** 부가세설정-포함/미포함 */
    View.OnClickListener                BtnVatIncludeListener       = new View.OnClickListener() {
        // Shared by the VAT include and not-include buttons; the id of the tapped button picks the
        // argument for BtnVatInclude.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.frgtax_rdb_vat_include:
                    BtnVatInclude(true);
                    break;
                case R.id.frgtax_rdb_vat_notinclude:
                    BtnVatInclude(false);
                    break;
            }
        }
    };

    /** 봉사료설정-자동/수기 */
    View.OnClickListener                BtnSvcAutoListener          = new View.OnClickListener() {
        // Shared by the service charge auto and manual buttons, dispatching to BtnSvcAuto by view
        // id.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.frgtax_rdb_svc_auto:
                    BtnSvcAuto(true);
                    break;
                case R.id.frgtax_rdb_svc_manual:
                    BtnSvcAuto(false);
                    break;
            }
        }
    };

    /** 봉사료설정-포함/미포함 */
    View.OnClickListener                BtnSvcIncludeListener       = new View.OnClickListener() {
        // Shared by the service charge include and not-include buttons, dispatching to
        // BtnSvcInclude by view id.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.frgtax_rdb_svc_include:
                    BtnSvcInclude(true);
                    break;
                case R.id.frgtax_rdb_svc_notinclude:
                    BtnSvcInclude(false);
                    break;
            }
        }
    };

    /** 폴백 */
    private void BtnFallback(boolean fallback) {
        // Both halves are first reset to the unselected "out" drawables and then one is given the
        // "normal" drawable, so exactly one half looks selected whatever the prior state;
        // mFallbackUse is set in the same step so the field and the buttons cannot drift apart.
        // Nothing happens while detached.
        try {
            if (main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mFallbackInclude.setBackgroundResource(R.drawable.segmentbtnleft_out);
                        mFallbackNotInclude.setBackgroundResource(R.drawable.segmentbtnright_out);

                        mFallbackInclude.setTextColor(Color.parseColor("#000000"));
                        mFallbackNotInclude.setTextColor(Color.parseColor("#000000"));

                        if (fallback) {
                            mFallbackUse = true;
                            mFallbackInclude.setBackgroundResource(R.drawable.segmentbtnleft_normal);
                            mFallbackInclude.setTextColor(Color.parseColor("#000000"));
                        } else {
                            mFallbackUse = false;
                            mFallbackNotInclude.setBackgroundResource(R.drawable.segmentbtnright_normal);
                            mFallbackNotInclude.setTextColor(Color.parseColor("#000000"));
                        }
                    }
                });
            }
        } catch(Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /** 부가세설정-자동/수기 */
    private void BtnVatAuto(boolean VatAuto) {
        // Same reset-then-highlight pattern for VAT auto or manual; called from taps, from
        // initsetting with true, and from setRadioButtonVatMode with the stored mode, so mVatMode
        // always ends up matching the highlighted half.
        try {
            if (main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mVatAuto.setBackgroundResource(R.drawable.segmentbtnleft_out);
                        mVatManual.setBackgroundResource(R.drawable.segmentbtnright_out);

                        mVatAuto.setTextColor(Color.parseColor("#000000"));
                        mVatManual.setTextColor(Color.parseColor("#000000"));

                        if (VatAuto) {
                            mVatMode = true;
                            mVatAuto.setBackgroundResource(R.drawable.segmentbtnleft_normal);
                            mVatAuto.setTextColor(Color.parseColor("#000000"));
                        } else {
                            mVatMode = false;
                            mVatManual.setBackgroundResource(R.drawable.segmentbtnright_normal);
                            mVatManual.setTextColor(Color.parseColor("#000000"));
                        }
                    }
                });
            }
        } catch(Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /** 부가세설정-포함/미포함 */
    private void BtnVatInclude(boolean VatInclude) {
        // Same pattern for VAT included or not, keeping mvatInclude equal to the highlighted half;
        // initsetting always passes true, and setRadioButtonVatMode passes the stored value.
        try {
            if (main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mVatInclude.setBackgroundResource(R.drawable.segmentbtnleft_out);
                        mVatNotInclude.setBackgroundResource(R.drawable.segmentbtnright_out);

                        mVatInclude.setTextColor(Color.parseColor("#000000"));
                        mVatNotInclude.setTextColor(Color.parseColor("#000000"));

                        if (VatInclude) {
                            mvatInclude = true;
                            mVatInclude.setBackgroundResource(R.drawable.segmentbtnleft_normal);
                            mVatInclude.setTextColor(Color.parseColor("#000000"));
                        } else {
                            mvatInclude = false;
                            mVatNotInclude.setBackgroundResource(R.drawable.segmentbtnright_normal);
                            mVatNotInclude.setTextColor(Color.parseColor("#000000"));
                        }
                    }
                });
            }
        } catch(Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /** 봉사료설정-자동/수기 */
    private void BtnSvcAuto(boolean SvcAuto) {
        // Same pattern for service charge auto or manual, keeping msvcMode in step with the
        // buttons.
        try {
            if (main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mSvcAuto.setBackgroundResource(R.drawable.segmentbtnleft_out);
                        mSvcManual.setBackgroundResource(R.drawable.segmentbtnright_out);
                        mSvcAuto.setTextColor(Color.parseColor("#000000"));
                        mSvcManual.setTextColor(Color.parseColor("#000000"));

                        if (SvcAuto) {
                            msvcMode = true;
                            mSvcAuto.setBackgroundResource(R.drawable.segmentbtnleft_normal);
                            mSvcAuto.setTextColor(Color.parseColor("#000000"));
                        } else {
                            msvcMode = false;
                            mSvcManual.setBackgroundResource(R.drawable.segmentbtnright_normal);
                            mSvcManual.setTextColor(Color.parseColor("#000000"));
                        }
                    }
                });
            }

        } catch(Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /** 봉사료설정-포함/미포함 */
    private void BtnSvcInclude(boolean SvcInclude) {
        // Same pattern for service charge included or not, keeping msvcInclude in step with the
        // buttons.
        try {
            if (main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mSvcInclude.setBackgroundResource(R.drawable.segmentbtnleft_out);
                        mSvcNotInclude.setBackgroundResource(R.drawable.segmentbtnright_out);
                        mSvcInclude.setTextColor(Color.parseColor("#000000"));
                        mSvcNotInclude.setTextColor(Color.parseColor("#000000"));

                        if (SvcInclude) {
                            msvcInclude = true;
                            mSvcInclude.setBackgroundResource(R.drawable.segmentbtnleft_normal);
                            mSvcInclude.setTextColor(Color.parseColor("#000000"));
                        } else {
                            msvcInclude = false;
                            mSvcNotInclude.setBackgroundResource(R.drawable.segmentbtnright_normal);
                            mSvcNotInclude.setTextColor(Color.parseColor("#000000"));
                        }
                    }
                });
            }

        } catch(Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /** 저장버튼 이벤트 */
    View.OnClickListener                onClickListener             = new View.OnClickListener() {
        // Save handler: checks run in a fixed order and each failure shows a toast and returns
        // before anything is stored; once all checks pass, a runnable parses and saves, and a
        // separate step afterwards closes the panel.
        @Override

        public void onClick(View v) {
            try {
                // Ignores a tap within 500 ms of the last accepted one, using the monotonic
                // elapsedRealtime clock; mLastClickTime is shared with the password OK button, so
                // a tap on either one blocks the other for that time.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 500) return;
                mLastClickTime = SystemClock.elapsedRealtime();

                // While detached nothing is validated or saved; the closing step further down is
                // still reached but skips itself through its own null check.
                if(main2Activity != null) {
                    // Empty rate or amount fields are rejected before any length test, so the
                    // character checks below never see an empty array.
                    if(mEdtInstallment.getText().toString().equals("") || mEdtSignMoney.getText().toString().equals("") ||
                            mEdtVatRate.getText().toString().equals("")||mEdtSvcRate.getText().toString().equals("")){
                        ShowDialog("빈 값을 사용 할 수 없습니다");
                        return;
                    }

                    // The lookahead keeps the final character, so "007" becomes "7", "000" becomes
                    // "0" and "050" becomes "50", which the length and first-digit test below
                    // rejects.
                    char[] carVat = mEdtVatRate.getText().toString().replaceFirst("^0+(?=.)", "").toCharArray();
                    char[] carSvc = mEdtSvcRate.getText().toString().replaceFirst("^0+(?=.)", "").toCharArray();

                    if (carVat != null && carVat.length >= 2) {
                        // 52 is the character code of '4', so a two-character rate must start with
                        // 0 to 4: "49" passes, "50" and "75" are rejected. Entries longer than two
                        // characters are rejected, and shorter ones skip this test.
                        if (carVat.length > 2 || carVat[0] > 52) {
                            ShowDialog("부가세는 50%를 넘을 수 없습니다");
                            return;
                        }
                    }

                    // Same limit for the service charge rate, for example "49" and "5" pass while
                    // "123" fails on length and "60" fails on its first digit.
                    if (carSvc != null && carSvc.length >= 2) {
                        if (carSvc.length > 2 || carSvc[0] > 52) {
                            ShowDialog("봉사료 50%를 넘을 수 없습니는다");
                            return;
                        }
                    }

                    // A lone space is rejected here. Other non-digit text reaches parseInt in the
                    // runnable and throws NumberFormatException, which the outer catch reports.
                    if(mEdtVatRate.getText().toString().equals("") || mEdtVatRate.getText().toString().equals(" ")) {
                        ShowDialog("금액이 잘못입력되었습니다");
                        return;
                    }
                    if (mEdtSvcRate.getText().toString().equals("") || mEdtSvcRate.getText().toString().equals(" ")) {
                        ShowDialog("금액이 잘못입력되었습니다");
                        return;
                    }
                    if (mEdtInstallment.getText().toString().equals("") || mEdtInstallment.getText().toString().equals(" ")) {
                        ShowDialog("금액이 잘못입력되었습니다");
                        return;
                    }
                    if (mEdtSignMoney.getText().toString().equals("") || mEdtSignMoney.getText().toString().equals(" ")) {
                        ShowDialog("금액이 잘못입력되었습니다");
                        return;
                    }
                    // trim() makes a field of only spaces fail here, while " 30" passes this test
                    // and then throws NumberFormatException in parseInt on the next check, which
                    // ends in the generic invalid-amount toast.
                    if(frgtax_edt_sign_time == null || frgtax_edt_sign_time.getText() == null || frgtax_edt_sign_time.getText().toString().equals("") ||  frgtax_edt_sign_time.getText().toString().trim().equals("")) {
                        ShowDialog("서명입력대기시간 잘못입력되었습니다");
                        return;
                    }
                    // Bounds are inclusive: 10 and 99 pass, while 9 and 100 are rejected with the
                    // range toast.
                    if(Integer.parseInt(frgtax_edt_sign_time.getText().toString()) < 10 || Integer.parseInt(frgtax_edt_sign_time.getText().toString()) > 99){
                        ShowDialog("10 ~ 99초 이내 설정 가능");
                        return;
                    }
                    if(frgtax_edt_card_delay == null || frgtax_edt_card_delay.getText() == null || frgtax_edt_card_delay.getText().toString().equals("") ||  frgtax_edt_card_delay.getText().toString().trim().equals("")) {
                        ShowDialog("카드대기시간 잘못입력되었습니다");
                        return;
                    }
                    // Same inclusive 10 to 99 range for the card wait time.
                    if(Integer.parseInt(frgtax_edt_card_delay.getText().toString()) < 10 || Integer.parseInt(frgtax_edt_card_delay.getText().toString()) > 99){
                        ShowDialog("10 ~ 99초 이내 설정 가능");
                        return;
                    }
                    main2Activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // All four parseInt calls come before the first write, so a field that
                            // cannot be parsed stops the save with nothing stored; the installment
                            // and sign fields were only checked for empty or a single space, so a
                            // value such as "-3" still parses and is saved.
                            mvatRate = Integer.parseInt(mEdtVatRate.getText().toString());
                            msvcRate = Integer.parseInt(mEdtSvcRate.getText().toString());
                            mInstallMin = Integer.parseInt(mEdtInstallment.getText().toString());
                            mSignMin = Integer.parseInt(mEdtSignMoney.getText().toString());

                            // Booleans become 0/1 codes, with auto and included mapping to 0; for
                            // example VAT on, manual, included, rate 10 is sent as true, 1, 0, 10.
                            // The key from getTAX_VERSION is the same one getTaxInfo reads with,
                            // which lets the next load find this record.
                            main2Activity.mBravetoPosSdk.setSqliteDB_SettingTax(getTAX_VERSION(),
                                    mvatUse, (mVatMode ? 0 : 1), (mvatInclude ? 0 : 1), mvatRate,
                                    mSvcUse, (msvcMode ? 0 : 1), (msvcInclude ? 0 : 1), msvcRate, mInstallMin, mSignMin);


                            // The database gets the raw field values while these preferences get
                            // the scaled amounts, so a sign minimum typed as 7 is stored as 7 in
                            // one place and "70000" in the other.
                            Setting.setPreference(main2Activity, "UNSIGNED_SETMONEY", String.valueOf(mSignMin* 10000));
                            Setting.setPreference(main2Activity, "INSTALL_SETMONEY", String.valueOf(mInstallMin* 10000));

                            if (mFallbackUse) {
                                Setting.setPreference(main2Activity, "FALLBACK_USE", "0");
                            } else {
                                Setting.setPreference(main2Activity, "FALLBACK_USE", "1");
                            }
                            // Common mode: the preference is written before the checks, so they
                            // always read COMMON_UI and take their final else branches, hiding
                            // trade and calendar and setting the orientation to USER.
                            if (mUIUse == 0) {
                                Setting.setPreference(main2Activity, "PRODUCT_COMMON_APPTOAPP", "COMMON_UI");

                                if (Setting.getPreference(main2Activity, "PRODUCT_COMMON_APPTOAPP").equals("PRODUCT_UI")) {
                                    main2Activity.bottomNavigationView.getMenu().findItem(R.id.trade).setVisible(true);
                                    main2Activity.bottomNavigationView.getMenu().findItem(R.id.calendar).setVisible(true);
                                } else if (Setting.getPreference(main2Activity, "PRODUCT_COMMON_APPTOAPP").equals("APPTOAPP_UI")) {
                                    main2Activity.bottomNavigationView.getMenu().findItem(R.id.trade).setVisible(false);
                                    main2Activity.bottomNavigationView.getMenu().findItem(R.id.calendar).setVisible(false);

                                } else {
                                    main2Activity.bottomNavigationView.getMenu().findItem(R.id.trade).setVisible(false);
                                    main2Activity.bottomNavigationView.getMenu().findItem(R.id.calendar).setVisible(false);
                                }

                                if (main2Activity != null){
                                    if (Setting.getPreference(main2Activity, "PRODUCT_COMMON_APPTOAPP").equals("PRODUCT_UI")) {
                                        main2Activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                                    } else if (Setting.getPreference(main2Activity, "PRODUCT_COMMON_APPTOAPP").equals("APPTOAPP_UI")) {
                                        main2Activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                                    } else {
                                        main2Activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                                    }
                                }

                                // Home title, segment highlight, environment fragment refresh and
                                // section visibility are all reset for the chosen mode; the cout
                                // log sits in its own try so a logging failure does not skip
                                // UISetting.
                                main2Activity.bottomNavigationView.getMenu().findItem(R.id.home).setTitle("Home");
                                BtnProductSelect(0);
                                main2Activity.environmentFragment.onProductUISetting();
                                try {
                                    main2Activity.mBravetoPosSdk.cout("[환경설정 UI선택]", Utils.getLogDate(), "UI선택모드 = 일반UI선택");
                                } catch (Exception e) {
                                    Log.d(TAG, e.toString());
                                }

                                UISetting();
                            } else if (mUIUse == 1) {
                                // The preference is switched to PRODUCT_UI whenever it held
                                // something else, and ProductUIInit runs only when the product
                                // list from the database is non-empty, so with zero products it is
                                // not called. When the preference already read PRODUCT_UI, neither
                                // step runs.
                                if (!Setting.getPreference(main2Activity, "PRODUCT_COMMON_APPTOAPP").equals("PRODUCT_UI")) {
                                    if (Setting.getPreference(main2Activity, "PRODUCT_COMMON_APPTOAPP").equals("APPTOAPP_UI")) {
                                        Setting.setPreference(main2Activity, "PRODUCT_COMMON_APPTOAPP", "PRODUCT_UI");
                                        ArrayList<HashMap<String, String>> deviceList = new ArrayList<>();
                                        deviceList = main2Activity.mBravetoPosSdk.getSqliteDB_getProductInfoAllList("");
                                        if (deviceList.size() > 0) {
                                            main2Activity.mBravetoPosSdk.ProductUIInit();
                                        }
                                    } else {
                                        Setting.setPreference(main2Activity, "PRODUCT_COMMON_APPTOAPP", "PRODUCT_UI");

                                        ArrayList<HashMap<String, String>> deviceList = new ArrayList<>();
                                        deviceList = main2Activity.mBravetoPosSdk.getSqliteDB_getProductInfoAllList("");
                                        if (deviceList.size() > 0) {
                                            main2Activity.mBravetoPosSdk.ProductUIInit();
                                        }
                                    }
                                }

                                // The preference now reads PRODUCT_UI, so trade and calendar
                                // become visible and the orientation is locked to sensor
                                // landscape.
                                if (Setting.getPreference(main2Activity, "PRODUCT_COMMON_APPTOAPP").equals("PRODUCT_UI")) {
                                    main2Activity.bottomNavigationView.getMenu().findItem(R.id.trade).setVisible(true);
                                    main2Activity.bottomNavigationView.getMenu().findItem(R.id.calendar).setVisible(true);
                                } else if (Setting.getPreference(main2Activity, "PRODUCT_COMMON_APPTOAPP").equals("APPTOAPP_UI")) {
                                    main2Activity.bottomNavigationView.getMenu().findItem(R.id.trade).setVisible(false);
                                    main2Activity.bottomNavigationView.getMenu().findItem(R.id.calendar).setVisible(false);

                                } else {
                                    main2Activity.bottomNavigationView.getMenu().findItem(R.id.trade).setVisible(false);
                                    main2Activity.bottomNavigationView.getMenu().findItem(R.id.calendar).setVisible(false);
                                }

                                if (main2Activity != null){
                                    if (Setting.getPreference(main2Activity, "PRODUCT_COMMON_APPTOAPP").equals("PRODUCT_UI")) {
                                        main2Activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                                    } else if (Setting.getPreference(main2Activity, "PRODUCT_COMMON_APPTOAPP").equals("APPTOAPP_UI")) {
                                        main2Activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                                    } else {
                                        main2Activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                                    }
                                }

                                main2Activity.bottomNavigationView.getMenu().findItem(R.id.home).setTitle("Home");
                                BtnProductSelect(1);
                                main2Activity.environmentFragment.onProductUISetting();
                                // BtnProductSelect(1) has already set mUIUse to 1 on this thread,
                                // so UISetting hides the VAT and service groups and keeps the
                                // installment group visible.
                                UISetting();
                                try{
                                    main2Activity.mBravetoPosSdk.cout("[환경설정 UI선택]", Utils.getLogDate(), "UI선택모드 = 상품UI선택");
                                }catch(Exception e){
                                    Log.d(TAG, e.toString());
                                }
                            } else {
                                // Any other mode value selects app-to-app; mUIUse only ever
                                // receives 0, 1 or 2 here, so this branch means 2. Trade and
                                // calendar are hidden, the orientation is set to USER and the home
                                // item is retitled.
                                Setting.setPreference(main2Activity, "PRODUCT_COMMON_APPTOAPP", "APPTOAPP_UI");

                                if (Setting.getPreference(main2Activity, "PRODUCT_COMMON_APPTOAPP").equals("PRODUCT_UI")) {
                                    main2Activity.bottomNavigationView.getMenu().findItem(R.id.trade).setVisible(true);
                                    main2Activity.bottomNavigationView.getMenu().findItem(R.id.calendar).setVisible(true);

                                } else if (Setting.getPreference(main2Activity, "PRODUCT_COMMON_APPTOAPP").equals("APPTOAPP_UI")) {
                                    main2Activity.bottomNavigationView.getMenu().findItem(R.id.trade).setVisible(false);
                                    main2Activity.bottomNavigationView.getMenu().findItem(R.id.calendar).setVisible(false);

                                } else {
                                    main2Activity.bottomNavigationView.getMenu().findItem(R.id.trade).setVisible(false);
                                    main2Activity.bottomNavigationView.getMenu().findItem(R.id.calendar).setVisible(false);
                                }

                                if (main2Activity != null){
                                    if (Setting.getPreference(main2Activity, "PRODUCT_COMMON_APPTOAPP").equals("PRODUCT_UI")) {
                                        main2Activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                                    } else if (Setting.getPreference(main2Activity, "PRODUCT_COMMON_APPTOAPP").equals("APPTOAPP_UI")) {
                                        main2Activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                                    } else {
                                        main2Activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                                    }
                                }

                                main2Activity.bottomNavigationView.getMenu().findItem(R.id.home).setTitle("최소화");
                                BtnProductSelect(2);
                                main2Activity.environmentFragment.onProductUISetting();
                                // The popup count is only checked here: "0", "00" or empty shows a
                                // toast but does not stop the save, so the timeouts below are
                                // still written and the panel still closes. Any other text,
                                // including non-numbers, is stored trimmed as typed.
                                String str = frgtax_edt_apptoapp_count.getText().toString().trim();
                                if(str.equals("0") || str.equals("") || str.equals("00")){
                                    ShowDialog("대기시간은 1초 보다 커야 합니다");
                                }else{
                                    Setting.setPreference(main2Activity, "APPTOAPP_POPUP_COUNT", str);
                                    frgtax_edt_apptoapp_count.setText(str);
                                }
                                try {
                                    main2Activity.mBravetoPosSdk.cout("[환경설정 UI선택]", Utils.getLogDate(), "UI선택모드 = 앱투앱UI선택");
                                } catch (Exception e) {
                                    Log.d(TAG, e.toString());
                                }

                                UISetting();
                            }
                            // The single card wait field feeds all three device timeout keys,
                            // while the load path shows only the key for the current device type.
                            Setting.setPreference(main2Activity, "USB_TIME_OUT", frgtax_edt_card_delay.getText().toString().trim());
                            Setting.setPreference(main2Activity, "CAT_TIME_OUT", frgtax_edt_card_delay.getText().toString().trim());
                            Setting.setPreference(main2Activity, "BLE_TIME_OUT", frgtax_edt_card_delay.getText().toString().trim());
                            Setting.setPreference(main2Activity, "SIGN_TIME_OUT", frgtax_edt_sign_time.getText().toString().trim());
                            // Reached only when each earlier step completed; an exception before
                            // this point skips the toast and the remaining writes.
                            ShowDialog("설정을 저장하였습니다");
                        }
                    });
                }

            } catch (NumberFormatException e) {
                // Every parseInt in this listener runs before the first database or preference
                // write, so this path never leaves a partial save; returning here keeps the panel
                // open for correction.
                Log.d(TAG, e.toString());
                ShowDialog("금액이 잘못입력되었습니다");
                return;
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }

            // Runs only when the code above did not return early, so a failed validation keeps the
            // panel open for correction. A number that cannot be parsed is reported and keeps the
            // panel open; any other exception in the save path is logged by the catch above, and
            // the panel still closes.
            try {
                if (main2Activity != null) {
                    main2Activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Closes the slide panel first and then lets the environment fragment
                            // handle back navigation.
                            main2Activity.environmentFragment.mSlide.close();
                            main2Activity.environmentFragment.onBackPressed();
                        }
                    });
                }
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }
        }
    };

    /** 뷰를 다시 찾고 저장된 설정값으로 화면을 초기화 */
    public void clear() {
        // Re-binds every view from m_view and reloads stored values; listeners are not attached
        // again here, because they are already attached to the view objects init() bound on this
        // same view.
        try {

            if (main2Activity != null) {
                if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) Setting.getPreference(main2Activity, "CAT_TID");
                else                                                                Setting.getPreference(main2Activity, "TID");
            }
        } catch(Exception e) {
            Log.d(TAG, e.toString());
        }

        mBtnProduct = m_view.findViewById(R.id.frag_method_product_trade);
        mBtnCommon = m_view.findViewById(R.id.frag_method_common_trade);
        mBtnAppToApp = m_view.findViewById(R.id.frag_method_apptoapp_trade);
        frgtax_layout_apptoapp_count = m_view.findViewById(R.id.frgtax_layout_apptoapp_count);
        frgtax_edt_apptoapp_count = m_view.findViewById(R.id.frgtax_edt_apptoapp_count);
        frgtax_edt_sign_time = m_view.findViewById(R.id.frgtax_edt_sign_delay);
        frgtax_edt_card_delay = m_view.findViewById(R.id.frgtax_edt_card_delay);

        mLayoutVatSet = m_view.findViewById(R.id.frgtax_vat_set);
        mLayoutSvcSet = m_view.findViewById(R.id.frgtax_svc_set);
        mLayoutInstSet = m_view.findViewById(R.id.frgtax_inst_set);

        mFallbackInclude = m_view.findViewById(R.id.frgtax_rdb_fallback_include);
        mFallbackNotInclude = m_view.findViewById(R.id.frgtax_rdb_fallback_notinclude);

        mSwtVAT = m_view.findViewById(R.id.frgtax_switch_vat_use);
        mLayoutVat = m_view.findViewById(R.id.frgtax_vat_linearlayout);
        mVatAuto = m_view.findViewById(R.id.frgtax_rdb_vat_auto);
        mVatManual = m_view.findViewById(R.id.frgtax_rdb_vat_manual);
        mVatInclude = m_view.findViewById(R.id.frgtax_rdb_vat_include);
        mVatNotInclude = m_view.findViewById(R.id.frgtax_rdb_vat_notinclude);
        mEdtVatRate = m_view.findViewById(R.id.frgtax_edt_vatrate);

        mSwtSVC = m_view.findViewById(R.id.frgtax_switch_svc_use);
        mLayoutSvc = m_view.findViewById(R.id.frgtax_svc_linearlayout);
        mSvcAuto = m_view.findViewById(R.id.frgtax_rdb_svc_auto);
        mSvcManual = m_view.findViewById(R.id.frgtax_rdb_svc_manual);
        mSvcInclude = m_view.findViewById(R.id.frgtax_rdb_svc_include);
        mSvcNotInclude = m_view.findViewById(R.id.frgtax_rdb_svc_notinclude);
        mEdtSvcRate = m_view.findViewById(R.id.frgtax_edt_svcrate);

        mEdtInstallment = m_view.findViewById(R.id.frgtax_edt_installment);
        mEdtSignMoney = m_view.findViewById(R.id.frgtax_edt_nosign);

        mBtnSave = m_view.findViewById(R.id.frgtax_btn_save);


        taxLayout = m_view.findViewById(R.id.tax_layout);

        mbtn_btn_pref_ok = m_view.findViewById(R.id.btn_btn_pref_ok);
        mPasswd = m_view.findViewById(R.id.prefpass_inputpasswd);

        try {
            if (main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Load order: the tax database values first, otherwise the in-memory
                        // defaults through initsetting; productSetting runs in both cases to
                        // restore the UI mode and the popup count.
                        mPasswd.setText("");

                        if (getTaxInfo()) productSetting();
                        else {
                            initsetting();
                            productSetting();
                        }

                        // The fallback segment is reset and one half highlighted from the stored
                        // FALLBACK_USE value, mirroring BtnFallback but driven by the preference
                        // rather than a tap.
                        mFallbackInclude.setBackgroundResource(R.drawable.segmentbtnleft_out);
                        mFallbackNotInclude.setBackgroundResource(R.drawable.segmentbtnright_out);

                        mFallbackInclude.setTextColor(Color.parseColor("#000000"));
                        mFallbackNotInclude.setTextColor(Color.parseColor("#000000"));

                        if (main2Activity != null) {
                            if (Setting.getPreference(main2Activity, "FALLBACK_USE").equals("0")) {
                                mFallbackUse = true;
                                mFallbackInclude.setBackgroundResource(R.drawable.segmentbtnleft_normal);
                                mFallbackInclude.setTextColor(Color.parseColor("#000000"));
                            } else {
                                mFallbackUse = false;
                                mFallbackNotInclude.setBackgroundResource(R.drawable.segmentbtnright_normal);
                                mFallbackNotInclude.setTextColor(Color.parseColor("#000000"));
                            }
                        } else {
                            mFallbackUse = true;
                            mFallbackInclude.setBackgroundResource(R.drawable.segmentbtnleft_normal);
                            mFallbackInclude.setTextColor(Color.parseColor("#000000"));
                        }

                        if (!Setting.getPreference(main2Activity, Constants.BRAVETO_PASSWORD).equals("")) {
                            Passwd = Setting.getPreference(main2Activity, Constants.BRAVETO_PASSWORD);
                        }

                        // UISetting has to follow productSetting so that section visibility
                        // matches the restored mUIUse.
                        UISetting();
                        // Missing timeout keys are given "30" before anything is displayed, so on
                        // a first load the signature field shows 30, and the card field does too
                        // when the device type is LINES, CAT or BLE.
                        if (Setting.getPreference(main2Activity, "USB_TIME_OUT").equals("")) Setting.setPreference(main2Activity, "USB_TIME_OUT", "30");
                        if (Setting.getPreference(main2Activity, "CAT_TIME_OUT").equals("")) Setting.setPreference(main2Activity, "CAT_TIME_OUT", "30");
                        if (Setting.getPreference(main2Activity, "BLE_TIME_OUT").equals("")) Setting.setPreference(main2Activity, "BLE_TIME_OUT", "30");
                        if (Setting.getPreference(main2Activity, "SIGN_TIME_OUT").equals("")) Setting.setPreference(main2Activity, "SIGN_TIME_OUT", "30");

                        // An empty stored device type gives NONE; a stored name that is not a
                        // PayDeviceType constant makes valueOf throw IllegalArgumentException
                        // outside the inner try, which skips the wait-time fields below.
                        String base = Setting.getPreference(main2Activity, "APPLICATION_PAYMENT_DEVICE_TYPE");
                        if (!base.isEmpty() && base != "") Setting.g_PayDeviceType = Setting.PayDeviceType.valueOf(base);
                        else                               Setting.g_PayDeviceType = Setting.PayDeviceType.NONE;

                        try {
                            // Only LINES, CAT and BLE fill the card wait field from their own
                            // timeout key; for NONE it keeps whatever text it already had, while
                            // the signature time is filled for every type.
                            switch (Setting.g_PayDeviceType) {
                                case LINES:
                                    frgtax_edt_card_delay.setText(Setting.getPreference(main2Activity, "USB_TIME_OUT"));
                                    break;
                                case CAT:
                                    frgtax_edt_card_delay.setText(Setting.getPreference(main2Activity, "CAT_TIME_OUT"));
                                    break;
                                case BLE:
                                    frgtax_edt_card_delay.setText(Setting.getPreference(main2Activity, "BLE_TIME_OUT"));
                                    break;
                            }
                            frgtax_edt_sign_time.setText(Setting.getPreference(main2Activity, "SIGN_TIME_OUT"));

                        }catch (Exception e) {
                            Log.d(TAG, e.toString());
                        }

                    }
                });
            }
        } catch(Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    private void init() {
        // main2Activity is already set at this point because onAttach runs before onCreateView,
        // which calls init().
        Setting.setTopContext(main2Activity);

        try {
            if (main2Activity != null) {
                if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) Setting.getPreference(main2Activity, "CAT_TID");
                else                                                                Setting.getPreference(main2Activity, "TID");
            }
        } catch(Exception e) {
            Log.d(TAG, e.toString());
        }

        // Starts in common mode until productSetting, run in the load step below, reads the stored
        // mode.
        mUIUse                      = 0;
        mBtnProduct = m_view.findViewById(R.id.frag_method_product_trade);
        mBtnCommon = m_view.findViewById(R.id.frag_method_common_trade);
        mBtnAppToApp = m_view.findViewById(R.id.frag_method_apptoapp_trade);
        frgtax_layout_apptoapp_count = m_view.findViewById(R.id.frgtax_layout_apptoapp_count);
        frgtax_edt_apptoapp_count = m_view.findViewById(R.id.frgtax_edt_apptoapp_count);
        frgtax_edt_sign_time = m_view.findViewById(R.id.frgtax_edt_sign_delay);
        frgtax_edt_card_delay = m_view.findViewById(R.id.frgtax_edt_card_delay);

        mLayoutVatSet = m_view.findViewById(R.id.frgtax_vat_set);
        mLayoutSvcSet = m_view.findViewById(R.id.frgtax_svc_set);
        mLayoutInstSet = m_view.findViewById(R.id.frgtax_inst_set);

        mFallbackInclude = m_view.findViewById(R.id.frgtax_rdb_fallback_include);
        mFallbackNotInclude = m_view.findViewById(R.id.frgtax_rdb_fallback_notinclude);

        mSwtVAT = m_view.findViewById(R.id.frgtax_switch_vat_use);
        mLayoutVat = m_view.findViewById(R.id.frgtax_vat_linearlayout);
        mVatAuto = m_view.findViewById(R.id.frgtax_rdb_vat_auto);
        mVatManual = m_view.findViewById(R.id.frgtax_rdb_vat_manual);
        mVatInclude = m_view.findViewById(R.id.frgtax_rdb_vat_include);
        mVatNotInclude = m_view.findViewById(R.id.frgtax_rdb_vat_notinclude);
        mEdtVatRate = m_view.findViewById(R.id.frgtax_edt_vatrate);

        mSwtSVC = m_view.findViewById(R.id.frgtax_switch_svc_use);
        mLayoutSvc = m_view.findViewById(R.id.frgtax_svc_linearlayout);
        mSvcAuto = m_view.findViewById(R.id.frgtax_rdb_svc_auto);
        mSvcManual = m_view.findViewById(R.id.frgtax_rdb_svc_manual);
        mSvcInclude = m_view.findViewById(R.id.frgtax_rdb_svc_include);
        mSvcNotInclude = m_view.findViewById(R.id.frgtax_rdb_svc_notinclude);
        mEdtSvcRate = m_view.findViewById(R.id.frgtax_edt_svcrate);

        mEdtInstallment = m_view.findViewById(R.id.frgtax_edt_installment);
        mEdtSignMoney = m_view.findViewById(R.id.frgtax_edt_nosign);

        mBtnSave = m_view.findViewById(R.id.frgtax_btn_save);
        // Only the save button and the listeners attached later in init() are wired here; clear()
        // finds the views again but relies on these attachments.
        mBtnSave.setOnClickListener(onClickListener);


        taxLayout = m_view.findViewById(R.id.tax_layout);
        // 인증확인
        mbtn_btn_pref_ok = m_view.findViewById(R.id.btn_btn_pref_ok);
        mPasswd = m_view.findViewById(R.id.prefpass_inputpasswd);
        mbtn_btn_pref_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (main2Activity != null) {
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 500) return;
                        mLastClickTime = SystemClock.elapsedRealtime();

                        main2Activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.d(TAG, e.toString());
                }
            }
        });

        // Mode segment taps only change the highlight, mUIUse and section visibility, and nothing
        // is stored until save; UISetting right after BtnProductSelect sees the new mUIUse because
        // that runnable runs at once on the UI thread.
        mBtnProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BtnProductSelect(1);

                UISetting();
            }
        });

        mBtnCommon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BtnProductSelect(0);

                UISetting();
            }
        });

        mBtnAppToApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BtnProductSelect(2);
                UISetting();
            }
        });

        try {
            if (main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPasswd.setText("");

                        // Same load sequence as clear(); it runs before the switch listeners are
                        // attached below, so setChecked during this first load does not call them.
                        if (getTaxInfo()) productSetting();
                        else {
                            initsetting();
                            productSetting();
                        }

                        mFallbackInclude.setBackgroundResource(R.drawable.segmentbtnleft_out);
                        mFallbackNotInclude.setBackgroundResource(R.drawable.segmentbtnright_out);

                        mFallbackInclude.setTextColor(Color.parseColor("#000000"));
                        mFallbackNotInclude.setTextColor(Color.parseColor("#000000"));

                        if (main2Activity != null) {
                            if (Setting.getPreference(main2Activity, "FALLBACK_USE").equals("0")) {
                                mFallbackUse = true;
                                mFallbackInclude.setBackgroundResource(R.drawable.segmentbtnleft_normal);
                                mFallbackInclude.setTextColor(Color.parseColor("#000000"));
                            } else {
                                mFallbackUse = false;
                                mFallbackNotInclude.setBackgroundResource(R.drawable.segmentbtnright_normal);
                                mFallbackNotInclude.setTextColor(Color.parseColor("#000000"));
                            }
                        } else {
                            mFallbackUse = true;
                            mFallbackInclude.setBackgroundResource(R.drawable.segmentbtnleft_normal);
                            mFallbackInclude.setTextColor(Color.parseColor("#000000"));
                        }

                        if (!Setting.getPreference(main2Activity, Constants.BRAVETO_PASSWORD).equals("")) {
                            Passwd = Setting.getPreference(main2Activity, Constants.BRAVETO_PASSWORD);
                        }

                        UISetting();
                        if (Setting.getPreference(main2Activity, "USB_TIME_OUT").equals("")) Setting.setPreference(main2Activity, "USB_TIME_OUT", "30");
                        if (Setting.getPreference(main2Activity, "CAT_TIME_OUT").equals("")) Setting.setPreference(main2Activity, "CAT_TIME_OUT", "30");
                        if (Setting.getPreference(main2Activity, "BLE_TIME_OUT").equals("")) Setting.setPreference(main2Activity, "BLE_TIME_OUT", "30");
                        if (Setting.getPreference(main2Activity, "SIGN_TIME_OUT").equals("")) Setting.setPreference(main2Activity, "SIGN_TIME_OUT", "30");

                        String base = Setting.getPreference(main2Activity, "APPLICATION_PAYMENT_DEVICE_TYPE");
                        if (!base.isEmpty() && base != "") Setting.g_PayDeviceType = Setting.PayDeviceType.valueOf(base);
                        else                               Setting.g_PayDeviceType = Setting.PayDeviceType.NONE;

                        try {
                            switch (Setting.g_PayDeviceType) {
                                case LINES:
                                    frgtax_edt_card_delay.setText(Setting.getPreference(main2Activity, "USB_TIME_OUT"));
                                    break;
                                case CAT:
                                    frgtax_edt_card_delay.setText(Setting.getPreference(main2Activity, "CAT_TIME_OUT"));
                                    break;
                                case BLE:
                                    frgtax_edt_card_delay.setText(Setting.getPreference(main2Activity, "BLE_TIME_OUT"));
                                    break;
                            }
                            frgtax_edt_sign_time.setText(Setting.getPreference(main2Activity, "SIGN_TIME_OUT"));

                        }catch (Exception e) {
                            Log.d(TAG, e.toString());
                        }

                    }
                });
            }
        } catch(Exception e) {
            Log.d(TAG, e.toString());
        }


        // After loading, toggling the VAT switch shows or hides the VAT options and tints the
        // switch; mvatUse changes here but is stored only by the save button. During clear(),
        // setChecked can call this listener when the stored value differs, which keeps the row and
        // the field in step.
        mSwtVAT.setOnCheckedChangeListener((button, isChecked) -> {
            try {
                if (main2Activity != null) {
                    main2Activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(isChecked) {
                                mLayoutVat.setVisibility(View.VISIBLE);
                                mvatUse = true;
                                mSwtVAT.setThumbTintList(AppCompatResources.getColorStateList(main2Activity, R.color.thumbcolor));
                                mSwtVAT.setTrackTintList(AppCompatResources.getColorStateList(main2Activity, R.color.thumbcolor));
                            }else{
                                mLayoutVat.setVisibility(View.GONE);
                                mvatUse = false;
                                mSwtVAT.setThumbTintList(AppCompatResources.getColorStateList(main2Activity, R.color.grey));
                                mSwtVAT.setTrackTintList(AppCompatResources.getColorStateList(main2Activity, R.color.grey));
                            }
                        }
                    });
                }
            } catch(Exception e) {
                Log.d(TAG, e.toString());
            }
        });

        // Same behaviour for the service charge switch, updating mSvcUse and the visibility of the
        // service option row.
        mSwtSVC.setOnCheckedChangeListener((button, isChecked) -> {
            try {
                if (main2Activity != null) {
                    main2Activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(isChecked) {
                                mLayoutSvc.setVisibility(View.VISIBLE);
                                mSvcUse = true;
                                mSwtSVC.setThumbTintList(AppCompatResources.getColorStateList(main2Activity, R.color.thumbcolor));
                                mSwtSVC.setTrackTintList(AppCompatResources.getColorStateList(main2Activity, R.color.thumbcolor));
                            }else{
                                mLayoutSvc.setVisibility(View.GONE);
                                mSvcUse = false;
                                mSwtSVC.setThumbTintList(AppCompatResources.getColorStateList(main2Activity, R.color.grey));
                                mSwtSVC.setTrackTintList(AppCompatResources.getColorStateList(main2Activity, R.color.grey));
                            }
                        }
                    });
                }
            } catch(Exception e) {
                Log.d(TAG, e.toString());
            }
        });

        // Each pair of segment buttons shares one listener that tells the halves apart by view id.
        mFallbackInclude.setOnClickListener(BtnFallbackListener);
        mFallbackNotInclude.setOnClickListener(BtnFallbackListener);

        mVatAuto.setOnClickListener(BtnVatAutoListener);
        mVatManual.setOnClickListener(BtnVatAutoListener);
        mVatInclude.setOnClickListener(BtnVatIncludeListener);
        mVatNotInclude.setOnClickListener(BtnVatIncludeListener);

        mSvcAuto.setOnClickListener(BtnSvcAutoListener);
        mSvcManual.setOnClickListener(BtnSvcAutoListener);
        mSvcInclude.setOnClickListener(BtnSvcIncludeListener);
        mSvcNotInclude.setOnClickListener(BtnSvcIncludeListener);
    }



    private void BtnProductSelect(int _product) {
        // Highlights one of the three mode segments and stores the mode in mUIUse. Any value other
        // than 1 or 2 highlights common but keeps the value as passed, for example 5 highlights
        // common and UISetting then also treats 5 as common.
        try {
            if (main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBtnCommon.setBackgroundResource(R.drawable.segmentbtnleft_out);
                        mBtnProduct.setBackgroundResource(R.drawable.segmentbtncenter_out);
                        mBtnAppToApp.setBackgroundResource(R.drawable.segmentbtnright_out);

                        mBtnCommon.setTextColor(Color.parseColor("#000000"));
                        mBtnProduct.setTextColor(Color.parseColor("#000000"));
                        mBtnAppToApp.setTextColor(Color.parseColor("#000000"));

                        // mUIUse is set inside the runnable, so a UISetting later in the same
                        // UI-thread turn reads the new mode.
                        mUIUse = _product;

                        if(_product == 1) {
                            mBtnProduct.setBackgroundResource(R.drawable.segmentbtncenter_normal);
                            mBtnProduct.setTextColor(Color.parseColor("#000000"));
                            frgtax_layout_apptoapp_count.setVisibility(View.GONE);
                        } else if (_product == 2) {
                            mBtnAppToApp.setBackgroundResource(R.drawable.segmentbtnright_normal);
                            mBtnAppToApp.setTextColor(Color.parseColor("#000000"));
                            frgtax_layout_apptoapp_count.setVisibility(View.GONE);
                        } else {
                            mBtnCommon.setBackgroundResource(R.drawable.segmentbtnleft_normal);
                            mBtnCommon.setTextColor(Color.parseColor("#000000"));
                            frgtax_layout_apptoapp_count.setVisibility(View.GONE);
                        }
                    }
                });
            }
        } catch(Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    private void UISetting() {
        // Touches views directly, without runOnUiThread, so it must be called on the UI thread;
        // while detached it does nothing. For example, mUIUse 1 leaves only the installment group
        // visible.
        if(main2Activity != null) {
            if(mUIUse == 1){
                mLayoutVatSet.setVisibility(View.GONE);
                mLayoutSvcSet.setVisibility(View.GONE);
                mLayoutInstSet.setVisibility(View.VISIBLE);
            } else if (mUIUse == 2) {
                mLayoutVatSet.setVisibility(View.GONE);
                mLayoutSvcSet.setVisibility(View.GONE);
                mLayoutInstSet.setVisibility(View.GONE);
            } else {
                mLayoutVatSet.setVisibility(View.VISIBLE);
                mLayoutSvcSet.setVisibility(View.VISIBLE);
                mLayoutInstSet.setVisibility(View.VISIBLE);
            }
        }

    }

    private void initsetting() {
        // Used when the tax database returns no record: shows the current field values, which
        // start as VAT on at 10 percent, service charge off at 0, and minimums of 5 and 5. The VAT
        // and service segments are reset to auto and included no matter what the mode and include
        // fields hold.
        try {
            if (main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mSwtVAT.setChecked(mvatUse);
                        if(mvatUse) {
                            mSwtVAT.setThumbTintList(AppCompatResources.getColorStateList(main2Activity, R.color.thumbcolor));
                            mSwtVAT.setTrackTintList(AppCompatResources.getColorStateList(main2Activity, R.color.thumbcolor));
                        }else{
                            mSwtVAT.setThumbTintList(AppCompatResources.getColorStateList(main2Activity, R.color.grey));
                            mSwtVAT.setTrackTintList(AppCompatResources.getColorStateList(main2Activity, R.color.grey));
                        }
                        // The VAT row is made visible and the service row hidden without
                        // consulting the switches; with the default field values these match the
                        // switch states.
                        mLayoutVat.setVisibility(View.VISIBLE);
                        BtnVatAuto(true);
                        BtnVatInclude(true);

                        mSwtSVC.setChecked(mSvcUse);
                        if(mSvcUse) {
                            mSwtSVC.setThumbTintList(AppCompatResources.getColorStateList(main2Activity, R.color.thumbcolor));
                            mSwtSVC.setTrackTintList(AppCompatResources.getColorStateList(main2Activity, R.color.thumbcolor));
                        }else{
                            mSwtSVC.setThumbTintList(AppCompatResources.getColorStateList(main2Activity, R.color.grey));
                            mSwtSVC.setTrackTintList(AppCompatResources.getColorStateList(main2Activity, R.color.grey));
                        }
                        mLayoutSvc.setVisibility(View.GONE);
                        BtnSvcAuto(true);
                        BtnSvcInclude(true);

                        // Rates and minimums come from the fields, so after a save in the same
                        // session they show the last saved values rather than the declared
                        // defaults.
                        mEdtVatRate.setText(String.valueOf(mvatRate));
                        mEdtSvcRate.setText(String.valueOf(msvcRate));
                        mEdtInstallment.setText(String.valueOf(mInstallMin));
                        mEdtSignMoney.setText(String.valueOf(mSignMin));
                    }
                });
            }
        } catch(Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    private void productSetting() {
        // Maps the stored mode string to mUIUse: PRODUCT_UI gives 1, APPTOAPP_UI gives 2, and
        // anything else, including empty, gives 0. mUIUse is also set directly so it is correct
        // even when BtnProductSelect does nothing because main2Activity is null.
        if (Setting.getPreference(main2Activity, "PRODUCT_COMMON_APPTOAPP").equals("PRODUCT_UI")) {
            mUIUse = 1;
            BtnProductSelect(1);
        } else if(Setting.getPreference(main2Activity, "PRODUCT_COMMON_APPTOAPP").equals("APPTOAPP_UI")){
            mUIUse = 2;
            BtnProductSelect(2);
        } else {
            mUIUse = 0;
            BtnProductSelect(0);
        }

        // A popup count of 2 is written on the first load; the second read falls back to "2"
        // should the stored value still read empty.
        if(Setting.getPreference(main2Activity, "APPTOAPP_POPUP_COUNT").equals("")) Setting.setPreference(main2Activity, "APPTOAPP_POPUP_COUNT", "2");

        String str = Setting.getPreference(main2Activity, "APPTOAPP_POPUP_COUNT").equals("") ? "2" : Setting.getPreference(main2Activity, "APPTOAPP_POPUP_COUNT") ;

        frgtax_edt_apptoapp_count.setText(str);
    }

    private boolean getTaxInfo() {
        // Dereferences main2Activity without a check, so it must only be called while attached, as
        // the load runnables do. An empty map means there is no stored record and returns false
        // with every field left untouched; otherwise the mTaxSdk getters supply the values shown.
        mTaxInfo                    = main2Activity.mBravetoPosSdk.mTaxSdk.readTaxSettingDB(getTAX_VERSION());

        if(mTaxInfo.size() == 0) return false;

        // Mode and include arrive as int codes with 0 meaning auto and included, the same codes
        // the save listener writes.
        setRadioButtonVatMode(main2Activity.mBravetoPosSdk.mTaxSdk.getUseVAT(), main2Activity.mBravetoPosSdk.mTaxSdk.getVATMode(), main2Activity.mBravetoPosSdk.mTaxSdk.getVATInclude());
        mEdtVatRate.setText(String.valueOf(main2Activity.mBravetoPosSdk.mTaxSdk.getVATRate()));

        setRadioButtonSvcMode(main2Activity.mBravetoPosSdk.mTaxSdk.getUseSVC(), main2Activity.mBravetoPosSdk.mTaxSdk.getSVCMode(), main2Activity.mBravetoPosSdk.mTaxSdk.getSVCInclude());
        mEdtSvcRate.setText(String.valueOf(main2Activity.mBravetoPosSdk.mTaxSdk.getSVCRate()));

        mEdtInstallment.setText(String.valueOf(main2Activity.mBravetoPosSdk.mTaxSdk.getMinInstallmentAmount()));
        mEdtSignMoney.setText(String.valueOf(main2Activity.mBravetoPosSdk.mTaxSdk.getMinNoSignAmount()));

        return true;
    }

    /** VAT 처리 */
    private void setRadioButtonVatMode(final boolean useValue, final int modeValue, final int includeValue) {
        // Applies stored VAT values to the switch, its tint, the option row and both segments, and
        // sets mvatUse, mVatMode and mvatInclude; any non-zero mode or include code counts as
        // manual or not included, so 2 behaves like 1.
        try {
            if (main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLayoutVat.setVisibility(useValue ? View.VISIBLE : View.GONE);
                        mSwtVAT.setChecked(useValue);
                        if(useValue) {
                            mSwtVAT.setThumbTintList(AppCompatResources.getColorStateList(main2Activity, R.color.thumbcolor));
                            mSwtVAT.setTrackTintList(AppCompatResources.getColorStateList(main2Activity, R.color.thumbcolor));
                        }else{
                            mSwtVAT.setThumbTintList(AppCompatResources.getColorStateList(main2Activity, R.color.grey));
                            mSwtVAT.setTrackTintList(AppCompatResources.getColorStateList(main2Activity, R.color.grey));
                        }

                        // mVatMode and mvatInclude are set here and again inside BtnVatAuto and
                        // BtnVatInclude, to the same values.
                        mvatUse = useValue;
                        mVatMode = (modeValue == 0 ? true : false);
                        if (modeValue == 0) BtnVatAuto(true);
                        else BtnVatAuto(false);

                        mvatInclude = (includeValue == 0 ? true : false);
                        if (includeValue == 0) BtnVatInclude(true);
                        else BtnVatInclude(false);
                    }
                });
            }
        } catch(Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /** 봉사료 처리 */
    private void setRadioButtonSvcMode(final boolean useValue, final int modeValue, final int includeValue) {
        // Service charge counterpart of setRadioButtonVatMode, with the same rule that only 0
        // means auto or included.
        try {
            if (main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLayoutSvc.setVisibility(useValue ? View.VISIBLE : View.GONE);
                        mSwtSVC.setChecked(useValue);
                        if(useValue) {
                            mSwtSVC.setThumbTintList(AppCompatResources.getColorStateList(main2Activity, R.color.thumbcolor));
                            mSwtSVC.setTrackTintList(AppCompatResources.getColorStateList(main2Activity, R.color.thumbcolor));
                        }else{
                            mSwtSVC.setThumbTintList(AppCompatResources.getColorStateList(main2Activity, R.color.grey));
                            mSwtSVC.setTrackTintList(AppCompatResources.getColorStateList(main2Activity, R.color.grey));
                        }
                        mSvcUse = useValue;
                        msvcMode = (modeValue == 0 ? true : false);
                        if (modeValue == 0) BtnSvcAuto(true);
                        else BtnSvcAuto(false);

                        msvcInclude = (includeValue == 0 ? true : false);
                        if (includeValue == 0) BtnSvcInclude(true);
                        else BtnSvcInclude(false);

                    }
                });
            }
        } catch(Exception e) {
            Log.d(TAG, e.toString());
        }
    }


    private void ShowDialog(final String _str) {
        // Shows a short Toast rather than a dialog and does nothing while detached, so validation
        // messages are not shown at that time.
        try {
            if (main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(main2Activity, _str, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch(Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    private String getTAX_VERSION() {
        // Returns a fixed key while attached and an empty string otherwise; saving and loading
        // both pass it, so a record is found only when both use the same key.
        if(main2Activity == null) return "";
        return "123456789";
    }
}
