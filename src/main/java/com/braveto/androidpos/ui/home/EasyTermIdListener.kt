/*
 * Stores the cleaned terminal and store details on the easy-pay fragment, as
 * EasyTermIdDeviceListener does. Here the QR source comes only from the CAT_QR_READER preference,
 * with no check of the pay device type.
 */
package com.braveto.androidpos.ui.home

import android.content.Context

import com.braveto.androidpos.TermIDSelectDialog
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.van.Constants

class EasyTermIdListener(private val fragment: EasyFragment) : TermIDSelectDialog.DialogBoxListener {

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

        // The address keeps its spaces; the other five values have all spaces removed before being
        // set on the fragment.
        fragment.mTid = _tid.replace(" ", "")
        fragment.mStoreName = _storeName.replace(" ", "")
        fragment.mStoreAddr = _storeAddr
        fragment.mStorePhone = _storePhone.replace(" ", "")
        fragment.mStoreNumber = _storeNumber.replace(" ", "")
        fragment.mStoreOwner = _storeOwner.replace(" ", "")

        // The back-camera value maps to QrScan(0) and the front-camera value to QrScan(1). Any
        // other stored value falls through to CatQrReader, so a scan of some kind always starts.
        if (Setting.getPreference(fragment.main2Activity as Context, "CAT_QR_READER") == Constants.CatQrReader.BackCamera.toString()) {
            fragment.QrScan(0)
        } else if (Setting.getPreference(fragment.main2Activity as Context, "CAT_QR_READER") == Constants.CatQrReader.FrontCamera.toString()) {
            fragment.QrScan(1)
        } else {
            fragment.CatQrReader()
        }
    }

    override fun onClickAll() {
    }
}
