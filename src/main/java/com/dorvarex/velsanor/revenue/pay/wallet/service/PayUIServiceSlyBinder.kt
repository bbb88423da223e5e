/*
 * Routes SlyBridge messages to a PayUIService. messages() declares the event classes to subscribe
 * to, and handlerMessage type-checks each message's obj and calls the matching service method. The
 * service is held through a weak reference, so the binder does not keep it alive, and messages
 * that arrive after it is collected are dropped.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.service

import android.os.Message
import com.dorvarex.velsanor.framework.messages.ActivityEvent
import event2.EmptyEvent
import event2.ErrorEvent
import event2.UserUnoEvent
import tv.athena.core.sly.SlyBridge
import unicast.UnicastEvent
import java.lang.ref.WeakReference
import java.util.ArrayList

internal class `PayUIService$$SlyBinder`(service: PayUIService, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {
    private val target: WeakReference<PayUIService> = WeakReference(service)

    override fun handlerMessage(message: Message) {
        val service = target.get()?: return
        // The checks are separate ifs rather than else-if, so an object that matches several types
        // reaches every matching handler.
        if(message.obj is ActivityEvent) {
            service.onActivityResume(message.obj as ActivityEvent)
        }
        if(message.obj is ErrorEvent) {
            service.onKickOutEvent(message.obj as ErrorEvent)
        }
        if(message.obj is EmptyEvent) {
            service.onLogoutEvent(message.obj as EmptyEvent)
        }
        // A UnicastEvent goes first to onFirstChargeAwardUnicast and then to
        // onPayConsumeConfirmEvent.
        if(message.obj is UnicastEvent) {
            service.onFirstChargeAwardUnicast(message.obj as UnicastEvent)
        }
        if(message.obj is UnicastEvent) {
            service.onPayConsumeConfirmEvent(message.obj as UnicastEvent)
        }
        if(message.obj is UserUnoEvent) {
            service.onLoginEvent(message.obj as UserUnoEvent)
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val list = ArrayList<SlyBridge.SubscribeInfo>()
        list.add(SlyBridge.SubscribeInfo(ActivityEvent::class.java, true, false, 0L))
        list.add(SlyBridge.SubscribeInfo(ErrorEvent::class.java, true, false, 0L))
        list.add(SlyBridge.SubscribeInfo(EmptyEvent::class.java, true, false, 0L))
        // UnicastEvent is listed once for each of its two handler methods, matching the two
        // dispatch checks above.
        list.add(SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0L))
        list.add(SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0L))
        list.add(SlyBridge.SubscribeInfo(UserUnoEvent::class.java, true, false, 0L))
        return list
    }
}
