package com.braveto.androidpos.ui.receipt

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.R
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.van.Constants
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.Charset

/**
 * Point receipt fragment: shows the point receipt, saves and shares it as an
 * image, and handles the point card or barcode selection.
 */
class ReceiptPointFragment : Fragment() {

    // 현재 액티비티
    private var main2Activity: Main2Activity? = null
    // 로그 출력용 태그
    private val TAG: String = ""

    private var mQrNo: String? = null //  스캔시 카드번호로 사용됨
    // signpad 메시지 식별용 req
    private val REQUEST_SIGNPAD = 3212


    /**
     * YYMMDDHHMMSS => YY/MM/DD HH:MM:SS
     */
    fun parsingDate(date: String): String {

        if (date == "") { return ""                                                             }

        var input :ByteArray= date.toByteArray()
        var length = 12 // YYMMDDHHMMSS

        if (input.size > length) {
            input.dropLast(input.size - length)
        }
        var result = input

        // Input shorter than 10 bytes is treated as date only (YYMMDD) and needs at least 6 bytes,
        // or slice throws.
        if (input.size < 10){ // 날짜만 있는 경우
            result = input.slice(0..1).toByteArray() + '/'.toByte() +
                    input.slice(2..3).toByteArray() + '/'.toByte() + input.slice(4..5).toByteArray()
            return String(result, Charset.defaultCharset())
        }

        //HH:MM:SS
        result = input.slice(0..1).toByteArray() + '/'.toByte()+
                input.slice(2..3).toByteArray() + '/'.toByte() + input.slice(4..5).toByteArray()+' '.toByte()+
                input.slice(6..7).toByteArray()+ ':'.toByte()+ input.slice(8..9).toByteArray()+ ':'.toByte()+input.slice(10..11).toByteArray()
        return String(result, Charset.defaultCharset())
    }


    fun getTid(): String {
        return when(Setting.DeviceType(main2Activity)){
            Setting.PayDeviceType.CAT ->{
                Setting.getPreference(main2Activity,"CAT_TID")!!
            }
            else -> {
                // An empty stored TID falls back to Constants.TEST_TID. For a CAT device only
                // CAT_TID is used, with no fallback.
                if(Setting.getPreference(main2Activity,"TID")==""){
                    Constants.TEST_TID
                }else{
                    Setting.getPreference(main2Activity,"TID")!!
                }
            }
        }
    }



    // 메시지 출력용 토스트 메소드
    fun showToastBox(msg: String) {
        // Posting to the main looper lets this be called from any thread. No toast is shown while
        // main2Activity is null.
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post {
            try {
                val toast = this.main2Activity?.let {
                    Toast.makeText(it, msg, Toast.LENGTH_SHORT)
                }
                toast?.show()
            } catch (e: Exception) {
                Log.d(TAG, e.toString())
            }
        }
    }

    // 바코드 스캔 액티비티 호출후 결과 처리
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // parseActivityResult returns null when requestCode is not the scanner's, which is then
        // reported as a failed scan.
        val result: IntentResult? = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // A result carrying the signpad request code is always reported as a failed scan.
            REQUEST_SIGNPAD -> {
                showToastBox("바코드 스캔이 처리되지 않았습니다")
            }
            else -> {
                if (result != null) {
                    if (result.contents == null || result.contents == "") {
                        showToastBox("바코드 스캔이 처리되지 않았습니다")
                    } else {
                        // The scanned contents are used as the card number by CancelPoint.
                        mQrNo = result.contents!!
                        CancelPoint()
                    }

                } else {
                    showToastBox("바코드 스캔이 처리되지 않았습니다")
                }
            }
        }
    }

    private var mImgLastClickTime: Long = 0
    fun imgSaveOnClick() {
        // Taps within 3000 ms of the last accepted tap are ignored. elapsedRealtime is used
        // because it is not affected by wall-clock changes.
        if (SystemClock.elapsedRealtime() - mImgLastClickTime < 3000) {
            return
        }
        mImgLastClickTime = SystemClock.elapsedRealtime()

        val b = drawBitmap()

        if (b == null) {
            showToastBox("비트맵 이미지를 만들지 못했습니다")
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // Q 이상
            saveImageOnAboveAndroidQ(b)
            showToastBox("이미지 저장이 완료되었습니다")
        } else { // Q 미만
            if (ActivityCompat.checkSelfPermission(
                    this.main2Activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                saveImageOnUnderAndroidQ(b)
                showToastBox("이미지 저장이 완료되었습니다")
            } else {
                val permissions = arrayOf<String>(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                // Only the permission is requested here. Nothing is saved on this tap, so the user
                // has to tap again after granting it.
                ActivityCompat.requestPermissions(this.main2Activity!!, permissions, 1)
            }
        }
    }


    //Convert view to bitmap
    private fun drawBitmap(): Bitmap? {
        mLinearPoint.isDrawingCacheEnabled = true
        mLinearPoint.buildDrawingCache()
        return getBitmapFromView()
    }

    fun getBitmapFromView(): Bitmap {
        // RGB_565 stores 2 bytes per pixel and keeps no alpha. createBitmap throws if the view has
        // not been laid out yet (width or height 0).
        val bitmap = Bitmap.createBitmap(
            mLinearPoint.width, mLinearPoint.height,
            Bitmap.Config.RGB_565
        )
        val canvas = Canvas(bitmap)
        mLinearPoint.draw(canvas)
        return bitmap
    }

    @SuppressLint("Recycle")
    private fun saveImageOnAboveAndroidQ(bitmap: Bitmap) {

        // The name is the current time in milliseconds, so saves made in the same millisecond
        // would share a name.
        val fileName = System.currentTimeMillis().toString() + ".png"

        val contentValues = ContentValues()
            contentValues.apply {
            put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/ImageSave")
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            // IS_PENDING 1 keeps the new entry hidden from other apps until it is fully written.
            // It is reset to 0 after compress so that a half-written image is never listed.
            put(MediaStore.Images.Media.IS_PENDING, 1)
        }


        // If insert returns null, nothing is written or shared.
        val uri = context?.contentResolver?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

        if (uri != null) {
            try {

                val image = context?.contentResolver?.openFileDescriptor(uri, "w", null)

                if (image != null) {
                    val fos = FileOutputStream(image.fileDescriptor)

                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                    fos.close()

                    contentValues.clear()
                    contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                    context?.contentResolver?.update(uri, contentValues, null, null)

                    sharedImage(uri)
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun sharedImage(file: File){

        val share = Intent()
            share.action= Intent.ACTION_SEND
            val photoURI = FileProvider.getUriForFile(main2Activity!!.applicationContext, (main2Activity!!.applicationContext.getPackageName()), file)

            share.putExtra(Intent.EXTRA_STREAM, photoURI)
            share.type = "image/*"



        startActivity(Intent.createChooser(share, resources.getText(R.string.btn_send_receipt)))
    }

    private fun sharedImage(photoURI: Uri){
        val share = Intent()
            share.action= Intent.ACTION_SEND

            share.putExtra(Intent.EXTRA_STREAM, photoURI)
            share.type = "image/*"

        startActivity(Intent.createChooser(share, resources.getText(R.string.btn_send_receipt)))
    }

    private fun saveImageOnUnderAndroidQ(bitmap: Bitmap) {
        val fileName = System.currentTimeMillis().toString() + ".png"
        val externalStorage = Environment.getExternalStorageDirectory().absolutePath
        val path = "$externalStorage/DCIM/imageSave"
        val dir = File(path)
        if (dir.exists().not()) {
            dir.mkdirs()
        }

        try {
            val fileItem = File("$dir/$fileName")
            fileItem.createNewFile()
            val fos = FileOutputStream(fileItem)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.close()

            // The media scanner broadcast makes the new file appear in the gallery on versions
            // below Q.
            context?.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(fileItem)))

            sharedImage(fileItem)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }





    // 설정에 따라 화면 방향을 지정하는 메소드
    private fun UISetting() {
        if(main2Activity != null){
            // Only PRODUCT_UI forces landscape. Any other value, including a missing one, leaves
            // the orientation to the user.
            if (Setting.getPreference(main2Activity, "PRODUCT_COMMON_APPTOAPP") == "PRODUCT_UI") {
                main2Activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            } else if (Setting.getPreference(main2Activity, "PRODUCT_COMMON_APPTOAPP") == "APPTOAPP_UI") {
                main2Activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
            } else {
                main2Activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
            }
        }
    }

    /**
     * 버튼 리스너 구현
     * 버튼과 클릭리스너를 연결시키기 위한 클래스
     */
    inner class BtnPayTypeListener : View.OnClickListener {
        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.point_btn_point_card -> {
                    // 0 selects the point card and 1 selects the barcode.
                    mPointCardOrBarcode = 0
                    testResetPointCardBarcodeButton()
                }
                R.id.point_btn_point_barcode -> {
                    mPointCardOrBarcode = 1
                    testResetPointCardBarcodeButton()
                }

            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(_tid: String, _value: String) = ReceiptPointFragment().apply {
            arguments = Bundle()
        }
    }

}
