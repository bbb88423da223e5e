/*
 * Handles the reply to a kiss game rule description query. Callback gets the content string when
 * the response code is 0, and null for a non-zero code or a transport failure. The full response
 * is logged before the code is checked.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.FindYouMission
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import app.core.MessageResponse
import app.log2.Log2
import tv.athena.service.api.ServiceFailResult

class QueryKissGameRuleDescCallback(
    private val callback: ((String?) -> Unit)?
) : VelsaNorRpcService.CallBack<FindYouMission.QueryGameRuleDescResp> {
    override fun get(): FindYouMission.QueryGameRuleDescResp {
        return FindYouMission.QueryGameRuleDescResp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, msg: Exception?) {
        Log2.error(
            "ChatRepository",
            "queryKissGameRuleDesc error : ${errorCode},msg = $msg"
        )
        callback?.invoke(null)
    }

    override fun onMessageSuccess(response: MessageResponse<FindYouMission.QueryGameRuleDescResp>) {
        response.message.let {
            Log2.info(
                "ChatRepository",
                "queryKissGameRuleDesc success , result = $it"
            )
            if (it.code == 0) {
                callback?.invoke(it.content)
            } else {
                // Callers see null on every failure path, whether the server rejected the request
                // or the call never succeeded.
                callback?.invoke(null)
            }
        }
    }
}
