package com.braveto.androidpos.sdk;

/**
 * 문자열 채움, 카드번호/고객번호 마스킹
 */
public class StringUtil {

    /** _str 앞을 _pad 로 채워 _length 칸으로 (칸 = EUC-KR 바이트, 길면 그대로) */
    public static String leftPad(String _str, String _pad, int _length) {
        return Pad(_str, _pad, _length) + _str;
    }

    /** _str 뒤를 _pad 로 채워 _length 칸으로 (칸 = EUC-KR 바이트, 길면 그대로) */
    public static String rightPad(String _str, String _pad, int _length) {
        return _str + Pad(_str, _pad, _length);
    }

    private static String Pad(String _str, String _pad, int _length) {
        StringBuilder sb = new StringBuilder();
        int pw = Math.max(Utils.getString_euc_kr(_pad).length, 1);
        for (int w = Utils.getString_euc_kr(_str).length; w < _length; w += pw) sb.append(_pad);
        return sb.toString();
    }

    /** 앞 _head 자리, 뒤 _tail 자리만 남기고 '*' 로 가린다. 짧은 번호는 앞뒤 1/3 씩만 남긴다 */
    private static String Mask(String _no, int _head, int _tail) {
        String no = _no == null ? "" : _no.replaceAll("[\\s-]", "");
        int len = no.length();
        if (_head + _tail >= len) {
            _head = Math.min(_head, len / 3);
            _tail = Math.min(_tail, len / 3);
        }
        StringBuilder sb = new StringBuilder(no.substring(0, _head));
        for (int i = _head; i < len - _tail; i++) sb.append('*');
        return sb.append(no.substring(len - _tail)).toString();
    }

    /**
     * 카드번호(계좌번호) 마스킹 : 앞 6자리, 뒤 4자리만 표시하고 4자리씩 '-' 로 묶는다 (예: 9410-12**-****-1234)
     * @param _bHide true 면 앞 4자리만 표시 (승인일로부터 오래된 거래)
     */
    public static String getCardNo(String _cardNo, boolean _bHide) {
        String no = _bHide ? Mask(_cardNo, 4, 0) : Mask(_cardNo, 6, 4);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < no.length(); i += 4) {
            if (i > 0) sb.append('-');
            sb.append(no, i, Math.min(i + 4, no.length()));
        }
        return sb.toString();
    }

    /**
     * 현금영수증 고객번호(휴대폰, 사업자번호 등) 마스킹 : 앞 3자리, 뒤 4자리만 표시 (예: 010****5678)
     * @param _bHide true 면 앞 3자리만 표시
     */
    public static String getCashNo(String _cashNo, boolean _bHide) {
        return _bHide ? Mask(_cashNo, 3, 0) : Mask(_cashNo, 3, 4);
    }

    /** 거래와 상품 내역을 잇는 거래 일련번호 : TID + POS번호(3) + 거래일시 + 승인번호 */
    public static String getProductTradeSeq(String _tid, String _posNo, String _date, String _auNo) {
        return _tid + leftPad(_posNo, "0", 3) + _date + _auNo;
    }
}
