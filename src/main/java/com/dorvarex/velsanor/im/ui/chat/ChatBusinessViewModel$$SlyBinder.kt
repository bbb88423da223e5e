package com.dorvarex.velsanor.im.ui.chat

import android.os.Message
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge
import unicast.UnicastEvent

/**
 * Routes server unicasts to ChatBusinessViewModel, holding it only weakly.
 */
internal class `ChatBusinessViewModel$$SlyBinder`(model: ChatBusinessViewModel, private val messageDispatcher: SlyBridge) :
    SlyBridge.IMessageHandler {

    private val target = WeakReference(model)

    override fun handlerMessage(msg: Message) {
        val model = target.get() ?: return
        if (msg.obj is UnicastEvent) {
            model.onUnicastEvent(msg.obj as UnicastEvent)
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> =
        arrayListOf(SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0L))
}
