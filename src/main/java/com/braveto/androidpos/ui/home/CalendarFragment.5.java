package com.braveto.androidpos.ui.home;

import androidx.fragment.app.Fragment;

import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.sdk.CalendarInfo.Sales;
import com.braveto.androidpos.sdk.ProgressBarDialog;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.sdk.db.sqliteDbSdk;
import java.util.ArrayList;

/**
 * Fragment that totals a list of trade rows into mSalesClass, split by payment kind, using
 * main2Activity to read the device type.
 */
public class CalendarFragment extends Fragment {
    ProgressBarDialog mProgressBar;
    Sales mSalesClass;
    Main2Activity main2Activity;

    /**
     * Adds each row of _data onto mSalesClass. Nothing here resets mSalesClass, so amounts add
     * onto whatever it already holds, and a row that appears twice is counted twice. A null _data
     * throws before the progress bar is dismissed.
     */
    private void getAvarageValue(ArrayList<sqliteDbSdk.DBTradeResult> _data){
        // Refreshes the views before any row is added, so an empty result still shows mSalesClass
        // as it already stood.
        setTextViewValue();

        // An empty list returns early, so the completion toast and the second refresh at the end
        // only happen when there was data.
        if(_data.size() == 0){
            ShowToastBox("해당 데이터가 없습니다");
            mProgressBar.dismiss();
            return;
        }
        // Inside the inner switches, continue moves to the next row and skips the totals after the
        // switch, while break still reaches them. Swapping one for the other changes whether a row
        // is counted. A null getCancel() throws NullPointerException, and any value other than "0"
        // or "1" skips the row.
        for( sqliteDbSdk.DBTradeResult result : _data){
            // trades of the other device type and point/membership trades are skipped without touching the totals
            switch (result.getCancel()) {
                // "0" rows feed the per-kind counters and also addpayAmount and addtotalAmount.
                case "0":

                    // getTxf() is never added on this branch. For example, money 10000, tax 1000
                    // and svc 0 give 11000. Integer.parseInt throws NumberFormatException on an
                    // empty or non-numeric field, which leaves the method without dismissing the
                    // progress bar. The int sum wraps silently past Integer.MAX_VALUE.
                    int sendAmount = Integer.parseInt(result.getMoney()) + Integer.parseInt(result.getTax()) + Integer.parseInt(result.getSvc());
                    switch (result.getTrade()) {
                        case "현금":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            // A cash row whose target matches none of the four cases adds to no
                            // cash counter and skips getProductResult, but it still reaches the
                            // pay and total amounts below.
                            switch (result.getCashTarget()) {
                                case "자체":
                                    mSalesClass.self(sendAmount);
                                    getProductResult(result);
                                    break;
                                case "일반":
                                    mSalesClass.setCommon(sendAmount);
                                    getProductResult(result);
                                    break;
                                case "사업":
                                    mSalesClass.business(sendAmount);
                                    getProductResult(result);
                                    break;
                                case "개인":
                                    mSalesClass.set_private(sendAmount);
                                    getProductResult(result);
                                    break;
                            }
                            break;
                        // Each device type counts only one of the paired trade names. "간편제로(CAT)"
                        // and "제로" both feed zero(), but only one of them passes the device check,
                        // so a counter never mixes the two names.
                        case "간편제로(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            mSalesClass.zero(sendAmount);
                            getProductResult(result);
                            break;
                        case "간편카카오(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            mSalesClass.kakao(sendAmount);
                            getProductResult(result);
                            break;
                        case "간편페이코(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            mSalesClass.payco(sendAmount);
                            getProductResult(result);
                            break;
                        case "간편앱카드(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            mSalesClass.appi(sendAmount);
                            getProductResult(result);
                            break;
                        case "신용(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            mSalesClass.credit(sendAmount);
                            getProductResult(result);
                            break;
                        case "토스페이":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            mSalesClass.toss(sendAmount);
                            getProductResult(result);
                            break;
                        case "EmvQr":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            mSalesClass.bcqr(sendAmount);

                            break;
                        case "페이코":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            mSalesClass.payco(sendAmount);
                            getProductResult(result);
                            break;
                        case "카카오":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            mSalesClass.kakao(sendAmount);
                            getProductResult(result);
                            break;
                        case "앱카드":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            mSalesClass.appi(sendAmount);
                            getProductResult(result);
                            break;
                        case "포인트사용":
                            continue;
                        case "포인트적립":
                            continue;
                        case "멤버십":
                            continue;
                        case "제로":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            mSalesClass.zero(sendAmount);
                            getProductResult(result);
                            break;
                        case "신용":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            mSalesClass.credit(sendAmount);
                            getProductResult(result);
                            break;
                        case "현금(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            switch (result.getCashTarget()) {
                                case "자체":
                                    mSalesClass.self(sendAmount);
                                    getProductResult(result);
                                    break;
                                case "일반":
                                    mSalesClass.setCommon(sendAmount);
                                    getProductResult(result);
                                    break;
                                case "사업":
                                    mSalesClass.business(sendAmount);
                                    getProductResult(result);
                                    break;
                                case "개인":
                                    mSalesClass.set_private(sendAmount);
                                    getProductResult(result);
                                    break;
                            }
                            break;
                        case "토스페이(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            mSalesClass.toss(sendAmount);
                            getProductResult(result);
                            break;
                        case "현금IC(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            mSalesClass.cashIC(sendAmount);
                            getProductResult(result);
                            break;

                    }
                    // Reached by every "0" row not skipped with continue, including rows whose
                    // trade name matches no case. Those rows add to pay and total without any
                    // per-kind counter.
                    mSalesClass.addpayAmount(sendAmount);

                    mSalesClass.addtotalAmount(sendAmount);


                    break;
                // "1" rows feed the *cancel counters and addrefundAmount, and never the pay or
                // total amounts.
                case "1":

                    // Starts from the same money + tax + svc sum. The CAT cases below add getTxf()
                    // on top, and the non-CAT cases do not.
                    int cancelAmount = Integer.parseInt(result.getMoney()) + Integer.parseInt(result.getTax()) + Integer.parseInt(result.getSvc());
                    switch (result.getTrade()) {
                        case "현금":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            switch (result.getCashTarget()) {
                                case "자체":
                                    mSalesClass.selfcancel(cancelAmount);
                                    break;
                                case "일반":
                                    mSalesClass.setCommoncancel(cancelAmount);
                                    break;
                                case "사업":
                                    mSalesClass.businesscancel(cancelAmount);
                                    break;
                                case "개인":
                                    mSalesClass.set_privatecancel(cancelAmount);
                                    break;
                            }
                            break;
                        case "간편제로(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            // Adding txf before the counter call makes the per-kind cancel and the
                            // refund total match. For example, 11000 plus txf 500 records 11500 in
                            // both, while the matching "0" row recorded 11000.
                            cancelAmount = cancelAmount + Integer.parseInt(result.getTxf());
                            mSalesClass.zerocancel(cancelAmount);
                            break;
                        case "간편카카오(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            cancelAmount = cancelAmount + Integer.parseInt(result.getTxf());
                            mSalesClass.kakaocancel(cancelAmount);
                            break;
                        case "간편페이코(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            cancelAmount = cancelAmount + Integer.parseInt(result.getTxf());
                            mSalesClass.paycocancel(cancelAmount);
                            break;
                        case "간편앱카드(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            cancelAmount = cancelAmount + Integer.parseInt(result.getTxf());
                            mSalesClass.appicancel(cancelAmount);
                            break;
                        case "신용(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            cancelAmount = cancelAmount + Integer.parseInt(result.getTxf());
                            mSalesClass.creditcancel(cancelAmount);
                            break;
                        case "토스페이":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            // The non-CAT name adds no txf, and the CAT name below does, although
                            // both feed tosscancel().
                            mSalesClass.tosscancel(cancelAmount);
                            break;
                        case "토스페이(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            cancelAmount = cancelAmount + Integer.parseInt(result.getTxf());
                            mSalesClass.tosscancel(cancelAmount);
                            break;
                        case "EmvQr":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            mSalesClass.bcqrcancel(cancelAmount);
                            break;
                        case "페이코":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            mSalesClass.paycocancel(cancelAmount);
                            break;
                        case "카카오":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            mSalesClass.kakaocancel(cancelAmount);
                            break;
                        case "앱카드":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            mSalesClass.appicancel(cancelAmount);
                            break;
                        case "포인트사용":
                            continue;
                        case "포인트적립":
                            continue;
                        case "멤버십":
                            continue;
                        case "제로":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            mSalesClass.zerocancel(cancelAmount);
                            break;
                        case "신용":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            mSalesClass.creditcancel(cancelAmount);
                            break;
                        case "현금(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            // txf is added before the target switch, so every cash target and the
                            // refund total get the same amount. An unmatched target still reaches
                            // the refund total.
                            cancelAmount = cancelAmount + Integer.parseInt(result.getTxf());
                            switch (result.getCashTarget()) {
                                case "자체":
                                    mSalesClass.selfcancel(cancelAmount);
                                    break;
                                case "일반":
                                    mSalesClass.setCommoncancel(cancelAmount);
                                    break;
                                case "사업":
                                    mSalesClass.businesscancel(cancelAmount);
                                    break;
                                case "개인":
                                    mSalesClass.set_privatecancel(cancelAmount);
                                    break;
                            }
                            break;
                        case "현금IC(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT) {
                                continue;
                            }
                            cancelAmount = cancelAmount + Integer.parseInt(result.getTxf());
                            mSalesClass.cashICcancel(cancelAmount);
                            break;
                    }
                    // Reached by every "1" row not skipped with continue, including unknown trade
                    // names. The amount includes txf for CAT trades.
                    mSalesClass.addrefundAmount(cancelAmount);
                    // On this branch getProductResult runs once per counted row after the refund,
                    // not inside each case.
                    getProductResult(result);
                    break;
            }
        }
        // A second refresh shows the totals after every row has been added.
        setTextViewValue();
        // Reached only when every row parsed, because an exception in the loop skips this dismiss.
        mProgressBar.dismiss();
        ShowToastBox("데이터 조회가 완료 되었습니다");

    }
}
