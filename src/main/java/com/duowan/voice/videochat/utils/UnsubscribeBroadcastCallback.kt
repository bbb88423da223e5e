/*
 * An unsubscribe callback that only logs under the "unSubscribeBroadcast" tag. Success logs the
 * context and result code, failure logs just the fail result's code, and nothing else reacts to
 * the outcome.
 */
package com.duowan.voice.videochat.utils

import log.Logger3
import tv.athena.service.api.ISubscribeGroupTypeCallback
import tv.athena.service.api.ServiceFailResult

class UnsubscribeBroadcastCallback : ISubscribeGroupTypeCallback {

    override fun onSuccess(context: String, resultCode: Int) {
        Logger3.info("unSubscribeBroadcast", "unScribebroadcast service success,context:$context,resultCode:$resultCode")
    }

    override fun onFail(failResult: ServiceFailResult, e: Exception?) {
        Logger3.info("unSubscribeBroadcast", "unScribebroadcast service fail,resultCode:${failResult.code}")
    }
}
