package tv.athena.feedback.hide.logupload.logcompress

import java.io.File

/**
 * Packs a log file into an archive next to it, and unpacks an archive next to it.
 */
interface LogCompress {
    @Throws(Exception::class)
    fun compress(file: File)

    @Throws(Exception::class)
    fun decompress(file: File)
}
