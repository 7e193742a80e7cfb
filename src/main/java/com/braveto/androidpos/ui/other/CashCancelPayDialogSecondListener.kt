/*
 * Acts as a second TermIDSelectDialog listener for CashCancelFragment, with the same behaviour:
 * cancel shows the message and confirm starts CashCancel.
 */
package com.braveto.androidpos.ui.other

import com.braveto.androidpos.TermIDSelectDialog

class CashCancelPayDialogSecondListener (private var fragment: CashCancelFragment): TermIDSelectDialog.DialogBoxListener {
    override fun onClickAll() {

    }

    override fun onClickCancel(_msg: String) {
        fragment.showDialog(_msg)
    }

    override fun onClickConfirm(_tid: String, _storeName: String, _storeAddr: String, _storeNumber: String, _storePhone: String, _storeOwner: String) {
        // The six values lose every space first, so a tid of "A 1 2" is passed as "A12".
        fragment.CashCancel(_tid.replace(" ", ""), _storeName.replace(" ", ""), _storeAddr.replace(" ", ""), _storeNumber.replace(" ", ""), _storePhone.replace(" ",""), _storeOwner.replace(" ", ""))
    }
}
