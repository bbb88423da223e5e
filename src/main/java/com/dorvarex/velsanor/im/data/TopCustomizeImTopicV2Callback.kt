/*
 * Turns the reply to pinning a custom topic into a single Boolean and asks topic lists to reload.
 * The RPC service takes an empty response from get(), then calls one of the two handlers, and each
 * handler calls callback once.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.FindYouYrpcNotice
import com.dorvarex.velsanor.im.event.TopicRefreshEvent
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import app.core.MessageResponse
import app.log2.Log2
import tv.athena.core.sly.Sly
import tv.athena.service.api.ServiceFailResult

/**
 * 置顶自定义话题V2
 */
class TopCustomizeImTopicV2Callback(
    val callback: (isSuccess: Boolean) -> Unit
) : VelsaNorRpcService.CallBack<FindYouYrpcNotice.TopImTopicV2Resp> {

    override fun onMessageSuccess(response: MessageResponse<FindYouYrpcNotice.TopImTopicV2Resp>) {
        // Any nonzero code is passed on as false, but the refresh event below is still posted on
        // every success reply.
        callback.invoke(response.message.code == 0)
        //通知刷新话题列表
        Sly.post(TopicRefreshEvent())
        Log2.info("ChatRepository", "topCustomizeImTopicV2 success:${response.message}")
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Log2.info("ChatRepository", "topCustomizeImTopicV2 fail:$errorCode $e")
        // On a transport failure no refresh event is posted.
        callback.invoke(false)
    }

    override fun get(): FindYouYrpcNotice.TopImTopicV2Resp = FindYouYrpcNotice.TopImTopicV2Resp()

}
