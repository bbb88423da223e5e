package com.duowan.voice.videochat.banner

import android.os.Message
import events.BroadcastEvent
import unicast.UnicastEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

/**
 * Routes Sly messages to the @MessageBinding handlers of AVBannerComponent. The target is held weakly;
 * once it is collected, messages are dropped.
 */
internal class `AVBannerComponent$$SlyBinder`(
    target: AVBannerComponent,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    private val target = WeakReference(target)

    override fun handlerMessage(msg: Message) {
        val t = target.get() ?: return
        val obj = msg.obj
        if (obj is BroadcastEvent) {
            t.onCommonH5Broadcast(obj)
        }
        if (obj is UnicastEvent) {
            t.onCommonH5Unicast(obj)
        }
    }

    /**
     * One entry per handled message class; each needs a branch in handlerMessage.
     */
    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        return arrayListOf(
            SlyBridge.SubscribeInfo(BroadcastEvent::class.java, true, false, 0L),
            SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0L)
        )
    }
}
