/*
 * Data class holding separate female and male gift strings and counts, plus a switch flag.
 */
package com.dorvarex.velsanor.taskcenter.api.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class TakeMicTask(
    val takeMicFemaleGift: String,
    val takeMicFemaleGiftNumber: Int,
    val takeMicMaleGift: String,
    val takeMicMaleGiftNumber: Int,
    val takeMicTaskSwitch: Boolean
)
