/*
 * Declares package-private callbacks, one for connection state and one for received byte arrays.
 */
package com.braveto.androidpos.sdk.van;

class TmpTcpInterface {
    public interface ConnectListener {
        void onState(boolean connect, String errorMsg);
    }

    public interface DataListener {
        void onRecviced(byte btData[]);
    }
}
