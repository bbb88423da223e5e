package tv.athena.live.component.videoeffect.thunderbolt.util

import java.io.File
import java.util.zip.ZipInputStream

/** Unzips the effect resources (face models). */
object UnzipFileUtil {
    /**
     * Unzips zipPath into targetDir; false when the zip cannot be read, holds nothing, or has an
     * entry that would land outside targetDir.
     */
    @JvmStatic
    fun unZip(zipPath: String, targetDir: String): Boolean {
        val target = File(targetDir).apply { mkdirs() }
        val root = target.canonicalPath + File.separator
        var files = 0
        return try {
            ZipInputStream(File(zipPath).inputStream().buffered()).use { zip ->
                while (true) {
                    val entry = zip.nextEntry ?: break
                    val out = File(target, entry.name)
                    if (!out.canonicalPath.startsWith(root)) return false
                    if (entry.isDirectory) {
                        out.mkdirs()
                    } else {
                        out.parentFile?.mkdirs()
                        out.outputStream().use { zip.copyTo(it) }
                        files++
                    }
                }
            }
            files > 0
        } catch (e: Exception) {
            LogWrapper.e("UnzipFileUtil", "unZip $zipPath failed", e)
            false
        }
    }
}
