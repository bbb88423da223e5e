/*
 * Resets the emoticon keyboard; does nothing when the fragment has no view, since the lookup is
 * null-safe.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.chat.keyboard.EmoticonsKeyBoard

class ChatFragmentResetKeyboard(
    private val fragment: ChatFragment
) : () -> Unit {
    override fun invoke() {
        fragment.view?.findViewById<EmoticonsKeyBoard>(R.id.keyboard)?.reset()
    }
}
