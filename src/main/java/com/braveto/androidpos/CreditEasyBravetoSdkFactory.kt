package com.braveto.androidpos

import com.braveto.androidpos.sdk.BravetoPosSdk

/**
 * Function object that supplies the shared BravetoPosSdk instance wherever a () -> BravetoPosSdk is
 * expected.
 */
internal object CreditEasyBravetoSdkFactory : () -> BravetoPosSdk {
    override fun invoke(): BravetoPosSdk = BravetoPosSdk.getInstance()
}
