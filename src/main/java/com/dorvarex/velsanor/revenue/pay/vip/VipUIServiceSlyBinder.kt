/*
 * Connects Sly messages to VipUIService. It lists UnicastEvent subscriptions and forwards each
 * such message to both of the service's handlers, which do their own filtering.
 */
package com.dorvarex.velsanor.revenue.pay.vip

import android.os.Message
import unicast.UnicastEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

internal class `VipUIService$$SlyBinder`(service: VipUIService, messageDispatcher: SlyBridge) :
    SlyBridge.IMessageHandler {
    /**
     * The service is held weakly so the binder does not keep it alive, and once it is collected,
     * messages are dropped.
     */
    private var target: WeakReference<VipUIService> = WeakReference(service)
    private var messageDispatcher: SlyBridge = messageDispatcher
    override fun handlerMessage(message: Message) {
        val t = target.get() ?: return
        if (message.obj is UnicastEvent) {
            t.onVipChangeUnicast(message.obj as UnicastEvent)
        }
        if (message.obj is UnicastEvent) {
            t.onVipUnicast(message.obj as UnicastEvent)
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val res = ArrayList<SlyBridge.SubscribeInfo>()
        // There is one entry per @MessageBinding handler.
        res.add(SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0L))
        res.add(
            SlyBridge.SubscribeInfo(
                UnicastEvent::class.java,
                true,
                false,
                0L
            )
        )
        return res
    }
}
