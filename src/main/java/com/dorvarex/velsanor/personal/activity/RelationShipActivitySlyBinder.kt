/*
 * Routes BlockResultEvent messages to RelationShipActivity.onBlockResultEvent: messages() declares
 * the single subscription, and handlerMessage takes the event from Message.obj and forwards it.
 * The activity is held weakly so the binder does not keep it alive, and once it is collected
 * incoming messages are dropped.
 */
package com.dorvarex.velsanor.personal.activity

import android.os.Message
import com.dorvarex.velsanor.profile.been.BlockResultEvent
import java.lang.ref.WeakReference
import java.util.ArrayList
import tv.athena.core.sly.SlyBridge

// The binder is resolved by this class name, so it keeps the "$$SlyBinder" suffix
internal class `RelationShipActivity$$SlyBinder`(activity: RelationShipActivity, private val messageDispatcher: SlyBridge) : SlyBridge.IMessageHandler {
    private val target: WeakReference<RelationShipActivity> = WeakReference(activity)

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val subscribeInfoList = ArrayList<SlyBridge.SubscribeInfo>()

        subscribeInfoList.add(SlyBridge.SubscribeInfo(BlockResultEvent::class.java, true, false, 0L))

        return subscribeInfoList
    }

    override fun handlerMessage(message: Message) {
        val activity = target.get() ?: return

        val obj = message?.obj

        if (obj is BlockResultEvent) {
            activity.onBlockResultEvent(obj)
        }
    }
}
