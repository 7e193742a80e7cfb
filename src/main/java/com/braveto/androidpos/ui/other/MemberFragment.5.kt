package com.braveto.androidpos.ui.other

import android.app.Activity
import android.util.Log
import androidx.fragment.app.Fragment
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.sdk.Devices.AutoDetectDevices
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.Utils

class MemberFragment : Fragment() {

    private var main2Activity: Main2Activity? = null
    private val TAG = ""
    private var mType = 0
    private var mAddr: String = ""
    private var mAutoCount = 0 //자동검색 횟수

    //장치 재검색
    private fun DeviceReScan() {
        main2Activity!!.mBravetoPosSdk.cout("usb장치 재설정(찾기 및 장치정보요청 반복)", Utils.getLogDate(),
                "usb주소가 틀어지는것을 막기 위해 거래 또는 usb 정보 요청 전에 usb 장치를 찾고 해당장비의 주소와 정보를 재설정한다")
        // This is incremented before detection starts, so a failed detection still counts.
        mAutoCount += 1
        AutoDetectDevices(main2Activity as Activity?) { flag, AutoCnt, msg ->
            /* 로그데이터 */
            try {
                var strDeviceList = ""
                val mDevicesList = main2Activity!!.mBravetoPosSdk.mDevicesList
                for (item in mDevicesList) {
                    strDeviceList += "[" + item.getmAddr() + ", " + item.getName() + "], "
                }

                var strSerialList = ""
                val mSerialList = main2Activity!!.mBravetoPosSdk.mSerial.serials
                for (item in mSerialList) {
                    strSerialList += item.device.getDeviceName() + ", "
                }

                var strUsbDeviceInfo = ""
                // The name is logged only when mUsbDeviceInfo is set.
                if (main2Activity!!.mBravetoPosSdk.mSerial.mUsbDeviceInfo != null) {
                    strUsbDeviceInfo = main2Activity!!.mBravetoPosSdk.mSerial.mUsbDeviceInfo.getDevice().getDeviceName()
                }

                var strResDatas = ""
                val mResDatas = main2Activity!!.mBravetoPosSdk.mSerial.mResDatas
                for (item in mResDatas) {
                    strResDatas += item.getDeviceAddress().toString() + ", "
                }

                Log.d(TAG, "DeviceList = $strDeviceList")
                Log.d(TAG, "SerialList(일반) = $strSerialList")
                Log.d(TAG, "SerialList(광우) = $strUsbDeviceInfo")
                Log.d(TAG, "ResDatas = $strResDatas")

            } catch (e2: Exception) {
                Log.d(TAG, e2.toString())
            }
            // When AutoCnt is zero or less, the device count dialog is shown instead.
            if (AutoCnt > 0) {
                // Index 0 holds an empty string, so serials fill 1..size. For example, 2 devices
                // give an array of 3.
                val items = arrayOfNulls<String>(main2Activity!!.mBravetoPosSdk.mDevicesList.size + 1)
                items[0] = ""
                var i = 1
                for (item in main2Activity!!.mBravetoPosSdk.mDevicesList) {
                    items[i] = item.getDeviceSerial()
                    i++
                }
                if (main2Activity!!.mBravetoPosSdk.mDevicesList != null) {
                    val items2 = arrayOfNulls<String>(main2Activity!!.mBravetoPosSdk.mDevicesList.size + 1)
                    items2[0] = ""
                    i = 1
                    for (item in main2Activity!!.mBravetoPosSdk.mDevicesList) {
                        items2[i] = item.getDeviceSerial()
                        // Types 1 and 4 both set mAddr and mType. If several items match, the last
                        // one in the list wins.
                        if (item.getmType() == 1) {
                            mAddr = item.getDeviceSerial()
                            mType = 1
                        } else if (item.getmType() == 4) {
                            mAddr = item.getDeviceSerial()
                            mType = 4
                        }
                        // A serial equal to the saved REGIST_DEVICE_SN preference sets mAddr
                        // without changing mType. A later item of type 1 or 4 can still overwrite
                        // it.
                        if (Setting.getPreference(main2Activity!!.mBravetoPosSdk.getActivity(), "REGIST_DEVICE_SN") == item.getDeviceSerial()) {
                            mAddr = item.getDeviceSerial()
                        }
                        i += 1
                    }
                    // Only a non-empty mAddr goes on to CardConnectCheck(0). Otherwise the address
                    // error dialog ends the callback.
                    if (mAddr != "") {
                        CardConnectCheck(0)
                        return@AutoDetectDevices
                    } else {
                        showDialog("장치주소이상")
                        return@AutoDetectDevices
                    }
                }
                showDialog("디바이스정보이상")
                return@AutoDetectDevices
            }
            showDialog("디바이스갯수이상")
            return@AutoDetectDevices
        }
    }
}
