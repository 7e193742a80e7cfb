/*
 * Shows and edits merchant records in up to 11 slots stored as preferences, and fills a slot by
 * downloading its record with a D10 request. Each key gets a "CAT_" prefix when the pay device
 * type is CAT and, in multi mode, a slot-number suffix; in single mode every slot maps to the
 * unsuffixed keys. Edits, deletes and downloads all go through SaveStore, which in multi mode also
 * copies the lowest filled slot into the unsuffixed main keys through SetMainStore. The screen
 * switches between the info scroll view and a download form: clear returns to the info view and
 * StoreInfoUI redraws every slot from preferences. Registration checks the form, sends the
 * request, and Res_Store_Download maps the reply fields onto the slot's keys.
 */
package com.braveto.androidpos.ui.secui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.R;
import com.braveto.androidpos.databinding.CustomStoreInfoBinding;
import com.braveto.androidpos.databinding.FragmentStoreBinding;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.sdk.Utils;
import com.braveto.androidpos.sdk.van.Constants;

import java.util.List;

/**
 * 가맹점 정보 화면 : 단일/복수(최대 11개) 가맹점 정보 표시, 가맹점 다운로드(D10)로 TID 와 가맹점 정보 등록,
 * 가맹점명/주소/전화번호/대표자 수정, 삭제. CAT 장치는 CAT_ 설정값을 쓴다.
 * 복수 가맹점은 TID0..10 등에 저장하고, 첫번째 가맹점을 대표 가맹점(TID, STORE_NM ...)으로 둔다.
 */
public class StoreFragment extends Fragment {
    private static final String TAG = StoreFragment.class.getSimpleName();
    /**
     * Number of slots, numbered 0 to 10; it must equal the number of rows in each view array built
     * in init.
     */
    private static final int MAX_STORE = 11;
    /** 가맹점 설정값 이름과 가맹점 다운로드 응답(D15)에서의 필드 위치 */
    private static final String[] KEYS = {"TID", "STORE_NO", "STORE_NM", "STORE_ADDR", "STORE_PHONE", "OWNER_NM"};
    /**
     * FIELDS[k] is the index in the reply data list that holds KEYS[k], so the two arrays must
     * stay aligned. For example, STORE_NM at position 2 reads _data.get(24).
     */
    private static final int[] FIELDS = {23, 26, 24, 25, 27, 28};

    Main2Activity main2Activity;
    FragmentStoreBinding binding;
    public LinearLayout mLayout_Down;
    public ScrollView mLayout_Info;
    EditText mEdt_Tid, mEdt_Bsn, mEdt_Srl;
    LinearLayout[] mLinear_Store;
    /**
     * Indexed as [slot][key], with the inner order matching KEYS.
     */
    TextView[][] mTvw_Store;
    Button[] mBtn_Add, mBtn_Edit, mBtn_Delete;
    /**
     * Trimmed form values, set by CheckCode and then sent by Registration.
     */
    private String mTid = "", mStoreNumber = "", mSerialNumber = "";
    /** 다운로드할 가맹점 칸 */
    private int mStoreIndex = 0;
    private long mLastClickTime = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        main2Activity = (Main2Activity) getActivity();
    }

    @Override
    public void onDetach() {
        // clear runs before main2Activity is nulled, because clear returns early and does nothing
        // once the activity reference is gone.
        clear();
        super.onDetach();
        main2Activity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentStoreBinding.inflate(inflater, container, false);
        init();
        return binding.getRoot();
    }

    private void init() {
        Setting.setTopContext(main2Activity);
        FragmentStoreBinding b = binding;
        mLayout_Down = b.layoutStoreDown;
        mLayout_Info = b.layoutStoreScroll;
        mEdt_Tid = b.storeinfoEdtTid;
        mEdt_Bsn = b.storeinfoEdtBsn;
        mEdt_Srl = b.storeinfoEdtSrl;
        mLinear_Store = new LinearLayout[]{b.storeLinearStore00, b.storeLinearStore01, b.storeLinearStore02, b.storeLinearStore03,
                b.storeLinearStore04, b.storeLinearStore05, b.storeLinearStore06, b.storeLinearStore07, b.storeLinearStore08,
                b.storeLinearStore09, b.storeLinearStore10};
        // KEYS 순서 : TID, 사업자번호, 가맹점명, 주소, 전화번호, 대표자
        mTvw_Store = new TextView[][]{
                {b.storeinfoTvwTid, b.storeinfoTvwBsn, b.storeinfoTvwStorename, b.storeinfoTvwStoreaddr, b.storeinfoTvwStorephone, b.storeinfoTvwStoreowner},
                {b.storeinfoTvwTid01, b.storeinfoTvwBsn01, b.storeinfoTvwStorename01, b.storeinfoTvwStoreaddr01, b.storeinfoTvwStorephone01, b.storeinfoTvwStoreowner01},
                {b.storeinfoTvwTid02, b.storeinfoTvwBsn02, b.storeinfoTvwStorename02, b.storeinfoTvwStoreaddr02, b.storeinfoTvwStorephone02, b.storeinfoTvwStoreowner02},
                {b.storeinfoTvwTid03, b.storeinfoTvwBsn03, b.storeinfoTvwStorename03, b.storeinfoTvwStoreaddr03, b.storeinfoTvwStorephone03, b.storeinfoTvwStoreowner03},
                {b.storeinfoTvwTid04, b.storeinfoTvwBsn04, b.storeinfoTvwStorename04, b.storeinfoTvwStoreaddr04, b.storeinfoTvwStorephone04, b.storeinfoTvwStoreowner04},
                {b.storeinfoTvwTid05, b.storeinfoTvwBsn05, b.storeinfoTvwStorename05, b.storeinfoTvwStoreaddr05, b.storeinfoTvwStorephone05, b.storeinfoTvwStoreowner05},
                {b.storeinfoTvwTid06, b.storeinfoTvwBsn06, b.storeinfoTvwStorename06, b.storeinfoTvwStoreaddr06, b.storeinfoTvwStorephone06, b.storeinfoTvwStoreowner06},
                {b.storeinfoTvwTid07, b.storeinfoTvwBsn07, b.storeinfoTvwStorename07, b.storeinfoTvwStoreaddr07, b.storeinfoTvwStorephone07, b.storeinfoTvwStoreowner07},
                {b.storeinfoTvwTid08, b.storeinfoTvwBsn08, b.storeinfoTvwStorename08, b.storeinfoTvwStoreaddr08, b.storeinfoTvwStorephone08, b.storeinfoTvwStoreowner08},
                {b.storeinfoTvwTid09, b.storeinfoTvwBsn09, b.storeinfoTvwStorename09, b.storeinfoTvwStoreaddr09, b.storeinfoTvwStorephone09, b.storeinfoTvwStoreowner09},
                {b.storeinfoTvwTid10, b.storeinfoTvwBsn10, b.storeinfoTvwStorename10, b.storeinfoTvwStoreaddr10, b.storeinfoTvwStorephone10, b.storeinfoTvwStoreowner10}};
        mBtn_Add = new Button[]{b.storeinfoBtnAdd, b.storeinfoBtnAdd01, b.storeinfoBtnAdd02, b.storeinfoBtnAdd03, b.storeinfoBtnAdd04,
                b.storeinfoBtnAdd05, b.storeinfoBtnAdd06, b.storeinfoBtnAdd07, b.storeinfoBtnAdd08, b.storeinfoBtnAdd09, b.storeinfoBtnAdd10};
        mBtn_Edit = new Button[]{b.storeinfoBtnEdit, b.storeinfoBtnEdit01, b.storeinfoBtnEdit02, b.storeinfoBtnEdit03, b.storeinfoBtnEdit04,
                b.storeinfoBtnEdit05, b.storeinfoBtnEdit06, b.storeinfoBtnEdit07, b.storeinfoBtnEdit08, b.storeinfoBtnEdit09, b.storeinfoBtnEdit10};
        mBtn_Delete = new Button[]{b.storeinfoBtnDelete, b.storeinfoBtnDelete01, b.storeinfoBtnDelete02, b.storeinfoBtnDelete03,
                b.storeinfoBtnDelete04, b.storeinfoBtnDelete05, b.storeinfoBtnDelete06, b.storeinfoBtnDelete07, b.storeinfoBtnDelete08,
                b.storeinfoBtnDelete09, b.storeinfoBtnDelete10};

        // Each listener captures its own final index, so the buttons in row i always act on slot
        // i.
        for (int i = 0; i < MAX_STORE; i++) {
            final int index = i;
            mBtn_Add[i].setOnClickListener(v -> DownLayoutShow(index));
            mBtn_Edit[i].setOnClickListener(v -> StoreInfoEdit(index));
            mBtn_Delete[i].setOnClickListener(v -> StoreDelete(index));
        }
        // The top download button always fills slot 0.
        b.storeBtnDown.setOnClickListener(v -> DownLayoutShow(0));
        b.storeBtnCommon.setOnClickListener(v -> SetMultiStore(false));
        b.storeBtnMulti.setOnClickListener(v -> SetMultiStore(true));
        // Shows the first hidden row. A revealed row that is never filled is hidden again by the
        // next StoreInfoUI, which shows slots 1 to 10 only in multi mode and only when they hold a
        // TID.
        b.btnPlus.setOnClickListener(v -> {
            for (LinearLayout layout : mLinear_Store) {
                if (layout.getVisibility() == View.GONE) {
                    layout.setVisibility(View.VISIBLE);
                    return;
                }
            }
            ShowDialog("가맹점은 최대 " + MAX_STORE + "개까지 등록할 수 있습니다");
        });
        b.storeinfoBtnGetsrl.setOnClickListener(v -> GetSerial());
        b.storeinfoBtnRegist.setOnClickListener(v -> Registration());
        b.storeinfoBtnExit.setOnClickListener(v -> clear());
        // First draw of the saved records, with the download form hidden.
        clear();
    }

    /** 가맹점 정보 화면으로 되돌리고 저장된 값으로 다시 표시 */
    public void clear() {
        // Returns early when the view or the activity is gone, since the redraw needs both.
        if (binding == null || main2Activity == null) return;
        mLayout_Down.setVisibility(View.GONE);
        mLayout_Info.setVisibility(View.VISIBLE);
        clearDownInfo();
        StoreInfoUI();
    }

    /** 가맹점 다운로드 입력값 지우기 */
    public void clearDownInfo() {
        if (binding == null) return;
        mEdt_Tid.setText("");
        mEdt_Bsn.setText("");
        mEdt_Srl.setText("");
    }

    private String prefix() {
        return Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT ? "CAT_" : "";
    }

    private boolean isMulti() {
        // Any non-empty MULTI_STORE value means multi mode; SetMultiStore writes either "Y" or "".
        return !Setting.getPreference(main2Activity, prefix() + "MULTI_STORE").equals("");
    }

    /** 화면의 가맹점 칸에 해당하는 설정값 끝자리 (단일 가맹점은 없음) */
    private String slot(int _index) {
        // For example, slot 3 in multi mode reads "TID3", while in single mode every slot reads
        // "TID", so only row 0 is meaningful.
        return isMulti() ? String.valueOf(_index) : "";
    }

    private String getStore(String _key, int _index) {
        // Builds the full key; for example, a CAT device in multi mode reading STORE_NM for slot 2
        // uses "CAT_STORE_NM2".
        return Setting.getPreference(main2Activity, prefix() + _key + slot(_index));
    }

    private void StoreInfoUI() {
        boolean multi = isMulti();
        for (int i = 0; i < MAX_STORE; i++) {
            boolean has = !getStore("TID", i).equals("");
            // Row 0 is always shown so that single mode and an empty multi list still have a row
            // with an add button.
            mLinear_Store[i].setVisibility(i == 0 || (multi && has) ? View.VISIBLE : View.GONE);
            for (int k = 0; k < KEYS.length; k++) mTvw_Store[i][k].setText(getStore(KEYS[k], i));
            // A slot with a TID offers edit and delete; an empty slot offers only add.
            mBtn_Add[i].setVisibility(has ? View.GONE : View.VISIBLE);
            mBtn_Edit[i].setVisibility(has ? View.VISIBLE : View.GONE);
            mBtn_Delete[i].setVisibility(has ? View.VISIBLE : View.GONE);
        }
        binding.btnPlus.setVisibility(multi ? View.VISIBLE : View.GONE);
        // Only the button for the other mode is enabled, so tapping the current mode does nothing.
        binding.storeBtnCommon.setEnabled(multi);
        binding.storeBtnMulti.setEnabled(!multi);
        binding.txtStoreTitle.setText(multi ? R.string.lbl_store_btn_multi : R.string.lbl_store_btn_common);
    }

    /** 단일/복수 가맹점 전환. 복수로 바꿀 때 단일 가맹점 정보는 첫번째 칸으로 옮긴다 */
    private void SetMultiStore(boolean _multi) {
        String p = prefix();
        // The single record is copied into slot 0 only when slot 0 has no TID, so existing multi
        // data is not overwritten. Switching back to single keeps the unsuffixed keys, which in
        // multi mode SetMainStore keeps equal to the first filled slot.
        if (_multi && Setting.getPreference(main2Activity, p + "TID0").equals("")) {
            for (String key : KEYS) Setting.setPreference(main2Activity, p + key + "0", Setting.getPreference(main2Activity, p + key));
        }
        Setting.setPreference(main2Activity, p + "MULTI_STORE", _multi ? "Y" : "");
        StoreInfoUI();
    }

    private void SaveStore(int _index, String[] _values) {
        for (int k = 0; k < KEYS.length; k++) {
            // _values must be in KEYS order and hold at least KEYS.length entries.
            Setting.setPreference(main2Activity, prefix() + KEYS[k] + slot(_index), _values[k]);
        }
        // In single mode the unsuffixed keys were written directly above, so there is no main
        // store to update.
        if (isMulti()) SetMainStore();
    }

    /** 복수 가맹점 : 첫번째로 등록된 가맹점을 대표 가맹점으로 (결제 화면의 가맹점 등록 확인, 영수증 기본값) */
    private void SetMainStore() {
        String p = prefix();
        int first = -1;
        // The scan goes downward, so the last assignment leaves the lowest filled slot. For
        // example, with TID2 and TID5 set, first ends at 2.
        for (int i = MAX_STORE - 1; i >= 0; i--) {
            if (!Setting.getPreference(main2Activity, p + "TID" + i).equals("")) first = i;
        }
        for (String key : KEYS) {
            // When no slot has a TID, first stays -1 and every main key is cleared.
            Setting.setPreference(main2Activity, p + key, first < 0 ? "" : Setting.getPreference(main2Activity, p + key + first));
        }
    }

    private void StoreDelete(int _index) {
        // Deleting writes empty strings for all six keys; in multi mode SetMainStore then moves
        // the main store to the next filled slot, if any.
        SaveStore(_index, new String[]{"", "", "", "", "", ""});
        StoreInfoUI();
        ShowDialog("가맹점 정보를 삭제하였습니다");
    }

    /** 가맹점명, 주소, 전화번호, 대표자 수정. TID 와 사업자번호는 가맹점 다운로드로만 바뀐다 */
    private void StoreInfoEdit(int _index) {
        CustomStoreInfoBinding b = CustomStoreInfoBinding.inflate(getLayoutInflater());
        Dialog dialog = new Dialog(main2Activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(b.getRoot());
        EditText[] edits = {b.editTid, b.editBsn, b.editStorename, b.editStoreaddr, b.editStorephone, b.editStoreowner};
        // The dialog opens with the slot's current values, read through the same prefix and slot
        // rules.
        for (int k = 0; k < KEYS.length; k++) edits[k].setText(getStore(KEYS[k], _index));
        b.editTid.setEnabled(false);
        b.editBsn.setEnabled(false);
        b.btnCancelStoreinfo.setOnClickListener(v -> dialog.dismiss());
        b.btnOkStoreinfo.setOnClickListener(v -> {
            String[] values = new String[KEYS.length];
            // The disabled TID and business-number fields are still read back, so those two values
            // are saved unchanged.
            for (int k = 0; k < KEYS.length; k++) values[k] = edits[k].getText().toString();
            SaveStore(_index, values);
            dialog.dismiss();
            StoreInfoUI();
            ShowDialog("가맹점 정보를 저장하였습니다");
        });
        dialog.show();
    }

    private void DownLayoutShow(int _index) {
        // Remembers which slot the download fills; Registration reads it when the request is sent.
        mStoreIndex = _index;
        clearDownInfo();
        // TID and business number are prefilled from the slot; the serial stays empty until
        // GetSerial fills it.
        mEdt_Tid.setText(getStore("TID", _index));
        mEdt_Bsn.setText(getStore("STORE_NO", _index));
        mLayout_Info.setVisibility(View.GONE);
        mLayout_Down.setVisibility(View.VISIBLE);
    }

    /** 장치설정에서 읽어 둔 리더기 시리얼 */
    private void GetSerial() {
        // Reads the serial that UsbFragment.Connect stores after a successful device check.
        String sn = Setting.getPreference(main2Activity, "REGIST_DEVICE_SN").trim();
        if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.NONE || sn.equals("")) {
            ShowDialog("환경설정에서 장치를 설정해 주십시오");
            return;
        }
        mEdt_Srl.setText(sn);
    }

    private boolean CheckCode() {
        mTid = mEdt_Tid.getText().toString().trim();
        mStoreNumber = mEdt_Bsn.getText().toString().trim();
        mSerialNumber = mEdt_Srl.getText().toString().trim();

        // All three values must be exactly 10 characters after trimming; the first one that fails
        // shows its message and stops the check.
        if (mTid.length() != 10) {
            ShowDialog(getResources().getString(R.string.error_store_Tid_number_length_is_not_correct));
            return false;
        }
        if (mStoreNumber.length() != 10) {
            ShowDialog(getResources().getString(R.string.error_store_Business_number_length_is_not_correct));
            return false;
        }
        if (mSerialNumber.length() != 10) {
            ShowDialog(getResources().getString(R.string.error_store_Serial_number_length_is_not_correct));
            return false;
        }
        return true;
    }

    /** 가맹점 다운로드(D10) : VAN 이 사업자번호와 리더기 시리얼로 확인한 가맹점 정보를 저장한다 */
    private void Registration() {
        // The form is checked before the double-tap test, so a rejected tap does not update
        // mLastClickTime.
        if (!CheckCode()) return;

        // 중복 클릭 방지
        if (SystemClock.elapsedRealtime() - mLastClickTime < 500) return;
        mLastClickTime = SystemClock.elapsedRealtime();

        // Copying the slot into a final local makes the reply save into the slot chosen when the
        // request was sent, even if the form is reopened for another slot first.
        final int index = mStoreIndex;
        main2Activity.ReadyDialogShow(main2Activity, getString(R.string.msgbox_regist_n_download_store), "", 30);
        // The request carries the TID, a yyMMddHHmmss timestamp, the business number, the reader
        // serial and the device MAC address, along with fixed literal fields.
        main2Activity.mBravetoPosSdk.___registedShopInfo_KeyDownload("D10", mTid, Utils.getDate("yyMMddHHmmss"),
                Constants.TEST_SOREWAREVERSION, "", "0003", "MDO", mStoreNumber, mSerialNumber, "",
                Utils.getMacAddress(main2Activity), received -> {
                    if (main2Activity == null) return;
                    main2Activity.ReadyDialogHide();
                    Utils.CCTcpPacket cct = new Utils.CCTcpPacket(received);
                    // An empty response code means the reply cannot be used; the wait dialog is
                    // already hidden and nothing is saved.
                    if (cct.getResponseCode().equals("")) {
                        ShowDialog("서버 응답 에러. 다시 시도해 주십시오");
                        return;
                    }
                    main2Activity.mBravetoPosSdk.cout("[가맹점 다운로드 응답]", Utils.getLogDate(), cct.Res_registedShopInfo_KeyDownload(false));
                    Res_Store_Download(cct.getResData(), index);
                });
    }

    private void Res_Store_Download(List<byte[]> _data, int _index) {
        try {
            // Element 0 is the answer code and element 1 an EUC-KR message. Only "0000" saves the
            // record; any other code just shows the server's message.
            String ansCode = new String(_data.get(0));
            String msg = Utils.getByteToString_euc_kr(_data.get(1));
            if (!ansCode.equals("0000")) {
                ShowDialog(msg);
                return;
            }
            String[] values = new String[KEYS.length];
            // Each field is trimmed so padding in the reply is not stored.
            for (int k = 0; k < KEYS.length; k++) values[k] = Utils.getByteToString_euc_kr(_data.get(FIELDS[k])).trim();
            SaveStore(_index, values);
            // Returns to the info view, clears the form and redraws, so the new slot shows at
            // once.
            clear();
            ShowDialog(msg);
        } catch (Exception e) {
            Log.d(TAG, e.toString());
            ShowDialog("서버 응답 에러. 다시 시도해 주십시오");
        }
    }

    /**
     * Toasts are posted to the UI thread because network callbacks call this method too.
     */
    private void ShowDialog(String _str) {
        try {
            if (main2Activity != null) {
                main2Activity.runOnUiThread(() -> Toast.makeText(main2Activity, _str, Toast.LENGTH_SHORT).show());
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }
}
