package tv.athena.live.component.business.chatroom.core.bean

import tv.athena.live.api.chatroom.BaseChatInfo

/** "X entered the room" line (type -8707). */
class ChatEntranceWaterInfo : BaseChatInfo() {
    var enterUid: Long = 0L
    var nikeName: String? = null
    var count: Int = 0
    var extend: String? = null

    override val nickName: String?
        get() = nikeName

    override val type: Int
        get() = -8707
}
