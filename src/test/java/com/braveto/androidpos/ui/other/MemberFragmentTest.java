package com.braveto.androidpos.ui.other;

import static com.braveto.androidpos.ui.other.Till.tap;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.braveto.androidpos.R;
import com.braveto.androidpos.stubs.ReaderStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** 기타 > 멤버십 : 사용(M10) → 멤버십 영수증, 조회(M30), 거래내역 영수증에서 취소(M20) */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReaderStandIn.Connection.class)
public class MemberFragmentTest {
    private Till mTill;

    @Before
    public void open() throws Exception {
        mTill = new Till();
    }

    @After
    public void close() throws Exception {
        mTill.stop();
    }

    private String text(int _id) {
        return ((TextView) mTill.act.findViewById(_id)).getText().toString();
    }

    /** 10,000원 사용 : 금액, 입력, 결제 → 로딩 → 영수증 */
    private void use() throws Exception {
        mTill.other(R.id.otherpay_btn_member);
        for (int id : new int[]{R.id.one_btn, R.id.zero_btn, R.id.zero_btn, R.id.zero_btn, R.id.zero_btn, R.id.ok_btn, R.id.ok_btn}) {
            tap(mTill.act.findViewById(id));
        }
        mTill.load(mTill.act);
    }

    @Test
    public void useAndInquire() throws Exception {
        use();
        assertEquals("멤버십사용승인", text(R.id.receiptmember_txt_title));
        assertEquals("1,000P", text(R.id.receiptmember_txt_salemoney));

        mTill.other(R.id.otherpay_btn_member);
        tap(mTill.act.findViewById(R.id.member_btn_search));
        tap(mTill.act.findViewById(R.id.member_search));
        mTill.load(mTill.act);
        assertEquals("정상조회", ShadowToast.getTextOfLatestToast().split("\n")[0]);
    }

    @Test
    public void useCancelledFromReceipt() throws Exception {
        use();
        int id = mTill.act.mBravetoPosSdk.getSqliteDB_SelectTradeLastData("1000000001").getid();
        mTill.act.binding.bottomNavigationView.setSelectedItemId(R.id.trade);
        Till.idle();
        tap(mTill.act.findViewById(id));
        tap(mTill.act.findViewById(R.id.receiptmember_btn_cancel));
        mTill.load(mTill.act);
        assertEquals("멤버십사용취소", text(R.id.receiptmember_txt_title));
    }
}
