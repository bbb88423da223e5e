/*
 * Links InteractGiftViewModel to SlyBridge dispatch. messages() subscribes to BroadcastEvent, and
 * handlerMessage passes each such message object to receivedBroadcast. The model is held through a
 * WeakReference, so messages that arrive after it is collected are dropped.
 */
package com.dorvarex.velsanor.revenue.gift.interact

import android.os.Message
import events.BroadcastEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge

internal class `InteractGiftViewModel$$SlyBinder`(model: InteractGiftViewModel, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {
    private val target: WeakReference<InteractGiftViewModel> = WeakReference(model)

    override fun handlerMessage(msg: Message) {
        val vm: InteractGiftViewModel = target.get() ?: return
        when (msg.obj) {
            is BroadcastEvent -> vm.receivedBroadcast(msg.obj as BroadcastEvent)
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val list = ArrayList<SlyBridge.SubscribeInfo>()
        list.add(SlyBridge.SubscribeInfo(BroadcastEvent::class.java, true, false, 0L))
        return list
    }
}
