package com.dorvarex.velsanor.service.request

import app.core.MessageResponse
import com.google.protobuf.nano.MessageNano
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult

/**
 * A callback that only wants the reply or why there is none. The reply class is the type
 * argument the subclass gives, e.g. `RpcCallback<GetUserInfosResp>()`.
 */
abstract class RpcCallback<T : MessageNano> : IMessageCallback<T> {

    abstract fun onSuccess(resp: T?)

    /** [msg] is the failure's description, [reason] its code. */
    abstract fun onFail(msg: String?, reason: Int)

    override fun get(): T = ResponseTypes.newInstance(this, RpcCallback::class.java)

    override fun onMessageSuccess(response: MessageResponse<T>) {
        onSuccess(response.message)
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        onFail(errorCode.description, errorCode.code)
    }
}
