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
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.Utils
import com.braveto.androidpos.sdk.van.Constants
import com.woosim.printer.WoosimCmd
import java.io.ByteArrayOutputStream
import java.io.IOException

class ReceiptMemberFragment : Fragment() {

    /**
     * Must be set before PrintReceipt runs. Most calls here dereference it with !! and throw if it
     * is null.
     */
    var main2Activity: Main2Activity? = null

    /**
     * Assigned only by the two CAT branches. The dialog listener calls it only under the same
     * preference or g_PayDeviceType conditions that lead to those assignments.
     */
    lateinit var mCatSdk: CatPaymentSdk

    /**
     * Reset to empty whenever a device reply or dialog result arrives.
     */
    var printMsg: String? = null

    /**
     * Prints msg on the device chosen by the APPLICATION_PRINT_DEVICE_TYPE preference (BLE, CAT or
     * LINES). If the preference names none of these, the choice falls back to
     * Setting.g_PayDeviceType. Every completion path shows a toast where it has one and dismisses
     * the progress dialog.
     */
    fun PrintReceipt(_msg:String) {
        val msg = "" + _msg
        // When the dialog reports a result, this resets whichever device the print was routed to.
        // It uses the same precedence: the preference first, then g_PayDeviceType.
        val res = object : PrintDialog.DialogBoxListener {
            override fun onResult(msg: String) {

                showToastBox(msg)
                printMsg = ""
                if (Setting.getPreference(
                        main2Activity,
                        "APPLICATION_PRINT_DEVICE_TYPE"
                    ) == Setting.PayDeviceType.BLE.toString()
                ) {
                    // A BLE preference alone is not enough. The BLE link is reinitialised only if
                    // the active connection type is also BLE. The CAT cancel below follows the
                    // same rule.
                    if (Setting.g_PayDeviceType == Setting.PayDeviceType.BLE) {
                        main2Activity!!.mBravetoPosSdk.__BLEDeviceInit(null, "99")
                    }
                } else if (Setting.getPreference(
                        main2Activity,
                        "APPLICATION_PRINT_DEVICE_TYPE"
                    ) == Setting.PayDeviceType.CAT.toString()
                ) {
                    if (Setting.g_PayDeviceType == Setting.PayDeviceType.CAT) {
                        mCatSdk.Cat_SendCancelCommandE(false)
                    }
                } else if (Setting.getPreference(
                        main2Activity,
                        "APPLICATION_PRINT_DEVICE_TYPE"
                    ) == Setting.PayDeviceType.LINES.toString()
                ) {
                    // The LINES preference resets unconditionally, without checking
                    // g_PayDeviceType.
                    main2Activity!!.mBravetoPosSdk.DeviceReset()
                } else if (Setting.g_PayDeviceType == Setting.PayDeviceType.BLE) {
                    main2Activity!!.mBravetoPosSdk.__BLEDeviceInit(null, "99")
                } else if (Setting.g_PayDeviceType == Setting.PayDeviceType.CAT) {
                    mCatSdk.Cat_SendCancelCommandE(false)
                } else {
                    main2Activity!!.mBravetoPosSdk.DeviceReset()
                }
            }
        }

        // The dialog is created and shown before any device command is sent, so every response
        // callback below can dismiss it.
        val dialog = PrintDialog(
            main2Activity!!,
            "프린트 중입니다.",
            30,
            res
        )

        dialog.show()

        if (Setting.getPreference(
                main2Activity,
                "APPLICATION_PRINT_DEVICE_TYPE"
            ) == Setting.PayDeviceType.BLE.toString()
        ) {
            // BLE names that pass this check get a WoosimCmd-framed buffer sent as a 0xC6 packet.
            // Any other BLE printer gets a Command.PrintSumsung packet built by
            // Constants.MakePrintRequest.
            if (Setting.getBleName()
                    .contains("WSP") || Setting.getBleName().contains("WOOSIM")
            ) {
                try {

                    //----------------------------------------------------
                    // PRINT REQUEST
                    //----------------------------------------------------
                    val requestData = Command.BLEPrintParser(msg)
                    //----------------------------------------------------

                    val baos = ByteArrayOutputStream()

                    // The style and alignment commands must come before the body, and printData()
                    // after it, so the printer formats the text and then outputs it.
                    baos.write(WoosimCmd.setTextStyle(true, true, false, 1, 1))
                    baos.write(WoosimCmd.setTextAlign(0))
                    // BLEPrintParser may return null. In that case only the style and print
                    // commands are sent.
                    if (requestData != null) baos.write(requestData)
                    baos.write(WoosimCmd.printData())

                    // re-initialises the device if the printer does not answer within 7 seconds
                    val countDownTimer = object : CountDownTimer(7000, 1000) {
                        override fun onTick(millisUntilFinished: Long) {}
                        // Reached only when the printer callback has not cancelled the timer. The
                        // reinit reply then decides the outcome. An ACK in byte 3 shows
                        // "finished". Any other 4-byte reply closes the dialog without a message.
                        override fun onFinish() {
                            main2Activity!!.mBravetoPosSdk.__BLEDeviceInit(
                                { o ->
                                    printMsg = ""
                                    if (o != null && o.size >= 4) {
                                        if (o[3] == 0x06.toByte()) {
                                            showToastBox("프린트를 종료하였습니다")
                                            dialog.dismissDialog()
                                        } else {
                                            dialog.dismissDialog()
                                        }
                                    } else {
                                        showToastBox(
                                            Command.CommandTIMEOUTNAK(0xC6.toByte()) + "응답데이터 이상. 연결을 확인해 주십시오"
                                        )
                                        dialog.dismissDialog()
                                    }
                                },
                                "99"
                            )
                        }
                    }
                    // The timer starts before the one-second delayed send, so its 7 seconds also
                    // cover that delay. The print itself goes out at about 1 s, which leaves the
                    // printer about 6 s to answer before the reinitialise in onFinish runs.
                    countDownTimer.start()

                    Handler(Looper.getMainLooper()).postDelayed({

                        //------------------------------------------------------------------------
                        // PRINT WOOSIM
                        //------------------------------------------------------------------------
                        main2Activity!!.mBravetoPosSdk.__Printer(
                            Utils.MakePacket(
                                0xC6.toByte(),
                                baos.toByteArray()

                            )
                        ) { o ->
                            countDownTimer.cancel()
                            // Byte 3 decides the path. A NAK or ACK there ends the job at once.
                            // 0xC6 carries the result code in byte 4. Any other value means the
                            // result frame is expected further on, with its command byte at index
                            // 9 and its result at index 10.
                            if (o != null && o.size >= 4) {
                                if (o[3] == 0x15.toByte()) {
                                    showToastBox(
                                        Command.CommandTIMEOUTNAK(0xC6.toByte()) + "장치 NAK 수신"
                                    )
                                    dialog.dismissDialog()
                                    return@__Printer
                                } else if (o[3] == 0x06.toByte()) {
                                    showToastBox("프린트를 종료하였습니다")
                                    dialog.dismissDialog()
                                    return@__Printer
                                }
                                printMsg = ""
                                if (o[3] == 0xC6.toByte()) {
                                    if (o[4] == 0x30.toByte()) {     // SUCCESS
                                        showToastBox("프린트를 완료하였습니다")
                                        dialog.dismissDialog()
                                    } else if (o[4] == 0x31.toByte()) { // PAPER_FAIL
                                        showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                        dialog.dismissDialog()
                                    } else if (o[4] == 0x32.toByte()) { // LOW_BATTERY
                                        showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                        dialog.dismissDialog()
                                    } else {
                                        showToastBox("프린트를 실패하였습니다")
                                        dialog.dismissDialog()
                                    }
                                    return@__Printer
                                }

                                // Fewer than 10 bytes cannot hold the command byte at index 9, so
                                // the reply is reported as malformed.
                                if (o.size < 10) {
                                    showToastBox(
                                        Command.CommandTIMEOUTNAK(0xC6.toByte()) + "응답데이터 이상. 연결을 확인해 주십시오"
                                    )
                                    dialog.dismissDialog()
                                    return@__Printer
                                }

                                if (o[9] == 0xC6.toByte()) {
                                    if (o[10] == 0x30.toByte()) { // SUCCESS
                                        showToastBox("프린트를 완료하였습니다")
                                        dialog.dismissDialog()
                                    } else if (o[10] == 0x31.toByte()) { // PAPER_FAIL
                                        showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                        dialog.dismissDialog()
                                    } else if (o[10] == 0x32.toByte()) { // LOW_BATTERY
                                        showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                        dialog.dismissDialog()
                                    } else {
                                        showToastBox("프린트를 실패하였습니다")
                                        dialog.dismissDialog()
                                    }
                                }

                            } else {
                                showToastBox(
                                    Command.CommandTIMEOUTNAK(0xC6.toByte()) + "응답데이터 이상. 연결을 확인해 주십시오"
                                )
                                dialog.dismissDialog()
                                return@__Printer
                            }
                        }
                    }, 1000)
                } catch (e1: IOException) {
                    // Every write happens before the timer is created, so an IOException here
                    // leaves no timer to cancel. Only the dialog needs closing.
                    e1.printStackTrace()
                    showToastBox("프린트를 실패하였습니다")
                    dialog.dismissDialog()
                }
            } else {
                //----------------------------------------------------
                // PRINT REQUEST
                //----------------------------------------------------
                val requestData = Command.BLEPrintParser(msg)
                //----------------------------------------------------

                main2Activity!!.mBravetoPosSdk.__BLEDeviceInit(null, "99")

                Handler(Looper.getMainLooper()).postDelayed({
                    main2Activity!!.mBravetoPosSdk.__Printer(
                        Utils.MakePacket(
                            Command.PrintSumsung,
                            Constants.MakePrintRequest(requestData)
                        )
                    ) { o ->
                        printMsg = ""
                        if (o != null && o.size >= 4) {
                            if (o[3] == Command.NAK) {
                                showToastBox(
                                    Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 NAK 수신"
                                )

                                dialog.dismissDialog()
                                return@__Printer
                            }

                            if (o[3] == Command.ACK) {
                                showToastBox("프린트를 종료하였습니다")
                                dialog.dismissDialog()
                                return@__Printer
                            }

                            // Tested after Command.ACK. It matches only when bytes 1 and 2 are
                            // both 0x01 and byte 3 is 0x06.
                            if (o[1] == 0x01.toByte() && o[2] == 0x01.toByte() && o[3] == 0x06.toByte()) {
                                showToastBox("프린트를 종료하였습니다")
                                dialog.dismissDialog()
                                return@__Printer
                            }


                            // A reply led by Command.PrintSumsung carries its result in byte 4:
                            // 0x30 success, 0x31 paper or cover, 0x32 battery. Anything else is a
                            // generic failure.
                            if (o[3] == Command.PrintSumsung) {
                                if (o[4] == 0x30.toByte()) { // SUCCESS
                                    showToastBox("프린트를 완료하였습니다")
                                    dialog.dismissDialog()
                                } else if (o[4] == 0x31.toByte()) { // PAPER_FAIL
                                    showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                    dialog.dismissDialog()
                                } else if (o[4] == 0x32.toByte()) { // LOW_BATTERY
                                    showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                    dialog.dismissDialog()
                                } else {
                                    showToastBox("프린트를 실패하였습니다")
                                    dialog.dismissDialog()
                                }
                                return@__Printer
                            }

                            // The same index-9 rule as the 0xC6 path applies. A reply shorter than
                            // 10 bytes cannot hold the second frame.
                            if (o.size < 10) {
                                showToastBox(
                                    Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오"
                                )
                                dialog.dismissDialog()
                                return@__Printer
                            }

                            if (o[9] == Command.PrintSumsung) {
                                if (o[10] == 0x30.toByte()) { // SUCCESS
                                    showToastBox("프린트를 완료하였습니다")
                                    dialog.dismissDialog()
                                } else if (o[10] == 0x31.toByte()) { // PAPER_FAIL
                                    showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                    dialog.dismissDialog()
                                } else if (o[10] == 0x32.toByte()) { // LOW_BATTERY
                                    showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                    dialog.dismissDialog()
                                } else {
                                    showToastBox("프린트를 실패하였습니다")
                                    dialog.dismissDialog()
                                }
                            } else {
                                showToastBox(
                                    Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오"
                                )
                                dialog.dismissDialog()
                            }

                        } else {
                            showToastBox(
                                Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오"
                            )
                            dialog.dismissDialog()
                            return@__Printer
                        }
                    }
                }, 1000)
            }
        } else if (Setting.getPreference(
                main2Activity,
                "APPLICATION_PRINT_DEVICE_TYPE"
            ) == Setting.PayDeviceType.CAT.toString()
        ) {
            // The callback treats only "COMPLETE_PRINT" as success. "SHOW" and every other result
            // show the request text with a failure message, and the dialog is dismissed on every
            // call.
            mCatSdk = CatPaymentSdk(main2Activity, Constants.CatPayType.Print, { request, res, dataMaps ->
                if (res == "SHOW") {
                    showToastBox(request + "\n프린트를 실패하였습니다")
                }else if(res == "COMPLETE_PRINT") {
                    showToastBox("프린트를 완료하였습니다")
                } else {
                    showToastBox(request + "\n프린트를 실패하였습니다")
                }
                dialog.dismissDialog()
            })

            mCatSdk.Print(main2Activity, msg, false)

        } else if (Setting.getPreference(
                main2Activity,
                "APPLICATION_PRINT_DEVICE_TYPE"
            ) == Setting.PayDeviceType.LINES.toString()
        )
        {
            // Scans the known devices for a name containing the model string. If several match,
            // the last one wins. Its address is passed to every init and print call below.
            var printDevice : String = ""
            for (mDevices in main2Activity!!.mBravetoPosSdk.mDevicesList) {
                // The list is cast element by element, so an entry that is not a Devices throws
                // ClassCastException.
                val devices = mDevices as Devices
                val strName = devices.name
                if (strName.contains("KMP-C102")) {
                    printDevice = devices.getmAddr()
                }
            }

            // The "null" comparison also rejects an address that reads literally as "null". If no
            // address is found, nothing is sent to any device.
            if(printDevice.isEmpty() || printDevice.isBlank() || printDevice == "" || printDevice == "null") {
                showToastBox("프린트 가능한 제품을 찾지 못했습니다")
                dialog.dismissDialog()
                return
            }

            // Parsed once, before initialisation, so the init callback can send it without parsing
            // again.
            val requestData = Command.BLEPrintParser(msg)
            // initialise the printer first and print only after it answers with ACK
            main2Activity!!.mBravetoPosSdk.__PosInit("99", { initData, initRes ->
                if (initRes == -1) {
                    // One retry is made. Its callback acts only on a second -1 result, which
                    // reports a timeout and closes the dialog.
                    main2Activity!!.mBravetoPosSdk.__PosInit("99", { retryData, retryRes ->
                        if (retryRes == -1) {
                            showToastBox(Command.CommandTIMEOUTNAK(0xA0.toByte()) + "장치 응답 시간 초과")
                            dialog.dismissDialog()
                        }
                    }, printDevice)
                    return@__PosInit
                }
                // Byte 3 of the init reply: 0x15 (NAK) stops here. Only 0x06 (ACK) goes on to
                // printing.
                if (initData[3] == 0x15.toByte()) {
                    dialog.dismissDialog()
                    showToastBox(Command.CommandTIMEOUTNAK(0xA0.toByte()) + "장치 NAK 수신")
                    return@__PosInit
                }
                if (initData[3] == 0x06.toByte()) {
                    // A ret_code of -1 is treated as a timeout. Otherwise the reply uses the same
                    // byte 3 and byte 4 layout as the BLE paths, without the second-frame
                    // fallback.
                    main2Activity!!.mBravetoPosSdk.__USBPrinter(requestData, { o, ret_code ->
                        if (ret_code == -1) {
                            showToastBox(Command.CommandTIMEOUTNAK(0xC6.toByte()) + "장치 응답 시간 초과")
                            dialog.dismissDialog()

                            // After a print timeout the printer is initialised again. If that also
                            // returns -1, the USB connection is released and permission is
                            // requested again, so the next attempt starts on a fresh connection.
                            // ACK and NAK replies to this init take no action.
                            main2Activity!!.mBravetoPosSdk.__PosInit("99", { o1, findVendor ->
                                if (findVendor == -1) {
                                    main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
                                    main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
                                } else {
                                    if (o1[3] == 0x06.toByte()) { // ACK

                                    } else { // NAK

                                    }
                                }
                            }, printDevice)
                            return@__USBPrinter
                        }

                        printMsg = ""
                        // A reply shorter than 4 bytes, or null, is reported as malformed, and the
                        // dialog is closed without a reset.
                        if (o != null && o.size >= 4) {
                            if (o[3] == 0x15.toByte()) {
                                showToastBox(
                                    Command.CommandTIMEOUTNAK(0xC6.toByte()) + "장치 NAK 수신"
                                )
                                dialog.dismissDialog()
                                return@__USBPrinter
                            }
                            if (o[3] == 0xC6.toByte()) {
                                if (o[4] == 0x30.toByte()) { // SUCCESS
                                    showToastBox("프린트를 완료하였습니다")
                                    dialog.dismissDialog()
                                } else if (o[4] == 0x31.toByte()) { // PAPER_FAIL
                                    showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                    dialog.dismissDialog()
                                } else if (o[4] == 0x32.toByte()) { // LOW_BATTERY
                                    showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                    dialog.dismissDialog()
                                } else {
                                    showToastBox("프린트를 실패하였습니다")
                                    dialog.dismissDialog()
                                }

                                // The device is reset after any 0xC6 result, success or failure.
                                // The NAK and malformed-reply paths return without a reset.
                                main2Activity!!.mBravetoPosSdk.DeviceReset()
                            }
                        } else {
                            showToastBox(
                                Command.CommandTIMEOUTNAK(0xC6.toByte()) + "응답데이터 이상. 연결을 확인해 주십시오"
                            )
                            dialog.dismissDialog()
                            return@__USBPrinter
                        }
                    }, printDevice)
                }
            }, printDevice)
        } else {

            // Reached only when the preference matches none of BLE, CAT or LINES. The connection
            // type in g_PayDeviceType then picks the same three routes.
            if (Setting.g_PayDeviceType == Setting.PayDeviceType.BLE) {

                if (Setting.getBleName()
                        .contains("WSP") || Setting.getBleName().contains("WOOSIM")
                ) {

                    try {


                        //----------------------------------------------------
                        // PRINT REQUEST
                        //----------------------------------------------------
                        val requestData = Command.BLEPrintParser(msg)

                        //----------------------------------------------------
                        // PRINT
                        //----------------------------------------------------
                        val baos = ByteArrayOutputStream()

                        baos.write(WoosimCmd.setTextStyle(true, true, false, 1, 1))
                        baos.write(WoosimCmd.setTextAlign(0))


                        if (requestData != null) baos.write(requestData)
                        baos.write(WoosimCmd.printData())


                        // re-initialises the device if the printer does not answer within 7 seconds
                        val countDownTimer = object : CountDownTimer(7000, 1000) {
                            override fun onTick(millisUntilFinished: Long) {}
                            override fun onFinish() {
                                main2Activity!!.mBravetoPosSdk.__BLEDeviceInit(
                                    { o ->
                                        printMsg = ""
                                        if (o != null && o.size >= 4) {
                                            if (o[3] == 0x06.toByte()) {
                                                showToastBox("프린트를 종료하였습니다")
                                                dialog.dismissDialog()
                                            } else {
                                                dialog.dismissDialog()
                                            }
                                        } else {
                                            showToastBox(
                                                Command.CommandTIMEOUTNAK(0xC6.toByte()) + "응답데이터 이상. 연결을 확인해 주십시오"
                                            )
                                            dialog.dismissDialog()
                                        }
                                    },
                                    "99"
                                )
                            }
                        }
                        countDownTimer.start()

                        Handler(Looper.getMainLooper()).postDelayed({

                            //------------------------------------------------------------------------
                            // PRINT WOOSIM
                            //------------------------------------------------------------------------
                            main2Activity!!.mBravetoPosSdk.__Printer(
                                Utils.MakePacket(
                                    0xC6.toByte(),
                                    baos.toByteArray()

                                )
                            ) { o ->
                                countDownTimer.cancel()
                                if (o != null && o.size >= 4) {
                                    // This branch has no separate NAK check. A NAK at byte 3 falls
                                    // through to the result-frame check at index 9.
                                    if (o[3] == 0x06.toByte()) {
                                        showToastBox("프린트를 종료하였습니다")
                                        dialog.dismissDialog()
                                        return@__Printer
                                    }
                                    printMsg = ""
                                    if (o[3] == 0xC6.toByte()) {
                                        if (o[4] == 0x30.toByte()) { // SUCCESS
                                            showToastBox("프린트를 완료하였습니다")
                                            dialog.dismissDialog()
                                        } else if (o[4] == 0x31.toByte()) { // PAPER_FAIL
                                            showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                            dialog.dismissDialog()
                                        } else if (o[4] == 0x32.toByte()) { // LOW_BATTERY
                                            showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                            dialog.dismissDialog()
                                        } else {
                                            showToastBox("프린트를 실패하였습니다")
                                            dialog.dismissDialog()
                                        }
                                        return@__Printer
                                    }

                                    if (o.size < 10) {
                                        showToastBox(
                                            Command.CommandTIMEOUTNAK(0xC6.toByte()) + "응답데이터 이상. 연결을 확인해 주십시오"
                                        )
                                        dialog.dismissDialog()
                                        return@__Printer
                                    }

                                    if (o[9] == 0xC6.toByte()) {
                                        if (o[10] == 0x30.toByte()) { // SUCCESS
                                            showToastBox("프린트를 완료하였습니다")
                                            dialog.dismissDialog()
                                        } else if (o[10] == 0x31.toByte()) { // PAPER_FAIL
                                            showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                            dialog.dismissDialog()
                                        } else if (o[10] == 0x32.toByte()) { // LOW_BATTERY
                                            showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                            dialog.dismissDialog()
                                        } else {
                                            showToastBox("프린트를 실패하였습니다")
                                            dialog.dismissDialog()
                                        }
                                    } else {
                                        // When index 9 does not hold 0xC6, this path shows its own
                                        // "reconnect and retry" message rather than the generic
                                        // malformed-reply text.
                                        showToastBox("프린트 완료 데이터 수신 이상. 재연결 후 다시 시도해 주십시오")
                                        dialog.dismissDialog()
                                    }

                                } else {
                                    showToastBox(
                                        Command.CommandTIMEOUTNAK(0xC6.toByte()) + "응답데이터 이상. 연결을 확인해 주십시오"
                                    )
                                    dialog.dismissDialog()
                                    return@__Printer
                                }
                            }
                        }, 1000)
                    } catch (e1: IOException) {
                        e1.printStackTrace()
                        showToastBox("프린트를 실패하였습니다")
                        dialog.dismissDialog()
                    }
                } else {

                    //----------------------------------------------------
                    // PRINT REQUEST
                    //----------------------------------------------------
                    val requestData = Command.BLEPrintParser(msg)

                    //----------------------------------------------------
                    main2Activity!!.mBravetoPosSdk.__BLEDeviceInit(null, "99")

                    Handler(Looper.getMainLooper()).postDelayed({
                        main2Activity!!.mBravetoPosSdk.__Printer(
                            Utils.MakePacket(
                                Command.PrintSumsung,
                                Constants.MakePrintRequest(requestData)
                            )
                        ) { o ->
                            printMsg = ""
                            if (o != null && o.size >= 4) {
                                if (o[3] == Command.NAK) {
                                    showToastBox(
                                        Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "장치 NAK 수신"
                                    )
                                    dialog.dismissDialog()
                                    return@__Printer
                                }

                                if (o[3] == Command.ACK) {
                                    showToastBox("프린트를 종료하였습니다")
                                    dialog.dismissDialog()
                                    return@__Printer
                                }

                                if (o[1] == 0x01.toByte() && o[2] == 0x01.toByte() && o[3] == 0x06.toByte()) {
                                    showToastBox("프린트를 종료하였습니다")
                                    dialog.dismissDialog()
                                    return@__Printer
                                }


                                if (o[3] == Command.PrintSumsung) {
                                    if (o[4] == 0x30.toByte()) { // SUCCESS
                                        showToastBox("프린트를 완료하였습니다")
                                        dialog.dismissDialog()
                                    } else if (o[4] == 0x31.toByte()) { // PAPER_FAIL
                                        showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                        dialog.dismissDialog()
                                    } else if (o[4] == 0x32.toByte()) { // LOW_BATTERY
                                        showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                        dialog.dismissDialog()
                                    } else {
                                        showToastBox("프린트를 실패하였습니다")
                                        dialog.dismissDialog()
                                    }
                                    return@__Printer
                                }

                                if (o.size < 10) {
                                    showToastBox(
                                        Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오"
                                    )
                                    dialog.dismissDialog()
                                    return@__Printer
                                }

                                if (o[9] == Command.PrintSumsung) {
                                    if (o[10] == 0x30.toByte()) { // SUCCESS
                                        showToastBox("프린트를 완료하였습니다")
                                        dialog.dismissDialog()
                                    } else if (o[10] == 0x31.toByte()) { // PAPER_FAIL
                                        showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                        dialog.dismissDialog()
                                    } else if (o[10] == 0x32.toByte()) { // LOW_BATTERY
                                        showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                        dialog.dismissDialog()
                                    } else {
                                        showToastBox("프린트를 실패하였습니다")
                                        dialog.dismissDialog()
                                    }
                                } else {
                                    showToastBox(
                                        Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오"
                                    )
                                    dialog.dismissDialog()
                                }

                            } else {
                                showToastBox(
                                    Command.CommandTIMEOUTNAK(Command.PrintSumsung) + "응답데이터 이상. 연결을 확인해 주십시오"
                                )
                                dialog.dismissDialog()
                                return@__Printer
                            }
                        }
                    }, 1000)
                }
            } else if(Setting.g_PayDeviceType == Setting.PayDeviceType.CAT){

                mCatSdk = CatPaymentSdk(main2Activity, Constants.CatPayType.Print, { request, res, dataMaps ->
                    if (res == "SHOW") {
                        showToastBox(request + "\n프린트를 실패하였습니다")
                    } else if (res == "COMPLETE_PRINT") {
                        showToastBox("프린트를 완료하였습니다")
                    } else {
                        showToastBox(request + "\n프린트를 실패하였습니다")
                    }
                    dialog.dismissDialog()
                })

                mCatSdk.Print(main2Activity, msg, false)
            } else {
                // Same lookup as the LINES preference branch. The last device whose name matches
                // supplies the address.
                var printDevice : String = ""
                for (mDevices in main2Activity!!.mBravetoPosSdk.mDevicesList) {
                    val devices = mDevices as Devices
                    val strName = devices.name
                    if (strName.contains("KMP-C102")) {
                        printDevice = devices.getmAddr()
                    }
                }

                if(printDevice.isEmpty() || printDevice.isBlank() || printDevice == "" || printDevice == "null") {
                    showToastBox("프린트 가능한 제품을 찾지 못했습니다")
                    dialog.dismissDialog()
                    return
                }

                val requestData = Command.BLEPrintParser(msg)

                // initialise the printer first and print only after it answers with ACK
                main2Activity!!.mBravetoPosSdk.__PosInit("99", { initData, initRes ->
                    if (initRes == -1) {
                        // One retry, as in the preference branch. Only a second -1 closes the
                        // dialog.
                        main2Activity!!.mBravetoPosSdk.__PosInit("99", { retryData, retryRes ->
                            if (retryRes == -1) {
                                showToastBox(Command.CommandTIMEOUTNAK(0xA0.toByte()) + "장치 응답 시간 초과")
                                dialog.dismissDialog()
                            }
                        }, printDevice)
                        return@__PosInit
                    }
                    if (initData[3] == 0x15.toByte()) {
                        showToastBox(Command.CommandTIMEOUTNAK(0xA0.toByte()) + "장치 NAK 수신")
                        dialog.dismissDialog()
                        return@__PosInit
                    }
                    if (initData[3] == 0x06.toByte()) {
                        main2Activity!!.mBravetoPosSdk.__USBPrinter(requestData, { o, ret_code ->
                            if (ret_code == -1) {
                                showToastBox(Command.CommandTIMEOUTNAK(0xC6.toByte()) + "장치 응답 시간 초과")
                                dialog.dismissDialog()

                                main2Activity!!.mBravetoPosSdk.__PosInit("99", { o1, findVendor ->
                                    if (findVendor == -1) {
                                        main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
                                        main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
                                    } else {
                                        if (o1[3] == 0x06.toByte()) { // ACK

                                        } else { // NAK

                                        }
                                    }
                                }, printDevice)
                                return@__USBPrinter
                            }

                            printMsg = ""
                            if (o != null && o.size >= 4) {
                                if (o[3] == 0x15.toByte()) {
                                    showToastBox(
                                        Command.CommandTIMEOUTNAK(0xC6.toByte()) + "장치 NAK 수신"
                                    )
                                    dialog.dismissDialog()
                                    return@__USBPrinter
                                }
                                if (o[3] == 0xC6.toByte()) {
                                    if (o[4] == 0x30.toByte()) { // SUCCESS
                                        showToastBox("프린트를 완료하였습니다")
                                        dialog.dismissDialog()
                                    } else if (o[4] == 0x31.toByte()) { // PAPER_FAIL
                                        showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                        dialog.dismissDialog()
                                    } else if (o[4] == 0x32.toByte()) { // LOW_BATTERY
                                        showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                        dialog.dismissDialog()
                                    } else {
                                        showToastBox("프린트를 실패하였습니다")
                                        dialog.dismissDialog()
                                    }

                                    // Reset after every 0xC6 result, matching the LINES preference
                                    // branch.
                                    main2Activity!!.mBravetoPosSdk.DeviceReset()
                                }
                            } else {
                                showToastBox(
                                    Command.CommandTIMEOUTNAK(0xC6.toByte()) + "응답데이터 이상. 연결을 확인해 주십시오"
                                )
                                dialog.dismissDialog()
                                return@__USBPrinter
                            }
                        }, printDevice)
                    }
                }, printDevice)
            }
        }


    }

}
