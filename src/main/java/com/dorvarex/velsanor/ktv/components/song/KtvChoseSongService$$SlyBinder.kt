package com.dorvarex.velsanor.ktv.components.song

import android.os.Message
import event.MusicIdEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

/**
 * Routes Sly messages to the @MessageBinding handlers of KtvChoseSongService. The target is held weakly;
 * once it is collected, messages are dropped.
 */
internal class `KtvChoseSongService$$SlyBinder`(
    target: KtvChoseSongService,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    private val target = WeakReference(target)

    override fun handlerMessage(msg: Message) {
        val t = target.get() ?: return
        val obj = msg.obj
        if (obj is MusicIdEvent) {
            t.switchNextMusicBroadCast(obj)
        }
    }

    /**
     * One entry per handled message class; each needs a branch in handlerMessage.
     */
    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        return arrayListOf(
            SlyBridge.SubscribeInfo(MusicIdEvent::class.java, true, false, 0L)
        )
    }
}
