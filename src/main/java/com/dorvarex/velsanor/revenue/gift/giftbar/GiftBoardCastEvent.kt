package com.dorvarex.velsanor.revenue.gift.giftbar

import family.User2
import tv.athena.core.sly.Sly
import tv.athena.core.sly.SlyMessage

/**
 * A gift sent in a group: posted on Sly to the group's listeners. Written from FamilyGiftDialog's calls.
 */
class GiftBoardCastEvent(val groupId: String, val giftId: Int, val count: Int, val users: List<User2>) : SlyMessage {
    companion object {
        @JvmStatic
        fun sendGift(groupId: String, giftId: Int, count: Int, users: List<User2>) {
            Sly.post(GiftBoardCastEvent(groupId, giftId, count, users))
        }
    }
}
