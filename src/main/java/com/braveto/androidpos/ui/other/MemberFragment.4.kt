package com.braveto.androidpos.ui.other

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.R
import com.braveto.androidpos.sdk.PaymentSdk
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.van.Constants
import java.text.NumberFormat
import java.util.Locale

class MemberFragment : Fragment(){
    private var isCancelMoney : Boolean = false
    private var isCancelAunum : Boolean = false
    private var isMoney : Boolean = false
    private var mPointCardOrBarcode : Int = 0
    private var mDate: String = ""
    private var mAutoCount : Int = 0
    private var typed_text_money : String = ""
    private var typed_text_money_cancel : String = ""
    private var typed_text_aunum_cancel : String = ""

    private var targetNumPad : Int = 0
    private var targetNumPadCancel : Int = 0
    private var main2Activity: Main2Activity? = null

    private fun CheckMoneyCompilete(): Boolean {
        val _ret : Boolean = true
        if (getMTvwMoney().text == "" || getMTvwMoney().text == null) {
            showDialog("거래금액을 입력해 주세요")
            return false;
        }
        return _ret
    }

    /**
     * The checks run in this order, so only the first empty field is reported.
     */
    private fun CheckMoneyCompileteCancel(): Boolean {
        val _ret : Boolean = true

        if (getMEdtOriAuNo().text == "" || getMEdtOriAuNo().text == null) {
            showDialog("원승인일자를 입력해 주세요")
            return false;
        }

        if (getMEdtAulMoney().text == "" || getMEdtAulMoney().text == null) {
            showDialog("취소금액을 입력해 주세요")
            return false;
        }

        if (getMTvwOriAuDate().text == "" || getMTvwOriAuDate().text == null) {
            showDialog("원승인날짜를 선택해 주세요")
            return false;
        }

        return _ret
    }

    private fun openDetails(_check : Boolean) {
        Member_Check()
    }

    private fun SetPayTypeButtonClick(_num : Int) {
        // targetNumPad 0 is the amount field, which is highlighted and fully opaque; 1 and 2 grey
        // it out at half opacity.
        when (targetNumPad) {
            0 -> {
                getMLinearMoney().setBackgroundResource(R.drawable.button_green_outline)
                getMLinearMoney().alpha = 1f //투명하지않음
            }
            1, 2 -> {
                getMLinearMoney().setBackgroundResource(R.drawable.button_grey_outline)
                getMLinearMoney().alpha = 0.5f //반투명
            }
        }
    }
    private fun SetPayTypeButtonClickCancel(_num : Int) {
        // Cancel pad fields: 0 is the amount, 1 the original approval number, 2 the original
        // approval date. Only the focused one gets the green outline.
        when(targetNumPadCancel) {
            0 -> {
                getMLinearCancelMoney().setBackgroundResource(R.drawable.button_green_outline)
                getMLinearAunum().setBackgroundResource(R.drawable.button_grey_outline)
                getMLinearAudate().setBackgroundResource(R.drawable.button_grey_outline)
            }
            1 -> {
                getMLinearCancelMoney().setBackgroundResource(R.drawable.button_grey_outline)
                getMLinearAunum().setBackgroundResource(R.drawable.button_green_outline)
                getMLinearAudate().setBackgroundResource(R.drawable.button_grey_outline)
            }
            2 -> {
                getMLinearCancelMoney().setBackgroundResource(R.drawable.button_grey_outline)
                getMLinearAunum().setBackgroundResource(R.drawable.button_grey_outline)
                getMLinearAudate().setBackgroundResource(R.drawable.button_green_outline)
            }
        }
    }
    /**
     * The raw digits stay in typed_text_money and the view shows them grouped for the locale, e.g.
     * "1234567" shows as "1,234,567" in an English locale.
     */
    private fun appendText(key: String) {
        if(targetNumPad == 0) {
            typed_text_money += key
            try {
                val TotalMoney: String =
                    NumberFormat.getInstance(Locale.getDefault()).format(typed_text_money.toInt())
                getMEdtMoney().text = TotalMoney
            } catch (e: Exception) {
                // Above 2147483647, toInt() throws, so the view shows "0" while the typed digits,
                // extra one included, stay in the buffer.
                getMEdtMoney().text = "0"
            }
        }
    }

    private fun appendTextCancel(key: String) {
        when (targetNumPadCancel) {
            0 -> {
                typed_text_money_cancel += key
                try {
                    val TotalMoney: String =
                        NumberFormat.getInstance(Locale.getDefault())
                            .format(typed_text_money_cancel.toInt())
                    getMEdtAulMoney().text = TotalMoney
                } catch (e: Exception) {
                    getMEdtAulMoney().text = "0"
                }
            }
            1 -> {
                typed_text_aunum_cancel += key
                try {
                    val AuNum: String =
                        typed_text_aunum_cancel
                    getMEdtOriAuNo().text = AuNum
                } catch (e: Exception) {
                    getMEdtOriAuNo().text = "0"
                }
            }
        }
    }
    private fun deleteText() {
        if(targetNumPad == 0) {
            // Deleting from an empty buffer leaves it empty. toInt() then throws on "", so an
            // empty amount shows "0" and turns the pay button off.
            if (typed_text_money != null && typed_text_money.length > 0)
                typed_text_money =
                    typed_text_money.substring(0, typed_text_money.length - 1)
            try {
                val TotalMoney: String = NumberFormat.getInstance(Locale.getDefault())
                    .format(typed_text_money.toInt())
                getMEdtMoney().text = TotalMoney
            } catch (e: Exception) {
                getMEdtMoney().text = "0"
                isMoney = false
                getNumberPadFrag().payBtnChange(isMoney)
            }
        }
        SetPayTypeButtonClick(targetNumPad)
    }

    private fun deleteTextCancel() {
        when (targetNumPadCancel) {
            0 -> {
                if (typed_text_money_cancel != null && typed_text_money_cancel.length > 0)
                    typed_text_money_cancel =
                        typed_text_money_cancel.substring(0, typed_text_money_cancel.length - 1)
                try {
                    val TotalMoney: String =
                        NumberFormat.getInstance(Locale.getDefault())
                            .format(typed_text_money_cancel.toInt())
                    getMEdtAulMoney().text = TotalMoney
                } catch (e: Exception) {
                    getMEdtAulMoney().text = "0"
                    isCancelMoney = false
                    getNumberCancelPadFrag().payBtnChange(isCancelMoney)
                }
            }
            1 -> {
                if (typed_text_aunum_cancel != null && typed_text_aunum_cancel.length > 0)
                    typed_text_aunum_cancel =
                        typed_text_aunum_cancel.substring(
                            0,
                            typed_text_aunum_cancel.length - 1
                        )
                try {
                    getMEdtOriAuNo().text = typed_text_aunum_cancel
                    // throws when the approval number is empty, which moves the focus back to the amount
                    NumberFormat.getInstance(Locale.getDefault())
                        .format(typed_text_aunum_cancel.toInt())
                } catch (e: Exception) {
                    // Unlike the amount, an empty approval number is shown blank rather than "0".
                    getMEdtOriAuNo().text = ""
                    isCancelAunum = false
                    getNumberCancelPadFrag().payBtnChange(isCancelAunum)
                    targetNumPadCancel = 0
                    getNumberCancelPadFrag().hintChange(targetNumPadCancel , getMEdtAulMoney().text.toString())
                }
            }
            // Delete on the date field clears nothing. It moves focus back to the approval number
            // and turns the pay button off until that field is confirmed again.
            2 -> {
                getNumberCancelPadFrag().payBtnChange(false)
                targetNumPadCancel = 1
                getNumberCancelPadFrag().hintChange(targetNumPadCancel , getMEdtOriAuNo().text.toString())
            }

        }
        // The outlines are redrawn after the delete, because the focused field may have changed.
        SetPayTypeButtonClickCancel(targetNumPadCancel)
    }
    /**
     * Only the buffer is reset; the displayed text keeps its value until the next key.
     */
    private fun clearText() {
        if(targetNumPad == 0) {
            typed_text_money = ""
        }
    }
    private fun clearTextCancel() {
        when (targetNumPadCancel) {
            0 -> {
                typed_text_money_cancel = ""
            }
            1 -> {
                typed_text_aunum_cancel = ""
            }
        }
    }

    fun setTextViewDate(tvw: TextView, year: Int, month: Int, day: Int) {

        // year needs at least four digits, and month is 0-based. For example, 2031, 0, 7 gives
        // mDate "310107" and shows "31.01.07".
        val seldate : String = year.toString().substring(2,4)
        val sel_month: String = if (month + 1 < 10) "0" + (month + 1) else (month + 1).toString()
        val day_of_month: String = if (day < 10) "0$day" else day.toString()

        mDate = seldate + sel_month + day_of_month
        tvw.text = "${seldate}.${sel_month}.${day_of_month}"

    }

    fun testResetPayTypeButton()
    {

        getMBtnType_redeem().setBackgroundResource(R.drawable.segmentbtnleft_out)
        getMBtnType_search().setBackgroundResource(R.drawable.segmentbtnright_out)
        getMBtnType_redeem().setTextColor(Color.parseColor("#000000"))
        getMBtnType_search().setTextColor(Color.parseColor("#000000"))

    }


    fun testResetPointCardBarcodeButton()
    {
        getMBtnType_card().setBackgroundResource(R.drawable.segmentbtnleft_out)
        getMBtnType_barcode().setBackgroundResource(R.drawable.segmentbtnright_out)
        getMBtnType_card().setTextColor(Color.parseColor("#000000"))
        getMBtnType_barcode().setTextColor(Color.parseColor("#000000"))

        // Both buttons are first reset to the unselected look, then mPointCardOrBarcode 0 marks
        // the card button and any other value marks the barcode button.
        if(mPointCardOrBarcode == 0 )
        {
            getMBtnType_card().setBackgroundResource(R.drawable.segmentbtnleft_normal)
            getMBtnType_barcode().setBackgroundResource(R.drawable.segmentbtnright_out)
        }
        else {
            getMBtnType_card().setBackgroundResource(R.drawable.segmentbtnleft_out)
            getMBtnType_barcode().setBackgroundResource(R.drawable.segmentbtnright_normal)
        }
    }


    fun Member_Check() {
        ChangeValue()

        // The scan or lookup runs 100 ms after ChangeValue() on the main looper instead of
        // straight away, so it sees the values ChangeValue() has just set.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                // mPointCardOrBarcode 1 takes the barcode/QR path; any other value goes straight
                // to Member_Select_Tid().
                if(mPointCardOrBarcode == 1) {
                    if (Setting.g_PayDeviceType == Setting.PayDeviceType.LINES) {
                        // For a LINES device, the LINE_QR_READER preference picks the rear camera
                        // (QrScan(0)) or the front camera (QrScan(1)); any other value reads
                        // through the attached reader.
                        if(Setting.getPreference(main2Activity, "LINE_QR_READER")
                            == Constants.LineQrReader.BackCamera.toString() ){
                            QrScan(0)
                        }else if(Setting.getPreference(main2Activity, "LINE_QR_READER")
                            == Constants.LineQrReader.FrontCamera.toString()) {
                            QrScan(1)
                        }else {
                            LineQrReader()
                        }
                    }else if (Setting.g_PayDeviceType == Setting.PayDeviceType.BLE) {
                        if(Setting.getPreference(main2Activity, "BLE_QR_READER")
                            == Constants.BleQrReader.BackCamera.toString() ){
                            QrScan(0)
                        }else if(Setting.getPreference(main2Activity, "BLE_QR_READER")
                            == Constants.BleQrReader.FrontCamera.toString()) {
                            QrScan(1)
                        }
                    }
                }else {
                    Member_Select_Tid()
                }

            }, 100
        )

    }

    fun LineQrReader() {
        val usbCount : Int = main2Activity!!.mBravetoPosSdk.usbDevice
        // The IC reader address is checked before the multi reader. Only one of them is used, and
        // a USB device must be present.
        if (usbCount > 0 && main2Activity!!.mBravetoPosSdk.icReaderAddr != "") {
            if (!main2Activity!!.mBravetoPosSdk.CheckConnectedUsbSerialState(main2Activity!!.mBravetoPosSdk.icReaderAddr)) {
                // While mAutoCount is 0, a lost connection starts a device rescan; once it is
                // non-zero the user gets the connection dialog instead.
                if(mAutoCount == 0)
                {
                    DeviceReScan()
                    return
                }
                showDialog("장치 연결상태 확인 및 장치 재검색 확인");
                return;
            }
        }else if(usbCount > 0 && main2Activity!!.mBravetoPosSdk.multiReaderAddr != "") {
            if (!main2Activity!!.mBravetoPosSdk.CheckConnectedUsbSerialState(main2Activity!!.mBravetoPosSdk.multiReaderAddr)) {
                if(mAutoCount == 0)
                {
                    DeviceReScan()
                    return
                }
                showDialog("장치 연결상태 확인 및 장치 재검색 확인");
                return;
            }
        }else {
            showDialog("장치 연결상태 확인 및 장치 재검색 확인");
            return;
        }
        // A "SHOW" status only shows a message. Every other status goes to CallBackReciptResult,
        // with a null result passed as "".
        mPaySdk = PaymentSdk(5, false) { result, status, resultData ->
            if (status == "SHOW") {
                if (result != null) {
                    showDialog(result)
                } else {
                    showDialog("서버통신 오류")
                }
            } else {
                if (result != null) {
                    CallBackReciptResult(result, status, resultData)
                } else {
                    CallBackReciptResult("", status, resultData)
                }
            }
        }

        val activity : Main2Activity? = main2Activity
        if (activity != null) {
            // USB_TIME_OUT must hold a plain integer string, because Integer.valueOf throws on
            // anything else.
            val _userTimeout : Int = Integer.valueOf(Setting.getPreference(activity, "USB_TIME_OUT"))

            activity.ReadyDialogShow(activity,"바코드 또는 QR코드 읽혀주세요","Please read the Barcode/QR", _userTimeout, true)
        }
        mPaySdk.BarcodeReader(
            main2Activity,
            "멤버십거래","금액: " + getMTvwTotalMoney().text + "원",
            "바코드 또는 QR 코드를 읽혀주세요" ,0);

    }

}
