/*
 * Mutable data holder for a calendar description, a start and an end time as separate hour and
 * minute Ints, and calendarTipDay.
 */
package com.dorvarex.velsanor.framework.appconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class TaskCalendarConfig(
    var calendarDesc: String,
    var calendarStartHour: Int,
    var calenderStartMinute: Int,
    var calendarEndHour: Int,
    var calendarEndMinute: Int,
    var calendarTipDay: Int,
)
