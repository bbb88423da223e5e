/*
 * Turns the delete-custom-IM-topic RPC result into a Boolean for the caller. It gives false on
 * failure, and on success true only when the response code is 0. A successful response also posts
 * a TopicRefreshEvent on the Sly bus.
 */
package com.dorvarex.velsanor.im.data

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.FindYouYrpcNotice
import com.dorvarex.velsanor.im.event.TopicRefreshEvent
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.core.sly.Sly
import tv.athena.service.api.ServiceFailResult

class DelCustomizeImTopicV2Callback(val callback: (Boolean) -> Unit) : VelsaNorRpcService.CallBack<FindYouYrpcNotice.DelImTopicV2Resp> {
    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Log2.info("ChatRepository", "delCustomizeImTopicV1 fail:$errorCode $e")
        callback.invoke(false)
    }

    override fun onMessageSuccess(response: MessageResponse<FindYouYrpcNotice.DelImTopicV2Resp>) {
        callback.invoke(response.message.code == 0)
        // The refresh event is posted on every success callback, including when a nonzero code
        // made the caller receive false.
        Sly.post(TopicRefreshEvent())
        Log2.info("ChatRepository", "delCustomizeImTopicV1 success:${response.message}")
    }

    override fun get(): FindYouYrpcNotice.DelImTopicV2Resp {
        return FindYouYrpcNotice.DelImTopicV2Resp()
    }
}
