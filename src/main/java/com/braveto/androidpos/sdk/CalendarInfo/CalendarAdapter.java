/*
 * Feeds a calendar grid of DayInfo cells and shows, in each cell, that day's takings and refunds
 * read from the local trade database. getView inflates the day layout, replaces the shared Sales
 * tally with a fresh one and calls getDbData, which runs two queries limited to that one day and
 * passes their records to the two tally methods in turn. Both tally methods add into the same
 * mSalesClass, and setTextViewValue writes its running pay and refund totals into the cell's plus
 * and minus texts. getView then sets the cell background from the selected day and an optional
 * range of positions, and colours the day number by its weekday column.
 */
package com.braveto.androidpos.sdk.CalendarInfo;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braveto.androidpos.Main2Activity;
import com.braveto.androidpos.R;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.sdk.Utils;
import com.braveto.androidpos.sdk.db.sqliteDbSdk.DBTradeResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * One grid cell per DayInfo entry. A cell's position in the list is also its grid position, and
 * both the range highlight and the weekday colouring depend on that.
 */
public class CalendarAdapter extends BaseAdapter {
    /**
     * Backing list. getCount, getItem and getView index it directly, so positions run from zero to
     * size minus one.
     */
    private ArrayList<DayInfo> arrayListDayInfo;
    /**
     * Day drawn with the calendar_day_selected background. It is compared through
     * DayInfo.isSameDay, not by reference, and it is public so the owner can change it before the
     * grid is redrawn.
     */
    public Date selectedDate;

    /**
     * Owning activity. It supplies the drawables, the pay device type setting and the
     * mBravetoPosSdk queries that every cell uses.
     */
    private Main2Activity main2Activity;

    /**
     * Together with selectDate, bounds a range of grid positions that is highlighted. A value of
     * -1 here turns the range off. Either end may be the larger one, because getView orders them
     * itself.
     */
    public int lastDate = -1;
    public int selectDate = -1;

    public Date lastedDate;

    /**
     * Tally for one day's trades. It is replaced on every getView call, filled by the two tally
     * methods and then read by setTextViewValue.
     */
    Sales mSalesClass;

    /**
     * Stores the list, the selected date and the activity as given. The Sales made here is
     * replaced in getView before any cell is drawn.
     */
    public CalendarAdapter(ArrayList<DayInfo> arrayListDayInfo, Date selectedDate, Main2Activity _main) {
        this.arrayListDayInfo = arrayListDayInfo;
        this.selectedDate = selectedDate;
        this.main2Activity = _main;

        mSalesClass = new Sales();
    }

    @Override
    public int getCount() {
        return this.arrayListDayInfo.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the DayInfo at the given position. A position out of range throws from
        // ArrayList.get.
        return this.arrayListDayInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell cells apart. Callers get a cell's DayInfo
        // from getItem or from the view's tag.
        return 0;
    }

    /**
     * Builds one day cell. It tallies and draws the day's amounts first, then chooses the
     * background and the colour of the day number.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DayInfo mDayInfo = arrayListDayInfo.get(position);
        // Reuses a recycled cell view when the grid passes one in. The background, the day text,
        // its colour and the amount texts are all set again below, so nothing carries over from
        // the day that view showed before.
        if(null == convertView){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.day, parent, false);
        }

        LinearLayout layout_day_cell_ll_background =  convertView.findViewById(R.id.day_cell_ll_background);
        TextView txt_day =  convertView.findViewById(R.id.day_txt_day);

        // Fresh tally for this cell, so the sums below start from a new Sales object and not from
        // the one the previous cell left.
        mSalesClass = new Sales();
        // Queries and draws this day's amounts before the background and colours are chosen. It
        // reads mDayInfo.getDate() and writes into the plus and minus texts of convertView.
        getDbData(mDayInfo.getDate(), convertView);

        // Default background, set first so that the selected-day and range drawables below can
        // replace it. The range check runs last, so it wins when a cell is both selected and in
        // range.
        layout_day_cell_ll_background.setBackground(main2Activity.getResources().getDrawable(R.drawable.numberpad, null));

        if (null != mDayInfo) {
            txt_day.setText(mDayInfo.getDay());

            // 선택된 날짜 표시
            if (mDayInfo.isSameDay(selectedDate)) {
                layout_day_cell_ll_background.setBackground(main2Activity.getResources().getDrawable(R.drawable.calendar_day_selected, null));
            }

            // The range works on grid positions, not dates, so both bounds must be given as
            // indexes into arrayListDayInfo.
            if ( lastDate != -1 )
            {
                // Walks from the smaller index to the larger, inclusive. For example, selectDate 3
                // and lastDate 10 highlight positions 3 to 10. With selectDate 10 and lastDate 3
                // the else branch runs instead and gives the same result.
                if ( lastDate > selectDate )
                {
                    for ( int i = selectDate; i <= lastDate; i++ )
                        if ( position == i )
                            layout_day_cell_ll_background.setBackground(main2Activity.getResources().getDrawable(R.drawable.numberpad_ok_selected, null));
                }
                else
                {
                    // Also covers lastDate equal to selectDate, in which case only that one
                    // position is highlighted.
                    for ( int i = lastDate; i <= selectDate; i++ )
                        if ( position == i )
                            layout_day_cell_ll_background.setBackground(main2Activity.getResources().getDrawable(R.drawable.numberpad_ok_selected, null));
                }
            }

            /** 해당 월에 표시하는 날짜가 아닌 경우 회색으로 표시 */
            if (mDayInfo.isInMonth()) {
                // Column in a grid seven cells wide, counted from 1. Position 14 gives 14 % 7 + 1
                // = 1 and is drawn red; position 13 gives 7 and is drawn blue. This relies on the
                // list starting in the first column of a week row.
                switch (((position) % 7) + 1) {
                    case 1: // 일요일
                        txt_day.setTextColor(Color.RED);
                        break;
                    case 7: // 토요일
                        txt_day.setTextColor(Color.BLUE);
                        break;
                    default: // 월~금요일
                        txt_day.setTextColor(Color.BLACK);
                        break;
                }
            } else {
                // Days outside the shown month are grey whatever their weekday.
                txt_day.setTextColor(Color.GRAY);
            }
        }

        // Tags the view with its DayInfo so that a click handler can read the day straight from
        // the view.
        convertView.setTag(mDayInfo);

        return convertView;
    }


    /**
     * Runs both queries for one day and tallies them in a fixed order: plain trades first, then
     * the original-trade cancellations, whose amounts add onto the same pay total. The day is
     * passed as both the start and the end of each query period, so each query covers only that
     * day.
     */
    private void getDbData(Date _day, View _view)
    {
        mSalesClass.Clear();

        // Two-digit year, month and day, formatted with the device locale. The same string is used
        // for both ends of each period.
        SimpleDateFormat ft = new SimpleDateFormat("yyMMdd", Locale.getDefault());

        ArrayList<DBTradeResult> m_TradeData = new ArrayList<>();
        ArrayList<DBTradeResult> m_TradeData_OriAudateTime = new ArrayList<>();
        // Both queries get the same empty first argument and the same single-day period. The
        // second query's records go to the original-trade pass.
        m_TradeData = main2Activity.mBravetoPosSdk.getSqliteDB_SelectTradeListPeriod("", ft.format(_day), ft.format(_day));
        m_TradeData_OriAudateTime = main2Activity.mBravetoPosSdk.getSqliteDB_SelectTradeListOriAudateTimePeriod("", ft.format(_day), ft.format(_day));

        // Order matters here. The second method adds onto whatever the first left in mSalesClass,
        // and each one redraws the cell texts from the running totals.
        getAvarageValue(m_TradeData, _view);
        getAvarageOriAudateTimeValue(m_TradeData_OriAudateTime, _view);
    }

    /**
     * Sums one day's approvals and cancellations into mSalesClass. Records with cancel "0" add
     * their amount to a payment bucket and to both the pay and total amounts. Records with cancel
     * "1" add to the matching cancel bucket and to the refund amount. Any other cancel value is
     * ignored, and membership and point trades never count. Most payment types have a plain name
     * and a "(CAT)" name, and only the name that matches the configured pay device type counts, so
     * each device mode counts only its own records.
     */
    private void getAvarageValue(ArrayList<DBTradeResult> _data, View _view)
    {
        int money = 0;
        int txf = 0;
        String cash_target = "";

        // Writes the texts before the early return, so a day with no trades still overwrites
        // whatever a recycled view showed.
        setTextViewValue(_view);

        if (_data.size() == 0) {
            return;
        }

        for (DBTradeResult data : _data) {
            switch (data.getCancel()) {
                case "0": //승인
                    // The record's amount is money + tax + svc, each parsed as an int. A
                    // non-numeric or empty field throws NumberFormatException, which nothing here
                    // catches. For example, 10000 + 1000 + 0 = 11000.
                    money = Integer.parseInt(data.getMoney()) + Integer.parseInt(data.getTax()) + Integer.parseInt(data.getSvc());

                    switch (data.getTrade()) {
                        // continue moves on to the next record, so these trades also skip the pay
                        // and total amounts below. break, used in the other cases, only leaves
                        // this switch, so those cases still reach addpayAmount.
                        case "멤버십": // 멤버십
                        case "포인트적립":
                        case "포인트사용":
                            continue;
                        // Plain card trade. It is skipped on a CAT device, where only the "(CAT)"
                        // record counts.
                        case "신용":
                            if(Setting.DeviceType(main2Activity)== Setting.PayDeviceType.CAT)
                                continue;
                            mSalesClass.credit(money);
                            break;
                        case "신용(CAT)":
                            // The mirror check: "(CAT)" records count only when the device type is
                            // CAT.
                            if(Setting.DeviceType(main2Activity)!= Setting.PayDeviceType.CAT)
                                continue;
                            // CAT records also add txf. For example, 11000 with txf 500 gives
                            // 11500, which goes to the credit bucket and to both totals.
                            txf = Integer.parseInt(data.getTxf());
                            money = money + txf;
                            mSalesClass.credit(money);
                            break;
                        case "앱카드":
                            if(Setting.DeviceType(main2Activity)== Setting.PayDeviceType.CAT)
                                continue;
                            mSalesClass.appi(money);
                            break;
                        case "간편앱카드(CAT)":
                            if(Setting.DeviceType(main2Activity)!= Setting.PayDeviceType.CAT)
                                continue;
                            txf = Integer.parseInt(data.getTxf());
                            money = money + txf;
                            mSalesClass.appi(money);
                            break;
                        case "토스페이":
                            if(Setting.DeviceType(main2Activity)== Setting.PayDeviceType.CAT)
                                continue;
                            mSalesClass.toss(money);
                            break;
                        case "토스페이(CAT)":
                            if(Setting.DeviceType(main2Activity)!= Setting.PayDeviceType.CAT)
                                continue;
                            txf = Integer.parseInt(data.getTxf());
                            money = money + txf;
                            mSalesClass.toss(money);
                            break;
                        case "페이코":
                            if(Setting.DeviceType(main2Activity)== Setting.PayDeviceType.CAT)
                                continue;
                            mSalesClass.payco(money);
                            break;
                        case "간편페이코(CAT)":
                            if(Setting.DeviceType(main2Activity)!= Setting.PayDeviceType.CAT)
                                continue;
                            txf = Integer.parseInt(data.getTxf());
                            money = money + txf;
                            mSalesClass.payco(money);
                            break;
                        case "카카오":
                            if(Setting.DeviceType(main2Activity)== Setting.PayDeviceType.CAT)
                                continue;
                            mSalesClass.kakao(money);
                            break;
                        case "간편카카오(CAT)":
                            if(Setting.DeviceType(main2Activity)!= Setting.PayDeviceType.CAT)
                                continue;
                            txf = Integer.parseInt(data.getTxf());
                            money = money + txf;
                            mSalesClass.kakao(money);
                            break;
                        // EmvQr has no "(CAT)" variant, so on a CAT device these records land in
                        // no bucket and no total.
                        case "EmvQr":
                            if(Setting.DeviceType(main2Activity)== Setting.PayDeviceType.CAT)
                                continue;
                            mSalesClass.bcqr(money);
                            break;
                        case "제로":
                            if(Setting.DeviceType(main2Activity)== Setting.PayDeviceType.CAT)
                                continue;
                            mSalesClass.zero(money);
                            break;
                        case "간편제로(CAT)":
                            if(Setting.DeviceType(main2Activity)!= Setting.PayDeviceType.CAT)
                                continue;
                            txf = Integer.parseInt(data.getTxf());
                            money = money + txf;
                            mSalesClass.zero(money);
                            break;
                        case "현금":
                            if(Setting.DeviceType(main2Activity)== Setting.PayDeviceType.CAT)
                                continue;
                            // Cash is split into four buckets by cash target. A target other than
                            // the four named strings lands in no bucket but is still added to the
                            // pay and total amounts below.
                            cash_target = data.getCashTarget();
                            switch (cash_target) { // 개인 or 사업 or 자체 or 일반
                                case "개인":
                                    mSalesClass.set_private(money);
                                    break;
                                case "사업":
                                    mSalesClass.business(money);
                                    break;
                                case "자체":
                                    mSalesClass.self(money);
                                    break;
                                case "일반":
                                    mSalesClass.setCommon(money);
                                    break;
                            }
                            break;
                        case "현금(CAT)":
                            if(Setting.DeviceType(main2Activity)!= Setting.PayDeviceType.CAT)
                                continue;
                            txf = Integer.parseInt(data.getTxf());
                            money = money + txf;
                            cash_target = data.getCashTarget();
                            switch (cash_target) { // 개인 or 사업 or 자체 or 일반
                                case "개인":
                                    mSalesClass.set_private(money);
                                    break;
                                case "사업":
                                    mSalesClass.business(money);
                                    break;
                                case "자체":
                                    mSalesClass.self(money);
                                    break;
                                case "일반":
                                    mSalesClass.setCommon(money);
                                    break;
                            }
                            break;
                        // Cash IC exists only as a CAT record, so on other device types it is
                        // always skipped.
                        case "현금IC(CAT)":
                            if(Setting.DeviceType(main2Activity)!= Setting.PayDeviceType.CAT)
                                continue;
                            txf = Integer.parseInt(data.getTxf());
                            money = money + txf;
                            mSalesClass.cashIC(money);
                            break;
                    }

                    // Every approval not skipped by continue reaches this point, including trade
                    // names that no case lists. Those add to both amounts without going into any
                    // bucket.
                    mSalesClass.addpayAmount(money);
                    mSalesClass.addtotalAmount(money);
                    break;

                case "1": //취소
                    // Cancellations follow the approval cases: the same amount rule and the same
                    // device filtering, but with the cancel buckets.
                    money = Integer.parseInt(data.getMoney()) + Integer.parseInt(data.getTax()) + Integer.parseInt(data.getSvc());

                    switch (data.getTrade()) {
                        case "멤버십": // 멤버십
                        case "포인트적립":
                        case "포인트사용":
                            continue;
                        case "신용":
                            if(Setting.DeviceType(main2Activity)== Setting.PayDeviceType.CAT)
                                continue;
                            mSalesClass.creditcancel(money);
                            break;
                        case "신용(CAT)":
                            if(Setting.DeviceType(main2Activity)!= Setting.PayDeviceType.CAT)
                                continue;
                            txf = Integer.parseInt(data.getTxf());
                            money = money + txf;
                            mSalesClass.creditcancel(money);
                            break;
                        case "앱카드":
                            if(Setting.DeviceType(main2Activity)== Setting.PayDeviceType.CAT)
                                continue;
                            mSalesClass.appicancel(money);
                            break;
                        case "간편앱카드(CAT)":
                            if(Setting.DeviceType(main2Activity)!= Setting.PayDeviceType.CAT)
                                continue;
                            txf = Integer.parseInt(data.getTxf());
                            money = money + txf;
                            mSalesClass.appicancel(money);
                            break;
                        case "토스페이":
                            if(Setting.DeviceType(main2Activity)== Setting.PayDeviceType.CAT)
                                continue;
                            mSalesClass.tosscancel(money);
                            break;
                        case "토스페이(CAT)":
                            if(Setting.DeviceType(main2Activity)!= Setting.PayDeviceType.CAT)
                                continue;
                            txf = Integer.parseInt(data.getTxf());
                            money = money + txf;
                            mSalesClass.tosscancel(money);
                            break;
                        case "페이코":
                            if(Setting.DeviceType(main2Activity)== Setting.PayDeviceType.CAT)
                                continue;
                            mSalesClass.paycocancel(money);
                            break;
                        case "간편페이코(CAT)":
                            if(Setting.DeviceType(main2Activity)!= Setting.PayDeviceType.CAT)
                                continue;
                            txf = Integer.parseInt(data.getTxf());
                            money = money + txf;
                            mSalesClass.paycocancel(money);
                            break;
                        case "카카오":
                            if(Setting.DeviceType(main2Activity)== Setting.PayDeviceType.CAT)
                                continue;
                            mSalesClass.kakaocancel(money);
                            break;
                        case "간편카카오(CAT)":
                            if(Setting.DeviceType(main2Activity)!= Setting.PayDeviceType.CAT)
                                continue;
                            txf = Integer.parseInt(data.getTxf());
                            money = money + txf;
                            mSalesClass.kakaocancel(money);
                            break;
                        case "EmvQr":
                            if(Setting.DeviceType(main2Activity)== Setting.PayDeviceType.CAT)
                                continue;
                            mSalesClass.bcqrcancel(money);
                            break;
                        case "제로":
                            if(Setting.DeviceType(main2Activity)== Setting.PayDeviceType.CAT)
                                continue;
                            mSalesClass.zerocancel(money);
                            break;
                        case "간편제로(CAT)":
                            if(Setting.DeviceType(main2Activity)!= Setting.PayDeviceType.CAT)
                                continue;
                            txf = Integer.parseInt(data.getTxf());
                            money = money + txf;
                            mSalesClass.zerocancel(money);
                            break;
                        case "현금":
                            if(Setting.DeviceType(main2Activity)== Setting.PayDeviceType.CAT)
                                continue;
                            cash_target = data.getCashTarget();
                            switch (cash_target) { // 개인 or 사업 or 자체 or 일반
                                case "개인":
                                    mSalesClass.set_privatecancel(money);
                                    break;
                                case "사업":
                                    mSalesClass.businesscancel(money);
                                    break;
                                case "자체":
                                    mSalesClass.selfcancel(money);
                                    break;
                                case "일반":
                                    mSalesClass.setCommoncancel(money);
                                    break;
                            }
                            break;
                        case "현금(CAT)":
                            if(Setting.DeviceType(main2Activity)!= Setting.PayDeviceType.CAT)
                                continue;
                            txf = Integer.parseInt(data.getTxf());
                            money = money + txf;
                            cash_target = data.getCashTarget();
                            switch (cash_target) { // 개인 or 사업 or 자체 or 일반
                                case "개인":
                                    mSalesClass.set_privatecancel(money);
                                    break;
                                case "사업":
                                    mSalesClass.businesscancel(money);
                                    break;
                                case "자체":
                                    mSalesClass.selfcancel(money);
                                    break;
                                case "일반":
                                    mSalesClass.setCommoncancel(money);
                                    break;
                            }
                            break;
                        case "현금IC(CAT)":
                            if(Setting.DeviceType(main2Activity)!= Setting.PayDeviceType.CAT)
                                continue;
                            txf = Integer.parseInt(data.getTxf());
                            money = money + txf;
                            mSalesClass.cashICcancel(money);
                            break;
                    }

                    // Cancelled amounts go only to the refund amount. The total amount is not
                    // reduced here, so it reflects approvals alone.
                    mSalesClass.addrefundAmount(money);
                    break;
            }
        }

        //리스트 setting
        setTextViewValue(_view);
    }

    /**
     * Handles the second query's records, which count only when cancel is "1". These cancellations
     * are credited to the approval buckets (credit, appi, toss and so on) and to the pay amount,
     * not to the cancel buckets or the refund amount. Nothing is added to the total amount.
     * Records whose MineTrade is "2" are left out entirely.
     */
    private void getAvarageOriAudateTimeValue(ArrayList<DBTradeResult> _data, View _view)
    {
        int money = 0;
        int txf = 0;
        String cash_target = "";

        // Redraws the texts from the totals the first pass left, so when this pass has no records
        // the cell still shows those totals.
        setTextViewValue(_view);

        if (_data.size() == 0) {
            return;
        }

        for (DBTradeResult data : _data) {
            switch (data.getCancel()) {
                // Any cancel value other than "1" is ignored in this pass.
                case "1": //기존거래 취소
                    // Same amount rule as the first pass: money + tax + svc, plus txf for CAT
                    // records.
                    money = Integer.parseInt(data.getMoney()) + Integer.parseInt(data.getTax()) + Integer.parseInt(data.getSvc());

                    switch (data.getTrade()) {
                        case "멤버십": // 멤버십
                        case "포인트적립":
                        case "포인트사용":
                            continue;
                        case "신용":
                            if(Setting.DeviceType(main2Activity)== Setting.PayDeviceType.CAT)
                                continue;
                            // Here break only leaves the trade switch and skips the bucket. The
                            // MineTrade check after the switch then keeps the pay amount unchanged
                            // as well.
                            if (data.getMineTrade().equals("2"))
                                break;
                            mSalesClass.credit(money);
                            break;
                        case "신용(CAT)":
                            if(Setting.DeviceType(main2Activity)!= Setting.PayDeviceType.CAT)
                                continue;
                            txf = Integer.parseInt(data.getTxf());
                            money = money + txf;

                            if (data.getMineTrade().equals("2"))
                                break;
                            mSalesClass.credit(money);
                            break;
                        case "앱카드":
                            if(Setting.DeviceType(main2Activity)== Setting.PayDeviceType.CAT)
                                continue;
                            if (data.getMineTrade().equals("2"))
                                break;
                            mSalesClass.appi(money);
                            break;
                        case "간편앱카드(CAT)":
                            if(Setting.DeviceType(main2Activity)!= Setting.PayDeviceType.CAT)
                                continue;
                            txf = Integer.parseInt(data.getTxf());
                            money = money + txf;

                            if (data.getMineTrade().equals("2"))
                                break;
                            mSalesClass.appi(money);
                            break;
                        case "토스페이":
                            if(Setting.DeviceType(main2Activity)== Setting.PayDeviceType.CAT)
                                continue;
                            if (data.getMineTrade().equals("2"))
                                break;
                            mSalesClass.toss(money);
                            break;
                        case "토스페이(CAT)":
                            if(Setting.DeviceType(main2Activity)!= Setting.PayDeviceType.CAT)
                                continue;
                            txf = Integer.parseInt(data.getTxf());
                            money = money + txf;

                            if (data.getMineTrade().equals("2"))
                                break;
                            mSalesClass.toss(money);
                            break;
                        case "페이코":
                            if(Setting.DeviceType(main2Activity)== Setting.PayDeviceType.CAT)
                                continue;
                            if (data.getMineTrade().equals("2"))
                                break;
                            mSalesClass.payco(money);
                            break;
                        case "간편페이코(CAT)":
                            if(Setting.DeviceType(main2Activity)!= Setting.PayDeviceType.CAT)
                                continue;
                            txf = Integer.parseInt(data.getTxf());
                            money = money + txf;

                            if (data.getMineTrade().equals("2"))
                                break;
                            mSalesClass.payco(money);
                            break;
                        case "카카오":
                            if(Setting.DeviceType(main2Activity)== Setting.PayDeviceType.CAT)
                                continue;
                            if (data.getMineTrade().equals("2"))
                                break;
                            mSalesClass.kakao(money);
                            break;
                        case "간편카카오(CAT)":
                            if(Setting.DeviceType(main2Activity)!= Setting.PayDeviceType.CAT)
                                continue;
                            txf = Integer.parseInt(data.getTxf());
                            money = money + txf;

                            if (data.getMineTrade().equals("2"))
                                break;
                            mSalesClass.kakao(money);
                            break;
                        case "EmvQr":
                            if(Setting.DeviceType(main2Activity)== Setting.PayDeviceType.CAT)
                                continue;
                            if (data.getMineTrade().equals("2"))
                                break;
                            mSalesClass.bcqr(money);
                            break;
                        case "제로":
                            if(Setting.DeviceType(main2Activity)== Setting.PayDeviceType.CAT)
                                continue;
                            if (data.getMineTrade().equals("2"))
                                break;
                            mSalesClass.zero(money);
                            break;
                        case "간편제로(CAT)":
                            if(Setting.DeviceType(main2Activity)!= Setting.PayDeviceType.CAT)
                                continue;
                            txf = Integer.parseInt(data.getTxf());
                            money = money + txf;

                            if (data.getMineTrade().equals("2"))
                                break;
                            mSalesClass.zero(money);
                            break;
                        case "현금":
                            if(Setting.DeviceType(main2Activity)== Setting.PayDeviceType.CAT)
                                continue;
                            cash_target = data.getCashTarget();
                            // In the cash cases, the MineTrade break leaves the inner cash-target
                            // switch, and the break after that switch leaves the trade switch.
                            switch (cash_target) { // 개인 or 사업 or 자체 or 일반
                                case "개인":
                                    if (data.getMineTrade().equals("2"))
                                        break;
                                    mSalesClass.set_private(money);
                                    break;
                                case "사업":
                                    if (data.getMineTrade().equals("2"))
                                        break;
                                    mSalesClass.business(money);
                                    break;
                                case "자체":
                                    if (data.getMineTrade().equals("2"))
                                        break;
                                    mSalesClass.self(money);
                                    break;
                                case "일반":
                                    if (data.getMineTrade().equals("2"))
                                        break;
                                    mSalesClass.setCommon(money);
                                    break;
                            }
                            break;
                        case "현금(CAT)":
                            if(Setting.DeviceType(main2Activity)!= Setting.PayDeviceType.CAT)
                                continue;
                            txf = Integer.parseInt(data.getTxf());
                            money = money + txf;
                            cash_target = data.getCashTarget();
                            switch (cash_target) { // 개인 or 사업 or 자체 or 일반
                                case "개인":
                                    if (data.getMineTrade().equals("2"))
                                        break;
                                    mSalesClass.set_private(money);
                                    break;
                                case "사업":
                                    if (data.getMineTrade().equals("2"))
                                        break;
                                    mSalesClass.business(money);
                                    break;
                                case "자체":
                                    if (data.getMineTrade().equals("2"))
                                        break;
                                    mSalesClass.self(money);
                                    break;
                                case "일반":
                                    if (data.getMineTrade().equals("2"))
                                        break;
                                    mSalesClass.setCommon(money);
                                    break;
                            }
                            break;
                        case "현금IC(CAT)":
                            if(Setting.DeviceType(main2Activity)!= Setting.PayDeviceType.CAT)
                                continue;
                            txf = Integer.parseInt(data.getTxf());
                            money = money + txf;

                            if (data.getMineTrade().equals("2"))
                                break;
                            mSalesClass.cashIC(money);
                            break;
                    }

                    // MineTrade 가 "2" 인 거래는 금액에 포함하지 않음
                    if (data.getMineTrade().equals("2")){
                        // Leaves the cancel switch before addpayAmount, so a record with MineTrade
                        // "2" adds nothing, even when its trade name has no case. For example, a
                        // 5000 cash record with MineTrade "2" leaves both its bucket and the pay
                        // amount unchanged.
                        break;
                    }
                    // Only the pay amount grows here. The refund and total amounts keep the values
                    // the first pass set.
                    mSalesClass.addpayAmount(money);
                    break;
            }
        }

        //리스트 setting
        setTextViewValue(_view);
    }


    /**
     * Blanks both texts, then shows the pay amount and the refund amount only when they are
     * non-zero, so days without trades stay empty instead of showing 0. The refund is shown with a
     * "- " prefix.
     */
    private void setTextViewValue(View _view)
    {
        // Any exception, such as from a layout that lacks the plus or minus view, is logged under
        // the tag CalendarAdapter and swallowed. The cell is then left partly drawn and getView
        // carries on.
        try{
            TextView text_plus = (TextView)_view.findViewById(R.id.day_txt_plus);
            TextView text_minus = (TextView)_view.findViewById(R.id.day_txt_minus);

            text_plus.setText("");
            text_minus.setText("");

            if (mSalesClass.getpayAmount()!=0){
                // Utils.PrintMoney receives the int total as a decimal string.
                text_plus.setText(Utils.PrintMoney(String.valueOf(mSalesClass.getpayAmount())));
            }

            if (mSalesClass.getrefundAmount()!=0){
                text_minus.setText("- " + Utils.PrintMoney(String.valueOf(mSalesClass.getrefundAmount())));
            }
        }catch(Exception e){
            Log.d("CalendarAdapter",e.toString());
        }
    }

}
