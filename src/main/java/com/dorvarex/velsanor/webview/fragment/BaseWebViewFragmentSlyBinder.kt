/*
 * Subscribes a BaseWebViewFragment to BroadcastEvent and UnicastEvent through SlyBridge and routes
 * each delivered Message to the matching handler. The fragment is held through a WeakReference, so
 * the subscription does not keep it alive. Messages that arrive after the fragment has been
 * collected are dropped.
 */
package com.dorvarex.velsanor.webview.fragment

import android.os.Message
import tv.athena.core.sly.SlyBridge
import events.BroadcastEvent
import unicast.UnicastEvent
import java.lang.ref.WeakReference

internal class `BaseWebViewFragment$$SlyBinder`(loadingDialog: BaseWebViewFragment, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {
    private val target = WeakReference(loadingDialog)

    override fun messages(): java.util.ArrayList<SlyBridge.SubscribeInfo> {
        val list = ArrayList<SlyBridge.SubscribeInfo>()
        list.add(SlyBridge.SubscribeInfo(BroadcastEvent::class.java, true, false, 0))
        list.add(SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0))
        return list
    }

    override fun handlerMessage(message: Message) {
        val receiver = target.get() ?: return
        // The type checks are independent, so the message object alone decides which handler runs.
        if (message?.obj is BroadcastEvent)
            receiver.onReceiveServiceBroadcastEvent(message?.obj as BroadcastEvent)
        if (message?.obj is UnicastEvent)
            receiver.onReceiveServiceUnicastEvent(message?.obj as UnicastEvent)
    }
}
