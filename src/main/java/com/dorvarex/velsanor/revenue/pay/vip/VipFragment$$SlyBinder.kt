/*
 * Routes VipChangeEvent messages from the Sly bus to a VipFragment. messages() declares the one
 * subscription, and handlerMessage hands each matching payload to onVipChangeEvent. The fragment
 * is held only weakly, so once it is collected, messages are dropped rather than keeping it alive.
 */
package com.dorvarex.velsanor.revenue.pay.vip

import android.os.Message
import com.dorvarex.velsanor.revenue.api.vip.VipChangeEvent
import tv.athena.core.sly.SlyBridge
import java.lang.ref.WeakReference
import java.util.ArrayList

internal class `VipFragment$$SlyBinder`(vipFragment: VipFragment, private val messageDispatcher: SlyBridge) :
    SlyBridge.IMessageHandler {
    private val target: WeakReference<VipFragment?> = WeakReference<VipFragment?>(vipFragment)
    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val list = ArrayList<SlyBridge.SubscribeInfo>()
        list.add(
            SlyBridge.SubscribeInfo(
                VipChangeEvent::class.java,
                true,
                false,
                0L
            )
        )
        return list
    }

    override fun handlerMessage(msg: Message) {
        val activity: VipFragment = target.get() ?: return
        val messageObj = msg.obj
        // Messages carrying any other payload type are ignored.
        if (messageObj is VipChangeEvent) {
            activity.onVipChangeEvent(messageObj)
        }
    }
}
