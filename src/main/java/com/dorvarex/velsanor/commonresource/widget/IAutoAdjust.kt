/*
 * Declares a hook for self-resizing, with a global switch read from the common config.
 */
package com.dorvarex.velsanor.commonresource.widget

import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2

/**
 * 一般用于实现自动调整大小；
 */
interface IAutoAdjust {
    fun autoTextSize()

    object Switch{
        // The value is read once, on first use; a missing config or a missing key means enabled.
        val autoSizeLazy = lazy {
            val config = AppConfigV2.getJsonObject(AppConfigKey.COMMON_CONFIG)
            config?.optBoolean("enableAutoSize", true) ?: true
        }

        fun isAutoSizeEnabled():Boolean{
            return autoSizeLazy.value
        }
    }
}
