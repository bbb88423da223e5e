/*
 * Maps each payment status to the Int code stored in OrderPaymentInfo.
 */
package com.dorvarex.velsanor.im.data.entity.info

/**
 * 订单支付状态
 *
 */
enum class PaymentStatus(val status : Int) {
    PENDING(0), SUCCESS(1)
}
