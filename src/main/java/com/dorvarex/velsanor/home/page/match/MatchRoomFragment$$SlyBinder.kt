package com.dorvarex.velsanor.home.page.match

import android.os.Message
import com.dorvarex.velsanor.home.page.match.bean.BindMobileEventSuc
import event2.UserUnoEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

/**
 * Routes Sly messages to the @MessageBinding handlers of MatchRoomFragment. The target is held weakly;
 * once it is collected, messages are dropped.
 */
internal class `MatchRoomFragment$$SlyBinder`(
    target: MatchRoomFragment,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    private val target = WeakReference(target)

    override fun handlerMessage(msg: Message) {
        val t = target.get() ?: return
        val obj = msg.obj
        if (obj is UserUnoEvent) {
            t.onLoginSuccess(obj)
        }
        if (obj is BindMobileEventSuc) {
            t.requestLivePermission(obj)
        }
    }

    /**
     * One entry per handled message class; each needs a branch in handlerMessage.
     */
    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        return arrayListOf(
            SlyBridge.SubscribeInfo(UserUnoEvent::class.java, true, false, 0L),
            SlyBridge.SubscribeInfo(BindMobileEventSuc::class.java, true, false, 0L)
        )
    }
}
