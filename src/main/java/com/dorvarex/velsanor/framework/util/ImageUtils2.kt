package com.dorvarex.velsanor.framework.util

import android.content.ContentValues
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream
import app.log2.Log2

/**
 * Bitmap saving and video frame grabbing. Failures are logged and give "" or null.
 */
object ImageUtils2 {

    private const val TAG = "ImageUtils2"

    /**
     * Saves [bitmap] as a JPEG into the shared Pictures collection and returns its content URI as
     * a string, or "" when saving failed. Below Android 10 this needs the storage permission.
     */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap): String {
        val context = AppContextHolder.getAppContext() ?: return ""
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_${System.currentTimeMillis()}.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
        }
        return try {
            val resolver = context.contentResolver
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return ""
            val written = resolver.openOutputStream(uri)?.use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            } ?: false
            if (written) {
                uri.toString()
            } else {
                resolver.delete(uri, null, null)
                ""
            }
        } catch (e: Exception) {
            Log2.error(TAG, "saveBitmap: $e")
            ""
        }
    }

    /**
     * Writes [bitmap] as a JPEG named [fileName] into the app cache folder and returns the file's
     * path; "" for a null bitmap or a failed write.
     */
    @JvmStatic
    fun saveToCache(bitmap: Bitmap?, fileName: String): String {
        bitmap ?: return ""
        val context = AppContextHolder.getAppContext() ?: return ""
        return try {
            val file = File(context.cacheDir, fileName)
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            file.absolutePath
        } catch (e: Exception) {
            Log2.error(TAG, "saveToCache $fileName: $e")
            ""
        }
    }

    /**
     * A frame of the local video at [path] as a thumbnail, scaled to [width] x [height] when both
     * are positive. [kind] is a MediaStore.Video.Thumbnails kind: MICRO_KIND takes the frame at
     * the start, any other kind the video's representative frame.
     */
    @JvmStatic
    fun createVideoThumbnail(path: String?, width: Int, height: Int, kind: Int): Bitmap? {
        if (path.isNullOrEmpty()) return null
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            val frame = if (kind == MediaStore.Video.Thumbnails.MICRO_KIND) {
                retriever.getFrameAtTime(0)
            } else {
                retriever.frameAtTime
            } ?: return null
            if (width > 0 && height > 0) Bitmap.createScaledBitmap(frame, width, height, true) else frame
        } catch (e: Exception) {
            Log2.error(TAG, "createVideoThumbnail $path: $e")
            null
        } finally {
            try {
                retriever.release()
            } catch (e: Exception) {
                // Nothing left to free.
            }
        }
    }
}
