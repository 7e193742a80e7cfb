/*
 * Growable byte buffer filled by appending with Add and read once from the front. CutToSize hands
 * out consecutive slices and advances a cursor, and value returns whatever has not yet been cut.
 */
package com.braveto.androidpos.sdk;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * 늘어나는 바이트 버퍼. 앞에서부터 잘라 읽는다(CutToSize)
 */
public class KByteArray {
    private byte[] mBuffer;
    private int mLength = 0;
    /** 다음에 잘라낼 위치 */
    private int mPos = 0;
    /** 이 데이터를 보낸 장치 주소 */
    private String mDeviceAddress = "";

    public KByteArray() {
        mBuffer = new byte[64];
    }

    public KByteArray(byte[] _data) {
        mBuffer = new byte[Math.max(64, _data.length)];
        Add(_data);
    }

    public KByteArray(byte[] _data, String _deviceAddress) {
        this(_data);
        mDeviceAddress = _deviceAddress;
    }

    public void Add(byte _data) {
        Add(new byte[]{_data});
    }

    public void Add(String _data) {
        Add(_data.getBytes(Charset.forName("EUC-KR")));
    }

    public void Add(byte[] _data) {
        if (mLength + _data.length > mBuffer.length) {
            // Grows to double the capacity or to the exact need, whichever is larger: capacity 64
            // holding 60 bytes plus 100 new bytes becomes max(128, 160) = 160.
            mBuffer = Arrays.copyOf(mBuffer, Math.max(mBuffer.length * 2, mLength + _data.length));
        }
        System.arraycopy(_data, 0, mBuffer, mLength, _data.length);
        mLength += _data.length;
    }

    /** 앞에서 _size 바이트를 잘라 돌려준다. 남은 데이터가 모자라면 예외 */
    public byte[] CutToSize(int _size) {
        // The cursor advances only on success, so a failed cut leaves the read position unchanged.
        if (_size < 0 || mPos + _size > mLength) {
            throw new IndexOutOfBoundsException("데이터 길이 부족 : 요청 " + _size + ", 남은 길이 " + (mLength - mPos));
        }
        byte[] res = Arrays.copyOfRange(mBuffer, mPos, mPos + _size);
        mPos += _size;
        return res;
    }

    /** 아직 잘라내지 않은 데이터 */
    public byte[] value() {
        return Arrays.copyOfRange(mBuffer, mPos, mLength);
    }

    public String getDeviceAddress() {
        return mDeviceAddress;
    }
}
