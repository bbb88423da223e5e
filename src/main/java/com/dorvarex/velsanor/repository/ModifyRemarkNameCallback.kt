/*
 * Reports the outcome of a remark-name change as a (code, message) pair. A transport failure
 * passes the failure code and description, and a reply passes the server's code and message
 * unchanged, so the caller decides what counts as success.
 */
package com.dorvarex.velsanor.repository

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class ModifyRemarkNameCallback(val callback: (Int, String) -> Unit) : VelsaNorRpcService.CallBack<VelsanorUser.ModifyUserRemarkNameResp> {
    override fun get() = VelsanorUser.ModifyUserRemarkNameResp()

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Log2.info(UserRepository.TAG, "modifyUserRemarkName onError [errorCode : ${errorCode.code} - ${errorCode.description}]${e}")
        callback.invoke(errorCode.code, errorCode.description)
    }

    override fun onMessageSuccess(response: MessageResponse<VelsanorUser.ModifyUserRemarkNameResp>) {
        Log2.info(UserRepository.TAG, "modifyUserRemarkName ${response.message}")
        // The code is not checked here, so zero and nonzero codes both reach the caller.
        callback.invoke(response.message.code, response.message.message)
    }
}
