/*
 * Decides whether group chat entry is available by checking the gameplay and activity details for
 * any entry of type 2. The callback is required and always receives a boolean: false on a failed
 * call, otherwise the result of that check.
 */
package com.dorvarex.velsanor.im.data

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class GroupChatEnterCallback(private val callback: ((isEnter: Boolean) -> Unit)) : VelsaNorRpcService.CallBack<VelsanorLiveplay.QueryGameplayAndActivityDetailResp> {
    override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
        callback.invoke(false)
        Log2.info("ChatRepository", "getGroupChatEnter fail $errorCode")
    }

    override fun onMessageSuccess(response: MessageResponse<VelsanorLiveplay.QueryGameplayAndActivityDetailResp>) {
        val result = response.message?.code
        // A null message or null details becomes an empty list, which gives false.
        val data = response.message?.details?.toCollection(ArrayList<VelsanorLiveplay.GameplayAndActivityDetail>())
            ?: arrayListOf()
        var isEnter =
            data.firstOrNull { it.type == 2 } != null
        callback.invoke(isEnter)
        Log2.info("ChatRepository", "getGroupChatEnter success $result ${response.message} hasEnter：$isEnter")
    }

    override fun get(): VelsanorLiveplay.QueryGameplayAndActivityDetailResp {
        return VelsanorLiveplay.QueryGameplayAndActivityDetailResp()
    }
}
