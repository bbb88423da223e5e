/*
 * Subscribes a GiftUIService to UnicastEvent messages from the Sly bridge and forwards each one to
 * its dailyConsumePopupUnicast handler.
 */
package com.dorvarex.velsanor.revenue.gift

import android.os.Message
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge
import unicast.UnicastEvent

internal class `GiftUIService$$SlyBinder`(
    service: GiftUIService,
    messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {
    /**
     * Held weakly so the binder does not keep the service alive, and once it is collected,
     * incoming messages are ignored.
     */
    private val target = WeakReference(service)
    private val messageDispatcher = messageDispatcher

    override fun handlerMessage(message: Message) {
        val target = target.get() ?: return
        val obj = message.obj
        when {
            obj is UnicastEvent -> target.dailyConsumePopupUnicast(obj)
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        return arrayListOf(
            SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0L),
        )
    }
}
