/*
 * Handles the two ways the BLE device list returns a reader: a remembered last device and a device
 * the user picks. Both paths show the connecting dialog, try BleConnect through the activity's
 * SDK, and save the address and name in Setting, even when the connect fails.
 */
package com.braveto.androidpos.ui.home

import android.content.Context

import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.ble.MyBleListDialog

class CreditBleListDialog(private val fragment: CreditFragment,
                          activity: Main2Activity
) : MyBleListDialog (
    activity
) {

    override fun onFindLastBleDevice(bleName: String, bleAddr: String) {
        fragment.main2Activity!!.ReadyDialogShow(fragment.main2Activity as Context, "장치에 연결중입니다", "", 0)

        // If mBravetoPosSdk is null, the safe call gives null and !! throws instead of counting as a
        // failed connect.
        if (!fragment.main2Activity!!.mBravetoPosSdk?.BleConnect(fragment.main2Activity as Context, bleAddr, bleName)!!) {
            fragment.showToastBox("리더기 연결에 실패하였습니다")
        }
        // These are saved after the connect attempt whatever its result, so a reader that failed
        // to connect is still the one remembered.
        Setting.setBleAddr(bleAddr)
        Setting.setBleName(bleName)
    }

    override fun onSelectedBleDevice(bleName: String, bleAddr: String) {

        // An empty name or address counts as a cancelled pick, so no connect is tried. Only this
        // branch hides the waiting dialog; the connect branch above leaves it open in this class.
        if (bleName != "" && bleAddr != "") {
            fragment.main2Activity!!.ReadyDialogShow(fragment.main2Activity as Context, "장치에 연결중입니다", "", 0)

            if (!fragment.main2Activity!!.mBravetoPosSdk?.BleConnect(fragment.main2Activity as Context, bleAddr, bleName)!!) {
                fragment.showToastBox("리더기 연결 작업을 먼저 진행해야 합니다")
            }

            Setting.setBleAddr(bleAddr)
            Setting.setBleName(bleName)
        } else {
            fragment.showToastBox("연결을 취소하였습니다")
            fragment.main2Activity!!.ReadyDialogHide()
        }
    }
}
