/*
 * Routes SlyBridge messages to a LinkDataSource: messages() lists the subscriptions, and
 * handlerMessage hands each UnicastEvent payload to both onUnicastEvent and
 * onPayConsumeConfirmEvent.
 */
package com.duowan.voice.videochat.link

import android.os.Message
import unicast.UnicastEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

internal class `LinkDataSource$$SlyBinder`(
    source: LinkDataSource,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    /**
     * Held weakly so the binder does not keep the source alive; once the source is collected,
     * get() returns null and incoming messages are dropped.
     */
    private val target = WeakReference(source)

    override fun handlerMessage(msg: Message) {
        target.get()?.apply {
            (msg.obj as? UnicastEvent)?.run { onUnicastEvent(this) }
            (msg.obj as? UnicastEvent)?.run { onPayConsumeConfirmEvent(this) }
        }

    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val list = ArrayList<SlyBridge.SubscribeInfo>()
        list.add(SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0))
        list.add(SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0))
        return list
    }

}
