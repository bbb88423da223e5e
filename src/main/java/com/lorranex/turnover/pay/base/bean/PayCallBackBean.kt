package com.lorranex.turnover.pay.base.bean

/**
 * The details of one payment that come with its callbacks: the app's order id, the store's
 * transaction, when the payment started and ended (ms), the store's purchase JSON, the product,
 * the renewal date of a subscription and the step the payment reached. [resultCode] is the
 * code of a failed step (0 when none failed).
 */
data class PayCallBackBean(
    val orderId: String? = null,
    val transaction: String? = null,
    val payDate: String? = null,
    val startPayTimestamp: Long = 0L,
    val endPayTimestamp: Long? = null,
    val googleJson: String? = null,
    val payProductInfo: ProductInfo? = null,
    val renewalDate: String? = null,
    val purchaseStatus: PurchaseStatus? = null,
) {
    var resultCode: Int = 0
}
