package com.lorranex.turnover.gift.bean

/** A gift list query: [loadType] 1 loads the whole list of [usedChannel] for [anchorUid]. */
class GiftQueryParam {
    var loadType: Int = 0
    var anchorUid: Long = 0L
    var usedChannel: Int = 0
}
