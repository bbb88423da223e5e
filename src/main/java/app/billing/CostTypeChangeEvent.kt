/*
 * Carries a billing-type change as a SlyMessage: play type, previous and current cost type,
 * remaining free time, cost amounts and expiry. Its toString leaves out costAmount, so log text
 * built from it never shows that field.
 */
package app.billing

import tv.athena.core.sly.SlyMessage

/**
 * As a data class, equals and hashCode still compare costAmount even though toString omits it.
 */
data class CostTypeChangeEvent(

    /**
     * 玩耍类型
     */
    val playType: Int,

    /**
     * 之前的计费类型
     */
    val preCostType: Int,

    /**
     * 当前的计费类型
     */
    val curCostType: Int,

    /*
     * 剩余免费时长
     */
    val freeTime: Int,

    val costAmount: Int,

    /**
     * 当前到期时间
     */
    val expireTime: Int,

    val isUserBalanceUnicast: Boolean,

    val nextCostAmount: Long
) : SlyMessage {

    // costAmount is left out of the text form
    override fun toString(): String =
        "CostTypeChangeEvent(playType=$playType, preCostType=$preCostType, curCostType=$curCostType, freeTime=$freeTime, expireTime=$expireTime, isUserBalanceUnicast=$isUserBalanceUnicast, nextCostAmount=$nextCostAmount)"
}
