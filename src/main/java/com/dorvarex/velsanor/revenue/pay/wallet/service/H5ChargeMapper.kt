/*
 * Wraps one ProductInfo as a function that ignores its id argument and returns a success holding
 * that product's JSON.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.service

import com.dorvarex.velsanor.framework.util.JsonUtil2
import com.lorranex.turnover.pay.base.bean.ProductInfo

private class H5ChargeMapper(private val info: ProductInfo) : (String?) -> Result<String> {
    override fun invoke(id: String?): Result<String> {
        return Result.success(JsonUtil2.toJson(info))
    }
}
