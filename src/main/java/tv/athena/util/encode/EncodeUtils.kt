package tv.athena.util.encode

/**
 * Stable short keys for arbitrary strings such as paths and URLs.
 */
object EncodeUtils {

    /** The MD5 hex of [text]: the same input always gives the same key. */
    @JvmStatic
    fun encode(text: String?): String = MD5Utils.getMD5String(text)
}
