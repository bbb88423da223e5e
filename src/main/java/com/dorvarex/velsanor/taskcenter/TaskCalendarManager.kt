/*
 * Keeps a single task-center calendar event and remembers its id in preferences, with
 * cachedEventId mirroring the stored value. tryAddTaskCalendar first calls hasTaskCalendar, which
 * looks the stored id up in the system calendar. If no valid event is found, it asks the current
 * top activity for read and write calendar permission. Once permission is granted, it inserts an
 * event built from the TaskCalendarConfig held in AppConfigV2, stores the new id and completes the
 * calendar mission. tryDeleteTaskCalendar removes the stored event and resets the id.
 */
package com.dorvarex.velsanor.taskcenter

import android.Manifest
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.TaskCalendarConfig
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.PreferenceHelper
import com.dorvarex.velsanor.framework.util.calendarUtil.CalendarEvent
import com.dorvarex.velsanor.framework.util.calendarUtil.CalendarUtil
import app.log2.Log2
import mission.MissionRepository
import java.util.Calendar
import java.util.Date

public object TaskCalendarManager {

    private val TAG = "TaskCalendarManager"

    // Values below -1 mean the id has not been loaded from preferences yet
    private var cachedEventId: Long = -2

    /**
     * The id is loaded from preferences only while the cache is below -1, and -1 is the stored
     * default meaning no event. After one load the cache holds -1 or a real id, and later calls
     * skip preferences.
     */
    fun getCalendarEventId(): Long {
        if (cachedEventId < -1) {
            val eventId = PreferenceHelper.getInstance().getLong(
                "sp_task_calendar_event_id",
                -1
            )
            Log2.info(TAG, "calendar event id ：$eventId")
            cachedEventId = eventId
        }
        return cachedEventId
    }
    /**
     * Cache and preferences are written together, so getCalendarEventId never has to reread a
     * value set here.
     */
    private fun setCalendarEventId(eventId: Long) {
        cachedEventId = eventId
        PreferenceHelper.getInstance().putLong("sp_task_calendar_event_id", eventId)
    }

    fun tryDeleteTaskCalendar(callback: (() -> Unit)?) {

        val eventId = getCalendarEventId()
        // Only positive ids are real events. For -1, -2 or any other non-positive id nothing is
        // deleted and the callback is never invoked.
        if (eventId > 0) {
            CalendarUtil.deleteEvent(BasicConfig.getAppContext(), CalendarEvent(eventId)) {
                // The id is reset to -2 whatever result the delete reports. Because -2 is also
                // written to preferences, each later getCalendarEventId call rereads preferences
                // and gets -2 again, which hasTaskCalendar treats as no event.
                setCalendarEventId(-2)
                Log2.info(TAG, "tryDeleteTaskCalendar :  $it")
                callback?.invoke()
            }
        }
    }

    /**
     * The config is read once on first use and then kept. If it is null, onSuccess inserts nothing
     * and the callback is not invoked.
     */
    private val calendarConfig: TaskCalendarConfig? by lazy {
        AppConfigV2.getObject(AppConfigKey.TASK_CALENDAR_CONFIG, TaskCalendarConfig::class.java)
    }

    public fun tryAddTaskCalendar(
        callback: ((Boolean) -> Unit)?
    ) {
        Log2.info(TAG, "tryAddTaskCalendar")

        // An existing valid event counts as success and still completes the mission, so calling
        // again after a successful add reports true without asking for permission.
        if (hasTaskCalendar()) {
            Log2.info(TAG, "has task calendar return")
            MissionRepository.completeCalenderMission()
            callback?.invoke(true)
            return
        }

        // With no live top activity nothing is requested and the callback is never invoked.
        BasicConfig.getNotDestroyedTopFragmentActivity()?.let { activity ->

            PermissionDialogUtil.instance.registerPermissionCallback2(
                activity,
                object : PermissionDialogUtil.Callback {
                    // Permission is permanently denied here, so the explanation dialog is shown
                    // and the add reports false.
                    override fun onNeverAskAgain() {
                        PermissionDialogUtil.instance.showCalendarPermissionDialog(activity)
                        callback?.invoke(false)
                    }

                    override fun onSuccess() {
                        Log2.info(TAG, "start add calendar $calendarConfig")
                        calendarConfig?.let { calendarConfig ->
                            val date: Date = Date(System.currentTimeMillis())
                            CalendarUtil.insertEvent(
                                BasicConfig.getAppContext(), CalendarEvent().apply {
                                    title = calendarConfig.calendarDesc
                                    description = calendarConfig.calendarDesc
                                    // Both times take today's date from the same Date with the
                                    // configured hour and minute. Date.year counts from 1900, so
                                    // 124 becomes 2024, and Date.month is zero-based like
                                    // Calendar's. Seconds and milliseconds keep the current time's
                                    // values because this set call does not touch them.
                                    startTime = Calendar.getInstance()
                                        .apply {
                                            set(
                                                date.year + 1900,
                                                date.month,
                                                date.date,
                                                calendarConfig.calendarStartHour,
                                                calendarConfig.calenderStartMinute
                                            )
                                        }.timeInMillis

                                    endTime = Calendar.getInstance().apply {
                                        set(
                                            date.year + 1900,
                                            date.month,
                                            date.date,
                                            calendarConfig.calendarEndHour,
                                            calendarConfig.calendarEndMinute
                                        )
                                    }.timeInMillis // end
                                    tipDay = calendarConfig.calendarTipDay
                                }) {
                                // A null result means the insert failed, and only a non-null event
                                // has its id stored and its mission completed.
                                if (it != null) {
                                    Log2.info(TAG, "tryAddTaskCalendar success ${it.id}")
                                    setCalendarEventId(it.id)

                                    MissionRepository.completeCalenderMission()
                                    callback?.invoke(true)

                                } else {
                                    Log2.info(TAG, "tryAddTaskCalendar fail")
                                    callback?.invoke(false)
                                }

                            }
                        }
                    }

                    override fun onCancel() {
                        callback?.invoke(false)
                    }

                })
            // The callback registered just above is already in place when this request reports its
            // outcome.
            PermissionDialogUtil.instance.requestPermissionsFor(
                activity,
                arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR),
                com.dorvarex.velsanor.framework.R.string.calendar_permission_title,
                com.dorvarex.velsanor.framework.R.string.calendar_permission_content
            )
        }
    }


    public fun hasTaskCalendar(): Boolean {
        Log2.info(TAG, "hasTaskCalendar")

        val curEventId = getCalendarEventId()
        Log2.info(TAG, "curEventId : $curEventId")

        // Non-positive ids mean no event. A positive id counts only if the calendar still returns
        // the event and it reports isValid, and a null query result gives false.
        return if (curEventId > 0) {
            CalendarUtil.queryEvent(BasicConfig.getAppContext(), CalendarEvent(curEventId))?.let {
                Log2.info(TAG, it.toString())
                it.isValid
            } ?: false
        } else false
    }


}
