// CAT 단말기 스탠드인 (테스트/시작용 가짜 CAT): 앱의 CAT 전문을 127.0.0.1 에서 받아 승인/취소/현금IC/프린트 결과를 요청으로부터 계산한다.
package com.braveto.androidpos.stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 전문은 CatPaymentSdk 머리말과 같다 : STX | 길이(4) | 필드 FS 필드 ... | ETX | LRC.
 * 단말기에 꽂힌 카드(mCard)와 현금IC 계좌(mAccount, 잔액 mBalance)로 거래하고, 간편결제는 요청의 QR번호가 카드번호가 된다.
 * QR번호 없이 온 신용 요청은 단말기 스캐너에 보인 바코드(mBarcode, 한 번 쓰고 비운다)가 있으면 그것이 카드번호가 된다.
 * 승인 내역(승인일자+승인번호)을 두고 취소/환불/거래조회에서 찾는다. 출력한 내용은 mPrinted 에 쌓는다.
 */
public class CatStandIn {
    private static final Charset EUC_KR = Charset.forName("EUC-KR");
    private static final byte STX = 0x02, ETX = 0x03, FS = 0x1C;

    public String mTid = "7000000001";
    public String mCard = "9410123456781234";
    /** 현금영수증 고객번호를 요청에 싣지 않으면 단말기에서 입력하는 번호 */
    public String mPhone = "01012345678";
    public String mAccount = "1002345678901";
    public int mBalance = 500000;
    /** 단말기 스캐너에 보인 바코드/QR (없으면 null) */
    public volatile String mBarcode;
    public final List<String> mPrinted = new ArrayList<>();
    /** 승인일자(6)+승인번호 → {구분, 합계금액, 취소여부} */
    private final Map<String, Object[]> mApprovals = new HashMap<>();
    private int mSeq = 0;
    private ServerSocket mServer;

    /** 127.0.0.1:_port (0 = 빈 포트) 에서 받기 시작하고 포트를 돌려준다 */
    public int start(int _port) throws IOException {
        mServer = new ServerSocket(_port, 10, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (!mServer.isClosed()) {
                try {
                    Socket s = mServer.accept();
                    new Thread(() -> serve(s)).start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        t.setDaemon(true);
        t.start();
        return mServer.getLocalPort();
    }

    public void stop() throws IOException {
        mServer.close();
    }

    private void serve(Socket _s) {
        try (Socket s = _s) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                while (in.readByte() != STX) ;
                byte[] len = new byte[4];
                in.readFully(len);
                byte[] data = new byte[Integer.parseInt(new String(len)) + 1];
                in.readFully(data);
                String[] f = new String(data, 0, data.length - 2, EUC_KR).split(String.valueOf((char) FS), -1);
                out.write(frame(answer(f)));
                out.flush();
            }
        } catch (IOException | RuntimeException e) {
            // 연결 종료
        }
    }

    private synchronized String[] answer(String[] _f) {
        String res = _f[0].substring(0, 2) + "5";
        switch (_f[0]) {
            case "R10":
                if (_f[1].isEmpty()) return new String[]{res, "9001", "출력할 내용이 없습니다"};
                mPrinted.add(_f[1]);
                return new String[]{res, "0000", "출력 완료"};
            case "X10":
                return new String[]{res, "0000", "거래를 중지하였습니다"};
            case "A10": case "A20": case "B10": case "B20": case "C10": case "C20":
                return trade(res, _f);
            default:
                return new String[]{res, "9999", "지원하지 않는 거래입니다"};
        }
    }

    /** 신용 / 현금영수증 / 현금IC : 구분, TID, 금액, 부가세, 봉사료, 비과세, 할부, 원승인일자, 원승인번호, 거래번호, QR번호(고객번호, 카드없는 환불), 부가정보 */
    private String[] trade(String _res, String[] _f) {
        String now = new SimpleDateFormat("yyMMddHHmmss").format(new Date());
        String tid = _f[1].isEmpty() ? mTid : _f[1];
        boolean cashIC = _f[0].startsWith("C"), cash = _f[0].startsWith("B"), cancel = _f[0].endsWith("20");
        int total = Integer.parseInt(_f[2]) + Integer.parseInt(_f[3]) + Integer.parseInt(_f[4]) + Integer.parseInt(_f[5]);
        String card = cashIC ? mAccount : !_f[10].isEmpty() ? _f[10] : cash ? mPhone : mBarcode != null ? mBarcode : mCard;
        if (!cashIC && !cash && _f[10].isEmpty()) mBarcode = null;
        Object[] ori = mApprovals.get(_f[7] + _f[8]);
        if (ori != null && !ori[0].equals(_f[0].charAt(0) + "10")) ori = null;
        String msg;
        if (cashIC && _f[11].equals("1")) {
            msg = "잔액 " + mBalance + "원";
        } else if (cashIC && _f[11].equals("2")) {
            if (ori == null) return decline(_res, tid, now, "7001", "원거래가 없습니다");
            msg = "구매 " + ori[1] + "원" + ((boolean) ori[2] ? " (환불됨)" : "");
        } else if (total <= 0) {
            return decline(_res, tid, now, "8001", "거래금액 오류");
        } else if (cancel) {
            if (ori == null) return decline(_res, tid, now, "7001", "원거래가 없습니다");
            if ((boolean) ori[2]) return decline(_res, tid, now, "7002", "이미 취소된 거래입니다");
            if ((int) ori[1] != total) return decline(_res, tid, now, "7003", "취소금액이 원거래와 다릅니다");
            ori[2] = true;
            if (cashIC) mBalance += total;
            msg = cashIC ? "환불되었습니다" : "취소되었습니다";
        } else if (cashIC && mBalance < total) {
            return decline(_res, tid, now, "8002", "잔액이 부족합니다");
        } else {
            if (cashIC) mBalance -= total;
            msg = "정상승인";
        }
        String auNo = "";
        if (!cashIC || _f[11].equals("0")) {
            auNo = String.format("%08d", ++mSeq % 100000000);
            mApprovals.put(now.substring(0, 6) + auNo, new Object[]{_f[0], total, false});
        }
        String masked = card.substring(0, 6) + "*".repeat(card.length() - 10) + card.substring(card.length() - 4);
        String issuer = cashIC ? "은행" + card.substring(0, 3) : cash ? "" : _f[10].isEmpty() ? "카드" + card.substring(0, 4) : _f[11];
        return new String[]{_res, tid, now, "0000", msg, auNo, now.substring(6) + auNo.substring(Math.max(0, auNo.length() - 4)), masked,
                cashIC ? "5" : "1", card.substring(0, 4), issuer, card.substring(0, 4), issuer, "M" + tid, "0", "1",
                cashIC ? String.valueOf(mBalance) : "", "", ""};
    }

    private String[] decline(String _res, String _tid, String _now, String _ans, String _msg) {
        return new String[]{_res, _tid, _now, _ans, _msg, "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
    }

    private static byte[] frame(String[] _fields) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] body = (String.join(String.valueOf((char) FS), _fields)).getBytes(EUC_KR);
        b.write(STX);
        b.writeBytes(String.format("%04d", body.length + 1).getBytes());
        b.writeBytes(body);
        b.write(ETX);
        byte[] f = Arrays.copyOf(b.toByteArray(), b.size() + 1);
        for (int i = 1; i < f.length - 1; i++) f[f.length - 1] ^= f[i];
        return f;
    }
}
