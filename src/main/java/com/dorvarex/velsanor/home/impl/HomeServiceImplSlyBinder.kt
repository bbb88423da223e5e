/*
 * Generated bridge that relays Sly messages to HomeServiceImpl by their runtime type. messages()
 * subscribes to ConnectionChangeMessage and UnicastEvent. The service is held weakly, so the
 * binder does not keep it alive, and messages arriving after it is collected are dropped.
 */
package com.dorvarex.velsanor.home.impl

import android.os.Message
import unicast.UnicastEvent
import com.dorvarex.velsanor.framework.auth.service.ServiceBinder
import java.lang.ref.WeakReference
import java.util.ArrayList
import tv.athena.core.sly.SlyBridge

internal class `HomeServiceImpl$$SlyBinder`(
    impl: HomeServiceImpl,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {
    private val target = WeakReference<HomeServiceImpl>(impl)

    override fun handlerMessage(msg: Message) {
        val impl = target.get() ?: return
        if (msg.obj is ServiceBinder.ConnectionChangeMessage) {
            impl.onSvcConnectionStateChange(msg.obj as ServiceBinder.ConnectionChangeMessage)
        }
        // The two type checks are independent, so an object matching both types would be delivered
        // to both handlers.
        if (msg.obj is UnicastEvent) {
            impl.freezeAccountNotice(msg.obj as UnicastEvent)
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        return ArrayList<SlyBridge.SubscribeInfo>().apply {
            add(SlyBridge.SubscribeInfo(ServiceBinder.ConnectionChangeMessage::class.java, true, false, 0L))
            add(SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0L))
        }
    }
}
