/*
 * Forwards Sly messages to a ChatEndViewModel held through a weak reference. messages() subscribes
 * to three event classes, and handlerMessage sends each incoming message object to the handler for
 * its class. Once the model has been garbage-collected, incoming messages are dropped.
 */
package com.duowan.voice.videochat.link

import android.os.Message
import com.duowan.voice.videochat.api.ChatEndIntimacyEvent
import com.duowan.voice.videochat.api.VoiceVideoChatEndEvent
import java.lang.ref.WeakReference
import java.util.ArrayList
import tv.athena.core.sly.SlyBridge
import unicast.UnicastEvent

// Dispatches Sly messages to the view model's @MessageBinding handlers
internal class `ChatEndViewModel$$SlyBinder`(
    model: ChatEndViewModel, messageDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    /**
     * Held weakly so this binder does not keep the view model alive after it is cleared.
     */
    private val target: WeakReference<ChatEndViewModel> = WeakReference(model)
    private val messageDispatcher: SlyBridge = messageDispatcher
    override fun handlerMessage(msg: Message) {
        val target: ChatEndViewModel?
        target = this.target.get()
        if (target == null) {
            return
        }
        // Each type check is independent, and an object that matches none of the three classes is
        // ignored.
        if (msg.obj is ChatEndIntimacyEvent) {
            target.onOne2OneLiveIntimacyChangeEvent(msg.obj as ChatEndIntimacyEvent)
        }
        if (msg.obj is VoiceVideoChatEndEvent) {
            target.onOne2OneLiveEndDurationEvent(msg.obj as VoiceVideoChatEndEvent)
        }
        if (msg.obj is UnicastEvent) {
            target.onIncomeUnicast(msg.obj as UnicastEvent)
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        // These three subscriptions must stay in step with the type checks in handlerMessage, or
        // subscribed events would arrive and be ignored.
        val messages = ArrayList<SlyBridge.SubscribeInfo>()
        messages.add(SlyBridge.SubscribeInfo(ChatEndIntimacyEvent::class.java, true, false, 0))
        messages.add(SlyBridge.SubscribeInfo(VoiceVideoChatEndEvent::class.java, true, false, 0))
        messages.add(SlyBridge.SubscribeInfo(UnicastEvent::class.java, true, false, 0))
        return messages
    }

}
