/*
 * Data class holding the female sign-up task's gift string, gift count and switch flag.
 */
package com.dorvarex.velsanor.taskcenter.api.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class FemaleSignUpTask(
    val femaleSignUpGift: String,
    val femaleSignUpGiftNumber: Int,
    val femaleSignUpTaskSwitch: Boolean
)
