/*
 * Bridges a callback-style RPC for male quick-reply data into a suspended coroutine. Every outcome
 * resumes the held continuation exactly once: with the response on success, or with null
 * otherwise. The awaiting caller therefore only has to check for null.
 */
package com.dorvarex.velsanor.im.data

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorRevenue.QueryMaleQuickReplyDataResp
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import tv.athena.service.api.ServiceFailResult

class MaleQuickReplyCallback(private val continuation: Continuation<QueryMaleQuickReplyDataResp?>) : VelsaNorRpcService.CallBack<QueryMaleQuickReplyDataResp> {
    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Log2.error("ChatRepository", "queryMaleQuickReplyData fail,errorCode = $errorCode,ex = $e")
        continuation.resume(null)
    }

    override fun onMessageSuccess(response: MessageResponse<QueryMaleQuickReplyDataResp>) {
        Log2.info("UserResponseCheckTimer", "queryMaleQuickReplyData onMessageSuccess,result = ${response.message}")
        // A missing message and any nonzero code both count as failure. For example, code 3
        // resumes with null rather than with the response.
        if (response.message?.code == 0) {
            continuation.resume(response.message)
        } else {
            continuation.resume(null)
        }
    }

    override fun get(): QueryMaleQuickReplyDataResp = QueryMaleQuickReplyDataResp()
}
