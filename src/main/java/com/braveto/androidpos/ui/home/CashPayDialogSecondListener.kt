/*
 * Behaves the same as CashPayDialogListener. It removes spaces from every confirmed field except
 * the store address before calling receiptCash, and turns a cancel into a toast.
 */
package com.braveto.androidpos.ui.home

class CashPayDialogSecondListener(private val fragment: CashFragment) : com.braveto.androidpos.TermIDSelectDialog.DialogBoxListener {
    override fun onClickCancel(_msg: String) {
        fragment.showToastBox(_msg)
    }

    override fun onClickConfirm(_tid: String, _storeName: String, _storeAddr: String, _storeNumber: String, _storePhone: String, _storeOwner: String) {
        // For example, a phone of "02 123" arrives as "02123".
        fragment.receiptCash(
            _tid.replace(" ", ""), _storeName.replace(" ", ""), _storeAddr, _storeNumber.replace(
                " ", ""
            ), _storePhone.replace(" ", ""), _storeOwner.replace(" ", "")
        )
    }

    override fun onClickAll() {}

}
