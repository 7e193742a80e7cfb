package com.braveto.androidpos.ui.other;

import android.widget.TextView;

import com.braveto.androidpos.R;
import com.braveto.androidpos.UsbPosSetup;

import org.robolectric.shadows.ShadowDialog;

/** 기타 결제(포인트/멤버십) 화면 조작 : 기타 화면의 버튼, 다이얼로그, 로딩 화면을 끝까지 */
public abstract class OtherPaySetup extends UsbPosSetup {

    /** 홈 > 기타 > _id (포인트/멤버십) */
    protected void other(int _id) throws InterruptedException {
        mAct.binding.bottomNavigationView.setSelectedItemId(R.id.home);
        idle(0);
        touch(mAct.findViewById(R.id.main2_btn_etcpay));
        touch(mAct.findViewById(_id));
    }

    /** 화면이 띄운 로딩 화면을 돌리고 그 결과로 Main2Activity 로 돌아온다 */
    protected void load() throws Exception {
        next(next(mAct));
    }

    protected String text(int _id) {
        return ((TextView) mAct.findViewById(_id)).getText().toString();
    }

    protected static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textMessage)).getText().toString();
    }

    /** 거래내역에서 마지막 거래의 영수증을 연다 */
    protected void openLastTrade() throws InterruptedException {
        int id = mAct.mBravetoPosSdk.getSqliteDB_SelectTradeLastData("1000000001").getid();
        mAct.binding.bottomNavigationView.setSelectedItemId(R.id.trade);
        idle(0);
        idle(id);
    }
}
