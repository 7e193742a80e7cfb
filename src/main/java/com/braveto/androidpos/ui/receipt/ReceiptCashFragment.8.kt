package com.braveto.androidpos.ui.receipt

import androidx.fragment.app.Fragment
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.PrintDialog
import com.braveto.androidpos.sdk.Command

class ReceiptCashFragment : Fragment() {

    /**
     * Must be set before any print method runs. Every SDK call goes through it with !!.
     */
    private var main2Activity: Main2Activity? = null	// main 참조용 변수	// Reference variable for main activity
    private var printMsg: String? = null	//출력 결과 반환값	// Printing result return value

    /**
     * Sends inData through the SDK's __Printer and maps the single reply to a toast. Unlike the
     * USB path, there is no timeout branch and no DeviceReset.
     */
    private fun printFirstStage(reCashFragment: ReceiptCashFragment, inData : ByteArray, mDialogPrint: PrintDialog ) {
        reCashFragment.main2Activity!!.mBravetoPosSdk.__Printer(inData, { outData ->
            /*응답결과 처리부분*/
            if (outData != null && outData!!.size >= 4) {
                // Byte 3 of the reply is its kind. 0x15 is a NAK, shown with the 0xC6 prefix from
                // CommandTIMEOUTNAK.
                if (outData!![3] == 0x15.toByte()) {
                    reCashFragment.showToastBox((Command.CommandTIMEOUTNAK(0xC6.toByte()) + "장치 NAK 수신"))
                    mDialogPrint.dismissDialog()
                    return@__Printer
                }
                // printMsg is cleared only once the reply has passed the length and NAK checks.
                reCashFragment.printMsg = ""
                // A 0xC6 reply carries the print result in byte 4: 0x30 done, 0x31 no paper or
                // cover open, 0x32 low battery, and anything else is a general failure. Every
                // branch dismisses the dialog.
                if (outData!![3] == 0xC6.toByte()) {
                    if (outData!![4] == 0x30.toByte()) {
                        reCashFragment.showToastBox("프린트를 완료하였습니다")
                        mDialogPrint.dismissDialog()
                    } else if (outData!![4] == 0x31.toByte()) {
                        reCashFragment.showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                        mDialogPrint.dismissDialog()
                    }else if (outData!![4] == 0x32.toByte()) {
                        reCashFragment.showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                        mDialogPrint.dismissDialog()
                    }
                    else {
                        reCashFragment.showToastBox("프린트를 실패하였습니다")
                        mDialogPrint.dismissDialog()
                    }
                }
            } else {
                // A null reply or one shorter than 4 bytes is treated as a broken link.
                reCashFragment.showToastBox((Command.CommandTIMEOUTNAK(0xC6.toByte()) + "응답데이터 이상. 연결을 확인해 주십시오"))
                mDialogPrint.dismissDialog()
            }
        })
    }

    /**
     * Handles the reply to the first USB request. It chains the USB print and, on a print timeout,
     * a device init. Each nested callback reuses the outer dialog and devaddr.
     */
    private fun handleUsbStageResponse(reCashFragment: ReceiptCashFragment, mDialogPrint: PrintDialog, inData: ByteArray, devaddr : String, outData : ByteArray, outDataLen : Int) {
        /*응답결과 처리부분*/
        if (outDataLen == -1) {
            // An outDataLen of -1 marks a timeout. The code byte given to CommandTIMEOUTNAK names
            // the stage: 0xA0 for this first reply and 0xC6 for the print reply. The USB link is
            // released and permission asked again before returning.
            reCashFragment.showToastBox((Command.CommandTIMEOUTNAK(0xA0.toByte()) + "장치 응답 시간 초과"))
            mDialogPrint.dismissDialog()
            reCashFragment.main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
            reCashFragment.main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
            return
        }

        // The first reply is read from byte 3, the reply kind, with no length check, so outData
        // must hold at least 4 bytes whenever outDataLen is not -1.
        if (outData!![3] == 0x15.toByte()) {
            reCashFragment.showToastBox((Command.CommandTIMEOUTNAK(0xA0.toByte()) + "장치 NAK 수신"))
            mDialogPrint.dismissDialog()
            return
        }
        if (outData!![3] == 0x06.toByte()) {
            // Only an ACK (0x06) at byte 3 of this first reply leads on to sending the print data
            // over USB to the same devaddr.
            reCashFragment.main2Activity!!.mBravetoPosSdk.__USBPrinter(inData, { outData, outDataLen ->
                /*응답결과 처리부분*/
                if (outDataLen == -1) {
                    reCashFragment.showToastBox((Command.CommandTIMEOUTNAK(0xC6.toByte()) + "장치 응답 시간 초과"))
                    mDialogPrint.dismissDialog()
                    // After a print timeout, a "99" init is sent to the same device. If that also
                    // times out, the USB link is released. Its ACK needs no further action, since
                    // the timeout toast has already been shown.
                    reCashFragment.main2Activity!!.mBravetoPosSdk.__PosInit("99", { outData, outDataLen ->
                        /*응답결과 처리부분*/
                        if (outDataLen == -1) {
                            reCashFragment.main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
                            reCashFragment.main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
                            return@__PosInit
                        }
                        if (outData!![3] == 0x06.toByte()) {
                            return@__PosInit
                        }
                    }, arrayOf(devaddr))
                    return@__USBPrinter
                }
                reCashFragment.printMsg = ""
                if (outData != null && outData!!.size >= 4) {
                    if (outData!![3] == 0x15.toByte()) {
                        reCashFragment.showToastBox((Command.CommandTIMEOUTNAK(0xC6.toByte()) + "장치 NAK 수신"))
                        mDialogPrint.dismissDialog()
                        return@__USBPrinter
                    }
                    if (outData!![3] == 0xC6.toByte()) {
                        if (outData!![4] == 0x30.toByte()) {
                            reCashFragment.showToastBox("프린트를 완료하였습니다")
                            mDialogPrint.dismissDialog()
                        } else if (outData!![4] == 0x31.toByte()) {
                            reCashFragment.showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                            mDialogPrint.dismissDialog()
                        }else if (outData!![4] == 0x32.toByte()) {
                            reCashFragment.showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                            mDialogPrint.dismissDialog()
                        }
                        else {
                            reCashFragment.showToastBox("프린트를 실패하였습니다")
                            mDialogPrint.dismissDialog()
                        }
                        // DeviceReset runs after any 0xC6 print result, success or failure, but
                        // not after a NAK, a timeout or a short reply.
                        reCashFragment.main2Activity!!.mBravetoPosSdk.DeviceReset()
                    }
                } else {
                    reCashFragment.showToastBox((Command.CommandTIMEOUTNAK(0xC6.toByte()) + "응답데이터 이상. 연결을 확인해 주십시오"))
                    mDialogPrint.dismissDialog()
                }
            }, arrayOf(devaddr))
        }
    }

    /**
     * Same reply handling as printFirstStage. Keep the two in step.
     */
    private fun printFallback(reCashFragment: ReceiptCashFragment, inData: ByteArray, mDialogPrint: PrintDialog) {
        reCashFragment.main2Activity!!.mBravetoPosSdk.__Printer(inData, { outData ->
            if (outData != null && outData!!.size >= 4) {
                if (outData!![3] == 0x15.toByte()) {
                    reCashFragment.showToastBox((Command.CommandTIMEOUTNAK(0xC6.toByte()) + "장치 NAK 수신"))
                    mDialogPrint.dismissDialog()
                    return@__Printer
                }
                reCashFragment.printMsg = ""
                if (outData!![3] == 0xC6.toByte()) {
                    if (outData!![4] == 0x30.toByte()) {
                        reCashFragment.showToastBox("프린트를 완료하였습니다")
                        mDialogPrint.dismissDialog()
                    } else if (outData!![4] == 0x31.toByte()) {
                        reCashFragment.showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                        mDialogPrint.dismissDialog()
                    }else if (outData!![4] == 0x32.toByte()) {
                        reCashFragment.showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                        mDialogPrint.dismissDialog()
                    }
                    else {
                        reCashFragment.showToastBox("프린트를 실패하였습니다")
                        mDialogPrint.dismissDialog()
                    }
                }
            } else {
                reCashFragment.showToastBox((Command.CommandTIMEOUTNAK(0xC6.toByte()) + "응답데이터 이상. 연결을 확인해 주십시오"))
                mDialogPrint.dismissDialog()
            }
        })
    }

    /**
     * Same steps and result codes as handleUsbStageResponse. A change to the reply bytes or
     * messages must be made in both.
     */
    private fun handleFallbackStageResponse(reCashFragment: ReceiptCashFragment, mDialogPrint: PrintDialog, inData: ByteArray, devaddr : String, outData : ByteArray, outDataLen : Int) {
        /*응답결과 처리부분*/
        if (outDataLen == -1) {
            reCashFragment.showToastBox((Command.CommandTIMEOUTNAK(0xA0.toByte()) + "장치 응답 시간 초과"))
            mDialogPrint.dismissDialog()
            reCashFragment.main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
            reCashFragment.main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
            return
        }
        if (outData!![3] == 0x15.toByte()) {
            reCashFragment.showToastBox((Command.CommandTIMEOUTNAK(0xA0.toByte()) + "장치 NAK 수신"))
            mDialogPrint.dismissDialog()
            return
        }
        if (outData!![3] == 0x06.toByte()) {
            reCashFragment.main2Activity!!.mBravetoPosSdk.__USBPrinter(inData, { outData, outDataLen ->
                /*응답결과 처리부분*/
                if (outDataLen == -1) {
                    reCashFragment.showToastBox((Command.CommandTIMEOUTNAK(0xC6.toByte()) + "장치 응답 시간 초과"))
                    mDialogPrint.dismissDialog()
                    reCashFragment.main2Activity!!.mBravetoPosSdk.__PosInit("99", { outData, outDataLen ->
                        /*응답결과 처리부분*/
                        if (outDataLen == -1) {
                            reCashFragment.main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
                            reCashFragment.main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
                            return@__PosInit
                        }
                        if (outData!![3] == 0x06.toByte()) {
                            return@__PosInit
                        }
                    }, arrayOf(devaddr))
                    return@__USBPrinter
                }
                reCashFragment.printMsg = ""
                if (outData != null && outData!!.size >= 4) {
                    if (outData!![3] == 0x15.toByte()) {
                        reCashFragment.showToastBox((Command.CommandTIMEOUTNAK(0xC6.toByte()) + "장치 NAK 수신"))
                        mDialogPrint.dismissDialog()
                        return@__USBPrinter
                    }
                    if (outData!![3] == 0xC6.toByte()) {
                        if (outData!![4] == 0x30.toByte()) {
                            reCashFragment.showToastBox("프린트를 완료하였습니다")
                            mDialogPrint.dismissDialog()
                        } else if (outData!![4] == 0x31.toByte()) {
                            reCashFragment.showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                            mDialogPrint.dismissDialog()
                        }else if (outData!![4] == 0x32.toByte()) {
                            reCashFragment.showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                            mDialogPrint.dismissDialog()
                        }
                        else {
                            reCashFragment.showToastBox("프린트를 실패하였습니다")
                            mDialogPrint.dismissDialog()
                        }
                        reCashFragment.main2Activity!!.mBravetoPosSdk.DeviceReset()
                    }
                } else {
                    reCashFragment.showToastBox((Command.CommandTIMEOUTNAK(0xC6.toByte()) + "응답데이터 이상. 연결을 확인해 주십시오"))
                    mDialogPrint.dismissDialog()
                }
            }, arrayOf(devaddr))
        }
    }
}
