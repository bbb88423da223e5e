package com.dorvarex.velsanor.taskcenter.api.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * Female chat prize task of the task config; the switch tells whether the prize dialog may show.
 */
@DontProguardClass
data class FemaleChatTask(
    val femaleChatTaskSwitch: Boolean
)
