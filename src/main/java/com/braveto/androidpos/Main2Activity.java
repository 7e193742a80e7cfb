/*
 * Hosts every screen of the app in one frame and decides which one to show. On launch it walks the
 * first-run chain (terms, then permissions) by checking two saved preferences; once both are saved
 * it binds the payment SDK and treats the launching intent as a result. Results from loading
 * screens arrive through onNewIntent and go to ShowResult. ShowResult first answers a pending
 * app-to-app request, then opens a receipt or input fragment, or falls back to CheckAppToApp.
 * CheckAppToApp shapes the bottom menu by UI mode and either forwards a waiting app-to-app request
 * to a loading activity or shows home, while mAppToAppRequest marks a request that is still in
 * flight between those steps.
 */
package com.braveto.androidpos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.braveto.androidpos.databinding.ActivityApptestBinding;
import com.braveto.androidpos.sdk.BravetoPosSdk;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.sdk.Utils;
import com.braveto.androidpos.sdk.ble.MyBleListDialog;
import com.braveto.androidpos.sdk.db.sqliteDbSdk;
import com.braveto.androidpos.ui.first.PermissionFragment;
import com.braveto.androidpos.ui.first.SelectUIFragment;
import com.braveto.androidpos.ui.first.TermsFragment;
import com.braveto.androidpos.ui.home.CalendarFragment;
import com.braveto.androidpos.ui.home.CashFragment;
import com.braveto.androidpos.ui.home.CreditFragment;
import com.braveto.androidpos.ui.home.EasyFragment;
import com.braveto.androidpos.ui.home.EnvironmentFragment;
import com.braveto.androidpos.ui.home.HomeFragment;
import com.braveto.androidpos.ui.home.HomeProductFragment;
import com.braveto.androidpos.ui.home.OtherFragment;
import com.braveto.androidpos.ui.home.ProductPayFragment;
import com.braveto.androidpos.ui.home.TradeFragment;
import com.braveto.androidpos.ui.home.TradeIncludeFragment;
import com.braveto.androidpos.ui.other.CashCancelFragment;
import com.braveto.androidpos.ui.other.CashIcFragment;
import com.braveto.androidpos.ui.other.CreditCancelFragment;
import com.braveto.androidpos.ui.other.MemberFragment;
import com.braveto.androidpos.ui.other.PointFragment;
import com.braveto.androidpos.ui.receipt.ReceiptCashFragment;
import com.braveto.androidpos.ui.receipt.ReceiptCreditFragment;
import com.braveto.androidpos.ui.receipt.ReceiptEasyFragment;
import com.braveto.androidpos.ui.receipt.ReceiptMemberFragment;
import com.braveto.androidpos.ui.receipt.ReceiptPointFragment;
import com.braveto.androidpos.ui.secui.BleFragment;
import com.braveto.androidpos.ui.secui.CatFragment;
import com.braveto.androidpos.ui.secui.MethodSetFragment;
import com.braveto.androidpos.ui.secui.NetworkFragment;
import com.braveto.androidpos.ui.secui.PrintFragment;
import com.braveto.androidpos.ui.secui.ProductModifyFragment;
import com.braveto.androidpos.ui.secui.ProductRegistFragment;
import com.braveto.androidpos.ui.secui.QnaFragment;
import com.braveto.androidpos.ui.secui.StoreFragment;
import com.braveto.androidpos.ui.secui.TaxFragment;
import com.braveto.androidpos.ui.secui.UsbFragment;
import com.braveto.androidpos.ui.special.CommonDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 모든 화면(프래그먼트)을 담는 메인 액티비티 : 하단 메뉴, 최초 실행, 결제 결과(영수증 / 에러) 화면 전환
 */
public class Main2Activity extends BaseActivity {
    private static final String TAG = "Main2Activity";

    public ActivityApptestBinding binding;
    public BottomNavigationView bottomNavigationView;
    public BravetoPosSdk mBravetoPosSdk;
    public CommonDialog commonDialog;
    public MyBleListDialog myBleListDialog;

    /**
     * Created once and kept for the activity's life, so onBackPressed can recognise these screens
     * by identity and the home screens keep the same instance across menu switches.
     */
    private final TermsFragment termsFragment = new TermsFragment();
    public PermissionFragment permissionFragment = new PermissionFragment();
    public SelectUIFragment selectUIFragment = new SelectUIFragment();
    private final HomeFragment homeFragment = new HomeFragment();
    private final HomeProductFragment homeProductFragment = new HomeProductFragment();

    /**
     * Null until first needed; menu screens are created on first selection and then reused, while
     * receipt and input screens get a new instance on every result.
     */
    public CreditFragment creditFragment;
    public CashFragment cashFragment;
    public EasyFragment easyFragment;
    public OtherFragment otherFragment;
    public TradeFragment tradeFragment;
    public TradeIncludeFragment tradeIncludeFragment;
    public CalendarFragment calendarFragment;
    public EnvironmentFragment environmentFragment;
    public ProductPayFragment productPayFragment;
    public ProductRegistFragment productRegistFragment;
    public ProductModifyFragment productModifyFragment;
    public CreditCancelFragment creditCancelFragment;
    public CashCancelFragment cashCancelFragment;
    public CashIcFragment cashIcFragment;
    public PointFragment pointFragment;
    public MemberFragment memberFragment;
    public ReceiptCreditFragment receiptCreditFragment;
    public ReceiptCashFragment receiptCashFragment;
    public ReceiptEasyFragment receiptEasyFragment;
    public ReceiptMemberFragment receiptMemberFragment;
    public ReceiptPointFragment receiptPointFragment;

    public StoreFragment storeFragment = new StoreFragment();
    public TaxFragment taxFragment = new TaxFragment();
    public UsbFragment usbFragment = new UsbFragment();
    public BleFragment bleFragment = new BleFragment();
    public CatFragment catFragment = new CatFragment();
    public PrintFragment printFragment = new PrintFragment();
    public NetworkFragment networkFragment = new NetworkFragment();
    public MethodSetFragment methodSetFragment = new MethodSetFragment();
    public QnaFragment qnaFragment = new QnaFragment();

    /** 로딩 화면으로 보낸 앱투앱 요청 (결과를 돌려줄 때까지) */
    private HashMap<String, String> mAppToAppRequest = null;
    /** 로딩 화면이 숫자(getIntExtra)로 읽는 요청 값 */
    private static final List<String> INT_EXTRAS = Arrays.asList("TrdAmt", "TaxAmt", "SvcAmt", "TaxFreeAmt", "ID", "CashTarget", "Money", "VAT", "SVC", "TXF");

    /** USB 시리얼 에러 : 대기 다이얼로그를 닫고 메세지를 보여준다 */
    public AppToAppUsbSerialStateListener main2UsbSerialStateListener = (_code, _msg) -> runOnUiThread(() -> {
        // Runs inside runOnUiThread, so hiding the dialog and logging happen on the UI thread
        // whichever thread reports the error.
        ReadyDialogHide();
        mBravetoPosSdk.cout("[BravetoICApp Main2Activity]", Utils.getLogDate(), "USB 상태 : " + _code + " " + _msg);
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityApptestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bottomNavigationView = binding.bottomNavigationView;
        commonDialog = new CommonDialog(this);
        // The menu stays hidden while the first-run screens are shown; CheckAppToApp and
        // ShowResult make it visible.
        bottomNavigationView.setVisibility(View.GONE);
        bottomNavigationView.setOnItemSelectedListener(item -> {
            int id = item.getItemId();
            if (id == R.id.home) {
                // The home item doubles as an exit or minimize button depending on its title;
                // CheckAppToApp sets it to "최소화" in APPTOAPP_UI mode and "Home" otherwise, and
                // with "Home" it reopens the home screen that matches the UI mode.
                if (item.getTitle().equals("종료")) {
                    finish();
                } else if (item.getTitle().equals("최소화")) {
                    moveTaskToBack(true);
                } else {
                    makeFragment(homeFor(), "homeFragment");
                }
            } else if (id == R.id.trade) {
                // Created on first selection and reused afterwards, so repeated taps switch back
                // to the same instance.
                if (tradeFragment == null) tradeFragment = new TradeFragment();
                makeFragment(tradeFragment, "tradeFragment");
            } else if (id == R.id.calendar) {
                if (calendarFragment == null) calendarFragment = new CalendarFragment();
                makeFragment(calendarFragment, "calendarFragment");
            } else if (id == R.id.environment) {
                if (environmentFragment == null) environmentFragment = new EnvironmentFragment();
                makeFragment(environmentFragment, "environmentFragment");
            }
            return true;
        });
        Setting.setTopContext(this);
        Setting.setIsAppForeGround(1);
        // An AppToApp extra of 0 (MainActivity forwards -1 when absent) refuses any pending
        // request with ErrMsg, but the first-run checks below still run.
        if (getIntent().getIntExtra("AppToApp", -1) == 0) RefuseAppToApp("필수 권한이 없습니다.");

        // First-run chain: an empty APP_PERMISSION_CHECK shows the terms, and an empty UI-mode
        // preference shows the permission screen. Only when both are saved is the SDK set up and
        // the intent handled as a result; a plain launch carries no result keys, so ShowResult
        // ends in CheckAppToApp.
        if (Setting.getPreference(this, "APP_PERMISSION_CHECK").equals("")) {
            makeFragment(termsFragment, "termsFragment");
        } else if (Setting.getPreference(this, "PRODUCT_COMMON_APPTOAPP").equals("")) {
            makeFragment(permissionFragment, "permissionFragment");
        } else {
            // Reuses the instance returned by getInstance and constructs one only when none
            // exists.
            if (BravetoPosSdk.getInstance() == null) {
                mBravetoPosSdk = new BravetoPosSdk(this);
            } else {
                mBravetoPosSdk = BravetoPosSdk.getInstance();
            }
            mBravetoPosSdk.setFocusActivity(this, main2UsbSerialStateListener);
            ShowResult(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery, and the SDK is re-pointed at
        // this activity because onCreate does not run again for a reused instance; mBravetoPosSdk
        // is still null during first-run.
        setIntent(intent);
        Setting.setTopContext(this);
        if (mBravetoPosSdk != null) mBravetoPosSdk.setFocusActivity(this, main2UsbSerialStateListener);
        if (intent.getIntExtra("AppToApp", -1) == 0) RefuseAppToApp("필수 권한이 없습니다."); // 지금 화면(첫 실행 등)은 그대로
        else ShowResult(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 권한 요청 결과 후 다음 권한 확인을 이어서 진행
        if (permissionFragment.isAdded()) permissionFragment.checkPermission();
    }

    /** 화면 교체 */
    public void makeFragment(Fragment _fragment, String _tag) {
        // commitAllowingStateLoss lets the swap go through even after the activity state was
        // saved, such as when a result arrives while paused, at the cost of the swap possibly
        // being lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, _fragment, _tag).commitAllowingStateLoss();
    }

    private Fragment homeFor() {
        // PRODUCT_UI gets HomeProductFragment; any other value, including APPTOAPP_UI, gets
        // HomeFragment.
        return Setting.getPreference(this, "PRODUCT_COMMON_APPTOAPP").equals("PRODUCT_UI") ? homeProductFragment : homeFragment;
    }

    /** UI 설정에 맞춰 하단 메뉴를 정하고, 다른 앱의 요청이 있으면 그 거래의 로딩 화면으로, 없으면 홈 화면으로 간다 */
    public void CheckAppToApp() {
        String ui = Setting.getPreference(this, "PRODUCT_COMMON_APPTOAPP");
        // The trade and calendar tabs exist only in PRODUCT_UI mode.
        bottomNavigationView.getMenu().findItem(R.id.trade).setVisible(ui.equals("PRODUCT_UI"));
        bottomNavigationView.getMenu().findItem(R.id.calendar).setVisible(ui.equals("PRODUCT_UI"));
        bottomNavigationView.getMenu().findItem(R.id.home).setTitle(ui.equals("APPTOAPP_UI") ? "최소화" : "Home");
        bottomNavigationView.setVisibility(View.VISIBLE);
        bottomNavigationView.getMenu().findItem(R.id.home).setChecked(true);
        // A forwarded app-to-app request takes over the screen; the home screen is shown only when
        // none is waiting or the request was refused.
        if (StartAppToApp()) return;
        makeFragment(homeFor(), "homeFragment");
    }

    /** AppToAppActivity2 가 받은 요청(hashMap)을 거래구분에 맞는 로딩 화면으로 보낸다 */
    private boolean StartAppToApp() {
        // Proceeds only when a requesting activity is still alive and no earlier request is
        // awaiting its result. mAppToAppRequest stays set from here until ReturnAppToApp answers,
        // so repeated calls from the menu or back press don't forward the same request twice.
        if (mAppToAppActivity == null || mAppToAppActivity.isFinishing() || mAppToAppRequest != null) return false;
        HashMap<String, String> request = (HashMap<String, String>) mAppToAppActivity.getIntent().getSerializableExtra("hashMap");
        String trdType = String.valueOf(request.get("TrdType"));
        // TrdType is routed by its first letter, e.g. "A10" goes to CreditEasyLoadingActivity and
        // "C…" to CashICLoadingActivity; any other letter, or a missing TrdType (which
        // String.valueOf turns into "null"), is refused.
        Class<?> loader = trdType.startsWith("A") ? CreditEasyLoadingActivity.class : trdType.startsWith("B") ? CashLoadingActivity.class
                : trdType.startsWith("C") ? CashICLoadingActivity.class : trdType.startsWith("K") ? EasyLoadingActivity.class
                : trdType.startsWith("M") ? MemberLoadingActivity.class : trdType.startsWith("P") ? PointLoadingActivity.class : null;
        if (loader == null) {
            RefuseAppToApp("지원하지 않는 거래구분입니다 : " + trdType);
            return false;
        }
        Intent intent = new Intent(this, loader);
        for (Map.Entry<String, String> e : request.entrySet()) {
            // Numeric keys are sent as int extras because the loading screens read them with
            // getIntExtra: "TrdAmt"="1004" becomes int 1004, while "10a" refuses the whole request
            // before any screen starts.
            if (INT_EXTRAS.contains(e.getKey())) {
                if (e.getValue() == null || e.getValue().isEmpty()) continue; // 빈 값은 보내지 않은 것과 같다 (0)
                try {
                    intent.putExtra(e.getKey(), Integer.parseInt(e.getValue()));
                } catch (NumberFormatException ex) {
                    RefuseAppToApp("잘못된 요청 값입니다 : " + e.getKey());
                    return false;
                }
            } else intent.putExtra(e.getKey(), e.getValue());
        }
        // Marked in flight only after every value parsed; a refused request is answered and
        // cleared at once, so nothing stays pending.
        mAppToAppRequest = request;
        Setting.DeviceType(this); // 로딩 화면이 읽는 결제 장치 종류 (g_PayDeviceType)
        mBravetoPosSdk.cout("[앱투앱 요청]", Utils.getLogDate(), trdType + " -> " + loader.getSimpleName());
        startActivity(intent);
        return true;
    }

    /** 받을 수 없는 앱투앱 요청(필수 권한 없음, 처리하지 않는 거래구분)은 요청한 앱에 ErrMsg 로 돌려준다 */
    private void RefuseAppToApp(String _msg) {
        // Without a requesting activity there is nobody to answer, so the refusal is dropped.
        if (mAppToAppActivity == null) return;
        // Loads the original request so ReturnAppToApp can echo its TrdType; the refusal is
        // answered at once and no loading screen is started.
        mAppToAppRequest = (HashMap<String, String>) mAppToAppActivity.getIntent().getSerializableExtra("hashMap");
        Bundle extras = new Bundle();
        extras.putString("ErrMsg", _msg);
        ReturnAppToApp(extras);
    }

    /** 앱투앱 요청의 결과를 요청한 앱에 돌려준다 : 승인이면 그 TID 의 마지막 거래, 아니면 ErrMsg */
    private void ReturnAppToApp(Bundle _extras) {
        HashMap<String, String> result = new HashMap<>();
        // Only TrdType is echoed from the request; every other reply field comes from the result
        // bundle or the database.
        result.put("TrdType", mAppToAppRequest.get("TrdType"));
        // data="last" marks an approval: the newest saved trade for the returned TermID fills the
        // reply and AnsCode is fixed to "0000". Any other result is reported through ErrMsg alone,
        // which is empty when the bundle carries none.
        if ("last".equals(_extras.getString("data"))) {
            sqliteDbSdk.DBTradeResult row = mBravetoPosSdk.getSqliteDB_SelectTradeLastData(_extras.getString("TermID", ""));
            result.put("AnsCode", "0000");
            result.put("TermID", row.getTid());
            result.put("TrdDate", row.getAuDate());
            result.put("AuNo", row.getAuNum());
            result.put("TradeNo", row.getTradeNo());
            result.put("Message", row.getMessage());
            result.put("CardNo", row.getCardNum());
            result.put("CardKind", row.getCardType());
            result.put("OrdNm", row.getCardIssuer());
            result.put("InpNm", row.getCardInpNm());
            result.put("MchNo", row.getMchNo());
            result.put("DDCYn", row.getDDCYn());
            result.put("EDCYn", row.getEDCYn());
            result.put("GiftAmt", row.getGiftAmt());
        } else {
            result.put("ErrMsg", _extras.getString("ErrMsg", ""));
        }
        if (mBravetoPosSdk != null) mBravetoPosSdk.cout("[앱투앱 결과]", Utils.getLogDate(), result.toString());
        // The requesting activity is finished with RESULT_OK even for errors, with the reply map
        // in the "hashMap" extra. Both fields are then cleared so the next request can be
        // forwarded.
        mAppToAppActivity.setResult(RESULT_OK, new Intent().putExtra("hashMap", result));
        mAppToAppActivity.finish();
        mAppToAppActivity = null;
        mAppToAppRequest = null;
    }

    /** 결제 장치 연결 표시 */
    public void DeviceBottomNaviIcon(boolean _connected) {
        binding.deviceConnectFloating.setVisibility(View.VISIBLE);
        // The label joins the device type from Setting.DeviceType with the connection state; this
        // method never hides the badge once shown.
        binding.deviceConnectFloating.setText(Setting.DeviceType(this) + (_connected ? " 연결" : " 연결안됨"));
    }

    /** 상품 DB 내보내기 파일 */
    public File ExportDbProductFile(String _fileName) {
        // Resolves the name inside this app's own external files directory.
        return new File(getExternalFilesDir(null), _fileName);
    }

    /**
     * 로딩 화면에서 돌아온 결과 : data=last 이면 해당 종류의 최근 거래 영수증, ErrMsg(또는 포인트 조회 P50, 멤버십 조회 M30) 이면 요청했던
     * 화면(영수증 / 입력화면)에 입력값과 결과를 넘겨 다시 보여준다. 그 외는 홈 화면
     */
    private void ShowResult(Intent _intent) {
        // A null intent is handled like an intent without extras.
        Bundle extras = _intent == null ? null : _intent.getExtras();
        // A result that arrives while a request is pending is answered before the screen is
        // chosen; afterwards mAppToAppRequest is null again.
        if (mAppToAppRequest != null && extras != null) ReturnAppToApp(extras);
        // Intents with no result marker (no data, no ErrMsg and not a P50 or M30 lookup) are plain
        // launches and go through CheckAppToApp.
        if (extras == null || (!extras.containsKey("data") && !extras.containsKey("ErrMsg") && !"P50".equals(extras.getString("TrdType"))
                && !"M30".equals(extras.getString("TrdType")))) {
            CheckAppToApp();
            return;
        }
        bottomNavigationView.setVisibility(View.VISIBLE);
        Bundle args = new Bundle();
        // Every extra is copied as a string, so an int extra such as Money=1000 reaches the
        // fragment as "1000", and null values are dropped.
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value != null) args.putString(key, String.valueOf(value));
        }
        // receipt names the screen to reopen after an error; for an approval it is replaced by
        // type below.
        String receipt = args.getString("receipt", "");
        // An approval opens the receipt for the last trade of that kind: e.g. data=last,
        // type=credit, TermID=T1 gives tid=T1, value=last and a ReceiptCreditFragment.
        if ("last".equals(args.getString("data"))) {
            args.putString("tid", args.getString("TermID", ""));
            args.putString("value", "last");
            receipt = args.getString("type", "");
            if ("true".equals(args.getString("Product"))) mBravetoPosSdk.result_products = null; // 승인된 상품 거래 : 장바구니를 비운다
        } else if (!receipt.equals("")) {
            args.putString("tid", "");
            args.putString("value", args.getString("ID", ""));
        }
        Fragment fragment;
        // The short kind names sent with approvals and the fragment class names sent with errors
        // select the same receipt; a new instance each time keeps the arguments below tied to this
        // result only.
        switch (receipt) {
            case "credit": case "ReceiptCreditFragment":
                fragment = receiptCreditFragment = new ReceiptCreditFragment(); break;
            case "cash": case "cashic": case "ReceiptCashFragment":
                fragment = receiptCashFragment = new ReceiptCashFragment(); break;
            case "easy": case "ReceiptEasyFragment":
                fragment = receiptEasyFragment = new ReceiptEasyFragment(); break;
            case "member": case "ReceiptMemberFragment":
                fragment = receiptMemberFragment = new ReceiptMemberFragment(); break;
            case "point": case "ReceiptPointFragment":
                fragment = receiptPointFragment = new ReceiptPointFragment(); break;
            default:
                // Anything else reopens an input screen chosen by EntryFragment from the screen
                // name and trade code.
                fragment = EntryFragment(args.getString("PreviewActivity", ""), args.getString("TrdType", ""));
        }
        fragment.setArguments(args);
        // Tagged with the simple class name, so a lookup by tag must use that name.
        makeFragment(fragment, fragment.getClass().getSimpleName());
    }

    /** 에러로 돌아온 거래의 입력 화면 */
    private Fragment EntryFragment(String _preview, String _trdType) {
        // Order matters: explicit screen names win, then exact codes, then prefixes. "B20"
        // therefore reopens CashCancelFragment rather than CashFragment, and a code that matches
        // nothing, such as "A10" or an empty one, falls back to CreditFragment.
        if (_preview.equals("ProductPayFragment")) return productPayFragment = new ProductPayFragment();
        if (_preview.equals("MemberActivity") || _trdType.equals("M30")) return memberFragment = new MemberFragment();
        if (_preview.equals("PointActivity") || _trdType.equals("P50")) return pointFragment = new PointFragment();
        if (_preview.equals("EasyFragment")) return easyFragment = new EasyFragment();
        if (_preview.equals("CreditCancel") || _trdType.equals("A20")) return creditCancelFragment = new CreditCancelFragment();
        if (_preview.equals("CashCancel") || _trdType.equals("B20")) return cashCancelFragment = new CashCancelFragment();
        if (_trdType.startsWith("B")) return cashFragment = new CashFragment();
        if (_trdType.startsWith("C")) return cashIcFragment = new CashIcFragment();
        if (_trdType.startsWith("K")) return easyFragment = new EasyFragment();
        return creditFragment = new CreditFragment();
    }

    @Override
    public void onBackPressed() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // When the settings screen's mSlide is open, back is handed to that screen instead.
        if (current == environmentFragment && environmentFragment != null && environmentFragment.mSlide.isOpen()) {
            environmentFragment.onBackPressed();
        } else if (current == homeFragment || current == homeProductFragment || current == termsFragment
                || current == permissionFragment || current == selectUIFragment) {
            moveTaskToBack(true);
        } else {
            CheckAppToApp();
        }
    }
}
