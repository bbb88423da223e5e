package trace

/**
 * One step of a recharge as the revenue trace reports it: the event, the user and the trace id
 * of the recharge, the entrance it came from (null when none), when it happened (ms), and what the
 * step carries (result, order, product, pay channel, time taken...); unused fields stay empty or 0.
 */
data class TraceInfo(
    val event: String,
    val uid: Long,
    val traceId: String,
    val entrance: String? = "",
    val happenTime: Long = 0L,
    val resultCode: Int = 0,
    val retMessage: String = "",
    val errorCode: Int = 0,
    val srcPageId: String = "",
    val costTime: Long = 0L,
    val payChannel: String = "",
    val orderId: String = "",
    val appOrderId: String = "",
    val cid: String = "",
    val ext: String = "",
    val productId: String = "",
    val payResult: String = "",
)
