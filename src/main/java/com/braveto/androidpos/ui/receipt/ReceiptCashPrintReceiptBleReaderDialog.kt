/*
 * Connects to a BLE reader for ReceiptCashFragment when the MyBleListDialog base reports the last
 * known device or the user selects one. The connection goes through Main2Activity's SDK BleConnect
 * behind a wait dialog; a failure shows a toast, and the device address and name are then written
 * to Setting.
 */
package com.braveto.androidpos.ui.receipt

import android.content.Context

import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.ble.MyBleListDialog

class ReceiptCashPrintReceiptBleReaderDialog (private var fragment: ReceiptCashFragment, activity: Main2Activity): MyBleListDialog(activity) {
    override fun onFindLastBleDevice(bleName: String, bleAddr: String) {
        fragment.main2Activity!!.ReadyDialogShow(fragment.main2Activity as Context, "장치에 연결중입니다", "", 0)

        val bleResult = fragment.main2Activity!!.mBravetoPosSdk.BleConnect(fragment.main2Activity as Context, bleAddr, bleName)

        // BleConnect gives false when it fails; only a toast follows, and nothing is retried.
        if(!bleResult) {
            fragment.showToastBox("리더기 연결에 실패하였습니다")
        }

        // Saved on both outcomes of the connect call, so Setting reflects the device tried last.
        Setting.setBleAddr(bleAddr)
        Setting.setBleName(bleName)
    }

    override fun onSelectedBleDevice(bleName: String, bleAddr: String) {
        // An empty name or address means the selection was cancelled; the wait dialog is hidden
        // and no connect call is made.
        if(bleName == "" || bleAddr == "") {
            fragment.showToastBox("연결을 취소하였습니다")
            fragment.main2Activity!!.ReadyDialogHide()

        }
        else {
            fragment.main2Activity!!.ReadyDialogShow(fragment.main2Activity as Context, "장치에 연결중입니다", "", 0)

            val bleResult = fragment.main2Activity!!.mBravetoPosSdk.BleConnect(fragment.main2Activity as Context, bleAddr, bleName)

            if(!bleResult) {
                fragment.showToastBox("리더기 연결 작업을 먼저 진행해야 합니다")
            }

            Setting.setBleAddr(bleAddr)
            Setting.setBleName(bleName)
        }
    }
}
