/*
 * Holds one order's payment record as a Serializable data class whose eight properties carry Room
 * column names. The timestamp and paymentStatus fields default to 0, and the status is a plain Int
 * whose codes PaymentStatus lists; amount is kept as a String.
 */
package com.dorvarex.velsanor.im.data.entity.info

import androidx.room.ColumnInfo
import java.io.Serializable

/**
 * 订单信息
 *
 */
data class OrderPaymentInfo(@ColumnInfo(name = "orderId") var orderId: String,
                            @ColumnInfo(name = "orderReceipt") var orderReceipt: String,
                            @ColumnInfo(name = "timestamp") var timestamp: Long = 0L,
                            @ColumnInfo(name = "goods") var goods: String,
                            @ColumnInfo(name = "paymentMethod") var paymentMethod: String,
                            @ColumnInfo(name = "paymentStatus") var paymentStatus: Int = 0,
                            @ColumnInfo(name = "amount") var amount: String,
                            @ColumnInfo(name = "expand") var expand: String) : Serializable {
    /**
     * Lists every property except expand.
     */
    override fun toString(): String {
        return "OrderPaymentInfo(orderId=$orderId, orderReceipt=$orderReceipt, timestamp=$timestamp, goods=$goods, paymentMethod=$paymentMethod, paymentStatus=$paymentStatus, amount=$amount)"
    }
}
