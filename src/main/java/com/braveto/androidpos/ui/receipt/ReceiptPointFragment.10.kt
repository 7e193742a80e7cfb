package com.braveto.androidpos.ui.receipt

import androidx.fragment.app.Fragment
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.PrintDialog
import com.braveto.androidpos.sdk.Command
import java.nio.charset.Charset

class ReceiptPointFragment : Fragment() {

    /**
     * Assigned from outside. Every print path dereferences it with !!.
     */
    var main2Activity : Main2Activity? = null

    var printMsg: String = ""

    // 프린터 출력 처리
    private fun onPrinterResult(fragment:ReceiptPointFragment, data: ByteArray, loading: PrintDialog) {

        // main2Activity must be set before printing; the !! throws if it is still null.
        fragment.main2Activity!!.mBravetoPosSdk.__Printer(data) {
            // 응답 처리
            if (it != null && it.size >= 4) {
                // Byte 3 is checked for NAK (21) before the -58 result frame. A NAK leaves
                // printMsg untouched.
                if (it[3] == 21.toByte()) {
                    fragment.showToastBox(Command.CommandTIMEOUTNAK((-58).toByte()) + "장치 NAK 수신")
                    loading.dismissDialog()
                } else {
                    // printMsg is cleared once a response arrives that is not a NAK, whether or
                    // not the print succeeded.
                    fragment.printMsg = ""
                    if (it[3] == (-58).toByte()) {
                        // 에러 구분
                        if (it[4] == '0'.toByte()){
                            fragment.showToastBox("프린트를 완료하였습니다")
                            loading.dismissDialog()
                        } else if (it[4] == '1'.toByte()) {
                            fragment.showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                            loading.dismissDialog()
                        } else if (it[4] == '2'.toByte()) {
                            fragment.showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                            loading.dismissDialog()
                        } else {
                            fragment.showToastBox("프린트를 실패하였습니다")
                            loading.dismissDialog()
                        }
                    }
                }
            } else {
                fragment.showToastBox(Command.CommandTIMEOUTNAK((-58).toByte()) + "응답데이터 이상. 연결을 확인해 주십시오")
                loading.dismissDialog()
            }
        }
    }

    // USB연결 프린터 출력 처리
    private fun onUsbPrinterResult(
        fragment:ReceiptPointFragment,
        loading: PrintDialog,
        data: ByteArray,
        port: String,
        bytesData: ByteArray?,
        status: Int,
    ) {
        // A status of -1 means the device did not answer in time. The USB link is released and
        // permission is requested again so the next attempt starts fresh.
        if (status == -1) {
            fragment.showToastBox(Command.CommandTIMEOUTNAK((-96).toByte()) + "장치 응답 시간 초과")
            loading.dismissDialog()
            fragment.main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
            fragment.main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
        } else {
            // When status is not -1, bytesData is assumed non-null and at least 4 bytes long.
            if (bytesData!![3] == 21.toByte()) {
                fragment.showToastBox(Command.CommandTIMEOUTNAK((-96).toByte()) + "장치 NAK 수신")
                loading.dismissDialog()
            } else if (bytesData[3] == 6.toByte()) {
                // Print data goes out only after the first exchange answers with byte 3 equal to
                // 6. A NAK (21) stops here with a toast.
                fragment.main2Activity!!.mBravetoPosSdk.__USBPrinter(data, { bs, int ->
                    if (int == -1) {
                        fragment.showToastBox(Command.CommandTIMEOUTNAK((-58).toByte()) + "장치 응답 시간 초과")
                        loading.dismissDialog()

                        // After the print step times out, "99" is sent to __PosInit on the same
                        // port. If that also times out, the USB link is released and permission is
                        // requested again.
                        fragment.main2Activity!!.mBravetoPosSdk.__PosInit("99", {data: ByteArray, i: Int ->
                            if (i == -1) {
                                fragment.main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
                                fragment.main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
                            } else {
                                data[3]
                            }
                        }, arrayOf(port))
                    } else {
                        // 응답 처리
                        fragment.printMsg = ""
                        if (bs != null && bs.size >= 4) {
                            if (bs[3] == 21.toByte()) {
                                fragment.showToastBox(Command.CommandTIMEOUTNAK((-58).toByte()) + "장치 NAK 수신")
                                loading.dismissDialog()
                            } else if (bs[3] == (-58).toByte()) {
                                // 에러 구분
                                if (bs[4] == '0'.toByte()){
                                    fragment.showToastBox("프린트를 완료하였습니다")
                                    loading.dismissDialog()
                                } else if (bs[4] == '1'.toByte()) {
                                    fragment.showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                    loading.dismissDialog()
                                } else if (bs[4] == '2'.toByte()) {
                                    fragment.showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                    loading.dismissDialog()
                                } else {
                                    fragment.showToastBox("프린트를 실패하였습니다")
                                    loading.dismissDialog()
                                }
                                // The device is reset after every response whose byte 3 is -58,
                                // whatever the result code in byte 4. It is not reset after a NAK
                                // or a malformed response.
                                fragment.main2Activity!!.mBravetoPosSdk.DeviceReset()
                            }
                        } else {
                            fragment.showToastBox(Command.CommandTIMEOUTNAK((-58).toByte()) + "응답데이터 이상. 연결을 확인해 주십시오")
                            loading.dismissDialog()
                        }
                    }
                }, arrayOf(port))
            }
        }
    }

    // 프린터 출력 처리(Plain)
    private fun onPrinterResultPlain(fragment:ReceiptPointFragment, data: ByteArray, loading: PrintDialog) {

        fragment.main2Activity!!.mBravetoPosSdk.__Printer(data) {
            // 응답 처리
            if (it != null && it.size >= 4) {
                fragment.printMsg = ""
                // Unlike onPrinterResult, this variant has no NAK branch, so a byte 3 of 21 gets
                // no toast here.
                if (it[3] == (-58).toByte()) {
                    // 에러 구분
                    if (it[4] == '0'.toByte()){
                        fragment.showToastBox("프린트를 완료하였습니다")
                        loading.dismissDialog()
                    } else if (it[4] == '1'.toByte()) {
                        fragment.showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                        loading.dismissDialog()
                    } else if (it[4] == '2'.toByte()) {
                        fragment.showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                        loading.dismissDialog()
                    } else {
                        fragment.showToastBox("프린트를 실패하였습니다")
                        loading.dismissDialog()
                    }
                }
            } else {
                fragment.showToastBox(Command.CommandTIMEOUTNAK((-58).toByte()) + "응답데이터 이상. 연결을 확인해 주십시오")
                loading.dismissDialog()
            }
        }
    }

    // USB연결 프린터 출력 처리(Plain)
    private fun onUsbPrinterResultPlain(
        fragment:ReceiptPointFragment,
        loading: PrintDialog,
        data: ByteArray,
        port: String,
        bytesData: ByteArray?,
        status: Int
    ) {
        if (status == -1) {
            fragment.showToastBox(Command.CommandTIMEOUTNAK((-96).toByte()) + "장치 응답 시간 초과")
            loading.dismissDialog()
            fragment.main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
            fragment.main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
        } else {
            if (bytesData!![3] == 21.toByte()) {
                fragment.showToastBox(Command.CommandTIMEOUTNAK((-96).toByte()) + "장치 NAK 수신")
                loading.dismissDialog()
            } else if (bytesData[3] == 6.toByte()) {
                // Same flow as onUsbPrinterResult: wait for 6 in byte 3, then print on the same
                // port, with "99" sent to __PosInit on timeout.
                fragment.main2Activity!!.mBravetoPosSdk.__USBPrinter(data, { bs, int ->
                    if (int == -1) {
                        fragment.showToastBox(Command.CommandTIMEOUTNAK((-58).toByte()) + "장치 응답 시간 초과")
                        loading.dismissDialog()

                        fragment.main2Activity!!.mBravetoPosSdk.__PosInit("99", {data: ByteArray, i: Int ->
                            if (i == -1) {
                                fragment.main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
                                fragment.main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
                            } else {
                                data[3]
                            }
                        }, arrayOf(port))
                    } else {
                        // 응답 처리
                        fragment.printMsg = ""
                        if (bs != null && bs.size >= 4) {
                            if (bs[3] == 21.toByte()) {
                                fragment.showToastBox(Command.CommandTIMEOUTNAK((-58).toByte()) + "장치 NAK 수신")
                                loading.dismissDialog()
                            } else if (bs[3] == (-58).toByte()) {
                                // 에러 구분
                                if (bs[4] == '0'.toByte()){
                                    fragment.showToastBox("프린트를 완료하였습니다")
                                    loading.dismissDialog()
                                } else if (bs[4] == '1'.toByte()) {
                                    fragment.showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                    loading.dismissDialog()
                                } else if (bs[4] == '2'.toByte()) {
                                    fragment.showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                    loading.dismissDialog()
                                } else {
                                    fragment.showToastBox("프린트를 실패하였습니다")
                                    loading.dismissDialog()
                                }
                                fragment.main2Activity!!.mBravetoPosSdk.DeviceReset()
                            }
                        } else {
                            fragment.showToastBox(Command.CommandTIMEOUTNAK((-58).toByte()) + "응답데이터 이상. 연결을 확인해 주십시오")
                            loading.dismissDialog()
                        }
                    }
                }, arrayOf(port))
            }
        }
    }

    // 사업자번호 파서
    fun parsingbsn(bsn: String): String {
        // An empty string returns empty. A string of only spaces falls through to the short branch
        // and also becomes empty.
        return if (bsn != "") {
            // Spaces are removed before counting. The length is in encoded bytes, not characters.
            val bytes = bsn.replace(" ", "").toByteArray()
            // Only inputs longer than 9 bytes are split 3-2-5, and bytes past index 9 are dropped.
            // For example, "123 45 67890" becomes "123-45-67890". Shorter input is returned
            // without spaces.
            if (bytes.size > 9) {
                val b1 = bytes.sliceArray(0..2)
                val b1a = byteArrayOf('-'.toByte())
                val b2 = bytes.sliceArray(3..4)
                val b2a = byteArrayOf('-'.toByte())
                val b3 = bytes.sliceArray(5..9)
                val result = b1 + b1a + b2 + b2a + b3
                String(result, Charset.defaultCharset())
            } else {
                bsn.replace(" ", "")
            }
        } else {
            ""
        }
    }

    // 전화번호 파서
    fun phoneParser(tel: String): String {
        return if (tel != "") {
            // The hyphen layout is chosen by the length after spaces are removed. Any length other
            // than 9, 10 or 11 is returned unchanged except for the spaces.
            val bsn = tel.replace(" ", "").toByteArray()
            // 9 digits split 2-3-4: "021234567" becomes "02-123-4567".
            if (bsn.size == 9) {
                val b1 = bsn.sliceArray(0..1)
                val b1a = byteArrayOf('-'.toByte())
                val b2 = bsn.sliceArray(2..4)
                val b2a = byteArrayOf('-'.toByte())
                val b3 = bsn.sliceArray(5..8)
                val result = b1 + b1a + b2 + b2a + b3
                String(result, Charset.defaultCharset())
            } else if (bsn.size == 10) {
                // 10 digits split 2-4-4: "0212345678" becomes "02-1234-5678".
                val b1 = bsn.sliceArray(0..1)
                val b1a = byteArrayOf('-'.toByte())
                val b2 = bsn.sliceArray(2..5)
                val b2a = byteArrayOf('-'.toByte())
                val b3 = bsn.sliceArray(6..9)
                val result = b1 + b1a + b2 + b2a + b3
                String(result, Charset.defaultCharset())
            } else if (bsn.size == 11) {
                // 11 digits split 3-4-4: "01012345678" becomes "010-1234-5678".
                val b1 = bsn.sliceArray(0..2)
                val b1a = byteArrayOf('-'.toByte())
                val b2 = bsn.sliceArray(3..6)
                val b2a = byteArrayOf('-'.toByte())
                val b3 = bsn.sliceArray(7..10)
                val result = b1 + b1a + b2 + b2a + b3
                String(result, Charset.defaultCharset())
            } else {
                tel.replace(" ", "")
            }
        } else {
            ""
        }
    }
}
