package com.braveto.androidpos.sdk.Devices;

/**
 * USB 장치 검색 결과 리스너
 */
public class AutoDetectDeviceInterface {
    public interface DataListener {
        /**
         * @param state 리더기를 하나 이상 찾았는지
         * @param _deviceCount 찾은 장치 수
         * @param _evt 결과 메세지
         */
        void onReceived(boolean state, int _deviceCount, String _evt);
    }
}
