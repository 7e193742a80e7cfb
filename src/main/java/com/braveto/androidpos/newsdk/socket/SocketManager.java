/*
 * Runs one request and reply exchange with a socket server using control bytes: connect, wait for
 * ENQ, send the caller's bytes, read an STX-framed reply checked by LRC, then answer with ACKs and
 * wait for EOT. Each step queues the next on a single-thread executor, while CountDownTimers
 * created on the main looper bound each wait and close the connection when they expire. Results of
 * an accepted connect reach the listener through sendResponseOnce, so one connection produces one
 * result, and disconnect resets the shared state and lets the next connect in. SocketByteArray
 * collects reply chunks until a whole frame has arrived.
 */
package com.braveto.androidpos.newsdk.socket;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.braveto.androidpos.sdk.Utils;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class SocketManager {

    private static final String TAG = "SocketManager";

    /**
     * A reply whose first byte is NAK makes the payload be sent again, a reply frame must start
     * with STX, and ACKS is written after a good frame; SOH is used here only as the tag of the
     * response timer.
     */
    private static final byte ENQ = 0x05;
    private static final byte ACK = 0x06;
    private static final byte NAK = 0x15;
    private static final byte EOT = 0x04;
    private static final byte STX = 0x02;
    private static final byte SOH = 0x01;
    private static final byte[] ACKS = {ACK, ACK, ACK};

    /**
     * Milliseconds. The response timeout is restarted for every chunk read, and the EOT wait is 2
     * s, followed by a further 8 s after the ACKs are resent.
     */
    private static final int ENQ_TIMEOUT_MS = 15000;
    private static final int RESPONSE_TIMEOUT_MS = 30000;
    private static final int RESPONSE_TIMEOUT_EOT_FIRST = 2000;
    private static final int RESPONSE_TIMEOUT_EOT_SECOND = 8000;

    /**
     * Results of checkResponseData; only RECEIVE_CONTINUE and RECEIVE_SUCCESS keep the connection
     * open.
     */
    private static final int RECEIVE_CONTINUE = 0;
    private static final int RECEIVE_SUCCESS = 1;
    private static final int ERR_LRC = -1;
    private static final int NO_STX = -2;
    private static final int NO_DATA = -3;

    private final String serverIP;
    private final int serverPort;
    private Socket socket;
    private DataInputStream inputStream;
    private DataOutputStream outputStream;
    /**
     * One thread, so tasks run one at a time in queue order; a task blocked in a read holds it
     * until data arrives or the socket is closed, and later tasks wait behind it.
     */
    private final ExecutorService executor;
    private final SocketManagerListener listener;
    /**
     * CountDownTimer needs a Looper thread, so every timer is created and cancelled through posts
     * to this main-looper handler.
     */
    private final Handler mainHandler;
    /**
     * Set when a connect call is accepted and cleared by disconnect; a connect call is refused
     * while it is true.
     */
    private final AtomicBoolean isBusy = new AtomicBoolean(false);
    /**
     * Lets sendResponseOnce report at most one listener result per connection; connect resets it.
     */
    private final AtomicBoolean hasResponded = new AtomicBoolean(false);
    /**
     * Only read and written inside mainHandler posts, so only the main thread touches it.
     */
    private CountDownTimer currentTimer;
    /**
     * The payload passed to connect, kept so a NAK can resend the same bytes; disconnect sets it
     * to null.
     */
    private byte[] sendByte;
    private int nakCount = 0; // NAK 횟수를 카운트하는 변수
    /**
     * Holds reply chunks until checkResponseData finds a complete frame; disconnect swaps in a
     * fresh instance.
     */
    private SocketByteArray receiveBuffer;

    public SocketManager(String ip, int port, SocketManagerListener listener) {
        this.serverIP = ip;
        this.serverPort = port;
        this.executor = Executors.newSingleThreadExecutor();
        this.listener = listener;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.receiveBuffer = new SocketByteArray();
    }

    /**
     * Accepts a request only while no exchange is running; a refused caller gets onConnectionBusy
     * right away on its own thread and its bytes are dropped, otherwise all work moves to the
     * executor.
     */
    public void connect(byte[] bytes) {
        boolean busy;
        // Shares its lock with the executor block below, so this check can't fall between that
        // block's disconnect, which clears isBusy, and the set that follows it.
        synchronized (isBusy) {
            busy = !isBusy.compareAndSet(false, true);
        }
        if (busy) {
            Log.d(TAG, "연결 요청이 무시되었습니다. 클라이언트가 작업 중입니다.");
            if (listener != null) {
                listener.onConnectionBusy("클라이언트가 작업 중입니다.");
            }
            return;
        }

        executor.execute(() -> {
            synchronized (isBusy) {
                // Setting isBusy back to true inside the same lock keeps a concurrent connect out,
                // and clearing hasResponded lets this connection report its own result.
                disconnect(); // 기존 연결 정리
                isBusy.set(true);
                hasResponded.set(false);
            }
            try {
                this.sendByte = bytes;
                // Blocks until the connection is made or fails, on the executor thread rather than
                // the caller's.
                socket = new Socket(serverIP, serverPort); // 서버 연결
                inputStream = new DataInputStream(socket.getInputStream());
                outputStream = new DataOutputStream(socket.getOutputStream());
                Log.d(TAG, "서버 " + serverIP + ":" + serverPort + " 에 연결되었습니다.");

                // 연결 성공 후 작업 시작
                isBusy.set(true);
                hasResponded.set(false); // 응답 플래그 초기화
                startENQListener(); // ENQ 대기 시작
            } catch (UnknownHostException e) {
                Log.e(TAG, "알 수 없는 host: " + serverIP, e);
                if (listener != null) {
                    sendResponseOnce(() -> listener.onConnectionFailure("서버 연결 실패 : 알 수 없는 Host" + serverIP));
                }
                // Closes whatever was opened and clears isBusy so a later connect is accepted.
                disconnect();
            } catch (IOException e) {
                Log.e(TAG, "서버 연결 실패", e);
                if (listener != null) {
                    sendResponseOnce(() -> listener.onConnectionFailure("서버 연결 실패 : I/O Error"));
                }
                disconnect();
            }
        });
    }

    /**
     * Arms the 15 s timer before the blocking wait; on expiry scheduleTimer reports
     * onReceiveENQFailure and disconnect closes the socket, which makes the pending read throw,
     * and that catch's report is then suppressed by hasResponded.
     */
    private void startENQListener() {
        scheduleTimer(ENQ_TIMEOUT_MS, ENQ, "ENQ를 대기하는 동안 시간이 초과되었습니다.", this::disconnect);

        executor.execute(() -> {
            try {
                // If the stream ends before ENQ this returns false, nothing is sent and the timer
                // is left to report the timeout.
                if (waitForControlCharacter(ENQ)) { // ENQ 대기
                    cancelTimer();
                    Log.d(TAG, "ENQ를 수신했습니다.");
                    // sendData queues a new task, which runs after this one returns.
                    sendData(sendByte); // 데이터 전송
                }
            } catch (IOException e) {
                Log.e(TAG, "ENQ 대기 중 오류 발생", e);
                if (listener != null) {
                    sendResponseOnce(() -> listener.onReceiveENQFailure("ENQ 대기 중 오류"));
                }
                disconnect();
            }
        });
    }

    /**
     * Reads one byte at a time and discards every byte that doesn't match; returns false at end of
     * stream and otherwise blocks until data comes or the socket is closed.
     */
    private boolean waitForControlCharacter(byte controlChar) throws IOException {
        byte[] lBytes = new byte[1];

        while (inputStream.read(lBytes) != -1) {
            if (lBytes[0] == controlChar) {
                return true; // 제어 문자 감지
            }
        }

        return false; // 스트림에서 데이터를 더 이상 읽을 수 없음
    }

    /**
     * Used for the first send and for each resend after a NAK; a successful write moves straight
     * on to waiting for the reply.
     */
    private void sendData(byte[] data) {
        executor.execute(() -> {
            try {
                outputStream.write(data);
                outputStream.flush();
                Log.d(TAG, "데이터를 전송했습니다.");
                startResponseListener(); // 응답 대기 시작
            } catch (IOException e) {
                Log.e(TAG, "데이터 전송 중 오류 발생", e);
                if (listener != null) {
                    sendResponseOnce(() -> listener.onSendFailure("데이터 전송 실패"));
                }
                disconnect();
            }
        });
    }

    /**
     * The single read returns whatever has arrived, from 1 to 4096 bytes; a partial frame makes
     * processResponse call this again, which restarts the 30 s timer.
     */
    private void startResponseListener() {
        scheduleTimer(RESPONSE_TIMEOUT_MS, SOH, "응답 대기 중 시간이 초과되었습니다.", this::disconnect);

        executor.execute(() -> {
            try {
                byte[] buffer = new byte[4096];
                int readLength = inputStream.read(buffer);

                if (readLength != -1) {
                    cancelTimer();
                    // Trims the copy to the bytes actually read, so processResponse never sees
                    // stale buffer contents.
                    processResponse(Arrays.copyOf(buffer, readLength)); // 응답 처리
                }
            } catch (IOException e) {
                Log.e(TAG, "응답 수신 중 오류 발생", e);
                if (listener != null) {
                    sendResponseOnce(() -> listener.onReceiveDataFailure("응답 수신 중 오류 발생"));
                }
                disconnect();
            }
        });
    }

    /**
     * nakCount is reset only by disconnect, so NAKs add up across resends in one connection: the
     * first and second resend the payload, and the third ends the exchange.
     */
    private void processResponse(byte[] bytes) {
        // A null reply counts against the same limit of three as a NAK.
        if (bytes == null) {
            nakCount += 1; // NAK 수신 횟수 증가
            Log.d(TAG, "응답 데이터 없다 :  " + nakCount);
            if (nakCount >= 3) { // 3번째 NAK 수신 시 연결 종료
                if (listener != null) {
                    sendResponseOnce(() -> listener.onReceiveDataFailure("응답 데이터가 없다."));
                }

                disconnect();
            } else {
                sendData(sendByte); // 데이터 재전송
            }
        } else if (bytes[0] == NAK) {
            nakCount += 1; // NAK 수신 횟수 증가
            Log.d(TAG, "NAK 수신 : " + nakCount);
            if (nakCount >= 3) { // 3번째 NAK 수신 시 연결 종료
                if (listener != null) {
                    sendResponseOnce(() -> listener.onReceiveNAKFailure("NAK 3회 수신 후 연결 종료"));
                }

                disconnect();
            } else {
                sendData(sendByte); // 데이터 재전송
            }
        } else {
            // Appended rather than replaced, so a frame may arrive across several reads.
            receiveBuffer.Add(bytes);
            int receiveResult = checkResponseData();
            switch (receiveResult) {
                case RECEIVE_CONTINUE:
                    Log.d(TAG, "데이터를 받았지만 아직 더 데이터를 받아야 합니다.");
                    startResponseListener(); // 다음 데이터 수신 대기
                    break;
                case RECEIVE_SUCCESS:
                    Log.d(TAG, "데이터를 받았고 정상적입니다.");
                    // Starts with the 2 s EOT wait; waitForEOT decides what happens when it runs
                    // out.
                    sendACK(RESPONSE_TIMEOUT_EOT_FIRST); // ACK 전송
                    break;
                case ERR_LRC:
                    Log.d(TAG, "데이터를 받았지만 LRC 오류가 발생했습니다.");
                    if (listener != null) {
                        sendResponseOnce(() -> listener.onReceiveLRCFailure("LRC 체크 에러 발생"));
                    }
                    disconnect();
                    break;
                case NO_STX:
                case NO_DATA:
                    Log.d(TAG, "데이터를 받았지만 첫 바이트가 STX 가 아닙니다");
                    if (listener != null) {
                        sendResponseOnce(() -> listener.onReceiveSTXFailure("STX 수신 실패"));
                    }
                    disconnect();
                    break;
            }
        }
    }

    /**
     * Example: bytes 0x41, STX, four length bytes and more; the loop drops 0x41, and if
     * Utils.AsciiArray4ToInt yields 10 from those four bytes, the frame counts as complete once
     * the buffer holds 16 bytes. A buffer of 12 bytes or fewer never has its length read and
     * always returns RECEIVE_CONTINUE.
     */
    private int checkResponseData() {
        // Drops leading bytes that aren't STX but keeps the last one; indexData returns 0 on an
        // empty buffer, so the loop can't index past the end.
        while (receiveBuffer.indexData(0) != STX && receiveBuffer.getLength() > 1) {
            receiveBuffer.CutToSize(1);
        }

        if (receiveBuffer == null || receiveBuffer.getLength() < 1) {
            return NO_DATA;
        }

        // Reached when only one non-STX byte is left after trimming; the buffer is emptied before
        // reporting.
        if (receiveBuffer.indexData(0) != STX) {
            receiveBuffer.Clear();
            return NO_STX;
        }

        int dataLength = 0;
        if (receiveBuffer.getLength() > 12) {
            byte[] lengthBytes = receiveBuffer.indexRangeData(1, 4);
            dataLength = Utils.AsciiArray4ToInt(lengthBytes);
        }
        if (dataLength > 0 && receiveBuffer.getLength() >= dataLength + 6) {
            // The LRC check covers the whole buffer, including any bytes past the declared frame
            // length.
            if (!Utils.CheckLRC(receiveBuffer.value())) {
                return ERR_LRC;
            }
            return RECEIVE_SUCCESS;
        }

        return RECEIVE_CONTINUE;
    }

    /**
     * Runs on the executor; after writing the ACKs, waitForEOT arms the timer and queues the EOT
     * read as the next task.
     */
    private void sendACK(int timeoutMillis) {
        executor.execute(() -> {
            try {
                outputStream.write(ACKS);
                outputStream.flush();
                Log.d(TAG, "ACK를 전송했습니다.");
                waitForEOT(timeoutMillis); // EOT를 대기
            } catch (IOException e) {
                Log.e(TAG, "ACK 전송 중 오류 발생", e);
                if (listener != null) {
                    sendResponseOnce(() -> listener.onConnectionFailure("ACK 전송 실패"));
                }
                disconnect();
            }
        });
    }

    /**
     * Runs as the 2 s timer's onFinish on the main thread. The stream is copied to a local because
     * disconnect on another thread may null the field; a null here means the exchange has already
     * ended. The EOT read queued earlier keeps waiting, so an EOT within the next 8 s still
     * succeeds and cancels this timer.
     */
    private void resendACK() {
        final DataOutputStream out = outputStream;
        if (out == null) {
            return;
        }
        // EOT has no case in scheduleTimer's switch, so only this action reports the failure.
        scheduleTimer(RESPONSE_TIMEOUT_EOT_SECOND, EOT, "EOT 수신에 실패하였습니다", () -> {
            if (listener != null) {
                sendResponseOnce(() -> listener.onReceiveEOTFailure("EOT 수신에 실패하였습니다", receiveBuffer.value().clone()));
            }
            disconnect();
        });
        // The executor thread is still blocked in the EOT read, so the ACKs are written here.
        new Thread(() -> {
            try {
                out.write(ACKS);
                out.flush();
                Log.d(TAG, "ACK를 전송했습니다.");
            } catch (IOException e) {
                Log.e(TAG, "ACK 전송 중 오류 발생", e);
                if (listener != null) {
                    sendResponseOnce(() -> listener.onConnectionFailure("ACK 전송 실패"));
                }
                disconnect();
            }
        }).start();
    }


    /**
     * The 2 s value leads to resendACK on expiry; any other value reports the EOT failure and
     * disconnects. sendACK always passes the 2 s value.
     */
    private void waitForEOT(int timeoutMillis) {
        if (timeoutMillis == RESPONSE_TIMEOUT_EOT_FIRST) {
            // Start the timer for the first timeout (2 seconds)
            startEOTTimer(timeoutMillis, "2초동안 EOT 수신에 실패하였습니다. ACK를 다시 한번 보냅니다.", this::resendACK);
        } else {
            // Start the timer for the second timeout (8 seconds)
            startEOTTimer(timeoutMillis, "EOT 수신에 실패하였습니다", null);
        }
    }

    /**
     * cancelTimer and the timer creation are both posts to the main looper, so the old timer is
     * cancelled before the new one starts.
     */
    private void startEOTTimer(int timeoutMillis, String message, Runnable timeoutAction) {
        cancelTimer(); // Cancel any existing timer

        mainHandler.post(() -> {
            currentTimer = new CountDownTimer(timeoutMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Log.d(TAG, "Waiting for EOT... " + millisUntilFinished / 1000 + " seconds remaining");
                }

                @Override
                public void onFinish() {
                    if (timeoutAction != null) {
                        timeoutAction.run();
                    } else {
                        if (listener != null) {
                            sendResponseOnce(() -> listener.onReceiveEOTFailure(message, receiveBuffer.value().clone()));
                        }
                        disconnect();
                    }
                }
            }.start();
        });

        // Queued behind the running sendACK task, so the read starts as soon as that task returns.
        executor.execute(() -> {
            try {
                if (waitForControlCharacter(EOT)) { // Wait for EOT
                    cancelTimer(); // Cancel the timer when EOT is received
                    if (listener != null) {
                        // The clone is made before disconnect, whose Clear overwrites the buffer's
                        // array in place, so the listener keeps the reply bytes.
                        sendResponseOnce(() -> listener.onTransactionSuccess("EOT 수신 성공!!", receiveBuffer.value().clone()));
                    }
                    disconnect();
                }
            } catch (IOException e) {
                Log.e(TAG, "EOT 수신 중 오류 발생", e);
                if (listener != null) {
                    sendResponseOnce(() -> listener.onReceiveEOTFailure("EOT 수신 중 오류 발생", receiveBuffer.value().clone()));
                }
                disconnect();
            }
        });
    }

    /**
     * Ticks every second only to log. On the main thread at expiry, the tag chooses the listener
     * callback (ENQ gives onReceiveENQFailure, SOH gives onReceiveFailure, anything else gives
     * none) and then timeoutAction runs.
     */
    private void scheduleTimer(int timeoutMillis, byte controlCharacter, String message, Runnable timeoutAction) {
        cancelTimer();
        mainHandler.post(() -> {
            currentTimer = new CountDownTimer(timeoutMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Log.d(TAG, "타이머: " + millisUntilFinished / 1000 + "초 남음");
                }

                @Override
                public void onFinish() {
                    Log.d(TAG, message);

                    switch (controlCharacter) {
                        case ENQ:
                            sendResponseOnce(() -> listener.onReceiveENQFailure(message));
                            break;
                        case SOH:
                            sendResponseOnce(() -> listener.onReceiveFailure(message));
                            break;
                    }
                    // Every caller passes an action that ends in disconnect, which closes the
                    // socket, so the executor read blocked on it throws and its own report is
                    // suppressed by hasResponded.
                    timeoutAction.run();
                }
            }.start();
        });
    }

    /**
     * removeCallbacksAndMessages drops every pending post on mainHandler, including a timer
     * creation that hasn't run yet, so a cancel issued from the executor right after scheduleTimer
     * still stops that timer from starting. The actual cancel is posted because currentTimer
     * belongs to the main thread.
     */
    private void cancelTimer() {
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.post(() -> {
            if (currentTimer != null) {
                currentTimer.cancel();
                currentTimer = null;
            }
        });
    }

    /**
     * The first call per connection wins and later ones are only logged. The action runs on the
     * caller's thread (the executor, the main thread for timeouts, or resendACK's thread), so
     * listener callbacks don't come on one fixed thread.
     */
    private void sendResponseOnce(Runnable responseAction) {
        if (hasResponded.compareAndSet(false, true)) {
            responseAction.run();
        } else {
            Log.d(TAG, "중복 응답이 억제되었습니다.");
        }
    }

    /**
     * Public and also called at the start of every connect. It resets every per-connection field
     * except the response flag, which connect resets, so a new exchange starts from nothing.
     */
    public void disconnect() {
        nakCount = 0;
        sendByte=null;
        if (receiveBuffer != null) {
            receiveBuffer.Clear();
        }

        receiveBuffer = new SocketByteArray();

        cancelTimer();
        // Closing the socket makes a read blocked on the executor throw an IOException, which ends
        // that task so queued tasks can run.
        closeResource(inputStream);
        closeResource(outputStream);
        closeResource(socket);

        inputStream = null;
        outputStream = null;
        socket = null;
        // Cleared last, after the resources are closed, so the next connect is accepted only once
        // the old socket is gone.
        isBusy.set(false);
        Log.d(TAG, "연결이 종료되었습니다.");
    }

    private void closeResource(Closeable resource) {
        if (resource != null) {
            try {
                resource.close();
            } catch (IOException e) {
                Log.e(TAG, "리소스를 닫는 중 오류 발생", e);
            }
        }
    }


    /**
     * Growable byte buffer whose array always has exactly the stored length; an empty buffer holds
     * null.
     */
    public static class SocketByteArray {
        byte[] m_res;

        public SocketByteArray() {
        }

        public SocketByteArray(byte[] _byteArray) {
            super();
            this.addData(_byteArray);
        }

        /**
         * Encodes with the platform default charset; an empty string adds nothing and returns 0.
         */
        public int Add(String _Str) {
            if (_Str.isEmpty()) {
                return 0;
            }

            byte[] lG = _Str.getBytes();

            this.addData(lG);

            return lG.length;
        }

        /**
         * Appends the decimal text of the number, so 42 adds the bytes '4' and '2'.
         */
        public void Add(int _int) {
            this.addData(String.valueOf(_int).getBytes());
        }

        public void Add(byte _byte) {
            byte[] lG = new byte[1];

            lG[0] = _byte;

            this.addData(lG);
        }

        public void Add(byte[] _byteArray) {
            this.addData(_byteArray);
        }

        /**
         * Appends the first _size bytes of _byte; the overload below starts at _startIndex
         * instead.
         */
        public void Add(byte[] _byte, int _size) {
            byte[] lG = new byte[_size];
            System.arraycopy(_byte, 0, lG, 0, _size);

            this.addData(lG);
        }

        public void Add(byte[] _byte, int _size, int _startIndex) {
            byte[] lG = new byte[_size];
            System.arraycopy(_byte, _startIndex, lG, 0, _size);

            this.addData(lG);
        }

        /**
         * Overwrites the stored bytes with random values from 0 to 254, then ones, then zeros
         * before dropping them, so any array earlier returned by value() afterwards reads as
         * zeros.
         */
        public synchronized void Clear() {
            Random lRandom = new Random();
            if (this.m_res != null) {
                for (int i = 0; i < this.m_res.length; i++) {
                    this.m_res[i] = (byte) lRandom.nextInt(255);
                }

                Arrays.fill(this.m_res, (byte) 1);
                Arrays.fill(this.m_res, (byte) 0);
            }
            this.m_res = null;
        }

        /**
         * Each append builds a new array of the old length plus the new one, so getLength always
         * equals the total bytes added and the caller's array isn't kept.
         */
        private void addData(byte[] _res) {
            byte[] lData;
            if (this.m_res == null) {
                this.m_res = new byte[_res.length];
                System.arraycopy(_res, 0, this.m_res, 0, _res.length);
            } else {
                lData = new byte[this.m_res.length + _res.length];

                System.arraycopy(this.m_res, 0, lData, 0, this.m_res.length);
                System.arraycopy(_res, 0, lData, this.m_res.length, _res.length);
                this.m_res = new byte[lData.length];
                System.arraycopy(lData, 0, this.m_res, 0, lData.length);
            }
        }

        public int getLength() {
            return this.m_res == null ? 0 : this.m_res.length;
        }

        public byte[] value() {
            return this.m_res;
        }

        /**
         * Returns 0 for an empty buffer or an out-of-range index, and 0 never equals STX.
         */
        public byte indexData(int _index) {
            try {
                if (this.m_res == null) {
                    return 0;
                } else if (_index < 0 || this.m_res.length <= _index) {
                    return 0;
                } else {
                    return this.m_res[_index];
                }
            } catch (Exception e) {
                return 0;
            }
        }

        /**
         * Both ends are inclusive, so (1, 4) returns the 4 bytes at indexes 1 to 4; an invalid
         * range gives a single zero byte.
         */
        public byte[] indexRangeData(int _start, int _end) {
            if (_start > _end) return new byte[]{0};

            int size = (_end - _start + 1) != 0 ? (_end - _start + 1) : 1;
            byte[] lData = new byte[size];

            if (_start > -1 && _end > -1 && _start < this.m_res.length && _end < this.m_res.length) {
                System.arraycopy(this.m_res, _start, lData, 0, size);

                return lData;

            } else {
                return new byte[]{0};
            }
        }

        /**
         * Returns the first _size bytes without removing them, or null when _size is below 1 or
         * longer than the buffer.
         */
        public byte[] CopyToSize(int _size) {
            if (_size < 1) return null;

            byte[] lData = new byte[_size];

            if (this.m_res.length < _size) return null;

            System.arraycopy(this.m_res, 0, lData, 0, _size);

            return lData;
        }

        /**
         * Like CopyToSize but removes the returned bytes: a 5-byte buffer cut by 1 returns its
         * first byte and keeps the other 4, and cutting everything leaves the buffer empty.
         */
        public byte[] CutToSize(int _size) {
            if (_size < 1) return null;

            byte[] lData = new byte[_size];

            if (this.m_res.length < _size) return null;

            System.arraycopy(this.m_res, 0, lData, 0, _size);

            if (this.m_res.length == _size) {
                this.Clear();
            } else {
                byte[] lLeftData = new byte[this.m_res.length - _size];
                System.arraycopy(this.m_res, _size, lLeftData, 0, lLeftData.length);
                this.Clear();
                this.m_res = new byte[lLeftData.length];
                System.arraycopy(lLeftData, 0, this.m_res, 0, lLeftData.length);
            }

            return lData;
        }

    }

    /**
     * For an accepted connect, at most one of these is called, through sendResponseOnce;
     * onConnectionBusy is called directly when a connect is refused.
     */
    public interface SocketManagerListener {
        void onReceiveDataFailure(String message);

        void onConnectionFailure(String message);

        void onSendFailure(String message);

        void onReceiveFailure(String message);

        void onReceiveENQFailure(String message);

        void onReceiveEOTFailure(String message, byte[] bytes);

        void onTransactionSuccess(String message, byte[] bytes);

        void onReceiveNAKFailure(String s);

        void onConnectionBusy(String s);

        void onReceiveLRCFailure(String message);

        void onReceiveSTXFailure(String s);

    }

}
