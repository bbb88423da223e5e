package com.dorvarex.velsanor.revenue.api.vip

import com.velsanor.proto.nano.VelsanorVip
import tv.athena.core.sly.SlyMessage

/** Posted when the user's VIP level changed: the new level and the one before. */
data class VipChangeEvent(
    val curVipInfo: VelsanorVip.VipLevelInfo?,
    val preVipInfo: VelsanorVip.VipLevelInfo?,
) : SlyMessage
