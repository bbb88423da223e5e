package com.dorvarex.velsanor.push

import android.os.Message
import com.dorvarex.velsanor.framework.bean.AppBackgroundForegroundEvent
import event2.EmptyEvent
import event2.ErrorEvent
import event2.UserUnoEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

/**
 * Routes Sly messages to the @MessageBinding handlers of PushServiceImpl. The target is held weakly;
 * once it is collected, messages are dropped.
 */
internal class `PushServiceImpl$$SlyBinder`(
    target: PushServiceImpl,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    private val target = WeakReference(target)

    override fun handlerMessage(msg: Message) {
        val t = target.get() ?: return
        val obj = msg.obj
        if (obj is UserUnoEvent) {
            t.loginSuccess(obj)
        }
        if (obj is EmptyEvent) {
            t.logout(obj)
        }
        if (obj is AppBackgroundForegroundEvent) {
            t.onAppBackgroundForegroundEvent(obj)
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
            SlyBridge.SubscribeInfo(UserUnoEvent::class.java, true, false, 0L),
            SlyBridge.SubscribeInfo(EmptyEvent::class.java, true, false, 0L),
            SlyBridge.SubscribeInfo(AppBackgroundForegroundEvent::class.java, true, false, 0L),
            SlyBridge.SubscribeInfo(ErrorEvent::class.java, true, false, 0L)
        )
    }
}
