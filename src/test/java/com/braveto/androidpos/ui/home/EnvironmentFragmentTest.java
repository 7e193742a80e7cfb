/*
 * Opens Main2Activity on the environment tab with preferences that mark permissions as checked,
 * select the common UI and the LINES payment device. open expands a settings group, taps a row in
 * it and returns the view of the page fragment that row shows. After each test the static
 * BravetoPosSdk instance is cleared by reflection, so the next test builds a fresh SDK. The tests
 * cover the password-gated VAN address, tax settings with the UI mode switch, and the inquiry
 * WebView with the privacy link.
 */
package com.braveto.androidpos.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.R;
import com.braveto.androidpos.sdk.BravetoPosSdk;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.sdk.TaxSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** 환경설정 : VAN 서버(비밀번호), 세금/옵션과 UI 모드, 문의(WebView)와 개인정보처리방침 */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentFragmentTest {
    private Main2Activity mAct;

    @Before
    public void setUp() {
        // Preferences are written before the activity is built, so its startup already reads them.
        Context ctx = ApplicationProvider.getApplicationContext();
        Setting.setPreference(ctx, "APP_PERMISSION_CHECK", "Y");
        Setting.setPreference(ctx, "PRODUCT_COMMON_APPTOAPP", "COMMON_UI");
        Setting.setPreference(ctx, "APPLICATION_PAYMENT_DEVICE_TYPE", "LINES");
        mAct = Robolectric.buildActivity(Main2Activity.class).setup().get();
        mAct.bottomNavigationView.setSelectedItemId(R.id.environment);
        idle();
    }

    @After
    public void tearDown() throws Exception {
        Field sdk = BravetoPosSdk.class.getDeclaredField("instance"); // 다음 테스트는 새로 시작한 앱처럼
        sdk.setAccessible(true);
        sdk.set(null, null);
    }

    /**
     * Two seconds of fake time on the paused main looper lets each click's posted work finish.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Returns the root, not the clicked view, so clicks can be chained as in open.
     */
    private View click(View _root, int _id) {
        _root.findViewById(_id).performClick();
        idle();
        return _root;
    }

    /**
     * The page's view is read only after both clicks, because the page is shown only by the row
     * click.
     */
    private View open(int _group, int _row, Fragment _page) {
        click(click(mAct.environmentFragment.getView(), _group), _row);
        return _page.getView();
    }

    private static void type(View _root, int _id, String _text) {
        ((EditText) _root.findViewById(_id)).setText(_text);
    }

    @Test
    public void vanAddressOnlyBehindThePassword() {
        View v = open(R.id.linear_network_down, R.id.btn_network_down, mAct.networkFragment);
        // A wrong password shows a toast and keeps the address field hidden.
        type(v, R.id.prefpass_inputpasswd, "0000");
        click(v, R.id.btn_btn_pref_ok);
        assertEquals("비밀번호를 잘못 입력하였습니다", ShadowToast.getTextOfLatestToast());
        assertEquals(false, v.findViewById(R.id.frag_network_ip).isShown());

        type(v, R.id.prefpass_inputpasswd, "3415");
        click(v, R.id.btn_btn_pref_ok);
        // The right password shows the IP field and hides the password input, checked in one
        // string.
        assertEquals("true false", v.findViewById(R.id.frag_network_ip).isShown() + " " + v.findViewById(R.id.prefpass_inputpasswd).isShown());
        type(v, R.id.frag_network_ip, "127.0.0.1");
        type(v, R.id.frag_network_port, "10555");
        click(v, R.id.frag_network_save);
        // Saving writes the IP and port into preferences, read back here through Setting.
        assertEquals("127.0.0.1:10555", Setting.getIPAddress(mAct) + ":" + Setting.getVanPORT(mAct));
    }

    @Test
    public void taxSavedAndUiModeSwitchesTheBottomMenu() {
        View v = open(R.id.linear_store_down, R.id.btn_tax_down, mAct.taxFragment);
        type(v, R.id.frgtax_edt_vatrate, "5");
        click(v, R.id.frgtax_switch_svc_use);
        type(v, R.id.frgtax_edt_svcrate, "3");
        // The UI mode choice sits on the tax page, so one save writes both the tax values and the
        // mode.
        click(v, R.id.frag_method_product_trade);
        click(v, R.id.frgtax_btn_save);
        TaxSdk tax = mAct.mBravetoPosSdk.mTaxSdk;
        // Reloads the saved tax settings from the database under "123456789" before reading them.
        tax.readTaxSettingDB("123456789");
        assertEquals("5 true 3", tax.getVATRate() + " " + tax.getUseSVC() + " " + tax.getSVCRate());
        assertEquals("PRODUCT_UI", Setting.getPreference(mAct, "PRODUCT_COMMON_APPTOAPP"));
        assertTrue(mAct.bottomNavigationView.getMenu().findItem(R.id.trade).isVisible());

        // Switching back to common and saving hides the trade item again.
        click(v, R.id.frag_method_common_trade);
        click(v, R.id.frgtax_btn_save);
        assertEquals("COMMON_UI", Setting.getPreference(mAct, "PRODUCT_COMMON_APPTOAPP"));
        assertEquals(false, mAct.bottomNavigationView.getMenu().findItem(R.id.trade).isVisible());
    }

    @Test
    public void qnaAnswersItsPageDialogsAndPrivacyOpensTheBrowser() {
        click(mAct.environmentFragment.getView(), R.id.btn_privacy_down);
        Intent browser = shadowOf(mAct).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Only the path of the browser link is checked, not the host.
        assertTrue(browser.getDataString().endsWith("/sub/privacy.php"));

        click(mAct.environmentFragment.getView(), R.id.btn_qna_down);
        WebView web = mAct.qnaFragment.getView().findViewById(R.id.qna_webview);
        assertEquals("file:///android_asset/index.html", shadowOf(web).getLastLoadedUrl());
        boolean[] confirmed = {false};
        // A JsResult whose callback records whether the user confirmed or cancelled.
        JsResult result = new JsResult(r -> confirmed[0] = r.getResult());
        // Returning true tells the WebView that the client shows the confirm itself, here through
        // the app's common dialog.
        assertTrue(shadowOf(web).getWebChromeClient().onJsConfirm(web, "", "처음 화면으로 돌아갈까요?", result));
        assertEquals("처음 화면으로 돌아갈까요?", ((TextView) mAct.commonDialog.findViewById(R.id.textMessage)).getText().toString());
        // Pressing OK in that dialog must confirm the JsResult.
        mAct.commonDialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(confirmed[0]);
    }
}
