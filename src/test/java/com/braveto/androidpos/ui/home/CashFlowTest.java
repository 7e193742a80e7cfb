/*
 * Runs the cash screen on the UsbPosSetup activity. It pays first without a customer number to get
 * the warning toast, then with the MSR switch to issue a cash receipt, then cancels that receipt
 * from the other-payments menu. touch, type, pay, idle and next come from UsbPosSetup, where next
 * returns the activity started from the one it is given. Trades are read back by the store number
 * 1000000001.
 */
package com.braveto.androidpos.ui.home;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.braveto.androidpos.CashLoadingActivity;
import com.braveto.androidpos.R;
import com.braveto.androidpos.UsbPosSetup;
import com.braveto.androidpos.sdk.db.sqliteDbSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 홈 > 현금 : 고객번호 빠뜨림 안내, 카드(MSR) 로 현금영수증 발급 (B10), 기타 > 현금취소 (B20) */
@RunWith(RobolectricTestRunner.class)
public class CashFlowTest extends UsbPosSetup {

    @Test
    public void cashReceiptBySwipeThenCancel() throws Exception {
        mAct.binding.bottomNavigationView.setSelectedItemId(R.id.home);
        idle(0);
        touch(mAct.findViewById(R.id.main2_btn_cash));
        type("11000");
        // Clears recorded toasts, so the latest one can only come from this pay press.
        ShadowToast.reset();
        pay(R.id.cash_btn_cashpay);
        assertEquals("고객번호가 입력되지 않았습니다", ShadowToast.getTextOfLatestToast());

        idle(R.id.cash_swt_msr);
        pay(R.id.cash_btn_cashpay);
        // With the MSR switch set, the same pay button now starts CashLoadingActivity.
        assertEquals(CashLoadingActivity.class, next(mAct).getClass());
        next(mAct);
        sqliteDbSdk.DBTradeResult original = mAct.mBravetoPosSdk.getSqliteDB_SelectTradeLastData("1000000001");
        assertEquals("현금", original.getTrade());
        // Money and tax are stored apart; their sum must equal the 11000 typed.
        assertEquals("11000", String.valueOf(Integer.parseInt(original.getMoney()) + Integer.parseInt(original.getTax())));
        assertEquals(mAct.receiptCashFragment, mAct.getSupportFragmentManager().findFragmentById(R.id.frame_layout));

        mAct.binding.bottomNavigationView.setSelectedItemId(R.id.home);
        idle(0);
        touch(mAct.findViewById(R.id.main2_btn_etcpay));
        touch(mAct.findViewById(R.id.otherpay_btn_cashcancel));
        // The cancel screen asks for the amount, then the original approval number, each confirmed
        // with ok_btn.
        type("11000");
        touch(mAct.findViewById(R.id.ok_btn));
        type(original.getAuNum());
        touch(mAct.findViewById(R.id.ok_btn));
        idle(R.id.cashcancel_edt_authnum);   // 긴 고객번호에서 한 자리를 지우면 남은 번호가 보인다
        type("22081000011");
        touch(mAct.findViewById(R.id.delete_btn));
        // Eleven digits typed, one deleted, leaves the first ten.
        assertEquals("2208100001", ((TextView) mAct.findViewById(R.id.cashcancel_edt_authnum)).getText().toString());
        idle(R.id.cashcancel_swt_msr);
        pay(R.id.cashcancel_btn_cashpay);
        next(next(mAct));
        sqliteDbSdk.DBTradeResult cancel = mAct.mBravetoPosSdk.getSqliteDB_SelectTradeLastData("1000000001");
        assertEquals("1", cancel.getCancel());
        // The cancel's approval number is written back into the original row as OriAuNum, linking
        // the two.
        assertEquals(cancel.getAuNum(), mAct.mBravetoPosSdk.getSqliteDB_SelectTradeData(original.getid()).getOriAuNum());
    }
}
