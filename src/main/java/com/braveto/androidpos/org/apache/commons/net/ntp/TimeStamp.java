package com.braveto.androidpos.org.apache.commons.net.ntp;

import java.util.Date;

/**
 * NTP 시간값 : 1900-01-01 기준 초(상위 32비트)와 초 이하 소수부(하위 32비트)
 */
public class TimeStamp {
    /** 1900 ~ 1970 사이의 초 */
    private static final long SECONDS_1900_TO_1970 = 2208988800L;
    private final long ntpTime;

    public TimeStamp(Date _date) {
        long ms = _date.getTime();
        long seconds = Math.floorDiv(ms, 1000L) + SECONDS_1900_TO_1970;
        long fraction = Math.floorMod(ms, 1000L) * 0x100000000L / 1000L;
        ntpTime = (seconds << 32) | fraction;
    }
}
