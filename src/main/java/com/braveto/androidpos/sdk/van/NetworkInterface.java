/*
 * Declares one callback that reports a numbered connection's state along with an error message.
 */
package com.braveto.androidpos.sdk.van;

public class NetworkInterface {

    public interface ConnectListener {
        void onState(int id, boolean connect, String errorMsg);
    }
}
