/*
 * Carries one IM gift effect to SVGA playback: count, gift details, animation url, gift type and
 * the sender and receiver uids. It extends SvgaMessageBase and is also a SlyMessage.
 */
package com.dorvarex.velsanor.revenue.api.gift

import com.lorranex.turnover.gift.bean.GiftInfo
import tv.athena.annotation.ProguardKeepClass
import tv.athena.core.sly.SlyMessage

/**
 * im SvgaMessageBase礼物消息
 */
@ProguardKeepClass
data class IMGiftSvgaInfo(
        var giftCount: Int? = 0,//礼物数量
        var giftInfo: GiftInfo? = null,//礼物详情
        var isOnlySvga: Boolean? = false,//是否只有svga动画
        var svgaUrl:String? = "",//svga的url
        var giftType:Int? = null,  //礼物类型
        var senderUid:Long? = 0,//发送者
        var receiverUid:Long? = 0,//接收者
        val giftId: Int? = 0//礼物id
) : SvgaMessageBase(), SlyMessage {
    /**
     * Computed on each read and the same for every instance, whatever the field values.
     */
    override val type: SVGAType
        get() = SVGAType.IM_GIFT
}
