/*
 * Connects the message bus to ShortVideoFragment. The binder declares a single EmptyEvent
 * subscription and calls onLogoutEvent for each matching message. It holds the fragment only
 * through a weak reference.
 */
package com.duowan.voice.shortvideo

import android.os.Message
import event2.EmptyEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

internal class `ShortVideoFragment$$SlyBinder`(target: ShortVideoFragment, messageDispatcher : SlyBridge) : SlyBridge.IMessageHandler {
    private var target : WeakReference<ShortVideoFragment> = WeakReference(target)
    private var messageDispatcher : SlyBridge = messageDispatcher

    override fun handlerMessage(message: Message) {
        // Drops the message silently once the fragment has been garbage-collected.
        val t = target.get()?: return
        val data = message.obj
        // Payloads of any other type are ignored.
        if (data is EmptyEvent) {
            t.onLogoutEvent(data)
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val subscribers = ArrayList<SlyBridge.SubscribeInfo>()
        subscribers.add(SlyBridge.SubscribeInfo(EmptyEvent::class.java, true, false, 0L))

        return subscribers
    }
}
