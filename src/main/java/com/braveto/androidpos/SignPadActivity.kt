/*
 * Collects a handwritten signature for a payment and hands it back to the launching activity as a
 * result intent. onCreate shows the amount, wires the OK, cancel and back actions, and starts a
 * countdown. The OK, cancel, back and timeout paths all end in SendResult, and the mDone flag lets
 * it run only once. Only OK with a drawn signature gives RESULT_OK plus a 128x64 converted image;
 * every other path gives RESULT_CANCELED with signresult "CANCEL".
 */
package com.braveto.androidpos

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import com.braveto.androidpos.databinding.ActivitySignPadBinding
import com.braveto.androidpos.sdk.ConvertBitmapToMonchromeBitmap
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.Utils

/**
 * 서명 화면 (무서명 한도 초과 신용거래). 결제 SDK 가 startActivityForResult 로 띄우고 (extra TotalAmt : 결제금액),
 * 결과는 signresult ("OK" / "CANCEL") 와 signdata (128x64 흑백 BMP) 로 돌려준다. 제한시간은 SIGN_TIME_OUT (초).
 */
class SignPadActivity : BaseActivity() {
    private val TAG = SignPadActivity::class.java.simpleName
    private lateinit var binding: ActivitySignPadBinding
    private var mTimer: CountDownTimer? = null
    /**
     * Set by the first SendResult call, so a later tap, back press or timer finish cannot
     * overwrite the result or call finish a second time.
     */
    private var mDone = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySignPadBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.txwSignPadTotal.text = Utils.PrintMoney(intent.getStringExtra("TotalAmt") ?: "0") + "원"
        binding.textView.text = "서명해 주세요"
        binding.btnSignPadCancel.setOnClickListener { SendResult(false) }
        binding.btnSignPadOk.setOnClickListener {
            // mSigned comes from the pad view; pressing OK on an empty pad only shows a toast, and
            // the countdown keeps running.
            if (!binding.signSignpad.mSigned) {
                Toast.makeText(this, "서명을 해주세요", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            SendResult(true)
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = SendResult(false)
        })

        // A missing or non-numeric SIGN_TIME_OUT falls back to 30 seconds; for example "45" gives
        // a 45000 ms countdown with one tick per second.
        val timeout = Setting.getPreference(this, "SIGN_TIME_OUT").toIntOrNull() ?: 30
        mTimer = object : CountDownTimer(timeout * 1000L, 1000) {
            override fun onTick(_left: Long) {
                // Integer division shows whole seconds left, so 29500 ms displays as 29.
                binding.loadSignTimer.text = "${_left / 1000}"
            }

            override fun onFinish() = SendResult(false)
        }.start()
    }

    override fun onDestroy() {
        // Cancelling here stops onTick and onFinish from touching the binding or calling
        // SendResult after the activity is gone.
        mTimer?.cancel()
        super.onDestroy()
    }

    /** 서명 결과를 돌려주고 닫는다. 취소/시간초과는 RESULT_CANCELED */
    private fun SendResult(_ok: Boolean) {
        if (mDone) return
        mDone = true
        mTimer?.cancel()
        val data = Intent()
        if (_ok) {
            data.putExtra("signresult", "OK")
            // The pad bitmap is taken at 128x64 and passed through the monochrome converter; only
            // the OK path carries signdata.
            data.putExtra("signdata", ConvertBitmapToMonchromeBitmap().convertBitmap(binding.signSignpad.getSignBitmap(128, 64)))
            setResult(Activity.RESULT_OK, data)
        } else {
            data.putExtra("signresult", "CANCEL")
            setResult(Activity.RESULT_CANCELED, data)
        }
        WriteLogFile("$TAG 서명 " + if (_ok) "완료" else "취소")
        finish()
    }
}
