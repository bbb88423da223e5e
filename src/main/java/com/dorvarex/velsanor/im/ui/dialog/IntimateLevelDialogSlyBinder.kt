/*
 * Forwards Sly messages to an IntimateLevelDialog. messages() subscribes to UnicastEvent, and
 * handlerMessage passes each message whose object is a UnicastEvent to handleUnicast.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.os.Message
import unicast.UnicastEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

internal class `IntimateLevelDialog$$SlyBinder`(
    dialog: IntimateLevelDialog,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {
    private var target: WeakReference<IntimateLevelDialog> =
        WeakReference<IntimateLevelDialog>(dialog)

    override fun handlerMessage(message: Message) {
        // The dialog is held only weakly, so a message that arrives after it has been collected is
        // dropped.
        val t = target.get() ?: return

        val o = message.obj
        if (o is UnicastEvent) {
            t.handleUnicast(o)
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val list = ArrayList<SlyBridge.SubscribeInfo>()
        list.add(
            SlyBridge.SubscribeInfo(
                UnicastEvent::class.java, true, false,
                0
            )
        )
        return list
    }
}
