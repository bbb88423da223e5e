package com.lorranex.turnover.gift.bean

/**
 * What to send: gift [propsId] of channel [usedChannel]; [autoBuy] 1 buys the gift with coins when
 * the bag holds none; [extraInfo] is JSON the receiver's broadcast carries (sender's avatar ...).
 * [propsOpt] says how many at once.
 */
class SendGiftParam(
    val propsId: Int,
    val autoBuy: Int,
    val usedChannel: Int,
    val extraInfo: String = "",
) {
    val propsOpt = PropsOpt()

    /** Options of one send: [numCount] gifts go in one send. */
    class PropsOpt {
        var numCount: Int = 1
    }

    override fun toString(): String =
        "SendGiftParam{propsId=$propsId, autoBuy=$autoBuy, usedChannel=$usedChannel, count=${propsOpt.numCount}}"
}
