/*
 * Handles a failed accost-gift send reported by the turnover protocol. It logs the code and
 * reason, then posts an AccostGiftFailTask through service.postToMain, which shows the feedback
 * and notifies the callback.
 */
package com.dorvarex.velsanor.revenue.gift

import android.content.Context
import app.log2.Log2
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.lorranex.turnover.protocol.IFail
import response.FailResult
import billing.TopicNameManager

class AccostGiftFailListener(
    private val service: GiftUIService,
    private val context: Context?,
    private val callback: IDataCallback<TopicNameManager>?
) : IFail {

    override fun onFail(
        failResult: FailResult,
        e: Exception?
    ) {
        Log2.info(
            "GiftUIService",
            "sendAccostGift sendGiftToUser fail,code:${failResult.code},failReason:${failResult.failReason}"
        )
        // The same context and callback go to the task, so the failure reaches the original
        // caller.
        service.postToMain(
            AccostGiftFailTask(failResult, context, service, callback)
        )
    }
}
