/*
 * Chat entry holding an avatar URL, a game result and a time, and always reporting the fixed type
 * -8715.
 */
package tv.athena.live.component.business.chatroom.core.bean

import tv.athena.live.api.chatroom.BaseChatInfo

class ChatGameInfo(var avatarUrl: String, var gameResult: Int, var time: Long) : BaseChatInfo() {
    override val type: Int get() {
        return -8715
    }
}
