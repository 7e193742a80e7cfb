package com.braveto.androidpos.sdk;

/**
 * 1비트(흑백) BMP 파일 데이터 만들기
 */
public class BMPfile {
    private static final int HEADER_SIZE = 14 + 40 + 8;

    /**
     * @param _raw    위에서 아래 순서의 줄 데이터, 한 줄 = 32픽셀 단위로 채운 (width+31)/32*4 바이트, 1 = 흰색
     * @param _width  가로 픽셀
     * @param _height 세로 픽셀
     * @return BMP 파일 바이트
     */
    public byte[] MakeMonoBitMap(byte[] _raw, int _width, int _height) {
        int rowSize = (_width + 31) / 32 * 4;
        int imageSize = rowSize * _height;
        byte[] bmp = new byte[HEADER_SIZE + imageSize];
        bmp[0] = 'B';
        bmp[1] = 'M';
        putInt(bmp, 2, bmp.length);
        putInt(bmp, 10, HEADER_SIZE);
        putInt(bmp, 14, 40);
        putInt(bmp, 18, _width);
        putInt(bmp, 22, _height);
        bmp[26] = 1;                // planes
        bmp[28] = 1;                // 1 bit per pixel
        putInt(bmp, 34, imageSize);
        putInt(bmp, 46, 2);         // 색상 수
        // 팔레트 : 0 = 검정, 1 = 흰색
        bmp[58] = bmp[59] = bmp[60] = (byte) 0xFF;
        // BMP 는 아래 줄부터 저장
        for (int y = 0; y < _height; y++) {
            System.arraycopy(_raw, y * rowSize, bmp, HEADER_SIZE + (_height - 1 - y) * rowSize, rowSize);
        }
        return bmp;
    }

    private static void putInt(byte[] _buf, int _pos, int _value) {
        for (int i = 0; i < 4; i++) _buf[_pos + i] = (byte) (_value >> (8 * i));
    }
}
