/*
 * Connects Sly messages to a RevenueView: messages() subscribes to ComboHitEvent, and
 * handlerMessage passes each such payload to onCombo.
 */
package com.duowan.voice.videochat.revenue.view

import android.os.Message
import com.dorvarex.velsanor.revenue.api.gift.ComboHitEvent
import java.lang.ref.WeakReference
import java.util.ArrayList
import tv.athena.core.sly.SlyBridge

internal class `RevenueView$$SlyBinder`(view: RevenueView, messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    private var target: WeakReference<RevenueView> = WeakReference<RevenueView>(view)
    private var messageDispatcher: SlyBridge? = null

    init {
        this.messageDispatcher = messageDispatcher
    }

    override fun handlerMessage(msg: Message) {
        // The view is held weakly, so messages arriving after it has been collected are dropped.
        val target = this.target.get()?: return

        when(val payload = msg.obj) {
            is ComboHitEvent -> target.onCombo(payload)
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> = arrayListOf(
            SlyBridge.SubscribeInfo(ComboHitEvent::class.java, true, false, 0L),
    )
}
