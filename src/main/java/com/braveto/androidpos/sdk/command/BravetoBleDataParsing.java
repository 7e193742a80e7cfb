/*
 * Builds reader commands through Command and sends them to the card reader over the link that the
 * stored device name selects. Each send is logged through the shared BravetoPosSdk instance. Every
 * request method follows the same order: BleIsConnected gates the call and writes its answer into
 * Setting, the SDK instance is fetched, the caller's result listener is handed to it, a log line
 * is built, and then the frame is built and written. Names containing WSP, WOOSIM or KMR-K go to
 * mbleWoosimSdk's classic service, and all other names go to mblsSdk. Nothing is read back here,
 * and every method returns void; results are left to the listener handed to the SDK object.
 */
package com.braveto.androidpos.sdk.command;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.braveto.androidpos.sdk.Command;
import com.braveto.androidpos.sdk.BravetoPosSdk;
import com.braveto.androidpos.sdk.Setting;
import com.braveto.androidpos.sdk.Utils;
import com.braveto.androidpos.sdk.ble.bleSdkInterface;

/**
 * @brief BLE 데이터를 조립하는 함수 모음<br>
 */

@SuppressWarnings("ALL")
public class BravetoBleDataParsing
{
    /**
     * Log tag for the exceptions that are caught and swallowed throughout the class; none of them
     * reach the caller.
     */
    private static final String TAG = "BravetoBleDataParsing";

    /**
     * Every method fills this lazily from BravetoPosSdk.getInstance() when it is null. It is public,
     * so a caller can also set it directly.
     */
    public BravetoPosSdk mkocesPosSdk;

    /**
     * BravetoPosSdk 로 로그를 전달한다
     */
    public void cout(String _title, String _time, String _Contents)
    {
        // The instance lookup and the forwarding sit in separate try blocks. If getInstance
        // throws, the field stays null and the second block skips the forward. Nothing raised
        // while logging ever propagates to the caller.
        try {
            if (mkocesPosSdk == null) {
                mkocesPosSdk = BravetoPosSdk.getInstance();
            }
        } catch (Exception e) {
            // A failed lookup is only written to the Android log; the field keeps whatever value
            // it had.
            Log.d(TAG, e.toString());
        }

        try {
            if (mkocesPosSdk != null) {
                mkocesPosSdk.cout(_title, _time, _Contents);
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * 연결이 되어 있는지 체크
     */
    public boolean BleIsConnected()
    {
        // Starts false, so when neither transport object exists the answer is false.
        boolean _res = false;

        try {
            if (mkocesPosSdk == null) {
                mkocesPosSdk = BravetoPosSdk.getInstance();
            }
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }

        // null 값이면 null pointer death발생 가능성이 있어서 방지
        if (mkocesPosSdk.mbleWoosimSdk != null || mkocesPosSdk.mblsSdk != null) {
             // Only an object that exists is queried. With just the classic object, its state
             // decides, and with just the BLE object, its state decides. With both present, the
             // reader counts as connected if either link is: classic false and BLE true gives
             // true.
             if (mkocesPosSdk.mbleWoosimSdk != null && mkocesPosSdk.mblsSdk == null) {
                _res = mkocesPosSdk.mbleWoosimSdk.getConnected();
            }
            else if (mkocesPosSdk.mbleWoosimSdk == null && mkocesPosSdk.mblsSdk != null) {
                _res = mkocesPosSdk.mblsSdk.getConnected();
            }
            else {
                _res = (mkocesPosSdk.mbleWoosimSdk.getConnected() || mkocesPosSdk.mblsSdk.getConnected());
            }
        }
        // The answer, false included, is stored in Setting on every call, so the shared flag
        // always holds the latest check made here.
        Setting.setBleIsConnected(_res);
        return _res;
    }

    /**
     * 장치를 초기화 하는 함수<br>
     * 결과리스너가 필요한 함수 이므로 꼭 받아야 한다.<br>
     * @param resDataListener 결과전달 리스너
     * @param _vancode 밴코드
     */
    public void __BLEDeviceInit(bleSdkInterface.ResDataListener resDataListener, String _vancode)
    {
        // Every request method is gated this way. When no link is up, the method returns at once:
        // nothing is sent, the listener is not handed over, and no callback comes from this class.
        if (BleIsConnected()) {
            try {
                // BleIsConnected has just run the same lookup, so the field is normally already
                // set when this runs.
                if (mkocesPosSdk == null) {
                    mkocesPosSdk = BravetoPosSdk.getInstance();
                }
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }

            // The listener is handed over before the frame is written, so it is in place before
            // the reader can answer. Each request passes its own listener.
            mkocesPosSdk.setResDataLinstener(resDataListener);

            byte buffer[];

            // The log text carries only the van code; the frame itself is built by
            // Command.BLEDeviceInit.
            String _text = "";
            _text += " 데이터 : ";
            _text += "\n밴코드 : " + _vancode;

            buffer = Command.BLEDeviceInit(_vancode);
            // The transport is chosen by a case-sensitive substring match on the stored name, not
            // by which SDK object reported the connection. For example, WOOSIM-01 or KMR-K10 goes
            // to the classic service, while KRE-C101 falls to the BLE branch. The classic branch
            // therefore needs mbleWoosimSdk to exist, and the other branch needs mblsSdk.
            if (Setting.getBleName().contains("WSP") || Setting.getBleName().contains("WOOSIM") || Setting.getBleName().contains("KMR-K")) {
                cout("BravetoICApp -> BLE(클레식 장치 : " + Setting.getBleName() + ")", Utils.getLogDate(), "초기화(0xA0) 전송" + _text);
                mkocesPosSdk.mbleWoosimSdk.mBleClassicService.write(buffer);
            }
            else {
                cout("BravetoICApp -> BLE(일반 장치 : " + Setting.getBleName() + ")", Utils.getLogDate(), "초기화(0xA0) 전송" + _text);
                mkocesPosSdk.mblsSdk.writeDevice(buffer);
            }
        }
    }

    /**
     * 무결성 검사 함수<br>
     * 결과리스너가 필요한 함수 이므로 꼭 받아야 한다.<br>
     * @param resDataListener 결과전달 리스너
     * @see bleSdkInterface.ResDataListener ResDataListener
     */
    public void __BLEGetVerity(bleSdkInterface.ResDataListener resDataListener)
    {
        // Same gate and transport choice as __BLEDeviceInit; only the frame and the log label
        // differ.
        if (BleIsConnected()) {
            try {
                if (mkocesPosSdk == null) {
                    mkocesPosSdk = BravetoPosSdk.getInstance();
                }
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }

            mkocesPosSdk.setResDataLinstener(resDataListener);

            byte buffer[];

            // The integrity-check frame takes no arguments, so the log line holds just the command
            // label.
            buffer = Command.BLEGetVerity();
            if (Setting.getBleName().contains("WSP") || Setting.getBleName().contains("WOOSIM") || Setting.getBleName().contains("KMR-K")) {
                cout("BravetoICApp -> BLE(클레식 장치 : " + Setting.getBleName() + ")", Utils.getLogDate(), "무결성검사(0x50) 전송");
                mkocesPosSdk.mbleWoosimSdk.mBleClassicService.write(buffer);
            }
            else {
                cout("BravetoICApp -> BLE(일반 장치 : " + Setting.getBleName() + ")", Utils.getLogDate(), "무결성검사(0x50) 전송");
                mkocesPosSdk.mblsSdk.writeDevice(buffer);
            }
        }
    }

    /**
     * 상호인증요청 함수<br>
     * 결과리스너가 필요한 함수 이므로 꼭 받아야 한다.<br>
     * @param _type 최신펌웨어 or EMV_Key
     * @param resDataListener 결과전달 리스너
     * @see bleSdkInterface.ResDataListener ResDataListener
     */
    public void __BLEauthenticatoin_req(String _type, bleSdkInterface.ResDataListener resDataListener)
    {
        if (BleIsConnected()) {
            try {
                if (mkocesPosSdk == null) {
                    mkocesPosSdk = BravetoPosSdk.getInstance();
                }
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }

            mkocesPosSdk.setResDataLinstener(resDataListener);

            byte buffer[];

            String _text = "";
            _text += " 데이터 : ";
            _text += "\n최신펌웨어 or EMV_Key  : " + _type;

            // _type is passed unchanged to Command.mutual_authenticatoin_req and is otherwise only
            // echoed in the log.
            buffer = Command.mutual_authenticatoin_req(_type);
            if (Setting.getBleName().contains("WSP") || Setting.getBleName().contains("WOOSIM") || Setting.getBleName().contains("KMR-K")) {
                cout("BravetoICApp -> BLE(클레식 장치 : " + Setting.getBleName() + ")", Utils.getLogDate(), "상호인증요청(0x52) 전송" + _text);
                mkocesPosSdk.mbleWoosimSdk.mBleClassicService.write(buffer);
            }
            else {
                cout("BravetoICApp -> BLE(일반 장치 : " + Setting.getBleName() + ")", Utils.getLogDate(), "상호인증요청(0x52) 전송" + _text);
                mkocesPosSdk.mblsSdk.writeDevice(buffer);
            }
        }
    }

    /**
     * 상호인증정보결과요청 함수<br>
     * 결과리스너가 필요한 함수 이므로 꼭 받아야 한다.<br>
     * @param _date 시간
     * @param _multipadAuth 멀티패드 인증번호
     * @param _multipadSerial 멀티패드 시리얼번호
     * @param _code 응답코드
     * @param _resMsg 응답메세지
     * @param _key 접속보안키
     * @param _dataCount 데이터 개수
     * @param _protocol 프로토콜
     * @param _Addr 다운로드용 서버주소
     * @param _port 포트번호
     * @param _id 계정
     * @param _passwd 비밀번호
     * @param _ver 버전 및 데이터 구분
     * @param _verDesc 버전 설명
     * @param _fn 파일명
     * @param _fnSize 파일크기
     * @param _fnCheckType 파일 체크방식
     * @param _fnChecksum 파일 체크섬
     * @param _dscrKey 파일 복호화 키
     * @param resDataListener 결과전달 리스너
     * @see bleSdkInterface.ResDataListener ResDataListener
     */
    public void __BLEauthenticatoin_result_req(byte[] _date, byte[] _multipadAuth, byte[] _multipadSerial, byte[] _code, byte[] _resMsg, byte[] _key, byte[] _dataCount, byte[] _protocol, byte[] _Addr, byte[] _port, byte[] _id, byte[] _passwd, byte[] _ver, byte[] _verDesc, byte[] _fn, byte[] _fnSize, byte[] _fnCheckType, byte[] _fnChecksum, byte[] _dscrKey, bleSdkInterface.ResDataListener resDataListener)
    {
        if (BleIsConnected()) {
            try {
                if (mkocesPosSdk == null) {
                    mkocesPosSdk = BravetoPosSdk.getInstance();
                }
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }

            mkocesPosSdk.setResDataLinstener(resDataListener);

            byte buffer[];

            String _text = "";
            // The log text is built inside a try. If any field is null, new String throws, the
            // text is reset to empty, and the frame is still built and sent below from the same
            // arrays.
            try {
                _text += " 데이터 : ";
                // Plain fields are decoded with the platform default charset. The response message
                // and the version description are decoded through Utils' EUC-KR helper instead.
                _text += "\n시간 : " + new String(_date);
                _text += ",멀티패드인증번호 : " + new String(_multipadAuth);
                _text += ",멀티패드시리얼번호 : " + new String(_multipadSerial);
                _text += ",응답코드 : " + new String(_code);
                _text += ",응답메세지 : " + Utils.getByteToString_euc_kr(_resMsg);
                // 보안키, 비밀번호, 복호화키는 로그에 남기지 않는다
                _text += ",접속보안키 : ****";
                _text += ",데이터개수 : " + new String(_dataCount);
                _text += ",프로토콜 : " + new String(_protocol);
                _text += ",다운로드서버주소 : " + new String(_Addr);
                _text += ",포트 : " + new String(_port);
                _text += ",계정 : " + new String(_id);
                _text += ",비밀번호 : ****";
                _text += ",버전및데이터구분 : " + new String(_ver);
                _text += ",버전설명 : " + Utils.getByteToString_euc_kr(_verDesc);
                _text += ",파일명 : " + new String(_fn);
                _text += ",파일크기 : " + new String(_fnSize);
                _text += ",파일체크방식 : " + new String(_fnCheckType);
                _text += ",파일체크섬 : " + new String(_fnChecksum);
                _text += ",파일복호화키 : ****";
            } catch (Exception e) {
                Log.d(TAG, e.toString());
                _text = "";
            }

            // All nineteen byte arrays go into the frame in parameter order, including the three
            // that are masked in the log; the masking affects only the text.
            buffer = Command.authenticatoin_result_req(_date, _multipadAuth, _multipadSerial, _code, _resMsg, _key, _dataCount, _protocol, _Addr, _port, _id, _passwd, _ver, _verDesc, _fn, _fnSize, _fnCheckType, _fnChecksum, _dscrKey);
            if (Setting.getBleName().contains("WSP") || Setting.getBleName().contains("WOOSIM") || Setting.getBleName().contains("KMR-K")) {
                cout("BravetoICApp -> BLE(클레식 장치 : " + Setting.getBleName() + ")", Utils.getLogDate(), "상호인증정보결과요청(0x54) 전송" + _text);
                mkocesPosSdk.mbleWoosimSdk.mBleClassicService.write(buffer);
            }
            else {
                cout("BravetoICApp -> BLE(일반 장치 : " + Setting.getBleName() + ")", Utils.getLogDate(), "상호인증정보결과요청(0x54) 전송" + _text);
                mkocesPosSdk.mblsSdk.writeDevice(buffer);
            }
        }
    }

    /**
     * 업데이트파일전송요청 함수<br>
     * 결과리스너가 필요한 함수 이므로 꼭 받아야 한다.<br>
     * @param _type 요청데이타구분
     * @param _dataLength 데이터 총크기
     * @param _sendDataSize 전송중인 데이터의 크기
     * @param _defaultSize 업데이트 데이터가 이 사이즈보다 작으면 뒤에 0x00을 붙여서 보낸다.
     * @param _data 업데이트 데이터
     * @param resDataListener 결과전달 리스너
     * @see bleSdkInterface.ResDataListener ResDataListener
     */
    public void __BLEupdatefile_transfer_req(String _type, String _dataLength, String _sendDataSize, int _defaultSize, byte[] _data, bleSdkInterface.ResDataListener resDataListener)
    {
        if (BleIsConnected()) {
            try {
                if (mkocesPosSdk == null) {
                    mkocesPosSdk = BravetoPosSdk.getInstance();
                }
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }

            mkocesPosSdk.setResDataLinstener(resDataListener);

            byte buffer[];

            String _text = "";
            _text += " 데이터 : ";
            _text += "\n요청데이타구분 : " + _type;
            _text += ",데이터 총크기 : " + _dataLength;
            _text += ",전송중인 데이터크기 : " + _sendDataSize;
            _text += ",기본사이즈 크기 업데이트 데이터가 이것보다 작으면 뒤에 0x00을 붙여서 보낸다 : " + _defaultSize;
            // Reading _data.length here means a null _data throws before any frame is built or
            // sent. Only the size is logged, never the update bytes.
            _text += ",업데이트데이터 실제 크기 : " + _data.length;

            // The three size fields travel as strings and _defaultSize as an int. All are passed
            // unchanged to Command.updatefile_transfer_req, which assembles the chunk frame, so
            // any padding happens there, not here.
            buffer = Command.updatefile_transfer_req(_type, _dataLength, _sendDataSize, _defaultSize, _data);
            if (Setting.getBleName().contains("WSP") || Setting.getBleName().contains("WOOSIM") || Setting.getBleName().contains("KMR-K")) {
                cout("BravetoICApp -> BLE(클레식 장치 : " + Setting.getBleName() + ")", Utils.getLogDate(), "업데이트파일전송(0x56) 전송" + _text);
                mkocesPosSdk.mbleWoosimSdk.mBleClassicService.write(buffer);
            }
            else {
                cout("BravetoICApp -> BLE(일반 장치 : " + Setting.getBleName() + ")", Utils.getLogDate(), "업데이트파일전송(0x56) 전송" + _text);
                mkocesPosSdk.mblsSdk.writeDevice(buffer);
            }
        }
    }

    /**
     * 보안키 갱신생성 요청 함수<br>
     * 결과리스너가 필요한 함수 이므로 꼭 받아야 한다.<br>
     * @param resDataListener 결과전달 리스너
     * @see bleSdkInterface.ResDataListener ResDataListener
     */
    public void __BLESecurityKeyUpdateReady(bleSdkInterface.ResDataListener resDataListener)
    {
        if (BleIsConnected()) {
            try {
                if (mkocesPosSdk == null) {
                    mkocesPosSdk = BravetoPosSdk.getInstance();
                }
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }

            mkocesPosSdk.setResDataLinstener(resDataListener);

            byte buffer[];

            // The key-renewal preparation frame has no arguments. __BLESecurityKeyUpdate is the
            // separate method that sends a frame carrying a date and key data.
            buffer = Command.securityKey_update_ready_req();
            if (Setting.getBleName().contains("WSP") || Setting.getBleName().contains("WOOSIM") || Setting.getBleName().contains("KMR-K")) {
                cout("BravetoICApp -> BLE(클레식 장치 : " + Setting.getBleName() + ")", Utils.getLogDate(), "보안키 갱신 생성 요청(0x30) 전송");
                mkocesPosSdk.mbleWoosimSdk.mBleClassicService.write(buffer);
            }
            else {
                cout("BravetoICApp -> BLE(일반 장치 : " + Setting.getBleName() + ")", Utils.getLogDate(), "보안키 갱신 생성 요청(0x30) 전송");
                mkocesPosSdk.mblsSdk.writeDevice(buffer);
            }
        }
    }

    /**
     * 보안키 갱신 요청 함수<br>
     * 결과리스너가 필요한 함수 이므로 꼭 받아야 한다.<br>
     * @param _date 시간
     * @param _data 업데이트 데이터
     * @param resDataListener 결과전달 리스너
     * @see bleSdkInterface.ResDataListener ResDataListener
     */
    public void __BLESecurityKeyUpdate(String _date, byte[] _data, bleSdkInterface.ResDataListener resDataListener)
    {
        if (BleIsConnected()) {
            try {
                if (mkocesPosSdk == null) {
                    mkocesPosSdk = BravetoPosSdk.getInstance();
                }
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }

            mkocesPosSdk.setResDataLinstener(resDataListener);

            byte buffer[];

            String _text = "";
            _text += " 데이터 : ";
            _text += "\n시간  : " + _date;
            // Only the length of _data is logged, so the key bytes stay out of the log. A null
            // _data throws on this line before anything is sent.
            _text += "업데이트 데이터 크기  : " + _data.length;

            buffer = Command.securityKey_update_req(_date, _data);
            if (Setting.getBleName().contains("WSP") || Setting.getBleName().contains("WOOSIM") || Setting.getBleName().contains("KMR-K")) {
                cout("BravetoICApp -> BLE(클레식 장치 : " + Setting.getBleName() + ")", Utils.getLogDate(), "보안키 업데이트(0x40) 전송" + _text);
                mkocesPosSdk.mbleWoosimSdk.mBleClassicService.write(buffer);
            }
            else {
                cout("BravetoICApp -> BLE(일반 장치 : " + Setting.getBleName() + ")", Utils.getLogDate(), "보안키 업데이트(0x40) 전송" + _text);
                mkocesPosSdk.mblsSdk.writeDevice(buffer);
            }
        }
    }

    /**
     * 포스 정보 요청 함수<br>
     * 결과리스너가 필요한 함수 이므로 꼭 받아야 한다.<br>
     * @param _date 시간
     * @param resDataListener 결과전달 리스너
     * @see bleSdkInterface.ResDataListener ResDataListener
     */
    public void __BLEPosInfo(String _date, bleSdkInterface.ResDataListener resDataListener)
    {
        if (BleIsConnected()) {
            try {
                if (mkocesPosSdk == null) {
                    mkocesPosSdk = BravetoPosSdk.getInstance();
                }
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }

            mkocesPosSdk.setResDataLinstener(resDataListener);

            byte buffer[];

            String _text = "";
            _text += " 데이터 : ";
            _text += "\n시간  : " + _date;

            // _date goes into the frame exactly as given; this method checks neither its format
            // nor its length.
            buffer = Command.BLEpos_info(_date);
            if (Setting.getBleName().contains("WSP") || Setting.getBleName().contains("WOOSIM") || Setting.getBleName().contains("KMR-K")) {
                cout("BravetoICApp -> BLE(클레식 장치 : " + Setting.getBleName() + ")", Utils.getLogDate(), "포스 정보 요청(0x58) 전송" + _text);
                mkocesPosSdk.mbleWoosimSdk.mBleClassicService.write(buffer);
            }
            else {
                cout("BravetoICApp -> BLE(일반 장치 : " + Setting.getBleName() + ")", Utils.getLogDate(), "포스 정보 요청(0x58) 전송" + _text);
                mkocesPosSdk.mblsSdk.writeDevice(buffer);
            }
        }
    }

    /**
     * 리딩 제어 취소
     * @param resDataListener 결과전달 리스너
     * @see bleSdkInterface.ResDataListener ResDataListener
     */
    public void __BLEReadingCancel(bleSdkInterface.ResDataListener resDataListener)
    {
        if (BleIsConnected()) {
            try {
                if (mkocesPosSdk == null) {
                    mkocesPosSdk = BravetoPosSdk.getInstance();
                }
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }

            mkocesPosSdk.setResDataLinstener(resDataListener);

            // Readers whose name contains KRE-C101, KRE-C100 or KREC are cancelled with a raw byte
            // burst instead of a command frame. Every other reader is cancelled by re-sending the
            // init frame with van code 99, through the usual name-based transport choice.
            if (Setting.getBleName().contains("KRE-C101") || Setting.getBleName().contains("KRE-C100") || Setting.getBleName().contains("KREC")) {
                // The burst is posted to the main looper with a 500 ms delay, so this method
                // returns before anything is written. The Runnable reads mkocesPosSdk when it
                // runs, not when it was posted. It always uses the BLE object's writeCancelDevice,
                // even though the classic service exists.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Five 0x1B bytes, written as they are, with no Command framing around
                        // them.
                        byte buffer[] = {0x1b, 0x1b, 0x1b, 0x1b, 0x1b};

                        cout("BravetoICApp -> BLE(일반 장치 : " + Setting.getBleName() + ")", Utils.getLogDate(), "장치 리딩 취소(0x1B, 0x1B, 0x1B, 0x1B, 0x1B) 전송");
                        mkocesPosSdk.mblsSdk.writeCancelDevice(buffer);
                    }
                }, 500);
            }
            else {
                byte buffer[];
                // This is the same frame __BLEDeviceInit builds, with van code fixed to 99. The
                // listener handed over above is the one passed to this cancel call, not an init
                // listener.
                buffer = Command.BLEDeviceInit("99");
                if (Setting.getBleName().contains("WSP") || Setting.getBleName().contains("WOOSIM") || Setting.getBleName().contains("KMR-K")) {
                    cout("BravetoICApp -> BLE(클레식 장치 : " + Setting.getBleName() + ")", Utils.getLogDate(), "초기화(0xA0) 전송 데이터 : \n밴코드 : 99");
                    mkocesPosSdk.mbleWoosimSdk.mBleClassicService.write(buffer);
                }
                else {
                    cout("BravetoICApp -> BLE(일반 장치 : " + Setting.getBleName() + ")", Utils.getLogDate(), "초기화(0xA0) 전송 데이터 : \n밴코드 : 99");
                    mkocesPosSdk.mblsSdk.writeDevice(buffer);
                }
            }
        }
    }

    /**
     * 전원 유지 시간 설정
     * @param resDataListener 결과전달 리스너
     * @param _res 유지시간
     * @see bleSdkInterface.ResDataListener ResDataListener
     */
    public void BlePowerManager(bleSdkInterface.ResDataListener resDataListener, byte _res)
    {
        if (BleIsConnected()) {
            try {
                if (mkocesPosSdk == null) {
                    mkocesPosSdk = BravetoPosSdk.getInstance();
                }
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }

            mkocesPosSdk.setResDataLinstener(resDataListener);

            byte buffer[];

            String _text = "";
            try {
                _text += " 데이터 : ";
                // String.valueOf on a byte prints a signed decimal, so a value above 0x7F logs as
                // negative. For example, (byte)0x90 logs as -112, while the byte handed to
                // Command.PowerManager is still 0x90.
                _text += "\n유지시간 : " + String.valueOf(_res);
            } catch (Exception e) {
                Log.d(TAG, e.toString());
                _text = "";
            }

            // The single byte is all the frame builder receives; no range check is made here.
            buffer = Command.PowerManager(_res);
            if (Setting.getBleName().contains("WSP") || Setting.getBleName().contains("WOOSIM") || Setting.getBleName().contains("KMR-K")) {
                cout("BravetoICApp -> BLE(클레식 장치 : " + Setting.getBleName() + ")", Utils.getLogDate(), "전원 유지 시간(0x4F) 전송" + _text);
                mkocesPosSdk.mbleWoosimSdk.mBleClassicService.write(buffer);
            }
            else {
                cout("BravetoICApp -> BLE(일반 장치 : " + Setting.getBleName() + ")", Utils.getLogDate(), "전원 유지 시간(0x4F) 전송" + _text);
                mkocesPosSdk.mblsSdk.writeDevice(buffer);
            }
        }
    }

    /**
     * BlePrinter<br>
     * 결과리스너가 필요한 함수 이므로 꼭 받아야 한다.<br>
     * @param _print 프린트할 데이터
     * @param resDataListener 결과전달 리스너
     * @see bleSdkInterface.ResDataListener ResDataListener
     */
    public void __BlePrinter(byte[] _print, bleSdkInterface.ResDataListener resDataListener)
    {
        if (BleIsConnected()) {
            try {
                if (mkocesPosSdk == null) {
                    mkocesPosSdk = BravetoPosSdk.getInstance();
                }
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }

            mkocesPosSdk.setResDataLinstener(resDataListener);

            String _text = "";
            _text += " 데이터 : ";
            // A null _print throws on .length before anything is sent. Only the length is logged,
            // never the print content.
            _text += "\n프린트 할 데이터 길이 : " + _print.length+"";

            // Classic devices receive _print exactly as given, with no Command wrapping, so the
            // caller must supply bytes that printer accepts directly. Every other device gets the
            // data wrapped by Command.Print before writeDevice.
            if (Setting.getBleName().contains("WSP") || Setting.getBleName().contains("WOOSIM") || Setting.getBleName().contains("KMR-K")) {
                cout("BravetoICApp -> BLE(클레식 장치 : " + Setting.getBleName() + ")", Utils.getLogDate(), "프린트 전송" + _text);
                mkocesPosSdk.mbleWoosimSdk.mBleClassicService.write(_print);
            }
            else {
                byte buffer[];

                buffer = Command.Print(_print);
                cout("BravetoICApp -> BLE(일반 장치 : " + Setting.getBleName() + ")", Utils.getLogDate(), "프린트 전송" + _text);
                mkocesPosSdk.mblsSdk.writeDevice(buffer);
            }
        }
    }

    /**
     * IC 신용거래 요청
     * 이 함수를 호출 할 경우 모든 파라미터들이 정상이여야 하므로 설정시 꼭 확인이 필요<br>
     * 결과리스너가 필요한 함수 이므로 꼭 받아야 한다.<br>
     * @param _type 거래구분
     * @param _Tid
     * @param _money 금액
     * @param date 날짜
     * @param _usePad 서명패드입력여부
     * @param _cashIC 현금IC간소화
     * @param _printCount 전표출력카운터
     * @param _signType 서명데이터치환방식
     * @param _minPasswd 입력최소길이
     * @param _MaxPasswd 입력최대길이
     * @param _workingKeyIndex WorkingKeyIndex
     * @param _workingkey Workingkey
     * @param _cashICRnd 현금IC난수
     * @param resDataListener 결과전달 리스너
     * @see bleSdkInterface.ResDataListener ResDataListener
     */
    public void __Bleicreq(String _type, String _Tid, String _money, String date, String _usePad, String _cashIC, String _printCount, String _signType, String _minPasswd, String _MaxPasswd, String _workingKeyIndex, String _workingkey, String _cashICRnd, bleSdkInterface.ResDataListener resDataListener)
    {
        if (BleIsConnected()) {
            try {
                if (mkocesPosSdk == null) {
                    mkocesPosSdk = BravetoPosSdk.getInstance();
                }
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }

            mkocesPosSdk.setResDataLinstener(resDataListener);

            byte buffer[];

            // The log shows every field except the working key. The amount and date appear as the
            // caller passed them.
            String _text = "";
            _text += " 데이터 : ";
            _text += "\n거래구분 : " + _type;
            _text += ",금액 : " + _money;
            _text += ",날짜 : " + date;
            _text += ",서명패드입력여부 : " + _usePad;
            _text += ",현금IC간소화 : " + _cashIC;
            _text += ",전표출력카운터 : " + _printCount;
            _text += ",서명데이터치환방식 : " + _signType;
            _text += ",입력최소길이 : " + _minPasswd;
            _text += ",입력최대길이 : " + _MaxPasswd;
            _text += ",WorkingKeyIndex : " + _workingKeyIndex;
            // Workingkey 는 로그에 남기지 않는다
            _text += ",Workingkey : ****";
            _text += ",현금IC난수 : " + _cashICRnd;

            // The fields are passed as strings, in this order, straight to Command.IC_trade_req.
            // No range or length checks happen here, so the minimum and maximum input lengths and
            // the amount reach the frame builder exactly as given.
            buffer = Command.IC_trade_req(_type, _money, date, _usePad, _cashIC, _printCount, _signType, _minPasswd, _MaxPasswd, _workingKeyIndex, _workingkey, _cashICRnd);
            if (Setting.getBleName().contains("WSP") || Setting.getBleName().contains("WOOSIM") || Setting.getBleName().contains("KMR-K")) {
                cout("BravetoICApp -> BLE(클레식 장치 : " + Setting.getBleName() + ")", Utils.getLogDate(), "신용 카드 결제(0x10) 전송" + _text);
                mkocesPosSdk.mbleWoosimSdk.mBleClassicService.write(buffer);
            }
            else {
                cout("BravetoICApp -> BLE(일반 장치 : " + Setting.getBleName() + ")", Utils.getLogDate(), "신용 카드 결제(0x10) 전송" + _text);
                mkocesPosSdk.mblsSdk.writeDevice(buffer);
            }
        }
    }

    /**
     * 2차 제너레이션
     * @param _date 날짜
     * @param _resData Additional Response Data
     * @param _issuer Issuer Authentication Data
     * @param _IssuerScript Issuer Script
     * @param _result 승인여부
     * @param resDataListener 결과전달 리스너
     * @see bleSdkInterface.ResDataListener ResDataListener
     */
    public void __BLEemvComplete(String _date, byte[] _resData, byte[] _issuer, byte[] _IssuerScript, String _result, bleSdkInterface.ResDataListener resDataListener)
    {
        if (BleIsConnected()) {
            try {
                if (mkocesPosSdk == null) {
                    mkocesPosSdk = BravetoPosSdk.getInstance();
                }
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }

            mkocesPosSdk.setResDataLinstener(resDataListener);

            byte buffer[];

            String _text = "";
            _text += " 데이터 : ";
            _text += "\n날짜 : " + _date;
            // Only the lengths of the three issuer byte arrays are logged. If any of them is null,
            // this line throws before the frame is built or sent.
            _text += ",Additional Response Data 길이 : " + _resData.length;
            _text += ",Issuer Authentication Data 길이 : " + _issuer.length;
            _text += ",Issuer Script 길이 : " + _IssuerScript.length;
            _text += ",승인여부 : " + _result;

            // _date and _result go in as strings and the three arrays as given. The approval flag
            // in _result is passed through without being checked here.
            buffer = Command.IC_result_req(_date, _resData, _issuer, _IssuerScript, _result);
            if (Setting.getBleName().contains("WSP") || Setting.getBleName().contains("WOOSIM") || Setting.getBleName().contains("KMR-K")) {
                cout("BravetoICApp -> BLE(클레식 장치 : " + Setting.getBleName() + ")", Utils.getLogDate(), "2차제너레이션(0x20) 전송" + _text);
                mkocesPosSdk.mbleWoosimSdk.mBleClassicService.write(buffer);
            }
            else {
                cout("BravetoICApp -> BLE(일반 장치 : " + Setting.getBleName() + ")", Utils.getLogDate(), "2차제너레이션(0x20) 전송" + _text);
                mkocesPosSdk.mblsSdk.writeDevice(buffer);
            }
        }
    }
}
