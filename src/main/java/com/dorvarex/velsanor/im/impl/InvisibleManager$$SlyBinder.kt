package com.dorvarex.velsanor.im.impl

import android.os.Message
import event2.EmptyEvent
import event2.ErrorEvent
import event2.UserUnoEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge
import unicast.UnicastEvent

/**
 * Routes Sly messages to the @MessageBinding handlers of InvisibleManager. The target is held weakly;
 * once it is collected, messages are dropped.
 */
internal class `InvisibleManager$$SlyBinder`(
    target: InvisibleManager,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    private val target = WeakReference(target)

    override fun handlerMessage(msg: Message) {
        val t = target.get() ?: return
        val obj = msg.obj
        if (obj is UserUnoEvent) {
            t.onLoginSuccess(obj)
        }
        if (obj is EmptyEvent) {
            t.onLogout(obj)
        }
        if (obj is ErrorEvent) {
            t.onKickOut(obj)
        }
        if (obj is UnicastEvent) {
            t.onInvisibleUnicast(obj)
        }
    }

    /**
     * One entry per handled message class; each needs a branch in handlerMessage.
     */
    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        return arrayListOf(
            SlyBridge.SubscribeInfo(UserUnoEvent::class.java, true, false, 0L),
            SlyBridge.SubscribeInfo(EmptyEvent::class.java, true, false, 0L),
            SlyBridge.SubscribeInfo(ErrorEvent::class.java, true, false, 0L),
            SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0L)
        )
    }
}
