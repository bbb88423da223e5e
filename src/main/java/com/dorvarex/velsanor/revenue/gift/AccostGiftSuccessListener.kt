/*
 * Receives the protocol's success response for an accost gift. It logs the returned data and posts
 * an AccostGiftSuccessTask through service.postToMain, because a success response can still carry
 * an error code that the task checks.
 */
package com.dorvarex.velsanor.revenue.gift

import android.content.Context
import app.log2.Log2
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.lorranex.turnover.protocol.ISuccess
import rpc.ProtocolResult
import billing.TopicNameManager

class AccostGiftSuccessListener(
    private val service: GiftUIService,
    private val callback: IDataCallback<TopicNameManager>?,
    private val context: Context?
) : ISuccess<TopicNameManager> {

    override fun onSuccess(result: ProtocolResult<TopicNameManager>) {
        Log2.info(
            "GiftUIService",
            "sendAccostGift sendGiftToUser success,result:${result.data}"
        )
        service.postToMain(AccostGiftSuccessTask(result, callback, context, service))
    }
}
