package com.dorvarex.velsanor.revenue.pay.wallet.service

import app.log2.Log2
import com.lorranex.turnover.Turnover
import com.lorranex.turnover.abroad.pay.torlevel.ITorleVelMethod
import com.lorranex.turnover.abroad.pay.torlevel.IPriceResult
import com.lorranex.turnover.abroad.pay.torlevel.RealPrice
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until the first price result arrives. The action runs at most once, with that result,
 * and the coroutine then resumes with true.
 */
internal suspend fun queryRealPriceRes(
    service: PayUIService,
    isSubs: Boolean?,
    idList: List<String>,
    action: (Int, String?, List<RealPrice>?) -> Unit
) = suspendCancellableCoroutine<Boolean> { continuation ->
    var resumed = false
    val startTime = System.currentTimeMillis()
    val payService = Turnover.getPayService(ITorleVelMethod::class.java)
    // The retry count is set on the shared pay service before each query.
    payService.setQueryRetry(PayUIService.getQueryRetryFor(service))
    payService.queryRealPrice(isSubs, idList, object : IPriceResult {
        override fun onResult(code: Int, msg: String?, payLists: List<RealPrice>?) {
            val cost = System.currentTimeMillis() - startTime
            Log2.info(PayUIService.getTag(service), "queryRealPrice cost=$cost resume=$resumed active=${continuation.isActive}")
            // A second callback, or one that arrives after cancellation, is dropped, because
            // resuming a continuation twice throws.
            if (resumed || !continuation.isActive) {
                return
            }
            resumed = true
            action(code, msg, payLists)
            continuation.resume(true)
        }
    })
}
