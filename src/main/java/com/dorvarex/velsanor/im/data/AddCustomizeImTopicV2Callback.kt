/*
 * Adapts the add-custom-IM-topic RPC callback to one (code, message) lambda, which is invoked once
 * per outcome before logging. On failure the lambda gets the service error's code and description.
 * On success it gets the code and message from the response body.
 */
package com.dorvarex.velsanor.im.data

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.FindYouYrpcNotice
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

/**
 * <p> 添加自定义IM话题的Callback </p>
 *
 */
class AddCustomizeImTopicV2Callback(val callback: (code: Int, message: String) -> Unit) :
    VelsaNorRpcService.CallBack<FindYouYrpcNotice.AddNewImTopicV2Resp> {

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        callback.invoke(errorCode.code, errorCode.description)
        Log2.info("ChatRepository", "addCustomizeImTopicV2 fail:$errorCode $e")
    }

    override fun onMessageSuccess(response: MessageResponse<FindYouYrpcNotice.AddNewImTopicV2Resp>) {
        callback.invoke(response.message.code, response.message.message)
        Log2.info("ChatRepository", "addCustomizeImTopicV2 success ${response.message}")
    }

    /**
     * Returns a new empty response instance on each call, so no instance is shared between calls.
     */
    override fun get(): FindYouYrpcNotice.AddNewImTopicV2Resp {
        return FindYouYrpcNotice.AddNewImTopicV2Resp()
    }
}
