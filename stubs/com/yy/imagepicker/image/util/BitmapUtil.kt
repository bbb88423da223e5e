// Stands in for the com.yy image-picker library (not served by any registry): its bitmap helpers.
package com.yy.imagepicker.image.util

import android.content.Context
import android.graphics.BitmapFactory
import androidx.exifinterface.media.ExifInterface
import java.io.File

object BitmapUtil {

    /** The largest power-of-two sample size that keeps the image at least reqWidth x reqHeight. */
    @JvmStatic
    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        var sample = 1
        if (reqWidth <= 0 || reqHeight <= 0) return sample
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2
        }
        return sample
    }

    /** How far the photo must be turned to stand upright, from its EXIF orientation (0 when unknown). */
    @JvmStatic
    fun getBitmapDegree(path: String): Int {
        if (path.isEmpty() || !File(path).isFile) return 0
        return try {
            when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: Exception) {
            0
        }
    }

    /** The folder cropped images are written to. */
    @JvmStatic
    fun getCropFile(context: Context): File = File(context.cacheDir, "image_crop").apply { mkdirs() }

    /** The folder photos from the camera are written to. */
    @JvmStatic
    fun getCameraFile(context: Context): File = File(context.cacheDir, "image_camera").apply { mkdirs() }
}
