package com.lorranex.turnover.gift.bean

/**
 * One send of [sendGiftParam] to every uid of [uids]. [sendMsg] asks the server to put a gift
 * message into the chat; [invokeOut] marks a send started by the app (not by the SDK's own retry);
 * [fromChannelId] is the room it was sent in (0 outside rooms).
 */
class SendGiftReq(
    val uids: LongArray,
    val sendGiftParam: SendGiftParam,
    val sendMsg: Boolean = true,
    val invokeOut: Boolean = false,
    val fromChannelId: Long = 0L,
)
