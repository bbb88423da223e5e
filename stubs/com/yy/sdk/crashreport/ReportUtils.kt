// Stands in for the com.yy crash-report SDK (not served by any registry): its report helpers.
package com.yy.sdk.crashreport

import java.io.PrintWriter
import java.io.StringWriter

object ReportUtils {
    /** The throwable's full stack trace as printed by printStackTrace ("" for null). */
    @JvmStatic
    fun getStackTrace(e: Throwable?): String {
        if (e == null) return ""
        val out = StringWriter()
        PrintWriter(out).use { e.printStackTrace(it) }
        return out.toString()
    }
}
