/*
 * Reads queryPriceRetryTimes from the pay product-info config on each call, and returns 0 when the
 * config or the key is absent.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.service

import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2

internal object QueryPriceRetryTimes : () -> Int {
    override fun invoke(): Int {
        val payConfig = AppConfigV2.getJsonObject(AppConfigKey.IM_PAY_CHARGE_PRODUCT_INFO)
        return payConfig?.optInt("queryPriceRetryTimes", 0) ?: 0
    }
}
