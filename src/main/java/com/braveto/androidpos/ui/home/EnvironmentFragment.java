/*
 * Runs the settings screen as a SlidingPaneLayout: the left side is an accordion of menu sections
 * (store, device, product, network, info), and the right side is a detail container that swaps in
 * settings fragments owned by Main2Activity. Tapping a section header expands it and collapses the
 * others, with the state kept in the is* flags. Most item taps first run onSlideClosed to reset
 * the current detail, then openDetails commits the new fragment under a string tag and opens the
 * pane. The stored PRODUCT_COMMON_APPTOAPP value decides which sections and which first detail
 * appear and sets the screen orientation, and UISetting reapplies it on every detail change.
 * Creating the view also resolves the stored payment device type and, when none is set and no USB
 * device is found, shows a setup dialog.
 */
package com.braveto.androidpos.ui.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentTransaction;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.R;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.sdk.Utils;
import com.braveto.androidpos.sdk.van.Constants;
import com.braveto.androidpos.ui.secui.BleFragment;
import com.braveto.androidpos.ui.secui.CatFragment;
import com.braveto.androidpos.ui.secui.IntegrityFragment;
import com.braveto.androidpos.ui.secui.MethodSetFragment;
import com.braveto.androidpos.ui.secui.NetworkFragment;
import com.braveto.androidpos.ui.secui.PassFragment;
import com.braveto.androidpos.ui.secui.PrintFragment;
import com.braveto.androidpos.ui.secui.ProductModifyFragment;
import com.braveto.androidpos.ui.secui.ProductRegistFragment;
import com.braveto.androidpos.ui.secui.StoreFragment;
import com.braveto.androidpos.ui.secui.TaxFragment;
import com.braveto.androidpos.ui.secui.UsbFragment;
import com.braveto.androidpos.ui.special.CommonDialog;

import java.text.MessageFormat;

/**
 * Must be hosted by Main2Activity, because onAttach casts the host to it. The fragment reaches
 * into that activity for the detail fragment instances it shows, the shared commonDialog, the SDK
 * object and the bottom navigation view.
 */
public class EnvironmentFragment extends Fragment {

    private static final String TAG = EnvironmentFragment.class.getSimpleName();

    /**
     * Tags passed to replace() for the detail container. onSlideClosed and onBackPressed compare
     * the current detail's tag against them, and closeProductFragment looks fragments up by them.
     * In this class the INTEGRITY, PASS, PRODUCTREGIST and PRODUCTMODIFY tags are only compared or
     * looked up, never used in a replace().
     */
    private static final String STORE_FRAGMENT_TAG = "storeFragment";
    private static final String TAX_FRAGMENT_TAG = "taxFragment";
    private static final String USB_FRAGMENT_TAG = "usbFragment";
    private static final String BLE_FRAGMENT_TAG = "bleFragment";
    private static final String CAT_FRAGMENT_TAG = "catFragment";
    private static final String PRINT_FRAGMENT_TAG = "printFragment";
    private static final String NETWORK_FRAGMENT_TAG = "networkFragment";
    private static final String METHODSET_FRAGMENT_TAG = "methodSetFragment";
    private static final String QNA_FRAGMENT_TAG = "qnaFragment";
    private static final String INTEGRITY_FRAGMENT_TAG = "integrityFragment";
    private static final String PASS_FRAGMENT_TAG = "passFragment";
    private static final String PRODUCTREGIST_FRAGMENT_TAG = "productRegistFragment";
    private static final String PRODUCTMODIFY_FRAGMENT_TAG = "productModifyFragment";

    /**
     * Root view from onCreateView. Every findViewById in init goes through it, so init must run
     * after the inflate.
     */
    View m_view;

    /**
     * Set in onAttach and set to null in onDetach. Click handlers and helpers test it for null and
     * return early, so taps that arrive after detach do nothing.
     */
    Main2Activity main2Activity;

    ScrollView mScrollView;
    ImageButton btnExit;

    /**
     * Accordion state, one flag per section header. Each header handler sets the other four flags
     * to false, so after any header tap at most one is true. isInfo starts true because init opens
     * the Info section expanded.
     */
    boolean isStore = false;
    boolean isDevice = false;
    boolean isNetwork = false;
    boolean isInfo = true;
    boolean isProduct = false;

    ImageView imgStore, imgTax, imgUsb, imgBle, imgCat, imgNet, imgPrint;
    /**
     * Arrow icons on the section headers: drop-up while the section is expanded, drop-down while
     * it is collapsed. The handlers keep them in step with the is* flags.
     */
    ImageView imgStoreDown, imgDeviceDown, imgNetworkDown, imgInfoDown, imgProductDown;

    /**
     * Outer wrappers of the menu groups, made visible by UISetting and onProductUISetting in every
     * mode.
     */
    private LinearLayout mLayoutAllStore, mLayoutAllDevice, mLayoutAllManager, mLayoutAllInfo;
    /**
     * Section header rows that expand or collapse their items. mLayoutProductAll wraps the product
     * group and is shown only when the mode is PRODUCT_UI.
     */
    private LinearLayout mLayoutStore, mLayoutDevice, mLayoutNetwork, mLayoutInfo, mLayoutProduct, mLayoutProductAll;
    /**
     * Menu item rows. Each one opens a detail fragment or an external page, and the one last
     * chosen is highlighted by clickTabChangeBackground.
     */
    private LinearLayout mLayoutStoreDown, mLayoutTaxDown, mLayoutUsbDown, mLayoutBleDown, mLayoutCatDown, mLayoutPrintDown, mLayoutNetworkDown, mLayoutInfoDown, mLayoutPrivacyDown, mLayoutProductDown, mLayoutQnaDown;

    /**
     * Right-hand detail pane. getFragment() returns the fragment now inside it, and its tag drives
     * the dispatch in onSlideClosed and onBackPressed.
     */
    FragmentContainerView mDetailContainer;
    /**
     * Public so other code can reach the pane. openDetails opens it and onSlideClosed or
     * onBackPressed close it.
     */
    public SlidingPaneLayout mSlide;

    public EnvironmentFragment() {
        // Required empty public constructor
    }

    /**
     * onAttach runs before onCreateView in the fragment lifecycle, so main2Activity is already set
     * when init reads it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        m_view = inflater.inflate(R.layout.fragment_environment, container, false);

        init();

        return m_view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // A host that is not a Main2Activity makes this cast throw ClassCastException.
        main2Activity = (Main2Activity) getActivity();
    }

    @Override
    public void onDetach() {
        //열려 있는 팝업 닫기
        try {
            // commonDialog belongs to the activity and may have been opened by init's device-setup
            // check. Dismissing it here stops the dialog from outliving the fragment.
            if (main2Activity != null) {
                if (main2Activity.commonDialog != null && main2Activity.commonDialog.isShowing()) {
                    main2Activity.commonDialog.dismiss();
                }
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }

        // The field is cleared only after super.onDetach, and from then on every null check in the
        // handlers stops further work.
        super.onDetach();
        main2Activity = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void init() {

        // Looked up before anything else because the runnable posted just below and openDetails
        // both use it.
        mSlide = (SlidingPaneLayout) m_view.findViewById(R.id.sliding_pane_layout);

        // Posted to the main looper, so it runs on a later loop turn after init, and the
        // synchronous openDetails call inside it, have returned. If the pane reports open at that
        // point it is closed, and then swiping is unlocked.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                //잠금모드 설정
                if (mSlide != null && mSlide.isOpen() == true) {
                    mSlide.close();
                }
                // Runs even when the close branch is skipped, so the lock mode is always set to
                // unlocked.
                mSlide.setLockMode(SlidingPaneLayout.LOCK_MODE_UNLOCKED);
            }
        });

        if (main2Activity != null) {
            Setting.setTopContext(main2Activity);
        }

        imgStore = (ImageView) m_view.findViewById(R.id.img_store);
        imgTax = (ImageView) m_view.findViewById(R.id.img_tax);
        imgUsb = (ImageView) m_view.findViewById(R.id.img_usb);
        imgBle = (ImageView) m_view.findViewById(R.id.img_ble);
        imgCat = (ImageView) m_view.findViewById(R.id.img_cat);
        imgNet = (ImageView) m_view.findViewById(R.id.img_network);

        // Locals captured by the runnable below. Its version line is filled in from Utils and
        // Constants.
        TextView appid = m_view.findViewById(R.id.env_app_version);
        TextView version = m_view.findViewById(R.id.env_app_version_date);

        mLayoutAllStore = (LinearLayout) m_view.findViewById(R.id.linear_store);
        mLayoutAllDevice = (LinearLayout) m_view.findViewById(R.id.linear_device);
        mLayoutAllManager = (LinearLayout) m_view.findViewById(R.id.linear_manager);
        mLayoutAllInfo = (LinearLayout) m_view.findViewById(R.id.linear_info);

        mLayoutStore = (LinearLayout) m_view.findViewById(R.id.linear_store_down);
        mLayoutDevice = (LinearLayout) m_view.findViewById(R.id.linear_device_down);
        mLayoutNetwork = (LinearLayout) m_view.findViewById(R.id.linear_network_down);
        mLayoutInfo = (LinearLayout) m_view.findViewById(R.id.linear_info_down);
        mLayoutProduct = (LinearLayout) m_view.findViewById(R.id.linear_product_down);
        mLayoutProductAll = (LinearLayout) m_view.findViewById(R.id.linear_product);

        imgStoreDown = (ImageView) m_view.findViewById(R.id.img_store_down);
        imgDeviceDown = (ImageView) m_view.findViewById(R.id.img_device_down);
        imgNetworkDown = (ImageView) m_view.findViewById(R.id.img_network_down);
        imgInfoDown = (ImageView) m_view.findViewById(R.id.img_info_down);
        imgProductDown = (ImageView) m_view.findViewById(R.id.img_product_down);

        mLayoutStoreDown = (LinearLayout) m_view.findViewById(R.id.btn_store_down);
        mLayoutTaxDown = (LinearLayout) m_view.findViewById(R.id.btn_tax_down);
        mLayoutUsbDown = (LinearLayout) m_view.findViewById(R.id.btn_usb_down);
        mLayoutBleDown = (LinearLayout) m_view.findViewById(R.id.btn_ble_down);
        mLayoutCatDown = (LinearLayout) m_view.findViewById(R.id.btn_cat_down);
        mLayoutPrintDown = (LinearLayout) m_view.findViewById(R.id.btn_print_down);
        mLayoutNetworkDown = (LinearLayout) m_view.findViewById(R.id.btn_network_down);
        mLayoutProductDown = (LinearLayout) m_view.findViewById(R.id.btn_product_down);
        mLayoutInfoDown = (LinearLayout) m_view.findViewById(R.id.btn_info_down);

        mLayoutPrivacyDown = (LinearLayout) m_view.findViewById(R.id.btn_privacy_down);
        mLayoutQnaDown = (LinearLayout) m_view.findViewById(R.id.btn_qna_down);

        mDetailContainer = (FragmentContainerView)  m_view.findViewById(R.id.detail_container);
        mScrollView = (ScrollView)m_view.findViewById(R.id.scrollview_environment);

        btnExit = m_view.findViewById(R.id.environment_btn_exit);

        // The exit button hands off to the activity's back handling rather than closing anything
        // in this fragment.
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (main2Activity != null) {
                    try {
                        main2Activity.onBackPressed();
                    } catch (Exception e) {
                        Log.d(TAG, e.toString());
                    }
                }
            }
        });

        //최초 실행 값 초기화
        isStore = false;
        // Reset on every view creation because a fragment instance keeps its field values when its
        // view is rebuilt. These values match the visibility the runnable below applies, where
        // only Info is expanded.
        isDevice = false;
        isNetwork = false;
        isInfo = true;
        isProduct = false;

        try {
            if (main2Activity != null) {
                // init runs on the main thread from onCreateView, so runOnUiThread runs this body
                // at once. An exception inside it is therefore caught by the catch below, and the
                // rest of the body is skipped.
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        //메인 버튼 환경설정 선택
                        main2Activity.binding.bottomNavigationView.setSelectedItemId(R.id.environment);

                        // Collapses the store and device items, and the network item, in line with
                        // the flags reset above.
                        mLayoutStoreDown.setVisibility(View.GONE);
                        mLayoutTaxDown.setVisibility(View.GONE);
                        mLayoutUsbDown.setVisibility(View.GONE);
                        mLayoutBleDown.setVisibility(View.GONE);
                        mLayoutCatDown.setVisibility(View.GONE);
                        mLayoutPrintDown.setVisibility(View.GONE);
                        mLayoutNetworkDown.setVisibility(View.GONE);

                        // Shows the Info section expanded, together with its privacy and Q&A rows,
                        // to match isInfo being true.
                        imgInfoDown.setImageResource(R.drawable.baseline_arrow_drop_up_36);
                        mLayoutInfoDown.setVisibility(View.VISIBLE);
                        mLayoutPrivacyDown.setVisibility(View.VISIBLE);
                        mLayoutQnaDown.setVisibility(View.VISIBLE);

                        mLayoutProductDown.setVisibility(View.GONE);

                        //환경설정 첫페이지 소프트웨어 버전 출력
                        appid.setText(Utils.getAppID());
                        // MessageFormat fills {0} with the version constant minus its first two
                        // characters. The app date is appended into the pattern text itself. For
                        // example, a constant "AB34" and a date D give "v134(D)". A constant
                        // shorter than two characters makes substring throw, and the catch below
                        // logs it.
                        version.setText(MessageFormat.format("v1{0}(" + Utils.getAppDate() + ")", Constants.TEST_SOREWAREVERSION.substring(2)));

                        //UI 설정값에 따라 우측화면 처리
                        if (Setting.getPreference(main2Activity, "PRODUCT_COMMON_APPTOAPP").equals("PRODUCT_UI")) {
                            //화면 닫기
                            onSlideClosed();

                            //좌측 filter에서 첫 페이지 보이기
                            FragmentTransaction transaction = getChildFragmentManager().beginTransaction()
                                    .setReorderingAllowed(true)
                                    .replace(R.id.detail_container, main2Activity.storeFragment, STORE_FRAGMENT_TAG);
                            // PRODUCT_UI branch: shows the store detail and highlights its item,
                            // and the product group is made visible below. The store section
                            // itself stays collapsed because isStore is false. onSlideClosed runs
                            // first, and while the container is still empty its own catch absorbs
                            // the failed tag lookup.
                            openDetails(transaction);

                            //좌측 메뉴중 첫번째 아이템인 매장정보 선택
                            clickTabChangeBackground(mLayoutStoreDown);

                            //제품 관리 메뉴 보이기
                            mLayoutProductAll.setVisibility(View.VISIBLE);

                        } else if (Setting.getPreference(main2Activity, "PRODUCT_COMMON_APPTOAPP").equals("APPTOAPP_UI")) {

                            //화면 닫기
                            onSlideClosed();

                            // APPTOAPP_UI branch: the first detail depends on the configured
                            // device type. NONE and BLE open the Bluetooth page, LINES opens USB
                            // and CAT opens the CAT page.
                            switch (Setting.DeviceType(main2Activity)) {

                                case NONE:
                                case BLE:
                                    //좌측 filter에서 첫 페이지 보이기
                                    FragmentTransaction fragTransaction = getChildFragmentManager().beginTransaction()
                                            .setReorderingAllowed(true)
                                            .replace(R.id.detail_container, main2Activity.bleFragment, BLE_FRAGMENT_TAG);
                                    // Highlighting the BLE row does not expand the device section,
                                    // because isDevice stays false.
                                    openDetails(fragTransaction);

                                    //좌측 장치 메뉴중 블루투스 선택
                                    clickTabChangeBackground(mLayoutBleDown);

                                    break;

                                // fragTransaction, declared in the case above, is shared across
                                // the cases because they are all in one switch scope.
                                case LINES:
                                    fragTransaction = getChildFragmentManager().beginTransaction()
                                            .setReorderingAllowed(true)
                                            .replace(R.id.detail_container, main2Activity.usbFragment, USB_FRAGMENT_TAG);
                                    openDetails(fragTransaction);

                                    //좌측 장치 메뉴중 USB 선택
                                    clickTabChangeBackground(mLayoutUsbDown);
                                    break;
                                case CAT:
                                    fragTransaction = getChildFragmentManager().beginTransaction()
                                            .setReorderingAllowed(true)
                                            .replace(R.id.detail_container, main2Activity.catFragment, CAT_FRAGMENT_TAG);
                                    openDetails(fragTransaction);

                                    //좌측 장치 메뉴중 CAT 선택
                                    clickTabChangeBackground(mLayoutCatDown);
                                    break;
                                // Any other device type commits nothing and highlights nothing, so
                                // the detail pane keeps whatever it held.
                                default:
                                    break;
                            }

                            //제품 관리 메뉴 숨기기
                            mLayoutProductAll.setVisibility(View.GONE);

                        } else {

                            //화면 닫기
                            onSlideClosed();

                            //좌측 filter에서 첫 페이지 보이기
                            FragmentTransaction transaction = getChildFragmentManager().beginTransaction()
                                    .setReorderingAllowed(true)
                                    .replace(R.id.detail_container, main2Activity.storeFragment, STORE_FRAGMENT_TAG);
                            // Any other mode value, an empty one included, behaves like PRODUCT_UI
                            // and opens the store detail, but the product group stays hidden.
                            openDetails(transaction);

                            //좌측 메뉴중 첫번째 아이템인 매장정보 선택
                            clickTabChangeBackground(mLayoutStoreDown);

                            //제품 관리 메뉴 숨기기
                            mLayoutProductAll.setVisibility(View.GONE);

                        }

                        //UI 설정값에 따른 UI 설정을 한번 더 적용
                        UISetting();
                    }
                });
            }
        } catch (Exception e) {
            // Also catches failures from inside the runnable, since it ran inline on this thread.
            Log.d(TAG, e.toString());
        }

        //매장 정보
        mLayoutStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clicks already arrive on the main thread, so this runOnUiThread runs its body at
                // once. The same holds for the other header handlers.
                try {
                    if (main2Activity != null) {
                        main2Activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Toggles the store section. A second tap on an expanded store
                                // header collapses both of its items and turns the arrow back
                                // down.
                                if (isStore == true) {
                                    isStore = false;

                                    mLayoutStoreDown.setVisibility(View.GONE);
                                    mLayoutTaxDown.setVisibility(View.GONE);

                                    imgStoreDown.setImageResource(R.drawable.baseline_arrow_drop_down_36);

                                } else {
                                    isStore = true;

                                    // When expanding, the store item row is hidden in APPTOAPP_UI
                                    // and shown in every other mode. The tax row below is shown in
                                    // all modes.
                                    if (Setting.getPreference(main2Activity, "PRODUCT_COMMON_APPTOAPP").equals("PRODUCT_UI")) {
                                        mLayoutStoreDown.setVisibility(View.VISIBLE);
                                    } else {

                                        if (Setting.getPreference(main2Activity, "PRODUCT_COMMON_APPTOAPP").equals("APPTOAPP_UI")) {
                                            mLayoutStoreDown.setVisibility(View.GONE);
                                        } else {
                                            mLayoutStoreDown.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    mLayoutTaxDown.setVisibility(View.VISIBLE);

                                    imgStoreDown.setImageResource(R.drawable.baseline_arrow_drop_up_36);
                                }

                                // Collapses every other section whatever the toggle result. For
                                // example, with the device section open, a store tap hides the
                                // USB, BLE, CAT and print rows and sets isDevice to false.
                                isDevice = false;
                                isNetwork = false;
                                isInfo = false;
                                isProduct = false;

                                mLayoutUsbDown.setVisibility(View.GONE);
                                mLayoutBleDown.setVisibility(View.GONE);
                                mLayoutCatDown.setVisibility(View.GONE);
                                mLayoutPrintDown.setVisibility(View.GONE);
                                mLayoutNetworkDown.setVisibility(View.GONE);
                                mLayoutInfoDown.setVisibility(View.GONE);

                                mLayoutPrivacyDown.setVisibility(View.GONE);
                                mLayoutQnaDown.setVisibility(View.GONE);

                                mLayoutProductDown.setVisibility(View.GONE);

                                imgProductDown.setImageResource(R.drawable.baseline_arrow_drop_down_36);

                                imgDeviceDown.setImageResource(R.drawable.baseline_arrow_drop_down_36);
                                imgNetworkDown.setImageResource(R.drawable.baseline_arrow_drop_down_36);
                                imgInfoDown.setImageResource(R.drawable.baseline_arrow_drop_down_36);
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.d(TAG, e.toString());
                }
            }
        });


        //거래 장치
        mLayoutDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Device header handler, following the same toggle-then-collapse-others pattern as
                // the store header.
                try {
                    if (main2Activity != null) {
                        main2Activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The device section owns four rows: USB, BLE, CAT and print. All
                                // four are shown or hidden together.
                                if (isDevice == true) {
                                    isDevice = false;

                                    mLayoutUsbDown.setVisibility(View.GONE);
                                    mLayoutBleDown.setVisibility(View.GONE);
                                    mLayoutCatDown.setVisibility(View.GONE);
                                    mLayoutPrintDown.setVisibility(View.GONE);

                                    imgDeviceDown.setImageResource(R.drawable.baseline_arrow_drop_down_36);
                                } else {
                                    isDevice = true;

                                    mLayoutUsbDown.setVisibility(View.VISIBLE);
                                    mLayoutBleDown.setVisibility(View.VISIBLE);
                                    mLayoutCatDown.setVisibility(View.VISIBLE);
                                    mLayoutPrintDown.setVisibility(View.VISIBLE);

                                    imgDeviceDown.setImageResource(R.drawable.baseline_arrow_drop_up_36);
                                }

                                // Closes the store, network, info and product sections and resets
                                // their arrows, even when this tap collapsed the device section.
                                isStore = false;
                                isNetwork = false;
                                isInfo = false;
                                isProduct = false;

                                mLayoutStoreDown.setVisibility(View.GONE);
                                mLayoutTaxDown.setVisibility(View.GONE);
                                mLayoutNetworkDown.setVisibility(View.GONE);
                                mLayoutInfoDown.setVisibility(View.GONE);
                                mLayoutPrivacyDown.setVisibility(View.GONE);
                                mLayoutQnaDown.setVisibility(View.GONE);

                                mLayoutProductDown.setVisibility(View.GONE);

                                imgProductDown.setImageResource(R.drawable.baseline_arrow_drop_down_36);

                                imgStoreDown.setImageResource(R.drawable.baseline_arrow_drop_down_36);
                                imgNetworkDown.setImageResource(R.drawable.baseline_arrow_drop_down_36);
                                imgInfoDown.setImageResource(R.drawable.baseline_arrow_drop_down_36);
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.d(TAG, e.toString());
                }
            }
        });

        //제품 관리
        mLayoutProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (main2Activity != null) {
                        main2Activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The product section holds a single row, which opens the
                                // method-set detail.
                                if (isProduct == true) {
                                    isProduct = false;

                                    mLayoutProductDown.setVisibility(View.GONE);

                                    imgProductDown.setImageResource(R.drawable.baseline_arrow_drop_down_36);

                                } else {
                                    isProduct = true;

                                    mLayoutProductDown.setVisibility(View.VISIBLE);

                                    imgProductDown.setImageResource(R.drawable.baseline_arrow_drop_up_36);

                                }

                                // Product header taps collapse the other four sections the same
                                // way the other headers do.
                                isDevice = false;
                                isNetwork = false;
                                isInfo = false;
                                isStore = false;

                                mLayoutStoreDown.setVisibility(View.GONE);
                                mLayoutTaxDown.setVisibility(View.GONE);
                                mLayoutUsbDown.setVisibility(View.GONE);
                                mLayoutBleDown.setVisibility(View.GONE);
                                mLayoutCatDown.setVisibility(View.GONE);
                                mLayoutPrintDown.setVisibility(View.GONE);
                                mLayoutNetworkDown.setVisibility(View.GONE);
                                mLayoutInfoDown.setVisibility(View.GONE);

                                mLayoutPrivacyDown.setVisibility(View.GONE);
                                mLayoutQnaDown.setVisibility(View.GONE);

                                imgStoreDown.setImageResource(R.drawable.baseline_arrow_drop_down_36);
                                imgDeviceDown.setImageResource(R.drawable.baseline_arrow_drop_down_36);
                                imgNetworkDown.setImageResource(R.drawable.baseline_arrow_drop_down_36);
                                imgInfoDown.setImageResource(R.drawable.baseline_arrow_drop_down_36);
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.d(TAG, e.toString());
                }
            }
        });

        //네트워크
        mLayoutNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (main2Activity != null) {
                        main2Activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The network section holds a single row that opens the network
                                // detail.
                                if (isNetwork == true) {
                                    isNetwork = false;

                                    mLayoutNetworkDown.setVisibility(View.GONE);

                                    imgNetworkDown.setImageResource(R.drawable.baseline_arrow_drop_down_36);
                                } else {
                                    isNetwork = true;

                                    mLayoutNetworkDown.setVisibility(View.VISIBLE);

                                    imgNetworkDown.setImageResource(R.drawable.baseline_arrow_drop_up_36);
                                }

                                // Hides every row outside the network section and points the other
                                // arrows down.
                                isDevice = false;
                                isStore = false;
                                isInfo = false;
                                isProduct = false;

                                mLayoutStoreDown.setVisibility(View.GONE);
                                mLayoutTaxDown.setVisibility(View.GONE);
                                mLayoutUsbDown.setVisibility(View.GONE);
                                mLayoutBleDown.setVisibility(View.GONE);
                                mLayoutCatDown.setVisibility(View.GONE);
                                mLayoutPrintDown.setVisibility(View.GONE);
                                mLayoutInfoDown.setVisibility(View.GONE);

                                mLayoutPrivacyDown.setVisibility(View.GONE);
                                mLayoutQnaDown.setVisibility(View.GONE);

                                mLayoutProductDown.setVisibility(View.GONE);

                                imgProductDown.setImageResource(R.drawable.baseline_arrow_drop_down_36);

                                imgStoreDown.setImageResource(R.drawable.baseline_arrow_drop_down_36);
                                imgDeviceDown.setImageResource(R.drawable.baseline_arrow_drop_down_36);
                                imgInfoDown.setImageResource(R.drawable.baseline_arrow_drop_down_36);
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.d(TAG, e.toString());
                }
            }
        });

        //정보
        mLayoutInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (main2Activity != null) {
                        main2Activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The Info section holds three rows (info, privacy and Q&A) that
                                // expand and collapse as one.
                                if (isInfo == true) {
                                    isInfo = false;

                                    mLayoutInfoDown.setVisibility(View.GONE);

                                    imgInfoDown.setImageResource(R.drawable.baseline_arrow_drop_down_36);

                                    mLayoutPrivacyDown.setVisibility(View.GONE);
                                    mLayoutQnaDown.setVisibility(View.GONE);

                                } else {
                                    isInfo = true;

                                    mLayoutInfoDown.setVisibility(View.VISIBLE);

                                    imgInfoDown.setImageResource(R.drawable.baseline_arrow_drop_up_36);

                                    mLayoutPrivacyDown.setVisibility(View.VISIBLE);
                                    mLayoutQnaDown.setVisibility(View.VISIBLE);
                                }

                                // Collapses the store, device, network and product sections,
                                // matching the other header handlers.
                                isDevice = false;
                                isStore = false;
                                isNetwork = false;
                                isProduct = false;

                                mLayoutStoreDown.setVisibility(View.GONE);
                                mLayoutTaxDown.setVisibility(View.GONE);
                                mLayoutUsbDown.setVisibility(View.GONE);
                                mLayoutBleDown.setVisibility(View.GONE);
                                mLayoutCatDown.setVisibility(View.GONE);
                                mLayoutPrintDown.setVisibility(View.GONE);
                                mLayoutNetworkDown.setVisibility(View.GONE);

                                mLayoutProductDown.setVisibility(View.GONE);

                                imgProductDown.setImageResource(R.drawable.baseline_arrow_drop_down_36);

                                imgStoreDown.setImageResource(R.drawable.baseline_arrow_drop_down_36);
                                imgDeviceDown.setImageResource(R.drawable.baseline_arrow_drop_down_36);
                                imgNetworkDown.setImageResource(R.drawable.baseline_arrow_drop_down_36);
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.d(TAG, e.toString());
                }
            }
        });

        // Store item. The order matters: onSlideClosed clears state in the detail now showing and
        // closes the pane, then the new fragment is committed and the pane reopened, and finally
        // the row is highlighted.
        mLayoutStoreDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // After detach there is no activity to take the fragment instance from, so the tap
                // is ignored.
                if (main2Activity == null) {
                    return;
                }

                try {
                    // The return value is ignored. Even when onSlideClosed only steps back inside
                    // the store page and returns false, the replace below still runs.
                    onSlideClosed();
                } catch (Exception e) {
                    Log.d(TAG, e.toString());
                }

                // Wrapped in its own try so that a failed commit still lets the highlight step
                // run.
                try {
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction()
                            .setReorderingAllowed(true)
                            .replace(R.id.detail_container, main2Activity.storeFragment, STORE_FRAGMENT_TAG);
                    openDetails(transaction);
                } catch (Exception e) {
                    Log.d(TAG, e.toString());
                }

                // The highlight runs whether or not the commit succeeded.
                clickTabChangeBackground(mLayoutStoreDown);

            }
        });
        // Tax item: the same close-replace-open-highlight sequence, using the activity's
        // taxFragment. Failures inside onSlideClosed and openDetails are caught within those
        // methods.
        mLayoutTaxDown.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (main2Activity == null) {
                    return;
                }

                // Resets the tax-independent state of the current detail, such as a store
                // sub-view, before the swap.
                onSlideClosed();

                FragmentTransaction transaction = getChildFragmentManager().beginTransaction()
                        .setReorderingAllowed(true)
                        .replace(R.id.detail_container, main2Activity.taxFragment, TAX_FRAGMENT_TAG);
                openDetails(transaction);

                clickTabChangeBackground(mLayoutTaxDown);

            }
        });
        // USB item in the device section. It swaps in usbFragment under USB_FRAGMENT_TAG so that
        // onSlideClosed can later find it and clear it.
        mLayoutUsbDown.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (main2Activity == null) {
                    return;
                }

                onSlideClosed();

                FragmentTransaction transaction = getChildFragmentManager().beginTransaction()
                        .setReorderingAllowed(true)
                        .replace(R.id.detail_container, main2Activity.usbFragment, USB_FRAGMENT_TAG);
                openDetails(transaction);

                clickTabChangeBackground(mLayoutUsbDown);

            }
        });
        // BLE item. It swaps in bleFragment, the same instance init shows first in APPTOAPP_UI for
        // NONE and BLE devices.
        mLayoutBleDown.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (main2Activity == null) {
                    return;
                }

                onSlideClosed();

                FragmentTransaction transaction = getChildFragmentManager().beginTransaction()
                        .setReorderingAllowed(true)
                        .replace(R.id.detail_container, main2Activity.bleFragment, BLE_FRAGMENT_TAG);
                openDetails(transaction);

                clickTabChangeBackground(mLayoutBleDown);

            }
        });
        // CAT item. It swaps in catFragment under CAT_FRAGMENT_TAG.
        mLayoutCatDown.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (main2Activity == null) {
                    return;
                }

                onSlideClosed();

                FragmentTransaction transaction = getChildFragmentManager().beginTransaction()
                        .setReorderingAllowed(true)
                        .replace(R.id.detail_container, main2Activity.catFragment, CAT_FRAGMENT_TAG);
                openDetails(transaction);

                clickTabChangeBackground(mLayoutCatDown);

            }
        });
        // Print item, the fourth row of the device section. It swaps in printFragment.
        mLayoutPrintDown.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (main2Activity == null) {
                    return;
                }

                onSlideClosed();

                FragmentTransaction transaction = getChildFragmentManager().beginTransaction()
                        .setReorderingAllowed(true)
                        .replace(R.id.detail_container, main2Activity.printFragment, PRINT_FRAGMENT_TAG);
                openDetails(transaction);

                clickTabChangeBackground(mLayoutPrintDown);

            }
        });
        // Network item. It swaps in networkFragment under NETWORK_FRAGMENT_TAG.
        mLayoutNetworkDown.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (main2Activity == null) {
                    return;
                }

                onSlideClosed();

                FragmentTransaction transaction = getChildFragmentManager().beginTransaction()
                        .setReorderingAllowed(true)
                        .replace(R.id.detail_container, main2Activity.networkFragment, NETWORK_FRAGMENT_TAG);
                openDetails(transaction);

                clickTabChangeBackground(mLayoutNetworkDown);

            }
        });

        // Product item. Unlike the other items it does not call onSlideClosed first, so the
        // previous detail's clear() is not run before the method-set page replaces it.
        mLayoutProductDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (main2Activity == null) {
                    return;
                }

                // The same methodSetFragment instance is shown again by closeProductFragment after
                // a product register or modify page is removed.
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction()
                        .setReorderingAllowed(true)
                        .replace(R.id.detail_container, main2Activity.methodSetFragment, METHODSET_FRAGMENT_TAG);
                openDetails(transaction);

                clickTabChangeBackground(mLayoutProductDown);
            }
        });

        // Privacy row. It closes the current detail and opens a web page in an external viewer.
        // The detail container and the row highlight are left unchanged.
        mLayoutPrivacyDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (main2Activity == null) {
                    return;
                }

                onSlideClosed();

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://pos-vendor.example/sub/privacy.php"));
                // The start is issued through the activity, and the flag asks Android to run the
                // viewer as a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                main2Activity.startActivity(intent);
            }
        });

        // Q&A row. QNA_FRAGMENT_TAG has no branch in onSlideClosed or onBackPressed, so closing
        // this page clears nothing in it and only closes the pane.
        mLayoutQnaDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (main2Activity == null) {
                    return;
                }

                onSlideClosed();

                // Committed via openDetails like the other items, so UISetting and the pane
                // opening apply here too.
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction()
                        .setReorderingAllowed(true)
                        .replace(R.id.detail_container, main2Activity.qnaFragment, QNA_FRAGMENT_TAG);
                openDetails(transaction);

                clickTabChangeBackground(mLayoutQnaDown);
            }
        });

        //장치 설정이 완료되지 않았을 경우(NONE), USB 장치가 없으면 장치설정 안내 팝업 출력
        try {
            // This block is the last work in init, so returning here skips only the device-type
            // check.
            if (main2Activity == null) {
                return;
            }

            // An empty stored value maps to NONE. Any other value is passed to Enum.valueOf, and a
            // string that names no constant throws IllegalArgumentException; the outer catch logs
            // it and g_PayDeviceType keeps its previous value.
            String strDeviceType = Setting.getPreference(main2Activity, "APPLICATION_PAYMENT_DEVICE_TYPE");
            if (strDeviceType.isEmpty() || strDeviceType.equals("")) {
                Setting.g_PayDeviceType = Setting.PayDeviceType.NONE;

            } else {
                // The stored text must match a constant name exactly, for example "LINES".
                Setting.g_PayDeviceType = Enum.valueOf(Setting.PayDeviceType.class, strDeviceType);
            }

            // Only NONE leads to any action. Every configured type skips both the USB probe and
            // the dialog.
            switch (Setting.g_PayDeviceType) {
                case NONE:

                    //USB 장치가 연결되어 있으면 유선으로 설정
                    if (main2Activity.mBravetoPosSdk.getUsbDevice() > 0 && main2Activity.mBravetoPosSdk.mDevicesList.size() > 0) {
                        //유선기 처리
                        Setting.g_PayDeviceType = Setting.PayDeviceType.LINES;
                        // Both checks must pass: the SDK reports a USB device and its device list
                        // is non-empty. The device type is then saved as "LINES", the enum name,
                        // so that the valueOf above reads it back on the next run.
                        Setting.setPreference(main2Activity, "APPLICATION_PAYMENT_DEVICE_TYPE", String.valueOf(Setting.g_PayDeviceType));

                        // Shows the bottom navigation and selects the settings entry again now
                        // that a device is configured.
                        main2Activity.bottomNavigationView.setVisibility(View.VISIBLE);
                        main2Activity.binding.bottomNavigationView.setSelectedItemId(R.id.environment);
                        // Leaves the switch so the setup dialog below is not shown.
                        break;
                    }

                    //장치설정 안내 팝업
                    try {
                        if (main2Activity != null) {
                            main2Activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // Creates a dialog only when none is already showing, so
                                    // repeated view creation does not stack dialogs. The empty
                                    // branch does nothing.
                                    if (main2Activity.commonDialog != null && main2Activity.commonDialog.isShowing()) {

                                    } else {
                                        // Stored in the activity's commonDialog field so that
                                        // onDetach can dismiss it. All three listener callbacks
                                        // are empty, so the dialog closes without triggering
                                        // anything in this fragment.
                                        main2Activity.commonDialog = new CommonDialog(main2Activity, getString(R.string.app_name), "\uc7a5\uce58\uc124\uc815\uc744 \uc644\ub8cc\ud558\uc5ec\uc57c \ud569\ub2c8\ub2e4", "\ud655\uc778", false, new CommonDialog.CommonDialogBoxListener() {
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
                                        // Shown from the main thread because the enclosing
                                        // runnable runs there.
                                        main2Activity.commonDialog.show();
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        Log.d(TAG, e.toString());
                    }
                    // Ends the NONE case after the dialog attempt, whether or not a dialog was
                    // created.
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            // Catches the valueOf failure above as well as errors from the USB probe.
            Log.d(TAG, "commonDialog open fail_1 : " + e);
        }
    }


    /**
     * Only delegates to the framework. No layout or state is rebuilt on a configuration change
     * here.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 상세 화면 프래그먼트 적용 후 슬라이드 열기
     */
    public void openDetails(FragmentTransaction ft) {
        // Every detail swap in this class goes through this method.
        try {
            // Mode visibility and orientation are reapplied on each detail change, so a mode
            // preference changed inside a detail page takes effect on the next swap.
            UISetting();

            // When the pane is already open, the swap happens without a transition animation.
            if (mSlide.isOpen()) {
                ft.setTransition(FragmentTransaction.TRANSIT_NONE);
            }
            // commitAllowingStateLoss does not throw if the activity has already saved its state.
            // In that case the change may not survive a restore.
            ft.commitAllowingStateLoss();
            // Opened after the commit so that the pane shows the new fragment.
            mSlide.open();
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * 자식 프래그먼트 닫기
     * 제품등록과 변경은 자식으로 출력되므로 현재 열린 자식프래그먼트를 확인해서 닫기
     */
    public void closeProductFragment() {

        // Posts the work to the main looper, so callers on any thread can invoke it and the
        // fragment work runs on a later main-loop turn.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                // The register and modify pages are removed in separate transactions and separate
                // try blocks, so a failure in one does not stop the other.
                try {
                    //등록
                    Fragment fragment1 = getChildFragmentManager().findFragmentByTag(PRODUCTREGIST_FRAGMENT_TAG);
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    // A transaction is begun even when no fragment is found. It is committed only
                    // when there is something to remove.
                    if (fragment1 != null) {
                        transaction.remove(fragment1);
                        transaction.commit();
                    }
                } catch (Exception e) {
                    Log.d(TAG, e.toString());
                }

                // The outer try protects the method-set swap and the menu reset that follow the
                // modify-page removal.
                try {
                    try {
                        //변경
                        Fragment fragment1 = getChildFragmentManager().findFragmentByTag(PRODUCTMODIFY_FRAGMENT_TAG);
                        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                        if (fragment1 != null) {
                            transaction.remove(fragment1);
                            transaction.commit();
                        }
                    } catch (Exception e) {
                        Log.d(TAG, e.toString());
                    }

                    // After the removal, the product section's method-set page becomes the detail
                    // again and the pane is reopened.
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction()
                            .setReorderingAllowed(true)
                            .replace(R.id.detail_container, main2Activity.methodSetFragment, METHODSET_FRAGMENT_TAG);
                    openDetails(transaction);

                    //제품 관리 메뉴 열기
                    isProduct = true;
                    mLayoutProductDown.setVisibility(View.VISIBLE);
                    imgProductDown.setImageResource(R.drawable.baseline_arrow_drop_up_36);

                    // The other flags are cleared so that the next header tap toggles from a
                    // consistent state.
                    isDevice = false;
                    isNetwork = false;
                    isInfo = false;
                    isStore = false;
                    mLayoutStoreDown.setVisibility(View.GONE);
                    mLayoutTaxDown.setVisibility(View.GONE);
                    mLayoutUsbDown.setVisibility(View.GONE);
                    mLayoutBleDown.setVisibility(View.GONE);
                    mLayoutCatDown.setVisibility(View.GONE);
                    mLayoutPrintDown.setVisibility(View.GONE);
                    mLayoutNetworkDown.setVisibility(View.GONE);
                    mLayoutInfoDown.setVisibility(View.GONE);
                    mLayoutPrivacyDown.setVisibility(View.GONE);
                    mLayoutQnaDown.setVisibility(View.GONE);

                    imgStoreDown.setImageResource(R.drawable.baseline_arrow_drop_down_36);
                    imgDeviceDown.setImageResource(R.drawable.baseline_arrow_drop_down_36);
                    imgNetworkDown.setImageResource(R.drawable.baseline_arrow_drop_down_36);
                    imgInfoDown.setImageResource(R.drawable.baseline_arrow_drop_down_36);

                    //좌측 제품 관리 메뉴 선택
                    clickTabChangeBackground(mLayoutProductDown);

                    UISetting();
                } catch (Exception e) {
                    Log.d(TAG, e.toString());
                }
            }
        });
    }

    /**
     * 좌측 메뉴 전체를 UI 설정값에 따라 출력 여부 설정
     */
    public void onProductUISetting() {
        // Like the visibility part of UISetting, it shows all group wrappers, but it also restores
        // the store item when isStore is true and sets the product group by mode. It does not
        // change orientation.
        if (main2Activity != null) {
            if (Setting.getPreference(main2Activity, "PRODUCT_COMMON_APPTOAPP").equals("PRODUCT_UI")) {
                mLayoutAllStore.setVisibility(View.VISIBLE);
                mLayoutAllDevice.setVisibility(View.VISIBLE);
                mLayoutAllManager.setVisibility(View.VISIBLE);
                mLayoutAllInfo.setVisibility(View.VISIBLE);

                // In PRODUCT_UI the store item reappears only if the store section was expanded. A
                // collapsed section's visibility is left as it was.
                if (isStore == true) {
                    mLayoutStoreDown.setVisibility(View.VISIBLE);
                }

                mLayoutProductAll.setVisibility(View.VISIBLE);
            } else {
                // APPTOAPP_UI hides the store item even when isStore is true, and hides the
                // product group.
                if (Setting.getPreference(main2Activity, "PRODUCT_COMMON_APPTOAPP").equals("APPTOAPP_UI")) {
                    mLayoutAllStore.setVisibility(View.VISIBLE);
                    mLayoutStoreDown.setVisibility(View.GONE);
                    mLayoutAllDevice.setVisibility(View.VISIBLE);
                    mLayoutAllManager.setVisibility(View.VISIBLE);
                    mLayoutAllInfo.setVisibility(View.VISIBLE);

                    mLayoutProductAll.setVisibility(View.GONE);
                } else {
                    mLayoutAllStore.setVisibility(View.VISIBLE);

                    if (isStore == true) {
                        mLayoutStoreDown.setVisibility(View.VISIBLE);
                    }

                    mLayoutAllDevice.setVisibility(View.VISIBLE);
                    mLayoutAllManager.setVisibility(View.VISIBLE);
                    mLayoutAllInfo.setVisibility(View.VISIBLE);

                    mLayoutProductAll.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Returns false when it only stepped back inside the detail and left the pane open (store
     * sub-view, integrity page). It returns true otherwise, including when an exception was
     * caught, for example when the container is empty and getFragment() yields null.
     */
    public boolean onSlideClosed() {
        try {
            UISetting();

            // The tag is read before any branch, so an empty container fails here and ends in the
            // catch without closing the pane.
            Log.d(TAG, mDetailContainer.getFragment().getTag());
            // The store page has a second level. If mLayout_Down is visible, one close returns it
            // to the info level, and only a later close clears the page and closes the pane.
            if (mDetailContainer.getFragment().getTag().equals(STORE_FRAGMENT_TAG)) {
                StoreFragment fragment = (StoreFragment) mDetailContainer.getFragment();
                if (fragment.mLayout_Down.getVisibility() == View.VISIBLE) {
                    fragment.mLayout_Down.setVisibility(View.GONE);
                    fragment.mLayout_Info.setVisibility(View.VISIBLE);
                    fragment.clearDownInfo();
                    // The pane stays open because the close only went back one level inside the
                    // store page.
                    return false;
                } else {
                    fragment.clear();

                }
            } else if (mDetailContainer.getFragment().getTag().equals(USB_FRAGMENT_TAG)) {
                UsbFragment fragment = (UsbFragment) mDetailContainer.getFragment();
                fragment.clear();
            } else if (mDetailContainer.getFragment().getTag().equals(BLE_FRAGMENT_TAG)) {
                BleFragment fragment = (BleFragment) mDetailContainer.getFragment();
                fragment.clear();
            } else if (mDetailContainer.getFragment().getTag().equals(CAT_FRAGMENT_TAG)) {
                CatFragment fragment = (CatFragment) mDetailContainer.getFragment();
                fragment.clear();
            } else if (mDetailContainer.getFragment().getTag().equals(PRINT_FRAGMENT_TAG)) {
                PrintFragment fragment = (PrintFragment) mDetailContainer.getFragment();
                fragment.clear();
            } else if (mDetailContainer.getFragment().getTag().equals(TAX_FRAGMENT_TAG)) {
                TaxFragment fragment = (TaxFragment) mDetailContainer.getFragment();
                fragment.clear();
            } else if (mDetailContainer.getFragment().getTag().equals(NETWORK_FRAGMENT_TAG)) {
                NetworkFragment fragment = (NetworkFragment) mDetailContainer.getFragment();
                fragment.clear();
            } else if (mDetailContainer.getFragment().getTag().equals(INTEGRITY_FRAGMENT_TAG)) {
                // The integrity page handles the close itself through GoDevice, and the pane is
                // left open.
                IntegrityFragment fragment = (IntegrityFragment) mDetailContainer.getFragment();
                fragment.GoDevice();
                return false;
            } else if (mDetailContainer.getFragment().getTag().equals(METHODSET_FRAGMENT_TAG)) {
                MethodSetFragment fragment = (MethodSetFragment) mDetailContainer.getFragment();
                fragment.clear();
            } else if (mDetailContainer.getFragment().getTag().equals(PASS_FRAGMENT_TAG)) {
                PassFragment fragment = (PassFragment) mDetailContainer.getFragment();
                fragment.clear();
            } else if (mDetailContainer.getFragment().getTag().equals(PRODUCTREGIST_FRAGMENT_TAG)) {
                ProductRegistFragment fragment = (ProductRegistFragment) mDetailContainer.getFragment();
                fragment.clear();
            } else if (mDetailContainer.getFragment().getTag().equals(PRODUCTMODIFY_FRAGMENT_TAG)) {
                ProductModifyFragment fragment = (ProductModifyFragment) mDetailContainer.getFragment();
                fragment.clear();
            }

            // Reached for every other tag, including ones with no branch such as the Q&A tag. The
            // pane closes in all those cases.
            if (!mDetailContainer.getFragment().getTag().equals(INTEGRITY_FRAGMENT_TAG)) {
                mSlide.close();
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
        // True means the close was carried out, or was abandoned because an error was logged.
        return true;
    }

    //정보 화면 디테일 뒤로가기 세팅, 기타 일때는 정보화면 종료
    public void onBackPressed() {

        // Mirrors onSlideClosed with two differences: the register page exits through RegistExit
        // and then closes the pane, and the modify page first leaves its edit view. Nothing is
        // returned, so the caller cannot tell whether the pane closed.
        try {
            UISetting();
            Log.d(TAG, mDetailContainer.getFragment().getTag());
            if (mDetailContainer.getFragment().getTag().equals(STORE_FRAGMENT_TAG)) {
                StoreFragment fragment = (StoreFragment) mDetailContainer.getFragment();
                if (fragment.mLayout_Down.getVisibility() == View.VISIBLE) {
                    fragment.mLayout_Down.setVisibility(View.GONE);
                    fragment.mLayout_Info.setVisibility(View.VISIBLE);
                    fragment.clearDownInfo();
                    return;
                } else {
                    fragment.clear();

                }
            } else if (mDetailContainer.getFragment().getTag().equals(USB_FRAGMENT_TAG)) {
                UsbFragment fragment = (UsbFragment) mDetailContainer.getFragment();
                fragment.clear();
            } else if (mDetailContainer.getFragment().getTag().equals(BLE_FRAGMENT_TAG)) {
                BleFragment fragment = (BleFragment) mDetailContainer.getFragment();
                fragment.clear();
            } else if (mDetailContainer.getFragment().getTag().equals(CAT_FRAGMENT_TAG)) {
                CatFragment fragment = (CatFragment) mDetailContainer.getFragment();
                fragment.clear();
            } else if (mDetailContainer.getFragment().getTag().equals(PRINT_FRAGMENT_TAG)) {
                PrintFragment fragment = (PrintFragment) mDetailContainer.getFragment();
                fragment.clear();
            } else if (mDetailContainer.getFragment().getTag().equals(TAX_FRAGMENT_TAG)) {
                TaxFragment fragment = (TaxFragment) mDetailContainer.getFragment();
                fragment.clear();
            } else if (mDetailContainer.getFragment().getTag().equals(NETWORK_FRAGMENT_TAG)) {
                NetworkFragment fragment = (NetworkFragment) mDetailContainer.getFragment();
                fragment.clear();
            } else if (mDetailContainer.getFragment().getTag().equals(INTEGRITY_FRAGMENT_TAG)) {
                IntegrityFragment fragment = (IntegrityFragment) mDetailContainer.getFragment();
                fragment.GoDevice();
                return;
            } else if (mDetailContainer.getFragment().getTag().equals(METHODSET_FRAGMENT_TAG)) {
                MethodSetFragment fragment = (MethodSetFragment) mDetailContainer.getFragment();
                fragment.clear();
            } else if (mDetailContainer.getFragment().getTag().equals(PASS_FRAGMENT_TAG)) {
                PassFragment fragment = (PassFragment) mDetailContainer.getFragment();
                fragment.clear();
            } else if (mDetailContainer.getFragment().getTag().equals(PRODUCTREGIST_FRAGMENT_TAG)) {
                // RegistExit replaces the clear() call that onSlideClosed uses for this tag, and
                // the pane still closes afterwards.
                ProductRegistFragment fragment = (ProductRegistFragment) mDetailContainer.getFragment();
                fragment.RegistExit();
            } else if (mDetailContainer.getFragment().getTag().equals(PRODUCTMODIFY_FRAGMENT_TAG)) {
                ProductModifyFragment fragment = (ProductModifyFragment) mDetailContainer.getFragment();
                // With the edit view visible, back only leaves editing and the pane stays open. A
                // second back clears the page and closes the pane.
                if (fragment.mLayout_Modify.getVisibility() == View.VISIBLE) {
                    fragment.ModifyExit();
                    return;
                } else {
                    fragment.clear();
                }

            }

            // Same rule as onSlideClosed: every tag except the integrity page closes the pane.
            if (!mDetailContainer.getFragment().getTag().equals(INTEGRITY_FRAGMENT_TAG)) {
                mSlide.close();
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Two passes keyed on the mode preference. The first sets menu visibility: all four group
     * wrappers are shown in every mode, and APPTOAPP_UI also hides the store item. The second sets
     * orientation.
     */
    private void UISetting() {

        if (main2Activity != null) {
            if (Setting.getPreference(main2Activity, "PRODUCT_COMMON_APPTOAPP").equals("PRODUCT_UI")) {
                mLayoutAllStore.setVisibility(View.VISIBLE);
                mLayoutAllDevice.setVisibility(View.VISIBLE);
                mLayoutAllManager.setVisibility(View.VISIBLE);
                mLayoutAllInfo.setVisibility(View.VISIBLE);
            } else {
                if (Setting.getPreference(main2Activity, "PRODUCT_COMMON_APPTOAPP").equals("APPTOAPP_UI")) {

                    mLayoutAllStore.setVisibility(View.VISIBLE);
                    mLayoutStoreDown.setVisibility(View.GONE);
                    mLayoutAllDevice.setVisibility(View.VISIBLE);
                    mLayoutAllManager.setVisibility(View.VISIBLE);
                    mLayoutAllInfo.setVisibility(View.VISIBLE);
                } else {

                    mLayoutAllStore.setVisibility(View.VISIBLE);
                    mLayoutAllDevice.setVisibility(View.VISIBLE);
                    mLayoutAllManager.setVisibility(View.VISIBLE);
                    mLayoutAllInfo.setVisibility(View.VISIBLE);
                }
            }
        }

        // The preference is read again for the orientation pass, so both passes see the stored
        // value at the time of the call.
        if (main2Activity != null) {
            if (Setting.getPreference(main2Activity, "PRODUCT_COMMON_APPTOAPP").equals("PRODUCT_UI")) {

                // PRODUCT_UI locks the activity to landscape, using the sensor to choose between
                // the two landscape directions.
                main2Activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

            } else {

                if (Setting.getPreference(main2Activity, "PRODUCT_COMMON_APPTOAPP").equals("APPTOAPP_UI")) {

                    // Every other mode, including an unrecognised value, gives orientation back to
                    // the user's setting.
                    main2Activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                } else {

                    main2Activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                }
            }
        }

    }

    /**
     * Resets every item row to the plain stroke background, then marks the one passed in. The
     * privacy row is neither reset nor highlighted, because it opens an external page.
     */
    private void clickTabChangeBackground(LinearLayout _layout) {

        try {
            if (main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Resetting all rows before marking one leaves exactly one highlighted row
                        // among those listed, even after a mode change moves the first selection.
                        mLayoutStoreDown.setBackgroundResource(R.drawable.bottom_stroke);
                        mLayoutTaxDown.setBackgroundResource(R.drawable.bottom_stroke);
                        mLayoutUsbDown.setBackgroundResource(R.drawable.bottom_stroke);
                        mLayoutBleDown.setBackgroundResource(R.drawable.bottom_stroke);
                        mLayoutCatDown.setBackgroundResource(R.drawable.bottom_stroke);
                        mLayoutNetworkDown.setBackgroundResource(R.drawable.bottom_stroke);
                        mLayoutPrintDown.setBackgroundResource(R.drawable.bottom_stroke);
                        mLayoutProductDown.setBackgroundResource(R.drawable.bottom_stroke);
                        mLayoutQnaDown.setBackgroundResource(R.drawable.bottom_stroke);

                        // _layout is captured by the runnable. Passing a row that is missing from
                        // the reset list would leave it highlighted after later selections.
                        _layout.setBackgroundResource(R.drawable.table_outline_grey_solid_green);
                    }
                });
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }
}
