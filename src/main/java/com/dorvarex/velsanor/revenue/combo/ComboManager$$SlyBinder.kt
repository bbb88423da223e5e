package com.dorvarex.velsanor.revenue.combo

import android.os.Message
import events.BroadcastEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

/** Delivers the [ComboManager]'s @MessageBinding messages; holds the manager weakly. */
internal class `ComboManager$$SlyBinder`(manager: ComboManager, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    private val target = WeakReference(manager)

    override fun handlerMessage(message: Message) {
        val target = this.target.get() ?: return
        val obj = message.obj
        if (obj is BroadcastEvent) target.onBroadcast(obj)
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val subscribes = ArrayList<SlyBridge.SubscribeInfo>()
        subscribes.add(SlyBridge.SubscribeInfo(BroadcastEvent::class.java, true, false, 0L))
        return subscribes
    }
}
