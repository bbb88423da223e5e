/*
 * Sends return codes and counts to the Wellato service, and passes each return code to the
 * feedback service as well. Every reportReturnCode overload sends its uri through
 * reportWithConfig. That method reads an optional remote config that can append a reason to the
 * code and, for listed codes, the current connect status name. init must run first: it registers
 * the instance for message bindings and records initTime. serviceState0 uses initTime as the
 * fallback start point when it times the first anonymous connection. connectReported makes sure
 * that timing is reported at most once per instance.
 */
package com.dorvarex.velsanor.wellato.impl

import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.auth.service.ServiceBinder
import com.dorvarex.velsanor.framework.util.NetUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.norvino.feedback.IFeedback
import log.MLog
import service.ServiceLocator
import tv.athena.annotation.MessageBinding
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly
import tv.athena.service.api.ConnectStatus
import java.util.concurrent.atomic.AtomicBoolean

@ServiceRegister(serviceInterface = IReportCode::class)
class ReportCodeImpl : IReportCode {
    companion object {
        private const val TAG = "ReportCodeImpl"
    }

    /**
     * Wall-clock milliseconds when init ran; it stays 0 until then.
     */
    private var initTime = 0L

    /**
     * getAndSet lets only the first qualifying event through, even if several arrive at the same
     * time.
     */
    private val connectReported = AtomicBoolean(false)

    override fun init() {
        Sly.register(this)
        initTime = System.currentTimeMillis()
    }

    /**
     * Here the prefix goes on countName, while uri is passed to Wellato unchanged.
     */
    override fun reportMatrixCount(uri: String, countName: String, count: Long) {
        MLog.info(TAG, "reportMatrixCount() uri: $uri, countName: $countName, count: $count")
        // Every Wellato report in this class passes 50626 and prefixes "Android_" to the uri.
        ServiceLocator.getService(IWellato::class.java)?.reportCount(
            50626,
            uri,
            "Android_$countName",
            count
        )
    }

    override fun reportReturnCode(
        reportCodeURI: ReportCodeURI,
        reportCode: String,
        timeConsumption: Long
    ) {
        reportWithConfig(reportCodeURI.uri, timeConsumption, reportCode)
        ServiceLocator.getService(IFeedback::class.java)?.feedbackException(reportCodeURI, timeConsumption, "") {
        }
    }

    /**
     * For example, a config entry with uri "Android_login" and code "3" with reason "_timeout"
     * turns "3" into "3_timeout". If "3" is also in appendServiceStateCodeArray and the status is
     * CONNECTED, the result is "3_timeout_CONNECTED".
     */
    private fun reportWithConfig(reportCodeURI: String, timeConsumption: Long, reportCode: String) {
        "report() called with: reportCodeURI = $reportCodeURI, timeConsumption = $timeConsumption, reportCode = $reportCode"
        val authStatus = ServiceBinder.getConnectStatus().name
        var reportCodeWithReason = reportCode
        val configV2 = AppConfigV2.getObject(AppConfigKey.REPORT_CODE_CONFIG, ReportCodeConfig::class.java)
        if (configV2 != null) {
            // The lookup uses the prefixed uri, and the reason is joined to the code with no
            // separator. When no uri or code entry matches, the plain code is used.
            reportCodeWithReason = configV2.uriConfig?.find { it.uri == "Android_${reportCodeURI}" }?.codeConfig?.find { it.code == reportCode }?.let { reportCode + it.reason} ?: reportCode
            // Comparing with true treats a missing array like a non-matching one.
            if (configV2.appendServiceStateCodeArray?.contains(reportCode) == true) {
                reportCodeWithReason += "_" + authStatus
             }
        }
        ServiceLocator.getService(IWellato::class.java)?.reportReturnCode(
            50626,
            "Android_$reportCodeURI",
            timeConsumption,
            reportCodeWithReason,
            emptyMap()
        )
    }

    /**
     * Overloads without a duration report 0 as the time consumption.
     */
    override fun reportReturnCode(reportCodeURI: ReportCodeURI, reportCode: String) {
        reportWithConfig(reportCodeURI.uri, 0, reportCode)
        ServiceLocator.getService(IFeedback::class.java)?.feedbackException(reportCodeURI, reportCode, "") {
        }
    }

    override fun reportReturnCode(
        reportCodeURI: ReportCodeURI,
        second: String,
        reportCode: String
    ) {
        // For example, uri "a" and second "b" give "a/b", which reaches Wellato as "Android_a/b".
        val fullUri = reportCodeURI.uri + "/" + second
        reportWithConfig(fullUri, 0, reportCode)
        ServiceLocator.getService(IFeedback::class.java)?.feedbackException(fullUri, reportCode, "") {
        }
    }

    override fun reportReturnCode(reportCodeURI: String, reportCode: String) {
        reportWithConfig(reportCodeURI, 0, reportCode)
        ServiceLocator.getService(IFeedback::class.java)?.feedbackException(reportCodeURI, reportCode, "") {
        }
    }

    /**
     * first is the uri sent to Wellato; second is the one given to feedback.
     */
    override fun reportReturnCode(
        reportCodeURI: () -> Pair<String, ReportCodeURI>,
        retCode: String
    ) {
        // The lambda is invoked separately for the Wellato uri and for the feedback uri.
        reportWithConfig(
            reportCodeURI().first,
            0,
            retCode
        )
        ServiceLocator.getService(IFeedback::class.java)?.feedbackException(reportCodeURI().second, retCode, "") {
        }
    }

    override fun reportReturnCode(
        reportCodeURI: ReportCodeURI,
        timeConsumption: Long,
        reportCode: String,
        trigger: () -> Unit
    ) {
        reportWithConfig(reportCodeURI.uri, timeConsumption, reportCode)
        // The caller's trigger goes to feedback in place of the empty callback the other overloads
        // pass.
        ServiceLocator.getService(IFeedback::class.java)
            ?.feedbackException(reportCodeURI, timeConsumption, "", trigger)
    }

    @MessageBinding
    fun serviceState0(event: ServiceBinder.StateChangeMessage) {
        // Only a CONNECTED transition into "ANONYMOUS" is timed; other state changes are ignored.
        if (event.to == "ANONYMOUS" && event.status == ConnectStatus.CONNECTED) {
            if (connectReported.getAndSet(true)) {
                return
            }
            val lastNetChangeTime = NetUtil.getLastNetChangeTime()
            // For example, event.time 10000 with the last net change at 4000 gives 6000. A net
            // change at 12000 gives -2000, so event.time minus initTime is used.
            val sinceNetChange = event.time - lastNetChangeTime
            // measured from the last network change, or from init when the event is not later than it
            val consumeTime = if (sinceNetChange <= 0) {
                event.time - initTime
            } else {
                sinceNetChange
            }
            MLog.debug(
                TAG,
                "serviceState, from:${event.from} to:${event.to} $consumeTime $sinceNetChange"
            )
            // 上报
            ServiceLocator.getService(IWellato::class.java)?.reportReturnCode(
                50626,
                "Android_${ReportCodeURI.HYDRA_CONNECT.uri}",
                consumeTime,
                "0",
                emptyMap()
            )
            // The Wellato report above sends code "0" directly, not through reportWithConfig, so
            // no configured reason or status suffix is added.
            ServiceLocator.getService(IFeedback::class.java)?.feedbackException(ReportCodeURI.HYDRA_CONNECT, consumeTime, "") {
            }
        }
    }

    @MessageBinding
    fun serviceState(event: ServiceBinder.ConnectionChangeMessage) {
        "AuthSvcConnectionEvent:" + event.covertState
    }

}
