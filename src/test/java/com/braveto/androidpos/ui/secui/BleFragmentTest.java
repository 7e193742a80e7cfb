package com.braveto.androidpos.ui.secui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.braveto.androidpos.CreditEasyLoadingActivity;
import com.braveto.androidpos.R;
import com.braveto.androidpos.UsbPosSetup;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.sdk.van.Constants;
import com.braveto.androidpos.stubs.BleReaderStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 환경설정 > 장치 > BLE : 장치 목록에서 연결하면 상태와 제품명 / 시리얼 / 버전, 보안키 다운로드, 저장 뒤 BLE 로 신용 결제와 영수증 출력 */
@RunWith(RobolectricTestRunner.class)
public class BleFragmentTest extends UsbPosSetup {
    private BleReaderStandIn mBle;

    @Before
    public void connectBle() throws Exception {
        shadowOf(mAct.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        mBle = BleReaderStandIn.attach(mAct);
        // With the saved address and name empty, the connection comes only from the list pick
        // below.
        Setting.setBleAddr("");
        Setting.setBleName("");
        mAct.binding.bottomNavigationView.setSelectedItemId(R.id.environment);
        idle(0);
        idle(R.id.btn_ble_down);
        idle(R.id.frgBle_Connect);
        // Picks the first device row of the BLE list dialog.
        shadowOf((ListView) mAct.myBleListDialog.findViewById(R.id.list_view)).performItemClick(0);
        // The version is waited on as the sign that the connection details have been read from the
        // reader.
        await(() -> text(R.id.frgble_tvw_ver).length() > 0);
    }

    @Test
    public void connectShowsProductSerialVersion() {
        assertEquals("연결됨 : " + BleReaderStandIn.NAME, text(R.id.frgBle_txt_status));
        assertEquals("제품명 : " + BleReaderStandIn.NAME, text(R.id.frgble_tvw_product));
        assertEquals("시리얼 : " + BleReaderStandIn.SERIAL, text(R.id.frgble_tvw_serial));
        assertEquals("버전 : 06.00", text(R.id.frgble_tvw_ver));
    }

    @Test
    public void keyDownloadWritesTheVanKeysToTheReader() throws Exception {
        // Terminal and store numbers are set before the key download runs.
        Setting.setPreference(mAct, "TID", "1000000002");
        Setting.setPreference(mAct, "STORE_NO", "2208100001");
        ShadowToast.reset();
        idle(R.id.frgble_btn_keydown);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("보안키를 갱신하였습니다", ShadowToast.getTextOfLatestToast());
        // Checks index 3 of the last frame the reader received after the download.
        assertEquals(0x40, mBle.reader.received.get(mBle.reader.received.size() - 1)[3]);
    }

    @Test
    public void savedAsBleThenCreditPaysAndPrintsOnTheBleReader() throws Exception {
        // Saving is what writes BLE as the payment device type.
        idle(R.id.frgBle_Save);
        assertEquals("BLE", Setting.getPreference(mAct, "APPLICATION_PAYMENT_DEVICE_TYPE"));
        // The print device and the customer copy are set so the receipt print also goes to the BLE
        // reader.
        Setting.setPreference(mAct, "APPLICATION_PRINT_DEVICE_TYPE", "BLE");
        Setting.setPreference(mAct, Constants.PRINT_CUSTOMER, Constants.PRINT_CUSTOMER);
        mAct.binding.bottomNavigationView.setSelectedItemId(R.id.home);
        idle(0);
        touch(mAct.findViewById(R.id.main2_btn_credit));
        type("1004");
        pay(R.id.credit_btn_pay);
        // The loading activity is the activity started from mAct. Passing it to next brings
        // control back to mAct with the receipt fragment shown.
        Activity loading = next(mAct);
        assertEquals(CreditEasyLoadingActivity.class, loading.getClass());
        next(loading);
        assertEquals(mAct.receiptCreditFragment, mAct.getSupportFragmentManager().findFragmentById(R.id.frame_layout));
        // At least one received frame must have 0x20 at index 3.
        assertTrue(mBle.reader.received.stream().anyMatch(f -> f[3] == 0x20));
        // The approval number is read from the saved trade before printing so the printed text can
        // be checked for it.
        String auNo = mAct.mBravetoPosSdk.getSqliteDB_SelectTradeLastData("1000000001").getAuNum();
        assertTrue(mAct.mBravetoPosSdk.getSqliteDB_SelectTradeLastData("1000000001").getCardNum().endsWith(BleReaderStandIn.CARD_NO.substring(12)));

        ShadowToast.reset();
        pay(R.id.receiptcredit_btn_print);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("프린트를 완료하였습니다", ShadowToast.getTextOfLatestToast());
        assertTrue(mBle.reader.printed.toString().contains(auNo));
    }

    private String text(int _id) {
        return ((TextView) mAct.findViewById(_id)).getText().toString();
    }
}
