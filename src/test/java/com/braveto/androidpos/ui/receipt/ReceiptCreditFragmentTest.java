package com.braveto.androidpos.ui.receipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.R;
import com.braveto.androidpos.sdk.BravetoPosSdk;
import com.braveto.androidpos.sdk.Devices.AutoDetectDevices;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.sdk.van.Constants;
import com.braveto.androidpos.stubs.CatStandIn;
import com.braveto.androidpos.stubs.ReaderStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** 신용 영수증 : 고객용 출력(USB 리더기 프린터, CAT 프린터, 하단 문구), 이미지 저장과 공유 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReaderStandIn.Connection.class)
public class ReceiptCreditFragmentTest {
    /**
     * Application context used for every preference write.
     */
    private Context mCtx;
    private BravetoPosSdk mSdk;

    /**
     * Runs at most 100 rounds of 10 ms real sleep plus 20 ms of looper time, and stops early once
     * the condition holds. It returns silently on timeout, leaving the failure to the caller's
     * assertion. With a condition that is always false it gives about 1 s real and 2 s looper
     * time.
     */
    static void await(BooleanSupplier _done) throws InterruptedException {
        for (int i = 0; i < 100 && !_done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    /** 결제 SDK 가 승인 후 남기는 것과 같은 거래 행 */
    public static void insertTrade(BravetoPosSdk _sdk, String _trade, String _auDate, String _auNo, String _cashNum) {
        // Saves a trade for terminal "1000000001", the same id the tests query. The card number is
        // filled only when the cash number is empty, so cash trades carry the customer number
        // instead.
        _sdk.setSqliteDB_InsertTradeData("1000000001", "브라베토 테스트상점", "서울시 중구 세종대로 1", "1234567890", "0212345678", "홍길동",
                _trade, "0", 11000, "0", 1000, 0, 0, 0, "", "", _cashNum, _cashNum.equals("") ? "941012******1234" : "", "신용", "비씨카드",
                "비씨카드", "00112233", _auDate, "", _auNo, "", "000001", "정상승인", "IC", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "");
    }

    @Before
    public void setUp() {
        mCtx = ApplicationProvider.getApplicationContext();
        Setting.setPreference(mCtx, "APP_PERMISSION_CHECK", "Y");
        Setting.setPreference(mCtx, "PRODUCT_COMMON_APPTOAPP", "COMMON_UI");
        // The customer-copy and footer preferences are written before the SDK and any receipt are
        // created.
        Setting.setPreference(mCtx, Constants.PRINT_CUSTOMER, Constants.PRINT_CUSTOMER);
        Setting.setPreference(mCtx, Constants.PRINT_LOW_USE, Constants.PRINT_LOW_USE);
        Setting.setPreference(mCtx, Constants.PRINT_LOWLAVEL, "감사합니다");
        // The SDK is bound to a bare activity, so the trade row exists before any Main2Activity is
        // built.
        mSdk = new BravetoPosSdk(Robolectric.setupActivity(Activity.class));
        // The approval number inserted here is what the print tests look for in the printed
        // output.
        insertTrade(mSdk, "신용", "251216103000", "12345678", "");
    }

    private Main2Activity receipt() throws InterruptedException {
        // These extras make Main2Activity open the receipt of the terminal's last credit trade.
        Intent in = new Intent(mCtx, Main2Activity.class).putExtra("data", "last").putExtra("type", "credit").putExtra("TermID", "1000000001");
        Main2Activity act = Robolectric.buildActivity(Main2Activity.class, in).setup().visible().get();
        await(() -> false);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3)); // 3초 중복 클릭 방지 (기기 시계는 부팅 후 시간)
        return act;
    }

    private String print(Main2Activity _act) throws InterruptedException {
        // Clears earlier toasts so the await below waits for one from this print.
        ShadowToast.reset();
        _act.findViewById(R.id.receiptcredit_btn_print).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void printOnUsbReaderPrinter() throws Exception {
        ReaderStandIn reader = ReaderStandIn.attach("KMP-C102", "KRE0000001", "9410123456781234");
        Setting.setPreference(mCtx, "APPLICATION_PAYMENT_DEVICE_TYPE", "LINES");
        Setting.setPreference(mCtx, "APPLICATION_PRINT_DEVICE_TYPE", "LINES");
        try {
            // The detection callback stores the first detected device's address as the reader
            // address, and the await waits until it is set. If detection never reports, the await
            // times out and printing runs without it.
            new AutoDetectDevices(mCtx, (state, count, evt) -> mSdk.setICReaderAddr(mSdk.mDevicesList.get(0).getmAddr()));
            await(() -> !mSdk.getICReaderAddr().equals(""));
            assertEquals("프린트를 완료하였습니다", print(receipt()));
            // The printed output must contain both the approval number from setUp and the footer
            // text.
            assertTrue(reader.printed.toString(), reader.printed.toString().contains("12345678") && reader.printed.toString().contains("감사합니다"));
        } finally {
            reader.detach();
        }
    }

    @Test
    public void printOnCatPrinter() throws Exception {
        CatStandIn cat = new CatStandIn();
        int port = cat.start(0);
        Setting.setPreference(mCtx, "APPLICATION_PAYMENT_DEVICE_TYPE", "CAT");
        Setting.setPreference(mCtx, "APPLICATION_PRINT_DEVICE_TYPE", "CAT");
        Setting.setCatIPAddress(mCtx, "127.0.0.1");
        Setting.setCatVanPORT(mCtx, String.valueOf(port));
        mSdk.resetCatPrintIPPort("127.0.0.1", port);
        try {
            assertEquals("프린트를 완료하였습니다", print(receipt()));
            assertTrue(cat.mPrinted.get(0).contains("12345678") && cat.mPrinted.get(0).contains("감사합니다"));
        } finally {
            cat.stop();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveAndShareImage() throws Exception {
        Main2Activity act = receipt();
        act.findViewById(R.id.receiptcredit_btn_imagesave).performClick();
        await(() -> false);
        assertEquals("이미지 저장이 완료되었습니다", ShadowToast.getTextOfLatestToast());
        // The share is wrapped in a chooser whose inner intent is ACTION_SEND.
        Intent chooser = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Bitmap image = act.receiptCreditFragment.getBitmapFromView();   // 저장한 영수증 그림 : 흰 종이에 글자
        int[] px = new int[image.getWidth() * image.getHeight()];
        image.getPixels(px, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        // More than half of all pixels must be pure white.
        assertTrue(java.util.Arrays.stream(px).filter(p -> p == Color.WHITE).count() > px.length / 2);
    }
}
