/*
 * Completion callback whose two outcomes only log success or failure of a leave call, under the
 * assigned chat service's tag.
 */
package com.dorvarex.velsanor.im.impl

import app.log2.Log2
import com.syroren.im.Error
import com.syroren.im.HMR

class LeaveChannelCallback : HMR.Completion {

    /**
     * Must be assigned before either callback fires, otherwise Kotlin throws on reading it.
     */
    lateinit var chatService: IMChatService

    override fun onFailed(err: Error) {
        Log2.info(chatService.getTag(), "leaveHummerOfficialMsgChannel onFailed$err")
    }

    override fun onSuccess() {
        Log2.info(chatService.getTag(), "leaveHummerOfficialMsgChannel onSuccess")
    }

}
