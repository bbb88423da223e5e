/*
 * Wires a public-screen chat controller into two input paths and hands everything on to its base
 * class. The first path is a channel data listener, whose chat lists and user counts go to this
 * object's own setters. The second path is Sly bus events: the @MessageBinding methods receive
 * them between Sly.register in onCreate and Sly.unregister in onDestroy. A generated binder class
 * calls those methods, and each one forwards to a matching process method in the base class. The
 * one exception is the channel-entry broadcast, which is parsed here first.
 */
package tv.athena.live.component.business.chatroom.core.controller

import app.log2.Log2
import broadcast.BroadcastStrGroupEvent
import com.google.protobuf.nano.MessageNano
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.live.api.chatroom.IChatInfo
import tv.athena.live.component.business.channel.repository.ChannelModelHelper
import tv.athena.live.component.business.chatroom.core.event.ChatExtendInfoEvent
import tv.athena.live.component.business.chatroom.core.event.ChatGameEvent
import tv.athena.live.component.business.chatroom.core.event.ChatMessageEvent
import tv.athena.live.component.business.chatroom.core.event.ChatSystemMessageEvent
import tv.athena.live.component.business.chatroom.core.event.ChatTranslateEvent
import tv.athena.live.component.business.chatroom.core.event.ChatUserCountEvent

class  PublicScreenImpl : AbsPublicScreenImpl() {
    /**
     * TAG is set in the initializer, so it is already in place when the listener's log calls run.
     */
    init { TAG = "PublicScreenImpl" }
    override fun onCreate(
        topSid: Long,
        subSid: Long,
        needRequest: Boolean
    ) {
        super.onCreate(topSid, subSid, needRequest)
        // Registration comes after super.onCreate, so bus events arrive only once the base class
        // is initialized.
        Sly.register(this)

        addChannelDataListener(object : IChannelDataListener {
            override fun setChatMessageList(list: List<IChatInfo>?) {

                Log2.info(TAG,"chatInfo")
                // A null list is dropped; an empty list is still passed on.
                list?.let { this@PublicScreenImpl.setChatMessageList(it) }
            }

            override fun setChatUserCount(count: Long) {
                Log2.info(TAG,"setChatUserCount")
                this@PublicScreenImpl.setChatUserCount(count)
            }
        })
        // The listener is attached whether or not the request is sent; needRequest only controls
        // whether common info is asked for.
        if (needRequest) {
            ChannelModelHelper.requestCommonInfo()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops bus delivery to this object; it happens after the base class is torn
        // down.
        Sly.unregister(this)
    }

    @MessageBinding
    fun onSvcBroadcastEvent(bsgEvent: BroadcastStrGroupEvent?) {
        // If bsgEvent is null, the first comparison fails, so the second check runs only on a
        // non-null event; other server or function names are ignored.
        if (bsgEvent?.serverName == "lpfm2Channel" && bsgEvent.funcName == "enterChannelBroadcast") {
            // Falls back to an empty message when the payload cannot be parsed
            val enterChannelBroadcast = kotlin.runCatching {
                // A new message is created by reflection and filled from the raw bytes; any
                // exception thrown here is caught by runCatching.
                MessageNano.mergeFrom(
                    Lpfm2ClientChannel.EnterChannelBroadcast::class.java.newInstance(),
                    bsgEvent.data
                ) as Lpfm2ClientChannel.EnterChannelBroadcast
            }.getOrNull() ?: Lpfm2ClientChannel.EnterChannelBroadcast::class.java.newInstance()
            // The base class always receives a non-null message.
            super.processOnSvcBroadcastEvent(enterChannelBroadcast)
        }
    }

    @MessageBinding
    fun onChatExtendEvent(chatExtendEvent: ChatExtendInfoEvent?) {
        // Like the other bound handlers below, this passes a possibly null event to the base class
        // unchanged.
        super.processOnChatExtendEvent(chatExtendEvent)
    }

    @MessageBinding
    fun onEntranceChannelWater(event: EntranceChannelWaterEvent?) {
        super.processOnEntranceChannelWater(event)
    }

    @MessageBinding
    fun setChatGameMessageEvent(chatGameEvent: ChatGameEvent?) {
        super.processGameMessageEvent(chatGameEvent)
    }

    @MessageBinding
    fun setChatMessageEvent(chatMessageEvent: ChatMessageEvent?) {
        super.processSetChatMessageEvent(chatMessageEvent)
    }

    @MessageBinding
    fun setChatSystemMessageEvent(chatSystemMessageEvent: ChatSystemMessageEvent?) {
        super.processSetChatSystemMessageEvent(chatSystemMessageEvent)
    }

    @MessageBinding
    fun setChatTranslateMessageEvent(chatTranslateEvent: ChatTranslateEvent?) {
        super.processTranslateMessageEvent(chatTranslateEvent)
    }

    @MessageBinding
    fun setChatUserCountEvent(chatGameEvent: ChatUserCountEvent?) {
        super.processSetChatUserCountEvent(chatGameEvent)
    }
}
