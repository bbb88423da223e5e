package com.lorranex.turnover.gift.bean

/**
 * Sends a whole bag entry ([propsInfo], as [GiftInfo.propsInfo] carries it) to [uids];
 * [clientMsgId] ties the sends to the chat message they answer; [topUid]/[topSid] are the anchor
 * and the room.
 */
class BagGiftSendParam(
    val uids: LongArray,
    val propsInfo: String,
    val clientMsgId: String,
    val topUid: Long = 0L,
    val topSid: Long = 0L,
)
