/*
 * Calling step for the dialog flow: the shared checks run first, and any failure from them is
 * returned before the dialog check runs.
 */
package com.duowan.voice.videochat.link.sm.call

import com.duowan.voice.zeus.state.call.Caller
import com.dorvarex.velsanor.framework.util.BasicConfig
import log.Logger

/**
 * CallingInDialog
 * @property caller Caller
 */
class DialogCalling(caller: Caller) : BaseCalling(caller) {
    private val dialogTag = "CallingInDialog"

    override fun calling(): Result<String> {
        val result = super.calling()
        if (result.isFailure) {
            return result
        }
        return dialogCalling()
    }

    /**
     * Fails with a message when BasicConfig.isEnabled() is true, otherwise succeeds so the dialog
     * can show.
     */
    fun dialogCalling(): Result<String> = if (BasicConfig.isEnabled()){
        Logger.info(dialogTag, "caller is triggered,but you are bg now!")
        Result.failure(Exception("caller is triggered,but you are bg now!"))
    }else Result.success("DialogCalling will showing")
}
