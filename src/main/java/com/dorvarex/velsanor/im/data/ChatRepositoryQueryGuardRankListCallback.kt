/*
 * Converts a guard rank list result into a callback taking a success flag, the items, a message
 * and an enableNew flag. A transport failure yields false, an empty list, the failure description
 * and false. A received response succeeds only with code 0.
 */
package com.dorvarex.velsanor.im.data

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.relation.nano.Guard
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class ChatRepositoryQueryGuardRankListCallback(
    private val callback: (Boolean, ArrayList<Guard.GuardRankListItem>, String, Boolean) -> Unit
) :
    VelsaNorRpcService.CallBack<Guard.QueryGuardRankListResp> {

    override fun get(): Guard.QueryGuardRankListResp {
        return Guard.QueryGuardRankListResp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Log2.info("ChatRepository", "queryGuardRankList fail $errorCode")
        callback.invoke(false, arrayListOf(), errorCode.description, false)
    }

    override fun onMessageSuccess(response: MessageResponse<Guard.QueryGuardRankListResp>) {
        val code = response.message?.code ?: -1
        val message = response.message?.message ?: ""
        val enableNewVersion = response.message?.enableNew.isTrue()
        // toCollection copies the items into a new ArrayList. A missing message or items array
        // leaves null here, which the next line replaces with an empty list, while code falls back
        // to -1.
        val result = response.message?.items?.toCollection(ArrayList<Guard.GuardRankListItem>())
        val data = result ?: arrayListOf()
        Log2.info("ChatRepository", "queryGuardRankList success $code ${response.message}")
        callback.invoke(code == 0, data as ArrayList<Guard.GuardRankListItem>, message, enableNewVersion)
    }
}
