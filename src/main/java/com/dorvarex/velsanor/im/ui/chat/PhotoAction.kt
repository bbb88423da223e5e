/*
 * Asks the emoticon keyboard in the fragment's view to take a photo; nothing happens if the view
 * or keyboard is absent.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.im.ui.chat.keyboard.EmoticonsKeyBoard
import com.dorvarex.velsanor.im.R

import kotlin.jvm.functions.Function0

internal class PhotoAction(private val fragment: ChatFragment) : Function0<Unit> {
    override fun invoke() {
        val keyBoard = fragment.view
            ?.findViewById<EmoticonsKeyBoard>(R.id.keyboard)
        keyBoard?.takePhoto()
    }
}
