/*
 * Zips log files and directories with java.util.zip. compressTxtFile first writes the archive to a
 * ".tmp" file next to the log and then renames it to ".zip", replacing any existing archive.
 * Errors during zipping are logged, not rethrown.
 */
package tv.athena.klog.hide.util

import log.Logger
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

internal object LogCompressor {

    /**
     * Does nothing when the source is missing; an existing destination is deleted first, because
     * renameTo may not overwrite.
     */
    fun moveFile(source: File, dest: File) {
        if (source.exists()) {
            if (dest.exists()) {
                dest.delete()
            }
            source.renameTo(dest)
        }
    }

    fun zipFile(stream: ZipOutputStream?, file: File, zipPath: String) {
        val destFile = File(zipPath)
        // When no stream is passed, a new one is opened on zipPath; a passed stream is also
        // flushed and closed in the finally block.
        val zipOutputStream = stream ?: ZipOutputStream(FileOutputStream(destFile))

        try {
            addToZip(file, zipOutputStream, file.name)
        } catch (ex: Exception) {
            Logger.errorWithThrowable("LogCompress", "compressFile", ex)
            // The partial archive is deleted only when this call created it.
            if (stream == null) destFile.delete()
        } finally {
            zipOutputStream.flush()
            zipOutputStream.close()
        }
    }

    fun compressTxtFile(file: File) {
        val name = file.name
        val parent = file.parent
        // The name must contain ".txt", or substring throws; "app.txt" gives "app.tmp", which is
        // then moved to "app.zip".
        val zipPath = parent + File.separator + name.substring(0, name.indexOf(".txt")) + ".tmp"
        zipFile(null, file, zipPath)

        val tmpFile = File(zipPath)
        val zipName = name.substring(0, name.indexOf(".txt"))
        var destFile = "$parent${File.separator}${zipName}.zip"
        moveFile(tmpFile, File(destFile))
    }

    /**
     * Walks the tree recursively; each entry name is the parent entry name plus separator plus the
     * child's name.
     */
    private fun addToZip(file: File, stream: ZipOutputStream, entryName: String) {
        if (file.isFile) {
            stream.putNextEntry(ZipEntry(entryName))
            val bis = BufferedInputStream(FileInputStream(file))
            val bufLen = 1024
            val buf = ByteArray(bufLen)
            var len: Int
            try {
                while (bis.read(buf, 0, bufLen).also { len = it } != -1) {
                    stream.write(buf, 0, len)
                }
            } finally {
                bis.close()
            }
            stream.closeEntry()
        } else {
            val files = file.listFiles()

            // listFiles returns null on error, so an unreadable directory is stored the same way
            // as an empty one, as an entry ending in a separator.
            if (files.isNullOrEmpty()) {
                stream.putNextEntry(ZipEntry("$entryName${File.separator}"))
                stream.closeEntry()
            } else {
                files.forEach {
                    addToZip(it, stream, entryName + File.separator + it.name)
                }
            }
        }
    }
}
