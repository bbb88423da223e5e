package com.lorranex.turnover.pay.base.bean

/**
 * One product of the recharge list: the server's configuration (id, name, price in the source
 * currency, coins given, offers, pay channel) and the store's price of the same product id
 * (formattedPrice, priceCurrencyCode, priceAmountMicros; empty when the store has no details).
 */
class ProductInfo {
    var productId: String = ""
    var name: String = ""
    var cid: Int = 0
    var expand: String = ""

    /** The price in the source currency (e.g. 1.99). */
    var srcAmount: Double = 0.0
    var srcCurrencySymbol: String = ""
    var showAmount: Double = 0.0
    var showCurrencySymbol: String = ""
    var payChannel: String = ""
    var payMethod: String = ""
    var offersRate: Int = 0
    var offersTips: String = ""
    var offersType: Int = 0

    /** The coins this product gives. */
    var destAmount: Long = 0L
    var chargeRate: Double = 0.0
    var currencyCode: String = ""
    var otherPrice: String = ""
    var usedChannelType: Int = 0
    var formattedPrice: String = ""
    var priceCurrencyCode: String = ""
    var priceAmountMicros: Long = 0L

    override fun toString(): String =
        "ProductInfo(productId=$productId, name=$name, cid=$cid, srcAmount=$srcAmount, destAmount=$destAmount, formattedPrice=$formattedPrice)"
}
