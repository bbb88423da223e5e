/*
 * Orders quantity options by ascending number, found by subtraction, for sorting each gift's
 * number list.
 */
package com.lorranex.turnover.gift.utils

import com.lorranex.turnover.gift.bean.GiftInfo

object NumberComparator : Comparator<GiftInfo.Number> {
    override fun compare(p0: GiftInfo.Number?, p1: GiftInfo.Number?): Int {
        return p0!!.number - p1!!.number
    }
}
