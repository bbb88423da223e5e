/*
 * Routes Sly bus messages to a ChatView. messages() subscribes to HideViewClickEvent and
 * ComboHitEvent, and handlerMessage checks the type of msg.obj and calls the matching ChatView
 * method.
 */
package com.duowan.voice.videochat.chat.view

import android.os.Message
import com.duowan.voice.videochat.event.HideViewClickEvent
import com.dorvarex.velsanor.revenue.api.gift.ComboHitEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

internal class `ChatView$$SlyBinder`(view: ChatView, private val messageDispatcher: SlyBridge) :
        SlyBridge.IMessageHandler {
    /**
     * A weak reference, so the bus registration does not keep the view alive.
     */
    private val target: WeakReference<ChatView> = WeakReference(view)
    override fun handlerMessage(msg: Message) {
        // Once the view has been collected, incoming messages are ignored.
        val holder = target.get() ?: return
        if (msg.obj is HideViewClickEvent) {
            holder.HideViewClickEvent(msg.obj as HideViewClickEvent)
        }
        if (msg.obj is ComboHitEvent) {
            holder.onComboEvent(msg.obj as ComboHitEvent)
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val list: ArrayList<SlyBridge.SubscribeInfo> = ArrayList()
        list.add(
                SlyBridge.SubscribeInfo(
                        HideViewClickEvent::class.java,
                        true,
                        false,
                        0
                )
        )
list.add(
                SlyBridge.SubscribeInfo(
                        ComboHitEvent::class.java,
                        true,
                        false,
                        0
                )
        )
        return list
    }

}
