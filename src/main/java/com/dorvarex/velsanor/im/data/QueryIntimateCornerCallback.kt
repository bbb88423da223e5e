/*
 * Bridges an intimate corner RPC to a suspending caller by resuming the given continuation. It
 * resumes with the response message when the MessageResponse's resultCode is 0, and with null on a
 * non-zero resultCode or a transport failure. Each path resumes once.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.FindYouPrivilege
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import app.core.MessageResponse
import app.log2.Log2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import tv.athena.service.api.ServiceFailResult

class QueryIntimateCornerCallback(
    private val continuation: Continuation<FindYouPrivilege.QueryIntimateCornerResp?>
) : VelsaNorRpcService.CallBack<FindYouPrivilege.QueryIntimateCornerResp> {

    override fun get(): FindYouPrivilege.QueryIntimateCornerResp {
        return FindYouPrivilege.QueryIntimateCornerResp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, msg: Exception?) {
        Log2.error(
            "ChatBusinessViewModel",
            "queryIntimateCorner error: ${errorCode},msg = $msg"
        )
        continuation.resume(null)
    }

    override fun onMessageSuccess(response: MessageResponse<FindYouPrivilege.QueryIntimateCornerResp>) {
        response.message.let {
            Log2.info(
                "ChatBusinessViewModel",
                "queryIntimateCorner success, result = $it"
            )
            // The check uses the wrapper's resultCode rather than a code field inside the message,
            // unlike the other callbacks here.
            if (response.resultCode == 0) {
                continuation.resume(response.message)
            } else {
                continuation.resume(null)
            }
        }
    }
}
