/*
 * A runnable task that routes one broadcast event by server and function name. Combo-finish
 * payloads go to the source's combo-finish handler. Prop-used payloads go to its gift broadcast
 * handler, followed by a gift event on the Sly bus. Events with other names are ignored.
 */
package com.duowan.voice.videochat.revenue

import app.log2.Log2
import com.duowan.voice.videochat.event.RecieveOrSendGiftEvent
import tv.athena.core.sly.Sly
import giftproto.ComboFinishEvent
import giftproto.GiftBroadcastMsg
import events.BroadcastEvent

class ReceivedRevenueBroadcastTask constructor(val source: RevenueSource, private val event: BroadcastEvent) : () -> Unit {
    override fun invoke() {
        process()
    }


    private fun process() {
        if ("TurnoverPbBroadcast" == event.serverName && "PropComboFinish" == event.funcName) {
            Log2.info(source.TAG, "TurnoverPbBroadcast " + event.serverName + " " + event.funcName)
            // runCatching turns a malformed payload into null, so that event is dropped without an
            // error.
            var msg: ComboFinishEvent? = runCatching { ComboFinishEvent.parseFrom(event.data) }.getOrNull()
            if (msg != null) {
                source.handleGiftComboFinish(msg)
            }
        } else if ("TurnoverPbBroadcast" == event.serverName && "PropUsed" == event.funcName) {
            Log2.info(source.TAG, "TurnoverPbBroadcast " + event.serverName + " " + event.funcName)
            var msg: GiftBroadcastMsg? = runCatching { GiftBroadcastMsg.parseFrom(event.data) }.getOrNull()
            if (msg != null) {
                source.hanldeGiftBroadcastInfo(msg)
                // This is posted only after the source has been handed the parsed message, and it
                // carries that message's props id.
                Sly.post(RecieveOrSendGiftEvent(msg.propsId))
            }
        }
    }

}
