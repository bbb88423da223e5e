package com.dorvarex.velsanor.commonresource.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * The chat-message float window timing of the app config (IM_FLOAT_WINDOW_CONFIG): how many
 * seconds a window stays and how many must pass before the next one.
 */
@DontProguardClass
data class FloatWindowIMShowConfig(
    val floatWindowShowTime: Int = 6,
    val floatWindowIntervalTime: Int = 30
)
