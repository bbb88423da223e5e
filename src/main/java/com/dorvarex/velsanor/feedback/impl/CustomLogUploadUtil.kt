/*
 * Selects, unpacks and zips local log files for a feedback upload. collectLogBySize drives the
 * steps. fillAppLogs2 picks files that fall in a date range and fit a configured megabyte budget.
 * The method then aborts if storage is short, expands archives into a temp directory, drops files
 * with duplicate names and compresses the rest into logPath. It can also delete old logs
 * afterwards. isFileInDateRange compares fixed-width date stamps taken from file names as plain
 * strings.
 */
package com.dorvarex.velsanor.feedback.impl

import android.os.Environment
import android.os.StatFs
import android.text.TextUtils
import app.log2.Log2
import app.strings.StringUtils
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.BasicConfig
import feedback.zip.ZipLogCompress
import java.io.File
import java.util.Arrays
import java.util.regex.Pattern
import tv.athena.klog.hide.util.LogFileComparator
import com.dorvarex.velsanor.framework.util.FileUtil
import locator.ServiceLocator2

object CustomLogUploadUtil {

    private const val TAG = "CustomLogUploadUtil"

    val tag: String
        get() = TAG

    /**
     * Five numeric fields of fixed width, so string order matches time order; for example,
     * 2023_05_01_10_30 sorts before 2023_05_02_00_00.
     */
    private val datePattern = Pattern.compile("\\d{4}_\\d{2}_\\d{2}_\\d{2}_\\d{2}")

    /**
     * Returns true for logcat files, for files whose stamp lies within start and end inclusive,
     * when either bound is empty, and when anything throws; otherwise false. A bound that does not
     * match the pattern is replaced by a wide default.
     */
    fun isFileInDateRange(filePath: String?, dateStart: String?, dateEnd: String?) : Boolean {
        if (filePath == null) {
            return false
        }
        if (filePath.contains("logcat")) {
            // logcat日志不按时间过滤
            return true
        }
        return try {
            val start = if (datePattern.matcher(dateStart).find() == true) dateStart else "2022_01_01_00_00"
            val end = if (datePattern.matcher(dateEnd).find() == true) dateEnd else "2122_01_01_00_00"

            // 从文件名中取出时间，与起止时间比较
            val date = filePath?.replace("-", "_")
            val matcher = datePattern.matcher(date)
            if (matcher.find() == true) {
                val d = date?.subSequence(matcher.start(), matcher.end()).toString()
                if (start!! <= d && d <= end!!) {
                    return true
                }
            }
            // Reached when the name has no stamp or lies outside the range; an empty bound still
            // accepts the file.
            if (TextUtils.isEmpty(dateStart) || TextUtils.isEmpty(dateEnd)) {
                return true
            }
            false
        } catch (e: Throwable) {
            true
        }

    }


    /**
     * 按时间范围和大小上限筛选日志文件，放入 srcLogFiles
     */
    fun fillAppLogs2(
        srcLogFiles: MutableList<File>,
        logFiles: Array<File>?,
        dateStart: String?,
        dateEnd: String?
    ): Boolean {
        // Returns false only for a null or empty array; otherwise true, even if nothing was
        // selected.
        if (logFiles == null || logFiles.isEmpty()) {
            Log2.errorWithThrowable(tag, "logArray == null || logArray.size == 0", null)
            return false
        }

        Arrays.sort(logFiles, LogFileComparator())
        var allSize = 0.0
        logFiles.forEach {
            Log2.info(tag, "logFiles $it size" + it.length() / 1024)
            allSize += it.length()
        }
        Log2.info(tag, "logFiles dateStart:$dateStart dateEnd:$dateEnd")
        Log2.info(tag, "logFiles all size" + allSize / 1024 / 1024)

        // Byte budget from the LOG_COMPRESS_SIZE megabyte setting; only files in the date range
        // use it up.
        var remainLength =
            (AppConfigV2.getInt(AppConfigKey.LOG_COMPRESS_SIZE) * 1024 * 1024).toFloat()
        for (logFile in logFiles) {
            if (!logFile.exists() || logFile.isDirectory) {
                continue
            }

            // An archive that does not fit is skipped but the scan continues, so a smaller later
            // file can still use the budget.
            if (isArchiveFile(logFile.name)) {
                if (remainLength - logFile.length() >= 0 && isFileInDateRange(
                        logFile.name,
                        dateStart,
                        dateEnd
                    )
                ) {
                    remainLength -= logFile.length()
                    srcLogFiles.add(logFile)
                }
                continue
            }

            // A plain file that does not fit ends the scan, dropping all later files, archives
            // included. With a 10 MB budget and plain files of 4, 5 and 3 MB in sorted order, 4
            // and 5 are taken, 1 MB is left, and the 3 MB file stops the loop.
            if (remainLength - logFile.length() < 0) {
                break
            }

            if (isFileInDateRange(logFile.name, dateStart, dateEnd)) {
                remainLength -= logFile.length()
                srcLogFiles.add(logFile)
            }
        }
        // Only logs the files not chosen; nothing is deleted here.
        for (logFile in logFiles) {
            if (srcLogFiles.contains(logFile).not()) {
                Log2.errorWithThrowable(tag,"fillAppLogs discard file : " + logFile.name, null)
            }
        }
        return true
    }

    /**
     * 是否重复的文件名，不处理相同的文件
     *
     */
    fun isDuplicateFile(fileList: ArrayList<File>, checkFile: File): Boolean {
        // Matches on name alone, so files with the same name in different directories count as
        // duplicates.
        val filename = checkFile.name
        for (file in fileList) {
            if (file.name == filename) {
                Log2.info(TAG, "isDuplicationFile " + checkFile.canonicalPath + "  " + file.canonicalPath)
                return true
            }
        }
        return false
    }

    /**
     * 按修改时间从新到旧排序，只保留最新的3个文件，其余删除
     */
    fun deleteFiles(files: ArrayList<File>) {
        if (files.size <= 3) {
            return
        }
        try {
            if (files.size > 1) {
                // Newest first, so indices 0 to 2 are kept; with 5 files the loop deletes indices
                // 4 and 3.
                files.sortWith { f1, f2 -> f2.lastModified().compareTo(f1.lastModified()) }
            }

            val length = files.size
            val maxKeepCount = 3
            for (i in length - 1 downTo maxKeepCount) {

                try {
                    // A failed delete is ignored so the remaining files are still tried.
                    files[i].delete()
                } catch (_: Throwable) {
                }
            }
        } catch (e: Throwable) {
            Log2.error(TAG, "deleteFiles err:$e")
        }
    }

    private fun ensureDirExists(dir: String) {
        val f = File(dir)
        if (!f.exists()) {
            f.mkdirs()
        }
    }

    /**
     * 打包压缩日志
     *
     */
    fun collectLogBySize(
        tempDir: String, logList: Array<File>?, logPath: String,
        dateStart: String?, dateEnd: String?
    ): String? {
        // Returns null when there is no usable input, too little storage or a failed compression;
        // otherwise the zip path, or null if nothing was left to compress.
        Log2.info(TAG, "collectLogBySize " + AppConfigV2.getInt(AppConfigKey.LOG_COMPRESS_SIZE))
        Log2.info(TAG, "collectLogBySize maxSize " + ServiceLocator2.maxSize())

        // 1. 过滤掉不符合筛选条件的文件
        val logFilteredFiles = mutableListOf<File>()
        val ret = fillAppLogs2(logFilteredFiles, logList, dateStart, dateEnd)
        if (!ret) {
            Log2.errorWithThrowable(TAG, "collectLogBySize !fillAppLogs(appLogFiles, logUploadTask)", null)
            return null
        }

        // 2. 是否有存储空间
        val sdFreeSize = getSdFreeSize()
        // Requires more free external storage than the compress budget; getSdFreeSize returns 0 on
        // error, which fails this check for any non-negative budget.
        if (sdFreeSize <= AppConfigV2.getInt(AppConfigKey.LOG_COMPRESS_SIZE) * 1024 * 1024) {
            Log2.errorWithThrowable(TAG, "collectLogBySize getSDFreeSize = ${sdFreeSize} <= ${AppConfigV2.getInt(AppConfigKey.LOG_COMPRESS_SIZE) * 1024 * 1024}", null)
            return null
        }
        var zipFilePath: String? = null

        // 3. 获取到待使用的文件
        val waitCompressFiles = ArrayList<File>()
        if (logFilteredFiles.isNotEmpty()) {
            var fileAllSize = 0.0
            logFilteredFiles.forEach {
                fileAllSize += it.length()
            }
            Log2.info(TAG, "srcLogFiles all size" + fileAllSize / 1024 / 1024)
            for (logFile in logFilteredFiles) {
                Log2.info(TAG, "srcLogFiles $logFile size" + logFile.length() / 1024)
                if (isArchiveFile(logFile.name)) {
                    // 压缩包先解压到临时目录
                    try {
                        // Archives under 200 bytes are deleted without being read and left out.
                        if (logFile.length() < 200) {
                            Log2.info(TAG, "collectLogBySize decompress length < 200" + logFile.absolutePath)
                            logFile.delete()
                            continue
                        }
                        Log2.info(TAG, "collectLogBySize decompress file" + logFile.absolutePath)
                        val zipCompress = ZipLogCompress.getInstance()
                        // Extracted files land in tempDir and the source archive is then deleted;
                        // if an exception is thrown, the archive is kept and skipped.
                        zipCompress.decompressToDir(logFile, tempDir)
                        FileUtil.deleteFile(logFile.absolutePath)
                    } catch (e: Exception) {
                        Log2.errorWithThrowable(TAG, "collectLogBySize ", e)
                        continue
                    }
                } else {
                    if (!isDuplicateFile(
                            waitCompressFiles,
                            logFile
                        )
                    ) {
                        // 避免重复加入
                        waitCompressFiles.add(logFile)
                    }
                }
            }
        }

        // 4. 将临时目录中解压出的文件也加入待压缩列表
        //用于装解压后的日志
        val tempDirFile = File(tempDir)
        // Everything in tempDir is taken, including files left there before this call.
        val tempFiles =
            tempDirFile.listFiles()
        if (tempFiles != null) {
            for (tempFile in tempFiles) {
                Log2.info(TAG, "collectLogBySize tempFiles " + tempFile.absolutePath)
                if (!isDuplicateFile(
                        waitCompressFiles,
                        tempFile
                    )
                ) {
                    waitCompressFiles.add(tempFile)
                } else {
                    // 与已有文件同名，改名后再加入
                    val renameFile = File(tempFile.canonicalPath + "from_zip")
                    if (renameFile.exists() || isDuplicateFile(
                            waitCompressFiles,
                            renameFile
                        )
                    ) {
                        Log2.errorWithThrowable(TAG,"collectLogBySize renameFail " + renameFile.canonicalPath + " exists", null)
                        continue
                    }
                    // A failed rename leaves the file out of the zip.
                    if (tempFile.renameTo(renameFile)) {
                        waitCompressFiles.add(renameFile)
                    }
                }
            }
        }
        if (waitCompressFiles.size > 0) {
            var waitCompressFilesSize = 0.0
            waitCompressFiles.forEach {
                waitCompressFilesSize += it.length()
            }
            Log2.info(TAG, "waitCompressFiles all size" + waitCompressFilesSize / 1024 / 1024)
            for (logFile in waitCompressFiles) {
                Log2.info(tag, "waitCompressFiles $logFile size" + logFile.length() / 1024)
            }
            ensureDirExists(logPath)
            // compressFiles returns a code and a path; only code 0 with a non-blank path counts as
            // success.
            val pair =
                ZipLogCompress.getInstance()
                    .compressFiles(waitCompressFiles, 0L, logPath)
            if (pair.first == null || pair.first != 0
                || StringUtils.isBlank(pair.second)
            ) {
                Log2.errorWithThrowable(TAG, "collectLogBySize compressFiles errorId = " + pair.first, null)
                return null
            }
            Log2.info(TAG, "collectLogBySize compressFiles success = " + pair.second)
            zipFilePath = pair.second
        }
        // zipFilePath stays null when there was nothing to compress, so cleanup only follows a
        // successful zip.
        if (zipFilePath != null && zipFilePath.isNotEmpty()) {
            Log2.info(TAG, "collectLogBySize delete tempDirFile")
            if (AppConfigV2.getBoolean(AppConfigKey.DELETE_ALL_LOGS)) {
                // 删除已打包的logcat文件，thunderLog和应用日志各只保留最新的3个
                val pkgLastFiles = ArrayList<File>()
                val thunderLogFiles = ArrayList<File>()
                // Package name with dots turned into dashes, used to spot the app's own log files
                // by path.
                val pn =
                    BasicConfig.getAppContext().packageName.replace(".", "-")
                for (fileName in waitCompressFiles) {
                    // Logcat files are deleted outright, while thunderLog and app files are
                    // grouped so deleteFiles keeps the newest 3 of each.
                    if (fileName.absolutePath.contains("logcat")) {
                        try {
                            fileName.delete()
                        } catch (_: Throwable) {
                        }
                    }
                    if (fileName.absolutePath.contains("thunderLog")) {
                        thunderLogFiles.add(fileName)
                        continue
                    }
                    if (fileName.absolutePath.contains(pn)) {
                        pkgLastFiles.add(fileName)
                    }
                }
                deleteFiles(thunderLogFiles)
                deleteFiles(pkgLastFiles)
            }
        }
        return zipFilePath
    }

    /**
     * Free bytes on external storage, computed as available blocks times block size; 0 if StatFs
     * fails.
     */
    private fun getSdFreeSize(): Long {
        var freeSpace: Long = 0
        val PATH = Environment.getExternalStorageDirectory()
        try {
            val stat = StatFs(PATH.path)
            val blockSize = stat.blockSize.toLong()
            val availableBlocks = stat.availableBlocks.toLong()
            freeSpace = availableBlocks * blockSize
        } catch (e: Throwable) {
            Log2.errorWithThrowable(TAG, "sdFreeSize error ", e)
        }
        return freeSpace
    }

    /**
     * Only names ending in .zip or .7z count as archives, and the check is case-sensitive.
     */
    private fun isArchiveFile(fileName: String): Boolean {
        return fileName.endsWith(".zip") || fileName.endsWith(".7z")
    }

}
