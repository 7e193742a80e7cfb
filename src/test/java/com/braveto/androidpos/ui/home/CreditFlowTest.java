/*
 * Pays by credit from home and cancels the payment two ways: from its receipt, reached through the
 * trade list, and from the other-payments menu. approve walks home, credit, amount and pay, and
 * returns the loading activity. The caller either handles the signature pad or just advances it.
 * last reads the newest trade for store 1000000001, and every check compares fields of that row
 * with the original.
 */
package com.braveto.androidpos.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.braveto.androidpos.CreditEasyLoadingActivity;
import com.braveto.androidpos.R;
import com.braveto.androidpos.SignPadActivity;
import com.braveto.androidpos.UsbPosSetup;
import com.braveto.androidpos.sdk.db.sqliteDbSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** 홈 > 신용 결제 (리더기 카드읽기, VAN A10, 2차) → 신용 영수증, 그리고 취소 (영수증 환불, 기타 > 신용취소 : A20) */
@RunWith(RobolectricTestRunner.class)
public class CreditFlowTest extends UsbPosSetup {

    /**
     * Returns the loading activity rather than advancing it, so an amount over the no-signature
     * limit can have its pad result fed in first.
     */
    private Activity approve(String _money) throws Exception {
        mAct.binding.bottomNavigationView.setSelectedItemId(R.id.home);
        idle(0);
        touch(mAct.findViewById(R.id.main2_btn_credit));
        type(_money);
        pay(R.id.credit_btn_pay);
        Activity loading = next(mAct);
        assertEquals(CreditEasyLoadingActivity.class, loading.getClass());
        return loading;
    }

    private sqliteDbSdk.DBTradeResult last() {
        return mAct.mBravetoPosSdk.getSqliteDB_SelectTradeLastData("1000000001");
    }

    @Test
    public void creditOverNoSignLimitSignsShowsReceiptThenCancelsFromIt() throws Exception {
        Activity loading = approve("54000");   // 공급가 49,091 + 부가세 4,909 : 합계가 무서명 한도(5만원)를 넘는다
        // started gives the request the loading activity made for a result, which is expected to
        // be the signature pad.
        ShadowActivity.IntentForResult sign = started(loading);
        assertEquals(SignPadActivity.class.getName() + " 54000", sign.intent.getComponent().getClassName() + " " + sign.intent.getStringExtra("TotalAmt"));
        // Answers the pad with OK and a two-byte signature, so the loading activity can finish the
        // approval.
        shadowOf(loading).receiveResult(sign.intent, Activity.RESULT_OK,
                new Intent().putExtra("signresult", "OK").putExtra("signdata", new byte[]{'B', 'M'}));
        next(loading);
        sqliteDbSdk.DBTradeResult original = last();
        // 49,091 + 4,909 = 54,000, matching the amount typed.
        assertEquals(54000, Integer.parseInt(original.getMoney()) + Integer.parseInt(original.getTax()));
        assertEquals(mAct.receiptCreditFragment, mAct.getSupportFragmentManager().findFragmentById(R.id.frame_layout));

        mAct.binding.bottomNavigationView.setSelectedItemId(R.id.home);
        idle(0);
        touch(mAct.findViewById(R.id.main2_btn_tradelist));
        idle(0);
        // Rows in the trade list use the trade's database id as their view id, so the original row
        // can be clicked by id.
        mAct.findViewById(original.getid()).performClick();
        idle(0);
        pay(R.id.receiptcredit_btn_cancel);
        next(next(mAct));
        assertEquals("1" + original.getStorePhone(), last().getCancel() + last().getStorePhone());   // 영수증의 "Tel: " 없이
        assertEquals(original.getAuNum(), last().getOriAuNum());
        // After a cancel, the original row carries the cancel's approval number as OriAuNum.
        assertEquals(last().getAuNum(), mAct.mBravetoPosSdk.getSqliteDB_SelectTradeData(original.getid()).getOriAuNum());
    }

    @Test
    public void creditCancelFromOtherMenu() throws Exception {
        // 1,004 stays under the limit, so the loading activity is advanced straight away with no
        // pad step.
        next(approve("1004"));
        sqliteDbSdk.DBTradeResult original = last();

        mAct.binding.bottomNavigationView.setSelectedItemId(R.id.home);
        idle(0);
        touch(mAct.findViewById(R.id.main2_btn_etcpay));
        touch(mAct.findViewById(R.id.otherpay_btn_creditcancel));
        type("1004");
        touch(mAct.findViewById(R.id.ok_btn));
        type(original.getAuNum());
        touch(mAct.findViewById(R.id.ok_btn));
        // Lets three seconds of fake time pass before the final confirm.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        touch(mAct.findViewById(R.id.ok_btn));
        next(next(mAct));
        assertEquals("1", last().getCancel());
        assertEquals(last().getAuNum(), mAct.mBravetoPosSdk.getSqliteDB_SelectTradeData(original.getid()).getOriAuNum());
    }
}
