/*
 * Connects Sly dispatch to RevenueConfigServiceImpl. messages() subscribes to UnicastEvent, and
 * handlerMessage forwards each event payload to dailyConsumePopupUnicast. The service is held
 * weakly, so the binder does not keep it alive.
 */
package com.dorvarex.velsanor.revenue.gift

import android.os.Message

import java.lang.ref.WeakReference
import java.util.ArrayList

import tv.athena.core.sly.SlyBridge

import unicast.UnicastEvent

internal class `RevenueConfigServiceImpl$$SlyBinder`(target: RevenueConfigServiceImpl,
                                        private var messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    private var target: WeakReference<RevenueConfigServiceImpl>? = null

    init {
        this.target = WeakReference(target)
    }

    override fun handlerMessage(message: Message) {
        // Once the service has been collected, messages are dropped; the non-null assertion holds
        // because init always sets target.
        val impl = this.target!!.get() ?: return

        val msgPayload = message.obj

        if (msgPayload is UnicastEvent) {
           impl.dailyConsumePopupUnicast(msgPayload)
           return
        }

    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        var list = arrayListOf<SlyBridge.SubscribeInfo>()
        // This is the only subscription, so UnicastEvent is the only payload handlerMessage acts
        // on.
        list.add(SlyBridge.SubscribeInfo(UnicastEvent::class.java,
                            true,
                            false,
                            0L))

        return list
    }

}
