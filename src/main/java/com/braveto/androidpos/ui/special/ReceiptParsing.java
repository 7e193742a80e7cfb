/*
 * Static formatters that turn raw receipt fields into display strings. Each returns "" for null
 * and returns its input unchanged when the value is too short or otherwise cannot be split.
 */
package com.braveto.androidpos.ui.special;

/**
 * 영수증 표시용 문자열 변환 (날짜, 사업자번호, 전화번호)
 */
public class ReceiptParsing {

    /** yyMMddHHmmss(또는 yyyyMMddHHmmss, yyMMdd) -> 20yy/MM/dd HH:mm:ss */
    public static String parsingDate(String _date) {
        if (_date == null) return "";
        // Separators are dropped first; for a 14-digit value the first two digits are then cut,
        // leaving yy at the front.
        String date = _date.replaceAll("[^0-9]", "");
        if (date.length() == 14) date = date.substring(2);
        if (date.length() < 6) return _date;
        // A 12-digit value ab cd ef gh ij kl becomes 20ab/cd/ef gh:ij:kl; with 6 to 11 digits only
        // the date part is produced.
        String res = "20" + date.substring(0, 2) + "/" + date.substring(2, 4) + "/" + date.substring(4, 6);
        if (date.length() >= 12) {
            res += " " + date.substring(6, 8) + ":" + date.substring(8, 10) + ":" + date.substring(10, 12);
        }
        return res;
    }

    /** 1234567890 -> 123-45-67890 */
    public static String parsingbsn(String _bsn) {
        if (_bsn == null || _bsn.length() != 10) return _bsn == null ? "" : _bsn;
        return _bsn.substring(0, 3) + "-" + _bsn.substring(3, 5) + "-" + _bsn.substring(5);
    }

    /** 0212345678 -> 02-1234-5678, 01012345678 -> 010-1234-5678 */
    public static String phoneParser(String _phone) {
        if (_phone == null || _phone.contains("-") || _phone.length() < 9) return _phone == null ? "" : _phone;
        // Numbers starting with 02 get a 2-digit head and all others get 3; the last four digits
        // always form the final group, so a 10-digit number not starting with 02 splits 3-3-4.
        int head = _phone.startsWith("02") ? 2 : 3;
        int tail = _phone.length() - 4;
        return _phone.substring(0, head) + "-" + _phone.substring(head, tail) + "-" + _phone.substring(tail);
    }
}
