package com.duowan.voice.room.exitminimize

import android.os.Message
import events.BroadcastEvent
import broadcast.BroadcastStrGroupEvent
import unicast.UnicastEvent
import event2.ErrorEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

/**
 * Routes Sly messages to the @MessageBinding handlers of GlobalRoomManager. The target is held weakly;
 * once it is collected, messages are dropped.
 */
internal class `GlobalRoomManager$$SlyBinder`(
    target: GlobalRoomManager,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    private val target = WeakReference(target)

    override fun handlerMessage(msg: Message) {
        val t = target.get() ?: return
        val obj = msg.obj
        if (obj is BroadcastEvent) {
            t.onBroadcastGroupEvent(obj)
        }
        if (obj is BroadcastStrGroupEvent) {
            t.onServiceBroadcastStrGroupEvent(obj)
        }
        if (obj is UnicastEvent) {
            t.onServiceUnicastEvent(obj)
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
            SlyBridge.SubscribeInfo(BroadcastEvent::class.java, true, false, 0L),
            SlyBridge.SubscribeInfo(BroadcastStrGroupEvent::class.java, true, false, 0L),
            SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0L),
            SlyBridge.SubscribeInfo(ErrorEvent::class.java, true, false, 0L)
        )
    }
}
