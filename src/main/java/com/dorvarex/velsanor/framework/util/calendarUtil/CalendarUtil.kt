/*
 * Keeps one app-owned local calendar in the Android calendar provider and adds, reads back and
 * removes events in it. getCalendarId finds that calendar by matching its NAME against
 * accountName, creates it through createLocalCalendar when none matches, and then caches the id in
 * object state. Because nothing clears that cache, setAccountNames must run before the first
 * lookup. insertEvent and deleteEvent work on a shared background scope and report through
 * callbacks, while queryEvent runs on the caller's thread. On the first insert, as tracked by a
 * stored preference flag, every event already in the calendar is deleted before the new one is
 * added.
 */
package com.dorvarex.velsanor.framework.util.calendarUtil

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.CalendarContract
import androidx.core.content.ContextCompat
import androidx.core.content.contentValuesOf
import androidx.core.graphics.toColorInt
import app.log2.Log2
import com.dorvarex.velsanor.framework.util.PreferenceHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.TimeZone

object CalendarUtil {
    private const val TAG = "CalendarUtil"
    /**
     * Time of the last accepted insertEvent call, shared by all callers. Any accepted insert
     * blocks every other insert for two seconds, whatever the event.
     */
    private var lastInsertTime: Long = 0

    private var accountName: String = ""
    private var displayName: String = ""

    /**
     * Null until isFirstUse reads the preference. insertEvent sets it to false after purging old
     * events.
     */
    private var firstUse: Boolean? = null
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later inserts and
     * deletes still run. Callbacks therefore fire on a Default dispatcher thread, not the main
     * thread.
     */
    private val scope by lazy { CoroutineScope(Dispatchers.Default + SupervisorJob()) }

    /**
     * Once set, getCalendarId returns this without querying the provider, and nothing resets it.
     */
    private var cachedCalendarId: Long? = null

    /**
     * These names drive both the calendar lookup and calendar creation, so changing them after an
     * id is cached does not change which calendar is used.
     */
    fun setAccountNames(appName: String, displayName: String) {
        accountName = appName
        this.displayName = displayName
    }

    /**
     * A throttled call invokes the callback at once on the caller's thread with null. Example:
     * calls at 0 ms and 1500 ms leave the second rejected, and a call at 2100 ms is accepted.
     */
    fun insertEvent(context: Context, calendarBean: CalendarEvent, callback: ((result: CalendarEvent?) -> Unit)?) {
        // Ignore repeated inserts within two seconds
        if (System.currentTimeMillis() - lastInsertTime < 2_000) {
            Log2.info(TAG, "too fast")
            callback?.invoke(null)
            return
        }
        // The time is recorded when the call is accepted, not when the insert finishes, so even a
        // failing insert blocks the next two seconds.
        lastInsertTime = System.currentTimeMillis()
        scope.launch {
            // Any lookup exception, such as a missing calendar permission, becomes -1. A failed
            // calendar creation also yields -1, and both cases end with a null callback.
            val calId = try { getCalendarId(context) } catch (_: Exception) { -1L }
            if (calId < 0) {
                callback?.invoke(null)
                return@launch
            }

            // The purge runs before the insert so the new event is not deleted with the old ones.
            // deleteOldEvents swallows its own errors, so the flag is cleared even if the purge
            // stopped partway.
            if (isFirstUse()) {
                deleteOldEvents(context)
                PreferenceHelper.getInstance().putBoolean(SP_FIRST_USE, false)
                firstUse = false
            }
            var eventId: Long = 0
            try {
                var values = ContentValues().apply {
                    put(CalendarContract.Events.DTSTART, calendarBean.start)
                    put(CalendarContract.Events.DTEND, calendarBean.end)
                    put(CalendarContract.Events.TITLE, calendarBean.title)
                    put(CalendarContract.Events.DESCRIPTION, calendarBean.description)
                    // DTSTART and DTEND are passed through as the bean holds them, and the event
                    // is pinned to the device's current default time zone.
                    put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
                    put(CalendarContract.Events.CALENDAR_ID, calId)
                    // The rule is written only when both the flag and a non-empty rule are
                    // present. Otherwise the event is a single occurrence.
                    if (calendarBean.isRepeat && calendarBean.rrule.isNotEmpty()) {
                        put(CalendarContract.Events.RRULE, calendarBean.rrule)
                    }
                }
                val uri = context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, values)
                // When the provider returns no uri, the insert is treated as failed.
                eventId = uri?.lastPathSegment?.toLong() ?: throw IllegalStateException("event insert returned no uri")
                calendarBean.eventId = eventId
                values = ContentValues()
                values.put(CalendarContract.Reminders.EVENT_ID, eventId)
                // Zero minutes with METHOD_ALERT requests an alert at the event's start time. If
                // this insert throws, the callback still gets null, even though the event row
                // exists and the bean already holds its eventId.
                values.put(CalendarContract.Reminders.MINUTES, 0)
                values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
                context.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, values)
                callback?.invoke(calendarBean)
            }catch (_: Exception) {
                callback?.invoke(null)
            }
        }
    }

    /**
     * Returns null when READ_CALENDAR is not granted, when no event in the app calendar has the
     * bean's eventId, or on any exception. It scans every event in the calendar and compares _ID
     * in code, then fills the passed bean in place and returns it. getCalendarId may create the
     * calendar during this call.
     */
    @SuppressLint("Range")
    fun queryEvent(context: Context, calendarBean: CalendarEvent): CalendarEvent? {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return null
        }
        try {
            context.contentResolver.query(CalendarContract.Events.CONTENT_URI,
                arrayOf(CalendarContract.Events._ID, CalendarContract.Events.TITLE, CalendarContract.Events.DESCRIPTION, CalendarContract.Events.DTSTART, CalendarContract.Events.DTEND, CalendarContract.Events.RRULE),
                "(${CalendarContract.Events.CALENDAR_ID} = ?)",
                arrayOf(getCalendarId(context).toString()), null)?.use {
                cursor ->
                cursor.apply {
                    val count = count
                    for (i in 0 until count) {
                        moveToNext()
                        if (getLong(getColumnIndex(CalendarContract.Events._ID)) == calendarBean.eventId) {
                            calendarBean.title = getString(getColumnIndex(CalendarContract.Events.TITLE))
                            calendarBean.start = getLong(getColumnIndex(CalendarContract.Events.DTSTART))
                            calendarBean.end = getLong(getColumnIndex(CalendarContract.Events.DTEND))
                            calendarBean.description = getString(getColumnIndex(CalendarContract.Events.DESCRIPTION))
                            // A null RRULE becomes an empty string. isRepeat is only ever set to
                            // true here, so a bean that arrived with isRepeat true keeps it even
                            // when no rule is found.
                            calendarBean.rrule = getString(getColumnIndex(CalendarContract.Events.RRULE)) ?: ""
                            if (calendarBean.rrule.isNotEmpty()) {
                                calendarBean.isRepeat = true
                            }
                            return calendarBean
                        }
                    }
                }
            }
        }catch (_: Exception) { }
        return null
    }

    /**
     * Deletes by the bean's eventId as it stands. A callback of true only means no exception was
     * thrown, because the number of deleted rows is ignored.
     */
    @SuppressLint("Range")
    fun deleteEvent(context: Context, calendarBean: CalendarEvent, callback: ((result: Boolean) -> Unit)?) {
        scope.launch {
            try {
                val eventId = calendarBean.eventId
                val deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId)
                context.contentResolver.delete(deleteUri, null, null)
                callback?.invoke(true)
            }catch (e: Exception) {
                callback?.invoke(false)
            }
        }
    }

    /**
     * Deletes every event in the app calendar one at a time, using each row's _ID. It is called
     * from insertEvent on the scope thread, and any exception ends the loop silently.
     */
    @SuppressLint("Range")
    private fun deleteOldEvents(context: Context) {
        try {
            context.contentResolver.query(CalendarContract.Events.CONTENT_URI,
                arrayOf(CalendarContract.Events.TITLE, CalendarContract.Events._ID),
                "(${CalendarContract.Events.CALENDAR_ID} = ?)", arrayOf(getCalendarId(context).toString()), null)?.use {
                cursor ->
                cursor.apply {
                    val count = count
                    for (i in 0 until count) {
                        moveToNext()
                        val eventId = cursor.getLong(getColumnIndex(CalendarContract.Events._ID))
                        val deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId)
                        context.contentResolver.delete(deleteUri, null, null)
                        Log2.info(TAG, "delete old calendar")
                    }
                }
            }
        }catch (_: Exception) { }
    }

    /**
     * Lookup order is the cache first, then a scan of all calendars for NAME equal to accountName,
     * then creation. If the query returns a null cursor, the calendar is created without caching
     * the id. Query exceptions propagate to the callers, which catch them.
     */
    @SuppressLint("Range")
    private fun getCalendarId(context: Context) : Long {
        cachedCalendarId?.let {
            return it
        }

        context.contentResolver.query(CalendarContract.Calendars.CONTENT_URI, null, null,
            null, null)?.use { cursor ->
            cursor.apply {
                val count = cursor.count
                // On this one device model, an empty calendar list returns -1 without creating a
                // calendar. That -1 is not cached, so later calls try the lookup again.
                if ("vivo X9" == Build.MODEL && count == 0) {
                    return -1
                }
                for (i in 0 until count) {
                    moveToNext()
                    val name = getString(getColumnIndex(CalendarContract.Calendars.NAME))
                    if (accountName == name) {
                        Log2.info(TAG, "find exist account $name")
                        return getLong(getColumnIndex(CalendarContract.Calendars._ID)).apply {
                            cachedCalendarId = this
                        }
                    }
                }
                // The creation result is cached even when it is -1, so a failed creation keeps
                // returning -1 until the process restarts.
                return createLocalCalendar(context).apply {
                    cachedCalendarId = this
                }
            }
        } ?: return createLocalCalendar(context)
        return -1
    }

    private fun createLocalCalendar(context: Context) : Long {
        val uri: Uri = CalendarContract.Calendars.CONTENT_URI
        val values = contentValuesOf(
            CalendarContract.Calendars.ACCOUNT_TYPE to CalendarContract.ACCOUNT_TYPE_LOCAL,
            CalendarContract.Calendars.NAME to accountName,
            CalendarContract.Calendars.ACCOUNT_NAME to accountName,
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME to displayName,
            CalendarContract.Calendars.CALENDAR_COLOR to "#515bd4".toColorInt(),
            CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL to CalendarContract.Calendars.CAL_ACCESS_OWNER,
            CalendarContract.Calendars.VISIBLE to 1,
            CalendarContract.Calendars.CALENDAR_TIME_ZONE to TimeZone.getDefault().id,
            CalendarContract.Calendars.CAN_MODIFY_TIME_ZONE to 1,
            CalendarContract.Calendars.SYNC_EVENTS to 1,
            CalendarContract.Calendars.OWNER_ACCOUNT to accountName,
            CalendarContract.Calendars.CAN_ORGANIZER_RESPOND to 1,
            CalendarContract.Calendars.MAX_REMINDERS to 8,
            CalendarContract.Calendars.ALLOWED_REMINDERS to "0,1,2,3,4",
            CalendarContract.Calendars.ALLOWED_AVAILABILITY to "0,1,2",
            CalendarContract.Calendars.ALLOWED_ATTENDEE_TYPES to "0,1,2"
        )
        // The insert goes through the provider as a sync adapter, with account name and type query
        // parameters that match the row's own values. Otherwise the provider rejects writes to
        // Calendars.
        val builder: Uri.Builder = uri.buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
        val result = context.contentResolver.insert(builder.build(), values)
        Log2.info(TAG, "create account $accountName")
        // parseId reads the trailing numeric id of the returned URI, and a null URI maps to -1.
        return if (result == null) -1 else ContentUris.parseId(result)
    }

    private fun isFirstUse() : Boolean {
        firstUse?.let {
            return it
        }
        // The flag defaults to true when it was never stored, and it is read from preferences only
        // once per process.
        firstUse = PreferenceHelper.getInstance().getBooleanOr(SP_FIRST_USE, true)
        return firstUse ?: true
    }

    /**
     * Changing this key would make existing installs look first-use again, so their app calendar
     * would be purged on the next insert.
     */
    private const val SP_FIRST_USE = "sp_first_use_calendar_util"
}
