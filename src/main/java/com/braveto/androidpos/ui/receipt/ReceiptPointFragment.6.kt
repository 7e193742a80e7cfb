package com.braveto.androidpos.ui.receipt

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

class ReceiptPointFragment : Fragment() {

    private var main2Activity: Main2Activity? = null
    private val TAG = javaClass.simpleName

	private var mAddr = ""

	/**
	 * Initializes the USB device whose serial equals mAddr with __PosInit("99"). On ACK it
	 * requests device info, stores what it reports, and starts the QR reader. If there is no USB
	 * device or no device list, it releases USB, asks for permission again and rechecks once after
	 * 2 seconds; the recheck shows a toast instead of retrying.
	 */
	private fun CardConnectCheck(_countCheck: Int) {
		if (main2Activity!!.mBravetoPosSdk.usbDevice != 0) {
			if (main2Activity!!.mBravetoPosSdk.mDevicesList != null) {
				for (devices in main2Activity!!.mBravetoPosSdk.mDevicesList) {
					// Only the device whose serial equals mAddr is initialized. Every other entry
					// in the list is skipped.
					if (devices.deviceSerial == mAddr) {
						// The card-reader option registers the device as type 1 through
						// setICReaderAddr. Any other option registers it as type 4 through
						// setMultiReaderAddr.
						if (Setting.getPreference(main2Activity!!.mBravetoPosSdk.activity, "SELECTED_CARD_READER_OPTION") == "카드리더기") {
							main2Activity!!.mBravetoPosSdk.__PosInit("99", SerialInterface.DataListener { dataBytes, status ->
								if (status == -1) {
									main2Activity!!.mBravetoPosSdk.__PosInit("99", SerialInterface.DataListener { dataBytes, status ->
										if (status == -1) {
											// This is the second timeout in a row, so the USB
											// connection is released and permission is requested
											// again.
											showToastBox(Command.CommandTIMEOUTNAK((0xA0).toByte()) + "장치 응답 시간 초과")
											main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
											main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
											return@DataListener
										}
										// Byte 3 is the response command byte. It is read only
										// after the timeout check, when a frame has arrived.
										val commandAck = dataBytes[3]
										when (commandAck.toInt()) {
											// NAK
											0x15 -> {
												showToastBox(Command.CommandTIMEOUTNAK((0xA0).toByte()) + "장치 NAK 수신")
												return@DataListener
											}
											// ACK
											0x06 -> {
												// The info request carries the current time as a
												// 14-digit yyyyMMddHHmmss string.
												main2Activity!!.mBravetoPosSdk.__PosInfo(Utils.getDate("yyyyMMddHHmmss"), SerialInterface.DataListener { dataBytes, status ->
													if (status == -1) {
														// If the info request times out, __PosInit is sent
														// again. Only a timeout on that init releases USB.
														// Any other reply is not acted on, and nothing is
														// stored.
														showToastBox(Command.CommandTIMEOUTNAK((0x58).toByte()) + "장치 응답 시간 초과")
														main2Activity!!.mBravetoPosSdk.__PosInit("99", SerialInterface.DataListener { dataBytes, status ->
															if (status == -1) {
																main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
																main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
																return@DataListener
															}
															val commandAck = dataBytes[3]
														}, devices.getmAddr())
														return@DataListener
													}
													val commandAck = dataBytes[3]
													when (commandAck.toInt()) {
														0x15 -> {
															showToastBox(Command.CommandTIMEOUTNAK((0x58).toByte()) + "장치 NAK 수신")
															return@DataListener
														}
														// A bare ACK carries no device info, so nothing is
														// stored or registered for it.
														0x06 -> return@DataListener
														// 장치 정보 응답
														0x59 -> {
															// Frame layout after the 4-byte header: name is 32
															// bytes (offsets 4..35), serial 10 (36..45), version
															// 5 (46..50), and the two-byte key field 51..52.
															// Eight one-byte flags follow at 53..60.
															val sb = KByteArray(dataBytes)
															sb.CutToSize(4)
															val device_name: String = sb.CutToSize(32).toString()
															val devicesSN: String = sb.CutToSize(10).toString()
															val sw_version: String = sb.CutToSize(5).toString()
															val lineH_ScrKey: String = sb.CutToSize(2).toString()
															var pos_notify = ""
															var auth_notify = ""
															var keep_card_notify = ""
															var timeout_notify = ""
															var retry_notify = ""
															var csrc_notify = ""
															var key_notify = ""
															var ksc_notify = ""

															// If reading the eight flags throws, the flags not
															// yet read keep their empty-string defaults. The
															// fields parsed so far are still stored.
															try {
																pos_notify = sb.CutToSize(1).toString()
																auth_notify = sb.CutToSize(1).toString()
																keep_card_notify = sb.CutToSize(1).toString()
																timeout_notify = sb.CutToSize(1).toString()
																retry_notify = sb.CutToSize(1).toString()
																csrc_notify = sb.CutToSize(1).toString()
																key_notify = sb.CutToSize(1).toString()
																ksc_notify = sb.CutToSize(1).toString()
															}catch (e: Exception) {
																Log.d(TAG, e.toString())
															}

															//라인히맨 정보 저장
															Setting.mLineHScrKeyYn = lineH_ScrKey
															// The reported serial is saved under
															// REGIST_DEVICE_SN before the device is registered
															// below.
															Setting.setPreference(main2Activity!!.mBravetoPosSdk.activity, "REGIST_DEVICE_SN", devicesSN)

															var returnValue = device_name
															var start = 0
															var end = returnValue.length - 1
															var isCharacter = true
															while (start <= end) {
																val character = returnValue[if (isCharacter) start else end]
																val isWhitespaceOrControl = character <= ' '
																if (isCharacter) {
																	if (isWhitespaceOrControl) {
																		start++
																	} else {
																		isCharacter = false
																	}
																} else {
																	if (isWhitespaceOrControl) {
																		end--
																	} else {
																		break
																	}
																}
															}
															returnValue.subSequence(start, end + 1).toString()

															//인증번호
															var returnValue1 = device_name
															// Strips leading and trailing characters at or below
															// ' ' from the 32-byte name field. For example, "AB"
															// followed by 30 spaces becomes "AB", and an
															// all-blank field becomes "".
															var start1 = 0
															var end1 = returnValue1.length - 1
															var isCharacter1 = true
															while (start1 <= end1) {
																val character1 = returnValue1[if (isCharacter1) start1 else end1]
																val isWhitespaceOrControl = character1 <= ' '
																if (isCharacter1) {
																	if (isWhitespaceOrControl) {
																		start1++
																	} else {
																		isCharacter1 = false
																	}
																} else {
																	if (isWhitespaceOrControl) {
																		end1--
																	} else {
																		break
																	}
																}
															}
															// mAuthNum receives the trimmed name field, while
															// setName below gets the untrimmed 32-character
															// value.
															Setting.mAuthNum = returnValue1.subSequence(start1, end1 + 1).toString()

															// Type 1 marks the card-reader registration. The
															// multi-reader branches set 4 instead.
															devices.setmType(1)
															devices.setName(device_name)
															devices.setVersion(sw_version)
															devices.setUse(pos_notify, auth_notify, keep_card_notify, timeout_notify,
																	retry_notify, csrc_notify, key_notify, ksc_notify, lineH_ScrKey)
															when (devices.getmType()) {
																1, 4 -> {}
															}
															// The reader address is set before
															// CustomSetUsbDevice receives the serial and
															// address.
															main2Activity!!.mBravetoPosSdk.setICReaderAddr(devices.getmAddr())
															main2Activity!!.mBravetoPosSdk.CustomSetUsbDevice(devicesSN, devices.getmAddr())

															//QR스캐너 실행
															LineQrReader()

														}
													}
												}, devices.getmAddr())
											}
										}
									}, devices.getmAddr())
								} else {
									// The first init was answered, so its ACK/NAK is handled here
									// without a second init.
									val commandAck = dataBytes[3]
									when (commandAck.toInt()) {
										// NAK
										0x15 -> {
											showToastBox(Command.CommandTIMEOUTNAK((0xA0).toByte()) + "장치 NAK 수신")
											return@DataListener
										}
										// ACK
										0x06 -> {
											// Same info request and parsing as the retry path
											// above, registering the device as type 1.
											main2Activity!!.mBravetoPosSdk.__PosInfo(Utils.getDate("yyyyMMddHHmmss"), SerialInterface.DataListener { dataBytes, status ->
												if (status == -1) {
													showToastBox(Command.CommandTIMEOUTNAK((0x58).toByte()) + "장치 응답 시간 초과")
													main2Activity!!.mBravetoPosSdk.__PosInit("99", SerialInterface.DataListener { dataBytes, status ->
														if (status == -1) {
															main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
															main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
															return@DataListener
														}
														val commandAck = dataBytes[3]
													}, devices.getmAddr())
													return@DataListener
												}
												val commandAck = dataBytes[3]
												when (commandAck.toInt()) {
													0x15 -> {
														showToastBox(Command.CommandTIMEOUTNAK((0x58).toByte()) + "장치 NAK 수신")
														return@DataListener
													}
													0x06 -> return@DataListener
													// 장치 정보 응답
													0x59 -> {
														val sb = KByteArray(dataBytes)
														sb.CutToSize(4)
														val device_name: String = sb.CutToSize(32).toString()
														val devicesSN: String = sb.CutToSize(10).toString()
														val sw_version: String = sb.CutToSize(5).toString()
														val lineH_ScrKey: String = sb.CutToSize(2).toString()
														var pos_notify = ""
														var auth_notify = ""
														var keep_card_notify = ""
														var timeout_notify = ""
														var retry_notify = ""
														var csrc_notify = ""
														var key_notify = ""
														var ksc_notify = ""

														try {
															pos_notify = sb.CutToSize(1).toString()
															auth_notify = sb.CutToSize(1).toString()
															keep_card_notify = sb.CutToSize(1).toString()
															timeout_notify = sb.CutToSize(1).toString()
															retry_notify = sb.CutToSize(1).toString()
															csrc_notify = sb.CutToSize(1).toString()
															key_notify = sb.CutToSize(1).toString()
															ksc_notify = sb.CutToSize(1).toString()
														}catch (e: Exception) {
															Log.d(TAG, e.toString())
														}

														//라인히맨 정보 저장
														Setting.mLineHScrKeyYn = lineH_ScrKey
														Setting.setPreference(main2Activity!!.mBravetoPosSdk.activity, "REGIST_DEVICE_SN", devicesSN)

														var returnValue = device_name
														var start = 0
														var end = returnValue.length - 1
														var isCharacter = true
														while (start <= end) {
															val character = returnValue[if (isCharacter) start else end]
															val isWhitespaceOrControl = character <= ' '
															if (isCharacter) {
																if (isWhitespaceOrControl) {
																	start++
																} else {
																	isCharacter = false
																}
															} else {
																if (isWhitespaceOrControl) {
																	end--
																} else {
																	break
																}
															}
														}
														returnValue.subSequence(start, end + 1).toString()

														//인증번호
														var returnValue1 = device_name
														var start1 = 0
														var end1 = returnValue1.length - 1
														var isCharacter1 = true
														while (start1 <= end1) {
															val character1 = returnValue1[if (isCharacter1) start1 else end1]
															val isWhitespaceOrControl = character1 <= ' '
															if (isCharacter1) {
																if (isWhitespaceOrControl) {
																	start1++
																} else {
																	isCharacter1 = false
																}
															} else {
																if (isWhitespaceOrControl) {
																	end1--
																} else {
																	break
																}
															}
														}
														Setting.mAuthNum = returnValue1.subSequence(start1, end1 + 1).toString()

														devices.setmType(1)
														devices.setName(device_name)
														devices.setVersion(sw_version)
														devices.setUse(pos_notify, auth_notify, keep_card_notify, timeout_notify,
																retry_notify, csrc_notify, key_notify, ksc_notify, lineH_ScrKey)
														when (devices.getmType()) {
															1, 4 -> {}
														}
														main2Activity!!.mBravetoPosSdk.setICReaderAddr(devices.getmAddr())
														main2Activity!!.mBravetoPosSdk.CustomSetUsbDevice(devicesSN, devices.getmAddr())

														//QR스캐너 실행
														LineQrReader()

													}
												}
											}, devices.getmAddr())
										}
									}
								}
							}, devices.getmAddr())
						}
						else{
							// Non-card-reader option: same init, retry and info sequence, but the
							// device is registered as type 4.
							main2Activity!!.mBravetoPosSdk.__PosInit("99", SerialInterface.DataListener { dataBytes, status ->
								if (status == -1) {
									// Second init after a timeout. A further timeout releases USB
									// and requests permission again.
									main2Activity!!.mBravetoPosSdk.__PosInit("99", SerialInterface.DataListener { dataBytes, status ->
										if (status == -1) {
											showToastBox(Command.CommandTIMEOUTNAK((0xA0).toByte()) + "장치 응답 시간 초과")
											main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
											main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
											return@DataListener
										}
										val commandAck = dataBytes[3]
										when (commandAck.toInt()) {
											// NAK
											0x15 -> {
												showToastBox(Command.CommandTIMEOUTNAK((0xA0).toByte()) + "장치 NAK 수신")
												return@DataListener
											}
											// ACK
											0x06 -> {
												// Info request with a 14-digit yyyyMMddHHmmss
												// timestamp, handled as in the card-reader branch.
												main2Activity!!.mBravetoPosSdk.__PosInfo(Utils.getDate("yyyyMMddHHmmss"), SerialInterface.DataListener { dataBytes, status ->
													if (status == -1) {
														showToastBox(Command.CommandTIMEOUTNAK((0x58).toByte()) + "장치 응답 시간 초과")
														main2Activity!!.mBravetoPosSdk.__PosInit("99", SerialInterface.DataListener { dataBytes, status ->
															if (status == -1) {
																main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
																main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
																return@DataListener
															}
															val commandAck = dataBytes[3]
														}, devices.getmAddr())
														return@DataListener
													}
													val commandAck = dataBytes[3]
													when (commandAck.toInt()) {
														0x15 -> {
															showToastBox(Command.CommandTIMEOUTNAK((0x58).toByte()) + "장치 NAK 수신")
															return@DataListener
														}
														0x06 -> return@DataListener
														// 장치 정보 응답
														0x59 -> {
															// Same frame layout: 4-byte header, then 32 + 10 + 5
															// + 2 bytes, then eight one-byte flags.
															val sb = KByteArray(dataBytes)
															sb.CutToSize(4)
															val device_name: String = sb.CutToSize(32).toString()
															val devicesSN: String = sb.CutToSize(10).toString()
															val sw_version: String = sb.CutToSize(5).toString()
															val lineH_ScrKey: String = sb.CutToSize(2).toString()
															var pos_notify = ""
															var auth_notify = ""
															var keep_card_notify = ""
															var timeout_notify = ""
															var retry_notify = ""
															var csrc_notify = ""
															var key_notify = ""
															var ksc_notify = ""

															try {
																pos_notify = sb.CutToSize(1).toString()
																auth_notify = sb.CutToSize(1).toString()
																keep_card_notify = sb.CutToSize(1).toString()
																timeout_notify = sb.CutToSize(1).toString()
																retry_notify = sb.CutToSize(1).toString()
																csrc_notify = sb.CutToSize(1).toString()
																key_notify = sb.CutToSize(1).toString()
																ksc_notify = sb.CutToSize(1).toString()
															}catch (e: Exception) {
																Log.d(TAG, e.toString())
															}

															//라인히맨 정보 저장
															Setting.mLineHScrKeyYn = lineH_ScrKey
															Setting.setPreference(main2Activity!!.mBravetoPosSdk.activity, "REGIST_DEVICE_SN", devicesSN)

															var returnValue = device_name
															var start = 0
															var end = returnValue.length - 1
															var isCharacter = true
															while (start <= end) {
																val character = returnValue[if (isCharacter) start else end]
																val isWhitespaceOrControl = character <= ' '
																if (isCharacter) {
																	if (isWhitespaceOrControl) {
																		start++
																	} else {
																		isCharacter = false
																	}
																} else {
																	if (isWhitespaceOrControl) {
																		end--
																	} else {
																		break
																	}
																}
															}
															returnValue.subSequence(start, end + 1).toString()

															//인증번호
															var returnValue1 = device_name
															// mAuthNum again receives the name field trimmed of
															// characters at or below ' ' on both ends.
															var start1 = 0
															var end1 = returnValue1.length - 1
															var isCharacter1 = true
															while (start1 <= end1) {
																val character1 = returnValue1[if (isCharacter1) start1 else end1]
																val isWhitespaceOrControl = character1 <= ' '
																if (isCharacter1) {
																	if (isWhitespaceOrControl) {
																		start1++
																	} else {
																		isCharacter1 = false
																	}
																} else {
																	if (isWhitespaceOrControl) {
																		end1--
																	} else {
																		break
																	}
																}
															}
															Setting.mAuthNum = returnValue1.subSequence(start1, end1 + 1).toString()

															// Type 4 marks the multi-reader registration.
															devices.setmType(4)
															devices.setName(device_name)
															devices.setVersion(sw_version)
															devices.setUse(pos_notify, auth_notify, keep_card_notify, timeout_notify,
																	retry_notify, csrc_notify, key_notify, ksc_notify, lineH_ScrKey)
															when (devices.getmType()) {
																1, 4 -> {}
															}
															// The multi-reader address is set instead of the IC
															// reader address before CustomSetUsbDevice.
															main2Activity!!.mBravetoPosSdk.setMultiReaderAddr(devices.getmAddr())
															main2Activity!!.mBravetoPosSdk.CustomSetUsbDevice(devicesSN, devices.getmAddr())

															//QR스캐너 실행
															LineQrReader()

														}
													}
												}, devices.getmAddr())
											}
										}
									}, devices.getmAddr())
								} else {
									// The first init was answered, so its reply is handled without
									// a second init.
									val commandAck = dataBytes[3]
									when (commandAck.toInt()) {
										// NAK
										0x15 -> {
											showToastBox(Command.CommandTIMEOUTNAK((0xA0).toByte()) + "장치 NAK 수신")
											return@DataListener
										}
										// ACK
										0x06 -> {
											// Info request as above. A reply of 0x59 registers the
											// device as type 4.
											main2Activity!!.mBravetoPosSdk.__PosInfo(Utils.getDate("yyyyMMddHHmmss"), SerialInterface.DataListener { dataBytes, status ->
												if (status == -1) {
													showToastBox(Command.CommandTIMEOUTNAK((0x58).toByte()) + "장치 응답 시간 초과")
													main2Activity!!.mBravetoPosSdk.__PosInit("99", SerialInterface.DataListener { dataBytes, status ->
														if (status == -1) {
															main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
															main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
															return@DataListener
														}
														val commandAck = dataBytes[3]
													}, devices.getmAddr())
													return@DataListener
												}
												val commandAck = dataBytes[3]
												when (commandAck.toInt()) {
													0x15 -> {
														showToastBox(Command.CommandTIMEOUTNAK((0x58).toByte()) + "장치 NAK 수신")
														return@DataListener
													}
													0x06 -> return@DataListener
													// 장치 정보 응답
													0x59 -> {
														// Header of 4 bytes skipped, then name, serial,
														// version, key field and up to eight flags.
														val sb = KByteArray(dataBytes)
														sb.CutToSize(4)
														val device_name: String = sb.CutToSize(32).toString()
														val devicesSN: String = sb.CutToSize(10).toString()
														val sw_version: String = sb.CutToSize(5).toString()
														val lineH_ScrKey: String = sb.CutToSize(2).toString()
														var pos_notify = ""
														var auth_notify = ""
														var keep_card_notify = ""
														var timeout_notify = ""
														var retry_notify = ""
														var csrc_notify = ""
														var key_notify = ""
														var ksc_notify = ""

														try {
															pos_notify = sb.CutToSize(1).toString()
															auth_notify = sb.CutToSize(1).toString()
															keep_card_notify = sb.CutToSize(1).toString()
															timeout_notify = sb.CutToSize(1).toString()
															retry_notify = sb.CutToSize(1).toString()
															csrc_notify = sb.CutToSize(1).toString()
															key_notify = sb.CutToSize(1).toString()
															ksc_notify = sb.CutToSize(1).toString()
														}catch (e: Exception) {
															Log.d(TAG, e.toString())
														}

														//라인히맨 정보 저장
														Setting.mLineHScrKeyYn = lineH_ScrKey
														Setting.setPreference(main2Activity!!.mBravetoPosSdk.activity, "REGIST_DEVICE_SN", devicesSN)

														var returnValue = device_name
														var start = 0
														var end = returnValue.length - 1
														var isCharacter = true
														while (start <= end) {
															val character = returnValue[if (isCharacter) start else end]
															val isWhitespaceOrControl = character <= ' '
															if (isCharacter) {
																if (isWhitespaceOrControl) {
																	start++
																} else {
																	isCharacter = false
																}
															} else {
																if (isWhitespaceOrControl) {
																	end--
																} else {
																	break
																}
															}
														}
														returnValue.subSequence(start, end + 1).toString()

														//인증번호
														var returnValue1 = device_name
														// Trims the name field on both ends for mAuthNum, as
														// in the other branches.
														var start1 = 0
														var end1 = returnValue1.length - 1
														var isCharacter1 = true
														while (start1 <= end1) {
															val character1 = returnValue1[if (isCharacter1) start1 else end1]
															val isWhitespaceOrControl = character1 <= ' '
															if (isCharacter1) {
																if (isWhitespaceOrControl) {
																	start1++
																} else {
																	isCharacter1 = false
																}
															} else {
																if (isWhitespaceOrControl) {
																	end1--
																} else {
																	break
																}
															}
														}
														Setting.mAuthNum = returnValue1.subSequence(start1, end1 + 1).toString()

														// Type 4 multi-reader registration, as in the
														// first-init-timeout path.
														devices.setmType(4)
														devices.setName(device_name)
														devices.setVersion(sw_version)
														devices.setUse(pos_notify, auth_notify, keep_card_notify, timeout_notify,
																retry_notify, csrc_notify, key_notify, ksc_notify, lineH_ScrKey)
														when (devices.getmType()) {
															1, 4 -> {}
														}
														// The multi-reader address is set before the serial
														// and address go to CustomSetUsbDevice.
														main2Activity!!.mBravetoPosSdk.setMultiReaderAddr(devices.getmAddr())
														main2Activity!!.mBravetoPosSdk.CustomSetUsbDevice(devicesSN, devices.getmAddr())

														//QR스캐너 실행
														LineQrReader()

													}
												}
											}, devices.getmAddr())
										}
									}
								}
							}, devices.getmAddr())
						}
					}
				}
				// Returns whenever the device list exists, even if no serial matched mAddr. The
				// recheck below runs only when usbDevice is 0 or the list is null.
				return
			}
		}
		// A count of 1 marks the recheck, which ends with a toast. Any other value triggers one
		// release, a permission request and a single delayed recheck, so a call checks at most
		// twice.
		if (_countCheck == 1) {
			showToastBox("연결된 장치를 찾을 수 없습니다")
		} else {
			// 장치를 다시 연결한 뒤 2초 후 한 번 더 확인
			main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
			main2Activity!!.mBravetoPosSdk.mSerial.devicePermission(null)
			// The recheck is posted to the main looper and runs 2000 ms later with a count of 1.
			Handler(Looper.getMainLooper()).postDelayed( {
				CardConnectCheck(1)
			}, 2000)
		}
	}
}
