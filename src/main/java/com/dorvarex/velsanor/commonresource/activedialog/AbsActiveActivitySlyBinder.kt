/*
 * Forwards ActiveDialogConfigUpdateEvent messages from SlyBridge to an AbsActiveActivity. The
 * activity is held only through a WeakReference, so the binder does not keep it alive, and
 * messages that arrive after it has been collected are dropped.
 */
package com.dorvarex.velsanor.commonresource.activedialog

import android.os.Message
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

internal class `AbsActiveActivity$$SlyBinder`(activity: AbsActiveActivity, private var messageDispatcher: SlyBridge) :
    SlyBridge.IMessageHandler {
    private var target: WeakReference<AbsActiveActivity> = WeakReference(activity)

    override fun handlerMessage(msg: Message) {
        val activity = target.get() ?: return
        val obj = msg.obj
        // Any other message object is ignored.
        if (obj is ActiveDialogConfigUpdateEvent) {
            activity.onActiveDialogConfigUpdateEvent(obj)
        }
    }

    /**
     * Subscribes to only this one event type; the other SubscribeInfo arguments are passed through
     * as literals.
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
