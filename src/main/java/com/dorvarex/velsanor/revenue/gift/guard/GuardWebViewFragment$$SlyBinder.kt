/*
 * Forwards messages to a GuardWebViewFragment that is held only by a weak reference.
 * handlerMessage passes any UnicastEvent payload to onH5PassThroughUnicast, and messages() lists
 * UnicastEvent as the only subscribed type.
 */
package com.dorvarex.velsanor.revenue.gift.guard

import android.os.Message
import tv.athena.core.sly.SlyBridge
import unicast.UnicastEvent
import java.lang.ref.WeakReference
import java.util.ArrayList

internal class `GuardWebViewFragment$$SlyBinder`(activity: GuardWebViewFragment, private val messageDispatcher: SlyBridge) :
    SlyBridge.IMessageHandler {
    private val target: WeakReference<GuardWebViewFragment> = WeakReference(activity)

    override fun handlerMessage(msg: Message) {
        // The message is dropped when the fragment has already been collected or the message
        // carries no object.
        val activity = target.get() ?: return
        val obj = msg.obj ?: return

        if (obj is UnicastEvent) {
            activity.onH5PassThroughUnicast(obj)
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val ret = ArrayList<SlyBridge.SubscribeInfo>()
        ret.add(SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0L))
        return ret
    }
}
