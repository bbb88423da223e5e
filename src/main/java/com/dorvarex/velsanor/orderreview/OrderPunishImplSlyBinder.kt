/*
 * Connects OrderPunishImpl to the Sly bus. messages() names the two event classes it subscribes
 * to, and handlerMessage routes each delivered Message to the matching handler by the runtime type
 * of its obj.
 */
package com.dorvarex.velsanor.orderreview

import android.os.Message
import tv.athena.core.sly.SlyBridge
import unicast.UnicastEvent
import java.lang.ref.WeakReference

internal class `OrderPunishImpl$$SlyBinder`(impl: OrderPunishImpl, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    /**
     * Held weakly so the binder does not keep the service alive; once the service is collected,
     * incoming messages are ignored.
     */
    private val target: WeakReference<OrderPunishImpl>

    init {
        target = WeakReference<OrderPunishImpl>(impl)
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val messageMap = ArrayList<SlyBridge.SubscribeInfo>()
        messageMap.add(SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0L))
        messageMap.add(SlyBridge.SubscribeInfo(PunishNoticeEvent::class.java, true, false, 0L))
        return messageMap
    }

    override fun handlerMessage(message: Message) {
        val impl = target.get() ?: return
        val unicast = message.obj
        // Both type checks run on every message, and an obj matches at most one of them.
        if (unicast is UnicastEvent) {
            impl.registerUnicast(unicast)
        }
        val notice = message.obj
        if (notice is PunishNoticeEvent) {
            impl.showPunishNoticeDialog(notice)
        }
    }
}
