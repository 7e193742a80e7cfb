package com.braveto.androidpos.sdk;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 1비트 흑백 BMP 파일 만들기 (ConvertBitmapToMonchromeBitmap 의 결과). 팔레트 0 검정, 1 흰색
 */
public class BMPfile {
    /**
     * @param _raw 위에서 아래로, 한 줄이 32픽셀 단위로 채워진 1비트 데이터
     * @return BMP 파일 전체 (줄 순서는 BMP 방식대로 아래에서 위로)
     */
    public byte[] MakeMonoBitMap(byte[] _raw, int _width, int _height) {
        int rowSize = ((_width + 31) / 32) * 4;
        int imageSize = rowSize * _height;
        int offset = 14 + 40 + 8;
        ByteBuffer buf = ByteBuffer.allocate(offset + imageSize).order(ByteOrder.LITTLE_ENDIAN);
        buf.put((byte) 'B').put((byte) 'M').putInt(offset + imageSize).putInt(0).putInt(offset);
        buf.putInt(40).putInt(_width).putInt(_height).putShort((short) 1).putShort((short) 1)
                .putInt(0).putInt(imageSize).putInt(0).putInt(0).putInt(2).putInt(0);
        buf.putInt(0x00000000).putInt(0x00FFFFFF);
        for (int y = _height - 1; y >= 0; y--) {
            buf.put(_raw, y * rowSize, rowSize);
        }
        return buf.array();
    }
}
