/*
 * Returns the component's current chatView on each call, so callers see later changes, including
 * null.
 */
package com.duowan.voice.videochat.link

import com.duowan.voice.videochat.link.view.AbstractChatView

class ChatViewGetter(private val component: LinkComponent) : () -> AbstractChatView? {
    override fun invoke(): AbstractChatView? {
        return component.chatView
    }
}
