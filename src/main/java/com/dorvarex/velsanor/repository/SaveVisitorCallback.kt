/*
 * Handles the save-visitor reply by logging only. Neither path notifies a caller or changes
 * repository state, so from the caller's side the request gets no answer.
 */
package com.dorvarex.velsanor.repository

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class SaveVisitorCallback : VelsaNorRpcService.CallBack<VelsanorUser.SaveVisitorResp> {
    override fun get() = VelsanorUser.SaveVisitorResp()

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Log2.info(UserRepository.TAG, "saveVisitorReq onError [errorCode : ${errorCode.code} - ${errorCode.description}]${e}")
    }

    override fun onMessageSuccess(response: MessageResponse<VelsanorUser.SaveVisitorResp>) {
        // The log shows Success only for code 0; any other code is logged as onError, together
        // with the server message.
        Log2.info(UserRepository.TAG, "saveVisitorReq ${if (response.message.code == 0) "Success " else "onError"}code : ${response.message.code} -  ${response.message.message}]")
    }
}
