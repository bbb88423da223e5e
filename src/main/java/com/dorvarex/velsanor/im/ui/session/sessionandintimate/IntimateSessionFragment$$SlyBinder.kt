package com.dorvarex.velsanor.im.ui.session.sessionandintimate

import android.os.Message
import com.dorvarex.velsanor.im.event.IMOpenStatusEvent
import com.dorvarex.velsanor.im.event.InvisibleChangeEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

/**
 * Routes Sly messages to the @MessageBinding handlers of IntimateSessionFragment. The target is held weakly;
 * once it is collected, messages are dropped.
 */
internal class `IntimateSessionFragment$$SlyBinder`(
    target: IntimateSessionFragment,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    private val target = WeakReference(target)

    override fun handlerMessage(msg: Message) {
        val t = target.get() ?: return
        val obj = msg.obj
        if (obj is IMOpenStatusEvent) {
            t.onIMOpenEvent(obj)
        }
        if (obj is InvisibleChangeEvent) {
            t.onInvisibleChangeEvent(obj)
        }
    }

    /**
     * One entry per handled message class; each needs a branch in handlerMessage.
     */
    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        return arrayListOf(
            SlyBridge.SubscribeInfo(IMOpenStatusEvent::class.java, true, false, 0L),
            SlyBridge.SubscribeInfo(InvisibleChangeEvent::class.java, true, false, 0L)
        )
    }
}
