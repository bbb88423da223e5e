/*
 * Bundles app logs for upload and writes bitmaps to disk. collectLogBySize drives the flow:
 * fillAppLogs3 picks files under a LOG_SIZE budget, and getSdFreeSize gates on free external
 * storage. Archives are then deleted or unpacked into tempDir, loose and unpacked files are
 * deduplicated by name, and ZipLogCompress packs them into logPath before tempDir is removed.
 * saveImage stands apart from that flow.
 */
package tv.athena.feedback.hide.logupload

import android.graphics.Bitmap
import android.os.Environment
import android.os.StatFs
import android.text.TextUtils
import androidx.annotation.WorkerThread
import feedback.zip.ZipLogCompress
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Arrays
import java.util.regex.Pattern
import log.Logger
import app.strings.StringUtils
import tv.athena.klog.hide.util.LogFileComparator
import tv.athena.util.FP
import com.dorvarex.velsanor.framework.util.FileUtil

internal object LogUploadUtil {
    private const val TAG = "feedback_LogUploadUtil"
    /**
     * 30 * 1024 * 1024 = 31,457,280 bytes, used both as the selection budget and as the free-space
     * floor.
     */
    private const val LOG_SIZE = 30 * 1024 * 1024
    @JvmField
    val HOUR_NAME_PATTERN: Pattern = Pattern.compile("[0-9]{4}_[0-9]{2}_[0-9]{2}_[0-9]{2}")
    @JvmField
    val MINUTE_NAME_PATTERN: Pattern = Pattern.compile("[0-9]{4}_[0-9]{2}_[0-9]{2}_[0-9]{2}_[0-9]{2}")
    /**
     * Used with matches, so the whole name must start with Android_ and hold six dash-joined digit
     * groups; matching archives are deleted, not unpacked.
     */
    @JvmField
    val UPLOADED_LOG_REGEX = Regex("Android_.*[0-9]{4}-[0-9]{2}-[0-9]{2}-[0-9]{2}-[0-9]{2}-[0-9]{2}.*")

    /**
     * Free bytes are available blocks times block size. Any Throwable yields 0, which
     * collectLogBySize treats as too little space.
     */
    fun getSdFreeSize(): Long {
        val sdcardDir = Environment.getExternalStorageDirectory()
        return try {
            val sf = StatFs(sdcardDir.path)
            val blockSize = sf.blockSize.toLong()
            val availCount = sf.availableBlocks.toLong()
            availCount * blockSize
        } catch (e: Throwable) {
            Logger.errorWithThrowable(TAG, "sdFreeSize error ", e)
            0L
        }
    }

    /**
     * Takes files in sorted order while a LOG_SIZE budget lasts, and a file too big for what
     * remains is skipped while later ones may still fit. For example, files of 20, 15 and 8 MiB
     * give: take 20 (10 left), skip 15, take 8 (2 left). Returns false only for a null or empty
     * array.
     */
    fun fillAppLogs3(srcLogFiles: MutableList<File>, logFiles: Array<File>?): Boolean {
        if (logFiles == null || logFiles.isEmpty()) {
            Logger.errorWithThrowable(TAG, "logArray == null || logArray.size == 0", null)
            return false
        }
        // Sorts the caller's array in place, so the comparator's order decides which files win the
        // budget.
        Arrays.sort(logFiles, LogFileComparator())
        var count = LOG_SIZE.toFloat()
        logFiles.forEach {
            if (it.exists() && !it.isDirectory) {
                val isArchive = isArchiveFile(it.name)
                if (isArchive) {
                    if (count - it.length() >= 0) {
                        count -= it.length()
                        srcLogFiles.add(it)
                    }
                } else if (count - it.length() >= 0) {
                    count -= it.length()
                    srcLogFiles.add(it)
                } else {
                    Logger.errorWithThrowable(TAG, "fillAppLogs discard file : ${it.name}", null)
                }
            }
        }
        return true
    }

    /**
     * Deletes children before the directory itself, and returns false at the first failed delete
     * or on a null listing.
     */
    fun deleteDir(dir: File): Boolean {
        if (dir.isDirectory) {
            val children = dir.list() ?: return false
            for (element in children) {
                val success = deleteDir(File(dir, element))
                if (!success) {
                    return false
                }
            }
        }
        return dir.delete()
    }

    /**
     * Returns the absolute path, or an empty string when bmp is null or recycled, parentPath is
     * empty, or writing throws; an existing file of that name is replaced.
     */
    @WorkerThread
    fun saveImage(bmp: Bitmap?, name: String, parentPath: String, format: Bitmap.CompressFormat?): String {
        val compressFormat = format ?: Bitmap.CompressFormat.JPEG
        val newFileName: String =
            if (TextUtils.isEmpty(name))
                name
            else {
                // The suffix starts at the first dot, so under JPEG log.png becomes log.png.jpg
                // while shot.jpg is kept as is.
                var suffix = if (name.indexOf(".") != -1)
                    name.substring(name.indexOf("."), name.length)
                else
                    ""
                when (compressFormat) {
                    Bitmap.CompressFormat.JPEG ->
                        if (".jpg" != suffix)
                            name + ".jpg"
                        else
                            name
                    Bitmap.CompressFormat.PNG ->
                        if (".png" != suffix)
                            name + ".png"
                        else
                            name
                    Bitmap.CompressFormat.WEBP ->
                        if (".webp" != suffix)
                            name + ".webp"
                        else
                            name
                    else ->
                        name
                }
            }
        var path = ""
        if (null != bmp && !bmp.isRecycled && !FP.empty(parentPath)) {
            try {
                val rootDir = File(parentPath)
                // mkdir makes only the last level, so a missing parent makes the write throw and
                // path stays empty.
                if (!rootDir.exists()) rootDir.mkdir()
                val file = File(rootDir, newFileName)
                if (file.exists()) file.delete()
                // use closes the stream even if compress throws.
                FileOutputStream(file).use { out ->
                    bmp.compress(compressFormat, 80, out)
                    out.flush()
                }

                path = file.absolutePath
                Logger.debugFormat(TAG, "[saveImg] path: %s", path)
            } catch (e: Exception) {
                Logger.errorWithThrowable(TAG, "save error", e)
            }
        } else {
            Logger.errorWithThrowable(TAG, "[saveImg] wrong params, parentPath: $parentPath", null)
        }
        return path
    }

    /**
     * Compares names only, so same-named files in different folders count as duplicates.
     */
    @Throws(IOException::class)
    fun isDuplicationFile(fileList: ArrayList<File>, file: File): Boolean {
        val fileName = file.name
        fileList.forEach {
            if (it.name == fileName) {
                Logger.info(TAG, "isDuplicationFile ${file.canonicalPath}  ${it.canonicalPath}")
                return true
            }
        }
        return false
    }

    /**
     * Returns null when logList gives nothing, free space is at most LOG_SIZE, nothing is
     * collected, or compression fails.
     */
    fun collectLogBySize(tempDir: String, logList: Array<File>?, logPath: String): String? {
        Logger.info(TAG, "collectLogBySize")
        val appLogFiles = ArrayList<File>()
        val ret = fillAppLogs3(appLogFiles, logList)
        if (!ret) {
            Logger.errorWithThrowable(TAG, "collectLogBySize !fillAppLogs(appLogFiles, logUploadTask)", null)
            return null
        }
        // Checked after selection, so a getSdFreeSize result of 0 also stops here.
        val sdCardFreeSize = getSdFreeSize()
        if (sdCardFreeSize <= LOG_SIZE) {
            Logger.errorWithThrowable(TAG, "collectLogBySize getSDFreeSize = $sdCardFreeSize <= $LOG_SIZE", null)
            return null
        }
        val multipartFiles = ArrayList<File>()
        if (!appLogFiles.isEmpty()) {
            appLogFiles.forEach {
                val isArchive = isArchiveFile(it.name)
                if (isArchive) {
                    try {
                        // 删除过小的压缩文件
                        if (it.length() < 200) {
                            it.delete()
                        } else {
                            // 解压缩文件以及删除成功上传的老文件
                            val regex = UPLOADED_LOG_REGEX.matches(it.getName())
                            if (regex) {
                                FileUtil.deleteFile(it.absolutePath)
                                Logger.errorWithThrowable(TAG, "collectLogBySize delete uploaded file ${it.absolutePath}", null)
                            } else {
                                // Unpacked entries join the bundle through the tempDir scan below.
                                ZipLogCompress.getInstance().decompressToDir(it, tempDir)
                            }
                        }
                    } catch (e: Exception) {
                        Logger.errorWithThrowable(TAG, "collectLogBySize ", e)
                    }
                } else {
                    // The first file with a given name wins, and later ones with that name are
                    // dropped.
                    if (!isDuplicationFile(multipartFiles, it)) {
                        multipartFiles.add(it)
                    }
                }
            }
        }
        // 重新遍历一下目录中新增的文件
        val tmpFile = File(tempDir)
        // listFiles is null if tempDir is missing, and then the scan is skipped.
        tmpFile.listFiles()?.let {
            it.forEach {
                if (!isDuplicationFile(multipartFiles, it)) {
                    multipartFiles.add(it)
                } else {
                    // 重名文件加上 from_zip 后缀
                    val renameFile = File(it.canonicalPath + "from_zip")
                    // If that name is also taken, or the rename fails, the file is left out.
                    if (!renameFile.exists() && !isDuplicationFile(multipartFiles, renameFile)) {
                        val success = it.renameTo(renameFile)
                        if (success) {
                            multipartFiles.add(renameFile)
                        }
                    } else {
                        Logger.errorWithThrowable(TAG, "collectLogBySize renameFail ${renameFile.canonicalPath} exists", null)
                    }
                }
            }
        }
        var zipFile: String? = null
        if (multipartFiles.size > 0) {
            createDir(logPath)
            val pair = ZipLogCompress.getInstance().compressFiles(multipartFiles, 0, logPath)
            // Success needs result code 0 and a non-blank path.
            if (null != pair.first && pair.first == 0 && !StringUtils.isBlank(pair.second)) {
                zipFile = pair.second
                Logger.info(TAG, "collectLogBySize compressFiles success = ${pair.second}")
            } else {
                Logger.errorWithThrowable(TAG, "collectLogBySize compressFiles errorId = ${pair.first}", null)
                return null
            }
        }
        // 删除临时目录和解压缩出来的文件
        deleteDir(tmpFile)
        return zipFile
    }

    /**
     * The check is case-sensitive, so .ZIP does not count as an archive.
     */
    fun isArchiveFile(fileName: String): Boolean {
        return (fileName.endsWith(".zip") || fileName.endsWith(".7z"))
    }

    fun createDir(dirPath: String) {
        val tempFile = File(dirPath)
        if (!tempFile.exists()) {
            tempFile.mkdirs()
        }
    }
}
