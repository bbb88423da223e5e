package com.duowan.voice.room

import android.os.Message
import com.duowan.voice.videochat.event.VCCancelInviteEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

/**
 * Routes Sly messages to the @MessageBinding handlers of LiveRoomActivity. The target is held weakly;
 * once it is collected, messages are dropped.
 */
internal class `LiveRoomActivity$$SlyBinder`(
    target: LiveRoomActivity,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    private val target = WeakReference(target)

    override fun handlerMessage(msg: Message) {
        val t = target.get() ?: return
        val obj = msg.obj
        if (obj is VCCancelInviteEvent) {
            t.cancelInviteEvent(obj)
        }
    }

    /**
     * One entry per handled message class; each needs a branch in handlerMessage.
     */
    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        return arrayListOf(
            SlyBridge.SubscribeInfo(VCCancelInviteEvent::class.java, true, false, 0L)
        )
    }
}
