package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * Server config GREETING_SETTINGS_CONFIG: the confirm dialogs of the greeting settings (turn on
 * fate matching, start greetings, close greetings); a missing one shows no dialog.
 */
@DontProguardClass
data class GreetingSettingsConfig(
    val openFate: DialogContent? = null,
    val startGreetings: DialogContent? = null,
    val closeGreetings: DialogContent? = null
) {
    @DontProguardClass
    data class DialogContent(
        val title: String = "",
        val content: String = ""
    )
}
