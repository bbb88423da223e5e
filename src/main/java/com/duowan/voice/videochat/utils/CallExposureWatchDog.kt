/*
 * Tracks, per key, whether a call page is exposed before a time limit runs out, and reports the
 * result as a return code. startWatch launches a coroutine on a shared supervisor scope. That
 * coroutine waits the configured delay, reports code 10001 for the given uri, then stops the watch
 * as not exposed. stopWatch removes the job, reports caller or callee exposure from the context
 * elements the job was launched with, and cancels it. watchState records per-context state codes,
 * and a non-exposed report uses them up. A key must be started before it is stopped, and is
 * expected to be stopped once.
 */
package com.duowan.voice.videochat.utils

import android.text.TextUtils
import log.KLog
import com.duowan.voice.videochat.api.ChatParams
import com.duowan.voice.videochat.api.IWatchDog
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import service.ServiceLocator
import tv.athena.util.AppContext
import java.util.concurrent.ConcurrentHashMap

class CallExposureWatchDog : IWatchDog {
    /**
     * Carries ChatParams into the watch coroutine's context, so stopWatch can find them there and
     * report caller exposure.
     */
    class ChatParamsElement(
        val params: ChatParams
    ) : AbstractCoroutineContextElement(ChatParamsElement) {
        companion object Key : CoroutineContext.Key<ChatParamsElement>
    }

    /**
     * Carries the callee's InviteInfo into the watch coroutine's context, so stopWatch can report
     * callee exposure.
     */
    class CalleeParamsElement(
        val calleeInfo: Lpfm2ClientInterconnect.InviteInfo
    ) : AbstractCoroutineContextElement(CalleeParamsElement) {
        companion object Key : CoroutineContext.Key<CalleeParamsElement>
    }

    private val TAG = "CallWatchDog"

    /**
     * Holds the running watch job for each uniqKey; while a key is present, its watch is still
     * open.
     */
    private val jobs = ConcurrentHashMap<String, Job>()

    /**
     * Holds the state codes set by watchState, keyed by call context; a non-exposed report reads
     * and removes them.
     */
    private val states = ConcurrentHashMap<String, String>()

    private val scope: CoroutineScope by lazy {
        // SupervisorJob keeps one failed watch coroutine from cancelling the other watches in the
        // scope.
        CoroutineScope(Dispatchers.Default + SupervisorJob())
    }
    private val watchDogDelay: Int by lazy {
        // Read once on first use; a missing config object or a missing "delay" field both give
        // 6000 ms.
        AppConfigV2.getJsonObject(AppConfigKey.CALL_WATCH_DOG)?.optInt("delay", 6000) ?: 6000
    }
    private val defaultReturnCode = "10001"

    override fun startWatch(uniqKey: String, uri: String, context: CoroutineContext?) {
        // When BasicConfig.isEnabled() is true, the job never fires on its own, so only an
        // explicit stopWatch reports it.
        val job = if (BasicConfig.isEnabled()) {
            // 空任务，不启动看门狗
            scope.launch(context ?: EmptyCoroutineContext) {

            }
        } else {
            // 开启打点
            scope.launch(context ?: EmptyCoroutineContext) {
                // 开启Watch
               delay(watchDogDelay.toLong())
                onWatchDogTriggered(uniqKey, uri)
                stopWatch(uniqKey, false)
            }
        }
        KLog.info(TAG, "startWatch:$uniqKey")
        // Starting the same key again replaces the earlier job and cancels it without reporting
        // it.
        jobs.put(uniqKey, job)?.cancel()
    }

    override fun stopWatch(uniqKey: String, exposed: Boolean) {
        KLog.info(TAG, "stopWatch:$uniqKey")
        if (TextUtils.isEmpty(uniqKey)) return
        // The context elements can only be read when the job is also a CoroutineScope; any other
        // job is cancelled without a report.
        jobs.remove(uniqKey)?.let { job ->
            (job as? CoroutineScope)?.let { job ->
                job.coroutineContext?.let { context ->
                    context[ChatParamsElement]?.let { element ->
                        reportCallerExposure(element.params, exposed)
                    }
                    context[CalleeParamsElement]?.let { element ->
                        reportCalleeExposure(element.calleeInfo ,exposed)
                    }
                }
            }
            job.cancel()
        } ?: kotlin.run {
            // Reached when the key was never started, was already stopped, or was stopped by its
            // own watchdog firing; debuggable builds throw here.
            KLog.error(TAG, "重复曝光？？？？")
            if (AppContext.debuggable) {
                throw IllegalStateException("重复曝光？？？..")
            }
        }
    }

    override fun watchState(uniqKey: String, code: String) {
        "watchState: $uniqKey $code".let {
            // The key must equal the context that is later reported (params.context, or
            // calleeInfo.context as a string), or the code is never picked up.
            states[uniqKey] = code
        }
    }

    private fun reportCallerExposure(params: ChatParams,  exposed: Boolean) {
        KLog.info(TAG, "callerExposure $exposed: $params")
        // Example: with states["c1"] = "3" and params.context = "c1", a non-exposed report sends
        // "3" and removes the entry, so a second such report sends "-1"; an exposed report sends
        // "0" and leaves the entry in place.
        val action = if (exposed) "0" else  states.remove(params.context) ?: "-1"
        ReportCodeURI.CALLER_STATE.uri.let { uri ->
            "$uri/页面曝光/${params.businessType.value}".apply {
                ServiceLocator.getService(IReportCode::class.java)?.reportReturnCode(this, action)
            }
        }
    }

    private fun reportCalleeExposure(calleeInfo: Lpfm2ClientInterconnect.InviteInfo, exposed: Boolean) {
        KLog.info(TAG, "calleeExposure $exposed:${calleeInfo.context}")
        val action = if (exposed) "0" else  states.remove(calleeInfo.context.toString()) ?: "-1"
        ReportCodeURI.CALLEE_STATE.uri.let { uri ->
            "$uri/页面曝光/${calleeInfo.businessType}".apply {
                ServiceLocator.getService(IReportCode::class.java)?.reportReturnCode(this, action)
            }
        }
    }

    private fun onWatchDogTriggered(uniqKey: String, uri: String) {
        KLog.error(TAG, "watch dog triggered!!! $uniqKey $uri $defaultReturnCode")
        // Reports against the raw uri passed to startWatch, not against the page-exposure path.
        ServiceLocator.getService(IReportCode::class.java)?.reportReturnCode(uri, defaultReturnCode)
    }
}
