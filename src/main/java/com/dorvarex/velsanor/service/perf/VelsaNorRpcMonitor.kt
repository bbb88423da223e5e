/*
 * Times RPC calls, keyed by a context string the caller supplies. rpcStart records a start time,
 * and rpcSucceeded or rpcFailed capture the end time and post it to a dedicated handler thread. On
 * that thread onRpcEnd removes the start entry and computes the elapsed time, while rpcCancel
 * simply drops the entry. Everything is gated by RPC_MONITOR_ENABLE, read lazily once. When it is
 * on, init starts the thread and keeps connectStatus in step with IRPCService's status flow on an
 * IO coroutine.
 */
package com.dorvarex.velsanor.service.perf

import android.os.Handler
import android.os.HandlerThread
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.service.IRPCService
import com.norvino.feedback.IFeedback
import app.env.EnvSettings
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import log.Logger
import service.ServiceLocator
import tv.athena.service.api.ConnectStatus

object VelsaNorRpcMonitor {
    /**
     * Calling rpcStart twice with the same context overwrites the earlier start time, so only the
     * later start is measured.
     */
    private val rpcStartTimes = ConcurrentHashMap<String, Long>()

    private val rpcMonitorEnable by lazy {
        AppConfigV2.getBoolean(AppConfigKey.RPC_MONITOR_ENABLE)
    }

    private val mScope by lazy {
        CoroutineScope(Dispatchers.IO + SupervisorJob())
    }

    private val handlerThread by lazy {
        HandlerThread("VelsaNorRpcMonitor")
    }

    private var listener: VelsaNorRpcListener? = null

    private var connectStatus : ConnectStatus = ConnectStatus.UNKNOWN

    /**
     * True when EnvSettings.isNotProduct() holds. In that case slow calls are only logged, not
     * reported, and every completed call is logged.
     */
    private val monitorEnabled = EnvSettings.isNotProduct()

    /**
     * Stays null when monitoring is disabled, so every post through the safe call does nothing.
     */
    var handler: Handler? = null

    init {
        if (rpcMonitorEnable) {
            handlerThread.start()
            handler = Handler(handlerThread.looper)
            mScope.launch {
                // If IRPCService is missing, connectStatus stays UNKNOWN and no timeout is ever
                // reported.
                ServiceLocator.getService(IRPCService::class.java)?.getSvcStatusFlow()?.collectLatest {
                    this@VelsaNorRpcMonitor.connectStatus = it
                }
            }
        }
    }

    fun rpcStart(context: String) {
        if (!rpcMonitorEnable) {
            return
        }
        rpcStartTimes[context] = System.currentTimeMillis()
        // The listener is called on the monitor thread, not on the caller's thread.
        handler?.post {
            listener?.onRpcSend(context)
        }

    }

    fun rpcCancel(context: String) {
        if (!rpcMonitorEnable) {
            return
        }
        rpcStartTimes.remove(context)
    }

    fun rpcSucceeded(context: String) {
        postRpcEnd(context, true)
    }

    fun rpcFailed(context: String) {
        postRpcEnd(context, false)
    }

    private fun postRpcEnd(context: String, success: Boolean) {
        if (!rpcMonitorEnable) {
            return
        }
        val end = System.currentTimeMillis()
        // The end time is taken on the calling thread before posting, so queue delay does not
        // inflate the measured time.
        handler?.post(RpcEndTask(context, success, end))
    }

    fun setListener(listener: VelsaNorRpcListener) {
        if (!rpcMonitorEnable) {
            return
        }
        this.listener = listener
    }

    private fun onRpcEnd(context: String, success: Boolean, endTime: Long) {
        // Removing the entry measures each start at most once. An unknown, cancelled or
        // already-finished context is ignored.
        val startTime = rpcStartTimes.remove(context)
        if (startTime != null) {
            val eTime = endTime - startTime
            val tipMsg = if (eTime >= 8_000) "接口响应时间超8000ms" else ""
            if (eTime >= 8_000) {
                // The name is the text before the first underscore, e.g. "getUser_17" gives
                // "getUser".
                val rpcName = context.split("_")[0]
                if (connectStatus == ConnectStatus.BINDED) {
                    if (!monitorEnabled) {
                        ServiceLocator.getService(IReportCode::class.java)
                            ?.reportReturnCode(ReportCodeURI.RPC_TIMEOUT, rpcName, eTime)
                        ServiceLocator.getService(IFeedback::class.java)
                            ?.feedbackException(ReportCodeURI.RPC_TIMEOUT, rpcName, "${eTime}ms")
                    }
                }
            }
            // Example: 9000 ms in a product environment while BINDED is reported and logged, while
            // 300 ms there is not logged at all.
            if (monitorEnabled || eTime >= 8_000) {
                Logger.info("VelsaNorRpcMonitor", "rpcEnd ctx:$context,status:$connectStatus suc:$success eTime:${eTime}ms $tipMsg")
            }
        }
    }

    interface VelsaNorRpcListener {
        fun onRpcSend(context: String)
    }

    /**
     * Carries the context, outcome and end time captured at post time onto the handler thread.
     */
    private class RpcEndTask(val context: String,
                             val success: Boolean,
                             val endTime: Long) : Runnable {
        override fun run() {
            onRpcEnd(context, success, endTime)
        }
    }
}
