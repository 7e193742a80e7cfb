/*
 * Runs membership flows through the other-payment screen using the helpers inherited from
 * OtherPaySetup. use() enters 10,000, confirms twice and runs the loading screen back to the
 * membership receipt. The tests then inquire and read the toast, try to pay without an amount, and
 * cancel a use from the last trade's receipt. Each test starts from whatever the base class set
 * up.
 */
package com.braveto.androidpos.ui.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.braveto.androidpos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 기타 > 멤버십 : 사용(M10) → 멤버십 영수증, 조회(M30), 거래내역 영수증에서 취소(M20) */
@RunWith(RobolectricTestRunner.class)
public class MemberFragmentTest extends OtherPaySetup {

    /** 10,000원 사용 : 금액, 입력, 결제 → 로딩 → 영수증 */
    private void use() throws Exception {
        // Opens the membership screen from the home screen's other-payment menu.
        other(R.id.otherpay_btn_member);
        type("10000");
        touch(mAct.findViewById(R.id.ok_btn));
        // The second ok press is what sends the payment on to the loading screen.
        touch(mAct.findViewById(R.id.ok_btn));
        load();
    }

    @Test
    public void useAndInquire() throws Exception {
        use();
        assertEquals("멤버십사용승인", text(R.id.receiptmember_txt_title));
        assertEquals("1,000P", text(R.id.receiptmember_txt_salemoney));

        other(R.id.otherpay_btn_member);
        idle(R.id.member_btn_search);
        pay(R.id.member_search);
        load();
        // Only the first line of the toast is compared.
        assertEquals("정상조회", ShadowToast.getTextOfLatestToast().split("\n")[0]);
    }

    /** 금액 없이 결제 : 로딩 화면 없이 멤버십 화면에서 금액을 묻는다 */
    @Test
    public void noAmountAsksForIt() throws Exception {
        other(R.id.otherpay_btn_member);
        touch(mAct.findViewById(R.id.ok_btn));
        touch(mAct.findViewById(R.id.ok_btn));
        // No started activity means the loading screen was never launched.
        assertNull(shadowOf(mAct).getNextStartedActivity());
        // The membership fragment stays in the frame, so the user can still type an amount.
        assertTrue(mAct.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof MemberFragment);
        assertEquals("거래금액을 입력해 주세요", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void useCancelledFromReceipt() throws Exception {
        use();
        // Opens the receipt of the use just made, found by the terminal's last trade.
        openLastTrade();
        idle(R.id.receiptmember_btn_cancel);
        // The cancel goes through the loading screen too, and its receipt title replaces the
        // approval title.
        load();
        assertEquals("멤버십사용취소", text(R.id.receiptmember_txt_title));
    }
}
