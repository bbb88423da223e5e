package com.dorvarex.velsanor.caldetor.fragment

import android.os.Message
import com.dorvarex.velsanor.caldetor.IdentifyResultEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

/**
 * Routes Sly messages to the @MessageBinding handlers of CaldeTorReviewFailFragment. The target is held weakly;
 * once it is collected, messages are dropped.
 */
internal class `CaldeTorReviewFailFragment$$SlyBinder`(
    target: CaldeTorReviewFailFragment,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    private val target = WeakReference(target)

    override fun handlerMessage(msg: Message) {
        val t = target.get() ?: return
        val obj = msg.obj
        if (obj is IdentifyResultEvent) {
            t.onIdentifyResultEvent(obj)
        }
    }

    /**
     * One entry per handled message class; each needs a branch in handlerMessage.
     */
    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        return arrayListOf(
            SlyBridge.SubscribeInfo(IdentifyResultEvent::class.java, true, false, 0L)
        )
    }
}
