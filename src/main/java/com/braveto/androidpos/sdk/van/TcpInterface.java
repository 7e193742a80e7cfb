/*
 * Declares public callbacks, one for connection state with an error message and one for received
 * byte arrays.
 */
package com.braveto.androidpos.sdk.van;

public class TcpInterface {
    public interface ConnectListener {
        void onState(boolean connect, String errorMsg);
    }

    public interface DataListener {
        void onRecviced(byte btData[]);
    }
}
