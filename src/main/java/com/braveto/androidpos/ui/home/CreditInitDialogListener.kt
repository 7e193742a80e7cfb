/*
 * Clears mErrMsg and the "ErrMsg" argument on cancel or confirm, like CreditDialogListener, but
 * without a try, so a fragment with no arguments bundle throws to the caller.
 */
package com.braveto.androidpos.ui.home

import com.braveto.androidpos.ui.special.CommonDialog

class CreditInitDialogListener(private val fragment: CreditFragment) : CommonDialog.CommonDialogBoxListener {

    override fun onClickCancel() {
        fragment.mErrMsg = ""
        fragment.requireArguments().putString("ErrMsg", "")
    }

    override fun onClickEditConfirm(_auth: String) {
    }

    override fun onClickConfirm() {
        fragment.mErrMsg = ""
        fragment.requireArguments().putString("ErrMsg", "")
    }
}
