/*
 * Handles the reply to saving the index show setting. It forwards the result to an IDataCallback
 * and, on success, marks UserRepository as initialized based on indexShow. Non-zero server codes
 * and transport failures both reach onDataNotAvailable, with a code and a text.
 */
package com.dorvarex.velsanor.repository

import app.core.MessageResponse
import log.Logger3
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class SaveIndexShowCallback : VelsaNorRpcService.CallBack<VelsanorUser.SaveIndexShowResp> {
    var callback: IDataCallback<VelsanorUser.SaveIndexShowResp>? = null
    /**
     * The caller must set this to the value that was sent. On success, 1 calls
     * setInitialized(true), and 0 or any other value calls setInitialized(false).
     */
    var indexShow: Int = 0
    override fun get(): VelsanorUser.SaveIndexShowResp = VelsanorUser.SaveIndexShowResp()

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger3.info(UserRepository.getTag(), "saveIndexShow() onError [errorCode : " +
                (errorCode.code) + " - " + errorCode.description + "]" + e)
        callback?.onDataNotAvailable(errorCode.code, errorCode.description)
    }

    override fun onMessageSuccess(response: MessageResponse<VelsanorUser.SaveIndexShowResp>) {
        // Picks the Success or onError label from the code only for the log line; the real
        // branching happens below.
        Logger3.info(UserRepository.getTag(), "saveIndexShow() " + (if (response.message.code == 0) "Success " else "onError") +
                "code : " + response.message.code + " -  " + response.message.message + "]")
        response.run {
            val message = message!!
            when (message.code) {
                0 -> {
                    callback?.onDataLoaded(message)
                    // The listener is notified first, and the repository's initialized flag is
                    // updated afterwards.
                    UserRepository.instance.setInitialized(indexShow == 1)
                }
                else -> {
                    callback?.onDataNotAvailable(message.code, message.message)
                }
            }
        }
    }
}
