/*
 * Sends the text entered in a CommonDialog's edit box to ReceiptCashFragment.CashMsCancel,
 * together with three values held in Ref holders; cancel and plain confirm do nothing.
 */
package com.braveto.androidpos.ui.receipt

import android.content.Intent

import com.braveto.androidpos.ui.special.CommonDialog

import kotlin.jvm.internal.Ref

/**
 * Each Ref.ObjectRef is read through element only when the button is pressed, so CashMsCancel gets
 * the value the holder has at that moment, not the one it had at construction.
 */
class ReceiptCashCashMsCancelListener (private var fragment: ReceiptCashFragment, private var intent: Ref.ObjectRef<Intent>, private var _keyYn: Ref.ObjectRef<String>, private var _CashInputMethod: Ref.ObjectRef<String>) : CommonDialog.CommonDialogBoxListener {
    override fun onClickEditConfirm(_auth: String?) {
        // _auth must not be null here, or the !! throws.
        fragment.CashMsCancel(intent.element, _auth!!, _keyYn.element, _CashInputMethod.element)
    }

    override fun onClickCancel() {

    }

    override fun onClickConfirm() {

    }
}
