package tv.athena.filetransfer.impl.util

/**
 * Which HTTP status codes count as a transfer done.
 */
object HttpCodeChecker {
    fun isSuccessCode(code: Int): Boolean = code in 200..299
}
