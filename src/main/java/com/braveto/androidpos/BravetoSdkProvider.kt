package com.braveto.androidpos

import com.braveto.androidpos.sdk.BravetoPosSdk

/**
 * Lets callers take a plain () -> BravetoPosSdk; each call returns getInstance().
 */
object BravetoSdkProvider : () -> BravetoPosSdk {
    override fun invoke(): BravetoPosSdk = BravetoPosSdk.getInstance()
}
