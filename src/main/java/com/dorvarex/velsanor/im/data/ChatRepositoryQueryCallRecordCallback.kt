/*
 * Turns the call-record query result into a success flag, an item list and a message for a Kotlin
 * callback. A transport failure reports false, an empty list and the failure description. A
 * received response counts as success only when its code is 0.
 */
package com.dorvarex.velsanor.im.data

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class ChatRepositoryQueryCallRecordCallback(
    private val callback: (Boolean, ArrayList<VelsanorLiveplay.CallRecordItem>, String) -> Unit
) :
    VelsaNorRpcService.CallBack<VelsanorLiveplay.QueryCallRecordResp> {

    override fun get(): VelsanorLiveplay.QueryCallRecordResp {
        return VelsanorLiveplay.QueryCallRecordResp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Log2.info("ChatRepository", "queryCallRecord fail $errorCode")
        callback.invoke(false, arrayListOf(), errorCode.description)
    }

    override fun onMessageSuccess(response: MessageResponse<VelsanorLiveplay.QueryCallRecordResp>) {
        // With a missing message, code falls back to -1, so success is false, and the message
        // falls back to an empty string.
        val code = response.message?.code ?: -1
        val message = response.message?.message ?: ""
        val result: List<VelsanorLiveplay.CallRecordItem>? = response.message?.items?.asList()
        // orEmpty plus the ArrayList copy ensure the callback always gets a non-null list, which
        // is empty when there are no items.
        val data = ArrayList(result.orEmpty())

        Log2.info("ChatRepository", "queryCallRecord success $code ${response.message}")
        callback.invoke(code == 0, data as ArrayList<VelsanorLiveplay.CallRecordItem>, message)
    }

}
