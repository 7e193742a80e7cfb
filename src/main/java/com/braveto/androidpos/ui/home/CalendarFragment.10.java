package com.braveto.androidpos.ui.home;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.R;
import com.braveto.androidpos.sdk.CalendarInfo.Sales;
import com.braveto.androidpos.sdk.ProgressBarDialog;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.sdk.Utils;
import com.braveto.androidpos.sdk.db.sqliteDbSdk;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.TreeMap;

/**
 * Fragment that shows credit, cash, easy-pay and cash IC counts and amounts, their cancellations,
 * and day totals, all read from mSalesClass.
 */
public class CalendarFragment extends Fragment{
    private static final String TAG;

    ProgressBarDialog mProgressBar;
    /**
     * Accumulator filled by the trade loop and read by setTextViewValueCalendar; both methods
     * share this one instance.
     */
    Sales mSalesClass;

    Main2Activity main2Activity;

    //region Calendar TextVeiw
    TextView calendarmTvwCrditCount;
    TextView calendarmTvwCrditMoney;

    TextView calendarmTvwCrditCancelCount;
    TextView calendarmTvwCrditCancelMoney;

    TextView calendarmTvwCashCount;
    TextView calendarmTvwCashMoney;

    TextView calendarmTvwCashCancelCount;
    TextView calendarmTvwCashCancelMoney;

    TextView calendarmTvwEasyCount;
    TextView calendarmTvwEasyMoney;

    TextView calendarmTvwEasyCancelCount;
    TextView calendarmTvwEasyCancelMoney;

    TextView calendarmTvwCashICCount;
    TextView calendarmTvwCashICMoney;

    TextView calendarmTvwCashICCancelCount;
    TextView calendarmTvwCashICCancelMoney;

    TextView calendarmTvwDayCount;
    TextView calendarmTvwDayMoney;

    TextView calendarmTvwDayCancelCount;
    TextView calendarmTvwDayCancelMoney;

    TextView calendarmTvwDaySumCount;
    TextView calendarmTvwDaySumMoney;
    //endregion Calendar TextVeiw

    private void getAvarageValueOriAudateTimeCalendar(ArrayList<sqliteDbSdk.DBTradeResult> _data){
        // Refreshes the views from mSalesClass before anything is added, so the empty-list return
        // still leaves them showing its current values. _data must be non-null because size() is
        // called on it.
        setTextViewValueCalendar();
        if(_data.size() == 0) {
            mProgressBar.dismiss();
            return;
        }

        for (sqliteDbSdk.DBTradeResult result:_data) {
            int cancelMoney;
            switch (result.getCancel()){
                case "0":
                    break;
                case "1":
                    // Only records with cancel "1" get here: "0" breaks out with nothing added,
                    // and any other value is skipped by default. Each part goes through
                    // Integer.parseInt, so an empty or non-numeric money, tax or service field
                    // throws NumberFormatException. That ends the loop before the progress bar is
                    // dismissed. Example: 10000 + 1000 + 0 gives 11000.
                    cancelMoney = Integer.parseInt(result.getMoney()) +
                            Integer.parseInt(result.getTax()) +
                            Integer.parseInt(result.getSvc());
                    switch (result.getTrade()){
                        case "현금":
                            // This continue applies to the enclosing for loop, not the switch. On
                            // a CAT device a plain "현금" record is dropped entirely, including from
                            // addpayAmount. The "(CAT)" cases below make the opposite check, so
                            // each record counts on one device type only.
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)continue;
                            switch (result.getCashTarget()){
                                case "개인":
                                    // This break leaves only the cash-target switch, and the
                                    // mineTrade check after the trade switch still drops the
                                    // record from addpayAmount. A cash target outside these four
                                    // adds to no cash category, but it still reaches addpayAmount.
                                    if(result.getMineTrade().equals("2"))break;
                                    mSalesClass.set_private(cancelMoney);
                                    break;
                                case "사업":
                                    if(result.getMineTrade().equals("2"))break;;
                                    mSalesClass.business(cancelMoney);
                                    break;
                                case "자체":
                                    if(result.getMineTrade().equals("2"))break;;
                                    mSalesClass.self(cancelMoney);
                                    break;
                                case "일반":
                                    if(result.getMineTrade().equals("2"))break;;
                                    mSalesClass.setCommon(cancelMoney);
                                    break;
                            }
                            break;
                        case "신용":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)continue;
                            if(result.getMineTrade().equals("2"))break;;
                            mSalesClass.credit(cancelMoney);
                            break;
                        case "제로":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)continue;
                            if(result.getMineTrade().equals("2"))break;;
                            mSalesClass.zero(cancelMoney);
                            break;
                        case "카카오":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)continue;
                            if(result.getMineTrade().equals("2"))break;;
                            mSalesClass.kakao(cancelMoney);
                            break;
                        case "페이코":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)continue;
                            if(result.getMineTrade().equals("2"))break;;
                            mSalesClass.payco(cancelMoney);
                            break;
                        case "앱카드":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)continue;
                            if(result.getMineTrade().equals("2"))break;;
                            mSalesClass.appi(cancelMoney);
                            break;
                        case "EmvQr":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)continue;
                            if(result.getMineTrade().equals("2"))break;;
                            mSalesClass.bcqr(cancelMoney);
                            break;
                        case "토스페이":
                            if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)continue;
                            if(result.getMineTrade().equals("2"))break;;
                            mSalesClass.toss(cancelMoney);
                            break;
                        // Point and membership records never count toward any total or the pay
                        // amount, on either device type.
                        case "포인트사용":
                            continue;
                        case "멤버십":
                            continue;
                        case "포인트적립":
                            continue;

                        case "현금IC(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)continue;
                            // CAT records add the Txf field on top of money, tax and service, e.g.
                            // 10000 + 1000 + 0 + 500 gives 11500.
                            cancelMoney += Integer.parseInt(result.getTxf());
                            if(result.getMineTrade().equals("2"))break;;
                            mSalesClass.cashIC(cancelMoney);
                            break;
                        case "신용(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)continue;
                            cancelMoney += Integer.parseInt(result.getTxf());

                            if(result.getMineTrade().equals("2"))break;;
                            mSalesClass.credit(cancelMoney);
                            break;
                        case "현금(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)continue;
                             cancelMoney += Integer.parseInt(result.getTxf());
                            switch (result.getCashTarget()){
                                case "개인":
                                    if(result.getMineTrade().equals("2"))break;;
                                    mSalesClass.set_private(cancelMoney);
                                    break;
                                case "사업":
                                    if(result.getMineTrade().equals("2"))break;;
                                    mSalesClass.business(cancelMoney);
                                    break;
                                case "자체":
                                    if(result.getMineTrade().equals("2"))break;;
                                    mSalesClass.self(cancelMoney);
                                    break;
                                case "일반":
                                    if(result.getMineTrade().equals("2"))break;;
                                    mSalesClass.setCommon(cancelMoney);
                                    break;
                            }
                            break;
                        case "토스페이(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)continue;
                            cancelMoney += Integer.parseInt(result.getTxf());
                            if(result.getMineTrade().equals("2"))break;;
                            mSalesClass.toss(cancelMoney);
                            break;

                        case "간편카카오(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)continue;
                            cancelMoney += Integer.parseInt(result.getTxf());;
                            if(result.getMineTrade().equals("2"))break;;
                            mSalesClass.kakao(cancelMoney);
                            break;
                        case "간편제로(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)continue;
                            cancelMoney += Integer.parseInt(result.getTxf());
                            if(result.getMineTrade().equals("2"))break;;
                            mSalesClass.zero(cancelMoney);
                            break;
                        case "간편페이코(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)continue;
                            cancelMoney += Integer.parseInt(result.getTxf());
                            if(result.getMineTrade().equals("2"))break;;
                            mSalesClass.payco(cancelMoney);
                            break;
                        case "간편앱카드(CAT)":
                            if (Setting.DeviceType(main2Activity) != Setting.PayDeviceType.CAT)continue;
                            cancelMoney += Integer.parseInt(result.getTxf());
                            if(result.getMineTrade().equals("2"))break;;
                            mSalesClass.appi(cancelMoney);
                            break;
                    }
                    // Only reached when the trade switch breaks, since any case that ran continue
                    // skips this line too. Records with mineTrade "2" stop here, so they reach
                    // neither a category total nor addpayAmount.
                    if(result.getMineTrade().equals("2"))continue;;
                    mSalesClass.addpayAmount(cancelMoney);
                    break;
                default:
                    continue;
            }
        }
        // Second refresh shows the totals accumulated by the loop. The progress bar is dismissed
        // on both the empty path and this one.
        setTextViewValueCalendar();
        mProgressBar.dismiss();
    }

    /**
     * Fills every calendar TextView from mSalesClass. When main2Activity is null nothing is
     * updated. runOnUiThread runs the task inline only when already on the UI thread and posts it
     * otherwise. In the posted case, an exception inside run() is thrown later and is not caught
     * by this try.
     */
    private void setTextViewValueCalendar() {
        try {
            if(main2Activity != null) {
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int creditValue;
                        int creditNumValue;
                        int creditCancelValue;
                        int creditCancelNumValue;
                        int cashIntegerVal;
                        int cashNumValue;
                        int cancelCashIntegerVal;
                        int cancelCashCountNumber;
                        int easyIntegerVal;
                        int easyNumValue;
                        int chancleEasyIntegerValue;
                        int easyCalendarCancelCount;
                        int cashICValue;
                        int cashICNumValue;
                        int cashICCancelValue;
                        int cashICCancelNumValue;

                        //region 신용
                        creditValue = mSalesClass.credit() + mSalesClass.check() + mSalesClass.gift() + mSalesClass.etc();
                        creditNumValue = mSalesClass.creditnum() + mSalesClass.checknum() +  mSalesClass.giftnum() +  mSalesClass.etcnum();

                        creditCancelValue = mSalesClass.creditcancel() + mSalesClass.checkcancel() + mSalesClass.giftcancel() + mSalesClass.etccancel();
                        creditCancelNumValue = mSalesClass.creditcancelnum() + mSalesClass.checkcancelnum() +  mSalesClass.giftcancelnum() +  mSalesClass.etccancelnum();


                        calendarmTvwCrditCount.setText(creditNumValue+"건");
                        // Cancellation figures always get a leading "-", even when zero, e.g.
                        // "-0건".
                        calendarmTvwCrditCancelCount.setText("-"+creditCancelNumValue+"건");

                        calendarmTvwCrditMoney.setText(Utils.PrintMoney(String.valueOf(creditValue)) + "원");
                        calendarmTvwCrditCancelMoney.setText("-"+Utils.PrintMoney(String.valueOf(creditCancelValue))+"원");
                        //endregion 신용

                        //region 현금
                        cashIntegerVal = 0;
                        cashNumValue = 0;
                        cancelCashIntegerVal = 0;
                        cancelCashCountNumber =0;

                        // Cash combines the private, business, self and common targets that the
                        // accumulation loop fills.
                        cashIntegerVal += (mSalesClass.set_private()+ mSalesClass.business()+mSalesClass.self()+mSalesClass.getCommon());
                        cashNumValue += (mSalesClass._privatenum()+mSalesClass.businessnum()+mSalesClass.selfnum()+mSalesClass.commonnum());

                        cancelCashIntegerVal += (mSalesClass.set_privatecancel()+ mSalesClass.businesscancel()+mSalesClass.selfcancel() + mSalesClass.getCommoncancel());
                        cancelCashCountNumber += (mSalesClass._privatecancelnum()+mSalesClass.businesscancelnum()+mSalesClass.selfcancelnum()+mSalesClass.commoncancelnum());

                        calendarmTvwCashCount.setText(cashNumValue+"건");
                        calendarmTvwCashCancelCount.setText("-"+cancelCashCountNumber +"건");

                        calendarmTvwCashMoney.setText(Utils.PrintMoney(String.valueOf(cashIntegerVal))+"원");
                        calendarmTvwCashCancelMoney.setText("-"+Utils.PrintMoney(String.valueOf(cancelCashIntegerVal))+"원");
                        //endregion 현금

                        //region 간편
                        easyIntegerVal = (mSalesClass.kakao()+ mSalesClass.payco() + mSalesClass.zero() + mSalesClass.appi() + mSalesClass.bcqr() + mSalesClass.toss());
                        easyNumValue = (mSalesClass.kakaonum()+ mSalesClass.payconum()+ mSalesClass.zeronum()+ mSalesClass.appinum()+ mSalesClass.bcqrnum() + mSalesClass.tossnum());

                        chancleEasyIntegerValue = (mSalesClass.kakaocancel()+ mSalesClass.paycocancel()+mSalesClass.zerocancel()+mSalesClass.appicancel()+mSalesClass.bcqrcancel()+mSalesClass.tosscancel());
                        easyCalendarCancelCount = (mSalesClass.kakaocancelnum()+ mSalesClass.paycocancelnum()+mSalesClass.zerocancelnum()+mSalesClass.appicancelnum()+mSalesClass.bcqrcancelnum()+mSalesClass.tosscancelnum());

                        calendarmTvwEasyCount.setText(easyNumValue+"건");
                        calendarmTvwEasyCancelCount.setText("-"+easyCalendarCancelCount+"건");

                        calendarmTvwEasyMoney.setText(Utils.PrintMoney(String.valueOf(easyIntegerVal))+"원");
                        calendarmTvwEasyCancelMoney.setText("-"+Utils.PrintMoney(String.valueOf(chancleEasyIntegerValue))+"원");
                        //endregion 간편

                        //region 현금IC
                        cashICValue = mSalesClass.cashIC();
                        cashICNumValue = mSalesClass.cashICnum();
                        cashICCancelValue = mSalesClass.cashICcancel();
                        cashICCancelNumValue = mSalesClass.cashICcancelnum();

                        calendarmTvwCashICCount.setText(cashICNumValue+"건");
                        calendarmTvwCashICCancelCount.setText("-"+cashICCancelNumValue+"건");

                        calendarmTvwCashICMoney.setText(Utils.PrintMoney(String.valueOf(cashICValue))+"원");
                        calendarmTvwCashICCancelMoney.setText("-"+Utils.PrintMoney(String.valueOf(cashICCancelValue))+"원");
                        //endregion 현금IC

                        //region 월일
                        int dayTotalPriceValue = creditValue + cashIntegerVal + easyIntegerVal + cashICValue;
                        int dayTotalNumValue = creditNumValue + cashNumValue + easyNumValue + cashICNumValue;

                        calendarmTvwDayMoney.setText(Utils.PrintMoney(String.valueOf(dayTotalPriceValue)) + "원");
                        calendarmTvwDayCount.setText(dayTotalNumValue + "건");

                        int dayTotalCancelPriceValue = creditCancelValue + cancelCashIntegerVal + chancleEasyIntegerValue + cashICCancelValue;
                        int dayTotalCancelNumValue = creditCancelNumValue + cancelCashCountNumber + easyCalendarCancelCount + cashICCancelNumValue;

                        calendarmTvwDayCancelMoney.setText("-"+ Utils.PrintMoney(String.valueOf(dayTotalCancelPriceValue)) + "원");
                        calendarmTvwDayCancelCount.setText("-"+ dayTotalCancelNumValue + "건");

                        int dayMoneyValue = dayTotalPriceValue - dayTotalCancelPriceValue;
                        int dayCount = dayTotalNumValue - dayTotalCancelNumValue;

                        // PrintMoney receives only the digits: substring(1) cuts the minus sign,
                        // and it is added back in front. E.g. -12500 passes "12500", and "-" is
                        // shown before the formatted value.
                        if (dayMoneyValue<0){
                            calendarmTvwDaySumMoney.setText("-" + Utils.PrintMoney(String.valueOf(dayMoneyValue).substring(1)) + "원");
                        }else {
                            calendarmTvwDaySumMoney.setText(Utils.PrintMoney(String.valueOf(dayMoneyValue)) + "원");
                        }

                        // Same sign handling for the count, e.g. -3 is rebuilt as "-" + "3" + "건".
                        if (dayCount<0) {
                            calendarmTvwDaySumCount.setText("-" + String.valueOf(dayCount).substring(1) + "건");
                        }else {
                            calendarmTvwDaySumCount.setText(dayCount + "건");
                        }
                        //endregion 월일
                    }//run()
                });
            }
        }catch (Exception e){
            Log.d(TAG,e.toString());
        }
    }

    /**
     * Copies _list through a TreeMap whose comparator reverses natural order ("b" before "a"). A
     * null key throws NullPointerException in compare, and a null _list throws in putAll.
     */
    public HashMap<String, LinearLayout> getCompareLinearLayoutList(HashMap<String, LinearLayout> _list){
        Map<String, LinearLayout> map = new TreeMap<String, LinearLayout>(new Comparator<String>() {
            @Override
            public int compare(String t1, String t2) {
                return t2.compareTo(t1);
            }
        });

        map.putAll(_list);

        HashMap<String,LinearLayout> returnMap = new HashMap<>();

        returnMap.putAll(map);

        return returnMap;
    }

    /**
     * Span used by DayDecorator to draw label text under a calendar day instead of painting a
     * background.
     */
    private static class RoundedBackgroundSpan implements LineBackgroundSpan {
        private final String TAG = RoundedBackgroundSpan.class.getSimpleName();
        private final int BG_COLOR =0xFF00FF00;
        private final int RADIUS_X = 20;
        private final int RADIUS_Y = 20;
        private boolean mDisableDraw;
        private boolean mIsTextView;
        private String PlusText;
        private String MinusText;
        private String _text;
        private String AllText;

        /**
         * AllText is whichever of the two texts is non-empty. When both are set they are joined by
         * a newline, and when both are empty it is "". A null argument throws NullPointerException
         * at equals.
         */
        RoundedBackgroundSpan(boolean disableDraw, boolean isTextView, String _plusText, String _minusText) {
            PlusText = _plusText;
            MinusText = _minusText;
            if (_plusText.equals("")&&MinusText.equals("")){
                AllText = "";
            }else if (!PlusText.equals("")&&MinusText.equals("")){
                    AllText = PlusText;
            }else if (PlusText.equals("")&&!MinusText.equals("")){
                    AllText = MinusText;
            }else if (!PlusText.equals("")&&!MinusText.equals("")){
                    AllText =  PlusText+"\n"+MinusText;

            }

        }

        @Override
        public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom,
                                   CharSequence text, int start, int end, int lineNumber) {
            //draw Text
            canvas.drawText(AllText,(left+right)/4, bottom+15, paint);
        }
    }


    /**
     * Decorator that gives days a selected background and a span with the texts "1" and "2".
     */
    private static class DayDecorator implements DayViewDecorator{
        private Context mctx;
        private int count = 0;
        private final HashSet<CalendarDay> dates;
        public DayDecorator(Context context, HashSet<CalendarDay> dates){
            mctx = context;
            this.dates = dates;
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            String TAG_INFO;
            int year = day.getYear();
            int month = day.getMonth();
            int dayOfMonth = day.getDay();
            Log.i("Year test",""+year);
            Log.i("Month test",""+month);
            Log.i("Day test",""+dayOfMonth);
            TAG_INFO =  year+","+month+","+dayOfMonth;
            Log.d(TAG,TAG_INFO);
            return true;
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setBackgroundDrawable(ContextCompat.getDrawable(mctx,R.drawable.numberpad_selected));

            // The texts are fixed, so every decorated day shows "1" and "2" on two lines.
            view.addSpan(
                    new RoundedBackgroundSpan(false, false,"1","2")
            );
            count++;

        }
    }
}
