/*
 * Formats timestamps and durations for display. formatTime is the base: it renders epoch
 * milliseconds in the device's default time zone and locale. formatRelativeTime and formatChatTime
 * compare formatTime's year and date strings for now and for the target to choose a today,
 * yesterday, same-year or full-date form, with isYesterday deciding the yesterday case. The clock
 * formatters take a count of seconds, split it into hours, minutes and seconds padded by padZero,
 * and return 99:59:59 once the count reaches 100 hours.
 */
package com.dorvarex.velsanor.framework.util

import com.dorvarex.velsanor.framework.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import app.log2.Log2

object TimeUtils {

    /** This object, for callers that reach it through an instance. */
    val instance: TimeUtils
        get() = this
    private val TAG = "TimeUtils"

    // 将时间戳转为字符串
    fun formatTime(format: String, ts: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeZone = TimeZone.getDefault()
        calendar.timeInMillis = ts
        // A new SimpleDateFormat is built on every call, so no formatter instance is shared
        // between callers.
        val formatter = SimpleDateFormat(format, Locale.getDefault())
        return formatter.format(calendar.time)
    }

    private fun isYesterday(timeStamp: Long): Boolean {
        Log2.debug(TAG, "isYesterday timeStamp = $timeStamp")
        // Zero and negative timestamps are never treated as yesterday.
        if (timeStamp <= 0L) {
            return false
        }
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeStamp
        val nowCalendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val nowYear = nowCalendar.get(Calendar.YEAR)
        val day = calendar.get(Calendar.DAY_OF_YEAR)
        val nowDay = nowCalendar.get(Calendar.DAY_OF_YEAR)
        Log2.info(TAG, "year:$year,nowYear:$nowYear,day:$day,nowDay:$nowDay")
        // True when the target is the day of year just before today in the same year, or when the
        // target falls in the previous year and today is January 1.
        return if ((year == nowYear && day == nowDay - 1) || (year == nowYear - 1 && nowDay == 1)) true else {
            false
        }
    }

    // 根据时间戳获取相对时间描述
    fun formatRelativeTime(ts: Long): String {
        var lastDate: String
        val now = System.currentTimeMillis()
        val nowYearStr = formatTime("yy", now)
        val targetTimeYearStr = formatTime("yy", ts)

        if (nowYearStr == targetTimeYearStr) {
            val nowDateStr = formatTime("yy/MM/dd", now)
            val targetTimeDateStr = formatTime("yy/MM/dd", ts)
            if (nowDateStr == targetTimeDateStr) {
                val diff = now - ts
                // Since now - ts is used as is, a future timestamp on the same day gives a
                // negative diff and shows as just now. For example, a diff of 150000 ms gives "2"
                // followed by the minutes-ago string.
                lastDate = if (diff < 60 * 1000) {
                    getStringById(R.string.just_now)
                } else if (diff < 3600 * 1000) {
                    ((diff / (60 * 1000)).toString() + getStringById(R.string.minutes_ago))
                } else {
                    formatTime("HH:mm", ts)
                }
            } else {
                // Only reached for another date within the same year, so the result is either
                // yesterday or a month/day form.
                lastDate = if (isYesterday(ts)) getStringById(R.string.yesterday) else {
                    formatTime("MM/dd", ts)
                }
            }
            return lastDate
        } else {
            return formatTime("yyyy/MM/dd", ts)
        }
    }

    /**
     * 获取聊天消息展示时间
     * 如果是当年
     * 今天则显示时:分
     * 昨天显示昨天
     * 昨天往前显示 02/16
     * 如果是以前的年份
     * 显示 2019/02/18
     *
     * @param ts 时间戳
     * @return 字符串时间
     */
    fun formatChatTime(ts: Long): String {
        var lastDate: String
        val now = System.currentTimeMillis()
        val nowYearStr = formatTime("yy", now)
        val targetTimeYearStr = formatTime("yy", ts)

        if (nowYearStr == targetTimeYearStr) {
            val nowDateStr = formatTime("yy/MM/dd", now)
            val targetTimeDateStr = formatTime("yy/MM/dd", ts)
            if (nowDateStr == targetTimeDateStr) {
                // Unlike formatRelativeTime, chat times for today always show hours and minutes,
                // with no just-now or minutes-ago forms.
                lastDate = formatTime("HH:mm", ts)
            } else {
                lastDate = if (isYesterday(ts)) getStringById(R.string.yesterday) else {
                    formatTime("MM/dd", ts)
                }
            }
            return lastDate
        } else {
            return formatTime("yyyy/MM/dd", ts)
        }
    }
    /**
     * 获取相隔的天数
     */
    fun daysBetween(day1: Long, day2: Long): Long {
        // Whole days by integer division: 36 hours gives 1. When day2 is not after day1 the result
        // is 0.
        return if (day2 > day1) (day2 - day1) / (1000 * 60 * 60 * 24) else 0
    }

    fun padZero(i: Int): String {
        // Only 0 to 9 gain a leading zero; negative values are returned unpadded.
        return if (i in 0..9) {
            "0$i"
        } else {
            "$i"
        }
    }

    /**
     * 格式化时间，显示形式为：xx:xx或者xx:xx:xx
     */
    fun formatClock(time: Int): String {
        if (time <= 0) {
            return "00:00"
        }
        // For example, 3725 seconds gives minute 62, hour 1, min 2 and second 3725 - 3600 - 120 =
        // 5, which formats as "01:02:05".
        val minute = time / 60
        return if (minute < 60) {
            val second = time % 60
            "${padZero(minute)}:${padZero(second)}"
        } else {
            val hour = minute / 60
            // An hour count above 99 means the input is at least 360000 seconds.
            if (hour > 99) {
                return "99:59:59"
            }
            val min = minute % 60
            "${padZero(hour)}:${padZero(min)}:${padZero(time - hour * 3600 - min * 60)}"
        }
    }

    /**
     * 格式化时间，显示形式为：xx:xx
     */
    fun formatShortClock(time: Int): String {
        if (time <= 0) {
            return "00:00"
        }
        // Same split as formatClock, but seconds are dropped once the value reaches an hour.
        val minute = time / 60
        return if (minute < 60) {
            val second = time % 60
            "${padZero(minute)}:${padZero(second)}"
        } else {
            val hour = minute / 60
            if (hour > 99) {
                return "99:59:59"
            }
            val min = minute % 60
            "${padZero(hour)}:${padZero(min)}"

        }
    }

    /**
     * 格式化时间，显示形式为：xx h xx min xx s或者xx min xx s
     */
    fun formatDurationWithUnits(time: Int): String {
        if (time <= 0) {
            // The zero case returns a bare clock string with no unit labels.
            return "00:00"
        }
        val minute = time / 60
        return if (minute < 60) {
            val second = time % 60
            "${padZero(minute)}${getStringById(R.string.minutes)}${padZero(second)}${getStringById(
                R.string.secends
            )}"
        } else {
            val hour = minute / 60
            if (hour > 99) {
                return "99:59:59"
            }
            val min = minute % 60
            "${padZero(hour)}${getStringById(R.string.time_hours)}${padZero(min)}${getStringById(
                R.string.minutes
            )}${padZero(time - hour * 3600 - min * 60)}${getStringById(R.string.secends)}"
        }

    }

    /**
     * 格式化时间，显示形式为：xx:xx或者xx:xx:xx
     */
    fun formatClockLong(time: Long): String {
        if (time <= 0) {
            return "00:00"
        }
        // A Long version of formatClock. Each part is below 100 after the cap, so the toInt calls
        // cannot overflow.
        val minute = time / 60
        return if (minute < 60) {
            val second = time % 60
            "${padZero(minute.toInt())}:${padZero(second.toInt())}"
        } else {
            val hour = minute / 60
            if (hour > 99) {
                return "99:59:59"
            }
            val min = minute % 60
            "${padZero(hour.toInt())}:${padZero(min.toInt())}:${padZero((time - hour * 3600 - min * 60).toInt())}"
        }

    }

    /**
     * 是否是同一天
     */
    fun isSameDay(day1: Long, day2: Long): Boolean {
        val date1 = Date(day1)
        val date2 = Date(day2)
        // Compares year, month and day of month in the default time zone using Date's deprecated
        // getters.
        return date1.year == date2.year && date1.month == date2.month && date1.date == date2.date
    }
}
