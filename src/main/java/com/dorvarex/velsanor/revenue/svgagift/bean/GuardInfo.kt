/*
 * Holds the data for one guard animation: its source, link target, URL and text maps, duration and
 * text margins. It reports a queue type derived from its guard type.
 */
package com.dorvarex.velsanor.revenue.svgagift.bean

import com.dorvarex.velsanor.revenue.api.gift.SVGAType
import com.dorvarex.velsanor.revenue.api.gift.SvgaMessageBase
import tv.athena.annotation.ProguardKeepClass

/**
 * 守护动画信息
 */
@ProguardKeepClass
class GuardInfo(
    val guardType: GuardType, //守护类型
    val svga: String,

    /** 跳转页面  */
    val skipUrl: String,

    /** 动画urlMap */
    val urlMap: LinkedHashMap<String, String>?,

    val duration: Long,

    /** 动画文字 */
    val textMap: LinkedHashMap<String, TextInfo>?,

    val textMarginStart: Int,
    val textMarginEnd: Int,
    val textMarginTop: Int
) : SvgaMessageBase() {

    override fun toString(): String {
        return "GuardInfo(type=$guardType, svga='$svga', skipUrl='$skipUrl', urlMap=$urlMap, duration=$duration, textMap=$textMap, textMarginStart=$textMarginStart, textMarginEnd=$textMarginEnd, textMarginTop=$textMarginTop)"
    }

    data class TextInfo(val text: String, val color: String) {
        override fun toString(): String {
            return "TextInfo(text='$text', color='$color')"
        }
    }

    /**
     * Only GuardType.Top maps to GUARD_TOP; every other guard type falls through to
     * GUARD_ALLSCREEN.
     */
    override val type: SVGAType get() {
        return if (guardType == GuardType.Top) SVGAType.GUARD_TOP
        else SVGAType.GUARD_ALLSCREEN
    }


}
