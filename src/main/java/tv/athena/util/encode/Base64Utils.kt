package tv.athena.util.encode

import android.util.Base64

/**
 * Base64 with the android.util.Base64 flags.
 */
object Base64Utils {

    const val DEFAULT = Base64.DEFAULT
    const val NO_WRAP = Base64.NO_WRAP
    const val URL_SAFE = Base64.URL_SAFE

    /** Decodes [text]; throws IllegalArgumentException on bad Base64. Null counts as "". */
    @JvmStatic
    fun decode(text: String?, flags: Int): ByteArray = Base64.decode(text ?: "", flags)

    @JvmStatic
    fun encodeToString(data: ByteArray, flags: Int): String = Base64.encodeToString(data, flags)
}
