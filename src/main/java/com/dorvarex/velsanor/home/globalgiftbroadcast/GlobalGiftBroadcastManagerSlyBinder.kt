/*
 * Relays Sly messages to GlobalGiftBroadcastManager: messages() subscribes to BroadcastEvent and
 * UnicastEvent, and handlerMessage passes each matching payload to commonBroadcastEvent or
 * serviceUnicastEvent.
 */
package com.dorvarex.velsanor.home.globalgiftbroadcast

import android.os.Message

import java.lang.ref.WeakReference
import java.util.ArrayList

import tv.athena.core.sly.SlyBridge

import events.BroadcastEvent
import unicast.UnicastEvent

internal class `GlobalGiftBroadcastManager$$SlyBinder`(
        manager: GlobalGiftBroadcastManager,
        private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    /**
     * Held weakly, so this binder does not keep the manager alive; once the manager is collected
     * every message is dropped.
     */
    private val target: WeakReference<GlobalGiftBroadcastManager> = WeakReference(manager)

    override fun handlerMessage(message: Message) {
        val targetObj = target.get() ?: return
        if (message.obj is BroadcastEvent) {
            targetObj.commonBroadcastEvent(message.obj as BroadcastEvent)
        }
        if (message.obj is UnicastEvent) {
            targetObj.serviceUnicastEvent(message.obj as UnicastEvent)
        }
    }

    /**
     * Each SubscribeInfo names one event class; handlerMessage must recognise every class listed
     * here.
     */
    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val list = ArrayList<SlyBridge.SubscribeInfo>()
        list.add(SlyBridge.SubscribeInfo(BroadcastEvent::class.java, true, false, 0L))
        list.add(SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0L))
        return list
    }
}
