/*
 * Turns the recommended-user RPC result into a plain list for an optional lambda, so a caller
 * never receives null. Failures and missing data both arrive as an empty list.
 */
package com.dorvarex.velsanor.im.data

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorNotice
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class GetImRecommendUserListCallback(
    private val callback: ((List<VelsanorUser.UserInfo>) -> Unit)?
) : VelsaNorRpcService.CallBack<VelsanorNotice.GetImRecommendUserListResp> {
    override fun get() = VelsanorNotice.GetImRecommendUserListResp()

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Log2.error("ChatRepository", "getImRecommendUserList error : $errorCode,msg = $e")
        callback?.invoke(emptyList())
    }

    override fun onMessageSuccess(response: MessageResponse<VelsanorNotice.GetImRecommendUserListResp>) {
        Log2.info("ChatRepository", "getImRecommendUserList success , result = ${response.message}")
        // The response code is not checked; a null message or null userInfos becomes an empty
        // list.
        callback?.invoke(response.message?.userInfos?.toList() ?: emptyList())
    }
}
