package com.yy.mobile.framework.revenuesdk.gift.bean

import com.lorranex.turnover.gift.bean.GiftInfo

/**
 * A gift broadcast as BroadcastMsgParser reads it: who sent how many of which gift to whom, and
 * the gift's details when the gift list knows it.
 */
open class GiftBroInfo {
    var propsId: Int = 0
    var count: Int = 0
    var usedChannel: Int = 0
    var senderuid: Long = 0
    var sendernickname: String? = ""
    var recveruid: Long = 0
    var recvernickname: String? = ""
    var realRecveruid: Long = 0
    var realRecvernickname: String? = ""
    var business_type: Int = 0
    var props_currency_amount: Long = 0

    /** Reads back as "{}" when null or empty, so it always parses as a JSON object. */
    var expend: String? = ""
        get() = if (field.isNullOrEmpty()) "{}" else field
    var giftInfo: GiftInfo? = null
    var giftComboInfo: GiftComboInfo? = null

    override fun toString(): String =
        "${javaClass.simpleName}{propsId=$propsId, count=$count, usedChannel=$usedChannel, senderuid=$senderuid, " +
            "recveruid=$recveruid, realRecveruid=$realRecveruid, business_type=$business_type, expend=$expend, " +
            "giftInfo=$giftInfo, giftComboInfo=$giftComboInfo}"
}
