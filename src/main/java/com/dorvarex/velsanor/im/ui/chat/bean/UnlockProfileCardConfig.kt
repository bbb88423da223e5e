/*
 * Holds a gift id and count, with separate female gift id and count values.
 */
package com.dorvarex.velsanor.im.ui.chat.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class UnlockProfileCardConfig(
        val giftId: Int,
        val count: Int,
        val femaleGiftId: Int,
        val femaleCount: Int
)
