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
import com.braveto.androidpos.sdk.Utils
import com.braveto.androidpos.sdk.van.Constants
import com.woosim.printer.WoosimCmd
import java.io.ByteArrayOutputStream
import java.io.IOException

/**
 * Fragment that prints receipt text on the configured printer. The printer is a BLE printer
 * (Woosim or other), a CAT terminal, or a USB printer found by name in mDevicesList.
 */
class ReceiptPointFragment : Fragment() {
    private var main2Activity: Main2Activity? = null
    private var printMsg: String? = null

    // 서브에서 영수증 출력 처리
    fun PrintReceipt(_msg: String) {
        // Shows a progress dialog, sends _msg to the printer and reports the outcome with a toast.
        // Device calls answer through callbacks, so this method returns before printing ends.
        val strMsg = "" + _msg
        // main2Activity must be set before this call; the !! throws when it is null.
        main2Activity!!.let {
            val tempDialogListener = object :
                PrintDialog.DialogBoxListener {
                override fun onResult(_msg: String) {
                    showToastBox(_msg)
                    printMsg = ""
                    // onResult resets the device chosen by the print-type preference. The BLE and
                    // CAT resets run only when Setting.g_PayDeviceType matches as well; the LINES
                    // reset always runs. When the preference matches none of the three,
                    // g_PayDeviceType alone decides.
                    if(Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE") == Setting.PayDeviceType.BLE.toString()){
                        if (Setting.g_PayDeviceType === Setting.PayDeviceType.BLE) {
                            main2Activity!!.mBravetoPosSdk.__BLEDeviceInit(null, "99")
                        }
                    }else if(Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE") == Setting.PayDeviceType.CAT.toString()){
                        if (Setting.g_PayDeviceType === Setting.PayDeviceType.CAT) {
                            mCatSdk!!.Cat_SendCancelCommandE(false)
                        }
                    }else if(Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE") == Setting.PayDeviceType.LINES.toString()) {
                        main2Activity!!.mBravetoPosSdk.DeviceReset()
                    }else{
                        if (Setting.g_PayDeviceType === Setting.PayDeviceType.BLE) {
                            main2Activity!!.mBravetoPosSdk.__BLEDeviceInit(null, "99")
                        } else if (Setting.g_PayDeviceType === Setting.PayDeviceType.CAT) {
                            mCatSdk!!.Cat_SendCancelCommandE(false)
                        } else {
                            main2Activity!!.mBravetoPosSdk.DeviceReset()
                        }
                    }
                }
            }
            // The dialog is shown before any device command is sent. The result callbacks below
            // close it through dismissDialog.
            var printSet = PrintDialog(it, "프린트 중입니다.", 30, tempDialogListener)
            printSet.show()
            try {
                // The APPLICATION_PRINT_DEVICE_TYPE preference picks the printer path: BLE, CAT or
                // LINES. When it names none of them, the fallback below chooses among the same
                // paths by Setting.g_PayDeviceType.
                if (Setting.getPreference(
                        main2Activity,
                        "APPLICATION_PRINT_DEVICE_TYPE"
                    ) == Setting.PayDeviceType.BLE.toString()
                ) {
                    // A BLE name containing "WSP" or "WOOSIM" selects the Woosim command path.
                    // Every other BLE printer gets the parsed text through __BLEPrinter.
                    if (Setting.getBleName().contains("WSP") || Setting.getBleName().contains("WOOSIM")) {
                        var bsData = Command.BLEPrintParser(strMsg)
                        var bos = ByteArrayOutputStream()
                        // Woosim printers get raw Woosim commands around the parsed text. The
                        // order is: text style (true, true, false, 1, 1), alignment 0, the body,
                        // then printData last so it follows the body.
                        bos.write(
                            WoosimCmd.setTextStyle(
                                true,
                                true,
                                false,
                                1, 1
                            )
                        ) //  폰트 크기
                        bos.write(WoosimCmd.setTextAlign(0))
                        // A null parse result writes no body, but the style, alignment and
                        // printData commands are still written.
                        bsData?.let {
                            bos.write(bsData)
                        }
                        bos.write(WoosimCmd.printData())
                        // The timer runs for 7000 ms. Its 1000 ms ticks do nothing, so only
                        // onFinish matters. The print packet is posted 1000 ms after the timer
                        // starts, so the printer gets about 7000 - 1000 = 6000 ms to answer. After
                        // that the BLE device is re-initialised with "99" and the dialog is
                        // closed.
                        val countDownTimer = object : CountDownTimer(7000, 1000) {
                            override fun onTick(millisUntilFinished: Long) {
                            }

                            override fun onFinish() {
                                main2Activity!!.mBravetoPosSdk.__BLEDeviceInit({ it1 ->
                                    printMsg = ""
                                    // ACK at byte 3 of the init reply shows "print ended"; any
                                    // other reply of 4 or more bytes closes the dialog silently. A
                                    // null or shorter reply is reported as a bad response.
                                    if (it1 != null && it1.size >= 4) {
                                        if (it1[3] == 0x06.toByte()) {
                                            showToastBox("프린트를 종료하였습니다")
                                            printSet.dismissDialog()
                                        }else{
                                            printSet.dismissDialog()
                                        }
                                    }else{
                                        showToastBox(
                                            Command.CommandTIMEOUTNAK(0xC6.toByte()) + "응답데이터 이상. 연결을 확인해 주십시오")
                                        printSet.dismissDialog()
                                    }
                                }, "99")
                            }
                        }.start()

                        Handler(
                            Looper.getMainLooper()
                        ).postDelayed({
                            // The Woosim bytes are wrapped by Utils.MakePacket with command 0xC6.
                            // The printer returns that same byte at offset 3 when it reports a
                            // result.
                            main2Activity!!.mBravetoPosSdk.__Printer(
                                Utils.MakePacket(
                                    0xC6.toByte(),
                                    bos.toByteArray()
                                )
                            ) {
                                // Any reply, even a malformed one, cancels the 7-second fallback.
                                // This keeps onFinish from re-initialising the device after a
                                // result has already been handled.
                                countDownTimer.cancel()
                                if (it != null && it.size >= 4) {
                                    // Byte 3 of a reply is the response code: 0x06 (ASCII ACK),
                                    // 0x15 (ASCII NAK), or 0xC6 for a print result whose byte 4 is
                                    // an ASCII digit.
                                    val resCode = it[3]
                                    if (resCode == 0x15.toByte()) {
                                        showToastBox(Command.CommandTIMEOUTNAK(0xC6.toByte()) + "장치 NAK 수신")
                                        printSet.dismissDialog()
                                    } else if (resCode == 0x06.toByte()) {
                                        showToastBox("프린트를 종료하였습니다")
                                        printSet.dismissDialog()
                                    } else {
                                        printMsg = ""
                                        if (resCode == 0xC6.toByte()) {
                                            val resultCode = it[4]
                                            // Result digits: '0' printed, '1' paper out or cover
                                            // open, '2' low battery. Any other value is a generic
                                            // print failure.
                                            if (resultCode == '0'.toByte()) {
                                                showToastBox("프린트를 완료하였습니다")
                                                printSet.dismissDialog()
                                            } else if (resultCode == '1'.toByte()) {
                                                showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                                printSet.dismissDialog()
                                            } else if (resultCode == '2'.toByte()) {
                                                showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                                printSet.dismissDialog()
                                            } else {
                                                showToastBox("프린트를 실패하였습니다")
                                                printSet.dismissDialog()
                                            }

                                        } else {
                                            // A reply shorter than 10 bytes cannot hold the second
                                            // frame's command byte at offset 9. It is reported as
                                            // a bad response and the callback returns early.
                                            if(it.size < 10) {
                                                showToastBox(Command.CommandTIMEOUTNAK(0xC6.toByte()) + "응답데이터 이상. 연결을 확인해 주십시오")
                                                printSet.dismissDialog()
                                                return@__Printer
                                            }
                                            // When byte 3 is neither ACK, NAK nor 0xC6, the reply
                                            // is read as a 6-byte leading frame followed by the
                                            // result frame. That moves the command byte from
                                            // offset 3 to 3 + 6 = 9 and the result digit from
                                            // offset 4 to 4 + 6 = 10.
                                            val resCode2 = it[9]
                                            // 일부 NAK+ACK 데이터 수신되는 기기/전문 대응
                                            if (resCode2 == 0xC6.toByte()) {
                                                val resultCode2 = it[10]
                                                if (resultCode2 == '0'.toByte()) {
                                                    showToastBox("프린트를 완료하였습니다")
                                                    printSet.dismissDialog()
                                                } else if (resultCode2 == '1'.toByte()) {
                                                    showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                                    printSet.dismissDialog()
                                                } else if (resultCode2 == '2'.toByte()) {
                                                    showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                                    printSet.dismissDialog()
                                                } else {
                                                    showToastBox("프린트를 실패하였습니다")
                                                    printSet.dismissDialog()
                                                }
                                            }
                                        }

                                    }
                                } else {
                                    showToastBox(Command.CommandTIMEOUTNAK(0xC6.toByte()) + "응답데이터 이상. 연결을 확인해 주십시오")
                                    printSet.dismissDialog()
                                }
                            }
                        }, 1000)
                    } else {
                        var bsData = Command.BLEPrintParser(strMsg)
                        // The device is initialised with "99" first. The print data goes out 1000
                        // ms later on the main looper, so the two commands are not sent back to
                        // back.
                        main2Activity!!.mBravetoPosSdk.__BLEDeviceInit(null, "99")
                        Handler(
                            Looper.getMainLooper()
                        ).postDelayed({
                            main2Activity!!.mBravetoPosSdk.__BLEPrinter(bsData) { bs, flag ->
                                bs?.let {
                                    if (it.size >= 4) {
                                        if (it[3] == 0x06.toByte()) {
                                            showToastBox("프린트를 종료하였습니다")
                                        }
                                    }
                                    printSet.dismissDialog()
                                }
                            }
                        }, 1000)
                    }
                } else if(Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE") == Setting.PayDeviceType.CAT.toString()) {
                    // The CAT SDK instance is kept in mCatSdk so the dialog's onResult can call
                    // Cat_SendCancelCommandE on the same object.
                    mCatSdk = CatPaymentSdk(
                        main2Activity, Constants.CatPayType.Print,
                        SerialInterface.CatPaymentListener { _msg, _type, _ ->
                            if(_type == "SHOW"){
                                showToastBox("$_msg\n프린트를 실패하였습니다")
                            }else if(_type == "COMPLETE_PRINT"){
                                showToastBox("프린트를 완료하였습니다")
                            }else{
                                showToastBox("$_msg\n프린트를 실패하였습니다")
                            }
                            printSet.dismissDialog()
                        })
                    mCatSdk.Print(main2Activity, strMsg, false)

                } else if(Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE") == Setting.PayDeviceType.LINES.toString()) {
                    var deviceAddr = ""
                    // Every device whose name contains "KMP-C102" overwrites deviceAddr, so the
                    // last match in mDevicesList wins. With no match the address stays empty.
                    for(n in main2Activity!!.mBravetoPosSdk.mDevicesList){
                        val devices = n as Devices
                        if(devices.name.contains("KMP-C102")){
                            deviceAddr = devices.getmAddr()
                        }
                    }

                    // Empty, blank and the literal text "null" all count as no address. They fall
                    // through to the "no printable product" message.
                    if(deviceAddr.length > 0 && !deviceAddr.isBlank() && deviceAddr != "" && deviceAddr != "null"){
                        var bsData = Command.BLEPrintParser(strMsg)

                        // An init result of -1 triggers one more __PosInit with the same "99" and
                        // address. The retry goes on to print only when its reply has ACK at byte
                        // 3.
                        main2Activity!!.mBravetoPosSdk.__PosInit("99", { it1,int1 ->
                            if(int1 == -1){
                                //포스 초기화 우선 진행
                                main2Activity!!.mBravetoPosSdk.__PosInit("99", { it2,int2 ->
                                    //포스 초기화 응답
                                    if(int2 != -1) {
                                        // Byte 3 of the init reply gates printing. ACK starts
                                        // __USBPrinter; NAK closes the dialog and reports a NAK.
                                        var resCode = it2[3]
                                        if (resCode == 0x06.toByte()) {
                                            //usb연결 프린터 프린트 실행
                                            main2Activity!!.mBravetoPosSdk.__USBPrinter(bsData, { bs, flag ->
                                                printMsg = ""
                                                bs?.let {
                                                    if (it.size >= 4) {
                                                        val resCode = it[3]
                                                        if (resCode == 0x15.toByte()) {
                                                            showToastBox(Command.CommandTIMEOUTNAK(0xC6.toByte()) + "장치 NAK 수신")
                                                            printSet.dismissDialog()
                                                        } else if (resCode == 0xC6.toByte()) {
                                                            val resultCode = it[4]
                                                            if (resultCode == '0'.toByte()) {
                                                                showToastBox("프린트를 완료하였습니다")
                                                                printSet.dismissDialog()
                                                            } else if (resultCode == '1'.toByte()) {
                                                                showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                                                printSet.dismissDialog()
                                                            } else if (resultCode == '2'.toByte()) {
                                                                showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                                                printSet.dismissDialog()
                                                            } else {
                                                                showToastBox("프린트를 실패하였습니다")
                                                                printSet.dismissDialog()
                                                            }
                                                            // The device is reset after any result frame,
                                                            // whatever the digit. ACK or NAK replies at byte 3
                                                            // skip the reset.
                                                            main2Activity!!.mBravetoPosSdk.DeviceReset()
                                                        }
                                                    } else {
                                                        showToastBox(Command.CommandTIMEOUTNAK(0xC6.toByte()) + "응답데이터 이상. 연결을 확인해 주십시오")
                                                        printSet.dismissDialog()
                                                    }
                                                }
                                            }, deviceAddr)

                                        } else if (resCode == 0x15.toByte()) {

                                            printSet.dismissDialog()
                                            // Init failures pass 0xA0 to CommandTIMEOUTNAK, while
                                            // print failures pass 0xC6.
                                            showToastBox(Command.CommandTIMEOUTNAK(0xA0.toByte()) + "장치 NAK 수신")

                                        }
                                    }
                                },deviceAddr)
                            }else {
                                var resCode = it1[3]

                                if (resCode == 0x15.toByte()) {
                                    printSet.dismissDialog()
                                    showToastBox(Command.CommandTIMEOUTNAK(0xA0.toByte()) + "장치 NAK 수신")
                                } else if(resCode == 0x06.toByte()) {
                                    //usb연결 프린터 프린트 실행
                                    main2Activity!!.mBravetoPosSdk.__USBPrinter(
                                        bsData,
                                        { bs, flag ->
                                            if(flag == -1){
                                                // -1 timeout 발생 비정상 처리
                                                showToastBox(Command.CommandTIMEOUTNAK(0xC6.toByte()) + "장치 응답 시간 초과")
                                                printSet.dismissDialog()
                                                // After a print timeout the POS is initialised
                                                // again. If that init also returns -1, the USB link
                                                // is released and device permission is requested
                                                // again. ACK and NAK replies to this init trigger
                                                // nothing further.
                                                main2Activity!!.mBravetoPosSdk.__PosInit("99",{  it,int->
                                                    if(int == -1){
                                                        main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
                                                        main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
                                                    }else{
                                                        var resCode = it[3]
                                                        if(resCode == 0x06.toByte()) {

                                                        }else if(resCode == 0x15.toByte()) {

                                                        }
                                                    }
                                                },deviceAddr)
                                            }else {
                                                printMsg = ""
                                                if (bs != null && bs.size >= 4) {
                                                    var resCode = bs[3]
                                                    // Flag -1 has been handled above, so byte 3 follows
                                                    // the same NAK / 0xC6 rules as the other print
                                                    // replies.
                                                    if (resCode == 0x15.toByte()) {
                                                        showToastBox(Command.CommandTIMEOUTNAK(0xC6.toByte()) + "장치 NAK 수신")
                                                        printSet.dismissDialog()
                                                    } else if (bs[3] == 0xC6.toByte()) {
                                                        val resultCode = bs[4]
                                                        if (resultCode == '0'.toByte()) {
                                                            showToastBox("프린트를 완료하였습니다")
                                                            printSet.dismissDialog()
                                                        } else if (resultCode == '1'.toByte()) {
                                                            showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                                            printSet.dismissDialog()
                                                        } else if (resultCode == '2'.toByte()) {
                                                            showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                                            printSet.dismissDialog()
                                                        } else {
                                                            showToastBox("프린트를 실패하였습니다")
                                                            printSet.dismissDialog()
                                                        }
                                                        // Reset happens after every 0xC6 result frame,
                                                        // success or failure.
                                                        main2Activity!!.mBravetoPosSdk.DeviceReset()
                                                    }
                                                } else {
                                                    showToastBox(Command.CommandTIMEOUTNAK(0xC6.toByte()) + "응답데이터 이상. 연결을 확인해 주십시오")
                                                    printSet.dismissDialog()
                                                }
                                            }
                                        }, deviceAddr)
                                }
                            }
                        },deviceAddr)
                    }else{
                        showToastBox("프린트 가능한 제품을 찾지 못했습니다")
                        printSet.dismissDialog()
                    }

                }else {
                    // Fallback keyed on Setting.g_PayDeviceType. The USB path is the final else
                    // here, so any type other than BLE or CAT reaches it.
                    if (Setting.g_PayDeviceType === Setting.PayDeviceType.BLE) {
                        if (Setting.getBleName().contains("WSP") || Setting.getBleName()
                                .contains("WOOSIM")
                        ) {
                            var bsData = Command.BLEPrintParser(strMsg)
                            var bos = ByteArrayOutputStream()
                            bos.write(
                                WoosimCmd.setTextStyle(
                                    true,
                                    true,
                                    false,
                                    1, 1
                                )
                            ) // 폰트 크기
                            bos.write(WoosimCmd.setTextAlign(0))
                            bsData?.let {
                                bos.write(bsData)
                            }
                            bos.write(WoosimCmd.printData())

                            val countDownTimer = object : CountDownTimer(7000, 1000) {
                                override fun onTick(millisUntilFinished: Long) {
                                }

                                override fun onFinish() {
                                    // Same 7000 ms fallback as the preference-driven Woosim path:
                                    // it runs only when no print reply cancels the timer first.
                                    main2Activity!!.mBravetoPosSdk.__BLEDeviceInit({ it1 ->
                                        printMsg = ""
                                        if (it1 != null && it1.size >= 4) {
                                            if (it1[3] == 0x06.toByte()) {
                                                showToastBox("프린트를 종료하였습니다")
                                                printSet.dismissDialog()
                                            }else{
                                                printSet.dismissDialog()
                                            }
                                        }else{
                                            showToastBox(Command.CommandTIMEOUTNAK(0xC6.toByte()) + "응답데이터 이상. 연결을 확인해 주십시오")
                                            printSet.dismissDialog()
                                        }
                                    }, "99")
                                }
                            }.start()

                            Handler(
                                Looper.getMainLooper()
                            ).postDelayed({
                                main2Activity!!.mBravetoPosSdk.__Printer(
                                    Utils.MakePacket(
                                        0xC6.toByte(),
                                        bos.toByteArray()
                                    )
                                ) {
                                    countDownTimer.cancel()
                                    if (it != null && it.size >= 4) {
                                        // In this path a NAK at byte 3 has no branch of its own.
                                        // It falls through to the two-frame check at offset 9.
                                        val resCode = it[3]
                                        if (resCode == 0x06.toByte()) {
                                            showToastBox("프린트를 종료하였습니다")
                                            printSet.dismissDialog()
                                        } else {
                                            printMsg = ""
                                            if (resCode == 0xC6.toByte()) {
                                                val resultCode = it[4]
                                                if (resultCode == '0'.toByte()) {
                                                    showToastBox("프린트를 완료하였습니다")
                                                    printSet.dismissDialog()
                                                } else if (resultCode == '1'.toByte()) {
                                                    showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                                    printSet.dismissDialog()
                                                } else if (resultCode == '2'.toByte()) {
                                                    showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                                    printSet.dismissDialog()
                                                } else {
                                                    showToastBox("프린트를 실패하였습니다")
                                                    printSet.dismissDialog()
                                                }

                                            } else {
                                                // A reply shorter than 10 bytes cannot reach offset
                                                // 9, so it is reported as a bad response before any
                                                // indexing.
                                                if(it.size < 10) {
                                                    showToastBox(Command.CommandTIMEOUTNAK(0xC6.toByte()) + "응답데이터 이상. 연결을 확인해 주십시오")
                                                    printSet.dismissDialog()
                                                    return@__Printer
                                                }
                                                // Same two-frame layout as the preference-driven
                                                // path: the command byte is at 3 + 6 = 9 and the
                                                // result digit at 10.
                                                val resCode2 = it[9]
                                                // 일부 NAK+ACK 데이터 수신되는 기기/전문 대응
                                                if (resCode2 == 0xC6.toByte()) {
                                                    val resultCode2 = it[10]
                                                    if (resultCode2 == '0'.toByte()) {
                                                        showToastBox("프린트를 완료하였습니다")
                                                        printSet.dismissDialog()
                                                    } else if (resultCode2 == '1'.toByte()) {
                                                        showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                                        printSet.dismissDialog()
                                                    } else if (resultCode2 == '2'.toByte()) {
                                                        showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                                        printSet.dismissDialog()
                                                    } else {
                                                        showToastBox("프린트를 실패하였습니다")
                                                        printSet.dismissDialog()
                                                    }
                                                } else {
                                                    // Any command byte other than 0xC6 at offset 9 is
                                                    // reported as a bad completion reply, and the dialog
                                                    // is closed.
                                                    showToastBox("프린트 완료 데이터 수신 이상. 재연결 후 다시 시도해 주십시오")
                                                    printSet.dismissDialog()
                                                }
                                            }
                                        }
                                    } else {
                                        showToastBox(Command.CommandTIMEOUTNAK(0xC6.toByte()) + "응답데이터 이상. 연결을 확인해 주십시오")
                                        printSet.dismissDialog()
                                    }
                                }
                            }, 1000)
                        } else {
                            var bsData = Command.BLEPrintParser(strMsg)
                            // The BLE device is initialised with "99" first, and the print data is
                            // sent 1000 ms later on the main looper.
                            main2Activity!!.mBravetoPosSdk.__BLEDeviceInit(null, "99")
                            Handler(
                                Looper.getMainLooper()
                            ).postDelayed({
                                main2Activity!!.mBravetoPosSdk.__BLEPrinter(bsData) { bs, flag ->
                                    bs?.let {
                                        if (it.size >= 4) {
                                            if (it[3] == 0x06.toByte()) {
                                                showToastBox("프린트를 종료하였습니다")
                                            }
                                        }
                                        printSet.dismissDialog()
                                    }
                                }
                            }, 1000)
                        }
                    } else if (Setting.g_PayDeviceType === Setting.PayDeviceType.CAT) {
                        // Kept in mCatSdk so the dialog's onResult can cancel through the same
                        // instance.
                        mCatSdk = CatPaymentSdk(
                            main2Activity, Constants.CatPayType.Print,
                            SerialInterface.CatPaymentListener { _msg, _type, _ ->
                                if(_type == "SHOW"){
                                    showToastBox("$_msg\n프린트를 실패하였습니다")
                                }else if(_type == "COMPLETE_PRINT"){
                                    showToastBox("프린트를 완료하였습니다")
                                }else{
                                    showToastBox("$_msg\n프린트를 실패하였습니다")
                                }
                                printSet.dismissDialog()
                            })
                        mCatSdk.Print(main2Activity, strMsg, false)

                    } else {
                        var deviceAddr = ""
                        for (n in main2Activity!!.mBravetoPosSdk.mDevicesList) {
                            val devices = n as Devices
                            if (devices.name.contains("KMP-C102")) {
                                deviceAddr = devices.getmAddr()
                            }
                        }

                        // Same address rule as the LINES path: empty, blank or the literal text
                        // "null" means no KMP-C102 printer was found.
                        if (deviceAddr.isNotEmpty() && deviceAddr.isNotBlank() && deviceAddr != "" && deviceAddr != "null") {
                            var bsData = Command.BLEPrintParser(strMsg)

                            // Same init-then-print chain as the LINES path. A first init of -1 is
                            // retried once, and printing starts only on ACK at byte 3.
                            main2Activity!!.mBravetoPosSdk.__PosInit("99", { it1, int1 ->
                                if (int1 == -1) {
                                    //포스 초기화 우선 진행
                                    main2Activity!!.mBravetoPosSdk.__PosInit("99", { it2, int2 ->
                                        //포스 초기화 응답
                                        if (int2 != -1) {
                                            var resCode = it2[3]
                                            if (resCode == 0x06.toByte()) {
                                                //usb연결 프린터 프린트 실행
                                                main2Activity!!.mBravetoPosSdk.__USBPrinter(bsData, { bs, flag ->
                                                    printMsg = ""
                                                    bs?.let {
                                                        if (it.size >= 4) {
                                                            val resCode = it[3]
                                                            if (resCode == 0x15.toByte()) {
                                                                showToastBox(Command.CommandTIMEOUTNAK(0xC6.toByte()) + "장치 NAK 수신")
                                                                printSet.dismissDialog()
                                                            } else if (resCode == 0xC6.toByte()) {
                                                                val resultCode = it[4]
                                                                if (resultCode == '0'.toByte()) {
                                                                    showToastBox("프린트를 완료하였습니다")
                                                                    printSet.dismissDialog()
                                                                } else if (resultCode == '1'.toByte()) {
                                                                    showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                                                    printSet.dismissDialog()
                                                                } else if (resultCode == '2'.toByte()) {
                                                                    showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                                                    printSet.dismissDialog()
                                                                } else {
                                                                    showToastBox("프린트를 실패하였습니다")
                                                                    printSet.dismissDialog()
                                                                }
                                                                main2Activity!!.mBravetoPosSdk.DeviceReset()
                                                            }
                                                        } else {
                                                            showToastBox(Command.CommandTIMEOUTNAK(0xC6.toByte()) + "응답데이터 이상. 연결을 확인해 주십시오")
                                                            printSet.dismissDialog()
                                                        }
                                                    }
                                                }, deviceAddr)

                                            } else if (resCode == 0x15.toByte()) {

                                                printSet.dismissDialog()
                                                showToastBox(Command.CommandTIMEOUTNAK(0xA0.toByte()) + "장치 NAK 수신")

                                            }
                                        }
                                    }, deviceAddr)
                                } else {
                                    // Byte 3 of the init reply decides the next step. NAK is
                                    // reported against 0xA0; ACK starts the USB print.
                                    var resCode = it1[3]

                                    if (resCode == 0x15.toByte()) {
                                        showToastBox(Command.CommandTIMEOUTNAK(0xA0.toByte()) + "장치 NAK 수신")
                                        printSet.dismissDialog()
                                    } else if (resCode == 0x06.toByte()) {
                                        //usb연결 프린터 프린트 실행
                                        main2Activity!!.mBravetoPosSdk.__USBPrinter(
                                            bsData,
                                            { bs, flag ->
                                                if(flag == -1){
                                                    // -1 timeout 발생 비정상 처리
                                                    showToastBox(Command.CommandTIMEOUTNAK(0xC6.toByte()) + "장치 응답 시간 초과")
                                                    printSet.dismissDialog()
                                                    // After a print timeout the POS is initialised
                                                    // again. A second -1 releases the USB link and
                                                    // requests device permission again.
                                                    main2Activity!!.mBravetoPosSdk.__PosInit("99",{  it,int->
                                                        if(int == -1){
                                                            main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
                                                            main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
                                                        }else{
                                                            var resCode = it[3]
                                                            if(resCode == 0x06.toByte()) {

                                                            }else if(resCode == 0x15.toByte()) {

                                                            }
                                                        }
                                                    },deviceAddr)
                                                }else {
                                                    printMsg = ""
                                                    if (bs != null && bs.size >= 4) {
                                                        var resCode = bs[3]
                                                        if (resCode == 0x15.toByte()) {
                                                            showToastBox(Command.CommandTIMEOUTNAK(0xC6.toByte()) + "장치 NAK 수신")
                                                            printSet.dismissDialog()
                                                        } else if (bs[3] == 0xC6.toByte()) {
                                                            val resultCode = bs[4]
                                                            if (resultCode == '0'.toByte()) {
                                                                showToastBox("프린트를 완료하였습니다")
                                                                printSet.dismissDialog()
                                                            } else if (resultCode == '1'.toByte()) {
                                                                showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                                                printSet.dismissDialog()
                                                            } else if (resultCode == '2'.toByte()) {
                                                                showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                                                printSet.dismissDialog()
                                                            } else {
                                                                showToastBox("프린트를 실패하였습니다")
                                                                printSet.dismissDialog()
                                                            }
                                                            // The device is reset after every 0xC6 result frame,
                                                            // whatever the result digit.
                                                            main2Activity!!.mBravetoPosSdk.DeviceReset()
                                                        }
                                                    } else {
                                                        showToastBox(Command.CommandTIMEOUTNAK(0xC6.toByte()) + "응답데이터 이상. 연결을 확인해 주십시오")
                                                        printSet.dismissDialog()
                                                    }
                                                }
                                            }, deviceAddr)
                                    }
                                }
                            }, deviceAddr)
                        } else {
                            showToastBox("프린트 가능한 제품을 찾지 못했습니다")
                            printSet.dismissDialog()
                        }
                    }
                }
            } catch (ex: IOException) {
                // This catch covers only synchronous code. OutputStream.write(ByteArray) declares
                // IOException, and ByteArrayOutputStream inherits it. Exceptions thrown later
                // inside delayed or device callbacks do not reach this catch.
                ex.printStackTrace()
                showToastBox("프린트를 실패하였습니다")
                printSet.dismissDialog()
            }
        }
    }

}
