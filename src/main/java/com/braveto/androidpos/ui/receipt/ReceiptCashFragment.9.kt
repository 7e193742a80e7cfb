package com.braveto.androidpos.ui.receipt

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.SystemClock
import android.provider.MediaStore
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.R
import com.braveto.androidpos.sdk.Setting
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class ReceiptCashFragment : Fragment() {
    private var mImgLastClickTime: Long = 0
    private var main2Activity: Main2Activity? = null

    companion object {
        @JvmStatic
        fun newInstance(_tid:String,_value: String) =
            ReceiptCashFragment().apply {
                arguments = Bundle().apply { }
            }
    }

    fun parsingbsn(bsn: String):String{
        var result: String = ""

        if(bsn == ""){
            return result
        }else{
            var bsn = bsn.replace(" ","")
            var arrByte: ByteArray = bsn.toByteArray()
            // A 10-byte value splits 3-2-5, so 1234567890 becomes 123-45-67890. Shorter input
            // comes back with spaces removed.
            if(arrByte.count() > 9){
                result = String(arrByte.sliceArray(0..2))+'-'+String((arrByte.sliceArray(3..4)))+'-'+ String((arrByte.sliceArray(5..9)))
            }else{
                result = bsn
            }
        }
        return result
    }

    fun phoneParser(tel: String):String{
        var result: String = ""
        if(tel == ""){
            return result
        }
        val tel = tel.replace(" ","")
        val arrByte = tel.toByteArray()

        // Lengths are UTF-8 byte counts, so they equal digit counts only for ASCII input. For
        // example, 021234567 becomes 02-123-4567, 0212345678 becomes 02-1234-5678, and 01012345678
        // becomes 010-1234-5678.
        if(arrByte.count() == 9){
            result = String(arrByte.sliceArray(0..1))+'-'+String((arrByte.sliceArray(2..4)))+'-'+ String((arrByte.sliceArray(5..8)))
        }else if(arrByte.count() == 10){
            result = String(arrByte.sliceArray(0..1))+'-'+String((arrByte.sliceArray(2..5)))+'-'+ String((arrByte.sliceArray(6..9)))
        }else if(arrByte.count() == 11){
            result = String(arrByte.sliceArray(0..2))+'-'+String((arrByte.sliceArray(3..6)))+'-'+ String((arrByte.sliceArray(7..10)))
        }else{
            result = tel.replace(" ","")
        }
        return result
    }

    fun imgSaveOnClick() {
        // A second tap within 3000 ms is ignored. elapsedRealtime is monotonic, so wall-clock
        // changes do not affect the window.
        if(SystemClock.elapsedRealtime() - mImgLastClickTime < 3000){
            return
        }
        mImgLastClickTime = SystemClock.elapsedRealtime()

        val bitmap: Bitmap? = drawBitmap()

        if (bitmap != null) {
            // From Q, MediaStore inserts with RELATIVE_PATH, and an app writing its own media
            // needs no storage permission. Older versions write to a file path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saveImageOnAboveAndroidQ(bitmap);
                showToastBox("이미지 저장이 완료되었습니다")
            } else {
                // If the permission is missing, nothing is saved on this tap. The request only
                // asks, so the user must tap again after granting.
                if (ActivityCompat.checkSelfPermission(main2Activity!!, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    saveImageOnUnderAndroidQ(bitmap);
                    showToastBox("이미지 저장이 완료되었습니다")
                } else {
                    ActivityCompat.requestPermissions(
                        main2Activity!!,
                        arrayOf(
                            android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ), 1
                    )
                }
            }
        }
        else{
            showToastBox("비트맵 이미지를 만들지 못했습니다")
        }
    }

    private fun drawBitmap(): Bitmap? {
        mLinearCash!!.isDrawingCacheEnabled = true // View 에 표시된 이미지의 캐시(cache)기능을 가능하게 만듬
        mLinearCash!!.buildDrawingCache() // View.isDrawingCacheEnabled() = true 일 때 수행하므로, 이전 코드가 필수적임
        return getBitmapFromView() // 현재 View에 표시된 이미지의 캡쳐본을 Bitmap 타입으로 반환
    }

    fun getBitmapFromView(): Bitmap { // View 에 있는 위젯들을 Bitmap 으로 변환하여 반환
        val w: Int = mLinearCash.getWidth()
        val h: Int = mLinearCash.getHeight()
        // RGB_565 has no alpha channel and uses 2 bytes per pixel.
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        mLinearCash.draw(canvas)
        return bitmap
    }


    private fun saveImageOnAboveAndroidQ(bitmap: Bitmap) {
        // File names come from the current millisecond. The 3000 ms tap guard keeps two saves from
        // sharing a name.
        val fileName = System.currentTimeMillis().toString() + ".png"

        val contentValues = ContentValues().apply {
            put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/ImageSave")
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            // The entry stays pending, hidden from other apps, until the PNG is fully written; it
            // is cleared to 0 after the stream closes.
            put(MediaStore.Images.Media.IS_PENDING, 1)
        }

        val contentResolver: ContentResolver? = context?.contentResolver
        var uri = contentResolver?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,contentValues)

        try {
            // A null uri means the insert failed or there was no context, so nothing is written or
            // shared.
            uri?.let {

                val image = contentResolver?.openFileDescriptor(it, "w", null)
                image?.let{
                    val fos = FileOutputStream(image.fileDescriptor)

                    // PNG is lossless, so the quality argument is ignored.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                    fos.close()

                    contentValues.clear()
                    contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                    contentResolver?.update(uri, contentValues, null, null)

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


    private fun sharedImage(photoURI: File) {
        var share = Intent()
        share.action = Intent.ACTION_SEND

        // The authority is the package name, so a FileProvider must be registered under exactly
        // that authority.
        val providerFile = FileProvider.getUriForFile(main2Activity!!.applicationContext,
            main2Activity!!.applicationContext.packageName, photoURI)

        share.putExtra(Intent.EXTRA_STREAM, providerFile)
        share.type = "image/*"
        startActivity(Intent.createChooser(share, resources.getText(R.string.btn_send_receipt)))
    }

    private fun sharedImage(photoURI: Uri) {
        var share = Intent()
        share.action = Intent.ACTION_SEND

        share.putExtra(Intent.EXTRA_STREAM, photoURI)
        share.type = "image/*"
        startActivity(Intent.createChooser(share, resources.getText(R.string.btn_send_receipt)))
    }


    private fun saveImageOnUnderAndroidQ(bitmap: Bitmap) {
        var path = Environment.getExternalStorageDirectory().absolutePath + "/DCIM/imageSave"
        val fileName = System.currentTimeMillis().toString() + ".png"

        val dir = File(path)
        if (dir?.exists() == false) {
            dir.mkdirs()
        }

        try {

            val fileItem = File("$dir/$fileName")
            fileItem.createNewFile()

            val fos = FileOutputStream(fileItem)

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.close()

            // This asks the media scanner to index the new file so galleries list it.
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
    private fun UISetting(){
        if (main2Activity == null) return
        // Only PRODUCT_UI forces sensor landscape. Any other value, including an unset one, leaves
        // orientation to the user.
        if(Setting.getPreference(main2Activity as Context, "PRODUCT_COMMON_APPTOAPP") == "PRODUCT_UI"){
            main2Activity!!.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
        }else if(Setting.getPreference(main2Activity as Context, "PRODUCT_COMMON_APPTOAPP") == "APPTOAPP_UI"){
            main2Activity!!.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER)
        }else{
            main2Activity!!.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER)
        }
    }
}
