/*
 * Handles the reply to an intercept status query by passing the response's code, whatever its
 * value, to callback. On transport failure it only logs, so callback is not called on that path
 * and callers waiting on it get no signal.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.imdock.nano.Imdock
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import app.core.MessageResponse
import app.log2.Log2
import tv.athena.service.api.ServiceFailResult

class QueryImInterceptStatusCallback(
    val callback: (Int) -> Unit
) : VelsaNorRpcService.CallBack<Imdock.QueryImInterceptStatusResp> {
    override fun get(): Imdock.QueryImInterceptStatusResp {
        return Imdock.QueryImInterceptStatusResp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, msg: Exception?) {
        Log2.info(
            "ChatRepository",
            "queryImInterceptStatusReq fail:$errorCode $msg"
        )
    }

    override fun onMessageSuccess(response: MessageResponse<Imdock.QueryImInterceptStatusResp>) {
        Log2.info(
            "ChatRepository",
            "queryImInterceptStatusReq success:${response.message}"
        )
        // No check of the code is made here; interpreting it is left to callback.
        callback.invoke(response.message.code)
    }
}
