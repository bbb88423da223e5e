/*
 * Room relation that pairs a message with the user whose uid equals the message's sessionUid,
 * shaped as a DifferData item for list diffing. The item type is the message type's ordinal,
 * identity is the msgId, and content equality compares the generated toString, which covers both
 * msg and user.
 */
package com.dorvarex.velsanor.im.data.db.relation

import androidx.room.Embedded
import androidx.room.Relation

import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.User

data class MsgWithUser(
    @Embedded var msg: Msg,
    @Relation(
        parentColumn = "sessionUid",
        entityColumn = "uid"
    ) var user: User?
): DifferData {

    /**
     * 类型标签
     */
    override fun getItemType(): Int = msg.msgType.ordinal

    override fun areItemsTheSame(data: DifferData): Boolean {
        // Items of another type are handed to the DifferData default comparison.
        return if (data !is MsgWithUser) super.areItemsTheSame(data)
        else msg.msgId == data.msg.msgId
    }

    override fun areContentsTheSame(data: DifferData): Boolean {
        return if (data !is MsgWithUser) super.areContentsTheSame(data)
        else toString() == data.toString()
    }
}
