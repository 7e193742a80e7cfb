package com.braveto.androidpos

import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.braveto.androidpos.sdk.Setting
import kotlin.concurrent.timer

// This file is an excerpt of CreditEasyLoadingActivity. It holds the start-up timer
// and the routing of a credit request to the device-specific flow.
// Members used here but declared elsewhere in the class:
//   fun getMTvwTimer(): TextView
//   fun setMCountTimer(mCountTimer: Timer)
//   fun BleCredit()
//   fun CatCreditInit()
//   private fun LineCredit()
class CreditEasyLoadingActivity : BaseActivity() {
    private var mCount = 0
    private var mTrdType: String? = null

    private var mEdtMoney: String? = null
    private var mEdtTxf: String? = null
    private var mEdtSvc: String? = null
    private var mMonth = 0

    private var mID = 0
    private var mReceipt: String? = null
    private var mPreviewActivity: String? = null

    var _bleDeviceCheck = 0

    private val mMaxinumTime = 1000L
    private fun ShowStartTimer() {
        // Runs on the main looper one second after the call. The countdown starts before the
        // credit flow does.
        Handler(Looper.getMainLooper()).postDelayed(Runnable {
            getMTvwTimer().text = mCount.toString()

            // The timer's first tick comes one second after this line, then one per second. Each
            // tick lowers mCount before showing it, and the activity finishes once it reaches
            // zero. For example, mCount 3 shows 3, 2, 1, 0 and then finishes.
            val timer = timer(initialDelay = 1000L, period = mMaxinumTime) {
                getMTvwTimer().text = (--mCount).toString()

                if (mCount <= 0) {
                    finish()
                }
            }
            setMCountTimer(timer)

            Credit()
        }, 1000L)
    }
    fun Credit() {
        when (Setting.g_PayDeviceType) {
            Setting.PayDeviceType.CAT -> {CatCreditInit()}
            Setting.PayDeviceType.LINES -> {LineCredit()}
            Setting.PayDeviceType.BLE -> {BleCredit()}
            else -> {
                // 예외처리
                if (mTrdType == "A10") {
                    // Trade type "A10" sends the amounts and installment month. Any other type
                    // sends the receipt and ID with AppToApp set to 2.
                    intent = Intent(this, Main2Activity::class.java)
                    intent.putExtra("EdtMoney", mEdtMoney)
                    intent.putExtra("EdtTxf", mEdtTxf)
                    intent.putExtra("EdtSvc", mEdtSvc)
                    intent.putExtra("Month", mMonth)
                    intent.putExtra("TrdType", mTrdType)
                } else {
                    intent = Intent(this, Main2Activity::class.java)
                    intent.putExtra("receipt", mReceipt)
                    intent.putExtra("ID", mID)
                    intent.putExtra("AppToApp", 2)
                }

                intent.putExtra("PreviewActivity", mPreviewActivity)
                // Stops this activity receiving onUserLeaveHint when it hands over to
                // Main2Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                startActivity(intent)
                intent = null
            }
        }
    }

}
