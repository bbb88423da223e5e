/*
 * Fetches recent-visitor tips and hands the callback either the full response or null. Null stands
 * for a transport failure or for a reply whose code is not 0, so callers cannot tell those two
 * cases apart.
 */
package com.dorvarex.velsanor.im.data

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class ChatRepositoryRecentVisitorsTipsCallback(
    private val callback: ((VelsanorUser.GetRecentVisitorsTipsResp?) -> Unit)?,
) : VelsaNorRpcService.CallBack<VelsanorUser.GetRecentVisitorsTipsResp> {
    override fun get(): VelsanorUser.GetRecentVisitorsTipsResp {
        return VelsanorUser.GetRecentVisitorsTipsResp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, exception: Exception?) {
        Log2.info(
            "ChatRepository",
            "getRecentVisitorsTipsReq ${errorCode.code}, ${errorCode.description},\n $exception"
        )
        callback?.invoke(null)
    }

    override fun onMessageSuccess(response: MessageResponse<VelsanorUser.GetRecentVisitorsTipsResp>) {
        Log2.info("ChatRepository", "getRecentVisitorsTipsReq ${response.message}")
        val res = response.message
        // Only code 0 passes the response through. For example, code 0 delivers res, while code 5
        // delivers null just as a network failure does.
        if (res.code == 0) {
            callback?.invoke(res)
        } else {
            callback?.invoke(null)
        }
    }

}
