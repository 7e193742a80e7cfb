package com.braveto.androidpos.ui.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        other(R.id.otherpay_btn_member);
        type("10000");
        touch(mAct.findViewById(R.id.ok_btn));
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
        assertEquals("정상조회", ShadowToast.getTextOfLatestToast().split("\n")[0]);
    }

    /** 금액 없이 결제 : VAN 이 거절하면 멤버십 화면으로 돌아와 그 사유를 보인다 (빠진 결과 키는 "null" 로 읽혀 비워진다) */
    @Test
    public void declinedComesBack() throws Exception {
        other(R.id.otherpay_btn_member);
        touch(mAct.findViewById(R.id.ok_btn));
        touch(mAct.findViewById(R.id.ok_btn));
        load();
        assertTrue(mAct.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof MemberFragment);
        assertEquals("거래금액 오류입니다", message());
    }

    @Test
    public void useCancelledFromReceipt() throws Exception {
        use();
        openLastTrade();
        idle(R.id.receiptmember_btn_cancel);
        load();
        assertEquals("멤버십사용취소", text(R.id.receiptmember_txt_title));
    }
}
