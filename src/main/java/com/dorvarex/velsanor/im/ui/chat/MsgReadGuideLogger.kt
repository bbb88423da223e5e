/*
 * Logs a fixed success line for the message read-guide tips insert, tagged ChatBusinessViewModel.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.im.data.entity.Msg

import log.Logger3

internal object MsgReadGuideLogger : Function1<Msg, Unit> {

    override fun invoke(msg: Msg) {
        Logger3.info("ChatBusinessViewModel", "insert msg read guide tips suc")
    }
}
