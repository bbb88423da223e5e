/*
 * Routes bus messages to the KeepAliveRoom companion. messages() declares the one event type it
 * subscribes to, and handlerMessage passes each AppBackgroundForegroundEvent found in a message's
 * obj on to onAppBackgroundForegroundEvent.
 */
package com.duowan.voice.room

import android.os.Message
import com.dorvarex.velsanor.framework.bean.AppBackgroundForegroundEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

internal class `KeepAliveRoom$Companion$$SlyBinder`(
    companion: KeepAliveRoom.Companion,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    /**
     * Held weakly, so this handler does not keep the companion reachable; once the companion is
     * gone, incoming messages are dropped.
     */
    private val target = WeakReference(companion)

    override fun handlerMessage(message: Message) {
        val companion = target.get() ?: return
        val any = message.obj
        when (any) {
            is AppBackgroundForegroundEvent -> companion.onAppBackgroundForegroundEvent(any)
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val subscribes = ArrayList<SlyBridge.SubscribeInfo>()
        subscribes.add(
            SlyBridge.SubscribeInfo(
                AppBackgroundForegroundEvent::class.java,
                true,
                false,
                0L
            )
        )
        return subscribes
    }
}
