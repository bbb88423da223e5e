package com.lorranex.turnover.protocol

import com.google.protobuf.nano.MessageNano
import com.irpcservice.DigitGroup
import com.lorranex.turnover.protocol.service.IProtocolCallback
import com.lorranex.turnover.protocol.service.ISubFailed
import com.lorranex.turnover.protocol.service.ISubSuccess
import com.lorranex.turnover.protocol.service.ProtocolMessageListener
import com.lorranex.turnover.protocol.service.ProtocolPbListener

/**
 * Carries the turnover protocol over a transport: requests (serviceName/funcName with the encoded
 * request and headers [logInfo]), pushes to the listeners, and group subscriptions.
 */
interface IProtocolSender {
    fun <T : MessageNano?> send(
        requestContext: String, traceId: String?, serviceName: String,
        funcName: String, protoData: MessageNano, logInfo: Map<String, String>,
        callback: IProtocolCallback<T>
    )

    fun addMessageListener(listener: ProtocolMessageListener?)

    fun addMessageListener(listener: ProtocolPbListener?)

    fun subscribeDigitGroups(params: List<DigitGroup>, success: ISubSuccess?, failed: ISubFailed?)

    fun subscribeStrGroups(params: List<String>, success: ISubSuccess?, failed: ISubFailed?)

    fun unsubscribeDigitGroups(params: List<DigitGroup>, success: ISubSuccess?, failed: ISubFailed?)

    fun unsubscribeStrGroups(params: List<String>, success: ISubSuccess?, failed: ISubFailed?)
}
