/*
 * Holds one product's store price as text, micros and currency code.
 */
package com.lorranex.turnover.abroad.pay.torlevel

data class RealPrice(
    val productId: String, val formattedPrice: String, val priceAmountMicros: Long, val priceCurrencyCode: String
)
