/*
 * An immutable guard record for the profile widget; every field has a default, so GuardInfo2()
 * builds a blank entry with zero ids, empty strings and no seat frame.
 */
package com.dorvarex.velsanor.profile.widget

import com.velsanor.proto.relation.nano.Guard

/**
 * privacySwitchOpen is nullable but defaults to false, so it is null only when a caller passes
 * null; leftDay is a Long while targetDays is an Int.
 */
data class GuardInfo2(
        val enableNew: Boolean = false,
        val seatFrame: Guard.GuardSeatFrame? = null,
        val uid: Long = 0L,
        val guardUid: Long = 0L,
        val avatar: String= "",
        val name: String = "",
        val giftNum: Int = 0,
        val leftDay: Long = 0,
        val targetDays: Int = 0,
        val privacySwitchOpen: Boolean? = false) {

    // Printed under the name GuardInfo
    override fun toString(): String =
            "GuardInfo(enableNew=$enableNew, seatFrame=$seatFrame, uid=$uid, guardUid=$guardUid, avatar=$avatar, name=$name, giftNum=$giftNum, leftDay=$leftDay, targetDays=$targetDays, privacySwitchOpen=$privacySwitchOpen)"
}
