package com.braveto.androidpos.org.apache.commons.net;

import java.net.DatagramSocket;
import java.net.SocketException;

/**
 * UDP 클라이언트 공통 : 소켓 열기/닫기와 수신 대기시간
 */
public abstract class DatagramSocketClient {
    /** 열린 소켓 (open 전에는 null) */
    protected DatagramSocket _socket_;
    /** 수신 대기시간(ms), 0 = 무한 */
    protected int _timeout_ = 0;

    public void setDefaultTimeout(int _timeout) {
        _timeout_ = _timeout;
    }

    public void open() throws SocketException {
        _socket_ = new DatagramSocket();
        _socket_.setSoTimeout(_timeout_);
    }

    public boolean isOpen() {
        return _socket_ != null;
    }

    public void close() {
        if (_socket_ != null) _socket_.close();
        _socket_ = null;
    }
}
