/*
 * Reports an event, toggles the game box on the emoticon keyboard in the fragment's view, then
 * dismisses the panel.
 */
package com.dorvarex.velsanor.im.ui.chat

import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.ui.chat.keyboard.EmoticonsKeyBoard
import com.dorvarex.velsanor.im.R

import kotlin.jvm.functions.Function0

import service.AxisService

internal class MoreGameBoxAction(private val fragment: ChatFragment) : Function0<Unit> {
    override fun invoke() {
        AxisService.lookup<IWellato>()?.sendEvent("20701", "0036", "1")
        // Without a created view or a keyboard, the toggle is skipped, but the panel is still
        // dismissed.
        val keyBoard = fragment.view
            ?.findViewById<EmoticonsKeyBoard>(R.id.keyboard)
        keyBoard?.toggleGameBoxShow()
        fragment.dismissPanel()
    }
}
