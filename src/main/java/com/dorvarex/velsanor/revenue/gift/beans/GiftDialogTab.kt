package com.dorvarex.velsanor.revenue.gift.beans

/**
 * The tab of the gift panel a gift was sent from; [value] is the number the reports carry.
 */
enum class GiftDialogTab(val value: Int) {
    GIFT_DIALOG_TAB_NORMAL(0),
    GIFT_DIALOG_TAB_BAGGAGE(1),
    GIFT_DIALOG_TAB_GOLD(2),
    GIFT_DIALOG_TAB_GUARD(3),
}
