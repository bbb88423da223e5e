/*
 * Handles the reply to a gameplay and activity detail query and reduces every outcome to one
 * optional callback. The callback gets the response object when its code is 0, and null otherwise.
 * Transport failures log the exception with its throwable and also deliver null, so callers must
 * treat null as any kind of failure.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import app.core.MessageResponse
import app.log2.Log2
import tv.athena.service.api.ServiceFailResult

class QueryIMGamesCallback(
    private val callback: ((VelsanorLiveplay.QueryGameplayAndActivityDetailResp?) -> Unit)?
) : VelsaNorRpcService.CallBack<VelsanorLiveplay.QueryGameplayAndActivityDetailResp> {


    override fun get(): VelsanorLiveplay.QueryGameplayAndActivityDetailResp {
        return VelsanorLiveplay.QueryGameplayAndActivityDetailResp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, msg: Exception?) {
        Log2.errorWithThrowable(
            "ChatRepository",
            "queryIMGames.onMessageFail",
            msg
        )
        callback?.invoke(null)
    }

    override fun onMessageSuccess(response: MessageResponse<VelsanorLiveplay.QueryGameplayAndActivityDetailResp>) {
        response.message.let {
            // Only code 0 counts as success; any other code logs the code and message and yields
            // null.
            if (it.code == 0) {
                Log2.info("ChatRepository", "queryIMGames response = ${response.message}")
                callback?.invoke(it)
            } else {
                Log2.error(
                    "ChatRepository",
                    "queryIMGames fail,errorcode:${it.code}, message:${it.message}"
                )
                callback?.invoke(null)
            }
        }
    }
}
