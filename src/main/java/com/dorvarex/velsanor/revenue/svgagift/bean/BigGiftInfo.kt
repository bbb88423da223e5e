/*
 * Wraps a gift broadcast and always reports the BIG_GIFT type, so SVGAManager hands it only to
 * BIG_GIFT callbacks.
 */
package com.dorvarex.velsanor.revenue.svgagift.bean

import com.dorvarex.velsanor.revenue.api.gift.SVGAType
import com.dorvarex.velsanor.revenue.api.gift.SvgaMessageBase
import com.yy.mobile.framework.revenuesdk.gift.bean.GiftBroInfo

/**
 * 大礼物信息
 */
class BigGiftInfo(val giftBroInfo: GiftBroInfo) : SvgaMessageBase() {
    override val type: SVGAType get() {
        return SVGAType.BIG_GIFT
    }

}
