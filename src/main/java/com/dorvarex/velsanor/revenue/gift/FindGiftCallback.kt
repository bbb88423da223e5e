/*
 * Bridges a callback-based gift lookup to a suspended coroutine. A failure is logged and resumes
 * it with null. A success resumes it with the found gift, which may also be null.
 */
package com.dorvarex.velsanor.revenue.gift

import app.log2.Log2
import com.lorranex.turnover.gift.IGiftCallback
import com.lorranex.turnover.gift.bean.GiftInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class FindGiftCallback(
    private val propsId: Int,
    private val continuation: Continuation<GiftInfo?>,
) : IGiftCallback<GiftInfo> {
    override fun onFail(code: Int, error: String) {
        Log2.info(
            "GiftUIService", "findGift onFail propsId:$propsId code:${code} error:${error}"
        )
        continuation.resume(null)
    }

    override fun onSuccess(data: GiftInfo?) {
        Log2.info("GiftUIService", "findGift suc $propsId ${data?.propsId}")
        data?.apply {
            // Parsed before resuming, so the waiting coroutine sees the effect list filled in.
            this.parseEffectList()
        }
        continuation.resume(data)
    }
}
