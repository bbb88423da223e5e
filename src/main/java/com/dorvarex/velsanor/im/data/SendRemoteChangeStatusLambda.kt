package com.dorvarex.velsanor.im.data

import com.dorvarex.velsanor.im.data.entity.Msg

class SendRemoteChangeStatusLambda(
    private val msgs:List<Msg>
): (Msg) -> Unit {
    override fun invoke(it: Msg) {
        // Continue with the messages that are still left
        if (msgs.size > 1) {
            // The last message was just sent, so e.g. 3 become 2.
            IMDataRepository.sendRemoteChangeStatusMsg(msgs.subList(0, msgs.size -1))
        }
    }
}
