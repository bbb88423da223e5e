/*
 * Reduces the result of a dynamic-list RPC to one nullable callback. The callback receives the
 * response only when the call succeeds and resCode is 0. It receives null on transport failure or
 * on a nonzero resCode.
 */
package com.dorvarex.velsanor.dynamic.repository

import app.core.MessageResponse
import log.Logger
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic
import tv.athena.service.api.ServiceFailResult

class DynamicListCallback : VelsaNorRpcService.CallBack<SpfAsyncdynamic.QueryDynamicListV2Resp> {

    var callback: ((SpfAsyncdynamic.QueryDynamicListV2Resp?) -> Unit)? = null

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger.info("DynamicRepository", "requestDynamicList onError [errorCode : ${errorCode.code} - ${errorCode.description}]$e")
        callback?.invoke(null)
    }

    override fun get(): SpfAsyncdynamic.QueryDynamicListV2Resp = SpfAsyncdynamic.QueryDynamicListV2Resp()

    override fun onMessageSuccess(response: MessageResponse<SpfAsyncdynamic.QueryDynamicListV2Resp>) {
        Logger.info("DynamicRepository", "requestDynamicList success message = ${response.message}, result code = ${response.resultCode}.")
        // If response.message is null, the run block is skipped and the callback is never invoked.
        response.message?.run {
            // Reads the mutable property once, so the check and the invoke use the same callback.
            val callback = callback
            return@run if (this.resCode == 0) {
                callback?.invoke(response.message)
            } else {
                callback?.invoke(null)
            }
        }
    }
}
