/*
 * Hands the login-status reply's userStatusMap, a Map of Long to Int, to an optional callback. An
 * empty map is substituted on transport failure, on a nonzero code or when the map is missing, so
 * callers never receive null.
 */
package com.dorvarex.velsanor.im.data

import app.core.MessageResponse
import app.log2.Log2
import com.velsanor.proto.nano.VelsanorUser.QueryUserLoginStatusResp
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import tv.athena.service.api.ServiceFailResult

class UserLoginStatusCallback(private val callback: ((Map<Long,Int>) -> Unit)?) : VelsaNorRpcService.CallBack<QueryUserLoginStatusResp> {

    override fun onMessageSuccess(response: MessageResponse<QueryUserLoginStatusResp>) {
        Log2.info("ChatRepository","queryUserLoginStatus success" )
        if(response.message?.code == 0){
            // Callers cannot tell an error from a reply with no entries, since both arrive as an
            // empty map.
            callback?.invoke(response.message?.userStatusMap?:linkedMapOf())
        }else{
            callback?.invoke(linkedMapOf())
        }
    }

    override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
        Log2.error("ChatRepository","queryUserLoginStatus error : $errorCode,msg = $ex")
        callback?.invoke(linkedMapOf())
    }

    override fun get(): QueryUserLoginStatusResp = QueryUserLoginStatusResp()

}
