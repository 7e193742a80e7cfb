package com.braveto.androidpos.ui.secui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.R;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.stubs.VanStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** Settings > 가맹점 정보 : 가맹점 다운로드(D10)를 VAN 스탠드인에 보내 TID 와 가맹점 정보를 저장한다 */
@RunWith(RobolectricTestRunner.class)
public class StoreFragmentTest {
    private VanStandIn mVan;
    private View mRoot;

    @After
    public void tearDown() throws Exception {
        mVan.stop();
    }

    private String regist(String _bsn) throws Exception {
        ((EditText) mRoot.findViewById(R.id.storeinfo_edt_bsn)).setText(_bsn);
        ShadowToast.reset();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        mRoot.findViewById(R.id.storeinfo_btn_regist).performClick();
        for (int i = 0; i < 800 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void storeDownloadRegistersOnlyAStoreTheVanKnows() throws Exception {
        Context ctx = ApplicationProvider.getApplicationContext();
        mVan = new VanStandIn(new File(VanStandIn.STORES));
        Setting.setIPAddress(ctx, "127.0.0.1");
        Setting.setVanPORT(ctx, String.valueOf(mVan.start(0)));
        Setting.setPreference(ctx, "APP_PERMISSION_CHECK", "Y");
        Setting.setPreference(ctx, "PRODUCT_COMMON_APPTOAPP", "COMMON_UI");
        Setting.setPreference(ctx, "APPLICATION_PAYMENT_DEVICE_TYPE", "LINES");
        Setting.setPreference(ctx, "REGIST_DEVICE_SN", "KRE0000001");
        Main2Activity act = Robolectric.buildActivity(Main2Activity.class).setup().get();
        act.makeFragment(act.storeFragment, "storeFragment");
        shadowOf(getMainLooper()).idle();
        mRoot = act.storeFragment.getView();

        mRoot.findViewById(R.id.store_btn_down).performClick();
        ((EditText) mRoot.findViewById(R.id.storeinfo_edt_tid)).setText("1000000001");
        mRoot.findViewById(R.id.storeinfo_btn_getsrl).performClick();
        assertEquals("등록된 가맹점 정보가 없습니다", regist("9999999999"));
        assertEquals("", Setting.getPreference(ctx, "TID"));

        assertEquals("가맹점 등록 완료", regist("1234567890"));
        assertEquals("1000000001 브라베토 테스트상점 홍길동", Setting.getPreference(ctx, "TID") + " "
                + Setting.getPreference(ctx, "STORE_NM") + " " + Setting.getPreference(ctx, "OWNER_NM"));
        assertEquals("브라베토 테스트상점", ((TextView) mRoot.findViewById(R.id.storeinfo_tvw_storename)).getText().toString());
    }
}
