/*
 * Turns a birthday string into a Calendar whose year, and in the boundary year also month and day,
 * are pushed back so it is never dated later in the year than 18 years before the current one.
 */
package com.dorvarex.velsanor.login.util

import java.util.Calendar

object BirthdayCalendar {

    /**
     * 根据生日指定Calendar，至少指定为今天往前推18年
     */
    fun getAdultBirthdayCalendar(birthday: String): Calendar {
        // Starts from today; curMonth is made 1-based so it compares directly with the month
        // parsed from the string.
        val calendar = Calendar.getInstance()
        val curYear = calendar.get(Calendar.YEAR)
        val curMonth = calendar.get(Calendar.MONTH) + 1
        val curDay = calendar.get(Calendar.DAY_OF_MONTH)
        // Only the length is checked: a 10-character string is read as yyyy-MM-dd by fixed
        // positions, and non-digit parts make toInt() throw NumberFormatException.
        if (birthday.length == 10) { // yyyy-MM-dd
            var year = birthday.substring(0, 4).toInt()
            var month = birthday.substring(5, 7).toInt()
            var day = birthday.substring(8).toInt()

            // When the current year is Y and the birthday year is later than Y-18, only the year
            // becomes Y-18; month and day are kept.
            if (curYear - year < 18) { // 年龄小于18岁
                year = curYear - 18
            } else if (curYear - year == 18) {
                if (month > curMonth || (month == curMonth && day > curDay)) {
                    if (month > curMonth) {
                        month = curMonth
                        if (day > curDay) {
                            day = curDay
                        }
                    } else if (month == curMonth) {
                        if (day > curDay) {
                            day = curDay
                        }
                    }
                }
            } // else 通过
            // Calendar months are 0-based, hence month - 1; the time-of-day fields stay at now.
            calendar.set(year, month - 1, day)
        } else {
            // Any other length, including an empty string, falls back to 1 January of the year 18
            // years ago.
            calendar.set(curYear - 18, 0, 1)
        }
        return calendar
    }
}
