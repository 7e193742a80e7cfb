/*
 * Runs easy pay from home with a camera the app reports as unsupported. A fragment lifecycle
 * callback, registered before each test, captures the BarcodeScanDialogFragment. The test then
 * calls that fragment's private listener by reflection with a code, as if it were scanned. That
 * code leads through EasyLoadingActivity to the easy receipt. The tests check the stored trade
 * type and total, that a fresh receipt closes without starting a refund, and that a second payment
 * does not carry over the first amount.
 */
package com.braveto.androidpos.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.braveto.androidpos.EasyLoadingActivity;
import com.braveto.androidpos.R;
import com.braveto.androidpos.UsbPosSetup;
import com.braveto.androidpos.sdk.db.sqliteDbSdk;
import com.braveto.androidpos.ui.special.BarcodeScanDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** 홈 > 간편 (USB 장치, QR리더기 후면카메라) : 카메라가 없으면 알리고, 읽은 값은 스캔 다이얼로그의 리스너로 → VAN K21 → 간편 영수증 (확인으로 닫기, 다음 결제는 빈 금액) */
@RunWith(RobolectricTestRunner.class)
public class EasyFlowTest extends UsbPosSetup {

    /**
     * A one-element array, so the anonymous callback can store the dialog it sees.
     */
    private final BarcodeScanDialogFragment[] mScan = new BarcodeScanDialogFragment[1];

    @Before
    public void watchScan() {
        // The false argument limits the callback to fragments of the activity's own manager, not
        // nested child managers.
        mAct.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager _fm, Fragment _f, Bundle _b) {
                if (_f instanceof BarcodeScanDialogFragment) mScan[0] = (BarcodeScanDialogFragment) _f;
            }
        }, false);
    }

    /** 홈 > 간편 : 금액, 확인 두 번 (카메라 없음) → 읽은 값 → 로딩 → 간편 영수증 */
    private void easyPay(String _money, String _code) throws Exception {
        mAct.binding.bottomNavigationView.setSelectedItemId(R.id.home);
        idle(0);
        touch(mAct.findViewById(R.id.main2_btn_easy));
        type(_money);
        touch(mAct.findViewById(R.id.ok_btn));
        touch(mAct.findViewById(R.id.ok_btn));
        // The second OK brings up the unsupported-camera dialog; the flow then goes on through the
        // captured scan dialog.
        assertEquals("설정된 카메라는 지원하지 않습니다", ((TextView) mAct.commonDialog.findViewById(R.id.textMessage)).getText().toString());
        // Reads the private mListener field and hands it the code, in place of a real scan.
        ReflectionHelpers.<BarcodeScanDialogFragment.BarcodeScanListener>getField(mScan[0], "mListener").onBarcodeScanned(_code);
        Activity loading = next(mAct);
        assertEquals(EasyLoadingActivity.class, loading.getClass());
        next(loading);
        assertEquals(mAct.receiptEasyFragment, mAct.getSupportFragmentManager().findFragmentById(R.id.frame_layout));
    }

    /**
     * Total of the newest row for store 1000000001, as money plus tax.
     */
    private int lastTotal() {
        sqliteDbSdk.DBTradeResult row = mAct.mBravetoPosSdk.getSqliteDB_SelectTradeLastData("1000000001");
        return Integer.parseInt(row.getMoney()) + Integer.parseInt(row.getTax());
    }

    @Test
    public void easyPayScannedGoesToTheVanAsK21() throws Exception {
        easyPay("10000", "281006123456789012");
        sqliteDbSdk.DBTradeResult row = mAct.mBravetoPosSdk.getSqliteDB_SelectTradeLastData("1000000001");
        // The scanned code must yield the trade type shown and a total equal to the 10000 entered.
        assertEquals("카카오" + "10000", row.getTrade() + lastTotal());
    }

    /** 방금 한 거래의 영수증은 확인으로 닫히고 환불하지 않는다 */
    @Test
    public void freshReceiptClosesWithoutRefund() throws Exception {
        easyPay("10000", "281006123456789012");
        Button close = mAct.findViewById(R.id.receipteasy_btn_cancel);
        assertEquals("확인", close.getText().toString());
        idle(R.id.receipteasy_btn_cancel);
        // No activity started means closing the receipt sent no cancel request.
        assertNull(shadowOf(mAct).peekNextStartedActivity());
        assertTrue(mAct.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof HomeFragment);
    }

    /** 다음 간편결제는 빈 금액에서 시작한다 */
    @Test
    public void nextEasyPayStartsEmpty() throws Exception {
        easyPay("12650", "281006123456789012");
        // If 12650 had stayed in the amount field, the second total would not be 8800.
        easyPay("8800", "281006987654321098");
        assertEquals(8800, lastTotal());
    }
}
