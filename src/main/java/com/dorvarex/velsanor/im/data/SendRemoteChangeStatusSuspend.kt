/*
 * Sends the last message of msgs, and the callbacks recurse on the shorter list, so messages go
 * out last to first, one at a time.
 */
package com.dorvarex.velsanor.im.data

import com.dorvarex.velsanor.im.data.entity.Msg
import app.log2.Log2

class SendRemoteChangeStatusSuspend(
    private val msgs: List<Msg>
) {
    suspend fun run() {
        Log2.info(IMDataRepository.TAG, "sendRemoteChangeStatusMsg sendMsg${msgs.lastOrNull()}")
        // An empty list passes null here.
        IMDataRepository.remotelDataSouce?.sendMsg(msgs.lastOrNull(),
            sucessCallback = SendRemoteChangeStatusLambda(msgs),
            failCallback = SendRemoteChangeStatusErrorLambda(msgs))
    }
}
