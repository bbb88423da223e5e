/*
 * Routes UnicastEvent messages from Sly to Callee.registerUnicast, holding the callee weakly so
 * the subscription does not keep it alive.
 */
package com.duowan.voice.zeus.state.call

import android.os.Message
import java.lang.ref.WeakReference
import java.util.ArrayList
import tv.athena.core.sly.SlyBridge
import unicast.UnicastEvent

internal class `Callee$$SlyBinder`(callee: Callee, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    private val target = WeakReference(callee)

    override fun handlerMessage(message: Message) {
        // A collected callee makes the message a no-op.
        val callee = target.get() ?: return
        when (val obj = message.obj) {
            is UnicastEvent -> callee.registerUnicast(obj)
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val result = arrayListOf<SlyBridge.SubscribeInfo>()
        // This is the only subscription, so only UnicastEvent reaches handlerMessage.
        result.add(SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0L))
        return result
    }
}
