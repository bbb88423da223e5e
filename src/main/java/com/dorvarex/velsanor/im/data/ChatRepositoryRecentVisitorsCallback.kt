/*
 * Delivers the recent-visitors V2 response to an optional callback. A transport failure yields
 * null, while any reply is passed on unchanged, whatever its code.
 */
package com.dorvarex.velsanor.im.data

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class ChatRepositoryRecentVisitorsCallback(
    val callback: ((VelsanorUser.GetRecentVisitorsV2Resp?) -> Unit)?
) : VelsaNorRpcService.CallBack<VelsanorUser.GetRecentVisitorsV2Resp> {

    override fun get(): VelsanorUser.GetRecentVisitorsV2Resp {
        return VelsanorUser.GetRecentVisitorsV2Resp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, exception: Exception?) {
        Log2.info(
            "ChatRepository",
            "clearRecentVisitors onError [errorCode : ${errorCode.code} - ${errorCode.description}]$exception"
        )
        callback?.run {
            this.invoke(null)
        }
    }

    override fun onMessageSuccess(response: MessageResponse<VelsanorUser.GetRecentVisitorsV2Resp>) {
        // The log labels the reply Success only for code 0 and records how many visitors it
        // carries.
        Log2.info(
            "ChatRepository",
            "clearRecentVisitors ${if (response.message.code == 0) "Success " else "onError"}" +
                    "code : ${response.message.code} -  ${response.message.userVisitors.size}]"
        )
        // Non-zero codes still reach the callback, so the caller must check code itself to tell an
        // error reply from an empty result.
        callback?.run {
            this.invoke(response.message)
        }
    }
}
