/*
 * Immutable value holder with an on/off flag and three strings, compared field by field.
 */
package com.dorvarex.velsanor.im.data.entity.config

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class FreeChatCardEmptyBtnConfig(
    val enable: Boolean,
    val context: String,
    val btnContext: String,
    val btnUrl: String,
)
