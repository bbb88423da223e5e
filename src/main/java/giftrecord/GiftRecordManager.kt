package giftrecord

import com.lorranex.turnover.gift.bean.GiftInfo

/**
 * What the family gift panel left open when it closed (tab, gift, send count), so that it reopens on them; -1 = none.
 * Written from FamilyGiftDialog's calls.
 */
class GiftRecordManager private constructor() {
    companion object {
        private val manager = GiftRecordManager()

        @JvmStatic
        fun instance() = manager
    }

    var savedPage = -1
        private set
    var savedCount = -1
        private set
    var savedGift: GiftInfo? = null
        private set
    /** The gift id of the last send (-1 when the caller gives none), until clear(). */
    var lastSentGiftId = 0
        private set

    fun recordResult(page: Int, gift: GiftInfo?, count: Int) {
        savedPage = page
        savedGift = gift
        savedCount = count
    }

    fun notifySendGift(giftId: Int) {
        lastSentGiftId = giftId
    }

    /** Drops the last send's record; the saved page and count stay for the reopened panel. */
    fun clear() {
        lastSentGiftId = 0
    }
}
