/*
 * Stores whether the user has set a password in UserRepository through setPendingRefresh. It uses
 * the isSetPassword flag from a reply, or false when the request fails.
 */
package com.dorvarex.velsanor.repository

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class SetPasswordCallback : VelsaNorRpcService.CallBack<VelsanorUser.IsSetPasswordResp> {
    override fun get() = VelsanorUser.IsSetPasswordResp()

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Log2.info(UserRepository.TAG, "isSetPasswordReq onError [errorCode : ${errorCode.code} - ${errorCode.description}]${e}")
        // A failed request is treated the same as having no password set.
        UserRepository.setPendingRefresh(false)
    }

    override fun onMessageSuccess(response: MessageResponse<VelsanorUser.IsSetPasswordResp>) {
        Log2.info(UserRepository.TAG, "isSetPasswordReq ${response.message.isSetPassword}")
        // The server code is not checked; the flag is taken from the reply whatever its code is.
        UserRepository.setPendingRefresh(response.message.isSetPassword)
    }
}
