package com.braveto.androidpos.ui.other

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.fragment.app.Fragment
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.sdk.Command
import com.braveto.androidpos.sdk.KByteArray
import com.braveto.androidpos.sdk.SerialPort.SerialInterface
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.Utils

class MemberFragment : Fragment() {
    /**
     * Dereferenced with !! throughout, so every callback assumes the fragment is still attached to
     * Main2Activity.
     */
    private var main2Activity: Main2Activity? = null
    private val TAG: String
    /**
     * Serial of the device to register; compared with each listed deviceSerial.
     */
    private var mAddr: String? = null

    //연결된 리더기를 초기화하고 장치 정보를 받아 등록한다. 장치가 없으면 2초 후 한번 더 확인한다.
    private fun CardConnectCheck(countCheck: Int) {
        // Both a nonzero usbDevice and a non-null device list are needed; otherwise control goes
        // to the retry path.
        if (main2Activity!!.mBravetoPosSdk.usbDevice != 0 && main2Activity!!.mBravetoPosSdk.mDevicesList != null) {
            for (devices in main2Activity!!.mBravetoPosSdk.mDevicesList) {
                // Only the entry whose serial equals mAddr is set up; if none matches, the loop
                // ends without a dialog or a retry.
                if (devices.deviceSerial == mAddr) {
                    //카드리더기 일 때
                    if (Setting.getPreference(main2Activity!!.mBravetoPosSdk.getActivity() as Context?, "SELECTED_CARD_READER_OPTION") == "카드리더기"
                    )
                    {
                        //장치 정보 응답 처리
                        val posInfoListener = SerialInterface.DataListener { data, status ->
                            if(status == -1)
                            {
                                // On an info timeout, init "99" is sent again. Only a second
                                // timeout is acted on, by releasing the USB device and requesting
                                // permission. A reply does not lead to a new info request.
                                showDialog( Command.CommandTIMEOUTNAK(88.toByte()) + "장치 응답 시간 초과")

                                main2Activity!!.mBravetoPosSdk.__PosInit("99", { data, status ->
                                    if(status == -1)
                                    {
                                        main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
                                        main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
                                        return@__PosInit
                                    }
                                    val cCmd: Byte = data[3]
                                    return@__PosInit
                                }, devices.getmAddr())
                                //start reader 재시도
                                return@DataListener
                            }
                            // Byte 3 is the reply type. Only 89 is parsed as device info; an ACK
                            // or any other value is ignored.
                            val cCmd: Byte = data[3]
                            if (cCmd == 21.toByte()) {
                                showDialog( Command.CommandTIMEOUTNAK(88.toByte()) + "장치 NAK 수신")

                                return@DataListener
                            } else if(cCmd == 6.toByte()) //카트리더 ACK 확인.
                            {
                                return@DataListener
                            } else if (cCmd != 89.toByte()) //그 외 응답은 무시
                            {
                                return@DataListener
                            }

                            // Info reply layout: a 4-byte header is skipped, then name 32, serial
                            // 10, version 5 and keypad flag 2. Name is bytes 4..35, serial 36..45,
                            // version 46..50, flag 51..52, and the eight one-byte flags start at
                            // 53.
                            val array = KByteArray(data)
                            array.CutToSize(4)
                            val deviceName = array.CutToSize(32).toString()
                            val deviceSerial = array.CutToSize(10).toString()
                            val deviceVersion = array.CutToSize(5).toString()
                            val hScrKeyYn = array.CutToSize(2).toString()

                            var mBatch = ""
                            var mBizNo = ""
                            var mBranchNo = ""
                            var mValue = ""
                            var mPin = ""
                            var mOnline = ""
                            var mQr = ""
                            var mCTls = ""
                            // If a read here throws, it is only logged. Flags read before the
                            // failure keep their values, and the rest are passed to setUse as
                            // empty strings.
                            try {
                                mBatch = array.CutToSize(1).toString()
                                mBizNo = array.CutToSize(1).toString()
                                mBranchNo = array.CutToSize(1).toString()
                                mValue = array.CutToSize(1).toString()
                                mPin = array.CutToSize(1).toString()
                                mOnline = array.CutToSize(1).toString()
                                mQr = array.CutToSize(1).toString()
                                mCTls = array.CutToSize(1).toString()
                            } catch (e: java.lang.Exception) {
                                Log.d(TAG, e.toString())
                            }
                            // Set before the flags are stored on the device, so the keypad flag is
                            // updated even if the flag reads above failed.
                            Setting.mLineHScrKeyYn = hScrKeyYn //메인 패드에 키패드가 있는지 정보

                            Setting.setPreference(
                                main2Activity!!.mBravetoPosSdk.getActivity() as Context?,
                                "REGIST_DEVICE_SN",
                                deviceSerial
                            )

                            deviceName.trim { it <= ' ' }
                            //인증번호
                            Setting.mAuthNum = deviceName.trim { it <= ' ' }

                            // Type 1 goes with setICReaderAddr here; the other branch uses type 4
                            // and setMultiReaderAddr.
                            devices.setmType(1)
                            devices.setName(deviceName)
                            devices.setVersion(deviceVersion)
                            devices.setUse(mBatch, mBizNo, mBranchNo, mValue, mPin, mOnline, mQr, mCTls, hScrKeyYn)
                            if (devices.getmType() != 1 && devices.getmType() != 4)
                            {
                                devices.getmType()
                            }
                            main2Activity!!.mBravetoPosSdk.setICReaderAddr(devices.getmAddr())
                            // The device is registered by serial and address only after a full
                            // info reply was parsed.
                            main2Activity!!.mBravetoPosSdk.CustomSetUsbDevice(
                                deviceSerial,
                                devices.getmAddr()
                            )
                            //QR 리더기 연결확인
                            LineQrReader()
                            return@DataListener
                        }
                        // Handshake: init "99" first, and only an ACK (6) leads to __PosInfo,
                        // stamped with the current time as yyyyMMddHHmmss. A NAK (21) shows a
                        // dialog, and any other reply ends the attempt silently.
                        main2Activity!!.mBravetoPosSdk.__PosInit("99", { data, status ->
                            if(status == -1)
                            {
                                //응답이 없으면 초기화를 한번 더 시도
                                main2Activity!!.mBravetoPosSdk.__PosInit("99", { data, status ->
                                    if(status == -1)
                                    {
                                        // -96 marks failures in the init stage; 88 marks those in
                                        // the info-reply stage.
                                        showDialog( Command.CommandTIMEOUTNAK((-96).toByte()) + "장치 응답 시간 초과")

                                        main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
                                        main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
                                        return@__PosInit
                                    }
                                    val cCmd: Byte = data[3]
                                    if (cCmd == 21.toByte()) {
                                        showDialog( Command.CommandTIMEOUTNAK((-96).toByte()) + "장치 NAK 수신")

                                        return@__PosInit
                                    } else if (cCmd == 6.toByte()) {   //카트리더 ACK 확인.
                                        main2Activity!!.mBravetoPosSdk.__PosInfo(Utils.getDate("yyyyMMddHHmmss"), posInfoListener, devices.getmAddr())
                                    }
                                }, devices.getmAddr())
                                return@__PosInit
                            }
                            val cCmd: Byte = data[3]
                            if (cCmd == 21.toByte()) {
                                showDialog( Command.CommandTIMEOUTNAK((-96).toByte()) + "장치 NAK 수신")

                                return@__PosInit
                            } else if (cCmd == 6.toByte()) {   //카트리더 ACK 확인.
                                main2Activity!!.mBravetoPosSdk.__PosInfo(Utils.getDate("yyyyMMddHHmmss"), posInfoListener, devices.getmAddr())
                            }
                        }, devices.getmAddr())
                        //카드리더기가 멀티단말기 일 때
                    } else {
                        //장치 정보 응답 처리
                        val posInfoListener2 = SerialInterface.DataListener { data, status ->
                            if(status == -1)
                            {
                                showDialog( Command.CommandTIMEOUTNAK(88.toByte()) + "장치 응답 시간 초과")

                                main2Activity!!.mBravetoPosSdk.__PosInit("99", { data, status ->
                                    if(status == -1)
                                    {
                                        main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
                                        main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
                                        return@__PosInit
                                    }
                                    val cCmd: Byte = data[3]
                                    return@__PosInit
                                }, devices.getmAddr())
                                //start reader 재시도
                                return@DataListener
                            }
                            val cCmd: Byte = data[3]
                            if (cCmd == 21.toByte()) {
                                showDialog( Command.CommandTIMEOUTNAK(88.toByte()) + "장치 NAK 수신")

                                return@DataListener
                            } else if(cCmd == 6.toByte()) //카트리더 ACK 확인.
                            {
                                return@DataListener
                            } else if (cCmd != 89.toByte()) //그 외 응답은 무시
                            {
                                return@DataListener
                            }

                            // Same offsets as above: skip 4 bytes, then 32 + 10 + 5 + 2, then
                            // eight one-byte flags from byte 53.
                            val array2 = KByteArray(data)
                            array2.CutToSize(4)
                            val deviceName2 = array2.CutToSize(32).toString()
                            val deviceSerial2 = array2.CutToSize(10).toString()
                            val deviceVersion2 = array2.CutToSize(5).toString()
                            val hScrKeyYn2 = array2.CutToSize(2).toString()

                            var mBatch2 = ""
                            var mBizNo2 = ""
                            var mBranchNo2 = ""
                            var mValue2 = ""
                            var mPin2 = ""
                            var mOnline2 = ""
                            var mQr2 = ""
                            var mCTls2 = ""
                            try {
                                mBatch2 = array2.CutToSize(1).toString()
                                mBizNo2 = array2.CutToSize(1).toString()
                                mBranchNo2 = array2.CutToSize(1).toString()
                                mValue2 = array2.CutToSize(1).toString()
                                mPin2 = array2.CutToSize(1).toString()
                                mOnline2 = array2.CutToSize(1).toString()
                                mQr2 = array2.CutToSize(1).toString()
                                mCTls2 = array2.CutToSize(1).toString()
                            } catch (e: java.lang.Exception) {
                                Log.d(TAG, e.toString())
                            }
                            Setting.mLineHScrKeyYn = hScrKeyYn2 //메인 패드에 키패드가 있는지 정보

                            Setting.setPreference(
                                main2Activity!!.mBravetoPosSdk.getActivity() as Context?,
                                "REGIST_DEVICE_SN",
                                deviceSerial2
                            )

                            deviceName2.trim { it <= ' ' }
                            //인증번호
                            Setting.mAuthNum = deviceName2.trim { it <= ' ' }

                            // Type 4 is paired with setMultiReaderAddr below.
                            devices.setmType(4)
                            devices.setName(deviceName2)
                            devices.setVersion(deviceVersion2)
                            devices.setUse(mBatch2, mBizNo2, mBranchNo2, mValue2, mPin2, mOnline2, mQr2, mCTls2, hScrKeyYn2)
                            if (devices.getmType() != 1 && devices.getmType() != 4)
                            {
                                devices.getmType()
                            }
                            main2Activity!!.mBravetoPosSdk.setMultiReaderAddr(devices.getmAddr())
                            main2Activity!!.mBravetoPosSdk.CustomSetUsbDevice(
                                deviceSerial2,
                                devices.getmAddr()
                            )
                            //QR 리더기 연결확인
                            LineQrReader()
                            return@DataListener
                        }
                        main2Activity!!.mBravetoPosSdk.__PosInit("99", { data, status ->
                            if(status == -1)
                            {
                                //응답이 없으면 초기화를 한번 더 시도
                                main2Activity!!.mBravetoPosSdk.__PosInit("99", { data, status ->
                                    if(status == -1)
                                    {
                                        showDialog( Command.CommandTIMEOUTNAK((-96).toByte()) + "장치 응답 시간 초과")

                                        main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
                                        main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
                                        return@__PosInit
                                    }
                                    val cCmd: Byte = data[3]
                                    if (cCmd == 21.toByte()) {
                                        showDialog( Command.CommandTIMEOUTNAK((-96).toByte()) + "장치 NAK 수신")

                                        return@__PosInit
                                    } else if (cCmd == 6.toByte()) {   //카트리더 ACK 확인.
                                        main2Activity!!.mBravetoPosSdk.__PosInfo(Utils.getDate("yyyyMMddHHmmss"), posInfoListener2, devices.getmAddr())
                                    }
                                }, devices.getmAddr())
                                return@__PosInit
                            }
                            val cCmd: Byte = data[3]
                            if (cCmd == 21.toByte()) {
                                showDialog( Command.CommandTIMEOUTNAK((-96).toByte()) + "장치 NAK 수신")

                                return@__PosInit
                            } else if (cCmd == 6.toByte()) {   //카트리더 ACK 확인.
                                main2Activity!!.mBravetoPosSdk.__PosInfo(Utils.getDate("yyyyMMddHHmmss"), posInfoListener2, devices.getmAddr())
                            }
                        }, devices.getmAddr())
                    }
                }
            }
        } else {
            // countCheck 1 means the delayed retry has already run, so the failure is reported.
            // Any other value gives exactly one more try.
            if (countCheck == 1) {
                showDialog("연결된 장치를 찾을 수 없습니다")
            }
            else{
                // The USB device is released and permission requested again before waiting, so the
                // retry 2000 ms later sees a freshly opened device list.
                main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
                main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
                Handler(Looper.getMainLooper()).postDelayed({
                    CardConnectCheck(1)
                }, 2000)
            }
        }
    }


}
