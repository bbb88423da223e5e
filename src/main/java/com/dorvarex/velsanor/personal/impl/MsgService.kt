/*
 * Implements the message-reminder service by forwarding each call to MsgNotifyCenter: whether
 * reminders are enabled, notifying the user, and clearing the notification cache.
 */
package com.dorvarex.velsanor.personal.impl

import com.dorvarex.velsanor.msg.api.IMsgService
import com.dorvarex.velsanor.util.MsgNotifyCenter
import tv.athena.annotation.ServiceRegister

@ServiceRegister(serviceInterface = IMsgService::class)
class MsgService : IMsgService {
    override fun isCanMessageRemind(): Boolean {
        return MsgNotifyCenter.isNotifyEnabled()
    }

    override fun notifyUser() {
        MsgNotifyCenter.notifyUser()
    }

    override fun resetMessageRemind() {
        MsgNotifyCenter.clearNotifyCache()
    }
}
