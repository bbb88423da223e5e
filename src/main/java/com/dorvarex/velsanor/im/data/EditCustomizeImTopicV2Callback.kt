/*
 * Reports the edit-custom-IM-topic RPC outcome to a (code, message) lambda, then logs it. Success
 * passes the response's code and message; failure passes the service error's code and description,
 * so the caller handles one shape for both paths.
 */
package com.dorvarex.velsanor.im.data

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class EditCustomizeImTopicV2Callback(val callback: (Int, String) -> Unit) :
    VelsaNorRpcService.CallBack<VelsanorNotice.EditCustomizeImTopicResp> {
    override fun onMessageSuccess(response: MessageResponse<VelsanorNotice.EditCustomizeImTopicResp>) {
        // A null message is replaced by an empty string, so the lambda always receives a non-null
        // String.
        callback.invoke(response.message.code, response.message.message ?: "")
        Log2.info("ChatRepository", "editCustomizeImTopicV2 success:${response.message}")
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        callback.invoke(errorCode.code, errorCode.description)
        Log2.info("ChatRepository", "editCustomizeImTopicV2 fail:$errorCode $e")
    }

    override fun get(): VelsanorNotice.EditCustomizeImTopicResp {
        return VelsanorNotice.EditCustomizeImTopicResp()
    }
}
