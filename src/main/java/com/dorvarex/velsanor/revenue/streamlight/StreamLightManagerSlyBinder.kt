/*
 * Forwards Sly messages to a StreamLightManager held through a weak reference, so this binding
 * does not keep the manager alive. messages() subscribes to BroadcastEvent only, and
 * handlerMessage passes those events to receivedRevennueBroadcast.
 */
package com.dorvarex.velsanor.revenue.streamlight

import android.os.Message
import tv.athena.core.sly.SlyBridge
import events.BroadcastEvent
import java.lang.ref.WeakReference

/**
 *  @description: 保证通过[MessageBinding]绑定的SlyBridgeのMessage不泄漏
 */
internal class `StreamLightManager$$SlyBinder`(manager: StreamLightManager, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    private var target = WeakReference(manager);

    override fun handlerMessage(message: Message) {
        var target = this.target.get()
        // After the manager has been collected, messages are dropped.
        if (target == null)
            return

        if (message.obj is BroadcastEvent) {
            target.receivedRevennueBroadcast(message.obj as BroadcastEvent)
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        var subscribes = ArrayList<SlyBridge.SubscribeInfo>()
        subscribes.add(SlyBridge.SubscribeInfo(BroadcastEvent::class.java, true, false, 0L))
        return subscribes

    }
}
