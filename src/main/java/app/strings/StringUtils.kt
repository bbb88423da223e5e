package app.strings

/**
 * String checks for the log packing code.
 */
object StringUtils {
    /** True for null, "" and text of whitespace only. */
    @JvmStatic
    fun isBlank(text: CharSequence?): Boolean = text.isNullOrBlank()
}
