/*
 * Reports the guard relation query to a Kotlin callback as a success flag, the whole response and
 * its message. A transport failure passes false, null and the failure description. A received
 * response is passed through unchanged.
 */
package com.dorvarex.velsanor.im.data

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.relation.nano.Guard
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class ChatRepositoryQueryGuardRelationCallback(
    private val callback: (Boolean, Guard.QueryGuardRelationResp?, String) -> Unit
) :
    VelsaNorRpcService.CallBack<Guard.QueryGuardRelationResp> {

    override fun get(): Guard.QueryGuardRelationResp {
        return Guard.QueryGuardRelationResp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Log2.info("ChatRepository", "queryGuardRelation fail $errorCode")
        callback.invoke(false, null, errorCode.description)
    }

    override fun onMessageSuccess(response: MessageResponse<Guard.QueryGuardRelationResp>) {
        // If the message is missing, code falls back to -1, so the callback gets false together
        // with a null response.
        val code = response.message?.code ?: -1
        val message = response.message?.message ?: ""
        Log2.info("ChatRepository", "queryGuardRelation success $code ${response.message}")
        callback.invoke(code == 0, response.message, message)
    }
}
