package com.dorvarex.velsanor.revenue.api.gift

import tv.athena.annotation.ProguardKeepClass
import tv.athena.core.sly.SlyMessage

/**
 * im 礼物消息列表
 */
@ProguardKeepClass
data class IMGiftListInfo (
    var giftInfoList:List<IMGiftSvgaInfo>? = null
) : SlyMessage
