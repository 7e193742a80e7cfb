package com.braveto.androidpos.ui.receipt

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.Utils
import com.braveto.androidpos.sdk.ble.MyBleListDialog
import com.braveto.androidpos.sdk.db.sqliteDbSdk
import com.braveto.androidpos.sdk.van.Constants
import com.braveto.androidpos.ui.product.model.Products
import java.io.Serializable
import java.nio.charset.Charset

class ReceiptCashFragment : Fragment() {
	private val TAG = this.javaClass.simpleName

	private var main2Activity: Main2Activity? = null

	private var mPrintLastClickTime = 0L

	private var mLastTid: String? = null
	private var TID:String? = null
	private var mValue: String? = null
	private var totalMoney:String = ""
	private var mProductData: ArrayList<sqliteDbSdk.DBProductTradeResult>? = null

	/**
	 * Builds a cash-receipt cancel request from the original approval data and launches it.
	 */
	fun CashMsCancel(intent:Intent, _auth: String, _keyYn:String, _CashInputMethod:String) {
		var mIntent = intent
		var mAuth: String = _auth
		var mKeyYn: String = _keyYn
		var mCashInputMethod: String = _CashInputMethod

		mIntent.putExtra("TrdType", "B20") //B20 : 현금영수증 승인 취소, B30 : 현금영수증 Key-in 취소

		mIntent.putExtra("TermID", TID) //가맹점 번호

		mIntent.putExtra("Auth", mAuth) // 0: 무서명, 1:서명

		// Any unmatched cashTarget is sent as 1.
		mIntent.putExtra(
			"CashTarget", when (mData.cashTarget) {
				"개인" -> 1 //그 외 : 개인
				"사업" -> 2 //사업
				"자체" -> 3
				"일반" -> 4
				else -> 1
			}
		) //1:개인(default), 2:사업, 3:자체발행, 4:일반거래

		mIntent.putExtra("VAT", 0)
		mIntent.putExtra("SVC", 0)

		if(mData.trade.contains("(CAT)")) {
			// Throws NumberFormatException if totalMoney is still empty or not numeric.
			mIntent.putExtra("Money", totalMoney.toInt())
			mIntent.putExtra("TXF", 0)
			mIntent.putExtra("TotalAmt", totalMoney)
		} else {
			mIntent.putExtra("Money", totalMoney.toInt())
			mIntent.putExtra("TXF", 0)
			mIntent.putExtra("TotalAmt", totalMoney)
		}

		mIntent.putExtra("OriAuNo", mData.auNum) //원 거래 승인번호

		mIntent.putExtra("CancelReason", "1") //1 : 고객 요구, 2 그 외

		// Needs auDate of at least 6 characters (YYMMDD) or substring throws.
		mIntent.putExtra("OriAuDate", mData.auDate.substring(0, 6)) //원 거래 승인 날짜 (YYMMDD)

		mIntent.putExtra("TradeNo", mData.tradeNo) //승인거래번호 (결제 후 응답)

		mIntent.putExtra("TrdCode", "0")

		mIntent.putExtra("KeyYn", mKeyYn)

		mIntent.putExtra("CashInputMethod", mCashInputMethod)

		val mStorNm = mTvwStoreNm.text.toString()
		val mStorNumber = mTvwBusineNumber.text.toString()
		val mAddr = mTvwAddr.text.toString()
		val mPhone = mTvwPhone.text.toString()
		val mOwner = mTvwOwner.text.toString()
		// Spaces are stripped from every store field before sending.
		mIntent.putExtra("StoreName", mStorNm.replace(" ", ""))
		mIntent.putExtra("StoreNumber", mStorNumber.replace(" ", ""))
		mIntent.putExtra("StoreAddr", mAddr.replace(" ", ""))
		mIntent.putExtra("StorePhone", mPhone.replace(" ", ""))
		mIntent.putExtra("StoreOwner", mOwner.replace(" ", ""))

		if(mProductData != null && mProductData!!.size > 0) {
			mIntent.putExtra("Product", true)

			var mList = ArrayList<Products>()

			mList = main2Activity!!.mBravetoPosSdk.CancelProduct_Data(mProductData)

			mIntent.putExtra("ProductDetail", mList as Serializable)
		}

		// NO_USER_ACTION keeps the current activity from getting onUserLeaveHint for this launch.
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
		startActivity(mIntent)
	}

	fun setListener(_tid:String, _value: String) {
		mLastTid = _tid
		// An empty TID falls back to the stored terminal ID.
		if(mLastTid == "") {
			mLastTid = getTid()
		}

		mValue = _value
		initRes(_value)
	}

	fun parsingDate(date: String): String {
		val mData = date.toByteArray()

		// Example: "123456" becomes "12/34/56" and "123456789012" becomes "12/34/56 78:90:12".
		// Input shorter than 6 bytes throws, and 10 or 11 bytes throws on the seconds slice.
		if (mData.size > 12) mData.dropLast(mData.size - 12)

		if(mData.size < 10) {
			return String(
				mData.sliceArray(0..1)
					.plus(0x2F.toByte())
					.plus(mData.sliceArray(2..3))
					.plus(0x2F.toByte())
					.plus(mData.sliceArray(4..5)),
				Charset.defaultCharset()
			)
		} else {
			return String(
				mData.sliceArray(0..1)
					.plus(0x2F.toByte())
					.plus(mData.sliceArray(2..3))
					.plus(0x2F.toByte())
					.plus(mData.sliceArray(4..5))
					.plus(0x20.toByte())
					.plus(mData.sliceArray(6..7))
					.plus(0x3A.toByte())
					.plus(mData.sliceArray(8..9))
					.plus(0x3A.toByte())
					.plus(mData.sliceArray(10..11)),
				Charset.defaultCharset()
			)
		}
	}

	fun getTid(): String {
		// CAT devices use CAT_TID. Others use TID, with Constants.TEST_TID when it is empty. The
		// !! throws if the preference is null.
		val tidString = if(Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT)
			Setting.getPreference(main2Activity, "CAT_TID")!!
		else
			(if (Setting.getPreference(main2Activity, "TID") == "") Constants.TEST_TID else Setting.getPreference(main2Activity, "TID"))!!
		return tidString
	}

	fun showToastBox(msg:String) {
		// Posted to the main looper so it can be called from any thread. Nothing is shown once the
		// activity is gone.
		val handler = Handler(Looper.getMainLooper())

		handler.post {
			try {
				if(main2Activity != null) {
					val toast = Toast.makeText(main2Activity, msg, Toast.LENGTH_SHORT)
					toast.show()
				}
			} catch (e:Exception) {
				Log.d(TAG, e.toString())
			}
		}
	}

	var printMsg:String? = null
	fun Print_Receipt() {
		// Ignores taps within 3000 ms of the last accepted one. The monotonic clock is unaffected
		// by wall-clock changes.
		if (SystemClock.elapsedRealtime() - mPrintLastClickTime < 3000) {
			return
		}
		// Stamped before the checks, so a tap that fails a check still blocks retries for 3
		// seconds.
		mPrintLastClickTime = SystemClock.elapsedRealtime()

		printMsg = ""

		if (Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE") == Setting.PayDeviceType.BLE.toString()) {
			main2Activity!!.mBravetoPosSdk.BleIsConnected()
			if(!Setting.getBleIsConnected()) {
				showToastBox("BLE 리더기가 연결되지 않았습니다")

				try {
					val state = main2Activity!!.mBravetoPosSdk.mblsSdk.GetBlueToothAdapter().state
					// 16: BLE turning off
					if (state == BluetoothAdapter.STATE_OFF || state == BluetoothAdapter.STATE_TURNING_OFF || state == 16) {
						showToastBox("블루투스, 위치 설정을 사용으로 해 주세요")
						main2Activity!!.ReadyDialogHide()
						return
					} else {
						// Avoids stacking a second device list dialog over one already shown.
						if (main2Activity!!.myBleListDialog != null && main2Activity!!.myBleListDialog.isShowing) {
							return
						}
						main2Activity!!.myBleListDialog = object : MyBleListDialog(main2Activity) {}
						main2Activity!!.myBleListDialog.show()
					}
				} catch (ex:Exception) {
					Log.d(TAG, ex.toString())
				}
				return
			}

			// A non-empty result from PrintDeviceCheck means no usable printer.
			if (!Utils.PrintDeviceCheck(main2Activity).isEmpty()) {// 출력 가능한 디바이스 체크
				showToastBox("출력 가능한 장치가 없습니다")
				return
			}

			// The stored preference must equal the key constant itself to enable customer copies.
			if (Setting.getPreference(main2Activity, Constants.PRINT_CUSTOMER) != Constants.PRINT_CUSTOMER) {
				showToastBox("출력 옵션에 출력 가능 옵션(고객용)이 설정되지 않았습니다")
				return
			}
		} else if (Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE") != Setting.PayDeviceType.CAT.toString() && Setting.getPreference(main2Activity, "APPLICATION_PRINT_DEVICE_TYPE") != Setting.PayDeviceType.LINES.toString()) {
			if (Setting.g_PayDeviceType == Setting.PayDeviceType.LINES) {

			} else if (Setting.g_PayDeviceType == Setting.PayDeviceType.BLE) {
				main2Activity!!.mBravetoPosSdk.BleIsConnected()
				if(!Setting.getBleIsConnected()) {
					showToastBox("BLE 리더기가 연결되지 않았습니다")

					try {

						val state = main2Activity!!.mBravetoPosSdk.mblsSdk.GetBlueToothAdapter().state
						// 16: BLE turning off
						if (state == BluetoothAdapter.STATE_OFF || state == BluetoothAdapter.STATE_TURNING_OFF || state == 16) {
							showToastBox("블루투스, 위치 설정을 사용으로 해 주세요")
							main2Activity!!.ReadyDialogHide()
							return
						} else {
							if (main2Activity!!.myBleListDialog != null && main2Activity!!.myBleListDialog.isShowing) {
								return
							}
							main2Activity!!.myBleListDialog = object : MyBleListDialog(main2Activity) {}
							main2Activity!!.myBleListDialog.show()
						}
					} catch (ex:Exception) {
						Log.d(TAG, ex.toString())
					}
					return
				}

				if (!Utils.PrintDeviceCheck(main2Activity).isEmpty()) {// 출력 가능한 디바이스 체크
					showToastBox("출력 가능한 장치가 없습니다")
					return
				}

				if (Setting.getPreference(main2Activity, Constants.PRINT_CUSTOMER) != Constants.PRINT_CUSTOMER) {
					showToastBox("출력 옵션에 출력 가능 옵션(고객용)이 설정되지 않았습니다")
					return
				}
			} else if (Setting.g_PayDeviceType == Setting.PayDeviceType.CAT) {

			}
		}

		PrintReceiptInit()
	}
}
