/*
 * Connects the printer chosen from the inherited Bluetooth list dialog for ReceiptEasyFragment.
 * The ready dialog is shown first, BleConnect is then called on mBravetoPosSdk, and a toast is
 * shown if it returns false. The name and address are finally saved through Setting, so this flow
 * writes the same two settings as the credit-receipt dialogs.
 */
package com.braveto.androidpos.ui.receipt

import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.ble.MyBleListDialog

class PrintReceiptEasyBlePrinterDialog(
    private val fragment: ReceiptEasyFragment,
    activity: Main2Activity
) :
    MyBleListDialog(activity) {
    override fun onSelectedBleDevice(bleName: String, bleAddr: String) {
        // The cancel branch runs when either string is empty, rather than only when both are.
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
                // The connection call is synchronous from this method's view, because its Boolean
                // result is checked before the settings are written.
                fragment.showToastBox("리더기 연결 작업을 먼저 진행해야 합니다")
            }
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
        // fragment.main2Activity is dereferenced with !!, so this callback requires the fragment's
        // activity to be set.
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
