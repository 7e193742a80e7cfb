/*
 * Lets the user pick one of three UI types on first run. Each image button swaps to its pressed
 * image on touch down. On touch up it restores the normal image and, if the debounce allows,
 * applies that button's type string. Applying stores the type under PRODUCT_COMMON_APPTOAPP, the
 * same key PermissionFragment checks, then sets bottom menu visibility and screen orientation.
 * Finally it hands off to the activity's CheckAppToApp. The host activity reference is set in
 * onAttach and cleared in onDetach, and each action stops while it is null.
 */
package com.braveto.androidpos.ui.first;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.R;
import com.braveto.androidpos.databinding.FragmentSelectUiBinding;
import com.braveto.androidpos.sdk.Setting;

public class SelectUIFragment extends Fragment {

    private static final String TAG = "SelectUIFragment";
    private FragmentSelectUiBinding binding;
    private Main2Activity main2Activity;
    /**
     * Time of the last accepted touch-up, shared by all three buttons, so a tap on one also
     * debounces the others.
     */
    private long mLastClickTime = 0;

    public static SelectUIFragment newInstance() {
        return new SelectUIFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Main2Activity) {
            main2Activity = (Main2Activity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        main2Activity = null;
    }

    /**
     * DataBinding 뷰 설정 및 메소드 실행
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSelectUiBinding.inflate(inflater, container, false);
        initUI();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null; // 메모리 누수 방지
    }

    /**
     * UI 버튼 설정
     */
    private void initUI() {
        // These type strings are the values UISetting compares against; COMMON_UI matches neither
        // check there.
        setupButton(binding.selectuiBtnCommon, R.raw.common_up, R.raw.common_dn, "COMMON_UI");
        setupButton(binding.selectuiBtnProduct, R.raw.product_up, R.raw.product_dn, "PRODUCT_UI");
        setupButton(binding.selectuiBtnApptoapp, R.raw.apptoapp_up, R.raw.apptoapp_dn, "APPTOAPP_UI");
    }

    /**
     * 버튼 이벤트 처리
     */
    private void setupButton(View button, int upImage, int downImage, String uiType) {
        // The listener always returns false, leaving the event to the view's own handling.
        button.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    // The normal image is restored before the debounce check, so even an ignored
                    // rapid tap releases visually.
                    setImageView((ImageView) button, upImage);
                    // For example, touch-ups at 5,000 ms and 5,400 ms give a 400 ms gap, so the
                    // second is ignored without updating the timestamp.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
                        return false;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    applyUIType(uiType);
                    break;
                case MotionEvent.ACTION_DOWN:
                    setImageView((ImageView) button, downImage);
                    break;

            }
            return false;
        });
    }

    /**
     * UI 타입 저장 및 화면 전환
     */
    private void applyUIType(String uiType) {
        if (main2Activity == null) {
            return;
        }
        // Must be saved first, because UISetting reads the value back from preferences rather than
        // taking it as a parameter.
        Setting.setPreference(main2Activity, "PRODUCT_COMMON_APPTOAPP", uiType);
        UISetting();
        main2Activity.CheckAppToApp();
    }

    private void setImageView(ImageView imageView, int imageResId) {
        // Loading is skipped when the fragment is not added, since Glide.with on a fragment needs
        // it attached, or when no view is given.
        if (!isAdded() || imageView == null) return; // Fragment가 연결되었는지 확인
        Glide.with(this)
                .load(imageResId)
                .into(imageView);
    }

    private void UISetting() {
        if(main2Activity == null) {
            return;
        }
        String appliedUI = Setting.getPreference(main2Activity, "PRODUCT_COMMON_APPTOAPP");
        boolean isProductUI = appliedUI.equals("PRODUCT_UI");
        boolean isAPPTOAPPUI = appliedUI.equals("APPTOAPP_UI");
        // MenuItem 가시성 설정
        main2Activity.bottomNavigationView.getMenu().findItem(R.id.trade).setVisible(isProductUI);
        main2Activity.bottomNavigationView.getMenu().findItem(R.id.calendar).setVisible(isProductUI);

        //상품 UI는 가로 고정, 그 외에는 사용자 설정 방향
        int layoutSize = isProductUI ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_USER;
        // For example, PRODUCT_UI gives sensor landscape, while APPTOAPP_UI gives user
        // orientation.
        main2Activity.setRequestedOrientation(layoutSize);
        // Any type that is neither PRODUCT_UI nor APPTOAPP_UI, such as COMMON_UI, ends with user
        // orientation.
        if(isProductUI == false && isAPPTOAPPUI == false) {
            main2Activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }
    }




}
