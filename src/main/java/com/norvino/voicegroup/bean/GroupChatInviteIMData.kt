package com.norvino.voicegroup.bean

/** A group chat invitation sent to [toUserId] as an IM message. */
data class GroupChatInviteIMData(
    var toUserId: Long = 0L,
    var groupId: String? = null,
    var groupName: String? = null,
    var groupHeaderUrl: String? = null,
    var memberNumber: Int? = 0,
    /** Uid of the member who invites. */
    var inviteId: Long? = 0L
)
