/*
 * Runs one VAN transaction per TCP connection on a background thread. Request closes any previous
 * socket, resets the shared ACK and EOT results in Setting and starts Exchange on a fresh socket.
 * Exchange waits for ENQ, sends the request and resends it on NAK. It then checks the response
 * LRC, answers with three ACKs and waits for EOT. The response frame goes to the caller's
 * DataListener and failures go to the ConnectListener, both posted to the main thread. mSocket
 * marks the current exchange, so failures of a socket already replaced or disposed stay silent.
 */
package com.braveto.androidpos.sdk.van;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.sdk.Utils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;

/**
 * VAN 서버 TCP 클라이언트 : 연결 한 번에 거래 한 건.
 * 연결 → ENQ 수신 → 요청 전송 (NAK 이면 재전송, 3회까지) → STX 응답 수신 → ACK 3회 → EOT 수신 → 종료.
 * 응답과 오류는 메인 스레드로 알린다.
 */
public class TcpClient {
    private static final String TAG = "TcpClient";
    private static final byte STX = 0x02, EOT = 0x04, ENQ = 0x05, ACK = 0x06, NAK = 0x15;
    private static final byte[] ACK3 = {ACK, ACK, ACK};
    /** 오류 코드 : 서버 무응답, LRC 오류, NAK 3회 */
    public static final int ERR_NO_RESPONSE = -2, ERR_LRC = -3, ERR_NAK = -4;

    private final NetworkInterface.ConnectListener mConnectListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Empty host and port 0 until SetNetwork is called, so call it before Request.
     */
    private String mServerIP = "";
    private int mServerPort = 0;
    private Socket mSocket;
    /** CAT 단말기 연결 (CAT 결제 처리에서 사용) */
    public Socket mCatSocket;

    public TcpClient(NetworkInterface.ConnectListener _listener) {
        mConnectListener = _listener;
    }

    public void SetNetwork(String _ip, int _port) {
        mServerIP = _ip;
        mServerPort = _port;
    }

    /** 요청 전문을 보내고 응답 전문 전체(STX~LRC)를 _listener 로 돌려준다 */
    public synchronized void Request(byte[] _packet, TcpInterface.DataListener _listener) {
        Dispose();
        Setting.setEOTResult(0);
        Setting.setAck3Result(0);
        Socket socket = new Socket();
        // Set before the thread starts, so Fail can tell this exchange apart from one disposed
        // later.
        mSocket = socket;
        new Thread(() -> Exchange(socket, _packet, _listener)).start();
    }

    private void Exchange(Socket _socket, byte[] _packet, TcpInterface.DataListener _listener) {
        try {
            _socket.connect(new InetSocketAddress(mServerIP, mServerPort), 15000);
            _socket.setSoTimeout(15000);
            DataInputStream in = new DataInputStream(_socket.getInputStream());
            // The loop below skips every byte before ENQ; 15 seconds of silence or a closed stream
            // ends in the IOException branch.
            OutputStream out = _socket.getOutputStream();
            while (in.readByte() != ENQ) ;
            Log.d(TAG, "ENQ 수신");
            _socket.setSoTimeout(30000);
            byte[] res = null;
            for (int nak = 0; res == null; ) {
                out.write(_packet);
                out.flush();
                res = ReadFrame(in);
                // Each NAK resends the same packet, and the third NAK (after three sends) ends
                // with ERR_NAK.
                if (res == null && ++nak >= 3) {
                    Fail(_socket, ERR_NAK, "서버로부터 NAK 3회 수신");
                    return;
                }
            }
            if (!Utils.CheckLRC(res)) {
                Fail(_socket, ERR_LRC, "서버 응답 LRC 오류");
                return;
            }
            out.write(ACK3);
            out.flush();
            Setting.setAck3Result(1);
            // The first wait is 2 seconds; if EOT does not come, three more ACKs are sent and the
            // wait is 8 seconds. The response is delivered either way, and the EOT outcome is only
            // recorded in Setting as 1 or -1.
            boolean eot = WaitEOT(_socket, in, 2000);
            if (!eot) {
                out.write(ACK3);
                out.flush();
                eot = WaitEOT(_socket, in, 8000);
            }
            Log.d(TAG, eot ? "EOT 수신" : "EOT 수신 실패");
            Setting.setEOTResult(eot ? 1 : -1);
            final byte[] data = res;
            mHandler.post(() -> _listener.onRecviced(data));
        } catch (IOException e) {
            Fail(_socket, ERR_NO_RESPONSE, "서버로 부터 아무 응답이 없습니다 : " + e.getMessage());
        } finally {
            Close(_socket);
        }
    }

    /** STX 전문 하나를 읽는다. NAK 이면 null */
    private byte[] ReadFrame(DataInputStream _in) throws IOException {
        byte b;
        while ((b = _in.readByte()) != STX) {
            if (b == NAK) return null;
        }
        byte[] frame = new byte[5];
        frame[0] = STX;
        _in.readFully(frame, 1, 4);
        int len = Utils.AsciiArray4ToInt(Arrays.copyOfRange(frame, 1, 5));
        // Four ASCII length digits follow STX. The array holds STX, the digits, len body bytes and
        // one closing LRC byte, so len 100 gives 106 bytes and 101 more are read.
        frame = Arrays.copyOf(frame, len + 6);
        _in.readFully(frame, 5, len + 1);
        return frame;
    }

    private boolean WaitEOT(Socket _socket, DataInputStream _in, int _timeout) throws IOException {
        _socket.setSoTimeout(_timeout);
        // Only a timeout or end of stream yields false; other IOExceptions propagate to Exchange
        // and become ERR_NO_RESPONSE.
        try {
            while (_in.readByte() != EOT) ;
            return true;
        } catch (SocketTimeoutException | java.io.EOFException e) {
            return false;
        }
    }

    private void Fail(Socket _socket, int _code, String _msg) {
        Log.d(TAG, _msg);
        // Dispose 로 끊은 연결은 알리지 않는다
        if (_socket != mSocket) return;
        mHandler.post(() -> mConnectListener.onState(_code, false, _msg));
    }

    private void Close(Socket _socket) {
        try {
            if (_socket != null) _socket.close();
        } catch (IOException e) {
            Log.d(TAG, e.toString());
        }
    }

    /** VAN 연결 종료 */
    public void Dispose() {
        Socket socket = mSocket;
        // Cleared before closing, so the interrupted exchange's Fail sees a different socket and
        // reports nothing.
        mSocket = null;
        Close(socket);
    }

    /** CAT 연결 종료 */
    public void DisConnectCatServer() {
        Close(mCatSocket);
        mCatSocket = null;
    }
}
