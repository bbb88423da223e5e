package tv.athena.live.component.business.chatroom.core.controller

import tv.athena.live.api.chatroom.IChatInfo

/** Receives what the channel's data manager collected: new public-screen rows and the user count. */
interface IChannelDataListener {
    fun setChatMessageList(list: List<IChatInfo>?)

    fun setChatUserCount(count: Long)
}
