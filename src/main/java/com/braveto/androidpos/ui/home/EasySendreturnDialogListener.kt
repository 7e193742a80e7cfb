/*
 * A dialog listener with no behaviour: all three buttons are accepted and ignored, and it holds no
 * fragment reference.
 */
package com.braveto.androidpos.ui.home

import com.braveto.androidpos.ui.special.CommonDialog

class EasySendreturnDialogListener : CommonDialog.CommonDialogBoxListener {

    override fun onClickCancel() {
    }

    override fun onClickEditConfirm(_auth: String) {
    }

    override fun onClickConfirm() {
    }
}
