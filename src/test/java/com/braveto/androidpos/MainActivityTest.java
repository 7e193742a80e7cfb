/*
 * Drives the app's entry activities under Robolectric with a ReaderStandIn reader attached, and in
 * one test a local VanStandIn server. setUp attaches the reader, creates the SDK on a plain host
 * activity and waits for auto-detection to record the reader address; tearDown undoes these and
 * clears the SDK singleton. Tests follow the launch chain by taking each activity's next started
 * intent and building the target from it. They then check the result hashMap that the requesting
 * activity returns.
 */
package com.braveto.androidpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.braveto.androidpos.sdk.BravetoPosSdk;
import com.braveto.androidpos.sdk.Devices.AutoDetectDevices;
import com.braveto.androidpos.sdk.ForecdTerminationService;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.sdk.Utils;
import com.braveto.androidpos.sdk.van.Constants;
import com.braveto.androidpos.stubs.ReaderStandIn;
import com.braveto.androidpos.stubs.VanStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/** 시작 화면 : 종료 감시 서비스, 다른 앱의 결제 요청(AppToAppActivity2) 을 로딩 화면으로 보내고 결과를 돌려준다, 받을 수 없는 요청은 거절 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReaderStandIn.Connection.class)
public class MainActivityTest {
    private ReaderStandIn mReader;
    private VanStandIn mVan;
    private Activity mHost;
    private BravetoPosSdk mSdk;

    @Before
    public void setUp() throws Exception {
        // The last argument is the card number the reader reports; the credit test checks that the
        // returned card number ends in its last four digits.
        mReader = ReaderStandIn.attach("KRE-STANDIN", "KRE0000001", "9410123456781234");
        mHost = Robolectric.setupActivity(Activity.class);
        mSdk = new BravetoPosSdk(mHost);
        // The callback stores the first detected device's address, and await then blocks until
        // that address is non-empty.
        new AutoDetectDevices(mHost, (state, count, evt) -> mSdk.setICReaderAddr(mSdk.mDevicesList.get(0).getmAddr()));
        await(() -> !mSdk.getICReaderAddr().equals(""));
    }

    @After
    public void tearDown() throws Exception {
        if (mVan != null) mVan.stop();
        mReader.detach();
        Field sdk = BravetoPosSdk.class.getDeclaredField("instance"); // 다음 테스트는 새로 시작한 앱처럼
        sdk.setAccessible(true);
        // Passing null as the receiver sets the static field.
        sdk.set(null, null);
    }

    /**
     * Polls up to 1000 times. Each round sleeps 10 ms of real time for other threads and advances
     * the main looper 10 ms for posted work, so it gives up silently after about ten seconds;
     * callers assert afterwards.
     */
    private static void await(BooleanSupplier _done) throws InterruptedException {
        for (int i = 0; i < 1000 && !_done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private static Intent next(Activity _act) throws InterruptedException {
        // Waits for a launch, then removes it, so successive calls return launches in order.
        await(() -> shadowOf(_act).peekNextStartedActivity() != null);
        return shadowOf(_act).getNextStartedActivity();
    }

    @Test
    public void taskRemovedClosesTheReaderConnection() {
        // Setting up MainActivity starts the termination service, and the recorded start intent is
        // reused to build that service.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent started = shadowOf(main).getNextStartedService();
        ForecdTerminationService service = Robolectric.buildService(ForecdTerminationService.class, started).create().get();
        // The connection from setUp counts 1 before the task is removed and 0 after.
        assertEquals(1, mSdk.getUsbDevice());
        service.onTaskRemoved(started);
        assertEquals(0, mSdk.getUsbDevice());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** 첫 실행(동의, 권한) 을 마친 앱 */
    private void firstRunDone() {
        // These preferences mark consent and permissions as done and match the TID and reader
        // serial used elsewhere in this class.
        for (String[] kv : new String[][]{{"TID", "1000000001"}, {"APP_PERMISSION_CHECK", "Y"}, {"APPLICATION_PAYMENT_DEVICE_TYPE", "LINES"},
                {"SELECTED_CARD_READER_OPTION", "카드리더기"}, {"REGIST_DEVICE_SN", "KRE0000001"}, {"USB_TIME_OUT", "30"}}) {
            Setting.setPreference(mHost, kv[0], kv[1]);
        }
        shadowOf(mHost.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_MEDIA_LOCATION);
    }

    private static HashMap<String, String> request(String _trdType) {
        HashMap<String, String> request = new HashMap<>();
        // TotalAmt equals TrdAmt because the tax, service and tax-free amounts are all zero.
        for (String[] kv : new String[][]{{"TrdType", _trdType}, {"TermID", "1000000001"}, {"TrdAmt", "1004"}, {"TaxAmt", "0"},
                {"SvcAmt", "0"}, {"TaxFreeAmt", "0"}, {"TotalAmt", "1004"}, {"Month", "0"}, {"BsnNo", "1234567890"}}) {
            request.put(kv[0], kv[1]);
        }
        return request;
    }

    /** 다른 앱의 요청 → MainActivity → Main2Activity : 요청한 앱은 거절(ErrMsg) 을 돌려받는다 */
    private Main2Activity refused(HashMap<String, String> _request, String _errMsg) throws Exception {
        // AppToAppActivity2 starts MainActivity, which starts Main2Activity; each hop is built
        // from the intent the previous one started.
        Activity entry = Robolectric.buildActivity(AppToAppActivity2.class, new Intent(mHost, AppToAppActivity2.class).putExtra("hashMap", _request)).setup().get();
        Main2Activity main2 = Robolectric.buildActivity(Main2Activity.class, next(Robolectric.buildActivity(MainActivity.class, next(entry)).setup().get())).setup().get();
        assertTrue(entry.isFinishing());
        // A refused request still finishes with RESULT_OK; the refusal is carried only by the
        // ErrMsg entry of the returned hashMap.
        assertEquals(Activity.RESULT_OK, shadowOf(entry).getResultCode());
        assertEquals(_errMsg, ((HashMap<?, ?>) shadowOf(entry).getResultIntent().getSerializableExtra("hashMap")).get("ErrMsg"));
        return main2;
    }

    @Test
    public void requestsTheAppCannotTakeAreRefused() throws Exception {
        // 첫 실행 전 (AppToApp 0) : 첫 실행 화면은 그대로
        Main2Activity main2 = refused(request("A10"), "필수 권한이 없습니다.");
        // Before firstRunDone, the refusal leaves the first-run terms screen showing.
        assertTrue(main2.findViewById(R.id.terms_btn_ok).isShown());
        // 처리하는 로딩 화면이 없는 거래구분
        firstRunDone();
        refused(request("X10"), "지원하지 않는 거래구분입니다 : X10");
        // 숫자가 아닌 금액
        HashMap<String, String> request = request("A10");
        // Only TrdAmt changes, so the expected message names that one key.
        request.put("TrdAmt", "1,004");
        refused(request, "잘못된 요청 값입니다 : TrdAmt");
    }

    @Test
    public void anotherAppsCreditRequestIsApprovedAndReturned() throws Exception {
        // The server listens on whatever port start(0) picks, and that port is stored as the app's
        // VAN port with a loopback address.
        mVan = new VanStandIn(new File(VanStandIn.STORES));
        Setting.setIPAddress(mHost, "127.0.0.1");
        Setting.setVanPORT(mHost, String.valueOf(mVan.start(0)));
        String[] ans = {null};
        // Registers the shop with D10 for the TID and business number used below; the callback
        // keeps the first response field, which must be "0000".
        mSdk.___registedShopInfo_KeyDownload("D10", "1000000001", Utils.getDate("yyMMddHHmmss"), Constants.TEST_SOREWAREVERSION, "",
                "0003", "MDO", "1234567890", "KRE0000001", "", Utils.getMacAddress(mHost),
                r -> ans[0] = new String(new Utils.CCTcpPacket(r).getResData().get(0)));
        await(() -> ans[0] != null);
        assertEquals("0000", ans[0]);
        firstRunDone();
        HashMap<String, String> request = request("A10");
        // Without BsnNo, the entry activity rejects the request itself with a toast and finishes.
        request.remove("BsnNo");
        Intent call = new Intent(mHost, AppToAppActivity2.class).putExtra("hashMap", request);
        Activity refused = Robolectric.buildActivity(AppToAppActivity2.class, call).setup().get();
        assertEquals("요청 데이터 무결성 오류", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());

        request.put("BsnNo", "1234567890");
        // Copies the call intent with the completed map; the refused activity above is not reused.
        Activity entry = Robolectric.buildActivity(AppToAppActivity2.class, new Intent(call).putExtra("hashMap", request)).setup().get();
        Intent launch = next(entry);
        // The entry activity marks the launch as app-to-app with AppToApp = 1.
        assertEquals(1, launch.getIntExtra("AppToApp", -1));
        ActivityController<Main2Activity> main2 = Robolectric.buildActivity(Main2Activity.class,
                next(Robolectric.buildActivity(MainActivity.class, launch).setup().get())).setup();
        Intent load = next(main2.get());
        assertEquals(CreditEasyLoadingActivity.class.getName(), load.getComponent().getClassName());
        // The loading activity's next launch goes back to Main2Activity and is handed to the
        // existing instance through newIntent; after that the entry activity is expected to have
        // finished with the result.
        main2.newIntent(next(Robolectric.buildActivity(CreditEasyLoadingActivity.class, load).setup().get()));

        assertTrue(entry.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(entry).getResultCode());
        HashMap<?, ?> result = (HashMap<?, ?>) shadowOf(entry).getResultIntent().getSerializableExtra("hashMap");
        assertEquals("0000", result.get("AnsCode"));
        // Compares the approval number with the last trade stored for the TID, which ties the
        // returned result to the trade the SDK saved.
        assertEquals(mSdk.getSqliteDB_SelectTradeLastData("1000000001").getAuNum(), result.get("AuNo"));
        assertTrue(String.valueOf(result.get("CardNo")).endsWith("1234"));
    }
}
