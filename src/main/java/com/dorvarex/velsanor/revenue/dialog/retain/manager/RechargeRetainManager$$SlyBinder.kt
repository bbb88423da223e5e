package com.dorvarex.velsanor.revenue.dialog.retain.manager

import android.os.Message
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge
import unicast.UnicastEvent

/**
 * Routes Sly messages to the @MessageBinding handlers of RechargeRetainManager. The target is held weakly;
 * once it is collected, messages are dropped.
 */
internal class `RechargeRetainManager$$SlyBinder`(
    target: RechargeRetainManager,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    private val target = WeakReference(target)

    override fun handlerMessage(msg: Message) {
        val t = target.get() ?: return
        val obj = msg.obj
        if (obj is UnicastEvent) {
            t.rechargeRetainPopUpUnicast(obj)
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
