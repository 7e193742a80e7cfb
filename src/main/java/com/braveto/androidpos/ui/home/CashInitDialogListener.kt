/*
 * Clears CashFragment's error message, in both the mErrMsg field and the "ErrMsg" argument,
 * whether the dialog is confirmed or cancelled. The edit-confirm callback does nothing.
 */
package com.braveto.androidpos.ui.home

import com.braveto.androidpos.ui.special.CommonDialog

class CashInitDialogListener(private val fragment: CashFragment) : CommonDialog.CommonDialogBoxListener {
    override fun onClickCancel() {
        fragment.mErrMsg = ""
        fragment.requireArguments().putString("ErrMsg", "")
    }

    override fun onClickConfirm() {
        fragment.mErrMsg = ""
        fragment.requireArguments().putString("ErrMsg", "")
    }

    override fun onClickEditConfirm(_auth: String) {}
}
