/*
 * Reports the miss-you day count from the QueryMissYou RPC to a required lambda, using -1 for any
 * failure.
 */
package com.dorvarex.velsanor.im.data

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class GetMissYouDayCallback(
    private val callback: (Int) -> Unit
) : VelsaNorRpcService.CallBack<VelsanorNotice.QueryMissYouResp> {
    override fun get() = VelsanorNotice.QueryMissYouResp()

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Log2.error("ChatRepository", "queryMissYou fail,errorCode = $errorCode,ex = $e")
        callback(-1)
    }

    override fun onMessageSuccess(response: MessageResponse<VelsanorNotice.QueryMissYouResp>) {
        val result = response.message
        Log2.info("ChatRepository", "queryMissYou onMessageSuccess,result = $result")

        // A null message or a nonzero code yields -1; code 0 with missDays 3 passes 3. Callers
        // must therefore tell -1 apart from zero days.
        if (result != null && result.code == 0) {
            callback(result.missDays)
        } else {
            callback(-1)
        }
    }

}
