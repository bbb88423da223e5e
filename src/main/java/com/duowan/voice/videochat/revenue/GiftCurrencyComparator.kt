/*
 * Orders gifts by ascending currency amount. Every element must be a GiftInfo, or the cast throws.
 */
package com.duowan.voice.videochat.revenue

import com.lorranex.turnover.gift.bean.GiftInfo

class GiftCurrencyComparator<T> : kotlin.Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return compareValues((first as GiftInfo).currencyAmount, (second as GiftInfo).currencyAmount)
    }
}
