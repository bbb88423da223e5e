/*
 * Supplies the user intimacy list to an optional callback, but only for a reply with code 0. For
 * transport failures and non-zero codes the outcome is logged and the callback is never invoked,
 * so a caller waiting on it gets no signal in those cases.
 */
package com.dorvarex.velsanor.im.data

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.FindYouRelation
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class ChatRepositoryUserIntimacyHotListCallback(
    private val callback: ((List<FindYouRelation.UserIntimacy>) -> Unit)?
) : VelsaNorRpcService.CallBack<FindYouRelation.GetUserIntimacyListResp> {

    override fun get(): FindYouRelation.GetUserIntimacyListResp {
        return FindYouRelation.GetUserIntimacyListResp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, exception: Exception?) {
        Log2.error("ChatRepository", "getUserIntimacyList fail,errorCode = $errorCode,ex = $exception")
    }

    override fun onMessageSuccess(response: MessageResponse<FindYouRelation.GetUserIntimacyListResp>) {
        response.message.let {
            Log2.info("ChatRepository", "getUserIntimacyList onMessageSuccess,result = ${it.code}")
            if (it.code == 0) {
                // A null userIntimacyList becomes an empty list, so the callback always receives a
                // non-null list.
                callback?.invoke(it.userIntimacyList?.asList() ?: arrayListOf())
            }
        }
    }
}
