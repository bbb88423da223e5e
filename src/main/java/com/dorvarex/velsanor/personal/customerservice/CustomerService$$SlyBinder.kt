/*
 * Routes events delivered through the Sly bridge to CustomerService. messages() declares the three
 * event types to subscribe to, and handlerMessage() passes each arriving message to a handler
 * chosen by the runtime type of its payload.
 */
package com.dorvarex.velsanor.personal.customerservice

import event2.EmptyEvent
import event2.ErrorEvent
import android.os.Message
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge
import unicast.UnicastEvent

internal class `CustomerService$$SlyBinder`(service: CustomerService, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {
    private val target: WeakReference<CustomerService> = WeakReference(service)

    override fun handlerMessage(message: Message) {
        // The service is held weakly, so once it has been collected, messages are dropped without
        // effect.
        val target = target.get() ?: return
        if (message.obj is UnicastEvent) {
            target.onCSRedDotTip(message.obj as UnicastEvent)
        }
        if (message.obj is ErrorEvent) {
            target.onKickOutEvent(message.obj as ErrorEvent)
        }
        if (message.obj is EmptyEvent) {
            target.logout(message.obj as EmptyEvent)
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val infoList: ArrayList<SlyBridge.SubscribeInfo> = ArrayList()

        // The flag and number arguments are the same for all three subscriptions.
        infoList.add(SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0))
        infoList.add(SlyBridge.SubscribeInfo(ErrorEvent::class.java, true, false, 0))
        infoList.add(SlyBridge.SubscribeInfo(EmptyEvent::class.java, true, false, 0))

        return infoList
    }
}
