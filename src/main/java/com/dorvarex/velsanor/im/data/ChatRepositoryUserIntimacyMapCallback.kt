/*
 * Bridges the intimacy-map RPC into a suspended coroutine by resuming the continuation stored in
 * holder. Every path resumes with some map: the server map when the code is 0 and the map has
 * entries, and an empty mutable map in all other cases.
 */
package com.dorvarex.velsanor.im.data

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.FindYouRelation
import com.dorvarex.velsanor.service.request.ContinuationHolder
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import kotlin.coroutines.resume
import tv.athena.service.api.ServiceFailResult

class ChatRepositoryUserIntimacyMapCallback(
    private val holder: ContinuationHolder<Map<Long, FindYouRelation.UserIntimacy>>
) : VelsaNorRpcService.CallBack<FindYouRelation.GetUserIntimacyMapResp> {

    override fun get(): FindYouRelation.GetUserIntimacyMapResp {
        return FindYouRelation.GetUserIntimacyMapResp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, exception: Exception?) {
        Log2.error(
            "ChatRepository", "getUserIntimacyMap fail,errorCode = $errorCode,ex = $exception"
        )
        // If the holder's continuation is null, nothing is resumed and the failure appears only in
        // the log.
        holder.continuation?.resume(mutableMapOf())
    }

    override fun onMessageSuccess(response: MessageResponse<FindYouRelation.GetUserIntimacyMapResp>) {
        response.message.let {
            Log2.info("ChatRepository", "getUserIntimacyMap onMessageSuccess,result = $it")
            // A null or empty map is treated like an error, so a reply with code 0 and no entries
            // also resumes with an empty map.
            if (it.code == 0 && !(it.userIntimacyMap.isNullOrEmpty())) {
                holder.continuation?.resume(it.userIntimacyMap)
            } else {
                holder.continuation?.resume(mutableMapOf())
            }
            Unit
        }

    }
}
