// Part of the image-picker library's own screens (the library is only partly in the tree; this is written
// from its callers): the headless fragment that takes one photo with the device camera for an
// ImageCameraBuilder (the camera app's picture comes back in the result), crops it when asked for, and
// answers the builder's callback.
package com.yy.imagepicker.image.transit

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import com.yy.imagepicker.image.builder.ImageCameraBuilder
import com.yy.imagepicker.image.crop.CropActivity
import com.yy.imagepicker.image.util.BitmapUtil
import java.io.File
import java.io.FileOutputStream

class CameraTransitFragment : Fragment() {

    companion object {
        const val TAG = "CameraTransitFragment"
        private const val REQUEST_CAMERA = 0x7301
        private const val REQUEST_CROP = 0x7302
        private const val KEY = "cameraParamKey"
    }

    var cameraParamKey = 0L

    private val builder get() = ImageCameraBuilder.cameraParamPools[cameraParamKey]

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            cameraParamKey = savedInstanceState.getLong(KEY)
            return
        }
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (intent.resolveActivity(requireContext().packageManager) == null) {
            builder?.callback?.onFail()
            done()
            return
        }
        startActivityForResult(intent, REQUEST_CAMERA)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(KEY, cameraParamKey)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val b = builder
        when (requestCode) {
            REQUEST_CAMERA -> {
                val photo = data?.extras?.get("data") as? Bitmap
                val file = photo?.let { save(it) }
                if (resultCode != Activity.RESULT_OK || file == null || b == null) {
                    b?.callback?.onFail()
                    done()
                    return
                }
                if (b.needCrop) {
                    b.cropParam.srcPath = file.absolutePath
                    startActivityForResult(
                        Intent(requireContext(), CropActivity::class.java)
                            .putExtra(CropActivity.KeyFrom, CropActivity.FromCamera)
                            .putExtra(CropActivity.KeyParamKey, cameraParamKey),
                        REQUEST_CROP
                    )
                    return
                }
                b.callback?.onSuccess(file.absolutePath)
                done()
            }
            REQUEST_CROP -> {
                val path = data?.getStringExtra(CropActivity.KeyResultPath)
                if (resultCode == Activity.RESULT_OK && !path.isNullOrEmpty()) b?.callback?.onSuccess(path) else b?.callback?.onFail()
                done()
            }
        }
    }

    private fun save(bitmap: Bitmap): File? = try {
        val file = File(BitmapUtil.getCameraFile(requireContext()), "camera_${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        file
    } catch (e: Exception) {
        null
    }

    private fun done() {
        ImageCameraBuilder.cameraParamPools.remove(cameraParamKey)
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }
}
