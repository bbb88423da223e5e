/*
 * Wraps one non-null list of integer user levels; equality compares the list contents.
 */
package com.dorvarex.velsanor.im.ui.chat.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class BatchSendConfig(
        val showUserLevel: List<Int>
)
