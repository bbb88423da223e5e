/*
 * Disables the send-gift button while a gift message is sending. GiftSentCallback or
 * GiftSendFailedCallback enables it again.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.ui.chat.keyboard.SendGiftTaskView

internal class GiftSendingCallback(private val fragment: ChatFragment) :
    (Msg) -> Unit {
    override fun invoke(it: Msg) {
        // The message argument is unused, and nothing happens when the fragment is detached.
        if (fragment.isAdded) {
            fragment.requireView().findViewById<SendGiftTaskView>(R.id.sendGiftTaskView)
                .findViewById<TypeCompatTextView>(R.id.tv_send_gift_send)
                ?.isEnabled = false
        }
    }
}
