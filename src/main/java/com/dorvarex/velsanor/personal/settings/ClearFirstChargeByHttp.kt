/*
 * Asks the server to clear a user's first-recharge flag and shows the result in the fragment's
 * flag label on the main thread. On success it then runs the fragment's own clearing step.
 */
package com.dorvarex.velsanor.personal.settings

import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.personal.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import service.Axis
import tv.athena.http.api.IHttpService

internal suspend fun clearFirstChargeByHttp(url: String, uid: String?, ref: ShakeSettingFragment) {
    val iHttpService = Axis.service(IHttpService::class.java) ?: return
    val charge = iHttpService.create(ICharge::class.java) ?: return
    val clearFirstRecharge = charge.clearFirstRecharge(url, "47", uid, "cn_sh") ?: return
    try {
        clearFirstRecharge.await().let {
            // Success is judged only by the raw response text containing "success", without
            // parsing it.
            val success = it.contains("success")
            withContext(Dispatchers.Main) {
                // If the fragment's view is already gone, the label update is skipped.
                val findViewById = ref.view?.findViewById<TypeCompatTextView>(R.id.tv_firstRecharge_flag)
                findViewById?.text = "已首充：${if (success) "false" else "清除失败"}"
            }
            if (success) {
                ShakeSettingFragment.clearFirstChargeSuspend(ref)
            }
        }
    } catch (exception: Exception) {
        withContext(Dispatchers.Main) {
            val findViewById = ref.view?.findViewById<TypeCompatTextView>(R.id.tv_firstRecharge_flag)
            findViewById?.text = "已首充：清除失败"
        }
    }

}
