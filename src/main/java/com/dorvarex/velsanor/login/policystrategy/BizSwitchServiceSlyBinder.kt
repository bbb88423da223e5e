/*
 * Routes Sly messages to BizSwitchService by subscribing to EmptyEvent and calling onLogoutEvent
 * for each matching message. The service is held through a weak reference, so the binder does not
 * keep it alive.
 */
package com.dorvarex.velsanor.login.policystrategy

import android.os.Message
import event2.EmptyEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

internal class `BizSwitchService$$SlyBinder`(target: BizSwitchService, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {
    private val target = WeakReference(target)
    override fun handlerMessage(message: Message) {
        // Once the service has been collected, incoming messages are dropped without effect.
        val service = this.target.get() ?: return
        if (message.obj is EmptyEvent) service.onLogoutEvent(message.obj as EmptyEvent)
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val subscribeInfos = ArrayList<SlyBridge.SubscribeInfo>()
        subscribeInfos.add(
            SlyBridge.SubscribeInfo(
                EmptyEvent::class.java,
                true, false, 0L))
        return subscribeInfos
    }
}
