/*
 * Adapts an IRPCService to IProtocolSender. send packs a protobuf request into an RPCParam, issues
 * the RPC, and turns the service's success or failure callback into a ProtocolResult or
 * ProtocolError for the caller's IProtocolCallback. Two listener registrations adapt pushed
 * messages: one delivers them as raw ProtocolMessage objects, the other decodes them by service
 * and function name into typed protobuf callbacks. The group subscribe and unsubscribe calls
 * forward to the service and flatten its Code into a value and a description. Every operation goes
 * through the nullable rpcService, so with no service nothing is sent, registered or called back.
 */
package com.lorranex.turnover.service

import com.google.protobuf.nano.MessageNano
import com.irpcservice.Code
import com.irpcservice.DigitGroup
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.RPCParam
import com.irpcservice.ServiceId
import com.lorranex.turnover.protocol.IProtocolSender
import com.lorranex.turnover.protocol.service.IProtocolCallback
import com.lorranex.turnover.protocol.service.ISubFailed
import com.lorranex.turnover.protocol.service.ISubSuccess
import com.lorranex.turnover.protocol.service.ProtocolMessageListener
import com.lorranex.turnover.protocol.service.ProtocolPbListener
import logger.DbLogger
import model.ProtocolMessage
import rpc.ProtocolError
import rpc.ProtocolResult
import giftproto.ComboFinishEvent
import currency.CurrencyChargeMessage
import proto.CurrencyOrPropsUpdateMsg
import giftproto.GiftBroadcastMsg
import proto.ConsumeConfirmMsg
import giftproto.MultiGiftMsg
import proto.UserInteractionEffect
import proto.GiftBagAddMsg

/**
 * IRPCService协议实现类
 * */
class RpcProtocolSender(private var rpcService: IRPCService?) : IProtocolSender {

    companion object {
        /**
         * Timeout handed to setTimeout for every send, alongside a retry count of 2.
         */
        private const val TIME_OUT_REQUEST = 30000L

        /**
         * Service names matched in dispatchPbMessage; the Pb listener drops pushed messages under
         * any other service name.
         */
        private const val SERVICE_NAME_UNICAST = "TurnoverPbUnicast"
        private const val SERVICE_NAME_BROADCAST = "TurnoverPbBroadcast"

        /**
         * Unicast function names, routed to the currency/props update, currency charge and
         * gift-bag-add callbacks.
         */
        private const val FUNC_NAME_PROP = "CurrencyOrPropsUpdate"
        private const val FUNC_NAME_RECHARGE_MESSAGE = "CurrencyCharge"
        private const val FUNC_NAME_GIFT_BAG_ADD = "GiftBagAdd"

        /**
         * Broadcast function names; each maps to exactly one typed callback in dispatchPbMessage,
         * and a name matching none is ignored.
         */
        private const val FUNC_NAME_CONSUME_CONFIRM = "ConsumeConfirm"
        private const val FUNC_NAME_USER_EFFECT = "InteractionEffect"
        private const val FUNC_NAME_USED = "PropUsed"
        private const val FUNC_NAME_USED_MULTIPLE = "PropUsedMultiple"
        private const val FUNC_NAME_COMBO_FINISH = "PropComboFinish"
    }

    /**
     * Results come back only through callback, from inside the service's RPC callbacks. If
     * rpcService is null, the request is logged and the method returns without ever calling back.
     */
    override fun <T : MessageNano?> send(
        requestContext: String, traceId: String?, serviceName: String,
        funcName: String, protoData: MessageNano, logInfo: Map<String, String>,
        callback: IProtocolCallback<T>
    ) {
        DbLogger.i(
            "ProtocolDataSender",
            "request:${requestContext} ${serviceName} ${funcName}"
        )
        // The request protobuf is serialized here and logInfo becomes the request headers. The RPC
        // is built with two retries and the shared timeout.
        val param = RPCParam.Builder(serviceName)
            .setContext(requestContext)
            .setFuncName(funcName)
            .setHeaders(logInfo)
            .setProtoData(MessageNano.toByteArray(protoData))
            .setRetryTimes(2)
            .setTimeout(TIME_OUT_REQUEST)
            .build()
        rpcService?.rpc(
            param,
            object : IRPCService.IRPCSuccess {
                override fun onCallback(callId: Long, id: ServiceId, message: Message) {
                    try {
                        // callback.get() must supply a message instance to parse into. A missing
                        // body parses as zero bytes, which leaves that instance at its defaults.
                        // Any exception thrown here, or while building the result, goes to the
                        // catch block instead of onProtocolSuccess.
                        val mergeFrom = MessageNano.mergeFrom(callback.get()!!, message.body?.data ?: byteArrayOf())
                        // The response status comes from headers. x-ResCode is parsed as an int
                        // and defaults to 0 when absent; x-ResMsg and x-ResTips default to empty.
                        // For headers {x-ResCode=1001}, the result carries 1001, "" and "". The
                        // last argument is the raw body size, 0 when there is no body.
                        val storeService = ProtocolResult(
                            id.serviceName,
                            id.functionName,
                            message.context,
                            message.traceId,
                            message.headers,
                            message.headers.get("x-ResCode")?.toInt() ?: 0,
                            message.headers.get("x-ResMsg") ?: "",
                            message.headers.get("x-ResTips") ?: "",
                            mergeFrom, message.body?.data?.size ?: 0
                        )
                        DbLogger.i(
                            "ProtocolDataSender",
                            "response:${requestContext} onProtocolSuccess \n${message.headers}"
                        )
                        callback.onProtocolSuccess(storeService)
                    } catch (e: Exception) {
                        // A parse failure is reported with the local code 8888 and "parse fail".
                        // It still carries the server's header status, so both the local code and
                        // the server status reach the caller.
                        val exp = ProtocolError(
                            id.serviceName,
                            id.functionName,
                            message.context,
                            message.traceId,
                            message.headers,
                            8888,
                            "parse fail",
                            message.headers.get("x-ResCode")?.toInt() ?: 0,
                            message.headers.get("x-ResMsg") ?: "",
                            message.headers.get("x-ResTips") ?: ""
                        )
                        // The caller is notified before the error is logged, and receives the
                        // caught exception as the cause.
                        callback.onProtocolFail(exp, e)
                        DbLogger.e(
                            "ProtocolDataSender",
                            "response:${requestContext} onProtocolSuccess fail \n${exp}"
                        )
                    }
                }
            },
            object : IRPCService.IRPCFailed {
                override fun onCallback(
                    callId: Long, id: ServiceId, code: Code,
                    message: Message
                ) {
                    // Transport failures use the service's Code value and description as the error
                    // code. They carry the same header-derived status fields, with the same
                    // defaults, as a success.
                    val exp = ProtocolError(
                        id.serviceName,
                        id.functionName,
                        message.context, message.traceId,
                        message.headers, code.value, code.desc,
                        message.headers.get("x-ResCode")?.toInt() ?: 0,
                        message.headers.get("x-ResMsg") ?: "",
                        message.headers.get("x-ResTips") ?: ""
                    )
                    // The exception's message is the code description, or empty when it has none.
                    callback.onProtocolFail(exp, Exception(code.desc ?: ""))
                    DbLogger.e(
                        "ProtocolDataSender",
                        "response:${requestContext} onProtocolFail fail \n${exp}"
                    )
                }
            }
        )
    }

    /**
     * Each call registers a separate adapter with the service. Unicast and digit-group messages
     * both go through dispatchMessage unchanged.
     */
    override fun addMessageListener(listener: ProtocolMessageListener?) {
        rpcService?.addMessageListener(object : IRPCService.MessageListener {
            override fun onRecv(id: ServiceId?, message: Message?) {
                dispatchMessage(listener, id, message)
            }

            override fun onRecv(id: ServiceId?, group: DigitGroup?, message: Message?) {
                dispatchMessage(listener, id, message)
            }

            // Messages addressed to a named string group never reach this listener.
            override fun onRecv(id: ServiceId?, groupName: String?, message: Message?) {
                //未实现
            }

        })
    }

    /**
     * Registered like the raw listener above, but messages are decoded into typed protobufs by
     * dispatchPbMessage. String-group messages are likewise dropped.
     */
    override fun addMessageListener(listener: ProtocolPbListener?) {
        rpcService?.addMessageListener(object : IRPCService.MessageListener {
            override fun onRecv(id: ServiceId?, message: Message?) {
                dispatchPbMessage(listener, id, message)
            }

            override fun onRecv(id: ServiceId?, group: DigitGroup?, message: Message?) {
                dispatchPbMessage(listener, id, message)
            }

            override fun onRecv(id: ServiceId?, groupName: String?, message: Message?) {
            }

        })
    }

    override fun subscribeDigitGroups(
        params: List<DigitGroup>,
        success: ISubSuccess?,
        failed: ISubFailed?
    ) {
        // Each DigitGroup entry becomes one DigitGroup of its groupType and groupId, in the same
        // order. An empty list is passed through as an empty subscription.
        val groups = ArrayList<DigitGroup>()
        params.forEach {
            groups.add(DigitGroup(it.type, it.id))
        }
        // The service's Code is flattened into its value and description before the caller's
        // failure callback sees it. A null success or failure callback simply swallows that
        // outcome.
        rpcService?.subscribeDigitGroups(
            groups,
            object : IRPCService.ISubSuccess {
                override fun onCallback(callId: Long, desc: String?) {
                    success?.onCallback(callId, desc)
                }
            },
            object : IRPCService.ISubFailed {
                override fun onCallback(callId: Long, codeId: Code, desc: String?) {
                    failed?.onCallback(callId, codeId.value, codeId.desc, desc)
                }
            }
        )
    }

    /**
     * String group names are passed through unchanged, with callbacks adapted the same way as for
     * digit groups.
     */
    override fun subscribeStrGroups(
        params: List<String>,
        success: ISubSuccess?,
        failed: ISubFailed?
    ) {
        rpcService?.subscribeStrGroups(
            params,
            object : IRPCService.ISubSuccess {
                override fun onCallback(callId: Long, desc: String?) {
                    success?.onCallback(callId, desc)
                }
            },
            object : IRPCService.ISubFailed {
                override fun onCallback(callId: Long, codeId: Code, desc: String?) {
                    failed?.onCallback(callId, codeId.value, codeId.desc, desc)
                }
            }
        )
    }

    override fun unsubscribeDigitGroups(
        params: List<DigitGroup>,
        success: ISubSuccess?,
        failed: ISubFailed?
    ) {
        // Groups are copied into new DigitGroup objects with the same type and id, in the same
        // order, as in subscribeDigitGroups.
        val groups = ArrayList<DigitGroup>()
        params.forEach {
            groups.add(DigitGroup(it.type, it.id))
        }
        rpcService?.unsubscribeDigitGroups(
            groups,
            object : IRPCService.ISubSuccess {
                override fun onCallback(callId: Long, desc: String?) {
                    success?.onCallback(callId, desc)
                }
            },
            object : IRPCService.ISubFailed {
                override fun onCallback(callId: Long, codeId: Code, desc: String?) {
                    failed?.onCallback(callId, codeId.value, codeId.desc, desc)
                }
            }
        )
    }

    override fun unsubscribeStrGroups(
        params: List<String>,
        success: ISubSuccess?,
        failed: ISubFailed?
    ) {
        // Mirrors subscribeStrGroups and passes the names unchanged.
        rpcService?.unsubscribeStrGroups(
            params,
            object : IRPCService.ISubSuccess {
                override fun onCallback(callId: Long, desc: String?) {
                    success?.onCallback(callId, desc)
                }
            },
            object : IRPCService.ISubFailed {
                override fun onCallback(callId: Long, codeId: Code, desc: String?) {
                    failed?.onCallback(callId, codeId.value, codeId.desc, desc)
                }
            }
        )
    }

    private fun dispatchMessage(
        listener: ProtocolMessageListener?,
        id: ServiceId?, message: Message?
    ) {
        // A missing id, message or listener drops the message silently.
        if (id == null || message == null || listener == null) {
            return
        }
        // Body bytes are passed raw and undecoded, with the same header-derived status defaults as
        // a send response.
        val exp = ProtocolMessage(
            id.serviceName,
            id.functionName,
            message.context,
            message.traceId,
            message.headers,
            message.headers.get("x-ResCode")?.toInt() ?: 0,
            message.headers.get("x-ResMsg") ?: "",
            message.headers.get("x-ResTips") ?: "",
            message.body.data
        )
        listener.onRecv(exp)
    }

    private fun dispatchPbMessage(
        listener: ProtocolPbListener?,
        id: ServiceId?, message: Message?
    ) {
        // Unlike dispatchMessage, a null listener does not return here. Each listener?. call then
        // skips evaluating its argument, so nothing is parsed.
        if (id == null || message == null) {
            return
        }
        // Routing is by service name, then by function name, and unmatched pairs fall through both
        // when blocks without effect. For example, TurnoverPbBroadcast with PropUsed decodes a
        // GiftBroadcastMsg and calls onUsed.
        when (id.serviceName) {
            SERVICE_NAME_UNICAST -> {
                when (id.functionName) {
                    // Each branch parses the body into a newly created message of the type that
                    // function carries, then hands it to the matching listener method.
                    FUNC_NAME_PROP -> {
                        listener?.onCurrencyOrPropsUpdate(
                            MessageNano.mergeFrom(
                                CurrencyOrPropsUpdateMsg(),
                                message.body.data
                            )
                        )
                    }
                    FUNC_NAME_RECHARGE_MESSAGE -> {
                        listener?.onCurrencyCharge(
                            MessageNano.mergeFrom(
                                CurrencyChargeMessage(),
                                message.body.data
                            )
                        )
                    }
                    FUNC_NAME_GIFT_BAG_ADD -> {
                        listener?.onGiftBagAdd(
                            MessageNano.mergeFrom(
                                GiftBagAddMsg(),
                                message.body.data
                            )
                        )
                    }

                }
            }
            // Broadcast functions cover consume confirmations, interaction effects, single and
            // multiple prop uses, and combo finish events.
            SERVICE_NAME_BROADCAST -> {
                when (id.functionName) {
                    FUNC_NAME_CONSUME_CONFIRM -> {
                        listener?.onConsumeConfirm(
                            MessageNano.mergeFrom(
                                ConsumeConfirmMsg(),
                                message.body.data
                            )
                        )
                    }
                    FUNC_NAME_USER_EFFECT -> {
                        listener?.onUserInteractionEffect(
                            MessageNano.mergeFrom(
                                UserInteractionEffect(),
                                message.body.data
                            )
                        )
                    }
                    FUNC_NAME_USED -> {
                        listener?.onUsed(
                            MessageNano.mergeFrom(
                                GiftBroadcastMsg(),
                                message.body.data
                            )
                        )
                    }
                    // The multiple-use variant decodes a MultiGiftMsg, whereas the single-use
                    // variant decodes a GiftBroadcastMsg.
                    FUNC_NAME_USED_MULTIPLE -> {
                        listener?.onUsedMultiple(
                            MessageNano.mergeFrom(
                                MultiGiftMsg(),
                                message.body.data
                            )
                        )
                    }
                    FUNC_NAME_COMBO_FINISH -> {
                        listener?.onPropComboFinish(
                            MessageNano.mergeFrom(
                                ComboFinishEvent(),
                                message.body.data
                            )
                        )
                    }
                }
            }

        }
    }
}
