/*
 * Turns the reply to a check of whether the user is a president into a Boolean for an optional
 * listener. A failed request is reported as false, so the listener cannot tell "not a president"
 * apart from a request that did not complete.
 */
package com.dorvarex.velsanor.repository

import app.core.MessageResponse
import log.Logger3
import com.velsanor.proto.nano.VelsanorRevenue
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class PresidentCheckCallback: VelsaNorRpcService.CallBack<VelsanorRevenue.CheckUserIsPresidentResp> {
    override fun get(): VelsanorRevenue.CheckUserIsPresidentResp = VelsanorRevenue.CheckUserIsPresidentResp()
    /**
     * Assign this before the reply arrives; if it stays null, results are only logged.
     */
    var callback: ((Boolean) -> Unit)? = null

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger3.info(UserRepository.getTag(), "checkUserIsPresident onError [errorCode : " +
                (errorCode.code) + " - " + errorCode.description + "]" + e)
        callback?.invoke(false)
    }

    override fun onMessageSuccess(response: MessageResponse<VelsanorRevenue.CheckUserIsPresidentResp>) {
        Logger3.info(UserRepository.getTag(), "checkUserIsPresident " + response.message.isPresident)
        callback?.invoke(response.message.isPresident)

    }
}
