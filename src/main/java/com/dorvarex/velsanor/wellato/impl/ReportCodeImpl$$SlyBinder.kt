package com.dorvarex.velsanor.wellato.impl

import android.os.Message
import com.dorvarex.velsanor.framework.auth.service.ServiceBinder
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

/**
 * Routes Sly messages to the @MessageBinding handlers of ReportCodeImpl. The target is held weakly;
 * once it is collected, messages are dropped.
 */
internal class `ReportCodeImpl$$SlyBinder`(
    target: ReportCodeImpl,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    private val target = WeakReference(target)

    override fun handlerMessage(msg: Message) {
        val t = target.get() ?: return
        val obj = msg.obj
        if (obj is ServiceBinder.StateChangeMessage) {
            t.serviceState0(obj)
        }
        if (obj is ServiceBinder.ConnectionChangeMessage) {
            t.serviceState(obj)
        }
    }

    /**
     * One entry per handled message class; each needs a branch in handlerMessage.
     */
    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        return arrayListOf(
            SlyBridge.SubscribeInfo(ServiceBinder.StateChangeMessage::class.java, true, false, 0L),
            SlyBridge.SubscribeInfo(ServiceBinder.ConnectionChangeMessage::class.java, true, false, 0L)
        )
    }
}
