/*
 * Immutable holder of a flag, three strings and a Long, compared field by field.
 */
package com.dorvarex.velsanor.im.data.entity.config

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class FreeVoucherTipsConfig(
    val enable: Boolean,
    val durationPrefix: String,
    val durationSuffix: String,
    val tips: String,
    val dismissTime: Long,
)
