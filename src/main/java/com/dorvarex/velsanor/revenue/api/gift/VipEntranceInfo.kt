/*
 * Carries one user's VIP entrance data: id, name, avatar, level, effect URL, text colour and text.
 * It extends SvgaMessageBase and also implements SlyMessage. Only userId and vipLevel have
 * defaults, both zero.
 */
package com.dorvarex.velsanor.revenue.api.gift

import tv.athena.annotation.ProguardKeepClass
import tv.athena.core.sly.SlyMessage

/**
 * @Description:   入场信息--vip专属入场特效
 */

@ProguardKeepClass
class VipEntranceInfo(
    var userId: Long = 0,
    var userName: String,
    var avatar: String,
    var vipLevel: Int = 0,
    var entranceEffectsUrl: String,
    var entranceEffectTextColor: String,
    var entranceText: String
) :
    SvgaMessageBase(),
    SlyMessage {
    /**
     * Fixed to VIP_ENTRANCE for every instance, and computed on each read rather than stored.
     */
    override val type: SVGAType
        get() = SVGAType.VIP_ENTRANCE

    /**
     * Quotes string fields, so an empty value still shows.
     */
    override fun toString(): String {
        return "VipEntranceInfo(userId=$userId, userName='$userName', avatar='$avatar', vipLevel=$vipLevel, entranceEffectsUrl='$entranceEffectsUrl', entranceEffectTextColor='$entranceEffectTextColor', entranceText='$entranceText')"
    }
}
