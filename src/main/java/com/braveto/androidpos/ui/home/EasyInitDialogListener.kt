/*
 * Clears mErrMsg and the "ErrMsg" argument on cancel or confirm without a try, so a missing
 * arguments bundle makes requireArguments throw to the caller.
 */
package com.braveto.androidpos.ui.home

import com.braveto.androidpos.ui.special.CommonDialog

class EasyInitDialogListener(private val fragment: EasyFragment) : CommonDialog.CommonDialogBoxListener {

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
