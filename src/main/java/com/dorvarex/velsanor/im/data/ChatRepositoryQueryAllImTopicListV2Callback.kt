/*
 * Publishes the all-IM-topic-list result through ChatRepository.allImTopListData. Every path posts
 * exactly one value. When the code is 0 and topicWrapper is non-empty, that wrapper is posted.
 * Otherwise, including on transport failure, an empty HashMap is posted, so observers get an empty
 * map rather than nothing.
 */
package com.dorvarex.velsanor.im.data

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.FindYouYrpcNotice
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class ChatRepositoryQueryAllImTopicListV2Callback :
    VelsaNorRpcService.CallBack<FindYouYrpcNotice.QueryImTopicListV2Resp> {

    override fun get(): FindYouYrpcNotice.QueryImTopicListV2Resp {
        return FindYouYrpcNotice.QueryImTopicListV2Resp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Log2.info("ChatRepository", "queryAllImTopicListV2 fail:$errorCode $e")
        ChatRepository.allImTopListData.postValue(HashMap())
    }

    override fun onMessageSuccess(response: MessageResponse<FindYouYrpcNotice.QueryImTopicListV2Resp>) {
        if (response.message.code == 0) {
            if (response.message.topicWrapper.isNullOrEmpty()) {
                ChatRepository.allImTopListData.postValue(HashMap())
            } else {
                ChatRepository.allImTopListData.postValue(response.message.topicWrapper)
            }
        } else {
            ChatRepository.allImTopListData.postValue(HashMap())
        }
        // The log runs after posting, and the safe call prints null for the size when topicWrapper
        // is absent.
        Log2.info("ChatRepository", "queryAllImTopicListV2 success ${response.message.code} Topic size：${response.message.topicWrapper?.size}")
    }

}
