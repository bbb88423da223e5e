/*
 * Closes the loading dialog of the held activity when invoked, and does nothing once that activity
 * is finishing or destroyed.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.service

import android.app.Activity
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogUtils

internal class PayForTargetPriceDismissAction(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        if (!activity.isFinishing && !activity.isDestroyed) {
            LoadingDialogUtils.dismissLoadingDialog2(activity)
        }
    }
}
