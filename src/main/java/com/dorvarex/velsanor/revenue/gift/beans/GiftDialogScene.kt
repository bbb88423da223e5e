package com.dorvarex.velsanor.revenue.gift.beans

/** Where the gift panel was opened: in a room, in a 1-to-1 call, or in chat. */
enum class GiftDialogScene {
    GIFT_DIALOG_SCENE_ROOM,
    GIFT_DIALOG_SCENE_1V1,
    GIFT_DIALOG_SCENE_IM,
}
