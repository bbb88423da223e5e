/*
 * Records the outcome of the male quick-reply gift count RPC without reporting anything back. It
 * takes no callback, so a failure only writes an error log and a success only writes the whole
 * response at info level.
 */
package com.dorvarex.velsanor.im.data

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorRevenue
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class ChatRepositoryMaleQuickReplyGiveGiftCountCallback : VelsaNorRpcService.CallBack<VelsanorRevenue.MaleQuickReplyGivegiftCountResp> {

    override fun get(): VelsanorRevenue.MaleQuickReplyGivegiftCountResp {
        return VelsanorRevenue.MaleQuickReplyGivegiftCountResp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, exception: Exception?) {
        Log2.error(
            "ChatRepository",
            "maleQuickReplyGivegiftCount fail,errorCode = $errorCode,ex = $exception"
        )
    }

    override fun onMessageSuccess(response: MessageResponse<VelsanorRevenue.MaleQuickReplyGivegiftCountResp>) {
        // The response is logged as it arrives, whatever its code, because nothing here checks the
        // code.
        response.message.let {
            Log2.info("ChatRepository", "maleQuickReplyGivegiftCount onMessageSuccess,result = $it")
        }
    }
}
