/*
 * Sends a recorded audio clip, given by its file path and length, as a message to the chat target,
 * then closes the panel.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.im.data.entity.AudioInfo
import com.dorvarex.velsanor.im.data.entity.Msg

import kotlin.jvm.functions.Function0

internal class RecordAction(private val fragment: ChatFragment, private val path: String, private val length: Int) : Function0<Unit> {
    override fun invoke() {
        // Uid 0 only occurs without a view model, and then sendMsg is skipped as well.
        val msg = Msg(fragment.viewModel?.targetUid ?: 0L).apply {
            this.audioInfo = AudioInfo(path, length, true)
        }
        fragment.viewModel?.sendMsg(msg, true)
        fragment.dismissPanel()
    }
}
