/*
 * Bridges the intimate-space missions RPC into a coroutine by resuming the given Continuation. The
 * suspended caller gets the response on success, or null on a nonzero result or a transport error.
 */
package com.dorvarex.velsanor.im.data

import app.core.MessageResponse
import app.log2.Log2
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.yy.spf.proto.nano.SpfMission
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import tv.athena.service.api.ServiceFailResult

class GetIntimateSpaceMissionsCallback(
    private val continuation: Continuation<SpfMission.GetIntimateSpaceMissionsResp?>
) : VelsaNorRpcService.CallBack<SpfMission.GetIntimateSpaceMissionsResp> {
    override fun onMessageSuccess(response: MessageResponse<SpfMission.GetIntimateSpaceMissionsResp>) {
        Log2.info(
            "ChatBusinessViewModel",
            "getIntimateSpaceMissions success, result = ${response.message}"
        )
        // The check is on the MessageResponse resultCode rather than on fields of the message
        // itself.
        if (response.resultCode == 0) {
            continuation.resume(response.message)
        } else {
            continuation.resume(null)
        }
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Log2.error(
            "ChatBusinessViewModel",
            "getIntimateSpaceMissions error: $errorCode,msg = $e"
        )
        // Resuming with null lets the caller treat transport errors the same way as a nonzero
        // result.
        continuation.resume(null)
    }

    override fun get() = SpfMission.GetIntimateSpaceMissionsResp()
}
