package ktv

import tv.athena.core.sly.SlyMessage

/**
 * The message that opens the gift panel on a package gift: [giftId] is the gift to select there
 * (0: none). It is posted on Sly once the panel's package gifts are loaded.
 */
class KtvRoomInfo(val giftId: Int) : SlyMessage {
    fun describe() = "KtvRoomInfo(giftId=$giftId)"
}
