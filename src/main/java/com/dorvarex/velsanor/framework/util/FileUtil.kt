package com.dorvarex.velsanor.framework.util

import java.io.File
import java.io.FileInputStream
import java.util.Locale
import tv.athena.util.common.FileIoUtils
import app.log2.Log2

/**
 * File names, types and simple file operations. Failures are logged and reported through the
 * return value; nothing here throws.
 */
object FileUtil {

    private const val TAG = "FileUtil"

    private val IMAGE_EXTENSIONS = setOf("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif")

    /** Extension of the last path segment without the dot, e.g. "png"; "" when there is none. */
    @JvmStatic
    fun getFileExtension(path: String?): String {
        if (path.isNullOrBlank()) return ""
        return FileIoUtils.getFileExtension(path) ?: ""
    }

    /** Extension of a URL's path, ignoring any query or fragment. */
    @JvmStatic
    fun getExtension(url: String?): String {
        if (url.isNullOrBlank()) return ""
        val path = url.substringBefore('#').substringBefore('?')
        return getFileExtension(path.substringAfterLast('/'))
    }

    /**
     * Extension matching the file's image header ("jpg", "png", "gif" or "bmp"), or "" when the
     * header is not a known image type or the file cannot be read.
     */
    @JvmStatic
    fun getFileExtensionFromHeader(path: String?): String {
        if (path.isNullOrBlank()) return ""
        val type = try {
            FileInputStream(path).use { FileIoUtils.getImageTypeFromStream(it) }
        } catch (e: Exception) {
            Log2.error(TAG, "getFileExtensionFromHeader $path: $e")
            null
        } ?: return ""
        return if (type == "JPEG") "jpg" else type.lowercase(Locale.ROOT)
    }

    /** True when the file starts with a known image header or has an image extension. */
    @JvmStatic
    fun isImageFile(path: String?): Boolean {
        if (path.isNullOrBlank()) return false
        if (getFileExtensionFromHeader(path).isNotEmpty()) return true
        return getFileExtension(path).lowercase(Locale.ROOT) in IMAGE_EXTENSIONS
    }

    /** Copies [srcPath] to [destPath], replacing it; false when the copy failed. */
    @JvmStatic
    fun copyFile(srcPath: String?, destPath: String?): Boolean {
        if (srcPath.isNullOrBlank() || destPath.isNullOrBlank()) return false
        return try {
            File(srcPath).copyTo(File(destPath), overwrite = true)
            true
        } catch (e: Exception) {
            Log2.error(TAG, "copyFile $srcPath -> $destPath: $e")
            false
        }
    }

    /** Writes [text] as UTF-8 to [path], creating parent folders; false when writing failed. */
    @JvmStatic
    fun writeText(text: String?, path: String?): Boolean {
        if (path.isNullOrBlank()) return false
        return try {
            val file = File(path)
            file.parentFile?.mkdirs()
            file.writeText(text ?: "")
            true
        } catch (e: Exception) {
            Log2.error(TAG, "writeText $path: $e")
            false
        }
    }

    /** Deletes the file or the whole folder at [path]; true when nothing is left there. */
    @JvmStatic
    fun deleteFile(path: String?): Boolean {
        if (path.isNullOrBlank()) return false
        val file = File(path)
        return !file.exists() || file.deleteRecursively()
    }

    @JvmStatic
    fun deleteQuietly(path: String?) {
        try {
            deleteFile(path)
        } catch (e: Exception) {
            Log2.error(TAG, "deleteQuietly $path: $e")
        }
    }

    /** The folder at [path], created when missing. */
    @JvmStatic
    fun getPath(path: String): File {
        val dir = File(path)
        if (!dir.exists()) dir.mkdirs()
        return dir
    }
}
