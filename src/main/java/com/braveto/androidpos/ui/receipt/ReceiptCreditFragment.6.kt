package com.braveto.androidpos.ui.receipt

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.PrintDialog
import com.braveto.androidpos.sdk.CatPaymentSdk
import com.braveto.androidpos.sdk.Command
import com.braveto.androidpos.sdk.Devices.Devices
import com.braveto.androidpos.sdk.SerialPort.SerialInterface
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.Setting.PayDeviceType
import com.braveto.androidpos.sdk.Utils
import com.braveto.androidpos.sdk.van.Constants
import com.woosim.printer.WoosimCmd
import java.io.ByteArrayOutputStream
import java.io.IOException

/**
 * Receipt screen. Its print flow drives BLE, CAT and serial printers through the host activity's
 * mBravetoPosSdk.
 */
class ReceiptCreditFragment : Fragment() {
    /**
     * Must be set before PrintReceipt runs, because most print steps dereference it with !!.
     */
    var main2Activity: Main2Activity? = null
    lateinit var mCatSdk: CatPaymentSdk
    /**
     * Cleared when a print reply or the dialog result arrives.
     */
    var printMsg: String? = null

    /**
     * Prints msg on the device chosen by the APPLICATION_PRINT_DEVICE_TYPE preference: BLE, CAT or
     * serial LINES. When the preference matches none of them, it falls back to
     * Setting.g_PayDeviceType. main2Activity must be set, since most steps dereference it with !!.
     * All outcomes are reported through toasts.
     */
    private fun PrintReceipt(msg: String) {
        // 프린트시 프로그래시스 보이기
        var _msg = msg
        _msg = _msg + ""
        val printBuilder = PrintDialog(
            main2Activity!!, "프린트 중입니다.", 30,
            object : PrintDialog.DialogBoxListener {
                // Runs when the print dialog ends. The parameter shadows the local _msg, so the
                // toast shows the dialog's result text rather than the receipt. It then resets
                // whichever link the print used, chosen in the same preference-then-pay-type order
                // as PrintReceipt.
                override fun onResult(_msg: String) {
                    showToastBox(_msg)
                    printMsg = ""

                    // 이전에 사용되었던 통신정보 초기화
                    if (Setting.getPreference(
                            main2Activity,
                            "APPLICATION_PRINT_DEVICE_TYPE"
                        ) == PayDeviceType.BLE.toString()
                    ) {
                        // With a BLE print preference, the BLE link is reset only when the payment
                        // device is BLE too. Otherwise it is left alone.
                        if (Setting.g_PayDeviceType == PayDeviceType.BLE) {
                            main2Activity!!.mBravetoPosSdk.__BLEDeviceInit(null, "99")
                        }
                    } else if (Setting.getPreference(
                            main2Activity,
                            "APPLICATION_PRINT_DEVICE_TYPE"
                        ) == PayDeviceType.CAT.toString()
                    ) {
                        if (Setting.g_PayDeviceType == PayDeviceType.CAT) {
                            mCatSdk.Cat_SendCancelCommandE(false)
                        }
                    } else if (Setting.getPreference(
                            main2Activity,
                            "APPLICATION_PRINT_DEVICE_TYPE"
                        ) == PayDeviceType.LINES.toString()
                    ) {
                        // The serial device is reset whatever the payment device type is.
                        main2Activity!!.mBravetoPosSdk.DeviceReset()
                    } else {
                        if (Setting.g_PayDeviceType == PayDeviceType.BLE) {
                            main2Activity!!.mBravetoPosSdk.__BLEDeviceInit(null, "99")
                        } else if (Setting.g_PayDeviceType == PayDeviceType.CAT) {
                            mCatSdk.Cat_SendCancelCommandE(false)
                        } else {
                            main2Activity!!.mBravetoPosSdk.DeviceReset()
                        }
                    }
                }
            })
        // The dialog stays up until one of the result callbacks below calls dismissDialog.
        printBuilder.show()

        //-- 프린트 장치 타입 구분해서 진행
        if (Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE") == PayDeviceType.BLE.toString()) {
            // Woosim printers are recognised by a BLE name containing "WSP" or "WOOSIM". They get
            // Woosim style, alignment and print commands around the parsed text.
            if (Setting.getBleName().contains("WSP") || Setting.getBleName().contains("WOOSIM")) {
                // 우심
                try {
                    val PrintData = Command.BLEPrintParser(_msg)

                    val obs = ByteArrayOutputStream()
                    obs.write(WoosimCmd.setTextStyle(true, true, false, 1, 1))
                    obs.write(WoosimCmd.setTextAlign(0))
                    // A null parse result still sends the style and print commands, just with no
                    // text.
                    if (PrintData != null) obs.write(PrintData)
                    obs.write(WoosimCmd.printData())

                    //-- 우심 프린트 타임아웃 처리
                    val timer: CountDownTimer = object : CountDownTimer(7000, 1000) {
                        override fun onTick(millisUntilFinished: Long) {
                        }

                        override fun onFinish() {
                            // On timeout the BLE device is reinitialised. A status of 6 in its
                            // reply shows that printing ended, and every reply closes the dialog.
                            main2Activity!!.mBravetoPosSdk.__BLEDeviceInit(
                                { result ->
                                    printMsg = ""
                                    // Fewer than 4 bytes cannot hold the status at index 3, so
                                    // this is reported as bad response data.
                                    if ((result == null) || (result.size < 4)) {
                                        showToastBox(
                                            Command.CommandTIMEOUTNAK(
                                                (-58).toByte()
                                            ) + "응답데이터 이상. 연결을 확인해 주십시오"
                                        )
                                        printBuilder.dismissDialog()
                                        return@__BLEDeviceInit
                                    }

                                    val status = result[3].toInt()

                                    if (status == 6) {
                                        showToastBox("프린트를 종료하였습니다")
                                        printBuilder.dismissDialog()
                                    } else {
                                        printBuilder.dismissDialog()
                                    }
                                }, "99"
                            )
                        }
                    }
                    timer.start()

                    // Sends one second later on the main looper. MakePacket frames the job with
                    // the -58 command byte, the same byte used for the timeout and NAK messages.
                    Handler(Looper.getMainLooper()).postDelayed(
                        Runnable {
                            val obsData = obs.toByteArray()
                            val obsDataBytes = Utils.MakePacket(
                                (-58).toByte(),
                                obsData
                            )

                            main2Activity!!.mBravetoPosSdk.__Printer(
                                obsDataBytes,
                                { result ->
                                    timer.cancel()

                                    if ((result == null) || (result.size < 4)) {
                                        showToastBox(
                                            Command.CommandTIMEOUTNAK(
                                                (-58).toByte()
                                            ) + "응답데이터 이상. 연결을 확인해 주십시오"
                                        )
                                        printBuilder.dismissDialog()
                                        return@__Printer
                                    }

                                    // Status byte: 21 is reported as a device NAK, 6 as print
                                    // ended, and -58 carries a result sub-code at index 4.
                                    val status = result[3].toInt()

                                    if (status == 21) {
                                        showToastBox(
                                            Command.CommandTIMEOUTNAK(
                                                (-58).toByte()
                                            ) + "장치 NAK 수신"
                                        )
                                        printBuilder.dismissDialog()
                                        return@__Printer
                                    }

                                    if (status == 6) {
                                        showToastBox("프린트를 종료하였습니다")
                                        printBuilder.dismissDialog()
                                        return@__Printer
                                    }

                                    // printMsg is cleared only once the reply is neither a NAK nor
                                    // status 6.
                                    printMsg = ""
                                    if (status == -58) {
                                        val nSubCmd = result[4].toInt()
                                        // Sub-codes: 48 is completion, 49 is no paper or cover
                                        // open, 50 is low battery, and anything else is a general
                                        // failure.
                                        if (nSubCmd == 48) {
                                            showToastBox("프린트를 완료하였습니다")
                                            printBuilder.dismissDialog()
                                        } else if (nSubCmd == 49) {
                                            showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                            printBuilder.dismissDialog()
                                        } else if (nSubCmd == 50) {
                                            showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                            printBuilder.dismissDialog()
                                        } else {
                                            showToastBox("프린트를 실패하였습니다")
                                            printBuilder.dismissDialog()
                                        }
                                        return@__Printer
                                    }

                                    // When the first frame is not a -58 result, a second frame is
                                    // expected. Its status sits at index 9 and its sub-code at
                                    // index 10, six bytes after the first frame's status and
                                    // sub-code.
                                    if (result.size < 10) {
                                        showToastBox(
                                            Command.CommandTIMEOUTNAK(
                                                (-58).toByte()
                                            ) + "응답데이터 이상. 연결을 확인해 주십시오"
                                        )
                                        printBuilder.dismissDialog()
                                        return@__Printer
                                    }

                                    val status2 = result[9].toInt()

                                    if (status2 == -58) {
                                        val nSubCmd2 = result[10].toInt()
                                        if (nSubCmd2 == 48) {
                                            showToastBox("프린트를 완료하였습니다")
                                            printBuilder.dismissDialog()
                                        } else if (nSubCmd2 == 49) {
                                            showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                            printBuilder.dismissDialog()
                                        } else if (nSubCmd2 == 50) {
                                            showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                            printBuilder.dismissDialog()
                                        } else {
                                            showToastBox("프린트를 실패하였습니다")
                                            printBuilder.dismissDialog()
                                        }
                                    }
                                })
                        }, 1000
                    )
                } catch (e: IOException) {
                    e.printStackTrace()
                    showToastBox("프린트를 실패하였습니다")
                    printBuilder.dismissDialog()
                }
            } else {
                val PrintData = Command.BLEPrintParser(_msg)
                // 이전에 사용되었던 통신정보 초기화
                main2Activity!!.mBravetoPosSdk.__BLEDeviceInit(null, "99")
                Handler(Looper.getMainLooper()).postDelayed(
                    Runnable {
                        // main2Activity can be cleared during the delay, so it is checked again
                        // before use.
                        if (main2Activity == null) {
                            showToastBox("프린트를 실패하였습니다")
                            printBuilder.dismissDialog()
                            return@Runnable
                        }

                        // Unlike the Woosim path, there is no local timeout timer here.
                        main2Activity!!.mBravetoPosSdk.__Printer(
                            PrintData,
                            { result ->
                                if ((result == null) || (result.size < 4)) {
                                    showToastBox(
                                        Command.CommandTIMEOUTNAK(
                                            (-58).toByte()
                                        ) + "응답데이터 이상. 연결을 확인해 주십시오"
                                    )
                                    printBuilder.dismissDialog()
                                    return@__Printer
                                }

                                val status = result[3].toInt()

                                if (status == 21) {
                                    showToastBox(
                                        Command.CommandTIMEOUTNAK(
                                            (-58).toByte()
                                        ) + "장치 NAK 수신"
                                    )
                                    printBuilder.dismissDialog()
                                    return@__Printer
                                }

                                printMsg = ""
                                if (status == -58) {
                                    val nSubCmd = result[4].toInt()
                                    if (nSubCmd == 48) {
                                        showToastBox("프린트를 완료하였습니다")
                                        printBuilder.dismissDialog()
                                    } else if (nSubCmd == 49) {
                                        showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                        printBuilder.dismissDialog()
                                    } else if (nSubCmd == 50) {
                                        showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                        printBuilder.dismissDialog()
                                    } else {
                                        showToastBox("프린트를 실패하였습니다")
                                        printBuilder.dismissDialog()
                                    }
                                }
                            })
                    }, 1000
                )
            }
        } else if (Setting.getPreference(
                main2Activity,
                "APPLICATION_PRINT_DEVICE_TYPE"
            ) == PayDeviceType.CAT.toString()
        ) {
            // A fresh CatPaymentSdk is made for each print. Assigning it to mCatSdk lets onResult
            // send the cancel command to this same instance. mCatSdk is lateinit, and onResult
            // only calls it when the print went through a CAT branch, which assigns it before
            // printing.
            mCatSdk = CatPaymentSdk(
                main2Activity, Constants.CatPayType.Print,
                SerialInterface.CatPaymentListener { result, code, data ->
                    if (code == "SHOW") {
                        showToastBox(result + "\n프린트를 실패하였습니다")
                    } else if (code == "COMPLETE_PRINT") {
                        showToastBox("프린트를 완료하였습니다")
                    } else {
                        showToastBox(result + "\n프린트를 실패하였습니다")
                    }
                    printBuilder.dismissDialog()
                })

            mCatSdk.Print(main2Activity, _msg, false)
        } else if (Setting.getPreference(
                main2Activity,
                "APPLICATION_PRINT_DEVICE_TYPE"
            ) == PayDeviceType.LINES.toString()
        ) {
            // Looks for a serial printer whose name contains "KMP-C102". When several match, the
            // last one in the list wins.
            val deviceList = main2Activity!!.mBravetoPosSdk.mDevicesList
            var SerialDevices = ""
            for (item in deviceList) {
                val data = item as Devices
                if (data.getName().contains("KMP-C102")) SerialDevices = data.getmAddr()
            }

            // A blank address, or the literal text "null", means no usable printer was found.
            if (SerialDevices.isEmpty() || SerialDevices.isBlank() || SerialDevices == "" || SerialDevices == "null") {
                showToastBox("프린트 가능한 제품을 찾지 못했습니다")
                printBuilder.dismissDialog()
            } else {
                val PrintData = Command.BLEPrintParser(_msg)
                // Opens the serial link up to three times. Each -1 result retries with the same
                // address, and after the third -1 device permission is requested again.
                main2Activity!!.mBravetoPosSdk.__PosInit(
                    "99", { result2, result3 ->
                        if (result3 == -1) {
                            main2Activity!!.mBravetoPosSdk.__PosInit(
                                "99",
                                { result2, result3 ->
                                    if (result3 == -1) {
                                        main2Activity!!.mBravetoPosSdk.__PosInit(
                                            "99", { _, result3 ->
                                        if (result3 == -1) {
                                            main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(
                                                null
                                            )
                                        }
                                    }, SerialDevices
                                        )
                                    }
                                }, SerialDevices
                            )
                        } else {
                            // The init reply's status sits at index 3. 21 is reported as a device
                            // NAK, 6 goes on to print, and other values end here.
                            val status = result2[3].toInt()
                            if (status == 21) {
                                showToastBox(
                                    Command.CommandTIMEOUTNAK(
                                        (-58).toByte()
                                    ) + "장치 NAK 수신"
                                )
                                printBuilder.dismissDialog()
                            } else if (status == 6) {
                                main2Activity!!.mBravetoPosSdk.__USBPrinter(
                                    PrintData, { _result: ByteArray?, code: Int ->
                                        if (code == -1) {
                                            showToastBox(
                                                Command.CommandTIMEOUTNAK(
                                                    (-58).toByte()
                                                ) + "장치 응답 시간 초과"
                                            )
                                            printBuilder.dismissDialog()
                                            main2Activity!!.mBravetoPosSdk.__PosInit(
                                                "99",
                                                { result2, result3 ->
                                                    if (result3 == -1) {
                                                        main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(
                                                            null
                                                        )
                                                        main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(
                                                            null
                                                        )
                                                        return@__PosInit
                                                    }
                                                    val status = result2[3]
                                                }, SerialDevices
                                            )
                                            return@__USBPrinter
                                        }

                                        // Cleared once the printer has answered without a timeout.
                                        printMsg = ""
                                        if ((_result == null) || (_result.size < 4)) {
                                            showToastBox(
                                                Command.CommandTIMEOUTNAK(
                                                    (-58).toByte()
                                                ) + "응답데이터 이상. 연결을 확인해 주십시오"
                                            )
                                            printBuilder.dismissDialog()
                                            return@__USBPrinter
                                        }

                                        val status = _result[3].toInt()

                                        if (status == 21) {
                                            showToastBox(
                                                Command.CommandTIMEOUTNAK(
                                                    (-58).toByte()
                                                ) + "장치 NAK 수신"
                                            )
                                            printBuilder.dismissDialog()
                                        } else if (status == -58) {
                                            val nSubCmd2 = _result[4].toInt()
                                            if (nSubCmd2 == 48) {
                                                showToastBox("프린트를 완료하였습니다")
                                                printBuilder.dismissDialog()
                                            } else if (nSubCmd2 == 49) {
                                                showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                                printBuilder.dismissDialog()
                                            } else if (nSubCmd2 == 50) {
                                                showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                                printBuilder.dismissDialog()
                                            } else {
                                                showToastBox("프린트를 실패하였습니다")
                                                printBuilder.dismissDialog()
                                            }

                                            // The serial device is reset after any -58 result,
                                            // success or failure.
                                            main2Activity!!.mBravetoPosSdk.DeviceReset()
                                        }
                                    }, SerialDevices
                                )
                            }
                        }
                    }, SerialDevices
                )
            }
        } else {
            // No print device preference matched, so the payment device type picks the route. The
            // BLE, CAT and serial flows are the same as above.
            if (Setting.g_PayDeviceType == PayDeviceType.BLE) {
                if (Setting.getBleName().contains("WSP") || Setting.getBleName().contains("WOOSIM")) {
                    // 우심
                    try {
                        val PrintData = Command.BLEPrintParser(_msg)

                        val obs = ByteArrayOutputStream()
                        obs.write(WoosimCmd.setTextStyle(true, true, false, 1, 1))
                        obs.write(WoosimCmd.setTextAlign(0))
                        if (PrintData != null) obs.write(PrintData)
                        obs.write(WoosimCmd.printData())

                        //-- 우심 프린트 타임아웃 처리
                        val timer: CountDownTimer = object : CountDownTimer(7000, 1000) {
                            override fun onTick(millisUntilFinished: Long) {
                            }

                            override fun onFinish() {
                                main2Activity!!.mBravetoPosSdk.__BLEDeviceInit(
                                    { result ->
                                        printMsg = ""
                                        if ((result == null) || (result.size < 4)) {
                                            showToastBox(
                                                Command.CommandTIMEOUTNAK(
                                                    (-58).toByte()
                                                ) + "응답데이터 이상. 연결을 확인해 주십시오"
                                            )
                                            printBuilder.dismissDialog()
                                            return@__BLEDeviceInit
                                        }

                                        val status = result[3].toInt()

                                        if (status == 6) {
                                            showToastBox("프린트를 종료하였습니다")
                                            printBuilder.dismissDialog()
                                        } else {
                                            printBuilder.dismissDialog()
                                        }
                                    }, "99"
                                )
                            }
                        }
                        timer.start()

                        Handler(Looper.getMainLooper()).postDelayed(
                            Runnable {
                                val obsData = obs.toByteArray()
                                val obsDataBytes = Utils.MakePacket(
                                    (-58).toByte(),
                                    obsData
                                )

                                main2Activity!!.mBravetoPosSdk.__Printer(
                                    obsDataBytes,
                                    { result ->
                                        timer.cancel()

                                        if ((result == null) || (result.size < 4)) {
                                            showToastBox(
                                                Command.CommandTIMEOUTNAK(
                                                    (-58).toByte()
                                                ) + "응답데이터 이상. 연결을 확인해 주십시오"
                                            )
                                            printBuilder.dismissDialog()
                                            return@__Printer
                                        }

                                        val status = result[3].toInt()

                                        if (status == 21) {
                                            showToastBox(
                                                Command.CommandTIMEOUTNAK(
                                                    (-58).toByte()
                                                ) + "장치 NAK 수신"
                                            )
                                            printBuilder.dismissDialog()
                                            return@__Printer
                                        }

                                        if (status == 6) {
                                            showToastBox("프린트를 종료하였습니다")
                                            printBuilder.dismissDialog()
                                            return@__Printer
                                        }

                                        printMsg = ""
                                        if (status == -58) {
                                            val nSubCmd = result[4].toInt()
                                            if (nSubCmd == 48) {
                                                showToastBox("프린트를 완료하였습니다")
                                                printBuilder.dismissDialog()
                                            } else if (nSubCmd == 49) {
                                                showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                                printBuilder.dismissDialog()
                                            } else if (nSubCmd == 50) {
                                                showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                                printBuilder.dismissDialog()
                                            } else {
                                                showToastBox("프린트를 실패하였습니다")
                                                printBuilder.dismissDialog()
                                            }

                                            // After a result sub-code, this path also
                                            // reinitialises the BLE link.
                                            main2Activity!!.mBravetoPosSdk.__BLEDeviceInit(null, "99")
                                            return@__Printer
                                        }

                                        if (result.size < 10) {
                                            showToastBox(
                                                Command.CommandTIMEOUTNAK(
                                                    (-58).toByte()
                                                ) + "응답데이터 이상. 연결을 확인해 주십시오"
                                            )
                                            printBuilder.dismissDialog()
                                            return@__Printer
                                        }

                                        val status2 = result[9].toInt()

                                        if (status2 == -58) {
                                            val nSubCmd2 = result[10].toInt()
                                            if (nSubCmd2 == 48) {
                                                showToastBox("프린트를 완료하였습니다")
                                                printBuilder.dismissDialog()
                                            } else if (nSubCmd2 == 49) {
                                                showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                                printBuilder.dismissDialog()
                                            } else if (nSubCmd2 == 50) {
                                                showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                                printBuilder.dismissDialog()
                                            } else {
                                                showToastBox("프린트를 실패하였습니다")
                                                printBuilder.dismissDialog()
                                            }

                                            main2Activity!!.mBravetoPosSdk.__BLEDeviceInit(null, "99")
                                        } else {
                                            showToastBox("프린트 완료 데이터 수신 이상. 재연결 후 다시 시도해 주십시오")
                                            printBuilder.dismissDialog()
                                        }
                                    })
                            }, 1000
                        )
                    } catch (e: Exception) {
                        showToastBox("프린트를 실패하였습니다")
                        printBuilder.dismissDialog()

                        e.printStackTrace()
                    }
                } else {
                    val PrintData = Command.BLEPrintParser(_msg)
                    // 이전에 사용되었던 통신정보 초기화
                    main2Activity!!.mBravetoPosSdk.__BLEDeviceInit(null, "99")
                    Handler(Looper.getMainLooper()).postDelayed(
                        { printReceiptBleDelayed(this, PrintData, printBuilder) }, 1000
                    )
                }
            } else if (Setting.g_PayDeviceType == PayDeviceType.CAT) {
                // Same CAT flow as above. This assignment is also the instance that onResult's
                // cancel command reaches.
                mCatSdk = CatPaymentSdk(
                    main2Activity, Constants.CatPayType.Print,
                    SerialInterface.CatPaymentListener { result, code, data ->
                        if (code == "SHOW") {
                            showToastBox(result + "\n프린트를 실패하였습니다")
                        } else if (code == "COMPLETE_PRINT") {
                            showToastBox("프린트를 완료하였습니다")
                        } else {
                            showToastBox(result + "\n프린트를 실패하였습니다")
                        }
                        printBuilder.dismissDialog()
                    })

                mCatSdk!!.Print(main2Activity, _msg, false)
            } else {
                val deviceList = main2Activity!!.mBravetoPosSdk.mDevicesList
                var SerialDevices = ""
                for (item in deviceList) {
                    val data = item as Devices
                    if (data.getName().contains("KMP-C102")) SerialDevices = data.getmAddr()
                }

                if (SerialDevices.isEmpty() || SerialDevices.isBlank() || SerialDevices == "" || SerialDevices == "null") {
                    showToastBox("프린트 가능한 제품을 찾지 못했습니다")
                    printBuilder.dismissDialog()
                } else {
                    val PrintData = Command.BLEPrintParser(_msg)
                    main2Activity!!.mBravetoPosSdk.__PosInit(
                        "99", { result2, result3 ->
                            if (result3 == -1) {
                                // Same three-attempt open as the preference-driven serial path.
                                main2Activity!!.mBravetoPosSdk.__PosInit(
                                    "99",
                                    { result2, result3 ->
                                        if (result3 == -1) {
                                            main2Activity!!.mBravetoPosSdk.__PosInit(
                                                "99",
                                                { _, result3 ->
                                                    if (result3 == -1) {
                                                        main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(
                                                            null
                                                        )
                                                    }
                                                }, SerialDevices
                                            )
                                        }
                                    }, SerialDevices
                                )
                            } else {
                                // Same init status handling as the preference-driven serial path.
                                val status = result2[3].toInt()
                                if (status == 21) {
                                    showToastBox(
                                        Command.CommandTIMEOUTNAK(
                                            (-96).toByte()
                                        ) + "장치 NAK 수신"
                                    )
                                    printBuilder.dismissDialog()
                                } else if (status == 6) {
                                    main2Activity!!.mBravetoPosSdk.__USBPrinter(
                                        PrintData,
                                        { _result: ByteArray?, code: Int ->
                                            if (code == -1) {
                                                showToastBox(
                                                    Command.CommandTIMEOUTNAK(
                                                        (-58).toByte()
                                                    ) + "장치 응답 시간 초과"
                                                )
                                                printBuilder.dismissDialog()
                                                main2Activity!!.mBravetoPosSdk.__PosInit(
                                                    "99",
                                                    { result2, result3 ->
                                                        if (result3 == -1) {
                                                            main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(
                                                                null
                                                            )
                                                            main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(
                                                                null
                                                            )
                                                            return@__PosInit
                                                        }
                                                        val status = result2[3]
                                                    }, SerialDevices
                                                )
                                                return@__USBPrinter
                                            }

                                            printMsg = ""
                                            if ((_result == null) || (_result.size < 4)) {
                                                showToastBox(
                                                    Command.CommandTIMEOUTNAK(
                                                        (-58).toByte()
                                                    ) + "응답데이터 이상. 연결을 확인해 주십시오"
                                                )
                                                printBuilder.dismissDialog()
                                                return@__USBPrinter
                                            }

                                            val status = _result[3].toInt()

                                            if (status == 21) {
                                                showToastBox(
                                                    Command.CommandTIMEOUTNAK(
                                                        (-58).toByte()
                                                    ) + "장치 NAK 수신"
                                                )
                                                printBuilder.dismissDialog()
                                            } else if (status == -58) {
                                                val nSubCmd2 = _result[4].toInt()
                                                if (nSubCmd2 == 48) {
                                                    showToastBox("프린트를 완료하였습니다")
                                                    printBuilder.dismissDialog()
                                                } else if (nSubCmd2 == 49) {
                                                    showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                                    printBuilder.dismissDialog()
                                                } else if (nSubCmd2 == 50) {
                                                    showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                                    printBuilder.dismissDialog()
                                                } else {
                                                    showToastBox("프린트를 실패하였습니다")
                                                    printBuilder.dismissDialog()
                                                }

                                                // The serial device is reset after any -58 result,
                                                // success or failure.
                                                main2Activity!!.mBravetoPosSdk.DeviceReset()
                                            }
                                        }, SerialDevices
                                    )
                                }
                            }
                        }, SerialDevices
                    )
                }
            }
        }
    }
}
