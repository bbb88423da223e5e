/*
 * Re-enables the send-gift button inside the gift task view after a send fails, undoing
 * GiftSendingCallback.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.commonresource.widget.TypeCompatTextView
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.ui.chat.keyboard.SendGiftTaskView
import com.syroren.im.Error

internal class GiftSendFailedCallback(private val fragment: ChatFragment) : (Error, Msg?) -> Unit {
    override fun invoke(error: Error, msg: Msg?) {
        // Acts only while the fragment is added. The error and message arguments are not used.
        if (fragment.isAdded) {
            fragment.requireView().findViewById<SendGiftTaskView>(R.id.sendGiftTaskView)
                .findViewById<TypeCompatTextView>(R.id.tv_send_gift_send)
                ?.isEnabled = true
        }
    }
}
