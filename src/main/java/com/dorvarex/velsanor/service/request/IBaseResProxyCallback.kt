package com.dorvarex.velsanor.service.request

import app.core.MessageResponse
import com.google.protobuf.nano.MessageNano
import com.irpcservice.Code
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult

/**
 * A callback split into reply, error and timeout. The reply class is the type argument the
 * implementation gives, e.g. `object : IBaseResProxyCallback<GetBannerListResp> { ... }`.
 */
interface IBaseResProxyCallback<T : MessageNano> : IMessageCallback<T> {

    fun onResponse(response: T)

    fun onError(code: Int, message: String?)

    /** The call got no answer within its time limit. */
    fun onTimeout()

    override fun get(): T = ResponseTypes.newInstance(this, IBaseResProxyCallback::class.java)

    override fun onMessageSuccess(response: MessageResponse<T>) {
        onResponse(response.message)
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        if (errorCode.code == Code.TIMEOUT) onTimeout() else onError(errorCode.code, errorCode.description)
    }
}
