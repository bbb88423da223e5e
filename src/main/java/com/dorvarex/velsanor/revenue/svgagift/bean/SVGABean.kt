/*
 * Pairs an animation message with the priority that SVGAManager sorts its queue by.
 */
package com.dorvarex.velsanor.revenue.svgagift.bean

import com.dorvarex.velsanor.revenue.api.gift.SvgaMessageBase

class SVGABean(

    /**
     * 加入队列的优先级
     */
    val priority: Int,

    val data: SvgaMessageBase
) : Comparable<SVGABean> {
    /**
     * The reversed subtraction puts higher priority first: comparing 1 with 5 gives 4, so 5 sorts
     * ahead.
     */
    override fun compareTo(other: SVGABean): Int {
        return other.priority - priority
    }

    override fun toString(): String {
        return "SVGABean(priority=$priority, data=$data)"
    }
}
