/*
 * Routes NetworkConnectEvent messages from the Sly bridge to PreloadManager.onNetworkChange. The
 * manager is held through a WeakReference, so this binder does not keep it alive. messages()
 * declares the single subscription, and other message objects are ignored.
 */
package com.duowan.voice.shortvideo.preload

import android.os.Message
import com.dorvarex.velsanor.framework.messages.NetworkConnectEvent
import java.lang.ref.WeakReference
import java.util.ArrayList
import tv.athena.core.sly.SlyBridge

internal class `PreloadManager$$SlyBinder`(
    manager: PreloadManager,
    messageDispatcher: SlyBridge,
) : SlyBridge.IMessageHandler {

    private val target = WeakReference<PreloadManager>(manager)
    private var messageDispatcher = messageDispatcher

    override fun handlerMessage(message: Message) {
        // Once the manager has been collected, incoming messages are dropped.
        val item = target.get() ?: return
        when (val event = message.obj) {
            is NetworkConnectEvent -> {
                item.onNetworkChange(event)
            }
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        return arrayListOf(
            SlyBridge.SubscribeInfo(NetworkConnectEvent::class.java, true, false, 0L),
        )
    }
}
