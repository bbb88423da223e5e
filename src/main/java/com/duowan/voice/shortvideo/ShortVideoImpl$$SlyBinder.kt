package com.duowan.voice.shortvideo

import android.os.Message
import app.message4.BssChangeMessage
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

/**
 * Routes Sly messages to the @MessageBinding handlers of ShortVideoImpl. The target is held weakly;
 * once it is collected, messages are dropped.
 */
internal class `ShortVideoImpl$$SlyBinder`(
    target: ShortVideoImpl,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    private val target = WeakReference(target)

    override fun handlerMessage(msg: Message) {
        val t = target.get() ?: return
        val obj = msg.obj
        if (obj is BssChangeMessage) {
            t.notifyChangedConfig(obj)
        }
    }

    /**
     * One entry per handled message class; each needs a branch in handlerMessage.
     */
    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        return arrayListOf(
            SlyBridge.SubscribeInfo(BssChangeMessage::class.java, false, false, 0L)
        )
    }
}
