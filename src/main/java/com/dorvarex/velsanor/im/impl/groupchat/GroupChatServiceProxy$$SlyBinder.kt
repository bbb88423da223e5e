package com.dorvarex.velsanor.im.impl.groupchat

import android.os.Message
import event2.EmptyEvent
import event2.ErrorEvent
import family.FamilyConvenePopUpEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

/**
 * Routes Sly messages to the @MessageBinding handlers of GroupChatServiceProxy. The target is held weakly;
 * once it is collected, messages are dropped.
 */
internal class `GroupChatServiceProxy$$SlyBinder`(
    target: GroupChatServiceProxy,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    private val target = WeakReference(target)

    override fun handlerMessage(msg: Message) {
        val t = target.get() ?: return
        val obj = msg.obj
        if (obj is FamilyConvenePopUpEvent) {
            t.onFamilyConvenePopUpEvent(obj)
        }
        if (obj is ErrorEvent) {
            t.onKickOutEvent(obj)
        }
        if (obj is EmptyEvent) {
            t.onLogoutSuccessEvent(obj)
        }
    }

    /**
     * One entry per handled message class; each needs a branch in handlerMessage.
     */
    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        return arrayListOf(
            SlyBridge.SubscribeInfo(FamilyConvenePopUpEvent::class.java, true, false, 0L),
            SlyBridge.SubscribeInfo(ErrorEvent::class.java, true, false, 0L),
            SlyBridge.SubscribeInfo(EmptyEvent::class.java, true, false, 0L)
        )
    }
}
