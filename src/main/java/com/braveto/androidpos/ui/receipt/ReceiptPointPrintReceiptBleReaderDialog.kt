/*
 * Handles a BLE reader pick for ReceiptPointFragment: it shows a connecting dialog, calls
 * BleConnect, and records the device in Setting for later lookups.
 */
package com.braveto.androidpos.ui.receipt

import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.ble.MyBleListDialog

class ReceiptPointPrintReceiptBleReaderDialog (private val fragment: ReceiptPointFragment, activity: Main2Activity) : MyBleListDialog(activity) {
  override fun onSelectedBleDevice(bleName: String, bleAddr: String) {
    // Empty values mean the user backed out, so the ready dialog is hidden and no connect or save
    // follows.
    if (bleName == "" || bleAddr == "") {
      fragment.showToastBox("연결을 취소하였습니다")
      fragment.main2Activity!!.ReadyDialogHide()
      return
    }
    fragment.main2Activity!!.ReadyDialogShow(fragment.main2Activity, "장치에 연결중입니다", "", 0)
    if(!fragment.main2Activity!!.mBravetoPosSdk.BleConnect(fragment.main2Activity, bleAddr, bleName))
      fragment.showToastBox("리더기 연결 작업을 먼저 진행해야 합니다")
    // This also runs after BleConnect returns false, leaving the failed device as the saved one.
    Setting.setBleAddr(bleAddr)
    Setting.setBleName(bleName)
  }

  /**
   * This is the same connect-and-save steps for the remembered device, without the empty-value
   * guard; main2Activity must be non-null.
   */
  override fun onFindLastBleDevice(bleName: String, bleAddr: String) {
    fragment.main2Activity!!.ReadyDialogShow(fragment.main2Activity, "장치에 연결중입니다", "", 0)
    if (!fragment.main2Activity!!.mBravetoPosSdk.BleConnect(fragment.main2Activity, bleAddr, bleName)) {
      fragment.showToastBox("리더기 연결에 실패하였습니다")
    }
    Setting.setBleAddr(bleAddr)
    Setting.setBleName(bleName)
  }

}
