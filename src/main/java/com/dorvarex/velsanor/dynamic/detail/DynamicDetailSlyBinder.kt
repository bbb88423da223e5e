/*
 * Connects the Sly message bus to DynamicDetailActivity: messages() subscribes to
 * DynamicUpdateEvent, and handlerMessage forwards each such event to updateDynamicSucEvent. The
 * activity is held weakly, so messages arriving after it is collected are dropped.
 */
package com.dorvarex.velsanor.dynamic.detail

import android.os.Message
import event.DynamicUpdateEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference

internal class `DynamicDetailActivity$$SlyBinder`(activity: DynamicDetailActivity, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {

    private val target = WeakReference(activity)


    override fun handlerMessage(message: Message) {
        val activity = target.get() ?: return

        val obj = message.obj
        if (obj is DynamicUpdateEvent) {
            activity.updateDynamicSucEvent(obj)
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val subscribeList = ArrayList<SlyBridge.SubscribeInfo>()
        subscribeList.add(SlyBridge.SubscribeInfo(DynamicUpdateEvent::class.java, true, false, 0L))
        return subscribeList
    }


}
