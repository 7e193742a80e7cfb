package com.braveto.androidpos.ui.home;
import androidx.fragment.app.Fragment;

import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.sdk.CalendarInfo.ProductSales;
import com.braveto.androidpos.sdk.CalendarInfo.Sales;
import com.braveto.androidpos.sdk.ProgressBarDialog;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.sdk.db.sqliteDbSdk;
import java.util.ArrayList;

public class CalendarFragment extends Fragment {

    Main2Activity main2Activity;
    ProgressBarDialog mProgressBar;

    Sales mSalesClass;
    ProductSales mProductSalesClass;

    /**
     * Sums the given trade rows into mSalesClass by payment type and into mProductSalesClass per
     * product line, then refreshes the view and dismisses mProgressBar. Every return that is not
     * an exception dismisses the progress bar.
     */
    private void getAvarageOriAudateTimeValue(ArrayList<sqliteDbSdk.DBTradeResult> _data){
        int grandTotal = 0;
        int moeny,tax,svc,txf = 0;

        setTextViewValue();

        // An empty list still gets the view refresh above. This branch must dismiss the progress
        // bar itself because the end of the method is never reached.
        if(_data.size() == 0){
            ShowToastBox("해당 데이터가 없습니다");
            mProgressBar.dismiss();
            return;
        }

        for (sqliteDbSdk.DBTradeResult data : _data) {
            // Only rows whose cancel flag is "1" are summed; any other value matches no case and
            // the row is skipped. A null flag throws NullPointerException from the string switch.
            switch (data.getCancel()) {
                case "1":
                    // parseInt throws NumberFormatException on an empty or non-numeric field,
                    // which ends the whole pass before the progress bar is dismissed. Sums are
                    // plain int and wrap past Integer.MAX_VALUE.
                    moeny = Integer.parseInt(data.getMoney());
                    tax = Integer.parseInt(data.getTax());
                    svc = Integer.parseInt(data.getSvc());
                    grandTotal = tax+moeny+svc;
                    switch (data.getTrade()) {
                        case "현금":
                            // Non-CAT trade types are ignored on a CAT device, and the "(CAT)"
                            // types below are ignored on any other device. Each row is counted
                            // only under the device type it belongs to.
                            if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
                                continue;
                            switch (data.getCashTarget()){
                                case "개인":
                                    // A continue inside these nested switches jumps to the next
                                    // row of the for loop, not just out of the switch. The row
                                    // therefore also misses the payment total and product lookup
                                    // below. A break only leaves the switch and falls through to
                                    // them.
                                    if(data.getMineTrade().equals("2")){
                                        continue;
                                    }else {
                                        mSalesClass.set_private(grandTotal);
                                    }
                                    break;
                                case "사업":
                                    if(data.getMineTrade().equals("2")){
                                        continue;
                                    }else {
                                        mSalesClass.business(grandTotal);
                                    }
                                    break;
                                case "자체":
                                    if(data.getMineTrade().equals("2")){
                                        continue;
                                    }else {
                                        mSalesClass.self(grandTotal);
                                    }
                                    break;
                                case "일반":
                                    if(data.getMineTrade().equals("2")){
                                        continue;
                                    }else {
                                        mSalesClass.setCommon(grandTotal);;
                                    }
                                    break;
                            }
                            break;
                        case "신용":
                            if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
                                continue;
                            if(data.getMineTrade().equals("2")){
                                continue;
                            }else {
                                mSalesClass.credit(grandTotal);
                            }
                            break;
                        case "제로":
                            if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
                                continue;
                            if(data.getMineTrade().equals("2")){
                                continue;
                            }else {
                                mSalesClass.zero(grandTotal);
                            }
                            break;
                        case "멤버십":
                        case "포인트적립":
                        case "포인트사용":
                            // membership and point trades are not counted
                            continue;
                        case "토스페이":
                            if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
                                continue;
                            if(data.getMineTrade().equals("2")){
                                continue;
                            }else {
                                mSalesClass.toss(grandTotal);
                            }
                            break;
                        case "페이코":
                            if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
                                continue;
                            if(data.getMineTrade().equals("2")){
                                continue;
                            }else {
                                mSalesClass.payco(grandTotal);
                            }
                            break;
                        case "EmvQr":
                            if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
                                continue;
                            if(data.getMineTrade().equals("2")){
                                continue;
                            }else {
                                mSalesClass.bcqr(grandTotal);
                            }
                            break;
                        case "카카오":
                            if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
                                continue;
                            if(data.getMineTrade().equals("2")){
                                continue;
                            }else {
                                mSalesClass.kakao(grandTotal);
                            }
                            break;
                        case "앱카드":
                            if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
                                continue;
                            if(data.getMineTrade().equals("2")){
                                continue;
                            }else {
                                mSalesClass.appi(grandTotal);
                            }
                            break;
                            //CAT
                        case "현금(CAT)":
                            if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
                                continue;
                            // CAT rows add the txf field on top of money, tax and svc, while
                            // non-CAT rows leave it out. For money 10000, tax 1000, svc 0 and txf
                            // 500, a CAT row counts 11500 and a non-CAT row 11000.
                            txf = Integer.parseInt(data.getTxf());
                            grandTotal+=txf;
                            switch (data.getCashTarget()){
                                case "개인":
                                    if(data.getMineTrade().equals("2")){
                                        continue;
                                    }else {
                                        mSalesClass.set_private(grandTotal);
                                    }
                                    break;
                                case "사업":
                                    if(data.getMineTrade().equals("2")){
                                        continue;
                                    }else {
                                        mSalesClass.business(grandTotal);
                                    }
                                    break;
                                case "자체":
                                    if(data.getMineTrade().equals("2")){
                                        continue;
                                    }else {
                                        mSalesClass.self(grandTotal);
                                    }
                                    break;
                                case "일반":
                                    if(data.getMineTrade().equals("2")){
                                        continue;
                                    }else {
                                        mSalesClass.setCommon(grandTotal);;
                                    }
                                    break;
                            }
                            break;
                        case "신용(CAT)":
                            if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
                                continue;
                            txf = Integer.parseInt(data.getTxf());
                            grandTotal+=txf;
                            if(data.getMineTrade().equals("2")){
                                continue;
                            }else {
                                mSalesClass.credit(grandTotal);
                            }
                            break;
                        case "현금IC(CAT)":
                            if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
                                continue;
                            txf = Integer.parseInt(data.getTxf());
                            grandTotal+=txf;
                            if(data.getMineTrade().equals("2")){
                                continue;
                            }else {
                                mSalesClass.cashIC(grandTotal);
                            }
                            break;
                        case "간편카카오(CAT)":
                            if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
                                continue;
                            txf = Integer.parseInt(data.getTxf());
                            grandTotal+=txf;
                            if(data.getMineTrade().equals("2")){
                                continue;
                            }else {
                                mSalesClass.kakao(grandTotal);
                            }
                            break;
                        case "간편제로(CAT)":
                            if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
                                continue;
                            txf = Integer.parseInt(data.getTxf());
                            grandTotal+=txf;
                            if(data.getMineTrade().equals("2")){
                                continue;
                            }else {
                                mSalesClass.zero(grandTotal);
                            }
                            break;
                        case "토스페이(CAT)":
                            if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
                                continue;
                            txf = Integer.parseInt(data.getTxf());
                            grandTotal+=txf;
                            if(data.getMineTrade().equals("2")){
                                continue;
                            }else {
                                mSalesClass.toss(grandTotal);
                            }
                            break;
                        case "간편앱카드(CAT)":
                            if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
                                continue;
                            txf = Integer.parseInt(data.getTxf());
                            grandTotal+=txf;
                            if(data.getMineTrade().equals("2")){
                                continue;
                            }else {
                                mSalesClass.appi(grandTotal);
                            }
                            break;
                        case "간편페이코(CAT)":
                            if(Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)
                                continue;
                            txf = Integer.parseInt(data.getTxf());
                            grandTotal+=txf;
                            if(data.getMineTrade().equals("2")){
                                continue;
                            }else {
                                mSalesClass.payco(grandTotal);
                            }
                            break;
                    }

                    // Only a break reaches this point. A trade type with no case above, or a cash
                    // target with no case, still adds to the payment total here even though no
                    // per-type bucket was updated. Rows whose mineTrade is "2" are dropped here
                    // too, so they never reach the total or the product lookup.
                    if(data.getMineTrade().equals("2")){
                        continue;
                    }else {
                        mSalesClass.addpayAmount(grandTotal);;
                        // Product lines are looked up only for rows that were added to the payment
                        // total just above.
                        getProductOriAuDateResult(data);
                    }

                    break;
            }
            }
        // The view is refreshed with the new sums before the progress bar closes and the
        // completion toast shows.
        setTextViewValue();
        mProgressBar.dismiss();
        ShowToastBox("데이터 조회가 완료 되었습니다");
    }

    /**
     * Records every product line of the trade: isCancel "0" adds to the pay and all-pay tallies,
     * "1" to the refund and all-refund tallies. Any other flag adds nothing but still reaches
     * setProductAllTotal. The amount is price times count, so price 1500 and count 3 give 4500.
     */
    private void getProductResult(sqliteDbSdk.DBTradeResult _result){
        ArrayList<sqliteDbSdk.DBProductTradeResult> productResult = new ArrayList<>();
        productResult = main2Activity.mBravetoPosSdk.getSqliteDB_SelectProductDetailTradeData(_result.getProductNum());

        for(int i=0; i<productResult.size(); i++){
            switch (productResult.get(i).getIsCancel()){
                case "0":
                    mProductSalesClass.addProductPay(productResult.get(i).getCategory(),
                            productResult.get(i).getName(),productResult.get(i).getCode(),Integer.parseInt(productResult.get(i).getPrice())*Integer.parseInt(productResult.get(i).getCount()),
                            Integer.parseInt(productResult.get(i).getCount()),productResult.get(i).getAuDate());
                    mProductSalesClass.addProductAllPay(productResult.get(i).getCategory(), productResult.get(i).getName(), productResult.get(i).getCode(),
                            Integer.parseInt(productResult.get(i).getPrice())*Integer.parseInt(productResult.get(i).getCount()), Integer.parseInt(productResult.get(i).getCount()), productResult.get(i).getAuDate());
                    break;
                case "1":
                    mProductSalesClass.addProductRefund(productResult.get(i).getCategory(),
                            productResult.get(i).getName(), productResult.get(i).getCode(),
                            Integer.parseInt(productResult.get(i).getPrice())*Integer.parseInt(productResult.get(i).getCount()),
                            Integer.parseInt(productResult.get(i).getCount()),productResult.get(i).getAuDate());
                    mProductSalesClass.addProductAllRefund(productResult.get(i).getCategory(), productResult.get(i).getName(), productResult.get(i).getCode(),
                            Integer.parseInt(productResult.get(i).getPrice())*Integer.parseInt(productResult.get(i).getCount()), Integer.parseInt(productResult.get(i).getCount()), productResult.get(i).getAuDate());
                    break;
            }
            // Runs for every line whatever its flag, after that line's adds.
            mProductSalesClass.setProductAllTotal(productResult.get(i).getCode(), productResult.get(i).getAuDate());
        }
    }

    /**
     * Unlike getProductResult, this records only lines whose isCancel is "1", and records them as
     * payments, not refunds. Lines flagged "0" add nothing, but setProductAllTotal still runs for
     * every line, whatever its flag.
     */
    private void getProductOriAuDateResult(sqliteDbSdk.DBTradeResult _result){
        ArrayList<sqliteDbSdk.DBProductTradeResult> productResult = new ArrayList<>();
        productResult = main2Activity.mBravetoPosSdk.getSqliteDB_SelectProductDetailTradeData(_result.getProductNum());

        for(int i=0; i<productResult.size(); i++){
            switch (productResult.get(i).getIsCancel()) {
                case "0":
                    break;
                case "1":
                    // Rows passed in from getAvarageOriAudateTimeValue never have mineTrade "2",
                    // so this branch only matters for other callers.
                    if(_result.getMineTrade().equals("2")){
                        break;
                    }else{
                        mProductSalesClass.addProductPay(productResult.get(i).getCategory(),
                                productResult.get(i).getName(),productResult.get(i).getCode(),
                                Integer.parseInt(productResult.get(i).getPrice()) * Integer.parseInt(productResult.get(i).getCount()),
                                Integer.parseInt(productResult.get(i).getCount()),productResult.get(i).getAuDate());
                        mProductSalesClass.addProductAllPay(productResult.get(i).getCategory(), productResult.get(i).getName(), productResult.get(i).getCode(),
                                Integer.parseInt(productResult.get(i).getPrice()) * Integer.parseInt(productResult.get(i).getCount()), Integer.parseInt(productResult.get(i).getCount()), productResult.get(i).getAuDate());
                    }
                    break;
            }
            mProductSalesClass.setProductAllTotal(productResult.get(i).getCode(), productResult.get(i).getAuDate());
        }
    }
}
