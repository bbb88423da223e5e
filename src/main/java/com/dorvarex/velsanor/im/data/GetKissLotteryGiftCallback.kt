/*
 * Delivers the kiss lottery gift groups from the RPC response to an optional lambda. Failures and
 * nonzero codes deliver an empty list.
 */
package com.dorvarex.velsanor.im.data

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.FindYouMission
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class GetKissLotteryGiftCallback(
    private val callback: ((List<FindYouMission.KissLotteryGiftGroup>?) -> Unit)?
) : VelsaNorRpcService.CallBack<FindYouMission.GetKissLotteryGiftResp> {
    override fun get() = FindYouMission.GetKissLotteryGiftResp()

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Log2.error("ChatRepository", "getKissLotteryGift error : $errorCode,msg = $e")
        callback?.invoke(emptyList())
    }

    override fun onMessageSuccess(response: MessageResponse<FindYouMission.GetKissLotteryGiftResp>) {
        val result = response.message
        Log2.info("ChatRepository", "getKissLotteryGift success , result = $result")
        if (result.code == 0) {
            // If groupList is null, the lambda receives null here, whereas the failure paths pass
            // an empty list, which is why the parameter type is nullable.
            callback?.invoke(result.groupList?.toList())
        } else {
            callback?.invoke(emptyList())
        }
    }
}
