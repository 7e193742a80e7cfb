/*
 * Request body for the member register and login calls: public fields and no behaviour.
 */
package com.braveto.androidpos.sdk.db;

import com.braveto.androidpos.org.apache.commons.net.ntp.TimeStamp;

/**
 * 서버 회원 등록/로그인 요청 데이터
 */
public class MemberInfo {
    public String tid;
    public String bsn;
    public TimeStamp created;
    public TimeStamp updated;
    public int isstop;
}
