/*
 * Clears the credit fragment's pending error message when a common dialog is closed with either
 * cancel or confirm. It clears both the mErrMsg field and the "ErrMsg" key in the fragment's
 * arguments.
 */
package com.braveto.androidpos.ui.home

import android.util.Log

import com.braveto.androidpos.ui.special.CommonDialog

class CreditDialogListener(private val fragment: CreditFragment) : CommonDialog.CommonDialogBoxListener {

    override fun onClickCancel() {
        fragment.mErrMsg = ""

        // requireArguments throws when the fragment has no arguments bundle. The field above is
        // already cleared, so only the bundle write is skipped, and the error is logged.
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
