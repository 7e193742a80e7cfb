/*
 * When the user confirms a terminal pick, stores the cleaned terminal and store details on the
 * easy-pay fragment. It then starts QR reading from the source set for the current pay device
 * type. Lines devices use the LINE_QR_READER preference and BLE devices use BLE_QR_READER. A
 * camera choice calls QrScan, with 0 for the back camera and 1 for the front.
 */
package com.braveto.androidpos.ui.home

import android.content.Context

import com.braveto.androidpos.TermIDSelectDialog
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.van.Constants

class EasyTermIdDeviceListener(private val fragment: EasyFragment) : TermIDSelectDialog.DialogBoxListener {

    override fun onClickCancel(_msg: String) {
        fragment.showToastBox(_msg)
    }

    override fun onClickConfirm(
        _tid: String,
        _storeName: String,
        _storeAddr: String,
        _storeNumber: String,
        _storePhone: String,
        _storeOwner: String
    ) {

        // These fields are written before any scan starts, so the scan calls below run with them
        // already set. Every value except the address has its spaces removed.
        fragment.mTid = _tid.replace(" ", "")
        fragment.mStoreName = _storeName.replace(" ", "")
        fragment.mStoreAddr = _storeAddr
        fragment.mStorePhone = _storePhone.replace(" ", "")
        fragment.mStoreNumber = _storeNumber.replace(" ", "")
        fragment.mStoreOwner = _storeOwner.replace(" ", "")

        // For Lines devices, a preference that matches neither camera value falls through to
        // LineQrReader. The preference is read again for each comparison.
        if (Setting.g_PayDeviceType == Setting.PayDeviceType.LINES) {
            if (Setting.getPreference(fragment.main2Activity as Context, "LINE_QR_READER") == Constants.LineQrReader.BackCamera.toString()) {
                fragment.QrScan(0)
            } else if (Setting.getPreference(fragment.main2Activity as Context, "LINE_QR_READER") == Constants.LineQrReader.FrontCamera.toString()) {
                fragment.QrScan(1)
            } else {
                fragment.LineQrReader()
            }
        } else if (Setting.g_PayDeviceType == Setting.PayDeviceType.BLE) {
            // For BLE devices, a preference other than the two camera values starts nothing. A
            // device type that is neither Lines nor BLE also starts nothing, though the fields
            // above are still stored.
            if (Setting.getPreference(fragment.main2Activity as Context, "BLE_QR_READER") == Constants.BleQrReader.BackCamera.toString()) {
                fragment.QrScan(0)
            } else if (Setting.getPreference(fragment.main2Activity as Context, "BLE_QR_READER") == Constants.BleQrReader.FrontCamera.toString()) {
                fragment.QrScan(1)
            }
        }
    }

    override fun onClickAll() {
    }
}
