package com.braveto.androidpos.ui.receipt

import android.Manifest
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
import androidx.annotation.RequiresApi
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

class ReceiptMemberFragment : Fragment() {
    private val TAG = this.javaClass.simpleName

    private var mImgLastClickTime = 0L

    private var main2Activity: Main2Activity?=null
    private val REQUEST_SIGNPAD = 1234
    private var mQrNo: String? = null

    companion object {
        @JvmStatic
        fun newInstance(_tid: String,_value: String) =
            ReceiptMemberFragment().apply {
                arguments = Bundle()
            }
    }

    // yyMMdd -> yy/MM/dd, yyMMddHHmmss -> yy/MM/dd HH:mm:ss
    fun parsingDate(date: String): String {
        if (date == "") {
            return ""
        }
        val bytes = date.toByteArray(Charsets.UTF_8)
        if (bytes.size > 12) {
            bytes.dropLast(bytes.size - 12)
        }
        if (bytes.size < 10) {
            val bs = bytes.sliceArray(0..1) + '/'.code.toByte() +
                    bytes.sliceArray(2..3) + '/'.code.toByte() +
                    bytes.sliceArray(4..5)
            return String(bs, Charset.defaultCharset())
        }
        val bs = bytes.sliceArray(0..1) + '/'.code.toByte() +
                bytes.sliceArray(2..3) + '/'.code.toByte() +
                bytes.sliceArray(4..5) + ' '.code.toByte() +
                bytes.sliceArray(6..7) + ':'.code.toByte() +
                bytes.sliceArray(8..9) + ':'.code.toByte() +
                bytes.sliceArray(10..11)
        return String(bs, Charset.defaultCharset())
    }

    /**
     * A CAT device reads CAT_TID. Any other device reads TID and falls back to Constants.TEST_TID
     * when the stored TID is empty.
     */
    fun getTid(): String {
        return if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
            Setting.getPreference(main2Activity, "CAT_TID")!!
        } else {
            val tid = if (Setting.getPreference(main2Activity, "TID") == "") {
                Constants.TEST_TID
            } else {
                Setting.getPreference(main2Activity, "TID")
            }
            tid!!
        }
    }

    fun showToastBox(msg: String) {
        // The toast is posted to the main looper so this can be called from any thread. Nothing is
        // shown once main2Activity is null.
        Handler(Looper.getMainLooper()).post {
            try {
                main2Activity?.let {
                    Toast.makeText(it, msg, Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Log.d(TAG, e.toString())
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // zxing returns null here when the request code is not the scanner's own.
        val result: IntentResult? = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_SIGNPAD) {
            if (result != null) {
                // A non-empty scan result is kept in mQrNo before CancelMember() runs. An empty or
                // missing result only shows a toast.
                if (result.contents != null && result.contents != "") {
                    mQrNo = result.contents
                    CancelMember()
                    return
                }
                showToastBox("바코드 스캔이 처리되지 않았습니다")
                return
            }
            showToastBox("바코드 스캔이 처리되지 않았습니다")
            return
        }
        showToastBox("바코드 스캔이 처리되지 않았습니다")
    }

    private fun drawBitmap(): Bitmap? {
        mLinearMember.setDrawingCacheEnabled(true)
        mLinearMember.buildDrawingCache()

        return getBitmapFromView()
    }
    fun getBitmapFromView(): Bitmap? {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw. RGB_565 drops alpha and uses 2 bytes per pixel.
        var bitmap = Bitmap.createBitmap(
            mLinearMember.getWidth(),
            mLinearMember.getHeight(),
            Bitmap.Config.RGB_565
        )
        var canvas: Canvas = Canvas(bitmap)
        mLinearMember.draw(canvas)
        return bitmap
    }
     fun imgSaveOnClick() {

        // A second tap within 3000 ms of the last accepted tap is ignored. elapsedRealtime is
        // monotonic, so changing the wall clock cannot defeat this.
        if (SystemClock.elapsedRealtime() - mImgLastClickTime < 3000) {
            return
        }
        mImgLastClickTime = SystemClock.elapsedRealtime()

        var bitmap = drawBitmap()

        if (bitmap == null) {
            showToastBox("비트맵 이미지를 만들지 못했습니다")
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveImageOnAboveAndroidQ(bitmap)
            showToastBox("이미지 저장이 완료되었습니다")
        } else {
            // 안드로이드 버전 Q 미만에서
            // 권환 요청후 사용권한 획득됨
            if (ActivityCompat.checkSelfPermission(
                    main2Activity!!,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                saveImageOnUnderAndroidQ(bitmap)
                showToastBox("이미지 저장이 완료되었습니다")
            } else {
                val permission = arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                // When access is not yet granted, this tap only asks for permission and saves
                // nothing. The user has to tap again once permission is granted and 3 seconds have
                // passed.
                ActivityCompat.requestPermissions(main2Activity!!, permission, 1)
            }
        }
    }
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun saveImageOnAboveAndroidQ(bitmap: Bitmap) {
        // The millisecond timestamp names the file, and the 3-second tap guard keeps two saves
        // from sharing a name.
        val fileName = System.currentTimeMillis().toString() + ".png"    //파일명
        val contentValues = ContentValues().apply {
            put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/ImageSave")
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            // IS_PENDING = 1 keeps the new entry hidden from other apps until the PNG is fully
            // written.
            put(MediaStore.Images.Media.IS_PENDING, 1)
        }
        val uri: Uri? = context?.contentResolver?.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            contentValues
        )
        try {
            uri?.let { it ->
                val image = context?.contentResolver?.openFileDescriptor(it, "w", null)
                image?.let {
                    val fos =
                        FileOutputStream(image.fileDescriptor)
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                    fos.close()
                    // The values are cleared so the update changes only IS_PENDING, which makes
                    // the image visible. This happens before the URI is handed to the share
                    // chooser.
                    contentValues.clear()
                    contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                    context?.contentResolver?.update(uri, contentValues, null, null)
                    sharedImage(uri)
                }
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun sharedImage(file: File) {
        val share = Intent()
        share.action = Intent.ACTION_SEND
        // The authority is the package name. It must match a FileProvider declared with that
        // authority whose paths cover the DCIM/imageSave folder, or getUriForFile throws.
        val photoURI: Uri = FileProvider.getUriForFile(
            main2Activity!!.applicationContext,
            main2Activity!!.applicationContext.packageName,
            file
        )
        share.putExtra(Intent.EXTRA_STREAM, photoURI)
        share.type = "image/*"
        startActivity(Intent.createChooser(share, resources.getText(R.string.btn_send_receipt)))
    }

    private fun sharedImage(photoURI: Uri) {
        val share = Intent()
        share.action = Intent.ACTION_SEND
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
            // Below Q the file is written straight to external storage, so the media scanner is
            // told about it to make it appear in the gallery.
            context?.sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(fileItem)
                )
            )

            sharedImage(fileItem)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    private fun UISetting() {
        when (main2Activity != null) {
            true -> {
               // PRODUCT_UI locks the screen to sensor landscape. Every other value, including a
               // missing one, lets the user choose the orientation.
               when(Setting.getPreference(main2Activity, "PRODUCT_COMMON_APPTOAPP")){
                "PRODUCT_UI"->{
                    main2Activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                }
                "APPTOAPP_UI"->{
                    main2Activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
                }
                   else->{main2Activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER}
               }
            }
            false -> {

            }
        }
    }

    inner class BtnPayTypeListener() : View.OnClickListener {
        override fun onClick(v: View?) {
            // Card passes 0 and barcode passes 1 to setMPointCardOrBarcode, then the button states
            // are reset.
            when(v?.id){
                R.id.member_btn_member_card -> {
                    setMPointCardOrBarcode(0)
                    testResetPointCardBarcodeButton() }
                R.id.member_btn_member_barcode -> {
                    setMPointCardOrBarcode(1)
                    testResetPointCardBarcodeButton() }
            }
        }
    }

}
