/*
 * Room relation that joins a session with a message sharing its sessionUid, as a DifferData item.
 * Every item has type 1, and both identity and content equality compare the full toString.
 */
package com.dorvarex.velsanor.im.data.db.relation

import androidx.room.Embedded
import androidx.room.Relation

import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.Session

data class SessionWithMsg(
    @Embedded var session: Session,
    @Relation(entityColumn = "sessionUid", parentColumn = "sessionUid")
    val msg: Msg? = null
): DifferData {

    override fun getItemType(): Int = 1

    override fun areItemsTheSame(data: DifferData): Boolean {
        // Because identity uses the whole string, any changed field in the session or message
        // makes the rows count as different items rather than a changed one.
        return if (data !is SessionWithMsg) super.areItemsTheSame(data)
        else toString() == data.toString()
    }

    override fun areContentsTheSame(data: DifferData): Boolean {
        return if (data !is SessionWithMsg) super.areContentsTheSame(data)
        else toString() == data.toString()
    }
}
