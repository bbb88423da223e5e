/*
 * Bridges Sly bus messages to a RevenueSource. messages() declares the subscribed event classes,
 * and handlerMessage dispatches each delivered object by its type. The source is held through a
 * weak reference, so messages arriving after it is collected are dropped.
 */
package com.duowan.voice.videochat.revenue

import android.os.Message
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge
import events.BroadcastEvent
import unicast.UnicastEvent

internal class `RevenueSource$$SlyBinder`(
    source         : RevenueSource,
    private val messageDispatcher   : SlyBridge
) : SlyBridge.IMessageHandler {

    private val target = WeakReference(source)

    override fun handlerMessage(message: Message) {
        target.get()?.let {
            if (message.obj is BroadcastEvent) {
                it.receivedRevenueBroadcast(message.obj as BroadcastEvent)
            }
            // A UnicastEvent goes to both onPayConsumeConfirmEvent and onIncomeUnicast, in that
            // order, matching the two UnicastEvent subscriptions below.
            if (message.obj is UnicastEvent) {
                it.onPayConsumeConfirmEvent(message.obj as UnicastEvent)
            }
            if (message.obj is UnicastEvent) {
                it.onIncomeUnicast(message.obj as UnicastEvent)
            }
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val rez = arrayListOf<SlyBridge.SubscribeInfo>()
        rez.add(SlyBridge.SubscribeInfo(BroadcastEvent::class.java, true, false, 0L))
        rez.add(SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0L))
        rez.add(SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0L))
        return rez
    }
}
