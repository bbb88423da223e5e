/*
 * Delivers Sly bus messages to a ProfileActivity held through a WeakReference, so the binder does
 * not keep the activity reachable. messages() declares the two message types. handlerMessage
 * routes each message by the runtime type of Message.obj.
 */
package com.dorvarex.velsanor.profile

import android.os.Message
import app.message2.UidMessage
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge
import event.ProfileItemChangeEvent

internal class `ProfileActivity$$SlyBinder`(target: ProfileActivity, private var messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {
    private var target: WeakReference<ProfileActivity>
    override fun handlerMessage(message: Message) {
        val activity = target.get()
        // Messages arriving after the activity has been collected are dropped.
        activity ?: return
        val obj = message.obj
        // The two type checks are independent; an object of neither type is ignored.
        if (obj is UidMessage) {
            activity.onUserInfoUpdateEvent(obj)
        }
        val obj1 = message.obj
        if (obj1 is ProfileItemChangeEvent) {
            activity.onProfileItemChangeEvent(obj1)
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val messages = ArrayList<SlyBridge.SubscribeInfo>()
        messages.add(SlyBridge.SubscribeInfo(
                UidMessage::class.java, true, false, 0L))
        messages.add(SlyBridge.SubscribeInfo(
                ProfileItemChangeEvent::class.java, true, false, 0L))
        return messages
    }

    init {
        this.target = WeakReference<ProfileActivity>(target)
    }
}
