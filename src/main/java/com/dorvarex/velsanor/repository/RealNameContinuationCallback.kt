/*
 * Bridges a real-name verification status request to a suspended coroutine that awaits a Boolean.
 * Each path resumes the continuation once. A transport failure or a nonzero code resumes it with
 * false; otherwise it resumes with whether authStatus equals 1.
 */
package com.dorvarex.velsanor.repository

import app.core.MessageResponse
import log.Logger3
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import tv.athena.service.api.ServiceFailResult

class RealNameContinuationCallback(private val continuation : Continuation<Boolean>)
    : VelsaNorRpcService.CallBack<VelsanorUser.GetSaAuthInfoResp> {
    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger3.info(UserRepository.getTag(), "fetchUserRealNameVerifyStatus onError [errorCode : ${errorCode.code} - ${errorCode.description}]$e")
        continuation.resume(false)
    }

    override fun onMessageSuccess(response: MessageResponse<VelsanorUser.GetSaAuthInfoResp>) {
        Logger3.info(UserRepository.getTag(), "fetchUserRealNameVerifyStatus ${if (response.message.code == 0) "Success " else "onError"}code : ${response.message.code} -  ${response.message}]")
        if (response.message.code == 0) {
            // The caller is resumed before the response is emitted. The emit runs later in the
            // repository scope, so collectors of the flow may see it after the caller has
            // continued.
            continuation.resume(response.message.authStatus == 1)
            UserRepository.scope.launch {
                UserRepository._realNameFlow.emit(response.message)
            }
        } else {
            continuation.resume(false)
        }
    }


    override fun get(): VelsanorUser.GetSaAuthInfoResp {
        return VelsanorUser.GetSaAuthInfoResp()
    }

}
