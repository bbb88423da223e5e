/*
 * Serves as the shared base for call objects. It keeps the call state, a keyed set of coroutine
 * jobs on one main-thread scope, and a countdown that it publishes as a state flow. Jobs are
 * registered through job(key, job), which cancels any job already held under that key. startTimer
 * stores its countdown under "callingTimeout". terminate cancels that timer first, then handles
 * the remaining jobs. On return to the foreground, a call that is still live but has had its UI
 * killed gets its screen reopened.
 */
package com.duowan.voice.zeus.state.call

import androidx.annotation.CallSuper
import com.duowan.voice.videochat.VideoChatActivity
import com.duowan.voice.videochat.api.ChatUiState
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.base.DataSourceManager
import com.duowan.voice.videochat.link.sm.call.BaseCalling
import com.dorvarex.velsanor.avchat.IAVChatStore
import com.dorvarex.velsanor.commonresource.util.FloatWindowParamManager
import com.dorvarex.velsanor.framework.bean.AppBackgroundForegroundEvent
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import log.Logger
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.util.AppContext
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

abstract class BaseCall(val tag: String) : ICall {
    companion object {
        /**
         * Shared by every instance, so each instanceTag gets its own suffix, e.g. "X:0" then
         * "X:1".
         */
        private val instanceCounter = AtomicLong()
    }

    /**
     * With SupervisorJob, a child job that fails does not cancel its sibling jobs.
     */
    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob() + CoroutineName("BaseCalling"))
    private val jobsMap = ConcurrentHashMap<String, Job>()
    /**
     * Holds (remaining, elapsed) seconds and starts at (0, 0) before any timer runs.
     */
    private val timerFlow = MutableStateFlow(0L to 0L)
    val instanceTag = "$tag:${instanceCounter.getAndIncrement()}"
    private val createTimeMillis = System.currentTimeMillis()

    private val callState = AtomicReference<ICall.CallState>(ICall.CallState.Idle)

    override fun callState(state: ICall.CallState) {
        callState.getAndSet(state)
    }

    override fun cancelJob(key: String) {
        // The key is removed before the job is cancelled; an unknown key is a silent no-op.
        jobsMap.remove(key)?.let {
            it.cancel()
            Logger.info(instanceTag, "cancelJob:$key")
        }
    }

    override fun job(key: String): Job? {
        return jobsMap[key]
    }

    @MessageBinding
    fun onAppBackgroundForegroundEvent(event: AppBackgroundForegroundEvent) {
        if (!event.isBackground) {
            Logger.info(instanceTag, "onAppBackgroundForegroundEvent() isForeground")
            val livingItem = ServiceLocator.getService(IAVChatStore::class.java)?.avChatInfo()?.value
            // The store holds enum ordinals, so the code compares ordinals rather than enum
            // values.
            if (livingItem?.linkStatus == LinkStatus.LIVING.ordinal) {
                val isIn1V1 = livingItem.uiState == ChatUiState.KILLED.ordinal
                Logger.info(instanceTag, "回前台 isIn1v1 " + livingItem.uiState)
                if (isIn1V1) {
                    Logger.info(instanceTag, "1v1trace livingKilled")
                    // the call UI was killed while the call is still live: reopen it
                    DataSourceManager.chatParams?.apply {
                        Logger.info(instanceTag, "new 1v1 start onAppBackgroundForegroundEvent")
                        VideoChatActivity.start(this, true)
                    }
                } else if (livingItem.uiState == ChatUiState.MINI.ordinal) {
                    Logger.info(instanceTag, "1v1trace livingMiniUi")
                } else if (livingItem.uiState == ChatUiState.NORMAL.ordinal) {
                    Logger.info(instanceTag, "1v1trace livingNormalUi")
                } else {
                    // Reached for any uiState other than KILLED, MINI or NORMAL.
                    FloatWindowParamManager.onBackstageExit()
                }
            }
        }
    }

    @CallSuper
    override fun terminate() {
        // This removes the timer from the map, so the debug check below never sees it.
        cancelJob("callingTimeout")
        // In release builds every job is cancelled. In debug builds the first job still active
        // throws.
        jobsMap.keys.forEach { key ->
            val job = jobsMap[key]
            // in debug builds every job must already be finished when the call terminates
            if (job?.isCancelled == true || job?.isCompleted == true || !AppContext.isDebug) {
                job?.cancel()
            } else {
                throw IllegalStateException("$key is not cancelled:$job")
            }
        }
        jobsMap.clear()
    }

    open fun startTimer(element: Long, toAction: () -> Unit) {
        var timeout = element
        // Registering under the same key cancels any earlier timer. For example, element 3 emits
        // (3,0), (2,1), (1,2) and then runs toAction about 3 s later. Zero or a negative value
        // runs toAction at once.
        job("callingTimeout", scope.launch {
            val total = timeout
            // emits (remaining, elapsed) seconds once per second, then runs toAction
            while (timeout > 0) {
                timerFlow.emit(timeout to (total - timeout))
                delay(1000)
                timeout--
            }
            toAction.invoke()
        })
    }

    override fun callState(): ICall.CallState {
        return callState.get()
    }

    /**
     * Any previous job under this key is cancelled before it is replaced.
     */
    override fun job(key: String, job: Job) {
        cancelJob(key)
        jobsMap[key] = job
    }

    override fun createTime(): Long = createTimeMillis

    override fun timer(): StateFlow<Pair<Long, Long>> {
        return timerFlow
    }
}
