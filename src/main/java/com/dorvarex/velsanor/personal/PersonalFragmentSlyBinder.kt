/*
 * Routes Sly messages to a PersonalFragment held through a WeakReference, so messages arriving
 * after the fragment is collected are dropped. messages() declares a single subscription, for
 * CaldeTorStatusChangedEvent, and handlerMessage checks the payload type before calling
 * onCaldeTorStatusChange.
 */
package com.dorvarex.velsanor.personal

import android.os.Message
import com.dorvarex.velsanor.caldetor.api.CaldeTorStatusChangedEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

internal class `PersonalFragment$$SlyBinder`(
    target: PersonalFragment,
    messagerDispatcher: SlyBridge
) : SlyBridge.IMessageHandler {

    private val messageDispatcher: SlyBridge
    /**
     * Weak, so holding the binder does not keep the fragment reachable.
     */
    private val target: WeakReference<PersonalFragment>

    init {
        this.target = WeakReference(target)
        this.messageDispatcher = messagerDispatcher
    }

    override fun handlerMessage(message: Message) {
        val ref = this.target.get()
        if (ref == null) {
            return
        }
        var obj = message.obj
        // Only CaldeTorStatusChangedEvent is forwarded. Other payloads are ignored.
        if (obj is CaldeTorStatusChangedEvent) {
            ref.onCaldeTorStatusChange(obj)
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val subscribes = ArrayList<SlyBridge.SubscribeInfo>()
        // The one subscription matches the single type that handlerMessage forwards.
        subscribes.add(
            SlyBridge.SubscribeInfo(
                CaldeTorStatusChangedEvent::class.java,
                true,
                false,
                0
            )
        )
        return subscribes
    }
}
