package com.dorvarex.velsanor.revenue.giftbar.bean

import com.lorranex.turnover.gift.bean.GiftInfo

/**
 * The gift chosen on one page of the gift panel: [position] is the page (tab) index, [giftInfo]
 * the chosen gift, [isFromRestore] true when the choice was restored from the last opening of the
 * panel rather than tapped.
 */
data class GiftChooseInfo(
    val position: Int,
    val giftInfo: GiftInfo?,
    val isFromRestore: Boolean = false,
)
