/*
 * Delivers the couples-privilege RPC outcome to an optional callback: the response itself when its
 * code is 0, and null otherwise. Each failure path logs either the exception or the failing code
 * and message. If the callback is null, every path only logs.
 */
package com.dorvarex.velsanor.im.data

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.FindYouPrivilege.QueryUserCouplesPResp
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class UserCouplesPrivilegeCallback(private val callback: ((QueryUserCouplesPResp?) -> Unit)?) : VelsaNorRpcService.CallBack<QueryUserCouplesPResp> {

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Log2.errorWithThrowable("ChatRepository","queryUserCouplesPrivilege.onMessageFail",e)
        callback?.invoke(null)
    }

    override fun onMessageSuccess(response: MessageResponse<QueryUserCouplesPResp>) {
        if(response.message.code == 0){
            Log2.info("ChatRepository","queryUserCouplesPrivilege response = ${response.message}")
            callback?.invoke(response.message)
        }else{
            Log2.error(
                "ChatRepository",
                "queryUserCouplesPrivilege fail,errorcode:${response.message.code}, message:${response.message.message}"
            )
            // To the caller, a server-side rejection looks the same as a transport failure, since
            // both yield null.
            callback?.invoke(null)
        }
    }

    override fun get(): QueryUserCouplesPResp = QueryUserCouplesPResp()
}
