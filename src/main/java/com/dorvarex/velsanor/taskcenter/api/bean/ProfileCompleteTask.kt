package com.dorvarex.velsanor.taskcenter.api.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * Profile-completion task of the task config, under one switch like the other tasks.
 */
@DontProguardClass
data class ProfileCompleteTask(
    val profileCompleteTaskSwitch: Boolean
)
