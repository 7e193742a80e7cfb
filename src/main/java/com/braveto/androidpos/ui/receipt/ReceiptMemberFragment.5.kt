package com.braveto.androidpos.ui.receipt

import android.graphics.Color
import android.util.Log
import androidx.fragment.app.Fragment
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.R
import com.braveto.androidpos.sdk.Devices.AutoDetectDevices
import com.braveto.androidpos.sdk.PaymentSdk
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.Utils

// This file is one part of the class ReceiptMemberFragment. It covers the
// button-state reset, the barcode/QR reader start and the USB device rescan.
// Members used here but declared in other parts:
//   val mBtnType_card: Button
//   val mBtnType_barcode: Button
//   var mPaySdk: PaymentSdk
//   private fun CardConnectCheck(_countCheck: Int)
//   @Synchronized private fun CallBackReciptResult(result: String, s: String, resultData: HashMap<String, String>)
//   fun showToastBox(msg: String)
class ReceiptMemberFragment : Fragment() {

    private var main2Activity: Main2Activity? = null
    private val TAG = ""

    private var onlyMoney: String = ""

    private var mAddr:String = ""
    private var mAutoCount = 0

    private var mPointCardOrBarcode = 0 //0 카드, 1 바코드
    private var mType = 0

    fun testResetPointCardBarcodeButton() {
        // Both buttons are first set to the unselected look, then the one chosen by
        // mPointCardOrBarcode (0 card, otherwise barcode) is switched to normal.
        mBtnType_card!!.setBackgroundResource(R.drawable.segmentbtnleft_out);
        mBtnType_barcode!!.setBackgroundResource(R.drawable.segmentbtnright_out);
        mBtnType_card!!.setTextColor(Color.parseColor("#000000"))
        mBtnType_barcode!!.setTextColor(Color.parseColor("#000000"))
        if (mPointCardOrBarcode == 0) {
            mBtnType_card!!.setBackgroundResource(R.drawable.segmentbtnleft_normal);
            mBtnType_barcode!!.setBackgroundResource(R.drawable.segmentbtnright_out);
        } else {
            mBtnType_card!!.setBackgroundResource(R.drawable.segmentbtnleft_out);
            mBtnType_barcode!!.setBackgroundResource(R.drawable.segmentbtnright_normal);
        }
    }


    fun LineQrReader() {
        val usbDevice = main2Activity!!.mBravetoPosSdk.usbDevice
        // An IC reader address takes precedence; otherwise the multi reader is checked
        if (usbDevice > 0 && main2Activity!!.mBravetoPosSdk.icReaderAddr != "") {
            if (!main2Activity!!.mBravetoPosSdk.CheckConnectedUsbSerialState(main2Activity!!.mBravetoPosSdk.icReaderAddr)) {
                // Only the first failed connection check starts an automatic rescan; DeviceReScan
                // raises mAutoCount, so later failures show the toast instead of rescanning again.
                if (mAutoCount == 0) {
                    DeviceReScan()
                } else {
                    showToastBox("장치 연결상태 확인 및 장치 재검색 확인")
                }
                return
            }
        } else {
            // This branch runs when there is no USB device or no IC reader address; the multi
            // reader then needs a device, an address and a live serial connection.
            if (usbDevice <= 0) {
                showToastBox("장치 연결상태 확인 및 장치 재검색 확인")
                return
            }
            if (main2Activity!!.mBravetoPosSdk.multiReaderAddr == "") {
                showToastBox("장치 연결상태 확인 및 장치 재검색 확인")
                return
            }
            if (!main2Activity!!.mBravetoPosSdk.CheckConnectedUsbSerialState(main2Activity!!.mBravetoPosSdk.multiReaderAddr)) {
                if (mAutoCount == 0) {
                    DeviceReScan()
                } else {
                    showToastBox("장치 연결상태 확인 및 장치 재검색 확인")
                }
                return
            }
        }

        // A reqNo of "SHOW" carries a message to display, and anything else is a result. A null
        // res becomes "" so CallBackReciptResult always receives a string.
        mPaySdk = PaymentSdk(5, false
        ) { res, reqNo, resultDataList ->
            if (reqNo == "SHOW") {
                if (null != res) {
                    showToastBox(res!!)
                } else {
                    showToastBox("서버통신 오류")
                }
            } else {
                if (null != res) {
                    CallBackReciptResult(res, reqNo, resultDataList)
                } else {
                    CallBackReciptResult("", reqNo, resultDataList)
                }
            }
        }

        main2Activity?.let {
            // The timeout comes from the "USB_TIME_OUT" preference; a non-numeric value makes
            // Integer.valueOf throw NumberFormatException.
            it.ReadyDialogShow(
                it,
                "바코드 또는 QR코드 읽혀주세요",
                "Please read the Barcode/QR",
                Integer.valueOf(Setting.getPreference(it, "USB_TIME_OUT")),
                true
            )
        }
        // The ready dialog is shown first, so the prompt is on screen while the reader waits.
        mPaySdk.BarcodeReader(
            main2Activity,
            "멤버십거래",
            "금액: " + onlyMoney + "원",
            "바코드 또는 QR 코드를 읽혀주세요", 0
        )
    }

    private fun DeviceReScan() {
        main2Activity!!.mBravetoPosSdk.cout(
            "usb장치 재설정(찾기 및 장치정보요청 반복)",
            Utils.getLogDate(),
            "usb주소가 틀어지는것을 막기 위해 거래 또는 usb 정보 요청 전에 usb 장치를 찾고 해당장비의 주소와 정보를 재설정한다"
        )
        // The counter is raised before detection starts, so a rescan that fails cannot trigger
        // another rescan from LineQrReader.
        mAutoCount = mAutoCount + 1
        AutoDetectDevices(main2Activity, { flag, errCode, data ->
            try {
                var deviceList: String = ""
                for (dev in main2Activity!!.mBravetoPosSdk.mDevicesList) {
                    deviceList += "[" + dev.getmAddr() + ", " + dev.name + "], "
                }
                var serialList: String = ""
                for (ftdiSerial in main2Activity!!.mBravetoPosSdk.mSerial.serials) {
                    serialList += ftdiSerial.device.deviceName + ", "
                }
                var serialList2: String = ""
                val device2 = main2Activity!!.mBravetoPosSdk.mSerial.mUsbDeviceInfo
                if (device2 != null) {
                    serialList2 = main2Activity!!.mBravetoPosSdk.mSerial.mUsbDeviceInfo.device.deviceName
                }
                var resDatas = ""
                for (kbuffer in main2Activity!!.mBravetoPosSdk.mSerial.mResDatas) {
                    resDatas += kbuffer.getDeviceAddress().toString() + ", "
                }
                Log.d(TAG, "DeviceList = $deviceList")
                Log.d(TAG, "SerialList(일반) = $serialList")
                Log.d(TAG, "SerialList(광우) = $serialList2")
                Log.d(TAG, "ResDatas = $resDatas")
            } catch (e: java.lang.Exception) {
                Log.d(TAG, e.toString())
            }

            // Only an errCode above zero is handled as detected devices; zero or below shows the
            // device-count toast.
            if (errCode > 0) {
                // Slot 0 is left empty and devices fill from index 1, so two devices give three
                // slots.
                val selectableDeviceList = arrayOfNulls<String>(main2Activity!!.mBravetoPosSdk.mDevicesList.size + 1)
                selectableDeviceList[0] = ""
                var j = 1
                for (i in main2Activity!!.mBravetoPosSdk.mDevicesList) {
                    selectableDeviceList[j++] = i.deviceSerial
                }

                if (main2Activity!!.mBravetoPosSdk.mDevicesList != null) {
                    val deviceList = arrayOfNulls<String>(main2Activity!!.mBravetoPosSdk.mDevicesList.size + 1)
                    deviceList[0] = ""

                    var dj = 1
                    for (di in main2Activity!!.mBravetoPosSdk.mDevicesList) {

                        deviceList[dj++] = di.deviceSerial

                        // mAddr and mType are overwritten for each reader, so the last IC or multi
                        // reader in the list wins.
                        if (di.getmType() == 1) { //IC 리더기 고유번호

                            val deviceSn: String = di.deviceSerial
                            mAddr = deviceSn
                            mType = 1

                        } else if (di.getmType() == 4) { //멀티리더기 고유번호

                            val deviceSn: String = di.deviceSerial
                            mAddr = deviceSn
                            mType = 4

                        } else if (di.getmType() == 5) { //프린터기 고유번호


                        }

                        // A serial matching "REGIST_DEVICE_SN" replaces mAddr but leaves mType
                        // from the last typed reader.
                        if (Setting.getPreference(
                                main2Activity!!.mBravetoPosSdk.activity,
                                "REGIST_DEVICE_SN"
                            ) == di.deviceSerial
                        ) {

                            val deviceSn = di.deviceSerial
                            mAddr = deviceSn
                        }
                    }
                    // mAddr is a field, so an address from an earlier scan still passes this
                    // check.
                    if (mAddr != "") {
                        CardConnectCheck(0)
                    } else {
                        showToastBox("장치주소이상")
                    }
                } else {
                    showToastBox("디바이스정보이상")
                }
            } else {
                showToastBox("디바이스갯수이상")
            }
        })
    }


}
