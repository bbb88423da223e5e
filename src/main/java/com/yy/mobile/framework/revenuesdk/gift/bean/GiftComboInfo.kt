package com.yy.mobile.framework.revenuesdk.gift.bean

/**
 * The combo part of a gift broadcast's expend JSON ("comboInfo"): how many hits the current combo
 * has, whether it ended, and the time allowed between two hits (ms).
 */
class GiftComboInfo {
    var comboHits: Long = 0
    var isFinishCombo: Boolean = false
    var intervalTime: Long = 0

    override fun toString(): String =
        "GiftComboInfo{comboHits=$comboHits, isFinishCombo=$isFinishCombo, intervalTime=$intervalTime}"
}
