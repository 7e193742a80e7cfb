/*
 * Runs the waiting countdown of CreditEasyLoadingActivity on a timer thread. While mCount is
 * positive, each run posts a decrement and a redraw to the UI thread. At the timeout the task
 * cancels the timer and, two seconds later on the main looper, closes the link for
 * Setting.g_PayDeviceType and opens Main2Activity with an error. All state lives in the activity's
 * fields.
 */
package com.braveto.androidpos

import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.Utils
import com.braveto.androidpos.sdk.ble.bleSdkInterface
import java.util.TimerTask

/**
 * Countdown tick for CreditEasyLoadingActivity. Each run either decrements mCount or, at zero
 * or below, ends the wait and leaves the screen.
 */
class CreditEasyLoadingStartTimerTask(private val activity: CreditEasyLoadingActivity) :
    TimerTask() {
    override fun run() {
        // Zero or below triggers the timeout. The decrement is posted to the UI thread, so
        // this check can lag one tick behind.
        if (activity.mCount <= 0) {
            // Timed out: close the device/server connection and return to the main screen with an error
            val handler = Handler(Looper.getMainLooper())
            // The cleanup is delayed 2000 ms on the main thread, but cancelTimer below is called
            // immediately.
            handler.postDelayed({
                // Only acts while the string form of the top context still names
                // CreditEasyLoadingActivity; after the user has left, no connection is closed and
                // no screen is opened.
                if (Setting.getTopContext().toString().contains("CreditEasyLoadingActivity")) {

                    when (Setting.g_PayDeviceType) {
                        Setting.PayDeviceType.BLE -> {
                            // Readers whose BLE name contains one of these strings are sent a
                            // reading cancel, and __BLEPosinit waits for its callback; other
                            // readers get __BLEPosinit at once. Unlike the cash flow, this runs
                            // regardless of any auth number.
                            if (Setting.getBleName().contains("KRE-C101") || Setting.getBleName().contains("KRE-C100") || Setting.getBleName().contains("KREC")) {
                                activity.run {
                                    mBravetoSdk.__BLEReadingCancel(object :
                                        bleSdkInterface.ResDataListener {
                                        override fun OnResult(bs: ByteArray) {
                                            activity.mBravetoSdk.__BLEPosinit("99", null)
                                        }
                                    })
                                }
                            } else {
                                activity.run { mBravetoSdk.__BLEPosinit("99", null) }
                            }

                            activity.run {
                                mBravetoSdk.cout(
                                    "[VAN -> BravetoICApp]",
                                    Utils.getLogDate(),
                                    "VAN서버종료\n=============================="
                                )
                            }
                            activity.run { mBravetoSdk.mTcpClient.Dispose() }
                        }
                        Setting.PayDeviceType.LINES -> {
                            // The wired device is always reset here before the VAN connection is
                            // disposed.
                            activity.run { mBravetoSdk.DeviceReset() }
                            activity.run {
                                mBravetoSdk.cout(
                                    "[VAN -> BravetoICApp]",
                                    Utils.getLogDate(),
                                    "VAN서버종료\n=============================="
                                )
                            }
                            activity.run { mBravetoSdk.mTcpClient.Dispose() }
                        }
                        Setting.PayDeviceType.CAT -> {
                            activity.run {
                                mBravetoSdk.cout(
                                    "[CAT -> BravetoICApp]",
                                    Utils.getLogDate(),
                                    "CAT연결종료"
                                )
                            }
                            // CAT only disconnects from the CAT server; unlisted device types skip
                            // cleanup and still navigate.
                            activity.run { mBravetoSdk.mTcpClient.DisConnectCatServer() }
                        }
                        else -> {}
                    }

                    // Trade type A10 passes the entered amounts, Month and trade type back; every
                    // other type returns receipt and ID with AppToApp set to 2.
                    if (activity.mTrdType == "A10") {
                        activity.intent = Intent(activity, Main2Activity::class.java)
                        activity.intent.putExtra("EdtMoney", activity.mEdtMoney)
                        activity.intent.putExtra("EdtTxf", activity.mEdtTxf)
                        activity.intent.putExtra("EdtSvc", activity.mEdtSvc)
                        activity.intent.putExtra("Month", activity.mMonth)
                        activity.intent.putExtra("TrdType", activity.mTrdType)
                        activity.intent.putExtra("ErrMsg", "대기시간을 초과하였습니다")
                    } else {
                        activity.intent = Intent(activity, Main2Activity::class.java)
                        activity.intent.putExtra("receipt", activity.mReceipt)
                        activity.intent.putExtra("ID", activity.mID)
                        activity.intent.putExtra("AppToApp", 2)
                        activity.intent.putExtra("ErrMsg", "대기시간을 초과하였습니다")
                    }

                    activity.intent.putExtra("PreviewActivity", activity.mPreviewActivity)
                    // This flag stops the switch from being reported to the leaving activity as a
                    // user-initiated leave.
                    activity.intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                    activity.startActivity(activity.intent)
                    // Clears this activity's intent once the new activity has been started, so
                    // later reads of activity.intent here give null.
                    activity.intent = null
                }
            }, 2000)
            activity.cancelTimer()
        } else {
            activity.runOnUiThread(object : Runnable {
                override fun run() {
                    // Example: from mCount = 2, ticks show 1 and then 0, and the following tick
                    // sees 0 and times out, one tick later if that decrement had not run yet.
                    activity.mCount--
                    if (activity.mMsbBlack) activity.mTvwMessage.setTextColor(Color.BLACK)
                    else activity.mTvwMessage.setTextColor(Color.parseColor("#E95117"))
                    if (activity.mCountSign) activity.mTvwTimer.text = ""
                    else activity.mTvwTimer.text = "${activity.mCount}"
                }
            })
        }
    }
}
