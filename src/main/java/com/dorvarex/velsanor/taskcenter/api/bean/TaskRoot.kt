/*
 * Groups the four task beans with an Int dialog duration; data-class equality compares all five
 * fields.
 */
package com.dorvarex.velsanor.taskcenter.api.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class TaskRoot(
    val femaleChatTask: FemaleChatTask,
    val femaleSignUpTask: FemaleSignUpTask,
    val profileCompleteTask: ProfileCompleteTask,
    val takeMicTask: TakeMicTask,
    val taskDialogDuration: Int
)
