/*
 * Adapts the recommended-call RPC result to a callback taking a success flag, an item list and a
 * message. The callback is invoked once per outcome and always receives a non-null list, which is
 * empty on transport failure.
 */
package com.dorvarex.velsanor.im.data

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorLiveplay.QueryRecommendCallResp
import com.velsanor.proto.nano.VelsanorLiveplay.RecommendCallItem
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class RecommendCallCallback(private val callback: (isSuccess: Boolean, list: ArrayList<RecommendCallItem>, message: String?) -> Unit) : VelsaNorRpcService.CallBack<QueryRecommendCallResp> {
    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Log2.info("ChatRepository", "queryRecommendCall fail $errorCode")
        callback.invoke(false, arrayListOf(), errorCode.description)
    }

    override fun onMessageSuccess(response: MessageResponse<QueryRecommendCallResp>) {
        // When the message is absent, the code defaults to -1, so success is false. The message
        // then falls back to the empty string and the items to an empty list.
        val code = response.message?.code ?: -1
        val message = response.message?.message ?: ""
        val itemList = response.message?.items?.toMutableList() ?: arrayListOf()
        Log2.info("ChatRepository", "queryRecommendCall success ${code} ${response.message}")
        callback.invoke(code == 0, itemList as ArrayList<RecommendCallItem>, message)
    }

    override fun get(): QueryRecommendCallResp = QueryRecommendCallResp()
}
