package com.braveto.androidpos.ui.receipt

import android.content.Context
import android.graphics.Color
import android.util.Log
import androidx.fragment.app.Fragment
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.R
import com.braveto.androidpos.sdk.Devices.AutoDetectDevices
import com.braveto.androidpos.sdk.KByteArray
import com.braveto.androidpos.sdk.PaymentSdk
import com.braveto.androidpos.sdk.SerialPort.FTDISerial
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.Utils

class ReceiptPointFragment : Fragment() {

    private var main2Activity: Main2Activity? = null
    private val TAG = ""
    private var mType = 0
    private var mAutoCount = 0
    private var onlyMoney: String? = null
    private var mAddr: String = ""
    private var mPointCardOrBarcode = 0

    fun LineQrReader() {

        var usbDevices = main2Activity!!.mBravetoPosSdk.getUsbDevice()
        // The IC reader address is used when it is set. Otherwise the multi reader is checked, and
        // both need at least one USB device.
        if (usbDevices > 0 && main2Activity!!.mBravetoPosSdk.getICReaderAddr() != "")
        {
            if (main2Activity!!.mBravetoPosSdk.CheckConnectedUsbSerialState(main2Activity!!.mBravetoPosSdk.getICReaderAddr()) == false)
            {
                // A rescan is tried only while mAutoCount is 0. DeviceReScan raises it, so a
                // second failure shows the toast instead of starting another rescan.
                if (mAutoCount == 0) { DeviceReScan() } else { showToastBox("장치 연결상태 확인 및 장치 재검색 확인") }
                return
            }
        }
        else
        {
            if (usbDevices <= 0)
            {
                showToastBox("장치 연결상태 확인 및 장치 재검색 확인")
                return
            }
            if (main2Activity!!.mBravetoPosSdk.getMultiReaderAddr() == "")
            {
                showToastBox("장치 연결상태 확인 및 장치 재검색 확인")
                return
            }
            if (main2Activity!!.mBravetoPosSdk.CheckConnectedUsbSerialState(main2Activity!!.mBravetoPosSdk.getMultiReaderAddr()) == false)
            {
                if (mAutoCount == 0) { DeviceReScan() } else { showToastBox("장치 연결상태 확인 및 장치 재검색 확인") }
                return
            }
        }

        var fragment : ReceiptPointFragment = this
        // A "SHOW" code carries only a message for the user, and a null message is shown as a
        // server communication error. Any other code is a transaction result, and a null result is
        // passed on as an empty string.
        mPaySdk = PaymentSdk(4, false) { result, code, resultData ->
            if (code == "SHOW") {
                if (result != null) fragment.showToastBox(result) else fragment.showToastBox("서버통신 오류")
            } else {
                // 거래 결과 출력
                if (result != null) fragment.CallBackReciptResult(result, code, resultData) else fragment.CallBackReciptResult("", code, resultData)
            }
        }


        if (main2Activity != null) {
            var context: Context = main2Activity!!
            // USB_TIME_OUT must hold an integer string, because toInt throws otherwise.
            var time = Setting.getPreference(main2Activity!!, "USB_TIME_OUT").toInt()
            main2Activity!!.ReadyDialogShow( context, "바코드 또는 QR코드 읽혀주세요", "Please read the Barcode/QR", time, true )
        }

        mPaySdk.BarcodeReader(main2Activity, "포인트거래", "금액: " + onlyMoney + "원", "바코드 또는 QR 코드를 읽혀주세요", 0)
    }

    fun testResetPointCardBarcodeButton() {
        mBtnType_card.setBackgroundResource(R.drawable.segmentbtnleft_out)
        mBtnType_barcode.setBackgroundResource(R.drawable.segmentbtnright_out)
        mBtnType_card.setTextColor(Color.parseColor("#000000"))
        mBtnType_barcode.setTextColor(Color.parseColor("#000000"))

        // Both buttons are first reset to the unselected style. Then 0 highlights the card side,
        // and any other value highlights the barcode side.
        if (mPointCardOrBarcode == 0) {
            mBtnType_card.setBackgroundResource(R.drawable.segmentbtnleft_normal)
            mBtnType_barcode.setBackgroundResource(R.drawable.segmentbtnright_out)
        } else {
            mBtnType_card.setBackgroundResource(R.drawable.segmentbtnleft_out)
            mBtnType_barcode.setBackgroundResource(R.drawable.segmentbtnright_normal)
        }
    }

    private fun DeviceReScan() {

        main2Activity!!.mBravetoPosSdk.cout("usb장치 재설정(찾기 및 장치정보요청 반복)", Utils.getLogDate(), "usb주소가 틀어지는것을 막기 위해 거래 또는 usb 정보 요청 전에 usb 장치를 찾고 해당장비의 주소와 정보를 재설정한다")

        mAutoCount++
        var fragment : ReceiptPointFragment = this
        // The device list is refreshed before a transaction so that a shifted USB address is not
        // used.
        AutoDetectDevices(main2Activity) { status, count, detectList ->
            try {
                var strDeviceList = ""
                val mBravetoPosSdkMain2ActivityBravetoPosSdkmDevicesList = (main2Activity)!!.mBravetoPosSdk.mDevicesList
                for (device in mBravetoPosSdkMain2ActivityBravetoPosSdkmDevicesList) {
                    strDeviceList += "[" + device.getmAddr() + ", " + device.getName() + "], "
                }
                var strSerialList = ""
                val mBravetoPosSdkMain2ActivityBravetoPosSdkMSerialSerials = (main2Activity)!!.mBravetoPosSdk.mSerial.serials
                for (serial in mBravetoPosSdkMain2ActivityBravetoPosSdkMSerialSerials) {
                    strSerialList += (serial as FTDISerial).device.getDeviceName() + ", "
                }
                var strGwangwooDevice = ""
                if ((main2Activity)!!.mBravetoPosSdk.mSerial.mUsbDeviceInfo != null) {
                    strGwangwooDevice = (main2Activity)!!.mBravetoPosSdk.mSerial.mUsbDeviceInfo.getDevice().getDeviceName()
                }
                var strSerialRes = ""
                val mBravetoPosSdkMain2ActivityBravetoPosSdkMSerialMResDatas = (main2Activity)!!.mBravetoPosSdk.mSerial.mResDatas
                for (resDatas in mBravetoPosSdkMain2ActivityBravetoPosSdkMSerialMResDatas) {
                    strSerialRes += (resDatas as KByteArray).getDeviceAddress() + ", "
                }
                Log.d(TAG, "DeviceList = $strDeviceList")
                Log.d(TAG, "SerialList(일반) = $strSerialList")
                Log.d(TAG, "SerialList(광우) = $strGwangwooDevice")
                Log.d(TAG, "ResDatas = $strSerialRes")
            } catch (e: Exception) {
                Log.d(TAG, e.toString())
            }


            if (count > 0) {

                // Slot 0 is an empty entry, so the serials start at index 1. For example, three
                // devices give a four-element array.
                val arrDevices = arrayOfNulls<String>((main2Activity)!!.mBravetoPosSdk.mDevicesList.size + 1)
                arrDevices[0] = ""


                var index = 1;
                for (device in (main2Activity)!!.mBravetoPosSdk.mDevicesList) {
                    arrDevices[index] = device.getDeviceSerial()
                    index++
                }


                if ((main2Activity)!!.mBravetoPosSdk.mDevicesList != null) {
                    val arrSerials = arrayOfNulls<String>((main2Activity)!!.mBravetoPosSdk.mDevicesList.size + 1)
                    arrSerials[0] = ""
                    var index = 1;


                    val mBravetoPosSdkMain2ActivityBravetoPosSdkmDevicesList = (main2Activity)!!.mBravetoPosSdk.mDevicesList
                    // mAddr ends as the last match in list order. A device whose serial equals
                    // REGIST_DEVICE_SN sets mAddr without changing mType, and any later type 1 or
                    // type 4 device overwrites it.
                    for (device in mBravetoPosSdkMain2ActivityBravetoPosSdkmDevicesList) {
                        arrSerials[index] = device.getDeviceSerial()
                        if (device.getmType() == 1) {
                            mAddr = device.getDeviceSerial()
                            mType = 1
                        } else if (device.getmType() == 4) {
                            mAddr = device.getDeviceSerial()
                            mType = 4
                        }
                        if (Setting.getPreference((main2Activity)!!.mBravetoPosSdk.getActivity(), "REGIST_DEVICE_SN") == device.getDeviceSerial()) {
                            mAddr = device.getDeviceSerial()
                        }
                        index++
                    }
                    // The connection check runs only when some device supplied an address.
                    if (mAddr != "") {
                        fragment.CardConnectCheck(0)
                    } else {
                        fragment.showToastBox("장치주소이상")
                    }
                } else {
                    fragment.showToastBox("디바이스정보이상")
                }
            } else {
                fragment.showToastBox("디바이스갯수이상")
            }
        }
    }
}
