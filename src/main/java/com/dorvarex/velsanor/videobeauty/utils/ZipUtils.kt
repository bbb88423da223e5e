package com.dorvarex.velsanor.videobeauty.utils

import java.io.File
import java.io.IOException
import java.util.zip.ZipInputStream

/** Zip handling for the downloaded beauty packs. */
object ZipUtils {

    /**
     * Unzips zipPath into targetDir (created when missing) and returns how many files came out; 0
     * when the zip cannot be read. Entries that would land outside targetDir are refused.
     */
    @JvmStatic
    fun unzip(zipPath: String, targetDir: String): Int {
        val target = File(targetDir)
        if (!target.isDirectory && !target.mkdirs()) return 0
        val root = target.canonicalPath + File.separator
        var count = 0
        return try {
            ZipInputStream(File(zipPath).inputStream().buffered()).use { zip ->
                while (true) {
                    val entry = zip.nextEntry ?: break
                    val out = File(target, entry.name)
                    if (!out.canonicalPath.startsWith(root)) throw IOException("entry outside target: ${entry.name}")
                    if (entry.isDirectory) {
                        out.mkdirs()
                    } else {
                        out.parentFile?.mkdirs()
                        out.outputStream().use { zip.copyTo(it) }
                        count++
                    }
                    zip.closeEntry()
                }
            }
            count
        } catch (e: IOException) {
            BeautyLog.debug("ZipUtils", "unzip $zipPath failed: ${e.message}")
            0
        }
    }
}
