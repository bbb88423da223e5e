/*
 * Groups two integer scroll settings with separate female and male alert text lists, all fixed at
 * construction.
 */
package com.dorvarex.velsanor.im.ui.chat.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class ChatAlertScrollTextBean(
        val scrollCount: Int,
        val scrollScreenWidthTime: Int,
        val imFemaleAlertText: List<String>,
        val imMaleAlertText: List<String>
) {

}
