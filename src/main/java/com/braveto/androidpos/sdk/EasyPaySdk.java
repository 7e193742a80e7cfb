package com.braveto.androidpos.sdk;

/**
 * 간편결제 (QR / 바코드). 거래는 장치별 SDK 가 한다 : CAT 은 CatPaymentSdk.PayCredit (A10, QR번호와 간편결제 구분),
 * 리더기는 VAN 으로 K21. 화면(로딩)은 이 형식의 변수만 둔다.
 */
public class EasyPaySdk {
}
