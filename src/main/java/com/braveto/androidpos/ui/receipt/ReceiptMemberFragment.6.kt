package com.braveto.androidpos.ui.receipt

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

class ReceiptMemberFragment : Fragment() {
    /**
     * Dereferenced with !! throughout, so a null here throws NullPointerException at the first
     * check and inside any device callback that arrives later.
     */
    private var main2Activity: Main2Activity? = null
    /**
     * Matched against each device's deviceSerial, not its address. Kotlin == on String? is
     * null-safe, so a null value matches only a device whose serial is also null.
     */
    private var mAddr: String? = null
    /**
     * Must be initialized before a short info reply reaches one of the catch blocks; reading an
     * uninitialized lateinit throws UninitializedPropertyAccessException.
     */
    private lateinit var TAG: String

    /**
     * Initializes the attached reader whose serial matches mAddr, reads its device info and registers it.
     * When no USB device is present the check is retried once after 2 seconds.
     */
    private fun CardConnectCheck(countCheck: Int) {
        // Zero means no USB device is reported. That case, like a null device list, falls through
        // to the retry logic at the bottom.
        if (main2Activity!!.mBravetoPosSdk.getUsbDevice() != 0) {
            if (main2Activity!!.mBravetoPosSdk.mDevicesList != null) {
                // Every device whose serial equals mAddr starts its own init sequence, with
                // callbacks bound to that device.
                for (mDevices in main2Activity!!.mBravetoPosSdk.mDevicesList) {
                    if ((mAddr == mDevices.deviceSerial)) {

                        // The stored reader option decides the device role. The matching value
                        // records the reader as type 1 and registers it through setICReaderAddr;
                        // any other value records type 4 and uses setMultiReaderAddr. Both
                        // branches otherwise run the same sequence.
                        if (Setting.getPreference(main2Activity!!.mBravetoPosSdk.activity as Context, "SELECTED_CARD_READER_OPTION") == "카드리더기") {

                            // Sequence: init with "99", and only on ACK request the device info;
                            // only an info reply with code 89 registers the device. A timeout
                            // (status -1) on this first init is retried once with the same init.
                            main2Activity!!.mBravetoPosSdk.__PosInit("99", SerialInterface.DataListener { data, status ->
                                if (status == -1) {
                                    // Second and last init attempt. A further timeout releases the
                                    // USB connection and requests permission again instead of
                                    // retrying.
                                    main2Activity!!.mBravetoPosSdk.__PosInit("99", SerialInterface.DataListener { data, status ->
                                        if (status == -1) {
                                            showToastBox(Command.CommandTIMEOUTNAK((-96).toByte()).toString() + "장치 응답 시간 초과")
                                            main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null);
                                            main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null);
                                            return@DataListener
                                        }

                                        // Byte 3 of the reply carries the response code, so the
                                        // reply must hold at least four bytes or this index
                                        // throws.
                                        val responseCode = data[3].toInt()
                                        if(responseCode == Command.NAK.toInt()) {
                                            showToastBox(Command.CommandTIMEOUTNAK((-96).toByte()).toString() + "장치 NAK 수신")
                                            return@DataListener
                                        } else if(responseCode == Command.ACK.toInt()) {
                                            // Timestamp sent with the info request, 14 characters
                                            // in yyyyMMddHHmmss form.
                                            val InfoDate = Utils.getDate("yyyyMMddHHmmss")

                                            main2Activity!!.mBravetoPosSdk.__PosInfo(InfoDate, SerialInterface.DataListener { data, status ->
                                                if (status == -1) {
                                                    // An info timeout is not retried as an info request.
                                                    // An init "99" is sent instead, and its reply is
                                                    // checked only for a timeout, which releases the USB
                                                    // connection.
                                                    showToastBox(Command.CommandTIMEOUTNAK(88.toByte()).toString() + "장치 응답 시간 초과")

                                                    main2Activity!!.mBravetoPosSdk.__PosInit("99", SerialInterface.DataListener { data, status ->
                                                        if (status == -1) {
                                                            main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null);
                                                            main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null);
                                                            return@DataListener
                                                        }

                                                        // Every code on this path returns without effect;
                                                        // only the status -1 branch above does anything.
                                                        val responseCode = data[3].toInt()
                                                        if(responseCode == Command.NAK.toInt()) {
                                                            return@DataListener
                                                        }
                                                        else if(responseCode == Command.ACK.toInt()) {
                                                            return@DataListener
                                                        }
                                                        else
                                                        {
                                                            return@DataListener
                                                        }

                                                    }, mDevices.getmAddr())

                                                    return@DataListener
                                                }

                                                val responseCode = data[3].toInt()
                                                if(responseCode == Command.NAK.toInt()) {
                                                    showToastBox(Command.CommandTIMEOUTNAK(88.toByte()).toString() + "장치 NAK 수신")
                                                    return@DataListener
                                                } else if(responseCode == Command.ACK.toInt()) {
                                                    // ACK here ends the exchange without registering the
                                                    // device, because only code 89 carries the info
                                                    // block.
                                                    return@DataListener
                                                } else if(responseCode == 89) {

                                                    // Info reply layout after the 4-byte header: 32
                                                    // bytes name/date, 10 serial, 5 version, 2 scrKeyYn,
                                                    // then eight one-byte use flags. By offset that is
                                                    // header 0–3, name 4–35, serial 36–45, version
                                                    // 46–50, scrKeyYn 51–52 and flags 53–60, so a full
                                                    // reply is 61 bytes.
                                                    val kByteArray = KByteArray(data)
                                                    // Discards the header so the next cut starts at
                                                    // offset 4.
                                                    kByteArray.CutToSize(4)

                                                    val date = kByteArray.CutToSize(32).toString()
                                                    val serialNumber = kByteArray.CutToSize(10).toString()
                                                    val mVersion = kByteArray.CutToSize(5).toString()
                                                    val scrKeyYn = kByteArray.CutToSize(2).toString()
                                                    var use1 = ""
                                                    var use2 = ""
                                                    var use3 = ""
                                                    var use4 = ""
                                                    var use5 = ""
                                                    var use6 = ""
                                                    var use7 = ""
                                                    var use8 = ""

                                                    // The flags are read inside try so that a reply
                                                    // ending before offset 61 still registers the
                                                    // device. Flags read before an exception keep their
                                                    // values and the rest stay "". The cuts above sit
                                                    // outside this try, so any exception they raise is
                                                    // not caught here.
                                                    try {
                                                        use1 = kByteArray.CutToSize(1).toString()
                                                        use2 = kByteArray.CutToSize(1).toString()
                                                        use3 = kByteArray.CutToSize(1).toString()
                                                        use4 = kByteArray.CutToSize(1).toString()
                                                        use5 = kByteArray.CutToSize(1).toString()
                                                        use6 = kByteArray.CutToSize(1).toString()
                                                        use7 = kByteArray.CutToSize(1).toString()
                                                        use8 = kByteArray.CutToSize(1).toString()
                                                    } catch (e: Exception) {
                                                        Log.d(TAG, e.toString())
                                                    }

                                                    // These values are process-wide or persisted, so
                                                    // when several devices reach this step the last one
                                                    // to finish wins.
                                                    Setting.mLineHScrKeyYn = scrKeyYn
                                                    Setting.setPreference(main2Activity!!.mBravetoPosSdk.activity as Context, "REGIST_DEVICE_SN", serialNumber)
                                                    // trim with it <= ' ' strips spaces and control
                                                    // characters, NUL padding included, from both ends.
                                                    // setName below receives the untrimmed 32
                                                    // characters.
                                                    Setting.mAuthNum = date.trim { it <= ' ' }

                                                    // Type 1 pairs with the setICReaderAddr registration
                                                    // below.
                                                    mDevices.setmType(1)
                                                    mDevices.setName(date)
                                                    mDevices.setVersion(mVersion)
                                                    mDevices.setUse(
                                                        use1,
                                                        use2,
                                                        use3,
                                                        use4,
                                                        use5,
                                                        use6,
                                                        use7,
                                                        use8,
                                                        scrKeyYn
                                                    )

                                                    if(mDevices.getmType() != 1 && mDevices.getmType() != 4) {
                                                        mDevices.getmType()
                                                    }
                                                    // Address registration and CustomSetUsbDevice follow
                                                    // the filled device record. LineQrReader runs last,
                                                    // and only after a successful info reply.
                                                    main2Activity!!.mBravetoPosSdk.setICReaderAddr(mDevices.getmAddr())
                                                    main2Activity!!.mBravetoPosSdk.CustomSetUsbDevice(serialNumber, mDevices.getmAddr());
                                                    LineQrReader()
                                                } else {
                                                    return@DataListener
                                                }
                                            }, mDevices.getmAddr())
                                            // The info request completes in its own callback; this
                                            // callback ends once it is sent.
                                            return@DataListener
                                        } else {
                                            return@DataListener
                                        }
                                    }, mDevices.getmAddr())
                                    // The retry init was sent above, so this callback stops
                                    // without reading data from the timed-out reply.
                                    return@DataListener
                                }

                                val responseCode = data[3].toInt()
                                if(responseCode == Command.NAK.toInt()) {
                                    showToastBox(Command.CommandTIMEOUTNAK((-96).toByte()).toString() + "장치 NAK 수신")
                                    return@DataListener
                                } else if(responseCode == Command.ACK.toInt()) {
                                    // Same info request as on the retry path; this branch is
                                    // reached when the first init is acknowledged directly.
                                    val InfoDate = Utils.getDate("yyyyMMddHHmmss")

                                    main2Activity!!.mBravetoPosSdk.__PosInfo(InfoDate, SerialInterface.DataListener { data, status ->
                                        if (status == -1) {
                                            showToastBox(Command.CommandTIMEOUTNAK(88.toByte()).toString() + "장치 응답 시간 초과")
                                            // Same fallback as the retry path: one init "99",
                                            // whose reply matters only on a timeout.
                                            main2Activity!!.mBravetoPosSdk.__PosInit("99", SerialInterface.DataListener { data, status ->
                                                if (status == -1) {
                                                    main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null);
                                                    main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null);
                                                    return@DataListener
                                                }

                                                val responseCode = data[3].toInt()
                                                if(responseCode == Command.NAK.toInt()) {
                                                    return@DataListener
                                                }
                                                else if(responseCode == Command.ACK.toInt()) {
                                                    return@DataListener
                                                }
                                                else
                                                {
                                                    return@DataListener
                                                }

                                            }, mDevices.getmAddr())

                                            return@DataListener
                                        }

                                        val responseCode = data[3].toInt()
                                        if(responseCode == Command.NAK.toInt()) {
                                            showToastBox(Command.CommandTIMEOUTNAK(88.toByte()).toString() + "장치 NAK 수신")
                                            return@DataListener
                                        } else if(responseCode == Command.ACK.toInt()) {
                                            return@DataListener
                                        } else if(responseCode == 89) {
                                            // Same 61-byte layout as the retry path: header
                                            // skipped, then 32, 10, 5 and 2 bytes and eight flags.
                                            val kByteArray = KByteArray(data)
                                            kByteArray.CutToSize(4)

                                            val date = kByteArray.CutToSize(32).toString()
                                            val serialNumber = kByteArray.CutToSize(10).toString()
                                            val mVersion = kByteArray.CutToSize(5).toString()
                                            val scrKeyYn = kByteArray.CutToSize(2).toString()
                                            var use1 = ""
                                            var use2 = ""
                                            var use3 = ""
                                            var use4 = ""
                                            var use5 = ""
                                            var use6 = ""
                                            var use7 = ""
                                            var use8 = ""

                                            // Same partial-read handling: missing trailing flags
                                            // stay "" and the device still registers.
                                            try {
                                                use1 = kByteArray.CutToSize(1).toString()
                                                use2 = kByteArray.CutToSize(1).toString()
                                                use3 = kByteArray.CutToSize(1).toString()
                                                use4 = kByteArray.CutToSize(1).toString()
                                                use5 = kByteArray.CutToSize(1).toString()
                                                use6 = kByteArray.CutToSize(1).toString()
                                                use7 = kByteArray.CutToSize(1).toString()
                                                use8 = kByteArray.CutToSize(1).toString()
                                            } catch (e: Exception) {
                                                Log.d(TAG, e.toString())
                                            }

                                            Setting.mLineHScrKeyYn = scrKeyYn
                                            Setting.setPreference(main2Activity!!.mBravetoPosSdk.activity as Context, "REGIST_DEVICE_SN", serialNumber)
                                            // Trimmed the same way as the retry path; the device
                                            // name keeps the padding.
                                            Setting.mAuthNum = date.trim { it <= ' ' }

                                            mDevices.setmType(1)
                                            mDevices.setName(date)
                                            mDevices.setVersion(mVersion)
                                            mDevices.setUse(
                                                use1,
                                                use2,
                                                use3,
                                                use4,
                                                use5,
                                                use6,
                                                use7,
                                                use8,
                                                scrKeyYn
                                            )

                                            if(mDevices.getmType() != 1 && mDevices.getmType() != 4) {
                                                mDevices.getmType()
                                            }
                                            main2Activity!!.mBravetoPosSdk.setICReaderAddr(mDevices.getmAddr())
                                            main2Activity!!.mBravetoPosSdk.CustomSetUsbDevice(serialNumber, mDevices.getmAddr());
                                            // Reached only from code 89, after the device address
                                            // is registered.
                                            LineQrReader()
                                        } else {
                                            return@DataListener
                                        }
                                    }, mDevices.getmAddr())

                                    return@DataListener
                                } else {
                                    return@DataListener
                                }
                            }, mDevices.getmAddr())

                        } else {
                            // Non-matching option: identical sequence, but the device is recorded
                            // as type 4 and registered through setMultiReaderAddr.
                            main2Activity!!.mBravetoPosSdk.__PosInit("99", SerialInterface.DataListener { data, status ->
                                if (status == -1) {
                                    // Single retry of the init on timeout, as in the card reader
                                    // branch.
                                    main2Activity!!.mBravetoPosSdk.__PosInit("99", SerialInterface.DataListener { data, status ->
                                        if (status == -1) {
                                            showToastBox(Command.CommandTIMEOUTNAK((-96).toByte()).toString() + "장치 응답 시간 초과")
                                            main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null);
                                            main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null);
                                            return@DataListener
                                        }

                                        val responseCode = data[3].toInt()
                                        if(responseCode == Command.NAK.toInt()) {
                                            showToastBox(Command.CommandTIMEOUTNAK((-96).toByte()).toString() + "장치 NAK 수신")
                                            return@DataListener
                                        } else if(responseCode == Command.ACK.toInt()) {
                                            val InfoDate = Utils.getDate("yyyyMMddHHmmss")

                                            main2Activity!!.mBravetoPosSdk.__PosInfo(InfoDate, SerialInterface.DataListener { data, status ->
                                                if (status == -1) {
                                                    showToastBox(Command.CommandTIMEOUTNAK(88.toByte()).toString() + "장치 응답 시간 초과")

                                                    main2Activity!!.mBravetoPosSdk.__PosInit("99", SerialInterface.DataListener { data, status ->
                                                        if (status == -1) {
                                                            main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null);
                                                            main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null);
                                                            return@DataListener
                                                        }

                                                        val responseCode = data[3].toInt()
                                                        if(responseCode == Command.NAK.toInt()) {
                                                            return@DataListener
                                                        }
                                                        else if(responseCode == Command.ACK.toInt()) {
                                                            return@DataListener
                                                        }
                                                        else
                                                        {
                                                            return@DataListener
                                                        }

                                                    }, mDevices.getmAddr())

                                                    return@DataListener
                                                }

                                                // Byte 3 again holds the code; NAK toasts, ACK ends
                                                // silently, 89 parses the info block.
                                                val responseCode = data[3].toInt()
                                                if(responseCode == Command.NAK.toInt()) {
                                                    showToastBox(Command.CommandTIMEOUTNAK(88.toByte()).toString() + "장치 NAK 수신")
                                                    return@DataListener
                                                } else if(responseCode == Command.ACK.toInt()) {
                                                    return@DataListener
                                                } else if(responseCode == 89) {
                                                    // Same 61-byte info layout, parsed the same way as
                                                    // in the card reader branch.
                                                    val kByteArray = KByteArray(data)
                                                    kByteArray.CutToSize(4)

                                                    val date = kByteArray.CutToSize(32).toString()
                                                    val serialNumber = kByteArray.CutToSize(10).toString()
                                                    val mVersion = kByteArray.CutToSize(5).toString()
                                                    val scrKeyYn = kByteArray.CutToSize(2).toString()
                                                    var use1 = ""
                                                    var use2 = ""
                                                    var use3 = ""
                                                    var use4 = ""
                                                    var use5 = ""
                                                    var use6 = ""
                                                    var use7 = ""
                                                    var use8 = ""

                                                    // A short reply leaves the later flags as "" without
                                                    // stopping registration.
                                                    try {
                                                        use1 = kByteArray.CutToSize(1).toString()
                                                        use2 = kByteArray.CutToSize(1).toString()
                                                        use3 = kByteArray.CutToSize(1).toString()
                                                        use4 = kByteArray.CutToSize(1).toString()
                                                        use5 = kByteArray.CutToSize(1).toString()
                                                        use6 = kByteArray.CutToSize(1).toString()
                                                        use7 = kByteArray.CutToSize(1).toString()
                                                        use8 = kByteArray.CutToSize(1).toString()
                                                    } catch (e: Exception) {
                                                        Log.d(TAG, e.toString())
                                                    }

                                                    Setting.mLineHScrKeyYn = scrKeyYn
                                                    Setting.setPreference(main2Activity!!.mBravetoPosSdk.activity as Context, "REGIST_DEVICE_SN", serialNumber)
                                                    Setting.mAuthNum = date.trim { it <= ' ' }

                                                    // Type 4 pairs with setMultiReaderAddr below.
                                                    mDevices.setmType(4)
                                                    mDevices.setName(date)
                                                    mDevices.setVersion(mVersion)
                                                    mDevices.setUse(
                                                        use1,
                                                        use2,
                                                        use3,
                                                        use4,
                                                        use5,
                                                        use6,
                                                        use7,
                                                        use8,
                                                        scrKeyYn
                                                    )

                                                    if(mDevices.getmType() != 1 && mDevices.getmType() != 4) {
                                                        mDevices.getmType()
                                                    }
                                                    // Registered as the multi reader, not the IC reader,
                                                    // which is the only difference from the card reader
                                                    // branch here.
                                                    main2Activity!!.mBravetoPosSdk.setMultiReaderAddr(mDevices.getmAddr())
                                                    main2Activity!!.mBravetoPosSdk.CustomSetUsbDevice(serialNumber, mDevices.getmAddr());
                                                    LineQrReader()
                                                } else {
                                                    return@DataListener
                                                }
                                            }, mDevices.getmAddr())
                                            return@DataListener
                                        } else {
                                            return@DataListener
                                        }
                                    }, mDevices.getmAddr())

                                    return@DataListener
                                }

                                val responseCode = data[3].toInt()
                                if(responseCode == Command.NAK.toInt()) {
                                    showToastBox(Command.CommandTIMEOUTNAK((-96).toByte()).toString() + "장치 NAK 수신")
                                    return@DataListener
                                } else if(responseCode == Command.ACK.toInt()) {
                                    val InfoDate = Utils.getDate("yyyyMMddHHmmss")

                                    main2Activity!!.mBravetoPosSdk.__PosInfo(InfoDate, SerialInterface.DataListener { data, status ->
                                        if (status == -1) {
                                            showToastBox(Command.CommandTIMEOUTNAK(88.toByte()).toString() + "장치 응답 시간 초과")
                                            // Fallback init after an info timeout; only its own
                                            // timeout has an effect.
                                            main2Activity!!.mBravetoPosSdk.__PosInit("99", SerialInterface.DataListener { data, status ->
                                                if (status == -1) {
                                                    main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null);
                                                    main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null);
                                                    return@DataListener
                                                }

                                                val responseCode = data[3].toInt()
                                                if(responseCode == Command.NAK.toInt()) {
                                                    return@DataListener
                                                }
                                                else if(responseCode == Command.ACK.toInt()) {
                                                    return@DataListener
                                                }
                                                else
                                                {
                                                    return@DataListener
                                                }

                                            }, mDevices.getmAddr())

                                            return@DataListener
                                        }

                                        val responseCode = data[3].toInt()
                                        if(responseCode == Command.NAK.toInt()) {
                                            showToastBox(Command.CommandTIMEOUTNAK(88.toByte()).toString() + "장치 NAK 수신")
                                            return@DataListener
                                        } else if(responseCode == Command.ACK.toInt()) {
                                            return@DataListener
                                        } else if(responseCode == 89) {
                                            // Same parse as above: 4-byte header, then name,
                                            // serial, version, scrKeyYn and eight flags.
                                            val kByteArray = KByteArray(data)
                                            kByteArray.CutToSize(4)

                                            val date = kByteArray.CutToSize(32).toString()
                                            val serialNumber = kByteArray.CutToSize(10).toString()
                                            val mVersion = kByteArray.CutToSize(5).toString()
                                            val scrKeyYn = kByteArray.CutToSize(2).toString()
                                            var use1 = ""
                                            var use2 = ""
                                            var use3 = ""
                                            var use4 = ""
                                            var use5 = ""
                                            var use6 = ""
                                            var use7 = ""
                                            var use8 = ""

                                            try {
                                                use1 = kByteArray.CutToSize(1).toString()
                                                use2 = kByteArray.CutToSize(1).toString()
                                                use3 = kByteArray.CutToSize(1).toString()
                                                use4 = kByteArray.CutToSize(1).toString()
                                                use5 = kByteArray.CutToSize(1).toString()
                                                use6 = kByteArray.CutToSize(1).toString()
                                                use7 = kByteArray.CutToSize(1).toString()
                                                use8 = kByteArray.CutToSize(1).toString()
                                            } catch (e: Exception) {
                                                Log.d(TAG, e.toString())
                                            }

                                            Setting.mLineHScrKeyYn = scrKeyYn
                                            Setting.setPreference(main2Activity!!.mBravetoPosSdk.activity as Context, "REGIST_DEVICE_SN", serialNumber)
                                            Setting.mAuthNum = date.trim { it <= ' ' }

                                            // Type 4 again, matching setMultiReaderAddr below.
                                            mDevices.setmType(4)
                                            mDevices.setName(date)
                                            mDevices.setVersion(mVersion)
                                            mDevices.setUse(
                                                use1,
                                                use2,
                                                use3,
                                                use4,
                                                use5,
                                                use6,
                                                use7,
                                                use8,
                                                scrKeyYn
                                            )

                                            if(mDevices.getmType() != 1 && mDevices.getmType() != 4) {
                                                mDevices.getmType()
                                            }
                                            main2Activity!!.mBravetoPosSdk.setMultiReaderAddr(mDevices.getmAddr())
                                            main2Activity!!.mBravetoPosSdk.CustomSetUsbDevice(serialNumber, mDevices.getmAddr());
                                            // Runs only after a successful code 89 reply and
                                            // address registration.
                                            LineQrReader()
                                        } else {
                                            return@DataListener
                                        }
                                    }, mDevices.getmAddr())

                                    return@DataListener
                                } else {
                                    return@DataListener
                                }
                            }, mDevices.getmAddr())
                        }
                    }
                }
                // This return runs after the loop whenever the device list is non-null, whether or
                // not a serial matched. The retry below is therefore reached only when no USB
                // device is reported or the list is null. The exchange itself continues later in
                // the callbacks.
                return
            }
        }

        // countCheck 1 marks the retry pass. Any other value releases the USB connection, requests
        // permission again and schedules exactly one retry with 1, so the check never loops.
        if(countCheck == 1) {
            showToastBox("연결된 장치를 찾을 수 없습니다")
        } else {
            main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null);
            main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null);
            // Posted to the main looper, so the retry and its toast run on the UI thread
            // regardless of which thread called this method.
            Handler(Looper.getMainLooper()).postDelayed({ // check once more after 2 seconds
                CardConnectCheck(1)
            }, 2000)
        }
    }
}
