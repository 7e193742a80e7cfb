/*
 * Clears CashFragment's error message on confirm or cancel. Any exception from updating the
 * "ErrMsg" argument is logged under the fragment's TAG. Edit-confirm does nothing.
 */
package com.braveto.androidpos.ui.home

import android.util.Log
import com.braveto.androidpos.ui.special.CommonDialog

class CashReceiptDialogListener(private val fragment: CashFragment) : CommonDialog.CommonDialogBoxListener {
    override fun onClickCancel() {
        fragment.mErrMsg = ""
        try {
            // requireArguments throws IllegalStateException when the fragment has no arguments.
            // Catching it leaves mErrMsg cleared and keeps the dialog callback from crashing.
            fragment.requireArguments().putString("ErrMsg", "")
        } catch (ex: Exception) {
            Log.d(fragment.TAG, ex.toString())
        }
    }

    override fun onClickConfirm() {
        fragment.mErrMsg = ""
        try {
            fragment.requireArguments().putString("ErrMsg", "")
        } catch (ex: Exception) {
            Log.d(fragment.TAG, ex.toString())
        }
    }

    override fun onClickEditConfirm(_auth: String) {}
}
