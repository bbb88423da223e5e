/*
 * Routes Sly messages to an RPCServiceImpl. messages() subscribes to ConnectStatusEvent, and
 * handlerMessage passes each such payload to onServiceStatus.
 */
package com.dorvarex.velsanor.service

import android.os.Message
import event.ConnectStatusEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

internal class `RPCServiceImpl$$SlyBinder`(decor: RPCServiceImpl, private var messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {
    /**
     * Held weakly so this binder does not keep the service alive. Once the service is collected,
     * handlerMessage returns without doing anything.
     */
    private var target: WeakReference<RPCServiceImpl> = WeakReference(decor)

    override fun handlerMessage(message: Message) {
        val impl = target.get() ?: return

        // Only ConnectStatusEvent payloads are dispatched; any other message object is dropped.
        when (val obj = message.obj) {
            is ConnectStatusEvent -> impl.onServiceStatus(event = obj)
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        // Builds the single subscription, for ConnectStatusEvent, with the flag values
        // SlyBridge.SubscribeInfo takes as given.
        val serviceStatusSubscribe = SlyBridge.SubscribeInfo(
            ConnectStatusEvent::class.java,
            true,
            false,
            0
        )
        val eventArrayList = ArrayList<SlyBridge.SubscribeInfo>()
        eventArrayList.add(serviceStatusSubscribe)
        return eventArrayList
    }
}
