package com.braveto.androidpos.ui.receipt

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.braveto.androidpos.Main2Activity
import com.braveto.androidpos.PrintDialog
import com.braveto.androidpos.R
import com.braveto.androidpos.sdk.Command
import com.braveto.androidpos.sdk.Setting
import com.braveto.androidpos.sdk.van.Constants
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class ReceiptCreditFragment : Fragment() {
    private var main2Activity: Main2Activity? = null
    private var mImgLastClickTime: Long = 0
    private val TAG = javaClass.simpleName

    fun getTid(): String {
        var tid = ""
        // CAT devices read CAT_TID. Other devices read TID and fall back to Constants.TEST_TID
        // when it is empty. A null preference makes !! throw.
        if (Setting.DeviceType(main2Activity) == Setting.PayDeviceType.CAT) {
            tid = Setting.getPreference(main2Activity, "CAT_TID")!!
        }
        else {
            tid = if (Setting.getPreference(main2Activity, "TID") == ""
            ) Constants.TEST_TID else Setting.getPreference(main2Activity, "TID")!!
        }
        return tid
    }

    private var printMsg: String? = null

    /*
    * 기능 : 메인 스레드에서 토스트 메시지 출력
    * */
    fun showToastBox(msg: String) {
        // Posting to the main looper lets SDK callbacks on other threads call this. If
        // main2Activity is null, no toast appears.
        val mHandlerCat = Handler(Looper.getMainLooper())
        mHandlerCat.post(Runnable {
            try {
                val toast = main2Activity?.let { Toast.makeText(it, msg, Toast.LENGTH_SHORT) }
                toast?.show()
            } catch (e: Exception) {
                Log.d(TAG, e.toString())
            }
        })
    }


    /*
    * 기능 : 장치 확인 응답 후 USB 프린터 출력 및 결과 처리
    * */
    private fun printReceiptLambda12(
        fragment: ReceiptCreditFragment,
        printerReceiptDialog: PrintDialog,
        responseData: ByteArray?,
        addrs: String,
        rp: ByteArray?,
        code: Int
    ) {
        // Code -1 means the device check timed out. Releasing USB and asking for permission again
        // lets the next attempt reopen the port.
        if (code == -1) {
            fragment.showToastBox(Command.CommandTIMEOUTNAK((-96).toByte()) + "장치 응답 시간 초과")
            printerReceiptDialog.dismissDialog()
            fragment.main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
            fragment.main2Activity!!.mBravetoPosSdk.mSerial
                .devicePermission(null)
            return
        }
        // Byte 3 of the device-check reply is the handshake byte. 21 (0x15) is ASCII NAK and 6
        // (0x06) is ASCII ACK. Only an ACK goes on to printing; any other value does nothing and
        // leaves the dialog open.
        val ACK = rp!![3]
        if (ACK == 21.toByte()) {
            fragment.showToastBox(Command.CommandTIMEOUTNAK((-96).toByte()) + "장치 NAK 수신")
            printerReceiptDialog.dismissDialog()
        } else if (ACK == 6.toByte()) {
            fragment.main2Activity!!.mBravetoPosSdk.__USBPrinter(
                responseData,
                { responseData, code ->
                    if (code == -1) {
                        fragment.showToastBox(Command.CommandTIMEOUTNAK((-58).toByte()) + "장치 응답 시간 초과")
                        printerReceiptDialog.dismissDialog()
                        // After a print timeout the device gets a __PosInit with "99". A second
                        // timeout there releases USB the same way.
                        fragment.main2Activity!!.mBravetoPosSdk.__PosInit("99",
                            { responseData, code ->
                                if (code == -1) {
                                    fragment.main2Activity!!.mBravetoPosSdk.mSerial
                                        .releaseUsb(null)
                                    fragment.main2Activity!!.mBravetoPosSdk.mSerial
                                        .devicePermission(null)
                                } else {
                                    val ACK = responseData!![3]
                                }
                            },
                            addrs)
                        // This leaves only the printer callback. The __PosInit reply arrives later
                        // through its own callback.
                        return@__USBPrinter
                    }
                    // printMsg is cleared before the reply is read, whatever the result.
                    fragment.printMsg = ""
                    // A reply shorter than 4 bytes, or null, is treated as a broken link and
                    // closes the dialog.
                    if (responseData != null && responseData.size >= 4) {
                        val success = responseData[3]
                        if (success == 21.toByte()) {
                            fragment.showToastBox(Command.CommandTIMEOUTNAK((-58).toByte()) + "장치 NAK 수신")
                            printerReceiptDialog.dismissDialog()
                        } else if (success == (-58).toByte()) {
                            when (responseData[4]) {
                                0x30.toByte() -> {
                                    fragment.showToastBox("프린트를 완료하였습니다")
                                    printerReceiptDialog.dismissDialog()
                                }
                                0x31.toByte() -> {
                                    fragment.showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                    printerReceiptDialog.dismissDialog()
                                }
                                0x32.toByte() -> {
                                    fragment.showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                    printerReceiptDialog.dismissDialog()
                                }
                                else -> {
                                    fragment.showToastBox("프린트를 실패하였습니다")
                                    printerReceiptDialog.dismissDialog()
                                }
                            }
                            // DeviceReset runs after any status result, success or failure, so the
                            // device is reset after every finished print.
                            fragment.main2Activity!!.mBravetoPosSdk
                                .DeviceReset()
                        }
                    } else {
                        fragment.showToastBox(Command.CommandTIMEOUTNAK((-58).toByte()) + "응답데이터 이상. 연결을 확인해 주십시오")
                        printerReceiptDialog.dismissDialog()
                    }
                },
                addrs)
        }
    }

    /*
    * 기능 : BLE 프린터 출력 및 결과 처리
    * */
    private fun printReceiptLambda19(fragment: ReceiptCreditFragment, cmd: ByteArray?, printerReceiptDialog: PrintDialog) {
        // __Printer reports only the reply bytes, with no code, so no timeout branch exists here.
        // A null reply falls into the broken-link message.
        fragment.main2Activity!!.mBravetoPosSdk.__Printer(cmd,
            { responseData ->
                if (responseData != null && responseData.size >= 4) {
                    val success = responseData[3]
                    if (success == 21.toByte()) {
                        fragment.showToastBox(Command.CommandTIMEOUTNAK((-58).toByte()) + "장치 NAK 수신")
                        printerReceiptDialog.dismissDialog()
                    } else {
                        fragment.printMsg = ""
                        if (success == (-58).toByte()) {
                            when (responseData[4]) {
                                0x30.toByte() -> {
                                    fragment.showToastBox("프린트를 완료하였습니다")
                                    printerReceiptDialog.dismissDialog()
                                }
                                0x31.toByte() -> {
                                    fragment.showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                    printerReceiptDialog.dismissDialog()
                                }
                                0x32.toByte() -> {
                                    fragment.showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                    printerReceiptDialog.dismissDialog()
                                }
                                else -> {
                                    fragment.showToastBox("프린트를 실패하였습니다")
                                    printerReceiptDialog.dismissDialog()
                                }
                            }
                            // The BLE path resets with __BLEDeviceInit("99") instead of
                            // DeviceReset.
                            fragment.main2Activity!!.mBravetoPosSdk
                                .__BLEDeviceInit(null, "99")
                        }
                    }
                } else {
                    fragment.showToastBox(Command.CommandTIMEOUTNAK((-58).toByte()) + "응답데이터 이상. 연결을 확인해 주십시오")
                    printerReceiptDialog.dismissDialog()
                }
            })
    }

    /*
    * 기능 : 장치 확인 응답 후 USB 프린터 출력 및 결과 처리
    * */
    private fun printReceiptLambda23(
        fragment: ReceiptCreditFragment,
        printerReceiptDialog: PrintDialog,
        responseData: ByteArray?,
        addrs: String,
        rp: ByteArray?,
        code: Int
    ) {
        // Same steps as printReceiptLambda12; a change to one should be made to both.
        if (code == -1) {
            fragment.showToastBox(Command.CommandTIMEOUTNAK((-96).toByte()) + "장치 응답 시간 초과")
            printerReceiptDialog.dismissDialog()
            fragment.main2Activity!!.mBravetoPosSdk.mSerial.releaseUsb(null)
            fragment.main2Activity!!.mBravetoPosSdk.mSerial
                .devicePermission(null)
            return
        }
        val ACK = rp!![3]
        if (ACK == 21.toByte()) {
            fragment.showToastBox(Command.CommandTIMEOUTNAK((-96).toByte()) + "장치 NAK 수신")
            printerReceiptDialog.dismissDialog()
        } else if (ACK == 6.toByte()) {
            fragment.main2Activity!!.mBravetoPosSdk.__USBPrinter(
                responseData,
                { responseData, code ->
                    if (code == -1) {
                        fragment.showToastBox(Command.CommandTIMEOUTNAK((-58).toByte()) + "장치 응답 시간 초과")
                        printerReceiptDialog.dismissDialog()
                        fragment.main2Activity!!.mBravetoPosSdk.__PosInit("99",
                            { responseData, code ->
                                if (code == -1) {
                                    fragment.main2Activity!!.mBravetoPosSdk.mSerial
                                        .releaseUsb(null)
                                    fragment.main2Activity!!.mBravetoPosSdk.mSerial
                                        .devicePermission(null)
                                } else {
                                    val ACK = responseData!![3]
                                }
                            },
                            addrs)
                        return@__USBPrinter
                    }
                    fragment.printMsg = ""
                    if (responseData != null && responseData.size >= 4) {
                        val success = responseData[3]
                        if (success == 21.toByte()) {
                            fragment.showToastBox(Command.CommandTIMEOUTNAK((-58).toByte()) + "장치 NAK 수신")
                            printerReceiptDialog.dismissDialog()
                        } else if (success == (-58).toByte()) {
                            when (responseData[4]) {
                                0x30.toByte() -> {
                                    fragment.showToastBox("프린트를 완료하였습니다")
                                    printerReceiptDialog.dismissDialog()
                                }
                                0x31.toByte() -> {
                                    fragment.showToastBox("용지 없음(프린터 커버 열림)으로 프린트를 실패하였습니다")
                                    printerReceiptDialog.dismissDialog()
                                }
                                0x32.toByte() -> {
                                    fragment.showToastBox("배터리 부족으로 프린트를 실패하였습니다")
                                    printerReceiptDialog.dismissDialog()
                                }
                                else -> {
                                    fragment.showToastBox("프린트를 실패하였습니다")
                                    printerReceiptDialog.dismissDialog()
                                }
                            }
                            fragment.main2Activity!!.mBravetoPosSdk
                                .DeviceReset()
                        }
                    } else {
                        fragment.showToastBox(Command.CommandTIMEOUTNAK((-58).toByte()) + "응답데이터 이상. 연결을 확인해 주십시오")
                        printerReceiptDialog.dismissDialog()
                    }
                },
                addrs)
        }
    }

    /*
    ** 기능 : 영수증이미지 저장 이벤트
    *
     */
    private fun imgSaveOnClick() {
        // Debounce of 3000 ms on elapsedRealtime, which is monotonic and ignores wall-clock
        // changes. Because the stored time starts at 0, the first tap passes.
        if (SystemClock.elapsedRealtime() - mImgLastClickTime < 3000) {
            return
        }
        // The time is stamped before drawing and saving, so taps during a slow save still fall
        // inside the window.
        mImgLastClickTime = SystemClock.elapsedRealtime()
        val bitmap = drawBitmap()
        if (bitmap != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // 안드로이드 10이상 버전은 MediaStore 로 저장
                saveImageOnAboveAndroidQ(bitmap)
                showToastBox("이미지 저장이 완료되었습니다")
            } else {
                // 안드로이드 9이하 버전은 저장소 권한 확인 후 파일로 저장
                if (ActivityCompat.checkSelfPermission(main2Activity!!,
                        WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    saveImageOnUnderAndroidQ(bitmap)
                    showToastBox("이미지 저장이 완료되었습니다")
                } else {
                    val permissionStorage = arrayOf(READ_EXTERNAL_STORAGE,
                        WRITE_EXTERNAL_STORAGE)
                    // Request code 1. This tap saves nothing; the user has to tap again after
                    // granting the permission.
                    ActivityCompat.requestPermissions(main2Activity!!, permissionStorage, 1)
                }
            }
        } else {
            showToastBox("비트맵 이미지를 만들지 못했습니다")
        }
    }

    /*
    ** 호출부 : ReceiptCreditFragment imgSaveOnClick 이미지저장시
    ** 기능 : 저장할 영수증이미지 비트맵 그리기
    *
     */
    private fun drawBitmap(): Bitmap? {
        // The drawing cache is switched on here, but the bitmap returned comes from drawing the
        // view onto a fresh canvas in getBitmapFromView.
        mLinearCredit.setDrawingCacheEnabled(true)
        mLinearCredit.buildDrawingCache()
        return getBitmapFromView()
    }

    /*
    ** 호출부 : ReceiptCreditFragment drawBitmap 이미지그리시
    ** 기능 : 저장할 영수증이미지 디자인
    *
     */
    fun getBitmapFromView(): Bitmap {
        // RGB_565 keeps no alpha and uses 2 bytes per pixel; a 400x1200 view takes 960000 bytes.
        // createBitmap throws if the view has not been laid out, since width or height is then 0.
        val returnedBitmap = Bitmap.createBitmap(mLinearCredit.getWidth(),
            mLinearCredit.getHeight(),
            Bitmap.Config.RGB_565)
        val canvas = Canvas(returnedBitmap)
        mLinearCredit.draw(canvas)
        return returnedBitmap
    }

    /*
    ** 호출부 : ReceiptCreditFragment imgSaveOnClick 이미지저장시
    ** 기능 : 영수증이미지 저장 후 공유 (안드로이드10이상)
    *
     */
    private fun saveImageOnAboveAndroidQ(bitmap: Bitmap) {
        // The name is the current time in milliseconds. The click debounce keeps two saves from
        // sharing a name.
        val fileName = System.currentTimeMillis().toString() + ".png"
        val contentValues = ContentValues()
        contentValues.apply {
            put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/ImageSave")
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            // IS_PENDING = 1 hides the entry from other apps until the bytes are written.
            put(MediaStore.Images.Media.IS_PENDING, 1)
        }
        // insert returns null when the fragment is detached or the provider refuses the entry. In
        // that case nothing is written or shared.
        val uri = context?.contentResolver?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            contentValues)
        if (uri != null) {
            try {
                // Mode "w" opens the new entry for writing. A null descriptor skips both the write
                // and the share.
                val image = context?.contentResolver?.openFileDescriptor(uri, "w", null)
                if (image != null) {
                    val fos = FileOutputStream(image.fileDescriptor)
                    // Quality 100 is ignored for PNG, which is lossless.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                    fos.close()
                    contentValues.clear()
                    // Setting IS_PENDING back to 0 publishes the image. This must happen before
                    // sharing so the receiving app can read the URI. If the write throws, the
                    // entry stays pending.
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

    /*
    * 호출부 : saveImageOnUnderAndroidQ 이미지 저장 공유(안드로이드9이하)
    * file : 접근가능한 파일 형식
    * 기능 : 다른으로 보내기(공유) 이벤트
    */
    private fun sharedImage(file: File) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND

        // The authority passed is the package name, so it must match a FileProvider declared with
        // that authority. Otherwise getUriForFile throws IllegalArgumentException.
        val photoURI = FileProvider.getUriForFile(main2Activity!!.applicationContext,
            main2Activity!!.applicationContext.packageName, file)
        intent.putExtra(Intent.EXTRA_STREAM, photoURI)

        intent.type = "image/*"
        // The chooser lets the user pick the target app, titled with btn_send_receipt.
        startActivity(Intent.createChooser(intent, resources.getText(R.string.btn_send_receipt)))
    }

    /*
   * 호출부 : saveImageOnAboveAndroidQ 이미지 저장 공유(안드로이드10이상)
   * photoURI: 접근가능한 URI 형식
   * 기능 : 다른으로 보내기(공유) 이벤트
   */
    private fun sharedImage(photoURI: Uri) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_STREAM, photoURI)
        intent.type = "image/*"
        startActivity(Intent.createChooser(intent, resources.getText(R.string.btn_send_receipt)))
    }

    /*
    ** 호출부 : ReceiptCreditFragment imgSaveOnClick 이미지저장시
    ** 기능 : 영수증이미지 저장 후 공유 (안드로이드9이하)
    *
     */
    private fun saveImageOnUnderAndroidQ(bitmap: Bitmap) {
        val fileName = System.currentTimeMillis().toString() + ".png"
        val externalStorage = Environment.getExternalStorageDirectory().absolutePath
        val path = "$externalStorage/DCIM/imageSave"
        val dir = File(path)
        if (dir.exists().not()) {
            // The mkdirs result is not checked. If the folder cannot be made, the FileOutputStream
            // below throws and the catch handles it.
            dir.mkdirs()
        }
        try {
            val fileItem = File("$dir/$fileName")
            fileItem.createNewFile()
            val fos = FileOutputStream(fileItem)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.close()
            // The media scan broadcast makes the new file show up in gallery apps on these older
            // versions.
            context?.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(fileItem)))
            sharedImage(fileItem)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
