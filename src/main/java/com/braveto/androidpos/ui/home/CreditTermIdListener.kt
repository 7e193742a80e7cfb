/*
 * Passes the terminal and store details chosen in TermIDSelectDialog to the credit fragment's
 * Credit call. Cancel shows the dialog's message as a toast, and the all button does nothing.
 */
package com.braveto.androidpos.ui.home

import com.braveto.androidpos.TermIDSelectDialog

class CreditTermIdListener(private val fragment: CreditFragment) : TermIDSelectDialog.DialogBoxListener {

    override fun onClickCancel(_msg: String) {
        fragment.showToastBox(_msg)
    }

    override fun onClickAll() {}

    override fun onClickConfirm(
        _tid: String,
        _storeName: String,
        _storeAddr: String,
        _storeNumber: String,
        _storePhone: String,
        _storeOwner: String
    ) {
        // Every field except the store address has all its spaces removed, so "12 34" reaches
        // Credit as "1234", while spaces inside an address are kept.
        fragment.Credit(
            _tid.replace(" ", ""),
            _storeName.replace(" ", ""),
            _storeAddr,
            _storeNumber.replace(" ", ""),
            _storePhone.replace(" ", ""),
            _storeOwner.replace(" ", ""))
    }
}
