package com.duowan.voice.videochat.revenue

import app.log2.Log2
import com.duowan.voice.videochat.event.RecieveOrSendGiftEvent
import tv.athena.core.sly.Sly
import giftproto.ComboFinishEvent
import giftproto.GiftBroadcastMsg
import revenueevent.BroadcastEvent

class ReceivedRevenueBroadcastTask constructor(val source: RevenueSource, private val event: BroadcastEvent) : () -> Unit {
    override fun invoke() {
        process()
    }


    private fun process() {
        // Only TurnoverPbBroadcast with action PropComboFinish or PropUsed is handled; everything
        // else is ignored.
        if ("TurnoverPbBroadcast" == event.getEventType() && "PropComboFinish" == event.getAction()) {
            Log2.info(source.TAG, "TurnoverPbBroadcast " + event.getEventType() + " " + event.getAction())
            // A payload that does not parse gives null and is dropped.
            var msg: ComboFinishEvent? = ComboFinishEvent.parse(event.getPayload())
            if (msg != null) {
                source.handleGiftComboFinish(msg)
            }
        } else if ("TurnoverPbBroadcast" == event.getEventType() && "PropUsed" == event.getAction()) {
            Log2.info(source.TAG, "TurnoverPbBroadcast " + event.getEventType() + " " + event.getAction())
            var msg: GiftBroadcastMsg? = GiftBroadcastMsg.parse(event.getPayload())
            if (msg != null) {
                source.hanldeGiftBroadcastInfo(msg)
                // Posted after the source has handled the message.
                Sly.postEvent(RecieveOrSendGiftEvent(msg.giftInfo))
            }
        }
    }

}
