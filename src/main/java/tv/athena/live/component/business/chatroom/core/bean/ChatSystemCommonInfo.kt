package tv.athena.live.component.business.chatroom.core.bean

import tv.athena.live.api.chatroom.BaseChatInfo

/** The room's system notice (type -8706); an empty message shows the room rules text. */
class ChatSystemCommonInfo : BaseChatInfo() {
    var message: String? = null

    override val type: Int
        get() = -8706
}
