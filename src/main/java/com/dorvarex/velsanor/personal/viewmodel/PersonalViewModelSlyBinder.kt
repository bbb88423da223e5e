/*
 * Routes Sly bus messages to PersonalViewModel: messages() declares one subscription per handler,
 * and handlerMessage picks handlers by the runtime type of the message object. The model is held
 * through a WeakReference, so once it is collected, incoming messages are dropped. A UnicastEvent
 * runs three handlers in turn, and each of them decides for itself whether the event is relevant.
 */
package com.dorvarex.velsanor.personal.viewmodel

import android.os.Message
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

internal class `PersonalViewModel$$SlyBinder`(model: PersonalViewModel, messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler
{
    private val messageDispatcher : SlyBridge

    private val target: WeakReference<PersonalViewModel>

    init {
        this.messageDispatcher = messageDispatcher
        target = WeakReference(model)
    }

    override fun handlerMessage(message: Message) {
        // A model that has been collected ends dispatch quietly.
        val model = target.get() ?:return
        // region user message
        if (message.`obj` is event2.UserUnoEvent)
        {
            model.onLoginEvent(message.`obj` as event2.UserUnoEvent)
        }
        // endregion
        // region user message
        if (message.`obj` is unicast.UnicastEvent)
        {
            // The type checks are independent ifs rather than else-branches, so one UnicastEvent
            // reaches this handler, onVipChange and onVipClientNoticeChange in that order.
            model.onPayConsumeConfirmEvent(message.`obj` as unicast.UnicastEvent)
        }
        // endregion
        // region user message
        if (message.`obj` is event2.EmptyEvent)
        {
            model.onLogoutEvent(message.`obj` as event2.EmptyEvent)
        }
        // endregion
        // region user message
        if (message.`obj` is unicast.UnicastEvent)
        {
            model.onVipChange(message.`obj` as unicast.UnicastEvent)
        }
        // endregion
        // region user message
        if (message.`obj` is unicast.UnicastEvent)
        {
            model.onVipClientNoticeChange(message.`obj` as unicast.UnicastEvent)
        }
        // endregion
    }

    // UnicastEvent appears three times, once for each of its handlers, in the same order as the
    // checks in handlerMessage.
    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val allSubscribes: ArrayList<SlyBridge.SubscribeInfo> = arrayListOf()
        // region user message
        allSubscribes.add(SlyBridge.SubscribeInfo(event2.UserUnoEvent::class.java, true, false, 0L))
        // endregion
        // region user message
        allSubscribes.add(SlyBridge.SubscribeInfo(unicast.UnicastEvent::class.java, true, false, 0L))
        // endregion
        // region user message
        allSubscribes.add(SlyBridge.SubscribeInfo(event2.EmptyEvent::class.java, true, false, 0L))
        // endregion
        // region user message
        allSubscribes.add(SlyBridge.SubscribeInfo(unicast.UnicastEvent::class.java, true, false, 0L))
        // endregion
        // region user message
        allSubscribes.add(SlyBridge.SubscribeInfo(unicast.UnicastEvent::class.java, true, false, 0L))
        // endregion
        return allSubscribes
    }
}
