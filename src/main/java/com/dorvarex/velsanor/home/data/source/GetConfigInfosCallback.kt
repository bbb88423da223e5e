/*
 * Adapts the RPC service's callback for the config-info request to an optional IDataCallback. The
 * service gets an empty response to fill from get(), then calls onMessageSuccess or onMessageFail.
 * A zero response code delivers the whole response to onDataLoaded. Any other code, or a transport
 * failure, goes to onDataNotAvailable with a code and a message.
 */
package com.dorvarex.velsanor.home.data.source

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorLiveplay.GetConfigInfosResp
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class GetConfigInfosCallback(val callback: IDataCallback<GetConfigInfosResp>?) :
    VelsaNorRpcService.CallBack<GetConfigInfosResp> {
    override fun get(): GetConfigInfosResp {
        return GetConfigInfosResp()
    }

    override fun onMessageSuccess(res: MessageResponse<GetConfigInfosResp>) {
        val configInfoResp = res.message
        val code = configInfoResp.code
        // Zero is the only success code. For example, code 3 sends 3 and the response's message to
        // onDataNotAvailable and logs an error.
        if (code == 0) {
            Log2.info("HomeRepository", "getGetConfigInfos success,message:$configInfoResp")
            if (null != callback) {
                callback!!.onDataLoaded(configInfoResp)
            }
        } else {
            if (null != callback) {
                val message = configInfoResp.message
                callback!!.onDataNotAvailable(code, message)
            }
            Log2.error(
                "HomeRepository",
                "getGetConfigInfos fail,errorcode:" + configInfoResp.code + ", message:" + configInfoResp.message
            )
        }
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        callback?.onDataNotAvailable(errorCode.code, errorCode.description)
    }
}
