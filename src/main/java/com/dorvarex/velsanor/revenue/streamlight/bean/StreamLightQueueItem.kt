/*
 * A pending stream light ordered so that a higher level compares first, so a sorted collection or
 * priority queue yields it first. Its key identifies a gift by sender, props id and count.
 */
package com.dorvarex.velsanor.revenue.streamlight.bean

import com.yy.mobile.framework.revenuesdk.gift.bean.GiftBroInfo

/**
 * 队列待播放流水项，等级高的先出队。
 */
class StreamLightQueueItem(level: Int, giftBroInfoArg: GiftBroInfo) : Comparable<StreamLightQueueItem> {
    var level: Int
    var animationTimes = 1
    var giftBroInfo: GiftBroInfo
    override fun compareTo(other: StreamLightQueueItem): Int {
        // For example, this level 5 against other level 3 gives 3 − 5 = −2, so this item sorts
        // first; equal levels give 0.
        return other.level - level
    }

    val key: String
        get() = giftBroInfo.senderuid.toString() + "_" + giftBroInfo.propsId + "_" + giftBroInfo.count

    override fun toString(): String {
        return "StreamLightQueueItem(" +
                "level=" + level +
                ", animationTimes=" + animationTimes +
                ", giftBroInfo=" + giftBroInfo +
                ")"
    }

    init {
        this.level = level
        this.giftBroInfo = giftBroInfoArg
    }
}
