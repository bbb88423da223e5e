package tv.athena.live.component.business.chatroom.core.event

import tv.athena.core.sly.SlyMessage

/** The room's system notice, posted when the channel's notice is loaded. */
class ChatSystemMessageEvent(var systemMessage: String?) : SlyMessage
