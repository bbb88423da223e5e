package com.dorvarex.velsanor.revenue.gift.giftbar

import app.log2.Log2
import family.GiftInfo2
import family.User2

/**
 * Logs the gift sends started from a panel (kind, group, receiver ids, gift); nothing reads them back.
 * Written from FamilyGiftDialog's calls.
 */
class GiftMonitor private constructor() {
    companion object {
        const val GIFT_MONITOR_FAMILY = 1
        private val monitor = GiftMonitor()

        @JvmStatic
        fun getInstance() = monitor
    }

    fun startMonitor(type: Int, groupId: String, ids: String, gift: GiftInfo2, users: List<User2>) {
        Log2.info("GiftMonitor", "startMonitor type:$type group:$groupId ids:$ids gift:$gift")
    }
}
