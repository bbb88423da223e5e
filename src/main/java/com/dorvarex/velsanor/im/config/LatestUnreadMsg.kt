package com.dorvarex.velsanor.im.config

/**
 * The newest unread session, as IIMChatService.getLatestUnreadMsg publishes it: whose it is, how
 * many messages are unread there and the text of the last one.
 */
data class LatestUnreadMsg(
    val sessionUid: Long,
    val unreadCount: Int,
    val content: String?,
    val updateTime: Long
)
