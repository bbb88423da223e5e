package com.dorvarex.velsanor.revenue.pay.wallet.service

import android.app.Activity
import com.dorvarex.velsanor.revenue.pay.wallet.dialogs.WalletDialog
import kotlin.jvm.internal.Ref

/**
 * Explicit function class for chargeDialog readiness callback.
 * 充值对话框就绪回调的显式函数类。
 */
internal class ChargeDialogReadyCallback(
    private val chargeDialog: Ref.ObjectRef<WalletDialog?>,
    private val activity: Activity
) : () -> Unit {
    override fun invoke() {
        // The ref is read when called, not when built; if it is still null, nothing is shown.
        chargeDialog.element?.showAllowingStateLoss(activity)
    }
}
