/*
 * A CommonDialog listener that ignores every button: confirm, edit-confirm and cancel have empty
 * bodies.
 */
package com.braveto.androidpos.ui.receipt

import com.braveto.androidpos.ui.special.CommonDialog

class ReceiptPointSendreturnDialogListener: CommonDialog.CommonDialogBoxListener {
  override fun onClickConfirm() {
  }

  override fun onClickEditConfirm(_auth: String) {
  }

  override fun onClickCancel() {
  }
}
