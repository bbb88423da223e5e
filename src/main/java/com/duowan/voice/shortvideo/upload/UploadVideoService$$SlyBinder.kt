package com.duowan.voice.shortvideo.upload

import android.os.Message
import com.dorvarex.velsanor.framework.messages.NetworkConnectEvent
import com.duowan.voice.shortvideo.upload.event.VideoStatusRefreshEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge
import unicast.UnicastEvent

/**
 * Routes Sly messages to the @MessageBinding handlers of UploadVideoService. The target is held weakly;
 * once it is collected, messages are dropped.
 */
internal class `UploadVideoService$$SlyBinder`(
    target: UploadVideoService,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    private val target = WeakReference(target)

    override fun handlerMessage(msg: Message) {
        val t = target.get() ?: return
        val obj = msg.obj
        if (obj is NetworkConnectEvent) {
            t.networkConnect(obj)
        }
        if (obj is UnicastEvent) {
            t.onServiceUnicastEvent(obj)
        }
        if (obj is VideoStatusRefreshEvent) {
            t.onServiceUnicastEvent(obj)
        }
    }

    /**
     * One entry per handled message class; each needs a branch in handlerMessage.
     */
    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        return arrayListOf(
            SlyBridge.SubscribeInfo(NetworkConnectEvent::class.java, true, false, 0L),
            SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0L),
            SlyBridge.SubscribeInfo(VideoStatusRefreshEvent::class.java, true, false, 0L)
        )
    }
}
