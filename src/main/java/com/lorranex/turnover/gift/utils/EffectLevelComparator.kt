/*
 * Orders effects by ascending level, found by subtracting levels, for sorting each gift's effect
 * list.
 */
package com.lorranex.turnover.gift.utils

import com.lorranex.turnover.gift.bean.GiftInfo

object EffectLevelComparator : Comparator<GiftInfo.Effect> {
    override fun compare(p0: GiftInfo.Effect?, p1: GiftInfo.Effect?): Int {
        return p0!!.level - p1!!.level
    }
}
