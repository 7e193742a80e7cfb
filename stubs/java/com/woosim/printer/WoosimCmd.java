// Stand-in for the Woosim printer vendor library (not served by any registry): only the calls the app makes, as ESC/POS bytes.
package com.woosim.printer;

public class WoosimCmd {
    /** 굵게(ESC E n), 밑줄(ESC - n), 반전(GS B n), 글자 배율 1~8 (GS ! n) */
    public static byte[] setTextStyle(boolean bold, boolean underline, boolean reverse, int width, int height) {
        return new byte[]{0x1B, 0x45, (byte) (bold ? 1 : 0), 0x1B, 0x2D, (byte) (underline ? 1 : 0), 0x1D, 0x42, (byte) (reverse ? 1 : 0),
                0x1D, 0x21, (byte) (((width - 1) & 0x07) << 4 | ((height - 1) & 0x07))};
    }

    /** 정렬 (ESC a n) : 0 왼쪽, 1 가운데, 2 오른쪽 */
    public static byte[] setTextAlign(int align) {
        return new byte[]{0x1B, 0x61, (byte) align};
    }

    /** 버퍼의 데이터를 인쇄하고 한 줄 이송 (LF) */
    public static byte[] printData() {
        return new byte[]{0x0A};
    }
}
