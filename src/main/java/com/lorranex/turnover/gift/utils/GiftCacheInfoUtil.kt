/*
 * Stores gift cache content as one text file per channel and live category under the app's files
 * directory, and reads it back. A write creates the revenue folder and the file if needed, then
 * replaces the file's content. A read joins all lines and passes the text to GiftCacheInfo.parse.
 * Both calls are synchronized on this object, so within the process a read never sees a half-done
 * write, and both get the same path from getCacheFilePath.
 */
package com.lorranex.turnover.gift.utils

import android.content.Context
import com.lorranex.turnover.gift.GiftCacheInfo
import logger.DbLogger
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.PrintWriter

object GiftCacheInfoUtil {

    /**
     * Returns true only when the content was fully written. A null context, a missing files
     * directory or any file error is logged and returns false.
     */
    @Synchronized
    fun writeGiftCacheInfo(context: Context?, cacheInfo:GiftCacheInfo): Boolean {
        if (null == context) {
            DbLogger.w("GiftCacheInfoUtil", "writeGiftCacheInfoData: context == null!")
            return false
        }

        var dirPath = getRevenueDirPath(context)
        if ("" == dirPath) {
            return false
        }
        val dir = File(dirPath)
        // 创建 dir 文件夹
        val mkdirResult = if (!dir.exists()) {
            dir.mkdir()  // 不存在则创建该文件夹
        } else {
            false
        }
        DbLogger.i("GiftCacheInfoUtil", "writeGiftCacheInfoData: makeDir result = $mkdirResult")

        // Example: usedChannel 3 and liveCategoryId 0 give
        // <filesDir>/revenue/giftCompress_3_0.txt.
        var dataPath = getCacheFilePath(context, cacheInfo.usedChannel, cacheInfo.liveCategoryId)

        if ("" == dirPath) {
            return false
        }
        val file = File(dataPath)
        if (!file.exists()) {
            try {
                val createResult = file.createNewFile()
                DbLogger.i("GiftCacheInfoUtil", "writeGiftCacheInfoData: createFile result = $createResult")
            } catch (e: Exception) {
                DbLogger.e("GiftCacheInfoUtil", "writeGiftCacheInfoData: create dataFile error.", e)
                return false
            }
        }

        try {
            // Opening a PrintWriter on the file truncates it, so the old content is replaced
            // rather than appended to.
            val pw = PrintWriter(file)
            pw.print("")
            pw.flush()
            pw.print(cacheInfo.content)
            pw.flush()
            pw.close()
        } catch (e: Exception) {
            DbLogger.e("GiftCacheInfoUtil", "writeGiftCacheInfoData: write data error.", e)
            return false
        }

        return true
    }

    @Synchronized
    fun readGiftCacheInfo(context: Context?, usedChannel: Int, liveCategoryId:Int = 0): GiftCacheInfo? {
        if (null == context) {
            DbLogger.w("GiftCacheInfoUtil", "readGiftCacheInfoData: context == null!")
            return GiftCacheInfo()
        }
        var dataPath = getCacheFilePath(context, usedChannel, liveCategoryId)
        if ("" == dataPath) {
            return null
        }
        val file = File(dataPath)
        val builder = StringBuilder()
        try {
            val br = BufferedReader(FileReader(file))
            var content: String? = br.readLine()
            // Lines are appended without separators, so any line breaks in the stored content are
            // lost before parsing.
            while (content != null) {
                builder.append(content)
                content = br.readLine()
            }
            br.close()
        } catch (e: Exception) {
            DbLogger.e("GiftCacheInfoUtil", "readGiftCacheInfoData: read data error.", e)
        }

        return GiftCacheInfo.parse(builder.toString())
    }

    fun getRevenueDirPath(context: Context): String {
        val filesDir = context.filesDir
        return if (null == filesDir) {
            ""
        } else {
            filesDir.absolutePath + "/revenue"
        }
    }

    fun getCacheFilePath(context: Context, usedChannel: Int, liveCategoryId:Int): String {
        val filesDir = context.filesDir
        return if (null == filesDir) {
            ""
        } else {
            filesDir.absolutePath + "/revenue/giftCompress_" + usedChannel + "_" + liveCategoryId + ".txt"
        }
    }
}
