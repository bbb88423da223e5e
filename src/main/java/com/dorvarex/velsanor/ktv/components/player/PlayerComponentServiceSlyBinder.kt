/*
 * Hands Sly messages to a PlayerComponentService: messages() subscribes to BroadcastEvent, and
 * handlerMessage passes each BroadcastEvent payload to nextSongPlayBroadcast.
 */
package com.dorvarex.velsanor.ktv.components.player

import android.os.Message
import java.lang.ref.WeakReference
import events.BroadcastEvent
import tv.athena.core.sly.SlyBridge

internal class `PlayerComponentService$$SlyBinder`(
    mService: PlayerComponentService,
    private val messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    /**
     * Weak, so this binder does not keep the service alive.
     */
    private val target = WeakReference<PlayerComponentService>(mService)

    override fun handlerMessage(msgObj: Message) {
        // Messages arriving after the service is collected are dropped.
        val service = target.get() ?: return
        val obj = msgObj.obj

        when (obj) {
            is BroadcastEvent -> service.nextSongPlayBroadcast(obj)
        }

    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val result: ArrayList<SlyBridge.SubscribeInfo> = ArrayList<SlyBridge.SubscribeInfo>()
        result.add(SlyBridge.SubscribeInfo(BroadcastEvent::class.java, true, false, 0L))
        return result
    }
}
