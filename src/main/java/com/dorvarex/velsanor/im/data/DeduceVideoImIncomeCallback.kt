/*
 * Forwards the outcome of the video IM income deduction RPC to an optional lambda after logging
 * it. The lambda gets the response on success and null on failure.
 */
package com.dorvarex.velsanor.im.data

import app.core.MessageResponse
import app.log2.Log2
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.yy.spf.proto.nano.SpfImdock
import tv.athena.service.api.ServiceFailResult

/**
 * The lambda itself is nullable; when it is null, both paths only log and nobody is notified.
 */
class DeduceVideoImIncomeCallback(val callback: ((SpfImdock.DeduceVideoImIncomeResp?) -> Unit)?) :
    VelsaNorRpcService.CallBack<SpfImdock.DeduceVideoImIncomeResp> {
    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Log2.error("ChatRepository", "deduceVideoImIncome fail,errorCode = $errorCode,ex = $e")
        callback?.invoke(null)
    }

    override fun onMessageSuccess(response: MessageResponse<SpfImdock.DeduceVideoImIncomeResp>) {
        val result = response.message
        Log2.info("ChatRepository", "deduceVideoImIncome onMessageSuccess,result = $result")
        callback?.invoke(result)
    }

    override fun get(): SpfImdock.DeduceVideoImIncomeResp {
        return SpfImdock.DeduceVideoImIncomeResp()
    }
}
