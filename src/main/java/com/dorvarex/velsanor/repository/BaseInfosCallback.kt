/*
 * Adapts the reply to a base-infos request for an IDataCallback. Transport failures and nonzero
 * server codes go to onDataNotAvailable, and only a zero code goes to onDataLoaded with the whole
 * reply message.
 */
package com.dorvarex.velsanor.repository

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

/**
 * The wrapped callback is nullable; when it is null, both outcomes are only logged.
 */
class BaseInfosCallback(val callback: IDataCallback<VelsanorUser.GetBaseInfosResp>?) : VelsaNorRpcService.CallBack<VelsanorUser.GetBaseInfosResp> {
    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Log2.info(UserRepository.TAG, "getBaseInfosReq onError [errorCode : ${errorCode.code} - ${errorCode.description}]${e}")
        callback?.onDataNotAvailable(errorCode.code, errorCode.description)
    }

    override fun onMessageSuccess(response: MessageResponse<VelsanorUser.GetBaseInfosResp>) {
        Log2.info(UserRepository.TAG, "getBaseInfosReq ${if (response.message.code == 0) "Success " else "onError"}code : ${response.message.code} -  ${response.message.message}]")
        // Code 0 is the only success value. Any other code, for example 5, is passed on with the
        // server's message as an unavailable result.
        when (response.message.code) {
            0 -> { // success
                callback?.onDataLoaded(response.message)
            }
            else -> {
                callback?.onDataNotAvailable(response.message.code, response.message.message)
            }
        }
    }

    override fun get() = VelsanorUser.GetBaseInfosResp()
}
