package com.dorvarex.velsanor.revenue.pay.wallet.service

import android.app.Activity
import com.dorvarex.velsanor.revenue.pay.wallet.dialogs.TransparentDialog
import com.dorvarex.velsanor.revenue.pay.wallet.dialogs.WalletDialog
import com.norvino.queue.queue.VDialog
import kotlin.jvm.internal.Ref

/**
 * Explicit function class for chargeDialog visibility handling.
 * 充值对话框可见性处理的显式函数类。
 */
internal class ChargeDialogVisibilityHandler(
    private val chargeDialog: Ref.ObjectRef<WalletDialog?>,
    private val activity: Activity
) : (VDialog) -> Unit {
    override fun invoke(it: VDialog) {
        // Any other VDialog registers no ready callback, so the charge dialog is not shown from
        // this path.
        val trans = it as? TransparentDialog
        trans?.setOnViewReady(ChargeDialogReadyCallback(chargeDialog, activity))
    }
}
