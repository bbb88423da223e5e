/*
 * Routes Sly bus messages to a ChatDataSource. messages() subscribes to the two event classes, and
 * handlerMessage sends each payload to the matching handler based on its runtime type.
 */
package com.duowan.voice.videochat.chat

import android.os.Message
import com.dorvarex.velsanor.framework.messages.NetworkConnectEvent
import tv.athena.core.sly.SlyBridge
import tv.athena.live.component.videoeffect.events.TranslationStopEvent
import java.lang.ref.WeakReference
import java.util.ArrayList

internal class `ChatDataSource$$SlyBinder`(target: ChatDataSource, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    /**
     * A weak reference lets the view model be garbage-collected while this handler is still
     * registered.
     */
    private val target: WeakReference<ChatDataSource>

    init {
        this.target = WeakReference(target)
    }

    override fun handlerMessage(message: Message) {

        // Once the target has been collected, incoming messages are dropped silently.
        val target = this.target.get() ?: return
        val payload = message.obj
        if (payload is NetworkConnectEvent) {
            target.onNetworkConnectEvent(payload)
        }
        // This check is separate from the one above, so each payload is tested against both event
        // types.
        if (payload is TranslationStopEvent) {
            target.onTranslationStopEvent(payload)
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val rMap = ArrayList<SlyBridge.SubscribeInfo>()

        rMap.add(SlyBridge.SubscribeInfo(NetworkConnectEvent::class.java, true, false, 0L))
        rMap.add(SlyBridge.SubscribeInfo(TranslationStopEvent::class.java, true, false, 0L))

        return rMap
    }

}
