/*
 * Declares package-private callbacks for connection state changes and for received byte arrays.
 */
package com.braveto.androidpos.sdk.van;

class CatTcpInterface {
    public interface ConnectListener {
        void onState(boolean connect, String errorMsg);
    }

    public interface DataListener {
        void onRecviced(byte btData[]);
    }
}
