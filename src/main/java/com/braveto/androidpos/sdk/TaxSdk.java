package com.braveto.androidpos.sdk;

import java.util.HashMap;

/**
 * 세금 계산 : 환경설정-세금설정에 저장한 부가세/봉사료 설정으로 거래금액을 공급가, 부가세, 봉사료, 비과세로 나눈다
 * Mode 0:자동 1:수동, Include 0:포함 1:미포함, Use(상품) 0:적용 1:미적용
 */
public class TaxSdk {
    private final BravetoPosSdk mPosSdk;

    // 설정값이 없을 때는 세금설정 화면의 기본값
    public boolean useVAT = true;
    public int vATMode = 0;
    public int vATInclude = 0;
    public int vATRate = 10;
    public boolean useSVC = false;
    public int sVCMode = 0;
    public int sVCInclude = 0;
    public int sVCRate = 0;
    public int minInstallmentAmount = 5;
    public int minNoSignAmount = 5;

    public TaxSdk(BravetoPosSdk _posSdk) {
        mPosSdk = _posSdk;
    }

    /** 세금설정을 읽는다. 저장된 설정이 없으면 빈 값을 돌려주고 현재 값을 그대로 둔다 */
    public HashMap<String, String> readTaxSettingDB(String _version) {
        HashMap<String, String> info = mPosSdk.getSqliteDb().getSqliteDB_SelectTaxSetting(_version);
        if (info.size() > 0) {
            useVAT = Boolean.parseBoolean(info.get("vatUse"));
            vATMode = Integer.parseInt(info.get("vatMode"));
            vATInclude = Integer.parseInt(info.get("vatInclude"));
            vATRate = Integer.parseInt(info.get("vatRate"));
            useSVC = Boolean.parseBoolean(info.get("svcUse"));
            sVCMode = Integer.parseInt(info.get("svcMode"));
            sVCInclude = Integer.parseInt(info.get("svcInclude"));
            sVCRate = Integer.parseInt(info.get("svcRate"));
            minInstallmentAmount = Integer.parseInt(info.get("installMin"));
            minNoSignAmount = Integer.parseInt(info.get("signMin"));
        }
        return info;
    }

    public boolean getUseVAT() { return useVAT; }
    public int getVATMode() { return vATMode; }
    public int getVATInclude() { return vATInclude; }
    public int getVATRate() { return vATRate; }
    public boolean getUseSVC() { return useSVC; }
    public int getSVCMode() { return sVCMode; }
    public int getSVCInclude() { return sVCInclude; }
    public int getSVCRate() { return sVCRate; }
    public int getMinInstallmentAmount() { return minInstallmentAmount; }
    public int getMinNoSignAmount() { return minNoSignAmount; }

    /**
     * 입력한 거래금액, 비과세, 봉사료(수동일때)를 세금설정으로 계산한다. 부가세는 세율로 계산.
     * _bMobile(CAT 단말기가 아니면 true) 이면 Money 에 비과세를 더한다
     */
    public HashMap<String, Integer> TaxCalc(int _money, int _txf, int _svc, boolean _bMobile) {
        return TaxCalcProduct(_money, _txf, String.valueOf(_svc), sVCMode, 0, sVCRate, vATRate, sVCInclude, vATInclude,
                useSVC ? 0 : 1, useVAT ? 0 : 1, "0", _bMobile);
    }

    /**
     * 과세금액을 봉사료, 부가세, 공급가로 나눈다. 결과 키 Money, VAT, SVC, TXF.
     * 봉사료는 봉사료를 뺀 금액의 세율만큼(포함이면 금액에서 뺀다), 부가세는 포함이면 공급가 = 금액 * 100 / (100 + 세율),
     * 미포함이면 금액 * 세율 / 100 (원 미만 절사). 수동이면 입력한 원 금액을 쓴다
     */
    public HashMap<String, Integer> TaxCalcProduct(int _supplyAmt, int _taxExAmt, String _svcWon, int _svcMode, int _vatMode, int _svcRate, int _vatRate,
                                                   int _svcInclude, int _vatInclude, int _svcUse, int _vatUse, String _vatWon, boolean _bMobile) {
        int amount = _supplyAmt;
        int svc = 0;
        int vat = 0;

        if (_svcUse == 0) {
            if (_svcMode == 0) svc = part(amount, _svcRate, _svcInclude == 0);
            else svc = Integer.parseInt(_svcWon);
            if (_svcInclude == 0) amount -= svc;
        }

        if (_vatUse == 0) {
            if (_vatMode == 0) vat = part(amount, _vatRate, _vatInclude == 0);
            else vat = Integer.parseInt(_vatWon);
            if (_vatInclude == 0) amount -= vat;
        }

        HashMap<String, Integer> result = new HashMap<>();
        result.put("Money", _bMobile ? amount + _taxExAmt : amount);
        result.put("VAT", vat);
        result.put("SVC", svc);
        result.put("TXF", _taxExAmt);
        return result;
    }

    /** 세율 금액 : 포함이면 금액 중의 세액, 미포함이면 금액에 붙을 세액 */
    private static int part(int _amount, int _rate, boolean _include) {
        if (_include) return _amount - (int) (_amount * 100L / (100 + _rate));
        return (int) (_amount * (long) _rate / 100);
    }
}
