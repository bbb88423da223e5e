package com.dorvarex.velsanor.revenue.pay.wallet.service

import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2

/** Reads whether charge product info is supported from the app config, defaulting to true. */
private object IsSupportLambda : () -> Boolean {
    override fun invoke(): Boolean {
        // A missing config object or a missing key both fall back to true, so support stays on
        // unless the flag is set to false.
        return AppConfigV2.getJsonObject(AppConfigKey.IM_PAY_CHARGE_PRODUCT_INFO)?.optBoolean("isSupport", true) ?: true
    }
}
