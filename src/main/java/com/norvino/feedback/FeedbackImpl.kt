/*
 * Collects abnormal-business reports, filters them against a cached remote report configuration,
 * and uploads the ones that pass as feedback, one task at a time. Each public entry point
 * refreshes the cache, decides through shouldReport or shouldReportByCost, then launches a
 * coroutine that sends a FeedbackTask into a channel. A single consumer started in init drains
 * that channel and awaits sendFeedback, which suspends until the upload finishes or fails. The
 * AtomicReference cache is shared by all callers and read by the filter methods after
 * refreshConfig stores it.
 */
package com.norvino.feedback

import auth.AccountUtil
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import service.ServiceLocator
import tv.athena.annotation.ServiceRegister
import tv.athena.feedback.api.FeedbackData
import tv.athena.klog.api.ILogService
import tv.athena.util.AppContext
import java.io.File
import java.util.HashMap
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.channels.Channel
import app.log2.Log2

@ServiceRegister(serviceInterface = IFeedback::class)
internal class FeedbackImpl : IFeedback {

    private val tag = "FeedbackImpl"

    /**
     * Created with default capacity, so it is a rendezvous channel: each send stays suspended in
     * its launched coroutine until the consumer loop takes the task.
     */
    private val flow by lazy { Channel<FeedbackTask>() }

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the consumer loop or other
     * pending sends.
     */
    private val scope =
        CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Holds the load time in milliseconds and the parsed map keyed by URI prefix; it starts at
     * time 0 with a null map, so the first refreshConfig call always loads.
     */
    private val configCache = AtomicReference<Pair<Long, HashMap<String, ReportConfig>?>>(Pair(0, null))

    init {
        scope.launch {
            // Waits 2000 ms after construction before taking tasks; sends made earlier stay
            // suspended until then.
            delay(2000)
            for (task in flow) {
                // Catching here keeps one failing task from ending the for loop and stopping every
                // later report.
                try {
                    Log2.info(tag, "ready for sendFeedback")
                    sendFeedback(task.feedback, task.bizLogs, task.extraFiles, task.callback)
                } catch (e: Throwable) {
                    Log2.error(tag, "err $e")
                }
            }
        }
    }

    override fun assertAndReport(reportCodeURI: ReportCodeURI, assert: () -> Boolean, reportCode: String, message: String) {
        refreshConfig()
        if (!assert.invoke()) {
            // In debuggable builds a failed assertion throws IllegalStateException to the caller
            // instead of reporting.
            if (AppContext.isDebuggable) {
                error("assetAndReport:$message")
            } else if (shouldReport(reportCodeURI.uri, reportCode)) {
                scope.launch {
                    val feedbackTask = FeedbackTask(0, feedback = "#异常业务自动反馈 $reportCodeURI $message")
                    flow.send(feedbackTask)
                }
            }
        }

    }

    override fun feedbackException(reportCodeURI: String, reportCode: String, msg: String?, trigger: () -> Unit) {
        refreshConfig()
        // Crash rescue and self report URIs bypass the configuration; trigger runs on the caller's
        // thread before the task is queued.
        if (shouldReport(reportCodeURI, reportCode) || reportCodeURI == ReportCodeURI.CRASH_RESCUE.uri || reportCodeURI == ReportCodeURI.SELF_REPORT.uri) {
            trigger.invoke()
            scope.launch {
                val feedbackTask = FeedbackTask(0, feedback = "#异常业务自动反馈:$msg $reportCodeURI:$reportCode")
                flow.send(feedbackTask)
            }
        }
    }

    override fun feedbackImmediately(reportCodeURI: ReportCodeURI, reportCode: String, msg: String?) {
        refreshConfig()
        // Skips every filter; refreshConfig here only updates the cache for later calls.
        scope.launch {
            val feedbackTask = FeedbackTask(0, feedback = "#异常业务自动反馈:$msg $reportCodeURI:$reportCode")
            flow.send(feedbackTask)
        }
    }

    private fun refreshConfig() {
        val configPair = configCache.get()
        // Reloads when no map is cached or more than 60 milliseconds have passed since the last
        // load; a null raw string stores a null map, so the next call loads again.
        if (configPair.second == null || System.currentTimeMillis() - configPair.first > 60) {
            val configRaw = AppConfigV2.getString3(AppConfigKey.REPORT_CONFIG)
            val configMap = configRaw?.toReportConfigs()
            configCache.getAndSet(Pair(System.currentTimeMillis(), configMap))
        }
    }

    private suspend fun sendFeedback(
        feedMsg: String, logsCount: Int, extraList: List<File>?, callback: (suc: Boolean, msg: String) -> Unit
    ) = suspendCancellableCoroutine<Unit> {
        // The handler resumes the suspended caller when the body throws, so the consumer loop is
        // not left waiting; isActive keeps it from resuming an already resumed continuation.
        scope.launch(CoroutineExceptionHandler { _, e ->
            Log2.error(tag, "feedback err $e")
            if (it.isActive) it.resume(Unit, null)
        }) {
            val list = mutableListOf<File>()
            // Log files are attached only when logsCount is positive and the log service and its
            // list are present.
            if (logsCount > 0) {
                val logService: ILogService? = ServiceLocator.getService(ILogService::class.java)
                if (logService != null) {
                    val fileLogList = logService.fileLogList()
                    fileLogList?.forEach { file ->
                        if (list.size > logsCount) {
                            return@forEach
                        }
                        list.add(file)
                    }
                }
            }

            if (!extraList.isNullOrEmpty()) {
                list.addAll(extraList)
            }

            val builder: FeedbackData.FeedbackDataBuilder =
                FeedbackData.FeedbackDataBuilder("", AccountUtil.getLoggedInUserId(), feedMsg)
            val feedbackData: FeedbackData =
                builder.withGuid(ServiceLocator.getService(IWellato::class.java)?.getHdid())
                    .withMarketChannel("")
                    .withCustomPathlist(list.toList())
                    .withProfileId("0")
                    .withStatusListener(object : FeedbackData.FeedbackStatusListener {
                        // Both listener outcomes report to the callback and resume sendFeedback,
                        // letting the consumer take the next task.
                        override fun onComplete() {
                            Log2.info(tag, "autoReportLog Success")
                            callback.invoke(true, "suc")
                            it.resume(Unit, null)
                        }

                        override fun onFailure(failReason: FeedbackData.FeedbackStatusListener.FailReason) {
                            Log2.info(tag, "autoReportLog fail:$failReason")
                            callback.invoke(false, "failed:$failReason")
                            it.resume(Unit, null)
                        }

                        override fun onProgressChange(progress: Int) {
                            Log2.info(tag, "autoReportLog progress:$progress")
                        }
                    }).data

            Log2.info(tag, "start feedback")
            val feedbackLogService = ServiceLocator.getService(IFeedbackLogService::class.java)
            // Without the upload service the queue still moves on, but the callback is never
            // invoked.
            if (feedbackLogService == null) {
                it.resume(Unit, null)
                return@launch
            }
            feedbackLogService.feedback(channel = 0, data = feedbackData)
        }
    }

    private fun shouldReport(reportCodeURI: String, reportCode: String): Boolean {
        // Only the segment before the first slash selects the config entry, so "pay/order" looks
        // up "pay".
        val reportCodeSec = reportCodeURI.split(("/"))
        val uri = if (reportCodeSec.isEmpty()) {
            reportCodeURI
        } else {
            reportCodeSec[0]
        }

        val config = configCache.get().second?.get(uri)
        // A code listed in the comma-separated exclude string blocks the report before any other
        // check.
        val blackList = config?.exclude?.split(",")?.contains(reportCode)
        if (blackList.isTrue()) return false

        // With checkForeground set, nothing is reported while getActivities() is empty.
        if (config?.checkForeground == true && BasicConfig.getActivities().isEmpty()) {
            return false
        }

        // A report needs both the code in the comma-separated code list and a passing rate draw.
        val whiteList = config?.code?.split(",")?.contains(reportCode)
        val trueWhiteListTrue = whiteList.isTrue()
        // rate is a percentage; 100 always reports
        val rateBool = !(
                if (config?.rate == 100) false else (0..100).random() >= (config?.rate ?: 0)
                )

        // Rate example: with rate 30, the draw from 0..100 reports only for values 0 to 29; a
        // missing rate counts as 0, so every draw fails.
        return trueWhiteListTrue && rateBool
    }

    /**
     * Looks up the full URI, unlike shouldReport, and checks no exclude or code lists.
     */
    private fun shouldReportByCost(reportCodeURI: String, timeCost: Long): Boolean {
        val config = configCache.get().second?.get(reportCodeURI)

        if (config?.checkForeground == true && BasicConfig.getActivities().isEmpty()) {
            return false
        }

        // A missing threshold becomes Int.MAX_VALUE. Example: threshold 1000 with timeCost 1500
        // passes the cost check and then faces the same rate draw as shouldReport; timeCost 800 is
        // rejected.
        val threshold = config?.timeCost ?: Int.MAX_VALUE
        return !(threshold > timeCost || (
                if (config?.rate == 100) false else (0..100).random() >= (config?.rate ?: 0)
                ))
    }

    override fun feedbackException(reportCodeURI: ReportCodeURI, timeCost: Long, errMsg: String?, trigger: () -> Unit) {
        refreshConfig()
        if (shouldReportByCost(reportCodeURI.uri, timeCost)) {
            trigger.invoke()
            scope.launch {
                val feedbackTask = FeedbackTask(0, feedback = "#异常业务自动反馈 $reportCodeURI 耗时:$timeCost")
                flow.send(feedbackTask)
            }
        }
    }

    override fun feedbackException(reportCodeURI: ReportCodeURI, reportCode: String, msg: String?, trigger: () -> Unit) {
        refreshConfig()
        // Same flow as the String overload, but the bypass compares enum values directly.
        if (shouldReport(reportCodeURI.uri, reportCode) || reportCodeURI == ReportCodeURI.CRASH_RESCUE || reportCodeURI == ReportCodeURI.SELF_REPORT) {
            trigger.invoke()
            scope.launch {
                val feedbackTask = FeedbackTask(0, feedback = "#异常业务自动反馈:$msg $reportCodeURI:$reportCode")
                flow.send(feedbackTask)
            }
        }
    }
}
