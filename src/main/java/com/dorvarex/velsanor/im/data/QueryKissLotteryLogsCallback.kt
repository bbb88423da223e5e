/*
 * Handles the reply to a kiss lottery logs query. The whole response goes to callback when its
 * code is 0, and null goes to it for a non-zero code or a transport failure. Every response is
 * logged before the check, and callback is skipped entirely when it is null.
 */
package com.dorvarex.velsanor.im.data

import com.velsanor.proto.nano.FindYouMission
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import app.core.MessageResponse
import app.log2.Log2
import tv.athena.service.api.ServiceFailResult

class QueryKissLotteryLogsCallback(
    private val callback: ((FindYouMission.QueryKissLotteryLogsResp?) -> Unit)?
) : VelsaNorRpcService.CallBack<FindYouMission.QueryKissLotteryLogsResp> {
    override fun get(): FindYouMission.QueryKissLotteryLogsResp {
        return FindYouMission.QueryKissLotteryLogsResp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, msg: Exception?) {
        Log2.error(
            "ChatRepository",
            "queryKissLotteryLogs error : ${errorCode},msg = $msg"
        )
        callback?.invoke(null)
    }

    override fun onMessageSuccess(response: MessageResponse<FindYouMission.QueryKissLotteryLogsResp>) {
        response.message.let {
            Log2.info(
                "ChatRepository",
                "queryKissLotteryLogs success , result = $it"
            )
            // A non-zero code is logged only as part of the info line above, not as an error.
            if (it.code == 0) {
                callback?.invoke(it)
            } else {
                callback?.invoke(null)
            }
        }
    }
}
