/*
 * Bridges Sly messages to TaskCenterEntrance by declaring a single UnicastEvent subscription and
 * forwarding each matching message object to onServiceUnicastEvent. The entrance is held weakly,
 * so once it has been collected, incoming messages are dropped silently.
 */
package com.dorvarex.velsanor.home.entrance

import android.os.Message
import tv.athena.core.sly.SlyBridge
import unicast.UnicastEvent
import java.lang.ref.WeakReference

internal class `TaskCenterEntrance$$SlyBinder`(
    entrance: TaskCenterEntrance,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    private val target = WeakReference(entrance)

    override fun handlerMessage(message: Message) {
        val currentTarget = target.get() ?: return
        val obj = message.obj
        // Objects of any other type are ignored.
        when (obj) {
            is UnicastEvent -> currentTarget.onServiceUnicastEvent(obj)
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val list = ArrayList<SlyBridge.SubscribeInfo>()
        list.add(SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0L))
        return list
    }
}
