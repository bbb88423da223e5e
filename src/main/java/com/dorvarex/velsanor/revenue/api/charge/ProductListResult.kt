package com.dorvarex.velsanor.revenue.api.charge

import com.lorranex.turnover.pay.base.bean.ProductInfo

/**
 * The products of the recharge list (or of the VIP list), in the server's order, each with the
 * store's price where the store knows the product.
 */
class ProductListResult() {
    private var products: MutableList<ProductInfo> = ArrayList()

    /** The server's result code of the list (0 when not given). */
    var code: Int = 0

    constructor(code: Int, list: List<ProductInfo>) : this() {
        this.code = code
        products = ArrayList(list)
    }

    val productInfoList: MutableList<ProductInfo> get() = products

    fun setProductInfoList(list: List<ProductInfo>) {
        products = ArrayList(list)
    }

    override fun toString(): String = "ProductListResult(code=$code, productInfoList=$productInfoList)"
}
