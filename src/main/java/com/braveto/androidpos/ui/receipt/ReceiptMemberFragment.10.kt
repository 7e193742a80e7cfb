package com.braveto.androidpos.ui.receipt

import androidx.fragment.app.Fragment
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.PrintDialog
import com.braveto.androidpos.sdk.Command
import java.nio.ByteBuffer
import java.nio.charset.Charset

class ReceiptMemberFragment : Fragment() {
    private var main2Activity: Main2Activity? = null
    private var printMsg: String? = null // 출력 메시지

    // 출력 응답 처리 — NAK 검사 후 printMsg 초기화
    private fun printReceiptDirect(fragment: ReceiptMemberFragment, command: ByteArray, mPrintSet: PrintDialog) {
        // main2Activity must be set before printing, or the !! throws.
        val act = fragment.main2Activity!!
        act.mBravetoPosSdk.__Printer(command) { rcv ->
            if (rcv == null || rcv.size < 4) {
                fragment.showToastBox(Command.CommandTIMEOUTNAK((-58).toByte()) + "응답데이터 이상. 연결을 확인해 주십시오")
                mPrintSet.dismissDialog()
                return@__Printer
            }
            // 21 is the ASCII NAK code at index 3. Returning here also leaves printMsg as it was.
            if (rcv[3] == 21.toByte()) {
                fragment.showToastBox(Command.CommandTIMEOUTNAK((-58).toByte()) + "장치 NAK 수신")
                mPrintSet.dismissDialog()
                return@__Printer
            }

            // printMsg is cleared only once a reply of at least 4 bytes has arrived that is not a
            // NAK.
            fragment.printMsg = ""
            // Only a -58 code at index 3 carries a print result in index 4. Any other code shows
            // no message and leaves the dialog open.
            if (rcv[3] == (-58).toByte()) {
                // Index 4 holds '0' for done, '1' for no paper or an open cover, and '2' for low
                // battery. Any other byte is a general failure.
                if (rcv[4] == 0x30.toByte()) {
                    fragment.showToastBox("프린트를 완료하였습니다")
                    mPrintSet.dismissDialog()
                } else if (rcv[4] == 0x31.toByte()) {
                    fragment.showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                    mPrintSet.dismissDialog()
                } else if (rcv[4] == 0x32.toByte()) {
                    fragment.showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                    mPrintSet.dismissDialog()
                } else {
                    fragment.showToastBox("프린트를 실패하였습니다")
                    mPrintSet.dismissDialog()
                }
            }
        }
    }

    // USB 출력 — 장치 응답 확인 후 출력, 출력 시간 초과 시 장치 재초기화
    private fun printReceiptUsbStep(fragment: ReceiptMemberFragment, mPrintSet: PrintDialog,
                                    command: ByteArray, value: String, rcv: ByteArray?, size: Int) {
        // A size of -1 means the device did not answer in time. The USB link is released first and
        // permission is requested again, so the next attempt starts on a fresh connection.
        if (size == -1) {
            fragment.showToastBox(Command.CommandTIMEOUTNAK((-96).toByte()) + "장치 응답 시간 초과")
            mPrintSet.dismissDialog()
            fragment.main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
            fragment.main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
        } else if (rcv!![3] == 21.toByte()) {
            fragment.showToastBox(Command.CommandTIMEOUTNAK((-96).toByte()) + "장치 NAK 수신")
            mPrintSet.dismissDialog()
        } else if (rcv[3] == 6.toByte()) {
            fragment.main2Activity!!.mBravetoPosSdk.__USBPrinter(command, { rcv, size ->
                if (size == -1) {
                    fragment.showToastBox(Command.CommandTIMEOUTNAK((-58).toByte()) + "장치 응답 시간 초과")
                    mPrintSet.dismissDialog()
                    // After a print timeout the device is re-initialised with "99" and the same
                    // value. If that also times out, the USB link is released and permission is
                    // requested again. Its NAK or ACK reply is not acted on.
                    fragment.main2Activity!!.mBravetoPosSdk.__PosInit("99", { rcv, size ->
                        if (size == -1) {
                            fragment.main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
                            fragment.main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
                        } else if (rcv!![3] == 21.toByte()) {
                        } else if (rcv[3] == 6.toByte()) {
                        }
                    }, arrayOf(value))
                } else {
                    // Unlike printReceiptDirect, printMsg is cleared here before the reply is
                    // checked. A short reply or a NAK clears it too.
                    fragment.printMsg = ""
                    if (rcv == null || rcv.size < 4) {
                        fragment.showToastBox(Command.CommandTIMEOUTNAK((-58).toByte()) + "응답데이터 이상. 연결을 확인해 주십시오")
                        mPrintSet.dismissDialog()
                        return@__USBPrinter
                    }
                    if (rcv[3] == 21.toByte()) {
                        fragment.showToastBox(Command.CommandTIMEOUTNAK((-58).toByte()) + "장치 NAK 수신")
                        mPrintSet.dismissDialog()
                    } else if (rcv[3] == (-58).toByte()) {
                        if (rcv[4] == 0x30.toByte()) {
                            fragment.showToastBox("프린트를 완료하였습니다")
                            mPrintSet.dismissDialog()
                        } else if (rcv[4] == 0x31.toByte()) {
                            fragment.showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                            mPrintSet.dismissDialog()
                        } else if (rcv[4] == 0x32.toByte()) {
                            fragment.showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                            mPrintSet.dismissDialog()
                        } else {
                            fragment.showToastBox("프린트를 실패하였습니다")
                            mPrintSet.dismissDialog()
                        }
                        // DeviceReset runs after every -58 result, success included, and always
                        // after the dialog is dismissed.
                        fragment.main2Activity!!.mBravetoPosSdk.DeviceReset()
                    }
                }
            }, arrayOf(value))
        }
    }

    // 출력 응답 처리 — NAK 검사 없이 printMsg 초기화
    private fun printReceiptDirectSimple(fragment: ReceiptMemberFragment, command: ByteArray, mPrintSet: PrintDialog) {
        val act = fragment.main2Activity!!
        act.mBravetoPosSdk.__Printer(command) { rcv ->
            if (rcv == null || rcv.size < 4) {
                fragment.showToastBox(Command.CommandTIMEOUTNAK((-58).toByte()) + "응답데이터 이상. 연결을 확인해 주십시오")
                mPrintSet.dismissDialog()
            } else {
                // NAK is not tested separately here. A NAK reply still clears printMsg, and since
                // index 3 is not -58, nothing is shown.
                fragment.printMsg = ""
                if (rcv!![3] == (-58).toByte()) {
                    if (rcv!![4] == 0x30.toByte()) {
                        fragment.showToastBox("프린트를 완료하였습니다")
                        mPrintSet.dismissDialog()
                    } else if (rcv!![4] == 0x31.toByte()) {
                        fragment.showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                        mPrintSet.dismissDialog()
                    } else if (rcv!![4] == 0x32.toByte()) {
                        fragment.showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                        mPrintSet.dismissDialog()
                    } else {
                        fragment.showToastBox("프린트를 실패하였습니다")
                        mPrintSet.dismissDialog()
                    }
                }
            }
        }
    }

    // USB 출력 — 장치 응답 확인 후 출력, 출력 시간 초과 시 장치 재초기화
    private fun printReceiptUsbStepAlt(fragment: ReceiptMemberFragment, mPrintSet: PrintDialog,
                                       command: ByteArray, value: String, rcv: ByteArray?, size: Int) {
        // Same flow as printReceiptUsbStep: print only after ACK, re-initialise on print timeout,
        // reset after any -58 result.
        if (size == -1) {
            fragment.showToastBox(Command.CommandTIMEOUTNAK((-96).toByte()) + "장치 응답 시간 초과")
            mPrintSet.dismissDialog()
            fragment.main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
            fragment.main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
        } else if (rcv!![3] == 21.toByte()) {
            fragment.showToastBox(Command.CommandTIMEOUTNAK((-96).toByte()) + "장치 NAK 수신")
            mPrintSet.dismissDialog()
        } else if (rcv[3] == 6.toByte()) {
            fragment.main2Activity!!.mBravetoPosSdk.__USBPrinter(command, { rcv, size ->
                if (size == -1) {
                    fragment.showToastBox(Command.CommandTIMEOUTNAK((-58).toByte()) + "장치 응답 시간 초과")
                    mPrintSet.dismissDialog()
                    fragment.main2Activity!!.mBravetoPosSdk.__PosInit("99", { rcv, size ->
                        if (size == -1) {
                            fragment.main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
                            fragment.main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
                        } else if (rcv!![3] == 21.toByte()) {
                        } else if (rcv[3] == 6.toByte()) {
                        }
                    }, arrayOf(value))
                } else {
                    fragment.printMsg = ""
                    if (rcv == null || rcv.size < 4) {
                        fragment.showToastBox(Command.CommandTIMEOUTNAK((-58).toByte()) + "응답데이터 이상. 연결을 확인해 주십시오")
                        mPrintSet.dismissDialog()
                        return@__USBPrinter
                    }
                    if (rcv[3] == 21.toByte()) {
                        fragment.showToastBox(Command.CommandTIMEOUTNAK((-58).toByte()) + "장치 NAK 수신")
                        mPrintSet.dismissDialog()
                    } else if (rcv[3] == (-58).toByte()) {
                        if (rcv[4] == 0x30.toByte()) {
                            fragment.showToastBox("프린트를 완료하였습니다")
                            mPrintSet.dismissDialog()
                        } else if (rcv[4] == 0x31.toByte()) {
                            fragment.showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                            mPrintSet.dismissDialog()
                        } else if (rcv[4] == 0x32.toByte()) {
                            fragment.showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                            mPrintSet.dismissDialog()
                        } else {
                            fragment.showToastBox("프린트를 실패하였습니다")
                            mPrintSet.dismissDialog()
                        }
                        fragment.main2Activity!!.mBravetoPosSdk.DeviceReset()
                    }
                }
            }, arrayOf(value))
        }
    }

    //사업자번호 포맷 ex) 123-45-67890
    fun parsingbsn(bsn: String): String {
        // Empty input comes back empty.
        if(bsn == ""){
            return ""
        } else{
            // Only spaces are removed. Dashes or other separators stay and count toward the
            // length.
            val trimmed = bsn.replace(" ", "")
            val byte = trimmed.toByteArray()
            // Slicing counts bytes in the default charset, so the input should be single-byte
            // digits. With 10 bytes, "1234567890" becomes "123-45-67890". Bytes past the tenth are
            // dropped, and 9 or fewer come back unformatted.
            if(byte.size > 9){
                val byteFormat = byte.sliceArray(0..2) + '-'.code.toByte() + byte.sliceArray(3..4) + '-'.code.toByte() + byte.sliceArray(5..9)
                val mString = Charset.defaultCharset()
                return (mString.decode(ByteBuffer.wrap(byteFormat))).toString()
            }
            return trimmed
        }
    }

    //전화번호 포맷 ex) 010-1234-5678
    fun phoneParser(tel: String): String {
        if(tel == ""){
            return ""
        } else{
            val strPhoneNumber = tel
            val bytPhoneNumber: ByteArray
            var stringPhoneNumber = ""
            // Length is taken in bytes after spaces are removed, and only 9, 10 and 11 bytes are
            // formatted.
            bytPhoneNumber = strPhoneNumber.replace(" ", "").toByteArray()

            if(bytPhoneNumber.size == 9) {//02-123-1234
                val bytTmpArr = bytPhoneNumber
                val bytDashPhone = bytTmpArr.sliceArray(0..1) + '-'.code.toByte() + bytTmpArr.sliceArray(2..4) + '-'.code.toByte() + bytTmpArr.sliceArray(5..8)

                val mString = Charset.defaultCharset()
                stringPhoneNumber = (mString.decode(ByteBuffer.wrap(bytDashPhone))).toString()

                return stringPhoneNumber //return

            } else if(bytPhoneNumber.size == 10) {//02-1234-1234
                val bytTempPhone = bytPhoneNumber
                val bytDashPhone = bytTempPhone.sliceArray(0..1) + '-'.code.toByte() + bytTempPhone.sliceArray(2..5) + '-'.code.toByte() + bytTempPhone.sliceArray(6..9)

                val mString = Charset.defaultCharset()
                stringPhoneNumber = (mString.decode(ByteBuffer.wrap(bytDashPhone))).toString()

                return stringPhoneNumber //return
            } else if(bytPhoneNumber.size == 11) {//010-1234-1234
                val bytTmpArr2 = bytPhoneNumber
                val bytDashPhone2 = bytTmpArr2.sliceArray(0..2) + '-'.code.toByte() + bytTmpArr2.sliceArray(3..6) + '-'.code.toByte() + bytTmpArr2.sliceArray(7..10)

                val mString = Charset.defaultCharset()
                stringPhoneNumber = (mString.decode(ByteBuffer.wrap(bytDashPhone2))).toString()

                return stringPhoneNumber //return
            } else {
                // Other lengths come back with spaces removed and no dashes.
                return strPhoneNumber.replace(" ", "")
            }
        }
    }
}
