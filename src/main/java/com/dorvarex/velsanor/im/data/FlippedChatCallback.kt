/*
 * Picks one user's entry, keyed by targetUid, out of the flipped chat map response and passes it
 * to the optional callback. The callback gets null on a failed call, on a non-zero code, or when
 * the map holds no entry for that uid.
 */
package com.dorvarex.velsanor.im.data

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.FindYouPrivilege
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class FlippedChatCallback(
    private val callback: ((FindYouPrivilege.FlippedChat?) -> Unit)?,
    val targetUid: Long
) : VelsaNorRpcService.CallBack<FindYouPrivilege.GetFlippedChatMapResp> {
    override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
        Log2.error("ChatRepository", "getFlippedChatMap fail,errorCode = $errorCode,ex = $ex")
        callback?.invoke(null)
    }

    override fun onMessageSuccess(response: MessageResponse<FindYouPrivilege.GetFlippedChatMapResp>) {
        val result = response.message
        Log2.info("ChatRepository", "getFlippedChatMap onMessageSuccess,result = $result")
        if (result.code == 0) {
            // This is a map lookup by targetUid, so a missing key yields null.
            callback?.invoke(result?.flippedChatMap?.get(targetUid))
        } else {
            callback?.invoke(null)
        }
    }

    override fun get(): FindYouPrivilege.GetFlippedChatMapResp {
        return FindYouPrivilege.GetFlippedChatMapResp()
    }

}
