package com.dorvarex.velsanor.revenue.api.charge

import com.lorranex.turnover.pay.base.bean.ProductInfo

/**
 * The products of the recharge list (or of the VIP list), in the server's order, each with the
 * store's price where the store knows the product.
 */
class ProductListResult {
    private var products: List<ProductInfo> = emptyList()

    val productInfoList: List<ProductInfo> get() = products

    fun setProductInfoList(list: List<ProductInfo>) {
        products = list
    }

    override fun toString(): String = "ProductListResult(productInfoList=$productInfoList)"
}
