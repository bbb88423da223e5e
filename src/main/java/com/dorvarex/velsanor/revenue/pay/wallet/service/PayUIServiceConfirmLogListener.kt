/*
 * Dialog confirm handler that looks up the activity only when the user confirms, so it keeps no
 * activity reference of its own.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.service

import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.util.BasicConfig
import service.Axis

class PayUIServiceConfirmLogListener : CommonDialog.Builder.OnConfirmListener {
    override fun onConfirm() {
        // Confirming does nothing if no live top activity exists or the feedback service is
        // missing.
        val activity = BasicConfig.getNotDestroyedTopActivity()
        activity?.let { topActivity ->
            Axis.getService(IFeedbackLogService::class.java)?.apply {
                this.toKefu(activity = topActivity, source = 2)
            }
        }
    }
}
