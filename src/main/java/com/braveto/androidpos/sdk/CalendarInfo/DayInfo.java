/*
 * Holds one calendar cell's date and in-month flag, and derives its day-of-month label and
 * same-day checks through Calendar in the device's default time zone.
 */
package com.braveto.androidpos.sdk.CalendarInfo;

import java.util.Calendar;
import java.util.Date;

/**
 * 달력 한 칸의 날짜 정보
 */
public class DayInfo {
    private Date mDate;
    /** 표시 중인 달에 속한 날짜인지 */
    private boolean mInMonth;

    public Date getDate() { return mDate; }
    public void setDate(Date _date) { mDate = _date; }
    public boolean isInMonth() { return mInMonth; }
    public void setInMonth(boolean _inMonth) { mInMonth = _inMonth; }

    /** 일(1~31) 문자열 */
    public String getDay() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(mDate);
        return String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
    }

    /** _date 와 같은 날인지 */
    public boolean isSameDay(Date _date) {
        // Null on either side counts as a different day instead of throwing.
        if (mDate == null || _date == null) return false;
        Calendar a = Calendar.getInstance();
        Calendar b = Calendar.getInstance();
        a.setTime(mDate);
        b.setTime(_date);
        // Year plus day-of-year ignores time of day, so 09:00 and 23:59 on one date match.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
