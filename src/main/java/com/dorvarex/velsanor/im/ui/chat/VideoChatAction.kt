/*
 * Starts the fragment's call with true; AudioChatAction passes false.
 */
package com.dorvarex.velsanor.im.ui.chat

import kotlin.jvm.functions.Function0

internal class VideoChatAction(private val fragment: ChatFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.startCall(true)
    }
}
