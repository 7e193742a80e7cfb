package com.braveto.androidpos.ui.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.braveto.androidpos.EasyLoadingActivity;
import com.braveto.androidpos.R;
import com.braveto.androidpos.UsbPosSetup;
import com.braveto.androidpos.sdk.db.sqliteDbSdk;
import com.braveto.androidpos.ui.special.BarcodeScanDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** 홈 > 간편 (USB 장치, QR리더기 후면카메라) : 카메라가 없으면 알리고, 읽은 값은 스캔 다이얼로그의 리스너로 → VAN K21 → 간편 영수증 */
@RunWith(RobolectricTestRunner.class)
public class EasyFlowTest extends UsbPosSetup {

    @Test
    public void easyPayScannedGoesToTheVanAsK21() throws Exception {
        BarcodeScanDialogFragment[] scan = new BarcodeScanDialogFragment[1];
        mAct.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager _fm, Fragment _f, Bundle _b) {
                if (_f instanceof BarcodeScanDialogFragment) scan[0] = (BarcodeScanDialogFragment) _f;
            }
        }, false);
        mAct.binding.bottomNavigationView.setSelectedItemId(R.id.home);
        idle(0);
        touch(mAct.findViewById(R.id.main2_btn_easy));
        type("10000");
        touch(mAct.findViewById(R.id.ok_btn));
        touch(mAct.findViewById(R.id.ok_btn));
        assertEquals("설정된 카메라는 지원하지 않습니다", ((TextView) mAct.commonDialog.findViewById(R.id.textMessage)).getText().toString());
        ReflectionHelpers.<BarcodeScanDialogFragment.BarcodeScanListener>getField(scan[0], "mListener").onBarcodeScanned("281006123456789012");
        Activity loading = next(mAct);
        assertEquals(EasyLoadingActivity.class, loading.getClass());
        next(loading);
        assertEquals(mAct.receiptEasyFragment, mAct.getSupportFragmentManager().findFragmentById(R.id.frame_layout));
        sqliteDbSdk.DBTradeResult row = mAct.mBravetoPosSdk.getSqliteDB_SelectTradeLastData("1000000001");
        assertEquals("카카오" + "10000", row.getTrade() + (Integer.parseInt(row.getMoney()) + Integer.parseInt(row.getTax())));
    }
}
