/*
 * Forwards VCCancelInviteEvent messages from SlyBridge to MinimizeDataSource.cancel. messages
 * declares that single subscription. handlerMessage holds the data source weakly and drops
 * messages once it has been collected.
 */
package com.duowan.voice.videochat.minimize

import android.os.Message
import com.duowan.voice.videochat.event.VCCancelInviteEvent
import java.lang.ref.WeakReference
import java.util.ArrayList
import tv.athena.core.sly.SlyBridge

internal class `MinimizeDataSource$$SlyBinder`(ds: MinimizeDataSource, private val messageDispatcher: SlyBridge) :
    SlyBridge.IMessageHandler {


    private val target = WeakReference(ds)

    override fun handlerMessage(msg: Message) {
        val ds = target.get() ?: return
        val event = msg.obj

        if (event is VCCancelInviteEvent) {
            ds.cancel(event)
        }
    }

    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        return arrayListOf(
            SlyBridge.SubscribeInfo(VCCancelInviteEvent::class.java, true, false, 0)
        )
    }

}
