/*
 * Sends three RPC calls to backend servers: a charge event report, a free gold draw check and a
 * recharge guide load. Each builds an RpcRequest with a function name, a server name and a request
 * message. The two callback-based calls go through VelsaNorRpcService, and the suspending check
 * goes through RequestHelper. The object keeps no state of its own, so the calls may be made in
 * any order and from any caller.
 */
package com.dorvarex.velsanor.revenue.pay.vip

import com.velsanor.proto.nano.VelsanorRevenue
import com.velsanor.proto.svc.mission.nano.Mission
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RequestHelper
import com.dorvarex.velsanor.service.request.RpcRequest
import app.log2.Log2
import app.core.MessageResponse
import tv.athena.service.api.ServiceFailResult

object RevenueRepository {

    /**
     * Sends the charge type to the activity server without waiting for a result. Success and
     * failure are only logged, so the caller gets no signal either way.
     */
    fun reportChargeEvent(chargeType : Int) {
        val req = Mission.reportChargeEventReq()
        req.chargeType = chargeType

        val rpcRequest = RpcRequest()
        rpcRequest.functionName = "reportChargeEvent"
        rpcRequest.serverName = "activity"
        rpcRequest.reqParam = req
        VelsaNorRpcService.sendRequest(
            rpcRequest,
            object : VelsaNorRpcService.CallBack<Mission.reportChargeEventResp> {
                override fun onMessageSuccess(response: MessageResponse<Mission.reportChargeEventResp>) {
                    Log2.info("RevenueRepository", "reportChargeEvent succ resp:" + response.message)
                }

                override fun onMessageFail(
                    errorCode: ServiceFailResult,
                    e: Exception?
                ) {
                    Log2.error("RevenueRepository", "reportChargeEvent fail:$errorCode")

                }

                // Supplies an empty response instance of the expected type to the RPC layer.
                override fun get(): Mission.reportChargeEventResp {
                    return Mission.reportChargeEventResp()
                }

            })
    }

    /**
     * Whether the user has a free gold draw chance; false when no response body is available.
     */
    suspend fun getGoldDrawEntrance(): Boolean {
        val rpcRequest = RpcRequest()
        rpcRequest.functionName = "getGoldDrawEntrance"
        rpcRequest.serverName = "activity"
        rpcRequest.reqParam = Mission.GetGoldDrawEntranceReq()
        // Suspends until RequestHelper returns. The lambdas supply an empty response object and
        // pick out its code and its message.
        val urresponse = RequestHelper.send<Mission.GetGoldDrawEntranceResp>(rpcRequest, {
            Mission.GetGoldDrawEntranceResp()
        }, {
            code
        }, {
            message
        })
        Log2.info("RevenueRepository", "getGoldDrawEntrance  isSuccess = " + urresponse)
        // The nullable cast keeps a missing body as null, which the elvis on the next line turns
        // into false.
        val resp = urresponse.data as Mission.GetGoldDrawEntranceResp?
        return resp?.hasFreeChance ?: false
    }


    /**
     * Calls onDataLoaded only when the business code is 0. A nonzero code or a transport failure
     * ends in onDataNotAvailable, so each request reaches exactly one callback method.
     */
    fun loadRechargeGuide(callback: IDataCallback<VelsanorRevenue.GetRechargeGuideResp>) {
        val req = VelsanorRevenue.GetRechargeGuideReq()

        val rpcRequest = RpcRequest()
        rpcRequest.functionName = "getRechargeGuide"
        rpcRequest.serverName = "revenue"
        rpcRequest.reqParam = req
        VelsaNorRpcService.sendRequest(
            rpcRequest,
            object : VelsaNorRpcService.CallBack<VelsanorRevenue.GetRechargeGuideResp> {
                override fun onMessageSuccess(response: MessageResponse<VelsanorRevenue.GetRechargeGuideResp>) {
                    Log2.info(
                        "RevenueRepository",
                        " getRechargeGuide onMessageSuccess code:${response.message.code}，message:${response.message.toString()}"
                    )
                    // A delivered message with a nonzero code counts as a business failure. For
                    // example, code 3 reaches the callback as (3, "biz error").
                    if (response.message.code == 0) {
                        callback.onDataLoaded(response.message)
                    } else {
                        Log2.info(
                            "RevenueRepository",
                            "getRechargeGuide fail，code:${response.message.code},message:${response.description}"
                        )
                        callback.onDataNotAvailable(response.message.code, "biz error")
                    }
                }

                override fun onMessageFail(
                    errorCode: ServiceFailResult,
                    e: Exception?
                ) {
                    Log2.errorWithThrowable(
                        "RevenueRepository",
                        "getRechargeGuide fail",
                        e
                    )
                    // Transport failures pass on the service's own code and description, not the
                    // fixed "biz error" text.
                    callback.onDataNotAvailable(
                        errorCode.code,
                        errorCode.description
                    )
                }

                override fun get(): VelsanorRevenue.GetRechargeGuideResp {
                    return VelsanorRevenue.GetRechargeGuideResp()
                }

            })

    }

}
