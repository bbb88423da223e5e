/*
 * Declares the single entry point of the turnover library. One initTurnover call wires the
 * context, RPC, protocol sender and logging. Callers then reach listeners, group subscriptions,
 * pay methods, reporting and the gift service through this same contract.
 */
package com.lorranex.turnover

import android.content.Context
import app.log.HolderData
import com.irpcservice.IRPCService
import com.lorranex.turnover.baseapi.log.IRLogDelegate
import com.lorranex.turnover.gift.IGiftService
import com.lorranex.turnover.pay.base.IPayMethod
import com.lorranex.turnover.protocol.IProtocolSender
import com.lorranex.turnover.protocol.IProtocolService
import com.lorranex.turnover.protocol.service.ISubFailed
import com.lorranex.turnover.protocol.service.ISubSuccess
import com.lorranex.turnover.protocol.service.ProtocolMessageListener
import com.lorranex.turnover.protocol.service.ProtocolPbListener
import com.lorranex.turnover.report.IPayReport
import com.lorranex.turnover.report.trace.TraceReport
import com.irpcservice.DigitGroup
import com.lorranex.turnover.baseapi.IServiceLocator

interface ITurnover {

    val service: IProtocolService

    /**
     * rpcService, protocolSender and logBridgeImp default to null, so callers may pass only
     * context, holder and serviceLocator and leave the fallbacks to the implementation.
     */
    fun initTurnover(
        context: Context, holder: HolderData, serviceLocator: IServiceLocator,
        rpcService: IRPCService? = null,
        protocolSender: IProtocolSender? = null,
        logBridgeImp: IRLogDelegate? = null
    )

    fun addMessageListener(p0: ProtocolMessageListener?)

    fun addMessageListener(p0: ProtocolPbListener?)

    fun getRpcService(): IRPCService?

    fun getTraceReport(): TraceReport?

    fun setTraceReport(value: TraceReport?)

    /**
     * The return type is non-null T, so an implementation must either produce a pay method for
     * clazz or throw.
     */
    fun <T : IPayMethod> getPayService(clazz: Class<T>): T

    val payReport: IPayReport

    fun setHeader(header: (() -> Map<String, String>)?)

    /**
     * Each subscribe and unsubscribe call takes the groups in ss plus optional success and failure
     * callbacks s and f. The digit and string variants differ only in group type.
     */
    fun subscribeDigitGroups(
        ss: List<DigitGroup>,
        s: ISubSuccess?,
        f: ISubFailed?
    )

    fun subscribeStrGroups(
        ss: List<String>,
        s: ISubSuccess?,
        f: ISubFailed?
    )

    fun unsubscribeDigitGroups(
        ss: List<DigitGroup>,
        s: ISubSuccess?,
        f: ISubFailed?
    )

    fun unsubscribeStrGroups(
        ss: List<String>,
        s: ISubSuccess?,
        f: ISubFailed?
    )

    fun getGiftService() :IGiftService
}
