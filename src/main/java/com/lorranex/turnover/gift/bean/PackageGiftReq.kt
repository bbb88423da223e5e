package com.lorranex.turnover.gift.bean

/** Request for the user's bag gifts of channel [usedChannel]. */
class PackageGiftReq {
    var usedChannel: Int = 0
}
