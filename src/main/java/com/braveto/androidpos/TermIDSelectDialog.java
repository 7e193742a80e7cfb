/*
 * Shows up to eleven merchant terminal buttons plus an optional "all" button, and reports the
 * choice through DialogBoxListener. onCreate reads each slot's TID and store details from
 * preferences, using CAT_-prefixed keys when the device type is CAT. It hides slots that have no
 * TID and captures each slot's details in that button's click handler. Every button dismisses the
 * dialog and then calls exactly one listener method.
 */
package com.braveto.androidpos;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.braveto.androidpos.databinding.CustomTidSelectBinding;
import com.braveto.androidpos.sdk.Setting;

/**
 * 멀티 가맹점 TID 선택 다이얼로그 (최대 11개 가맹점 + 전체)
 */
public class TermIDSelectDialog extends Dialog {

    public interface DialogBoxListener {
        void onClickCancel(String _msg);

        void onClickConfirm(String _tid, String _storeName, String _storeAddr, String _storeNumber, String _storePhone, String _storeOwner);

        void onClickAll();
    }

    private final Context mCtx;
    /**
     * Decides whether btnTidselect11 is shown as the "all" choice.
     */
    private final boolean mAll;
    private final DialogBoxListener mListener;

    public TermIDSelectDialog(Context _ctx, boolean _all, DialogBoxListener _listener) {
        super(_ctx);
        mCtx = _ctx;
        mAll = _all;
        mListener = _listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        CustomTidSelectBinding binding = CustomTidSelectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Because back and outside touches are ignored, the dialog closes only through its
        // buttons, and each of them reports to the listener.
        setCancelable(false);

        // CAT terminals keep their merchant data under keys such as CAT_TID0, while other device
        // types use TID0.
        String cat = Setting.DeviceType(mCtx) == Setting.PayDeviceType.CAT ? "CAT_" : "";
        Button[] buttons = {binding.btnTidselect0, binding.btnTidselect1, binding.btnTidselect2, binding.btnTidselect3,
                binding.btnTidselect4, binding.btnTidselect5, binding.btnTidselect6, binding.btnTidselect7,
                binding.btnTidselect8, binding.btnTidselect9, binding.btnTidselect10};
        for (int i = 0; i < buttons.length; i++) {
            // Slot i reads keys ending in i, so button 3 uses TID3, STORE_NM3 and so on. An empty
            // TID marks the slot as unused, and its button is removed from the layout.
            String tid = Setting.getPreference(mCtx, cat + "TID" + i);
            if (tid.equals("")) {
                buttons[i].setVisibility(View.GONE);
                continue;
            }
            String name = Setting.getPreference(mCtx, cat + "STORE_NM" + i);
            String addr = Setting.getPreference(mCtx, cat + "STORE_ADDR" + i);
            String number = Setting.getPreference(mCtx, cat + "STORE_NO" + i);
            String phone = Setting.getPreference(mCtx, cat + "STORE_PHONE" + i);
            String owner = Setting.getPreference(mCtx, cat + "OWNER_NM" + i);
            buttons[i].setText(tid + " " + name);
            // The values are read once when the dialog is created, so preference changes made
            // while it is open are not seen.
            buttons[i].setOnClickListener(v -> {
                dismiss();
                mListener.onClickConfirm(tid, name, addr, number, phone, owner);
            });
        }
        binding.btnTidselect11.setText("전체");
        binding.btnTidselect11.setVisibility(mAll ? View.VISIBLE : View.GONE);
        binding.btnTidselect11.setOnClickListener(v -> {
            dismiss();
            mListener.onClickAll();
        });
        binding.btnTidselectCancel.setOnClickListener(v -> {
            dismiss();
            mListener.onClickCancel("가맹점 선택을 취소하였습니다");
        });
    }
}
