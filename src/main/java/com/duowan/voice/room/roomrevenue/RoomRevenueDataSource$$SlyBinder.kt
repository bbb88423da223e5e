/*
 * Delivers bus messages to a weakly held RoomRevenueDataSource. messages() subscribes to
 * ComboHitEvent and BroadcastEvent, and handlerMessage routes each delivered Message by the
 * runtime type of its obj to giftSendSuccess or receivedRevennueBroadcast.
 */
package com.duowan.voice.room.roomrevenue

import android.os.Message
import com.dorvarex.velsanor.revenue.api.gift.ComboHitEvent
import java.lang.ref.WeakReference
import tv.athena.core.sly.SlyBridge
import events.BroadcastEvent

internal class `RoomRevenueDataSource$$SlyBinder`(target: RoomRevenueDataSource, messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    /**
     * A weak reference means the binder alone does not keep the ViewModel alive. Once the
     * ViewModel is collected, get() returns null and every later message is dropped.
     */
    private var target: WeakReference<RoomRevenueDataSource> = WeakReference(target)
    private var messageDispatcher: SlyBridge = messageDispatcher


    override fun handlerMessage(msg: Message) {
        val target = target.get()
        if (target == null){
            return
        }
        // The two type checks are independent, and an obj of any other type is ignored.
        if (msg.obj is ComboHitEvent) {
            target.giftSendSuccess(msg.obj as ComboHitEvent)
        }
        if (msg.obj is BroadcastEvent) {
            target.receivedRevennueBroadcast(msg.obj as BroadcastEvent)
        }
    }

    override fun messages(): java.util.ArrayList<SlyBridge.SubscribeInfo> {
        val messages = java.util.ArrayList<SlyBridge.SubscribeInfo>()
        messages.add(
            SlyBridge.SubscribeInfo(
                ComboHitEvent::class.java,
                true,
                false,
                0L
            )
        )
        messages.add(
            SlyBridge.SubscribeInfo(
                BroadcastEvent::class.java,
                true,
                false,
                0L
            )
        )
        return messages
    }
}
