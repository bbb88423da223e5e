package com.dorvarex.velsanor.revenue.api.gift

/**
 * The kinds of full-screen animations SVGAManager plays: a big gift, a gift in chat, a VIP's
 * entrance, and a guard's full-screen or top banner.
 */
enum class SVGAType {
    BIG_GIFT,
    IM_GIFT,
    VIP_ENTRANCE,
    GUARD_ALLSCREEN,
    GUARD_TOP,
}
