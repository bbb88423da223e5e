/*
 * Handles the result of the userPopUpRemindOperator RPC. It logs both outcomes, and shows a toast
 * only when operateType and operatorStatus are both 0. In that case, a response code of 0 shows
 * the success text, while a nonzero code or a failed call shows the failure text. Any other
 * combination only logs.
 */
package app.frozen

import com.velsanor.proto.svc.revenue.nano.Revenue
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.service.request.VelsaNorRpcService

import app.core.MessageResponse
import app.log2.Log2

import tv.athena.service.api.ServiceFailResult

class RemindOperatorCallback(private val operateType: Int, private val operatorStatus: Int) :
    VelsaNorRpcService.CallBack<Revenue.UserPopUpRemindOperatorResp> {

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Log2.error("FrozenAccountRepository", "userFreezeRemindOperator fail:$errorCode")
        if (operateType == 0 && operatorStatus == 0) {
            ToastUtil.showToastRes(R.string.home_frozen_failure)
        }
    }

    override fun onMessageSuccess(response: MessageResponse<Revenue.UserPopUpRemindOperatorResp>) {
        Log2.info("FrozenAccountRepository", "userFreezeRemindOperator succ resp:${response.message}")
        if (operateType == 0 && operatorStatus == 0) {
            // For example, code 0 shows the success toast and code 3 shows the failure toast.
            if (response.message.code == 0) {
                ToastUtil.showToastRes(R.string.home_frozen_success)
            } else {
                ToastUtil.showToastRes(R.string.home_frozen_failure)
            }
        }
    }

    /**
     * Returns a new empty response object each time it is called.
     */
    override fun get(): Revenue.UserPopUpRemindOperatorResp =
        Revenue.UserPopUpRemindOperatorResp()
}
