/*
 * Routes Sly messages to a ConfessionGiftManager that it holds only weakly, so it does nothing
 * once the manager is gone. handlerMessage forwards broadcast and unicast events by type, and the
 * manager's handlers then check the server and function names. messages() declares subscriptions
 * to exactly those two event classes.
 */
package com.dorvarex.velsanor.home.page.home

import android.os.Message
import tv.athena.core.sly.SlyBridge
import events.BroadcastEvent
import unicast.UnicastEvent
import java.lang.ref.WeakReference
import java.util.ArrayList

internal class `ConfessionGiftManager$$SlyBinder`(
    manager: ConfessionGiftManager?,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    private val target: WeakReference<ConfessionGiftManager> = WeakReference(manager)

    override fun handlerMessage(message: Message) {
        // Once the manager has been collected, messages are dropped.
        val target = target.get() ?: return

        if (message.obj is BroadcastEvent) {
            target.handleConfessionGiftMessageBroadcast(message.obj as BroadcastEvent)
        }
        if (message.obj is UnicastEvent) {
            target.handleConfessionGiftMessageUnicast(message.obj as UnicastEvent)
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        return arrayListOf(
                SlyBridge.SubscribeInfo(
                    BroadcastEvent::class.java,
                    true,
                    false,
                    0L
                ),
            SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0L)
        )
    }
}
