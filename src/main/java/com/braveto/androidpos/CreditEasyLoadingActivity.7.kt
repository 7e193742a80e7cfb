package com.braveto.androidpos

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import com.braveto.androidpos.sdk.Command
import com.braveto.androidpos.sdk.KByteArray
import com.braveto.androidpos.sdk.SerialPort.SerialInterface
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.Utils

class CreditEasyLoadingActivity : BaseActivity() {
    private val TAG: String
    private val RETURN_CANCEL: Int
    /**
     * This is the serial of the reader to use. It is matched against getDeviceSerial() of each
     * listed device.
     */
    private var mAddr: String?

    // Finds the connected reader whose serial matches mAddr and runs the init / info exchange with it.
    // If no USB device is available, the serial port is reset and the check is retried once after 2 seconds.
    private fun CardConnectCheck(countCheck: Int) {
        if (mBravetoSdk.getUsbDevice() == 0 || mBravetoSdk.mDevicesList == null) {
            // Any count other than 1 allows one reset-and-retry. The retry passes 1, so a second
            // failure reports cancel instead of looping.
            if (countCheck != 1) {
                // The USB link is released and permission requested again before the delayed
                // retry.
                mBravetoSdk.mSerial.releaseUsb(null)
                mBravetoSdk.mSerial.devicePermission(null)
                // The retry runs on the main looper 2000 ms later, while this call returns now.
                val Main_Handler = Handler(Looper.getMainLooper())
                Main_Handler.postDelayed({
                    CardConnectCheck(1)
                }, 2000L)
                return
            }

            ShowToastBox("연결된 장치를 찾을 수 없습니다")
            SendreturnData(RETURN_CANCEL, null, "연결된 장치를 찾을 수 없습니다")
            return
        }

        // There is no break, so every device whose serial equals mAddr runs the exchange. If none
        // match, the method ends without calling SendreturnData.
        for (devices in mBravetoSdk.mDevicesList) {
            if (devices.getDeviceSerial() == mAddr) {
                // The stored option picks the role. "카드리더기" registers the device as type 1 through
                // setICReaderAddr, and anything else as type 4 through setMultiReaderAddr.
                if (Setting.getPreference(mBravetoSdk.activity, "SELECTED_CARD_READER_OPTION") == "카드리더기") {
                    mBravetoSdk.__PosInit("99", SerialInterface.DataListener { data, len ->
                        if (len == -1) {
                            // No answer: initialize the reader once more before giving up
                            mBravetoSdk.__PosInit("99", SerialInterface.DataListener { data, len ->
                                if (len == -1) {
                                    // After two init timeouts, USB is reset the same way as in the
                                    // no-device path, then cancel is reported.
                                    mBravetoSdk.mSerial.releaseUsb(null)
                                    mBravetoSdk.mSerial.devicePermission(null)
                                    // Init-stage failures put 0xA0 in the NAK prefix, while
                                    // info-stage failures use 0x58, so the caller can tell which
                                    // step failed.
                                    SendreturnData(RETURN_CANCEL, null, Command.CommandTIMEOUTNAK(0xA0.toByte()) + "장치 응답 시간 초과")
                                    return@DataListener
                                }

                                // Byte 3 decides the outcome. 0x15 (NAK) cancels at once, 0x06
                                // (ACK) goes on to __PosInfo, and any other value is ignored with
                                // nothing reported.
                                val STX = data[3]
                                if (STX == 0x15.toByte()) {
                                    SendreturnData(RETURN_CANCEL, null, Command.CommandTIMEOUTNAK(0xA0.toByte()) + "장치 NAK 수신")
                                    return@DataListener
                                } else if (STX == 0x06.toByte()) {
                                    // This sends the current time as 14 digits in yyyyMMddHHmmss
                                    // form.
                                    mBravetoSdk.__PosInfo(Utils.getDate("yyyyMMddHHmmss"), SerialInterface.DataListener { data, len ->
                                        if (len == -1) {
                                            mBravetoSdk.__PosInit("99", SerialInterface.DataListener { data, len ->
                                                if (len == -1) {
                                                    mBravetoSdk.mSerial.releaseUsb(null)
                                                    mBravetoSdk.mSerial.devicePermission(null)
                                                    return@DataListener
                                                }

                                                val STX = data[3]
                                            }, devices.getmAddr())
                                            // The re-init is only started, not awaited. The cancel
                                            // with 0x58 goes out at once, and that init's listener
                                            // only resets USB if it also times out. Its answer is
                                            // otherwise ignored.
                                            SendreturnData(RETURN_CANCEL, null, Command.CommandTIMEOUTNAK(0x58.toByte()) + "장치 응답 시간 초과")
                                            return@DataListener
                                        }

                                        val STX = data[3]
                                        if (STX == 0x15.toByte()) {
                                            SendreturnData(RETURN_CANCEL, null, Command.CommandTIMEOUTNAK(0x58.toByte()) + "장치 NAK 수신")
                                            return@DataListener
                                        } else if (STX == 0x06.toByte()) {
                                            return@DataListener
                                        } else if (STX == 'Y'.code.toByte()) {
                                            val kData = KByteArray(data)

                                            // This skips the 4 header bytes. The fields after it
                                            // are a 32-byte name (4+32=36), a 10-byte serial
                                            // (36+10=46), a 5-byte version (46+5=51) and 2 bytes
                                            // (51+2=53), then eight 1-byte flags at 53..60, so a
                                            // complete frame is at least 61 bytes.
                                            kData.CutToSize(4)
                                            val deviceName = kData.CutToSize(0x20).toString()       // data 4
                                            val deviceSerial = kData.CutToSize(0x0a).toString()     // data 36
                                            val version = kData.CutToSize(0x05).toString()          // data 46
                                            val mLineHScrKeyYn = kData.CutToSize(0x02).toString()   // data 51

                                            var mVanUseYn = ""
                                            var mIcUseYn = ""
                                            var mRfUseYn = ""
                                            var mDccUseYn = ""
                                            var mSignPadUseYn = ""
                                            var mMsrUseYn = ""
                                            var mWifiUseYn = ""
                                            var mSamUseYn = ""
                                            // If a cut throws, the flags already read keep their
                                            // values and the rest stay "". Registration and
                                            // Credit() still run below.
                                            try {
                                                mVanUseYn = kData.CutToSize(0x01).toString()       // data 53
                                                mIcUseYn = kData.CutToSize(0x01).toString()        // data 54
                                                mRfUseYn = kData.CutToSize(0x01).toString()        // data 55
                                                mDccUseYn = kData.CutToSize(0x01).toString()       // data 56
                                                mSignPadUseYn = kData.CutToSize(0x01).toString()   // data 57
                                                mMsrUseYn = kData.CutToSize(0x01).toString()       // data 58
                                                mWifiUseYn = kData.CutToSize(0x01).toString()      // data 59
                                                mSamUseYn = kData.CutToSize(0x01).toString()       // data 60
                                            } catch (e: Exception) {
                                                Log.d(TAG, e.toString())
                                            }

                                            Setting.mLineHScrKeyYn = mLineHScrKeyYn
                                            // The serial is saved as a preference, so it outlasts
                                            // this activity.
                                            Setting.setPreference(mBravetoSdk.activity, "REGIST_DEVICE_SN", deviceSerial)
                                            val convertData = deviceName.trim { it <= ' ' }
                                            // The predicate it <= ' ' strips spaces and control
                                            // bytes from both ends of the 32-byte field. setName
                                            // below still gets the untrimmed value.
                                            Setting.mAuthNum = deviceName.trim { it <= ' ' }
                                            devices.setmType(1)
                                            devices.setName(deviceName)
                                            devices.setVersion(version)
                                            devices.setUse(mVanUseYn, mIcUseYn, mRfUseYn, mDccUseYn, mSignPadUseYn, mMsrUseYn, mWifiUseYn, mSamUseYn, mLineHScrKeyYn)

                                            if (devices.getmType() != 1 && devices.getmType() != 4) {
                                                devices.getmType()
                                            }
                                            // The reader address and USB device are set before
                                            // Credit(), so the payment step runs against this
                                            // reader.
                                            mBravetoSdk.setICReaderAddr(devices.getmAddr())
                                            mBravetoSdk.CustomSetUsbDevice(deviceSerial, devices.getmAddr())
                                            Toast.makeText(this@CreditEasyLoadingActivity, "연결에 성공하였습니다", Toast.LENGTH_SHORT).show()

                                            Credit()
                                        }
                                    }, devices.getmAddr())
                                }
                            }, devices.getmAddr())
                            return@DataListener
                        }

                        val STX = data[3]
                        if (STX == 0x15.toByte()) {
                            // A NAK to the first init cancels straight away. Only a timeout gets
                            // the second init attempt.
                            SendreturnData(RETURN_CANCEL, null, Command.CommandTIMEOUTNAK(0xA0.toByte()) + "장치 NAK 수신")
                            return@DataListener
                        } else if (STX == 0x06.toByte()) {
                            mBravetoSdk.__PosInfo(Utils.getDate("yyyyMMddHHmmss"), SerialInterface.DataListener { data, len ->
                                if (len == -1) {
                                    mBravetoSdk.__PosInit("99", SerialInterface.DataListener { data, len ->
                                        if (len == -1) {
                                            mBravetoSdk.mSerial.releaseUsb(null)
                                            mBravetoSdk.mSerial.devicePermission(null)
                                            return@DataListener
                                        }

                                        val STX = data[3]
                                    }, devices.getmAddr())
                                    // This re-init is not awaited either. The 0x58 cancel is sent
                                    // immediately, and the nested listener only resets USB on a
                                    // second timeout.
                                    SendreturnData(RETURN_CANCEL, null, Command.CommandTIMEOUTNAK(0x58.toByte()) + "장치 응답 시간 초과")
                                    return@DataListener
                                }

                                val STX = data[3]
                                if (STX == 0x15.toByte()) {
                                    SendreturnData(RETURN_CANCEL, null, Command.CommandTIMEOUTNAK(0x58.toByte()) + "장치 NAK 수신")
                                    return@DataListener
                                } else if (STX == 0x06.toByte()) {
                                    return@DataListener
                                } else if (STX == 'Y'.code.toByte()) {
                                    val kData = KByteArray(data)

                                    // The layout is the same as above: name at 4, serial at 36,
                                    // version at 46, 2 bytes at 51, flags at 53..60.
                                    kData.CutToSize(4)
                                    val deviceName = kData.CutToSize(0x20).toString()       // data 4
                                    val deviceSerial = kData.CutToSize(0x0a).toString()     // data 36
                                    val version = kData.CutToSize(0x05).toString()          // data 46
                                    val mLineHScrKeyYn = kData.CutToSize(0x02).toString()   // data 51

                                    var mVanUseYn = ""
                                    var mIcUseYn = ""
                                    var mRfUseYn = ""
                                    var mDccUseYn = ""
                                    var mSignPadUseYn = ""
                                    var mMsrUseYn = ""
                                    var mWifiUseYn = ""
                                    var mSamUseYn = ""
                                    // If a cut throws here, the flags read so far stay set and the
                                    // rest stay "".
                                    try {
                                        mVanUseYn = kData.CutToSize(0x01).toString()       // data 53
                                        mIcUseYn = kData.CutToSize(0x01).toString()        // data 54
                                        mRfUseYn = kData.CutToSize(0x01).toString()        // data 55
                                        mDccUseYn = kData.CutToSize(0x01).toString()       // data 56
                                        mSignPadUseYn = kData.CutToSize(0x01).toString()   // data 57
                                        mMsrUseYn = kData.CutToSize(0x01).toString()       // data 58
                                        mWifiUseYn = kData.CutToSize(0x01).toString()      // data 59
                                        mSamUseYn = kData.CutToSize(0x01).toString()       // data 60
                                    } catch (e: Exception) {
                                        Log.d(TAG, e.toString())
                                    }

                                    Setting.mLineHScrKeyYn = mLineHScrKeyYn
                                    Setting.setPreference(mBravetoSdk.activity, "REGIST_DEVICE_SN", deviceSerial)
                                    val convertData = deviceName.trim { it <= ' ' }
                                    Setting.mAuthNum = deviceName.trim { it <= ' ' }
                                    devices.setmType(1)
                                    devices.setName(deviceName)
                                    devices.setVersion(version)
                                    devices.setUse(mVanUseYn, mIcUseYn, mRfUseYn, mDccUseYn, mSignPadUseYn, mMsrUseYn, mWifiUseYn, mSamUseYn, mLineHScrKeyYn)

                                    if (devices.getmType() != 1 && devices.getmType() != 4) {
                                        devices.getmType()
                                    }
                                    mBravetoSdk.setICReaderAddr(devices.getmAddr())
                                    mBravetoSdk.CustomSetUsbDevice(deviceSerial, devices.getmAddr())
                                    Toast.makeText(this@CreditEasyLoadingActivity, "연결에 성공하였습니다", Toast.LENGTH_SHORT).show()

                                    Credit()
                                }
                            }, devices.getmAddr())
                        }
                    }, devices.getmAddr())
                } else {
                    // This is the same exchange as the card-reader branch. Only the type (4) and
                    // setMultiReaderAddr differ.
                    mBravetoSdk.__PosInit("99", SerialInterface.DataListener { data, len ->
                        if (len == -1) {
                            // No answer: initialize the reader once more before giving up
                            mBravetoSdk.__PosInit("99", SerialInterface.DataListener { data, len ->
                                if (len == -1) {
                                    mBravetoSdk.mSerial.releaseUsb(null)
                                    mBravetoSdk.mSerial.devicePermission(null)
                                    SendreturnData(RETURN_CANCEL, null, Command.CommandTIMEOUTNAK(0xA0.toByte()) + "장치 응답 시간 초과")
                                    return@DataListener
                                }

                                val STX = data[3]
                                if (STX == 0x15.toByte()) {
                                    SendreturnData(RETURN_CANCEL, null, Command.CommandTIMEOUTNAK(0xA0.toByte()) + "장치 NAK 수신")
                                    return@DataListener
                                } else if (STX == 0x06.toByte()) {
                                    mBravetoSdk.__PosInfo(Utils.getDate("yyyyMMddHHmmss"), SerialInterface.DataListener { data, len ->
                                        if (len == -1) {
                                            mBravetoSdk.__PosInit("99", SerialInterface.DataListener { data, len ->
                                                if (len == -1) {
                                                    mBravetoSdk.mSerial.releaseUsb(null)
                                                    mBravetoSdk.mSerial.devicePermission(null)
                                                    return@DataListener
                                                }

                                                val STX = data[3]
                                            }, devices.getmAddr())

                                            // This re-init is not awaited. The 0x58 cancel goes
                                            // out immediately.
                                            SendreturnData(RETURN_CANCEL, null, Command.CommandTIMEOUTNAK(0x58.toByte()) + "장치 응답 시간 초과")
                                            return@DataListener
                                        }

                                        val STX = data[3]
                                        if (STX == 0x15.toByte()) {
                                            SendreturnData(RETURN_CANCEL, null, Command.CommandTIMEOUTNAK(0x58.toByte()) + "장치 NAK 수신")
                                            return@DataListener
                                        } else if (STX == 0x06.toByte()) {
                                            return@DataListener
                                        } else if (STX == 'Y'.code.toByte()) {
                                            val kData = KByteArray(data)

                                            // The layout is the same: a 4-byte header, then name,
                                            // serial, version, 2 bytes and eight flags ending at
                                            // 60.
                                            kData.CutToSize(4)
                                            val deviceName = kData.CutToSize(0x20).toString()       // data 4
                                            val deviceSerial = kData.CutToSize(0x0a).toString()     // data 36
                                            val version = kData.CutToSize(0x05).toString()          // data 46
                                            val mLineHScrKeyYn = kData.CutToSize(0x02).toString()   // data 51

                                            var mVanUseYn = ""
                                            var mIcUseYn = ""
                                            var mRfUseYn = ""
                                            var mDccUseYn = ""
                                            var mSignPadUseYn = ""
                                            var mMsrUseYn = ""
                                            var mWifiUseYn = ""
                                            var mSamUseYn = ""

                                            try {
                                                mVanUseYn = kData.CutToSize(0x01).toString()       // data 53
                                                mIcUseYn = kData.CutToSize(0x01).toString()        // data 54
                                                mRfUseYn = kData.CutToSize(0x01).toString()        // data 55
                                                mDccUseYn = kData.CutToSize(0x01).toString()       // data 56
                                                mSignPadUseYn = kData.CutToSize(0x01).toString()   // data 57
                                                mMsrUseYn = kData.CutToSize(0x01).toString()       // data 58
                                                mWifiUseYn = kData.CutToSize(0x01).toString()      // data 59
                                                mSamUseYn = kData.CutToSize(0x01).toString()       // data 60
                                            } catch (e: Exception) {
                                                Log.d(TAG, e.toString())
                                            }

                                            Setting.mLineHScrKeyYn = mLineHScrKeyYn
                                            Setting.setPreference(mBravetoSdk.activity, "REGIST_DEVICE_SN", deviceSerial)
                                            val convertData = deviceName.trim { it <= ' ' }
                                            Setting.mAuthNum = deviceName.trim { it <= ' ' }
                                            // Type 4 marks the non-card-reader role. It is set
                                            // before setUse and before the address is registered.
                                            devices.setmType(4)
                                            devices.setName(deviceName)
                                            devices.setVersion(version)
                                            devices.setUse(mVanUseYn, mIcUseYn, mRfUseYn, mDccUseYn, mSignPadUseYn, mMsrUseYn, mWifiUseYn, mSamUseYn, mLineHScrKeyYn)

                                            if (devices.getmType() != 1 && devices.getmType() != 4) {
                                                devices.getmType()
                                            }
                                            mBravetoSdk.setMultiReaderAddr(devices.getmAddr())
                                            mBravetoSdk.CustomSetUsbDevice(deviceSerial, devices.getmAddr())
                                            Toast.makeText(this@CreditEasyLoadingActivity, "연결에 성공하였습니다", Toast.LENGTH_SHORT).show()

                                            Credit()
                                        }
                                    }, devices.getmAddr())
                                }
                            }, devices.getmAddr())
                            return@DataListener
                        }

                        val STX = data[3]
                        if (STX == 0x15.toByte()) {
                            // A NAK to the first init cancels at once, with no second attempt.
                            SendreturnData(RETURN_CANCEL, null, Command.CommandTIMEOUTNAK(0xA0.toByte()) + "장치 NAK 수신")
                            return@DataListener
                        } else if (STX == 0x06.toByte()) {
                            mBravetoSdk.__PosInfo(Utils.getDate("yyyyMMddHHmmss"), SerialInterface.DataListener { data, len ->
                                if (len == -1) {
                                    mBravetoSdk.__PosInit("99", SerialInterface.DataListener { data, len ->
                                        if (len == -1) {
                                            mBravetoSdk.mSerial.releaseUsb(null)
                                            mBravetoSdk.mSerial.devicePermission(null)
                                            return@DataListener
                                        }

                                        val STX = data[3]
                                    }, devices.getmAddr())

                                    // This re-init is not awaited. The 0x58 cancel goes out
                                    // immediately.
                                    SendreturnData(RETURN_CANCEL, null, Command.CommandTIMEOUTNAK(0x58.toByte()) + "장치 응답 시간 초과")
                                    return@DataListener
                                }

                                val STX = data[3]
                                if (STX == 0x15.toByte()) {
                                    SendreturnData(RETURN_CANCEL, null, Command.CommandTIMEOUTNAK(0x58.toByte()) + "장치 NAK 수신")
                                    return@DataListener
                                } else if (STX == 0x06.toByte()) {
                                    return@DataListener
                                } else if (STX == 'Y'.code.toByte()) {
                                    val kData = KByteArray(data)

                                    // The layout is the same: a 4-byte header, then name, serial,
                                    // version, 2 bytes and eight flags ending at 60.
                                    kData.CutToSize(4)
                                    val deviceName = kData.CutToSize(0x20).toString()       // data 4
                                    val deviceSerial = kData.CutToSize(0x0a).toString()     // data 36
                                    val version = kData.CutToSize(0x05).toString()          // data 46
                                    val mLineHScrKeyYn = kData.CutToSize(0x02).toString()   // data 51

                                    var mVanUseYn = ""
                                    var mIcUseYn = ""
                                    var mRfUseYn = ""
                                    var mDccUseYn = ""
                                    var mSignPadUseYn = ""
                                    var mMsrUseYn = ""
                                    var mWifiUseYn = ""
                                    var mSamUseYn = ""

                                    try {
                                        mVanUseYn = kData.CutToSize(0x01).toString()       // data 53
                                        mIcUseYn = kData.CutToSize(0x01).toString()        // data 54
                                        mRfUseYn = kData.CutToSize(0x01).toString()        // data 55
                                        mDccUseYn = kData.CutToSize(0x01).toString()       // data 56
                                        mSignPadUseYn = kData.CutToSize(0x01).toString()   // data 57
                                        mMsrUseYn = kData.CutToSize(0x01).toString()       // data 58
                                        mWifiUseYn = kData.CutToSize(0x01).toString()      // data 59
                                        mSamUseYn = kData.CutToSize(0x01).toString()       // data 60
                                    } catch (e: Exception) {
                                        Log.d(TAG, e.toString())
                                    }

                                    Setting.mLineHScrKeyYn = mLineHScrKeyYn
                                    Setting.setPreference(mBravetoSdk.activity, "REGIST_DEVICE_SN", deviceSerial)
                                    val convertData = deviceName.trim { it <= ' ' }
                                    Setting.mAuthNum = deviceName.trim { it <= ' ' }
                                    devices.setmType(4)
                                    devices.setName(deviceName)
                                    devices.setVersion(version)
                                    devices.setUse(mVanUseYn, mIcUseYn, mRfUseYn, mDccUseYn, mSignPadUseYn, mMsrUseYn, mWifiUseYn, mSamUseYn, mLineHScrKeyYn)

                                    if (devices.getmType() != 1 && devices.getmType() != 4) {
                                        devices.getmType()
                                    }
                                    mBravetoSdk.setMultiReaderAddr(devices.getmAddr())
                                    mBravetoSdk.CustomSetUsbDevice(deviceSerial, devices.getmAddr())
                                    Toast.makeText(this@CreditEasyLoadingActivity, "연결에 성공하였습니다", Toast.LENGTH_SHORT).show()

                                    Credit()
                                }
                            }, devices.getmAddr())
                        }
                    }, devices.getmAddr())
                }
            }
        }
    }

}
