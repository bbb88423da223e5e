/*
 * Polls the video price for a target user and connection up to four times, 1.2 seconds apart. It
 * posts the first successful result to costStandard and then stops.
 */
package com.duowan.voice.videochat.revenue

import com.dorvarex.velsanor.commonresource.util.FreeVideoVoucher
import kotlinx.coroutines.delay

suspend fun RevenueSource.loadCostStandard(targetUid: Long, connectId: Long) {
    for (i in 0 until 4) {
        val ret = FreeVideoVoucher.getVideoQualeRexSuspend(targetUid, linkMode().value, connectId)
        when (ret.code) {
            // Code 70 and every other non-zero code fall through to the retry delay. Only code 0
            // ends the loop early.
            70 -> {

            }

            else -> {
                if (ret.code == 0) {
                    costStandard.postValue(ret)
                    return
                }
            }
        }
        delay(1200L)
    }
}
