/*
 * Clears the easy-pay fragment's pending error message when a common dialog is closed with cancel
 * or confirm. It clears both mErrMsg and the "ErrMsg" key in the fragment's arguments.
 */
package com.braveto.androidpos.ui.home

import android.util.Log

import com.braveto.androidpos.ui.special.CommonDialog

class EasyCatAppDialogListener(private val fragment: EasyFragment) : CommonDialog.CommonDialogBoxListener {

    override fun onClickCancel() {
        fragment.mErrMsg = ""

        // requireArguments throws if the fragment has no arguments bundle. The field is already
        // cleared, so the failure only skips the bundle write and logs it.
        try {
            fragment.requireArguments().putString("ErrMsg", "")
        } catch (e: Exception) {
            Log.d(fragment.TAG, e.toString())
        }
    }

    override fun onClickEditConfirm(_auth: String) {
    }

    override fun onClickConfirm() {
        fragment.mErrMsg = ""

        try {
            fragment.requireArguments().putString("ErrMsg", "")
        } catch (e: Exception) {
            Log.d(fragment.TAG, e.toString())
        }
    }
}
