package tv.athena.live.api.chatroom

import tv.athena.core.axis.AxisProvider
import tv.athena.live.component.business.chatroom.ChatRoomImpl

class `ChatRoomApi$$AxisBinder` : AxisProvider<ChatRoomApi> {
    /**
     * Each call builds a new ChatRoomImpl; the class argument is not used.
     */
    override fun buildAxisPoint(clazz: Class<ChatRoomApi>): ChatRoomApi {
        return ChatRoomImpl()
    }
}
