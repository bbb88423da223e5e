package com.dorvarex.velsanor.revenue.pay.wallet

/** How the recharge list lays out its products: a vertical list, a horizontal row, or pages. */
enum class ChargeListStyle {
    VERTICAL,
    HORIZONTAL,
    PAGE,
}
