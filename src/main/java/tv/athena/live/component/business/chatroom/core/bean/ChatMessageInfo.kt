package tv.athena.live.component.business.chatroom.core.bean

import tv.athena.live.api.chatroom.BaseChatInfo

/** A plain text line of the public screen (type -8705). */
class ChatMessageInfo : BaseChatInfo() {
    override var nickName: String? = null
    var message: String? = null
    var timestamp: Long = 0L
    var uid: Long = 0L
    var uuid: String = ""
    var sid: Long = 0L

    override val type: Int
        get() = -8705
}
