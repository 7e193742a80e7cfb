package com.braveto.androidpos.sdk.ble;

/**
 * BLE 장치 리스너 모음
 */
public interface bleSdkInterface {
    /** 장치 응답 (STX ~ LRC 프레임 하나) */
    interface ResDataListener {
        void OnResult(byte[] res);
    }

    /** 프린트 응답 : 프레임과 장치 응답 수신 여부 */
    interface ResPrintListener {
        void OnResult(byte[] res, boolean _received);
    }

    /** 연결 상태 : true 연결(데이터 송수신 가능), false 연결 끊김 / 연결 실패 */
    interface ConnectionListener {
        void onState(boolean _connected);
    }
}
