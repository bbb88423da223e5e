package com.dorvarex.velsanor.framework.util.calendarUtil

/**
 * One event of the app's system calendar, as written and read by [CalendarUtil]. Times are epoch
 * milliseconds; [eventId] is 0 until the event has been inserted.
 */
class CalendarEvent(var eventId: Long = 0L) {

    var title: String? = null
    var description: String? = null
    var start: Long = 0L
    var end: Long = 0L
    var isRepeat: Boolean = false
    /** RFC 5545 recurrence rule, e.g. "FREQ=DAILY;COUNT=7"; "" for a single event. */
    var rrule: String = ""

    /** Same as [eventId]. */
    val id: Long
        get() = eventId

    var startTime: Long
        get() = start
        set(value) {
            start = value
        }

    var endTime: Long
        get() = end
        set(value) {
            end = value
        }

    /**
     * Number of days the event repeats, once a day; setting a positive value makes the event a
     * daily repeat of that many days.
     */
    var tipDay: Int = 0
        set(value) {
            field = value
            if (value > 0) {
                isRepeat = true
                rrule = "FREQ=DAILY;COUNT=$value"
            }
        }

    /** An inserted event that is still to come or keeps repeating. */
    val isValid: Boolean
        get() = eventId > 0 && (isRepeat || end > System.currentTimeMillis())

    override fun toString(): String =
        "CalendarEvent(eventId=$eventId, title=$title, start=$start, end=$end, rrule=$rrule)"
}
