/*
 * A subscription callback that only logs the outcome under the "subscribeBroadcastList" tag.
 * Success logs the context and result code, failure logs just the failure code, and the exception
 * is not logged.
 */
package com.duowan.voice.videochat.utils

import log.Logger3
import tv.athena.service.api.ISubscribeGroupTypeCallback
import tv.athena.service.api.ServiceFailResult

class SubscribeBroadcastCallback : ISubscribeGroupTypeCallback {

    override fun onSuccess(context: String, resultCode: Int) {
        Logger3.info("subscribeBroadcastList", "service success,context:$context,resultCode:$resultCode")
    }

    override fun onFail(failResult: ServiceFailResult, e: Exception?) {
        Logger3.info("subscribeBroadcastList", "service fail,resultCode:${failResult.code}")
    }
}
