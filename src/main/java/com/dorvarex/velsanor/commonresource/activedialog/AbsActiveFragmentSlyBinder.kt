/*
 * Passes ActiveDialogConfigUpdateEvent messages from SlyBridge on to an AbsActiveFragment. A
 * WeakReference stops the binder from keeping the fragment alive, and any message that arrives
 * after the fragment is collected is silently discarded.
 */
package com.dorvarex.velsanor.commonresource.activedialog

import android.os.Message
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

internal class `AbsActiveFragment$$SlyBinder`(fragment: AbsActiveFragment, private var messageDispatcher: SlyBridge) :
    SlyBridge.IMessageHandler {
    private var target: WeakReference<AbsActiveFragment> = WeakReference(fragment)

    override fun handlerMessage(msg: Message) {
        val fragment = target.get() ?: return
        val obj = msg.obj
        // Messages carrying any other object type are dropped.
        if (obj is ActiveDialogConfigUpdateEvent) {
            fragment.onActiveDialogConfigUpdateEvent(obj)
        }
    }

    /**
     * Declares the one event type this binder listens for; the remaining constructor arguments are
     * fixed literals.
     */
    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val list = ArrayList<SlyBridge.SubscribeInfo>()
        list.add(
            SlyBridge.SubscribeInfo(
                ActiveDialogConfigUpdateEvent::class.java,
                true,
                false,
                0
            )
        )
        return list
    }
}
