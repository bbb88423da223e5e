/*
 * Sends periodic user heartbeats that flag the user as background or foreground. Login and logout
 * events restart or stop a repeating coroutine on GlobalScope. Each tick either reports at once or
 * schedules a delayed report held in delayReportJob, which compensateReport can send early.
 * Touch-down events recorded through registerListeners update lastActiveTime, and the user counts
 * as active while that time falls within a configured number of minutes. Nothing is received until
 * registerListeners has run.
 */
package com.dorvarex.velsanor.util

import android.view.MotionEvent
import app.auth.AccountManager
import app.log2.Log2
import app.vip2.isCurrentUserMale
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.ActiveInterval
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.util.ActivityDispatchTouchEventUtil
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.DispatchersUtil
import com.dorvarex.velsanor.framework.util.intervalCoroutines as intervalFlow
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.repository.UserRepository
import event2.EmptyEvent
import event2.UserUnoEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlin.time.DurationUnit

object UserHeartbeatUtil {

    private const val TAG = "UserHeartbeatUtil"

    /**
     * Replaced on every restart and cancelled by stopUserHeartBeat.
     */
    private var heartbeatJob: Job? = null
    /**
     * Epoch millis of the last touch-down. It stays zero until the first touch, so the user counts
     * as inactive until then.
     */
    private var lastActiveTime = 0L
    /**
     * Read when each report is sent, so a change takes effect from the next report.
     */
    var sessionId = 0L
    /**
     * 延迟上报心跳包任务
     *
     */
    private var delayReportJob = AtomicReference<Job?>()
    private var pendingReportTime = 0L

    /**
     * Set when the object loads, so the first PCID sync waits a full configured interval.
     */
    var lastSyncPcidTime = System.currentTimeMillis()

    /**
     * Starts true and then holds the last value read from BasicConfig.isEnabled(), which is used
     * as the background flag.
     */
    private val inBackground = AtomicBoolean(true)
    /**
     * Set by the login and logout events; only compensateReport reads it, as its logged-in check.
     */
    private val userId  = AtomicLong(0)

    @MessageBinding
    fun onLoginSuccessEvent(event: UserUnoEvent) {
        Log2.info(TAG, "onLoginSuccessEvent(), uid:${event.userId}")
        // Multiplying by 1L turns the id into a Long before it is stored.
        userId.getAndSet(event.userId * 1L)
        restartUserHeartBeat()
    }

    @MessageBinding
    fun onLogoutEvent(event: EmptyEvent) {
        Log2.info(TAG, "onLogoutEvent()")
        userId.getAndSet(0)
        stopUserHeartBeat()
    }

    /**
     * Read once on first use. A missing config falls back to three minutes for both groups, and
     * later config changes are not picked up.
     */
    private val activeInterval by lazy {
        AppConfigV2.getObject(
            AppConfigKey.ACTIVE_INTERVAL,
            ActiveInterval::class.java
        ) ?: ActiveInterval(3, 3)
    }

    private fun getActiveMinutes(): Int {
        return if (isCurrentUserMale()) {
            activeInterval.male
        } else {
            activeInterval.female
        }
    }

    private fun isUserActive(): Boolean {
        val activeMinutes = getActiveMinutes()
        Log2.info(TAG, "getActiveInterval : $activeMinutes")
        // With 3 minutes the window is 180000 ms, so a touch 2 minutes ago counts as active and
        // one 4 minutes ago does not.
        return System.currentTimeMillis() - lastActiveTime < (activeMinutes * 60 * 1000)
    }

    private fun recordTouch(from: String) {
        lastActiveTime = System.currentTimeMillis()
    }

    /**
     * 开启心跳
     *
     */
    fun restartUserHeartBeat() {
        // Cancels any running ticker and drops a pending delayed report, so after a restart there
        // is one loop and at most one delayed send.
        stopUserHeartBeat()
        delayReportJob.getAndSet(null)?.cancel()
        heartbeatJob = GlobalScope.launch(Dispatchers.IO) {
            var intervalSecond = AppConfigV2.getInt(AppConfigKey.USER_HEARTBEAT_INTERVAL).toLong()
            Log2.info(TAG, "startUserHeartBeat intervalSecond:$intervalSecond")
            // An unset or zero config gives a 60-second interval.
            if (intervalSecond == 0L) {
                intervalSecond = 60L
            }
            intervalFlow(intervalSecond, DurationUnit.SECONDS)
                .onStart {
                    Log2.info(TAG, "startUserHeartBeat job start.")
                }
                .onEach {
                    val isActive = isUserActive()
                    // Refreshes the background flag on every tick, so reportHeartbeat and the log
                    // below read the current value.
                    inBackground.getAndSet(BasicConfig.isEnabled())
                    // A tick value above zero reports at once. Any other value schedules a delayed
                    // report instead, after 5 seconds when the delay config is zero.
                    if (it > 0) {
                        reportHeartbeat(sessionId)
                    } else {
                        var delayReportSecond = AppConfigV2.getInt(AppConfigKey.USER_HEARTBEAT_DELAY)
                        if (delayReportSecond == 0) {
                            delayReportSecond = 5
                        }
                        //启动一个延迟任务，上报心跳包
                        delayReportJob.getAndSet(CoroutineScope(Dispatchers.IO).launch {
                            delay(delayReportSecond * 1000L)
                            //如果上报了直接取消自己
                            delayReportJob.getAndSet(null)?.cancel()
                            // Clearing the reference first tells compensateReport nothing is left
                            // to send. The login check here uses AccountManager, not the userId
                            // field.
                            val uid = AccountManager.getLoggedInUserId()
                            Log2.info(TAG, "delayReportJob:$uid")
                            if (uid > 0) {
                                // Reported as background when the flag is set or when no touch
                                // falls inside the active window.
                                val isBackground = BasicConfig.isEnabled() || !isUserActive()
                                UserRepository.sendUserHeartbeat(
                                    sessionId, isBackground, BasicConfig.isEnabled()
                                )
                            }
                        })?.cancel()
                    }
                    Log2.info(TAG, "startUserHeartBeat(),${inBackground.get()} sid is: $sessionId active :$isActive")


                    // Config minutes are converted to milliseconds, so 30 gives 1,800,000 ms. A
                    // zero value lets the check pass on every tick once any time has passed.
                    if (System.currentTimeMillis() - lastSyncPcidTime >
                        AppConfigV2.getInt(AppConfigKey.SYNC_PCID_TIME_INTERVAL) * 60 * 1000
                    ) {
                        Log2.info(TAG, "lastSyncPcidTime$lastSyncPcidTime")
                        lastSyncPcidTime = System.currentTimeMillis()
                        Auth.syncPcid("your_app_id", DataConfigManager.isAuditStatus())
                    }
                    DispatchersUtil.init()
                }.onCompletion {
                    Log2.info(TAG, "startUserHeartBeat job stopped/cancelled.")
                }.launchIn(this)
        }
    }

    /**
     * Each call adds another touch listener. Only ACTION_DOWN counts as activity, so moves and
     * lifts within a gesture do not extend it.
     */
    fun registerListeners() {
        Sly.register(this)
        ActivityDispatchTouchEventUtil.getListeners().add(
            object : ActivityDispatchTouchEventUtil.ActivityDispatchTouchListen {
                override fun dispatchTouchEvent(activityName: String, event: MotionEvent?) {
                    if (event?.action == MotionEvent.ACTION_DOWN) {
                        recordTouch(activityName)
                    }
                }
            }
        )
    }

    /**
     * 补偿上报延迟的心跳
     */
    fun compensateReport() {
        //如果没有登录或没有待上报的延迟任务，那么不处理
        if (userId.get() == 0L || delayReportJob.get() == null) {
            return
        }
        // Taking and cancelling the job before sending keeps the delayed task from sending this
        // heartbeat a second time.
        delayReportJob.getAndSet(null)?.cancel()
        Log2.info(TAG, "compensateReport补偿")
        val isEnabled = BasicConfig.isEnabled()
        val isBackground = isEnabled || !isUserActive()
        UserRepository.sendUserHeartbeat(sessionId, isBackground, isEnabled)
    }

    private fun reportHeartbeat(sessionId: Long) {
        // Unlike changeUserBackgroundStatus, this also marks a foreground app as background when
        // the user has been idle past the active window.
        val isBackground = inBackground.get() || !isUserActive()
        UserRepository.sendUserHeartbeat(sessionId, isBackground, inBackground.get())
    }

    /**
     * 停止心跳
     */
    fun stopUserHeartBeat() {
        // A delayed report that is already scheduled is not cancelled here. It still checks the
        // logged-in id before sending.
        if (heartbeatJob?.isActive.isTrue()) {
            Log2.info(TAG, "stopUserHeartBeat")
            heartbeatJob?.cancel()
        }
        pendingReportTime = 0L
    }

    /**
     * 更新前后台状态
     */
    fun changeUserBackgroundStatus() {
        // getAndSet returns the old flag, so pre and now differ only when BasicConfig.isEnabled()
        // has changed since the last tick or call.
        val pre = inBackground.getAndSet(BasicConfig.isEnabled())
        val now = inBackground.get()
        val userId = AccountManager.getLoggedInUserId()
        Log2.info(TAG, "changeUserBackgroundStatus,pre:$pre now:$now ${userId}")
        if (pre != now && userId > 0) {
            // Sends the new flag for both arguments, without the idle check that reportHeartbeat
            // applies.
            UserRepository.sendUserHeartbeat(sessionId, now, now)
        }
    }
}
