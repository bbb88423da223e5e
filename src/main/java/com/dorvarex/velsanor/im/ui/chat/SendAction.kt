/*
 * Sends the given text unchanged as a message to the chat target; unlike RecordAction, it leaves
 * the panel open.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.TextInfo

import kotlin.jvm.functions.Function0

internal class SendAction(private val fragment: ChatFragment, private val text: String) : Function0<Unit> {
    override fun invoke() {
        val msg = Msg(fragment.viewModel?.targetUid ?: 0L).apply { textInfo = TextInfo(text) }
        fragment.viewModel?.sendMsg(msg, true)
    }
}
