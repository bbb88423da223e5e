/*
 * Room relation that joins a session with its user (uid equals sessionUid), an invisible record
 * (relativeUid equals sessionUid) and its last message (msgId equals lastMsgId), as a DifferData
 * item. When the intimate-payload config flag is on, identity is the user uid and getChangePayload
 * can report a change of intimacy value alone in a Bundle. When the flag is off, identity and
 * content both compare toString, and the default payload is used.
 */
package com.dorvarex.velsanor.im.data.db.relation

import android.os.Bundle

import androidx.room.Embedded
import androidx.room.Ignore
import androidx.room.Relation

import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData
import com.dorvarex.velsanor.im.data.entity.InvisibleRecord
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.Session
import com.dorvarex.velsanor.im.data.entity.User

class SessionWithUsers(
    @Embedded var session: Session,
    @Relation(
        parentColumn = "sessionUid",
        entityColumn = "uid"
    ) var user: User?,
    @Relation(
        parentColumn = "sessionUid",
        entityColumn = "relativeUid"
    ) val invisibleRecord: InvisibleRecord? = null,
    @Relation(
        parentColumn = "lastMsgId",
        entityColumn = "msgId"
    ) val lastMsg: Msg? = null
): DifferData {

    /**
     * 会话中可能会删除提示必不用持久化到数据库
     */
    @Ignore
    var showDeleteSessionTips: Boolean? = false

    override fun getItemType(): Int = 1

    override fun areItemsTheSame(data: DifferData): Boolean {
        return if (data !is SessionWithUsers) super.areItemsTheSame(data)
        else {
            if (AppConfigV2.getBoolean(AppConfigKey.SESSION_INTIMATE_PAYLOAD_ENABLE)) {
                // Two rows with no user both yield null here, so they count as the same item.
                user?.uid == data.user?.uid
            } else {
                toString() == data.toString()
            }
        }
    }

    override fun areContentsTheSame(data: DifferData): Boolean {
        return if (data !is SessionWithUsers) super.areContentsTheSame(data)
        else toString() == data.toString()
    }

    override fun getChangePayload(data: DifferData): Any? {
        if (data is SessionWithUsers && AppConfigV2.getBoolean(AppConfigKey.SESSION_INTIMATE_PAYLOAD_ENABLE)) {
            val bundle = Bundle()
            val newer = data
            // A payload is only built when user, last message and delete tip are unchanged.
            if (newer.user.toString() == user.toString() &&
                newer.lastMsg.toString() == lastMsg.toString() &&
                newer.showDeleteSessionTips == showDeleteSessionTips
            ) {
                if (newer.session.intimateValue != session.intimateValue) {
                    val newerIntimate = newer.session.intimateValue
                    // Copies the old intimacy value onto the newer session so the equality check
                    // below ignores that field; e.g. old 10 and new 25 makes newer 10, puts 25 in
                    // the bundle if the rest matches, then restores 25.
                    newer.session.intimateValue = session.intimateValue
                    if (newer.session == session) {
                        bundle.putInt(PL_INTIMATE_VALUE, newerIntimate)
                    }
                    // Restores the newer value; without this the newer item would keep the old
                    // intimacy value.
                    newer.session.intimateValue = newerIntimate
                }
            }
            // An empty bundle means something other than intimacy changed, so the default payload
            // is returned.
            return if (bundle.isEmpty) super.getChangePayload(data) else bundle
        } else return super.getChangePayload(data)
    }

    companion object {
        /** payload key of a changed intimacy value (Int) */
        const val PL_INTIMATE_VALUE = "pl_intimate_value"
    }

    /**
     * Leaves out showDeleteSessionTips, so the string comparisons above ignore it.
     */
    override fun toString(): String {
        return "SessionWithUsers(user=$user, session=$session, lastMsg=$lastMsg, invisibleRecord=$invisibleRecord)"
    }
}
