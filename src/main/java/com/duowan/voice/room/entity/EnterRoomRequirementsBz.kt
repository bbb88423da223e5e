package com.duowan.voice.room.entity

/**
 * The requirementsJson of a join refused with code 100: the notice shown to the user instead of
 * entering the room.
 */
data class EnterRoomRequirementsBz(
    val title: String? = null,
    val content: String? = null
)
