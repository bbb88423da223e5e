/*
 * Connects the Sly bus to a PublicScreenImpl. messages() lists the eight event classes to
 * subscribe to, and handlerMessage routes each delivered Message object to the matching target
 * method by runtime type. The target is held only weakly, and messages are dropped once it has
 * been collected. The subscription list and the type checks have to stay in step with each other.
 */
package tv.athena.live.component.business.chatroom.core.controller

import android.os.Message
import broadcast.BroadcastStrGroupEvent
import tv.athena.core.sly.SlyBridge
import tv.athena.live.component.business.chatroom.core.event.ChatExtendInfoEvent
import tv.athena.live.component.business.chatroom.core.event.ChatGameEvent
import tv.athena.live.component.business.chatroom.core.event.ChatMessageEvent
import tv.athena.live.component.business.chatroom.core.event.ChatSystemMessageEvent
import tv.athena.live.component.business.chatroom.core.event.ChatTranslateEvent
import tv.athena.live.component.business.chatroom.core.event.ChatUserCountEvent
import java.lang.ref.WeakReference

/**
 * 公屏 Sly消息绑定
 */
internal class `PublicScreenImpl$$SlyBinder`(target: PublicScreenImpl, private val messageDispatcher: SlyBridge) :
    SlyBridge.IMessageHandler {

    /**
     * A weak reference, so a live subscription does not on its own keep the screen object
     * reachable.
     */
    private val target: WeakReference<PublicScreenImpl>

    init {
        this.target = WeakReference(target)
    }

    override fun handlerMessage(message: Message) {
        // If the target has been collected, the message is ignored without error.
        val target = this.target.get() ?: return
        val messageSly = message.obj
        // These are independent if statements, not a when/else chain: an object passing several
        // checks is handed to every matching method, in this order.
        if (messageSly is ChatTranslateEvent) {
            target.setChatTranslateMessageEvent(messageSly)
        }
        if (messageSly is ChatGameEvent) {
            target.setChatGameMessageEvent(messageSly)
        }
        if (messageSly is ChatUserCountEvent) {
            target.setChatUserCountEvent(messageSly)
        }
        if (messageSly is ChatSystemMessageEvent) {
            target.setChatSystemMessageEvent(messageSly)
        }
        if (messageSly is ChatExtendInfoEvent) {
            target.onChatExtendEvent(messageSly)
        }
        if (messageSly is ChatMessageEvent) {
            target.setChatMessageEvent(messageSly)
        }
        if (messageSly is BroadcastStrGroupEvent) {
            target.onSvcBroadcastEvent(messageSly)
        }
        if (messageSly is EntranceChannelWaterEvent) {
            target.onEntranceChannelWater(messageSly)
        }
    }

    /**
     * A fresh list is built on each call, and every entry uses the same three trailing arguments
     * (true, false, 0).
     */
    override fun messages(): ArrayList<SlyBridge.SubscribeInfo> {
        val messages = ArrayList<SlyBridge.SubscribeInfo>()
        messages.add(
                SlyBridge.SubscribeInfo(
                        ChatTranslateEvent::class.java,
                        true,
                        false,
                        0
                )
        )
        messages.add(SlyBridge.SubscribeInfo(ChatGameEvent::class.java, true, false, 0))
        messages.add(SlyBridge.SubscribeInfo(ChatUserCountEvent::class.java, true, false, 0))
        messages.add(
                SlyBridge.SubscribeInfo(
                        ChatSystemMessageEvent::class.java,
                        true,
                        false,
                        0
                )
        )
        messages.add(
                SlyBridge.SubscribeInfo(
                        ChatExtendInfoEvent::class.java,
                        true,
                        false,
                        0
                )
        )
        messages.add(SlyBridge.SubscribeInfo(ChatMessageEvent::class.java, true, false, 0))
        // All string-group broadcasts are subscribed to; filtering by server and function name is
        // left to onSvcBroadcastEvent.
        messages.add(SlyBridge.SubscribeInfo(BroadcastStrGroupEvent::class.java, true, false, 0))
        messages.add(
                SlyBridge.SubscribeInfo(
                        EntranceChannelWaterEvent::class.java,
                        true,
                        false,
                        0
                )
        )
        // A type listed here with no branch in handlerMessage would not be forwarded to the
        // target.
        return messages
    }
}
