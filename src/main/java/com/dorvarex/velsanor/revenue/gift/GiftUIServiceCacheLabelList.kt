/*
 * Stores each gift's imMsgLabel from desc into giftLabelMap under its propsId, and missing labels
 * become empty strings.
 */
package com.dorvarex.velsanor.revenue.gift

import com.lorranex.turnover.gift.bean.GiftInfo

internal fun GiftUIService.cacheLabelList(
    giftList: List<GiftInfo>?,
) {
    giftList?.forEach {
        giftLabelMap[it.propsId] = it.desc?.optString("imMsgLabel") ?: ""
    }
}
