/*
 * Holds one process-wide WalletCache, created lazily and logged on first access, whose
 * product-list fields are plain mutable vars with no locking.
 */
package com.dorvarex.velsanor.revenue.pay.wallet

import logging.Log
import com.dorvarex.velsanor.revenue.api.charge.ProductListResult
import com.lorranex.turnover.pay.base.bean.ProductInfo

class WalletCache {

    var productList: List<ProductInfo>? = null

    var productResult: ProductListResult? = null

    var cachedProductResult: ProductListResult? = null

    companion object {
        val instance by lazy {
            Log.i("WalletCache", "instance init")
            WalletCache()
        }
    }
}
