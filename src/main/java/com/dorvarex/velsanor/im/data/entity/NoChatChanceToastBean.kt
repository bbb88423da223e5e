package com.dorvarex.velsanor.im.data.entity

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * Holds the text for a dialog with a title, a body and two buttons. Each button has a tip and a
 * jump URL, and every field defaults to empty.
 */
@DontProguardClass
data class NoChatChanceToastBean(
        val title: String = "",
        val content: String = "",
        val button1Tips: String = "",
        val button1jumpUrl: String = "",
        val button2Tips: String = "",
        val button2jumpUrl: String = ""
)
