/*
 * Handles the card reader choice for ReceiptEasyFragment with the same connect flow as the other
 * receipt dialogs. A device from either callback triggers the ready dialog and a BleConnect call
 * through the activity's mBravetoPosSdk, plus a toast when the call returns false. Its name and
 * address are then persisted through Setting.
 */
package com.braveto.androidpos.ui.receipt

import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.ble.MyBleListDialog

class PrintReceiptEasyBleReaderDialog(
    private val fragment: ReceiptEasyFragment,
    activity: Main2Activity
) :
    MyBleListDialog(activity) {
    override fun onSelectedBleDevice(bleName: String, bleAddr: String) {
        // The empty-string test is the only thing that separates a real selection from a cancel in
        // this method.
        if (bleName != "" && bleAddr != "") {
            fragment.main2Activity!!.ReadyDialogShow(
                fragment.main2Activity,
                "장치에 연결중입니다",
                "",
                0
            )
            if (!fragment.main2Activity!!.mBravetoPosSdk.BleConnect(
                    fragment.main2Activity,
                    bleAddr,
                    bleName
                )
            ) {
                fragment.showToastBox("리더기 연결 작업을 먼저 진행해야 합니다")
            }
            Setting.setBleAddr(bleAddr)
            Setting.setBleName(bleName)
        } else {
            fragment.showToastBox("연결을 취소하였습니다")
            // The hide call comes after the toast, and only this branch hides the ready dialog.
            fragment.main2Activity!!.ReadyDialogHide()
        }
    }

    override fun onFindLastBleDevice(bleName: String, bleAddr: String) {
        fragment.main2Activity!!.ReadyDialogShow(
            fragment.main2Activity,
            "장치에 연결중입니다",
            "",
            0
        )
        if (!fragment.main2Activity!!.mBravetoPosSdk.BleConnect(
                fragment.main2Activity,
                bleAddr,
                bleName
            )
        ) {
            fragment.showToastBox("리더기 연결에 실패하였습니다")
        }
        // The order is address first, then name, and both calls follow the connect attempt
        // whatever its result.
        Setting.setBleAddr(bleAddr)
        Setting.setBleName(bleName)
    }
}
