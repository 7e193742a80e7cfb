/*
 * Runs as a TimerTask that drives CreditEasyLoadingActivity's countdown through the activity's
 * public fields. While mCount is nonzero, each tick posts work to the UI thread that lowers the
 * count and redraws the message colour and timer text. When a tick finds mCount at zero, it
 * cancels the timer and schedules a teardown 2000 ms later on the main looper. That teardown
 * closes the connection for the current Setting.g_PayDeviceType and opens Main2Activity with a
 * timeout error message.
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

class ShowStartTimerTask(private val activity: CreditEasyLoadingActivity) : TimerTask() {

    override fun run() {
        // The zero check runs on the timer thread, but the decrement runs later on the UI thread.
        // So with mCount at 1, one tick shows "0" and only the following tick starts the timeout.
        if (activity.mCount == 0) {
            Handler(Looper.getMainLooper()).postDelayed({
                // This runs only if the loading screen is still on top after the delay. If the
                // user has left it, both the device teardown and the navigation are skipped.
                if (Setting.getTopContext().toString().contains("CreditEasyLoadingActivity")) {
                    when (Setting.g_PayDeviceType) {
                        Setting.PayDeviceType.CAT -> {
                            activity.mBravetoSdk.cout(
                                "[CAT -> BravetoICApp]",
                                Utils.getLogDate(),
                                "CAT연결종료"
                            )
                            // For a CAT device, only the CAT server link is closed; there is no
                            // device reset.
                            activity.mBravetoSdk.mTcpClient.DisConnectCatServer()
                        }
                        Setting.PayDeviceType.LINES -> {
                            // For LINES, the device is reset before the TCP client is disposed.
                            activity.mBravetoSdk.DeviceReset()
                            activity.mBravetoSdk.cout(
                                "[VAN -> BravetoICApp]",
                                Utils.getLogDate(),
                                "VAN서버종료\n=============================="
                            )
                            activity.mBravetoSdk.mTcpClient.Dispose()
                        }
                        Setting.PayDeviceType.BLE -> {
                            // For these reader names, the read is cancelled first and __BLEPosinit
                            // runs only in the cancel result callback. Other BLE readers are
                            // reinitialised straight away.
                            if (Setting.getBleName().contains("KRE-C101") || Setting.getBleName()
                                    .contains("KRE-C100") || Setting.getBleName().contains("KREC")
                            ) {
                                activity.mBravetoSdk.__BLEReadingCancel(object : bleSdkInterface.ResDataListener {
                                    override fun OnResult(result: ByteArray?) {
                                        activity.mBravetoSdk.__BLEPosinit("99", null)
                                    }
                                })
                            } else {
                                activity.mBravetoSdk.__BLEPosinit("99", null)
                            }
                            activity.mBravetoSdk.cout(
                                "[VAN -> BravetoICApp]",
                                Utils.getLogDate(),
                                "VAN서버종료\n=============================="
                            )
                            activity.mBravetoSdk.mTcpClient.Dispose()
                        }
                        else -> {}
                    }
                    // An A10 trade sends the amount fields back to Main2Activity. Any other trade
                    // sends receipt and ID with AppToApp set to 2.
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
                    // FLAG_ACTIVITY_NO_USER_ACTION keeps this automatic switch from being treated
                    // as the user leaving the loading activity.
                    activity.intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    activity.startActivity(activity.intent)
                }
            }, 2000)
            // The timer is cancelled as soon as the delayed block is posted, so no further ticks
            // fire during the 2000 ms wait.
            activity.cancelTimer()
        } else {
            activity.runOnUiThread(object : Runnable {
                override fun run() {
                    // The guard keeps the count from dropping below zero even if several queued
                    // ticks run late.
                    if (activity.mCount > 0) activity.mCount = activity.mCount - 1
                    if (activity.mMsbBlack)
                        activity.mTvwMessage.setTextColor(Color.BLACK)
                    else
                        activity.mTvwMessage.setTextColor(Color.parseColor("#E95117"))
                    // When mCountSign is set, the timer text is blank instead of showing the
                    // number.
                    if (activity.mCountSign) {
                        activity.mTvwTimer.text = ""
                    } else {
                        activity.mTvwTimer.text = "${activity.mCount}"
                    }
                }
            })
        }
    }
}
