/*
 * Invoking it asks the held ChatFragment to open its flipped chat with "2".
 */
package com.dorvarex.velsanor.im.ui.chat

class OpenFlippedChatAction(private val fragment: ChatFragment) : () -> Unit {
    override fun invoke() {
        fragment.openFlippedChat("2")
    }
}
