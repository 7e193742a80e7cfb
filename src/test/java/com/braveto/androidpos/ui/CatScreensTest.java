/*
 * Drives Main2Activity's own screens against a CatStandIn and a VanStandIn. idle() runs the main
 * looper in 40 steps. click and touch press views by id and then idle. texts() gathers visible
 * text recursively, so screen() and dialog() can be searched. follow() runs the loading activity
 * the screen started, then rebuilds Main2Activity from the intent the loader started. Each test
 * saves the CAT settings first, which starts the CAT server. It then pays, opens receipts, refunds
 * or prints, and checks toasts, screen text, CatStandIn state and the last trade row.
 */
package com.braveto.androidpos.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;

import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.R;
import com.braveto.androidpos.sdk.BravetoPosSdk;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.sdk.db.sqliteDbSdk;
import com.braveto.androidpos.stubs.CatStandIn;
import com.braveto.androidpos.stubs.VanStandIn;
import com.braveto.androidpos.ui.special.BarcodeScanDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

/** CAT 단말기(스탠드인)로 하는 화면 작업 : CAT 설정, CAT 가맹점 등록, 신용 승인/환불, 간편결제, 현금IC, CAT 프린트 */
@RunWith(RobolectricTestRunner.class)
public class CatScreensTest {
    private final CatStandIn mCat = new CatStandIn();
    private VanStandIn mVan;
    private Main2Activity mAct;
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        mApp = ApplicationProvider.getApplicationContext();
        // These preferences are written before Main2Activity is built, so its startup reads them.
        Setting.setPreference(mApp, "APP_PERMISSION_CHECK", "Y");
        Setting.setPreference(mApp, "PRODUCT_COMMON_APPTOAPP", "COMMON_UI");
        mVan = new VanStandIn(new File(VanStandIn.STORES));
        Setting.setIPAddress(mApp, "127.0.0.1");
        Setting.setVanPORT(mApp, String.valueOf(mVan.start(0)));
        // An SDK is built on a plain activity before Main2Activity. tearDown nulls BravetoPosSdk's
        // static instance field so the next test starts without one.
        new BravetoPosSdk(Robolectric.setupActivity(Activity.class));
        mAct = Robolectric.buildActivity(Main2Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        mCat.stop();
        mVan.stop();
        // Clears the static instance so state from this test's activities does not carry into the
        // next test.
        ReflectionHelpers.setStaticField(BravetoPosSdk.class, "instance", null);
    }

    /**
     * Forty rounds of 10 ms sleep plus 100 ms of looper time. That gives 4 s of looper clock for
     * delayed work and real time for socket threads.
     */
    private void idle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private void click(int _id) throws InterruptedException {
        mAct.findViewById(_id).performClick();
        idle();
    }

    private void touch(int... _ids) throws InterruptedException {
        for (int id : _ids) touch(mAct.findViewById(id));
    }

    /**
     * Sends a down/up pair at (1,1) instead of performClick, for views whose handlers react to
     * touch events.
     */
    private void touch(View _v) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        _v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        _v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    private void type(int _id, String _text) {
        ((EditText) mAct.findViewById(_id)).setText(_text);
    }

    private static String texts(View _v) {
        // An invisible view cuts off its whole subtree, so hidden text can never satisfy a
        // contains check.
        if (_v.getVisibility() != View.VISIBLE) return "";
        StringBuilder b = new StringBuilder(_v instanceof TextView ? ((TextView) _v).getText() + " " : "");
        if (_v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) _v).getChildCount(); i++) b.append(texts(((ViewGroup) _v).getChildAt(i)));
        return b.toString();
    }

    private String dialog() {
        StringBuilder b = new StringBuilder();
        // Only dialogs still showing are read, so one that was shown and dismissed earlier does
        // not count.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) b.append(texts(d.getWindow().getDecorView()));
        return b.toString();
    }

    /**
     * Selects a bottom-navigation item, then clicks a row only when _row is not 0.
     */
    private void menu(int _id, int _row) throws InterruptedException {
        mAct.binding.bottomNavigationView.setSelectedItemId(_id);
        idle();
        if (_row != 0) click(_row);
    }

    /** 환경설정 > 장치 > CAT : 주소와 QR리더기를 넣어 저장 */
    private void catSettings(int _qrReader) throws Exception {
        menu(R.id.environment, R.id.btn_cat_down);
        type(R.id.frag_cat_ip, "127.0.0.1");
        // The port typed in is whatever CatStandIn.start returns. That makes catSettings the only
        // place each test's CAT server is started.
        type(R.id.frag_cat_port, String.valueOf(mCat.start(0)));
        ((Spinner) mAct.findViewById(R.id.spinner_f_qrReader)).setSelection(_qrReader);
        idle();
        click(R.id.frag_cat_save);
    }

    /** 시작된 로딩 화면을 띄우고, 그 결과로 시작되는 Main2Activity 를 띄운다 */
    private void follow() throws Exception {
        Intent next = shadowOf(mAct).getNextStartedActivity();
        // Builds whichever loading activity the intent names. It then waits up to 20 idle rounds
        // for that activity to start the next one.
        Activity load = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        for (int i = 0; i < 20 && shadowOf(load).peekNextStartedActivity() == null; i++) idle();
        mAct = Robolectric.buildActivity(Main2Activity.class, shadowOf(load).getNextStartedActivity()).setup().get();
        idle();
    }

    /** 홈 > 거래내역에서 거래를 골라 영수증을 연다 */
    private void openReceipt(sqliteDbSdk.DBTradeResult _row) throws InterruptedException {
        menu(R.id.home, 0);
        touch(R.id.main2_btn_tradelist);
        // Trade list rows use the trade's id as their view id, so the row is clicked by the DB id.
        click(_row.getid());
    }

    private sqliteDbSdk.DBTradeResult last() {
        return mAct.mBravetoPosSdk.getSqliteDB_SelectTradeLastData(mCat.mTid);
    }

    private String screen() {
        return texts(mAct.findViewById(R.id.frame_layout));
    }

    @Test
    public void catSettingsMakeCatThePayAndPrintDevice() throws Exception {
        catSettings(2);
        assertEquals("장치(CAT) 설정을 저장하였습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("CAT CatReader CAT 127.0.0.1:" + Setting.getCatVanPORT(mApp), Setting.getPreference(mApp, "APPLICATION_PAYMENT_DEVICE_TYPE") + " "
                + Setting.getPreference(mApp, "CAT_QR_READER") + " " + Setting.getPreference(mApp, "APPLICATION_PRINT_DEVICE_TYPE") + " "
                + Setting.getCatPrintIP(mApp) + ":" + Setting.getCatPrintPORT(mApp));
    }

    @Test
    public void creditApprovedThenRefundedFromReceipt() throws Exception {
        catSettings(2);
        // 가맹점 정보 (CAT) : 단말기 TID 와 사업자번호, 시리얼로 가맹점 다운로드
        menu(R.id.environment, R.id.btn_store_down);
        click(R.id.store_btn_down);
        // The store is downloaded with the CAT terminal's TID, the business number and a serial,
        // and the VAN answers with the store details shown on the receipt.
        type(R.id.storeinfo_edt_tid, mCat.mTid);
        type(R.id.storeinfo_edt_bsn, "1234567890");
        type(R.id.storeinfo_edt_srl, "CAT0000001");
        click(R.id.storeinfo_btn_regist);
        assertEquals("가맹점 등록 완료", ShadowToast.getTextOfLatestToast());
        menu(R.id.home, 0);
        touch(R.id.main2_btn_credit);
        // Keys 1, 0 and 000 enter 10000, and ok is pressed twice to start the sale.
        touch(R.id.one_btn, R.id.zero_btn, R.id.zero3_btn, R.id.ok_btn, R.id.ok_btn);
        follow();
        assertTrue(screen(), screen().contains("신용승인") && screen().contains("9410-12**-****-1234"));
        // The receipt shows the TID masked to its last seven digits.
        for (String line : new String[]{"브라베토 테스트상점", "1234567890", "서울시 중구 세종대로 1", "TID: ***0000001"}) assertTrue(screen(), screen().contains(line));
        sqliteDbSdk.DBTradeResult sale = last();
        // The stored money column holds 9090 for this sale while the receipt shows the 10,000
        // total.
        assertEquals("신용(CAT)0" + "9090", sale.getTrade() + sale.getCancel() + sale.getMoney());

        openReceipt(sale);
        // Refunding from the receipt starts a loading activity again, so follow() is needed to
        // reach the result screen.
        click(R.id.receiptcredit_btn_cancel);
        follow();
        assertTrue(screen(), screen().contains("신용취소") && screen().contains("-10,000원"));
        // The newest row is the cancel, carrying the sale's approval number as its original.
        assertEquals("1" + sale.getAuNum(), last().getCancel() + last().getOriAuNum());
    }

    /** 홈 > 간편 : Robolectric 에는 카메라가 없어 스캔 다이얼로그가 닫히고 알린다. 읽은 값은 다이얼로그의 리스너로 넘긴다 */
    @Test
    public void easyPayOnCatIsA10() throws Exception {
        catSettings(0);
        menu(R.id.home, 0);
        touch(R.id.main2_btn_easy);
        BarcodeScanDialogFragment[] scan = new BarcodeScanDialogFragment[1];
        // The scan dialog's listener field is needed below, so the fragment is captured as it is
        // created.
        mAct.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager _fm, Fragment _f, Bundle _b) {
                if (_f instanceof BarcodeScanDialogFragment) scan[0] = (BarcodeScanDialogFragment) _f;
            }
        }, false);
        touch(R.id.one_btn, R.id.zero_btn, R.id.zero3_btn, R.id.ok_btn, R.id.ok_btn);
        // Robolectric has no camera, so the scan dialog shows this message.
        assertTrue(dialog(), dialog().contains("설정된 카메라는 지원하지 않습니다"));
        // Feeds the code straight to the dialog's listener, as a finished scan would.
        ReflectionHelpers.<BarcodeScanDialogFragment.BarcodeScanListener>getField(scan[0], "mListener").onBarcodeScanned("281006123456789012");
        follow();
        assertTrue(screen(), screen().contains("간편카카오 승인") && screen().contains("합    계 10,000원"));
        assertEquals("간편카카오(CAT)281006********9012", last().getTrade() + last().getCardNum());
    }

    /** QR리더기 CAT : 단말기가 읽은 코드의 결제구분 (응답 카드종류) 으로 간편결제가 된다 */
    @Test
    public void easyPayReadByCatIsEasyInReceiptAndHistory() throws Exception {
        catSettings(2);
        // With the CAT QR reader selected, CatStandIn reports this code as the one it read.
        mCat.mBarcode = "281006987654321098";
        menu(R.id.home, 0);
        touch(R.id.main2_btn_easy);
        touch(R.id.one_btn, R.id.zero_btn, R.id.zero3_btn, R.id.ok_btn, R.id.ok_btn);
        follow();
        assertTrue(screen(), screen().contains("간편카카오 승인") && screen().contains("281006********1098"));
        menu(R.id.home, 0);
        touch(R.id.main2_btn_tradelist);
        assertTrue(screen(), screen().contains("간편카카오(CAT)"));
    }

    @Test
    public void cashIcBuyBalanceAndRefundFromReceipt() throws Exception {
        catSettings(2);
        menu(R.id.home, 0);
        touch(R.id.main2_btn_etcpay);
        touch(R.id.otherpay_btn_cashic);
        touch(R.id.one_btn, R.id.zero_btn, R.id.zero3_btn, R.id.ok_btn, R.id.ok_btn);
        follow();
        sqliteDbSdk.DBTradeResult sale = last();
        assertEquals("현금IC(CAT)0", sale.getTrade() + sale.getCancel());
        // The 10000 purchase leaves 490000 at CatStandIn.
        assertEquals(490000, mCat.mBalance);

        menu(R.id.home, 0);
        touch(R.id.main2_btn_etcpay);
        touch(R.id.otherpay_btn_cashic);
        // The balance query also goes through a loading activity, and the result appears in a
        // dialog.
        click(R.id.cashic_btn_balance);
        follow();
        assertTrue(dialog(), dialog().contains("잔액 490000원"));

        openReceipt(sale);
        click(R.id.receiptcash_btn_cancel);
        follow();
        assertEquals("현금IC(CAT)1" + sale.getAuNum(), last().getTrade() + last().getCancel() + last().getOriAuNum());
        // Refunding the purchase restores the 500000 balance.
        assertEquals(500000, mCat.mBalance);

        // 환불 화면 : 금액, 입력, 키패드로 승인번호, 입력, 결제 → 원거래가 없으면 그 사유
        menu(R.id.home, 0);
        touch(R.id.main2_btn_etcpay);
        touch(R.id.otherpay_btn_cashic);
        // Switches to refund and then leaves the screen, to check that reopening does not keep
        // that state.
        click(R.id.cashic_swt_trade);
        // 환불로 바꾼 뒤 다시 연 현금IC 는 구매로 시작한다
        menu(R.id.home, 0);
        touch(R.id.main2_btn_etcpay);
        touch(R.id.otherpay_btn_cashic);
        // Reopened, the screen starts as a purchase, with the switch off and the purchase keypad
        // shown.
        assertFalse(((Switch) mAct.findViewById(R.id.cashic_swt_trade)).isChecked());
        assertTrue(mAct.findViewById(R.id.example_keyboard1).isShown());
        click(R.id.cashic_swt_trade);
        View pad = mAct.findViewById(R.id.example_keyboard2);
        // On the refund keypad: amount 10000, ok, approval number 99, ok, ok. No such original
        // exists.
        for (int id : new int[]{R.id.one_btn, R.id.zero_btn, R.id.zero3_btn, R.id.ok_btn, R.id.nine_btn, R.id.nine_btn, R.id.ok_btn, R.id.ok_btn}) touch(pad.findViewById(id));
        follow();
        assertTrue(dialog(), dialog().contains("원거래가 없습니다"));
    }

    @Test
    public void receiptPrintedOnCatPrinter() throws Exception {
        catSettings(2);
        menu(R.id.environment, R.id.btn_print_down);
        click(R.id.print_radio_cat);
        click(R.id.print_radio_print_support);
        type(R.id.frag_print_ip, "");
        click(R.id.frag_print_save);
        // Saving with an empty IP is refused with this toast before anything is stored.
        assertEquals("IP를 입력해 주십시오", ShadowToast.getTextOfLatestToast());
        type(R.id.frag_print_ip, "127.0.0.1");
        click(R.id.frag_print_save);

        menu(R.id.home, 0);
        touch(R.id.main2_btn_credit);
        touch(R.id.one_btn, R.id.zero_btn, R.id.zero3_btn, R.id.ok_btn, R.id.ok_btn);
        follow();
        click(R.id.receiptcredit_btn_print);
        assertEquals("프린트를 완료하였습니다", ShadowToast.getTextOfLatestToast());
        // Exactly one print reached CatStandIn, and it contains the last trade's approval number.
        assertTrue(mCat.mPrinted.toString(), mCat.mPrinted.size() == 1 && mCat.mPrinted.get(0).contains(last().getAuNum()));
    }
}
