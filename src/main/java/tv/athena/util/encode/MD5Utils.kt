package tv.athena.util.encode

import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

/**
 * MD5 digests as 32-character lower-case hex strings.
 */
object MD5Utils {

    /** MD5 of the UTF-8 bytes of [text]; null counts as "". */
    @JvmStatic
    fun getMD5String(text: String?): String = toHex(MessageDigest.getInstance("MD5").digest((text ?: "").toByteArray()))

    /** MD5 of the file's content, or "" when the file is missing or unreadable. */
    @JvmStatic
    fun getMD5(file: File?): String {
        if (file == null || !file.isFile) return ""
        return try {
            val digest = MessageDigest.getInstance("MD5")
            FileInputStream(file).use { input ->
                val buffer = ByteArray(8192)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    digest.update(buffer, 0, read)
                }
            }
            toHex(digest.digest())
        } catch (e: Exception) {
            ""
        }
    }

    private fun toHex(bytes: ByteArray): String {
        val sb = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            val v = b.toInt() and 0xff
            if (v < 0x10) sb.append('0')
            sb.append(Integer.toHexString(v))
        }
        return sb.toString()
    }
}

/** MD5 of this file's content (see [MD5Utils.getMD5]). */
fun File.md5(): String = MD5Utils.getMD5(this)
