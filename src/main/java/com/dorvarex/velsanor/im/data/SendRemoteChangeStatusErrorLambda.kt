/*
 * Failure callback for a status-change batch. It ignores the error and resends the list without
 * its last element.
 */
package com.dorvarex.velsanor.im.data

import com.dorvarex.velsanor.im.data.entity.Msg
import com.syroren.im.Error

class SendRemoteChangeStatusErrorLambda(
    private val msgs: List<Msg>
): (Error, Msg?) -> Unit {
    override fun invoke(error: Error, msg: Msg?) {
        // Continue with the messages that are still left
        if (msgs.size > 1) {
            // For example, after [a, b, c] fails on c, [a, b] is sent next, and a one-element list
            // ends the chain.
            IMDataRepository.sendRemoteChangeStatusMsg(msgs.subList(0, msgs.size -1))
        }
    }
}
