/*
 * Keeps a repeating alarm that broadcasts the config refresh action. The first call to start
 * arranges, one second later, both the alarm and a callback on "refresh_interval_time". Whenever
 * that key changes, the alarm is re-armed with the new interval.
 */
package tv.athena.config.manager.trigger

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import app.log2.Log2
import tv.athena.config.manager.AppConfig
import tv.athena.config.manager.event.ConfigKeyChangedCallBack
import tv.athena.util.AppContext
import tv.athena.util.TimeUtils
import tv.athena.util.taskexecutor.CoroutinesTask

class RefreshConfigTimer {

    /**
     * Makes start a one-shot per instance; later calls do nothing.
     */
    private var started = false
    /**
     * The same request code and intent give back the same PendingIntent each time, which is what
     * lets cancel in scheduleAlarm remove the earlier alarm.
     */
    private val requestCode = 11112222

    fun start() {
        if (!started) {
            started = true
            initAsync()
        }
    }

    @SuppressLint("CheckResult")
    private fun initAsync() {
        CoroutinesTask(
            block = {
                scheduleRefresh()
                listenKeyChanges()
            }
        ).runDelay(1000)
    }

    private fun listenKeyChanges() {
        Log2.infoFormat("AppConfig", "register Key %s Changed Event! ", "refresh_interval_time")
        AppConfig.registerKeyChangedCallBack("refresh_interval_time", object : ConfigKeyChangedCallBack{
            override fun keyChanged(configKey: String) {
                Log2.infoFormat("AppConfig", "Key %s Changed! ", "refresh_interval_time")
                scheduleRefresh()
            }
        })
    }

    private fun scheduleRefresh() {
        // With no context available, no alarm is set and nothing is reported.
        AppContext.getContext()?.let { scheduleAlarm(it) }
    }

    private fun scheduleAlarm(context: Context) {
        Log2.info("AppConfig","set repeating refresh config Alarm  ")
        val intent = Intent("action.com.example.config.refresh")
        // FLAG_UPDATE_CURRENT reuses an existing PendingIntent. FLAG_IMMUTABLE is added only from
        // API 23, where it exists.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            requestCode,
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            else
                PendingIntent.FLAG_UPDATE_CURRENT
        )

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The config value is in seconds and is turned into milliseconds, for example 3600 becomes
        // 3,600,000. The default comes from TimeUtils.Interval.toSeconds(6).
        val duration = AppConfig.getLong("refresh_interval_time", TimeUtils.Interval.toSeconds(6)) * 1000

        alarmManager.cancel(pendingIntent)
        // RTC does not wake the device. Because the first trigger is now, every reschedule also
        // fires a refresh straight away.
        alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), duration, pendingIntent)
    }
}
