package com.braveto.androidpos

import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.Size
import com.braveto.androidpos.sdk.CatPaymentSdk
import com.braveto.androidpos.sdk.EasyPaySdk
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.Utils
import com.braveto.androidpos.sdk.van.Constants
import com.braveto.androidpos.ui.product.model.Products

class CreditEasyLoadingActivity : BaseActivity() {

    lateinit var barcodeView: DecoratedBarcodeView

    val mProcMsg1: String = ""    //처리메시지1
    lateinit var mEasySdk: EasyPaySdk
    lateinit var mCatSdk: CatPaymentSdk
    lateinit var appToAppUsbSerialStateListener: BaseActivity.AppToAppUsbSerialStateListener

    var mType = 0
    var mID = 0

    var mEotCancel = 0

    var mAutoCount = 0

    var mCountSign = false

    var mEdtMoney =""
    var mEdtTxf=""
    var mEdtSvc=""
    var mReceipt=""
    var mAddr=""
    var mPreviewActivity = ""

    var requestedCameraId: Int = -1 // -1 means no preference

    var mProductDetail  : ArrayList<Products> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?){
        UISetting()

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_credit_easy_loading)
        val orientation = resources.configuration.orientation
        val RelativeLayout = findViewById<RelativeLayout>(R.id.credit_easy_loading_layout)
        val currentWidth = resources.getDimension(R.dimen.receipt_layout_landscape)
        val layoutMarginSize = resources.getDimension(R.dimen.loading_layout_margin_size).toInt()
        // Landscape adds side margins; portrait fills the parent with none.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val params = FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            params.leftMargin = layoutMarginSize
            params.rightMargin = layoutMarginSize
            params.gravity = Gravity.CENTER
            RelativeLayout.layoutParams = params
        } else {
            val params = FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            params.gravity = Gravity.CENTER
            RelativeLayout.layoutParams = params
        }

        initRes()
        initBarcode()
        Setting.setIsAppForeGround(1)
    }

    override fun onConfigurationChanged(newConfig: Configuration)
    {
        super.onConfigurationChanged(newConfig)
    }

    override fun onResume() {
        super.onResume()
    }

    private fun updateFramingRectSize() {
        val metrics = resources.displayMetrics
        val width = metrics.widthPixels
        val height = metrics.heightPixels

        // 세로 모드는 화면 폭의 90%, 가로 모드는 화면 높이의 90%로 영역 크기 설정 (정사각형)
        val size = if (width < height) {
            (width * 0.9f).toInt()
        } else {
            (height * 0.9f).toInt()
        }

        // 동일하게 하여 정사각형 렌더링 유지
        val framingRectSize = Size(size, size)

        barcodeView.barcodeView.framingRectSize = framingRectSize
    }

    override fun onPause() {
        // Stops the camera preview before the activity pauses.
        barcodeView.pause()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun initBarcode(){

        barcodeView = findViewById(R.id.barcodeView)
        barcodeView.setStatusText("")

        // decodeSingle delivers one result and then stops decoding. The scanned text is only
        // logged; the result's only effect is to reset or cancel the payment device for the
        // current connection type.
        barcodeView.decodeSingle(object : BarcodeCallback {
            override fun barcodeResult(result: BarcodeResult?) {

                result?.let {
                    Log.d("BarcodeScanDialog", "스캔 결과: ${it.text}")

                    if (Setting.g_PayDeviceType == Setting.PayDeviceType.LINES) {
                        mBravetoSdk.DeviceReset()
                    } else if (Setting.g_PayDeviceType == Setting.PayDeviceType.BLE) {
                        if (
                                Setting.getBleName().contains("KRE-C101") || Setting.getBleName().contains("KRE-C100") || Setting.getBleName()
                                    .contains("KREC")
                            ) {
                            // These reader models first cancel the pending read, and only in that
                            // callback are reinitialised with "99". Other BLE readers are
                            // reinitialised directly.
                            mBravetoSdk.__BLEReadingCancel { bs ->
                                mBravetoSdk.__BLEPosinit("99", null)
                            }
                        } else mBravetoSdk.__BLEPosinit("99", null)
                    } else if (Setting.g_PayDeviceType == Setting.PayDeviceType.CAT) {
                        mCatSdk.Cat_SendCancelCommandE(false)
                        mBravetoSdk.cout("[CAT -> BravetoICApp]", Utils.getLogDate(), "CAT연결종료")
                    }
                }
            }


        })

        // Runs on every layout pass and is never removed, so the framing size follows size
        // changes.
        barcodeView.viewTreeObserver.addOnGlobalLayoutListener {
            updateFramingRectSize() // 동적으로 크기 업데이트
        }

        // 캠 설정
        val barcodeReaderType = when (Setting.g_PayDeviceType) {
            Setting.PayDeviceType.CAT -> 1
            Setting.PayDeviceType.LINES -> 2
            Setting.PayDeviceType.BLE -> 3
            Setting.PayDeviceType.NONE -> 4
            else -> -1
        }

        //리더기 바코드만 사용하는경우
        if (barcodeReaderType == 4) {
            barcodeView.visibility = View.GONE
            mImageView.visibility = View.VISIBLE
        } else if (barcodeReaderType == 3
            && Setting.getPreference(this, "BLE_QR_READER") != Constants.CatQrReader.BackCamera.toString()
            && Setting.getPreference(this, "BLE_QR_READER") != Constants.CatQrReader.FrontCamera.toString()
        ){
            barcodeView.visibility = View.GONE
            mImageView.visibility = View.VISIBLE
        } else if (barcodeReaderType == 2
            && Setting.getPreference(this, "LINE_QR_READER") != Constants.CatQrReader.BackCamera.toString()
            && Setting.getPreference(this, "LINE_QR_READER") != Constants.CatQrReader.FrontCamera.toString()
        ) {
            barcodeView.visibility = View.GONE
            mImageView.visibility = View.VISIBLE
        } else if (barcodeReaderType == 1
            && Setting.getPreference(this, "CAT_QR_READER") != Constants.CatQrReader.BackCamera.toString()
            && Setting.getPreference(this, "CAT_QR_READER") != Constants.CatQrReader.FrontCamera.toString()
        ) {
            barcodeView.visibility = View.GONE
            mImageView.visibility = View.VISIBLE
        }
        else {
            mImageView.visibility = View.GONE
            barcodeView.visibility = View.VISIBLE

            // With requestedCameraId at -1 (no preference), availability decides. If no camera is
            // available, the image is shown and the scanner is never resumed.
            if (!Utils.isRequestedCameraAvailable(this, requestedCameraId)) {
                barcodeView.visibility = View.GONE
                mImageView.visibility = View.VISIBLE
            } else {
                barcodeView.cameraSettings.setRequestedCameraId(requestedCameraId)

                // 바코드 스캔 시작
                barcodeView.resume()

                // Re-applies the framing size 300 ms after resume, alongside the layout listener.
                barcodeView.postDelayed({
                    updateFramingRectSize() // 동적으로 크기 업데이트
                }, 300)
            }
        }
    }

}
