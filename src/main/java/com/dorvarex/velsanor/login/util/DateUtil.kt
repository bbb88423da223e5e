package com.dorvarex.velsanor.login.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Dates as the log-in pages type them ("yyyy-MM-dd").
 */
object DateUtil {
    private const val PATTERN = "yyyy-MM-dd"

    /** The day [text] names, null when it is not a "yyyy-MM-dd" date. */
    @JvmStatic
    fun parseCalendar(text: String?): Calendar? {
        if (text.isNullOrBlank()) return null
        return try {
            val format = SimpleDateFormat(PATTERN, Locale.US).apply { isLenient = false }
            Calendar.getInstance().apply { time = format.parse(text.trim())!! }
        } catch (e: ParseException) {
            null
        }
    }

    @JvmStatic
    fun format(calendar: Calendar): String = SimpleDateFormat(PATTERN, Locale.US).format(calendar.time)
}
