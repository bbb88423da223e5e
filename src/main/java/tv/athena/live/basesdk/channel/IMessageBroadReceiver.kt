package tv.athena.live.basesdk.channel

import com.syroren.im.model.chat.Message
import com.syroren.im.model.id.User

/**
 * What [ChannelSDKManager] hands on from the chat room: sensitive-word rejections, mutes and kicks,
 * and the chat messages of the current room ([messageObJ] is the received message, null for the
 * echo of an own send). The return values are status codes; 0 = handled.
 */
interface IMessageBroadReceiver {
    fun onReceiveSensitiveWords(sensitive: Boolean): Int

    fun onReceiveDisableUserTextBroad(topSid: Long, admin: Long, disable: Boolean, users: Set<User>?): Int

    fun onReceiveKickOffUserBroad(topSid: Long, admin: Long, users: List<User>?, secs: Long): Int

    fun onReceiveChatMessage(
        timestamp: Long,
        from: Long,
        topSid: Long,
        uuid: String,
        message: String?,
        appExtra: String?,
        messageObJ: Message?
    ): Int
}
