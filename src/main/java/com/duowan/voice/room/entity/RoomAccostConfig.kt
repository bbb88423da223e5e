package com.duowan.voice.room.entity

/**
 * The ROOM_ACOOST_CONIFG app config: whether greeting a user in a room costs a gift (per the
 * greeter's target gender), which gift and how many, and the greeting texts sent otherwise.
 */
data class RoomAccostConfig(
    val accostNeedGiftMale: Boolean = false,
    val accostNeedGiftFemale: Boolean = false,
    val accostGiftId: Int = 0,
    val accostGiftAmout: Int = 1,
    val accostMaleMessages: List<String> = emptyList(),
    val accostFemaleMessages: List<String> = emptyList()
)
