/*
 * Connects BackgroundComing to the Sly event bus. messages() subscribes to unicast,
 * background/foreground and wake-up events, and handlerMessage passes each message to the matching
 * handler method.
 */
package com.duowan.voice.videochat.link.sm.call.callee.factory

import android.os.Message
import com.duowan.voice.videochat.event.VideoChatWakeUpEvent
import com.dorvarex.velsanor.framework.bean.AppBackgroundForegroundEvent
import unicast.UnicastEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

internal class `BackgroundComing$$SlyBinder`(
    coming: BackgroundComing,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {
    /**
     * A weak reference, so the binder does not keep a finished invite handler alive.
     */
    private val target: WeakReference<BackgroundComing> = WeakReference(coming)

    override fun handlerMessage(message: Message) {
        // Once the handler has been collected, messages are dropped quietly.
        val coming = target.get() ?: return
        // Each when checks a single type, so a message reaches at most one handler.
        when (val msg = message.obj) {
            is UnicastEvent -> coming.registerUnicast(msg)
        }
        when (val msg = message.obj) {
            is AppBackgroundForegroundEvent -> coming.onAppBackgroundForegroundEvent(msg)
        }
        when (val msg = message.obj) {
            is VideoChatWakeUpEvent -> coming.registerUnicast(msg)
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val sigList: ArrayList<SlyBridge.SubscribeInfo> = ArrayList()
        sigList.add(SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0L))
        sigList.add(SlyBridge.SubscribeInfo(AppBackgroundForegroundEvent::class.java, true, false, 0L))
        sigList.add(SlyBridge.SubscribeInfo(VideoChatWakeUpEvent::class.java, true, false, 0L))
        return sigList
    }
}
