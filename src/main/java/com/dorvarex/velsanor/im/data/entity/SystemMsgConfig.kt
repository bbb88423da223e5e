/*
 * Immutable pair of plain text and rich text.
 */
package com.dorvarex.velsanor.im.data.entity

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class SystemMsgConfig(
        val text : String,
        val richText : String
)
