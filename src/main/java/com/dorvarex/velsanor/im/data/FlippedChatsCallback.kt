/*
 * Delivers the list of flipped chats to the optional callback when the response code is 0, or an
 * empty list if the array is absent. A non-zero code or a failed call only writes a log entry. The
 * callback never runs unless the code is 0, so callers get no signal for those cases.
 */
package com.dorvarex.velsanor.im.data

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.FindYouPrivilege
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class FlippedChatsCallback(private val callback: ((List<FindYouPrivilege.FlippedChat>) -> Unit)?) : VelsaNorRpcService.CallBack<FindYouPrivilege.GetFlippedChatsResp> {

    override fun onMessageSuccess(response: MessageResponse<FindYouPrivilege.GetFlippedChatsResp>) {
        val result = response.message
        Log2.info("ChatRepository", "getFlippedChats onMessageSuccess,result = $result")
        if (result.code == 0) {
            callback?.invoke(result.flippedChats?.asList() ?: arrayListOf())
        }
    }

    override fun get(): FindYouPrivilege.GetFlippedChatsResp {
        return FindYouPrivilege.GetFlippedChatsResp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
        Log2.error("ChatRepository", "getFlippedChats fail,errorCode = $errorCode,ex = $ex")
    }
}
