/*
 * Handles the card reader choice for ReceiptCreditFragment. Both callbacks share one order: show
 * the ready dialog, try BleConnect with the address and name, show a toast on a false result, then
 * save the pair in Setting. Only a selection with an empty name or address skips the connection
 * and hides the dialog instead.
 */
package com.braveto.androidpos.ui.receipt

import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.ble.MyBleListDialog

class PrintReceiptCreditBleReaderDialog(
    private val fragment: ReceiptCreditFragment,
    activity: Main2Activity
) :
    MyBleListDialog(activity) {
    override fun onSelectedBleDevice(bleName: String, bleAddr: String) {
        // Both strings must be non-empty. For example, a blank name with a real address still ends
        // in the cancel toast.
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
            // This step runs after BleConnect on both its true and its false result.
            Setting.setBleAddr(bleAddr)
            Setting.setBleName(bleName)
        } else {
            fragment.showToastBox("연결을 취소하였습니다")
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
        // Unlike the selection path, this path has no empty-string check, so whatever values the
        // base dialog passes go straight to BleConnect.
        if (!fragment.main2Activity!!.mBravetoPosSdk.BleConnect(
                fragment.main2Activity,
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
