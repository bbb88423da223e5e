package com.dorvarex.velsanor.home.checkin

import android.os.Message
import com.dorvarex.velsanor.event.LocalLogoutMessage
import event2.EmptyEvent
import event2.ErrorEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

/**
 * Routes Sly messages to the @MessageBinding handlers of DailyCheckInUtil. The target is held weakly;
 * once it is collected, messages are dropped.
 */
internal class `DailyCheckInUtil$$SlyBinder`(
    target: DailyCheckInUtil,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    private val target = WeakReference(target)

    override fun handlerMessage(msg: Message) {
        val t = target.get() ?: return
        val obj = msg.obj
        if (obj is EmptyEvent) {
            t.onLogoutEvent(obj)
        }
        if (obj is LocalLogoutMessage) {
            t.onLogoutEvent(obj)
        }
        if (obj is ErrorEvent) {
            t.onKickOutEvent(obj)
        }
    }

    /**
     * One entry per handled message class; each needs a branch in handlerMessage.
     */
    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        return arrayListOf(
            SlyBridge.SubscribeInfo(EmptyEvent::class.java, true, false, 0L),
            SlyBridge.SubscribeInfo(LocalLogoutMessage::class.java, true, false, 0L),
            SlyBridge.SubscribeInfo(ErrorEvent::class.java, true, false, 0L)
        )
    }
}
