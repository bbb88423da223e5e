/*
 * Routes each Sly message to the matching @MessageBinding method of one HomeViewModel. messages()
 * lists the event classes to subscribe to. handlerMessage then tests the message payload against
 * each class in turn and calls every handler whose type matches. UnicastEvent appears twice in
 * both places, so each unicast goes to registerUnicast and then to onMaskedNoConsumeUnicast.
 */
package com.dorvarex.velsanor.home.page.home

import android.os.Message

import com.dorvarex.velsanor.revenue.api.events.ChargeSucEvent

import java.lang.ref.WeakReference

import tv.athena.core.sly.SlyBridge

internal class `HomeViewModel$$SlyBinder`(model: HomeViewModel, messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {
    /**
     * The weak reference keeps the binder from holding the view model alive. Once the view model
     * is collected, incoming messages are dropped.
     */
    private var target: WeakReference<HomeViewModel> = WeakReference(model)
    private var messageDispatcher: SlyBridge = messageDispatcher

    override fun handlerMessage(message: Message) {
        val target = this.target.get() ?: return
        val payload = message.obj
        if (payload is event2.EmptyEvent) {
            target.onLogoutSuccessEvent(payload)
        }
        if (payload is event2.ErrorEvent) {
            target.onKickOutEvent(payload)
        }
        if (payload is unicast.UnicastEvent) {
            target.registerUnicast(payload)
        }
        if (payload is unicast.UnicastEvent) {
            target.onMaskedNoConsumeUnicast(payload)
        }
        if (payload is event2.UserUnoEvent) {
            target.onLoginSuccessEvent(payload)
        }
        if (payload is ChargeSucEvent) {
            target.onnUserChargeSuc(payload)
        }
    }

    /**
     * The order of entries follows the type checks in handlerMessage, one entry per handler
     * method.
     */
    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val infoList = ArrayList<SlyBridge.SubscribeInfo>()
        infoList.add(SlyBridge.SubscribeInfo(event2.EmptyEvent::class.java, true, false, 0))
        infoList.add(SlyBridge.SubscribeInfo(event2.ErrorEvent::class.java, true, false, 0))
        infoList.add(SlyBridge.SubscribeInfo(unicast.UnicastEvent::class.java, true, false, 0))
        infoList.add(SlyBridge.SubscribeInfo(unicast.UnicastEvent::class.java, true, false, 0))
        infoList.add(SlyBridge.SubscribeInfo(event2.UserUnoEvent::class.java, true, false, 0))
        infoList.add(SlyBridge.SubscribeInfo(ChargeSucEvent::class.java, true, false, 0))
        return infoList
    }

}
