package com.braveto.androidpos.ui.receipt

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.sdk.Setting

class ReceiptCreditFragment : Fragment() {

    private var main2Activity: Main2Activity? = null

    companion object {
        @JvmStatic
        fun newInstance(_tid: String, _value: String): ReceiptCreditFragment {
            val fragment = ReceiptCreditFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    // Sets the screen orientation based on the stored app-to-app UI preference
    private fun UISetting() {
        // Without an attached activity there is nothing to orient, so the current orientation
        // stays as it is.
        if (main2Activity == null) return

        if (Setting.getPreference(main2Activity!!, "PRODUCT_COMMON_APPTOAPP")
            == "PRODUCT_UI"
        ) {
            // Product UI stays landscape but may turn between the two landscape sides with the
            // sensor.
            main2Activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else if (Setting.getPreference(main2Activity!!, "PRODUCT_COMMON_APPTOAPP")
            == "APPTOAPP_UI"
        ) {
            main2Activity!!.requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_USER
        } else {
            // Any other or unset preference value gets the same user orientation as app-to-app
            // mode.
            main2Activity!!.requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_USER
        }
    }
}
