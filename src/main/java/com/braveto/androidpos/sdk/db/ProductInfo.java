/*
 * Request body for the product insert call: public fields set directly, with price kept as text
 * and the tax and use flags as ints.
 */
package com.braveto.androidpos.sdk.db;

import com.braveto.androidpos.org.apache.commons.net.ntp.TimeStamp;

/**
 * 서버 상품 등록 요청 데이터
 */
public class ProductInfo {
    public String tid;
    public String bsn;
    public String pcategory;
    public String pcode;
    public int table_no;
    public String pname;
    public String price;
    public TimeStamp pdate;
    public String barcode;
    public int istax;
    public int isuse;
}
