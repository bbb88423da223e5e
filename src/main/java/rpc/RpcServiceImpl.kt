/*
 * Adapts an IRPCService to the IService interface. Each of the three send overloads merges global
 * and per-call headers into an RPCParam, adds an optional timeout and retry count taken from the
 * callback, and passes it to service.rpc; the success and failure lambdas route into companion
 * helpers that decode the reply and call back the caller. start stores the global headers and
 * route args and syncs the connection status from the service's current state. On its first call
 * it also registers listeners that forward kickoffs to bindCallback, turn state changes into
 * ConnectStatusEvent posts, and re-post incoming messages as Sly events. The subscribe and
 * unsubscribe methods forward group lists and report results through ISubscribeGroupTypeCallback.
 */
package rpc

import app.core.GenericResponse
import app.core.GroupKey
import app.core.MessageResponse
import app.core.ProtoResponse
import log.Logger
import com.google.protobuf.nano.InvalidProtocolBufferNanoException
import com.google.protobuf.nano.MessageNano
import com.irpcservice.Code
import com.irpcservice.DigitGroup
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.RPCParam
import com.irpcservice.ServiceId
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import tv.athena.core.sly.Sly
import tv.athena.service.api.ConnectStatus
import tv.athena.service.api.IBindCallback
import tv.athena.service.api.IByteArrayCallback
import tv.athena.service.api.IByteArrayCusRetryCallback
import tv.athena.service.api.IDataCallback
import tv.athena.service.api.IDataCusRetryCallback
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.IMessageCusRetryCallback
import tv.athena.service.api.ISubscribeGroupTypeCallback
import tv.athena.service.api.IUnPack
import tv.athena.service.api.IUnbindCallback
import tv.athena.service.api.ServiceFailResult
import tv.athena.service.api.hide.IService
import events.BroadcastEvent
import broadcast.BroadcastStrGroupEvent
import event.ConnectStatusEvent
import unicast.UnicastEvent

/**
 * Every call on one instance shares its mutable state: the global headers and route args,
 * connectStatus, bindCallback and the listener flag.
 */
class RpcServiceImpl(val service: IRPCService) : IService {

    /**
     * Serializes the MessageNano with MessageNano.toByteArray and tags it with proto type
     * "protobuf". On success, the reply body is merged into the instance returned by
     * callback.get(), and that instance is handed to onMessageSuccess.
     */
    override fun <T : MessageNano> send(
        context: String,
        serverName: String,
        funcName: String,
        message: MessageNano,
        clientHeader: Map<String, String>,
        callback: IMessageCallback<T>
    ) {
        // Global headers are copied first and client headers second, so a client key overrides a
        // global one with the same name. For example, global {a=1,b=2} plus client {b=9} gives
        // {a=1,b=9}. A fresh HashMap is built for each call, so the merge never writes into
        // globalHeaders.
        val header = HashMap<String, String>().apply {
            putAll(globalHeaders)
            putAll(clientHeader)
        }
        // This is null unless the callback is an IMessageCusRetryCallback;
        // buildMessageRetryStrategy shows how the values are read.
        val retryStrategy = buildMessageRetryStrategy(callback)
        // Of the three send overloads, only this one passes globalRouteArgs. It sets no trace id.
        val builder = RPCParam.Builder(serverName)
            .setContext(context)
            .setFuncName(funcName)
            .setHeaders(header)
            .setProtoType("protobuf")
            .setRouteArgs(globalRouteArgs)
            .setProtoData(MessageNano.toByteArray(message))

        //设置重试策略，有就设置，没有无视
        retryStrategy?.let {
            // -1 is the value the build*RetryStrategy helpers use for "not configured". A setter
            // is called only for a configured value; otherwise the builder keeps whatever it
            // already holds.
            if (retryStrategy.timeout != -1L) {
                builder.setTimeout(retryStrategy.timeout)
            }
            // retryTimes is the length of the "retrystrategy" list. An empty list gives 0, which
            // is still set. A missing or non-list entry gives -1, which is skipped.
            if (retryStrategy.retryTimes != -1L) {
                builder.setRetryTimes(retryStrategy.retryTimes)
            }
        }
        // The lambdas capture serverName, funcName, the request message and the retry strategy.
        // The helpers use these only for logging and, on a parse failure, to put the payload into
        // the description.
        service.rpc(
            builder.build(),
            { requestId, rpcServiceId, msg ->
                messageSendSuccess(
                    serverName,
                    funcName,
                    retryStrategy,
                    callback,
                    message,
                    requestId,
                    rpcServiceId,
                    msg
                )
            },
            { requestId, rpcServiceId, code, msg ->
                messageSendFail(retryStrategy, callback, requestId, rpcServiceId, code, msg)
            })
    }


    /**
     * Sends bytes that are already serialized, using a caller-chosen proto type and trace id. The
     * reply body is passed back undecoded in a ProtoResponse, together with the proto type that
     * the reply body reports.
     */
    override fun send(
        context: String,
        serverName: String,
        funcName: String,
        message: ByteArray,
        protoType: String,
        tranceid: String,
        clientHeader: Map<String, String>,
        callback: IDataCallback
    ) {
        // Headers are merged with the same precedence as the MessageNano overload: a client value
        // wins over a global value with the same key.
        val header = HashMap<String, String>().apply {
            putAll(globalHeaders)
            putAll(clientHeader)
        }
        val retryStrategy = buildDataRetryStrategy(callback)
        // Unlike the MessageNano overload, this one takes the proto type and trace id from the
        // arguments and leaves the route args unset.
        val builder = RPCParam.Builder(serverName)
            .setContext(context)
            .setFuncName(funcName)
            .setHeaders(header)
            .setProtoType(protoType)
            .setTraceId(tranceid)
            .setProtoData(message)
        //设置重试策略，有就设置，没有无视
        retryStrategy?.let {
            if (retryStrategy.timeout != -1L) {
                builder.setTimeout(retryStrategy.timeout)
            }
            if (retryStrategy.retryTimes != -1L) {
                builder.setRetryTimes(retryStrategy.retryTimes)
            }
        }
        service.rpc(builder.build(), { requestId, serviceId, msg ->
            dataSendSuccess(
                serverName,
                funcName,
                retryStrategy,
                callback,
                message,
                requestId,
                serviceId,
                msg
            )
        }, { requestId, serviceId, code, msg ->
            dataSendFail(retryStrategy, callback, requestId, serviceId, code, msg)
        })
    }

    /**
     * Sends raw bytes and sets none of proto type, trace id or route args. The reply is decoded by
     * the IUnPack that callback.get() returns, and the success result carries that IUnPack object
     * itself.
     */
    override fun <K : IUnPack> send(
        context: String,
        serverName: String,
        funcName: String,
        message: ByteArray,
        clientHeader: Map<String, String>,
        callback: IByteArrayCallback<K>
    ) {
        val header = HashMap<String, String>().apply {
            putAll(globalHeaders)
            putAll(clientHeader)
        }
        // This is non-null only for an IByteArrayCusRetryCallback. The -1 checks below then decide
        // which of its two values reach the builder.
        val retryStrategy = buildByteArrayRetryStrategy(callback)
        val builder = RPCParam.Builder(serverName)
            .setContext(context)
            .setFuncName(funcName)
            .setHeaders(header)
            .setProtoData(message)
        //设置重试策略，有就设置，没有无视
        retryStrategy?.let {
            if (retryStrategy.timeout != -1L) {
                builder.setTimeout(retryStrategy.timeout)
            }
            if (retryStrategy.retryTimes != -1L) {
                builder.setRetryTimes(retryStrategy.retryTimes)
            }
        }
        service.rpc(builder.build(), { requestId, serviceId, msg ->
            byteArraySendSuccess(
                serverName,
                funcName,
                retryStrategy,
                callback,
                message,
                requestId,
                serviceId,
                msg
            )
        }, { requestId, serviceId, code, msg ->
            byteArraySendFail(retryStrategy, callback, requestId, serviceId, code, msg)
        })
    }


    /**
     * Sends read globalHeaders and globalRouteArgs at call time. Requests made before start
     * therefore carry no global headers or route args, and requests made after a later start carry
     * the new values.
     */
    override fun start(
        appId: Long,
        areaCode: String,
        serverIp: String,
        port: Int,
        headers: Map<String, String>,
        routeArgs:Map<String, String>,
        flags: Int
    ) {
        Logger.info(
            TAG,
            "start $appId $areaCode $serverIp $port $headers $routeArgs"
        )
        // Clearing before putAll replaces the previous maps instead of merging into them. A second
        // start whose headers lack a key drops that key from all later sends.
        globalHeaders.clear()
        globalRouteArgs.clear()
        globalHeaders.putAll(headers)
        globalRouteArgs.putAll(routeArgs)
        // Reading the current state and connection state lets connectStatus reflect a connection
        // that exists before any listener fires. When both are non-null, the connection state is
        // applied second and wins. For example, LOGED_IN maps to BINDED, then CONNECTED maps to
        // CONNECTED, and the final status is CONNECTED, with an event posted for each change.
        service.state?.let { handleStateChanged(it) }
        service.connectionState?.let { handleConnectionChanged(it) }
        // The listeners are registered only on the first start; later calls reuse them.
        if (!listenersAdded.compareAndSet(false, true)) {
            return
        }
        service.addEventListener(object : IRPCService.EventListener {
            // bindCallback is read each time a kick arrives, so the callback set most recently by
            // setKickByService is the one used. While no callback is set, the kick is only logged.
            // A null description is passed on as "".
            override fun onKickoff(kickCode: Int, kickDesc: String?, uid: Long) {
                Logger.info(
                    TAG,
                    "onKickoff $kickCode $kickDesc $uid"
                )
                bindCallback?.onKickOut(uid, kickCode, kickDesc ?: "")
            }

            // A null connection state is logged and otherwise ignored.
            override fun onConnectionChanged(connState: IRPCService.ConnectionState?) {
                Logger.info(
                    TAG,
                    "onConnectionChanged connState:${connState?.name},${connState?.ordinal}"
                )
                connState?.let { handleConnectionChanged(it) }
            }

            // Only the target state matters for the status; fromState is used only in the log
            // line. A null toState leaves the status unchanged.
            override fun onStateChanged(
                fromState: IRPCService.State?,
                toState: IRPCService.State?
            ) {
                Logger.info(
                    TAG,
                    "onStateChanged fromState: ${fromState?.name},${fromState?.ordinal} " +
                        "$toState:${toState?.name},${toState?.ordinal}"
                )
                toState?.let {
                    handleStateChanged(it)
                }
            }

            // Token events are only logged and change no state.
            override fun onTokenEvent(tokenId: Long, tokenType: Int, tokenValue: String?) {
                Logger.info(
                    TAG,
                    "onTokenEvent $tokenId $tokenType $tokenValue"
                )
            }
        })
        // Each incoming message becomes a Sly event whose first argument is 0. A null service id
        // or body becomes "" or an empty byte array, so event consumers never see nulls.
        service.addMessageListener(object : IRPCService.MessageListener {
            override fun onRecv(remoteServiceId: ServiceId?, message: Message?) {
                Sly.post(
                    UnicastEvent(
                        0,
                        remoteServiceId?.serviceName ?: "",
                        remoteServiceId?.functionName ?: "",
                        message?.body?.data ?: ByteArray(0)
                    )
                )
            }

            // A message for a string-named group is posted as a BroadcastStrGroupEvent carrying
            // the group name, or "" when the name is null.
            override fun onRecv(
                remoteServiceId: ServiceId?,
                strGroup: String?,
                message: Message?
            ) {
                Sly.post(
                    BroadcastStrGroupEvent(
                        0,
                        strGroup ?: "",
                        remoteServiceId?.serviceName ?: "",
                        remoteServiceId?.functionName ?: "",
                        message?.body?.data ?: ByteArray(0)
                    )
                )
            }

            // A message for a numeric group is posted as a BroadcastEvent carrying the group's
            // type and id, each 0 when the group is null.
            override fun onRecv(
                remoteServiceId: ServiceId?,
                digitGroup: DigitGroup?,
                message: Message?
            ) {
                Sly.post(
                    BroadcastEvent(
                        0,
                        digitGroup?.type ?: 0,
                        digitGroup?.id ?: 0,
                        remoteServiceId?.serviceName ?: "",
                        remoteServiceId?.functionName ?: "",
                        message?.body?.data ?: ByteArray(0)
                    )
                )
            }
        })
    }


    override fun bind(
        uid: Long,
        flag: Int,
        tokenProvider: (Long) -> ByteArray,
        callback: IBindCallback
    ) {
        Logger.info(
            TAG,
            "bind $uid $flag $tokenProvider $callback "
        )
    }

    /**
     * Returns the last value written by handleStateChanged or handleConnectionChanged. It stays
     * UNKNOWN until start runs or a listener fires.
     */
    override fun getConnectStatus(): ConnectStatus = connectStatus

    override fun unbind(callback: IUnbindCallback) {
        Logger.info(
            TAG,
            "unbind $callback"
        )
    }

    /**
     * Each GroupKey is converted, in list order, to DigitGroup(groupType, groupId) and logged. An
     * empty list is still forwarded to the service. Results arrive through
     * unsubscribeDigitBroadcastSuccess or unsubscribeBroadcastFail.
     */
    override fun unsubscribeBroadcast(groupList: ArrayList<GroupKey>, callback: ISubscribeGroupTypeCallback) {
        val groups = arrayListOf<DigitGroup>()
        for (group in groupList) {
            Logger.info(
                TAG,
                "unsubscribeBroadcast ${group.groupType} ${group.groupId}"
            )
            groups.add(DigitGroup(group.groupType,group.groupId))
        }
        service.unsubscribeDigitGroups(
            groups,
            { requestId, traceId ->
                unsubscribeDigitBroadcastSuccess(callback, requestId, traceId)
            },
            { requestId, code, traceId ->
                unsubscribeBroadcastFail(callback, requestId, code, traceId)
            })
    }

    /**
     * Each GroupKey is converted exactly as in unsubscribeBroadcast. Results arrive through
     * subscribeDigitBroadcastSuccess or subscribeDigitBroadcastFail.
     */
    override fun subscribeBroadcast(groupList: ArrayList<GroupKey>, callback: ISubscribeGroupTypeCallback) {
        val groups = arrayListOf<DigitGroup>()
        for (group in groupList) {
            Logger.info(
                TAG,
                "subscribeBroadcast ${group.groupType} ${group.groupId}"
            )
            groups.add(DigitGroup(group.groupType,group.groupId))
        }
        service.subscribeDigitGroups(
            groups,
            { requestId, traceId ->
                subscribeDigitBroadcastSuccess(callback, requestId, traceId)
            },
            { requestId, code, traceId ->
                subscribeDigitBroadcastFail(callback, requestId, code, traceId)
            })
    }

    /**
     * The set has no duplicates, and toList keeps its iteration order. The whole set is logged
     * once rather than per entry.
     */
    override fun unSubscribeStrBroadcast(groupList: Set<String>, callback: ISubscribeGroupTypeCallback) {
        Logger.info(
            TAG,
            "unSubscribeStrBroadcast $groupList"
        )
        service.unsubscribeStrGroups(
            groupList.toList(),
            { requestId, traceId ->
                unSubscribeStrBroadcastSuccess(callback, requestId, traceId)
            },
            { requestId, code, traceId ->
                unSubscribeStrBroadcastFail(callback, requestId, code, traceId)
            })
    }

    /**
     * This mirrors unSubscribeStrBroadcast, but the results go to the subscribe helpers.
     */
    override fun subscribeStrBroadcast(groupList: Set<String>, callback: ISubscribeGroupTypeCallback) {
        Logger.info(
            TAG,
            "subscribeStrBroadcast $groupList"
        )
        service.subscribeStrGroups(
            groupList.toList(),
            { requestId, traceId ->
                subscribeStrBroadcastSuccess(callback, requestId, traceId)
            },
            { requestId, code, traceId ->
                subscribeStrBroadcastFail(callback, requestId, code, traceId)
            }
        )
    }

    /**
     * The stored callback is read by the onKickoff listener registered in start. It can therefore
     * be set before or after start, and each call replaces the previous one.
     */
    override fun setKickByService(callback: IBindCallback) {
        bindCallback = callback
    }

    /**
     * This is a public var, so callers can also set or clear it directly, bypassing
     * setKickByService.
     */
    var bindCallback:IBindCallback? = null

    /**
     * Filled only by start, and copied into each send's header map before the client headers.
     */
    private val globalHeaders = ConcurrentHashMap<String, String>()

    /**
     * Filled only by start, and passed only by the MessageNano send.
     */
    private val globalRouteArgs = ConcurrentHashMap<String, String>()

    /**
     * Stays true once set, so listeners are added to the service at most once for the life of this
     * instance.
     */
    private val listenersAdded = AtomicBoolean(false)

    /**
     * Maps the login-level state onto ConnectStatus. ANONYMOUS and LOGGING_IN both count as
     * CONNECTED, only LOGED_IN yields BINDED, and any state not listed yields UNKNOWN.
     */
    private fun handleStateChanged(state: IRPCService.State) {
        Logger.info(
            TAG,
            "handleStateChanged ${state.name} ${state.ordinal}"
        )
        val status = when (state) {
            IRPCService.State.UNAVAILABLE -> ConnectStatus.CLOSED
            IRPCService.State.CONNECTING -> ConnectStatus.CONNECTING
            IRPCService.State.ANONYMOUS -> ConnectStatus.CONNECTED
            IRPCService.State.LOGGING_IN -> ConnectStatus.CONNECTED
            IRPCService.State.LOGED_IN -> ConnectStatus.BINDED
            else -> ConnectStatus.UNKNOWN
        }
        // An event is posted only on an actual change, so the same state arriving twice, such as
        // CONNECTING then CONNECTING, posts once.
        if (connectStatus != status) {
            connectStatus = status
            val event = ConnectStatusEvent(status)
            Sly.post(event)
            Logger.info(
                TAG,
                "Sevice Status: Sly post messsage $event"
            )
        }

    }

    /**
     * Written by both mapping methods, so the last writer wins. It starts as UNKNOWN.
     */
    private var connectStatus: ConnectStatus = ConnectStatus.UNKNOWN

    /**
     * Maps the transport-level connection state. This mapping never produces BINDED, so a
     * CONNECTED update arriving after LOGED_IN moves the status from BINDED back to CONNECTED and
     * posts an event.
     */
    private fun handleConnectionChanged(state: IRPCService.ConnectionState) {
        Logger.info(
            TAG,
            "handleConnectionChanged ${state.name} ${state.ordinal}"
        )
        val status = when (state) {
            IRPCService.ConnectionState.CONNECTING -> ConnectStatus.CONNECTING
            IRPCService.ConnectionState.CONNECTED -> ConnectStatus.CONNECTED
            IRPCService.ConnectionState.DISCONNECTED -> ConnectStatus.CLOSED
            else -> ConnectStatus.UNKNOWN
        }
        // The same change check as handleStateChanged. Because both methods compare against one
        // field, alternating inputs that map to different statuses each post an event.
        if (connectStatus != status) {
            connectStatus = status
            val event = ConnectStatusEvent(status)
            Sly.post(event)
            Logger.info(
                TAG,
                "Sevice Status: Sly post messsage $event"
            )
        }
    }

    /**
     * Only an IMessageCusRetryCallback yields a strategy. "timeout" is read with a default of -1,
     * and the entries of "retrystrategy" are counted but not read. For example, timeout 5000 with
     * a list of three maps gives RetryStrategy(5000, 3); timeout 5000 with no list gives (5000,
     * -1).
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : MessageNano> buildMessageRetryStrategy(
        callback: IMessageCallback<T>
    ): RetryStrategy? {
        var retryStrategy: RetryStrategy? = null
        if (callback is IMessageCusRetryCallback<*>) {
            val retry = callback as IMessageCusRetryCallback<T>
            val timeout = retry.retryStrategy.getLong("timeout", -1)
            // The as? cast yields null, not an exception, when the value is absent or not a List.
            // Because of erasure, the element type is not checked.
            @Suppress("UNCHECKED_CAST")
            val strategyList =
                retry.retryStrategy["retrystrategy"] as? MutableList<MutableMap<String, Int>>
            val retryTimes = strategyList?.size ?: -1
            retryStrategy = RetryStrategy(timeout, retryTimes.toLong())
        }
        return retryStrategy
    }

    /**
     * This works the same way as buildMessageRetryStrategy, but keyed on
     * IByteArrayCusRetryCallback.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : IUnPack> buildByteArrayRetryStrategy(
        callback: IByteArrayCallback<T>
    ): RetryStrategy? {
        var retryStrategy: RetryStrategy? = null
        if (callback is IByteArrayCusRetryCallback<*>) {
            val retry = callback as IByteArrayCusRetryCallback<T>
            val timeout = retry.retryStrategy.getLong("timeout", -1)
            val strategyList =
                retry.retryStrategy["retrystrategy"] as? MutableList<MutableMap<String, Int>>
            val retryTimes = strategyList?.size ?: -1
            retryStrategy = RetryStrategy(timeout, retryTimes.toLong())
        }
        return retryStrategy
    }

    /**
     * IDataCusRetryCallback has no type parameter, so the smart cast from the is-check is enough
     * and no explicit cast is needed.
     */
    @Suppress("UNCHECKED_CAST")
    private fun buildDataRetryStrategy(
        callback: IDataCallback
    ): RetryStrategy? {
        var retryStrategy: RetryStrategy? = null
        if (callback is IDataCusRetryCallback) {
            val retry = callback
            val timeout = retry.retryStrategy.getLong("timeout", -1)
            val strategyList =
                retry.retryStrategy["retrystrategy"] as? MutableList<MutableMap<String, Int>>
            val retryTimes = strategyList?.size ?: -1
            retryStrategy = RetryStrategy(timeout, retryTimes.toLong())
        }
        return retryStrategy
    }

    /**
     * 保存超时时间和重试次数
     */
    class RetryStrategy(private val timeOut: Long, private val retryTimesCount: Long) {
        /**
         * -1 means no timeout was configured, and send then leaves the builder's timeout
         * untouched.
         */
        val timeout: Long
            get() = timeOut
        /**
         * A list length, so it is 0 or more when configured and -1 when absent.
         */
        val retryTimes: Long
            get() = retryTimesCount
        /**
         * Two strategies are equal only when both the timeout and the retry count match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RetryStrategy) return false
            if (timeOut != other.timeOut) return false
            return if (retryTimesCount != other.retryTimesCount) false else true
        }

        /**
         * Combines the two fields with the usual 31 multiplier, keeping it consistent with equals.
         */
        override fun hashCode(): Int {
            var result = timeOut.hashCode()
            result = 31 * result + retryTimesCount.hashCode()
            return result
        }

        /**
         * Used only for the retryStrategy part of the send log lines.
         */
        override fun toString(): String {
            return "timeOut =$timeOut,retryTimes=$retryTimesCount"
        }

    }

    /**
     * The helpers keep no state; everything they need comes in through parameters.
     */
    companion object {
        private const val TAG = "RpcServiceImpl"

        /**
         * A null code gives result code -1 and an empty description. The description is also used
         * as the exception message, and the second and third numeric fields are always 0.
         */
        private fun messageSendFail(
            retryStrategy: RetryStrategy?,
            callback: IMessageCallback<*>,
            requestId: Long,
            serviceId: ServiceId?,
            code: Code?,
            msg: Message?
        ) {
            Logger.error(
                TAG,
                "send on IRPCFailed requestId: $requestId" +
                    ",mTraceId:${msg?.traceId}, code: ${code?.value}" +
                    " mDesc:${code?.desc}" + ",retryStrategy=$retryStrategy"
            )
            callback.onMessageFail(
                ServiceFailResult(
                    code?.value ?: -1,
                    0,
                    0,
                    code?.desc ?: "",
                    requestId,
                    msg?.traceId ?: ""
                ), Exception(code?.desc ?: "")
            )
        }

        /**
         * A null body is merged as an empty array, which leaves the instance from callback.get()
         * with only the fields it already had.
         */
        private fun <T : MessageNano> messageSendSuccess(
            serverName: String,
            funcName: String,
            retryStrategy: RetryStrategy?,
            callback: IMessageCallback<T>,
            payload: MessageNano,
            requestId: Long,
            serviceId: ServiceId?,
            msg: Message?
        ) {
            Logger.debug(
                TAG,
                "send on IRPCSuccess serverName:$serverName ,funcName:$funcName ,requestId:$requestId " +
                    ",mTraceId:${msg?.traceId}" + ",retryStrategy=$retryStrategy"
            )
            // The catch reports a parse failure as result code 0 with UNPACK_FAIL in the third
            // field. The description holds the request's string form, not the reply.
            try {
                val result = MessageNano.mergeFrom(
                    callback.get(),
                    msg?.body?.data ?: ByteArray(0)
                )
                callback.onMessageSuccess(
                    MessageResponse(
                        context = msg?.context ?: "",
                        resultCode = 0,
                        traceId = msg?.traceId ?: "",
                        description = "",
                        serverName = serviceId?.serviceName ?: "",
                        funcName = serviceId?.functionName ?: "",
                        message = result,
                        serverHeader = msg?.headers ?: mapOf()
                    )
                )
            } catch (e: InvalidProtocolBufferNanoException) {
                Logger.errorWithThrowable(TAG, "unpack fail", e)
                callback.onMessageFail(
                    ServiceFailResult(
                        0,
                        0,
                        ServiceFailResult.SdkResult.UNPACK_FAIL.value(),
                        "Parse message fail.msg: $payload",
                        requestId,
                        msg?.traceId ?: ""
                    ), e
                )
            }
        }

        /**
         * This matches messageSendFail for an IDataCallback: a missing code becomes -1, and the
         * trace id comes from the reply if there is one.
         */
        private fun dataSendFail(
            retryStrategy: RetryStrategy?,
            callback: IDataCallback,
            requestId: Long,
            serviceId: ServiceId?,
            code: Code?,
            msg: Message?
        ) {
            Logger.error(
                TAG,
                "send on IRPCFailed requestId: $requestId" +
                    ",mTraceId:${msg?.traceId}, code: ${code?.value}" +
                    " mDesc:${code?.desc}" + ",retryStrategy:$retryStrategy"
            )
            callback.onMessageFail(
                ServiceFailResult(
                    code?.value ?: -1,
                    0,
                    0,
                    code?.desc ?: "",
                    requestId,
                    msg?.traceId ?: ""
                ), Exception(code?.desc ?: "")
            )
        }

        /**
         * The reply bytes and the proto type reported by the reply body are passed on unchanged. A
         * null body gives an empty array and "".
         */
        private fun dataSendSuccess(
            serverName: String,
            funcName: String,
            retryStrategy: RetryStrategy?,
            callback: IDataCallback,
            payload: ByteArray,
            requestId: Long,
            serviceId: ServiceId?,
            msg: Message?
        ) {
            Logger.debug(
                TAG,
                "send on IRPCSuccess serverName:${serverName} ,funcName:${funcName} ,requestId:${requestId} " +
                    ",mTraceId:${msg?.traceId}" + ",retryStrategy:${retryStrategy}"
            )
            try {
                callback.onMessageSuccess(
                    ProtoResponse(
                        context = msg?.context ?: "",
                        resultCode = 0,
                        description = "",
                        serverName = serviceId?.serviceName ?: "",
                        funcName = serviceId?.functionName ?: "",
                        message = msg?.body?.data ?: ByteArray(0),
                        prototype = msg?.body?.proto ?: "",
                        traceId = msg?.traceId ?: "",
                        serverHeader = msg?.headers ?: mapOf()
                    )
                )
            } catch (e: InvalidProtocolBufferNanoException) {
                Logger.errorWithThrowable(TAG, "unpack fail", e)
                callback.onMessageFail(
                    ServiceFailResult(
                        0,
                        0,
                        ServiceFailResult.SdkResult.UNPACK_FAIL.value(),
                        "Parse message fail.msg: $payload",
                        requestId
                    ), e
                )
            }
        }

        /**
         * This matches messageSendFail for an IByteArrayCallback.
         */
        private fun byteArraySendFail(
            retryStrategy: RetryStrategy?,
            callback: IByteArrayCallback<*>,
            requestId: Long,
            serviceId: ServiceId?,
            code: Code?,
            msg: Message?
        ) {
            Logger.error(
                TAG,
                "send on IRPCFailed requestId: $requestId" +
                    ",mTraceId:${msg?.traceId}, code: ${code?.value}" +
                    " mDesc:${code?.desc}" + ",retryStrategy:$retryStrategy"
            )
            callback.onMessageFail(
                ServiceFailResult(
                    code?.value ?: -1,
                    0,
                    0,
                    code?.desc ?: "",
                    requestId,
                    msg?.traceId ?: ""
                ), Exception(code?.desc ?: "")
            )
        }

        /**
         * unPack fills the object from callback.get() and returns whether decoding succeeded. True
         * leads to onMessageSuccess with that object as the message; false leads to an UNPACK_FAIL
         * result with a fixed exception.
         */
        private fun <T : IUnPack> byteArraySendSuccess(
            serverName: String,
            funcName: String,
            retryStrategy: RetryStrategy?,
            callback: IByteArrayCallback<T>,
            payload: ByteArray,
            requestId: Long,
            serviceId: ServiceId?,
            msg: Message?
        ) {
            Logger.debug(
                TAG,
                "send on IRPCSuccess serverName:${serverName} ,funcName:${funcName} ,requestId:${requestId} " +
                    ",mTraceId:${msg?.traceId}" + ",retryStrategy:${retryStrategy}"
            )
            // handedOver becomes true just before onMessageSuccess. An exception thrown from the
            // caller's success handler is then rethrown, instead of being reported as an unpack
            // failure with a second callback.
            var handedOver = false
            try {
                val unPack = callback.get()
                val result = unPack.unPack(msg?.body?.data ?: ByteArray(0))
                if (result) {
                    handedOver = true
                    callback.onMessageSuccess(
                        GenericResponse(
                            context = msg?.context ?: "",
                            resultCode = 0,
                            traceId = msg?.traceId ?: "",
                            description = "",
                            serverName = serviceId?.serviceName ?: "",
                            funcName = serviceId?.functionName ?: "",
                            message = unPack,
                            serverHeader = msg?.headers ?: mapOf()
                        )
                    )
                } else {
                    // The payload is a ByteArray, and its string form is the array's type and
                    // identity hash, not its bytes. No trace id is passed here.
                    callback.onMessageFail(
                        ServiceFailResult(
                            0,
                            0,
                            ServiceFailResult.SdkResult.UNPACK_FAIL.value(),
                            "Parse message fail.msg: $payload",
                            requestId
                        ), Exception("parse result is false.")
                    )
                }
            } catch (e: Exception) {
                // Exceptions from callback.get() or unPack arrive here with handedOver false and
                // are turned into an UNPACK_FAIL result carrying the original exception.
                if (handedOver) throw e
                Logger.errorWithThrowable(TAG, "unpack fail", e)
                callback.onMessageFail(
                    ServiceFailResult(
                        0,
                        0,
                        ServiceFailResult.SdkResult.UNPACK_FAIL.value(),
                        "Parse message fail.msg: $payload",
                        requestId
                    ), e
                )
            }

        }

        /**
         * A null code gives result code 0 here, unlike the -1 used by the send failure helpers.
         * The service's trace id is passed through.
         */
        private fun subscribeDigitBroadcastFail(
            callback: ISubscribeGroupTypeCallback,
            requestId: Long,
            code: Code?,
            traceId: String
        ) {
            Logger.error(
                TAG,
                "subscribeBroadcast fail requestId:$requestId,traceId:$traceId," +
                    " resultCode:${code?.value}" + ", resultDesc:${code?.desc}"
            )
            callback.onFail(
                ServiceFailResult(
                    code?.value ?: 0,
                    0,
                    0,
                    code?.desc ?: "",
                    requestId,
                    traceId
                ), Exception(code?.desc ?: "")
            )
        }

        /**
         * Success reports "" and 0 whatever groups were requested. requestId and traceId are only
         * logged.
         */
        private fun subscribeDigitBroadcastSuccess(
            callback: ISubscribeGroupTypeCallback,
            requestId: Long,
            traceId: String
        ) {
            Logger.info(
                TAG,
                "subscribeBroadcast ISubSuccess requestId:$requestId,traceId:$traceId"
            )
            callback.onSuccess("", 0)
        }

        /**
         * Like the other subscription success helpers, this ignores the request details except in
         * the log.
         */
        private fun subscribeStrBroadcastSuccess(
            callback: ISubscribeGroupTypeCallback,
            requestId: Long,
            traceId: String
        ) {
            Logger.info(
                TAG,
                "subscribeStrBroadcast ISubSuccess requestId:$requestId,traceId:$traceId"
            )
            callback.onSuccess("",0)
        }

        /**
         * Reports "" and 0 after logging, the same as the subscribe helpers.
         */
        private fun unSubscribeStrBroadcastSuccess(
            callback: ISubscribeGroupTypeCallback,
            requestId: Long,
            traceId: String
        ) {
            Logger.info(
                TAG,
                "unSubscribeStrBroadcast ISubSuccess requestId:$requestId,traceId:$traceId"
            )
            callback.onSuccess("",0)
        }

        /**
         * A null code gives result code 0 and an empty description, which is also used as the
         * exception message.
         */
        private fun subscribeStrBroadcastFail(
            callback: ISubscribeGroupTypeCallback,
            requestId: Long,
            code: Code?,
            traceId: String
        ) {
            Logger.error(
                TAG,
                "subscribeBroadcast fail requestId:$requestId,traceId:$traceId,resultCode:${code?.value},resultDesc:${code?.desc}"
            )
            callback.onFail(
                ServiceFailResult(
                    code?.value ?: 0,
                    0,
                    0,
                    code?.desc ?: "",
                    requestId,
                    traceId
                ), Exception(code?.desc ?: "")
            )
        }

        /**
         * Handles failures of unsubscribeBroadcast for numeric groups, using the same result
         * layout as subscribeDigitBroadcastFail.
         */
        private fun unsubscribeBroadcastFail(
            callback: ISubscribeGroupTypeCallback,
            requestId: Long,
            code: Code?,
            traceId: String
        ) {
            Logger.error(
                TAG,
                "unsubscribeBroadcast fail requestId:$requestId,traceId:$traceId, " +
                    "resultCode:${code?.value},resultDesc:${code?.desc}"
            )
            callback.onFail(
                ServiceFailResult(
                    code?.value ?: 0,
                    0,
                    0,
                    code?.desc ?: "",
                    requestId,
                    traceId
                ), Exception(code?.desc ?: "")
            )
        }

        /**
         * Handles failures of unSubscribeStrBroadcast, with a missing code reported as 0.
         */
        private fun unSubscribeStrBroadcastFail(
            callback: ISubscribeGroupTypeCallback,
            requestId: Long,
            code: Code?,
            traceId: String
        ) {
            Logger.error(
                TAG,
                "unSubscribeStrBroadcast fail requestId:$requestId,traceId:$traceId,resultCode:${code?.value},resultDesc:${code?.desc}， "
            )
            callback.onFail(
                ServiceFailResult(
                    code?.value ?: 0,
                    0,
                    0,
                    code?.desc ?: "",
                    requestId,
                    traceId
                ), Exception(code?.desc ?: "")
            )
        }

        /**
         * Handles success of unsubscribeBroadcast for numeric groups, reporting "" and 0.
         */
        private fun unsubscribeDigitBroadcastSuccess(
            callback: ISubscribeGroupTypeCallback,
            requestId: Long,
            traceId: String
        ) {
            Logger.info(
                TAG, "unsubscribeBroadcast ISubSuccess requestId:$requestId,traceId:$traceId"
            )
            callback.onSuccess("",0)
        }
    }
}
