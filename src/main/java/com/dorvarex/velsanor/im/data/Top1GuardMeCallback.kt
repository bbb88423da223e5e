/*
 * Adapts the top-1 guard RPC result to a four-argument callback. On transport failure it reports
 * false, a null user, false for enableNew and the error description. When a reply arrives, it
 * forwards the reply's fields, with success meaning code 0.
 */
package com.dorvarex.velsanor.im.data

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.relation.nano.Guard.GuardUserInfo
import com.velsanor.proto.relation.nano.Guard.QueryTop1GuardMeResp
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class Top1GuardMeCallback(private val callback: (isSuccess: Boolean, userInfo: GuardUserInfo?, enableNew: Boolean, message: String?) -> Unit) : VelsaNorRpcService.CallBack<QueryTop1GuardMeResp> {
    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Log2.info("ChatRepository", "queryTop1GuardMe fail $errorCode")
        callback.invoke(false, null, false,errorCode.description)
    }

    override fun onMessageSuccess(response: MessageResponse<QueryTop1GuardMeResp>) {
        // Without a message the code becomes -1, so isSuccess is false, and userInfo and message
        // are passed on as null. Note that userInfo is forwarded even when the code is nonzero.
        val code = response.message?.code ?: -1
        val userInfo = response.message?.userInfo
        val enableNew = response.message?.enableNew.isTrue()
        val message = response.message?.message
        Log2.info("ChatRepository", "queryTop1GuardMe success ${code} ${response.message}")
        callback.invoke(code == 0, userInfo, enableNew, message)
    }

    override fun get(): QueryTop1GuardMeResp = QueryTop1GuardMeResp()
}
