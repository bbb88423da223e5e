/*
 * Sends a freeze-remind operation to the revenue server's userPopUpRemindOperator RPC. The three
 * arguments are copied into the request, and the response goes to a RemindOperatorCallback. That
 * callback keeps operateType and operatorStatus so it can decide whether to show a toast.
 */
package app.frozen

import com.velsanor.proto.svc.revenue.nano.Revenue
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcRequest

import app.log2.Log2

object FrozenAccountRepository {

    fun sendFreezeRemind(operateId: Long, operateType: Int, operatorStatus: Int) {
        Log2.info("FrozenAccountRepository", "userFreezeRemindOperator operatorStatus $operatorStatus operateId $operateId")
        val userPopUpRemindOperatorReq = Revenue.UserPopUpRemindOperatorReq().apply {
            this.operateId = operateId
            this.operateType = operateType
            this.operatorStatus = operatorStatus
        }
        VelsaNorRpcService.sendRequest(
            RpcRequest().apply {
                // The function name and server name together pick the remote method that receives
                // reqParam.
                functionName = "userPopUpRemindOperator"
                serverName = "revenue"
                reqParam = userPopUpRemindOperatorReq
            },
            RemindOperatorCallback(operateType, operatorStatus)
        )
    }

}
