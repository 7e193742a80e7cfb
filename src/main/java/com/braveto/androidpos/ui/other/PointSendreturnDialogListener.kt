/*
 * Provides a CommonDialog listener whose three callbacks all have empty bodies, so pressing any
 * button changes nothing.
 */
package com.braveto.androidpos.ui.other

import com.braveto.androidpos.ui.special.CommonDialog

class PointSendreturnDialogListener () : CommonDialog.CommonDialogBoxListener {
    override fun onClickEditConfirm(_auth: String?) {

    }

    override fun onClickCancel() {

    }

    override fun onClickConfirm() {

    }
}
