package com.dorvarex.velsanor.im.ui.session.recentvisitor

import android.os.Message
import app.message2.UidMessage
import com.dorvarex.velsanor.im.data.event.InvisibleEvent
import com.dorvarex.velsanor.revenue.api.vip.VipChangeEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

/**
 * Routes Sly messages to the @MessageBinding handlers of RecentVisitorFragment. The target is held weakly;
 * once it is collected, messages are dropped.
 */
internal class `RecentVisitorFragment$$SlyBinder`(
    target: RecentVisitorFragment,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    private val target = WeakReference(target)

    override fun handlerMessage(msg: Message) {
        val t = target.get() ?: return
        val obj = msg.obj
        if (obj is InvisibleEvent) {
            t.handlerInvisibleEvent(obj)
        }
        if (obj is UidMessage) {
            t.onUserInfoUpdateEvent(obj)
        }
        if (obj is VipChangeEvent) {
            t.onVipChangeEvent(obj)
        }
    }

    /**
     * One entry per handled message class; each needs a branch in handlerMessage.
     */
    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        return arrayListOf(
            SlyBridge.SubscribeInfo(InvisibleEvent::class.java, true, false, 0L),
            SlyBridge.SubscribeInfo(UidMessage::class.java, true, false, 0L),
            SlyBridge.SubscribeInfo(VipChangeEvent::class.java, true, false, 0L)
        )
    }
}
