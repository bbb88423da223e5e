// Stand-in for the Hiido statistics SDK (com.yy.hiidostatis, not served by any registry): its log.
package com.yy.hiidostatis.inner.util.log

import android.util.Log
import java.util.IllegalFormatException

/** The SDK's log lines (tag, then a format and its arguments). */
object L {
    private fun line(format: String, args: Array<out Any?>): String =
        if (args.isEmpty()) format else try {
            String.format(format, *args)
        } catch (e: IllegalFormatException) {
            format + " " + args.joinToString(" ")
        }

    @JvmStatic
    fun debug(tag: String, format: String, vararg args: Any?) {
        Log.d(tag, line(format, args))
    }

    @JvmStatic
    fun info(tag: String, format: String, vararg args: Any?) {
        Log.i(tag, line(format, args))
    }

    @JvmStatic
    fun error(tag: String, format: String, vararg args: Any?) {
        Log.e(tag, line(format, args))
    }
}
