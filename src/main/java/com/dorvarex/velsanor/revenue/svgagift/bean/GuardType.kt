package com.dorvarex.velsanor.revenue.svgagift.bean

/** Where a guard animation plays: over the whole screen, or as a banner at the top. */
enum class GuardType {
    AllScreen,
    Top,
}
