package com.dorvarex.velsanor.im.data.entity.info

import com.yy.spf.proto.nano.SpfImcustom
import java.io.Serializable

/**
 * 群聊邀请: the group a message invites to (columns as MIGRATION_26_27 adds them).
 */
data class GroupChatInviteMsgInfo(
    var groupHeaderUrl: String? = null,
    var groupName: String? = null,
    var groupId: String = "",
    var groupMemberNumber: Int? = 0,
    var groupInviterUid: Long? = 0L
) : Serializable {

    fun convertFromPb(input: SpfImcustom.GroupChatInviteMsg): GroupChatInviteMsgInfo = apply {
        groupHeaderUrl = input.groupHeaderUrl
        groupName = input.groupName
        groupId = input.groupId ?: ""
        groupMemberNumber = input.groupMemberNumber
        groupInviterUid = input.groupInviterUid
    }

    fun covertToGroupChatInviteMsg(): SpfImcustom.GroupChatInviteMsg = SpfImcustom.GroupChatInviteMsg().also {
        it.groupHeaderUrl = groupHeaderUrl ?: ""
        it.groupName = groupName ?: ""
        it.groupId = groupId
        it.groupMemberNumber = groupMemberNumber ?: 0
        it.groupInviterUid = groupInviterUid ?: 0L
    }
}
