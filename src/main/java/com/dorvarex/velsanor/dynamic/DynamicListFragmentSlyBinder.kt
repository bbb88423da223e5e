/*
 * Forwards messages from the Sly bridge to DynamicListFragment's two @MessageBinding handlers.
 * messages() declares subscriptions for DynamicUpdateEvent and DynamicDeleteEvent, and
 * handlerMessage checks the message object's type and calls the matching handler. The fragment is
 * held weakly, so once it is collected, messages are dropped.
 */
package com.dorvarex.velsanor.dynamic

import android.os.Message
import java.lang.ref.WeakReference
import java.util.ArrayList
import tv.athena.core.sly.SlyBridge
import event.DynamicDeleteEvent
import event.DynamicUpdateEvent

internal class `DynamicListFragment$$SlyBinder`(
    p: DynamicListFragment,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {
    /**
     * A weak reference keeps the binder from holding the fragment alive after it is destroyed.
     */
    private val target = WeakReference(p)

    override fun handlerMessage(inMsg: Message) {
        // Returns silently once the fragment has been collected.
        val p = target.get() ?: kotlin.run {
            return
        }
        if (inMsg.obj is DynamicUpdateEvent) {
            val inMessage = inMsg.obj as DynamicUpdateEvent
            p.updateDynamicSucEvent(inMessage)
        }

        if (inMsg.obj is DynamicDeleteEvent) {
            val inMessage = inMsg.obj as DynamicDeleteEvent
            p.deleteDynamicSucEvent(inMessage)
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val subscribeInfo = ArrayList<SlyBridge.SubscribeInfo>()
        val info1 =
            SlyBridge.SubscribeInfo(DynamicUpdateEvent::class.java, true, false, 0)
        subscribeInfo.add(info1)

        val info2 =
            SlyBridge.SubscribeInfo(DynamicDeleteEvent::class.java, true, false, 0)
        subscribeInfo.add(info2)

        return subscribeInfo
    }

}
