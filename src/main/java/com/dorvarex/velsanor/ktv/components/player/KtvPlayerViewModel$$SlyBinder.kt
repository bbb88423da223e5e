package com.dorvarex.velsanor.ktv.components.player

import android.os.Message
import com.dorvarex.velsanor.ktv.components.events.UsedFreeOrderChangeEvent
import event.UnreadCountEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

/**
 * Routes Sly messages to the @MessageBinding handlers of KtvPlayerViewModel. The target is held weakly;
 * once it is collected, messages are dropped.
 */
internal class `KtvPlayerViewModel$$SlyBinder`(
    target: KtvPlayerViewModel,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    private val target = WeakReference(target)

    override fun handlerMessage(msg: Message) {
        val t = target.get() ?: return
        val obj = msg.obj
        if (obj is UnreadCountEvent) {
            t.onUnreadCount(obj)
        }
        if (obj is UsedFreeOrderChangeEvent) {
            t.onUsedFreeOrderChange(obj)
        }
    }

    /**
     * One entry per handled message class; each needs a branch in handlerMessage.
     */
    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        return arrayListOf(
            SlyBridge.SubscribeInfo(UnreadCountEvent::class.java, true, false, 0L),
            SlyBridge.SubscribeInfo(UsedFreeOrderChangeEvent::class.java, true, false, 0L)
        )
    }
}
