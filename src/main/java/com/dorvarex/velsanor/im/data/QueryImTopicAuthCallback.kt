/*
 * Handles the reply to a topic authorization query by handing the whole response message to
 * callback, without checking its code, and then logging it. A transport failure only logs, so
 * callback is not invoked on that path.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import app.core.MessageResponse
import app.log2.Log2
import tv.athena.service.api.ServiceFailResult

class QueryImTopicAuthCallback(
    private val callback:(VelsanorNotice.QueryImTopicAuthResp)->Unit
) : VelsaNorRpcService.CallBack<VelsanorNotice.QueryImTopicAuthResp> {
    override fun get(): VelsanorNotice.QueryImTopicAuthResp {
        return VelsanorNotice.QueryImTopicAuthResp()
    }

    override fun onMessageSuccess(response: MessageResponse<VelsanorNotice.QueryImTopicAuthResp>) {
        // Callback runs before the log line, so an exception thrown from it skips the log.
        callback.invoke(response.message)
        Log2.info(
            "ChatRepository",
            "queryImTopicAuth success ${response.message}"
        )
    }

    override fun onMessageFail(errorCode: ServiceFailResult, msg: Exception?) {
        Log2.info(
            "ChatRepository",
            "queryImTopicAuth fail:$errorCode $msg"
        )
    }
}
