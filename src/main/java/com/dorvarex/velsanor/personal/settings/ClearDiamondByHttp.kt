/*
 * Reads a user's total diamond balance over HTTP and, when it is positive, charges its negative to
 * empty it, then reports the outcome with toasts.
 */
package com.dorvarex.velsanor.personal.settings

import com.dorvarex.velsanor.framework.util.ToastUtil
import org.json.JSONObject
import service.Axis
import tv.athena.http.api.IHttpService

internal suspend fun clearDiamondByHttp(queryDiamondUrl: String, uid: String?, ref: ShakeSettingFragment) {
    // A missing service, client or call ends the function silently.
    val iHttpService = Axis.service(IHttpService::class.java) ?: return
    val charge = iHttpService.create(ICharge::class.java) ?: return
    // Region code picked by the build flavor
    val env = if ("funmet" == "funmet") "sg" else "cn_sh"
    val queryDiamond = charge.queryDiamond(queryDiamondUrl, "47", uid, "101", env) ?: return

    try {
        queryDiamond.await().let {
            val allAmount = JSONObject(it).getLong("allAmount")
            // A zero or negative balance skips both the charge and the toast; for example, an
            // allAmount of 250 sends the amount "-250".
            if (allAmount > 0) {
                ShakeSettingFragment.chargeByHttp(ref, "101", "-$allAmount")
                ToastUtil.showShortToast("清空钻石成功 $uid $it")
            }
        }
    } catch (exception: Exception) {
        // Parse errors and a missing allAmount key also end up here.
        ToastUtil.showShortToast("清空钻石失败 $exception")
    }


}
