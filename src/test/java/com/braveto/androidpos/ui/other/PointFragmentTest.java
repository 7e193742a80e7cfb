package com.braveto.androidpos.ui.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.braveto.androidpos.R;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.stubs.BleReaderStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 기타 > 포인트 : 적립(P10)·사용(P30)·조회(P50), 연이은 적립, 영수증에서 적립취소(P20), BLE 리더기 적립, 금액 없는 거래 */
@RunWith(RobolectricTestRunner.class)
public class PointFragmentTest extends OtherPaySetup {

    /** 거래 종류, 금액(입력, 결제), 포인트사 선택 → 로딩 → 돌아온 화면 */
    private void trade(int _type, String _money) throws Exception {
        other(R.id.otherpay_btn_point);
        idle(_type);
        type(_money);
        // Inquiry goes through its own search button instead of the two ok presses.
        if (_type == R.id.point_btn_search) idle(R.id.point_search);
        else for (int i = 0; i < 2; i++) touch(mAct.findViewById(R.id.ok_btn));
        // The first entry of the provider dialog is always the one chosen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_code_0).performClick();
        load();
    }

    @Test
    public void earnUseAndInquire() throws Exception {
        trade(R.id.point_btn_reward, "15000");
        // 150P is 1% of 15,000.
        assertEquals("150P", text(R.id.receiptpoint_txt_earnpoint));
        trade(R.id.point_btn_redeem, "100");
        assertEquals("100P", text(R.id.receiptpoint_txt_usepoint));
        trade(R.id.point_btn_search, "");
        // 150 points earned minus 100 used leaves 50 available.
        assertTrue(message().endsWith("가용포인트 50"));
    }

    /** 다시 연 포인트 화면은 빈 금액에서 시작한다 */
    @Test
    public void secondEarnStartsEmpty() throws Exception {
        trade(R.id.point_btn_reward, "47300");
        trade(R.id.point_btn_reward, "81900");
        // 819P is 1% of 81,900, so the second screen used only the new amount and not digits left
        // from the earlier 47,300.
        assertEquals("819P", text(R.id.receiptpoint_txt_earnpoint));
    }

    @Test
    public void earnCancelledFromReceipt() throws Exception {
        trade(R.id.point_btn_reward, "15000");
        openLastTrade();
        idle(R.id.receiptpoint_btn_cancel);
        load();
        assertEquals("포인트적립취소", text(R.id.receiptpoint_txt_title));
    }

    @Test
    public void earnOnBleReader() throws Exception {
        shadowOf(mAct.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BleReaderStandIn ble = BleReaderStandIn.attach(mAct);
        Setting.setPreference(mAct, "APPLICATION_PAYMENT_DEVICE_TYPE", "BLE");
        Setting.setPreference(mAct, "BLE_TIME_OUT", "");   // 카드 대기시간을 정하지 않은 리더기는 30초를 기다린다
        Setting.DeviceType(mAct);
        mAct.mBravetoPosSdk.BleConnect(mAct, BleReaderStandIn.ADDR, BleReaderStandIn.NAME);
        Setting.setBleName(BleReaderStandIn.NAME);
        trade(R.id.point_btn_reward, "15000");
        assertEquals("150P", text(R.id.receiptpoint_txt_earnpoint));
        assertTrue(text(R.id.receiptpoint_txt_cardnum).endsWith(BleReaderStandIn.CARD_NO.substring(12)));
        // Checks the byte at index 3 of the first frame the BLE reader received.
        assertEquals(0x10, ble.reader.received.get(0)[3]);
    }

    @Test
    public void noAmountIsRefused() throws Exception {
        other(R.id.otherpay_btn_point);
        touch(mAct.findViewById(R.id.ok_btn));
        // With no amount, a single ok press already brings up the minimum-amount error dialog.
        assertEquals("최저 거래금액 오류", message());
    }
}
