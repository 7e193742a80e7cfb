package com.braveto.androidpos.ui.other;

import static com.braveto.androidpos.ui.other.Till.tap;
import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import com.braveto.androidpos.R;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.stubs.BleReaderStandIn;
import com.braveto.androidpos.stubs.ReaderStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 기타 > 포인트 : 적립(P10)·사용(P30)·조회(P50) 을 USB 리더기와 VAN 스탠드인으로, 금액 없는 거래 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReaderStandIn.Connection.class)
public class PointFragmentTest {
    private Till mTill;

    @Before
    public void open() throws Exception {
        mTill = new Till();
    }

    @After
    public void close() throws Exception {
        mTill.stop();
    }

    /** 포인트 화면에서 금액(자리마다 키), 입력, 결제, 포인트사 선택 → 로딩 → 돌아온 화면 */
    private void trade(int _type, String _money) throws Exception {
        mTill.other(R.id.otherpay_btn_point);
        tap(mTill.act.findViewById(_type));
        for (char c : _money.toCharArray()) tap(mTill.act.findViewById(c == '1' ? R.id.one_btn : c == '5' ? R.id.five_btn : R.id.zero_btn));
        tap(mTill.act.findViewById(R.id.ok_btn));
        if (!_money.isEmpty()) tap(mTill.act.findViewById(R.id.ok_btn));
        if (_type == R.id.point_btn_search) tap(mTill.act.findViewById(R.id.point_search));
        Till.dialog(R.id.btn_code_0);
        mTill.load(mTill.act);
    }

    private String text(int _id) {
        return ((TextView) mTill.act.findViewById(_id)).getText().toString();
    }

    @Test
    public void earnUseAndInquire() throws Exception {
        trade(R.id.point_btn_reward, "15000");
        assertEquals("150P", text(R.id.receiptpoint_txt_earnpoint));
        trade(R.id.point_btn_redeem, "100");
        assertEquals("100P", text(R.id.receiptpoint_txt_usepoint));
        trade(R.id.point_btn_search, "");
        assertEquals(true, Till.message().endsWith("가용포인트 50"));
    }

    /** 거래내역에서 적립 영수증을 열고 환불(P20) */
    @Test
    public void earnCancelledFromReceipt() throws Exception {
        trade(R.id.point_btn_reward, "15000");
        int id = mTill.act.mBravetoPosSdk.getSqliteDB_SelectTradeLastData("1000000001").getid();
        mTill.act.binding.bottomNavigationView.setSelectedItemId(R.id.trade);
        Till.idle();
        tap(mTill.act.findViewById(id));
        tap(mTill.act.findViewById(R.id.receiptpoint_btn_cancel));
        mTill.load(mTill.act);
        assertEquals("포인트적립취소", text(R.id.receiptpoint_txt_title));
    }

    /** 같은 적립을 BLE 리더기로 */
    @Test
    public void earnOnBleReader() throws Exception {
        shadowOf(mTill.act.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BleReaderStandIn ble = BleReaderStandIn.attach(mTill.act);
        Setting.setPreference(mTill.act, "APPLICATION_PAYMENT_DEVICE_TYPE", "BLE");
        Setting.setPreference(mTill.act, "BLE_TIME_OUT", "30");
        Setting.DeviceType(mTill.act);
        mTill.act.mBravetoPosSdk.BleConnect(mTill.act, BleReaderStandIn.ADDR, BleReaderStandIn.NAME);
        Setting.setBleName(BleReaderStandIn.NAME);
        trade(R.id.point_btn_reward, "15000");
        assertEquals("150P", text(R.id.receiptpoint_txt_earnpoint));
        assertEquals(true, text(R.id.receiptpoint_txt_cardnum).endsWith(BleReaderStandIn.CARD_NO.substring(12)));
        assertEquals(0x10, ble.reader.received.get(0)[3]);
    }

    @Test
    public void noAmountIsRefused() throws Exception {
        mTill.other(R.id.otherpay_btn_point);
        tap(mTill.act.findViewById(R.id.ok_btn));
        assertEquals("최저 거래금액 오류", Till.message());
    }
}
