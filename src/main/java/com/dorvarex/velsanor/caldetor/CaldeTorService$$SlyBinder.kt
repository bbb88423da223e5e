package com.dorvarex.velsanor.caldetor

import android.os.Message
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge
import unicast.UnicastEvent

/**
 * Routes Sly messages to the @MessageBinding handlers of CaldeTorService. The target is held weakly;
 * once it is collected, messages are dropped.
 */
internal class `CaldeTorService$$SlyBinder`(
    target: CaldeTorService,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    private val target = WeakReference(target)

    override fun handlerMessage(msg: Message) {
        val t = target.get() ?: return
        val obj = msg.obj
        if (obj is UnicastEvent) {
            t.onCaldeTorUnicast(obj)
        }
    }

    /**
     * One entry per handled message class; each needs a branch in handlerMessage.
     */
    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        return arrayListOf(
            SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0L)
        )
    }
}
