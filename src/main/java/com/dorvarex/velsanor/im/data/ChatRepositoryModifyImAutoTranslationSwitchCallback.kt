/*
 * Handles the reply to an IM auto-translation switch change by logging only. The requested state
 * in open is kept solely so the success log can show it beside the switch_ value the server
 * returned, which lets the two be compared. Neither path notifies a caller, so failures show up
 * only as error logs.
 */
package com.dorvarex.velsanor.im.data

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class ChatRepositoryModifyImAutoTranslationSwitchCallback(
    private val open: Boolean
) : VelsaNorRpcService.CallBack<VelsanorUser.ImAutoTranslationSwitchResp> {

    override fun get(): VelsanorUser.ImAutoTranslationSwitchResp {
        return VelsanorUser.ImAutoTranslationSwitchResp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, exception: Exception?) {
        Log2.error("ChatRepository", "modifyImAutoTranslationSwitch fail,errorCode = $errorCode,ex = $exception")
    }

    override fun onMessageSuccess(response: MessageResponse<VelsanorUser.ImAutoTranslationSwitchResp>) {
        response.message.let {
            Log2.info(
                "ChatRepository",
                "modifyImAutoTranslationSwitch onMessageSuccess,code:${it.code}" +
                    " open:$open switch:${it.switch_}"
            )
        }
    }
}
