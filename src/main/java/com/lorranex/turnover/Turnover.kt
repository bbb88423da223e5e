/*
 * Implements ITurnover as a process-wide singleton that keeps the state set by initTurnover and
 * forwards most calls onward. initTurnover stores the context and RPC service and hands a protocol
 * sender to the protocol service. It also installs a log delegate once and resets trace reporting.
 * Listener and subscription calls then go to that sender. Before initTurnover these calls find
 * sender null and do nothing, and reading sAppContext throws until it is set.
 */
package com.lorranex.turnover

import android.content.Context
import app.log.HolderData
import app.log.LogBridge
import service.AxisService
import com.irpcservice.IRPCService
import com.lorranex.turnover.baseapi.log.IRLogDelegate
import com.lorranex.turnover.baseapi.utils.SeqUtil
import com.lorranex.turnover.gift.GiftServiceHolder
import com.lorranex.turnover.gift.IGiftService
import com.lorranex.turnover.gift.ViewClickBinder
import com.lorranex.turnover.pay.base.IPayMethod
import com.lorranex.turnover.protocol.IProtocolSender
import com.lorranex.turnover.protocol.IProtocolService
import com.lorranex.turnover.protocol.service.ISubFailed
import com.lorranex.turnover.protocol.service.ISubSuccess
import com.lorranex.turnover.protocol.service.ProtocolMessageListener
import com.lorranex.turnover.protocol.service.ProtocolPbListener
import com.lorranex.turnover.report.IPayReport
import com.lorranex.turnover.report.trace.TraceReport
import com.lorranex.turnover.service.RpcProtocolSender
import com.irpcservice.DigitGroup
import app.holder3.HelperHolder
import com.lorranex.turnover.baseapi.IServiceLocator
import logger.DbLogger
import pay.report.PayReporter
import tracing.DefaultTraceReport

object Turnover : ITurnover {

    /**
     * Volatile so that a flag set on one thread is seen on others. It gates only the log delegate,
     * so repeated initTurnover calls keep the first delegate while every other step runs again.
     */
    @Volatile
    private var initialized = false

    private var sender: IProtocolSender? = null
    private var header: (() -> Map<String, String>)? = null

    @JvmStatic
    lateinit var sAppContext: Context

    private var rpcService:IRPCService?=null

    private var traceReport:TraceReport?=null

    /**
     * Taken from HelperHolder when the object is first loaded, before initTurnover, so setHeader
     * and initSender act on this same instance.
     */
    override val service: IProtocolService = HelperHolder.helper

    private val giftService: IGiftService = GiftServiceHolder.instance

    /**
     * Built on first access rather than at init, and only once even with concurrent callers under
     * Kotlin's default lazy mode.
     */
    override val payReport: IPayReport by lazy { PayReporter() }

    override fun initTurnover(
        context: Context, holder: HolderData, serviceLocator: IServiceLocator,
        rpcService: IRPCService?,
        protocolSender: IProtocolSender?,
        logBridgeImp: IRLogDelegate?
    ) {
        DbLogger.i("Turnover", "initTurnover $holder")
        sAppContext = context
        service.setContextId { SeqUtil.increaseSeqId() }
        this.rpcService=rpcService
        // Without a caller-supplied sender, an RpcProtocolSender is built on rpcService, which is
        // passed even when null.
        this.sender = protocolSender ?: RpcProtocolSender(rpcService)
        service.initSender(this.sender!!)
        if (!initialized) {
            initialized = true
            DbLogger.setDelegate(logBridgeImp ?: LogBridge())
        }
        // Runs on every init, so any TraceReport set earlier through setTraceReport is replaced by
        // DefaultTraceReport.
        setTraceReport(DefaultTraceReport)
        // The reporter is set up only when serviceLocator returns one, and holder's index is
        // widened to Long for it.
        serviceLocator.getReporter()?.apply {
            DefaultTraceReport.initReporter(
                this,
                holder.label,
                holder.value,
                holder.index.toLong(),
                holder.name,
            )
        }
        ViewClickBinder.init(context)
    }

    override fun setHeader(header: (() -> Map<String, String>)?) {
        this.header = header
        service.setHeader(header)
    }

    /**
     * Returns Unit when sender is still null, so listeners added before initTurnover are dropped
     * rather than queued.
     */
    override fun addMessageListener(p0: ProtocolMessageListener?) = sender?.addMessageListener(p0) ?: Unit

    override fun addMessageListener(p0: ProtocolPbListener?) = sender?.addMessageListener(p0) ?: Unit

    override fun getGiftService(): IGiftService = giftService

    override fun getRpcService(): IRPCService? = rpcService

    override fun getTraceReport(): TraceReport? = traceReport

    override fun setTraceReport(value: TraceReport?) {
         traceReport = value
    }

    override fun <T : IPayMethod> getPayService(clazz: Class<T>): T {
        val method: T? = AxisService.getService(clazz)
        // Throws NullPointerException when AxisService returns null for clazz.
        return method!!
    }

    override fun subscribeDigitGroups(
        ss: List<DigitGroup>,
        s: ISubSuccess?,
        f: ISubFailed?
    ) {
        sender?.subscribeDigitGroups(ss, s, f)
    }

    override fun subscribeStrGroups(
        ss: List<String>,
        s: ISubSuccess?,
        f: ISubFailed?
    ) {
        sender?.subscribeStrGroups(ss, s, f)
    }

    override fun unsubscribeDigitGroups(
        ss: List<DigitGroup>,
        s: ISubSuccess?,
        f: ISubFailed?
    ) {
        sender?.unsubscribeDigitGroups(ss, s, f)
    }

    override fun unsubscribeStrGroups(
        ss: List<String>,
        s: ISubSuccess?,
        f: ISubFailed?
    ) {
        sender?.unsubscribeStrGroups(ss, s, f)
    }
}
