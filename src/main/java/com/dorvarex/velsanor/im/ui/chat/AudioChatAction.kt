/*
 * Starts the chat fragment's call with false, where VideoChatAction passes true, then reports an
 * event with a sex code and the target uid. The sex code is 1 for a male current user and 2
 * otherwise.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.wellato.api.IWellato

import kotlin.jvm.functions.Function0

import app.vip2.isCurrentUserMale

import service.AxisService

internal class AudioChatAction(private val fragment: ChatFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.startCall(false)
        val sex = if (isCurrentUserMale()) "1" else "2"
        AxisService.lookup<IWellato>()?.sendEvent(
            "516002", "0002",
            sex,
            fragment.viewModel?.targetUid.toString()
        )
    }
}
