/*
 * Inflates zlib-compressed bytes into a UTF-8 string. It returns "" for null or empty input, or
 * when inflation fails with an IOException, which includes malformed data.
 */
package com.lorranex.turnover.gift.utils

import logger.DbLogger
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.InflaterOutputStream

object ZLibInflater {

    fun inflateToString(bytes: ByteArray?): String {
        if (null == bytes || bytes.isEmpty()) return ""
        val outputStream = ByteArrayOutputStream()
        val iis = InflaterOutputStream(outputStream)
        var result = ""
        try {
            iis.write(bytes)
            // Closing before reading flushes the inflater's remaining output into outputStream, so
            // the text is complete. The finally block also closes the stream when write fails.
            iis.close()
            result = outputStream.toString("UTF-8")
        } catch (e: IOException) {
            DbLogger.w("ZLib compress error.", e.message)
        } finally {
            try {
                iis.close()
            } catch (ignored: IOException) {
            }
        }
        return result
    }
}
