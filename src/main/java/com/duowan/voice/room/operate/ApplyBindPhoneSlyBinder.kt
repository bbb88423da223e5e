/*
 * Sly message handler for ApplyBindPhone: it declares one subscription, to BindPhoneSuccessEvent,
 * and delivers matching messages to the target's handler.
 */
package com.duowan.voice.room.operate

import android.os.Message
import com.dorvarex.velsanor.login.been.BindPhoneSuccessEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

/**
 * Routes Sly messages to [ApplyBindPhone].
 */
internal class `ApplyBindPhone$$SlyBinder`(target: ApplyBindPhone?, messageDispatcher: SlyBridge?) :
    SlyBridge.IMessageHandler {
    private val messageDispatcher: SlyBridge?

    private val target: WeakReference<ApplyBindPhone?>
    override fun handlerMessage(msg: Message) {
        // The target is held only weakly, so once it has been collected, incoming messages are
        // dropped without error.
        val subTarget = target.get() ?: return
        val obj = msg.obj
        // Any message whose obj is not a BindPhoneSuccessEvent is ignored.
        if (obj is BindPhoneSuccessEvent) {
            subTarget.onBindPhoneSuccessEvent(obj)
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val list: ArrayList<SlyBridge.SubscribeInfo> =
            ArrayList()
        list.add(
            SlyBridge.SubscribeInfo(
                BindPhoneSuccessEvent::class.java,
                true,
                false,
                0L
            )
        )
        return list
    }

    init {
        this.target = WeakReference(target)
        this.messageDispatcher = messageDispatcher
    }
}
