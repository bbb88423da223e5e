package com.dorvarex.velsanor.revenue.giftbar.bean

import com.lorranex.turnover.gift.bean.GiftInfo

/**
 * The gift chosen on one page of the gift panel: [position] is the page (tab) index, [giftInfo]
 * the chosen gift, [isClick] true when the choice was tapped rather than made by the panel.
 */
data class GiftChooseInfo(
    val position: Int,
    val giftInfo: GiftInfo?,
    val isClick: Boolean = false,
)
