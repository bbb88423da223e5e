/*
 * Delivers Sly messages to a WebViewDialog without keeping it alive. messages() subscribes to
 * UnicastEvent, and handlerMessage forwards each such message object to onServiceUnicastEvent
 * while the weakly held dialog still exists.
 */
package com.dorvarex.velsanor.webview.fragment

import android.os.Message
import unicast.UnicastEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference
import java.util.ArrayList

internal class `WebViewDialog$$SlyBinder` constructor(target: WebViewDialog,
    private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {
    private val target = WeakReference(target)

    override fun handlerMessage(message: Message) {
        // Messages that arrive after the dialog has been collected are dropped.
        val thisDialog = target.get() ?: return
        when (val obj = message.obj) {
            is UnicastEvent -> thisDialog.onServiceUnicastEvent(obj)
        }
    }

    /**
     * 绑定消息
     */
    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        return ArrayList<SlyBridge.SubscribeInfo>().apply {
            this.add(
                SlyBridge.SubscribeInfo(
                    UnicastEvent::class.java,
                    true,
                    false,
                    0L
                )
            )
        }
    }
}
