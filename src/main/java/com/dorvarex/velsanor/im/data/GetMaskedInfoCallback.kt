/*
 * Routes the masked-info RPC result into an optional IDataCallback. A zero code in the response
 * message loads the data, while a nonzero code or a transport failure calls onDataNotAvailable
 * with the matching code and text.
 */
package com.dorvarex.velsanor.im.data

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class GetMaskedInfoCallback(
    private val callback: IDataCallback<VelsanorLiveplay.GetMaskedInfoResp>?
) : VelsaNorRpcService.CallBack<VelsanorLiveplay.GetMaskedInfoResp> {
    override fun get() = VelsanorLiveplay.GetMaskedInfoResp()

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Log2.info(
            "ChatRepository",
            "getMaskedInfoReq onError [errorCode : ${errorCode.code} - ${errorCode.description}]$e"
        )
        // Failures are logged at info level and pass the ServiceFailResult description as the
        // message; the exception appears only in the log.
        callback?.onDataNotAvailable(code = errorCode.code, message = errorCode.description)
    }

    override fun onMessageSuccess(response: MessageResponse<VelsanorLiveplay.GetMaskedInfoResp>) {
        Log2.info(
            "ChatRepository",
            "getMaskedInfoReq ${if (response.message.code == 0) "Success " else "onError"}code : ${response.message.code} -  ${response.message}]"
        )
        // Code zero is the only success test; no payload field is checked.
        if (response.message.code == 0) {
            callback?.onDataLoaded(response.message)
        } else {
            callback?.onDataNotAvailable(response.message.code, response.message.message)
        }
    }
}
