package com.braveto.androidpos.ui.receipt

import android.content.Context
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
import com.braveto.androidpos.sdk.Utils
import com.braveto.androidpos.sdk.van.Constants
import com.woosim.printer.WoosimCmd
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlin.jvm.internal.Ref

// This file shows a part of the ReceiptCashFragment class: the receipt printing flow that
// sends text to the connected printer (BLE, CAT or USB/serial) and reports the result.
// Members of the class used here but declared elsewhere:
//   fun getMain2Activity(): Main2Activity?
//   fun getMCatSdk(): CatPaymentSdk
//   fun setMCatSdk(mCatSdk: CatPaymentSdk)
//   fun setPrintMsg(printMsg: String)
//   fun showToastBox(msg: String)
//   private fun printReceiptLambda10(fragment: ReceiptCashFragment, bs: ByteArray, dialog: PrintDialog)
//   private fun printReceiptLambda17Lambda14(fragment: ReceiptCashFragment, dialog: PrintDialog, bs: ByteArray, addr: Ref.ObjectRef<String>, bs1: ByteArray?, i: Int)
//   private fun printReceiptLambda21(fragment: ReceiptCashFragment, bs: ByteArray, dialog: PrintDialog)
//   private fun printReceiptLambda28Lambda25(fragment: ReceiptCashFragment, dialog: PrintDialog, bs: ByteArray, addr: Ref.ObjectRef<String>, bs1: ByteArray?, i: Int)
class ReceiptCashFragment : Fragment() {

    private var main2Activity: Main2Activity? = null

    private var printMsg: String? = null

    /**
     * Sends the receipt text to the printer chosen by the APPLICATION_PRINT_DEVICE_TYPE preference
     * (BLE, CAT or LINES). If the preference matches none of these, it falls back to
     * Setting.g_PayDeviceType. main2Activity must already be set, or the first `!!` throws before
     * the dialog appears. Every branch either dismisses mPrintDialog itself or leaves that to a
     * response callback.
     */
    fun PrintReceipt(_msg: String) {
        var _msg = _msg
        _msg += ""

        val mPrintDialog: PrintDialog = PrintDialog(main2Activity!!, "프린트 중입니다.", 30, object : PrintDialog.DialogBoxListener {
            override fun onResult(msg: String) {
                showToastBox(msg)
                setPrintMsg("")
                // Cleanup first follows the preference, then checks the live connection type. A
                // BLE preference disconnects only if the current link is BLE, and a CAT preference
                // cancels only if the current link is CAT. A LINES preference always resets. With
                // no matching preference, only g_PayDeviceType decides.
                if (Setting.getPreference(getMain2Activity() as Context?, "APPLICATION_PRINT_DEVICE_TYPE") == Setting.PayDeviceType.BLE.toString()) {
                    if (Setting.g_PayDeviceType == Setting.PayDeviceType.BLE) {
                        getMain2Activity()!!.mBravetoPosSdk.__BLEDeviceInit(null, "99") //장치 연결해제
                    }
                } else if (Setting.getPreference(getMain2Activity() as Context?, "APPLICATION_PRINT_DEVICE_TYPE") == Setting.PayDeviceType.CAT.toString()) {
                    if (Setting.g_PayDeviceType == Setting.PayDeviceType.CAT) {
                        getMCatSdk().Cat_SendCancelCommandE(false)
                    }
                } else if (Setting.getPreference(getMain2Activity() as Context?, "APPLICATION_PRINT_DEVICE_TYPE") == Setting.PayDeviceType.LINES.toString()) {
                    getMain2Activity()!!.mBravetoPosSdk.DeviceReset()
                } else {
                    if (Setting.g_PayDeviceType == Setting.PayDeviceType.BLE) {
                        getMain2Activity()!!.mBravetoPosSdk.__BLEDeviceInit(null, "99") //장치 연결해제
                    } else if (Setting.g_PayDeviceType == Setting.PayDeviceType.CAT) {
                        getMCatSdk().Cat_SendCancelCommandE(false)
                    } else {
                        getMain2Activity()!!.mBravetoPosSdk.DeviceReset()
                    }
                }
            }
        })
        mPrintDialog.show()
        if (Setting.getPreference(main2Activity as Context?, "APPLICATION_PRINT_DEVICE_TYPE") == Setting.PayDeviceType.BLE.toString()) {
            // A printer is treated as Woosim if its BLE name contains "WSP" or "WOOSIM". Those
            // printers get Woosim style and print commands wrapped around the body. Other BLE
            // printers go through printReceiptLambda10 instead.
            if (Setting.getBleName().contains("WSP") || Setting.getBleName().contains("WOOSIM")) {
                try {
                    val msg = Command.BLEPrintParser(_msg)

                    val printData = ByteArrayOutputStream()

                    // The style and alignment commands go before the body so they apply to it.
                    // printData() is written last, after the body is buffered.
                    printData.write(WoosimCmd.setTextStyle(true, true, false, 1, 1))
                    printData.write(WoosimCmd.setTextAlign(0))

                    // BLEPrintParser may return null. In that case only the style and print
                    // commands are sent.
                    if (msg != null) {
                        printData.write(msg)
                    }
                    printData.write(WoosimCmd.printData())

                    var countDownTimer: CountDownTimer? = null

                    // This is a 7000 ms watchdog, and only onFinish does anything. It starts about
                    // 1000 ms before the send, so the printer has roughly 7000 - 1000 = 6000 ms to
                    // answer before the BLE link is dropped with "99".
                    countDownTimer = object : CountDownTimer(7000, 1000) {
                        override fun onTick(millisUntilFinished: Long) {

                        }

                        //타임아웃
                        override fun onFinish() {
                            //현재 장치 포트 닫기
                            getMain2Activity()!!.mBravetoPosSdk.__BLEDeviceInit(ResponseCallback@{ Response ->
                                setPrintMsg("") //프린트 메시지 초기화

                                // The size check guards the read of Response[3] below. A missing
                                // or short reply ends the print with a connection error.
                                if (Response == null || Response.size < 4) {
                                    showToastBox(Command.CommandTIMEOUTNAK((-58).toByte()) + "응답데이터 이상. 연결을 확인해 주십시오")
                                    mPrintDialog.dismissDialog()
                                    return@ResponseCallback
                                }

                                // An ACK (0x06) to the disconnect is reported as a stopped print.
                                // Any other reply just closes the dialog.
                                if (Response[3] == 6.toByte()) {
                                    showToastBox("프린트를 종료하였습니다")
                                    mPrintDialog.dismissDialog()
                                    return@ResponseCallback
                                }

                                mPrintDialog.dismissDialog()
                            }, "99")
                        }
                    }

                    // The timer must be running before the delayed send, so that a printer that
                    // never answers still gets its link closed.
                    countDownTimer!!.start()

                    Handler(Looper.getMainLooper()).postDelayed({ //1초 지연 후 프린트 명령 전송
                        // The body is framed with command byte -58 through Utils.MakePacket. The
                        // first thing the reply does is cancel the watchdog, so onFinish will not
                        // disconnect a printer that has already answered.
                        main2Activity!!.mBravetoPosSdk.__Printer(Utils.MakePacket((-58).toByte(), printData.toByteArray()), ResponseCallback@{ Response ->  //타이머 끄고
                            countDownTimer.cancel()

                            if (Response == null || Response.size < 4) {
                                showToastBox(Command.CommandTIMEOUTNAK((-58).toByte()) + "응답데이터 이상. 연결을 확인해 주십시오")
                                mPrintDialog.dismissDialog()
                                return@ResponseCallback
                            }

                            // Byte 3 of the reply is checked against the ASCII control codes. NAK
                            // (0x15) is a device rejection. ACK (0x06) here means the print ended
                            // without a result code.
                            if (Response[3] == 21.toByte()) {
                                showToastBox(Command.CommandTIMEOUTNAK((-58).toByte()) + "장치 NAK 수신")
                                mPrintDialog.dismissDialog()
                                return@ResponseCallback
                            } else if (Response[3] == 6.toByte()) {
                                showToastBox("프린트를 종료하였습니다")
                                mPrintDialog.dismissDialog()
                                return@ResponseCallback
                            }

                            printMsg = ""

                            // When byte 3 echoes the print command (-58), byte 4 holds the result
                            // as an ASCII digit. '0' (48) means done, '1' (49) means no paper or
                            // the cover is open, '2' (50) means low battery, and anything else is
                            // a failure.
                            if (Response.get(3) == (-58).toByte()) { //프린터 결과 받음. 위에서 타이머가 끝났다면, Response는 NULL이었을거임
                                if (Response.get(4) == 48.toByte()) { //이하 프린트 완료 후 사유에 따라 띄우는 메시지...
                                    showToastBox("프린트를 완료하였습니다")
                                    mPrintDialog.dismissDialog()
                                } else if (Response.get(4) == 49.toByte()) {
                                    showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                    mPrintDialog.dismissDialog()
                                } else if (Response.get(4) == 50.toByte()) {
                                    showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                    mPrintDialog.dismissDialog()
                                } else {
                                    showToastBox("프린트를 실패하였습니다")
                                    mPrintDialog.dismissDialog()
                                }
                                return@ResponseCallback
                            }

                            // If byte 3 is not the print command, the same command and result pair
                            // is looked for 6 bytes further on, at indexes 9 and 10.
                            if (Response.size < 10) {
                                showToastBox(Command.CommandTIMEOUTNAK((-58).toByte()) + "응답데이터 이상. 연결을 확인해 주십시오")
                                mPrintDialog.dismissDialog()
                                return@ResponseCallback
                            }

                            if (Response[9] == (-58).toByte()) {
                                if (Response[10] == 48.toByte()) { //이하 프린트 완료 후 사유에 따라 띄우는 메시지...
                                    showToastBox("프린트를 완료하였습니다")
                                    mPrintDialog.dismissDialog()
                                } else if (Response[10] == 49.toByte()) {
                                    showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                    mPrintDialog.dismissDialog()
                                } else if (Response[10] == 50.toByte()) {
                                    showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                    mPrintDialog.dismissDialog()
                                } else {
                                    showToastBox("프린트를 실패하였습니다")
                                    mPrintDialog.dismissDialog()
                                }
                                return@ResponseCallback
                            }

                            // The print command was found at neither offset, so the reply cannot
                            // be read as a print result.
                            showToastBox("프린트 완료 데이터 수신 이상. 재연결 후 다시 시도해 주십시오")
                            mPrintDialog.dismissDialog()
                        })
                    }, 1000)
                } catch (e: IOException) {
                    // An IOException can only come from writing into printData. No packet has been
                    // sent at that point, and the timer has not started yet.
                    e.printStackTrace()
                    showToastBox("프린트를 실패하였습니다")
                    mPrintDialog.dismissDialog()
                }
            } else {
                // The body is parsed before the disconnect so it is ready for the delayed call.
                // The 1000 ms delay gives the "99" disconnect time to finish before
                // printReceiptLambda10 starts.
                val msg = Command.BLEPrintParser(_msg)
                main2Activity!!.mBravetoPosSdk.__BLEDeviceInit(null, "99") //장치 연결해제
                Handler(Looper.getMainLooper()).postDelayed({ printReceiptLambda10(this@ReceiptCashFragment, msg, mPrintDialog) }, 1000) //장치 연결해제 후 1초 뒤부터 동작
            }
        } else if (Setting.getPreference(main2Activity as Context?, "APPLICATION_PRINT_DEVICE_TYPE") == Setting.PayDeviceType.CAT.toString()) {
            //CAT으로 프린트
            setMCatSdk(CatPaymentSdk(main2Activity as Context?, Constants.CatPayType.Print, SerialInterface.CatPaymentListener { Message, Code, map ->
                if (Code == "SHOW") {
                    // Only the "COMPLETE_PRINT" code counts as success. "SHOW" and every other
                    // code show the device message as a failure. The dialog is closed in every
                    // case.
                    showToastBox("$Message\n프린트를 실패하였습니다")
                } else if (Code == "COMPLETE_PRINT") {
                    showToastBox("프린트를 완료하였습니다")
                } else {
                    showToastBox("$Message\n프린트를 실패하였습니다")
                }
                mPrintDialog.dismissDialog()
            }))
            // A new CatPaymentSdk is stored before printing, so onResult's Cat_SendCancelCommandE
            // reaches this instance. Unlike the BLE and LINES paths, the raw text is passed here
            // without BLEPrintParser.
            getMCatSdk().Print(main2Activity as Context?, _msg, false)
        } else if (Setting.getPreference(main2Activity as Context?, "APPLICATION_PRINT_DEVICE_TYPE") == Setting.PayDeviceType.LINES.toString()) {
            //LINE 장치로 프린트
            var __address = ""
            // There is no break, so the last device whose name contains "KMP-C102" decides the
            // address.
            for (d in main2Activity!!.mBravetoPosSdk.mDevicesList) {
                if ((d as Devices).getName().contains("KMP-C102")) {
                    __address = d.getmAddr()
                }
            }
            // A blank address or the literal text "null" means no printer was found. The method
            // returns before any init is sent.
            if (__address.isEmpty() || __address.isBlank() || __address == "" || __address == "null") {
                showToastBox("프린트 가능한 제품을 찾지 못했습니다")
                mPrintDialog.dismissDialog()
                return
            }
            val msg = Command.BLEPrintParser(_msg)

            // The POS device is initialised with "99" at the chosen address. Printing starts only
            // after an ACK to this init.
            main2Activity!!.mBravetoPosSdk.__PosInit("99", ResponseCallback@{ Response, Mode ->
                if (Mode == -1) { //초기화 응답 시간 초과 시 다시 시도
                    main2Activity!!.mBravetoPosSdk.__PosInit("99", { Response, Mode ->
                        printReceiptLambda17Lambda14(this@ReceiptCashFragment, mPrintDialog, msg, Ref.ObjectRef<String>().apply { element = __address }, Response, Mode)
                    }, __address)
                    return@ResponseCallback
                }
                if (Response[3] == 21.toByte()) {
                    // A NAK to the init is reported under command code -96 rather than the print
                    // code -58.
                    showToastBox(Command.CommandTIMEOUTNAK((-96).toByte()) + "장치 NAK 수신")
                    mPrintDialog.dismissDialog()
                    return@ResponseCallback
                } else if (Response.get(3) == 6.toByte()) {
                    main2Activity!!.mBravetoPosSdk.__USBPrinter(msg, ResponseCallback@{ Response, Mode ->
                        if (Mode == -1) { //time out 관리
                            // On a print timeout, the dialog is closed first and the device is
                            // re-initialised. If that re-init also times out, the USB link is
                            // released and permission is requested again. An ACK or NAK to the
                            // re-init is ignored.
                            showToastBox(Command.CommandTIMEOUTNAK((-58).toByte()) + "장치 응답 시간 초과")
                            mPrintDialog.dismissDialog()
                            main2Activity!!.mBravetoPosSdk.__PosInit("99", ResponseCallback@{ Response, Mode ->
                                if (Mode == -1) {
                                    main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
                                    main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
                                    return@ResponseCallback
                                }
                                if (Response[3] == 21.toByte()) {
                                    return@ResponseCallback
                                } else if (Response.get(3) == 6.toByte()) {
                                    return@ResponseCallback
                                }
                            }, __address)
                            return@ResponseCallback
                        }

                        // printMsg is cleared once any reply arrives, whether or not the print
                        // succeeded.
                        printMsg = ""

                        if (Response == null || Response.size < 4) {
                            showToastBox(Command.CommandTIMEOUTNAK((-58).toByte()) + "응답데이터 이상. 연결을 확인해 주십시오")
                            mPrintDialog.dismissDialog()
                            return@ResponseCallback
                        }

                        if (Response[3] == 21.toByte()) {
                            showToastBox(Command.CommandTIMEOUTNAK((-58).toByte()) + "장치 NAK 수신")
                            mPrintDialog.dismissDialog()
                            return@ResponseCallback
                        } else if (Response.get(3) == (-58).toByte()) {
                            // The result digit at index 4 has the same meaning as on the Woosim
                            // BLE path.
                            if (Response.get(4) == 48.toByte()) { //이하 프린트 완료 후 사유에 따라 띄우는 메시지...
                                showToastBox("프린트를 완료하였습니다")
                                mPrintDialog.dismissDialog()
                            } else if (Response.get(4) == 49.toByte()) {
                                showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                mPrintDialog.dismissDialog()
                            } else if (Response.get(4) == 50.toByte()) {
                                showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                mPrintDialog.dismissDialog()
                            } else {
                                showToastBox("프린트를 실패하였습니다")
                                mPrintDialog.dismissDialog()
                            }
                            // The device is reset only after a print result frame (-58) has been
                            // reported.
                            main2Activity!!.mBravetoPosSdk.DeviceReset()
                        }
                    }, __address)
                }
            }, __address)
        } else {
            // This branch runs when the preference names no known type. The live connection type
            // picks the same three flows as above, and any type other than BLE or CAT is handled
            // as a LINES device.
            if (Setting.g_PayDeviceType == Setting.PayDeviceType.BLE) {
                if (Setting.getBleName().contains("WSP") || Setting.getBleName().contains("WOOSIM")) {
                    try {
                        val msg = Command.BLEPrintParser(_msg)

                        val printData = ByteArrayOutputStream()

                        printData.write(WoosimCmd.setTextStyle(true, true, false, 1, 1))
                        printData.write(WoosimCmd.setTextAlign(0))

                        if (msg != null) {
                            printData.write(msg)
                        }
                        printData.write(WoosimCmd.printData())

                        var countDownTimer: CountDownTimer? = null

                        // This is the same 7000 ms watchdog as the preference-driven BLE path,
                        // again started about 1000 ms before the send.
                        countDownTimer = object : CountDownTimer(7000, 1000) {
                            override fun onTick(millisUntilFinished: Long) {

                            }

                            //타임아웃
                            override fun onFinish() {
                                //현재 장치 포트 닫기
                                getMain2Activity()!!.mBravetoPosSdk.__BLEDeviceInit(ResponseCallback@{ Response ->
                                    setPrintMsg("") //프린트 메시지 초기화

                                    if (Response == null || Response.size < 4) {
                                        showToastBox(Command.CommandTIMEOUTNAK((-58).toByte()) + "응답데이터 이상. 연결을 확인해 주십시오")
                                        mPrintDialog.dismissDialog()
                                        return@ResponseCallback
                                    }

                                    if (Response[3] == 6.toByte()) {
                                        showToastBox("프린트를 종료하였습니다")
                                        mPrintDialog.dismissDialog()
                                        return@ResponseCallback
                                    }

                                    mPrintDialog.dismissDialog()
                                }, "99")
                            }
                        }

                        countDownTimer!!.start()

                        Handler(Looper.getMainLooper()).postDelayed({ //1초 지연 후 프린트 명령 전송
                            // The reply cancels the watchdog first. Byte 3, then indexes 9 and 10,
                            // are read as in the preference-driven BLE path.
                            main2Activity!!.mBravetoPosSdk.__Printer(Utils.MakePacket((-58).toByte(), printData.toByteArray()), ResponseCallback@{ Response ->  //타이머 끄고
                                countDownTimer.cancel()

                                if (Response == null || Response.size < 4) {
                                    showToastBox(Command.CommandTIMEOUTNAK((-58).toByte()) + "응답데이터 이상. 연결을 확인해 주십시오")
                                    mPrintDialog.dismissDialog()
                                    return@ResponseCallback
                                }

                                if (Response[3] == 21.toByte()) {
                                    showToastBox(Command.CommandTIMEOUTNAK((-58).toByte()) + "장치 NAK 수신")
                                    mPrintDialog.dismissDialog()
                                    return@ResponseCallback
                                } else if (Response[3] == 6.toByte()) {
                                    showToastBox("프린트를 종료하였습니다")
                                    mPrintDialog.dismissDialog()
                                    return@ResponseCallback
                                }

                                printMsg = ""

                                if (Response.get(3) == (-58).toByte()) { //프린터 결과 받음. 위에서 타이머가 끝났다면, Response는 NULL이었을거임
                                    if (Response.get(4) == 48.toByte()) { //이하 프린트 완료 후 사유에 따라 띄우는 메시지...
                                        showToastBox("프린트를 완료하였습니다")
                                        mPrintDialog.dismissDialog()
                                    } else if (Response.get(4) == 49.toByte()) {
                                        showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                        mPrintDialog.dismissDialog()
                                    } else if (Response.get(4) == 50.toByte()) {
                                        showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                        mPrintDialog.dismissDialog()
                                    } else {
                                        showToastBox("프린트를 실패하였습니다")
                                        mPrintDialog.dismissDialog()
                                    }
                                    return@ResponseCallback
                                }

                                if (Response.size < 10) {
                                    showToastBox(Command.CommandTIMEOUTNAK((-58).toByte()) + "응답데이터 이상. 연결을 확인해 주십시오")
                                    mPrintDialog.dismissDialog()
                                    return@ResponseCallback
                                }

                                if (Response[9] == (-58).toByte()) {
                                    if (Response[10] == 48.toByte()) { //이하 프린트 완료 후 사유에 따라 띄우는 메시지...
                                        showToastBox("프린트를 완료하였습니다")
                                        mPrintDialog.dismissDialog()
                                    } else if (Response[10] == 49.toByte()) {
                                        showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                        mPrintDialog.dismissDialog()
                                    } else if (Response[10] == 50.toByte()) {
                                        showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                        mPrintDialog.dismissDialog()
                                    } else {
                                        showToastBox("프린트를 실패하였습니다")
                                        mPrintDialog.dismissDialog()
                                    }
                                    return@ResponseCallback
                                }
                            })
                        }, 1000)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        showToastBox("프린트를 실패하였습니다")
                        mPrintDialog.dismissDialog()
                    }
                } else {
                    // The body is parsed, the link is disconnected with "99", and
                    // printReceiptLambda21 runs 1000 ms later.
                    val msg = Command.BLEPrintParser(_msg)
                    main2Activity!!.mBravetoPosSdk.__BLEDeviceInit(null, "99") //장치 연결해제
                    Handler(Looper.getMainLooper()).postDelayed({ printReceiptLambda21(this@ReceiptCashFragment, msg, mPrintDialog) }, 1000) //장치 연결해제 후 1초 뒤부터 동작
                }
            } else if (Setting.g_PayDeviceType == Setting.PayDeviceType.CAT) {
                //CAT으로 프린트
                setMCatSdk(CatPaymentSdk(main2Activity as Context?, Constants.CatPayType.Print, SerialInterface.CatPaymentListener { Message, Code, map ->
                    if (Code == "SHOW") {
                        // Only "COMPLETE_PRINT" is a success here as well. Every other code shows
                        // the device message as a failure.
                        showToastBox("$Message\n프린트를 실패하였습니다")
                    } else if (Code == "COMPLETE_PRINT") {
                        showToastBox("프린트를 완료하였습니다")
                    } else {
                        showToastBox("$Message\n프린트를 실패하였습니다")
                    }
                    mPrintDialog.dismissDialog()
                }))
                getMCatSdk().Print(main2Activity as Context?, _msg, false)
            } else {
                //LINE 장치로 프린트
                var __address = ""
                // The last "KMP-C102" device in mDevicesList supplies the address.
                for (d in main2Activity!!.mBravetoPosSdk.mDevicesList) {
                    if ((d as Devices).getName().contains("KMP-C102")) {
                        __address = d.getmAddr()
                    }
                }
                // A blank address or the literal "null" ends the print before any init is sent.
                if (__address.isEmpty() || __address.isBlank() || __address == "" || __address == "null") {
                    showToastBox("프린트 가능한 제품을 찾지 못했습니다")
                    mPrintDialog.dismissDialog()
                    return
                }
                val msg = Command.BLEPrintParser(_msg)

                main2Activity!!.mBravetoPosSdk.__PosInit("99", ResponseCallback@{ Response, Mode ->
                    if (Mode == -1) { //초기화 응답 시간 초과 시 다시 시도
                        main2Activity!!.mBravetoPosSdk.__PosInit("99", { Response, Mode ->
                            printReceiptLambda28Lambda25(this@ReceiptCashFragment, mPrintDialog, msg, Ref.ObjectRef<String>().apply { element = __address }, Response, Mode)
                        }, __address)
                        return@ResponseCallback
                    }
                    if (Response[3] == 21.toByte()) {
                        showToastBox(Command.CommandTIMEOUTNAK((-96).toByte()) + "장치 NAK 수신")
                        mPrintDialog.dismissDialog()
                        return@ResponseCallback
                    } else if (Response.get(3) == 6.toByte()) {
                        main2Activity!!.mBravetoPosSdk.__USBPrinter(msg, ResponseCallback@{ Response, Mode ->
                            if (Mode == -1) { //time out 관리
                                // As above, the dialog closes on a print timeout. A second init
                                // timeout then releases USB and asks for permission again.
                                showToastBox(Command.CommandTIMEOUTNAK((-58).toByte()) + "장치 응답 시간 초과")
                                mPrintDialog.dismissDialog()
                                main2Activity!!.mBravetoPosSdk.__PosInit("99", ResponseCallback@{ Response, Mode ->
                                    if (Mode == -1) {
                                        main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
                                        main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
                                        return@ResponseCallback
                                    }
                                    if (Response[3] == 21.toByte()) {
                                        return@ResponseCallback
                                    } else if (Response.get(3) == 6.toByte()) {
                                        return@ResponseCallback
                                    }
                                }, __address)
                                return@ResponseCallback
                            }

                            printMsg = ""

                            if (Response == null || Response.size < 4) {
                                showToastBox(Command.CommandTIMEOUTNAK((-58).toByte()) + "응답데이터 이상. 연결을 확인해 주십시오")
                                mPrintDialog.dismissDialog()
                                return@ResponseCallback
                            }

                            if (Response[3] == 21.toByte()) {
                                showToastBox(Command.CommandTIMEOUTNAK((-58).toByte()) + "장치 NAK 수신")
                                mPrintDialog.dismissDialog()
                                return@ResponseCallback
                            } else if (Response.get(3) == (-58).toByte()) {
                                if (Response.get(4) == 48.toByte()) { //이하 프린트 완료 후 사유에 따라 띄우는 메시지...
                                    showToastBox("프린트를 완료하였습니다")
                                    mPrintDialog.dismissDialog()
                                } else if (Response.get(4) == 49.toByte()) {
                                    showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                    mPrintDialog.dismissDialog()
                                } else if (Response.get(4) == 50.toByte()) {
                                    showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                    mPrintDialog.dismissDialog()
                                } else {
                                    showToastBox("프린트를 실패하였습니다")
                                    mPrintDialog.dismissDialog()
                                }
                                // The device is reset only after a -58 result frame has been
                                // shown.
                                main2Activity!!.mBravetoPosSdk.DeviceReset()
                            }
                        }, __address)
                    }
                }, __address)
            }
        }
    }
}
