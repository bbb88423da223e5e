// Stand-in for the transport SDK's connection (what com.hydra.Hydra hands out as com.irpcservice.IRPCService).
// Instead of a socket it carries each call to the in-process stand-in server on one background thread,
// like a network round trip, and brings the answer and the server's pushes back through the SDK callbacks.
package com.hydra

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.irpcservice.Code
import com.irpcservice.DigitGroup
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.RPCParam
import com.irpcservice.ServiceId
import com.irpcservice.Token
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import standin.server.ClientLink
import standin.server.GroupKey
import standin.server.Push
import standin.server.ServerCodes
import standin.server.ServerRequest
import standin.server.StandInServer

/**
 * The one connection. Every request, login and subscription runs on the "hydra-net" thread in
 * order; answers, pushes and state events are delivered on the main thread, or on "hydra-net" when
 * [Hydra.setRPCCallbackInMainThread] is off. A call with no answer within its timeout fails with
 * [Code.TIMEOUT].
 */
internal object HydraTransport : IRPCService, ClientLink {

    private val net: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { r ->
        Thread(r, "hydra-net").apply { isDaemon = true }
    }
    private val timer: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { r ->
        Thread(r, "hydra-timer").apply { isDaemon = true }
    }
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private val requestIds = AtomicLong(0L)
    private val messageListeners = CopyOnWriteArrayList<IRPCService.MessageListener>()
    private val eventListeners = CopyOnWriteArrayList<IRPCService.EventListener>()

    @Volatile
    private var state = IRPCService.State.UNAVAILABLE

    @Volatile
    private var connectionState = IRPCService.ConnectionState.DISCONNECTED

    /** Opens the connection (on the network thread); does nothing when it is open. */
    fun connect() {
        net.execute { ensureConnected() }
    }

    private fun ensureConnected() {
        if (connectionState == IRPCService.ConnectionState.CONNECTED) return
        setConnection(IRPCService.ConnectionState.CONNECTING)
        setState(IRPCService.State.CONNECTING)
        StandInServer.connect(this)
        setConnection(IRPCService.ConnectionState.CONNECTED)
        setState(IRPCService.State.ANONYMOUS)
    }

    private fun setState(to: IRPCService.State) {
        val from = state
        if (from == to) return
        state = to
        Hydra.log(Log.INFO, "state $from -> $to")
        deliver { eventListeners.forEach { it.onStateChanged(from, to) } }
    }

    private fun setConnection(to: IRPCService.ConnectionState) {
        if (connectionState == to) return
        connectionState = to
        Hydra.log(Log.INFO, "connection -> $to")
        deliver { eventListeners.forEach { it.onConnectionChanged(to) } }
    }

    /** Runs [block] on the callback thread. */
    private fun deliver(block: () -> Unit) {
        val guarded = Runnable {
            try {
                block()
            } catch (e: RuntimeException) {
                Hydra.log(Log.ERROR, "callback threw: $e")
                throw e
            }
        }
        if (Hydra.callbackInMainThread) mainHandler.post(guarded) else guarded.run()
    }

    override fun getState(): IRPCService.State = state

    override fun getConnectionState(): IRPCService.ConnectionState = connectionState

    override fun rpc(param: RPCParam, success: IRPCService.IRPCSuccess?, failed: IRPCService.IRPCFailed?): Long {
        val requestId = requestIds.incrementAndGet()
        val traceId = param.traceId.ifEmpty { "hydra-${Hydra.appId}-$requestId" }
        val serviceId = ServiceId(param.serviceName, param.funcName)
        val start = System.currentTimeMillis()
        val done = AtomicBoolean(false)

        fun finish(code: Code, message: Message) {
            if (!done.compareAndSet(false, true)) return
            val elapsed = System.currentTimeMillis() - start
            Hydra.log(Log.DEBUG, "rpc $requestId $serviceId -> ${code.value} in ${elapsed}ms")
            Hydra.statListener?.let { listener ->
                val info = RPCStatInfo(serviceId, requestId, code.value, elapsed)
                deliver { listener(info) }
            }
            deliver {
                if (code.isSuccess) success?.onCallback(requestId, serviceId, message)
                else failed?.onCallback(requestId, serviceId, code, message)
            }
        }

        val timeout = timer.schedule({
            finish(Code("timeout after ${param.timeout}ms", Code.TIMEOUT), Message(param.context, traceId, emptyMap(), null))
        }, param.timeout, TimeUnit.MILLISECONDS)

        net.execute {
            ensureConnected()
            val reply = StandInServer.dispatch(
                ServerRequest(
                    param.serviceName,
                    param.funcName,
                    param.context,
                    traceId,
                    param.headers,
                    param.routeArgs,
                    param.protoType,
                    param.protoData,
                    StandInServer.uidOf(this)
                )
            )
            timeout.cancel(false)
            val message = Message(param.context, traceId, reply.headers, Message.Body(param.protoType, reply.data))
            finish(if (reply.isSuccess) Code("", Code.SUCCESS) else Code(reply.desc, reply.code), message)
        }
        return requestId
    }

    override fun addMessageListener(listener: IRPCService.MessageListener?) {
        listener?.let { messageListeners.add(it) }
    }

    override fun addEventListener(listener: IRPCService.EventListener?) {
        listener?.let { eventListeners.add(it) }
    }

    override fun getUid(): Long = StandInServer.uidOf(this)

    override fun login(uid: Long, token: Token?, success: IRPCService.ILoginSuccess?, failed: IRPCService.ILoginFailed?): Long {
        val requestId = requestIds.incrementAndGet()
        net.execute {
            ensureConnected()
            if (state == IRPCService.State.LOGED_IN) StandInServer.logout(this)
            setState(IRPCService.State.LOGGING_IN)
            val result = StandInServer.login(this, uid, token?.asString() ?: "")
            if (result == ServerCodes.OK) {
                setState(IRPCService.State.LOGED_IN)
                deliver { success?.onSuccess(uid) }
            } else {
                setState(IRPCService.State.ANONYMOUS)
                deliver { failed?.onFailed(Code("login refused", result)) }
            }
        }
        return requestId
    }

    override fun refreshToken(token: Token?, success: IRPCService.ILoginSuccess?, failed: IRPCService.ILoginFailed?): Long {
        val requestId = requestIds.incrementAndGet()
        net.execute {
            val result = StandInServer.refreshToken(this, token?.asString() ?: "")
            if (result == ServerCodes.OK) deliver { success?.onSuccess(StandInServer.uidOf(this)) }
            else deliver { failed?.onFailed(Code("token refused", result)) }
        }
        return requestId
    }

    override fun logout() {
        net.execute {
            StandInServer.logout(this)
            if (state == IRPCService.State.LOGED_IN || state == IRPCService.State.LOGGING_IN) {
                setState(IRPCService.State.ANONYMOUS)
            }
        }
    }

    private fun subscription(
        success: IRPCService.ISubSuccess?,
        action: () -> Unit,
    ): Long {
        val requestId = requestIds.incrementAndGet()
        net.execute {
            ensureConnected()
            action()
            deliver { success?.onCallback(requestId, "hydra-sub-$requestId") }
        }
        return requestId
    }

    override fun subscribeDigitGroups(groups: MutableList<DigitGroup>?, success: IRPCService.ISubSuccess?, failed: IRPCService.ISubFailed?): Long {
        val keys = groups.orEmpty().map { GroupKey(it.type, it.id) }
        return subscription(success) { StandInServer.subscribe(this, keys) }
    }

    override fun unsubscribeDigitGroups(groups: MutableList<DigitGroup>?, success: IRPCService.ISubSuccess?, failed: IRPCService.ISubFailed?): Long {
        val keys = groups.orEmpty().map { GroupKey(it.type, it.id) }
        return subscription(success) { StandInServer.unsubscribe(this, keys) }
    }

    override fun subscribeStrGroups(groups: MutableList<String>?, success: IRPCService.ISubSuccess?, failed: IRPCService.ISubFailed?): Long {
        val keys = groups.orEmpty().toList()
        return subscription(success) { StandInServer.subscribeStr(this, keys) }
    }

    override fun unsubscribeStrGroups(groups: MutableList<String>?, success: IRPCService.ISubSuccess?, failed: IRPCService.ISubFailed?): Long {
        val keys = groups.orEmpty().toList()
        return subscription(success) { StandInServer.unsubscribeStr(this, keys) }
    }

    // ---- ClientLink: what the server sends to this connection ----

    override fun deliver(push: Push) {
        net.execute {
            val serviceId = ServiceId(push.serviceName, push.functionName)
            val message = Message("", "", emptyMap(), Message.Body("protobuf", push.data))
            val group = push.group
            val strGroup = push.strGroup
            deliver {
                messageListeners.forEach {
                    when {
                        group != null -> it.onRecv(serviceId, DigitGroup(group.type, group.id), message)
                        strGroup != null -> it.onRecv(serviceId, strGroup, message)
                        else -> it.onRecv(serviceId, message)
                    }
                }
            }
        }
    }

    override fun kick(code: Int, desc: String, uid: Long) {
        net.execute {
            setState(IRPCService.State.ANONYMOUS)
            deliver { eventListeners.forEach { it.onKickoff(code, desc, uid) } }
        }
    }
}
