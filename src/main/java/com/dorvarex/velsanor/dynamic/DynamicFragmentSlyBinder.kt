/*
 * Delivers bus messages to DynamicFragment: messages() subscribes to UnicastEvent, and
 * handlerMessage passes each such event to onDynamicNotify.
 */
package com.dorvarex.velsanor.dynamic

import android.os.Message
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge
import unicast.UnicastEvent

internal class `DynamicFragment$$SlyBinder`(dynamicFragment: DynamicFragment,
                               private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {
    /**
     * Weak reference, so the binder does not keep the fragment alive.
     */
    private val target: WeakReference<DynamicFragment> = WeakReference(dynamicFragment)

    override fun handlerMessage(msg: Message) {
        // Once the fragment has been collected, incoming messages are silently dropped.
        val target = target.get() ?: return
        when (val what = msg.obj) {
            is UnicastEvent -> {
                target.onDynamicNotify(what)
            }
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        //指定topic
        val subscribeInfoList = ArrayList<SlyBridge.SubscribeInfo>()
        subscribeInfoList.add(SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0))
        return subscribeInfoList
    }

}
