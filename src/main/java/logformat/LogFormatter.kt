package logformat

import java.util.IllegalFormatException

/** Builds a log line from a format and its arguments. */
object LogFormatter {

    /**
     * [format] filled with [args] (String.format); without args the format is the line as it is,
     * and a format the args don't fit gives the format followed by the args.
     */
    @JvmStatic
    fun format(format: String, vararg args: Any?): String {
        if (args.isEmpty()) return format
        return try {
            String.format(format, *args)
        } catch (e: IllegalFormatException) {
            format + " " + args.joinToString(" ")
        }
    }
}
