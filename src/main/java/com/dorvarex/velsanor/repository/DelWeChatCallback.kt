/*
 * Receives the reply to a request that removes the user's WeChat link and passes one integer code
 * to an optional listener. On success the listener gets the server's code from the message, and on
 * failure it gets the service layer's failure code. get() supplies the empty response object that
 * the RPC layer fills.
 */
package com.dorvarex.velsanor.repository

import app.core.MessageResponse
import log.Logger3
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class DelWeChatCallback : VelsaNorRpcService.CallBack<VelsanorUser.DelUserWeChatResp> {
    /**
     * Assign this before the reply arrives; if it stays null, the outcome is only logged.
     */
    var callback : ((Int)->Unit)? = null
    override fun get(): VelsanorUser.DelUserWeChatResp = VelsanorUser.DelUserWeChatResp()

    override fun onMessageSuccess(response: MessageResponse<VelsanorUser.DelUserWeChatResp>) {
        response.run {
            // The !! throws if the response carries no message, so the listener is then never
            // called.
            val message = message!!
            Logger3.info(UserRepository.getTag(), "delUserWeChat() onMessageSuccess message: $message")
            callback?.invoke(message.code)
        }
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger3.errorWithThrowable(UserRepository.getTag(), "delUserWeChat() onMessageFail: ", e)
        callback?.invoke(errorCode.code)
    }
}
