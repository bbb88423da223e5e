package tv.athena.live.component.business.chatroom.core.event

import tv.athena.core.sly.SlyMessage

/** The number of users in the chat room. */
class ChatUserCountEvent(var userCount: Long) : SlyMessage
