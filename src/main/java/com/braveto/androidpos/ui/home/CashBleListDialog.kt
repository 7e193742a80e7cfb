/*
 * Handles BLE reader choices for CashFragment, both a picked device and the last known device.
 * Each path shows a "connecting" dialog on Main2Activity and asks the SDK to connect. It then
 * stores the name and address in Setting. Every access to main2Activity uses !!, so a null
 * activity throws.
 */
package com.braveto.androidpos.ui.home

import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.ble.MyBleListDialog

class CashBleListDialog(private val fragment: CashFragment, activity: Main2Activity) : MyBleListDialog(activity) {
    override fun onSelectedBleDevice(bleName: String, bleAddr: String) {
        // An empty name or address means the user cancelled: a toast is shown and the ready dialog
        // is hidden.
        if (bleName != "" && bleAddr != "") {
            fragment.main2Activity!!.ReadyDialogShow(
                fragment.main2Activity!!,
                "장치에 연결중입니다",
                "",
                0
            )
            if (!fragment.main2Activity!!.mBravetoPosSdk.BleConnect(
                    fragment.main2Activity!!,
                    bleAddr,
                    bleName
                )
            ) {
                fragment.showToastBox("리더기 연결 작업을 먼저 진행해야 합니다")
            }
            // The address and name are saved even when BleConnect returned false.
            Setting.setBleAddr(bleAddr)
            Setting.setBleName(bleName)
        } else {
            fragment.showToastBox("연결을 취소하였습니다")
            fragment.main2Activity!!.ReadyDialogHide()
        }
    }

    override fun onFindLastBleDevice(bleName: String, bleAddr: String) {
        fragment.main2Activity!!.ReadyDialogShow(
            fragment.main2Activity!!,
            "장치에 연결중입니다",
            "",
            0
        )
        if (!fragment.main2Activity!!.mBravetoPosSdk.BleConnect(
                fragment.main2Activity!!,
                bleAddr,
                bleName
            )
        ) {
            fragment.showToastBox("리더기 연결에 실패하였습니다")
        }
        Setting.setBleAddr(bleAddr)
        Setting.setBleName(bleName)
    }
}
