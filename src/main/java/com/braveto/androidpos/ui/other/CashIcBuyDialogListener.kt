/*
 * Handles CommonDialog buttons for CashIcFragment by setting the ErrMsg entry in the fragment's
 * arguments bundle to an empty string on both cancel and confirm.
 */
package com.braveto.androidpos.ui.other

import android.util.Log

import com.braveto.androidpos.ui.special.CommonDialog

class CashIcBuyDialogListener (private var fragment: CashIcFragment): CommonDialog.CommonDialogBoxListener {
    override fun onClickEditConfirm(_auth: String?) {

    }

    override fun onClickCancel() {
        // requireArguments throws when the fragment has no arguments bundle; the exception is
        // caught and only logged under the fragment's TAG.
        try {
            fragment.requireArguments().putString("ErrMsg", "")
        }
        catch (e: Exception) {
            Log.d(fragment.TAG, e.toString())
        }
    }

    override fun onClickConfirm() {
        try {
            fragment.requireArguments().putString("ErrMsg", "")
        }
        catch (e: Exception) {
            Log.d(fragment.TAG, e.toString())
        }
    }
}
