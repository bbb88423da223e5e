/*
 * Behaves the same as PayUIServiceConfirmFeedbackListener: it keeps the constructor's activity and
 * calls toKefu with source 2 if IFeedbackLogService is registered.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.service

import android.app.Activity
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import service.Axis

class PayUIServiceConfirmFeedbackListenerB(private val activity: Activity) : CommonDialog.Builder.OnConfirmListener {
    override fun onConfirm() {
        Axis.getService(IFeedbackLogService::class.java)?.apply {
            this.toKefu(activity = activity, source = 2)
        }
    }
}
