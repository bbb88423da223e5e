/*
 * Handles the freeze-IM-user RPC by logging only: info with the response on success, error with
 * code and exception on failure. The caller receives no result either way.
 */
package com.dorvarex.velsanor.im.data

import app.core.MessageResponse
import app.log2.Log2
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.yy.spf.proto.nano.SpfImdock
import tv.athena.service.api.ServiceFailResult

class FreezeImUserRequestCallback :
    VelsaNorRpcService.CallBack<SpfImdock.freezeImUserResp> {
    override fun onMessageSuccess(response: MessageResponse<SpfImdock.freezeImUserResp>) {
        Log2.info("ChatRepository", "freezeImUserRequest() onMessageSuccess,result = ${response.message}")
    }

    /**
     * Returns a new empty response instance on each call.
     */
    override fun get(): SpfImdock.freezeImUserResp {
        return SpfImdock.freezeImUserResp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Log2.error("ChatRepository", "freezeImUserRequest() fail,errorCode = $errorCode,ex = $e")
    }
}
