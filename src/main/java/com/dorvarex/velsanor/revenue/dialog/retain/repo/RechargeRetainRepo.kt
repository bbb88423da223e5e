/*
 * Asks the "activity" server over RPC for the recharge-retain pop-up info and returns the decoded
 * reply, or null when the reply has none.
 */
package com.dorvarex.velsanor.revenue.dialog.retain.repo

import com.velsanor.proto.svc.mission.nano.Mission
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest
import com.dorvarex.velsanor.service.request.ServiceResponse
import app.log2.Log2
import app.core.MessageResponse

object RechargeRetainRepo {

    suspend fun getRechargeRetainPopUpInfo(): Mission.GetRechargeRetainPopUpInfoResp? {
        val rpcReq = RpcRequest().apply {
            functionName = "getRechargeRetainPopUpInfo"
            serverName = "activity"
            reqParam = Mission.GetRechargeRetainPopUpInfoReq()
        }
        val resp: ServiceResponse<MessageResponse<Mission.GetRechargeRetainPopUpInfoResp>> =
            VelsaNorRpcService.sendMsg(rpcReq)
        // If either the response data or its message is null, the result is null; that null is
        // logged and returned as is.
        val resp1: Mission.GetRechargeRetainPopUpInfoResp? = resp.data?.message
        Log2.info("RechargeRetainRepo", "getRechargeRetainPopUpInfo=${resp1}")
        return resp1
    }

}
