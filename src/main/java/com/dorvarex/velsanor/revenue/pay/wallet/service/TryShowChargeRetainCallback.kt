package com.dorvarex.velsanor.revenue.pay.wallet.service

import android.app.Activity
import com.dorvarex.velsanor.framework.util.BasicConfig

/**
 * Explicit function class for tryShowCharge retain callback.
 * 试显示充值保留回调的显式函数类。
 */
internal class TryShowChargeRetainCallback(
    private val activity: Activity
) : () -> Unit {
    override fun invoke() {
        // BasicConfig is told the activity is finishing before activity.finish() is called.
        BasicConfig.notifyActivityFinishing()
        activity.finish()
    }
}
