package com.braveto.androidpos.ui.secui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.R;
import com.braveto.androidpos.sdk.BravetoPosSdk;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.sdk.van.Constants;
import com.braveto.androidpos.stubs.CatStandIn;
import com.braveto.androidpos.stubs.VanStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** 환경설정 > 장치 > 프린터 : 프린터/고객용/하단 문구 저장, 테스트 출력, 광고(하단 문구) 다운로드 */
@RunWith(RobolectricTestRunner.class)
public class PrintFragmentTest {
    private Context mCtx;
    private Main2Activity mAct;

    private void tap(int _id) throws InterruptedException {
        tap(_id, () -> false);
    }

    /**
     * Clicks _id unless it is 0, then runs at least 60 and at most 300 rounds of a 10 ms real
     * sleep plus 20 ms of looper time. It stops after round 60 once _done holds. In the
     * one-argument form _done is always false, so every plain tap runs all 300 rounds: about 3 s
     * real and 6 s of looper time.
     */
    private void tap(int _id, java.util.function.BooleanSupplier _done) throws InterruptedException {
        if (_id != 0) mAct.findViewById(_id).performClick();
        for (int i = 0; i < 60 || (i < 300 && !_done.getAsBoolean()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Before
    public void setUp() throws Exception {
        mCtx = ApplicationProvider.getApplicationContext();
        // These are set before the activity is built, so they are already stored when it starts.
        Setting.setPreference(mCtx, "APP_PERMISSION_CHECK", "Y");
        Setting.setPreference(mCtx, "PRODUCT_COMMON_APPTOAPP", "COMMON_UI");
        new BravetoPosSdk(Robolectric.setupActivity(android.app.Activity.class)); // 앞 시험의 SDK 대신 새 앱의 것
        mAct = Robolectric.buildActivity(Main2Activity.class).setup().get();
    }

    private void openPrinter() throws InterruptedException {
        mAct.binding.bottomNavigationView.setSelectedItemId(R.id.environment);
        // Id 0 clicks nothing; it only lets the environment fragment come up before its printer
        // button is looked up.
        tap(0);
        tap(R.id.btn_print_down);
    }

    @Test
    public void saveCatPrinterThenTestPrint() throws Exception {
        CatStandIn cat = new CatStandIn();
        int port = cat.start(0);
        try {
            openPrinter();
            tap(R.id.print_radio_cat);
            ((EditText) mAct.findViewById(R.id.frag_print_ip)).setText("127.0.0.1");
            ((EditText) mAct.findViewById(R.id.frag_print_port)).setText(String.valueOf(port));
            tap(R.id.print_radio_print_support);
            tap(R.id.printLowLabelUse);
            tap(R.id.printAdAutoNotUse);
            ((EditText) mAct.findViewById(R.id.printLowLabel)).setText("또 오세요");
            tap(R.id.frag_print_save);
            // The four saved preferences are joined and compared at once, in this order: the
            // device type CAT, the customer-copy and footer-use values, then the footer text.
            assertEquals("CAT" + Constants.PRINT_CUSTOMER + Constants.PRINT_LOW_USE + "또 오세요",
                    Setting.getPreference(mCtx, "APPLICATION_PRINT_DEVICE_TYPE") + Setting.getPreference(mCtx, Constants.PRINT_CUSTOMER)
                            + Setting.getPreference(mCtx, Constants.PRINT_LOW_USE) + Setting.getPreference(mCtx, Constants.PRINT_LOWLAVEL));

            openPrinter();
            // Cleared so that the toast read next can only come from the test print.
            ShadowToast.reset();
            tap(R.id.printTest);
            assertEquals("프린트를 완료하였습니다", ShadowToast.getTextOfLatestToast());
            assertTrue(cat.mPrinted.get(0), cat.mPrinted.get(0).contains("프린트테스트") && cat.mPrinted.get(0).contains("또 오세요"));
        } finally {
            cat.stop();
        }
    }

    /** 가맹점 다운로드(D10) 를 VAN 스탠드인에 보내 단말기를 등록한다 (거래내역 시험도 쓴다) */
    public static VanStandIn register(Main2Activity _act) throws Exception {
        // A throwaway instance only lends its tap helper and fields to the given activity.
        PrintFragmentTest t = new PrintFragmentTest();
        t.mAct = _act;
        t.mCtx = _act;
        VanStandIn van = new VanStandIn(new File(VanStandIn.STORES));
        Setting.setIPAddress(_act, "127.0.0.1");
        int port = van.start(0);
        Setting.setVanPORT(_act, String.valueOf(port));
        _act.mBravetoPosSdk.resetTcpServerIPPort("127.0.0.1", port); // 환경설정 > 네트워크 저장과 같이
        Setting.setPreference(_act, "APPLICATION_PAYMENT_DEVICE_TYPE", "LINES");
        Setting.DeviceType(_act);
        Setting.setPreference(_act, "REGIST_DEVICE_SN", "KRE0000001");
        _act.makeFragment(_act.storeFragment, "storeFragment");
        t.tap(0);
        t.tap(R.id.store_btn_down);
        ((EditText) _act.findViewById(R.id.storeinfo_edt_tid)).setText("1000000001");
        t.tap(R.id.storeinfo_btn_getsrl);
        ((EditText) _act.findViewById(R.id.storeinfo_edt_bsn)).setText("1234567890");
        // Polling ends as soon as a TID is stored, after the minimum of 60 rounds.
        t.tap(R.id.storeinfo_btn_regist, () -> !Setting.getPreference(_act, "TID").equals(""));
        assertEquals("1000000001", Setting.getPreference(_act, "TID"));
        return van;
    }

    @Test
    public void adDownloadFillsFooter() throws Exception {
        VanStandIn van = register(mAct);
        try {
            openPrinter();
            tap(R.id.printAdDownload, () -> Setting.getPreference(mCtx, Constants.PRINT_LOWLAVEL).contains("감사"));
            assertEquals("브라베토 테스트상점을(를) 이용해 주셔서 감사합니다\n다음에 또 방문해 주세요", Setting.getPreference(mCtx, Constants.PRINT_LOWLAVEL));
        } finally {
            van.stop();
        }
    }
}
