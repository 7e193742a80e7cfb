/*
 * Runs the waiting countdown of CashLoadingActivity on a timer thread. While mCount is positive,
 * each run posts a decrement and a redraw of the message and timer views to the UI thread. At zero
 * the task cancels the timer, and two seconds later on the main looper it closes the link for
 * Setting.g_PayDeviceType and opens Main2Activity with an error. All state lives in the activity's
 * fields, which this task reads and writes directly.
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
 * Countdown tick for CashLoadingActivity. Each run either decrements mCount or, when it has
 * reached zero, ends the wait and leaves the screen.
 */
class CashLoadingStartTimerTask(private val activity: CashLoadingActivity) : TimerTask() {
    override fun run() {
        // Zero or below triggers the timeout. mCount is decremented on the UI thread, so this
        // check can see the value from before the last posted decrement.
        if (activity.mCount <= 0) {
            // Timed out: close the device/server connection and return to the main screen with an error
            val handler = Handler(Looper.getMainLooper())
            // The cleanup runs on the main thread after 2000 ms, but cancelTimer below is called
            // right away without waiting for it.
            handler.postDelayed({
                // Acts only if the string form of the top context still names CashLoadingActivity;
                // if the screen has already been left, nothing is closed and no navigation
                // happens.
                if (Setting.getTopContext().toString().contains("CashLoadingActivity")) {
                    when (Setting.g_PayDeviceType) {
                        Setting.PayDeviceType.BLE -> {
                            // The reader is cancelled and reinitialised only while mCashAuthNum is
                            // null or empty; with an auth number present the VAN connection is
                            // still disposed.
                            if (Utils.isNullOrEmpty(activity.mCashAuthNum)) {
                                // Readers whose BLE name contains one of these strings get a
                                // reading cancel first, with __BLEPosinit called from its result
                                // callback so the init follows the cancel; other readers get
                                // __BLEPosinit directly.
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
                            if (Utils.isNullOrEmpty(activity.mCashAuthNum))
                                // Same rule as the BLE branch: the wired device is reset only when
                                // no cash auth number is set.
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
                            // CAT resets no device and only disconnects the CAT server; other
                            // device types close nothing and go straight to navigation.
                            activity.run { mBravetoSdk.mTcpClient.DisConnectCatServer() }
                        }
                        else -> {}
                    }
                    // Trade type B10 passes the amounts, cash target, Auth and trade type back;
                    // every other type returns receipt and ID with AppToApp set to 2.
                    if (activity.mTrdType == "B10") {
                        // Auth is read before the intent is replaced; a missing extra becomes the
                        // text "null" through the template below.
                        val auth = activity.intent.getStringExtra("Auth")
                        activity.intent = Intent(activity, Main2Activity::class.java)
                        activity.intent.putExtra("EdtMoney", activity.mEdtMoney)
                        activity.intent.putExtra("EdtTxf", activity.mEdtTxf)
                        activity.intent.putExtra("EdtSvc", activity.mEdtSvc)
                        activity.intent.putExtra("CashTarget", activity.mCashTarget)
                        activity.intent.putExtra("Auth", "${auth}")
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
                }
            }, 2000)
            activity.cancelTimer()
        } else {
            if (activity.mCountSign) {
                activity.runOnUiThread { activity.mTvwTimer.text = "" }
            }
            activity.runOnUiThread(object : Runnable {
                override fun run() {
                    // Example: from mCount = 3, ticks show 2, 1 and 0, and the next tick sees 0
                    // and times out; a decrement still pending adds one tick.
                    activity.mCount--
                    if (activity.mMsbBlack) activity.mTvwMessage.setTextColor(Color.BLACK)
                    else activity.mTvwMessage.setTextColor(Color.parseColor("#E95117"))
                    if (activity.mCountSign)
                        activity.mTvwTimer.text = ""
                    else activity.mTvwTimer.text = "${activity.mCount}"
                }
            })
        }
    }
}
