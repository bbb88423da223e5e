package com.dorvarex.velsanor.msg.api

/**
 * New-message reminders (sound/vibration) of the app.
 */
interface IMsgService {
    fun isCanMessageRemind(): Boolean

    fun notifyUser()

    fun resetMessageRemind()
}
