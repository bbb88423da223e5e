package com.dorvarex.velsanor.home.quick.repo

import android.os.Message
import event2.EmptyEvent
import event2.ErrorEvent
import event2.UserUnoEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge
import unicast.UnicastEvent

/**
 * Routes Sly messages to the @MessageBinding handlers of VQuickMatchBase. The target is held weakly;
 * once it is collected, messages are dropped.
 */
internal class `VQuickMatchBase$$SlyBinder`(
    target: VQuickMatchBase,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    private val target = WeakReference(target)

    override fun handlerMessage(msg: Message) {
        val t = target.get() ?: return
        val obj = msg.obj
        if (obj is UnicastEvent) {
            t.onPayConsumeConfirmEvent(obj)
        }
        if (obj is UserUnoEvent) {
            t.login(obj)
        }
        if (obj is EmptyEvent) {
            t.logout(obj)
        }
        if (obj is ErrorEvent) {
            t.onKickOut(obj)
        }
    }

    /**
     * One entry per handled message class; each needs a branch in handlerMessage.
     */
    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        return arrayListOf(
            SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0L),
            SlyBridge.SubscribeInfo(UserUnoEvent::class.java, true, false, 0L),
            SlyBridge.SubscribeInfo(EmptyEvent::class.java, true, false, 0L),
            SlyBridge.SubscribeInfo(ErrorEvent::class.java, true, false, 0L)
        )
    }
}
