package com.dorvarex.velsanor.im.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/** Shrinks a picture before it is sent in a chat. */
object ImageCompressor {

    /**
     * Writes [srcPath] to [dstPath] scaled to fit [maxWidth] x [maxHeight] and encoded in [format],
     * lowering the quality until the file is at most [maxSizeKb] KB (or the quality floor is
     * reached). Returns [dstPath], or [srcPath] when the picture cannot be read or written.
     * [deleteSource] removes the original after a successful write.
     */
    fun compressImage(
        srcPath: String, dstPath: String, maxWidth: Int, maxHeight: Int, maxSizeKb: Int,
        format: Bitmap.CompressFormat, deleteSource: Boolean
    ): String {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(srcPath, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return srcPath
        var sample = 1
        while (bounds.outWidth / (sample * 2) >= maxWidth || bounds.outHeight / (sample * 2) >= maxHeight) sample *= 2
        val decoded = BitmapFactory.decodeFile(srcPath, BitmapFactory.Options().apply { inSampleSize = sample }) ?: return srcPath
        val scale = minOf(1f, maxWidth.toFloat() / decoded.width, maxHeight.toFloat() / decoded.height)
        val bitmap = if (scale < 1f) {
            Bitmap.createScaledBitmap(decoded, (decoded.width * scale).toInt().coerceAtLeast(1), (decoded.height * scale).toInt().coerceAtLeast(1), true)
        } else decoded
        var quality = 95
        var bytes: ByteArray
        do {
            bytes = ByteArrayOutputStream().also { bitmap.compress(format, quality, it) }.toByteArray()
            quality -= 10
        } while (format != Bitmap.CompressFormat.PNG && bytes.size / 1024 > maxSizeKb && quality >= 15)
        return runCatching {
            File(dstPath).parentFile?.mkdirs()
            FileOutputStream(dstPath).use { it.write(bytes) }
            if (deleteSource && srcPath != dstPath) File(srcPath).delete()
            dstPath
        }.getOrElse { srcPath }
    }
}
