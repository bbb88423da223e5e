package com.lorranex.turnover.abroad.pay.torlevel

/**
 * The store's price of one product, as a price query gives it: the product id, the price as
 * shown (e.g. "USD 1.99"), its currency and its amount in millionths of a unit.
 */
class GpProductDetails(private val price: RealPrice) {
    fun productId(): String = price.productId

    fun formattedPrice(): String = price.formattedPrice

    fun priceCurrencyCode(): String = price.priceCurrencyCode

    fun priceAmountMicros(): Long = price.priceAmountMicros

    override fun toString(): String = "GpProductDetails($price)"
}
