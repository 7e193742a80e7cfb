/*
 * Same handling as CreditTermIdListener, line for line: a confirmed terminal pick goes to Credit,
 * cancel shows its message as a toast, and the all button is ignored.
 */
package com.braveto.androidpos.ui.home

import com.braveto.androidpos.TermIDSelectDialog

class CreditTermIdListenerSecond(private val fragment: CreditFragment) : TermIDSelectDialog.DialogBoxListener {

    override fun onClickCancel(_msg: String) {
        fragment.showToastBox(_msg)
    }

    override fun onClickAll() {

    }

    override fun onClickConfirm(
        _tid: String,
        _storeName: String,
        _storeAddr: String,
        _storeNumber: String,
        _storePhone: String,
        _storeOwner: String
    ) {
        // As in the other listener, every field except the store address loses all its spaces
        // before Credit is called.
        fragment.Credit(
            _tid.replace(" ", ""),
            _storeName.replace(" ", ""),
            _storeAddr,
            _storeNumber.replace(" ", ""),
            _storePhone.replace(" ", ""),
            _storeOwner.replace(" ", ""))
    }
}
